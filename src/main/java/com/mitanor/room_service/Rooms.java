/*
 * Mutable data holder for one room: its id, name, type, location, status, areas, layout, project
 * placement, region and creator, plus an optional furniture list. It has only a no-arg constructor
 * and plain getters and setters with no checks, so each value is whatever the last setter stored.
 * Defaults depend on the field's kind. Most String fields start as "". The location, project,
 * block and floor names start as null. Boxed Boolean, Integer, Double and Long fields start as
 * null, and primitive fields start at 0.
 */
package com.mitanor.room_service;

import java.util.List;

public class Rooms {

    /**
     * Primitive long, so an unset room reads as 0 and cannot be told apart from an explicit id of
     * 0.
     */
    private long room_id;
    /**
     * String fields set to "" give non-null getters on a fresh object, but a setter called with
     * null replaces that default, so the non-null result holds only until then.
     */
    private String name = "";
    private String code = "";
    private String description = "";
    private String room_address = "";

    /**
     * Primitive int defaulting to 0, unlike room_status_id, which is a boxed Integer and starts as
     * null.
     */
    private int room_type_id;
    private String room_type_name = "";
    private long location_id;
    /**
     * Starts as null rather than "" like room_type_name above, so getLocationName on a fresh
     * object returns null and string calls on the result throw NullPointerException.
     */
    private String location_name = null;
    /**
     * Boxed Boolean, so each flag has three states: true, false, and null when never set. Unboxing
     * a null into a boolean, as in if (getIsLock()), throws NullPointerException.
     */
    private Boolean is_power;
    private Boolean is_lock;
    private int sort;
    private String room_ip = "";

    /**
     * The three area values are boxed Double and start as null. Arithmetic that unboxes them, such
     * as getAcreage() * 2, throws NullPointerException until a setter stores a number.
     */
    private Double acreage;
    private Double acreage_using;
    private Double acreage_ownership;

    /**
     * Boxed, so null (never set) stays distinct from a status id of 0.
     */
    private Integer room_status_id;

    /**
     * These string fields and can_load have their getters grouped together, with their setters
     * further down. Each setter copies the argument in without checks.
     */
    private String unit_type = "";
    private String serial_no = "";
    private String id_can = "";
    private String atc_mode = "";
    private String fimware_ver = "";
    /**
     * Boxed like is_power, so it is null until setCanLoad is called.
     */
    private Boolean can_load;

    private String direction = "";
    private String direction_name = "";

    private String image_path = "";
    /**
     * Boxed Integer fields that start as null. The balcony field listed with them is a String
     * instead.
     */
    private Integer bed_room;
    private Integer living_room;
    private Integer kitchen;
    private String balcony = "";
    private String view_id = "";
    private String view_name = "";
    /**
     * Boxed Double, null until setTimeToClean stores a value.
     */
    private Double time_to_clean;

    /**
     * Project, block and floor ids and names are explicitly null at start, so a room with no
     * placement reports null rather than 0 or "". Only position_in_project starts as "".
     */
    private Long project_id = null;
    private Long block_id = null;
    private Long floor_id = null;
    private String project_name = null;
    private String block_name = null;
    private String floor_name = null;
    private String position_in_project = "";

    /**
     * Four int fields defaulting to 0. The setters accept any int, so nothing here limits
     * is_smart_access or is_smart_control to 0 and 1.
     */
    private int is_smart_access = 0;
    private int is_smart_control = 0;
    private int owner_type = 0;
    private int handover_status = 0;
    
    /**
     * Region ids are kept as String, not numbers, and pair with the name fields below. Nothing
     * links an id to its name; each has its own setter and must be set on its own.
     */
    private String country_id = "";
    private String state_province_id = "";
    private String city_dictrict_id = "";
    private String wards_id = "";
    private String country_name = "";
    private String state_province_name = "";
    private String city_dictrict_name = "";
    private String wards_name = "";
    
    /**
     * Primitive long defaulting to 0, while created_by_name starts as "".
     */
    private long created_by_id = 0;
    private String created_by_name = "";

    /**
     * Null until setRoomFurnituresList is called. The setter stores the caller's list reference
     * itself, so later changes made through the caller's reference or through
     * getRoomFurnituresList are seen by both.
     */
    private List<RoomFurnitures> room_furnitures_list = null;

    /**
     * Leaves every field at its declared default. No constructor takes values, so instances are
     * filled field by field through the setters.
     */
    public Rooms() {
    }

    /**
     * @return the room_id
     */
    public long getRoomId() {
        return room_id;
    }

