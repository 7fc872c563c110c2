/*
 * Storage contract for event locations, implemented by EventOfLocationModelSQL. Reads fill
 * caller-owned objects in place: selectByID fills the given record, the list methods fill the
 * given list, and the paged selectAll also fills the PagingInfo. The handler treats any positive
 * return as success, and insert's positive return becomes the new id.
 */
package com.mitanor.event_request_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EventOfLocationModel {
    public long insert(String companyId, EventOfLocation eventOfLocation);
    public int deleteByID(String companyId, String id);
    public long updateByID(String companyId, String languageId, EventOfLocation eventOfLocation);
    public int selectByID(String companyId, String languageId, String id, EventOfLocation eventOfLocation);
    public int selectAll(String companyId, String languageId, List<EventOfLocation> listEventOfLocation);
    public int selectAllByRoomId(String companyId, String languageId, String roomId, List<EventOfLocation> listEventOfLocation);
    public int selectAll(String companyId, String languageId,
                         EventOfLocation search_condition,
                         String page_size,
                         String page_index,
                         List<EventOfLocation> listEventOfLocation, PagingInfo page_info);
}
