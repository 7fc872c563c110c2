/*
 * Dispatches JSON commands for apartment sales receipt payments to handler methods, which parse
 * the request, call the SQL data access object from the factory and write a formatted response
 * into the caller's buffer. process picks the method by command name. Each method starts its
 * result at -1 and sets 0 when the data call reports a positive count. Each appends one response
 * before returning, including after an exception is caught and logged. Adding a payment takes one
 * of two paths: a direct payment against a single payment period, or a payment built from receipt
 * lines chosen in the request.
 */
package com.mitanor.apartment_sales_receipt_payment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesContractModel;
import com.mitanor.apartment_sales.ApartmentSalesContractModelFactory;
import com.mitanor.apartment_sales.ApartmentSalesPaymentPeriod;
import com.mitanor.apartment_sales.ApartmentSalesPaymentPeriodModel;
import com.mitanor.apartment_sales.ApartmentSalesPaymentPeriodModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.setting_service.view.CompletedContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * One shared instance serves every request; handler methods keep their working data in locals, so
 * calls do not share state through fields.
 */
public class ApartmentSalesReceiptPaymentHandler {
	private static ApartmentSalesReceiptPaymentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final org.apache.log4j.Logger logger = Logger.getLogger(getClass());
	/**
	 * Shared Gson that parses each request into ApartmentSalesReceiptPaymentReqInfo and turns
	 * results into JSON trees for responses.
	 */
	private static final Gson _gson = new Gson();  

	private ApartmentSalesReceiptPaymentHandler() {}

