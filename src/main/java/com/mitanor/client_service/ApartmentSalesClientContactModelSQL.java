/*
 * Stores and reads one contact record per apartment sales client in a per-company SQL Server
 * table. Each call opens a connection for the given company through SQLConnFactory, runs one
 * prepared batch, and closes the result set, statement and connection in finally. insert and
 * updateByID send the same upsert batch. It inserts a row when the client has none, otherwise it
 * overwrites that row's contact text, and either way it returns the row's id. selectByID copies
 * the first matching row into an object the caller supplies. Failures are logged rather than
 * thrown and show up as a return value of -1.
 */
package com.mitanor.client_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesClientContactModelSQL implements ApartmentSalesClientContactModel{
    /**
     * Lazily created instance shared by every caller of getInstance; createLock_ guards its
     * creation.
     */
    private static ApartmentSalesClientContactModelSQL _instance = null;
    private static final Lock createLock_= new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * Double-checked creation. The outer test skips locking once the instance exists, and the
     * inner test, run under the lock, stops two racing threads from each building one.
     */
    public static ApartmentSalesClientContactModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesClientContactModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Returns the new identity value when a row was inserted, or the existing row's id when the
     * client already had a contact. It returns -1 when a SQLException occurs or no row comes back.
     */
    public int insert(String company_id, ApartmentSalesClientContact apartmentsalesclientcontact){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            //language=SQL
            cs = connection.prepareStatement(
                "SET NOCOUNT ON; "
            +" if(not exists(select apartment_sales_client_contact_id from " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + " where apartment_sales_client_id = ? )) "
            +" begin "
            +"     insert into " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + "( "
            +"     [users_id],[apartment_sales_client_id],[contact]) "
            +"     values (?,?,?); "
            +"     SELECT SCOPE_IDENTITY() as result; "
            +" end "
            +" else "
            +" begin "
            +"     update " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + " "
            +"     set [contact] = ? "
            +"     where apartment_sales_client_id = ? ; "
            +"     select top 1 apartment_sales_client_contact_id from " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + " where apartment_sales_client_id = ? "
            +"end ");
            // Placeholders are bound in the order they appear in the batch. 1 is the exists check,
            // 2 to 4 are the insert values users_id, client id and contact, 5 and 6 are the
            // update's new contact and its where clause, and 7 is the final select. Both branches'
            // parameters must be bound even though only one branch runs. Reordering either the
            // setters or the SQL without the other shifts every value.
            int count=1;     
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            cs.setLong(count++, apartmentsalesclientcontact.getUsersId());
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            cs.setString(count++, apartmentsalesclientcontact.getContact());
            cs.setString(count++, apartmentsalesclientcontact.getContact());
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            // SET NOCOUNT ON keeps the insert or update from producing row-count results, so the
            // first result executeQuery receives is the id select.
            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY yields a numeric value, and getInt converts it to the int
                // returned here.
                uid = rs.getInt(1);
            }
        }
        catch(SQLException ex)
        {
            // Only SQLException is caught here. A null contact object or any other runtime error
            // propagates to the caller after finally has run.
            this.logger.error("ApartmentSalesClientContactModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally {
            // Closing runs in reverse order of opening, whether or not the query succeeded.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        } 
        return uid;
    }
         
    /**
     * Sends exactly the same upsert batch and bindings as insert, so it also inserts a row when
     * the client has no contact yet. It returns the inserted or existing id, or -1 on
     * SQLException.
     */
    public int updateByID(String company_id, ApartmentSalesClientContact apartmentsalesclientcontact){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            //language=SQL
            cs = connection.prepareStatement(
                "SET NOCOUNT ON; "
            +" if(not exists(select apartment_sales_client_contact_id from " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + " where apartment_sales_client_id = ? )) "
            +" begin "
            +"     insert into " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + "( "
            +"     [users_id],[apartment_sales_client_id],[contact]) "
            +"     values (?,?,?); "
            +"     SELECT SCOPE_IDENTITY() as result; "
            +" end "
            +" else "
            +" begin "
            +"     update " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + " "
            +"     set [contact] = ? "
            +"     where apartment_sales_client_id = ? ; "
            +"     select top 1 apartment_sales_client_contact_id from " + CommonService.getTableName(company_id,"apartment_sales_client_contact") + " where apartment_sales_client_id = ? "
            +"end ");
            int count=1;     
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            cs.setLong(count++, apartmentsalesclientcontact.getUsersId());
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            cs.setString(count++, apartmentsalesclientcontact.getContact());
            cs.setString(count++, apartmentsalesclientcontact.getContact());
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }
        catch(SQLException ex)
        {
            this.logger.error("ApartmentSalesClientContactModelSQL.updateByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        } 
        return uid;
    }
          
    /**
     * Looks up the contact by client id, which arrives as a string and is bound with setString,
     * unlike the long bindings in the upsert. Any Exception is caught and logged, giving -1. When
     * no row matches, the passed object keeps whatever values it already had.
     */
    public int selectByID(String company_id, String apartment_sales_client_id, ApartmentSalesClientContact apartmentsalesclientcontact){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            //language=SQL
            cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 * from " + CommonService.getTableName(company_id, "apartment_sales_client_contact") + " where [apartment_sales_client_id] = ?");
            cs.setString(1, apartment_sales_client_id);
            
            rs = cs.executeQuery();
            if(rs.next())
            {   
                apartmentsalesclientcontact.setApartmentSalesClientContactId(rs.getLong("apartment_sales_client_contact_id"));
                apartmentsalesclientcontact.setUsersId(rs.getLong("users_id"));
                apartmentsalesclientcontact.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                apartmentsalesclientcontact.setContact(rs.getString("contact"));
            }
            // This is set after the row check, so 1 means the query ran, not that a contact was
            // found.
            uid=1;
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientContactModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        } 
        return uid;
    }
}
