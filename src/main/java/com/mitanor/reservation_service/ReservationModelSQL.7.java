package com.mitanor.reservation_service;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.user_service.Users;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reservation queries against SQL Server. Each method opens a connection for the given company,
 * resolves table and procedure names for that company through CommonService, and closes the result
 * set, statement and connection in finally. Failures are logged, not thrown.
 */
public class ReservationModelSQL implements ReservationModel {
    protected final Logger logger = Logger.getLogger(getClass());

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
                    // The " and " prefix is used only when an earlier condition exists. Later
                    // conditions can then be appended the same way without producing "where and".
                    sql_condition += (sql_parameter.size() > 0 ? " and r.group_reservation_id  = ? \n " : " r.group_reservation_id  = ? \n ");
                    sql_parameter.add(obj.getGroupReservationId() );
                }
            }

            // With NOCOUNT on, row-count messages are not sent ahead of the select, so
            // executeQuery receives the result set instead of an update count.
            sql.append("SET NOCOUNT ON; \n ");

            sql.append(" select \n ");
            // isnull makes room_type_name an empty string rather than null when no translated name
            // matches.
            sql.append("     r.*,isnull(m1.master_name,'') as room_type_name \n ");
            sql.append(" from  " + CommonService.getTableName(company_id, "reservation") + " r \n ");
            // The language filter sits in the ON clause rather than the where clause. A
            // reservation with no name in that language is still returned, just with an empty
            // room_type_name. This placeholder is the first one in the statement text.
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

            // Every condition value is bound as a string and converted by the server. For example,
            // a group id of 125 is bound as "125". Binding order must follow the order in which
            // the conditions were appended.
            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }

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

            // Set only after the loop finishes. A failure partway through the rows leaves -1 and a
            // partly filled list.
            uid = 1;
        }
        catch(Exception ex) {
            logger.error("ReservationModelSQL.selectAll : " + ex.getMessage() , ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int selectAllByGroupReservationId(String company_id, String language_id, String group_booking_id, List<Reservation> listReservation) {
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
            // Bound as a string. The server converts it when comparing with the
            // group_reservation_id column.
            cs.setString(1, group_booking_id);

            rs = cs.executeQuery();
            while (rs.next()) {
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

    @Override
    public int selectReservationStayViewByMonth(String company_id, String language_id, String month, String year, StringBuilder room_type, StringBuilder reservation, StringBuilder reservation_details) {
        int ret = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String store = "sp_reservation_get_value_stay_view";

        try {

            // The placeholder count here must match the three parameters bound below.
            String sql = CommonService.getStoreName(company_id, store, "?,?,?");
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                cs = connection.prepareStatement(sql);
                if (cs != null) {
                    // Parameters are positional: month, year, then language.
                    cs.setString(1, month);
                    cs.setString(2, year);
                    cs.setString(3, language_id);

                    boolean hasResults = cs.execute();
                    if (hasResults) {
                        rs = cs.getResultSet();
                        if (rs != null) {
                            room_type.append(JsonParserUtil.resultSet2Json(rs));
                        }

                        // By JDBC default, getMoreResults closes the current result set. Reusing
                        // rs therefore leaves only the last set open for the finally block.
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

                        ret = 1;
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectReservationStayView : " + ex.getMessage() + " : " + store , ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return ret;
    }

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
                    // Parameters are positional: from date, to date, then language.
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

                        ret = 1;
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectReservationStayView : " + ex.getMessage() + " : " + store , ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return ret;
    }

    @Override
    public long checkInReservation(String company_id, String language_id, String room_id, String room_type_id, String group_reservation_id, String reservation_id, Users users, String type) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // The check-in date is taken when the method is called, before the connection is opened.
        String current_date = CommonService.getCurrentDate();
        long uid = -1;

        try {
            // Seven placeholders, bound below in this exact order: room, room type, group
            // reservation, reservation, date, user id, type.
            String sql = CommonService.getStoreName(company_id, "sp_reservation_check_in", "?,?,?,?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, room_id);
            cs.setString(count++, room_type_id);
            cs.setString(count++, group_reservation_id);
            cs.setString(count++, reservation_id);
            cs.setString(count++, current_date);
            // users must be non-null. Its id is converted to a long before binding.
            cs.setLong(count++, UtilityConvert.ConvertLong(users.getUsersId()));
            cs.setString(count++, type);

            rs = cs.executeQuery();
            if (rs.next()) {
                // The value is read with getInt, so the result is limited to the int range even
                // though uid is a long.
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
}
