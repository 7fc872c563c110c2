/*
 * Describes one node in a tree of locations and rooms for a sales view. Each node carries a room
 * id and name, a parent id, sales status and request fields, owner contact details, six room
 * counters, area and price figures, room type, view and direction labels, and child nodes. The
 * class has only accessors, so nothing is derived: total_amount is not computed from area and
 * price, and the counters are not summed over children. Defaults vary: a few strings start empty,
 * most start null, numbers start at 0, and sort has no default.
 */
package com.mitanor.setting_service.view;

import java.util.ArrayList;
import java.util.List;

public class LocationsRoomSeller {
  private long room_id;
  private String room_name = "";
  private long parent_id;
  private String current_date = "";

  /**
   * These fields have no initialiser, so the strings read null and the numbers 0 until set, unlike
   * room_name and current_date above.
   */
  private String apartment_sales_status_name;
  private String remark;
  private String effective_date;
  private String start_time;
  private String end_time;
  private int request_status;
  private String created_date;
  private String from_date;
  private String to_date;
  /**
   * A boxed Long, so an unset creator reads null, while source_id and reservation_id are primitive
   * longs that read 0.
   */
  private Long created_by_id;
  private String created_by_name;
  /**
   * The field is spelled acount_type and is reached through getAccountType and setAccountType.
   */
  private int acount_type;
  private String owner_name;
  private String owner_last_name;
  private String owner_phone;
  private String owner_email;
  private String address_contact;
  private String owner_area_code;
  /**
   * Area code and nationality id are kept as strings exactly as given.
   */
  private String owner_nationality_id;
  private int room_status_id;
  private long source_id;
  private long reservation_id;
  private int is_room = 0;
  /**
   * Boxed with no default, so getSort throws NullPointerException before setSort is called.
   */
  private Integer sort;

  /**
   * Six counters starting at 0, each set on its own; nothing checks that total_room matches the
   * others.
   */
  private int lock = 0;
  private int available = 0;
  /**
   * This int counter is separate from the long reservation_id above, and getReservation returns
   * the counter.
   */
  private int reservation = 0;
  private int deposit = 0;
  private int contract = 0;
  private int total_room = 0;

  private double acreage = 0;
  private double acreage_using = 0;
  /**
   * Starts as "", while the room type name and colour, view name and direction name below start
   * null.
   */
  private String room_price_title = "";
  /**
   * Read and written through getRoomPrice and setRoomPrice, not by its own name.
   */
  private double price_per_m2 = 0;
  /**
   * Stored as set and never computed from acreage or price_per_m2 here.
   */
  private double total_amount = 0;
  private long room_type_id;
  private String room_type_name;
  private String room_type_color;
  private String view_name;
  private String direction_name;
  /**
   * Both start at 0 and are stored without any range check.
   */
  private long apartment_sales_marketing_id = 0;
  private int sales_access = 0;

  /**
   * Starts empty and is returned without copying, so callers can add child nodes through
   * getChildrenItems.
   */
  private List<LocationsRoomSeller> children = new ArrayList<LocationsRoomSeller>();

