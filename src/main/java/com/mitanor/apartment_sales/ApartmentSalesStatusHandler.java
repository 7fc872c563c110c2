/*
 * Serves the apartment-sales-status commands of a JSON request service through one shared handler
 * instance. process maps a command name to a handler method. Each handler parses the request JSON
 * with Gson or JsonParserUtil, calls a DAO from ApartmentSalesStatusModelFactory, and appends a
 * FormatResponse reply to the caller's StringBuilder. Every handler returns 0 when the DAO reports
 * a positive result and -1 otherwise. Exceptions are logged and end in the same -1 reply. Add and
 * update also resolve a client id through ApartmentSalesClientModel before they write.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.client_service.ApartmentSalesClient;
import com.mitanor.client_service.ApartmentSalesClientModel;
import com.mitanor.client_service.ApartmentSalesClientModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsReqInfo;
import com.mitanor.setting_service.LocationsHandler;
import com.mitanor.setting_service.view.LocationsRoomSeller;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesStatusHandler {
	/**
	 * Created lazily on the first getInstance call and then returned to every later caller.
	 */
	private static ApartmentSalesStatusHandler _instance = null;
	/**
	 * Held only while the first instance is created, so callers that find _instance already set
	 * never take it.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Shared across all calls for parsing requests and building reply trees. The console listing
	 * parses the DAO output with JsonParserUtil's Gson instead.
	 */
	private static final Gson _gson = new Gson();

	private ApartmentSalesStatusHandler() {
	}

	/**
	 * Checks _instance once without the lock and again inside it, so that callers racing on the
	 * first call create only one handler.
	 */
	public static ApartmentSalesStatusHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesStatusHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent receives the full reply from the chosen handler. verifyContent receives only the
	 * resulting code, with empty message and data.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so both builders then report failure.
		long err = -1;
		switch (cmd) {
		case "check_valid_add":
			err = checkValidAddApartmentSalesStatus(data, respContent);
			break;
		case "check_valid_update":
			err = checkValidUpdateApartmentSalesStatus(data, respContent);
			break;
		case "add":
			err = addApartmentSalesStatus(data, respContent);
			break;
		case "valid_lock":
			err = validLockApartmentSalesStatus(data, respContent);
			break;
		case "unlock":
			err = unlockApartmentSalesStatus(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesStatus(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesStatus(data, respContent);
			break;
		case "detail_by_room_id":
			err = getApartmentSalesStatusByRoomId(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesStatusById(data, respContent);
			break;
		case "list_by_effective_date":
			err = getListApartmentSalesStatus(data, respContent);
			break;
		case "list_by_source":
			err = getListApartmentSalesStatusBySourceId(data, respContent);
			break;
		case "dash_board":
			err = getListApartmentSalesDashBoard(data, respContent);
			break;
		case "search":
			err = getSearchApartmentSalesStatus(data, respContent);
			break;
		case "search_to_cancel":
			err = getSearchApartmentSalesStatusToCancel(data, respContent);
			break;
		case "console":
			err = getListApartmentSalesConsole(data, respContent);
			break;

		default:
			// Only this branch writes the "Not support" message, with code -1.
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Written after every branch, so verifyContent mirrors the handler's 0 or -1.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Takes its room filter from the request's rooms object and its paging from the shared page
	 * helpers. On success it replies with the list and the filled PagingInfo under one JSON
	 * object.
	 */
	public int getListApartmentSalesConsole(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);

			Rooms obj = reqInfo.getRooms();
			PagingInfo page = new PagingInfo();
			StringBuilder result = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			// The DAO writes the rows into result as JSON text and fills page. A positive return
			// counts as success.
			int uid = dao.selectAllConsole(company_id, language_id, obj, page_size, page_index, result, page);
			if (uid > 0) {
				ret = 0;
				// The text is parsed back into a JsonElement, so the list goes into the reply as
				// nested JSON and not as one quoted string.
				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("apartment_sales_status_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getListApartmentSalesConsole : " + ex.getMessage(), ex);
		}
		// Reached when the DAO returns zero or less, or after an exception; the reply then carries
		// -1 and no data.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Reads room_id from the rooms object and users_id from the users object. The DAO fills one
	 * LocationsRoomSeller for that room.
	 */
	public int getApartmentSalesStatusByRoomId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			String room_id = JsonParserUtil.parseStringValue(data, "rooms", "room_id");

			LocationsRoomSeller obj = new LocationsRoomSeller();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
			int uid = dao.selectAllDataDashBoardByRoomId(company_id, language_id, users_id, room_id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getApartmentSalesStatusByRoomId: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Builds a tree of locations with their rooms beneath them for the given user and returns it
	 * under locations_list.
	 */
	public int getListApartmentSalesDashBoard(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
			List<LocationsRoomSeller> list = new ArrayList<LocationsRoomSeller>();
			LocationsRoomSeller grandParent = new LocationsRoomSeller();
			LocationsRoomSeller parent = new LocationsRoomSeller();
			List<LocationsRoomSeller> rooms_list = new ArrayList<LocationsRoomSeller>();
			// One call fills two flat lists: list holds the location nodes and rooms_list holds
			// the rooms, each room carrying the id of its parent.
			int uid = dao.selectAllLocationDashBoard(company_id, language_id, users_id, list, rooms_list);
			if (uid > 0) {
				// Nesting is skipped when either list is empty, and the flat locations then go to
				// the tree builder unchanged.
				if (list.size() > 0 && rooms_list.size() > 0) {
					// Each location is checked against every room. For example, a node with room
					// id 5 collects every room whose parent id is 5.
					for (int i = 0; i < list.size(); i++) {
						List<LocationsRoomSeller> list_appartment = new ArrayList<LocationsRoomSeller>();
						for (int j = 0; j < rooms_list.size(); j++) {
							if (list.get(i).getRoomId() == rooms_list.get(j).getParentId()) {
								list_appartment.add(rooms_list.get(j));
							}
						}
						// Children are set only when at least one room matched, so a location with
						// no rooms keeps whatever its default childrenItems is.
						if (list_appartment.size() > 0)
							list.get(i).setChildrenItems(list_appartment);
					}
				}
				// Receives the two empty holders and the flat list. The code reads the built tree
				// back only from parent.
				LocationsHandler.getInstance().getLocationsTreeJson1(grandParent, parent, list);
				ret = 0;

				// If parent ends up with a non-empty name, the reply is a one-element list holding
				// parent. Otherwise it is parent's children.
				if (parent.getRoomName() != null && (parent.getRoomName() == null || !parent.getRoomName().equals(""))) {
					List<LocationsRoomSeller> list1 = new ArrayList<LocationsRoomSeller>();
					list1.add(parent);
					content.append(CommonService.FormatResponse(ret, "", "locations_list", list1));
				} else
					content.append(CommonService.FormatResponse(ret, "", "locations_list", parent.getChildrenItems()));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getListApartmentSalesDashBoard : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The DAO checks the entry from the request against this company and fills list. A positive
	 * return sends that list back with code 0.
	 */
	public int checkValidAddApartmentSalesStatus(String data, StringBuilder content) {
		long uid = 0L;
		int ret = -1;
		ApartmentSalesStatus obj = null;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			ApartmentSalesStatusReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			obj = reqInfo.getApartmentSalesStatus();
			String company_id = JsonParserUtil.getCompanyId(data);

			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();

			uid = dao.checkValidAddNew(company_id, obj, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.checkValidAddApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same flow as the add check, but calls checkValidUpdate on the DAO.
	 */
	public int checkValidUpdateApartmentSalesStatus(String data, StringBuilder content) {
		long uid = 0L;
		int ret = -1;
		ApartmentSalesStatus obj = null;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			ApartmentSalesStatusReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			obj = reqInfo.getApartmentSalesStatus();
			String company_id = JsonParserUtil.getCompanyId(data);

			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();

			uid = dao.checkValidUpdate(company_id, obj, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.checkValidUpdateApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Builds at most one entry from the request, resolves the client id, inserts it, and replies
	 * with the stored entry and its new id.
	 */
	public int addApartmentSalesStatus(String data, StringBuilder content) {
		long uid = 0L;
		int ret = -1;
		ApartmentSalesStatus obj = null;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			ApartmentSalesClientModel daoApartmentSalesClient = ApartmentSalesClientModelFactory.getDaoSQL();

			ApartmentSalesStatusReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			obj = reqInfo.getApartmentSalesStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The source id from the request is overwritten with 0 before anything is saved.
			obj.setSourceId(0L);

			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();

			// A missing or empty to date makes the entry a single day that ends on its effective
			// date.
			if (obj.getToDate() == null || obj.getToDate().equals("")) {
				obj.setToDate(obj.getEffectiveDate());
			}

			// Equal date strings mean a single day, so the request object itself is the entry to
			// insert.
			if (obj.getEffectiveDate().equals(obj.getToDate()))
				list.add(obj);
			else {
				// Both dates are parsed with this day-only pattern. This step throws if either
				// string does not parse, and the catch turns that into -1.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // Just the
																	// date, no
																	// time
				Date dfrom = df.parse(obj.getEffectiveDate());
				Date dto = df.parse(obj.getToDate());
				// A start later than the end leaves list empty, so nothing is inserted and the
				// reply is -1.
				if (dfrom.compareTo(dto) <= 0) {
					// The copy gets its effective date re-rendered from the parsed start date in
					// the same pattern.
					ApartmentSalesStatus obj1 = new ApartmentSalesStatus(obj);
					obj1.setEffectiveDate(df.format(dfrom));
					list.add(obj1);
				}
			}
			// Only the first entry of list is used from here on.
			if (obj != null && list.size() > 0) {
				// The client is built from the entry and looked up by phone numbers. Only a
				// positive client id lets the insert go ahead.
				ApartmentSalesClient client = ApartmentSalesCommon.getInstance()
						.getAgentApartmentSalesClient(list.get(0));
				long apartment_sales_client_id = daoApartmentSalesClient.getApartmentSalesClientByPhoneNumbers(company_id,
						client);
				if (apartment_sales_client_id > 0) {
					list.get(0).setApartmentSalesClientId(apartment_sales_client_id);
					// A positive uid is taken as the id of the new row.
					uid = dao.insert(company_id, list.get(0));
					if (uid > 0) {
						ret = 0;
						// obj is moved to the inserted entry so the reply below describes what was
						// stored.
						obj = list.get(0);
					}
				}
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.addApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		// The reply carries the inserted entry list.get(0) with the new id. For a one-day entry it
		// is the request object itself. For a range it is the copy obj1, with the client id and
		// the formatted effectiveDate string.
		if (obj == null || uid <= 0) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			// Puts the new row id into the reply object.
			obj.setApartmentSalesStatusId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status", obj));
		}
		return ret;
	}

	/**
	 * Reads room_id and effective_date as strings from the apartment_sales_status object and lets
	 * the DAO fill list. On a positive result the list is sent back.
	 */
	public int validLockApartmentSalesStatus(String data, StringBuilder content) {
		long uid = 0L;
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);

			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_status", "room_id");
			String effective_date = JsonParserUtil.getProperties(data, "apartment_sales_status", "effective_date");
			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();

			uid = dao.checkValidLock(company_id, room_id, effective_date, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.validLockApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Expects an apartment_sales_status list in the request. A null or empty list skips the DAO
	 * and replies -1. The reply never carries data, only the code.
	 */
	public int unlockApartmentSalesStatus(String data, StringBuilder content) {
		long uid = 0L;
		int ret = -1;
		List<ApartmentSalesStatus> list = null;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			ApartmentSalesStatusReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			list = reqInfo.getApartmentSalesStatusList();

			String company_id = JsonParserUtil.getCompanyId(data);

			if (list != null && list.size() > 0) {
				uid = dao.unlock(company_id, list);
				if (uid > 0) {
					ret = 0;
				}
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.unlockApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Unlike add, a missing to date is not defaulted. equals then fails and df.parse gets the
	 * missing value, whose exception ends in -1.
	 */
	public int updateApartmentSalesStatus(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesStatus obj = null;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			ApartmentSalesClientModel daoApartmentSalesClient = ApartmentSalesClientModelFactory.getDaoSQL();

			ApartmentSalesStatusReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			obj = reqInfo.getApartmentSalesStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();
			if (obj.getEffectiveDate().equals(obj.getToDate())) {
				// The entry written back always has source id 0, both here and for the range copy
				// below.
				obj.setSourceId(0L);
				list.add(obj);
			} else {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // Just the
																	// date, no
																	// time
				Date dfrom = df.parse(obj.getEffectiveDate());
				Date dto = df.parse(obj.getToDate());
				// When the start comes after the end, list stays empty and no update runs.
				if (dfrom.compareTo(dto) <= 0) {
					ApartmentSalesStatus obj1 = new ApartmentSalesStatus(obj);
					obj1.setEffectiveDate(df.format(dfrom));
					obj1.setSourceId(0L);
					list.add(obj1);
				}
			}

			if (obj != null && list.size() > 0) {
				// As in add, the client id must resolve to a positive value or the update is
				// skipped with -1.
				ApartmentSalesClient client = ApartmentSalesCommon.getInstance()
						.getAgentApartmentSalesClient(list.get(0));
				long apartment_sales_client_id = daoApartmentSalesClient.getApartmentSalesClientByPhoneNumbers(company_id,
						client);
				if (apartment_sales_client_id > 0) {
					list.get(0).setApartmentSalesClientId(apartment_sales_client_id);
					// Updates by the id carried in the entry. A positive count is success.
					uid = dao.updateByID(company_id, list.get(0));
					if (uid > 0) {
						ret = 0;
					}
				}
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.updateApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		// On success the reply echoes obj from the request, with no new id set.
		if (obj == null || uid <= 0) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status", obj));
		}
		return ret;
	}

	/**
	 * Uses source_id from apartment_sales_status as the key passed to deleteByID. The reply
	 * carries only the code.
	 */
	public int deleteApartmentSalesStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();

			String source_id = JsonParserUtil.parseStringValue(data, "apartment_sales_status", "source_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, source_id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.deleteApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up one row by apartment_sales_status_id and fills a fresh object. The reply has that
	 * object under apartment_sales_status.
	 */
	public int getApartmentSalesStatusById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_status", "apartment_sales_status_id");

			ApartmentSalesStatus obj = new ApartmentSalesStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getApartmentSalesStatusById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists every row for one effective_date string taken from the apartment_sales_status object.
	 */
	public int getListApartmentSalesStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);

			String effective_date = JsonParserUtil.parseStringValue(data, "apartment_sales_status", "effective_date");
			int uid = dao.selectAllByEffectiveDate(company_id, effective_date, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getListApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists the rows that share the source_id from the request.
	 */
	public int getListApartmentSalesStatusBySourceId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();
			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String source_id = JsonParserUtil.getProperties(data, "apartment_sales_status", "source_id");
			int uid = dao.selectAll(company_id, source_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getListApartmentSalesStatusBySourceId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search whose filter comes from the request's entry, with the reservation id forced to
	 * -1 before the DAO call.
	 */
	public int getSearchApartmentSalesStatusToCancel(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();

			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			ApartmentSalesStatusReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			// The same request text is parsed a second time into the users shape, so one body
			// supplies both the filter and the Users object.
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
			ApartmentSalesStatus obj = reqInfo.getApartmentSalesStatus();
			obj.setReservationId(-1L);

			// Paging is read from the page object directly, not through getPageSize and
			// getPageIndex as in the other searches.
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, users, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("apartment_sales_status_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getSearchApartmentSalesStatusToCancel : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search that combines a room filter from the rooms object, a location id, and the
	 * request's apartment_sales_status entry.
	 */
	public int getSearchApartmentSalesStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesStatusModel dao = ApartmentSalesStatusModelFactory.getDaoSQL();

			List<ApartmentSalesStatus> list = new ArrayList<ApartmentSalesStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			// view_id is passed into Rooms as the raw string, without conversion.
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");

			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			// A missing or empty room_type_id gives -1, which leaves room type out. A non-numeric
			// one makes parseInt throw. The catch below turns that into the -1 response.
			rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
			ApartmentSalesStatusReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			ApartmentSalesStatus obj = reqInfo.getApartmentSalesStatus();
			PagingInfo page = new PagingInfo();
			// Sends the room filter, location id and entry separately. The DAO fills list and page
			// together.
			int uid = dao.selectAll(company_id, language_id, rooms, location_id, obj, page_size, page_index, list,
					page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("apartment_sales_status_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesStatusHandler.getSearchApartmentSalesStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
