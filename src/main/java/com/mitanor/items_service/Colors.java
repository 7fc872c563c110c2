/*
 * Plain data holder for one color: its id, its name, creation and last-modification timestamps
 * kept as strings, and the long ids of the users who created it and last changed it. Each field is
 * exposed through a getter and setter pair.
 */
package com.mitanor.items_service;

public class Colors
{
  private int color_id;
  private String color_name;
  private String created_date;
  private String last_modified_date;
  private long created_by;
  private long last_modified_by;
  
  public int getColorId()
  {
    return this.color_id;
  }
  
  public void setColorId(int _color_id)
  {
    this.color_id = _color_id;
  }
  
  public String getColorName()
  {
    return this.color_name;
  }
  
  public void setColorName(String _color_name)
  {
    this.color_name = _color_name;
  }
  
  public String getCreatedDate()
  {
    return this.created_date;
  }
  
  public void setCreatedDate(String _created_date)
  {
    this.created_date = _created_date;
  }
  
  public String getLastModifiedDate()
  {
    return this.last_modified_date;
  }
  
  public void setLastModifiedDate(String _last_modified_date)
  {
    this.last_modified_date = _last_modified_date;
  }
  
  public long getCreatedBy()
  {
    return this.created_by;
  }
  
  public void setCreatedBy(long _created_by)
  {
    this.created_by = _created_by;
  }
  
  public long getLastModifiedBy()
  {
    return this.last_modified_by;
  }
  
  public void setLastModifiedBy(long _last_modified_by)
  {
    this.last_modified_by = _last_modified_by;
  }
}