  public LocationsRoomSeller() {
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

  public String getCreatedDate() {
    return this.created_date;
  }

  public void setCreatedDate(String _value) {
    this.created_date = _value;
  }

  public String getApartmentSalesStatusName() {
    return apartment_sales_status_name;
  }

  public void setApartmentSalesStatusName(String value) {
    apartment_sales_status_name = value;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String value) {
    remark = value;
  }

  public String getEffectiveDate() {
    return effective_date;
  }

  public void setEffectiveDate(String value) {
    effective_date = value;
  }

  public String getStartTime() {
    return start_time;
  }

  public void setStartTime(String value) {
    start_time = value;
  }

  public String getEndTime() {
    return end_time;
  }

  public void setEndTime(String value) {
    end_time = value;
  }

  public int getRequestStatus() {
    return request_status;
  }

  public void setRequestStatus(int _status) {
    this.request_status = _status;
  }

  public String getFromDate() {
    return from_date;
  }

  public void setFromDate(String value) {
    from_date = value;
  }

  public String getToDate() {
    return to_date;
  }

  public void setToDate(String value) {
    to_date = value;
  }

  public Long getCreatedById() {
    return created_by_id;
  }

  public void setCreatedById(Long value) {
    created_by_id = value;
  }

  public String getCreatedByName() {
    return created_by_name;
  }

  public void setCreatedByName(String value) {
    created_by_name = value;
  }

  /**
   * Reads the field spelled acount_type.
   */
  public int getAccountType() {
    return acount_type;
  }

  public void setAccountType(int value) {
    acount_type = value;

  }

  public long getSourceId() {
    return source_id;
  }

  public void setSourceId(long value) {
    source_id = value;
  }

  public long getReservationId() {
    return reservation_id;
  }

  public void setReservationId(long value) {
    reservation_id = value;
  }

  public String getOwnerName() {
    return owner_name;
  }

  public void setOwnerName(String value) {
    owner_name = value;
  }

  public int getRoomStatusId() {
    return room_status_id;
  }

  public void setRoomStatusId(int value) {
    room_status_id = value;
  }

  /**
   * Unboxes sort, so it throws NullPointerException while sort is still null.
   */
  public int getSort() {
    return sort;
  }

  public void setSort(int _sort) {
    this.sort = _sort;
  }

  public int getIsRoom() {
    return is_room;
  }

  public void setIsRoom(int _value) {
    this.is_room = _value;
  }

  /**
   * Returns the stored list itself, not a copy.
   */
  public List<LocationsRoomSeller> getChildrenItems() {
    return this.children;
  }

  public void setChildrenItems(List<LocationsRoomSeller> childrenItems) {
    this.children = childrenItems;
  }

  public int getLock() {
    return lock;
  }

  public int getAvailable() {
    return available;
  }

  /**
   * Returns the reservation counter, not reservation_id.
   */
  public int getReservation() {
    return reservation;
  }

  public int getDeposit() {
    return deposit;
  }

  public int getContract() {
    return contract;
  }

  public int getTotalRoom() {
    return total_room;
  }

  public void setLock(int value) {
    lock = value;
  }

  public void setAvailable(int value) {
    available = value;
  }

  public void setReservation(int value) {
    reservation = value;
  }

  public void setDeposit(int value) {
    deposit = value;
  }

  public void setContract(int value) {
    contract = value;
  }

  public void setTotalRoom(int value) {
    total_room = value;
  }

  public double getAcreage() {
    return acreage;
  }

  public double getAcreageUsing() {
    return acreage_using;
  }

  public String getRoomPriceTitle() {
    return room_price_title;
  }

  /**
   * Returns price_per_m2, the value last stored by setRoomPrice.
   */
  public double getRoomPrice() {
    return price_per_m2;
  }

  public double getTotalAmount() {
    return total_amount;
  }

  public void setAcreage(double value) {
    acreage = value;
  }

  public void setAcreageUsing(double value) {
    acreage_using = value;
  }

  public void setRoomPriceTitle(String value) {
    room_price_title = value;
  }

  public void setRoomPrice(double value) {
    price_per_m2 = value;
  }

  /**
   * Overwrites the total directly; no other field changes with it.
   */
  public void setTotalAmount(double value) {
    total_amount = value;
  }

  public void setRoomTypeId(long value) {
    room_type_id = value;
  }

  public void setRoomTypeName(String value) {
    room_type_name = value;
  }

  public void setRoomTypeColor(String value) {
    room_type_color = value;
  }

  public long getRoomTypeId() {
    return room_type_id;
  }

  public String getRoomTypeName() {
    return room_type_name;
  }

  public String getRoomTypeColor() {
    return room_type_color;
  }

  public String getOwnerLastName() {
    return owner_last_name;
  }

  public void setOwnerLastName(String _owner_last_name) {
    this.owner_last_name = _owner_last_name;
  }

  public String getOwnerPhone() {
    return owner_phone;
  }

  public void setOwnerPhone(String _owner_phone) {
    this.owner_phone = _owner_phone;
  }

  public String getOwnerEmail() {
    return owner_email;
  }

  public void setOwnerEmail(String _owner_email) {
    this.owner_email = _owner_email;
  }

  public String getAddressContact() {
    return this.address_contact;
  }

  public void setAddressContact(String value) {
    this.address_contact = value;
  }

  public String getOwnerAreaCode() {
    return owner_area_code;
  }

  public void setOwnerAreaCode(String value) {
    this.owner_area_code = value;
  }

  public String getOwnerNationalityId() {
    return owner_nationality_id;
  }

  public void setOwnerNationalityId(String value) {
    this.owner_nationality_id = value;
  }

  /**
   * View and direction names start null and are stored as given.
   */
  public void setViewName(String value) {
    view_name = value;
  }

  public String getViewName() {
    return view_name;
  }

  public void setDirectionName(String value) {
    direction_name = value;
  }

  public String getDirectionName() {
    return direction_name;
  }

  public long getApartmentSalesMarketingId() {
    return apartment_sales_marketing_id;
  }

  /**
   * Stored without any check against other ids.
   */
  public void setApartmentSalesMarketingId(long value) {
    apartment_sales_marketing_id = value;
  }

  public int getSalesAccess() {
    return sales_access;
  }

  public void setSalesAccess(int value) {
    sales_access = value;
  }
}
