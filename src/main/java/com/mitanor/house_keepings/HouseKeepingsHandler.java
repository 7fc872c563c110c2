/*
 * Serves housekeeping requests as a single shared handler. process maps a command string to one
 * method. Each method parses the JSON in data with Gson or JsonParserUtil, calls the SQL-backed
 * HouseKeepingsModel or the assignment heuristic, and appends a formatted reply to the caller's
 * StringBuilder. Each method returns 0 on success and -1 on failure, and every exception is logged
 * and turned into an empty -1 reply. When getDaoSQL returns null, the next DAO call throws
 * NullPointerException and takes that same failure path.
 */
package com.mitanor.house_keepings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.setting_service.LocationsHandler;
import com.mitanor.setting_service.assignment.AssignmentHeuristic;
import com.mitanor.setting_service.view.LocationsRoomBookings;
import com.mitanor.staff_service.Employees;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class HouseKeepingsHandler {
	private static HouseKeepingsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());


	private final static Gson _gson = new Gson();

	private HouseKeepingsHandler() {
	}

	public static HouseKeepingsHandler getInstance() {
		// The lock is taken only while no instance exists. The second check inside it stops two
		// threads that both saw null from each building an instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new HouseKeepingsHandler();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

		// err starts at -1, so an unknown cmd is answered with -1 and "Not support".
		int err = -1;
		switch (cmd) {
		case "assignment_staff":
			err = getAssignmentStaff(data, respContent);
			break;
		case "add":
			err = addHouseKeepings(data, respContent);
			break;
		case "add_list":
			err = addListHouseKeepings(data, respContent);
			break;
		case "delete":
			err = deleteHouseKeepings(data, respContent);
			break;
		case "update":
			err = updateHouseKeepings(data, respContent);
			break;
		case "detail":
			err = getHouseKeepingsById(data, respContent);
			break;
		case "list":
			err = getListHouseKeepings(data, respContent);
			break;
		case "list_view":
			err = getListViewHouseKeepings(data, respContent);
			break;
		case "dash_board":
			err = getListHouseKeepingsDashBoard(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// verifyContent receives only the result code, for every command including unsupported
		// ones, after respContent has been written.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));

	}

	public int getAssignmentStaff(String data, StringBuilder content) {
		int ret = -1;
		try {
			// If employee_list or room_list is absent from the JSON, it arrives as null and is
			// handed to the heuristic unchanged.
			HouseKeepingsReqInfo reqInfo = _gson.fromJson(data, HouseKeepingsReqInfo.class);
			List<Employees> employee_list = reqInfo.getEmployeeList();
			List<Rooms> room_list = reqInfo.getRoomList();			
			AssignmentHeuristic heuristic = new AssignmentHeuristic();
			heuristic.setRoomList(room_list);	
			heuristic.createdEmployeeList(employee_list);
			
			// Any value of 0 or more counts as success here, unlike the DAO-backed methods, which
			// need a value above 0.
			int uid = heuristic.getAssignmentEmployee();
			if (uid >= 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				// The heuristic's employee list is serialized after getAssignmentEmployee has run,
				// under the key employee_assignment_list.
				json.add("employee_assignment_list", _gson.toJsonTree(heuristic.getEmployeeList()));				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}	
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.getAssignmentStaff : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListViewHouseKeepings(String data, StringBuilder content) {
		int ret = -1;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			List<HouseKeepings> list = new ArrayList<HouseKeepings>();
			String company_id = JsonParserUtil.getCompanyId(data);
			HouseKeepingsReqInfo reqInfo = _gson.fromJson(data, HouseKeepingsReqInfo.class);
			HouseKeepings obj = reqInfo.getHouseKeepings();
			String language_id = JsonParserUtil.getLanguageId(data);
			// page_size and page_index are read from the request's page object as strings and
			// passed on unparsed; the model fills both list and page.
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllListView(company_id, language_id, obj, page_size, page_index, list, page);
			// A result of 0 is treated like an error, so a query the model reports as 0 gets the
			// empty -1 reply rather than an empty list.
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("house_keepings_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}	
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.getListViewHouseKeepings : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int addHouseKeepings(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		HouseKeepings obj = null;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			HouseKeepingsReqInfo reqInfo = _gson.fromJson(data, HouseKeepingsReqInfo.class);
			obj = reqInfo.getHouseKeepings();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The value insert returns serves both as the success test and as the new record's id,
			// set on obj below.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.addHouseKeepings : " + ex.getMessage(), ex);
		}
		// obj is echoed only when insert returned a positive id, and that id is written into it
		// first so the client sees the generated key. An exception after parsing leaves uid at 0
		// and gives the empty reply.
		if (obj != null && uid > 0) {
			obj.setHouseKeepingId(uid);
			content.append(CommonService.FormatResponse(ret, "", "house_keepings", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int addListHouseKeepings(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<HouseKeepings> list = null;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			HouseKeepingsReqInfo reqInfo = _gson.fromJson(data, HouseKeepingsReqInfo.class);
			list = reqInfo.getHouseKeepingsList();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The whole list goes to the model in one call and only a positive return is checked.
			// The list is echoed as received, with no per-item ids set.
			uid = dao.insert(company_id, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.addListHouseKeepings : " + ex.getMessage(), ex);
		}
		// An empty list gets the empty reply even if insert returned a positive value.
		if (list != null && list.size() > 0 && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "house_keepings_list", list));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int updateHouseKeepings(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		HouseKeepings obj = null;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			HouseKeepingsReqInfo reqInfo = _gson.fromJson(data, HouseKeepingsReqInfo.class);
			obj = reqInfo.getHouseKeepings();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.updateHouseKeepings : " + ex.getMessage(), ex);
		}

		// On success the object is echoed as the client sent it, not read back from the store.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "house_keepings", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteHouseKeepings(String data, StringBuilder content) {
		int ret = -1;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			// The id is taken as a string from house_keepings.house_keeping_id and passed to the
			// model without conversion.
			String id = JsonParserUtil.parseStringValue(data, "house_keepings", "house_keeping_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.deleteHouseKeepings : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getHouseKeepingsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "house_keepings", "house_keeping_id");
			HouseKeepings obj = new HouseKeepings();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The model fills obj in place, and a positive return means a row was found.
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "house_keepings", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.getHouseKeepingsById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	public int getListHouseKeepings(String data, StringBuilder content) {
		int ret = -1;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			List<HouseKeepings> list = new ArrayList<HouseKeepings>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// All records for the company are returned in one reply, with no paging or filters.
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "house_keepings_list", list));
				return ret;

			}
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.getListHouseKeepings : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListHouseKeepingsDashBoard(String data, StringBuilder content) {
		int ret = -1;
		try {
			HouseKeepingsModel dao = HouseKeepingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
			List<LocationsRoomBookings> list = new ArrayList<LocationsRoomBookings>();
			LocationsRoomBookings grandParent = new LocationsRoomBookings();
			LocationsRoomBookings parent = new LocationsRoomBookings();
			List<LocationsRoomBookings> rooms_list = new ArrayList<LocationsRoomBookings>();
			
			// The model fills two flat lists: locations in list and rooms in rooms_list.
			int uid = dao.selectHouseKeepingsDashBoard(company_id, language_id,users_id, list,rooms_list);
			if (uid > 0) {
				if(list.size()>0&&rooms_list.size()>0) {
					// Each room is attached to the location whose room id equals the room's parent
					// id. For example, a location with room id 7 and rooms with parent ids 7, 7
					// and 9 gives that location two children. A location with no match keeps its
					// existing children. The cost grows with locations times rooms.
					for(int i=0;i<list.size();i++) {
						List<LocationsRoomBookings> list_appartment = new ArrayList<LocationsRoomBookings>();
						for(int j=0;j<rooms_list.size();j++) {
							if(list.get(i).getRoomId()==rooms_list.get(j).getParentId()) {
								list_appartment.add(rooms_list.get(j));
							}
						}
						if(list_appartment.size()>0) list.get(i).setChildrenItems(list_appartment);
					}
				}
				
				// getLocationsTreeJson1 fills grandParent and parent from list; only parent is
				// read afterwards.
				LocationsHandler.getInstance().getLocationsTreeJson1(grandParent, parent, list);
				ret = 0;
				// Once the first test passes, the inner null test is always false, so the
				// condition means a non-null, non-empty name. A named parent is returned as a
				// single root; otherwise its children are returned as the top level.
				if (parent.getRoomName() != null && (parent.getRoomName() == null || !parent.getRoomName().equals(""))) {
					List<LocationsRoomBookings> list1 = new ArrayList<LocationsRoomBookings>();
					list1.add(parent);
					content.append(CommonService.FormatResponse(ret, "", "locations_list", list1));
				} else {
					content.append(CommonService.FormatResponse(ret, "", "locations_list", parent.getChildrenItems()));
				}
				return ret;
			}
		} catch (Exception ex) {
			logger.error("HouseKeepingsHandler.getListHouseKeepingsDashBoard : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

}
