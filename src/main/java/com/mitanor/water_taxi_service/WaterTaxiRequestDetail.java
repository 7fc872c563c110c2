package com.mitanor.water_taxi_service;

/**
 * One line of a water taxi request. It points back to its parent only through
 * water_taxi_request_id, and nothing here keeps that in step with the parent's own id.
 */
public class WaterTaxiRequestDetail {
    private long water_taxi_request_detail_id;
    private long water_taxi_request_id;
    /**
     * The route id is text while the schedule id is a long, so keep the types apart when matching
     * them.
     */
    private String water_taxi_route_id;
    private String water_taxi_route_name;
    private long water_taxi_schedule_id;
    private String water_taxi_schedule_code;
    /**
     * Separate from the parent's request_date and not checked against it.
     */
    private String request_date;
    /**
     * from_time, to_time and usage_time are set independently. usage_time is not worked out from
     * the two strings, so they can disagree.
     */
    private String from_time;
    private String to_time;
    private double usage_time;
    private String remark;
    /**
     * No check holds number_of_guest at or below maximum_persons. A line with 5 guests and a
     * maximum of 4 is stored as is.
     */
    private int number_of_guest;
    private int maximum_persons;
    /**
     * This line's own status. It is not linked to the parent request's status.
     */
    private int status;

    /**
     * @return the water_taxi_request_detail_id
     */
    public long getWaterTaxiRequestDetailId() {
        return water_taxi_request_detail_id;
    }

    /**
     * @param _water_taxi_request_detail_id the water_taxi_request_detail_id to set
     */
    public void setWaterTaxiRequestDetailId(long _water_taxi_request_detail_id) {
        this.water_taxi_request_detail_id = _water_taxi_request_detail_id;
    }

    /**
     * @return the water_taxi_request_id
     */
    public long getWaterTaxiRequestId() {
        return water_taxi_request_id;
    }

    /**
     * @param _water_taxi_request_id the water_taxi_request_id to set
     */
    public void setWaterTaxiRequestId(long _water_taxi_request_id) {
        this.water_taxi_request_id = _water_taxi_request_id;
    }

    /**
     * @return the water_taxi_route_id
     */
    public String getWaterTaxiRouteId() {
        return water_taxi_route_id;
    }

    /**
     * @param _water_taxi_route_id the water_taxi_route_id to set
     */
    public void setWaterTaxiRouteId(String _water_taxi_route_id) {
        this.water_taxi_route_id = _water_taxi_route_id;
    }

    /**
     * @return the water_taxi_route_name
     */
    public String getWaterTaxiRouteName() {
        return water_taxi_route_name;
    }

    /**
     * @param value the water_taxi_route_name to set
     */
    public void setWaterTaxiRouteName(String value) {
        this.water_taxi_route_name = value;
    }

    /**
     * @return the water_taxi_schedule_id
     */
    public long getWaterTaxiScheduleId() {
        return water_taxi_schedule_id;
    }

    /**
     * @param _water_taxi_schedule_id the water_taxi_schedule_id to set
     */
    public void setWaterTaxiScheduleId(long _water_taxi_schedule_id) {
        this.water_taxi_schedule_id = _water_taxi_schedule_id;
    }

    /**
     * @return the water_taxi_schedule_code
     */
    public String getWaterTaxiScheduleCode() {
        return water_taxi_schedule_code;
    }

    /**
     * @param value the water_taxi_schedule_code to set
     */
    public void setWaterTaxiScheduleCode(String value) {
        this.water_taxi_schedule_code = value;
    }
    /**
     * @return the request_date
     */
    public String getRequestDate() {
        return request_date;
    }

    /**
     * @param _request_date the request_date to set
     */
    public void setRequestDate(String _request_date) {
        this.request_date = _request_date;
    }

    /**
     * @return the from_time
     */
    public String getFromTime() {
        return from_time;
    }

    /**
     * @param _from_time the from_time to set
     */
    public void setFromTime(String _from_time) {
        this.from_time = _from_time;
    }

    /**
     * @return the to_time
     */
    public String getToTime() {
        return to_time;
    }

    /**
     * @param _to_time the to_time to set
     */
    public void setToTime(String _to_time) {
        this.to_time = _to_time;
    }

    /**
     * @return the usage_time
     */
    public double getUsageTime() {
        return usage_time;
    }

    /**
     * @param _usage_time the usage_time to set
     */
    public void setUsageTime(double _usage_time) {
        this.usage_time = _usage_time;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param _remark the remark to set
     */
    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    /**
     * @return the number_of_guest
     */
    public int getNumberOfGuest() {
        return number_of_guest;
    }

    /**
     * @param _number_of_guest the number_of_guest to set
     */
    public void setNumberOfGuest(int _number_of_guest) {
        this.number_of_guest = _number_of_guest;
    }

    /**
     * @return the maximum_persons
     */
    public int getMaximumPersons() {
        return maximum_persons;
    }

    /**
     * @param value the maximum_persons to set
     */
    public void setMaximumPersons(int value) {
        this.maximum_persons = value;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param value the status to set
     */
    public void setStatus(int value) {
        this.status = value;
    }

}
