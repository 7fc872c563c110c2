/*
 * Holds the settings of one room type: name, code, description and color, prices with their
 * currencies, guest and extra-bed limits, breakfast and housekeeping amounts, inventory, an
 * optional parent id and a list of rooms. Each accessor just reads or writes one field, with no
 * checks or conversions, so callers must do any validation. The Double, Boolean and Integer fields
 * start as null and return null until set. The primitive fields start at zero, except inventory,
 * which the constructor sets to 100.
 */
package com.mitanor.room_service;

import java.util.List;

public class RoomTypes {

	private int room_type_id;
	private String name;
	private String code;
	private String description;
	private String color;
	private int sort;
	/**
	 * The room price and its currency are kept apart from the customer price and its currency, and
	 * each of the four is set on its own.
	 */
	private Double room_price = null;
	private String currency_code = null;
	private Double customer_price = null;
	private String customer_currency = null;
	/**
	 * This field is boxed, so it reads as null until set, and unboxing that null into a double
	 * throws NullPointerException.
	 */
	private Double rate_ext_adult;
	private Double rate_ext_child;
	private Boolean has_extrabed;
	private Double extrabed_price;
	private int max_adult;
	private int max_child;
	private int max_extra_bed;
	private int base_adult;
	private int base_child;
	private Double room_price_hour;
	/**
	 * Integer rather than int, so it can hold null, and getParentId returns that null unchanged.
	 */
	private Integer parent_id;
	private Boolean status;
	private int inventory;
	private double owner_housekeeping_fee;
	private double customer_breakfast;
	private double owner_breakfast;

	/**
	 * The list stays null until setRoomList is called. The getter returns the stored reference
	 * itself, so changes made through it show up in this object.
	 */
	private List<Rooms> room_list = null;

	/**
	 * The creator id defaults to 0 and the creator name to an empty string rather than null.
	 */
	private long created_by_id = 0;
	private String created_by_name = "";

	/**
	 * Constructor
	 */
	public RoomTypes() {
		// Only inventory gets a starting value here; every other int count starts at 0.
		this.inventory = 100;
	}

	/**
	 * RoomTypeId
	 * 
	 * @return int
	 */
	public int getRoomTypeId() {
		return room_type_id;
	}

	/**
	 * RoomTypeId
	 * 
	 */
	public void setRoomTypeId(int _room_type_id) {
		this.room_type_id = _room_type_id;
	}

	/**
	 * RoomTypeName
	 * 
	 * @return String
	 */
	public String getRoomTypeName() {
		// The room type name is held in the field name, which is read and written only through
		// getRoomTypeName and setRoomTypeName.
		return name;
	}

	/**
	 * RoomTypeName
	 * 
	 */
	public void setRoomTypeName(String _name) {
		this.name = _name;
	}

	/**
	 * Code
	 * 
	 * @return String
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Code
	 * 
	 */
	public void setCode(String _code) {
		this.code = _code;
	}

	/**
	 * RoomTypeDescription
	 * 
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * RoomTypeDescription
	 * 
	 */
	public void setDescription(String _description) {
		this.description = _description;
	}

	/**
	 * BasePrice
	 * 
	 * @return Double
	 */
	public Double getCustomerPrice() {
		// Returns customer_price, the value that setCustomerPrice stores.
		return customer_price;
	}

	/**
	 * BasePrice
	 * 
	 */
	public void setCustomerPrice(Double _base_price) {
		this.customer_price = _base_price;
	}

	/**
	 * Currency
	 * 
	 * @return String
	 */
	public String getCustomerCurrency() {
		return customer_currency;
	}

	/**
	 * Currency
	 * 
	 */
	public void setCustomerCurrency(String _value) {
		this.customer_currency = _value;
	}

	/**
	 * RoomPrice
	 * 
	 * @return Double
	 */
	public Double getRoomPrice() {
		return room_price;
	}

	/**
	 * RoomPrice
	 * 
	 */
	public void setRoomPrice(Double _room_price) {
		this.room_price = _room_price;
	}

	/**
	 * Currency
	 * 
	 * @return String
	 */
	public String getCurrencyCode() {
		return currency_code;
	}

	/**
	 * Currency
	 * 
	 */
	public void setCurrencyCode(String _value) {
		this.currency_code = _value;
	}

	/**
	 * RateExtraAdult
	 * 
	 * @return Double
	 */
	public Double getRateExtAdult() {
		return rate_ext_adult;
	}

	/**
	 * RateExtraAdult
	 * 
	 */
	public void setRateExtAdult(Double _rate_ext_adult) {
		this.rate_ext_adult = _rate_ext_adult;
	}

