/*
 * Stores and reads barbecue station booking requests in a per-company SQL Server table.
 * getInstance hands out one shared instance. Each public method opens its own connection for
 * company_id, builds a T-SQL batch with table names resolved through CommonService.getTableName,
 * binds values by position, copies rows into BarbecueStationRequest objects and closes its
 * resources in finally. Reads join in names for a language_id from the master data tables.
 * Failures are logged and reported as a -1 return instead of being thrown, and caller-supplied
 * lists are filled by appending. Two check methods return active requests on the same station
 * whose time span meets a candidate's span.
 */
package com.mitanor.barbeque_station_service;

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

/**
 * The only fields are the singleton reference, its creation lock and the logger. Every query's
 * state lives in locals of the method running it, so calls do not share statements, result sets or
 * connections.
 */
public class BarbecueStationRequestModelSQL implements BarbecueStationRequestModel{
/**
 * Stays null until the first getInstance call and is then reused for the life of the class. The
 * lock declared below guards the moment it is first assigned.
 */
private static BarbecueStationRequestModelSQL _instance = null;
	//tao ra lock
	private static final Lock createLock_ = new ReentrantLock();
	
	/**
	 * Named after the runtime class, so a subclass would log under its own name. Each method adds
	 * its own name to the message, so log lines can be traced to the query that failed.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Returns the shared instance and creates it on first use. The outer null test lets callers
	 * skip the lock once the instance exists. The inner test runs while the lock is held, so when
	 * two threads both saw null, the second to get the lock finds _instance already set and does
	 * not build a second object.
	 */
	public static BarbecueStationRequestModelSQL getInstance() throws IOException {
		if (_instance == null) {
			// Only callers that found _instance null reach here. Once it is set, getInstance never
			// takes the lock again.
			createLock_.lock();
			try {
				// Re-checked under the lock because another thread may have created the instance
				// between the outer test and acquiring the lock.
				if (_instance == null) {
					_instance = new BarbecueStationRequestModelSQL();
				}
			} finally {
				// Unlocking in finally releases the lock even if construction throws, so later
				// callers are not blocked forever.
				createLock_.unlock();
			}
		}
		// Every caller after the first gets the same object back.
		return _instance;
}
	