	/**
	 * Creates the instance on the first call; the second null check under the lock stops two
	 * threads that both saw null from each building one.
	 */
	public static ApartmentSalesReceiptPaymentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ApartmentSalesReceiptPaymentHandler();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Sends cmd to one handler, which writes the response body into respContent; verifyContent
	 * then gets a second response carrying only the result code. A null cmd makes the string
	 * switch throw NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		long err = -1;
		switch (cmd) {
		case("check_valid_delete"):
			err = checkValidDeleteApartmentSalesReceiptPayment(data, respContent);
			break;
		case ("delete"):
			err = deleteApartmentSalesReceiptPayment(data, respContent);
			break;
		case ("add"):
			err = addApartmentSalesReceiptPayment(data, respContent);
			break;
		case ("update"):
			err = updateApartmentSalesReceiptPayment(data, respContent);
			break;
		case ("detail"):
			err = getApartmentSalesReceiptPaymentById(data, respContent);
			break;
		case("list"):
			err = getListApartmentSalesReceiptPayment(data, respContent);
			break;
		case("unpaid_list"):
			err = getUnPaidApartmentSalesPaymentPeriodList(data, respContent);
			break;
		case("unpaid_bank_interest_list"):
			err = getUnPaidBankInterestApartmentSalesPaymentPeriodList(data, respContent);
			break;
		case("payment_list"):
			err = getApartmentSalesHadReceiptPaymentList(data, respContent);
			break;
		case("search"):
			err = getSearchApartmentSalesReceiptPayment(data, respContent);
			break;
		case("report"):
			err = getReportApartmentSalesReceiptPayment(data, respContent);
			break;
		default:
			// An unknown command leaves err at -1, so both buffers report -1.
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Validates and stores a receipt payment. Codes: -3 no room, -4 no owner, -5 no contract, -6
	 * direct payment without a period, -7 payment exceeds what the period still owes, -8 negative
	 * total, -9 bank interest mixed with invoice or deposit lines, 0 stored, -1 for any other
	 * failure or exception.
	 */
	public long addApartmentSalesReceiptPayment(String data, StringBuilder content){		
		long uid = 0;
		long ret = -1;
		ApartmentSalesReceiptPayment obj = null;
		List<SalesCashReceiptPayment> list_choose = null;

		try {
			// The company id is read from the raw JSON text, separately from the Gson parse below.
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			ApartmentSalesReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesReceiptPaymentReqInfo.class);  
			obj = reqInfo.getApartmentSalesReceiptPayment();

			// Checks run in the order room, owner, contract, so the first missing id decides the
			// code; for example, a request with no room and no owner gets -3.
			if(obj.getRoomId() <= 0){
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			if(obj.getOwnerId() <= 0){
				ret = -4;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			if(obj.getApartmentSalesContractId() <= 0){
				ret = -5;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			// Whether any lines were chosen decides the branch below. A null list and an empty
			// list both take the direct path.
			list_choose = reqInfo.getSalesCashReceiptPaymentList();
			CompletedContract completed = new CompletedContract();

			//Trả trực tiếp gốc ----> Không chọn bất kỳ dòng nào
			if(obj != null){
				if(list_choose == null || (list_choose != null && list_choose.size() == 0)){

					// A direct payment has no chosen lines to name its target, so the request
					// itself must name the payment period.
					if(obj.getPaymentPeriodId() <= 0){
						ret = -6;
						content.append(CommonService.FormatResponse(ret, "", ""));
						return ret;
					}

					// A total of zero passes this check; only a negative total gets -8.
					if(obj.getTotalAmount() >= 0){
						ApartmentSalesPaymentPeriodModel daoPeriod = ApartmentSalesPaymentPeriodModelFactory.getDaoSQL();
						String room_id = String.valueOf(obj.getRoomId());
						String contract_id = String.valueOf(obj.getApartmentSalesContractId());
						String period_id = String.valueOf(obj.getPaymentPeriodId());
						ApartmentSalesPaymentPeriod period = new ApartmentSalesPaymentPeriod();
						// Loads the period's payment amount, amount already prepaid and priority
						// into period. A non-positive result skips the insert, so uid stays at 0
						// or below and the request ends with the -1 response.
						uid = daoPeriod.selectTotalPrepay(company_id, room_id, contract_id, period_id, period);
						if(uid > 0){
							// Both sides are rounded to whole numbers before comparing. With
							// amount 1000, prepaid 600 and new 400.4, both sides round to 1000 and
							// the payment passes. With new 400.6, the right side rounds to 1001
							// and the result is -7.
							if(Math.round(period.getPaymentAmount()) < Math.round(period.getPrePayAmount() + obj.getTotalAmount())){
								ret = -7;
								content.append(CommonService.FormatResponse(ret, "", ""));
								return ret;
							}

							// The payment takes the period's priority before it is stored.
							obj.setPriority(period.getPriority());
							uid = dao.insert(company_id, obj);
						}
					}else{
						ret = -8;
						content.append(CommonService.FormatResponse(ret, "", ""));
						return ret;
					}

					// An insert that returns 0 or less falls through to the -1 response at the
					// end.
					if (uid > 0){
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "", "apartment_sales_receipt_payment", obj));	
						return ret;
					}
				}else{ // Trả theo phiếu tính tiền hoặc mới ----> ở lưới trả bên phải có chọn
					// These four builders go to getCashReceiptPayment along with obj and the
					// chosen lines, then are read by the check below and passed on to the insert.
					// An empty builder means no line of that kind.
					StringBuilder invoice_code = new StringBuilder();
					StringBuilder deposit_code = new StringBuilder();
					StringBuilder bank_interest = new StringBuilder();
					StringBuilder contract_final = new StringBuilder();

					ApartmentSalesReceiptPaymentCommon.getInstance().getCashReceiptPayment(obj, list_choose, invoice_code, deposit_code, bank_interest, contract_final);

					// A receipt holding bank interest must not also carry invoice or deposit
					// lines; any such mix returns -9 before anything is stored.
					if(!bank_interest.toString().equals("") && (!invoice_code.toString().equals("") || !deposit_code.toString().equals(""))){
						ret = -9;
						content.append(CommonService.FormatResponse(ret, "", ""));
						return ret;
					}

					if(obj.getTotalAmount() >= 0){
						// Priority here comes from the chosen lines, not from a single period.
						obj.setPriority(ApartmentSalesReceiptPaymentCommon.getInstance().getPaymentPriority(list_choose));
						// Only this insert receives the CompletedContract created above.
						uid = dao.insert(company_id, obj, invoice_code, deposit_code, bank_interest, contract_final, completed);
					}else{
						ret = -8;
						content.append(CommonService.FormatResponse(ret, "", ""));
						return ret;
					}

					if (uid > 0){
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "", "apartment_sales_receipt_payment", obj));	
						return ret;
					}	
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.addApartmentSalesReceiptPayment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns 0 when updateByID reports a positive count, otherwise -1. A successful response
	 * echoes the request object as it was parsed, not a row read back from storage.
	 */
	public long updateApartmentSalesReceiptPayment(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentSalesReceiptPayment obj = null;

		try {
			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			ApartmentSalesReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesReceiptPaymentReqInfo.class);  
			obj = reqInfo.getApartmentSalesReceiptPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			CompletedContract completed = new CompletedContract();
			uid = dao.updateByID(company_id, language_id, obj, completed);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.updateApartmentSalesReceiptPayment : " + ex.getMessage(), ex);
		}

		// obj is null when parsing failed, and the response then carries only the code.
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_receipt_payment", obj));	
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));						
		}

