/*
 * Turns vendor commands into VendorsModel calls and formatted responses. process picks a handler
 * by cmd; each handler reads company_id and any ids from the request text with JsonParserUtil,
 * gets the SQL-backed model from VendorsModelFactory.getDaoSQL, calls it and appends one response
 * to the builder it was given. Handlers return 0 on success, -1 on failure and -2 for a blocked
 * delete, and process echoes that code into verifyContent. Exceptions, including a null model from
 * the factory, are caught, logged and reported as -1.
 */
package com.mitanor.master_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class VendorsHandler {
		private static VendorsHandler _instance = null;
		private static final Lock createLock_ = new ReentrantLock();
		protected final Logger logger = Logger.getLogger(getClass());
		/**
		 * One Gson instance for all requests; it maps request JSON onto VendorsReqInfo by field
		 * name.
		 */
		private static final Gson _gson = new Gson();
		
		private VendorsHandler() {
		}
	
		/**
		 * The lock is only taken while _instance is still null; the inner check stops two racing
		 * callers from each creating one.
		 */
		public static VendorsHandler getInstance() {
			if( _instance == null  ) {
				createLock_.lock();
				 try {
				        if( _instance == null  ) {
				        	_instance = new VendorsHandler();
				        }
				    } finally {
				        createLock_.unlock();
				    }
			}
			return _instance;
		}
		
		/**
		 * respContent gets the handler's full response, and verifyContent always gets a second
		 * response holding only the result code. An unknown cmd leaves err at -1 and answers 'Not
		 * support'.
		 */
		public void process(String cmd, String data,  StringBuilder respContent, StringBuilder verifyContent) {
			int err = -1;
			switch(cmd) {
	         case "add":
	        	 	err = addVendors(data,respContent);
	        	     break;
	         case "delete":
	        	 	err = deleteVendors(data,respContent);
	        	     break;
	         case "update":
	        	 	err = updateVendors(data,respContent);
	        	     break;
	         case "detail":
	        	 	err = getVendorsById(data, respContent);
	        	 	break;
	         case "list":
	        	 	err = getListVendors(data, respContent);
	        	 	break;
	         case "supplier_list":
	        	 	err = getSupplierListVendors(data, respContent);
	        	 	break;
	         case "partner_list":
  	      	 	err = getPartnerListVendors(data, respContent);
  	      	 	break;
	          default:
	             		 respContent.append(CommonService.FormatResponse(err,"Not support"));
			}
			verifyContent.append(CommonService.FormatResponse(err,"",""));
		}
	
		/**
		 * Inserts the vendor from the request's vendors object; on a positive id it stores that id
		 * in the object and returns it under 'vendors', otherwise it replies with code -1 and no
		 * data.
		 */
		public int  addVendors(String data, StringBuilder content) {
			long uid = 0;
			int ret = -1;
			Vendors obj = null;
			try {
				String company_id     = JsonParserUtil.getCompanyId(data);
	      		 	
	            VendorsModel dao = VendorsModelFactory.getDaoSQL();
	            VendorsReqInfo reqInfo = _gson.fromJson(data, VendorsReqInfo.class);
	            obj = reqInfo.getVendors() ;
			    uid =  dao.insert(company_id, obj);	
	            if( uid > 0 ) 
	            	ret = 0 ;
			 } catch (Exception ex) {
	        	logger.error("VendorsHandler.addVendors : " + ex.getMessage(),ex);
			 }
			 if( obj != null && uid > 0 ) {
				 obj.setVendorId(uid);
				 content.append(CommonService.FormatResponse(ret,"","vendors",obj));
			 } else {
				 content.append(CommonService.FormatResponse(ret,"",""));
			 }
			return ret;
			}
		
		/**
		 * The response echoes the request object rather than a re-read row, and only when
		 * updateByID returned a positive value.
		 */
		public int  updateVendors(String data, StringBuilder content) {
			int ret = -1;
			int uid = 0;
			Vendors obj = null;
			try {
				String company_id     = JsonParserUtil.getCompanyId(data);
				VendorsModel dao = VendorsModelFactory.getDaoSQL();
				VendorsReqInfo reqInfo = _gson.fromJson(data, VendorsReqInfo.class);
	            obj = reqInfo.getVendors() ;
			    uid =  dao.updateByID(company_id,obj);	
	            if( uid > 0 ) 
	            	ret = 0 ;
			 } catch (Exception ex) {
	        	logger.error("VendorsHandler.updateVendors : " + ex.getMessage(),ex);
			 }
			 if( obj != null && uid > 0 ) {
				 content.append(CommonService.FormatResponse(ret,"","vendors",obj));
			 } else {
				 content.append(CommonService.FormatResponse(ret,"",""));
			 }
			return ret;
			}
		
		/**
		 * Reads vendor_id and vendor_type_id as strings from the vendors object. A positive result
		 * answers 0; -2 is passed through with the stocks message; any other value, for example 0
		 * or -1, falls through to a plain -1 response.
		 */
		public int deleteVendors(String data, StringBuilder content) {
			int ret = -1;
			try {
				String company_id     = JsonParserUtil.getCompanyId(data);
	      		String vendor_id   = JsonParserUtil.parseStringValue(data,"vendors" ,"vendor_id" );
	      		String vendor_type_id  = JsonParserUtil.parseStringValue(data,"vendors" ,"vendor_type_id" );
	            VendorsModel dao = VendorsModelFactory.getDaoSQL();
			    int uid =  dao.deleteByID(company_id,vendor_type_id, vendor_id);	
			    if( uid > 0 ) {
		            	ret = 0 ;
		            	content.append(CommonService.FormatResponse(ret,"",""));
		            	return ret;
		        } else if( uid == -2) {
			            	ret = uid ;
			            	content.append(CommonService.FormatResponse(ret,"","can not delete , vendor is exists in stocks in or stocks out"));
			            	return ret;
		        } 
			 } catch (Exception ex) {
	        	logger.error("VendorsHandler.deleteVendors : " + ex.getMessage(),ex);
			 }
			 content.append(CommonService.FormatResponse(ret,"",""));
			return ret;
			}
		
		
		/**
		 * Fills a new Vendors for the id and language from the request; only a positive result
		 * from selectByID returns it, otherwise the reply is -1 with no data.
		 */
		public int  getVendorsById(String data, StringBuilder content) {
			int ret = -1;
			try {
				String company_id     = JsonParserUtil.getCompanyId(data);
	      		 VendorsModel dao = VendorsModelFactory.getDaoSQL();
	      		 String id   = JsonParserUtil.parseStringValue(data,"vendors","vendor_id" );
	      		 String language_id     = JsonParserUtil.getLanguageId(data);
	      		Vendors obj = new Vendors();
			    int uid =  dao.selectByID(company_id,language_id , id , obj);	
	            if( uid > 0 ) {
	            	ret = 0 ;
	            	content.append(CommonService.FormatResponse(ret,"","vendors",obj));
	            	return ret;
	            }
			 } catch (Exception ex) {
	        	logger.error("VendorsHandler.getVendorsById: " + ex.getMessage(),ex);
			 }
			 content.append(CommonService.FormatResponse(ret,"",""));
			 return ret;
		}
		
		/**
		 * The three list handlers differ only in the model method called; each returns its list
		 * under 'vendors_list' when the model reports a positive result.
		 */
		public int  getListVendors(String data, StringBuilder content) {
			int ret = -1;
			try {
				String company_id     = JsonParserUtil.getCompanyId(data);
				VendorsModel dao = VendorsModelFactory.getDaoSQL();
	      		 String language_id     = JsonParserUtil.getLanguageId(data);
	      		List<Vendors> list = new ArrayList<Vendors>();
			    int uid =  dao.selectAll(company_id, language_id,list);	
	            if( uid > 0 ) {
	            	ret = 0 ;
	            	content.append(CommonService.FormatResponse(ret,"","vendors_list",list));
	            	return ret;
	            }
			 } catch (Exception ex) {
	        	logger.error("VendorsHandler.getListVendors : " + ex.getMessage(),ex);
			 }
			 content.append(CommonService.FormatResponse(ret,"",""));
			return ret;
		}
		
		/**
		 * Same flow as getListVendors, through selectAllSupplier.
		 */
		public int  getSupplierListVendors(String data, StringBuilder content) {
			int ret = -1;
			try {
				String company_id     = JsonParserUtil.getCompanyId(data);
				VendorsModel dao = VendorsModelFactory.getDaoSQL();
	      		 String language_id     = JsonParserUtil.getLanguageId(data);
	      		List<Vendors> list = new ArrayList<Vendors>();
			    int uid =  dao.selectAllSupplier(company_id, language_id,list);	
	            if( uid > 0 ) {
	            	ret = 0 ;
	            	content.append(CommonService.FormatResponse(ret,"","vendors_list",list));
	            	return ret;
	            }
			 } catch (Exception ex) {
	        	logger.error("VendorsHandler.getSupplierListVendors : " + ex.getMessage(),ex);
			 }
			 content.append(CommonService.FormatResponse(ret,"",""));
			return ret;
		}
		
		/**
		 * Same flow as getListVendors, through selectAllPartner.
		 */
		public int  getPartnerListVendors(String data, StringBuilder content) {
			int ret = -1;
			try {
				String company_id     = JsonParserUtil.getCompanyId(data);
				VendorsModel dao = VendorsModelFactory.getDaoSQL();
	      		 String language_id     = JsonParserUtil.getLanguageId(data);
	      		List<Vendors> list = new ArrayList<Vendors>();
			    int uid =  dao.selectAllPartner(company_id, language_id,list);	
	            if( uid > 0 ) {
	            	ret = 0 ;
	            	content.append(CommonService.FormatResponse(ret,"","vendors_list",list));
	            	return ret;
	            }
			 } catch (Exception ex) {
	        	logger.error("VendorsHandler.getPartnerListVendors : " + ex.getMessage(),ex);
			 }
			 content.append(CommonService.FormatResponse(ret,"",""));
			return ret;
		}
}
