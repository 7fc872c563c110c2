/*
 * Serves receipt-payment requests for apartment fees. process maps a command string to one handler
 * method, and each handler reads fields from the JSON request, calls the SQL model from
 * ApartmentFeeReceiptPaymentModelFactory, and appends a formatted response to the caller's
 * builder. The handlers start from a failure code of -1 and report 0 on success, though some pass
 * a model's non-positive code back instead. Each handler catches any exception, logs it and
 * answers with its current code and an empty payload. The class is a lazily created singleton and
 * shares one Gson instance, keeping no other state between calls.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeReceiptPaymentHandler {
	/**
	 * Stays null until the first getInstance call creates it.
	 */
	private static ApartmentFeeReceiptPaymentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Shared by every request, both to deserialize request bodies into
	 * ApartmentFeeReceiptPaymentReqInfo and to turn results into JSON trees.
	 */
	private static final Gson _gson;

	static 
	{
		_gson = new Gson();
	}

	private ApartmentFeeReceiptPaymentHandler() {

	}

	/**
	 * The first check runs without the lock, so calls after creation skip locking. The second
	 * check inside the lock stops two threads that both saw null from each creating an instance.
	 */
	public static ApartmentFeeReceiptPaymentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentFeeReceiptPaymentHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * Runs the handler for cmd, which writes the client response into respContent, then always
	 * writes a second, code-only response into verifyContent. An unknown cmd leaves err at -1, so
	 * respContent gets -1 with "Not support" and verifyContent gets -1 as well.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;

		switch (cmd) {
		case "add":
			err = addApartmentFeeReceiptPayment(data, respContent);
			break;
		case "delete":
			err = deleteApartmentFeeReceiptPayment(data, respContent);
			break;
		case "check_valid_update":
		    err = checkValidDepositPayment(data, respContent);
			break;
		case "update":
			err = updateApartmentFeeReceiptPayment(data, respContent);
			break;
		case "detail":
			err = getApartmentFeeReceiptPaymentById(data, respContent);
			break;
		case "list":
			err = getListApartmentFeeReceiptPayment(data, respContent);
			break;
		case "search":
			err = getSearchApartmentFeeReceiptPayment(data, respContent);
			break;
		case "unpaid_list":
			 err = getUnPaidApartmentFeeReceiptPayment(data, respContent);
			 break;
		case "payment_list":
			err = getApartmentFeeHadReceiptPaymentList(data, respContent);
			break;
		case "payment_report":
			err = getApartmentFeeHadReceiptPaymentReport(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Reads optional filters (room, fee category, client, cash type, voucher code) from the nested
	 * apartment_fee_receipt_payment object. The model writes the unpaid entries as JSON text into
	 * result, which is parsed into a JsonElement and returned under fee_cash_receipt_payment_list.
	 * A non-positive model result gives -1 with an empty payload.
	 */
	public int getUnPaidApartmentFeeReceiptPayment(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();
			StringBuilder result = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
		 	String room_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "room_id");
			String apartment_fee_category_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "apartment_fee_category_id");
			String client_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "client_id");
			String cash_type = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "cash_type");
			String voucher_code = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "voucher_code");
	
			int uid = dao.selectAllUnPaid(company_id, language_id,  room_id, apartment_fee_category_id, client_id, cash_type, voucher_code, result);
			if (uid > 0) {
				ret = 0;

				// If the model wrote text that is not valid JSON, Gson throws here and the catch
				// turns the call into a -1 response.
				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
				
				content.append(CommonService.FormatResponse(ret, "", "fee_cash_receipt_payment_list", element));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.getUnPaidApartmentFeeReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}


	/**
	 * Lists rooms and their recorded payments for a client and date range. The model fills two
	 * builders with JSON text, one for rooms and one for payments. Both are parsed and placed side
	 * by side in one object under rooms_list and apartment_sales_receipt_payment_list.
	 */
	public int getApartmentFeeHadReceiptPaymentList(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();
			StringBuilder room_result = new StringBuilder();
			StringBuilder payment_result = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
		 	String room_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "room_id");
			String client_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "client_id");
			String from_date = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "from_date");
			String to_date = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "to_date");
	
			int uid = dao.selectAllPayment(company_id, language_id, room_id, client_id, from_date, to_date, room_result, payment_result);
			if (uid > 0) {
				ret = 0;

				JsonElement room_element = JsonParserUtil.getGson().fromJson(room_result.toString(), JsonElement.class);
				JsonElement payment_element = JsonParserUtil.getGson().fromJson(payment_result.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				// toJsonTree on an existing JsonElement yields an equivalent tree, so the parsed
				// rooms and payments are nested as JSON values.
				json.add("rooms_list", _gson.toJsonTree(room_element));
				json.add("apartment_sales_receipt_payment_list", _gson.toJsonTree(payment_element));
				
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.getApartmentFeeHadReceiptPaymentList : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Same response shape as getApartmentFeeHadReceiptPaymentList, but calls
	 * selectAllPaymentReport and also filters by apartment_fee_category_id.
	 */
	public int getApartmentFeeHadReceiptPaymentReport(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();
			StringBuilder room_result = new StringBuilder();
			StringBuilder payment_result = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
		 	String room_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "room_id");
			String client_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "client_id");
			String apartment_fee_category_id = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "apartment_fee_category_id");
			String from_date = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "from_date");
			String to_date = JsonParserUtil.getProperties(data, "apartment_fee_receipt_payment", "to_date");
	
			int uid = dao.selectAllPaymentReport(company_id, language_id, room_id, apartment_fee_category_id, client_id, from_date, to_date, room_result, payment_result);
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
			logger.error("ApartmentFeeReceiptPaymentHandler.getApartmentFeeHadReceiptPaymentReport : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	// add
	public long addApartmentFeeReceiptPayment(String data, StringBuilder content) {
		// Inserts a receipt payment in one of two ways. With no chosen fee entries, a fee category
		// id above 0 is required (else -5) and the object is inserted as is. With chosen entries,
		// ApartmentFeeCalculationCommon fills two builders from the object and the list, and these
		// go to the insert as its debt and deposit lists. A room id of 0 or less gives -3. On
		// success the object is echoed under apartment_sales_receipt_payment.
		long uid = 0;
		long ret = -1;
		ApartmentFeeReceiptPayment obj = null;
		List<FeeCashReceiptPayment> list_choose = null;
		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();

			ApartmentFeeReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReceiptPaymentReqInfo.class);

			obj = reqInfo.getApartmentFeeReceiptPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
		
			// validation
			if (obj.getRoomId() <= 0) {
				ret = -3;
			} else {
				    list_choose = reqInfo.getFeeCashReceiptPaymentList();
				if (obj != null) {
					 // A null list and an empty list both take the single-category path.
					 if((list_choose == null) || (list_choose != null && list_choose.size() == 0)){
							if(obj.getApartmentFeeCategoryId()<=0){
								ret = -5;
								// Returns here so no insert runs and the response is written only
								// once.
								content.append(CommonService.FormatResponse(ret, "", ""));
								return ret;
							}
						    uid = dao.insert(company_id, obj);
						    if (uid > 0) {
					            	ret = 0;
								content.append(CommonService.FormatResponse(ret, "", "apartment_sales_receipt_payment", obj));

									return ret;
					        }
					    }else{
						    StringBuilder voucher_code = new StringBuilder();
						    StringBuilder deposit_code = new StringBuilder();
						    ApartmentFeeCalculationCommon.getInstance().getCashReceiptPayment(obj, list_choose, voucher_code, deposit_code);
						    // On this path the insert always receives category 0, whatever the
						    // request held.
						    obj.setApartmentFeeCategoryId(0);
							uid =  dao.insert(company_id, obj, voucher_code, deposit_code);
							if (uid > 0) {
								ret = 0;
								content.append(CommonService.FormatResponse(ret, "", "apartment_sales_receipt_payment", obj));
	
								return ret;
							}
						}
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.addApartmentFeeReceiptPayment : " + ex.getMessage(), ex);
		}

		// Reached on -3, on a failed insert (ret still -1) or after an exception; the object is
		// not echoed.
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	// Check add deposit payment
	public long checkValidDepositPayment(String data, StringBuilder content) {
		// Only bill type 1 is checked against the model; any other bill type returns 0 without a
		// model call. For type 1, a positive model result gives 0 and anything else is passed back
		// as the code. The object is echoed only when the model returned a positive value, so a
		// bill type other than 1 yields 0 with an empty payload.
		long ret = -1;
		long uid = 0;
		ApartmentFeeReceiptPayment obj = null;
		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();

			ApartmentFeeReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReceiptPaymentReqInfo.class);
		
			obj = reqInfo.getApartmentFeeReceiptPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
		
		    if(obj.getBillType()==1){
				uid = dao.checkValidDepositPayment(company_id, language_id, obj);
			    if (uid > 0) {
			           ret = 0;
			     }else{
		            ret = uid;
		         }
			}else{
			   ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.checkValidDepositPayment : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_receipt_payment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	//update
	public long updateApartmentFeeReceiptPayment(String data, StringBuilder content) {
		// For bill type 1 the deposit check must pass before updateByID runs; other bill types
		// update directly. A failed check or update returns the model's own code with an empty
		// payload. Success echoes the object under apartment_fee_receipt_payment.
		long ret = -1;
		long uid = 0;
		ApartmentFeeReceiptPayment obj = null;
		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();

			ApartmentFeeReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReceiptPaymentReqInfo.class);
		
			obj = reqInfo.getApartmentFeeReceiptPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
		
		    if(obj.getBillType()==1){
		    	uid = dao.checkValidDepositPayment(company_id, language_id, obj);
			    if (uid > 0) {
			    	uid = dao.updateByID(company_id, language_id, obj);
				    if (uid > 0) {
			            ret = 0;
			        }else{
			        	ret = uid;
			        	content.append(CommonService.FormatResponse(ret, "", ""));
						return ret;
			        }
			    }else{
		            ret = uid;
		            content.append(CommonService.FormatResponse(ret, "", ""));
					return ret;
		        }
			}else{
				uid = dao.updateByID(company_id, language_id, obj);
				if (uid > 0) {
		            ret = 0;
		        }else{
		        	ret = uid;
		        	content.append(CommonService.FormatResponse(ret, "", ""));
					return ret;
		        }
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.updateApartmentFeeReceiptPayment : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_receipt_payment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	// deleteApartmentFeeReceiptPayment
	public int deleteApartmentFeeReceiptPayment(String data, StringBuilder content) {
		// Deletes by the receipt_payment_code read from the nested object, within the request's
		// company. The response carries only the code: 0 when the model reports a positive result,
		// otherwise -1.
		int ret = -1;

		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_receipt_payment", "receipt_payment_code");
			
			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.deleteApartmentFeeReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	// getApartmentFeeReceiptPaymentById
	public int getApartmentFeeReceiptPaymentById(String data, StringBuilder content) {
		// Looks up one payment by receipt_payment_code. The model fills the empty object passed
		// in, which is returned under apartment_fee_receipt_payment when the model reports
		// success.
		int ret = -1;

		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_receipt_payment", "receipt_payment_code");
			
			ApartmentFeeReceiptPayment obj = new ApartmentFeeReceiptPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_receipt_payment", obj));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.getApartmentFeeReceiptPaymentById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	// getListApartmentFeeReceiptPayment
	public int getListApartmentFeeReceiptPayment(String data, StringBuilder content) {
		// Uses the deserialized apartment_fee_receipt_payment object as the filter for an unpaged
		// query. The filled list is returned under apartment_fee_receipt_payment_list.
		int ret = -1;

		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();

			List<ApartmentFeeReceiptPayment> list = new ArrayList<>();
			
			ApartmentFeeReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReceiptPaymentReqInfo.class);
			
			ApartmentFeeReceiptPayment obj = reqInfo.getApartmentFeeReceiptPayment();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_receipt_payment_list", list));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.getListApartmentFeeReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	// getSearchApartmentFeeReceiptPayment
	public int getSearchApartmentFeeReceiptPayment(String data, StringBuilder content) {
		// Paged form of the list query. Page size and index are passed to the model as strings,
		// and the model fills both the list and the PagingInfo. Both are returned in one object,
		// so the caller gets the page metadata alongside the rows.
		int ret = -1;

		try {
			ApartmentFeeReceiptPaymentModel dao = ApartmentFeeReceiptPaymentModelFactory.getDaoSQL();

			List<ApartmentFeeReceiptPayment> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			
			ApartmentFeeReceiptPaymentReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReceiptPaymentReqInfo.class);
			ApartmentFeeReceiptPayment obj = reqInfo.getApartmentFeeReceiptPayment();

			String language_id = JsonParserUtil.getLanguageId(data);
			
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id,  obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_receipt_payment_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeReceiptPaymentHandler.getSearchApartmentFeeReceiptPayment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	

}
