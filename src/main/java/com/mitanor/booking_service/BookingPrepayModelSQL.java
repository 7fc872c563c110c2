/*
 * Stores and reads prepayment rows for a booking in a per-company SQL Server table. Each method
 * opens its own connection from SQLConnFactory for the given company_id and closes the result set,
 * statement and connection in its finally block. Table and stored-procedure names are built
 * through CommonService from company_id, while all row values go in as bound parameters. Insert,
 * update and delete follow their write with a call to sp_bookings_update_service_amount for the
 * booking on the same connection. Each method starts its int result at -1 and moves it only once a
 * query yields what it needs; exceptions are logged, not thrown.
 */
package com.mitanor.booking_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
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

public class BookingPrepayModelSQL implements BookingPrepayModel {
    
    /**
     * Single shared instance, created lazily by getInstance and returned to every later caller.
     */
    private static BookingPrepayModelSQL _instance = null;
    /**
     * Guards the creation of _instance so that concurrent first calls build only one object.
     */
    private static final Lock createLock_ = new ReentrantLock( );
    
    /**
     * Logger named after the runtime class; every method logs its caught exceptions here instead
     * of rethrowing them.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * Checks _instance without the lock on the common path, then checks again under createLock_,
     * because another thread may have created it between the first check and taking the lock.
     */
    public static BookingPrepayModelSQL getInstance( ) throws IOException {
        if ( _instance == null ) {
            createLock_.lock();
            try {
                if ( _instance == null)
                    _instance = new BookingPrepayModelSQL( );
            } finally {
                // Unlocking in finally releases the lock even if the constructor throws.
                createLock_.unlock( );
            }
        }
        return _instance;
    }
    
