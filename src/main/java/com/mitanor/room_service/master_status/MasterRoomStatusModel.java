/*
 * Data-access contract for master room statuses, with each call scoped by company and language.
 * MasterRoomStatusHandler treats a positive return as success. It gives selectByID a new
 * MasterRoomStatus, the list queries a new list, and the paged query a new PagingInfo, for the
 * implementation to fill.
 */
package com.mitanor.room_service.master_status;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface MasterRoomStatusModel {

    public long updateByID(String company_id, String language_id, MasterRoomStatus master_room_status);

    public int selectByID(String company_id, String language_id, String id, String module_id, MasterRoomStatus master_room_status);

    public int selectAll(String company_id, String language_id, MasterRoomStatus master_room_status, List<MasterRoomStatus> master_room_status_list);

    public int selectAllByFunction(String company_id, String language_id, MasterRoomStatus master_room_status, List<MasterRoomStatus> master_room_status_list);

    public int selectAll(String company_id, String language_id, MasterRoomStatus master_room_status, String page_size, String page_index, List<MasterRoomStatus> master_room_status_list, PagingInfo page);

}
