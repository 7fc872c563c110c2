package com.mitanor.reservation_service;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SQL Server access for reservations and reservation groups. Each method takes its own connection
 * for company_id and closes it before returning. It returns 1 on success and -1 after logging a
 * failure.
 */
public class ReservationModelSQL implements ReservationModel {
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Runs the stored procedure with the room type, the reservation and the effective_date_list
     * string. Its result is appended to jsonItem as JSON. Only SQLException is caught here, so
     * other exceptions reach the caller.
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
     * Lists one page of reservation groups, newest first, and fills page with the total page and
     * row counts for the same filters. Zero ids and empty strings in obj are treated as "no
     * filter".
     */
    @Override
    public int selectSearchAllReservationGroups(String company_id, String language_id, ReservationGroups obj, String page_size, String page_index, List<ReservationGroups> reservation_groups_list, PagingInfo page) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            // Rows are numbered from 1 and both bounds are exclusive. For example, page_index 2
            // and page_size 10 give Lower 10 and Upper 21, which keeps rows 11 to 20. A
            // non-numeric page value throws here, and the method returns -1.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Each entry in this list must be added in the same order as its placeholder is added
            // to condition. All entries are later bound as strings.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getSourceId() > 0) {
                    // The first filter added has no leading "and". When obj is null or no field is
                    // set, condition stays empty and the query has no where clause.
                    condition = condition + ((parameter.size() > 0) ? " and g.source_id  = ? \n " : " g.source_id  = ? \n ");
                    parameter.add(obj.getSourceId());
                }
                if (obj.getMarketingId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? " and g.marketing_id  = ? \n " : " g.marketing_id  = ? \n ");
                    parameter.add(obj.getMarketingId());
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.created_date >= ? \n " : " g.created_date >= ? \n ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.created_date <= ? \n " : " g.created_date <= ? \n ");
                    // This extends the end date to the last millisecond of that day, so rows
                    // created on the end date are still included.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                if (obj.getGroupReservationCode() != null && !obj.getGroupReservationCode().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and g.group_reservation_code like ? \n " : " g.group_reservation_code like ? \n ");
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
            // SET NOCOUNT ON stops SQL Server from sending row counts ahead of the results.
            // Because of that, execute() reports the page rows as the first result and
            // getMoreResults() reaches the count query. The page_size text has already passed
            // Integer.parseInt, so only integer text is spliced into the count query.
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
            // Placeholders are numbered from 1 across both queries. The first loop fills the page
            // query and the second fills the count query.
            int count = 1;
            // the condition appears twice: in the page query and in the count query
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // A false result means no result set came first. In that case the list and page are
            // left untouched, and the method still returns 1.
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
                    reservationgroups.setMarketingId(rs.getInt("marketing_id"));
                    reservationgroups.setMarketingName(rs.getString("marketing_name"));
                    reservationgroups.setSourceId(rs.getLong("source_id"));
                    reservationgroups.setSourceName(rs.getString("source_name"));
                    reservation_groups_list.add(reservationgroups);
                }
                // getMoreResults closes the page result set. rs then points to the count result,
                // which is the one closed in finally.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // If the count query returns no row, page keeps its previous values.
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ReservationModelSQL.selectAllReservationGroups : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns, as JSON appended to reservation_list, the reservations with booking_status 0 that
     * arrive on or before the end date. Filters come from the group, reservation and customer
     * objects; a null object adds no filters of its own.
     */
    @Override
    public int selectSearchReservationWaitingCheckIn(String company_id, String language_id, ReservationGroups obj, Reservation reservation, PMSCustomers customers, String page_size, String page_index, StringBuilder reservation_list, PagingInfo page) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            // Same exclusive window as the group search. For example, page_index 1 and page_size
            // 20 give Lower 0 and Upper 21, which keeps rows 1 to 20.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            String current_date = CommonService.getCurrentDate();
            String condition = "";
            ArrayList parameter = new ArrayList();
            // This status filter is always first, so parameter.size() is above zero from here on
            // and every later filter takes its "and" form.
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
                // A negative id skips this filter, but 0 is still applied as a filter value.
                if (reservation.getRoomTypeId() >= 0) {
                    condition = condition + ((parameter.size() > 0) ? " and r.room_type_id like ? \n " : " r.room_type_id like ? \n ");
                    parameter.add(reservation.getRoomTypeId());
                }
                if (reservation.getArrivalDate() != null && !reservation.getArrivalDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and r.arrival_date >= ? \n " : " r.arrival_date >= ? \n ");
                    parameter.add(reservation.getArrivalDate());
                }
                if (reservation.getDepartureDate() != null && !reservation.getDepartureDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and r.arrival_date <= ? \n " : " r.arrival_date <= ? \n ");
                    // The end date covers its whole day. When no end date is given, the bound
                    // falls back to the current date, so future arrivals are left out.
                    parameter.add(reservation.getDepartureDate() + " 23:59:59.999");
                } else {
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
                    condition = condition + ((parameter.size() > 0) ? " and c.country_id like ? \n " : " c.country_id like ? \n ");
                    // No wildcards are added here, so this matches the whole value.
                    parameter.add(customers.getCountryId());
                }
            }
            // The count query joins g and c, but not the language table, so every column the
            // condition uses resolves in both queries. Only the page query's language placeholder
            // is extra.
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
                // The page rows are written as JSON text instead of objects. An empty page still
                // appends whatever resultSet2Json produces for no rows.
                if (rs != null) {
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

}