	/**
	 * RateExtraChild
	 * 
	 * @return Double
	 */
	public Double getRateExtChild() {
		return rate_ext_child;
	}

	/**
	 * RateExtraChild
	 * 
	 */
	public void setRateExtChild(Double _rate_ext_child) {
		this.rate_ext_child = _rate_ext_child;
	}

	/**
	 * Has Extra Bed
	 * 
	 * @return Boolean
	 */
	public Boolean getHasExtrabed() {
		// This is a Boolean, not a boolean, so it returns null until setHasExtrabed is called.
		return has_extrabed;
	}

	/**
	 * Has Extra Bed
	 * 
	 */
	public void setHasExtrabed(Boolean _has_extrabed) {
		this.has_extrabed = _has_extrabed;
	}

	/**
	 * ExtrabedPrice
	 * 
	 * @return Double
	 */
	public Double getExtrabedPrice() {
		return extrabed_price;
	}

	/**
	 * ExtrabedPrice
	 * 
	 */
	public void setExtrabedPrice(Double _extrabed_price) {
		this.extrabed_price = _extrabed_price;
	}

	/**
	 * SortIndex
	 * 
	 * @return int
	 */
	public int getSort() {
		return sort;
	}

	/**
	 * SortIndex
	 * 
	 */
	public void setSort(int _sort) {
		this.sort = _sort;
	}

	/**
	 * MaxAdults
	 * 
	 * @return int
	 */
	public int getMaxAdult() {
		return max_adult;
	}

	/**
	 * MaxAdults
	 * 
	 */
	public void setMaxAdult(int _max_adult) {
		this.max_adult = _max_adult;
	}

	/**
	 * MaxChilds
	 * 
	 * @return int
	 */
	public int getMaxChild() {
		return max_child;
	}

	/**
	 * MaxChilds
	 * 
	 */
	public void setMaxChild(int _max_child) {
		this.max_child = _max_child;
	}

	public int getMaxExtraBed() {
		// This is 0 until set, because the constructor does not initialize it.
		return this.max_extra_bed;
	}

	public void setMaxExtraBed(int _max_extra_bed) {
		this.max_extra_bed = _max_extra_bed;
	}

	/**
	 * BaseAdults
	 * 
	 * @return int
	 */
	public int getBaseAdult() {
		return base_adult;
	}

	/**
	 * BaseAdults
	 * 
	 */
	public void setBaseAdult(int _base_adult) {
		this.base_adult = _base_adult;
	}

	/**
	 * BaseChilds
	 * 
	 * @return int
	 */
	public int getBaseChild() {
		return base_child;
	}

	/**
	 * BaseChilds
	 * 
	 */
	public void setBaseChild(int _base_child) {
		this.base_child = _base_child;
	}

	public Double getRoomPriceHour() {
		return this.room_price_hour;
	}

	public void setRoomPriceHour(Double _room_price_hour) {
		this.room_price_hour = _room_price_hour;
	}

	public Integer getParentId() {
		return parent_id;
	}

	public void setParentId(Integer _parent_id) {
		this.parent_id = _parent_id;
	}

	/**
	 * GetStatus
	 * 
	 * @return Boolean
	 */
	public Boolean getStatus() {
		// Returns null until setStatus is called, so a caller testing it directly in an if
		// statement must handle null.
		return status;
	}

	/**
	 * Status
	 * 
	 */
	public void setStatus(Boolean _status) {
		this.status = _status;
	}

	/**
	 * Color
	 * 
	 */
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getInventory() {
		return this.inventory;
	}

	public void setInventory(int value) {
		this.inventory = value;
	}

	public double getOwnerHouseKeepingFee() {
		// This is a primitive double, so it reads 0.0 until set and can never be null.
		return this.owner_housekeeping_fee;
	}

	public void setOwnerHouseKeepingFee(double value) {
		this.owner_housekeeping_fee = value;
	}

	public List<Rooms> getRoomList() {
		// Returns null unless setRoomList has been called.
		return this.room_list;
	}

	public void setRoomList(List<Rooms> value) {
		this.room_list = value;
	}

	public double getCustomerBreakfast() {
		// This is 0.0 until set, like owner_breakfast; the two are stored and read independently.
		return this.customer_breakfast;
	}

	public void setCustomerBreakfast(double value) {
		this.customer_breakfast = value;
	}

	public double getOwnerBreakfast() {
		return this.owner_breakfast;
	}

	public void setOwnerBreakfast(double value) {
		this.owner_breakfast = value;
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
}
