/*
 * Holds one skipped-calculation record as plain private fields, with a getter and a setter per
 * field except where noted, and no logic of its own. It serves both database rows and JSON
 * requests and responses. Ids sit next to the matching display names for room, room type, fee
 * category and creator, and months with years mark the skipped month.
 */
package com.mitanor.apartment_fee_debt_voucher;

/**
 * One row of apartment_fee_skip_calculations: a room and fee category left out of the fee
 * calculation for one month. Gson uses the field names as JSON keys. to_date is only a search
 * filter (the upper bound for created_date) and has no column.
 */
public class ApartmentFeeSkipCalculations {
    private long apartment_fee_skip_calculate_id;
    private long room_id;
    private String room_name;
    private long room_type_id;
    private String room_type_name;
    private long apartment_fee_category_id;
    private String apartment_fee_category_name;
    /**
     * months holds the month number and years the year.
     * ApartmentFeeModelSQL.selectAllCategoriesAssignCalculation leaves the category out only when
     * both equal the month being calculated and status is 1.
     */
    private int months;
    private int years;
    private String remark;
    private long created_by_id;
    private String created_by_name;
    private String created_date;
    /**
     * With no setter, Java code here only reads this field. It gets a value when Gson or another
     * reflective reader fills it from a request, and stays null otherwise.
     */
    private String to_date;
    private String old_period_date;
    private String period_date;
    /**
     * Any value other than 1 keeps the category in the monthly calculation, so a row can be
     * switched off through status without being deleted.
     */
    private int status;

    public long getApartmentFeeSkipCalculateId() {
        return apartment_fee_skip_calculate_id;
    }
    public void setApartmentFeeSkipCalculateId(long _apartment_fee_skip_calculate_id) {
        this.apartment_fee_skip_calculate_id = _apartment_fee_skip_calculate_id;
    }

    public long getRoomId() {
        return room_id;
    }
    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    /**
     * room_name, room_type_name and apartment_fee_category_name have setters but no getters; Gson
     * still writes them out because it reads fields directly.
     */
    public void setRoomName(String _room_name) {
        this.room_name = _room_name;
    }

    public long getRoomTypeId() {
        return room_type_id;
    }
    public void setRoomTypeId(long _room_type_id) {
        this.room_type_id = _room_type_id;
    }

    public void setRoomTypeName(String _room_type_name) {
        this.room_type_name = _room_type_name;
    }

    public long getApartmentFeeCategoryId() {
        return apartment_fee_category_id;
    }
    public void setApartmentFeeCategoryId(long _apartment_fee_category_id) {
        this.apartment_fee_category_id = _apartment_fee_category_id;
    }

    public void setApartmentFeeCategoryName(String _apartment_fee_category_name) {
        this.apartment_fee_category_name = _apartment_fee_category_name;
    }

    public int getMonths() {
        return months;
    }
    public void setMonths(int _months) {
        this.months = _months;
    }

    public int getYears() {
        return years;
    }
    public void setYears(int _years) {
        this.years = _years;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String _remark) {
        this.remark = _remark;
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

    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public String getToDate() {
        return to_date;
    }

    public String getOldPeriodDate() {
        return old_period_date;
    }
    public void setOldPeriodDate(String _old_period_date) {
        this.old_period_date = _old_period_date;
    }

    public String getPeriodDate() {
        return period_date;
    }
    public void setPeriodDate(String _period_date) {
        this.period_date = _period_date;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int _status) {
        this.status = _status;
    }
}
