package com.mitanor.reservation_service;
import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.pms_customer_service.PMSCustomersModel;
import com.mitanor.pms_customer_service.PMSCustomersModelFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SQL Server implementation of ReservationModel. One insert call writes a reservation group with
 * its deposits, reservations, nightly details, services and prepay rows over a single per-company
 * connection.
 */
public class ReservationModelSQL implements ReservationModel {
	protected final Logger logger = Logger.getLogger(getClass());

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
		// The timestamp is formatted once and reused for the group, every reservation and every
		// prepay lookup, so all rows of one call share the same created date.
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String current_date = dateFormat2.format(date);
		// Stays -1 unless the group insert returns an identity, which makes -1 the failure value
		// for callers.
		long uid = -1;
		long reservation_id = 0;
		ReservationPrepay prepay = null;
		BookingCommon.getInstance();
		double apartment_percent = 1.155;

		try {

			String reservation_code = "";
			try {
				// The group code is generated from the company, table and date before anything is
				// written. On an exception, -1 is returned and nothing has been inserted.
				reservation_code = SQLCommon.getInstance().getCreatedId(company_id, "reservation_groups",
						"group_reservation_code", "created_date", date);
				reservation_groups.setCreatedDate(current_date);
				reservation_groups.setGroupBookingCode(reservation_code);
				reservation_groups.setGroupReservationCode(reservation_code);
			} catch (Exception exe) {
				logger.error("ReservationModelSQL.insert : " + exe.getMessage(), exe);
				return -1;
			}

			// An empty code ends the call before the customer or group is inserted.
			if (reservation_code == null || reservation_code.equals("")) {
				return uid;
			}

			// insert customer
			PMSCustomersModel customers_model = PMSCustomersModelFactory.getDaoSQL();
			// The customer is added through the customer model before this method opens its own
			// connection. Its returned id is copied onto the group and onto each reservation.
			long customer_id = customers_model.addCustomerFromBookingReservation(company_id, customers);
			reservation_groups.setCustomerId(customer_id);
			reservation_groups.setCustomerName(customers.getCustomerName());
			
			connection = SQLConnFactory.getConnection(company_id);
			// group
			cs = connection
					.prepareStatement("SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "reservation_groups") + "( [group_reservation_code] "
							+ ",[group_booking_id] " + ",[group_booking_code] " + ",[customer_id] " + ",[customer_name] " + ",[mitanor_customer_id] " + ",[created_date] "
							+ ",[deposit] " + ",[status] " + ",[payment_status] " + ",[company_id] " + ",[source_id] " + ",[marketing_id] "
							+ " )  values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result; ");
			// count is the 1-based parameter index. The setter calls must stay in the same order
			// as the column list, here 13 values.
			int count = 1;
			cs.setString(count++, reservation_groups.getGroupReservationCode());
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getGroupBookingId()));
			cs.setString(count++, reservation_groups.getGroupBookingCode());
			cs.setLong(count++, reservation_groups.getCustomerId());
			cs.setString(count++, UtilityConvert.ConvertString(reservation_groups.getCustomerName()));
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getMitanorCustomerId()));
			cs.setString(count++, current_date);
			// A new group always starts with deposit 0, status 0 and payment status 0, whatever
			// deposit_list contains.
			cs.setDouble(count++, 0);
			cs.setInt(count++, 0);
			cs.setInt(count++, 0);
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getCompanyId()));
			cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getSourceId()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(reservation_groups.getMarketingId()));
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getLong(1);

				if (uid > 0) {
					// The group row's identity is used as both group booking id and group
					// reservation id. Deposits and reservations link to it, and the catch block
					// uses it to delete partial data.
					reservation_groups.setGroupBookingId(uid);
					reservation_groups.setGroupReservationId(uid);

					// payment
					if(deposit_list != null && deposit_list.size() > 0) {
						// Deposits belong to the group, not to a single reservation, so
						// reservation_id is written as 0.
						for(int i = 0; i < deposit_list.size(); i++) {
							ReservationDeposit deposit = deposit_list.get(i);
						// insert deposit
							cs = connection.prepareStatement(
									"SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "reservation_deposit") + "(  [group_reservation_id] "
											+ ",[reservation_id] " + ",[deposit_date] " + ",[currency_code] " + ",[deposit_amount] " + ",[deposit_total]"
											+ ",[exchange_rate] " + ",[customer_currency] " + ",[customer_deposit_amount] " + ",[customer_deposit_total] " + ",[payment_type_id] "
											+ ",[bank_id] " + ",[bank_name] "
											+ " )  values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
											+ " SELECT SCOPE_IDENTITY() as result; ");
							// count is reused for every statement, so it must be reset to 1 before
							// binding.
							count = 1;
							cs.setLong(count++, reservation_groups.getGroupReservationId());
							cs.setLong(count++, 0);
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
							// The identity selected by this statement is not read.
							cs.execute();
						}
					}
					
					// insert reservation
					for(int i = 0; i < reservation_list.size(); i++) {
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
							reservation.setCreatedDate(current_date);
							reservation.setSourceId(reservation_groups.getSourceId());
							reservation.setCustomerId(customer_id);
							reservation.setCustomerName(customers.getCustomerName());
							reservation.setGroupReservationId(reservation_groups.getGroupReservationId());
							// New reservations are always written with booking status 0. Detail
							// rows copy this status from the reservation.
							reservation.setBookingStatus(0);
							

							if (uid > 0) {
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
								// 57 placeholders must match the 57 columns listed above in the
								// same order.
								count = 1;
								cs.setLong(count++, (reservation.getBookingId()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getBookingCode()));
								cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getRoomTypeId()));
								cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getRoomId()));
								cs.setLong(count++, (reservation.getGroupReservationId()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getGroupReservationCode()));
								cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getGroupBookingId()));
								cs.setString(count++, current_date);
								cs.setString(count++, reservation.getArrivalDate());
								cs.setString(count++, reservation.getDepartureDate());
								cs.setInt(count++, reservation.getNight());
								cs.setInt(count++, reservation.getAdult());
								cs.setInt(count++, reservation.getChild());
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
								// list_customer_id stores the customer id as text, not as a
								// number.
								cs.setString(count++, String.valueOf(reservation.getCustomerId()));
								cs.setLong(count++, (reservation.getCompanyId()));
								cs.setLong(count++, (reservation.getSourceId()));
								cs.setLong(count++, (reservation.getMarketingId()));
								cs.setString(count++, reservation.getNote());
								cs.setInt(count++, reservation.getBookingType());
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getCurrencyCode()));
								cs.setString(count++, UtilityConvert.ConvertString(reservation.getCustomerCurrency()));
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
								// An empty flight date is stored as NULL rather than as an empty
								// string. The same applies to the departure date two lines down.
								cs.setString(count++, (UtilityConvert.ConvertString(reservation.getFlightEtaDate()).equals("") ? null : reservation.getFlightEtaDate()));
								cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEtd()));
								cs.setString(count++, (UtilityConvert.ConvertString(reservation.getFlightEtdDate()).equals("") ? null : reservation.getFlightEtdDate()));
								rs = cs.executeQuery();

								if (rs.next()) {
									// The reservation identity is stored back on the reservation,
									// because the service and prepay inserts below read it from
									// there. Details and services are only written when it is
									// positive.
									reservation_id = rs.getLong(1);
									reservation.setReservationId(reservation_id);

									// insert details
									if (reservation_id > 0) {
										if (details_list != null && details_list.size() > 0) {
											for (int j = 0; j < details_list.size(); j++) {
												ReservationDetails reservationdetails = details_list.get(j);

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
												cs.setLong(count++, reservation_id);
												// booking_id and room_id on each detail row come
												// from the parent reservation, not from the detail
												// object.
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
										if (_services_list != null && _services_list.size() > 0) {
											for (int j = 0; j < _services_list.size(); j++) {
												ReservationServices reservationservices = _services_list.get(j);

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
												cs.setLong(count++, reservation.getReservationId());
												// Customer id and name here come from the customers
												// argument, not from the customer_id returned by
												// addCustomerFromBookingReservation.
												cs.setLong(count++, customers.getCustomerId());
												cs.setString(count++, customers.getCustomerName());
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
										cs.setLong(count++, reservation.getReservationId());
										cs.setString(count++, prepay.getPrepayDate());
										cs.setString(count++, prepay.getCurrencyCode());
										cs.setDouble(count++, prepay.getPrepayAmount());
										cs.setDouble(count++, prepay.getPrepayTotal());
										cs.setDouble(count++, prepay.getExchangeRate());
										cs.setString(count++, prepay.getCustomerCurrencyCode());
										cs.setDouble(count++, prepay.getCustomerPrepayAmount());
										cs.setDouble(count++, prepay.getCustomerPrepayTotal());
										cs.execute();
									}
								}

							}
						}
					}
				}

			}

		} catch (SQLException ex) {
			logger.error("ReservationModelSQL.insert : " + ex.getMessage(), ex);
			uid = -1;
			
			// A failed statement after the group row exists leaves earlier rows in place, because
			// nothing here rolls them back. So resources are closed first, and then everything
			// under the group id is deleted. The finally block closes the same objects again.
			if(reservation_groups.getGroupReservationId() > 0) {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
				// remove reservation
				ReservationCommon.getInstance().deleteByGroupReservationId(company_id, String.valueOf(reservation_groups.getGroupReservationId()));
			}
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// This is the group id on success, or -1 when the insert failed or the catch block ran.
		return uid;
	}

}
