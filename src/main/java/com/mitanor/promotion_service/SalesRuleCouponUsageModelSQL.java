/*
 * Stores per-customer coupon usage in each company's sales_rule_coupon_usage table through one
 * shared instance. insert records one use, creating the row or incrementing its count, and
 * selectAll lists a coupon's usage rows. Both open a connection per call from SQLConnFactory, skip
 * the query when none is returned, and close everything in finally. A return of -1 means no
 * connection, no row, or a logged error.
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

public class SalesRuleCouponUsageModelSQL implements SalesRuleCouponUsageModel
{
	private static SalesRuleCouponUsageModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Same double-checked creation as the coupon model: the lock is taken only while no instance
     * exists. The inner null check stops a waiting thread from creating a second instance.
     */
    public static SalesRuleCouponUsageModelSQL getInstance() throws IOException
    {
    	if (_instance == null) {
    		createLock_.lock();
            try {
              if (_instance == null) {
            	  _instance = new SalesRuleCouponUsageModelSQL();
              }
            } finally {
            	createLock_.unlock();
            }
          }
        return _instance;
    }
    
    /**
     * Returns the usage row's id. When no row exists for this coupon and customer, that is the new
     * identity from SCOPE_IDENTITY. Otherwise it is the existing row's rule_coupon_id, after
     * times_used has been raised by one. The request's times_used is written only in the insert
     * branch; every later call adds exactly 1.
     */
    @Override
    public int insert(String company_id, SalesRuleCouponUsage salesrulecouponusage) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
    	        	// Insert a new usage row, or bump times_used on the existing one; either way return its id
    	        	cs = connection.prepareStatement("SET NOCOUNT ON; " +
    	        			" if(not exists(select customer_id from " + CommonService.getTableName(company_id, "sales_rule_coupon_usage") + " where coupon_id = ? and customer_id = ?)) " + 
    	        			" begin " +
    	            		" insert into " + CommonService.getTableName(company_id, "sales_rule_coupon_usage") + "(" +
    	            		" [coupon_id] ," +
    	            		"[customer_id] ," +
    	            		"[times_used]) " +
    	            		" values (?,?,?); " +
    	            		" SELECT SCOPE_IDENTITY() as result; " +
    	            		" end " +
    	            		" else " +
    	            		" begin " +
    	            		" update " + CommonService.getTableName(company_id, "sales_rule_coupon_usage") + " set times_used = times_used + 1 where coupon_id = ? and customer_id = ? " + 
    	            		" SELECT top 1 rule_coupon_id as result from " + CommonService.getTableName(company_id, "sales_rule_coupon_usage") + " where coupon_id = ? and customer_id = ?; " +
    	            		" end ");
    	            	// Nine placeholders are bound in the order they appear in the batch: the
    	            	// exists check, the insert values with times_used, the update's where,
    	            	// then the closing select. Example: coupon 5, customer 9, times_used 1
    	            	// binds 5,9,5,9,1,5,9,5,9. The first call inserts a row with count 1; the
    	            	// second finds it and raises the count to 2.
    	            	int count = 1;
    	            	cs.setLong(count++, salesrulecouponusage.getCouponId());
    	            	cs.setLong(count++, salesrulecouponusage.getCustomerId());
    	                
    	            	cs.setLong(count++, salesrulecouponusage.getCouponId());
    	            	cs.setLong(count++, salesrulecouponusage.getCustomerId());
    	              cs.setInt(count++, salesrulecouponusage.getTimesUsed());
    	              
    	              cs.setLong(count++, salesrulecouponusage.getCouponId());
    	            	cs.setLong(count++, salesrulecouponusage.getCustomerId());
    	            	
    	            	cs.setLong(count++, salesrulecouponusage.getCouponId());
    	            	cs.setLong(count++, salesrulecouponusage.getCustomerId());
    	            	
    	            	// Both branches end in one SELECT aliased result, so a single result set
    	            	// is read whichever branch ran; only its first row is used.
    	            	rs = cs.executeQuery();
    	                if (rs.next()) {
    	                	uid = rs.getInt(1);
    	                }
        	        }
        }catch (SQLException ex) {
        	logger.error("SalesRuleCouponUsageModelSQL.insert : " + ex.getMessage(),ex);
        } finally {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
  
    /**
     * Appends every usage row for the coupon to the caller's list, newest rule_coupon_id first,
     * and returns 1 even when none match. A missing connection is logged and returns -1. coupon_id
     * is bound as a string, as received from the request.
     */
    @Override
    public int selectAll(String company_id, String coupon_id, List<SalesRuleCouponUsage> listSalesRuleCouponUsage)
	{
	    Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
	    int uid = -1;
	    try
	    {
	        SalesRuleCouponUsage salesrulecouponusage = null;
	        connection = SQLConnFactory.getConnection(company_id);
	        if (connection != null) {
		        	cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "sales_rule_coupon_usage") + " where coupon_id = ? order by rule_coupon_id desc ");
		            cs.setString(1, coupon_id);
		            rs = cs.executeQuery();
		            while (rs.next()) {
		            	salesrulecouponusage = new SalesRuleCouponUsage();
		            	salesrulecouponusage.setRuleCouponId(rs.getLong("rule_coupon_id"));
		            	salesrulecouponusage.setCouponId(rs.getLong("coupon_id"));
		            	salesrulecouponusage.setCustomerId(rs.getLong("customer_id"));
			            salesrulecouponusage.setTimesUsed(rs.getInt("times_used"));
			            
			            listSalesRuleCouponUsage.add(salesrulecouponusage);
		            }
			        uid = 1;
		        }else {
		        	logger.error("SalesRuleCouponUsageModelSQL.selectAll : can not get connection");
		        }
	    }catch (Exception ex){
	    	logger.error("SalesRuleCouponUsageModelSQL.selectAll : " + ex.getMessage(),ex);
	    }
	    finally
	    {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
	    return uid;
	}
}
