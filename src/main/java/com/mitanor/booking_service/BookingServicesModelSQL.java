/*
 * Reads and writes booking service rows in a per-company SQL Server table through JDBC, as the SQL
 * implementation of BookingServicesModel handed out as one shared instance. Each data method opens
 * its own connection from SQLConnFactory for the given company, builds table names through
 * CommonService, prepares one statement and closes result set, statement and connection in its
 * finally block. Results come back as int codes starting at -1, which is kept when no result row
 * is read, including after a logged exception; rows reach the caller through its BookingServices
 * object or list. Insert and update first hand the list to BookingCommon before writing.
 */
package com.mitanor.booking_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class BookingServicesModelSQL implements BookingServicesModel {

	/**
	 * Shared instance created lazily by getInstance; stays null until the first call.
	 */
	private static BookingServicesModelSQL _instance = null;

	/**
	 * Guards creation of _instance so that two threads arriving together with a null instance
	 * cannot both construct one.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Log4j logger named after the runtime class; every data method sends caught exceptions here
	 * with its method name prefixed.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Returns the shared instance, creating it on first use; the declared IOException is what
	 * BookingServicesModelFactory catches.
	 */
	public static BookingServicesModelSQL getInstance()	throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock because another thread may have created the
				// instance while this one waited.
				if (_instance == null) {
					_instance = new BookingServicesModelSQL();
				}
			} finally {
				// Unlocking in finally keeps the lock from staying held if construction throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Inserts every item of the list as a new row, reusing one prepared statement, and returns the
	 * identity of the last row written. An empty list runs nothing and returns -1. Example: for
	 * three items the statement executes three times and uid ends as the id SCOPE_IDENTITY reports
	 * for the third. If the second execution fails, this method does no rollback, the error is
	 * logged and the first row's id is returned, so a value other than -1 does not prove the whole
	 * list was stored.
	 */
	public int insert(String company_id, List<BookingServices> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Runs before the connection is opened, so the values bound below are whatever the
			// items hold after this call.
			BookingCommon.getInstance().updateBookingServices(list, 1.155);
			
			connection = SQLConnFactory.getConnection(company_id);	
			// NOCOUNT suppresses the insert's row-count message so that executeQuery receives the
			// SELECT's result set; SCOPE_IDENTITY then gives the identity created by this insert.
			// The 23 placeholders follow the column list order, which the setter sequence below
			// must match exactly; booking_service_id is not in the list.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"booking_services") +
                    "( [booking_id] ,[customer_id] ,[customer_name] ,[service_id] ,[service_name] ,[effective_date] ,[quantity] ,[price] ,[total_amount] ,[include_tax] ,[discount_type] ,[discount]  ,[discount_amount] ,[total_amount_after_discount] ,[tax] ,[tax_amount] ,[service_charge] ,[service_charge_amount] ,[grand_total] ,[created_date] ,[image_path] ,[created_by] ,[booking_bill_id]) "  +
                    " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" +
											"  SELECT SCOPE_IDENTITY() as result;"); 
			
			for(int i=0;i<list.size();i++){
				BookingServices bookingservices = list.get(i);
				// The parameter index restarts at 1 for each item because the same statement is
				// rebound; adding or moving a column means moving its setter to the same position.
				int count = 1;				
				cs.setLong(count++,bookingservices.getBookingId());
					cs.setInt(count++,bookingservices.getCustomerId());
					cs.setString(count++,bookingservices.getCustomerName());
					cs.setLong(count++,bookingservices.getServiceId());
					cs.setString(count++,bookingservices.getServiceName());
					cs.setString(count++,bookingservices.getEffectiveDate());
					cs.setDouble(count++,bookingservices.getQuantity());
					cs.setDouble(count++,bookingservices.getPrice());
					cs.setDouble(count++,bookingservices.getTotalAmount());
					cs.setInt(count++,bookingservices.getIncludeTax());
					cs.setString(count++,bookingservices.getDiscountType());
					cs.setDouble(count++,bookingservices.getDiscount());
					cs.setDouble(count++,bookingservices.getDiscountAmount());
					cs.setDouble(count++,bookingservices.getTotalAmountAfterDiscount());
					cs.setDouble(count++,bookingservices.getTax());
					cs.setDouble(count++,bookingservices.getTaxAmount());
					cs.setDouble(count++,bookingservices.getServiceCharge());
					cs.setDouble(count++,bookingservices.getServiceChargeAmount());
					cs.setDouble(count++,bookingservices.getGrandTotal());
					cs.setString(count++,bookingservices.getCreatedDate());
					cs.setString(count++,bookingservices.getImagePath());
					cs.setLong(count++,bookingservices.getCreatedBy());
					cs.setLong(count++,bookingservices.getBookingBillId());
					// Each execution yields the single SELECT row; uid is overwritten on every
					// pass, so only the last item's id survives.
					rs = cs.executeQuery(); 
					if (rs.next()) {
						uid = rs.getInt(1);	                 
					}
			}					
			} catch (SQLException ex) {
			   // Only SQLException is caught here; any other exception leaves the method after the
			   // finally block has run.
			   logger.error("BookingServicesModelSQL.insert : " + ex.getMessage(),ex);
		} finally {
			// Closed in reverse order of opening, on success and on error alike.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}

	/**
	 * Rewrites each listed row found by its booking_service_id, returning 1 when the last
	 * statement ran and -1 for an empty list or when the first statement fails. The trailing
	 * SELECT 1 is returned whether or not the WHERE matched a row, so a result of 1 does not show
	 * that any row changed. As in insert, a failure part-way does no rollback here and still
	 * returns 1 if an earlier update had run.
	 */
	public int updateByID(String company_id, List<BookingServices> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			BookingCommon.getInstance().updateBookingServices(list, 1.155);
		
			connection = SQLConnFactory.getConnection(company_id);	
			// created_date is left out of the SET list, so the stored creation date is kept; the
			// 22 SET placeholders come first and booking_service_id is the 23rd.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"booking_services") + " set " +
                    "[booking_id] = ? ,[customer_id] = ? ,[customer_name] = ? ,[service_id] = ? ,[service_name] = ? ,[effective_date] = ? ,[quantity] = ? ,[price] = ? ,[total_amount] = ? ,[include_tax] = ? ,[discount_type] = ? ,[discount] = ?  ,[discount_amount] = ? ,[total_amount_after_discount]= ?  ,[tax] = ? ,[tax_amount] = ? ,[service_charge] = ? ,[service_charge_amount]= ?  ,[grand_total]= ?  ,[image_path] = ? ,[created_by] = ? ,[booking_bill_id] = ?" +
                    " where booking_service_id = ? ; SELECT 1 as result;"); 
															
			for(int i=0;i<list.size();i++){
				BookingServices bookingservices = list.get(i);
				int count = 1;				
				cs.setLong(count++,bookingservices.getBookingId());
					cs.setInt(count++,bookingservices.getCustomerId());
					cs.setString(count++,bookingservices.getCustomerName());
					cs.setLong(count++,bookingservices.getServiceId());
					cs.setString(count++,bookingservices.getServiceName());
					cs.setString(count++,bookingservices.getEffectiveDate());
					cs.setDouble(count++,bookingservices.getQuantity());
					cs.setDouble(count++,bookingservices.getPrice());
					cs.setDouble(count++,bookingservices.getTotalAmount());
					cs.setInt(count++,bookingservices.getIncludeTax());
					cs.setString(count++,bookingservices.getDiscountType());
					cs.setDouble(count++,bookingservices.getDiscount());
					cs.setDouble(count++,bookingservices.getDiscountAmount());
					cs.setDouble(count++,bookingservices.getTotalAmountAfterDiscount());
					cs.setDouble(count++,bookingservices.getTax());
					cs.setDouble(count++,bookingservices.getTaxAmount());
					cs.setDouble(count++,bookingservices.getServiceCharge());
					cs.setDouble(count++,bookingservices.getServiceChargeAmount());
					cs.setDouble(count++,bookingservices.getGrandTotal());
					// Binding goes from grand_total straight to image_path, matching the SET list
					// that has no created_date.
					cs.setString(count++,bookingservices.getImagePath());
					cs.setLong(count++,bookingservices.getCreatedBy());
					cs.setLong(count++,bookingservices.getBookingBillId());
				// The WHERE key, bound after all SET values.
				cs.setLong(count++,bookingservices.getBookingServiceId());
					rs = cs.executeQuery(); 
					if (rs.next()) {
						uid = rs.getInt(1);	                 
					}
			}									
		} catch (SQLException ex) {
			logger.error("BookingServicesModelSQL.updateByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}


	/**
	 * Deletes one row by booking_service_id under the guard in the SQL below and returns 1 when it
	 * deleted, -2 when it refused and -1 after a logged SQLException. If no row has the given id,
	 * the subquery yields NULL, NULL = 0 is not true, and the else branch reports -2, so -2 also
	 * covers a missing row, as it does a NULL booking_bill_id.
	 */
	public int deleteByID(String company_id, String booking_id, String booking_service_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);	
			// deletes only when the service is not yet on a bill, otherwise returns -2
			cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
					"  if( (select top 1 booking_bill_id from " + CommonService.getTableName(company_id,"booking_services") + " where [booking_service_id] = ?) =  0 ) \n" +
					"  begin \n" +
                    "      delete " + CommonService.getTableName(company_id,"booking_services") + " where [booking_service_id] = ? ; \n" +
                    "      SELECT 1 as result; \n" + 
					"  end \n" +
					"  else SELECT -2 as result; \n"
					);		
			// Both placeholders take the same id, one for the bill check and one for the delete.
			cs.setString(1, booking_service_id);	
			cs.setString(2, booking_service_id);			
			rs = cs.executeQuery(); 
			if (rs.next()) {
				uid = rs.getInt(1);	                 
			}									
		} catch (SQLException ex) {
			logger.error("BookingServicesModelSQL.deleteByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}	

	/**
	 * Fills the caller's object from the row with the given booking_service_id and returns 1; when
	 * no row matches it leaves the object untouched and returns -1. A null object fails on the
	 * first setter and lands in the broad Exception handler with -1, and an exception part-way
	 * through the setters leaves the object partly filled.
	 */
	public int selectByID(String company_id, String language_id, 
                          String booking_service_id,
						  BookingServices bookingservices){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);	
			// The left join looks for a service name in the requested language; isnull falls back
			// to the row's own service_name when none matches, and the result is exposed as
			// service_name_01.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n" +
					"  select r.*, isnull(s.master_name,r.service_name) service_name_01 \n" + 
					"  from " + CommonService.getTableName(company_id,"booking_services") + " as r \n" +
					"  left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " s on s.master_id = r.service_id and s.master_table = 'services' and s.language_id = ? \n" +
					" where r.[booking_service_id] = ? \n "
					);
			// Placeholder order follows the SQL text: the join's language_id comes before the
			// WHERE key.
			cs.setString(1, language_id);
			cs.setString(2, booking_service_id);			
			rs = cs.executeQuery(); 
			// Only the first row is read; if the join matched several name rows for the same
			// service, the rest are ignored.
			if(rs.next()){					
					bookingservices.setBookingServiceId(rs.getLong("booking_service_id"));
						bookingservices.setBookingId(rs.getLong("booking_id"));
						bookingservices.setCustomerId(rs.getInt("customer_id"));
						bookingservices.setCustomerName(rs.getString("customer_name"));
						bookingservices.setServiceId(rs.getLong("service_id"));
						// serviceName takes the joined column, not the stored service_name, so an
						// object saved back through updateByID carries the name shown in the
						// requested language.
						bookingservices.setServiceName(rs.getString("service_name_01"));
						bookingservices.setEffectiveDate(rs.getString("effective_date"));
						bookingservices.setQuantity(rs.getDouble("quantity"));
						bookingservices.setPrice(rs.getDouble("price"));
						bookingservices.setTotalAmount(rs.getDouble("total_amount"));
						bookingservices.setIncludeTax(rs.getInt("include_tax"));
						bookingservices.setDiscountType(rs.getString("discount_type"));
						bookingservices.setDiscount(rs.getDouble("discount"));
						bookingservices.setDiscountAmount(rs.getDouble("discount_amount"));
						bookingservices.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						bookingservices.setTax(rs.getDouble("tax"));
						bookingservices.setTaxAmount(rs.getDouble("tax_amount"));
						bookingservices.setServiceCharge(rs.getDouble("service_charge"));
						bookingservices.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
						bookingservices.setGrandTotal(rs.getDouble("grand_total"));
						bookingservices.setCreatedDate(rs.getString("created_date"));
						bookingservices.setImagePath(rs.getString("image_path"));
						bookingservices.setCreatedBy(rs.getLong("created_by"));
						bookingservices.setBookingBillId(rs.getLong("booking_bill_id"));
						uid = 1;
			}								
		} catch (Exception ex) {
			logger.error("BookingServicesModelSQL.selectByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}	
	
	/**
	 * Appends every service of obj's booking to the caller's list, sorted by the displayed name,
	 * and returns 1 once the result set has been read, even when it held no rows. The list is not
	 * cleared, so entries already in it stay ahead of the new ones; an exception part-way leaves
	 * the rows read so far in the list and returns -1.
	 */
	public int selectAll(String company_id, String language_id, 
			 			 Bookings obj, String page_size, String page_index ,List<BookingServices> listBookingServices, PagingInfo page){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);	
			cs = connection.prepareStatement("SET NOCOUNT ON; \n" +										
					"  select r.*, isnull(s.master_name,r.service_name) service_name_01 \n" + 
					"  from " + CommonService.getTableName(company_id,"booking_services") + " as r \n" +
					"  left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " s on s.master_id = r.service_id and s.master_table = 'services' and s.language_id = ? \n" +		
					" where r.booking_id = ? \n " +
					" order by isnull(s.master_name,r.service_name) asc ; \n "
			); 
			cs.setString(1, language_id);
			// The booking id comes from obj as a long, so a null obj ends in the Exception handler
			// with -1.
			cs.setLong(2, obj.getBookingId());
			rs = cs.executeQuery(); 
			while(rs.next()){
				BookingServices bookingservices = new BookingServices();
					bookingservices.setBookingServiceId(rs.getLong("booking_service_id"));
						bookingservices.setBookingId(rs.getLong("booking_id"));
						bookingservices.setCustomerId(rs.getInt("customer_id"));
						bookingservices.setCustomerName(rs.getString("customer_name"));
						bookingservices.setServiceId(rs.getLong("service_id"));
						bookingservices.setServiceName(rs.getString("service_name_01"));
						bookingservices.setEffectiveDate(rs.getString("effective_date"));
						bookingservices.setQuantity(rs.getDouble("quantity"));
						bookingservices.setPrice(rs.getDouble("price"));
						bookingservices.setTotalAmount(rs.getDouble("total_amount"));
						bookingservices.setIncludeTax(rs.getInt("include_tax"));
						bookingservices.setDiscountType(rs.getString("discount_type"));
						bookingservices.setDiscount(rs.getDouble("discount"));
						bookingservices.setDiscountAmount(rs.getDouble("discount_amount"));
						bookingservices.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						bookingservices.setTax(rs.getDouble("tax"));
						bookingservices.setTaxAmount(rs.getDouble("tax_amount"));
						bookingservices.setServiceCharge(rs.getDouble("service_charge"));
						bookingservices.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
						bookingservices.setGrandTotal(rs.getDouble("grand_total"));
						bookingservices.setCreatedDate(rs.getString("created_date"));
						bookingservices.setImagePath(rs.getString("image_path"));
						bookingservices.setCreatedBy(rs.getLong("created_by"));
						bookingservices.setBookingBillId(rs.getLong("booking_bill_id"));
						listBookingServices.add(bookingservices);				
			}	
			uid = 1;
		} catch (Exception ex) {
			  logger.error("BookingServicesModelSQL.selectAll : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}
	
	/**
	 * Same query and mapping as the overload taking a Bookings object, but the booking id arrives
	 * as a string and is bound with setString, leaving the comparison with the booking_id column
	 * to the database. The list is appended to, not cleared, and 1 means the query completed, with
	 * nothing added when the booking has no services.
	 */
	public int selectAll(String company_id, String language_id, 
						 String booking_id, List<BookingServices> listBookingServices){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);	
			cs = connection.prepareStatement("SET NOCOUNT ON; " +										
										" select r.*, isnull(s.master_name,r.service_name) service_name_01 \n" + 
										"  from " + CommonService.getTableName(company_id,"booking_services") + " as r \n" +
										"  left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " s on s.master_id = r.service_id and s.master_table = 'services' and s.language_id = ? \n" +		
										" where r.booking_id = ? \n " +
										" order by isnull(s.master_name,r.service_name) asc ; \n "); 
			cs.setString(1,language_id);
			cs.setString(2,booking_id);
			rs = cs.executeQuery(); 
			while(rs.next()){
					BookingServices bookingservices = new BookingServices();
						bookingservices.setBookingServiceId(rs.getLong("booking_service_id"));
							bookingservices.setBookingId(rs.getLong("booking_id"));
							bookingservices.setCustomerId(rs.getInt("customer_id"));
							bookingservices.setCustomerName(rs.getString("customer_name"));
							bookingservices.setServiceId(rs.getLong("service_id"));
							// Name in the requested language, or the stored name, from
							// service_name_01.
							bookingservices.setServiceName(rs.getString("service_name_01"));
							bookingservices.setEffectiveDate(rs.getString("effective_date"));
							bookingservices.setQuantity(rs.getDouble("quantity"));
							bookingservices.setPrice(rs.getDouble("price"));
							bookingservices.setTotalAmount(rs.getDouble("total_amount"));
							bookingservices.setIncludeTax(rs.getInt("include_tax"));
							bookingservices.setDiscountType(rs.getString("discount_type"));
							bookingservices.setDiscount(rs.getDouble("discount"));
							bookingservices.setDiscountAmount(rs.getDouble("discount_amount"));
							bookingservices.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
							bookingservices.setTax(rs.getDouble("tax"));
							bookingservices.setTaxAmount(rs.getDouble("tax_amount"));
							bookingservices.setServiceCharge(rs.getDouble("service_charge"));
							bookingservices.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
							bookingservices.setGrandTotal(rs.getDouble("grand_total"));
							bookingservices.setCreatedDate(rs.getString("created_date"));
							bookingservices.setImagePath(rs.getString("image_path"));
							bookingservices.setCreatedBy(rs.getLong("created_by"));
							bookingservices.setBookingBillId(rs.getLong("booking_bill_id"));
							listBookingServices.add(bookingservices);
			}								
			uid = 1;
		} catch (Exception ex) {
			logger.error("BookingServicesModelSQL.selectAll : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}

}
