/*
 * Stores and reads sales rules in a SQL Server database, together with each rule's customer
 * groups, branches, coupons and per-language name and description. Every method takes a company
 * id, opens its own connection for that company through SQLConnFactory, builds table names with
 * CommonService.getTableName, and closes its statement, result set and connection in a finally
 * block, so no JDBC state is carried between calls. insert and updateByID write the rule row and
 * its child rows in one transaction, which is committed at the end or rolled back on SQLException.
 * The read methods fill objects and lists supplied by the caller. Results come back as integers:
 * -1 for failure or no connection, otherwise a new id, 1, or a method-specific code.
 */
package com.mitanor.promotion_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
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

/**
 * Reached through getInstance. Besides the logger it holds no per-call state, so concurrent
 * callers each work on the connection, statements and result sets created inside the method they
 * call.
 */
public class SalesRuleModelSQL implements SalesRuleModel {

    /**
     * Created lazily on the first getInstance call and returned to every later caller.
     */
    private static SalesRuleModelSQL _instance = null;
    /**
     * Guards construction of _instance so that threads racing on the first call build only one
     * object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Uses the runtime class, so a subclass logs under its own name rather than this one's.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Creates the instance on first use with a check, lock, check sequence. The outer null test
     * skips the lock once the object exists, and the inner test stops a thread that was waiting on
     * the lock from building a second instance after the first has finished.
     */
    public static SalesRuleModelSQL getInstance() throws IOException {

        if (_instance == null) {

            createLock_.lock();
            try {
                // Checked again under the lock because another thread may have created the
                // instance between the first test and acquiring the lock.
                if (_instance == null) {
                    _instance = new SalesRuleModelSQL();

                }
            }
            finally {
                // Released in finally so that a failing constructor cannot leave the lock held and
                // block every later caller.
                createLock_.unlock();
            }

        }
        return _instance;
    }

