/*
 * A singleton dispatcher for special request categories. It maps a command string to add, delete,
 * update, detail, list or search. Each operation parses the raw JSON request with Gson and
 * JsonParserUtil, gets the SQL model from the factory, calls it with the company id (and the
 * language id for update and reads), and appends one formatted response to the caller's builder.
 * Every exception is caught and logged, never rethrown, so a failure shows up only as a return
 * code of -1 or a non-positive delete result. After dispatch, process also writes a second, bare
 * response that carries just that code.
 */
package com.mitanor.apartment_design_service;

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

public class ApartmentSalesChangeDesignCategoryHandler {
    private static ApartmentSalesChangeDesignCategoryHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * A single Gson instance is shared by all requests; Gson objects can be used from several
     * threads at once.
     */
    private final static Gson _gson = new Gson();

    /**
     * The first null check skips the lock once the instance exists. The second check, made while
     * holding the lock, stops two threads that both saw null from each building an instance.
     */
    public static ApartmentSalesChangeDesignCategoryHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesChangeDesignCategoryHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    private ApartmentSalesChangeDesignCategoryHandler() {
    }

    /**
     * err starts at -1, so an unsupported cmd yields a "Not support" response with -1. The int
     * results of delete, detail, list and search widen to long here.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addApartmentSalesChangeDesignCategory(data, respContent);
                break;
            case "delete":
                err = deleteApartmentSalesChangeDesignCategory(data, respContent);
                break;
            case "update":
                err = updateApartmentSalesChangeDesignCategory(data, respContent);
                break;
            case "detail":
                err = getApartmentSalesChangeDesignCategoryById(data, respContent);
                break;
            case "list":
                err = getListApartmentSalesChangeDesignCategory(data, respContent);
                break;
            case "search":
                err = getSearchApartmentSalesChangeDesignCategory(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // This is appended for every cmd, including unsupported ones, and carries only the code,
        // never any payload.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Success is decided only by insert returning a positive value. That value is taken as the new
     * id and copied into obj, so the response shows the stored record with its id. A malformed
     * JSON string or an exception from the model leaves uid at 0 and ret at -1.
     */
    public long addApartmentSalesChangeDesignCategory(String data, StringBuilder content) {
        long uid = 0, ret = -1;
        ApartmentSalesChangeDesignCategory obj = null;
        
        try {
            ApartmentSalesChangeDesignCategoryModel dao = ApartmentSalesChangeDesignCategoryModelFactory.getDaoSQL();
            // The whole request is mapped onto the request-info type, but only its category object
            // is used. The company id is parsed separately from the same raw string.
            ApartmentSalesChangeDesignCategoryReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignCategoryReqInfo.class);
            obj = reqInfo.getApartmentSalesChangeDesignCategory();
            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ApartmentSalesChangeDesignCategoryHandler.addApartmentSalesChangeDesignCategory : "
                    + ex.getMessage(), ex);
        }

        // The object is echoed only after a positive insert result. Otherwise the response has an
        // empty payload with code -1.
        if (obj != null && uid > 0) { // inserted success
            obj.setSpecialRequestCategoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design_category", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Mirrors add, but uid is only a success flag and is not written back. On success the response
     * echoes the object as the client sent it, not a fresh read from the database.
     */
    public long updateApartmentSalesChangeDesignCategory(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ApartmentSalesChangeDesignCategory obj = null;

        try {
            ApartmentSalesChangeDesignCategoryModel dao = ApartmentSalesChangeDesignCategoryModelFactory.getDaoSQL();
            ApartmentSalesChangeDesignCategoryReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignCategoryReqInfo.class);
            obj = reqInfo.getApartmentSalesChangeDesignCategory();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ApartmentSalesChangeDesignCategoryHandler.updateApartmentSalesChangeDesignCategory : "
                    + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) { // updated success
            content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design_category", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Unlike add and update, a non-positive result from deleteByID is passed through as the return
     * code instead of being forced to -1. For example, -2 from the model is returned as -2. Only
     * an exception leaves ret at -1.
     */
    public int deleteApartmentSalesChangeDesignCategory(String data, StringBuilder content) {
        int ret = -1;
        try {

            ApartmentSalesChangeDesignCategoryModel dao = ApartmentSalesChangeDesignCategoryModelFactory
                    .getDaoSQL();
            // The id goes to the model as the raw string from the nested JSON key, without any
            // numeric parsing here.
            String id = JsonParserUtil.parseStringValue(data, "apartment_sales_change_design_category", "special_request_category_id");
            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }

        } catch (Exception ex) {
            logger.error("ApartmentSalesChangeDesignCategoryHandler.deleteApartmentSalesChangeDesignCategory : "
                    + ex.getMessage(), ex);
        }
        // base on result to respond

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * selectByID fills the freshly created obj in place, and a positive return marks the record as
     * found.
     */
    public int getApartmentSalesChangeDesignCategoryById(String data, StringBuilder content) {
        int ret = -1;
        try {

            ApartmentSalesChangeDesignCategoryModel dao = ApartmentSalesChangeDesignCategoryModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_sales_change_design_category", "special_request_category_id");
            ApartmentSalesChangeDesignCategory obj = new ApartmentSalesChangeDesignCategory();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design_category", obj));

                // Returning early keeps the method from also appending the failure response at the
                // end, so the builder receives exactly one response.
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ApartmentSalesChangeDesignCategoryHandler.getApartmentSalesChangeDesignCategoryById: "
                    + ex.getMessage(), ex);
        }
        // base on result to respond
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectAll fills the local list. A non-positive result is reported as failure with code -1,
     * not as an empty list.
     */
    public int getListApartmentSalesChangeDesignCategory(String data, StringBuilder content) {
        int ret = -1;
        try {

            ApartmentSalesChangeDesignCategoryModel dao = ApartmentSalesChangeDesignCategoryModelFactory
                    .getDaoSQL();
            List<ApartmentSalesChangeDesignCategory> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design_category_list", list));
                // This early return stops a second, empty response from being appended after the
                // success one.
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ApartmentSalesChangeDesignCategoryHandler.getListApartmentSalesChangeDesignCategory : "
                    + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The category object parsed from the request is passed to the model as the filter. Page size
     * and index are passed on as unparsed strings, and the model fills both the result list and
     * the PagingInfo.
     */
    public int getSearchApartmentSalesChangeDesignCategory(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentSalesChangeDesignCategoryModel dao = ApartmentSalesChangeDesignCategoryModelFactory.getDaoSQL();
            List<ApartmentSalesChangeDesignCategory> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            ApartmentSalesChangeDesignCategoryReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignCategoryReqInfo.class);
            ApartmentSalesChangeDesignCategory obj = reqInfo.getApartmentSalesChangeDesignCategory();
            String language_id = JsonParserUtil.getLanguageId(data);

            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // The response payload is one JSON object with two members, the matching
                // categories and the paging data, serialized separately with the shared Gson.
                JsonObject json = new JsonObject();
                json.add("apartment_sales_change_design_category_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ApartmentSalesChangeDesignCategoryHandler.getSearchApartmentSalesChangeDesignCategory : "
                    + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
