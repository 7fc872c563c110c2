/*
 * Gives the SQL room area store's shared instance, or null if creating it throws; the Redis getter
 * returns null.
 */
package com.mitanor.smart_control_service;

import java.io.IOException;

public class RoomAreaModelFactory
{
  public static RoomAreaModel getDaoRedis()
  {
    return null;
  }
  public static RoomAreaModel getDaoSQL()
  {
    try {
      return RoomAreaModelSQL.getInstance();
    }
    catch (IOException e) {
      
      return null;
    }
  }
}
