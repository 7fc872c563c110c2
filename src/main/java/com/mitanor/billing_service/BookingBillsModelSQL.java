/*
 * Stores and reads hotel bill data in per-company SQL Server tables: bill headers, their per-night
 * detail rows and their service rows. Each public method opens its own connection through
 * SQLConnFactory for the given company_id and runs one parameterised batch. Table names come from
 * CommonService.getTableName. The method fills caller-supplied objects or lists and closes the
 * result set, statement and connection in finally. Results come back as int codes: -1 when a
 * caught exception happens before any value is set, otherwise a new id, 1 for a successful read or
 * delete, or the booking lookup's own code in deleteByID. Both paging reads build their batch with
 * getSQLSearchData, which returns one page of bill rows followed by a single
 * total-pages/total-rows row.
 */
package com.mitanor.billing_service;

import com.mitanor.booking_service.BookingCommon;
import com.mitanor.booking_service.BookingServices;
import com.mitanor.booking_service.Bookings;
import com.mitanor.booking_service.BookingsModel;
import com.mitanor.booking_service.BookingsModelFactory;
import com.mitanor.booking_service.SearchBookingCondition;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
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
 * SQL Server implementation of BookingBillsModel. Callers share one instance through getInstance;
 * the class keeps no per-call state in fields, so each method works only with its arguments and
 * the connection it opens.
 */
public class BookingBillsModelSQL implements BookingBillsModel  {

