/*
 * Stores and reads cumulative redeem point rows in a per-company table on a SQL Server database
 * over JDBC. Each method opens a connection for the company id, resolves the table name through
 * CommonService and runs one prepared statement batch. Its finally block closes the result set,
 * statement and connection. Methods return an int code, -1 on failure; selectByID and selectAll
 * copy row columns into objects the caller supplies. The one shared instance, made by getInstance,
 * keeps no connection or other per-call state.
 */
package com.mitanor.member_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.SQLCommon;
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

public class CustomerCumulativeRedeemPointModelSQL implements CustomerCumulativeRedeemPointModel{
	/**
	 * The single shared instance, created on demand while holding createLock_.
	 */
	private static CustomerCumulativeRedeemPointModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Uses double-checked creation: the outer check avoids the lock after first use, and the inner
	 * one stops racing threads from each constructing an instance. The factory turns the declared
	 * IOException into a null model.
	 */
	public static CustomerCumulativeRedeemPointModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerCumulativeRedeemPointModelSQL();
				}
			} finally {
				createLock_.unlock();
			}

		}
		return _instance;
	}

	/**
	 * Inserts the record without its id column and returns the identity value the database
	 * assigned. It returns -1 if the statement fails or yields no row. Only SQLException is caught
	 * here; other exceptions, such as one from a null record, pass through the finally block to
	 * the caller.
	 */
	@Override
	public int insert(String company_id, CustomerCumulativeRedeemPoint customercumulativeredeempoint) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count message, so the first result
			// executeQuery sees is the trailing SELECT SCOPE_IDENTITY() row. That row holds the id
			// generated in this scope.
			String sql = "SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id, "customer_cumulative_redeem_point")+"("
				 +"[customer_id] "
				 +",[customer_card_number] "
				 +",[customer_name] "
				 +",[branch_id] "
				 +",[years] "
				 +",[cumulative_sales] "
				 +",[saving_point] "
				 +",[adjust_point] "
				 +",[total_point] "
				 +",[redeem_point] "
				 +",[available_point] "
				 +",[status] "
	+")  values ("
				+"?,?,?,?,?,?,?,?,?,?,?,?"
	+");  SELECT SCOPE_IDENTITY() as result;";
			cs = connection.prepareStatement(sql);
			
			// Parameters are bound by a running index, so the twelve setters must stay in the same
			// order as the twelve columns and placeholders above.
			int count = 1;
			cs.setLong(count++, customercumulativeredeempoint.getCustomerId());
			cs.setString(count++, customercumulativeredeempoint.getCustomerCardNumber());
			cs.setString(count++, customercumulativeredeempoint.getCustomerName());
			cs.setLong(count++, customercumulativeredeempoint.getBranchId());
			cs.setInt(count++, customercumulativeredeempoint.getYears());
			cs.setDouble(count++, customercumulativeredeempoint.getCumulativeSales());
			cs.setDouble(count++, customercumulativeredeempoint.getSavingPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getAdjustPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getTotalPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getRedeemPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getAvailablePoint());
			cs.setBoolean(count++, customercumulativeredeempoint.getStatus());
			
			rs = cs.executeQuery();
			// The identity is read as an int; the handler treats any positive value as success.
			if(rs.next())
				uid =  rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("CustomerCumulativeRedeemPointModelSQL.insert : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites every column of the row whose id matches the record's own id, in the table chosen
	 * by company id.
	 */
	@Override
	public int updateByID(String company_id, CustomerCumulativeRedeemPoint customercumulativeredeempoint) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 makes the batch return one row whenever it runs. So the result
			// is 1 even when the where clause matched nothing.
			String sql = "SET NOCOUNT ON ; update "+CommonService.getTableName(company_id, "customer_cumulative_redeem_point")+" set "
		 +"[customer_id] = ? "
				 +",[customer_card_number] = ? "
				 +",[customer_name] = ? "
				 +",[branch_id] = ? "
				 +",[years] = ? "
				 +",[cumulative_sales] = ? "
				 +",[saving_point] = ? "
				 +",[adjust_point] = ? "
				 +",[total_point] = ? "
				 +",[redeem_point] = ? "
				 +",[available_point] = ? "
				 +",[status] = ? "
	 +"where customer_cumulative_redeem_point_id = ? ; SELECT 1 as result;";
			cs = connection.prepareStatement(sql);
			
			// Binds thirteen parameters: the twelve column values in list order, then the id for
			// the where clause last.
			int count = 1;
			cs.setLong(count++, customercumulativeredeempoint.getCustomerId());
			cs.setString(count++, customercumulativeredeempoint.getCustomerCardNumber());
			cs.setString(count++, customercumulativeredeempoint.getCustomerName());
			cs.setLong(count++, customercumulativeredeempoint.getBranchId());
			cs.setInt(count++, customercumulativeredeempoint.getYears());
			cs.setDouble(count++, customercumulativeredeempoint.getCumulativeSales());
			cs.setDouble(count++, customercumulativeredeempoint.getSavingPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getAdjustPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getTotalPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getRedeemPoint());
			cs.setDouble(count++, customercumulativeredeempoint.getAvailablePoint());
			cs.setBoolean(count++, customercumulativeredeempoint.getStatus());
			cs.setLong(count++, customercumulativeredeempoint.getCustomerCumulativeRedeemPointId());

			rs = cs.executeQuery();
			if (rs.next())
				uid = rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("CustomerCumulativeRedeemPointModelSQL.updateByID : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes by id, bound as a string. As in update, the SELECT 1 trailer makes the result 1
	 * whenever the batch runs, whether or not a row existed.
	 */
	@Override
	public int deleteByID(String company_id, String customer_cumulative_redeem_point_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
   			String sql = "SET NOCOUNT ON; delete "+CommonService.getTableName(company_id, "customer_cumulative_redeem_point")+" where [customer_cumulative_redeem_point_id] = ? ; SELECT 1 as result;";
   			cs = connection.prepareStatement(sql);
   			cs.setString(1, customer_cumulative_redeem_point_id	);
   			rs = cs.executeQuery();
   			if (rs.next())
   				uid = rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("CustomerCumulativeRedeemPointModelSQL.deleteByID : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Copies the first matching row into the caller's object and returns 1. With no match the
	 * object is left untouched and -1 is returned. Unlike insert, update and delete, this method
	 * catches and logs any exception.
	 */
	@Override
	public int selectByID(String company_id, String customer_cumulative_redeem_point_id, CustomerCumulativeRedeemPoint customercumulativeredeempoint) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "customer_cumulative_redeem_point")+" where [customer_cumulative_redeem_point_id] = ?";
			cs = connection.prepareStatement(sql);
			cs.setString(1, customer_cumulative_redeem_point_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				customercumulativeredeempoint.setCustomerCumulativeRedeemPointId(rs.getLong("customer_cumulative_redeem_point_id"));
				customercumulativeredeempoint.setCustomerId(rs.getLong("customer_id"));
				customercumulativeredeempoint.setCustomerCardNumber(rs.getString("customer_card_number"));
				customercumulativeredeempoint.setCustomerName(rs.getString("customer_name"));
				customercumulativeredeempoint.setBranchId(rs.getLong("branch_id"));
				customercumulativeredeempoint.setYears(rs.getInt("years"));
				customercumulativeredeempoint.setCumulativeSales(rs.getDouble("cumulative_sales"));
				customercumulativeredeempoint.setSavingPoint(rs.getDouble("saving_point"));
				customercumulativeredeempoint.setAdjustPoint(rs.getDouble("adjust_point"));
				customercumulativeredeempoint.setTotalPoint(rs.getDouble("total_point"));
				customercumulativeredeempoint.setRedeemPoint(rs.getDouble("redeem_point"));
				customercumulativeredeempoint.setAvailablePoint(rs.getDouble("available_point"));
				customercumulativeredeempoint.setStatus(rs.getBoolean("status"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("CustomerCumulativeRedeemPointModelSQL.selectByID : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends one new object per row to the caller's list. The SQL text comes from SQLCommon,
	 * built from the company id, card number and years, and no parameters are bound to it.
	 */
	@Override
	public int selectAll(String company_id, String customer_card_number, String years, List<CustomerCumulativeRedeemPoint> listCustomerCumulativeRedeemPoint) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The query text is built before a connection is opened, so a failure here opens no
			// connection.
			String sql = SQLCommon.getInstance().getSqlCumulativeRedeemPoint(company_id, customer_card_number, years);
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			rs = cs.executeQuery();
			while (rs.next()) {
				CustomerCumulativeRedeemPoint customercumulativeredeempoint = new CustomerCumulativeRedeemPoint();
				customercumulativeredeempoint.setCustomerCumulativeRedeemPointId(rs.getLong("customer_cumulative_redeem_point_id"));
				customercumulativeredeempoint.setCustomerId(rs.getLong("customer_id"));
				customercumulativeredeempoint.setCustomerCardNumber(rs.getString("customer_card_number"));
				customercumulativeredeempoint.setCustomerName(rs.getString("customer_name"));
				customercumulativeredeempoint.setBranchId(rs.getLong("branch_id"));
				customercumulativeredeempoint.setYears(rs.getInt("years"));
				customercumulativeredeempoint.setCumulativeSales(rs.getDouble("cumulative_sales"));
				customercumulativeredeempoint.setSavingPoint(rs.getDouble("saving_point"));
				customercumulativeredeempoint.setAdjustPoint(rs.getDouble("adjust_point"));
				customercumulativeredeempoint.setTotalPoint(rs.getDouble("total_point"));
				customercumulativeredeempoint.setRedeemPoint(rs.getDouble("redeem_point"));
				customercumulativeredeempoint.setAvailablePoint(rs.getDouble("available_point"));
				customercumulativeredeempoint.setStatus(rs.getBoolean("status"));
				listCustomerCumulativeRedeemPoint.add(customercumulativeredeempoint);
			}
			// Set only after every row is read, so an empty result still returns 1. If reading
			// fails midway, rows already added stay in the list while -1 is returned.
			uid = 1;
		} catch (Exception ex) {
			logger.error("CustomerCumulativeRedeemPointModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			// Closed in the reverse order of opening: result set, statement, then connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
