/*
 * Routes contact commands: add, update and detail. Each parses the JSON payload with Gson or
 * JsonParserUtil, takes the company id from the same payload and calls the SQL DAO from the
 * factory. It then appends a formatted response to the given builder. Each operation returns 0 on
 * success and -1 on failure. process also appends a status-only response to verifyContent.
 */
package com.mitanor.agents_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AgentApartmentSalesClientContactHandler {

	/**
	 * Lazily created singleton; the constructor is private, so getInstance is the only way in.
	 */
	private static AgentApartmentSalesClientContactHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private AgentApartmentSalesClientContactHandler() {

	}

	/**
	 * Double-checked creation under createLock_, so concurrent first calls share one handler.
	 */
	public static AgentApartmentSalesClientContactHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			
			try {
				if (_instance == null) {
					_instance = new AgentApartmentSalesClientContactHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	
	/**
	 * An unknown cmd leaves err at -1 and writes "Not support". verifyContent receives the status
	 * code for every cmd, known or not.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesClientContact(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesClientContact(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesClientContactById(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * add apartment sales client contact
	 */
	public int addApartmentSalesClientContact(String data, StringBuilder content) {
		// Holds the id returned by insert; a value above 0 counts as success.
		long uid = 0;
		int ret = -1;
		AgentApartmentSalesClientContact obj = null;

		try {
			// getDaoSQL returns null if the DAO cannot be created. The insert call then throws,
			// and the catch below yields -1.
			AgentApartmentSalesClientContactModel dao = AgentApartmentSalesClientContactModelFactory.getDaoSQL();
			AgentApartmentSalesClientContactReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientContactReqInfo.class);
			obj = reqInfo.getApartmentSalesClientContact();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(" AgentApartmentSalesClientContactHandler.addApartmentSalesClientContact : " + ex.getMessage(),
					ex);
		}

		// On success the new id is written into the parsed object, so the response shows the
		// stored contact with its id.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesClientContactId(uid);
			content.append(CommonService.FormatResponse(ret, "", "agent_apartment_sales_client_contact", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * update apartment sales client contact
	 */
	public int updateApartmentSalesClientContact(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		AgentApartmentSalesClientContact obj = null;

		try {
			AgentApartmentSalesClientContactModel dao = AgentApartmentSalesClientContactModelFactory.getDaoSQL();
			AgentApartmentSalesClientContactReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientContactReqInfo.class);
			obj = reqInfo.getApartmentSalesClientContact();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The response echoes the object as it came in the request, not a fresh read from the
			// database.
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(" AgentApartmentSalesClientContactHandler.updateApartmentSalesClientContact : " + ex.getMessage(),
					ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "agent_apartment_sales_client_contact", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * get apartment sales client contact detail
	 */
	public int getApartmentSalesClientContactById(String data, StringBuilder content) {
		int ret = -1;

		try {
			AgentApartmentSalesClientContactModel dao = AgentApartmentSalesClientContactModelFactory.getDaoSQL();
			// The lookup key is the apartment_sales_client_id field inside the
			// agent_apartment_sales_client_contact object of the payload, and it is passed to
			// selectByID.
			String id = JsonParserUtil.parseStringValue(data, "agent_apartment_sales_client_contact","apartment_sales_client_id");
			AgentApartmentSalesClientContact obj = new AgentApartmentSalesClientContact();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "agent_apartment_sales_client_contact", obj));
				// Returning early skips the failure response appended below.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("AgentApartmentSalesClientContactHandler.getApartmentSalesClientContactById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
