/*
 * Routes currency commands for a company to the SQL-backed currency store and writes a formatted
 * JSON response. process picks a method by the command string. Each method parses the request
 * JSON, takes the company id from it, and calls the store from CurrencyModelFactory.getDaoSQL. A
 * positive store result maps to code 0; anything else, including a caught exception, maps to -1.
 * Each method appends one response to the content builder and returns the code, which process then
 * echoes into the verify builder.
 */
package com.mitanor.master_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CurrencyHandler {
	private static CurrencyHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(this.getClass());

	private CurrencyHandler() {
		super();
	}

	/**
	 * Creates the instance on first use; the second null check inside the lock keeps two threads
	 * that both saw null from each building one.
	 */
	public static CurrencyHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();

			try {
				if (_instance == null) {
					_instance = new CurrencyHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}
	
	private static final Gson _gson = new Gson();

	/**
	 * err starts at -1, so an unknown command reports -1 in both builders, with "Not support" only
	 * in respContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {

		int err = -1;

		switch (cmd) {
		case "add":
			err = addCurrency(data, respContent);
			break;
		case "add_list":
			err = addListCurrency(data, respContent);
			break;
		case "delete":
			err = deleteCurrency(data, respContent);
			break;
		case "update":
			err = updateCurrency(data, respContent);
			break;
		case "detail":
			err = getCurrencyById(data, respContent);
			break;
		case "list":
			err = getListCurrency(data, respContent);
			break;
		case "currency_setting":
			err = getListCurrencySetting(data, respContent);
			break;
		
		default:
			respContent.append(CommonService.FormatResponse(err,"Not support"));
			break;
		}

		// verifyContent gets only the numeric result with an empty message and data, whatever the
		// command wrote to respContent.
		verifyContent.append(CommonService.FormatResponse(err,"",""));
	}

	public int addCurrency(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		CurrencyModel dao;
		Currency obj = null;
		try {
			dao = CurrencyModelFactory.getDaoSQL();
			
			CurrencyReqInfo reqInfo = _gson.fromJson(data, CurrencyReqInfo.class);
			// The company id is read separately from the same JSON; the SQL store uses it to
			// choose both the connection and the table name.
			String company_id = JsonParserUtil.getCompanyId(data);
			
			obj =reqInfo.getCurrency();

			uid =dao.insert(company_id, obj);
			
			// Only a positive insert result counts as success; the SQL store returns -1 after a
			// SQLException, so ret stays -1.
			if (uid>0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CurrencyHandler.addCurrency : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,"",""));
		
		return ret;
	}
	
	/**
	 * Replaces the company's whole currency table with the request list in one transaction, so an
	 * empty list leaves the table empty and still reports 0.
	 */
	public int addListCurrency(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		CurrencyModel dao;
		List<Currency> obj = null;
		try {
			dao = CurrencyModelFactory.getDaoSQL();
			
			CurrencyReqInfo reqInfo = _gson.fromJson(data, CurrencyReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			
			obj =reqInfo.getListCurrency();

			uid =dao.insert(company_id, obj);
			
			if (uid>0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CurrencyHandler.addListCurrency : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,"",""));
		
		return ret;
	}

	public int updateCurrency(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		CurrencyModel dao;
		Currency obj = null;
		try {
			dao = CurrencyModelFactory.getDaoSQL();

			CurrencyReqInfo reqInfo = _gson.fromJson(data, CurrencyReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			
			obj =reqInfo.getCurrency();

			uid =dao.updateByID(company_id, obj);
			
			if (uid>0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CurrencyHandler.updateCurrency : " + ex.getMessage(), ex);
		}
		
		// The echoed currency is the request object as sent, not a row read back after the update.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret,"","currency",obj));
		}else{
			content.append(CommonService.FormatResponse(ret,"",""));
		}

		return ret;
	}

	public int deleteCurrency(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();
			
			// The SQL store's trailing SELECT 1 makes deleteByID return 1 whenever the batch runs,
			// even if no row had this code.
			String id = JsonParserUtil.parseStringValue(data, "currency", "currency_code");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id, id);
			if (uid>0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CurrencyHandler.deleteCurrency : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret,"",""));
		
		return ret;
	}

	public int getCurrencyById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "currency", "currency_code");
			String company_id = JsonParserUtil.getCompanyId(data);
			Currency obj = new Currency();
			// selectByID fills obj in place; the early return keeps the failure response from also
			// being appended.
			int uid =dao.selectByID(company_id, id, obj);
			if (uid>0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"","currency",obj));
				return ret;
			}
		} 
		catch (Exception ex) {
			logger.error("CurrencyHandler.getCurrencyById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret,"",""));
		
		return ret;
	}

	public int getListCurrency(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();

			List<Currency> list = new ArrayList<Currency>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// selectAll returns 1 after reading all rows, so an empty table still yields success
			// with an empty currency_list.
			int uid = dao.selectAll(company_id, list);
			
			if (uid>0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"","currency_list",list));
				return ret;
			}
		} 
		catch (Exception ex) {
			logger.error("CurrencyHandler.getListCurrency : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret,"",""));
		
		return ret;
	}
	
	public int getListCurrencySetting(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			Currency base = new Currency();
			Currency display = new Currency();
			List<Currency> list = new ArrayList<Currency>();
			String base_currency = "";
			String display_currency = "";
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			// get data core config
			CoreConfigDataModel core_config_model = CoreConfigDataModelFactory.getDaoSQL();
			List<CoreConfigData> core_config_list = new ArrayList<CoreConfigData>();
			// Loads the "currency/setting" config group for this company and branch; base and
			// display codes stay empty strings when a key or its value is missing, and those empty
			// strings are passed to the store query.
			int uid = core_config_model.selectAllByBranchAndGroupId(company_id, branch_id, "currency/setting", core_config_list);
			if (uid > 0 && core_config_list != null) {
				if (core_config_list.size() > 0) {
					CoreConfigData config_currency = CommonService.getCoreConfigDataByConfigKey(core_config_list, "currency/setting/base_currency");
					if (config_currency != null && config_currency.getConfigValue() != null) {
						base_currency = config_currency.getConfigValue();
					}
					
					config_currency = CommonService.getCoreConfigDataByConfigKey(core_config_list, "currency/setting/display_currency");
					if (config_currency != null && config_currency.getConfigValue() != null) {
						display_currency = config_currency.getConfigValue();
					}
				}
			}
			
			// Get list currency
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();
			// getDaoSQL gives null when the store cannot be created, and then the failure response
			// is written.
			if (dao != null) {
				uid = dao.selectAllSetting(company_id, branch_id, base_currency, display_currency, list, base, display);
				
				if (uid>0) {
					ret = 0;
					// base_currency and display_currency are single objects, and allow_currency is
					// the full list ordered by name; an unmatched code leaves that object as a
					// fresh empty Currency.
					JsonObject json = new JsonObject();
					json.add("base_currency", _gson.toJsonTree(base));
					json.add("display_currency", _gson.toJsonTree(display));
					json.add("allow_currency", _gson.toJsonTree(list));
					content.append(CommonService.FormatResponse(ret,"",json));
					return ret;
				}
			}
		} 
		catch (Exception ex) {
			logger.error("CurrencyHandler.getListCurrencySetting : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret,"",""));
		
		return ret;
	}
	
}
