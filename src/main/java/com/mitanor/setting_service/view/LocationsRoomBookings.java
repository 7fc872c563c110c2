/*
 * Describes one node in a tree of locations and rooms. Each node holds a room id and name,
 * booking, customer, breakfast and housekeeping fields, staff and manager fields, and child nodes
 * in children, while parent_id keeps the parent's id as a plain number. The class has only getters
 * and setters, so tree building, sorting and status handling all happen in callers. Fields differ
 * in their defaults: some strings start empty, others start null, and sort has no default at all.
 */
package com.mitanor.setting_service.view;

import com.mitanor.booking_service.BookingServices;

import java.util.ArrayList;
import java.util.List;

public class LocationsRoomBookings {
  private long room_id;
  /**
   * This and the other strings given "" read as empty rather than null until set. The four date
   * strings below have no initialiser and read null.
   */
  private String room_name = "";
  private long parent_id;
  private String current_date = "";
  private String booking_id = "";
  private String booking_code = "";
  private String customer_name = "";
  private String from_date;
  private String arrival_date;
  private String departure_date;
  private String leave_date;
  private String booking_status = "";
  private String group_booking_id = "";
  /**
   * Boxed types, so an unset breakfast type or quantity reads as null instead of 0.
   */
  private Integer breakfast_type = null;
  private Double breakfast_qty = null;
  private String house_keeping_id = "";
  private String house_keeping_date = "";
  private String house_keeping_note = "";
  private String house_keeping_remark = "";
  private String house_keeping_status = "";
  /**
   * Staff, manager and process fields start as null, so callers must handle null here but not for
   * the housekeeping strings.
   */
  private String staff_id = null;
  private String staff_name = null;
  private String manager_id = null;
  private String manager_name = null;
  private String process_date = null;
  private String process_status = null;
  /**
   * A plain int starting at 0; nothing here limits it to 0 or 1.
   */
  private int is_room = 0;
  /**
   * A boxed Integer with no default, unlike the int fields around it.
   */
  private Integer sort;
  private int number_of_room = 0;

  /**
   * Starts as an empty mutable list, so children can be added through getChildrenItems without a
   * null check. setChildrenItems can swap in any list, null included.
   */
  private List<LocationsRoomBookings> children = new ArrayList<LocationsRoomBookings>();

  /**
   * Unlike children this starts null, so getBookingServiceItems returns null until a list is set.
   */
  private List<BookingServices> services = null;

  public LocationsRoomBookings() {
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

  public String getBookingId() {
    return this.booking_id;
  }

  public void setBookingId(String _value) {
    this.booking_id = _value;
  }

  public String getBookingCode() {
    return this.booking_code;
  }

  public void setBookingCode(String _value) {
    this.booking_code = _value;
  }

  public String getCustomerName() {
    return this.customer_name;
  }

  public void setCustomerName(String _value) {
    this.customer_name = _value;
  }

  public String getFromDate() {
    return this.from_date;
  }

  public void setFromDate(String _value) {
    this.from_date = _value;
  }

  public String getArrivalDate() {
    return this.arrival_date;
  }

  public void setArrivalDate(String _value) {
    this.arrival_date = _value;
  }

  public String getDepartureDate() {
    return this.departure_date;
  }

  public void setDepartureDate(String _value) {
    this.departure_date = _value;
  }

  public String getLeaveDate() {
    return this.leave_date;
  }

  public void setLeaveDate(String _value) {
    this.leave_date = _value;
  }

  public String getBookingStatus() {
    return this.booking_status;
  }

  public void setBookingStatus(String _value) {
    this.booking_status = _value;
  }

  /**
   * The accessors say BookingGroupId while the field is group_booking_id; both read and write that
   * same field.
   */
  public String getBookingGroupId() {
    return this.group_booking_id;
  }

  public void setBookingGroupId(String _value) {
    this.group_booking_id = _value;
  }

  public Integer getBreakfastType() {
    return this.breakfast_type;
  }

  public void setBreakfastType(Integer _value) {
    this.breakfast_type = _value;
  }

  public Double getBreakfastQty() {
    return this.breakfast_qty;
  }

  public void setBreakfastQty(Double _value) {
    this.breakfast_qty = _value;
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

  public String getStaffId() {
    return staff_id;
  }

  public void setStaffId(String _value) {
    this.staff_id = _value;
  }

  public String getStaffName() {
    return staff_name;
  }

  public void setStaffName(String _value) {
    this.staff_name = _value;
  }

  public String getManagerId() {
    return manager_id;
  }

  public void setManagerId(String _value) {
    this.manager_id = _value;
  }

  public String getManagerName() {
    return manager_name;
  }

  public void setManagerName(String _value) {
    this.manager_name = _value;
  }

  public String getProcessDate() {
    return process_date;
  }

  public void setProcessDate(String _value) {
    this.process_date = _value;
  }

  public String getProcessStatus() {
    return process_status;
  }

  public void setProcessStatus(String _value) {
    this.process_status = _value;
  }

  /**
   * Unboxes sort, so it throws NullPointerException if setSort has not been called first.
   */
  public int getSort() {
    return sort;
  }

  public void setSort(int _sort) {
    this.sort = _sort;
  }

  public int getNumberOfRoom() {
    return this.number_of_room;
  }

  public void setNumberOfRoom(int value) {
    this.number_of_room = value;
  }

  public int getIsRoom() {
    return is_room;
  }

  public void setIsRoom(int _value) {
    this.is_room = _value;
  }

  /**
   * Returns the stored list itself, not a copy, so changes to it change this node.
   */
  public List<LocationsRoomBookings> getChildrenItems() {
    return this.children;
  }

  public void setChildrenItems(List<LocationsRoomBookings> value) {
    this.children = value;
  }

  /**
   * Returns the stored reference, which is null unless setBookingServiceItems ran.
   */
  public List<BookingServices> getBookingServiceItems() {
    return this.services;
  }

  public void setBookingServiceItems(List<BookingServices> value) {
    this.services = value;
  }
}
