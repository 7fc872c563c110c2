/*
 * Describes one node in a tree of locations and rooms for a receptionist-style view. It has the
 * same tree shape as the booking node, holding a room id and name, parent_id and a children list,
 * plus housekeeping strings and four integer status fields. The class holds data only; no statuses
 * are computed or checked here.
 */
package com.mitanor.setting_service.view;

import java.util.ArrayList;
import java.util.List;

public class LocationsRoomReceptionist {
  private long room_id;
  private String room_name = "";
  private long parent_id;
  /**
   * Strings given "" here and below read as empty, not null, until set.
   */
  private String current_date = "";

  private String house_keeping_id = "";
  private String house_keeping_date = "";
  private String house_keeping_note = "";
  private String house_keeping_remark = "";
  private String house_keeping_status = "";

  /**
   * All four int fields start at 0, and this class attaches no meaning to the numbers.
   */
  private int room_status_id = 0;
  private int request_type_id = 0;
  private int color_status_id = 0;
  private int apartment_fee_unpaid = 0;


  private int is_room = 0;
  /**
   * Boxed with no default. getSort unboxes it, so calling getSort before setSort throws
   * NullPointerException.
   */
  private Integer sort;


  /**
   * Starts empty and is returned without copying by getChildrenItems, so adding through that
   * getter changes this node.
   */
  private List<LocationsRoomReceptionist> children = new ArrayList<LocationsRoomReceptionist>();

  public LocationsRoomReceptionist() {
  }

  public long getRoomId() {
    return this.room_id;
  }

  /**
   * The parameter row_id is stored as room_id.
   */
  public void setRoomId(long row_id) {
    this.room_id = row_id;
  }

  public String getRoomName() {
    return this.room_name;
  }

  public void setRoomName(String _name) {
    this.room_name = _name;
  }

  public long getParentId() {
    return this.parent_id;
  }

  public void setParentId(long _parent_id) {
    this.parent_id = _parent_id;
  }

  public String getCurrentDate() {
    return this.current_date;
  }

  public void setCurrentDate(String _value) {
    this.current_date = _value;
  }

  public String getHouseKeepingId() {
    return house_keeping_id;
  }

  public void setHouseKeepingId(String _value) {
    this.house_keeping_id = _value;
  }

  public String getHouseKeepingDate() {
    return this.house_keeping_date;
  }

  public void setHouseKeepingDate(String _value) {
    this.house_keeping_date = _value;
  }

  public String getHouseKeepingNote() {
    return this.house_keeping_note;
  }

  public void setHouseKeepingNote(String _value) {
    this.house_keeping_note = _value;
  }

  public String getHouseKeepingRemark() {
    return this.house_keeping_remark;
  }

  public void setHouseKeepingRemark(String _value) {
    this.house_keeping_remark = _value;
  }

  public String getHouseKeepingStatus() {
    return this.house_keeping_status;
  }

  public void setHouseKeepingStatus(String _value) {
    this.house_keeping_status = _value;
  }

  public int getRoomStatusId() {
    return this.room_status_id;
  }

  public void setRoomStatusId(int _value) {
    this.room_status_id = _value;
  }

  public int getRequestTypeId() {
    return this.request_type_id;
  }

  public void setRequestTypeId(int _value) {
    this.request_type_id = _value;
  }

  public int getColorStatusId() {
    return this.color_status_id;
  }

  public void setColorStatusId(int _value) {
    this.color_status_id = _value;
  }

  public int getApartmentFeeUnpaid() {
    return this.apartment_fee_unpaid;
  }

  public void setApartmentFeeUnpaid(int _value) {
    this.apartment_fee_unpaid = _value;
  }

  public void setSort(int _sort) {
    this.sort = _sort;
  }

  public int getSort() {
    return sort;
  }

  public int getIsRoom() {
    return is_room;
  }

  public void setIsRoom(int _value) {
    this.is_room = _value;
  }

  public List<LocationsRoomReceptionist> getChildrenItems() {
    return this.children;
  }

  public void setChildrenItems(List<LocationsRoomReceptionist> value) {
    this.children = value;
  }
}
