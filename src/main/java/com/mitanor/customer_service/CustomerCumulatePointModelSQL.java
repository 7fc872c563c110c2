/*
 * Stores customer point records in a SQL Server table through JDBC prepared statements, using one
 * connection per call from MitaNorConnFactory that is closed in finally. Every batch starts with
 * SET NOCOUNT ON, which suppresses row-count results so that the trailing SELECT is the first
 * result and executeQuery can read it. Each method returns -1 on a SQL error or missing connection
 * and a positive number otherwise. Reads compute remain and available points from the stored
 * counters instead of loading them. A single instance is shared through lazy double-checked
 * creation.
 */
package com.mitanor.customer_service;

import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.MitaNorConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerCumulatePointModelSQL implements CustomerCumulatePointModel {
    private static CustomerCumulatePointModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Same double-checked pattern as the handler: the second null test under the lock stops two
     * racing threads from each creating an instance.
     */
    public static CustomerCumulatePointModelSQL getInstance() throws IOException
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    //new instance
                    _instance = new CustomerCumulatePointModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    //insert (or update the existing row of the same company and customer)
    public int insert(CustomerCumulatePoint customercumulatepoint) {

        // Returns the row id: the new identity when no row exists for this company and customer,
        // or the existing id when one does. Because the update branch overwrites branch and all
        // four counters, repeating an add for the same customer replaces the balance instead of
        // adding to it.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Without a connection nothing is prepared and the method returns -1 without logging.
            // Every method here follows this pattern.
            connection = MitaNorConnFactory.getConnection();
            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        " if(not exists(select customer_cumulate_point_id from " +
                        "customer_cumulate_point where company_id = ? and customer_id = ? )) " +
                        " begin " +
                        " insert into customer_cumulate_point( " +
                        " [customer_id] "+
                        " ,[company_id] " +
                        " ,[branch_id] " +
                        " ,[saving_point] " +
                        " ,[adjust_point] " +
                        " ,[redeem_point] " +
                        " ,[available_point_last_year]) " +
                        " values (?,?,?,?,?,?,?); " +
                        " SELECT SCOPE_IDENTITY() as result; " +
                        " end " +
                        " else " +
                        " begin " +
                        " update customer_cumulate_point " +
                        " set " +
                        " [branch_id] = ? " +
                        " ,[saving_point] = ? " +
                        " ,[adjust_point] = ? " +
                        " ,[redeem_point] = ? " +
                        " ,[available_point_last_year] = ? " +
                        " where company_id = ? and customer_id = ? ; " +
                        " SELECT customer_cumulate_point_id as result from customer_cumulate_point where company_id = ? and customer_id = ? ; " +
                        " end ");
                // Indexes must follow the SQL text exactly. 1-2 are the existence check (company,
                // customer). 3-9 are the insert values, customer before company. 10-14 are the
                // update values. 15-16 are the update's where and 17-18 the following select's where
                // (company, customer). That makes 18 in all, and adding a column shifts every later index.
                int count = 1;
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCompanyId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCustomerId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCustomerId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCompanyId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getBranchId()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getSavingPoint()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getAdjustPoint()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getRedeemPoint()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getAvailablePointLastYear()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getBranchId()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getSavingPoint()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getAdjustPoint()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getRedeemPoint()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(customercumulatepoint.getAvailablePointLastYear()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCompanyId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCustomerId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCompanyId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customercumulatepoint.getCustomerId()));

                rs = cs.executeQuery();

                // When neither branch's SELECT returns a row, uid stays -1.
                if (rs.next()) {
                    // The insert branch selects the id created by SCOPE_IDENTITY, the update branch the existing id.
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CustomerCumulatePointModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // These references may still be null if an earlier step failed. They are released in
            // the reverse order of opening.
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }

        return uid;
    }

    //updateByID
    public int updateByID(CustomerCumulatePoint customercumulatepoint) {
        // Updates by record id, overwriting customer and company as well as branch and the
        // counters. The trailing SELECT 1 yields 1 whenever the batch runs, so an id that matches
        // no row still returns 1; only a SQL error or a missing connection gives -1.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = MitaNorConnFactory.getConnection();
            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON ; " +
                        "update customer_cumulate_point set " +
                        "[customer_id] = ? " +
                        ",[company_id] = ? " +
                        ",[branch_id] = ? " +
                        ",[saving_point] = ? " +
                        ",[adjust_point] = ? " +
                        ",[redeem_point] = ? " +
                        ",[available_point_last_year] = ? " +
                        "where customer_cumulate_point_id = ? ; " +
                        "SELECT 1 as result;");

                int count = 1;
                // The binding order must match the eight placeholders in the SQL text: seven set
                // values, then the record id for the where clause.
                cs.setLong(count++, customercumulatepoint.getCustomerId());
                cs.setLong(count++, customercumulatepoint.getCompanyId());
                cs.setLong(count++, customercumulatepoint.getBranchId());
                cs.setDouble(count++, customercumulatepoint.getSavingPoint());
                cs.setDouble(count++, customercumulatepoint.getAdjustPoint());
                cs.setDouble(count++, customercumulatepoint.getRedeemPoint());
                cs.setDouble(count++, customercumulatepoint.getAvailablePointLastYear());
                cs.setLong(count++, customercumulatepoint.getCustomerCumulatePointId());

                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CustomerCumulatePointModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }

        return uid;
    }

    //deleteByID
    public int deleteByID(String customer_cumulate_point_id) {
        // Deletes by record id, binding it as a string as received from the handler. The constant
        // SELECT 1 again makes the result 1 whenever the batch runs, even if no row was deleted.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = MitaNorConnFactory.getConnection();
            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        "delete customer_cumulate_point where [customer_cumulate_point_id] = ? ; " +
                        "SELECT 1 as result;");

                cs.setString(1, customer_cumulate_point_id);

                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CustomerCumulatePointModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }

        return uid;
    }

    //selectByID
    public int selectByID(String company_id, String customer_id, CustomerCumulatePoint customercumulatepoint) {
        // Fills the caller's object from the first row that matches company and customer, reading
        // columns by name from select *. Unlike the write methods it catches any Exception, so a
        // mapping failure such as a missing column also yields -1.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = MitaNorConnFactory.getConnection();
            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; select * from customer_cumulate_point where [company_id] = ? and customer_id = ? ; ");

                cs.setString(1, company_id);
                cs.setString(2, customer_id);

                rs = cs.executeQuery();
                if (rs.next()) {
                    customercumulatepoint.setCustomerCumulatePointId(rs.getLong("customer_cumulate_point_id"));
                    customercumulatepoint.setCustomerId(rs.getLong("customer_id"));
                    customercumulatepoint.setCompanyId(rs.getLong("company_id"));
                    customercumulatepoint.setBranchId(rs.getLong("branch_id"));
                    customercumulatepoint.setSavingPoint(rs.getDouble("saving_point"));
                    customercumulatepoint.setAdjustPoint(rs.getDouble("adjust_point"));
                    customercumulatepoint.setRedeemPoint(rs.getDouble("redeem_point"));
                    customercumulatepoint.setAvailablePointLastYear(rs.getDouble("available_point_last_year"));

                    //remain_point ==> (saving_point + adjust_point - redeem_point)

                    //available_point ==> (saving_point + adjust_point - redeem_point) + available_point_last_year

                    double remain_point = (customercumulatepoint.getSavingPoint()+customercumulatepoint.getAdjustPoint()-customercumulatepoint.getRedeemPoint());
                    double available_point = ((remain_point+customercumulatepoint.getAvailablePointLastYear()));

                    // Worked example: saving 50, adjust -5, redeem 15 and last year 12 give remain
                    // 30 and available 42. Neither value is written back to the table.
                    customercumulatepoint.setRemainPoint(remain_point);
                    customercumulatepoint.setAvailablePoint(available_point);

                    // uid is set only when a row matched, so no match leaves the object untouched
                    // and returns -1.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("CustomerCumulatePointModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }

        return uid;
    }

    //selectAll
    public int selectAll(String company_id, String customer_id, List<CustomerCumulatePoint> listCustomerCumulatePoint) {
        // Appends at most one record because the query uses top 1. Rows are added to the caller's
        // list without clearing it first, so passing a non-empty list keeps its earlier entries.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = MitaNorConnFactory.getConnection();
            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 * from customer_cumulate_point where company_id = ? and customer_id = ? ;");

                cs.setString(1, company_id);
                cs.setString(2, customer_id);

                rs = cs.executeQuery();

                // Each record gets the same derived remain and available points as in selectByID.
                while (rs.next()) {
                    CustomerCumulatePoint customercumulatepoint = new CustomerCumulatePoint();
                    customercumulatepoint.setCustomerCumulatePointId(rs.getLong("customer_cumulate_point_id"));
                    customercumulatepoint.setCustomerId(rs.getLong("customer_id"));
                    customercumulatepoint.setCompanyId(rs.getLong("company_id"));
                    customercumulatepoint.setBranchId(rs.getLong("branch_id"));
                    customercumulatepoint.setSavingPoint(rs.getDouble("saving_point"));
                    customercumulatepoint.setAdjustPoint(rs.getDouble("adjust_point"));
                    customercumulatepoint.setRedeemPoint(rs.getDouble("redeem_point"));
                    customercumulatepoint.setAvailablePointLastYear(rs.getDouble("available_point_last_year"));

                    //remain_point ==> (saving_point + adjust_point - redeem_point)

                    //available_point ==> (saving_point + adjust_point - redeem_point) + available_point_last_year

                    double remain_point = (customercumulatepoint.getSavingPoint()+customercumulatepoint.getAdjustPoint()-customercumulatepoint.getRedeemPoint());
                    double available_point = ((remain_point+customercumulatepoint.getAvailablePointLastYear()));

                    customercumulatepoint.setRemainPoint(remain_point);
                    customercumulatepoint.setAvailablePoint(available_point);

                    listCustomerCumulatePoint.add(customercumulatepoint);
                }
                // Set after the loop, so a query that finds no row still returns 1, and callers
                // must check the list to tell whether a record exists.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CustomerCumulatePointModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }

        return uid;
    }
}
