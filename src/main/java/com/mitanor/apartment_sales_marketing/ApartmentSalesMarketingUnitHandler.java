/*
 * Runs the apartment-sales marketing unit commands. process switches on the command string, and
 * each branch does the same steps: parse the JSON body with the shared Gson and the JsonParserUtil
 * helpers, call the SQL DAO from ApartmentSalesMarketingUnitModelFactory, then append exactly one
 * formatted reply to the caller's buffer. Every branch returns 0 only when the DAO call gives a
 * positive number, and -1 otherwise. Each body catches Exception, logs it and falls through to the
 * empty -1 reply. The company id is read from every request and passed first to every DAO call.
 * The class is a lazily created singleton that holds no per-request state.
 */
package com.mitanor.apartment_sales_marketing;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesPrice;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesMarketingUnitHandler {

	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Gson instances are thread-safe, so this one object serves all concurrent requests, both to
	 * parse request bodies and to build response trees.
	 */
	private static final Gson _gson = new Gson();

	private static ApartmentSalesMarketingUnitHandler _instance = null;
	/**
	 * Held only while _instance is still null, so once the singleton exists getInstance returns it
	 * without locking.
	 */
	private final static Lock createLock_ = new ReentrantLock();

	private ApartmentSalesMarketingUnitHandler() {
	}

	public static ApartmentSalesMarketingUnitHandler getInstance() {
		if (_instance == null) {
			// Double-checked locking pattern
			createLock_.lock();
			try {
				// Checked again under the lock so that a thread which waited while another created
				// the instance does not build a second one.
				if (_instance == null) {
					_instance = new ApartmentSalesMarketingUnitHandler();
				}
			}finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent gets the command's full reply. verifyContent gets only the status code, with
	 * empty fields, and it is appended for every command, unknown ones included.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 on the default branch, so both the "Not support" reply and the verify entry
		// report failure for an unknown command.
		int err = -1;

		switch (cmd) {
		case "add":
			err = addApartmentSalesMarketingUnit(data, respContent);
			break;
		case "add_list":
			err = addListApartmentSalesMarketingUnit(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesMarketingUnit(data, respContent);
			break;
		case "delete_by_marketing_id":
			err = deleteApartmentSalesMarketingUnitByMarkettingId(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesMarketingUnit(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesMarketingUnitById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesMarketingUnit(data, respContent);
			break;
		case "look_for_sale":
			err = getLookForSaleApartmentSalesMarketingUnit(data, respContent);
			break;
		case "search_room":
			err = getSearchRoomAssignMarketingUnit(data, respContent);
			break;
		case "detail_by_room_id":
			err = getApartmentSalesMarketingUnitByMarketingAndRoomId(data, respContent);
			break;
		case "apply_commision_all_group":
			err = applyApartmentSalesMarketingCommisionAllGroup(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
	
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	private ApartmentSalesPrice getApartmentSalesPrice(ApartmentSalesMarketingUnit temp) {
		ApartmentSalesPrice obj = new ApartmentSalesPrice();
		
		return obj;
	}

	/**
	 * Inserts the single unit Gson reads from the request's apartment_sales_marketing_unit key and
	 * echoes it back with its new id.
	 */
	public int addApartmentSalesMarketingUnit(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		
		ApartmentSalesMarketingUnit obj = null;
		try {
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();
			ApartmentSalesMarketingUnitReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingUnitReqInfo.class);
					
			obj = reqInfo.getApartmentSalesMarketingUnit();
			
			// A body without the single-unit object skips the insert, and ret stays -1.
			if (obj != null) {
				uid = dao.insert(company_id, obj);

				if (uid > 0) {
					ret = 0;
					
					// The DAO's positive return is used as the new id, so an insert returning 57
					// gives a reply whose unit carries id 57.
					obj.setApartmentSalesMarketingUnitId(uid);
				}

			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.addApartmentSalesMarketingUnit : " + ex.getMessage(), ex);
		}

		// obj is non-null and uid is positive only after a successful insert, so a thrown
		// exception or a zero return leaves uid at 0 and gives the empty reply.
		if (obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_unit", obj));
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Lists rooms for assignment to a marketing campaign, filtered by a room object and a
	 * marketing object that come from the same request body.
	 */
	public int getSearchRoomAssignMarketingUnit(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();
			
			List<Rooms> list = new ArrayList<Rooms>();
			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			Rooms obj = reqInfo.getRooms();	
			
			// The same body is parsed a second time into a different wrapper type, so one request
			// carries both the room filter and the marketing record.
			ApartmentSalesMarketingReqInfo reqInfoUnit = _gson.fromJson(data, ApartmentSalesMarketingReqInfo.class);
			ApartmentSalesMarketing unit = reqInfoUnit.getApartmentSalesMarketing();	
			
			
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			String page_size = com.mitanor.common.JsonParserUtil.getPageSize(data);
			String page_index = com.mitanor.common.JsonParserUtil.getPageIndex(data);
			// Empty here; the DAO fills it with the paging details that are returned next to
			// rooms_list.
			com.mitanor.common.PagingInfo page = new PagingInfo();
	
			int uid = dao.selectSearchAllRoom(company_id, language_id, obj, unit, page_size, page_index, list, page);
			
			// Only a positive DAO return is taken as success. Any other value, even one from a
			// search with no matches, ends in the empty -1 reply.
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();				
				json.add("rooms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				
				return ret;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.getSearchRoomAssignMarketingUnit : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists marketing units that are available for sale, as of today's date, with paging.
	 */
	public int getLookForSaleApartmentSalesMarketingUnit(String data, StringBuilder content) {
		long uid =0;
		int ret = -1;
		try {
			StringBuilder list_obj = new StringBuilder();
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			String page_size = com.mitanor.common.JsonParserUtil.getPageSize(data);
			String page_index = com.mitanor.common.JsonParserUtil.getPageIndex(data);
			com.mitanor.common.PagingInfo page = new PagingInfo();

			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();

			// The search filter is a fresh unit whose only set field is the effective date, which
			// is today's date without a time part.
			ApartmentSalesMarketingUnit unit = new ApartmentSalesMarketingUnit();
			
			unit.setEffectiveDate(CommonService.getCurrentJustDate());
			
			// The DAO writes the result list as a JSON string into list_obj
			uid = dao.selectAllLookForSale(company_id, language_id, unit, page_size, page_index, list_obj, page);

			if (uid > 0) {
				ret = 0;
				
				JsonObject json = new JsonObject();
				// The DAO's JSON text is parsed back into a JsonElement, so the list is nested as
				// JSON in the reply instead of being sent as one quoted string.
				JsonElement element = com.mitanor.common.JsonParserUtil.getGson().fromJson(list_obj.toString(), JsonElement.class);
				json.add("apartment_sales_marketing_unit_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.getLookForSaleApartmentSalesMarketingUnit : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	/**
	 * Inserts a whole list of units under one marketing id in a single DAO call.
	 */
	public int addListApartmentSalesMarketingUnit(String data, StringBuilder content) {
		long uid =0;
		int ret = -1;
		
		List<ApartmentSalesMarketingUnit> list_obj = null;
		try {
			// Create Dao from SQL
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();
			

			// Parse Data
			ApartmentSalesMarketingUnitReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingUnitReqInfo.class);
			
			// The marketing id comes from the parent apartment_sales_marketing object, not from
			// each unit in the list.
			String marketing_id = com.mitanor.common.JsonParserUtil.getProperties(data, "apartment_sales_marketing", "apartment_sales_marketing_id");
			
			list_obj = reqInfo.getApartmentSalesMarketingUnitList();

			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			
			uid = dao.insert(company_id, marketing_id, list_obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.addListApartmentSalesMarketingUnit : " + ex.getMessage(), ex);
		}

		// The reply carries only the status, not the inserted rows or any ids they were given.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Applies a commission from the request's single unit through the DAO. On success the request
	 * unit is echoed back unchanged.
	 */
	public int applyApartmentSalesMarketingCommisionAllGroup(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesMarketingUnit obj = null;
		try {
			// Create Dao from SQL
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();

			// Parse Data
			ApartmentSalesMarketingUnitReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingUnitReqInfo.class);
			obj = reqInfo.getApartmentSalesMarketingUnit();
                        
                        String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
                        
			// obj is passed on even if the body had no single-unit object; what a null does is
			// left to the DAO.
			uid = dao.applyCommisionAllGroup(company_id, obj);
			
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.applyApartmentSalesMarketingCommisionAllGroup : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_unit", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}

	/**
	 * Updates one unit by its id. On success it echoes the request object as sent, not a fresh
	 * read from the database.
	 */
	public int updateApartmentSalesMarketingUnit(String data, StringBuilder content) {
		int ret = -1;
		long uid =0;
		ApartmentSalesMarketingUnit obj = null;
		
		try {
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();
			
			ApartmentSalesMarketingUnitReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingUnitReqInfo.class);
					
			obj = reqInfo.getApartmentSalesMarketingUnit();
			
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			
			uid = dao.updateByID(company_id, obj);
			
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.updateApartmentSalesMarketingUnit : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_unit", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}


	/**
	 * Deletes a unit using three keys read from the apartment_sales_marketing_unit object: the
	 * marketing id, the room id and the unit's own id. All three go to the DAO together.
	 */
	public int deleteApartmentSalesMarketingUnit(String data, StringBuilder content) {
		int ret = -1;
		

		try {
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();

			String apartment_sales_marketing_id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_unit", "apartment_sales_marketing_id");
			String room_id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_unit", "room_id");
			String id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_unit", "apartment_sales_marketing_unit_id");
			
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id, apartment_sales_marketing_id, room_id, id);
			
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.deleteApartmentSalesMarketingUnit : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Deletes every unit linked to the marketing id inside the apartment_sales_marketing_unit
	 * object, with one DAO call.
	 */
	public int deleteApartmentSalesMarketingUnitByMarkettingId(String data, StringBuilder content) {
		int ret = -1;
		

		try {
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();

			String marketing_id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_unit", "apartment_sales_marketing_id");

			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByMarketingID(company_id, marketing_id);
			
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.deleteApartmentSalesMarketingUnitByMarkettingId : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}


	/**
	 * Loads one unit by its unit id. The DAO fills the empty obj passed in, and that object is
	 * sent back only when the DAO returns a positive value.
	 */
	public int getApartmentSalesMarketingUnitById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();

			String id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_unit", "apartment_sales_marketing_unit_id");
			ApartmentSalesMarketingUnit obj = new ApartmentSalesMarketingUnit();
			
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			
			int uid = dao.selectByID(company_id, id, obj);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_unit", obj));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.getApartmentSalesMarketingUnitById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Loads the unit that matches a marketing id and a room id through the four-argument
	 * selectByID overload, filling obj the same way as the lookup by id.
	 */
	public int getApartmentSalesMarketingUnitByMarketingAndRoomId(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();

			String apartment_sales_marketing_id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_unit", "apartment_sales_marketing_id");
			String room_id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_unit", "room_id");
			ApartmentSalesMarketingUnit obj = new ApartmentSalesMarketingUnit();
			
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			
			int uid = dao.selectByID(company_id, apartment_sales_marketing_id, room_id, obj);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_unit", obj));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.getApartmentSalesMarketingUnitByMarketingAndRoomId: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Pages through the units of one marketing campaign. Here the marketing id is read from the
	 * apartment_sales_marketing_unit object, while the add_list command reads it from
	 * apartment_sales_marketing.
	 */
	public int getListApartmentSalesMarketingUnit(String data, StringBuilder content) {
		int ret = -1;
		

		try {
			ApartmentSalesMarketingUnitModel dao = ApartmentSalesMarketingUnitModelFactory.getDaoSQL();

			List<ApartmentSalesMarketingUnit> list = new ArrayList<ApartmentSalesMarketingUnit>();
			
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			String apartment_sales_marketing_id = com.mitanor.common.JsonParserUtil.getProperties(data, "apartment_sales_marketing_unit", "apartment_sales_marketing_id");
			String page_size = com.mitanor.common.JsonParserUtil.getPageSize(data);
			String page_index = com.mitanor.common.JsonParserUtil.getPageIndex(data);
			com.mitanor.common.PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAll(company_id, language_id, apartment_sales_marketing_id, page_size, page_index, list, page);
			
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_marketing_unit_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingUnitHandler.getListApartmentSalesMarketingUnit : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
