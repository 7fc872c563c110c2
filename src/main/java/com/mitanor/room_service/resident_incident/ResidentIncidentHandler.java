/*
 * Routes incident commands to create, update, delete, lookup, list, search and report operations
 * and writes each JSON reply into buffers the caller supplies. Each operation parses the raw
 * request string with Gson, pulls company, language and paging values through JsonParserUtil,
 * calls the SQL model, and maps a positive model result to status 0 and anything else to -1.
 * Exceptions are logged and turned into the -1 reply rather than thrown. Apart from the shared
 * Gson and logger the singleton keeps no state, so one instance serves all callers.
 */
package com.mitanor.room_service.resident_incident;

import com.google.gson.Gson;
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

public class ResidentIncidentHandler {
	private static ResidentIncidentHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());

	private static final Gson _gson = new Gson();

	private ResidentIncidentHandler() {
	}

	/**
	 * Checks for the instance, then checks again under the lock so two threads racing on first use
	 * build only one handler.
	 */
	public static ResidentIncidentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ResidentIncidentHandler();
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * Dispatches on cmd; the matching method appends its reply to respContent, and verifyContent
	 * always gets a bare status line carrying the resulting code. An unknown cmd leaves err at -1,
	 * so both buffers report failure, with Not support in the reply.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1L;
		switch (cmd) {
		case "add":
			err = addResidentIncident(data, respContent);
			break;
		case "delete":
			err = deleteResidentIncident(data, respContent);
			break;
		case "update":
			err = updateResidentIncident(data, respContent);
			break;
		case "detail":
			err = getResidentIncidentById(data, respContent);
			break;
		case "list":
			err = getListResidentIncident(data, respContent);
			break;
		case "search":
			err = getSearchResidentIncident(data, respContent);
			break;
		case "report":
			err = getReportResidentIncident(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts the incident under the request's company; the value insert returns is taken as the
	 * new id, so a positive value means success.
	 */
	public long addResidentIncident(String data, StringBuilder content) {
		long uid = 0L;
		long ret = -1L;
		ResidentIncident obj = null;

		try {
			ResidentIncidentModel dao = ResidentIncidentModelFactory.getDaoSQL();

			// If data is null, fromJson returns null and the next line throws, which the catch
			// turns into the -1 reply.
			ResidentIncidentReqInfo reqInfo = _gson.fromJson(data, ResidentIncidentReqInfo.class);
			obj = reqInfo.getResidentIncident();

			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("ResidentIncidentHandler.addResidentIncident : " + ex.getMessage(), ex);
		}

		// The echoed object carries the generated id, so when insert returned 57 the client sees
		// resident_incident_id 57; otherwise only the -1 status is sent.
		if (obj != null && uid > 0) {
			obj.setResidentIncidentId(uid);

			content.append(CommonService.FormatResponse(ret, "", "resident_incident", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Updates by the id inside the parsed object; a positive updateByID result counts as success,
	 * and the request's own object is echoed back rather than reread from storage.
	 */
	public long updateResidentIncident(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0L;
		ResidentIncident obj = null;

		try {
			ResidentIncidentModel dao = ResidentIncidentModelFactory.getDaoSQL();

			ResidentIncidentReqInfo reqInfo = _gson.fromJson(data, ResidentIncidentReqInfo.class);
			obj = reqInfo.getResidentIncident();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);

			if (uid > 0) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("ResidentIncidentHandler.updateResidentIncident : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "resident_incident", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Deletes by the resident_incident.resident_incident_id string read straight from the JSON,
	 * without parsing the body into a ResidentIncident; a non-positive deleteByID result or any
	 * exception gives -1.
	 */
	public int deleteResidentIncident(String data, StringBuilder content) {
		int ret = -1;

		try {
			ResidentIncidentModel dao = ResidentIncidentModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "resident_incident", "resident_incident_id");

			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidentIncidentHandler.deleteResidentIncident : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Loads one record into a fresh object that selectByID fills in place; only a positive result
	 * returns it, otherwise the shared tail sends the bare -1 reply.
	 */
	public int getResidentIncidentById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentIncidentModel dao = ResidentIncidentModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "resident_incident", "resident_incident_id");

			ResidentIncident obj = new ResidentIncident();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);

			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "resident_incident", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentIncidentHandler.getResidentIncidentById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Lists incidents through the unpaged selectAll, using the parsed object as filter criteria;
	 * on a non-positive result no list is sent, only -1.
	 */
	public int getListResidentIncident(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentIncidentModel dao = ResidentIncidentModelFactory.getDaoSQL();
			List<ResidentIncident> list = new ArrayList<ResidentIncident>();

			ResidentIncidentReqInfo reqInfo = _gson.fromJson(data, ResidentIncidentReqInfo.class);
			ResidentIncident obj = reqInfo.getResidentIncident();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);

			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "resident_incident_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentIncidentHandler.getListResidentIncident : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Paged search: page size and index are passed to the model as strings, the model fills the
	 * PagingInfo, and both list and page go out in one JsonObject.
	 */
	public int getSearchResidentIncident(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentIncidentModel dao = ResidentIncidentModelFactory.getDaoSQL();

			List<ResidentIncident> list = new ArrayList<ResidentIncident>();

			String company_id = JsonParserUtil.getCompanyId(data);
			ResidentIncidentReqInfo reqInfo = _gson.fromJson(data, ResidentIncidentReqInfo.class);
			ResidentIncident obj = reqInfo.getResidentIncident();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();

				json.add("resident_incident_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentIncidentHandler.getSearchResidentIncident : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Report variant of the search that also reads location_id, room_id and room_type_id from a
	 * rooms object in the request.
	 */
	public int getReportResidentIncident(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentIncidentModel dao = ResidentIncidentModelFactory.getDaoSQL();

			List<ResidentIncident> list = new ArrayList<ResidentIncident>();

			String company_id = JsonParserUtil.getCompanyId(data);

			ResidentIncidentReqInfo reqInfo = _gson.fromJson(data, ResidentIncidentReqInfo.class);
			ResidentIncident obj = reqInfo.getResidentIncident();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");

			// These overwrite any room ids sent inside resident_incident, so the rooms object sets
			// the filter; location_id has no field here and goes to the model as its own argument.
			// If resident_incident is absent, obj is null and this line throws, giving -1.
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));

			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();

				json.add("resident_incident_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentIncidentHandler.getReportResidentIncident : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

}