    /**
     * Inserts one prepayment and reads back the new identity; when that id is positive it calls
     * the procedure for the booking and then returns the id, or -1 if no row comes back or a
     * SQLException occurs before the id is read.
     */
    @Override
    public int insert(final String company_id, final BookingPrepay bookingprepay) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery gets the
            // SELECT SCOPE_IDENTITY() row, the identity made by this insert in this scope, as its
            // first result. booking_prepay_id is not listed because the database generates it.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+  CommonService.getTableName(company_id, "booking_prepay") + "( [booking_id] ,[prepay_date] ,[currency_code] ,[prepay_amount] ,[prepay_total],[exchange_rate] ,[customer_currency] ,[customer_prepay_amount] ,[customer_prepay_total] ,[payment_type_id] ,[bank_id] ,[bank_name] )  values (?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            // count advances once per bind, running 1 through 12 in the column order of the
            // statement; for example currency_code is bound at 3 and bank_name at 12. A new column
            // needs its bind at the matching position.
            int count=1;
            // booking_id and prepay_date are bound as they come; the other ten values pass through
            // UtilityConvert first.
            cs.setLong(count++, bookingprepay.getBookingId());
            cs.setString(count++, bookingprepay.getPrepayDate());
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getPrepayAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getPrepayTotal()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getExchangeRate()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getCustomerCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getCustomerPrepayAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getCustomerPrepayTotal()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getPaymentTypeId()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getBankName()));
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // Only a positive identity triggers the follow-up call; with no row, uid stays -1
                // and nothing more runs.
                if(uid > 0){
                	// The insert statement is closed before cs is reassigned, because the finally
                	// block only closes whatever cs points to last.
                	SQLConnFactory.safeClose(cs);
                	// The procedure text comes from CommonService.getStoreName with one ?
                	// placeholder, bound below to the booking_id that was just written.
                	cs = connection.prepareStatement( CommonService.getStoreName(company_id,"sp_bookings_update_service_amount","?"));
                	cs.setLong(1, bookingprepay.getBookingId());
                	cs.execute();
                }
            }                       
        } catch (SQLException ex) {
            // Errors are logged and swallowed; uid keeps whatever value it held when the exception
            // was raised.
            logger.error("BookingPrepayModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
        	// Closing runs result set, statement, then connection, and is reached on every path,
        	// so safeClose can be handed null when a step failed before that object was created.
        	SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Overwrites one row chosen by booking_prepay_id, then calls the same procedure for the
     * booking; prepay_date is not in the SET list, so the stored date is left as it was.
     */
    @Override
    public int updateByID(final String company_id, final BookingPrepay bookingprepay) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 gives executeQuery a row to read, so uid becomes 1 once the
            // update runs, whether or not any row matched booking_prepay_id.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update "+  CommonService.getTableName(company_id, "booking_prepay") +" set [booking_id] = ?  ,[currency_code] = ?  ,[prepay_amount] = ?  ,[prepay_total] = ?  ,[exchange_rate] = ?  ,[customer_currency] = ?  ,[customer_prepay_amount] = ?  ,[customer_prepay_total] = ?  ,[payment_type_id] = ?  ,[bank_id] = ?  ,[bank_name] = ?  where booking_prepay_id = ? ;  SELECT 1 as result;");
            int count=1;
            cs.setLong(count++, bookingprepay.getBookingId());
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getPrepayAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getPrepayTotal()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getExchangeRate()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getCustomerCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getCustomerPrepayAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingprepay.getCustomerPrepayTotal()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getPaymentTypeId()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(bookingprepay.getBankName()));
            // The twelfth parameter is the WHERE key, after the eleven SET values in column order.
            cs.setLong(count++, bookingprepay.getBookingPrepayId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // Because the SELECT yields 1, this branch runs whenever the update executes
                // without error.
                if(uid > 0){
                	SQLConnFactory.safeClose(cs);
                	cs = connection.prepareStatement( CommonService.getStoreName(company_id,"sp_bookings_update_service_amount","?"));
                	cs.setLong(1, bookingprepay.getBookingId());
                	cs.execute();
                }
            }                        
        } catch (SQLException ex) {
            logger.error("BookingPrepayModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Deletes by booking_prepay_id, passed as a string, then runs the procedure for booking_id;
     * booking_id is used only for that call and does not restrict the delete.
     */
    @Override
    public int deleteByID(final String company_id, String booking_id, String booking_prepay_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete "+  CommonService.getTableName(company_id, "booking_prepay") +" where [booking_prepay_id] = ? ;  SELECT 1 as result;");
            cs.setString(1, booking_prepay_id);
            rs = cs.executeQuery();
            // Same SELECT 1 pattern: the branch is entered once the delete executes, even if no
            // row had that id, and unlike insert and update there is no uid > 0 check.
            if (rs.next()) {
                uid = rs.getInt(1);
                //Recalculate the booking amounts
                SQLConnFactory.safeClose(cs);
                cs = connection.prepareStatement( CommonService.getStoreName(company_id,"sp_bookings_update_service_amount","?"));
            	// booking_id is bound as a string here, while insert and update bind it with
            	// setLong.
            	cs.setString(1, booking_id);
            	cs.execute();
            }            
        } catch (SQLException ex) {
            logger.error("BookingPrepayModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Fills the caller's bookingprepay from the row with that booking_prepay_id and returns 1, or
     * returns -1 with the object untouched when no row matches; any Exception, not only
     * SQLException, is caught.
     */
    @Override
    public int selectByID(final String company_id, final String language_id, final String booking_prepay_id, final BookingPrepay bookingprepay) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	connection = SQLConnFactory.getConnection(company_id);
            // The two left joins keep the prepay row even when its payment method or the
            // translation for language_id is missing, and payment_type_name is then null.
            // Parameter 1 is the language and 2 the prepay id, in the order the ? marks appear.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
            								" select p.*,m.master_name as payment_type_name \n " +
            								" from "+ CommonService.getTableName(company_id, "booking_prepay") + " p \n" +
            								" left join "+ CommonService.getTableName(company_id, "pms_payment_methods") +" as paid on paid.payment_method_id = p.payment_type_id \n"+
            								" left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = paid.auto_id and m.master_table = 'pms_payment_methods' and m.language_id = ? \n" +
            								" where p.[booking_prepay_id] = ?");
            cs.setString(1, language_id);
            cs.setString(2, booking_prepay_id);
            rs = cs.executeQuery();
            if (rs.next()) {
            	bookingprepay.setBookingPrepayId(rs.getLong("booking_prepay_id"));
                bookingprepay.setBookingId(rs.getLong("booking_id"));
                bookingprepay.setPrepayDate(rs.getString("prepay_date"));
                bookingprepay.setCurrencyCode(rs.getString("currency_code"));
                bookingprepay.setPrepayAmount(rs.getDouble("prepay_amount"));
                bookingprepay.setPrepayTotal(rs.getDouble("prepay_total"));
                bookingprepay.setExchangeRate(rs.getDouble("exchange_rate"));
                bookingprepay.setCustomerCurrencyCode(rs.getString("customer_currency"));
                bookingprepay.setCustomerPrepayAmount(rs.getDouble("customer_prepay_amount"));
                bookingprepay.setCustomerPrepayTotal(rs.getDouble("customer_prepay_total"));
                bookingprepay.setPaymentTypeId(rs.getString("payment_type_id"));
                bookingprepay.setPaymentTypeName(rs.getString("payment_type_name"));
                bookingprepay.setBankId(rs.getString("bank_id"));
                bookingprepay.setBankName(rs.getString("bank_name"));
                // uid is set only after every column is copied, so a failure while reading leaves
                // the result at -1 even though some setters already ran.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("BookingPrepayModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Appends one new BookingPrepay per row with the given booking_id to the caller's list, which
     * is not cleared first, and returns 1 on success even when no rows match.
     */
    @Override
    public int selectAll(final String company_id, final String language_id, final String booking_id, final List<BookingPrepay> listBookingPrepay) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
					" select p.*,m.master_name as payment_type_name \n " +
					" from  "+CommonService.getTableName(company_id, "booking_prepay")+" as p \n" +
					" left join "+ CommonService.getTableName(company_id, "pms_payment_methods") +" as paid on paid.payment_method_id = p.payment_type_id \n"+
					" left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = paid.auto_id and m.master_table = 'pms_payment_methods' and m.language_id = ? \n" +
					" where p.booking_id = ?; \n " );
            cs.setString(1, language_id);
            cs.setString(2, booking_id);
            rs = cs.executeQuery();
            while (rs.next()) {
            	BookingPrepay bookingprepay = new BookingPrepay();
                bookingprepay.setBookingPrepayId(rs.getLong("booking_prepay_id"));
                bookingprepay.setBookingId(rs.getLong("booking_id"));
                bookingprepay.setPrepayDate(rs.getString("prepay_date"));
                bookingprepay.setCurrencyCode(rs.getString("currency_code"));
                bookingprepay.setPrepayAmount(rs.getDouble("prepay_amount"));
                bookingprepay.setPrepayTotal(rs.getDouble("prepay_total"));
                bookingprepay.setExchangeRate(rs.getDouble("exchange_rate"));
                bookingprepay.setCustomerCurrencyCode(rs.getString("customer_currency"));
                bookingprepay.setCustomerPrepayAmount(rs.getDouble("customer_prepay_amount"));
                bookingprepay.setCustomerPrepayTotal(rs.getDouble("customer_prepay_total"));
                bookingprepay.setPaymentTypeId(rs.getString("payment_type_id"));
                bookingprepay.setPaymentTypeName(rs.getString("payment_type_name"));
                bookingprepay.setBankId(rs.getString("bank_id"));
                bookingprepay.setBankName(rs.getString("bank_name"));
                listBookingPrepay.add(bookingprepay);
            }
            // Reached after the loop, so an empty result still counts as success; an exception
            // mid-loop leaves -1 but keeps the entries already added.
            uid = 1;
        } catch (Exception ex) {
            logger.error("BookingPrepayModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
