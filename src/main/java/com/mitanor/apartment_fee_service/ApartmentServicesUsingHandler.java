/*
 * Routes JSON request strings for apartment service-usage records to handler methods, keyed by a
 * command name. Each handler parses the request with Gson and JsonParserUtil, calls a DAO from
 * ApartmentServicesUsingModelFactory, and appends one formatted response to the caller's
 * StringBuilder. A handler returns 0 on success and -1 otherwise; import checks can also return
 * -2, and delete can pass through the DAO's code. Exceptions are logged and turned into the
 * failure response. Two reports post-process DAO rows: the color-warning report expands each room
 * into one row per month, and the quantity report computes fee, tax and grand totals for
 * progressive-formula rows.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Lazily created singleton; the handler keeps no per-request state, so all callers share one
 * instance and the static Gson.
 */
public class ApartmentServicesUsingHandler {
	private static ApartmentServicesUsingHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();
	private ApartmentServicesUsingHandler() {
	}

	/**
	 * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
	 * the second test inside the lock stops two racing threads from each building an instance.
	 */
	public static ApartmentServicesUsingHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentServicesUsingHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * err starts at -1, so an unknown command produces a -1 "Not support" response. Every path
	 * then appends the same code to verifyContent, with empty message and data, so a caller can
	 * read the outcome without parsing the full response.
	 */
	public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent){
		int err = -1;
		switch(cmd){
			case "check_valid_import":
				err = checkValidImportApartmentServicesUsing(data, respContent);
				break;
			case "import":
				err = importApartmentServicesUsing(data, respContent);
				break;
			case "add_list":
				err = addListApartmentServicesUsing(data, respContent);
				break;
			case "delete":
				err = deleteApartmentServicesUsing(data, respContent);
				break;
			case "update":
				err = updateApartmentServicesUsing(data, respContent);
				break;
			case "detail":
				err = getApartmentServicesUsingById(data, respContent);
				break;
			case "list":
				err = getListApartmentServicesUsing(data, respContent);
				break;
			case "search":
				err = getSearchApartmentServicesUsing(data, respContent);
				break;
			case "report":
				err = getReportApartmentServicesUsing(data, respContent);
				break;
			case "history_report":
				err = getHistoryReportApartmentServicesUsing(data, respContent);
				break;
			case "quantity_report":
				err = getQuantityReportApartmentServicesUsing(data, respContent);
				break;
			case "color_warning":
				err = getColorWarningReport(data, respContent);
				break;
			default:{
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
			}
		}
		// Runs after the switch for known and unknown commands alike; it reports only the status
		// code, not the payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Builds one MonthlyIndexFee per calendar month, stepping from dtFromDate while it is still
	 * before dtToDate, so the end month is included only if its stepped day falls before dtToDate.
	 * From the 15th of month 1 to the 10th of month 3, it yields months 1 and 2: the 15th of month
	 * 3 is not before the 10th. Equal dates, or a start after the end, give an empty list.
	 */
	private List<MonthlyIndexFee> getMonthlyIndexFeeByRoomId(long room_id, Date dtFromDate, Date dtToDate, List<MonthlyIndexFee> list2)
	{
		List<MonthlyIndexFee> _list2 =  new ArrayList<MonthlyIndexFee>();
		while (dtFromDate.compareTo(dtToDate) < 0)
        {			
            Calendar c = Calendar.getInstance();
            c.setTime(dtFromDate);
            
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 gives the 1–12 month used for matching and for
            // the "month/year" title.
            int month = c.get(Calendar.MONTH) + 1;
            
            MonthlyIndexFee obj = new MonthlyIndexFee();
            obj.setRoomId(room_id);
            obj.setMonths(month);
            obj.setYears(year);
            obj.setTitle(String.valueOf(obj.getMonths()) + "/" + String.valueOf(obj.getYears()));
            // Linear scan for the first row of list2 with the same room, month and year. If none
            // matches, the entry keeps its default index and quantity values, so every month still
            // appears in the output.
            for (int i = 0; i< list2.size(); i++)
            {
            	MonthlyIndexFee obj1 = list2.get(i);
                if (obj1.getRoomId() == room_id && (obj.getMonths() == obj1.getMonths()) && (obj.getYears() == obj1.getYears()))
                {
                    obj.setNewIndex(obj1.getNewIndex());
                    obj.setOldIndex(obj1.getOldIndex());
                    obj.setQuantity(obj1.getQuantity());
                    break;
                }
            }
            _list2.add(obj);      
            
            // Adding a month clamps the day to the target month's length, and later steps keep the
            // clamped day. Starting on the 31st therefore continues on the 28th, 29th or 30th,
            // which can change whether the last month passes the loop test.
            c.add(Calendar.MONTH, 1);
            dtFromDate = c.getTime();
        }
		
		return _list2;
	}
	
	/**
	 * Parses the same request twice, once for the fee category and once for the color-warning
	 * filter. Room filters come from the "rooms" object. If the request has no color-warning
	 * object, obj is null and the setters throw; the catch block turns that into a -1 response.
	 */
	public int getColorWarningReport(String data, StringBuilder content){
		int ret = -1;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			List<ApartmentFeeColorWarning> list1 = new ArrayList<ApartmentFeeColorWarning>();
			List<MonthlyIndexFee> list2 = new ArrayList<MonthlyIndexFee>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeCategoriesReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesReqInfo.class);
			ApartmentFeeCategories cat = reqInfo.getApartmentFeeCategories();
			ApartmentFeeColorWarningReqInfo catReqInfo = _gson.fromJson(data, ApartmentFeeColorWarningReqInfo.class);			
			ApartmentFeeColorWarning obj = catReqInfo.getApartmentFeeColorWarning();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String from_date = JsonParserUtil.getProperties(data, "rooms", "from_date");
			String to_date = JsonParserUtil.getProperties(data, "rooms", "to_date");
			// The dates are converted only to drive the month expansion below; the DAO receives
			// the raw from_date and to_date strings.
			Date dtFromDate = CommonService.getEffectiveDate(from_date);
			Date dtToDate = CommonService.getEffectiveDate(to_date);
			
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			
			// The DAO fills list1 with one row per room, list2 with the monthly index rows for all
			// rooms, and page with paging data. A result of 0 or less falls through to the empty
			// -1 response.
			int uid = dao.selectColorWarningReport(company_id, language_id, cat, obj, location_id, from_date, to_date, page_size, page_index, list1, list2, page);
			if(uid > 0){
				// Attaches to each room the full month range between the dates, filled from list2.
				// Months without data still appear, so every room carries the same set of month
				// titles.
				for(int i = 0; i < list1.size(); i++){
					long _room_id = list1.get(i).getRoomId();
					List<MonthlyIndexFee> temp = getMonthlyIndexFeeByRoomId(_room_id, dtFromDate, dtToDate, list2);
					list1.get(i).setMonthlyIndexFeeList(temp);
				}
				
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_color_warning_list", _gson.toJsonTree(list1));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}	
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.getColorWarningReport : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Checks and then imports a list of service-usage rows in one call. It runs the same
	 * validation as checkValidImportApartmentServicesUsing and imports only when the DAO reports
	 * no conflicting totals. A null list throws inside the try and yields -1.
	 */
	public int importApartmentServicesUsing(String data,StringBuilder content){
		long uid = 0;
		int ret = -1;
		ApartmentServicesUsing obj = null;
		List<ApartmentServicesUsing> list = null;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			obj = reqInfo.getApartmentServicesUsing();
			list = reqInfo.getApartmentServicesUsingList();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String list_room_id = "";
			// Joins the room ids with commas, with no separator before the first: rooms 5, 7 and 9
			// become "5,7,9". An empty list leaves the string empty.
			for(int i = 0; i < list.size(); i++){
				String room_id = String.valueOf(list.get(i).getRoomId());
				if(list_room_id.equals("")){
					list_room_id = room_id;
				}
				else{
					list_room_id = list_room_id + "," + room_id;
				}
			}
			
			List<ApartmentFeeTotals> list_total = new ArrayList<ApartmentFeeTotals>();
			
			// On success the DAO fills list_total with existing fee totals that block the import.
			// A positive uid means the check itself ran.
			uid = dao.checkValidImport(company_id, language_id, obj, list_room_id, list_total);
			if(uid > 0){
				// Any blocking totals stop the import. The caller receives -2 together with the
				// blocking list, and nothing is written.
				if (list_total.size() > 0){
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals_list", list_total));
					return ret;
				}
				
				// uid is overwritten by the import result, so a failed import leaves uid at 0 or
				// below. That keeps ret at -1 and suppresses the echo below.
				uid = dao.imports(company_id, obj, list_room_id, list);
				if(uid > 0){
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.importApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		
		// Echoes the request's header object only when the import succeeded and the list was
		// non-empty; every other outcome sends just the status code.
		if(obj != null && list != null && list.size() > 0 && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "apartment_services_using", obj));
		}
		else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Dry-run form of the import check: same room-id string and DAO call, but it never writes. It
	 * returns 0 when nothing blocks the import, -2 with the blocking totals when something does,
	 * and -1 when the check fails.
	 */
	public int checkValidImportApartmentServicesUsing(String data,StringBuilder content){
		long uid = 0;
		int ret = -1;
		ApartmentServicesUsing obj = null;
		List<ApartmentServicesUsing> list = null;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			obj = reqInfo.getApartmentServicesUsing();
			list = reqInfo.getApartmentServicesUsingList();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String list_room_id = "";
			for(int i = 0; i < list.size(); i++){
				String room_id = String.valueOf(list.get(i).getRoomId());
				if(list_room_id.equals("")){
					list_room_id = room_id;
				}
				else{
					list_room_id = list_room_id + "," + room_id;
				}
			}
			
			List<ApartmentFeeTotals> list_total = new ArrayList<ApartmentFeeTotals>();
			
			uid = dao.checkValidImport(company_id, language_id, obj, list_room_id, list_total);
			if(uid > 0){				
				if (list_total.size() > 0){
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals_list", list_total));
					return ret;
				}
				else{
					ret = 0;	
					content.append(CommonService.FormatResponse(ret, "", ""));
					return ret;
				}			
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.checkValidImportApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
		
	
	/**
	 * Inserts the header object and its list in one DAO call. The DAO's positive return is taken
	 * as the new record id and written back onto obj before it is echoed.
	 */
	public int addApartmentServicesUsing(String data,StringBuilder content){
		long uid = 0;
		int ret = -1;
		ApartmentServicesUsing obj = null;
		List<ApartmentServicesUsing> list = null;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			obj = reqInfo.getApartmentServicesUsing();
			list = reqInfo.getApartmentServicesUsingList();
			String company_id = JsonParserUtil.getCompanyId(data);
            
            uid = dao.insert(company_id, obj, list);
            if(uid > 0){
            	ret = 0;
            }
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.addApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		
		if(obj != null && list != null && list.size() > 0 && uid > 0){
			obj.setApartmentServicesUsingId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_services_using", obj));
		}
		else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Same insert as addApartmentServicesUsing, but the response carries only the status code and
	 * no record.
	 */
	public int addListApartmentServicesUsing(String data,StringBuilder content){
		long uid = 0;
		int ret = -1;		
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			ApartmentServicesUsing obj = reqInfo.getApartmentServicesUsing();
			List<ApartmentServicesUsing> list = reqInfo.getApartmentServicesUsingList();
			String company_id = JsonParserUtil.getCompanyId(data);
            
            uid = dao.insert(company_id, obj, list);
            if(uid > 0){
            	ret = 0;
            }
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.addListApartmentServicesUsing : " + ex.getMessage(), ex);
		}		
		
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	

	/**
	 * Updates by the id carried inside the request object. On success the echoed object is the
	 * request as sent, not a record re-read from the store.
	 */
	public int updateApartmentServicesUsing(String data,StringBuilder content){
		int ret = -1;
		long uid = 0;
		ApartmentServicesUsing obj = null;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			obj = reqInfo.getApartmentServicesUsing();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
            if(uid > 0){
            	ret = 0;
            }

		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.updateApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "apartment_services_using", obj));
		}
		else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		
		return ret;
	}
	
	/**
	 * A positive DAO result maps to 0; any other result is returned and reported unchanged, so the
	 * caller sees the DAO's own code rather than a fixed -1. An exception still leaves -1.
	 */
	public int deleteApartmentServicesUsing(String data,StringBuilder content){
		int ret = -1;
		ApartmentServicesUsing obj = null;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			obj = reqInfo.getApartmentServicesUsing();
			
			int uid = dao.deleteByID(company_id, obj);
			if(uid > 0){
				ret = 0;
			}
			else{
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.deleteApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The id is read as a string from apartment_services_using.apartment_services_using_id and
	 * passed to the DAO unconverted. The DAO fills the freshly created obj in place, and that
	 * object is returned only on success.
	 */
	public int getApartmentServicesUsingById(String data,StringBuilder content){
		int ret = -1;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,"apartment_services_using", "apartment_services_using_id");
			ApartmentServicesUsing obj = new ApartmentServicesUsing();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0){
				ret = 0;		
				content.append(CommonService.FormatResponse(ret, "", "apartment_services_using", obj));
				return ret;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.getApartmentServicesUsingById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Unpaged listing filtered by the request object. The DAO fills list in place, and no language
	 * or paging values are read.
	 */
	public int getListApartmentServicesUsing(String data,StringBuilder content){
		int ret = -1;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			List<ApartmentServicesUsing> list = new ArrayList<ApartmentServicesUsing>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			ApartmentServicesUsing obj = reqInfo.getApartmentServicesUsing();
			
			int uid = dao.selectAll(company_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_services_using_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.getListApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged variant of the list handler. page_size and page_index go to the DAO as raw strings,
	 * and the DAO fills page in place for the response.
	 */
	public int getSearchApartmentServicesUsing(String data,StringBuilder content){
		int ret = -1;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			List<ApartmentServicesUsing> list = new ArrayList<ApartmentServicesUsing>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);			
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			ApartmentServicesUsing obj = reqInfo.getApartmentServicesUsing();
			PagingInfo page = new PagingInfo();			
			
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_services_using_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.getSearchApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The room type from the "rooms" object is copied onto the filter object; location_id goes to
	 * the DAO separately. A request without an apartment_services_using object makes obj null, and
	 * the setter throws into the -1 path.
	 */
	public int getReportApartmentServicesUsing(String data,StringBuilder content){
		int ret = -1;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			List<ApartmentServicesUsing> list = new ArrayList<ApartmentServicesUsing>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			ApartmentServicesUsing obj = reqInfo.getApartmentServicesUsing();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			
			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_services_using_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.getReportApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The DAO writes the report as JSON text into a StringBuilder rather than a list. The old and
	 * new period dates are passed as raw strings taken from the apartment_services_using object.
	 */
	public int getHistoryReportApartmentServicesUsing(String data,StringBuilder content){
		int ret = -1;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			ApartmentServicesUsing obj = reqInfo.getApartmentServicesUsing();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String old_period_date = JsonParserUtil.getProperties(data, "apartment_services_using", "old_period_date");
			String period_date = JsonParserUtil.getProperties(data, "apartment_services_using", "period_date");
			
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			
			int uid = dao.selectAllHistoryReport(company_id, language_id, obj, location_id, old_period_date, period_date, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// Re-parses the DAO's JSON text into a JsonElement so it is nested in the response
				// as JSON structure rather than as an escaped string. Text that fails to parse
				// throws into the -1 path.
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("apartment_services_using_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.getHistoryReportApartmentServicesUsing : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists service quantities with paging, then computes money totals only for rows flagged as
	 * using a progressive formula. Other rows pass through with the values the DAO loaded. The
	 * filter is an ApartmentFeeCategoriesAssign, whose room ids are set as strings.
	 */
	public int getQuantityReportApartmentServicesUsing(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentServicesUsingModel dao = ApartmentServicesUsingModelFactory.getDaoSQL();

			List<ApartmentServicesUsing> list = new ArrayList<ApartmentServicesUsing>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeCategoriesAssignReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesAssignReqInfo.class);
			ApartmentFeeCategoriesAssign obj = reqInfo.getApartmentFeeCategoriesAssign();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			obj.setRoomTypeId(room_type_id);
			obj.setRoomId(room_id);

			int uid = dao.selectAllQuantityReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ApartmentFeeModel catFeeFormula = ApartmentFeeModelFactory.getDaoSQL();
				// Thousands-grouped with no decimals. It is handed to both the formula lookup and
				// the fee calculation.
				DecimalFormat format = new DecimalFormat("#,##0");
				for (int i = 0; i < list.size(); i++) {
					ApartmentServicesUsing objObj = list.get(i);
					if (objObj.getIsProgressiveFormula()) {
						double _total_amount = 0;
						double _evrm_fee_total = 0;
						double _tax_amount = 0;
						double _grand_total = 0;
						List<ApartmentFeeCategoryFormula> _list = new ArrayList<ApartmentFeeCategoryFormula>();

						// Loads the formula tiers for the row's fee category into _list; objObj is
						// passed along, and the DAO can use or fill it.
						int return_id = catFeeFormula.selectAll(company_id, language_id,
								String.valueOf(objObj.getApartmentFeeCategoryId()), objObj, _list, format);
						if (return_id > 0) {
							double _price = 0;
							double _quantity = 0;
							// Quantity and price are both taken only when quantity is positive;
							// otherwise both stay 0 for the calculation.
							if (objObj != null && objObj.getQuantity() > 0) {
								_quantity = objObj.getQuantity();
							}
							if (objObj != null && objObj.getQuantity() > 0) {
								_price = objObj.getAmount();
							}

							// A stored total above zero is kept. Only a zero or negative total is
							// recomputed from the tiers, quantity and price.
							if (objObj.getTotalAmount()<= 0) {
								double _amount = CommonService.calculaApartmentFeeFee(_list, _quantity, _price, objObj, format);
								objObj.setTotalAmount(_amount);
							}
						}
						// Runs whether or not the formula lookup succeeded, so a failed lookup
						// uses the stored total. The evrm fee is a percentage of the total, and
						// tax is a percentage of total plus evrm fee. Example: total 1000 with
						// evrm 10 gives 100; tax rate 8 on 1100 gives 88; grand total 1188.
						_total_amount = objObj.getTotalAmount();
						_evrm_fee_total = UtilityConvert.ConvertDouble(objObj.getEvrmFeeAmount()) * _total_amount / 100;
						_tax_amount = objObj.getTaxRate() * (_total_amount + _evrm_fee_total) / 100;
						_grand_total = _total_amount + _tax_amount + _evrm_fee_total;
						
						objObj.setTotalAmount(_total_amount);
						objObj.setEvrmFeeTotal(_evrm_fee_total);
						objObj.setTaxAmount(_tax_amount);
						objObj.setGrandTotal(_grand_total);						
					}
				}	
				
				ret = 0;				
				JsonObject json = new JsonObject();
				json.add("apartment_services_using_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentServicesUsingHandler.getQuantityReportApartmentServicesUsing : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
