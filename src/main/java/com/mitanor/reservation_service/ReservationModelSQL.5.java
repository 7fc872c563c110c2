package com.mitanor.reservation_service;

import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SQL Server implementation of ReservationModel. Each method sends one multi-statement batch on a
 * per-company connection and reads its result sets in the order the SELECTs appear. Table names
 * are built per company by CommonService; only values are bound as parameters.
 */
public class ReservationModelSQL implements ReservationModel {

	protected final Logger logger = Logger.getLogger(getClass());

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
		// Results go into the caller's objects. The reservation's fields are set, and rows are
		// appended to both lists, which are not cleared first. Returns 1 when the batch's first
		// result is a result set, even if no reservation row matched; in that case the reservation
		// is left untouched. Returns -1 on any exception or when the first result is not a result
		// set.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		BookingCommon.getInstance();
		// multiplier applied to the detail prices
		double apartment_percent = 1.155;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps SQL Server from returning row-count updates between the
			// SELECTs. Without it, execute() and getMoreResults() could report an update count
			// instead of the next result set, and the sections below would be skipped.
			String sql = "SET NOCOUNT ON; \n";
			sql += "  select r.*, \n";
			// room_type_name is an empty string when the room type has no name in language_id.
			sql += "      isnull(m.master_name,'') as  room_type_name  \n";
			sql += "  from " + CommonService.getTableName(company_id, "reservation") + " as r \n";
			sql += "  left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = r.room_type_id and m.master_table = 'room_types' and m.language_id =  ?  \n";
			sql += "  where r.[booking_id] = ? \n";

			sql += "  select c.*,m.master_data_name as country_name \n";
			sql += "  from " + CommonService.getTableName(company_id, "pms_customers") + " as c \n";
			sql += "  left join " + CommonService.getTableName(company_id, "master_data") + " as m";
			sql += " on c.country_id = m.master_data_id and m.group_id = 'COUNTRY' and m.language_id = ? \n";
			// Customer ids come from list_customer_id, a comma-separated list, or from customer_id
			// when that list is NULL. The list is split into rows by integer_split_table.
			sql += "  where c.[customer_id] in (  select value from " + CommonService.getTableName(company_id, "integer_split_table");
			sql += "((select cast(isnull(list_customer_id,customer_id) as varchar(max))";
			sql += "          from " + CommonService.getTableName(company_id, "reservation") + "  \n";
			// This subquery is used as a scalar argument, so it must match at most one reservation
			// row. More than one match raises an error, and the method returns -1.
			sql += "          where [booking_id] = ?),','))  \n";
			// Customers are returned in name order, not in the order the ids appear in the list.
			sql += "  order by c.customer_name \n";
			sql += "  select d.* \n";

			sql += "  from " + CommonService.getTableName(company_id, "reservation_details") + " d \n";
			// Although this is a left join, the WHERE on r.booking_id keeps only details whose
			// reservation carries this booking_id.
			sql += "  left join " + CommonService.getTableName(company_id, "reservation") + " as r on r.reservation_id = d.reservation_id \n";
			sql += "  where r.[booking_id] = ? \n";
			sql += "  order by d.booking_date asc ; \n";
			sql += " ";

			// The placeholders are bound by position in the order they appear in the batch:
			// language, booking, language, booking, booking. Reordering or adding a SELECT means
			// renumbering the setString calls below.
			cs = connection.prepareStatement(sql);
			cs.setString(1, language_id);
			cs.setString(2, booking_id);
			cs.setString(3, language_id);
			cs.setString(4, booking_id);
			cs.setString(5, booking_id);
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Only the first reservation row is read; any further rows for the same booking_id
				// are ignored.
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

				// getMoreResults() closes the previous ResultSet by default, so only the last rs
				// needs closing in finally. If it returns false, this section is skipped and uid
				// still becomes 1.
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
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						ReservationDetails reservationdetails = new ReservationDetails();
						// The scaled value replaces the stored one in the returned detail. The
						// header totals in the reservation object are not recomputed from it.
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
				// Success here means the batch ran. It does not mean a reservation, customer or
				// detail row was found.
				uid = 1;
			}
		} catch (Exception ex) {
			// Any failure, including a missing connection or a missing column name in the getters
			// above, ends here. Rows already appended to the lists stay there.
			logger.error("ReservationModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			// The closes run on both the normal and the exception path. The result set is closed
			// before the statement, and the statement before the connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	// Loads the reservation with reservation_id and its details
	public int selectByID(String company_id, String language_id, String reservation_id, Reservation reservation,List<ReservationDetails> reservation_details_list
			) {
		// Same contract as selectByBookingID, but keyed on reservation_id and without the customer
		// list. Returns 1 when the first result is a result set, even if no reservation row
		// matched; returns -1 on any exception. Details are appended to the caller's list.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		BookingCommon.getInstance();
		// multiplier applied to the detail prices
		double apartment_percent = 1.155;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// NOCOUNT keeps the two SELECT results adjacent so getMoreResults() reaches the detail
			// rows.
			String sql = "SET NOCOUNT ON; ";
			sql += " select r.*,";
			sql += "      isnull(m.master_name,'') as  room_type_name  ";
			sql += " from " + CommonService.getTableName(company_id, "reservation") + " as r ";
			sql += " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m";
			sql += " on m.master_id = r.room_type_id and m.master_table = 'room_types' and m.language_id = ? ";
			// reservation_id is bound as a string, so the server converts it to the column's type.
			// A value that cannot be converted raises an error, and the method returns -1.
			sql += " where r.[reservation_id] = ? ";
			sql += " select d.* ";
			sql += " from " + CommonService.getTableName(company_id, "reservation_details") + " d ";
			sql += " where d.[reservation_id] = ? ";
			sql += " order by d.booking_date asc ; ";

			// The parameter order is language, reservation, reservation, following the
			// placeholders in the batch.
			cs = connection.prepareStatement(sql);
			cs.setString(1, language_id);
			cs.setString(2, reservation_id);
			cs.setString(3, reservation_id);
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// If several rows match, only the first is read.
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

				// If this returns false, the details are skipped and the call still reports 1.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						ReservationDetails reservationdetails = new ReservationDetails();
						// The same 1.155 scaling as in selectByBookingID: a stored surcharge of 20
						// comes back as 23.1.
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
				uid = 1;
			}
		} catch (Exception ex) {
			// Rows added to reservation_details_list before the failure remain in the list.
			logger.error("ReservationModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
