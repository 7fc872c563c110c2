/*
 * Dispatches water taxi schedule requests by command name to create, update, delete and query
 * methods. Each method parses the JSON request with a shared Gson, calls the SQL-backed
 * WaterTaxiScheduleModel, and appends one formatted response to the caller's StringBuilder. Each
 * handler method starts from -1, returns 0 on success, and catches exceptions from parsing and the
 * model so that it still appends a response. Add and delete also record the affected object
 * through LogDataBaseCommon, but only after the model reports success. The class is a lazily
 * created singleton whose only shared state is the Gson and the logger.
 */
package com.mitanor.water_taxi_service;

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

public class WaterTaxiScheduleHandler {
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static WaterTaxiScheduleHandler _instance = null;
    /**
     * Held only while the instance is still missing, so that concurrent first callers build a
     * single handler.
     */
    private static final Lock createLock_ = new ReentrantLock();
    
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * One Gson serves every call, both for reading requests and for building the search response
     * trees.
     */
    private final static Gson _gson = new Gson();
    
    private WaterTaxiScheduleHandler() {
    }
    
    /**
     * Checks _instance both before and after taking createLock_. The lock is taken only while the
     * instance is null, and a thread that waited on the lock reuses the instance the first thread
     * built.
     */
    public static WaterTaxiScheduleHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new WaterTaxiScheduleHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Routes cmd to one handler, which writes its own response into respContent; verifyContent
     * then gets a response built only from the resulting code. An unknown command leaves err at
     * -1, so "remove" gives a "Not support" response plus a -1 verify entry. Matching is exact and
     * case-sensitive, and a null cmd throws NullPointerException from the switch.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addWaterTaxiSchedule(data, respContent);
                break;
            case "add_list":
                err = addListWaterTaxiSchedule(data, respContent);
                break;
            case "delete":
                err = deleteWaterTaxiSchedule(data, respContent);
                break;
            case "update":
                err = updateWaterTaxiSchedule(data, respContent);
                break;
            case "detail":
                err = getWaterTaxiScheduleById(data, respContent);
                break;
            case "list_by_route_id_and_date":
                err = getListByRouteIdAndEffectiveDate(data, respContent);
                break;
            case "list_by_route_and_last_date":
                err = getLastListByRouteIdAndEffectiveDate(data, respContent);
                break;
            case "list":
                err = getListWaterTaxiSchedule(data, respContent);
                break;
            case "search":
                err = getSearchWaterTaxiSchedule(data, respContent);
                break;
            case "report":
                err = getSearchWaterTaxiScheduleReport(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs after every branch, including the default, so verifyContent carries err even when
        // the command is rejected.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    
    /**
     * Inserts one schedule for the request's company. It returns 0 on success, the model's own
     * value when that value is zero or negative, or -1 when anything throws. For example, an
     * insert returning 57 yields ret 0 and a response holding the object with id 57, while an
     * insert returning -3 yields ret -3 and an empty payload.
     */
    public long addWaterTaxiSchedule(String data, StringBuilder content) {
        // Declared outside the try so the response step can see whether the insert went through
        // even if a later step threw.
        long uid = 0;
        long ret = -1;
        WaterTaxiSchedule obj = null;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            obj = reqInfo.getWaterTaxiSchedule();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                // The audit entry takes the creator id and name from the request object, not from
                // anything the database returned.
                LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedById(), obj.getCreatedByName(), "water_taxi_schedule", "pms", null, obj);
                ret = 0;
            } else {
                ret = uid;
            }
            
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.addWaterTaxiSchedule : " + ex.getMessage(), ex);
        }
        // Tests uid rather than ret. If the audit call throws after a successful insert, ret stays
        // -1 while the response still includes the stored object.
        if (obj != null && uid > 0) {
            // The generated key is copied onto the object only here, after the audit call has
            // already run.
            obj.setWaterTaxiScheduleId(uid);
            content.append(CommonService.FormatResponse(ret, "", "water_taxi_schedule", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * Inserts the single schedule together with the request's list in one model call. Success is
     * any positive result; unlike add, a zero or negative result is not passed back, so ret stays
     * -1.
     */
    public long addListWaterTaxiSchedule(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        WaterTaxiSchedule obj = null;
        List<WaterTaxiSchedule> obj_list = null;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            obj = reqInfo.getWaterTaxiSchedule();
            obj_list = reqInfo.getWaterTaxiScheduleList();
            String company_id = JsonParserUtil.getCompanyId(data);
            // Gson leaves either argument null when its JSON key is absent from the request.
            uid = dao.insert(company_id, obj, obj_list);
            if (uid > 0) {
                ret = 0;
            }
            
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.addListWaterTaxiSchedule : " + ex.getMessage(), ex);
        }
        if (uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "water_taxi_schedule_list", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * Updates the schedule identified inside the request object for the given company and
     * language. As in add, a non-positive model result becomes the return code, and any exception
     * leaves -1.
     */
    public long updateWaterTaxiSchedule(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        WaterTaxiSchedule obj = null;
        
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            obj = reqInfo.getWaterTaxiSchedule();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }

        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.updateWaterTaxiSchedule : " + ex.getMessage(), ex);
        }
        // On success the response echoes the request object as sent, not a row reread from the
        // database.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "water_taxi_schedule", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * Deletes by the id carried in the request's water_taxi_schedule object. It returns 0 only
     * when the model reports a positive count, otherwise -1, and it never puts the object in the
     * response.
     */
    public int deleteWaterTaxiSchedule(String data, StringBuilder content) {
        int ret = -1;
        WaterTaxiSchedule obj = null;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            obj = reqInfo.getWaterTaxiSchedule();
            String company_id = JsonParserUtil.getCompanyId(data);
            // String.valueOf turns the id into the string the model takes, so 42 becomes "42". If
            // the request has no water_taxi_schedule key, obj is null and this line throws, which
            // the catch turns into -1.
            int uid = dao.deleteByID(company_id, String.valueOf(obj.getWaterTaxiScheduleId()));
            if (uid > 0) {
                // Logged only after a successful delete, with the creator fields taken from the
                // request.
                LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedById(), obj.getCreatedByName(), "water_taxi_schedule", "pms", null, obj);
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.deleteWaterTaxiSchedule : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Reads the id straight from the nested path water_taxi_schedule.water_taxi_schedule_id
     * instead of going through Gson. It then hands an empty WaterTaxiSchedule to the model to
     * fill.
     */
    public int getWaterTaxiScheduleById(String data, StringBuilder content) {
        int ret = -1;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "water_taxi_schedule", "water_taxi_schedule_id");
            WaterTaxiSchedule obj = new WaterTaxiSchedule();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // obj is an out-parameter: the handler serializes it as the found row only when the
            // result is positive.
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "water_taxi_schedule", obj));
                // Returning here keeps the fallback failure response below from also being
                // appended.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.getWaterTaxiScheduleById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Lists schedules for the company and language into a list the model fills in place. A
     * non-positive result gives -1 and a response with no payload.
     */
    public int getListWaterTaxiSchedule(String data, StringBuilder content) {
        int ret = -1;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            List<WaterTaxiSchedule> list = new ArrayList<WaterTaxiSchedule>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "water_taxi_schedule_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.getListWaterTaxiSchedule : " + ex.getMessage(), ex);
            
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Follows the same pattern as the full list, but hands the request's schedule object to the
     * model as the filter.
     */
    public int getListByRouteIdAndEffectiveDate(String data, StringBuilder content) {
        int ret = -1;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            List<WaterTaxiSchedule> list = new ArrayList<WaterTaxiSchedule>();
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            WaterTaxiSchedule obj = reqInfo.getWaterTaxiSchedule();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAllByRouteIdAndEffectiveDate(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "water_taxi_schedule_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.getListByRouteIdAndEffectiveDate : " + ex.getMessage(), ex);
            
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Differs from getListByRouteIdAndEffectiveDate only in the model method it calls; the
     * request, the response key and the return codes are the same.
     */
    public int getLastListByRouteIdAndEffectiveDate(String data, StringBuilder content) {
        int ret = -1;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            List<WaterTaxiSchedule> list = new ArrayList<WaterTaxiSchedule>();
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            WaterTaxiSchedule obj = reqInfo.getWaterTaxiSchedule();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAllByRouterAndLastEffectiveDate(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "water_taxi_schedule_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.getLastListByRouteIdAndEffectiveDate : " + ex.getMessage(), ex);
            
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Runs a paged search in which the request schedule acts as the filter. Page size and page
     * index go to the model as the raw strings parsed from the request.
     */
    public int getSearchWaterTaxiSchedule(String data, StringBuilder content) {
        int ret = -1;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            List<WaterTaxiSchedule> list = new ArrayList<WaterTaxiSchedule>();
            String company_id = JsonParserUtil.getCompanyId(data);
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            WaterTaxiSchedule obj = reqInfo.getWaterTaxiSchedule();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Created empty here and serialized after the call, so any paging values the model
            // sets on it reach the caller.
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // Builds one object holding water_taxi_schedule_list and page, so the response
                // body has both keys side by side. The other methods use a single keyed payload
                // instead.
                JsonObject json = new JsonObject();
                json.add("water_taxi_schedule_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.getSearchWaterTaxiSchedule : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Has the same flow and response shape as getSearchWaterTaxiSchedule but calls
     * selectAllReport, so only the model decides what differs for the report.
     */
    public int getSearchWaterTaxiScheduleReport(String data, StringBuilder content) {
        int ret = -1;
        try {
            WaterTaxiScheduleModel dao = WaterTaxiScheduleModelFactory.getDaoSQL();
            List<WaterTaxiSchedule> list = new ArrayList<WaterTaxiSchedule>();
            String company_id = JsonParserUtil.getCompanyId(data);
            WaterTaxiScheduleReqInfo reqInfo = _gson.fromJson(data, WaterTaxiScheduleReqInfo.class);
            WaterTaxiSchedule obj = reqInfo.getWaterTaxiSchedule();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAllReport(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("water_taxi_schedule_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiScheduleHandler.getSearchWaterTaxiScheduleReport : " + ex.getMessage(), ex);
        }
        // Reached on any exception or on a non-positive model result; the response then carries no
        // payload.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
