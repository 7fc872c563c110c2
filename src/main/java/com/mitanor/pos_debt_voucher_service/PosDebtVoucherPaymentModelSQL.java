/*
 * Stores debt voucher payment rows in each company's SQL Server database, with one shared instance
 * serving all callers. Every method opens a connection for the given company, takes the table name
 * from CommonService.getTableName, and binds values as statement parameters. Each method closes
 * the result set, statement and connection in finally. The int returned is the new identity for
 * insert, the changed-row count for update, and 1 for delete and the two selects. SET NOCOUNT ON
 * at the start of each batch keeps row-count messages out of the results, so executeQuery receives
 * the trailing SELECT as its result set.
 */
package com.mitanor.pos_debt_voucher_service;

import com.mitanor.common.CommonService;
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

public class PosDebtVoucherPaymentModelSQL implements PosDebtVoucherPaymentModel {

	private static PosDebtVoucherPaymentModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Lazy creation guarded by a lock with a second null check, so concurrent first calls build
	 * only one instance.
	 */
	public static PosDebtVoucherPaymentModelSQL getInstance()
			throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PosDebtVoucherPaymentModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns the new row's identity, or -1 when an SQLException occurs or no row comes back.
	 * Other exceptions, such as those caused by a null payment, are not caught here; they reach
	 * the caller after finally has closed the resources.
	 */
	@Override
	public int insert(String company_id,PosDebtVoucherPayment posdebtvoucherpayment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SCOPE_IDENTITY() yields the identity created by this insert within this batch, and
			// the trailing SELECT returns it as a one-column result.
			cs = connection.prepareStatement("SET NOCOUNT ON;  "
					+ "insert into "+CommonService.getTableName(company_id, "pos_debt_voucher_payment")+ "("
					+ "[cash_receipt_payment_id] "
					+ ",[voucher_id] "
					+ ",[voucher_code] "
					+ ",[branch_id] "
					+ ",[amount] "
					+ ",[currency_id] "
					+ ",[exchange_rate] "
					+ ",[total_amount] "
					+ ",[effective_date] "
					+ ",[created_by_id] "
					+ ",[created_by_name] "
					+ ",[status] "
					+ ",[is_first] "
					+ ",[remark] "
					+ ",[debt_type] "
					+ ",[client_id]"
					+ ")  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  "
					+ "SELECT SCOPE_IDENTITY() as result;");

			// Parameters are bound by a running index, so their order must follow the 16-column
			// list above exactly. Adding a column means adding a setter at the matching position.
			int count = 1;
			
			cs.setLong(count++, posdebtvoucherpayment.getCashReceiptPaymentId());
			cs.setLong(count++, posdebtvoucherpayment.getVoucherId());
			cs.setString(count++, posdebtvoucherpayment.getVoucherCode());
			cs.setLong(count++, posdebtvoucherpayment.getBranchId());
			cs.setDouble(count++, posdebtvoucherpayment.getAmount());
			cs.setString(count++, posdebtvoucherpayment.getCurrencyId());
			cs.setDouble(count++, posdebtvoucherpayment.getExchangeRate());
			cs.setDouble(count++, posdebtvoucherpayment.getTotalAmount());
			cs.setString(count++, posdebtvoucherpayment.getEffectiveDate());
			cs.setLong(count++, posdebtvoucherpayment.getCreatedById());
			cs.setString(count++, posdebtvoucherpayment.getCreatedByName());
			cs.setInt(count++, posdebtvoucherpayment.getStatus());
			cs.setBoolean(count++, posdebtvoucherpayment.getIsFirst());
			cs.setString(count++, posdebtvoucherpayment.getRemark());
			cs.setInt(count++, posdebtvoucherpayment.getDebtType());
			cs.setLong(count++, posdebtvoucherpayment.getClientId());
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("PosDebtVoucherPaymentModelSQL.insert : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns the changed-row count, or -1 on SQLException; as with insert, other exceptions
	 * propagate to the caller.
	 */
	@Override
	public int updateByID(String company_id,PosDebtVoucherPayment posdebtvoucherpayment) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SELECT @@ROWCOUNT returns the number of rows the update changed, so 0 means no row
			// has that id.
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; "
							+ "update "+CommonService.getTableName(company_id, "pos_debt_voucher_payment")+" "
							+ "set [cash_receipt_payment_id] = ? "
							+ ",[voucher_id] = ? "
							+ ",[voucher_code] = ? "
							+ ",[branch_id] = ? "
							+ ",[amount] = ? "
							+ ",[currency_id] = ? "
							+ ",[exchange_rate] = ? "
							+ ",[total_amount] = ? "
							+ ",[effective_date] = ? "
							+ ",[created_by_id] = ? "
							+ ",[created_by_name] = ? "
							+ ",[status] = ? "
							+ ",[is_first] = ? "
							+ ",[remark] = ? "
							+ ",[debt_type] = ? "
							+ ",[client_id] = ? "
							+ "where pos_debt_voucher_payment_id = ? ; "
							+ "SELECT @@ROWCOUNT as result;");

			int count = 1;
			cs.setLong(count++, posdebtvoucherpayment.getCashReceiptPaymentId());
			cs.setLong(count++, posdebtvoucherpayment.getVoucherId());
			cs.setString(count++, posdebtvoucherpayment.getVoucherCode());
			cs.setLong(count++, posdebtvoucherpayment.getBranchId());
			cs.setDouble(count++, posdebtvoucherpayment.getAmount());
			cs.setString(count++, posdebtvoucherpayment.getCurrencyId());
			cs.setDouble(count++, posdebtvoucherpayment.getExchangeRate());
			cs.setDouble(count++, posdebtvoucherpayment.getTotalAmount());
			cs.setString(count++, posdebtvoucherpayment.getEffectiveDate());
			cs.setLong(count++, posdebtvoucherpayment.getCreatedById());
			cs.setString(count++, posdebtvoucherpayment.getCreatedByName());
			cs.setInt(count++, posdebtvoucherpayment.getStatus());
			cs.setBoolean(count++, posdebtvoucherpayment.getIsFirst());
			cs.setString(count++, posdebtvoucherpayment.getRemark());
			cs.setInt(count++, posdebtvoucherpayment.getDebtType());
			cs.setLong(count++, posdebtvoucherpayment.getClientId());
			// The id is the 17th parameter, after the 16 set values, and picks the row to
			// overwrite. Every column is rewritten, so each stored field takes whatever value the
			// object holds, set or not.
			cs.setLong(count++, posdebtvoucherpayment.getPosDebtVoucherPaymentId());
			rs = cs.executeQuery();
             if (rs.next()) {
            	uid = rs.getInt(1);
			 }			
		} catch (SQLException ex) {
			logger.error(
					"PosDebtVoucherPaymentModelSQL.updateByID : "
							+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns -1 when an SQLException is thrown; otherwise it returns the value of the trailing
	 * SELECT.
	 */
	@Override
	public int deleteByID(String company_id,String pos_debt_voucher_payment_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 returns 1 even when no row has that id.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "delete "+CommonService.getTableName(company_id, "pos_debt_voucher_payment")+" "
					+ "where [pos_debt_voucher_payment_id] = ? ; "
					+ "SELECT 1 as result;");
			// The id is bound as a string, exactly as the handler received it from the request.
			cs.setString(1, pos_debt_voucher_payment_id);		
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			} 
		} catch (SQLException ex) {
			logger.error("PosDebtVoucherPaymentModelSQL.deleteByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's object from the first matching row and returns 1. It returns -1 if no row
	 * matches or if any exception occurs; in the exception case the object may be left partly
	 * filled.
	 */
	@Override
	public int selectByID(String company_id,String pos_debt_voucher_payment_id,
			PosDebtVoucherPayment posdebtvoucherpayment) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// This batch has no trailing status SELECT, because the selected row itself is the
			// result.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "select * from "+CommonService.getTableName(company_id, "pos_debt_voucher_payment")+" where [pos_debt_voucher_payment_id] = ?");

			cs.setString(1, pos_debt_voucher_payment_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				
				// Columns are read by name, so the mapping does not depend on the table's column
				// order. Under JDBC, a NULL in a numeric column reads as 0 and a NULL bit reads as
				// false.
				posdebtvoucherpayment.setPosDebtVoucherPaymentId(rs.getLong("pos_debt_voucher_payment_id"));
				posdebtvoucherpayment.setCashReceiptPaymentId(rs.getLong("cash_receipt_payment_id"));
				posdebtvoucherpayment.setVoucherId(rs.getLong("voucher_id"));
				posdebtvoucherpayment.setVoucherCode(rs.getString("voucher_code"));
				posdebtvoucherpayment.setBranchId(rs.getLong("branch_id"));
				posdebtvoucherpayment.setAmount(rs.getDouble("amount"));
				posdebtvoucherpayment.setCurrencyId(rs.getString("currency_id"));
				posdebtvoucherpayment.setExchangeRate(rs.getDouble("exchange_rate"));
				posdebtvoucherpayment.setTotalAmount(rs.getDouble("total_amount"));
				posdebtvoucherpayment.setEffectiveDate(rs.getString("effective_date"));
				posdebtvoucherpayment.setCreatedById(rs.getLong("created_by_id"));
				posdebtvoucherpayment.setCreatedByName(rs.getString("created_by_name"));
				posdebtvoucherpayment.setStatus(rs.getInt("status"));
				posdebtvoucherpayment.setIsFirst(rs.getBoolean("is_first"));
				posdebtvoucherpayment.setRemark(rs.getString("remark"));
				posdebtvoucherpayment.setDebtType(rs.getInt("debt_type"));
				posdebtvoucherpayment.setClientId(rs.getLong("client_id"));
				
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherPaymentModelSQL.selectByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row of the company's table to the caller's list without clearing it first. On
	 * an exception partway through, it returns -1, but rows already appended stay in the list.
	 */
	@Override
	public int selectAll(String company_id,List<PosDebtVoucherPayment> listPosDebtVoucherPayment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "select * from "+CommonService.getTableName(company_id, "pos_debt_voucher_payment"));

			rs = cs.executeQuery();
			while (rs.next()) {
				
				// A new object is created for each row, since the list keeps a reference to each
				// one.
				PosDebtVoucherPayment posdebtvoucherpayment = new PosDebtVoucherPayment();
				
				posdebtvoucherpayment.setPosDebtVoucherPaymentId(rs.getLong("pos_debt_voucher_payment_id"));
				posdebtvoucherpayment.setCashReceiptPaymentId(rs.getLong("cash_receipt_payment_id"));
				posdebtvoucherpayment.setVoucherId(rs.getLong("voucher_id"));
				posdebtvoucherpayment.setVoucherCode(rs.getString("voucher_code"));
				posdebtvoucherpayment.setBranchId(rs.getLong("branch_id"));
				posdebtvoucherpayment.setAmount(rs.getDouble("amount"));
				posdebtvoucherpayment.setCurrencyId(rs.getString("currency_id"));
				posdebtvoucherpayment.setExchangeRate(rs.getDouble("exchange_rate"));
				posdebtvoucherpayment.setTotalAmount(rs.getDouble("total_amount"));
				posdebtvoucherpayment.setEffectiveDate(rs.getString("effective_date"));
				posdebtvoucherpayment.setCreatedById(rs.getLong("created_by_id"));
				posdebtvoucherpayment.setCreatedByName(rs.getString("created_by_name"));
				posdebtvoucherpayment.setStatus(rs.getInt("status"));
				posdebtvoucherpayment.setIsFirst(rs.getBoolean("is_first"));
				posdebtvoucherpayment.setRemark(rs.getString("remark"));
				posdebtvoucherpayment.setDebtType(rs.getInt("debt_type"));
				posdebtvoucherpayment.setClientId(rs.getLong("client_id"));
				
				listPosDebtVoucherPayment.add(posdebtvoucherpayment);
			}
			// Set only after the loop finishes, so success does not depend on finding rows. For
			// example, 0 rows gives 1 and an unchanged list.
			uid = 1;
		} catch (Exception ex) {
			logger.error("PosDebtVoucherPaymentModelSQL.selectAll : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}

}
