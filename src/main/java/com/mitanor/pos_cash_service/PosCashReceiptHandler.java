/*
 * Routes cash-receipt commands to create, read, update, delete, list or search operations on the
 * SQL-backed model. Each operation parses the JSON request, gets the company id and, for reads,
 * the language id, calls the model, and counts any return above zero as success. Every operation
 * appends exactly one formatted response to the caller's buffer and returns 0 on success or -1
 * otherwise. Exceptions are logged and never rethrown, so a caller learns of failure only through
 * the code and response.
 */
package com.mitanor.pos_cash_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PosCashReceiptHandler {

    /**
     * Single shared handler, built lazily by getInstance.
     */
    private static PosCashReceiptHandler
            _instance = null;
    private final static Lock
            createLock_ = new ReentrantLock();
    protected final Logger
            logger = Logger.getLogger(getClass());
    private final static Gson
            _gson = new Gson();

    private PosCashReceiptHandler() {
    }

    public static PosCashReceiptHandler getInstance() {
        if (_instance == null) {

            // The lock is taken only while the instance is still null, and the second check inside
            // it stops two threads that both saw null from each building a handler.
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new PosCashReceiptHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, final StringBuilder respContent,
                        StringBuilder verifyContent) {
        // Stays -1 for an unknown command, so the default branch reports failure.
        int err = -1;
        switch (cmd) {
            case "add":
                err = addPosCashReceipt(data, respContent);
                break;
            case "delete":
                err = deletePosCashReceipt(data, respContent);
                break;
            case "update":
                err = updatePosCashReceipt(data, respContent);
                break;
            case "detail":
                err = getPosCashReceiptById(data, respContent);
                break;
            case "list":
                err = getListPosCashReceipt(data, respContent);
                break;
            case "search":
                err = getSearchPosCashReceipt(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // verifyContent always gets a bare status entry with the same code, whatever the command
        // did to respContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addPosCashReceipt(String data, StringBuilder content){
        long uid = 0;
        int ret = -1;
        PosCashReceipt obj = null;
        try {
            // getDaoSQL can return null, and the resulting NullPointerException on the next dao
            // call is caught below, so that case also ends as -1.
            PosCashReceiptModel dao = PosCashReceiptModelFactory.getDaoSQL();
            PosCashReceiptReqInfo reqInfo = _gson.fromJson(data, PosCashReceiptReqInfo.class);
            obj = reqInfo.getPosCashReceipt();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
                // The success response echoes the object taken from the request, not a row read
                // back from the model.
                content.append(CommonService.FormatResponse(ret, "", "pos_cash_receipt", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("PosCashReceiptHandler.addPosCashReceipt : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int updatePosCashReceipt(String data, StringBuilder content){
        int ret = -1;
        long uid = 0;
        PosCashReceipt obj = null;
        try{
            PosCashReceiptModel dao = PosCashReceiptModelFactory.getDaoSQL();
            PosCashReceiptReqInfo reqInfo = _gson.fromJson(data, PosCashReceiptReqInfo.class);
            obj = reqInfo.getPosCashReceipt();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The model's return is read as a count, so 0 or less means nothing was updated and
            // the result stays -1.
            uid = dao.updateByID(company_id, obj);
            if (uid > 0){
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("PosCashReceiptHandler.updatePosCashReceipt : " + ex.getMessage(), ex);
        }
        // The object is echoed only when the update reported a change; any other outcome gets a
        // response with no data.
        if(obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "", "pos_cash_receipt", obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int deletePosCashReceipt(String data, StringBuilder content){
        int ret = -1;
        try{
            PosCashReceiptModel dao = PosCashReceiptModelFactory.getDaoSQL();
            // Only the id is read from the request; the rest of the receipt object is ignored for
            // delete.
            String id = JsonParserUtil.parseStringValue(data, "pos_cash_receipt", "cash_receipt_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0){
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("PosCashReceiptHandler.deletePosCashReceipt : " + ex.getMessage(), ex);
        }
        // Delete answers with the status only, whether it succeeded or not.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getPosCashReceiptById(String data, StringBuilder content){
        int ret = -1;
        try{
            PosCashReceiptModel dao = PosCashReceiptModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "pos_cash_receipt", "cash_receipt_id");
            // Empty out-parameter that selectByID fills in place; it is sent back only when the
            // model returns above 0.
            PosCashReceipt obj = new PosCashReceipt();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pos_cash_receipt", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("PosCashReceiptHandler.getPosCashReceiptById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public  int getListPosCashReceipt(String data, StringBuilder content){
        int ret = -1;
        try{
            PosCashReceiptModel dao = PosCashReceiptModelFactory.getDaoSQL();
            List<PosCashReceipt> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // The list is filled in place, and a return of 0 or less gives -1 with no list, so an
            // empty result cannot be told apart from a failure.
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pos_cash_receipt_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("PosCashReceiptHandler.getListPosCashReceipt : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public  int getSearchPosCashReceipt(String data, StringBuilder content){
        int ret = -1;
        try{
            PosCashReceiptModel dao = PosCashReceiptModelFactory.getDaoSQL();
            List<PosCashReceipt> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            PagingInfo page = new PagingInfo();
            PosCashReceiptReqInfo reqInfo = _gson.fromJson(data, PosCashReceiptReqInfo.class);
            // The receipt parsed from the request serves as the search filter passed to the model.
            PosCashReceipt obj = reqInfo.getPosCashReceipt();
            // Page size and index go to the model as strings; no parsing or range check happens
            // here.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // The model fills both the result list and the page object, which are then joined into
            // one JSON body.
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("pos_cash_receipt_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        }catch (Exception ex) {
            logger.error("PosCashReceiptHandler.getSearchPosCashReceipt : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
