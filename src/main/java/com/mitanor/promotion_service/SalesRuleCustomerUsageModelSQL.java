/*
 * Stores per-customer usage counts of sales rules in a SQL Server table whose name is resolved
 * from the company id. Each method opens a connection for the company, runs one prepared batch,
 * and closes the result set, statement and connection in finally. insert either creates the row
 * for a rule and customer pair with times_used 1 or adds one to the existing count, and returns
 * the row id. selectAll reads every row for a rule. SQL errors are logged and reported as -1
 * rather than thrown.
 */
package com.mitanor.promotion_service;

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

public class SalesRuleCustomerUsageModelSQL implements SalesRuleCustomerUsageModel {
    private static SalesRuleCustomerUsageModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public SalesRuleCustomerUsageModelSQL() {

    }

    /**
     * Creates one shared instance on first use, under the lock; the inner null check covers
     * threads that got past the first check at the same time.
     */
    public static SalesRuleCustomerUsageModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new SalesRuleCustomerUsageModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public int insert(String company_id, SalesRuleCustomerUsage salesrulecustomerusage) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // -1 is returned when no connection is available, the query yields no row, or a
        // SQLException is caught. Other exceptions, such as one from a null usage object, reach
        // the caller.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // insert a new usage row, or bump times_used of the existing one; both branches return its id
                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        " if(not exists(select customer_id from " + CommonService.getTableName(company_id, "sales_rule_customer_usage") + " where rule_id = ? and customer_id = ?)) " +
                        " begin " +
                        " insert into " + CommonService.getTableName(company_id, "sales_rule_customer_usage") +
                        "([rule_id]" +
                        " ,[customer_id]" +
                        " ,[times_used]) " +
                        " values " +
                        "(?,?,?); " +
                        " SELECT SCOPE_IDENTITY() as result; " +
                        " end " +
                        " else " +
                        " begin " +
                        " update " + CommonService.getTableName(company_id, "sales_rule_customer_usage") + " set times_used = times_used + 1 where rule_id = ? and customer_id = ? " +
                        " SELECT top 1 rule_customer_id as result from " + CommonService.getTableName(company_id, "sales_rule_customer_usage") + " where rule_id = ? and customer_id = ? ; " +
                        " end ");
                // The nine placeholders in text order are: 1-2 the existence check, 3-5 the insert
                // values with times_used set to 1, 6-7 the update, and 8-9 the id lookup. Both
                // branches are bound because the statement is prepared before the server picks a
                // branch, so reordering the SQL means reordering these calls.
                int count = 1;
                cs.setLong(
                        count++, salesrulecustomerusage.getRuleId()
                );
                cs.setLong(
                        count++, salesrulecustomerusage.getCustomerId()
                );
                cs.setLong(
                        count++, salesrulecustomerusage.getRuleId()
                );
                cs.setLong(
                        count++, salesrulecustomerusage.getCustomerId()
                );
                cs.setInt(
                        count++, 1
                );
                cs.setLong(
                        count++, salesrulecustomerusage.getRuleId()
                );
                cs.setLong(
                        count++, salesrulecustomerusage.getCustomerId()
                );
                cs.setLong(
                        count++, salesrulecustomerusage.getRuleId()
                );
                cs.setLong(
                        count++, salesrulecustomerusage.getCustomerId()
                );
                // SET NOCOUNT ON keeps the row-count message of the insert or update out of the
                // results, so executeQuery receives the SELECT's single value. Example: the first
                // call for rule 5 and customer 9 inserts a row and returns its new identity; a
                // repeat call raises times_used to 2 and returns the same id.
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (
                SQLException ex)

        {
            logger.error("SalesRuleCustomerUsageModelSQL.insert : " + ex.getMessage(), ex);
        } finally

        {
            // Closed in reverse order of opening, and run even when an earlier step failed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, String rule_id, List<SalesRuleCustomerUsage> listSalesRuleCustomerUsage) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // 1 means the query ran, even when it returned zero rows; -1 means there was no connection
        // or an exception was caught.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        " select * from " + CommonService.getTableName(company_id, "sales_rule_customer_usage") + " where rule_id = ? order by rule_customer_id desc ");
                // rule_id arrives as text and is bound as a string; rows come back newest first by
                // rule_customer_id.
                cs.setString(1, rule_id);
                rs = cs.executeQuery();
                // Rows are appended to the caller's list without clearing it, so an exception
                // partway through leaves the rows already added.
                while (rs.next()) {
                    SalesRuleCustomerUsage salesrulecustomerusage = new SalesRuleCustomerUsage();
                    salesrulecustomerusage.setRuleCustomerId(rs.getLong("rule_customer_id"));
                    salesrulecustomerusage.setRuleId(rs.getLong("rule_id"));
                    salesrulecustomerusage.setCustomerId(rs.getLong("customer_id"));
                    salesrulecustomerusage.setTimesUsed(rs.getInt("times_used"));
                    listSalesRuleCustomerUsage.add(salesrulecustomerusage);
                }
                uid = 1;

            } else {
                logger.error("SalesRuleCustomerUsageModelSQL.selectAll : can not get connection");
            }
        } catch (
                Exception ex)

        {
            logger.error("SalesRuleCustomerUsageModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally

        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
