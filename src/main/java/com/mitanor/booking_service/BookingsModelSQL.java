/*
 * Reads and writes hotel bookings, their per-date detail rows, their guest lists and booking
 * groups in a per-company SQL Server database, and drives check-in, check-out and cancellation.
 * Table and procedure names are resolved through CommonService with the company id. Most methods
 * open their own connection from SQLConnFactory, run one statement or T-SQL batch, map the rows
 * into the caller's objects or JSON builders, and close everything in finally. Results come back
 * as int or long status codes instead of exceptions: mostly 1 for success, -1 after a logged
 * failure, and further negative values for refused cases. Cancellation and check-out first reload
 * the booking through selectByID, total its services, deposits and prepayments, and insert a bill
 * through the billing model before the booking status changes.
 */
package com.mitanor.booking_service;

import com.mitanor.billing_service.BookingBillDetails;
import com.mitanor.billing_service.BookingBills;
import com.mitanor.billing_service.BookingBillsModel;
import com.mitanor.billing_service.BookingBillsModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.pms_customer_service.PMSCustomersModel;
import com.mitanor.pms_customer_service.PMSCustomersModelFactory;
import com.mitanor.reservation_service.Reservation;
import com.mitanor.reservation_service.ReservationCommon;
import com.mitanor.reservation_service.ReservationDeposit;
import com.mitanor.reservation_service.ReservationDetails;
import com.mitanor.reservation_service.ReservationGroups;
import com.mitanor.reservation_service.ReservationModel;
import com.mitanor.reservation_service.ReservationModelFactory;
import com.mitanor.reservation_service.ReservationPrepay;
import com.mitanor.reservation_service.ReservationServices;
import com.mitanor.setting_service.view.LocationsRoomBookings;
import com.mitanor.user_service.Users;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton implementation of BookingsModel backed by JDBC. Apart from the shared instance, the
 * lock and the logger, the class keeps no fields, so all request data lives in local variables.
 * Each database method follows one shape: build or look up the SQL, get a connection for
 * company_id, bind parameters in strict positional order, read result sets, catch and log the
 * exception, and release the result set, statement and connection in finally.
 */
public class BookingsModelSQL implements BookingsModel {

