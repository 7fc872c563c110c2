/*
 * Routes notification-by-app commands to handlers that turn a JSON request string into one call on
 * the SQL-backed model and append a formatted JSON response. process picks the handler by command
 * name. Each handler parses its inputs with Gson or JsonParserUtil, reads the company id (and for
 * reads also the language id), and calls the model. It maps a positive model result to code 0 and
 * everything else, including any caught exception, to -1. Each handler appends exactly one
 * response to the builder it is given, and process then appends a second, code-only response to
 * verifyContent. The class is used through one shared instance and keeps no per-request state.
 */
package com.mitanor.notification_service;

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

public class NotificationByAppHandler {

    /**
     * Lazily created single instance; createLock_ guards its creation so that concurrent first
     * calls build only one.
     */
    private static NotificationByAppHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * One Gson with default settings is shared by all handlers, so JSON keys must match the bean
     * field names exactly.
     */
    private static final Gson _gson = new Gson();

    private NotificationByAppHandler() {
    }

    /**
     * Checks before and again after taking the lock: the first check skips locking once the
     * instance exists, and the second stops a thread that waited on the lock from building
     * another.
     */
    public static NotificationByAppHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new NotificationByAppHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * cmd selects the handler, data is the raw request JSON, respContent receives the full
     * response, and verifyContent receives a response carrying only the result code.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        // Starts at -1 so an unknown command reports failure; each known command overwrites it
        // with its handler's result.
        int err = -1;

