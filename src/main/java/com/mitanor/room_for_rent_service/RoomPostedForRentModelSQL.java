/*
 * Reads and writes posts in the per-company room_posted_for_rent table and their requests in
 * room_posted_for_rent_request, through JDBC, and maps rows into RoomPostedForRent and
 * RoomPostedForRentRequest objects. Each method opens its own connection from SQLConnFactory for
 * the given company_id, builds table and function names with CommonService.getTableName, runs one
 * prepared batch and closes the result set, statement and connection in finally. Exceptions are
 * logged and turned into a -1 return instead of being thrown, so callers must check the return
 * value. Results go back through the object, list or PagingInfo that the caller passes in. The
 * paged searches share one pattern: a WHERE clause built from the filled fields of obj, a
 * ROW_NUMBER window that cuts out the page, and a second statement that counts the matches for
 * PagingInfo.
 */
package com.mitanor.room_for_rent_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.customer_service.Customers;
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
 * Every method takes company_id first and uses it both to get the connection and to build every
 * table or function name, so one instance serves all companies. The return value only signals the
 * outcome: 1 or a row id on success, and -1 when an exception was logged or, for selectByID, when
 * no row matched. The data itself always comes back through the arguments.
 */
public class RoomPostedForRentModelSQL implements RoomPostedForRentModel {
    /**
     * Shared instance handed out by getInstance. It stays null until the first call creates it,
     * and no shown code resets it afterwards.
     */
    private static RoomPostedForRentModelSQL _instance = null;
    /**
     * Static lock that serialises only the creation step in getInstance. The database methods
     * never take it: they keep no mutable state in fields and each opens its own connection.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * One log4j Logger per instance, named after the runtime class rather than this class
     * literally. Every catch block logs the message with a Class.method prefix and passes the
     * exception, so the stack trace is recorded too.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked creation: once the instance exists, callers get it without touching the lock.
     * Only callers that find it still null compete for createLock_.
     */
    public static RoomPostedForRentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // The check is repeated under the lock because a second thread may pass the outer
                // test while the first is still constructing. Without it, that thread would build
                // and publish a second instance.
                if (_instance == null) {
                    _instance = new RoomPostedForRentModelSQL();
                }
            } finally {
                // Unlocking in finally releases the lock even if construction throws, so later
                // callers can try again instead of blocking forever.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts a post for a room, or refreshes the room's existing post, deciding which inside one
     * SQL batch keyed on room_id and status. Returns the value the batch selects, or -1 when a
     * SQLException is logged or no row comes back. Only SQLException is caught here. A null
     * roompostedforrent or another runtime failure escapes to the caller, after finally has closed
     * whatever was opened.
     */
    @Override
    public long insert(String company_id, RoomPostedForRent roompostedforrent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // Both timestamps are written onto the caller's object before any SQL runs, so the
            // object keeps them even if the statement fails. getCurrentDate is called twice, so
            // the two values can differ if the clock moves between the calls. The update branch
            // binds only last_modified_date and leaves the stored created_date of the existing row
            // alone.
            roompostedforrent.setCreatedDate(CommonService.getCurrentDate());
            roompostedforrent.setLastModifiedDate(CommonService.getCurrentDate());
            connection = SQLConnFactory.getConnection(company_id);
            // Result: -2 if the room has a post with status 0, 1 if a post with status 1 was updated, otherwise the new id
            cs = connection
                    .prepareStatement("SET NOCOUNT ON; \n" + "  if( exists(select * from "
                            + CommonService.getTableName(company_id, "room_posted_for_rent") + " where room_id = "
                            + String.valueOf(roompostedforrent.getRoomId()) + " and status = 0 )) \n" + "  begin \n"
                            + "      select -2 as result; \n" + "  end \n"
                            + "  else if( exists(select * from "
                            + CommonService.getTableName(company_id, "room_posted_for_rent") + " where room_id = "
                            + String.valueOf(roompostedforrent.getRoomId()) + " and status = 1 )) \n" + "  begin \n"
                            + "  update " + CommonService.getTableName(company_id, "room_posted_for_rent") + " \n"
                            + "      set      [owner_name] = ?      ,[cell_phone] = ?      ,[email_address] = ?      ,[contact_name] = ?      ,[contact_phone] = ?      ,[contact_email] = ?      ,[acreage] = ?      ,[amount] = ?      ,[total_amount] = ?      ,[currency_code] = ?      ,[currency_symbol] = ?      ,[longitude] = ?      ,[latitude] = ?      ,[address] = ?      ,[description] = ?      ,[remark] = ?      ,[image_path] = ?      ,[created_by_id] = ?      ,[created_by_name] = ?      ,last_modified_date = ?      ,[status] = ?      where room_id = ? and [status] = 1 ; \n"
                            + "      SELECT 1 as result; \n" + "  end \n" + "  else \n" + "  begin \n" + "      insert into "
                            + CommonService.getTableName(company_id, "room_posted_for_rent")
                            + "( \n      [room_id]      ,[owner_id]      ,[owner_name]      ,[cell_phone]      ,[email_address]      ,[contact_name]      ,[contact_phone]      ,[contact_email]      ,[acreage]      ,[amount]      ,[total_amount]      ,[currency_code]       ,[currency_symbol]       ,[longitude]      ,[latitude]      ,[address]      ,[description]      ,[remark]      ,[image_path]      ,[created_by_id]      ,[created_by_name]      ,[created_date]      ,last_modified_date      ,[status])"
                            + "      values (?,?,?,?,?,?,?,?,?,?," + "     ?,?,?,?,?,?,?,?,?,?," + "     ?,?,?,?); \n"
                            + "      SELECT SCOPE_IDENTITY() as result; \n" + "  end \n" + "  ");
            // Placeholders are numbered across the whole batch even though only one branch runs.
            // The first 22 belong to the update branch (21 SET values plus room_id in its WHERE),
            // and the next 24 fill the insert VALUES list, 46 in all. Adding or moving a column
            // means changing the SQL text and this binding sequence together; otherwise every
            // later value shifts one position. The room_id in the two exists checks is
            // concatenated into the text as a long, not bound.
            int count = 1;
            cs.setString(count++, roompostedforrent.getOwnerName());
            cs.setString(count++, roompostedforrent.getCellPhone());
            cs.setString(count++, roompostedforrent.getEmailAddress());
            cs.setString(count++, roompostedforrent.getContactName());
            cs.setString(count++, roompostedforrent.getContactPhone());
            cs.setString(count++, roompostedforrent.getContactEmail());
            cs.setDouble(count++, roompostedforrent.getAcreage());
            cs.setDouble(count++, roompostedforrent.getAmount());
            cs.setDouble(count++, roompostedforrent.getTotalAmount());
            cs.setString(count++, roompostedforrent.getCurrencyCode());
            cs.setString(count++, roompostedforrent.getCurrencySymbol());
            cs.setDouble(count++, roompostedforrent.getLongitude());
            cs.setDouble(count++, roompostedforrent.getLatitude());
            cs.setString(count++, roompostedforrent.getAddress());
            cs.setString(count++, roompostedforrent.getDescription());
            cs.setString(count++, roompostedforrent.getRemark());
            cs.setString(count++, roompostedforrent.getImagePath());
            cs.setLong(count++, roompostedforrent.getCreatedById());
            cs.setString(count++, roompostedforrent.getCreatedByName());
            cs.setString(count++, roompostedforrent.getLastModifiedDate());
            cs.setInt(count++, roompostedforrent.getStatus());

            // Last placeholder of the update branch: room_id in its WHERE. Because that WHERE also
            // requires status 1, every status-1 post of the room gets the new values. room_id,
            // owner_id and created_date of those rows are not in the SET list and stay as stored.
            cs.setLong(count++, roompostedforrent.getRoomId());
            // The insert branch's 24 values start here, in the order of its column list: room_id,
            // owner_id, owner and contact fields, the three amounts, currency, position, text
            // fields, image, creator, both dates and status.
            cs.setLong(count++, roompostedforrent.getRoomId());
            cs.setLong(count++, roompostedforrent.getOwnerId());
            cs.setString(count++, roompostedforrent.getOwnerName());
            cs.setString(count++, roompostedforrent.getCellPhone());
            cs.setString(count++, roompostedforrent.getEmailAddress());
            cs.setString(count++, roompostedforrent.getContactName());
            cs.setString(count++, roompostedforrent.getContactPhone());
            cs.setString(count++, roompostedforrent.getContactEmail());
            cs.setDouble(count++, roompostedforrent.getAcreage());
            cs.setDouble(count++, roompostedforrent.getAmount());
            cs.setDouble(count++, roompostedforrent.getTotalAmount());
            cs.setString(count++, roompostedforrent.getCurrencyCode());
            cs.setString(count++, roompostedforrent.getCurrencySymbol());
            cs.setDouble(count++, roompostedforrent.getLongitude());
            cs.setDouble(count++, roompostedforrent.getLatitude());
            cs.setString(count++, roompostedforrent.getAddress());
            cs.setString(count++, roompostedforrent.getDescription());
            cs.setString(count++, roompostedforrent.getRemark());
            cs.setString(count++, roompostedforrent.getImagePath());
            cs.setLong(count++, roompostedforrent.getCreatedById());
            cs.setString(count++, roompostedforrent.getCreatedByName());
            // created_date is bound only in the insert branch, so it is set once, when a post is
            // first created, and never by the update branch.
            cs.setString(count++, roompostedforrent.getCreatedDate());
            cs.setString(count++, roompostedforrent.getLastModifiedDate());
            cs.setInt(count++, roompostedforrent.getStatus());
            // executeQuery needs the first result to be a row set. SET NOCOUNT ON stops the update
            // or insert from producing an update count ahead of the SELECT that reports the
            // outcome, so the driver sees that SELECT first.
            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads whichever of the three SELECTs ran. SCOPE_IDENTITY comes back as a decimal
                // and getLong converts it, so a new row's identity value becomes the return value
                // as a long.
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // Logged and swallowed. uid stays -1, so -1 marks a failed statement, separate from
            // the -2 that the batch itself returns.
            logger.error("RoomPostedForRentModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed in reverse order of opening, on success and on failure. Any of the three
            // references may still be null here if an earlier step threw.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Changes only status and last_modified_date of one post, found by room_posted_for_rent_id;
     * all other columns stay as stored. The trailing SELECT 1 runs whether or not a row matched,
     * so an unknown id also returns 1. Only a logged SQLException gives -1.
     */
    @Override
    public long updateStatusByID(String company_id, RoomPostedForRent roompostedforrent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection
                    .prepareStatement("SET NOCOUNT ON ;  update " + CommonService.getTableName(company_id, "room_posted_for_rent")
                            + "  set status = ? , last_modified_date = ? " + " where [room_posted_for_rent_id] = ?  SELECT 1 as result; ");
            int count = 1;
            cs.setInt(count++, roompostedforrent.getStatus());
            // The modification time is taken here and sent straight to the database. Unlike
            // updateByID, this method does not write it back, so the caller's object keeps its
            // previous last modified date.
            cs.setString(count++, CommonService.getCurrentDate());
            cs.setLong(count++, roompostedforrent.getRoomPostedForRentId());
            // The update and SELECT 1 form one batch. With NOCOUNT on, the first result
            // executeQuery receives is the SELECT, not the update count.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomPostedForRentModelSQL.updateStatusByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every editable column of one post, identified by room_posted_for_rent_id, with
     * the values on the passed object. This includes room_id, owner_id and the creator fields;
     * created_date is not in the SET list. Fields left at their defaults on the object are written
     * as those defaults, so the object should hold the full post before this call. Returns 1 from
     * the final SELECT even when no row had that id, and -1 after a logged SQLException.
     */
    @Override
    public long updateByID(String company_id, String language_id, RoomPostedForRent roompostedforrent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // The caller's object is stamped first, so the value bound for last_modified_date and
            // the value the caller sees afterwards are the same string.
            roompostedforrent.setLastModifiedDate(CommonService.getCurrentDate());
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "room_posted_for_rent") + " set "
                    + "[room_id] = ? " + ",[owner_id] = ? " + ",[owner_name] = ? " + ",[cell_phone] = ? " + ",[email_address] = ? "
                    + ",[contact_name] = ? " + ",[contact_phone] = ? " + ",[contact_email] = ? " + ",[acreage] = ? " + ",[amount] = ? "
                    + ",[total_amount] = ? " + ",[currency_code] " + " = ? " + ",[currency_symbol] = ? " + ",[longitude] = ? " + ",[latitude] = ? "
                    + ",[address] = ? " + ",[description] = ? " + ",[remark] = ? " + ",[image_path] = ? " + ",[created_by_id] = ? "
                    + ",[created_by_name] = ? " + ",[last_modified_date] = ? " + ",[status] = ? " + "where room_posted_for_rent_id = ? ; "
                    + "SELECT 1 as result; ");
            // Binding follows the SET list exactly: 23 column values, then the post id for the
            // WHERE as the 24th and last placeholder.
            int count = 1;
            cs.setLong(count++, roompostedforrent.getRoomId());
            cs.setLong(count++, roompostedforrent.getOwnerId());
            cs.setString(count++, roompostedforrent.getOwnerName());
            cs.setString(count++, roompostedforrent.getCellPhone());
            cs.setString(count++, roompostedforrent.getEmailAddress());
            cs.setString(count++, roompostedforrent.getContactName());
            cs.setString(count++, roompostedforrent.getContactPhone());
            cs.setString(count++, roompostedforrent.getContactEmail());
            cs.setDouble(count++, roompostedforrent.getAcreage());
            cs.setDouble(count++, roompostedforrent.getAmount());
            cs.setDouble(count++, roompostedforrent.getTotalAmount());
            cs.setString(count++, roompostedforrent.getCurrencyCode());
            cs.setString(count++, roompostedforrent.getCurrencySymbol());
            cs.setDouble(count++, roompostedforrent.getLongitude());
            cs.setDouble(count++, roompostedforrent.getLatitude());
            cs.setString(count++, roompostedforrent.getAddress());
            cs.setString(count++, roompostedforrent.getDescription());
            cs.setString(count++, roompostedforrent.getRemark());
            cs.setString(count++, roompostedforrent.getImagePath());
            cs.setLong(count++, roompostedforrent.getCreatedById());
            cs.setString(count++, roompostedforrent.getCreatedByName());
            cs.setString(count++, roompostedforrent.getLastModifiedDate());
            cs.setInt(count++, roompostedforrent.getStatus());
            cs.setLong(count++, roompostedforrent.getRoomPostedForRentId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomPostedForRentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes one post by room_posted_for_rent_id, which arrives as a string and is bound as one.
     * Only the room_posted_for_rent table is named in the statement. SELECT 1 always follows the
     * delete, so the method returns 1 whether or not a row existed, and -1 only after a logged
     * SQLException.
     */
    @Override
    public int deleteByID(String company_id, String room_posted_for_rent_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection
                    .prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "room_posted_for_rent")
                            + " where [room_posted_for_rent_id] = ? ; SELECT 1 as result;");
            cs.setString(1, room_posted_for_rent_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomPostedForRentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one post into the passed object, with its room details, names in the requested
     * language, request count and, when the customer has a currency, the total converted to it.
     * Returns 1 when the row was found, and -1 when it was not or when any exception was logged;
     * on -1 the object may be untouched or partly filled. cus may be null, and then the customer
     * fields repeat the post's own total and currency.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_posted_for_rent_id, Customers cus, RoomPostedForRent roompostedforrent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // String.valueOf turns a null language_id into the text null instead of throwing.
            // Doubling each single quote keeps the value inside the quoted literal it is
            // concatenated into, because the language is written into several join conditions as
            // text rather than bound.
            language_id = String.valueOf(language_id).replace("'", "''");
            connection = SQLConnFactory.getConnection(company_id);
            // The first ? sits in the request-count subquery and the second in the outer WHERE;
            // both take the same id, which is why it is bound twice below. View, direction and
            // location names use left joins plus isnull, so a room without an entry for this
            // language still returns, with empty strings. Room and room type names have no isnull
            // and can come back null.
            String sql = " SET NOCOUNT ON;  select \n" + "     c.*, \n"
                    + "      (select count(request_id) number_of_request from " + CommonService.getTableName(company_id, "room_posted_for_rent_request")
                    + " where room_posted_for_rent_id = ? ) as number_of_request, \n" + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n" + "     rt.master_name as room_type_name, \n" + "      r.view_id,\n"
                    + "      isnull(v.master_data_name,'') as view_name, \n" + "      r.direction as direction_id,\n"
                    + "      isnull(d.master_data_name,'') as direction_name, \n" + "      r.location_id, \n"
                    + "      isnull(l.master_name,'') as location_name, \n" + "      r.[bed_room], \n" + "     r.[living_room], \n"
                    + "     r.[kitchen], \n" + "     isnull(r.[balcony],'') as [balcony] \n";
            // The converted column is added only when the customer has a non-empty currency id.
            // The same three-part test guards the read of customer_total_amount further down, and
            // the two tests must stay identical. Otherwise the code reads a column the SELECT does
            // not contain, and the whole call ends in -1.
            if (cus != null && cus.getCurrencyId() != null && !cus.getCurrencyId().equals("")) {
                String currency_sql = cus.getCurrencyId().replace("'", "''");
                // When the customer's currency equals the post's currency_code, total_amount is
                // used as it is. Otherwise the company's exchange function converts total_amount
                // from currency_code into the customer's currency. The currency id goes into the
                // text twice as a quoted literal, after its quotes have been doubled.
                sql += "    ,case when '" + currency_sql + "' = c.currency_code then  c.total_amount else "
                        + CommonService.getTableName(company_id, "fn_exchange_rate_get_exchange") + "(c.total_amount,c.currency_code,'" + currency_sql
                        + "',0) end as customer_total_amount \n ";
            }

            // Every join after rooms also filters on language_id, so each name comes from the
            // entry for the requested language. master_table selects which kind of entry is read
            // from pms_master_multi_language: locations, rooms or room types.
            sql += " from \n" + "      " + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n" + "      left join "
                    + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                    + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = '" + language_id
                    + "' \n" + "      left join " + CommonService.getTableName(company_id, "master_data")
                    + " as d on d.master_data_id = r.direction and d.language_id = '" + language_id + "' \n" + "      left join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language") + " as l on l.master_id = r.location_id and l.master_table = 'locations' and l.language_id = '" + language_id + "' \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                    + " where \n" + "      c.[room_posted_for_rent_id] = ? ";
            cs = connection.prepareStatement(sql);
            cs.setString(1, room_posted_for_rent_id);
            cs.setString(2, room_posted_for_rent_id);
            rs = cs.executeQuery();
            // Only the first row is mapped; any further rows the query might return are ignored,
            // and uid becomes 1 only inside this branch.
            if (rs.next()) {
                roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                roompostedforrent.setRoomId(rs.getLong("room_id"));
                roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                roompostedforrent.setRoomName(rs.getString("room_name"));
                roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                roompostedforrent.setViewId(rs.getString("view_id"));
                roompostedforrent.setViewName(rs.getString("view_name"));
                roompostedforrent.setDirectionId(rs.getString("direction_id"));
                roompostedforrent.setDirectionName(rs.getString("direction_name"));
                roompostedforrent.setLocationId(rs.getLong("location_id"));
                roompostedforrent.setLocationName(rs.getString("location_name"));
                roompostedforrent.setBedRoom(rs.getInt("bed_room"));
                roompostedforrent.setLivingRoom(rs.getInt("living_room"));
                roompostedforrent.setKitchen(rs.getInt("kitchen"));
                roompostedforrent.setBalcony(rs.getString("balcony"));
                roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                roompostedforrent.setOwnerName(rs.getString("owner_name"));
                roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                roompostedforrent.setEmailAddress(rs.getString("email_address"));
                roompostedforrent.setContactName(rs.getString("contact_name"));
                roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                roompostedforrent.setContactEmail(rs.getString("contact_email"));
                roompostedforrent.setAcreage(rs.getDouble("acreage"));
                roompostedforrent.setAmount(rs.getDouble("amount"));
                roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                // A converted value of exactly -1 makes the customer view repeat the post's own
                // amount and currency. Any other value is taken as the amount in the customer's
                // currency. Example: a post total of 100 with 2500 returned gives a customer total
                // of 2500 and the customer's currency code.
                if (cus != null && cus.getCurrencyId() != null && !cus.getCurrencyId().equals("")) {
                    double customer_total_amount = rs.getDouble("customer_total_amount");
                    if (customer_total_amount == -1) {
                        roompostedforrent.setCustomerTotalAmount(roompostedforrent.getTotalAmount());
                        roompostedforrent.setCustomerCurrencyCode(roompostedforrent.getCurrencyCode());
                    }
                    else {
                        roompostedforrent.setCustomerTotalAmount(customer_total_amount);
                        roompostedforrent.setCustomerCurrencyCode(cus.getCurrencyId());
                    }

                }
                else {
                    // No customer currency: the customer fields copy the post's own total and
                    // currency, so callers can always read them without knowing which case
                    // applied.
                    roompostedforrent.setCustomerTotalAmount(roompostedforrent.getTotalAmount());
                    roompostedforrent.setCustomerCurrencyCode(roompostedforrent.getCurrencyCode());
                }

                roompostedforrent.setLongitude(rs.getDouble("longitude"));
                roompostedforrent.setLatitude(rs.getDouble("latitude"));
                roompostedforrent.setAddress(rs.getString("address"));
                roompostedforrent.setDescription(rs.getString("description"));
                roompostedforrent.setRemark(rs.getString("remark"));
                roompostedforrent.setImagePath(rs.getString("image_path"));
                roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                roompostedforrent.setCreatedDate(rs.getString("created_date"));
                roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                roompostedforrent.setStatus(rs.getInt("status"));
                // number_of_request comes from a scalar count, which gives 0 rather than null when
                // the post has no requests.
                roompostedforrent.setNumberOfRequest(rs.getInt("number_of_request"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same lookup as the overload that takes Customers, but without the currency conversion: the
     * customer total and currency are always copied from the post's own values. Returns 1 when the
     * row is found, and -1 when it is not or after a logged exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_posted_for_rent_id, RoomPostedForRent roompostedforrent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            language_id = String.valueOf(language_id).replace("'", "''");
            connection = SQLConnFactory.getConnection(company_id);
            // Apart from the conversion column, this SQL matches the other selectByID overload, so
            // a change to its joins or selected columns usually has to be made in both. The two ?
            // again take the same id, one for the count subquery and one for the WHERE.
            String sql = " SET NOCOUNT ON;  select \n" + "     c.*, \n"
                    + "      (select count(request_id) number_of_request from " + CommonService.getTableName(company_id, "room_posted_for_rent_request")
                    + " where room_posted_for_rent_id = ? ) as number_of_request, \n" + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n" + "     rt.master_name as room_type_name, \n" + "      r.view_id,\n"
                    + "      isnull(v.master_data_name,'') as view_name, \n" + "      r.direction as direction_id,\n"
                    + "      isnull(d.master_data_name,'') as direction_name, \n" + "      r.location_id, \n"
                    + "      isnull(l.master_name,'') as location_name, \n" + "      r.[bed_room], \n" + "     r.[living_room], \n"
                    + "     r.[kitchen], \n" + "     isnull(r.[balcony],'') as [balcony] \n" + " from \n" + "      "
                    + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n" + "      left join "
                    + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                    + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = '" + language_id
                    + "' \n" + "      left join " + CommonService.getTableName(company_id, "master_data")
                    + " as d on d.master_data_id = r.direction and d.language_id = '" + language_id + "' \n" + "      left join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language") + " as l on l.master_id = r.location_id and l.master_table = 'locations' and l.language_id = '" + language_id + "' \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                    + " where \n" + "      c.[room_posted_for_rent_id] = ? ";

            cs = connection.prepareStatement(sql);
            cs.setString(1, room_posted_for_rent_id);
            cs.setString(2, room_posted_for_rent_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                roompostedforrent.setRoomId(rs.getLong("room_id"));
                roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                roompostedforrent.setRoomName(rs.getString("room_name"));
                roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                roompostedforrent.setViewId(rs.getString("view_id"));
                roompostedforrent.setViewName(rs.getString("view_name"));
                roompostedforrent.setDirectionId(rs.getString("direction_id"));
                roompostedforrent.setDirectionName(rs.getString("direction_name"));
                roompostedforrent.setLocationId(rs.getLong("location_id"));
                roompostedforrent.setLocationName(rs.getString("location_name"));
                roompostedforrent.setBedRoom(rs.getInt("bed_room"));
                roompostedforrent.setLivingRoom(rs.getInt("living_room"));
                roompostedforrent.setKitchen(rs.getInt("kitchen"));
                roompostedforrent.setBalcony(rs.getString("balcony"));
                roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                roompostedforrent.setOwnerName(rs.getString("owner_name"));
                roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                roompostedforrent.setEmailAddress(rs.getString("email_address"));
                roompostedforrent.setContactName(rs.getString("contact_name"));
                roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                roompostedforrent.setContactEmail(rs.getString("contact_email"));
                roompostedforrent.setAcreage(rs.getDouble("acreage"));
                roompostedforrent.setAmount(rs.getDouble("amount"));
                roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                // The customer fields copy values already read into the object, so these two calls
                // must come after setTotalAmount and setCurrencyCode.
                roompostedforrent.setCustomerTotalAmount(roompostedforrent.getTotalAmount());
                roompostedforrent.setCustomerCurrencyCode(roompostedforrent.getCurrencyCode());
                roompostedforrent.setLongitude(rs.getDouble("longitude"));
                roompostedforrent.setLatitude(rs.getDouble("latitude"));
                roompostedforrent.setAddress(rs.getString("address"));
                roompostedforrent.setDescription(rs.getString("description"));
                roompostedforrent.setRemark(rs.getString("remark"));
                roompostedforrent.setImagePath(rs.getString("image_path"));
                roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                roompostedforrent.setCreatedDate(rs.getString("created_date"));
                roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                roompostedforrent.setStatus(rs.getInt("status"));
                roompostedforrent.setNumberOfRequest(rs.getInt("number_of_request"));
                // 1 is set only after every field has been mapped. A failure partway through
                // leaves -1, with the object partly filled.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fetches one post and all its requests in a two-statement batch: the first result fills the
     * header fields of the passed object, and the second becomes a new list set on it. Returns 1
     * whenever the first result is a row set, even if no post matched the id. An empty list
     * together with unchanged fields therefore means the id was not found. -1 is returned only
     * after a logged exception.
     */
    @Override
    public int selectRequestListByID(String company_id, String language_id, String room_posted_for_rent_id, RoomPostedForRent roompostedforrent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            language_id = String.valueOf(language_id).replace("'", "''");
            // A new list is built on every call and attached to the object only at the end,
            // replacing any list it held. If an exception occurs first, the object keeps its
            // previous list.
            List<RoomPostedForRentRequest> list = new ArrayList<RoomPostedForRentRequest>();
            connection = SQLConnFactory.getConnection(company_id);
            // Both statements alias their main table as c and join rooms and the localized names
            // the same way. In the second statement c is the request table, and its own room_id
            // drives the join, so each request carries the names of the room it refers to. The
            // first ? filters the post and the second filters the requests; both are bound to the
            // same id.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON;  select \n" + "     c.*, \n" + "      rm.master_name as room_name, \n" + "      r.room_type_id, \n"
                            + "     rt.master_name as room_type_name \n" + "  from \n" + "      " + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n"
                            + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                            + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                            + " where \n" + "      c.[room_posted_for_rent_id] = ? \n" + "  select "
                            + "     c.*," + "      rm.master_name as room_name, \n" + "      r.room_type_id, \n"
                            + "     rt.master_name as room_type_name \n" + "  from " + CommonService.getTableName(company_id, "room_posted_for_rent_request") + " as c \n"
                            + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                            + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                            + " where c.[room_posted_for_rent_id] = ?");
            cs.setString(1, room_posted_for_rent_id);
            cs.setString(2, room_posted_for_rent_id);
            // execute is used instead of executeQuery because the batch returns two row sets. With
            // NOCOUNT on, true means the first of them is ready to read; false skips all mapping
            // and leaves -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // The header mapping reads only post columns and room names. View, direction,
                // location and request count are not selected by this query, so those fields keep
                // whatever the object already held.
                if (rs.next()) {
                    roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                    roompostedforrent.setRoomId(rs.getLong("room_id"));
                    roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforrent.setRoomName(rs.getString("room_name"));
                    roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                    roompostedforrent.setOwnerName(rs.getString("owner_name"));
                    roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                    roompostedforrent.setEmailAddress(rs.getString("email_address"));
                    roompostedforrent.setContactName(rs.getString("contact_name"));
                    roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                    roompostedforrent.setContactEmail(rs.getString("contact_email"));
                    roompostedforrent.setAcreage(rs.getDouble("acreage"));
                    roompostedforrent.setAmount(rs.getDouble("amount"));
                    roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                    roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforrent.setLongitude(rs.getDouble("longitude"));
                    roompostedforrent.setLatitude(rs.getDouble("latitude"));
                    roompostedforrent.setAddress(rs.getString("address"));
                    roompostedforrent.setDescription(rs.getString("description"));
                    roompostedforrent.setRemark(rs.getString("remark"));
                    roompostedforrent.setImagePath(rs.getString("image_path"));
                    roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforrent.setCreatedDate(rs.getString("created_date"));
                    roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforrent.setStatus(rs.getInt("status"));
                }
                // getMoreResults moves to the request rows and, by the JDBC default, closes the
                // post result set. rs is reassigned so that finally closes the one still open.
                if (cs.getMoreResults()) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // Each request row becomes a new object with its own contact, amount,
                        // currency and status. Rows are added in the order the database returns
                        // them, which this query does not fix with ORDER BY.
                        RoomPostedForRentRequest roompostedforrentrequest = new RoomPostedForRentRequest();
                        roompostedforrentrequest.setRequestId(rs.getLong("request_id"));
                        roompostedforrentrequest.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                        roompostedforrentrequest.setRoomId(rs.getLong("room_id"));
                        roompostedforrentrequest.setRoomTypeId(rs.getLong("room_type_id"));
                        roompostedforrentrequest.setRoomName(rs.getString("room_name"));
                        roompostedforrentrequest.setRoomTypeName(rs.getString("room_type_name"));
                        roompostedforrentrequest.setCustomerId(rs.getLong("customer_id"));
                        roompostedforrentrequest.setContactName(rs.getString("contact_name"));
                        roompostedforrentrequest.setAreaCode(rs.getString("area_code"));
                        roompostedforrentrequest.setContactPhone(rs.getString("contact_phone"));
                        roompostedforrentrequest.setContactEmail(rs.getString("contact_email"));
                        roompostedforrentrequest.setAmountToRent(rs.getDouble("amount_to_rent"));
                        roompostedforrentrequest.setCurrencyCode(rs.getString("currency_code"));
                        roompostedforrentrequest.setCurrencySymbol(rs.getString("currency_symbol"));
                        roompostedforrentrequest.setRemark(rs.getString("remark"));
                        roompostedforrentrequest.setCreatedDate(rs.getString("created_date"));
                        roompostedforrentrequest.setStatus(rs.getInt("status"));
                        list.add(roompostedforrentrequest);
                    }
                }
                roompostedforrent.setRoomPostedForRentRequestList(list);
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentModelSQL.selectRequestListByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads every post of the company into the caller's list, with room names and request counts,
     * without paging. Rows are appended, so entries already in the list are kept. Returns 1 after
     * all rows are read and -1 if any exception was logged; in that case the list may already hold
     * the rows read before the failure.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomPostedForRent obj, List<RoomPostedForRent> listRoomPostedForRent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The inner catch returns -1 directly, so uid = 1 below is reached only when mapping
            // finished. The outer finally still runs on that early return and closes the
            // resources.
            try {
                language_id = String.valueOf(language_id).replace("'", "''");
                connection = SQLConnFactory.getConnection(company_id);
                // Request counts come from a grouped subquery that is left joined per post, so a
                // post without requests gets NULL there. rs.getInt maps that NULL to 0 when the
                // row is mapped.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON;  select \n" + "      c.*,\n" + "      t1.number_of_request, \n"
                                + "      rm.master_name as room_name, \n" + "      r.room_type_id, \n" + "     rt.master_name as room_type_name \n"
                                + "  from " + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n" + "  left join "
                                + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "  left join "
                                + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                                + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                                + " left join ( \n"
                                + "      select room_posted_for_rent_id,count(request_id) number_of_request \n" + "     from " + CommonService.getTableName(company_id, "room_posted_for_rent_request") + " \n" + "      group by room_posted_for_rent_id \n" + "  ) as t1 on t1.room_posted_for_rent_id = c.room_posted_for_rent_id \n"
                                + "  ");
                rs = cs.executeQuery();
                while (rs.next()) {
                    RoomPostedForRent roompostedforrent = new RoomPostedForRent();
                    roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                    roompostedforrent.setRoomId(rs.getLong("room_id"));
                    roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforrent.setRoomName(rs.getString("room_name"));
                    roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                    roompostedforrent.setOwnerName(rs.getString("owner_name"));
                    roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                    roompostedforrent.setEmailAddress(rs.getString("email_address"));
                    roompostedforrent.setContactName(rs.getString("contact_name"));
                    roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                    roompostedforrent.setContactEmail(rs.getString("contact_email"));
                    roompostedforrent.setAcreage(rs.getDouble("acreage"));
                    roompostedforrent.setAmount(rs.getDouble("amount"));
                    roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                    roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforrent.setLongitude(rs.getDouble("longitude"));
                    roompostedforrent.setLatitude(rs.getDouble("latitude"));
                    roompostedforrent.setAddress(rs.getString("address"));
                    roompostedforrent.setDescription(rs.getString("description"));
                    roompostedforrent.setRemark(rs.getString("remark"));
                    roompostedforrent.setImagePath(rs.getString("image_path"));
                    roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforrent.setCreatedDate(rs.getString("created_date"));
                    roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforrent.setStatus(rs.getInt("status"));
                    roompostedforrent.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForRent.add(roompostedforrent);
                }
            } catch (Exception ex) {
                logger.error("RoomPostedForRentModelSQL.selectAll : " + ex.getMessage(), ex);
                return uid;
            }
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of posts matching the filled fields of obj, ordered by room name and then
     * room type name, and fills page with the total page and row counts for the same filter. A
     * null obj means no filter. Rows are appended to listRoomPostedForRent. Returns 1 once the
     * page result was read, and -1 when parsing the paging strings, running the SQL or mapping
     * fails.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomPostedForRent obj, String page_size,
                         String page_index, List<RoomPostedForRent> listRoomPostedForRent, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            language_id = String.valueOf(language_id).replace("'", "''");
            // Lower and Upper are exclusive bounds on the stt row number. Example: page_index 3
            // and page_size 10 give Lower 20 and Upper 31, so rows 21 to 30 come back. Non-numeric
            // text makes Integer.parseInt throw, which the catch below turns into -1 before any
            // connection is opened.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            // Each predicate appended to condition pushes exactly one value here, in the same
            // order as its ?. This keeps list positions and placeholder positions aligned for the
            // binding loops below.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    // parameter.size() tells whether a predicate already exists, so only the first
                    // one goes without "and". This works only because every branch adds exactly
                    // one value. Example: room id 7 and owner name abc give " c.room_id = ?  and
                    // c.owner_name like ? " with values 7 and %abc%.
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getOwnerId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.owner_id = ? "
                            : " c.owner_id = ? ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.owner_name like ? "
                            : " c.owner_name like ? ");
                    // The text is wrapped in % on both sides, so LIKE matches it anywhere in the
                    // column. A % or _ typed by the user also acts as a LIKE wildcard.
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? "
                            : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? "
                            : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? "
                            : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? "
                            : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? "
                            : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                if (obj.getAcreage() > 0) {
                    condition += (parameter.size() > 0 ? " and c.acreage = ? "
                            : " c.acreage = ? ");
                    parameter.add(obj.getAcreage());
                }
                // The upper acreage is tested through UtilityConvert.ConvertDouble, but the value
                // bound is the original one, so it reaches the database as its string form.
                if (obj.getToAcreage() != null
                        && UtilityConvert.ConvertDouble(obj.getToAcreage()) > 0) {
                    condition += (parameter.size() > 0 ? " and c.acreage <= ? "
                            : " c.acreage <= ? ");
                    parameter.add(obj.getToAcreage());
                }
                if (obj.getAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.amount = ? "
                            : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }
                if (obj.getTotalAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.total_amount = ? "
                            : " c.total_amount = ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getToTotalAmount() != null
                        && UtilityConvert.ConvertDouble(obj.getToTotalAmount()) > 0) {
                    condition += (parameter.size() > 0 ? " and c.total_amount <= ? "
                            : " c.total_amount <= ? ");
                    parameter.add(obj.getToTotalAmount());
                }
                if (obj.getLongitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? "
                            : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? "
                            : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.address like ? "
                            : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.description like ? "
                            : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? "
                            : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if (obj.getCreatedById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? "
                            : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? "
                            : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                // The created date is a lower bound and the to-date an upper bound; both are bound
                // exactly as given. selectAllLookForRent is the search that appends an end-of-day
                // time to its to-date.
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? "
                            : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? "
                            : " c.created_date <= ? ");
                    parameter.add(obj.getToDate());
                }

                // Status -1 means any status. Any value from 0 up filters on exactly that status.
                if (obj.getStatus() > -1) {
                    condition += (parameter.size() > 0 ? " and c.status = ? "
                            : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
            }

            connection = SQLConnFactory.getConnection(company_id);
            // The inner select numbers the filtered rows by room name and room type name, and the
            // outer select keeps only the page between Lower and Upper. The second statement
            // counts the same filter joining only rooms, which is enough because condition refers
            // only to c and r columns. An empty condition drops both WHERE clauses. page_size is
            // concatenated into the count as a number, so total_pages is a ceiling: 25 rows with
            // size 10 give 3 pages.
            cs = connection
                    .prepareStatement(" SET NOCOUNT ON; \n" + "  select t.* \n" + "  from ( \n"
                            + "      select \n"
                            + "          ROW_NUMBER() OVER (ORDER BY rm.master_name asc ,rt.master_name asc) as stt, \n"
                            + "          c.*, \n" + "          t1.number_of_request, \n" + "          rm.master_name as room_name, \n"
                            + "          r.room_type_id, \n" + "         rt.master_name as room_type_name \n" + "      from "
                            + CommonService.getTableName(company_id, "room_posted_for_rent") + "  as c \n" + "      left join "
                            + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                            + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                            + "     left join ( "
                            + "select room_posted_for_rent_id,count(request_id) number_of_request \n"
                            + "                 from " + CommonService.getTableName(company_id, "room_posted_for_rent_request") + " \n"
                            + "                  group by room_posted_for_rent_id \n" + "     ) as t1 on t1.room_posted_for_rent_id = c.room_posted_for_rent_id \n  "
                            + (condition.equals("")
                            ? " "
                            : "       where " + condition)
                            + " \n  ) as t \n" + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < "
                            + String.valueOf(Upper) + "; \n"
                            + "   select ceiling(cast(count(c.room_posted_for_rent_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_rent_id) as total_rows \n"
                            + "  from " + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n" + "  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                            + "  "
                            + (condition.equals("")
                            ? " "
                            : " where " + condition)
                            + " \n ");
            // condition appears in both statements, so every value is bound twice: the first pass
            // fills the page query and the second fills the count query. Everything is bound with
            // setString via toString, so numbers travel as text such as 7 or 50.0.
            int count = 1;
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // true means the page rows are the first result, because NOCOUNT suppresses update
            // counts. false skips the mapping and the method returns -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomPostedForRent roompostedforrent = new RoomPostedForRent();
                    roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                    roompostedforrent.setRoomId(rs.getLong("room_id"));
                    roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforrent.setRoomName(rs.getString("room_name"));
                    roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                    roompostedforrent.setOwnerName(rs.getString("owner_name"));
                    roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                    roompostedforrent.setEmailAddress(rs.getString("email_address"));
                    roompostedforrent.setContactName(rs.getString("contact_name"));
                    roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                    roompostedforrent.setContactEmail(rs.getString("contact_email"));
                    roompostedforrent.setAcreage(rs.getDouble("acreage"));
                    roompostedforrent.setAmount(rs.getDouble("amount"));
                    roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                    roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforrent.setLongitude(rs.getDouble("longitude"));
                    roompostedforrent.setLatitude(rs.getDouble("latitude"));
                    roompostedforrent.setAddress(rs.getString("address"));
                    roompostedforrent.setDescription(rs.getString("description"));
                    roompostedforrent.setRemark(rs.getString("remark"));
                    roompostedforrent.setImagePath(rs.getString("image_path"));
                    roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforrent.setCreatedDate(rs.getString("created_date"));
                    roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforrent.setStatus(rs.getInt("status"));
                    roompostedforrent.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForRent.add(roompostedforrent);
                }
                // Moves to the count statement and, by the JDBC default, closes the page result
                // set. rs is reassigned so that finally closes the result set that is still open.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The count statement returns a single row, so the loop sets each value
                        // once. page must not be null: a null page ends in a logged exception and
                        // -1, with the list already filled.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 even when the page has no rows. An empty page with total rows 0 means nothing
                // matched the filter.
                uid = 1;
            }
        } catch (Exception ex) {
            // Any failure, including bad paging strings, is logged here. Rows already appended to
            // the caller's list stay there.
            logger.error("RoomPostedForRentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Paged search with the same SQL shape and return codes as selectAll. It filters on room, room
     * type, email, contact, size, price, position, text, creator and date fields of obj. Whenever
     * obj is given, it also limits the results to posts with status 1 or 0.
     */
    @Override
    public int selectAllOwnersSearch(String company_id, String language_id, RoomPostedForRent obj,
                                     String page_size, String page_index, List<RoomPostedForRent> listRoomPostedForRent, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            language_id = String.valueOf(language_id).replace("'", "''");
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            ArrayList parameter = new ArrayList();
            // With obj null nothing is appended, not even the status restriction, so every post of
            // the company is paged.
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? "
                            : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? "
                            : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? "
                            : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? "
                            : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                if (obj.getAcreage() > 0) {
                    condition += (parameter.size() > 0 ? " and c.acreage = ? "
                            : " c.acreage = ? ");
                    parameter.add(obj.getAcreage());
                }
                if (obj.getToAcreage() != null
                        && UtilityConvert.ConvertDouble(obj.getToAcreage()) > 0) {
                    condition += (parameter.size() > 0 ? " and c.acreage <= ? "
                            : " c.acreage <= ? ");
                    parameter.add(obj.getToAcreage());
                }
                if (obj.getAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.amount = ? "
                            : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }
                if (obj.getTotalAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.total_amount = ? "
                            : " c.total_amount = ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getToTotalAmount() != null
                        && UtilityConvert.ConvertDouble(obj.getToTotalAmount()) > 0) {
                    condition += (parameter.size() > 0 ? " and c.total_amount <= ? "
                            : " c.total_amount <= ? ");
                    parameter.add(obj.getToTotalAmount());
                }
                if (obj.getLongitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? "
                            : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? "
                            : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.address like ? "
                            : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.description like ? "
                            : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? "
                            : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if (obj.getCreatedById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? "
                            : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? "
                            : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? "
                            : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? "
                            : " c.created_date <= ? ");
                    parameter.add(obj.getToDate());
                }
                // The status restriction is always the last predicate when obj is given, so its
                // value occupies the last position in each binding pass. The value bound is 1,
                // which together with the literal 0 keeps posts whose status is 1 or 0.
                condition += (parameter.size() > 0 ? " and (c.status = ? or c.status = 0) \n "
                        : " (c.status = ? or c.status = 0) ");
                parameter.add(1);
            }

            connection = SQLConnFactory.getConnection(company_id);
            // Same two-statement paging batch as selectAll: a ROW_NUMBER window for the page, then
            // a count over the same condition joining only rooms.
            cs = connection
                    .prepareStatement(" SET NOCOUNT ON; \n" + "  select t.* \n" + "  from ( \n"
                            + "      select \n"
                            + "          ROW_NUMBER() OVER (ORDER BY rm.master_name asc ,rt.master_name asc) as stt, \n"
                            + "          c.*, \n" + "          t1.number_of_request, \n" + "          rm.master_name as room_name, \n"
                            + "          r.room_type_id, \n" + "         rt.master_name as room_type_name \n" + "      from "
                            + CommonService.getTableName(company_id, "room_posted_for_rent") + "  as c \n" + "      left join "
                            +  CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                            + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                            + "     left join ( "
                            + "select room_posted_for_rent_id,count(request_id) number_of_request \n"
                            + "                 from " + CommonService.getTableName(company_id, "room_posted_for_rent_request") + " \n"
                            + "                  group by room_posted_for_rent_id \n" + "     ) as t1 on t1.room_posted_for_rent_id = c.room_posted_for_rent_id \n  "
                            + (condition.equals("")
                            ? " "
                            : "       where " + condition)
                            + " \n  ) as t \n" + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < "
                            + String.valueOf(Upper) + "; \n"
                            + "   select ceiling(cast(count(c.room_posted_for_rent_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_rent_id) as total_rows \n"
                            + "  from " + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n" + "  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                            + "  "
                            + (condition.equals("")
                            ? " "
                            : " where " + condition)
                            + " \n ");
            int count = 1;
            // Again two binding passes, because condition is written into both the page statement
            // and the count statement.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomPostedForRent roompostedforrent = new RoomPostedForRent();
                    roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                    roompostedforrent.setRoomId(rs.getLong("room_id"));
                    roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforrent.setRoomName(rs.getString("room_name"));
                    roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                    roompostedforrent.setOwnerName(rs.getString("owner_name"));
                    roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                    roompostedforrent.setEmailAddress(rs.getString("email_address"));
                    roompostedforrent.setContactName(rs.getString("contact_name"));
                    roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                    roompostedforrent.setContactEmail(rs.getString("contact_email"));
                    roompostedforrent.setAcreage(rs.getDouble("acreage"));
                    roompostedforrent.setAmount(rs.getDouble("amount"));
                    roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                    roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforrent.setLongitude(rs.getDouble("longitude"));
                    roompostedforrent.setLatitude(rs.getDouble("latitude"));
                    roompostedforrent.setAddress(rs.getString("address"));
                    roompostedforrent.setDescription(rs.getString("description"));
                    roompostedforrent.setRemark(rs.getString("remark"));
                    roompostedforrent.setImagePath(rs.getString("image_path"));
                    roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforrent.setCreatedDate(rs.getString("created_date"));
                    roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforrent.setStatus(rs.getInt("status"));
                    roompostedforrent.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForRent.add(roompostedforrent);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentModelSQL.selectAllOwnersSearch : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Report variant of the paged search. Acreage and amount become inclusive ranges, currency
     * code is an exact match, a list of location ids can be given, and status filters only when it
     * is above -1. Output, ordering and return codes follow selectAll.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, RoomPostedForRent obj, String location_id,
            String page_size, String page_index, List<RoomPostedForRent> listRoomPostedForRent, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            language_id = String.valueOf(language_id).replace("'", "''");
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getOwnerId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.owner_id = ? "
                            : " c.owner_id = ? ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.owner_name like ? "
                            : " c.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? "
                            : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? "
                            : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? "
                            : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? "
                            : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? "
                            : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                // Here acreage is a lower bound paired with to-acreage as the upper bound.
                // Example: acreage 30 and to-acreage 60 keep posts from 30 to 60 inclusive.
                if (obj.getAcreage() > 0) {
                    condition += (parameter.size() > 0 ? " and c.acreage >= ? "
                            : " c.acreage >= ? ");
                    parameter.add(obj.getAcreage());
                }
                // The to values filter only when they are above zero.
                if (obj.getToAcreage() != null
                        && UtilityConvert.ConvertDouble(obj.getToAcreage()) > 0) {
                    condition += (parameter.size() > 0 ? " and c.acreage <= ? "
                            : " c.acreage <= ? ");
                    parameter.add(obj.getToAcreage());
                }
                // Amount and to-amount form an inclusive range in the same way; either bound can
                // be given alone.
                if (obj.getAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.amount >= ? "
                            : " c.amount >= ? ");
                    parameter.add(obj.getAmount());
                }
                if (obj.getToAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.amount <= ? "
                            : " c.amount <= ? ");
                    parameter.add(obj.getToAmount());
                }
                if (obj.getTotalAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.total_amount = ? "
                            : " c.total_amount = ? ");
                    parameter.add(obj.getTotalAmount());
                }
                // Currency is compared with =, not LIKE, so the code must equal the stored
                // currency_code exactly.
                if (obj.getCurrencyCode() != null && !obj.getCurrencyCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.currency_code = ? "
                            : " c.currency_code = ? ");
                    parameter.add(obj.getCurrencyCode());
                }
                if (obj.getLongitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? "
                            : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? "
                            : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.address like ? "
                            : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.description like ? "
                            : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? "
                            : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if (obj.getCreatedById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? "
                            : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? "
                            : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? "
                            : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? "
                            : " c.created_date <= ? ");
                    parameter.add(obj.getToDate());
                }
                if (obj.getStatus() > -1) {
                    condition += (parameter.size() > 0 ? " and c.status = ? "
                            : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
            }
            // A null or empty location_id, or -1, means all locations. Otherwise it is one string
            // of comma-separated ids, which integer_split_table splits on a comma: 3,7 keeps posts
            // whose room has location 3 or 7. The predicate uses r.location_id, so it also works
            // in the count statement, which joins rooms.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from "+ CommonService.getTableName(company_id,"integer_split_table") +"(?,',')) ";
                condition += (parameter.size() > 0 ? (" and " + c1 ) : c1) + " \n ";
                // Added after all obj predicates, matching its place at the end of condition. The
                // list travels as one bound string, so the number of ids does not change the
                // placeholder count.
                parameter.add(location_id);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Same two-statement paging batch as selectAll; condition, including the location
            // list, is repeated in the count statement.
            cs = connection.prepareStatement(
                " SET NOCOUNT ON; \n" + "  select t.* \n" + "  from ( \n"
                    + "      select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rm.master_name asc ,rt.master_name asc) as stt, \n"
                    + "          c.*, \n" + "          t1.number_of_request, \n" + "          rm.master_name as room_name, \n"
                    + "          r.room_type_id, \n" + "         rt.master_name as room_type_name \n" + "      from "
                    + CommonService.getTableName(company_id, "room_posted_for_rent") + "  as c \n" + "      left join "
                    + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                    + "     left join ( "
                    + "select room_posted_for_rent_id,count(request_id) number_of_request \n"
                    + "                 from " + CommonService.getTableName(company_id, "room_posted_for_rent_request") + " \n"
                    + "                  group by room_posted_for_rent_id \n" + "     ) as t1 on t1.room_posted_for_rent_id = c.room_posted_for_rent_id \n  "
                    + (condition.equals("")
                    ? " "
                    : "       where " + condition)
                    + " \n  ) as t \n" + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < "
                    + String.valueOf(Upper) + "; \n"
                    + "   select ceiling(cast(count(c.room_posted_for_rent_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_rent_id) as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n" + "  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "  "
                    + (condition.equals("")
                    ? " "
                    : " where " + condition)
                    + " \n ");
            int count = 1;
            // Two binding passes, one for each statement, in condition order, with the location
            // list last in each pass.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomPostedForRent roompostedforrent = new RoomPostedForRent();
                    roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                    roompostedforrent.setRoomId(rs.getLong("room_id"));
                    roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforrent.setRoomName(rs.getString("room_name"));
                    roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                    roompostedforrent.setOwnerName(rs.getString("owner_name"));
                    roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                    roompostedforrent.setEmailAddress(rs.getString("email_address"));
                    roompostedforrent.setContactName(rs.getString("contact_name"));
                    roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                    roompostedforrent.setContactEmail(rs.getString("contact_email"));
                    roompostedforrent.setAcreage(rs.getDouble("acreage"));
                    roompostedforrent.setAmount(rs.getDouble("amount"));
                    roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                    roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforrent.setLongitude(rs.getDouble("longitude"));
                    roompostedforrent.setLatitude(rs.getDouble("latitude"));
                    roompostedforrent.setAddress(rs.getString("address"));
                    roompostedforrent.setDescription(rs.getString("description"));
                    roompostedforrent.setRemark(rs.getString("remark"));
                    roompostedforrent.setImagePath(rs.getString("image_path"));
                    roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforrent.setCreatedDate(rs.getString("created_date"));
                    roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforrent.setStatus(rs.getInt("status"));
                    roompostedforrent.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForRent.add(roompostedforrent);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentModelSQL.selectAllReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Customer-facing paged search. Besides the filters, each row gets its total converted into
     * the customer's currency, the rate used, and view, direction and location names. cus is read
     * without a null check, so a null cus ends in a logged exception and -1. Rows are ordered by
     * room type name and then room name, the reverse of the other paged searches.
     */
    @Override
    public int selectAllLookForRent(String company_id, String language_id, RoomPostedForRent obj, Customers cus,
                                    String page_size, String page_index, List<RoomPostedForRent> listRoomPostedForRent, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            language_id = String.valueOf(language_id).replace("'", "''");
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getOwnerId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.owner_id = ? "
                            : " c.owner_id = ? ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.owner_name like ? "
                            : " c.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? "
                            : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? "
                            : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? "
                            : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? "
                            : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? "
                            : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                if (obj.getAcreage() > 0) {
                    condition += (parameter.size() > 0 ? " and c.acreage = ? "
                            : " c.acreage = ? ");
                    parameter.add(obj.getAcreage());
                }
                if (obj.getAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.amount = ? "
                            : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }
                if (obj.getTotalAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.total_amount = ? "
                            : " c.total_amount = ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getLongitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? "
                            : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0) {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? "
                            : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.address like ? "
                            : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.description like ? "
                            : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? "
                            : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }

                if (obj.getCurrencyCode() != null && !obj.getCurrencyCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.currency_code = ? "
                            : " c.currency_code = ? ");
                    parameter.add(obj.getCurrencyCode());
                }
                // Image path is a substring filter applied only by this search; currency just
                // above is an exact match.
                if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.image_path like ? "
                            : " c.image_path like ? ");
                    parameter.add("%" + obj.getImagePath() + "%");
                }

                if (obj.getCreatedById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? "
                            : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? "
                            : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? "
                            : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? "
                            : " c.created_date  <= ? ");
                    // The end-of-day time is appended so that a to-date given as a plain day still
                    // includes posts created later that same day.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                // As in the other searches, status -1 disables the status filter and any value
                // from 0 up requires an exact match.
                if (obj.getStatus() > -1) {
                    condition += (parameter.size() > 0 ? " and c.status = ? "
                            : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
            }
            // A missing or empty customer currency falls back to VND, so the SQL always has a
            // target currency and every row gets a customer_total_amount.
            String currency_id = cus.getCurrencyId();
            if (currency_id == null || currency_id != null && currency_id.equals("")) {
                currency_id = "VND";
            }
            // Quotes are doubled because the currency is written into the SQL text twice: once in
            // the comparison and once as the target argument of the exchange function.
            String currency_sql = currency_id.replace("'", "''");
            connection = SQLConnFactory.getConnection(company_id);
            // The conversion happens in the outer select, over the already paged rows t, so the
            // exchange function runs only for the rows of this page. The count statement has no
            // conversion and counts only the filtered posts.
            cs = connection
                    .prepareStatement(" SET NOCOUNT ON; \n" + "  select      t.*, \n" + "      case when '"
                            + currency_sql + "' = t.currency_code then  t.total_amount \n" + "           else "
                            + CommonService.getTableName(company_id,"fn_exchange_rate_get_exchange") + "(t.total_amount,t.currency_code,'" + currency_sql
                            + "',0) end as customer_total_amount \n" + "  from ( \n"
                            + "      select \n"
                            + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, \n"
                            + "          c.*, \n" + "          t1.number_of_request, \n" + "          rm.master_name as room_name, \n"
                            + "          r.room_type_id, \n" + "         rt.master_name as room_type_name, \n"
                            + "          r.view_id,\n" + "          isnull(v.master_data_name,'') as view_name, \n"
                            + "          r.direction as direction_id,\n" + "          isnull(d.master_data_name,'') as direction_name, \n"
                            + "          r.location_id, \n" + "          isnull(l.master_name,'') as location_name \n" + "      from "
                            + CommonService.getTableName(company_id, "room_posted_for_rent") + "  as c \n" + "      left join "
                            + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n" + "      left join "
                            + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as l on l.master_id = r.location_id and l.master_table = 'locations' and l.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n"
                            + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "'\n"
                            + "     left join ( "
                            + "select room_posted_for_rent_id,count(request_id) number_of_request \n"
                            + "                 from " + CommonService.getTableName(company_id, "room_posted_for_rent_request") + " \n"
                            + "                  group by room_posted_for_rent_id \n" + "     ) as t1 on t1.room_posted_for_rent_id = c.room_posted_for_rent_id \n  "
                            + (condition.equals("")
                            ? " "
                            : "       where " + condition)
                            + " \n  ) as t \n" + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < "
                            + String.valueOf(Upper) + "; \n"
                            + "   select ceiling(cast(count(c.room_posted_for_rent_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_rent_id) as total_rows \n"
                            + "  from " + CommonService.getTableName(company_id, "room_posted_for_rent") + " as c \n" + "  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                            + "  "
                            + (condition.equals("")
                            ? " "
                            : " where " + condition)
                            + " \n ");
            int count = 1;
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomPostedForRent roompostedforrent = new RoomPostedForRent();
                    roompostedforrent.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
                    roompostedforrent.setRoomId(rs.getLong("room_id"));
                    roompostedforrent.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforrent.setRoomName(rs.getString("room_name"));
                    roompostedforrent.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforrent.setViewId(rs.getString("view_id"));
                    roompostedforrent.setViewName(rs.getString("view_name"));
                    roompostedforrent.setDirectionId(rs.getString("direction_id"));
                    roompostedforrent.setDirectionName(rs.getString("direction_name"));
                    roompostedforrent.setLocationId(rs.getLong("location_id"));
                    roompostedforrent.setLocationName(rs.getString("location_name"));
                    roompostedforrent.setOwnerId(rs.getLong("owner_id"));
                    roompostedforrent.setOwnerName(rs.getString("owner_name"));
                    roompostedforrent.setCellPhone(rs.getString("cell_phone"));
                    roompostedforrent.setEmailAddress(rs.getString("email_address"));
                    roompostedforrent.setContactName(rs.getString("contact_name"));
                    roompostedforrent.setContactPhone(rs.getString("contact_phone"));
                    roompostedforrent.setContactEmail(rs.getString("contact_email"));
                    roompostedforrent.setAcreage(rs.getDouble("acreage"));
                    roompostedforrent.setAmount(rs.getDouble("amount"));
                    roompostedforrent.setTotalAmount(rs.getDouble("total_amount"));
                    roompostedforrent.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforrent.setCurrencySymbol(rs.getString("currency_symbol"));
                    // A converted value of exactly -1 makes the row keep its own amount and
                    // currency, with a rate of 1.
                    double customer_total_amount = rs.getDouble("customer_total_amount");
                    if (customer_total_amount == -1) {
                        roompostedforrent.setCustomerTotalAmount(roompostedforrent.getTotalAmount());
                        roompostedforrent.setCustomerCurrencyCode(roompostedforrent.getCurrencyCode());
                        roompostedforrent.setExchangeRate(1);
                    }
                    else {
                        roompostedforrent.setCustomerTotalAmount(customer_total_amount);
                        roompostedforrent.setCustomerCurrencyCode(currency_id);
                        // The rate is the converted total divided by the post's own total: 2500
                        // over 100 gives 25. When both currencies match, the SQL returns the total
                        // unchanged, so the rate is 1. A post total of zero makes this double
                        // division give NaN or infinity.
                        roompostedforrent.setExchangeRate(customer_total_amount / roompostedforrent.getTotalAmount());
                    }
                    roompostedforrent.setLongitude(rs.getDouble("longitude"));
                    roompostedforrent.setLatitude(rs.getDouble("latitude"));
                    roompostedforrent.setAddress(rs.getString("address"));
                    roompostedforrent.setDescription(rs.getString("description"));
                    roompostedforrent.setRemark(rs.getString("remark"));
                    roompostedforrent.setImagePath(rs.getString("image_path"));
                    roompostedforrent.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforrent.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforrent.setCreatedDate(rs.getString("created_date"));
                    roompostedforrent.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforrent.setStatus(rs.getInt("status"));
                    roompostedforrent.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForRent.add(roompostedforrent);
                }
                // Moves to the count statement and, by the JDBC default, closes the page rows; rs
                // is reassigned so that finally closes the open one.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 even for an empty page. page then reports the totals from the count statement,
                // or keeps its old values if no count row was read.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentModelSQL.selectAllLookForRent : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
