/*
 * Routes one named command over the apartment fee category QR code records to a handler method.
 * Each method reads fields from the JSON request text, calls the SQL-backed model from the
 * factory, and appends one formatted response to the caller's buffer. Each method returns a status
 * code: 0 for success, -1 for failure or a caught exception, and -2 or -3 in some paths for a
 * specific rejection. process then writes that same code into a second buffer, so callers read the
 * payload from one buffer and the bare status from the other. One shared instance is built lazily
 * behind a lock.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeCategoriesQrcodeHandler {
	/**
	 * Stays null until the first getInstance call creates the single shared handler.
	 */
	private static ApartmentFeeCategoriesQrcodeHandler 			_instance     			= null;
	private static final Lock 											createLock_   			= new ReentrantLock();
	protected final Logger 												logger        			= Logger.getLogger(getClass());
	private static final Gson 											_gson						= new Gson();
	private ApartmentFeeCategoriesQrcodeHandler() {
		
	}
	/**
	 * The check before locking lets later calls skip the lock. The check inside the lock stops two
	 * threads that both saw null from each building an instance.
	 */
	public static ApartmentFeeCategoriesQrcodeHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentFeeCategoriesQrcodeHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err starts at -1, so an unknown cmd gets -1 with "Not support" in respContent. After the
	 * switch, every cmd, known or not, appends its status to verifyContent.
	 */
	public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent) {
		long err = -1;
		switch(cmd) {
			//add
			case "add":
				err = addApartmentFeeCategoriesQrcode(data,respContent);
			break;
			case "valid_add_new":
				err = checkValidAddApartmentFeeCategoriesQrcode(data,respContent);
			break;
			//delete
			case "delete":
				err = deleteApartmentFeeCategoriesQrcode(data,respContent);
			break;
			//update
			case "update":
				err = updateApartmentFeeCategoriesQrcode(data,respContent);
			break;
			//detail
			case "detail":
				err = getApartmentFeeCategoriesQrcodeById(data,respContent);
			break;
			//get list
			case "list":
				err = getListApartmentFeeCategoriesQrcode(data,respContent);
			break;
			//search list
			case "search":
				err = getSearchApartmentFeeCategoriesQrcode(data,respContent);
			break;
			//search list
			case "search_add_new":
				err = getSearchAddNewApartmentFeeCategoriesQrcode(data,respContent);
			break;
			case "search_fee_assign_by_qrcode":
				err = getSearchCategoriesAssignByQrCode(data,respContent);
			break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	/**
	 * Returns 0 and writes list1 only when checkValidAddNew reports more than 0. Otherwise it
	 * returns -1 and appends nothing to content, including when an exception is caught.
	 */
	public long checkValidAddApartmentFeeCategoriesQrcode(String data,StringBuilder content) {
		long uid = 0;
		long ret = -1;		
		List<ApartmentFeeCategoriesQrcode> list1 = new ArrayList<ApartmentFeeCategoriesQrcode>();
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			String apartment_fee_category_id 	= JsonParserUtil.getProperties(data, "apartment_fee_categories_qrcode", "apartment_fee_category_id");
			// A comma-separated string of room ids, as addApartmentFeeCategoriesQrcode splits it
			// on commas.
			String list_room_id 				= JsonParserUtil.getProperties(data, "rooms","room_id");
			uid = dao.checkValidAddNew(company_id,language_id, apartment_fee_category_id,list_room_id,list1);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "apartment_fee_categories_qrcode_list" , list1));
			}else {
					return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.checkValidAddApartmentFeeCategoriesQrcode : " + ex.getMessage(), ex);
		}
		return ret;
	}
	/**
	 * Runs the same check as valid_add_new first; a non-empty list1 aborts with -3 and returns
	 * those records. Otherwise it builds one record per room id, sharing the category id and
	 * remark, and inserts them all in one call. The response carries the built list only when the
	 * insert reports success.
	 */
	public long addApartmentFeeCategoriesQrcode(String data,StringBuilder content) {
		long uid = 0;
		long ret = -1;		
		List<ApartmentFeeCategoriesQrcode> list = new ArrayList<ApartmentFeeCategoriesQrcode>();
		List<ApartmentFeeCategoriesQrcode> list1 = new ArrayList<ApartmentFeeCategoriesQrcode>();
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			String apartment_fee_category_id 	= JsonParserUtil.getProperties(data, "apartment_fee_categories_qrcode", "apartment_fee_category_id");
			String remark 						= JsonParserUtil.getProperties(data, "apartment_fee_categories_qrcode", "remark");
			String list_room_id 				= JsonParserUtil.getProperties(data, "rooms","room_id");
			uid = dao.checkValidAddNew(company_id,language_id, apartment_fee_category_id,list_room_id,list1);
			if(uid > 0) {
				if(list1.size() > 0) {
					ret = -3;
					content.append(CommonService.FormatResponse(ret,"", "apartment_fee_categories_qrcode_list" , list1));
					return ret;
				}
			}
			// create list room
			String[] arr_room_id= list_room_id.split("\\,");				
			if(arr_room_id.length > 0) {
				for( int i=0; i<arr_room_id.length; i++) {
					if(arr_room_id[i] != null && !arr_room_id[i].equals("")) {	
						ApartmentFeeCategoriesQrcode obj = new ApartmentFeeCategoriesQrcode();
						obj.setRemark(remark);			
						obj.setApartmentFeeCategoryId(UtilityConvert.ConvertLong(apartment_fee_category_id));
						obj.setRoomId(UtilityConvert.ConvertLong(arr_room_id[i]));
						list.add(obj);
						}										
					}	
				if(list.size()>0) {
					// uid is reassigned here, so the response check below tests the insert result,
					// not the earlier validation count.
					uid = dao.insert(company_id, list);
					if(uid > 0) {
						ret = 0;	
					}				
				}else {
					ret = -2;
				}
					
			}else {
				ret = -2;
			}			
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.addApartmentFeeCategoriesQrcode : " + ex.getMessage(), ex);
		}
		if (list != null && list.size() > 0 && uid > 0) {
			content.append(CommonService.FormatResponse(ret,"", "apartment_fee_categories_qrcode_list" , list));
		} else {
			content.append(CommonService.FormatResponse(ret,"", ""));
		}
		return ret;
	}
	/**
	 * Gson binds the whole request, and the record under "apartment_fee_categories_qrcode" is
	 * passed to updateByID. If that key is missing, obj is null and the model receives null.
	 */
	public long updateApartmentFeeCategoriesQrcode(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentFeeCategoriesQrcode obj =null;
		try {
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			ApartmentFeeCategoriesQrcodeReqInfo reqInfo = _gson.fromJson(data,ApartmentFeeCategoriesQrcodeReqInfo.class);
			 obj = reqInfo.getApartmentFeeCategoriesQrcode();
			 String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id,language_id,obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.updateApartmentFeeCategoriesQrcode : " + ex.getMessage(), ex);
		}
		// Echoes the object as it was sent in the request, not a fresh read from storage.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret,"", "apartment_fee_categories_qrcode" , obj));
		}else {
			content.append(CommonService.FormatResponse(ret,"", ""));
		}
		return ret;
	}
	/**
	 * The record is identified by the "qrcode" value inside "apartment_fee_categories_qrcode". Any
	 * result above 0 from deleteByID counts as success.
	 */
	public int deleteApartmentFeeCategoriesQrcode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_qrcode", "qrcode");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.deleteApartmentFeeCategoriesQrcode : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
	/**
	 * selectByID fills the empty obj in place. Success returns early, so the failure response at
	 * the end is appended only once, when the lookup fails.
	 */
	public int getApartmentFeeCategoriesQrcodeById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_qrcode", "qrcode");
			ApartmentFeeCategoriesQrcode obj = new ApartmentFeeCategoriesQrcode();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id, id, obj);
			if (uid > 0) {
				ret = 0;				
					content.append(CommonService.FormatResponse(ret,"", "apartment_fee_categories_qrcode" , obj));
					return ret;				
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.getApartmentFeeCategoriesQrcodeById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
	
	/**
	 * The bound request record, possibly null, is passed to selectAll as a filter. selectAll fills
	 * the list, and success needs a result above 0.
	 */
	public int getListApartmentFeeCategoriesQrcode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			List<ApartmentFeeCategoriesQrcode> list = new ArrayList<ApartmentFeeCategoriesQrcode>();
			ApartmentFeeCategoriesQrcodeReqInfo reqInfo = _gson.fromJson(data,ApartmentFeeCategoriesQrcodeReqInfo.class);
			ApartmentFeeCategoriesQrcode obj =null;
			obj = reqInfo.getApartmentFeeCategoriesQrcode();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id,language_id, obj, list);
			if (uid > 0) {
				ret = 0;				
				content.append(CommonService.FormatResponse(ret,"", "apartment_fee_categories_qrcode_list" , list));
				return ret;
				
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.getListApartmentFeeCategoriesQrcode : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
	/**
	 * Page size and index go to the model as raw strings. The model fills both the list and the
	 * PagingInfo, and the two are nested as JSON trees under separate keys in one response object.
	 */
	public int getSearchApartmentFeeCategoriesQrcode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			List<ApartmentFeeCategoriesQrcode> list = new ArrayList<ApartmentFeeCategoriesQrcode>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentFeeCategoriesQrcodeReqInfo reqInfo = _gson.fromJson(data,ApartmentFeeCategoriesQrcodeReqInfo.class);
			ApartmentFeeCategoriesQrcode obj = reqInfo.getApartmentFeeCategoriesQrcode();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size =  JsonParserUtil.getPageSize(data);
			String page_index =  JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// location_id is read from the "rooms" section, not from the QR code record.
			String location_id 	= JsonParserUtil.getProperties(data, "rooms", "location_id");			
			int uid = dao.selectAll(company_id,language_id,location_id,obj, page_size,page_index,list,page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_categories_qrcode_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret,"", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.getSearchApartmentFeeCategoriesQrcode : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
	/**
	 * Same request reading and response shape as the search command, but it calls selectAllAddNew
	 * instead of selectAll.
	 */
	public int getSearchAddNewApartmentFeeCategoriesQrcode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			List<ApartmentFeeCategoriesQrcode> list = new ArrayList<ApartmentFeeCategoriesQrcode>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentFeeCategoriesQrcodeReqInfo reqInfo = _gson.fromJson(data,ApartmentFeeCategoriesQrcodeReqInfo.class);
			ApartmentFeeCategoriesQrcode obj = reqInfo.getApartmentFeeCategoriesQrcode();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size =  JsonParserUtil.getPageSize(data);
			String page_index =  JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			String location_id 	= JsonParserUtil.getProperties(data, "rooms", "location_id");			
			int uid = dao.selectAllAddNew(company_id,language_id,location_id,obj, page_size,page_index,list,page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_categories_qrcode_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret,"", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.getSearchAddNewApartmentFeeCategoriesQrcode : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
	/**
	 * Looks up assignments only through a QR code. It first resolves the qrcode to its stored
	 * record, then queries assignments for that record's room, category, month and year. It
	 * returns 0 with both parts, -2 when the stored record lacks a room or category, and -3 when
	 * no assignment is found. Every other path ends with -1.
	 */
	public int getSearchCategoriesAssignByQrCode(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeCategoriesQrcodeModel dao = ApartmentFeeCategoriesQrcodeModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			ApartmentServicesUsingReqInfo reqInfo = _gson.fromJson(data,ApartmentServicesUsingReqInfo.class);			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);			
			String qrcode = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_qrcode", "qrcode");
			String room_id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_qrcode", "room_id");
			String  apartment_fee_category_id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories_qrcode", "apartment_fee_category_id");
			// This branch runs when either room_id or the category id is null, "" or "0". For
			// example, room "5" with category "0" enters it, while room "5" with category "7"
			// falls through to -1.
			if((room_id == null || room_id.equals("") || room_id.equals("0") || (apartment_fee_category_id == null || apartment_fee_category_id.equals("") || apartment_fee_category_id.equals("0")))) {
				 if(qrcode != null && !qrcode.equals("")) {
					 ApartmentFeeCategoriesQrcode objQrcode = new ApartmentFeeCategoriesQrcode();
					 int uid = dao.selectByQrCode(company_id, language_id, qrcode, objQrcode);
					 if(uid > 0) {
						 if(objQrcode.getRoomId() > 0 && objQrcode.getApartmentFeeCategoryId() > 0) {
							 ApartmentServicesUsing using = new  ApartmentServicesUsing();
							 using.setMonth(objQrcode.getMonth());
							 using.setYear(objQrcode.getYear());
							 // The ids go to the query as strings built from the stored record,
							 // not from the request. The using object carries only the record's
							 // month and year.
							 uid = dao.getSearchCategoriesAssignByQrCode(company_id,language_id,String.valueOf(objQrcode.getRoomId()),String.valueOf(objQrcode.getApartmentFeeCategoryId()),using,list);
							 if(uid > 0) {
								 ret = 0;
								 // The model writes JSON text into list. Parsing it here makes it
								 // nest as JSON structure instead of a quoted string.
								 JsonElement element1 = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);	
								 JsonObject json = new JsonObject();
								json.add("apartment_fee_categories_qrcode",_gson.toJsonTree(objQrcode)); 
								json.add("apartment_fee_categories_assign_list", _gson.toJsonTree(element1));
								content.append(CommonService.FormatResponse(ret,"",json));
								return ret;
							 }else {
									ret = -3;
									content.append(CommonService.FormatResponse(ret,"find not found apartment fee categories assign",""));
									return ret;
								}
						 }else {
							 ret = -2;
							 content.append(CommonService.FormatResponse(ret,"find not found qrcode",""));
							 return ret;
						 }
						
					 }
				 }
			}		
		} catch (Exception ex) {
			logger.error("ApartmentFeeCategoriesQrcodeHandler.getSearchCategoriesAssignByQrCode : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}

}
