/*
 * Routes room-contact commands to handler methods that each parse a JSON request body, call the
 * SQL data-access object and write one formatted response. process picks the method by the command
 * string. Each method either decodes the body with Gson into RoomContactsReqInfo or reads single
 * fields with JsonParserUtil, and takes the company id (often also the language id) from the same
 * body. A method returns 0 only when the DAO result is positive and -1 otherwise; it catches and
 * logs exceptions instead of throwing. Add, import, update and delete also write an audit entry
 * through LogDataBaseCommon.
 */
package com.mitanor.room_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.customer_service.CustomerSetupApp;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton handler with no per-request state: every method works only on its arguments, plus the
 * shared logger and Gson instance.
 */
public class RoomContactsHandler {

    /**
     * Created lazily by getInstance and reused for the life of the class.
     */
    private static RoomContactsHandler _instance = null;
    /**
     * Guards creation of the single instance in getInstance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by every call, both to decode request bodies and to build response JSON
     * trees.
     */
    private static final Gson _gson = new Gson();

    /**
     * Private, so getInstance is the only way to obtain a handler.
     */
    private RoomContactsHandler() {
    }

    public static RoomContactsHandler getInstance() {
        // This first check skips the lock once the instance exists, so later calls never contend
        // for it.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Checked again under the lock: two threads that both saw null before locking
                // still create only one handler.
                if (_instance == null) {
                    _instance = new RoomContactsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * respContent receives the full response, including any payload, and verifyContent receives
     * only the result code. For example, a successful "delete" sets err to 0, while an unknown
     * command such as "rename" leaves err at -1.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for unknown commands, and the default branch reports it as "Not support".
        long err = -1;
        switch (cmd) {
            case "add":
                err = addRoomContacts(data, respContent);
                break;
            case "add_list":
                err = addListRoomContacts(data, respContent);
                break;
            case "delete":
                err = deleteRoomContacts(data, respContent);
                break;
            case "update":
                err = updateRoomContacts(data, respContent);
                break;
            case "update_unit_contacts":
                err = updateCustomersToRoomContactsAfterSetupApp(data, respContent);
                break;
            case "update_app_setting":
                err = updateAppSettingRoomContacts(data, respContent);
                break;
            case "update_notifications":
                err = updateNotificationRoomContacts(data, respContent);
                break;
            case "update_default_room_id":
                err = updateDefaultRoomRoomContacts(data, respContent);
                break;
            case "detail":
                err = getRoomContactsById(data, respContent);
                break;
            case "list":
                err = getListRoomContacts(data, respContent);
                break;
            case "list_pro_transfer":
                err = getListRoomContactsProTransfer(data, respContent);
                break;
            case "list_by_customers":
                err = getListRoomContactsByCustomers(data, respContent);
                break;
            case "search":
                err = getSearchRoomContacts(data, respContent);
                break;
            case "search_notification":
                err = getSearchRoomContactsNotification(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Appended after every command, including unsupported ones, so the caller always gets a
        // code-only response here.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Inserts one contact from the request's "room_contacts" object. On success it returns 0 and
     * echoes the object with its new id.
     */
    public long addRoomContacts(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        RoomContacts obj = null;
        try {

            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            obj = reqInfo.getRoomContacts();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The DAO returns the new row id. Any positive value counts as success: an id of 42
            // becomes the contact's room_contact_id in both the audit entry and the response.
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                obj.setRoomContactId(uid);
                // Audit entry for the insert, attributed to the request's creator, with null where
                // update passes the prior row.
                LogDataBaseCommon.getInstance().logDataObject(company_id, 
                        "add", obj.getCreatedById(), obj.getCreatedByName(),"room_contacts", "pms",null, obj);
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomContactsHandler.addRoomContacts : " + ex.getMessage(), ex);
        }

        // Tests uid, not ret. If the audit call throws after a successful insert, the response
        // still carries the object, but with code -1.
        if (obj != null && uid > 0) {
            obj.setRoomContactId(uid);
            content.append(CommonService.FormatResponse(ret, "", "room_contacts", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Bulk insert of the "room_contacts_list" array, logged under the action "import".
     */
    public long addListRoomContacts(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        List<RoomContacts> list = null;
        try {
            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            list = reqInfo.getRoomContactsList();
            String company_id = JsonParserUtil.getCompanyId(data);

            // Only a positive result from the list insert counts as success. The response then
            // echoes the list as it was sent.
            uid = dao.insert(company_id, list);
            if (uid > 0) {
                // The whole import is attributed to the creator fields of the first element. The
                // full list is logged as the new value.
                RoomContacts obj = list.get(0);
                LogDataBaseCommon.getInstance().logDataObject(company_id, 
                        "import", obj.getCreatedById(), obj.getCreatedByName(),"room_contacts_list", "pms",null, list);
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomContactsHandler.addListRoomContacts : " + ex.getMessage(), ex);
        }

        if (list != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "room_contacts_list", list));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Loads the stored row into old_obj before updating, so the audit entry can record both the
     * before and after states.
     */
    public long updateRoomContacts(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        RoomContacts obj = null;
        RoomContacts old_obj = new RoomContacts();
        try {

            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            obj = reqInfo.getRoomContacts();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            // If no row matches the id, selectByID returns a non-positive value and the update is
            // skipped. If the request has no room_contacts, obj is null, and the exception this
            // throws is caught and reported as -1.
            uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomContactId()), old_obj);
            if(uid > 0 ) {
                // Overwrites uid with the update result, so the object is echoed only when the
                // update itself succeeded, not merely the lookup.
                uid = dao.updateByID(company_id, obj);
                if (uid > 0) {
                    LogDataBaseCommon.getInstance().logDataObject(company_id, 
                        "update", obj.getCreatedById(), obj.getCreatedByName(),"room_contacts", "pms",old_obj, obj);
                    ret = 0;
                }
            }
        } catch (Exception ex) {
            logger.error("RoomContactsHandler.updateRoomContacts : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "room_contacts", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Passes only the contact's cell phone and customer id to the DAO. The response carries no
     * payload, and no audit entry is written.
     */
    public long updateCustomersToRoomContactsAfterSetupApp(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        RoomContacts obj = null;
        try {

            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            obj = reqInfo.getRoomContacts();
            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.updateCustomersToRoomContactsAfterSetupApp(company_id, obj.getCellPhone(), obj.getCustomerId());
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomContactsHandler.updateCustomersToRoomContactsAfterSetupApp : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public long updateAppSettingRoomContacts(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        RoomContacts obj = null;
        try {

            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            obj = reqInfo.getRoomContacts();
            String company_id = JsonParserUtil.getCompanyId(data);
            // app_id comes from the request's separate "app" object, not from room_contacts.
            String app_id = JsonParserUtil.parseStringValue(data,"app","app_id");

            // Like the notification and default-room updates below: one DAO call, a code-only
            // response and no audit entry.
            uid = dao.updateAppSettingByID(company_id, app_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomContactsHandler.updateAppSettingRoomContacts : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public long updateNotificationRoomContacts(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        RoomContacts obj = null;
        try {

            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            obj = reqInfo.getRoomContacts();
            String company_id = JsonParserUtil.getCompanyId(data);
            String app_id = JsonParserUtil.parseStringValue(data,"app","app_id");

            // Same flow as the app-setting update, but it calls the notification-specific DAO
            // method.
            uid = dao.updateNotificationByID(company_id, app_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomContactsHandler.updateNotificationRoomContacts : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public long updateDefaultRoomRoomContacts(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        RoomContacts obj = null;
        try {

            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            obj = reqInfo.getRoomContacts();
            String company_id = JsonParserUtil.getCompanyId(data);
            String app_id = JsonParserUtil.parseStringValue(data,"app","app_id");

            // Same flow again, calling the DAO method for the default room.
            uid = dao.updateRoomDefaultByID(company_id, app_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomContactsHandler.updateDefaultRoomRoomContacts : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Deletes by room_contact_id alone. The other fields of the request object are used only for
     * the audit entry.
     */
    public int deleteRoomContacts(String data, StringBuilder content) {
        int ret = -1;
        RoomContacts obj = null;
        try {
            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);

            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            obj = reqInfo.getRoomContacts();

            
            // The numeric id is passed as text, e.g. 42 becomes "42".
            int uid = dao.deleteByID(company_id, String.valueOf(obj.getRoomContactId()));
            if (uid > 0) {
                // Logs the request object as sent, not a row read back from storage.
                LogDataBaseCommon.getInstance().logDataObject(company_id, 
                    "delete", obj.getCreatedById(), obj.getCreatedByName(),"room_contacts", "pms",null, obj);
                ret = 0;                
            }

        } catch (Exception ex) {
            logger.error("RoomContactsHandler.deleteRoomContacts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Fetches one contact. The id is read as a raw string from room_contacts.room_contact_id
     * rather than through Gson decoding.
     */
    public int getRoomContactsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "room_contacts", "room_contact_id");
            RoomContacts obj = new RoomContacts();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id,language_id, id, obj);
            // The early return below keeps the fallback empty response from also being appended.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_contacts", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomContactsHandler.getRoomContactsById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    
    /**
     * Lists contacts for a room and fee category. Both filters are read from the
     * "apartment_fee_pro_trans_history" object, not from room_contacts.
     */
    public int getListRoomContactsProTransfer(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            List<RoomContacts> list = new ArrayList<RoomContacts>();

            String apartment_fee_category_id = JsonParserUtil.getProperties(data, "apartment_fee_pro_trans_history", "apartment_fee_category_id");
            String room_id = JsonParserUtil.getProperties(data, "apartment_fee_pro_trans_history", "room_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            // Uses the overload that takes room_id and apartment_fee_category_id and fills the
            // caller's list.
            int uid = dao.selectAll(company_id,language_id,room_id,apartment_fee_category_id,list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_contacts_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomContactsHandler.getListRoomContactsProTransfer : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListRoomContacts(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            List<RoomContacts> list = new ArrayList<RoomContacts>();

            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            // The decoded room_contacts object is handed to the DAO as the filter. It is null when
            // the request lacks that key.
            RoomContacts obj = reqInfo.getRoomContacts();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            int uid = dao.selectAll(company_id,language_id,obj,list);
            // Any non-positive DAO result, not only an exception, produces -1 with an empty
            // payload.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_contacts_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomContactsHandler.getListRoomContacts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Looks up a customer's rooms using identity fields from the "customers" object and app_id
     * from the "app" object. The response returns three results built by the DAO.
     */
    public int getListRoomContactsByCustomers(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            CustomerSetupApp setting = new CustomerSetupApp();

            List<RoomContacts> list_room = new ArrayList<RoomContacts>();
            CoreConfigData coreconfigdata = new CoreConfigData();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String customer_id = JsonParserUtil.parseStringValue(data, "customers", "customer_id");
            String customer_name = JsonParserUtil.parseStringValue(data, "customers", "customer_name");
            String cell_phone = JsonParserUtil.parseStringValue(data, "customers", "cell_phone");
            String app_id = JsonParserUtil.parseStringValue(data,"app","app_id");
            String currency_code = JsonParserUtil.parseStringValue(data, "customers", "currency_code");

            // Seeds the setup object with the request's currency and language and with
            // notifications at 0. The DAO receives it together with the empty room list and config
            // object, and whatever they hold afterwards is serialized.
            setting.setCurrencyCode(currency_code);
            setting.setLanguageId(language_id);
            setting.setNotifications(0);

            int uid = dao.selectAllRoom(company_id, language_id, customer_id, customer_name, cell_phone, app_id, setting, list_room, coreconfigdata);
            if (uid > 0) {
                ret = 0;
                // The response nests the three trees under the keys customer_setup_app,
                // room_contacts_list and core_config_data.
                JsonObject json = new JsonObject();
                json.add("customer_setup_app", _gson.toJsonTree(setting));
                json.add("room_contacts_list", _gson.toJsonTree(list_room));
                json.add("core_config_data", _gson.toJsonTree(coreconfigdata));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomContactsHandler.getListRoomContactsByCustomers : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSearchRoomContacts(String data, StringBuilder content) {
        int ret = -1;
        try {

            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            List<RoomContacts> list = new ArrayList<RoomContacts>();

            String company_id = JsonParserUtil.getCompanyId(data);
            
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            RoomContacts obj = reqInfo.getRoomContacts();
            
            // list_room_id is read as raw text and passed through unparsed, alongside the decoded
            // filter object.
            String list_room_id = JsonParserUtil.getProperties(data, "room_contacts", "list_room_id");
            String language_id = JsonParserUtil.getLanguageId(data);
            // The page size and index stay strings and are interpreted by the DAO.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            // Filled in by the DAO and returned under "page" together with the result list.
            PagingInfo page = new PagingInfo();
      
            int uid = dao.selectAll(company_id, language_id, obj,list_room_id, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("room_contacts_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomContactsHandler.getSearchRoomContacts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    
    
    /**
     * Paged notification search. Unlike getSearchRoomContacts, the DAO returns the list as JSON
     * text in jsonContent rather than as objects.
     */
    public int getSearchRoomContactsNotification(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomContactsModel dao = RoomContactsModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String list_room_id = JsonParserUtil.getProperties(data, "room_contacts", "list_room_id");
            
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            
            StringBuilder jsonContent = new StringBuilder();
            RoomContactsReqInfo reqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
            RoomContacts obj = reqInfo.getRoomContacts();
           
            int uid = dao.selectSearchAllNotification(company_id, language_id,obj,list_room_id,page_size, page_index, jsonContent, page);
            if (uid > 0) {
                ret = 0;
                // the DAO returns the list already serialized as JSON text
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                // Parsing the text first lets the list nest as real JSON instead of being embedded
                // as a quoted string.
                json.add("room_contacts_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomContactsHandler.getSearchRoomContactsNotification : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
