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

/**
 * Owner complain data access model over SQL: status constants, the singleton
 * accessor, and insert, update, delete and select operations for owner complaints.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {
  /**
   * Status codes stored in is_approved and compared in selectByID.
   */
  private final int _open = 1;
  private final int _receive = 2;
  private final int _inproces = 3;
  private final int _done = 4;
  /**
   * Created once on first use and shared by every caller.
   */
  private static OwnerComplainModelSQL _instance = null;
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(this.getClass());
  public static OwnerComplainModelSQL getInstance() throws IOException {
    if (_instance == null) {
      createLock_.lock(); 
      try {
        // The second check stops a thread that waited on the lock from building another instance.
        if (_instance == null) {
          _instance = new OwnerComplainModelSQL();
        }
      }
      finally {
        createLock_.unlock();
      }
    }
    return _instance;
  }
  /**
   * Inserts a complaint as received from an owner and returns the new row id, or -1 if the insert
   * fails or no id comes back. The passed object is changed: source id is forced to 0 and internal
   * department id to "0".
   */
  @Override
  public int insert(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
        String current_date = CommonService.getCurrentDate(); 
        // Source 0 marks owner-made complaints; selectByID chooses the icon rule from this value.
        ownercomplain.setSourceId(0);
        ownercomplain.setInternalDepartmentId("0");
        connection = SQLConnFactory.getConnection(company_id);

        // SET NOCOUNT ON stops the insert from reporting a row count, so the first result
        // executeQuery sees is the SCOPE_IDENTITY row. The table name is joined into the text
        // because SQL identifiers cannot be bound as parameters.
        cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + 
                CommonService.getTableName(company_id, "owner_complain") +
                "([customer_id] ,[customer_name] ,[owner_id] ,[owner_name] ,[owner_phone] ,[owner_email]"+ 
                " ,[room_id] ,[room_code] ,[branch_id] ,[star_rate] ,[subject] ,[complain] ,[complain_date]"+ 
                " ,[is_show_listing] ,[is_approved] ,[approved_by] ,[position] ,[complain_type_id]"+ 
                " ,[last_process_date] ,[assign_department_id] ,[created_by_id] ,[created_by_name]"+ 
                " ,[internal_department_id] ,[source_id] ,[image_path] ,[request_type_id] ) " + 
                " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " + 
                " SELECT SCOPE_IDENTITY() as result;"); 
        // The setter order must match the 26 columns in the list above. Adding or moving a column
        // means moving its setter to the same position.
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
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getIsShowListing() ); 
		cs.setInt(count++, ownercomplain.getIsApproved() ); 
		cs.setLong(count++, ownercomplain.getApprovedBy() ); 
		cs.setInt(count++, ownercomplain.getPosition() ); 
		cs.setString(count++, ownercomplain.getComplainTypeId() ); 
		// last_process_date starts equal to complain_date, so the hours counted in selectByID run
		// from creation.
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getAssignDepartmentId() ); 
		cs.setLong(count++, ownercomplain.getCreatedById()  ); 
		cs.setString(count++, ownercomplain.getCreatedByName() ); 
		cs.setString(count++, ownercomplain.getInternalDepartmentId() ); 
		cs.setInt(count++, ownercomplain.getSourceId() ); 
		cs.setString(count++, ownercomplain.getImagePath() ); 
		cs.setInt(count++, ownercomplain.getRequestTypeId() ); 
		


        rs = cs.executeQuery();
        if (rs.next()) {
          // SCOPE_IDENTITY gives the identity made by this statement's insert, not one made by a
          // trigger or another session.
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
        logger.error("OwnerComplainModelSQL.insert : " + ex.getMessage(), ex);
      } 
      finally { 
        // Closed in reverse order of opening; this runs on success and on error.
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }

      return uid;
  }
  
  /**
   * Same insert as insert(), but marks the row as source 1 and keeps the caller's internal
   * department id. Returns the new id or -1.
   */
  @Override
  public int internalComment(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
        String current_date = CommonService.getCurrentDate(); 
        // Source 1 makes selectByID use the shorter icon rule without reply counts.
        ownercomplain.setSourceId(1);
        connection = SQLConnFactory.getConnection(company_id);

        cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + 
                CommonService.getTableName(company_id, "owner_complain") +
                "([customer_id] ,[customer_name] ,[owner_id] ,[owner_name] ,[owner_phone] ,[owner_email]"+ 
                " ,[room_id] ,[room_code] ,[branch_id] ,[star_rate] ,[subject] ,[complain] ,[complain_date]"+ 
                " ,[is_show_listing] ,[is_approved] ,[approved_by] ,[position] ,[complain_type_id]"+ 
                " ,[last_process_date] ,[assign_department_id] ,[created_by_id] ,[created_by_name]"+ 
                " ,[internal_department_id] ,[source_id] ,[image_path] ,[request_type_id] ) " + 
                " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " + 
                " SELECT SCOPE_IDENTITY() as result;"); 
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
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getIsShowListing() ); 
		cs.setInt(count++, ownercomplain.getIsApproved() ); 
		cs.setLong(count++, ownercomplain.getApprovedBy() ); 
		cs.setInt(count++, ownercomplain.getPosition() ); 
		cs.setString(count++, ownercomplain.getComplainTypeId() ); 
		cs.setString(count++, current_date ); 
		cs.setInt(count++, ownercomplain.getAssignDepartmentId() ); 
		cs.setLong(count++, ownercomplain.getCreatedById()  ); 
		cs.setString(count++, ownercomplain.getCreatedByName() ); 
		cs.setString(count++, ownercomplain.getInternalDepartmentId() ); 
		cs.setInt(count++, ownercomplain.getSourceId() ); 
		cs.setString(count++, ownercomplain.getImagePath() ); 
		cs.setInt(count++, ownercomplain.getRequestTypeId() ); 
		


        rs = cs.executeQuery();
        if (rs.next()) {
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
        logger.error("OwnerComplainModelSQL.internalComment : " + ex.getMessage(), ex);
      } 
      finally { 
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }

      return uid;
  }
  
  /**
   * Overwrites the editable fields of one complaint. Creator, source, image, request type and both
   * dates are left unchanged.
   */
  @Override
  public int updateByID(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
        connection = SQLConnFactory.getConnection(company_id);

        // The trailing SELECT 1 gives executeQuery a result set. It returns 1 whenever the batch
        // runs, even if no row has the given id. -1 means an SQLException occurred.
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
		cs.setInt(count++, ownercomplain.getIsShowListing() ); 
		cs.setInt(count++, ownercomplain.getIsApproved() ); 
		cs.setLong(count++, ownercomplain.getApprovedBy() ); 
		cs.setInt(count++, ownercomplain.getPosition() ); 
		cs.setString(count++, ownercomplain.getComplainTypeId() ); 
		cs.setInt(count++, ownercomplain.getAssignDepartmentId() ); 
		cs.setString(count++, ownercomplain.getInternalDepartmentId() ); 

        // The id binds last because the WHERE clause follows all SET placeholders.
        cs.setLong(count++, ownercomplain.getOwnerComplainId()); 

        rs = cs.executeQuery();
        if (rs.next()) {
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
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
   * Changes only the status column. is_approved holds the status values 1 to 4 declared at the top
   * of the class.
   */
  @Override
  public int updateStatusByID(String company_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
        connection = SQLConnFactory.getConnection(company_id);

        cs = connection.prepareStatement("SET NOCOUNT ON ; update " +  
                CommonService.getTableName(company_id, "owner_complain") + 
                " set [is_approved] = ? " +   
                " where owner_complain_id = ? ; SELECT 1 as result;"); 
                        
        int count = 1; 
		cs.setInt(count++, ownercomplain.getIsApproved() ); 

        cs.setLong(count++, ownercomplain.getOwnerComplainId()); 

        rs = cs.executeQuery();
        if (rs.next()) {
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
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
   * Removes a complaint with its notifications and replies. Returns 1 if the batch ran, even when
   * nothing matched, and -1 on error.
   */
  @Override
  public int deleteByID(String company_id, String owner_complain_id) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
        connection = SQLConnFactory.getConnection(company_id);

        // Dependent rows go first and the complaint row last. A notification is removed only when
        // both its notifycation_id and its parent_id equal the complaint id.
        cs = connection.prepareStatement("SET NOCOUNT ON; " + 
			"delete " + CommonService.getTableName(company_id, "push_notifycation_web") + " " + 
			"where [notifycation_id] = ? " +
			"and parent_id = ? ; " + 
            "delete " + CommonService.getTableName(company_id, "owner_complain_reply") + " "	+			
			"where [owner_complain_id] = ? ; " + 
            "delete " + CommonService.getTableName(company_id, "owner_complain") +" "	+			
			"where [owner_complain_id] = ? ; SELECT 1 as result;"); 
        int count = 1; 
		// The one id fills all four placeholders, in the order the statements appear.
		cs.setString(count++, owner_complain_id ); 
		cs.setString(count++, owner_complain_id ); 
		cs.setString(count++, owner_complain_id ); 
		cs.setString(count++, owner_complain_id ); 

        rs = cs.executeQuery();
        if (rs.next()) {
          uid = rs.getInt(1);
        }
      } 
      catch (SQLException ex) { 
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
   * Loads one complaint with its room, room type, complaint type and department names in the given
   * language into the passed object. Returns 1 if found, and -1 if not found or on any exception.
   */
  @Override
  public int selectByID(String company_id, String language_id, String owner_complain_id, OwnerComplain ownercomplain) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
        String current_date = CommonService.getCurrentDate(); 
        connection = SQLConnFactory.getConnection(company_id);

        // DATEDIFF with Hour counts hour boundaries crossed, not whole hours elapsed. From 08:59
        // to 09:01 it gives 1. The reply subquery counts only replies with client_status 1, and
        // isnull turns a complaint with no such replies into 0.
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

        // Placeholders 1 to 4 follow the join order: room name, room type name, complaint type
        // name, department name. All use the same language.
        cs.setString(1, language_id); 
        cs.setString(2, language_id); 
        cs.setString(3, language_id); 
        cs.setString(4, language_id); 
        // Only the complaint id is a placeholder. current_date is placed in the query text itself.
        cs.setString(5, owner_complain_id); 

        rs = cs.executeQuery();
        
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
			 ownercomplain.setRoomTypeId( rs.getLong("room_type_id") ) ;
			 ownercomplain.setRoomName( rs.getString("room_name") ) ;
			 ownercomplain.setRoomTypeName( rs.getString("room_type_name") ) ;
			 ownercomplain.setBranchId( rs.getLong("branch_id") ) ;
			 ownercomplain.setStarRate( rs.getDouble("star_rate") ) ;
			 ownercomplain.setSubject( rs.getString("subject") ) ;
			 ownercomplain.setComplain( rs.getString("complain") ) ;
			 ownercomplain.setComplainDate( rs.getString("complain_date") ) ;
			 ownercomplain.setLastProcessDate( rs.getString("last_process_date") ) ;
			 ownercomplain.setHours( rs.getInt("hours") ) ;
			 ownercomplain.setIsShowListing( rs.getInt("is_show_listing") ) ;
			 ownercomplain.setIsApproved( rs.getInt("is_approved") ) ;
			 ownercomplain.setApprovedBy( rs.getLong("approved_by") ) ;
			 ownercomplain.setPosition( rs.getInt("position") ) ;
			 ownercomplain.setComplainTypeId( rs.getString("complain_type_id") ) ;
			 ownercomplain.setComplainTypeName( rs.getString("complain_type_name") ) ;
             ownercomplain.setAssignDepartmentId( rs.getInt("assign_department_id") ) ;
			 ownercomplain.setAssignDepartmentName( rs.getString("assign_department_name") ) ;
			 ownercomplain.setCreatedById( rs.getInt("created_by_id") ) ;
			 ownercomplain.setCreatedByName( rs.getString("created_by_name") ) ;
			 ownercomplain.setInternalDepartmentId( rs.getString("internal_department_id") ) ;
			 ownercomplain.setSourceId( rs.getInt("source_id") ) ;
			 ownercomplain.setRequestTypeId( rs.getInt("request_type_id") ) ;
			 ownercomplain.setImagePath(rs.getString("image_path"));
             
             // Icon status is a progress value of 0, 25, 50, 75 or 100. Any status outside
             // receive, in process and done, including open, stays 0.
             if(ownercomplain.getSourceId() == 0){
                 ownercomplain.setIconStatus(0);
                 if(ownercomplain.getIsApproved() == _receive){
                    ownercomplain.setIconStatus(25);
                 }else if(ownercomplain.getIsApproved() == _inproces){  
                     ownercomplain.setIconStatus(25);
                     // For owner complaints in process, progress grows with approved replies: 0
                     // replies gives 25, 1 gives 50, and 2 or more gives 75.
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
                 // Other sources skip the receive step. In process gives 50 and done gives 100.
                 ownercomplain.setIconStatus(0);
                 if(ownercomplain.getIsApproved() == _inproces){
                     ownercomplain.setIconStatus(50);
                 }else if(ownercomplain.getIsApproved() == _done){
                     ownercomplain.setIconStatus(100);
                 }
             }
		     // Set only after every field is copied. An exception partway through returns -1, but
		     // the object keeps the fields already copied.
		     uid = 1 ; 
        }
       
      } 
      catch (Exception ex) { 
        // Catches all exceptions, not only SQLException, so a missing column name also ends in -1.
        logger.error("OwnerComplainModelSQL.selectByID : " + ex.getMessage(), ex);   
      } 
      finally { 
        SQLConnFactory.safeClose(rs); 
        SQLConnFactory.safeClose(cs); 
        SQLConnFactory.safeClose(connection); 
      }
       
      return uid;
  }
  

}
