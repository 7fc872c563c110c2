/*
 * Reads and writes hotel reservation data in per-company SQL Server tables: reservation groups,
 * reservations, their per-day detail rows, services, deposits, prepayments and the customers
 * linked to a reservation. Most methods open their own connection from SQLConnFactory for the
 * given company_id, build T-SQL whose table and procedure names come from CommonService, bind
 * parameters in text order, and close result set, statement and connection in finally. Failures
 * are logged and turned into return codes, mostly -1 for failure and 1 or a generated id for
 * success, so callers must check the returned number rather than expect exceptions. Write paths
 * first let BookingCommon recompute a reservation's totals with a 1.155 multiplier, and detail
 * loaders multiply stored room price, extra-bed price and surcharge by the same literal when
 * reading. The class is a lazily created singleton whose only instance state is its logger.
 */
package com.mitanor.reservation_service;
import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.SQLCommon;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.pms_customer_service.PMSCustomersModel;
import com.mitanor.pms_customer_service.PMSCustomersModelFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.mitanor.common.PagingInfo;
import java.util.ArrayList;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.user_service.Users;
import com.mitanor.billing_service.BookingBillDetails;
import com.mitanor.billing_service.BookingBills;
import com.mitanor.billing_service.BookingBillsModel;
import com.mitanor.billing_service.BookingBillsModelFactory;

/**
 * Implements ReservationModel over plain JDBC. Every method keeps its connection, statement and
 * result set in local variables, so the one instance handed out by getInstance can serve
 * concurrent callers without sharing per-call state.
 */
public class ReservationModelSQL implements ReservationModel {

	/**
	 * Set once by getInstance and read without the lock on the fast path; null until the first
	 * call.
	 */
	private static ReservationModelSQL _instance = null;
	/**
	 * Serialises creation of _instance so that several threads making the first call still build
	 * only one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; each method logs failures here with its own name as
	 * the message prefix, then reports them only through its return value.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Double-checked creation: a non-null instance is returned at once, otherwise the lock is
	 * taken and the field is tested again before constructing.
	 */
	public static ReservationModelSQL getInstance() throws IOException {
		// Short-circuit
		if (_instance != null) return _instance;
        createLock_.lock();
        try {
            // Second test inside the lock, because another thread may have created the instance
            // between the unlocked test and lock().
            if (_instance == null) {
                _instance = new ReservationModelSQL();
            }
            return _instance;
        } finally {
            createLock_.unlock();
        }
	}
	
	/**
	 * Adds one reservation to either an existing group, named by a non-empty group code on
	 * reservation_group, or a new group with a freshly generated code. Totals are recomputed and
	 * the prepay derived first, then the group is resolved, the customer is stored, and
	 * ReservationCommon.insertReservation writes the rows. Returns that call's result, -4 when the
	 * code lookup fails or finds no group, -3 when code generation throws, -1 on any other
	 * exception, and -1 when reservation_group or reservation is null.
	 */
	@Override
	public long insert(String company_id, PMSCustomers customer, ReservationGroups reservation_group, 
			List<ReservationDeposit> deposit_list, Reservation reservation, List<ReservationDetails> details_list, 
			List<ReservationServices> services_list) {
		
		// One timestamp in yyyy-MM-dd HH:mm:ss form is taken for the whole call; it is passed to
		// getPrepayByReservation and becomes a new group's created_date, so both carry the same
		// moment.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String date_created = sdf.format(date);
		// Stays -1 when reservation_group or reservation is null, because the whole try body is
		// then skipped.
		long uid = -1;
		ReservationPrepay prepay = null;
		// The returned instance is discarded; the calls below fetch it again through getInstance.
		BookingCommon.getInstance();
		// Multiplier handed to updateReservationInfo. Each method of this class that recomputes
		// totals or reads detail prices declares the same literal locally, so changing it means
		// changing every copy.
		double apartment_percent = 1.155;
		try {
			if (reservation_group != null && reservation != null) {
				// Recomputes the reservation's totals from its details and services; it runs
				// before getPrepayByReservation, which reads the same reservation object.
				BookingCommon.getInstance().updateReservationInfo(reservation, details_list, services_list, apartment_percent);
				// prepay can be null; it is forwarded to insertReservation as it is.
				prepay = ReservationCommon.getInstance().getPrepayByReservation(date_created, reservation);
				// A non-empty group code means "join the group that already has this code"; both
				// null and "" take the branch that generates a new code.
				if (reservation_group.getGroupReservationCode() != null && !reservation_group.getGroupReservationCode().equals("")) {
					// Existing group: look it up by its code
					ReservationGroups local_reservation_group = new ReservationGroups();
					// selectReservationGroupsByCode returns 1 whenever its query runs, even when
					// no row matches, leaving the fresh object's id unset; that is why the next
					// line also tests the group id and not only uid.
					uid = selectReservationGroupsByCode(company_id, "", reservation_group.getGroupReservationCode(), local_reservation_group);
					// -4 covers both a failed lookup (uid -1) and an unknown code (id 0 or below).
					if (uid < 0 || local_reservation_group.getGroupReservationId() <= 0) return -4L;
					// The stored group id is copied onto the caller's group, and the booking code
					// is made equal to the reservation code, as in the new-group branch.
					reservation_group.setGroupReservationId(local_reservation_group.getGroupReservationId());
					reservation_group.setGroupBookingCode(reservation_group.getGroupReservationCode());
				} else {
					// New group: generate a fresh code
					try {
						// Asks SQLCommon for the next group code, naming the table, the code
						// column, the date column and the current Date; any exception here ends
						// the call with -3.
						String reservation_code = SQLCommon.getInstance().getCreatedId(company_id, "reservation_groups", "group_reservation_code", "created_date", date);
						// created_date, group_reservation_code and group_booking_code are all set
						// on the caller's group object, so the caller sees the generated code
						// after the call.
						reservation_group.setCreatedDate(date_created);
						reservation_group.setGroupReservationCode(reservation_code);
						reservation_group.setGroupBookingCode(reservation_code);
					} catch (Exception exe) {
						logger.error("ReservationModelSQL.insert : " + exe.getMessage(), exe);
						return -3L; 
					}
				}
				// Tested again because code generation may have returned null or an empty string;
				// in that case nothing is written and uid is still -1 from its initial value.
				if (reservation_group.getGroupReservationCode() != null && !reservation_group.getGroupReservationCode().equals("")) {
					PMSCustomersModel pms_customers_model = PMSCustomersModelFactory.getDaoSQL();
					// The id returned for the customer is written to the customer, the group's
					// customer_id and, through reservation_group, to the rows insertReservation
					// creates.
					long customer_id = pms_customers_model.addCustomerFromBookingReservation(company_id, customer);
					customer.setCustomerId(customer_id);
					reservation_group.setCustomerId(customer_id);
					reservation_group.setCustomerName(customer.getCustomerName());
					// uid becomes whatever insertReservation returns; group, reservation, detail,
					// service, deposit and prepay writes all happen inside that call.
					uid = ReservationCommon.getInstance().insertReservation(company_id, customer, reservation_group, 
							deposit_list, reservation, details_list, services_list, prepay);
				}
			}
		} catch (Exception ex) {
			// Catches any exception, including a NullPointerException from a null customer or a
			// null list, so the caller only ever sees -1.
			logger.error("ReservationModelSQL.insert : " + ex.getMessage(), ex);
			uid = -1L;
		}
		return uid;
	}


