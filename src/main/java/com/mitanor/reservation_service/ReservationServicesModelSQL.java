/*
 * Stores and reads reservation service rows in a per-company SQL Server database through JDBC.
 * Each method gets a connection for the company from SQLConnFactory and builds a T-SQL batch
 * around the table name CommonService.getTableName returns for that company. It binds values by
 * position and closes result set, statement and connection in finally. Write batches begin with
 * SET NOCOUNT ON and end with a select of a status or id, which the method returns as its int
 * result. Writes pass the records through BookingCommon.updateReservationServices first; reads
 * join a multi-language master table for the service name.
 */
package com.mitanor.reservation_service;

import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.CommonService;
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

public class ReservationServicesModelSQL implements ReservationServicesModel{
	private static ReservationServicesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Lazily creates the shared model; the lock and second null check stop two threads from each
	 * building one. The instance holds no connection, since each method opens and closes its own.
	 */
	public static ReservationServicesModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ReservationServicesModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts every record in one transaction and returns the identity of the last row, or -1 for
	 * an empty list or a SQL failure. For example, three records given ids 101, 102 and 103 return
	 * 103, and each object gets its own id back.
	 */
	@Override
	public int insert(String company_id, List<ReservationServices> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			String current_date = CommonService.getCurrentDate();
			// The list is handed to BookingCommon.updateReservationServices, with 1.155, before
			// the connection is opened, so every value bound below is read after that call.
			BookingCommon.getInstance().updateReservationServices(list, 1.155);
			connection = SQLConnFactory.getConnection(company_id);
			// Auto-commit is off so all rows become visible together at the commit below, and a
			// failure midway leaves none of them.
			connection.setAutoCommit(false);
			// SET NOCOUNT ON keeps the insert's row count from coming back as the first result, so
			// executeQuery sees the SCOPE_IDENTITY select, which yields the identity generated by
			// this insert.
			cs = connection
					.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "reservation_services") + "([reservation_id] ,[customer_id] ,[customer_name] ,[service_id] ,[service_name] ,[effective_date] ,[quantity] ,[price] ,[total_amount] ,[include_tax] ,[discount_type] ,[discount]  ,[discount_amount] ,[total_amount_after_discount] ,[tax] ,[tax_amount] ,[service_charge] ,[service_charge_amount] ,[grand_total] ,[created_date] ,[image_path] ,[created_by] ,[booking_bill_id])  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

