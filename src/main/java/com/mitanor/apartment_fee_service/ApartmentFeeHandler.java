/*
 * Handles apartment fee commands given as a command name and a JSON request string. process picks
 * the method for each command and records that method's result code in verifyContent. Each method
 * reads the request in two ways: Gson maps it into ApartmentFeeReqInfo, and JsonParserUtil reads
 * the company, the language and other nested fields. The method then calls the SQL model from
 * ApartmentFeeModelFactory and appends one formatted response to content. The result code is 0 on
 * success and -1 on failure or exception. It is -2 when a payment check blocks an add or an
 * update, and delete may pass through the model's own code. One handler instance is shared through
 * getInstance.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeHandler {
	private static ApartmentFeeHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One shared Gson instance reads request text into ApartmentFeeReqInfo and builds the JSON
	 * trees for the search response.
	 */
	private static final Gson _gson = new Gson();
	
	private ApartmentFeeHandler(){}
	
	/**
	 * _instance is tested before and after taking createLock_. Only callers that arrive while it
	 * is still null wait on the lock, and a thread that waited finds the handler already built and
	 * does not build a second one.
	 */
	public static ApartmentFeeHandler getInstance(){
		if(_instance == null){
			createLock_.lock();
			try{
				if(_instance == null){
					_instance = new ApartmentFeeHandler();
				}
			}finally{
				createLock_.unlock();
			}
		}
		
		return _instance;
	}
	
	public void process(final String cmd, final String data, final StringBuilder respContent, final StringBuilder verifyContent){
		// err starts at -1, so an unknown cmd is reported as -1 with "Not support" in respContent.
		int err = -1;
		switch(cmd)
		{
			case "add_all_by_room":
				err = addAllApartmentFeeByRoom(data,respContent);
				break;
			case "check_valid_room":
				err = checkValidRoomId(data,respContent);
				break;
			case "import":
				err = importApartmentFee(data,respContent);
				break;
			case "delete":
				err = deleteApartmentFee(data,respContent);
				break;
			case "update":
				err = updateApartmentFee(data,respContent);
				break;
			case "detail":
				err = getApartmentFeeById(data,respContent);
				break;
			case "monthly_fee":
				err = getMonthlyApartmentFeeByRoom(data, respContent);
				break;
			case "list":
				err = getListApartmentFee(data,respContent);
				break;
			case "search":
				err = getSearchApartmentFee(data,respContent);
				break;			
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		
		// Runs after every command, whether it succeeded or not, and appends the same code with an
		// empty message.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	

	/**
	 * add_all_by_room: create apartment fee list for room,
	 * returns -2 when the room's fee for the month is already paid
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int addAllApartmentFeeByRoom(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentFee obj = null;
		try {
			// getDaoSQL returns null if the SQL instance fails to load. The first call on dao then
			// throws, the catch below handles it, and the method reports -1. Every method here
			// follows this pattern.
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			obj = reqInfo.getApartmentFee();
			List<ApartmentFee> list = reqInfo.getListApartmentFee();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentFeeTotalsModel dao_total = ApartmentFeeTotalsModelFactory.getDaoSQL();
			ApartmentFeeTotals total = new ApartmentFeeTotals();
			// The totals model looks up this room's totals for the given month and year and fills
			// total. Only a positive result lets the method go on; any other result leaves ret at
			// -1 and inserts nothing.
			int _uid = dao_total.checkPaymentStatus(company_id, String.valueOf(obj.getRoomId()), String.valueOf(obj.getMonth()), String.valueOf(obj.getYear()), total);		
			if (_uid > 0) {
				// If the totals are marked paid (isPayment 1), the method reports -2 and inserts
				// nothing.
				if(total.getIsPayment() == 1) {
					ret = -2;
				}else {
					// The single fee and the list are inserted together. ret becomes 0 only when
					// the insert returns a positive value.
					uid = dao.insert(company_id, obj, list);
					if (uid > 0)
						ret = 0;
				}				
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.addAllApartmentFeeByRoom : " + ex.getMessage(), ex);
		}
		// The response carries only the code, never the inserted rows.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * check_valid_room: Check room code exists in list
	 * apartment room in db
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int checkValidRoomId(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			StringBuilder json = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The room code is read from rooms.code.
			String room_code = JsonParserUtil.getProperties(data, "rooms", "code");
			// The model writes its result as JSON text into json. A positive return means the room
			// code was found for this company.
			uid = dao.checkValidRoomId(company_id,  room_code, json);
			if (uid > 0) {
				ret = 0;
				// The text the model wrote is parsed into a JsonElement, and that element is what
				// goes into the response under apartment_fee.
				JsonElement element = JsonParserUtil.getGson().fromJson(json.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee", element));
				// Returning here keeps content to a single response; otherwise the failure
				// response below would also be appended.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.checkValidRoomId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * import: import monthly room fees
	 * 
	 * @param data : {input}
	 * @param content : {output}
	 * @return
	 */
	public int importApartmentFee(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			List<ApartmentFee> list = reqInfo.getListApartmentFee();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Every value, including month, year and the delete flag, is read as a string and
			// passed to the model unparsed. This method does not check whether any of them is
			// present.
			String users_id= JsonParserUtil.getProperties(data, "users", "users_id");
			String full_name = JsonParserUtil.getProperties(data, "users", "full_name");
			String month = JsonParserUtil.getProperties(data, "apartment_fee", "month");
			String year = JsonParserUtil.getProperties(data, "apartment_fee", "year");
			String is_delete_old_fee = JsonParserUtil.getProperties(data, "apartment_fee", "is_delete_old_fee");
			String apartment_fee_category_id = JsonParserUtil.getProperties(data, "apartment_fee", "apartment_fee_category_id");
			String apartment_fee_category_name = JsonParserUtil.getProperties(data, "apartment_fee", "apartment_fee_category_name");
			String repayment_period = JsonParserUtil.getProperties(data, "apartment_fee", "repayment_period");

			uid = dao.import_monthly_fee(company_id, month, year, apartment_fee_category_id, apartment_fee_category_name, 
					is_delete_old_fee, users_id, full_name, repayment_period, list);

			if (uid > 0) {
				ret = 0;				
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.importApartmentFee : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * update: update apartmentFee
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int updateApartmentFee(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentFee obj = null;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			obj = reqInfo.getApartmentFee();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// This check uses the fee model's own checkPaymentStatus, which also takes the
			// category, not the totals model used by add. A positive result allows the update; any
			// other result gives -2 and changes nothing.
			int _uid = dao.checkPaymentStatus(company_id, String.valueOf(obj.getRoomId()), String.valueOf(obj.getMonth()), String.valueOf(obj.getYear()), String.valueOf(obj.getApartmentFeeCategoryId()));
			if(_uid > 0) {
				uid = dao.updateByID(company_id, obj);
				if (uid > 0)
					ret = 0;
			}else {
				ret = -2;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.updateApartmentFee : " + ex.getMessage(), ex);
		}

		// The request object is echoed back as it was received, not reread from the database, and
		// only when the update returned a positive count. An exception before that point leaves
		// uid at 0, so only the code is sent.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * delete: delete apartmentFee
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int deleteApartmentFee(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			ApartmentFee obj = reqInfo.getApartmentFee();
			uid = dao.deleteByID(company_id, obj);
			// A positive count maps to 0. Any other value, including 0 or a negative code from the
			// model, becomes the result unchanged.
			if (uid > 0)
				ret = 0;
			else
				ret = uid;

		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.deleteApartmentFee : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * detail: get apartmentFee by id
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int getApartmentFeeById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			// The id comes from apartment_fee.apartment_fee_id. obj starts empty and is filled by
			// selectByID.
			String id = JsonParserUtil.parseStringValue(data, "apartment_fee", "apartment_fee_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFee obj = new ApartmentFee();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.getApartmentFeeById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * list: get list apartment fee detail
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int getListApartmentFee(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			List<ApartmentFee> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Loads every fee for the company in the requested language. A non-positive return is
			// reported as -1 with no list.
			int uid = dao.selectAll(company_id, language_id, list);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.getListApartmentFee : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * monthly_fee: get list apartment monthly fee include room
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int getMonthlyApartmentFeeByRoom(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			List<ApartmentFee> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			ApartmentFee obj = reqInfo.getApartmentFee();
			// The request's apartment_fee object acts as the filter; the interface describes it as
			// month, year and room.
			int uid = dao.selectAll(company_id, language_id, obj, list);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.getMonthlyApartmentFeeByRoom : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * search: search ListApartmentFee detail with paging
	 * 
	 * @param data
	 *            : {input}
	 * @param content
	 *            : {output}
	 * @return
	 */
	public int getSearchApartmentFee(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			List<ApartmentFee> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			ApartmentFee obj = reqInfo.getApartmentFee();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			// The page size and index stay strings for the model, which also fills page with the
			// paging details.
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {				
				ret = 0;
				// The list and the paging details are packed into one JsonObject so that a single
				// response carries both; the other methods pass one named value instead.
				JsonObject json = new JsonObject();
				json.add("apartment_fee_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.getSearchApartmentFee : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Get calculation apartment fee 
	 * by apartment_fee_formula of category
	 * 
	 * @param data : {input}
	 * @param content : {output}
	 * @return
	 */
	public int getCalculationFeeCategoryId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeModel dao_fee = ApartmentFeeModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			ApartmentFee obj = reqInfo.getApartmentFee();
			// The pattern groups thousands and keeps no fraction digits, so 1234567.6 formats as
			// 1,234,568. It is passed to the calculation together with obj.
			DecimalFormat dm = new DecimalFormat("#,##0");
			// The category and the rate type come from the apartment_fee_categories_assign
			// section, not from apartment_fee. After the call, obj is returned as it stands under
			// apartment_fee.
			String apartment_fee_category_id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_assign", "apartment_fee_category_id");
			String rate_type_id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_assign", "rate_type_id");
			int uid = dao_fee.calculationFeeByCategoryId(company_id, apartment_fee_category_id, rate_type_id, obj, dm);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeHandler.getCalculationFeeCategoryId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
