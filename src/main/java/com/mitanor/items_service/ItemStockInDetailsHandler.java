/*
 * Routes command strings and JSON request text to the stock-in detail SQL model and writes
 * formatted replies, with the same add, delete, update, detail and list dispatch as the item color
 * handler. Each method gets the DAO from ItemStockInDetailsModelFactory, maps a positive model
 * result to 0 and anything else to -1, and logs exceptions instead of throwing. Replies differ in
 * two cases. add echoes the parsed object even when the insert did not succeed. detail appends
 * nothing on a miss or failure.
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

public class ItemStockInDetailsHandler {
    /**
     * Lazily built singleton guarded by a check, lock and recheck on createLock_.
     */
    private static ItemStockInDetailsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    private static final Gson _gson = new Gson();

    private ItemStockInDetailsHandler() {
    }

    public static ItemStockInDetailsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockInDetailsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * err starts at -1 and takes the chosen method's return, which verifyContent then reports for
     * every command.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addItemStockInDetails(data, respContent);
                break;
                
            case "delete":
                err = deleteItemStockInDetails(data, respContent);
                break;
                
            case "update":
                err = updateItemStockInDetails(data, respContent);
                break;
                
            case "detail":
                err = getItemStockInDetailsById(data, respContent);
                break;
                
            case "list":
                err = getListItemStockInDetails(data, respContent);
                break;

            // Unsupported commands leave err at -1 and get a Not support reply.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));
        return;
    }

    public int addItemStockInDetails(String data, StringBuilder content) {
        int ret = -1;
        ItemStockInDetails obj = null;
        // Declared long to match the detail id setter; the model's int result widens into it.
        long uid = 0;
        try {
            ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
            ItemStockInDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockInDetailsReqInfo.class);
            obj = reqInfo.getItemStockInDetails();
            uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInDetailsHandler.addItemStockInDetails : " + ex.getMessage(), ex);
        }
        // The parsed object is echoed whenever it exists, with its id set to whatever insert
        // returned. For example, a failed insert returning -1 gives a reply with ret -1 and
        // item_stock_in_detail_id -1.
        if (obj != null) {
            obj.setItemStockInDetailId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stock_in_details", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int updateItemStockInDetails(String data, StringBuilder content) {
        int ret = -1;
        int uid = -1;
        ItemStockInDetails obj = null;
        try {
            ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
            ItemStockInDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockInDetailsReqInfo.class);
            obj = reqInfo.getItemStockInDetails();
            // Success needs a positive result from updateByID, and the request object is echoed
            // unchanged rather than reread.
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInDetailsHandler.updateItemStockInDetails : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_stock_in_details", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    public int deleteItemStockInDetails(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
            // The id is read as a string from item_stock_in_detail_id in the request JSON and
            // passed to the model as given.
            String id = JsonParserUtil.parseStringValue(data, "item_stock_in_detail_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInDetailsHandler.deleteItemStockInDetails : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getItemStockInDetailsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_stock_in_detail_id");
            ItemStockInDetails obj = new ItemStockInDetails();
            int uid = dao.selectByID(id, obj);
            // On a hit the filled object is appended. On a miss or an exception content gets
            // nothing, and only the -1 return reports it, which process also passes to
            // verifyContent.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_in_details", obj));
            }
            return ret;
        } catch (Exception ex) {
            logger.error("ItemStockInDetailsHandler.getItemStockInDetailsById: " + ex.getMessage(), ex);
        }
        return ret;
    }

    public int getListItemStockInDetails(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
            List<ItemStockInDetails> list = new ArrayList<>();
            // Only a positive selectAll result counts as success, and then the list is sent under
            // item_stock_in_details_list; otherwise a bare -1 reply follows.
            int uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_in_details_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInDetailsHandler.getListItemStockInDetails : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
