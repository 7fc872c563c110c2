package com.mitanor.event_request_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Data access for event-of-location requests, scoped by company_id on every call. Select and check
 * methods fill the caller's object or list instead of returning rows.
 */
public interface EventOfLocationRequestModel {
    public long insert(String company_id, EventOfLocationRequest _obj);
    public int deleteByID(String company_id, String _id);
    public long updateByID(String company_id, String _id, EventOfLocationRequest _obj);
    public int selectByID(String company_id, String  _id, String location_id, EventOfLocationRequest _obj);
    public int selectAll(String company_id, String location_id, List<EventOfLocationRequest> _list);
    /**
     * The date range is passed as strings and paging_info goes in alongside the list to fill.
     */
    public int selectAll(String company_id, String location_id, EventOfLocationRequest _input, String from_date, String to_date, List<EventOfLocationRequest> _list_obj, PagingInfo paging_info);
    public int selectAllReport(String company_id, String location_id, EventOfLocationRequest _input, String from_date, String to_date, String _manufacturers, List<EventOfLocationRequest> _list_obj, PagingInfo paging_info);
    public int checkValidAddRequest(String company_id,String location_id,EventOfLocationRequest _input,List<EventOfLocationRequest> _list_obj);
    public int checkValidUpdateRequest(String company_id,String location_id,EventOfLocationRequest _input,List<EventOfLocationRequest> _list_obj);
}
