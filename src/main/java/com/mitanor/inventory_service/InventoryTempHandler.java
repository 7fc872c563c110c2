/*
 * Handles commands for temporary inventory records that arrive as JSON strings, runs each as a
 * call on the SQL data model, and appends one formatted response to the caller's builder. process
 * picks the operation from the command name. Each operation reads the company id and its fields
 * from the request, calls the model and counts a positive return as success (0), with anything
 * else reported as -1. Exceptions are logged and turned into the failure response. One shared
 * handler instance is created on first use under a lock.
 */
package com.mitanor.inventory_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class InventoryTempHandler {
    /* Define intance object for singleton pattern */
    private static InventoryTempHandler _instance = null;
    /**
     * Guards creation so that concurrent first callers build only one handler.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /* Logger */
    protected final Logger logger = Logger.getLogger(getClass());
    //Define Gson
    private static final Gson _gson = new Gson();
    /* Define constructor method */
    private InventoryTempHandler() {
        
    }
    /* Define getInstance method */
    public static InventoryTempHandler getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a second
        // thread that waited on the lock from creating another.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {                    
                    _instance = new InventoryTempHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Every branch, including an unknown command, appends exactly one response to respContent.
     * verifyContent then gets the resulting code, which stays -1 for unsupported commands.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch(cmd) {
            case "add":
                err = this.addInventoryTemp(data, respContent);
                break;
            case "delete":
                err = this.deleteInventoryTemp(data, respContent);
                break;
            case "update":
                err = this.updateInventoryTemp(data, respContent);
                break;
            case "detail":
                err = this.getInventoryTempById(data, respContent);
                break;
            case "list":
                err = this.getListInventoryTemp(data, respContent);
                break;
            case "valid_stock_export":
                err = this.getCheckValidInventoryExport(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    
    /**
     * Succeeds only when the model returns a positive count. The model's result text is parsed
     * into a JsonElement so it is embedded as JSON rather than as a quoted string, and a parse
     * failure falls through to the -1 response.
     */
    public int getCheckValidInventoryExport(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        try {
            InventoryTempModel dao = InventoryTempModelFactory.getDaoSQL();
            StringBuilder result = new StringBuilder();
            String company_id = JsonParserUtil.getCompanyId(data), branch_id = JsonParserUtil.getBranchId(data);
            String generate_code = JsonParserUtil.getProperties(data, "inventory_temp", "generate_code");
            String type_code = JsonParserUtil.getProperties(data, "inventory_temp", "type_code");
            String xml = JsonParserUtil.getProperties(data, "inventory_temp", "xml");
            uid = dao.checkValidInventoryExportItem(company_id, branch_id, generate_code, type_code, xml, result);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "inventory_temp_list", element));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("InventoryTempHandler.getCheckValidInventoryExport : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * gson returns null for empty input, so the reqInfo call then throws and the error ends in the
     * failure response. When insert returns, for example, 42, the object's id becomes 42, ret is 0
     * and the object is echoed back.
     */
    public int addInventoryTemp(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        InventoryTemp obj = null;
        try {
            InventoryTempModel dao = InventoryTempModelFactory.getDaoSQL();
            InventoryTempReqInfo reqInfo = _gson.fromJson(data, InventoryTempReqInfo.class);
            obj = reqInfo.getInventoryTemp();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("InventoryTempHandler.addInventoryTemp : " + ex.getMessage(), ex);
        }
        // Checked outside the try, because obj may be set even when insert failed or threw, and
        // then only the bare failure response is sent.
        if (obj != null && uid > 0) {
            obj.setInventoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "inventory_temp", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * On success it echoes the object as the request sent it, not as it is stored afterward.
     */
    public int updateInventoryTemp(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        InventoryTemp obj = null;
        try {
            InventoryTempModel dao = InventoryTempModelFactory.getDaoSQL();
            InventoryTempReqInfo reqInfo = _gson.fromJson(data, InventoryTempReqInfo.class);
            obj = reqInfo.getInventoryTemp();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("InventoryTempHandler.updateInventoryTemp : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "inventory_temp", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * The id is passed on as a string, and only a positive count of deleted rows counts as
     * success.
     */
    public int deleteInventoryTemp(String data, StringBuilder content) {
        int ret = -1;
        try {
            InventoryTempModel dao = InventoryTempModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "inventory_temp", "inventory_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("InventoryTempHandler.deleteInventoryTemp : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * selectByID fills the empty object passed in, and that object is returned only on a positive
     * result. Otherwise the early return is skipped and the failure response is appended once.
     */
    public int getInventoryTempById(String data, StringBuilder content) {
        int ret = -1;
        try {
            InventoryTempModel dao = InventoryTempModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "inventory_temp", "inventory_id");
            InventoryTemp obj = new InventoryTemp();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "inventory_temp", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("InventoryTempHandler.getInventoryTempById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * The list is filled by the model. A zero or negative return reports failure, even if rows
     * were added to the list.
     */
    public int getListInventoryTemp(String data, StringBuilder content) {
        int ret = -1;
        try {
            InventoryTempModel dao = InventoryTempModelFactory.getDaoSQL();
            List<InventoryTemp> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "inventory_temp_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("InventoryTempHandler.getListInventoryTemp : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
