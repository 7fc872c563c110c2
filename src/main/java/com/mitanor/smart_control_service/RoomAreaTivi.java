/*
 * Plain data holder for one TV in a room area: its id, code and name, switch state, channel and
 * volume, plus ids and names of its area, room and room type and a sort value. There is no
 * constructor or validation, so numbers start at 0 and strings at null, and every setter stores
 * its argument unchanged.
 */
package com.mitanor.smart_control_service;

public class RoomAreaTivi
{
  private long tivi_id;
  
  private String tivi_code;
  private String tivi_name;
  /**
   * Stored as a plain int; the class does not define which values mean on or off.
   */
  private int on_off;
  /**
   * Like volume, accepted without any bounds check.
   */
  private int channel;
  private int volume;
  /**
   * area_id and area_name are set independently; nothing here keeps the name in step with the id.
   */
  private long area_id;
  private String area_name;
  private String description;
  private int is_active;
  private String logo_path;
  private String image_path;

  /**
   * The same holds for room_id, room_type_id and their names.
   */
  private long room_id;
  private long room_type_id;
  private String room_name;
  private String room_type_name;
  
  /**
   * Sort key only; nothing in this class orders by it.
   */
  private int sort;
  
  public long getTiviId()
  {
    return this.tivi_id;
  }
  
  public void setTiviId(long _tivi_id)
  {
    this.tivi_id = _tivi_id;
  }
  
  public String getTiviCode()
  {
    return this.tivi_code;
  }
  
  public void setTiviCode(String _tivi_code)
  {
    this.tivi_code = _tivi_code;
  }
  
  public String getTiviName()
  {
    return this.tivi_name;
  }
  
  public void setTiviName(String _tivi_name)
  {
    this.tivi_name = _tivi_name;
  }
  
  public int getOnOff()
  {
    return this.on_off;
  }
  
  public void setOnOff(int _on_off)
  {
    this.on_off = _on_off;
  }
  
  public int getChannel()
  {
    return this.channel;
  }
  
  public void setChannel(int _channel)
  {
    this.channel = _channel;
  }
  
  public int getVolume()
  {
    return this.volume;
  }
  
  public void setVolume(int _volume)
  {
    this.volume = _volume;
  }
  
  public long getAreaId()
  {
    return this.area_id;
  }
  
  public void setAreaId(long _area_id)
  {
    this.area_id = _area_id;
  }
  
  public String getAreaName()
  {
    return this.area_name;
  }
  
  public void setAreaName(String _area_name)
  {
    this.area_name = _area_name;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public void setDescription(String _description)
  {
    this.description = _description;
  }
  
  public int getIsActive()
  {
    return this.is_active;
  }
  
  public void setIsActive(int _is_active)
  {
    this.is_active = _is_active;
  }
  
  public String getLogoPath()
  {
    return this.logo_path;
  }
  
  public void setLogoPath(String _logo_path)
  {
    this.logo_path = _logo_path;
  }
  
  public String getImagePath()
  {
    return this.image_path;
  }
  
  public void setImagePath(String _image_path)
  {
    this.image_path = _image_path;
  }
  
  public long getRoomId()
  {
    return this.room_id;
  }
  
  public void setRoomId(long _room_id)
  {
    this.room_id = _room_id;
  }
  
  public String getRoomName()
  {
    return this.room_name;
  }
  
  public void setRoomName(String value)
  {
    this.room_name = value;
  }
  
  public String getRoomTypeName()
  {
    return this.room_type_name;
  }
  
  /**
   * setRoomTypeId and setRoomTypeName sit apart from their getters; each still writes only its own
   * field.
   */
  public void setRoomTypeId(long value)
  {
    this.room_type_id = value;
  }
  
  public long getRoomTypeId()
  {
    return this.room_type_id;
  }
  
  public void setRoomTypeName(String value)
  {
    this.room_type_name = value;
  }
  
  public int getSort()
  {
    return this.sort;
  }
  
  public void setSort(int _sort)
  {
    this.sort = _sort;
  }
}
