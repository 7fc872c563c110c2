/*
 * Handles reservation-confirmation commands, each given as a command name plus a JSON request
 * string, by calling the SQL-backed model and appending a formatted JSON response to a
 * caller-supplied buffer. getInstance yields one shared handler, created lazily under a lock.
 * process picks an operation by command. Each operation parses the request with Gson or
 * JsonParserUtil and reads the company id, and for reads and updates the language id, from the
 * same string. It then calls the model, maps a positive model result to status 0 and anything
 * else, including any caught exception, to -1, and appends exactly one response. process then
 * appends a second, status-only response to verifyContent.
 */
package com.mitanor.reservation_service;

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

public class ReservationConfirmHandler {
    /**
     * Holds the single handler built by getInstance; it stays null until the first call.
     */
    private static ReservationConfirmHandler _instance = null;

    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    private static final Gson _gson = new Gson();

    private ReservationConfirmHandler() {
    }

    /**
     * The outer null check skips the lock once the handler exists. The inner check under
     * createLock_ stops two threads that both saw null from building two handlers.
     */
    public static ReservationConfirmHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ReservationConfirmHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * err starts at -1, so an unknown command reports -1, with "Not support" in respContent. A
     * known command writes its own response instead. verifyContent gets a status-only response
     * with the same err in every case; for example, "detail" with a positive model result puts 0
     * in both buffers.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addReservationConfirm(data, respContent);
                break;
            case "add_list":
                err = addListReservationConfirm(data, respContent);
                break;
            case "delete":
                err = deleteReservationConfirm(data, respContent);
                break;
            case "update":
                err = updateReservationConfirm(data, respContent);
                break;
            case "detail":
                err = getReservationConfirmById(data, respContent);
                break;
            case "detail_reservation_id":
                err = getDetailByReservationId(data, respContent);
                break;
            case "list":
                err = getListReservationConfirm(data, respContent);
                break;
            case "search":
                err = getSearchReservationConfirm(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * dao.insert returns the new record id, and only a positive id counts as success. If getDaoSQL
     * returns null or parsing fails, the exception is caught and logged, and the result is -1.
     */
    public long addReservationConfirm(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ReservationConfirm obj = null;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            ReservationConfirmReqInfo reqInfo = _gson.fromJson(data, ReservationConfirmReqInfo.class);
            obj = reqInfo.getReservationConfirm();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.addReservationConfirm : " + ex.getMessage(), ex);
        }
        // The id is copied into the request object only after a positive insert, so the response
        // echoes the record with its new reservation_confirm_id; an insert returning 42 gives an
        // echoed object with id 42. If parsing threw, obj stays null and only the status is
        // written.
        if (obj != null && uid > 0) {
            obj.setReservationConfirmId(uid);
            content.append(CommonService.FormatResponse(ret, "", "reservation_confirm", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Inserts the whole parsed list in one model call, and any positive return counts as success.
     * The response echoes the list as it arrived in the request; no ids are set on its items.
     */
    public long addListReservationConfirm(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        List<ReservationConfirm> list = null;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            ReservationConfirmReqInfo reqInfo = _gson.fromJson(data, ReservationConfirmReqInfo.class);
            list = reqInfo.getReservationConfirmList();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, list);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.addListReservationConfirm : " + ex.getMessage(), ex);
        }
        if (list != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "reservation_confirm_list", list));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Passes the language id through to the model. On success the response echoes the request
     * object as sent, not a copy re-read from storage.
     */
    public long updateReservationConfirm(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ReservationConfirm obj = null;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            ReservationConfirmReqInfo reqInfo = _gson.fromJson(data, ReservationConfirmReqInfo.class);
            obj = reqInfo.getReservationConfirm();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.updateReservationConfirm : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "reservation_confirm", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id stays a string taken from reservation_confirm.reservation_confirm_id. A positive
     * model return means success, and the response carries only the status.
     */
    public int deleteReservationConfirm(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "reservation_confirm", "reservation_confirm_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.deleteReservationConfirm : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The model fills the blank obj passed in. On a positive return the method answers with that
     * object and returns early, so the failure response below is not appended as well.
     */
    public int getDetailByReservationId(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "reservation_confirm", "reservation_id");
            ReservationConfirm obj = new ReservationConfirm();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByReservationID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_confirm", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.getDetailByReservationId: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Same flow as the lookup by reservation id, but keyed on
     * reservation_confirm.reservation_confirm_id and using dao.selectByID.
     */
    public int getReservationConfirmById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "reservation_confirm", "reservation_confirm_id");
            ReservationConfirm obj = new ReservationConfirm();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_confirm", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.getReservationConfirmById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The reservation_confirm object from the request is passed as the filter condition; it is
     * null when the request lacks that key. A model return of zero or less gives status -1 and no
     * list.
     */
    public int getListReservationConfirm(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            List<ReservationConfirm> list = new ArrayList<>();
            ReservationConfirmReqInfo reqInfo = _gson.fromJson(data, ReservationConfirmReqInfo.class);
            ReservationConfirm obj = reqInfo.getReservationConfirm();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_confirm_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.getListReservationConfirm : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The model writes the requested page of rows as JSON text into list and fills page. On
     * success the response holds one object with reservation_confirm_list and page.
     */
    public int getSearchReservationConfirm(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationConfirmModel dao = ReservationConfirmModelFactory.getDaoSQL();
            StringBuilder list = new StringBuilder();
            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationConfirmReqInfo reqInfo = _gson.fromJson(data, ReservationConfirmReqInfo.class);
            ReservationConfirm obj = reqInfo.getReservationConfirm();
            String language_id = JsonParserUtil.getLanguageId(data);
            // Page size and index are passed on as unparsed strings; the model decides how to read
            // them.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                // The JSON text is parsed back into a JsonElement so that it nests as real JSON
                // inside the response rather than as one quoted string.
                JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                json.add("reservation_confirm_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationConfirmHandler.getSearchReservationConfirm : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