    /**
     * Shared instance returned by getInstance. It stays null until the first call, so nothing is
     * built when the class is merely loaded.
     */
    private static BookingsModelSQL _instance = null;
    /**
     * Static lock taken only while the instance is being created. Once the instance exists,
     * getInstance returns it without touching the lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class. Every catch block in this class writes the method name
     * and the exception message here. That log entry is the only detail a failure leaves, because
     * callers only see a negative return code.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked creation. The outer null test lets callers skip the lock once the instance
     * exists. The inner test stops a thread that was waiting on the lock from building a second
     * instance after another thread has already built one.
     */
    public static BookingsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new BookingsModelSQL();
                }
            } finally {
                // Unlocking in finally keeps the lock from staying held if construction throws.
                // Otherwise every later caller that still sees null would block on it.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public int checkValidAddNewBooking(String company_id, String xml, StringBuilder jsonItem) {
        int uid = -1;
        try {
            uid = -1;
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.checkValidAddNewBooking : " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Asks the stored procedure sp_check_valid_add_new_booking whether the listed rooms can be
     * booked on the listed dates. Both lists are passed through as single strings, so their format
     * is whatever the procedure parses. The procedure's whole result set is serialised into
     * jsonItem. The return value only says whether the call ran: 1 after a successful query, or -1
     * after a logged SQLException, in which case nothing is appended.
     */
    @Override
    public int checkValidAddNewBooking(String company_id, String room_id_list, String effective_date_list, StringBuilder jsonItem) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // getStoreName turns the procedure name and the placeholder list into the call text
            // for this company. The two question marks must stay in step with the two setString
            // calls below, or the driver rejects the statement.
            String sql = CommonService.getStoreName(company_id, "sp_check_valid_add_new_booking", "?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, room_id_list);
            cs.setString(2, effective_date_list);
            rs = cs.executeQuery();
            // The JSON is appended, not assigned, so a builder that already holds text ends up
            // holding both. Callers that reuse a builder must clear it first.
            jsonItem.append(JsonParserUtil.resultSet2Json(rs));
            uid = 1;
        } catch (SQLException ex) {
            // Logging error
            logger.error("BookingsModelSQL.checkValidAddNewBooking : " + ex.getMessage(), ex);
        } finally {
            // All three resources are released in finally, newest first. This way the connection
            // is returned even when preparing or executing fails part way.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same pattern as the add check, but for an existing booking. booking_id and an XML document
     * are passed to sp_check_valid_update_booking, and its result set is appended to jsonItem as
     * JSON. The return value is 1 when the call completed and -1 after a logged SQLException, so
     * the actual verdict has to be read from the JSON.
     */
    @Override
    public int checkValidUpdateBooking(String company_id, long booking_id, String xml, StringBuilder jsonItem) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_check_valid_update_booking", "?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // The id is bound as a number here, whereas most other methods in this class bind
            // booking ids as strings.
            cs.setLong(1, booking_id);
            cs.setString(2, xml);
            rs = cs.executeQuery();
            jsonItem.append(JsonParserUtil.resultSet2Json(rs));
            uid = 1;
        } catch (SQLException ex) {
            // Logging error
            logger.error("BookingsModelSQL.checkValidUpdateBooking : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Checks a booking in through sp_bookings_check_in. It returns the integer in the first column
     * of the procedure's first row, widened to long. If the procedure returns no row, or a
     * SQLException is logged, the result stays -1.
     */
    @Override
    public long checkInBooking(String company_id, String language_id, String booking_id, Users users, String type) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // The date string comes from CommonService in the application, not from the database
        // clock, and is bound as the second argument.
        String current_date = CommonService.getCurrentDate();
        long uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_bookings_check_in", "?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            /* set param */
            int count = 1;
            cs.setString(count++, booking_id);
            cs.setString(count++, current_date);
            // users must not be null. The resulting NullPointerException is not a SQLException, so
            // it passes the catch below and reaches the caller, though finally still closes
            // whatever was opened.
            cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
            cs.setString(count++, type);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("BookingsModelSQL.checkInBooking : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Cancels a booking. The booking and its details are reloaded through selectByID; when the row
     * is missing or its status is 2 or more, nothing changes and -2 is returned. With a positive
     * cancel_fee and a non-empty cancel_fee_type, a cancellation bill is built and inserted first,
     * and the status batch runs only if that insert returned a positive value. Otherwise the batch
     * runs straight away. The result is the batch's 1, the bill insert's non-positive result, -2,
     * or -1 after a logged SQLException.
     */
    @Override
    public long cancelByID(String company_id, String language_id, String booking_id, Users users, double cancel_fee, String cancel_fee_type, String reason) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        // One T-SQL batch with ten placeholders. It stamps cancel_date, overwrites note with the
        // reason and sets booking_status to 3 on both the bookings row and the reservation row
        // that carry this booking_id, then writes a booking_logs entry. SET NOCOUNT ON suppresses
        // the update counts, so the final SELECT 1 is the first thing JDBC sees and executeQuery
        // returns it as a result set.
        String sql_change_status_booking
                = " SET NOCOUNT ON; "
                + " update " + CommonService.getTableName(company_id, "bookings")
                + " set cancel_date = ?, note = ?, booking_status = 3 where [booking_id] = ? ; "
                + " update " + CommonService.getTableName(company_id, "reservation")
                + " set cancel_date = ?, note = ?, booking_status = 3 where [booking_id] = ? ; "
                + " insert into " + CommonService.getTableName(company_id, "booking_logs")
                + "(  [booking_id] ,[created_date] ,[created_by] ,[description]) values(?,?,?,?)"
                + "SELECT 1 as result;";
        try {
            Bookings booking = new Bookings();
            List<BookingDetails> booking_details = new ArrayList<BookingDetails>();
            // The five-argument selectByID returns 1 only when the booking row exists. It also
            // fills booking_details, which the bill builder needs.
            uid = this.selectByID(company_id, language_id, booking_id, booking, booking_details);
            // Statuses 2 and 3 are what checkOutBooking and this method write. This test therefore
            // refuses a booking that was already checked out or cancelled, so a second cancel of
            // the same booking returns -2 instead of billing twice.
            if (uid > 0 && booking.getBookingStatus() < 2) {
                // Because of the short-circuit, cancel_fee_type is only dereferenced when the fee
                // is positive. A null type is tolerated with a zero fee, but with a positive fee
                // it throws a NullPointerException to the caller.
                if (cancel_fee > 0 && !cancel_fee_type.equals("")) {
                    BookingServicesModel booking_service_model = BookingServicesModelFactory.getDaoSQL();
                    BookingDepositModel booking_booking_deposit = BookingDepositModelFactory.getDaoSQL();
                    BookingPrepayModel booking_booking_prepay = BookingPrepayModelFactory.getDaoSQL();
                    BookingBillsModel booking_bill_model = BookingBillsModelFactory.getDaoSQL();
                    List<BookingServices> booking_service = new ArrayList<BookingServices>();
                    List<BookingDeposit> booking_deposit = new ArrayList<BookingDeposit>();
                    List<BookingPrepay> booking_prepay = new ArrayList<BookingPrepay>();

                    // Each selectAll overwrites uid, and none of the three results is checked.
                    // Only the value the bill insert returns below decides what happens next.
                    uid = booking_service_model.selectAll(company_id, language_id, booking_id, booking_service);
                    uid = booking_booking_deposit.selectAll(company_id, language_id, booking_id, booking_deposit);
                    uid = booking_booking_prepay.selectAll(company_id, language_id, booking_id, booking_prepay);

                    double receive = 0;
                    double payment = 0;
                    double apartment_fee = 0;
                    // The three totals come from BookingCommon summing the lists just loaded. They
                    // feed the bill, so the cancellation bill is built knowing the services,
                    // deposits and prepayments already recorded for the booking.
                    double service_fee = BookingCommon.getInstance().getTotalBookingServices(booking_service);
                    double deposit = BookingCommon.getInstance().getTotalBookingDeposit(booking_deposit);
                    double prepayment = BookingCommon.getInstance().getTotalBookingPrepay(booking_prepay);
                    BookingBills booking_bills = new BookingBills();
                    List<BookingBillDetails> booking_bill_detail = new ArrayList<BookingBillDetails>();
                    BookingCommon.getInstance();
                    // The same 1.155 factor that the selectByID variants apply to detail prices is
                    // handed to the bill builder. The details passed alongside were loaded through
                    // selectByID and are already scaled: a detail stored at 200 arrives here as
                    // 231.
                    double apartment_percent = 1.155;
                    // The bill and its detail list are created empty just above and handed to
                    // getCancelBookings. The insert on the next line stores whatever they hold
                    // after that call.
                    BookingCommon.getInstance().getCancelBookings(booking_bills, booking_bill_detail, booking, booking_details, cancel_fee, cancel_fee_type, service_fee, deposit, prepayment, apartment_percent);
                    uid = booking_bill_model.insert(company_id, booking_bills, booking_bill_detail);

                    // If the bill insert fails, the booking keeps its old status and uid carries
                    // the insert's result back to the caller. No booking is marked cancelled here
                    // without its bill having been inserted first.
                    if (uid > 0) {
                        // The connection is opened only after all model calls have finished, so it
                        // is held just for the status batch.
                        connection = SQLConnFactory.getConnection(company_id);
                        String current_date = CommonService.getCurrentDate();
                        cs = connection.prepareStatement(sql_change_status_booking);
                        // Bind order follows the batch. Date, reason and id go to bookings, the
                        // same three go to reservation, then id, date, user id and description go
                        // to the log row.
                        int count = 1;
                        cs.setString(count++, current_date);
                        cs.setString(count++, reason);
                        cs.setString(count++, booking_id);
                        cs.setString(count++, current_date);
                        cs.setString(count++, reason);
                        cs.setString(count++, booking_id);
                        cs.setString(count++, booking_id);
                        cs.setString(count++, current_date);
                        cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
                        cs.setString(count++, "Cancel booking");
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            uid = rs.getInt(1);
                        }
                    }
                } else {
                    // Without a positive fee, or with an empty fee type, no bill is created. The
                    // same status batch runs directly, with the same ten bindings.
                    connection = SQLConnFactory.getConnection(company_id);
                    String current_date = CommonService.getCurrentDate();
                    cs = connection.prepareStatement(sql_change_status_booking);
                    int count = 1;
                    cs.setString(count++, current_date);
                    cs.setString(count++, reason);
                    cs.setString(count++, booking_id);
                    cs.setString(count++, current_date);
                    cs.setString(count++, reason);
                    cs.setString(count++, booking_id);
                    cs.setString(count++, booking_id);
                    cs.setString(count++, current_date);
                    cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
                    cs.setString(count++, "Cancel booking");
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                }

            } else {
                // -2 tells the caller that the booking could not be loaded or is already closed,
                // as opposed to -1 for a database error.
                uid = -2;
            }
        } catch (SQLException ex) {
            logger.error("BookingsModelSQL.cancelByID : " + ex.getMessage(), ex);
            // uid is reset here because it may already hold a positive value from the bill insert.
            // Without the reset, a failed status batch would be reported as success.
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Checks out a single booking. Like cancelByID, it reloads the booking and refuses with -2
     * when the booking is missing or already has status 2 or more. It then totals services,
     * deposits and prepayments and inserts a bill; here the bill object comes from the caller and
     * is passed to getCheckOutBookings. Only after a positive bill insert does the batch set
     * check_out_date and booking_status 2, log a check-out entry and add a housekeeping row for
     * the room.
     */
    @Override
    public long checkOutBooking(String company_id, String language_id, String booking_id, Users users, BookingBills booking_bills) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        CommonService.getCurrentDate();
        // Twelve placeholders across three statements: two for the bookings update, four for the
        // log row and six for the house_keepings row. SET NOCOUNT ON keeps the row counts out of
        // the way, so executeQuery lands on the closing SELECT 1.
        String sql_change_status_booking
                = "  SET NOCOUNT ON;  "
                + " update " + CommonService.getTableName(company_id, "bookings")
                + "  set check_out_date = ?,booking_status = 2  where [booking_id] = ? ; "
                + " insert into " + CommonService.getTableName(company_id, "booking_logs")
                + "([booking_id],[created_date],[created_by],[description] ) "
                + " values (?,?,?,?); "
                + " insert into " + CommonService.getTableName(company_id, "house_keepings")
                + "([room_id],[created_by],[created_name],[created_date],[history],[status]) "
                + " values (?,?,?,?,?,?) ; "
                + " SELECT 1 as result;";

        try {
            Bookings booking = new Bookings();
            List<BookingDetails> booking_details = new ArrayList<BookingDetails>();
            uid = this.selectByID(company_id, language_id, booking_id, booking, booking_details);
            // Same refusal rule as cancelByID. A booking that is missing, checked out (2) or
            // cancelled (3) gets -2 and is not billed again.
            if (uid > 0 && booking.getBookingStatus() < 2) {
                BookingServicesModel booking_service_model = BookingServicesModelFactory.getDaoSQL();
                BookingDepositModel booking_booking_deposit = BookingDepositModelFactory.getDaoSQL();
                BookingPrepayModel booking_booking_prepay = BookingPrepayModelFactory.getDaoSQL();
                BookingBillsModel booking_bill_model = BookingBillsModelFactory.getDaoSQL();
                List<BookingServices> booking_service = new ArrayList<BookingServices>();
                List<BookingDeposit> booking_deposit = new ArrayList<BookingDeposit>();
                List<BookingPrepay> booking_prepay = new ArrayList<BookingPrepay>();

                uid = booking_service_model.selectAll(company_id, language_id, booking_id, booking_service);
                uid = booking_booking_deposit.selectAll(company_id, language_id, booking_id, booking_deposit);
                uid = booking_booking_prepay.selectAll(company_id, language_id, booking_id, booking_prepay);

                double receive = 0;
                double payment = 0;
                double apartment_fee = 0;
                double service_fee = BookingCommon.getInstance().getTotalBookingServices(booking_service);
                double deposit = BookingCommon.getInstance().getTotalBookingDeposit(booking_deposit);
                double prepayment = BookingCommon.getInstance().getTotalBookingPrepay(booking_prepay);
                List<BookingBillDetails> booking_bill_detail = new ArrayList<BookingBillDetails>();
                // booking_bills is the caller's own object. After getCheckOutBookings and the
                // insert, the caller holds the same instance that was stored, and its room id
                // feeds the housekeeping row below.
                BookingCommon.getInstance().getCheckOutBookings(booking_bills, booking_bill_detail, booking, booking_details, service_fee, deposit, prepayment);
                // The bill is written before the booking status changes. If the insert returns
                // zero or less, the batch is skipped and that value is returned, leaving the
                // booking open.
                uid = booking_bill_model.insert(company_id, booking_bills, booking_bill_detail);
                if (uid > 0) {
                    // The connection is opened only here, after the booking, the three lists and
                    // the bill have been handled through other models. It is therefore held just
                    // for the batch.
                    connection = SQLConnFactory.getConnection(company_id);
                    String current_date = CommonService.getCurrentDate();
                    cs = connection.prepareStatement(sql_change_status_booking);
                    int count = 1;
                    cs.setString(count++, current_date);
                    cs.setString(count++, booking_id);
                    cs.setString(count++, booking_id);
                    cs.setString(count++, current_date);
                    cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
                    cs.setString(count++, "Check out");
                    // The housekeeping row takes its room from the bill, not from the booking row,
                    // so the bill must carry a room id by this point.
                    cs.setLong(count++, booking_bills.getRoomId());
                    cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
                    cs.setString(count++, UtilityConvert.ConvertString(users.getFullName()));
                    cs.setString(count++, current_date);
                    // The new housekeeping entry starts with an empty history and status 2. It
                    // records the checking-out user as creator by id and full name, with the same
                    // date as the check-out.
                    cs.setString(count++, "");
                    cs.setInt(count++, 2);
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                }
            } else {
                uid = -2;
            }
        } catch (SQLException ex) {
            logger.error("BookingsModelSQL.checkOutBooking : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Group variant of check-out. The loading, the refusal rule (-2 when missing or status 2 or
     * more), the billing and the status change are the same as in checkOutBooking. Its batch has
     * six placeholders and writes no house_keepings row, so checking out through this method
     * queues no housekeeping entry for the room.
     */
    @Override
    public long checkOutGroupBooking(String company_id, String language_id, String booking_id, Users users, BookingBills booking_bills) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        CommonService.getCurrentDate();
        String sql_change_status_booking
                = " SET NOCOUNT ON; "
                + " update " + CommonService.getTableName(company_id, "bookings")
                + " set check_out_date = ?, booking_status = 2 where [booking_id] = ? ; "
                + " insert into " + CommonService.getTableName(company_id, "booking_logs") + "(  [booking_id] ,[created_date] ,[created_by] ,[description] ) values (?,?,?,?) "
                + " SELECT 1 as result;";

        try {
            Bookings booking = new Bookings();
            List<BookingDetails> booking_details = new ArrayList<BookingDetails>();
            uid = this.selectByID(company_id, language_id, booking_id, booking, booking_details);
            if (uid > 0 && booking.getBookingStatus() < 2) {
                BookingServicesModel booking_service_model = BookingServicesModelFactory.getDaoSQL();
                BookingDepositModel booking_booking_deposit = BookingDepositModelFactory.getDaoSQL();
                BookingPrepayModel booking_booking_prepay = BookingPrepayModelFactory.getDaoSQL();
                BookingBillsModel booking_bill_model = BookingBillsModelFactory.getDaoSQL();
                List<BookingServices> booking_service = new ArrayList<BookingServices>();
                List<BookingDeposit> booking_deposit = new ArrayList<BookingDeposit>();
                List<BookingPrepay> booking_prepay = new ArrayList<BookingPrepay>();

                uid = booking_service_model.selectAll(company_id, language_id, booking_id, booking_service);
                uid = booking_booking_deposit.selectAll(company_id, language_id, booking_id, booking_deposit);
                uid = booking_booking_prepay.selectAll(company_id, language_id, booking_id, booking_prepay);

                double receive = 0;
                double payment = 0;
                double apartment_fee = 0;
                double service_fee = BookingCommon.getInstance().getTotalBookingServices(booking_service);
                double deposit = BookingCommon.getInstance().getTotalBookingDeposit(booking_deposit);
                double prepayment = BookingCommon.getInstance().getTotalBookingPrepay(booking_prepay);
                List<BookingBillDetails> booking_bill_detail = new ArrayList<BookingBillDetails>();
                BookingCommon.getInstance().getCheckOutBookings(booking_bills, booking_bill_detail, booking, booking_details, service_fee, deposit, prepayment);
                // As in checkOutBooking, the bill is inserted before the status batch. A
                // non-positive insert result is returned with the booking left unchanged.
                uid = booking_bill_model.insert(company_id, booking_bills, booking_bill_detail);
                if (uid > 0) {
                    connection = SQLConnFactory.getConnection(company_id);
                    String current_date = CommonService.getCurrentDate();
                    cs = connection.prepareStatement(sql_change_status_booking);
                    int count = 1;
                    // Bind order: check-out date and booking id for the update, then booking id,
                    // date, user id and the description for the log row.
                    cs.setString(count++, current_date);
                    cs.setString(count++, booking_id);
                    cs.setString(count++, booking_id);
                    cs.setString(count++, current_date);
                    cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
                    cs.setString(count++, "Check out");
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                }
            } else {
                uid = -2;
            }
        } catch (SQLException ex) {
            logger.error("BookingsModelSQL.checkOutGroupBooking : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Attaches a guest to a booking. The customer is first added or matched through the customers
     * model, and the returned id is written back into customers. The booking is then loaded, and
     * the id is appended to its comma-separated list_customer_id unless that exact id is already
     * there. The row is updated only when the list changed. The method returns 1 whether or not
     * the list changed, and -1 when the booking is missing or a SQLException is logged.
     */
    @Override
    public int addCustomerBooking(String company_id, String language_id, String booking_id, PMSCustomers customers) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        long customer_id = 0;
        String id = "";
        PMSCustomersModel cusmodel = PMSCustomersModelFactory.getDaoSQL();
        // This call runs before the booking is looked up and outside the try. The customer record
        // is therefore created even if the booking id turns out not to exist.
        customer_id = cusmodel.addCustomerFromBookingReservation(company_id, customers);
        customers.setCustomerId(customer_id);
        String list_customer_id = "";
        Bookings bookings = new Bookings();
        try {
            id = String.valueOf(customer_id);
            String customer_list = "";
            uid = this.selectByID(company_id, language_id, booking_id, bookings);
            if (uid > 0) {
                list_customer_id = bookings.getListCustomerId();
                // An empty or null list starts afresh from the booking's main customer followed by
                // the new one, so the main guest stays listed. For example, main customer 12 and
                // new id 45 give "12,45".
                if (list_customer_id == null || list_customer_id != null && list_customer_id.equals("")) {
                    customer_list = bookings.getCustomerId() + "," + id;
                } else {
                    // match whole ids only, not parts of longer ids
                    if (!("," + list_customer_id + ",").contains("," + id + ",")) {
                        // For a list that already holds a comma, the separator depends on whether
                        // the list ends in one. "7,9," plus 45 becomes "7,9,45", and "7,9" also
                        // becomes "7,9,45", so no empty entry is created.
                        if (list_customer_id.contains(",")) {
                            if (!list_customer_id.substring(list_customer_id.length() - 1, list_customer_id.length()).equals(",")) {
                                customer_list = list_customer_id + "," + id;
                            } else {
                                customer_list = list_customer_id + id;
                            }
                        } else {
                            // A single id with no comma gets one added: "7" plus 45 gives "7,45".
                            customer_list = list_customer_id + "," + id;
                        }
                    } else {
                        // Reached only when the comma-wrapped test found the id as a whole entry,
                        // for example list "7,45,9" with id 45. A list "145" checked against 45
                        // compares ",145," with ",45,", finds no match, and takes the append path
                        // instead.
                        customer_list = list_customer_id;
                    }
                }
                // Comparing against the loaded list avoids opening a connection and writing when
                // nothing changed.
                if (!customer_list.equals(list_customer_id)) {
                    connection = SQLConnFactory.getConnection(company_id);
                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                            + " update " + CommonService.getTableName(company_id, "bookings")
                            + " set list_customer_id = ? where booking_id = ? ; "
                            + " select 1 as result ; ");
                    cs.setString(1, customer_list);
                    cs.setString(2, booking_id);
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                } else {
                    uid = 1;
                }
            }
        } catch (SQLException ex) {
            logger.error("BookingsModelSQL.addCustomerBooking : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Detaches a guest from a booking. The id is removed from list_customer_id; if that leaves
     * nothing, the booking's main customer id becomes the whole list. One batch then writes the
     * new list and deletes the pms_customers row only when no reservation or booking still refers
     * to that customer, either as its customer_id or inside its list. Returns the batch's 1, or -1
     * when the booking is missing or a SQLException is logged.
     */
    @Override
    public int deleteCustomerBooking(String company_id, String language_id, String booking_id, PMSCustomers customers) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        Bookings bookings = new Bookings();
        try {
            int count = 1;
            String customer_list = "";
            String customer_list_temp = "";
            uid = this.selectByID(company_id, language_id, booking_id, bookings);
            if (uid > 0) {
                customer_list = bookings.getListCustomerId();
                // A null or empty list means only the main guest was attached, so the list is
                // rebuilt from the main customer id alone.
                if (customer_list == null || customer_list != null && customer_list.equals("")) {
                    customer_list_temp = String.valueOf(bookings.getCustomerId());
                } else {
                    // Splitting on commas and skipping empty pieces also tidies the list:
                    // "12,45,,9" with customer 45 removed becomes "12,9". Matching is on whole
                    // entries, so removing 45 leaves 145 in place.
                    String[] value_list = customer_list.split("\\,");
                    if (value_list.length > 0) {
                        for (int i = 0; i < value_list.length; i++) {
                            if (value_list[i] != null && !value_list[i].equals("")
                                    && !value_list[i].equals(String.valueOf(customers.getCustomerId()))) {
                                if (customer_list_temp.equals("")) {
                                    customer_list_temp = value_list[i];
                                } else {
                                    customer_list_temp = customer_list_temp + "," + value_list[i];
                                }
                            }
                        }
                    }
                }

                // If removal emptied the list, the main customer takes its place: list "45" with
                // 45 removed becomes the booking's customer_id, say "12". When the removed guest
                // is itself the main customer, its id goes straight back into the list. That in
                // turn keeps the count check below from deleting the customer.
                if (customer_list_temp == null || customer_list_temp != null && customer_list_temp.equals("")) {
                    customer_list_temp = String.valueOf(bookings.getCustomerId());
                }

                if (!customer_list_temp.equals("")) {
                    connection = SQLConnFactory.getConnection(company_id);
                    // Order inside the batch matters. list_customer_id is rewritten first, so the
                    // four counts that follow no longer see this booking's old list. The customer
                    // row is deleted only if all four counts are zero, meaning no reservation or
                    // booking has the customer as main guest or in its comma list, which
                    // string_split_table breaks into values.
                    cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                            + " update " + CommonService.getTableName(company_id, "bookings")
                            + " set list_customer_id = ? where booking_id = ? ; \n "
                            + " if((select count(*) as number_of_customers from " + CommonService.getTableName(company_id, "reservation") + " where customer_id = ?) = 0 and \n "
                            + "   (select count(*) as number_of_customers from " + CommonService.getTableName(company_id, "reservation") + " where ? in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(list_customer_id,','))) = 0 and \n "
                            + "   (select count(*) as number_of_customers from " + CommonService.getTableName(company_id, "bookings") + "    where customer_id = ?) = 0 and \n "
                            + "   (select count(*) as number_of_customers from " + CommonService.getTableName(company_id, "bookings") + "    where ? in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(list_customer_id,','))) = 0) \n"
                            + "begin \n"
                            + "\tdelete " + CommonService.getTableName(company_id, "pms_customers") + " where customer_id = ? \n"
                            + "end \n "
                            + " select 1 as result ; \n ");
                    // Seven placeholders: the new list, the booking id, then the same customer id
                    // five times, once for each of the four counts and once for the delete.
                    cs.setString(count++, customer_list_temp);
                    cs.setString(count++, booking_id);
                    cs.setLong(count++, customers.getCustomerId());
                    cs.setLong(count++, customers.getCustomerId());
                    cs.setLong(count++, customers.getCustomerId());
                    cs.setLong(count++, customers.getCustomerId());
                    cs.setLong(count++, customers.getCustomerId());
                    // The batch ends with SELECT 1, and that value becomes the return value.
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                } else {
                    uid = 1;
                }
            }
        } catch (SQLException ex) {
            logger.error("BookingsModelSQL.deleteCustomerBooking : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Makes the given customer the booking's main guest by writing customer_id and customer_name.
     * It then reloads that customer's full row from pms_customers into the same object, replacing
     * the caller's values with the stored ones. If no such customer row exists, the object keeps
     * what the caller put in it.
     */
    @Override
    public int updateCustomerRepresent(String company_id, String booking_id, PMSCustomers customers) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The update and the select share one batch. SET NOCOUNT ON hides the update count, so
            // executeQuery lands on the select's rows. Only the bookings row's main customer
            // changes; list_customer_id is not touched here.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " update " + CommonService.getTableName(company_id, "bookings")
                    + " set customer_id = ?, customer_name = ? where booking_id = ? "
                    + " select * from " + CommonService.getTableName(company_id, "pms_customers") + " where customer_id = ? ");
            cs.setLong(1, customers.getCustomerId());
            cs.setString(2, customers.getCustomerName());
            cs.setString(3, booking_id);
            cs.setLong(4, customers.getCustomerId());
            rs = cs.executeQuery();
            if (rs.next()) {
                customers.setCustomerId(rs.getLong("customer_id"));
                customers.setCustomerName(rs.getString("customer_name"));
                customers.setPhone(rs.getString("phone"));
                customers.setAddress(rs.getString("address"));
                customers.setEmailAddress(rs.getString("email_address"));
                customers.setBirthday(rs.getString("birthday"));
                customers.setState(rs.getString("state"));
                customers.setCity(rs.getString("city"));
                customers.setZip(rs.getString("zip"));
                customers.setSex(rs.getInt("sex"));
                customers.setCreatedDate(rs.getString("created_date"));
                customers.setCountryId(rs.getString("country_id"));
                customers.setCustomerCode(rs.getString("customer_code"));
                customers.setIdentityType(rs.getInt("identity_type"));
                customers.setIdentityNumber(rs.getString("identity_number"));
                customers.setCustomerGroup(rs.getInt("customer_group"));
                customers.setIdentityPath(rs.getString("identity_path"));
                customers.setIdentityIssueDate(rs.getString("identity_issue_date"));
                customers.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                customers.setVisaNumber(rs.getString("visa_number"));
                customers.setVisaIssueDate(rs.getString("visa_issue_date"));
                customers.setVisaExpiresDate(rs.getString("visa_expires_date"));
                customers.setRemark(rs.getString("remark"));
                customers.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                uid = 1;
            }
            uid = 1;
        } catch (SQLException ex) {
            // Logging error
            logger.error("BookingsModelSQL.updateCustomerRepresent : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one booking row by id into the caller's object. Room and room type names come from
     * pms_master_multi_language for the requested language; the left joins and isnull turn a
     * missing translation into an empty string rather than dropping the booking. Returns 1 when
     * the row exists and -1 when it does not or any exception is logged. After a failure
     * mid-mapping, the object may be partly filled.
     */
    @Override
    public int selectByID(String company_id, String language_id, String booking_id, Bookings bookings) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;  "
                    + "select b.*,  \n"
                    + "  isnull(m.master_name,'') as  room_name, \n"
                    + "  isnull(m1.master_name,'') as  room_type_name \n"
                    + "  from  " + CommonService.getTableName(company_id, "bookings") + " b   \n"
                    + "   left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = b.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = b.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n"
                    + "  where b.booking_id = ? ;");
            // language_id is bound twice, once per join, before the booking id. The three
            // setString calls follow the placeholders in the text.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, booking_id);
            rs = cs.executeQuery();
            // Only the first row is read, so booking_id is relied on to identify a single booking.
            if (rs.next()) {
                bookings.setBookingId(rs.getLong("booking_id"));
                bookings.setBookingCode(rs.getString("booking_code"));
                bookings.setRoomTypeId(rs.getInt("room_type_id"));
                bookings.setRoomId(rs.getLong("room_id"));
                bookings.setRoomName(rs.getString("room_name"));
                bookings.setRoomTypeName(rs.getString("room_type_name"));
                bookings.setGroupBookingId(rs.getLong("group_booking_id"));
                bookings.setGroupBookingCode(rs.getString("group_booking_code"));
                bookings.setCreatedDate(rs.getString("created_date"));
                bookings.setArrivalDate(rs.getString("arrival_date"));
                bookings.setDepartureDate(rs.getString("departure_date"));
                bookings.setNight(rs.getInt("night"));
                bookings.setCancelDate(rs.getString("cancel_date"));
                bookings.setAdult(rs.getInt("adult"));
                bookings.setChild(rs.getInt("child"));
                bookings.setBookingStatus(rs.getInt("booking_status"));
                bookings.setCheckInDate(rs.getString("check_in_date"));
                bookings.setCheckOutDate(rs.getString("check_out_date"));
                bookings.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                bookings.setRoomPriceId(rs.getLong("room_price_id"));
                bookings.setTotalRoomPrice(rs.getDouble("total_room_price"));
                bookings.setTotalSurcharge(rs.getDouble("total_surcharge"));
                bookings.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                bookings.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                bookings.setServiceCharge(rs.getDouble("service_charge"));
                bookings.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                bookings.setTax(rs.getDouble("tax"));
                bookings.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                bookings.setDiscountType(rs.getString("discount_type"));
                bookings.setDiscount(rs.getDouble("discount"));
                bookings.setDiscountAmount(rs.getDouble("discount_amount"));
                bookings.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                bookings.setTotalAmount(rs.getDouble("total_amount"));
                bookings.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                bookings.setGrandTotal(rs.getDouble("grand_total"));
                bookings.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                bookings.setCustomerId(rs.getLong("customer_id"));
                bookings.setCustomerName(rs.getString("customer_name"));
                bookings.setListCustomerId(rs.getString("list_customer_id"));
                bookings.setCompanyId(rs.getLong("company_id"));
                bookings.setSourceId(rs.getLong("source_id"));
                bookings.setMarketingId(rs.getLong("marketing_id"));
                bookings.setNote(rs.getString("note"));
                bookings.setBookingType(rs.getInt("booking_type"));
                bookings.setCurrencyCode(rs.getString("currency_code"));
                bookings.setCustomerCurrency(rs.getString("customer_currency"));
                bookings.setExchangeRate(rs.getDouble("exchange_rate"));
                bookings.setPaymentMethodId(rs.getString("payment_method_id"));
                bookings.setDepositAmount(rs.getDouble("deposit_amount"));
                bookings.setPrepayAmount(rs.getDouble("prepay_amount"));
                bookings.setServiceAmount(rs.getDouble("service_amount"));
                bookings.setPaymentStatus(rs.getInt("payment_status"));
                bookings.setIncludeTax(rs.getBoolean("include_tax"));
                bookings.setReservationId(rs.getLong("reservation_id"));
                bookings.setBreakfastQty(rs.getDouble("breakfast_qty"));
                bookings.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                bookings.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                bookings.setFlightEta(rs.getInt("flight_eta"));
                bookings.setFlightEtaDate(rs.getString("flight_eta_date"));
                bookings.setFlightEtd(rs.getInt("flight_etd"));
                bookings.setFlightEtdDate(rs.getString("flight_etd_date"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("BookingsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads a booking together with its per-date detail rows in one two-statement batch. The
     * booking goes into the caller's object and sets the return value to 1. The details, ordered
     * by booking_date ascending, are appended to booking_details_list. The details are read even
     * when no booking row came back, so the list can fill while the method still returns -1.
     * Existing list entries are kept, so pass an empty list to avoid mixing two bookings.
     */
    @Override
    public int selectByID(String company_id, String language_id, String booking_id, Bookings bookings, List<BookingDetails> booking_details_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        BookingCommon.getInstance();
        // Multiplier applied below to each detail's room_price, extrabed_price and surcharge. The
        // other amounts, such as tax, service charge and grand total, are copied as stored.
        double apartment_percent = 1.155;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; \n "
                    + "select b.*, \n "
                    + " isnull(m.master_name,'') as  room_name, \n "
                    + " isnull(m1.master_name,'') as  room_type_name \n "
                    + " from  " + CommonService.getTableName(company_id, "bookings") + " b \n "
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = b.room_id and m.master_table = 'rooms' and m.language_id = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = b.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n "
                    + " where b.booking_id = ? ; \n "
                    + " select d.*, \n "
                    + " isnull(m.master_name,'') as  room_name \n "
                    + " from " + CommonService.getTableName(company_id, "booking_details") + " d \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = d.room_id and m.master_table = 'rooms' and m.language_id = ? \n "
                    + " where d.[booking_id] = ? \n "
                    + " order by d.booking_date asc ; \n ");
            // Five placeholders across the two selects. The booking query takes the language twice
            // and the booking id; the details query takes the language and the booking id again.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, booking_id);
            cs.setString(4, language_id);
            cs.setString(5, booking_id);
            // With SET NOCOUNT ON, the first result is the booking select, so execute returns
            // true. If it returned false, no result set came back and nothing is read.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    bookings.setBookingId(rs.getLong("booking_id"));
                    bookings.setBookingCode(rs.getString("booking_code"));
                    bookings.setRoomTypeId(rs.getInt("room_type_id"));
                    bookings.setRoomId(rs.getLong("room_id"));
                    bookings.setRoomName(rs.getString("room_name"));
                    bookings.setRoomTypeName(rs.getString("room_type_name"));
                    bookings.setGroupBookingId(rs.getLong("group_booking_id"));
                    bookings.setGroupBookingCode(rs.getString("group_booking_code"));
                    bookings.setCreatedDate(rs.getString("created_date"));
                    bookings.setArrivalDate(rs.getString("arrival_date"));
                    bookings.setDepartureDate(rs.getString("departure_date"));
                    bookings.setNight(rs.getInt("night"));
                    bookings.setCancelDate(rs.getString("cancel_date"));
                    bookings.setAdult(rs.getInt("adult"));
                    bookings.setChild(rs.getInt("child"));
                    bookings.setBookingStatus(rs.getInt("booking_status"));
                    bookings.setCheckInDate(rs.getString("check_in_date"));
                    bookings.setCheckOutDate(rs.getString("check_out_date"));
                    bookings.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                    bookings.setRoomPriceId(rs.getLong("room_price_id"));
                    bookings.setTotalRoomPrice(rs.getDouble("total_room_price"));
                    bookings.setTotalSurcharge(rs.getDouble("total_surcharge"));
                    bookings.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                    bookings.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                    bookings.setServiceCharge(rs.getDouble("service_charge"));
                    bookings.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                    bookings.setTax(rs.getDouble("tax"));
                    bookings.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                    bookings.setDiscountType(rs.getString("discount_type"));
                    bookings.setDiscount(rs.getDouble("discount"));
                    bookings.setDiscountAmount(rs.getDouble("discount_amount"));
                    bookings.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                    bookings.setTotalAmount(rs.getDouble("total_amount"));
                    bookings.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    bookings.setGrandTotal(rs.getDouble("grand_total"));
                    bookings.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    bookings.setCustomerId(rs.getLong("customer_id"));
                    bookings.setCustomerName(rs.getString("customer_name"));
                    bookings.setListCustomerId(rs.getString("list_customer_id"));
                    bookings.setCompanyId(rs.getLong("company_id"));
                    bookings.setSourceId(rs.getLong("source_id"));
                    bookings.setMarketingId(rs.getLong("marketing_id"));
                    bookings.setNote(rs.getString("note"));
                    bookings.setBookingType(rs.getInt("booking_type"));
                    bookings.setCurrencyCode(rs.getString("currency_code"));
                    bookings.setCustomerCurrency(rs.getString("customer_currency"));
                    bookings.setExchangeRate(rs.getDouble("exchange_rate"));
                    bookings.setPaymentMethodId(rs.getString("payment_method_id"));
                    bookings.setDepositAmount(rs.getDouble("deposit_amount"));
                    bookings.setPrepayAmount(rs.getDouble("prepay_amount"));
                    bookings.setServiceAmount(rs.getDouble("service_amount"));
                    bookings.setPaymentStatus(rs.getInt("payment_status"));
                    bookings.setIncludeTax(rs.getBoolean("include_tax"));
                    bookings.setReservationId(rs.getLong("reservation_id"));
                    bookings.setBreakfastQty(rs.getDouble("breakfast_qty"));
                    bookings.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                    bookings.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                    bookings.setFlightEta(rs.getInt("flight_eta"));
                    bookings.setFlightEtaDate(rs.getString("flight_eta_date"));
                    bookings.setFlightEtd(rs.getInt("flight_etd"));
                    bookings.setFlightEtdDate(rs.getString("flight_etd_date"));
                    uid = 1;
                }
                // getMoreResults moves to the details select and, by JDBC's default, closes the
                // booking result set. That is why rs can simply be reassigned.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        BookingDetails bookingdetails = new BookingDetails();
                        // Scaling happens on read: a stored room_price of 200 comes out as 231.0
                        // (200 × 1.155). getDouble returns 0 for SQL NULL, so a missing price
                        // stays 0 after scaling.
                        double room_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
                        double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
                        double surcharge = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));
                        bookingdetails.setBookingDetailId(rs.getLong("booking_detail_id"));
                        bookingdetails.setBookingId(rs.getLong("booking_id"));
                        bookingdetails.setRoomId(rs.getLong("room_id"));
                        bookingdetails.setRoomName(rs.getString("room_name"));
                        bookingdetails.setBookingDate(rs.getString("booking_date"));
                        bookingdetails.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                        bookingdetails.setRoomPrice(room_price);
                        bookingdetails.setAdult(rs.getInt("adult"));
                        bookingdetails.setChild(rs.getInt("child"));
                        bookingdetails.setNumberExtrabed(rs.getInt("number_extrabed"));
                        bookingdetails.setExtrabedPrice(extrabed_price);
                        bookingdetails.setSurcharge(surcharge);
                        bookingdetails.setHouseKeeping(rs.getDouble("house_keeping"));
                        bookingdetails.setBreakfastType(rs.getInt("breakfast_type"));
                        bookingdetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                        bookingdetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
                        bookingdetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                        bookingdetails.setBookingStatus(rs.getInt("booking_status"));
                        bookingdetails.setDescription(rs.getString("description"));
                        bookingdetails.setServiceCharge(rs.getDouble("service_charge"));
                        bookingdetails.setTax(rs.getDouble("tax"));
                        bookingdetails.setTaxAmount(rs.getDouble("tax_amount"));
                        bookingdetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                        bookingdetails.setTotalAmount(rs.getDouble("total_amount"));
                        bookingdetails.setDiscountType(rs.getString("discount_type"));
                        bookingdetails.setDiscount(rs.getDouble("discount"));
                        bookingdetails.setDiscountAmount(rs.getDouble("discount_amount"));
                        bookingdetails.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                        bookingdetails.setGrandTotal(rs.getDouble("grand_total"));
                        bookingdetails.setTurn(rs.getInt("turn"));
                        booking_details_list.add(bookingdetails);
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("BookingsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads a booking, its guests and its detail rows in one three-statement batch. Guests are the
     * pms_customers rows whose ids appear in the booking's list_customer_id, ordered by name. When
     * the list is NULL, the main customer_id is used instead; an empty-string list is not NULL and
     * gets no such fallback. Detail prices are scaled by 1.155 as in the five-argument overload.
     * The method returns 1 whenever the first result is a result set, even if no booking row was
     * found, so callers should check the filled booking.
     */
    @Override
    public int selectByID(String company_id, String language_id, String booking_id, Bookings bookings, List<PMSCustomers> customers_list, List<BookingDetails> booking_details_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        BookingCommon.getInstance();
        double apartment_percent = 1.155;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(""
                    + " SET NOCOUNT ON; "
                    + " SET NOCOUNT ON; "
                    + " select\tb.*,"
                    + "isnull(m.master_name,'') as  room_name, "
                    + "isnull(m1.master_name,'') as  room_type_name "
                    + " from " + CommonService.getTableName(company_id, "bookings") + " b "
                    + "     left join  " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = b.room_id and m.master_table = 'rooms' and m.language_id = ? "
                    + "     left join  " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = b.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? "
                    + "  where b.booking_id = ? "
                    + "  "
                    + "  select c.* "
                    + "  from " + CommonService.getTableName(company_id, "pms_customers") + " as c "
                    + " where c.[customer_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "((select cast(isnull(list_customer_id,customer_id) as varchar(max)) from " + CommonService.getTableName(company_id, "bookings") + " where [booking_id] = ?),',')) "
                    + "  order by c.customer_name "
                    + " "
                    + " select d.*,"
                    + "isnull(m.master_name,'') as  room_name "
                    + "  from " + CommonService.getTableName(company_id, "booking_details") + " d "
                    + "      left join  " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = d.room_id and m.master_table = 'rooms' and m.language_id = ? "
                    + "  where d.[booking_id] = ? "
                    + "  order by d.booking_date asc"
                    + " ");
            // Six placeholders. Language, language and booking id go to the booking select, then
            // the booking id to the guest subquery, then language and booking id to the details.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, booking_id);
            cs.setString(4, booking_id);
            cs.setString(5, language_id);
            cs.setString(6, booking_id);
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    bookings.setBookingId(rs.getLong("booking_id"));
                    bookings.setBookingCode(rs.getString("booking_code"));
                    bookings.setRoomTypeId(rs.getInt("room_type_id"));
                    bookings.setRoomTypeName(rs.getString("room_type_name"));
                    bookings.setRoomId(rs.getLong("room_id"));
                    bookings.setRoomName(rs.getString("room_name"));
                    bookings.setGroupBookingId(rs.getLong("group_booking_id"));
                    bookings.setGroupBookingCode(rs.getString("group_booking_code"));
                    bookings.setCreatedDate(rs.getString("created_date"));
                    bookings.setArrivalDate(rs.getString("arrival_date"));
                    bookings.setDepartureDate(rs.getString("departure_date"));
                    bookings.setNight(rs.getInt("night"));
                    bookings.setCancelDate(rs.getString("cancel_date"));
                    bookings.setAdult(rs.getInt("adult"));
                    bookings.setChild(rs.getInt("child"));
                    bookings.setBookingStatus(rs.getInt("booking_status"));
                    bookings.setCheckInDate(rs.getString("check_in_date"));
                    bookings.setCheckOutDate(rs.getString("check_out_date"));
                    bookings.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                    bookings.setRoomPriceId(rs.getLong("room_price_id"));
                    bookings.setTotalRoomPrice(rs.getDouble("total_room_price"));
                    bookings.setTotalSurcharge(rs.getDouble("total_surcharge"));
                    bookings.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                    bookings.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                    bookings.setServiceCharge(rs.getDouble("service_charge"));
                    bookings.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                    bookings.setTax(rs.getDouble("tax"));
                    bookings.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                    bookings.setDiscountType(rs.getString("discount_type"));
                    bookings.setDiscount(rs.getDouble("discount"));
                    bookings.setDiscountAmount(rs.getDouble("discount_amount"));
                    bookings.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                    bookings.setTotalAmount(rs.getDouble("total_amount"));
                    bookings.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    bookings.setGrandTotal(rs.getDouble("grand_total"));
                    bookings.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    bookings.setCustomerId(rs.getLong("customer_id"));
                    bookings.setCustomerName(rs.getString("customer_name"));
                    bookings.setListCustomerId(rs.getString("list_customer_id"));
                    bookings.setCompanyId(rs.getLong("company_id"));
                    bookings.setSourceId(rs.getLong("source_id"));
                    bookings.setMarketingId(rs.getLong("marketing_id"));
                    bookings.setNote(rs.getString("note"));
                    bookings.setBookingType(rs.getInt("booking_type"));
                    bookings.setCurrencyCode(rs.getString("currency_code"));
                    bookings.setCustomerCurrency(rs.getString("customer_currency"));
                    bookings.setExchangeRate(rs.getDouble("exchange_rate"));
                    bookings.setPaymentMethodId(rs.getString("payment_method_id"));
                    bookings.setDepositAmount(rs.getDouble("deposit_amount"));
                    bookings.setPrepayAmount(rs.getDouble("prepay_amount"));
                    bookings.setServiceAmount(rs.getDouble("service_amount"));
                    bookings.setPaymentStatus(rs.getInt("payment_status"));
                    bookings.setIncludeTax(rs.getBoolean("include_tax"));
                    bookings.setReservationId(rs.getLong("reservation_id"));
                    bookings.setBreakfastQty(rs.getDouble("breakfast_qty"));
                    bookings.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                    bookings.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                    bookings.setFlightEta(rs.getInt("flight_eta"));
                    bookings.setFlightEtaDate(rs.getString("flight_eta_date"));
                    bookings.setFlightEtd(rs.getInt("flight_etd"));
                    bookings.setFlightEtdDate(rs.getString("flight_etd_date"));
                }
                // Second result: the guest rows. The sets must be read in the order the batch
                // produces them, so this has to come before the details.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        PMSCustomers customers = new PMSCustomers();
                        customers.setCustomerId(rs.getLong("customer_id"));
                        customers.setCustomerName(rs.getString("customer_name"));
                        customers.setPhone(rs.getString("phone"));
                        customers.setAddress(rs.getString("address"));
                        customers.setEmailAddress(rs.getString("email_address"));
                        customers.setBirthday(rs.getString("birthday"));
                        customers.setState(rs.getString("state"));
                        customers.setCity(rs.getString("city"));
                        customers.setZip(rs.getString("zip"));
                        customers.setSex(rs.getInt("sex"));
                        customers.setCreatedDate(rs.getString("created_date"));
                        customers.setCountryId(rs.getString("country_id"));
                        customers.setCustomerCode(rs.getString("customer_code"));
                        customers.setIdentityType(rs.getInt("identity_type"));
                        customers.setIdentityNumber(rs.getString("identity_number"));
                        customers.setCustomerGroup(rs.getInt("customer_group"));
                        customers.setIdentityPath(rs.getString("identity_path"));
                        customers.setIdentityIssueDate(rs.getString("identity_issue_date"));
                        customers.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                        customers.setVisaNumber(rs.getString("visa_number"));
                        customers.setVisaIssueDate(rs.getString("visa_issue_date"));
                        customers.setVisaExpiresDate(rs.getString("visa_expires_date"));
                        customers.setRemark(rs.getString("remark"));
                        customers.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                        customers_list.add(customers);
                        uid = 1;
                    }
                }
                // Third result: detail rows. They are reached only after the guest result set has
                // been consumed and closed by this call.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        BookingDetails bookingdetails = new BookingDetails();
                        double room_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
                        double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
                        double surcharge = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));
                        bookingdetails.setBookingDetailId(rs.getLong("booking_detail_id"));
                        bookingdetails.setBookingId(rs.getLong("booking_id"));
                        bookingdetails.setRoomId(rs.getLong("room_id"));
                        bookingdetails.setRoomName(rs.getString("room_name"));
                        bookingdetails.setBookingDate(rs.getString("booking_date"));
                        bookingdetails.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                        bookingdetails.setRoomPrice(room_price);
                        bookingdetails.setAdult(rs.getInt("adult"));
                        bookingdetails.setChild(rs.getInt("child"));
                        bookingdetails.setNumberExtrabed(rs.getInt("number_extrabed"));
                        bookingdetails.setExtrabedPrice(extrabed_price);
                        bookingdetails.setSurcharge(surcharge);
                        bookingdetails.setHouseKeeping(rs.getDouble("house_keeping"));
                        bookingdetails.setBreakfastType(rs.getInt("breakfast_type"));
                        bookingdetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                        bookingdetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
                        bookingdetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                        bookingdetails.setBookingStatus(rs.getInt("booking_status"));
                        bookingdetails.setDescription(rs.getString("description"));
                        bookingdetails.setServiceCharge(rs.getDouble("service_charge"));
                        bookingdetails.setTax(rs.getDouble("tax"));
                        bookingdetails.setTaxAmount(rs.getDouble("tax_amount"));
                        bookingdetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                        bookingdetails.setTotalAmount(rs.getDouble("total_amount"));
                        bookingdetails.setDiscountType(rs.getString("discount_type"));
                        bookingdetails.setDiscount(rs.getDouble("discount"));
                        bookingdetails.setDiscountAmount(rs.getDouble("discount_amount"));
                        bookingdetails.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                        bookingdetails.setGrandTotal(rs.getDouble("grand_total"));
                        bookingdetails.setTurn(rs.getInt("turn"));
                        booking_details_list.add(bookingdetails);
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("BookingsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Reads only the detail rows of a booking, ordered by booking_date, with the room name taken
     * from the rooms table rather than the language table. room_price, extrabed_price and
     * surcharge are scaled by 1.155 on read; for example, an extrabed_price of 40 becomes 46.2.
     * Returns 1 after reading, including when there are no details, and -1 after a logged
     * exception.
     */
    @Override
    public int selectBookingDetailByID(String company_id, String booking_id, List<BookingDetails> booking_details_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        BookingCommon.getInstance();
        double apartment_percent = 1.155;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(""
                    + " SET NOCOUNT ON; "
                    + " select d.*,r.name as room_name "
                    + " from " + CommonService.getTableName(company_id, "booking_details") + " as d "
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = d.room_id "
                    + " where d.[booking_id] = ? "
                    + " order by d.booking_date asc ");
            cs.setString(1, booking_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                BookingDetails bookingdetails = new BookingDetails();
                double room_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
                double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
                double surcharge = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));
                bookingdetails.setBookingDetailId(rs.getLong("booking_detail_id"));
                bookingdetails.setBookingId(rs.getLong("booking_id"));
                bookingdetails.setRoomId(rs.getLong("room_id"));
                bookingdetails.setRoomName(rs.getString("room_name"));
                bookingdetails.setBookingDate(rs.getString("booking_date"));
                bookingdetails.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                bookingdetails.setRoomPrice(room_price);
                bookingdetails.setAdult(rs.getInt("adult"));
                bookingdetails.setChild(rs.getInt("child"));
                bookingdetails.setNumberExtrabed(rs.getInt("number_extrabed"));
                bookingdetails.setExtrabedPrice(extrabed_price);
                bookingdetails.setSurcharge(surcharge);
                bookingdetails.setHouseKeeping(rs.getDouble("house_keeping"));
                bookingdetails.setBreakfastType(rs.getInt("breakfast_type"));
                bookingdetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                bookingdetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
                bookingdetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                bookingdetails.setBookingStatus(rs.getInt("booking_status"));
                bookingdetails.setDescription(rs.getString("description"));
                bookingdetails.setServiceCharge(rs.getDouble("service_charge"));
                bookingdetails.setTax(rs.getDouble("tax"));
                bookingdetails.setTaxAmount(rs.getDouble("tax_amount"));
                bookingdetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                bookingdetails.setTotalAmount(rs.getDouble("total_amount"));
                bookingdetails.setDiscountType(rs.getString("discount_type"));
                bookingdetails.setDiscount(rs.getDouble("discount"));
                bookingdetails.setDiscountAmount(rs.getDouble("discount_amount"));
                bookingdetails.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                bookingdetails.setGrandTotal(rs.getDouble("grand_total"));
                bookingdetails.setTurn(rs.getInt("turn"));
                booking_details_list.add(bookingdetails);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("BookingsModelSQL.selectBookingDetailByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fetches the booking's guests through the stored procedure sp_bookings_get_customers_list and
     * appends each returned row to customers_list as a PMSCustomers. The procedure decides which
     * customers belong. An empty result still returns 1. If a column read below is missing from
     * the procedure's output, the getter throws and the method returns -1 with a partly filled
     * list.
     */
    @Override
    public int selectCustomersListByID(String company_id, String booking_id, List<PMSCustomers> customers_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_bookings_get_customers_list", "?"));
            cs.setString(1, booking_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                PMSCustomers customers = new PMSCustomers();
                customers.setCustomerId(rs.getLong("customer_id"));
                customers.setCustomerName(rs.getString("customer_name"));
                customers.setPhone(rs.getString("phone"));
                customers.setAddress(rs.getString("address"));
                customers.setEmailAddress(rs.getString("email_address"));
                customers.setBirthday(rs.getString("birthday"));
                customers.setState(rs.getString("state"));
                customers.setCity(rs.getString("city"));
                customers.setZip(rs.getString("zip"));
                customers.setSex(rs.getInt("sex"));
                customers.setCreatedDate(rs.getString("created_date"));
                customers.setCountryId(rs.getString("country_id"));
                customers.setCustomerCode(rs.getString("customer_code"));
                customers.setIdentityType(rs.getInt("identity_type"));
                customers.setIdentityNumber(rs.getString("identity_number"));
                customers.setCustomerGroup(rs.getInt("customer_group"));
                customers.setIdentityPath(rs.getString("identity_path"));
                customers.setIdentityIssueDate(rs.getString("identity_issue_date"));
                customers.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                customers.setVisaNumber(rs.getString("visa_number"));
                customers.setVisaIssueDate(rs.getString("visa_issue_date"));
                customers.setVisaExpiresDate(rs.getString("visa_expires_date"));
                customers.setRemark(rs.getString("remark"));
                customers.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                customers_list.add(customers);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("BookingsModelSQL.selectCustomersListByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists the bookings that share a group_booking_id, with room and room type names from the
     * rooms and room_types tables. The query has no ORDER BY, so rows are appended to listBookings
     * in whatever order the database returns them. Returns 1 after reading, even when the group
     * has no bookings, and -1 after a logged exception.
     */
    @Override
    public int selectAllByGroupBookingId(String company_id, String language_id, String group_booking_id, List<Bookings> listBookings) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + "select b.*,  "
                    + " r.name as room_name, "
                    + "rt.name as room_type_name  "
                    + " from  " + CommonService.getTableName(company_id, "bookings") + " b   "
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = b.room_id  "
                    + "left join " + CommonService.getTableName(company_id, "room_types") + " rt on rt.room_type_id = b.room_type_id  "
                    + " where b.group_booking_id = ?; ");
            cs.setString(1, group_booking_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                Bookings bookings = new Bookings();
                bookings.setBookingId(rs.getLong("booking_id"));
                bookings.setBookingCode(rs.getString("booking_code"));
                bookings.setRoomTypeId(rs.getInt("room_type_id"));
                bookings.setRoomId(rs.getLong("room_id"));
                bookings.setRoomName(rs.getString("room_name"));
                bookings.setRoomTypeName(rs.getString("room_type_name"));
                bookings.setGroupBookingId(rs.getLong("group_booking_id"));
                bookings.setGroupBookingCode(rs.getString("group_booking_code"));
                bookings.setCreatedDate(rs.getString("created_date"));
                bookings.setArrivalDate(rs.getString("arrival_date"));
                bookings.setDepartureDate(rs.getString("departure_date"));
                bookings.setNight(rs.getInt("night"));
                bookings.setCancelDate(rs.getString("cancel_date"));
                bookings.setAdult(rs.getInt("adult"));
                bookings.setChild(rs.getInt("child"));
                bookings.setBookingStatus(rs.getInt("booking_status"));
                bookings.setCheckInDate(rs.getString("check_in_date"));
                bookings.setCheckOutDate(rs.getString("check_out_date"));
                bookings.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                bookings.setRoomPriceId(rs.getLong("room_price_id"));
                bookings.setTotalRoomPrice(rs.getDouble("total_room_price"));
                bookings.setTotalSurcharge(rs.getDouble("total_surcharge"));
                bookings.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                bookings.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                bookings.setServiceCharge(rs.getDouble("service_charge"));
                bookings.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                bookings.setTax(rs.getDouble("tax"));
                bookings.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                bookings.setDiscountType(rs.getString("discount_type"));
                bookings.setDiscount(rs.getDouble("discount"));
                bookings.setDiscountAmount(rs.getDouble("discount_amount"));
                bookings.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                bookings.setTotalAmount(rs.getDouble("total_amount"));
                bookings.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                bookings.setGrandTotal(rs.getDouble("grand_total"));
                bookings.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                bookings.setCustomerId(rs.getLong("customer_id"));
                bookings.setCustomerName(rs.getString("customer_name"));
                bookings.setListCustomerId(rs.getString("list_customer_id"));
                bookings.setCompanyId(rs.getLong("company_id"));
                bookings.setSourceId(rs.getLong("source_id"));
                bookings.setMarketingId(rs.getLong("marketing_id"));
                bookings.setNote(rs.getString("note"));
                bookings.setBookingType(rs.getInt("booking_type"));
                bookings.setCurrencyCode(rs.getString("currency_code"));
                bookings.setCustomerCurrency(rs.getString("customer_currency"));
                bookings.setExchangeRate(rs.getDouble("exchange_rate"));
                bookings.setPaymentMethodId(rs.getString("payment_method_id"));
                bookings.setDepositAmount(rs.getDouble("deposit_amount"));
                bookings.setPrepayAmount(rs.getDouble("prepay_amount"));
                bookings.setServiceAmount(rs.getDouble("service_amount"));
                bookings.setPaymentStatus(rs.getInt("payment_status"));
                bookings.setIncludeTax(rs.getBoolean("include_tax"));
                bookings.setReservationId(rs.getLong("reservation_id"));
                bookings.setBreakfastQty(rs.getDouble("breakfast_qty"));
                bookings.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                bookings.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                bookings.setFlightEta(rs.getInt("flight_eta"));
                bookings.setFlightEtaDate(rs.getString("flight_eta_date"));
                bookings.setFlightEtd(rs.getInt("flight_etd"));
                bookings.setFlightEtdDate(rs.getString("flight_etd_date"));
                listBookings.add(bookings);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("BookingsModelSQL.selectAllByGroupBookingId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of bookings, newest arrival first, plus paging totals, in a two-statement
     * batch. ROW_NUMBER numbers the rows, and the outer select keeps the numbers strictly between
     * Lower and Upper. A non-numeric page_size or page_index makes parseInt throw; that is caught
     * and logged, and the method returns -1.
     */
    @Override
    public int selectAll(String company_id, String language_id, Bookings obj, String page_size, String page_index, List<Bookings> listBookings, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            StringBuilder sql = new StringBuilder();
            StringBuilder sql_count = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();
            // Exclusive bounds around the page. page_index 3 with page_size 20 gives Lower 40 and
            // Upper 61, so rows numbered 41 to 60 are kept. page_index 1 gives Lower 0, so the
            // first page starts at row 1.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            sql.append("SET NOCOUNT ON; ");
            sql.append("select t.* ");
            sql.append("from ");
            sql.append("(");
            sql.append(" select ");
            // Rows are numbered by arrival_date descending, so page 1 holds the latest arrivals.
            // Bookings with equal arrival dates get numbers in no guaranteed order, which can move
            // them between pages from one call to the next.
            sql.append("     ROW_NUMBER() OVER (ORDER BY b.arrival_date desc) as stt, ");
            sql.append("     b.*, ");
            sql.append("     r.name as room_name,");
            sql.append("     rt.name as room_type_name ");
            sql.append(" from  " + CommonService.getTableName(company_id, "bookings") + " b ");
            sql.append("     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = b.room_id ");
            sql.append("     left join " + CommonService.getTableName(company_id, "room_types") + " rt on rt.room_type_id = b.room_type_id ");
            if (!condition.equals("")) {
                sql.append("where ").append(condition);
            }
            sql.append(") as t ");
            sql.append("where t.stt > " + Lower + " and t.stt < " + Upper + " ");
            sql.append(" select ");
            // Both counts are cast to DECIMAL before dividing, so the ceiling sees a fraction. For
            // example, 45 rows at 20 per page give ceiling(2.25) = 3, where integer division would
            // give 2.
            sql.append("     ceiling(cast(count(c.booking_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as total_pages, ");
            sql.append("     count(c.booking_id) as total_rows ");
            sql.append(" from  " + CommonService.getTableName(company_id, "bookings") + " c ");
            if (!condition.equals("")) {
                sql.append("where ").append(condition);
            }
            sql.append(" ");

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql.toString());
            int count = 1;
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
            // execute is used instead of executeQuery because the batch yields two result sets:
            // the page rows first, then the totals.
            boolean results = cs.execute();
            if (results) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    Bookings bookings = new Bookings();
                    bookings.setBookingId(rs.getLong("booking_id"));
                    bookings.setBookingCode(rs.getString("booking_code"));
                    bookings.setRoomId(rs.getLong("room_id"));
                    bookings.setRoomTypeId(rs.getInt("room_type_id"));
                    bookings.setRoomName(rs.getString("room_name"));
                    bookings.setRoomTypeName(rs.getString("room_type_name"));
                    bookings.setGroupBookingId(rs.getLong("group_booking_id"));
                    bookings.setGroupBookingCode(rs.getString("group_booking_code"));
                    bookings.setCreatedDate(rs.getString("created_date"));
                    bookings.setArrivalDate(rs.getString("arrival_date"));
                    bookings.setDepartureDate(rs.getString("departure_date"));
                    bookings.setNight(rs.getInt("night"));
                    bookings.setCancelDate(rs.getString("cancel_date"));
                    bookings.setAdult(rs.getInt("adult"));
                    bookings.setChild(rs.getInt("child"));
                    bookings.setBookingStatus(rs.getInt("booking_status"));
                    bookings.setCheckInDate(rs.getString("check_in_date"));
                    bookings.setCheckOutDate(rs.getString("check_out_date"));
                    bookings.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                    bookings.setRoomPriceId(rs.getLong("room_price_id"));
                    bookings.setTotalRoomPrice(rs.getDouble("total_room_price"));
                    bookings.setTotalSurcharge(rs.getDouble("total_surcharge"));
                    bookings.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                    bookings.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                    bookings.setServiceCharge(rs.getDouble("service_charge"));
                    bookings.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                    bookings.setTax(rs.getDouble("tax"));
                    bookings.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                    bookings.setDiscountType(rs.getString("discount_type"));
                    bookings.setDiscount(rs.getDouble("discount"));
                    bookings.setDiscountAmount(rs.getDouble("discount_amount"));
                    bookings.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                    bookings.setTotalAmount(rs.getDouble("total_amount"));
                    bookings.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    bookings.setGrandTotal(rs.getDouble("grand_total"));
                    bookings.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    bookings.setCustomerId(rs.getLong("customer_id"));
                    bookings.setCustomerName(rs.getString("customer_name"));
                    bookings.setListCustomerId(rs.getString("list_customer_id"));
                    bookings.setCompanyId(rs.getLong("company_id"));
                    bookings.setSourceId(rs.getLong("source_id"));
                    bookings.setMarketingId(rs.getLong("marketing_id"));
                    bookings.setNote(rs.getString("note"));
                    bookings.setBookingType(rs.getInt("booking_type"));
                    bookings.setCurrencyCode(rs.getString("currency_code"));
                    bookings.setCustomerCurrency(rs.getString("customer_currency"));
                    bookings.setExchangeRate(rs.getDouble("exchange_rate"));
                    bookings.setPaymentMethodId(rs.getString("payment_method_id"));
                    bookings.setDepositAmount(rs.getDouble("deposit_amount"));
                    bookings.setPrepayAmount(rs.getDouble("prepay_amount"));
                    bookings.setServiceAmount(rs.getDouble("service_amount"));
                    bookings.setPaymentStatus(rs.getInt("payment_status"));
                    bookings.setIncludeTax(rs.getBoolean("include_tax"));
                    bookings.setReservationId(rs.getLong("reservation_id"));
                    bookings.setBreakfastQty(rs.getDouble("breakfast_qty"));
                    bookings.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                    bookings.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                    bookings.setFlightEta(rs.getInt("flight_eta"));
                    bookings.setFlightEtaDate(rs.getString("flight_eta_date"));
                    bookings.setFlightEtd(rs.getInt("flight_etd"));
                    bookings.setFlightEtdDate(rs.getString("flight_etd_date"));
                    listBookings.add(bookings);
                }
                // The second result carries total_pages and total_rows. It is read only if the
                // first result was a result set, and uid becomes 1 after both have been read.
                results = cs.getMoreResults();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists booking groups through the stored procedure sp_bookings_list_booking_groups, which
     * does the filtering and paging. This method binds the eleven arguments and maps the two
     * result sets: the group rows, then total_pages and total_rows. Unset text filters go in as
     * empty strings, while unset dates go in as SQL NULL, so the procedure receives two different
     * forms of "no filter".
     */
    @Override
    public int selectAllBookingGroups(String company_id, String language_id, BookingGroups obj, String page_size, String page_index, List<BookingGroups> listBookingGroups, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_bookings_list_booking_groups", "?,?,?,?,?,?,?,?,?,?,?"));
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, page_size);
            cs.setString(count++, page_index);
            // The fourth argument is bound as the constant 0 on every call from this method.
            cs.setLong(count++, 0);
            cs.setLong(count++, obj.getCustomerId());
            cs.setString(count++, obj.getCustomerName() != null && !obj.getCustomerName().equals("") ? obj.getCustomerName() : "");
            cs.setString(count++, obj.getCreatedDate() != null && !obj.getCreatedDate().equals("") ? obj.getCreatedDate() : null);
            cs.setString(count++, obj.getToDate() != null && !obj.getToDate().equals("") ? obj.getToDate() : null);
            cs.setLong(count++, obj.getSourceId());
            cs.setLong(count++, obj.getMarketingId());
            cs.setString(count++, obj.getGroupBookingCode() != null && !obj.getGroupBookingCode().equals("") ? obj.getGroupBookingCode() : "");
            boolean results = cs.execute();
            if (results) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    BookingGroups bookinggroups = new BookingGroups();
                    bookinggroups.setGroupBookingId(rs.getLong("group_booking_id"));
                    bookinggroups.setGroupBookingCode(rs.getString("group_booking_code"));
                    bookinggroups.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    bookinggroups.setCustomerId(rs.getLong("customer_id"));
                    bookinggroups.setCustomerName(rs.getString("customer_name"));
                    bookinggroups.setCreatedDate(rs.getString("created_date"));
                    bookinggroups.setDeposit(rs.getDouble("deposit"));
                    bookinggroups.setStatus(rs.getInt("status"));
                    bookinggroups.setPaymentStatus(rs.getInt("payment_status"));
                    bookinggroups.setCompanyId(rs.getLong("company_id"));
                    bookinggroups.setSourceId(rs.getLong("source_id"));
                    bookinggroups.setMarketingId(rs.getInt("marketing_id"));
                    bookinggroups.setCompanyName(rs.getString("company_name"));
                    bookinggroups.setSourceName(rs.getString("source_name"));
                    bookinggroups.setMarketingName(rs.getString("marketing_name"));
                    bookinggroups.setGroupReservationId(rs.getLong("group_reservation_id"));
                    listBookingGroups.add(bookinggroups);
                }
                results = cs.getMoreResults();
                if (results) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.selectAllBookingGroups : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Collects the front-desk dashboard from sp_bookings_get_value_dashboard_ver02, passing
     * today's date and the language. The procedure's six result sets are read in a fixed order,
     * and each is appended as JSON to its own builder: current stays, available rooms, waiting
     * check-in, waiting check-out, checked in, checked out. If it returns fewer sets, the
     * remaining builders are left as they were. The method returns 1 whenever no exception is
     * thrown, even if no result set came back.
     */
    @Override
    public int selectBookingDashBoard(String company_id, String language_id, StringBuilder _current_staying, StringBuilder _available_rooms, StringBuilder _waiting_checkin, StringBuilder _waiting_checkout, StringBuilder _checked_in, StringBuilder _checked_out) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Today's date is formatted as yyyy-MM-dd in the JVM's default time zone, so the day
            // passed follows the server's zone. A new formatter is made per call, so no
            // SimpleDateFormat is shared between threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_bookings_get_value_dashboard_ver02", "?,?"));
            cs.setString(1, current_date);
            cs.setString(2, language_id);
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    _current_staying.append(JsonParserUtil.resultSet2Json(rs));
                }
                // Each getMoreResults advances to the next set and closes the previous one. A
                // false return means the next item is not a result set, and that builder is
                // skipped.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        _available_rooms.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        _waiting_checkin.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        _waiting_checkout.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        _checked_in.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        _checked_out.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
            }
            uid = 1;
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.selectBookingDashBoard : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Feeds the room-map dashboard from sp_bookings_get_value_dashboard, passing today's date, the
     * language and the user id. Three result sets are mapped: locations into root, rooms with
     * their current booking and housekeeping state into booking_list, and booking services into
     * listBookingServices. Locations and rooms share the LocationsRoomBookings type, with a
     * location's id stored in roomId, so a caller can link them through parent_id.
     */
    @Override
    public int selectAllLocationDashBoard(String company_id, String language_id, String users_id, List<LocationsRoomBookings> root, List<LocationsRoomBookings> booking_list, List<BookingServices> listBookingServices) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_bookings_get_value_dashboard", "?,?,?"));
            cs.setString(1, current_date);
            cs.setString(2, language_id);
            cs.setString(3, users_id);
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.executeQuery();
                while (rs.next()) {
                    LocationsRoomBookings locations = new LocationsRoomBookings();
                    locations.setRoomId(rs.getLong("location_id"));
                    locations.setRoomName(rs.getString("name"));
                    locations.setParentId(rs.getInt("parent_id"));
                    locations.setSort(rs.getInt("sort"));
                    // isRoom 0 marks a location node. Rooms get 1 below, which is how a consumer
                    // merging both lists tells the two kinds apart.
                    locations.setIsRoom(0);
                    root.add(locations);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        LocationsRoomBookings rooms = new LocationsRoomBookings();
                        rooms.setRoomId(rs.getLong("room_id"));
                        rooms.setParentId(rs.getInt("parent_id"));
                        rooms.setRoomName(rs.getString("room_name"));
                        rooms.setCurrentDate(rs.getString("current_date"));
                        rooms.setBookingId(rs.getString("booking_id"));
                        rooms.setBookingCode(rs.getString("booking_code"));
                        rooms.setCustomerName(rs.getString("customer_name"));
                        rooms.setFromDate(rs.getString("from_date"));
                        rooms.setArrivalDate(rs.getString("arrival_date"));
                        rooms.setDepartureDate(rs.getString("departure_date"));
                        rooms.setLeaveDate(rs.getString("leave_date"));
                        rooms.setBookingStatus(rs.getString("booking_status"));
                        rooms.setBookingGroupId(rs.getString("group_booking_id"));
                        rooms.setBreakfastType(rs.getInt("breakfast_type"));
                        rooms.setBreakfastQty(rs.getDouble("breakfast_qty"));
                        rooms.setHouseKeepingId(rs.getString("house_keeping_id"));
                        rooms.setHouseKeepingDate(rs.getString("house_keeping_date"));
                        rooms.setHouseKeepingNote(rs.getString("house_keeping_note"));
                        rooms.setHouseKeepingStatus(rs.getString("house_keeping_status"));
                        rooms.setNumberOfRoom(rs.getInt("number_of_room"));
                        rooms.setIsRoom(1);
                        booking_list.add(rooms);
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        BookingServices bookingservices = new BookingServices();
                        bookingservices.setBookingServiceId(rs.getLong("booking_service_id"));
                        bookingservices.setBookingId(rs.getLong("booking_id"));
                        bookingservices.setCustomerId(rs.getInt("customer_id"));
                        bookingservices.setCustomerName(rs.getString("customer_name"));
                        bookingservices.setServiceId(rs.getLong("service_id"));
                        bookingservices.setServiceName(rs.getString("service_name"));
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
                }
                uid = 1;
            }
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.selectAllLocationDashBoard : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Supplies the stay view for a date range through sp_bookings_get_value_stay_view_new. The
     * procedure's four result sets are appended as JSON, in order, to room_type, room, bookings
     * and booking_details. ret becomes 1 only when the first result is a result set. A failure is
     * logged together with the procedure name, and ret stays -1.
     */
    @Override
    public int selectBookingStayView(String company_id, String language_id,
            String from_date, String to_date,
            StringBuilder room_type, StringBuilder room,
            StringBuilder bookings, StringBuilder booking_details) {
        int ret;
        ret = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        String store = "sp_bookings_get_value_stay_view_new";
        try {
            sql = CommonService.getStoreName(company_id, store, "?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            // The connection and the prepared statement are both tested for null before use. When
            // either is null, the method falls through and returns -1 without logging anything.
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                if (cs != null) {
                    // from_date, to_date and language_id are passed as text in that order. The
                    // date format is whatever the procedure accepts.
                    cs.setString(1, from_date);
                    cs.setString(2, to_date);
                    cs.setString(3, language_id);
                    boolean kq = cs.execute();
                    if (kq) {
                        rs = cs.getResultSet();
                        if (rs != null) {
                            room_type.append(JsonParserUtil.resultSet2Json(rs));
                        }
                        kq = cs.getMoreResults();
                        if (kq) {
                            rs = cs.getResultSet();
                            if (rs != null) {
                                room.append(JsonParserUtil.resultSet2Json(rs));
                            }
                        }
                        kq = cs.getMoreResults();
                        if (kq) {
                            rs = cs.getResultSet();
                            if (rs != null) {
                                bookings.append(JsonParserUtil.resultSet2Json(rs));
                            }
                        }
                        kq = cs.getMoreResults();
                        if (kq) {
                            rs = cs.getResultSet();
                            if (rs != null) {
                                booking_details.append(JsonParserUtil.resultSet2Json(rs));
                            }
                        }
                        ret = 1;
                    }
                }
            }

        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.selectBookingStayView : " + ex.getMessage() + " : " + store, ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return ret;
    }

    /**
     * Searches booking groups with optional filters and paging, building the SQL here instead of
     * calling a procedure. Each filter that is set adds one condition and one parameter. The
     * resulting condition text is used twice, once in the paged select and once in the count, so
     * the parameters are bound twice in the same order. Results are ordered by created_date
     * descending, then by source name.
     */
    @Override
    public int selectSearchAllBookingGroups(String company_id, String language_id, BookingGroups obj, String page_size, String page_index, List<BookingGroups> booking_groups_list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Same exclusive window as selectAll: page 2 with size 10 gives Lower 10 and Upper 21,
            // keeping rows 11 to 20.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getSourceId() > 0) {
                    // The " and " prefix is chosen from parameter.size(), which works because
                    // every branch adds exactly one parameter. With source 3 and code "AB", the
                    // condition becomes "g.source_id = ? and g.group_booking_code like ?" with
                    // parameters [3, "%AB%"].
                    condition = condition + (parameter.size() > 0 ? " and g.source_id  = ? \n " : " g.source_id  = ? \n ");
                    parameter.add(obj.getSourceId());
                }
                if (obj.getMarketingId() > 0) {
                    condition = condition + (parameter.size() > 0 ? " and g.marketing_id  = ? \n " : " g.marketing_id  = ? \n ");
                    parameter.add(obj.getMarketingId());
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and g.created_date >= ? \n " : " g.created_date >= ? \n ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and g.created_date <= ? \n " : " g.created_date <= ? \n ");
                    parameter.add(obj.getToDate());
                }
                if (obj.getGroupBookingCode() != null && !obj.getGroupBookingCode().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and g.group_booking_code like ? \n " : " g.group_booking_code like ? \n ");
                    // The code is wrapped in % so the like test matches it anywhere in
                    // group_booking_code. A % or _ inside the entered code keeps its wildcard
                    // meaning.
                    parameter.add("%" + obj.getGroupBookingCode() + "%");
                }
                if (obj.getCustomerId() > 0) {
                    condition = condition + (parameter.size() > 0 ? " and g.customer_id  = ? \n " : " g.customer_id  = ? \n ");
                    parameter.add(obj.getCustomerId());
                }
                if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and g.customer_name like ? \n " : " g.customer_name like ? \n ");
                    parameter.add("%" + obj.getCustomerName() + "%");
                }
            }

            String sql = " SET NOCOUNT ON; \n "
                    + " select t.* "
                    + " \n from ( \n"
                    + "     select \n"
                    + "         ROW_NUMBER() OVER (ORDER BY g.created_date desc,s.source_name asc ) as stt, \n"
                    + "         g.*, \n"
                    + "         s.source_name, \n "
                    + "          m.marketing_name  \n"
                    + "      from " + CommonService.getTableName(company_id, "booking_groups") + " as g \n"
                    + "     left join " + CommonService.getTableName(company_id, "sources") + " as s on s.source_id = g.source_id \n"
                    + "     left join " + CommonService.getTableName(company_id, "marketing") + " as m on m.marketing_id = g.marketing_id \n"
                    + (condition.equals("") ? " ": "     where " + condition) + " \n"
                    + " ) as t  \n"
                    + "  where t.stt > " + Lower + " and t.stt < " + Upper + " \n "
                    + " select ceiling(cast(count(g.group_booking_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
                    + "count(g.group_booking_id)  as total_rows  from " + CommonService.getTableName(company_id, "booking_groups") + " as g "
                    + (condition.equals("") ? " " : " where " + condition) + "";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Every parameter is bound as a string via toString, numeric ids included; for
            // example, source 3 is sent as "3". The second loop binds them again for the count
            // statement's copy of the condition.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    BookingGroups bookinggroups = new BookingGroups();
                    bookinggroups.setGroupBookingId(rs.getLong("group_booking_id"));
                    bookinggroups.setGroupBookingCode(rs.getString("group_booking_code"));
                    bookinggroups.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    bookinggroups.setCustomerId(rs.getLong("customer_id"));
                    bookinggroups.setCustomerName(rs.getString("customer_name"));
                    bookinggroups.setCreatedDate(rs.getString("created_date"));
                    bookinggroups.setDeposit(rs.getDouble("deposit"));
                    bookinggroups.setStatus(rs.getInt("status"));
                    bookinggroups.setPaymentStatus(rs.getInt("payment_status"));
                    bookinggroups.setCompanyId(rs.getLong("company_id"));
                    bookinggroups.setMarketingId(rs.getInt("marketing_id"));
                    bookinggroups.setMarketingName(rs.getString("marketing_name"));
                    bookinggroups.setSourceId(rs.getLong("source_id"));
                    bookinggroups.setSourceName(rs.getString("source_name"));
                    bookinggroups.setGroupReservationId(rs.getLong("group_reservation_id"));
                    booking_groups_list.add(bookinggroups);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
            }

            // uid is set to 1 once execute has returned, whether or not a result set came back.
            // Only an exception leaves it at -1.
            uid = 1;
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.selectSearchAllBookingGroups : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Looks up a booking group by exact group_booking_code and copies the first matching row into
     * groups. It returns 1 whenever the query runs, found or not. Callers detect a miss through
     * the group id, which keeps whatever value the object held before the call.
     */
    @Override
    public int selectBookingGroupsByCode(String company_id, String language_id, String group_booking_code, BookingGroups groups) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select g.* "
                    + " from " + CommonService.getTableName(company_id, "booking_groups") + " as g "
                    + " where g.group_booking_code = ? ");
            cs.setString(1, group_booking_code);
            rs = cs.executeQuery();
            if (rs.next()) {
                groups.setGroupBookingId(rs.getLong("group_booking_id"));
                groups.setGroupBookingCode(rs.getString("group_booking_code"));
                groups.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                groups.setCustomerId(rs.getLong("customer_id"));
                groups.setCustomerName(rs.getString("customer_name"));
                groups.setCreatedDate(rs.getString("created_date"));
                groups.setDeposit(rs.getDouble("deposit"));
                groups.setStatus(rs.getInt("status"));
                groups.setPaymentStatus(rs.getInt("payment_status"));
                groups.setCompanyId(rs.getLong("company_id"));
                groups.setSourceId(rs.getLong("source_id"));
                groups.setMarketingId(rs.getInt("marketing_id"));
                groups.setGroupReservationId(rs.getLong("group_reservation_id"));
            }
            uid = 1;
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.selectBookingGroupsByCode : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Creates a new reservation, with its group, customer, deposits, details and services, rather
     * than a booking row. If reservation_groups or reservation is null, nothing is written and -1
     * is returned. A group code that is supplied must already exist, or the call returns -4; with
     * no code, a new one is generated, and a failure there gives -3. The customer is then added or
     * matched, ReservationCommon.insertReservation does the writing, and its result is returned,
     * or -1 after a logged exception.
     */
    @Override
    public long insert(String company_id, PMSCustomers customers, ReservationGroups reservation_groups, List<ReservationDeposit> deposit_list, Reservation reservation, List<ReservationDetails> details_list, List<ReservationServices> services_list) {
        // One Date instance feeds both the formatted current_date and getCreatedId. The generated
        // code and the stored created_date therefore come from the same moment.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String current_date = dateFormat2.format(date);
        long uid = -1;
        ReservationPrepay prepay = null;
        BookingCommon.getInstance();
        double apartment_percent = 1.155;
        try {
            // update object
            if (reservation_groups != null && reservation != null) {
                // updateReservationInfo receives the details, the services and the 1.155 factor
                // before the prepay is computed. getPrepayByReservation therefore sees the
                // reservation as updated.
                BookingCommon.getInstance().updateReservationInfo(reservation, details_list, services_list, apartment_percent);
                prepay = ReservationCommon.getInstance().getPrepayByReservation(current_date, reservation);
                if (reservation_groups.getGroupReservationCode() != null && !reservation_groups.getGroupReservationCode().equals("")) {
                    ReservationGroups old = new ReservationGroups();
                    ReservationModel dao = ReservationModelFactory.getDaoSQL();
                    uid = dao.selectReservationGroupsByCode(company_id, "", reservation_groups.getGroupReservationCode(), old);
                    // An existing group is reused only when the lookup did not fail and returned a
                    // positive id. A code that matches no group ends the call with -4 before any
                    // customer or reservation is written.
                    if (uid >= 0 && old.getGroupReservationId() > 0) {
                        reservation_groups.setGroupReservationId(old.getGroupReservationId());
                        reservation_groups.setGroupBookingCode(old.getGroupBookingCode());
                        reservation_groups.setGroupBookingCode(old.getGroupReservationCode());
                    } else {
                        return -4;
                    }
                } else {
                    try {
                        // getCreatedId derives a new code from the reservation_groups table, its
                        // code column, created_date and this moment. The same code is then used as
                        // both the group reservation code and the group booking code.
                        String reservation_code = SQLCommon.getInstance().getCreatedId(company_id, "reservation_groups", "group_reservation_code", "created_date", date);
                        reservation_groups.setCreatedDate(current_date);
                        reservation_groups.setGroupReservationCode(reservation_code);
                        reservation_groups.setGroupBookingCode(reservation_code);
                    } catch (Exception exe) {
                        // Logging error
                        logger.error("BookingsModelSQL.insert : " + exe.getMessage(), exe);
                        // A code-generation failure is logged and reported as -3, kept separate
                        // from the outer catch's -1.
                        return -3;
                    }
                }
                // Guards the insert so that no reservation is written for a group that still has
                // no code.
                if (reservation_groups.getGroupReservationCode() != null && !reservation_groups.getGroupReservationCode().equals("")) {
                    PMSCustomersModel customers_model = PMSCustomersModelFactory.getDaoSQL();
                    // The customer id returned here is stored on both the customer object and the
                    // group before the insert, so the reservation group points at the record just
                    // added or matched.
                    long customer_id = customers_model.addCustomerFromBookingReservation(company_id, customers);
                    customers.setCustomerId(customer_id);
                    reservation_groups.setCustomerId(customer_id);
                    reservation_groups.setCustomerName(customers.getCustomerName());
                    // insert 
                    uid = ReservationCommon.getInstance().insertReservation(company_id, customers, reservation_groups, deposit_list, reservation, details_list, services_list, prepay);
                }
            }
        } catch (Exception ex) {
            // Logging error
            logger.error("BookingsModelSQL.insert : " + ex.getMessage(), ex);
            uid = -1;
        }
        return uid;
    }

    /**
     * Rewrites a booking together with its customer. The batch returns 1, after which the details
     * in booking_details_list are inserted one statement at a time, then an "Update Booking" log
     * row. Returns the batch's 1, or -1 after a logged SQLException, including one from the detail
     * or log inserts.
     */
    @Override
    public long updateByID(String company_id, PMSCustomers customers, Bookings bookings, List<BookingDetails> booking_details_list, List<BookingServices> _services_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String current_date = CommonService.getCurrentDate();
        // The booking's customer_name is copied from customers before binding. The bookings row
        // and the pms_customers row written by the same batch therefore carry the same name.
        bookings.setCustomerName(customers.getCustomerName());
        BookingCommon.getInstance();
        double apartment_percent = 1.155;
        try {
            // updateBookingInfo is given the booking, the details, the services and the 1.155
            // factor before any value is bound. Whatever it changes on these objects is what the
            // batch and the detail inserts write.
            BookingCommon.getInstance().updateBookingInfo(bookings, booking_details_list, _services_list, apartment_percent);
            connection = SQLConnFactory.getConnection(company_id);
            // The delete of the booking's old booking_details rows comes first in the batch, ahead
            // of the customer and booking updates. The replacements are written only afterwards,
            // so an empty booking_details_list leaves the booking with no detail rows at all.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " delete " + CommonService.getTableName(company_id, "booking_details") + " where booking_id = ?; "
                    + " update " + CommonService.getTableName(company_id, "pms_customers")
                    + " set [customer_name] = ? ,[phone] = ? ,[address] = ? ,[email_address] = ? ,[birthday] = ?"
                    + " ,[state] = ? ,[city] = ? ,[zip] = ? ,[sex] = ? ,[country_id] = ?"
                    + " ,[customer_code] = ? ,[identity_type] = ? ,[identity_number] = ? ,[customer_group] = ? "
                    + " ,[identity_path] = ? ,[identity_issue_date] = ? ,[identity_issue_place] = ? ,[visa_number] = ? "
                    + " ,[visa_issue_date] = ? ,[visa_expires_date] = ? ,[remark] = ? ,[mitanor_customer_id] = ?"
                    + " where customer_id = ? ;"
                    + " update " + CommonService.getTableName(company_id, "bookings")
                    + " set [room_type_id] = ? ,[room_id] = ? ,[arrival_date] = ? ,[departure_date] = ? ,[night] = ?"
                    + " ,[adult] = ? ,[child] = ? ,[booking_status] = ? ,[check_in_date] = ? ,[check_out_date] = ?"
                    + " ,[early_check_out]=? ,[room_price_id] = ? ,[total_room_price] = ? ,[total_surcharge] = ?"
                    + " ,[total_extrabed_amount] = ? ,[grand_total_extrabed] = ? ,[service_charge] = ? ,[total_service_charge_amount] = ?"
                    + " ,[tax] = ? ,[total_tax_amount] = ? ,[discount_type] = ? ,[discount]  = ?"
                    + " ,[discount_amount]  = ? ,[total_room_price_after_discount]  = ? ,[total_amount]  = ? ,[total_amount_after_discount]  = ?"
                    + " ,[grand_total] = ? ,[mitanor_customer_id] = ? ,[customer_id] = ? ,[customer_name] = ? ,[company_id] = ? ,[source_id] = ?"
                    + " ,[marketing_id] = ? ,[note] = ? ,[booking_type] = ? ,[currency_code] = ?"
                    + " ,[payment_method_id] = ? ,[payment_status] = ? ,[include_tax] = ?"
                    + " ,[breakfast_qty] = ? ,[customer_breakfast] = ? ,[owner_breakfast] = ? "
                    + " ,[flight_eta] = ? ,[flight_eta_date] = ? ,[flight_etd] = ? ,[flight_etd_date] = ? "
                    + " where booking_id = ? ; "
                    + "SELECT 1 as result;");
            // Bind order for the 71 placeholders. Slot 1 is the booking id for the DELETE. Slots 2
            // to 23 are the pms_customers SET columns in the order they appear, from customer_name
            // to mitanor_customer_id, and slot 24 is customer_id for that WHERE. Slots 25 to 70 are
            // the 46 bookings SET columns in order, from room_type_id to flight_etd_date, and slot
            // 71 is booking_id for that WHERE. Adding or moving one column means moving its setter
            // to the same position, or every later value shifts by one.
            int count = 1;
            // customer
            cs.setLong(count++, bookings.getBookingId());
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCustomerName()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getEmailAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getBirthday()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getState()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCity()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getZip()));
            cs.setInt(count++, customers.getSex());
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCustomerCode()));
            cs.setInt(count++, customers.getIdentityType());
            cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityNumber()));
            cs.setInt(count++, customers.getCustomerGroup());
            cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityPath()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityIssueDate()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityIssuePlace()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getVisaNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getVisaIssueDate()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getVisaExpiresDate()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getRemark()));
            cs.setLong(count++, customers.getMitanorCustomerId());
            cs.setLong(count++, customers.getCustomerId());
            cs.setInt(count++, bookings.getRoomTypeId());
            cs.setLong(count++, bookings.getRoomId());
            cs.setString(count++, bookings.getArrivalDate());
            cs.setString(count++, bookings.getDepartureDate());
            cs.setInt(count++, bookings.getNight());
            cs.setInt(count++, bookings.getAdult());
            cs.setInt(count++, bookings.getChild());
            cs.setInt(count++, bookings.getBookingStatus());
            cs.setString(count++, bookings.getCheckInDate());
            cs.setString(count++, bookings.getCheckOutDate());
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(bookings.getEarlyCheckOut()));
            cs.setLong(count++, bookings.getRoomPriceId());
            cs.setDouble(count++, bookings.getTotalRoomPrice());
            cs.setDouble(count++, bookings.getTotalSurcharge());
            cs.setDouble(count++, bookings.getTotalExtrabedAmount());
            cs.setDouble(count++, bookings.getGrandTotalExtrabed());
            cs.setDouble(count++, bookings.getServiceCharge());
            cs.setDouble(count++, bookings.getTotalServiceChargeAmount());
            cs.setDouble(count++, bookings.getTax());
            cs.setDouble(count++, bookings.getTotalTaxAmount());
            cs.setString(count++, UtilityConvert.ConvertString(bookings.getDiscountType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getDiscountAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getTotalRoomPriceAfterDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getTotalAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getTotalAmountAfterDiscount()));
            cs.setDouble(count++, bookings.getGrandTotal());
            cs.setLong(count++, bookings.getMitanorCustomerId());
            cs.setLong(count++, bookings.getCustomerId());
            cs.setString(count++, UtilityConvert.ConvertString(bookings.getCustomerName()));
            cs.setLong(count++, bookings.getCompanyId());
            cs.setLong(count++, bookings.getSourceId());
            cs.setLong(count++, bookings.getMarketingId());
            cs.setString(count++, UtilityConvert.ConvertString(bookings.getNote()));
            cs.setInt(count++, bookings.getBookingType());
            cs.setString(count++, bookings.getCurrencyCode());
            cs.setString(count++, bookings.getPaymentMethodId());
            cs.setInt(count++, bookings.getPaymentStatus());
            cs.setBoolean(count++, bookings.getIncludeTax());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getBreakfastQty()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getCustomerBreakfast()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getOwnerBreakfast()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(bookings.getFlightEta()));
            // An empty or null flight date is sent as SQL NULL rather than an empty string. Any
            // other text is passed as given.
            cs.setString(count++, (UtilityConvert.ConvertString(bookings.getFlightEtaDate()).equals("") ? null : bookings.getFlightEtaDate()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(bookings.getFlightEtd()));
            cs.setString(count++, (UtilityConvert.ConvertString(bookings.getFlightEtdDate()).equals("") ? null : bookings.getFlightEtdDate()));
            cs.setLong(count++, bookings.getBookingId());

            rs = cs.executeQuery();
            if (rs.next()) {
                // With SET NOCOUNT ON, the batch's closing SELECT 1 is the only result set. uid
                // becomes 1, and the detail inserts may proceed.
                uid = rs.getInt(1);
                if (uid > 0) {
                    if (booking_details_list.size() > 0) {
                        for (int i = 0; i < booking_details_list.size(); i++) {
                            BookingDetails bookingdetails = booking_details_list.get(i);
                            // The previous statement is closed before each new one is prepared, so
                            // only one statement is open on the connection at a time. The finally
                            // block closes the last one.
                            SQLConnFactory.safeClose(cs);
                            // Twenty-eight placeholders in column order, from booking_id to turn.
                            // The trailing SELECT is commented out in the SQL, so execute yields
                            // no result and none is read.
                            cs = connection.prepareStatement("SET NOCOUNT ON; "
                                    + "insert into " + CommonService.getTableName(company_id, "booking_details")
                                    + "( "
                                    + "[booking_id] "
                                    + ",[room_id] "
                                    + ",[booking_date] "
                                    + ",[early_check_out] "
                                    + ",[room_price] "
                                    + ",[discount_type] "
                                    + ",[discount] "
                                    + ",[discount_amount] "
                                    + ",[total_amount_after_discount] "
                                    + ",[adult] "
                                    + ",[child] "
                                    + ",[number_extrabed] "
                                    + ",[extrabed_price] "
                                    + ",[surcharge] "
                                    + ",[house_keeping] "
                                    + ",[breakfast_type] "
                                    + ",[customer_breakfast] "
                                    + ",[breakfast_qty] "
                                    + ",[owner_breakfast] "
                                    + ",[booking_status] "
                                    + ",[description] "
                                    + ",[service_charge] "
                                    + ",[tax] "
                                    + ",[tax_amount] "
                                    + ",[service_charge_amount] "
                                    + ",[total_amount] "
                                    + ",[grand_total] "
                                    + ",[turn]) "
                                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                    + " --SELECT SCOPE_IDENTITY() as result;");
                            count = 1;
                            // The parent booking's id is used rather than the detail's own booking
                            // id, so every inserted row belongs to this booking.
                            cs.setLong(count++, bookings.getBookingId());
                            cs.setLong(count++, bookingdetails.getRoomId());
                            cs.setString(count++, bookingdetails.getBookingDate());
                            cs.setBoolean(count++, bookingdetails.getEarlyCheckOut());
                            cs.setDouble(count++, bookingdetails.getRoomPrice());
                            cs.setString(count++, UtilityConvert.ConvertString(bookingdetails.getDiscountType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTotalAmountAfterDiscount()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(bookingdetails.getAdult()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(bookingdetails.getChild()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(bookingdetails.getNumberExtrabed()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getExtrabedPrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getSurcharge()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getHouseKeeping()));
                            cs.setInt(count++, bookingdetails.getBreakfastType());
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getCustomerBreakfast()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getBreakfastQty()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getOwnerBreakfast()));
                            cs.setInt(count++, bookingdetails.getBookingStatus());
                            cs.setString(count++, UtilityConvert.ConvertString(bookingdetails.getDescription()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getServiceCharge()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTax()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTaxAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getServiceChargeAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTotalAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getGrandTotal()));
                            cs.setInt(count++, bookingdetails.getTurn());
                            cs.execute();
                        }
                    }
                }
                if (uid > 0) {
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                            + "insert into " + CommonService.getTableName(company_id, "booking_logs")
                            + "( "
                            + "[booking_id] "
                            + ",[created_date] "
                            + ",[created_by] "
                            + ",[description]) "
                            + " values (?,?,?,?); "
                            + " --SELECT SCOPE_IDENTITY() as result;");
                    count = 1;
                    cs.setLong(count++, bookings.getBookingId());
                    cs.setString(count++, current_date);
                    // created_by is bound as 0 here, whereas cancel and check-out log the acting
                    // user's id.
                    cs.setLong(count++, 0);
                    cs.setString(count++, "Update Booking");
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            // Logging error
            logger.error("BookingsModelSQL.updateByID : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Rewrites a booking and its details without touching pms_customers. The batch deletes the
     * booking's detail rows and updates the bookings row; after its SELECT 1, the details are
     * re-inserted one statement at a time and an "Update Booking" log entry is written. Returns 1,
     * or -1 after a logged SQLException, including one raised by a detail or log insert.
     */
    @Override
    public long updateByID(String company_id, Bookings bookings, List<BookingDetails> booking_details_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String current_date = CommonService.getCurrentDate();
        BookingCommon.getInstance();
        double apartment_percent = 1.155;
        try {
            // Services are passed as null, so updateBookingInfo works from the booking and its
            // details only.
            BookingCommon.getInstance().updateBookingInfo(bookings, booking_details_list, null, apartment_percent);
            connection = SQLConnFactory.getConnection(company_id);
            // Forty-eight placeholders. Slot 1 is the booking id for the delete, slots 2 to 47 are
            // the 46 bookings columns from room_type_id to flight_etd_date, and slot 48 is
            // booking_id for the update's WHERE. The setter sequence below must keep that order,
            // or every later value shifts by one.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " delete " + CommonService.getTableName(company_id, "booking_details") + " where booking_id = ?; \n "
                    + " update " + CommonService.getTableName(company_id, "bookings") + " \n "
                    + " set \n "
                    + " [room_type_id] = ? ,[room_id] = ? ,[arrival_date] = ? ,[departure_date] = ? ,[night] = ?"
                    + " ,[adult] = ? ,[child] = ? ,[booking_status] = ? ,[check_in_date] = ? ,[check_out_date] = ?"
                    + " ,[early_check_out]=? ,[room_price_id] = ? ,[total_room_price] = ? ,[total_surcharge] = ?"
                    + " ,[total_extrabed_amount] = ? ,[grand_total_extrabed] = ? ,[service_charge] = ? ,[total_service_charge_amount] = ?"
                    + " ,[tax] = ? ,[total_tax_amount] = ? ,[discount_type] = ? ,[discount]  = ?"
                    + " ,[discount_amount]  = ? ,[total_room_price_after_discount]  = ? ,[total_amount]  = ? ,[total_amount_after_discount]  = ?"
                    + " ,[grand_total] = ? ,[mitanor_customer_id] = ? ,[customer_id] = ? ,[customer_name] = ? ,[company_id] = ? ,[source_id] = ?"
                    + " ,[marketing_id] = ? ,[note] = ? ,[booking_type] = ? ,[currency_code] = ?"
                    + " ,[payment_method_id] = ? ,[payment_status] = ? ,[include_tax] = ?"
                    + " ,[breakfast_qty] = ? ,[customer_breakfast] = ? ,[owner_breakfast] = ? "
                    + " ,[flight_eta] = ? ,[flight_eta_date] = ? ,[flight_etd] = ? ,[flight_etd_date] = ? "
                    + " where booking_id = ? ; "
                    + "SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, bookings.getBookingId());
            cs.setInt(count++, bookings.getRoomTypeId());
            cs.setLong(count++, bookings.getRoomId());
            cs.setString(count++, bookings.getArrivalDate());
            cs.setString(count++, bookings.getDepartureDate());
            cs.setInt(count++, bookings.getNight());
            cs.setInt(count++, bookings.getAdult());
            cs.setInt(count++, bookings.getChild());
            cs.setInt(count++, bookings.getBookingStatus());
            cs.setString(count++, bookings.getCheckInDate());
            cs.setString(count++, bookings.getCheckOutDate());
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(bookings.getEarlyCheckOut()));
            cs.setLong(count++, bookings.getRoomPriceId());
            cs.setDouble(count++, bookings.getTotalRoomPrice());
            cs.setDouble(count++, bookings.getTotalSurcharge());
            cs.setDouble(count++, bookings.getTotalExtrabedAmount());
            cs.setDouble(count++, bookings.getGrandTotalExtrabed());
            cs.setDouble(count++, bookings.getServiceCharge());
            cs.setDouble(count++, bookings.getTotalServiceChargeAmount());
            cs.setDouble(count++, bookings.getTax());
            cs.setDouble(count++, bookings.getTotalTaxAmount());
            cs.setString(count++, UtilityConvert.ConvertString(bookings.getDiscountType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getDiscountAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getTotalRoomPriceAfterDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getTotalAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getTotalAmountAfterDiscount()));
            cs.setDouble(count++, bookings.getGrandTotal());
            cs.setLong(count++, bookings.getMitanorCustomerId());
            cs.setLong(count++, bookings.getCustomerId());
            cs.setString(count++, UtilityConvert.ConvertString(bookings.getCustomerName()));
            cs.setLong(count++, bookings.getCompanyId());
            cs.setLong(count++, bookings.getSourceId());
            cs.setLong(count++, bookings.getMarketingId());
            cs.setString(count++, UtilityConvert.ConvertString(bookings.getNote()));
            cs.setInt(count++, bookings.getBookingType());
            cs.setString(count++, bookings.getCurrencyCode());
            cs.setString(count++, bookings.getPaymentMethodId());
            cs.setInt(count++, bookings.getPaymentStatus());
            cs.setBoolean(count++, bookings.getIncludeTax());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getBreakfastQty()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getCustomerBreakfast()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookings.getOwnerBreakfast()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(bookings.getFlightEta()));
            // Empty flight dates become SQL NULL, as in the overload that also writes the
            // customer.
            cs.setString(count++, (UtilityConvert.ConvertString(bookings.getFlightEtaDate()).equals("") ? null : bookings.getFlightEtaDate()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(bookings.getFlightEtd()));
            cs.setString(count++, (UtilityConvert.ConvertString(bookings.getFlightEtdDate()).equals("") ? null : bookings.getFlightEtdDate()));
            cs.setLong(count++, bookings.getBookingId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                if (uid > 0) {
                    if (booking_details_list.size() > 0) {
                        for (int i = 0; i < booking_details_list.size(); i++) {
                            BookingDetails bookingdetails = booking_details_list.get(i);
                            SQLConnFactory.safeClose(cs);
                            // Same per-detail insert as the other overload. The statement is
                            // closed and re-prepared for each detail, with the parent booking's id
                            // in the first slot.
                            cs = connection.prepareStatement("SET NOCOUNT ON; "
                                    + "insert into " + CommonService.getTableName(company_id, "booking_details")
                                    + "( "
                                    + "[booking_id] "
                                    + ",[room_id] "
                                    + ",[booking_date] "
                                    + ",[early_check_out] "
                                    + ",[room_price] "
                                    + ",[discount_type] "
                                    + ",[discount] "
                                    + ",[discount_amount] "
                                    + ",[total_amount_after_discount] "
                                    + ",[adult] "
                                    + ",[child] "
                                    + ",[number_extrabed] "
                                    + ",[extrabed_price] "
                                    + ",[surcharge] "
                                    + ",[house_keeping] "
                                    + ",[breakfast_type] "
                                    + ",[customer_breakfast] "
                                    + ",[breakfast_qty] "
                                    + ",[owner_breakfast] "
                                    + ",[booking_status] "
                                    + ",[description] "
                                    + ",[service_charge] "
                                    + ",[tax] "
                                    + ",[tax_amount] "
                                    + ",[service_charge_amount] "
                                    + ",[total_amount] "
                                    + ",[grand_total] "
                                    + ",[turn]) "
                                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                    + " --SELECT SCOPE_IDENTITY() as result;");
                            count = 1;
                            cs.setLong(count++, bookings.getBookingId());
                            cs.setLong(count++, bookingdetails.getRoomId());
                            cs.setString(count++, bookingdetails.getBookingDate());
                            cs.setBoolean(count++, bookingdetails.getEarlyCheckOut());
                            cs.setDouble(count++, bookingdetails.getRoomPrice());
                            cs.setString(count++, UtilityConvert.ConvertString(bookingdetails.getDiscountType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTotalAmountAfterDiscount()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(bookingdetails.getAdult()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(bookingdetails.getChild()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(bookingdetails.getNumberExtrabed()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getExtrabedPrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getSurcharge()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getHouseKeeping()));
                            cs.setInt(count++, bookingdetails.getBreakfastType());
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getCustomerBreakfast()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getBreakfastQty()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getOwnerBreakfast()));
                            cs.setInt(count++, bookingdetails.getBookingStatus());
                            cs.setString(count++, UtilityConvert.ConvertString(bookingdetails.getDescription()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getServiceCharge()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTax()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTaxAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getServiceChargeAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getTotalAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingdetails.getGrandTotal()));
                            cs.setInt(count++, bookingdetails.getTurn());
                            cs.execute();
                        }
                    }
                }
                if (uid > 0) {
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                            + "insert into " + CommonService.getTableName(company_id, "booking_logs")
                            + "( "
                            + "[booking_id] "
                            + ",[created_date] "
                            + ",[created_by] "
                            + ",[description]) "
                            + " values (?,?,?,?); "
                            + " --SELECT SCOPE_IDENTITY() as result;");
                    count = 1;
                    cs.setLong(count++, bookings.getBookingId());
                    cs.setString(count++, current_date);
                    // The log entry records created_by 0 and the current date captured at the
                    // start of the method.
                    cs.setLong(count++, 0);
                    cs.setString(count++, "Update Booking");
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            // Logging error
            logger.error("BookingsModelSQL.updateByID : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
