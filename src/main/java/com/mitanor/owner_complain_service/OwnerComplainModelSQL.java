/*
 * Reads and writes owner complaints in per-company SQL Server tables; every method opens its own
 * connection through SQLConnFactory and resolves each table name through
 * CommonService.getTableName. Writes bind OwnerComplain fields into parameterized batches and
 * return the new id or 1, and most methods return -1 when a SQLException stops them. List reads
 * build a filter clause and a parallel parameter list, select one page through a ROW_NUMBER
 * window, and run a second statement that counts rows into PagingInfo. Most list reads close their
 * statement and connection before fetching replies through OwnerComplainReplyModel and avatars
 * through CustomersModel, then attach these to complaints by matching ids in nested loops. Many
 * readers derive an icon status from 0 to 100 out of source_id, is_approved and the client reply
 * count, and several batches keep per-user read state in owner_complain_status.
 */
package com.mitanor.owner_complain_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersModel;
import com.mitanor.customer_service.CustomersModelFactory;
import com.mitanor.user_service.Users;
import java.util.ArrayList;
import java.util.List;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.push_notifycation_web.PushNotifycationWeb;

/**
 * Owner complain data access model over SQL: status constants, the singleton
 * accessor, and insert, update, delete and select operations for owner complaints.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {
  /**
   * Codes for the states stored in is_approved, numbered 1 to 4. The first selectByID compares
   * against _receive, _inproces and _done when it derives the icon status; the other readers write
   * the same states as the literals 2, 3 and 4, so any renumbering has to change both forms.
   */
  private final int _open = 1;
  private final int _receive = 2;
  private final int _inproces = 3;
  private final int _done = 4;
  /**
   * The one shared instance, created on the first call to getInstance and returned unchanged after
   * that; the class keeps no other mutable state, so callers can share it.
   */
  private static OwnerComplainModelSQL _instance = null;
  /**
   * Static lock that serialises only the creation of _instance, never the data-access calls, which
   * each open their own connection.
   */
  private static final Lock createLock_ = new ReentrantLock();
  /**
   * Logger named after the runtime class; every catch block sends the SQL error here with the
   * method name as a prefix, and the method's return code is the caller's only sign of the
   * failure.
   */
  protected final Logger logger = Logger.getLogger(this.getClass());
  /**
   * Double-checked lazy creation: the outer null test lets callers skip the lock once the instance
   * exists, and the inner test, run while holding the lock, stops a second thread that waited at
   * the lock from building another instance.
   */
  public static OwnerComplainModelSQL getInstance() throws IOException {
    if (_instance == null) {
      // Taken only while _instance is still null, so the lock is contended at most during startup.
      createLock_.lock(); 
      try {
        // Re-checked under the lock because another thread may have created the instance between
        // the first test and lock().
        if (_instance == null) {
          _instance = new OwnerComplainModelSQL();
        }
      }
      finally {
        // Unlocking in finally releases the lock even if the constructor throws, so later callers
        // cannot block forever.
        createLock_.unlock();
      }
    }
    // After the first successful call, every call returns this same object.
    return _instance;
  }
  /**
   * Inserts a complaint from the outside channel and returns its new owner_complain_id, read back
   * through SCOPE_IDENTITY. The method sets source_id to 0 and internal_department_id to "0" on
   * the caller's object, so the caller sees those values afterwards. The method returns -1 when a
   * SQLException occurs or no identity row comes back; the error is logged and not rethrown, and
   * other exception types pass to the caller.
   */
  @Override
  public int insert(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      // Holds the result; it stays -1 unless the identity row is read, and -1 is the only failure
      // signal the caller gets.
      int uid = -1;
      try {
        // One timestamp feeds both complain_date and last_process_date, so a new complaint starts
        // with zero elapsed hours in every reader that runs DATEDIFF from either column.
        String current_date = CommonService.getCurrentDate(); 
        // Source 0 puts this complaint on the four-step icon scale in the readers (0, 25, 50/75,
        // 100). The forced "0" department clears any internal department the caller may have set.
        ownercomplain.setSourceId(0);
        ownercomplain.setInternalDepartmentId("0");
        // Each company has its own connection and its own table names, so company_id is passed to
        // both the factory and every getTableName call.
        connection = SQLConnFactory.getConnection(company_id);

        // SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery sees
        // is the SCOPE_IDENTITY select; otherwise the driver could report the update count first
        // in place of the result set. The statement lists 26 columns and 26 placeholders in
        // matching order.
        cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + 
                CommonService.getTableName(company_id, "owner_complain") +
                "([customer_id] ,[customer_name] ,[owner_id] ,[owner_name] ,[owner_phone] ,[owner_email]"+ 
                " ,[room_id] ,[room_code] ,[branch_id] ,[star_rate] ,[subject] ,[complain] ,[complain_date]"+ 
                " ,[is_show_listing] ,[is_approved] ,[approved_by] ,[position] ,[complain_type_id]"+ 
                " ,[last_process_date] ,[assign_department_id] ,[created_by_id] ,[created_by_name]"+ 
                " ,[internal_department_id] ,[source_id] ,[image_path] ,[request_type_id] ) " + 
                " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " + 
                " SELECT SCOPE_IDENTITY() as result;"); 
        // The index moves forward after each bind, so the binds must stay in the column-list order
        // above; adding a column means adding a name and a bind at the same position.
        int count = 1; 
        
		cs.setLong(count++, ownercomplain.getCustomerId() ); 
		cs.setString(count++, ownercomplain.getCustomerName() ); 
		cs.setLong(count++, ownercomplain.getOwnerId() ); 
		cs.setString(count++, ownercomplain.getOwnerName() ); 
		cs.setString(count++, ownercomplain.getOwnerPhone() ); 
		cs.setString(count++, ownercomplain.getOwnerEmail() ); 
		cs.setLong(count++, ownercomplain.getRoomId() ); 
		cs.setString(count++, ownercomplain.getRoomCode() ); 
		cs.setLong(count++, ownercomplain.getBranchId() ); 
		cs.setDouble(count++, ownercomplain.getStarRate() ); 
		cs.setString(count++, ownercomplain.getSubject() ); 
		cs.setString(count++, ownercomplain.getComplain() ); 
		// complain_date is always the server-side current date string, never a date carried by the
		// OwnerComplain object.
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getIsShowListing() ); 
		cs.setInt(count++, ownercomplain.getIsApproved() ); 
		cs.setLong(count++, ownercomplain.getApprovedBy() ); 
		cs.setInt(count++, ownercomplain.getPosition() ); 
		cs.setString(count++, ownercomplain.getComplainTypeId() ); 
		// last_process_date also starts at the creation time; update methods leave it alone, and
		// the readers measure elapsed hours from it.
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getAssignDepartmentId() ); 
		cs.setLong(count++, ownercomplain.getCreatedById()  ); 
		cs.setString(count++, ownercomplain.getCreatedByName() ); 
		// Binds the "0" forced above, so anything the caller set for the internal department is
		// discarded on this path.
		cs.setString(count++, ownercomplain.getInternalDepartmentId() ); 
		// Binds the source 0 set at the top of the method.
		cs.setInt(count++, ownercomplain.getSourceId() ); 
		cs.setString(count++, ownercomplain.getImagePath() ); 
		cs.setInt(count++, ownercomplain.getRequestTypeId() ); 
		


        // executeQuery is valid here only because NOCOUNT leaves the identity select as the first
        // result.
        rs = cs.executeQuery();
        if (rs.next()) {
          // The first column carries SCOPE_IDENTITY; reading it as an int gives the new row's key,
          // for example 1042 for the 1042nd identity value.
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
        // Logged with the stack trace; uid stays -1, and the finally block still releases the
        // resources.
        logger.error("OwnerComplainModelSQL.insert : " + ex.getMessage(), ex);
      } 
      finally { 
        // Releases the result set, statement and connection in reverse order of opening, in
        // finally, so the connection is returned on both the success and the failure path.
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }

      return uid;
  }
  
  /**
   * Inserts an internally raised complaint through the same 26-column statement as insert, but
   * marks it with source_id 1 and keeps the caller's internal_department_id. It returns the new
   * owner_complain_id, or -1 when a SQLException occurs or no identity row is read.
   */
  @Override
  public int internalComment(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      // The method returns -1 unless the identity select yields a row.
      int uid = -1;
      try {
        // Both date columns get this timestamp below, so elapsed hours start at zero, as in
        // insert.
        String current_date = CommonService.getCurrentDate(); 
        // Source 1 moves the row onto the short icon scale (0, 50 in process, 100 done), which
        // ignores reply counts; selectAllByAssignStaffV2 also treats any non-zero source as
        // matching through internal_department_id.
        ownercomplain.setSourceId(1);
        // Opens a connection for the company whose table prefix getTableName resolves below.
        connection = SQLConnFactory.getConnection(company_id);

        // Same text as in insert; if the column list changes, both statements and both bind
        // sequences have to change together.
        cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + 
                CommonService.getTableName(company_id, "owner_complain") +
                "([customer_id] ,[customer_name] ,[owner_id] ,[owner_name] ,[owner_phone] ,[owner_email]"+ 
                " ,[room_id] ,[room_code] ,[branch_id] ,[star_rate] ,[subject] ,[complain] ,[complain_date]"+ 
                " ,[is_show_listing] ,[is_approved] ,[approved_by] ,[position] ,[complain_type_id]"+ 
                " ,[last_process_date] ,[assign_department_id] ,[created_by_id] ,[created_by_name]"+ 
                " ,[internal_department_id] ,[source_id] ,[image_path] ,[request_type_id] ) " + 
                " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " + 
                " SELECT SCOPE_IDENTITY() as result;"); 
        // Bind order follows the column list, exactly as in insert.
        int count = 1; 
        
		cs.setLong(count++, ownercomplain.getCustomerId() ); 
		cs.setString(count++, ownercomplain.getCustomerName() ); 
		cs.setLong(count++, ownercomplain.getOwnerId() ); 
		cs.setString(count++, ownercomplain.getOwnerName() ); 
		cs.setString(count++, ownercomplain.getOwnerPhone() ); 
		cs.setString(count++, ownercomplain.getOwnerEmail() ); 
		cs.setLong(count++, ownercomplain.getRoomId() ); 
		cs.setString(count++, ownercomplain.getRoomCode() ); 
		cs.setLong(count++, ownercomplain.getBranchId() ); 
		cs.setDouble(count++, ownercomplain.getStarRate() ); 
		cs.setString(count++, ownercomplain.getSubject() ); 
		cs.setString(count++, ownercomplain.getComplain() ); 
		// complain_date is set to the current timestamp.
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getIsShowListing() ); 
		cs.setInt(count++, ownercomplain.getIsApproved() ); 
		cs.setLong(count++, ownercomplain.getApprovedBy() ); 
		cs.setInt(count++, ownercomplain.getPosition() ); 
		cs.setString(count++, ownercomplain.getComplainTypeId() ); 
		// last_process_date also starts at creation time.
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getAssignDepartmentId() ); 
		cs.setLong(count++, ownercomplain.getCreatedById()  ); 
		cs.setString(count++, ownercomplain.getCreatedByName() ); 
		// Kept as the caller supplied it; selectAllByAssignStaffV2 splits this column on commas
		// through integer_split_table, so for source 1 it is read as a comma-separated list of
		// department ids, for example "4,9".
		cs.setString(count++, ownercomplain.getInternalDepartmentId() ); 
		// Binds the 1 set above.
		cs.setInt(count++, ownercomplain.getSourceId() ); 
		cs.setString(count++, ownercomplain.getImagePath() ); 
		cs.setInt(count++, ownercomplain.getRequestTypeId() ); 
		


        // With NOCOUNT on, the first result is the identity select.
        rs = cs.executeQuery();
        if (rs.next()) {
          // The new identity becomes the return value.
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
        // Logged under this method's own name so the two insert paths can be told apart in the
        // log.
        logger.error("OwnerComplainModelSQL.internalComment : " + ex.getMessage(), ex);
      } 
      finally { 
        // Resources are released in reverse order, in finally.
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }

      // This is the new key, or -1.
      return uid;
  }
  
  /**
   * Overwrites 19 editable columns of the complaint whose id is owner_complain_id. complain_date,
   * last_process_date, created_by_*, source_id, image_path and request_type_id keep their stored
   * values. Returns the 1 from the trailing SELECT 1 once the batch runs, which also happens when
   * no row matched the id; returns -1 on SQLException.
   */
  @Override
  public int updateByID(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      // The method returns -1 unless the SELECT 1 row is read.
      int uid = -1;
      try {
        // Opens the company-specific connection.
        connection = SQLConnFactory.getConnection(company_id);

        // NOCOUNT hides the update count and SELECT 1 supplies a result set, so executeQuery can
        // run the update; the result only means the batch executed, not that a row changed.
        cs = connection.prepareStatement("SET NOCOUNT ON ; update " +  
                CommonService.getTableName(company_id, "owner_complain") + 
                " set [customer_id] = ? " +  
                ",[customer_name] = ? " +  
                ",[owner_id] = ? " +  
                ",[owner_name] = ? " +  
                ",[owner_phone] = ? " +  
                ",[owner_email] = ? " +  
                ",[room_id] = ? " +  
                ",[room_code] = ? " +  
                ",[branch_id] = ? " +  
                ",[star_rate] = ? " +  
                ",[subject] = ? " +  
                ",[complain] = ? " +   
                ",[is_show_listing] = ? " +   
                ",[is_approved] = ? " +   
                ",[approved_by] = ? " +   
                ",[position] = ? " +   
                ",[complain_type_id] = ? " +   
                ",[assign_department_id] = ? " +   
                ",[internal_department_id] = ? " +  
                " where owner_complain_id = ? ; SELECT 1 as result;"); 
                        
        // The 19 values are bound in SET-clause order; the key comes last.
        int count = 1; 
		cs.setLong(count++, ownercomplain.getCustomerId() ); 
		cs.setString(count++, ownercomplain.getCustomerName() ); 
		cs.setLong(count++, ownercomplain.getOwnerId() ); 
		cs.setString(count++, ownercomplain.getOwnerName() ); 
		cs.setString(count++, ownercomplain.getOwnerPhone() ); 
		cs.setString(count++, ownercomplain.getOwnerEmail() ); 
		cs.setLong(count++, ownercomplain.getRoomId() ); 
		cs.setString(count++, ownercomplain.getRoomCode() ); 
		cs.setLong(count++, ownercomplain.getBranchId() ); 
		// star_rate is bound as a double; some readers cast it to decimal(18,1) on the way out.
		cs.setDouble(count++, ownercomplain.getStarRate() ); 
		cs.setString(count++, ownercomplain.getSubject() ); 
		cs.setString(count++, ownercomplain.getComplain() ); 
		cs.setInt(count++, ownercomplain.getIsShowListing() ); 
		cs.setInt(count++, ownercomplain.getIsApproved() ); 
		cs.setLong(count++, ownercomplain.getApprovedBy() ); 
		cs.setInt(count++, ownercomplain.getPosition() ); 
		cs.setString(count++, ownercomplain.getComplainTypeId() ); 
		cs.setInt(count++, ownercomplain.getAssignDepartmentId() ); 
		// The department id is bound as given, so a comma list is kept as written.
		cs.setString(count++, ownercomplain.getInternalDepartmentId() ); 

        // Twentieth placeholder, the WHERE key; getting it out of order would update the wrong row
        // or none.
        cs.setLong(count++, ownercomplain.getOwnerComplainId()); 

        // executeQuery reads the trailing SELECT 1.
        rs = cs.executeQuery();
        if (rs.next()) {
          // The method yields 1 whenever the batch completed, even if the WHERE matched nothing.
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
        // Logged; uid stays -1.
        logger.error("OwnerComplainModelSQL.updateByID : " + ex.getMessage(), ex);
      } 
      finally { 
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }
       
      return uid;
  }
  
  /**
   * Changes only is_approved for one complaint. last_process_date is left untouched, so the hours
   * the readers compute still run from its earlier value. Returns 1 once the batch runs, whether
   * or not the id exists, and -1 on SQLException.
   */
  @Override
  public int updateStatusByID(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
        connection = SQLConnFactory.getConnection(company_id);

        // Same NOCOUNT and SELECT 1 pattern as updateByID, so executeQuery gets a result set.
        cs = connection.prepareStatement("SET NOCOUNT ON ; update " +  
                CommonService.getTableName(company_id, "owner_complain") + 
                " set [is_approved] = ? " +   
                " where owner_complain_id = ? ; SELECT 1 as result;"); 
                        
        int count = 1; 
		// The new state, for example 4 to mark the complaint done; the readers then show icon 100
		// and the finished report includes it.
		cs.setInt(count++, ownercomplain.getIsApproved() ); 

        // The key is the second placeholder.
        cs.setLong(count++, ownercomplain.getOwnerComplainId()); 

        // The result row only confirms that the batch ran.
        rs = cs.executeQuery();
        if (rs.next()) {
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
        // Logged, and the method returns -1.
        logger.error("OwnerComplainModelSQL.updateStatusByID : " + ex.getMessage(), ex);
      } 
      finally { 
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }
       
      return uid;
  }
  
  /**
   * Deletes one complaint together with its dependent rows, children first: web notifications,
   * then replies, then the complaint itself. All three deletes run in one batch on one connection.
   * Returns 1 once the batch finishes and -1 on SQLException.
   */
  @Override
  public int deleteByID(String company_id, String owner_complain_id) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      // Stays -1 if the batch does not run to its final SELECT.
      int uid = -1;
      try {
        connection = SQLConnFactory.getConnection(company_id);

        // The notification delete matches rows whose notifycation_id and parent_id both equal the
        // complaint id; the replies and the complaint are removed by owner_complain_id.
        cs = connection.prepareStatement("SET NOCOUNT ON; " + 
			"delete " + CommonService.getTableName(company_id, "push_notifycation_web") + " " + 
			"where [notifycation_id] = ? " +
			"and parent_id = ? ; " + 
            "delete " + CommonService.getTableName(company_id, "owner_complain_reply") + " "	+			
			"where [owner_complain_id] = ? ; " + 
            "delete " + CommonService.getTableName(company_id, "owner_complain") +" "	+			
			"where [owner_complain_id] = ? ; SELECT 1 as result;"); 
        // All four placeholders take the same id, bound as a string; SQL Server converts it when
        // comparing with the numeric columns.
        int count = 1; 
		cs.setString(count++, owner_complain_id ); 
		cs.setString(count++, owner_complain_id ); 
		cs.setString(count++, owner_complain_id ); 
		cs.setString(count++, owner_complain_id ); 

        // executeQuery reads the SELECT 1 at the end of the batch.
        rs = cs.executeQuery();
        if (rs.next()) {
          // The method yields 1 once the batch completes, whether or not any rows existed.
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
        // Logged, and the method returns -1.
        logger.error("OwnerComplainModelSQL.deleteByID : " + ex.getMessage(), ex);
      } 
      finally { 
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }
       
      return uid;
  }
  
  /**
   * Fills the caller's OwnerComplain with one complaint, localized room, room type, complaint type
   * and department names, elapsed hours, and an icon status. Returns 1 when the row exists and -1
   * when it does not or any exception occurs; a failure can leave the object partly filled.
   */
  @Override
  public int selectByID(String company_id, String language_id, String owner_complain_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      // Becomes 1 only after a row has been mapped.
      int uid = -1;
      try {
        // Spliced into the DATEDIFF text as a quoted literal. DATEDIFF(Hour) counts hour
        // boundaries crossed, so 08:50 to 10:10 gives 2.
        String current_date = CommonService.getCurrentDate(); 
        connection = SQLConnFactory.getConnection(company_id);

        // The left joins keep the complaint even when room, type, master data or department rows
        // are missing; those names then come back null. The reply subquery counts only replies
        // with client_status 1, and isnull turns "no replies" into 0.
        cs = connection.prepareStatement("SET NOCOUNT ON; \n"+
					" select \n"+ 
					"     c.*, \n"+ 
                    "     rm.master_name as room_name, \n"+
                    "     r.room_type_id, \n"+
                    "     rt.master_name as room_type_name, \n"+
                    "     m.master_data_name as complain_type_name, \n"+
                    "     dept.master_name as assign_department_name, \n"+
                    "     DATEDIFF (Hour,last_process_date,'"+current_date+"') as hours, \n"+
                    "     isnull(reply.number_of_reply,0) as number_of_reply \n"+
                    "     \n"+
					" from "+ CommonService.getTableName(company_id, "owner_complain") + " as c \n"+
                    "     left join "+ CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"+
                    "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"+
                    "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"+
                    "     left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = ? \n"+
                    "     left join "+ CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"+
                    "     left join ( "+
                    " select count(owner_complain_reply_id) as number_of_reply,owner_complain_id\n"+
                    "                 from "+ CommonService.getTableName(company_id, "owner_complain_reply") + " \n"+
                    "                 where client_status = 1\n"+
                    "                 group by owner_complain_id \n"+
                    "               ) as reply on c.owner_complain_id = reply.owner_complain_id \n"+
					" where \n"+ 
					"     c.[owner_complain_id] = ? \n "); 

        // Four language placeholders, in join order: room name (rm), room type (rt), complaint
        // type (m), department (dept).
        cs.setString(1, language_id); 
        cs.setString(2, language_id); 
        cs.setString(3, language_id); 
        cs.setString(4, language_id); 
        // The fifth placeholder is the complaint id; it is bound as a string and converted by the
        // server.
        cs.setString(5, owner_complain_id); 

        // executeQuery is enough here because NOCOUNT leaves the select as the only result.
        rs = cs.executeQuery();
        
        // owner_complain_id is the key, so at most one row is expected and only the first is read.
        if (rs.next()) {  
        	 ownercomplain.setOwnerComplainId( rs.getLong("owner_complain_id") ) ;
			 ownercomplain.setCustomerId( rs.getLong("customer_id") ) ;
			 ownercomplain.setCustomerName( rs.getString("customer_name") ) ;
			 ownercomplain.setOwnerId( rs.getLong("owner_id") ) ;
			 ownercomplain.setOwnerName( rs.getString("owner_name") ) ;
			 ownercomplain.setOwnerPhone( rs.getString("owner_phone") ) ;
			 ownercomplain.setOwnerEmail( rs.getString("owner_email") ) ;
			 ownercomplain.setRoomCode( rs.getString("room_code") ) ;
			 ownercomplain.setRoomId( rs.getLong("room_id") ) ;
			 // room_type_id comes from the rooms join, not from the complaint row, so it is 0 when
			 // the room is missing.
			 ownercomplain.setRoomTypeId( rs.getLong("room_type_id") ) ;
			 ownercomplain.setRoomName( rs.getString("room_name") ) ;
			 ownercomplain.setRoomTypeName( rs.getString("room_type_name") ) ;
			 ownercomplain.setBranchId( rs.getLong("branch_id") ) ;
			 ownercomplain.setStarRate( rs.getDouble("star_rate") ) ;
			 ownercomplain.setSubject( rs.getString("subject") ) ;
			 ownercomplain.setComplain( rs.getString("complain") ) ;
			 ownercomplain.setComplainDate( rs.getString("complain_date") ) ;
			 ownercomplain.setLastProcessDate( rs.getString("last_process_date") ) ;
			 // The whole hours computed by the DATEDIFF above.
			 ownercomplain.setHours( rs.getInt("hours") ) ;
			 ownercomplain.setIsShowListing( rs.getInt("is_show_listing") ) ;
			 ownercomplain.setIsApproved( rs.getInt("is_approved") ) ;
			 ownercomplain.setApprovedBy( rs.getLong("approved_by") ) ;
			 ownercomplain.setPosition( rs.getInt("position") ) ;
			 ownercomplain.setComplainTypeId( rs.getString("complain_type_id") ) ;
			 ownercomplain.setComplainTypeName( rs.getString("complain_type_name") ) ;
             // Read as an int, while internal_department_id stays a string because it can hold a
             // comma list.
             ownercomplain.setAssignDepartmentId( rs.getInt("assign_department_id") ) ;
			 ownercomplain.setAssignDepartmentName( rs.getString("assign_department_name") ) ;
			 ownercomplain.setCreatedById( rs.getInt("created_by_id") ) ;
			 ownercomplain.setCreatedByName( rs.getString("created_by_name") ) ;
			 ownercomplain.setInternalDepartmentId( rs.getString("internal_department_id") ) ;
			 ownercomplain.setSourceId( rs.getInt("source_id") ) ;
			 ownercomplain.setRequestTypeId( rs.getInt("request_type_id") ) ;
			 ownercomplain.setImagePath(rs.getString("image_path"));
             
             // Icon status: for source 0 it starts at 0, received gives 25, in process gives 25,
             // raised to 50 by one client reply and to 75 by two or more, and done gives 100.
             // Example: state 3 with 3 client replies gives 75.
             if(ownercomplain.getSourceId() == 0){
                 ownercomplain.setIconStatus(0);
                 if(ownercomplain.getIsApproved() == _receive){
                    ownercomplain.setIconStatus(25);
                 }else if(ownercomplain.getIsApproved() == _inproces){  
                     ownercomplain.setIconStatus(25);
                     // Counts only client_status 1 replies, taken from the grouped subquery in the
                     // select.
                     int number_of_reply = rs.getInt("number_of_reply");
                     if(number_of_reply >= 2){
                        ownercomplain.setIconStatus(75);
                     }else if(number_of_reply >= 1){
                        ownercomplain.setIconStatus(50);
                     }
                 }else if(ownercomplain.getIsApproved() == _done){
                     ownercomplain.setIconStatus(100);
                 }
             }else{
                 ownercomplain.setIconStatus(0);
                 if(ownercomplain.getIsApproved() == _inproces){
                     ownercomplain.setIconStatus(50);
                 }else if(ownercomplain.getIsApproved() == _done){
                     ownercomplain.setIconStatus(100);
                 }
             }
		     // Success is reported only after the whole row is mapped.
		     uid = 1 ; 
        }
       
      } 
      catch (Exception ex) { 
        // Catches every Exception, not only SQLException, so a missing column or a null also ends
        // in a log entry and -1.
        logger.error("OwnerComplainModelSQL.selectByID : " + ex.getMessage(), ex);   
      } 
      finally { 
        // Released in finally on every path.
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }
       
      return uid;
  }
  



    /**
     * Marks the complaint and all its replies as read for this user, then loads the complaint, its
     * replies filtered by the user's role, and avatars for client replies. users must be non-null
     * because its id is written into the SQL text; a null ends in the catch and returns -1.
     * Returns 1 once the first result set is read, even when no complaint row came back.
     */
    @Override
    public int selectByID(String company_id, String language_id, String owner_complain_id, Users users, OwnerComplainReply reply, OwnerComplain ownercomplain) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql = "";
        // Raw list of distinct reply_by_id values, collected for one batched avatar lookup.
        ArrayList list_customer_id = new ArrayList();
        try {
            // This timestamp is spliced into the complaint select's DATEDIFF.
            String current_date = CommonService.getCurrentDate();
            // The condition is appended only to the reply select, where alias c is
            // owner_complain_reply, so it filters which replies are visible, never the complaint.
            String condition = " where c.owner_complain_id = ? \n ";
            // A staff user who is not a receptionist sees replies with client_status 0, replies
            // with status 2 that he received himself, and replies with status 3 whose receiving
            // department is one of his departments. The user id goes into the text as a number.
            if (users != null && users.getUsersId() > 0 && users.getReceptionist() == 0) {
                condition += " and (( c.client_status = 0 )  or \n"
                        + "          ( c.client_status = 2 and c.internal_receive_by_id = " + users.getUsersId() + " ) or \n"
                        + "          ( c.client_status = 3 and c.internal_department_id_receive in (select e.department_id "
                        + " from " + CommonService.getTableName(company_id, "employees") + " as e left join "
                        + " " + CommonService.getTableName(company_id, "users") + " as u1 on u1.employee_id = e.employee_id where u1.users_id = " + users.getUsersId() + " )) \n"
                        + "         ) \n ";
            }
            // With user id 0 and a positive status on the reply template, only replies with that
            // status are returned; for example status 1 appends "c.client_status = 1".
            if (users != null && users.getUsersId() == 0 && reply != null && reply.getClientStatus() > 0) {
                condition += " and c.client_status =   " + reply.getClientStatus() + " \n ";
            }
            // One connection runs the whole batch, so the read-state writes and both selects see
            // the same data.
            connection = SQLConnFactory.getConnection(company_id);
            // The batch first maintains owner_complain_status for this user: it inserts the
            // complaint-level row (reply id 0) with is_read 1 or increments the existing one,
            // increments is_read on existing reply rows, and inserts is_read 1 rows for replies
            // the user has no row for yet. Two selects follow: the complaint and then its replies,
            // newest first.
            sql = "SET NOCOUNT ON; \n"
                    + "  if(not exists(select * from " + CommonService.getTableName(company_id, "owner_complain_status") + " where owner_complain_id = ? and owner_complain_reply_id = 0 and users_id = " + users.getUsersId() + ")) \n"
                    + "      insert into " + CommonService.getTableName(company_id, "owner_complain_status") + "(owner_complain_id,owner_complain_reply_id,users_id,is_read) values(?,0," + users.getUsersId() + ",1); \n"
                    + "  else \n"
                    + "     update " + CommonService.getTableName(company_id, "owner_complain_status") + " set is_read = is_read + 1 where owner_complain_id = ? and owner_complain_reply_id = 0 and users_id = " + users.getUsersId() + "; \n"
                    + "  update " + CommonService.getTableName(company_id, "owner_complain_status") + " set is_read = is_read + 1 \n"
                    + "  where owner_complain_id = ? and owner_complain_reply_id > 0 and users_id = " + users.getUsersId() + " \n"
                    + "  insert into " + CommonService.getTableName(company_id, "owner_complain_status") + "(owner_complain_id,owner_complain_reply_id,users_id,is_read) \n"
                    + "  select r.owner_complain_id,r.owner_complain_reply_id," + users.getUsersId() + " as users_id,1 as is_read \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain_reply") + " r \n"
                    + " left join " + CommonService.getTableName(company_id, "owner_complain_status") + " s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = " + users.getUsersId() + " \n"
                    + "  where \n "
                    + "      r.owner_complain_id = ? and \n"
                    + "     s.owner_complain_id is null and \n"
                    + "      s.owner_complain_reply_id is null; \n"
                    // first result: the complain
                    + "  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      m.master_data_name as complain_type_name, \n"
                    + "      dept.master_name as assign_department_name, \n"
                    + "      DATEDIFF (Hour,last_process_date,'" + current_date + "') as hours, \n"
                    + "      isnull(reply.number_of_reply,0) as number_of_reply \n"
                    + "      \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id "
                    + " and m.group_id = 'COMPLAIN_TYPE' "
                    + " and m.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join (  select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n"
                    + "                   from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n"
                    + "                  where client_status = 1 \n"
                    + "                   group by owner_complain_id \n"
                    + "                ) as reply on c.owner_complain_id = reply.owner_complain_id \n"
                    + "  where \n"
                    + "      c.[owner_complain_id] = ?"
                    // second result: the replies of the complain
                    + " \n  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      dept.master_name as assign_department_name, \n"
                    + "      u.avatar_path as personal_image_path, \n"
                    + "      e.employee_id as employee_id, \n"
                    + "      isnull(e.employee_name,'') as employee_name, \n"
                    + "      isnull(dept1.master_name,'') as employee_department_name \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain_reply") + " as c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "users") + " as u on c.reply_by_id = u.users_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "employees") + " e on e.employee_id = u.employee_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "master_multi_language") + " as dept1 on dept1.master_id = e.department_id and dept1.master_table = 'employees_department' and dept1.language_id = ? \n"
                    + "  " + condition + " \n"
                    + "  order by \n"
                    + "      c.reply_date desc \n ";
            // Prepared once even though the batch mixes writes and selects; NOCOUNT keeps the two
            // selects as the only results the driver reports.
            cs = connection.prepareStatement(sql);
            // bind order follows the placeholders in the statement
            int param = 1;
            // Five complaint ids, in text order: the exists test, the insert values, the
            // complaint-row update, the reply-rows update, and the insert-select filter.
            for (int k = 0; k < 5; k++) {
                cs.setString(param++, owner_complain_id);
            }
            // Language ids of the complaint select's joins: rm, rt, m and dept.
            for (int k = 0; k < 4; k++) {
                cs.setString(param++, language_id);
            }
            // Key of the complaint select.
            cs.setString(param++, owner_complain_id);
            // Language ids of the reply select's joins: rm, rt, dept and dept1 (the replier's own
            // department).
            for (int k = 0; k < 4; k++) {
                cs.setString(param++, language_id);
            }
            // The last of the 15 placeholders, the complaint id inside the appended condition; a
            // new placeholder in the condition needs a bind after this one.
            cs.setString(param, owner_complain_id);
            // With NOCOUNT on, the inserts and updates report no counts, so execute returns true
            // for the complaint select. If counts were reported, kq would be false and the method
            // would skip all reading.
            boolean kq = cs.execute();

            // A false value would leave the object empty and uid at -1.
            if (kq) {
                rs = cs.getResultSet();
                // No row means the complaint id does not exist; the reply select is still read
                // below.
                if (rs.next()) {
                    ownercomplain.setOwnerComplainId(rs.getLong("owner_complain_id"));
                    ownercomplain.setCustomerId(rs.getLong("customer_id"));
                    ownercomplain.setCustomerName(rs.getString("customer_name"));
                    ownercomplain.setOwnerId(rs.getLong("owner_id"));
                    ownercomplain.setOwnerName(rs.getString("owner_name"));
                    ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                    ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                    ownercomplain.setRoomCode(rs.getString("room_code"));
                    ownercomplain.setRoomId(rs.getLong("room_id"));
                    ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                    ownercomplain.setRoomName(rs.getString("room_name"));
                    ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                    ownercomplain.setBranchId(rs.getLong("branch_id"));
                    ownercomplain.setStarRate(rs.getDouble("star_rate"));
                    ownercomplain.setSubject(rs.getString("subject"));
                    ownercomplain.setComplain(rs.getString("complain"));
                    ownercomplain.setComplainDate(rs.getString("complain_date"));
                    ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                    ownercomplain.setHours(rs.getInt("hours"));
                    ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                    ownercomplain.setIsApproved(rs.getInt("is_approved"));
                    ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                    ownercomplain.setPosition(rs.getInt("position"));
                    ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                    ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
                    ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                    ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
                    ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                    ownercomplain.setSourceId(rs.getInt("source_id"));
                    ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                    ownercomplain.setImagePath(rs.getString("image_path"));
                    // Set directly because the batch above has just marked the complaint and every
                    // reply as read for this user.
                    ownercomplain.setIsReadComplain(1);
                    ownercomplain.setIsReadComplainReply(0);
                    ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                    ownercomplain.setCreatedByName(rs.getString("created_by_name"));
                    // The same icon scale as in the other readers, written with the literal states
                    // 2, 3 and 4.
                    if (ownercomplain.getSourceId() == 0) {
                        ownercomplain.setIconStatus(0);
                        if (ownercomplain.getIsApproved() == 2) {
                            ownercomplain.setIconStatus(25);
                        } else if (ownercomplain.getIsApproved() == 3) {
                            ownercomplain.setIconStatus(25);
                            // Only client_status 1 replies count here, taken from the grouped
                            // subquery.
                            int number_of_reply = rs.getInt("number_of_reply");
                            if (number_of_reply >= 2) {
                                ownercomplain.setIconStatus(75);
                            } else if (number_of_reply >= 1) {
                                ownercomplain.setIconStatus(50);
                            }
                        } else if (ownercomplain.getIsApproved() == 4) {
                            ownercomplain.setIconStatus(100);
                        }
                    } else {
                        // Non-zero sources use the short scale without reply counts.
                        ownercomplain.setIconStatus(0);
                        if (ownercomplain.getIsApproved() == 3) {
                            ownercomplain.setIconStatus(50);
                        } else if (ownercomplain.getIsApproved() == 4) {
                            ownercomplain.setIconStatus(100);
                        }
                    }
                }
                // Moves to the reply select; getMoreResults also closes the complaint result set,
                // which is not used again.
                kq = cs.getMoreResults();
                if (kq) {
                    // A fresh list per call, attached to the complaint after the loop.
                    List<OwnerComplainReply> listOwnerComplainReply = new ArrayList<OwnerComplainReply>();
                    rs = cs.getResultSet();
                    // Rows arrive newest first by reply_date, filtered by the role condition built
                    // above.
                    while (rs.next()) {
                        OwnerComplainReply ownercomplainreply = new OwnerComplainReply();
                        ownercomplainreply.setOwnerComplainReplyId(rs.getLong("owner_complain_reply_id"));
                        ownercomplainreply.setOwnerComplainId(rs.getLong("owner_complain_id"));
                        ownercomplainreply.setRoomCode(rs.getString("room_code"));
                        ownercomplainreply.setRoomId(rs.getLong("room_id"));
                        ownercomplainreply.setRoomTypeId(rs.getLong("room_type_id"));
                        ownercomplainreply.setRoomName(rs.getString("room_name"));
                        ownercomplainreply.setRoomTypeName(rs.getString("room_type_name"));
                        ownercomplainreply.setReplyById(rs.getLong("reply_by_id"));
                        ownercomplainreply.setReplyByName(rs.getString("reply_by_name"));
                        ownercomplainreply.setStarRate(rs.getDouble("star_rate"));
                        ownercomplainreply.setSubject(rs.getString("subject"));
                        ownercomplainreply.setComment(rs.getString("comment"));
                        ownercomplainreply.setReplyDate(rs.getString("reply_date"));
                        ownercomplainreply.setIsApproved(rs.getInt("is_approved"));
                        ownercomplainreply.setApprovedBy(rs.getLong("approved_by"));
                        ownercomplainreply.setAnswerBy(rs.getInt("answer_by"));
                        // The avatar comes from the users join on reply_by_id; when the replier is
                        // not a user, the lookup below tries the customer table.
                        ownercomplainreply.setReplyPersonalImagePath(rs.getString("personal_image_path"));
                        ownercomplainreply.setClientStatus(rs.getInt("client_status"));
                        ownercomplainreply.setAssignDepartmentId(rs.getInt("assign_department_id"));
                        ownercomplainreply.setAssignDepartmentName(rs.getString("assign_department_name"));
                        // The employee, name and department come from the replying user's employee
                        // record; isnull in the select turns a missing one into an empty name.
                        ownercomplainreply.setEmployeeId(rs.getLong("employee_id"));
                        ownercomplainreply.setEmployeeName(rs.getString("employee_name"));
                        ownercomplainreply.setEmployeeDepartmentName(rs.getString("employee_department_name"));
                        ownercomplainreply.setInternalReceiveById(rs.getLong("internal_receive_by_id"));
                        ownercomplainreply.setInternalReceiveByName(rs.getString("internal_receive_by_name"));
                        ownercomplainreply.setInternalReceiveByPhone(rs.getString("internal_receive_by_phone"));
                        ownercomplainreply.setInternalReceiveByEmail(rs.getString("internal_receive_by_email"));
                        ownercomplainreply.setInternalCustomerId(rs.getLong("internal_customer_id"));
                        ownercomplainreply.setInternalCustomerName(rs.getString("internal_customer_name"));
                        ownercomplainreply.setInternalDepartmentIdReceive(rs.getLong("internal_department_id_receive"));
                        ownercomplainreply.setBODId(rs.getLong("bod_id"));
                        ownercomplainreply.setBODName(rs.getString("bod_name"));
                        ownercomplainreply.setBODPhone(rs.getString("bod_phone"));
                        ownercomplainreply.setImagePath(rs.getString("image_path"));
                        listOwnerComplainReply.add(ownercomplainreply);
                        // customer replies without an avatar get it from the customer data below
                        if (ownercomplainreply.getAnswerBy() == 0 && (ownercomplainreply.getReplyPersonalImagePath() == null || ownercomplainreply.getReplyPersonalImagePath().equals(""))) {
                            // ArrayList.contains compares Long values with equals, so an id that
                            // appears in several replies is queried only once.
                            Long id = ownercomplainreply.getReplyById();
                            if (!list_customer_id.contains(id)) {
                                list_customer_id.add(id);
                            }
                        }
                    }
                    // One avatar query covers all collected ids; getListCustomerId turns, for
                    // example, [7, 12] into "7,12".
                    if (list_customer_id.size() > 0) {
                        List<Customers> list_customer = new ArrayList<Customers>();
                        // The avatar lookup runs only when the factory returns a model.
                        CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                        if (customer_model != null) {
                            uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                            if (uid > 0 && list_customer.size() > 0) {
                                // Every client reply (answer_by 0) whose reply_by_id equals the
                                // customer id gets that customer's avatar, including replies that
                                // already had one.
                                for (int i = 0; i < listOwnerComplainReply.size(); i++) {
                                    for (int j = 0; j < list_customer.size(); j++) {
                                        if (listOwnerComplainReply.get(i).getAnswerBy() == 0 && listOwnerComplainReply.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
                                            listOwnerComplainReply.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The reply list is attached only when the second select came back as a result
                    // set.
                    ownercomplain.setOwnerComplainReplyList(listOwnerComplainReply);
                }
                // Signals that the batch ran; it is 1 even when the complaint id matched nothing.
                uid = 1;
            }
        } catch (Exception ex) {
            // Any exception, including the NullPointerException from a null users, ends here and
            // leaves uid as it was, normally -1.
            logger.error("OwnerComplainModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            // Released in finally on every path.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every complaint, with localized names and icon status, to the caller's list, newest
     * complain_date first, with no filter and no paging. Returns 1 even when there are no rows and
     * -1 on any exception; rows added before a failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, List<OwnerComplain> listOwnerComplain) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql = "";
        try {
            // Spliced into the DATEDIFF so hours run from last_process_date to now.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // The same joins and reply count as selectByID, without the key filter.
            sql = "SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      m.master_data_name as complain_type_name, \n"
                    + "      dept.master_name as assign_department_name, \n"
                    + "      DATEDIFF (Hour,last_process_date,'" + current_date + "') as hours, \n"
                    + "      isnull(reply.number_of_reply,0) as number_of_reply \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain") + " c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id "
                    + " and m.group_id = 'COMPLAIN_TYPE'"
                    + " and m.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join (  select count(owner_complain_reply_id) as number_of_reply,owner_complain_id\n"
                    + "                 from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n"
                    + "                 where client_status = 1 \n "
                    + "                 group by owner_complain_id \n"
                    + "              ) as reply on c.owner_complain_id = reply.owner_complain_id \n"
                    + "  order by complain_date desc \n ";
            cs = connection.prepareStatement(sql);
            // Placeholders 1 to 4 are the language ids for rm, rt, m and dept, in text order.
            for (int k = 1; k <= 4; k++) {
                cs.setString(k, language_id);
            }
            rs = cs.executeQuery();
            // One new OwnerComplain per row; rows are appended after any entries the caller's list
            // already holds.
            while (rs.next()) {
                OwnerComplain ownercomplain = new OwnerComplain();
                ownercomplain.setOwnerComplainId(rs.getLong("owner_complain_id"));
                ownercomplain.setCustomerId(rs.getLong("customer_id"));
                ownercomplain.setCustomerName(rs.getString("customer_name"));
                ownercomplain.setOwnerId(rs.getLong("owner_id"));
                ownercomplain.setOwnerName(rs.getString("owner_name"));
                ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                ownercomplain.setRoomCode(rs.getString("room_code"));
                ownercomplain.setRoomId(rs.getLong("room_id"));
                ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                ownercomplain.setRoomName(rs.getString("room_name"));
                ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                ownercomplain.setBranchId(rs.getLong("branch_id"));
                ownercomplain.setStarRate(rs.getDouble("star_rate"));
                ownercomplain.setSubject(rs.getString("subject"));
                ownercomplain.setComplain(rs.getString("complain"));
                ownercomplain.setComplainDate(rs.getString("complain_date"));
                ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                // Whole hour boundaries since the last processing.
                ownercomplain.setHours(rs.getInt("hours"));
                ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                ownercomplain.setIsApproved(rs.getInt("is_approved"));
                ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                ownercomplain.setPosition(rs.getInt("position"));
                ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
                ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
                ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                ownercomplain.setCreatedByName(rs.getString("created_by_name"));
                ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                ownercomplain.setSourceId(rs.getInt("source_id"));
                ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                ownercomplain.setImagePath(rs.getString("image_path"));

                // The same icon scale as in the single reads: source 0 uses the reply count while
                // in process, other sources use 0, 50 or 100.
                if (ownercomplain.getSourceId() == 0) {
                    ownercomplain.setIconStatus(0);
                    if (ownercomplain.getIsApproved() == 2) {
                        ownercomplain.setIconStatus(25);
                    } else if (ownercomplain.getIsApproved() == 3) {
                        ownercomplain.setIconStatus(25);
                        int number_of_reply = rs.getInt("number_of_reply");
                        if (number_of_reply >= 2) {
                            ownercomplain.setIconStatus(75);
                        } else if (number_of_reply >= 1) {
                            ownercomplain.setIconStatus(50);
                        }
                    } else if (ownercomplain.getIsApproved() == 4) {
                        ownercomplain.setIconStatus(100);
                    }
                } else {
                    ownercomplain.setIconStatus(0);
                    if (ownercomplain.getIsApproved() == 3) {
                        ownercomplain.setIconStatus(50);
                    } else if (ownercomplain.getIsApproved() == 4) {
                        ownercomplain.setIconStatus(100);
                    }
                }

                // Added after its icon status is set.
                listOwnerComplain.add(ownercomplain);
            }
            // The method reports success even when the table is empty.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OwnerComplainModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }



	
	/**
	 * Builds a two-statement batch: one page of rows numbered by ROW_NUMBER, then the page and row
	 * totals. condition must refer only to alias columns, because the count statement has no
	 * joins, and its placeholders are bound twice by the caller. Several joins name the table c
	 * directly, so alias must be "c", as every caller passes.
	 */
	private String getSQLSearchCompanyComment(String company_id, String language_id,
											String table_name,
                                            String alias,
                                            String order_column,
                                            String condition,
                                            String PageSize,
                                            String PageIndex) {

        // Spliced into the hours DATEDIFF as a literal.
        String current_date = CommonService.getCurrentDate();

        // language_id is placed inside quoted SQL literals, so quotes are escaped
        language_id = language_id == null ? null : language_id.replace("'", "''");

        // The page window is exclusive on both ends. Page 3 of size 20 gives Lower 40 and Upper
        // 61, so rows 41 to 60 are returned. Non-numeric page values throw NumberFormatException
        // from parseInt.
        int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
        int Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;

        StringBuilder sql = new StringBuilder();
        // NOCOUNT keeps the two selects as the only results, so callers can read them with execute
        // and getMoreResults.
        sql.append("SET NOCOUNT ON ; \n");
        // ymd makes the date strings bound from the filters parse as year, month, day.
        sql.append("set dateformat ymd ; \n");
        // The outer select keeps only the page rows from the numbered inner query.
        sql.append("select t.* \n");
        sql.append("from \n");
        sql.append("( \n");

        sql.append("select ROW_NUMBER() OVER (ORDER BY /*" + alias + ".is_approved asc," + "*/ ").append(alias).append(".").append(order_column).append(" desc,m.master_data_name asc ) as stt, \n")
                .append(alias).append(".").append("owner_complain_id, \n")
                .append(alias).append(".").append("customer_id, \n")
                .append(alias).append(".").append("customer_name, \n")
                .append(alias).append(".").append("owner_id, \n")
                .append(alias).append(".").append("owner_name, \n")
                .append(alias).append(".").append("owner_phone, \n")
                .append(alias).append(".").append("owner_email, \n")
                .append(alias).append(".").append("room_code, \n")
                .append(alias).append(".").append("room_id, \n")
                .append("rm").append(".").append("master_name as room_name, \n")
                .append("r").append(".").append("room_type_id, \n")
                .append("rt").append(".").append("master_name as room_type_name, \n")
                .append(alias).append(".").append("branch_id,  \n")
                .append("cast(").append(alias).append(".").append("star_rate as decimal(18,1)) as star_rate, \n")
                .append(alias).append(".").append("subject, \n")
                .append(alias).append(".").append("complain, \n")
                .append(alias).append(".").append("complain_date, \n")
                .append(alias).append(".").append("last_process_date, \n")
                .append("DATEDIFF (Hour,").append(alias).append(".").append("last_process_date").append(",'").append(current_date).append("') as hours, \n ")
                .append(alias).append(".").append("is_show_listing, \n")
                .append(alias).append(".").append("is_approved, \n")
                .append(alias).append(".").append("approved_by, \n")
                .append("u").append(".").append("full_name as approved_by_name, \n")
                .append("u").append(".").append("phone as approved_by_phone, \n")
                .append("u").append(".").append("email_address as approved_by_email, \n")
                .append(alias).append(".").append("position, \n")
                .append(alias).append(".").append("complain_type_id, \n")
                .append("m").append(".").append("master_data_name as complain_type_name, \n")
                .append(alias).append(".").append("assign_department_id, \n")
                .append("dept.master_name as assign_department_name, \n ")
                .append("com.company_name as branch_name, \n")
                .append(alias).append(".").append("created_by_id, \n")
                .append(alias).append(".").append("created_by_name, \n")
                .append(alias).append(".").append("source_id, \n")
                .append(alias).append(".").append("request_type_id, \n")
                .append(alias).append(".").append("image_path, \n")
                .append(alias).append(".").append("internal_department_id, \n")
                .append("isnull(reply.number_of_reply,0) as number_of_reply \n");

        // The caller passes the table name already resolved for the company.
        sql.append("from ").append(table_name).append(" as ").append(alias).append(" \n");

        // The language id is written into quoted literals here instead of being bound, so these
        // joins add no placeholders and the caller binds only the condition values.
        sql.append("    left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = '" + language_id + "' \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "' \n ");
        // branch_name comes from the company table keyed by branch_id.
        sql.append("    left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = " + alias + ".complain_type_id and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = '" + language_id + "' \n ");
        // The approver's name, phone and email come from the users row named in approved_by.
        sql.append("    left join " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = " + alias + ".approved_by \n ");

        // Counts client_status 1 replies per complaint, for the in-process icon steps.
        sql.append("    left join ( select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n")
                .append("                  from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n")
                .append("                  where client_status = 1 \n")
                .append("                  group by owner_complain_id \n")
                .append("                 ) as reply on " + alias + ".owner_complain_id = reply.owner_complain_id \n ");

        // The WHERE is added only for a non-empty condition, and then the caller's placeholders
        // appear in this first statement.
        if (!condition.equals("")) {
            sql.append("where ").append(condition).append(" \n ");
        }

        sql.append(") as t \n");
        // Strict inequalities on stt pair with Upper being one past the last row of the page.
        sql.append("where  t.stt > ").append(Lower).append(" and t.stt < ").append(Upper).append("; \n");

        // total_pages is count divided by PageSize, rounded up in decimal arithmetic: 25 rows at
        // size 10 gives 2.5, which becomes 3. COUNT of the order column skips rows where it is
        // null.
        sql.append("SELECT ")
                .append("CEILING(CAST(count(").append(alias).append(".").append(order_column).append(") AS DECIMAL(18,2))/CAST(")
                .append(PageSize)
                .append(" AS DECIMAL(18,2))) as  total_pages ")
                .append(",COUNT(").append(alias).append(".").append(order_column).append(") as total_rows \n");

        // The count reads the bare table without joins, so the same condition with the same
        // placeholder order follows, and the caller binds its values a second time.
        sql.append("FROM ").append(table_name).append(" as ").append(alias).append(" \n");

        if (!condition.equals("")) {
            sql.append("where ").append(condition).append(" \n ");
        }

        // Returns the text for the caller to prepare.
        sql.append(";");
        return sql.toString();
    }
	
	/**
	 * Joins the list's values with commas, each through String.valueOf: [3, 8, 15] gives "3,8,15"
	 * and an empty list gives "". Callers use it for complaint ids as well as customer ids.
	 */
	private String getListCustomerId(ArrayList list_item) {
    	String list_id = "";
	    for (int i = 0; i < list_item.size(); i++) {
	    	// Works for any element type, because each element is turned into text.
	    	String id = String.valueOf(list_item.get(i));
	    	if (i == 0) {
	    		list_id = id;
	        } else {
	        	list_id = list_id + "," + id;
	        }
	     }
	     return list_id;
    }
	
	/**
	 * Returns one page of complaints filtered by branch, request type, subject or complaint text,
	 * complaint type, date range, state, room and owner, with totals in page and each complaint's
	 * replies attached. Returns 1 once a connection was obtained and the queries ran, and -1 when
	 * no connection is available or a SQLException occurs.
	 */
	@Override
	public int selectAll(String company_id,
	            String language_id,
	            OwnerComplain obj, 
	            String page_size, 
	            String page_index, 
	            List<OwnerComplain> list,
	            PagingInfo page) {
		
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid = -1;
        
        try {
        	//create condition
            StringBuilder sql_condition = new StringBuilder();
            // Values are collected untyped and later bound as strings through toString; SQL Server
            // converts them for numeric columns.
            ArrayList sql_parameter = new ArrayList();

            // With a null template no filter is added and every complaint is paged.
            if (obj != null) {
            	
            	// This is the first possible clause, so it needs no leading "and".
            	if (obj.getBranchId() > 0) {
            		sql_condition.append("c.branch_id = ? ");
                    sql_parameter.add(obj.getBranchId());
            	}      	
            	
            	// request type id
                if (obj.getRequestTypeId() > 0) {
                	// Each clause adds exactly one parameter, so a non-empty parameter list means
                	// the clause text is non-empty and the next clause needs "and".
                	if (sql_parameter.size() > 0) {
                		sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    } else {
                    	sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }               	
                
                // Subject
                if (obj.getSubject() != null && !obj.getSubject().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.subject like ? ");
                        // The search text is wrapped in % for a substring match; % or _ typed by
                        // the user also act as LIKE wildcards.
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    } else {
                    	sql_condition.append("c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    }
                }      	
            	
                // Complain
                if (obj.getComplain() != null && !obj.getComplain().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");
                    } else {
                    	sql_condition.append("c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");
                    }
                }
                
             // complain type id
                if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
                    // The complaint type is compared as a string, matching how complain_type_id is
                    // read and written elsewhere.
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    } else {
                    	sql_condition.append("c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }
                }   
                
                // from date
                if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        // The from date is inclusive from its start.
                        sql_condition.append(" and c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    } else {
                    	sql_condition.append("c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    }
                }
                
                // to date
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_date <= ? ");
                        // The to date is widened to the last millisecond of that day, so a date D
                        // becomes "D 23:59:59.999" and complaints filed late on D are still
                        // included.
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");
                    } else {
                    	sql_condition.append("c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");
                    }
                }
                
                // is approved
                if (obj.getIsApproved() > 0) {
                	if (sql_parameter.size() > 0) {
                		sql_condition.append(" and c.is_approved  = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    } else {
                    	sql_condition.append("c.is_approved = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    }   
                }
                
             // room id
                if (obj.getRoomId() > 0) {
                	if (sql_parameter.size() > 0) {
                		sql_condition.append(" and c.room_id  = ? ");
                        sql_parameter.add(obj.getRoomId());
                    } else {
                    	sql_condition.append("c.room_id = ? ");
                        sql_parameter.add(obj.getRoomId());
                    }   
                }                
                
             // owner id
                if (obj.getOwnerId() > 0) {
                	// The owner filter is applied only for a positive id.
                	if (sql_parameter.size() > 0) {
                		 sql_condition.append(" and c.owner_id = ? ");
                         sql_parameter.add(obj.getOwnerId());
                    } else {
                    	sql_condition.append(" c.owner_id = ? ");
                        sql_parameter.add(obj.getOwnerId());
                    }   
                }                   
                
            }
            
            // The condition stays empty when no filter was set, and the builder then adds no
            // WHERE.
            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }
            
            // Table name resolved for the company and passed into the builder.
            String table = CommonService.getTableName(company_id, "owner_complain");
            
            // Orders pages by complain_date, newest first, under alias c.
            String sql = getSQLSearchCompanyComment(company_id, language_id,
					                        		table,
					                        		"c",
					                        		"complain_date",
					                        		condition,
					                        		page_size,
					                        		page_index);
            
            connection = SQLConnFactory.getConnection(company_id);
            
            // Without a connection nothing runs and uid stays -1.
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                
                int count = 1;
                
                // parameters are bound twice: once for the page query, once for the count query
                if (sql_parameter.size() > 0) {
                	// First pass: values for the WHERE of the page statement.
                	for (int i=0; i<sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                	// Second pass: the same values for the count statement.
                	for (int i=0; i<sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
            	}
                
                // Ids of the loaded page, used for one batched reply lookup.
                ArrayList owner_complain_list_id = new ArrayList();
                
                // With NOCOUNT, the first result is the page select.
                boolean results = cs.execute();
                
                if (results) {
                	 rs = cs.getResultSet();
                     while (rs.next()) {
                    	 OwnerComplain ownercomplain = new OwnerComplain();
                    	 
                    	 // The id is kept both on the object and in the id list for the reply
                    	 // lookup.
                    	 Long owner_complain_id = rs.getLong("owner_complain_id");
                    	 ownercomplain.setOwnerComplainId(owner_complain_id);
                    	 ownercomplain.setCustomerId(rs.getLong("customer_id"));
                    	 ownercomplain.setCustomerName(rs.getString("customer_name"));
                    	 ownercomplain.setOwnerId(rs.getLong("owner_id"));
                    	 ownercomplain.setOwnerName(rs.getString("owner_name"));
                    	 ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                    	 ownercomplain.setOwnerEmail(rs.getString("owner_email"));                    	 
                    	 ownercomplain.setRoomCode(rs.getString("room_code"));
                    	 ownercomplain.setRoomId(rs.getLong("room_id"));
                    	 ownercomplain.setRoomName(rs.getString("room_name"));
                    	 ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                    	 ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                    	 ownercomplain.setBranchId(rs.getLong("branch_id"));
                    	 ownercomplain.setStarRate(rs.getDouble("star_rate"));                    	 
                    	 ownercomplain.setSubject(rs.getString("subject"));
                    	 ownercomplain.setComplain(rs.getString("complain"));
                    	 ownercomplain.setComplainDate(rs.getString("complain_date"));
                    	 ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                    	 ownercomplain.setHours(rs.getInt("hours"));
                    	 ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                    	 ownercomplain.setIsApproved(rs.getInt("is_approved"));
                    	 ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                    	 ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
                    	 ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
                    	 ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
                    	 ownercomplain.setPosition(rs.getInt("position"));
                    	 ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                    	 ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
                    	 ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                    	 ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
                    	 ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                    	 ownercomplain.setCreatedByName(rs.getString("created_by_name"));
                    	 ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                    	 ownercomplain.setSourceId(rs.getInt("source_id"));
                    	 ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                    	 ownercomplain.setImagePath(rs.getString("image_path"));
                    	 
                    	 // Icon status, on the same scale as the other list readers.
                    	 if (ownercomplain.getSourceId() == 0) {
                    		 ownercomplain.setIconStatus(0);
                        	 
                        	 if (ownercomplain.getIsApproved() == 2) {
                        		 ownercomplain.setIconStatus(25);
                        	 }else if (ownercomplain.getIsApproved() == 3) {
                        		 ownercomplain.setIconStatus(25);
                        		 
                        		 int number_of_reply = rs.getInt("number_of_reply");
                        		 if (number_of_reply >= 2) {
                        			 ownercomplain.setIconStatus(75); 
                        		 }else if (number_of_reply >= 1) {
                        			 ownercomplain.setIconStatus(50);
                        		 }                        		 
                        	 }else if (ownercomplain.getIsApproved() == 4) {
                        		 ownercomplain.setIconStatus(100);
                        	 }

                         }else {
                        	 ownercomplain.setIconStatus(0);
                        	 
                        	 if (ownercomplain.getIsApproved() == 3) {
                        		 ownercomplain.setIconStatus(50);
                        	 }else if (ownercomplain.getIsApproved() == 4) {
                        		 ownercomplain.setIconStatus(100);
                        	 }
                         }
                    	 
                    	 // Page order is kept in the id list too, although replies are matched by
                    	 // id afterwards.
                    	 owner_complain_list_id.add(owner_complain_id);
                    	 list.add(ownercomplain);
                     }

                     // The second result holds a single totals row; the loop stores its values.
                     results = cs.getMoreResults();
                     if (results) {
                         rs = cs.getResultSet();
                         while (rs.next()) {
                             page.setTotalPage(rs.getInt("total_pages"));
                             page.setTotalRow(rs.getInt("total_rows"));
                         }
                     }
                }
                
                // Set once the queries have run; the reply lookup below does not change the return
                // code.
                uid = 1;
                
                // Released before the reply model opens its own connection, so two connections are
                // never held at once; the finally block calls safeClose again on the same objects.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                
                if (owner_complain_list_id.size() > 0) {
	                List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
	                // The reply model comes from its factory and is used without a null check
	                // here.
	                OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
	                // The page's complaint ids are passed as a comma list, together with the "-1"
	                // argument that the report methods also pass.
	                int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, 
	                															language_id, 
	                															getListCustomerId(owner_complain_list_id), 
	                															"-1", 
	                															reply_list);
	                if (uid_temp > 0) {
	                	// For each complaint, collects the replies with its id; a complaint with
	                	// no replies keeps the reply list it already had, normally none.
	                	for (int i = 0; i < list.size(); i++) {
	                		Long owner_complain_id = list.get(i).getOwnerComplainId();
	                	
	                		List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
	                		for (int j = 0; j < reply_list.size(); j++) {
	                			// longValue makes this a numeric comparison, not a reference test
	                			// on the boxed Long.
	                			if (owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId()) {
	                				reply_list_temp.add(reply_list.get(j)); 
	                			}
	                		}
	                		
	                		if (reply_list_temp.size() > 0) {
	                			list.get(i).setOwnerComplainReplyList(reply_list_temp);
	                        }
	                	}
	                }
                }
                
                // The method reports success after the reply attachment as well.
                uid = 1;
            }
            
        } catch (SQLException ex) {
            logger.error("OwnerComplainModelSQL.selectAll : " + ex.getMessage(), ex);
            // Returns from the catch; the finally block still releases the resources first.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;        
	}
	



    /*
     * Builds a filtered, paged query for owner complaints, loads the results
     * and their replies, and reports the paging totals.
     */
    @Override
    public int selectAllReport(String company_id,String language_id, OwnerComplain obj,String location_id, String page_size,
            String page_index, List<OwnerComplain> list,PagingInfo page)
    {
        // Used only inside the try, so the finally block can release whatever was opened.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // Page window: index 2 and size 15 give Lower 15 and Upper 31, for rows 16 to 30.
            int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size))+1;
            // Spliced into the hours expression for complaints not yet done.
            String current_date = CommonService.getCurrentDate();
            String condition="";
            // Filter values, bound later as strings in the same order as their placeholders.
            ArrayList parameter=new ArrayList();
            if(null!=obj)
            {
                 // The room filters use the rooms alias r, which is why the count statement below
                 // also joins rooms.
                 if (obj.getRoomId()>0) {
                    condition +=(parameter.size()>0?" and r.room_id = ? \n ":" r.room_id = ? \n ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId()>0) {
                    condition +=(parameter.size()>0?" and r.room_type_id = ? \n ":" r.room_type_id = ? \n ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getRequestTypeId()>0) {
                    condition +=(parameter.size()>0?" and c.request_type_id = ? \n ":" c.request_type_id = ? \n ");
                    parameter.add(obj.getRequestTypeId());
                }
                // Substring match on the subject, wrapped in %.
                if (null!=obj.getSubject() && !obj.getSubject().equals("")) {
                    condition +=(parameter.size()>0?" and c.[subject] like ? \n ":" c.[subject] like ? \n ");
                    parameter.add("%"+obj.getSubject()+"%");
                }
                if (null!=obj.getComplain() && !obj.getComplain().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain] like ? \n ":" c.[complain] like ? \n ");
                    parameter.add("%"+obj.getComplain()+"%");
                }
                // Exact match on the complaint type id.
                if (null!=obj.getComplainTypeId() && !obj.getComplainTypeId().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain_type_id] = ? \n ":" c.[complain_type_id] = ? \n ");
                    parameter.add(obj.getComplainTypeId());
                }
                if (null!=obj.getComplainDate() && !obj.getComplainDate().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain_date] >= ? \n ":" c.[complain_date] >= ? \n ");
                    parameter.add(obj.getComplainDate());
                }
                // The end date covers its whole day.
                if (null!=obj.getToDate() && !obj.getToDate().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain_date] <= ? \n ":" c.[complain_date] <= ? \n ");
                    parameter.add(obj.getToDate()+" 23:59:59.999");
                }
                if (obj.getIsApproved()>0) {
                    condition +=(parameter.size()>0?" and c.[is_approved] = ? \n ":" c.[is_approved] = ? \n ");
                    parameter.add(obj.getIsApproved());
                }
                // The phone is matched exactly, not as a substring.
                if (null!=obj.getOwnerPhone() && !obj.getOwnerPhone().equals("")) {
                    condition +=(parameter.size()>0?" and c.[owner_phone] = ? \n ":" c.[owner_phone] = ? \n ");
                    parameter.add(obj.getOwnerPhone());
                }
                if (obj.getCustomerId()>0) {
                    condition +=(parameter.size()>0?" and c.[customer_id] = ? \n ":" c.[customer_id] = ? \n ");
                    parameter.add(obj.getCustomerId());
                }
                
            }
            // Empty, null or "-1" means every location; otherwise a comma list such as "3,5" is
            // split by the integer_split_table function, and the rooms in those locations are
            // kept.
            if (null!=location_id && !location_id.equals("") && !location_id.equals("-1")) {
                String c1=" r.[location_id] in (select value from "+CommonService.getTableName(company_id,"integer_split_table")+"(?,',')) ";
                condition +=(parameter.size()>0?" and "+c1:c1)+" \n ";
                parameter.add(location_id);
            }
            // Rows are ordered by room type, room, complaint type and newest date. Done complaints
            // (4) measure hours from complain_date to last_process_date, others from complain_date
            // to now. max_processing_hours is the complaint type's freefield2 as an int, with null
            // read as 0. Four language placeholders come first, then the condition's placeholders,
            // then the count statement's.
            String sql = "SET NOCOUNT ON ; \n"
                    + " set dateformat ymd ; \n"
                    + " select t.* \n"
                    + " from \n"
                    + " ( \n"
                    + "     select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,''),isnull(rm.master_name,''),m.master_data_name asc, c.complain_date desc ) as stt, \n"
                    + "\t\tisnull(c.room_id,0) as room_id,\n"
                    + "\t\tisnull(rm.master_name,'') as room_name,\n"
                    + "\t\tisnull(r.room_type_id,0) as  room_type_id,\n"
                    + "\t\tisnull(rmt.master_name,'') as room_type_name,\n"
                    + "\t\tc.owner_complain_id, \n"
                    + "\t\tc.customer_id, \n"
                    + "\t\tisnull(c.customer_name,'') as customer_name, \n"
                    + "\t\tc.owner_id, \n"
                    + "\t\tisnull(c.owner_name,c.customer_name) as owner_name, \n"
                    + "\t\tisnull(c.owner_phone,'') as owner_phone, \n"
                    + "\t\tisnull(c.owner_email,'') as owner_email,\t\t\n"
                    + "\t\tr.code as room_code, \n"
                    + "\t\tc.branch_id,  \n"
                    + "\t\tcast(c.star_rate as decimal(18,1)) as star_rate, \n"
                    + "\t\tc.[subject], \n"
                    + "\t\tc.complain, \n"
                    + "\t\tc.complain_date, \n"
                    + "\t\tc.last_process_date, \n"
                    + "\t\tDATEDIFF \n"
                    + "          (   Hour,c.complain_date, \n"
                    + "              case when c.is_approved = "+String.valueOf(4)+" then c.last_process_date else '"+current_date+"' end \n"
                    + "          ) as hours, \n"
                    + "          CONVERT(int,isnull(m.[freefield2],'0')) as max_processing_hours, \n"
                    + " \t\tc.is_show_listing, \n"
                    + "\t\tc.is_approved, \n"
                    + "\t\tc.approved_by, \n"
                    + "\t\tisnull(u.full_name,'') as approved_by_name, \n"
                    + "\t\tisnull(u.phone,'') as approved_by_phone, \n"
                    + "\t\tisnull(u.email_address,'') as approved_by_email, \n"
                    + "\t\tisnull(c.position,'') position, \n"
                    + "\t\tc.complain_type_id, \n"
                    + "\t\tm.master_data_name as complain_type_name, \n"
                    + "          c.assign_department_id, \n"
                    + " \t\tdept.master_name as assign_department_name, \n"
                    + " \t\tisnull(com.company_name,'') as branch_name, \n"
                    + "\t\tc.created_by_id, \n"
                    + "\t\tc.created_by_name, \n"
                    + "         c.internal_department_id, \n"
                    + "          c.source_id, \n"
                    + "          c.request_type_id, \n"
                    + "          c.image_path \n"
                    + "      from "+CommonService.getTableName(company_id,"owner_complain")+" as c \n"
                    + "      left join "+CommonService.getTableName(company_id,"master_multi_language")+" as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join "+CommonService.getTableName(company_id,"rooms")+" as r on r.room_id = c.room_id \n"
                    + "     left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "     left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rmt on r.room_type_id = rmt.master_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
                    + "     left join "+CommonService.getTableName(company_id,"company")+" as com on com.company_id = c.branch_id \n"
                    + "     left join "+CommonService.getTableName(company_id,"master_data")+" as m on m.master_data_id = c.complain_type_id  and m.language_id = ? \n"
                    + "     left join "+CommonService.getTableName(company_id,"users")+" as u on u.users_id = c.approved_by \n" + (condition.equals("") ? " " : "     where " + condition) + " \n  ) as t \n"
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  SELECT CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  total_pages ,COUNT(c.complain_date) as total_rows \n"
                    + " FROM "+CommonService.getTableName(company_id,"owner_complain")+" as c \n"
                    + "  left join "+CommonService.getTableName(company_id,"rooms")+" as r on r.room_id = c.room_id  \n "
                    + (condition.equals("") ? " " : " where " + condition) + " \n ";
            
            // Opened after the SQL text is complete, so a parse error in the page values never
            // takes a connection.
            connection = SQLConnFactory.getConnection(company_id);
            // Without a connection uid stays -1.
            if (connection!=null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                // language_id for the dept, rm, rmt and m joins
                cs.setString(count++,language_id);
                // Language ids fill the dept, rm, rmt and m joins, which come before the WHERE in
                // the text.
                cs.setString(count++,language_id);
                cs.setString(count++,language_id);
                cs.setString(count++,language_id);
                // The filter values are bound twice: once for the page WHERE and once for the
                // count WHERE.
                if(parameter.size()>0)
                {
                    for (int i=0;i<parameter.size();i++) {
                        String v = parameter.get(i).toString();
                        cs.setString(count++,v);
                    }
                    for (int i=0;i<parameter.size();i++) {
                        String v = parameter.get(i).toString();
                        cs.setString(count++,v);
                    }
                }

                // Page complaint ids, for the reply lookup.
                ArrayList owner_complain_list_id = new ArrayList();
                boolean results = cs.execute();
                if (results) {//this is query, not update or insert
                    rs = cs.getResultSet();
                    // One object per page row.
                    while (rs.next()) {
                        OwnerComplain ownercomplain = new OwnerComplain();
                        Long owner_complain_id=rs.getLong("owner_complain_id");
                        ownercomplain.setOwnerComplainId(owner_complain_id);
                        ownercomplain.setCustomerId(rs.getLong("customer_id"));
                        ownercomplain.setCustomerName(rs.getString("customer_name"));
                        ownercomplain.setOwnerId(rs.getLong("owner_id"));
                        ownercomplain.setOwnerName(rs.getString("owner_name"));
                        ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                        ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                        ownercomplain.setRoomId(rs.getLong("room_id"));
                        ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                        ownercomplain.setRoomName(rs.getString("room_name"));
                        ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                        ownercomplain.setRoomCode(rs.getString("room_code"));
                        ownercomplain.setBranchId(rs.getLong("branch_id"));
                        ownercomplain.setStarRate(rs.getDouble("star_rate"));
                        ownercomplain.setSubject(rs.getString("subject"));
                        ownercomplain.setComplain(rs.getString("complain"));
                        ownercomplain.setComplainDate(rs.getString("complain_date"));
                        ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                        ownercomplain.setHours(rs.getInt("hours"));
                        // The limit comes back as a double, although the SQL converts it to an
                        // int.
                        ownercomplain.setMaxProcessingHours(rs.getDouble("max_processing_hours"));
                        // Remaining time is the limit minus elapsed hours, clamped at zero: limit
                        // 48 and 30 hours give 18, while 50 hours give 0.
                        if(ownercomplain.getMaxProcessingHours()>ownercomplain.getHours())
                            ownercomplain.setRemainProcessingHours(ownercomplain.getMaxProcessingHours()-ownercomplain.getHours());
                        else
                            ownercomplain.setRemainProcessingHours(0);
                        ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                        ownercomplain.setIsApproved(rs.getInt("is_approved"));
                        ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                        ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
                        ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
                        ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
                        ownercomplain.setPosition(rs.getInt("position"));
                        ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                        ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
                        ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                        ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
                        ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                        ownercomplain.setCreatedByName(rs.getString("created_by_name"));
                        ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                        ownercomplain.setSourceId(rs.getInt("source_id"));
                        ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                        ownercomplain.setImagePath(rs.getString("image_path"));
                        // The id is recorded for the batched reply query.
                        owner_complain_list_id.add(owner_complain_id);
                        list.add(ownercomplain);

                    }
                   
                    // Moves to the totals statement; the previous result set is closed by this
                    // call.
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        // A single totals row, copied into page.
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }

                    
                }
                // Success is recorded before the reply fetch.
                uid = 1;
                // Released before the reply model runs its own query.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                // Replies are fetched only when the page has complaints.
                if(owner_complain_list_id.size()>0)
                {
                    List<OwnerComplainReply> reply_list = new ArrayList<>();
                    OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
                    // One call fetches the replies of every complaint on the page.
                    int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id, getListCustomerId(owner_complain_list_id), "-1",reply_list);
                    if(uid_temp > 0)
                    {
                        // Nested grouping: each complaint collects the replies whose complaint id
                        // equals its own.
                        for (int i = 0; i < list.size(); i++) {
                            Long owner_complain_id = list.get(i).getOwnerComplainId();
                            List<OwnerComplainReply> reply_list_temp = new ArrayList<>();
                            for (int j = 0;j < reply_list.size();j++) {
                                if (owner_complain_id.longValue()==reply_list.get(j).getOwnerComplainId()) {
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }
                            if(reply_list_temp.size()>0)
                            {
                                list.get(i).setOwnerComplainReplyList(reply_list_temp);
                            }
                        }
                    }
                }
                // The method reports success after the replies are attached.
                uid=1;
            }
        } 
        catch (SQLException ex) {
            // Logged; the finally block runs before the return.
            logger.error("OwnerComplainModelSQL.selectAllReport : " + ex.getMessage(), ex);
            return uid;
        } 
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

	
	
	/**
	 * Returns one page of complaints that are not done and whose hours since complain_date exceed
	 * their type's limit, with totals and replies attached. The filters are the same as in
	 * selectAllReport. Returns 1 when the queries ran and -1 on SQLException or when no connection
	 * is available.
	 */
	@Override
	public int selectAllEceedingProcessingTimeReport(String company_id, String language_id, OwnerComplain obj, String location_id, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Page window: index 1 and size 10 give Lower 0 and Upper 11, for rows 1 to 10.
			int Lower =  (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);					
			int Upper = ( Integer.parseInt(page_index) * Integer.parseInt(page_size) +1);
			
			// Used both as a bound parameter in the overdue test and as a literal in the hours
			// column.
			String current_date = CommonService.getCurrentDate();
			
			String condition = "";
			ArrayList parameter = new ArrayList();
			
			// These filters behave as in selectAllReport.
			if(obj != null ){
				// The rooms alias r is used, so the count statement joins rooms too.
				if(obj.getRoomId() > 0){
					condition = condition + (parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
					parameter.add(obj.getRoomId());
				}
				if(obj.getRoomTypeId() > 0){
					condition = condition + (parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
					parameter.add(obj.getRoomTypeId());
				}
				if(obj.getRequestTypeId() > 0){
					condition = condition + (parameter.size() > 0 ? " and c.request_type_id = ? \n " : " c.request_type_id = ? \n ");
					parameter.add(obj.getRequestTypeId());
				}
				// Substring match on the subject.
				if(obj.getSubject() != null && !obj.getSubject().equals("")){
					condition = condition + (parameter.size() > 0 ?  " and c.[subject] like ? \n " : " c.[subject] like ? \n ");
					parameter.add("%" + obj.getSubject() + "%");
				}
				if(obj.getComplain() != null && !obj.getComplain().equals("")){
					condition = condition + (parameter.size() > 0 ?  " and c.[complain] like ? \n " : " c.[complain] like ? \n ");
					parameter.add("%" + obj.getComplain() + "%");
				}
				if(obj.getComplainTypeId() != null && ! obj.getComplainTypeId().equals("")){
					condition = condition + (parameter.size() > 0 ?  " and c.[complain_type_id] = ? \n " : " c.[complain_type_id] = ? \n ");
					parameter.add(obj.getComplainTypeId());
				}
				if(obj.getComplainDate()  != null && !obj.getComplainDate().equals("")){
					condition = condition + (parameter.size() > 0 ?  " and c.[complain_date] >= ? \n " : " c.[complain_date] >= ? \n ");
					parameter.add(obj.getComplainDate());
				}
				// The end date covers its whole day.
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
					condition = condition + (parameter.size() > 0 ?  " and c.[complain_date] <= ? \n " : " c.[complain_date] <= ? \n " );
					parameter.add( obj.getToDate() + " 23:59:59.999"  );
				}
				if(obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")){
					condition = condition + (parameter.size() > 0 ?  " and c.[owner_phone] = ? \n " : " c.[owner_phone] = ? \n ");
					parameter.add(obj.getOwnerPhone());
				}
				if(obj.getCustomerId() > 0 ){
					condition = condition + (parameter.size() > 0 ?  " and c.[customer_id] = ? \n " : " c.[customer_id] = ? \n ");
					parameter.add(obj.getCustomerId());
				}
			}
			// Always added, so the condition is never empty and the parameter list has at least
			// this value and the time test below.
			condition = condition + (parameter.size() > 0 ? " and c.[is_approved] <> ? \n " : " c.[is_approved] <> ? \n "  );
			// The value 4 excludes done complaints.
			parameter.add(4);
			
			// Keeps complaints whose elapsed hour boundaries exceed the type limit: filed 30
			// boundaries ago with freefield2 "24" is included, 20 is not. A missing limit counts
			// as 0, so any complaint past one hour boundary qualifies.
			condition = condition + (parameter.size() > 0 ? " and DATEDIFF (Hour,c.complain_date,?) > CONVERT(int,isnull(m.[freefield2],'0')) \n " : " DATEDIFF (Hour,c.complain_date,?) > CONVERT(int,isnull(m.[freefield2],'0')) \n "  );
			// Now is bound as a string and parsed under dateformat ymd.
			parameter.add(current_date);
			
			// The location list is split on commas, and "-1" means every location.
			if(location_id != null && ! location_id.equals("") && ! location_id.equals("-1") ){
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition = condition + (parameter.size() > 0 ? " and " + c1 : c1 ) + " \n ";
				parameter.add(location_id);
			}
					
			// The count statement joins master_data because the overdue test refers to m; that
			// join carries its own language placeholder, which sits between the two runs of
			// condition values.
			String sql = "SET NOCOUNT ON ; \n set dateformat ymd ; \n select t.* \n from \n ( \n     select \n          ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,''),isnull(rm.master_name,''),m.master_data_name asc, c.complain_date desc ) as stt, \n"+
						"\t\tisnull(c.room_id,0) as room_id,\n" + 
						"\t\tisnull(rm.master_name,'') as room_name,\n" + 
						"\t\tisnull(r.room_type_id,0) as  room_type_id,\n" + 
						"\t\tisnull(rmt.master_name,'') as room_type_name,\n" + 
						"\t\tc.owner_complain_id, \n" +
						"\t\tc.customer_id, \n" +
						"\t\tisnull(c.customer_name,'') as customer_name, \n" +
						"\t\tc.owner_id, \n" +
						"\t\tisnull(c.owner_name,c.customer_name) as owner_name, \n" +
						"\t\tisnull(c.owner_phone,'') as owner_phone, \n" +
						"\t\tisnull(c.owner_email,'') as owner_email,\t\t\n" +
						"\t\tr.code as room_code, \n" +
						"\t\tc.branch_id,  \n" +
						"\t\tcast(c.star_rate as decimal(18,1)) as star_rate, \n" +
						"\t\tc.[subject], \n" +
						"\t\tc.complain, \n" +
						"\t\tc.complain_date, \n" +
						"\t\tc.last_process_date, \n" +
						"\t\tDATEDIFF \n" +
						"          (   Hour,c.complain_date, \n" +
						"              case when c.is_approved = " + String.valueOf(4) + " then c.last_process_date else '" + current_date + "' end \n" + 
						"          ) as hours, \n" +
						"          CONVERT(int,isnull(m.[freefield2],'0')) as max_processing_hours, \n" +
						" \t\tc.is_show_listing, \n" +
						"\t\tc.is_approved, \n" +
						"\t\tc.approved_by, \n" +
						"\t\tisnull(u.full_name,'') as approved_by_name, \n" +
						"\t\tisnull(u.phone,'') as approved_by_phone, \n" +
						"\t\tisnull(u.email_address,'') as approved_by_email, \n" +
						"\t\tisnull(c.position,'') position, \n" +
						"\t\tc.complain_type_id, \n" +
						"\t\tm.master_data_name as complain_type_name, \n" +
			            "         c.assign_department_id, \n" +
						"\t\tdept.master_name as assign_department_name, \n" +
						" \t\tisnull(com.company_name,'') as branch_name, \n" +
						"\t\tc.created_by_id, \n" +
						"\t\tc.created_by_name, \n" +
			            "         c.internal_department_id, \n" +
			            "          c.source_id, \n" +
			            "          c.request_type_id, \n" +
			            "          c.image_path \n" +
			            "      from " + CommonService.getTableName(company_id, "owner_complain") + " as c \n" +
			            "     left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n" +
			            "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n" +
						"     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
						"     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on r.room_type_id = rmt.master_id and rmt.master_table = 'room_types' and rmt.language_id = ?\n" +
						"     left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id \n" +
						"     left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.language_id = ? \n" +
						"     left join " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = c.approved_by \n" +
						(condition.equals("") ? " " : "     where " + condition) + " \n  ) as t \n" +
						" where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n  " +
						"SELECT CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  total_pages ,COUNT(c.complain_date) as total_rows \n" +
						" FROM " + CommonService.getTableName(company_id, "owner_complain") + " as c\n" +
						" left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id  \n" +
						"  left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.language_id = ? \n" +
						(condition.equals("") ? " " : " where " + condition) + " \n ";
						
			// Opened only after the SQL text is complete.
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){
				cs = connection.prepareStatement(sql);
				// The placeholder counter runs across both statements of the batch.
				int count = 1;
				// language_id of the dept, rm, rmt and m joins in the page query
				cs.setString((count++), language_id);
				cs.setString((count++), language_id);
				cs.setString((count++), language_id);
				cs.setString((count++), language_id);
				// Always true here, because the state and time tests are always present.
				if (parameter.size() > 0) {
					// Condition values for the page statement.
					for (int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();
						cs.setString((count++), v);
					}
					// language_id of the m join in the count query
					cs.setString((count++), language_id);
					// The same values again for the count statement, after the language id of its
					// m join.
					for (int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();
						cs.setString((count++), v);
					}
				}
				
				// Ids of the page complaints for the reply fetch.
				ArrayList owner_complain_list_id = new ArrayList();
				
				// NOCOUNT makes the page select the first result.
				boolean results = cs.execute();						
				if (results) {
					rs = cs.getResultSet();
					while (rs.next()) {
						OwnerComplain ownercomplain = new OwnerComplain();
						Long owner_complain_id =  rs.getLong("owner_complain_id");
						ownercomplain.setOwnerComplainId(owner_complain_id);
						ownercomplain.setCustomerId(rs.getLong("customer_id"));
						ownercomplain.setCustomerName(rs.getString("customer_name"));
						ownercomplain.setOwnerId(rs.getLong("owner_id"));
						ownercomplain.setOwnerName(rs.getString("owner_name"));
						ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
						ownercomplain.setOwnerEmail(rs.getString("owner_email"));
						ownercomplain.setRoomId(rs.getLong("room_id"));
						ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
						ownercomplain.setRoomName(rs.getString("room_name"));
						ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
						ownercomplain.setRoomCode(rs.getString("room_code"));
						ownercomplain.setBranchId(rs.getLong("branch_id"));
						ownercomplain.setStarRate(rs.getDouble("star_rate"));
						ownercomplain.setSubject(rs.getString("subject"));
						ownercomplain.setComplain(rs.getString("complain"));
						ownercomplain.setComplainDate(rs.getString("complain_date"));
						ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
						// Elapsed hours: from filing to last processing for done rows, to now
						// otherwise; this filter excludes done rows, so the value runs to now.
						ownercomplain.setHours(rs.getInt("hours"));
						ownercomplain.setMaxProcessingHours(rs.getDouble("max_processing_hours"));
						// Remaining time is clamped at zero, so overdue rows, which are the only
						// rows here, normally show 0.
						if( ownercomplain.getMaxProcessingHours() > ownercomplain.getHours() ) {
							ownercomplain.setRemainProcessingHours(ownercomplain.getMaxProcessingHours() - ownercomplain.getHours());
						}else {
							ownercomplain.setRemainProcessingHours(0.0);
						}
						ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
						ownercomplain.setIsApproved(rs.getInt("is_approved"));
						ownercomplain.setApprovedBy(rs.getLong("approved_by"));
						ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
						ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
						ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
						ownercomplain.setPosition(rs.getInt("position"));
						ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
						ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
						ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
						ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
						ownercomplain.setCreatedById(rs.getInt("created_by_id"));
						ownercomplain.setCreatedByName(rs.getString("created_by_name"));
						ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
						ownercomplain.setSourceId(rs.getInt("source_id"));
						ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
						ownercomplain.setImagePath(rs.getString("image_path"));
						// Recorded for the reply lookup.
						owner_complain_list_id.add(owner_complain_id);
						list.add(ownercomplain);
					}
					
					// get total page
					results = cs.getMoreResults();
					if (results) {
						rs = cs.getResultSet();
						while (rs.next()) {
							// A single row holds the page count and row count.
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}		
				// Success is set before the reply fetch and again after it.
				uid = 1;
				// Released before the reply model queries.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
				if(  owner_complain_list_id.size() > 0  ) {		
					List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
					OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
					
					// All page ids are sent in one comma list.
					int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, getListCustomerId(owner_complain_list_id), "-1", reply_list);
					if(  uid_temp > 0 ) {
						
						// Groups the replies by complaint id; a complaint without replies is left
						// unchanged.
						for(int i=0; i < list.size(); i++ ) {
							Long owner_complain_id  = list.get(i).getOwnerComplainId();
							List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
							for(int j =0; j < reply_list.size(); j++ ) {
								if( owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId() ) {
									reply_list_temp.add(reply_list.get(j));
								}
							}
							if( reply_list_temp.size() > 0 ) {
								list.get(i).setOwnerComplainReplyList(reply_list_temp);
							}
						}
					}
				}				
				// The return code does not depend on the reply fetch.
				uid = 1;
			}
		} catch (SQLException ex) {
			// The SQL error is logged and -1 returned after the finally block runs.
			logger.error("OwnerComplainModelSQL.selectAllEceedingProcessingTimeReport : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	
	/**
	 * Returns one page of complaints that are not done, whether or not they are overdue, with
	 * remaining processing hours, totals and replies. It has the same filter set as the other
	 * reports. Returns 1 when the queries ran and -1 on SQLException or when no connection is
	 * available.
	 */
	@Override
	public int selectAllPendingProcessingReport(String company_id, String language_id,OwnerComplain obj, String location_id, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page){
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try{
			// Page window, exclusive on both ends: index 4 and size 5 give rows 16 to 20.
			int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
	        int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size))+1;
	        
	        // The hours of not-done rows are measured to this instant.
	        String current_date = CommonService.getCurrentDate();
	        
	        String condition = "";
			ArrayList parameter = new ArrayList();
			
			if (obj != null) {
				// Room and room type filters use the rooms alias.
				if(obj.getRoomId() > 0){
					condition += parameter.size() > 0 ? " and r.room_id = ? \n ": " r.room_id = ? \n ";
					parameter.add(obj.getRoomId());
				}
				
				if(obj.getRoomTypeId() > 0){
					condition += parameter.size() > 0 ? " and r.room_type_id = ? \n ": " r.room_type_id = ? \n ";
					parameter.add(obj.getRoomTypeId());
				}
				
				if(obj.getRequestTypeId() > 0){
					condition += parameter.size() > 0 ? " and c.request_type_id = ? \n ": " c.request_type_id = ? \n ";
					parameter.add(obj.getRequestTypeId());
				}
				
				// Substring match on the subject.
				if (obj.getSubject() != null && !obj.getSubject().equals("")) {
					condition += parameter.size() > 0 ? " and c.[subject] like ? \n ": " c.[subject] like ? \n ";
					parameter.add("%" + obj.getSubject() + "%");
				}
				
				if (obj.getComplain() != null && !obj.getComplain().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain] like ? \n ": " c.[complain] like ? \n ";
					parameter.add("%" + obj.getComplain() + "%");
				}
				
				if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_type_id] = ? \n ": " c.[complain_type_id] = ? \n ";
					parameter.add(obj.getComplainTypeId());
				}
				
				if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] >= ? \n ": " c.[complain_date] >= ? \n ";
					parameter.add(obj.getComplainDate());
				}
				
				// The end date covers its whole day.
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] <= ? \n ": " c.[complain_date] <= ? \n ";
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				
				// The owner phone must match exactly.
				if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
					condition += parameter.size() > 0 ? " and c.[owner_phone] = ? \n ": " c.[owner_phone] = ? \n ";
					parameter.add(obj.getOwnerPhone());
				}
				
				if (obj.getCustomerId() > 0) {
					condition += parameter.size() > 0 ? " and c.[customer_id] = ? \n ": " c.[customer_id] = ? \n ";
					parameter.add(obj.getCustomerId());
				}
			}
			
			// Always added, so the condition and the parameter list are never empty.
			condition += parameter.size() > 0 ? " and c.[is_approved] <> ? \n ": " c.[is_approved] <> ? \n ";
			// The value 4 excludes done complaints.
			parameter.add(4);
			
			// Location filter on rooms, taken from a comma list; "-1" disables it.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				String c1 = " r.[location_id] in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ";

				condition += parameter.size() > 0 ? " and "+ c1 + " \n " : c1 + " \n ";
				parameter.add(location_id);
			}
			
			
			// Unlike the overdue report, the count statement joins master_data with the fixed
			// language 'vi' and no placeholder, so no language value is bound between the two runs
			// of condition values. The totals count owner_complain_id.
			String sql = "SET NOCOUNT ON ; \n"
					+ " set dateformat ymd ; \n"
					+ " select t.* \n"
					+ " from \n"
					+ " ( \n"
					+ "     select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,''),isnull(rm.master_name,''),m.master_data_name asc, c.complain_date desc ) as stt, \n"
					+ "\t\tisnull(c.room_id,0) as room_id,\n"
					+ "\t\tisnull(rm.master_name,'') as room_name,\n"
					+ "\t\tisnull(r.room_type_id,0) as  room_type_id,\n"
					+ "\t\tisnull(rmt.master_name,'') as room_type_name,\n"
					+ "\t\tc.owner_complain_id, \n"
					+ "\t\tc.customer_id, \n"
					+ "\t\tisnull(c.customer_name,'') as customer_name, \n"
					+ "\t\tc.owner_id, \n"
					+ "\t\tisnull(c.owner_name,c.customer_name) as owner_name, \n"
					+ "\t\tisnull(c.owner_phone,'') as owner_phone, \n"
					+ "\t\tisnull(c.owner_email,'') as owner_email,\t\t\n"
					+ "\t\tr.code as room_code, \n"
					+ "\t\tc.branch_id,  \n"
					+ "\t\tcast(c.star_rate as decimal(18,1)) as star_rate, \n"
					+ "\t\tc.[subject], \n"
					+ "\t\tc.complain, \n"
					+ "\t\tc.complain_date, \n"
					+ "\t\tc.last_process_date, \n"
					+ "\t\tDATEDIFF \n"
					+ "          (   Hour,c.complain_date, \n"
					+ "              case when c.is_approved = "+ String.valueOf(4) + " then c.last_process_date else '"+ current_date +"' end \n"
					+ "          ) as hours, \n"
					+ "          CONVERT(int,isnull(m.[freefield2],'0')) as max_processing_hours, \n"
					+ " \t\tc.is_show_listing, \n"
					+ "\t\tc.is_approved, \n"
					+ "\t\tc.approved_by, \n"
					+ "\t\tisnull(u.full_name,'') as approved_by_name, \n"
					+ "\t\tisnull(u.phone,'') as approved_by_phone, \n"
					+ "\t\tisnull(u.email_address,'') as approved_by_email, \n"
					+ "\t\tisnull(c.position,'') position, \n"
					+ "\t\tc.complain_type_id, \n"
					+ "\t\tm.master_data_name as complain_type_name, \n"
					+ "         c.assign_department_id, \n"
					+ " \t\tdept.master_name as assign_department_name, \n"
					+ " \t\tisnull(com.company_name,'') as branch_name, \n"
					+ "\t\tc.created_by_id, \n"
					+ "\t\tc.created_by_name, \n"
					+ "         c.internal_department_id, \n"
					+ "          c.source_id, \n"
					+ "          c.request_type_id, \n"
					+ "          c.image_path \n"
					+ "      from "+ CommonService.getTableName(company_id, "owner_complain") +" as c \n"
					+ "     left join "+ CommonService.getTableName(company_id, "master_multi_language") +" as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
					+ "      left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n"
                    + "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on r.room_type_id = rmt.master_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
                    + "     left join "+ CommonService.getTableName(company_id, "company") +" as com on com.company_id = c.branch_id \n"
	                + "     left join "+ CommonService.getTableName(company_id, "master_data") +" as m on m.master_data_id = c.complain_type_id  and m.language_id = ? \n"
	                + "     left join "+ CommonService.getTableName(company_id, "users") +" as u on u.users_id = c.approved_by \n"
	                + (condition.equals("") ? " " : "     where "+ condition) + " \n"
                    + "  ) as t \n"
                    + " where  t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper) +"; \n"

                    + "  SELECT " 
                    + "     CEILING(CAST(count(c.owner_complain_id) AS DECIMAL(18,2))/CAST("+ page_size +" AS DECIMAL(18,2))) as  total_pages ,"
                    + "     COUNT(c.owner_complain_id) as total_rows \n"

                    + " FROM "+ CommonService.getTableName(company_id, "owner_complain") +" as c\n"

                    + " left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id  \n"
	                + "  left join "+ CommonService.getTableName(company_id, "master_data") +" as m on m.master_data_id = c.complain_type_id  and m.language_id = 'vi' \n"
                    + (condition.equals("") ? " " : " where "+ condition) + " \n ";
			
			// Opened after the SQL text is built.
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				int count = 1;
				
				//language of the four joins in the first select
				for (int i = 0; i < 4; i++) {
					// The language ids of the dept, rm, rmt and m joins come before the condition.
					cs.setString(count++, language_id);
				}
								
				// Always true here because of the state filter.
				if (parameter.size() > 0) {
					// Page statement values.
					for (int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();
						cs.setString(count++, v);
					}
					
					//Count
					for (int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();
						cs.setString(count++, v);
					}
				}
				
				// Page ids for the reply lookup.
				ArrayList owner_complain_list_id = new ArrayList();
				// The page select comes first because of NOCOUNT.
				boolean results = cs.execute();
		        if ( results ) {
		            rs = cs.getResultSet();
		            while (rs.next()) {
		            	OwnerComplain ownercomplain = new OwnerComplain();
		            
		            	Long owner_complain_id = rs.getLong("owner_complain_id");
		            	ownercomplain.setOwnerComplainId(owner_complain_id);
		            	ownercomplain.setCustomerId(rs.getLong("customer_id"));
		            	ownercomplain.setCustomerName(rs.getString("customer_name"));
		            	ownercomplain.setOwnerId(rs.getLong("owner_id"));
		            	ownercomplain.setOwnerName(rs.getString("owner_name"));
		            	ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
		            	ownercomplain.setOwnerEmail(rs.getString("owner_email"));
		            	
		            	ownercomplain.setRoomId(rs.getLong("room_id"));
		            	ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
		            	ownercomplain.setRoomName(rs.getString("room_name"));
		            	ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
		            	ownercomplain.setRoomCode(rs.getString("room_code"));
		            	ownercomplain.setBranchId(rs.getLong("branch_id"));
		            	ownercomplain.setStarRate(rs.getDouble("star_rate"));
		            	ownercomplain.setSubject(rs.getString("subject"));
		            	ownercomplain.setComplain(rs.getString("complain"));
		            	ownercomplain.setComplainDate(rs.getString("complain_date"));
		            	ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
		            	// Hours from filing to now, because these rows are not done.
		            	ownercomplain.setHours(rs.getInt("hours"));
		            	// The type's processing limit, read as a double.
		            	ownercomplain.setMaxProcessingHours(rs.getDouble("max_processing_hours"));
		            	
		            	//Chỉ khi nào max > hours mới hiển thị
		            	if(ownercomplain.getMaxProcessingHours() > ownercomplain.getHours()){
		            		// Example: a limit of 72 and 20 hours elapsed leaves 52.
		            		ownercomplain.setRemainProcessingHours(ownercomplain.getMaxProcessingHours() - ownercomplain.getHours());		
		            	}else{
		            		ownercomplain.setRemainProcessingHours(0.0);
		            	}
		            	
		            	ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
		            	ownercomplain.setIsApproved(rs.getInt("is_approved"));
		            	ownercomplain.setApprovedBy(rs.getLong("approved_by"));
		            	ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
		            	ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
		            	ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
		            	ownercomplain.setPosition(rs.getInt("position"));
		            	ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
		            	ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
		            	ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
		            	ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
		            	
		            	ownercomplain.setCreatedById(rs.getInt("created_by_id"));
		            	ownercomplain.setCreatedByName(rs.getString("created_by_name"));
		            	ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
		            	ownercomplain.setSourceId(rs.getInt("source_id"));
		            	ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
		            	ownercomplain.setImagePath(rs.getString("image_path"));
		            			
		            	// Recorded for the reply lookup.
		            	owner_complain_list_id.add(owner_complain_id);		            	

		            	list.add(ownercomplain);
		            }
		            
		            // Advances to the totals result and closes the page result set.
		            results = cs.getMoreResults();
		            if ( results ) {
		            	rs = cs.getResultSet();
			            while (rs.next()) {
			            	page.setTotalPage(rs.getInt("total_pages"));
			            	page.setTotalRow(rs.getInt("total_rows"));
			            }
		            }
		        }
		        
		        // Success is set before the replies are loaded.
		        uid = 1;
		        // Released before the reply model opens its own connection.
		        SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
		        
		        if(owner_complain_list_id.size() > 0){
		        	//select all reply by list complain_id
		        	List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
		        	OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
		        	// Every page complaint's replies are fetched in one call.
		        	int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id,this.getListCustomerId(owner_complain_list_id),"-1",reply_list);
		        	
		        	if(uid_temp > 0){
		        		//add list reply to complain
		        		for(int i = 0; i < list.size();i++){
		        			// The key used to pick this complaint's replies from the combined
		        			// list.
		        			Long owner_complain_id = list.get(i).getOwnerComplainId();
		        			
		        			List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
		        			for(int j = 0; j < reply_list.size();j++){
		        				if(owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId()){
		        					reply_list_temp.add(reply_list.get(j));
		        				}
		        			}
		        			
		        			if(reply_list_temp.size() > 0){
		        				list.get(i).setOwnerComplainReplyList(reply_list_temp);
		        			}
		        		}
		        	}
		        }
				
				// The return code is unaffected by the reply step.
				uid = 1;
			}
		}catch(SQLException ex){
			// Logged, and -1 is returned after cleanup.
			logger.error("OwnerComplainModelSQL.selectAllPendingProcessingReport : " + ex.getMessage(), ex);
			return uid;
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}

	/**
	 * SQL data access for owner complaints.
	 */


	@Override
	public int selectAllFinishedProcessingReport(String company_id, String language_id, OwnerComplain obj, String location_id, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page) {
		// Returns a page of done complaints (state 4), with hours from filing to last processing,
		// remaining hours, totals and replies.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Page window: index 2 and size 25 give rows 26 to 50.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is embedded in string literals below, so quotes are doubled
			String safe_language_id = language_id == null ? null : language_id.replace("'", "''");
			
			// Condition and values are built as in the other reports.
			String condition = "";
			ArrayList parameter = new ArrayList();
			if(obj != null) {
				// The rooms alias is used, so the count statement also joins rooms.
				if( obj.getRoomId() > 0) {
					condition += parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n ";
					parameter.add(obj.getRoomId());
				}
				if( obj.getRoomTypeId() > 0) {
					condition += parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ";
					parameter.add(obj.getRoomTypeId());
				}
				if( obj.getRequestTypeId() > 0) {
					condition += parameter.size() > 0 ? " and c.request_type_id = ? \n " : " c.request_type_id = ? \n ";
					parameter.add(obj.getRequestTypeId());
				}
				
				// Substring match on the subject.
				if (obj.getSubject() != null && !obj.getSubject().equals("")) {
					condition += parameter.size() > 0 ? " and c.[subject] like ? \n " : " c.[subject] like ? \n ";
					parameter.add("%" + obj.getSubject()+ "%");
				}
				if (obj.getComplain() != null && !obj.getComplain().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain] like ? \n " : " c.[complain] like ? \n ";
					parameter.add("%" + obj.getComplain() + "%");
				}
				if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_type_id] = ? \n " : " c.[complain_type_id] = ? \n ";
					parameter.add(obj.getComplainTypeId());
				}
				if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] >= ? \n " : " c.[complain_date] >= ? \n ";
					parameter.add(obj.getComplainDate());
				}
				// The end date covers its whole day.
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] <= ? \n " : " c.[complain_date] <= ? \n ";
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				// Exact phone match.
				if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
					condition += parameter.size() > 0 ? " and c.[owner_phone] = ? \n " : " c.[owner_phone] = ? \n ";
					parameter.add(obj.getOwnerPhone());
				}
				if(obj.getCustomerId() > 0) {
					condition += parameter.size() > 0 ? " and c.[customer_id] = ? \n " : " c.[customer_id] = ? \n ";
					parameter.add(obj.getCustomerId());
				}				
			}
			//request đc approved
			condition += parameter.size() > 0 ? " and c.[is_approved] = ? \n " : " c.[is_approved] = ? \n ";
			// The value 4 keeps only done complaints, and it is the parameter that makes the
			// condition non-empty in every call.
			parameter.add(4);

			// Location list from a comma string; "-1" means every location.
			if(location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += parameter.size() > 0 ? " and " + c1 : c1;
				condition += " \n ";
				parameter.add(location_id);
			}

			// The language id is inlined in quotes here, so the binds below hold only the
			// condition values. Hours run from complain_date to last_process_date, because every
			// row is done. The page size is parsed into the count statement, and its master_data
			// join uses the fixed language 'vi'.
			String sql =" SET NOCOUNT ON ; \n set dateformat ymd ; " + "\n"
					+ " select t.* " + "\n"
					+ " from " + "\n"
					+ " ( " + "\n"
					+ "     select  " + "\n"
					+ "          ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,''),isnull(rm.master_name,''),m.master_data_name asc, c.complain_date desc ) as stt,  " + "\n"
					+ "		isnull(c.room_id,0) as room_id," + "\n"
					+ "		isnull(rm.master_name,'') as room_name," + "\n"
					+ "		isnull(r.room_type_id,0) as  room_type_id," + "\n"
					+ "		isnull(rmt.master_name,'') as room_type_name," + "\n"
					+ "		c.owner_complain_id, " + "\n"
					+ "		c.customer_id, " + "\n"
					+ "		isnull(c.customer_name,'') as customer_name, " + "\n"
					+ "		c.owner_id, " + "\n"
					+ "		isnull(c.owner_name,c.customer_name) as owner_name, " + "\n"
					+ "		isnull(c.owner_phone,'') as owner_phone, " + "\n"
					+ "		isnull(c.owner_email,'') as owner_email,	" + "\n"	
					+ "		r.code as room_code, " + "\n"
					+ "		c.branch_id,  " + "\n"
					+ "		cast(c.star_rate as decimal(18,1)) as star_rate, " + "\n"
					+ "		c.[subject], " + "\n"
					+ "		c.complain, " + "\n"
					+ "		c.complain_date, " + "\n"
					+ "		c.last_process_date, " + "\n"
					+ "		DATEDIFF (Hour,c.complain_date,c.last_process_date) as hours, " + "\n"
					+ "         CONVERT(int,isnull(m.[freefield2],'0')) as max_processing_hours, " + "\n"
					+ " 		c.is_show_listing, " + "\n"
					+ "		c.is_approved, " + "\n"
					+ "		c.approved_by, " + "\n"
					+ "		isnull(u.full_name,'') as approved_by_name, " + "\n"
					+ "		isnull(u.phone,'') as approved_by_phone, " + "\n"
					+ "		isnull(u.email_address,'') as approved_by_email, " + "\n"
					+ "		isnull(c.position,'') position, " + "\n"
					+ "		c.complain_type_id, " + "\n"
					+ "		m.master_data_name as complain_type_name, " + "\n"
					+ "          c.assign_department_id, " + "\n"
					+ " 		dept.master_name as assign_department_name, " + "\n"
					+ " 		isnull(com.company_name,'') as branch_name, " + "\n"
					+ "		c.created_by_id, " + "\n"
					+ "		c.created_by_name, " + "\n"
					+ "          c.internal_department_id, " + "\n"
					+ "          c.source_id, " + "\n"
					+ "          c.request_type_id, " + "\n"
					+ "          c.image_path " + "\n"
					+ "      from " + CommonService.getTableName(company_id, "owner_complain") + " as c " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = '" + safe_language_id + "' " + "\n "
					+ "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = '" + safe_language_id + "' " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on r.room_type_id = rmt.master_id and rmt.master_table = 'room_types' and rmt.language_id = '" + safe_language_id + "' " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.language_id = '" + safe_language_id + "' " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = c.approved_by " + "\n"
					+ (condition.equals("") ? " " : "     where " + condition)
					+ " \n "
					+ "  ) as t " + "\n"
					+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
					+ "; " + "\n"
					+ "  SELECT CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + Integer.parseInt(page_size) + " AS DECIMAL(18,2))) as  total_pages ,COUNT(c.complain_date) as total_rows "
					+ " FROM "+CommonService.getTableName(company_id, "owner_complain")+" as c"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id  "+ "\n"
					+ "  left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.language_id = 'vi' " + "\n"
					+ (condition.equals("") ? " " : " where " + condition)
					+ " \n ";

			// Opened only after the text is complete.
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {

				cs = connection.prepareStatement(sql);
				int count = 1;
				// the same parameters are bound once for the page query and once for the count query
				if (parameter.size() > 0) {
					// Condition values for the page statement.
					for ( int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();					
						cs.setString(count++, v);
					}
					// The same values repeated for the count statement.
					for ( int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();					
						cs.setString(count++, v);
					}								
				}
				// Page ids, used for the reply fetch.
				ArrayList owner_complain_list_id = new ArrayList();
				// With NOCOUNT, the page select is the first result.
				boolean results = cs.execute();
				if(results)
				{
					rs = cs.getResultSet();
					while (rs.next()) {
						OwnerComplain ownercomplain = new OwnerComplain();
						Long owner_complain_id = rs.getLong("owner_complain_id");
						ownercomplain.setOwnerComplainId(owner_complain_id);
						ownercomplain.setCustomerId(rs.getLong("customer_id"));
						ownercomplain.setCustomerName(rs.getString("customer_name"));
						ownercomplain.setOwnerId(rs.getLong("owner_id"));
						ownercomplain.setOwnerName(rs.getString("owner_name"));
						ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
						ownercomplain.setOwnerEmail(rs.getString("owner_email"));
						ownercomplain.setRoomId(rs.getLong("room_id"));
						ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
						ownercomplain.setRoomName(rs.getString("room_name"));
						ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
						ownercomplain.setRoomCode(rs.getString("room_code"));
						ownercomplain.setBranchId(rs.getLong("branch_id"));
						ownercomplain.setStarRate(rs.getDouble("star_rate"));
						ownercomplain.setSubject(rs.getString("subject"));
						ownercomplain.setComplain(rs.getString("complain"));
						ownercomplain.setComplainDate(rs.getString("complain_date"));
						ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
						// The time from filing to completion, in whole hour boundaries.
						ownercomplain.setHours(rs.getInt("hours"));
						ownercomplain.setMaxProcessingHours(rs.getDouble("max_processing_hours"));
						// A complaint finished inside its limit keeps the positive difference:
						// limit 24 and 10 hours give 14.
						if (ownercomplain.getMaxProcessingHours() > ownercomplain.getHours()) {
							ownercomplain.setRemainProcessingHours(ownercomplain.getMaxProcessingHours() - ownercomplain.getHours());
						} else {
							ownercomplain.setRemainProcessingHours(0.0);
						}
						ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
						ownercomplain.setIsApproved(rs.getInt("is_approved"));
						ownercomplain.setApprovedBy(rs.getLong("approved_by"));
						ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
						ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
						ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
						ownercomplain.setPosition(rs.getInt("position"));
						ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
						ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
						ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
						ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
						ownercomplain.setCreatedById(rs.getInt("created_by_id"));
						ownercomplain.setCreatedByName(rs.getString("created_by_name"));
						ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
						ownercomplain.setSourceId(rs.getInt("source_id"));
						ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
						ownercomplain.setImagePath(rs.getString("image_path"));
						
						// The id is collected for the reply query.
						owner_complain_list_id.add(owner_complain_id);
						
						list.add(ownercomplain);
					}	
					results = cs.getMoreResults(); //moves to the next result
					if(results)
					{
						rs = cs.getResultSet();						
						while (rs.next()) 
						{
							// The single totals row goes into page.
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}

				// Success is set before the reply fetch.
				uid = 1;
				// Released before the reply model connects.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);

				if(owner_complain_list_id.size() > 0) {
					List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
					OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
					// Replies for all page complaints in one call.
					int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, this.getListCustomerId(owner_complain_list_id), "-1", reply_list);
					if(uid_temp > 0) {
						// Each complaint receives the replies with its own id.
						for (int i = 0; i < list.size(); i++) {
							Long owner_complain_id = list.get(i).getOwnerComplainId();
							List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
							for (int j  = 0; j < reply_list.size(); j++) {
								if (owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId())
									reply_list_temp.add(reply_list.get(j));
							}
							if(reply_list_temp.size() > 0)
								list.get(i).setOwnerComplainReplyList(reply_list_temp);
						}
					}					
				}
				// The return code stays 1 regardless of the reply result.
				uid = 1;
			}
		} catch (SQLException ex) {
			// Logged; uid stays -1, because the assignments to 1 come after the queries.
			logger.error("OwnerComplainModelSQL.selectAllFinishedProcessingReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends, as JSON text, one page of this user's unread 'owner_complain' web notifications,
	 * one row per complaint with localized room names, and writes the totals into page. Every
	 * value is inlined, so the statement has no placeholders. users must be non-null. Returns 1
	 * when the queries ran and -1 on SQLException or when no connection is available.
	 */
	@Override
	public int selectReportNotifycationComplainWeb(String company_id, String language_id, OwnerComplain obj, Users users,PushNotifycationWeb push, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Page window: index 1 and size 20 give rows 1 to 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is embedded in string literals below, so quotes are doubled
			String safe_language_id = language_id == null ? null : language_id.replace("'", "''");

			// Notifications are grouped by notifycation_id, so each complaint appears once however
			// many unread rows exist. The output columns notifycation_id (the complaint id),
			// parent_id 0, users_id and function_id have the shape of a notification row. Ordering
			// is newest complaint first, then room type and room name. Totals count the
			// complaints' non-null last_process_date.
			String sql = " SET NOCOUNT ON ; \n "
					+ " select t.* \n"
					+ " from ( \n"
					+ " select \t\n"
					+ "     ROW_NUMBER() OVER (ORDER BY c.complain_date desc,rt.master_name asc,rm.master_name asc) as stt, \n"
					+ "     w.owner_complain_id,\n"
					+ "     c.[subject] as owner_complain_name, \n"
					+ "     c.room_id,\n"
					+ "     rm.master_name as room_name, \n"
					+ "     r.room_type_id, \n"
					+ "     rt.master_name as room_type_name,\n"
					+ "     c.last_process_date, \n"
					+ "     w.owner_complain_id as notifycation_id,\n"
					+ "     0 as parent_id, \n "
					+ "     " + String.valueOf(users.getUsersId()) + " as users_id, \n"
					+ "     'owner_complain' as function_id \n"
					+ " from "
					+ " (\n"
					+ "     select notifycation_id  as owner_complain_id \n"
					+ "     from " + CommonService.getTableName(company_id,"push_notifycation_web") + " \n"
					+ "     where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain' \n"
					+ "     group by notifycation_id \n"
					+ " )  as w \n"
					+ " left join " + CommonService.getTableName(company_id, "owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id\t\n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + safe_language_id + "' \n"
					+ " left join " + CommonService.getTableName(company_id , "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + safe_language_id + "' \n"
					+ " ) as t "
					+ " where  t.stt > " + Lower + " and t.stt < " + Upper
					+ "; \n"
					+ " SELECT "
					+ "     CEILING(CAST(count(c.last_process_date) AS DECIMAL(18,2))/CAST(" + Integer.parseInt(page_size) + " AS DECIMAL(18,2))) as total_pages,\n "
					+ "     COUNT(c.last_process_date) as total_rows \n"
					+ " FROM ( \n"
					+ "      select notifycation_id as owner_complain_id \n"
					+ "     from " + CommonService.getTableName(company_id, "push_notifycation_web") + " \n"
					+ "     where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain' \n"
					+ "     group by notifycation_id \n"
					+ "	 ) as w \n"
					+ "	left join " + CommonService.getTableName(company_id,"owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id \n "
					+ " ";

			// Opened after the SQL text is built.
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// No binds are needed, because the user id, language and page values are all
				// written into the text.
				boolean results = cs.execute();
				if(results) {
					rs = cs.getResultSet();
					// The page rows go to the caller's StringBuilder through JsonParserUtil,
					// appended after anything it already holds.
					if(rs != null)
						list.append(JsonParserUtil.resultSet2Json(rs));
					// Moves to the totals statement.
					results = cs.getMoreResults(); //moves to the next result
					if(results) {
						rs = cs.getResultSet();
						while (rs.next()) {
							// Page count and row count from the single totals row.
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}
				// Set whenever the statement ran, even with no unread notifications.
				uid = 1;
			}
		} catch (SQLException ex) {
			// Logged, and -1 is returned.
			logger.error("OwnerComplainModelSQL.selectReportNotifycationComplainWeb : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



    /**
     * Appends, as JSON text, one page of this user's unread 'owner_complain_reply' web
     * notifications, one row per complaint and reply pair, and writes the totals into page. The
     * only placeholders are the two language ids. users must be non-null. Returns 1 when the
     * queries ran and -1 on SQLException or when no connection is available.
     */
    @Override
    public int selectReportNotifycationComplainReplyWeb(String company_id, String language_id, OwnerComplain obj, Users users, PushNotifycationWeb push, String page_size, String page_index, StringBuilder list, PagingInfo page) {

        Connection connection = null;

        ResultSet rs = null;

        PreparedStatement cs = null;

        int uid = -1;

        try {
            // Lower is the number of rows before the page.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size));

            // Upper is moved one past the last row so the strict bound below includes it: index 2
            // and size 10 give rows 11 to 20.
            Upper = Upper + 1;

            // Notifications are grouped by parent_id and notifycation_id, which hold the complaint
            // id and the reply id. The output uses the reply comment as the name and its
            // reply_date as last_process_date. notifycation_id carries the reply id and parent_id
            // the complaint id. Totals count non-null reply dates.
            String sql
                    = " SET NOCOUNT ON ; \n"
                    + " select t.* \n"
                    + "  from ( \n"
                    + "  select \t\n"
                    + "      ROW_NUMBER() OVER (ORDER BY c.complain_date desc,rt.master_name asc,rm.master_name asc) as stt, \n"
                    + "     w.owner_complain_id as owner_complain_id,\n"
                    + "     c.[subject] as owner_complain_name, \n"
                    + "     w.owner_complain_reply_id,\n"
                    + "     reply.comment as owner_complain_reply_name,\n"
                    + "     c.room_id,\n"
                    + "     rm.master_name as room_name, \n"
                    + "     r.room_type_id, \n"
                    + "     rt.master_name as room_type_name,\n"
                    + "     reply.reply_date as last_process_date, \n"
                    + "      w.owner_complain_reply_id as notifycation_id, \n"
                    + "       w.owner_complain_id as parent_id ,\n"
                    + "      " + String.valueOf(users.getUsersId()) + " as users_id, \n"
                    + "      'owner_complain_reply' as function_id \n"
                    + "  from (\n"
                    + "     select parent_id as owner_complain_id, notifycation_id  as owner_complain_reply_id \n"
                    + "      from " + CommonService.getTableName(company_id, "push_notifycation_web") + " \n"
                    + "      where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain_reply' \n"
                    + "     group by parent_id,notifycation_id \n"
                    + "  )  as w \n"
                    + "  left join " + CommonService.getTableName(company_id, "owner_complain_reply") + " as reply on reply.owner_complain_reply_id = w.owner_complain_reply_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id\t\n"
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + " ) as t \n"
                    + " where  t.stt > " + Lower + " and t.stt < " + Upper + "; \n"
                    + " SELECT \n"
                    + "     CEILING(CAST(count(reply.reply_date) AS DECIMAL(18,2))/CAST(" + Integer.parseInt(page_size) + " AS DECIMAL(18,2))) as total_pages,\n"
                    + "     COUNT(reply.reply_date) as total_rows \n"
                    + " FROM ( \n"
                    + "      select parent_id as owner_complain_id, notifycation_id  as owner_complain_reply_id \n"
                    + "     from " + CommonService.getTableName(company_id, "push_notifycation_web") + " \n"
                    + "     where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain_reply' \n"
                    + "     group by parent_id,notifycation_id \n"
                    + " \t ) as w \n"
                    + " left join " + CommonService.getTableName(company_id, "owner_complain_reply") + " as reply on reply.owner_complain_reply_id = w.owner_complain_reply_id \n"
                    + " \tleft join " + CommonService.getTableName(company_id, "owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id \n"
                    + "  ";

            // Opened after the text is complete.
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                cs = connection.prepareStatement(sql);
                // language for room names and room type names
                cs.setString(1, language_id);
                // The second placeholder is the room-type join's language.
                cs.setString(2, language_id);
                // With NOCOUNT, the page select is the first result.
                boolean results = cs.execute();

                if (results) {

                    rs = cs.getResultSet();

                    if (rs != null) {
                        // The page is serialized to JSON and appended to the caller's builder.
                        list.append(JsonParserUtil.resultSet2Json(rs));

                    }

                    // The totals statement follows.
                    results = cs.getMoreResults();
                    if (results) {

                        rs = cs.getResultSet();
                        while (rs.next()) {
                            // The single totals row goes into page.
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));

                        }

                    }

                }

                // Set once both statements have run.
                uid = 1;

            }

        } catch (SQLException ex) {

            logger.error("OwnerComplainModelSQL.selectReportNotifycationComplainReplyWeb : " + ex.getMessage(), ex);

            // Returns -1 after logging; the finally block still closes everything.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of complaints filtered by request type, text, type, dates, room, owner
     * phone and customer, with totals, complaint customers' avatars and replies attached. Client
     * replies without an avatar get one from the customer table. Returns 1 when the queries ran
     * and -1 on SQLException or when no connection is available.
     */
    @Override
    public int selectAllByMobilePhone(String company_id, String language_id, OwnerComplain obj, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page) {

        Connection connection = null;

        ResultSet rs = null;

        PreparedStatement cs = null;

        int uid = -1;

        try {

            // The clause text grows in step with sql_parameter, one value per placeholder.
            StringBuilder sql_condition = new StringBuilder();

            ArrayList sql_parameter = new ArrayList();

            if (obj != null) {

                // A request type of 0 or less adds no filter.
                if (obj.getRequestTypeId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());

                    } else {
                        sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }

                // Substring match on the subject.
                if (obj.getSubject() != null && !obj.getSubject().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");

                    } else {
                        sql_condition.append("c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    }

                }

                if (obj.getComplain() != null && !obj.getComplain().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");

                    } else {
                        sql_condition.append("c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");
                    }

                }

                if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());

                    } else {
                        sql_condition.append("c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }

                }

                // The from date is inclusive.
                if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());

                    } else {
                        sql_condition.append("c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    }

                }
                // The end date covers its whole day.
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");

                    } else {
                        sql_condition.append("c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");
                    }

                }

                // Room filter on the complaint's own room_id, so it fits the count statement,
                // which has no joins.
                if (obj.getRoomId() > 0L) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.room_id  = ? ");
                        sql_parameter.add(obj.getRoomId());

                    } else {
                        sql_condition.append("c.room_id = ? ");
                        sql_parameter.add(obj.getRoomId());

                    }

                }

                // The owner phone must match exactly.
                if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.owner_phone = ? ");
                        sql_parameter.add(obj.getOwnerPhone());

                    } else {
                        sql_condition.append(" c.owner_phone = ? ");
                        sql_parameter.add(obj.getOwnerPhone());
                    }

                }

                // Customer filter, skipped for ids of 0 or less.
                if (obj.getCustomerId() > 0L) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.customer_id = ? ");
                        sql_parameter.add(obj.getCustomerId());

                    } else {
                        sql_condition.append(" c.customer_id = ? ");
                        sql_parameter.add(obj.getCustomerId());
                    }
                }

            }

            // No filter leaves the condition empty and omits the WHERE.
            String condition = "";

            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }

            String table = CommonService.getTableName(company_id, "owner_complain");
            // The shared builder pages by complain_date, newest first, under alias c.
            String sql = getSQLSearchCompanyComment(company_id, language_id, table, "c", "complain_date", condition, page_size, page_index);

            // Opened after the SQL text is complete.
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement(sql);

                int count = 1;

                // The condition values are bound for the page statement and then again for the
                // count statement.
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }

                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }

                }

                // Ids of the page's complaints, for the reply lookup.
                ArrayList owner_complain_list_id = new ArrayList();
                // Distinct customer ids, for the avatar lookup.
                ArrayList list_customer_id = new ArrayList();

                boolean results = cs.execute();

                if (results) {

                    rs = cs.getResultSet();

                    while (rs.next()) {

                        OwnerComplain ownercomplain = new OwnerComplain();

                        Long owner_complain_id = rs.getLong("owner_complain_id");

                        // Kept aside so the avatar lookup can be batched.
                        Long customer_id = rs.getLong("customer_id");

                        ownercomplain.setOwnerComplainId(owner_complain_id);
                        ownercomplain.setCustomerId(customer_id);

                        ownercomplain.setCustomerName(rs.getString("customer_name"));
                        ownercomplain.setOwnerId(rs.getLong("owner_id"));
                        ownercomplain.setOwnerName(rs.getString("owner_name"));
                        ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                        ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                        ownercomplain.setRoomCode(rs.getString("room_code"));
                        ownercomplain.setRoomId(rs.getLong("room_id"));
                        ownercomplain.setRoomName(rs.getString("room_name"));
                        ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                        ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                        ownercomplain.setBranchId(rs.getLong("branch_id"));
                        ownercomplain.setStarRate(rs.getDouble("star_rate"));
                        ownercomplain.setSubject(rs.getString("subject"));
                        ownercomplain.setComplain(rs.getString("complain"));
                        ownercomplain.setComplainDate(rs.getString("complain_date"));
                        ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                        ownercomplain.setHours(rs.getInt("hours"));
                        ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                        ownercomplain.setIsApproved(rs.getInt("is_approved"));
                        ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                        ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
                        ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
                        ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
                        ownercomplain.setPosition(rs.getInt("position"));
                        ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                        ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));

                        ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                        
                        ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));

                        ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                        ownercomplain.setCreatedByName(rs.getString("created_by_name"));

                        ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));

                        ownercomplain.setSourceId(rs.getInt("source_id"));
                        ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                        ownercomplain.setImagePath(rs.getString("image_path"));

                        // Icon status on the same scale as elsewhere, with the reply count
                        // counting only for source 0 in state 3.
                        if (ownercomplain.getSourceId() == 0) {

                            ownercomplain.setIconStatus(0);

                            if (ownercomplain.getIsApproved() == 2) {

                                ownercomplain.setIconStatus(25);

                            } else if (ownercomplain.getIsApproved() == 3) {

                                ownercomplain.setIconStatus(25);

                                int number_of_reply = rs.getInt("number_of_reply");

                                if (number_of_reply >= 2) {
                                    ownercomplain.setIconStatus(75);

                                } else if (number_of_reply >= 1) {
                                    ownercomplain.setIconStatus(50);

                                }

                            } else if (ownercomplain.getIsApproved() == 4) {
                                ownercomplain.setIconStatus(100);
                            }

                        } else {
                            ownercomplain.setIconStatus(0);

                            if (ownercomplain.getIsApproved() == 3) {

                                ownercomplain.setIconStatus(50);

                            } else if (ownercomplain.getIsApproved() == 4) {
                                ownercomplain.setIconStatus(100);
                            }

                        }

                        owner_complain_list_id.add(owner_complain_id);

                        // Boxed Long values are compared with equals, so each customer is listed
                        // once.
                        if (!list_customer_id.contains(customer_id)) {
                            list_customer_id.add(customer_id);
                        }

                        list.add(ownercomplain);

                    }

                    // The totals statement is next.
                    results = cs.getMoreResults();
                    if (results) {

                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }

                    }

                }

                // Success is set before the follow-up lookups.
                uid = 1;

                // Released before the customer and reply models open their own connections.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // The complaint customers' avatars are loaded first.
                if (owner_complain_list_id.size() > 0) {

                    List<Customers> list_customer = new ArrayList<>();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();

                    if (customer_model != null) {

                        // The lookup's return code decides whether its results are copied; the
                        // final return is reset to 1 afterwards.
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);

                        if (uid > 0) {

                            if (list_customer.size() > 0) {

                                for (int i = 0; i < list.size(); i++) {

                                    for (int j = 0; j < list_customer.size(); j++) {

                                        // Every complaint whose customer id matches receives that
                                        // customer's avatar.
                                        if (list.get(i).getCustomerId() == list_customer.get(j).getCustomerId()) {
                                            list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }

                                    }

                                }

                            }

                        }

                    }

                }

                // Replies are fetched with the "1" argument, which the list methods for mobile and
                // staff pass and the report methods do not.
                if (owner_complain_list_id.size() > 0) {

                    List<OwnerComplainReply> reply_list = new ArrayList<>();

                    OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
                    int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, getListCustomerId(owner_complain_list_id), "1", reply_list);

                    if (uid_temp > 0) {

                        // The list is reused for the ids of client replies that lack an avatar.
                        list_customer_id = new ArrayList();

                        for (int j = 0; j < reply_list.size(); j++) {

                            OwnerComplainReply obj_complain_reply = reply_list.get(j);

                            // Only client replies (answer_by 0) are checked.
                            if (obj_complain_reply.getAnswerBy() == 0L) {
                                // Only replies whose avatar path is empty are queued.
                                if (obj_complain_reply.getReplyPersonalImagePath().equals("")) {

                                    Long id = obj_complain_reply.getReplyById();

                                    if (!list_customer_id.contains(id)) {
                                        list_customer_id.add(id);

                                    }

                                }

                            }

                        }

                        if (list_customer_id.size() > 0) {

                            List<Customers> list_customer = new ArrayList<>();
                            CustomersModel customer_model = CustomersModelFactory.getDaoSQL();

                            if (customer_model != null) {

                                // A second batched avatar lookup, this time for repliers.
                                uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);

                                if (uid > 0) {

                                    if (list_customer.size() > 0) {

                                        for (int i = 0; i < reply_list.size(); i++) {

                                            for (int j = 0; j < list_customer.size(); j++) {

                                                // The avatar is copied only onto client replies,
                                                // matched by replier id.
                                                if (reply_list.get(i).getAnswerBy() == 0L
                                                        && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {

                                                    reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                        // Replies are grouped under their complaints after the avatars are filled
                        // in.
                        for (int i = 0; i < list.size(); i++) {

                            Long owner_complain_id = list.get(i).getOwnerComplainId();

                            List<OwnerComplainReply> reply_list_temp = new ArrayList<>();

                            for (int j = 0; j < reply_list.size(); j++) {

                                if (owner_complain_id == reply_list.get(j).getOwnerComplainId()) {
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }

                            if (reply_list_temp.size() > 0) {
                                list.get(i).setOwnerComplainReplyList(reply_list_temp);

                            }

                        }

                    }

                }

                // The final return is 1, whatever the two avatar lookups returned.
                uid = 1;

            }

        } catch (SQLException ex) {

            // Logged, and -1 is returned after cleanup.
            logger.error("OwnerComplainModelSQL.selectAllByMobilePhone : " + ex.getMessage(), ex);

            return uid;
        } finally {

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

        }
        return uid;
    }



	/**
	 * Returns one page of complaints with per-user read flags, icon status, customer avatars and
	 * replies, filtered by a wide set of template fields. obj and users must be non-null: obj
	 * supplies the DATEDIFF date and users the id written into the SQL. Returns 1 when the queries
	 * ran and -1 on SQLException or when no connection is available.
	 */
	@Override
	public int selectAllOwnerComplain(String company_id, String language_id, OwnerComplain obj, Users users, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		// Computed before the try, so non-numeric page values throw to the caller without the log
		// line.
		int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
		int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
		try {
			StringBuilder sql_condition = new StringBuilder();
			ArrayList sql_parameter = new ArrayList();

			if (obj != null) {

				if (obj.getRequestTypeId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.request_type_id = ? ");
						sql_parameter.add(obj.getRequestTypeId());
					} else {
						sql_condition.append(" c.request_type_id = ? ");
						sql_parameter.add(obj.getRequestTypeId());
					}
				}

				// Department filter on the assigned department.
				if (obj.getAssignDepartmentId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.assign_department_id = ? ");
						sql_parameter.add(obj.getAssignDepartmentId());
					} else {
						sql_condition.append(" c.assign_department_id = ? ");
						sql_parameter.add(obj.getAssignDepartmentId());
					}
				}
				
				// A positive id narrows the page to that one complaint.
				if (obj.getOwnerComplainId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_complain_id = ? ");
						sql_parameter.add(obj.getOwnerComplainId());
					} else {
						sql_condition.append(" c.owner_complain_id = ? ");
						sql_parameter.add(obj.getOwnerComplainId());
					}
				}
				
				// Substring match on the subject.
				if (obj.getSubject() != null && !obj.getSubject().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.subject like ? ");
						sql_parameter.add("%" + obj.getSubject() + "%");
					} else {
						sql_condition.append("c.subject like ? ");
						sql_parameter.add("%" + obj.getSubject() + "%");
					}
				}
				
				if (obj.getComplain() != null && !obj.getComplain().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.complain like ? ");
						sql_parameter.add("%" + obj.getComplain() + "%");
					} else {
						sql_condition.append("c.complain like ? ");
						sql_parameter.add("%" + obj.getComplain() + "%");
					}
				}
				
				if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.complain_type_id = ? ");
						sql_parameter.add(obj.getComplainTypeId());
					} else {
						sql_condition.append("c.complain_type_id = ? ");
						sql_parameter.add(obj.getComplainTypeId());
					}
				}
				
				if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.complain_date >= ? ");
						sql_parameter.add(obj.getComplainDate());
					} else {
						sql_condition.append("c.complain_date >= ? ");
						sql_parameter.add(obj.getComplainDate());
					}
				}
				
				// The end date covers its whole day.
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.complain_date <= ? ");
						sql_parameter.add(obj.getToDate() + " 23:59:59.999");
					} else {
						sql_condition.append("c.complain_date <= ? ");
						sql_parameter.add(obj.getToDate() + " 23:59:59.999");
					}
				}
				
				// A positive value filters on is_show_listing, and 0 adds no filter.
				if (obj.getIsShowListing() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.is_show_listing  = ? ");
						sql_parameter.add(obj.getIsShowListing());
					} else {
						sql_condition.append("c.is_show_listing = ? ");
						sql_parameter.add(obj.getIsShowListing());
					}
				}
				
				// 0 is a real state filter here; only a negative value such as -1 skips it, unlike
				// the other list methods, which skip 0.
				if (obj.getIsApproved() >= 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.is_approved  = ? ");
						sql_parameter.add(obj.getIsApproved());
					} else {
						sql_condition.append("c.is_approved = ? ");
						sql_parameter.add(obj.getIsApproved());
					}
				}
				
				// approved_by 0 is also a real filter; a negative value skips it.
				if (obj.getApprovedBy() >= 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.approved_by  = ? ");
						sql_parameter.add(obj.getApprovedBy());
					} else {
						sql_condition.append("c.approved_by = ? ");
						sql_parameter.add(obj.getApprovedBy());
					}
				}
				
				if (obj.getOwnerId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_id  = ? ");
						sql_parameter.add(obj.getOwnerId());
					} else {
						sql_condition.append("c.owner_id = ? ");
						sql_parameter.add(obj.getOwnerId());
					}
				}
				
				// Substring match on the owner name.
				if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_name like ? ");
						sql_parameter.add("%" + obj.getOwnerName() + "%");
					} else {
						sql_condition.append("c.owner_name like ? ");
						sql_parameter.add("%" + obj.getOwnerName() + "%");
					}
				}
				
				// The phone is matched as a substring here, unlike the exact match in the report
				// methods.
				if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_phone like ? ");
						sql_parameter.add("%" + obj.getOwnerPhone() + "%");
					} else {
						sql_condition.append("c.owner_phone like ? ");
						sql_parameter.add("%" + obj.getOwnerPhone() + "%");
					}
				}
				
				if (obj.getRoomId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.room_id  = ? ");
						sql_parameter.add(obj.getRoomId());
					} else {
						sql_condition.append("c.room_id = ? ");
						sql_parameter.add(obj.getRoomId());
					}
				}
				
				// Substring match on the complaint's room code.
				if (obj.getRoomCode() != null && !obj.getRoomCode().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.room_code like ? ");
						sql_parameter.add("%" + obj.getRoomCode() + "%");
					} else {
						sql_condition.append("c.room_code like ? ");
						sql_parameter.add("%" + obj.getRoomCode() + "%");
					}
				}
				
			}

			// When no template value applied, the page runs without a WHERE.
			String condition = "";
			if (sql_parameter.size() > 0) {
				condition = sql_condition.toString();
			}

			// s is the user's status row for the complaint (reply id 0). s1 is the newest reply
			// with no status row for the user, that is an unread reply. is_read is 1 when the
			// complaint was never read, 2 when it was read but a reply is unread, and 0 otherwise.
			// Example: a read complaint with one new reply gives is_read 2 and
			// is_read_complain_reply 0.
			String sql = " \n "
					+ " SET NOCOUNT ON ; \n "
					+ " set dateformat ymd ; \n "
					+ " select \n "
					+ "     t.* \n "
					+ "     ,isnull(s.is_read,0) as is_read_complain \n "
					+ "     ,case when s1.owner_complain_reply_id > 0 then 0 else 1 end as is_read_complain_reply \n "
					+ "     ,case when isnull(s.is_read,0) = 0 then 1 when s1.owner_complain_reply_id > 0 then 2 else 0 end as is_read \n "
					+ " from \n "
					+ "( \n "
					+ "    select \n "
					+ "         ROW_NUMBER() OVER (ORDER BY c.complain_date desc,m.master_data_name asc,rt.master_name asc,rm.master_name asc ) as stt, \n"
					+ "			c.owner_complain_id, \n"
					+ "			c.customer_id, \n"
					+ "			c.customer_name, \n"
					+ "			c.owner_id, \n"
					+ "			c.owner_name, \n"
					+ "			c.owner_phone, \n"
					+ "			c.owner_email, \n"
					+ "			c.room_code, \n"
					+ "			c.room_id, \n"
					+ "			rm.master_name as room_name, \n"
					+ "			r.room_type_id, \n"
					+ "			rt.master_name as room_type_name, \n"
					+ "			c.branch_id,  \n"
					+ "			cast(c.star_rate as decimal(18,1)) as star_rate, \n"
					+ "			c.subject, \n"
					+ "			c.complain, \n"
					+ "			c.complain_date, \n"
					+ "			c.last_process_date, \n"
					+ "			DATEDIFF (Hour,c.last_process_date,?) as hours, \n"
					+ "			c.is_show_listing, \n"
					+ "			c.is_approved, \n"
					+ "			c.approved_by, \n"
					+ "			u.full_name as approved_by_name, \n"
					+ "			u.phone as approved_by_phone, \n"
					+ "			u.email_address as approved_by_email, \n"
					+ "			c.position, \n"
					+ "			c.complain_type_id, \n"
					+ "			m.master_data_name as complain_type_name, \n"
					+ "			c.assign_department_id, \n"
					+ "			dept.master_name as assign_department_name, \n"
					+ "			com.company_name as branch_name, \n"
					+ "			c.created_by_id, \n"
					+ "			c.created_by_name, \n "
					+ "         c.internal_department_id, \n "
					+ "         c.source_id, \n "
					+ "         c.request_type_id, \n "
					+ "          c.image_path, \n "
					+ " 		isnull(reply.number_of_reply,0) as number_of_reply \n "
					+ "     from " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
					+ "		left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
					+ "		left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
					+ "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
					+ "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
					+ "		left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id \n"
					+ "		left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = ? \n"
					+ "		left join " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = c.approved_by \n"
					+ "		left join ( \n"
					+ "             select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n"
					+ "            from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n"
					+ "            where  client_status = 1 \n"
					+ "             group by owner_complain_id \n"
					+ "		) as reply on c.owner_complain_id = reply.owner_complain_id \n "
					+ (condition.equals("") ? " " : " where " + condition) + " \n "
					+ " ) as t \n"
					+ "left join " + CommonService.getTableName(company_id, "owner_complain_status") + " as s on s.owner_complain_id = t.owner_complain_id and s.owner_complain_reply_id = 0 and s.users_id = " + users.getUsersId() + " \n "
					+ " left join ( \n "
					+ "     select r.owner_complain_id,max(r.owner_complain_reply_id) as owner_complain_reply_id from " + CommonService.getTableName(company_id, "owner_complain_reply") + " r \n"
					+ "    left join " + CommonService.getTableName(company_id, "owner_complain_status") + " as s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = " + users.getUsersId() + " \n "
					+ "    where s.owner_complain_reply_id is null group by r.owner_complain_id \n "
					+ " ) as s1 on s1.owner_complain_id = t.owner_complain_id \n "
					+ "where  t.stt > " + Lower + " and t.stt < " + Upper + "; \n "
					+ "SELECT \n "
					+ "     CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n "
					+ "     COUNT(c.complain_date) as total_rows \n "
					+ "FROM " + CommonService.getTableName(company_id, "owner_complain") + " as c \n "
					+ " " + (condition.equals("") ? " " : " where " + condition) + " \n ";

			// Opened after the text is built.
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// The placeholders are bound in text order. First comes the DATEDIFF date, then the
				// four language ids, then the filters for the page query, then the same filters
				// again for the count query.
				int count = 1;
				// current date used by DATEDIFF in the select list
				cs.setString(count++, obj.getCurrentDate());
				// language of the dept, rm, rt and m joins
				for (int k = 0; k < 4; k++) {
					cs.setString(count++, language_id);
				}
				// Condition values twice, for the page and count WHERE clauses.
				if (sql_parameter.size() > 0) {
					for (int i = 0; i < sql_parameter.size(); i++) {
						String v = sql_parameter.get(i).toString();
						cs.setString(count++, v);
					}

					for (int i = 0; i < sql_parameter.size(); i++) {
						String v = sql_parameter.get(i).toString();
						cs.setString(count++, v);
					}
				}

				// Ids for the reply lookup.
				ArrayList owner_complain_list_id = new ArrayList();
				// Distinct customer ids for the avatar lookup.
				ArrayList list_customer_id = new ArrayList();

				// NOCOUNT keeps the page select first.
				boolean results = cs.execute();
				if (results) {
					rs = cs.getResultSet();
					while (rs.next()) {
						OwnerComplain ownercomplain = new OwnerComplain();
						Long owner_complain_id = rs.getLong("owner_complain_id");
						ownercomplain.setOwnerComplainId(owner_complain_id);
						ownercomplain.setCustomerId(rs.getLong("customer_id"));
						ownercomplain.setCustomerName(rs.getString("customer_name"));
						ownercomplain.setOwnerId(rs.getLong("owner_id"));
						ownercomplain.setOwnerName(rs.getString("owner_name"));
						ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
						ownercomplain.setOwnerEmail(rs.getString("owner_email"));
						ownercomplain.setRoomCode(rs.getString("room_code"));
						ownercomplain.setRoomId(rs.getLong("room_id"));
						ownercomplain.setRoomName(rs.getString("room_name"));
						ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
						ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
						ownercomplain.setBranchId(rs.getLong("branch_id"));
						ownercomplain.setStarRate(rs.getDouble("star_rate"));
						ownercomplain.setSubject(rs.getString("subject"));
						ownercomplain.setComplain(rs.getString("complain"));
						ownercomplain.setComplainDate(rs.getString("complain_date"));
						ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
						ownercomplain.setHours(rs.getInt("hours"));
						ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
						ownercomplain.setIsApproved(rs.getInt("is_approved"));
						ownercomplain.setApprovedBy(rs.getLong("approved_by"));
						ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
						ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
						ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
						ownercomplain.setPosition(rs.getInt("position"));
						ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
						ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
						ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
						ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
						ownercomplain.setCreatedById(rs.getInt("created_by_id"));
						ownercomplain.setCreatedByName(rs.getString("created_by_name"));
						// Reset here and recomputed after source_id and state are read.
						ownercomplain.setIconStatus(0);
						// The read flags come straight from the status joins described at the SQL.
						ownercomplain.setIsReadComplain(rs.getInt("is_read_complain"));
						ownercomplain.setIsReadComplainReply(rs.getInt("is_read_complain_reply"));
						ownercomplain.setIsRead(rs.getInt("is_read"));
						ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
						ownercomplain.setSourceId(rs.getInt("source_id"));
						ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
						ownercomplain.setImagePath(rs.getString("image_path"));
						
						// Icon status from source, state and client reply count.
						if (ownercomplain.getSourceId() == 0) {
							ownercomplain.setIconStatus(0);
							//Chưa có xử lý
							if (ownercomplain.getIsApproved() == 2) {
								ownercomplain.setIconStatus(25);
							} else if (ownercomplain.getIsApproved() == 3) {
								//Đã có phản hồi
								ownercomplain.setIconStatus(25);
								//Xu ly phan hoi
								int number_of_reply = rs.getInt("number_of_reply");
								if (number_of_reply >= 2) {
									ownercomplain.setIconStatus(75);
								} else if (number_of_reply >= 1) {
									ownercomplain.setIconStatus(50);
								}
								
							} else if (ownercomplain.getIsApproved() == 4) {
								//Hoàn thành
								ownercomplain.setIconStatus(100);
							} 
						} else {
							ownercomplain.setIconStatus(0);
							//Chưa có xử lý
							if (ownercomplain.getIsApproved() == 3) {
								//Bắt đầu xử lý
								ownercomplain.setIconStatus(50);
							} else if (ownercomplain.getIsApproved() == 4) {
								//Hoàn thành
								ownercomplain.setIconStatus(100);
							}
						}
						
						owner_complain_list_id.add(owner_complain_id);
						// Customers are listed once each.
						if (!list_customer_id.contains(ownercomplain.getCustomerId())) {
							list_customer_id.add(ownercomplain.getCustomerId());
						}
						list.add(ownercomplain);
					}
					//Total page num
					results = cs.getMoreResults();
					if (results) {
						rs = cs.getResultSet();
						while (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}
				
				// Success is set before the follow-up lookups.
				uid = 1;
				// Released before other models open connections.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
				
				// Complaint customers' avatars, fetched in one call.
				if (owner_complain_list_id.size() > 0) {
					List<Customers> list_customer = new ArrayList<Customers>();
					CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
					if (customer_model != null) {
						// uid holds the lookup result here; it is reset to 1 at the end.
						uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
						if (uid > 0 && list_customer.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								for (int j = 0; j < list_customer.size(); j++) {
									// Every complaint with a matching customer id receives that
									// customer's avatar.
									if (list.get(i).getCustomerId() == list_customer.get(j).getCustomerId()) {
										list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
									}
								}
							}
						}
					}
				}

				// Replies are fetched with "-1", as in the report methods.
				if (owner_complain_list_id.size() > 0) {
					//Select reply
					List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
					OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
					// Here the reply model is checked for null before use.
					if (reply_model != null) {
						int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, getListCustomerId(owner_complain_list_id), "-1", reply_list);
						if (uid_temp > 0) {

							list_customer_id = new ArrayList();
							for (int j = 0; j < reply_list.size(); j++) {
								OwnerComplainReply obj_reply = reply_list.get(j);
								// Queues client replies with an empty avatar path.
								if (obj_reply.getAnswerBy() == 0 && obj_reply.getReplyPersonalImagePath().equals("")) {
									Long id = obj_reply.getReplyById();
									if (!list_customer_id.contains(id)) {
										list_customer_id.add(id);
									}
								}
							}

							//Select avatar customer
							if (list_customer_id.size() > 0) {
								List<Customers> list_customer = new ArrayList<Customers>();
								CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
								if (customer_model != null) {
									// A second avatar lookup, for repliers.
									uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
									if (uid > 0 && list_customer.size() > 0) {
										for (int i = 0; i < reply_list.size(); i++) {
											for (int j = 0; j < list_customer.size(); j++) {
												// The avatar is copied only onto client replies from
												// a matching customer.
												if (reply_list.get(i).getAnswerBy() == 0 && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
													reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
												}
											}
										}
									}
								}
							}

							// Replies are grouped under their complaints.
							for (int i = 0; i < list.size(); i++) {
								Long owner_complain_id = list.get(i).getOwnerComplainId();
								List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
								for (int j = 0; j < reply_list.size(); j++) {
									if (owner_complain_id == reply_list.get(j).getOwnerComplainId()) {
										reply_list_temp.add(reply_list.get(j));
									}
								}
								if (reply_list_temp.size() > 0) {
									list.get(i).setOwnerComplainReplyList(reply_list_temp);
								}
							}
						}
					}
				}

				// The final return is 1 whatever the lookups returned.
				uid = 1;
			}
		} catch (SQLException ex) {
			// Logged; uid keeps its last value, normally -1 if the failure came before the queries
			// finished.
			logger.error("OwnerComplainModelSQL.selectAllOwnerComplain : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



    /**
     * Returns a page of complaints seen by staff, with read flags, icon status, avatars and
     * replies. users must be non-null; with a users_name it keeps complaints assigned to that
     * user's departments, otherwise a positive id keeps complaints the user created. obj must be
     * non-null for the DATEDIFF date. Returns 1 when the queries ran and -1 on SQLException or
     * when no connection is available.
     */
    @Override
    public int selectAllByAssignStaffV1(String company_id, String language_id, OwnerComplain obj,Users users , String page_size,
                                        String page_index,List<OwnerComplain> list, PagingInfo page) {

        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            // Page window: index 3 and size 10 give rows 21 to 30.
            int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index))*Integer.parseInt(page_size)+1;

            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();
            // The user filter comes first, so later clauses prefix "and".
            if(users != null){
                // The name is matched against ass.users_name, which pairs each department with its
                // users, so a complaint is kept when its assigned department has this user.
                if(users.getUsersName() != null && !users.getUsersName().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and ass.users_name = ? \n ");
                        sql_parameter.add(users.getUsersName());
                    }else {
                        sql_condition.append(" ass.users_name =  ? \n  ");
                        sql_parameter.add(users.getUsersName());
                    }
                }else if(users.getUsersId() > 0){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.created_by_id =  ? \n ");
                        sql_parameter.add(users.getUsersId());
                    }else {
                        sql_condition.append(" c.created_by_id = ? \n  ");
                        sql_parameter.add(users.getUsersId());
                    }
                }
            }
            // The template filters are appended after the user filter.
            if(obj != null){
                if(obj.getRequestTypeId() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }else {
                        sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }

                // Substring match on the subject.
                if(obj.getSubject() != null && !obj.getSubject().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.subject like ? \n ");
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    }else {
                        sql_condition.append("c.subject like ? \n ");
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    }
                }
                if(obj.getComplain() != null && !obj.getComplain().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain like ? \n ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    }else {
                        sql_condition.append("c.complain like ? \n ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    }
                }
                if(obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain_type_id = ? \n ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }else {
                        sql_condition.append("c.complain_type_id = ? \n ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }
                }
                if(obj.getComplainDate() != null && !obj.getComplainDate().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain_date >= ? \n ");
                        sql_parameter.add(obj.getComplainDate());
                    }else {
                        sql_condition.append("c.complain_date >= ? \n ");
                        sql_parameter.add(obj.getComplainDate());
                    }
                }
                // The end date covers its whole day.
                if(obj.getToDate() != null && !obj.getToDate().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain_date <= ? \n ");
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
                    }else {
                        sql_condition.append("c.complain_date <= ? \n ");
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
                    }
                }
                if(obj.getRoomId() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.room_id  = ? \n ");
                        sql_parameter.add(obj.getRoomId());
                    }else {
                        sql_condition.append("c.room_id = ? \n  ");
                        sql_parameter.add(obj.getRoomId());
                    }
                }
                // State filter, skipped for 0 or less.
                if(obj.getIsApproved() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.is_approved  = ? \n ");
                        sql_parameter.add(obj.getIsApproved());
                    }else {
                        sql_condition.append("c.is_approved = ? \n  ");
                        sql_parameter.add(obj.getIsApproved());
                    }
                }
                // Exact phone match.
                if(obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("") ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.owner_phone = ? \n ");
                        sql_parameter.add(obj.getOwnerPhone());
                    }else {
                        sql_condition.append(" c.owner_phone = ? \n ");
                        sql_parameter.add(obj.getOwnerPhone());
                    }
                }
                if(obj.getCustomerId() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.customer_id = ? \n ");
                        sql_parameter.add(obj.getCustomerId());
                    }else {
                        sql_condition.append(" c.customer_id = ? \n ");
                        sql_parameter.add(obj.getCustomerId());
                    }
                }
            }
            
            // The condition is used only if at least one clause was added.
            String condition = "";
            if(sql_parameter.size() > 0){
                condition = sql_condition.toString();
            }
            
            // ass lists each distinct department and users_name pair and is joined on the assigned
            // department; the count statement joins it as well, because the condition may refer to
            // ass. The read-flag columns are computed as in selectAllOwnerComplain from the same
            // status joins.
            String sql = " SET NOCOUNT ON ; \n"
                    + " set dateformat ymd ; \n"
                    + " select \n"
                    + "      t.* \n"
                    + "     ,isnull(s.is_read,0) as is_read_complain \n"
                    + "      ,case when s1.owner_complain_reply_id > 0 then 0 else 1 end as is_read_complain_reply \n"
                    + "     ,case when isnull(s.is_read,0) = 0 then 1 when s1.owner_complain_reply_id > 0 then 2 else 0 end as is_read \n"
                    + "  from \n"
                    + " ( \n"
                    + "     select ROW_NUMBER() OVER (ORDER BY c.complain_date desc, m.master_data_name asc) as stt, \n"
                    + "     c.owner_complain_id, \n"
                    + "     c.customer_id, \n"
                    + "     c.customer_name, \n"
                    + "     c.owner_id, \n"
                    + "     c.owner_name, \n"
                    + "     c.owner_phone, \n"
                    + "     c.owner_email, \n"
                    + "     c.room_code, \n"
                    + "     c.room_id, \n"
                    + "     rm.master_name as room_name , \n"
                    + "     r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "     c.branch_id,  \n"
                    + "     cast(c.star_rate as decimal(18,1)) as star_rate, \n"
                    + "     c.subject, \n"
                    + "     c.complain, \n"
                    + "     c.complain_date, \n"
                    + "     c.last_process_date, \n"
                    + "     DATEDIFF (Hour,c.last_process_date,?) as hours, \n"
                    + "     c.is_show_listing, \n"
                    + "     c.is_approved, \n"
                    + "     c.approved_by, \n"
                    + "     u.full_name as approved_by_name, \n"
                    + "     u.phone as approved_by_phone, \n"
                    + "     u.email_address as approved_by_email, \n"
                    + "     c.position, \n"
                    + "     c.complain_type_id, \n"
                    + "     m.master_data_name as complain_type_name, \n"
                    + "     c.assign_department_id, \n"
                    + "     dept.master_name as assign_department_name, \n"
                    + "     com.company_name as branch_name, \n"
                    + "      isnull(reply.number_of_reply,0) as number_of_reply, \n"
                    + "      c.created_by_id, \n"
                    + "     c.created_by_name, \n"
                    + "     c.internal_department_id,\n"
                    + "     c.source_id, \n"
                    + "      c.request_type_id, \n"
                    + "      c.image_path \n"
                    + "  from \n"
                    + "      " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
                    + "      left join ( \n"
                    + "\t\tselect e.department_id,u1.users_name \n"
                    + "\t\tfrom " + CommonService.getTableName(company_id, "employees") + " as e \n"
                    + "\t\tleft join  " + CommonService.getTableName(company_id, "users") + " as u1 on u1.employee_id = e.employee_id \n"
                    + "\t\tgroup by e.department_id ,u1.users_name \n"
                    + "      ) ass on ass.department_id = c.assign_department_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join  " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = ? \n"
                    + "      left join  " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = c.approved_by \n"
                    + "      left join ( \n"
                    + "          select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n"
                    + "          from "+ CommonService.getTableName(company_id, "owner_complain_reply") +" \n"
                    + "          where client_status = 1 \n"
                    + "          group by owner_complain_id \n"
                    + "      ) as reply on c.owner_complain_id = reply.owner_complain_id \n"
                    + "      " + (condition.equals("") ? " " : " where "+ condition) + " \n"
                    + "  ) as t \n"
                    + "  left join "+ CommonService.getTableName(company_id, "owner_complain_status") +" as s on s.owner_complain_id = t.owner_complain_id and s.owner_complain_reply_id = 0 and s.users_id = "+String.valueOf(users.getUsersId())+" \n"
                    + "  left join ( \n"
                    + "      select r.owner_complain_id,max(r.owner_complain_reply_id) as owner_complain_reply_id from "+CommonService.getTableName(company_id, "owner_complain_reply")+" r \n"
                    + "     left join "+CommonService.getTableName(company_id, "owner_complain_status")+" as s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = "+String.valueOf(users.getUsersId())+" \n"
                    + "     where s.owner_complain_reply_id is null group by r.owner_complain_id \n"
                    + "  ) as s1 on s1.owner_complain_id = t.owner_complain_id \n"
                    + "  where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n"
                    + "  select \n"
                    + "      CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST("+page_size+" AS DECIMAL(18,2))) as  total_pages , \n"
                    + "      COUNT(c.complain_date) as total_rows \n"
                    + " from \n"
                    + "  " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
                    + " left join ( \n"
                    + "\t\tselect e.department_id,u1.users_name \n "
                    + "\t\tfrom " + CommonService.getTableName(company_id, "employees") + " as e \n "
                    + "\t\tleft join  " + CommonService.getTableName(company_id, "users") + " as u1 on u1.employee_id = e.employee_id \n"
                    + "\t\tgroup by e.department_id ,u1.users_name \n"
                    + "  ) ass on ass.department_id = c.assign_department_id \n "
                    + (condition.equals("") ? " " : " where "+ condition) + " \n ";



            // Opened after the SQL text is built.
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                // current date and the four language filters come before the condition parameters
                cs.setString(count++, obj.getCurrentDate());
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                // The condition values follow the date and language binds, once for each
                // statement.
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
                // Page ids for the reply fetch.
                ArrayList owner_complain_list_id = new ArrayList();
                // Distinct customer ids for avatars.
                ArrayList list_customer_id = new ArrayList();
                // NOCOUNT keeps the page select first.
                boolean results = cs.execute();
                if(results){

                    rs = cs.getResultSet();
                    while (rs.next()) {
                        OwnerComplain ownercomplain = new OwnerComplain();
                        Long owner_complain_id = rs.getLong("owner_complain_id");
                        Long customer_id = rs.getLong("customer_id");
                        ownercomplain.setOwnerComplainId(owner_complain_id);
                        ownercomplain.setCustomerId(customer_id);
                        ownercomplain.setCustomerName(rs.getString("customer_name"));
                        ownercomplain.setOwnerId(rs.getLong("owner_id"));
                        ownercomplain.setOwnerName(rs.getString("owner_name"));
                        ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                        ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                        ownercomplain.setRoomCode(rs.getString("room_code"));
                        ownercomplain.setRoomId(rs.getLong("room_id"));
                        ownercomplain.setRoomName(rs.getString("room_name"));
                        ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                        ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                        ownercomplain.setBranchId(rs.getLong("branch_id"));
                        ownercomplain.setStarRate(rs.getDouble("star_rate"));
                        ownercomplain.setSubject(rs.getString("subject"));
                        ownercomplain.setComplain(rs.getString("complain"));
                        ownercomplain.setComplainDate(rs.getString("complain_date"));
                        ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                        ownercomplain.setHours(rs.getInt("hours"));
                        ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                        ownercomplain.setIsApproved(rs.getInt("is_approved"));
                        ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                        ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
                        ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
                        ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
                        ownercomplain.setPosition(rs.getInt("position"));
                        ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                        ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
                        ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                        ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
                        ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                        ownercomplain.setCreatedByName(rs.getString("created_by_name"));
                        ownercomplain.setIsReadComplain(rs.getInt("is_read_complain"));
                        ownercomplain.setIsReadComplainReply(rs.getInt("is_read_complain_reply"));
                        ownercomplain.setIsRead(rs.getInt("is_read"));
                        ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                        ownercomplain.setSourceId(rs.getInt("source_id"));
                        ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                        ownercomplain.setImagePath(rs.getString("image_path"));
                        // Icon status from source, state and reply count.
                        if(ownercomplain.getSourceId() == 0){
                            ownercomplain.setIconStatus(0);
                            if(ownercomplain.getIsApproved() == 2){
                                ownercomplain.setIconStatus(25);
                            }else if(ownercomplain.getIsApproved() == 3){
                                ownercomplain.setIconStatus(25);
                                int number_of_reply = rs.getInt("number_of_reply");
                                if(number_of_reply >= 2){
                                    ownercomplain.setIconStatus(75);
                                }else if(number_of_reply >= 1){
                                    ownercomplain.setIconStatus(50);
                                }
                            }else if(ownercomplain.getIsApproved() == 4){
                                ownercomplain.setIconStatus(100);
                            }
                        }else{
                            ownercomplain.setIconStatus(0);
                            if(ownercomplain.getIsApproved() == 3){
                                ownercomplain.setIconStatus(50);
                            }else if(ownercomplain.getIsApproved() == 4){
                                ownercomplain.setIconStatus(100);
                            }
                        }
                        owner_complain_list_id.add(owner_complain_id);
                        // Each customer is listed once.
                        if(!list_customer_id.contains(customer_id)){
                            list_customer_id.add(customer_id);
                        }
                        list.add(ownercomplain);

                    }
                    // Moves to the totals statement.
                    results = cs.getMoreResults();
                    if(results){

                        rs = cs.getResultSet();
                        while(rs.next()){
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }

                }
                // Success is set before the lookups.
                uid =1;

                // Released before other models connect.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // Avatars for the complaints' customers.
                if(owner_complain_list_id.size() > 0){
                    List<Customers> list_customer = new ArrayList<Customers>();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    if (customer_model != null) {
                        // Despite its name, this holds customer ids; an empty list skips the
                        // lookup.
                        String company_list_id = getListCustomerId(list_customer_id);
                        if (company_list_id != null && !company_list_id.equals("")) {
                            uid = customer_model.selectAllAvatar(company_list_id, list_customer);
                            if (uid > 0 && list_customer.size() > 0){
                                for(int i=0;i<list.size();i++){
                                    for(int j=0;j< list_customer.size();j++){
                                        // Every complaint with a matching customer receives that
                                        // customer's avatar.
                                        if(list.get(i).getCustomerId() == list_customer.get(j).getCustomerId()){
                                            list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                // Replies are fetched with the "1" argument.
                if(owner_complain_list_id.size() > 0){
                    List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
                    OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
                    int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id,getListCustomerId(owner_complain_list_id),"1",reply_list);
                    if (uid_temp > 0){

                        // collect ids of replies without an answering user and without an avatar
                        list_customer_id = new ArrayList();
                        // Queues repliers whose reply is from a client and has no avatar.
                        for(int j=0;j< reply_list.size();j++){
                            OwnerComplainReply obj_complain_reply = reply_list.get(j);
                            if(obj_complain_reply.getAnswerBy() == 0 && obj_complain_reply.getReplyPersonalImagePath().equals("")){
                                Long id = obj_complain_reply.getReplyById();
                                if(!list_customer_id.contains(id)){
                                    list_customer_id.add(id);
                                }
                            }
                        }
                        if(list_customer_id.size() > 0){
                            List<Customers> list_customer = new ArrayList<Customers>();
                            CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                            if (customer_model != null) {
                                String company_list_id = getListCustomerId(list_customer_id);
                                if (company_list_id != null && !company_list_id.equals("")) {
                                    // A batched avatar lookup for those repliers.
                                    uid = customer_model.selectAllAvatar(company_list_id, list_customer);
                                    if (uid > 0 && list_customer.size() > 0){
                                        for(int i=0;i<reply_list.size();i++){
                                            for(int j=0;j< list_customer.size();j++){
                                                if(reply_list.get(i).getAnswerBy() == 0 && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()){
                                                    reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        // Replies are grouped by complaint id.
                        for(int i=0;i< list.size();i++){
                            Long owner_complain_id = list.get(i).getOwnerComplainId();
                            List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
                            for(int j=0;j< reply_list.size();j++){
                                if(owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId()){
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }
                            if(reply_list_temp.size() > 0){
                                list.get(i).setOwnerComplainReplyList(reply_list_temp);
                            }
                        }
                    }
                }
                // The final return is 1 regardless of the lookups.
                uid =1;
            }

        } catch (SQLException ex) {
            // Logged, and -1 is returned after cleanup.
            logger.error("OwnerComplainModelSQL.selectAllByAssignStaffV1 : " + ex.getMessage(), ex);
            return uid;
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


  
  /**
   * Returns a page of complaints visible to the named staff user's departments, with read flags,
   * icon status, avatars and replies. A source 0 complaint is visible when its assigned department
   * is one of the user's. A source 1 complaint is visible when one of the user's departments is in
   * its comma-separated internal_department_id. obj and users must be non-null. Returns 1 when the
   * queries ran and -1 on SQLException or when no connection is available.
   */
  @Override
  public int selectAllByAssignStaffV2(String company_id, String language_id, OwnerComplain obj,
                                      Users users, String page_size, String page_index, List<OwnerComplain> list,
                                      PagingInfo page) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      // Page window: index 2 and size 50 give rows 51 to 100.
      int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
      // Upper is one past the last row, for the strict bound.
      int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size))+1;
      StringBuilder sql_condition = new StringBuilder();
      ArrayList sql_parameter = new ArrayList<>();
      // users.department_id comes from the cross-joined subquery of the user's departments. The
      // placeholder receives the 1 added below, so the internal-department branch applies to
      // source 1 complaints.
      String staff = " ((source_id = 0 and c.assign_department_id = users.department_id) or (source_id = ? and users.department_id in (select value from " + CommonService.getTableName(company_id,"integer_split_table") + "(c.internal_department_id,',')))) \n ";
      // The list is still empty at this point, so the staff clause always starts the condition and
      // every later filter gets "and".
      if (sql_parameter.size() > 0) {
        sql_condition.append(" and " + staff);
        sql_parameter.add(1);
      } else {
        sql_condition.append(staff);
        sql_parameter.add(1);
      } 
      // The template filters follow the staff clause.
      if (obj != null) {
        if (obj.getRequestTypeId() > 0) {
          if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.request_type_id = ? ");
            sql_parameter.add(obj.getRequestTypeId());
          } else {
            sql_condition.append(" c.request_type_id = ? ");
            sql_parameter.add(obj.getRequestTypeId());
          } 
        }
        // Substring match on the subject.
        if (obj.getSubject() != null && !obj.getSubject().equals("")) {
        if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.subject like ? \n ");
            sql_parameter.add("%" + obj.getSubject() + "%");
        } else {
            sql_condition.append("c.subject like ? \n ");
            sql_parameter.add("%" + obj.getSubject() + "%");
        }    
        }
        
        if (obj.getComplain() != null && !obj.getComplain().equals("")) {
        if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.complain like ? \n ");
            sql_parameter.add("%" + obj.getComplain() + "%");
        } else {
            sql_condition.append("c.complain like ? \n ");
            sql_parameter.add("%" + obj.getComplain() + "%");
        }    
        }
        
        if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
        if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.complain_type_id = ? \n ");
            sql_parameter.add(obj.getComplainTypeId());
        } else {
            sql_condition.append("c.complain_type_id = ? \n ");
            sql_parameter.add(obj.getComplainTypeId());
        }    
        }
        if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.complain_date >= ? \n ");
                sql_parameter.add(obj.getComplainDate());
            } else {
                sql_condition.append("c.complain_date >= ? \n ");
                sql_parameter.add(obj.getComplainDate());
            }
        }
        // The end date covers its whole day.
        if (obj.getToDate() != null && !obj.getToDate().equals("")) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.complain_date <= ? \n ");
                sql_parameter.add(obj.getToDate() + " 23:59:59.999");
            } else {
                sql_condition.append("c.complain_date <= ? \n ");
                sql_parameter.add(obj.getToDate() + " 23:59:59.999");
            }
        }
        if (obj.getRoomId() > 0) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.room_id  = ? \n ");
                sql_parameter.add(obj.getRoomId());
            } else {
                sql_condition.append("c.room_id = ? \n  ");
                sql_parameter.add(obj.getRoomId());
            }       
        }
        // State filter, skipped for 0 or less.
        if (obj.getIsApproved() > 0) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.is_approved  = ? \n ");
                sql_parameter.add(obj.getIsApproved());
            } else {
                sql_condition.append("c.is_approved = ? \n  ");
                sql_parameter.add(obj.getIsApproved());
            }       
        }
        
        // Exact phone match.
        if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.owner_phone = ? \n ");
                sql_parameter.add(obj.getOwnerPhone());
            } else {
                sql_condition.append(" c.owner_phone = ? \n ");
                sql_parameter.add(obj.getOwnerPhone());
            }       
        }
        if (obj.getCustomerId() > 0) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.customer_id = ? \n ");
                sql_parameter.add(obj.getCustomerId());
            } else {
              sql_condition.append(" c.customer_id = ? \n ");
              sql_parameter.add(obj.getCustomerId());
            }
        }
      }
      // Always non-empty here, because the staff clause is present.
      String condition = "";
      if (sql_parameter.size() > 0) {
        condition = sql_condition.toString();
      }
      
      // The page statement cross joins the user's departments (users alias) so the staff clause
      // can compare them; a complaint that matches through two departments can appear once for
      // each. The count statement repeats the cross join with its own users_name placeholder. Read
      // flags come from the same status joins as in the other staff lists.
      String sql = " "+
      " SET NOCOUNT ON ; "+
           " \n set dateformat ymd ; "+
      " \n select "+ 
          "\n      t.* "+
          "\n     ,isnull(s.is_read,0) as is_read_complain "+ 
          "\n      ,case when s1.owner_complain_reply_id > 0 then 0 else 1 end as is_read_complain_reply "+ 
          "\n     ,case when isnull(s.is_read,0) = 0 then 1 when s1.owner_complain_reply_id > 0 then 2 else 0 end as is_read "+
          "\n  from "+ 
          "\n ( "+ 
          "\n     select ROW_NUMBER() OVER (ORDER BY c.complain_date desc, m.master_data_name asc) as stt ,"+ 
          "\n     c.owner_complain_id, "+
          "\n     c.customer_id, "+
          "\n     c.customer_name, "+
          "\n     c.owner_id, "+ 
          "\n     c.owner_name, "+
          "\n     c.owner_phone, "+
          "\n     c.owner_email, "+
          "\n     c.room_code, "+
          "\n     c.room_id, "+
          "\n     rm.master_name as room_name , "+
          "\n     r.room_type_id, "+
          "\n      rt.master_name as room_type_name, "+ 
          "\n     c.branch_id,  "+
          "\n     cast(c.star_rate as decimal(18,1)) as star_rate,  "+
          "\n     c.subject,  "+
          "\n     c.complain,  "+
          "\n     c.complain_date,  "+
          "\n     c.last_process_date,  "+
          "\n     DATEDIFF (Hour,c.last_process_date,?) as hours,  "+
          "\n     c.is_show_listing,  "+
          "\n     c.is_approved,  "+
          "\n     c.approved_by,  "+ 
          "\n     u.full_name as approved_by_name,  "+
          "\n     u.phone as approved_by_phone,  "+
          "\n     u.email_address as approved_by_email,  "+
          "\n     c.position,  "+
          "\n     c.complain_type_id,  "+
          "\n     m.master_data_name as complain_type_name,  "+
          "\n     c.assign_department_id,  "+
          "\n     dept.master_name as assign_department_name,  "+
          "\n     com.company_name as branch_name, "+
          "\n      isnull(reply.number_of_reply,0) as number_of_reply," +
          "\n      c.created_by_id, "+
          "\n     c.created_by_name, "+
          "\n      c.internal_department_id,"+ 
          "\n     c.source_id, "+
          "\n      c.request_type_id, "+ 
          "\n     c.image_path "+
          "\n  from  "+  
          "\n      " + CommonService.getTableName(company_id,"owner_complain")+" as c "+
          "\n      cross join ( "+ 
          "\n\t\tselect e.department_id  "+
          "\n\t\tfrom " + CommonService.getTableName(company_id,"employees") + " as e "+
          "\n\t\tleft join  " + CommonService.getTableName(company_id,"users") + " as u1 on u1.employee_id = e.employee_id "+
          "\n\t\twhere u1.users_name = ? "+
          "\n          group by e.department_id  "+
          "\n      ) users  "+
          "\n      left join  " + CommonService.getTableName(company_id,"master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? "+
          "\n      left join " + CommonService.getTableName(company_id,"rooms") + " r on c.room_id = r.room_id "+
          "\n      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "+
          "\n      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? "+
          "\n      left join  " + CommonService.getTableName(company_id,"company") + " as com on com.company_id = c.branch_id "+
          "\n      left join  " + CommonService.getTableName(company_id,"master_data") + " as m on m.master_data_id = c.complain_type_id  and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = ? "+
          "\n      left join  " + CommonService.getTableName(company_id,"users") + " as u on u.users_id = c.approved_by "+
          "\n      left join ( "+ 
          "\n          select count(owner_complain_reply_id) as number_of_reply,owner_complain_id "+ 
          "\n          from " + CommonService.getTableName(company_id,"owner_complain_reply") + " "+
          "\n          where client_status = 1 "+
          "\n          group by owner_complain_id "+
          "\n      ) as reply on c.owner_complain_id = reply.owner_complain_id "+
          "\n      " + (condition.equals("") ? " " : " where " +  condition) + " "+ 
          "\n  ) as t "+
          "\n  left join " + CommonService.getTableName(company_id,"owner_complain_status") + " as s on s.owner_complain_id = t.owner_complain_id and s.owner_complain_reply_id = 0 and s.users_id = " + String.valueOf(users.getUsersId()) + " "+
          "\n  left join ( "+ 
          "\n      select r.owner_complain_id,max(r.owner_complain_reply_id) as owner_complain_reply_id from " + CommonService.getTableName(company_id,"owner_complain_reply") + " r "+ 
          "\n     left join " + CommonService.getTableName(company_id,"owner_complain_status") + " as s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = " + String.valueOf(users.getUsersId()) + " "+
          "\n     where s.owner_complain_reply_id is null group by r.owner_complain_id "+ 
          "\n  ) as s1 on s1.owner_complain_id = t.owner_complain_id "+
          "\n  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "+
          "\n  select "+ 
          "\n      CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages , "+
          "\n      COUNT(c.complain_date) as total_rows "+
          "\n from "+
          "\n  " + CommonService.getTableName(company_id,"owner_complain") + " as c "+
          "\n     cross join ( "+
          "\n\t\tselect e.department_id  "+
          "\n\t\tfrom " + CommonService.getTableName(company_id,"employees") + " as e " + 
          "\n\t\tleft join  " + CommonService.getTableName(company_id,"users") + " as u1 on u1.employee_id = e.employee_id " +
          "\n\t\twhere u1.users_name = ? "+
          "\n          group by e.department_id  " +
          "\n      ) users   " + 
          "\n " + (condition.equals("") ? " " : " where " +  condition) + " \n "; 
      // Opened after the text is built.
      connection = SQLConnFactory.getConnection(company_id);
      if (connection != null) {
        cs = connection.prepareStatement(sql);
        // The counter runs through both statements.
        int count = 1;
        
        // current date, users_name and the four language_id values of the first query precede its condition parameters
        cs.setString(count++, String.valueOf(obj.getCurrentDate()));
        // The users_name for the page statement's cross join, which sits before the language joins
        // in the text.
        cs.setString(count++, users.getUsersName());
        // Language ids for the dept, rm, rt and m joins.
        for (int k = 0; k < 4; k++) {
          cs.setString(count++, language_id);
        }
        // Always true, because the staff parameter is in the list, so the second users_name below
        // is always bound.
        if (sql_parameter.size() > 0) {
          // Page statement condition values, starting with the staff 1.
          for (int i = 0; i < sql_parameter.size(); i++) {
            String v = sql_parameter.get(i).toString();
            cs.setString(count++,v);
          }
          // users_name of the paging query
          cs.setString(count++, users.getUsersName());
          // The same values again for the count statement's WHERE.
          for (int i = 0; i < sql_parameter.size(); i++) {
            String v = sql_parameter.get(i).toString();
            cs.setString(count++,v);
          }
        }
        // Page ids for the reply fetch.
        ArrayList owner_complain_list_id = new ArrayList();
        // Distinct customer ids for avatars.
        ArrayList list_customer_id = new ArrayList();
        // NOCOUNT keeps the page select first.
        boolean results = cs.execute();
        if (results) {
          rs = cs.getResultSet();
          while (rs.next()) {
            OwnerComplain ownercomplain = new OwnerComplain();
            Long owner_complain_id = rs.getLong("owner_complain_id");
            Long customer_id = rs.getLong("customer_id");
            ownercomplain.setOwnerComplainId(owner_complain_id);
            ownercomplain.setCustomerId(customer_id);
            ownercomplain.setCustomerName(rs.getString("customer_name"));
            ownercomplain.setOwnerId(rs.getLong("owner_id"));
            ownercomplain.setOwnerName(rs.getString("owner_name"));
            ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
            ownercomplain.setOwnerEmail(rs.getString("owner_email"));
            ownercomplain.setRoomCode(rs.getString("room_code"));
            ownercomplain.setRoomId(rs.getLong("room_id"));
            ownercomplain.setRoomName(rs.getString("room_name"));
            ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
            ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
            ownercomplain.setBranchId(rs.getLong("branch_id"));
            ownercomplain.setStarRate(rs.getDouble("star_rate"));
            ownercomplain.setSubject(rs.getString("subject"));
            ownercomplain.setComplain(rs.getString("complain"));
            ownercomplain.setComplainDate(rs.getString("complain_date"));
            ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
            ownercomplain.setHours(rs.getInt("hours"));
            ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
            ownercomplain.setIsApproved(rs.getInt("is_approved"));
            ownercomplain.setApprovedBy(rs.getLong("approved_by"));
            ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
            ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
            ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
            ownercomplain.setPosition(rs.getInt("position"));
            ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
            ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
            ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
            ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
            ownercomplain.setCreatedById(rs.getInt("created_by_id"));
            ownercomplain.setCreatedByName(rs.getString("created_by_name"));
            ownercomplain.setIsReadComplain(rs.getInt("is_read_complain"));
            ownercomplain.setIsReadComplainReply(rs.getInt("is_read_complain_reply"));
            ownercomplain.setIsRead(rs.getInt("is_read"));
            ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
            ownercomplain.setSourceId(rs.getInt("source_id"));
            ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
            ownercomplain.setImagePath(rs.getString("image_path"));
            
              // icon status on list complain
              if (ownercomplain.getSourceId() == 0) {
                // Source 0 uses the four-step scale with reply counts.
                ownercomplain.setIconStatus(0);
                if (ownercomplain.getIsApproved() == 2) {
                  ownercomplain.setIconStatus(25);
                } else if (ownercomplain.getIsApproved() == 3) {
                  ownercomplain.setIconStatus(25);
                  int number_of_reply = rs.getInt("number_of_reply");
                  if (number_of_reply >= 2) {
                    ownercomplain.setIconStatus(75);
                  } else if (number_of_reply >= 1) {
                    ownercomplain.setIconStatus(50);
                  }
                } else if (ownercomplain.getIsApproved() == 4) {
                  ownercomplain.setIconStatus(100);
                }
              }else{
                // Other sources use 0, 50 or 100.
                ownercomplain.setIconStatus(0);
                if (ownercomplain.getIsApproved() == 3) {
                  ownercomplain.setIconStatus(50);
                } else if (ownercomplain.getIsApproved() == 4) {
                  ownercomplain.setIconStatus(100);
                }
              }
            
            owner_complain_list_id.add(owner_complain_id);
            // Each customer is listed once.
            if (!list_customer_id.contains(customer_id)) {
              list_customer_id.add(customer_id);
            }
            list.add(ownercomplain);
          }
          // Moves to the totals statement.
          results = cs.getMoreResults();
          if (results) {
            rs = cs.getResultSet();
            while (rs.next()) {
              page.setTotalPage(rs.getInt("total_pages"));
              page.setTotalRow(rs.getInt("total_rows"));
            }
          }
        }
        // Success is set before the lookups.
        uid = 1;
        // Released before the customer and reply models connect.
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
        
          // get avatar for complain customers
        if (owner_complain_list_id.size() > 0) {
          // Avatars for the complaint customers.
          List<Customers> list_customer;
          list_customer = new ArrayList();
          CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
          if (customer_model != null) {
            String company_list_id = getListCustomerId(list_customer_id);
            if (company_list_id != null && !company_list_id.equals("")) {
              // The lookup result gates the copy; the final return is reset later.
              uid = customer_model.selectAllAvatar(company_list_id,list_customer);
              if (uid > 0) {
                if (list_customer.size() > 0) {
                  for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list_customer.size(); j++) {
                      // The avatar is assigned to every complaint with that customer.
                      if (list.get(i).getCustomerId() == list_customer.get(j).getCustomerId()) {
                        list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // lay ds comment reply cho moi comment
        if (owner_complain_list_id.size() > 0) {
          List<OwnerComplainReply> reply_list = new ArrayList();
          OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
          // Replies are fetched with the "1" argument.
          int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id,getListCustomerId(owner_complain_list_id), "1", reply_list);
          if (uid_temp > 0) {
            // lay avatar cho reply cua khach hang chua co avatar
            list_customer_id = new ArrayList();
            // Queues client replies with an empty avatar path.
            for (int j = 0; j < reply_list.size(); j++) {
              OwnerComplainReply obj_complain_reply = reply_list.get(j);
              if (obj_complain_reply.getAnswerBy() == 0 && obj_complain_reply.getReplyPersonalImagePath().equals("")) {
                Long id = obj_complain_reply.getReplyById();
                if (!list_customer_id.contains(id)) {
                  list_customer_id.add(id);
                }
              }
            }
            if (list_customer_id.size() > 0) {
              List<Customers> list_customer;
              list_customer = new ArrayList();
              CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
              if (customer_model != null) {
                String company_list_id = getListCustomerId(list_customer_id);
                if (company_list_id != null && !company_list_id.equals("")) {
                  // A batched lookup for the repliers' avatars.
                  uid = customer_model.selectAllAvatar(company_list_id,list_customer);
                  if (uid > 0) {
                    if (list_customer.size() > 0) {
                      for (int i = 0; i < reply_list.size(); i++) {
                        for (int j = 0; j < list_customer.size(); j++) {
                          // Only client replies from a matching customer are updated.
                          if (reply_list.get(i).getAnswerBy() == 0 && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
                            reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            // Replies are grouped under their complaints.
            for (int i = 0; i < list.size(); i++) {
              Long owner_complain_id = list.get(i).getOwnerComplainId();
              List<OwnerComplainReply> reply_list_temp = new ArrayList();
              for (int j = 0; j < reply_list.size(); j++) {
                if (owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId()) {
                  reply_list_temp.add(reply_list.get(j));
                }
              }
              if (reply_list_temp.size() > 0) {
                list.get(i).setOwnerComplainReplyList(reply_list_temp);
              }
            }
          }

        }
        
        // The final return is 1 regardless of the lookups.
        uid = 1;
      }
    } catch (SQLException ex) {
      // Logged; uid keeps its last value.
      logger.error("OwnerComplainModelSQL.selectAllByAssignStaffV2 : " + ex.getMessage(),ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;

  }
  




    /**
     * Returns one page of complaints for the mobile app, filtered by request type, text, type,
     * dates, listing flag, room and owner, with totals and replies. It loads no avatars. Returns 1
     * when the queries ran and -1 on SQLException or when no connection is available.
     */
    @Override
    public int selectAllMobile(String company_id,String language_id,OwnerComplain obj,String page_size,String page_index,List<OwnerComplain> list,PagingInfo page) {
	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();
            // A null template pages every complaint.
            if (obj!=null) {
                // A request type of 0 or less adds no filter.
                if (obj.getRequestTypeId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    } else {
                        sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }
                // Substring match on the subject.
                if (obj.getSubject()!=null && !obj.getSubject().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.subject like ? ");
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    } else {
                        sql_condition.append("c.subject like ? ");
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    }
                }
                if (obj.getComplain()!=null && !obj.getComplain().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain like ? ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    } else {
                        sql_condition.append("c.complain like ? ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    }
                }
                if (obj.getComplainTypeId()!= null && !obj.getComplainTypeId().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    } else {
                        sql_condition.append("c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }
                }
                if (obj.getComplainDate()!=null && !obj.getComplainDate().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    } else {
                        sql_condition.append("c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    }
                }
                // The end date covers its whole day.
                if (obj.getToDate()!=null && !obj.getToDate().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
                    } else {
                        sql_condition.append("c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
                    }
                }
                // The listing flag is filtered only when positive.
                if (obj.getIsShowListing() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.is_show_listing  = ? ");
                        sql_parameter.add(obj.getIsShowListing());
                    } else {
                        sql_condition.append("c.is_show_listing = ? ");
                        sql_parameter.add(obj.getIsShowListing());
                    }
                }
                if (obj.getRoomId()>0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.room_id  = ? ");
                        sql_parameter.add(obj.getRoomId());
                    } else {
                        sql_condition.append("c.room_id = ? ");
                        sql_parameter.add(obj.getRoomId());
                    }
                }
                // Owner filter for positive ids.
                if (obj.getOwnerId()>0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.owner_id = ? ");
                        sql_parameter.add(obj.getOwnerId());
                    } else {
                        sql_condition.append(" c.owner_id = ? ");
                        sql_parameter.add(obj.getOwnerId());
                    }
                }
            }
            String condition="";
            /* Prepare condition */
            if (sql_parameter.size() > 0) {
                condition=sql_condition.toString();
            }
            // Table name for the builder.
            String table = CommonService.getTableName(company_id,"owner_complain");
            // Pages by complain_date, newest first, under alias c.
            String sql = getSQLSearchCompanyComment(company_id, language_id,table, "c","complain_date", condition, page_size, page_index);
            // Opened after the SQL text is built.
            connection = SQLConnFactory.getConnection(company_id);
            if (connection!=null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                /* Prepare condition */
                if (sql_parameter.size()>0) {
                    // First run: the page statement's condition values.
                    for (int i=0; i<sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
                /* for check total row paging */
                if (sql_parameter.size()>0) {
                    // Second run: the same values for the count statement.
                    for (int i=0; i<sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
		// Page ids for the reply fetch.
		ArrayList owner_complain_list_id = new ArrayList();

                // NOCOUNT makes the page select the first result.
                boolean results = cs.execute();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        OwnerComplain ownercomplain = new OwnerComplain();
			// The id is kept for the reply lookup.
			Long owner_complain_id = rs.getLong("owner_complain_id");
                        ownercomplain.setOwnerComplainId(owner_complain_id);
                        ownercomplain.setOwnerId(rs.getLong("owner_id"));
                        ownercomplain.setOwnerName(rs.getString("owner_name"));
                        ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                        ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                        ownercomplain.setRoomCode(rs.getString("room_code"));
			ownercomplain.setRoomId(rs.getLong("room_id"));
            		ownercomplain.setRoomName(rs.getString("room_name"));
            		ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
            		ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
			ownercomplain.setBranchId(rs.getLong("branch_id"));
			ownercomplain.setStarRate(rs.getDouble("star_rate"));
                        ownercomplain.setSubject(rs.getString("subject"));
                        ownercomplain.setComplain(rs.getString("complain"));
                        ownercomplain.setComplainDate(rs.getString("complain_date"));
                        ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                        ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                        ownercomplain.setIsApproved(rs.getInt("is_approved"));
                        ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                        ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
                        ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
                        ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
                        ownercomplain.setPosition(rs.getInt("position"));
			ownercomplain.setHours(rs.getInt("hours"));
                        ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                        ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
			ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                        ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
			ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                        ownercomplain.setCreatedByName(rs.getString("created_by_name"));
			ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
			ownercomplain.setSourceId(rs.getInt("source_id"));
			ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
			ownercomplain.setImagePath(rs.getString("image_path"));
			/* Icon status (0, 25, 50, 75, 100) from source, approval state and number of replies */
			if (ownercomplain.getSourceId()==0) {
				// Source 0 starts at 0 and steps up with state and the client reply count.
				ownercomplain.setIconStatus(0);
				if (ownercomplain.getIsApproved()==2) {
					ownercomplain.setIconStatus(25);
				}else if (ownercomplain.getIsApproved()==3) {
					ownercomplain.setIconStatus(25);
					int number_of_reply = rs.getInt("number_of_reply");
					if (number_of_reply>=2) {
						ownercomplain.setIconStatus(75);
					}else if (number_of_reply>=1) {
						ownercomplain.setIconStatus(50);
					}
				}else if (ownercomplain.getIsApproved()==4) {
					ownercomplain.setIconStatus(100);
				}
			}else {
				// Other sources use 0, 50 or 100.
				ownercomplain.setIconStatus(0);
				if (ownercomplain.getIsApproved()==3) {
					ownercomplain.setIconStatus(50);
				}else if (ownercomplain.getIsApproved()==4) {
					ownercomplain.setIconStatus(100);
				}
			}
			// Recorded for the batched reply query.
			owner_complain_list_id.add(owner_complain_id);
                        list.add(ownercomplain);
                    }
                    // Moves to the totals statement.
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                }
                // Success is set before the reply fetch.
                uid = 1;
		/* release and close */
		SQLConnFactory.safeClose(rs);
		// Released before the reply model opens its own connection.
		SQLConnFactory.safeClose(cs);
		SQLConnFactory.safeClose(connection);
		/* Get reply */
		if (owner_complain_list_id.size()>0) {
			List<OwnerComplainReply> reply_list = new ArrayList();
			OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
			// Replies are fetched with the "1" argument, as in the other mobile and staff lists.
			int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, getListCustomerId(owner_complain_list_id), "1", reply_list);
			if (uid_temp > 0) {
				/* add reply to owner complain */
				for (int i=0; i<list.size(); i++) {
					// Replies are grouped by complaint id; complaints without replies are left
					// unchanged.
					Long owner_complain_id = list.get(i).getOwnerComplainId();
					/* get list reply */
					List<OwnerComplainReply> reply_list_temp = new ArrayList();
					for (int j=0; j<reply_list.size(); j++) {
						if (owner_complain_id.longValue()==reply_list.get(j).getOwnerComplainId()) {
							reply_list_temp.add(reply_list.get(j));
						}
					}
					if (reply_list_temp.size()>0) {
						list.get(i).setOwnerComplainReplyList(reply_list_temp);
					}
				}
			}
			
		}
		// The return code stays 1 regardless of the reply result.
		uid = 1;
            }
        } catch(SQLException ex) {
            logger.error("OwnerComplainModelSQL.selectAllMobile : "+ex.getMessage(), ex);
            // Logged, and -1 is returned after the finally block closes everything.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
