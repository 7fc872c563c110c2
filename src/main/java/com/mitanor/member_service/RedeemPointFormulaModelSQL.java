/*
 * Stores redeem point formulas in SQL Server tables whose names CommonService.getTableName
 * resolves from the company id. Each method opens a connection for that company and runs one
 * parameterised batch. The batch starts with SET NOCOUNT ON, so the first result the driver sees
 * is the final SELECT. The method then reads a single status or the rows and closes the result
 * set, statement and connection in finally. Failures are logged and become a return of -1 instead
 * of an exception.
 */
package com.mitanor.member_service;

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

public class RedeemPointFormulaModelSQL implements RedeemPointFormulaModel {

    /**
     * Created once by getInstance; the lock guards only creation.
     */
    private static RedeemPointFormulaModelSQL _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public static RedeemPointFormulaModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new RedeemPointFormulaModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts seven columns and returns SCOPE_IDENTITY, the identity generated by this insert in
     * the same scope, read as an int. -1 means the statement failed or returned no row.
     */
    @Override
    public int insert(String company_id, RedeemPointFormula redeempointformula) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into "
                    + CommonService.getTableName(company_id, "redeem_point_formula")
                    + "([redeem_point_formula_name] "
                    + ",[customer_card_type_id] "
                    + ",[formula_redeem_point]"
                    + ",[redeem_point] "
                    + ",[payment_type] "
                    + ",[payment_value] "
                    + ",[payment_gift] "
                    + ") "
                    + " values "
                    + " (?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
            // count++ binds placeholders 1 to 7 in the same order as the column list. A new column
            // needs its setter at the matching position.
            int count = 1;
            cs.setString(count++, redeempointformula.getRedeemPointFormulaName());
            cs.setLong(count++, redeempointformula.getCustomerCardTypeId());
            cs.setString(count++, redeempointformula.getFormulaRedeemPoint());
            cs.setDouble(count++, redeempointformula.getRedeemPoint());
            cs.setInt(count++, redeempointformula.getPaymentType());
            cs.setDouble(count++, redeempointformula.getPaymentValue());
            cs.setString(count++, redeempointformula.getPaymentGift());

            // executeQuery works on this batch because NOCOUNT suppresses the insert's update
            // count, leaving the identity SELECT as the first result.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RedeemPointFormulaModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(String company_id, RedeemPointFormula redeempointformula) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update "
                    + CommonService.getTableName(company_id, "redeem_point_formula")
                    + " set "
                    + "[redeem_point_formula_name] = ? "
                    + ",[customer_card_type_id] = ? "
                    + ",[formula_redeem_point] = ? "
                    + ",[redeem_point] = ? "
                    + ",[payment_type] = ? "
                    + ",[payment_value] = ? "
                    + ",[payment_gift] = ? "
                    + "where redeem_point_formula_id = ? ;"
                    + " SELECT @@ROWCOUNT as result;");
            int count = 1;
            cs.setString(count++, redeempointformula.getRedeemPointFormulaName());
            cs.setLong(count++, redeempointformula.getCustomerCardTypeId());
            cs.setString(count++, redeempointformula.getFormulaRedeemPoint());
            cs.setDouble(count++, redeempointformula.getRedeemPoint());
            cs.setInt(count++, redeempointformula.getPaymentType());
            cs.setDouble(count++, redeempointformula.getPaymentValue());
            cs.setString(count++, redeempointformula.getPaymentGift());

            // The id is the eighth placeholder, after the seven set columns, and feeds the where
            // clause.
            cs.setLong(count++, redeempointformula.getRedeemPointFormulaId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RedeemPointFormulaModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_id, String redeem_point_formula_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Deletes only when no redeem history refers to the formula; otherwise yields -2
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                     + " if(not exists( "
                    + "select customer_redeem_point_history_id from " + CommonService.getTableName(company_id, "customer_redeem_point_history") + " where redeem_point_formula_id = ? "
                    + " )) begin "
                    + " delete "
                    + CommonService.getTableName(company_id, "redeem_point_formula")
                    + " where [redeem_point_formula_id] = ? ; SELECT 1 as result; end else select -2 as result; ");
            // Position 1 feeds the history check and position 2 the delete, and both take the same
            // id. SELECT 1 runs after the delete whether or not a row matched, so a missing id
            // still yields 1.
            cs.setString(1, redeem_point_formula_id);
            cs.setString(2, redeem_point_formula_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RedeemPointFormulaModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the first matching row into the caller's object and returns 1. With no match, the
     * object is left untouched and -1 is returned. Unlike the writers, it catches any Exception,
     * so a missing column also ends in -1.
     */
    @Override
    public int selectByID(String company_id, String redeem_point_formula_id, RedeemPointFormula redeempointformula) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
                    + CommonService.getTableName(company_id, "redeem_point_formula")
                    + " where [redeem_point_formula_id] = ?");
            cs.setString(1, redeem_point_formula_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                redeempointformula.setRedeemPointFormulaId(rs.getLong("redeem_point_formula_id"));
                redeempointformula.setRedeemPointFormulaName(rs.getString("redeem_point_formula_name"));
                redeempointformula.setCustomerCardTypeId(rs.getLong("customer_card_type_id"));
                redeempointformula.setFormulaRedeemPoint(rs.getString("formula_redeem_point"));
                redeempointformula.setRedeemPoint(rs.getDouble("redeem_point"));
                redeempointformula.setPaymentType(rs.getInt("payment_type"));
                redeempointformula.setPaymentValue(rs.getDouble("payment_value"));
                redeempointformula.setPaymentGift(rs.getString("payment_gift"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RedeemPointFormulaModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends one new object per row to the caller's list and returns 1, even for an empty table.
     */
    @Override
    public int selectAll(String company_id, List<RedeemPointFormula> listRedeemPointFormula) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "redeem_point_formula") + " ");
                rs = cs.executeQuery();
                while (rs.next()) {
                    RedeemPointFormula redeempointformula = new RedeemPointFormula();
                    redeempointformula.setRedeemPointFormulaId(rs.getLong("redeem_point_formula_id"));
                    redeempointformula.setRedeemPointFormulaName(rs.getString("redeem_point_formula_name"));
                    redeempointformula.setCustomerCardTypeId(rs.getLong("customer_card_type_id"));
                    redeempointformula.setFormulaRedeemPoint(rs.getString("formula_redeem_point"));
                    redeempointformula.setRedeemPoint(rs.getDouble("redeem_point"));
                    redeempointformula.setPaymentType(rs.getInt("payment_type"));
                    redeempointformula.setPaymentValue(rs.getDouble("payment_value"));
                    redeempointformula.setPaymentGift(rs.getString("payment_gift"));
                    listRedeemPointFormula.add(redeempointformula);
                }
            } catch (Exception ex) {
                logger.error("RedeemPointFormulaModelSQL.selectAll : " + ex.getMessage(), ex);
                // Returns -1 at once on failure. Rows already appended stay in the caller's list,
                // and the outer finally still closes the resources.
                return uid;
            }
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
