package com.mitanor.reservation_service;
import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Keeps reservations in SQL storage.
 */
public class ReservationModelSQL implements ReservationModel {

	
	protected final Logger logger = Logger.getLogger(getClass());
	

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
        // is the 1 from the trailing SELECT. Because it is set before the detail inserts run, an
        // exception during the inserts still returns 1.
        int uid = -1;
        CommonService.getCurrentDate();

        // The customer's name is copied onto the reservation first, so the reservation's
        // customer_name column gets the same value as the customer row.
        reservation.setCustomerName(customers.getCustomerName());
        BookingCommon.getInstance();

       double apartment_percent=1.155;

        try {
            // This runs before the connection is opened and before any getter is read for binding.
            // Whatever it sets on the reservation and the lists is what gets written.
            BookingCommon.getInstance().updateReservationInfo(reservation, reservation_details_list, reservation_services_list, apartment_percent);

            // The connection and every table name are resolved from company_id, so all statements
            // act on that company's tables.
            connection = SQLConnFactory.getConnection(company_id);
            // drop the old detail rows, update customer and reservation, then report success
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON ; "
                    + " delete " + CommonService.getTableName(company_id, "reservation_details") + " where reservation_id = ?;"
                    + " update " + CommonService.getTableName(company_id, "pms_customers") + " set [customer_name] = ? ,[phone] = ? ,[address] = ? ,[email_address] = ? ,[birthday] = ? ,[state] = ? ,[city] = ? ,[zip] = ? ,[sex] = ? ,[country_id] = ? ,[customer_code] = ? ,[identity_type] = ? ,[identity_number] = ? ,[customer_group] = ? ,[identity_path] = ? ,[identity_issue_date] = ? ,[identity_issue_place] = ? ,[visa_number] = ? ,[visa_issue_date] = ? ,[visa_expires_date] = ? ,[remark] = ? ,[mitanor_customer_id] = ? where customer_id = ? ;"
                    + " update " + CommonService.getTableName(company_id, "reservation") + " set [room_type_id] = ? ,[room_id] = ? ,[arrival_date] = ? ,[departure_date] = ? ,[night] = ? ,[adult] = ? ,[child] = ? ,[check_in_date] = ? ,[check_out_date] = ? ,[room_price_id] = ? ,[total_room_price] = ? ,[total_surcharge] = ? ,[total_extrabed_amount] = ? ,[grand_total_extrabed] = ? ,[service_charge] = ? ,[total_service_charge_amount] = ? ,[tax] = ? ,[total_tax_amount] = ? ,[discount_type]  = ? ,[discount]  = ? ,[discount_amount]  = ? ,[total_room_price_after_discount]  = ? ,[total_amount]  = ? ,[total_amount_after_discount]  = ? ,[grand_total] = ? ,[mitanor_customer_id] = ? ,[customer_id] = ? ,[customer_name] = ? ,[company_id] = ? ,[source_id] = ? ,[marketing_id] = ? ,[note] = ? ,[booking_type] = ? ,[currency_code] = ? ,[payment_method_id] = ? ,[payment_status] = ? ,[include_tax] = ? ,[breakfast_qty] = ? ,[customer_breakfast] = ? ,[owner_breakfast] = ? ,[flight_eta]  = ? ,[flight_eta_date]  = ? ,[flight_etd]  = ? ,[flight_etd_date]  = ? where reservation_id = ? ;"
                    + " SELECT 1 as result;");
            // Placeholders are filled strictly in statement order, 69 in all. The first is
            // reservation_id for the delete. The next 23 are 22 customer columns plus customer_id.
            // The last 45 are 44 reservation columns plus reservation_id. Adding or moving a
            // column in the SQL text means moving its setter to the same position here.
            int count = 1;

            cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getReservationId()));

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
            // customer_id is the WHERE key of the customer update. It follows the 22 SET values.
            cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCustomerId()));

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
            // This is the name copied from the customer object at the start of the method.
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

            // A blank ETA date is sent as SQL NULL instead of an empty string. A non-blank value
            // is passed as given.
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtaDate()).equals("") ? null : reservation.getFlightEtaDate());
            
            cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEtd()));

            // Same rule as the ETA date: a blank ETD date becomes SQL NULL.
            cs.setString(count++, UtilityConvert.ConvertString(reservation.getFlightEtdDate()).equals("") ? null : reservation.getFlightEtdDate());
           
            // Final placeholder: the WHERE key of the reservation update. It must match the id
            // bound for the delete at the start.
            cs.setLong(count++, reservation.getReservationId());
            rs = cs.executeQuery();
            // SET NOCOUNT ON keeps the delete and updates from producing row-count results, so the
            // first result executeQuery sees is the SELECT 1 row. The result is 1 whether or not
            // any row matched the WHERE clauses.
            if (rs.next()) {
                uid = rs.getInt(1);
                    // The old detail rows were already deleted in the batch above. An empty list
                    // therefore leaves the reservation with no detail rows at all.
                    if (uid > 0 && reservation_details_list.size() > 0) {
                        for (int i = 0; i < reservation_details_list.size(); i++) {
                            ReservationDetails reservationdetails = reservation_details_list.get(i);
                            // Each list entry becomes one new row. The text after "--" is a SQL
                            // comment, so the insert returns no generated id and execute's result
                            // is ignored.
                            cs = connection.prepareStatement("SET NOCOUNT ON;"
                                    + "  insert into " + CommonService.getTableName(company_id, "reservation_details") + "( [reservation_id] ,[booking_id] ,[room_id] ,[booking_date] ,[room_price] ,[discount_type] ,[discount] ,[discount_amount] ,[total_amount_after_discount] ,[adult] ,[child] ,[number_extrabed] ,[extrabed_price] ,[surcharge] ,[house_keeping] ,[breakfast_type] ,[customer_breakfast] ,[breakfast_qty] ,[owner_breakfast] ,[booking_status] ,[description] ,[service_charge] ,[tax] ,[tax_amount] ,[service_charge_amount] ,[total_amount],[grand_total])  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  --SELECT SCOPE_IDENTITY() as result;");
                            count = 1;
                            // Every detail row takes reservation_id and booking_id from the parent
                            // reservation, not from the detail object.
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
                            cs.execute();
                        }
                    }

                }
        } catch (SQLException ex) {
            // The error is only logged. Callers learn of the failure through the return value.
            logger.error("ReservationModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            // Resources are closed in reverse order of opening, and this also runs when an
            // exception was caught.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
