/*
 * Groups one room's id and name, its room type, and its list of monthly index fee records. The
 * accessors only store and return values. The list is held by reference, so the caller and this
 * object share the same list, and it is null until set.
 */
package com.mitanor.apartment_fee_service;

import java.util.List;

public class ApartmentFeeColorWarning {

    private long room_id;
    private String room_name;
    private long room_type_id;
    private String room_type_name;
    /**
     * Holds the MonthlyIndexFee entries reported for this room. Nothing here fills, copies or
     * sorts them.
     */
    private List<MonthlyIndexFee> monthly_index_fee_list;

    public long getRoomId() {
        return this.room_id;
    }

    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    public String getRoomName() {
        return this.room_name;
    }

    public void setRoomName(String _name) {
        this.room_name = _name;
    }

    public long getRoomTypeId() {
        return this.room_type_id;
    }

    public void setRoomTypeId(long _room_type_id) {
        this.room_type_id = _room_type_id;
    }

    public String getRoomTypeName() {
        return this.room_type_name;
    }

    public void setRoomTypeName(String value) {
        this.room_type_name = value;
    }

    public List<MonthlyIndexFee> getMonthlyIndexFeeList() {
        return this.monthly_index_fee_list;
    }

    public void setMonthlyIndexFeeList(List<MonthlyIndexFee> value) {
        this.monthly_index_fee_list = value;
    }

}
