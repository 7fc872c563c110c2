/*
 * Stores and reads lost-and-found communication records in a per-company SQL Server table using
 * plain JDBC, with a new connection for each call. Each method opens a connection for the given
 * company_id and resolves the table name with CommonService.getTableName. It then binds parameters
 * by position, reads at most one result set, and closes everything in its finally block. Errors
 * are logged, not thrown. Every method reports through an int: -1 for failure or nothing found,
 * and a positive value for success (the new identity for insert, 1 otherwise). The readers fill
 * objects the caller passes in.
 */
package com.mitanor.lost_and_found_service;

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

/**
 * Reached through the lazily created getInstance singleton. Its only field is the logger, so calls
 * share nothing else, and each call works on its own connection and statement.
 */
public class LostAndFoundCommunicationModelSQL implements LostAndFoundCommunicationModel {
    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    private static LostAndFoundCommunicationModelSQL _instance = null;
    /**
     * Serialises the creation step so that only one thread constructs _instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class and used by every catch block below.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation. The unlocked check skips the lock once the instance exists. The
     * second check inside the lock stops two threads that both saw null from each building an
     * instance. The unlock sits in finally so a throwing constructor cannot leave the lock held.
     */
    public static LostAndFoundCommunicationModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new LostAndFoundCommunicationModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one row and returns the identity the database assigned, or -1 on SQLException or
     * when no row comes back. The object's own id is not bound, and it is not updated here, so a
     * caller that needs the new id must take it from the return value.
     */
    @Override
    public int insert(String company_id, LostAndFoundCommunication lostandfoundcommunication)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Starts at -1 so that any path skipping the assignment below reports failure.
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result the
            // driver sees is the SELECT's result set and executeQuery can read it. SCOPE_IDENTITY
            // gives the identity created by this insert in this scope, not one produced by a
            // trigger or another session.
            cs = connection.prepareStatement(
                "SET NOCOUNT ON; " +
                " insert into " + CommonService.getTableName(company_id, "lost_and_found_communication") + "(" +
                "[register_item_lost_id] " +
                ",[register_item_found_id] " +
                ",[effective_date] " +
                ",[subject] " +
                ",[contents] " +
                ",[remark] " +
                ",[first_name] " +
                ",[last_name] " +
                ",[phone] " +
                ",[fax] " +
                ",[email_address] " +
                ",[found_by_id] " +
                ",[found_by_name] " +
                ",[created_date] " +
                ",[created_by_id] " +
                ",[created_by_name] " +
                ",[process_status]" +
                ")" +
                " values (" + 
                "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + 
                "); " +
                " SELECT SCOPE_IDENTITY() as result;");
            // JDBC parameters are 1-based. count walks the 17 placeholders in the same order as
            // the column list, so adding or moving a column means editing the SQL and this
            // sequence together. After the last bind, count is 18.
            int count = 1;
            cs.setLong(count++, lostandfoundcommunication.getRegisterItemLostId());
            cs.setLong(count++, lostandfoundcommunication.getRegisterItemFoundId());
            cs.setString(count++, lostandfoundcommunication.getEffectiveDate());
            cs.setString(count++, lostandfoundcommunication.getSubject());
            cs.setString(count++, lostandfoundcommunication.getContents());
            cs.setString(count++, lostandfoundcommunication.getRemark());
            cs.setString(count++, lostandfoundcommunication.getFirstName());
            cs.setString(count++, lostandfoundcommunication.getLastName());
            cs.setString(count++, lostandfoundcommunication.getPhone());
            cs.setString(count++, lostandfoundcommunication.getFax());
            cs.setString(count++, lostandfoundcommunication.getEmailAddress());
            cs.setLong(count++, lostandfoundcommunication.getFoundById());
            cs.setString(count++, lostandfoundcommunication.getFoundByName());
            cs.setString(count++, lostandfoundcommunication.getCreatedDate());
            cs.setLong(count++, lostandfoundcommunication.getCreatedById());
            cs.setString(count++, lostandfoundcommunication.getCreatedByName());
            cs.setInt(count++, lostandfoundcommunication.getProcessStatus());