		return ret;
	}

	/**
	 * Looks up the stored row by the receipt payment code in the request. It returns 0 when a row
	 * with a non-empty code has an owner id above 0. It returns -2 when such a row has owner id 0
	 * or less, and -1 when no row is found or an error occurs.
	 */
	public int checkValidDeleteApartmentSalesReceiptPayment(String data, StringBuilder content){

		int ret = -1;
		ApartmentSalesReceiptPayment obj = null;

		try {
			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesReceiptPaymentReqInfo.class);  
			obj = reqInfo.getApartmentSalesReceiptPayment();
			ApartmentSalesReceiptPayment saved = new ApartmentSalesReceiptPayment();
			// The details builder is thrown away, because only the stored row's fields matter
			// here.
			if(dao.selectByID(company_id, JsonParserUtil.getLanguageId(data), obj.getReceiptPaymentCode(), saved, new StringBuilder()) > 0
					&& saved.getReceiptPaymentCode() != null && !saved.getReceiptPaymentCode().equals(""))
				ret = saved.getOwnerId() > 0 ? 0 : -2;

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.checkValidDeleteApartmentSalesReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}

	/**
	 * Reads the code straight from the request path, loads the row and deletes it. The result is 0
	 * on a positive delete count and deleteByID's own value otherwise. It stays -1 when no row
	 * with a non-empty code is found.
	 */
	public int deleteApartmentSalesReceiptPayment(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_receipt_payment", "receipt_payment_code");
			String company_id = JsonParserUtil.getCompanyId(data);

			CompletedContract completed = new CompletedContract();
			StringBuilder detail = new StringBuilder();
			int uid = 0;

			ApartmentSalesReceiptPayment obj = new ApartmentSalesReceiptPayment();
			uid = dao.selectByID(company_id, JsonParserUtil.getLanguageId(data), id, obj, detail);
			if(uid > 0 && obj.getReceiptPaymentCode() != null && !obj.getReceiptPaymentCode().equals("")){
				// Passes the loaded row rather than request data, so the delete works on the
				// stored field values.
				uid = dao.deleteByID(company_id, obj, completed);
				if (uid > 0){
					ret = 0;
				}
				else
					ret = uid;
			}			
		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.deleteApartmentSalesReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * On success the response has the row under apartment_sales_receipt_payment. Next to it,
	 * sales_cash_receipt_payment_list holds the details text that selectByID wrote, parsed as
	 * JSON.
	 */
	public int getApartmentSalesReceiptPaymentById(String data, StringBuilder content) {

		int ret = -1;

		try {
			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_receipt_payment", "receipt_payment_code");
			ApartmentSalesReceiptPayment obj = new ApartmentSalesReceiptPayment();
			StringBuilder payment_details = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj, payment_details);
			if (uid > 0) {
				ret = 0;
				// Details text that is not valid JSON throws here, and the request ends with the
				// -1 response.
				JsonElement element = JsonParserUtil.getGson().fromJson(payment_details.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("apartment_sales_receipt_payment", _gson.toJsonTree(obj));
				json.add("sales_cash_receipt_payment_list", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));		
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.getApartmentSalesReceiptPaymentById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	/**
	 * The request's payment object is passed as the filter for selectAll. The whole matching list
	 * is returned under one key, without paging.
	 */
	public int getListApartmentSalesReceiptPayment(String data, StringBuilder content) {

		int ret = -1;

		try {

			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			List<ApartmentSalesReceiptPayment> list = new ArrayList<ApartmentSalesReceiptPayment>();

			ApartmentSalesReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesReceiptPaymentReqInfo.class);  
			ApartmentSalesReceiptPayment obj = reqInfo.getApartmentSalesReceiptPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_receipt_payment_list", list));		
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.getListApartmentSalesReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	/**
	 * Paged search: page size and index stay strings, and the location comes from
	 * rooms.location_id. selectAll fills page, which is returned beside the list.
	 */
	public int getSearchApartmentSalesReceiptPayment(String data, StringBuilder content) {
		int ret = -1;

		try {

			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			List<ApartmentSalesReceiptPayment> list = new ArrayList<ApartmentSalesReceiptPayment>();

			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesReceiptPaymentReqInfo.class);  
			ApartmentSalesReceiptPayment obj = reqInfo.getApartmentSalesReceiptPayment();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, location_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_receipt_payment_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));	
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.getSearchApartmentSalesReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	/**
	 * Same request and response shape as the search above, but rows come from selectAllReport.
	 */
	public int getReportApartmentSalesReceiptPayment(String data, StringBuilder content) {
		int ret = -1;

		try {

			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			List<ApartmentSalesReceiptPayment> list = new ArrayList<ApartmentSalesReceiptPayment>();

			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesReceiptPaymentReqInfo.class);  
			ApartmentSalesReceiptPayment obj = reqInfo.getApartmentSalesReceiptPayment();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllReport(company_id, language_id, location_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_receipt_payment_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));	
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.getReportApartmentSalesReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	/**
	 * Filters come from two sections of the request: room, contract and owner from
	 * apartment_sales_contract, and cash type and voucher code from
	 * apartment_sales_receipt_payment. The DAO writes JSON text into result, which is parsed
	 * before it is returned.
	 */
	public int getUnPaidApartmentSalesPaymentPeriodList(String data, StringBuilder content) {
		int ret = -1;

		try {

			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			StringBuilder result = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "room_id");
			String apartment_sales_contract_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "apartment_sales_contract_id");
			String owner_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "owner_id");
			String cash_type = JsonParserUtil.getProperties(data, "apartment_sales_receipt_payment", "cash_type");
			String voucher_code = JsonParserUtil.getProperties(data, "apartment_sales_receipt_payment", "voucher_code");

			int uid = dao.selectAllUnPaid(company_id, language_id, room_id, apartment_sales_contract_id, owner_id, cash_type, voucher_code, result);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "sales_cash_receipt_payment_list", element));		
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.getUnPaidApartmentSalesPaymentPeriodList : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	/**
	 * selectAllPayment writes two JSON texts, returned as rooms_list and
	 * apartment_sales_receipt_payment_list; either one failing to parse ends in the -1 response.
	 */
	public int getApartmentSalesHadReceiptPaymentList(String data, StringBuilder content) {
		int ret = -1;

		try {

			ApartmentSalesReceiptPaymentModel dao = ApartmentSalesReceiptPaymentModelFactory.getDaoSQL();
			StringBuilder room_result = new StringBuilder();
			StringBuilder payment_result = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "room_id");
			String apartment_sales_contract_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "apartment_sales_contract_id");
			String owner_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "owner_id");

			int uid = dao.selectAllPayment(company_id, language_id, room_id, apartment_sales_contract_id, owner_id, room_result, payment_result);
			if (uid > 0) {
				ret = 0;
				JsonElement room_element = JsonParserUtil.getGson().fromJson(room_result.toString(), JsonElement.class);
				JsonElement payment_element = JsonParserUtil.getGson().fromJson(payment_result.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(room_element));
				json.add("apartment_sales_receipt_payment_list", _gson.toJsonTree(payment_element));
				content.append(CommonService.FormatResponse(ret, "", json));	
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.getApartmentSalesHadReceiptPaymentList : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	/**
	 * Uses the contract DAO rather than the receipt payment DAO. It builds a period filter from
	 * the contract's room, contract and owner ids and sets today as the payment date. It returns
	 * the paged period list together with the paging info.
	 */
	public int getUnPaidBankInterestApartmentSalesPaymentPeriodList(String data, StringBuilder content) {
		int ret = -1;

		try {

			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder result = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesPaymentPeriod period = new ApartmentSalesPaymentPeriod();
			// ConvertLong turns the string ids from the request into longs for the period filter.
			period.setRoomId(UtilityConvert.ConvertLong(JsonParserUtil.getProperties(data, "apartment_sales_contract", "room_id")));
			period.setApartmentSalesContractId(UtilityConvert.ConvertLong(JsonParserUtil.getProperties(data, "apartment_sales_contract", "apartment_sales_contract_id")));
			period.setOwnerId(UtilityConvert.ConvertLong(JsonParserUtil.getProperties(data, "apartment_sales_contract", "owner_id")));
			period.setPaymentDate(CommonService.getCurrentDate());
			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllUnPaidCalculatorBankInterest(company_id, language_id, null, "", period, JsonParserUtil.getPageSize(data), JsonParserUtil.getPageIndex(data), result, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_payment_period_list", JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));	
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesReceiptPaymentHandler.getUnPaidBankInterestApartmentSalesPaymentPeriodList : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

}
