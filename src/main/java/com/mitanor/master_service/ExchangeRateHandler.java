/*
 * Routes exchange-rate commands to methods that parse the JSON request, call the SQL DAO and write
 * a formatted response. process picks a method by the cmd string. Each method reads company_id
 * from the same data string, and where needed branch_id and fields under the exchange_rate object,
 * then calls one ExchangeRateModel method. A positive DAO result becomes code 0 and anything else
 * -1; the exchange command instead takes the rate's own error code. Exceptions are logged and
 * leave -1, each method appends exactly one response to its buffer, and process then appends the
 * code alone to verifyContent.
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

public class ExchangeRateHandler {
	/**
	 * Lazily created singleton; the null check is repeated under createLock_, so two threads that
	 * both pass the first check still construct only one instance.
	 */
	private static ExchangeRateHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson  = new Gson();

	private ExchangeRateHandler() {}

 	public static ExchangeRateHandler getInstance() {
		if(_instance == null) {
			createLock_.lock();
			try {
 				if(_instance == null) _instance = new ExchangeRateHandler();
			} finally {
				createLock_.unlock();
			}
 		}
		return _instance;
	}
 
	/**
	 * cmd must equal a case label exactly, and a null cmd makes the switch throw
	 * NullPointerException before anything is appended. An unknown cmd leaves err at -1 and writes
	 * a "Not support" response. verifyContent gets the code for every command, known or not, with
	 * no payload.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add":
			    err = addExchangeRate(data, respContent);
			    break;
			case "add_list":
				err = addListExchangeRate(data, respContent);
				break;
			case "delete":
				err = deleteExchangeRate(data, respContent);
				break;
			case "delete_by_base_currency":
				err = deleteExchangeRateByBaseCurrency(data, respContent);
				break;
			case "delete_by_branch_base_currency":
				err = deleteExchangeRateByBranchBaseCurrency(data, respContent);
				break;
			case "delete_all_branch_base_currency":
				err = deleteExchangeRateAllBranchBaseCurrency(data, respContent);
				break;
			case "delete_by_currency_code":
				err = deleteExchangeRateByCurrencyCode(data, respContent);
				break;
			case "delete_by_branch_currency_code":
				err = deleteExchangeRateByBranchCurrencyCode(data, respContent);
				break;
			case "delete_all_branch_currency_code":
				err = deleteExchangeRateAllBranchCurrencyCode(data, respContent);
				break;
			case "update":
				err =  updateExchangeRate(data, respContent);
				break;
			case "detail":
				err =  getExchangeRateById(data, respContent);
				break;
			case "list":
				err =  getListExchangeRate(data, respContent);
				break;
			case "history":
				err = selectAllByCurrencyId(data, respContent);
				break;
			case "current":
				err = selectAllToEffectiveDate(data, respContent);
				break;
			case "exchange":
				err = selectExchangeRate(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts every rate from exchange_rate_list in one DAO call, checking only that the result is
	 * positive. On success the parsed list is echoed as exchange_rate_list; unlike
	 * addExchangeRate, this method sets no ids on its entries.
	 */
	public int addListExchangeRate(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ExchangeRate> obj = null;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			ExchangeRateReqInfo reqInfo = _gson.fromJson(data, ExchangeRateReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			obj = reqInfo.getListExchangeRate();
			uid = dao.insert(company_id, branch_id, obj);
			if(uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.addListExchangeRate : " + ex.getMessage(), ex);
		}
		// The payload is written only when a list was parsed and the insert reported a positive
		// result; otherwise the response carries just the code.
		if(obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The positive value returned by insert is taken as the new row's id and copied onto the
	 * request object before it is echoed. For example, insert returning 42 gives code 0 and an
	 * exchange_rate whose exchange id is 42. If the JSON has no exchange_rate object, obj stays
	 * null and the bare response is written.
	 */
	public int addExchangeRate(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ExchangeRate obj = null;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			ExchangeRateReqInfo reqInfo = _gson.fromJson(data, ExchangeRateReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			obj = reqInfo.getExchangeRate();
			uid = dao.insert(company_id, branch_id, obj);
			if(uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.addExchangeRate : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0) {
			obj.setExchangeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "exchange_rate", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Updates the rate described by the request object within the given company and branch. On a
	 * positive DAO result the request object is echoed as exchange_rate; otherwise the response
	 * has code -1 and no payload.
	 */
	public int updateExchangeRate(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ExchangeRate obj = null;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			ExchangeRateReqInfo reqInfo = _gson.fromJson(data, ExchangeRateReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			obj = reqInfo.getExchangeRate();
			uid = dao.updateByID(company_id, branch_id, obj);
			if(uid > 0) ret = 0;
		} catch (Exception ex) {			
			logger.error("ExchangeRateHandler.updateExchangeRate : " + ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0) {			
			content.append(CommonService.FormatResponse(ret, "", "exchange_rate", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Deletes one rate by exchange_rate.exchange_id within the company; branch_id is not read. A
	 * DAO result of 0 or less is reported as -1.
	 */
	public int deleteExchangeRate(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "exchange_rate", "exchange_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0) ret = 0;			
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.deleteExchangeRate : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Company-scoped delete by base_currency; the ByBranch variant below also passes branch_id.
	 */
	public int deleteExchangeRateByBaseCurrency(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String base_currency = JsonParserUtil.parseStringValue(data, "exchange_rate", "base_currency");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByBaseCurrency(company_id, base_currency);
			if(uid > 0) ret = 0;			
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.deleteExchangeRateByBaseCurrency : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Takes the same two inputs as deleteExchangeRateByBaseCurrency but calls a different DAO
	 * method, deleteAllBranchBaseCurrency.
	 */
	public int deleteExchangeRateAllBranchBaseCurrency(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String base_currency = JsonParserUtil.parseStringValue(data, "exchange_rate", "base_currency");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteAllBranchBaseCurrency(company_id, base_currency);
			if(uid > 0) ret = 0;			
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.deleteExchangeRateAllBranchBaseCurrency : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteExchangeRateByBranchBaseCurrency(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String base_currency = JsonParserUtil.parseStringValue(data, "exchange_rate", "base_currency");
			String branch_id = JsonParserUtil.getBranchId(data);
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByBranchBaseCurrency(company_id, branch_id, base_currency);
			if(uid > 0) ret = 0;			
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.deleteExchangeRateByBranchBaseCurrency : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Mirrors the three base-currency deletes above with currency_code as the filter, in the same
	 * company, all-branch and branch-scoped forms.
	 */
	public int deleteExchangeRateByCurrencyCode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String currency_code = JsonParserUtil.parseStringValue(data, "exchange_rate", "currency_code");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByCurrencyCode(company_id, currency_code);
			if(uid > 0) ret = 0;			
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.deleteExchangeRateByCurrencyCode : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteExchangeRateAllBranchCurrencyCode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String currency_code = JsonParserUtil.parseStringValue(data, "exchange_rate", "currency_code");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteAllBranchCurrencyCode(company_id, currency_code);
			if(uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.deleteExchangeRateAllBranchCurrencyCode : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteExchangeRateByBranchCurrencyCode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String currency_code = JsonParserUtil.parseStringValue(data, "exchange_rate", "currency_code");
			String branch_id = JsonParserUtil.getBranchId(data);
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByBranchCurrencyCode(company_id, branch_id, currency_code);
			if(uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.deleteExchangeRateByBranchCurrencyCode : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The DAO fills obj in place. On a positive result the response is written and the method
	 * returns at once, so the fallback append after the try never adds a second response; the list
	 * methods below follow the same pattern.
	 */
	public int getExchangeRateById(String data, StringBuilder content) {
		int ret = -1;
		try {			
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "exchange_rate", "exchange_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			ExchangeRate obj = new ExchangeRate();
			int uid = dao.selectByID(company_id, id, obj);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "exchange_rate", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.getExchangeRateById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists the company's rates into a fresh list. A DAO result that is not positive gives code -1
	 * with no exchange_rate_list, not code 0 with an empty one.
	 */
	public int getListExchangeRate(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			List<ExchangeRate> list = new ArrayList<ExchangeRate>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if(uid > 0) {		
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.getListExchangeRate : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int selectAllByCurrencyId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			List<ExchangeRate> list = new ArrayList<ExchangeRate>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			// Unlike the delete methods, the lookups read their filter fields with getProperties
			// rather than parseStringValue.
			String currency_code = JsonParserUtil.getProperties(data, "exchange_rate", "currency_code");
			int uid = dao.selectAllByCurrencyId(company_id, branch_id, currency_code, list);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.selectAllByCurrencyId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Passes base_currency, base_amount and currency_code as raw strings to the DAO, which fills
	 * to.
	 */
	public int selectExchangeRate(String data, StringBuilder content) {
		int ret = -1;		
		try {			
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			ExchangeRate to = new ExchangeRate();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String base_currency = JsonParserUtil.getProperties(data, "exchange_rate", "base_currency");
			String base_amount = JsonParserUtil.getProperties(data, "exchange_rate", "base_amount");
			String currency_code = JsonParserUtil.getProperties(data, "exchange_rate", "currency_code");
			int uid = dao.selectExchangeRate(company_id, branch_id, base_currency, base_amount, currency_code, to);
			if(uid > 0) {				
				// When the DAO result is positive, the code comes from to's error code, not from
				// the DAO result. A null error code gives -1, an error code of 3 gives 3, and in
				// each case to is still included as exchange_rate.
				ret = to.getErrorCode() == null? -1: to.getErrorCode().intValue();
				content.append(CommonService.FormatResponse(ret, "", "exchange_rate", to));
				return ret;
			}
 		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.selectExchangeRate : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	/**
	 * Lists the company and branch rates filtered by currency_code and exchange_date, both passed
	 * to the DAO as the raw strings read from the request.
	 */
	public int selectAllToEffectiveDate(String data, StringBuilder content) {
		int ret = -1;
		try {
			ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
			List<ExchangeRate> list = new ArrayList<ExchangeRate>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String currency_code = JsonParserUtil.getProperties(data, "exchange_rate", "currency_code");
			String exchange_date = JsonParserUtil.getProperties(data, "exchange_rate", "exchange_date");
			int uid = dao.selectAllToEffectiveDate(company_id, branch_id, currency_code, exchange_date, list);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ExchangeRateHandler.selectAllToEffectiveDate : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
