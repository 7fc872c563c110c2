/*
 * Dispatches room-for-sale commands to methods that decode a JSON request with Gson, call the SQL
 * model from RoomPostedForSaleModelFactory, and append one formatted reply to the caller's
 * StringBuilder. Writes (add, update, update_status, delete) also record an audit entry through
 * LogDataBaseCommon, passing before and after objects. Reads hand the model an empty object or
 * list for it to fill. Methods return 0 on success, -1 by default on failure, -100 for invalid
 * room or owner ids, or a passed-through model result, and process echoes that code into a second
 * builder. One shared instance is created lazily under a lock.
 */
package com.mitanor.room_for_sale_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersReqInfo;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomPostedForSaleHandler {
	/**
	 * Lazily created singleton, read without the lock on the fast path in getInstance.
	 */
	private static RoomPostedForSaleHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson shared by every method and call; it decodes requests and builds the JSON trees for
	 * the paged replies.
	 */
	private static final Gson _gson = new Gson();
	
	/**
	 * Private so instances come only from getInstance.
	 */
	private RoomPostedForSaleHandler()
	{
		
	}
	
	public static RoomPostedForSaleHandler getInstance()
	{
		// Fast path: once set, the instance is returned without taking the lock.
		if(_instance==null)
		{
			createLock_.lock();
            try
            {
                // Checked again under the lock so a thread that waited while another thread
                // created the instance does not construct a second one.
                if(_instance==null)
                {
                	_instance = new RoomPostedForSaleHandler();
                }
            }
            finally
            {
                // Released in finally so an exception from the constructor cannot leave the lock
                // held.
                createLock_.unlock();
            }
		}
		return _instance;
	}
	
	/**
	 * Routes cmd to one handler that writes its own reply into respContent; verifyContent then
	 * gets just the result code with an empty message and payload. cmd must be non-null, since
	 * switching on a null String throws NullPointerException before anything is appended.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        // Stays -1 for an unknown cmd, so the default branch reports -1 with "Not support".
        long err = -1;
        switch (cmd)
        {
        case "add":
        	err = addRoomPostedForSale(data, respContent);
            break;
        case "delete":
        	err = deleteRoomPostedForSale(data, respContent);
            break;
        case "update":
        	err = updateRoomPostedForSale(data, respContent);
            break;
        case "update_status":
        	err = updateStatusRoomPostedForSale(data, respContent);
            break;
        case "detail":
        	err = getRoomPostedForSaleById(data, respContent);
            break;
        case "request_list":
        	err = getRoomPostedForSaleRequesListById(data, respContent);
            break;
        case "list":
        	err = getListRoomPostedForSale(data, respContent);
            break;
        case "look_for_sale":
        	err = getSearchApartmentLookForSale(data, respContent);
            break;
        case "search":
        	err = getSearchRoomPostedForSale(data, respContent);
            break;
        case "owners_search":
        	err = getOwnersSearchRoomPostedForSale(data, respContent);
            break;
        case "report":
        	err = getReportRoomPostedForSale(data, respContent);
            break;
        default:
            respContent.append(CommonService.FormatResponse(err, "Not support"));
            break;
        }
        // Appended after every branch, including default, with the same code the handler returned.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
	
	/**
	 * Inserts the posting and, on success, echoes it back with the new id set. Result: 0 on
	 * success, -100 when room id or owner id is not positive, the model's own value when insert
	 * gives no positive id, and -1 when anything throws.
	 */
	public long addRoomPostedForSale(String data, StringBuilder content)
	{
		// Holds the id from insert; after the try it decides whether the reply includes the
		// object.
		long uid = 0;
		long ret = -1;
		RoomPostedForSale obj = null;
		try	{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			obj = reqInfo.getRoomPostedForSale();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Both ids must be positive; e.g. room_id 5 with owner_id 0 yields -100. This path
			// appends its own reply and returns, skipping the one after the try. If the body lacks
			// room_posted_for_sale, obj is null, this throws NullPointerException and the reply is
			// -1.
			if(obj.getRoomId() <= 0 || obj.getOwnerId() <=0)
			{
				ret = -100;
				content.append(CommonService.FormatResponse(ret, "", "Please check room id and owner id. Your data are invalid."));
				return ret;
			}
			
			uid = dao.insert(company_id, obj);
			if (uid > 0)
        	{
				// Audit entry for the add: null as the previous state and the request object as
				// the new one, attributed to the created-by fields sent in the request.
				LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedById(), obj.getCreatedByName(), "room_posted_for_sale",
            			"pms", null, obj);
            	ret = 0;            	
        	}
			else
			{
				// Passes the model's non-positive result through as the reply code.
				ret = uid;
			}				
		}
		catch(Exception ex){
			// Failures, including a null DAO from the factory, are only logged here; the reply is
			// still written below with the current ret.
			logger.error("RoomPostedForSaleHandler.addRoomPostedForSale : " + ex.getMessage(), ex);
		}
		// Written after the try so paths that reach here append one reply, whether or not an
		// exception occurred.
		if(obj != null && uid > 0)
			{
				// Sets the generated id on the echoed object so the client receives the new key.
				obj.setRoomPostedForSaleId(uid);
				content.append(CommonService.FormatResponse(ret, "", "room_posted_for_sale", obj));
			}	
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Loads the stored row into old_obj, then updates from the request and logs both versions.
	 * Same validation and codes as add, except that a row not found by selectByID leaves -1.
	 */
	public long updateRoomPostedForSale(String data, StringBuilder content)
	{
		long ret = -1;
		long uid = 0;
		RoomPostedForSale obj = null;
		// Filled by selectByID with the stored values; becomes the before image in the audit log.
		RoomPostedForSale old_obj = new RoomPostedForSale();
		try	{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			obj = reqInfo.getRoomPostedForSale();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			if(obj.getRoomId() <= 0 || obj.getOwnerId() <=0)
			{
				ret = -100;
				content.append(CommonService.FormatResponse(ret, "", "Please check room id and owner id. Your data are invalid."));
				return ret;
			}
			
			// Looked up by the id in the request body, converted to a String because the model
			// takes string ids.
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomPostedForSaleId()), old_obj);
			if(uid > 0)
			{
				uid = dao.updateByID(company_id, language_id, obj);
				if(uid > 0)
	        	{
					// Logged as "update" with both old_obj and obj so the entry holds the state
					// before and after.
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(), "room_posted_for_sale",
	            			"pms", old_obj, obj);
	            	ret = 0;
	        	}
				else
				{
					// A non-positive update result is passed through as the reply code.
					ret = uid;
				}
			}
		}
		catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.updateRoomPostedForSale : " + ex.getMessage(), ex);
		}
		// The reply echoes the request object, not a fresh read from the store.
		if(obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "room_posted_for_sale", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same load-then-change flow as update, but through updateStatusByID and without the room and
	 * owner checks. A failing status update is not copied into ret, so the reply is -1 both for a
	 * missing row and for a failed update.
	 */
	public long updateStatusRoomPostedForSale(String data, StringBuilder content)
	{
		long ret = -1;
		long uid = 0;
		RoomPostedForSale obj = null;
		RoomPostedForSale old_obj = new RoomPostedForSale();
		try	{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			obj = reqInfo.getRoomPostedForSale();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomPostedForSaleId()), old_obj);
			if(uid > 0)
			{
				uid = dao.updateStatusByID(company_id, obj);
				if(uid >0)
	        	{
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update_status", obj.getCreatedById(), obj.getCreatedByName(), "room_posted_for_sale",
	            			"pms", old_obj, obj);
	            	ret = 0;
	        	}
			}
		}
		catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.updateStatusRoomPostedForSale : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "room_posted_for_sale", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Deletes by the id in the request without loading the row first, so the audit entry stores
	 * the object as sent, with a null before image. Returns 0 or -1, and the reply never carries
	 * data.
	 */
	public int deleteRoomPostedForSale(String data, StringBuilder content)
	{
		int ret = -1;
		RoomPostedForSale obj = null;
		try	{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			obj = reqInfo.getRoomPostedForSale();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Only a positive result from deleteByID counts as success.
			int uid = dao.deleteByID(company_id, String.valueOf(obj.getRoomPostedForSaleId()));
			if (uid > 0)
        	{
				LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedById(), obj.getCreatedByName(), "room_posted_for_sale",
            			"pms", null, obj);
            	ret = 0;            	
        	}				
		}
		catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.deleteRoomPostedForSale : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Reads one posting by the id at room_posted_for_sale.room_posted_for_sale_id. The same body
	 * is also decoded as a customer request, and that Customers object goes to the five-argument
	 * selectByID alongside the empty obj it fills.
	 */
	public int getRoomPostedForSaleById(String data, StringBuilder content)
	{
		int ret = -1;				
		try{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();
			// Pulled by path from the raw JSON rather than through Gson, so the id stays a string.
			String id = JsonParserUtil.parseStringValue(data, "room_posted_for_sale", "room_posted_for_sale_id");
			RoomPostedForSale obj = new RoomPostedForSale();
			CustomersReqInfo reqInfo1 = _gson.fromJson(data, CustomersReqInfo.class);
			Customers cus = reqInfo1.getCustomers();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);			
			int uid = dao.selectByID(company_id, language_id, id, cus, obj);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_posted_for_sale", obj));
			} 
			else
			{
				// A lookup that finds nothing replies -1 with no payload.
				content.append(CommonService.FormatResponse(ret, "", ""));
			}
		}catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.getRoomPostedForSaleById: " + ex.getMessage(), ex);
			// On an exception the reply is -1 with no payload.
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Same id lookup as detail but through selectRequestListByID, which fills obj; no customer is
	 * passed.
	 */
	public int getRoomPostedForSaleRequesListById(String data, StringBuilder content)
	{
		int ret = -1;				
		try{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_posted_for_sale", "room_posted_for_sale_id");
			RoomPostedForSale obj = new RoomPostedForSale();			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);			
			int uid = dao.selectRequestListByID(company_id, language_id, id, obj);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_posted_for_sale", obj));
			} 
			else
			{
				content.append(CommonService.FormatResponse(ret, "", ""));
			}
		}catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.getRoomPostedForSaleRequesListById: " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Unpaged list filtered by the decoded room_posted_for_sale object; results go under
	 * room_posted_for_sale_list.
	 */
	public int getListRoomPostedForSale(String data, StringBuilder content)
	{
		int ret = -1;				
		try{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			List<RoomPostedForSale> list = new ArrayList<RoomPostedForSale>();
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			RoomPostedForSale obj = reqInfo.getRoomPostedForSale();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The model appends into list; a non-positive uid gives a -1 reply even when nothing
			// was thrown.
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_posted_for_sale_list", list));
			}
			else
				content.append(CommonService.FormatResponse(ret, "", ""));
		}catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.getListRoomPostedForSale : " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Paged search that passes both the posting filter and the customer decoded from the same
	 * body. page_size and page_index go to the model as raw strings.
	 */
	public int getSearchApartmentLookForSale(String data, StringBuilder content)
	{
		int ret = -1;				
		try{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			List<RoomPostedForSale> list = new ArrayList<RoomPostedForSale>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			RoomPostedForSale obj = reqInfo.getRoomPostedForSale();
			CustomersReqInfo reqInfo1 = _gson.fromJson(data, CustomersReqInfo.class);
			Customers cus = reqInfo1.getCustomers();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
        	String page_index = JsonParserUtil.getPageIndex(data);
        	// Empty PagingInfo for the model to fill; it is returned beside the list.
        	PagingInfo page = new PagingInfo();
			int uid = dao.selectAllLookForSale(company_id, language_id, obj, cus, page_size, page_index, list, page);
			if(uid > 0)
			{
				ret = 0;
				// The payload is one object holding room_posted_for_sale_list and page, instead of
				// a single named field.
				JsonObject json = new JsonObject();
				json.add("room_posted_for_sale_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
			}
			else
				content.append(CommonService.FormatResponse(ret, "", ""));
		}catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.getSearchApartmentLookForSale : " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Paged owners search; same reply shape as look_for_sale but with no customer passed.
	 */
	public int getOwnersSearchRoomPostedForSale(String data, StringBuilder content)
	{
		int ret = -1;				
		try{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			List<RoomPostedForSale> list = new ArrayList<RoomPostedForSale>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			RoomPostedForSale obj = reqInfo.getRoomPostedForSale();			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
        	String page_index = JsonParserUtil.getPageIndex(data);
        	PagingInfo page = new PagingInfo();
			int uid = dao.selectAllOwnersSearch(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid > 0)
			{
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_posted_for_sale_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
			}
			else
				content.append(CommonService.FormatResponse(ret, "", ""));
		}catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.getOwnersSearchRoomPostedForSale : " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Paged search using the seven-argument selectAll overload, not the unpaged one used by list.
	 */
	public int getSearchRoomPostedForSale(String data, StringBuilder content)
	{
		int ret = -1;				
		try{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			List<RoomPostedForSale> list = new ArrayList<RoomPostedForSale>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			RoomPostedForSale obj = reqInfo.getRoomPostedForSale();			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
        	String page_index = JsonParserUtil.getPageIndex(data);
        	PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid > 0)
			{
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_posted_for_sale_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
			}
			else
				content.append(CommonService.FormatResponse(ret, "", ""));
		}catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.getSearchRoomPostedForSale : " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Paged report whose filters mix the room_posted_for_sale object with fields read from a rooms
	 * section of the body.
	 */
	public int getReportRoomPostedForSale(String data, StringBuilder content)
	{
		int ret = -1;				
		try{
			RoomPostedForSaleModel dao = RoomPostedForSaleModelFactory.getDaoSQL();			
			List<RoomPostedForSale> list = new ArrayList<RoomPostedForSale>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForSaleReqInfo reqInfo = _gson.fromJson(data, RoomPostedForSaleReqInfo.class);
			RoomPostedForSale obj = reqInfo.getRoomPostedForSale();			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
        	String page_index = JsonParserUtil.getPageIndex(data);
        	PagingInfo page = new PagingInfo();
        	// location_id is not stored on obj; it goes to selectAllReport as a separate argument.
        	String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
        	String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
        	// room_type_id and room_id from rooms overwrite whatever the posting object carried.
        	// If the body has no room_posted_for_sale, obj is null, this throws and the reply is
        	// -1.
        	obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
        	String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
        	obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if(uid > 0)
			{
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_posted_for_sale_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
			}
			else
				content.append(CommonService.FormatResponse(ret, "", ""));
		}catch(Exception ex){
			logger.error("RoomPostedForSaleHandler.getReportRoomPostedForSale : " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
}
