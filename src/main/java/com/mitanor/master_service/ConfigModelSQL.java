/*
 * Stores Config rows in the config table through a JDBC connection chosen per company, with one
 * lazily created instance shared by all callers. Each operation gets a connection from
 * SQLConnFactory for the given company id, runs one prepared T-SQL batch, maps the first result
 * set and then closes the result set, statement and connection in the finally block. Errors are
 * logged instead of thrown and come back as -1. On success, insert returns the new identity and
 * the other operations return 1, which for selectByID means a row was found.
 */
package com.mitanor.master_service;

import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ConfigModelSQL implements ConfigModel {
    /**
     * Shared instance, built by the first getInstance call and returned by every later call.
     */
    private static ConfigModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
	 * the second test under createLock_ stops two threads that both saw null from each building an
	 * instance.
	 */
	public static ConfigModelSQL getInstance() throws IOException {

		if (_instance == null) {
			
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ConfigModelSQL();
				}
			} finally {
				createLock_.unlock();
		    }
		}

		return _instance;
	}
	
    	
    public int insert(String company_id, Config config) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// A new formatter is built on each call. The local-time text it yields is bound as a
			// string for both date columns, so a new row starts with created_date equal to
			// last_modified_date.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			connection = SQLConnFactory.getConnection(company_id);
			// config_id is left out of the column list because the database assigns it. SET
			// NOCOUNT ON stops the insert from producing a row-count result first, so executeQuery
			// lands on the SCOPE_IDENTITY() row, which holds the identity this insert generated.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into  [config] ([company_id] ,[company_key] ,[is_company_active] ,[default_currency_id] ,[admin_email] ,[contact_email] ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by])  values (?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			// count steps through the ten placeholders in column order, so a new column needs its
			// setter at the matching position.
			int count = 1;
			cs.setLong(count++, config.getCompanyId());
			cs.setString(count++, config.getCompanyKey());
			cs.setInt(count++, config.getIsCompanyActive());
			cs.setInt(count++, config.getDefaultCurrencyId());
			cs.setString(count++, config.getAdminEmail());
			cs.setString(count++, config.getContactEmail());
			cs.setString(count++, current_date);
			cs.setString(count++, current_date);
			cs.setLong(count++, config.getCreatedBy());
			cs.setLong(count++, config.getLastModifiedBy());
			rs = cs.executeQuery();
			if (rs.next()) {
				// The numeric identity is read with getInt. If no row comes back, uid stays -1.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ConfigModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
	        SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
    }
    
    /**
     * Rewrites every column except created_date on the row whose config_id matches
     * config.getConfigId(), and stamps last_modified_date with the current time.
     */
    public int updateByID(String company_id, Config config) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 returns 1 once the update has run, even when no row has that
			// config_id. A return of 1 therefore says only that the batch ran.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update [config]  set [company_id] = ? ,[company_key] = ? ,[is_company_active] = ? ,[default_currency_id] = ? ,[admin_email] = ? ,[contact_email] = ? ,[last_modified_date] = ? ,[created_by] = ? ,[last_modified_by] = ? where config_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, config.getCompanyId());
			cs.setString(count++, config.getCompanyKey());
			cs.setInt(count++, config.getIsCompanyActive());
			cs.setInt(count++, config.getDefaultCurrencyId());
			cs.setString(count++, config.getAdminEmail());
			cs.setString(count++, config.getContactEmail());
			cs.setString(count++, current_date);
			cs.setLong(count++, config.getCreatedBy());
			cs.setLong(count++, config.getLastModifiedBy());
			// config_id is bound last, for the WHERE placeholder after the nine SET values.
			cs.setLong(count++, config.getConfigId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ConfigModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
	        SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
    }
    
    /**
     * The id is bound as a string and the database compares it with the column. The trailing
     * SELECT 1 makes the result 1 whenever the batch runs, and -1 when a SQLException is logged.
     */
    public int deleteByID(String company_id, String config_id) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
	    try {
	        connection = SQLConnFactory.getConnection(company_id);
	        cs = connection.prepareStatement("SET NOCOUNT ON; delete  [config]  where [config_id] = ? ; SELECT 1 as result;");
	        cs.setString(1, config_id);
	        rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
	    }
	    catch(SQLException ex) {
			logger.error("ConfigModelSQL.deleteByID : " + ex.getMessage(), ex);
		}
	    finally {
	        SQLConnFactory.safeClose(rs);
	        SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
	    }
	    return uid;
    }
    
    /**
     * Fills the caller's Config in place from the first matching row and returns 1. When nothing
     * matches, the object is left untouched and -1 is returned. This method catches Exception, not
     * only SQLException, so a null target object is also logged and reported as -1.
     */
    public int selectByID(String company_id, String config_id, Config config) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from  [config]  where [config_id] = ?");
            cs.setString(1, config_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                config.setConfigId(rs.getLong("config_id"));
                config.setCompanyId(rs.getLong("company_id"));
                config.setCompanyKey(rs.getString("company_key"));
                config.setIsCompanyActive(rs.getInt("is_company_active"));
                config.setDefaultCurrencyId(rs.getInt("default_currency_id"));
                config.setAdminEmail(rs.getString("admin_email"));
                config.setContactEmail(rs.getString("contact_email"));
                // Both date columns come back as strings through getString.
                config.setCreatedDate(rs.getString("created_date"));
                config.setLastModifiedDate(rs.getString("last_modified_date"));
                config.setCreatedBy(rs.getLong("created_by"));
                config.setLastModifiedBy(rs.getLong("last_modified_by"));
                uid = 1;
            }
        } catch(Exception ex)
		{
		logger.error("ConfigModelSQL.selectByID : " + ex.getMessage(), ex);
		}
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Adds one new Config per row to the caller's list and does not clear the list first. uid is
     * set to 1 after the loop, so an empty table still returns 1 with nothing added. If a failure
     * happens partway, the rows already added stay in the list and -1 is returned.
     */
    public int selectAll(String company_id, List<Config> listConfig) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from  [config]");
            rs = cs.executeQuery();
            while (rs.next()) {
                Config config = new Config();
				config.setConfigId(rs.getLong("config_id"));
				config.setCompanyId(rs.getLong("company_id"));
				config.setCompanyKey(rs.getString("company_key"));
				config.setIsCompanyActive(rs.getInt("is_company_active"));
				config.setDefaultCurrencyId(rs.getInt("default_currency_id"));
				config.setAdminEmail(rs.getString("admin_email"));
				config.setContactEmail(rs.getString("contact_email"));
				config.setCreatedDate(rs.getString("created_date"));
				config.setLastModifiedDate(rs.getString("last_modified_date"));
				config.setCreatedBy(rs.getLong("created_by"));
				config.setLastModifiedBy(rs.getLong("last_modified_by"));

                listConfig.add(config);
            }
            uid = 1;
        } catch(Exception ex)
		{
			logger.error("ConfigModelSQL.selectAll : " + ex.getMessage(), ex);
		}
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
