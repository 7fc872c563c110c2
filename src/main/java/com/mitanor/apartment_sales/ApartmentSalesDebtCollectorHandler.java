/*
 * Maps a command string to add, delete, update, detail or list on debt-collector records. Each
 * operation gets the SQL model from its factory and writes a formatted reply into the response
 * builder. The class is a lazily created singleton, guarded by a lock and a second null check.
 * Each operation returns 0 on success and -1 otherwise, catching and logging exceptions instead of
 * throwing them. process then writes that same code into the verify builder.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesDebtCollectorHandler  {
	
	/**
	 * Null until the first getInstance call; it is only assigned while createLock_ is held.
	 */
	private static ApartmentSalesDebtCollectorHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson instance is shared across calls, which works because Gson is thread-safe.
	 */
	private static final Gson _gson = new Gson();

	private ApartmentSalesDebtCollectorHandler() {
	}

	/**
	 * The outer check skips the lock once the instance exists. The inner check stops a thread that
	 * waited on the lock from making a second instance.
	 */
	public static ApartmentSalesDebtCollectorHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesDebtCollectorHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * An unsupported cmd leaves err at -1, so both builders report -1. For example, a successful
	 * "list" puts 0 in both builders.
	 */
	public void process(final String cmd, final String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesDebtCollector(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesDebtCollector(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesDebtCollector(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesDebtCollectorById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesDebtCollector(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs after every branch, so verifyContent gets the code even when the operation failed.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * A failure anywhere inside the try, including an UncheckedIOException from getDaoSQL, is
	 * logged and yields ret -1 with an empty reply.
	 */
	public int addApartmentSalesDebtCollector(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentSalesDebtCollector obj = null;
		try {
			ApartmentSalesDebtCollectorModel dao = ApartmentSalesDebtCollectorModelFactory.getDaoSQL();
			// The same JSON is parsed twice: Gson reads the request wrapper, and JsonParserUtil
			// separately extracts the company id.
			ApartmentSalesDebtCollectorReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDebtCollectorReqInfo.class);
			obj = reqInfo.getApartmentSalesDebtCollector();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			// Only a positive result counts as success. A result of 0 or below leaves ret at -1
			// and uid not positive.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDebtCollectorHandler.addApartmentSalesDebtCollector : " + ex.getMessage(), ex);
		}
		// This check sits outside the try, so a reply is written even after an exception. The
		// positive insert result becomes the id, so an insert returning 42 echoes the object with
		// id 42.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesDebtCollectorId(uid) ;
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_debt_collector", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Unlike add, this never overwrites the id, so the reply echoes the object with whatever id
	 * the request carried.
	 */
	public int updateApartmentSalesDebtCollector(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesDebtCollector obj = null;
		try {
			ApartmentSalesDebtCollectorModel dao = ApartmentSalesDebtCollectorModelFactory.getDaoSQL();
			ApartmentSalesDebtCollectorReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDebtCollectorReqInfo.class);
			obj = reqInfo.getApartmentSalesDebtCollector();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDebtCollectorHandler.updateApartmentSalesDebtCollector : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_debt_collector", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * The id is read as a string from the apartment_sales_debt_collector object and passed to
	 * deleteByID unparsed. The reply carries only the code, never data.
	 */
	public int deleteApartmentSalesDebtCollector(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDebtCollectorModel dao = ApartmentSalesDebtCollectorModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_debt_collector", "apartment_sales_debt_collector_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDebtCollectorHandler.deleteApartmentSalesDebtCollector : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * On success it returns early with the filled object. Otherwise, including when selectByID
	 * returns 0, it falls through to the empty reply.
	 */
	public int getApartmentSalesDebtCollectorById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDebtCollectorModel dao = ApartmentSalesDebtCollectorModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_debt_collector", "apartment_sales_debt_collector_id");
			ApartmentSalesDebtCollector obj = new ApartmentSalesDebtCollector();
			String company_id = JsonParserUtil.getCompanyId(data);
			// selectByID fills obj in place; the int result only decides success.
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_debt_collector", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDebtCollectorHandler.getApartmentSalesDebtCollectorById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * A zero from selectAll gives -1 with no list, so an empty result looks the same as an error
	 * by code alone.
	 */
	public int getListApartmentSalesDebtCollector(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDebtCollectorModel dao = ApartmentSalesDebtCollectorModelFactory.getDaoSQL();
			List<ApartmentSalesDebtCollector> list = new ArrayList<ApartmentSalesDebtCollector>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_debt_collector_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDebtCollectorHandler.getListApartmentSalesDebtCollector : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
