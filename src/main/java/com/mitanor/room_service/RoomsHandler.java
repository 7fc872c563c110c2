/*
 * Dispatches room commands, each given as a command name plus a JSON payload, to one handler
 * method per command. Each handler parses the payload with Gson and JsonParserUtil, calls the
 * rooms DAO from RoomsModelFactory (plus owner, contact or location DAOs where needed) and appends
 * a formatted response to the caller's buffer. Handlers return 0 on success and a negative code
 * otherwise, and process echoes that code into a second verify buffer. Write handlers that need a
 * before image read the stored row first, then record the change through LogDataBaseCommon. The
 * singleton holds only a logger and a shared Gson, so no state carries between calls.
 */
package com.mitanor.room_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.log_database_service.LogDataBaseCommon;
import com.mitanor.owner_service.Owners;
import com.mitanor.owner_service.OwnersModel;
import com.mitanor.owner_service.OwnersModelFactory;
import com.mitanor.owner_service.OwnersReqInfo;
import com.mitanor.setting_service.Locations;
import com.mitanor.setting_service.LocationsHandler;
import com.mitanor.setting_service.LocationsModel;
import com.mitanor.setting_service.LocationsModelFactory;
import com.mitanor.setting_service.view.LocationsRoomReceptionist;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomsHandler {
	/**
	 * Named after the runtime class; every handler logs caught exceptions here, prefixed with its
	 * own method name.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Created on the first getInstance call; every handler works only on its arguments, so one
	 * instance serves all callers.
	 */
	private static RoomsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Gson instances are thread-safe, so this one converter is shared by all handlers for parsing
	 * requests and for building response trees.
	 */
	private static final Gson _gson = new Gson();

	private RoomsHandler() {
	}

	/**
	 * Checks for null before taking the lock so later calls skip locking, and checks again after
	 * locking so two threads racing on the first call build only one instance.
	 */
	public static RoomsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Each handler appends its own response to respContent and returns 0 or a negative code. An
	 * unknown cmd keeps err at -1 and gets a "Not support" response. cmd must not be null, since a
	 * switch on a null String throws NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addRooms(data, respContent);
			break;
		case "register":
			err = registerRoomsByMitaNorTopApp(data, respContent);
			break;
		case "delete":
			err = deleteRooms(data, respContent);
			break;
		case "update":
			err = updateRooms(data, respContent);
			break;
		case "update_image_path":
			err = updateImagePathByID(data, respContent);
			break;
		case "update_owner_type":
			err = updateOwnerTypeRooms(data, respContent);
			break;
		case "lock_unlock":
			err = updateRoomsStatus(data, respContent);
			break;
		case "detail":
			err = getRoomsById(data, respContent);
			break;
		case "list":
			err = getListRooms(data, respContent);
			break;
		case "search":
			err = getSearchListRooms(data, respContent);
			break;
		case "receptionist_search":
			err = getReceptionistSearchListRooms(data, respContent);
			break;
		case "list_by_type":
			err = getListRoomsByType(data, respContent);
			break;
		case "list_by_owner":
			err = getListRoomsByOwner(data, respContent);
			break;
		case "list_by_location":
			err = getListRoomsByLocation(data, respContent);
			break;
		case "search_by_location":
			err = getSearchRoomsByLocation(data, respContent);
			break;
		case "list_by_status":
			err = getListRoomsByStatus(data, respContent);
			break;
		case "room_status_report":
			err = getListRoomsStatusReport(data, respContent);
			break;
		case "dash_board":
			err = getListLocationDashBoard(data, respContent);
			break;
		case "tower_plan":
			err = getListLocationTowerPlan(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		// Runs after every branch, so verifyContent always gets the status code the handler
		// returned, with empty message and data.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Builds the dashboard location tree for the user: the DAO fills a flat location list and a
	 * flat room list, rooms are hung under their locations, then LocationsHandler nests the
	 * locations, and the response is read from parent.
	 */
	public int getListLocationDashBoard(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String users_id = JsonParserUtil.getProperties(data, "users", "users_id");

			LocationsRoomReceptionist grandParent = new LocationsRoomReceptionist();
			LocationsRoomReceptionist parent = new LocationsRoomReceptionist();
			List<LocationsRoomReceptionist> list = new ArrayList<>();
			List<LocationsRoomReceptionist> rooms_list = new ArrayList<>();
			// A result above 0 means the query succeeded; otherwise control falls through to the
			// bare -1 response at the end.
			int uid = dao.selectAllLocationDashBoard(company_id, language_id, users_id, list, rooms_list);
			if (uid > 0) {
				// attach each room to the location whose id matches its parent id
				if (list.size() > 0 && rooms_list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						// Example: with locations 5 and 7 and rooms whose parent ids are 5, 5 and
						// 9, location 5 gets two children, location 7 is left alone and the room
						// under 9 is attached nowhere.
						List<LocationsRoomReceptionist> list_appartment = new ArrayList<>();
						for (int j = 0; j < rooms_list.size(); j++) {
							if (list.get(i).getRoomId() == rooms_list.get(j).getParentId()) {
								list_appartment.add(rooms_list.get(j));
							}
						}

						// Children are set only on a match, so a location with no rooms keeps the
						// children it came with from the DAO.
						if (list_appartment.size() > 0) {
							list.get(i).setChildrenItems(list_appartment);
						}
					}
				}

				// Must run after the rooms are attached so that the nested tree already carries
				// them.
				LocationsHandler.getInstance().getLocationsTreeJson1(grandParent, parent, list);

				ret = 0;

				// When parent ends up with a non-null, non-empty room name it is the single root
				// and goes out in a one-element list; otherwise its children form the top level of
				// the response.
				if (parent.getRoomName() != null
						&& (parent.getRoomName() == null || !parent.getRoomName().equals(""))) {
					List<LocationsRoomReceptionist> list1 = new ArrayList<>();
					list1.add(parent);
					content.append(CommonService.FormatResponse(ret, "", "locations_list", list1));
				} else {
					content.append(CommonService.FormatResponse(ret, "", "locations_list", parent.getChildrenItems()));
				}

				return ret;
			}
		} catch (Exception ex) {
			// Any exception, including one from a malformed payload, is logged and answered with
			// the bare -1 response below.
			logger.error("RoomsHandler.getListLocationDashBoard : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	/**
	 * Same flow as getListLocationDashBoard, but the flat lists come from the DAO's tower plan
	 * query; attaching rooms and choosing the root work the same way.
	 */
	public int getListLocationTowerPlan(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String users_id = JsonParserUtil.getProperties(data, "users", "users_id");

			LocationsRoomReceptionist grandParent = new LocationsRoomReceptionist();
			LocationsRoomReceptionist parent = new LocationsRoomReceptionist();
			List<LocationsRoomReceptionist> list = new ArrayList<>();
			List<LocationsRoomReceptionist> rooms_list = new ArrayList<>();
			int uid = dao.getListLocationTowerPlan(company_id, language_id, users_id, list, rooms_list);
			if (uid > 0) {
				// attach each room to the location whose id matches its parent id
				if (list.size() > 0 && rooms_list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						List<LocationsRoomReceptionist> list_appartment = new ArrayList<>();
						for (int j = 0; j < rooms_list.size(); j++) {
							if (list.get(i).getRoomId() == rooms_list.get(j).getParentId()) {
								list_appartment.add(rooms_list.get(j));
							}
						}

						if (list_appartment.size() > 0) {
							list.get(i).setChildrenItems(list_appartment);
						}
					}
				}

				LocationsHandler.getInstance().getLocationsTreeJson1(grandParent, parent, list);

				ret = 0;

				if (parent.getRoomName() != null
						&& (parent.getRoomName() == null || !parent.getRoomName().equals(""))) {
					List<LocationsRoomReceptionist> list1 = new ArrayList<>();
					list1.add(parent);
					content.append(CommonService.FormatResponse(ret, "", "locations_list", list1));
				} else {
					content.append(CommonService.FormatResponse(ret, "", "locations_list", parent.getChildrenItems()));
				}

				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getListLocationTowerPlan : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	/**
	 * Registers a room, its owner and a room contact from one payload, which is parsed three
	 * times, once per request type, so the rooms, owners and room contacts objects all come from
	 * the same JSON.
	 */
	public int registerRoomsByMitaNorTopApp(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Rooms obj = null;

		Owners owners = null;
		RoomContacts contact = null;

		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();
			OwnersModel daoOwners = OwnersModelFactory.getDaoSQL();
			RoomContactsModel daoContact = RoomContactsModelFactory.getDaoSQL();

			// Gson skips JSON members a request type does not declare, which lets the same payload
			// feed all three request types.
			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			obj = reqInfo.getRooms();

			OwnersReqInfo reqInfo2 = _gson.fromJson(data, OwnersReqInfo.class);
			owners = reqInfo2.getOwners();

			RoomContactsReqInfo reqInfo1 = _gson.fromJson(data, RoomContactsReqInfo.class);
			contact = reqInfo1.getRoomContacts();

			String company_id = JsonParserUtil.getCompanyId(data);
			LocationsModel daoLocal = LocationsModelFactory.getDaoSQL();

			// All three objects are required and the contact must carry a customer id above 0;
			// otherwise -100 is returned before anything is written.
			if (obj == null || owners == null || contact == null || contact.getCustomerId() <= 0) {
				ret = -100;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			Locations local = new Locations();
			// The room's state/province id is looked up as master data under the fixed language
			// "en"; when no location is found, location id 0 is stored instead.
			uid = daoLocal.selectByMasterDataId(company_id, "en", obj.getStateProvinceId(), local);
			if (uid > 0 && local.getLocationId() > 0) {
				obj.setLocationId(local.getLocationId());
			} else {
				obj.setLocationId(0);
			}

			// The writes run in this order because each needs an id from the one before: the
			// contact takes the new room id, then the owner id.
			uid = dao.register(company_id, obj);

			if (uid > 0) {
				contact.setRoomId(uid);
				// If the owner or contact registration returns 0 or less, the method ends with -1;
				// nothing here undoes the room registered above.
				long owner_id = daoOwners.register(company_id, String.valueOf(uid), owners);
				if (owner_id > 0) {
					contact.setOwnerId(owner_id);
					contact.setOwnerName(owners.getName());

					long contact_id = daoContact.register(company_id, owners, contact);
					if (contact_id > 0) {
						ret = 0;
						// The returned room carries its new id only after all three writes have
						// succeeded.
						obj.setRoomId(uid);

						content.append(CommonService.FormatResponse(ret, "", "rooms", obj));
						return ret;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.registerRoomsByMitaNorTopApp : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Inserts a room and its furniture list in one DAO call; on success the new id is set on the
	 * request object, the insert is logged with no before image and the room is echoed back.
	 */
	public int addRooms(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Rooms obj = null;

		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			obj = reqInfo.getRooms();
			String company_id = JsonParserUtil.getCompanyId(data);

			List<RoomFurnitures> list = reqInfo.getRoomFurnituresList();

			uid = dao.insert(company_id, obj, list);
			if (uid > 0) {
				obj.setRoomId(uid);

				LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedById(),
						obj.getCreatedByName(), "rooms", "all", null, obj);

				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "rooms", obj));
				return ret;
			} else {
				// The DAO reports a duplicate room code as -2, which reaches the caller with its
				// own message; any other result of 0 or less becomes -1.
				if (uid == -2) {
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "room code is exist in system.", ""));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.addRooms : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Reads the stored room and its furniture list first so the change log can hold both the
	 * before and after states; the update runs only when that read finds the room.
	 */
	public int updateRooms(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		Rooms obj = null;
		Rooms old_obj = new Rooms();
		List<RoomFurnitures> old_list = new ArrayList<RoomFurnitures>();

		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			obj = reqInfo.getRooms();
			String company_id = JsonParserUtil.getCompanyId(data);

			List<RoomFurnitures> list = reqInfo.getRoomFurnituresList();

			String language_id = JsonParserUtil.getLanguageId(data);

			// The lookup must come before updateByID, since afterwards the stored values are
			// already overwritten and the before image would be lost.
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomId()), old_obj, old_list);
			if (uid > 0) {
				uid = dao.updateByID(company_id, language_id, obj, list);
				if (uid > 0) {
					// The furniture lists are attached to both objects only for the log entry, so
					// it compares rooms together with their furniture.
					old_obj.setRoomFurnituresList(old_list);
					obj.setRoomFurnituresList(list);

					LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(),
							obj.getCreatedByName(), "rooms", "all", old_obj, obj);

					ret = 0;
				}
			}

		} catch (Exception ex) {
			logger.error("RoomsHandler.updateRooms : " + ex.getMessage(), ex);
		}
		// Room data goes out only when the last DAO call returned above 0; a failed lookup or a
		// missing rooms object gives an empty response.
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "rooms", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same read, update and log sequence as updateRooms, limited to the image path and without
	 * furniture. A payload with no rooms object makes getRoomId throw, which is caught and
	 * answered with -1.
	 */
	public int updateImagePathByID(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		Rooms obj = null;
		Rooms old_obj = new Rooms();

		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			obj = reqInfo.getRooms();
			String company_id = JsonParserUtil.getCompanyId(data);

			String language_id = JsonParserUtil.getLanguageId(data);

			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomId()), old_obj);
			if (uid > 0) {
				uid = dao.updateImagePathByID(company_id, language_id, obj);
				if (uid > 0) {
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(),
							obj.getCreatedByName(), "rooms", "all", old_obj, obj);

					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.updateImagePathByID : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "rooms", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Like updateImagePathByID, but the lookup and update run only for a rooms object whose room
	 * id is above 0, and the log action is recorded as update_owner_type.
	 */
	public int updateOwnerTypeRooms(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		Rooms obj = null;
		Rooms old_obj = new Rooms();

		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			obj = reqInfo.getRooms();
			String company_id = JsonParserUtil.getCompanyId(data);

			String language_id = JsonParserUtil.getLanguageId(data);
			if (obj != null && obj.getRoomId() > 0) {
				uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomId()), old_obj);
				if (uid > 0) {
					uid = dao.updateOwnerTypeByID(company_id, language_id, obj);
					if (uid > 0) {
						LogDataBaseCommon.getInstance().logDataObject(company_id, "update_owner_type",
								obj.getCreatedById(), obj.getCreatedByName(), "rooms", "all", old_obj, obj);

						ret = 0;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.updateOwnerTypeRooms : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "rooms", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Reads the room id and status id from the payload as strings and passes them straight to the
	 * DAO's status update, with no lookup and no log entry.
	 */
	public int updateRoomsStatus(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;

		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			String company_id = JsonParserUtil.getCompanyId(data);

			String room_status_id = JsonParserUtil.getProperties(data, "rooms", "room_status_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			uid = dao.updateByID(company_id, room_id, room_status_id);
			if (uid > 0) {

				ret = 0;

			} else {
				// A DAO result of 0 or less is returned as it is, so the caller sees the DAO's own
				// code; only an exception leaves -1.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.updateRoomsStatus : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Deletes by the room id in the payload; the log stores the request object as the deleted
	 * value with no before image, so the entry holds only what the caller sent.
	 */
	public int deleteRooms(String data, StringBuilder content) {
		int ret = -1;
		Rooms obj = null;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			obj = reqInfo.getRooms();
			String company_id = JsonParserUtil.getCompanyId(data);
			// A missing rooms object or a room id of 0 or less skips the delete and answers -1.
			if (obj != null && obj.getRoomId() > 0) {
				int uid = dao.deleteByID(company_id, String.valueOf(obj.getRoomId()));
				if (uid > 0) {
					LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedById(),
							obj.getCreatedByName(), "rooms", "all", null, obj);

					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.deleteRooms : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns the room and its furniture list as two members, rooms and room_furnitures_list, of
	 * one JSON object.
	 */
	public int getRoomsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "rooms", "room_id");
			Rooms obj = new Rooms();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			List<RoomFurnitures> list = new ArrayList<>();

			int uid = dao.selectByID(company_id, language_id, id, obj, list);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("rooms", _gson.toJsonTree(obj));
				json.add("room_furnitures_list", _gson.toJsonTree(list));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getRoomsById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The rooms object from the payload goes to the DAO as the filter as it is; it is null when
	 * the payload has no rooms member.
	 */
	public int getListRooms(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			List<Rooms> list = new ArrayList<>();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			Rooms obj = reqInfo.getRooms();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "rooms_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getListRooms : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged variant: page size and index are read as strings, and the DAO fills both the list and
	 * the PagingInfo, which come back side by side as rooms_list and page.
	 */
	public int getSearchListRooms(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			List<Rooms> list = new ArrayList<>();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			Rooms obj = reqInfo.getRooms();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String page_size = JsonParserUtil.getPageSize(data);

			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getSearchListRooms : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Adds a room contacts filter, parsed from the same payload as a second request type, to the
	 * paged search.
	 */
	public int getReceptionistSearchListRooms(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			List<Rooms> list = new ArrayList<>();

			RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			RoomContactsReqInfo roomContactsreqInfo = _gson.fromJson(data, RoomContactsReqInfo.class);
			Rooms obj = reqInfo.getRooms();
			RoomContacts contacts = roomContactsreqInfo.getRoomContacts();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, contacts, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getReceptionistSearchListRooms : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Filters by room_type_id, which is read from the rooms object in the payload.
	 */
	public int getListRoomsByType(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			List<Rooms> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");

			int uid = dao.selectAll(company_id, language_id, room_type_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "rooms_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getListRoomsByType : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Reads owner_id from the owners object in the payload, not from rooms.
	 */
	public int getListRoomsByOwner(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			List<Rooms> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String owner_id = JsonParserUtil.getProperties(data, "owners", "owner_id");

			int uid = dao.selectAllByOwnerId(company_id, language_id, owner_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "rooms_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getListRoomsByOwner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The DAO writes the room list as JSON text into result; parsing it into a JsonElement embeds
	 * it as JSON in the response instead of as a quoted string.
	 */
	public int getListRoomsByLocation(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			StringBuilder result = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String localtion_id = JsonParserUtil.getProperties(data, "rooms", "location_id");

			int uid = dao.selectAll(company_id, language_id, localtion_id, result);
			if (uid > 0) {
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(element));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getListRoomsByLocation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same JSON-text flow as getListRoomsByLocation, filtered by both location and room status.
	 */
	public int getListRoomsByStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			StringBuilder result = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String localtion_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_status_id = JsonParserUtil.getProperties(data, "rooms", "room_status_id");

			int uid = dao.selectAllLockUnLock(company_id, language_id, localtion_id, room_status_id, result);
			if (uid > 0) {
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(element));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getListRoomsByStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged report: the server's current date from CommonService goes to the DAO together with
	 * location and paging, and the DAO fills both the JSON text and the PagingInfo.
	 */
	public int getListRoomsStatusReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			StringBuilder result = new StringBuilder();

			PagingInfo page = new PagingInfo();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String localtion_id = JsonParserUtil.getProperties(data, "rooms", "location_id");

			String page_size = JsonParserUtil.getPageSize(data);

			String page_index = JsonParserUtil.getPageIndex(data);

			String server_date = CommonService.getCurrentDate();

			int uid = dao.selectAllApartmentStatusReport(company_id, language_id, localtion_id, server_date, page_size,
					page_index, result, page);
			if (uid > 0) {
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getListRoomsStatusReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Narrows the location query by room id and status as well; all three filters are passed as
	 * strings exactly as read from the rooms object.
	 */
	public int getSearchRoomsByLocation(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomsModel dao = RoomsModelFactory.getDaoSQL();

			StringBuilder result = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String localtion_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

			String room_status_id = JsonParserUtil.getProperties(data, "rooms", "room_status_id");

			int uid = dao.selectAllByLocation(company_id, language_id, localtion_id, room_id, room_status_id, result);
			if (uid > 0) {
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(element));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomsHandler.getSearchRoomsByLocation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