            // getInt converts the numeric identity to an int, so the returned id is exact only
            // while ids stay within int range.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            } 
            
        } catch (SQLException ex) {			
            // Only SQLException is caught here. A runtime exception, such as one from a null
            // argument, propagates to the caller after the finally block runs.
            logger.error("LostAndFoundCommunicationModelSQL.insert : " + ex.getMessage(),ex);
        } finally {
            // Closed in reverse order of creation: result set, then statement, then connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every column of the row whose id matches getLostAndFoundCommunicationId,
     * including the created_* fields. The caller must therefore send the full record; whatever the
     * getters return is written.
     */
    @Override
    public int updateByID(String company_id, LostAndFoundCommunication lostandfoundcommunication)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 only gives executeQuery a result set to read. It is
            // unconditional, so an id that matches no row still returns 1, and only an
            // SQLException gives -1.
            cs = connection.prepareStatement("SET NOCOUNT ON ; " +
                 "update " + CommonService.getTableName(company_id, "lost_and_found_communication") + " set " +
                "[register_item_lost_id] = ? " +
                ",[register_item_found_id] = ? " +
                ",[effective_date] = ? " +
                ",[subject] = ? " +
                ",[contents] = ? " +
                ",[remark] = ? " +
                ",[first_name] = ? " +
                ",[last_name] = ? " +
                ",[phone] = ? " +
                ",[fax] = ? " +
                ",[email_address] = ? " +
                ",[found_by_id] = ? " +
                ",[found_by_name] = ? " +
                ",[created_date] = ? " +
                ",[created_by_id] = ? " +
                ",[created_by_name] = ? " +
                ",[process_status] = ? " +
                " where" +
                " lost_and_found_communication_id = ? ;" +
                " SELECT 1 as result;");
            // 18 parameters: the 17 SET columns in order, then the id for the WHERE clause at
            // index 18.
            int count = 1;
            cs.setLong(count++, lostandfoundcommunication.getRegisterItemLostId());
            cs.setLong(count++, lostandfoundcommunication.getRegisterItemFoundId());
            cs.setString(count++, lostandfoundcommunication.getEffectiveDate());
            cs.setString(count++, lostandfoundcommunication.getSubject());
            cs.setString(count++, lostandfoundcommunication.getContents());
            cs.setString(count++, lostandfoundcommunication.getRemark());
            cs.setString(count++, lostandfoundcommunication.getFirstName());
            cs.setString(count++, lostandfoundcommunication.getLastName());
            cs.setString(count++, lostandfoundcommunication.getPhone());
            cs.setString(count++, lostandfoundcommunication.getFax());
            cs.setString(count++, lostandfoundcommunication.getEmailAddress());
            cs.setLong(count++, lostandfoundcommunication.getFoundById());
            cs.setString(count++, lostandfoundcommunication.getFoundByName());
            cs.setString(count++, lostandfoundcommunication.getCreatedDate());
            cs.setLong(count++, lostandfoundcommunication.getCreatedById());
            cs.setString(count++, lostandfoundcommunication.getCreatedByName());
            cs.setInt(count++, lostandfoundcommunication.getProcessStatus());
            cs.setLong(count++, lostandfoundcommunication.getLostAndFoundCommunicationId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {			
            logger.error("LostAndFoundCommunicationModelSQL.updateByID : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Like updateByID, it returns 1 whenever the batch executes, whether or not a row matched, and
     * -1 only on SQLException. The id arrives as a String bound with setString, so the database
     * converts it to the column's type.
     */
    @Override
    public int deleteByID(String company_id, String lost_and_found_communication_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "lost_and_found_communication") + " where [lost_and_found_communication_id] = ? ; SELECT 1 as result;");
            cs.setString(1, lost_and_found_communication_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {			
            logger.error("LostAndFoundCommunicationModelSQL.deleteByID : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the matching row into the caller's object and returns 1. When no row matches, it
     * returns -1 and leaves the object untouched. Any Exception is caught here, so if a column
     * read or setter fails partway, the object can be partly filled while -1 is returned.
     */
    @Override
    public int selectByID(String company_id, String lost_and_found_communication_id, LostAndFoundCommunication lostandfoundcommunication)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Only the first row is read; if several rows matched, the rest are ignored.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "lost_and_found_communication") + " where [lost_and_found_communication_id] = ?");
            cs.setString(1, lost_and_found_communication_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                lostandfoundcommunication.setLostAndFoundCommunicationId(rs.getLong("lost_and_found_communication_id"));
                lostandfoundcommunication.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
                lostandfoundcommunication.setRegisterItemFoundId(rs.getLong("register_item_found_id"));
                lostandfoundcommunication.setEffectiveDate(rs.getString("effective_date"));
                lostandfoundcommunication.setSubject(rs.getString("subject"));
                lostandfoundcommunication.setContents(rs.getString("contents"));
                lostandfoundcommunication.setRemark(rs.getString("remark"));
                lostandfoundcommunication.setFirstName(rs.getString("first_name"));
                lostandfoundcommunication.setLastName(rs.getString("last_name"));
                lostandfoundcommunication.setPhone(rs.getString("phone"));
                lostandfoundcommunication.setFax(rs.getString("fax"));
                lostandfoundcommunication.setEmailAddress(rs.getString("email_address"));
                lostandfoundcommunication.setFoundById(rs.getLong("found_by_id"));
                lostandfoundcommunication.setFoundByName(rs.getString("found_by_name"));
                lostandfoundcommunication.setCreatedDate(rs.getString("created_date"));
                lostandfoundcommunication.setCreatedById(rs.getLong("created_by_id"));
                lostandfoundcommunication.setCreatedByName(rs.getString("created_by_name"));
                lostandfoundcommunication.setProcessStatus(rs.getInt("process_status"));
                // Set only after every column was copied, so 1 means the whole row was read.
                uid = 1;
            }
        } catch (Exception ex) {			
            logger.error("LostAndFoundCommunicationModelSQL.selectByID : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends one new object per row with the given register_item_lost_id to the caller's list, in
     * descending effective_date order. The list is not cleared first. If an exception occurs
     * midway, rows already appended stay in the list and -1 is returned.
     */
    @Override
    public int selectAllCommunicationItemLost(String company_id, String register_item_lost_id, List<LostAndFoundCommunication> listLostAndFoundCommunication)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "lost_and_found_communication") + " where register_item_lost_id = ? order by effective_date desc ");
            cs.setString(1, register_item_lost_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                LostAndFoundCommunication lostandfoundcommunication = new LostAndFoundCommunication();
                lostandfoundcommunication.setLostAndFoundCommunicationId(rs.getLong("lost_and_found_communication_id"));
                lostandfoundcommunication.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
                lostandfoundcommunication.setRegisterItemFoundId(rs.getLong("register_item_found_id"));
                lostandfoundcommunication.setEffectiveDate(rs.getString("effective_date"));
                lostandfoundcommunication.setSubject(rs.getString("subject"));
                lostandfoundcommunication.setContents(rs.getString("contents"));
                lostandfoundcommunication.setRemark(rs.getString("remark"));
                lostandfoundcommunication.setFirstName(rs.getString("first_name"));
                lostandfoundcommunication.setLastName(rs.getString("last_name"));
                lostandfoundcommunication.setPhone(rs.getString("phone"));
                lostandfoundcommunication.setFax(rs.getString("fax"));
                lostandfoundcommunication.setEmailAddress(rs.getString("email_address"));
                lostandfoundcommunication.setFoundById(rs.getLong("found_by_id"));
                lostandfoundcommunication.setFoundByName(rs.getString("found_by_name"));
                lostandfoundcommunication.setCreatedDate(rs.getString("created_date"));
                lostandfoundcommunication.setCreatedById(rs.getLong("created_by_id"));
                lostandfoundcommunication.setCreatedByName(rs.getString("created_by_name"));
                lostandfoundcommunication.setProcessStatus(rs.getInt("process_status"));
                listLostAndFoundCommunication.add(lostandfoundcommunication);
            }
            // Reached only when the loop finished without an exception, whether it ran zero or
            // many times, so an unchanged list with 1 means no matching rows.
            uid = 1;
        } catch (Exception ex) {			
            logger.error("LostAndFoundCommunicationModelSQL.selectAllCommunicationItemLost : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same as selectAllCommunicationItemLost but filtered on register_item_found_id, with the same
     * return rules. The two row-mapping loops must be changed together when columns change.
     */
    @Override
    public int selectAllCommunicationItemFound(String company_id, String register_item_found_id, List<LostAndFoundCommunication> listLostAndFoundCommunication)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "lost_and_found_communication") + " where register_item_found_id = ? order by effective_date desc ");
            cs.setString(1, register_item_found_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                LostAndFoundCommunication lostandfoundcommunication = new LostAndFoundCommunication();
                lostandfoundcommunication.setLostAndFoundCommunicationId(rs.getLong("lost_and_found_communication_id"));
                lostandfoundcommunication.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
                lostandfoundcommunication.setRegisterItemFoundId(rs.getLong("register_item_found_id"));
                lostandfoundcommunication.setEffectiveDate(rs.getString("effective_date"));
                lostandfoundcommunication.setSubject(rs.getString("subject"));
                lostandfoundcommunication.setContents(rs.getString("contents"));
                lostandfoundcommunication.setRemark(rs.getString("remark"));
                lostandfoundcommunication.setFirstName(rs.getString("first_name"));
                lostandfoundcommunication.setLastName(rs.getString("last_name"));
                lostandfoundcommunication.setPhone(rs.getString("phone"));
                lostandfoundcommunication.setFax(rs.getString("fax"));
                lostandfoundcommunication.setEmailAddress(rs.getString("email_address"));
                lostandfoundcommunication.setFoundById(rs.getLong("found_by_id"));
                lostandfoundcommunication.setFoundByName(rs.getString("found_by_name"));
                lostandfoundcommunication.setCreatedDate(rs.getString("created_date"));
                lostandfoundcommunication.setCreatedById(rs.getLong("created_by_id"));
                lostandfoundcommunication.setCreatedByName(rs.getString("created_by_name"));
                lostandfoundcommunication.setProcessStatus(rs.getInt("process_status"));
                listLostAndFoundCommunication.add(lostandfoundcommunication);
            }
            uid = 1;
        } catch (Exception ex) {			
            logger.error("LostAndFoundCommunicationModelSQL.selectAllCommunicationItemFound : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
