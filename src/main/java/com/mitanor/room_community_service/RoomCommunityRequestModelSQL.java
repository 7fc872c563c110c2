/*
 * Stores and reads room community requests in a per-company SQL Server database through one shared
 * JDBC model object. Every method opens its own connection from SQLConnFactory for the given
 * company id, builds table names through CommonService for that company, and runs one batch that
 * starts with SET NOCOUNT ON. Each method closes its result set, statement and connection in a
 * finally block. Caught errors are logged and the method returns -1. Reads fill objects or lists
 * that the caller passes in, and the paged searches turn the non-empty fields of a filter object
 * into a WHERE clause plus a parameter list and also fill a PagingInfo with totals.
 */
package com.mitanor.room_community_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * One instance serves all callers because the logger is its only instance state. Every method
 * takes the company id, opens a connection for it and closes that connection before returning, so
 * calls share no connection, statement or result set.
 */
public class RoomCommunityRequestModelSQL implements RoomCommunityRequestModel {
    /**
     * Lazily created shared instance. It stays null until the first getInstance call, and the
     * shown code assigns it nowhere else.
     */
    private static RoomCommunityRequestModelSQL _instance = null;
    /**
     * Guards only the creation of the shared instance. The data methods take no lock and rely on
     * each call having its own connection.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so a subclass would log under its own name. Every method logs
     * caught errors here, prefixed with the class and method name.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * Returns the shared instance, creating it on the first call with a check before and a check
     * inside the lock.
     */
    public static RoomCommunityRequestModelSQL getInstance() throws IOException {
        // This first check takes no lock, so once the instance exists, later calls return it
        // without contending for the lock.
        if (_instance == null) {
            createLock_.lock();

            try {
                // Checked again under the lock. Two threads that both saw null above take the lock
                // in turn, and the second finds the instance the first created instead of building
                // another.
                if (_instance == null) {
                    _instance = new RoomCommunityRequestModelSQL();
                }
            } finally {
                // Released in finally so that a failure while constructing does not leave the lock
                // held and block every later caller of getInstance.
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Inserts one request row and returns the identity value the database generated for it, or -1
     * when a SQLException occurs. Other runtime exceptions, such as a null request object, are not
     * caught and reach the caller. The object's own request id is not written; the database
     * assigns it.
     */
    @Override
    public long insert(String company_id, RoomCommunityRequest roomcommunityrequest, RoomCommunity notifi) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the identity row is read, so callers can treat -1 as a failed insert.
        long uid = -1;
        try {
            // The connection is picked by company id, and the table name in the SQL text below is
            // resolved for the same company id, so both depend on the one value passed in.
            connection = SQLConnFactory.getConnection(company_id);

            // One batch runs the insert and then SELECT SCOPE_IDENTITY(). SET NOCOUNT ON stops SQL
            // Server from sending the insert's row count as a first result; without it,
            // executeQuery could meet that update count instead of the identity row.
            // SCOPE_IDENTITY returns the identity created in this scope, so identities created by
            // triggers are not picked up. The 26 listed columns pair one to one with the 26
            // placeholders.
            cs = connection.prepareStatement("SET NOCOUNT ON;  "
                    + " insert into " + CommonService.getTableName(company_id, "room_community_request") +"([customer_id] "
                    + ",[customer_name] "
                    + ",[room_id] "
                    + ",[owner_id] "
                    + ",[owner_name] "
                    + ",[contact_name] "
                    + ",[cell_phone] "
                    + ",[email_address] "
                    + ",[relationship_id] "
                    + ",[request_date] "
                    + ",[from_time] "
                    + ",[to_time] "
                    + ",[usage_time] "
                    + ",[number_of_member] "
                    + ",[community_fee] "
                    + ",[created_date] "
                    + ",[created_by_id] "
                    + ",[created_by_name] "
                    + ",[room_community_id] "
                    + ",[status] "
                    + ",[cancel_by_id] "
                    + ",[cancel_type] "
                    + ",[reason_cancel] "
                    + ",[date_cancel] "
                    + ",[register_name] "
                    + ",[register_phone] "
                    + ")  values (?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ",?"
                    + ");  "
                    + " SELECT SCOPE_IDENTITY() as result;");
            // JDBC parameters are 1-based, and count advances after each bind, so these setters
            // must follow the column list exactly. Adding a column means adding it to the list,
            // adding a placeholder and adding a setter, all at the same position.
            int count = 1;
            cs.setLong(count++, roomcommunityrequest.getCustomerId());
            cs.setString(count++, roomcommunityrequest.getCustomerName());
            cs.setLong(count++, roomcommunityrequest.getRoomId());
            cs.setLong(count++, roomcommunityrequest.getOwnerId());
            cs.setString(count++, roomcommunityrequest.getOwnerName());
            cs.setString(count++, roomcommunityrequest.getContactName());
            cs.setString(count++, roomcommunityrequest.getCellPhone());
            cs.setString(count++, roomcommunityrequest.getEmailAddress());
            cs.setString(count++, roomcommunityrequest.getRelationshipId());
            // Request date and the from and to times are bound as strings, so SQL Server converts
            // them to the column types. A string the server cannot convert makes the insert fail,
            // and the method returns -1.
            cs.setString(count++, roomcommunityrequest.getRequestDate());
            cs.setString(count++, roomcommunityrequest.getFromTime());
            cs.setString(count++, roomcommunityrequest.getToTime());
            // Usage time, member count and fee are bound with primitive setters, which have no
            // NULL path. Whatever number the object holds, zero included, is stored as it is.
            cs.setDouble(count++, roomcommunityrequest.getUsageTime());
            cs.setInt(count++, roomcommunityrequest.getNumberOfMember());
            cs.setDouble(count++, roomcommunityrequest.getCommunityFee());
            // Creation and cancellation fields are stored exactly as the object carries them.
            // Nothing here fills in a creation time, creator or status.
            cs.setString(count++, roomcommunityrequest.getCreatedDate());
            cs.setLong(count++, roomcommunityrequest.getCreatedById());
            cs.setString(count++, roomcommunityrequest.getCreatedByName());
            cs.setLong(count++, roomcommunityrequest.getRoomCommunityId());
            cs.setInt(count++, roomcommunityrequest.getStatus());
            cs.setLong(count++, roomcommunityrequest.getCancelById());
            cs.setInt(count++, roomcommunityrequest.getCancelType());
            cs.setString(count++, roomcommunityrequest.getReasonCancel());
            cs.setString(count++, roomcommunityrequest.getDateCancel());
            cs.setString(count++, roomcommunityrequest.getRegisterName());
            cs.setString(count++, roomcommunityrequest.getRegisterPhone());
            // The trailing SELECT is the first result the driver sees, because NOCOUNT suppressed
            // the insert's count.
            rs = cs.executeQuery();

            if (rs.next()) {
                // SCOPE_IDENTITY is numeric. getLong converts it, and a SQL NULL would read as 0
                // rather than -1.
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here. The error is logged and uid stays -1.
            logger.error("RoomCommunityRequestModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // All three are released whether or not the batch succeeded: the result set first and
            // the connection last, including objects still null because an earlier step failed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Overwrites every stored column of the row whose room_community_request_id equals the
     * object's id, then returns 1, or -1 on a SQLException. All 26 columns are written, so the
     * caller must pass a fully loaded request, such as one filled by selectByID, because fields
     * left at their defaults replace the stored values.
     */
    @Override
    public long updateByID(String company_id, String language_id, RoomCommunityRequest roomcommunityrequest, RoomCommunity notifi) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       // Remains -1 only when the batch throws.
       long uid = -1;
       try {
           connection = SQLConnFactory.getConnection(company_id);

           // The trailing SELECT 1 runs whether or not the WHERE clause matched a row, so a return
           // of 1 means the batch ran, not that a row changed. NOCOUNT keeps the update count from
           // arriving ahead of that row.
           cs = connection.prepareStatement("SET NOCOUNT ON ;  "
                   + " update " + CommonService.getTableName(company_id, "room_community_request") +" set "
                   + " [customer_id] = ? "
                   + ",[customer_name] = ? "
                   + ",[room_id] = ? "
                   + ",[owner_id] = ? "
                   + ",[owner_name] = ? "
                   + ",[contact_name] = ? "
                   + ",[cell_phone] = ? "
                   + ",[email_address] = ? "
                   + ",[relationship_id] = ? "
                   + ",[request_date] = ? "
                   + ",[from_time] = ? "
                   + ",[to_time] = ? "
                   + ",[usage_time] = ? "
                   + ",[number_of_member] = ? "
                   + ",[community_fee] = ? "
                   + ",[created_date] = ? "
                   + ",[created_by_id] = ? "
                   + ",[created_by_name] = ? "
                   + ",[room_community_id] = ? "
                   + ",[status] = ? "
                   + ",[cancel_by_id] = ? "
                   + ",[cancel_type] = ? "
                   + ",[reason_cancel] = ? "
                   + ",[date_cancel] = ? "
                   + ",[register_name] = ? "
                   + ",[register_phone] = ? "
                   + " where room_community_request_id = ? ;  "
                   + " SELECT 1 as result;");
           // Same order as the SET list: 26 column values, then the request id as the 27th
           // parameter for the WHERE clause.
           int count = 1;
           cs.setLong(count++, roomcommunityrequest.getCustomerId());
           cs.setString(count++, roomcommunityrequest.getCustomerName());
           cs.setLong(count++, roomcommunityrequest.getRoomId());
           cs.setLong(count++, roomcommunityrequest.getOwnerId());
           cs.setString(count++, roomcommunityrequest.getOwnerName());
           cs.setString(count++, roomcommunityrequest.getContactName());
           cs.setString(count++, roomcommunityrequest.getCellPhone());
           cs.setString(count++, roomcommunityrequest.getEmailAddress());
           cs.setString(count++, roomcommunityrequest.getRelationshipId());
           cs.setString(count++, roomcommunityrequest.getRequestDate());
           cs.setString(count++, roomcommunityrequest.getFromTime());
           cs.setString(count++, roomcommunityrequest.getToTime());
           cs.setDouble(count++, roomcommunityrequest.getUsageTime());
           cs.setInt(count++, roomcommunityrequest.getNumberOfMember());
           cs.setDouble(count++, roomcommunityrequest.getCommunityFee());
           cs.setString(count++, roomcommunityrequest.getCreatedDate());
           cs.setLong(count++, roomcommunityrequest.getCreatedById());
           cs.setString(count++, roomcommunityrequest.getCreatedByName());
           // The community id is written like any other column, so an edit can move a request to
           // another community without the overlap check in checkValidUpdateRequest being applied
           // here.
           cs.setLong(count++, roomcommunityrequest.getRoomCommunityId());
           cs.setInt(count++, roomcommunityrequest.getStatus());
           cs.setLong(count++, roomcommunityrequest.getCancelById());
           cs.setInt(count++, roomcommunityrequest.getCancelType());
           cs.setString(count++, roomcommunityrequest.getReasonCancel());
           cs.setString(count++, roomcommunityrequest.getDateCancel());
           cs.setString(count++, roomcommunityrequest.getRegisterName());
           cs.setString(count++, roomcommunityrequest.getRegisterPhone());
           // The id bound last fills the WHERE placeholder. Binding it earlier would shift every
           // later value one column over.
           cs.setLong(count++, roomcommunityrequest.getRoomCommunityRequestId());
           rs = cs.executeQuery();
           if (rs.next()) {
               // Reads the constant 1 from the trailing SELECT, widened to long for the return
               // type.
               uid = rs.getLong(1);
           }
       } catch (SQLException ex) {
           // On SQLException the error is logged and -1 is returned. Other exceptions, such as a
           // null request, propagate.
           logger.error("RoomCommunityRequestModelSQL.updateByID : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }
       return uid;
    }

    /**
     * Deletes the row with the given id. It returns 1 when the batch runs and -1 on a
     * SQLException. An id with no matching row still returns 1, because the trailing SELECT 1 runs
     * regardless.
     */
    @Override
    public int deleteByID(String company_id, String room_community_request_id) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       int uid = -1;
       try {
           connection = SQLConnFactory.getConnection(company_id);
           cs = connection.prepareStatement("SET NOCOUNT ON;  "
                   + " delete " + CommonService.getTableName(company_id, "room_community_request") +" where [room_community_request_id] = ? ;  "
                   + " SELECT 1 as result;");
           // The id arrives as text and is bound as a string, so the server converts it for
           // comparison with the key column. Text it cannot convert makes the batch fail, and the
           // method returns -1.
           cs.setString(1, room_community_request_id);
           rs = cs.executeQuery();

           if (rs.next()) {
               // Any row at all from the constant SELECT means the delete statement completed.
               uid = rs.getInt(1);
           }
       } catch (SQLException ex) {
           logger.error("RoomCommunityRequestModelSQL.deleteByID : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }

       return uid;
    }

    /**
     * Loads one request by id into the caller's object and returns 1 when a row is found. It
     * returns -1 both when no row matches and when any exception occurs, so the return value
     * cannot tell those two cases apart. When no row matches, the object is left untouched.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_community_request_id, RoomCommunityRequest roomcommunityrequest) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       int uid = -1;
       try {
           connection = SQLConnFactory.getConnection(company_id);
           // Left joins keep the request even when its relationship, community, room or room type
           // has no name row in the requested language, and ISNULL turns those missing names into
           // empty strings. The relationship name comes from master_data rows of group
           // OWNER_RELATIONSHIP. The other names come from pms_master_multi_language rows chosen
           // by master_table. The room type is reached through the rooms row, so without a rooms
           // row the type id is NULL and the type name is empty.
           cs = connection.prepareStatement("SET NOCOUNT ON; "
                   + " \n  select "
                   + " \n      c.*,r.room_type_id, "
                   + " \n      isnull(relationship.master_data_name,'') as relationship_name, "
                   + " \n      isnull(m.master_name, '') as  room_community_name, "
                   + " \n      isnull(rm.master_name, '') as  room_name, "
                   + " \n      isnull(rmt.master_name, '') as  room_type_name "
                   + " \n  "
                   + " \n  from " + CommonService.getTableName(company_id, "room_community_request") +" as c "
                   + " \n      left join " + CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
                   + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.room_community_id and m.master_table = 'room_community' and m.language_id = ? "
                   + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                   + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                   + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                   + " \n  where c.[room_community_request_id] = ? "
                   + " \n ");
           // language for each of the four joins, then the request id
           cs.setString(1, language_id);
           cs.setString(2, language_id);
           cs.setString(3, language_id);
           cs.setString(4, language_id);
           cs.setString(5, room_community_request_id);
           rs = cs.executeQuery();

           // Only the first row is read, since the WHERE clause selects by the request id.
           if (rs.next()) {
               roomcommunityrequest.setRoomCommunityRequestId(rs.getLong("room_community_request_id"));
               roomcommunityrequest.setCustomerId(rs.getLong("customer_id"));
               roomcommunityrequest.setCustomerName(rs.getString("customer_name"));
               roomcommunityrequest.setRoomId(rs.getLong("room_id"));
               // room_type_id comes from the joined rooms row. When that row is missing, the SQL
               // NULL reads as 0.
               roomcommunityrequest.setRoomTypeId(rs.getLong("room_type_id"));
               roomcommunityrequest.setRoomName(rs.getString("room_name"));
               roomcommunityrequest.setRoomTypeName(rs.getString("room_type_name"));
               roomcommunityrequest.setOwnerId(rs.getLong("owner_id"));
               roomcommunityrequest.setOwnerName(rs.getString("owner_name"));
               roomcommunityrequest.setContactName(rs.getString("contact_name"));
               roomcommunityrequest.setCellPhone(rs.getString("cell_phone"));
               roomcommunityrequest.setEmailAddress(rs.getString("email_address"));
               roomcommunityrequest.setRelationshipId(rs.getString("relationship_id"));
               // Joined names arrive as empty strings instead of NULL because of the ISNULL
               // wrappers, so callers do not need a null check on these four names.
               roomcommunityrequest.setRelationshipName(rs.getString("relationship_name"));
               roomcommunityrequest.setRequestDate(rs.getString("request_date"));
               roomcommunityrequest.setFromTime(rs.getString("from_time"));
               roomcommunityrequest.setToTime(rs.getString("to_time"));
               roomcommunityrequest.setUsageTime(rs.getDouble("usage_time"));
               roomcommunityrequest.setNumberOfMember(rs.getInt("number_of_member"));
               roomcommunityrequest.setCommunityFee(rs.getDouble("community_fee"));
               roomcommunityrequest.setCreatedDate(rs.getString("created_date"));
               roomcommunityrequest.setCreatedById(rs.getLong("created_by_id"));
               roomcommunityrequest.setCreatedByName(rs.getString("created_by_name"));
               roomcommunityrequest.setRoomCommunityId(rs.getLong("room_community_id"));
               roomcommunityrequest.setRoomCommunityName(rs.getString("room_community_name"));
               roomcommunityrequest.setStatus(rs.getInt("status"));
               roomcommunityrequest.setCancelById(rs.getLong("cancel_by_id"));
               roomcommunityrequest.setCancelType(rs.getInt("cancel_type"));
               roomcommunityrequest.setReasonCancel(rs.getString("reason_cancel"));
               roomcommunityrequest.setDateCancel(rs.getString("date_cancel"));
               roomcommunityrequest.setRegisterName(rs.getString("register_name"));
               roomcommunityrequest.setRegisterPhone(rs.getString("register_phone"));

               // Set only after every field has been copied, so a return of 1 means the object
               // holds the full row.
               uid = 1;
           }
       } catch (Exception ex) {
           // Catches any Exception, not only SQLException, so a failing setter or a missing column
           // also ends in -1 after logging, possibly with the object partly filled.
           logger.error("RoomCommunityRequestModelSQL.selectByID : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }

       return uid;
    }

    /**
     * Appends every request, newest request_date first, to the caller's list. It returns 1 even
     * when the table is empty, and -1 on any exception. The list is not cleared first, and on a
     * failure partway through the read, the rows already added stay in it.
     */
    @Override
    public int selectAll(String company_id, String language_id, List<RoomCommunityRequest> listRoomCommunityRequest) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       int uid = -1;
       try {
           connection = SQLConnFactory.getConnection(company_id);
           // Same select list and joins as selectByID, but with no WHERE clause, ordered by
           // request_date descending.
           cs = connection.prepareStatement("SET NOCOUNT ON; "
                   + " \n  select "
                   + " \n      c.*,r.room_type_id, "
                   + " \n      isnull(relationship.master_data_name,'') as relationship_name, "
                   + " \n      isnull(m.master_name, '') as  room_community_name, "
                   + " \n      isnull(rm.master_name, '') as  room_name, "
                   + " \n      isnull(rmt.master_name, '') as  room_type_name "
                   + " \n  from " + CommonService.getTableName(company_id, "room_community_request") +" as c "
                   + " \n      left join " + CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
                   + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.room_community_id and m.master_table = 'room_community' and m.language_id = ? "
                   + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                   + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                   + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                   + " \n  order by request_date desc "
                   + " ");
           // The four placeholders are the language ids for the relationship, community, room and
           // room-type joins, in the order the joins appear in the SQL text.
           cs.setString(1, language_id);
           cs.setString(2, language_id);
           cs.setString(3, language_id);
           cs.setString(4, language_id);

           rs = cs.executeQuery();
           // A new object for each row. Reusing one object would leave every list entry pointing
           // at the same object, holding the last row's values.
           while (rs.next()) {
               RoomCommunityRequest roomcommunityrequest = new RoomCommunityRequest();
               roomcommunityrequest.setRoomCommunityRequestId(rs.getLong("room_community_request_id"));
               roomcommunityrequest.setCustomerId(rs.getLong("customer_id"));
               roomcommunityrequest.setCustomerName(rs.getString("customer_name"));
               roomcommunityrequest.setRoomId(rs.getLong("room_id"));
               roomcommunityrequest.setRoomTypeId(rs.getLong("room_type_id"));
               roomcommunityrequest.setRoomName(rs.getString("room_name"));
               roomcommunityrequest.setRoomTypeName(rs.getString("room_type_name"));
               roomcommunityrequest.setOwnerId(rs.getLong("owner_id"));
               roomcommunityrequest.setOwnerName(rs.getString("owner_name"));
               roomcommunityrequest.setContactName(rs.getString("contact_name"));
               roomcommunityrequest.setCellPhone(rs.getString("cell_phone"));
               roomcommunityrequest.setEmailAddress(rs.getString("email_address"));
               roomcommunityrequest.setRelationshipId(rs.getString("relationship_id"));
               roomcommunityrequest.setRelationshipName(rs.getString("relationship_name"));
               roomcommunityrequest.setRequestDate(rs.getString("request_date"));
               roomcommunityrequest.setFromTime(rs.getString("from_time"));
               roomcommunityrequest.setToTime(rs.getString("to_time"));
               roomcommunityrequest.setUsageTime(rs.getDouble("usage_time"));
               roomcommunityrequest.setNumberOfMember(rs.getInt("number_of_member"));
               roomcommunityrequest.setCommunityFee(rs.getDouble("community_fee"));
               roomcommunityrequest.setCreatedDate(rs.getString("created_date"));
               roomcommunityrequest.setCreatedById(rs.getLong("created_by_id"));
               roomcommunityrequest.setCreatedByName(rs.getString("created_by_name"));
               roomcommunityrequest.setRoomCommunityId(rs.getLong("room_community_id"));
               roomcommunityrequest.setRoomCommunityName(rs.getString("room_community_name"));
               roomcommunityrequest.setStatus(rs.getInt("status"));
               roomcommunityrequest.setCancelById(rs.getLong("cancel_by_id"));
               roomcommunityrequest.setCancelType(rs.getInt("cancel_type"));
               roomcommunityrequest.setReasonCancel(rs.getString("reason_cancel"));
               roomcommunityrequest.setDateCancel(rs.getString("date_cancel"));
               roomcommunityrequest.setRegisterName(rs.getString("register_name"));
               roomcommunityrequest.setRegisterPhone(rs.getString("register_phone"));
               listRoomCommunityRequest.add(roomcommunityrequest);
           }
           // Reached only when the whole result was read without an exception, whether or not any
           // row existed.
           uid = 1;
       } catch (Exception ex) {
           logger.error("RoomCommunityRequestModelSQL.selectAll : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }

       return uid;
    }

    /**
     * Returns one page of requests that match the filter object, and fills page with total pages
     * and total rows. The method returns 1 on success and -1 on any exception. page_index counts
     * from 1 and page_size must be a positive whole number in text form; a page_size of 0 makes
     * the totals division fail on the server. Rows are numbered by room_community_request_id
     * ascending after filtering, so page 1 holds the lowest matching ids.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomCommunityRequest obj, String page_size, String page_index, List<RoomCommunityRequest> listRoomCommunityRequest, PagingInfo page) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       int uid = -1;
       try {
           // Bounds for the exclusive row-number test in the query. page_index 3 and page_size 10
           // give Lower 20 and Upper 31, so rows numbered 21 to 30 are returned. Non-numeric text
           // throws NumberFormatException here, before any connection is opened, and the method
           // returns -1.
           int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
           int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
           
           // condition collects the ANDed clauses, and parameter holds their values in placeholder
           // order. Each clause adds at least one value, so parameter.size() > 0 tells whether an
           // earlier clause exists and so whether to prefix "and".
           String condition = "";
           // An untyped list holding Long, Integer, Double and String values. Each is later bound
           // through its toString text.
           ArrayList parameter = new ArrayList();
           // A null filter object leaves condition empty, so the query has no WHERE clause and
           // pages over all rows.
           if(obj!=null)
           {
               // Numeric filters apply only when the value is above 0, so 0 or a negative number
               // means no filter on that column. A search for the value 0 itself cannot be
               // expressed here.
               if(obj.getCustomerId() > 0)
               {
                   // Example: customer id 5 and customer name An give the condition "
                   // c.customer_id = ?  and c.customer_name like ? " with parameters 5 and %An%.
                   condition += (parameter.size()>0 ? " and c.customer_id = ? " : " c.customer_id = ? ");
                   parameter.add(obj.getCustomerId());
               }

               // Text filters apply only when the value is non-null and non-empty. They match as
               // substrings because the value is wrapped in % for LIKE, and any % or _ inside the
               // value keeps its LIKE meaning.
               if(obj.getCustomerName() !=null && !obj.getCustomerName().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.customer_name like ? " : " c.customer_name like ? ");
                   parameter.add("%"+ obj.getCustomerName() + "%");
               }

               // Filters on the room stored in the request row itself; the report variant filters
               // on the joined rooms row instead.
               if(obj.getRoomId() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.room_id = ? " : " c.room_id = ? ");
                   parameter.add(obj.getRoomId());
               }

               if(obj.getOwnerId() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.owner_id = ? " : " c.owner_id = ? ");
                   parameter.add(obj.getOwnerId());
               }

                 // An owner name searches both owner_name and contact_name, so the same value is
                 // added twice, once for each placeholder in the OR group.
                 if(obj.getOwnerName() !=null && !obj.getOwnerName().equals("") )
               {
                   condition += (parameter.size()>0 ? " and (c.owner_name like ? or c.contact_name like ? ) \n " : " (c.owner_name like ? or c.contact_name like ? ) \n ");
                   parameter.add("%"+ obj.getOwnerName() + "%");
                   parameter.add("%"+ obj.getOwnerName() + "%");
               }

                // A contact name adds the same OR group again. When both names are given, a row
                // must match each name in one of the two columns.
                if(obj.getContactName() !=null && !obj.getContactName().equals("") )
               {
                   condition += (parameter.size()>0 ? " and (c.owner_name like ? or c.contact_name like ? ) \n " : " (c.owner_name like ? or c.contact_name like ? ) \n ");
                   parameter.add("%"+ obj.getContactName() + "%");
                   parameter.add("%"+ obj.getContactName() + "%");
               }

               // Phone, email and the register fields all use substring LIKE matching, so a
               // partial number or address finds a request.
               if(obj.getCellPhone() !=null && !obj.getCellPhone().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                   parameter.add("%"+ obj.getCellPhone() + "%");
               }

               if(obj.getEmailAddress() !=null && !obj.getEmailAddress().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.email_address like ? " : " c.email_address like ? ");
                   parameter.add("%"+ obj.getEmailAddress() + "%");
               }

                if(obj.getRegisterName() !=null && !obj.getRegisterName().equals("") )
                {
                    condition += (parameter.size()>0 ? " and c.register_name like ? " : " c.register_name like ? ");
                    parameter.add("%"+ obj.getRegisterName() + "%");
                }

                 if(obj.getRegisterPhone() !=null && !obj.getRegisterPhone().equals("") )
                 {
                     condition += (parameter.size()>0 ? " and c.register_phone like ? " : " c.register_phone like ? ");
                     parameter.add("%"+ obj.getRegisterPhone() + "%");
                 }

               // The relationship id is matched exactly, not with LIKE, because it identifies a
               // master data entry.
               if(obj.getRelationshipId() !=null && !obj.getRelationshipId().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.relationship_id = ? " : " c.relationship_id = ? ");
                   parameter.add(obj.getRelationshipId());
               }

               // The filter's request date is the inclusive lower bound and getToDate the
               // inclusive upper bound. Either may be given alone. Both are bound as strings for
               // the server to convert when comparing.
               if(obj.getRequestDate() !=null && !obj.getRequestDate().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.request_date >= ? " : " c.request_date >= ? ");
                   parameter.add(obj.getRequestDate());
               }
               
               if(obj.getToDate() !=null && !obj.getToDate().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.request_date <= ? " : " c.request_date <= ? ");
                   parameter.add(obj.getToDate());
               }

                // Member count is matched exactly, so the filter finds requests for that number of
                // members only, not at least that many.
                if(obj.getNumberOfMember() > 0)
                {
                    condition += (parameter.size()>0 ? " and c.number_of_member = ? " : " c.number_of_member = ? ");
                    parameter.add(obj.getNumberOfMember());
                }

               // The fee is matched exactly. The double value is sent as its toString text, for
               // example 150.0 becomes "150.0".
               if(obj.getCommunityFee() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.community_fee = ? " : " c.community_fee = ? ");
                   parameter.add(obj.getCommunityFee());
               }

               if(obj.getCreatedById() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                   parameter.add(obj.getCreatedById());
               }

                if(obj.getCreatedByName() !=null && !obj.getCreatedByName().equals("") )
                {
                    condition += (parameter.size()>0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%"+ obj.getCreatedByName() + "%");
                }

                if(obj.getRoomCommunityId() > 0)
                {
                    condition += (parameter.size()>0 ? " and c.room_community_id = ? " : " c.room_community_id = ? ");
                    parameter.add(obj.getRoomCommunityId());
                }

               // The status filter applies only for values above 0, so requests with status 0 can
               // only be listed with no status filter at all.
               if(obj.getStatus() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.status = ? " : " c.status = ? ");
                   parameter.add(obj.getStatus());
               }

               if(obj.getCancelById() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.cancel_by_id = ? " : " c.cancel_by_id = ? ");
                   parameter.add(obj.getCancelById());
               }

               // The cancel filters follow the same rule: 0 means the column is not filtered.
               if(obj.getCancelType() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.cancel_type = ? " : " c.cancel_type = ? ");
                   parameter.add(obj.getCancelType());
               }

                if(obj.getReasonCancel() !=null && !obj.getReasonCancel().equals("") )
                {
                    condition += (parameter.size()>0 ? " and c.reason_cancel like ? " : " c.reason_cancel like ? ");
                    parameter.add("%"+ obj.getReasonCancel() + "%");
                }

           }

           // The connection is taken only after the filter has been built, so a page number that
           // fails to parse opens nothing.
           connection = SQLConnFactory.getConnection(company_id);
           // Two statements in one batch. The first numbers the filtered, joined rows with
           // ROW_NUMBER by request id and keeps those strictly between Lower and Upper. The second
           // counts the filtered rows of the base table and divides by page_size as DECIMAL so
           // that ceiling rounds up; for example, 45 rows at page size 10 give 4.5 and so 5 pages.
           // Every clause here refers to c columns, so the count query needs no joins. Lower,
           // Upper and page_size are written into the SQL text, and only text that
           // Integer.parseInt accepted reaches it.
           cs = connection.prepareStatement(" SET NOCOUNT ON; "
                   + " \n  select t.* "
                   + " \n   from ( "
                   + " \n         select "
                   + " \n               ROW_NUMBER() OVER (ORDER BY room_community_request_id asc ) as stt, "
                   + " \n              c.*,r.room_type_id,  "
                   + " \n              isnull(relationship.master_data_name,'') as relationship_name, "
                   + " \n              isnull(m.master_name, '') as  room_community_name, "
                   + " \n              isnull(rm.master_name, '') as  room_name, "
                   + " \n              isnull(rmt.master_name, '') as  room_type_name "
                   + " \n        from " + CommonService.getTableName(company_id, "room_community_request") +"  as c "
                   + " \n        left join " + CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.room_community_id and m.master_table = 'room_community' and m.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                   + "   "+ (condition.equals("") ? " " : "       where  " + condition)+" \n  "
                   + " ) as t "
                   + "  \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) +  "; \n   select ceiling(cast(count(c.room_community_request_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,count(c.room_community_request_id) as total_rows "
                   + " \n  from " + CommonService.getTableName(company_id, "room_community_request") +" as c "
                   + " \n "+ (condition.equals("") ? " " : " where  " + condition)+" \n  ");
           
           int count = 1;
           // language for the four joins of the page query
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           // the filter is used twice: once for the page, once for the totals
           for(int i=0;i<parameter.size();i++)
           {
              // Every filter value is bound as a string through toString, numbers included, and
              // the server converts it to the column's type. Customer id 5 is sent as the text 5.
              cs.setString(count++, parameter.get(i).toString());
           }
           // The same values again, in the same order. The count query has no language
           // placeholders, so these follow straight after the first run.
           for(int i=0;i<parameter.size();i++)
           {
              cs.setString(count++, parameter.get(i).toString());
           }
           
           // execute returns true when the first result is a result set, which NOCOUNT keeps in
           // front by suppressing row counts. When it returns false, nothing is read and the
           // method returns -1.
           boolean kq = cs.execute();
           if(kq)
           {
               rs = cs.getResultSet();
               // Each row of the page becomes a new object appended to the caller's list. The stt
               // row number is selected but not copied into the object.
               while (rs.next()) {
                   RoomCommunityRequest roomcommunityrequest = new RoomCommunityRequest();
                   roomcommunityrequest.setRoomCommunityRequestId(rs.getLong("room_community_request_id"));
                   roomcommunityrequest.setCustomerId(rs.getLong("customer_id"));
                   roomcommunityrequest.setCustomerName(rs.getString("customer_name"));
                   roomcommunityrequest.setRoomId(rs.getLong("room_id"));
                   roomcommunityrequest.setRoomTypeId(rs.getLong("room_type_id"));
                   roomcommunityrequest.setRoomName(rs.getString("room_name"));
                   roomcommunityrequest.setRoomTypeName(rs.getString("room_type_name"));
                   roomcommunityrequest.setOwnerId(rs.getLong("owner_id"));
                   roomcommunityrequest.setOwnerName(rs.getString("owner_name"));
                   roomcommunityrequest.setContactName(rs.getString("contact_name"));
                   roomcommunityrequest.setCellPhone(rs.getString("cell_phone"));
                   roomcommunityrequest.setEmailAddress(rs.getString("email_address"));
                   roomcommunityrequest.setRelationshipId(rs.getString("relationship_id"));
                   roomcommunityrequest.setRelationshipName(rs.getString("relationship_name"));
                   roomcommunityrequest.setRequestDate(rs.getString("request_date"));
                   roomcommunityrequest.setFromTime(rs.getString("from_time"));
                   roomcommunityrequest.setToTime(rs.getString("to_time"));
                   roomcommunityrequest.setUsageTime(rs.getDouble("usage_time"));
                   roomcommunityrequest.setNumberOfMember(rs.getInt("number_of_member"));
                   roomcommunityrequest.setCommunityFee(rs.getDouble("community_fee"));
                   roomcommunityrequest.setCreatedDate(rs.getString("created_date"));
                   roomcommunityrequest.setCreatedById(rs.getLong("created_by_id"));
                   roomcommunityrequest.setCreatedByName(rs.getString("created_by_name"));
                   roomcommunityrequest.setRoomCommunityId(rs.getLong("room_community_id"));
                   roomcommunityrequest.setRoomCommunityName(rs.getString("room_community_name"));
                   roomcommunityrequest.setStatus(rs.getInt("status"));
                   roomcommunityrequest.setCancelById(rs.getLong("cancel_by_id"));
                   roomcommunityrequest.setCancelType(rs.getInt("cancel_type"));
                   roomcommunityrequest.setReasonCancel(rs.getString("reason_cancel"));
                   roomcommunityrequest.setDateCancel(rs.getString("date_cancel"));
                   roomcommunityrequest.setRegisterName(rs.getString("register_name"));
                   roomcommunityrequest.setRegisterPhone(rs.getString("register_phone"));
                   listRoomCommunityRequest.add(roomcommunityrequest);
               }
               // getMoreResults moves to the totals query and closes the page result set, which is
               // why rs is fetched again before reading.
               kq = cs.getMoreResults();
               if(kq)
               {
                   rs = cs.getResultSet();
                   while (rs.next()) {
                       // The count query is an aggregate without GROUP BY, so it yields exactly
                       // one row. When nothing matches, total_rows is 0 and ceiling gives 0 pages.
                       page.setTotalPage(rs.getInt("total_pages"));
                       page.setTotalRow(rs.getInt("total_rows"));
                   }
               }
               
               // Set once the page rows were read, even if the totals result did not arrive as a
               // result set.
               uid = 1;
           }
           
       } catch (Exception ex) {
           // Any failure, including a bad page number or a SQL error, is logged here and -1 is
           // returned. Rows added before the failure stay in the list.
           logger.error("RoomCommunityRequestModelSQL.selectAll : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }

       return uid;
    }

    /**
     * Report variant of the paged search. It uses the same paging and text and number filters,
     * adds a location filter on the joined room, and filters room type and room id on the rooms
     * row rather than the request row. The method returns 1 with the page in the list and totals
     * in page, or -1 on any exception.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, RoomCommunityRequest obj, String location_id, String page_size, String page_index, List<RoomCommunityRequest> listRoomCommunityRequest, PagingInfo page) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       int uid = -1;
       try {
           // Same window as the plain search: page_index 1 and page_size 25 give Lower 0 and Upper
           // 26, so rows 1 to 25 are returned.
           int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
           int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
           
           String condition = "";
           ArrayList parameter = new ArrayList();
           
           // A null value, an empty string or -1 all mean no location filter. Because this test
           // runs before any other filter, a location clause, when present, always starts the
           // condition.
           if(location_id!= null && !location_id.equals("") && !location_id.equals("-1")){
               // location_id is a comma separated list of ids
               String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) " ;
               // The whole list travels as one parameter that is split on the server inside the IN
               // subquery, so any number of ids uses a single placeholder. The filter tests the
               // room's location, so requests without a rooms row never pass it.
               condition += (parameter.size()>0 ? " and " + c1: c1) + " \n ";
               parameter.add(location_id);
           }
           
           if(obj!=null)
           {
               if(obj.getCustomerId() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.customer_id = ? " : " c.customer_id = ? ");
                   parameter.add(obj.getCustomerId());
               }

               if(obj.getCustomerName() !=null && !obj.getCustomerName().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.customer_name like ? " : " c.customer_name like ? ");
                   parameter.add("%"+ obj.getCustomerName() + "%");
               }

               // Unlike the plain search, there is no filter on the request row's own room_id.
               // Room filtering happens further down, on r.room_id.
               if(obj.getOwnerId() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.owner_id = ? " : " c.owner_id = ? ");
                   parameter.add(obj.getOwnerId());
               }

                 if(obj.getOwnerName() !=null && !obj.getOwnerName().equals("") )
               {
                   condition += (parameter.size()>0 ? " and (c.owner_name like ? or c.contact_name like ? ) \n " : " (c.owner_name like ? or c.contact_name like ? ) \n ");
                   parameter.add("%"+ obj.getOwnerName() + "%");
                   parameter.add("%"+ obj.getOwnerName() + "%");
               }

                if(obj.getContactName() !=null && !obj.getContactName().equals("") )
               {
                   condition += (parameter.size()>0 ? " and (c.owner_name like ? or c.contact_name like ? ) \n " : " (c.owner_name like ? or c.contact_name like ? ) \n ");
                   parameter.add("%"+ obj.getContactName() + "%");
                   parameter.add("%"+ obj.getContactName() + "%");
               }

               if(obj.getCellPhone() !=null && !obj.getCellPhone().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                   parameter.add("%"+ obj.getCellPhone() + "%");
               }

               if(obj.getEmailAddress() !=null && !obj.getEmailAddress().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.email_address like ? " : " c.email_address like ? ");
                   parameter.add("%"+ obj.getEmailAddress() + "%");
               }

                if(obj.getRegisterName() !=null && !obj.getRegisterName().equals("") )
                {
                    condition += (parameter.size()>0 ? " and c.register_name like ? " : " c.register_name like ? ");
                    parameter.add("%"+ obj.getRegisterName() + "%");
                }

                 if(obj.getRegisterPhone() !=null && !obj.getRegisterPhone().equals("") )
                 {
                     condition += (parameter.size()>0 ? " and c.register_phone like ? " : " c.register_phone like ? ");
                     parameter.add("%"+ obj.getRegisterPhone() + "%");
                 }

               if(obj.getRelationshipId() !=null && !obj.getRelationshipId().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.relationship_id = ? " : " c.relationship_id = ? ");
                   parameter.add(obj.getRelationshipId());
               }

               if(obj.getRequestDate() !=null && !obj.getRequestDate().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.request_date >= ? " : " c.request_date >= ? ");
                   parameter.add(obj.getRequestDate());
               }
               
               if(obj.getToDate() !=null && !obj.getToDate().equals("") )
               {
                   condition += (parameter.size()>0 ? " and c.request_date <= ? " : " c.request_date <= ? ");
                   parameter.add(obj.getToDate());
               }

                if(obj.getNumberOfMember() > 0)
                {
                    condition += (parameter.size()>0 ? " and c.number_of_member = ? " : " c.number_of_member = ? ");
                    parameter.add(obj.getNumberOfMember());
                }

               if(obj.getCommunityFee() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.community_fee = ? " : " c.community_fee = ? ");
                   parameter.add(obj.getCommunityFee());
               }

               if(obj.getCreatedById() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                   parameter.add(obj.getCreatedById());
               }

                if(obj.getCreatedByName() !=null && !obj.getCreatedByName().equals("") )
                {
                    condition += (parameter.size()>0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%"+ obj.getCreatedByName() + "%");
                }

                if(obj.getRoomCommunityId() > 0)
                {
                    condition += (parameter.size()>0 ? " and c.room_community_id = ? " : " c.room_community_id = ? ");
                    parameter.add(obj.getRoomCommunityId());
                }

               if(obj.getStatus() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.status = ? " : " c.status = ? ");
                   parameter.add(obj.getStatus());
               }

               if(obj.getCancelById() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.cancel_by_id = ? " : " c.cancel_by_id = ? ");
                   parameter.add(obj.getCancelById());
               }

               if(obj.getCancelType() > 0)
               {
                   condition += (parameter.size()>0 ? " and c.cancel_type = ? " : " c.cancel_type = ? ");
                   parameter.add(obj.getCancelType());
               }

                if(obj.getReasonCancel() !=null && !obj.getReasonCancel().equals("") )
                {
                    condition += (parameter.size()>0 ? " and c.reason_cancel like ? " : " c.reason_cancel like ? ");
                    parameter.add("%"+ obj.getReasonCancel() + "%");
                }
                
                // Room type is read from the joined rooms row, so this filter can match only
                // requests whose room exists in rooms.
                if(obj.getRoomTypeId() > 0)
                {
                    condition += (parameter.size()>0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
                
                // r.room_id equals c.room_id whenever the join matched, so this selects the
                // request's room. Requests without a rooms row are excluded, because NULL never
                // equals the bound id.
                if(obj.getRoomId() > 0)
                {
                    condition += (parameter.size()>0 ? " and r.room_id = ? " : " r.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }

           }

           // As in the plain search, the connection is opened only after the page numbers and
           // filters have been prepared without error.
           connection = SQLConnFactory.getConnection(company_id);
           // The same page and totals batch as the plain search, except that the count query also
           // left joins rooms, because the condition may refer to r.location_id, r.room_type_id or
           // r.room_id and would not resolve without that join.
           cs = connection.prepareStatement(" SET NOCOUNT ON; "
                   + " \n  select t.* "
                   + " \n   from ( "
                   + " \n         select "
                   + " \n               ROW_NUMBER() OVER (ORDER BY room_community_request_id asc ) as stt, "
                   + " \n              c.*,r.room_type_id,  "
                   + " \n              isnull(relationship.master_data_name,'') as relationship_name, "
                   + " \n              isnull(m.master_name, '') as  room_community_name, "
                   + " \n              isnull(rm.master_name, '') as  room_name, "
                   + " \n              isnull(rmt.master_name, '') as  room_type_name "
                   + " \n        from " + CommonService.getTableName(company_id, "room_community_request") +"  as c "
                   + " \n        left join " + CommonService.getTableName(company_id, "master_data") +" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.room_community_id and m.master_table = 'room_community' and m.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                   + "   "+ (condition.equals("") ? " " : "       where  " + condition)+" \n  "
                   + " ) as t "
                   + "  \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) +  "; \n   select ceiling(cast(count(c.room_community_request_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,count(c.room_community_request_id) as total_rows "
                   + " \n  from " + CommonService.getTableName(company_id, "room_community_request") +" as c "
                   + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                   + " \n "+ (condition.equals("") ? " " : " where  " + condition)+" \n  ");
           
           int count = 1;
           // language for the four joins of the page query
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           // the filter is used twice: once for the page, once for the totals
           for(int i=0;i<parameter.size();i++)
           {
              cs.setString(count++, parameter.get(i).toString());
           }
           // Second run of the same values for the count query, whose only placeholders are those
           // of the shared condition.
           for(int i=0;i<parameter.size();i++)
           {
              cs.setString(count++, parameter.get(i).toString());
           }
           
           // A first result that is not a result set leaves uid at -1 and the list and page
           // untouched.
           boolean kq = cs.execute();
           if(kq)
           {
               rs = cs.getResultSet();
               while (rs.next()) {
                   RoomCommunityRequest roomcommunityrequest = new RoomCommunityRequest();
                   roomcommunityrequest.setRoomCommunityRequestId(rs.getLong("room_community_request_id"));
                   roomcommunityrequest.setCustomerId(rs.getLong("customer_id"));
                   roomcommunityrequest.setCustomerName(rs.getString("customer_name"));
                   roomcommunityrequest.setRoomId(rs.getLong("room_id"));
                   roomcommunityrequest.setRoomTypeId(rs.getLong("room_type_id"));
                   roomcommunityrequest.setRoomName(rs.getString("room_name"));
                   roomcommunityrequest.setRoomTypeName(rs.getString("room_type_name"));
                   roomcommunityrequest.setOwnerId(rs.getLong("owner_id"));
                   roomcommunityrequest.setOwnerName(rs.getString("owner_name"));
                   roomcommunityrequest.setContactName(rs.getString("contact_name"));
                   roomcommunityrequest.setCellPhone(rs.getString("cell_phone"));
                   roomcommunityrequest.setEmailAddress(rs.getString("email_address"));
                   roomcommunityrequest.setRelationshipId(rs.getString("relationship_id"));
                   roomcommunityrequest.setRelationshipName(rs.getString("relationship_name"));
                   roomcommunityrequest.setRequestDate(rs.getString("request_date"));
                   roomcommunityrequest.setFromTime(rs.getString("from_time"));
                   roomcommunityrequest.setToTime(rs.getString("to_time"));
                   roomcommunityrequest.setUsageTime(rs.getDouble("usage_time"));
                   roomcommunityrequest.setNumberOfMember(rs.getInt("number_of_member"));
                   roomcommunityrequest.setCommunityFee(rs.getDouble("community_fee"));
                   roomcommunityrequest.setCreatedDate(rs.getString("created_date"));
                   roomcommunityrequest.setCreatedById(rs.getLong("created_by_id"));
                   roomcommunityrequest.setCreatedByName(rs.getString("created_by_name"));
                   roomcommunityrequest.setRoomCommunityId(rs.getLong("room_community_id"));
                   roomcommunityrequest.setRoomCommunityName(rs.getString("room_community_name"));
                   roomcommunityrequest.setStatus(rs.getInt("status"));
                   roomcommunityrequest.setCancelById(rs.getLong("cancel_by_id"));
                   roomcommunityrequest.setCancelType(rs.getInt("cancel_type"));
                   roomcommunityrequest.setReasonCancel(rs.getString("reason_cancel"));
                   roomcommunityrequest.setDateCancel(rs.getString("date_cancel"));
                   roomcommunityrequest.setRegisterName(rs.getString("register_name"));
                   roomcommunityrequest.setRegisterPhone(rs.getString("register_phone"));
                   listRoomCommunityRequest.add(roomcommunityrequest);
               }
               // Moves to the totals result and closes the page result set.
               kq = cs.getMoreResults();
               if(kq)
               {
                   rs = cs.getResultSet();
                   while (rs.next()) {
                       // One aggregate row. Its totals count only rows matching the condition,
                       // including the location and room filters through the joined rooms.
                       page.setTotalPage(rs.getInt("total_pages"));
                       page.setTotalRow(rs.getInt("total_rows"));
                   }
               }
               
               // Marks success after the page has been read, whether or not the totals were
               // present.
               uid = 1;
           }
           
       } catch (Exception ex) {
           logger.error("RoomCommunityRequestModelSQL.selectAllReport : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }

       return uid;
    }

    /**
     * Collects active requests (status 1) of the same community whose time ranges collide with
     * obj's. It returns 1 whenever the query ran, even with no collisions, and -1 on any
     * exception, so collisions appear as entries in the list, not in the return value.
     * Relationship and community names are not selected, so those fields stay unset on the
     * returned objects.
     */
    @Override
    public int checkValidAddRequest(String company_id, String language_id, RoomCommunityRequest obj, List<RoomCommunityRequest> listRoomCommunityRequest) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       int uid = -1;
       try {
           int count = 1;
           // No filter object fields are checked for null or zero here, so obj must carry a
           // community id and both times.
           connection = SQLConnFactory.getConnection(company_id);
           // active requests of the same community whose time range collides with the given one
           // (the given from_time not after its to_time and the given to_time not before its
           // from_time, which also covers a given range that encloses it)
           cs = connection.prepareStatement("SET NOCOUNT ON; "
                   + " \n  select "
                   + " \n      c.*,r.room_type_id, "
                   + " \n      isnull(rm.master_name, '') as  room_name, "
                   + " \n      isnull(rmt.master_name, '') as  room_type_name "
                   + " \n  from " + CommonService.getTableName(company_id, "room_community_request") +" as c "
                   + " \n        left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                   + " \n  where \n"
                   
                   + " \n  c.room_community_id = ? and "
                   
                   + " \n  (? <= c.to_time and ? >= c.from_time ) and "
                   
                   + " \n  c.status = 1 "
                   + " \n ");
           // Placeholder order is the two language ids for the room and room-type joins, then the
           // community id, then the given from_time and to_time, bound as strings.
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           // The community id is bound as a long, so requests of other communities never appear in
           // the list.
           cs.setLong(count++, obj.getRoomCommunityId());
           
           // Example: with a stored active request from 09:00 to 11:00, a new request from 10:30
           // to 12:00 gives 10:30 <= 11:00 and 12:00 >= 09:00, which is a collision. Because the
           // test is inclusive, 11:00 to 12:00 also collides, while 11:30 to 12:00 does not.
           cs.setString(count++, obj.getFromTime());
           // Both times are bound as strings and compared with the stored columns after
           // server-side conversion, so obj's times must be in a form the server can convert, or
           // the method returns -1.
           cs.setString(count++, obj.getToTime());
           
           rs = cs.executeQuery();
           // Every colliding row is appended, so more than one may come back, and the list is not
           // cleared beforehand.
           while (rs.next()) {
               RoomCommunityRequest roomcommunityrequest = new RoomCommunityRequest();
               roomcommunityrequest.setRoomCommunityRequestId(rs.getLong("room_community_request_id"));
               roomcommunityrequest.setCustomerId(rs.getLong("customer_id"));
               roomcommunityrequest.setCustomerName(rs.getString("customer_name"));
               roomcommunityrequest.setRoomId(rs.getLong("room_id"));
               roomcommunityrequest.setRoomTypeId(rs.getLong("room_type_id"));
               roomcommunityrequest.setRoomName(rs.getString("room_name"));
               roomcommunityrequest.setRoomTypeName(rs.getString("room_type_name"));
               roomcommunityrequest.setOwnerId(rs.getLong("owner_id"));
               roomcommunityrequest.setOwnerName(rs.getString("owner_name"));
               roomcommunityrequest.setContactName(rs.getString("contact_name"));
               roomcommunityrequest.setCellPhone(rs.getString("cell_phone"));
               roomcommunityrequest.setEmailAddress(rs.getString("email_address"));
               roomcommunityrequest.setRelationshipId(rs.getString("relationship_id"));
               roomcommunityrequest.setRequestDate(rs.getString("request_date"));
               roomcommunityrequest.setFromTime(rs.getString("from_time"));
               roomcommunityrequest.setToTime(rs.getString("to_time"));
               roomcommunityrequest.setUsageTime(rs.getDouble("usage_time"));
               roomcommunityrequest.setNumberOfMember(rs.getInt("number_of_member"));
               roomcommunityrequest.setCommunityFee(rs.getDouble("community_fee"));
               roomcommunityrequest.setCreatedDate(rs.getString("created_date"));
               roomcommunityrequest.setCreatedById(rs.getLong("created_by_id"));
               roomcommunityrequest.setCreatedByName(rs.getString("created_by_name"));
               roomcommunityrequest.setRoomCommunityId(rs.getLong("room_community_id"));
               roomcommunityrequest.setStatus(rs.getInt("status"));
               roomcommunityrequest.setCancelById(rs.getLong("cancel_by_id"));
               roomcommunityrequest.setCancelType(rs.getInt("cancel_type"));
               roomcommunityrequest.setReasonCancel(rs.getString("reason_cancel"));
               roomcommunityrequest.setDateCancel(rs.getString("date_cancel"));
               roomcommunityrequest.setRegisterName(rs.getString("register_name"));
               roomcommunityrequest.setRegisterPhone(rs.getString("register_phone"));
               listRoomCommunityRequest.add(roomcommunityrequest);
           }
           // A return of 1 only means the query ran. The collisions, if any, are in the list.
           uid = 1;
       } catch (Exception ex) {
           // Any exception is logged here and -1 is returned. Rows already appended remain in the
           // list.
           logger.error("RoomCommunityRequestModelSQL.checkValidAddRequest : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }

       return uid;
    }

    /**
     * The edit counterpart of checkValidAddRequest. It returns 1 or -1 in the same way and lists
     * active requests of the same community whose times collide with obj's, but it leaves out
     * obj's own row, identified by its room_community_request_id.
     */
    @Override
    public int checkValidUpdateRequest(String company_id, String language_id, RoomCommunityRequest obj, List<RoomCommunityRequest> listRoomCommunityRequest) {
       Connection connection = null;
       ResultSet rs = null;
       PreparedStatement cs = null;
       int uid = -1;
       try {
           int count = 1;
           connection = SQLConnFactory.getConnection(company_id);
           // same as checkValidAddRequest, but ignoring the request being updated
           cs = connection.prepareStatement("SET NOCOUNT ON; "
                   + " \n  select "
                   + " \n      c.*,r.room_type_id, "
                   + " \n      isnull(rm.master_name, '') as  room_name, "
                   + " \n      isnull(rmt.master_name, '') as  room_type_name "
                   + " \n  from " + CommonService.getTableName(company_id, "room_community_request") +" as c "
                   + " \n        left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                   + " \n        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                   + " \n  where \n"
                   
                   + " \n  c.room_community_id = ? and "
                   
                   + " \n  (? <= c.to_time and ? >= c.from_time ) and "
                   
                   + " \n  c.room_community_request_id <> ? and "
                   + " \n  c.status = 1 "
                   + " \n ");
           cs.setString(count++, language_id);
           cs.setString(count++, language_id);
           cs.setLong(count++, obj.getRoomCommunityId());
           
           // Example: moving request 7 from 09:00-11:00 to 09:30-11:00 would otherwise collide
           // with its own stored row. Excluding id 7 leaves only other requests in the check.
           cs.setString(count++, obj.getFromTime());
           cs.setString(count++, obj.getToTime());
           // The sixth parameter is the id of the request being updated, used by the "<>" test.
           cs.setLong(count++, obj.getRoomCommunityRequestId());
           
           rs = cs.executeQuery();
           // Each remaining colliding request is copied into a new object and appended, in the
           // same way as in the add check.
           while (rs.next()) {
               RoomCommunityRequest roomcommunityrequest = new RoomCommunityRequest();
               roomcommunityrequest.setRoomCommunityRequestId(rs.getLong("room_community_request_id"));
               roomcommunityrequest.setCustomerId(rs.getLong("customer_id"));
               roomcommunityrequest.setCustomerName(rs.getString("customer_name"));
               roomcommunityrequest.setRoomId(rs.getLong("room_id"));
               roomcommunityrequest.setRoomTypeId(rs.getLong("room_type_id"));
               roomcommunityrequest.setRoomName(rs.getString("room_name"));
               roomcommunityrequest.setRoomTypeName(rs.getString("room_type_name"));
               roomcommunityrequest.setOwnerId(rs.getLong("owner_id"));
               roomcommunityrequest.setOwnerName(rs.getString("owner_name"));
               roomcommunityrequest.setContactName(rs.getString("contact_name"));
               roomcommunityrequest.setCellPhone(rs.getString("cell_phone"));
               roomcommunityrequest.setEmailAddress(rs.getString("email_address"));
               roomcommunityrequest.setRelationshipId(rs.getString("relationship_id"));
               roomcommunityrequest.setRequestDate(rs.getString("request_date"));
               roomcommunityrequest.setFromTime(rs.getString("from_time"));
               roomcommunityrequest.setToTime(rs.getString("to_time"));
               roomcommunityrequest.setUsageTime(rs.getDouble("usage_time"));
               roomcommunityrequest.setNumberOfMember(rs.getInt("number_of_member"));
               roomcommunityrequest.setCommunityFee(rs.getDouble("community_fee"));
               roomcommunityrequest.setCreatedDate(rs.getString("created_date"));
               roomcommunityrequest.setCreatedById(rs.getLong("created_by_id"));
               roomcommunityrequest.setCreatedByName(rs.getString("created_by_name"));
               roomcommunityrequest.setRoomCommunityId(rs.getLong("room_community_id"));
               roomcommunityrequest.setStatus(rs.getInt("status"));
               roomcommunityrequest.setCancelById(rs.getLong("cancel_by_id"));
               roomcommunityrequest.setCancelType(rs.getInt("cancel_type"));
               roomcommunityrequest.setReasonCancel(rs.getString("reason_cancel"));
               roomcommunityrequest.setDateCancel(rs.getString("date_cancel"));
               roomcommunityrequest.setRegisterName(rs.getString("register_name"));
               roomcommunityrequest.setRegisterPhone(rs.getString("register_phone"));
               listRoomCommunityRequest.add(roomcommunityrequest);
           }
           // As in the add check, 1 means the query ran. An empty list means no other active
           // request overlaps.
           uid = 1;
       } catch (Exception ex) {
           // Failures of any kind are logged and turned into -1, leaving any rows already read in
           // the list.
           logger.error("RoomCommunityRequestModelSQL.checkValidUpdateRequest : " + ex.getMessage(), ex);
       } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
       }

       return uid;
    }
    
}
