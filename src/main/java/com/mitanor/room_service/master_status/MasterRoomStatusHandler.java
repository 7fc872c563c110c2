/*
 * Dispatches master-room-status commands to the data layer and writes JSON responses. process
 * picks a method by the cmd string. Each method parses the request JSON, gets the SQL model from
 * MasterRoomStatusModelFactory, calls it, appends one formatted response to the caller's
 * StringBuilder, and returns 0 on success or -1 otherwise. That code is then also written into
 * verifyContent. The handler is a lazily created singleton that keeps no per-request state.
 */
package com.mitanor.room_service.master_status;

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

public class MasterRoomStatusHandler {

    private static MasterRoomStatusHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson instance is shared by all calls; Gson instances can be used from several threads at
     * once.
     */
    private static final Gson _gson = new Gson();

    private MasterRoomStatusHandler() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the lock, stops a second thread that also saw null from building another instance.
     */
    public static MasterRoomStatusHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new MasterRoomStatusHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(final String cmd, final String data,
            final StringBuilder respContent,
            final StringBuilder verifyContent) {

        // Stays -1 for an unknown cmd, so that case reports failure in both respContent and
        // verifyContent.
        long err = -1;

        // Switching on a null cmd throws NullPointerException before any response is appended.
        switch (cmd) {

            case "update":
                err = updateMasterRoomStatus(data, respContent);
                break;

            case "detail":
                err = getMasterRoomStatusById(data, respContent);
                break;

            case "list":
                err = getListMasterRoomStatus(data, respContent);
                break;

            case "list_by_function":
                err = getListMasterRoomStatusByFunction(data, respContent);
                break;
            
            case "search":
                err = getSearchMasterRoomStatus(data, respContent);
                break;
                
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs for every cmd, including unsupported ones, and carries the 0 or -1 code from the
        // branch taken.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Maps the model's update result to a response code: a positive uid gives 0. Any exception,
     * including calling a null model returned by the factory, is logged and leaves ret at -1.
     */
    public long updateMasterRoomStatus(final String data, final StringBuilder content) {
        long ret = -1;
        long uid = 0;
        MasterRoomStatus obj = null;
        try {
            // create object to access backend service
            MasterRoomStatusModel dao = MasterRoomStatusModelFactory.getDaoSQL();
            // parse data to data object
            MasterRoomStatusReqInfo reqInfo = _gson.fromJson(data, MasterRoomStatusReqInfo.class);
            obj = reqInfo.getMasterRoomStatus();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("MasterRoomStatusHandler.updateMasterRoomStatus : " + ex.getMessage(), ex);
        }
        // The echoed object is the one parsed from the request, not re-read after the update. For
        // uid 1 the response carries code 0 and that object under master_room_status; for uid 0 or
        // an exception it carries only code -1.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "master_room_status", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads id and module_id from the request's master_room_status node and lets selectByID fill a
     * new MasterRoomStatus.
     */
    public int getMasterRoomStatusById(final String data, final StringBuilder content) {
        int ret = -1;
        try {
            // create object to access backend service
            MasterRoomStatusModel dao = MasterRoomStatusModelFactory.getDaoSQL();
            
            // parse data to get param
            String id = JsonParserUtil.parseStringValue(data, "master_room_status", "id");
            String module_id = JsonParserUtil.parseStringValue(data, "master_room_status", "module_id");
            
            MasterRoomStatus obj = new MasterRoomStatus();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, module_id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "master_room_status", obj));
                // Returning here keeps the failure response below from also being appended, so
                // each call adds exactly one response.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("MasterRoomStatusHandler.getMasterRoomStatusById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListMasterRoomStatus(final String data, final StringBuilder content) {
        int ret = -1;
        try {
            // create object to access backend service
            MasterRoomStatusModel dao = MasterRoomStatusModelFactory.getDaoSQL();
            
            List<MasterRoomStatus> list = new ArrayList<>();
            MasterRoomStatusReqInfo reqInfo = _gson.fromJson(data, MasterRoomStatusReqInfo.class);
            // The object parsed from the request is passed to selectAll together with the new
            // list, which the model fills.
            MasterRoomStatus obj = reqInfo.getMasterRoomStatus();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "master_room_status_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("MasterRoomStatusHandler.getListMasterRoomStatus : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public int getListMasterRoomStatusByFunction(final String data, final StringBuilder content) {
        int ret = -1;
        try {
            // create object to access backend service
            MasterRoomStatusModel dao = MasterRoomStatusModelFactory.getDaoSQL();
            
            List<MasterRoomStatus> list = new ArrayList<>();
            MasterRoomStatusReqInfo reqInfo = _gson.fromJson(data, MasterRoomStatusReqInfo.class);
            MasterRoomStatus obj = reqInfo.getMasterRoomStatus();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // Same flow as getListMasterRoomStatus, but through selectAllByFunction.
            int uid = dao.selectAllByFunction(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "master_room_status_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("MasterRoomStatusHandler.getListMasterRoomStatusByFunction : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public int getSearchMasterRoomStatus(final String data, final StringBuilder content) {
        int ret = -1;
        try {
            // create object to access backend service
            MasterRoomStatusModel dao = MasterRoomStatusModelFactory.getDaoSQL();
            List<MasterRoomStatus> list = new ArrayList<>();
            // parse data to get company_id
            String company_id = JsonParserUtil.getCompanyId(data);
            // parse data to get object
            MasterRoomStatusReqInfo reqInfo = _gson.fromJson(data, MasterRoomStatusReqInfo.class);
            MasterRoomStatus obj = reqInfo.getMasterRoomStatus();
            String language_id = JsonParserUtil.getLanguageId(data);
            // Page size and index go to the model as the strings read from the request. The new
            // PagingInfo is passed in with them and serialised after the call.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // Search wraps both the list and the page in one JsonObject under
                // master_room_status_list and page. The other queries pass a single key and value
                // to FormatResponse.
                JsonObject json = new JsonObject();
                json.add("master_room_status_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("MasterRoomStatusHandler.getSearchMasterRoomStatus : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
}
