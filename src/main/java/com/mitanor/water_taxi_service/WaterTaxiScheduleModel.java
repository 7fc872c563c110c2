/*
 * Declares the persistence operations the schedule handler calls, each scoped by company id and
 * most also by language id. Results come back as return values, which the handler treats as
 * success only when positive. The handler also reads obj, list and page after the call, so
 * implementations return data by filling those arguments.
 */
package com.mitanor.water_taxi_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface WaterTaxiScheduleModel {
    public long insert(String company_id, WaterTaxiSchedule obj);
    /**
     * Receives the single schedule and the list from the same request in one call.
     */
    public long insert(String company_id, WaterTaxiSchedule obj, List<WaterTaxiSchedule> objList);
    public int deleteByID(String company_id, String id);
    public long updateByID(String company_id, String language_id, WaterTaxiSchedule obj);
    public int selectByID(String company_id, String language_id, String id, WaterTaxiSchedule obj);
    public int selectAll(String company_id, String language_id, List<WaterTaxiSchedule> list);
    public int selectAllByRouteIdAndEffectiveDate(String company_id, String language_id, WaterTaxiSchedule obj, List<WaterTaxiSchedule> list);
    public int selectAllByRouterAndLastEffectiveDate(String company_id, String language_id, WaterTaxiSchedule obj, List<WaterTaxiSchedule> list);
    public int selectAll(String company_id, String language_id, WaterTaxiSchedule obj, String page_size, String page_index, List<WaterTaxiSchedule> list, PagingInfo page);
    public int selectAllReport(String company_id, String language_id, WaterTaxiSchedule obj, String page_size, String page_index, List<WaterTaxiSchedule> list, PagingInfo page);
}