    /**
     * @param _room_id the room_id to set
     */
    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param _name the name to set
     */
    public void setName(String _name) {
        this.name = _name;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param _code the code to set
     */
    public void setCode(String _code) {
        this.code = _code;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param _description the description to set
     */
    public void setDescription(String _description) {
        this.description = _description;
    }

    /**
     * @return the room_address
     */
    public String getRoomAddress() {
        return room_address;
    }

    /**
     * @param _room_address the room_address to set
     */
    public void setRoomAddress(String _room_address) {
        this.room_address = _room_address;
    }

    /**
     * @return the room_type_id
     */
    public int getRoomTypeId() {
        return room_type_id;
    }

    /**
     * @param _room_type_id the room_type_id to set
     */
    public void setRoomTypeId(int _room_type_id) {
        this.room_type_id = _room_type_id;
    }

    /**
     * @return the room_type_name
     */
    public String getRoomTypeName() {
        return room_type_name;
    }

    /**
     * @param room_type_name the room_type_name to set
     */
    public void setRoomTypeName(String room_type_name) {
        this.room_type_name = room_type_name;
    }

    /**
     * @return the location_id
     */
    public long getLocationId() {
        return location_id;
    }

    /**
     * @param _location_id the location_id to set
     */
    public void setLocationId(long _location_id) {
        this.location_id = _location_id;
    }

    /**
     * @return the location_name
     */
    public String getLocationName() {
        return location_name;
    }

    /**
     * @param location_name the location_name to set
     */
    public void setLocationName(String location_name) {
        this.location_name = location_name;
    }

    /**
     * @return the is_power
     */
    public Boolean getIsPower() {
        return is_power;
    }

    /**
     * @param _is_power the is_power to set
     */
    public void setIsPower(Boolean _is_power) {
        this.is_power = _is_power;
    }

    /**
     * @return the is_lock
     */
    public Boolean getIsLock() {
        return is_lock;
    }

    /**
     * @param _is_lock the is_lock to set
     */
    public void setIsLock(Boolean _is_lock) {
        this.is_lock = _is_lock;
    }

    /**
     * @return the sort
     */
    public int getSort() {
        return sort;
    }

    /**
     * @param _sort the sort to set
     */
    public void setSort(int _sort) {
        this.sort = _sort;
    }

    /**
     * @return the room_ip
     */
    public String getRoomIp() {
        return room_ip;
    }

    /**
     * @param _room_ip the room_ip to set
     */
    public void setRoomIp(String _room_ip) {
        this.room_ip = _room_ip;
    }

    /**
     * @return the acreage
     */
    public Double getAcreage() {
        return acreage;
    }

    /**
     * @param _acreage the acreage to set
     */
    public void setAcreage(Double _acreage) {
        this.acreage = _acreage;
    }

    /**
     * @return the room_status_id
     */
    public Integer getRoomStatusId() {
        return room_status_id;
    }

    /**
     * @param roomStatusId the room_status_id to set
     */
    public void setRoomStatusId(Integer roomStatusId) {
        // Takes an Integer, so passing null returns the status to its unset state.
        this.room_status_id = roomStatusId;
    }

    /**
     * @return the unit_type
     */
    public String getUnitType() {
        return unit_type;
    }

    /**
     * @return the serial_no
     */
    public String getSerialNo() {
        return serial_no;
    }

    /**
     * @return the id_can
     */
    public String getIdCan() {
        return id_can;
    }

    /**
     * @return the atc_mode
     */
    public String getAtcMode() {
        return atc_mode;
    }

    /**
     * @return the fimware_ver
     */
    public String getFimwareVer() {
        return fimware_ver;
    }

    /**
     * @return the can_load
     */
    public Boolean getCanLoad() {
        return can_load;
    }

    /**
     * @return the direction
     */
    public String getDirection() {
        return direction;
    }

    /**
     * @return the direction_name
     */
    public String getDirectionName() {
        return direction_name;
    }

    /**
     * @return the image_path
     */
    public String getImagePath() {
        return image_path;
    }

    public void setUnitType(String unitType) {
        this.unit_type = unitType;
    }

    public void setSerialNo(String serialNo) {
        this.serial_no = serialNo;
    }

    public void setIdCan(String idCan) {
        this.id_can = idCan;
    }

    public void setAtcMode(String atcMode) {
        this.atc_mode = atcMode;
    }

    public void setFimwareVer(String fimwareVer) {
        this.fimware_ver = fimwareVer;
    }

    public void setCanLoad(Boolean canLoad) {
        this.can_load = canLoad;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirectionName(String directionName) {
        this.direction_name = directionName;
    }

    public void setImagePath(String imagePath) {
        this.image_path = imagePath;
    }

    public void setBedRoom(Integer bedRoom) {
        this.bed_room = bedRoom;
    }

    public Integer getBedRoom() {
        return bed_room;
    }

    public void setLivingRoom(Integer livingRoom) {
        this.living_room = livingRoom;
    }

    public Integer getLivingRoom() {
        return living_room;
    }

    public void setKitchen(Integer kitchenCount) {
        this.kitchen = kitchenCount;
    }

    public Integer getKitchen() {
        return kitchen;
    }

    public void setBalcony(String balconyValue) {
        this.balcony = balconyValue;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setViewId(String viewId) {
        this.view_id = viewId;
    }

    public String getViewId() {
        return view_id;
    }

    public void setViewName(String viewName) {
        this.view_name = viewName;
    }

    public String getViewName() {
        return view_name;
    }

    /**
     * @return the time_to_clean
     */
    public Double getTimeToClean() {
        return time_to_clean;
    }

    /**
     * @param timeToClean the time_to_clean to set
     */
    public void setTimeToClean(Double timeToClean) {
        this.time_to_clean = timeToClean;
    }

    /**
     * Returns a Long. Assigning the result to a long unboxes it and throws NullPointerException
     * when no project id was set.
     */
    public Long getProjectId() {
        return project_id;
    }

    public void setProjectId(Long projectId) {
        this.project_id = projectId;
    }

    public Long getBlockId() {
        return block_id;
    }

    public void setBlockId(Long blockId) {
        this.block_id = blockId;
    }

    public Long getFloorId() {
        return floor_id;
    }

    public void setFloorId(Long floorId) {
        this.floor_id = floorId;
    }

    public String getProjectName() {
        return project_name;
    }

    public void setProjectName(String projectName) {
        this.project_name = projectName;
    }

    public String getBlockName() {
        return block_name;
    }

    public void setBlockName(String blockName) {
        this.block_name = blockName;
    }

    public String getFloorName() {
        return floor_name;
    }

    public void setFloorName(String floorName) {
        this.floor_name = floorName;
    }

    public Double getAcreageUsing() {
        return acreage_using;
    }

    public void setAcreageUsing(Double acreageUsing) {
        this.acreage_using = acreageUsing;
    }

    public Double getAcreageOwnership() {
        return acreage_ownership;
    }

    public void setAcreageOwnership(Double acreageOwnership) {
        this.acreage_ownership = acreageOwnership;
    }

    public String getPositionInProject() {
        return position_in_project;
    }

    public void setPositionInProject(String positionInProject) {
        this.position_in_project = positionInProject;
    }

    public int getIsSmartAccess() {
        return is_smart_access;
    }

    public void setIsSmartAccess(int isSmartAccess) {
        this.is_smart_access = isSmartAccess;
    }

    public int getIsSmartControl() {
        return is_smart_control;
    }

    public void setIsSmartControl(int isSmartControl) {
        this.is_smart_control = isSmartControl;
    }

    public int getOwnerType() {
        return owner_type;
    }

    public void setOwnerType(int ownerType) {
        this.owner_type = ownerType;
    }

    public int getHandoverStatus() {
        return handover_status;
    }

    public void setHandoverStatus(int handoverStatus) {
        this.handover_status = handoverStatus;
    }

    public String getCountryId() {
        return country_id;
    }

    public void setCountryId(String countryId) {
        this.country_id = countryId;
    }

    public String getStateProvinceId() {
        return state_province_id;
    }

    public void setStateProvinceId(String stateProvinceId) {
        this.state_province_id = stateProvinceId;
    }

    public String getCityDictrictId() {
        return city_dictrict_id;
    }

    public void setCityDictrictId(String cityDictrictId) {
        this.city_dictrict_id = cityDictrictId;
    }

    public String getWardsId() {
        return wards_id;
    }

    public void setWardsId(String wardsId) {
        this.wards_id = wardsId;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String countryName) {
        this.country_name = countryName;
    }

    public String getStateProvinceName() {
        return state_province_name;
    }

    public void setStateProvinceName(String stateProvinceName) {
        this.state_province_name = stateProvinceName;
    }

    public String getCityDictrictName() {
        return city_dictrict_name;
    }

    public void setCityDictrictName(String cityDictrictName) {
        this.city_dictrict_name = cityDictrictName;
    }

    public String getWardsName() {
        return wards_name;
    }

    public void setWardsName(String wardsName) {
        this.wards_name = wardsName;
    }


    public long getCreatedById() {
        return created_by_id;
    }

    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return created_by_name;
    }

    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }

    /**
     * Returns the stored reference, which on a fresh object is null rather than an empty list, so
     * callers need a null check before iterating.
     */
    public List<RoomFurnitures> getRoomFurnituresList() {
        return room_furnitures_list;
    }

    public void setRoomFurnituresList(List<RoomFurnitures> roomFurnituresList) {
        this.room_furnitures_list = roomFurnituresList;
    }
    
}
