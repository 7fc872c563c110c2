/*
 * Declares the room area data store contract that RoomAreaModelFactory hands out. Insert, update
 * and lock calls return a long, delete and reads an int status; read results are not returned but
 * placed into objects and lists the caller passes in, such as the area, its control unit, the area
 * list and the paging totals.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

public abstract interface RoomAreaModel
{
  public abstract long insert(String companyId, RoomArea area);

  public abstract int deleteByID(String companyId, String id);

  /**
   * Lock and unlock take the whole area rather than an id string.
   */
  public abstract long lockByID(String companyId, RoomArea area);

  public abstract long unLockByID(String companyId, RoomArea area);

  public abstract long updateByID(String companyId, String languageId, RoomArea area);

  public abstract int selectByID(String companyId, String languageId, String areaId, String isActive, RoomArea area, RoomControlUnit control);

  public abstract int selectAll(String companyId, String languageId, RoomArea area, List<RoomArea> listArea);

  public abstract int selectAll(String companyId, String languageId, RoomArea area, String pageSize, String pageIndex, List<RoomArea> listArea, PagingInfo page);

  /**
   * Unlike the other listings, this one writes its areas into a StringBuilder instead of a list.
   */
  public abstract int selectSetupRoomList(String companyId, String languageId, Rooms room, RoomArea area, String pageSize, String pageIndex, StringBuilder listArea, PagingInfo page);

  /**
   * Receives the area to switch and fills the main area, the list of areas and the area lights.
   */
  public abstract long updateOnOffByIDNew(String companyId, String languageId, RoomArea area, RoomArea mainArea, List<RoomArea> l_Area, List<RoomAreaLight> l_AreaLight);

  public abstract int selectAllMobile(String companyId, String languageId, String customerId, RoomArea area, RoomArea mainArea, List<RoomArea> listArea, RoomControlUnit control);
}
