/*
 * Data-access contract that the handler calls for each command. Write methods return a number that
 * the handler treats as success when positive. Query methods also return a number, and they
 * deliver data by filling the caller's list, object, StringBuilder or PagingInfo.
 */
package com.mitanor.water_taxi_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface WaterTaxiRequestModel {

    long insert(String company_id, WaterTaxiRequest obj);

    int deleteByID(String company_id, String id);

    long updateByID(String company_id, WaterTaxiRequest obj);

    long updateRequestDetailCancelSchedule(String company_id, String water_taxi_route_id, String water_taxi_schedule_id, String request_date, String reason_cancel);

    int selectByID(String company_id, String language_id, String id, WaterTaxiRequest obj);

    int selectAll(String company_id, String language_id, List<WaterTaxiRequest> list);

    /**
     * Results are added to list rather than returned.
     */
    int selectAllCheckValid(String company_id, String language_id, String water_taxi_request_id, String request_date, String xml, List<WaterTaxiRequestDetail> list);

    /**
     * The paged search overload: obj carries the filter fields, and page_size and page_index
     * arrive as strings.
     */
    int selectAll(String company_id, String language_id, WaterTaxiRequest obj, String page_size, String page_index, List<WaterTaxiRequest> list, PagingInfo page);

    /**
     * Writes the result rows as JSON text into list, and the handler parses it back into a tree.
     */
    int selectAllReport(String company_id, String language_id, WaterTaxiRequest obj, String location_id, String page_size, String page_index, StringBuilder list, PagingInfo page);

    int selectAllRequestCancelSchedule(String company_id, String language_id, String water_taxi_route_id, String water_taxi_schedule_id, String request_date, StringBuilder list);
}
