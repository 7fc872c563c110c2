/*
 * Stores unit-conversion rows in a SQL Server database, one table per company named by
 * CommonService.getTableName. Each method opens a connection for the company, prepares a batch
 * that begins with SET NOCOUNT ON, binds its values and reads the first result row. It closes the
 * result set, statement and connection in finally. Results are ints: -1 on failure, otherwise a
 * new identity or 1. insert, updateByID and deleteByID catch only SQLException, while the two
 * select methods catch any Exception.
 */
package com.mitanor.master_service;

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

public class UnitConvertsModelSQL implements UnitConvertsModel
{
    private static UnitConvertsModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Same double-checked creation as the handlers: the lock is taken only while no instance
     * exists yet.
     */
    public static UnitConvertsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new UnitConvertsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery sees is
     * the SELECT row holding SCOPE_IDENTITY(), the identity generated by this insert in this
     * scope.
     */
    @Override
    public int insert(String company_id, UnitConverts unitconverts)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " +
                    " insert into " + CommonService.getTableName(company_id,"unit_converts") +
                    "([from_unit_id] ,[to_unit_id] ,[ratio])  values (?,?,?); " +
                    " SELECT SCOPE_IDENTITY() as result;");

            // Bind order must match the column list: from_unit_id, to_unit_id, ratio.
            int count = 1;
            cs.setInt(count++, unitconverts.getFromUnitId());
            cs.setInt(count++, unitconverts.getToUnitId());
            cs.setDouble(count++, unitconverts.getRatio());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            logger.error("UnitConvertsModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally
        {
            // Closes in reverse order of opening, and runs even when getConnection or
            // prepareStatement failed, leaving later handles null.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * The trailing SELECT 1 runs whenever the update does not raise an error, so this returns 1
     * even when no row matched unit_convert_id.
     */
    @Override
    public int updateByID(String company_id, UnitConverts unitconverts)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"unit_converts") +
                    " set [from_unit_id] = ? ,[to_unit_id] = ? ,[ratio] = ? where unit_convert_id = ? ; SELECT 1 as result;");

            int count = 1;
            cs.setInt(count++, unitconverts.getFromUnitId());
            cs.setInt(count++, unitconverts.getToUnitId());
            cs.setDouble(count++, unitconverts.getRatio());
            // The fourth parameter is the WHERE key, so the object must carry the id of the row to
            // change.
            cs.setInt(count++, unitconverts.getUnitConvertId());

            rs = cs.executeQuery();
            if (rs.next())
                uid = rs.getInt(1);
        }
        catch (SQLException ex)
        {
            logger.error("UnitConvertsModelSQL.updateByID : " + ex.getMessage(), ex);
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
     * Like updateByID, it returns 1 from the trailing SELECT whether or not a row was deleted; the
     * id is bound as the string received from the request.
     */
    @Override
    public int deleteByID(String company_id, String unit_convert_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id,"unit_converts") +
                    " where [unit_convert_id] = ? ; SELECT 1 as result;");
            cs.setString(1, unit_convert_id);

            rs = cs.executeQuery();
            if (rs.next())
                uid = rs.getInt(1);
        }
        catch (SQLException ex)
        {
            logger.error("UnitConvertsModelSQL.deleteByID : " + ex.getMessage(), ex);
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
     * Fills the caller's object only when a row matches, setting uid to 1; with no match the
     * object is left untouched and -1 is returned.
     */
    @Override
    public int selectByID(String company_id, String unit_convert_id, UnitConverts unitconverts)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " +
                    CommonService.getTableName(company_id,"unit_converts") + " where [unit_convert_id] = ?");
            cs.setString(1, unit_convert_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                unitconverts.setUnitConvertId(rs.getInt("unit_convert_id"));
                unitconverts.setFromUnitId(rs.getInt("from_unit_id"));
                unitconverts.setToUnitId(rs.getInt("to_unit_id"));
                unitconverts.setRatio(rs.getDouble("ratio"));
                uid =1;
            }
        }
        catch (Exception ex)
        {
            logger.error("UnitConvertsModelSQL.selectByID : " + ex.getMessage(), ex);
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
     * Appends to the caller's list without clearing it. uid is set to 1 only after the loop ends,
     * so zero rows still give 1. An error mid-loop returns -1 with the rows read so far already in
     * the list.
     */
    @Override
    public int selectAll(String company_id, List<UnitConverts> listUnitConverts)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " +
                    CommonService.getTableName(company_id,"unit_converts"));

            rs = cs.executeQuery();
            while (rs.next()) {
                UnitConverts unitconverts = new UnitConverts();
                unitconverts.setUnitConvertId(rs.getInt("unit_convert_id"));
                unitconverts.setFromUnitId(rs.getInt("from_unit_id"));
                unitconverts.setToUnitId(rs.getInt("to_unit_id"));
                unitconverts.setRatio(rs.getDouble("ratio"));
                listUnitConverts.add(unitconverts);
            }
            uid =1;
        }
        catch (Exception ex)
        {
            logger.error("UnitConvertsModelSQL.selectAll : " + ex.getMessage(), ex);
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
