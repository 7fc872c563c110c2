/*
 * Supplies color model implementations: the SQL singleton, or null for Redis and whenever the SQL
 * instance throws IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ColorsModelFactory
{
  public static ColorsModel getDaoRedis()
  {
    return null;
  }
  
  public static ColorsModel getDaoSQL()
  {
    try
    {
      return ColorsModelSQL.getInstance();
    }
    catch (IOException e) {}
    return null;
  }
}
