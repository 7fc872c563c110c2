/*
 * Routes stock-out commands to CRUD methods that parse the JSON request, call the SQL DAO and
 * append a formatted reply. process picks the method from cmd. Each method writes its reply into
 * respContent and returns 0 on success or -1 otherwise, and process then records that code in
 * verifyContent. All methods share one Gson instance and reach the database only through
 * ItemStockOutsModelFactory.getDaoSQL.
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

public class ItemStockOutsHandler {
    private static ItemStockOutsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    private static final Gson _gson = new Gson();

    private ItemStockOutsHandler() {
    }

    /**
     * Lazily creates the single handler. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static ItemStockOutsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockOutsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addItemStockOuts(data, respContent);
                break;
            case "delete":
                err = deleteItemStockOuts(data, respContent);
                break;
            case "update":
                err = updateItemStockOuts(data, respContent);
                break;
            case "detail":
                err = getItemStockOutsById(data, respContent);
                break;
            case "list":
                err = getListItemStockOuts(data, respContent);
                break;
            // An unknown cmd leaves err at -1, which is also what verifyContent receives below.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs for every cmd, known or not, so verifyContent always gets exactly one entry holding
        // only the result code.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addItemStockOuts(String data, StringBuilder content) {
        int ret = -1;
        ItemStockOuts obj = null;
        long uid = 0;
        try {
            ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
            // Gson maps JSON keys to field names, so the record must sit under the key
            // items_tock_outs, the field name in ItemStockOutsReqInfo. Any other key leaves obj
            // null, and insert then throws into the catch below with ret still -1.
            ItemStockOutsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutsReqInfo.class);
            obj = reqInfo.getItemStockOuts();
            // insert returns an int id, widened to long here; -1 or 0 means nothing was created.
            uid = dao.insert(obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            this.logger.error("ItemStockOutsHandler.addItemStockOuts : " + ex.getMessage(), ex);
        }
        // obj is echoed back only after a successful insert, with the new id filled in. For
        // example, an insert returning 42 yields item_stock_out_id 42 in the response.
        if (obj != null && uid > 0) {
            obj.setItemStockOutId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stock_outs", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int updateItemStockOuts(String data, StringBuilder content) {
        int ret = -1;
        ItemStockOuts obj = null;
        long uid = 0;
        try {
            ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
            ItemStockOutsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutsReqInfo.class);
            obj = reqInfo.getItemStockOuts();
            // updateByID returns the first column the procedure reports, and only a positive value
            // counts as success.
            uid = dao.updateByID(obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            this.logger.error("ItemStockOutsHandler.updateItemStockOuts : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            // The echoed object is the request as sent, not re-read from the database.
            content.append(CommonService.FormatResponse(ret, "", "item_stock_outs", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int deleteItemStockOuts(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
            // The id is read as a string and handed to the DAO unconverted.
            String id = JsonParserUtil.parseStringValue(data, "item_stock_out_id");
            int uid = dao.deleteByID(id);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            this.logger.error("ItemStockOutsHandler.deleteItemStockOuts : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getItemStockOutsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_stock_out_id");
            ItemStockOuts obj = new ItemStockOuts();
            int uid = dao.selectByID(id, obj);
            // When no row is found, or on an exception, nothing is appended to content; only the
            // -1 return signals the miss.
            if (uid <= 0)
                return ret;

            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "item_stock_outs", obj));
        } catch (Exception ex) {
            this.logger.error("ItemStockOutsHandler.getItemStockOutsById: " + ex.getMessage(), ex);
        }
        return ret;
    }

    public int getListItemStockOuts(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
            List<ItemStockOuts> list = new ArrayList<ItemStockOuts>();
            // selectAll reports 1 even for zero rows, so an empty table yields success with an
            // empty list.
            int uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_outs_list", list));
                return ret;
            }
        } catch (Exception ex) {
            this.logger.error("ItemStockOutsHandler.getListItemStockOuts : " + ex.getMessage(), ex);
        }

        // Reached on DAO failure or any exception, giving a reply without a list.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
