/*
 * Dispatches room-type commands named by a string to create, update, delete, lookup, list and
 * report operations, and writes each result as a formatted response. Every operation parses the
 * JSON request text, reads the company and language ids from it, and calls the SQL-backed
 * RoomTypesModel from the factory. Changes are also written to the audit log through
 * LogDataBaseCommon. Each method returns 0 on success and -1 on most failures, and always appends
 * exactly one response to the content builder. One shared instance is created lazily behind a
 * lock.
 */
package com.mitanor.room_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.ExchangeRateCommon;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.log_database_service.LogDataBaseCommon;
import com.mitanor.report_service.DataAccessLayerModel;
import com.mitanor.report_service.DataAccessLayerModelFactory;
import com.mitanor.report_service.PivotTableSQL;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomTypesHandler {

	/**
	 * Lazily created shared instance; only getInstance writes it.
	 */
	private static RoomTypesHandler _instance = null;
	/**
	 * Guards the second null check so concurrent first calls create only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * One Gson shared by all calls; Gson instances can be used from several threads at once.
	 */
	private static final Gson _gson = new Gson();

	private RoomTypesHandler() {
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops a second thread that was waiting on the lock from creating another
	 * instance.
	 */
	public static RoomTypesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomTypesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Routes cmd to one handler that writes the full response into respContent; an unknown cmd
	 * leaves err at -1 and answers "Not support". verifyContent always gets a status-only response
	 * carrying the same err code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case("add"):
			err = addRoomTypes(data, respContent);
			break;
		case ("delete"):
			err = deleteRoomTypes(data, respContent);
			break;
		case ("update"):
			err = updateRoomTypeByID(data, respContent);
			break;
		case ("update_rental_price"):
			err = updateRentalPriceByID(data, respContent);
			break;
		case ("detail"):
			err = getRoomTypesById(data, respContent);
			break;
		case("list"):
			err= getListRoomTypes(data, respContent);
			break;
		case("list_by_customer_currency"):
			err= getListRoomTypesByCustomerCurrency(data, respContent);
			break;
		case("stay_view"):
			err = getStayViewRoomTypes(data, respContent);
			break;
		case("occupancy_report"):
			err = getFutureOccupancyReport(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts the room type from the request's room_types object; the DAO returns the new id, and
	 * any value above 0 means the insert succeeded.
	 */
	public int addRoomTypes(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		RoomTypes obj = null;
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			RoomTypesReqInfo reqInfo = _gson.fromJson(data, RoomTypesReqInfo.class);
			obj = reqInfo.getRoomTypes();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				// The new id is set before logging so that the audit entry records it.
				obj.setRoomTypeId(uid);
				LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedById(), obj.getCreatedByName(), "room_types", "all",null, obj);
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.addRoomTypes : " + ex.getMessage(), ex);
		}
		// The object is echoed back only when the insert produced an id; otherwise only the status
		// is sent.
		if (obj != null && uid > 0) {
			obj.setRoomTypeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_types", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Loads the stored row into old_obj first, so a missing id skips the update and the audit log
	 * gets both the before and after states.
	 */
	public int updateRoomTypeByID(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		RoomTypes obj = null;
		RoomTypes old_obj = new RoomTypes();
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			RoomTypesReqInfo reqInfo = _gson.fromJson(data, RoomTypesReqInfo.class);
			obj = reqInfo.getRoomTypes();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomTypeId()), old_obj);
			if (uid > 0) {
				// uid is overwritten with the update result, so the response below echoes obj only
				// when the update itself returned a positive value.
				uid = dao.updateRoomTypeByID(company_id, language_id, obj);
				if (uid > 0) {
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(), "room_types", "all",old_obj, obj);
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.updateRoomTypeByID : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_types", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Same flow as updateRoomTypeByID, but it calls the DAO's rental-price update and logs it
	 * under the "update_rental_price" action.
	 */
	public int updateRentalPriceByID(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		RoomTypes obj = null;
		RoomTypes old_obj = new RoomTypes();
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			RoomTypesReqInfo reqInfo = _gson.fromJson(data, RoomTypesReqInfo.class);
			obj = reqInfo.getRoomTypes();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomTypeId()), old_obj);
			if (uid > 0) {
				uid = dao.updateRentalPriceByID(company_id, language_id, obj);
				if (uid > 0) {
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update_rental_price", obj.getCreatedById(), obj.getCreatedByName(), "room_types", "all",old_obj, obj);
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.updateRentalPriceByID : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_types", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	

	/**
	 * Deletes by room_type_id. A missing object or an id of 0 or less skips the database and
	 * returns -1.
	 */
	public int deleteRoomTypes(String data, StringBuilder content) {
		int ret = -1;
		RoomTypes obj = null;
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			RoomTypesReqInfo reqInfo = _gson.fromJson(data, RoomTypesReqInfo.class);
			obj = reqInfo.getRoomTypes();
			String company_id = JsonParserUtil.getCompanyId(data);
			if (obj != null && obj.getRoomTypeId() > 0) {
				int uid = dao.deleteByID(company_id, String.valueOf(obj.getRoomTypeId()));
				if (uid > 0) {
					LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedById(), obj.getCreatedByName(), "room_types", "all",null, obj);
					ret = 0;
				} else
					ret = uid;
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.deleteRoomTypes : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Reads the id from room_types.room_type_id and lets selectByID fill a fresh RoomTypes.
	 */
	public int getRoomTypesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_types", "room_type_id");
			RoomTypes obj = new RoomTypes();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_types", obj));
				// The early return keeps the failure response below from being appended after a
				// success.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.getRoomTypesById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists every room type for the company and language; only a positive selectAll result counts
	 * as success.
	 */
	public int getListRoomTypes(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			List<RoomTypes> list = new ArrayList<RoomTypes>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_types_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.getListRoomTypes : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListRoomTypesByCustomerCurrency(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			List<RoomTypes> list = new ArrayList<RoomTypes>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The target currency comes from the request's pms_customers object, not from
			// room_types.
			String currency_id = JsonParserUtil.getProperties(data, "pms_customers", "currency_id");
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				// Replaces the list with the one ExchangeRateCommon returns for the customer's
				// currency; success was already decided by selectAll.
				list =  ExchangeRateCommon.getInstance().getListRoomTypes(company_id, "0", currency_id,list);
				content.append(CommonService.FormatResponse(ret, "", "room_types_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.getListRoomTypesByCustomerCurrency : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Builds a pivot query for one room type over from_date..to_date and runs it through the
	 * report data layer, which writes the table as JSON text into result.
	 */
	public int getFutureOccupancyReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			DataAccessLayerModel dao = DataAccessLayerModelFactory.getDaoSQL();
			StringBuilder result = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String room_type_id = JsonParserUtil.getProperties(data, "room_types", "room_type_id");
			String from_date = JsonParserUtil.getProperties(data, "room_types", "from_date");
			String to_date = JsonParserUtil.getProperties(data, "room_types", "to_date");
			String sql = PivotTableSQL.getInstance().getFutureOccupancySQL(company_id, language_id, room_type_id,from_date, to_date);
			// An empty SQL string means no query could be built, so the method falls through to
			// the -1 response.
			if(!sql.equals("")) {
				int uid = dao.getExecuteDataTable(company_id, sql, null, result);
				if (uid > 0) {
					// The text is parsed to a JsonElement so that it is nested as JSON under
					// "room_types_list" and not as a quoted string.
					JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
					JsonObject json = new JsonObject();
					json.add("room_types_list", _gson.toJsonTree(element));
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.getFutureOccupancyReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * One DAO call fills both the room-type list and the flat room list, and the loop below
	 * attaches each room to its type.
	 */
	public int getStayViewRoomTypes(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomTypesModel dao = RoomTypesModelFactory.getDaoSQL();
			List<RoomTypes> list_room_type = new ArrayList<RoomTypes>();
			List<Rooms> list_room = new ArrayList<Rooms>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllStayView(company_id, language_id, list_room_type,list_room);

			if (uid > 0) {
				// put list roomNo into list RoomTypes
				for(int i=0;i<list_room_type.size();i++) {
					List<Rooms> list_room_temp = new ArrayList<Rooms>();
					RoomTypes temp = list_room_type.get(i);
					for(int j=0;j<list_room.size();j++) {
						if(temp.getRoomTypeId() == list_room.get(j).getRoomTypeId()) {
							list_room_temp.add(list_room.get(j));
						}
					}
					list_room_type.get(i).setRoomList(list_room_temp);
				}
				
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_types_list", list_room_type));
				return ret;
				
			}
		} catch (Exception ex) {
			logger.error("RoomTypesHandler.getStayViewRoomTypes : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
