/*
 * Request handler for apartment sales reports. process routes a command string to one of five
 * report methods. Each method reads the company, language and search object from the JSON request,
 * asks the transaction DAO to write its result as JSON text into a StringBuilder, and wraps that
 * text in a standard response. The handler is a lazily created singleton holding only a logger and
 * a shared Gson instance, so it keeps no per-request state. Each report method appends one
 * response to the caller's builder and returns 0 on success or -1 otherwise.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesTransactionHandler {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static ApartmentSalesTransactionHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Gson instances are thread-safe, so one static copy serves every request.
	 */
	private static final Gson _gson = new Gson();
	
	private ApartmentSalesTransactionHandler() {}
	
	public static ApartmentSalesTransactionHandler getInstance() {
		if(_instance == null) {
			createLock_.lock();
			try {
				// Second check under the lock, so a thread that waited while another thread built
				// the instance reuses it instead of replacing it.
				if(_instance == null) {
					_instance = new ApartmentSalesTransactionHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * _resp_content receives the report's response, and _content_verify receives a bare response
	 * holding only the error code. Example: "total_payment" with a positive DAO result writes code
	 * 0 to both builders, while an unknown command writes "Not support" with -1.
	 */
	public void process(String _cmd, String _data, StringBuilder _resp_content, StringBuilder _content_verify) {
		// Starts at -1 so that the default branch reports failure without assigning a value.
		long err_code = -1;
		switch(_cmd) {
			case "sales_admin":
				err_code = getApartmentSalesAdminSales(_data, _resp_content);
				break;
			case "total_payment":
				err_code = getApartmentSalesTotalPayment(_data, _resp_content);
				break;
			case "sales_receipt_payment_summary":
				err_code = getApartmentSalesReceiptPaymentSummary(_data, _resp_content);
				break;
			case "forecast_contract_commission_report":
				err_code = getForecastContractCommissionReport(_data, _resp_content);
				break;
			case "forecast_deposit_commission_report":
				err_code = getForecastDepositCommissionReport(_data, _resp_content);
				break;
			default:
				_resp_content.append(CommonService.FormatResponse(err_code, "Not support"));
				break;
		}
		// Runs for every command, unsupported ones included, so the verify builder always receives
		// an entry.
		_content_verify.append(CommonService.FormatResponse(err_code, "", ""));
	}
	
	/**
	 * Paged commission forecast over contracts. The DAO receives the payment percent and paging
	 * values as strings, plus an empty PagingInfo to fill. Its returned value must be positive for
	 * success; zero or a negative value produces the same -1 response as an exception does.
	 */
	public int getForecastContractCommissionReport(String _data, StringBuilder _arr_data) {
		int err_code = -1;
		try {
			ApartmentSalesTransactionModel dao = ApartmentSalesTransactionModelFactory.getDaoSQL();
			StringBuilder new_content = new StringBuilder();
			String _payment_percent = JsonParserUtil.getProperties(_data, "apartment_sales_receipt_payment", "payment_percent");
			// Only a missing or exactly empty payment_percent gets the default of 30; any other
			// text, including a blank or non-numeric value, is passed to the DAO unchanged.
			if (_payment_percent == null || (_payment_percent != null && _payment_percent.equals(""))) {
				_payment_percent =  "30";
			}
			String _company_id = JsonParserUtil.getCompanyId(_data);
			String _language_id = JsonParserUtil.getLanguageId(_data);
			String _page_size = JsonParserUtil.getPageSize(_data);
			String _page_index = JsonParserUtil.getPageIndex(_data);
			
			// Gson ignores properties that have no matching field, so the same body is read once
			// as a contract request and once as a user request.
			ApartmentSalesContractReqInfo _req_obj = _gson.fromJson(_data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo _users_info = _gson.fromJson(_data, UsersReqInfo.class);
			Users _obj_user_live = _users_info.getUsers();
			ApartmentSalesContract _obj_search = _req_obj.getApartmentSalesContract();

			PagingInfo _obj_Page = new PagingInfo();
			// A null DAO or an empty request body ends in a NullPointerException, which the catch
			// reports as -1.
			int uid = dao.selectForecastContractCommissionReport(_company_id, _language_id, _obj_search, _obj_user_live, _payment_percent, _page_size, _page_index, new_content, _obj_Page);
			if(uid > 0){
				err_code = 0;
				// The DAO output is JSON text; parsing it back into a JsonElement embeds it as
				// structured JSON rather than as an escaped string.
				JsonElement body_element = JsonParserUtil.getGson().fromJson(new_content.toString(), JsonElement.class);
				JsonObject obj = new JsonObject();
				obj.add("apartment_sales_commission_list", _gson.toJsonTree(body_element));
				obj.add("page", _gson.toJsonTree(_obj_Page));
				
				_arr_data.append(CommonService.FormatResponse(err_code, "", obj));
				return err_code;
			}	
				
		} catch (Exception ex) {
			// The exception is logged with its stack trace and swallowed, and control falls
			// through to the failure response.
			logger.error("ApartmentSalesTransactionHandler.getForecastContractCommissionReport : " + ex.getMessage(), ex);
			
		} 
		_arr_data.append(CommonService.FormatResponse(err_code, "", ""));
		return err_code;
	}
	/**
	 * Same flow as the contract report, but it calls the deposit query and defaults
	 * payment_percent to 15 instead of 30.
	 */
	public int getForecastDepositCommissionReport(String _data, StringBuilder _arr_data) {
		int err_code = -1;
		try {
			ApartmentSalesTransactionModel dao = ApartmentSalesTransactionModelFactory.getDaoSQL();
			StringBuilder new_content = new StringBuilder();
			String _payment_percent = JsonParserUtil.getProperties(_data, "apartment_sales_receipt_payment", "payment_percent");
			if (_payment_percent == null || (_payment_percent != null && _payment_percent.equals(""))) {
				_payment_percent =  "15";
			}
			String _company_id = JsonParserUtil.getCompanyId(_data);
			String _language_id = JsonParserUtil.getLanguageId(_data);
			String _page_size = JsonParserUtil.getPageSize(_data);
			String _page_index = JsonParserUtil.getPageIndex(_data);
			
			ApartmentSalesContractReqInfo _req_obj = _gson.fromJson(_data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo _users_info = _gson.fromJson(_data, UsersReqInfo.class);
			Users _obj_user_live = _users_info.getUsers();
			ApartmentSalesContract _obj_search = _req_obj.getApartmentSalesContract();

			PagingInfo _obj_Page = new PagingInfo();
			int uid = dao.selectForecastDepositCommissionReport(_company_id, _language_id, _obj_search, _obj_user_live, _payment_percent, _page_size, _page_index, new_content, _obj_Page);
			if(uid > 0){
				err_code = 0;
				JsonElement body_element = JsonParserUtil.getGson().fromJson(new_content.toString(), JsonElement.class);
				JsonObject obj = new JsonObject();
				obj.add("apartment_sales_commission_list", _gson.toJsonTree(body_element));
				obj.add("page", _gson.toJsonTree(_obj_Page));
				
				_arr_data.append(CommonService.FormatResponse(err_code, "", obj));
				return err_code;
			}	
				
		} catch (Exception ex) {
			logger.error("ApartmentSalesTransactionHandler.getForecastDepositCommissionReport : " + ex.getMessage(), ex);
			
		} 
		_arr_data.append(CommonService.FormatResponse(err_code, "", ""));
		return err_code;
	}
	/**
	 * Totals payments using the grouping chosen by the search object's types field; unlike the
	 * forecast reports it sends no paging values and returns no page object.
	 */
	public int getApartmentSalesTotalPayment(String _data, StringBuilder _arr_data) {
	
		int err_code = -1;
		try {
			ApartmentSalesTransactionModel dao = ApartmentSalesTransactionModelFactory.getDaoSQL();
			StringBuilder _list = new StringBuilder();
	
			String _company_id = JsonParserUtil.getCompanyId(_data);
			
			ApartmentSalesTransactionReqInfo _req_obj = _gson.fromJson(_data, ApartmentSalesTransactionReqInfo.class);
			ApartmentSalesTransaction _obj_search = _req_obj.getApartmentSalesTransaction();
			String _language_id = JsonParserUtil.getLanguageId(_data);
			int uid = 0;
			// Switching on a null String throws NullPointerException, so null is first mapped to
			// "", which then takes the default branch.
			switch (_obj_search.getTypes() == null ? "" : _obj_search.getTypes()) {
			case "room_type":
				uid = dao.selectTotalPaymentAccountantByRoomType(_company_id, _language_id, _obj_search, _list);
				break;
			case "project":
				uid = dao.selectTotalPaymentAccountantByProject(_company_id, _language_id, _obj_search, _list);
				break;
			case "block":
				uid = dao.selectTotalPaymentAccountantByBlock(_company_id, _language_id, _obj_search, _list);
				break;
			// Unknown types fall back to grouping by room type; for example, "floor" runs the same
			// query as "room_type".
			default:
				uid = dao.selectTotalPaymentAccountantByRoomType(_company_id, _language_id, _obj_search, _list);
				break;
			}
			if(uid > 0){
				err_code = 0;
				JsonObject obj = new JsonObject();
				JsonElement body_element = JsonParserUtil.getGson().fromJson(_list.toString(), JsonElement.class);
				obj.add("apartment_sales_transaction_list", _gson.toJsonTree(body_element));
				
				_arr_data.append(CommonService.FormatResponse(err_code, "", obj));
				return err_code;
			}	
				
		} catch (Exception ex) {
			logger.error("ApartmentSalesTransactionHandler.getApartmentSalesTotalPayment : " + ex.getMessage(), ex);
			
		} 
		_arr_data.append(CommonService.FormatResponse(err_code, "", ""));
		return err_code;
	}
	/**
	 * Single summary query grouped by project, with no type switch and no paging.
	 */
	public int getApartmentSalesReceiptPaymentSummary(String _data, StringBuilder _arr_data) {
		
		int err_code = -1;
		try {
			ApartmentSalesTransactionModel dao = ApartmentSalesTransactionModelFactory.getDaoSQL();
			StringBuilder _list = new StringBuilder();
	
			String _company_id = JsonParserUtil.getCompanyId(_data);
			
			ApartmentSalesTransactionReqInfo _req_obj = _gson.fromJson(_data, ApartmentSalesTransactionReqInfo.class);
			ApartmentSalesTransaction _obj_search = _req_obj.getApartmentSalesTransaction();
			String _language_id = JsonParserUtil.getLanguageId(_data);
			int uid = dao.selectTotalPaymentSummaryByProject(_company_id, _language_id, _obj_search, _list);
			
			if(uid > 0){
				err_code = 0;
				JsonObject obj = new JsonObject();
				JsonElement body_element = JsonParserUtil.getGson().fromJson(_list.toString(), JsonElement.class);
				obj.add("apartment_sales_transaction_list", _gson.toJsonTree(body_element));
				
				_arr_data.append(CommonService.FormatResponse(err_code, "", obj));
				return err_code;
			}	
				
		} catch (Exception ex) {
			logger.error("ApartmentSalesTransactionHandler.getApartmentSalesReceiptPaymentSummary : " + ex.getMessage(), ex);
			
		} 
		_arr_data.append(CommonService.FormatResponse(err_code, "", ""));
		return err_code;
	}
	
	/**
	 * Admin sales listing, using the same DAO-to-JSON flow and the
	 * apartment_sales_transaction_list key.
	 */
	public int getApartmentSalesAdminSales(String _data, StringBuilder _arr_data) {
		
		int err_code = -1;
		try {
			ApartmentSalesTransactionModel dao = ApartmentSalesTransactionModelFactory.getDaoSQL();
			StringBuilder _list = new StringBuilder();
	
			String _company_id = JsonParserUtil.getCompanyId(_data);
			
			ApartmentSalesTransactionReqInfo _req_obj = _gson.fromJson(_data, ApartmentSalesTransactionReqInfo.class);
			ApartmentSalesTransaction _obj_search = _req_obj.getApartmentSalesTransaction();
			String _language_id = JsonParserUtil.getLanguageId(_data);
			int uid = dao.selectApartmentSalesAdminSales(_company_id, _language_id, _obj_search, _list);
			
			if(uid > 0){
				err_code = 0;
				JsonObject obj = new JsonObject();
				JsonElement body_element = JsonParserUtil.getGson().fromJson(_list.toString(), JsonElement.class);
				obj.add("apartment_sales_transaction_list", _gson.toJsonTree(body_element));
				
				_arr_data.append(CommonService.FormatResponse(err_code, "", obj));
				return err_code;
			}	
			
		} catch (Exception ex) {
			logger.error("ApartmentSalesTransactionHandler.getApartmentSalesAdminSales : " + ex.getMessage(), ex);
			
		} 
		// Reached when the DAO result is zero or less, or when any step threw; the response
		// carries -1 and an empty body.
		_arr_data.append(CommonService.FormatResponse(err_code, "", ""));
		return err_code;
	}
	

}
