/*
 * Stores and reads per-recipient SMS notification rows in a SQL Server table, which
 * CommonService.getTableName resolves per company. Each method opens its own connection from
 * SQLConnFactory for the given company_id, runs one parameterized batch that starts with SET
 * NOCOUNT ON, and closes the result set, statement and connection in finally. SQL errors are
 * logged rather than thrown, so callers must check the returned number: -1 means failure or no
 * row, while success yields a generated id or 1. Reads join rooms and the multi-language master
 * table so that room and room type names come back in the requested language_id. The only state
 * shared between calls is the lazily created singleton and its creation lock.
 */
package com.mitanor.notification_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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

public class NotificationBySmsModelSQL implements NotificationBySmsModel {

    /**
     * Shared instance handed out by getInstance; apart from the logger the object holds no
     * per-company state, so one instance serves every company_id.
     */
    private  static NotificationBySmsModelSQL _instance = null;
    // guards the lazy creation of the singleton
    private static final Lock createLock_ = new ReentrantLock();
    
    /**
     * Logger named after the runtime class; every catch block below logs the message and the stack
     * trace through it.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation: the unlocked null test keeps the common path lock-free once the
     * instance exists, and the second test inside the lock stops two racing threads from each
     * building an instance.
     */
    public static NotificationBySmsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Re-checked under the lock because another thread may have created the instance
                // between the first test and acquiring the lock.
                if (_instance == null) {
                    _instance = new NotificationBySmsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Inserts one row and returns the new identity read from SELECT SCOPE_IDENTITY(). SET NOCOUNT
     * ON suppresses the insert's row count, which lets executeQuery see the SELECT as the first
     * result. The method returns -1 if the statement fails or no row comes back.
     */
    @Override
    public int insert(String company_id, NotificationBySms notificationbysms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
      
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"notification_by_sms") + "(" +
                    "[notification_id] " +
                    ",[phone_number] " +
                    ",[customer_id] " +
                    ",[customer_name] " +
                    ",[room_id] " +
                    ",[owner_id] " +
                    ",[owner_name] " +
                    ",[status]) " +
                    " values (?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            
            // Placeholders are numbered 1 to 8 in the same order as the column list above, so
            // reordering columns means reordering these setters too.
            int count = 1;
            cs.setLong(count++, notificationbysms.getNotificationId());
            cs.setString(count++, notificationbysms.getPhoneNumber());
            cs.setLong(count++, notificationbysms.getCustomerId());
            cs.setString(count++, UtilityConvert.ConvertString(notificationbysms.getCustomerName()));
            cs.setLong(count++, notificationbysms.getRoomId());
            cs.setLong(count++, notificationbysms.getOwnerId());
            cs.setString(count++, UtilityConvert.ConvertString(notificationbysms.getOwnerName()));
            cs.setLong(count++, notificationbysms.getStatus());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("NotificationBySmsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
     /**
      * Inserts each list item with one reused statement, under the notification_id given as a
      * parameter rather than each item's own notification id. The IF NOT EXISTS guard skips an
      * item whose (notification_id, phone_number) pair is already stored and selects -2 instead of
      * a new identity. Each item receives its own outcome through setNotificationBySmsId, but the
      * method returns only the last item's value: with two items where the second is a duplicate,
      * the first is inserted yet the method returns -2. An empty list returns -1.
      */
     @Override
    public long insert(String company_id,String notification_id, List<NotificationBySms> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid =-1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  if(not exists(select notification_id from " + CommonService.getTableName(company_id,"notification_by_sms") + " where notification_id = ? and phone_number = ?)) \n"
                    + "  begin \n"
                    + "  insert into " + CommonService.getTableName(company_id,"notification_by_sms") + "( \n"
                    + "  [notification_id] \n"
                    + "  ,[phone_number] \n"
                    + "  ,[customer_id] \n"
                    + "  ,[customer_name] \n"
                    + "  ,[room_id] \n"
                    + "  ,[owner_id] \n"
                    + "  ,[owner_name] \n"
                    + "  ,[status]) \n"
                    + "  values (?,?,?,?,?,?,?,?); \n"
                    + "  SELECT SCOPE_IDENTITY() as result; \n"
                    + "  end \n"
                    + "  else \n"
                    + "  begin \n"
                    + "  SELECT -2 as result; \n"
                    + "  end \n ");
             
            for(int i=0;i<list.size();i++){
                NotificationBySms notificationbysms=list.get(i);
                // Ten placeholders per item: the first two feed the existence check and the next
                // eight feed the insert, so count restarts at 1 on every pass.
                int count = 1;
                // The notification id and phone number are each bound twice, once for the WHERE of
                // the existence check and again as insert values.
                cs.setString(count++, notification_id);
                cs.setString(count++, notificationbysms.getPhoneNumber());
                cs.setString(count++, notification_id);
                cs.setString(count++, notificationbysms.getPhoneNumber());
                cs.setLong(count++, notificationbysms.getCustomerId());
                cs.setString(count++, UtilityConvert.ConvertString(notificationbysms.getCustomerName()));
                cs.setLong(count++, notificationbysms.getRoomId());
                cs.setLong(count++, notificationbysms.getOwnerId());
                cs.setString(count++, UtilityConvert.ConvertString(notificationbysms.getOwnerName()));
                cs.setLong(count++, notificationbysms.getStatus());
                // Re-executing the same statement implicitly closes the previous iteration's
                // result set, as JDBC specifies, so only the last one is left for the finally
                // block.
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getLong(1);
                    // The id written back is either the new identity or -2 for a duplicate pair,
                    // so callers can tell inserted items from skipped ones.
                    list.get(i).setNotificationBySmsId(uid);
                }
            }
        } catch (SQLException ex) {
            // Forces -1 when a later item fails, even if earlier items succeeded; those earlier
            // items keep the ids already written onto them.
            uid = -1;
            logger.error("NotificationBySmsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites all eight data columns of the row whose notification_by_sms_id matches. The
     * trailing SELECT 1 runs whether or not any row matched, so a return of 1 means only that the
     * batch ran without error, and -1 means an SQL error.
     */
    @Override
    public int updateByID(String company_id, NotificationBySms notificationbysms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
      
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"notification_by_sms") + " set " +              
                    "[notification_id] = ? " +
                    ",[phone_number] = ? " +
                    ",[customer_id] = ? " +
                    ",[customer_name] = ? " +
                    ",[room_id] = ? " +
                    ",[owner_id] = ? " +
                    ",[owner_name] = ? " +
                    ",[status] = ? " +
                    "where notification_by_sms_id = ? ; SELECT 1 as result;");
            
            int count = 1;
            cs.setLong(count++, notificationbysms.getNotificationId());
            cs.setString(count++, notificationbysms.getPhoneNumber());
            cs.setLong(count++, notificationbysms.getCustomerId());
            cs.setString(count++, UtilityConvert.ConvertString(notificationbysms.getCustomerName()));
            cs.setLong(count++, notificationbysms.getRoomId());
            cs.setLong(count++, notificationbysms.getOwnerId());
            cs.setString(count++, UtilityConvert.ConvertString(notificationbysms.getOwnerName()));
            cs.setLong(count++, notificationbysms.getStatus());
            // Ninth placeholder, bound to the WHERE clause; it is the row's own id, not one of the
            // updated columns.
            cs.setLong(count++, notificationbysms.getNotificationBySmsId());
            
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("NotificationBySmsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes a single row by its id. The method returns 1 from the trailing SELECT even when no
     * row had that id, and -1 only on an SQL error.
     */
    @Override
    public int deleteByID(String company_id, String notification_by_sms_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id,"notification_by_sms") + " where [notification_by_sms_id] = ? ; SELECT 1 as result;");
            cs.setString(1, notification_by_sms_id);      
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }         
        } catch (SQLException ex) {
            logger.error("NotificationBySmsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Deletes every row whose id appears in a comma-separated string, which the per-company
     * integer_split_table function expands into a value column. For example, "5,7,9" removes rows
     * 5, 7 and 9. The return is 1 whenever the batch runs, regardless of how many rows matched.
     */
    @Override
    public int deleteByListID(String company_id, String notification_by_sms_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id,"notification_by_sms") + " where [notification_by_sms_id] in (select value from  " + CommonService.getTableName(company_id,"integer_split_table") + "(?,','))" + " ; SELECT 1 as result;");
            cs.setString(1, notification_by_sms_id);      
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }         
        } catch (SQLException ex) {
            logger.error("NotificationBySmsModelSQL.deleteByListID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Removes all recipient rows belonging to one notification_id; the return is 1 even when none
     * existed.
     */
    @Override
    public int deleteByNotificationID(String company_id, String notification_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id,"notification_by_sms") + " where [notification_id] = ? ; SELECT 1 as result;");
            cs.setString(1, notification_id);      
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }         
        } catch (SQLException ex) {
            logger.error("NotificationBySmsModelSQL.deleteByNotificationID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }    
    
    /**
     * Fills the caller's object from the row with the given id and returns 1, or returns -1 when
     * no row matches and leaves the object untouched. Columns read through n.* must exist in the
     * table; if one is missing, the exception is logged and -1 is returned with the object partly
     * filled. When a room has no translation, isnull turns the name into an empty string, and a
     * missing room_type_id reads as 0 because getLong maps SQL NULL to 0.
     */
    @Override
    public int selectByID(String company_id, String language_id, String notification_by_sms_id, NotificationBySms notificationbysms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select " +
                    "      n.*, \n"+
                    "      isnull(m.master_name,'') as room_name, \n" +
                    "      r.room_type_id, \n" +
                    "      isnull(rt.master_name,'') as room_type_name \n" +
                    " from " + CommonService.getTableName(company_id,"notification_by_sms") + " as n " +
                    "      left join " + CommonService.getTableName(company_id,"rooms") + " r on n.room_id = r.room_id \n" +
                    "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                    " where n.[notification_by_sms_id] = ?");
            
            // language_id is bound twice, once for the room-name join and once for the
            // room-type-name join; the id comes last because its placeholder is in the WHERE
            // clause.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, notification_by_sms_id);
      
            rs = cs.executeQuery();

            if (rs.next()) {
                notificationbysms.setNotificationBySmsId(rs.getLong("notification_by_sms_id"));
                notificationbysms.setNotificationId(rs.getLong("notification_id"));
                notificationbysms.setPhoneNumber(rs.getString("phone_number"));
                notificationbysms.setCustomerId(rs.getLong("customer_id"));
                notificationbysms.setCustomerName(rs.getString("customer_name"));
                notificationbysms.setRoomId(rs.getLong("room_id"));
                notificationbysms.setRoomName(rs.getString("room_name"));
                notificationbysms.setRoomTypeId(rs.getLong("room_type_id"));
                notificationbysms.setRoomTypeName(rs.getString("room_type_name"));
                notificationbysms.setOwnerId(rs.getLong("owner_id"));
                notificationbysms.setOwnerName(rs.getString("owner_name"));
                notificationbysms.setStatus(rs.getLong("status"));
                notificationbysms.setNotificationAssignId(rs.getLong("notification_assign_id"));
                notificationbysms.setVendors(rs.getString("vendors"));
                notificationbysms.setSMSContents(rs.getString("sms_contents"));
                notificationbysms.setSmsId(rs.getString("sms_id"));
                notificationbysms.setResultCode(rs.getString("result_code"));
                notificationbysms.setAppId(rs.getLong("app_id"));
                notificationbysms.setAppTypeId(rs.getLong("app_type_id"));
                
                notificationbysms.setNumberOfApply(rs.getInt("number_of_apply"));
                notificationbysms.setContractId(rs.getLong("contract_id"));
                notificationbysms.setPaymentPeriodId(rs.getLong("payment_period_id"));
                notificationbysms.setPaymentDate(rs.getString("payment_date"));
                notificationbysms.setPaymentAmount(rs.getDouble("payment_amount"));
                notificationbysms.setNumberOfDay(rs.getInt("number_of_day"));
                notificationbysms.setLateFees(rs.getDouble("late_fees"));
                // Set only after every field has been copied, so a failure partway through still
                // reports -1.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every row of one notification to the caller's list, ordered by phone number, without
     * clearing what the list already holds. The method returns 1 even when no rows are found and
     * -1 on any error; rows added before the error stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, String notification_id, List<NotificationBySms> listNotificationBySms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
                    " select " +
                    "        n.*, \n"+
                    "      isnull(m.master_name,'') as room_name, \n"+
                    "      r.room_type_id, \n" +
                    "      isnull(rt.master_name,'') as room_type_name \n"+
                    " from " + CommonService.getTableName(company_id,"notification_by_sms") + " as n \n" +
                    "      left join " + CommonService.getTableName(company_id,"rooms") + " r on n.room_id = r.room_id \n" +
                    "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                    " where n.notification_id = ? order by n.phone_number asc ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, notification_id);
      
            rs = cs.executeQuery();

            while (rs.next()) {
                NotificationBySms notificationbysms = new  NotificationBySms();
                notificationbysms.setNotificationBySmsId(rs.getLong("notification_by_sms_id"));
                notificationbysms.setNotificationId(rs.getLong("notification_id"));
                notificationbysms.setPhoneNumber(rs.getString("phone_number"));
                notificationbysms.setCustomerId(rs.getLong("customer_id"));
                notificationbysms.setCustomerName(rs.getString("customer_name"));
                notificationbysms.setRoomId(rs.getLong("room_id"));
                notificationbysms.setRoomName(rs.getString("room_name"));
                notificationbysms.setRoomTypeId(rs.getLong("room_type_id"));
                notificationbysms.setRoomTypeName(rs.getString("room_type_name"));
                notificationbysms.setOwnerId(rs.getLong("owner_id"));
                notificationbysms.setOwnerName(rs.getString("owner_name"));
                notificationbysms.setStatus(rs.getLong("status"));
                notificationbysms.setNotificationAssignId(rs.getLong("notification_assign_id"));
                notificationbysms.setVendors(rs.getString("vendors"));
                notificationbysms.setSMSContents(rs.getString("sms_contents"));
                notificationbysms.setSmsId(rs.getString("sms_id"));
                notificationbysms.setResultCode(rs.getString("result_code"));
                notificationbysms.setAppId(rs.getLong("app_id"));
                notificationbysms.setAppTypeId(rs.getLong("app_type_id"));
                
                notificationbysms.setNumberOfApply(rs.getInt("number_of_apply"));
                notificationbysms.setContractId(rs.getLong("contract_id"));
                notificationbysms.setPaymentPeriodId(rs.getLong("payment_period_id"));
                notificationbysms.setPaymentDate(rs.getString("payment_date"));
                notificationbysms.setPaymentAmount(rs.getDouble("payment_amount"));
                notificationbysms.setNumberOfDay(rs.getInt("number_of_day"));
                notificationbysms.setLateFees(rs.getDouble("late_fees"));
                listNotificationBySms.add(notificationbysms);
            }
            // Reached after the loop whatever the row count, so 1 here does not imply that any row
            // was added.
            uid = 1;
        } catch (Exception ex) {
            logger.error("NotificationBySmsModelSQL.selectAll : " + ex.getMessage(), ex);
          
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Paged listing with optional filters: rows go into the caller's list and totals into page.
     * page_index is 1-based, and a non-numeric page_index or page_size throws inside the try, so
     * the method returns -1 before any connection is opened.
     */
    @Override
    public int selectAll(String company_id, String language_id, String notification_id,  String number_of_apply, String page_size, String page_index, 
            List<NotificationBySms> listNotificationBySms, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
        try {
            // Lower and Upper are exclusive bounds on the row number. For page_index 2 and
            // page_size 20, Lower is 20 and Upper is 41, so rows 21 through 40 are kept.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size)) ;
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1 ;
            
            // condition collects the WHERE text, and parameter collects the matching bind values
            // in placeholder order; when both filters are empty no WHERE is added and every row is
            // counted.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (notification_id != null && !notification_id.equals("")){
                // " and " is prefixed only when an earlier filter has already added a value, which
                // keeps the clause valid for any subset of filters.
                condition += ((parameter.size() > 0)?" and n.notification_id = ? \n ": " n.notification_id = ?  \n ");
                parameter.add(notification_id);
            }            
            // "0" counts as no filter, just like null or an empty string, so rows are not
            // restricted to number_of_apply = 0.
            if (number_of_apply != null && !number_of_apply.equals("") && !number_of_apply.equals("0")){
                condition += ((parameter.size() > 0)?" and n.number_of_apply = ? \n ": " n.number_of_apply = ?  \n ");
                parameter.add(number_of_apply);
            }            
            
            connection = SQLConnFactory.getConnection(company_id);
            // Two queries run in one batch. The first numbers the filtered rows with ROW_NUMBER,
            // ordered by room type name, then room name (falling back to r.name when there is no
            // translation), then phone number, and keeps one page. The second computes total_pages
            // as ceiling(rows / page_size) and total_rows; for example, 45 rows with page_size 20
            // gives 3 pages. Lower, Upper and page_size are written into the text as literals, so
            // only the language and filter values are bound.
            cs = connection.prepareStatement("SET NOCOUNT ON; " +
                    "select t.* from (" +
                    "      select " +
                    "          ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,''),isnull(m.master_name,r.name), n.[phone_number] asc) as stt, \n" +
                    "          n.*, " +
                    "         isnull(m.master_name,'') as room_name, \n"+
                    "         r.room_type_id, \n" +
                    "         isnull(rt.master_name,'') as room_type_name \n"+
                    "      from " + CommonService.getTableName(company_id,"notification_by_sms") + " n \n" +
                    "      left join " + CommonService.getTableName(company_id,"rooms") + " r on n.room_id = r.room_id \n" +
                    "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                    ((condition.equals(""))?" ":"     where "+condition) +
                    ") as t \n"+
                    " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";" +
                    " select ceiling(cast(count(n.notification_by_sms_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(n.notification_by_sms_id)  as total_rows  from " + CommonService.getTableName(company_id,"notification_by_sms") + " as n "
                            + ((condition.equals(""))?" ":" where "+condition) + "");

            // Binding order follows the placeholders in the text: two language ids for the joins,
            // then the filter values for the page query, then the same values again for the count
            // query. With both filters set that makes 2 + 2 + 2 = 6 bindings.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i =0; i<parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString()); 
            }
            for (int i =0; i<parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString()); 
            }
            // execute returns true when the first result is a result set, and NOCOUNT ensures no
            // row count comes first. If it returns false, the list stays empty and -1 is returned.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    NotificationBySms notificationbysms = new  NotificationBySms();
                    notificationbysms.setNotificationBySmsId(rs.getLong("notification_by_sms_id"));
                    notificationbysms.setNotificationId(rs.getLong("notification_id"));
                    notificationbysms.setPhoneNumber(rs.getString("phone_number"));
                    notificationbysms.setCustomerId(rs.getLong("customer_id"));
                    notificationbysms.setCustomerName(rs.getString("customer_name"));
                    notificationbysms.setRoomId(rs.getLong("room_id"));
                    notificationbysms.setRoomName(rs.getString("room_name"));
                    notificationbysms.setRoomTypeId(rs.getLong("room_type_id"));
                    notificationbysms.setRoomTypeName(rs.getString("room_type_name"));
                    notificationbysms.setOwnerId(rs.getLong("owner_id"));
                    notificationbysms.setOwnerName(rs.getString("owner_name"));
                    notificationbysms.setStatus(rs.getLong("status"));
                    notificationbysms.setNotificationAssignId(rs.getLong("notification_assign_id"));
                    notificationbysms.setVendors(rs.getString("vendors"));
                    notificationbysms.setSMSContents(rs.getString("sms_contents"));
                    notificationbysms.setSmsId(rs.getString("sms_id"));
                    notificationbysms.setResultCode(rs.getString("result_code"));
                    notificationbysms.setAppId(rs.getLong("app_id"));
                    notificationbysms.setAppTypeId(rs.getLong("app_type_id"));

                    notificationbysms.setNumberOfApply(rs.getInt("number_of_apply"));
                    notificationbysms.setContractId(rs.getLong("contract_id"));
                    notificationbysms.setPaymentPeriodId(rs.getLong("payment_period_id"));
                    notificationbysms.setPaymentDate(rs.getString("payment_date"));
                    notificationbysms.setPaymentAmount(rs.getDouble("payment_amount"));
                    notificationbysms.setNumberOfDay(rs.getInt("number_of_day"));
                    notificationbysms.setLateFees(rs.getDouble("late_fees"));
                    listNotificationBySms.add(notificationbysms);
                }
                
                // getMoreResults closes the page result set and moves to the count query's result.
                // If that result is missing or empty, page keeps its previous totals.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // total_pages comes back from the ceiling expression as a decimal and is
                        // read here as an int.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set once the page rows have been read, whether or not the count result supplied
                // totals.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("NotificationBySmsModelSQL.selectAll : " + ex.getMessage(), ex);
          
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
