package com.mitanor.reservation_service;

import com.mitanor.billing_service.BookingBillDetails;
import com.mitanor.billing_service.BookingBills;
import com.mitanor.billing_service.BookingBillsModel;
import com.mitanor.billing_service.BookingBillsModelFactory;
import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.pms_customer_service.PMSCustomersModel;
import com.mitanor.pms_customer_service.PMSCustomersModelFactory;
import com.mitanor.user_service.Users;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

// SQL-backed methods that read, change, and cancel reservations and their customer links.
public class ReservationModelSQL implements ReservationModel {
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Cancels a reservation and returns 1 on success, -2 when it cannot be cancelled, and
     * otherwise the value from the step that stopped it.
     */
    @Override
    public long cancelByID(String company_id, String language_id, String reservation_id, Users users, double cancel_fee, String cancel_fee_type, String reason) {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            // The update sets booking_status to 3. SET NOCOUNT ON suppresses the update count, so
            // the trailing SELECT 1 is the first result executeQuery sees, and its value becomes
            // the return code.
            String sql_change_status_booking = " SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "reservation") + " set cancel_date = ?, note = ?, booking_status = 3 where [reservation_id] = ? ; SELECT 1 as result;";
            try {
                Reservation reservation = new Reservation();
                List<ReservationDetails> reservation_details = new ArrayList<>();
                uid = selectByID(company_id, language_id, reservation_id, reservation, reservation_details);
                // Only a reservation that was found and has a status below 2 can be cancelled.
                // Anything else returns -2 without touching the database.
                if (uid > 0 && reservation.getBookingStatus() < 2) {
                    // A cancellation bill is built only when the fee is positive and the fee type
                    // is non-empty. When cancel_fee is positive, cancel_fee_type must not be null,
                    // since equals is called on it.
                    if (cancel_fee > 0 && !cancel_fee_type.equals("")) {
                        ReservationServicesModel reservation_service_model = ReservationServicesModelFactory.getDaoSQL();
                        ReservationDepositModel reservation_deposit_model = ReservationDepositModelFactory.getDaoSQL();
                        ReservationPrepayModel reservation_prepay_model = ReservationPrepayModelFactory.getDaoSQL();
                        BookingBillsModel booking_bill_model = BookingBillsModelFactory.getDaoSQL();
                        List<ReservationServices> reservation_service = new ArrayList<>();
                        List<ReservationDeposit> reservation_deposit = new ArrayList<>();                        
                        List<ReservationPrepay> reservation_prepay = new ArrayList<>();
                        // These three reads fill the lists that are summed below. Their return
                        // codes are overwritten by the bill insert.
                        uid = reservation_service_model.selectAll(company_id, language_id, reservation_id, reservation_service);
                        uid = reservation_deposit_model.selectAll(company_id, language_id, reservation_id, reservation_deposit);                        
                        uid = reservation_prepay_model.selectAll(company_id, language_id, reservation_id, reservation_prepay);
                        double receive = 0;
                        double payment = 0;
                        double apartment_fee = 0;
                        double service_fee = ReservationCommon.getInstance().getTotalReservationServices(reservation_service);
                        double deposit = ReservationCommon.getInstance().getTotalReservationDeposit(reservation_deposit);
                        double prepayment = ReservationCommon.getInstance().getTotalReservationPrepay(reservation_prepay);
                        
                        BookingBills booking_bills = new BookingBills();
                        List<BookingBillDetails> booking_bill_detail = new ArrayList<>();
                        
                        // Fills booking_bills and booking_bill_detail from the reservation, its
                        // details, the fee and type, and the summed services, deposits and
                        // prepayments.
                        ReservationCommon.getInstance().getCancelReservation(booking_bills, booking_bill_detail, reservation, reservation_details, cancel_fee, cancel_fee_type, service_fee, deposit, prepayment);                        
                        uid = booking_bill_model.insert(company_id, booking_bills, booking_bill_detail);
                        // The status changes only after the bill insert succeeds. Otherwise the
                        // insert's result is returned and the reservation keeps its status.
                        if (uid > 0) {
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
                // SQL errors are logged, not rethrown. The method then returns whatever uid held
                // when the error occurred.
                logger.error("ReservationModelSQL.cancelByID : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }

    /**
     * Loads the customers linked to a reservation, taken from the comma-separated list_customer_id
     * or from customer_id alone when that list is NULL. Rows are appended to customers_list, and 1
     * is returned even when none match.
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

                uid = 1;

            } catch (Exception ex) {
                logger.error("ReservationModelSQL.selectBookingDetailByID : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }

    /**
     * Creates the customer, writes the new id back into customers, then appends that id to the
     * reservation's list_customer_id.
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
            // The customer insert runs before the reservation is looked up and outside the try
            // block, so its exceptions are not caught here.
            customer_id = cusmodel.addCustomerFromBookingReservation(company_id, customers);
            customers.setCustomerId(customer_id);
            String list_customer_id = "";
            Reservation reservation = new Reservation();
            try {
                id = String.valueOf(customer_id);
                String customer_list = "";
                uid = selectByID(company_id, language_id, reservation_id, reservation);
                if (uid > 0) {
                    list_customer_id = reservation.getListCustomerId();
                    if (list_customer_id != null && !list_customer_id.equals("")) {
                        // Wrapping both sides in commas makes the test match whole ids only. For
                        // list "12,34" and id "3", the string ",12,34," does not contain ",3,".
                        if (!("," + list_customer_id + ",").contains("," + id + ",")) {
                            // Appending gives "12,34,3" for "12,34", "12,3" for a list with a
                            // trailing comma such as "12,", and "12,3" for a single id "12".
                            if (list_customer_id.contains(",")) {
                               if(!list_customer_id.endsWith(",")){
                                   customer_list = list_customer_id + "," + id;
                               } else {
                                   customer_list = list_customer_id + id;
                               }
                            } else {
                                customer_list = list_customer_id + "," + id;
                            }
                        }
                    } else {
                        customer_list = list_customer_id + "," + id;
                    }
                    
                    // The update runs only when the computed list differs from the stored one.
                    // Otherwise 1 is returned without a write.
                    if(!customer_list.equals(list_customer_id)) {
                        connection = SQLConnFactory.getConnection(company_id);
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + "update " + CommonService.getTableName(company_id, "reservation") + " set list_customer_id = ? where reservation_id = ? ; select 1 as result ; ");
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
                // The caller sees -1 after an SQL error, or the lookup result if the error came
                // later.
                logger.error("BookingsModelSQL.addCustomerReservation : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }
    
    /**
     * Removes a customer id from the reservation's list_customer_id. In the same batch it deletes
     * the customer row when nothing else refers to it.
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
                uid = selectByID(company_id, language_id, reservation_id, reservation);
                if (uid > 0) {
                    customer_list = reservation.getListCustomerId();
                    if (customer_list != null && !customer_list.equals("")) {
                        // Items are compared as exact strings with the customer id, so an item
                        // with surrounding spaces is kept.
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
                        // An empty or null stored list is replaced by the reservation's
                        // representative customer_id.
                        customer_list_temp = String.valueOf(reservation.getCustomerId());
                    }

                    // When the customer was the only entry, the list is left as stored and 1 is
                    // returned without any write.
                    if (!customer_list_temp.equals("")) {
                        // The list update runs before the reference counts in the same batch, so
                        // this reservation no longer counts as referring to the customer. The
                        // customer row is deleted only when no reservation or booking has it as
                        // customer_id or inside list_customer_id.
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
                        
                        // There are seven placeholders, in this order: the new list, the
                        // reservation id, then the customer id once for each of the four counts
                        // and once for the delete.
                        cs.setString(count++, customer_list_temp);
                        cs.setString(count++, reservation_id);
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        cs.setLong(count++, customers.getCustomerId());
                        
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            uid = rs.getInt(1);
                        }
                    } else {
                         uid = 1;
                    }
                }
            } catch (SQLException ex) {
                logger.error("BookingsModelSQL.deleteCustomerReservation : " + ex.getMessage(), ex);
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid;
    }
    
    /**
     * Sets the reservation's representative customer id and name, then reloads the full customer
     * row into customers, overwriting its fields with the stored values.
     */
    @Override
    public int updateCustomerRepresent(String company_id, String reservation_id, PMSCustomers customers) {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "update " + CommonService.getTableName(company_id, "reservation") + " set customer_id = ?, customer_name = ? where reservation_id = ? select * from " + CommonService.getTableName(company_id, "pms_customers") + " where customer_id = ? ");

                cs.setLong(1, customers.getCustomerId());
                cs.setString(2, customers.getCustomerName());
                cs.setString(3, reservation_id);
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

                // 1 is returned whether or not the customer row was found. Only an SQL error
                // leaves -1.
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
     * Loads a reservation's detail rows in ascending booking_date order and appends them to
     * reservation_details_list. Returns 1 even when there are none, and -1 after any exception.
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
                
                // Only room_price, extrabed_price and surcharge are scaled by apartment_percent,
                // so a stored room_price of 100 becomes 115.5. Tax, service charge and total
                // amounts are returned as stored.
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

            uid = 1;
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectBookingDetailByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Runs the company's sp_check_valid_add_new_reservation with both lists passed as strings. The
     * whole result set is appended to jsonItem as JSON, after any content the caller already put
     * there.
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
            jsonItem.append(JsonParserUtil.resultSet2Json(rs));
            // 1 means the procedure ran, not that the reservation is valid. The verdict is in the
            // JSON rows.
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
}
