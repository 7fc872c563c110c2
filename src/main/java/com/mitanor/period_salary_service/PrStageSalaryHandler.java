/*
 * Routes a stage salary command to one handler method. That method reads the request with Gson and
 * JsonParserUtil, calls the SQL data-access object from PrStageSalaryModelFactory, and appends one
 * formatted response to the caller's buffer. Each handler returns 0 on success and -1 on any
 * failure, logging exceptions rather than throwing them. process then adds that same code to the
 * verify buffer, so both buffers get an entry for every command.
 */
package com.mitanor.period_salary_service;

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

public class PrStageSalaryHandler {

	private static PrStageSalaryHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	private PrStageSalaryHandler() {
	}

	/**
	 * Lazily created singleton; the repeated null check under the lock stops two first callers
	 * from each creating an instance.
	 */
	public static PrStageSalaryHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PrStageSalaryHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}
	
	/**
	 * Gson instances are thread-safe, so one shared instance serves all requests.
	 */
	private final static Gson _gson = new Gson();

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;

		// An unknown command leaves err at -1 and answers "Not support"; the verify buffer is
		// still appended below.
		switch (cmd) {
		case "add":
			err = addPrStageSalary(data, respContent);
			break;

		case "delete":
			err = deletePrStageSalary(data, respContent);
			break;

		case "update":
			err = updatePrStageSalary(data, respContent);
			break;

		case "detail":
			err = getPrStageSalaryById(data, respContent);
			break;

		case "list":
			err = getListPrStageSalary(data, respContent);
			break;
			
		case "search":
			err = getSearchPrStageSalary(data, respContent);
			break;

		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Runs for every command, including unsupported ones, so verifyContent always receives the
		// result code.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public long addPrStageSalary(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;

		PrStageSalary obj = null;
		
		try {
			PrStageSalaryModel dao = PrStageSalaryModelFactory.getDaoSQL();

			// Gson maps the request body to the wrapper that holds the record, and JsonParserUtil
			// reads the company id from the same text.
			PrStageSalaryReqInfo reqInfo = _gson.fromJson(data, PrStageSalaryReqInfo.class);
			obj = reqInfo.getPrStageSalary();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			// A positive value from the DAO maps to code 0; anything else, including an exception,
			// keeps -1.
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PrStageSalaryHandler.addPrStageSalary : " + ex.getMessage(), ex);
		}

		// The saved record is echoed back only on success; otherwise the response carries just the
		// error code.
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret,"","pr_stage_salary",obj));
		}else{
			content.append(CommonService.FormatResponse(ret,"",""));
		}
		
		return ret;
	}

	public long updatePrStageSalary(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;

		PrStageSalary obj = null;
		
		try {
			PrStageSalaryModel dao = PrStageSalaryModelFactory.getDaoSQL();

			PrStageSalaryReqInfo reqInfo = _gson.fromJson(data, PrStageSalaryReqInfo.class);
			obj = reqInfo.getPrStageSalary();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PrStageSalaryHandler.updatePrStageSalary : " + ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret,"","pr_stage_salary",obj));
		}else{
			content.append(CommonService.FormatResponse(ret,"",""));
		}

		return ret;
	}

	public int deletePrStageSalary(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			PrStageSalaryModel dao = PrStageSalaryModelFactory.getDaoSQL();
			
			// The id is taken from the stage_salary_id field inside the pr_stage_salary object of
			// the request.
			String id = JsonParserUtil.parseStringValue(data, "pr_stage_salary", "stage_salary_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PrStageSalaryHandler.deletePrStageSalary : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getPrStageSalaryById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			PrStageSalaryModel dao = PrStageSalaryModelFactory.getDaoSQL();
			
			String id = JsonParserUtil.parseStringValue(data, "pr_stage_salary", "stage_salary_id");

			PrStageSalary obj = new PrStageSalary();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			// The success path appends its response and returns early, so the fallback response
			// below is written only on failure and content gets exactly one entry.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pr_stage_salary", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PrStageSalaryHandler.getPrStageSalaryById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListPrStageSalary(String data, StringBuilder content) {
		int ret = -1;

		try {
			PrStageSalaryModel dao = PrStageSalaryModelFactory.getDaoSQL();

			List<PrStageSalary> list = new ArrayList<PrStageSalary>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The period id is read from the pr_period_salary object of the request and passed to
			// the DAO together with the company.
			String PERIOD_SALARY_ID = JsonParserUtil.parseStringValue(data, "pr_period_salary", "period_salary_id");
			int uid = dao.selectAll(company_id, PERIOD_SALARY_ID, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pr_stage_salary_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PrStageSalaryHandler.getListPrStageSalary : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchPrStageSalary(String data, StringBuilder content) {
		int ret = -1;

		try {
			PrStageSalaryModel dao = PrStageSalaryModelFactory.getDaoSQL();

			List<PrStageSalary> list = new ArrayList<PrStageSalary>();
			String company_id = JsonParserUtil.getCompanyId(data);
			PrStageSalaryReqInfo reqInfo = _gson.fromJson(data, PrStageSalaryReqInfo.class);
			PrStageSalary obj = reqInfo.getPrStageSalary();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			// Page size and index are passed on as strings, and the DAO fills the PagingInfo it
			// receives.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				
				// The response body holds the matched records under pr_stage_salary_list and the
				// paging totals under page.
				JsonObject json = new JsonObject();
				json.add("pr_stage_salary_list",_gson.toJsonTree(list));
				json.add("page",_gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PrStageSalaryHandler.getSearchPrStageSalary : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
