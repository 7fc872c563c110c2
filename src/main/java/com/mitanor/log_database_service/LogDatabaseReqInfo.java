/*
 * Carries one LogDatabase as a request payload; it is null until setLogDatabase is called.
 */
package com.mitanor.log_database_service;

public class LogDatabaseReqInfo
{
  private LogDatabase log_database = null;
  
  public LogDatabase getLogDatabase()
  {
    return this.log_database;
  }
  
  public void setLogDatabase(LogDatabase _log_database)
  {
    this.log_database = _log_database;
  }
}
