/*
 * Reads and writes a sales rule's coupon rows in a per-company SQL database through one shared
 * instance behind the SalesRuleCouponModel interface. Each data method opens its own connection
 * from SQLConnFactory for the given company id. It resolves the table or stored procedure name
 * through CommonService and closes the result set, statement and connection in finally. Every data
 * method returns an int status: -1 when nothing ran or an error was logged, otherwise a value read
 * from the database or the constant 1. SQL errors are logged rather than rethrown, so callers
 * learn of a failure only from the -1.
 */
package com.mitanor.promotion_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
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

public class SalesRuleCouponModelSQL implements SalesRuleCouponModel
{
	/**
	 * Created lazily by getInstance; the lock below guards only its first creation.
	 */
	private static SalesRuleCouponModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Double-checked creation: the lock is taken only while no instance exists. The second null
     * check inside it keeps a thread that waited on the lock from building a second instance.
     */
    public static SalesRuleCouponModelSQL getInstance() throws IOException
    {
        if (_instance == null) {
        createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new SalesRuleCouponModelSQL();
                }
            } finally {
            	createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Makes one call to the company's sp_sales_rule_coupon_generate_code procedure. The rule
     * settings come from the first element of coupon_list only; later elements are ignored.
     * Quantity, Prefix and Suffix are passed through unchanged. Returns the int in the first
     * column of the first row. Returns -1 when the list is null or empty, when no row comes back,
     * or when SQL fails.
     */
    @Override
    public int insert(String company_id, int Quantity,String Prefix,String Suffix, List<SalesRuleCoupon> coupon_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	if(coupon_list != null && coupon_list.size() > 0){
        		SalesRuleCoupon salesrulecoupon = coupon_list.get(0);
            	int count = 1;
            	connection = SQLConnFactory.getConnection(company_id);
            	// The argument string has ten markers, filled in order by the setters below: seven
            	// values from the coupon, then Quantity, Prefix and Suffix. Adding or reordering a
            	// procedure argument means changing both this string and the setter order.
            	cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_sales_rule_coupon_generate_code", "?,?,?,?,?,?,?,?,?,?"));
            	cs.setLong(count++, salesrulecoupon.getRuleId());
                cs.setInt(count++, salesrulecoupon.getUsageLimit());
                cs.setInt(count++, salesrulecoupon.getUsagePerCustomer());
                cs.setString(count++, salesrulecoupon.getCreatedDate());
                cs.setString(count++, salesrulecoupon.getExpirationDate());
                cs.setInt(count++, salesrulecoupon.getTypes());
                cs.setInt(count++, salesrulecoupon.getIsPrimary());
                
                cs.setInt(count++, Quantity);
            	cs.setString(count++, Prefix);
            	cs.setString(count++, Suffix);
            	
            	rs = cs.executeQuery();
                if (rs.next()) {
                	uid = rs.getInt(1);
                }
        	}
        }catch (SQLException ex) {
        	logger.error("SalesRuleCouponModelSQL.insert : " + ex.getMessage(),ex);
        } finally {
        	// Closed in reverse order of opening; safeClose is also reached when the list was
        	// empty and all three are still null.
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
	}

    /**
     * Deletes the coupon with the given coupon_id. SET NOCOUNT ON stops SQL Server from sending
     * the delete's row count, which leaves the trailing SELECT 1 as the result read here. A batch
     * that runs without error therefore returns 1 even when no row matched; only an SQL error
     * gives -1.
     */
    @Override
    public int deleteByID(String company_id, String coupon_id)
	{
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try 
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "sales_rule_coupon") + " where [coupon_id] = ? ; SELECT 1 as result;");
            cs.setString(1, coupon_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
        	logger.error("SalesRuleCouponModelSQL.deleteByID : " + ex.getMessage(),ex);
        }
        finally
        {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
    
    /**
     * Same pattern as deleteByID, but it removes every coupon of the rule. A return of 1 means the
     * batch ran, not that any rows were deleted.
     */
    @Override
    public int deleteByRuleID(String company_id, String rule_id){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try 
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "sales_rule_coupon") + " where rule_id = ? ; SELECT 1 as result;");
            cs.setString(1, rule_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
        	logger.error("SalesRuleCouponModelSQL.deleteByRuleID : " + ex.getMessage(),ex);
        }
        finally
        {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every coupon of the rule to the caller's list, ordered by coupon_id, and returns 1.
     * A rule with no coupons still returns 1 with nothing added. On any exception it returns -1,
     * but rows mapped before the failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String rule_id, List<SalesRuleCoupon> listSalesRuleCoupon)
	{
	    Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
	    int uid = -1;
	    try
	    {
	        SalesRuleCoupon salesrulecoupon = null;
	        connection = SQLConnFactory.getConnection(company_id);
	        // The mapping below reads columns by name, so the table must expose every column
	        // listed, whatever else select * returns.
	        cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "sales_rule_coupon") + " where rule_id = ? order by coupon_id");
	        cs.setString(1, rule_id);
	        rs = cs.executeQuery();
	        while (rs.next()) {
	            salesrulecoupon = new SalesRuleCoupon();
	            salesrulecoupon.setCouponId(rs.getLong("coupon_id"));
	            salesrulecoupon.setRuleId(rs.getLong("rule_id"));
	            salesrulecoupon.setCouponCode(rs.getString("coupon_code"));
	            salesrulecoupon.setUsageLimit(rs.getInt("usage_limit"));
	            salesrulecoupon.setUsagePerCustomer(rs.getInt("usage_per_customer"));
	            
	            salesrulecoupon.setTimesUsed(rs.getInt("times_used"));
	            salesrulecoupon.setCreatedDate(rs.getString("created_date"));
	            salesrulecoupon.setExpirationDate(rs.getString("expiration_date"));
	            salesrulecoupon.setTypes(rs.getInt("types"));
	            salesrulecoupon.setIsPrimary(rs.getInt("is_primary"));
	            
	            listSalesRuleCoupon.add(salesrulecoupon);
	        }
	        uid = 1;
	    }catch (Exception ex){
	    	logger.error("SalesRuleCouponModelSQL.selectAll : " + ex.getMessage(),ex);
	    }
	    finally
	    {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
	    return uid;
	}
    
    /**
     * Builds a filtered, paged query on the coupon table and fills both the caller's list and the
     * paging totals in page. Each filter that is set adds one condition and one string parameter,
     * in the same order, so placeholders and values stay aligned.
     */
    @Override
    public int selectAll(String company_id, String rule_id, String coupon_code, String from_date, String to_date, String is_used, String times_used_from, String times_used_to, String page_size, String page_index, List<SalesRuleCoupon> listSalesRuleCoupon, PagingInfo page)
	{
	    Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
	    int uid = -1;
	    try
	    {
	        String sales_rule = CommonService.getTableName(company_id, "sales_rule_coupon");
	        StringBuilder sql_condition = new StringBuilder();
	        ArrayList sql_parameter = new ArrayList<>();
	        String alias = "rules";
	        String order_column = "rule_id";
	        // This condition and its parameter are always added, so sql_parameter has at least one
	        // entry from here on. As a result, every size() > 0 test below takes its first branch,
	        // and each later condition is joined with " and ".
	        sql_condition.append("rules.rule_id = ? ");
	        sql_parameter.add(rule_id);
	        if (coupon_code != null && !coupon_code.equals(""))
	        {
	        	sql_condition.append((sql_parameter.size() > 0) ? " and rules.coupon_code = ? " : " rules.coupon_code = ? ");
	            sql_parameter.add(coupon_code);
	        }
	        if (from_date != null && !from_date.equals(""))
	        {
	        	sql_condition.append((sql_parameter.size() > 0) ? " and rules.from_date >= ? " : " rules.from_date >= ? ");
	            sql_parameter.add(from_date);
	        }
	        if (to_date != null && !to_date.equals(""))
	        {
	        	// to_date is compared against the same from_date column as from_date, so setting
	        	// both gives an inclusive range on that one column.
	        	sql_condition.append((sql_parameter.size() > 0) ? " and rules.from_date <= ? " : " rules.from_date <= ? ");
	            sql_parameter.add(to_date);
	        }
	        // Only the exact string "true" adds this filter, which binds the literal "0" to keep
	        // rows with times_used above zero. Any other value, including "false" or null, adds no
	        // filter.
	        if (is_used != null && is_used.equals("true"))
	        {
	        	sql_condition.append((sql_parameter.size() > 0) ? " and rules.times_used > ? " : " rules.times_used > ? ");
	        	sql_parameter.add("0");
	        }
	        if (times_used_from != null && !times_used_from.equals(""))
	        {
	        	sql_condition.append((sql_parameter.size() > 0) ? " and rules.times_used >= ? " : " rules.times_used >= ? ");
	        	sql_parameter.add(times_used_from);
	        }
	        if (times_used_to != null && !times_used_to.equals(""))
	        {
	        	sql_condition.append((sql_parameter.size() > 0) ? " and rules.times_used <= ? " : " rules.times_used <= ? ");
	        	sql_parameter.add(times_used_to);
	        }
	        String condition = "";
	        if (sql_parameter.size() > 0)
	        {
	            condition = sql_condition.toString();
	        }
	        // SQLCommon builds the final statement from the table, alias, ordering column,
	        // condition text, page size and page index; the statement's placeholders are filled
	        // below.
	        String sql = SQLCommon.getInstance().getSQLSearchData(sales_rule, alias, order_column, condition, page_size, page_index);
	        connection = SQLConnFactory.getConnection(company_id);
	        cs = connection.prepareStatement(sql);
	        int count = 1;
	        // Every parameter is bound twice, in two identical passes. For rule_id plus
	        // coupon_code the binding is 1:rule_id, 2:coupon_code, 3:rule_id, 4:coupon_code. This
	        // lines up only if the generated SQL holds the condition's placeholders twice over.
	        if (sql_parameter.size() > 0) {
	          for (int i = 0; i < sql_parameter.size(); i++)
	          {
	            String v = sql_parameter.get(i).toString();
	            cs.setString(count++, v);
	          }
	          for (int i = 0; i < sql_parameter.size(); i++)
	          {
	            String v = sql_parameter.get(i).toString();
	            cs.setString(count++, v);
	          }
	        }
	        // When execute reports no result set, nothing is read and -1 is returned. Otherwise
	        // the coupon rows come from the first result set, and the paging totals from the next.
	        boolean results = cs.execute();
	        if (results)
	        {
	        	SalesRuleCoupon salesrulecoupon = null;
	            rs = cs.executeQuery();
	            while (rs.next())
	            {
	            	salesrulecoupon = new SalesRuleCoupon();
	            	salesrulecoupon.setCouponId(rs.getLong("coupon_id"));
	            	salesrulecoupon.setRuleId(rs.getLong("rule_id"));
	            	salesrulecoupon.setCouponCode(rs.getString("coupon_code"));
	            	salesrulecoupon.setUsageLimit(rs.getInt("usage_limit"));
	            	salesrulecoupon.setUsagePerCustomer(rs.getInt("usage_per_customer"));
		            salesrulecoupon.setTimesUsed(rs.getInt("times_used"));
		            salesrulecoupon.setCreatedDate(rs.getString("created_date"));
		            salesrulecoupon.setExpirationDate(rs.getString("expiration_date"));
		            salesrulecoupon.setTypes(rs.getInt("types"));
		            salesrulecoupon.setIsPrimary(rs.getInt("is_primary"));
		            
		            listSalesRuleCoupon.add(salesrulecoupon);
	            }
	            // getMoreResults moves to a second result set, whose total_pages and total_rows
	            // are copied into page. If that set holds several rows, the last row's values are
	            // the ones kept.
	            results = cs.getMoreResults();
	            if (results)
	            {
	                rs = cs.getResultSet();
	                while (rs.next())
	                {
	                    page.setTotalPage(rs.getInt("total_pages"));
	                    page.setTotalRow(rs.getInt("total_rows"));
	                }
	            }
	            uid = 1;
	        }
	    } catch (Exception ex) {
	    	logger.error("SalesRuleCouponModelSQL.selectAll : " + ex.getMessage(),ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
	    return uid;
	}
}
