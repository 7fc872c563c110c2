/*
 * Stores room area lock access rows, each tying a room, an area and a customer to a lock status,
 * in a per-company table through JDBC and T-SQL batches. Each data method opens a connection for
 * the company, resolves the table name through CommonService, runs one batch starting with SET
 * NOCOUNT ON, and closes result set, statement and connection in finally. SQL errors are logged,
 * not thrown, so the -1 every data method starts with is what a caller sees on failure.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomAreaLockAccessModelSQL implements RoomAreaLockAccessModel
{
  private static RoomAreaLockAccessModelSQL _instance = null;
  /**
   * Serializes creation only; the outer null check in getInstance reads the field without it.
   */
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(getClass());

  /**
   * Creates the instance lazily; the second null check under the lock stops two threads that both
   * saw null from each building one, and later calls skip locking.
   */
  public static RoomAreaLockAccessModelSQL getInstance() throws IOException {
    if(_instance == null){
      createLock_.lock();
      try{
        if (_instance == null){
          _instance = new RoomAreaLockAccessModelSQL();
        }
      }
      finally{createLock_.unlock();}
    }
    return _instance;
  }
  
  /**
   * Sets lock_status on the row with the given room_area_lock_access_id, only when a row exists
   * for the object's room, area and customer; returns 1, -2 when none exists, -1 on a SQL error.
   */
  public long updateByID(String company_id,String language_id,RoomAreaLockAccess roomarealockaccess)
  {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    long uid = -1L;
    try{
      connection = SQLConnFactory.getConnection(company_id);
      StringBuilder query = new StringBuilder();
      // Suppresses row-count messages so the UPDATE's count does not come back ahead of the SELECT
      // and executeQuery receives the result set.
      query.append("SET NOCOUNT ON; \n"); 
      query.append("  if(exists (select * from "+CommonService.getTableName(company_id,"room_area_lock_access")+" where room_id = ? and area_id = ? and customer_id = ? )) \n"); 
      query.append("  begin \n");
      query.append("      update "+CommonService.getTableName(company_id,"room_area_lock_access")+" set [lock_status] = ? \n");
      query.append("      where room_area_lock_access_id = ? \n");
      query.append("      SELECT  1 as result; \n"); 
      query.append("  end  else select -2 as result ; \n ");
      
      cs = connection.prepareStatement(query.toString());
      // Bound in text order: room, area and customer for the existence check, then the new status
      // and the row id for the update.
      int count = 1; 
      cs.setLong(count++,roomarealockaccess.getRoomId());
      cs.setLong(count++,roomarealockaccess.getAreaId());
      cs.setLong(count++,roomarealockaccess.getCustomerId());
      cs.setInt(count++,roomarealockaccess.getLockStatus());
      cs.setLong(count++,roomarealockaccess.getRoomAreaLockAccessId());
      
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getLong(1);
      }

    }
    catch (SQLException ex)
    {
      logger.error("RoomAreaLockAccessModelSQL.updateByID : " + ex.getMessage(), ex);
    }
    finally
    {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
  
  /**
   * Upserts by room, area and customer: inserts and returns the new identity, or updates the
   * existing row's lock_status and returns its id; -1 on a SQL error.
   */
  public long insert(String company_id,RoomAreaLockAccess roomarealockaccess)
  {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    long uid = -1L;
    try{
      connection = SQLConnFactory.getConnection(company_id);
      StringBuilder strQuery = new StringBuilder();
      
      strQuery.append("SET NOCOUNT ON ; \n");
      // The ids are written into the text here and in the UPDATE's filters, so only the insert
      // values and the update's status are placeholders.
      strQuery.append(" if(not exists(select * from "+CommonService.getTableName(company_id,"room_area_lock_access")+" where room_id = "+roomarealockaccess.getRoomId()+" and area_id = "+roomarealockaccess.getAreaId()+" and customer_id =  "+roomarealockaccess.getCustomerId()+" )) \n");
      strQuery.append("  begin  \n");
      strQuery.append("      insert into "+CommonService.getTableName(company_id,"room_area_lock_access")+"( \n");
      strQuery.append("      [room_id] \n");
      strQuery.append("      ,[area_id] \n");
      strQuery.append("      ,[customer_id] \n");
      strQuery.append("      ,[lock_status]) \n");
      strQuery.append("      values (?,?,?,?); \n");
      strQuery.append("      SELECT SCOPE_IDENTITY() as result \n");
      strQuery.append("  end \n");
      strQuery.append("  else \n");
      strQuery.append("  begin \n");
      strQuery.append("      update "+CommonService.getTableName(company_id,"room_area_lock_access")+" \n");
      strQuery.append("      set [lock_status] = ? \n");
      strQuery.append("      where room_id = "+roomarealockaccess.getRoomId()+" and area_id = "+roomarealockaccess.getAreaId()+" and customer_id =  "+roomarealockaccess.getCustomerId()+" \n");
      strQuery.append("      SELECT room_area_lock_access_id  as result \n");
      strQuery.append("      from "+CommonService.getTableName(company_id,"room_area_lock_access")+" \n");
      strQuery.append("      where room_id = "+roomarealockaccess.getRoomId()+" and area_id = "+roomarealockaccess.getAreaId()+" and customer_id =  "+roomarealockaccess.getCustomerId()+" \n");
      strQuery.append("  end \n ");
      
      cs = connection.prepareStatement(strQuery.toString());
      // Five placeholders: room, area, customer and status for VALUES, then status again for the
      // UPDATE; only one branch runs, but all five must be bound.
      int count = 1; 
      cs.setLong(count++,roomarealockaccess.getRoomId());
      cs.setLong(count++,roomarealockaccess.getAreaId());
      cs.setLong(count++,roomarealockaccess.getCustomerId());
      cs.setInt(count++,roomarealockaccess.getLockStatus());
      cs.setInt(count++,roomarealockaccess.getLockStatus());
      
      rs = cs.executeQuery();

      // Either branch yields one id; an existing row with id 42 makes uid 42, and the id is
      // written back into the caller's object.
      if (rs.next()){
        uid = rs.getLong(1);
        roomarealockaccess.setRoomAreaLockAccessId(uid);
      }
      
    }
    catch (SQLException ex)
    {
      logger.error("RoomAreaLockAccessModelSQL.insert : " + ex.getMessage(), ex);
    }
    
    finally
    {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
  
  /**
   * Returns 1 whenever the batch runs, since SELECT 1 is unconditional, even if no row matched; -1
   * only on a SQL error.
   */
  public int deleteByID(String company_id,String room_area_lock_access_id)
  {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try{
      connection = SQLConnFactory.getConnection(company_id);
      cs = connection.prepareStatement("SET NOCOUNT ON; "
                                     + "delete "+CommonService.getTableName(company_id,"room_area_lock_access")+" where [room_area_lock_access_id] = ? ; "
                                     + "SELECT 1 as result;");
      cs.setString(1,room_area_lock_access_id);

      rs = cs.executeQuery();
      if (rs.next()){
        uid = rs.getInt(1);
      }
    }
    catch (SQLException ex)
    {
      logger.error("RoomAreaLockAccessModelSQL.deleteByID : " + ex.getMessage(), ex);
    }
    finally
    {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
  
  /**
   * Copies the row with the given id into the caller's object and returns 1; returns -1 when no
   * row matches or any exception occurs.
   */
  public int selectByID(String company_id,String language_id,String room_area_lock_access_id,RoomAreaLockAccess roomarealockaccess)
  {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try{
      connection = SQLConnFactory.getConnection(company_id);
      cs = connection.prepareStatement("SET NOCOUNT ON; "
                                     + "select * from "+CommonService.getTableName(company_id,"room_area_lock_access")+" "
                                     + "where [room_area_lock_access_id] = ?");
      cs.setString(1,room_area_lock_access_id);
      rs = cs.executeQuery();
      // Only the first row is read; with no match the object is left as it was.
      if (rs.next()){
        roomarealockaccess.setRoomAreaLockAccessId(rs.getLong("room_area_lock_access_id"));
        roomarealockaccess.setRoomId(rs.getLong("room_id"));
        roomarealockaccess.setAreaId(rs.getLong("area_id"));
        roomarealockaccess.setCustomerId(rs.getLong("customer_id"));
        roomarealockaccess.setLockStatus(rs.getInt("lock_status"));
        uid = 1;
      }
    }
    catch (Exception ex)
    {
      // Catches every exception, not just SQLException, so a null target object with a matching
      // row also ends here with -1.
      logger.error("RoomAreaLockAccessModelSQL.selectByID : " + ex.getMessage(), ex);
    }
    finally
    {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;

  }
  
  /**
   * Appends every table row, unfiltered and unordered, to the caller's list without clearing it
   * first.
   */
  public int selectAll(String company_id,String language_id,RoomAreaLockAccess obj, List<RoomAreaLockAccess> listRoomAreaLockAccess)
  {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try{
      connection = SQLConnFactory.getConnection(company_id);
      cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id,"room_area_lock_access"));
      
       rs = cs.executeQuery();
       while (rs.next())
      {

        RoomAreaLockAccess roomarealockaccess = new RoomAreaLockAccess();
        roomarealockaccess.setRoomAreaLockAccessId(rs.getLong("room_area_lock_access_id"));
        roomarealockaccess.setRoomId(rs.getLong("room_id"));
        roomarealockaccess.setAreaId(rs.getLong("area_id"));
        roomarealockaccess.setCustomerId(rs.getLong("customer_id"));
        roomarealockaccess.setLockStatus(rs.getInt("lock_status"));
        listRoomAreaLockAccess.add(roomarealockaccess);
      }
       // Set only after all rows are read; an exception midway returns -1 but keeps the rows
       // already appended.
       uid =1;
       
    }
    catch (Exception ex)
    {
      logger.error("RoomAreaLockAccessModelSQL.selectAll : " + ex.getMessage(), ex);
    }
    finally
    {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
  
  /**
   * Fills one page of rows, optionally filtered by obj, into the list and sets total pages and
   * rows on page; returns 1 only when the page query yields a result set.
   */
  public int selectAll(String company_id,String language_id,RoomAreaLockAccess obj,String page_size,String page_index, List<RoomAreaLockAccess> listRoomAreaLockAccess,PagingInfo page)
  {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      // page_index 2 and page_size 10 give Lower 10 and Upper 21, keeping rows numbered 11 to 20;
      // non-numeric input throws and ends in -1.
      int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
      int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

      String condition = "";
      
      List parameter = new ArrayList();
      if (obj != null)
      {
        // Only positive values filter, so a field left at 0 matches all; a lock_status of 0 cannot
        // be filtered on.
        if (obj.getRoomId() > 0L)
        {
          // The first condition has no leading 'and'; room and customer set give 'c.room_id = ?
          // and c.customer_id = ?'.
          condition = condition + (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
          parameter.add(obj.getRoomId());
        }
        if (obj.getAreaId() > 0L)
        {
          condition = condition + (parameter.size() > 0 ? " and c.area_id = ? " : " c.area_id = ? ");
          parameter.add(obj.getAreaId());
        }
        if (obj.getCustomerId() > 0L)
        {
          condition = condition + (parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ");
          parameter.add(obj.getCustomerId());
        }
        if (obj.getLockStatus() > 0)
        {
          condition = condition + (parameter.size() > 0 ? " and c.lock_status = ? " : " c.lock_status = ? ");
          parameter.add(obj.getLockStatus());
        }
        
      }
      connection = SQLConnFactory.getConnection(company_id);
      StringBuilder query = new StringBuilder();
      query.append(" SET NOCOUNT ON; ");
      query.append(" select t.* ");
      query.append("  from ( ");
      query.append("        select  ROW_NUMBER() OVER (ORDER BY room_area_lock_access_id asc ) as stt, ");
      query.append("             c.* ");
      query.append("        from "+CommonService.getTableName(company_id,"room_area_lock_access")+" ");
      query.append(" as c " + (condition.equals("") ? " " : "       where " + condition) + " ) as t  ");
      // The bounds are written into the text, so only filter values are bound.
      query.append(" where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; ");
      
      // Decimal casts stop truncation: 25 rows with page_size 10 give 2.5, rounded up to 3, where
      // integer division would give 2.
      query.append("  select ceiling(cast(count(c.room_area_lock_access_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2)))");
      query.append(" as  total_pages,count(c.room_area_lock_access_id) as total_rows ");
      query.append(" from "+CommonService.getTableName(company_id,"room_area_lock_access")+" as c "+(condition.equals("") ? " " : " where " + condition));
           
      cs = connection.prepareStatement(query.toString());
      
      // the condition appears in both statements, so its parameters are bound twice
      int count = 1;
      for (int i = 0; i < parameter.size(); i++) {
              cs.setString(count++, parameter.get(i).toString());
      }
      for (int i = 0; i < parameter.size(); i++) {
              cs.setString(count++, parameter.get(i).toString());
      }
      
      // True when the first result is a result set, which SET NOCOUNT ON makes the page rows.
      boolean kq = cs.execute();
      if (kq)
      {
        rs = cs.getResultSet();
        while(rs.next()){
          RoomAreaLockAccess roomarealockaccess = new RoomAreaLockAccess();
          roomarealockaccess.setRoomAreaLockAccessId(rs.getLong("room_area_lock_access_id"));
          roomarealockaccess.setRoomId(rs.getLong("room_id"));
          roomarealockaccess.setAreaId(rs.getLong("area_id"));
          roomarealockaccess.setCustomerId(rs.getLong("customer_id"));
          roomarealockaccess.setLockStatus(rs.getInt("lock_status"));
          listRoomAreaLockAccess.add(roomarealockaccess);
        }
        // Moves to the count query's result, closing the page result set; true when it too is a
        // result set.
        kq = cs.getMoreResults();
        if(kq){
          rs = cs.getResultSet();
          while(rs.next()){
            page.setTotalPage(rs.getInt("total_pages"));
            page.setTotalRow(rs.getInt("total_rows"));
          }
        }
        // Stays -1 if the first result was not a result set, even without an exception.
        uid = 1;
      }
    }
    catch (Exception ex)
    {
      logger.error("RoomAreaLockAccessModelSQL.selectAll : " + ex.getMessage(), ex);
    }
    finally
    {
      // Closes the last result set held; the page result set was already closed by getMoreResults.
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
}