        switch (cmd) {
            case "add":
                err = addNotificationByApp(data, respContent);
                break;
            case "add_list":
                err = addListNotificationByApp(data, respContent);
                break;
            case "delete":
                err = deleteNotificationByApp(data, respContent);
                break;
            case "delete_list":
                err = deleteListNotificationByApp(data, respContent);
                break;
            case "delete_by_notification":
                err = deleteNotificationByAppByNotificationId(data, respContent);
                break;
            case "update":
                err = updateNotificationByApp(data, respContent);
                break;
            case "detail":
                err = getNotificationByAppById(data, respContent);
                break;
            case "list":
                err = getListNotificationByApp(data, respContent);
                break;
            case "search":
                err = getSearchNotificationByApp(data, respContent);
                break;
            case "app_search":
                err = getAppSearchNotificationByApp(data, respContent);
                break;
            // Unknown commands get -1 with the message Not support, and so does a differently
            // cased one such as "Add", since the match is case-sensitive; a null cmd throws
            // NullPointerException from the switch itself, outside any handler's catch.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Appended for every command after the handler's own response, so verifyContent always
        // gets exactly one entry.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Inserts the single record under the request's notification_by_app key and, on success,
     * returns it with the new id filled in.
     */
    public int addNotificationByApp(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        NotificationByApp obj = null;
        try {
            // If the factory yields null, the insert below throws NullPointerException, which the
            // catch turns into the -1 response.
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            NotificationByAppReqInfo reqInfo = _gson.fromJson(data, NotificationByAppReqInfo.class);
            obj = reqInfo.getNotificationByApp();

            String company_id = JsonParserUtil.getCompanyId(data);

            // A positive return is taken as the generated id; 0 or below leaves ret at -1.
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.addNotificationByApp : " + ex.getMessage(), ex);
        }
        // The object is echoed only when both parse and insert succeeded; otherwise the response
        // carries just the code, for example -1 with no payload when the request lacked
        // notification_by_app.
        if (obj != null && uid > 0) {
            obj.setNotificationByAppId(uid);
            content.append(CommonService.FormatResponse(ret, "", "notification_by_app", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Inserts every record under notification_by_app_list for one notification id, which is read
     * with getProperties from the notifications and notification_id keys, and echoes the list on
     * success.
     */
    public int addListNotificationByApp(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        List<NotificationByApp> list = null;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            NotificationByAppReqInfo reqInfo = _gson.fromJson(data, NotificationByAppReqInfo.class);
            list = reqInfo.getNotificationByAppList();

            String company_id = JsonParserUtil.getCompanyId(data);
            String notification_id = JsonParserUtil.getProperties(data, "notifications", "notification_id");

            uid = dao.insert(company_id, notification_id, list);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.addListNotificationByApp : " + ex.getMessage(), ex);
        }
        // The echoed list is the request's own list; unlike the single add, this handler sets no
        // ids on its elements.
        if (list != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "notification_by_app_list", list));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Updates the record described by notification_by_app; the int result of updateByID widens
     * into uid, and the request object is echoed unchanged when that result is positive.
     */
    public int updateNotificationByApp(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;

        NotificationByApp obj = null;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            NotificationByAppReqInfo reqInfo = _gson.fromJson(data, NotificationByAppReqInfo.class);
            obj = reqInfo.getNotificationByApp();

            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.updateNotificationByApp : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "notification_by_app", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Deletes one record by the notification_by_app_id found under notification_by_app; the id is
     * passed on as text, so parsing it is left to the model.
     */
    public int deleteNotificationByApp(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_app", "notification_by_app_id");

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.deleteNotificationByApp : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int deleteListNotificationByApp(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            // Reads from the same key as the single delete but hands the value to deleteByListID,
            // so the model decides how that one string names several records.
            String id = JsonParserUtil.parseStringValue(data, "notification_by_app", "notification_by_app_id");

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByListID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.deleteListNotificationByApp : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Deletes by the parent notification_id under notification_by_app instead of by record id.
     */
    public int deleteNotificationByAppByNotificationId(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_app", "notification_id");

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByNotificationID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.deleteNotificationByAppByNotificationId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Loads one record into a fresh object passed to selectByID and, when that call returns a
     * positive value, responds with the object.
     */
    public int getNotificationByAppById(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_app", "notification_by_app_id");

            String language_id = JsonParserUtil.getLanguageId(data);

            NotificationByApp obj = new NotificationByApp();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "notification_by_app", obj));
                // Returning here keeps the fallback append below from adding a second response
                // after the success one; the other read handlers return the same way.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.getNotificationByAppById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Lists records for a notification id read from the notification_by_app and notifications
     * keys, which differ from the keys add_list reads.
     */
    public int getListNotificationByApp(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            List<NotificationByApp> list = new ArrayList<NotificationByApp>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            String notification_id = JsonParserUtil.getProperties(data, "notification_by_app", "notifications");

            int uid = dao.selectAll(company_id, language_id, notification_id, list);
            // A result of 0 does not count as success, so it produces the same -1 code-only
            // response as a failure.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "notification_by_app_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.getListNotificationByApp : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged search filtered by notification id and apply count; page size and index come from the
     * request as strings, and the model fills both the list and the paging info.
     */
    public int getSearchNotificationByApp(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            List<NotificationByApp> list = new ArrayList<NotificationByApp>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            String notification_id = JsonParserUtil.getProperties(data, "notification_by_app", "notification_id");
            String number_of_apply = JsonParserUtil.getProperties(data, "notification_by_app", "number_of_apply");

            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, notification_id, number_of_apply, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // Wraps the rows and the paging data in one object under notification_by_app_list
                // and page, so the caller gets both in a single response.
                JsonObject json = new JsonObject();
                json.add("notification_by_app_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.getSearchNotificationByApp : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged search whose filter is the whole notification_by_app object from the request rather
     * than single fields; its response has the same shape as search.
     */
    public int getAppSearchNotificationByApp(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            List<NotificationByApp> list = new ArrayList<NotificationByApp>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            // If the request has no notification_by_app key, obj is null and is passed to the
            // model as is.
            NotificationByAppReqInfo reqInfo = _gson.fromJson(data, NotificationByAppReqInfo.class);
            NotificationByApp obj = reqInfo.getNotificationByApp();

            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("notification_by_app_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationByAppHandler.getAppSearchNotificationByApp : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