	/**
	 * Lazily created shared instance. It stays null until the first getInstance call and is never
	 * reset afterwards.
	 */
	private static BookingBillsModelSQL _instance = null;
	/**
	 * Static lock guarding the first creation of _instance. Being static, it is shared by all
	 * callers no matter which thread arrives first.
	 */
	private static final Lock createLock_ = new ReentrantLock();
        /**
         * Per-instance log4j logger. It is keyed by getClass(), so a subclass would log under its
         * own class name. Every catch block in this class reports through it, and no exception
         * reaches the caller.
         */
        protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Returns the shared instance and creates it on first use. The unlocked null test lets callers
	 * skip the lock once the instance exists. The repeated test inside the lock lets only the
	 * first of two racing threads construct it, so the second thread gets the same object.
	 */
	public static BookingBillsModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Re-checked under the lock because another thread may have created the instance
				// between the outer test and lock().
				if (_instance == null) {
					_instance = new BookingBillsModelSQL();
				}
			} finally {
				// Unlocking in finally releases the lock even if construction throws. Otherwise
				// every later caller would block forever.
				createLock_.unlock();
			}
		}
		return _instance;
	}

        /**
         * Bill type that insertServiceBills stamps onto the bill object it is given. insert does
         * not touch the caller's bill type.
         */
        private final int service_bills = 5;

        /**
         * Inserts a service bill and then one booking_services row per list entry, all on one
         * connection. The new bill id is written into bookingbills and into each service object.
         * The method returns the bill id, or -1 on failure.
         */
        @Override
        public int insertServiceBills(String company_id,BookingBills bookingbills,List<BookingServices> list) {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            // Stays -1 unless the identity query returns a row. An exception thrown while binding
            // or inserting the bill therefore yields -1.
            int uid = -1;

            try {
                // Runs on the service list before any connection is opened. Whatever this call
                // changes on the service objects is what the service insert below writes.
                BookingCommon.getInstance().updateBookingServices(list,1.155);

                // Set on the in-memory bill before the insert, so the caller's object carries this
                // type even if the insert later fails.
                bookingbills.setBillType(service_bills);

                // The connection is chosen by company_id, the same key used for the table names
                // below, so all rows go to that company's store.
                connection = SQLConnFactory.getConnection(company_id);

            // SET NOCOUNT ON stops SQL Server from sending the insert's row count as a separate
            // result. That makes the trailing SCOPE_IDENTITY select the first result, which
            // executeQuery can read. SCOPE_IDENTITY gives the identity created in this batch, not
            // one produced by a trigger or another session.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " insert into " + CommonService.getTableName(company_id, "booking_bills")
                        + "( [booking_id] ,[booking_code] ,[room_type_id] ,[room_id] ,[group_booking_id] ,[created_date] ,[arrival_date] ,[departure_date] ,[night] ,[cancel_date] ,[adult] ,[child] ,[booking_status] ,[check_in_date] ,[check_out_date] ,[early_check_out] ,[room_price_id] ,[total_room_price] ,[total_surcharge] ,[total_extrabed_amount] ,[grand_total_extrabed] ,[service_charge] ,[total_service_charge_amount] ,[tax] ,[total_tax_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_room_price_after_discount] ,[total_amount] ,[total_amount_after_discount] ,[grand_total] ,[customer_id] ,[customer_name] ,[mitanor_customer_id] ,[company_id] ,[source_id] ,[marketing_id] ,[note] ,[booking_type] ,[currency_code] ,[customer_currency] ,[exchange_rate] ,[payment_method_id] ,[deposit_amount] ,[prepay_amount] ,[service_amount] ,[payment_status] ,[breakfast_qty] ,[customer_breakfast] ,[owner_breakfast] ,[flight_eta] ,[flight_eta_date] ,[flight_etd] ,[flight_etd_date] ,[price_rate] ,[surcharge] ,[group_booking_code] ,[list_customer_id] ,[include_tax] ,[reservation_id] ) "
                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                        + " SELECT SCOPE_IDENTITY() as result; ");
                // count is the 1-based placeholder index. The setter calls below must stay in
                // exactly the order of the column list above: inserting or removing a column means
                // adding or removing one setter at the same position.
                int count = 1;

                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getBookingId()));
                cs.setString(count++, bookingbills.getBookingCode());
                cs.setInt(count++, bookingbills.getRoomTypeId());
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getRoomId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getGroupBookingId()));
                // These three dates are bound as the raw getter strings without UtilityConvert,
                // unlike cancel_date and the check-in/out dates. Their text goes to the database
                // exactly as the bill holds it.
                cs.setString(count++, bookingbills.getCreatedDate());
                cs.setString(count++, bookingbills.getArrivalDate());
                cs.setString(count++, bookingbills.getDepartureDate());
                cs.setInt(count++, bookingbills.getNight());
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCancelDate()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getAdult()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getChild()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getBookingStatus()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCheckInDate()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCheckOutDate()));
                cs.setBoolean(count++, UtilityConvert.ConvertBoolean(bookingbills.getEarlyCheckOut()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getRoomPriceId()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalRoomPrice()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalSurcharge()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalExtrabedAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getGrandTotalExtrabed()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getServiceCharge()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalServiceChargeAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTax()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalTaxAmount()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getDiscountType()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getDiscount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getDiscountAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalRoomPriceAfterDiscount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalAmountAfterDiscount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getGrandTotal()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getCustomerId()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCustomerName()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getMitanorCustomerId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getCompanyId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getSourceId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getMarketingId()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getNote()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getBookingType()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCurrencyCode()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCustomerCurrency()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getExchangeRate()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getPaymentMethodId()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getDepositAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getPrepayAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getServiceAmount()));
                // payment_status is bound directly as an int with no conversion step, so the
                // getter's value is written as is.
                cs.setInt(count++, bookingbills.getPaymentStatus());
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getBreakfastQty()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getCustomerBreakfast()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getOwnerBreakfast()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getFlightEta()));
                // When ConvertString yields an empty string, the column gets SQL NULL instead of
                // an empty date string. Otherwise the unconverted getter value is bound. For
                // example, "" becomes NULL, while a real date string is passed through unchanged.
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getFlightEtaDate()).equals("") ? null : bookingbills.getFlightEtaDate());
                cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getFlightEtd()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getFlightEtdDate()).equals("") ? null : bookingbills.getFlightEtdDate());
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getPriceRate()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getSurcharge()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getGroupBookingCode()));
                cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getListCustomerId()));
                cs.setBoolean(count++, UtilityConvert.ConvertBoolean(bookingbills.getIncludeTax()));
                cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getReservationId()));
                // executeQuery works here only because NOCOUNT left the SELECT as the first
                // result. Without it, the first result would be an update count and no ResultSet
                // would come back.
                rs = cs.executeQuery();
                if (rs.next()) {
                    // SCOPE_IDENTITY returns a numeric value, and getInt narrows it to int. A null
                    // identity reads as 0, so the service block below is skipped.
                    uid = rs.getInt(1);
                    // Writing the id back lets the service loop copy it from the bill object, and
                    // lets the caller read the new id from bookingbills as well as from the return
                    // value.
                    bookingbills.setBookingBillId(uid);
                    // Service rows are written only when a positive bill id came back and the list
                    // has entries. A null or empty list returns just the bill id.
                    if(uid > 0 && list != null && list.size() > 0){

                        // Prepared once and re-bound for each service. Replacing cs here means the
                        // finally block closes this statement rather than the bill statement.
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                    + " insert into " + CommonService.getTableName(company_id, "booking_services")
                                    + "( [booking_id] ,[customer_id] ,[customer_name] ,[service_id] ,[service_name] ,[effective_date] ,[quantity] ,[price] ,[total_amount] ,[include_tax] ,[discount_type] ,[discount] "
                                    + " ,[discount_amount] ,[total_amount_after_discount] ,[tax] ,[tax_amount] ,[service_charge] ,[service_charge_amount] ,[grand_total] ,[created_date] ,[image_path] ,[created_by] ,[booking_bill_id] ) "
                                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                    + " SELECT SCOPE_IDENTITY() as result;");

                            for (int i = 0; i < list.size(); i++) {
                                BookingServices bookingservices = list.get(i);
                                // The bill id is copied onto each service object before binding,
                                // because the last placeholder reads it back from the service
                                // object itself.
                                bookingservices.setBookingBillId(bookingbills.getBookingBillId());
                                // count is reset for each row because every execution fills the
                                // same 23 placeholders starting at 1.
                                count = 1;
                                cs.setLong(count++, bookingservices.getBookingId());
                                cs.setInt(count++, bookingservices.getCustomerId());
                                cs.setString(count++, bookingservices.getCustomerName());
                                cs.setLong(count++, bookingservices.getServiceId());
                                cs.setString(count++, bookingservices.getServiceName());
                                cs.setString(count++, bookingservices.getEffectiveDate());
                                cs.setDouble(count++, bookingservices.getQuantity());
                                cs.setDouble(count++, bookingservices.getPrice());
                                cs.setDouble(count++, bookingservices.getTotalAmount());
                                cs.setInt(count++, bookingservices.getIncludeTax());
                                cs.setString(count++, bookingservices.getDiscountType());
                                cs.setDouble(count++, bookingservices.getDiscount());
                                cs.setDouble(count++, bookingservices.getDiscountAmount());
                                cs.setDouble(count++, bookingservices.getTotalAmountAfterDiscount());
                                cs.setDouble(count++, bookingservices.getTax());
                                cs.setDouble(count++, bookingservices.getTaxAmount());
                                cs.setDouble(count++, bookingservices.getServiceCharge());
                                cs.setDouble(count++, bookingservices.getServiceChargeAmount());
                                cs.setDouble(count++, bookingservices.getGrandTotal());
                                cs.setString(count++, bookingservices.getCreatedDate());
                                cs.setString(count++, bookingservices.getImagePath());
                                cs.setLong(count++, bookingservices.getCreatedBy());
                                cs.setLong(count++, bookingservices.getBookingBillId());
                                // The service row's identity is not read, so uid stays the bill id.
                                rs = cs.executeQuery();
                            }
                    }
                }
            } catch (SQLException ex) {
                // Only SQLException is caught here. If the failure happens while inserting
                // services, uid already holds the bill id, so that id is returned even though some
                // service rows were not written. This method issues no rollback of the bill.
                logger.error("BookingBillsModelSQL.insertServiceBills : " + ex.getMessage(), ex);
            } finally {
                // Each handle is closed through safeClose in reverse order of creation. Only the
                // last rs and cs assigned are referenced here.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            // The value is -1 on failure before the identity read, otherwise the bill id from
            // SCOPE_IDENTITY (0 if it came back null).
            return uid;
        }

	/**
	 * Inserts a bill header, then one booking_bill_details row per list entry, on one connection.
	 * It returns the new bill id, or -1 if the header insert fails. Unlike insertServiceBills, it
	 * does not set the bill type or write the id back into bookingbills.
	 */
	@Override
	public int insert(String company_id, BookingBills bookingbills 
                          ,List<BookingBillDetails> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when the header insert or its binding throws, or when the identity query
		// returns no row.
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);

			// Same header insert as in insertServiceBills: NOCOUNT plus a trailing SCOPE_IDENTITY
			// so that executeQuery receives the new id as its first result.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "booking_bills")
					+ "( [booking_id] ,[booking_code] ,[room_type_id] ,[room_id] ,[group_booking_id] ,[created_date] ,[arrival_date] ,[departure_date] ,[night] ,[cancel_date] ,[adult] ,[child] "
                                        + " ,[booking_status] ,[check_in_date] ,[check_out_date] ,[early_check_out] ,[room_price_id] ,[total_room_price] ,[total_surcharge] ,[total_extrabed_amount] ,[grand_total_extrabed] "
                                        + " ,[service_charge] ,[total_service_charge_amount] ,[tax] ,[total_tax_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_room_price_after_discount] "
                                        + " ,[total_amount] ,[total_amount_after_discount] ,[grand_total] ,[customer_id] ,[customer_name] ,[mitanor_customer_id] ,[company_id] ,[source_id] "
                                        + " ,[marketing_id] ,[note] ,[booking_type] ,[currency_code] ,[customer_currency] ,[exchange_rate] ,[payment_method_id] "
                                        + " ,[deposit_amount] ,[prepay_amount] ,[service_amount] ,[payment_status] ,[breakfast_qty] ,[customer_breakfast] ,[owner_breakfast] "
                                        + " ,[flight_eta] ,[flight_eta_date] ,[flight_etd] ,[flight_etd_date] ,[price_rate] ,[surcharge] ,[group_booking_code] ,[list_customer_id] "
                                        + " ,[include_tax] ,[reservation_id] ) "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result;");		
			int count = 1;
       
        // Binding order and conversions match insertServiceBills exactly. A column change must be
        // applied to both methods, and to the column lists, in the same position.
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getBookingId()));
        cs.setString(count++, bookingbills.getBookingCode());
        cs.setInt(count++, bookingbills.getRoomTypeId());
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getRoomId()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getGroupBookingId()));
        cs.setString(count++, bookingbills.getCreatedDate());
        cs.setString(count++, bookingbills.getArrivalDate());
        cs.setString(count++, bookingbills.getDepartureDate());
        cs.setInt(count++, bookingbills.getNight());
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCancelDate()));
        cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getAdult()));
        cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getChild()));
        cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getBookingStatus()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCheckInDate()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCheckOutDate()));
        cs.setBoolean(count++, UtilityConvert.ConvertBoolean(bookingbills.getEarlyCheckOut()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getRoomPriceId()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalRoomPrice()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalSurcharge()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalExtrabedAmount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getGrandTotalExtrabed()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getServiceCharge()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalServiceChargeAmount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTax()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalTaxAmount()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getDiscountType()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getDiscount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getDiscountAmount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalRoomPriceAfterDiscount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalAmount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getTotalAmountAfterDiscount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getGrandTotal()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getCustomerId()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCustomerName()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getMitanorCustomerId()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getCompanyId()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getSourceId()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getMarketingId()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getNote()));
        cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getBookingType()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCurrencyCode()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getCustomerCurrency()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getExchangeRate()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getPaymentMethodId()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getDepositAmount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getPrepayAmount()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getServiceAmount()));
        cs.setInt(count++, bookingbills.getPaymentStatus());
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getBreakfastQty()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getCustomerBreakfast()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getOwnerBreakfast()));
        cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getFlightEta()));
        // An empty converted flight date is stored as NULL, not as an empty string, in the same
        // way as in insertServiceBills.
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getFlightEtaDate()).equals("") ? null : bookingbills.getFlightEtaDate());
        cs.setInt(count++, UtilityConvert.ConvertInteger(bookingbills.getFlightEtd()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getFlightEtdDate()).equals("") ? null : bookingbills.getFlightEtdDate());
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getPriceRate()));
        cs.setDouble(count++, UtilityConvert.ConvertDouble(bookingbills.getSurcharge()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getGroupBookingCode()));
        cs.setString(count++, UtilityConvert.ConvertString(bookingbills.getListCustomerId()));
        cs.setBoolean(count++, UtilityConvert.ConvertBoolean(bookingbills.getIncludeTax()));
        cs.setLong(count++, UtilityConvert.ConvertLong(bookingbills.getReservationId()));
                	// The first result is the SCOPE_IDENTITY row because NOCOUNT suppresses the
                	// insert count.
                	rs = cs.executeQuery();
			if (rs.next()) {
				// The id is only kept locally and returned. The caller's bookingbills object is
				// not updated with it.
				uid = rs.getInt(1);

				// Detail rows are written only for a positive id and a non-empty list. A null or
				// empty list leaves a header without details.
				if(uid > 0 && list != null && list.size() > 0){

					for (int i = 0; i < list.size(); i++) {
						BookingBillDetails item = list.get(i);
						// The statement is prepared anew for each detail item, and cs is
						// reassigned each time. The trailing SELECT is commented out with "--"
						// inside the SQL, so this batch returns no result set.
						cs = connection.prepareStatement("SET NOCOUNT ON; "
							+ " insert into " + CommonService.getTableName(company_id, "booking_bill_details")
							+ "( [booking_bill_id] ,[booking_id] ,[room_id] ,[booking_date] ,[early_check_out] ,[room_price] ,[discount_type] ,[discount] "
                                                        + " ,[discount_amount] ,[total_amount_after_discount] ,[adult] ,[child] ,[number_extrabed] ,[extrabed_price] ,[surcharge] ,[house_keeping] "
                                                        + " ,[breakfast_type] ,[customer_breakfast] ,[breakfast_qty] ,[owner_breakfast] ,[booking_status] ,[description] ,[service_charge] "
                                                        + " ,[tax] ,[tax_amount] ,[service_charge_amount] ,[total_amount] ,[grand_total] ,[exchange_rate] ) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                                        + " --SELECT SCOPE_IDENTITY() as result;");	
                                                // Placeholders are numbered explicitly here instead
                                                // of with a running count. Their order must match
                                                // the column list: 1 is booking_bill_id, taken from
                                                // the new header id.
                                                cs.setLong(1, uid);
                                                // booking_id comes from the header, not from the
                                                // detail item, so every detail row shares the bill's
                                                // booking.
                                                cs.setLong(2, bookingbills.getBookingId());
                                                cs.setLong(3, item.getRoomId());
                                                cs.setString(4, item.getBookingDate());
                                                // Values pass through UtilityConvert before binding,
                                                // as in the header insert.
                                                cs.setBoolean(5, UtilityConvert.ConvertBoolean(item.getEarlyCheckOut()));
                                                cs.setDouble(6, UtilityConvert.ConvertDouble(item.getRoomPrice()));
                                                cs.setString(7, UtilityConvert.ConvertString(item.getDiscountType()));
                                                cs.setDouble(8, UtilityConvert.ConvertDouble(item.getDiscount()));
                                                cs.setDouble(9, UtilityConvert.ConvertDouble(item.getDiscountAmount()));
                                                cs.setDouble(10, UtilityConvert.ConvertDouble(item.getTotalAmountAfterDiscount()));
                                                cs.setInt(11, UtilityConvert.ConvertInteger(item.getAdult()));
                                                cs.setInt(12, UtilityConvert.ConvertInteger(item.getChild()));
                                                cs.setInt(13, UtilityConvert.ConvertInteger(item.getNumberExtrabed()));
                                                cs.setDouble(14, UtilityConvert.ConvertDouble(item.getExtrabedPrice()));
                                                cs.setDouble(15, UtilityConvert.ConvertDouble(item.getSurcharge()));
                                                cs.setDouble(16, UtilityConvert.ConvertDouble(item.getHouseKeeping()));
                                                cs.setInt(17, UtilityConvert.ConvertInteger(item.getBreakfastType()));
                                                cs.setDouble(18, UtilityConvert.ConvertDouble(item.getCustomerBreakfast()));
                                                cs.setDouble(19, UtilityConvert.ConvertDouble(item.getBreakfastQty()));
                                                cs.setDouble(20, UtilityConvert.ConvertDouble(item.getOwnerBreakfast()));
                                                cs.setInt(21, UtilityConvert.ConvertInteger(item.getBookingStatus()));
                                                cs.setString(22, UtilityConvert.ConvertString(item.getDescription()));
                                                cs.setDouble(23, UtilityConvert.ConvertDouble(item.getServiceCharge()));
                                                cs.setDouble(24, UtilityConvert.ConvertDouble(item.getTax()));
                                                cs.setDouble(25, UtilityConvert.ConvertDouble(item.getTaxAmount()));
                                                cs.setDouble(26, UtilityConvert.ConvertDouble(item.getServiceChargeAmount()));
                                                cs.setDouble(27, UtilityConvert.ConvertDouble(item.getTotalAmount()));
                                                cs.setDouble(28, UtilityConvert.ConvertDouble(item.getGrandTotal()));
                                                cs.setDouble(29, UtilityConvert.ConvertDouble(item.getExchangeRate()));
                                                // execute() is used rather than executeQuery()
                                                // because the batch yields no result set once the
                                                // SCOPE_IDENTITY select is commented out.
                                                cs.execute();
                                        }
                                }
                        }
		} catch (SQLException ex) {
			// After a failure partway through the details, uid still holds the header id and is
			// returned, with the details written so far left in place.
			logger.error("BookingBillsModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// The header id is returned even when detail rows failed after it was obtained.
		return uid;
	}

	/**
	 * Removes a bill and its detail rows, then resets the linked booking's status and dates. The
	 * reset depends on the booking's current status. It returns 1 when the batch runs, and
	 * otherwise the booking lookup's own result or -1.
	 */
	@Override
	public int deleteByID(String company_id,String language_id,String booking_bill_id,String booking_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
                    // Reads the booking first, because its current status decides which reset
                    // statement runs below.
                    BookingsModel bookings_model = BookingsModelFactory.getDaoSQL();
                    Bookings bookings = new Bookings();
                    // uid holds the booking lookup's return value. If that is not positive, no
                    // delete runs and this value is returned unchanged.
                    uid = bookings_model.selectByID(company_id, language_id, booking_id, bookings);
                    if(uid > 0){
                        // Status 3 takes the branch that also clears check_in_date and sets the
                        // status to 0. Every other status keeps check_in_date and sets the status
                        // to 1.
                        if(bookings.getBookingStatus() == 3){
                            connection = SQLConnFactory.getConnection(company_id);
                            // One batch deletes the details before the bill, so no detail row is
                            // left pointing at a removed bill. It then resets the booking. The
                            // final SELECT 1 gives executeQuery a result set, since NOCOUNT hides
                            // the delete and update counts.
                            cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ "delete " + CommonService.getTableName(company_id, "booking_bill_details")
				+ " where [booking_bill_id] = ? ;"
				+ "delete " + CommonService.getTableName(company_id, "booking_bills")
				+ " where [booking_bill_id] = ? ;"
                                + "update " + CommonService.getTableName(company_id, "bookings") + " set booking_status = 0,cancel_date = null,check_in_date = null,check_out_date = null" 
                                + " where [booking_id] = ? ;"
				+ " SELECT 1 as result; ");
			// booking_bill_id fills both delete placeholders. The string parameters rely on SQL
			// Server converting them to the key columns' types.
			cs.setString(1, booking_bill_id);
			cs.setString(2, booking_bill_id);
                        cs.setString(3, booking_id);
			// Reaching the SELECT means every earlier statement in the batch ran, so reading 1
			// signals success.
			rs = cs.executeQuery();
			if (rs.next()) {
				// A bill id that matches no row still reads 1, because deletes of zero rows do not
				// fail.
				uid = rs.getInt(1);
			}
                        }
                        else{
                            // Every other booking status takes this branch.
                            connection = SQLConnFactory.getConnection(company_id);
                            // Identical to the status-3 batch except for the update: the status
                            // becomes 1 and check_in_date is kept, while cancel_date and
                            // check_out_date are still cleared.
                            cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ "delete " + CommonService.getTableName(company_id, "booking_bill_details")
				+ " where [booking_bill_id] = ? ;"
				+ "delete " + CommonService.getTableName(company_id, "booking_bills")
				+ " where [booking_bill_id] = ? ;"
                                + "update " + CommonService.getTableName(company_id, "bookings") + " set booking_status = 1,cancel_date = null,check_out_date = null" 
                                + " where [booking_id] = ? ;"
				+ " SELECT 1 as result; ");
			cs.setString(1, booking_bill_id);
			cs.setString(2, booking_bill_id);
                        cs.setString(3, booking_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
                        }
                    }
		} catch (SQLException ex) {
			// On an SQLException, uid keeps whatever value it had reached, which may be the
			// positive lookup result rather than -1.
			logger.error("BookingBillsModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// The value is 1 after a completed batch, the lookup's result if the booking was not
		// found, or that lookup value or -1 when an exception was logged.
		return uid;
	}

	/**
	 * Loads one bill into the caller's bookingbills and appends its detail rows to list, reading
	 * two result sets from one batch. It returns 1 once the first result set is reached, or -1 on
	 * any exception.
	 */
	@Override
	public int selectByID(String company_id,String language_id,String booking_bill_id,BookingBills bookingbills,List<BookingBillDetails> list) {
		Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            try {

                connection = SQLConnFactory.getConnection(company_id);
                // Two SELECTs in one batch, separated only by whitespace, which T-SQL accepts.
                // With NOCOUNT on, the bill row comes back as the first result and the detail rows
                // as the second.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "select * from " + CommonService.getTableName(company_id, "booking_bills")
                        + " where [booking_bill_id] = ? " 
                        + "select * from " + CommonService.getTableName(company_id, "booking_bill_details")
                        + " where [booking_bill_id] = ? ");
                // The same bill id fills both queries' placeholders.
                cs.setString(1, booking_bill_id);
                cs.setString(2, booking_bill_id);
                // execute() returns true when the first result is a ResultSet, which holds as long
                // as NOCOUNT keeps counts out of the result stream.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    // Only the first row is read. If no bill matches, bookingbills is left
                    // untouched but the method still goes on to read details and returns 1.
                    if (rs.next()) {
                        bookingbills.setBookingBillId(rs.getLong("booking_bill_id"));
                        bookingbills.setBookingId(rs.getLong("booking_id"));
                        bookingbills.setBookingCode(rs.getString("booking_code"));
                        bookingbills.setRoomTypeId(rs.getInt("room_type_id"));
                        bookingbills.setPriceRate(rs.getDouble("price_rate"));
                        bookingbills.setSurcharge(rs.getDouble("surcharge"));
                        bookingbills.setRoomId(rs.getLong("room_id"));
                        bookingbills.setGroupBookingId(rs.getLong("group_booking_id"));
                        bookingbills.setGroupBookingCode(rs.getString("group_booking_code"));
                        bookingbills.setCreatedDate(rs.getString("created_date"));
                        bookingbills.setArrivalDate(rs.getString("arrival_date"));
                        bookingbills.setDepartureDate(rs.getString("departure_date"));
                        bookingbills.setNight(rs.getInt("night"));
                        bookingbills.setCancelDate(rs.getString("cancel_date"));
                        bookingbills.setAdult(rs.getInt("adult"));
                        bookingbills.setChild(rs.getInt("child"));
                        bookingbills.setBookingStatus(rs.getInt("booking_status"));
                        bookingbills.setCheckInDate(rs.getString("check_in_date"));
                        bookingbills.setCheckOutDate(rs.getString("check_out_date"));
                        bookingbills.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                        bookingbills.setRoomPriceId(rs.getLong("room_price_id"));
                        bookingbills.setTotalRoomPrice(rs.getDouble("total_room_price"));
                        bookingbills.setTotalSurcharge(rs.getDouble("total_surcharge"));
                        bookingbills.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                        bookingbills.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                        bookingbills.setServiceCharge(rs.getDouble("service_charge"));
                        bookingbills.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                        bookingbills.setTax(rs.getDouble("tax"));
                        bookingbills.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                        bookingbills.setDiscountType(rs.getString("discount_type"));
                        bookingbills.setDiscount(rs.getDouble("discount"));
                        bookingbills.setDiscountAmount(rs.getDouble("discount_amount"));
                        bookingbills.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                        bookingbills.setTotalAmount(rs.getDouble("total_amount"));
                        bookingbills.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                        bookingbills.setGrandTotal(rs.getDouble("grand_total"));
                        bookingbills.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                        bookingbills.setCustomerId(rs.getLong("customer_id"));
                        bookingbills.setCustomerName(rs.getString("customer_name"));
                        bookingbills.setListCustomerId(rs.getString("list_customer_id"));
                        bookingbills.setCompanyId(rs.getLong("company_id"));
                        bookingbills.setSourceId(rs.getLong("source_id"));
                        bookingbills.setMarketingId(rs.getLong("marketing_id"));
                        bookingbills.setNote(rs.getString("note"));
                        bookingbills.setBookingType(rs.getInt("booking_type"));
                        bookingbills.setCurrencyCode(rs.getString("currency_code"));
                        bookingbills.setCustomerCurrency(rs.getString("customer_currency"));
                        bookingbills.setExchangeRate(rs.getDouble("exchange_rate"));
                        bookingbills.setPaymentMethodId(rs.getString("payment_method_id"));
                        bookingbills.setDepositAmount(rs.getDouble("deposit_amount"));
                        bookingbills.setPrepayAmount(rs.getDouble("prepay_amount"));
                        bookingbills.setServiceAmount(rs.getDouble("service_amount"));
                        bookingbills.setPaymentStatus(rs.getInt("payment_status"));
                        bookingbills.setIncludeTax(rs.getBoolean("include_tax"));
                        bookingbills.setReservationId(rs.getLong("reservation_id"));
                        bookingbills.setBreakfastQty(rs.getDouble("breakfast_qty"));
                        bookingbills.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                        bookingbills.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                        bookingbills.setFlightEta(rs.getInt("flight_eta"));
                        bookingbills.setFlightEtaDate(rs.getString("flight_eta_date"));
                        bookingbills.setFlightEtd(rs.getInt("flight_etd"));
                        bookingbills.setFlightEtdDate(rs.getString("flight_etd_date"));
                    }
                    // getMoreResults() moves to the detail query's result and implicitly closes
                    // the bill ResultSet, so rs is reassigned right away.
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        // Zero or more detail rows. Each becomes a new object appended to the
                        // caller's list.
                        while (rs.next()) {
                            BookingBillDetails item = new BookingBillDetails();
                                item.setBookingBillDetailId(rs.getLong("booking_bill_detail_id"));
                                item.setBookingBillId(rs.getLong("booking_bill_id"));
                                item.setBookingId(rs.getLong("booking_id"));
                                item.setRoomId(rs.getLong("room_id"));
                                item.setBookingDate(rs.getString("booking_date"));
                                item.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                                item.setRoomPrice(rs.getDouble("room_price"));
                                item.setDiscountType(rs.getString("discount_type"));
                                item.setDiscount(rs.getDouble("discount"));
                                item.setDiscountAmount(rs.getDouble("discount_amount"));
                                item.setAdult(rs.getInt("adult"));
                                item.setChild(rs.getInt("child"));
                                item.setNumberExtrabed(rs.getInt("number_extrabed"));
                                item.setExtrabedPrice(rs.getDouble("extrabed_price"));
                                item.setSurcharge(rs.getDouble("surcharge"));
                                item.setHouseKeeping(rs.getDouble("house_keeping"));
                                item.setBreakfastType(rs.getInt("breakfast_type"));
                                item.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                                item.setBreakfastQty(rs.getDouble("breakfast_qty"));
                                item.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                                item.setBookingStatus(rs.getInt("booking_status"));
                                item.setDescription(rs.getString("description"));
                                item.setServiceCharge(rs.getDouble("service_charge"));
                                item.setTax(rs.getDouble("tax"));
                                item.setTaxAmount(rs.getDouble("tax_amount"));
                                item.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                                item.setTotalAmount(rs.getDouble("total_amount"));
                                item.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                                item.setGrandTotal(rs.getDouble("grand_total"));
                                item.setExchangeRate(rs.getDouble("exchange_rate"));
                                // Appends without clearing the list, so any entries the caller
                                // already had stay in front of these details.
                                list.add(item);
                        }
                    }
                    // 1 means both queries ran. It does not mean a bill was found: a missing id
                    // also gives 1 with an empty list and an unfilled bookingbills.
                    uid = 1; // if uid ==1 , read is ok
                }
		} catch (Exception ex) {
			// This catch covers any Exception, including a missing column name in a getter, and
			// leaves uid at -1. Objects filled before the failure keep their partial data.
			logger.error("BookingBillsModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// The value is 1 after the batch ran, -1 if anything threw.
		return uid;
	}

	/**
	 * Builds a two-query batch for paging. The first query numbers matching rows by order_column
	 * with ROW_NUMBER and returns one page of them with a room_name column. The second returns
	 * total_pages and total_rows for the same filter. condition is appended into both queries, so
	 * each ? it contains must be bound twice, first for the page query and then for the count
	 * query.
	 */
	private String getSQLSearchData(String table_name, String alias, String order_column, String condition, String PageSize, String PageIndex,String company_id,String language_id) {
		// Lower is the row number just before the page. For example, PageIndex 3 and PageSize 20
		// give (3-1)*20 = 40. A non-numeric value makes parseInt throw NumberFormatException,
		// which the callers' catch turns into -1.
		int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
		// Upper is the row number just after the page. For PageIndex 3 and PageSize 20 it is
		// 3*20+1 = 61, so stt runs from 41 to 60. PageIndex 0 gives Lower -20 and Upper 1, which
		// selects no rows.
		int Upper = Integer.parseInt(PageIndex) * Integer.parseInt(PageSize) + 1;
		StringBuilder sql = new StringBuilder();
		// NOCOUNT keeps row counts out of the result stream, so the page rows are the first result
		// and the totals the second, which is what the callers' execute/getMoreResults sequence
		// expects.
		sql.append("SET NOCOUNT ON ; ");
		// Makes SQL Server read date strings within this batch as year-month-day.
		sql.append("set dateformat ymd ; ");
		sql.append("select t.* ");
		sql.append("from ");
		sql.append("( ");
		// stt numbers every filtered row by the order column. isnull gives an empty room_name when
		// no translation row matches.
		sql.append(" select ROW_NUMBER() OVER (ORDER BY ").append(alias).append(".").append(order_column).append(") as stt, ").append(alias).append(".*,isnull(m.master_name,'') room_name ");
		// The room join below refers to r.room_id, so it matches rows only when alias is "r", as
		// both callers pass.
		sql.append(" from ").append(table_name).append(" as ").append(alias).append(" ");
                // language_id is embedded as a literal, so quotes are escaped
                sql.append(" left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = '" + String.valueOf(language_id).replace("'", "''") + "' ");
		// An empty condition means no WHERE clause, so every row of the table is numbered and
		// counted.
		if (!condition.equals("")) {
			sql.append("where ").append(condition);
		}
		sql.append(") as t ");
		// Strict bounds on both sides keep exactly PageSize rows: with Lower 40 and Upper 61, rows
		// 41 through 60 are returned.
		sql.append("where  t.stt > ").append(Lower).append(" and t.stt < ").append(Upper).append("; ");
		// total_pages is the ceiling of rows divided by page size, using decimals so the division
		// is not truncated. For example, 45 rows with size 20 give 2.25, so 3 pages. PageSize is
		// written into the SQL as text, but it has already passed parseInt above. COUNT over the
		// order column counts only rows where that column is not NULL.
		sql.append("SELECT ").append("CEILING(CAST(count(").append(alias).append(".").append(order_column).append(") AS DECIMAL(18,2))/CAST(").append(PageSize).append(" AS DECIMAL(18,2))) as  total_pages ").append(",COUNT(").append(alias).append(".").append(order_column).append(") as total_rows ");
		sql.append("FROM ").append(table_name).append(" as ").append(alias).append(" ");
		// The same condition text is repeated here, which is why callers bind their parameter list
		// a second time.
		if (!condition.equals("")) {
			sql.append("where ").append(condition);
		}
		sql.append(";");
		return sql.toString();
	}
        /**
         * Returns one page of bills, optionally filtered by booking code, into listBookingBills,
         * and fills page with the totals. It returns 1 once the first result set is read, or -1 on
         * any exception, including a non-numeric page size or index.
         */
        @Override
	public int selectAll(String company_id,String language_id,BookingBills obj, String page_size, String page_index,List<BookingBills> listBookingBills,PagingInfo page) {
            Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String search_table = CommonService.getTableName(company_id, "booking_bills");
			StringBuilder sql_condition = new StringBuilder();
			// Collects filter values in the same order as their ? marks in sql_condition, so the
			// binding loops below can fill them by position.
			ArrayList sql_parameter = new ArrayList();
			// Must be "r": getSQLSearchData joins the language table on r.room_id, and the filter
			// text below also refers to r.
			String alias = "r";
			String order_column = "arrival_date";
			if (obj != null && obj.getBookingCode() != null && !obj.getBookingCode().equals("")) {
				// The value goes into LIKE unchanged, so wildcards such as % must come from the
				// caller. Without them this acts as an exact match. The " and " prefix only
				// applies once a filter already exists.
				sql_condition.append(sql_parameter.size() > 0 ? " and r.booking_code like ? " : " r.booking_code like ? ");
				sql_parameter.add(obj.getBookingCode());
			}
			
			// condition stays empty when no filter was added, which makes getSQLSearchData omit
			// both WHERE clauses and bind nothing.
			String condition = "";
			if (sql_parameter.size() > 0) {
				condition = sql_condition.toString();
			}
			String sql = getSQLSearchData(search_table, alias, order_column, condition, page_size, page_index,company_id,language_id);
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// The filter list is bound twice because the condition appears in both the page query
			// and the count query. For example, booking code "AB%" fills ?1 for the page query and
			// ?2 for the count query.
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
				// This second pass continues from the current count, filling the placeholders in
				// the count query.
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
			}

			// true means the first result is the page rows. NOCOUNT in the batch keeps an update
			// count from coming first.
			boolean results = cs.execute();
			if (results) {
				rs = cs.getResultSet();
				// Each page row becomes a new object appended to the caller's list. Existing list
				// entries are kept.
				while (rs.next()) {
                                    BookingBills bookingbills = new BookingBills();
                                    bookingbills.setBookingBillId(rs.getLong("booking_bill_id"));
                                    bookingbills.setBookingId(rs.getLong("booking_id"));
                                    bookingbills.setBookingCode(rs.getString("booking_code"));
                                    bookingbills.setRoomTypeId(rs.getInt("room_type_id"));
                                    bookingbills.setPriceRate(rs.getDouble("price_rate"));
                                    bookingbills.setSurcharge(rs.getDouble("surcharge"));
                                    bookingbills.setRoomId(rs.getLong("room_id"));
                                    bookingbills.setGroupBookingId(rs.getLong("group_booking_id"));
                                    bookingbills.setGroupBookingCode(rs.getString("group_booking_code"));
                                    bookingbills.setCreatedDate(rs.getString("created_date"));
                                    bookingbills.setArrivalDate(rs.getString("arrival_date"));
                                    bookingbills.setDepartureDate(rs.getString("departure_date"));
                                    bookingbills.setNight(rs.getInt("night"));
                                    bookingbills.setCancelDate(rs.getString("cancel_date"));
                                    bookingbills.setAdult(rs.getInt("adult"));
                                    bookingbills.setChild(rs.getInt("child"));
                                    bookingbills.setBookingStatus(rs.getInt("booking_status"));
                                    bookingbills.setCheckInDate(rs.getString("check_in_date"));
                                    bookingbills.setCheckOutDate(rs.getString("check_out_date"));
                                    bookingbills.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                                    bookingbills.setRoomPriceId(rs.getLong("room_price_id"));
                                    bookingbills.setTotalRoomPrice(rs.getDouble("total_room_price"));
                                    bookingbills.setTotalSurcharge(rs.getDouble("total_surcharge"));
                                    bookingbills.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                                    bookingbills.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                                    bookingbills.setServiceCharge(rs.getDouble("service_charge"));
                                    bookingbills.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                                    bookingbills.setTax(rs.getDouble("tax"));
                                    bookingbills.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                                    bookingbills.setDiscountType(rs.getString("discount_type"));
                                    bookingbills.setDiscount(rs.getDouble("discount"));
                                    bookingbills.setDiscountAmount(rs.getDouble("discount_amount"));
                                    bookingbills.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                                    bookingbills.setTotalAmount(rs.getDouble("total_amount"));
                                    bookingbills.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                                    bookingbills.setGrandTotal(rs.getDouble("grand_total"));
                                    bookingbills.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                                    bookingbills.setCustomerId(rs.getLong("customer_id"));
                                    bookingbills.setCustomerName(rs.getString("customer_name"));
                                    bookingbills.setListCustomerId(rs.getString("list_customer_id"));
                                    bookingbills.setCompanyId(rs.getLong("company_id"));
                                    bookingbills.setSourceId(rs.getLong("source_id"));
                                    bookingbills.setMarketingId(rs.getLong("marketing_id"));
                                    bookingbills.setNote(rs.getString("note"));
                                    bookingbills.setBookingType(rs.getInt("booking_type"));
                                    bookingbills.setCurrencyCode(rs.getString("currency_code"));
                                    bookingbills.setCustomerCurrency(rs.getString("customer_currency"));
                                    bookingbills.setExchangeRate(rs.getDouble("exchange_rate"));
                                    bookingbills.setPaymentMethodId(rs.getString("payment_method_id"));
                                    bookingbills.setDepositAmount(rs.getDouble("deposit_amount"));
                                    bookingbills.setPrepayAmount(rs.getDouble("prepay_amount"));
                                    bookingbills.setServiceAmount(rs.getDouble("service_amount"));
                                    bookingbills.setPaymentStatus(rs.getInt("payment_status"));
                                    bookingbills.setIncludeTax(rs.getBoolean("include_tax"));
                                    bookingbills.setReservationId(rs.getLong("reservation_id"));
                                    bookingbills.setBreakfastQty(rs.getDouble("breakfast_qty"));
                                    bookingbills.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                                    bookingbills.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                                    bookingbills.setFlightEta(rs.getInt("flight_eta"));
                                    bookingbills.setFlightEtaDate(rs.getString("flight_eta_date"));
                                    bookingbills.setFlightEtd(rs.getInt("flight_etd"));
                                    bookingbills.setFlightEtdDate(rs.getString("flight_etd_date"));
                                    listBookingBills.add(bookingbills);
				}
				// getMoreResults() closes the page ResultSet and moves to the totals query's
				// result.
				results = cs.getMoreResults();

				if (results) {
					rs = cs.getResultSet();
					// The count query returns a single row, so this loop sets the page totals
					// once.
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 means both results were read. An empty page with zero totals also returns 1.
				uid = 1; // if uid ==1 , read is ok
			}
		} catch (Exception ex) {
			// Any exception leaves uid at -1. Rows already appended to the list stay there.
			logger.error("BookingBillsModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs the same paged query and mapping as selectAll, filtering only by booking code. It
	 * returns 1 once the first result set is read, or -1 on any exception.
	 */
	@Override
	public int selectSearchAll(String company_id,String language_id,BookingBills obj, SearchBookingCondition date_condition, String page_size, String page_index,List<BookingBills> listBookingBills,PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
                
		try {
			String search_table = CommonService.getTableName(company_id, "booking_bills");
			StringBuilder sql_condition = new StringBuilder();
			ArrayList sql_parameter = new ArrayList();
			
			String alias = "r";
			String order_column = "arrival_date";
			// The booking code goes into LIKE unchanged, so the caller supplies any wildcards. The
			// r prefix relies on alias being "r".
			if (obj != null && obj.getBookingCode() != null && !obj.getBookingCode().equals("")) {
				sql_condition.append(sql_parameter.size() > 0 ? " and r.booking_code like ? " : " r.booking_code like ? ");
				sql_parameter.add(obj.getBookingCode());
			}
			
			String condition = "";
			if (sql_parameter.size() > 0) {
				condition = sql_condition.toString();
			}
			// The alias must stay "r" because the room-name join inside getSQLSearchData
			// hard-codes r.room_id.
			String sql = getSQLSearchData(search_table, alias, order_column, condition, page_size, page_index,company_id,language_id);

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// Bound twice, in the same order, because the condition text appears in both the page
			// query and the count query.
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

			// true means the first result is the page rows, as NOCOUNT keeps counts out of the
			// stream.
			boolean results = cs.execute();
                        
			if (results) {
				rs = cs.getResultSet();
				// Each page row becomes a new object appended to listBookingBills without clearing
				// what the caller already had.
				while (rs.next()) {
					BookingBills objList = new BookingBills();
                                        objList.setBookingBillId(rs.getLong("booking_bill_id"));
                                        objList.setBookingId(rs.getLong("booking_id"));
                                        objList.setBookingCode(rs.getString("booking_code"));
                                        objList.setRoomTypeId(rs.getInt("room_type_id"));
                                        objList.setPriceRate(rs.getDouble("price_rate"));
                                        objList.setSurcharge(rs.getDouble("surcharge"));
                                        objList.setRoomId(rs.getLong("room_id"));
                                        objList.setGroupBookingId(rs.getLong("group_booking_id"));
                                        objList.setGroupBookingCode(rs.getString("group_booking_code"));
                                        objList.setCreatedDate(rs.getString("created_date"));
                                        objList.setArrivalDate(rs.getString("arrival_date"));
                                        objList.setDepartureDate(rs.getString("departure_date"));
                                        objList.setNight(rs.getInt("night"));
                                        objList.setCancelDate(rs.getString("cancel_date"));
                                        objList.setAdult(rs.getInt("adult"));
                                        objList.setChild(rs.getInt("child"));
                                        objList.setBookingStatus(rs.getInt("booking_status"));
                                        objList.setCheckInDate(rs.getString("check_in_date"));
                                        objList.setCheckOutDate(rs.getString("check_out_date"));
                                        objList.setEarlyCheckOut(rs.getBoolean("early_check_out"));
                                        objList.setRoomPriceId(rs.getLong("room_price_id"));
                                        objList.setTotalRoomPrice(rs.getDouble("total_room_price"));
                                        objList.setTotalSurcharge(rs.getDouble("total_surcharge"));
                                        objList.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                                        objList.setServiceCharge(rs.getDouble("service_charge"));
                                        objList.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                                        objList.setTax(rs.getDouble("tax"));
                                        objList.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                                        objList.setDiscountType(rs.getString("discount_type"));
                                        objList.setDiscount(rs.getDouble("discount"));
                                        objList.setDiscountAmount(rs.getDouble("discount_amount"));
                                        objList.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                                        objList.setTotalAmount(rs.getDouble("total_amount"));
                                        objList.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                                        objList.setGrandTotal(rs.getDouble("grand_total"));
                                        objList.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                                        objList.setCustomerId(rs.getLong("customer_id"));
                                        objList.setCustomerName(rs.getString("customer_name"));
                                        objList.setListCustomerId(rs.getString("list_customer_id"));
                                        objList.setCompanyId(rs.getLong("company_id"));
                                        objList.setSourceId(rs.getLong("source_id"));
                                        objList.setMarketingId(rs.getLong("marketing_id"));
                                        objList.setNote(rs.getString("note"));
                                        objList.setBookingType(rs.getInt("booking_type"));
                                        objList.setCurrencyCode(rs.getString("currency_code"));
                                        objList.setCustomerCurrency(rs.getString("customer_currency"));
                                        objList.setExchangeRate(rs.getDouble("exchange_rate"));
                                        objList.setPaymentMethodId(rs.getString("payment_method_id"));
                                        objList.setDepositAmount(rs.getDouble("deposit_amount"));
                                        objList.setPrepayAmount(rs.getDouble("prepay_amount"));
                                        objList.setServiceAmount(rs.getDouble("service_amount"));
                                        objList.setPaymentStatus(rs.getInt("payment_status"));
                                        objList.setIncludeTax(rs.getBoolean("include_tax"));
                                        objList.setReservationId(rs.getLong("reservation_id"));
                                        objList.setBreakfastQty(rs.getDouble("breakfast_qty"));
                                        objList.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                                        objList.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                                        objList.setFlightEta(rs.getInt("flight_eta"));
                                        objList.setFlightEtaDate(rs.getString("flight_eta_date"));
                                        objList.setFlightEtd(rs.getInt("flight_etd"));
                                        objList.setFlightEtdDate(rs.getString("flight_etd_date"));
					listBookingBills.add(objList);
				}
				// Moves to the totals result and closes the page ResultSet.
				results = cs.getMoreResults();
				if (results) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 is returned after both results were read, even when the page is empty.
				uid = 1; // if uid ==1 , read is ok
			}
		} catch (Exception ex) {
			// Any exception, such as a non-numeric page value or a missing column, is logged here
			// and the method returns -1.
			logger.error("BookingBillsModelSQL.selectSearchAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
