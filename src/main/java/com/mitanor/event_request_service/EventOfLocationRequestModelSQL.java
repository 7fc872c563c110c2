/*
 * Stores and reads event-of-location requests and their staff rows through T-SQL batches. The
 * tables are named by CommonService.getTableName for each company_id, and every data method opens
 * its own connection from SQLConnFactory and closes it in finally. One shared instance comes from
 * getInstance and holds only a logger, so calls share no data. insert and updateByID write the
 * request row and its staff rows in one manual transaction. The read methods fill objects or lists
 * that the caller passes in and return 1 or -1, with the two paged reads also filling PagingInfo
 * from a second count query in the same batch.
 */
package com.mitanor.event_request_service;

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
 * Every method has the same shape. The connection, statement and result set start as null so
 * finally can close whatever was opened. The result code starts at -1 and is overwritten only on
 * the success path. Caught errors are logged through logger and not rethrown.
 */
public class EventOfLocationRequestModelSQL  implements EventOfLocationRequestModel {
    /**
     * Read without the lock on the fast path of getInstance, and written only while createLock_ is
     * held.
     */
    private static EventOfLocationRequestModelSQL _instance = null;
    /**
     * Static, so every caller of getInstance contends on the same lock. It guards only the
     * creation of _instance, not the data methods.
     */
    private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Built from getClass(), so log lines carry the runtime class. The text in each catch block
	 * also names the method that failed.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
    /**
     * Creates the shared instance lazily. The outer null test skips the lock once an instance
     * exists. The second test, made under the lock, stops two threads that both saw null from each
     * building one.
     */
    public static EventOfLocationRequestModelSQL getInstance() throws IOException {
        if (_instance == null) {
            // Released in finally, so an error while constructing cannot leave the lock held for
            // later callers.
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new EventOfLocationRequestModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        // The same object is handed to all callers. The methods keep their connections and
        // statements in locals, so concurrent calls do not share JDBC resources through it.
        return _instance;
    }

    /**
     * Inserts one request, then its staff rows under the new id, and returns that id. It returns
     * -1 on an SQLException or when no identity row comes back. On success, each staff object in
     * the caller's list also receives its generated id, so the passed request is changed in place.
     */
    @Override
    public long insert(String company_id, EventOfLocationRequest eventoflocationrequest)
    {
        // Declared before try so that finally can reach them whether or not the steps that assign
        // them were reached.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless SCOPE_IDENTITY returns a row, so the return value also serves as the
        // success flag for callers.
        long uid = -1;
        try {

            // The connection is chosen per company_id, the same key used to resolve every table
            // name in the batch.
            connection = SQLConnFactory.getConnection(company_id);
            // Auto-commit is off, so the request insert and the staff inserts that follow become
            // durable together at commit(). Without this, each statement would commit alone, and a
            // staff failure would leave a request with only some of its staff.
            connection.setAutoCommit(false);
            // SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery sees the
            // trailing SELECT as the first result. SCOPE_IDENTITY gives the identity value this
            // insert produced in this scope. No request id column is listed because that value
            // comes back from the database.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
		            + " insert into " + CommonService.getTableName(company_id, "event_of_location_request")
                    + "(["
		            + "customer_id]"
		            + " ,[customer_name]"
		            + " ,[room_id]"
		            + " ,[owner_id]"
		            + " ,[owner_name]"
		            + " ,[contact_name]"
		            + " ,[cell_phone]"
		            + " ,[email_address]"
		            + " ,[relationship_id]"
		            + " ,[request_date]"
		            + " ,[from_time]"
		            + " ,[to_time]"
		            + " ,[usage_time]"
		            + " ,[number_of_guest]"
		            + " ,[event_type_id]"
		            + " ,[service_charge_amount]"
		            + " ,[is_cleaning_fee]"
		            + " ,[cleaning_fee_amount]"
		            + " ,[deposit_amount]"
		            + " ,[time_of_receipt_before]"
		            + " ,[receipt_date]"
		            + " ,[support_staff_qty]"
		            + " ,[support_staff_price]"
		            + " ,[support_staff_total_fee]"
		            + " ,[electricity_qty]"
		            + " ,[electricity_price]"
		            + " ,[electricity_total_fee]"
		            + " ,[water_qty]"
		            + " ,[water_price]"
		            + " ,[water_total_fee]"
		            + " ,[recorfed_by_id]"
		            + " ,[recorfed_by_name]"
		            + " ,[total_payment]"
		            + " ,[is_out_of_premises]"
		            + " ,[working_description_if_yes]"
		            + " ,[complete_cleaning_date]"
		            + " ,[created_date]"
		            + " ,[created_by_id]"
		            + " ,[created_by_name]"
		            + " ,[event_of_location_id]"
		            + " ,[status]"
		            + " ,[cancel_by_id]"
		            + " ,[cancel_type]"
		            + " ,[date_cancel]"
		            + " ,[reason_cancel]"
		            + " ,[register_name]"
		            + " ,[register_phone]"
		            + " )"
                    + " values "
		            + " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
		            + " SELECT SCOPE_IDENTITY() as result;");
            
            // Walks the placeholders from 1 in the order of the column list above. The 47 setters
            // below must keep that exact order. Adding or removing a column without moving its
            // setter shifts every later value into the wrong column.
            int count = 1;
            
	        // Ids use setLong, and flags, counts and codes use setInt, so a getter's 0 is stored
	        // as 0, not NULL. Text and date-like values go through setString, and the database
	        // converts them to each column's type.
	        cs.setLong(count++, eventoflocationrequest.getCustomerId());
	        cs.setString(count++, eventoflocationrequest.getCustomerName());
	        cs.setLong(count++, eventoflocationrequest.getRoomId());
	        cs.setLong(count++, eventoflocationrequest.getOwnerId());
	        cs.setString(count++, eventoflocationrequest.getOwnerName());
	        cs.setString(count++, eventoflocationrequest.getContactName());
	        cs.setString(count++, eventoflocationrequest.getCellPhone());
	        cs.setString(count++, eventoflocationrequest.getEmailAddress());
	        cs.setString(count++, eventoflocationrequest.getRelationshipId());
	        cs.setString(count++, eventoflocationrequest.getRequestDate());
	        cs.setString(count++, eventoflocationrequest.getFromTime());
	        cs.setString(count++, eventoflocationrequest.getToTime());
	        // Usage time and the money and quantity fields go in as doubles. Nothing here rounds
	        // them, so the stored precision is whatever the column type keeps.
	        cs.setDouble(count++, eventoflocationrequest.getUsageTime());
	        cs.setInt(count++, eventoflocationrequest.getNumberOfGuest());
	        cs.setString(count++, eventoflocationrequest.getEventTypeId());
	        cs.setDouble(count++, eventoflocationrequest.getServiceChargeAmount());
	        cs.setInt(count++, eventoflocationrequest.getIsCleaningFee());
	        cs.setDouble(count++, eventoflocationrequest.getCleaningFeeAmount());
	        cs.setDouble(count++, eventoflocationrequest.getDepositAmount());
	        cs.setInt(count++, eventoflocationrequest.getTimeOfReceiptBefore());
	        cs.setString(count++, eventoflocationrequest.getReceiptDate());
	        cs.setInt(count++, eventoflocationrequest.getSupportStaffQty());
	        cs.setDouble(count++, eventoflocationrequest.getSupportStaffPrice());
	        cs.setDouble(count++, eventoflocationrequest.getSupportStaffTotalFee());
	        cs.setDouble(count++, eventoflocationrequest.getElectricityQty());
	        cs.setDouble(count++, eventoflocationrequest.getElectricityPrice());
	        cs.setDouble(count++, eventoflocationrequest.getElectricityTotalFee());
	        cs.setDouble(count++, eventoflocationrequest.getWaterQty());
	        cs.setDouble(count++, eventoflocationrequest.getWaterPrice());
	        cs.setDouble(count++, eventoflocationrequest.getWaterTotalFee());
	        cs.setLong(count++, eventoflocationrequest.getRecorfedById());
	        cs.setString(count++, eventoflocationrequest.getRecorfedByName());
	        cs.setDouble(count++, eventoflocationrequest.getTotalPayment());
	        cs.setInt(count++, eventoflocationrequest.getIsOutOfPremises());
	        cs.setString(count++, eventoflocationrequest.getWorkingDescriptionIfYes());
	        cs.setString(count++, eventoflocationrequest.getCompleteCleaningDate());
	        cs.setString(count++, eventoflocationrequest.getCreatedDate());
	        cs.setLong(count++, eventoflocationrequest.getCreatedById());
	        cs.setString(count++, eventoflocationrequest.getCreatedByName());
	        // This id and the status next to it are the fields checkValidAddRequest and
	        // checkValidUpdateRequest filter on: only rows with status 1 on the same event
	        // location count there as clashes.
	        cs.setLong(count++, eventoflocationrequest.getEventOfLocationId());
	        cs.setInt(count++, eventoflocationrequest.getStatus());
	        cs.setLong(count++, eventoflocationrequest.getCancelById());
	        cs.setInt(count++, eventoflocationrequest.getCancelType());
	        cs.setString(count++, eventoflocationrequest.getDateCancel());
	        cs.setString(count++, eventoflocationrequest.getReasonCancel());
	        cs.setString(count++, eventoflocationrequest.getRegisterName());
	        cs.setString(count++, eventoflocationrequest.getRegisterPhone());
	        
            // executeQuery works on this batch only because NOCOUNT leaves the SELECT
            // SCOPE_IDENTITY() result as the first result the driver sees.
            rs = cs.executeQuery();
            if (rs.next()) {
	           // getLong reads the numeric identity and yields 0 if it came back NULL. The uid > 0
	           // test below treats that 0 as no request row and skips the staff inserts.
	           uid = rs.getLong(1);
	           // Staff rows are written only when the request got a positive id and the list has
	           // entries. A null or empty list leaves the new request without staff rows, and the
	           // method still commits.
	           if(uid > 0 && eventoflocationrequest.getListEventOfLocationRequestStaff() != null
	                 && eventoflocationrequest.getListEventOfLocationRequestStaff().size() > 0){
	              // The request row and its staff rows run in one transaction. If a staff insert
	              // throws, the SQLException is caught below, the request row and any staff rows
	              // already written are rolled back, and -1 is returned.
	              SQLConnFactory.safeClose(rs);
	              // The first statement and its result set are closed before the variables are
	              // reused. Otherwise finally would close only the last objects assigned to them.
	              SQLConnFactory.safeClose(cs);
	              // A single prepared statement serves every staff row; only its three parameters
	              // change per pass. Its trailing select returns that row's identity value.
	              cs = connection.prepareStatement(
	                    "SET NOCOUNT ON; "
		                   + " insert into " + CommonService.getTableName(company_id, "event_of_location_request_staff")
	                             + "("
	                             + " event_of_location_request_id"
	                             + " ,[employee_id]"
	                             + " ,[employee_name])"
	                             + " values"
	                             + "(?,?,?) "
	                             + " select SCOPE_IDENTITY() as result; ");
	              for (int i = 0; i < eventoflocationrequest.getListEventOfLocationRequestStaff().size(); i++) {
	                 EventOfLocationRequestStaff obj = eventoflocationrequest.getListEventOfLocationRequestStaff().get(i);
	                 // Reset on each pass so that every execution binds placeholders 1 to 3
	                 // afresh.
	                 count = 1; 
	                 
	                 // uid, the id just read from SCOPE_IDENTITY, links each staff row to the new
	                 // request inside the same uncommitted transaction.
	                 cs.setLong(count++, uid);
	                 cs.setLong(count++, obj.getEmployeeId());
	                 cs.setString(count++, obj.getEmployeeName());
	                 
	                 rs = cs.executeQuery();
	                 if (rs.next()) {
	                    long id = rs.getLong(1);
	                    // Writes the generated id back into the caller's staff object at index i.
	                    // After success, the list elements hold their database ids. If commit
	                    // later fails and the work is rolled back, these ids still remain set on
	                    // the objects.
	                    eventoflocationrequest.getListEventOfLocationRequestStaff().get(i).setEventOfLocationRequestStaffId(id);
	                 }
	              }
	           }
            }
            // Commit also runs when no identity row came back. In that case no staff were written
            // and uid is still -1.
            connection.commit();
        } catch (SQLException ex) {
        	// Only SQLException is caught here, so uid is -1 on a database error. A null
        	// eventoflocationrequest, or a runtime error from a getter, reaches the caller.
        	uid = -1;
        	logger.error("EventOfLocationRequestModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closes in reverse order of opening: result set, statement, then connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // Runs on every path. After a successful commit, the transaction has no pending work
            // left to undo. After an SQLException, it discards the request row and any staff rows
            // this call wrote.
            SQLConnFactory.safeRollback(connection);
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        // Either the value read from SCOPE_IDENTITY or -1.
        return uid;
    }

    /**
     * Overwrites every listed column of the request whose id is getEventOfLocationRequestId,
     * including the created date and creator fields, so the caller must supply their current
     * values. The staff rows are then replaced: the batch deletes all of them, and the object's
     * list is inserted afresh. Returns 1 when the batch completes, whatever number of rows the
     * update matched, and -1 on an SQLException.
     */
    @Override
    public long updateByID(String company_id, String language_id, EventOfLocationRequest eventoflocationrequest)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Becomes 1 from the batch's SELECT 1, not an id.
        long uid = -1;
        try {

            connection = SQLConnFactory.getConnection(company_id);
            // Manual commit, so the update, the staff delete and the staff re-inserts apply
            // together or not at all.
            connection.setAutoCommit(false);
            // Placeholders run in text order across both statements. The first 47 fill the SET
            // list, the 48th is the update's WHERE id, and the 49th is the same id for the staff
            // delete. The final SELECT gives executeQuery a result to read, since NOCOUNT hides
            // the two row counts.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "event_of_location_request")
                    + " set "
		            + " [customer_id] = ? "
		            + " ,[customer_name] = ? "
		            + " ,[room_id] = ? "
		            + " ,[owner_id] = ? "
		            + " ,[owner_name] = ? "
		            + " ,[contact_name] = ? "
		            + " ,[cell_phone] = ? "
		            + " ,[email_address] = ? "
		            + " ,[relationship_id] = ? "
		            + " ,[request_date] = ? "
		            + " ,[from_time] = ? "
		            + " ,[to_time] = ? "
		            + " ,[usage_time] = ? "
		            + " ,[number_of_guest] = ? "
		            + " ,[event_type_id] = ? "
		            + " ,[service_charge_amount] = ? "
		            + " ,[is_cleaning_fee] = ? "
		            + " ,[cleaning_fee_amount] = ? "
		            + " ,[deposit_amount] = ? "
		            + " ,[time_of_receipt_before] = ? "
		            + " ,[receipt_date] = ? "
		            + " ,[support_staff_qty] = ? "
		            + " ,[support_staff_price] = ? "
		            + " ,[support_staff_total_fee] = ? "
		            + " ,[electricity_qty] = ? "
		            + " ,[electricity_price] = ? "
		            + " ,[electricity_total_fee] = ? "
		            + " ,[water_qty] = ? "
		            + " ,[water_price] = ? "
		            + " ,[water_total_fee] = ? "
		            + " ,[recorfed_by_id] = ? "
		            + " ,[recorfed_by_name] = ? "
		            + " ,[total_payment] = ? "
		            + " ,[is_out_of_premises] = ? "
		            + " ,[working_description_if_yes] = ? "
		            + " ,[complete_cleaning_date] = ? "
		            + " ,[created_date] = ? "
		            + " ,[created_by_id] = ? "
		            + " ,[created_by_name] = ? "
		            + " ,[event_of_location_id] = ? "
		            + " ,[status] = ? "
		            + " ,[cancel_by_id] = ? "
		            + " ,[cancel_type] = ? "
		            + " ,[date_cancel] = ? "
		            + " ,[reason_cancel] = ? "
		            + " ,[register_name] = ? "
		            + " ,[register_phone] = ? "
                    + " where event_of_location_request_id = ? ;"
		            + " \n delete " + CommonService.getTableName(company_id, "event_of_location_request_staff")
		            + " where event_of_location_request_id = ? "
		            + " SELECT 1 as result;");
            
            int count = 1;
            
	        // Setter order mirrors the SET list, which in turn mirrors insert's column order. A
	        // column added to one statement must be added to the other and to both runs of
	        // setters, in the same position.
	        cs.setLong(count++, eventoflocationrequest.getCustomerId());
	        cs.setString(count++, eventoflocationrequest.getCustomerName());
	        cs.setLong(count++, eventoflocationrequest.getRoomId());
	        cs.setLong(count++, eventoflocationrequest.getOwnerId());
	        cs.setString(count++, eventoflocationrequest.getOwnerName());
	        cs.setString(count++, eventoflocationrequest.getContactName());
	        cs.setString(count++, eventoflocationrequest.getCellPhone());
	        cs.setString(count++, eventoflocationrequest.getEmailAddress());
	        cs.setString(count++, eventoflocationrequest.getRelationshipId());
	        cs.setString(count++, eventoflocationrequest.getRequestDate());
	        cs.setString(count++, eventoflocationrequest.getFromTime());
	        cs.setString(count++, eventoflocationrequest.getToTime());
	        cs.setDouble(count++, eventoflocationrequest.getUsageTime());
	        cs.setInt(count++, eventoflocationrequest.getNumberOfGuest());
	        cs.setString(count++, eventoflocationrequest.getEventTypeId());
	        cs.setDouble(count++, eventoflocationrequest.getServiceChargeAmount());
	        cs.setInt(count++, eventoflocationrequest.getIsCleaningFee());
	        cs.setDouble(count++, eventoflocationrequest.getCleaningFeeAmount());
	        cs.setDouble(count++, eventoflocationrequest.getDepositAmount());
	        cs.setInt(count++, eventoflocationrequest.getTimeOfReceiptBefore());
	        cs.setString(count++, eventoflocationrequest.getReceiptDate());
	        cs.setInt(count++, eventoflocationrequest.getSupportStaffQty());
	        cs.setDouble(count++, eventoflocationrequest.getSupportStaffPrice());
	        cs.setDouble(count++, eventoflocationrequest.getSupportStaffTotalFee());
	        cs.setDouble(count++, eventoflocationrequest.getElectricityQty());
	        cs.setDouble(count++, eventoflocationrequest.getElectricityPrice());
	        cs.setDouble(count++, eventoflocationrequest.getElectricityTotalFee());
	        cs.setDouble(count++, eventoflocationrequest.getWaterQty());
	        cs.setDouble(count++, eventoflocationrequest.getWaterPrice());
	        cs.setDouble(count++, eventoflocationrequest.getWaterTotalFee());
	        cs.setLong(count++, eventoflocationrequest.getRecorfedById());
	        cs.setString(count++, eventoflocationrequest.getRecorfedByName());
	        cs.setDouble(count++, eventoflocationrequest.getTotalPayment());
	        cs.setInt(count++, eventoflocationrequest.getIsOutOfPremises());
	        cs.setString(count++, eventoflocationrequest.getWorkingDescriptionIfYes());
	        cs.setString(count++, eventoflocationrequest.getCompleteCleaningDate());
	        cs.setString(count++, eventoflocationrequest.getCreatedDate());
	        cs.setLong(count++, eventoflocationrequest.getCreatedById());
	        cs.setString(count++, eventoflocationrequest.getCreatedByName());
	        cs.setLong(count++, eventoflocationrequest.getEventOfLocationId());
	        cs.setInt(count++, eventoflocationrequest.getStatus());
	        cs.setLong(count++, eventoflocationrequest.getCancelById());
	        cs.setInt(count++, eventoflocationrequest.getCancelType());
	        cs.setString(count++, eventoflocationrequest.getDateCancel());
	        cs.setString(count++, eventoflocationrequest.getReasonCancel());
	        cs.setString(count++, eventoflocationrequest.getRegisterName());
	        cs.setString(count++, eventoflocationrequest.getRegisterPhone());
	        
	        // The 48th placeholder picks the row to update.
	        cs.setLong(count++, eventoflocationrequest.getEventOfLocationRequestId());
	        // The 49th placeholder feeds the staff delete, which runs whether or not the update
	        // matched a row.
	        cs.setLong(count++, eventoflocationrequest.getEventOfLocationRequestId());
	        
            // The update and delete row counts are suppressed, so the first result is the SELECT
            // 1.
            rs = cs.executeQuery();
            if (rs.next()) {
	           // Because SELECT 1 always yields 1, the uid > 0 test that follows is true whenever
	           // the batch reaches its end.
	           uid = rs.getLong(1);
	           // With a null or empty list this block is skipped. The batch has already deleted
	           // the old staff rows, so the request ends with no staff. For example, staff rows X
	           // and Y updated with list [Z] end as only Z; updated with null, they end as none.
	           if(uid > 0 && eventoflocationrequest.getListEventOfLocationRequestStaff() != null
	                 && eventoflocationrequest.getListEventOfLocationRequestStaff().size() > 0){
	              SQLConnFactory.safeClose(rs);
	              SQLConnFactory.safeClose(cs);
	              // The same staff insert as in insert, prepared once and executed once per list
	              // element.
	              cs = connection.prepareStatement(
	                    "SET NOCOUNT ON;"
		                   + " insert into " + CommonService.getTableName(company_id, "event_of_location_request_staff")
	                        + "("
	                        + " event_of_location_request_id"
	                        + " ,[employee_id]"
	                        + " ,[employee_name])"
	                        + " values"
	                        + "(?,?,?) "
	                        + " select SCOPE_IDENTITY() as result; ");
	              for (int i = 0; i < eventoflocationrequest.getListEventOfLocationRequestStaff().size(); i++) {
	                 EventOfLocationRequestStaff obj = eventoflocationrequest.getListEventOfLocationRequestStaff().get(i);
	                 count = 1; 
	                 
	                 // Unlike insert, the link id comes from the object and not from uid, because
	                 // uid here is only the constant 1 from SELECT 1.
	                 cs.setLong(count++, eventoflocationrequest.getEventOfLocationRequestId());
	                 cs.setLong(count++, obj.getEmployeeId());
	                 cs.setString(count++, obj.getEmployeeName());
	                 
	                 rs = cs.executeQuery();
	                 if (rs.next()) {
	                    long id = rs.getLong(1);
	                    // New identity values replace whatever staff ids the objects held, since
	                    // their old rows were deleted and re-created in this transaction.
	                    eventoflocationrequest.getListEventOfLocationRequestStaff().get(i).setEventOfLocationRequestStaffId(id);
	                 }
	              }
	           }
            }
            // When this is reached, the update, delete and re-inserts become visible together. An
            // SQLException before it leaves them to the rollback in finally.
            connection.commit();
        } catch (SQLException ex) {
        	// Reset even if uid had already become 1 before a staff insert failed, so a
        	// rolled-back update never returns 1.
        	uid = -1;
        	logger.error("EventOfLocationRequestModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // After a commit there is no pending work for this rollback to undo. On the error
            // path, it removes the update, the delete and any re-inserted staff.
            SQLConnFactory.safeRollback(connection);
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the request row with the given id. Returns 1 once the batch's SELECT 1 is read,
     * which does not depend on a row matching, and -1 on an SQLException. Auto-commit is not
     * changed here, so the delete is not grouped with any other statement.
     */
    @Override
    public int deleteByID(String company_id, String event_of_location_request_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "event_of_location_request")
                    + " where [event_of_location_request_id] = ? ;  SELECT 1 as result;");
            // The id arrives as a String and is bound with setString. How it compares with the key
            // column is left to the database's conversion rules.
            cs.setString(1, event_of_location_request_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads the constant 1 from the trailing SELECT.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
        	// Only SQLException is caught; other exceptions reach the caller after finally closes
        	// the resources.
        	logger.error("EventOfLocationRequestModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object with one request, its localized names and its staff list, using a
     * two-select batch. Returns 1 when the first batch result is a result set, whether or not a
     * row matched. On a miss, the object's fields stay as they were and its staff list is replaced
     * by an empty list. Any exception, including one from a null object, gives -1.
     */
    @Override
    public int selectByID(String company_id, String language_id, String event_of_location_request_id, EventOfLocationRequest eventoflocationrequest)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep the request even when the relationship, event location, room or a
            // translation is missing. The name columns then read as '' through isnull, while
            // room_type_id comes back NULL and getLong turns it into 0. The relationship join
            // matches relationship_id only within the OWNER_RELATIONSHIP group.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; "
                    + " select "
                    + "      c.*, "
                    + "      isnull(relationship.master_data_name,'') as relationship_name, \n"
                    + "      isnull(m.master_name, '') as  event_of_location_name, \n"
                    + "      isnull(rm.master_name, '') as  room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      isnull(rmt.master_name, '') as  room_type_name \n"
                    + " from " + CommonService.getTableName(company_id, "event_of_location_request") + " as c "
                    + " \n      left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
                    + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = ? "
                    + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                    + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                    + " \n where c.[event_of_location_request_id] = ? "
                    + " \n select * from " + CommonService.getTableName(company_id, "event_of_location_request_staff") + " where event_of_location_request_id = ? ");
            // Placeholders 1 to 4 are the language ids for the relationship, event location, room
            // and room type joins, in that order, and all four take the same value.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            // Placeholder 5 selects the request row and placeholder 6 selects its staff rows; both
            // take the same id string.
            cs.setString(5, event_of_location_request_id);
            cs.setString(6, event_of_location_request_id);
            // Uses execute() and not executeQuery because the batch yields two result sets. It
            // returns true when the first result is a result set, which NOCOUNT ensures.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Only the first row is copied; any further rows would be ignored.
                if (rs.next()) {
	                eventoflocationrequest.setEventOfLocationRequestId(rs.getLong("event_of_location_request_id"));
	                eventoflocationrequest.setCustomerId(rs.getLong("customer_id"));
	                eventoflocationrequest.setCustomerName(rs.getString("customer_name"));
	                eventoflocationrequest.setRoomId(rs.getLong("room_id"));
	                // Taken from the rooms join, so a request whose room has no rooms row gets 0
	                // here and '' for both names below.
	                eventoflocationrequest.setRoomTypeId(rs.getLong("room_type_id"));
	                eventoflocationrequest.setRoomName(rs.getString("room_name"));
	                eventoflocationrequest.setRoomTypeName(rs.getString("room_type_name"));
	                eventoflocationrequest.setOwnerId(rs.getLong("owner_id"));
	                eventoflocationrequest.setOwnerName(rs.getString("owner_name"));
	                eventoflocationrequest.setContactName(rs.getString("contact_name"));
	                eventoflocationrequest.setCellPhone(rs.getString("cell_phone"));
	                eventoflocationrequest.setEmailAddress(rs.getString("email_address"));
	                eventoflocationrequest.setRelationshipId(rs.getString("relationship_id"));
	                eventoflocationrequest.setRequestDate(rs.getString("request_date"));
	                eventoflocationrequest.setFromTime(rs.getString("from_time"));
	                eventoflocationrequest.setToTime(rs.getString("to_time"));
	                eventoflocationrequest.setUsageTime(rs.getDouble("usage_time"));
	                eventoflocationrequest.setNumberOfGuest(rs.getInt("number_of_guest"));
	                eventoflocationrequest.setEventTypeId(rs.getString("event_type_id"));
	                eventoflocationrequest.setEventTypeName(rs.getString("event_type_name"));
	                eventoflocationrequest.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
	                eventoflocationrequest.setIsCleaningFee(rs.getInt("is_cleaning_fee"));
	                eventoflocationrequest.setCleaningFeeAmount(rs.getDouble("cleaning_fee_amount"));
	                eventoflocationrequest.setDepositAmount(rs.getDouble("deposit_amount"));
	                eventoflocationrequest.setTimeOfReceiptBefore(rs.getInt("time_of_receipt_before"));
	                eventoflocationrequest.setReceiptDate(rs.getString("receipt_date"));
	                eventoflocationrequest.setSupportStaffQty(rs.getInt("support_staff_qty"));
	                eventoflocationrequest.setSupportStaffPrice(rs.getDouble("support_staff_price"));
	                eventoflocationrequest.setSupportStaffTotalFee(rs.getDouble("support_staff_total_fee"));
	                eventoflocationrequest.setElectricityQty(rs.getDouble("electricity_qty"));
	                eventoflocationrequest.setElectricityPrice(rs.getDouble("electricity_price"));
	                eventoflocationrequest.setElectricityTotalFee(rs.getDouble("electricity_total_fee"));
	                eventoflocationrequest.setWaterQty(rs.getDouble("water_qty"));
	                eventoflocationrequest.setWaterPrice(rs.getDouble("water_price"));
	                eventoflocationrequest.setWaterTotalFee(rs.getDouble("water_total_fee"));
	                eventoflocationrequest.setRecorfedById(rs.getLong("recorfed_by_id"));
	                eventoflocationrequest.setRecorfedByName(rs.getString("recorfed_by_name"));
	                eventoflocationrequest.setTotalPayment(rs.getDouble("total_payment"));
	                eventoflocationrequest.setIsOutOfPremises(rs.getInt("is_out_of_premises"));
	                eventoflocationrequest.setWorkingDescriptionIfYes(rs.getString("working_description_if_yes"));
	                eventoflocationrequest.setCompleteCleaningDate(rs.getString("complete_cleaning_date"));
	                eventoflocationrequest.setCreatedDate(rs.getString("created_date"));
	                eventoflocationrequest.setCreatedById(rs.getLong("created_by_id"));
	                eventoflocationrequest.setCreatedByName(rs.getString("created_by_name"));
	                eventoflocationrequest.setEventOfLocationId(rs.getLong("event_of_location_id"));
	                // Comes from the event location translation join and is '' when the id has no
	                // translation in language_id. selectAll without paging and the checkValid
	                // methods do not set it.
	                eventoflocationrequest.setEventOfLocationName(rs.getString("event_of_location_name"));
	                eventoflocationrequest.setStatus(rs.getInt("status"));
	                eventoflocationrequest.setCancelById(rs.getLong("cancel_by_id"));
	                eventoflocationrequest.setCancelType(rs.getInt("cancel_type"));
	                eventoflocationrequest.setDateCancel(rs.getString("date_cancel"));
	                eventoflocationrequest.setReasonCancel(rs.getString("reason_cancel"));
	                eventoflocationrequest.setRegisterName(rs.getString("register_name"));
	                eventoflocationrequest.setRegisterPhone(rs.getString("register_phone"));
                    
                }
                // Closes the first result set and moves to the staff select. It returns true when
                // that next result is a result set.
                if(cs.getMoreResults()){
                    // A fresh list replaces the object's previous staff list instead of adding to
                    // it.
                    List<EventOfLocationRequestStaff> list = new ArrayList<>();
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        EventOfLocationRequestStaff obj = new EventOfLocationRequestStaff();
                        obj.setEventOfLocationRequestStaffId(rs.getLong("event_of_location_request_staff_id"));
                        obj.setEventOfLocationRequestId(rs.getLong("event_of_location_request_id"));
                        obj.setEmployeeId(rs.getLong("employee_id"));
                        obj.setEmployeeName(rs.getString("employee_name"));
                        list.add(obj);
                    }
	                eventoflocationrequest.setListEventOfLocationRequestStaff(list);
                }
                // Set only after both results are read. An exception in either leaves uid at -1,
                // though fields already copied onto the object stay there.
                uid = 1;
            }
        } catch (Exception ex) {
        	// The catch takes Exception, so runtime errors such as a null argument also yield -1
        	// instead of propagating.
        	logger.error("EventOfLocationRequestModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every request in the table to the caller's list, with room and room type names in
     * language_id. The query has no ORDER BY, so row order is whatever the database returns. The
     * list is not cleared first. On any exception, -1 is returned and rows added before the
     * failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, List<EventOfLocationRequest> listEventOfLocationRequest)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The inner try catches and logs. The outer try exists only to attach the finally that
            // closes the resources.
            try {
                connection = SQLConnFactory.getConnection(company_id);
                // Only the room and room type joins are made, so exactly two language placeholders
                // are bound.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; "
                        + " select c.*, r.room_type_id, isnull(rm.master_name, '') as room_name, isnull(rmt.master_name, '') as room_type_name from " + CommonService.getTableName(company_id, "event_of_location_request") + " as c "
                        + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                        + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                        + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? ");
                cs.setString(1, language_id);
                cs.setString(2, language_id);
                rs = cs.executeQuery();
                while (rs.next()) {
                    EventOfLocationRequest eventoflocationrequest = new EventOfLocationRequest();
	                eventoflocationrequest.setEventOfLocationRequestId(rs.getLong("event_of_location_request_id"));
	                eventoflocationrequest.setCustomerId(rs.getLong("customer_id"));
	                eventoflocationrequest.setCustomerName(rs.getString("customer_name"));
	                eventoflocationrequest.setRoomId(rs.getLong("room_id"));
	                eventoflocationrequest.setRoomTypeId(rs.getLong("room_type_id"));
	                eventoflocationrequest.setRoomName(rs.getString("room_name"));
	                eventoflocationrequest.setRoomTypeName(rs.getString("room_type_name"));
	                eventoflocationrequest.setOwnerId(rs.getLong("owner_id"));
	                eventoflocationrequest.setOwnerName(rs.getString("owner_name"));
	                eventoflocationrequest.setContactName(rs.getString("contact_name"));
	                eventoflocationrequest.setCellPhone(rs.getString("cell_phone"));
	                eventoflocationrequest.setEmailAddress(rs.getString("email_address"));
	                eventoflocationrequest.setRelationshipId(rs.getString("relationship_id"));
	                eventoflocationrequest.setRequestDate(rs.getString("request_date"));
	                eventoflocationrequest.setFromTime(rs.getString("from_time"));
	                eventoflocationrequest.setToTime(rs.getString("to_time"));
	                eventoflocationrequest.setUsageTime(rs.getDouble("usage_time"));
	                eventoflocationrequest.setNumberOfGuest(rs.getInt("number_of_guest"));
	                eventoflocationrequest.setEventTypeId(rs.getString("event_type_id"));
	                eventoflocationrequest.setEventTypeName(rs.getString("event_type_name"));
	                eventoflocationrequest.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
	                eventoflocationrequest.setIsCleaningFee(rs.getInt("is_cleaning_fee"));
	                eventoflocationrequest.setCleaningFeeAmount(rs.getDouble("cleaning_fee_amount"));
	                eventoflocationrequest.setDepositAmount(rs.getDouble("deposit_amount"));
	                eventoflocationrequest.setTimeOfReceiptBefore(rs.getInt("time_of_receipt_before"));
	                eventoflocationrequest.setReceiptDate(rs.getString("receipt_date"));
	                eventoflocationrequest.setSupportStaffQty(rs.getInt("support_staff_qty"));
	                eventoflocationrequest.setSupportStaffPrice(rs.getDouble("support_staff_price"));
	                eventoflocationrequest.setSupportStaffTotalFee(rs.getDouble("support_staff_total_fee"));
	                eventoflocationrequest.setElectricityQty(rs.getDouble("electricity_qty"));
	                eventoflocationrequest.setElectricityPrice(rs.getDouble("electricity_price"));
	                eventoflocationrequest.setElectricityTotalFee(rs.getDouble("electricity_total_fee"));
	                eventoflocationrequest.setWaterQty(rs.getDouble("water_qty"));
	                eventoflocationrequest.setWaterPrice(rs.getDouble("water_price"));
	                eventoflocationrequest.setWaterTotalFee(rs.getDouble("water_total_fee"));
	                eventoflocationrequest.setRecorfedById(rs.getLong("recorfed_by_id"));
	                eventoflocationrequest.setRecorfedByName(rs.getString("recorfed_by_name"));
	                eventoflocationrequest.setTotalPayment(rs.getDouble("total_payment"));
	                eventoflocationrequest.setIsOutOfPremises(rs.getInt("is_out_of_premises"));
	                eventoflocationrequest.setWorkingDescriptionIfYes(rs.getString("working_description_if_yes"));
	                eventoflocationrequest.setCompleteCleaningDate(rs.getString("complete_cleaning_date"));
	                eventoflocationrequest.setCreatedDate(rs.getString("created_date"));
	                eventoflocationrequest.setCreatedById(rs.getLong("created_by_id"));
	                eventoflocationrequest.setCreatedByName(rs.getString("created_by_name"));
	                eventoflocationrequest.setEventOfLocationId(rs.getLong("event_of_location_id"));
	                eventoflocationrequest.setStatus(rs.getInt("status"));
	                eventoflocationrequest.setCancelById(rs.getLong("cancel_by_id"));
	                eventoflocationrequest.setCancelType(rs.getInt("cancel_type"));
	                eventoflocationrequest.setDateCancel(rs.getString("date_cancel"));
	                eventoflocationrequest.setReasonCancel(rs.getString("reason_cancel"));
	                eventoflocationrequest.setRegisterName(rs.getString("register_name"));
	                eventoflocationrequest.setRegisterPhone(rs.getString("register_phone"));
                    listEventOfLocationRequest.add(eventoflocationrequest);
                }
                // Reached only after the last row is copied, so 1 means the whole table was read
                // into the list.
                uid = 1;
            } catch (Exception ex) {
                logger.error("EventOfLocationRequestModelSQL.selectAll : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of requests matching the filters in obj and writes the total page and row
     * counts into page. page_index starts at 1. Filters combine with AND. A text filter applies
     * only when non-null and non-empty, a numeric one only when greater than 0, and a null obj
     * applies none. Returns -1 on any exception, including a page_index or page_size that
     * Integer.parseInt rejects.
     */
    @Override
    public int selectAll(String company_id,String language_id,EventOfLocationRequest obj, String page_size, String page_index, List<EventOfLocationRequest> listEventOfLocationRequest, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // ROW_NUMBER numbers the filtered rows from 1, and the page keeps stt strictly between
            // Lower and Upper. For example, page_index 2 with page_size 10 gives Lower 10 and
            // Upper 21, so rows 11 to 20. Page 1 gives rows 1 to 10.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            // One past the last wanted row, because the test is a strict less-than.
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;


            // condition and parameter are built in step: each branch appends one clause with one ?
            // and adds exactly one value. The nth ? in condition therefore matches the nth list
            // entry. A new filter must do both in the same branch.
            String condition = "";
            // A raw list because it mixes Strings and boxed numbers; each entry is later bound
            // with toString() and setString.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
	            if (obj.getContactName() != null && !obj.getContactName().equals("")) {
	                // The first clause gets no leading and; later ones do. For example, contact
	                // 'abc' with status 2 yields ' c.contact_name like ?  and c.status = ? ' with
	                // values '%abc%' and 2.
	                condition += (parameter.size() > 0 ? " and c.contact_name like ? " :" c.contact_name like ? "); 
	                // The % on both sides makes a substring match. A % or _ typed into the filter
	                // also acts as a LIKE wildcard.
	                parameter.add("%" + obj.getContactName()  + "%");
	            }
	            if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.cell_phone like ? " :" c.cell_phone like ? "); 
	                parameter.add("%" + obj.getCellPhone()  + "%");
	            }
	            if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.email_address like ? " :" c.email_address like ? "); 
	                parameter.add("%" + obj.getEmailAddress()  + "%");
	            }
	            if (obj.getRegisterName() != null && !obj.getRegisterName().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.register_name like ? " :" c.register_name like ? "); 
	                parameter.add("%" + obj.getRegisterName()  + "%");
	            }
	            if (obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.register_phone like ? " :" c.register_phone like ? "); 
	                parameter.add("%" + obj.getRegisterPhone()  + "%");
	            }
	            // Matched exactly, not with LIKE.
	            if (obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.relationship_id = ? " :" c.relationship_id = ? "); 
	                parameter.add(obj.getRelationshipId());
	            }
	            // The inclusive lower bound of a request_date range. getToDate below gives the
	            // inclusive upper bound, and either bound may be given alone.
	            if (obj.getRequestDate() != null && !obj.getRequestDate().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.request_date >= ? " :" c.request_date >= ? "); 
	                parameter.add(obj.getRequestDate());
	            }
	            if (obj.getToDate() != null && !obj.getToDate().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.request_date <= ? " :" c.request_date <= ? "); 
	                parameter.add(obj.getToDate());
	            }
	           
	            // A status of 0 or below means no status filter, so 0 cannot be searched for. The
	            // same holds for cancel type, event location and room below.
	            if (obj.getStatus()> 0) {
	                condition += (parameter.size() > 0 ? " and c.status = ? " :" c.status = ? "); 
	                // Autoboxed to Integer here, then sent as its decimal string when bound.
	                parameter.add(obj.getStatus());
	            }
	            
	            if (obj.getCancelType()> 0) {
	                condition += (parameter.size() > 0 ? " and c.cancel_type = ? " :" c.cancel_type = ? "); 
	                parameter.add(obj.getCancelType());
	            }
	            if (obj.getEventOfLocationId()> 0) {
	                condition += (parameter.size() > 0 ? " and c.event_of_location_id = ? " :" c.event_of_location_id = ? "); 
	                parameter.add(obj.getEventOfLocationId());
	            }
	            if (obj.getRoomId()> 0) {
	                condition += (parameter.size() > 0 ? " and c.room_id = ? " :" c.room_id = ? "); 
	                parameter.add(obj.getRoomId());
	            }
	           }
            
            // The connection is taken only after the filters are built, so a parseInt failure
            // above throws before any connection is opened.
            connection = SQLConnFactory.getConnection(company_id);
            // The first select orders by room type name, then room name, then newest request_date,
            // and keeps the page window; Lower and Upper are joined into the text as integers. The
            // second counts the same filtered rows on the bare table and divides by page_size,
            // also joined as text. For example, 25 matching rows with page_size 10 give
            // ceiling(2.5) = 3 pages. The count query has no joins, so every condition here must
            // use c columns only.
            cs = connection.prepareStatement( " SET NOCOUNT ON;  "
            		+ "select t.*   "
                    		+ "from (         "
                    		+ "select       "
                    		+ "        ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name, '') asc,isnull(rm.master_name, '') asc, c.request_date desc ) as stt,        "
                    		+ "       c.*, "
                    		+ " \n              isnull(relationship.master_data_name,'') as relationship_name, "
                    		+ " \n              isnull(m.master_name, '') as  event_of_location_name, "
                    		+ " \n              isnull(rm.master_name, '') as  room_name, "
                    		+ " \n              r.room_type_id, "
                    		+ " \n              isnull(rmt.master_name, '') as  room_type_name "
                    		+ " \n        from "+CommonService.getTableName(company_id, "event_of_location_request")+"  as c  "
                    		+ "       left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
                            + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = ? "
                            + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                            + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                            + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
	                    + " \n " + (condition.equals("") ? " " : "       where  " + condition )
	                    + " \n  ) as t "
                            + " \n  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  "
                            + " \n  select ceiling(cast(count(c.event_of_location_request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.event_of_location_request_id) as total_rows "
                            + " \n  from "+CommonService.getTableName(company_id, "event_of_location_request")+" as c"
	                    + " \n " + (condition.equals("") ? " " :" where  " + condition )
                            + " \n ");
            // Binding order is four language ids for the joins in the first select, then the
            // filter values for its WHERE, then the same values again for the count select's
            // WHERE. For example, with two filters, placeholders 1 to 4 are language ids, 5 and 6
            // are the first copy, and 7 and 8 are the second.
            int count = 1; 
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // First copy of the filter values, for the paged select's WHERE.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // Second copy, for the count select, whose condition text is identical and therefore
            // has the same placeholders in the same order.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // Uses execute() because the batch returns two result sets; true means the first one
            // is the page.
            boolean kq =  cs.execute();
            if (kq) {
                rs = cs.getResultSet();
			    // Each row is appended to the caller's list, which is not cleared first; stt
			    // itself is not copied onto the object.
			    while (rs.next()) {
	                EventOfLocationRequest eventoflocationrequest = new EventOfLocationRequest();
	                eventoflocationrequest.setEventOfLocationRequestId(rs.getLong("event_of_location_request_id"));
	                eventoflocationrequest.setCustomerId(rs.getLong("customer_id"));
	                eventoflocationrequest.setCustomerName(rs.getString("customer_name"));
	                eventoflocationrequest.setRoomId(rs.getLong("room_id"));
	                eventoflocationrequest.setRoomTypeId(rs.getLong("room_type_id"));
	                eventoflocationrequest.setRoomName(rs.getString("room_name"));
	                eventoflocationrequest.setRoomTypeName(rs.getString("room_type_name"));
	                eventoflocationrequest.setOwnerId(rs.getLong("owner_id"));
	                eventoflocationrequest.setOwnerName(rs.getString("owner_name"));
	                eventoflocationrequest.setContactName(rs.getString("contact_name"));
	                eventoflocationrequest.setCellPhone(rs.getString("cell_phone"));
	                eventoflocationrequest.setEmailAddress(rs.getString("email_address"));
	                eventoflocationrequest.setRelationshipId(rs.getString("relationship_id"));
	                eventoflocationrequest.setRequestDate(rs.getString("request_date"));
	                eventoflocationrequest.setFromTime(rs.getString("from_time"));
	                eventoflocationrequest.setToTime(rs.getString("to_time"));
	                eventoflocationrequest.setUsageTime(rs.getDouble("usage_time"));
	                eventoflocationrequest.setNumberOfGuest(rs.getInt("number_of_guest"));
	                eventoflocationrequest.setEventTypeId(rs.getString("event_type_id"));
	                eventoflocationrequest.setEventTypeName(rs.getString("event_type_name"));
	                eventoflocationrequest.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
	                eventoflocationrequest.setIsCleaningFee(rs.getInt("is_cleaning_fee"));
	                eventoflocationrequest.setCleaningFeeAmount(rs.getDouble("cleaning_fee_amount"));
	                eventoflocationrequest.setDepositAmount(rs.getDouble("deposit_amount"));
	                eventoflocationrequest.setTimeOfReceiptBefore(rs.getInt("time_of_receipt_before"));
	                eventoflocationrequest.setReceiptDate(rs.getString("receipt_date"));
	                eventoflocationrequest.setSupportStaffQty(rs.getInt("support_staff_qty"));
	                eventoflocationrequest.setSupportStaffPrice(rs.getDouble("support_staff_price"));
	                eventoflocationrequest.setSupportStaffTotalFee(rs.getDouble("support_staff_total_fee"));
	                eventoflocationrequest.setElectricityQty(rs.getDouble("electricity_qty"));
	                eventoflocationrequest.setElectricityPrice(rs.getDouble("electricity_price"));
	                eventoflocationrequest.setElectricityTotalFee(rs.getDouble("electricity_total_fee"));
	                eventoflocationrequest.setWaterQty(rs.getDouble("water_qty"));
	                eventoflocationrequest.setWaterPrice(rs.getDouble("water_price"));
	                eventoflocationrequest.setWaterTotalFee(rs.getDouble("water_total_fee"));
	                eventoflocationrequest.setRecorfedById(rs.getLong("recorfed_by_id"));
	                eventoflocationrequest.setRecorfedByName(rs.getString("recorfed_by_name"));
	                eventoflocationrequest.setTotalPayment(rs.getDouble("total_payment"));
	                eventoflocationrequest.setIsOutOfPremises(rs.getInt("is_out_of_premises"));
	                eventoflocationrequest.setWorkingDescriptionIfYes(rs.getString("working_description_if_yes"));
	                eventoflocationrequest.setCompleteCleaningDate(rs.getString("complete_cleaning_date"));
	                eventoflocationrequest.setCreatedDate(rs.getString("created_date"));
	                eventoflocationrequest.setCreatedById(rs.getLong("created_by_id"));
	                eventoflocationrequest.setCreatedByName(rs.getString("created_by_name"));
	                eventoflocationrequest.setEventOfLocationId(rs.getLong("event_of_location_id"));
	                eventoflocationrequest.setEventOfLocationName(rs.getString("event_of_location_name"));
	                eventoflocationrequest.setStatus(rs.getInt("status"));
	                eventoflocationrequest.setCancelById(rs.getLong("cancel_by_id"));
	                eventoflocationrequest.setCancelType(rs.getInt("cancel_type"));
	                eventoflocationrequest.setDateCancel(rs.getString("date_cancel"));
	                eventoflocationrequest.setReasonCancel(rs.getString("reason_cancel"));
	                eventoflocationrequest.setRegisterName(rs.getString("register_name"));
	                eventoflocationrequest.setRegisterPhone(rs.getString("register_phone"));
                    listEventOfLocationRequest.add(eventoflocationrequest);
			    }        
                // Moves to the count select; this also closes the page result set.
                kq = cs.getMoreResults();
	            if (kq) {
	                rs = cs.getResultSet();
	                while (rs.next()) {
	                    // The aggregate returns a single row, so these setters run once. With no
	                    // matching rows, total_pages and total_rows are both 0. A null page throws
	                    // here and turns the result into -1 after the list has been filled.
	                    page.setTotalPage(rs.getInt("total_pages"));
	                    page.setTotalRow(rs.getInt("total_rows"));
	                }
	            }
                // Set only inside if (kq). If the first result were not a result set, the list
                // would stay untouched and -1 would be returned.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("EventOfLocationRequestModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Uses the same paging and filter scheme as the paged selectAll, with two more filters:
     * location_id, checked against the room's location, and room type. Rows are numbered by
     * event_of_location_request_id ascending, not by names. Returns -1 on any exception, including
     * an unparsable page_index or page_size.
     */
    @Override
    public int selectAllReport(String company_id,String language_id,EventOfLocationRequest obj, String location_id, String page_size, String page_index, List<EventOfLocationRequest> listEventOfLocationRequest, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Same window arithmetic. For example, page_index 3 with page_size 20 gives Lower 40
            // and Upper 61, so stt 41 to 60.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;


            String condition = "";
            ArrayList parameter = new ArrayList();
            // A null, empty or "-1" location_id means no location filter.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                // The whole location_id string is one bound value passed with a comma to the split
                // function, and r.location_id must equal one of the values it returns. Because the
                // clause tests r, a request whose room has no rooms row is left out whenever this
                // filter is set.
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                // At this point parameter is always empty, so the ternary always picks c1 without
                // a leading and; the newline only spaces the SQL text.
                condition += (parameter.size() > 0 ?  " and " + c1: c1) + " \n ";
                parameter.add(location_id);
            }
            // obj filters come after the location clause, so they take a leading and when a
            // location is set.
            if (obj != null) {
	            if (obj.getContactName() != null && !obj.getContactName().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.contact_name like ? " :" c.contact_name like ? "); 
	                parameter.add("%" + obj.getContactName()  + "%");
	            }
	            
	            
	            if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.cell_phone like ? " :" c.cell_phone like ? "); 
	                parameter.add("%" + obj.getCellPhone()  + "%");
	            }
	            
	            
	            if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.email_address like ? " :" c.email_address like ? "); 
	                parameter.add("%" + obj.getEmailAddress()  + "%");
	            }
	            
	            
	            if (obj.getRegisterName() != null && !obj.getRegisterName().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.register_name like ? " :" c.register_name like ? "); 
	                parameter.add("%" + obj.getRegisterName()  + "%");
	            }
	            
	            
	            if (obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.register_phone like ? " :" c.register_phone like ? "); 
	                parameter.add("%" + obj.getRegisterPhone()  + "%");
	            }
	            
	            
	            if (obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.relationship_id = ? " :" c.relationship_id = ? "); 
	                parameter.add(obj.getRelationshipId());
	            }
	            
	            
	            if (obj.getRequestDate() != null && !obj.getRequestDate().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.request_date >= ? " :" c.request_date >= ? "); 
	                parameter.add(obj.getRequestDate());
	            }
	            
	            
	            if (obj.getToDate() != null && !obj.getToDate().equals("")) {
	                condition += (parameter.size() > 0 ? " and c.request_date <= ? " :" c.request_date <= ? "); 
	                parameter.add(obj.getToDate());
	            }
	            
	            
	           
	            if (obj.getStatus()> 0) {
	                condition += (parameter.size() > 0 ? " and c.status = ? " :" c.status = ? "); 
	                parameter.add(obj.getStatus());
	            }
	            
	            
	            if (obj.getCancelType()> 0) {
	                condition += (parameter.size() > 0 ? " and c.cancel_type = ? " :" c.cancel_type = ? "); 
	                parameter.add(obj.getCancelType());
	            }
	            
	            
	            if (obj.getEventOfLocationId()> 0) {
	                condition += (parameter.size() > 0 ? " and c.event_of_location_id = ? " :" c.event_of_location_id = ? "); 
	                parameter.add(obj.getEventOfLocationId());
	            }
	            
	            // Filters on the joined room, not on c. As with the location clause, a request
	            // whose room has no rooms row is excluded when this is set.
	            if (obj.getRoomTypeId()> 0) {
	                condition += (parameter.size() > 0 ? " and r.room_type_id = ? " :" r.room_type_id = ? "); 
	                parameter.add(obj.getRoomTypeId());
	            }
	            
	            
	            if (obj.getRoomId()> 0) {
	                condition += (parameter.size() > 0 ? " and c.room_id = ? " :" c.room_id = ? "); 
	                parameter.add(obj.getRoomId());
	            }
	           }
            
