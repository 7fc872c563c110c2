/*
 * Holds one unit entry of a marketing record: the parent marketing id and name, the room type and
 * room with their names, area, unit and total prices, effective date, remark, title and commission
 * settings. Each field has a plain getter and setter that stores or returns the value unchanged,
 * with no checks or derived values. Numeric fields start at 0, and the marketing name starts empty
 * while the other strings start null.
 */
package com.mitanor.apartment_sales_marketing;

public class ApartmentSalesMarketingUnit {

    private long apartment_sales_marketing_unit_id;
    /**
     * Links the unit back to its parent marketing record; nothing here checks that the record
     * exists.
     */
    private long apartment_sales_marketing_id;
    /**
     * The only string initialized to empty, so reading it before any set returns "" rather than
     * null.
     */
    private String apartment_sales_marketing_name = "";
    private long room_type_id;
    private String room_type_name;
    private long room_id;
    private String room_name;
    private double acreage;
    private double price;
    /**
     * Stored as given and not computed from price and acreage, so callers must keep the three
     * consistent themselves.
     */
    private double total_price;
    /**
     * Kept as a plain string; no date format is enforced by this class.
     */
    private String effective_date;
    private String remark;
    private String title;
    private String commission_type;
    /**
     * Stored alongside commission_type with no link between the two checked here.
     */
    private double max_commission_value;

    public long getApartmentSalesMarketingUnitId() {
        return apartment_sales_marketing_unit_id;
    }

    public void setApartmentSalesMarketingUnitId(long _apartment_sales_marketing_unit_id) {
        this.apartment_sales_marketing_unit_id = _apartment_sales_marketing_unit_id;
    }

    public long getApartmentSalesMarketingId() {
        return apartment_sales_marketing_id;
    }

    public void setApartmentSalesMarketingId(long _apartment_sales_marketing_id) {
        this.apartment_sales_marketing_id = _apartment_sales_marketing_id;
    }

    public String getApartmentSalesMarketingName() {
        return apartment_sales_marketing_name;
    }

    public void setApartmentSalesMarketingName(String value) {
        this.apartment_sales_marketing_name = value;
    }

    public long getRoomTypeId() {
        return room_type_id;
    }

    public void setRoomTypeId(long value) {
        this.room_type_id = value;
    }

    public String getRoomTypeName() {
        return room_type_name;
    }

    public void setRoomTypeName(String value) {
        this.room_type_name = value;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    public String getRoomName() {
        return room_name;
    }

    public void setRoomName(String value) {
        this.room_name = value;
    }

    public double getAcreage() {
        return acreage;
    }

    public void setAcreage(double _acreage) {
        this.acreage = _acreage;
    }
    
    public double getPrice() {
        return price;
    }

    public void setPrice(double _price) {
        this.price = _price;
    }
    
    public double getTotalPrice() {
        return total_price;
    }

    public void setTotalPrice(double _total_price) {
        this.total_price = _total_price;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String _title) {
        this.title = _title;
    }

    public String getCommissionType() {
        return commission_type;
    }

    public void setCommissionType(String _commission_type) {
        this.commission_type = _commission_type;
    }

    public double getMaxCommissionValue() {
        return max_commission_value;
    }

    public void setMaxCommissionValue(double value) {
        this.max_commission_value = value;
    }
}
