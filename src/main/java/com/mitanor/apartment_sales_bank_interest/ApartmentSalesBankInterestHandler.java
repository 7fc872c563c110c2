/*
 * Serves apartment sales bank interest requests through one shared handler instance. process picks
 * a method by command name. Each method reads the JSON request with Gson into
 * ApartmentSalesBankInterestReqInfo or with JsonParserUtil, calls the SQL data access object from
 * the factory, and appends one formatted reply to the caller's buffer. A method returns 0 on
 * success and -1 otherwise; delete can also pass on a negative data access code. Any exception is
 * logged and turned into the -1 reply, so a caller sees the same shape whether parsing, data
 * access or a null object failed.
 */
package com.mitanor.apartment_sales_bank_interest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.leave_service.LmsCommonFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/*
 * <summary>
 * Using to handle all ApartmentSalesBankInterest requests.
 * Using data access SQL
 * </summary>
 */
public class ApartmentSalesBankInterestHandler {
	/**
	 * Created lazily by getInstance. The handler keeps no per-request fields, so this one instance
	 * serves every call.
	 */
	private static ApartmentSalesBankInterestHandler _instance = null;
	/**
	 * Guards only the creation of _instance, not the request methods.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());	
	/**
	 * One Gson is shared for parsing requests and for building the list and page trees in the
	 * search and report replies.
	 */
	private static final Gson _gson = new Gson();
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private ApartmentSalesBankInterestHandler() {
	}

	/**
	 * Get ApartmentSalesBankInterestHandler instance.
	 * @return instance
	 */
	public static ApartmentSalesBankInterestHandler getInstance() {
		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both saw null from each creating an instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesBankInterestHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}		
	
