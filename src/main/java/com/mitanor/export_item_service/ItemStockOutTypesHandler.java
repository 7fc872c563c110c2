/*
 * Turns a command name and a JSON request string into calls on the stock-out type store for one
 * company, and writes JSON replies. process chooses the method by cmd. Each method reads the
 * company id from the request, gets the SQL model from ItemStockOutTypesModelFactory, and maps a
 * positive model result to status 0 and anything else to -1. The reply body goes into respContent
 * and a status-only summary into verifyContent. Exceptions inside the command methods are logged
 * and do not reach the caller.
 */
package com.mitanor.export_item_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStockOutTypesHandler {

    private static ItemStockOutTypesHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson instance serves every request; Gson is thread-safe, so sharing it is allowed.
     */
    private static final Gson _gson = new Gson();

    private ItemStockOutTypesHandler() {
    }

    /**
     * Uses the same lazy double-checked creation as the store's getInstance. Because the
     * constructor is private, this is the only way to obtain a handler.
     */
    public static ItemStockOutTypesHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockOutTypesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * An unknown cmd leaves err at -1 and appends a "Not support" reply. In every case
     * verifyContent then receives the final status with an empty message and no data.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addItemStockOutTypes(data, respContent);
                break;
            case "delete":
                err = deleteItemStockOutTypes(data, respContent);
                break;
            case "update":
                err = updateItemStockOutTypes(data, respContent);
                break;
            case "detail":
                err = getItemStockOutTypesById(data, respContent);
                break;
            case "list":
                err = getListItemStockOutTypes(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

    /**
     * Reads the company id through JsonParserUtil, then parses the same request again with Gson to
     * get the type to insert. For example, if insert returns 7, ret becomes 0, the object's id is
     * set to 7 and the object is returned under item_stock_out_types.
     */
    public int addItemStockOutTypes(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        ItemStockOutTypes obj = null;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            ItemStockOutTypesReqInfo reqInfo = _gson.fromJson(data, ItemStockOutTypesReqInfo.class);
            obj = reqInfo.getItemStockOutTypes();
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.addItemStockOutTypes : " + ex.getMessage(), ex);
        }

        // The object is echoed only when the insert produced an id; otherwise the reply carries
        // just the -1 status.
        if (obj != null && uid > 0) {
            obj.setItemStockOutTypeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * On success it echoes the object from the request, not a fresh read from the database, so the
     * reply shows what was sent rather than what is stored.
     */
    public int updateItemStockOutTypes(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        ItemStockOutTypes obj = null;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            ItemStockOutTypesReqInfo reqInfo = _gson.fromJson(data, ItemStockOutTypesReqInfo.class);
            obj = reqInfo.getItemStockOutTypes();
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.updateItemStockOutTypes : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int deleteItemStockOutTypes(String data, StringBuilder content) {
        int ret = -1;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            // The id is read from the request's item_stock_out_type_id field and passed to the
            // store unchanged.
            String id = JsonParserUtil.parseStringValue(data, "item_stock_out_type_id");
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.deleteItemStockOutTypes : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Returns early on a hit so that the success reply is the only one appended. A miss or an
     * error falls through to the single -1 reply.
     */
    public int getItemStockOutTypesById(String data, StringBuilder content) {
        int ret = -1;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_stock_out_type_id");
            ItemStockOutTypes obj = new ItemStockOutTypes();
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.getItemStockOutTypesById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Success depends only on what selectAll returns, so the list reply is sent whenever the store
     * reports success, even when the list is empty.
     */
    public int getListItemStockOutTypes(String data, StringBuilder content) {
        int ret = -1;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            List<ItemStockOutTypes> list = new ArrayList<>();
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.getListItemStockOutTypes : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
