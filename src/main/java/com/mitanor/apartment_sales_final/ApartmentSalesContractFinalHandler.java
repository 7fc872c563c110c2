/*
 * Dispatches JSON requests for final settlement records by command name to add, update, delete,
 * detail, list and search. Each operation writes a formatted response into a StringBuilder and
 * returns a status code. Add and update share one path: parse the record, require positive room
 * and contract ids, run a validity check through the model, load the source contract, and refuse
 * when the requested new tax rate equals the contract's tax rate. After that they recompute the
 * figures with ApartmentSalesContractFinalCommon and store the record. Every operation gets its
 * DAO from ApartmentSalesContractFinalModelFactory.getDaoSQL, and the handler is a lazily built
 * singleton.
 */
package com.mitanor.apartment_sales_final;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.apartment_sales.ApartmentSalesContractModel;
import com.mitanor.apartment_sales.ApartmentSalesContractModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesContractFinalHandler {
	private static ApartmentSalesContractFinalHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private ApartmentSalesContractFinalHandler() {
	}
	public static ApartmentSalesContractFinalHandler getInstance() {
		if(null == _instance) {
			createLock_.lock();
			try {
				if(null == _instance ) {
					_instance = new ApartmentSalesContractFinalHandler();
				}
			}finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * An unknown command leaves err at -1 and answers "Not support"; verifyContent receives the
	 * final status code in every case, whatever the command.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1L;
		switch (cmd) {
			case "add":
				err = addApartmentSalesContractFinal(data, respContent);
				break;
			case "delete":
				err = deleteApartmentSalesContractFinal(data, respContent);
				break;
			case "update":
				err = updateApartmentSalesContractFinal(data, respContent);
				break;
			case "detail":
				err = getApartmentSalesContractFinalById(data, respContent);
				break;
			case "list":
				err = getListApartmentSalesContractFinal(data, respContent);
				break;
			case "search":
				err = getSearchApartmentSalesContractFinal(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Returns 0 on success, -2 when checkValidAddNew rejects the record, -4 when the new tax rate
	 * equals the contract's rate, and -1 otherwise, including when the ids are not positive, the
	 * contract is not found or an exception occurs.
	 */
	public long addApartmentSalesContractFinal(String data, StringBuilder content) {
		long uid = 0L;
		long ret = -1;
		
		ApartmentSalesContractFinal obj = null;
		try {
			ApartmentSalesContractFinalModel dao = ApartmentSalesContractFinalModelFactory.getDaoSQL();
			// A request without an apartment_sales_contract_final object yields a null obj, so the
			// id check throws; the exception is logged and -1 is returned.
			ApartmentSalesContractFinalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractFinalReqInfo.class);
			obj = reqInfo.getApartmentSalesContractFinal();
			String company_id = JsonParserUtil.getCompanyId(data);
			if(obj.getRoomId() > 0L && obj.getApartmentSalesContractId() > 0L) {
				// Check exist data
				uid = dao.checkValidAddNew(company_id, obj);
				if (uid > 0L) { // not exist
					ApartmentSalesContract contract = new ApartmentSalesContract();
					ApartmentSalesContractModel daoContract = ApartmentSalesContractModelFactory.getDaoSQL();
	        		// selectByID fills contract in place, and its result replaces uid, so the
	        		// later response test looks at this lookup or at the insert, not at the
	        		// validity check.
	        		uid = daoContract.selectByID(company_id, String.valueOf(obj.getRoomId()), String.valueOf(obj.getApartmentSalesContractId()), contract);
	        		if(uid > 0L && contract.getApartmentSalesContractId() > 0L) {
	        			// Exact double comparison, so for example 10.0 against 10.0 gives -4, and
	        			// only a differing rate leads to recomputation and storage.
	        			if(obj.getNewTaxRate() != contract.getArticle3Tax()) {
	        				//Update contrac final
	        				ApartmentSalesContractFinalCommon.getInstance().updateApartmentSalesContractFinal(contract, obj);
	        				uid =  dao.insert(company_id, obj);
	        				if (uid > 0L) {// OK
	        					ret = 0L;
	        				}
	        			}else {
	        				//Khong the tao o setting
	        				ret = -4L;
	        			}
	        		}
				} else {
					ret = -2L;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractFinalHandler.addApartmentSalesContractFinal : " + ex.getMessage(), ex);
		}
		// The record is echoed only when it was parsed and the last DAO call returned a positive
		// uid; otherwise only the status is sent.
		if (obj == null || uid <= 0L) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			obj.setApartmentSalesContractId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_final", obj));
		}
		return ret;
	}
	
	/**
	 * Mirrors add, but runs checkValidUpdate (rejection gives -3), stores through updateByID with
	 * the language id, and echoes the record without changing its id.
	 */
	public long updateApartmentSalesContractFinal(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentSalesContractFinal obj = null;
		try {
			ApartmentSalesContractFinalModel dao = ApartmentSalesContractFinalModelFactory.getDaoSQL();
			ApartmentSalesContractFinalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractFinalReqInfo.class);
			obj = reqInfo.getApartmentSalesContractFinal();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			if(obj.getRoomId() > 0L && obj.getApartmentSalesContractId() > 0L) {
				uid = dao.checkValidUpdate(company_id, obj);
				if (uid > 0L) { // valid
					ApartmentSalesContract contract = new ApartmentSalesContract();
					ApartmentSalesContractModel daoContract = ApartmentSalesContractModelFactory.getDaoSQL();
	        		// As in add, this lookup overwrites uid from the validity check, so the echo
	        		// decision depends on it or on updateByID.
	        		uid = daoContract.selectByID(company_id, String.valueOf(obj.getRoomId()), String.valueOf(obj.getApartmentSalesContractId()), contract);
	        		if(uid > 0L && contract.getApartmentSalesContractId() > 0L) {
	        			if(obj.getNewTaxRate() != contract.getArticle3Tax()) {
	        				//Update contrac final
	        				ApartmentSalesContractFinalCommon.getInstance().updateApartmentSalesContractFinal(contract, obj);
	        				uid = dao.updateByID(company_id, language_id, obj);
	        				if (uid > 0L) {// OK
	        					ret = 0;
	        				}
	        			}else {
	        				ret = -4;
	        			}
	        		}
				} else {
					ret = -3L;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractFinalHandler.updateApartmentSalesContractFinal : " + ex.getMessage(), ex);
		}
		if (obj == null || uid <= 0L) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_final", obj));
		}
		return ret;
	}
	
	public int deleteApartmentSalesContractFinal(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractFinalModel dao = ApartmentSalesContractFinalModelFactory.getDaoSQL();
			// Deletion is keyed only by the voucher_code of the request object, together with the
			// company id.
			String voucher_code = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_final", "voucher_code");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, voucher_code);
			// A positive count maps to 0; a zero or negative DAO result is passed back unchanged
			// as the status.
			if (uid > 0) {
				ret = 0;
			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractFinalHandler.deleteApartmentSalesContractFinal : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Looked up by the voucher_code field of the request.
	 */
	public int getApartmentSalesContractFinalById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractFinalModel dao = ApartmentSalesContractFinalModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_final", "voucher_code");
			ApartmentSalesContractFinal obj = new ApartmentSalesContractFinal();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills obj in place, and a positive result sends back the filled record
			// with status 0; otherwise the handler answers -1 with no record.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_final", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractFinalHandler.getApartmentSalesContractFinalById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListApartmentSalesContractFinal(String data, StringBuilder content) {
    	int ret = -1;
    	try {
    		ApartmentSalesContractFinalModel dao = ApartmentSalesContractFinalModelFactory.getDaoSQL();
    		List<ApartmentSalesContractFinal> list = new ArrayList<ApartmentSalesContractFinal>();
    		// The request's record is passed to selectAll as its filter argument, and the DAO
    		// fills list in place.
    		ApartmentSalesContractFinalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractFinalReqInfo.class);
    		ApartmentSalesContractFinal obj = reqInfo.getApartmentSalesContractFinal();
    		String company_id = JsonParserUtil.getCompanyId(data);
    		String language_id = JsonParserUtil.getLanguageId(data);
    		int uid = dao.selectAll(company_id, language_id, obj, list);
    		// A non-positive result from selectAll, or an exception, ends with -1 and no list in
    		// the response.
    		if(uid > 0) {
    			ret = 0;
    			content.append(CommonService.FormatResponse(ret,"","apartment_sales_contract_final_list", list));
    			return ret;
    		}
    	}catch(Exception ex) {
    		logger.error("ApartmentSalesContractFinalHandler.getListApartmentSalesContractFinal : " + ex.getMessage(), ex);
    	}
    	content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
	}
	
	public int getSearchApartmentSalesContractFinal(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractFinalModel dao = ApartmentSalesContractFinalModelFactory.getDaoSQL();
			List<ApartmentSalesContractFinal> list = new ArrayList<ApartmentSalesContractFinal>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesContractFinalReqInfo reqInfo = _gson.fromJson(data,ApartmentSalesContractFinalReqInfo.class);
			ApartmentSalesContractFinal obj = reqInfo.getApartmentSalesContractFinal();
			//Get other info
			String language_id = JsonParserUtil.getLanguageId(data);
			// The page size and index are passed on as the raw strings from the request; the DAO
			// reads them and fills page.
			String page_size = JsonParserUtil.getPageSize(data);
		    String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// The response nests the list under apartment_sales_contract_final_list and the
				// filled PagingInfo under page in a single JSON object.
				JsonObject json = new JsonObject();
				json.add("apartment_sales_contract_final_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractFinalHandler.getSearchApartmentSalesContractFinal : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
