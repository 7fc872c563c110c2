/*
 * Runs the location commands that arrive as a command name plus a JSON request, and answers each
 * one by appending a formatted response to the caller's StringBuilder. process maps the command to
 * one handler. Each handler reads company and language ids from the JSON and calls the
 * LocationsModel returned by LocationsModelFactory.getDaoSQL. It returns 0 on success, -1 on any
 * failure or exception, and -2 when insert or delete report -2. Add, update and delete also record
 * the change through LogDataBaseCommon. The tree commands rebuild a hierarchy from the flat rows
 * the model returns, using a depth-first recursive helper.
 */
package com.mitanor.setting_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.log_database_service.LogDataBaseCommon;
import com.mitanor.setting_service.view.LocationsRoomBookings;
import com.mitanor.setting_service.view.LocationsRoomReceptionist;
import com.mitanor.setting_service.view.LocationsRoomSeller;
import com.mitanor.setting_service.view.StayView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LocationsHandler {
    private static LocationsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    private LocationsHandler() {
    }

    /**
     * Checks for an instance once without the lock, then again while holding createLock_, so that
     * threads racing on the first call create only one instance.
     */
    public static LocationsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new LocationsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * The chosen handler appends its full response to strings and returns its status. err stays -1
     * only for an unknown command, which gets a "Not support" response instead.
     */
    public void process(String cmd, String data, StringBuilder strings, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addLocations(data, strings);
                break;
            case "delete":
                err = deleteLocations(data, strings);
                break;
            case "update":
                err = updateLocations(data, strings);
                break;
            case "update_image_path":
                err = updateImagePathByID(data, strings);
                break;
            case "detail":
                err = getLocationsById(data, strings);
                break;
            case "list":
                err = getListLocations(data, strings);
                break;
            case "list_project":
                err = getListProjectLocations(data, strings);
                break;
            case "tree":
                err = getTreeListLocations(data, strings);
                break;
            case "tree_apartment":
                err = getListLocationsAndApartment(data, strings);
                break;
            default:
                strings.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }


        // verifyContent gets a response carrying only the status code, so it is written for every
        // command, unknown ones included, after strings has been filled.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }


    /**
     * uid holds the id returned by insert: a positive value means a row was created, -2 is passed
     * on as ret -2, and anything else leaves ret at -1.
     */
    public int addLocations(String data, StringBuilder strings) {
        int uid = 0;
        int ret = -1;
        Locations obj = null;

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            final LocationsReqInfo reqInfo = _gson.fromJson(data, LocationsReqInfo.class);
            obj = reqInfo.getLocations();

            final String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
            	// The log gets no before-image (null) because the row did not exist before the
            	// insert.
            	LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedById(), obj.getCreatedByName(), "locations", "all", null, obj);
                ret = 0;
            } else if (uid == -2) {
                ret = -2;
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.addLocations : " + ex.getMessage(), ex);
        }

        // obj stays null when the JSON has no usable locations payload, so the response then
        // carries only the status. On success the generated id is copied into obj, so the caller
        // sees the new location_id in the returned object.
        if (obj == null || uid <= 0) {
            strings.append(CommonService.FormatResponse(ret, "", ""));
        } else {
            obj.setLocationId(uid);
            strings.append(CommonService.FormatResponse(ret, "", "locations", obj));
        }

        return ret;
    }

    /**
     * Reads the current row into old_obj first and updates only when that read returns a positive
     * value, so a missing id is never updated. old_obj then serves as the before-image in the
     * change log. If the request has no locations object, obj.getLocationId throws; the exception
     * is caught and the result is -1.
     */
    public int updateLocations(String data, StringBuilder strings) {
        int ret = -1;
        long uid = 0;
        Locations obj = null;
        Locations old_obj = new Locations();

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            final LocationsReqInfo reqInfo = _gson.fromJson(data, LocationsReqInfo.class);
            obj = reqInfo.getLocations();
            final String company_id = JsonParserUtil.getCompanyId(data);
            final String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getLocationId()), old_obj);
            if (uid > 0) {
                uid = dao.updateByID(company_id, language_id, obj);
                if (uid > 0) {
                	LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(), "locations", "all", old_obj, obj);
                    ret = 0;
                }
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.updateLocations : " + ex.getMessage(), ex);
        }

        if (obj == null || uid <= 0) {
            strings.append(CommonService.FormatResponse(ret, "", ""));
        } else {
            strings.append(CommonService.FormatResponse(ret, "", "locations", obj));
        }

        return ret;
    }


    /**
     * Unlike updateLocations, this builds the Locations by hand from only location_id, image_path
     * and the creator fields, so just those values reach updateImagePathByID and the log. The same
     * read-then-update sequence decides success.
     */
    public int updateImagePathByID(String data, StringBuilder strings) {
        int ret = -1;
        long uid = 0;
        Locations obj = null;
        Locations old_obj = new Locations();

        try {

            obj = new Locations();

            final String location_id = JsonParserUtil.getProperties(data, "locations", "location_id");
            final String image_path = JsonParserUtil.getProperties(data, "locations", "image_path");
            obj.setLocationId(UtilityConvert.ConvertInteger(location_id));
            obj.setImagePath(image_path);
            obj.setCreatedById(UtilityConvert.ConvertLong(JsonParserUtil.getProperties(data, "locations", "created_by_id")));
            obj.setCreatedByName(JsonParserUtil.getProperties(data, "locations", "created_by_name"));


            final LocationsModel dao = LocationsModelFactory.getDaoSQL();

            final String company_id = JsonParserUtil.getCompanyId(data);
            final String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getLocationId()), old_obj);
            if (uid > 0) {
                uid = dao.updateImagePathByID(company_id, language_id, obj);
                if (uid > 0) {
                	LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(), "locations", "all", old_obj, obj);
                    ret = 0;
                }
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.updateImagePathByID : " + ex.getMessage(), ex);
        }

        if (obj == null || uid <= 0) {
            strings.append(CommonService.FormatResponse(ret, "", ""));
        } else {
            strings.append(CommonService.FormatResponse(ret, "", "locations", obj));
        }

        return ret;
    }

    /**
     * Deletes only when the request carries a positive location_id; otherwise it returns -1
     * without touching the model. The response never includes the object, even on success. The
     * logged object is the one sent in the request, not a row read back from the store.
     */
    public int deleteLocations(String data, StringBuilder strings) {
        int ret = -1;
        Locations obj = null;

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            final LocationsReqInfo reqInfo = _gson.fromJson(data, LocationsReqInfo.class);
            obj = reqInfo.getLocations();

            if (obj != null && obj.getLocationId() > 0) {
                final String company_id = JsonParserUtil.getCompanyId(data);
                int uid = dao.deleteByID(company_id, String.valueOf(obj.getLocationId()));
                if (uid > 0) {
                	LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedById(), obj.getCreatedByName(), "locations", "all", null, obj);
                    ret = 0;
                } else if (uid == -2) {
                    ret = -2;
                }
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.deleteLocations : " + ex.getMessage(), ex);
        }

        strings.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * On success the response is appended and the method returns at once, so the fallback append
     * after the catch runs only on failure and each call writes exactly one response.
     */
    public int getLocationsById(String data, StringBuilder strings) {
        int ret = -1;

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            final String id = JsonParserUtil.parseStringValue(data, "locations", "location_id");
            final Locations obj = new Locations();

            final String company_id = JsonParserUtil.getCompanyId(data);
            final String language_id = JsonParserUtil.getLanguageId(data);
            final int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                strings.append(CommonService.FormatResponse(ret, "", "locations", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.getLocationsById: " + ex.getMessage(), ex);
        }

        strings.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * selectAll fills list as an out-parameter, and only a positive return counts as success, so
     * whether an empty list succeeds is decided by the model.
     */
    public int getListLocations(String data, StringBuilder strings) {
        int ret = -1;

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            List<Locations> list = new ArrayList<Locations>();
            final String company_id = JsonParserUtil.getCompanyId(data);
            final String language_id = JsonParserUtil.getLanguageId(data);

            final int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                strings.append(CommonService.FormatResponse(ret, "", "locations_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.getListLocations : " + ex.getMessage(), ex);
        }

        strings.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }


    /**
     * Same flow as getListLocations, but the rows come from selectAllProject.
     */
    public int getListProjectLocations(String data, StringBuilder strings) {
        int ret = -1;

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            List<Locations> list = new ArrayList<Locations>();
            final String company_id = JsonParserUtil.getCompanyId(data);
            final String language_id = JsonParserUtil.getLanguageId(data);

            final int uid = dao.selectAllProject(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                strings.append(CommonService.FormatResponse(ret, "", "locations_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.getListProjectLocations : " + ex.getMessage(), ex);
        }

        strings.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    // Recursively attaches each node under its parent, building the tree from a flat list
    private void getLocationsTreeJson(Locations grandParent, Locations parent, List<Locations> children) {
        // Every call scans the whole flat list, so n rows cost about n² comparisons. For example,
        // with a root id of 0 and rows A(id 1, parent 0) and B(id 2, parent 1): the root call
        // finds A and recurses as (root, A); that call finds B and recurses as (A, B); B has no
        // children, so it is added to A; then A is added to root.
        for (Locations child : children) {
            if (child.getParentId() == parent.getLocationId()) {
                getLocationsTreeJson(parent, child, children);
            }
        }

        // Callers pass two fresh Locations with equal ids as grandParent and parent. This check
        // keeps the placeholder root out of its own grandparent, so only real rows get attached.
        if (grandParent.getLocationId() != parent.getLocationId()) {
            grandParent.getChildrenItems().add(parent);
        }
    }

    /**
     * The tree is built before uid is checked, but it is used only when selectAll returns a
     * positive value.
     */
    public int getTreeListLocations(String data, StringBuilder strings) {
        int ret = -1;

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            List<Locations> list = new ArrayList<Locations>();

            Locations grandParent = new Locations();
            Locations parent = new Locations();

            final String company_id = JsonParserUtil.getCompanyId(data);
            final String language_id = JsonParserUtil.getLanguageId(data);

            final int uid = dao.selectAll(company_id, language_id, list);

            getLocationsTreeJson(grandParent, parent, list);

            if (uid > 0) {
                ret = 0;
                // A root with no name is still the blank placeholder, so its children are returned
                // as the top-level list. Otherwise the root itself is wrapped in a one-element
                // list.
                if(parent.getName()==null) {
                    strings.append(CommonService.FormatResponse(ret, "", "locations_list", parent.getChildrenItems()));
                }else{
                	 List<Locations> list1 = new ArrayList<Locations>();
                	 list1.add(parent);
                    strings.append(CommonService.FormatResponse(ret, "", "locations_list", list1));
                }
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.getTreeListLocations : " + ex.getMessage(), ex);
        }

        strings.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Loads locations and rooms together, attaches rooms to locations, then builds the same tree
     * as getTreeListLocations. Unlike that method, the tree is built only after a positive uid.
     */
    public int getListLocationsAndApartment(String data, StringBuilder strings) {
        int ret = -1;

        try {
            final LocationsModel dao = LocationsModelFactory.getDaoSQL();
            List<Locations> list = new ArrayList<Locations>();

            Locations grandParent = new Locations();
            Locations parent = new Locations();

            final String company_id = JsonParserUtil.getCompanyId(data);
            final String language_id = JsonParserUtil.getLanguageId(data);

            List<LocationsRoomBookings> rooms_list = new ArrayList<LocationsRoomBookings>();

            final int uid = dao.selectAllLocationAndApartment(company_id, language_id, list, rooms_list);

            if (uid > 0) {
                if (list.size() > 0 && rooms_list.size() > 0) {
                    // Each room goes to every location whose id equals the room's parent id, which
                    // costs locations × rooms comparisons. The apartment list is set only when it
                    // is non-empty, so locations without rooms keep whatever list they had.
                    for (int i = 0; i < list.size(); i++) {
                        List<LocationsRoomBookings> list_appartment = new ArrayList<LocationsRoomBookings>();

                        for (int j = 0; j < rooms_list.size(); j++) {
                            if (list.get(i).getLocationId() == rooms_list.get(j).getParentId()) {
                                list_appartment.add(rooms_list.get(j));
                            }
                        }

                        if (list_appartment.size() > 0) {
                            list.get(i).setApartmentList(list_appartment);
                        }
                    }
                }


                getLocationsTreeJson(grandParent, parent, list);


                ret = 0;
                if(parent.getName()==null) {
                    strings.append(CommonService.FormatResponse(ret, "", "locations_list", parent.getChildrenItems()));
                }else{
                    List<Locations> list1 = new ArrayList<Locations>();
                    list1.add(parent);
                    strings.append(CommonService.FormatResponse(ret, "", "locations_list", list1));
                }
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LocationsHandler.getListLocationsAndApartment : " + ex.getMessage(), ex);
        }

        strings.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Same depth-first attach as getLocationsTreeJson, keyed on room id. Unlike the Locations
     * version, it creates the parent's children list when that list is null, so items arriving
     * with no list can still take children. The overloads below repeat this for booking and
     * receptionist rooms.
     */
    public void getLocationsTreeJson1(LocationsRoomSeller grandParent, LocationsRoomSeller parent, List<LocationsRoomSeller> children) {
        for (LocationsRoomSeller child : children) {
            if (child.getParentId() == parent.getRoomId()) {
                getLocationsTreeJson1(parent, child, children);
            }
        }

        if (grandParent.getRoomId() != parent.getRoomId()) {

            if(grandParent.getChildrenItems()==null){
                grandParent.setChildrenItems(new ArrayList<LocationsRoomSeller>());
            }

            grandParent.getChildrenItems().add(parent);
        }
    }

    public void getLocationsTreeJson1(LocationsRoomBookings grandParent, LocationsRoomBookings parent, List<LocationsRoomBookings> children) {
        for (LocationsRoomBookings child : children) {
            if (child.getParentId() == parent.getRoomId()) {
                getLocationsTreeJson1(parent, child, children);
            }
        }

        if (grandParent.getRoomId() != parent.getRoomId()) {

            if(grandParent.getChildrenItems()==null){
                grandParent.setChildrenItems(new ArrayList<LocationsRoomBookings>());
            }

            grandParent.getChildrenItems().add(parent);
        }
    }

    public void getLocationsTreeJson1(LocationsRoomReceptionist grandParent, LocationsRoomReceptionist parent, List<LocationsRoomReceptionist> children) {
        for (LocationsRoomReceptionist child : children) {
            if (child.getParentId() == parent.getRoomId()) {
                getLocationsTreeJson1(parent, child, children);
            }
        }

        if (grandParent.getRoomId() != parent.getRoomId()) {

            if(grandParent.getChildrenItems()==null){
                grandParent.setChildrenItems(new ArrayList<LocationsRoomReceptionist>());
            }

            grandParent.getChildrenItems().add(parent);
        }
    }

    /**
     * Same tree-building recursion for StayView rows, keyed on getId. It does not create a missing
     * children list, so each StayView must already hold one before it receives a child.
     */
    private void getLocationStayViewTreeJson(StayView grandParent, StayView parent, List<StayView> children) {
        for (StayView child : children) {
            if (child.getParentId() == parent.getId()) {
                getLocationStayViewTreeJson(parent, child, children);
            }
        }

        if (grandParent.getId() != parent.getId()) {
            grandParent.getChildrenItems().add(parent);
        }
    }

    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson instance is shared by every handler call; Gson instances are thread-safe.
     */
    private static final Gson _gson = new Gson();

}