            // As in the paged selectAll, the connection is opened only after parsing and filter
            // building succeed.
            connection = SQLConnFactory.getConnection(company_id);
            // The count select repeats the rooms join as r because the condition may refer to
            // r.location_id or r.room_type_id. Without that join, those clauses would fail in the
            // count query. The page still uses the same strict stt window.
            cs = connection.prepareStatement( " SET NOCOUNT ON;  "
            		+ "select t.*   "
                    		+ "from (         "
                    		+ "select       "
                    		+ "        ROW_NUMBER() OVER (ORDER BY event_of_location_request_id asc ) as stt,        "
                    		+ "       c.*, "
                    		+ " \n              isnull(relationship.master_data_name,'') as relationship_name, "
                    		+ " \n              isnull(m.master_name, '') as  event_of_location_name, "
                    		+ " \n              isnull(rm.master_name, '') as  room_name, "
                    		+ " \n              r.room_type_id, "
                    		+ " \n              isnull(rmt.master_name, '') as  room_type_name "
                    		+ " \n        from "+CommonService.getTableName(company_id, "event_of_location_request")+"  as c  "
                    		+ "       left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
                            + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = ? "
                            + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                            + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                            + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
	                    + " \n " + (condition.equals("") ? " " : "       where  " + condition )
	                    + " \n  ) as t "
                            + " \n  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  "
                            + " \n  select ceiling(cast(count(c.event_of_location_request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.event_of_location_request_id) as total_rows "
                            + " \n  from "+CommonService.getTableName(company_id, "event_of_location_request")+" as c"
                            + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
	                    + " \n " + (condition.equals("") ? " " :" where  " + condition )
                            + " \n ");
            // Same binding as the paged selectAll. When a location is set, its string is the first
            // filter value in each of the two copies.
            int count = 1; 
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // true means the first result is the page result set, which NOCOUNT ensures.
            boolean kq =  cs.execute();
            if (kq) {
                rs = cs.getResultSet();
			    while (rs.next()) {
	                EventOfLocationRequest eventoflocationrequest = new EventOfLocationRequest();
	                eventoflocationrequest.setEventOfLocationRequestId(rs.getLong("event_of_location_request_id"));
	                eventoflocationrequest.setCustomerId(rs.getLong("customer_id"));
	                eventoflocationrequest.setCustomerName(rs.getString("customer_name"));
	                eventoflocationrequest.setRoomId(rs.getLong("room_id"));
	                eventoflocationrequest.setRoomTypeId(rs.getLong("room_type_id"));
	                eventoflocationrequest.setRoomName(rs.getString("room_name"));
	                eventoflocationrequest.setRoomTypeName(rs.getString("room_type_name"));
	                eventoflocationrequest.setOwnerId(rs.getLong("owner_id"));
	                eventoflocationrequest.setOwnerName(rs.getString("owner_name"));
	                eventoflocationrequest.setContactName(rs.getString("contact_name"));
	                eventoflocationrequest.setCellPhone(rs.getString("cell_phone"));
	                eventoflocationrequest.setEmailAddress(rs.getString("email_address"));
	                eventoflocationrequest.setRelationshipId(rs.getString("relationship_id"));
	                eventoflocationrequest.setRequestDate(rs.getString("request_date"));
	                eventoflocationrequest.setFromTime(rs.getString("from_time"));
	                eventoflocationrequest.setToTime(rs.getString("to_time"));
	                eventoflocationrequest.setUsageTime(rs.getDouble("usage_time"));
	                eventoflocationrequest.setNumberOfGuest(rs.getInt("number_of_guest"));
	                eventoflocationrequest.setEventTypeId(rs.getString("event_type_id"));
	                eventoflocationrequest.setEventTypeName(rs.getString("event_type_name"));
	                eventoflocationrequest.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
	                eventoflocationrequest.setIsCleaningFee(rs.getInt("is_cleaning_fee"));
	                eventoflocationrequest.setCleaningFeeAmount(rs.getDouble("cleaning_fee_amount"));
	                eventoflocationrequest.setDepositAmount(rs.getDouble("deposit_amount"));
	                eventoflocationrequest.setTimeOfReceiptBefore(rs.getInt("time_of_receipt_before"));
	                eventoflocationrequest.setReceiptDate(rs.getString("receipt_date"));
	                eventoflocationrequest.setSupportStaffQty(rs.getInt("support_staff_qty"));
	                eventoflocationrequest.setSupportStaffPrice(rs.getDouble("support_staff_price"));
	                eventoflocationrequest.setSupportStaffTotalFee(rs.getDouble("support_staff_total_fee"));
	                eventoflocationrequest.setElectricityQty(rs.getDouble("electricity_qty"));
	                eventoflocationrequest.setElectricityPrice(rs.getDouble("electricity_price"));
	                eventoflocationrequest.setElectricityTotalFee(rs.getDouble("electricity_total_fee"));
	                eventoflocationrequest.setWaterQty(rs.getDouble("water_qty"));
	                eventoflocationrequest.setWaterPrice(rs.getDouble("water_price"));
	                eventoflocationrequest.setWaterTotalFee(rs.getDouble("water_total_fee"));
	                eventoflocationrequest.setRecorfedById(rs.getLong("recorfed_by_id"));
	                eventoflocationrequest.setRecorfedByName(rs.getString("recorfed_by_name"));
	                eventoflocationrequest.setTotalPayment(rs.getDouble("total_payment"));
	                eventoflocationrequest.setIsOutOfPremises(rs.getInt("is_out_of_premises"));
	                eventoflocationrequest.setWorkingDescriptionIfYes(rs.getString("working_description_if_yes"));
	                eventoflocationrequest.setCompleteCleaningDate(rs.getString("complete_cleaning_date"));
	                eventoflocationrequest.setCreatedDate(rs.getString("created_date"));
	                eventoflocationrequest.setCreatedById(rs.getLong("created_by_id"));
	                eventoflocationrequest.setCreatedByName(rs.getString("created_by_name"));
	                eventoflocationrequest.setEventOfLocationId(rs.getLong("event_of_location_id"));
	                eventoflocationrequest.setEventOfLocationName(rs.getString("event_of_location_name"));
	                eventoflocationrequest.setStatus(rs.getInt("status"));
	                eventoflocationrequest.setCancelById(rs.getLong("cancel_by_id"));
	                eventoflocationrequest.setCancelType(rs.getInt("cancel_type"));
	                eventoflocationrequest.setDateCancel(rs.getString("date_cancel"));
	                eventoflocationrequest.setReasonCancel(rs.getString("reason_cancel"));
	                eventoflocationrequest.setRegisterName(rs.getString("register_name"));
	                eventoflocationrequest.setRegisterPhone(rs.getString("register_phone"));
                    listEventOfLocationRequest.add(eventoflocationrequest);
			    }        
                // Closes the page result set and moves to the count row.
                kq = cs.getMoreResults();
	            if (kq) {
	                rs = cs.getResultSet();
	                while (rs.next()) {
	                    page.setTotalPage(rs.getInt("total_pages"));
	                    page.setTotalRow(rs.getInt("total_rows"));
	                }
	            }
                // Reached only after both results were read, so 1 means the list and page are both
                // filled.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("EventOfLocationRequestModelSQL.selectAllReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends to the caller's list every active request on obj's event location whose range
     * overlaps obj's range. An empty list means no clash. Returns 1 whenever the query ran, so
     * callers decide validity by the list size, not the return value. Returns -1 on any exception,
     * including a null obj.
     */
    @Override
    public int checkValidAddRequest(String company_id, String language_id, EventOfLocationRequest obj,
                                    List<EventOfLocationRequest> listEventOfLocationRequest) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // 1 reports only that the search completed; it says nothing about whether clashes were
        // found.
        int uid = -1;
        try {
            try {

                int count = 1;
                // The connection comes from company_id, so the search covers only that company's
                // request table.
                connection = SQLConnFactory.getConnection(company_id);
                // Only active requests (status = 1) on the same event location are returned. A row
                // clashes when the new from_time is not after its to_time and the new to_time is
                // not before its from_time, which also covers a new range enclosing it. Values are
                // bound as strings and compared as the database compares
                // them against these columns.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select \n"
                        + "      c.*,r.room_type_id, \n "
                        + "      isnull(rm.master_name, '') as  room_name, \n"
                        + "      isnull(rmt.master_name, '') as  room_type_name \n"
                        + "  from " + CommonService.getTableName(company_id, "event_of_location_request") + " as c \n"
                        + "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
                        + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                        + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
                        + "  where \n"
                        + "      c.event_of_location_id = ? and \n"
                        + "      (? <= c.to_time and ? >= c.from_time ) and \n"
                        + "      c.status = 1 \n ");
                // Binding order is two language ids for the room and room type names, then the
                // event location id, then from_time, then to_time, matching the
                // placeholder order in the where clause.
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setLong(count++, obj.getEventOfLocationId());
                // Example, with values that order as their times do. An existing request from 10
                // to 12 and a new one from 11 to 13 clash, since 11 <= 12 and 13 >= 10. A new 12
                // to 13 also clashes because the ends touch and the test uses <=. A new 13 to 14
                // fails 13 <= 12 and passes.
                cs.setString(count++, obj.getFromTime());
                cs.setString(count++, obj.getToTime());
                // A single result set, so executeQuery is enough here.
                rs = cs.executeQuery();
                // Rows carry c.* plus the room joins only, so the event location name is not
                // filled on these objects.
                while (rs.next()) {
                    EventOfLocationRequest eventoflocationrequest = new EventOfLocationRequest();
                    eventoflocationrequest.setEventOfLocationRequestId(rs.getLong("event_of_location_request_id"));
                    eventoflocationrequest.setCustomerId(rs.getLong("customer_id"));
                    eventoflocationrequest.setCustomerName(rs.getString("customer_name"));
                    eventoflocationrequest.setRoomId(rs.getLong("room_id"));
                    eventoflocationrequest.setRoomTypeId(rs.getLong("room_type_id"));
                    eventoflocationrequest.setRoomName(rs.getString("room_name"));
                    eventoflocationrequest.setRoomTypeName(rs.getString("room_type_name"));
                    eventoflocationrequest.setOwnerId(rs.getLong("owner_id"));
                    eventoflocationrequest.setOwnerName(rs.getString("owner_name"));
                    eventoflocationrequest.setContactName(rs.getString("contact_name"));
                    eventoflocationrequest.setCellPhone(rs.getString("cell_phone"));
                    eventoflocationrequest.setEmailAddress(rs.getString("email_address"));
                    eventoflocationrequest.setRelationshipId(rs.getString("relationship_id"));
                    eventoflocationrequest.setRequestDate(rs.getString("request_date"));
                    eventoflocationrequest.setFromTime(rs.getString("from_time"));
                    eventoflocationrequest.setToTime(rs.getString("to_time"));
                    eventoflocationrequest.setUsageTime(rs.getDouble("usage_time"));
                    eventoflocationrequest.setNumberOfGuest(rs.getInt("number_of_guest"));
                    eventoflocationrequest.setEventTypeId(rs.getString("event_type_id"));
                    eventoflocationrequest.setEventTypeName(rs.getString("event_type_name"));
                    eventoflocationrequest.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                    eventoflocationrequest.setIsCleaningFee(rs.getInt("is_cleaning_fee"));
                    eventoflocationrequest.setCleaningFeeAmount(rs.getDouble("cleaning_fee_amount"));
                    eventoflocationrequest.setDepositAmount(rs.getDouble("deposit_amount"));
                    eventoflocationrequest.setTimeOfReceiptBefore(rs.getInt("time_of_receipt_before"));
                    eventoflocationrequest.setReceiptDate(rs.getString("receipt_date"));
                    eventoflocationrequest.setSupportStaffQty(rs.getInt("support_staff_qty"));
                    eventoflocationrequest.setSupportStaffPrice(rs.getDouble("support_staff_price"));
                    eventoflocationrequest.setSupportStaffTotalFee(rs.getDouble("support_staff_total_fee"));
                    eventoflocationrequest.setElectricityQty(rs.getDouble("electricity_qty"));
                    eventoflocationrequest.setElectricityPrice(rs.getDouble("electricity_price"));
                    eventoflocationrequest.setElectricityTotalFee(rs.getDouble("electricity_total_fee"));
                    eventoflocationrequest.setWaterQty(rs.getDouble("water_qty"));
                    eventoflocationrequest.setWaterPrice(rs.getDouble("water_price"));
                    eventoflocationrequest.setWaterTotalFee(rs.getDouble("water_total_fee"));
                    eventoflocationrequest.setRecorfedById(rs.getLong("recorfed_by_id"));
                    eventoflocationrequest.setRecorfedByName(rs.getString("recorfed_by_name"));
                    eventoflocationrequest.setTotalPayment(rs.getDouble("total_payment"));
                    eventoflocationrequest.setIsOutOfPremises(rs.getInt("is_out_of_premises"));
                    eventoflocationrequest.setWorkingDescriptionIfYes(rs.getString("working_description_if_yes"));
                    eventoflocationrequest.setCompleteCleaningDate(rs.getString("complete_cleaning_date"));
                    eventoflocationrequest.setCreatedDate(rs.getString("created_date"));
                    eventoflocationrequest.setCreatedById(rs.getLong("created_by_id"));
                    eventoflocationrequest.setCreatedByName(rs.getString("created_by_name"));
                    eventoflocationrequest.setEventOfLocationId(rs.getLong("event_of_location_id"));
                    eventoflocationrequest.setStatus(rs.getInt("status"));
                    eventoflocationrequest.setCancelById(rs.getLong("cancel_by_id"));
                    eventoflocationrequest.setCancelType(rs.getInt("cancel_type"));
                    eventoflocationrequest.setDateCancel(rs.getString("date_cancel"));
                    eventoflocationrequest.setReasonCancel(rs.getString("reason_cancel"));
                    eventoflocationrequest.setRegisterName(rs.getString("register_name"));
                    eventoflocationrequest.setRegisterPhone(rs.getString("register_phone"));
                    listEventOfLocationRequest.add(eventoflocationrequest);
                }
                // Set after the last clashing row is appended. On an exception, rows already
                // appended stay in the list and -1 is returned.
                uid = 1;
            } catch (Exception ex) {
                logger.error("EventOfLocationRequestModelSQL.checkValidAddRequest : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs the same clash search as checkValidAddRequest with one extra condition that leaves out
     * the request being edited. A request moved within its own slot is therefore not reported as
     * clashing with itself. Results are appended to the caller's list, and the return is 1 or -1
     * as in the add variant.
     */
    @Override
    public int checkValidUpdateRequest(String company_id, String language_id, EventOfLocationRequest obj,
                                    List<EventOfLocationRequest> listEventOfLocationRequest) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {

                int count = 1;
                connection = SQLConnFactory.getConnection(company_id);
                // The WHERE is the add variant's plus the <> test, placed after the time pair so
                // that the shared placeholders keep their positions 1 to 5.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select \n"
                        + "      c.*,r.room_type_id, \n "
                        + "      isnull(rm.master_name, '') as  room_name, \n"
                        + "      isnull(rmt.master_name, '') as  room_type_name \n"
                        + "  from " + CommonService.getTableName(company_id, "event_of_location_request") + " as c \n"
                        + "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
                        + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                        + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
                        + "  where \n"
                        + "      c.event_of_location_id = ? and \n"
                        + "      (? <= c.to_time and ? >= c.from_time ) and \n"
                        + "      c.event_of_location_request_id <> ? and \n"
                        + "      c.status = 1 \n ");
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setLong(count++, obj.getEventOfLocationId());
                // Example: editing a request from 10 to 12 so that it runs 11 to 12 would overlap
                // its own stored row, but the <> test drops that row, so only other active
                // requests on the same location count.
                cs.setString(count++, obj.getFromTime());
                cs.setString(count++, obj.getToTime());
                // This sixth placeholder is the id excluded by the <> test. It must be the id of
                // the request being updated.
                cs.setLong(count++, obj.getEventOfLocationRequestId());

                // Same single-result query as the add variant; the list gains one object per
                // clashing row.
                rs = cs.executeQuery();
                while (rs.next()) {
                    EventOfLocationRequest eventoflocationrequest = new EventOfLocationRequest();
                    eventoflocationrequest.setEventOfLocationRequestId(rs.getLong("event_of_location_request_id"));
                    eventoflocationrequest.setCustomerId(rs.getLong("customer_id"));
                    eventoflocationrequest.setCustomerName(rs.getString("customer_name"));
                    eventoflocationrequest.setRoomId(rs.getLong("room_id"));
                    eventoflocationrequest.setRoomTypeId(rs.getLong("room_type_id"));
                    eventoflocationrequest.setRoomName(rs.getString("room_name"));
                    eventoflocationrequest.setRoomTypeName(rs.getString("room_type_name"));
                    eventoflocationrequest.setOwnerId(rs.getLong("owner_id"));
                    eventoflocationrequest.setOwnerName(rs.getString("owner_name"));
                    eventoflocationrequest.setContactName(rs.getString("contact_name"));
                    eventoflocationrequest.setCellPhone(rs.getString("cell_phone"));
                    eventoflocationrequest.setEmailAddress(rs.getString("email_address"));
                    eventoflocationrequest.setRelationshipId(rs.getString("relationship_id"));
                    eventoflocationrequest.setRequestDate(rs.getString("request_date"));
                    eventoflocationrequest.setFromTime(rs.getString("from_time"));
                    eventoflocationrequest.setToTime(rs.getString("to_time"));
                    eventoflocationrequest.setUsageTime(rs.getDouble("usage_time"));
                    eventoflocationrequest.setNumberOfGuest(rs.getInt("number_of_guest"));
                    eventoflocationrequest.setEventTypeId(rs.getString("event_type_id"));
                    eventoflocationrequest.setEventTypeName(rs.getString("event_type_name"));
                    eventoflocationrequest.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                    eventoflocationrequest.setIsCleaningFee(rs.getInt("is_cleaning_fee"));
                    eventoflocationrequest.setCleaningFeeAmount(rs.getDouble("cleaning_fee_amount"));
                    eventoflocationrequest.setDepositAmount(rs.getDouble("deposit_amount"));
                    eventoflocationrequest.setTimeOfReceiptBefore(rs.getInt("time_of_receipt_before"));
                    eventoflocationrequest.setReceiptDate(rs.getString("receipt_date"));
                    eventoflocationrequest.setSupportStaffQty(rs.getInt("support_staff_qty"));
                    eventoflocationrequest.setSupportStaffPrice(rs.getDouble("support_staff_price"));
                    eventoflocationrequest.setSupportStaffTotalFee(rs.getDouble("support_staff_total_fee"));
                    eventoflocationrequest.setElectricityQty(rs.getDouble("electricity_qty"));
                    eventoflocationrequest.setElectricityPrice(rs.getDouble("electricity_price"));
                    eventoflocationrequest.setElectricityTotalFee(rs.getDouble("electricity_total_fee"));
                    eventoflocationrequest.setWaterQty(rs.getDouble("water_qty"));
                    eventoflocationrequest.setWaterPrice(rs.getDouble("water_price"));
                    eventoflocationrequest.setWaterTotalFee(rs.getDouble("water_total_fee"));
                    eventoflocationrequest.setRecorfedById(rs.getLong("recorfed_by_id"));
                    eventoflocationrequest.setRecorfedByName(rs.getString("recorfed_by_name"));
                    eventoflocationrequest.setTotalPayment(rs.getDouble("total_payment"));
                    eventoflocationrequest.setIsOutOfPremises(rs.getInt("is_out_of_premises"));
                    eventoflocationrequest.setWorkingDescriptionIfYes(rs.getString("working_description_if_yes"));
                    eventoflocationrequest.setCompleteCleaningDate(rs.getString("complete_cleaning_date"));
                    eventoflocationrequest.setCreatedDate(rs.getString("created_date"));
                    eventoflocationrequest.setCreatedById(rs.getLong("created_by_id"));
                    eventoflocationrequest.setCreatedByName(rs.getString("created_by_name"));
                    eventoflocationrequest.setEventOfLocationId(rs.getLong("event_of_location_id"));
                    eventoflocationrequest.setStatus(rs.getInt("status"));
                    eventoflocationrequest.setCancelById(rs.getLong("cancel_by_id"));
                    eventoflocationrequest.setCancelType(rs.getInt("cancel_type"));
                    eventoflocationrequest.setDateCancel(rs.getString("date_cancel"));
                    eventoflocationrequest.setReasonCancel(rs.getString("reason_cancel"));
                    eventoflocationrequest.setRegisterName(rs.getString("register_name"));
                    eventoflocationrequest.setRegisterPhone(rs.getString("register_phone"));
                    listEventOfLocationRequest.add(eventoflocationrequest);
                }
                // As in the add variant, 1 means the query ran; an empty list means the edited
                // range is free.
                uid = 1;
            } catch (Exception ex) {
                logger.error("EventOfLocationRequestModelSQL.checkValidUpdateRequest : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // 1 or -1. Any clashes found are in listEventOfLocationRequest, not in this value.
        return uid;
    }
}