	/**
	 * @param company_id
	 * @param reservation_groups
	 * @return long : primary key
	 */
	@Override
	public long insert(String company_id, PMSCustomers customers, ReservationGroups reservation_groups, List<ReservationDeposit> deposit_list, List<Reservation> reservation_list,
            List<ReservationDetails> details_list, List<ReservationServices> reservation_services_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// current_date is the created_date of the group and of every reservation written in this
		// call, and the date given to getPrepayByReservation.
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String current_date = dateFormat2.format(date);
		// Ends as the new group's id; each reservation's generated id is kept separately in
		// reservation_id.
		long uid = -1;
		long reservation_id = 0;
		ReservationPrepay prepay = null;
		BookingCommon.getInstance();
		double apartment_percent = 1.155;

		try {

			String reservation_code = "";
			// A generated code is required before anything else: it is set as both the group
			// reservation code and the group booking code on the caller's object.
			try {
				reservation_code = SQLCommon.getInstance().getCreatedId(company_id, "reservation_groups",
						"group_reservation_code", "created_date", date);
				reservation_groups.setCreatedDate(current_date);
				reservation_groups.setGroupBookingCode(reservation_code);
				reservation_groups.setGroupReservationCode(reservation_code);
			} catch (Exception exe) {
				logger.error("ReservationModelSQL.insert : " + exe.getMessage(), exe);
				// Returns before any connection is opened, so there is nothing to close on this
				// path.
				return -1;
			}

			// Null or empty code: return uid, still -1, without touching the database.
			if (reservation_code == null || reservation_code.equals("")) {
				return uid;
			}

			// insert customer
			PMSCustomersModel customers_model = PMSCustomersModelFactory.getDaoSQL();
			// The customer is added through the customer model before this method opens its own
			// connection. Its returned id is copied onto the customer, the group and each reservation.
			long customer_id = customers_model.addCustomerFromBookingReservation(company_id, customers);
			// The new customer id is placed on the customers argument too, because the service
			// rows below read customer id and name from it.
			customers.setCustomerId(customer_id);
			reservation_groups.setCustomerId(customer_id);
			reservation_groups.setCustomerName(customers.getCustomerName());
			
			// One connection carries every insert in this call; cs is closed and replaced before
			// each new statement, while rs keeps only the latest result set.
			connection = SQLConnFactory.getConnection(company_id);
			// group
			cs = connection
					.prepareStatement("SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "reservation_groups") + "( [group_reservation_code] "
							+ ",[group_booking_id] " + ",[group_booking_code] " + ",[customer_id] " + ",[customer_name] " + ",[mitanor_customer_id] " + ",[created_date] "
							+ ",[deposit] " + ",[status] " + ",[payment_status] " + ",[company_id] " + ",[source_id] " + ",[marketing_id] "
							+ " )  values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result; ");
			// The batch opens with SET NOCOUNT ON so the insert's row count is not reported as a
			// result; executeQuery then sees the SCOPE_IDENTITY() select first. The thirteen
			// setters below follow the column list order exactly.
			int count = 1;
			cs.setString(count++, reservation_groups.getGroupReservationCode());
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getGroupBookingId()));
			cs.setString(count++, reservation_groups.getGroupBookingCode());
			// customer_id here is the id set above from addCustomerFromBookingReservation, not one
			// supplied by the caller's group.
			cs.setLong(count++, reservation_groups.getCustomerId());
			cs.setString(count++, UtilityConvert.ConvertString(reservation_groups.getCustomerName()));
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getMitanorCustomerId()));
			cs.setString(count++, current_date);
			// deposit, status and payment_status always start at 0 for a new group, whatever the
			// caller's object holds; deposits are written as separate rows below.
			cs.setDouble(count++, 0);
			cs.setInt(count++, 0);
			cs.setInt(count++, 0);
			// company_id, source_id and marketing_id come from the caller's group object through
			// UtilityConvert.
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getCompanyId()));
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getSourceId()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(reservation_groups.getMarketingId()));
			// executeQuery returns the single SCOPE_IDENTITY() row carrying the new
			// group_reservation_id.
			rs = cs.executeQuery();

			if (rs.next()) {
				// SCOPE_IDENTITY() is read as a long; an SQL NULL reads as 0, which fails the next
				// test and skips every later insert, leaving uid 0.
				uid = rs.getLong(1);

				if (uid > 0) {
					// The new group id is stored on the object as both the group booking id and
					// the group reservation id; deposits, reservations and the rollback path all
					// read it from there.
					reservation_groups.setGroupBookingId(uid);
					reservation_groups.setGroupReservationId(uid);

					// payment
					if(deposit_list != null && deposit_list.size() > 0) {
						// Deposits belong to the group: each row gets the new group id and
						// reservation_id 0, and they are written before any reservation exists.
						for(int i = 0; i < deposit_list.size(); i++) {
							ReservationDeposit deposit = deposit_list.get(i);
						// insert deposit
							SQLConnFactory.safeClose(cs);
							// Closing the previous statement also closes its result set under JDBC
							// rules, so the group's result set is finished before the deposit
							// statement is prepared.
							cs = connection.prepareStatement(
									"SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "reservation_deposit") + "(  [group_reservation_id] "
											+ ",[reservation_id] " + ",[deposit_date] " + ",[currency_code] " + ",[deposit_amount] " + ",[deposit_total]"
											+ ",[exchange_rate] " + ",[customer_currency] " + ",[customer_deposit_amount] " + ",[customer_deposit_total] " + ",[payment_type_id] "
											+ ",[bank_id] " + ",[bank_name] "
											+ " )  values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
											+ " SELECT SCOPE_IDENTITY() as result; ");
							count = 1;
							cs.setLong(count++, reservation_groups.getGroupReservationId());
							cs.setLong(count++, 0);
							// The deposit date is bound as given; the other string fields go
							// through ConvertString and the amounts through ConvertDouble.
							cs.setString(count++, deposit.getDepositDate());
							cs.setString(count++, UtilityConvert.ConvertString(deposit.getCurrencyCode()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(deposit.getDepositAmount()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(deposit.getDepositTotal()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(deposit.getExchangeRate()));
							cs.setString(count++, UtilityConvert.ConvertString(deposit.getCustomerCurrencyCode()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(deposit.getCustomerDepositAmount()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(deposit.getCustomerDepositTotal()));
							cs.setString(count++, UtilityConvert.ConvertString(deposit.getPaymentTypeId()));
							cs.setString(count++, UtilityConvert.ConvertString(deposit.getBankId()));
							cs.setString(count++, UtilityConvert.ConvertString(deposit.getBankName()));
							// execute() is enough here because the identity of the deposit row is
							// not read back.
							cs.execute();
						}
					}
					
					// insert reservation
					for(int i = 0; i < reservation_list.size(); i++) {
						// Null entries in reservation_list are skipped; each non-null reservation
						// is written completely, row, details, services and prepay, before the
						// next one starts. A null reservation_list throws NullPointerException,
						// which the SQLException handler does not catch.
						Reservation reservation = reservation_list.get(i);
						if(reservation != null) {
							// get prepay
							prepay = ReservationCommon.getInstance().getPrepayByReservation(current_date, reservation);
							
							// create details list
							BookingCommon.getInstance().getReservationDetailList(reservation, details_list);
							
							// services
							List<ReservationServices> _services_list = BookingCommon.getInstance().getReservationServicesList(reservation_services_list);
							
							// calculator
							BookingCommon.getInstance().updateReservationInfo(reservation, details_list, _services_list, apartment_percent);
							
							// set ref
							reservation.setGroupReservationCode(reservation_groups.getGroupBookingCode());
							// References copied from the group before the insert: group code from
							// the group booking code, source id from the group, customer id and
							// name from the stored customer, and booking_status forced to 0.
							reservation.setCreatedDate(current_date);
							reservation.setSourceId(reservation_groups.getSourceId());
							reservation.setCustomerId(customer_id);
							reservation.setCustomerName(customers.getCustomerName());
							reservation.setGroupReservationId(reservation_groups.getGroupReservationId());
							reservation.setBookingStatus(0);
							

							if (uid > 0) {
								SQLConnFactory.safeClose(cs);
								cs = connection
										.prepareStatement(
												"SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "reservation") + "( [booking_id] " + ",[booking_code] "
														+ ",[room_type_id] " + ",[room_id] " + ",[group_reservation_id] " + ",[group_reservation_code] " + ",[group_booking_id] "
														+ ",[created_date] " + ",[arrival_date] " + ",[departure_date] " + ",[night] " + ",[adult] " + ",[child] "
														+ ",[booking_status] " + ",[check_in_date] " + ",[check_out_date] " + ",[room_price_id] " + ",[total_room_price] "
														+ ",[total_surcharge] " + ",[total_extrabed_amount] " + ",[grand_total_extrabed] " + ",[service_charge] " + ",[total_service_charge_amount]"
														+ ",[tax] " + ",[total_tax_amount] " + ",[discount_type] " + ",[discount] " + ",[discount_amount] "
														+ ",[total_room_price_after_discount] " + ",[total_amount] " + ",[total_amount_after_discount] " + ",[grand_total] "
														+ ",[mitanor_customer_id] " + ",[customer_id] " + ",[customer_name] " + ",[list_customer_id] " + ",[company_id] "
														+ ",[source_id] " + ",[marketing_id] " + ",[note] " + ",[booking_type] " + ",[currency_code] "
														+ ",[customer_currency] " + ",[exchange_rate] " + ",[payment_method_id] " + ",[deposit_amount] " + ",[prepay_amount] "
														+ ",[service_amount] " + ",[payment_status] " + ",[include_tax] " + ",[breakfast_qty] " + ",[customer_breakfast] "
														+ ",[owner_breakfast] " + ",[flight_eta] " + ",[flight_eta_date] " + ",[flight_etd] " + ",[flight_etd_date] "
														+ " )  values "
														+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
														+ " SELECT SCOPE_IDENTITY() as result; ");
								// The reservation insert lists 57 columns and the 57 setters below
								// must stay in the same order; adding a column means adding a
								// placeholder and a setter at the same position.
								count = 1;
								// booking_id and booking_code are taken from the reservation as
								// supplied; this method does not generate them.
								cs.setLong(count++, (reservation.getBookingId()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getBookingCode()));
								cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getRoomTypeId()));
								cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getRoomId()));
								cs.setLong(count++, (reservation.getGroupReservationId()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getGroupReservationCode()));
								cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getGroupBookingId()));
								// created_date is this call's timestamp, the same value already
								// set on the object above.
								cs.setString(count++, current_date);
								cs.setString(count++, reservation.getArrivalDate());
								cs.setString(count++, reservation.getDepartureDate());
								cs.setInt(count++, reservation.getNight());
								cs.setInt(count++, reservation.getAdult());
								cs.setInt(count++, reservation.getChild());
								// Binds the 0 set above, so every newly inserted reservation
								// starts in status 0.
								cs.setInt(count++, reservation.getBookingStatus());
								cs.setString(count++, reservation.getCheckInDate());
								cs.setString(count++, reservation.getCheckOutDate());
								cs.setLong(count++, reservation.getRoomPriceId());
								cs.setDouble(count++, reservation.getTotalRoomPrice());
								cs.setDouble(count++, reservation.getTotalSurcharge());
								cs.setDouble(count++, reservation.getTotalExtrabedAmount());
								cs.setDouble(count++, reservation.getGrandTotalExtrabed());
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getServiceCharge()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalServiceChargeAmount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTax()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalTaxAmount()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getDiscountType()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscountAmount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalRoomPriceAfterDiscount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmountAfterDiscount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getGrandTotal()));
								cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getMitanorCustomerId()));
								cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getCustomerId()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getCustomerName()));
								// list_customer_id starts as the main customer id in text form,
								// for example 42 becomes "42"; addCustomerReservation later
								// appends further ids separated by commas.
								cs.setString(count++, String.valueOf(reservation.getCustomerId()));
								cs.setLong(count++, (reservation.getCompanyId()));
								cs.setLong(count++, (reservation.getSourceId()));
								cs.setLong(count++, (reservation.getMarketingId()));
								cs.setString(count++, reservation.getNote());
								cs.setInt(count++, reservation.getBookingType());
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getCurrencyCode()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getCustomerCurrency()));
								// exchange_rate and include_tax are bound straight from their
								// getters, without UtilityConvert.
								cs.setDouble(count++, reservation.getExchangeRate());
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getPaymentMethodId()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDepositAmount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getPrepayAmount()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getServiceAmount()));
								cs.setInt(count++, reservation.getPaymentStatus());
								cs.setBoolean(count++, reservation.getIncludeTax());
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getBreakfastQty()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getCustomerBreakfast()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getOwnerBreakfast()));
								cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEta()));
								// When ConvertString of the ETA date gives an empty string the
								// column gets SQL NULL rather than ""; otherwise the raw getter
								// value is bound. The ETD date on the following lines works the
								// same way.
								cs.setString(count++, (UtilityConvert.ConvertString(reservation.getFlightEtaDate()).equals("") ? null : reservation.getFlightEtaDate()));
								cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEtd()));
								cs.setString(count++, (UtilityConvert.ConvertString(reservation.getFlightEtdDate()).equals("") ? null : reservation.getFlightEtdDate()));
								// rs is reassigned to this reservation's identity result; the
								// previous result set was already closed together with its
								// statement.
								rs = cs.executeQuery();

								if (rs.next()) {
									// The new reservation id is stored on the object because the
									// service and prepay inserts below read it from there, and the
									// caller can read it after the call.
									reservation_id = rs.getLong(1);
									reservation.setReservationId(reservation_id);

									// insert details
									if (reservation_id > 0) {
										// Every entry of details_list is inserted under the
										// current reservation id, after
										// BookingCommon.getReservationDetailList was given this
										// reservation and the same list at the top of the loop.
										if (details_list != null && details_list.size() > 0) {
											for (int j = 0; j < details_list.size(); j++) {
												ReservationDetails reservationdetails = details_list.get(j);
												SQLConnFactory.safeClose(cs);
												// The trailing SCOPE_IDENTITY select is commented
												// out inside the SQL text, so detail ids are never
												// read back and execute() is used.
												cs = connection
														.prepareStatement(
																"SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "reservation_details") + "( [reservation_id] "
																		+ ",[booking_id] " + ",[room_id] " + ",[booking_date] " + ",[room_price] "
																		+ ",[discount_type] " + ",[discount] " + ",[discount_amount] " + ",[total_amount_after_discount] " + ",[adult] "
																		+ ",[child] " + ",[number_extrabed] " + ",[extrabed_price] " + ",[surcharge] " + ",[house_keeping] "
																		+ ",[breakfast_type] " + ",[customer_breakfast] " + ",[breakfast_qty] " + ",[owner_breakfast] " + ",[booking_status] "
																		+ ",[description] " + ",[service_charge] " + ",[tax] " + ",[tax_amount] " + ",[service_charge_amount] "
																		+ ",[total_amount] " + ",[grand_total] "
																		+ " )  values "
																		+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
																		+ " --SELECT SCOPE_IDENTITY() as result; ");
												count = 1;
												// reservation_id, booking_id and room_id come from
												// the parent reservation, not from the detail
												// object; the rest of the row comes from the detail.
												cs.setLong(count++, reservation_id);
												cs.setLong(count++, reservation.getBookingId());
												cs.setLong(count++, (reservation.getRoomId()));
												cs.setString(count++, reservationdetails.getBookingDate());
												cs.setDouble(count++, reservationdetails.getRoomPrice());
												cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDiscountType()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getDiscount()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getDiscountAmount()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTotalAmountAfterDiscount()));
												cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getAdult()));
												cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getChild()));
												cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getNumberExtrabed()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getExtrabedPrice()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getSurcharge()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getHouseKeeping()));
												cs.setInt(count++, reservationdetails.getBreakfastType());
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getCustomerBreakfast()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getBreakfastQty()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getOwnerBreakfast()));
												// Each detail row takes the reservation's
												// booking_status, which is 0 here.
												cs.setInt(count++, reservation.getBookingStatus());
												cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDescription()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getServiceCharge()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTax()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTaxAmount()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getServiceChargeAmount()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTotalAmount()));
												cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getGrandTotal()));
												cs.execute();
											}

										}
									}
									
									// insert service list
									if (reservation_id > 0) {
										// _services_list was built from reservation_services_list
										// without reference to the current reservation, so every
										// reservation in the loop gets one service row per entry
										// of that list.
										if (_services_list != null && _services_list.size() > 0) {
											for (int j = 0; j < _services_list.size(); j++) {
												ReservationServices reservationservices = _services_list.get(j);
												SQLConnFactory.safeClose(cs);
												// The batch ends with SELECT 1 rather than an
												// identity select; execute() ignores that result
												// either way.
												cs = connection
														.prepareStatement(
																"SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "reservation_services") + "( [reservation_id] "
																		+ ",[customer_id] " + ",[customer_name] " + ",[service_id] " + ",[service_name] " + ",[effective_date] "
																		+ ",[quantity] " + ",[price] " + ",[total_amount] " + ",[include_tax] " + ",[discount_type] " + ",[discount] " +  " ,[discount_amount] "
																		+ ",[total_amount_after_discount] " + ",[tax] " + ",[tax_amount] " + ",[service_charge] "
																		+ ",[service_charge_amount] " + ",[grand_total] " + ",[created_date] " + ",[image_path] " + ",[created_by] "
																		+ ",[booking_bill_id] " + " )  values "
																		+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
																		+ " SELECT 1 as result; ");
												count = 1;
												// The service row points at the reservation id just
												// generated and stored on the object.
												cs.setLong(count++, reservation.getReservationId());
												// Customer id and name here come from the customers
												// argument, whose id was set from the value returned by
												// addCustomerFromBookingReservation.
												cs.setLong(count++, customers.getCustomerId());
												cs.setString(count++, customers.getCustomerName());
												// Service fields are bound straight from their
												// getters without UtilityConvert; a null string
												// field is stored as SQL NULL.
												cs.setLong(count++, (reservationservices.getServiceId()));
												cs.setString(count++, reservationservices.getServiceName());
												cs.setString(count++, reservationservices.getEffectiveDate());
												cs.setDouble(count++, reservationservices.getQuantity());
												cs.setDouble(count++, reservationservices.getPrice());
												cs.setDouble(count++, reservationservices.getTotalAmount());
												cs.setInt(count++, reservationservices.getIncludeTax());
												cs.setString(count++, reservationservices.getDiscountType());
												cs.setDouble(count++, reservationservices.getDiscount());
												cs.setDouble(count++, reservationservices.getDiscountAmount());
												cs.setDouble(count++, reservationservices.getTotalAmountAfterDiscount());
												cs.setDouble(count++, reservationservices.getTax());
												cs.setDouble(count++, reservationservices.getTaxAmount());
												cs.setDouble(count++, reservationservices.getServiceCharge());
												cs.setDouble(count++, reservationservices.getServiceChargeAmount());
												cs.setDouble(count++, reservationservices.getGrandTotal());
												// created_date and created_by come from each service
												// object, not from this call's timestamp.
												cs.setString(count++, reservationservices.getCreatedDate());
												cs.setString(count++, reservationservices.getImagePath());
												cs.setLong(count++, reservationservices.getCreatedBy());
												cs.setLong(count++, reservationservices.getBookingBillId());
												cs.execute();
											}

										}
									}

									// insert prepay
									if(prepay != null) {
										// prepay was computed for this reservation at the top of
										// the loop; a null prepay writes no prepay row for it.
										SQLConnFactory.safeClose(cs);
										cs = connection.prepareStatement("SET NOCOUNT ON; "
												+ " insert into " + CommonService.getTableName(company_id, "reservation_prepay")
												+ "( [reservation_id] "
												+ ",[prepay_date] "
												+ ",[currency_code] "
												+ ",[prepay_amount] "
												+ ",[prepay_total] "
												+ ",[exchange_rate] "
												+ ",[customer_currency] "
												+ ",[customer_prepay_amount] "
												+ ",[customer_prepay_total] "
												+ " )  values (?,?,?,?,?,?,?,?,?); "
												+ " SELECT SCOPE_IDENTITY() as result; ");		
										count = 1;
										// The prepay row is linked by the reservation id generated
										// a moment earlier.
										cs.setLong(count++, reservation.getReservationId());
										cs.setString(count++, prepay.getPrepayDate());
										cs.setString(count++, prepay.getCurrencyCode());
										cs.setDouble(count++, prepay.getPrepayAmount());
										cs.setDouble(count++, prepay.getPrepayTotal());
										cs.setDouble(count++, prepay.getExchangeRate());
										cs.setString(count++, prepay.getCustomerCurrencyCode());
										cs.setDouble(count++, prepay.getCustomerPrepayAmount());
										cs.setDouble(count++, prepay.getCustomerPrepayTotal());
										// The identity of the prepay row is selected but not read,
										// since execute() is used.
										cs.execute();
									}
								}

							}
						}
					}
				}

			}

		} catch (SQLException ex) {
			// Only SQLException is caught here: a RuntimeException from BookingCommon,
			// ReservationCommon or a null list reaches the caller, with finally still closing the
			// JDBC objects.
			logger.error("ReservationModelSQL.insert : " + ex.getMessage(), ex);
			uid = -1;
			
			// If the group row was already created, the JDBC objects are closed first and
			// deleteByGroupReservationId is asked to remove data for that group id, since the
			// earlier inserts were not part of a transaction.
			if(reservation_groups.getGroupReservationId() > 0) {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
				// remove reservation
				ReservationCommon.getInstance().deleteByGroupReservationId(company_id, String.valueOf(reservation_groups.getGroupReservationId()));
			}
		} finally {
			// Closes the objects left from the last statement; earlier statements were closed each
			// time cs was replaced.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// The new group id on success; after a SQLException it is -1 even though the group id also
		// remains set on reservation_groups.
		return uid;
	}



	
	

	/**
	 * Saves an edited reservation: its customer, its main record and its per-day detail rows.
	 */
	@Override
    public long updateByID(String company_id, PMSCustomers customers,
            Reservation reservation,
            List<ReservationDetails> reservation_details_list, List<ReservationServices> reservation_services_list) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Return value: -1 if a SQLException is thrown before the result row is read. Otherwise it
        // is the 1 from the trailing SELECT. An exception during the detail inserts rolls the whole
        // update back and returns -1.
        int uid = -1;
        CommonService.getCurrentDate();

        // The customer's name is copied onto the reservation before binding, so the reservation
        // row and the pms_customers row receive the same customer_name.
        reservation.setCustomerName(customers.getCustomerName());
        BookingCommon.getInstance();

       double apartment_percent=1.155;

        try {
            // Recalculation runs before the connection is opened, so the reservation update binds
            // totals derived from the lists given to this call.
            BookingCommon.getInstance().updateReservationInfo(reservation, reservation_details_list, reservation_services_list, apartment_percent);

            connection = SQLConnFactory.getConnection(company_id);
            // Auto-commit is turned off so the delete, both updates and all detail inserts become
            // permanent together at commit(), or are discarded together by the rollback.
            connection.setAutoCommit(false);
            // drop the old detail rows, update customer and reservation, then report success
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON ; "
                    + " delete " + CommonService.getTableName(company_id, "reservation_details") + " where reservation_id = ?;"
                    + " update " + CommonService.getTableName(company_id, "pms_customers") + " set [customer_name] = ? ,[phone] = ? ,[address] = ? ,[email_address] = ? ,[birthday] = ? ,[state] = ? ,[city] = ? ,[zip] = ? ,[sex] = ? ,[country_id] = ? ,[customer_code] = ? ,[identity_type] = ? ,[identity_number] = ? ,[customer_group] = ? ,[identity_path] = ? ,[identity_issue_date] = ? ,[identity_issue_place] = ? ,[visa_number] = ? ,[visa_issue_date] = ? ,[visa_expires_date] = ? ,[remark] = ? ,[mitanor_customer_id] = ? where customer_id = ? ;"
                    + " update " + CommonService.getTableName(company_id, "reservation") + " set [room_type_id] = ? ,[room_id] = ? ,[arrival_date] = ? ,[departure_date] = ? ,[night] = ? ,[adult] = ? ,[child] = ? ,[check_in_date] = ? ,[check_out_date] = ? ,[room_price_id] = ? ,[total_room_price] = ? ,[total_surcharge] = ? ,[total_extrabed_amount] = ? ,[grand_total_extrabed] = ? ,[service_charge] = ? ,[total_service_charge_amount] = ? ,[tax] = ? ,[total_tax_amount] = ? ,[discount_type]  = ? ,[discount]  = ? ,[discount_amount]  = ? ,[total_room_price_after_discount]  = ? ,[total_amount]  = ? ,[total_amount_after_discount]  = ? ,[grand_total] = ? ,[mitanor_customer_id] = ? ,[customer_id] = ? ,[customer_name] = ? ,[company_id] = ? ,[source_id] = ? ,[marketing_id] = ? ,[note] = ? ,[booking_type] = ? ,[currency_code] = ? ,[payment_method_id] = ? ,[payment_status] = ? ,[include_tax] = ? ,[breakfast_qty] = ? ,[customer_breakfast] = ? ,[owner_breakfast] = ? ,[flight_eta]  = ? ,[flight_eta_date]  = ? ,[flight_etd]  = ? ,[flight_etd_date]  = ? where reservation_id = ? ;"
                    + " SELECT 1 as result;");
            // Parameter order follows the batch text: 1 for the delete, 23 for the customer update
            // (22 columns plus customer_id), then 45 for the reservation update (44 columns plus
            // reservation_id), 69 in total.
            int count = 1;

            // The delete's only parameter: every existing detail row of this reservation is
            // removed before the list is inserted again.
            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getReservationId()));

            // The customer update starts here; the customer row is chosen by
            // customers.getCustomerId(), bound last in this group.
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
            cs.setLong(count++, UtilityConvert.ConvertLong(customers.getMitanorCustomerId()));
            // WHERE customer_id of the customer update.
            cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCustomerId()));

            // The reservation update starts here. Columns such as booking_status,
            // list_customer_id, customer_currency, exchange_rate, deposit_amount, prepay_amount
            // and service_amount are not in its SET list, so an edit keeps their stored values.
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getRoomTypeId()));
            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getRoomId()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getArrivalDate()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getDepartureDate()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getNight()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getAdult()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getChild()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getCheckInDate()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getCheckOutDate()));
            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getRoomPriceId()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalRoomPrice()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalSurcharge()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalExtrabedAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getGrandTotalExtrabed()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getServiceCharge()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalServiceChargeAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTax()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalTaxAmount()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getDiscountType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscountAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalRoomPriceAfterDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmountAfterDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getGrandTotal()));
            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getMitanorCustomerId()));
            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getCustomerId()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getCustomerName()));
            cs.setLong(count++, reservation.getCompanyId());
            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getSourceId()));
            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getMarketingId()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getNote()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getBookingType()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getCurrencyCode()));
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getPaymentMethodId()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getPaymentStatus()));

            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(reservation.getIncludeTax()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getBreakfastQty()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getCustomerBreakfast()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getOwnerBreakfast()));

            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEta()));

            // Empty ETA and ETD dates become SQL NULL, as in insert.
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtaDate()).equals("") ? null : reservation.getFlightEtaDate());
            
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEtd()));

            cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtdDate()).equals("") ? null : reservation.getFlightEtdDate());
           
            // WHERE reservation_id of the reservation update; it is the same id as the delete
            // parameter.
            cs.setLong(count++, reservation.getReservationId());
            // With NOCOUNT on, executeQuery lands on the SELECT 1 row rather than on the counts of
            // the delete and updates.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                    // Details are inserted only when the batch returned 1 and the list is not
                    // empty; an empty list leaves the reservation with no detail rows after the
                    // delete.
                    if (uid > 0 && reservation_details_list.size() > 0) {
                        for (int i = 0; i < reservation_details_list.size(); i++) {
                            ReservationDetails reservationdetails = reservation_details_list.get(i);
                            // Unlike insert, room_id and booking_status here come from each detail
                            // object; reservation_id and booking_id still come from the
                            // reservation.
                            cs = connection.prepareStatement("SET NOCOUNT ON;"
                                    + "  insert into " + CommonService.getTableName(company_id, "reservation_details") + "( [reservation_id] ,[booking_id] ,[room_id] ,[booking_date] ,[room_price] ,[discount_type] ,[discount] ,[discount_amount] ,[total_amount_after_discount] ,[adult] ,[child] ,[number_extrabed] ,[extrabed_price] ,[surcharge] ,[house_keeping] ,[breakfast_type] ,[customer_breakfast] ,[breakfast_qty] ,[owner_breakfast] ,[booking_status] ,[description] ,[service_charge] ,[tax] ,[tax_amount] ,[service_charge_amount] ,[total_amount],[grand_total])  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  --SELECT SCOPE_IDENTITY() as result;");
                            count = 1;
                            cs.setLong(count++, reservation.getReservationId());
                            cs.setLong(count++, reservation.getBookingId());
                            cs.setLong(count++, reservationdetails.getRoomId());
                            cs.setString(count++, reservationdetails.getBookingDate());
                            cs.setDouble(count++, reservationdetails.getRoomPrice());
                            cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDiscountType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTotalAmountAfterDiscount()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getAdult()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getChild()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getNumberExtrabed()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getExtrabedPrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getSurcharge()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getHouseKeeping()));
                            cs.setInt(count++, reservationdetails.getBreakfastType());
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getCustomerBreakfast()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getBreakfastQty()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getOwnerBreakfast()));
                            cs.setInt(count++, reservationdetails.getBookingStatus());
                            cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDescription()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getServiceCharge()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTax()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTaxAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getServiceChargeAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTotalAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getGrandTotal()));
                            // The detail identity is not read back; its select is commented out in
                            // the SQL text.
                            cs.execute();
                        }
                    }

                }
            // Makes the delete, both updates and all reinserted details permanent at once.
            connection.commit();
        } catch (SQLException ex) {
            logger.error("ReservationModelSQL.updateByID : " + ex.getMessage(), ex);
            uid = -1;
            // Discards every statement of this call; uid is already -1 from the line above.
            SQLConnFactory.safeRollback(connection);
        } finally {
            // rs and cs hold the last objects created in the try block.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // Auto-commit is switched back on before the connection is closed.
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }



	/**
	 * Saves an edited reservation without touching its customer. Totals are recomputed with no
	 * services, then in one transaction the detail rows are deleted, the reservation row is
	 * updated and each detail is inserted again. Returns 1 on success, and -1 when the batch
	 * yields no row or on SQLException, which also rolls the transaction back.
	 */
	@Override
	public long updateByID(String company_id, Reservation reservation, List<ReservationDetails> reservation_details_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;

		BookingCommon booking_obj = BookingCommon.getInstance();
		double apartment_percent = 1.155;

		try {			
			
			// null is passed for services, so totals are recomputed from the reservation and its
			// details only.
			booking_obj.updateReservationInfo(reservation,reservation_details_list,null,apartment_percent);

			connection = SQLConnFactory.getConnection(company_id);
			// Auto-commit off: the delete, the update and the detail inserts commit together or
			// not at all.
			connection.setAutoCommit(false);
			cs = connection.prepareStatement(("SET NOCOUNT ON ; " 
					+ " delete " + CommonService.getTableName(company_id, "reservation_details") + " where reservation_id = ?; "
					+ " update " + CommonService.getTableName(company_id, "reservation") + " "
					+ " set "
					+ " [room_type_id] = ? "
					+ ",[room_id] = ? "
					+ ",[arrival_date] = ? "
					+ ",[departure_date] = ? "
					+ ",[night] = ? "
					+ ",[adult] = ? "
					+ ",[child] = ? "
					+ ",[check_in_date] = ? "
					+ ",[check_out_date] = ? "
					+ ",[room_price_id] = ? "
					+ ",[total_room_price] = ? "
					+ ",[total_surcharge] = ? "
					+ ",[total_extrabed_amount] = ? "
					+ ",[grand_total_extrabed] = ? "
					+ ",[service_charge] = ? "
					+ ",[total_service_charge_amount] = ? "
					+ ",[tax] = ? "
					+ ",[total_tax_amount] = ? "

					+ ",[discount_type]  = ? "
					+ ",[discount]  = ? "
					+ ",[discount_amount]  = ? "
					+ ",[total_room_price_after_discount]  = ? "

					+ ",[total_amount] = ? "
					+ ",[total_amount_after_discount] = ? "
					+ ",[grand_total] = ? "
					+ ",[mitanor_customer_id] = ? "
					+ ",[customer_id] = ? "
					+ ",[customer_name] = ? "
					+ ",[company_id] = ? "
					+ ",[source_id] = ? "
					+ ",[marketing_id] = ? "
					+ ",[note] = ? "
					
					+ ",[booking_type] = ? "
					+ ",[currency_code] = ? "
					+ ",[payment_method_id] = ? "
					+ ",[payment_status] = ? "
					+ ",[include_tax] = ? "
					+ ",[breakfast_qty] = ? "
					+ ",[customer_breakfast] = ? "
					+ ",[owner_breakfast] = ? "
				
					+ ",[flight_eta]  = ? "
					+ ",[flight_eta_date] = ?  "
					+ ",[flight_etd] = ?  "
					+ ",[flight_etd_date]  = ? "
					
					+ "where reservation_id = ? ;"
					+ " SELECT 1 as result;"));
			// Parameters: 1 for the delete, then 45 for the update (44 SET columns plus
			// reservation_id); the same columns as the five-argument overload, so the same stored
			// fields are left unchanged.
			int count = 1;
			cs.setLong(count++, reservation.getReservationId());
			
			// Most numeric fields are bound straight from their getters here, while string,
			// discount and total fields go through UtilityConvert.
			cs.setInt(count++, reservation.getRoomTypeId());
			cs.setLong(count++, reservation.getRoomId());
			cs.setString(count++, reservation.getArrivalDate());
			cs.setString(count++, reservation.getDepartureDate());
			cs.setInt(count++, reservation.getNight());
			cs.setInt(count++, reservation.getAdult());
			cs.setInt(count++, reservation.getChild());
			cs.setString(count++, reservation.getCheckInDate());
			cs.setString(count++, reservation.getCheckOutDate());
			cs.setLong(count++, reservation.getRoomPriceId());
			cs.setDouble(count++, reservation.getTotalRoomPrice());
			cs.setDouble(count++, reservation.getTotalSurcharge());
			cs.setDouble(count++, reservation.getTotalExtrabedAmount());
			cs.setDouble(count++, reservation.getGrandTotalExtrabed());
			cs.setDouble(count++, reservation.getServiceCharge());
			cs.setDouble(count++, reservation.getTotalServiceChargeAmount());
			cs.setDouble(count++, reservation.getTax());
			cs.setDouble(count++, reservation.getTotalTaxAmount());

			cs.setString(count++, UtilityConvert.ConvertString(reservation.getDiscountType()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscount()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscountAmount()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalRoomPriceAfterDiscount()));

			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmount()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmountAfterDiscount()));
			cs.setDouble(count++, reservation.getGrandTotal());
			cs.setLong(count++, reservation.getMitanorCustomerId());
			cs.setLong(count++, reservation.getCustomerId());
			// The customer name comes from the reservation object, since this overload has no
			// customer argument.
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getCustomerName()));
			cs.setLong(count++, reservation.getCompanyId());
			cs.setLong(count++, reservation.getSourceId());
			cs.setLong(count++, reservation.getMarketingId());
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getNote()));
			cs.setInt(count++, reservation.getBookingType());
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getCurrencyCode()));
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getPaymentMethodId()));
			cs.setInt(count++, reservation.getPaymentStatus());
			cs.setBoolean(count++, reservation.getIncludeTax());
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getBreakfastQty()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getCustomerBreakfast()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getOwnerBreakfast()));
						
			cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEta()));
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtaDate()).equals("") ? null : reservation.getFlightEtaDate());
			cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEtd()));
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtdDate()).equals("") ? null : reservation.getFlightEtdDate());
			
			// WHERE reservation_id, the same value as the delete parameter.
			cs.setLong(count++, reservation.getReservationId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// Details are reinserted only when the batch returned 1; an empty list leaves the
				// reservation without detail rows.
				if (uid > 0) {
					if (reservation_details_list.size() > 0) {
						for (int i = 0; i < reservation_details_list.size(); i++) {
							ReservationDetails reservationdetails = reservation_details_list.get(i);
							// A new statement is prepared for each detail; no identity is read
							// back because the select is commented out in the SQL text.
							cs = connection.prepareStatement(("SET NOCOUNT ON;"
									+ " insert into " + CommonService.getTableName(company_id, "reservation_details") + "("
									+ " [reservation_id] "
									+ ",[booking_id] "
									+ ",[room_id] "
									+ ",[booking_date] "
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
									+ ",[total_amount]"
									+ ",[grand_total]"
									+ ") "
									
									+ " values (" 
									+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
									+ "); "
									+ " --SELECT SCOPE_IDENTITY() as result;"));
							count = 1;
							
							cs.setLong(count++, reservation.getReservationId());
							cs.setLong(count++, reservation.getBookingId());
							// room_id and booking_status come from each detail, reservation_id and
							// booking_id from the reservation.
							cs.setLong(count++, reservationdetails.getRoomId());							
							cs.setString(count++, reservationdetails.getBookingDate());
							cs.setDouble(count++, reservationdetails.getRoomPrice());
							cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDiscountType()));

							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getDiscount()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getDiscountAmount()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTotalAmountAfterDiscount()));
														
							cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getAdult()));
							cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getChild()));
							cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getNumberExtrabed()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getExtrabedPrice()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getSurcharge()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getHouseKeeping()));
							
							cs.setInt(count++, reservationdetails.getBreakfastType());							
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getCustomerBreakfast()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getBreakfastQty()));							
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getOwnerBreakfast()));
							
							cs.setInt(count++, reservationdetails.getBookingStatus());
							cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDescription()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getServiceCharge()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTax()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTaxAmount()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getServiceChargeAmount()));
							
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTotalAmount()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getGrandTotal()));
							
							cs.execute();


						}
					}
				}
			}
			// Commits the delete, the update and every reinserted detail together.
			connection.commit();
		} catch (SQLException ex) {
			// The error is logged and swallowed, and the whole update is rolled back, so the
			// caller only sees it through the return value: -1.
			logger.error("ReservationModelSQL.updateByID : " + ex.getMessage(), ex);
			uid = -1;
			SQLConnFactory.safeRollback(connection);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Restores auto-commit before the connection is closed.
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Cancels one reservation with a single update on its status; detail, service and group rows
	 * are not touched, and cancel_date is not set, unlike cancelByID.
	 */
	@Override
	public int deleteByID(String company_id,String reservation_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// This is a soft delete: booking_status is set to 3 (cancelled) and the row stays. Because
			// SELECT 1 runs unconditionally, the method returns 1 even when no row has this id.
			cs = connection.prepareStatement(("SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "reservation") + " set booking_status = 3 where [reservation_id] = ? ; SELECT 1 as result;"));
			// The id is bound as a string and compared with the reservation_id column; no row lock
			// or existence check is made.
			cs.setString(1, reservation_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// Reads the 1 from the trailing SELECT; on SQLException uid stays -1.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ReservationModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's Reservation from the row with the given id, adding room_type_name in
	 * language_id from the multi-language master table, or "" when no translation row matches.
	 * Returns 1 when a row was mapped and -1 when none was found or any exception occurred. No
	 * price scaling happens here; addCustomerReservation and deleteCustomerReservation use it to
	 * read list_customer_id and customer_id.
	 */
	@Override	
	public int selectByID(String company_id, String language_id, String reservation_id, Reservation reservation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;

		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "
					+ " select "
					+ "     r.*, "
					+ "     isnull(m.master_name,'') as  room_type_name "
					+ " from "
					+ " " + CommonService.getTableName(company_id, "reservation") + " as r "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m "
					+ " on m.master_id = r.room_type_id and m.master_table = 'room_types' and m.language_id = ? "
					+ " where r.[reservation_id] = ?");

			// The language parameter comes first because the join condition precedes the where
			// clause in the text.
			cs.setString(1, language_id);
			cs.setString(2, reservation_id);
			rs = cs.executeQuery();

			// Only the first matching row is mapped; with no row the object is left as it was and
			// -1 is returned.
			if (rs.next()) {

				reservation.setReservationId(rs.getLong("reservation_id"));
				reservation.setBookingId(rs.getLong("booking_id"));
				reservation.setBookingCode(rs.getString("booking_code"));
				reservation.setRoomTypeId(rs.getInt("room_type_id"));
				reservation.setRoomTypeName(rs.getString("room_type_name"));
				reservation.setRoomId(rs.getLong("room_id"));
				reservation.setGroupReservationId(rs.getLong("group_reservation_id"));
				reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
				reservation.setGroupBookingId(rs.getLong("group_booking_id"));
				reservation.setCreatedDate(rs.getString("created_date"));
				reservation.setArrivalDate(rs.getString("arrival_date"));
				reservation.setDepartureDate(rs.getString("departure_date"));
				reservation.setNight(rs.getInt("night"));
				reservation.setCancelDate(rs.getString("cancel_date"));
				reservation.setAdult(rs.getInt("adult"));
				reservation.setChild(rs.getInt("child"));
				reservation.setBookingStatus(rs.getInt("booking_status"));
				reservation.setCheckInDate(rs.getString("check_in_date"));
				reservation.setCheckOutDate(rs.getString("check_out_date"));
				reservation.setRoomPriceId(rs.getLong("room_price_id"));
				reservation.setTotalRoomPrice(rs.getDouble("total_room_price"));
				reservation.setTotalSurcharge(rs.getDouble("total_surcharge"));
				reservation.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
				reservation.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
				reservation.setServiceCharge(rs.getDouble("service_charge"));
				reservation.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
				reservation.setTax(rs.getDouble("tax"));
				reservation.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
				reservation.setDiscountType(rs.getString("discount_type"));
				reservation.setDiscount(rs.getDouble("discount"));
				reservation.setDiscountAmount(rs.getDouble("discount_amount"));
				reservation.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
				reservation.setTotalAmount(rs.getDouble("total_amount"));
				reservation.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
				reservation.setTotalAmount(rs.getDouble("total_amount"));
				reservation.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));

				reservation.setGrandTotal(rs.getDouble("grand_total"));
				reservation.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
				reservation.setCustomerId(rs.getLong("customer_id"));
				reservation.setCustomerName(rs.getString("customer_name"));
				reservation.setListCustomerId(rs.getString("list_customer_id"));
				reservation.setCompanyId(rs.getLong("company_id"));
				reservation.setSourceId(rs.getLong("source_id"));
				reservation.setMarketingId(rs.getLong("marketing_id"));
				reservation.setNote(rs.getString("note"));

				reservation.setBookingType(rs.getInt("booking_type"));
				reservation.setCurrencyCode(rs.getString("currency_code"));
				reservation.setExchangeRate(rs.getDouble("exchange_rate"));
				reservation.setPaymentMethodId(rs.getString("payment_method_id"));
				reservation.setDepositAmount(rs.getDouble("deposit_amount"));
				reservation.setPrepayAmount(rs.getDouble("prepay_amount"));
				reservation.setServiceAmount(rs.getDouble("service_amount"));

				reservation.setPaymentStatus(rs.getInt("payment_status"));
				reservation.setIncludeTax(rs.getBoolean("include_tax"));
				reservation.setBreakfastQty(rs.getDouble("breakfast_qty"));

				reservation.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
				reservation.setOwnerBreakfast(rs.getDouble("owner_breakfast"));

				reservation.setFlightEta(rs.getInt("flight_eta"));
				reservation.setFlightEtaDate(rs.getString("flight_eta_date"));

				reservation.setFlightEtd(rs.getInt("flight_etd"));
				reservation.setFlightEtdDate(rs.getString("flight_etd_date"));

				// Set only after every column has been mapped.
				uid = 1;
			}
		} catch (Exception ex) {
			// Any exception, including a column missing from r.*, lands here; fields set before
			// the failure remain on the caller's object.
			logger.error("ReservationModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/* SELECT */
	@Override
	// Loads the reservation with booking_id, its customers and its details
	public int selectByBookingID(
			String company_id, 
			String language_id,
			String booking_id,
			Reservation reservation,
			List<PMSCustomers> customers_list,
			List<ReservationDetails> reservation_details_list) {
		// Runs one batch of three selects, the reservation row for booking_id with its room type
		// name, the customers named by its customer list, and its detail rows by date, and reads
		// them in that order with getMoreResults. Results are added to the caller's objects and
		// lists; the lists are appended to, not cleared. Returns 1 when the first result is a
		// result set, even if every select returns no rows.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		BookingCommon.getInstance();
		// multiplier applied to the detail prices
		double apartment_percent = 1.155;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "SET NOCOUNT ON; \n";
			sql += "  select r.*, \n";
			sql += "      isnull(m.master_name,'') as  room_type_name  \n";
			sql += "  from " + CommonService.getTableName(company_id, "reservation") + " as r \n";
			// The left join keeps the reservation when no room-type translation exists; the name
			// then reads as "".
			sql += "  left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = r.room_type_id and m.master_table = 'room_types' and m.language_id =  ?  \n";
			sql += "  where r.[booking_id] = ? \n";

			sql += "  select c.*,m.master_data_name as country_name \n";
			sql += "  from " + CommonService.getTableName(company_id, "pms_customers") + " as c \n";
			sql += "  left join " + CommonService.getTableName(company_id, "master_data") + " as m";
			sql += " on c.country_id = m.master_data_id and m.group_id = 'COUNTRY' and m.language_id = ? \n";
			// The customer ids come from list_customer_id, or from customer_id when the list is
			// null, split on commas: a list "12,15" returns customers 12 and 15, a null list
			// returns only the main customer.
			sql += "  where c.[customer_id] in (  select value from " + CommonService.getTableName(company_id, "integer_split_table");
			// The value is cast to varchar(max) so a numeric customer_id can be passed to the
			// split function in place of the text list.
			sql += "((select cast(isnull(list_customer_id,customer_id) as varchar(max))";
			sql += "          from " + CommonService.getTableName(company_id, "reservation") + "  \n";
			sql += "          where [booking_id] = ?),','))  \n";
			// Customers come back ordered by name; the statements are separated by line breaks,
			// with a semicolon only at the very end.
			sql += "  order by c.customer_name \n";
			sql += "  select d.* \n";

			sql += "  from " + CommonService.getTableName(company_id, "reservation_details") + " d \n";
			// Detail rows are joined to their reservation by reservation_id and filtered by that
			// reservation's booking_id.
			sql += "  left join " + CommonService.getTableName(company_id, "reservation") + " as r on r.reservation_id = d.reservation_id \n";
			sql += "  where r.[booking_id] = ? \n";
			sql += "  order by d.booking_date asc ; \n";
			sql += " ";

			cs = connection.prepareStatement(sql);
			// Five parameters in text order: language for the room-type join, booking_id for the
			// reservation, language for the country join, booking_id in the customer-list
			// subquery, booking_id for the details.
			cs.setString(1, language_id);
			cs.setString(2, booking_id);
			cs.setString(3, language_id);
			cs.setString(4, booking_id);
			cs.setString(5, booking_id);
			// With NOCOUNT on, the first result is the reservation select, so execute() returns
			// true whenever the batch runs.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Only the first reservation row is mapped; with no row the object keeps its
				// previous values.
				if (rs.next()) {
					reservation.setReservationId(rs.getLong("reservation_id"));
					reservation.setBookingId(rs.getLong("booking_id"));
					reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
					reservation.setBookingCode(rs.getString("booking_code"));
					reservation.setRoomTypeId(rs.getInt("room_type_id"));
					reservation.setRoomTypeName(rs.getString("room_type_name"));
					reservation.setRoomId(rs.getLong("room_id"));
					reservation.setGroupReservationId(rs.getLong("group_reservation_id"));
					reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
					reservation.setGroupBookingId(rs.getLong("group_booking_id"));
					reservation.setCreatedDate(rs.getString("created_date"));
					reservation.setArrivalDate(rs.getString("arrival_date"));
					reservation.setDepartureDate(rs.getString("departure_date"));
					reservation.setNight(rs.getInt("night"));
					reservation.setCancelDate(rs.getString("cancel_date"));
					reservation.setAdult(rs.getInt("adult"));
					reservation.setChild(rs.getInt("child"));
					reservation.setBookingStatus(rs.getInt("booking_status"));
					reservation.setCheckInDate(rs.getString("check_in_date"));
					reservation.setCheckOutDate(rs.getString("check_out_date"));
					reservation.setRoomPriceId(rs.getLong("room_price_id"));
					reservation.setTotalRoomPrice(rs.getDouble("total_room_price"));
					reservation.setTotalSurcharge(rs.getDouble("total_surcharge"));
					reservation.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
					reservation.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
					reservation.setServiceCharge(rs.getDouble("service_charge"));
					reservation.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
					reservation.setTax(rs.getDouble("tax"));
					reservation.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
					reservation.setDiscountType(rs.getString("discount_type"));
					reservation.setDiscount(rs.getDouble("discount"));
					reservation.setDiscountAmount(rs.getDouble("discount_amount"));
					reservation.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
					reservation.setTotalAmount(rs.getDouble("total_amount"));
					reservation.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
					reservation.setGrandTotal(rs.getDouble("grand_total"));
					reservation.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
					reservation.setCustomerId(rs.getLong("customer_id"));
					reservation.setCustomerName(rs.getString("customer_name"));
					reservation.setListCustomerId(rs.getString("list_customer_id"));
					reservation.setCompanyId(rs.getLong("company_id"));
					reservation.setSourceId(rs.getLong("source_id"));
					reservation.setMarketingId(rs.getLong("marketing_id"));
					reservation.setNote(rs.getString("note"));
					reservation.setBookingType(rs.getInt("booking_type"));
					reservation.setCurrencyCode(rs.getString("currency_code"));
					reservation.setExchangeRate(rs.getDouble("exchange_rate"));
					reservation.setPaymentMethodId(rs.getString("payment_method_id"));
					reservation.setDepositAmount(rs.getDouble("deposit_amount"));
					reservation.setPrepayAmount(rs.getDouble("prepay_amount"));
					reservation.setServiceAmount(rs.getDouble("service_amount"));
					reservation.setPaymentStatus(rs.getInt("payment_status"));
					reservation.setIncludeTax(rs.getBoolean("include_tax"));
					reservation.setBreakfastQty(rs.getDouble("breakfast_qty"));
					reservation.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
					reservation.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
					reservation.setFlightEta(rs.getInt("flight_eta"));
					reservation.setFlightEtaDate(rs.getString("flight_eta_date"));
					reservation.setFlightEtd(rs.getInt("flight_etd"));
					reservation.setFlightEtdDate(rs.getString("flight_etd_date"));
				}

				// getMoreResults closes the current result set and moves to the customer select.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// Each customer row becomes a new PMSCustomers added to customers_list,
					// including country_name from the master data join.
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
						customers.setCountryName(rs.getString("country_name"));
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
				}
				// Moves on to the detail select; a false result leaves the detail list unchanged.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						ReservationDetails reservationdetails = new ReservationDetails();
						// Stored prices are scaled on read: a room_price of 100 becomes 115.5.
						// Extra-bed price and surcharge are scaled the same way; every other
						// amount is copied unchanged.
						double room_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
						double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
						double surcharge = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));

						reservationdetails.setReservationDetailId(rs.getLong("reservation_detail_id"));
						reservationdetails.setReservationId(rs.getLong("reservation_id"));
						reservationdetails.setBookingId(rs.getLong("booking_id"));
						reservationdetails.setRoomId(rs.getLong("room_id"));
						reservationdetails.setBookingDate(rs.getString("booking_date"));
						reservationdetails.setRoomPrice(room_price);
						reservationdetails.setDiscountType(rs.getString("discount_type"));
						reservationdetails.setDiscount(rs.getDouble("discount"));
						reservationdetails.setDiscountAmount(rs.getDouble("discount_amount"));
						reservationdetails.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						reservationdetails.setAdult(rs.getInt("adult"));
						reservationdetails.setChild(rs.getInt("child"));
						reservationdetails.setNumberExtrabed(rs.getInt("number_extrabed"));
						reservationdetails.setExtrabedPrice(extrabed_price);
						reservationdetails.setSurcharge(surcharge);
						reservationdetails.setHouseKeeping(rs.getDouble("house_keeping"));
						reservationdetails.setBreakfastType(rs.getInt("breakfast_type"));
						reservationdetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
						reservationdetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
						reservationdetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
						reservationdetails.setBookingStatus(rs.getInt("booking_status"));
						reservationdetails.setDescription(rs.getString("description"));
						reservationdetails.setServiceCharge(rs.getDouble("service_charge"));
						reservationdetails.setTax(rs.getDouble("tax"));
						reservationdetails.setTaxAmount(rs.getDouble("tax_amount"));
						reservationdetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
						reservationdetails.setTotalAmount(rs.getDouble("total_amount"));
						reservationdetails.setGrandTotal(rs.getDouble("grand_total"));

						reservation_details_list.add(reservationdetails);
					}
				}
				// 1 once the first result was a result set, regardless of how many rows each
				// select produced.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ReservationModelSQL.selectByBookingID : " + ex.getMessage(), ex);
			// Any exception returns -1 from inside catch; finally still closes everything before
			// the return completes.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Two-select batch for one reservation id: its row with the room type name, then its detail
	 * rows ordered by date, with detail prices scaled. cancelByID relies on it to read
	 * booking_status and the details used to build a cancellation bill. Returns 1 when the first
	 * result is a result set, -1 on any exception.
	 */
	@Override
	// Loads the reservation with reservation_id and its details
	public int selectByID(String company_id, String language_id, String reservation_id, Reservation reservation,List<ReservationDetails> reservation_details_list
			) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		BookingCommon.getInstance();
		// multiplier applied to the detail prices
		double apartment_percent = 1.155;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "SET NOCOUNT ON; ";
			sql += " select r.*,";
			sql += "      isnull(m.master_name,'') as  room_type_name  ";
			sql += " from " + CommonService.getTableName(company_id, "reservation") + " as r ";
			sql += " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m";
			sql += " on m.master_id = r.room_type_id and m.master_table = 'room_types' and m.language_id = ? ";
			sql += " where r.[reservation_id] = ? ";
			sql += " select d.* ";
			sql += " from " + CommonService.getTableName(company_id, "reservation_details") + " d ";
			// Details are filtered directly on reservation_id, so no join with the reservation
			// table is needed.
			sql += " where d.[reservation_id] = ? ";
			sql += " order by d.booking_date asc ; ";

			cs = connection.prepareStatement(sql);
			// Three parameters: language for the join, then reservation_id for the reservation row
			// and again for the details.
			cs.setString(1, language_id);
			cs.setString(2, reservation_id);
			cs.setString(3, reservation_id);
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Only the first row is mapped; with no row the object keeps its previous values,
				// including reservation id 0 if it was new, which cancelByID checks.
				if (rs.next()) {
					reservation.setReservationId(rs.getLong("reservation_id"));
					reservation.setBookingId(rs.getLong("booking_id"));
					reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
					reservation.setBookingCode(rs.getString("booking_code"));
					reservation.setRoomTypeId(rs.getInt("room_type_id"));
					reservation.setRoomTypeName(rs.getString("room_type_name"));
					reservation.setRoomId(rs.getLong("room_id"));
					reservation.setGroupReservationId(rs.getLong("group_reservation_id"));
					reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
					reservation.setGroupBookingId(rs.getLong("group_booking_id"));
					reservation.setCreatedDate(rs.getString("created_date"));
					reservation.setArrivalDate(rs.getString("arrival_date"));
					reservation.setDepartureDate(rs.getString("departure_date"));
					reservation.setNight(rs.getInt("night"));
					reservation.setCancelDate(rs.getString("cancel_date"));
					reservation.setAdult(rs.getInt("adult"));
					reservation.setChild(rs.getInt("child"));
					reservation.setBookingStatus(rs.getInt("booking_status"));
					reservation.setCheckInDate(rs.getString("check_in_date"));
					reservation.setCheckOutDate(rs.getString("check_out_date"));
					reservation.setRoomPriceId(rs.getLong("room_price_id"));
					reservation.setTotalRoomPrice(rs.getDouble("total_room_price"));
					reservation.setTotalSurcharge(rs.getDouble("total_surcharge"));
					reservation.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
					reservation.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
					reservation.setServiceCharge(rs.getDouble("service_charge"));
					reservation.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
					reservation.setTax(rs.getDouble("tax"));
					reservation.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
					reservation.setDiscountType(rs.getString("discount_type"));
					reservation.setDiscount(rs.getDouble("discount"));
					reservation.setDiscountAmount(rs.getDouble("discount_amount"));
					reservation.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
					reservation.setTotalAmount(rs.getDouble("total_amount"));
					reservation.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
					reservation.setGrandTotal(rs.getDouble("grand_total"));
					reservation.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
					reservation.setCustomerId(rs.getLong("customer_id"));
					reservation.setCustomerName(rs.getString("customer_name"));
					reservation.setListCustomerId(rs.getString("list_customer_id"));
					reservation.setCompanyId(rs.getLong("company_id"));
					reservation.setSourceId(rs.getLong("source_id"));
					reservation.setMarketingId(rs.getLong("marketing_id"));
					reservation.setNote(rs.getString("note"));
					reservation.setBookingType(rs.getInt("booking_type"));
					reservation.setCurrencyCode(rs.getString("currency_code"));
					reservation.setExchangeRate(rs.getDouble("exchange_rate"));
					reservation.setPaymentMethodId(rs.getString("payment_method_id"));
					reservation.setDepositAmount(rs.getDouble("deposit_amount"));
					reservation.setPrepayAmount(rs.getDouble("prepay_amount"));
					reservation.setServiceAmount(rs.getDouble("service_amount"));
					reservation.setPaymentStatus(rs.getInt("payment_status"));
					reservation.setIncludeTax(rs.getBoolean("include_tax"));
					reservation.setBreakfastQty(rs.getDouble("breakfast_qty"));
					reservation.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
					reservation.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
					reservation.setFlightEta(rs.getInt("flight_eta"));
					reservation.setFlightEtaDate(rs.getString("flight_eta_date"));
					reservation.setFlightEtd(rs.getInt("flight_etd"));
					reservation.setFlightEtdDate(rs.getString("flight_etd_date"));


				}

				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						ReservationDetails reservationdetails = new ReservationDetails();
						// Same read-time scaling as the booking loader: a surcharge of 20 becomes
						// 23.1, and room and extra-bed prices are multiplied likewise.
						double room_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
						double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
						double surcharge = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));

						reservationdetails.setReservationDetailId(rs.getLong("reservation_detail_id"));
						reservationdetails.setReservationId(rs.getLong("reservation_id"));
						reservationdetails.setBookingId(rs.getLong("booking_id"));
						reservationdetails.setRoomId(rs.getLong("room_id"));
						reservationdetails.setBookingDate(rs.getString("booking_date"));
						reservationdetails.setRoomPrice(room_price);
						reservationdetails.setDiscountType(rs.getString("discount_type"));
						reservationdetails.setDiscount(rs.getDouble("discount"));
						reservationdetails.setDiscountAmount(rs.getDouble("discount_amount"));
						reservationdetails.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						reservationdetails.setAdult(rs.getInt("adult"));
						reservationdetails.setChild(rs.getInt("child"));
						reservationdetails.setNumberExtrabed(rs.getInt("number_extrabed"));
						reservationdetails.setExtrabedPrice(extrabed_price);
						reservationdetails.setSurcharge(surcharge);
						reservationdetails.setHouseKeeping(rs.getDouble("house_keeping"));
						reservationdetails.setBreakfastType(rs.getInt("breakfast_type"));
						reservationdetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
						reservationdetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
						reservationdetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
						reservationdetails.setBookingStatus(rs.getInt("booking_status"));
						reservationdetails.setDescription(rs.getString("description"));
						reservationdetails.setServiceCharge(rs.getDouble("service_charge"));
						reservationdetails.setTax(rs.getDouble("tax"));
						reservationdetails.setTaxAmount(rs.getDouble("tax_amount"));
						reservationdetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
						reservationdetails.setTotalAmount(rs.getDouble("total_amount"));
						reservationdetails.setGrandTotal(rs.getDouble("grand_total"));

						reservation_details_list.add(reservationdetails);
					}
				}
				// 1 even when the reservation or its details are missing; callers must check the
				// filled object.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ReservationModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	 * Three-select batch for one reservation id: the row with room type name in language_id, the
	 * customers named by list_customer_id or customer_id, and the detail rows ordered by date.
	 * Detail prices are scaled by the multiplier. Returns 1 when the first result is a result set,
	 * -1 on any exception.
	 */
	@Override
	public int selectByID(String company_id,  String language_id, String reservation_id,
			Reservation obj,List<PMSCustomers> lstCustomer ,List<ReservationDetails> lstDetail){
     
		    Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;
			BookingCommon.getInstance();
			double apartment_percent = 1.155;
			try{

				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; " +
						" SET NOCOUNT ON; " +
						" select	b.*," +
							"isnull(m.master_name,'') as room_name,"+
							"isnull(m1.master_name,'') as room_type_name"+
						" from "+ CommonService.getTableName(company_id, "reservation")+" b "+
							"    left join  "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = b.room_id and m.master_table = 'rooms' and m.language_id = ? "+
							"    left join  "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = b.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? "+
						" where b.reservation_id = ? "+
	
						" select c.* , m.master_data_name as country_name"+
						" from "+CommonService.getTableName(company_id, "pms_customers")+" as c "+
						" left join "+  CommonService.getTableName(company_id, "master_data") +" as m on c.country_id = m.master_data_id and m.group_id = 'COUNTRY' and m.language_id = ?"+
						" where c.[customer_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+
					 "( (select cast(isnull(list_customer_id,customer_id) as varchar(max))	from "+ CommonService.getTableName(company_id, "reservation") +" where [reservation_id] = ?),',')) "+ 
					 " order by c.customer_name"+
	
						" select d.*, "+
								 "isnull(m.master_name,'') as room_name"+
						" from " + CommonService.getTableName(company_id, "reservation_details")+" d "+
								 "  left join  "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = d.room_id and m.master_table = 'rooms' and m.language_id = ? "+
						" where d.[reservation_id] = ? "+
						" order by d.booking_date asc ");
				// Seven parameters in text order: language for the rooms join, language for the
				// room-types join, reservation_id for the row; language for the country join,
				// reservation_id in the customer-list subquery; language for the detail rooms join
				// and reservation_id for the details.
				cs.setString(1, language_id);
				cs.setString(2, language_id);
				cs.setString(3, reservation_id);
				cs.setString(4, language_id);
				cs.setString(5, reservation_id);
				cs.setString(6, language_id);
				cs.setString(7, reservation_id);

				boolean kq = cs.execute();
				if(kq){
					// rs 1
					rs = cs.getResultSet();
					// Only the first reservation row is mapped into obj.
					if (rs.next()){
						obj.setReservationId(rs.getLong("reservation_id"));
						obj.setBookingId(rs.getLong("booking_id"));
						obj.setBookingCode(rs.getString("booking_code"));
						obj.setRoomTypeId(rs.getInt("room_type_id"));
						obj.setRoomTypeName(rs.getString("room_type_name"));
						obj.setRoomId(rs.getLong("room_id"));
						obj.setGroupReservationId(rs.getLong("group_reservation_id"));
						obj.setGroupReservationCode(rs.getString("group_reservation_code"));
						obj.setGroupBookingId(rs.getLong("group_booking_id"));
						obj.setCreatedDate(rs.getString("created_date"));
						obj.setArrivalDate(rs.getString("arrival_date"));
						obj.setDepartureDate(rs.getString("departure_date"));
						obj.setNight(rs.getInt("night"));
						obj.setCancelDate(rs.getString("cancel_date"));
						obj.setAdult(rs.getInt("adult"));
						obj.setChild(rs.getInt("child"));
						obj.setBookingStatus(rs.getInt("booking_status"));
						obj.setCheckInDate(rs.getString("check_in_date"));
						obj.setCheckOutDate(rs.getString("check_out_date"));
						obj.setRoomPriceId(rs.getLong("room_price_id"));
						obj.setTotalRoomPrice(rs.getDouble("total_room_price"));
						obj.setTotalSurcharge(rs.getDouble("total_surcharge"));
						obj.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
						obj.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
						obj.setServiceCharge(rs.getDouble("service_charge"));
						obj.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
						obj.setTax(rs.getDouble("tax"));
						obj.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
						obj.setDiscountType(rs.getString("discount_type"));
						obj.setDiscount(rs.getDouble("discount"));
						obj.setDiscountAmount(rs.getDouble("discount_amount"));
						obj.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
						obj.setTotalAmount(rs.getDouble("total_amount"));
						obj.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						obj.setGrandTotal(rs.getDouble("grand_total"));
						obj.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
						obj.setCustomerId(rs.getLong("customer_id"));
						obj.setCustomerName(rs.getString("customer_name"));
						obj.setListCustomerId(rs.getString("list_customer_id"));
						obj.setCompanyId(rs.getLong("company_id"));
						obj.setSourceId(rs.getLong("source_id"));
						obj.setMarketingId(rs.getLong("marketing_id"));
						obj.setNote(rs.getString("note"));
						obj.setBookingType(rs.getInt("booking_type"));
						obj.setCurrencyCode(rs.getString("currency_code"));
						obj.setExchangeRate(rs.getDouble("exchange_rate"));
						obj.setPaymentMethodId(rs.getString("payment_method_id"));
						obj.setDepositAmount(rs.getDouble("deposit_amount"));
						obj.setPrepayAmount(rs.getDouble("prepay_amount"));
						obj.setServiceAmount(rs.getDouble("service_amount"));
						obj.setPaymentStatus(rs.getInt("payment_status"));
						obj.setIncludeTax(rs.getBoolean("include_tax"));
						obj.setBreakfastQty(rs.getDouble("breakfast_qty"));
						obj.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
						obj.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
						obj.setFlightEta(rs.getInt("flight_eta"));
						obj.setFlightEtaDate(rs.getString("flight_eta_date"));
						obj.setFlightEtd(rs.getInt("flight_etd"));
						obj.setFlightEtdDate(rs.getString("flight_etd_date"));
					}

					// rs 2
					kq = cs.getMoreResults();
					// The customer result is read only if getMoreResults reports a result set;
					// customers are appended to lstCustomer in name order.
					if(kq){
						rs = cs.getResultSet();
						while (rs.next()){
							PMSCustomers objCustomer = new PMSCustomers();
							objCustomer.setCustomerId(rs.getLong("customer_id"));
							objCustomer.setCustomerName(rs.getString("customer_name"));
							objCustomer.setPhone(rs.getString("phone"));
							objCustomer.setAddress(rs.getString("address"));
							objCustomer.setEmailAddress(rs.getString("email_address"));
							objCustomer.setBirthday(rs.getString("birthday"));
							objCustomer.setState(rs.getString("state"));
							objCustomer.setCity(rs.getString("city"));
							objCustomer.setZip(rs.getString("zip"));
							objCustomer.setSex(rs.getInt("sex"));
							objCustomer.setCreatedDate(rs.getString("created_date"));
							objCustomer.setCountryId(rs.getString("country_id"));
							objCustomer.setCountryName(rs.getString("country_name"));
							objCustomer.setCustomerCode(rs.getString("customer_code"));
							objCustomer.setIdentityType(rs.getInt("identity_type"));
							objCustomer.setIdentityNumber(rs.getString("identity_number"));
							objCustomer.setCustomerGroup(rs.getInt("customer_group"));
							objCustomer.setIdentityPath(rs.getString("identity_path"));
							objCustomer.setIdentityIssueDate(rs.getString("identity_issue_date"));
							objCustomer.setIdentityIssuePlace(rs.getString("identity_issue_place"));
							objCustomer.setVisaNumber(rs.getString("visa_number"));
							objCustomer.setVisaIssueDate(rs.getString("visa_issue_date"));
							objCustomer.setVisaExpiresDate(rs.getString("visa_expires_date"));
							objCustomer.setRemark(rs.getString("remark"));
							objCustomer.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
							lstCustomer.add(objCustomer);
						}
					}

					// rs 3
					kq = cs.getMoreResults();
					// The third result holds the detail rows; getMoreResults has already closed
					// the customer result set.
					if(kq){
						rs = cs.getResultSet();
						while (rs.next()){
							ReservationDetails objDetails = new ReservationDetails();
							// Scaling example: an extra-bed price of 200 becomes 231, and room
							// price and surcharge scale the same way.
							double room_price = apartment_percent*UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
							double extrabed_price = apartment_percent*UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
							double surcharge = apartment_percent*UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));
							objDetails.setReservationDetailId(rs.getLong("reservation_detail_id"));
							objDetails.setReservationId(rs.getLong("reservation_id"));
							objDetails.setBookingId(rs.getLong("booking_id"));
							objDetails.setRoomId(rs.getLong("room_id"));
							objDetails.setBookingDate(rs.getString("booking_date"));
							objDetails.setRoomPrice(room_price);
							objDetails.setDiscountType(rs.getString("discount_type"));
							objDetails.setDiscount(rs.getDouble("discount"));
							objDetails.setDiscountAmount(rs.getDouble("discount_amount"));
							objDetails.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
							objDetails.setAdult(rs.getInt("adult"));
							objDetails.setChild(rs.getInt("child"));
							objDetails.setNumberExtrabed(rs.getInt("number_extrabed"));
							objDetails.setExtrabedPrice(extrabed_price);
							objDetails.setSurcharge(surcharge);
							objDetails.setHouseKeeping(rs.getDouble("house_keeping"));
							objDetails.setBreakfastType(rs.getInt("breakfast_type"));
							objDetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
							objDetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
							objDetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
							objDetails.setBookingStatus(rs.getInt("booking_status"));
							objDetails.setDescription(rs.getString("description"));
							objDetails.setServiceCharge(rs.getDouble("service_charge"));
							objDetails.setTax(rs.getDouble("tax"));
							objDetails.setTaxAmount(rs.getDouble("tax_amount"));
							objDetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
							objDetails.setTotalAmount(rs.getDouble("total_amount"));
							objDetails.setGrandTotal(rs.getDouble("grand_total"));
							lstDetail.add(objDetails);
						}
					}
					// 1 once the first result was a result set; missing rows leave obj and the
					// lists unchanged.
					uid = 1;
				}				
			}
			catch(Exception ex){
				// Any exception, including a missing column, is logged; uid stays -1 and whatever
				// was mapped before the failure remains in the caller's objects.
				logger.error("ReservationModelSQL.selectByID : " + ex.getMessage(), ex);
			}
			finally{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;		
	}
	
	/**
	 * Pages through reservations, optionally limited to obj's group id, ordered by arrival date
	 * newest first with room type names in language_id. One batch returns the page rows, added to
	 * reservations, and then total pages and total rows, written to page. Returns 1 when the first
	 * result is a result set and -1 otherwise, including when page_size or page_index is not a
	 * number.
	 */
	@Override
	public int selectAll(String company_id, String language_id , Reservation obj, String page_size, String page_index,  List<Reservation> reservations, PagingInfo page){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			StringBuilder sql = new StringBuilder();
			String sql_condition = "";
			// Raw list of filter values; each is bound later as its toString() form, in the order
			// the conditions were added.
			ArrayList sql_parameter = new ArrayList();

			if(obj != null && obj.getGroupReservationId() > 0){
                    // The and-prefixed form is used only when an earlier condition exists; with
                    // the single filter here it is the plain form.
                    sql_condition += (sql_parameter.size() > 0  ? " and r.group_reservation_id  = ? \n " : " r.group_reservation_id  = ? \n ");
                    sql_parameter.add(obj.getGroupReservationId());
            }
			
             // Row numbers start at 1: page_index 2 with page_size 10 gives Lower 10 and Upper 21,
             // and the filter stt > 10 and stt < 21 keeps rows 11 to 20.
             int Lower = (Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size));  
             int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			
			sql.append("SET NOCOUNT ON; \n ");
			sql.append("select t.* \n  ");
			sql.append("from \n  ");
			sql.append("( \n ");
			sql.append(" select \n ");			
			// ROW_NUMBER assigns positions in arrival-date order, newest first, over the filtered
			// rows; the outer query then cuts out one page.
			sql.append("     ROW_NUMBER() OVER (ORDER BY r.arrival_date desc) as stt, \n ");
			sql.append("     r.*,isnull(m1.master_name,'') as room_type_name \n ");
			sql.append(" from  " + CommonService.getTableName(company_id, "reservation")+" r \n ");
			sql.append(" left join  "+  CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n ");
			if(!sql_condition.equals("")){
				sql.append("where ").append(sql_condition + " \n ");
			}			
			sql.append(") as t \n ");
			// Lower and Upper are integers computed above and written into the text, not bound as
			// parameters.
			sql.append("where t.stt > " + Lower + " and t.stt < "+  Upper + " \n ");
			sql.append("select \n ");
			// total_pages rounds up: 25 rows with page_size 10 gives ceiling(2.5) = 3; the count
			// query uses the same condition as the page query.
			sql.append("     ceiling(cast(count(r.reservation_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as total_pages,count(r.reservation_id) as total_rows \n ");
			sql.append("from  " + CommonService.getTableName(company_id, "reservation")+" r \n ");
			if(!sql_condition.equals("")){
				sql.append("where ").append(sql_condition + " \n ");
			}
			sql.append(" \n ");
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql.toString());
			int count = 1;
			// The language for the room-type join is the first placeholder in the text.
			cs.setString(count++, language_id);
			// The condition appears twice, in the page query and in the count query, so its values
			// are bound twice in the same order.
			if(sql_parameter.size() > 0){
				for(int i=0;i<sql_parameter.size();i++){
					String v =  (sql_parameter.get(i)).toString() ;
					cs.setString(count++, v);
				}

				for(int i=0;i<sql_parameter.size();i++){
					String v =  (sql_parameter.get(i)).toString() ;
					cs.setString(count++, v);
				}
			}
			// reservations and page must be non-null. A null one throws inside the try, is logged,
			// and the method returns -1.
			boolean results = cs.execute();
			if(results){
				 rs = cs.getResultSet();
				 while (rs.next()){
					 Reservation reservation = new Reservation();
					 reservation.setReservationId(rs.getLong("reservation_id"));
					 reservation.setBookingId(rs.getLong("booking_id"));
					 reservation.setBookingCode(rs.getString("booking_code"));
					 reservation.setRoomTypeId(rs.getInt("room_type_id"));
					 reservation.setRoomTypeName(rs.getString("room_type_name"));
					 reservation.setRoomId(rs.getLong("room_id"));
					 reservation.setGroupReservationId(rs.getLong("group_reservation_id"));
					 reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
					 reservation.setGroupBookingId(rs.getLong("group_booking_id"));
					 reservation.setCreatedDate(rs.getString("created_date"));
					 reservation.setArrivalDate(rs.getString("arrival_date"));
					 reservation.setDepartureDate(rs.getString("departure_date"));
					 reservation.setNight(rs.getInt("night"));
					 reservation.setCancelDate(rs.getString("cancel_date"));
					 reservation.setAdult(rs.getInt("adult"));
					 reservation.setChild(rs.getInt("child"));
					 reservation.setBookingStatus(rs.getInt("booking_status"));
					 reservation.setCheckInDate(rs.getString("check_in_date"));
					 reservation.setCheckOutDate(rs.getString("check_out_date"));
					 reservation.setRoomPriceId(rs.getLong("room_price_id"));
					 reservation.setTotalRoomPrice(rs.getDouble("total_room_price"));
					 reservation.setTotalSurcharge(rs.getDouble("total_surcharge"));
					 reservation.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
					 reservation.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
					 reservation.setServiceCharge(rs.getDouble("service_charge"));
					 reservation.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
					 reservation.setTax(rs.getDouble("tax"));
					 reservation.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
					 reservation.setDiscountType(rs.getString("discount_type"));
					 reservation.setDiscount(rs.getDouble("discount"));
					 reservation.setDiscountAmount(rs.getDouble("discount_amount"));
					 reservation.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
					 reservation.setTotalAmount(rs.getDouble("total_amount"));
					 reservation.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
					 reservation.setGrandTotal(rs.getDouble("grand_total"));
					 reservation.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
					 reservation.setCustomerId(rs.getLong("customer_id"));
					 reservation.setCustomerName(rs.getString("customer_name"));
					 reservation.setListCustomerId(rs.getString("list_customer_id"));
					 reservation.setCompanyId(rs.getLong("company_id"));
					 reservation.setSourceId(rs.getLong("source_id"));
					 reservation.setMarketingId(rs.getLong("marketing_id"));
					 reservation.setNote(rs.getString("note"));
					 reservation.setBookingType(rs.getInt("booking_type"));
					 reservation.setCurrencyCode(rs.getString("currency_code"));
					 reservation.setExchangeRate(rs.getDouble("exchange_rate"));
					 reservation.setPaymentMethodId(rs.getString("payment_method_id"));
					 reservation.setDepositAmount(rs.getDouble("deposit_amount"));
					 reservation.setPrepayAmount(rs.getDouble("prepay_amount"));
					 reservation.setServiceAmount(rs.getDouble("service_amount"));
					 reservation.setPaymentStatus(rs.getInt("payment_status"));
					 reservation.setIncludeTax(rs.getBoolean("include_tax"));
					 reservation.setBreakfastQty(rs.getDouble("breakfast_qty"));
					 reservation.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
					 reservation.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
					 reservation.setFlightEta(rs.getInt("flight_eta"));
					 reservation.setFlightEtaDate(rs.getString("flight_eta_date"));
					 reservation.setFlightEtd(rs.getInt("flight_etd"));
					 reservation.setFlightEtdDate(rs.getString("flight_etd_date"));
					 reservations.add(reservation);
				 }
				 
				 // The second result holds the totals; its single row is written to page.
				 results = cs.getMoreResults();
					if(results){
						rs = cs.getResultSet();
					 while (rs.next()){
					      page.setTotalPage(rs.getInt("total_pages"));
					   	  page.setTotalRow(rs.getInt("total_rows"));
					}	 
				} 
				// 1 once the first result was a result set, even when the page is empty.
				uid = 1;
			
			}
		}
		catch(Exception ex){
			logger.error("ReservationModelSQL.selectAll : " + ex.getMessage(), ex);
		}
		finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	


    /**
     * Loads every reservation of obj's group with room type names in language_id, without paging,
     * into listReservation. When obj is null or its group id is not positive no where clause is
     * added, so every reservation in the table is returned. Returns 1 after reading, -1 on any
     * exception.
     */
    @Override
    public int selectAllByGroupReservationId(String company_id, String language_id, Reservation obj, List<Reservation> listReservation) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            StringBuilder sql = new StringBuilder();
            String sql_condition = "";
            ArrayList sql_parameter = new ArrayList();

            if (obj != null) {
                if (obj.getGroupReservationId() > 0) {
                    sql_condition += (sql_parameter.size() > 0 ? " and r.group_reservation_id  = ? \n " : " r.group_reservation_id  = ? \n ");
                    // The group id is added as a number and bound later as its string form.
                    sql_parameter.add(obj.getGroupReservationId() );
                }
            }

            sql.append("SET NOCOUNT ON; \n ");

            sql.append(" select \n ");
            sql.append("     r.*,isnull(m1.master_name,'') as room_type_name \n ");
            sql.append(" from  " + CommonService.getTableName(company_id, "reservation") + " r \n ");
            sql.append(" left join  " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n ");

            if (!sql_condition.equals("")) {
                sql.append(" where ").append(sql_condition + " \n ");
            }

            sql.append(" \n ");

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql.toString());

            int count = 1;

            // the language parameter of the join comes before the where conditions
            cs.setString(count++, language_id);

            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }

            // A single select, so executeQuery can be used directly.
            rs = cs.executeQuery();

            while(rs.next()) {
                Reservation reservation = new Reservation();
                reservation.setReservationId(rs.getLong("reservation_id"));
                reservation.setBookingId(rs.getLong("booking_id"));
                reservation.setBookingCode(rs.getString("booking_code"));
                reservation.setRoomTypeId(rs.getInt("room_type_id"));
                reservation.setRoomTypeName(rs.getString("room_type_name"));
                reservation.setRoomId(rs.getLong("room_id"));
                reservation.setGroupReservationId(rs.getLong("group_reservation_id"));
                reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
                reservation.setGroupBookingId(rs.getLong("group_booking_id"));
                reservation.setCreatedDate(rs.getString("created_date"));
                reservation.setArrivalDate(rs.getString("arrival_date"));
                reservation.setDepartureDate(rs.getString("departure_date"));
                reservation.setNight(rs.getInt("night"));
                reservation.setCancelDate(rs.getString("cancel_date"));
                reservation.setAdult(rs.getInt("adult"));
                reservation.setChild(rs.getInt("child"));
                reservation.setBookingStatus(rs.getInt("booking_status"));
                reservation.setCheckInDate(rs.getString("check_in_date"));
                reservation.setCheckOutDate(rs.getString("check_out_date"));
                reservation.setRoomPriceId(rs.getLong("room_price_id"));
                reservation.setTotalRoomPrice(rs.getDouble("total_room_price"));
                reservation.setTotalSurcharge(rs.getDouble("total_surcharge"));
                reservation.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                reservation.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                reservation.setServiceCharge(rs.getDouble("service_charge"));
                reservation.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                reservation.setTax(rs.getDouble("tax"));
                reservation.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                reservation.setDiscountType(rs.getString("discount_type"));
                reservation.setDiscount(rs.getDouble("discount"));
                reservation.setDiscountAmount(rs.getDouble("discount_amount"));
                reservation.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                reservation.setTotalAmount(rs.getDouble("total_amount"));
                reservation.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                reservation.setGrandTotal(rs.getDouble("grand_total"));
                reservation.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                reservation.setCustomerId(rs.getLong("customer_id"));
                reservation.setCustomerName(rs.getString("customer_name"));
                reservation.setListCustomerId(rs.getString("list_customer_id"));
                reservation.setCompanyId(rs.getLong("company_id"));
                reservation.setSourceId(rs.getLong("source_id"));
                reservation.setMarketingId(rs.getLong("marketing_id"));
                reservation.setNote(rs.getString("note"));
                reservation.setBookingType(rs.getInt("booking_type"));
                reservation.setCurrencyCode(rs.getString("currency_code"));
                reservation.setExchangeRate(rs.getDouble("exchange_rate"));
                reservation.setPaymentMethodId(rs.getString("payment_method_id"));
                reservation.setDepositAmount(rs.getDouble("deposit_amount"));
                reservation.setPrepayAmount(rs.getDouble("prepay_amount"));
                reservation.setServiceAmount(rs.getDouble("service_amount"));
                reservation.setPaymentStatus(rs.getInt("payment_status"));
                reservation.setIncludeTax(rs.getBoolean("include_tax"));
                reservation.setBreakfastQty(rs.getDouble("breakfast_qty"));
                reservation.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                reservation.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                reservation.setFlightEta(rs.getInt("flight_eta"));
                reservation.setFlightEtaDate(rs.getString("flight_eta_date"));
                reservation.setFlightEtd(rs.getInt("flight_etd"));
                reservation.setFlightEtdDate(rs.getString("flight_etd_date"));
                listReservation.add(reservation);
            }

            // 1 even when no rows matched.
            uid = 1;
        }
        catch(Exception ex) {
            logger.error("ReservationModelSQL.selectAllByGroupReservationId : " + ex.getMessage() , ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Loads the reservations of one group, given as a string id, into listReservation. Room names
     * come from the name columns of the rooms and room_types tables rather than the multi-language
     * table, so language_id is not used. Returns 1 after reading, -1 on any exception.
     */
    @Override
    public int selectAllByGroupReservationId(String company_id, String language_id, String group_reservation_id, List<Reservation> listReservation) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement("SET NOCOUNT ON; select b.*, " +
                                                           "\n  r.name as room_name, " +
                                                           "\n  rt.name as room_type_name " +
                                                           "\n  from  " + CommonService.getTableName(company_id, "reservation") + " b " +
                                                           "  left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = b.room_id " +
                                                           " left join " + CommonService.getTableName(company_id, "room_types") + " rt on rt.room_type_id = b.room_type_id " +
                                                           " where b.group_reservation_id = ?; ");
            // The group id is bound as a string and compared with the group_reservation_id column.
            cs.setString(1, group_reservation_id);

            rs = cs.executeQuery();
            while (rs.next()) {
                    Reservation reservation = new Reservation();
                    reservation.setReservationId(rs.getLong("reservation_id"));
                    reservation.setBookingId(rs.getLong("booking_id"));
                    reservation.setBookingCode(rs.getString("booking_code"));
                    reservation.setRoomTypeId(rs.getInt("room_type_id"));
                    // room_type_name comes from the room_types join; the selected room_name is not
                    // stored on the reservation.
                    reservation.setRoomTypeName(rs.getString("room_type_name"));
                    reservation.setRoomId(rs.getLong("room_id"));
                    reservation.setGroupReservationId(rs.getLong("group_reservation_id"));
                    reservation.setGroupReservationCode(rs.getString("group_reservation_code"));
                    reservation.setGroupBookingId(rs.getLong("group_booking_id"));
                    reservation.setCreatedDate(rs.getString("created_date"));
                    reservation.setArrivalDate(rs.getString("arrival_date"));
                    reservation.setDepartureDate(rs.getString("departure_date"));
                    reservation.setNight(rs.getInt("night"));
                    reservation.setCancelDate(rs.getString("cancel_date"));
                    reservation.setAdult(rs.getInt("adult"));
                    reservation.setChild(rs.getInt("child"));
                    reservation.setBookingStatus(rs.getInt("booking_status"));
                    reservation.setCheckInDate(rs.getString("check_in_date"));
                    reservation.setCheckOutDate(rs.getString("check_out_date"));
                    reservation.setRoomPriceId(rs.getLong("room_price_id"));
                    reservation.setTotalRoomPrice(rs.getDouble("total_room_price"));
                    reservation.setTotalSurcharge(rs.getDouble("total_surcharge"));
                    reservation.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
                    reservation.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
                    reservation.setServiceCharge(rs.getDouble("service_charge"));
                    reservation.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
                    reservation.setTax(rs.getDouble("tax"));
                    reservation.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                    reservation.setDiscountType(rs.getString("discount_type"));
                    reservation.setDiscount(rs.getDouble("discount"));
                    reservation.setDiscountAmount(rs.getDouble("discount_amount"));
                    reservation.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
                    reservation.setTotalAmount(rs.getDouble("total_amount"));
                    reservation.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    reservation.setGrandTotal(rs.getDouble("grand_total"));
                    reservation.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    reservation.setCustomerId(rs.getLong("customer_id"));
                    reservation.setCustomerName(rs.getString("customer_name"));
                    reservation.setListCustomerId(rs.getString("list_customer_id"));
                    reservation.setCompanyId(rs.getLong("company_id"));
                    reservation.setSourceId(rs.getLong("source_id"));
                    reservation.setMarketingId(rs.getLong("marketing_id"));
                    reservation.setNote(rs.getString("note"));
                    reservation.setBookingType(rs.getInt("booking_type"));
                    reservation.setCurrencyCode(rs.getString("currency_code"));
                    reservation.setExchangeRate(rs.getDouble("exchange_rate"));
                    reservation.setPaymentMethodId(rs.getString("payment_method_id"));
                    reservation.setDepositAmount(rs.getDouble("deposit_amount"));
                    reservation.setPrepayAmount(rs.getDouble("prepay_amount"));
                    reservation.setServiceAmount(rs.getDouble("service_amount"));
                    reservation.setPaymentStatus(rs.getInt("payment_status"));
                    reservation.setIncludeTax(rs.getBoolean("include_tax"));
                    reservation.setBreakfastQty(rs.getDouble("breakfast_qty"));
                    reservation.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                    reservation.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                    reservation.setFlightEta(rs.getInt("flight_eta"));
                    reservation.setFlightEtaDate(rs.getString("flight_eta_date"));
                    reservation.setFlightEtd(rs.getInt("flight_etd"));
                    reservation.setFlightEtdDate(rs.getString("flight_etd_date"));

                    listReservation.add(reservation);
            }
            // 1 even when the group has no reservations.
            uid = 1;
        }
        catch(Exception ex) {
            logger.error("ReservationModelSQL.selectAllByGroupReservationId : " + ex.getMessage() , ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Calls the stored procedure sp_reservation_get_value_stay_view with month, year and language,
     * and appends its three result sets, converted to JSON text by JsonParserUtil, to room_type,
     * reservation and reservation_details in that order. The builders are appended to, not
     * cleared. Returns 1 when the first result is a result set, otherwise -1.
     */
    @Override
    public int selectReservationStayViewByMonth(String company_id, String language_id, String month, String year, StringBuilder room_type, StringBuilder reservation, StringBuilder reservation_details) {
        int ret = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String store = "sp_reservation_get_value_stay_view";

        try {

            // CommonService.getStoreName turns the procedure name and the three placeholders into
            // the statement text for this company.
            String sql = CommonService.getStoreName(company_id, store, "?,?,?");
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                cs = connection.prepareStatement(sql);
                if (cs != null) {
                    // Parameter order is month, year, language, matching the three placeholders.
                    cs.setString(1, month);
                    cs.setString(2, year);
                    cs.setString(3, language_id);

                    // false means the first result was not a result set; then nothing is appended
                    // and -1 is returned.
                    boolean hasResults = cs.execute();
                    if (hasResults) {
                        rs = cs.getResultSet();
                        if (rs != null) {
                            // The result set is converted to JSON before getMoreResults, because
                            // moving on closes it.
                            room_type.append(JsonParserUtil.resultSet2Json(rs));
                        }

                        // A missing second or third result leaves its builder unchanged without
                        // failing the call.
                        hasResults = cs.getMoreResults();
                        if (hasResults) {
                            rs = cs.getResultSet();
                            if (rs != null) {
                                reservation.append(JsonParserUtil.resultSet2Json(rs));
                            }
                        }

                        hasResults = cs.getMoreResults();
                        if (hasResults) {
                            rs = cs.getResultSet();
                            if (rs != null) {
                                reservation_details.append(JsonParserUtil.resultSet2Json(rs));
                            }
                        }

                        // 1 once the first result was a result set, even if later results were
                        // missing.
                        ret = 1;
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectReservationStayViewByMonth : " + ex.getMessage() + " : " + store , ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return ret;
    }

    /**
     * Same flow as the month variant, but calls sp_reservation_get_value_stay_view_v02 with a from
     * date and a to date instead of month and year; the three JSON results go to room_type,
     * reservation and reservation_details in that order.
     */
    @Override
    public int selectReservationStayViewByDate(String company_id, String language_id, String from_date, String to_date, StringBuilder room_type, StringBuilder reservation, StringBuilder reservation_details) {
        int ret = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String store = "sp_reservation_get_value_stay_view_v02";

        try {

            String sql = CommonService.getStoreName(company_id, store, "?,?,?");
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                cs = connection.prepareStatement(sql);
                if (cs != null) {
                    // Parameter order is from date, to date, language.
                    cs.setString(1, from_date);
                    cs.setString(2, to_date);
                    cs.setString(3, language_id);

                    boolean hasResults = cs.execute();
                    if (hasResults) {
                        rs = cs.getResultSet();
                        if (rs != null) {
                            room_type.append(JsonParserUtil.resultSet2Json(rs));
                        }

                        hasResults = cs.getMoreResults();
                        if (hasResults) {
                            rs = cs.getResultSet();
                            if (rs != null) {
                                reservation.append(JsonParserUtil.resultSet2Json(rs));
                            }
                        }

                        hasResults = cs.getMoreResults();
                        if (hasResults) {
                            rs = cs.getResultSet();
                            if (rs != null) {
                                reservation_details.append(JsonParserUtil.resultSet2Json(rs));
                            }
                        }

                        // 1 once the first result was a result set.
                        ret = 1;
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectReservationStayViewByDate : " + ex.getMessage() + " : " + store , ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return ret;
    }

    /**
     * Hands check-in to the stored procedure sp_reservation_check_in with room, room type, group,
     * reservation, the current date, the user's id and type, and returns the first column of its
     * first row. language_id is not passed on. Returns -1 on SQLException or when the procedure
     * returns no row; any other value is whatever the procedure selects.
     */
    @Override
    public long checkInReservation(String company_id, String language_id, String room_id, String room_type_id, String group_reservation_id, String reservation_id, Users users, String type) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // The check-in date is the server-side current date from CommonService, not a
        // caller-supplied value.
        String current_date = CommonService.getCurrentDate();
        long uid = -1;

        try {
            String sql = CommonService.getStoreName(company_id, "sp_reservation_check_in", "?,?,?,?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, room_id);
            cs.setString(count++, room_type_id);
            cs.setString(count++, group_reservation_id);
            cs.setString(count++, reservation_id);
            cs.setString(count++, current_date);
            // users must not be null; its id is converted with ConvertLong before binding.
            cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
            cs.setString(count++, type);

            rs = cs.executeQuery();
            if (rs.next()) {
                // The first column is read as int and widened to the long return value.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ReservationModelSQL.checkInReservation : " + ex.getMessage() , ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }


    /**
     * Cancels a reservation that exists and has booking_status below 2. With a positive cancel_fee
     * and a non-empty fee type, it first totals the reservation's services, deposits and
     * prepayments, lets ReservationCommon build a cancellation bill, inserts it, and only when
     * that insert returns a positive id marks the reservation cancelled. Without a fee it marks it
     * cancelled directly. Returns 1 after the status update, -2 when the reservation cannot be
     * loaded or its status is 2 or higher, or the bill insert's result when that is not positive.
     */
    @Override
    public long cancelByID(String company_id, String language_id, String reservation_id, Users users, double cancel_fee, String cancel_fee_type, String reason) {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            // Status update shared by both branches: it sets cancel_date, replaces note with the
            // reason, sets booking_status to 3 and selects 1.
            String sql_change_status_booking = " SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "reservation") + " set cancel_date = ?, note = ?, booking_status = 3 where [reservation_id] = ? ; SELECT 1 as result;";
            try {
                Reservation reservation = new Reservation();
                List<ReservationDetails> reservation_details = new ArrayList<>();
                // The five-argument selectByID is used so the detail rows, with prices already
                // scaled, are available for the bill.
                uid = selectByID(company_id, language_id, reservation_id, reservation, reservation_details);
                // Status 0 and 1 can be cancelled; any other case, including a failed load or a
                // missing row, gives -2 without writing anything.
                if (uid > 0 && reservation.getReservationId() > 0 && reservation.getBookingStatus() < 2) {
                    // cancel_fee_type must not be null on this path, since equals is called on it
                    // whenever the fee is positive.
                    if (cancel_fee > 0 && !cancel_fee_type.equals("")) {
                        ReservationServicesModel reservation_service_model = ReservationServicesModelFactory.getDaoSQL();
                        ReservationDepositModel reservation_deposit_model = ReservationDepositModelFactory.getDaoSQL();
                        ReservationPrepayModel reservation_prepay_model = ReservationPrepayModelFactory.getDaoSQL();
                        BookingBillsModel booking_bill_model = BookingBillsModelFactory.getDaoSQL();
                        List<ReservationServices> reservation_service = new ArrayList<>();
                        List<ReservationDeposit> reservation_deposit = new ArrayList<>();                        
                        List<ReservationPrepay> reservation_prepay = new ArrayList<>();
                        uid = reservation_service_model.selectAll(company_id, language_id, reservation_id, reservation_service);
                        uid = reservation_deposit_model.selectAll(company_id, language_id, reservation_id, reservation_deposit);                        
                        uid = reservation_prepay_model.selectAll(company_id, language_id, reservation_id, reservation_prepay);
                        double receive = 0;
                        double payment = 0;
                        double apartment_fee = 0;
                        // Services, deposits and prepayments are reduced to three totals that
                        // getCancelReservation receives along with the fee.
                        double service_fee = ReservationCommon.getInstance().getTotalReservationServices(reservation_service);
                        double deposit = ReservationCommon.getInstance().getTotalReservationDeposit(reservation_deposit);
                        double prepayment = ReservationCommon.getInstance().getTotalReservationPrepay(reservation_prepay);
                        
                        BookingBills booking_bills = new BookingBills();
                        List<BookingBillDetails> booking_bill_detail = new ArrayList<>();
                        
                        // Fills booking_bills and booking_bill_detail in place from the
                        // reservation, its details, the fee, the fee type and the three totals.
                        ReservationCommon.getInstance().getCancelReservation(booking_bills, booking_bill_detail, reservation, reservation_details, cancel_fee, cancel_fee_type, service_fee, deposit, prepayment);                        
                        // The bill is written through BookingBillsModel before this method opens
                        // its own connection, so the bill insert and the status update are
                        // separate, not one transaction.
                        uid = booking_bill_model.insert(company_id, booking_bills, booking_bill_detail);
                        // A non-positive bill result skips the status update and is returned as it
                        // is.
                        if (uid > 0) {
                            connection = SQLConnFactory.getConnection(company_id);
                            // The cancel date is the current date from CommonService at the moment
                            // of the update.
                            String current_date = CommonService.getCurrentDate();
                            cs = connection.prepareStatement(sql_change_status_booking);
                            int count = 1;
                            cs.setString(count++, current_date);
                            cs.setString(count++, reason);
                            cs.setString(count++, reservation_id);
                            rs = cs.executeQuery();

                            if (rs.next()) {
                                // Reads the 1 from the trailing SELECT.
                                uid = rs.getInt(1);                                
                            }
                        }
                    } else {                         
                        // No fee, or no fee type: only the status update runs.
                        connection = SQLConnFactory.getConnection(company_id);
                        String current_date = CommonService.getCurrentDate();
                        cs = connection.prepareStatement(sql_change_status_booking);
                        int count = 1;
                        cs.setString(count++, current_date);
                        cs.setString(count++, reason);
                        cs.setString(count++, reservation_id);
                        rs = cs.executeQuery();
                         
                        if (rs.next()) {
                            uid = rs.getInt(1);                            
                        }
                    }
                } else {
                     
                    uid = -2;
                }
            } catch (SQLException ex) {
                // Only SQLException is caught; uid keeps the last value assigned before the
                // failure.
                logger.error("ReservationModelSQL.cancelByID : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }

    /**
     * Adds to customers_list the customers whose ids appear in the reservation's list_customer_id,
     * or only its customer_id when the list is null. Unlike the batched loaders it has no country
     * name join and no ordering. Returns 1 after reading, -1 on any exception.
     */
    @Override
    public int selectCustomersListByID(String company_id, String reservation_id, List<PMSCustomers> customers_list) {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + "select * from  "
                        + CommonService.getTableName(company_id, "pms_customers") + " where [customer_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "((select isnull(list_customer_id,customer_id) from " + CommonService.getTableName(company_id, "reservation") + " where [reservation_id] = ? ),',')) ;");
                // The reservation id is bound once, inside the subquery that supplies the id list.
                cs.setString(1, reservation_id);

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

                // 1 even when the reservation or its customers are missing.
                uid = 1;

            } catch (Exception ex) {
                logger.error("ReservationModelSQL.selectCustomersListByID : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }

    /**
     * Adds a customer to the reservation's comma-separated list_customer_id. The customer is first
     * stored through the customer model, outside the try, and its id is set on the argument; then
     * the reservation is read, the id is appended if it is not already listed, and the column is
     * updated. Returns 1 after the update, -1 when the reservation is not found or on
     * SQLException.
     */
    @Override
    public int addCustomerReservation(String company_id, String language_id, String reservation_id, PMSCustomers customers) {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            long customer_id = 0;
            String id = "";
            PMSCustomersModel cusmodel = PMSCustomersModelFactory.getDaoSQL();
            // Runs before the try, so an exception here reaches the caller, and the customer is
            // stored even if the reservation is then not found.
            customer_id = cusmodel.addCustomerFromBookingReservation(company_id, customers);
            customers.setCustomerId(customer_id);
            String list_customer_id = "";
            Reservation reservation = new Reservation();
            try {
                id = String.valueOf(customer_id);
                String customer_list = "";
                // The four-argument selectByID supplies list_customer_id and customer_id; it
                // returns -1 when no row matches, which skips everything below.
                uid = selectByID(company_id, language_id, reservation_id, reservation);
                if (uid > 0) {
                    list_customer_id = reservation.getListCustomerId();
                    if (list_customer_id != null && !list_customer_id.equals("")) {
                        // Wrapping both sides in commas makes the test match whole ids: for list
                        // "12,150" and id 15 the text ",12,150," does not contain ",15,", so 15 is
                        // appended.
                        if (!("," + list_customer_id + ",").contains("," + id + ",")) {
                            if (list_customer_id.contains(",")) {
                               // A trailing comma is not doubled: "12,15," with id 20 gives
                               // "12,15,20", while "12,15" gives "12,15,20" through the other
                               // branch.
                               if(!list_customer_id.endsWith(",")){
                                   customer_list = list_customer_id + "," + id;
                               } else {
                                   customer_list = list_customer_id + id;
                               }
                            } else {
                                // A single stored id: "12" with id 20 gives "12,20".
                                customer_list = list_customer_id + "," + id;
                            }
                        }
                    } else {
                        // No list stored yet: it starts with the main customer_id, so main
                        // customer 12 and new customer 20 give "12,20".
                        customer_list = reservation.getCustomerId() + "," + id;
                    }
                    
                    if(!customer_list.equals(list_customer_id)) {
                        connection = SQLConnFactory.getConnection(company_id);
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + "update " + CommonService.getTableName(company_id, "reservation") + " set list_customer_id = ? where reservation_id = ? ; select 1 as result ; ");
                        // The whole new list replaces the stored text in one update, followed by
                        // SELECT 1.
                        cs.setString(1, customer_list);
                        cs.setString(2, reservation_id);
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            uid = rs.getInt(1);
                        }
                    } else {
                         uid = 1;
                    }
                }
            } catch (SQLException ex) {
                logger.error("ReservationModelSQL.addCustomerReservation : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }
    
    /**
     * Removes a customer id from the reservation's list_customer_id and, in the same batch,
     * deletes that customer's row when no reservation or booking still refers to it, either as
     * customer_id or inside list_customer_id. Returns 1 after the batch, 1 without any SQL when
     * the new list is empty, and -1 when the reservation is not found or on SQLException.
     */
    @Override
    public int deleteCustomerReservation(String company_id, String language_id, String reservation_id, PMSCustomers customers) {
           Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            Reservation reservation = new Reservation();
            try {
                int count = 1;
                String customer_list = "";
                String customer_list_temp = "";
                // Reads list_customer_id and customer_id through the four-argument selectByID.
                uid = selectByID(company_id, language_id, reservation_id, reservation);
                if (uid > 0) {
                    customer_list = reservation.getListCustomerId();
                    if (customer_list != null && !customer_list.equals("")) {
                        // The list is split on commas and rebuilt without entries equal to the
                        // id's text: "12,15,20" without 15 gives "12,20".
                        String[] value_list = customer_list.split("\\,");
                        if (value_list.length > 0) {
                            for (int i = 0; i < value_list.length; i++) {
                                if (!value_list[i].equals(String.valueOf(customers.getCustomerId()))) {
                                    if (customer_list_temp.equals("")) {
                                        customer_list_temp = value_list[i];
                                    } else {
                                        customer_list_temp = customer_list_temp + "," + value_list[i];
                                    }
                                }
                            }
                        }
                    } else {
                        // With no list stored, the new list is just the main customer_id,
                        // whichever id is being removed.
                        customer_list_temp = String.valueOf(reservation.getCustomerId());
                    }

                    // An empty new list, as when the removed id was the only entry, skips the
                    // batch and returns 1 with nothing written.
                    if (!customer_list_temp.equals("")) {
                        connection = SQLConnFactory.getConnection(company_id);
                        // Updates the customer list and deletes the customer once no reservation or booking refers to it
                        cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                                + " update " + CommonService.getTableName(company_id, "reservation") + " set list_customer_id = ? where reservation_id = ? ; \n"
                                + " if((select count(*) as number_of_customers from "+ CommonService.getTableName(company_id, "reservation") +" where customer_id = ?) = 0 and \n"
                                + "   (select count(*) as number_of_customers from "+ CommonService.getTableName(company_id, "reservation") +" where ? in (select value from "+CommonService.getTableName(company_id, "string_split_table")+"(list_customer_id,','))) = 0 and \n"
                                + "   (select count(*) as number_of_customers from "+ CommonService.getTableName(company_id, "bookings") +"    where customer_id = ?) = 0 and \n" 
                                + "   (select count(*) as number_of_customers from "+ CommonService.getTableName(company_id, "bookings") +"    where ? in (select value from "+CommonService.getTableName(company_id, "string_split_table")+"(list_customer_id,','))) = 0) \n"
                                + "begin \n"                                
                                + "\tdelete " + CommonService.getTableName(company_id, "pms_customers") + " where customer_id = ? \n"
                                + "end \n"
                                + " select 1 as result ; ");
                        
                        // Seven parameters: the new list, the reservation id, then the customer id
                        // five times, for the four usage counts and the delete. The update runs
                        // first in the batch, so the reservation counts already see the shortened
                        // list.
                        cs.setString(count++, customer_list_temp);
                        cs.setString(count++, reservation_id);
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            // Reads the 1 from the final SELECT, whether or not the customer row
                            // was deleted.
                            uid = rs.getInt(1);
                        }
                    } else {
                         uid = 1;
                    }
                }
            } catch (SQLException ex) {
                logger.error("ReservationModelSQL.deleteCustomerReservation : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }
    
    /**
     * Makes the given customer the reservation's main customer by setting customer_id and
     * customer_name, then, in the same batch, reads that customer's row back into the same object.
     * list_customer_id is not changed. Returns 1 whether or not the customer row exists, -1 on
     * SQLException.
     */
    @Override
    public int updateCustomerRepresent(String company_id, String reservation_id, PMSCustomers customers) {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                // There is no semicolon between the update and the select; T-SQL still runs them
                // as two statements, and NOCOUNT makes the select the first result executeQuery
                // returns.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "update " + CommonService.getTableName(company_id, "reservation") + " set customer_id = ?, customer_name = ? where reservation_id = ? select * from " + CommonService.getTableName(company_id, "pms_customers") + " where customer_id = ? ");

                // The same customer id is bound twice: for the update's customer_id and for the
                // select's where clause.
                cs.setLong(1, customers.getCustomerId());
                cs.setString(2, customers.getCustomerName());
                cs.setString(3, reservation_id);
                cs.setLong(4, customers.getCustomerId());
                
                rs = cs.executeQuery();
                
                if (rs.next()) {
                    // Every field is overwritten from the stored row, so after the call the object
                    // reflects the database, not the values the caller passed in.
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

                // 1 after the batch whether or not a customer row came back.
                uid = 1;
            } catch (SQLException ex) {
                logger.error("ReservationModelSQL.updateCustomerRepresent : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }

    /**
     * Loads one reservation's detail rows, ordered by booking date, into the caller's list,
     * scaling room price, extra-bed price and surcharge by the multiplier. The discount columns
     * are not read here, unlike the other detail loaders. Returns 1 after reading, -1 on any
     * exception.
     */
    @Override
    public int selectReservationDetailByID(String company_id, String reservation_id, List<ReservationDetails> reservation_details_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        BookingCommon.getInstance();
        double apartment_percent = 1.155;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;  select d.*   from " + CommonService.getTableName(company_id, "reservation_details")+" as d  where d.[reservation_id] = ? "
            + " order by d.booking_date asc "
            );
            cs.setString(1, reservation_id);
            rs = cs.executeQuery();

            while (rs.next()) {
                ReservationDetails reservationdetails = new ReservationDetails();
                
                // Scaling example: a room_price of 80 becomes 92.4; extra-bed price and surcharge
                // are scaled the same way.
                double room_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
                double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
                double surcharge = apartment_percent *  UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));
                
                reservationdetails.setReservationId(rs.getLong("reservation_id"));
                reservationdetails.setReservationDetailId(rs.getLong("reservation_detail_id"));
                reservationdetails.setBookingId(rs.getLong("booking_id"));
                reservationdetails.setRoomId(rs.getLong("room_id"));
                reservationdetails.setBookingDate(rs.getString("booking_date"));
                reservationdetails.setRoomPrice(room_price);
                reservationdetails.setAdult(rs.getInt("adult"));
                reservationdetails.setChild(rs.getInt("child"));
                reservationdetails.setNumberExtrabed(rs.getInt("number_extrabed"));
                reservationdetails.setExtrabedPrice(extrabed_price);
                reservationdetails.setSurcharge(surcharge);
                reservationdetails.setHouseKeeping(rs.getDouble("house_keeping"));
                reservationdetails.setBreakfastType(rs.getInt("breakfast_type"));
                reservationdetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
                reservationdetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
                reservationdetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
                reservationdetails.setBookingStatus(rs.getInt("booking_status"));
                reservationdetails.setDescription(rs.getString("description"));
                reservationdetails.setServiceCharge(rs.getDouble("service_charge"));
                reservationdetails.setTax(rs.getDouble("tax"));
                reservationdetails.setTaxAmount(rs.getDouble("tax_amount"));
                reservationdetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                reservationdetails.setTotalAmount(rs.getDouble("total_amount"));
                reservationdetails.setGrandTotal(rs.getDouble("grand_total"));
                
                reservation_details_list.add(reservationdetails);
            }

            // 1 even when the reservation has no detail rows.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectReservationDetailByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Runs the stored procedure sp_check_valid_add_new_reservation with a room type id list and an
     * effective date list, both passed as strings, and appends its first result set as JSON to
     * jsonItem. Returns 1 after appending, -1 on SQLException.
     */
    @Override
    public int checkValidAddNewReservation(String company_id, String room_type_id_list, String effective_date_list, StringBuilder jsonItem){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_check_valid_add_new_reservation", "?,?");
            connection = SQLConnFactory.getConnection(company_id);            
            cs = connection.prepareStatement(sql);
            cs.setString(1, room_type_id_list);
            cs.setString(2, effective_date_list);
            rs = cs.executeQuery();
            // Only the first result set is converted; any further results of the procedure are not
            // read.
            jsonItem.append(JsonParserUtil.resultSet2Json(rs));
            uid = 1;
        } catch (SQLException ex) {
            logger.error("ReservationModelSQL.checkValidAddNewReservation : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs sp_check_valid_update_reservation with a room type id, a reservation id and an
     * effective date list, and appends its first result set as JSON to jsonItem. Returns 1 after
     * appending, -1 on SQLException.
     */
    @Override
    public int checkValidUpdateReservation(String company_id, long room_type_id, long reservation_id, String effective_date_list, StringBuilder jsonItem) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_check_valid_update_reservation", "?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setLong(1, room_type_id);
            cs.setLong(2, reservation_id);
            cs.setString(3, effective_date_list);
            rs = cs.executeQuery();
            jsonItem.append(JsonParserUtil.resultSet2Json(rs));
            uid = 1;
        } catch (SQLException ex) {
            logger.error("ReservationModelSQL.checkValidUpdateReservation : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Searches reservation groups with optional filters from obj and returns one page, ordered by
     * created date newest first and then source name, plus total page and row counts. Each filter
     * adds one condition and one parameter; the conditions use only columns of the group table, so
     * the count query needs no joins. Returns 1 when the batch runs, -1 on any exception,
     * including non-numeric paging values.
     */
    @Override
    public int selectSearchAllReservationGroups(String company_id, String language_id, ReservationGroups obj, String page_size, String page_index, List<ReservationGroups> reservation_groups_list, PagingInfo page) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            // Same page window as selectAll: page_index 3 with page_size 20 gives Lower 40 and
            // Upper 61, keeping rows 41 to 60.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                // Numeric filters apply only when positive, so 0 means no filter.
                if (obj.getSourceId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? " and g.source_id  = ? \n " : " g.source_id  = ? \n ");
                    parameter.add(obj.getSourceId());
                }
                if (obj.getMarketingId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? " and g.marketing_id  = ? \n " : " g.marketing_id  = ? \n ");
                    parameter.add(obj.getMarketingId());
                }
                // The created date is a lower bound compared with created_date.
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.created_date >= ? \n " : " g.created_date >= ? \n ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.created_date <= ? \n " : " g.created_date <= ? \n ");
                    // The to-date is made inclusive by appending " 23:59:59.999", so groups
                    // created at any time on that day still match.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                if (obj.getGroupReservationCode() != null && !obj.getGroupReservationCode().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.group_reservation_code like ? \n " : " g.group_reservation_code like ? \n ");
                    // Code and name filters are substring matches: a code ABC is bound as %ABC%.
                    parameter.add("%" + obj.getGroupReservationCode() + "%");
                }
                if (obj.getCustomerId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? " and g.customer_id  = ? \n " : " g.customer_id  = ? \n ");
                    parameter.add(obj.getCustomerId());
                }
                if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.customer_name like ? \n " : " g.customer_name like ? \n ");
                    parameter.add("%" + obj.getCustomerName() + "%");
                }
            }
            // This query has no language parameter, so binding starts directly with the condition
            // values.
            String sql = " SET NOCOUNT ON; \n " +
                    " select t.*  \n " +
                    " from ( \n " +
                    "     select \n " +
                    "         ROW_NUMBER() OVER (ORDER BY g.created_date desc,s.source_name asc ) as stt, \n " +
                    "         g.*, \n " +
                    "         s.source_name, \n " +
                    "          m.marketing_name  \n " +
                    "      from " + CommonService.getTableName(company_id, "reservation_groups") + " as g \n " +
                    "     left join " + CommonService.getTableName(company_id, "sources") + " as s on s.source_id = g.source_id \n " +
                    "     left join " + CommonService.getTableName(company_id, "marketing") + " as m on m.marketing_id = g.marketing_id \n " +
                    (condition.equals("") ? " " : "     where " + condition) + " \n " +
                    " ) as t  \n " +

                    "  where t.stt > " + Lower + " and t.stt < " + Upper +

                    " \n " +
                    " select ceiling(cast(count(g.group_reservation_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(g.group_reservation_id)  as total_rows  from " + CommonService.getTableName(company_id, "reservation_groups") + " as g " + (condition.equals("") ? " " : " where " + condition) + "" +
                    "";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // the condition appears twice: in the page query and in the count query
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
                    ReservationGroups reservationgroups = new ReservationGroups();
                    reservationgroups.setGroupReservationId(rs.getLong("group_reservation_id"));
                    reservationgroups.setGroupReservationCode(rs.getString("group_reservation_code"));
                    reservationgroups.setGroupBookingId(rs.getLong("group_booking_id"));
                    reservationgroups.setGroupBookingCode(rs.getString("group_booking_code"));
                    reservationgroups.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    reservationgroups.setCustomerId(rs.getLong("customer_id"));
                    reservationgroups.setCustomerName(rs.getString("customer_name"));
                    reservationgroups.setCreatedDate(rs.getString("created_date"));
                    reservationgroups.setDeposit(rs.getDouble("deposit"));
                    reservationgroups.setStatus(rs.getInt("status"));
                    reservationgroups.setPaymentStatus(rs.getInt("payment_status"));
                    reservationgroups.setCompanyId(rs.getLong("company_id"));
                    // marketing_id is read as int here, while source_id is read as long.
                    reservationgroups.setMarketingId(rs.getInt("marketing_id"));
                    reservationgroups.setMarketingName(rs.getString("marketing_name"));
                    reservationgroups.setSourceId(rs.getLong("source_id"));
                    reservationgroups.setSourceName(rs.getString("source_name"));
                    reservation_groups_list.add(reservationgroups);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // The count result has a single row, written to page.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
            }
            // 1 even when the first result is not a result set; the list and page are then
            // unchanged.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectSearchAllReservationGroups : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists reservations with booking_status 0 that match optional group, reservation and customer
     * filters, one page at a time, as JSON appended to reservation_list, with total counts in
     * page. Arrival is capped at the current date unless the reservation filter gives a departure
     * bound. Returns 1 when the batch runs, -1 on any exception.
     */
    @Override
    public int selectSearchReservationWaitingCheckIn(String company_id, String language_id, ReservationGroups obj, Reservation reservation, PMSCustomers customers, String page_size, String page_index, StringBuilder reservation_list, PagingInfo page) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            String current_date = CommonService.getCurrentDate();
            String condition = "";
            ArrayList parameter = new ArrayList();
            // booking_status = 0 is always the first condition, so every later filter takes the
            // and-prefixed form.
            condition = condition + " r.booking_status = ? \n ";
            parameter.add(0);
            if (obj != null) {
                if (obj.getSourceId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? " and g.source_id  = ? \n " : " g.source_id  = ? \n ");
                    parameter.add(obj.getSourceId());
                }
                if (obj.getMarketingId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? " and g.marketing_id  = ? \n " : " g.marketing_id  = ? \n ");
                    parameter.add(obj.getMarketingId());
                }
                if (obj.getGroupReservationCode() != null && !obj.getGroupReservationCode().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.group_reservation_code like ? \n " : " g.group_reservation_code like ? \n ");
                    parameter.add("%" + obj.getGroupReservationCode() + "%");
                }
                if (obj.getOnlineReservationCode() != null && !obj.getOnlineReservationCode().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.online_reservation_code like ? \n " : " g.online_reservation_code like ? \n ");
                    parameter.add("%" + obj.getOnlineReservationCode() + "%");
                }
            }
            if (reservation != null) {
                // A room type id of 0 or more adds a filter, so only a negative id leaves room
                // types unfiltered.
                if (reservation.getRoomTypeId() >= 0) {
                    condition = condition + ((parameter.size() > 0) ? " and r.room_type_id like ? \n " : " r.room_type_id like ? \n ");
                    parameter.add(reservation.getRoomTypeId());
                }
                // The arrival date is a lower bound on arrival_date.
                if (reservation.getArrivalDate() != null && !reservation.getArrivalDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and r.arrival_date >= ? \n " : " r.arrival_date >= ? \n ");
                    parameter.add(reservation.getArrivalDate());
                }
                if (reservation.getDepartureDate() != null && !reservation.getDepartureDate().equals("")) {
                    // The departure filter bounds arrival_date, not departure_date: it keeps
                    // reservations arriving by the end of that day.
                    condition = condition + ((parameter.size() > 0) ? " and r.arrival_date <= ? \n " : " r.arrival_date <= ? \n ");
                    parameter.add(reservation.getDepartureDate() + " 23:59:59.999");
                } else {
                    // Without a departure bound, arrival is capped at the current date, so
                    // reservations arriving later are not listed.
                    condition = condition + ((parameter.size() > 0) ? " and r.arrival_date <= ? \n " : " r.arrival_date <= ? \n ");
                    parameter.add(current_date);
                }
            } else {
                condition = condition + ((parameter.size() > 0) ? " and r.arrival_date <= ? \n " : " r.arrival_date <= ? \n ");
                parameter.add(current_date);
            }
            if (customers != null) {
                if (customers.getCustomerId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? " and c.customer_id  = ? \n " : " c.customer_id  = ? \n ");
                    parameter.add(customers.getCustomerId());
                }
                if (customers.getCustomerName() != null && !customers.getCustomerName().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and c.customer_name like ? \n " : " c.customer_name like ? \n ");
                    parameter.add("%" + customers.getCustomerName() + "%");
                }
                if (customers.getPhone() != null && !customers.getPhone().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and c.phone like ? \n " : " c.phone like ? \n ");
                    parameter.add("%" + customers.getPhone() + "%");
                }
                if (customers.getEmailAddress() != null && !customers.getEmailAddress().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and c.email_address like ? \n " : " c.email_address like ? \n ");
                    parameter.add("%" + customers.getEmailAddress() + "%");
                }
                if (customers.getIdentityNumber() != null && !customers.getIdentityNumber().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and c.identity_number like ? \n " : " c.identity_number like ? \n ");
                    parameter.add("%" + customers.getIdentityNumber() + "%");
                }
                if (customers.getCountryId() != null && !customers.getCountryId().equals("")) {
                    // No wildcards are added to the country id, so this like works as an exact
                    // match.
                    condition = condition + ((parameter.size() > 0) ? " and c.country_id like ? \n " : " c.country_id like ? \n ");
                    parameter.add(customers.getCountryId());
                }
            }
            String sql = " SET NOCOUNT ON; \n " +
                    " select t.* \n " +
                    " from ( \n " +
                    "     select \n " +
                    "        ROW_NUMBER() OVER (ORDER BY r.arrival_date asc , r.room_type_id asc ,r.customer_name asc ) as stt,\n " +
                    "         r.group_reservation_id, \n " +
                    "         r.reservation_id, \n " +
                    "         case when r.booking_code is null or r.booking_code = '' then r.group_reservation_code else r.booking_code end as booking_code, \n " +
                    "         r.customer_id, \n " +
                    "         r.customer_name, \n " +
                    "         r.room_type_id, \n " +
                    "         _types.master_name as room_type_name, \n " +
                    "         r.arrival_date, \n " +
                    "         r.departure_date, \n " +
                    "         r.grand_total, \n " +
                    "         r.booking_status \n " +
                    "     from \n " +
                    "         " + CommonService.getTableName(company_id, "reservation") + " r \n " +
                    "         left join " + CommonService.getTableName(company_id, "reservation_groups") + " g on g.group_reservation_id = r.group_reservation_id \n " +
                    "         left join " + CommonService.getTableName(company_id, "pms_customers") + " c on c.customer_id = r.customer_id \n " +
                    "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " _types on _types.master_id = r.room_type_id and _types.master_table = 'room_types' and _types.language_id = ? \n " +
                    "     where \n " +
                    "         " + condition + " \n " +
                    " ) as t \n " +

                    " where t.stt > " + Lower + " and t.stt < " + Upper +

                    " \n " +
                    " select ceiling(cast(count(r.reservation_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(r.reservation_id)  as total_rows  from " + CommonService.getTableName(company_id, "reservation") + " r \n " +
                    " left join " + CommonService.getTableName(company_id, "reservation_groups") + " g on g.group_reservation_id = r.group_reservation_id \n " +
                    " left join " + CommonService.getTableName(company_id, "pms_customers") + " c on c.customer_id = r.customer_id \n " +
                    " where \n " +
                    "     " + condition + " \n " + "";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // the language join comes before the condition in the page query
            cs.setString(count++, language_id);
            // the condition appears twice: in the page query and in the count query
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    // The page rows are converted to JSON before getMoreResults closes them.
                    reservation_list.append(JsonParserUtil.resultSet2Json(rs));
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
            uid = 1;
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectSearchReservationWaitingCheckIn : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }



	/**
	 * Like the check-in search, but joins the distinct reservation ids found in
	 * reservation_confirm and filters on whether a confirmation exists: getIsConfirm() equal to 1
	 * keeps confirmed reservations, any other value keeps unconfirmed ones. obj can also filter by
	 * exact group id, and there is no default cap on arrival. Returns 1 when the batch runs, -1 on
	 * any exception.
	 */
	@Override
	@SuppressWarnings("resource")
	public int selectSearchReservationWaitingConfirm(String company_id, String language_id, ReservationGroups obj,
			Reservation reservation, ReservationConfirm confirm, PMSCustomers customers, String page_size,
			String page_index, StringBuilder reservation_list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			CommonService.getCurrentDate();
			String condition = "";
			ArrayList parameter = new ArrayList();
			// booking_status = 0 always comes first, so later filters always use the and form.
			condition += " r.booking_status = ? \n ";
			parameter.add(0);

			if (obj != null) {
				if (obj.getSourceId() > 0) {
					condition += parameter.size() > 0 ? " and g.source_id  = ? \n " : " g.source_id  = ? \n ";
					parameter.add(obj.getSourceId());
				}
				if (obj.getMarketingId() > 0) {
					condition += parameter.size() > 0 ? " and g.marketing_id  = ? \n "
							: " g.marketing_id  = ? \n ";
					parameter.add(obj.getMarketingId());
				}
				if (obj.getGroupReservationId() > 0) {
					condition += parameter.size() > 0 ? " and g.group_reservation_id = ? \n "
							: " g.group_reservation_id = ? \n ";
					parameter.add(obj.getGroupReservationId());
				}
				if (obj.getGroupReservationCode() != null && !obj.getGroupReservationCode().equals("")) {
					condition += parameter.size() > 0 ? " and g.group_reservation_code like ? \n "
							: " g.group_reservation_code like ? \n ";
					parameter.add("%" + obj.getGroupReservationCode() + "%");
				}
				if (obj.getOnlineReservationCode() != null && !obj.getOnlineReservationCode().equals("")) {
					condition += parameter.size() > 0 ? " and g.online_reservation_code like ? \n "
							: " g.online_reservation_code like ? \n ";
					parameter.add("%" + obj.getOnlineReservationCode() + "%");
				}
			}
			if (reservation != null) {
				// The bound 0 turns the two forms into "id > 0", confirmed, and "id is null or =
				// 0", not confirmed; a reservation with no confirm row has a null
				// tmp.reservation_id.
				if (reservation.getIsConfirm() == 1) {
					condition += parameter.size() > 0 ? " and (not tmp.reservation_id is null and tmp.reservation_id  > ? ) \n "
							: " (not tmp.reservation_id is null and tmp.reservation_id  > ? ) \n ";
					parameter.add(0);
				} else {
					condition += parameter.size() > 0 ? " and (tmp.reservation_id is null or tmp.reservation_id  = ? ) \n "
							: " ( tmp.reservation_id is null or tmp.reservation_id = ? ) \n ";
					parameter.add(0);
				}
				// As in the check-in search, a room type id of 0 or more adds a filter.
				if (reservation.getRoomTypeId() >= 0) {
					condition += parameter.size() > 0 ? " and r.room_type_id like ? \n "
							: " r.room_type_id like ? \n ";
					parameter.add(reservation.getRoomTypeId());
				}
				if (reservation.getArrivalDate() != null && !reservation.getArrivalDate().equals("")) {
					condition += parameter.size() > 0 ? " and r.arrival_date >= ? \n " : " r.arrival_date >= ? \n ";
					parameter.add(reservation.getArrivalDate());
				}
				// The departure filter bounds arrival_date and is made inclusive with an
				// end-of-day time.
				if (reservation.getDepartureDate() != null && !reservation.getDepartureDate().equals("")) {
					condition += parameter.size() > 0 ? " and r.arrival_date <= ? \n " : " r.arrival_date <= ? \n ";
					parameter.add(reservation.getDepartureDate() + " 23:59:59.999");
				}
			}
			if (customers != null) {
				if (customers.getCustomerId() > 0) {
					condition += parameter.size() > 0 ? " and c.customer_id  = ? \n " : " c.customer_id  = ? \n ";
					parameter.add(customers.getCustomerId());
				}
				if (customers.getCustomerName() != null && !customers.getCustomerName().equals("")) {
					condition += parameter.size() > 0 ? " and c.customer_name like ? \n "
							: " c.customer_name like ? \n ";
					parameter.add("%" + customers.getCustomerName() + "%");
				}
				if (customers.getPhone() != null && !customers.getPhone().equals("")) {
					condition += parameter.size() > 0 ? " and c.phone like ? \n " : " c.phone like ? \n ";
					parameter.add("%" + customers.getPhone() + "%");
				}
				if (customers.getEmailAddress() != null && !customers.getEmailAddress().equals("")) {
					condition += parameter.size() > 0 ? " and c.email_address like ? \n "
							: " c.email_address like ? \n ";
					parameter.add("%" + customers.getEmailAddress() + "%");
				}
				if (customers.getIdentityNumber() != null && !customers.getIdentityNumber().equals("")) {
					condition += parameter.size() > 0 ? " and c.identity_number like ? \n "
							: " c.identity_number like ? \n ";
					parameter.add("%" + customers.getIdentityNumber() + "%");
				}
				if (customers.getCountryId() != null && !customers.getCountryId().equals("")) {
					condition += parameter.size() > 0 ? " and c.country_id like ? \n "
							: " c.country_id like ? \n ";
					parameter.add(customers.getCountryId());
				}
			}
			// Grouping reservation_confirm by reservation_id gives at most one tmp row per
			// reservation, so the join does not repeat a reservation that has several
			// confirmations. The count query uses the same joins, so its totals match the page
			// query.
			String sql = " SET NOCOUNT ON; \n " + " select t.* \n " + " from ( \n "
					+ "     select \n         ROW_NUMBER() OVER (ORDER BY r.arrival_date asc , r.room_type_id asc ,r.customer_name asc ) as stt,\n "
					+ "         r.group_reservation_id, \n " + "         r.reservation_id, \n "
					+ "         case when r.booking_code is null or r.booking_code = '' then r.group_reservation_code else r.booking_code end as booking_code, \n "
					+ "         r.customer_id, \n " + "         r.customer_name, \n "
					+ "         r.room_type_id, \n " + "         _types.master_name as room_type_name, \n "
					+ "         r.arrival_date, \n " + "         r.departure_date, \n "
					+ "         r.grand_total, \n " + "         r.booking_status \n " + "     from \n "
					+ "         " + CommonService.getTableName(company_id, "reservation") + " r \n "
					+ "         left join " + CommonService.getTableName(company_id, "reservation_groups")
					+ " g on g.group_reservation_id = r.group_reservation_id \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_customers")
					+ " c on c.customer_id = r.customer_id \n "
					+ "         left join ( \n "
					+ "             select reservation_id \n             from "
					+ CommonService.getTableName(company_id, "reservation_confirm") + " \n "
					+ "             group by reservation_id \n         ) as tmp on tmp.reservation_id = r.reservation_id \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " _types on _types.master_id = r.room_type_id and _types.master_table = 'room_types' and _types.language_id = ? \n "
					+ "     where \n "
					+ "         " + condition + " \n " + " ) as t \n " + " where t.stt > " + Lower + " and t.stt < "
					+ Upper + " \n "
					+ " select ceiling(cast(count(r.reservation_id) AS DECIMAL(18,2))/cast(" + page_size
					+ " AS DECIMAL(18,2))) as  total_pages,count(r.reservation_id)  as total_rows  from "
					+ CommonService.getTableName(company_id, "reservation") + " r \n " + " left join "
					+ CommonService.getTableName(company_id, "reservation_groups")
					+ " g on g.group_reservation_id = r.group_reservation_id \n " + " left join "
					+ CommonService.getTableName(company_id, "pms_customers")
					+ " c on c.customer_id = r.customer_id \n "
					+ " left join ( \n     select reservation_id \n     from "
					+ CommonService.getTableName(company_id, "reservation_confirm") + " \n     group by reservation_id \n "
					+ " ) as tmp on tmp.reservation_id = r.reservation_id \n " + " where \n     "
					+ condition + " \n ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// The language for the room-type join is the only placeholder before the condition in
			// the page query.
			cs.setString(count++, language_id);
			// the condition appears in both the page query and the count query, so its parameters are bound twice
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null) {
					// The page rows are converted to JSON before getMoreResults closes them.
					reservation_list.append(JsonParserUtil.resultSet2Json(rs));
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
			// 1 even when the batch's first result is not a result set.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ReservationModelSQL.selectSearchReservationWaitingConfirm : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads the first reservation group whose code equals group_reservation_code into the caller's
	 * object; language_id is not used. Returns 1 whenever the query runs, found or not, so callers
	 * such as the single-reservation insert must test the group id; -1 on any exception.
	 */
	@Override
	public int selectReservationGroupsByCode(String company_id, String language_id, String group_reservation_code,
			ReservationGroups reservationgroups) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select g.* "
					+ " from " + CommonService.getTableName(company_id, "reservation_groups")
					+ " as g "
					+ " where g.group_reservation_code = ? ");
			// The code is matched exactly, not as a substring like the search methods do.
			cs.setString(1, group_reservation_code);
			rs = cs.executeQuery();
			// Only the first matching row is mapped; with no row the object is left untouched.
			if (rs.next()) {
				reservationgroups.setGroupReservationId(rs.getLong("group_reservation_id"));
				reservationgroups.setGroupReservationCode(rs.getString("group_reservation_code"));
				reservationgroups.setGroupBookingId(rs.getLong("group_booking_id"));
				reservationgroups.setGroupBookingCode(rs.getString("group_booking_code"));
				reservationgroups.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
				reservationgroups.setCustomerId(rs.getLong("customer_id"));
				reservationgroups.setCustomerName(rs.getString("customer_name"));
				reservationgroups.setCreatedDate(rs.getString("created_date"));
				reservationgroups.setDeposit(rs.getDouble("deposit"));
				reservationgroups.setStatus(rs.getInt("status"));
				reservationgroups.setPaymentStatus(rs.getInt("payment_status"));
				reservationgroups.setCompanyId(rs.getLong("company_id"));
				reservationgroups.setSourceId(rs.getLong("source_id"));
				reservationgroups.setMarketingId(rs.getInt("marketing_id"));
			}
			// 1 even when no group has this code.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ReservationModelSQL.selectReservationGroupsByCode : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
