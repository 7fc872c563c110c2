/*
 * Dispatches unit commands ("add", "delete", "update", "detail", "list") from a JSON request
 * string to the unit DAO. It follows the same pattern as the unit-conversion handler: one worker
 * per command appends a formatted response and returns 0 or -1, and process adds a status-only
 * response to verifyContent. Unlike that handler, update, detail and list also pass the request's
 * language id. Delete and detail read unit_id from inside the "unit" object, list sends the
 * request's unit as a filter, and delete can pass -2 through.
 */
package com.mitanor.master_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class UnitHandler
{
    private static UnitHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private final static Gson _gson = new Gson();

    private UnitHandler() { }

    /**
     * The outer check avoids the lock after first creation; the inner one under the lock keeps
     * racing first callers from creating two instances.
     */
    public static UnitHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new UnitHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent)
    {
        // Stays -1 for an unsupported command, which is then reported both in respContent and in
        // verifyContent.
        int err = -1;
        switch (cmd)
        {
            case "add" :
                err = addUnit(data, respContent);
                break;
            case "delete" :
                err = deleteUnit(data, respContent);
                break;
            case "update" :
                err = updateUnit(data, respContent);
                break;
            case "detail" :
                err = getUnitById(data, respContent);
                break;
            case "list" :
                err = getListUnit(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
                break;
        }
        // Appended after every branch, so verifyContent holds one status-only response per call.
        verifyContent.append(CommonService.FormatResponse(err,"",""));
    }

    /**
     * Any insert result above 0 is the new unit's id and counts as success; a missing DAO or
     * missing "unit" object throws inside the try, leaving ret at -1.
     */
    public int addUnit(String data,StringBuilder content)
    {
        int uid = 0;
        int ret = -1;
        Unit obj = null;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitModel dao = UnitModelFactory.getDaoSQL();
            UnitReqInfo reqInfo = _gson.fromJson(data,UnitReqInfo.class);
            obj = reqInfo.getUnit();
            uid = dao.insert(company_id,obj);
            if (uid > 0)
                ret = 0;
        }
        catch (Exception ex)
        {
            logger.error("UnitHandler.addUnit : " + ex.getMessage(),ex);
        }
        if (obj != null && uid > 0)
        {
            // Writes the generated id into the echoed object, so an insert returning 5 yields a
            // response unit with id 5.
            obj.setUnitId(uid);
            content.append(CommonService.FormatResponse(ret,"", "unit", obj));
        }
        else
            content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int updateUnit(String data,StringBuilder content)
    {
        int ret = -1;
        int uid = 0;
        Unit obj = null;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            UnitModel dao = UnitModelFactory.getDaoSQL();
            UnitReqInfo reqInfo = _gson.fromJson(data,UnitReqInfo.class);
            obj = reqInfo.getUnit();
            // The language id is passed alongside the unit, so the DAO can apply the update per
            // language.
            uid = dao.updateByID(company_id,language_id,obj);
            if (uid > 0)
                ret = 0;
        }
        catch (Exception ex)
        {
            logger.error("UnitHandler.updateUnit : " + ex.getMessage(),ex);
        }
        if (obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret,"", "unit", obj));
        else
            content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int deleteUnit(String data,StringBuilder content)
    {
        int ret = -1;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitModel dao = UnitModelFactory.getDaoSQL();
            // Reads unit_id nested inside the "unit" object, unlike the unit-conversion delete,
            // which reads its id at the top level.
            String id = JsonParserUtil.parseStringValue(data,"unit","unit_id");
            int uid = dao.deleteByID(company_id,id);
            // A -2 from deleteByID is passed through unchanged, so callers can tell it apart from
            // the general -1 failure.
            if (uid > 0)
                ret = 0;
            else if (uid == -2)
                ret = -2;
        }
        catch (Exception ex)
        {
            logger.error("UnitHandler.deleteUnit : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int getUnitById(String data,StringBuilder content)
    {
        int ret = -1;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitModel dao = UnitModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,"unit","unit_id");
            String language_id = JsonParserUtil.getLanguageId(data);
            Unit obj = new Unit();
            // The language id selects which language's data fills obj; only a positive result
            // sends the object back.
            int uid = dao.selectByID(company_id,language_id,id,obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "unit", obj));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("UnitHandler.getUnitById: " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int getListUnit(String data,StringBuilder content)
    {
        int ret = -1;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            UnitReqInfo reqInfo = _gson.fromJson(data,UnitReqInfo.class);
            // Null when the request has no "unit" object; it is passed to selectAll as the filter
            // as it is.
            Unit obj = reqInfo.getUnit();
            UnitModel dao = UnitModelFactory.getDaoSQL();
            List<Unit> list = new ArrayList<>();
            int uid = dao.selectAll(company_id,language_id,obj,list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "unit_list", list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("UnitHandler.getListUnit : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }
}