  /**
     * Insert data into barbecue_station_request
     * @param company_id
     * @param barbecuestationrequest 
     * @return id of the new row : =-1 when error
     */
	@Override
	public long insert(String company_id,BarbecueStationRequest barbecuestationrequest) {
			// Writes one new request row and returns the key the database generated for it. The
			// returned key is -1 when SQLException is raised or when the batch returns no row.
			// Only SQLException is caught, so an unchecked exception, such as one from calling
			// getters on a null request, reaches the caller after finally has closed whatever was
			// opened.
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			// Starts at -1, so every path that skips the read below, including the catch, returns
			// -1.
			long uid = -1;
			
			try {
				// Both the connection and the table name are picked by company_id, so one instance
				// serves every company.
				connection= SQLConnFactory.getConnection(company_id);
				// SET NOCOUNT ON stops the insert's row count from coming back as the first
				// result. That lets executeQuery land on the SCOPE_IDENTITY row. The column list
				// has 40 names, and there are 40 ? marks in the values list. Both must stay in
				// step with the setter order below.
				String query = "SET NOCOUNT ON; " + 
							" insert into " + CommonService.getTableName(company_id, "barbecue_station_request") + 
							"([customer_id] ,[customer_name] ,[room_id] ,[owner_id] ,[owner_name] ,[contact_name] ,[cell_phone] ,[email_address] ,[relationship_id] ,[request_date] ,[from_time] ,[to_time] ,[usage_time] ,[number_of_member] ,[pay_deposit] ,[cleaning_type] ,[cleaning_fee] ,[other_fee] ,[refund_deposit] ,[comment] ,[created_date] ,[created_by_id] ,[created_by_name] ,[barbecue_station_id] ,[status] ,[cancel_by_id] ,[cancel_type] ,[reason_cancel] ,[date_cancel] ,[oven_check_by] ,[oven_check_name] ,[surrounding_area_check_by] ,[surrounding_area_check_name] ,[trash_bin_check_by] ,[trash_bin_check_name] ,[other_check_by] ,[other_check_name] ,[register_name] ,[register_phone] ,remark " + 
							" ) " + 
							" values " + 
							" (?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?," +
        "?" +
							");"+
							" SELECT SCOPE_IDENTITY() as result;";
				// barbecue_station_request_id is absent from the column list. The database assigns
				// it, and the trailing SCOPE_IDENTITY select returns it.
				cs = connection.prepareStatement(query);
				// JDBC positions start at 1. Each bind below advances count, so after the 40
				// setters count is 41.
				int count = 1;
  		        // customer_id is bound as a long. Whatever the getter holds, including 0, is
  		        // written as is; nothing here checks that the customer exists.
  		        cs.setLong(count++,barbecuestationrequest.getCustomerId());
  		        
  		        cs.setString(count++,barbecuestationrequest.getCustomerName());
  
  		        cs.setLong(count++,barbecuestationrequest.getRoomId());
  		        cs.setLong(count++,barbecuestationrequest.getOwnerId());
  		        cs.setString(count++,barbecuestationrequest.getOwnerName());
  		        
  		        cs.setString(count++,barbecuestationrequest.getContactName());
  		        
  		        cs.setString(count++,barbecuestationrequest.getCellPhone());
  		        
  		        cs.setString(count++,barbecuestationrequest.getEmailAddress());
  		        
  		        cs.setString(count++,barbecuestationrequest.getRelationshipId());
  		        
  		        // request_date, from_time and to_time are bound as strings, so the text the caller
  		        // puts in these fields is what the database stores or converts. The overlap checks
  		        // later compare from_time and to_time in the same string form.
  		        cs.setString(count++,barbecuestationrequest.getRequestDate());
  		        
  		        cs.setString(count++,barbecuestationrequest.getFromTime());
  		        
  		        cs.setString(count++,barbecuestationrequest.getToTime());
  		        // Amounts and usage time go in through setDouble, counts and type codes through
  		        // setInt. A column type change needs the matching setter changed here and at the
  		        // same position in updateByID.
  		        cs.setDouble(count++,barbecuestationrequest.getUsageTime());
  		        cs.setInt(count++,barbecuestationrequest.getNumberOfMember());
  		        cs.setDouble(count++,barbecuestationrequest.getPayDeposit());
  		        cs.setInt(count++,barbecuestationrequest.getCleaningType());
  		        cs.setDouble(count++,barbecuestationrequest.getCleaningFee());
  		        cs.setDouble(count++,barbecuestationrequest.getOtherFee());
  		        cs.setDouble(count++,barbecuestationrequest.getRefundDeposit());
  		        
  		        cs.setString(count++,barbecuestationrequest.getComment());
  
  		        // created_date is taken from the object rather than a server default. The caller
  		        // decides what is stored and must set it before calling.
  		        cs.setString(count++,barbecuestationrequest.getCreatedDate());

  		        cs.setLong(count++,barbecuestationrequest.getCreatedById());
  		        
  		        cs.setString(count++,barbecuestationrequest.getCreatedByName());
  		        
  		        // barbecue_station_id is the key the overlap checks filter on, so the value stored
  		        // here decides which station this booking blocks.
  		        cs.setLong(count++,barbecuestationrequest.getBarbecueStationId());
  		        // The overlap checks treat only status 1 as blocking. The value written here
  		        // therefore decides whether this row can conflict with later requests on the same
  		        // station.
  		        cs.setInt(count++,barbecuestationrequest.getStatus());
  		        // The cancel fields are written on insert too. A new request normally carries
  		        // whatever defaults the object has for them.
  		        cs.setLong(count++,barbecuestationrequest.getCancelById());
  		        cs.setInt(count++,barbecuestationrequest.getCancelType());
  		        
  		        cs.setString(count++,barbecuestationrequest.getReasonCancel());
  		        
  		        cs.setString(count++,barbecuestationrequest.getDateCancel());
  		        // The four check-by ids and names (oven, surrounding area, trash bin, other) are
  		        // stored as given, in the same fixed order as the column list.
  		        cs.setLong(count++,barbecuestationrequest.getOvenCheckBy());
  		        
  		        cs.setString(count++,barbecuestationrequest.getOvenCheckName());
  		        cs.setLong(count++,barbecuestationrequest.getSurroundingAreaCheckBy());
  		        
  		        cs.setString(count++,barbecuestationrequest.getSurroundingAreaCheckName());
  		        cs.setLong(count++,barbecuestationrequest.getTrashBinCheckBy());
  		        
  		        cs.setString(count++,barbecuestationrequest.getTrashBinCheckName());
  		        cs.setLong(count++,barbecuestationrequest.getOtherCheckBy());
  		        
  		        cs.setString(count++,barbecuestationrequest.getOtherCheckName());
  		        
  		        cs.setString(count++,barbecuestationrequest.getRegisterName());
  		        
  		        cs.setString(count++,barbecuestationrequest.getRegisterPhone());
  		        
  		        // remark is the 40th and last value. It is unbracketed in the column list, which
  		        // makes no difference to SQL Server.
  		        cs.setString(count++,barbecuestationrequest.getRemark());
				// The batch yields a single one-column row. getLong(1) reads it by position
				// because the select names only that column.
				rs = cs.executeQuery();
				// No row leaves uid at -1, the same value an error gives.
				if (rs!=null && rs.next()) {
					uid = rs.getLong(1);
				}
			} catch (SQLException ex) {
				// The exception is logged with its stack trace and not rethrown. Callers learn of
				// the failure only through the -1 return.
				logger.error("BarbecueStationRequestModelSQL.insert : " +ex.getMessage(),ex);
			} finally {
				// Closed in reverse of the order they were opened: result set, statement,
				// connection. Any of them may still be null if the failure came before it was
				// assigned.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			// Either the generated key or -1.
			return uid;
}

    /**
     * Update data is barbecue_station_request
     * @param company_id
     * @param barbecuestationrequest 
     * @return firm uid : =-1 when error
     * =1 when success
     */

	@Override
	public long updateByID(String company_id,BarbecueStationRequest barbecuestationrequest) {
			// Overwrites every stored column of the row whose barbecue_station_request_id matches
			// the object's id, including the created and cancel fields. A caller changing one
			// field must start from a fully loaded object, for example one filled by selectByID,
			// or the other columns take whatever the object holds. Returns 1 from the trailing
			// SELECT 1 whenever the batch runs, whether or not a row matched, and -1 on
			// SQLException.
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			// Stays -1 unless the SELECT 1 row is read.
			long uid = -1;
			
			try {
				connection= SQLConnFactory.getConnection(company_id);
				// The SET list must stay in the same column order as the setters below. The where
				// placeholder comes after all 40 assignments, so the key is bound at position 41.
				String query = "SET NOCOUNT ON ; " + 
							" update " + CommonService.getTableName(company_id, "barbecue_station_request") + 
							" set [customer_id] = ? ," +
        "[customer_name] = ? ," +
        "[room_id] = ? ," +
        "[owner_id] = ? ," +
        "[owner_name] = ? ," +
        "[contact_name] = ? ," +
        "[cell_phone] = ? ," +
        "[email_address] = ? ," +
        "[relationship_id] = ? ," +
        "[request_date] = ? ," +
        "[from_time] = ? ," +
        "[to_time] = ? ," +
        "[usage_time] = ? ," +
        "[number_of_member] = ? ," +
        "[pay_deposit] = ? ," +
        "[cleaning_type] = ? ," +
        "[cleaning_fee] = ? ," +
        "[other_fee] = ? ," +
        "[refund_deposit] = ? ," +
        "[comment] = ? ," +
        "[created_date] = ? ," +
        "[created_by_id] = ? ," +
        "[created_by_name] = ? ," +
        "[barbecue_station_id] = ? ," +
        "[status] = ? ," +
        "[cancel_by_id] = ? ," +
        "[cancel_type] = ? ," +
        "[reason_cancel] = ? ," +
        "[date_cancel] = ? ," +
        "[oven_check_by] = ? ," +
        "[oven_check_name] = ? ," +
        "[surrounding_area_check_by] = ? ," +
        "[surrounding_area_check_name] = ? ," +
        "[trash_bin_check_by] = ? ," +
        "[trash_bin_check_name] = ? ," +
        "[other_check_by] = ? ," +
        "[other_check_name] = ? ," +
        "[register_name] = ? ," +
        "[register_phone] = ? ," +
        "remark = ? "+
						" where barbecue_station_request_id = ? ; "+
						" SELECT 1 as result;";
				cs = connection.prepareStatement(query);
				// count runs from 1 to 41: forty SET values, then the key. After the last bind it
				// is 42.
				int 	count = 1;
  				 cs.setLong(count++,barbecuestationrequest.getCustomerId());
  				 cs.setString(count++,barbecuestationrequest.getCustomerName());
  				 cs.setLong(count++,barbecuestationrequest.getRoomId());
  				 cs.setLong(count++,barbecuestationrequest.getOwnerId());
  				 cs.setString(count++,barbecuestationrequest.getOwnerName());
  				 cs.setString(count++,barbecuestationrequest.getContactName());
  				 cs.setString(count++,barbecuestationrequest.getCellPhone());
  				 cs.setString(count++,barbecuestationrequest.getEmailAddress());
  				 cs.setString(count++,barbecuestationrequest.getRelationshipId());
  				 cs.setString(count++,barbecuestationrequest.getRequestDate());
  				 cs.setString(count++,barbecuestationrequest.getFromTime());
  				 cs.setString(count++,barbecuestationrequest.getToTime());
  				 // The same type choices as insert: doubles for usage time and money fields, ints
  				 // for counts and codes.
  				 cs.setDouble(count++,barbecuestationrequest.getUsageTime());
  				 cs.setInt(count++,barbecuestationrequest.getNumberOfMember());
  				 cs.setDouble(count++,barbecuestationrequest.getPayDeposit());
  				 cs.setInt(count++,barbecuestationrequest.getCleaningType());
  				 cs.setDouble(count++,barbecuestationrequest.getCleaningFee());
  				 cs.setDouble(count++,barbecuestationrequest.getOtherFee());
  				 cs.setDouble(count++,barbecuestationrequest.getRefundDeposit());
  				 cs.setString(count++,barbecuestationrequest.getComment());
  				 // created_date and created_by values are rewritten from the object too. An object
  				 // built from scratch instead of loaded would replace the original creation data.
  				 cs.setString(count++,barbecuestationrequest.getCreatedDate());
  				 cs.setLong(count++,barbecuestationrequest.getCreatedById());
  				 cs.setString(count++,barbecuestationrequest.getCreatedByName());
  				 cs.setLong(count++,barbecuestationrequest.getBarbecueStationId());
  				 // Changing status here also changes whether this row blocks other requests in the
  				 // overlap checks, which look only at status 1.
  				 cs.setInt(count++,barbecuestationrequest.getStatus());
  				 cs.setLong(count++,barbecuestationrequest.getCancelById());
  				 cs.setInt(count++,barbecuestationrequest.getCancelType());
  				 cs.setString(count++,barbecuestationrequest.getReasonCancel());
  				 cs.setString(count++,barbecuestationrequest.getDateCancel());
  				 cs.setLong(count++,barbecuestationrequest.getOvenCheckBy());
  				 cs.setString(count++,barbecuestationrequest.getOvenCheckName());
  				 cs.setLong(count++,barbecuestationrequest.getSurroundingAreaCheckBy());
  				 cs.setString(count++,barbecuestationrequest.getSurroundingAreaCheckName());
  				 cs.setLong(count++,barbecuestationrequest.getTrashBinCheckBy());
  				 cs.setString(count++,barbecuestationrequest.getTrashBinCheckName());
  				 cs.setLong(count++,barbecuestationrequest.getOtherCheckBy());
  				 cs.setString(count++,barbecuestationrequest.getOtherCheckName());
  				 cs.setString(count++,barbecuestationrequest.getRegisterName());
  				 cs.setString(count++,barbecuestationrequest.getRegisterPhone());
  				 cs.setString(count++,barbecuestationrequest.getRemark());
  				 // The object's own key selects the row. If no row has that key nothing changes,
  				 // but the method still returns 1.
  				 cs.setLong(count++,barbecuestationrequest.getBarbecueStationRequestId());
				
				// The only result set is the SELECT 1 row. The 1 read from it confirms the batch
				// ran, not how many rows were updated.
				rs = cs.executeQuery();
				if (rs!=null && rs.next()) {
					uid = rs.getLong(1);
				}
			} catch (SQLException ex) {
				// Logged with the stack trace; the caller sees only -1.
				logger.error("BarbecueStationRequestModelSQL.updateByID : "+ex.getMessage(),ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			// 1 when the batch ran, -1 on error.
			return uid;
}

    /**
     * Delete data is barbecue_station_request
     * @param company_id
     * @param barbecue_station_request_id  
     * @return column delete
     * =-1 when error
     * =1 when success
     */

	@Override
	public int deleteByID(String company_id,String barbecue_station_request_id) {
			// Removes the row with the given key. Returns the 1 produced by the SELECT 1 after the
			// delete, even when no row had that id, or -1 on SQLException. The id arrives as a
			// string and is bound with setString.
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;
			
			try {
				connection= SQLConnFactory.getConnection(company_id);
				// With NOCOUNT on, the delete's row count is kept out of the results, so the first
				// result executeQuery sees is the SELECT 1 row.
				String query = "SET NOCOUNT ON; " + 
							" delete " + CommonService.getTableName(company_id, "barbecue_station_request") + 
							" where [barbecue_station_request_id] = ? ; " +
							" SELECT 1 as result;";
			
				cs = connection.prepareStatement(query);
				// The single placeholder is the key. The string is passed through unchanged, so an
				// empty or non-numeric value is left to the database to handle.
				cs.setString(1,barbecue_station_request_id);
				rs = cs.executeQuery();
				// getInt(1) reads the constant 1. It says nothing about whether a row was deleted.
				if (rs!=null && rs.next()) {
					uid = rs.getInt(1);
				}
				
			} catch (SQLException ex) {
				logger.error("BarbecueStationRequestModelSQL.deleteByID : " +ex.getMessage(),ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			// 1 when the batch ran, -1 on error.
			return uid;
}
   /**
     * Get data from barbecue_station_request table into object barbecue_station_request
     * @param company_id
     * @param barbecue_station_request_id 
     * @param barbecuestationrequest 
     * @return firm uid : =-1 when error
     * =1 when success
     */

	@Override
	public int selectByID(String company_id,String language_id, String barbecue_station_request_id,BarbecueStationRequest barbecuestationrequest) {
		// Fills the caller's object from the row with the given id, adding names translated for
		// language_id. Returns 1 only when a row is found. It returns -1 when no row matches, in
		// which case the object is untouched, or when anything throws. Exception is caught
		// broadly, so a bad column name or a null object when a row exists also ends as a logged
		// -1.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection= SQLConnFactory.getConnection(company_id);
			// Left joins keep the request even when a lookup has no entry for the language, and
			// isnull turns a missing name into an empty string instead of null. The relationship
			// name comes from master_data rows in the OWNER_RELATIONSHIP group. Station, room and
			// room type names come from pms_master_multi_language, told apart by master_table.
			// room_type_id is reached through the rooms row for the request's room_id.
			String query = "SET NOCOUNT ON; " + 
						" select "+
						"     c.*, r.room_type_id, " +
						"     isnull(relationship.master_data_name,'') as relationship_name, "+
						" 	  isnull(m.master_name, '') as  barbecue_station_name, " +
						" 	  isnull(rm.master_name, '') as  room_name, " +
						" 	  isnull(rmt.master_name, '') as  room_type_name " +
						" from "+ CommonService.getTableName(company_id, "barbecue_station_request") +" as c " + 
						"     left join "+ CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?" + 
					 	"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ?" +
						"     left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id" +
						"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?" +
						"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ?" +
						" where c.[barbecue_station_request_id] = ?";
						
			cs = connection.prepareStatement(query);
			// Four language placeholders, one per translated join, in the order the joins appear
			// in the text. The id is fifth. Adding or reordering a join means renumbering these
			// binds.
			cs.setString(1,language_id);
			cs.setString(2,language_id);
			cs.setString(3,language_id);
			cs.setString(4,language_id);
			cs.setString(5,barbecue_station_request_id);
			
			rs = cs.executeQuery();
			// Only the first row is copied. If several rows shared the id, the rest would be
			// ignored.
			if (rs!=null && rs.next()) {
				barbecuestationrequest.setBarbecueStationRequestId(rs.getLong("barbecue_station_request_id"));
				barbecuestationrequest.setCustomerId(rs.getLong("customer_id"));
				barbecuestationrequest.setCustomerName(rs.getString("customer_name"));
				barbecuestationrequest.setRoomId(rs.getLong("room_id"));
				// room_type_id, room_name and room_type_name are not columns of the request table.
				// They come from the joins and are filled only on reads.
				barbecuestationrequest.setRoomTypeId(rs.getLong("room_type_id"));
				barbecuestationrequest.setRoomName(rs.getString("room_name"));
				barbecuestationrequest.setRoomTypeName(rs.getString("room_type_name"));
				barbecuestationrequest.setOwnerId(rs.getLong("owner_id"));
				barbecuestationrequest.setOwnerName(rs.getString("owner_name"));
				barbecuestationrequest.setContactName(rs.getString("contact_name"));
				barbecuestationrequest.setCellPhone(rs.getString("cell_phone"));
				barbecuestationrequest.setEmailAddress(rs.getString("email_address"));
				barbecuestationrequest.setRelationshipId(rs.getString("relationship_id"));
				// relationship_name is the translated label for relationship_id, or an empty
				// string when no OWNER_RELATIONSHIP entry exists for this language.
				barbecuestationrequest.setRelationshipName(rs.getString("relationship_name"));
				barbecuestationrequest.setRequestDate(rs.getString("request_date"));
				barbecuestationrequest.setFromTime(rs.getString("from_time"));
				barbecuestationrequest.setToTime(rs.getString("to_time"));
				barbecuestationrequest.setUsageTime(rs.getDouble("usage_time"));
				barbecuestationrequest.setNumberOfMember(rs.getInt("number_of_member"));
				barbecuestationrequest.setPayDeposit(rs.getDouble("pay_deposit"));
				barbecuestationrequest.setCleaningType(rs.getInt("cleaning_type"));
				barbecuestationrequest.setCleaningFee(rs.getDouble("cleaning_fee"));
				barbecuestationrequest.setOtherFee(rs.getDouble("other_fee"));
				barbecuestationrequest.setRefundDeposit(rs.getDouble("refund_deposit"));
				barbecuestationrequest.setComment(rs.getString("comment"));
				barbecuestationrequest.setCreatedDate(rs.getString("created_date"));
				barbecuestationrequest.setCreatedById(rs.getLong("created_by_id"));
				barbecuestationrequest.setCreatedByName(rs.getString("created_by_name"));
				barbecuestationrequest.setBarbecueStationId(rs.getLong("barbecue_station_id"));
				// barbecue_station_name is an empty string when the station has no translated name
				// in this language.
				barbecuestationrequest.setBarbecueStationName(rs.getString("barbecue_station_name"));
				barbecuestationrequest.setStatus(rs.getInt("status"));
				barbecuestationrequest.setCancelById(rs.getLong("cancel_by_id"));
				barbecuestationrequest.setCancelType(rs.getInt("cancel_type"));
				barbecuestationrequest.setReasonCancel(rs.getString("reason_cancel"));
				barbecuestationrequest.setDateCancel(rs.getString("date_cancel"));
				barbecuestationrequest.setOvenCheckBy(rs.getLong("oven_check_by"));
				barbecuestationrequest.setOvenCheckName(rs.getString("oven_check_name"));
				barbecuestationrequest.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
				barbecuestationrequest.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
				barbecuestationrequest.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
				barbecuestationrequest.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
				barbecuestationrequest.setOtherCheckBy(rs.getLong("other_check_by"));
				barbecuestationrequest.setOtherCheckName(rs.getString("other_check_name"));
				barbecuestationrequest.setRegisterName(rs.getString("register_name"));
				barbecuestationrequest.setRegisterPhone(rs.getString("register_phone"));
				barbecuestationrequest.setRemark(rs.getString("remark"));
				// Set after every column has been copied, so a failure while reading leaves -1. In
				// that case the object may already hold some of the new values.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestModelSQL.selectByID : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// 1 when found, otherwise -1.
		return uid;
	}    

	/**
     * Get all data from barbecue_station_request into list barbecue_station_request
     * @param company_id
     * @param listBarbecueStationRequest 
     * @return firm uid : =-1 when error
     * =1 when success
     */

	@Override
	public int selectAll(String company_id,String language_id, List<BarbecueStationRequest> listBarbecueStationRequest) {
			// Loads every request of the company, newest request_date first, and appends one new
			// object per row to the caller's list without clearing it first. Returns 1 when the
			// query ran, even for zero rows, and -1 on any exception. Objects added before a
			// failure stay in the list.
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;
			
			try {
				connection= SQLConnFactory.getConnection(company_id);
				// Same joins and language binds as selectByID, but with no where clause. Rows are
				// sorted by request_date descending, so the order follows how that column's type
				// sorts.
				String query = "SET NOCOUNT ON; " + 
							" select "+
							"     c.*,"+
							"     r.room_type_id," +
							"     isnull(relationship.master_data_name,'') as relationship_name, "+
							" 	  isnull(m.master_name, '') as  barbecue_station_name, " +
							" 	  isnull(rm.master_name, '') as  room_name, " +
							" 	  isnull(rmt.master_name, '') as  room_type_name " +
							" from "+ CommonService.getTableName(company_id, "barbecue_station_request") +" as c "+ 
							"     left join "+ CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?" + 
					 		"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ?" +
							"     left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id" +
							"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?" +
							"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ?" +
							" order by request_date desc ";										
				
				cs = connection.prepareStatement(query);
				// The four language placeholders again, in join order. This query has no other
				// placeholders.
				cs.setString(1,language_id);
				cs.setString(2,language_id);
				cs.setString(3,language_id);
				cs.setString(4,language_id);
				
				rs = cs.executeQuery();
				// Each row gets a fresh object, so list entries never share state.
				while (rs!=null && rs.next()) {
					BarbecueStationRequest barbecuestationrequest = new BarbecueStationRequest();
					barbecuestationrequest.setBarbecueStationRequestId(rs.getLong("barbecue_station_request_id"));
					barbecuestationrequest.setCustomerId(rs.getLong("customer_id"));
					barbecuestationrequest.setCustomerName(rs.getString("customer_name"));
					barbecuestationrequest.setRoomId(rs.getLong("room_id"));
					barbecuestationrequest.setRoomTypeId(rs.getLong("room_type_id"));
					barbecuestationrequest.setRoomName(rs.getString("room_name"));
					barbecuestationrequest.setRoomTypeName(rs.getString("room_type_name"));
					barbecuestationrequest.setOwnerId(rs.getLong("owner_id"));
					barbecuestationrequest.setOwnerName(rs.getString("owner_name"));
					barbecuestationrequest.setContactName(rs.getString("contact_name"));
					barbecuestationrequest.setCellPhone(rs.getString("cell_phone"));
					barbecuestationrequest.setEmailAddress(rs.getString("email_address"));
					barbecuestationrequest.setRelationshipId(rs.getString("relationship_id"));
					barbecuestationrequest.setRelationshipName(rs.getString("relationship_name"));
					barbecuestationrequest.setRequestDate(rs.getString("request_date"));
					barbecuestationrequest.setFromTime(rs.getString("from_time"));
					barbecuestationrequest.setToTime(rs.getString("to_time"));
					barbecuestationrequest.setUsageTime(rs.getDouble("usage_time"));
					barbecuestationrequest.setNumberOfMember(rs.getInt("number_of_member"));
					barbecuestationrequest.setPayDeposit(rs.getDouble("pay_deposit"));
					barbecuestationrequest.setCleaningType(rs.getInt("cleaning_type"));
					barbecuestationrequest.setCleaningFee(rs.getDouble("cleaning_fee"));
					barbecuestationrequest.setOtherFee(rs.getDouble("other_fee"));
					barbecuestationrequest.setRefundDeposit(rs.getDouble("refund_deposit"));
					barbecuestationrequest.setComment(rs.getString("comment"));
					barbecuestationrequest.setCreatedDate(rs.getString("created_date"));
					barbecuestationrequest.setCreatedById(rs.getLong("created_by_id"));
					barbecuestationrequest.setCreatedByName(rs.getString("created_by_name"));
					barbecuestationrequest.setBarbecueStationId(rs.getLong("barbecue_station_id"));
					barbecuestationrequest.setBarbecueStationName(rs.getString("barbecue_station_name"));
					barbecuestationrequest.setStatus(rs.getInt("status"));
					barbecuestationrequest.setCancelById(rs.getLong("cancel_by_id"));
					barbecuestationrequest.setCancelType(rs.getInt("cancel_type"));
					barbecuestationrequest.setReasonCancel(rs.getString("reason_cancel"));
					barbecuestationrequest.setDateCancel(rs.getString("date_cancel"));
					barbecuestationrequest.setOvenCheckBy(rs.getLong("oven_check_by"));
					barbecuestationrequest.setOvenCheckName(rs.getString("oven_check_name"));
					barbecuestationrequest.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
					barbecuestationrequest.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
					barbecuestationrequest.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
					barbecuestationrequest.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
					barbecuestationrequest.setOtherCheckBy(rs.getLong("other_check_by"));
					barbecuestationrequest.setOtherCheckName(rs.getString("other_check_name"));
					barbecuestationrequest.setRegisterName(rs.getString("register_name"));
					barbecuestationrequest.setRegisterPhone(rs.getString("register_phone"));
					barbecuestationrequest.setRemark(rs.getString("remark"));
					// Appended in result order, so the list keeps the newest-first sort.
					listBarbecueStationRequest.add(barbecuestationrequest);
				}
				// Set after the loop, so an empty table still returns 1 with nothing added.
				uid = 1;
			} catch (Exception ex) {
				// Any exception, checked or not, is logged and turned into -1.
				logger.error("BarbecueStationRequestModelSQL.selectAll : "+ex.getMessage(),ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
	}

	
		/**
     * Get paging data from barbecue_station_request to list barbecue_station_request
     * @param company_id
     * @param obj 
     * @param page_size 
     * @param page_index 
     * @param listBarbecueStationRequest 
     * @param page 
     * @return firm uid : =-1 when error
     * =1 when success
     */

	@Override
	public int selectAll(String company_id,String language_id, BarbecueStationRequest obj,String page_size, String page_index, List<BarbecueStationRequest> listBarbecueStationRequest, PagingInfo page) {
		// Returns one page of requests that match optional filters taken from obj, and writes the
		// total page and row counts into page. The filters become one where clause used twice:
		// once in the row query and once in the count query. Both queries run in one batch and
		// return two result sets. page_index and page_size must parse as ints; otherwise
		// NumberFormatException is caught and -1 is returned before any connection is opened.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Lower and Upper are exclusive bounds on the row number stt. For page_index 3 and
			// page_size 10, Lower is (3-1)*10 = 20 and Upper is 3*10+1 = 31, so rows 21 to 30 come
			// back. page_index 1 gives rows 1 to page_size. page_index 0 gives Upper 1 and no
			// rows, because row numbers start at 1.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			// condition collects the filter clauses and parameter holds their values in the same
			// order. Each clause adds exactly one placeholder and one value, so parameter.size() >
			// 0 tells whether an "and" is needed, and the first active filter starts the clause
			// without one.
			String condition = "";
			ArrayList<String> parameter = new ArrayList<String>();
			// A null obj means no filters: every row is numbered and paged.
			if (obj != null){
				// Text filters apply only when the value is non-null and non-empty, and they match
				// anywhere in the column: a contact name of "an" becomes the pattern "%an%". Any %
				// or _ the caller types stays in the pattern and acts as a wildcard.
				if(obj.getContactName() != null && !obj.getContactName().equals("")){
					condition += (parameter.size() > 0 ? " and c.contact_name like ? \n " : " c.contact_name like ? \n ");
					parameter.add("%" + obj.getContactName() + "%");
				}
				if(obj.getCellPhone() != null && !obj.getCellPhone().equals("")){
					condition += (parameter.size() > 0 ? " and c.cell_phone like ? \n " : " c.cell_phone like ? \n ");
					parameter.add("%" + obj.getCellPhone() + "%");
				}
				if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")){
					condition += (parameter.size() > 0 ? " and c.email_address like ? \n " : " c.email_address like ? \n ");
					parameter.add("%" + obj.getEmailAddress() + "%");
				}
				if(obj.getRegisterName() != null && !obj.getRegisterName().equals("")){
					condition += (parameter.size() > 0 ? " and c.register_name like ? \n " : " c.register_name like ? \n ");
					parameter.add("%" + obj.getRegisterName() + "%");
				}
				if(obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")){
					condition += (parameter.size() > 0 ? " and c.register_phone like ? \n " : " c.register_phone like ? \n ");
					parameter.add("%" + obj.getRegisterPhone() + "%");
				}
				// relationship_id is compared for equality, not with like.
				if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")){
					condition += (parameter.size() > 0 ? " and c.relationship_id = ? \n " : " c.relationship_id = ? \n ");
					parameter.add(obj.getRelationshipId());
				}
				// request_date from getRequestDate is an inclusive lower bound and getToDate the
				// upper bound. Either may be given without the other.
				if(obj.getRequestDate() != null && !obj.getRequestDate().equals("")){
					condition += (parameter.size() > 0 ? " and c.request_date >= ? \n " : " c.request_date >= ? \n ");
					parameter.add(obj.getRequestDate());
				}
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
					condition += (parameter.size() > 0 ? " and c.request_date <= ? \n " : " c.request_date <= ? \n ");
					// Appending " 23:59:59" moves the upper bound to the last second of the given
					// day, so requests with a time later that day still match.
					parameter.add(obj.getToDate() + " 23:59:59");
				}
				// Numeric filters apply only above zero, so 0 or a negative value means no filter.
				// Status 0 or cancel type 0 therefore cannot be selected. The numbers are added as
				// strings because parameter holds strings and every filter value is bound with
				// setString.
				if(obj.getBarbecueStationId() > 0){
					condition += (parameter.size() > 0 ? " and c.barbecue_station_id = ? \n " : " c.barbecue_station_id = ? \n ");
					parameter.add(obj.getBarbecueStationId() + "");
				}
				if(obj.getStatus() > 0){
					condition += (parameter.size() > 0 ? " and c.status = ? \n " : " c.status = ? \n ");
					parameter.add(obj.getStatus() + "");
				}
				if(obj.getCancelType() > 0){
					condition += (parameter.size() > 0 ? " and c.cancel_type = ? \n " : " c.cancel_type = ? \n ");
					parameter.add(obj.getCancelType() + "");
				}			
				// Filters on the request's own room_id. The report variant can also filter through
				// the joined rooms row.
				if(obj.getRoomId() > 0){
					condition += (parameter.size() > 0 ? " and c.room_id = ? \n " : " c.room_id = ? \n ");
					parameter.add(obj.getRoomId() + "");
				}
			}
			// Opened only after the filters and page bounds are built, so a parse failure above
			// leaves nothing to close.
			connection= SQLConnFactory.getConnection(company_id);
			
			// The inner select numbers all filtered rows by ascending barbecue_station_request_id,
			// and the outer one keeps those strictly between Lower and Upper; the outer select has
			// no order by of its own. The count statement uses the same filters without the joins,
			// which works because every clause here names only columns of c. total_pages divides
			// as decimals and rounds up: 45 rows at page_size 10 gives ceiling(4.5) = 5, and zero
			// rows gives 0. page_size is written into the SQL text directly, not bound.
			String query = " SET NOCOUNT ON; " + 
						" select t.* " +  
						"  from ( " + 
						"      select  " + 
						"          ROW_NUMBER() OVER (ORDER BY barbecue_station_request_id asc ) as stt, "+
						"          c.*, r.room_type_id," +
						"          isnull(relationship.master_data_name,'') as relationship_name, "+
						" 		   isnull(m.master_name, '') as  barbecue_station_name, " +
						" 		   isnull(rm.master_name, '') as  room_name, " +
						" 		   isnull(rmt.master_name, '') as  room_type_name " +
						"     from " + CommonService.getTableName(company_id, "barbecue_station_request") + "  as c " +
						"     left join "+ CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?" + 
					 	"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ?" +
						"     left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id" +
						"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?" +
						"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "+
						 (condition.equals("") ? " " : "     where  " + condition) + " \n" + 
						"  ) as t " + 
						"   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + 
						"; " +
						"    select ceiling(cast(count(c.barbecue_station_request_id) AS DECIMAL(18,2))/cast("+ page_size + " AS DECIMAL(18,2))) as  total_pages," +
						"count(c.barbecue_station_request_id) as total_rows" +
						" from "+ CommonService.getTableName(company_id, "barbecue_station_request") +
						" as c " +
						 " \n " + (condition.equals("") ? " " : " where  " + condition) + " \n ";

			
			// The text holds 4 + 2n placeholders for n filters, and the binds below fill exactly
			// that many.
			cs = connection.prepareStatement(query);
			int count = 1;
			// language of the four joins in the paged query
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			// With a contact name and status 2 set, parameter is ["%x%", "2"]. Positions 5 and 6
			// get those values for the row query, and positions 7 and 8 get them again for the
			// count query, eight binds in all.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++,parameter.get(i).toString());
			}
			// same filter values again for the count query
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++,parameter.get(i).toString());
			}

			// execute returns true when the first result is a result set, which NOCOUNT ensures.
			// If it returns false, nothing is read, uid stays -1 and the list is untouched.
			boolean kq = cs.execute();
			if(kq){
				rs = cs.getResultSet();
				// Rows arrive in the order the server returns them. The stt row number is selected
				// but not copied into the objects.
				while (rs!=null && rs.next()) {
					BarbecueStationRequest barbecuestationrequest = new BarbecueStationRequest();
					barbecuestationrequest.setBarbecueStationRequestId(rs.getLong("barbecue_station_request_id"));
					barbecuestationrequest.setCustomerId(rs.getLong("customer_id"));
					barbecuestationrequest.setCustomerName(rs.getString("customer_name"));
					barbecuestationrequest.setRoomId(rs.getLong("room_id"));
					barbecuestationrequest.setRoomTypeId(rs.getLong("room_type_id"));
					barbecuestationrequest.setRoomName(rs.getString("room_name"));
					barbecuestationrequest.setRoomTypeName(rs.getString("room_type_name"));
					barbecuestationrequest.setOwnerId(rs.getLong("owner_id"));
					barbecuestationrequest.setOwnerName(rs.getString("owner_name"));
					barbecuestationrequest.setContactName(rs.getString("contact_name"));
					barbecuestationrequest.setCellPhone(rs.getString("cell_phone"));
					barbecuestationrequest.setEmailAddress(rs.getString("email_address"));
					barbecuestationrequest.setRelationshipId(rs.getString("relationship_id"));
					barbecuestationrequest.setRequestDate(rs.getString("request_date"));
					barbecuestationrequest.setFromTime(rs.getString("from_time"));
					barbecuestationrequest.setToTime(rs.getString("to_time"));
					barbecuestationrequest.setUsageTime(rs.getDouble("usage_time"));
					barbecuestationrequest.setNumberOfMember(rs.getInt("number_of_member"));
					barbecuestationrequest.setPayDeposit(rs.getDouble("pay_deposit"));
					barbecuestationrequest.setCleaningType(rs.getInt("cleaning_type"));
					barbecuestationrequest.setCleaningFee(rs.getDouble("cleaning_fee"));
					barbecuestationrequest.setOtherFee(rs.getDouble("other_fee"));
					barbecuestationrequest.setRefundDeposit(rs.getDouble("refund_deposit"));
					barbecuestationrequest.setComment(rs.getString("comment"));
					barbecuestationrequest.setCreatedDate(rs.getString("created_date"));
					barbecuestationrequest.setCreatedById(rs.getLong("created_by_id"));
					barbecuestationrequest.setCreatedByName(rs.getString("created_by_name"));
					barbecuestationrequest.setBarbecueStationId(rs.getLong("barbecue_station_id"));
					barbecuestationrequest.setBarbecueStationName(rs.getString("barbecue_station_name"));
					barbecuestationrequest.setStatus(rs.getInt("status"));
					barbecuestationrequest.setCancelById(rs.getLong("cancel_by_id"));
					barbecuestationrequest.setCancelType(rs.getInt("cancel_type"));
					barbecuestationrequest.setReasonCancel(rs.getString("reason_cancel"));
					barbecuestationrequest.setDateCancel(rs.getString("date_cancel"));
					barbecuestationrequest.setOvenCheckBy(rs.getLong("oven_check_by"));
					barbecuestationrequest.setOvenCheckName(rs.getString("oven_check_name"));
					barbecuestationrequest.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
					barbecuestationrequest.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
					barbecuestationrequest.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
					barbecuestationrequest.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
					barbecuestationrequest.setOtherCheckBy(rs.getLong("other_check_by"));
					barbecuestationrequest.setOtherCheckName(rs.getString("other_check_name"));
					barbecuestationrequest.setRegisterName(rs.getString("register_name"));
					barbecuestationrequest.setRegisterPhone(rs.getString("register_phone"));
					barbecuestationrequest.setRemark(rs.getString("remark"));
					// Appended to the caller's list, which is not cleared first.
					listBarbecueStationRequest.add(barbecuestationrequest);
				}
				// second result set: total pages and rows
				kq = cs.getMoreResults();
				// The no-argument getMoreResults also closes the first result set, as JDBC
				// specifies. rs is then pointed at the second set so finally closes that one.
				if(kq){
					rs = cs.getResultSet();
					// The count statement aggregates with no group by, so it yields exactly one
					// row and page is set once.
					while (rs!=null && rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set even when the second result set is missing. page then keeps whatever values
				// it had before the call.
				uid = 1;
			}
		} catch (Exception ex) {
			// The log line uses the same method name as the unpaged overload; the stack trace
			// tells them apart.
			logger.error("BarbecueStationRequestModelSQL.selectAll : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	@Override
	public int selectAllReport(String company_id,String language_id, BarbecueStationRequest obj, String location_id, String page_size, String page_index, List<BarbecueStationRequest> listBarbecueStationRequest, PagingInfo page) {
		// Same paging and two-result-set flow as the filtered selectAll, with two more filters: a
		// location list and a room type id. Both test columns of the joined rooms row (alias r).
		// That is why the count statement here also left joins rooms: without it, the count would
		// refer to an unknown alias whenever either filter is on.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The same bounds as selectAll: page_index 2 with page_size 25 keeps row numbers 26 to
			// 50.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
			ArrayList<String> parameter = new ArrayList<String>();

			// Location filtering is skipped for null, empty or "-1", so "-1" selects every
			// location. Otherwise the whole string goes in as one parameter to the
			// integer_split_table function, called with "," as the separator, and the room's
			// location_id must equal one of the values it returns. A request whose room_id has no
			// rooms row gets a null location_id and is excluded while this filter is on.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id,"integer_split_table")+"(?,',')) ";
				// parameter is always empty at this point, so the ternary always picks c1 without
				// an "and". When the location filter is present it is the first clause and the
				// first filter value in both copies of the binds.
				condition += (parameter.size() > 0 ? " and " + c1 : c1).toString() + " \n ";
				parameter.add(location_id);
			}
			if (obj != null){
				if(obj.getContactName() != null && !obj.getContactName().equals("")){
					// Unlike the filtered selectAll, these clauses carry no newline; the leading
					// and trailing spaces alone keep them apart.
					condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
					parameter.add("%" + obj.getContactName() + "%");
				}
				if(obj.getCellPhone() != null && !obj.getCellPhone().equals("")){
					condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
					parameter.add("%" + obj.getCellPhone() + "%");
				}
				if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")){
					condition += (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
					parameter.add("%" + obj.getEmailAddress() + "%");
				}
				if(obj.getRegisterName() != null && !obj.getRegisterName().equals("")){
					condition += (parameter.size() > 0 ? " and c.register_name like ? " : " c.register_name like ? ");
					parameter.add("%" + obj.getRegisterName() + "%");
				}
				if(obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")){
					condition += (parameter.size() > 0 ? " and c.register_phone like ? " : " c.register_phone like ? ");
					parameter.add("%" + obj.getRegisterPhone() + "%");
				}
				if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")){
					condition += (parameter.size() > 0 ? " and c.relationship_id = ? " : " c.relationship_id = ? ");
					parameter.add(obj.getRelationshipId());
				}
				if(obj.getRequestDate() != null && !obj.getRequestDate().equals("")){
					condition += (parameter.size() > 0 ? " and c.request_date >= ? " : " c.request_date >= ? ");
					parameter.add(obj.getRequestDate());
				}
				// Same end-of-day bound as in selectAll: the given day followed by " 23:59:59".
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
					condition += (parameter.size() > 0 ? " and c.request_date <= ? " : " c.request_date <= ? ");
					parameter.add(obj.getToDate() + " 23:59:59");
				}
				if(obj.getBarbecueStationId() > 0){
					condition += (parameter.size() > 0 ? " and c.barbecue_station_id = ? " : " c.barbecue_station_id = ? ");
					parameter.add(obj.getBarbecueStationId() + "");
				}
				if(obj.getStatus() > 0){
					condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
					parameter.add(obj.getStatus() + "");
				}
				if(obj.getCancelType() > 0){
					condition += (parameter.size() > 0 ? " and c.cancel_type = ? " : " c.cancel_type = ? ");
					parameter.add(obj.getCancelType() + "");
				}			
				// room_type_id comes from the joined rooms row, so a request whose room has no
				// rooms entry never matches a room type filter.
				if(obj.getRoomTypeId() > 0){
					condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
					parameter.add(obj.getRoomTypeId() + "");
				}	
				// Filters on the request's own room_id, independent of the room type filter above.
				// Both can be set together.
				if(obj.getRoomId() > 0){
					condition += (parameter.size() > 0 ? " and c.room_id = ? \n " : " c.room_id = ? \n ");
					parameter.add(obj.getRoomId() + "");
				}	
			}
			// Opened after the filters are built, so a failure to parse the page numbers leaves
			// nothing to close.
			connection= SQLConnFactory.getConnection(company_id);
			
			// The row query is the same as in selectAll. Its joins already include rooms as r, so
			// the location and room type clauses resolve there without any change.
			String query = " SET NOCOUNT ON; " + 
						" select t.* " +  
						"  from ( " + 
						"      select  " + 
						"          ROW_NUMBER() OVER (ORDER BY barbecue_station_request_id asc ) as stt, "+
						"          c.*, r.room_type_id," +
						"          isnull(relationship.master_data_name,'') as relationship_name, "+
						" 		   isnull(m.master_name, '') as  barbecue_station_name, " +
						" 		   isnull(rm.master_name, '') as  room_name, " +
						" 		   isnull(rmt.master_name, '') as  room_type_name " +
						"     from " + CommonService.getTableName(company_id, "barbecue_station_request") + "  as c " +
						"     left join "+ CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?" + 
					 	"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ?" +
						"     left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id" +
						"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?" +
						"     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "+
						 (condition.equals("") ? " " : "     where  " + condition) + " \n" + 
						"  ) as t " + 
						"   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + 
						"; " +
						"    select ceiling(cast(count(c.barbecue_station_request_id) AS DECIMAL(18,2))/cast("+ page_size + " AS DECIMAL(18,2))) as  total_pages," +
						"count(c.barbecue_station_request_id) as total_rows" +
						" from "+ CommonService.getTableName(company_id, "barbecue_station_request") +
						" as c " +
						" left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id" +
						 " \n " + (condition.equals("") ? " " : " where  " + condition) + " \n ";

			
			// Bind order mirrors the filtered selectAll: four language ids, then the filters, then
			// the filters again. The count statement has no language placeholders, so the ids
			// appear only once.
			cs = connection.prepareStatement(query);
			int count = 1;
			// language of the four joins in the paged query
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++,parameter.get(i).toString());
			}
			// same filter values again for the count query
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++,parameter.get(i).toString());
			}

