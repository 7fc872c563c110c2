/*
 * Serves reservation prepayment requests: process routes a command name to one of five operations,
 * each parsing the JSON data, calling the SQL-backed ReservationPrepayModel and appending a
 * formatted response to the caller's builder. Each operation returns 0 on success and -1
 * otherwise, and catches any Exception from parsing or the DAO, logging it and reporting -1. The
 * single shared instance holds no request state; its Gson and logger are shared by all calls.
 */
package com.mitanor.reservation_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReservationPrepayHandler {

    /**
     * Created lazily by getInstance; the private constructor keeps this the only instance.
     */
    private static ReservationPrepayHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private ReservationPrepayHandler(){
    }

    public static ReservationPrepayHandler getInstance(){
        // The first null check skips the lock once the instance exists; the second, under the
        // lock, stops two threads that both saw null from each creating one.
        if(_instance == null){
            createLock_.lock();
            try{
                if(_instance == null){
                    _instance = new ReservationPrepayHandler();
                }
            }
            finally{
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        // err stays -1 for an unknown cmd, so the default branch reports failure with the text Not
        // support.
        int err = -1;
        switch(cmd) {
            case "add":
                err = addReservationPrepay(data, respContent);
                break;

            case "delete":
                err = deleteReservationPrepay(data, respContent);
                break;

            case "update":
                err = updateReservationPrepay(data, respContent);
                break;

            case "detail":
                err = getReservationPrepayById(data, respContent);
                break;

            case "list":
                err = getListReservationPrepay(data, respContent);
                break;

            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // verifyContent gets a status-only response with the same err for every cmd, separate from
        // the full result written to respContent.
        verifyContent.append(CommonService.FormatResponse(err,"", ""));
    }

    //RESERVATION_PREPAY_SERVICES//
    public int addReservationPrepay(String data, StringBuilder content) {
        // uid stays 0 if anything throws before insert returns, so the check below falls through
        // to the empty failure response.
        long uid = 0;
        int ret = -1;
        ReservationPrepay obj = null;
        try {
            // getDaoSQL can return null; the resulting NullPointerException is caught below and
            // ends as ret -1.
            ReservationPrepayModel dao = ReservationPrepayModelFactory.getDaoSQL();
            ReservationPrepayReqInfo reqInfo = _gson.fromJson(data, ReservationPrepayReqInfo.class);
            obj = reqInfo.getReservationPrepay();
            String company_id = JsonParserUtil.getCompanyId(data);
            // insert returns an int, widened here to long; any value above 0 counts as success and
            // is taken as the new prepay id.
            uid = dao.insert(company_id,obj);
            if (uid > 0){
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationPrepayHandler.addReservationPrepay : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0){
            // Example: insert returns 42, so the response echoes the request's prepay with
            // reservation_prepay_id set to 42 under the key reservation_prepay.
            obj.setReservationPrepayId(uid);
            content.append(CommonService.FormatResponse(ret, "", "reservation_prepay", obj));
        } else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int updateReservationPrepay(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        ReservationPrepay obj = null;
        try {
            ReservationPrepayModel dao = ReservationPrepayModelFactory.getDaoSQL();
            ReservationPrepayReqInfo reqInfo = _gson.fromJson(data, ReservationPrepayReqInfo.class);
            obj = reqInfo.getReservationPrepay();
            String company_id = JsonParserUtil.getCompanyId(data);
            // Unlike add, a successful update echoes obj as sent and does not change its id.
            uid = dao.updateByID(company_id,obj);
            if(uid > 0){
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationPrepayHandler.updateReservationPrepay : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "reservation_prepay", obj));
        } else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int deleteReservationPrepay(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationPrepayModel dao = ReservationPrepayModelFactory.getDaoSQL();
            // The id is read as a string from reservation_prepay.reservation_prepay_id and passed
            // to deleteByID as it is.
            String id = JsonParserUtil.parseStringValue(data, "reservation_prepay", "reservation_prepay_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id,id);
            if(uid > 0){
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationPrepayHandler.deleteReservationPrepay : " + ex.getMessage(), ex);
        }

        // Delete always answers with status only, with no payload on success either.
        content.append(CommonService.FormatResponse(ret,"", ""));
        return ret;
    }

    public int getReservationPrepayById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationPrepayModel dao = ReservationPrepayModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "reservation_prepay", "reservation_prepay_id");

            ReservationPrepay obj = new ReservationPrepay();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // selectByID writes into obj; a return of 0 or less leaves ret at -1.
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_prepay", obj));
                // Returning here keeps the failure response below from being appended after the
                // success one.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationPrepayHandler.getReservationPrepayById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListReservationPrepay(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReservationPrepayModel dao = ReservationPrepayModelFactory.getDaoSQL();
            List<ReservationPrepay> list = new ArrayList<ReservationPrepay>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // The reservation_id inside reservation_prepay is passed for the query.
            String reservation_id = JsonParserUtil.parseStringValue(data, "reservation_prepay", "reservation_id");
            // A return of 0 or less is handled like an error: it gives ret -1 and a response with
            // no reservation_prepay_list key.
            int uid = dao.selectAll(company_id, language_id, reservation_id,list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_prepay_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationPrepayHandler.getListReservationPrepay : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
