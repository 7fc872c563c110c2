/*
 * Request holder for one RoomArea, read and written through getDiepRoomArea and setDiepRoomArea;
 * null until set.
 */
package com.mitanor.smart_control_service;

public class RoomAreaReqInfo
{
  private RoomArea area = null;
  
  public RoomArea getDiepRoomArea()
  {
    return this.area;
  }
  
  public void setDiepRoomArea(RoomArea value)
  {
    this.area = value;
  }
}
