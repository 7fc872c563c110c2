/*
 * Reads and writes customer_cumulative_point_history rows in a SQL Server database through one
 * lazily created shared instance. Every method follows the same path: SQLConnFactory supplies a
 * connection for the company_id, CommonService.getTableName supplies that company's table name,
 * and a prepared batch runs. Row data is copied into caller-supplied objects, and the outcome
 * becomes an int status. Database errors are logged and reported as -1 rather than thrown. The
 * result set, statement and connection are closed in finally on every path.
 */
package com.mitanor.member_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerCumulativePointHistoryModelSQL implements CustomerCumulativePointHistoryModel {
	/**
	 * Shared instance, built by the first getInstance call and returned by every later call.
	 */
	private static CustomerCumulativePointHistoryModelSQL _instance = null;

	/**
	 * Guards construction so that two threads racing through the first null check do not each
	 * build an instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer check skips locking once the instance exists. The inner check, under the lock,
	 * catches the case where another thread built it while this one waited.
	 */
	public static CustomerCumulativePointHistoryModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerCumulativePointHistoryModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Function Insert CustomerCumulativePointHistory to SQL
	 * 
	 * @param company_id
	 * @param _info CustomerCumulativePointHistory have properties
	 *              {customer_id,customer_name,invoice_id,invoice_date,cumulative_type,reason,customer_card_number,customer_card_type_id,cumulative_sales,saving_point,adjust_point,created_by,created_date}
	 * @return int
	 */
	public int insert(String company_id, CustomerCumulativePointHistory _info) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the batch returns a row, so -1 means either an SQL error or no identity
		// returned.
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the insert from producing an update count ahead of the SELECT,
			// so executeQuery receives the SCOPE_IDENTITY result. That result is the identity
			// value generated for the new row.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "customer_cumulative_point_history") + "([customer_id] ,[customer_name] ,[invoice_id] ,[invoice_date] ,[cumulative_type] ,[reason] ,[customer_card_number] ,[customer_card_type_id] ,[cumulative_sales] ,[saving_point] ,[adjust_point] ,[created_by] ,[created_date]) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

			// Placeholders are filled in the order of the column list above. Adding or moving a
			// column means moving its setter to the same position.
			int count = 1;
			cs.setLong(count++, _info.getCustomerId());
			cs.setString(count++, _info.getCustomerName());
			cs.setString(count++, _info.getInvoiceId());
			cs.setString(count++, _info.getInvoiceDate());
			cs.setString(count++, _info.getCumulativeType());
			cs.setString(count++, _info.getReason());
			cs.setString(count++, _info.getCustomerCardNumber());
			cs.setInt(count++, _info.getCustomerCardTypeId());
			cs.setDouble(count++, _info.getCumulativeSales());
			cs.setDouble(count++, _info.getSavingPoint());
			cs.setDouble(count++, _info.getAdjustPoint());
			cs.setLong(count++, _info.getCreatedBy());
			cs.setString(count++, _info.getCreatedDate());
			rs = cs.executeQuery();

			if (rs.next()) {
				// The new row's id is read as an int, although the entity stores ids as long.
				uid = rs.getInt(1);
			}
			return uid;
		} catch (SQLException ex) {
			logger.error("CustomerCumulativePointHistoryModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		} finally {
			// Closed in reverse order of creation; this also runs when an exception was caught.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Function update CustomerCumulativePointHistory to SQL by field
	 * customer_cumulative_point_history_id
	 * 
	 * @param company_id
	 * @param _info CustomerCumulativePointHistory have properties
	 *              {customer_id,customer_name,invoice_id,invoice_date,cumulative_type,reason,customer_card_number,customer_card_type_id,
	 *              cumulative_sales,saving_point,adjust_point,created_by,created_date}
	 * @return int
	 */
	public int updateByID(String company_id, CustomerCumulativePointHistory _info) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Returns 1 on success and -1 on an SQL error.
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 yields 1 whenever the batch runs, even when no row has the
			// given id. A return of 1 therefore does not prove that a row changed. Every column,
			// including created_by and created_date, is overwritten from _info.
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; update "
							+ CommonService.getTableName(company_id, "customer_cumulative_point_history")
							+ " set [customer_id] = ? ,[customer_name] = ? ,[invoice_id] = ? ,[invoice_date] = ? ,[cumulative_type] = ? ,[reason] = ? ,[customer_card_number] = ? ,[customer_card_type_id] = ? ,[cumulative_sales] = ? ,[saving_point] = ? ,[adjust_point] = ? ,[created_by] = ? ,[created_date] = ? where"
							+ " customer_cumulative_point_history_id = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, _info.getCustomerId());
			cs.setString(count++, _info.getCustomerName());
			cs.setString(count++, _info.getInvoiceId());
			cs.setString(count++, _info.getInvoiceDate());
			cs.setString(count++, _info.getCumulativeType());
			cs.setString(count++, _info.getReason());
			cs.setString(count++, _info.getCustomerCardNumber());
			cs.setInt(count++, _info.getCustomerCardTypeId());
			cs.setDouble(count++, _info.getCumulativeSales());
			cs.setDouble(count++, _info.getSavingPoint());
			cs.setDouble(count++, _info.getAdjustPoint());
			cs.setLong(count++, _info.getCreatedBy());
			cs.setString(count++, _info.getCreatedDate());
			// The fourteenth placeholder is the where clause, so the id must stay bound after all
			// thirteen column values.
			cs.setLong(count++, _info.getCustomerCumulativePointHistoryId());
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
			return uid;
		} catch (SQLException ex) {
			logger.error("CustomerCumulativePointHistoryModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Function delete CustomerCumulativePointHistory to SQL by field
	 * customer_cumulative_point_history_id
	 * 
	 * @param company_id
	 * @param customer_cumulative_point_history_id
	 * @return int
	 */
	public int deleteByID(String company_id, String customer_cumulative_point_history_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// Like updateByID, the trailing SELECT 1 makes the result 1 even when no row matched
			// the id.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "
					+ CommonService.getTableName(company_id, "customer_cumulative_point_history")
					+ " where [customer_cumulative_point_history_id] = ? ; SELECT 1 as result;");
			// The id is bound as a string here, while updateByID binds it as a long.
			cs.setString(1, customer_cumulative_point_history_id);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
			return uid;
		} catch (SQLException ex) {
			logger.error("CustomerCumulativePointHistoryModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Function select CustomerCumulativePointHistory to SQL by field
	 * customer_cumulative_point_history_id
	 * 
	 * @param company_id
	 * @param customer_cumulative_point_history_id
	 * @return int
	 */
	public int selectByID(String company_id, String customer_cumulative_point_history_id,
			CustomerCumulativePointHistory _info) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from "
							+ CommonService.getTableName(company_id, "customer_cumulative_point_history")
							+ " where [customer_cumulative_point_history_id] = ?");

			cs.setString(1, customer_cumulative_point_history_id);

			rs = cs.executeQuery();

			// Only the first matching row is copied. When none matches, _info is left as the
			// caller passed it and -1 is returned, so callers must check for 1 before reading it.
			if (rs.next()) {
				_info.setCustomerCumulativePointHistoryId(rs.getLong("customer_cumulative_point_history_id"));
				_info.setCustomerId(rs.getLong("customer_id"));
				_info.setCustomerName(rs.getString("customer_name"));
				_info.setInvoiceId(rs.getString("invoice_id"));
				_info.setInvoiceDate(rs.getString("invoice_date"));
				_info.setCumulativeType(rs.getString("cumulative_type"));
				_info.setReason(rs.getString("reason"));
				_info.setCustomerCardNumber(rs.getString("customer_card_number"));
				_info.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
				_info.setCumulativeSales(rs.getDouble("cumulative_sales"));
				_info.setSavingPoint(rs.getDouble("saving_point"));
				_info.setAdjustPoint(rs.getDouble("adjust_point"));
				_info.setCreatedBy(rs.getLong("created_by"));
				_info.setCreatedDate(rs.getString("created_date"));
				uid = 1;
			}
			return uid;
		} catch (Exception ex) {
			logger.error("CustomerCumulativePointHistoryModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Function select all CustomerCumulativePointHistory to SQL
	 * 
	 * @param company_id
	 * @param customer_card_number
	 * @return int
	 */
	public int selectAll(String company_id, String customer_card_number,
			List<CustomerCumulativePointHistory> listCustomerCumulativePointHistory) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Rows come back oldest invoice_date first, which is the reverse of the order
			// selectSearchAll pages in.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from "
							+ CommonService.getTableName(company_id, "customer_cumulative_point_history")
							+ " where customer_card_number = ? order by invoice_date ");
			cs.setString(1, customer_card_number);

			rs = cs.executeQuery();

			// Appends to the caller's list without clearing it, so reusing a list across calls
			// accumulates rows.
			while (rs.next()) {
				CustomerCumulativePointHistory _info = new CustomerCumulativePointHistory();
				_info.setCustomerCumulativePointHistoryId(rs.getLong("customer_cumulative_point_history_id"));
				_info.setCustomerId(rs.getLong("customer_id"));
				_info.setCustomerName(rs.getString("customer_name"));
				_info.setInvoiceId(rs.getString("invoice_id"));
				_info.setInvoiceDate(rs.getString("invoice_date"));
				_info.setCumulativeType(rs.getString("cumulative_type"));
				_info.setReason(rs.getString("reason"));
				_info.setCustomerCardNumber(rs.getString("customer_card_number"));
				_info.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
				_info.setCumulativeSales(rs.getDouble("cumulative_sales"));
				_info.setSavingPoint(rs.getDouble("saving_point"));
				_info.setAdjustPoint(rs.getDouble("adjust_point"));
				_info.setCreatedBy(rs.getLong("created_by"));
				_info.setCreatedDate(rs.getString("created_date"));
				listCustomerCumulativePointHistory.add(_info);
			}
			// Set after the loop, so 1 is returned even when the card has no rows. An empty list
			// with 1 means no history, while -1 means an error.
			uid = 1;
			return uid;
		} catch (Exception ex) {
			logger.error("CustomerCumulativePointHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}
	
	/**
	 * Function selectSearch All CustomerCumulativePointHistory to SQL
	 * 
	 * @param company_id
	 * @param obj
	 * @param page_size
	 * @param page_index
	 * @param listCustomerCumulativePointHistory
	 * @param page
	 * @return int
	 */
	public int selectSearchAll(String company_id, CustomerCumulativePointHistory obj, String page_size, String page_index,
			List<CustomerCumulativePointHistory> listCustomerCumulativePointHistory, PagingInfo page) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// Rows are numbered from 1. With page_index 2 and page_size 10, Lower is 10 and Upper
			// is 21, so the strict bounds below select rows 11 to 20. With page_index 0, Upper is
			// 1, so no rows match. A non-numeric page_index or page_size throws
			// NumberFormatException out of the method, because only SQLException is caught.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index)) * (Integer.parseInt(page_size)) + 1;

			connection = SQLConnFactory.getConnection(company_id);
			// The batch has two statements. The first numbers the card's rows newest invoice_date
			// first and keeps one page. The second counts all of the card's rows and divides by
			// page_size, rounding up. For example, 25 rows with page_size 10 gives total_pages 3
			// and total_rows 25.
			cs = connection.prepareStatement("SET NOCOUNT ON;  "
						+ "select t.* \n"
						+ "  from (      select          "
						+ "ROW_NUMBER() OVER (ORDER BY c.invoice_date desc) as stt, \n"
						+ "          c.* \n"
						+ "      from " + CommonService.getTableName(company_id, "customer_cumulative_point_history") + " as c \n"
						+ "      where c.customer_card_number = ? \n"
						+ "  ) as t \n"
						+ "   where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
						+ " SELECT CEILING(CAST(count(c.customer_cumulative_point_history_id) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  total_pages ,COUNT(c.customer_cumulative_point_history_id) as total_rows  from " + CommonService.getTableName(company_id, "customer_cumulative_point_history") + " as c \n"
						+ "  where c.customer_card_number = ? \n "
					);

			// The card number is bound twice because the page query and the count query each have
			// their own placeholder.
			cs.setString(1, obj.getCustomerCardNumber());
			cs.setString(2, obj.getCustomerCardNumber());

			// execute returns true only when the first result is a result set. Otherwise, nothing
			// is read and -1 is returned.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					CustomerCumulativePointHistory _info = new CustomerCumulativePointHistory();
					_info.setCustomerCumulativePointHistoryId(rs.getLong("customer_cumulative_point_history_id"));
					_info.setCustomerId(rs.getLong("customer_id"));
					_info.setCustomerName(rs.getString("customer_name"));
					_info.setInvoiceId(rs.getString("invoice_id"));
					_info.setInvoiceDate(rs.getString("invoice_date"));
					_info.setCumulativeType(rs.getString("cumulative_type"));
					_info.setReason(rs.getString("reason"));
					_info.setCustomerCardNumber(rs.getString("customer_card_number"));
					_info.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
					_info.setCumulativeSales(rs.getDouble("cumulative_sales"));
					_info.setSavingPoint(rs.getDouble("saving_point"));
					_info.setAdjustPoint(rs.getDouble("adjust_point"));
					_info.setCreatedBy(rs.getLong("created_by"));
					_info.setCreatedDate(rs.getString("created_date"));
					listCustomerCumulativePointHistory.add(_info);
				}
				// Moves to the count query's result. Under default JDBC behaviour this closes the
				// page result set, and rs then points at the count result so that finally closes
				// that one.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// The count query returns a single row, so page is set once.
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Reached once the page rows were read. If the count result is absent, page keeps
				// whatever values the caller gave it.
				uid = 1;
			}
			return uid;
		} catch (SQLException ex) {
			logger.error("CustomerCumulativePointHistoryModelSQL.selectSearchAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}	

}
