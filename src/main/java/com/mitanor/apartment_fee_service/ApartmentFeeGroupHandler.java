/*
 * Routes fee group commands to per-operation methods that parse the request JSON, call the SQL
 * data-access object, write an audit entry after successful writes and append a formatted
 * response. process picks the method by cmd, lets it write respContent and then appends the same
 * result code to verifyContent. Each operation returns 0 on success and a negative code otherwise;
 * exceptions are logged and turned into a failure response instead of being thrown. The handler is
 * a lazily created singleton that keeps no per-request state.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeGroupHandler {

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static ApartmentFeeGroupHandler _instance = null;
    /**
     * Guards creation so that concurrent first calls build only one instance.
     */
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Shared by all requests, both to parse request JSON and to build response trees.
     */
    private static final Gson _gson = new Gson();

    /**
     * Private so that instances come only from getInstance.
     */
    private ApartmentFeeGroupHandler() {
    }

    public static ApartmentFeeGroupHandler getInstance() {
        // Checked without the lock so calls after creation skip locking, then checked again under
        // the lock because another thread may have created the instance in between.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeGroupHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent,
            StringBuilder verifyContent) {

        // Stays -1 for an unknown cmd, so both the default branch and verifyContent report -1.
        long err = -1;

        switch (cmd) {
            case "add":
                err = addApartmentFeeGroup(data, respContent);
                break;
            case "delete":
                err = deleteApartmentFeeGroup(data, respContent);
                break;
            case "update":
                err = updateApartmentFeeGroup(data, respContent);
                break;
            case "detail":
                err = getApartmentFeeGroupById(data, respContent);
                break;
            case "list":
                err = getListApartmentFeeGroup(data, respContent);
                break;
            case "search":
                err = getSearchApartmentFeeGroup(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(
                        err,
                        "Not support"));
                break;
        }

        // Appended after the dispatch so it carries the code of whichever method ran, with an
        // empty message and payload.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

    /**
     * Inserts the apartment_fee_group object from data for the request's company. Success requires
     * insert to return a positive id, which is then set on the object so the response echoes it.
     * Any exception is logged, and the method falls through to the -1 response without a payload.
     */
    public long addApartmentFeeGroup(String data, StringBuilder content) {

        long uid = 0;
        long ret = -1;
        ApartmentFeeGroup obj = null;

        try {

            ApartmentFeeGroupModel dao = ApartmentFeeGroupModelFactory.getDaoSQL();
            ApartmentFeeGroupReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeGroupReqInfo.class);
            obj = reqInfo.getApartmentFeeGroup();
                               
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);

            if (uid > 0) {
                ret = 0;
                // Logged with no previous state because the record is new. ret is already 0 before
                // this call, so an exception from logging still yields a success response that
                // carries the object.
                LogDataBaseCommon.getInstance().logDataObject(company_id,
                        "add",
                        obj.getCreatedById(),
                        obj.getCreatedByName(),
                        "apartment_fee_group", "pms", null, obj);
            }

        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupHandler.addApartmentFeeGroup : " + ex.getMessage(), ex);
        }

        // Checked outside the try so the id is attached only after a successful insert; for
        // example, insert returning 15 gives a response whose apartment_fee_group_id is 15.
        if (obj != null && uid > 0) {
        	obj.setApartmentFeeGroupId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_group", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;

    }

    /**
     * Reads the current row into old_obj first, using the id taken from the request object, so the
     * audit log can record both before and after. The update runs only if that lookup succeeds.
     */
    public long updateApartmentFeeGroup(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0;
        ApartmentFeeGroup obj = null;
        // Filled by selectByID and passed to the log as the previous state.
        ApartmentFeeGroup old_obj = new ApartmentFeeGroup();

        try {

            ApartmentFeeGroupModel dao = ApartmentFeeGroupModelFactory.getDaoSQL();
            ApartmentFeeGroupReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeGroupReqInfo.class);
            obj = reqInfo.getApartmentFeeGroup();
          
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getApartmentFeeGroupId()), old_obj);

            if (uid > 0) {
                // Reuses uid for the update result, so a failed update (0 or less) also leaves the
                // object out of the response.
                uid = dao.updateByID(company_id, language_id, obj);
                if (uid > 0) {
                    LogDataBaseCommon.getInstance().logDataObject(
                            company_id,
                            "update",
                            obj.getCreatedById(),
                            obj.getCreatedByName(),
                            "apartment_fee_group", "pms", old_obj, obj);

                    // Set after logging, so if logDataObject throws, ret stays -1 while uid is
                    // positive, and the response carries the object with code -1.
                    ret = 0;
                }
            }

        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupHandler.updateApartmentFeeGroup : " + ex.getMessage(), ex);
        }

        // Returns the request object, not a row read back after the update.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_group", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;

    }

    /**
     * Deletes the record described by the request object. Unlike add and update, a negative code
     * from deleteByID is passed through; the response never carries a payload.
     */
    public int deleteApartmentFeeGroup(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        ApartmentFeeGroup obj = null;

        try {

            ApartmentFeeGroupModel dao = ApartmentFeeGroupModelFactory.getDaoSQL();
            ApartmentFeeGroupReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeGroupReqInfo.class);
            obj = reqInfo.getApartmentFeeGroup();
                                    	
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.deleteByID(company_id, obj);
            if (uid > 0) {
                // Set before logging, so a logging failure still reports success.
                ret = 0;
                LogDataBaseCommon.getInstance().logDataObject(company_id,
                        "delete",
                        obj.getCreatedById(),
                        obj.getCreatedByName(),
                        "apartment_fee_group", "pms", null, obj);

            } else {
                // For example, deleteByID returning -2 gives ret -2, and returning 0 gives -1.
                ret = (uid < 0) ? uid : -1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupHandler.deleteApartmentFeeGroup : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Reads the id from data's apartment_fee_group object with JsonParserUtil instead of Gson. On
     * success it returns early with the loaded record; a miss or an exception falls through to a
     * -1 empty response.
     */
    public int getApartmentFeeGroupById(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        try {

            ApartmentFeeGroupModel dao = ApartmentFeeGroupModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_fee_group", "apartment_fee_group_id");
            ApartmentFeeGroup obj = new ApartmentFeeGroup();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            uid = dao.selectByID(company_id, language_id, id, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_group", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupHandler.getApartmentFeeGroupById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Passes the request object and language to selectAll, which fills list. A return of 0 or less
     * gives -1 with no list, not an empty list.
     */
    public int getListApartmentFeeGroup(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        try {
            ApartmentFeeGroupModel dao = ApartmentFeeGroupModelFactory.getDaoSQL();
            List<ApartmentFeeGroup> list = new ArrayList<ApartmentFeeGroup>();
            
            ApartmentFeeGroupReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeGroupReqInfo.class);
            ApartmentFeeGroup obj = reqInfo.getApartmentFeeGroup();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            uid = dao.selectAll(company_id, language_id, obj, list);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_group_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupHandler.getListApartmentFeeGroup : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Paged variant: page size and index go to selectAll as strings, and selectAll fills both list
     * and the PagingInfo. The two are wrapped in one JSON object under apartment_fee_group_list
     * and page.
     */
    public int getSearchApartmentFeeGroup(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        try {
            ApartmentFeeGroupModel dao = ApartmentFeeGroupModelFactory.getDaoSQL();
            List<ApartmentFeeGroup> list = new ArrayList<ApartmentFeeGroup>();
            String company_id = JsonParserUtil.getCompanyId(data);
            
            ApartmentFeeGroupReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeGroupReqInfo.class);
            ApartmentFeeGroup obj = reqInfo.getApartmentFeeGroup();
                       
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Passed in empty for selectAll to fill.
            PagingInfo page = new PagingInfo();
            
            uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                // Converted with the shared Gson so the list and paging data appear as nested JSON
                // trees.
                json.add("apartment_fee_group_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));             
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupHandler.getSearchApartmentFeeGroup : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

}
