/*
 * Routes a command string to one of six operations on commission expense summaries: add, update,
 * delete, detail, list or search. Each operation reads the JSON request, calls the SQL-backed
 * model and appends a formatted response. Each returns 0 on success and -1 otherwise, logging any
 * exception instead of throwing it, and process then appends that code to a second buffer. Company
 * and language ids are read from the raw request text, while the record itself comes from Gson
 * binding under the apartment_sales_commission_expenses_summary key. One shared instance is
 * created on first use under a lock.
 */
package com.mitanor.apartment_sales_commision_summary;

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

public class ApartmentSalesCommissionExpensesSummaryHandler {

	private static ApartmentSalesCommissionExpensesSummaryHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * One Gson instance is shared by all calls; Gson objects can be used from several threads.
	 */
	private static final Gson _gson = new Gson();

	private ApartmentSalesCommissionExpensesSummaryHandler() {
	}

	/**
	 * The unlocked null test skips the lock once the instance exists; the second test under the
	 * lock stops two threads that both saw null from each building an instance.
	 */
	public static ApartmentSalesCommissionExpensesSummaryHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesCommissionExpensesSummaryHandler();
				}
			} finally {
				// Released in finally so a constructor exception cannot leave the lock held for
				// later callers.
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * resp_content receives the full response body, while verify_content receives only the result
	 * code with empty extra fields.
	 */
	public void process(String cmd, String data, StringBuilder resp_content, StringBuilder verify_content) {

		// Stays -1 for an unknown command, so both buffers report failure with the "Not support"
		// message in the first.
		long err = -1;

		switch (cmd) {
			case "add": {
				err = addApartmentSalesCommissionExpensesSummary(data, resp_content);
			}
			break;
			case "delete": {
				err = deleteApartmentSalesCommissionExpensesSummary(data, resp_content);
			}
			break;
			case "update": {
				err = updateApartmentSalesCommissionExpensesSummary(data, resp_content);
			}
			break;
			case "detail":
				err = getApartmentSalesCommissionExpensesSummaryById(data, resp_content);
				break;
			case "list":
				err = getListApartmentSalesCommissionExpensesSummary(data, resp_content);
				break;
			case "search":
				err = getSearchApartmentSalesCommissionExpensesSummary(data, resp_content);
				break;
			default: {
				resp_content.append(CommonService.FormatResponse(err, "Not support"));
			}
			break;
		}

		// Appended for every command, including unsupported ones.
		verify_content.append(CommonService.FormatResponse(err, "", ""));
	}

	// Start : Apartment Sales Commission Expenses
	public long addApartmentSalesCommissionExpensesSummary(String data, StringBuilder content) {

		long uid = 0;
		long ret = -1;
		ApartmentSalesCommissionExpensesSummary obj = null;
		try {

			// getDaoSQL returns null if the model cannot be created; the call on it then throws
			// NullPointerException, which the catch below turns into the -1 result.
			ApartmentSalesCommissionExpensesSummaryModel dao = ApartmentSalesCommissionExpensesSummaryModelFactory
					.getDaoSQL();

			ApartmentSalesCommissionExpensesSummaryReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesCommissionExpensesSummaryReqInfo.class);

			// Null when the request has no apartment_sales_commission_expenses_summary object, and
			// the response below then carries no record.
			obj = reqInfo.getApartmentSalesCommissionExpensesSummary();

			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {

			logger.error("ApartmentSalesCommissionExpensesSummaryHandler.addApartmentSalesCommissionExpensesSummary : " + ex.getMessage(), ex);
		}

		// The record is echoed only when parsing and insert both succeeded; for example, insert
		// returning 57 makes ret 0 and the response carries the record with
		// commission_expenses_summary_id 57.
		if (obj != null && uid > 0) {
			obj.setCommissionExpensesSummaryId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_expenses_summary", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public long updateApartmentSalesCommissionExpensesSummary(String data, StringBuilder content) {

		long ret = -1;

		long uid = 0;
		ApartmentSalesCommissionExpensesSummary obj = null;

		try {

			ApartmentSalesCommissionExpensesSummaryModel dao = ApartmentSalesCommissionExpensesSummaryModelFactory
					.getDaoSQL();

			ApartmentSalesCommissionExpensesSummaryReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesCommissionExpensesSummaryReqInfo.class);

			obj = reqInfo.getApartmentSalesCommissionExpensesSummary();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// Any positive return counts as success; zero or a negative value leaves ret at -1.
			uid = dao.updateByID(company_id, language_id, obj);

			if (uid > 0) {

				ret = 0;
			}

		} catch (Exception ex) {

			logger.error("ApartmentSalesCommissionExpensesSummaryHandler.updateApartmentSalesCommissionExpensesSummary : " + ex.getMessage(), ex);
		}

		// Echoes the object as it came in the request, not a fresh read from storage.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_expenses_summary", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteApartmentSalesCommissionExpensesSummary(String data, StringBuilder content) {

		int ret = -1;

		try {

			ApartmentSalesCommissionExpensesSummaryModel dao = ApartmentSalesCommissionExpensesSummaryModelFactory
					.getDaoSQL();

			// The id is taken as a string from inside the nested record object and handed to the
			// model unparsed.
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission_expenses_summary", "commission_expenses_summary_id");

			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {

			logger.error("ApartmentSalesCommissionExpensesSummaryHandler.deleteApartmentSalesCommissionExpensesSummary : " + ex.getMessage(), ex);
		}

		// The delete response never carries a record, only the result code.
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}


	public int getApartmentSalesCommissionExpensesSummaryById(String data, StringBuilder content) {

		int ret = -1;

		try {

			ApartmentSalesCommissionExpensesSummaryModel dao = ApartmentSalesCommissionExpensesSummaryModelFactory
					.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission_expenses_summary", "commission_expenses_summary_id");

			// Empty object for the model to fill; it is sent back only when selectByID returns a
			// positive value.
			ApartmentSalesCommissionExpensesSummary obj = new ApartmentSalesCommissionExpensesSummary();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectByID(company_id, language_id, id, obj);

			if (uid > 0) {
				ret = 0;
				
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_expenses_summary", obj));
				// Returning here keeps the failure response below from also being appended.
				return ret;
			}

		} catch (Exception ex) {

			logger.error("ApartmentSalesCommissionExpensesSummaryHandler.getApartmentSalesCommissionExpensesSummaryById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getListApartmentSalesCommissionExpensesSummary(String data, StringBuilder content) {

		int ret = -1;

		try {

			ApartmentSalesCommissionExpensesSummaryModel dao = ApartmentSalesCommissionExpensesSummaryModelFactory
					.getDaoSQL();

			List<ApartmentSalesCommissionExpensesSummary> list = new ArrayList<>();

			ApartmentSalesCommissionExpensesSummaryReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesCommissionExpensesSummaryReqInfo.class);

			// The request's record is passed to selectAll together with the list it fills.
			ApartmentSalesCommissionExpensesSummary obj = reqInfo.getApartmentSalesCommissionExpensesSummary();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectAll(company_id, language_id, obj, list);

			// Only a positive return produces the list response; anything else falls through to
			// the empty failure response.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_expenses_summary_list", list));
				return ret;
			}

		} catch (Exception ex) {

			logger.error("ApartmentSalesCommissionExpensesSummaryHandler.getListApartmentSalesCommissionExpensesSummary : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getSearchApartmentSalesCommissionExpensesSummary(String data, StringBuilder content) {

		int ret = -1;

		try {

			ApartmentSalesCommissionExpensesSummaryModel dao = ApartmentSalesCommissionExpensesSummaryModelFactory
					.getDaoSQL();

			List<ApartmentSalesCommissionExpensesSummary> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesCommissionExpensesSummaryReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesCommissionExpensesSummaryReqInfo.class);

			ApartmentSalesCommissionExpensesSummary obj = reqInfo.getApartmentSalesCommissionExpensesSummary();

			String language_id = JsonParserUtil.getLanguageId(data);

			// Page size and index are passed on as raw strings, and the model fills page alongside
			// the result list.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;
				// Unlike list, the search response nests the records and the paging details under
				// two keys of one JSON object.
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_expenses_summary_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {

			logger.error("ApartmentSalesCommissionExpensesSummaryHandler.getSearchApartmentSalesCommissionExpensesSummary : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}


	// End : Apartment Sales Commission Expenses

}
