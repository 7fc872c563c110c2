/*
 * Routes filter-match requests to a data-access object and writes JSON responses. process picks a
 * handler by command name. Each handler parses the request JSON with Gson or JsonParserUtil and
 * takes the company id from the same payload. It then calls the LostAndFoundFilterMatchModel from
 * LostAndFoundFilterMatchModelFactory.getDaoSQL and appends one formatted response to the caller's
 * builder. Handlers return 0 on success and -1 otherwise, and exceptions are logged and turned
 * into the -1 response instead of being thrown.
 */
package com.mitanor.lost_and_found_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton; the private constructor leaves getInstance as the only way to obtain it.
 */
public class LostAndFoundFilterMatchHandler{
    private static LostAndFoundFilterMatchHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson instance reused by every handler call instead of one built per request.
     */
    private static final Gson _gson = new Gson();

    private LostAndFoundFilterMatchHandler() {}
    /**
     * Same double-checked pattern as the DAO singleton: the check inside the lock keeps racing
     * threads from creating two instances.
     */
    public static LostAndFoundFilterMatchHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new LostAndFoundFilterMatchHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Unknown commands leave err at -1 and put a "Not support" response in respContent.
     * verifyContent always gets a response carrying only the code (0 or -1), whichever branch ran.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        int err = -1;
        switch (cmd) {
            case "add":
                err = addLostAndFoundFilterMatch(data, respContent);
                break;
            case "delete":
                err = deleteLostAndFoundFilterMatch(data, respContent);
                break;
            case "update":
                err = updateLostAndFoundFilterMatch(data, respContent);
                break;
            case "detail":
                err = getLostAndFoundFilterMatchById(data, respContent);
                break;
            case "list":
                err = getListLostAndFoundFilterMatch(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Deserialises data into LostAndFoundFilterMatchReqInfo and inserts its record; a positive
     * return from insert is treated as the new id. Any exception from parsing or inserting is
     * logged and leads to a bare -1 response.
     */
    public int addLostAndFoundFilterMatch(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        LostAndFoundFilterMatch obj = null;
        try {
            LostAndFoundFilterMatchModel dao = LostAndFoundFilterMatchModelFactory.getDaoSQL();
            LostAndFoundFilterMatchReqInfo reqInfo = _gson.fromJson(data, LostAndFoundFilterMatchReqInfo.class);
            obj = reqInfo.getLostAndFoundFilterMatch();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }  
        } catch (Exception ex) {
            logger.error("LostAndFoundFilterMatchHandler.addLostAndFoundFilterMatch : " + ex.getMessage(),ex);
        }
        // The new id is copied onto the object before it is echoed. For example, if insert returns
        // 42, ret becomes 0 and the response's lost_and_found_filter_match carries id 42.
        if(obj != null && uid > 0) {
            obj.setLostAndFoundFilterMatchId(uid);
            content.append(CommonService.FormatResponse(ret, "", "lost_and_found_filter_match", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

     /**
      * Same flow as add, except the object is echoed as received. Success depends only on
      * updateByID returning a positive value.
      */
     public int updateLostAndFoundFilterMatch(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        LostAndFoundFilterMatch obj = null;
        try {
            LostAndFoundFilterMatchModel dao = LostAndFoundFilterMatchModelFactory.getDaoSQL();
            LostAndFoundFilterMatchReqInfo reqInfo = _gson.fromJson(data, LostAndFoundFilterMatchReqInfo.class);
            obj = reqInfo.getLostAndFoundFilterMatch();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("LostAndFoundFilterMatchHandler.updateLostAndFoundFilterMatch : " + ex.getMessage(),ex);
        }
        if(obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "lost_and_found_filter_match", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int deleteLostAndFoundFilterMatch(String data, StringBuilder content) {
        int ret = -1;

        try {
            LostAndFoundFilterMatchModel dao = LostAndFoundFilterMatchModelFactory.getDaoSQL();
            // The id is passed on as the raw string from the payload; any conversion is left to
            // the DAO.
            String id = JsonParserUtil.parseStringValue(data, "lost_and_found_filter_match_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("LostAndFoundFilterMatchHandler.deleteLostAndFoundFilterMatch : " + ex.getMessage(),ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The lookup fills obj in place. A non-positive result, whether not found or error, gives the
     * same -1 response.
     */
    public int getLostAndFoundFilterMatchById(String data, StringBuilder content) {
        int ret = -1;

        try {
            LostAndFoundFilterMatchModel dao = LostAndFoundFilterMatchModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "lost_and_found_filter_match_id");
            LostAndFoundFilterMatch obj = new LostAndFoundFilterMatch();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "lost_and_found_filter_match", obj));
                // Returns early so the failure response below is not appended as well.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LostAndFoundFilterMatchHandler.getLostAndFoundFilterMatchById: " + ex.getMessage(),ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Lists every filter match for the company under lost_and_found_filter_match_list, with no
     * filter or paging applied here. Whether an empty table counts as success depends on what
     * selectAll returns.
     */
    public int getListLostAndFoundFilterMatch(String data, StringBuilder content) {
        int ret = -1;

        try {
            LostAndFoundFilterMatchModel dao = LostAndFoundFilterMatchModelFactory.getDaoSQL();
            List<LostAndFoundFilterMatch> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "lost_and_found_filter_match_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LostAndFoundFilterMatchHandler.getListLostAndFoundFilterMatch : " + ex.getMessage(),ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
