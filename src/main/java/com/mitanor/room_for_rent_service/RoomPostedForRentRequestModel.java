/*
 * Defines the storage operations the handler calls, each scoped by a company id. The handler
 * treats a positive return as success, and selectByID and selectAll fill objects the caller
 * supplies.
 */
package com.mitanor.room_for_rent_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomPostedForRentRequestModel {
    long insert(String companyId, RoomPostedForRentRequest obj);
    int deleteByID(String companyId, String id);
    long updateByID(String companyId, String languageId, RoomPostedForRentRequest obj);
    int selectByID(String companyId, String languageId, String id, RoomPostedForRentRequest outObj);
    int selectAll(String companyId, String languageId, RoomPostedForRent obj, String pageSize, String pageIndex, List<RoomPostedForRentRequest> list, PagingInfo page);
}
