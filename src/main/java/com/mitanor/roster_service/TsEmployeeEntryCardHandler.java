/*
 * Serves entry card commands ("add", "delete", "update", "detail", "list", "search") against the
 * SQL model. Each operation gets the model from TsEmployeeEntryCardModelFactory, reads the company
 * ID from the raw JSON, and calls one model method. A positive result becomes status 0 and
 * anything else becomes -1. Exceptions are logged and swallowed, so every call still appends a
 * response. process also appends the status to verifyContent. One shared instance is built lazily
 * under a lock.
 */
package com.mitanor.roster_service;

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

public class TsEmployeeEntryCardHandler {
    /**
     * Created on first call to getInstance and then shared by every caller.
     */
    private static  TsEmployeeEntryCardHandler _instance = null;
    /**
     * Guards only the creation of _instance; the handler methods themselves take no lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Shared by all calls to parse request JSON and to build the search response tree.
     */
    private static final Gson _gson = new Gson();

    private TsEmployeeEntryCardHandler(){
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static TsEmployeeEntryCardHandler getInstance(){
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new TsEmployeeEntryCardHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Each branch writes its own respContent. An unknown cmd leaves err at -1 and gets "Not
     * support". For example, "list" on a company with no records leaves err at -1 in both
     * builders.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
        long err = -1L; //not support
        switch (cmd) {
            case "add":{
                err = addTsEmployeeEntryCard(data, respContent);
            }break;
            case "delete":{
                err = deleteTsEmployeeEntryCard(data, respContent);
            }break;
            case "update":{
                err = updateTsEmployeeEntryCard(data, respContent);
            }break;
            case "detail":{
                err = getTsEmployeeEntryCardById(data, respContent);
            }break;
            case "list":{
                err = getListTsEmployeeEntryCard(data, respContent);
            }break;
            case "search":{
                err = getSearchTsEmployeeEntryCard(data, respContent);
            }break;
            default:{
                respContent.append(CommonService.FormatResponse(err, "Not support"));
            } break;
        }
        // Appended for every cmd, including unsupported ones, so verifyContent always carries the
        // status.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Returns 0 when insert yields an ID above 0, and -1 otherwise. If Gson fails to parse, obj
     * stays null and the failure response is written.
     */
    public long addTsEmployeeEntryCard(String data, StringBuilder content){
        long uid = 0;
        long ret = -1L;
        TsEmployeeEntryCard obj = null;
        try {
            TsEmployeeEntryCardModel dao = TsEmployeeEntryCardModelFactory.getDaoSQL();
            TsEmployeeEntryCardReqInfo reqInfo = _gson.fromJson(data, TsEmployeeEntryCardReqInfo.class);
            obj = reqInfo.getTsEmployeeEntryCard();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0L;
            }
        } catch (Exception ex) {
            logger.error("TsEmployeeEntryCardHandler.addTsEmployeeEntryCard : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            //add item id
            obj.setEmployeeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "ts_employee_entry_card", obj));
        } else {
            // Reached both on an exception and when insert returns 0 or less.
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public long updateTsEmployeeEntryCard(String data, StringBuilder content){
        long ret = -1L;
        long uid = 0;
        TsEmployeeEntryCard obj = null;
        try {
            TsEmployeeEntryCardModel dao = TsEmployeeEntryCardModelFactory.getDaoSQL();
            TsEmployeeEntryCardReqInfo reqInfo = _gson.fromJson(data, TsEmployeeEntryCardReqInfo.class);
            obj = reqInfo.getTsEmployeeEntryCard();
            String company_id = JsonParserUtil.getCompanyId(data);
            // Any positive count counts as success, whether one row or many were updated.
            uid = dao.updateByID(company_id, obj);
            if (uid > 0){
                ret = 0L;
            }
        } catch (Exception ex) {
            logger.error("TsEmployeeEntryCardHandler.updateTsEmployeeEntryCard : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            // Echoes the request object as parsed; it is not re-read from the database.
            content.append(CommonService.FormatResponse(ret, "", "ts_employee_entry_card", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int deleteTsEmployeeEntryCard(String data, StringBuilder content){
        int ret = -1;
        try {
            TsEmployeeEntryCardModel dao = TsEmployeeEntryCardModelFactory.getDaoSQL();
            // The ID is read as a string from the nested path ts_employee_entry_card.employee_id
            // and passed to the model unconverted.
            String id = JsonParserUtil.parseStringValue(data, "ts_employee_entry_card", "employee_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("TsEmployeeEntryCardHandler.deleteTsEmployeeEntryCard : " + ex.getMessage(), ex);
        }
        // Success and failure produce the same response shape; only ret differs.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getTsEmployeeEntryCardById(String data, StringBuilder content){
        int uid;
        int ret = -1;
        try {
            TsEmployeeEntryCardModel dao = TsEmployeeEntryCardModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "ts_employee_entry_card", "employee_id");
            // Filled in place by selectByID, which returns a positive value when a record was
            // found.
            TsEmployeeEntryCard obj = new TsEmployeeEntryCard();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "ts_employee_entry_card", obj));
                // The early return keeps the failure response below from being appended as well.
                return ret;
            }
        }catch (Exception ex) {
            logger.error("TsEmployeeEntryCardHandler.getTsEmployeeEntryCardById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListTsEmployeeEntryCard(String data, StringBuilder content){
        int ret = -1;
        try {

            TsEmployeeEntryCardModel dao = TsEmployeeEntryCardModelFactory.getDaoSQL();

            List<TsEmployeeEntryCard> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            // A result of 0 is reported as failure (-1) with no list, not as an empty list with
            // status 0.
            int uid = dao.selectAll(company_id, list);
            if (uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "ts_employee_entry_card_list", list));
                return ret;
            }
        }catch (Exception ex) {
            logger.error("TsEmployeeEntryCardHandler.getListTsEmployeeEntryCard : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Uses the parsed entry card as a filter pattern, together with language, page size and page
     * index, all passed as strings.
     */
    public int getSearchTsEmployeeEntryCard(String data, StringBuilder content){
        int ret = -1;
        try {
            TsEmployeeEntryCardModel dao = TsEmployeeEntryCardModelFactory.getDaoSQL();
            List<TsEmployeeEntryCard> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);

            TsEmployeeEntryCardReqInfo reqInfo = _gson.fromJson(data, TsEmployeeEntryCardReqInfo.class);
            TsEmployeeEntryCard obj = reqInfo.getTsEmployeeEntryCard();

            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Passed to selectAll; whatever state it holds after that call is serialized as
            // "page".
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0){
                ret = 0;
                // Both outputs go into one object with two keys, "ts_employee_entry_card_list" and
                // "page".
                JsonObject json = new JsonObject();
                json.add("ts_employee_entry_card_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        }catch (Exception ex) {
            logger.error("TsEmployeeEntryCardHandler.getSearchTsEmployeeEntryCard : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
