/*
 * Routes a command name and its JSON payload to one of nine operations on email-notification
 * records. Each operation reads fields such as the company id from the payload, calls the
 * SQL-backed model and appends a formatted response to the caller's buffer. Each operation returns
 * 0 on success and -1 otherwise, and process copies that code into a second buffer. Exceptions are
 * logged and turned into -1 rather than thrown. One lazily created instance is shared, and it
 * keeps no per-request state: only a lock, a logger and a static Gson.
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

public class NotificationByEmailHandler {
    /**
     * Used only while the single instance is being created; once _instance is set, getInstance
     * returns without taking it.
     */
    private final static Lock createLock_ = new ReentrantLock();
    private static NotificationByEmailHandler _instance = null;
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * One static Gson serves every request, both to parse request bodies into
     * NotificationByEmailReqInfo and to build the tree for search responses.
     */
    private final static Gson _gson = new Gson();

    private NotificationByEmailHandler() {
    }

    /**
     * The outer null check skips the lock after creation. The inner check stops two threads that
     * both saw null from each building an instance.
     */
    public static NotificationByEmailHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new NotificationByEmailHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * err starts at -1, so unknown commands report -1 in verifyContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        // A null cmd makes the String switch throw NullPointerException before either buffer is
        // written.
        switch (cmd) {
            case "add":
                err = addNotificationByEmail(data, respContent);
                break;
            case "add_list":
                err = addListNotificationByEmail(data, respContent);
                break;
            case "delete":
                err = deleteNotificationByEmail(data, respContent);
                break;
            case "delete_list":
                err = deleteListNotificationByEmail(data, respContent);
                break;
            case "delete_by_notification":
                err = deleteNotificationByEmailByNotificationId(data, respContent);
                break;
            case "update":
                err = updateNotificationByEmail(data, respContent);
                break;
            case "detail":
                err = getNotificationByEmailById(data, respContent);
                break;
            case "list":
                err = getListNotificationByEmail(data, respContent);
                break;
            case "search":
                err = getSearchNotificationByEmail(data, respContent);
                break;
            default:
                // An unknown command leaves err at -1, so both buffers report -1, and respContent
                // also carries the "Not support" message.
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Runs for every command, so verifyContent always gets one entry.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Parses the whole payload into NotificationByEmailReqInfo and inserts its single record under
     * the payload's company id. A positive return value counts as success and is treated as the
     * new record's id.
     */
    public int addNotificationByEmail(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        NotificationByEmail obj = null;

        try {
            // If getDaoSQL returns null, the insert call below throws, and the catch leaves ret at
            // -1.
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            NotificationByEmailReqInfo reqInfo = _gson.fromJson(data, NotificationByEmailReqInfo.class);
            obj = reqInfo.getNotificationByEmail();
            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.insert(company_id, obj);

            // For example, an insert returning 42 gives ret 0, while a return of 0 or less keeps
            // ret at -1.
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            // Catching Exception also covers Gson parse errors and null values in the payload. The
            // stack trace is logged, and the code below still appends a response.
            logger.error("NotificationByEmailHandler.addNotificationByEmail : " + ex.getMessage(), ex);
        }

        // The record is echoed only when it was parsed and the insert gave a positive id. Writing
        // the id back means the client receives it, for example notification_by_email_id 42.
        if (obj != null && uid > 0) {
            obj.setNotificationByEmailId(uid);
            content.append(CommonService.FormatResponse(ret, "", "notification_by_email", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Inserts a list of records in one call. The list comes from the request body, and the
     * notification id is read from the payload's notifications object. Success depends on the long
     * result being positive.
     */
    public int addListNotificationByEmail(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        List<NotificationByEmail> list = null;
        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            NotificationByEmailReqInfo reqInfo = _gson.fromJson(data, NotificationByEmailReqInfo.class);
            list = reqInfo.getNotificationByEmailList();

            String company_id = JsonParserUtil.getCompanyId(data);
            String notification_id = JsonParserUtil.getProperties(data, "notifications", "notification_id");
            uid = dao.insert(company_id, notification_id, list);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.addListNotificationByEmail : " + ex.getMessage(), ex);
        }

        if (list != null && uid > 0) {
            // The list is echoed as it was parsed; unlike the single add, no returned ids are set
            // on its items.
            content.append(CommonService.FormatResponse(ret, "", "notification_by_email_list", list));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Updates one record parsed from the request body. The int result of updateByID is widened
     * into uid, and a positive value means success.
     */
    public int updateNotificationByEmail(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        NotificationByEmail obj = null;

        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            NotificationByEmailReqInfo reqInfo = _gson.fromJson(data, NotificationByEmailReqInfo.class);
            obj = reqInfo.getNotificationByEmail();
            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.updateByID(company_id, obj);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.updateNotificationByEmail : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            // The response echoes the record from the request as sent, not as it is read back from
            // storage.
            content.append(CommonService.FormatResponse(ret, "", "notification_by_email", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Deletes by the notification_by_email_id field of the payload, read as a string. The response
     * carries only the result code, never the deleted data.
     */
    public int deleteNotificationByEmail(String data, StringBuilder content) {
        int ret = -1;

        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_email", "notification_by_email_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.deleteNotificationByEmail : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Reads the same field as the single delete and passes the string to deleteByListID unchanged;
     * any parsing of a list inside it is up to the model.
     */
    public int deleteListNotificationByEmail(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_email", "notification_by_email_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByListID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.deleteListNotificationByEmail : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Deletes records selected by the notification_id field inside notification_by_email, rather
     * than by their own id. Only the result code is returned.
     */
    public int deleteNotificationByEmailByNotificationId(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notification_by_email", "notification_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByNotificationID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.deleteNotificationByEmailByNotificationId : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Passes an empty NotificationByEmail for the model to fill. A positive result sends that
     * filled record back; any other result, or an exception, sends only the -1 code.
     */
    public int getNotificationByEmailById(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            String language_id = JsonParserUtil.getLanguageId(data);
            // This lookup reads a property named notifications, while search reads
            // notification_id. A change to the payload shape must keep each key as its method
            // expects.
            String notification_id = JsonParserUtil.getProperties(data, "notification_by_email", "notifications");
            String id = JsonParserUtil.parseStringValue(data, "notification_by_email", "notification_by_email_id");
            NotificationByEmail obj = new NotificationByEmail();
            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.selectByID(company_id, language_id, notification_id, id, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "notification_by_email", obj));
                // Returning here stops the fallback append below from adding a second response to
                // content.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.getNotificationByEmailById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Same pattern as the detail lookup: the model fills an empty list for the company, language
     * and notification id. A positive result sends the list under notification_by_email_list.
     */
    public int getListNotificationByEmail(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            List<NotificationByEmail> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String notification_id = JsonParserUtil.getProperties(data, "notification_by_email", "notifications");
            int uid = dao.selectAll(company_id, language_id, notification_id, list);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "notification_by_email_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.getListNotificationByEmail : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged search. Filters and page size and index are passed to the model as strings. The model
     * fills both the list and a fresh PagingInfo, and a positive result is needed to return them.
     */
    public int getSearchNotificationByEmail(String data, StringBuilder content) {
        int ret = -1;
        try {
            NotificationByEmailModel dao = NotificationByEmailModelFactory.getDaoSQL();
            List<NotificationByEmail> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String notification_id = JsonParserUtil.getProperties(data, "notification_by_email", "notification_id");
            String number_of_apply = JsonParserUtil.getProperties(data, "notification_by_email", "number_of_apply");
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, notification_id, number_of_apply, page_size, page_index, list, page);

            if (uid > 0) {
                ret = 0;
                // Puts the records and the paging data side by side under
                // notification_by_email_list and page, so the client gets both in one response.
                JsonObject json = new JsonObject();
                json.add("notification_by_email_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NotificationByEmailHandler.getSearchNotificationByEmail : " + ex.getMessage(), ex);
        }
        // Reached on a non-positive result or after an exception, so the caller always gets
        // exactly one response appended.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
