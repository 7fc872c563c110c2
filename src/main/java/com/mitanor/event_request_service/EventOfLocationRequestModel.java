/*
 * Declares the storage operations for event-of-location requests, with every method scoped by a
 * company id and most also by a language id. Writes return a long or int result. Reads fill an
 * object or list that the caller supplies and return an int, so the caller must allocate the
 * holder before calling.
 */
package com.mitanor.event_request_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EventOfLocationRequestModel {
    public long insert(String company_id, EventOfLocationRequest _obj);
    public int deleteByID(String company_id, String _id);
    public long updateByID(String company_id, String language_id, EventOfLocationRequest _obj);
    public int selectByID(String company_id, String  language_id, String _id, EventOfLocationRequest _obj);
    public int selectAll(String company_id, String language_id, List<EventOfLocationRequest> _list);
    /**
     * Page size and index are passed as strings; paging_info goes in alongside the list to fill.
     */
    public int selectAll(String company_id, String language_id, EventOfLocationRequest _input, String page_size, String page_index, List<EventOfLocationRequest> _list_obj, PagingInfo paging_info);
    /**
     * Takes the same inputs as the paged selectAll plus a location_id, which is also passed as a
     * string.
     */
    public int selectAllReport(String company_id, String language_id, EventOfLocationRequest _input, String location_id, String page_size, String page_index, List<EventOfLocationRequest> _list_obj, PagingInfo paging_info);
    public int checkValidAddRequest(String company_id,String language_id,EventOfLocationRequest _input,List<EventOfLocationRequest> _list_obj);
    public int checkValidUpdateRequest(String company_id,String language_id,EventOfLocationRequest _input,List<EventOfLocationRequest> _list_obj);
}
