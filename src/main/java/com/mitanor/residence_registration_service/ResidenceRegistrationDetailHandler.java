/*
 * Turns a command string plus JSON request text into one call on the SQL residence registration
 * detail model, then writes a JSON response. process picks a handler method by cmd. Each method
 * gets the model from the factory, reads company, language and paging values with JsonParserUtil,
 * binds request objects with the shared Gson, and calls one model method. A model result above
 * zero becomes code 0; anything else, or an exception inside the try block, becomes -1. Each
 * method appends one formatted response to the caller's builder, and process then appends the same
 * code to verifyContent.
 */
package com.mitanor.residence_registration_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.owner_service.Owners;
import com.mitanor.owner_service.OwnersReqInfo;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.RoomContactsReqInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ResidenceRegistrationDetailHandler
{
	/**
	 * Lazily created single handler, built by getInstance; the handler keeps no other per-request
	 * state, so one instance serves every caller.
	 */
	private static ResidenceRegistrationDetailHandler _instance = null;
	private static final Lock createLock_  = new ReentrantLock();
	protected final Logger logger 		   = Logger.getLogger(getClass());
	/**
	 * One Gson instance is shared by all methods, which use it both to bind request classes and to
	 * turn results into JSON trees.
	 */
	private static final Gson _gson = new Gson();
	
	private ResidenceRegistrationDetailHandler() {		
	}
	
	/**
	 * The first check skips the lock once the instance exists; the second check, made under the
	 * lock, stops two threads that both saw null from each building an instance.
	 */
	public static ResidenceRegistrationDetailHandler getInstance() {
		if(_instance == null){
        	createLock_.lock();
            try {
                if(_instance == null)	{
                	_instance = new ResidenceRegistrationDetailHandler();
                }
            } finally {
            	createLock_.unlock();
            }
        }
		return _instance;
	}
	
	/**
	 * Dispatches on cmd. Each branch's method writes its own response to respContent. An unknown
	 * cmd leaves err at -1 and writes a "Not support" response instead.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command; otherwise holds the 0 or -1 that the chosen method
		// returned, widened from int where needed.
		long err = -1;
		switch(cmd) {
			case "add":
				err = addResidenceRegistrationDetail(data, respContent);
				break;
			case "add_list":
				err = addListResidenceRegistrationDetail(data, respContent);
				break;
			case "delete":
				err = deleteResidenceRegistrationDetail(data, respContent);
				break;
			case "update":
				err = updateResidenceRegistrationDetail(data, respContent);
				break;
			case "detail":
				err = getResidenceRegistrationDetailById(data, respContent);
				break;
			case "list":
				err = getListResidenceRegistrationDetail(data, respContent);
				break;
			case "search":
				err = getSearchResidenceRegistrationDetail(data, respContent);
				break;	
			case "report":
				err = getSearchResidenceRegistrationReportStatus(data, respContent);
				break;	
			case "owners_unregistered":
				err = getSearchOwnersUnregistered(data, respContent);
				break;	
			case "room_contacts_unregistered":
				err = getSearchRoomContactsUnregistered(data, respContent);
				break;		
			case "residence_expired":
				err = getSearchResidenceExpired(data, respContent);
				break;		
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		// Runs for every command, including unknown ones, so verifyContent always receives one
		// code-only response that matches respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Report query filtered by registration fields, detail fields and the room, room type and
	 * location values taken from the request's "rooms" object. The model writes the rows as JSON
	 * text into list and fills page. Both are wrapped under residence_registration_detail_list and
	 * page.
	 */
	public int getSearchResidenceRegistrationReportStatus(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id   	 = JsonParserUtil.getCompanyId(data);
			// Each ReqInfo class is bound from the same request text; Gson fills only the fields
			// whose names match top-level keys and ignores the rest, so one body can carry several
			// objects.
			ResidenceRegistrationReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
			ResidenceRegistration obj  = reqInfo.getResidenceRegistration();
			
			ResidenceRegistrationDetailReqInfo reqInfo1  = _gson.fromJson(data, ResidenceRegistrationDetailReqInfo.class);
			ResidenceRegistrationDetail detail  = reqInfo1.getResidenceRegistrationDetail();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size   = JsonParserUtil.getPageSize(data);
			String page_index  = JsonParserUtil.getPageIndex(data);
			// Room filters are read as strings from the nested "rooms" object. Location stays a
			// string and is passed straight to the model; room and room type are converted and
			// copied onto the detail filter.
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			// If the request has no residence_registration_detail object, detail is null and this
			// call throws. The catch turns that into the -1 response.
			detail.setRoomId(UtilityConvert.ConvertLong(room_id));
			detail.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			
			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllResidenceRegistrationReportStatus(company_id, language_id, obj, detail, location_id, page_size, page_index, list, page);
			// Only a positive model result counts as success; 0 or a negative value falls through
			// to the empty -1 response below.
			if (uid > 0) {
				ret = 0;
				// The model returns its rows as JSON text, not objects. It is parsed back into a
				// tree so it nests as JSON under the response key instead of as a quoted string.
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("residence_registration_detail_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.getSearchResidenceRegistrationReportStatus : " + ex.getMessage(), ex);
		}
		// Reached on a non-positive model result or after any caught exception; the response
		// carries -1 and no data.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists owners the model reports as unregistered. It filters by room, registration and owner
	 * fields, each bound from its own top-level key of the same request. It returns the rows under
	 * owners_list with the page info.
	 */
	public int getSearchOwnersUnregistered(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id   	 = JsonParserUtil.getCompanyId(data);
			ResidenceRegistrationReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
			ResidenceRegistration obj  = reqInfo.getResidenceRegistration();
			
			OwnersReqInfo reqInfo1  = _gson.fromJson(data, OwnersReqInfo.class);
			Owners owners  = reqInfo1.getOwners();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size   = JsonParserUtil.getPageSize(data);
			String page_index  = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			
			RoomsReqInfo reqInfo2  = _gson.fromJson(data, RoomsReqInfo.class);
			Rooms rooms  = reqInfo2.getRooms();

			// page_size and page_index go to the model as the raw strings from the request; any
			// parsing or defaulting of them happens there.
			int uid = dao.selectAllOwnersUnregistered(company_id, language_id, rooms, obj, owners, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("owners_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.getSearchOwnersUnregistered : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as the owner query, but it filters on room contact fields and calls the room
	 * contacts model method.
	 */
	public int getSearchRoomContactsUnregistered(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id   	 = JsonParserUtil.getCompanyId(data);
			ResidenceRegistrationReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
			ResidenceRegistration obj  = reqInfo.getResidenceRegistration();
			
			RoomContactsReqInfo reqInfo1  = _gson.fromJson(data, RoomContactsReqInfo.class);
			RoomContacts roomContacts  = reqInfo1.getRoomContacts();
			
			RoomsReqInfo reqInfo2  = _gson.fromJson(data, RoomsReqInfo.class);
			Rooms rooms  = reqInfo2.getRooms();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size   = JsonParserUtil.getPageSize(data);
			String page_index  = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllRoomContactsUnregistered(company_id, language_id, rooms, obj, roomContacts, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				// The rows are placed under owners_list, the same key the owner query uses, so
				// clients read both results from one field.
				json.add("owners_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.getSearchRoomContactsUnregistered : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Search for expired residence entries. It filters by room, registration and detail fields and
	 * returns them under owners_list with the page info.
	 */
	public int getSearchResidenceExpired(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id   	 = JsonParserUtil.getCompanyId(data);
			ResidenceRegistrationReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
			ResidenceRegistration obj  = reqInfo.getResidenceRegistration();
			ResidenceRegistrationDetailReqInfo reqInfo1  = _gson.fromJson(data, ResidenceRegistrationDetailReqInfo.class);
			ResidenceRegistrationDetail obj1  = reqInfo1.getResidenceRegistrationDetail();
			
			RoomsReqInfo reqInfo2  = _gson.fromJson(data, RoomsReqInfo.class);
			Rooms rooms  = reqInfo2.getRooms();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size   = JsonParserUtil.getPageSize(data);
			String page_index  = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			int uid = dao.selectSearchResidenceExpired(company_id, language_id, rooms, obj, obj1, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("owners_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.getSearchResidenceExpired : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Inserts one detail record. On success it returns the record with its new id filled in;
	 * otherwise it returns an empty -1 response.
	 */
	public long addResidenceRegistrationDetail(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ResidenceRegistrationDetail obj = null;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			ResidenceRegistrationReqInfo reqInfo1  = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
			
			ResidenceRegistrationDetailReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationDetailReqInfo.class);
			obj  = reqInfo.getResidenceRegistrationDetail();
			String company_id   = JsonParserUtil.getCompanyId(data);
			// The returned value is used as the new record's id, and only a positive value counts
			// as success.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.addResidenceRegistrationDetail : " + ex.getMessage(), ex);
		}
		// The record is echoed back only when binding succeeded and the insert gave a positive id.
		// An exception leaves uid at 0, so it takes the empty branch.
		if (obj != null && uid > 0) {
			obj.setResidenceRegistrationDetailId(uid);
			content.append(CommonService.FormatResponse(ret, "", "residence_registration_detail", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Bulk insert: the parent residence_registration object and the
	 * residence_registration_detail_list array go to one model call. The response holds only the 0
	 * or -1 code, with no record data.
	 */
	public long addListResidenceRegistrationDetail(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		List<ResidenceRegistrationDetail> obj_list = null;
		ResidenceRegistration res = null;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			ResidenceRegistrationDetailReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationDetailReqInfo.class);
			obj_list  = reqInfo.getResidenceRegistrationDetailList();
			ResidenceRegistrationReqInfo reqInfo1  = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
			res = reqInfo1.getResidenceRegistration();
			String company_id   = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, res, obj_list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.addListResidenceRegistrationDetail : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Updates one detail record by the id it carries. On success the response echoes the request
	 * object as sent; the stored row is not read back.
	 */
	public long updateResidenceRegistrationDetail(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ResidenceRegistrationDetail obj = null;
		try {			
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			ResidenceRegistrationDetailReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationDetailReqInfo.class);
			obj  = reqInfo.getResidenceRegistrationDetail();
			String company_id   = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex)	{
			logger.error("ResidenceRegistrationDetailHandler.updateResidenceRegistrationDetail : " + ex.getMessage(), ex);
		}
		// As in add, the echo needs both a bound object and a positive model result; otherwise the
		// response is empty with -1.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "residence_registration_detail", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Deletes a record by the id in
	 * residence_registration_detail.residence_registration_detail_id, passed to the model as a
	 * string; a non-positive result reports -1.
	 */
	public int deleteResidenceRegistrationDetail(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao  = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			String id 			  = JsonParserUtil.parseStringValue(data, "residence_registration_detail", "residence_registration_detail_id");
			String company_id   = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex)	{
			logger.error("ResidenceRegistrationDetailHandler.deleteResidenceRegistrationDetail : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Loads one record by id. The model fills the empty object passed in, and the handler returns
	 * it under residence_registration_detail only when the model's result is positive.
	 */
	public int getResidenceRegistrationDetailById(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "residence_registration_detail", "residence_registration_detail_id");
			ResidenceRegistrationDetail obj = new ResidenceRegistrationDetail();
			String company_id   = JsonParserUtil.getCompanyId(data);

			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "residence_registration_detail", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.getResidenceRegistrationDetailById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists every detail of one registration, chosen by
	 * residence_registration.residence_registration_id. Here the model fills a typed list, which
	 * Gson serializes directly under residence_registration_detail_list.
	 */
	public int getListResidenceRegistrationDetail(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			List<ResidenceRegistrationDetail> list = new ArrayList<ResidenceRegistrationDetail>();
			String id = JsonParserUtil.parseStringValue(data, "residence_registration", "residence_registration_id");
			String company_id   = JsonParserUtil.getCompanyId(data);
			String language_id  = JsonParserUtil.getLanguageId(data);
			String page_size  = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("residence_registration_detail_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.getListResidenceRegistrationDetail : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Search by the fields of the request's residence_registration_detail object, using the object
	 * overload of selectAll. It also returns a typed list, so no JSON text parsing is needed.
	 */
	public int getSearchResidenceRegistrationDetail(String data, StringBuilder content) {
		int ret = -1;
		try	{
			ResidenceRegistrationDetailModel dao = ResidenceRegistrationDetailModelFactory.getDaoSQL();
			List<ResidenceRegistrationDetail> list = new ArrayList<ResidenceRegistrationDetail>();
			String company_id   	 = JsonParserUtil.getCompanyId(data);
			ResidenceRegistrationDetailReqInfo reqInfo  = _gson.fromJson(data, ResidenceRegistrationDetailReqInfo.class);
			ResidenceRegistrationDetail obj  = reqInfo.getResidenceRegistrationDetail();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size   = JsonParserUtil.getPageSize(data);
			String page_index  = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("residence_registration_detail_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailHandler.getSearchResidenceRegistrationDetail : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