			for (int i = 0; i < list.size(); i++) {
				ReservationServices reservationservices = list.get(i);
				// The created date goes onto the object itself, so the caller holds the same value
				// that is stored, one timestamp for the whole batch.
				reservationservices.setCreatedDate(current_date);
				// The 23 parameters are bound in the same order as the column list above; adding a
				// column means changing both in step.
				int count = 1;
				cs.setLong(count++,reservationservices.getReservationId()); 
				cs.setLong(count++,reservationservices.getCustomerId()); 
				cs.setString(count++,reservationservices.getCustomerName()); 
				cs.setLong(count++,reservationservices.getServiceId()); 
				cs.setString(count++,reservationservices.getServiceName()); 
				cs.setString(count++,reservationservices.getEffectiveDate()); 
				cs.setDouble(count++,reservationservices.getQuantity());
				cs.setDouble(count++,reservationservices.getPrice());
				cs.setDouble(count++,reservationservices.getTotalAmount());
				cs.setInt(count++,reservationservices.getIncludeTax());
				cs.setString(count++,reservationservices.getDiscountType()); 
				cs.setDouble(count++,reservationservices.getDiscount());
				cs.setDouble(count++,reservationservices.getDiscountAmount());
				cs.setDouble(count++,reservationservices.getTotalAmountAfterDiscount());
				cs.setDouble(count++,reservationservices.getTax());
				cs.setDouble(count++,reservationservices.getTaxAmount());
				cs.setDouble(count++,reservationservices.getServiceCharge());
				cs.setDouble(count++,reservationservices.getServiceChargeAmount());
				cs.setDouble(count++,reservationservices.getGrandTotal());
				cs.setString(count++,reservationservices.getCreatedDate()); 
				cs.setString(count++,reservationservices.getImagePath()); 
				cs.setLong(count++,reservationservices.getCreatedBy()); 
				cs.setLong(count++,reservationservices.getBookingBillId()); 

				rs = cs.executeQuery();
				if (rs.next()) {
					// The new identity is written back into the caller's object; uid is
					// overwritten each pass, so only the last row's id is returned.
					uid = rs.getInt(1);
					list.get(i).setReservationServiceId(uid);
				}
			}
			connection.commit();
		} catch (SQLException ex) {
			logger.error("ReservationServicesModelSQL.insert : " + ex.getMessage(), ex);
			// Rows inserted before the failure are rolled back and -1 is returned. Only
			// SQLException is caught here; other exceptions reach the caller.
			SQLConnFactory.safeRollback(connection);
			return -1;
		} finally {
			// Resources are released result set, then statement, then connection, and
			// safeAutoCommit is called while the connection is still open, on success and failure
			// alike.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

    /**
     * Updates each record by reservation_service_id, skipping any with a nonzero booking_bill_id,
     * and returns 1 once a row is sent or -1 when all are skipped. The result is 1 even if no
     * table row has that id, since the batch ends with SELECT 1 regardless. No transaction is
     * opened here, unlike insert.
     */
    @Override
    public int updateByID(String company_id, List<ReservationServices> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            BookingCommon.getInstance().updateReservationServices(list, 1.155);
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection
                    .prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "reservation_services")  + " set [reservation_id] = ? ,[customer_id] = ? ,[customer_name] = ? ,[service_id] = ? ,[service_name] = ? ,[quantity] = ? ,[price] = ? ,[total_amount] = ? ,[include_tax] = ? ,[discount_type] = ? ,[discount] = ?  ,[discount_amount] = ? ,[total_amount_after_discount]= ?  ,[tax] = ? ,[tax_amount] = ? ,[service_charge] = ? ,[service_charge_amount]= ?  ,[grand_total]= ?  ,[image_path] = ? ,[created_by] = ? ,[booking_bill_id] = ? where reservation_service_id = ? ; SELECT 1 as result;");
            for (int i = 0; i < list.size(); i++) {
                ReservationServices reservationservices = list.get(i);
                // services already attached to a bill are not updated
                if (reservationservices.getBookingBillId()==0) {

	                // Binds 21 SET values in column order and then the id for the WHERE clause, 22
	                // in all. effective_date and created_date are not set, so an update leaves
	                // them as stored.
	                int count = 1;
	                cs.setLong(count++,reservationservices.getReservationId()); 
	                cs.setLong(count++,reservationservices.getCustomerId()); 
	                cs.setString(count++,reservationservices.getCustomerName()); 
	                cs.setLong(count++,reservationservices.getServiceId()); 
	                cs.setString(count++,reservationservices.getServiceName()); 
	                cs.setDouble(count++,reservationservices.getQuantity());
	                cs.setDouble(count++,reservationservices.getPrice());
	                cs.setDouble(count++,reservationservices.getTotalAmount());
	                cs.setInt(count++,reservationservices.getIncludeTax());
	                cs.setString(count++,reservationservices.getDiscountType()); 
	                cs.setDouble(count++,reservationservices.getDiscount());
	                cs.setDouble(count++,reservationservices.getDiscountAmount());
	                cs.setDouble(count++,reservationservices.getTotalAmountAfterDiscount());
	                cs.setDouble(count++,reservationservices.getTax());
	                cs.setDouble(count++,reservationservices.getTaxAmount());
	                cs.setDouble(count++,reservationservices.getServiceCharge());
	                cs.setDouble(count++,reservationservices.getServiceChargeAmount());
	                cs.setDouble(count++,reservationservices.getGrandTotal());
	                cs.setString(count++,reservationservices.getImagePath()); 
	                cs.setLong(count++,reservationservices.getCreatedBy());
	                cs.setLong(count++,reservationservices.getBookingBillId());
	                cs.setLong(count++,reservationservices.getReservationServiceId()); 

	                rs = cs.executeQuery();
	                if (rs.next()) {
	                    uid = rs.getInt(1);
	                }
                }
            }
        } catch (SQLException ex) {
            logger.error("ReservationServicesModelSQL.updateByID : " + ex.getMessage(), ex);
            // uid may already be 1 when an earlier record was updated before the failing one, so
            // the caller then sees 1.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

	/**
	 * Returns 1 after the delete branch runs, whether or not a row had that id, and -1 if no
	 * result came back or a SQL error occurred.
	 */
	@Override
	public int deleteByID(String company_id, String reservation_service_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// returns -2 when the service is already attached to a bill
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " + 
					" if( exists(select top 1 reservation_service_id " + 
					" from " + CommonService.getTableName(company_id, "reservation_services") + " where booking_bill_id > 0 and [reservation_service_id] = ?)) \n " + 
					" begin \n " + 
					"     SELECT -2 as result; \n " + 
					" end \n " + 
					" else \n " + 
					" begin \n " + 
					"     delete " + CommonService.getTableName(company_id, "reservation_services") + " where [reservation_service_id] = ? ; \n " + 
					"     select 1 as result; \n " + 
					" end \n  " 
				);
			// The same id fills both placeholders: first the bill check, then the delete.
			cs.setString(1, reservation_service_id);
			cs.setString(2, reservation_service_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("ReservationServicesModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Fills the caller's object in place and returns 1 when a row matches, else -1; the object is
	 * left unchanged when nothing matches. Any exception, not only SQLException, is logged and
	 * gives -1.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String reservation_service_id, ReservationServices reservationservices) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {

			connection = SQLConnFactory.getConnection(company_id);
			// The left join looks up a translated service name for the requested language, and
			// isnull falls back to the stored service_name when none exists. That result,
			// service_name_01, is what setServiceName receives.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; select r.*, isnull(s.master_name,r.service_name) as service_name_01 \n " + 
					"from " +  CommonService.getTableName(company_id, "reservation_services") + " as r \n " + 
					"left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " s on s.master_id = r.service_id and s.master_table = 'services' and s.language_id = ? \n" + 
					"where r.[reservation_service_id] = ?");
			// language_id is bound first because its placeholder sits in the join condition,
			// before the WHERE id.
			cs.setString(1, language_id);
			cs.setString(2, reservation_service_id);
			

			rs = cs.executeQuery();
			if (rs.next()) {
				reservationservices.setReservationServiceId(rs.getLong("reservation_service_id")); 
				reservationservices.setReservationId(rs.getLong("reservation_id")); 
				reservationservices.setCustomerId(rs.getLong("customer_id")); 
				reservationservices.setCustomerName(rs.getString("customer_name")); 
				reservationservices.setServiceId(rs.getLong("service_id")); 
				reservationservices.setServiceName(rs.getString("service_name_01")); 
				reservationservices.setEffectiveDate(rs.getString("effective_date")); 
				reservationservices.setQuantity(rs.getDouble("quantity")); 
				reservationservices.setPrice(rs.getDouble("price")); 
				reservationservices.setTotalAmount(rs.getDouble("total_amount")); 
				reservationservices.setIncludeTax(rs.getInt("include_tax")); 
				reservationservices.setDiscountType(rs.getString("discount_type")); 
				reservationservices.setDiscount(rs.getDouble("discount")); 
				reservationservices.setDiscountAmount(rs.getDouble("discount_amount")); 
				reservationservices.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount")); 
				reservationservices.setTax(rs.getDouble("tax")); 
				reservationservices.setTaxAmount(rs.getDouble("tax_amount")); 
				reservationservices.setServiceCharge(rs.getDouble("service_charge")); 
				reservationservices.setServiceChargeAmount(rs.getDouble("service_charge_amount")); 
				reservationservices.setGrandTotal(rs.getDouble("grand_total")); 
				reservationservices.setCreatedDate(rs.getString("created_date")); 
				reservationservices.setImagePath(rs.getString("image_path")); 
				reservationservices.setCreatedBy(rs.getLong("created_by")); 
				reservationservices.setBookingBillId(rs.getLong("booking_bill_id")); 

				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("ReservationServicesModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Appends one object per service row of the reservation to the caller's list, ordered by the
	 * displayed name, without clearing the list first. Returns 1 even when nothing matches and -1
	 * only on an exception, after which the list may already hold rows read before the failure.
	 */
	@Override
	public int selectAll(String company_id, String language_id,String reservation_id, List<ReservationServices> listReservationServices) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " + 
					"select r.*, isnull(s.master_name,r.service_name) service_name_01 \n " + 
					"from " +  CommonService.getTableName(company_id, "reservation_services") + " as r \n " + 
					"left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " s on s.master_id = r.service_id and s.master_table = 'services' and s.language_id = ? \n" + 
					"where r.reservation_id = ? \n " + 
					"order by isnull(s.master_name,r.service_name) \n " 
					);
			cs.setString(1, language_id);
			cs.setString(2, reservation_id);

			rs = cs.executeQuery();
			while (rs.next()) {
				ReservationServices reservationservices = new ReservationServices();
				reservationservices.setReservationServiceId(rs.getLong("reservation_service_id")); 
				reservationservices.setReservationId(rs.getLong("reservation_id")); 
				reservationservices.setCustomerId(rs.getLong("customer_id")); 
				reservationservices.setCustomerName(rs.getString("customer_name")); 
				reservationservices.setServiceId(rs.getLong("service_id")); 
				reservationservices.setServiceName(rs.getString("service_name_01")); 
				reservationservices.setEffectiveDate(rs.getString("effective_date")); 
				reservationservices.setQuantity(rs.getDouble("quantity")); 
				reservationservices.setPrice(rs.getDouble("price")); 
				reservationservices.setTotalAmount(rs.getDouble("total_amount")); 
				reservationservices.setIncludeTax(rs.getInt("include_tax")); 
				reservationservices.setDiscountType(rs.getString("discount_type")); 
				reservationservices.setDiscount(rs.getDouble("discount")); 
				reservationservices.setDiscountAmount(rs.getDouble("discount_amount")); 
				reservationservices.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount")); 
				reservationservices.setTax(rs.getDouble("tax")); 
				reservationservices.setTaxAmount(rs.getDouble("tax_amount")); 
				reservationservices.setServiceCharge(rs.getDouble("service_charge")); 
				reservationservices.setServiceChargeAmount(rs.getDouble("service_charge_amount")); 
				reservationservices.setGrandTotal(rs.getDouble("grand_total")); 
				reservationservices.setCreatedDate(rs.getString("created_date")); 
				reservationservices.setImagePath(rs.getString("image_path")); 
				reservationservices.setCreatedBy(rs.getLong("created_by")); 
				reservationservices.setBookingBillId(rs.getLong("booking_bill_id")); 
				listReservationServices.add(reservationservices);
			}

		} catch (Exception ex) {
			logger.error("ReservationServicesModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		// Success is 1 whatever the row count; uid only ever carries the error value.
		return 1;
	}

	

}
