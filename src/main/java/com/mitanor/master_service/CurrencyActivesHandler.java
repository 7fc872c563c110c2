/*
 * Routes currency_actives commands from a JSON request string to the SQL model and writes
 * formatted responses into builders supplied by the caller. process picks the operation from cmd.
 * Each operation parses the payload with Gson or JsonParserUtil and calls the model from
 * CurrencyActivesModelFactory. A positive model result becomes code 0 and anything else stays -1,
 * and each operation appends one response. One shared instance is created lazily under a lock, and
 * the private constructor keeps other code from building more.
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

public class CurrencyActivesHandler {
    private static CurrencyActivesHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
    /**
     * Gson holds no per-call state, so one instance serves every call. The field names in
     * CurrencyActivesReqInfo and CurrencyActives set the expected keys, e.g.
     * {"currency_actives":{"company_id":5,"currency_id":2}}.
     */
    private static final Gson _gson = new Gson();

	private CurrencyActivesHandler() {
	}

    public static CurrencyActivesHandler getInstance() {

		if (_instance == null) {
			
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CurrencyActivesHandler();
				}
			} finally {
				createLock_.unlock();
		    }
		}

		return _instance;
	}

	/**
	 * respContent gets the operation's own response, or "Not support" for an unknown cmd.
	 * verifyContent always gets a bare response with the same err, which stays -1 for an unknown
	 * cmd. A null cmd makes the string switch throw NullPointerException, which is not caught
	 * here.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) 
	{		
		int err = -1;
        switch (cmd) {
			case "add":
			err = addCurrencyActives(data, respContent);
			break;
			case "delete":
			err = deleteCurrencyActives(data, respContent);
			break;
			case "update":
			err = updateCurrencyActives(data, respContent);
			break;
			case "detail":
			err = getCurrencyActivesById(data, respContent);
			break;
			case "list":
			err = getListCurrencyActives(data, respContent);
			break;
			default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
        
	}
	public int addCurrencyActives(String data, StringBuilder content) 
	{
		// The model's int result widens into this long. Because the model returns -1 on failure,
		// uid > 0 is the success test.
		long uid = 0;
		int ret = -1;
		CurrencyActives obj = null;
		try {
			CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();
			CurrencyActivesReqInfo reqInfo = _gson.fromJson(data, CurrencyActivesReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getCurrencyActives();
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CurrencyActivesHandler.addCurrencyActives : " + ex.getMessage(), ex);
		}

		// On success the generated identity is copied into the parsed object, so the echoed record
		// carries its new currency_active_id. If parsing gave no object, or the insert failed,
		// only the bare -1 response is written.
		if (obj != null && uid > 0) {
			obj.setCurrencyActiveId(uid);
			content.append(CommonService.FormatResponse(ret, "", "currency_actives", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	public int updateCurrencyActives(String data, StringBuilder content) 
	{
		int ret = -1;
		int uid = 0;
		CurrencyActives obj = null;
		try {
			CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();
			CurrencyActivesReqInfo reqInfo = _gson.fromJson(data, CurrencyActivesReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getCurrencyActives();
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CurrencyActivesHandler.updateCurrencyActives : " + ex.getMessage(), ex);
		}

		// ret 0 here only means the model's trailing SELECT 1 came back, so it does not show that
		// a row with that id existed. The object echoed back is the one from the request, not a
		// fresh read from the database.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "currency_actives", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}

	public int deleteCurrencyActives(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
			CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();
			// The id is taken as a string from currency_actives.currency_active_id in the payload
			// and passed to the model unparsed.
			String id = JsonParserUtil.parseStringValue(data, "currency_actives", "currency_active_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0)
			{
				ret = 0;
			}
		} catch(Exception ex)
		{
			logger.error("CurrencyActivesHandler.deleteCurrencyActives : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getCurrencyActivesById(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
			CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "currency_actives", "currency_active_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			// The model fills this empty object in place. The object goes into the response only
			// when the model reports a found row. Otherwise the method falls through to the bare
			// -1 response.
			CurrencyActives obj = new CurrencyActives();
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0)
				{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "currency_actives", obj));
				return ret;
			}
		} catch(Exception ex)
		{
			logger.error("CurrencyActivesHandler.getCurrencyActivesById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListCurrencyActives(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
			CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			List<CurrencyActives> list = new ArrayList<CurrencyActives>();
			// An empty table still gives uid 1, so the response carries code 0 and an empty
			// currency_actives_list.
			int uid = dao.selectAll(company_id, list);
			if (uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "currency_actives_list", list));
				return ret;
			}	
		} catch(Exception ex) {
			logger.error("CurrencyActivesHandler.getListCurrencyActives : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
