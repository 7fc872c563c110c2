/*
 * Gives the SQL lock access store's shared instance, or null if getInstance throws IOException;
 * the Redis getter returns null.
 */
package com.mitanor.smart_control_service;

import java.io.IOException;

public class RoomAreaLockAccessModelFactory
{
  public static RoomAreaLockAccessModel getDaoRedis()
  {
    return null;
  }
  public static RoomAreaLockAccessModel getDaoSQL()
  {
    try {
      return RoomAreaLockAccessModelSQL.getInstance();
    }
    catch (IOException e) {
      
      return null;
    }
  }
}