	/**
	 * The method's return code becomes err, which then goes into verifyContent. For example, an
	 * unknown cmd such as "remove" leaves err at -1, so respContent gets a "Not support" reply and
	 * verifyContent gets -1.
	 */
	public void process(String cmd, String data, StringBuilder respContent,StringBuilder verifyContent) {
		long err = -1;

		switch (cmd) {
			case "add":
				err = addApartmentSalesBankInterest(data, respContent);
				break;	
			case "add_list":
				err = addListApartmentSalesBankInterest(data, respContent);
				break;
			case "delete":
				err = deleteApartmentSalesBankInterest(data, respContent);
				break;
			case "update":
				err = updateApartmentSalesBankInterest(data, respContent);
				break;
			case "detail":
				err = getApartmentSalesBankInterestById(data, respContent);
				break;	
			case "list":
				err = getListApartmentSalesBankInterest(data, respContent);
				break;
			case "search":
				err = getSearchApartmentSalesBankInterest(data, respContent);
				break;
			case "report":
				err = getReportApartmentSalesBankInterest(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		// Runs after the switch for every command, including unknown ones, so verifyContent always
		// carries the same code as the reply.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));		
	}
		
	/**
	 * using to add a new ApartmentSalesBankInterest
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	public long addApartmentSalesBankInterest(String data, StringBuilder content) {

		// Holds the id returned by insert. It stays 0 when any earlier step throws, which selects
		// the empty reply below.
		long uid = 0;
		long ret = -1;
		ApartmentSalesBankInterest obj = null;

		try {
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();
			ApartmentSalesBankInterestReqInfo reqInfo = _gson.fromJson(
					data,
					ApartmentSalesBankInterestReqInfo.class);
			obj = reqInfo.getApartmentSalesBankInterest();
			String company_id = JsonParserUtil.getCompanyId(data);				
			
			// The voucher code is the payment circle, an underscore, and to_date as six digits:
			// two each for year, month and day. A circle of "K2" gives "K2_" followed by those
			// digits, and a null circle gives "null_" by string concatenation.
			DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getToDate());
			String payment_circle = obj.getPaymentCircle();
			String yyMMdd = date.toString("yyMMdd");
			String voucher_code = payment_circle + "_" + yyMMdd;
			obj.setVoucherCode(voucher_code);			
			
			// Only a positive id counts as success; zero or negative leaves ret at -1.
			uid = dao.insert(company_id,obj);

			if (uid > 0)
				ret = 0;

		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.addApartmentSalesBankInterest : "+ ex.getMessage(), ex);			
		}
		
		// On success the new id is written into the request object, and that object is echoed
		// back; otherwise the reply holds only the code.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesBankInterestId(uid);
			content.append(CommonService.FormatResponse(ret, "",
					"apartment_sales_bank_interest", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	/**
	 * using to add a list ApartmentSalesBankInterest
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	@SuppressWarnings("null")
	public long addListApartmentSalesBankInterest(String data, StringBuilder content) {

		long uid = 0;
		long ret = -1;
		List<ApartmentSalesBankInterest> list = null;
		ApartmentSalesBankInterest obj = null;

		try {
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();			
			ApartmentSalesBankInterestReqInfo reqInfo = _gson.fromJson(
					data,
					ApartmentSalesBankInterestReqInfo.class);
			obj = reqInfo.getApartmentSalesBankInterest();
			list = reqInfo.getApartmentSalesBankInterestList();
			
			// The date comes from the single apartment_sales_bank_interest object, so every list
			// item gets the same yyMMdd suffix.
			DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getToDate());
			String yyMMdd = date.toString("yyMMdd");
			
			// Each item's voucher code is overwritten with its own payment circle plus the shared
			// suffix. A missing list makes list.size() throw, which the catch turns into -1.
			for (int i = 0; i < list.size(); i++) {
				String payment_circle = list.get(i).getPaymentCircle();
				String voucher_code = payment_circle + "_" + yyMMdd;
				list.get(i).setVoucherCode(voucher_code);
			}
			
			
			String company_id = JsonParserUtil.getCompanyId(data);				
			// The single object and the list go to insert together, and one positive result stands
			// for the whole batch.
			uid = dao.insert(company_id,obj,list);

			if (uid > 0)
				ret = 0;

		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.addListApartmentSalesBankInterest : "+ ex.getMessage(), ex);			
		}
		// The reply echoes the list with the voucher codes set above; no ids are written back into
		// it.
		if (list != null && uid > 0) {			
			content.append(CommonService.FormatResponse(ret, "",
					"apartment_sales_bank_interest_list", list));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));		

		return ret;
	}		
	
	/**
	 * using to update an existed ApartmentSalesBankInterest
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	public long updateApartmentSalesBankInterest(String data,StringBuilder content) {

		long ret = -1;
		long uid = 0;
		ApartmentSalesBankInterest obj = null;

		try {
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();
			
			ApartmentSalesBankInterestReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesBankInterestReqInfo.class);
			obj = reqInfo.getApartmentSalesBankInterest();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// A positive result means success; the request object is then echoed as sent, not
			// re-read from the database.
			uid = dao.updateByID(company_id,language_id,obj);

			if (uid > 0)
				ret = 0;
			
		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.updateApartmentSalesBankInterest : "+ ex.getMessage(), ex);			
		}
		
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "",
					"apartment_sales_bank_interest", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * using to delete an existed ApartmentSalesBankInterest
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	public int deleteApartmentSalesBankInterest(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();
			// The id is read as a string from the nested apartment_sales_bank_interest object,
			// without building the full request with Gson.
			String id = JsonParserUtil.parseStringValue(data,"apartment_sales_bank_interest","apartment_sales_bank_interest_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			// Any positive result maps to 0. A negative DAO value becomes the return code and the
			// reply, and zero rows deleted leaves -1.
			if (uid > 0) {
				ret = 0;
			} else if (uid < 0)
				ret = uid;

		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.deleteApartmentSalesBankInterest : "+ ex.getMessage(), ex);			
		}

		// Delete replies carry only the code, never the deleted record.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	/**
	 * using to get an existed ApartmentSalesBankInterest by Id
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	public int getApartmentSalesBankInterestById(String data, StringBuilder content) {		

		int ret = -1;

		try {
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,"apartment_sales_bank_interest","apartment_sales_bank_interest_id");
			// A fresh object is handed to selectByID, which fills it as an out parameter.
			ApartmentSalesBankInterest obj = new ApartmentSalesBankInterest();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id,id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"apartment_sales_bank_interest", obj));
				// The early return keeps a successful call from also appending the fallback reply
				// below, so content never receives two replies.
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.getApartmentSalesBankInterestById: "+ ex.getMessage(), ex);			
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * using to get list ApartmentSalesBankInterest
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	public int getListApartmentSalesBankInterest(String data, StringBuilder content) {		

		int ret = -1;

		try {
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();
			List<ApartmentSalesBankInterest> list = new ArrayList<ApartmentSalesBankInterest>();
			ApartmentSalesBankInterestReqInfo reqInfo = _gson.fromJson(
					data,
					ApartmentSalesBankInterestReqInfo.class);
			ApartmentSalesBankInterest obj = reqInfo.getApartmentSalesBankInterest();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectAll fills list in place. A result of 0 or less gives the -1 reply without the
			// list, whatever the list holds.
			int uid = dao.selectAll(company_id,language_id,obj, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"apartment_sales_bank_interest_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.getListApartmentSalesBankInterest : "+ ex.getMessage(), ex);			
		}		

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}
	
	/**
	 * using to get search ApartmentSalesBankInterest
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	public int getSearchApartmentSalesBankInterest(String data, StringBuilder content) {

		int ret = -1;

		try {			
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();
			List<ApartmentSalesBankInterest> list = new ArrayList<ApartmentSalesBankInterest>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesBankInterestReqInfo reqInfo = _gson.fromJson(
					data,
					ApartmentSalesBankInterestReqInfo.class);
			ApartmentSalesBankInterest obj = reqInfo.getApartmentSalesBankInterest();
			String language_id = JsonParserUtil.getLanguageId(data);			
			
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			
			// Room filters come from a separate "rooms" object in the request. The two converted
			// ids overwrite any room_type_id and room_id sent inside
			// apartment_sales_bank_interest, and location_id is passed on as text.
			String location_id = JsonParserUtil.getProperties(data,"rooms","location_id");
			String room_type_id = JsonParserUtil.getProperties(data,"rooms","room_type_id");
			String room_id = JsonParserUtil.getProperties(data,"rooms","room_id");			
			obj.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertInteger(room_id));			
			
			// The data access object fills both list and page, and the reply below serialises
			// both.
			int uid = dao.selectAll(company_id,language_id, obj,location_id,page_size,page_index, list,page);
			
			if (uid > 0) {
				ret = 0;
				// Success wraps the list and the paging info in one JSON object under two keys
				// instead of a single named payload.
				JsonObject json = new JsonObject();
				json.add("apartment_sales_bank_interest_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.getSearchApartmentSalesBankInterest : "+ ex.getMessage(), ex);			
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * using to get report ApartmentSalesBankInterest
	 * 
	 * @param data - request data object
	 * @param content - response content
	 * @return result code
	 */
	public int getReportApartmentSalesBankInterest(String data, StringBuilder content) {

		int ret = -1;

		try {			
			ApartmentSalesBankInterestModel dao = ApartmentSalesBankInterestModelFactory.getDaoSQL();
			List<ApartmentSalesBankInterest> list = new ArrayList<ApartmentSalesBankInterest>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesBankInterestReqInfo reqInfo = _gson.fromJson(
					data,
					ApartmentSalesBankInterestReqInfo.class);
			ApartmentSalesBankInterest obj = reqInfo.getApartmentSalesBankInterest();
			String language_id = JsonParserUtil.getLanguageId(data);			
			
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			
			String location_id = JsonParserUtil.getProperties(data,"rooms","location_id");
			String room_type_id = JsonParserUtil.getProperties(data,"rooms","room_type_id");
			String room_id = JsonParserUtil.getProperties(data,"rooms","room_id");			
			obj.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertInteger(room_id));			
			
			// Works like search in every step except that it calls selectAllReport.
			int uid = dao.selectAllReport(company_id,language_id, obj,location_id,page_size,page_index, list,page);
			
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_bank_interest_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesBankInterestHandler.getReportApartmentSalesBankInterest : "+ ex.getMessage(), ex);			
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
