/*
 * Implements the item color model over JDBC with one stored procedure per operation. Each method
 * takes a connection from SQLConnFactory, binds parameters by position, reads the first row or
 * every row, and closes result set, statement and connection in finally whatever the outcome.
 * Writes return the first column of the procedure's reply. Reads return 1 or -1. A logged failure
 * also yields -1.
 */
package com.mitanor.items_service;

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

public class ItemColorsModelSQL implements ItemColorsModel {

    /**
     * Built lazily with the same check, lock and recheck as the handler. The instance holds no
     * connection, so each call opens and closes its own.
     */
    private static ItemColorsModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    public static ItemColorsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemColorsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public int insert(ItemColors itemcolors) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // The five parameters are the name, two null date slots, the creator id and the last
            // modifier id; count keeps that order, so a new parameter needs its set call at the
            // matching position.
            cs = connection.prepareCall("{call sp_item_colors_add_new(?,?,?,?,?)}");
            int count = 1;
            
            cs.setString(count++, itemcolors.getItemColorName());
            // Both date slots are always bound as null, so dates set on the bean never reach the
            // procedure here.
            cs.setString(count++, null);
            cs.setString(count++, null);
            cs.setLong(count++, itemcolors.getCreatedBy());
            cs.setLong(count++, itemcolors.getLastModifiedBy());

            rs = cs.executeQuery();
            // Only the first column of the first row is read as the new id; with no row uid stays
            // -1.
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemColorsModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(ItemColors itemcolors) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_colors_update(?,?,?,?,?,?)}");
            int count = 1;
            
            // The id goes first, followed by the same five values insert sends, dates again as
            // null.
            cs.setInt(count++, itemcolors.getItemColorId());
            cs.setString(count++, itemcolors.getItemColorName());
            cs.setString(count++, null);
            cs.setString(count++, null);
            cs.setLong(count++, itemcolors.getCreatedBy());
            cs.setLong(count++, itemcolors.getLastModifiedBy());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemColorsModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String item_color_id) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // The id string is bound as given; the first column of the returned row is the result,
            // -1 when there is no row.
            cs = connection.prepareCall("{call sp_item_colors_delete(?)}");
            cs.setString(1, item_color_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemColorsModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String item_color_id, ItemColors itemcolors) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_colors_get_by_id(?)}");
            cs.setString(1, item_color_id);
            rs = cs.executeQuery();
            // Only the first row is copied into the caller's bean, by column name. uid becomes 1
            // only after every read succeeds; a failure partway leaves the bean partly filled and
            // returns -1.
            if (rs.next()) {
                itemcolors.setItemColorId(rs.getInt("item_color_id"));
                itemcolors.setItemColorName(rs.getString("item_color_name"));
                itemcolors.setCreatedDate(rs.getString("created_date"));
                itemcolors.setLastModifiedDate(rs.getString("last_modified_date"));
                itemcolors.setCreatedBy(rs.getLong("created_by"));
                itemcolors.setLastModifiedBy(rs.getLong("last_modified_by"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemColorsModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(List<ItemColors> listItemColors) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_colors_get_list()}");
            rs = cs.executeQuery();
            // Each row becomes a new ItemColors appended to the caller's list; entries already in
            // the list are kept.
            while (rs.next()) {
                ItemColors itemcolors = new ItemColors();
                itemcolors.setItemColorId(rs.getInt("item_color_id"));
                itemcolors.setItemColorName(rs.getString("item_color_name"));
                itemcolors.setCreatedDate(rs.getString("created_date"));
                itemcolors.setLastModifiedDate(rs.getString("last_modified_date"));
                itemcolors.setCreatedBy(rs.getLong("created_by"));
                itemcolors.setLastModifiedBy(rs.getLong("last_modified_by"));
                listItemColors.add(itemcolors);
            }
            // Set after the loop whatever the row count, so zero rows gives 1. An exception midway
            // returns -1, and the rows read so far stay in the list.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ItemColorsModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
