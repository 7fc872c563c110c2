/*
 * Plain data holder for a water-taxi schedule on a route, with its identity, route, validity
 * period, daily times, creator, remark, status and passenger limit. It has no behaviour beyond
 * getters and setters, and no value is checked or converted on the way in or out.
 */
package com.mitanor.water_taxi_service;

public class WaterTaxiSchedule {

    /**
     * A numeric id here, whereas the route id beside it is held as a String.
     */
    private long water_taxi_schedule_id;
    private String water_taxi_schedule_code;
    private String water_taxi_route_id;
    private String water_taxi_route_name;

    /**
     * The dates and times are kept as unparsed strings. Nothing here checks their format or that
     * effective_date comes before to_date, or start_time before end_time.
     */
    private String effective_date;
    private String to_date;
    private String start_time;
    private String end_time;
    private String created_date;
    private long created_by_id;
    private String created_by_name;

    private String remark;

    /**
     * Status codes are plain ints, and their meanings are not defined in this class.
     */
    private int status;
    /**
     * Defaults to 0 until setMaximumPersons is called.
     */
    private int maximum_persons;

    /**
     * A no-argument constructor, so instances can be created empty and then populated through the
     * setters.
     */
    public WaterTaxiSchedule() {
    }

    public long getWaterTaxiScheduleId() {
        return water_taxi_schedule_id;
    }

    public void setWaterTaxiScheduleId(long _water_taxi_schedule_id) {
        water_taxi_schedule_id = _water_taxi_schedule_id;
    }

    public String getWaterTaxiScheduleCode() {
        return water_taxi_schedule_code;
    }

    public void setWaterTaxiScheduleCode(String value) {
        water_taxi_schedule_code = value;
    }

    public String getWaterTaxiRouteId() {
        return water_taxi_route_id;
    }

    public void setWaterTaxiRouteId(String _water_taxi_route_id) {
        water_taxi_route_id = _water_taxi_route_id;
    }

    public String getWaterTaxiRouteName() {
        return water_taxi_route_name;
    }

    public void setWaterTaxiRouteName(String value) {
        water_taxi_route_name = value;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        effective_date = _effective_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String value) {
        to_date = value;
    }

    public String getStartTime() {
        return start_time;
    }

    public void setStartTime(String _start_time) {
        start_time = _start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public void setEndTime(String _end_time) {
        end_time = _end_time;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }

    public long getCreatedById() {
        return created_by_id;
    }

    public void setCreatedById(long _created_by_id) {
        created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return created_by_name;
    }

    public void setCreatedByName(String _created_by_name) {
        created_by_name = _created_by_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        remark = _remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
        status = _status;
    }

    public int getMaximumPersons() {
        return maximum_persons;
    }

    public void setMaximumPersons(int _status) {
        maximum_persons = _status;
    }
}
