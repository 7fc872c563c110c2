/*
 * Stores and reads room-for-sale postings and the purchase requests made against them in a
 * per-company SQL Server database over JDBC, as the SQL implementation of RoomPostedForSaleModel.
 * One shared instance comes from getInstance; every method opens its own connection from
 * SQLConnFactory for the given company, runs a single batch that starts with SET NOCOUNT ON,
 * copies columns into RoomPostedForSale or RoomPostedForSaleRequest objects, and closes result
 * set, statement and connection in finally. Outcome goes back through the return value, mostly 1
 * for success and -1 for a logged failure, while data goes back through caller-supplied objects,
 * lists and a PagingInfo. The paged searches build one WHERE fragment and parameter list from the
 * filled-in fields of a filter object and use it twice: once for a window of rows and once for the
 * page totals.
 */
package com.mitanor.room_for_sale_service;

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
 * Holds no per-call state; every method works only on its arguments and local JDBC objects, so one
 * instance can serve concurrent callers as long as SQLConnFactory hands each call its own
 * connection.
 */
public class RoomPostedForSaleModelSQL implements RoomPostedForSaleModel
{
    /**
     * Lazily created shared instance returned by getInstance; it stays null until the first call
     * and is never replaced afterwards.
     */
    private static RoomPostedForSaleModelSQL _instance = null;
    /**
     * Static lock that serialises only the first creation of _instance; once the instance exists,
     * getInstance returns without touching it.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class; each method writes its caught exception here, with the
     * method name as a prefix, before returning its failure code.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Returns the shared instance using a check, lock, check sequence, so that in the common case
     * (instance already built) no lock is taken at all.
     */
    public static RoomPostedForSaleModelSQL getInstance() throws IOException
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                // Checked again under the lock because two threads can both see null at the outer
                // test; without this second test the thread that enters second would build another
                // instance and overwrite the first.
                if (_instance == null)
                {
                    _instance = new RoomPostedForSaleModelSQL();
                }
            }
            finally
            {
                // Unlocked in finally so an exception thrown while constructing cannot leave the
                // lock held and block every later caller.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Creates or refreshes the posting for a room in one batch and returns what that batch
     * selects: -2 when the room already has a row with status 0, 1 when an existing status-1 row
     * was overwritten, otherwise the new identity value. It returns -1 when the statement fails or
     * yields no row. The passed object is modified: its created and last-modified dates are set to
     * the current date before the batch runs.
     */
    @Override
    public long insert(String company_id, RoomPostedForSale roompostedforsale)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try
        {
            // Both stamps come from separate calls, so in rare cases they can differ slightly; the
            // created date is only written by the insert branch, since the update branch leaves
            // created_date untouched.
            roompostedforsale.setCreatedDate(CommonService.getCurrentDate());
            roompostedforsale.setLastModifiedDate(CommonService.getCurrentDate());
            // The connection is chosen by company_id, and the same id is used for
            // CommonService.getTableName below, so the batch reads and writes the tables that
            // belong to that company.
            connection = SQLConnFactory.getConnection(company_id);
            // Returns -2 if the room already has a posting with status 0, updates and returns 1 if it has one with status 1, otherwise inserts and returns the new id
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " if( exists(select * from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " where  room_id = " + String.valueOf(roompostedforsale.getRoomId()) + " and status = 0 )) \n "
                    + " begin \n "
                    + "     select -2 as result; \n "
                    + " end \n "
                    + " else if( exists(select * from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " where room_id = " + String.valueOf(roompostedforsale.getRoomId()) + " and status = 1  )) \n "
                    + " begin  \n "
                    + " update " + CommonService.getTableName(company_id, "room_posted_for_sale") + " "
                    + " set [room_id] = ? ,[owner_id] = ? ,[owner_name] = ? ,[cell_phone] = ? ,[email_address] = ? ,[contact_name] = ? ,[contact_phone] = ? ,[contact_email] = ? ,[acreage] = ? ,[amount] = ? ,[total_amount] = ? ,[currency_code] "
                    + " = ? ,[currency_symbol] = ? ,[longitude] = ? ,[latitude] = ? ,[address] = ? ,[description] = ? ,[remark] = ? ,[image_path] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[last_modified_date] = ? ,[status] = ? "
                    + " where room_id = ? and status = 1 ; "
                    + " SELECT 1 as result; "
                    + " end \n "
                    + " else  \n "
                    + " begin \n "
                    + " insert into " + CommonService.getTableName(company_id, "room_posted_for_sale") + "( [room_id] ,[owner_id] ,[owner_name] ,[cell_phone] ,[email_address] "
                    + " ,[contact_name] ,[contact_phone] ,[contact_email] ,[acreage] ,[amount] ,[total_amount] ,[currency_code]  ,[currency_symbol]  ,[longitude] ,[latitude] "
                    + " ,[address] ,[description] ,[remark] ,[image_path] ,[created_by_id] ,[created_by_name] ,[created_date] "
                    + " ,[last_modified_date] ,[status])  \n"
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  \n"
                    + " SELECT SCOPE_IDENTITY() as result; \n "
                    + " end \n ");

            // All 48 placeholders are bound on every call, even though SQL Server will run only
            // one of the two branches, because the statement text contains both and each
            // placeholder needs a value. Positions 1 to 23 are the update's SET values, 24 is the
            // update's WHERE room_id, and 25 to 48 are the insert's values in column order.
            int count = 1;
            cs.setLong(count++, roompostedforsale.getRoomId());
            cs.setLong(count++, roompostedforsale.getOwnerId());
            cs.setString(count++, roompostedforsale.getOwnerName());            
            cs.setString(count++, roompostedforsale.getCellPhone());
            cs.setString(count++, roompostedforsale.getEmailAddress());
            cs.setString(count++, roompostedforsale.getContactName());
            cs.setString(count++, roompostedforsale.getContactPhone());
            cs.setString(count++, roompostedforsale.getContactEmail());
            cs.setDouble(count++, roompostedforsale.getAcreage());
            cs.setDouble(count++, roompostedforsale.getAmount());   
            cs.setDouble(count++, roompostedforsale.getTotalAmount()); 
            cs.setString(count++, roompostedforsale.getCurrencyCode());
            cs.setString(count++, roompostedforsale.getCurrencySymbol());
            cs.setDouble(count++, roompostedforsale.getLongitude());
            cs.setDouble(count++, roompostedforsale.getLatitude());
            cs.setString(count++, roompostedforsale.getAddress());
            cs.setString(count++, roompostedforsale.getDescription());            
            cs.setString(count++, roompostedforsale.getRemark());            
            cs.setString(count++, roompostedforsale.getImagePath());
            cs.setLong(count++, roompostedforsale.getCreatedById());
            cs.setString(count++, roompostedforsale.getCreatedByName());
            cs.setString(count++, roompostedforsale.getLastModifiedDate());
            cs.setInt(count++, roompostedforsale.getStatus());
            // Position 24: the room id for the update branch's WHERE room_id = ? and status = 1,
            // which limits the overwrite to the status-1 posting found by the exists test.
            cs.setLong(count++, roompostedforsale.getRoomId());
            // Position 25 starts the insert branch's VALUES list; its order must follow the insert
            // column list exactly, which differs from the SET list by carrying created_date
            // between created_by_name and last_modified_date.
            cs.setLong(count++, roompostedforsale.getRoomId());
            cs.setLong(count++, roompostedforsale.getOwnerId());
            cs.setString(count++, roompostedforsale.getOwnerName());            
            cs.setString(count++, roompostedforsale.getCellPhone());
            cs.setString(count++, roompostedforsale.getEmailAddress());
            cs.setString(count++, roompostedforsale.getContactName());
            cs.setString(count++, roompostedforsale.getContactPhone());
            cs.setString(count++, roompostedforsale.getContactEmail());
            cs.setDouble(count++, roompostedforsale.getAcreage());
            cs.setDouble(count++, roompostedforsale.getAmount());   
            cs.setDouble(count++, roompostedforsale.getTotalAmount());
            cs.setString(count++, roompostedforsale.getCurrencyCode());
            cs.setString(count++, roompostedforsale.getCurrencySymbol());
            cs.setDouble(count++, roompostedforsale.getLongitude());
            cs.setDouble(count++, roompostedforsale.getLatitude());
            cs.setString(count++, roompostedforsale.getAddress());
            cs.setString(count++, roompostedforsale.getDescription());
            cs.setString(count++, roompostedforsale.getRemark());
            cs.setString(count++, roompostedforsale.getImagePath());
            cs.setLong(count++, roompostedforsale.getCreatedById());
            cs.setString(count++, roompostedforsale.getCreatedByName());
            // Created date appears only in the insert parameters, at position 46; adding or
            // removing a column in either branch shifts every later position, so both lists and
            // the count must be changed together.
            cs.setString(count++, roompostedforsale.getCreatedDate());
            cs.setString(count++, roompostedforsale.getLastModifiedDate());
            cs.setInt(count++, roompostedforsale.getStatus());
            // Whichever branch runs, it ends with exactly one single-column SELECT, and SET
            // NOCOUNT ON keeps the update's or insert's row count from being reported before it,
            // so executeQuery sees that SELECT as the first result.
            rs = cs.executeQuery();

            // The first column of the single row is the outcome code or the new id: for example,
            // if the insert assigns identity 57, SCOPE_IDENTITY returns 57 and the method returns
            // 57; an existing status-0 row gives -2 without any write.
            if (rs.next())
            {
                uid = rs.getLong(1);
            }

        }
        catch (SQLException ex)
        {
            // Only SQLException is caught here, so it is logged and -1 returned; any other
            // exception, such as a null roompostedforsale, propagates to the caller after finally
            // runs.
            logger.error("RoomPostedForSaleModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        }
        finally
        {
            // Resources are closed in reverse order of creation, result set, statement, then
            // connection, and the calls run even when any of them is still null because an earlier
            // step failed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every stored column of one posting, located by its room_posted_for_sale_id,
     * except created_date. Returns 1 when the batch completes and -1 on a logged SQLException; 1
     * does not mean a row matched, because the trailing SELECT 1 runs even when the WHERE clause
     * finds nothing.
     */
    @Override
    public long updateByID(String company_id, String language_id, RoomPostedForSale roompostedforsale)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try
        {
            // Sets the last-modified stamp on the caller's object first, so the value written and
            // the value left on the object are the same string.
            roompostedforsale.setLastModifiedDate(CommonService.getCurrentDate());
            connection = SQLConnFactory.getConnection(company_id);
            // created_date is not in the SET list, so the original creation time survives every
            // update through this method.
            cs = connection.prepareStatement("SET NOCOUNT ON ;"
                    + " update " + CommonService.getTableName(company_id, "room_posted_for_sale") + " "
                    + " set [room_id] = ? ,[owner_id] = ? ,[owner_name] = ? ,[cell_phone] = ? ,[email_address] = ? ,[contact_name] = ? ,[contact_phone] = ? ,[contact_email] = ? ,[acreage] = ? ,[amount] = ? ,[total_amount] = ? ,[currency_code] " 
                    + " = ?,[currency_symbol] = ? ,[longitude] = ? ,[latitude] = ? ,[address] = ? ,[description] = ? ,[remark] = ? ,[image_path] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[last_modified_date] = ? ,[status] = ? "
                    + " where room_posted_for_sale_id = ? ; SELECT 1 as result; ");
            int count = 1;
            cs.setLong(count++, roompostedforsale.getRoomId());
            cs.setLong(count++, roompostedforsale.getOwnerId());
            cs.setString(count++, roompostedforsale.getOwnerName());            
            cs.setString(count++, roompostedforsale.getCellPhone());
            cs.setString(count++, roompostedforsale.getEmailAddress());
            cs.setString(count++, roompostedforsale.getContactName());
            cs.setString(count++, roompostedforsale.getContactPhone());
            cs.setString(count++, roompostedforsale.getContactEmail());
            cs.setDouble(count++, roompostedforsale.getAcreage());
            cs.setDouble(count++, roompostedforsale.getAmount());   
            cs.setDouble(count++, roompostedforsale.getTotalAmount());   
            cs.setString(count++, roompostedforsale.getCurrencyCode());
            cs.setString(count++, roompostedforsale.getCurrencySymbol());
            cs.setDouble(count++, roompostedforsale.getLongitude());
            cs.setDouble(count++, roompostedforsale.getLatitude());
            cs.setString(count++, roompostedforsale.getAddress());
            cs.setString(count++, roompostedforsale.getDescription());
            cs.setString(count++, roompostedforsale.getRemark());
            cs.setString(count++, roompostedforsale.getImagePath());
            cs.setLong(count++, roompostedforsale.getCreatedById());
            cs.setString(count++, roompostedforsale.getCreatedByName());
            cs.setString(count++, roompostedforsale.getLastModifiedDate());
            cs.setInt(count++, roompostedforsale.getStatus());
            // Position 24 is the key in the WHERE clause; the 23 positions before it follow the
            // SET list order, so a new column must be added to both the text and this sequence at
            // the same place.
            cs.setLong(count++, roompostedforsale.getRoomPostedForSaleId());
            rs = cs.executeQuery();

            // rs.getLong(1) reads the constant 1 from SELECT 1; there is no row count here, since
            // SET NOCOUNT ON suppresses it.
            if (rs.next())
            {
                uid = rs.getLong(1);
            }

        }
        catch (SQLException ex)
        {
            logger.error("RoomPostedForSaleModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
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
     * Changes only status and last_modified_date of one posting, found by
     * obj.getRoomPostedForSaleId(); every other column and every other field of obj is ignored.
     * Returns 1 when the batch completes, even if no row matched, and -1 after a logged
     * SQLException.
     */
    @Override
    public long updateStatusByID(String company_id, RoomPostedForSale obj)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "room_posted_for_sale")
                    + "  set status = ? , last_modified_date = ?  "
                    + " where [room_posted_for_sale_id] = ? "
                    + " SELECT 1 as result; ");
            int count = 1;
            cs.setInt(count++, obj.getStatus());
            // The new modified date is generated here and bound directly, so unlike updateByID the
            // caller's object does not receive the stamp.
            cs.setString(count++, CommonService.getCurrentDate());
            cs.setLong(count++, obj.getRoomPostedForSaleId());
            rs = cs.executeQuery();

            // As in the other writers, the value read is the constant from SELECT 1, not a count
            // of changed rows.
            if (rs.next())
            {
                uid = rs.getLong(1);
            }

        }
        catch (SQLException ex)
        {
            logger.error("RoomPostedForSaleModelSQL.updateStatusByID : " + ex.getMessage(), ex);
            return uid;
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
     * Deletes one posting by its id and returns 1 once the batch completes, whether or not a row
     * existed, or -1 after a logged SQLException. Related request rows are not touched by this
     * statement.
     */
    @Override
    public int deleteByID(String company_id, String room_posted_for_sale_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "room_posted_for_sale") + " where [room_posted_for_sale_id] = ? ; SELECT 1 as result;");
            // The id is bound as a string and left to the server to convert for comparison with
            // room_posted_for_sale_id; a non-numeric string makes the server raise a conversion
            // error, which surfaces as the logged SQLException and -1.
            cs.setString(1, room_posted_for_sale_id);
            rs = cs.executeQuery();
            // With SET NOCOUNT ON the delete reports no row count, so the first result is the
            // SELECT 1 row read here.
            if (rs.next())
            {
                uid = rs.getInt(1);
            }

        }
        catch (SQLException ex)
        {
            logger.error("RoomPostedForSaleModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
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
     * Loads one posting with its room name, room type, view, direction, location, room layout
     * columns and request count into the caller's object, and, when the customer has a currency
     * set, also the total amount converted to that currency. Returns 1 when the row is found, -1
     * when it is not found or any exception occurs; on -1 the object keeps whatever it held
     * before.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_posted_for_sale_id, Customers cus, RoomPostedForSale roompostedforsale)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);            
            // c.* supplies every stored column of the posting; the isnull wrappers turn missing
            // view, direction, location and balcony values into empty strings, while room_name and
            // room_type_name stay null when no lookup row exists.
            String sql = " " +
                    " SET NOCOUNT ON; \n " +
                    " select \n "
                    + "      c.*, \n "
                    + "     (select count(request_id) number_of_request from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " where room_posted_for_sale_id = ? ) as number_of_request, \n "
                    + "      rm.master_name as room_name, \n "
                    + "      r.room_type_id, \n "
                    + "     rt.master_name as room_type_name, \n " +        
                    "       r.view_id,\n" +                                         
                    "      isnull(v.master_data_name,'') as view_name, \n " +
                    "       r.direction as direction_id,\n" +
                    "      isnull(d.master_data_name,'') as direction_name, \n " +
                    "       r.location_id, \n " +
                    "       isnull(l.master_name,'') as location_name, \n " +
                    "       r.[bed_room], \n" +                        
                    "      r.[living_room], \n " +
                    "      r.[kitchen], \n " +
                    "      isnull(r.[balcony],'') as [balcony] \n";
                    
            // The conversion column, and its two placeholders, are added only when the customer is
            // non-null and has a non-empty currency id; the same three-part test is repeated when
            // binding and when reading, and all three copies must stay identical or the
            // placeholder positions and column lookups fall out of step.
            if (cus != null && cus.getCurrencyId() != null && !cus.getCurrencyId().equals(""))
            {
                    // When the posting's currency already equals the customer's, total_amount is
                    // used as is; otherwise the company's fn_exchange_rate_get_exchange function
                    // is called with the amount, the source currency, the customer's currency and
                    // 0.
                    sql += "     ,case when ? = c.currency_code then  c.total_amount else "+ CommonService.getTableName(company_id, "fn_exchange_rate_get_exchange") +"(c.total_amount,c.currency_code,?,0) end as customer_total_amount \n ";
            }
            // Every join is a left join, so a posting whose room or lookup rows are missing is
            // still returned, with nulls in the joined columns; language_id filters each lookup to
            // one language.
            sql += " from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + " \n  left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as l on l.master_id = r.location_id and l.master_table = 'locations' and l.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + "\n where \n      c.[room_posted_for_sale_id] = ?  ";
            
            cs = connection.prepareStatement(sql);
            // Placeholders are bound in text order. With a customer currency there are 9: the id
            // for the request-count subquery, the currency twice, language_id five times, then the
            // id in WHERE. Without it there are 7, and the language ids move up to positions 2 to
            // 6.
            int count = 1;
            cs.setString(count++, room_posted_for_sale_id);
            if (cus != null && cus.getCurrencyId() != null && !cus.getCurrencyId().equals(""))
            {
                cs.setString(count++, cus.getCurrencyId());
                cs.setString(count++, cus.getCurrencyId());
            }
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, room_posted_for_sale_id);
        
            rs = cs.executeQuery();
            // Only the first row is read; any further rows returned for the same id are ignored.
            if (rs.next())
            {   
                roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                roompostedforsale.setRoomId(rs.getLong("room_id"));
                roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                roompostedforsale.setRoomName(rs.getString("room_name"));
                roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));                
                // View and direction ids are read as strings while location id is read as a long,
                // matching the setter types on RoomPostedForSale.
                roompostedforsale.setViewId(rs.getString("view_id"));
                roompostedforsale.setViewName(rs.getString("view_name"));
                roompostedforsale.setDirectionId(rs.getString("direction_id"));                
                roompostedforsale.setDirectionName(rs.getString("direction_name"));
                roompostedforsale.setLocationId(rs.getLong("location_id"));
                roompostedforsale.setLocationName(rs.getString("location_name"));
                roompostedforsale.setBedRoom(rs.getInt("bed_room"));                
                roompostedforsale.setLivingRoom(rs.getInt("living_room"));
                roompostedforsale.setKitchen(rs.getInt("kitchen"));
                roompostedforsale.setBalcony(rs.getString("balcony"));
                roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                roompostedforsale.setOwnerName(rs.getString("owner_name"));
                roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                roompostedforsale.setEmailAddress(rs.getString("email_address"));
                roompostedforsale.setContactName(rs.getString("contact_name"));
                roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                roompostedforsale.setContactEmail(rs.getString("contact_email"));
                roompostedforsale.setAcreage(rs.getDouble("acreage"));
                roompostedforsale.setAmount(rs.getDouble("amount"));   
                roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));
                // Must use the same test as when the SQL was built, because customer_total_amount
                // only exists as a column in that case; reading it otherwise would throw and end
                // in the catch with -1.
                if (cus != null && cus.getCurrencyId() != null && !cus.getCurrencyId().equals(""))
                {
                        double customer_total_amount = rs.getDouble("customer_total_amount");
                        // A converted value of exactly -1 is taken to mean no conversion was
                        // available, and the posting's own amount and currency are shown instead;
                        // for example, total 500 in the posting's currency stays 500 with that
                        // currency code.
                        if( customer_total_amount == -1 )
                        {
                          roompostedforsale.setCustomerTotalAmount(roompostedforsale.getTotalAmount());
                          roompostedforsale.setCustomerCurrencyCode(roompostedforsale.getCurrencyCode());
                        }
                        else
                        {
                          // Otherwise the converted amount is paired with the customer's currency
                          // id, so the amount and code shown to the customer always describe the
                          // same currency.
                          roompostedforsale.setCustomerTotalAmount(customer_total_amount); 
                          roompostedforsale.setCustomerCurrencyCode(cus.getCurrencyId());
                        }                                                
                }
                else
                {
                    // Without a customer currency the customer-facing amount and currency simply
                    // mirror the stored ones, so callers can read the customer fields in every
                    // case after a successful load.
                    roompostedforsale.setCustomerTotalAmount(roompostedforsale.getTotalAmount()); 
                    roompostedforsale.setCustomerCurrencyCode(roompostedforsale.getCurrencyCode());
                }

                roompostedforsale.setLongitude(rs.getDouble("longitude"));
                roompostedforsale.setLatitude(rs.getDouble("latitude"));
                roompostedforsale.setAddress(rs.getString("address"));
                roompostedforsale.setDescription(rs.getString("description"));
                roompostedforsale.setRemark(rs.getString("remark"));
                roompostedforsale.setImagePath(rs.getString("image_path"));
                roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                roompostedforsale.setCreatedDate(rs.getString("created_date"));
                roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                roompostedforsale.setStatus(rs.getInt("status"));
                // count(request_id) in a scalar subquery yields 0 when the posting has no
                // requests, so this is 0 rather than null for a posting without requests.
                roompostedforsale.setNumberOfRequest(rs.getInt("number_of_request"));
                // 1 is set only after every column was copied; a missing row leaves uid at -1 with
                // the object unchanged.
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            // Catches every exception, not only SQLException, so a bad column name or a null
            // roompostedforsale is logged and reported as -1 instead of propagating.
            logger.error("RoomPostedForSaleModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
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
     * Same lookup as the customer overload, but without the currency conversion column: the
     * customer amount and currency always mirror the stored total and currency code. Returns 1
     * when the row is found and -1 otherwise or on any exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_posted_for_sale_id, RoomPostedForSale roompostedforsale)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);            
            // The select list and joins match the other selectByID, minus the conditional
            // conversion column, so this text has a fixed set of seven placeholders.
            String sql = " " +
                    " SET NOCOUNT ON; \n " +
                    " select \n "
                    + "      c.*, \n "
                    + "     (select count(request_id) number_of_request from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " where room_posted_for_sale_id = ? ) as number_of_request, \n "
                    + "      rm.master_name as room_name, \n "
                    + "      r.room_type_id, \n "
                    + "     rt.master_name as room_type_name, \n " +        
                    "       r.view_id,\n" +                                         
                    "      isnull(v.master_data_name,'') as view_name, \n " +
                    "       r.direction as direction_id,\n" +
                    "      isnull(d.master_data_name,'') as direction_name, \n " +
                    "       r.location_id, \n " +
                    "       isnull(l.master_name,'') as location_name, \n " +
                    "       r.[bed_room], \n" +                        
                    "      r.[living_room], \n " +
                    "      r.[kitchen], \n " +
                    "      isnull(r.[balcony],'') as [balcony] \n" +
                    " from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + " \n  left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as l on l.master_id = r.location_id and l.master_table = 'locations' and l.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + " \n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + "\n where \n      c.[room_posted_for_sale_id] = ?  ";
            
            cs = connection.prepareStatement(sql);
            // Binding order: position 1 is the id for the request-count subquery, positions 2 to 6
            // are language_id for the view, direction, location, room and room type lookups, and
            // position 7 is the id in WHERE.
            int count = 1;
            cs.setString(count++, room_posted_for_sale_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, room_posted_for_sale_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
                roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                roompostedforsale.setRoomId(rs.getLong("room_id"));
                roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                roompostedforsale.setRoomName(rs.getString("room_name"));
                roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));                
                roompostedforsale.setViewId(rs.getString("view_id"));
                roompostedforsale.setViewName(rs.getString("view_name"));
                roompostedforsale.setDirectionId(rs.getString("direction_id"));                
                roompostedforsale.setDirectionName(rs.getString("direction_name"));
                roompostedforsale.setLocationId(rs.getLong("location_id"));
                roompostedforsale.setLocationName(rs.getString("location_name"));
                roompostedforsale.setBedRoom(rs.getInt("bed_room"));                
                roompostedforsale.setLivingRoom(rs.getInt("living_room"));
                roompostedforsale.setKitchen(rs.getInt("kitchen"));
                roompostedforsale.setBalcony(rs.getString("balcony"));
                roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                roompostedforsale.setOwnerName(rs.getString("owner_name"));
                roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                roompostedforsale.setEmailAddress(rs.getString("email_address"));
                roompostedforsale.setContactName(rs.getString("contact_name"));
                roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                roompostedforsale.setContactEmail(rs.getString("contact_email"));
                roompostedforsale.setAcreage(rs.getDouble("acreage"));
                roompostedforsale.setAmount(rs.getDouble("amount"));   
                roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));

                // No conversion is attempted here, so the customer fields are copied from the
                // stored values to keep them filled for callers that read them.
                roompostedforsale.setCustomerTotalAmount(roompostedforsale.getTotalAmount()); 
                roompostedforsale.setCustomerCurrencyCode(roompostedforsale.getCurrencyCode());
                roompostedforsale.setLongitude(rs.getDouble("longitude"));
                roompostedforsale.setLatitude(rs.getDouble("latitude"));
                roompostedforsale.setAddress(rs.getString("address"));
                roompostedforsale.setDescription(rs.getString("description"));
                roompostedforsale.setRemark(rs.getString("remark"));
                roompostedforsale.setImagePath(rs.getString("image_path"));
                roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                roompostedforsale.setCreatedDate(rs.getString("created_date"));
                roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                roompostedforsale.setStatus(rs.getInt("status"));
                roompostedforsale.setNumberOfRequest(rs.getInt("number_of_request"));
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            logger.error("RoomPostedForSaleModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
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
     * Loads one posting and the list of requests made for it in a single two-statement batch. The
     * posting fields fill the caller's object, and a RoomPostedForSaleRequest list, possibly
     * empty, is attached to it. Returns 1 whenever the first statement produced a result set, even
     * if no posting matched, and -1 after any exception.
     */
    @Override
    public int selectRequestListByID(String company_id, String language_id, String room_posted_for_sale_id, RoomPostedForSale roompostedforsale)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // The list is created before any query so that the object always receives a list,
            // empty rather than null, when no request rows come back.
            List<RoomPostedForSaleRequest> list = new ArrayList<>();
            connection = SQLConnFactory.getConnection(company_id);
            // The first SELECT returns the posting with its room and room type names; the second
            // returns request rows from room_posted_for_sale_request with the same two names,
            // ordered by contact_name and then created_date, both ascending.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select \n "
                    + "     c.*, \n "
                    + "     rm.master_name as room_name, \n "
                    + "     r.room_type_id, \n "
                    + "     rt.master_name as room_type_name \n "
                    + " from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                    + "\n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id"
                    + "\n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + "\n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + "\n where c.[room_posted_for_sale_id] = ? "
                    + "\n  select "
                    + "\n      c.*, "
                    + "\n       rm.master_name as room_name, "
                    + "\n      r.room_type_id, "
                    + "\n     rt.master_name as room_type_name "
                    + "\n  from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " as c "
                    + "\n      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + "\n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + "\n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + "\n where c.[room_posted_for_sale_id] = ?  "
                    + "\n  order by c.contact_name asc, c.created_date asc \n ");

            // Parameters follow text order: two language ids and the posting id for the first
            // statement, then two language ids and the posting id again for the second.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, room_posted_for_sale_id); 
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, room_posted_for_sale_id);              

            // execute is used instead of executeQuery because the batch yields two result sets; it
            // returns true when the first result is a result set.
            boolean kq = cs.execute();

            // With SET NOCOUNT ON the first result is the posting SELECT, so kq is normally true;
            // when it is false nothing is copied and -1 is returned.
            if (kq)
            {
                rs = cs.getResultSet();
                // At most one posting row is copied; this load does not fill view, direction,
                // location or request-count fields, unlike selectByID.
                if ( rs.next() )
                {
                    roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                    roompostedforsale.setRoomId(rs.getLong("room_id"));
                    roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforsale.setRoomName(rs.getString("room_name"));
                    roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));                   
                    roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                    roompostedforsale.setOwnerName(rs.getString("owner_name"));
                    roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                    roompostedforsale.setEmailAddress(rs.getString("email_address"));
                    roompostedforsale.setContactName(rs.getString("contact_name"));
                    roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                    roompostedforsale.setContactEmail(rs.getString("contact_email"));
                    roompostedforsale.setAcreage(rs.getDouble("acreage"));
                    roompostedforsale.setAmount(rs.getDouble("amount"));   
                    roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                    roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforsale.setLongitude(rs.getDouble("longitude"));
                    roompostedforsale.setLatitude(rs.getDouble("latitude"));
                    roompostedforsale.setAddress(rs.getString("address"));
                    roompostedforsale.setDescription(rs.getString("description"));
                    roompostedforsale.setRemark(rs.getString("remark"));
                    roompostedforsale.setImagePath(rs.getString("image_path"));
                    roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforsale.setCreatedDate(rs.getString("created_date"));
                    roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforsale.setStatus(rs.getInt("status"));                  
                }
                
                // getMoreResults moves to the request SELECT and closes the posting result set; rs
                // is then reassigned, so finally closes only the last one.
                if (cs.getMoreResults())
                {
                    rs = cs.getResultSet();
                    // One new request object is built per row, so the list keeps the query's order
                    // by contact name and then creation date.
                    while (rs.next())
                    {                        
                        RoomPostedForSaleRequest roompostedforsalerequest = new RoomPostedForSaleRequest();                        
                        roompostedforsalerequest.setRequestId(rs.getLong("request_id"));
                        roompostedforsalerequest.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                        roompostedforsalerequest.setRoomId(rs.getLong("room_id"));
                        roompostedforsalerequest.setRoomTypeId(rs.getLong("room_type_id"));
                        roompostedforsalerequest.setRoomName(rs.getString("room_name"));
                        roompostedforsalerequest.setRoomTypeName(rs.getString("room_type_name"));
                        roompostedforsalerequest.setCustomerId(rs.getLong("customer_id"));
                        roompostedforsalerequest.setContactName(rs.getString("contact_name"));  
                        roompostedforsalerequest.setAreaCode(rs.getString("area_code"));   
                        roompostedforsalerequest.setContactPhone(rs.getString("contact_phone"));
                        roompostedforsalerequest.setContactEmail(rs.getString("contact_email"));  
                        roompostedforsalerequest.setAmountToSale(rs.getDouble("amount_to_sale"));  
                        roompostedforsalerequest.setCurrencyCode(rs.getString("currency_code"));
                        roompostedforsalerequest.setCurrencySymbol(rs.getString("currency_symbol"));
                        roompostedforsalerequest.setRemark(rs.getString("remark"));  
                        roompostedforsalerequest.setCreatedDate(rs.getString("created_date")); 
                        roompostedforsalerequest.setStatus(rs.getInt("status"));
                        list.add(roompostedforsalerequest);
                    }
                }

                // The list is attached even if the posting row was missing, which leaves an object
                // with only the request list set when the id does not exist.
                roompostedforsale.setRoomPostedForSaleRequestList(list);
                // Marks success once the first result set was processed, regardless of whether a
                // posting row was found.
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            logger.error("RoomPostedForSaleModelSQL.selectRequestListByID : " + ex.getMessage(), ex);
            return uid;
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
     * Fills the caller's list with every posting of the company, without filtering or paging, each
     * with its room name, room type and request count. Returns 1 after the rows are read and -1
     * after a logged exception; rows appended before a failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomPostedForSale obj, List<RoomPostedForSale> listRoomPostedForSale)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // The inner try catches and logs every exception, while the outer try exists only so
            // finally closes the JDBC objects for both normal and failure returns.
            try
            {
                connection = SQLConnFactory.getConnection(company_id);
                // The request counts come from one grouped subquery joined by posting id rather
                // than a per-row subquery; postings without requests get null there through the
                // left join.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "\n  select "
                        + "\n      c.*, "
                        + "\n      t1.number_of_request, "
                        + "\n      rm.master_name as room_name, "
                        + "\n      r.room_type_id, "
                        + "\n     rt.master_name as room_type_name "
                        + "\n  from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                        + "\n  left join ( "
                        + "\n      select room_posted_for_sale_id,count(request_id) number_of_request "
                        + "\n     from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " "
                        + "\n      group by room_posted_for_sale_id "
                        + "\n  ) as t1 on t1.room_posted_for_sale_id = c.room_posted_for_sale_id "
                        + "\n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                        + "\n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                        + "\n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                        + "\n ");
                // Only the two language ids are bound: the first for room names, the second for
                // room type names.
                cs.setString(1, language_id);
                cs.setString(2, language_id);
                rs = cs.executeQuery();

                // Rows come back in whatever order the server chooses, since this query has no
                // ORDER BY.
                while (rs.next())
                {
                    RoomPostedForSale roompostedforsale = new RoomPostedForSale();
                    roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                    roompostedforsale.setRoomId(rs.getLong("room_id"));
                    roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforsale.setRoomName(rs.getString("room_name"));
                    roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                    roompostedforsale.setOwnerName(rs.getString("owner_name"));
                    roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                    roompostedforsale.setEmailAddress(rs.getString("email_address"));
                    roompostedforsale.setContactName(rs.getString("contact_name"));
                    roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                    roompostedforsale.setContactEmail(rs.getString("contact_email"));
                    roompostedforsale.setAcreage(rs.getDouble("acreage"));
                    roompostedforsale.setAmount(rs.getDouble("amount"));   
                    roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                    roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforsale.setLongitude(rs.getDouble("longitude"));
                    roompostedforsale.setLatitude(rs.getDouble("latitude"));
                    roompostedforsale.setAddress(rs.getString("address"));
                    roompostedforsale.setDescription(rs.getString("description"));
                    roompostedforsale.setRemark(rs.getString("remark"));
                    roompostedforsale.setImagePath(rs.getString("image_path"));
                    roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforsale.setCreatedDate(rs.getString("created_date"));
                    roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforsale.setStatus(rs.getInt("status"));
                    // For postings with no requests number_of_request is null from the left join,
                    // and getInt returns 0 for SQL null, so the count reads as 0.
                    roompostedforsale.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForSale.add(roompostedforsale);
                }

                // Reached only when every row was read without error.
                uid = 1;

            }
            catch (Exception ex)
            {
                logger.error("RoomPostedForSaleModelSQL.selectAll : " + ex.getMessage(), ex);
                return uid;
            }         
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
     * Returns one page of postings matching the filled-in fields of obj, ordered by room type name
     * then room name, and writes total pages and total rows into page. Returns 1 when the batch
     * yields its first result set and -1 on any exception, including non-numeric page_size or
     * page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomPostedForSale obj, String page_size, String page_index, List<RoomPostedForSale> listRoomPostedForSale, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Row numbers start at 1, so the page is the rows with stt strictly between Lower and
            // Upper. For page_index 3 and page_size 10, Lower is 20 and Upper is 31, selecting
            // rows 21 to 30.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1));
            String condition = "";
            // The raw list mixes Long, Double, Integer and String values; all of them are later
            // bound through toString, so numeric filters reach the server as text like "3" or
            // "50.0".
            ArrayList parameter = new ArrayList();

            // With a null obj no filter is added and the page covers all postings; each filter
            // below is added only when its field holds a value other than the default.
            if (obj != null)
            {
                // Numeric filters treat 0 as not set, so a search for a literal value of 0 in any
                // of these columns is not possible through this method.
                if (obj.getRoomId() > 0L)
                {
                    // Each condition is prefixed with and only when an earlier one was added,
                    // decided by the parameter count, so the fragment never starts with and; this
                    // relies on every condition adding exactly one parameter.
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getOwnerId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.owner_id = ? " : " c.owner_id = ? ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.owner_name like ? " : " c.owner_name like ? ");
                    // Text filters are wrapped in % on both sides, giving a contains match: "an"
                    // matches any owner name containing "an".
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? " : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? " : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                if (obj.getAcreage() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.acreage >= ? " : " c.acreage >= ? ");
                    parameter.add(obj.getAcreage());
                }
                // ToAcreage is a string: it is converted only to test for a positive number, while
                // the original string is what gets bound as the upper bound.
                if (obj.getToAcreage() != null && UtilityConvert.ConvertDouble(obj.getToAcreage()) > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.acreage <= ? " : " c.acreage <= ? ");
                    parameter.add(obj.getToAcreage());
                }
                if (obj.getAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }               
                if (obj.getTotalAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.total_amount >= ? " : " c.total_amount >= ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getToTotalAmount() != null && UtilityConvert.ConvertDouble(obj.getToTotalAmount()) > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.total_amount <= ? " : " c.total_amount <= ? ");
                    parameter.add(obj.getToTotalAmount());
                }
                if (obj.getLongitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? " : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? " : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.address like ? " : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }                
                if (obj.getCreatedById() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? " : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? " : " c.created_date <= ? ");
                    // The end date gets the time 23:59:59.999 appended so that rows created any
                    // time on that day are included, assuming the caller passes a date without a
                    // time part.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                // Status uses -1 as the not-set value, so 0 is a real filter value here, unlike
                // the numeric filters above.
                if (obj.getStatus() > -1)
                {
                    condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The first statement numbers the filtered rows with ROW_NUMBER and keeps one window
            // of them; the second counts the same filtered rows for the totals. The count joins
            // only rooms, which suffices because every condition refers to columns of c or r;
            // page_size is placed directly into the count text as the divisor, after parseInt
            // above has already checked that it is an integer.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select t.* "
                    + " from ( "
                    + "      select "
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, "
                    + "          c.*, "
                    + "          t1.number_of_request, "
                    + "           rm.master_name as room_name, "
                    + "          r.room_type_id, "
                    + "         rt.master_name as room_type_name "
                    + "      from " + CommonService.getTableName(company_id, "room_posted_for_sale") + "  as c "
                    + "      left join ( select room_posted_for_sale_id,count(request_id) number_of_request "
                    + "                 from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " "
                    + "                  group by room_posted_for_sale_id      ) as t1 on t1.room_posted_for_sale_id = c.room_posted_for_sale_id "
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + ((condition.equals("")) ? " " : "       where " + condition)
                    + " ) as t "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(c.room_posted_for_sale_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_sale_id) as total_rows "
                    + " from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + ((condition.equals("")) ? " " : " where " + condition)
            );

            // Binding order matters: the two language ids for the paged query, then the filter
            // values for its WHERE, then the same values again for the count's WHERE. With room
            // type and status filters, that gives 2 plus 2 plus 2 = 6 parameters.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++)
            {
                // Every value is bound as a string through toString and left to the server to
                // convert to the column type.
                cs.setString(count++, parameter.get(i).toString());
            }

            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }

            // execute is used because the batch returns two result sets, the page rows and then
            // the totals.
            boolean kq = cs.execute();

            if (kq)
            {
                rs = cs.getResultSet();
                // Rows arrive in row-number order, so the list is in room type name then room name
                // order; rows already in the list from the caller are kept and these are appended.
                while (rs.next())
                {
                    RoomPostedForSale roompostedforsale = new RoomPostedForSale();
                    roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                    roompostedforsale.setRoomId(rs.getLong("room_id"));
                    roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforsale.setRoomName(rs.getString("room_name"));
                    roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                    roompostedforsale.setOwnerName(rs.getString("owner_name"));
                    roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                    roompostedforsale.setEmailAddress(rs.getString("email_address"));
                    roompostedforsale.setContactName(rs.getString("contact_name"));
                    roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                    roompostedforsale.setContactEmail(rs.getString("contact_email"));
                    roompostedforsale.setAcreage(rs.getDouble("acreage"));
                    roompostedforsale.setAmount(rs.getDouble("amount"));   
                    roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                    roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforsale.setLongitude(rs.getDouble("longitude"));
                    roompostedforsale.setLatitude(rs.getDouble("latitude"));
                    roompostedforsale.setAddress(rs.getString("address"));
                    roompostedforsale.setDescription(rs.getString("description"));
                    roompostedforsale.setRemark(rs.getString("remark"));
                    roompostedforsale.setImagePath(rs.getString("image_path"));
                    roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforsale.setCreatedDate(rs.getString("created_date"));
                    roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforsale.setStatus(rs.getInt("status"));
                    roompostedforsale.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForSale.add(roompostedforsale);
                }
                // Moves to the totals result set and closes the page result set.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    // The count query returns one row; total_pages is the ceiling of rows divided
                    // by page size, so 25 rows with page size 10 give 3 pages and 25 rows.
                    while (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 is set after the totals step whether or not a totals row arrived; if the first
                // result was not a result set, uid stays -1.
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            // All exceptions, including NumberFormatException from parsing the page values, end
            // here with a logged message and -1.
            logger.error("RoomPostedForSaleModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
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
     * Paged search used for the owners' view: it supports fewer filters than selectAll, with no
     * owner id, owner name, cell phone or status filters, and when obj is non-null it always
     * limits results to status 1 or status 0. Paging, totals and return codes work as in the paged
     * selectAll.
     */
    @Override
    public int selectAllOwnersSearch(String company_id, String language_id, RoomPostedForSale obj, String page_size, String page_index, List<RoomPostedForSale> listRoomPostedForSale, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1));
            String condition = "";
            ArrayList parameter = new ArrayList();

            if (obj != null)
            {
                // Same incremental pattern as selectAll: each filled-in field adds one condition
                // and exactly one parameter, and the and prefix depends on whether the parameter
                // list is already non-empty.
                if (obj.getRoomId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? " : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? " : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                if (obj.getAcreage() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.acreage >= ? " : " c.acreage >= ? ");
                    parameter.add(obj.getAcreage());
                }
                if (obj.getToAcreage() != null && UtilityConvert.ConvertDouble(obj.getToAcreage()) > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.acreage <= ? " : " c.acreage <= ? ");
                    parameter.add(obj.getToAcreage());
                }
                if (obj.getAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }               
                if (obj.getTotalAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.total_amount >= ? " : " c.total_amount >= ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getToTotalAmount() != null && UtilityConvert.ConvertDouble(obj.getToTotalAmount()) > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.total_amount <= ? " : " c.total_amount <= ? ");
                    parameter.add(obj.getToTotalAmount());
                }
                if (obj.getLongitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? " : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? " : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.address like ? " : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }                
                if (obj.getCreatedById() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? " : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? " : " c.created_date <= ? ");
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }                
                // Added unconditionally at the end of the filters, so when obj is non-null the
                // fragment always limits the rows to status equal to the bound value or 0; with a
                // null obj there is no status limit.
                condition += (parameter.size() > 0 ? " and (c.status = ? or c.status = 0) \n " : " (c.status = ? or c.status = 0) ");
                // The bound value is fixed at 1, so together with the literal 0 above the search
                // returns only status 0 and status 1 postings.
                parameter.add(1);
            }
            // From here the batch, the binding order and the reading of rows and totals match the
            // paged selectAll exactly.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select t.* "
                    + " from ( "
                    + "      select "
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, "
                    + "          c.*, "
                    + "          t1.number_of_request, "
                    + "           rm.master_name as room_name, "
                    + "          r.room_type_id, "
                    + "         rt.master_name as room_type_name "
                    + "      from " + CommonService.getTableName(company_id, "room_posted_for_sale") + "  as c "
                    + "      left join ( select room_posted_for_sale_id,count(request_id) number_of_request "
                    + "                 from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " "
                    + "                  group by room_posted_for_sale_id      ) as t1 on t1.room_posted_for_sale_id = c.room_posted_for_sale_id "
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + ((condition.equals("")) ? " " : "       where " + condition)
                    + " ) as t "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(c.room_posted_for_sale_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_sale_id) as total_rows "
                    + " from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + ((condition.equals("")) ? " " : " where " + condition)
                    );

            // Two language ids, then the filter values twice, once for the page and once for the
            // count; the status value 1 is part of both copies.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }

            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }

            boolean kq = cs.execute();

            if (kq)
            {
                rs = cs.getResultSet();
                while (rs.next())
                {
                    RoomPostedForSale roompostedforsale = new RoomPostedForSale();
                    roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                    roompostedforsale.setRoomId(rs.getLong("room_id"));
                    roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforsale.setRoomName(rs.getString("room_name"));
                    roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                    roompostedforsale.setOwnerName(rs.getString("owner_name"));
                    roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                    roompostedforsale.setEmailAddress(rs.getString("email_address"));
                    roompostedforsale.setContactName(rs.getString("contact_name"));
                    roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                    roompostedforsale.setContactEmail(rs.getString("contact_email"));
                    roompostedforsale.setAcreage(rs.getDouble("acreage"));
                    roompostedforsale.setAmount(rs.getDouble("amount"));   
                    roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                    roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforsale.setLongitude(rs.getDouble("longitude"));
                    roompostedforsale.setLatitude(rs.getDouble("latitude"));
                    roompostedforsale.setAddress(rs.getString("address"));
                    roompostedforsale.setDescription(rs.getString("description"));
                    roompostedforsale.setRemark(rs.getString("remark"));
                    roompostedforsale.setImagePath(rs.getString("image_path"));
                    roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforsale.setCreatedDate(rs.getString("created_date"));
                    roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforsale.setStatus(rs.getInt("status"));
                    roompostedforsale.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForSale.add(roompostedforsale);
                }
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            logger.error("RoomPostedForSaleModelSQL.selectAllOwnersSearch : " + ex.getMessage(), ex);
            return uid;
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
     * Paged report search with the same result shape as the paged selectAll, but with different
     * filters: acreage and total amount match exactly, amount has an upper bound from ToAmount,
     * currency code can be filtered, and an optional comma-separated list of location ids limits
     * rooms by location. Returns 1 or -1 as the other paged methods do.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, RoomPostedForSale obj, String location_id, String page_size, String page_index, List<RoomPostedForSale> listRoomPostedForSale, PagingInfo page)
    {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1));
            String condition = "";
            ArrayList parameter = new ArrayList();

            if (obj != null)
            {
                if (obj.getRoomId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getOwnerId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.owner_id = ? " : " c.owner_id = ? ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.owner_name like ? " : " c.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? " : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? " : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                if (obj.getAcreage() > 0D)
                {
                    // Unlike the other searches, acreage is an exact match here rather than a
                    // lower bound, and there is no upper acreage bound.
                    condition += (parameter.size() > 0 ? " and c.acreage = ? " : " c.acreage = ? ");
                    parameter.add(obj.getAcreage());
                }
                if (obj.getAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }
                // ToAmount is a number, not a string, so 0 means not set; combined with the Amount
                // filter, both an exact amount and an upper bound can be applied together.
                if (obj.getToAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.amount <= ? " : " c.amount <= ? ");
                    parameter.add(obj.getToAmount());
                }
                if (obj.getTotalAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.total_amount = ? " : " c.total_amount = ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getCurrencyCode() != null && !obj.getCurrencyCode().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.currency_code = ? " : " c.currency_code = ? ");
                    parameter.add(obj.getCurrencyCode());
                }
                if (obj.getLongitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? " : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? " : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.address like ? " : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }                
                if (obj.getCreatedById() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? " : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? " : " c.created_date <= ? ");
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                if (obj.getStatus() > -1)
                {
                    condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
            }
            // The location filter is applied even when obj is null; an empty string or "-1" means
            // no location limit.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1"))
            {
                // The id list is passed as one string and split on commas by the company's
                // integer_split_table function, so "3,7" limits rooms to locations 3 and 7.
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                condition += (parameter.size() > 0 ? " and " + c1 : c1);
                // The newline only separates text; the location condition still adds exactly one
                // parameter, keeping the and prefix logic correct for any condition after it.
                condition += " \n ";
                parameter.add(location_id);
            }
            // The batch, paging window and totals query match the paged selectAll; since the
            // location test uses r, the count query's join to rooms is what lets the same
            // condition run there.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select t.* "
                    + " from ( "
                    + "      select "
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, "
                    + "          c.*, "
                    + "          t1.number_of_request, "
                    + "           rm.master_name as room_name, "
                    + "          r.room_type_id, "
                    + "         rt.master_name as room_type_name "
                    + "      from " + CommonService.getTableName(company_id, "room_posted_for_sale") + "  as c "
                    + "      left join ( select room_posted_for_sale_id,count(request_id) number_of_request "
                    + "                 from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " "
                    + "                  group by room_posted_for_sale_id      ) as t1 on t1.room_posted_for_sale_id = c.room_posted_for_sale_id "
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + ((condition.equals("")) ? " " : "       where " + condition)
                    + " ) as t "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(c.room_posted_for_sale_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_sale_id) as total_rows "
                    + " from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + ((condition.equals("")) ? " " : " where " + condition)
                    );

            // Binding follows the same order as the other paged searches; the location list, when
            // present, is the last value of each of the two copies.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }

            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }

            boolean kq = cs.execute();

            if (kq)
            {
                rs = cs.getResultSet();
                while (rs.next())
                {
                    RoomPostedForSale roompostedforsale = new RoomPostedForSale();
                    roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                    roompostedforsale.setRoomId(rs.getLong("room_id"));
                    roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforsale.setRoomName(rs.getString("room_name"));
                    roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                    roompostedforsale.setOwnerName(rs.getString("owner_name"));
                    roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                    roompostedforsale.setEmailAddress(rs.getString("email_address"));
                    roompostedforsale.setContactName(rs.getString("contact_name"));
                    roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                    roompostedforsale.setContactEmail(rs.getString("contact_email"));
                    roompostedforsale.setAcreage(rs.getDouble("acreage"));
                    roompostedforsale.setAmount(rs.getDouble("amount"));   
                    roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                    roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));
                    roompostedforsale.setLongitude(rs.getDouble("longitude"));
                    roompostedforsale.setLatitude(rs.getDouble("latitude"));
                    roompostedforsale.setAddress(rs.getString("address"));
                    roompostedforsale.setDescription(rs.getString("description"));
                    roompostedforsale.setRemark(rs.getString("remark"));
                    roompostedforsale.setImagePath(rs.getString("image_path"));
                    roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforsale.setCreatedDate(rs.getString("created_date"));
                    roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforsale.setStatus(rs.getInt("status"));
                    roompostedforsale.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForSale.add(roompostedforsale);
                }
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            logger.error("RoomPostedForSaleModelSQL.selectAllReport : " + ex.getMessage(), ex);
            return uid;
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
      * Paged search for customers looking to buy: besides the posting fields it returns view,
      * direction and location names and converts each page row's total amount into the customer's
      * currency. cus must not be null; a null cus throws inside the try and the method logs and
      * returns -1. Returns 1 when the first result set arrives.
      */
     @Override
    public int selectAllLookForSale(String company_id, String language_id, RoomPostedForSale obj, Customers cus, String page_size, String page_index, List<RoomPostedForSale> listRoomPostedForSale, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1));
            String condition = "";
            ArrayList parameter = new ArrayList();

            if (obj != null)
            {
                if (obj.getRoomId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getOwnerId() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.owner_id = ? " : " c.owner_id = ? ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.owner_name like ? " : " c.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getContactPhone() != null && !obj.getContactPhone().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_phone like ? " : " c.contact_phone like ? ");
                    parameter.add("%" + obj.getContactPhone() + "%");
                }
                if (obj.getContactEmail() != null && !obj.getContactEmail().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.contact_email like ? " : " c.contact_email like ? ");
                    parameter.add("%" + obj.getContactEmail() + "%");
                }
                if (obj.getAcreage() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.acreage = ? " : " c.acreage = ? ");
                    parameter.add(obj.getAcreage());
                }
                if (obj.getAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }
                if (obj.getTotalAmount() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.total_amount = ? " : " c.total_amount = ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getLongitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.longitude = ? " : " c.longitude = ? ");
                    parameter.add(obj.getLongitude());
                }
                if (obj.getLatitude() > 0D)
                {
                    condition += (parameter.size() > 0 ? " and c.latitude = ? " : " c.latitude = ? ");
                    parameter.add(obj.getLatitude());
                }
                if (obj.getAddress() != null && !obj.getAddress().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.address like ? " : " c.address like ? ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getDescription() != null && !obj.getDescription().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }                
                if (obj.getCreatedById() > 0L)
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date >= ? " : " c.created_date >= ? ");
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? " : " c.created_date <= ? ");
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                if (obj.getStatus() > -1)
                {
                    condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
            }
            // A missing or empty customer currency falls back to the literal "VND", so the
            // conversion column is always present in this query, unlike selectByID.
            String currency_id = cus.getCurrencyId();
            if( currency_id == null || ( currency_id != null && currency_id.equals("") ) ) currency_id = "VND";
            connection = SQLConnFactory.getConnection(company_id);
            // The conversion runs in the outer select, so the exchange function is called only for
            // the rows of the requested page rather than for every filtered posting.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select "
                    + "     t.*, \n "
                    + "     case when ? = t.currency_code then  t.total_amount \n "
                    + "          else "+CommonService.getTableName(company_id, "fn_exchange_rate_get_exchange")+"(t.total_amount,t.currency_code,?,0) end as customer_total_amount \n "
                    + " from ( "
                    + "      select "
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, "
                    + "          c.*, "
                    + "          t1.number_of_request, "
                    + "           rm.master_name as room_name, "
                    + "          r.room_type_id, "
                    + "         rt.master_name as room_type_name, "
                    + "          r.view_id, "
                    + "          isnull(v.master_data_name,'') as view_name, "
                    + "          r.direction as direction_id, "
                    + "          isnull(d.master_data_name,'') as direction_name, "
                    + "          r.location_id, "
                    + "          isnull(l.master_name,'') as location_name "
                    + "      from " + CommonService.getTableName(company_id, "room_posted_for_sale") + "  as c "
                    + "      left join ( select room_posted_for_sale_id,count(request_id) number_of_request "
                    + "                 from " + CommonService.getTableName(company_id, "room_posted_for_sale_request") + " "
                    + "                  group by room_posted_for_sale_id "
                    + "      ) as t1 on t1.room_posted_for_sale_id = c.room_posted_for_sale_id "
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? "
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as l on l.master_id = r.location_id and l.master_table = 'locations' and l.language_id = ? "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?"
                    + "     " + ((condition.equals("")) ? " " : "       where " + condition)+" \n "
                    + "  ) as t \n "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(c.room_posted_for_sale_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_posted_for_sale_id) as total_rows "
                    + " from " + CommonService.getTableName(company_id, "room_posted_for_sale") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id "
                    + " \n  " + ((condition.equals("")) ? " " : " where " + condition) + " \n "
                    );

            // Binding order: the customer currency twice for the outer case expression, five
            // language ids for the view, direction, location, room and room type lookups, then the
            // filter values for the page and again for the count.
            int count = 1;
            cs.setString(count++, currency_id);
            cs.setString(count++, currency_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }

            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }

            boolean kq = cs.execute();

            if (kq)
            {
                rs = cs.getResultSet();
                while (rs.next())
                {
                    RoomPostedForSale roompostedforsale = new RoomPostedForSale();
                    roompostedforsale.setRoomPostedForSaleId(rs.getLong("room_posted_for_sale_id"));
                    roompostedforsale.setRoomId(rs.getLong("room_id"));
                    roompostedforsale.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforsale.setRoomName(rs.getString("room_name"));
                    roompostedforsale.setRoomTypeName(rs.getString("room_type_name"));                    
                    roompostedforsale.setViewId(rs.getString("view_id"));
                    roompostedforsale.setViewName(rs.getString("view_name"));
                    roompostedforsale.setDirectionId(rs.getString("direction_id"));
                    roompostedforsale.setDirectionName(rs.getString("direction_name"));
                    roompostedforsale.setLocationId(rs.getLong("location_id"));
                    roompostedforsale.setLocationName(rs.getString("location_name"));
                    roompostedforsale.setOwnerId(rs.getLong("owner_id"));
                    roompostedforsale.setOwnerName(rs.getString("owner_name"));
                    roompostedforsale.setCellPhone(rs.getString("cell_phone"));
                    roompostedforsale.setEmailAddress(rs.getString("email_address"));
                    roompostedforsale.setContactName(rs.getString("contact_name"));
                    roompostedforsale.setContactPhone(rs.getString("contact_phone"));
                    roompostedforsale.setContactEmail(rs.getString("contact_email"));
                    roompostedforsale.setAcreage(rs.getDouble("acreage"));
                    roompostedforsale.setAmount(rs.getDouble("amount"));   
                    roompostedforsale.setTotalAmount(rs.getDouble("total_amount")); 
                    roompostedforsale.setCurrencyCode(rs.getString("currency_code"));
                    roompostedforsale.setCurrencySymbol(rs.getString("currency_symbol"));
                    
                    // Read for every row, since the column is always selected in this method.
                    double customer_total_amount = rs.getDouble("customer_total_amount");
                    // A value of exactly -1 from the exchange function is taken as no conversion
                    // available, and the row falls back to its own amount and currency.
                    if( customer_total_amount == -1 )
                    {
                      roompostedforsale.setCustomerTotalAmount(roompostedforsale.getTotalAmount()); 
                      roompostedforsale.setCustomerCurrencyCode(roompostedforsale.getCurrencyCode());
                      // The rate is 1.0 in the fallback case, matching the unchanged amount.
                      roompostedforsale.setExchangeRate(1.0);
                    }
                    else
                    {
                      roompostedforsale.setCustomerTotalAmount(customer_total_amount);
                      roompostedforsale.setCustomerCurrencyCode(currency_id);
                      // The rate is derived from the two amounts rather than read from the
                      // database: a total of 200 converted to 500 gives a rate of 2.5. When the
                      // currencies already match, the case expression returns total_amount itself,
                      // so the rate works out to 1.
                      roompostedforsale.setExchangeRate(customer_total_amount/roompostedforsale.getTotalAmount());
                    }
                    
                    roompostedforsale.setLongitude(rs.getDouble("longitude"));
                    roompostedforsale.setLatitude(rs.getDouble("latitude"));
                    roompostedforsale.setAddress(rs.getString("address"));
                    roompostedforsale.setDescription(rs.getString("description"));
                    roompostedforsale.setRemark(rs.getString("remark"));
                    roompostedforsale.setImagePath(rs.getString("image_path"));
                    roompostedforsale.setCreatedById(rs.getLong("created_by_id"));
                    roompostedforsale.setCreatedByName(rs.getString("created_by_name"));
                    roompostedforsale.setCreatedDate(rs.getString("created_date"));
                    roompostedforsale.setLastModifiedDate(rs.getString("last_modified_date"));
                    roompostedforsale.setStatus(rs.getInt("status"));
                    roompostedforsale.setNumberOfRequest(rs.getInt("number_of_request"));
                    listRoomPostedForSale.add(roompostedforsale);
                }
                // Moves to the count result, closing the page result set, then copies the totals
                // into page.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set once both result sets were handled; rows appended to the caller's list
                // before an exception stay there even though -1 is returned.
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            // Catches every exception, including parse errors on paging values and a null cus,
            // logs it, and returns -1.
            logger.error("RoomPostedForSaleModelSQL.selectAllLookForSale : " + ex.getMessage(), ex);
            return uid;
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
