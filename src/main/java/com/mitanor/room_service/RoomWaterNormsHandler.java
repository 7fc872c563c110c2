/*
 * Routes room water norm commands to handlers that parse the JSON request, call the SQL DAO for
 * the company and append one formatted response. process picks the handler by command name. Every
 * handler follows the same shape: it starts at -1, sets 0 only when the DAO returns a positive
 * value, logs exceptions instead of throwing, and writes exactly one response to the buffer. Add,
 * import, update and delete also record an audit entry through LogDataBaseCommon after the DAO
 * succeeds. The class is a lazily created singleton, and each call fetches the DAO afresh from the
 * factory.
 */
package com.mitanor.room_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_fee_service.ApartmentServicesUsing;
import com.mitanor.apartment_fee_service.ApartmentServicesUsingReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomWaterNormsHandler {
	private static RoomWaterNormsHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * A single Gson is shared by all calls. It parses requests into RoomWaterNormsReqInfo and
	 * turns result lists and paging info into JSON trees.
	 */
	private static final Gson _gson = new Gson();

	private RoomWaterNormsHandler() {

	}

	public static RoomWaterNormsHandler getInstance() {
		if (_instance == null) {

			// The second null check inside the lock stops a thread that waited on the lock from
			// creating a second instance after another thread has already done so.
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomWaterNormsHandler();
				}
			} finally {
				createLock_.unlock();
			}

		}
		return _instance;
	}

	/**
	 * Dispatches cmd to one handler, which writes the full reply into respContent, while
	 * verifyContent always gets a bare status built from the same code. For an unknown cmd, err
	 * stays -1, so both buffers report failure and respContent also carries Not support.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {

		case "add": {

			err = addRoomWaterNorms(data, respContent);
			break;
		}
		case "import": {

			err = importRoomWaterNorms(data, respContent);
			break;
		}
		case "delete": {

			err = deleteRoomWaterNorms(data, respContent);
			break;
		}
		case "update": {

			err = updateRoomWaterNorms(data, respContent);
			break;
		}
		case "detail": {

			err = getRoomWaterNormsById(data, respContent);
			break;
		}
		case "list": {

			err = getListRoomWaterNorms(data, respContent);
			break;
		}
		case "list_by_room_id": {

			err = getListRoomWaterNormsByRoomId(data, respContent);
			break;
		}
		case "check_valid_assign_fee": {

			err = getCheckValidAssignFeeByListRoomId(data, respContent);
			break;
		}
		case "search": {

			err = getSearchRoomWaterNorms(data, respContent);
			break;
		}
		case "report": {

			err = getSearchRoomWaterNormsReport(data, respContent);
			break;
		}
		case "summary_report": {

			err = getSearchRoomWaterNormsSummaryReport(data, respContent);
			break;
		}
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int getCheckValidAssignFeeByListRoomId(String data, StringBuilder content) {

		int ret = -1;
		try {
			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			List<RoomWaterNorms> list = new ArrayList<RoomWaterNorms>();

			String company_id = JsonParserUtil.getCompanyId(data);

			String language_id = JsonParserUtil.getLanguageId(data);

			// room_id is read from the rooms object of the request, not from room_water_norms, and
			// the DAO receives it as a string.
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

			// Only a positive count from the DAO counts as success. Zero or a negative value falls
			// through to the -1 response, which carries no list.
			int uid = dao.selectCheckValidAssignFee(company_id, language_id, room_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_water_norms_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.getCheckValidAssignFeeByListRoomId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListRoomWaterNormsByRoomId(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			List<RoomWaterNorms> list = new ArrayList<RoomWaterNorms>();

			String company_id = JsonParserUtil.getCompanyId(data);

			String language_id = JsonParserUtil.getLanguageId(data);

			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

			int uid = dao.selectAllByRoomId(company_id, language_id, room_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_water_norms_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.getListRoomWaterNormsByRoomId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public long addRoomWaterNorms(String data, StringBuilder content) {

		long uid = 0;
		long ret = -1;

		RoomWaterNorms obj = null;
		try {

			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			RoomWaterNormsReqInfo reqInfo = _gson.fromJson(data, RoomWaterNormsReqInfo.class);

			obj = reqInfo.getRoomWaterNorms();

			// company_id is passed as the schema_name argument of every DAO call in this class.
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				// The audit entry is written only after a positive insert result. It has no before
				// image, uses the request object as the after image, and takes its creator fields.
				LogDataBaseCommon.getInstance().logDataObject(company_id, "add",
						obj.getCreatedById(), obj.getCreatedByName(), "room_water_norms", "pms",
						null, obj);
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.addRoomWaterNorms : " + ex.getMessage(), ex);
		}

		// This tests uid rather than ret. If the insert succeeded but the audit call threw, the
		// object still comes back with its new id while the status stays -1.
		if (obj != null && uid > 0) {
			// The DAO result is used as the record id. For example, an insert returning 57 sends
			// the record back with room_water_norm_id 57.
			obj.setRoomWaterNormId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_water_norms", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public long importRoomWaterNorms(String data, StringBuilder content) {

		long uid = 0;
		long ret = -1;

		RoomWaterNorms _obj = null;
		List<RoomWaterNorms> list = null;
		try {

			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			RoomWaterNormsReqInfo reqInfo = _gson.fromJson(data, RoomWaterNormsReqInfo.class);

			_obj = reqInfo.getRoomWaterNorms();
			list = reqInfo.getRoomWaterNormsList();

			String company_id = JsonParserUtil.getCompanyId(data);

			// imports gets both the single header record and the list. The header supplies the
			// creator fields for the audit entry, which records the list as the after image.
			uid = dao.imports(company_id, _obj, list);

			if (uid > 0) {
				LogDataBaseCommon.getInstance().logDataObject(company_id, "import",
						_obj.getCreatedById(), _obj.getCreatedByName(), "room_water_norms_list", "pms",
						null, list);
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.importRoomWaterNorms : " + ex.getMessage(), ex);
		}

		if (_obj != null && uid > 0) {
			// As in add, the positive value that imports returned is copied into the header
			// record's id. That record, not the list, is echoed back.
			_obj.setRoomWaterNormId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_water_norms", _obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public long updateRoomWaterNorms(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		
		RoomWaterNorms obj = null;
		RoomWaterNorms old_obj = new RoomWaterNorms();

		try {

			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			RoomWaterNormsReqInfo reqInfo = _gson.fromJson(data, RoomWaterNormsReqInfo.class);
			obj = reqInfo.getRoomWaterNorms();

			String company_id = JsonParserUtil.getCompanyId(data);

			// The current row is read into old_obj first so the audit entry can hold a before and
			// an after image. When the read does not return a positive value, no update runs and
			// uid keeps that result.
			uid = dao.selectByID(company_id, String.valueOf(obj.getRoomWaterNormId()), old_obj);
			
			if(uid > 0) {
				uid = dao.updateByID(company_id, obj);
				if (uid > 0) {
					// LOG DATA
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update",
							obj.getCreatedById(), obj.getCreatedByName(), "room_water_norms", "pms",
							old_obj, obj);
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.updateRoomWaterNorms : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			// The reply echoes the request object as sent, not a fresh read of the stored row.
			content.append(CommonService.FormatResponse(ret, "", "room_water_norms", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteRoomWaterNorms(String data, StringBuilder content) {

		int ret = -1;
		int uid = -1;
		RoomWaterNorms obj = null;
		try {

			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			RoomWaterNormsReqInfo reqInfo = _gson.fromJson(data, RoomWaterNormsReqInfo.class);
			obj = reqInfo.getRoomWaterNorms();

			String company_id = JsonParserUtil.getCompanyId(data);

			// The id comes from the room_water_norms object in the request. The audit entry then
			// records that same request object, so it holds only the fields the caller sent.
			uid = dao.deleteByID(company_id, String.valueOf(obj.getRoomWaterNormId()));
			if (uid > 0) {
				// LOG DATA
				LogDataBaseCommon.getInstance().logDataObject(company_id, "delete",
						obj.getCreatedById(), obj.getCreatedByName(), "room_water_norms", "pms",
						null, obj);
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.deleteRoomWaterNorms : " + ex.getMessage(), ex);
		}
		// Delete replies with a status only, on success and failure alike.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getRoomWaterNormsById(String data, StringBuilder content) {

		int ret = -1;
		try {
			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			// Here the id is read from the raw JSON by key path instead of through Gson, and it is
			// passed to the DAO as a string.
			String id = JsonParserUtil.parseStringValue(data, "room_water_norms", "room_water_norm_id");

			RoomWaterNorms obj = new RoomWaterNorms();

			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.selectByID(company_id, id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_water_norms", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.getRoomWaterNormsById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListRoomWaterNorms(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			List<RoomWaterNorms> list = new ArrayList<RoomWaterNorms>();

			String company_id = JsonParserUtil.getCompanyId(data);

			String language_id = JsonParserUtil.getLanguageId(data);

			// This overload takes no filter and no paging, unlike the one used by search.
			int uid = dao.selectAll(company_id, language_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_water_norms_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.getListRoomWaterNorms : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchRoomWaterNorms(String data, StringBuilder content) {

		int ret = -1;
		try {
			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			List<RoomWaterNorms> list = new ArrayList<RoomWaterNorms>();

			String company_id = JsonParserUtil.getCompanyId(data);

			RoomWaterNormsReqInfo reqInfo = _gson.fromJson(data, RoomWaterNormsReqInfo.class);
			// The parsed room_water_norms object serves as the filter. If the request lacks it,
			// obj is null and the setter below throws, which the catch turns into the -1 reply.
			RoomWaterNorms obj = reqInfo.getRoomWaterNorms();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			// page starts empty and is filled by the DAO. It is sent next to the list so the
			// caller can page through results.
			PagingInfo page = new PagingInfo();

			// location_id and room_type_id come from the rooms object. room_type_id, converted to
			// a long by UtilityConvert.ConvertLong, overwrites whatever value the filter already
			// had.
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));

			int uid = dao.selectAll(company_id, language_id, obj, location_id, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();

				// The list and the paging info are wrapped in one JsonObject under the keys
				// room_water_norms_list and page.
				json.add("room_water_norms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.getSearchRoomWaterNorms : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	
	public int getSearchRoomWaterNormsReport(String data, StringBuilder content) {

		int ret = -1;
		try {
			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			List<RoomWaterNorms> list = new ArrayList<RoomWaterNorms>();

			String company_id = JsonParserUtil.getCompanyId(data);

			RoomWaterNormsReqInfo reqInfo = _gson.fromJson(data, RoomWaterNormsReqInfo.class);
			RoomWaterNorms obj = reqInfo.getRoomWaterNorms();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();

			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			// The report filter also takes room_id from the rooms object, in addition to the
			// room_type_id that search uses.
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));

			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();

				json.add("room_water_norms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.getSearchRoomWaterNormsReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchRoomWaterNormsSummaryReport(String data, StringBuilder content) {

		int ret = -1;
		try {
			RoomWaterNormsModel dao = RoomWaterNormsModelFactory.getDaoSQL();

			List<RoomWaterNorms> list = new ArrayList<RoomWaterNorms>();

			String company_id = JsonParserUtil.getCompanyId(data);

			RoomWaterNormsReqInfo reqInfo = _gson.fromJson(data, RoomWaterNormsReqInfo.class);
			RoomWaterNorms obj = reqInfo.getRoomWaterNorms();
			
			// The same request JSON is parsed a second time as ApartmentServicesUsingReqInfo. This
			// lets the body carry an apartment services using object, which is passed to the DAO
			// next to the room water norm filter.
			ApartmentServicesUsingReqInfo reqInfo1 = _gson.fromJson(data, ApartmentServicesUsingReqInfo.class);
			ApartmentServicesUsing obj1 = reqInfo1.getApartmentServicesUsing();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();

			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));

			// Results still come back as RoomWaterNorms records under the room_water_norms_list
			// key, the same shape as search and report.
			int uid = dao.selectAllSummaryUsingFeeReport(company_id, language_id, obj, obj1, location_id, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();

				json.add("room_water_norms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomWaterNormsHandler.getSearchRoomWaterNormsSummaryReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
