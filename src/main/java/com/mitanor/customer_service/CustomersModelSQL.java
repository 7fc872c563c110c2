/*
 * Loads customer avatar paths from the database for a comma-separated list of ids. One lazily
 * created shared instance serves all callers. Each call takes a new connection from
 * MitaNorConnFactory and closes it before returning.
 */
package com.mitanor.customer_service;

import com.mitanor.database_service.MitaNorConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomersModelSQL implements CustomersModel {
    private static CustomersModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The lock is taken only while the instance is null, and the second check prevents a duplicate
     * instance when threads race.
     */
    public static CustomersModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomersModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Appends to the caller's list without clearing it and returns 1 once the query has run, even
     * with no rows. It returns -1 for null or empty input and on any exception, which is logged.
     */
    @Override
    public int selectAllAvatar(String company_list_id,List<Customers> listCustomers) {
    	 Connection connection = null;
         ResultSet rs = null;
         PreparedStatement cs = null;
         int uid = -1;
         try {
        	 if(company_list_id != null && !company_list_id.equals("")){
        		 // one bound parameter per comma-separated id
        		 String[] ids = company_list_id.split(",");
        		 // Builds one "?" per id, so "5, 7" becomes "?,?". Because String.split drops
        		 // trailing empty strings, "5,7," still gives two ids.
        		 StringBuilder placeholders = new StringBuilder();
        		 for (int i = 0; i < ids.length; i++) {
        			 placeholders.append(i == 0 ? "?" : ",?");
        		 }
        		 connection = MitaNorConnFactory.getConnection();
                  // SET NOCOUNT ON stops SQL Server from sending row-count messages ahead of the
                  // result set. Only customers whose personal_image_path is not empty are
                  // returned.
                  cs = connection.prepareStatement("SET NOCOUNT ON; \n select \n      customer_id,personal_image_path \n from \n      customers \n where \n      customer_id in ("+placeholders+") and \n      personal_image_path <> '' ");
                  for (int i = 0; i < ids.length; i++) {
                	  // Ids are trimmed, so " 7" binds as 7. An empty or non-numeric token, as in
                	  // "5,,7", throws before the query runs, leaving the list untouched.
                	  cs.setLong(i + 1, Long.parseLong(ids[i].trim()));
                  }
                  rs = cs.executeQuery();
                  while (rs.next()) {
                	  Customers customers = new Customers();
                	  customers.setCustomerId(rs.getLong("customer_id"));
                	  customers.setPersonalImagePath(rs.getString("personal_image_path"));
                	  listCustomers.add(customers);
                  }
                  uid = 1;
        	 }
         } catch (Exception ex) {
             logger.error("CustomersModelSQL.selectAllAvatar : " + ex.getMessage(), ex);
         } finally {
             // Closes in reverse order of opening. This also runs when the connection was never
             // opened, since all three start as null.
             MitaNorConnFactory.safeClose(rs);
             MitaNorConnFactory.safeClose(cs);
             MitaNorConnFactory.safeClose(connection);
         }
         return uid;
    }
}
