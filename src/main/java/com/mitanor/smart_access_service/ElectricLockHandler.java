/*
 * Takes a command name and a JSON request, runs the matching lock operation against the SQL
 * storage layer, and appends a formatted response to a caller-supplied buffer. Every operation
 * follows the same path: parse the request, get the DAO from ElectricLockModelFactory, read the
 * company id (and usually the language id), then call the DAO. A positive DAO result becomes code
 * 0 and anything else becomes -1. Exceptions are logged and turned into -1. One shared instance
 * and one shared Gson serve all calls.
 */
package com.mitanor.smart_access_service;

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

public class ElectricLockHandler {
    /**
     * Created lazily by getInstance and shared by all callers afterwards.
     */
    private static ElectricLockHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Used both to parse request bodies and to build the JSON trees in search responses.
     */
    private static final Gson _gson = new Gson();

    private ElectricLockHandler(){
    }
    /**
     * The outer null check skips locking once the instance exists. The inner check stops a thread
     * that waited on the lock from building a second instance.
     */
    public static ElectricLockHandler getInstance() {
        if(_instance == null)
        {
            createLock_.lock();
            try {
                if(_instance == null)
                    _instance = new ElectricLockHandler();
            }finally{
                createLock_.unlock();
            }
        }
        return _instance;
    }
    /**
     * The response body goes into respContent. Only the result code goes into verifyContent, and
     * it is appended for every command, including unknown ones. For example, cmd "export" yields
     * -1, a "Not support" response, and a -1 verify entry.
     */
    public void process(String cmd,String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd){
            case "add" :
                err = addElectricLock(data, respContent);
                break;
            case "delete" :
                err = deleteElectricLock(data, respContent);
                break;
            case "update" :
                err = updateElectricLock(data, respContent);
                break;
            case "detail" :
                err = getElectricLockById(data, respContent);
                break;
            case "list":
                err = getListElectricLock(data,respContent);
                break;
            case "search":
                err = getSearchElectricLock(data,respContent);
                break;
            default:
                err = -1;
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err,"",""));
    }
    /**
     * On success, returns 0 and echoes the lock with its new id under "electric_lock". For
     * example, an insert returning 42 sets lock_id to 42 before the lock is written out. If the
     * factory returns null, dao.insert throws, the catch logs it, and ret stays -1.
     */
    public long addElectricLock(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ElectricLock obj = null;
        try {
            ElectricLockModel dao = ElectricLockModelFactory.getDaoSQL();
            ElectricLockReqInfo reqInfo = _gson.fromJson(data, ElectricLockReqInfo.class);
            obj = reqInfo.getElectricLock();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ElectricLockHandler.addElectricLock : " + ex.getMessage(), ex);
        }
        // obj stays null when parsing fails before it is assigned, so both checks are needed
        // before touching it.
        if (obj != null && uid > 0) {
            obj.setLockId(uid);
            content.append(CommonService.FormatResponse(ret, "", "electric_lock", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Succeeds when updateByID returns a positive value. The response echoes the lock as it was
     * sent in the request, not a copy re-read from storage.
     */
    public long updateElectricLock(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ElectricLock obj = null;
        try {
            ElectricLockModel dao = ElectricLockModelFactory.getDaoSQL();
            ElectricLockReqInfo reqInfo = _gson.fromJson(data, ElectricLockReqInfo.class);
            obj = reqInfo.getElectricLock();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ElectricLockHandler.updateElectricLock : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "electric_lock", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * The id is read as a string from electric_lock.lock_id and passed through unchanged. Only the
     * result code is returned, with no lock data.
     */
    public int deleteElectricLock(String data, StringBuilder content) {
        int ret = -1;
        try {
            ElectricLockModel dao = ElectricLockModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "electric_lock", "lock_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("ElectricLockHandler.deleteElectricLock : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * selectByID fills the empty ElectricLock passed in. On success the method returns inside the
     * try, so the failure response below is never appended as well.
     */
    public int getElectricLockById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ElectricLockModel dao = ElectricLockModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "electric_lock", "lock_id");
            ElectricLock obj = new ElectricLock();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "electric_lock", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ElectricLockHandler.getElectricLockById: " + ex.getMessage(), ex);
        }
        // Reached when the DAO returns zero or less, or when any step throws.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * The lock parsed from the request is handed to selectAll as a filter, and the DAO fills the
     * list. A non-positive DAO result, whatever its cause, produces -1 and an empty response
     * rather than an empty list.
     */
    public int getListElectricLock(String data, StringBuilder content) {
        int ret = -1;
        try {
            ElectricLockModel dao = ElectricLockModelFactory.getDaoSQL();
            List<ElectricLock> list = new ArrayList<>();
            ElectricLockReqInfo reqInfo = _gson.fromJson(data, ElectricLockReqInfo.class);
            ElectricLock obj = reqInfo.getElectricLock();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "electric_lock_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ElectricLockHandler.getListElectricLock : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged variant of list. Page size and index are passed as strings straight from the request.
     * The DAO fills both the result list and the PagingInfo.
     */
    public int getSearchElectricLock(String data, StringBuilder content) {
        int ret = -1;
        try {
            ElectricLockModel dao = ElectricLockModelFactory.getDaoSQL();
            List<ElectricLock> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            ElectricLockReqInfo reqInfo = _gson.fromJson(data, ElectricLockReqInfo.class);
            ElectricLock obj = reqInfo.getElectricLock();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list,page);
            if (uid > 0) {
                ret = 0;
                // Two keys, "electric_lock_list" and "page", must go into one response body, so
                // they are assembled into a JsonObject first.
                JsonObject json = new JsonObject();
                json.add("electric_lock_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ElectricLockHandler.getSearchElectricLock : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
