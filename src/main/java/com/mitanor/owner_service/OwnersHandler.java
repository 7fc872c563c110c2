/*
 * Dispatches owner commands, each a command name plus a JSON request string, to handler methods.
 * Each handler parses the request, calls the SQL owners model from OwnersModelFactory, and appends
 * one formatted response to a caller-supplied StringBuilder. Callers share one instance obtained
 * through getInstance, and handlers keep no per-request state in fields. Every handler returns 0
 * on success and a non-zero code otherwise, and process copies that code into a second builder.
 * List and search handlers get rows from the model as JSON text, parse it into a JsonElement and
 * embed it under "owners_list", adding a "page" object when the request is paged.
 */
package com.mitanor.owner_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.room_service.Rooms;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class OwnersHandler {

    /**
     * Lazily created shared instance; getInstance sets it once and nothing resets it.
     */
    private static OwnersHandler _instance = null;
    /**
     * Serializes creation of _instance so that two threads racing on the first call do not each
     * construct a handler.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class; every handler logs caught exceptions here, with its
     * own method name as a prefix.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all handlers, both to read OwnersReqInfo from requests and to turn
     * results into JSON trees; a Gson instance can be used from several threads.
     */
    private static final Gson _gson = new Gson();

    /**
     * Private so that handlers are obtained only through getInstance.
     */
    private OwnersHandler() {
    }

    /**
     * The unlocked first check skips the lock once the instance exists; the second check under the
     * lock stops a thread that waited on the lock from replacing the instance another thread just
     * created.
     */
    public static OwnersHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new OwnersHandler();
                }
            } finally {
                // Unlocking in finally means an exception in the constructor cannot leave the lock
                // held and block later callers.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Matches cmd exactly and case-sensitively; a null cmd makes the String switch throw
     * NullPointerException before anything is appended. Known commands write their own response
     * into respContent, so only the default branch writes there here. For example, "delete" on a
     * room tied to a leasing contract yields -2 in both respContent and verifyContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for unknown commands, so both the "Not support" response and the verify entry
        // carry -1.
        long err = -1;
        // Handlers return int or long; err is long so that the long code from updateOwners fits
        // without narrowing.
        switch (cmd) {
            case "add":
                err = addOwners(data, respContent);
                break;

            case "update":
                err = updateOwners(data, respContent);
                break;

            case "delete":
                err = deleteOwners(data, respContent);
                break;

            case "detail_by_identity_number":
                err = getOwnersByIdentityNumbers(data, respContent);
                break;
            case "detail_by_phone":
                err = getOwnersByPhoneNumbers(data, respContent);
                break;

            case "detail":
                err = getOwnersById(data, respContent);
                break;
            case "list":
                err = getListOwners(data, respContent);
                break;
            case "detail_by_customers":
                err = getOwnersByCustomers(data, respContent);
                break;
            case "list_mitanor_customer":
                err = getListOwnersByMitanorCustomers(data, respContent);
                break;
            case "search":
                err = getSearchListOwners(data, respContent);
                break;
            case "search_notification":
                err = getSearchListOwnersNotification(data, respContent);
                break;
            case "owners_transaction_report":
                err = getOwnersTransactionReport(data, respContent);
                break;
            case "report":
                err = getOwnersListReport(data, respContent);
                break;
            case "all_owner":
                err = getAllListOwners(data, respContent);
                break;
            case "owners_default_by_room_id":
                err = getOwnersDefaultByRoomId(data, respContent);
                break;
            case "list_owners_by_room_id":
                err = getAllOwnersByRoomId(data, respContent);
                break;
            case "owners_default_by_location_id":
                err = getOwnersDefaultByLocationId(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Appended for every command, unknown ones included; for known commands it repeats only
        // the code, with empty fields, that the handler already placed in respContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Reads "rooms" and "owners" from the request and inserts the owner against that room within
     * the caller's company. On success it echoes the owners object taken from the request. If
     * "rooms" is missing, rooms is null and getRoomId throws; the exception is logged and the
     * caller gets -1.
     */
    public int addOwners(String data, StringBuilder content) {

        long uid = 0;
        int ret = -1;
        Rooms rooms = null;
        Owners owners = null;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            rooms = reqInfo.getRooms();
            owners = reqInfo.getOwners();

            String company_id = JsonParserUtil.getCompanyId(data);
            // The numeric room id becomes text because the model takes ids as strings. A return of
            // 0 or less from insert counts as failure and leaves ret at -1.
            uid = dao.insert(company_id, String.valueOf(rooms.getRoomId()), owners);
            if (uid > 0) {
                ret = 0;
                // Returning here keeps the failure response at the end from also being appended.
                // Every handler follows this pattern, so respContent receives exactly one response
                // per call.
                content.append(CommonService.FormatResponse(ret, "owners", owners));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.addOwners : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Same request shape and model flow as addOwners, but the model call is updateByID and the
     * return type is long.
     */
    public long updateOwners(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0;
        Rooms rooms = null;
        Owners owners = null;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            rooms = reqInfo.getRooms();
            owners = reqInfo.getOwners();

            String company_id = JsonParserUtil.getCompanyId(data);
            // The owner fields come from "owners", scoped by company id and the room id taken from
            // "rooms".
            uid = dao.updateByID(company_id, String.valueOf(rooms.getRoomId()), owners);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "owners", owners));
                return ret;
            } else {
                // Unlike the other handlers, a negative result from updateByID is passed back
                // unchanged as the response code, so callers may see a DAO-specific negative value
                // instead of -1. A result of 0 or an exception yields -1 here.
                ret = uid < 0 ? uid : -1;
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.updateOwners : " + ex.getMessage(), ex);
        }

        // Reached only when an exception is thrown, because both branches above return; ret is
        // still -1 at that point.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Room and owner ids are read as plain strings rather than through OwnersReqInfo. A positive
     * model result maps to 0. A result of -2 passes through with a message about an owner leasing
     * contract. Any other result gives -1.
     */
    public int deleteOwners(String data, StringBuilder content) {

        int ret = -1;

        try {

            int uid = -1;

            OwnersModel dao = OwnersModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String room_id = JsonParserUtil.parseStringValue(data, "rooms", "room_id");
            String owner_id = JsonParserUtil.getProperties(data, "owners", "owner_id");

            // Checking null before equals keeps a missing owner_id from throwing and treats a
            // missing id the same as an empty one. In both cases the two-argument deleteByID
            // overload runs with only company and room.
            if (owner_id != null && !owner_id.equals("")) {
                uid = dao.deleteByID(company_id, room_id, owner_id);
            } else {
                uid = dao.deleteByID(company_id, room_id);
            }
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            } else if (uid == -2) {
                ret = -2;            /// this room is exist in owner leasing contract. 
                content.append(CommonService.FormatResponse(ret, "this room is exist in owner leasing contract. ", ""));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("OwnersHandler.deleteOwners : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Despite the "detail" command name, the lookup key is the room id from "rooms.room_id". The
     * model fills the empty Rooms instance and writes the owners as JSON text into jsonOwner. The
     * response is an object holding both under "rooms" and "owners_list".
     */
    public int getOwnersById(String data, StringBuilder content) {

        int ret = -1;

        try {

            OwnersModel dao = OwnersModelFactory.getDaoSQL();

            String room_id = JsonParserUtil.parseStringValue(data, "rooms", "room_id");
            Rooms room = new Rooms();

            StringBuilder jsonOwner = new StringBuilder();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, room_id, room, jsonOwner);
            if (uid > 0) {
                ret = 0;
                // Parsing the text back into a JsonElement embeds the owners as nested JSON rather
                // than as one escaped string. Malformed text throws here and ends as -1.
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonOwner.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("rooms", _gson.toJsonTree(room));
                json.add("owners_list", _gson.toJsonTree(element));
                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }

        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * select owners by phone
     */
    public int getOwnersByPhoneNumbers(String data, StringBuilder content) {

        int ret = -1;

        try {

            OwnersModel dao = OwnersModelFactory.getDaoSQL();

            String phone = JsonParserUtil.parseStringValue(data, "owners", "phone");

            Owners owners = new Owners();
            owners.setPhone(phone);
            String company_id = JsonParserUtil.getCompanyId(data);
            long uid = dao.getOwnersByPhoneNumbers(company_id, owners, "", "");
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "owners", owners));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersByPhoneNumbers: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Takes "customers.cell_phone" and sets it as the owner's phone, so a customer is matched to
     * owners by phone number. The result is returned under "owners" through the same filled Owners
     * instance.
     */
    public int getOwnersByCustomers(String data, StringBuilder content) {

        int ret = -1;

        try {

            OwnersModel dao = OwnersModelFactory.getDaoSQL();

            String cell_phone = JsonParserUtil.parseStringValue(data, "customers", "cell_phone");

            Owners owners = new Owners();
            owners.setPhone(cell_phone);
            String company_id = JsonParserUtil.getCompanyId(data);
            long uid = dao.selectByCustomers(company_id, owners);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "owners", owners));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersByCustomers: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * select owners by identity number
     */
    public int getOwnersByIdentityNumbers(String data, StringBuilder content) {

        int ret = -1;

        try {

            OwnersModel dao = OwnersModelFactory.getDaoSQL();

            String identity_number = JsonParserUtil.parseStringValue(data, "owners", "identity_number");

            Owners owners = new Owners();
            owners.setIdentityNumber(identity_number);

            String company_id = JsonParserUtil.getCompanyId(data);

            long uid = dao.getOwnersByIdentityNumbers(company_id, owners);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "owners", owners));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersByIdentityNumbers: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The whole request is deserialized so that the model receives the full Rooms object rather
     * than just an id; a request without "rooms" passes null on to the model. On success the JSON
     * text from the model is returned under "owners_list" alone, without paging.
     */
    public int getOwnersDefaultByRoomId(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            StringBuilder jsonContent = new StringBuilder();

            Rooms rooms = null;

            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            rooms = reqInfo.getRooms();

            int uid = dao.selectDefaultByRoomId(company_id, rooms, jsonContent);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "owners_list", element));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersDefaultByRoomId : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Same flow and response shape as getOwnersDefaultByRoomId; only the model call,
     * selectAllOwnerByRoomId, differs.
     */
    public int getAllOwnersByRoomId(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            StringBuilder jsonContent = new StringBuilder();

            Rooms rooms = null;

            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            rooms = reqInfo.getRooms();

            int uid = dao.selectAllOwnerByRoomId(company_id, rooms, jsonContent);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "owners_list", element));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getAllOwnersByRoomId : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Location and room ids are read as separate strings from "rooms", and page_size and
     * page_index are passed to the model as text. The model fills both jsonContent and page, and
     * the response carries them as "owners_list" and "page".
     */
    public int getOwnersDefaultByLocationId(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Starts empty; whatever the model sets on it is serialized as "page" in the response.
            PagingInfo page = new PagingInfo();
            StringBuilder jsonContent = new StringBuilder();

            int uid = dao.selectDefaultByLocationId(company_id, language_id, location_id, room_id, page_size, page_index, jsonContent, page);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("owners_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersDefaultByLocationId : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * select all owners
     */
    public int getAllListOwners(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            StringBuilder jsonContent = new StringBuilder();

            Rooms rooms = null;

            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            rooms = reqInfo.getRooms();

            int uid = dao.selectAllOwner(company_id, rooms, jsonContent);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "owners_list", element));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getAllListOwners : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Handles the "list" command and mirrors getAllListOwners, calling selectAllDefault with the
     * request's rooms.
     */
    public int getListOwners(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            StringBuilder jsonContent = new StringBuilder();

            Rooms rooms = null;

            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            rooms = reqInfo.getRooms();

            int uid = dao.selectAllDefault(company_id, rooms, jsonContent);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "owners_list", element));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getListOwners : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * paged owners search for customers
     */
    public int getListOwnersByMitanorCustomers(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            StringBuilder jsonContent = new StringBuilder();

            Owners owners = null;

            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            owners = reqInfo.getOwners();

            int uid = dao.selectSearchByMitanorCustomers(company_id, language_id, owners, page_size, page_index, jsonContent, page);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("owners_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getListOwnersByMitanorCustomers : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * paged owners search by owner and room filters
     */
    public int getSearchListOwners(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            StringBuilder jsonContent = new StringBuilder();
            Owners owners = null;
            Rooms rooms = null;
            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            owners = reqInfo.getOwners();
            rooms = reqInfo.getRooms();
            int uid = dao.selectSearchAll(company_id, language_id, owners, rooms, page_size, page_index, jsonContent, page);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("owners_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getSearchListOwners : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * paged owners search for notifications, limited to the given room ids
     */
    public int getSearchListOwnersNotification(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String list_room_id = JsonParserUtil.getProperties(data, "owner_rooms", "list_room_id");
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            StringBuilder jsonContent = new StringBuilder();
            Owners owners = null;
            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            owners = reqInfo.getOwners();
            int uid = dao.selectSearchAllNotification(company_id, language_id, owners, list_room_id, page_size, page_index, jsonContent, page);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("owners_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getSearchListOwnersNotification : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * paged owners list report filtered by location, room type and room
     */
    public int getOwnersListReport(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            StringBuilder jsonContent = new StringBuilder();
            Rooms rooms = new Rooms();

            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            Owners owners = reqInfo.getOwners();

            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            // room_type_id and room_id arrive as text and are converted to the numeric types that
            // the Rooms setters take.
            rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
            rooms.setRoomId(UtilityConvert.ConvertLong(room_id));
            int uid = dao.selectOwnersListReport(company_id, language_id, owners, rooms, location_id, page_size, page_index, jsonContent, page);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("owners_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersListReport : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * paged owners transaction report
     */
    public int getOwnersTransactionReport(String data, StringBuilder content) {

        int ret = -1;
        try {
            OwnersModel dao = OwnersModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            StringBuilder jsonContent = new StringBuilder();

            Owners owners = null;
            OwnersReqInfo reqInfo = _gson.fromJson(data, OwnersReqInfo.class);
            owners = reqInfo.getOwners();

            int uid = dao.selectOwnersTransactionReport(company_id, language_id, owners, page_size, page_index, jsonContent, page);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("owners_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }
        } catch (Exception ex) {
            logger.error("OwnersHandler.getOwnersTransactionReport : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

}