    /**
     * Writes a new rule with its customer groups, branches, translation and coupons in one
     * transaction and returns the rule_id generated for the new sales_rule row. It returns -1 when
     * no connection is available or any SQLException occurs, and in that case everything written
     * so far is rolled back. Null or empty child lists are skipped. Exceptions other than
     * SQLException are not caught here; they reach the caller after the finally block has closed
     * the resources.
     */
    @Override
    public int insert(String company_id, SalesRule salesrule, List<SalesRuleCustomerGroup> customer_group_list, List<SalesRuleBranch> branch_list, List<SalesRuleCoupon> coupon_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // Auto-commit is turned off so the rule row and all child rows become visible
                // together at commit, and a failure partway through leaves none of them.
                connection.setAutoCommit(false);

                // SET NOCOUNT ON suppresses the row-count message of the INSERT, so the first
                // result the driver returns is the SELECT's result set. SCOPE_IDENTITY gives the
                // identity value this INSERT created in this batch, which is the new rule_id. The
                // 25 column names and 25 placeholders must stay in the same order as the setter
                // calls below.
                String sql = "SET NOCOUNT ON; "
                        + " insert into " + CommonService.getTableName(company_id, "sales_rule") + "("
                        + "[rule_name] "
                        + ",[description] "
                        + ",[from_date] "
                        + ",[to_date] "
                        + ",[uses_per_customer] "
                        + ",[is_active] "
                        + ",[conditions_serialized] "
                        + ",[actions_serialized] "
                        + ",[stop_rules_processing] "
                        + ",[is_advanced] "
                        + ",[branch_list] "
                        + ",[customer_group_list] "
                        + ",[category_list] "
                        + ",[product_list] "
                        + ",[sort_order] "
                        + ",[simple_action] "
                        + ",[discount_amount] "
                        + ",[discount_qty] "
                        + ",[discount_step] "
                        + ",[apply_to_shipping] "
                        + ",[times_used] "
                        + ",[coupon_type] "
                        + ",[use_auto_generation] "
                        + ",[uses_per_coupon] "
                        + ",[simple_free_shipping]"
                        + ") "
                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                        + " SELECT SCOPE_IDENTITY() as result;";
                cs = connection.prepareStatement(sql);

                // Parameter positions count up from 1 as each value is bound, so adding or moving
                // a column in the SQL means moving its setter to the same place in this sequence.
                int count = 1;
                String from_date = UtilityConvert.ConvertString(salesrule.getFromDate());
                String to_date = UtilityConvert.ConvertString(salesrule.getToDate());
                
                cs.setString(count++, salesrule.getRuleName());
                cs.setString(count++, salesrule.getDescription());
                // Dates are passed on as strings, but a date that converts to an empty string is
                // bound as SQL NULL. For example, a rule with no end date gets to_date NULL rather
                // than ''.
                cs.setString(count++, (from_date.equals("") ? null : from_date));
                cs.setString(count++, (to_date.equals("") ? null : to_date));
                cs.setInt(count++, salesrule.getUsesPerCustomer());
                cs.setBoolean(count++, salesrule.getIsActive());
                cs.setString(count++, salesrule.getConditionsSerialized());
                cs.setString(count++, salesrule.getActionsSerialized());
                cs.setInt(count++, salesrule.getStopRulesProcessing());
                cs.setInt(count++, salesrule.getIsAdvanced());
                cs.setString(count++, salesrule.getBranchList());
                cs.setString(count++, salesrule.getCustomerGroupList());
                cs.setString(count++, salesrule.getCategoryList());
                cs.setString(count++, salesrule.getProductList());
                cs.setInt(count++, salesrule.getSortOrder());
                cs.setString(count++, salesrule.getSimpleAction());
                cs.setDouble(count++, salesrule.getDiscountAmount());
                cs.setDouble(count++, salesrule.getDiscountQty());
                cs.setInt(count++, salesrule.getDiscountStep());
                cs.setBoolean(count++, salesrule.getApplyToShipping());
                cs.setInt(count++, salesrule.getTimesUsed());
                cs.setInt(count++, salesrule.getCouponType());
                cs.setBoolean(count++, salesrule.getUseAutoGeneration());
                cs.setInt(count++, salesrule.getUsesPerCoupon());
                cs.setInt(count++, salesrule.getSimpleFreeShipping());
                // executeQuery fits here because, with NOCOUNT on, the batch yields one result
                // set: the generated id.
                rs = cs.executeQuery();
                // If no row comes back, uid stays -1 and no child rows are written, but the
                // transaction is still committed below.
                if (rs.next()) {
                    // SCOPE_IDENTITY returns a numeric value. getInt converts it, so the id is
                    // held as an int here even though the child rows bind it with setLong.
                    uid = rs.getInt(1);
                    // Each child block is guarded by uid > 0, so no child row is written without a
                    // real parent id.
                    if (uid > 0 && (customer_group_list != null && customer_group_list.size() > 0)) {
                        sql = "SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "sales_rule_customer_group") + "("
                                + " [rule_id],[customer_group_id]"
                                + ") "
                                + " values (?,?); "
                                + " SELECT 1 as result ;";
                        // The previous statement is closed before the variable is reused, and
                        // closing it also closes the result set taken from it. rs is not read
                        // again after this point.
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);

                        // One prepared statement serves every group; only the parameters change
                        // per iteration, and each execute adds one row linking the new rule to
                        // that group id.
                        for (int i = 0; i < customer_group_list.size(); i++) {
                            SalesRuleCustomerGroup salesrulecustomergroup = customer_group_list.get(i);
                            count = 1;
                            cs.setLong(count++, uid);
                            cs.setLong(count++, salesrulecustomergroup.getCustomerGroupId());
                            cs.execute();
                        }
                    }
                    // Branch List
                    if (uid > 0 && (branch_list != null && branch_list.size() > 0)) {
                        sql = "SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "sales_rule_branch") + " ("
                                + "[rule_id],[branch_id],[label]"
                                + ") "
                                + " values (?,?,?) ; "
                                + " SELECT 1 as result;";
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);

                        for (int i = 0; i < branch_list.size(); i++) {
                            SalesRuleBranch salesrulebranch = branch_list.get(i);
                            count = 1;
                            String label = UtilityConvert.ConvertString(salesrulebranch.getLabel());
                            cs.setLong(count++, uid);
                            cs.setLong(count++, salesrulebranch.getBranchId());
                            // A label that converts to an empty string falls back to the rule
                            // name. For example, a branch with label "" on a rule named Weekend
                            // Deal is stored with label Weekend Deal.
                            cs.setString(count++, (label.equals("") ? salesrule.getRuleName() : label));
                            cs.execute();
                        }
                    }
                    // Insert master multi language
                    if (uid > 0) {
                        // The SQL text comes from JsonParserUtil and must take exactly four
                        // parameters in this order: master id, master table name, name,
                        // description. The table name sales_rule is the same key that selectByID
                        // joins on and deleteByID deletes by.
                        sql = JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id);
                        count = 1;
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);

                        cs.setLong(count++, uid);
                        cs.setString(count++, "sales_rule");
                        cs.setString(count++, salesrule.getRuleName());
                        cs.setString(count++, salesrule.getDescription());

                        cs.execute();
                    }
                    // Coupon dates are bound as the strings each SalesRuleCoupon holds. Unlike the
                    // rule's own dates, there is no empty-to-NULL conversion.
                    if (uid > 0 && (coupon_list != null && coupon_list.size() > 0)) {
                        sql = "SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "sales_rule_coupon") + "("
                                + "[rule_id],[coupon_code],[usage_limit],[usage_per_customer],[times_used],[created_date],[expiration_date],[types],[is_primary]"
                                + ") "
                                + " values (?,?,?,?,?,?,?,?,?); "
                                + " SELECT 1 as result;";
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);
                        // One row per coupon, each tied to the new rule id and all written through
                        // the same prepared statement.
                        for (int i = 0; i < coupon_list.size(); i++) {
                            SalesRuleCoupon salesrulecoupon = coupon_list.get(i);
                            count = 1;
                            cs.setLong(count++, uid);
                            cs.setString(count++, salesrulecoupon.getCouponCode());
                            cs.setInt(count++, salesrulecoupon.getUsageLimit());
                            cs.setInt(count++, salesrulecoupon.getUsagePerCustomer());
                            cs.setInt(count++, salesrulecoupon.getTimesUsed());
                            cs.setString(count++, salesrulecoupon.getCreatedDate());
                            cs.setString(count++, salesrulecoupon.getExpirationDate());
                            cs.setInt(count++, salesrulecoupon.getTypes());
                            cs.setInt(count++, salesrulecoupon.getIsPrimary());
                            cs.execute();
                        }
                    }
                }
                // Reached only if every statement above succeeded; a SQLException jumps to the
                // catch, which rolls back instead.
                connection.commit();
            }
            else
                logger.error("SalesRuleModelSQL.insert : can not get connection");
        }
        catch (SQLException ex) {
            logger.error("SalesRuleModelSQL.insert : " + ex.getMessage(), ex);
            // Reset because uid may already hold the new id when a later child insert fails, and
            // the caller must not receive an id whose row was rolled back.
            uid = -1;
            SQLConnFactory.safeRollback(connection);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // Auto-commit is switched back on before the connection is closed, undoing the change
            // made at the start of the transaction.
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites an existing rule, identified by salesrule.getRuleId(), and its child data in one
     * transaction. It returns 1 on success and -1 when there is no connection or a SQLException
     * occurs (after rolling back); unlike insert, it never returns the rule id. language_id
     * selects which translation row receives the new name and description.
     */
    @Override
    public int updateByID(String company_id, String language_id, SalesRule salesrule, List<SalesRuleCustomerGroup> customer_group_list, List<SalesRuleBranch> branch_list, List<SalesRuleCoupon> coupon_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // Auto-commit is off for the same reason as in insert: the rule, translation, link
                // and coupon changes commit or roll back together.
                connection.setAutoCommit(false);

                // One batch updates the rule row, then runs the translation update SQL appended
                // from JsonParserUtil, then selects 1 so that executeQuery has a result set to
                // read.
                String sql = "SET NOCOUNT ON ;"
                        + " update " + CommonService.getTableName(company_id, "sales_rule") + " set"
                        + " [rule_name] = ?"
                        + " ,[description] = ?"
                        + " ,[from_date] = ?"
                        + " ,[to_date] = ?"
                        + " ,[uses_per_customer] = ?"
                        + " ,[is_active] = ?"
                        + " ,[conditions_serialized] = ?"
                        + " ,[actions_serialized] = ?"
                        + " ,[stop_rules_processing] = ?"
                        + " ,[is_advanced] = ?"
                        + " ,[branch_list] = ?"
                        + " ,[customer_group_list] = ?"
                        + " ,[category_list] = ?"
                        + " ,[product_list] = ?"
                        + " ,[sort_order] = ?"
                        + " ,[simple_action] = ?"
                        + " ,[discount_amount] = ?"
                        + " ,[discount_qty] = ?"
                        + " ,[discount_step] = ?"
                        + " ,[apply_to_shipping] = ?"
                        + " ,[times_used] = ?"
                        + " ,[coupon_type] = ?"
                        + " ,[use_auto_generation] = ?"
                        + " ,[uses_per_coupon] = ?"
                        + " ,[simple_free_shipping] = ?"
                        + " where rule_id = ? ; "
                        + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
                        + "SELECT 1 as result;";

                cs = connection.prepareStatement(sql);
                int count = 1;
                String from_date = UtilityConvert.ConvertString(salesrule.getFromDate());
                String to_date = UtilityConvert.ConvertString(salesrule.getToDate());
                
                cs.setString(count++, salesrule.getRuleName());
                cs.setString(count++, salesrule.getDescription());
                cs.setString(count++, (from_date.equals("") ? null : from_date));
                cs.setString(count++, (to_date.equals("") ? null : to_date));
                cs.setInt(count++, salesrule.getUsesPerCustomer());
                cs.setBoolean(count++, salesrule.getIsActive());
                cs.setString(count++, salesrule.getConditionsSerialized());
                cs.setString(count++, salesrule.getActionsSerialized());
                cs.setInt(count++, salesrule.getStopRulesProcessing());
                cs.setInt(count++, salesrule.getIsAdvanced());
                cs.setString(count++, salesrule.getBranchList());
                cs.setString(count++, salesrule.getCustomerGroupList());
                cs.setString(count++, salesrule.getCategoryList());
                cs.setString(count++, salesrule.getProductList());
                cs.setInt(count++, salesrule.getSortOrder());
                cs.setString(count++, salesrule.getSimpleAction());
                cs.setDouble(count++, salesrule.getDiscountAmount());
                cs.setDouble(count++, salesrule.getDiscountQty());
                cs.setInt(count++, salesrule.getDiscountStep());
                cs.setBoolean(count++, salesrule.getApplyToShipping());
                cs.setInt(count++, salesrule.getTimesUsed());
                cs.setInt(count++, salesrule.getCouponType());
                cs.setBoolean(count++, salesrule.getUseAutoGeneration());
                cs.setInt(count++, salesrule.getUsesPerCoupon());
                cs.setInt(count++, salesrule.getSimpleFreeShipping());
                // Position 26 is the rule_id in the WHERE clause of the main UPDATE.
                cs.setLong(count++, salesrule.getRuleId());
                // Positions 27 to 31 belong to the translation update SQL appended to the batch:
                // name, description, rule id, language id and table name, in the order that SQL
                // expects them.
                cs.setString(count++, salesrule.getRuleName());
                cs.setString(count++, salesrule.getDescription());
                cs.setLong(count++, salesrule.getRuleId());
                cs.setString(count++, language_id);
                cs.setString(count++, "sales_rule");
                // The result is the constant 1 from the final SELECT, reached only if the UPDATE
                // and the translation statements ran without error. It does not tell whether any
                // row matched the rule id.
                rs = cs.executeQuery();
                if (rs.next()) {
                    // uid becomes 1 here, so the child rows below take the rule id from salesrule
                    // rather than from uid.
                    uid = rs.getInt(1);

                    if (uid > 0) {
                        // All customer groups and branches of the rule are removed before the
                        // lists are written again, so the lists passed in replace the stored ones
                        // outright. A null or empty list leaves the rule with none of that kind.
                        // Coupons are cleared further down, only where the coupon type asks for it.
                        sql = "SET NOCOUNT ON; "
                                + " delete " + CommonService.getTableName(company_id, "sales_rule_customer_group") + " where rule_id = ? ; "
                                + " delete " + CommonService.getTableName(company_id, "sales_rule_branch") + " where rule_id = ? ;";
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        cs.setLong(count++, salesrule.getRuleId());
                        cs.setLong(count++, salesrule.getRuleId());
                        // Both deletes run as one batch, with the same rule id bound twice.
                        cs.execute();
                    }

                    // Unlike in insert, the insert text is rebuilt and re-prepared for every
                    // group, but the outcome is the same: one row per list entry.
                    if (uid > 0 && (customer_group_list != null && customer_group_list.size() > 0)) {

                        for (int i = 0; i < customer_group_list.size(); i++) {
                            SalesRuleCustomerGroup salesrulecustomergroup = customer_group_list.get(i);
                            sql = "SET NOCOUNT ON; "
                                    + " insert into " + CommonService.getTableName(company_id, "sales_rule_customer_group") + "("
                                    + " [rule_id],[customer_group_id]"
                                    + ") "
                                    + " values (?,?); "
                                    + " SELECT 1 as result ;";
                            SQLConnFactory.safeClose(cs);
                            cs = connection.prepareStatement(sql);
                            count = 1;
                            cs.setLong(count++, salesrule.getRuleId());
                            cs.setLong(count++, salesrulecustomergroup.getCustomerGroupId());
                            cs.execute();
                        }
                    }
                    // Branch List
                    if (uid > 0 && (branch_list != null && branch_list.size() > 0)) {
                        for (int i = 0; i < branch_list.size(); i++) {
                            SalesRuleBranch salesrulebranch = branch_list.get(i);
                            sql = "SET NOCOUNT ON; "
                                    + " insert into " + CommonService.getTableName(company_id, "sales_rule_branch") + " ("
                                    + "[rule_id],[branch_id],[label]"
                                    + ") "
                                    + " values (?,?,?) ; "
                                    + " SELECT 1 as result; ";

                            SQLConnFactory.safeClose(cs);
                            cs = connection.prepareStatement(sql);
                            count = 1;
                            String label = UtilityConvert.ConvertString(salesrulebranch.getLabel());
                            cs.setLong(count++, salesrule.getRuleId());
                            cs.setLong(count++, salesrulebranch.getBranchId());
                            // Same fallback as in insert: an empty label is stored as the rule
                            // name.
                            cs.setString(count++, (label.equals("") ? salesrule.getRuleName() : label));
                            cs.execute();
                        }
                    }
                    // coupon type 1, or type 2 with new coupons: clear the rule's existing coupons first
                    if (uid > 0) {
                        // Cases: type 1 with an empty list deletes every coupon and adds none.
                        // Type 2 with three coupons deletes the old ones and inserts the three.
                        // Type 2 with no coupons keeps the stored ones. Any other type keeps the
                        // stored coupons and appends the listed ones.
                        if (salesrule.getCouponType() == 1
                                || (salesrule.getCouponType() == 2 && (coupon_list != null && coupon_list.size() > 0))) {
                            sql = "delete " + CommonService.getTableName(company_id, "sales_rule_coupon") + " where [rule_id] = ? ";
                            SQLConnFactory.safeClose(cs);
                            cs = connection.prepareStatement(sql);
                            cs.setLong(1, salesrule.getRuleId());
                            cs.execute();
                        }
                        // Runs for any coupon type whenever coupons are supplied.
                        if (coupon_list != null && coupon_list.size() > 0) {
                            String sql1 = " SET NOCOUNT ON; "
                                    + " insert into " + CommonService.getTableName(company_id, "sales_rule_coupon") + "("
                                    + "[rule_id],[coupon_code],[usage_limit],[usage_per_customer],[times_used],[created_date],[expiration_date],[types],[is_primary]"
                                    + ") "
                                    + " values (?,?,?,?,?,?,?,?,?); "
                                    + " SELECT 1 as result;";

                            for (int i = 0; i < coupon_list.size(); i++) {
                                SalesRuleCoupon salesrulecoupon = coupon_list.get(i);
                                count = 1;
                                SQLConnFactory.safeClose(cs);
                                cs = connection.prepareStatement(sql1);
                                cs.setLong(count++, salesrule.getRuleId());
                                cs.setString(count++, salesrulecoupon.getCouponCode());
                                cs.setInt(count++, salesrulecoupon.getUsageLimit());
                                cs.setInt(count++, salesrulecoupon.getUsagePerCustomer());
                                cs.setInt(count++, salesrulecoupon.getTimesUsed());
                                cs.setString(count++, salesrulecoupon.getCreatedDate());
                                cs.setString(count++, salesrulecoupon.getExpirationDate());
                                cs.setInt(count++, salesrulecoupon.getTypes());
                                cs.setInt(count++, salesrulecoupon.getIsPrimary());
                                cs.execute();
                            }
                        }
                    }
                }
                // Commits the update, the translation, the replaced links and the coupon changes
                // together.
                connection.commit();
            }
            else
                logger.error("SalesRuleModelSQL.updateByID : can not get connection");
        }
        catch (SQLException ex) {
            logger.error("SalesRuleModelSQL.updateByID : " + ex.getMessage(), ex);
            uid = -1;
            SQLConnFactory.safeRollback(connection);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes a rule and everything keyed by its id in one batch: its translation row, branch and
     * customer group links, coupons, coupon usage and customer usage records, and finally the
     * sales_rule row itself. It returns 1 when the batch completes, including when no rule with
     * that id existed, and -1 when there is no connection or a SQLException occurs.
     */
    @Override
    public int deleteByID(String company_id, String rule_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // The rule's own row is deleted last, after every table that refers to it by
                // rule_id. The eight placeholders follow the statement order: master_id,
                // master_table, then rule_id six times.
                String sql = "SET NOCOUNT ON; "
                        + "delete " + CommonService.getTableName(company_id, "master_multi_language") + " where [master_id] = ? and master_table = ? ; "
                        + "delete " + CommonService.getTableName(company_id, "sales_rule_branch") + " where [rule_id] = ? ; "
                        + "delete " + CommonService.getTableName(company_id, "sales_rule_customer_group") + " where [rule_id] = ? ; "
                        + "delete " + CommonService.getTableName(company_id, "sales_rule_coupon") + " where [rule_id] = ? ; "
                        + "delete " + CommonService.getTableName(company_id, "sales_rule_coupon_usage") + " where [rule_id] = ? ; "
                        + "delete " + CommonService.getTableName(company_id, "sales_rule_customer_usage") + " where [rule_id] = ? ; "
                        + "delete " + CommonService.getTableName(company_id, "sales_rule") + " where [rule_id] = ? ; "
                        + "SELECT 1 as result;";

                cs = connection.prepareStatement(sql);
                int count = 1;
                // rule_id arrives as a string and is bound as a string for every delete, leaving
                // the conversion to the database.
                cs.setString(count++, rule_id);
                cs.setString(count++, "sales_rule");
                cs.setString(count++, rule_id);
                cs.setString(count++, rule_id);
                cs.setString(count++, rule_id);
                cs.setString(count++, rule_id);
                cs.setString(count++, rule_id);
                cs.setString(count++, rule_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    // Reads the constant 1 from the final SELECT once all seven deletes have run.
                    uid = rs.getInt(1);

                }
            }
            else
                logger.error("SalesRuleModelSQL.deleteByID : can not get connection");
        }
        catch (SQLException ex) {
            logger.error("SalesRuleModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one rule in the given language together with its customer group and branch links. It
     * fills the supplied salesrule object and appends to the two lists, so both lists must be
     * non-null. It returns 1 when the rule row is found, and -1 when it is not found, when there
     * is no connection or when an exception occurs before the row is read. The link lists are read
     * even when the rule row is absent.
     */
    @Override
    public int selectByID(String company_id, String language_id, String rule_id, SalesRule salesrule, List<SalesRuleCustomerGroup> customer_group_list, List<SalesRuleBranch> branch_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        int count = 1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // Three SELECTs run in one batch and come back as three result sets in this order:
                // the rule with its translation, the customer groups, the branches. The LEFT JOIN
                // keeps the rule when no translation exists for language_id; the rule name and
                // description then come back null, because they are taken from the translation
                // columns.
                String sql = "SET NOCOUNT ON;"
                        + " select c.*,m.master_name,m.master_description from " + CommonService.getTableName(company_id, "sales_rule") + " as c"
                        + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.rule_id and m.master_table = 'sales_rule' and m.language_id = ?"
                        + " where c.[rule_id] = ?"
                        + " select * from " + CommonService.getTableName(company_id, "sales_rule_customer_group") + " where [rule_id] = ?"
                        + " select * from " + CommonService.getTableName(company_id, "sales_rule_branch") + " where [rule_id] = ?";
                cs = connection.prepareStatement(sql);
                // Four placeholders: the language id for the join, then the same rule id for each
                // of the three WHERE clauses.
                cs.setString(count++, language_id);
                cs.setString(count++, rule_id);
                cs.setString(count++, rule_id);
                cs.setString(count++, rule_id);

                // With SET NOCOUNT ON no update counts come first, so execute returns true when
                // the first result is a result set.
                boolean results = cs.execute();
                if(results){
                    rs = cs.executeQuery();
                    // uid is set only when the rule row exists, so a missing rule returns -1 even
                    // if link rows are read.
                    if (rs.next()) {
                        salesrule.setRuleId(rs.getLong("rule_id"));
                        salesrule.setRuleName(rs.getString("master_name"));
                        salesrule.setDescription(rs.getString("master_description"));
                        salesrule.setFromDate(rs.getString("from_date"));
                        salesrule.setToDate(rs.getString("to_date"));
                        salesrule.setUsesPerCustomer(rs.getInt("uses_per_customer"));
                        salesrule.setIsActive(rs.getBoolean("is_active"));
                        salesrule.setConditionsSerialized(rs.getString("conditions_serialized"));
                        salesrule.setActionsSerialized(rs.getString("actions_serialized"));
                        salesrule.setStopRulesProcessing(rs.getInt("stop_rules_processing"));
                        salesrule.setIsAdvanced(rs.getInt("is_advanced"));
                        salesrule.setBranchList(rs.getString("branch_list"));
                        salesrule.setCustomerGroupList(rs.getString("customer_group_list"));
                        salesrule.setCategoryList(rs.getString("category_list"));
                        salesrule.setProductList(rs.getString("product_list"));
                        salesrule.setSortOrder(rs.getInt("sort_order"));
                        salesrule.setSimpleAction(rs.getString("simple_action"));
                        salesrule.setDiscountAmount(rs.getDouble("discount_amount"));
                        salesrule.setDiscountQty(rs.getDouble("discount_qty"));
                        salesrule.setDiscountStep(rs.getInt("discount_step"));
                        salesrule.setApplyToShipping(rs.getBoolean("apply_to_shipping"));
                        salesrule.setTimesUsed(rs.getInt("times_used"));
                        salesrule.setCouponType(rs.getInt("coupon_type"));
                        salesrule.setUseAutoGeneration(rs.getBoolean("use_auto_generation"));
                        salesrule.setUsesPerCoupon(rs.getInt("uses_per_coupon"));
                        salesrule.setSimpleFreeShipping(rs.getInt("simple_free_shipping"));
                        uid = 1;
                    }
                    // getMoreResults moves to the customer group result set and, under JDBC's
                    // default behaviour, closes the current one.
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            SalesRuleCustomerGroup obj = new SalesRuleCustomerGroup();
                            obj.setRuleId(rs.getLong("rule_id"));
                            obj.setCustomerGroupId(rs.getLong("customer_group_id"));
                            // Rows are appended; anything already in the list stays there.
                            customer_group_list.add(obj);
                        }
                    }
                    // Moves on to the third result set, the branch links with their labels.
                    results = cs.getMoreResults();
                    if(results){
                        rs = cs.getResultSet();
                        while(rs.next()){
                            SalesRuleBranch obj = new SalesRuleBranch();
                            obj.setRuleId(rs.getLong("rule_id"));
                            obj.setBranchId(rs.getLong("branch_id"));
                            obj.setLabel(rs.getString("label"));
                            branch_list.add(obj);
                        }
                    }
                }
            }
            else
                logger.error("SalesRuleModelSQL.selectByID : can not get connection");
        }
        catch (Exception ex) {
            // Any exception, not only SQLException, ends up here, and uid keeps the value it had.
            // A failure after the rule row was read therefore still returns 1, with the lists
            // partly filled.
            logger.error("SalesRuleModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads only the rule row in the given language into salesrule, without its links. It returns
     * 1 if the row is found, otherwise -1. A null connection raises a NullPointerException at
     * prepareStatement, which the catch turns into -1.
     */
    @Override
    public int selectByID(String company_id, String language_id, String rule_id, SalesRule salesrule) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON;"
                    + " select c.*,m.master_name,m.master_description from " + CommonService.getTableName(company_id, "sales_rule") + " as c"
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.rule_id and m.master_table = 'sales_rule' and m.language_id = ?"
                    + " where [rule_id] = ? ";
            cs = connection.prepareStatement(sql);
            cs.setString(1, language_id);
            cs.setString(2, rule_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                salesrule.setRuleId(rs.getLong("rule_id"));
                salesrule.setRuleName(rs.getString("master_name"));
                salesrule.setDescription(rs.getString("master_description"));
                salesrule.setFromDate(rs.getString("from_date"));
                salesrule.setToDate(rs.getString("to_date"));
                salesrule.setUsesPerCustomer(rs.getInt("uses_per_customer"));
                salesrule.setIsActive(rs.getBoolean("is_active"));
                salesrule.setConditionsSerialized(rs.getString("conditions_serialized"));
                salesrule.setActionsSerialized(rs.getString("actions_serialized"));
                salesrule.setStopRulesProcessing(rs.getInt("stop_rules_processing"));
                salesrule.setIsAdvanced(rs.getInt("is_advanced"));
                salesrule.setBranchList(rs.getString("branch_list"));
                salesrule.setCustomerGroupList(rs.getString("customer_group_list"));
                salesrule.setCategoryList(rs.getString("category_list"));
                salesrule.setProductList(rs.getString("product_list"));
                salesrule.setSortOrder(rs.getInt("sort_order"));
                salesrule.setSimpleAction(rs.getString("simple_action"));
                salesrule.setDiscountAmount(rs.getDouble("discount_amount"));
                salesrule.setDiscountQty(rs.getDouble("discount_qty"));
                salesrule.setDiscountStep(rs.getInt("discount_step"));
                salesrule.setApplyToShipping(rs.getBoolean("apply_to_shipping"));
                salesrule.setTimesUsed(rs.getInt("times_used"));
                salesrule.setCouponType(rs.getInt("coupon_type"));
                salesrule.setUseAutoGeneration(rs.getBoolean("use_auto_generation"));
                salesrule.setUsesPerCoupon(rs.getInt("uses_per_coupon"));
                salesrule.setSimpleFreeShipping(rs.getInt("simple_free_shipping"));
                uid = 1;
            }
        }
        catch (Exception ex) {
            logger.error("SalesRuleModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Searches rules one page at a time in the given language, appending each match to
     * listSalesRule and writing the total pages and rows into page. Filters come from obj and from
     * the expiry and coupon arguments, but they apply only when obj is non-null; with obj null,
     * every filter is ignored, including expire_from, expire_to and coupon_code. It returns 1 when
     * the query yields a result set, even an empty one, and -1 otherwise.
     */
    @Override
    public int selectAll(String company_id, String language_id, SalesRule obj, String expire_from, String expire_to, String coupon_code, String page_size, String page_index, List<SalesRule> listSalesRule, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            String sales_rule = CommonService.getTableName(company_id, "sales_rule");
            String master_multi_language_table = CommonService.getTableName(company_id, "master_multi_language");
            String sales_rule_coupon = CommonService.getTableName(company_id, "sales_rule_coupon");
            // sql_condition collects the WHERE fragment and sql_parameter its values in
            // placeholder order. The size of sql_parameter also decides whether the next fragment
            // needs a leading "and".
            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList<>();
            // Conditions refer to the rule table as rules and to the translation table as m, so
            // these aliases must match the ones passed to the SQL builder below.
            String alias = "rules";
            String order_column = "rule_id";
            if (obj != null) {
                if (obj.getRuleName() != null && !obj.getRuleName().equals("")) {
                    // The name filter matches anywhere in the translated name: gold becomes the
                    // parameter %gold%.
                    sql_condition.append("m.master_name like ?");
                    sql_parameter.add("%" + obj.getRuleName() + "%");
                }
                if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and rules.from_date >= ? "
                            : " rules.from_date >= ? ");
                    sql_parameter.add(obj.getFromDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and rules.from_date <= ? "
                            : " rules.from_date <= ? ");
                    sql_parameter.add(obj.getToDate());
                }
                // The expiry bounds filter on rules.to_date.
                if (expire_from != null && !expire_from.equals("")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and rules.to_date >= ? "
                            : " rules.to_date >= ? ");
                    sql_parameter.add(expire_from);
                }
                if (expire_to != null && !expire_to.equals("")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and rules.to_date <= ? "
                            : " rules.to_date <= ? ");
                    sql_parameter.add(expire_to);
                }
                // A coupon code matches the rules that own a coupon with exactly that code, found
                // through a subquery on the coupon table.
                if (coupon_code != null && !coupon_code.equals("")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and rules.rule_id in (select rule_id from " + sales_rule_coupon + " where coupon_code = ? ) "
                            : " rules.rule_id in (select rule_id from " + sales_rule_coupon + " where coupon_code = ? ) ");
                    sql_parameter.add(coupon_code);
                }
                // getIsActive returns an object here, so null means no filter. The value is later
                // bound as text through toString, so true becomes "true".
                if (obj.getIsActive() != null) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and rules.is_active = ? "
                            : " rules.is_active = ? ");
                    sql_parameter.add(obj.getIsActive());
                }
            }
            // Example: rule name gold and is_active true give the condition "m.master_name like ?
            // and rules.is_active = ? " with the parameters %gold% and true.
            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }
            // SQLCommon builds the search SQL and its paging from the table names, aliases, join
            // columns, selected translation columns, sort column, condition and page arguments.
            // The code below reads its first result set as the page of rows and its second as
            // total_pages and total_rows.
            String sql = SQLCommon.getInstance().getSQLSearchMasterMultiLanguageData(language_id, sales_rule, alias, "rule_id",
                    master_multi_language_table, "m", "master_id", "m.master_name,m.master_description", "sales_rule", order_column,
                    condition, page_size, page_index);
            // The connection is opened only after the SQL text is ready.
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                // Each condition value is bound twice, in the same order both times. With two
                // values they fill positions 1 and 2, then 3 and 4, so the generated SQL must hold
                // the condition's placeholders twice. Every value is bound as a string, including
                // the is_active flag.
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
                boolean results = cs.execute();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // A new SalesRule is built per row, with the name and description taken
                        // from the translation columns.
                        SalesRule salesrule = new SalesRule();
                        salesrule.setRuleId(rs.getLong("rule_id"));
                        salesrule.setRuleName(rs.getString("master_name"));
                        salesrule.setDescription(rs.getString("master_description"));
                        salesrule.setFromDate(rs.getString("from_date"));
                        salesrule.setToDate(rs.getString("to_date"));
                        salesrule.setUsesPerCustomer(rs.getInt("uses_per_customer"));
                        salesrule.setIsActive(rs.getBoolean("is_active"));
                        salesrule.setConditionsSerialized(rs.getString("conditions_serialized"));
                        salesrule.setActionsSerialized(rs.getString("actions_serialized"));
                        salesrule.setStopRulesProcessing(rs.getInt("stop_rules_processing"));
                        salesrule.setIsAdvanced(rs.getInt("is_advanced"));
                        salesrule.setBranchList(rs.getString("branch_list"));
                        salesrule.setCustomerGroupList(rs.getString("customer_group_list"));
                        salesrule.setCategoryList(rs.getString("category_list"));
                        salesrule.setProductList(rs.getString("product_list"));
                        salesrule.setSortOrder(rs.getInt("sort_order"));
                        salesrule.setSimpleAction(rs.getString("simple_action"));
                        salesrule.setDiscountAmount(rs.getDouble("discount_amount"));
                        salesrule.setDiscountQty(rs.getDouble("discount_qty"));
                        salesrule.setDiscountStep(rs.getInt("discount_step"));
                        salesrule.setApplyToShipping(rs.getBoolean("apply_to_shipping"));
                        salesrule.setTimesUsed(rs.getInt("times_used"));
                        salesrule.setCouponType(rs.getInt("coupon_type"));
                        salesrule.setUseAutoGeneration(rs.getBoolean("use_auto_generation"));
                        salesrule.setUsesPerCoupon(rs.getInt("uses_per_coupon"));
                        salesrule.setSimpleFreeShipping(rs.getInt("simple_free_shipping"));                        
                        listSalesRule.add(salesrule);
                    }
                    // The second result set holds the paging totals; if it has several rows, the
                    // last one wins.
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                    // Set whenever the first result was a result set, even if it held no rows.
                    uid = 1;
                }
            }
            else
                logger.error("SalesRuleModelSQL.selectAll : can not get connection");
        }
        catch (Exception ex) {
            logger.error("SalesRuleModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Sets the label of each listed rule-branch link, matching on rule id and branch id; an entry
     * with no stored row changes nothing. Labels are written as given, without the fallback to the
     * rule name that insert and updateByID use. It returns 1 after all updates, also for a null or
     * empty list, and -1 if any exception occurs; updates already executed are not undone here.
     */
    @Override
    public int updateRuleBranchLabel(String company_id, List<SalesRuleBranch> rule_branch_list) {
        Connection connection = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "sales_rule_branch") + " set"
                    + " [label] = ? where rule_id = ? and branch_id = ? ; "
                    + "SELECT 1 as result;";
            // Prepared once and executed once per list entry with fresh parameters.
            cs = connection.prepareStatement(sql);
            if (rule_branch_list != null && rule_branch_list.size() > 0) {
                for (int i = 0; i < rule_branch_list.size(); i++) {
                    int count = 1;
                    SalesRuleBranch obj = rule_branch_list.get(i);
                    cs.setString(count++, obj.getLabel());
                    cs.setLong(count++, obj.getRuleId());
                    cs.setLong(count++, obj.getBranchId());
                    cs.execute();
                }
            }
            uid = 1;
        }
        catch (Exception ex) {
            logger.error("SalesRuleModelSQL.updateRuleBranchLabel : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Tells whether a coupon code is already used by a rule other than rule_id. It counts matching
     * rows in the sales_rule_coupon_code table, maps a zero count to 1 (the code is free) and a
     * positive count to -2 (taken), and returns -1 when the query fails or returns no row.
     * Example: a code stored only under rule 7 gives 1 when checked for rule 7 and -2 when checked
     * for rule 9.
     */
    @Override
    public int checkExistCouponCode(String company_id, String coupon_code, long rule_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; select count(rule_id) as rule_id from " + CommonService.getTableName(company_id, "sales_rule_coupon_code") + " where [coupon_code] = ? and rule_id <> ? ";
            cs = connection.prepareStatement(sql);
            cs.setString(1, coupon_code);
            cs.setLong(2, rule_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // count never returns a negative number, so this branch is the zero case.
                if(uid <= 0){
                    uid = 1;
                }else{
                    uid = -2;
                }
            }
        }
        catch (Exception ex) {
            logger.error("SalesRuleModelSQL.checkExistCouponCode : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Calls the stored procedure sp_sales_rule_check_coupon_code with the branch id, customer
     * group id and coupon code, in that order, and returns the first column of its first row. That
     * column is read with getInt and widened to long. It returns -1 when the procedure yields no
     * row, the connection is null or any exception occurs.
     */
    @Override
    public long checkValidCouponCode(String company_id, String branch_id,String customer_group_id, String coupon_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // CommonService.getStoreName builds this company's call text from the procedure name
            // and the placeholder list, which must match the three parameters bound below.
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_sales_rule_check_coupon_code", "?,?,?"));
            cs.setString(1, branch_id);
            cs.setString(2, customer_group_id);
            cs.setString(3, coupon_code);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }
        catch (Exception ex) {
            logger.error("SalesRuleModelSQL.checkValidCouponCode : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
