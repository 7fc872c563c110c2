/*
 * Routes item stock commands from process to CRUD methods that parse the JSON request, call the
 * SQL DAO from ItemStocksModelFactory and append a formatted reply to the given builder. Each
 * method returns 0 on success and -1 otherwise, and process copies that code into verifyContent
 * after the call. A single shared Gson parses requests into ItemStocksReqInfo, and the id for
 * detail and delete is read from the item_stock_id key.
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

public class ItemStocksHandler {
    private static ItemStocksHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    private static final Gson _gson = new Gson();

    private ItemStocksHandler() {
    }

    /**
     * Lazy single instance; the second null check under the lock keeps two racing threads from
     * each creating one.
     */
    public static ItemStocksHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStocksHandler();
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
                err = addItemStocks(data, respContent);
                break;
            case "delete":
                err = deleteItemStocks(data, respContent);
                break;
            case "update":
                err = updateItemStocks(data, respContent);
                break;
            case "detail":
                err = getItemStocksById(data, respContent);
                break;
            case "list":
                err = getListItemStocks(data, respContent);
                break;
            // An unknown cmd keeps err at -1, which verifyContent then receives too.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs for every cmd, so verifyContent always gains one entry holding only the result
        // code.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addItemStocks(String data, StringBuilder content) {
        int ret = -1;
        ItemStocks obj = null;
        long uid = 0;
        try {
            ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
            ItemStocksReqInfo reqInfo = _gson.fromJson(data, ItemStocksReqInfo.class);
            // A request without a stock record leaves obj null, and the final branch then replies
            // without an object whatever the DAO returned.
            obj = reqInfo.getItemStocks();
            // The int id from insert is widened to long, and anything not above zero counts as
            // failure.
            uid = dao.insert(obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            this.logger.error("ItemStocksHandler.addItemStocks : " + ex.getMessage(), ex);
        }
        // On success the new id is copied into obj before it is echoed. For example, an insert
        // returning 7 replies with item_stock_id 7.
        if (obj != null && uid > 0) {
            obj.setItemStockId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stocks", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int updateItemStocks(String data, StringBuilder content) {
        int ret = -1;
        ItemStocks obj = null;
        long uid = 0;
        try {
            ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
            ItemStocksReqInfo reqInfo = _gson.fromJson(data, ItemStocksReqInfo.class);
            obj = reqInfo.getItemStocks();
            uid = dao.updateByID(obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            this.logger.error("ItemStocksHandler.updateItemStocks : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            // Echoes the request object as sent, not a fresh read from storage.
            content.append(CommonService.FormatResponse(ret, "", "item_stocks", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int deleteItemStocks(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
            // The id stays a string and goes to the DAO unconverted.
            String id = JsonParserUtil.parseStringValue(data, "item_stock_id");
            int uid = dao.deleteByID(id);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            this.logger.error("ItemStocksHandler.deleteItemStocks : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getItemStocksById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_stock_id");
            ItemStocks obj = new ItemStocks();
            int uid = dao.selectByID(id, obj);
            // A miss or an exception appends nothing to content, so the caller sees only the -1
            // return.
            if (uid <= 0)
                return ret;

            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "item_stocks", obj));
        } catch (Exception ex) {
            this.logger.error("ItemStocksHandler.getItemStocksById: " + ex.getMessage(), ex);
        }
        return ret;
    }

    public int getListItemStocks(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
            List<ItemStocks> list = new ArrayList<ItemStocks>();
            // Only a positive selectAll result sends the list, under the item_stocks_list key.
            int uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stocks_list", list));
                return ret;
            }
        } catch (Exception ex) {
            this.logger.error("ItemStocksHandler.getListItemStocks : " + ex.getMessage(), ex);
        }

        // Failure path: a reply carrying only the -1 code and no list.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
