/*
 * Stores and reads reservation-confirmation rows in a per-company SQL Server table, using JDBC
 * with one connection per call from SQLConnFactory and table names from
 * CommonService.getTableName. Callers get the one shared instance from getInstance, then call
 * insert, the list upsert, updateByID, deleteByID or one of the select methods. Each method opens
 * its connection, prepares a batch that starts with SET NOCOUNT ON so the first result the driver
 * sees is the SELECT, and closes the result set, statement and connection in finally. Errors are
 * logged, not thrown; the caller sees them only as a -1 return.
 */
package com.mitanor.reservation_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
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

public class ReservationConfirmModelSQL implements ReservationConfirmModel {

	/**
	 * Shared instance created lazily by getInstance; it stays null until the first call.
	 */
	private static ReservationConfirmModelSQL _instance = null;
	/**
	 * Guards creation of _instance so callers that race on the first getInstance call end up with
	 * a single object.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; every method logs its caught exceptions here with the
	 * method name as a prefix.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Returns the shared instance, checking _instance once without the lock and again under
	 * createLock_. A second caller that waited on the lock then sees the object the first caller
	 * built and does not build another.
	 */
	public static ReservationConfirmModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ReservationConfirmModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one confirmation and returns the identity value SQL Server assigned to the new row,
	 * read from the SCOPE_IDENTITY() select in the same batch. It returns -1 when a SQLException
	 * is caught or when no row comes back. created_date is always the current date from
	 * CommonService, not the value held by the object.
	 */
	@Override
	public long insert(String company_id, ReservationConfirm reservationconfirm) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// Taken before the connection is opened, so the stored date is the time of the call,
			// not of the query.
			String created_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON;  insert into "
							+ CommonService.getTableName(company_id, "reservation_confirm")
							+ "([reservation_id] "
							+ ",[extra_charges] "
							+ ",[benefits_included] "
							+ ",[payment_method] "
							+ ",[credit_card_guaranteed] "
							+ ",[credit_card_guaranteed_exp] "
							+ ",[reservation_status] "
							+ ",[additional_request] "
							+ ",[flight_arrival] "
							+ ",[flight_departure] "
							+ ",[remark] "
							+ ",[terms_conditions] "
							+ ",[reservation_phone] "
							+ ",[reservation_email] "
							+ ",[created_by_id] "
							+ ",[created_by_name] "
							+ ",[created_date])  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			// Bind order must match the 17 columns in the insert list exactly; count walks them
			// from 1 (reservation_id) to 17 (created_date).
			int count = 1;
			cs.setLong(count++, reservationconfirm.getReservationId());
			cs.setDouble(count++, reservationconfirm.getExtraCharges());
			cs.setString(count++, reservationconfirm.getBenefitsIncluded());
			cs.setString(count++, reservationconfirm.getPaymentMethod());
			cs.setString(count++, reservationconfirm.getCreditCardGuaranteed());
			cs.setString(count++, reservationconfirm.getCreditCardGuaranteedExp());
			cs.setString(count++, reservationconfirm.getReservationStatus());
			cs.setString(count++, reservationconfirm.getAdditionalRequest());
			cs.setString(count++, reservationconfirm.getFlightArrival());
			cs.setString(count++, reservationconfirm.getFlightDeparture());
			cs.setString(count++, reservationconfirm.getRemark());
			cs.setString(count++, reservationconfirm.getTermsConditions());
			cs.setString(count++, reservationconfirm.getReservationPhone());
			cs.setString(count++, reservationconfirm.getReservationEmail());
			cs.setLong(count++, reservationconfirm.getCreatedById());
			cs.setString(count++, reservationconfirm.getCreatedByName());
			cs.setString(count++, created_date);
			// executeQuery works on this batch because NOCOUNT hides the insert's row count,
			// leaving the SCOPE_IDENTITY select as the first result.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			logger.error("ReservationConfirmModelSQL.insert : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Upserts each confirmation in the list, keyed by reservation_id. If no row exists for that
	 * reservation it inserts one and selects its new identity. Otherwise it updates the existing
	 * row and selects its reservation_confirm_id. Either way the id is written back into the list
	 * element, and the id of the last element that produced a row is returned. An empty list
	 * returns -1, and so does a SQLException, which also stops the loop at the failing element.
	 */
	@Override
	public long insert(String company_id, List<ReservationConfirm> list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// One timestamp for the whole list, so every row inserted by this call gets the same
			// created_date; the update branch never touches created_date.
			String created_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			// The same prepared statement is reused for every element, so only the bound values
			// change between rounds.
			cs = connection
					.prepareStatement("SET NOCOUNT ON;  if( not exists(select * from "
							+ CommonService.getTableName(company_id, "reservation_confirm")
							+ " where reservation_id = ? ))  "
							+ "\n begin  "
							+ "\n insert into "
							+ CommonService.getTableName(company_id, "reservation_confirm")
							+ "(     [reservation_id]      ,[extra_charges]      ,[benefits_included]      ,[payment_method]      ,[credit_card_guaranteed]      ,[credit_card_guaranteed_exp]      ,[reservation_status]      ,[additional_request]      ,[flight_arrival]      ,[flight_departure]      ,[remark]      ,[terms_conditions]      ,[reservation_phone]      ,[reservation_email]      ,[created_by_id]      ,[created_by_name]      ,[created_date])      values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);      SELECT SCOPE_IDENTITY() as result;  end  \n  "
							+ "\n else  \n  begin  " 
							+ "\n update "
							+ CommonService.getTableName(company_id, "reservation_confirm")
							+ "      set      [extra_charges] = ?      ,[benefits_included] = ?      ,[payment_method] = ?      ,[credit_card_guaranteed] = ?      ,[credit_card_guaranteed_exp] = ?      ,[reservation_status] = ?      ,[additional_request] = ?      ,[flight_arrival] = ?      ,[flight_departure] = ?      ,[remark] = ?      ,[terms_conditions] = ?      ,[reservation_phone] = ?      ,[reservation_email] = ?      ,[created_by_id] = ?      ,[created_by_name] = ?  where reservation_id = ?  ;  select reservation_confirm_id from "
							+ CommonService.getTableName(company_id, "reservation_confirm")
							+ " where reservation_id = ? "
							+ "\n end  "
							+ "\n  ");
			for (int i = 0; i < list.size(); i++) {
				ReservationConfirm reservationconfirm = list.get(i);
				// The batch has 35 placeholders in this order: 1 is the reservation_id for the
				// exists test, 2 to 18 are the 17 insert values, 19 to 33 are the 15 update SET
				// values, 34 is the update's WHERE reservation_id and 35 is the final select's
				// reservation_id. Every setter below must keep that order.
				int count = 1;
				cs.setLong(count++, reservationconfirm.getReservationId());
				cs.setLong(count++, reservationconfirm.getReservationId());
				cs.setDouble(count++, reservationconfirm.getExtraCharges());
				cs.setString(count++, reservationconfirm.getBenefitsIncluded());
				cs.setString(count++, reservationconfirm.getPaymentMethod());
				cs.setString(count++, reservationconfirm.getCreditCardGuaranteed());
				cs.setString(count++, reservationconfirm.getCreditCardGuaranteedExp());
				cs.setString(count++, reservationconfirm.getReservationStatus());
				cs.setString(count++, reservationconfirm.getAdditionalRequest());
				cs.setString(count++, reservationconfirm.getFlightArrival());
				cs.setString(count++, reservationconfirm.getFlightDeparture());
				cs.setString(count++, reservationconfirm.getRemark());
				cs.setString(count++, reservationconfirm.getTermsConditions());
				cs.setString(count++, reservationconfirm.getReservationPhone());
				cs.setString(count++, reservationconfirm.getReservationEmail());
				cs.setLong(count++, reservationconfirm.getCreatedById());
				cs.setString(count++, reservationconfirm.getCreatedByName());
				cs.setString(count++, created_date);
				// Start of the update branch's values: the same fields as the insert minus
				// reservation_id and created_date.
				cs.setDouble(count++, reservationconfirm.getExtraCharges());
				cs.setString(count++, reservationconfirm.getBenefitsIncluded());
				cs.setString(count++, reservationconfirm.getPaymentMethod());
				cs.setString(count++, reservationconfirm.getCreditCardGuaranteed());
				cs.setString(count++, reservationconfirm.getCreditCardGuaranteedExp());
				cs.setString(count++, reservationconfirm.getReservationStatus());
				cs.setString(count++, reservationconfirm.getAdditionalRequest());
				cs.setString(count++, reservationconfirm.getFlightArrival());
				cs.setString(count++, reservationconfirm.getFlightDeparture());
				cs.setString(count++, reservationconfirm.getRemark());
				cs.setString(count++, reservationconfirm.getTermsConditions());
				cs.setString(count++, reservationconfirm.getReservationPhone());
				cs.setString(count++, reservationconfirm.getReservationEmail());
				cs.setLong(count++, reservationconfirm.getCreatedById());
				cs.setString(count++, reservationconfirm.getCreatedByName());
				// These two bind the reservation_id again, once for the update's WHERE and once
				// for the select that returns the existing row's id.
				cs.setLong(count++, reservationconfirm.getReservationId());
				cs.setLong(count++, reservationconfirm.getReservationId());
				// Only one branch of the IF runs on the server, so there is always one
				// single-column result to read, whichever branch ran.
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getLong(1);
					// Writes the id back into the caller's object, so after the call each element
					// with a result carries its database key.
					list.get(i).setReservationConfirmId(uid);
				}

			}

		} catch (SQLException ex) {
			logger.error("ReservationConfirmModelSQL.insert : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Overwrites every column, including reservation_id and created_date taken from the object, of
	 * the row whose reservation_confirm_id matches the object's id. The trailing SELECT 1 makes
	 * the result 1 whenever the batch runs, even when no row matched; -1 means a SQLException was
	 * caught.
	 */
	@Override
	public long updateByID(String company_id, String language_id, ReservationConfirm reservationconfirm) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; update "
							+ CommonService.getTableName(company_id, "reservation_confirm")
							+ " set [reservation_id] = ? "
							+ ",[extra_charges] = ? "
							+ ",[benefits_included] = ? "
							+ ",[payment_method] = ? "
							+ ",[credit_card_guaranteed] = ? "
							+ ",[credit_card_guaranteed_exp] = ? "
							+ ",[reservation_status] = ? "
							+ ",[additional_request] = ? "
							+ ",[flight_arrival] = ? "
							+ ",[flight_departure] = ? "
							+ ",[remark] = ? "
							+ ",[terms_conditions] = ? "
							+ ",[reservation_phone] = ? "
							+ ",[reservation_email] = ? "
							+ ",[created_by_id] = ? "
							+ ",[created_by_name] = ? "
							+ ",[created_date] = ? where reservation_confirm_id = ? ; SELECT 1 as result;");
			// Eighteen parameters: the 17 column values in SET order, then the key
			// reservation_confirm_id last for the WHERE.
			int count = 1;
			cs.setLong(count++, reservationconfirm.getReservationId());
			cs.setDouble(count++, reservationconfirm.getExtraCharges());
			cs.setString(count++, reservationconfirm.getBenefitsIncluded());
			cs.setString(count++, reservationconfirm.getPaymentMethod());
			cs.setString(count++, reservationconfirm.getCreditCardGuaranteed());
			cs.setString(count++, reservationconfirm.getCreditCardGuaranteedExp());
			cs.setString(count++, reservationconfirm.getReservationStatus());
			cs.setString(count++, reservationconfirm.getAdditionalRequest());
			cs.setString(count++, reservationconfirm.getFlightArrival());
			cs.setString(count++, reservationconfirm.getFlightDeparture());
			cs.setString(count++, reservationconfirm.getRemark());
			cs.setString(count++, reservationconfirm.getTermsConditions());
			cs.setString(count++, reservationconfirm.getReservationPhone());
			cs.setString(count++, reservationconfirm.getReservationEmail());
			cs.setLong(count++, reservationconfirm.getCreatedById());
			cs.setString(count++, reservationconfirm.getCreatedByName());
			cs.setString(count++, reservationconfirm.getCreatedDate());
			cs.setLong(count++, reservationconfirm.getReservationConfirmId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			logger.error("ReservationConfirmModelSQL.updateByID : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the row with the given reservation_confirm_id and returns 1 from the trailing SELECT
	 * 1 whenever the batch runs, whether or not a row was removed; -1 means a SQLException was
	 * caught.
	 */
	@Override
	public int deleteByID(String company_id, String reservation_confirm_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "reservation_confirm") + " where [reservation_confirm_id] = ? ; SELECT 1 as result;");
			// The id is bound as a string, so SQL Server converts it to the column type, and a
			// value that does not convert raises a SQLException, which gives -1.
			cs.setString(1, reservation_confirm_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("ReservationConfirmModelSQL.deleteByID : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's object from the row with the given reservation_confirm_id. Returns 1 when
	 * a row was found and copied, and -1 when none matched or any exception was caught. On -1 the
	 * object keeps whatever values it already had, though a failure partway through copying can
	 * leave it partly filled.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String reservation_confirm_id,
			ReservationConfirm reservationconfirm) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "reservation_confirm") + " where [reservation_confirm_id] = ?");
			cs.setString(1, reservation_confirm_id);
			rs = cs.executeQuery();
			// A single if, not a loop, because the key identifies at most one row; only the first
			// row would be read anyway.
			if (rs.next()) {

				reservationconfirm.setReservationConfirmId(rs.getLong("reservation_confirm_id"));
				reservationconfirm.setReservationId(rs.getLong("reservation_id"));
				reservationconfirm.setExtraCharges(rs.getDouble("extra_charges"));
				reservationconfirm.setBenefitsIncluded(rs.getString("benefits_included"));
				reservationconfirm.setPaymentMethod(rs.getString("payment_method"));
				reservationconfirm.setCreditCardGuaranteed(rs.getString("credit_card_guaranteed"));
				reservationconfirm.setCreditCardGuaranteedExp(rs.getString("credit_card_guaranteed_exp"));
				reservationconfirm.setReservationStatus(rs.getString("reservation_status"));
				reservationconfirm.setAdditionalRequest(rs.getString("additional_request"));
				reservationconfirm.setFlightArrival(rs.getString("flight_arrival"));
				reservationconfirm.setFlightDeparture(rs.getString("flight_departure"));
				reservationconfirm.setRemark(rs.getString("remark"));
				reservationconfirm.setTermsConditions(rs.getString("terms_conditions"));
				reservationconfirm.setReservationPhone(rs.getString("reservation_phone"));
				reservationconfirm.setReservationEmail(rs.getString("reservation_email"));
				reservationconfirm.setCreatedById(rs.getLong("created_by_id"));
				reservationconfirm.setCreatedByName(rs.getString("created_by_name"));
				reservationconfirm.setCreatedDate(rs.getString("created_date"));
				// Set only after every field is copied, so 1 means the object is fully filled.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ReservationConfirmModelSQL.selectByID : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same as selectByID but matches on reservation_id, which can have more than one confirmation.
	 * TOP 1 with no ORDER BY means this query does not fix which matching row is returned. It
	 * returns 1 when a row is copied and -1 otherwise.
	 */
	@Override
	public int selectByReservationID(String company_id, String language_id, String reservation_id,
			ReservationConfirm reservationconfirm) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select top 1 * from " + CommonService.getTableName(company_id, "reservation_confirm") + " where [reservation_id] = ?");
			cs.setString(1, reservation_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				reservationconfirm.setReservationConfirmId(rs.getLong("reservation_confirm_id"));
				reservationconfirm.setReservationId(rs.getLong("reservation_id"));
				reservationconfirm.setExtraCharges(rs.getDouble("extra_charges"));
				reservationconfirm.setBenefitsIncluded(rs.getString("benefits_included"));
				reservationconfirm.setPaymentMethod(rs.getString("payment_method"));
				reservationconfirm.setCreditCardGuaranteed(rs.getString("credit_card_guaranteed"));
				reservationconfirm.setCreditCardGuaranteedExp(rs.getString("credit_card_guaranteed_exp"));
				reservationconfirm.setReservationStatus(rs.getString("reservation_status"));
				reservationconfirm.setAdditionalRequest(rs.getString("additional_request"));
				reservationconfirm.setFlightArrival(rs.getString("flight_arrival"));
				reservationconfirm.setFlightDeparture(rs.getString("flight_departure"));
				reservationconfirm.setRemark(rs.getString("remark"));
				reservationconfirm.setTermsConditions(rs.getString("terms_conditions"));
				reservationconfirm.setReservationPhone(rs.getString("reservation_phone"));
				reservationconfirm.setReservationEmail(rs.getString("reservation_email"));
				reservationconfirm.setCreatedById(rs.getLong("created_by_id"));
				reservationconfirm.setCreatedByName(rs.getString("created_by_name"));
				reservationconfirm.setCreatedDate(rs.getString("created_date"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ReservationConfirmModelSQL.selectByReservationID : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends one new ReservationConfirm per row of the whole table to the caller's list, without
	 * clearing it first. Returns 1 once all rows are read, including when the table is empty.
	 * Returns -1 on any exception, in which case rows read before the failure stay in the list.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ReservationConfirm obj,
			List<ReservationConfirm> listReservationConfirm) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "reservation_confirm"));
			rs = cs.executeQuery();
			while (rs.next()) {

				ReservationConfirm reservationconfirm = new ReservationConfirm();
				reservationconfirm.setReservationConfirmId(rs.getLong("reservation_confirm_id"));
				reservationconfirm.setReservationId(rs.getLong("reservation_id"));
				reservationconfirm.setExtraCharges(rs.getDouble("extra_charges"));
				reservationconfirm.setBenefitsIncluded(rs.getString("benefits_included"));
				reservationconfirm.setPaymentMethod(rs.getString("payment_method"));
				reservationconfirm.setCreditCardGuaranteed(rs.getString("credit_card_guaranteed"));
				reservationconfirm.setCreditCardGuaranteedExp(rs.getString("credit_card_guaranteed_exp"));
				reservationconfirm.setReservationStatus(rs.getString("reservation_status"));
				reservationconfirm.setAdditionalRequest(rs.getString("additional_request"));
				reservationconfirm.setFlightArrival(rs.getString("flight_arrival"));
				reservationconfirm.setFlightDeparture(rs.getString("flight_departure"));
				reservationconfirm.setRemark(rs.getString("remark"));
				reservationconfirm.setTermsConditions(rs.getString("terms_conditions"));
				reservationconfirm.setReservationPhone(rs.getString("reservation_phone"));
				reservationconfirm.setReservationEmail(rs.getString("reservation_email"));
				reservationconfirm.setCreatedById(rs.getLong("created_by_id"));
				reservationconfirm.setCreatedByName(rs.getString("created_by_name"));
				reservationconfirm.setCreatedDate(rs.getString("created_date"));
				listReservationConfirm.add(reservationconfirm);
			}
			// Reached only after the loop ends, so an empty table still counts as success.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ReservationConfirmModelSQL.selectAll : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of confirmations, joined with reservation, customer and translated
	 * room-type and source names, as JSON appended to the caller's StringBuilder, and writes page
	 * and row totals into page. The WHERE text is built from whichever filter fields of obj are
	 * set, and their values are bound in order. Returns 1 when the first result is a result set
	 * and -1 on any exception, including non-numeric page_size or page_index.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ReservationConfirm obj, String page_size,
			String page_index, StringBuilder listReservationConfirm, PagingInfo page) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Rows are numbered from 1 by created_date descending, and the page is the open range
			// Lower < stt < Upper. For example, page_index 2 and page_size 10 give Lower 10 and
			// Upper 21, so rows 11 to 20 are returned.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
			// condition holds the filter clauses without the WHERE keyword; parameter holds their
			// values in the same order as the ? marks added.
			String condition = "";
			ArrayList parameter = new ArrayList();
			// A null obj adds no filters, so the page covers all rows.
			if (obj != null) {
				if (obj.getReservationId() > 0) {
					// parameter.size() > 0 serves as "a clause already exists", so every clause
					// after the first is prefixed with "and"; this relies on each branch adding
					// exactly one value.
					condition = condition + (parameter.size() > 0 ? " and c.reservation_id = ? "
							: " c.reservation_id = ? ");
					parameter.add(obj.getReservationId());
				}
				// Group code, customer phone and customer name use LIKE with the value exactly as
				// given, so they only match as patterns if the caller includes % or _ wildcards.
				if (obj.getGroupReservationCode() != null && !obj.getGroupReservationCode().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and r.group_reservation_code like ? "
							: " r.group_reservation_code like ? ");
					parameter.add(obj.getGroupReservationCode());
				}
				if (obj.getCustomerPhone() != null && !obj.getCustomerPhone().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and cus.phone like ? " : " cus.phone like ? ");
					parameter.add(obj.getCustomerPhone());
				}
				if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and cus.customer_name like ? "
							: " cus.customer_name like ? ");
					parameter.add(obj.getCustomerName());
				}
				// Numeric filters apply only when greater than zero, so 0 or a negative value
				// means "no filter" and can't be searched for.
				if (obj.getSourceId() > 0) {
					condition = condition + (parameter.size() > 0 ? " and r.source_id = ? " : " r.source_id = ? ");
					parameter.add(obj.getSourceId());
				}
				if (obj.getRoomTypeId() > 0) {
					condition = condition + (parameter.size() > 0 ? " and r.room_type_id = ? "
							: " r.room_type_id = ? ");
					parameter.add(obj.getRoomTypeId());
				}
				if (obj.getExtraCharges() > 0) {
					condition = condition + (parameter.size() > 0 ? " and c.extra_charges = ? "
							: " c.extra_charges = ? ");
					parameter.add(obj.getExtraCharges());
				}
				// From here the text filters wrap the value in %...%, so they match anywhere in
				// the column; "visa" matches "Visa card".
				if (obj.getBenefitsIncluded() != null && !obj.getBenefitsIncluded().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.benefits_included like ? "
							: " c.benefits_included like ? ");
					parameter.add("%" + obj.getBenefitsIncluded() + "%");
				}
				if (obj.getPaymentMethod() != null && !obj.getPaymentMethod().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.payment_method like ? "
							: " c.payment_method like ? ");
					parameter.add("%" + obj.getPaymentMethod() + "%");
				}
				if (obj.getCreditCardGuaranteed() != null && !obj.getCreditCardGuaranteed().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.credit_card_guaranteed like ? "
							: " c.credit_card_guaranteed like ? ");
					parameter.add("%" + obj.getCreditCardGuaranteed() + "%");
				}
				if (obj.getCreditCardGuaranteedExp() != null && !obj.getCreditCardGuaranteedExp().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.credit_card_guaranteed_exp like ? "
							: " c.credit_card_guaranteed_exp like ? ");
					parameter.add("%" + obj.getCreditCardGuaranteedExp() + "%");
				}
				if (obj.getReservationStatus() != null && !obj.getReservationStatus().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.reservation_status like ? "
							: " c.reservation_status like ? ");
					parameter.add("%" + obj.getReservationStatus() + "%");
				}
				if (obj.getAdditionalRequest() != null && !obj.getAdditionalRequest().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.additional_request like ? "
							: " c.additional_request like ? ");
					parameter.add("%" + obj.getAdditionalRequest() + "%");
				}
				if (obj.getFlightArrival() != null && !obj.getFlightArrival().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.flight_arrival like ? "
							: " c.flight_arrival like ? ");
					parameter.add("%" + obj.getFlightArrival() + "%");
				}
				if (obj.getFlightDeparture() != null && !obj.getFlightDeparture().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.flight_departure like ? "
							: " c.flight_departure like ? ");
					parameter.add("%" + obj.getFlightDeparture() + "%");
				}
				if (obj.getRemark() != null && !obj.getRemark().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
					parameter.add("%" + obj.getRemark() + "%");
				}
				if (obj.getTermsConditions() != null && !obj.getTermsConditions().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.terms_conditions like ? "
							: " c.terms_conditions like ? ");
					parameter.add("%" + obj.getTermsConditions() + "%");
				}
				if (obj.getReservationPhone() != null && !obj.getReservationPhone().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.reservation_phone like ? "
							: " c.reservation_phone like ? ");
					parameter.add("%" + obj.getReservationPhone() + "%");
				}
				if (obj.getReservationEmail() != null && !obj.getReservationEmail().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.reservation_email like ? "
							: " c.reservation_email like ? ");
					parameter.add("%" + obj.getReservationEmail() + "%");
				}
				if (obj.getCreatedById() > 0) {
					condition = condition + (parameter.size() > 0 ? " and c.created_by_id = ? "
							: " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}
				if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.created_by_name like ? "
							: " c.created_by_name like ? ");
					parameter.add("%" + obj.getCreatedByName() + "%");
				}
				// created_date in the filter object acts as the inclusive start of a date range;
				// getToDate below is the end.
				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.created_date >= ? "
							: " c.created_date >= ? ");
					parameter.add(obj.getCreatedDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition = condition + (parameter.size() > 0 ? " and c.created_date <= ? "
							: " c.created_date <= ? ");
					// Appending 23:59:59.998 to a day-only date keeps rows from the whole of that
					// day. .998 is used rather than .999 because SQL Server datetime rounds .999
					// up to the next day.
					parameter.add(obj.getToDate() + " 23:59:59.998");
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// The batch has two SELECTs: the numbered page from the derived table t, then a count
			// over the same filters. The count query joins reservation and customers so r. and
			// cus. filters still resolve, but it has no language joins and so no language
			// placeholders. total_pages is the row count divided by page_size, rounded up: 25 rows
			// at size 10 gives 3.
			cs = connection
					.prepareStatement(" SET NOCOUNT ON; " + " \n  select t.*  "
							+ " \n  from (  "
							+ " \n        select " + " \n              ROW_NUMBER() OVER (ORDER BY c.created_date desc ) as stt,  "
							+ " \n              c.*, " + " \n              r.group_reservation_code,  "
							+ " \n               r.group_reservation_id,  " + " \n               r.room_type_id,  "
							+ " \n               rt.master_name as room_type_name, "
							+ " \n              r.source_id,  " + " \n               rs.master_name as source_name, "
							+ " \n              r.arrival_date,  "
							+ " \n               r.departure_date,  " + " \n               r.night,  "
							+ " \n               r.adult,  " + " \n               r.child,  "
							+ " \n               r.grand_total, " + " \n              r.flight_eta, "
							+ " \n               r.flight_eta_date , "
							+ " \n              r.flight_etd , " + " \n              r.flight_etd_date,"
							+ "              cus.customer_name, " + " \n               cus.phone as customer_phone, "
							+ " \n               cus.email_address as customer_email, "
							+ " \n               cus.address as customer_address " + " \n         from "
							+ CommonService.getTableName(company_id, "reservation_confirm") + "  as c "
							+ " \n         left join " + CommonService.getTableName(company_id, "reservation")
							+ "  as r on r.reservation_id = c.reservation_id  "
							+ " \n        left join " + CommonService.getTableName(company_id, "pms_customers")
							+ "  as cus on cus.customer_id = r.customer_id  "
							+ " \n        left join "
							+ CommonService.getTableName(company_id, "pms_master_multi_language")
							+ "  as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? "
							+ " \n        left join "
							+ CommonService.getTableName(company_id, "pms_master_multi_language")
							+ " as rs on rs.master_id = r.source_id    and rs.master_table = 'sources'    and rs.language_id = ? \n "
							+ (condition.equals("") ? " " : "       where " + condition)
							+ "  \n  " + ") as t  \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < "
							+ String.valueOf(Upper) + ";  " + "\n   select ceiling(cast(count(c.reservation_confirm_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.reservation_confirm_id) as total_rows  " + "\n  from "
							+ CommonService.getTableName(company_id, "reservation_confirm") + " as c  "
							+ "\n  left join " + CommonService.getTableName(company_id, "reservation")
							+ "  as r on r.reservation_id = c.reservation_id  " + "\n  left join "
							+ CommonService.getTableName(company_id, "pms_customers")
							+ "  as cus on cus.customer_id = r.customer_id  "
							+ (condition.equals("") ? " " : (" where " + condition)) + "  \n ");
			// Placeholder order in the SQL text: the two language ids in the join clauses, then
			// the filter values inside the page query, then the same filter values again in the
			// count query.
			int count = 1;

			// language of room type and source names
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// The first copy of the filter values, for the page query's WHERE.
			for (int i = 0; i < parameter.size(); i++) {
				// Every value is bound as a string, numbers included, so SQL Server converts them
				// to the column types.
				cs.setString(count++, parameter.get(i).toString());
			}
			// The same values again, because the condition text appears a second time in the count
			// query.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// execute rather than executeQuery because the batch returns two result sets; true
			// means the first result is a result set.
			boolean kq = cs.execute();

			if (kq) {

				rs = cs.getResultSet();
				// The page rows, including the stt row number and joined names, are serialized to
				// JSON by JsonParserUtil and appended to what the builder already holds.
				listReservationConfirm.append(JsonParserUtil.resultSet2Json(rs));
				// Moves to the count query's result; page totals are set only if it is a result
				// set.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set even when the totals result is missing, so 1 only tells that the page rows
				// were read.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("ReservationConfirmModelSQL.selectAll : " + ex.getMessage(),  ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
