/*
 * Routes a command string to one of five operations on cumulative redeem point records and writes
 * JSON replies into buffers the caller supplies. Each operation reads the company id and its
 * inputs from the JSON text, gets the SQL model from the factory and calls it. It then appends one
 * formatted reply to the content buffer and returns 0 on success or -1 otherwise. process copies
 * that code into the verify buffer. The single instance and the shared Gson parser hold no
 * per-request state.
 */
package com.mitanor.member_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerCumulativeRedeemPointHandler {
	/**
	 * Created lazily by getInstance and stays null until the first call.
	 */
	private static CustomerCumulativeRedeemPointHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private CustomerCumulativeRedeemPointHandler() {

	}

	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made while
	 * holding the lock, stops two threads that both saw null from each building an instance.
	 */
	public static CustomerCumulativeRedeemPointHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerCumulativeRedeemPointHandler();
				}
			} finally {
				createLock_.unlock();
			}

		}
		return _instance;
	}

	/**
	 * err starts at -1, so an unknown command reports failure. For example, cmd "purge" appends a
	 * "Not support" reply to respContent and a -1 code to verifyContent. A null cmd makes the
	 * string switch throw NullPointerException before either buffer is written.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add":
				err = addCustomerCumulativeRedeemPoint(data, respContent);
				break;
			case "delete":
				err = deleteCustomerCumulativeRedeemPoint(data, respContent);
				break;
			case "update":
				err = updateCustomerCumulativeRedeemPoint(data, respContent);
				break;
			case "detail":
				err = getCustomerCumulativeRedeemPointById(data, respContent);
				break;
			case "list":
				err = getListCustomerCumulativeRedeemPoint(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs after every branch, so verifyContent gets one entry carrying the result code,
		// including for unsupported commands.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Gson maps the request JSON onto the request holder, and insert returns the new row's
	 * identity value; any value above zero counts as success. Any exception is logged and leaves
	 * ret at -1, including one caused by a request without the nested record object.
	 */
	public int addCustomerCumulativeRedeemPoint(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		CustomerCumulativeRedeemPoint obj = null;
		try {
			CustomerCumulativeRedeemPointModel dao = CustomerCumulativeRedeemPointModelFactory.getDaoSQL();
			CustomerCumulativeRedeemPointReqInfo reqInfo = _gson.fromJson(data, CustomerCumulativeRedeemPointReqInfo.class);
			obj = reqInfo.getCustomerCumulativeRedeemPoint();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CustomerCumulativeRedeemPointHandler.addCustomerCumulativeRedeemPoint : " + ex.getMessage(), ex);
		}
		// On success the generated id is copied into the object before it is echoed back. For
		// example, an insert returning 57 replies with the record carrying id 57. Otherwise the
		// reply holds only the error code.
		if (obj != null && uid > 0) {
			obj.setCustomerCumulativeRedeemPointId(uid);
			content.append(CommonService.FormatResponse(ret, "", "customer_cumulative_redeem_point", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Follows the same flow as add, but updateByID returns 1 whenever its statement batch runs. So
	 * ret becomes 0 even when no row had the given id.
	 */
	public int updateCustomerCumulativeRedeemPoint(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CustomerCumulativeRedeemPoint obj = null;
		try {
			CustomerCumulativeRedeemPointModel dao = CustomerCumulativeRedeemPointModelFactory.getDaoSQL();
			CustomerCumulativeRedeemPointReqInfo reqInfo = _gson.fromJson(data, CustomerCumulativeRedeemPointReqInfo.class);
			obj = reqInfo.getCustomerCumulativeRedeemPoint();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CustomerCumulativeRedeemPointHandler.updateCustomerCumulativeRedeemPoint : " + ex.getMessage(), ex);
		}
		// The reply echoes the object as it arrived in the request; nothing is read back from the
		// table.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "customer_cumulative_redeem_point", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The id is taken as a string under the key customer_cumulative_redeem_point_id and passed to
	 * the model unchanged. Success means deleteByID returned a value above zero.
	 */
	public int deleteCustomerCumulativeRedeemPoint(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomerCumulativeRedeemPointModel dao = CustomerCumulativeRedeemPointModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_cumulative_redeem_point_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CustomerCumulativeRedeemPointHandler.deleteCustomerCumulativeRedeemPoint : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * selectByID fills the fresh object in place and returns 1 only when a row matched. That case
	 * replies and returns early, so the empty reply at the end covers both a missing row and an
	 * exception.
	 */
	public int getCustomerCumulativeRedeemPointById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomerCumulativeRedeemPointModel dao = CustomerCumulativeRedeemPointModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_cumulative_redeem_point_id");
			CustomerCumulativeRedeemPoint obj = new CustomerCumulativeRedeemPoint();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_cumulative_redeem_point", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomerCumulativeRedeemPointHandler.getCustomerCumulativeRedeemPointById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * selectAll returns 1 once its query completes, even with no rows. So an empty result still
	 * replies with ret 0 and an empty list, and -1 comes only from an error.
	 */
	public int getListCustomerCumulativeRedeemPoint(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomerCumulativeRedeemPointModel dao = CustomerCumulativeRedeemPointModelFactory.getDaoSQL();
			List<CustomerCumulativeRedeemPoint> list = new ArrayList<CustomerCumulativeRedeemPoint>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String customer_card_number = JsonParserUtil.getProperties(data, "customer_cumulative_redeem_point", "customer_card_number");
			String years = JsonParserUtil.getProperties(data, "customer_cumulative_redeem_point", "years");
			
			int uid = dao.selectAll(company_id, customer_card_number, years, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_cumulative_redeem_point_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomerCumulativeRedeemPointHandler.getListCustomerCumulativeRedeemPoint : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
