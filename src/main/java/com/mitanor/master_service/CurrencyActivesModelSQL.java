/*
 * Stores currency_actives rows through JDBC connections chosen per company, with one lazily
 * created instance shared by all callers. Each row holds a company id and a currency id under a
 * database-assigned identity. Each operation gets a connection from SQLConnFactory for the given
 * company id, runs one prepared T-SQL batch, reads the first result set and closes the result set,
 * statement and connection in the finally block. Errors are logged instead of thrown and come back
 * as -1. Success returns the new identity for insert and 1 for the other operations.
 */
package com.mitanor.master_service;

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

public class CurrencyActivesModelSQL implements CurrencyActivesModel {
    private static CurrencyActivesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * The unlocked null test skips locking once the instance exists. The second test under
	 * createLock_ lets only one racing thread construct it.
	 */
	public static CurrencyActivesModelSQL getInstance() throws IOException {

		if (_instance == null) {
			
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CurrencyActivesModelSQL();
				}
			} finally {
				createLock_.unlock();
		    }
		}

		return _instance;
	}
	
    	
    public int insert(String company_id, CurrencyActives currencyactives) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// currency_active_id is left out of the columns because the database assigns it. SET
			// NOCOUNT ON keeps the insert's row count from being the first result, so executeQuery
			// reads the SCOPE_IDENTITY() row.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into [currency_actives]([company_id] ,[currency_id])  values (?,?);  SELECT SCOPE_IDENTITY() as result;");
			int count = 1;
			cs.setLong(count++, currencyactives.getCompanyId());
			cs.setInt(count++, currencyactives.getCurrencyId());
			rs = cs.executeQuery();
			if (rs.next()) {
				// The new identity is read with getInt. For example, if the database assigns 42,
				// the method returns 42, and the handler then sets it on the request object.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CurrencyActivesModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
	        SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
    }
    
    public int updateByID(String company_id, CurrencyActives currencyactives) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Binds company_id, then currency_id, then currency_active_id for the WHERE clause.
			// SELECT 1 returns 1 once the update runs, even when no row has that id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update [currency_actives] set [company_id] = ? ,[currency_id] = ? where currency_active_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, currencyactives.getCompanyId());
			cs.setInt(count++, currencyactives.getCurrencyId());
			cs.setLong(count++, currencyactives.getCurrencyActiveId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CurrencyActivesModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
	        SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
    }
    
    public int deleteByID(String company_id, String currency_active_id) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
	    try {
	        connection = SQLConnFactory.getConnection(company_id);
	        cs = connection.prepareStatement("SET NOCOUNT ON; delete [currency_actives] where [currency_active_id] = ? ; SELECT 1 as result;");
	        // The id stays a string and the database compares it with the column. As with update,
	        // SELECT 1 gives 1 even when the id matches nothing.
	        cs.setString(1, currency_active_id);
	        rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
	    }
	    catch(SQLException ex) {
			logger.error("CurrencyActivesModelSQL.deleteByID : " + ex.getMessage(), ex);
		}
	    finally {
	        SQLConnFactory.safeClose(rs);
	        SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
	    }
	    return uid;
    }
    
    /**
     * Fills the caller's object from the first matching row and returns 1. When nothing matches,
     * the object is left untouched and -1 is returned. Catching Exception also covers a null
     * target object.
     */
    public int selectByID(String company_id,String currency_active_id, CurrencyActives currencyactives) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from [currency_actives] where [currency_active_id] = ?");
            cs.setString(1, currency_active_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                currencyactives.setCurrencyActiveId(rs.getLong("currency_active_id"));
                currencyactives.setCompanyId(rs.getLong("company_id"));
                currencyactives.setCurrencyId(rs.getInt("currency_id"));
                uid = 1;
            }
        } catch(Exception ex)
		{
		logger.error("CurrencyActivesModelSQL.selectByID : " + ex.getMessage(), ex);
		}
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Adds rows to the caller's list without clearing it. An empty table returns 1 with nothing
     * added. If a failure happens partway, the rows already added stay in the list and -1 is
     * returned.
     */
    public int selectAll(String company_id, List<CurrencyActives> listCurrencyActives) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from [currency_actives]");
            rs = cs.executeQuery();
            while (rs.next()) {
                CurrencyActives currencyactives = new CurrencyActives();
				currencyactives.setCurrencyActiveId(rs.getLong("currency_active_id"));
				currencyactives.setCompanyId(rs.getLong("company_id"));
				currencyactives.setCurrencyId(rs.getInt("currency_id"));

                listCurrencyActives.add(currencyactives);
            }
            uid = 1;
        } catch(Exception ex)
		{
			logger.error("CurrencyActivesModelSQL.selectAll : " + ex.getMessage(), ex);
		}
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
