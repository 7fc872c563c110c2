/*
 * Turns a command name and a JSON request into a call on the SQL model for stock-out detail rows,
 * then writes a formatted response. process picks the operation from cmd, and each operation reads
 * the company id and payload from the data string, calls the model and appends one response to its
 * content builder. process then appends a second response to verifyContent that holds only the
 * error code. Every operation returns 0 when the model result is positive and -1 otherwise,
 * including when any step throws, since exceptions are logged and swallowed.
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

public class ItemStockOutDetailsHandler{
    private static ItemStockOutDetailsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    private ItemStockOutDetailsHandler() {
    }
    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ItemStockOutDetailsHandler getInstance(){
        if(_instance == null){
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockOutDetailsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        // A null cmd makes the String switch throw NullPointerException before anything is
        // appended.
        switch(cmd){
            case "add":
                err = addItemStockOutDetails(data, respContent);
                break;

            case "delete":
                err = deleteItemStockOutDetails(data, respContent);
                break;

            case "update":
                err = updateItemStockOutDetails(data, respContent);
                break;

            case "detail":
                err = getItemStockOutDetailsById(data, respContent);
                break;

            case "list":
                err = getListItemStockOutDetails(data, respContent);
                break;


            // err is still -1 here, so unknown commands report -1 with the "Not support" message.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Appended for every cmd, success or not, and it carries only err, with both other
        // arguments empty.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addItemStockOutDetails(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        ItemStockOutDetails obj = null;
        try {
            ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();
            ItemStockOutDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutDetailsReqInfo.class);

            // For empty data Gson returns null, so this call throws, lands in the catch and yields
            // -1; a null model from the factory fails the same way one line earlier.
            obj = reqInfo.getItemStockOutDetails();


            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutDetailsHandler.addItemStockOutDetails : " + ex.getMessage(), ex);
        }
        // The id is copied into obj only on success. An insert returning 42 echoes obj with
        // item_stock_out_detail_id 42 and ret 0, while a result of 0 or an exception sends the
        // bare -1 response.
        if (obj != null && uid > 0) {
            obj.setItemStockOutDetailId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int updateItemStockOutDetails(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        ItemStockOutDetails obj = null;
        try {
            ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();
            ItemStockOutDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutDetailsReqInfo.class);

            obj = reqInfo.getItemStockOutDetails();


            String company_id = JsonParserUtil.getCompanyId(data);
            // updateByID returns an int that widens into the long uid. On success the response
            // echoes the request object as sent, not a row re-read from storage.
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutDetailsHandler.updateItemStockOutDetails : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int deleteItemStockOutDetails(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();
            // The id is read as a string from item_stock_out_details.item_stock_out_detail_id in
            // the JSON and passed on without parsing, so its format is left to the model.
            String id = JsonParserUtil.parseStringValue(data, "item_stock_out_details", "item_stock_out_detail_id");

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutDetailsHandler.deleteItemStockOutDetails : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getItemStockOutDetailsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_stock_out_details", "item_stock_out_detail_id");

            ItemStockOutDetails obj = new ItemStockOutDetails();
            String company_id = JsonParserUtil.getCompanyId(data);

            // The model fills obj in place, and the success branch returns early, so the trailing
            // bare response is written only on failure.
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutDetailsHandler.getItemStockOutDetailsById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListItemStockOutDetails(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();
            List<ItemStockOutDetails> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            // Reads all rows for the company with no paging. Only a positive result counts as
            // success; otherwise the list is dropped and the bare -1 response is sent.
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutDetailsHandler.getListItemStockOutDetails : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