			// false here means the first result was not a result set. Nothing is read and -1 is
			// returned.
			boolean kq = cs.execute();
			if(kq){
				rs = cs.getResultSet();
				// Mapping is the same as in the filtered selectAll. The report adds filters but no
				// extra columns.
				while (rs!=null && rs.next()) {
					BarbecueStationRequest barbecuestationrequest = new BarbecueStationRequest();
					barbecuestationrequest.setBarbecueStationRequestId(rs.getLong("barbecue_station_request_id"));
					barbecuestationrequest.setCustomerId(rs.getLong("customer_id"));
					barbecuestationrequest.setCustomerName(rs.getString("customer_name"));
					barbecuestationrequest.setRoomId(rs.getLong("room_id"));
					barbecuestationrequest.setRoomTypeId(rs.getLong("room_type_id"));
					barbecuestationrequest.setRoomName(rs.getString("room_name"));
					barbecuestationrequest.setRoomTypeName(rs.getString("room_type_name"));
					barbecuestationrequest.setOwnerId(rs.getLong("owner_id"));
					barbecuestationrequest.setOwnerName(rs.getString("owner_name"));
					barbecuestationrequest.setContactName(rs.getString("contact_name"));
					barbecuestationrequest.setCellPhone(rs.getString("cell_phone"));
					barbecuestationrequest.setEmailAddress(rs.getString("email_address"));
					barbecuestationrequest.setRelationshipId(rs.getString("relationship_id"));
					barbecuestationrequest.setRequestDate(rs.getString("request_date"));
					barbecuestationrequest.setFromTime(rs.getString("from_time"));
					barbecuestationrequest.setToTime(rs.getString("to_time"));
					barbecuestationrequest.setUsageTime(rs.getDouble("usage_time"));
					barbecuestationrequest.setNumberOfMember(rs.getInt("number_of_member"));
					barbecuestationrequest.setPayDeposit(rs.getDouble("pay_deposit"));
					barbecuestationrequest.setCleaningType(rs.getInt("cleaning_type"));
					barbecuestationrequest.setCleaningFee(rs.getDouble("cleaning_fee"));
					barbecuestationrequest.setOtherFee(rs.getDouble("other_fee"));
					barbecuestationrequest.setRefundDeposit(rs.getDouble("refund_deposit"));
					barbecuestationrequest.setComment(rs.getString("comment"));
					barbecuestationrequest.setCreatedDate(rs.getString("created_date"));
					barbecuestationrequest.setCreatedById(rs.getLong("created_by_id"));
					barbecuestationrequest.setCreatedByName(rs.getString("created_by_name"));
					barbecuestationrequest.setBarbecueStationId(rs.getLong("barbecue_station_id"));
					barbecuestationrequest.setBarbecueStationName(rs.getString("barbecue_station_name"));
					barbecuestationrequest.setStatus(rs.getInt("status"));
					barbecuestationrequest.setCancelById(rs.getLong("cancel_by_id"));
					barbecuestationrequest.setCancelType(rs.getInt("cancel_type"));
					barbecuestationrequest.setReasonCancel(rs.getString("reason_cancel"));
					barbecuestationrequest.setDateCancel(rs.getString("date_cancel"));
					barbecuestationrequest.setOvenCheckBy(rs.getLong("oven_check_by"));
					barbecuestationrequest.setOvenCheckName(rs.getString("oven_check_name"));
					barbecuestationrequest.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
					barbecuestationrequest.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
					barbecuestationrequest.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
					barbecuestationrequest.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
					barbecuestationrequest.setOtherCheckBy(rs.getLong("other_check_by"));
					barbecuestationrequest.setOtherCheckName(rs.getString("other_check_name"));
					barbecuestationrequest.setRegisterName(rs.getString("register_name"));
					barbecuestationrequest.setRegisterPhone(rs.getString("register_phone"));
					barbecuestationrequest.setRemark(rs.getString("remark"));
					listBarbecueStationRequest.add(barbecuestationrequest);
				}
				// second result set: total pages and rows
				kq = cs.getMoreResults();
				// The second result set holds the totals for the same filters, location and room
				// type included.
				if(kq){
					rs = cs.getResultSet();
					// One aggregate row, so page is set once.
					while (rs!=null && rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set even when the totals set is missing, leaving page unchanged in that case.
				uid = 1;
			}
		} catch (Exception ex) {
			// Any exception, including a page number parse failure, is logged here and returned as
			// -1.
			logger.error("BarbecueStationRequestModelSQL.selectAllReport : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	

    /**
     * Find active requests of the same barbecue station overlapping the given time
     * @param company_id
     * @param obj 
     * @param list 
     * @return firm uid : =-1 when error
     * =1 when success
     */

	@Override
	public int checkValidAddRequest(String company_id,String language_id, BarbecueStationRequest obj, List<BarbecueStationRequest> list) {
		// Lists active requests (status 1) on obj's barbecue station whose span meets obj's
		// from_time to to_time span, appending them to list. A return of 1 with no rows added
		// means no overlapping request was found. Returns -1 on any exception, including a null
		// obj.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection= SQLConnFactory.getConnection(company_id);
			int count = 1;
			// A stored request conflicts when the new from_time is not after its to_time and the
			// new to_time is not before its from_time. Both ends are inclusive, so a new request
			// that starts exactly at an existing to_time still counts. Only rows with status 1 on
			// the same barbecue_station_id are checked.
			String query = "SET NOCOUNT ON; " + 
						" select "+
						"     c.*,r.room_type_id, " +
						" 	  isnull(rm.master_name, '') as  room_name, " +
						" 	  isnull(rmt.master_name, '') as  room_type_name " +
						" from "+ CommonService.getTableName(company_id, "barbecue_station_request") +" as c " + 
						" 	  left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id" +
						" 	  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?" +
						" 	  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ?" +
						" where " +
						"     c.barbecue_station_id = ? and " +
						"     ((? <= c.to_time and ? <= c.to_time ) and " +
						"     (? >= c.from_time and ? >= c.from_time )) and " +
						"     c.status = 1 " +
						 " ";

			// Two language ids for the room and room type joins, then the station id, then
			// from_time twice and to_time twice, filling the overlap test in text order. Against a
			// stored span of 10 to 12, a new span of 8 to 10 passes both tests (8 <= 12 and 10 >=
			// 10) and is returned, while 13 to 14 fails 13 <= 12 and is not.
			cs = connection.prepareStatement(query);
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			cs.setLong(count++,obj.getBarbecueStationId());
			cs.setString(count++,obj.getFromTime());
			cs.setString(count++,obj.getFromTime());
			cs.setString(count++,obj.getToTime());
			cs.setString(count++,obj.getToTime());
			// The single result set holds only the overlapping rows. No joins to the station or
			// relationship names are made.
			rs = cs.executeQuery();
			// Each overlapping request becomes a new object added to the caller's list. The list
			// is not cleared, so entries from earlier calls stay.
			while (rs!=null && rs.next()) {
				BarbecueStationRequest barbecuestationrequest = new BarbecueStationRequest();
				barbecuestationrequest.setBarbecueStationRequestId(rs.getLong("barbecue_station_request_id"));
				barbecuestationrequest.setCustomerId(rs.getLong("customer_id"));
				barbecuestationrequest.setCustomerName(rs.getString("customer_name"));
				barbecuestationrequest.setRoomId(rs.getLong("room_id"));
				barbecuestationrequest.setRoomTypeId(rs.getLong("room_type_id"));
				barbecuestationrequest.setRoomName(rs.getString("room_name"));
				barbecuestationrequest.setRoomTypeName(rs.getString("room_type_name"));
				barbecuestationrequest.setOwnerId(rs.getLong("owner_id"));
				barbecuestationrequest.setOwnerName(rs.getString("owner_name"));
				barbecuestationrequest.setContactName(rs.getString("contact_name"));
				barbecuestationrequest.setCellPhone(rs.getString("cell_phone"));
				barbecuestationrequest.setEmailAddress(rs.getString("email_address"));
				barbecuestationrequest.setRelationshipId(rs.getString("relationship_id"));
				barbecuestationrequest.setRequestDate(rs.getString("request_date"));
				barbecuestationrequest.setFromTime(rs.getString("from_time"));
				barbecuestationrequest.setToTime(rs.getString("to_time"));
				barbecuestationrequest.setUsageTime(rs.getDouble("usage_time"));
				barbecuestationrequest.setNumberOfMember(rs.getInt("number_of_member"));
				barbecuestationrequest.setPayDeposit(rs.getDouble("pay_deposit"));
				barbecuestationrequest.setCleaningType(rs.getInt("cleaning_type"));
				barbecuestationrequest.setCleaningFee(rs.getDouble("cleaning_fee"));
				barbecuestationrequest.setOtherFee(rs.getDouble("other_fee"));
				barbecuestationrequest.setRefundDeposit(rs.getDouble("refund_deposit"));
				barbecuestationrequest.setComment(rs.getString("comment"));
				barbecuestationrequest.setCreatedDate(rs.getString("created_date"));
				barbecuestationrequest.setCreatedById(rs.getLong("created_by_id"));
				barbecuestationrequest.setCreatedByName(rs.getString("created_by_name"));
				barbecuestationrequest.setBarbecueStationId(rs.getLong("barbecue_station_id"));
				// This query does not select barbecue_station_name or relationship_name, so those
				// fields are not read. Asking for them would throw and end the call with -1.
				barbecuestationrequest.setStatus(rs.getInt("status"));
				barbecuestationrequest.setCancelById(rs.getLong("cancel_by_id"));
				barbecuestationrequest.setCancelType(rs.getInt("cancel_type"));
				barbecuestationrequest.setReasonCancel(rs.getString("reason_cancel"));
				barbecuestationrequest.setDateCancel(rs.getString("date_cancel"));
				barbecuestationrequest.setOvenCheckBy(rs.getLong("oven_check_by"));
				barbecuestationrequest.setOvenCheckName(rs.getString("oven_check_name"));
				barbecuestationrequest.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
				barbecuestationrequest.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
				barbecuestationrequest.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
				barbecuestationrequest.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
				barbecuestationrequest.setOtherCheckBy(rs.getLong("other_check_by"));
				barbecuestationrequest.setOtherCheckName(rs.getString("other_check_name"));
				barbecuestationrequest.setRegisterName(rs.getString("register_name"));
				barbecuestationrequest.setRegisterPhone(rs.getString("register_phone"));
				barbecuestationrequest.setRemark(rs.getString("remark"));
				list.add(barbecuestationrequest);
			}
			
			// 1 only says the query ran. The caller tells conflict from no conflict by whether the
			// list grew.
			uid = 1;
		} catch (Exception ex) {
			// Logged with the stack trace; the caller sees -1 and cannot tell a failed check from
			// any other error.
			logger.error("BarbecueStationRequestModelSQL.checkValidAddRequest : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	

    /**
     * Find other active requests of the same barbecue station overlapping the given time
     * @param company_id
     * @param obj 
     * @param list 
     * @return firm uid : =-1 when error
     * =1 when success
     */

	@Override
	public int checkValidUpdateRequest(String company_id,String language_id, BarbecueStationRequest obj, List<BarbecueStationRequest> list) {
		// The same overlap search as checkValidAddRequest, but it skips the row whose id equals
		// obj's own id, so an edited request is not reported as clashing with its stored version.
		// obj must carry its barbecue_station_request_id; with an id that matches no row, this
		// behaves like the add check.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection= SQLConnFactory.getConnection(company_id);
			int count = 1;
			// Same select and joins as checkValidAddRequest, with one extra condition that
			// excludes the request's own id.
			String query = "SET NOCOUNT ON; " + 
						" select "+
						"     c.*,r.room_type_id, " +
						" 	  isnull(rm.master_name, '') as  room_name, " +
						" 	  isnull(rmt.master_name, '') as  room_type_name " +
						" from "+ CommonService.getTableName(company_id, "barbecue_station_request") +" as c " + 
						" 	  left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id" +
						" 	  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?" +
						" 	  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ?" +
						" where " +
						"     c.barbecue_station_id = ? and " +
						"     ((? <= c.to_time and ? <= c.to_time ) and " +
						"     (? >= c.from_time and ? >= c.from_time )) and " +
						"     c.barbecue_station_request_id <> ? and " +
						"     c.status = 1 " +
						 " ";

			// Eight placeholders: two language ids, the station id, from_time twice, to_time
			// twice, and last the id to exclude.
			cs = connection.prepareStatement(query);
			cs.setString(count++,language_id);
			cs.setString(count++,language_id);
			cs.setLong(count++,obj.getBarbecueStationId());
			cs.setString(count++,obj.getFromTime());
			cs.setString(count++,obj.getFromTime());
			cs.setString(count++,obj.getToTime());
			cs.setString(count++,obj.getToTime());
			// The excluded id is bound as a long, so it is compared numerically with the key
			// column.
			cs.setLong(count++,obj.getBarbecueStationRequestId());
			rs = cs.executeQuery();
			// Only other active requests on the same station reach this loop.
			while (rs!=null && rs.next()) {
				BarbecueStationRequest barbecuestationrequest = new BarbecueStationRequest();
				barbecuestationrequest.setBarbecueStationRequestId(rs.getLong("barbecue_station_request_id"));
				barbecuestationrequest.setCustomerId(rs.getLong("customer_id"));
				barbecuestationrequest.setCustomerName(rs.getString("customer_name"));
				barbecuestationrequest.setRoomId(rs.getLong("room_id"));
				barbecuestationrequest.setRoomTypeId(rs.getLong("room_type_id"));
				barbecuestationrequest.setRoomName(rs.getString("room_name"));
				barbecuestationrequest.setRoomTypeName(rs.getString("room_type_name"));
				barbecuestationrequest.setOwnerId(rs.getLong("owner_id"));
				barbecuestationrequest.setOwnerName(rs.getString("owner_name"));
				barbecuestationrequest.setContactName(rs.getString("contact_name"));
				barbecuestationrequest.setCellPhone(rs.getString("cell_phone"));
				barbecuestationrequest.setEmailAddress(rs.getString("email_address"));
				barbecuestationrequest.setRelationshipId(rs.getString("relationship_id"));
				barbecuestationrequest.setRequestDate(rs.getString("request_date"));
				barbecuestationrequest.setFromTime(rs.getString("from_time"));
				barbecuestationrequest.setToTime(rs.getString("to_time"));
				barbecuestationrequest.setUsageTime(rs.getDouble("usage_time"));
				barbecuestationrequest.setNumberOfMember(rs.getInt("number_of_member"));
				barbecuestationrequest.setPayDeposit(rs.getDouble("pay_deposit"));
				barbecuestationrequest.setCleaningType(rs.getInt("cleaning_type"));
				barbecuestationrequest.setCleaningFee(rs.getDouble("cleaning_fee"));
				barbecuestationrequest.setOtherFee(rs.getDouble("other_fee"));
				barbecuestationrequest.setRefundDeposit(rs.getDouble("refund_deposit"));
				barbecuestationrequest.setComment(rs.getString("comment"));
				barbecuestationrequest.setCreatedDate(rs.getString("created_date"));
				barbecuestationrequest.setCreatedById(rs.getLong("created_by_id"));
				barbecuestationrequest.setCreatedByName(rs.getString("created_by_name"));
				barbecuestationrequest.setBarbecueStationId(rs.getLong("barbecue_station_id"));
				barbecuestationrequest.setStatus(rs.getInt("status"));
				barbecuestationrequest.setCancelById(rs.getLong("cancel_by_id"));
				barbecuestationrequest.setCancelType(rs.getInt("cancel_type"));
				barbecuestationrequest.setReasonCancel(rs.getString("reason_cancel"));
				barbecuestationrequest.setDateCancel(rs.getString("date_cancel"));
				barbecuestationrequest.setOvenCheckBy(rs.getLong("oven_check_by"));
				barbecuestationrequest.setOvenCheckName(rs.getString("oven_check_name"));
				barbecuestationrequest.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
				barbecuestationrequest.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
				barbecuestationrequest.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
				barbecuestationrequest.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
				barbecuestationrequest.setOtherCheckBy(rs.getLong("other_check_by"));
				barbecuestationrequest.setOtherCheckName(rs.getString("other_check_name"));
				barbecuestationrequest.setRegisterName(rs.getString("register_name"));
				barbecuestationrequest.setRegisterPhone(rs.getString("register_phone"));
				barbecuestationrequest.setRemark(rs.getString("remark"));
				// Appended without clearing the list, as in the add check.
				list.add(barbecuestationrequest);
			}
			
			// 1 means the search ran; an unchanged list means the update would not overlap another
			// active request.
			uid = 1;
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestModelSQL.checkValidUpdateRequest : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// 1 after a successful search, -1 on error.
		return uid;
	}
	
}
