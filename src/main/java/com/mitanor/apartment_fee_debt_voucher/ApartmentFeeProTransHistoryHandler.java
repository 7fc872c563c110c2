/*
 * Dispatches JSON requests for pro-trans-history records to a SQL-backed model and writes a
 * formatted reply. process picks a method by command name. Each method parses the body with Gson
 * or JsonParserUtil, calls one model method scoped by company id (and often language id), and
 * appends exactly one response to the caller's buffer. Every method returns 0 on success and -1
 * otherwise, and process copies that code into verifyContent. Exceptions raised inside each
 * method's try block are logged and become -1.
 */
package com.mitanor.apartment_fee_debt_voucher;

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

public class ApartmentFeeProTransHistoryHandler {

    /**
     * Lazily created single instance. getInstance is the only way to obtain one, because the
     * constructor is private.
     */
    private static ApartmentFeeProTransHistoryHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * One Gson shared by all calls. It parses request bodies and also builds the JSON tree for the
     * search reply.
     */
    private static final Gson _gson = new Gson();

    private ApartmentFeeProTransHistoryHandler() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, made under
     * the lock, stops two threads that both saw null from each building an instance.
     */
    public static ApartmentFeeProTransHistoryHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeProTransHistoryHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * cmd selects the action and data is the raw JSON body. respContent receives the reply built
     * by the chosen method, and verifyContent receives only the status code. A switch on a null
     * cmd throws NullPointerException before any output is written.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        // Stays -1 for an unsupported command, so verifyContent reports failure for that case too.
        long err = -1;

        switch (cmd) {

            case "add":
                err = addApartmentFeeProTransHistory(data, respContent);
                break;

            case "delete":
                err = deleteApartmentFeeProTransHistory(data, respContent);
                break;

            case "update":
                err = updateApartmentFeeProTransHistory(data, respContent);
                break;

            case "detail":
                err = getApartmentFeeProTransHistoryById(data, respContent);
                break;

            case "list":
                err = getListApartmentFeeProTransHistory(data, respContent);
                break;

            case "search":
                err = getSearchApartmentFeeProTransHistory(data, respContent);
                break;

            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Appended for every command, supported or not, after respContent has already been
        // written.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

    /**
     * Inserts the record from the request and replies with it, carrying the new id. Example:
     * insert returns 57, so ret becomes 0, the object's id is set to 57 and the reply includes the
     * object. If insert returns 0, ret stays -1 and the reply is empty.
     */
    public long addApartmentFeeProTransHistory(String data, StringBuilder content) {

        long uid = 0;
        long ret = -1;
        ApartmentFeeProTransHistory obj = null;

        try {

            ApartmentFeeProTransHistoryModel dao = ApartmentFeeProTransHistoryModelFactory.getDaoSQL();

            // If data is null, Gson returns null and the next line throws, which the catch turns
            // into -1. A body without the nested apartment_fee_pro_trans_history key leaves obj
            // null.
            ApartmentFeeProTransHistoryReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProTransHistoryReqInfo.class);
            obj = reqInfo.getApartmentFeeProTransHistory();

            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeProTransHistoryHandler.addApartmentFeeProTransHistory : " + ex.getMessage(), ex);
        }

        // Both checks are needed: obj can be null when parsing failed, and uid stays 0 when the
        // insert produced no positive key.
        if (obj != null && uid > 0) {
            obj.setProTransHistoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_pro_trans_history", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Replies with the request object as sent, not a reloaded copy. It does so only when
     * updateByID returns a positive value; otherwise the reply is empty and ret is -1.
     */
    public long updateApartmentFeeProTransHistory(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0;
        ApartmentFeeProTransHistory obj = null;

        try {

            ApartmentFeeProTransHistoryModel dao = ApartmentFeeProTransHistoryModelFactory.getDaoSQL();

            ApartmentFeeProTransHistoryReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProTransHistoryReqInfo.class);
            obj = reqInfo.getApartmentFeeProTransHistory();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeProTransHistoryHandler.updateApartmentFeeProTransHistory : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_pro_trans_history", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is read as a string from apartment_fee_pro_trans_history.pro_trans_history_id and
     * passed on unparsed. The reply never carries a record, only the status.
     */
    public int deleteApartmentFeeProTransHistory(String data, StringBuilder content) {

        int ret = -1;

        try {
            ApartmentFeeProTransHistoryModel dao = ApartmentFeeProTransHistoryModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "apartment_fee_pro_trans_history", "pro_trans_history_id");
            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeProTransHistoryHandler.deleteApartmentFeeProTransHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * selectByID fills the fresh object passed in. On success the method returns early, so the
     * empty reply at the end is written only on failure or exception.
     */
    public int getApartmentFeeProTransHistoryById(String data, StringBuilder content) {

        int ret = -1;

        try {
            ApartmentFeeProTransHistoryModel dao = ApartmentFeeProTransHistoryModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "apartment_fee_pro_trans_history", "pro_trans_history_id");

            ApartmentFeeProTransHistory obj = new ApartmentFeeProTransHistory();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_pro_trans_history", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeProTransHistoryHandler.getApartmentFeeProTransHistoryById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * The request object acts as the filter for selectAll, which adds matches into list. Only a
     * positive return counts as success; zero, a negative value or an exception gives -1 with an
     * empty reply.
     */
    public int getListApartmentFeeProTransHistory(String data, StringBuilder content) {

        int ret = -1;

        try {
            ApartmentFeeProTransHistoryModel dao = ApartmentFeeProTransHistoryModelFactory.getDaoSQL();

            List<ApartmentFeeProTransHistory> list = new ArrayList<>();

            ApartmentFeeProTransHistoryReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProTransHistoryReqInfo.class);
            ApartmentFeeProTransHistory obj = reqInfo.getApartmentFeeProTransHistory();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_pro_trans_history_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeProTransHistoryHandler.getListApartmentFeeProTransHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Works like the list command but paged. Page size and page index go to the model as strings,
     * and the model fills the PagingInfo alongside the list.
     */
    public int getSearchApartmentFeeProTransHistory(String data, StringBuilder content) {

        int ret = -1;

        try {
            ApartmentFeeProTransHistoryModel dao = ApartmentFeeProTransHistoryModelFactory.getDaoSQL();

            List<ApartmentFeeProTransHistory> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);

            ApartmentFeeProTransHistoryReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProTransHistoryReqInfo.class);
            ApartmentFeeProTransHistory obj = reqInfo.getApartmentFeeProTransHistory();

            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // The reply nests two keys, the matched records and the paging data, in one JSON
                // object instead of using the single-key FormatResponse overload.
                JsonObject json = new JsonObject();
                json.add("apartment_fee_pro_trans_history_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeProTransHistoryHandler.getSearchApartmentFeeProTransHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
