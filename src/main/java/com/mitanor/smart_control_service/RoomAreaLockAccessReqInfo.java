/*
 * Request holder carrying one RoomAreaLockAccess, null until setRoomAreaLockAccess is called.
 */
package com.mitanor.smart_control_service;

public class RoomAreaLockAccessReqInfo
{
  private RoomAreaLockAccess room_area_lock_access = null;
  
  public RoomAreaLockAccess getRoomAreaLockAccess()
  {
    return this.room_area_lock_access;
  }
  
  public void setRoomAreaLockAccess(RoomAreaLockAccess _room_area_lock_access)
  {
    this.room_area_lock_access = _room_area_lock_access;
  }
}
