/*
 * Turns customer-company commands into calls on the SQL model that PMSCustomerCompanyModelFactory
 * returns. process chooses a handler by the cmd string and then writes the result code again into
 * verifyContent. Each handler reads company_id, and where needed language_id and the record, from
 * the JSON data and calls the model. It then appends one formatted response to the builder and
 * returns 0 when the model reports a value above 0, or -1 otherwise. Exceptions are logged and
 * give the -1 response, so callers only see codes and never exceptions.
 */
package com.mitanor.pms_customer_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PMSCustomerCompanyHandler {
	private static PMSCustomerCompanyHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson instance is shared by all requests.
	 */
	private static final Gson _gson = new Gson();

	private PMSCustomerCompanyHandler() {
	}

	/**
	 * Double-checked creation under createLock_, so concurrent first calls still get a single
	 * handler.
	 */
	public static PMSCustomerCompanyHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PMSCustomerCompanyHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * An unknown cmd leaves err at -1 and appends a "Not support" response.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add":
				err = addCustomerCompany(data, respContent);
				break;
			case "update":
				err = updateCustomerCompany(data, respContent);
				break;
			case "delete":
				err = deleteCustomerCompany(data, respContent);
				break;
			case "detail":
				err = getCustomerCompanyById(data, respContent);
				break;
			case "list":
				err = getListCustomerCompany(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}

		// Appended for every cmd, including unsupported ones, and carries only the code.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * addCustomerCompany
	 * 
	 * @param data (company_id , pms_customer_company)
	 */
	public int addCustomerCompany(String data, StringBuilder content) {
		// uid starts at 0 so that any failure leaves it at 0 or below, and the response branch
		// below then sends an empty body.
		int uid = 0;
		int ret = -1;
		PMSCustomerCompany obj = null;
		try {
			PMSCustomerCompanyModel dao = PMSCustomerCompanyModelFactory.getDaoSQL();
			PMSCustomerCompanyReqInfo reqInfo = _gson.fromJson(data, PMSCustomerCompanyReqInfo.class);
			obj = reqInfo.getPMSCustomerCompany();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyHandler.addCustomerCompany : " + ex.getMessage(), ex);
		}
		// response
		if ((obj == null) || (uid <= 0)) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			// The new key is copied into the object so that the response shows the record with its
			// generated id.
			obj.setCustomerCompanyId(uid);
			content.append(CommonService.FormatResponse(ret, "", "pms_customer_company", obj));
		}
		return ret;
	}

	/**
	 * updateCustomerCompany
	 * 
	 * @param data (company_id , language_id , pms_customer_company)
	 */
	public int updateCustomerCompany(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		PMSCustomerCompany obj = null;
		try {
			PMSCustomerCompanyModel dao = PMSCustomerCompanyModelFactory.getDaoSQL();
			PMSCustomerCompanyReqInfo reqInfo = _gson.fromJson(data, PMSCustomerCompanyReqInfo.class);
			obj = reqInfo.getPMSCustomerCompany();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;

			}
		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyHandler.updateCustomerCompany : " + ex.getMessage(), ex);
		}

		// response
		if ((obj == null) || (uid <= 0)) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			// Echoes the request object as sent; it is not read back from the database.
			content.append(CommonService.FormatResponse(ret, "", "pms_customer_company", obj));
		}
		return ret;
	}

	/**
	 * deleteCustomerCompany
	 * 
	 * @param data (company_id , pms_customer_company.customer_company_id)
	 */
	public int deleteCustomerCompany(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomerCompanyModel dao = PMSCustomerCompanyModelFactory.getDaoSQL();
			// The id is read as a string from pms_customer_company.customer_company_id in the
			// request.
			String id = JsonParserUtil.parseStringValue(data, "pms_customer_company", "customer_company_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyHandler.deleteCustomerCompany : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteCustomerCompanyByCustomerId(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomerCompanyModel dao = PMSCustomerCompanyModelFactory.getDaoSQL();
			String customer_id = JsonParserUtil.parseStringValue(data, "pms_customer_company", "customer_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			// Removes the company records of one customer, identified by
			// pms_customer_company.customer_id.
			int uid = dao.deleteByCustomerID(company_id, customer_id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyHandler.deleteCustomerCompanyByCustomerId : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * getCustomerCompanyById
	 * 
	 * @param data (company_id , language_id , pms_customer_company.customer_company_id)
	 */
	public int getCustomerCompanyById(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomerCompanyModel dao = PMSCustomerCompanyModelFactory.getDaoSQL();
			PMSCustomerCompany obj = new PMSCustomerCompany();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String id = JsonParserUtil.parseStringValue(data, "pms_customer_company", "customer_company_id");
			// selectByID fills obj in place; it is sent only when the model reports success.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				// response
				content.append(CommonService.FormatResponse(ret, "", "pms_customer_company", obj));
				// Returning here stops a second, empty response from also being appended.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyHandler.getCustomerCompanyById: " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * getListCustomerCompany
	 * 
	 * @param data (company_id , language_id , pms_customer_company.customer_id)
	 */
	public int getListCustomerCompany(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomerCompanyModel dao = PMSCustomerCompanyModelFactory.getDaoSQL();
			List<PMSCustomerCompany> list = new ArrayList<PMSCustomerCompany>();
			String customer_id = JsonParserUtil.parseStringValue(data, "pms_customer_company", "customer_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The model fills list in place, and the list is sent under pms_customer_company_list.
			int uid = dao.selectAll(company_id, language_id, customer_id, list);
			if (uid > 0) {
				ret = 0;
				// response
				content.append(CommonService.FormatResponse(ret, "", "pms_customer_company_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyHandler.getListCustomerCompany : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
