/*
 * Stores and reads countries through stored procedures keyed by the country code string. Each call
 * takes its own connection from SQLConnFactory, binds values by position, and reads the first
 * result set. The result set, statement and connection are closed in finally. Writes return the
 * procedure's first returned column, reads return 1 on success, and each failure path shown
 * returns -1. Read data goes into the caller's object or list.
 */
package com.mitanor.master_service;

import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * SQL implementation of the country data access interface
 */

public class CountryModelSQL implements CountryModel {

    /**
     * Shared instance; the methods use only locals, so one object serves all callers.
     */
    private static CountryModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The outer test skips the lock once the instance exists; the inner test stops a thread that
     * waited on the lock from constructing a second one.
     */
    public static CountryModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CountryModelSQL();
                }
            } finally {
                // Released in finally so a throwing constructor cannot leave the lock held.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Binds code, ISO3 code, name, phone code and numeric code at indexes 1 to 5. Returns the
     * first column of the first row, or -1 when nothing comes back or a SQLException occurs. Other
     * exceptions, such as one from a null country, pass up to the caller after resources are
     * closed.
     */
    @Override
    public int insert(Country country) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        // Stays -1 unless a row comes back, so an empty result and an SQL error look alike to the
        // caller.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_country_add_new(?,?,?,?,?)}");

            int count = 1;
            
            cs.setString(count++, country.getCountryCode());
            cs.setString(count++, country.getCountryCodeIso3());
            cs.setString(count++, country.getCountryName());
            cs.setString(count++, country.getCountryPhoneCode());
            cs.setString(count++, country.getCountryNumCode());
            
            // The procedure must return a result set for executeQuery to succeed.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {          
            logger.error("CountryModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Closed in reverse order of opening; each may still be null if an earlier step
            // failed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Binds exactly as insert does, so sp_country_add_new and sp_country_update must take their
     * five parameters in the same order. The result rules also match insert.
     */
    @Override
    public int updateByID(Country country) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_country_update(?,?,?,?,?)}");

            int count = 1;
            cs.setString(count++, country.getCountryCode());
            cs.setString(count++, country.getCountryCodeIso3());
            cs.setString(count++, country.getCountryName());
            cs.setString(count++, country.getCountryPhoneCode());
            cs.setString(count++, country.getCountryNumCode());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("CountryModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Returns whatever the procedure's first column holds, or -1 when it returns no row or raises
     * a SQLException.
     */
    @Override
    public int deleteByID(String country_code) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;

        try {            
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_country_delete(?)}");
            cs.setString(1, country_code);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CountryModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Copies the first matching row into the given Country and returns 1. With no row the object
     * is unchanged and -1 comes back. Any Exception is caught, so a missing column can leave some
     * fields set while still reporting -1.
     */
    @Override
    public int selectByID(String country_code, Country country) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_country_get_by_id(?)}");
            cs.setString(1, country_code);
            rs = cs.executeQuery();
            if (rs.next()) {

                // Read by column label, so the procedure must return these exact names.
                country.setCountryCode(rs.getString("country_code"));
                country.setCountryCodeIso3(rs.getString("country_code_iso3"));
                country.setCountryName(rs.getString("country_name"));
                country.setCountryPhoneCode(rs.getString("country_phone_code"));
                country.setCountryNumCode(rs.getString("country_num_code"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CountryModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Appends to the caller's list without clearing it, and an empty result still returns 1. If an
     * exception occurs after some rows, those rows remain in the list although -1 is returned.
     */
    @Override
    public int selectAll(List<Country> listCountry) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_country_get_list()}");
            rs = cs.executeQuery();
            while (rs.next()) {
                Country country = new Country();
                country.setCountryCode(rs.getString("country_code"));
                country.setCountryCodeIso3(rs.getString("country_code_iso3"));
                country.setCountryName(rs.getString("country_name"));
                country.setCountryPhoneCode(rs.getString("country_phone_code"));
                country.setCountryNumCode(rs.getString("country_num_code"));
                
                listCountry.add(country);
            }
            // Reached only after every row has been read, so a partial read never reports success.
            uid = 1;
        } catch (Exception ex) {
            logger.error("CountryModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
