/*
 * Implements the address store against a SQL Server table. Each call opens a connection from
 * MitaNorConnFactory and closes the result set, statement and connection in a finally block, in
 * that order. Every method reports its outcome as an int rather than throwing: errors are logged
 * and leave the starting value of -1. When insert or update writes is_default as 1, it then clears
 * that flag on the customer's other rows of the same is_billing_address.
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

public class CustomerAddressBooksModelSQL implements CustomerAddressBooksModel
{
    /**
     * Single instance built on first use. The inner null check under the lock stops two threads
     * that both saw null from creating two instances.
     */
    private static CustomerAddressBooksModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The factory catches the declared IOException and returns null in its place.
     */
    public static CustomerAddressBooksModelSQL getInstance() throws IOException
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    _instance = new CustomerAddressBooksModelSQL();
                }
            }

            finally
            {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Returns the new row's identity, or -1 when the statement fails or yields no row. The fifteen
     * placeholders follow the column list order. The setters below must stay in that same order,
     * because count advances by one per bind.
     */
    @Override
    public int insert(CustomerAddressBooks customeraddressbooks)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = MitaNorConnFactory.getConnection();
            // SET NOCOUNT ON suppresses the insert's affected-row count, so the first result
            // executeQuery sees is the SCOPE_IDENTITY select. SCOPE_IDENTITY gives the identity
            // generated by this insert within the same scope.
            cs = connection.prepareStatement("" +
                    "SET NOCOUNT ON; " +
                    "" +
                    " insert into customer_address_books " +
                    "(" +
                    "[customer_id] ," +
                    "[customer_name] ," +
                    "[email_address] ," +
                    "[address] ," +
                    "[address2] ," +
                    "[state] ," +
                    "[country_id] ," +
                    "[city] ," +
                    "[district] ," +
                    "[ward] ," +
                    "[zip_code] ," +
                    "[cell_phone] ," +
                    "[home_phone] ," +
                    "[is_billing_address] ," +
                    "[is_default]" +
                    ") " +
                    " values " +
                    "(" +
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
                    "); " +
                    " SELECT SCOPE_IDENTITY() as result;");
            int count = 1;
            cs.setLong(count++, customeraddressbooks.getCustomerId());
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCustomerName()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getEmailAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getAddress2()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getState()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCity()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getDistrict()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getWard()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getHomePhone()));
            cs.setInt(count++, customeraddressbooks.getIsBillingAddress());
            cs.setInt(count++, customeraddressbooks.getIsDefault());
            // executeQuery needs the batch to produce a result set. The final select supplies it,
            // and rs.next is false only if that select returned nothing.
            rs = cs.executeQuery();
            if (rs.next())
            {
                // The key is read with getInt, so the returned value is limited to the int range
                // even though the object's id field is a long.
                uid = rs.getInt(1);
                // Example: customer 7 has rows 3 (default) and 5, both with is_billing_address 1,
                // and row 6 with is_billing_address 0. Inserting a default row with
                // is_billing_address 1 that gets id 9 sets is_default to 0 on rows 3 and 5, leaves
                // row 6 alone, and keeps row 9 as default.
                if (uid > 0 && customeraddressbooks.getIsDefault() == 1)
                {
                    // Clear the default flag on the customer's other addresses of the same kind
                    count = 1;
                    // Closes the first statement before the variable is reassigned, because the
                    // finally block closes only whatever cs holds last.
                    MitaNorConnFactory.safeClose(cs);
                    cs = connection.prepareStatement("" +
                            "SET NOCOUNT ON; " +
                            "" +
                            " update customer_address_books " +
                            " set is_default = 0 " +
                            " where customer_address_books_id <> ? and is_billing_address = ? and customer_id = ? ");
                    // Excluding the new identity lets the just-inserted row keep its flag.
                    cs.setLong(count++, uid);
                    cs.setInt(count++, customeraddressbooks.getIsBillingAddress());
                    cs.setLong(count++, customeraddressbooks.getCustomerId());
                    cs.execute();

                }
            }
        }
        catch (SQLException ex)
        {
            logger.error("CustomerAddressBooksModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally
        {
            // These closes run even when an earlier step failed and left some of the variables
            // null.
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(CustomerAddressBooks customeraddressbooks)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = MitaNorConnFactory.getConnection();
            // With NOCOUNT on, the only result is the SELECT @@ROWCOUNT line, which reports the
            // rows touched by the update just before it.
            cs = connection.prepareStatement("" +
                    "SET NOCOUNT ON ;" +
                    " update customer_address_books " +
                    "set " +
                    "[customer_id] = ? ," +
                    "[customer_name] = ? ," +
                    "[email_address] = ? ," +
                    "[address] = ? ," +
                    "[address2] = ? ," +
                    "[state] = ? ," +
                    "[country_id] = ? ," +
                    "[city] = ? ," +
                    "[district] = ? ," +
                    "[ward] = ? ," +
                    "[zip_code] = ? ," +
                    "[cell_phone] = ? ," +
                    "[home_phone] = ? ," +
                    "[is_billing_address] = ? ," +
                    "[is_default] = ? " +
                    "where customer_address_books_id = ? ; " +
                    "SELECT @@ROWCOUNT as result;");
            int count = 1;
            cs.setLong(count++, customeraddressbooks.getCustomerId());
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCustomerName()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getEmailAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getAddress2()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getState()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCity()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getDistrict()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getWard()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(customeraddressbooks.getHomePhone()));
            cs.setInt(count++, customeraddressbooks.getIsBillingAddress());
            cs.setInt(count++, customeraddressbooks.getIsDefault());
            // The sixteenth parameter is the key in the where clause, bound last to match its
            // position in the SQL text.
            cs.setLong(count++, customeraddressbooks.getCustomerAddressBooksId());
            rs = cs.executeQuery();
            if (rs.next())
            {
                uid = rs.getInt(1);
                // The reset excludes the updated row by its own id and uses the newly written
                // customer_id and is_billing_address. A row moved to another customer or kind by
                // this update therefore becomes that group's default.
                if (uid>0 && customeraddressbooks.getIsDefault() ==1)
                {
                    // Clear the default flag on the customer's other addresses of the same kind
                    count =1;
                    MitaNorConnFactory.safeClose(cs);
                    cs = connection.prepareStatement("" +
                            "SET NOCOUNT ON; " +
                            "" +
                            " update customer_address_books " +
                            " set is_default = 0 " +
                            " where customer_address_books_id <> ? and is_billing_address = ? and customer_id = ? ");
                    cs.setLong(count++,customeraddressbooks.getCustomerAddressBooksId());
                    cs.setInt(count++,customeraddressbooks.getIsBillingAddress());
                    cs.setLong(count++,customeraddressbooks.getCustomerId());
                    cs.execute();
                }
            }
        }
        catch (SQLException ex)
        {
            logger.error("CustomerAddressBooksModelSQL.updateByID : " + ex.getMessage(), ex);
        }
        finally
        {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns 1 whenever the statement runs, because the trailing SELECT 1 does not depend on how
     * many rows the delete removed. It returns -1 only on a SQL error.
     */
    @Override
    public int deleteByID(String customer_address_books_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = MitaNorConnFactory.getConnection();
            cs = connection.prepareStatement("" +
                    "SET NOCOUNT ON;" +
                    " delete " +
                    " customer_address_books where [customer_address_books_id] = ? ; " +
                    "SELECT 1 as result;");
            // The id arrives as the raw string from the request and is bound as text rather than
            // as a number.
            cs.setString(1, customer_address_books_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            logger.error("CustomerAddressBooksModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally
        {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads the matching row into the caller's object and returns 1. With no matching row, the
     * object is left untouched and -1 is returned, the same value as on error. Any Exception is
     * caught, so a null object or a missing column is logged rather than thrown.
     */
    @Override
    public int selectByID(String customer_address_books_id, CustomerAddressBooks customeraddressbooks)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = MitaNorConnFactory.getConnection();
            cs = connection.prepareStatement("" +
                    "SET NOCOUNT ON;" +
                    " select * from customer_address_books where [customer_address_books_id] = ?");
            cs.setString(1, customer_address_books_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
                // Columns are read by name, so their order in select * does not matter, but each
                // name must exist in the table.
                customeraddressbooks.setCustomerAddressBooksId(rs.getLong("customer_address_books_id"));
                customeraddressbooks.setCustomerId(rs.getLong("customer_id"));
                customeraddressbooks.setCustomerName(rs.getString("customer_name"));
                customeraddressbooks.setEmailAddress(rs.getString("email_address"));
                customeraddressbooks.setAddress(rs.getString("address"));
                customeraddressbooks.setAddress2(rs.getString("address2"));
                customeraddressbooks.setState(rs.getString("state"));
                customeraddressbooks.setCountryId(rs.getString("country_id"));
                customeraddressbooks.setCity(rs.getString("city"));
                customeraddressbooks.setDistrict(rs.getString("district"));
                customeraddressbooks.setWard(rs.getString("ward"));
                customeraddressbooks.setZipCode(rs.getString("zip_code"));
                customeraddressbooks.setCellPhone(rs.getString("cell_phone"));
                customeraddressbooks.setHomePhone(rs.getString("home_phone"));
                customeraddressbooks.setIsBillingAddress(rs.getInt("is_billing_address"));
                customeraddressbooks.setIsDefault(rs.getInt("is_default"));
                // uid is set only after every column is copied, so a failure partway through
                // leaves -1 alongside a partly filled object.
                uid = 1;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerAddressBooksModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally
        {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every row of the customer to the caller's list and returns 1 even when none match,
     * so an empty list still counts as success. If an exception occurs midway, the rows added so
     * far stay in the list while -1 is returned.
     */
    @Override
    public int selectAll(String customer_id, List<CustomerAddressBooks>  listCustomerAddressBooks)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = MitaNorConnFactory.getConnection();
            // Rows sort by is_billing_address ascending, then by highest key first within each
            // value. Example: rows (0, id 4), (0, id 8) and (1, id 2) come out as 8, 4, 2.
            cs = connection.prepareStatement("" +
                    "SET NOCOUNT ON;" +
                    " select * from  customer_address_books where customer_id = ? order by is_billing_address,customer_address_books_id desc");
            cs.setString(1, customer_id);
            rs = cs.executeQuery();
            while (rs.next())
            {
                // A new object is created per row because the list keeps a reference to each one.
                CustomerAddressBooks customeraddressbooks  = new CustomerAddressBooks();
                customeraddressbooks.setCustomerAddressBooksId(rs.getLong("customer_address_books_id"));
                customeraddressbooks.setCustomerId(rs.getLong("customer_id"));
                customeraddressbooks.setCustomerName(rs.getString("customer_name"));
                customeraddressbooks.setEmailAddress(rs.getString("email_address"));
                customeraddressbooks.setAddress(rs.getString("address"));
                customeraddressbooks.setAddress2(rs.getString("address2"));
                customeraddressbooks.setState(rs.getString("state"));
                customeraddressbooks.setCountryId(rs.getString("country_id"));
                customeraddressbooks.setCity(rs.getString("city"));
                customeraddressbooks.setDistrict(rs.getString("district"));
                customeraddressbooks.setWard(rs.getString("ward"));
                customeraddressbooks.setZipCode(rs.getString("zip_code"));
                customeraddressbooks.setCellPhone(rs.getString("cell_phone"));
                customeraddressbooks.setHomePhone(rs.getString("home_phone"));
                customeraddressbooks.setIsBillingAddress(rs.getInt("is_billing_address"));
                customeraddressbooks.setIsDefault(rs.getInt("is_default"));
                listCustomerAddressBooks.add(customeraddressbooks);
            }
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("CustomerAddressBooksModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally
        {
            MitaNorConnFactory.safeClose(rs);
            MitaNorConnFactory.safeClose(cs);
            MitaNorConnFactory.safeClose(connection);
        }
        return uid;
    }
}
