package com.mitanor.reservation_service;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Runs reservation searches against per-company tables, resolving each table name through
 * CommonService.getTableName and each connection by company_id.
 */
public class ReservationModelSQL implements ReservationModel {
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Fills reservation_list with one page of unconfirmed (booking_status 0) reservations and
	 * fills page with the totals. Returns 1 on success and -1 on any exception, including a
	 * non-numeric page_index or page_size.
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
			// The page is an exclusive window on the row number. For example, page_index 2 and
			// page_size 10 give Lower 10 and Upper 21, which selects rows 11 to 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			CommonService.getCurrentDate();
			String condition = "";
			ArrayList parameter = new ArrayList();
			// The condition always starts with the status test, so every filter added below takes
			// the " and " branch.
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
					// Text filters are wrapped in % so they match substrings. country_id below is
					// passed without wildcards.
					parameter.add("%" + obj.getGroupReservationCode() + "%");
				}
				if (obj.getOnlineReservationCode() != null && !obj.getOnlineReservationCode().equals("")) {
					condition += parameter.size() > 0 ? " and g.online_reservation_code like ? \n "
							: " g.online_reservation_code like ? \n ";
					parameter.add("%" + obj.getOnlineReservationCode() + "%");
				}
			}
			if (reservation != null) {
				// tmp holds each reservation_id that has at least one reservation_confirm row. 1
				// keeps reservations with a confirmation, and any other value keeps those without
				// one.
				if (reservation.getIsConfirm() == 1) {
					condition += parameter.size() > 0 ? " and (not tmp.reservation_id is null and tmp.reservation_id  > ? ) \n "
							: " (not tmp.reservation_id is null and tmp.reservation_id  > ? ) \n ";
					parameter.add(0);
				} else {
					condition += parameter.size() > 0 ? " and (tmp.reservation_id is null or tmp.reservation_id  = ? ) \n "
							: " ( tmp.reservation_id is null or tmp.reservation_id = ? ) \n ";
					parameter.add(0);
				}
				if (reservation.getRoomTypeId() >= 0) {
					condition += parameter.size() > 0 ? " and r.room_type_id like ? \n "
							: " r.room_type_id like ? \n ";
					parameter.add(reservation.getRoomTypeId());
				}
				if (reservation.getArrivalDate() != null && !reservation.getArrivalDate().equals("")) {
					condition += parameter.size() > 0 ? " and r.arrival_date >= ? \n " : " r.arrival_date >= ? \n ";
					parameter.add(reservation.getArrivalDate());
				}
				// The departure date bounds arrival_date, not departure_date. The appended time
				// makes that end day count in full.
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
			// SET NOCOUNT ON suppresses row-count results. Without it, execute() and
			// getMoreResults() would not land on the two SELECT result sets in order.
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
			// This batch runs two statements: the page query, then the total-pages and total-rows
			// query built from the same condition.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// The language placeholder sits in the join ahead of the first condition, so it must
			// be bound first. The count query has no language join, so it is bound only once.
			cs.setString(count++, language_id);
			// the condition appears in both the page query and the count query, so its parameters are bound twice
			for (int i = 0; i < parameter.size(); i++) {
				// Every value is bound as text through toString, so numeric columns depend on the
				// server converting the string.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null) {
					reservation_list.append(JsonParserUtil.resultSet2Json(rs));
				}
				// getMoreResults closes the first result set, so after rs is reused only the count
				// result is left for the finally block to close.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						// A page_size of 0 makes the count query divide by zero. The call then
						// fails and returns -1.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
			}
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
	 * Copies the first reservation_groups row whose code matches exactly into reservationgroups.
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
			cs.setString(1, group_reservation_code);
			rs = cs.executeQuery();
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
			// Returns 1 even when no row matched, leaving reservationgroups unchanged. Callers
			// must check its fields to tell "not found" apart.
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
