/*
 * Dispatches apartment fee category assignment commands to handler methods that read a JSON
 * request, call the SQL-backed model and write a formatted reply. process switches on the command
 * name. Each method gets the model from ApartmentFeeCategoriesAssignModelFactory, pulls ids from
 * the request with JsonParserUtil or binds it with Gson, and appends exactly one reply to the
 * content builder. A positive model result becomes code 0 with a payload; anything else, including
 * a caught exception, becomes code -1 with an empty body. One shared instance is built lazily
 * under a lock, and the class keeps no per-request state.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeCategoriesAssignHandler {
    /**
     * Set on the first getInstance call; the private constructor leaves getInstance as the only
     * way to obtain a handler.
     */
    private static ApartmentFeeCategoriesAssignHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all calls, used to bind whole request bodies to request classes and to
     * turn result lists into JSON trees; JSON text produced by the model is parsed with
     * JsonParserUtil's Gson instead.
     */
    private final static Gson _gson = new Gson();

    private ApartmentFeeCategoriesAssignHandler() {
    }

    /**
     * Checks for null once without the lock on the common path, then again under createLock_, so
     * two threads that both pass the first check still build only one handler.
     */
    public static ApartmentFeeCategoriesAssignHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeCategoriesAssignHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Routes cmd to one method, which appends its reply to respContent; verifyContent then gets a
     * reply that carries only the same code. A null cmd makes the switch throw
     * NullPointerException before either builder is written.
     */
    public void process(String cmd, String data, StringBuilder respContent,
                        StringBuilder verifyContent) {
        // Starts at -1 so the default branch reports failure; handlers that return int are widened
        // into this long.
        long err = -1;
        switch (cmd) {
            case "import":

                err = importApartmentFeeCategoriesAssign(data, respContent);
                break;
            case "add_list":

                err = addListApartmentFeeCategoriesAssign(data, respContent);
                break;
            case "delete":

                err = deleteApartmentFeeCategoriesAssign(data, respContent);
                break;
            case "delete_by_room_id":

                err = deleteApartmentFeeCategoriesAssignByRoomId(data, respContent);
                break;
            case "update":

                err = updateApartmentFeeCategoriesAssign(data, respContent);
                break;
            case "detail":

                err = getApartmentFeeCategoriesAssignById(data, respContent);
                break;
            case "list":

                err = getListApartmentFeeCategoriesAssign(data, respContent);
                break;
            case "list_assign":

                err = getListAssignApartmentFeeCategories(data, respContent);
                break;
            case "search_fee_categories_assign_by_location":

                err = getSearchCategoriesAssignByLocationId(data, respContent);
                break;

            case "search_fee_categories_assign_by_room":

                err = getSearchCategoriesAssignByRoomId(data, respContent);
                break;
            case "search":

                err = getSearchApartmentFeeCategoriesAssign(data, respContent);
                break;
            case "report":

                err = getReportApartmentFeeCategoriesAssign(data, respContent);
                break;
            default:
                // Only this branch passes a message; every handler passes an empty one.
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Lists assignments filtered by is_assign from the apartment_fee_categories_assign object and
     * by location_id and room_id from the rooms object. The six-argument selectAll writes its
     * result as JSON text into jsonContent, which is parsed into a JsonElement so the reply nests
     * it as structure rather than as a quoted string.
     */
    public int getListAssignApartmentFeeCategories(String data, StringBuilder content) {
        int ret = -1;
        try {

            // Fetched on every call; if the factory returns null, the first use throws inside the
            // try and the method replies with failure.
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            StringBuilder jsonContent = new StringBuilder();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String is_assign = JsonParserUtil.getProperties(data, "apartment_fee_categories_assign", "is_assign");
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

            int uid = dao.selectAll(company_id, language_id, is_assign, location_id, room_id, jsonContent);
            if (uid > 0) {
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign_list", element));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.getListAssignApartmentFeeCategories : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Sends the request's apartment_fee_categories_assign_list together with a de-duplicated set
     * of room ids to the model's imports call. On a positive result the reply echoes the list as
     * it was sent, not as stored.
     */
    public long importApartmentFeeCategoriesAssign(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        List<ApartmentFeeCategoriesAssign> list_obj = null;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();

            ApartmentFeeCategoriesAssignReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesAssignReqInfo.class);
            list_obj = reqInfo.getApartmentFeeCategoriesAssignList();

            String company_id = JsonParserUtil.getCompanyId(data);
            String str_room_id = JsonParserUtil.getProperties(data, "apartment_fee_categories_assign", "room_id");
            // Split keeps spaces, so "5, 7" yields "5" and " 7" as different ids, and Java's split
            // drops trailing empty pieces, so "5,7," gives two ids. If the lookup yields null,
            // split throws and the catch reports failure.
            String[] arr_list_id = str_room_id.split("\\,");
            ArrayList arr_room_id = new ArrayList();

            // keep each room id once, in input order
            String list_room_id = "";
            // Example: "5,7,5,9" leaves arr_room_id as [5, 7, 9] and list_room_id as "5,7,9"; the
            // first id is handled on its own so the joined string gets no leading comma.
            for(int i = 0; i< arr_list_id.length; i++) {
                String l = arr_list_id[i];
                if(arr_room_id.size() == 0) {
                    arr_room_id.add(l);
                    list_room_id = l;
                } else {
                    if(!arr_room_id.contains(l)){
                        arr_room_id.add(l);
                        list_room_id += "," + l;
                    }
                }
            }

            // The model receives the same ids in two forms, the joined string and the list.
            uid = dao.imports(company_id, list_room_id, arr_room_id, list_obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.importApartmentFeeCategoriesAssign : " + ex.getMessage(), ex);
        }
        // A positive result with no list in the request still returns code 0, but with an empty
        // body.
        if (list_obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign_list", list_obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Inserts one assignment plus a list, both bound from the same request. The model's positive
     * return is written into the single object as its assign id before the object is echoed, so
     * the reply carries that id. If the request had no single object but the model still returns a
     * positive value, the reply has code 0 and no body.
     */
    public long addListApartmentFeeCategoriesAssign(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ApartmentFeeCategoriesAssign obj = null;
        List<ApartmentFeeCategoriesAssign> list_obj = null;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();

            ApartmentFeeCategoriesAssignReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesAssignReqInfo.class);
            obj = reqInfo.getApartmentFeeCategoriesAssign();
            list_obj = reqInfo.getApartmentFeeCategoriesAssignList();

            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj, list_obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.addListApartmentFeeCategoriesAssign : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            obj.setApartmentFeeCategoryAssignId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Updates one assignment by the id inside it and, on a positive model result, echoes the
     * object as sent rather than reading it back.
     */
    public long updateApartmentFeeCategoriesAssign(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ApartmentFeeCategoriesAssign obj = null;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();

            ApartmentFeeCategoriesAssignReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesAssignReqInfo.class);
            obj = reqInfo.getApartmentFeeCategoriesAssign();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.updateApartmentFeeCategoriesAssign : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Deletes by apartment_fee_category_assign_id, read with parseStringValue rather than
     * getProperties; the reply carries only the result code.
     */
    public int deleteApartmentFeeCategoriesAssign(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_assign", "apartment_fee_category_assign_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.deleteApartmentFeeCategoriesAssign : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Works like delete but passes room_id from the apartment_fee_categories_assign object to
     * deleteByRoomID; the reply again holds only the code.
     */
    public int deleteApartmentFeeCategoriesAssignByRoomId(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            String room_id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_assign", "room_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByRoomID(company_id, room_id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.deleteApartmentFeeCategoriesAssignByRoomId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


    /**
     * selectByID fills the empty obj in place, and obj is sent only when the result is positive,
     * so a miss never returns a partly filled object.
     */
    public int getApartmentFeeCategoriesAssignById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_assign", "apartment_fee_category_assign_id");
            ApartmentFeeCategoriesAssign obj = new ApartmentFeeCategoriesAssign();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.getApartmentFeeCategoriesAssignById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Uses the selectAll overload that fills a List; room_id here comes from the
     * apartment_fee_categories_assign object, not from rooms as in the search and list_assign
     * methods.
     */
    public int getListApartmentFeeCategoriesAssign(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            List<ApartmentFeeCategoriesAssign> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_id = JsonParserUtil.getProperties(data, "apartment_fee_categories_assign", "room_id");

            int uid = dao.selectAll(company_id, language_id, room_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.getListApartmentFeeCategoriesAssign : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Binds the body as an ApartmentServicesUsingReqInfo to get an ApartmentServicesUsing filter,
     * and pulls location_id and room_id from rooms plus apartment_fee_category_id from the
     * assignment object as strings. The model returns JSON text, which is parsed so it nests as
     * structure in the reply.
     */
    public int getSearchCategoriesAssignByLocationId(String data, StringBuilder content) {
        int ret = -1;
        try {

            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            StringBuilder list = new StringBuilder();
            ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
            ApartmentServicesUsing obj = reqInfo.getApartmentServicesUsing();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
            String apartment_fee_category_id = JsonParserUtil.getProperties(data, "apartment_fee_categories_assign", "apartment_fee_category_id");
            int uid = dao.selectAllCategoriesAssignByLocationId(company_id, language_id, location_id, room_id, apartment_fee_category_id, obj, list);
            if (uid > 0) {
                JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign_list", element));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.getSearchCategoriesAssignByLocationId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Binds the same body as two request types, taking both an ApartmentServicesUsing and an
     * ApartmentFeeCategoriesAssign from it, and reads room_id from rooms. The model's JSON text is
     * parsed into the reply as in the location search.
     */
    public int getSearchCategoriesAssignByRoomId(String data, StringBuilder content) {
        int ret = -1;
        try {

            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            StringBuilder list = new StringBuilder();
            ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
            ApartmentServicesUsing obj = reqInfo.getApartmentServicesUsing();
            ApartmentFeeCategoriesAssignReqInfo reqAssignInfo = _gson.fromJson(data, ApartmentFeeCategoriesAssignReqInfo.class);
            ApartmentFeeCategoriesAssign assign = reqAssignInfo.getApartmentFeeCategoriesAssign();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

            int uid = dao.selectAllCategoriesAssignByRoomId(company_id, language_id, room_id, obj, assign, list);
            if (uid > 0) {
                JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_assign_list", element));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.getSearchCategoriesAssignByRoomId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged search: filters come from the bound assignment object, page_size and page_index go to
     * the model as strings, and the model fills both list and page. The reply body is one object
     * holding the list under apartment_fee_categories_assign_list and the paging under page.
     */
    public int getSearchApartmentFeeCategoriesAssign(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            List<ApartmentFeeCategoriesAssign> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            ApartmentFeeCategoriesAssignReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesAssignReqInfo.class);
            ApartmentFeeCategoriesAssign obj = reqInfo.getApartmentFeeCategoriesAssign();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Starts empty; its contents come only from the model call.
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;

                JsonObject json = new JsonObject();
                json.add("apartment_fee_categories_assign_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.getSearchApartmentFeeCategoriesAssign : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged report built like the search, with location_id, room_type_id and room_id read from the
     * rooms object. The last two are copied onto the filter object, while location_id goes to the
     * model as its own argument. If the body has no apartment_fee_categories_assign object, obj is
     * null, the setters throw, and the reply is a failure.
     */
    public int getReportApartmentFeeCategoriesAssign(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentFeeCategoriesAssignModel dao = ApartmentFeeCategoriesAssignModelFactory.getDaoSQL();
            List<ApartmentFeeCategoriesAssign> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            ApartmentFeeCategoriesAssignReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesAssignReqInfo.class);
            ApartmentFeeCategoriesAssign obj = reqInfo.getApartmentFeeCategoriesAssign();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
            obj.setRoomTypeId(room_type_id);
            obj.setRoomId(room_id);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;

                JsonObject json = new JsonObject();
                json.add("apartment_fee_categories_assign_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesAssignHandler.getReportApartmentFeeCategoriesAssign : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
