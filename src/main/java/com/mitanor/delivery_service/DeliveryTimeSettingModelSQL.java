/*
 * Stores and reads delivery time settings in per-company SQL Server tables, and keeps each
 * setting's name in a shared multi-language table as well. Each data method opens its own
 * connection for the company and runs one T-SQL batch. The batch starts with SET NOCOUNT ON, so
 * row counts from earlier statements do not come back ahead of the result set read afterwards.
 * Each data method closes the result set, statement and connection in its finally block. Each
 * returns -1 on failure and a positive number on success, and the instance holds no state besides
 * its logger.
 */
package com.mitanor.delivery_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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

public class DeliveryTimeSettingModelSQL implements DeliveryTimeSettingModel {
    /**
     * Holds the Singleton instance of this class.
     */
    private static DeliveryTimeSettingModelSQL _instance = null;
    
    /**
     * A lock used to ensure that only one instance of this class is instantiated.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * Creates the single instance lazily. The second null check, made under the lock, stops two
     * threads that both saw null from each building an instance.
     */
    public static DeliveryTimeSettingModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new DeliveryTimeSettingModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Inserts one row, reads its new identity from SCOPE_IDENTITY(), and on a positive id adds a
     * name row through the company's translate-add SQL. Returns that id, or -1 if the insert
     * raises a SQLException or returns no row. A SQLException in the second statement is logged,
     * but the id already read is still returned.
     */
    @Override
    public int insert(String company_id, DeliveryTimeSetting deliverytimesetting) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "delivery_time_setting") + "("
                    + "[delivery_date_setting_id] "
                    + ",[delivery_time_setting_name] "
                    + ",[from_time] "
                    + ",[to_time] "
                    + ") "
                    + " values (?,?,?,?); "                    
                    + " SELECT SCOPE_IDENTITY() as result;");
            int count = 1;
            cs.setLong(count++, deliverytimesetting.getDeliveryDateSettingId());
            cs.setString(count++, deliverytimesetting.getDeliveryTimeSettingName());
            cs.setString(count++, deliverytimesetting.getFromTime());
            cs.setString(count++, deliverytimesetting.getToTime());
            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY() is NULL when nothing was inserted in this scope, and getInt
                // reads SQL NULL as 0, so the name row is then skipped.
                uid = rs.getInt(1);
                if (uid > 0) {
                    count = 1;
                    // The first result set and statement are closed before cs and rs are
                    // reassigned, because the finally block only closes what the variables hold
                    // last.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // Parameters bind in order to the placeholders of the SQL returned for this
                    // company: the new id, the master table name, the setting name, then an empty
                    // string.
                    cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
	            cs.setString(count++, "delivery_time_setting");
	            cs.setString(count++, deliverytimesetting.getDeliveryTimeSettingName());
	            cs.setString(count++, "");
                    cs.execute();
                }
            }

        } catch (SQLException ex) {
            logger.error("DeliveryTimeSettingModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Updates the row named by the object's delivery_time_setting_id, and in the same batch
     * updates its name row through the company's translate-update SQL, appended after the update's
     * five placeholders. Returns 1 once the batch reaches its closing SELECT, whether or not any
     * row had that id, and -1 on a SQLException.
     */
    @Override
    public int updateByID(String company_id, String language_id, DeliveryTimeSetting deliverytimesetting) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "delivery_time_setting")
                    + " set "
                    + "[delivery_date_setting_id] = ? "
                    + ",[delivery_time_setting_name] = ? "
                    + ",[from_time] = ? "
                    + ",[to_time] = ? "
                    + " where "
                    + " delivery_time_setting_id = ? ; "                    
                    + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id) 
                    + "SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, deliverytimesetting.getDeliveryDateSettingId());
    	    cs.setString(count++, deliverytimesetting.getDeliveryTimeSettingName());
    	    cs.setString(count++, deliverytimesetting.getFromTime());
    	    cs.setString(count++, deliverytimesetting.getToTime());
            // Placeholders six to ten belong to the appended fragment and must keep its order: the
            // name, an empty string, the setting id, language_id, then the master table name.
            cs.setLong(count++, deliverytimesetting.getDeliveryTimeSettingId());
            cs.setString(count++, deliverytimesetting.getDeliveryTimeSettingName());
            cs.setString(count++, "");
            cs.setLong(count++, deliverytimesetting.getDeliveryTimeSettingId());
            cs.setString(count++, language_id);
            cs.setString(count++, "delivery_time_setting");
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("DeliveryTimeSettingModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Deletes the setting's rows in master_multi_language before the setting row itself, all in
     * one batch, binding the same id string to both placeholders. Returns 1 when the batch
     * completes, even if the id matched nothing, and -1 on a SQLException.
     */
    @Override
    public int deleteByID(String company_id, String delivery_time_setting_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "master_multi_language") 
                    + " where [master_id] = ? and master_table = 'delivery_time_setting' ; "
                    + " delete " + CommonService.getTableName(company_id, "delivery_time_setting")
                    + " where "
                    + "[delivery_time_setting_id] = ? ; "
                    + "SELECT 1 as result;");
            cs.setString(1, delivery_time_setting_id);
            cs.setString(2, delivery_time_setting_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("DeliveryTimeSettingModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Fills the caller's object from the row with the given id and returns 1, or returns -1 when
     * no row matches or any exception is raised. The left join picks the name in language_id, and
     * isnull falls back to the base column. So for a language with no name row, the stored
     * delivery_time_setting_name comes back.
     */
    @Override
    public int selectByID(String company_id, String language_id, String delivery_time_setting_id, DeliveryTimeSetting deliverytimesetting) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select d.delivery_time_setting_id,d.delivery_date_setting_id, "
                    + " isnull(m.master_name,d.delivery_time_setting_name) as delivery_time_setting_name, "
                    + " d.from_time,d.to_time "
                    + " from " + CommonService.getTableName(company_id, "delivery_time_setting") + " as d "
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m "
                    + " on m.[master_id] = d.delivery_time_setting_id "
                    + " and m.master_table = 'delivery_time_setting' "
                    + " and m.language_id = ? "
                    + " where d.[delivery_time_setting_id] = ?");
            cs.setString(1, language_id);
            cs.setString(2, delivery_time_setting_id);
            
            rs = cs.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                deliverytimesetting.setDeliveryTimeSettingId(rs.getLong("delivery_time_setting_id"));
    		deliverytimesetting.setDeliveryDateSettingId(rs.getLong("delivery_date_setting_id"));
    		deliverytimesetting.setDeliveryTimeSettingName(rs.getString("delivery_time_setting_name"));
    		deliverytimesetting.setFromTime(rs.getString("from_time"));
    		deliverytimesetting.setToTime(rs.getString("to_time"));
                uid = 1;
            }
        } catch(Exception ex) {
            logger.error("DeliveryTimeSettingModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Appends to the caller's list every setting whose delivery_date_setting_id matches, with
     * names resolved by language as in selectByID. Returns 1 when the query completes, including
     * when it finds zero rows, so an empty result shows only in the list size.
     */
    @Override
    public int selectAll(String company_id, String language_id, String delivery_date_setting_id, List<DeliveryTimeSetting> listDeliveryTimeSetting) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select d.delivery_time_setting_id,d.delivery_date_setting_id, "
                        + " isnull(m.master_name,d.delivery_time_setting_name) as delivery_time_setting_name, "
                        + " d.from_time,d.to_time "
                        + " from " + CommonService.getTableName(company_id, "delivery_time_setting") + " as d "
                        + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m "
                        + " on m.[master_id] = d.delivery_time_setting_id "
                        + " and m.master_table = 'delivery_time_setting' "
                        + " and m.language_id = ? "
                        + " where d.[delivery_date_setting_id] = ?");
                cs.setString(1, language_id);
                cs.setString(2, delivery_date_setting_id);
                
                rs = cs.executeQuery();
                while (rs.next()) {
                    DeliveryTimeSetting deliverytimesetting = new DeliveryTimeSetting();
                    deliverytimesetting.setDeliveryTimeSettingId(rs.getLong("delivery_time_setting_id"));
                    deliverytimesetting.setDeliveryDateSettingId(rs.getLong("delivery_date_setting_id"));
                    deliverytimesetting.setDeliveryTimeSettingName(rs.getString("delivery_time_setting_name"));
                    deliverytimesetting.setFromTime(rs.getString("from_time"));
                    deliverytimesetting.setToTime(rs.getString("to_time"));
                    listDeliveryTimeSetting.add(deliverytimesetting);
                }
            } catch(Exception ex) {
                logger.error("DeliveryTimeSettingModelSQL.selectAll : " + ex.getMessage(), ex);
                // Returning here skips uid = 1, so any exception gives -1. The outer finally still
                // closes the resources, and rows added before the failure stay in the list.
                return uid;
            }
            // Reached only when the query and the loop finished without an exception.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
