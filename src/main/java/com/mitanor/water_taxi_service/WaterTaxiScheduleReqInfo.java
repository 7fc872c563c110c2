/*
 * Request body that Gson fills by field name: the keys water_taxi_schedule and
 * water_taxi_schedule_list map to these fields. Any key missing from the JSON leaves its field
 * null.
 */
package com.mitanor.water_taxi_service;

import java.util.List;

public class WaterTaxiScheduleReqInfo {
    private WaterTaxiSchedule water_taxi_schedule = null;
    private List<WaterTaxiSchedule> water_taxi_schedule_list = null;
    
    public WaterTaxiSchedule getWaterTaxiSchedule() {
        return water_taxi_schedule;
    }
    
    public void setWaterTaxiSchedule(WaterTaxiSchedule _water_taxi_schedule) {
        this.water_taxi_schedule = _water_taxi_schedule;
    }
    
    public List<WaterTaxiSchedule> getWaterTaxiScheduleList() {
        return water_taxi_schedule_list;
    }
    
    public void setWaterTaxiScheduleList(List<WaterTaxiSchedule> value) {
        this.water_taxi_schedule_list = value;
    }
}
