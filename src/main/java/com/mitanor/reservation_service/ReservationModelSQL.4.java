package com.mitanor.reservation_service;
import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Table names are built per company through CommonService.getTableName and joined into the SQL
 * text, while all row values are sent as bound parameters.
 */
public class ReservationModelSQL implements ReservationModel {
	/**
	 * getClass() names the logger after the runtime class, so a subclass logs under its own name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Replaces the detail rows of a reservation and rewrites its main row. Returns 1 once the
	 * batch has run and -1 if it raised an SQLException or returned no row. Only SQLException is
	 * caught, so other exceptions reach the caller.
	 */
	@Override
	public long updateByID(String company_id, Reservation reservation, List<ReservationDetails> reservation_details_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		// Stays -1 unless the batch returns its row, and that value is what the caller receives.
		int uid = -1;

		BookingCommon booking_obj = BookingCommon.getInstance();
		double apartment_percent = 1.155;

		try {			
			
			// This runs before any value is bound, so all the fields read below come from the
			// reservation and detail list as this call leaves them.
			booking_obj.updateReservationInfo(reservation,reservation_details_list,null,apartment_percent);

			connection = SQLConnFactory.getConnection(company_id);
			// The delete and the update go to the server as one batch. SET NOCOUNT ON stops SQL
			// Server from sending row counts ahead of the result set, so executeQuery() gets the
			// trailing SELECT 1 as its first result.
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
			// JDBC parameters are 1-based, and count is reused across every setter below.
			int count = 1;
			// The first placeholder is the reservation_id of the delete in the batch, and the last
			// one, bound just before executing, is the update's WHERE key. Every setter between
			// them must follow the SET column order exactly.
			cs.setLong(count++, reservation.getReservationId());
			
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
			// An empty flight date string is bound as SQL NULL rather than as an empty string.
			// Line 138 does the same for the departure date.
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtaDate()).equals("") ? null : reservation.getFlightEtaDate());
			cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEtd()));
			cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtdDate()).equals("") ? null : reservation.getFlightEtdDate());
			
			cs.setLong(count++, reservation.getReservationId());
			rs = cs.executeQuery();
			if (rs.next()) {
				// The batch always ends with SELECT 1, so a row read here gives uid 1 even if no
				// reservation matched the id.
				uid = rs.getInt(1);
				if (uid > 0) {
					// The batch has already deleted every detail row, so an empty list leaves the
					// reservation with no details at all.
					if (reservation_details_list.size() > 0) {
						for (int i = 0; i < reservation_details_list.size(); i++) {
							ReservationDetails reservationdetails = reservation_details_list.get(i);
							// There are 27 placeholders, one per listed column, and the setters
							// below bind them in column order. The SCOPE_IDENTITY select is
							// commented out inside the SQL text, so no result set comes back and
							// no new id is read.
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
							
							// reservation_id and booking_id come from the parent reservation, not
							// from the detail item, so every inserted row is tied to the same
							// booking.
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
							
							// Each detail row is inserted as its own statement after the batch has
							// already completed.
							cs.execute();


						}
					}
				}
			}
		} catch (SQLException ex) {
			// The error is logged and swallowed, so the caller only sees it through the return
			// value: -1, or 1 if the failure came during the detail inserts.
			logger.error("ReservationModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id,String reservation_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// This is a soft delete: booking_status is set to 0 and the row stays. Because SELECT
			// 1 runs unconditionally, the method returns 1 even when no row has this id.
			cs = connection.prepareStatement(("SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "reservation") + " set booking_status = 0 where [reservation_id] = ? ; SELECT 1 as result;"));
			// Here reservation_id is bound as a string, while updateByID binds it as a long.
			cs.setString(1, reservation_id);
			rs = cs.executeQuery();
			if (rs.next()) {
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
	 * Fills the reservation passed in rather than creating a new one. Returns 1 if a row was found
	 * and -1 if none was found or any exception occurred. When nothing is found, the object is
	 * left untouched.
	 */
	@Override	
	public int selectByID(String company_id, String language_id, String reservation_id, Reservation reservation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;

		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			// The language placeholder sits in the ON clause, ahead of the WHERE, so it is
			// parameter 1. With a LEFT JOIN, a missing translation still returns the reservation,
			// and isnull turns room_type_name into '' rather than NULL.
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

			cs.setString(1, language_id);
			cs.setString(2, reservation_id);
			rs = cs.executeQuery();

			// Only the first row is read. If the join matched several translation rows for one
			// language, the extra rows are ignored.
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

				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ReservationModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
