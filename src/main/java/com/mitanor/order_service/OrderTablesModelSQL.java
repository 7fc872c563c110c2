/*
 * Implements order-table data access on SQL Server through one lazily created instance. Each
 * method opens a connection for the company through SQLConnFactory and builds a statement against
 * the table names that CommonService.getTableName gives for that company. It binds request values
 * as parameters and closes the result set, statement and connection in a finally block. The write
 * methods prefix SET NOCOUNT ON and end with a SELECT, so executeQuery gets one row holding the
 * new id or the affected row count. The read methods return 1 once the query has run and -1 on any
 * caught error.
 */
package com.mitanor.order_service;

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

public class OrderTablesModelSQL implements OrderTablesModel {
    /**
     * Built once under createLock_, with a second null check inside the lock so racing callers
     * share one instance.
     */
    private static OrderTablesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    
    public static OrderTablesModelSQL getInstance() throws IOException {
        if(_instance == null) {
             createLock_.lock();
             try{
                 if(_instance == null) {
                     _instance = new OrderTablesModelSQL();
                }
             }finally{
                 createLock_.unlock();
             }
        }
        
        return _instance;        
    }
    
    /**
     * Returns the identity generated for the new row, or -1 when the insert throws an SQLException
     * or returns no row. SCOPE_IDENTITY is read in the same batch, so it reflects this insert and
     * not rows added by triggers or other sessions. Other exceptions, such as one from a null
     * ordertables, are not caught here and reach the caller after the finally block runs.
     */
    @Override
    public int insert(String company_id, OrderTables ordertables) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection  = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the insert's row-count message from coming back as the first
            // result ahead of the identity row that executeQuery reads.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; "
                  + " insert into " + CommonService.getTableName(company_id, "order_tables")
                  + "(["
                      + "order_id] "
                      + ",[company_table_id] "
                      + ",[order_date] "
                      + ",[from_time] "
                      + ",[to_time]"
                  + ") "
                  + " values (?,?,?,?,?); "
                  + " SELECT SCOPE_IDENTITY() as result;");
            
            // count++ walks placeholders 1 to 5 in the same order as the column list, so a new
            // column needs its setter at the matching position.
            int count = 1;
            cs.setLong(count++, ordertables.getOrderId());
            cs.setInt(count++, ordertables.getCompanyTableId());
            cs.setString(count++, ordertables.getOrderDate());
            cs.setString(count++, ordertables.getFromTime());
            cs.setString(count++, ordertables.getToTime());
            
            rs = cs.executeQuery();         
            if(rs.next()){
                uid = rs.getInt(1);
            }
        }catch(SQLException ex) {
            logger.error("OrderTablesModelSQL.insert : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

    @Override
    public int updateByID(String company_id, OrderTables ordertables) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection  = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON ; "
                  + "update " + CommonService.getTableName(company_id, "order_tables") 
                  + " set "
                  + "["
                      + "order_id] "
                      + "= ? "
                      + ",[company_table_id] "
                      + "= ? "
                      + ",[order_date] "
                      + "= ? "
                      + ",[from_time] "
                      + "= ? "
                      + ",[to_time]"
                      + " = ? "
                  + "where order_table_id "
                  + "= ? ; "                
                  + "SELECT @@ROWCOUNT as result;");
            
            // The five SET values bind at positions 1 to 5, and the id for the where clause binds
            // at 6, matching the placeholder order in the statement.
            int count = 1;
            cs.setLong(count++, ordertables.getOrderId());
            cs.setInt(count++, ordertables.getCompanyTableId());
            cs.setString(count++, ordertables.getOrderDate());
            cs.setString(count++, ordertables.getFromTime());
            cs.setString(count++, ordertables.getToTime());
            cs.setLong(count++, ordertables.getOrderTableId());
            
            rs = cs.executeQuery();
            if(rs.next()){
                uid = rs.getInt(1);
            }
        }catch(SQLException ex) {
            logger.error("OrderTablesModelSQL.updateByID : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

    @Override
    public int deleteByID(String company_id, String order_table_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection  = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; "
                  + "delete " + CommonService.getTableName(company_id, "order_tables") 
                  + " where [order_table_id] = ? ; "
                  + "SELECT @@ROWCOUNT as result;");
            cs.setString(1, order_table_id);
            rs = cs.executeQuery();            
            if(rs.next()){
                uid = rs.getInt(1);
            }
        }catch(SQLException ex){
            logger.error("OrderTablesModelSQL.deleteByID : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

    /**
     * Copies the matched row's columns into the caller's object and returns 1. A missing row
     * returns -1 and leaves the object untouched, and any exception also returns -1. The early
     * returns still run the finally block, so resources close on every path.
     */
    @Override
    public int selectByID(String company_id, String order_table_id, OrderTables ordertables) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
             connection  = SQLConnFactory.getConnection(company_id);
             // select * depends on the table having the column names read below, and only the
             // first matching row is used.
             cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+ CommonService.getTableName(company_id, "order_tables") 
                    + " where [order_table_id] = ?");
             cs.setString(1, order_table_id);
            rs = cs.executeQuery();
            if(rs.next()) {
                ordertables.setOrderTableId(rs.getLong("order_table_id")); 
                ordertables.setOrderId(rs.getLong("order_id")); 
                ordertables.setCompanyTableId(rs.getInt("company_table_id")); 
                ordertables.setOrderDate(rs.getString("order_date")); 
                ordertables.setFromTime(rs.getString("from_time")); 
                ordertables.setToTime(rs.getString("to_time")); 
            } else {
                return uid;
            }
        }catch(Exception ex) {
            logger.error("OrderTablesModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        uid = 1;
        return uid;
    }

    /**
     * Appends one object per row for the given order id to the caller's list without clearing it,
     * and returns 1 even when no row matched. The left join keeps rows whose company table is
     * missing, and those rows carry a null name. An exception mid-loop returns -1 but leaves the
     * objects already added in the list.
     */
    @Override
    public int selectAll(String company_id, String order_id, List<OrderTables> listOrderTables) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection  = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select ort.*,ct.company_table_name from "
                    + CommonService.getTableName(company_id, "order_tables") 
                    + " as ort left join " 
                    + CommonService.getTableName(company_id, "company_table") 
                    + " ct on ct.company_table_id = ort.company_table_id "
                    + "where order_id = ?;");
            cs.setString(1, order_id);
            rs = cs.executeQuery();           
            while(rs.next()) {
                OrderTables ordertables = new OrderTables();
                
                ordertables.setOrderTableId(rs.getLong("order_table_id")); 
                ordertables.setOrderId(rs.getLong("order_id")); 
                ordertables.setCompanyTableId(rs.getInt("company_table_id")); 
                ordertables.getCompanyTableName(rs.getString("company_table_name"));
                ordertables.setOrderDate(rs.getString("order_date")); 
                ordertables.setFromTime(rs.getString("from_time")); 
                ordertables.setToTime(rs.getString("to_time")); 

                listOrderTables.add(ordertables);
            }
        }catch(Exception ex) {
            logger.error("OrderTablesModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        uid = 1;
        return uid;
    }
    
    /**
     * Finds order-table rows joined to their orders and drops those whose order status equals
     * not_status. It keeps a row only when its whole time window lies inside the requested range.
     * Example: a range of 10:00 to 12:00 keeps a booking from 10:30 to 11:30 but drops one from
     * 09:30 to 11:00, because that booking's from_time is earlier.
     */
    @Override
    public int selectListTableHadOrder(String company_id, String not_status, String from_time, String to_time, List<OrderTables> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection  = SQLConnFactory.getConnection(company_id);
            // Although orders is left joined, the <> test on o.order_status_id is never true for a
            // NULL status, so rows with no matching order are dropped as with an inner join.
            cs = connection.prepareStatement("SET NOCOUNT ON; select ort.*,ct.company_table_name from "
                    + CommonService.getTableName(company_id, "order_tables") 
                    + " ort left join " 
                    + CommonService.getTableName(company_id, "company_table") 
                    + " ct on ct.company_table_id = ort.company_table_id "
                    + "left join " + CommonService.getTableName(company_id, "orders") 
                    + " o on o.order_id = ort.order_id "
                    + "where o.order_status_id <> ? and ort.from_time >= ? and ort.to_time <= ? ");
            cs.setString(1, not_status);
            cs.setString(2, from_time);
            cs.setString(3, to_time);
            rs = cs.executeQuery();           
            while(rs.next()) {
                OrderTables ordertables = new OrderTables();
                
                ordertables.setOrderTableId(rs.getLong("order_table_id")); 
                ordertables.setOrderId(rs.getLong("order_id")); 
                ordertables.setCompanyTableId(rs.getInt("company_table_id")); 
                ordertables.getCompanyTableName(rs.getString("company_table_name"));
                ordertables.setOrderDate(rs.getString("order_date")); 
                ordertables.setFromTime(rs.getString("from_time")); 
                ordertables.setToTime(rs.getString("to_time")); 

                list.add(ordertables);
            }
        }catch(Exception ex) {
            // As in selectAll, a failure partway through returns -1 and leaves the rows already
            // added in the list.
            logger.error("OrderTablesModelSQL.selectListTableHadOrder : " + ex.getMessage(), ex);
            return uid;
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        uid = 1;
        return uid;
    }
}
