/*
 * Routes JSON requests for apartment handover records to the SQL model and writes a formatted
 * reply. A caller gets the shared instance, then calls process with a command name, the raw
 * request body and two output buffers. Each handler method follows the same shape: parse ids and
 * filters from the JSON, call the model, set ret to 0 only when the model returns a positive
 * value, and append either the payload or an empty body. Any exception is logged and ends as the
 * same empty reply with code -1.
 */
package com.mitanor.handover_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.apartment_sales.ApartmentSalesContractModel;
import com.mitanor.apartment_sales.ApartmentSalesContractModelFactory;
import com.mitanor.apartment_sales.ApartmentSalesContractReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentHandoverHandler 
{
	/**
	 * Lazily created singleton; stays null until the first getInstance call.
	 */
	private static ApartmentHandoverHandler _instance = null;
	/**
	 * Guards creation so that concurrent first calls build only one handler.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Shared Gson used both to bind request bodies to request objects and to turn results into
	 * JSON trees.
	 */
	private static final Gson _gson = new Gson();

	private ApartmentHandoverHandler(){}

	public static ApartmentHandoverHandler getInstance() 
	{
		// The unlocked check skips the lock once the instance exists; the second check inside the
		// lock stops a thread that waited on the lock from creating a second instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentHandoverHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Writes the command's reply to respContent, then always appends a short status-only reply to
	 * verifyContent. The int codes returned by handlers are widened into err, which stays -1 for
	 * an unknown command.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		long err = -1;
		switch (cmd) 
		{
			case "add":
				err = addApartmentHandover(data, respContent);
				break;

			case "delete":
				err = deleteApartmentHandover(data, respContent);
				break;
			
			case "update":
				err = updateApartmentHandover(data, respContent);
				break;
			
			case "detail":
				err = getApartmentHandoverById(data, respContent);
				break;
				
			case "list":
				err = getListApartmentHandover(data, respContent);
				break;
					
			case "search":
				err = getSearchApartmentHandover(data, respContent);
				break;
			
			case "report":
				err = getReportApartmentHandover(data, respContent);
				break;
					
			case "contract_not_handover":
				err = getSearchApartmentSalesContractNotHandover(data, respContent);
				break;
			
			default:
				// err is still -1 here, so "Not support" goes out as a failure.
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "","") );
	}	
	
	/**
	 * Lists paged sales contracts returned by the model's selectAllCanHandover query for the
	 * company and language, filtered by the contract and user objects in the request.
	 */
	public int getSearchApartmentSalesContractNotHandover(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			List<ApartmentSalesContract> list = new ArrayList<ApartmentSalesContract>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// The same body is bound twice, once as a contract request and once as a user request,
			// so each picks up its own section.
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
			// Filled by the model with paging details that are returned beside the list.
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllCanHandover(company_id, language_id, obj,users, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.getSearchApartmentSalesContractNotHandover : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;	
	}

	/**
	 * Inserts a handover and on success returns it with its new id; ret is 0 on success and -1
	 * otherwise.
	 */
	public long addApartmentHandover(String data, StringBuilder content)
	{
		long uid = 0;
		long ret = -1;
		ApartmentHandover obj = null;
		try {
			ApartmentHandoverModel dao = ApartmentHandoverModelFactory.getDaoSQL();
			ApartmentHandoverReqInfo reqInfo = _gson.fromJson(data, ApartmentHandoverReqInfo.class);
			obj = reqInfo.getApartmentHandover();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.addApartmentHandover : " + ex.getMessage(), ex);
		}
		// Both checks are needed: obj stays null if parsing failed, and uid stays 0 if the insert
		// failed or threw.
		if (obj != null && uid > 0) {
			// The key returned by insert is copied into the object so that the reply carries the
			// new record's id.
			obj.setApartmentHandoverId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_handover", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Updates by the id inside the request object and echoes that object back unchanged; unlike
	 * add, no id is set from the model's result.
	 */
	public long updateApartmentHandover(String data, StringBuilder content)
	{
		long ret = -1, uid = 0;
		ApartmentHandover obj = null;
		try {
			ApartmentHandoverModel dao = ApartmentHandoverModelFactory.getDaoSQL();
			ApartmentHandoverReqInfo reqInfo = _gson.fromJson(data, ApartmentHandoverReqInfo.class);
			obj = reqInfo.getApartmentHandover();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id,language_id,obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.updateApartmentHandover : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_handover", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Deletes only a record that can first be loaded; the replies carry no body, so the caller
	 * sees just the code.
	 */
	public int deleteApartmentHandover(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			ApartmentHandoverModel dao = ApartmentHandoverModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_handover", "apartment_handover_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentHandover obj=new ApartmentHandover();
			// The lookup fills obj, and that loaded object is what deleteByID receives, so an
			// unknown id never reaches the delete.
			int uid = dao.selectByID(company_id,language_id,id,obj);
			if(uid>0)
			{
				uid= dao.deleteByID(company_id,obj);
				if(uid>0)
				{
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.deleteApartmentHandover : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fills a fresh object through selectByID and returns it under the key apartment_handover.
	 */
	public int getApartmentHandoverById(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			ApartmentHandoverModel dao = ApartmentHandoverModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_handover", "apartment_handover_id");
			ApartmentHandover obj=new ApartmentHandover();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id,id,obj);
			if(uid>0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_handover", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.getApartmentHandoverById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Unpaged list filtered by the request's handover object; a non-positive model result yields
	 * code -1 and an empty body rather than an empty list.
	 */
	public int getListApartmentHandover(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			ApartmentHandoverModel dao = ApartmentHandoverModelFactory.getDaoSQL();
			List<ApartmentHandover> list = new ArrayList<ApartmentHandover>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentHandoverReqInfo reqInfo = _gson.fromJson(data, ApartmentHandoverReqInfo.class);
			ApartmentHandover obj = reqInfo.getApartmentHandover();
			int uid = dao.selectAll(company_id,language_id,obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_handover_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.getListApartmentHandover : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search; location_id is read from the request's rooms section, not from the handover
	 * object.
	 */
	public int getSearchApartmentHandover(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			ApartmentHandoverModel dao = ApartmentHandoverModelFactory.getDaoSQL();
			List<ApartmentHandover> list = new ArrayList<ApartmentHandover>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentHandoverReqInfo reqInfo = _gson.fromJson(data, ApartmentHandoverReqInfo.class);
			ApartmentHandover obj = reqInfo.getApartmentHandover();
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllSearch(company_id,language_id,location_id,obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_handover_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.getSearchApartmentHandover : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged report filtered by room view, room type and location from the rooms section plus the
	 * handover object.
	 */
	public int getReportApartmentHandover(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			ApartmentHandoverModel dao = ApartmentHandoverModelFactory.getDaoSQL();
			List<ApartmentHandover> list = new ArrayList<ApartmentHandover>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			Rooms rooms=new Rooms();
			rooms.setViewId(room_view_id);
			// A missing or empty room_type_id becomes -1; "12" becomes 12, while a non-numeric
			// value throws here and ends in the catch with code -1.
			rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			ApartmentHandoverReqInfo reqInfo = _gson.fromJson(data, ApartmentHandoverReqInfo.class);
			ApartmentHandover obj = reqInfo.getApartmentHandover();
			int uid = dao.selectAllReport(company_id,language_id,rooms,location_id,obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_handover_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentHandoverHandler.getReportApartmentHandover : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
