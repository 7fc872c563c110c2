/*
 * Gson target for request bodies: the JSON key water_taxi_request maps onto the field, which stays
 * null when the key is absent.
 */
package com.mitanor.water_taxi_service;

public class WaterTaxiRequestReqInfo {

    private WaterTaxiRequest water_taxi_request = null;

    public WaterTaxiRequest getWaterTaxiRequest() {
        return water_taxi_request;
    }

    public void setWaterTaxiRequest(WaterTaxiRequest _water_taxi_request) {
        water_taxi_request = _water_taxi_request;
    }
}
