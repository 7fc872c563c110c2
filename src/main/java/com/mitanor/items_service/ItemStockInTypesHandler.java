/*
 * Runs commands on stock-in types. process maps a command string to one handler method. Each
 * handler method decodes the JSON request, calls the SQL model from ItemStockInTypesModelFactory
 * and appends a formatted response to the given builder. Model results count as success only when
 * greater than zero; the handler methods return 0 then and -1 otherwise, and process copies that
 * code into verifyContent. Exceptions, such as from malformed JSON or a null model, are logged and
 * become the -1 response instead of propagating.
 */
package com.mitanor.items_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStockInTypesHandler {

    private static ItemStockInTypesHandler _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Gson instances are thread-safe, so every request shares this one. It maps JSON keys to
     * fields by exact name, so request keys must match names such as item_stock_in_types.
     */
    private final static Gson _gson = new Gson();

    private ItemStockInTypesHandler() {
    }

    public static ItemStockInTypesHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockInTypesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * err stays -1 for an unknown command, which gets a "Not support" response. For a known
     * command, err takes the handler's return value. verifyContent always receives one formatted
     * entry carrying err, written after respContent. A null cmd throws NullPointerException from
     * the switch.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addItemStockInTypes(data, respContent);
                break;
            case "delete":
                err = deleteItemStockInTypes(data, respContent);
                break;
            case "update":
                err = updateItemStockInTypes(data, respContent);
                break;
            case "detail":
                err = getItemStockInTypesById(data, respContent);
                break;
            case "list":
                err = getListItemStockInTypes(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * uid starts at 0 and keeps that value if decoding or the model call throws. Whenever decoding
     * produced an object, it is returned with its id set to uid. So a failed insert responds with
     * ret -1 and id -1, or id 0 if the call threw.
     */
    public int addItemStockInTypes(String data, StringBuilder content) {
        int ret = -1;
        ItemStockInTypes obj = null;
        int uid = 0;
        try {
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            // Gson returns null for empty input, so the next line then throws NullPointerException
            // and the response carries only the error code.
            ItemStockInTypesReqInfo reqInfo = _gson.fromJson(data, ItemStockInTypesReqInfo.class);
            obj = reqInfo.getItemStockInTypes();
            uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.addItemStockInTypes : " + ex.getMessage(), ex);
        }
        if (obj != null) {
            obj.setItemStockInTypeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The request's own object is echoed back, not a copy re-read from the database, and only when
     * the model reports uid > 0. Otherwise the response holds just the error code.
     */
    public int updateItemStockInTypes(String data, StringBuilder content) {
        int ret = -1;
        int uid = -1;
        ItemStockInTypes obj = null;
        try {
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            ItemStockInTypesReqInfo reqInfo = _gson.fromJson(data, ItemStockInTypesReqInfo.class);
            obj = reqInfo.getItemStockInTypes();
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.updateItemStockInTypes : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is taken as a string from the item_stock_in_type_id field of data and passed
     * unchanged to the model. Only the result code is appended.
     */
    public int deleteItemStockInTypes(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_stock_in_type_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.deleteItemStockInTypes : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Reads the row into a fresh object and returns it under item_stock_in_types with code 0.
     */
    public int getItemStockInTypesById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_stock_in_type_id");
            ItemStockInTypes obj = new ItemStockInTypes();
            int uid = dao.selectByID(id, obj);
            // On a missing row or an exception only the error code is appended to content, as in
            // the other operations here.
            if (uid <= 0) {
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            }
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types", obj));
            return ret;
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.getItemStockInTypesById: " + ex.getMessage(), ex);
            content.append(CommonService.FormatResponse(ret, "", ""));
            return ret;
        }
    }

    /**
     * An empty table still succeeds, because selectAll returns 1 after reading zero rows; the
     * response then carries an empty item_stock_in_types_list.
     */
    public int getListItemStockInTypes(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            List<ItemStockInTypes> list = new ArrayList<>();
            int uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.getListItemStockInTypes : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
