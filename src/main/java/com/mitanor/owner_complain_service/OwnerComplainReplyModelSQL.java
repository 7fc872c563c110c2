/*
 * Stores and reads replies to owner complaints in a per-company SQL Server database. Each table
 * name comes from CommonService.getTableName, and each call takes its own connection from
 * SQLConnFactory. Inserting or updating a reply runs as one batch: it first stamps the parent
 * complaint's last_process_date, then writes the reply row. The three readers share one
 * left-joined query that adds localized room, room-type and department names plus the replier's
 * avatar and employee data, and they copy each row into an OwnerComplainReply. Each data method
 * returns an int status: -1 on failure, otherwise a new id or 1.
 */
package com.mitanor.owner_complain_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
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

/**
 * Keeps no per-call state in fields: every method declares its connection, statement and result
 * set locally and closes them in its own finally block.
 */
public class OwnerComplainReplyModelSQL implements OwnerComplainReplyModel {  
	
	/**
	 * Named after the runtime class; each error message is prefixed with the class and method
	 * name, so a log line shows which query failed.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	// ReentrantLock
	private static OwnerComplainReplyModelSQL _instance = null;
	/**
	 * Static, so all callers of getInstance contend on this one lock while the shared instance is
	 * first created.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Checks once without the lock so that later calls return at once. It checks again under the
	 * lock so that two threads that both saw null still build only one instance.
	 */
	public static OwnerComplainReplyModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Another thread may have created the instance while this one waited for the lock,
				// so the null test is repeated here.
				if (_instance == null) {
					_instance = new OwnerComplainReplyModelSQL();
				}
			} finally {
				// Released in finally so that a constructor exception cannot leave the lock held
				// and block every later caller.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Returns the id of the new reply row as read from SCOPE_IDENTITY. It returns -1 if a
	 * SQLException is thrown or the batch yields no row. Only SQLException is caught; any other
	 * exception reaches the caller after the finally block closes the resources.
	 */
	@Override
	public int insert(String company_id, OwnerComplainReply ownercomplainreply) {
		Connection connection = null;         
	    ResultSet rs = null;
	    PreparedStatement cs = null;
	    // Remains -1 unless the identity row is read, which gives the caller its failure signal.
	    int uid = -1;
	    try {
	    	// One timestamp feeds both the complaint's last_process_date and the reply's
	    	// reply_date, so the two always match for a given insert.
	    	String current_date = CommonService.getCurrentDate();
	        connection = SQLConnFactory.getConnection(company_id); 
	        // The batch runs update, insert, then select. SET NOCOUNT ON suppresses the row-count
	        // results of the update and the insert, so the first result the driver sees is the
	        // SELECT and executeQuery can return it. SCOPE_IDENTITY gives the identity value
	        // generated by the insert in this same batch.
	        cs = connection.prepareStatement("SET NOCOUNT ON;  \n" +
	        							 " update " + CommonService.getTableName(company_id, "owner_complain") + 
	        							 " set last_process_date = ? where owner_complain_id = ? \n " +
	        							 " insert into " + CommonService.getTableName(company_id, "owner_complain_reply") + "( \n " +
	        							 		"[owner_complain_id] \n" +
	        							 		" ,[room_id] \n" + 
	        							 		",[room_code] \n" + 
	        							 		",[reply_by_id] \n" + 
	        							 		",[reply_by_name] \n" + 
		        							 	",[star_rate] \n" +
		        							 	",[subject] \n" +
		        							 	" ,[comment] \n" +
		        							 	",[reply_date] \n" +
		        							 	",[is_approved] \n" +
		        							 	",[approved_by] \n" +
		        							 	",[answer_by] \n" +
		        							 	",[assign_department_id]  \n" +
		        							 	",[client_status]  \n" +
		        							 	",[internal_receive_by_id]  \n" +
		        							 	",[internal_receive_by_name]  \n" +
		        							 	",[internal_receive_by_phone]  \n" +
		        							 	",[internal_receive_by_email]  \n" +
		        							 	",[internal_customer_id]  \n" +
		        							 	",[internal_customer_name]  \n" +
		        							 	",internal_department_id_receive \n" +
		        							 	",bod_id \n" +
		        							 	",bod_name \n" +
		        							 	",bod_phone \n" +
		        							 	",image_path \n" +
		        							 	")  \n " +
		        							 	" values (?,?,?,?,?,?,?,?,?,?, \n " +
		        							 	" ?,?,?,?,?,?,?,?,?,?,  ?,?,?,?,?); \n" +
		        							 	" \n" +
		        							 	" SELECT SCOPE_IDENTITY() as result;  \n"				        							 	
	        							);
	        // Holds the 1-based parameter index. The set calls below must follow the placeholder
	        // order exactly: 2 for the update, then 25 for the insert columns in their listed
	        // order, 27 in all.
	        int count = 1;
	        cs.setString(count++, current_date);
	        cs.setLong(count++, ownercomplainreply.getOwnerComplainId());
	        // The complaint id is bound twice: once as parameter 2 in the update's where clause
	        // and once as parameter 3 for the owner_complain_id column.
	        cs.setLong(count++, ownercomplainreply.getOwnerComplainId());	    	
	        cs.setLong(count++, ownercomplainreply.getRoomId());	    	
	        cs.setString(count++, ownercomplainreply.getRoomCode());	    	
	        cs.setLong(count++, ownercomplainreply.getReplyById());	    	
	        // Text fields go through UtilityConvert.ConvertString before binding; room_code, just
	        // above, is bound as it comes from the object.
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getReplyByName()) );    	
	        cs.setDouble(count++, ownercomplainreply.getStarRate());	    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getSubject()));	    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getComment()));	    	
	        // reply_date is parameter 11 and always takes the current date computed above; any
	        // reply date held on the object is not used here.
	        cs.setString(count++, current_date);	    	
	        cs.setInt(count++, ownercomplainreply.getIsApproved());	    	
	        cs.setLong(count++, ownercomplainreply.getApprovedBy());	    	
	        cs.setLong(count++, ownercomplainreply.getAnswerBy());	    	
	        cs.setInt(count++, ownercomplainreply.getAssignDepartmentId());	    	
	        cs.setInt(count++, ownercomplainreply.getClientStatus());	    	
	        
	        // Parameters 17 to 22 carry the internal receiver and internal customer fields. Moving
	        // any of these calls shifts every later index.
	        cs.setLong(count++, ownercomplainreply.getInternalReceiveById());	    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalReceiveByName()));	    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalReceiveByPhone()) );    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalReceiveByEmail()) );    	
	        cs.setLong(count++, ownercomplainreply.getInternalCustomerId());	    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalCustomerName()) );    	
	        
	        // Parameter 23 binds internal_department_id_receive. It has no brackets in the column
	        // list, but its order there still matches this binding.
	        cs.setLong(count++, ownercomplainreply.getInternalDepartmentIdReceive());
	        
	        cs.setLong(count++, ownercomplainreply.getBODId());
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getBODName()) );
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getBODPhone()) );
	        
	        // image_path is parameter 27, the last one, and matches the final placeholder of the
	        // insert's values list.
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getImagePath()));
	 
	        // Runs the whole batch. The parent update and the insert have both executed by the
	        // time the identity row can be read.
	        rs = cs.executeQuery();
	        if (rs.next()) { 
	        	// SCOPE_IDENTITY returns a numeric value, which is read here as an int.
	        	uid = rs.getInt(1);
	        }	        
	    } catch (SQLException ex) {
	        logger.error("OwnerComplainReplyModelSQL.insert : " + ex.getMessage() , ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs) ;
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
	    // The caller gets the new reply id, or -1.
	    return uid;
	}	
 
	/**
	 * Rewrites the reply row chosen by getOwnerComplainReplyId and stamps its complaint's
	 * last_process_date. reply_date, assign_department_id and client_status are not in the SET
	 * list, so they keep their stored values. It returns 1 from the trailing SELECT 1 once the
	 * batch runs, even if the where clause matched no row, and returns -1 on a SQLException.
	 */
	@Override
	public int updateByID(String company_id, OwnerComplainReply ownercomplainreply) {		
		Connection connection = null;         
	    ResultSet rs = null;
	    PreparedStatement cs = null;
	    // Only a SQLException leaves this at -1. A batch that reaches SELECT 1 sets it to 1.
	    int uid = -1;
	    try {
	    	// Becomes the complaint's new last_process_date; the reply's own date is not changed.
	    	String current_date = CommonService.getCurrentDate();
	    	connection = SQLConnFactory.getConnection(company_id);
	    	// SET NOCOUNT ON keeps the two update counts out of the results, so executeQuery
	    	// receives the SELECT 1 row.
	    	cs = connection.prepareStatement("SET NOCOUNT ON ; " +    		
    								" update " + CommonService.getTableName(company_id, "owner_complain") + 
		        							 " set last_process_date = ? where owner_complain_id = ? \n " +	    								
    								" update " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n " +
	        						" set \n" +
	        							    	 " [owner_complain_id] = ? " +
	        							 		" ,[room_id] = ? " + 
	        							 		",[room_code] = ? " +
				    	 					" ,[reply_by_id] = ? " + 
				    	 					" ,[reply_by_name] = ? " + 
				        					" ,[star_rate] = ? " +
				        					" ,[subject] = ? " +
				        					" ,[comment] = ? " +				        					
				        					" ,[is_approved] = ? " +
				        					" ,[approved_by] = ? " +
				        					" ,[answer_by] = ? " +
				        					" ,internal_receive_by_id = ? " + 
		        							" ,internal_receive_by_name = ? " +
		        							" ,internal_receive_by_phone = ? " +
		        							" ,internal_receive_by_email = ? " +
		        							" ,internal_customer_id = ? " +
		        							" ,internal_customer_name = ? " +
		        							",internal_department_id_receive = ? \n" +
		        							" ,bod_id = ? \n" +
		        							" ,bod_name= ? \n" +
		        							" ,bod_phone= ? \n" +
		        							" ,image_path= ? \n" + 
			        					"   where owner_complain_reply_id = ? ; \n" +
			        					" SELECT 1 as result;");
	        
	        // Parameter order, 25 in all: 1 is the date, 2 is the parent id for the complaint
	        // update, 3 to 24 are the 22 SET columns, and 25 is the reply id in the where clause.
	        int count = 1;
	        cs.setString(count++, current_date);   
	        cs.setLong(count++, ownercomplainreply.getOwnerComplainId());
	        // Parameter 3 rewrites the reply's owner_complain_id with the same id used to stamp
	        // the complaint in parameter 2.
	        cs.setLong(count++, ownercomplainreply.getOwnerComplainId());	    	
	        cs.setLong(count++, ownercomplainreply.getRoomId());	    	
	    	// room_code is bound without ConvertString, as in insert.
	    	cs.setString(count++, ownercomplainreply.getRoomCode());	    	
	    	cs.setLong(count++, ownercomplainreply.getReplyById());	    	
	    	cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getReplyByName()) );    
	    	cs.setDouble(count++, ownercomplainreply.getStarRate());	    	
	    	cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getSubject()));
	    	cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getComment()) );
	    	 
	    	// is_approved follows comment directly because reply_date is not in the SET list.
	    	// Adding a binding here would shift every index after it.
	    	cs.setInt(count++, ownercomplainreply.getIsApproved());	    	
	        cs.setLong(count++, ownercomplainreply.getApprovedBy());	    	
	        cs.setLong(count++, ownercomplainreply.getAnswerBy());		
	        	    	
	        cs.setLong(count++, ownercomplainreply.getInternalReceiveById());	    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalReceiveByName()) );    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalReceiveByPhone()) );    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalReceiveByEmail()) );    	
	        cs.setLong(count++, ownercomplainreply.getInternalCustomerId());	    	
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getInternalCustomerName()) );    
	        
	        cs.setLong(count++, ownercomplainreply.getInternalDepartmentIdReceive());	
	        
	        cs.setLong(count++, ownercomplainreply.getBODId());
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getBODName()) );
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getBODPhone()) );
	        cs.setString(count++, UtilityConvert.ConvertString(ownercomplainreply.getImagePath()) );
	        
	        // Parameter 25 selects the row to update; it must stay last to match the placeholder
	        // in the where clause.
	        cs.setLong(count++, ownercomplainreply.getOwnerComplainReplyId());	    		    	
	    	
	    	// Reads the constant row from SELECT 1, which exists whether or not any reply matched.
	    	rs = cs.executeQuery();
	        if (rs.next()) { 
	        	uid = rs.getInt(1);
	        }	        
		} catch (SQLException ex) {
	        // On failure uid stays -1. The batch is not wrapped in a transaction here, so whether
	        // the complaint stamp survives a failing reply update depends on the connection's
	        // commit mode.
	        logger.error("OwnerComplainReplyModelSQL.updateByID : " + ex.getMessage() , ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs) ;	        
	    	SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection); 
	    }
	    return uid;
	}

	/**
	 * Deletes one reply row by id and returns 1 once the batch reaches SELECT 1, whether or not a
	 * row matched. It returns -1 on a SQLException. Unlike the write methods, it leaves the parent
	 * complaint's last_process_date untouched.
	 */
	@Override
	public int deleteByID(String company_id, String owner_complain_reply_id) {
		Connection connection = null;         
	    ResultSet rs = null;
	    PreparedStatement cs= null;
	    int uid = -1;
	    try {
	    	connection = SQLConnFactory.getConnection(company_id);      	
	    	// SET NOCOUNT ON hides the delete count so that executeQuery sees the SELECT 1 result.
	    	cs = connection.prepareStatement("SET NOCOUNT ON; delete "+ CommonService.getTableName(company_id, "owner_complain_reply") +
	    								 " where [owner_complain_reply_id] = ? ; SELECT 1 as result;"
	    								    );
	    	// The id is bound as a string, so its conversion to the column's type happens on the
	    	// database side.
	    	cs.setString(1, owner_complain_reply_id);
	    	rs = cs.executeQuery(); 
	    	if (rs.next()) { 
	    		uid = rs.getInt(1);
	        }	    			
			
		}catch (SQLException ex) {
			logger.error("OwnerComplainReplyModelSQL.deleteByID : " + ex.getMessage() , ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs) ;
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);	        
	    }
	    return uid;
	}

	/**
	 * Fills the object the caller supplies instead of creating one. It returns 1 when a row is
	 * found and -1 when none is found or any exception occurs. If no row is found, the object is
	 * left as it was.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String owner_complain_reply_id, OwnerComplainReply ownercomplainreply) {
		Connection connection = null;         
	    ResultSet rs = null;
	    PreparedStatement cs= null;
	    // Stays -1 both when no row matches and when an exception is caught, so the caller cannot
	    // tell the two apart from the return value.
	    int uid = -1;
	    try {		
	    	connection = SQLConnFactory.getConnection(company_id);      	
	    	// Every join is a left join, so a reply is returned even when its user, employee, room
	    	// or translation row is missing; those columns then come back null. employee_name and
	    	// employee_department_name are wrapped in isnull and come back as empty strings
	    	// instead. The master_table filter picks the kind of master data out of the shared
	    	// multi-language tables.
	    	cs = connection.prepareStatement("SET NOCOUNT ON; " +
	    			" \n  select \n" + 
					"      c.*, \n" + 
					" 	  rm.master_name as room_name , \n" +
					" 	  r.room_type_id, \n" + 
					" 	  rt.master_name as room_type_name, \n" +
					" 	  u.avatar_path as personal_image_path, \n" +
					" 	  dept.master_name as assign_department_name, \n" +
					" 	  e.employee_id as employee_id, \n" + 
					" 	  isnull(e.employee_name,'') as employee_name, \n" + 
					" 	  isnull(dept1.master_name,'') as employee_department_name \n" +
					"  from "+ CommonService.getTableName(company_id, "owner_complain_reply") +" as c \n" + 
					" 	  left join "+ CommonService.getTableName(company_id, "master_multi_language") +" as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n" +
					" 	  left join "+ CommonService.getTableName(company_id, "users") +" as u on c.reply_by_id = u.users_id \n" +					
					" 	  left join  "+ CommonService.getTableName(company_id, "employees") +" e on e.employee_id = u.employee_id \n" +
					" 	  left join  "+ CommonService.getTableName(company_id, "master_multi_language") +" as dept1 on dept1.master_id = e.department_id and dept1.master_table = 'employees_department' and dept1.language_id = ? \n" +
					" 	  left join "+ CommonService.getTableName(company_id, "rooms") +" r on c.room_id = r.room_id \n" +
					" 	  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
					" 	  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
					" where \n" + 
					" 	  c.[owner_complain_reply_id] = ?"            	    								    );
	    	// language_id for the dept, dept1, rm and rt joins
	    	cs.setString(1, language_id);
	    	// All four language placeholders receive the same language_id, so every localized name
	    	// comes from one language.
	    	cs.setString(2, language_id);
	    	cs.setString(3, language_id);
	    	cs.setString(4, language_id);
	    	// Parameter 5 is the reply id used in the where clause, after the four join
	    	// parameters.
	    	cs.setString(5, owner_complain_reply_id);
	    	
	    	rs = cs.executeQuery();	        
	    	// Reads only the first row; any further matching rows are ignored.
	    	if (rs.next()) { 
	    		// For a null numeric column, JDBC getLong and getInt return 0. A reply whose room
	    		// has no rooms row therefore gets room_type_id 0 and a null room_name.
	    		ownercomplainreply.setOwnerComplainReplyId(rs.getLong("owner_complain_reply_id"));
	    		ownercomplainreply.setOwnerComplainId(rs.getLong("owner_complain_id"));
	    		ownercomplainreply.setRoomId(rs.getLong("room_id"));
	    		ownercomplainreply.setRoomTypeId(rs.getLong("room_type_id"));
	    		ownercomplainreply.setRoomName(rs.getString("room_name"));
	    		ownercomplainreply.setRoomTypeName(rs.getString("room_type_name"));
	    		ownercomplainreply.setRoomCode(rs.getString("room_code"));
	    		ownercomplainreply.setReplyById(rs.getLong("reply_by_id"));
	    		ownercomplainreply.setReplyByName(rs.getString("reply_by_name"));
	    		ownercomplainreply.setStarRate(rs.getDouble("star_rate"));
	    		ownercomplainreply.setSubject(rs.getString("subject"));
	    		ownercomplainreply.setComment(rs.getString("comment"));
	    		ownercomplainreply.setReplyDate(rs.getString("reply_date"));
	    		ownercomplainreply.setIsApproved(rs.getInt("is_approved"));
	    		ownercomplainreply.setApprovedBy(rs.getLong("approved_by"));
	    		// answer_by is read with getInt, although insert and updateByID bind it with
	    		// setLong.
	    		ownercomplainreply.setAnswerBy(rs.getInt("answer_by"));
	    		// personal_image_path is the avatar of the user in reply_by_id, taken from the
	    		// users join, not from the reply row itself.
	    		ownercomplainreply.setReplyPersonalImagePath(rs.getString("personal_image_path"));
	    		ownercomplainreply.setClientStatus(rs.getInt("client_status"));
	    		ownercomplainreply.setAssignDepartmentId(rs.getInt("assign_department_id"));
	    		ownercomplainreply.setAssignDepartmentName(rs.getString("assign_department_name"));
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
	    		
	        	// Set only after every field has been copied; an exception partway through leaves
	        	// the object partly filled and the result -1.
	        	uid = 1;
	        }	    				
		}catch (Exception ex) {
			// Catches any Exception, not just SQLException, so a failing getter or setter also
			// ends as -1 instead of propagating.
			logger.error("OwnerComplainReplyModelSQL.selectByID : " + ex.getMessage() , ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs) ;	        
	    	SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
	    }
	    // Returns 1 if the caller's object was filled, otherwise -1.
	    return uid;
	}

	/**
	 * Appends every reply of one complaint to the caller's list, newest reply_date first, without
	 * clearing the list. It returns 1 even when there are no replies, so an empty result looks
	 * like success with the list unchanged. On any exception it returns -1, and rows added before
	 * the failure stay in the list.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String owner_complain_id, List<OwnerComplainReply> listOwnerComplainReply) {
		Connection connection = null;         
	    ResultSet rs = null;
	    PreparedStatement cs= null;
	    // It becomes 1 only after the loop has read every row.
	    int uid = -1;
	    try {		
			
	    	connection = SQLConnFactory.getConnection(company_id);  
	    	
	    	// Uses the same select and joins as selectByID; only the where clause and the ordering
	    	// differ.
	    	cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
								  " select \n" + 
								"      c.*, \n" + 
								"      rm.master_name as room_name , \n" +
								"      r.room_type_id, \n" + 
								"      rt.master_name as room_type_name, \n" +
								"      u.avatar_path as personal_image_path, \n" +
								"      dept.master_name as assign_department_name, \n" +
								"      e.employee_id as employee_id, \n" + 
								"      isnull(e.employee_name,'') as employee_name, \n" + 
								"      isnull(dept1.master_name,'') as employee_department_name \n" +
							" from \n" +
								"      " + CommonService.getTableName(company_id, "owner_complain_reply") + " as c \n" + 
								"      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n" +
								"      left join " + CommonService.getTableName(company_id, "users") + " as u on c.reply_by_id = u.users_id \n" +					
								"      left join  " + CommonService.getTableName(company_id, "employees") + " e on e.employee_id = u.employee_id \n" +
								"      left join  " + CommonService.getTableName(company_id, "master_multi_language") + " as dept1 on dept1.master_id = e.department_id and dept1.master_table = 'employees_department' and dept1.language_id = ? \n" +
								"      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" +
								"      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
								"      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
							" where \n" + 
								"      c.owner_complain_id = ? \n" +
							" order by \n" +
							"      c.reply_date desc \n " );
							
	    	// language_id for the dept, dept1, rm and rt joins
	    	cs.setString(1, language_id);
	    	cs.setString(2, language_id);
	    	cs.setString(3, language_id);
	    	cs.setString(4, language_id);
	    	// Parameter 5 is the complaint id in the where clause; parameters 1 to 4 are the four
	    	// language slots.
	    	cs.setString(5, owner_complain_id);	   
	    	
	    	rs = cs.executeQuery();	        
	    	// Rows arrive ordered by reply_date descending, and the list keeps that order because
	    	// each row is appended.
	    	while (rs.next())
	        {	    			    		
	    		// A fresh object for each row keeps list entries from sharing state.
	    		OwnerComplainReply ownercomplainreply = new OwnerComplainReply();
	    		ownercomplainreply.setOwnerComplainReplyId(rs.getLong("owner_complain_reply_id"));
	    		ownercomplainreply.setOwnerComplainId(rs.getLong("owner_complain_id"));
	    		ownercomplainreply.setRoomId(rs.getLong("room_id"));
	    		ownercomplainreply.setRoomTypeId(rs.getLong("room_type_id"));
	    		ownercomplainreply.setRoomName(rs.getString("room_name"));
	    		ownercomplainreply.setRoomTypeName(rs.getString("room_type_name"));
	    		ownercomplainreply.setRoomCode(rs.getString("room_code"));
	    		ownercomplainreply.setReplyById(rs.getLong("reply_by_id"));
	    		ownercomplainreply.setReplyByName(rs.getString("reply_by_name"));
	    		ownercomplainreply.setStarRate(rs.getDouble("star_rate"));
	    		ownercomplainreply.setSubject(rs.getString("subject"));
	    		ownercomplainreply.setComment(rs.getString("comment"));
	    		ownercomplainreply.setReplyDate(rs.getString("reply_date"));
	    		ownercomplainreply.setIsApproved(rs.getInt("is_approved"));
	    		ownercomplainreply.setApprovedBy(rs.getLong("approved_by"));
	    		ownercomplainreply.setAnswerBy(rs.getInt("answer_by"));
	    		ownercomplainreply.setReplyPersonalImagePath(rs.getString("personal_image_path"));
	    		ownercomplainreply.setClientStatus(rs.getInt("client_status"));
	    		ownercomplainreply.setAssignDepartmentId(rs.getInt("assign_department_id"));
	    		ownercomplainreply.setAssignDepartmentName(rs.getString("assign_department_name"));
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

	    		// The list grows as rows are read, so a failure on a later row still leaves the
	    		// earlier rows in it.
	    		listOwnerComplainReply.add(ownercomplainreply);
	        }
	    	// Reached only after the result set is exhausted, including when it held no rows.
	    	uid = 1;			
		}catch (Exception ex) {
			// Catches every Exception, like selectByID.
			logger.error("OwnerComplainReplyModelSQL.selectAll : " + ex.getMessage() , ex);
	        
	    } finally {
	    	SQLConnFactory.safeClose(rs) ;	        
	    	SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
	    }
	    // Returns 1 or -1; the replies themselves are returned in the caller's list.
	    return uid;
	}

	/**
	 * Loads the replies of several complaints at once from a comma-separated id string, optionally
	 * keeping only client_status 1. Results are appended to the caller's list, newest first. It
	 * returns 1 after a successful read, and -1 when no connection is obtained or any exception
	 * occurs.
	 */
	@Override
	public int selectAllComplainReplyByListComplainId(String company_id, String language_id, String owner_complain_id, String client_status, List<OwnerComplainReply> listOwnerComplainReply) {
		Connection connection = null;         
	    ResultSet rs = null;
	    PreparedStatement cs= null;
	    int uid = -1;
	    try {
	    	// The condition is either empty or a fixed literal. No caller text is ever placed into
	    	// it.
	    	String condition = "";
	    	// Only a value that ConvertInteger turns into 1 adds the filter. Null, an empty string
	    	// or any other number, such as "0", returns replies of every status.
	    	if(client_status != null && !client_status.equals("")) {
	    		int _client_status = UtilityConvert.ConvertInteger(client_status);
	    		if(_client_status  == 1) {
	    			condition = " and c.client_status = 1 ";
	    		}
	    	}
	    	// The ids and the placeholders are built together, so the placeholder count always
	    	// equals the number of ids bound later.
	    	List<String> complainIds = new ArrayList<String>();
	    	StringBuilder complainIdParams = new StringBuilder();
	    	// With a null id string, no placeholders are built and the in-list is empty.
	    	if (owner_complain_id != null) {
	    		// Example: "12, 15,,20 " splits into "12", " 15", "" and "20 ". After trimming and
	    		// skipping the empty part, the ids are 12, 15 and 20 and the placeholders are
	    		// "?,?,?".
	    		for (String id : owner_complain_id.split(",")) {
	    			String trimmed = id.trim();
	    			// Skipping empty parts means stray or trailing commas add no placeholder.
	    			if (!trimmed.isEmpty()) {
	    				// A comma goes before every placeholder except the first, so the list
	    				// never starts or ends with a comma.
	    				if (complainIdParams.length() > 0) {
	    					complainIdParams.append(",");
	    				}
	    				complainIdParams.append("?");
	    				complainIds.add(trimmed);
	    			}
	    		}
	    	}
	    	// The connection is taken only after parsing, so the parsing step uses no database
	    	// resources.
	    	connection = SQLConnFactory.getConnection(company_id); 
	    	// If no connection is returned, the query is skipped and uid stays -1.
	    	if(connection != null) {
	    		// Only "?" placeholders are placed into the in-list; the id values themselves are
	    		// bound as parameters below.
	    		cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
	    											" select \n" +
	    											"      c.*, \n" + 
	    											" 	  rm.master_name as room_name , \n" +
	    											" 	  r.room_type_id, \n" + 
	    											" 	  rt.master_name as room_type_name, \n" +
	    											" 	  u.avatar_path as personal_image_path, \n" + 
	    											" dept.master_name as assign_department_name, \n" +
	    											" 	  e.employee_id as employee_id, \n" + 
	    											" 	  isnull(e.employee_name,'') as employee_name, \n" + 
	    											" 	  isnull(dept1.master_name,'') as employee_department_name \n" +
	    											" from \n" +
	    											"      " + CommonService.getTableName(company_id, "owner_complain_reply") + " as c \n" + 
	    											"      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n" +
	    											"      left join " + CommonService.getTableName(company_id, "users") + " as u on c.reply_by_id = u.users_id \n" +					
	    											"      left join  " + CommonService.getTableName(company_id, "employees") + " e on e.employee_id = u.employee_id \n" +
	    											"      left join  " + CommonService.getTableName(company_id, "master_multi_language") + " as dept1 on dept1.master_id = e.department_id and dept1.master_table = 'employees_department' and dept1.language_id = ? \n" +
	    											"      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" +
	    											"      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
	    											"      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" + 
	    											" where \n" +
	    											"      c.owner_complain_id  in ( " + complainIdParams.toString() + ") " +  
	    											" \n" + condition +  " \n" +
	    											" order by \n" +
	    											"      c.reply_date desc \n " );
	    		
	    		// language_id for the dept, dept1, rm and rt joins
	    		cs.setString(1, language_id);
	    		cs.setString(2, language_id);
	    		cs.setString(3, language_id);
	    		cs.setString(4, language_id);
	    		// Ids start at parameter 5, after the four language slots. With three ids, they
	    		// bind to parameters 5, 6 and 7, matching "?,?,?".
	    		int paramIndex = 5;
	    		// The ids are bound in the same order their placeholders were appended, all as
	    		// strings.
	    		for (String id : complainIds) {
	    			cs.setString(paramIndex++, id);
	    		}
	    		
	    		// If no ids were collected, the statement runs with an empty in-list. Any
	    		// SQLException this raises is caught below, and the method returns -1.
	    		rs = cs.executeQuery();	 
	    		// Each row becomes a new OwnerComplainReply, and rows for all requested complaints
	    		// are mixed in one reply_date-descending order.
	    		while (rs.next())
		        {	    			    		
		    		OwnerComplainReply ownercomplainreply = new OwnerComplainReply();
		    		ownercomplainreply.setOwnerComplainReplyId(rs.getLong("owner_complain_reply_id"));
		    		ownercomplainreply.setOwnerComplainId(rs.getLong("owner_complain_id"));
		    		ownercomplainreply.setRoomId(rs.getLong("room_id"));
		    		ownercomplainreply.setRoomTypeId(rs.getLong("room_type_id"));
		    		ownercomplainreply.setRoomName(rs.getString("room_name"));
		    		ownercomplainreply.setRoomTypeName(rs.getString("room_type_name"));
		    		ownercomplainreply.setRoomCode(rs.getString("room_code"));
		    		ownercomplainreply.setReplyById(rs.getLong("reply_by_id"));
		    		ownercomplainreply.setReplyByName(rs.getString("reply_by_name"));
		    		ownercomplainreply.setStarRate(rs.getDouble("star_rate"));
		    		ownercomplainreply.setSubject(rs.getString("subject"));
		    		ownercomplainreply.setComment(rs.getString("comment"));
		    		ownercomplainreply.setReplyDate(rs.getString("reply_date"));
		    		ownercomplainreply.setIsApproved(rs.getInt("is_approved"));
		    		ownercomplainreply.setApprovedBy(rs.getLong("approved_by"));
		    		ownercomplainreply.setAnswerBy(rs.getInt("answer_by"));
		    		ownercomplainreply.setReplyPersonalImagePath(rs.getString("personal_image_path"));
		    		ownercomplainreply.setClientStatus(rs.getInt("client_status"));
		    		ownercomplainreply.setAssignDepartmentId(rs.getInt("assign_department_id"));
		    		ownercomplainreply.setAssignDepartmentName(rs.getString("assign_department_name"));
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
		        }
	    		// Set only inside the connection branch, so a missing connection still returns -1.
	    		uid = 1;
	    	}
		}catch (Exception ex) {
			logger.error("OwnerComplainReplyModelSQL.selectAllComplainReplyByListComplainId : " + ex.getMessage() , ex);
	        
	    } finally {
	    	SQLConnFactory.safeClose(rs) ;
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);	        
	    }
	    // Returns 1 on success, or -1 when there was no connection or an exception was thrown.
	    return uid;
	}
}
