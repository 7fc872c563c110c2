/*
 * Dispatches shift-formula requests by command name to add, update, delete, detail, list and
 * search operations. Each operation parses the JSON payload with Gson and JsonParserUtil, calls
 * the SQL model for the payload's company, and appends one formatted reply to the caller's buffer.
 * Every operation returns 0 on success and -1 otherwise, and process copies that code into a
 * second verification buffer. The handler is a lazily created singleton whose only shared state is
 * the static Gson instance and creation lock, so no data is kept between calls.
 */
package com.mitanor.roster_service;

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

public class TsShiftFormulaHandler {
    protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	/**
	 * Guards first creation only; once _instance is set, getInstance returns it without locking.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	private static TsShiftFormulaHandler _instance = null;

	private TsShiftFormulaHandler()
    {
    }

	public static TsShiftFormulaHandler getInstance()
    {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Re-checked under the lock so that two threads which both saw null still create
                // only one handler.
                if (_instance == null) {
                    _instance = new TsShiftFormulaHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    } 

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Starts at -1 so that an unknown command reports -1 in both buffers; the int results of
        // the delete and read methods widen into it.
        long err = -1;
        switch (cmd) {
            case "add":
                err = this.addTsShiftFormula(data, respContent);
                break;
            case "delete":
                err = this.deleteTsShiftFormula(data, respContent);
                break;
            case "update":
                err = this.updateTsShiftFormula(data, respContent);
                break;
            case "detail":
                err = this.getTsShiftFormulaById(data, respContent);
                break;
            case "list":
                err = this.getListTsShiftFormula(data, respContent);
                break;
            case "search":
                err = this.getSearchTsShiftFormula(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs after every branch, including the unsupported one, adding a reply that carries only
        // the code.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

	public long addTsShiftFormula(String data, StringBuilder content)
    {
        // Only a positive store result counts as success, so a non-positive insert result and a
        // caught exception both leave ret at -1.
        long uid = 0;
        long ret = -1;
        TsShiftFormula obj=null;
        try {
            TsShiftFormulaModel dao = TsShiftFormulaModelFactory.getDaoSQL();
            TsShiftFormulaReqInfo reqInfo = _gson.fromJson(data,TsShiftFormulaReqInfo.class);
            obj = reqInfo.getTsShiftFormula();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The company id is read from the raw payload on its own, because the Gson-mapped
            // formula object has no company field.
            uid = dao.insert(company_id, obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("TsShiftFormulaHandler.addTsShiftFormula : " + ex.getMessage(), ex);
        }
        // The positive insert result becomes the object's id before it is echoed back. For
        // example, a result of 42 gives ret 0 and a reply whose ts_shift_formula carries
        // ts_shift_formula_id 42. A payload without the ts_shift_formula key leaves obj null and
        // gets the bare reply.
        if(obj != null && uid > 0)
        {
            obj.setTsShiftFormulaId(uid);
            content.append(CommonService.FormatResponse(ret, "", "ts_shift_formula", obj));
        }
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
    public long updateTsShiftFormula(String data, StringBuilder content)
    {
        long ret = -1;
        long uid= 0;
        TsShiftFormula obj=null; 
        try {
            TsShiftFormulaModel dao = TsShiftFormulaModelFactory.getDaoSQL();
            TsShiftFormulaReqInfo reqInfo = _gson.fromJson(data,TsShiftFormulaReqInfo.class);
            obj = reqInfo.getTsShiftFormula();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The update result is only tested for being positive, and the reply echoes the
            // request object as sent rather than a row reread from the store.
            uid = dao.updateByID(company_id, obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("TsShiftFormulaHandler.updateTsShiftFormula : " + ex.getMessage(), ex);
        }
        if(obj != null && uid > 0)
        {
            content.append(CommonService.FormatResponse(ret, "", "ts_shift_formula", obj));
        }
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	public int deleteTsShiftFormula(String data, StringBuilder content)
    {
        int ret = -1;
        try {
            TsShiftFormulaModel dao = TsShiftFormulaModelFactory.getDaoSQL();
            // The id is read as a string from the payload's ts_shift_formula object, not through
            // Gson, and is handed to the store as that string.
            String id = JsonParserUtil.parseStringValue(data, "ts_shift_formula", "ts_shift_formula_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("TsShiftFormulaHandler.deleteTsShiftFormula : " + ex.getMessage(), ex);
        }
        // Delete replies with the code only, on success or failure.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	public int getTsShiftFormulaById(String data, StringBuilder content)
    {
        int ret = -1;
        try {
            TsShiftFormulaModel dao = TsShiftFormulaModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "ts_shift_formula", "ts_shift_formula_id");
            // selectByID fills this empty object in place, and its fields reach the reply only
            // when the result is positive.
            TsShiftFormula obj = new TsShiftFormula();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "ts_shift_formula", obj));
                // Returning here keeps the failure reply below from being appended as a second
                // reply.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("TsShiftFormulaHandler.getTsShiftFormulaById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	public int getListTsShiftFormula(String data, StringBuilder content)
    {
        int ret = -1;
        try { 
            TsShiftFormulaModel dao = TsShiftFormulaModelFactory.getDaoSQL();
            List<TsShiftFormula> list = new ArrayList<TsShiftFormula>();
            String company_id = JsonParserUtil.getCompanyId(data);
            // selectAll fills the list in place; a non-positive result is reported as -1 with no
            // list.
            int uid = dao.selectAll(company_id, list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "ts_shift_formula_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("TsShiftFormulaHandler.getListTsShiftFormula : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
    public int getSearchTsShiftFormula(String data, StringBuilder content) {
        int ret = -1;
        try {
            TsShiftFormulaModel dao = TsShiftFormulaModelFactory.getDaoSQL();
            List<TsShiftFormula> list = new ArrayList<TsShiftFormula>();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The payload's ts_shift_formula object serves as the search filter. It is null when
            // the key is absent and is passed on as is.
            TsShiftFormulaReqInfo reqInfo = _gson.fromJson(data, TsShiftFormulaReqInfo.class);
            TsShiftFormula obj = reqInfo.getTsShiftFormula();
            String language_id = JsonParserUtil.getLanguageId(data);
            // Page size and index are passed through as strings, and the model fills page, which
            // goes into the reply beside the list.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // Unlike the other replies, this one wraps two keys, ts_shift_formula_list and
                // page, in one JSON object.
                JsonObject json = new JsonObject();
                json.add("ts_shift_formula_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("TsShiftFormulaHandler.getSearchTsShiftFormula : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
