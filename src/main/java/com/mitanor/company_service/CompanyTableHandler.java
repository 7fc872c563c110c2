/*
 * Dispatches company table commands to methods that parse the JSON request, call the SQL data
 * access object and write a formatted response. process picks a method by cmd. Each method reads
 * company, language, branch or table fields from data, calls the matching CompanyTableModel
 * operation and treats a positive result as success, code 0. Failures give -1, or -2 for duplicate
 * or invalid QR codes; exceptions are logged and fall through to the generic -1 response. The
 * single instance is created lazily and keeps no per-request state.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyTableHandler {
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static	CompanyTableHandler _instance = null;	
	/**
	 * Guards creation only; request methods run without it.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Gson instances are thread-safe, so concurrent requests share this one.
	 */
	private static final Gson _gson = new Gson();
		
	private CompanyTableHandler () {		
	}
	
	/**
	 * Checks _instance before and after taking the lock, so two callers racing on the first call
	 * still create one handler and later calls skip the lock.
	 */
	public static CompanyTableHandler getInstance() {
		if ( _instance == null ) {
			createLock_.lock();
			try {
				if ( _instance == null ) {
					_instance = new CompanyTableHandler();
				}
			}
			finally  {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * The chosen method appends its own response to respContent; verifyContent then gets a
	 * code-only copy. For an unknown cmd, err stays -1 and respContent gets a "Not support"
	 * message instead.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		int err = -1;
		switch (cmd) {
			case "add":				err = addCompanyTable(data, respContent); 							break;
			case "delete": 			err = deleteCompanyTable(data, respContent);						break;
			case "update":  		err = updateCompanyTable(data, respContent);						break;
			case "detail": 			err = getCompanyTableById(data, respContent);						break;
			case "scan_qr_code": 	err = getCompanyTableByQRCode(data, respContent);					break;

			case "list_by_branch": 	err = getListAllBranch(data, respContent);							break;
			case "list_by_location":err = getListAllLocation(data, respContent);						break;
			case "list_by_users": 	err = getListAllSearch(data, respContent);							break;	
			default: 				respContent.append( CommonService.FormatResponse( err, "Not support") );												
		}
		
		// Runs after the switch for known and unknown commands alike, so the caller can read the
		// result code here.
		verifyContent.append(CommonService.FormatResponse( err, "", ""));		
	}
	

	/**
	 * Inserts the request's company_table object under the request's company id. A positive return
	 * is the new id: it is stored in the object, which is echoed back. A return of -2 is reported
	 * as a duplicate QR code. Zero or any other negative value ends in the generic -1 response.
	 */
	public int addCompanyTable(String data , StringBuilder content) {
		int uid = 0;
		int	ret = -1;
		CompanyTable obj = null;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();
			
			// Malformed JSON makes fromJson throw; the catch logs it and the method returns -1.
			CompanyTableReqInfo reqInfo = _gson.fromJson(data , CompanyTableReqInfo.class);
			obj = reqInfo.getCompanyTable();
			
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);	
			if( uid > 0 ) {
				ret = 0;
				// Copies the generated id into the object so the response carries it.
				obj.setCompanyTableId(uid);
				content.append(CommonService.FormatResponse(ret, "", "company_table", obj));
				return ret;
			}
			else if( uid == -2 ) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", "qr_code is exists , please try again") );
				return ret;
			}
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.addCompanyTable : " + ex.getMessage(), ex);
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
		
	
	/**
	 * Applies obj under the request's company and language ids. The object is echoed back only
	 * when updateByID returns a positive value; otherwise only the code is sent.
	 */
	public int updateCompanyTable(String data , StringBuilder content) {	
		int ret =-1;
		int	uid = 0;
		CompanyTable obj = null;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();
			
			CompanyTableReqInfo reqInfo = _gson.fromJson(data , CompanyTableReqInfo.class);
			obj = reqInfo.getCompanyTable();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid  > 0) {
				ret = 0;
			}
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.updateCompanyTable : " + ex.getMessage(),ex);
		}
		
		// obj is still null if parsing failed before it was assigned, and uid is 0 if the update
		// never ran or failed.
		if ( obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "company_table", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
			
		return ret;		
	}
	
	
	/**
	 * Reads company_table_id as a string from the company_table object and deletes that row within
	 * the request's company. Only a positive return becomes 0; zero or negative gives -1.
	 */
	public int deleteCompanyTable(String data , StringBuilder content) {	
		int ret = -1;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "company_table", "company_table_id");
			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);	
			
			if( uid > 0) {
				ret = 0;
			}
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.deleteCompanyTable : " + ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;

	}
	

	/**
	 * Resolves a table from a scanned code by splitting off the company id and passing it, with
	 * the full code, to selectByQRCode. For example, a 20-character code yields a 5-character
	 * company id. A 15-character code yields an empty id and is rejected by the second check.
	 */
	public int getCompanyTableByQRCode(String data , StringBuilder content) {		
		int ret = -1;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();
			String qr_code = JsonParserUtil.parseStringValue(data, "company_table", "qr_code");
			// Rejects lengths up to 14; length 15 gets past here but is caught below.
			if( qr_code.equals("") || qr_code.length() <= 14 ) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", "qr_code is invalid.") );	
				return ret;
			}
			// the company id follows a fixed 15-character prefix
			String company_id = qr_code.substring(15, qr_code.length());
			// substring never returns null, so only the empty result from a 15-character code
			// reaches these branches.
			if( company_id == null || company_id.equals("") ) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", "qr_code is invalid.") );	
				return ret;
			}
			CompanyTable obj = new CompanyTable();
			String language_id = JsonParserUtil.getLanguageId(data);
			// A -2 from the lookup is reported like the length checks, as an invalid code; any
			// other non-positive result falls to the generic -1.
			int uid = dao.selectByQRCode( company_id, language_id , qr_code , obj);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table", obj));
				return ret;
			}
			else if( uid == -2 ) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", "qr_code is invalid.") );	
				return ret;
			}
				
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.getCompanyTableByQRCode: " + ex.getMessage(),ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}

	/**
	 * Fills a new CompanyTable from the row matching company_table_id within the request's company
	 * and language. A non-positive return sends only -1.
	 */
	public int getCompanyTableById(String data , StringBuilder content) {		
		int ret = -1;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "company_table", "company_table_id");
			CompanyTable obj = new CompanyTable();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table", obj));
				return ret;
			}			
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.getCompanyTableById: " + ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}
	
	/**
	 * Lists tables for the request's branch; the branch id goes into the filter parameter of the
	 * four-argument selectAll. Success needs a positive return; otherwise only -1 is sent, with no
	 * list.
	 */
	public int getListAllBranch(String data , StringBuilder content) {
		int ret = -1;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();
			
			List<CompanyTable> list = new ArrayList<CompanyTable>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String language_id = JsonParserUtil.getLanguageId(data);			
			
			int uid = dao.selectAll(company_id, language_id, branch_id, list);			
			if(uid > 0) {			
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table_list", list));
				return ret;
			}
			
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.getListAllBranch : " + ex.getMessage(),ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}
	
	/**
	 * Works like the branch listing but also reads company_location_id from the company_table
	 * object. It passes that id as the filter of the five-argument selectAll.
	 */
	public int getListAllLocation(String data , StringBuilder content) {
		int ret = -1;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();			
			List<CompanyTable> list = new ArrayList<CompanyTable>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.parseStringValue(data, "company_table", "company_location_id");
			
			int uid = dao.selectAll(company_id, language_id, branch_id, location_id, list);	
			if(uid > 0) {	
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table_list", list));
				return ret;
			}
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.getListAllLocation : " + ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}
		

	/**
	 * Lists tables for one user, reading users_id and a free-text filter from the company_table
	 * object.
	 */
	public int getListAllSearch(String data , StringBuilder content) {
		int ret = -1;
		try {
			CompanyTableModel dao = CompanyTableModelFactory.getDaoSQL();			
			List<CompanyTable> list = new ArrayList<CompanyTable>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String users_id = JsonParserUtil.parseStringValue(data, "company_table", "users_id");
			String company_location_name = JsonParserUtil.parseStringValue(data, "company_table", "filter");
		
			// The same filter value fills both the location name and table name parameters.
			int uid = dao.selectAll(company_id, language_id, users_id, company_location_name, company_location_name, list);				
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table_list", list));				
				return ret;
			}
		} 
		catch (Exception ex) {
			logger.error("CompanyTableHandler.getListAllSearch : " + ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}
		
}
