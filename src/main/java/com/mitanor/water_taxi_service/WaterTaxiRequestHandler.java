/*
 * Dispatches water-taxi request commands for a company. process maps the cmd string to one handler
 * method, which reads its inputs from the JSON request text (through JsonParserUtil, or Gson into
 * WaterTaxiRequestReqInfo), calls the SQL-backed WaterTaxiRequestModel and appends a formatted
 * response to ResponseContent. Each handler returns 0 when the model call gives a positive result
 * and -1 otherwise, including when an exception is caught and logged. process then writes that
 * same code to VerifyCodeContent, so the caller receives the status apart from the body. Callers
 * reach the handler through getInstance, and every handler looks up its model afresh on each call.
 */
package com.mitanor.water_taxi_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.AmenitiesNotification;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.master_service.MasterData;
import com.mitanor.master_service.MasterDataModel;
import com.mitanor.master_service.MasterDataModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class WaterTaxiRequestHandler {

    /**
     * Null until the first getInstance call, then holds the one shared handler.
     */
    private static WaterTaxiRequestHandler _instance = null;

    /**
     * Serialises instance creation in getInstance so that threads racing past the first null check
     * still produce a single handler.
     */
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private WaterTaxiRequestHandler() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * lock, stops a thread that was waiting on the lock from building a second instance after
     * another thread has already done so.
     */
    public static WaterTaxiRequestHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new WaterTaxiRequestHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    public void process(String cmd, String RequestContent,
                        StringBuilder ResponseContent, StringBuilder VerifyCodeContent) {

        // Starts at -1, so an unrecognised cmd reports -1. Each known branch replaces it with the
        // handler's result, and that handler has already appended its own response body.
        long err = -1;
        switch (cmd) {
            case "add":
                err = addWaterTaxiRequest(RequestContent, ResponseContent);
                break;
            case "delete":
                err = deleteWaterTaxiRequest(RequestContent, ResponseContent);
                break;
            case "update":
                err = updateWaterTaxiRequest(RequestContent, ResponseContent);
                break;
            case "check_valid_request":
                err = getCheckValidRequest(RequestContent, ResponseContent);
                break;
            case "detail":
                err = getWaterTaxiRequestById(RequestContent, ResponseContent);
                break;
            case "list":
                err = getListWaterTaxiRequest(RequestContent, ResponseContent);
                break;
            case "search":
                err = getSearchWaterTaxiRequest(RequestContent, ResponseContent);
                break;
            case "report":
                err = getSearchWaterTaxiRequestReport(RequestContent, ResponseContent);
                break;
            case "search_request_cancel_schedule":
                err = getSearchWaterTaxiRequestToCancelSchedule(RequestContent, ResponseContent);
                break;
            case "cancel_schedule":
                err = updateWaterTaxiRequestCancelSchedule(RequestContent, ResponseContent);
                break;
            default:
                ResponseContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs after the switch for every cmd, so the verify content carries the status code even
        // when the body holds a payload.
        VerifyCodeContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Reads the route, schedule, request date and cancel reason from the water_taxi_request_detail
     * object and hands them to the model in one call. A positive model result gives 0. The
     * response carries only the status, never the model's result value.
     */
    public long updateWaterTaxiRequestCancelSchedule(String RequestContent, StringBuilder ResponseContent) {
        long ret = -1;
        long uid = 0;
        try {
            // getDaoSQL returns null if building the SQL model throws IOException. The following
            // model call then throws NullPointerException, which the catch logs, and the method
            // reports -1.
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(RequestContent);

            String water_taxi_route_id = JsonParserUtil.getProperties(RequestContent, "water_taxi_request_detail", "water_taxi_route_id");

            String water_taxi_schedule_id = JsonParserUtil.getProperties(RequestContent, "water_taxi_request_detail", "water_taxi_schedule_id");


            String request_date = JsonParserUtil.getProperties(RequestContent, "water_taxi_request_detail", "request_date");

            String reason_cancel = JsonParserUtil.getProperties(RequestContent, "water_taxi_request_detail", "reason_cancel");

            uid = dao.updateRequestDetailCancelSchedule(company_id, water_taxi_route_id, water_taxi_schedule_id, request_date, reason_cancel);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.updateWaterTaxiRequestCancelSchedule : " + ex.getMessage(), ex);
        }

        // Reached on both success and failure, because no branch above returns early.
        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    //check valid request
    public int getCheckValidRequest(String RequestContent, StringBuilder ResponseContent) {
        // The model fills list from the request id, the request date and the xml text read from
        // the water_taxi_request object. On a positive result the list goes out under
        // water_taxi_request_detail_list. The early return prevents the status-only response below
        // from also being appended.
        int ret = -1;
        try {
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(RequestContent);
            String language_id = JsonParserUtil.getLanguageId(RequestContent);
            String water_taxi_request_id = JsonParserUtil.parseStringValue(RequestContent, "water_taxi_request", "water_taxi_request_id");
            String request_date = JsonParserUtil.parseStringValue(RequestContent, "water_taxi_request", "request_date");
            String xml = JsonParserUtil.parseStringValue(RequestContent, "water_taxi_request", "xml");
            List<WaterTaxiRequestDetail> list = new ArrayList<WaterTaxiRequestDetail>();
            int uid = dao.selectAllCheckValid(company_id, language_id, water_taxi_request_id, request_date, xml, list);
            if (uid > 0) {
                ret = 0;

                ResponseContent.append(CommonService.FormatResponse(ret, "", "water_taxi_request_detail_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.getCheckValidRequest : " + ex.getMessage(), ex);
        }
        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Builds a comma-separated string of distinct route ids in first-seen order. For example,
     * details with routes 3, 5, 3, 7 trace as "3", then "3,5", then 3 is skipped, then "3,5,7". An
     * empty list gives "". Duplicates are detected with List.contains, which compares using
     * equals.
     */
    private String getRouteMasterData(List<WaterTaxiRequestDetail> list) {
        String result = "";
        ArrayList<String> list_obj = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WaterTaxiRequestDetail obj = list.get(i);
            if (i == 0) {
                list_obj.add(obj.getWaterTaxiRouteId());
                result = obj.getWaterTaxiRouteId();
            } else {
                if (!list_obj.contains(obj.getWaterTaxiRouteId())) {
                    list_obj.add(obj.getWaterTaxiRouteId());
                    result += "," + obj.getWaterTaxiRouteId();
                }
            }
        }
        return result;
    }

    /**
     * When the request has at least one detail, this looks up master data for the distinct routes
     * into list_notify before inserting. After a successful insert it sends the email notification
     * with that master data. No notification is sent when the lookup yields nothing.
     */
    public long addWaterTaxiRequest(String RequestContent, StringBuilder ResponseContent) {
        long uid = 0;
        long ret = -1;
        WaterTaxiRequest obj = null;
        List<MasterData> list_notify = new ArrayList<MasterData>();
        try {
            String company_id = JsonParserUtil.getCompanyId(RequestContent);
            String language_id = JsonParserUtil.getLanguageId(RequestContent);

            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();

            WaterTaxiRequestReqInfo reqInfo = _gson.fromJson(RequestContent, WaterTaxiRequestReqInfo.class);

            obj = reqInfo.getWaterTaxiRequest();
            if (obj != null && obj.getWaterTaxiRequestDetail() != null && obj.getWaterTaxiRequestDetail().size() > 0) {
                String route_id = getRouteMasterData(obj.getWaterTaxiRequestDetail());
                MasterDataModel daoMaster = MasterDataModelFactory.getDaoSQL();
                // The lookup's result is overwritten by the insert on the next step, so only the
                // insert decides success.
                uid = daoMaster.selectByListId(company_id, language_id, route_id, list_notify);
            }
            // The insert is attempted even when obj is null or has no details. The outcome in that
            // case depends on the model.
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
                //send message
                if (list_notify != null && list_notify.size() > 0) {
                    // ret and uid are already set before this call. If the notification throws,
                    // the catch logs it and the response below still reports success with the new
                    // id.
                    AmenitiesNotification.getInstance().getWaterTaxiRequestRequestEmailNotification(company_id, language_id, obj, list_notify);
                }

            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.addWaterTaxiRequest : " + ex.getMessage(), ex);
        }

        // Both checks are needed because a parse failure leaves obj null. On success the new id
        // returned by insert is written back, so the echoed object carries it.
        if (obj != null && uid > 0) {
            obj.setWaterTaxiRequestId(uid);
            ResponseContent.append(CommonService.FormatResponse(ret, "", "water_taxi_request", obj));
        } else {
            ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public long updateWaterTaxiRequest(String RequestContent, StringBuilder ResponseContent) {
        long ret = -1;
        long uid = 0;
        WaterTaxiRequest obj = null;
        try {
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();

            // Gson fills WaterTaxiRequestReqInfo from the whole body. If the water_taxi_request
            // key is absent, obj stays null and is passed as null to updateByID.
            WaterTaxiRequestReqInfo reqInfo = _gson.fromJson(RequestContent, WaterTaxiRequestReqInfo.class);

            obj = reqInfo.getWaterTaxiRequest();

            String company_id = JsonParserUtil.getCompanyId(RequestContent);

            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.updateWaterTaxiRequest : " + ex.getMessage(), ex);
        }

        // Echoes the object as it was submitted. It is not reloaded from storage, so values the
        // model computes do not appear in the response.
        if (obj != null && uid > 0) {
            ResponseContent.append(CommonService.FormatResponse(ret, "", "water_taxi_request", obj));
        } else {
            ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int deleteWaterTaxiRequest(String RequestContent, StringBuilder ResponseContent) {
        int ret = -1;
        try {
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();

            // The id is passed to the model as raw text and is not converted or checked here.
            String id = JsonParserUtil.parseStringValue(RequestContent, "water_taxi_request", "water_taxi_request_id");
            String company_id = JsonParserUtil.getCompanyId(RequestContent);

            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.deleteWaterTaxiRequest : " + ex.getMessage(), ex);
        }

        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getWaterTaxiRequestById(String RequestContent, StringBuilder ResponseContent) {
        int ret = -1;
        try {

            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(RequestContent, "water_taxi_request", "water_taxi_request_id");
            // A fresh object that selectByID fills in place. It is returned under
            // water_taxi_request only when the model result is positive.
            WaterTaxiRequest obj = new WaterTaxiRequest();
            String company_id = JsonParserUtil.getCompanyId(RequestContent);
            String language_id = JsonParserUtil.getLanguageId(RequestContent);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;

                ResponseContent.append(CommonService.FormatResponse(ret, "", "water_taxi_request", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.getWaterTaxiRequestById: " + ex.getMessage(), ex);
        }
        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListWaterTaxiRequest(String RequestContent, StringBuilder ResponseContent) {
        int ret = -1;
        try {
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();
            List<WaterTaxiRequest> list = new ArrayList<WaterTaxiRequest>();
            String company_id = JsonParserUtil.getCompanyId(RequestContent);
            String language_id = JsonParserUtil.getLanguageId(RequestContent);
            // The unpaged overload fills list. A non-positive result, whatever the model uses it
            // to mean, gives -1 and no list.
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;

                ResponseContent.append(CommonService.FormatResponse(ret, "", "water_taxi_request_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.getListWaterTaxiRequest : " + ex.getMessage(), ex);
        }
        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSearchWaterTaxiRequest(String RequestContent, StringBuilder ResponseContent) {
        int ret = -1;
        try {
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();
            List<WaterTaxiRequest> list = new ArrayList<WaterTaxiRequest>();
            String company_id = JsonParserUtil.getCompanyId(RequestContent);

            // The deserialised water_taxi_request acts as the search filter and may be null if the
            // key is absent.
            WaterTaxiRequestReqInfo reqInfo = _gson.fromJson(RequestContent, WaterTaxiRequestReqInfo.class);

            WaterTaxiRequest obj = reqInfo.getWaterTaxiRequest();

            String language_id = JsonParserUtil.getLanguageId(RequestContent);
            String page_size = JsonParserUtil.getPageSize(RequestContent);
            String page_index = JsonParserUtil.getPageIndex(RequestContent);
            PagingInfo page = new PagingInfo();
            // The model fills both list and page from the page size and index strings. These are
            // passed on without conversion.
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // The list and the paging info are wrapped in one object under the keys
                // water_taxi_request_list and page.
                JsonObject json = new JsonObject();
                json.add("water_taxi_request_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                ResponseContent.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.getSearchWaterTaxiRequest : " + ex.getMessage(), ex);
        }
        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSearchWaterTaxiRequestToCancelSchedule(String RequestContent, StringBuilder ResponseContent) {
        int ret = -1;
        try {
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();
            StringBuilder list = new StringBuilder();
            String company_id = JsonParserUtil.getCompanyId(RequestContent);

            String language_id = JsonParserUtil.getLanguageId(RequestContent);

            String water_taxi_route_id = JsonParserUtil.getProperties(RequestContent, "water_taxi_request_detail", "water_taxi_route_id");

            String water_taxi_schedule_id = JsonParserUtil.getProperties(RequestContent, "water_taxi_request_detail", "water_taxi_schedule_id");


            String request_date = JsonParserUtil.getProperties(RequestContent, "water_taxi_request_detail", "request_date");

            // Unlike search, this model call writes JSON text into a StringBuilder rather than
            // objects into a list.
            int uid = dao.selectAllRequestCancelSchedule(company_id, language_id, water_taxi_route_id, water_taxi_schedule_id, request_date, list);
            if (uid > 0) {
                ret = 0;
                // Parsing the model's text into a tree lets it nest as JSON structure under
                // water_taxi_request_list instead of appearing as one quoted string.
                JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("water_taxi_request_list", _gson.toJsonTree(element));

                ResponseContent.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.getSearchWaterTaxiRequestToCancelSchedule : " + ex.getMessage(), ex);
        }
        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSearchWaterTaxiRequestReport(String RequestContent, StringBuilder ResponseContent) {
        int ret = -1;
        try {
            WaterTaxiRequestModel dao = WaterTaxiRequestModelFactory.getDaoSQL();
            StringBuilder list = new StringBuilder();
            String company_id = JsonParserUtil.getCompanyId(RequestContent);

            WaterTaxiRequestReqInfo reqInfo = _gson.fromJson(RequestContent, WaterTaxiRequestReqInfo.class);

            WaterTaxiRequest obj = reqInfo.getWaterTaxiRequest();
            String language_id = JsonParserUtil.getLanguageId(RequestContent);

            String page_size = JsonParserUtil.getPageSize(RequestContent);
            String page_index = JsonParserUtil.getPageIndex(RequestContent);

            // location_id is passed to the model separately, while the room and room type ids are
            // set on the filter object.
            String location_id = JsonParserUtil.getProperties(RequestContent, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(RequestContent, "rooms", "room_type_id");
            String room_id = JsonParserUtil.getProperties(RequestContent, "rooms", "room_id");
            // A body without water_taxi_request leaves obj null, so this call throws, the catch
            // logs it and the method reports -1.
            obj.setRoomId(UtilityConvert.ConvertLong(room_id));
            obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));

            PagingInfo page = new PagingInfo();
            int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // As in the cancel-schedule search, the model's JSON text is parsed so that it
                // nests as structure alongside the page object.
                JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("water_taxi_request_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));

                ResponseContent.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("WaterTaxiRequestHandler.getSearchWaterTaxiRequestReport : " + ex.getMessage(), ex);
        }
        ResponseContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
