/*
 * Implements debt-deposit storage as T-SQL batches, opening a fresh connection from SQLConnFactory
 * on each call. The same company_id also resolves the table name through
 * CommonService.getTableName. Each batch starts with SET NOCOUNT ON, so the first result the
 * driver returns is the data of a SELECT rather than a row count. Each method closes the result
 * set, statement and connection in finally, logs failures, and reports them as -1. insert returns
 * the new identity, update and delete return 1 once their batch completes, and the selects return
 * 1 after copying columns into the caller's objects.
 */
package com.mitanor.pos_debt_deposit_service;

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

public class PosDebtDepositModelSQL implements PosDebtDepositModel{

    private static PosDebtDepositModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Lazily creates the single instance under a lock. The null check is repeated inside so that
     * concurrent first callers do not each build one.
     */
    public static PosDebtDepositModelSQL getInstance() throws IOException {
        if(_instance == null) {
            createLock_.lock();
            try {
                if(_instance == null) {
                    _instance = new PosDebtDepositModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    @Override
    public int insert(String company_id, PosDebtDeposit posdebtdeposit){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Both the connection and the table name come from company_id, so a wrong or unknown
            // company id affects both at once.
            connection = SQLConnFactory.getConnection(company_id);
            // Returns the generated identity of the new row
            cs = connection.prepareStatement(
                "SET NOCOUNT ON; "
                + " insert into " + CommonService.getTableName(company_id, "pos_debt_deposit")
                    + "(" 
                    + "[cash_receipt_payment_code] ,[voucher_id] ,[voucher_code] ,[branch_id] ,[amount] ,[currency_id] ,[exchange_rate] ,[total_amount] ,[effective_date] ,[created_by_id] ,[created_by_name] ,[client_id] ,[is_deposit]"
                    + ") "
                + " values "
                    + "("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?"
                    + "); "
                + " SELECT SCOPE_IDENTITY() as result;");
            // JDBC parameter indexes start at 1, and count++ moves to the next placeholder. The
            // bind order must therefore match the column list: cash_receipt_payment_code is 1 and
            // is_deposit is 13.
            int count = 1;
            cs.setString(count++, posdebtdeposit.getCashReceiptPaymentCode());
            cs.setLong(count++, posdebtdeposit.getVoucherId());
            cs.setString(count++, posdebtdeposit.getVoucherCode());
            cs.setLong(count++, posdebtdeposit.getBranchId());
            cs.setDouble(count++, posdebtdeposit.getAmount());
            cs.setString(count++, posdebtdeposit.getCurrencyId());
            cs.setDouble(count++, posdebtdeposit.getExchangeRate());
            cs.setDouble(count++, posdebtdeposit.getTotalAmount());
            cs.setString(count++, posdebtdeposit.getEffectiveDate());
            cs.setLong(count++, posdebtdeposit.getCreatedById());
            cs.setString(count++, posdebtdeposit.getCreatedByName());
            cs.setLong(count++, posdebtdeposit.getClientId());
            cs.setBoolean(count++, posdebtdeposit.getIsDeposit());
            // executeQuery can run this insert batch only because NOCOUNT suppresses the insert's
            // row count, leaving the SCOPE_IDENTITY select as the result set.
            rs = cs.executeQuery();
            if(rs.next()){
                // The identity is read as an int. uid stays -1 if no row comes back.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("PosDebtDepositModelSQL.insert : " + ex.getMessage(), ex);
            // Returns -1; the finally block still runs first and closes whatever was opened.
            return uid;
        } finally {
            // Resources are closed in reverse order of opening, on both the normal and the
            // exception path.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(String company_id, PosDebtDeposit posdebtdeposit){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                "SET NOCOUNT ON ; "
                + "update " + CommonService.getTableName(company_id, "pos_debt_deposit")
                + " set "
                    + "[cash_receipt_payment_code] = ? ,[voucher_id] = ? ,[voucher_code] = ? ,[branch_id] = ? ,[amount] = ? ,[currency_id] = ? ,[exchange_rate] = ? ,[total_amount] = ? ,[effective_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[client_id] = ? ,[is_deposit] = ?"
                + " where "
                    + "pos_debt_deposit_id = ? "
                + "; SELECT 1 as result;");
            int count = 1;
            cs.setString(count++, posdebtdeposit.getCashReceiptPaymentCode());
            cs.setLong(count++, posdebtdeposit.getVoucherId());
            cs.setString(count++, posdebtdeposit.getVoucherCode());
            cs.setLong(count++, posdebtdeposit.getBranchId());
            cs.setDouble(count++, posdebtdeposit.getAmount());
            cs.setString(count++, posdebtdeposit.getCurrencyId());
            cs.setDouble(count++, posdebtdeposit.getExchangeRate());
            cs.setDouble(count++, posdebtdeposit.getTotalAmount());
            cs.setString(count++, posdebtdeposit.getEffectiveDate());
            cs.setLong(count++, posdebtdeposit.getCreatedById());
            cs.setString(count++, posdebtdeposit.getCreatedByName());
            cs.setLong(count++, posdebtdeposit.getClientId());
            cs.setBoolean(count++, posdebtdeposit.getIsDeposit());
            // Must stay the last bind, because the WHERE placeholder comes after all SET
            // placeholders.
            cs.setLong(count++, posdebtdeposit.getPosDebtDepositId());
            rs = cs.executeQuery();
            if(rs.next()){
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("PosDebtDepositModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_id, String pos_debt_deposit_id){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                "SET NOCOUNT ON; "
                + "delete " + CommonService.getTableName(company_id, "pos_debt_deposit")
                + " where "
                    + "[pos_debt_deposit_id] = ? "
                + "; SELECT 1 as result;");
            cs.setString(1, pos_debt_deposit_id);
            rs = cs.executeQuery();
            if(rs.next()){
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("PosDebtDepositModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_id, String pos_debt_deposit_id, PosDebtDeposit posdebtdeposit) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SELECT * is read by column name below, so the order of columns in the table does not
            // matter, but every named column must exist.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "pos_debt_deposit") + " where [pos_debt_deposit_id] = ?");
            
            cs.setString(1, pos_debt_deposit_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                posdebtdeposit.setPosDebtDepositId(rs.getLong("pos_debt_deposit_id"));
                posdebtdeposit.setCashReceiptPaymentCode(rs.getString("cash_receipt_payment_code"));
                posdebtdeposit.setVoucherId(rs.getLong("voucher_id"));
                posdebtdeposit.setVoucherCode(rs.getString("voucher_code"));
                posdebtdeposit.setBranchId(rs.getLong("branch_id"));
                posdebtdeposit.setAmount(rs.getDouble("amount"));
                posdebtdeposit.setCurrencyId(rs.getString("currency_id"));
                posdebtdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                posdebtdeposit.setTotalAmount(rs.getDouble("total_amount"));
                posdebtdeposit.setEffectiveDate(rs.getString("effective_date"));
                posdebtdeposit.setCreatedById(rs.getLong("created_by_id"));
                posdebtdeposit.setCreatedByName(rs.getString("created_by_name"));
                posdebtdeposit.setClientId(rs.getLong("client_id"));
                // getBoolean returns false for a SQL NULL, so a stored NULL comes back as false
                // rather than null.
                posdebtdeposit.setIsDeposit(rs.getBoolean("is_deposit"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("PosDebtDepositModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, List<PosDebtDeposit> listPosDebtDeposit) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // No WHERE clause: every row of the company's table is loaded into memory in one pass.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "pos_debt_deposit"));
            rs = cs.executeQuery();
            while (rs.next()) {
                PosDebtDeposit posdebtdeposit = new PosDebtDeposit();
                posdebtdeposit.setPosDebtDepositId(rs.getLong("pos_debt_deposit_id"));
                posdebtdeposit.setCashReceiptPaymentCode(rs.getString("cash_receipt_payment_code"));
                posdebtdeposit.setVoucherId(rs.getLong("voucher_id"));
                posdebtdeposit.setVoucherCode(rs.getString("voucher_code"));
                posdebtdeposit.setBranchId(rs.getLong("branch_id"));
                posdebtdeposit.setAmount(rs.getDouble("amount"));
                posdebtdeposit.setCurrencyId(rs.getString("currency_id"));
                posdebtdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                posdebtdeposit.setTotalAmount(rs.getDouble("total_amount"));
                posdebtdeposit.setEffectiveDate(rs.getString("effective_date"));
                posdebtdeposit.setCreatedById(rs.getLong("created_by_id"));
                posdebtdeposit.setCreatedByName(rs.getString("created_by_name"));
                posdebtdeposit.setClientId(rs.getLong("client_id"));
                posdebtdeposit.setIsDeposit(rs.getBoolean("is_deposit"));
                listPosDebtDeposit.add(posdebtdeposit);
            }
            // Reached only after the loop finishes. If an exception stops the loop part way, the
            // rows already added stay in the caller's list while the result is -1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("PosDebtDepositModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
