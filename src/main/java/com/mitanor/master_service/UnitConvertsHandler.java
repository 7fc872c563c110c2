/*
 * Dispatches unit-conversion commands ("add", "delete", "update", "detail", "list") from a JSON
 * request string to the SQL data-access object. process picks the worker method by command, and
 * each worker takes the company id from the data, gets the DAO from UnitConvertsModelFactory and
 * appends one formatted response to respContent. process then appends a second response that
 * carries only the status code to verifyContent. Workers return 0 on success and -1 otherwise, and
 * exceptions raised inside their try blocks are logged rather than thrown.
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

public class UnitConvertsHandler
{
    private static UnitConvertsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private final static Gson _gson = new Gson();

    private UnitConvertsHandler() { }

    /**
     * The outer null check skips locking once the instance exists; the inner check under the lock
     * stops two racing first callers from each constructing one.
     */
    public static UnitConvertsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new UnitConvertsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent)
    {
        // Starts at -1 so an unknown command reports -1 in both respContent and verifyContent.
        int err = -1;
        switch (cmd)
        {
            case "add" :
                err = addUnitConverts(data, respContent);
                break;
            case "delete" :
                err = deleteUnitConverts(data, respContent);
                break;
            case "update" :
                err = updateUnitConverts(data, respContent);
                break;
            case "detail" :
                err = getUnitConvertsById(data, respContent);
                break;
            case "list" :
                err = getListUnitConverts(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
                break;
        }
        // Runs after every branch, including the default, so verifyContent always gets exactly one
        // status-only response after the command's own output.
        verifyContent.append(CommonService.FormatResponse(err,"",""));
    }

    /**
     * insert returns the new identity, and any value above 0 counts as success. A null DAO or a
     * request without a unit_converts object ends in an exception that is caught here, leaving ret
     * at -1 and an empty response.
     */
    public int addUnitConverts(String data,StringBuilder content)
    {
        int uid = 0;
        int ret = -1;
        UnitConverts obj = null;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitConvertsModel dao = UnitConvertsModelFactory.getDaoSQL();
            UnitConvertsReqInfo reqInfo = _gson.fromJson(data,UnitConvertsReqInfo.class);
            obj = reqInfo.getUnitConverts();
            uid = dao.insert(company_id,obj);
            if (uid > 0)
                ret = 0;
        }
        catch (Exception ex)
        {
            logger.error("UnitConvertsHandler.addUnitConverts : " + ex.getMessage(),ex);
        }
        if (obj != null && uid > 0)
        {
            // Copies the generated key into the echoed object; if insert returns 17, the response
            // object carries id 17 rather than whatever the request sent.
            obj.setUnitConvertId(uid);
            content.append(CommonService.FormatResponse(ret,"", "unit_converts", obj));
        }
        else
            content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    /**
     * Success here only means the update statement ran: the DAO returns 1 whether or not a row
     * with that id existed.
     */
    public int updateUnitConverts(String data,StringBuilder content)
    {
        int ret = -1;
        int uid = 0;
        UnitConverts obj = null;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitConvertsModel dao = UnitConvertsModelFactory.getDaoSQL();
            UnitConvertsReqInfo reqInfo = _gson.fromJson(data,UnitConvertsReqInfo.class);
            obj = reqInfo.getUnitConverts();
            uid = dao.updateByID(company_id,obj);
            if (uid > 0)
                ret = 0;
        }
        catch (Exception ex)
        {
            logger.error("UnitConvertsHandler.updateUnitConverts : " + ex.getMessage(),ex);
        }
        if (obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret,"", "unit_converts", obj));
        else
            content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int deleteUnitConverts(String data,StringBuilder content)
    {
        int ret = -1;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitConvertsModel dao = UnitConvertsModelFactory.getDaoSQL();
            // The id is read from the top level of the request, not from inside the unit_converts
            // object.
            String id = JsonParserUtil.parseStringValue(data,"unit_convert_id");
            int uid = dao.deleteByID(company_id,id);
            if (uid > 0)
                ret = 0;
        }
        catch (Exception ex)
        {
            logger.error("UnitConvertsHandler.deleteUnitConverts : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int getUnitConvertsById(String data,StringBuilder content)
    {
        int ret = -1;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitConvertsModel dao = UnitConvertsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,"unit_convert_id");
            UnitConverts obj = new UnitConverts();
            // selectByID fills obj only when a row is found, so the early return below is the only
            // path that sends an object.
            int uid = dao.selectByID(company_id,id,obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "unit_converts", obj));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("UnitConvertsHandler.getUnitConvertsById: " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int getListUnitConverts(String data,StringBuilder content)
    {
        int ret = -1;
        try
        {
            String company_id = JsonParserUtil.getCompanyId(data);
            UnitConvertsModel dao = UnitConvertsModelFactory.getDaoSQL();
            List<UnitConverts> list = new ArrayList<>();
            // selectAll reports 1 even for zero rows, so an empty table gives ret 0 and an empty
            // list in the response.
            int uid = dao.selectAll(company_id,list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "unit_converts_list", list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("UnitConvertsHandler.getListUnitConverts : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }
}
