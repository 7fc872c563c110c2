/*
 * Dispatches SMS-notification commands: process maps a command string to one handler method. Each
 * method parses the JSON request, gets the SQL data object from NotificationBySmsModelFactory and
 * calls it with the company id read from the request. Each then appends one formatted response to
 * the caller's builder. A method returns 0 when the data layer gives a value above zero and -1
 * otherwise; any exception, including one from a null data object, is logged and becomes -1. The
 * handler is a lazily created singleton with no per-request state.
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

public class NotificationBySmsHandler {
    /**
     * volatile makes the fully built instance visible to threads that take the unlocked fast path
     * in getInstance.
     */
    private static volatile NotificationBySmsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    private NotificationBySmsHandler() {
    }

    public static NotificationBySmsHandler getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check, made under the lock, stops two threads that both saw null from each
        // creating an instance.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new NotificationBySmsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Shared by all calls; a Gson instance keeps no per-call state and can be used from several
     * threads at once.
     */
    private static final Gson _gson = new Gson();

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unknown command, so both the default branch and the verify output report
        // failure.
        int err = -1;
        // A null cmd makes this String switch throw NullPointerException before any response is
        // written.
        switch (cmd) {
            case "add":
                err = addNotificationBySms(data, respContent);
                break;
            case "add_list":
                err = addListNotificationBySms(data, respContent);
                break;
            case "delete":
                err = deleteNotificationBySms(data, respContent);
                break;
            case "delete_list":
                err = deleteListNotificationBySms(data, respContent);
                break;
            case "delete_by_notification":
                err = deleteNotificationBySmsByNotificationId(data, respContent);
                break;
            case "update":
                err = updateNotificationBySms(data, respContent);
                break;
            case "detail":
                err = getNotificationBySmsById(data, respContent);
                break;
            case "list":
                err = getListNotificationBySms(data, respContent);
                break;
            case "search":
                err = getSearchNotificationBySms(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
        }
        // Runs after every branch, including the default, and writes a code-only response that
        // mirrors err.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Inserts one record from the request's single-record part and, on success, echoes it back
     * with the key the insert returned.
     */
    public int addNotificationBySms(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        NotificationBySms obj = null;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            NotificationBySmsReqInfo reqInfo = _gson.fromJson(data, NotificationBySmsReqInfo.class);
            obj = reqInfo.getNotificationBySms();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            // A key above zero is the only success signal; an insert returning 0 or less is
            // reported as failure.
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.addNotificationBySms : " + ex.getMessage(), ex);
        }

        // obj can be non-null while uid is 0, when the insert throws or returns 0. Checking both
        // stops a failed insert from echoing a record with no key: for example, a thrown insert
        // leaves uid 0 and ret -1, so only the bare code is sent.
        if (obj != null && uid > 0) {
            obj.setNotificationBySmsId(uid);
            content.append(CommonService.FormatResponse(ret, "", "notification_by_sms", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Inserts a list of records in one call. The notification id is read from the request's
     * notifications object, not from notification_by_sms as in the list and search commands.
     */
    public int addListNotificationBySms(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        List<NotificationBySms> list = null;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            NotificationBySmsReqInfo reqInfo = _gson.fromJson(data, NotificationBySmsReqInfo.class);
            list = reqInfo.getNotificationBySmsList();
            String company_id = JsonParserUtil.getCompanyId(data);
            String notification_id = JsonParserUtil.getProperties(data, "notifications", "notification_id");
            uid = dao.insert(company_id, notification_id, list);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.addListNotificationBySms : " + ex.getMessage(), ex);
        }

        // The list is echoed as parsed; unlike the single add, this method sets no generated keys
        // on its items.
        if (list != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "notification_by_sms_list", list));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Updates using the id inside the request record and echoes that record as parsed; nothing is
     * read back from the store.
     */
    public int updateNotificationBySms(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        NotificationBySms obj = null;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            NotificationBySmsReqInfo reqInfo = _gson.fromJson(data, NotificationBySmsReqInfo.class);
            obj = reqInfo.getNotificationBySms();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.updateNotificationBySms : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "notification_by_sms", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads the id as a string from notification_by_sms.notification_by_sms_id and leaves any
     * parsing to the data layer.
     */
    public int deleteNotificationBySms(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_sms", "notification_by_sms_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.deleteNotificationBySms : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Deletes by the parent notification id, read from the same notification_by_sms object; a
     * data-layer return of 0 is reported as -1.
     */
    public int deleteNotificationBySmsByNotificationId(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_sms", "notification_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByNotificationID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.deleteNotificationBySmsByNotificationId : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Reads the same key as the single delete but passes the string unchanged to deleteByListID,
     * which decides how the value names several records.
     */
    public int deleteListNotificationBySms(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_sms", "notification_by_sms_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByListID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.deleteListNotificationBySms : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The empty obj is passed in for the data layer to fill, and it is sent back only when
     * selectByID returns above zero.
     */
    public int getNotificationBySmsById(String data, StringBuilder content) {
        int ret = -1;
        try {

            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_sms", "notification_by_sms_id");
            NotificationBySms obj = new NotificationBySms();
            String language_id = JsonParserUtil.getLanguageId(data);
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "notification_by_sms", obj));
                // Returning here stops the shared failure append below from adding a second
                // response.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.getNotificationBySmsById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListNotificationBySms(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            List<NotificationBySms> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // The company, language and notification ids go to selectAll as the strings read from
            // the request, without parsing.
            String notification_id = JsonParserUtil.getProperties(data, "notification_by_sms", "notification_id");
            int uid = dao.selectAll(company_id, language_id, notification_id, list);
            // Any result not above zero, and any exception, falls through to the bare -1 response.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "notification_by_sms_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.getListNotificationBySms : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSearchNotificationBySms(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationBySmsModel dao = NotificationBySmsModelFactory.getDaoSQL();
            List<NotificationBySms> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String notification_id = JsonParserUtil.getProperties(data, "notification_by_sms", "notification_id");
            String number_of_apply = JsonParserUtil.getProperties(data, "notification_by_sms", "number_of_apply");
            // Page size and index are passed as strings; the data layer fills page with the paging
            // details that are sent back beside the list.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, notification_id, number_of_apply, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // The list and page go into one JsonObject so the response carries both keys,
                // notification_by_sms_list and page, instead of the single named payload the other
                // commands send.
                JsonObject json = new JsonObject();
                json.add("notification_by_sms_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsHandler.getSearchNotificationBySms : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
