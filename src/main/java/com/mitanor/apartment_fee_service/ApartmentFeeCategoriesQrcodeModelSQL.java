/*
 * Stores and reads QR codes that tie a room to an apartment fee category, in per-company tables,
 * with room and category names taken from a multi-language master table for a chosen language.
 * Each method opens its own connection for the company id, runs one prepared SQL Server batch, and
 * copies rows into objects, lists, a PagingInfo or a StringBuilder supplied by the caller. It then
 * closes the result set, statement and connection in a finally block. Results come back as an int
 * or long status: 1 or a value read back on success, -1 on failure or, for single lookups, when
 * nothing matches. Exceptions are logged, not rethrown, except unchecked ones in the methods that
 * catch only SQLException. insert keeps one code per room and category pair, selectAllAddNew lists
 * assigned pairs that have none yet, and the only shared state is the lazily built singleton.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityQRcode;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state apart from the logger, so every caller shares the one instance and each
 * method works only on its arguments and local JDBC objects.
 */
public class ApartmentFeeCategoriesQrcodeModelSQL implements ApartmentFeeCategoriesQrcodeModel {
    /**
     * Built on the first getInstance call and then returned to every later caller.
     */
    private static ApartmentFeeCategoriesQrcodeModelSQL _instance = null;
    /**
     * Static lock so that threads racing on the first call construct only one instance between
     * them.
     */
    private static final Lock createLock_ = new ReentrantLock();
    
    /**
     * Keyed to the runtime class; each method logs its caught exceptions here, prefixed with the
     * method name.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * The unguarded null check skips locking once the instance exists. The second check, under the
     * lock, stops a thread that waited on the lock from building another instance after a first
     * thread already did.
     */
    public static ApartmentFeeCategoriesQrcodeModelSQL getInstance() throws
            IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeCategoriesQrcodeModelSQL();
                }
            } finally {
                // Unlocking in finally releases the lock even if the constructor throws, so later
                // callers are not left blocked.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    /**
     * Appends to the caller's list one object per existing code row for the given fee category
     * whose room is in list_room_id, with names in the given language. The result is 1 whenever
     * the query runs, even with no matches, so callers see existing codes by whether the list
     * grew; -1 comes only from a SQLException. Other exceptions, such as one from a null list, are
     * not caught here.
     */
    @Override
    public int checkValidAddNew(String company_id, String language_id, String apartment_fee_category_id, String list_room_id, List<ApartmentFeeCategoriesQrcode> listApartmentFeeCategoriesQrcode){
    	java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id); 
             // SET NOCOUNT ON stops SQL Server sending row-count messages before the rows, so the
             // select's result set is the first result; every batch here starts with it.
             // list_room_id is a comma-separated id string that the per-company
             // integer_split_table function turns into rows for the IN filter.
             cs = connection.prepareStatement(" SET NOCOUNT ON; "
             + " \n "
             + " select "
             + " \n     c.*, "
             + " \n     m.master_name as room_name, "
             + " \n     cat.master_name as apartment_fee_category_name "
             + " \n from " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " c "
             + " \n left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on c.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
             + " \n left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? "
             + " \n where "
             + " \n     c.[apartment_fee_category_id] = ? "
             + " \n     and c.room_id in (select value from " +  CommonService.getTableName(company_id,"integer_split_table") + "(?,',')) ;  "
             );
             // Placeholders 1 and 2 both take the language, one for each name join; 3 is the
             // category and 4 the room list, in the order they appear in the SQL.
             cs.setString(1, language_id);
             cs.setString(2, language_id);
             cs.setString(3, apartment_fee_category_id);
             cs.setString(4, list_room_id);
             rs = cs.executeQuery();
            rs = cs.getResultSet();
            // The joins are left joins, so a code row is kept even when no name exists in that
            // language, and room_name or apartment_fee_category_name is then read as null.
            while (rs.next()) {
            	ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode = new ApartmentFeeCategoriesQrcode();
            	apartmentfeecategoriesqrcode.setQrcode(rs.getString("qrcode"));
            	apartmentfeecategoriesqrcode.setRoomId(rs.getLong("room_id"));
                apartmentfeecategoriesqrcode.setRoomName(rs.getString("room_name"));
            	apartmentfeecategoriesqrcode.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeecategoriesqrcode.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
            	apartmentfeecategoriesqrcode.setRemark(rs.getString("remark"));
            	listApartmentFeeCategoriesQrcode.add(apartmentfeecategoriesqrcode);
            }
            uid = 1;
        } catch (java.sql.SQLException ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.checkValidAddNew : " + ex.getMessage(), ex);
        } finally {
            // Closing runs on every path, in reverse order of opening; on paths that failed early
            // some of these variables are still null when passed in.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * For each list item, makes sure a code exists for its room and fee category pair and writes
     * the stored code back into the item. The batch inserts a freshly generated code only when the
     * pair has no row yet, then selects the pair's code. An existing code is therefore kept and
     * returned, and a repeated call with the same pair adds no second row. If an item fails, the
     * items before it keep the codes already set on them, yet the whole call returns -1.
     */
    @Override
    public long insert(String company_id, List<ApartmentFeeCategoriesQrcode> list) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        long uid = -1;
        try {
             connection = SQLConnFactory.getConnection(company_id);
             // Prepared once and reused for every item, with all eight placeholders rebound on
             // each pass.
             cs = connection.prepareStatement(" SET NOCOUNT ON; "
             + " \n "
             + " if( not exists(select qrcode from " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " where room_id = ? and apartment_fee_category_id = ? )) "
             + " \n begin "
             + " \n insert into " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + "( "
             + " \n [qrcode] "
             + " \n ,[room_id] "
             + " \n ,[apartment_fee_category_id] "
             + " \n ,[remark]) "
             + " \n values( ?,?,?,? ); "
             + " \n end "
             + " \n SELECT top 1 qrcode as result from " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " where room_id = ? and apartment_fee_category_id = ? ; "
             + " \n ;"
             );
            // An empty list skips the loop and the method still returns 1.
            for (int i = 0; i < list.size(); i++) {
                int count = 1;
                Date date = new Date();
                // A new code is made from the company id and the current time for every item. For
                // a pair that already has a code, the batch never uses it.
                String qrcode = UtilityQRcode.getInstance().getQrCode( company_id,date); //fit tao qrcode
                
                ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode =list.get(i) ;
                // Binding follows the SQL order: 1 and 2 feed the existence check; 3 to 6 the
                // inserted values as qrcode, room_id, apartment_fee_category_id, remark; 7 and 8
                // the read-back select.
                cs.setLong(count++, apartmentfeecategoriesqrcode.getRoomId());
                cs.setLong(count++, apartmentfeecategoriesqrcode.getApartmentFeeCategoryId());
                cs.setString(count++, qrcode);
                cs.setLong(count++, apartmentfeecategoriesqrcode.getRoomId());
                cs.setLong(count++, apartmentfeecategoriesqrcode.getApartmentFeeCategoryId());
                cs.setString(count++, apartmentfeecategoriesqrcode.getRemark());
                cs.setLong(count++, apartmentfeecategoriesqrcode.getRoomId());
                cs.setLong(count++, apartmentfeecategoriesqrcode.getApartmentFeeCategoryId());
                rs = cs.executeQuery();
                // With NOCOUNT on, the closing select is the only result set, so its first row is
                // the code now stored for the pair, whether it was inserted here or already there.
                if (rs.next()) {
                    qrcode = rs.getString(1);
                    list.get(i).setQrcode(qrcode) ;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites room, fee category and remark on the row whose qrcode equals the object's code.
     * The code itself is the key and is never changed. The trailing SELECT 1 makes the result 1
     * whenever the batch runs, whether or not a row matched, and -1 comes only from a
     * SQLException.
     */
    @Override
    public long updateByID(String company_id, String language_id, ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        long uid = -1;
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             cs = connection.prepareStatement(" SET NOCOUNT ON ; "
             + " update " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " "
             + " set "
             + " [room_id] = ? "
             + " ,[apartment_fee_category_id] = ? "
             + " ,[remark] = ? "
             + " where qrcode = ? ; SELECT 1 as result;"
             );
            // Bind order: room, category, remark, then the code for the where clause.
            int count = 1;
            cs.setLong(count++, apartmentfeecategoriesqrcode.getRoomId() );
            cs.setLong(count++, apartmentfeecategoriesqrcode.getApartmentFeeCategoryId() );
            cs.setString(count++, apartmentfeecategoriesqrcode.getRemark() );
            cs.setString(count++, apartmentfeecategoriesqrcode.getQrcode() );
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (java.sql.SQLException ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Removes the row with the given code. As with updateByID, the trailing select yields 1
     * whether or not a row was deleted, and -1 comes only from a SQLException.
     */
    @Override
    public int deleteByID(String company_id, String qrcode) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             cs = connection.prepareStatement(" SET NOCOUNT ON; "
             + " delete " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " where [qrcode] = ? ; SELECT 1 as result;"
             );
            cs.setString(1, qrcode);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (java.sql.SQLException ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object from the code row with the given qrcode, adding names in the
     * requested language. It returns 1 when a row is found. Otherwise it leaves the object
     * untouched and returns -1, the same value a failed query gives, since every exception is
     * logged and swallowed.
     */
    @Override
    public int selectByID(String company_id, String language_id, String qrcode, ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null; 
        int uid = -1;
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             cs = connection.prepareStatement(" SET NOCOUNT ON; "
             + " select "
             + " \n     c.*, "
             + " \n     m.master_name as room_name, "
             + " \n     cat.master_name as apartment_fee_category_name "
             + " \n from " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " as c "
             + " \n left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on c.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
             + " \n left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? "
             + " \n where c.qrcode = ? ");
             cs.setString(1, language_id);
             cs.setString(2, language_id);
             cs.setString(3, qrcode);
             rs = cs.executeQuery();
            // Only the first row is read, because the code is the lookup key.
            if (rs.next()) {
            	apartmentfeecategoriesqrcode.setQrcode(rs.getString("qrcode"));
            	apartmentfeecategoriesqrcode.setRoomId(rs.getLong("room_id"));
                apartmentfeecategoriesqrcode.setRoomName(rs.getString("room_name"));
            	apartmentfeecategoriesqrcode.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeecategoriesqrcode.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
            	apartmentfeecategoriesqrcode.setRemark(rs.getString("remark"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Returns the code row as selectByID does, plus a reading window worked out in SQL from the
     * fee category behind the code. The window covers the billing year and month, start and end
     * dates, the server time, and a flag for whether now lies inside it. The end date stays in the
     * current month unless next_month is 1. In that case it moves to the following month, and
     * month 12 rolls to month 1 of the next year. The end day is clamped to that month's length,
     * so 31 before a 28-day month becomes 28. Returns 1 when the code exists, else -1.
     */
    @Override
    public int selectByQrCode(String company_id, String language_id, String qrcode, ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null; 
        int uid = -1;
        try {
        	// record_start_day and record_end_day fall back to the category's end_day when null or
        	// 0, and next_month counts as 0 when null. @max_input_date is never assigned before
        	// its null test, so it always becomes getdate(), and the window is built on the
        	// server's current month. The start day is clamped to that month's last day: 31 in a
        	// 30-day month gives 30. A code with no matching category leaves these variables null,
        	// so both dates come out null.
        	String sql = " SET NOCOUNT ON; "
        			+ " \n"
        			+ "  declare @record_start_day int "
        			+ " \n   declare @record_end_day int "
        			+ " \n   declare @next_month int"
        			+ " \n   declare @month int "
        			+ " \n   declare @year int "
        			+ " \n   declare @start_date datetime"
        			+ " \n   declare @end_date datetime "
        			+ " \n   declare @max_input_date datetime"
        			+ " \n   select "
        			+ " \n          @record_start_day = case when cat.record_start_day is null or cat.record_start_day = 0 then cat.end_day else cat.record_start_day end "
        			+ " \n          ,@record_end_day = case when cat.record_end_day is null or cat.record_end_day = 0 then cat.end_day  else cat.record_end_day end "
        			+ " \n          ,@next_month = isnull(cat.next_month,0) "
        			+ " \n   from " + CommonService.getTableName(company_id,"apartment_fee_categories") + " cat "
        			+ " \n    inner join " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " qr on qr.apartment_fee_category_id = cat.apartment_fee_category_id"
        			+ " \n   where qr.qrcode = ?"
        			/* Lay ngay bat dau */	
        			+ " \n   if(@max_input_date is null) set @max_input_date = getdate();"
					+ " \n   else set @max_input_date = DATEADD(month,1,@max_input_date);"
					+ " \n   set @start_date = cast(cast(year(@max_input_date) as varchar(4))+'-'+cast(month(@max_input_date) as varchar(2))+'-'+cast(case when @record_start_day > DAY(EOMONTH(@max_input_date)) then DAY(EOMONTH(@max_input_date)) else @record_start_day end as varchar(4)) as datetime);"
					/* Lay ngay ket thuc */
					+ " \n   if(@next_month = 1)"
        			+ " \n   begin"
        			+ " \n		set @month = month(@max_input_date) + 1;;"
					+ " \n		if(@month > 12) begin set @month = 1; set @year = year(@max_input_date) +1; end"
					+ " \n	    else set @year = year(@max_input_date) ; "
        			+ " \n		if(@record_end_day > DAY(EOMONTH(DATEADD(month,1,@max_input_date))) or @record_end_day = 0)"
        			+ " \n			set @record_end_day = DAY(EOMONTH(DATEADD(month,1,@max_input_date)));"
					+ " \n		set @end_date = cast(cast(@year as varchar(4))+'-'+cast(@month as varchar(2))+'-'+cast(@record_end_day as varchar(4)) as datetime);"
        			+ " \n   end "
        			+ " \n   else"
        			+ " \n   begin"
        			+ " \n		if(@record_end_day > DAY(EOMONTH(@max_input_date)) or @record_end_day = 0)"
					+ " \n			set @record_end_day = DAY(EOMONTH(@max_input_date));"
					+ " \n		set @end_date = cast(cast(year(@max_input_date) as varchar(4))+'-'+cast(month(@max_input_date) as varchar(2))+'-'+cast(@record_end_day as varchar(4)) as datetime);"
					+ " \n   end"
        			+ " \n   select "
					+ " \n		qr.*, "
					+ " \n         m.master_name as room_name, "
					+ " \n          cat.master_name as apartment_fee_category_name, "
					+ " \n 		year(@max_input_date) as [year],"
					+ " \n		month(@max_input_date) as [month],"
					+ " \n		@max_input_date as [monthly_index],"
					+ " \n		@start_date as [start_date],"
					+ " \n		@end_date as [end_date],"
					+ " \n		getdate() as [server_date],"
					+ " \n		case when getdate() >= @start_date and getdate() <= @end_date then 1 else 0 end as qrcode_invalid"	
					+ " \n   from " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " qr  "
					+ " \n   left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on qr.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
        			+ " \n    left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on cat.master_id = qr.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? "
        			+ " \n "
        			+ " \n   where qr.qrcode = ? "
        			+ " \n  ";
            connection = SQLConnFactory.getConnection(company_id); 
            cs = connection.prepareStatement(sql);
            // Placeholder 1 is the code used to find the category's day settings, 2 and 3 the
            // language for the room and category names, and 4 the code for the returned row.
            cs.setString(1, qrcode);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, qrcode);
            rs = cs.executeQuery();
           if (rs.next()) {
           	apartmentfeecategoriesqrcode.setQrcode(rs.getString("qrcode"));
           	apartmentfeecategoriesqrcode.setRoomId(rs.getLong("room_id"));
            apartmentfeecategoriesqrcode.setRoomName(rs.getString("room_name"));
           	apartmentfeecategoriesqrcode.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
            apartmentfeecategoriesqrcode.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
           	apartmentfeecategoriesqrcode.setRemark(rs.getString("remark"));
           	// thong tin ngay thang
           	apartmentfeecategoriesqrcode.setYear(rs.getInt("year"));
           	apartmentfeecategoriesqrcode.setMonth(rs.getInt("month"));
           	// The datetime values are read as strings, in whatever text form the driver gives a
           	// datetime column.
           	apartmentfeecategoriesqrcode.setMonthlyIndex(rs.getString("monthly_index"));
           	apartmentfeecategoriesqrcode.setStartDate(rs.getString("start_date"));
           	apartmentfeecategoriesqrcode.setEndDate(rs.getString("end_date"));
           	apartmentfeecategoriesqrcode.setServerDate(rs.getString("server_date"));
           	// qrcode_invalid is 1 when the server time is on or between start_date and end_date,
           	// and 0 otherwise, including when either date is null. end_date is midnight at the
           	// start of its day, so any later time on that day is already past it.
           	apartmentfeecategoriesqrcode.setQRCodeInvalid(rs.getInt("qrcode_invalid")); 
               uid = 1;
             }
         } catch (Exception ex) {
             logger.error("ApartmentFeeCategoriesQrcodeModelSQL.selectByQrCode : " + ex.getMessage(), ex);
         } finally {
             SQLConnFactory.safeClose(rs);
             SQLConnFactory.safeClose(cs);
             SQLConnFactory.safeClose(connection);
         }
         return uid;
        }
    /**
     * Appends every code row for the company to the caller's list, with names in the given
     * language and sorted by room name. Returns 1 when the query runs, even with no rows, and -1
     * on any exception; rows added before a failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentFeeCategoriesQrcode obj, List<ApartmentFeeCategoriesQrcode> listApartmentFeeCategoriesQrcode) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null; 
        int uid = -1;
        try 
        {
            connection = SQLConnFactory.getConnection(company_id); 
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                   + " select "
             + " \n     c.*, "
             + " \n     m.master_name as room_name, "
             + " \n     cat.master_name as apartment_fee_category_name "
             + " \n from " + CommonService.getTableName(company_id,"apartment_fee_categories_qrcode") + " as c "
             + " \n left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on c.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
             + " \n left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? "
             + " \n order by m.master_name asc ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {
            	ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode = new ApartmentFeeCategoriesQrcode();
            	apartmentfeecategoriesqrcode.setQrcode(rs.getString("qrcode"));
            	apartmentfeecategoriesqrcode.setRoomId(rs.getLong("room_id"));
                apartmentfeecategoriesqrcode.setRoomName(rs.getString("room_name"));
            	apartmentfeecategoriesqrcode.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeecategoriesqrcode.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
            	apartmentfeecategoriesqrcode.setRemark(rs.getString("remark"));
            	listApartmentFeeCategoriesQrcode.add(apartmentfeecategoriesqrcode);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of code rows, filtered by the fields set in obj and by location, and fills
     * page with the total page and row counts for the same filter. The batch runs two statements:
     * a ROW_NUMBER query ordered by room name that keeps one page, then a count over the same
     * joins and condition. Returns 1 once the page result is read, and -1 on any exception, a
     * non-numeric page_size or page_index included.
     */
    @Override
    public int selectAll(String company_id, String language_id, String location_id, ApartmentFeeCategoriesQrcode obj, String page_size, String page_index, List<ApartmentFeeCategoriesQrcode> listApartmentFeeCategoriesQrcode, PagingInfo page) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            // Both bounds are exclusive: page_index 3 with page_size 10 gives Lower 20 and Upper
            // 31, which keeps row numbers 21 to 30. Page numbers start at 1; page_index 0 gives
            // Lower -10 and Upper 1 and so an empty page.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Filter values are collected in the same order as their placeholders in condition.
            // The list is bound twice, because condition appears in both statements.
            ArrayList<Object> parameter = new ArrayList<Object>();
            if(obj != null){
            	// A room or category id of 0 or less means that field is not filtered.
            	if(obj.getRoomId()>0){
                    // Only the first clause is added without a leading and; whether parameters
                    // have already been collected tells which case applies.
                    condition += (parameter.size() > 0 ) ? " and c.room_id = ? " : " c.room_id = ? ";
                    parameter.add(obj.getRoomId());
                }
            	// The room name goes to LIKE as given, so it works as a pattern only if the caller
            	// includes wildcards. The remark below is wrapped in % so it matches anywhere in
            	// the text.
            	if(obj.getRoomName() != null && !obj.getRoomName().equals("")){
                    condition += (parameter.size() > 0 ) ? " and m.master_name like ? " : " m.master_name like ? ";
                    parameter.add(obj.getRoomName());
                }
            	if(obj.getApartmentFeeCategoryId()>0){
                    condition += (parameter.size() > 0 ) ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ";
                    parameter.add(obj.getApartmentFeeCategoryId());
                }
            	if(obj.getRemark() != null && !obj.getRemark().equals("")){
                    condition += (parameter.size() > 0 ) ? " and c.remark like ? " : " c.remark like ? ";
                    parameter.add("%" + obj.getRemark() + "%");
                }
                
            }
            // An empty location or -1 means every location. Otherwise location_id is a
            // comma-separated id list, split by integer_split_table and matched against the room's
            // location, which is why rooms is joined in both statements.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
	            String c1 = " r.[location_id] in (select value from " +  CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) "; 
	            condition += (parameter.size() > 0 ) ? (" and "+c1) : c1;
            	condition += " \n ";
	            parameter.add(location_id);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The count statement joins room names but not category names, which is enough because
            // condition refers only to c, m and r.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
            		+ " \n  select t.* "
            		+ " \n   from ( "
            		+ " \n         select "
            		+ " \n               ROW_NUMBER() OVER (ORDER BY m.master_name ) as stt, "
            		+ " \n              c.*, "
            		+ " \n               m.master_name as room_name, "
            		+ " \n              cat.master_name as apartment_fee_category_name "
            		+ " \n        from " + CommonService.getTableName(company_id, "apartment_fee_categories_qrcode")  + "  as c "
            		+ " \n        left join " + CommonService.getTableName(company_id,"rooms") + "  as r on r.room_id = c.room_id"
            		+ " \n        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on c.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
            		+ " \n        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? "
                        + " \n " + (condition.equals("") ? " " : (" 	    where " + condition))
                        + " \n   ) as t " 
                        + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                        + " \n  select ceiling(cast(count(c.qrcode) AS DECIMAL(18,2))/cast(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages,count(c.qrcode) as total_rows "
                        + " \n  from " + CommonService.getTableName(company_id, "apartment_fee_categories_qrcode")  + " as c "
                        + " \n  left join " + CommonService.getTableName(company_id,"rooms") + "  as r on r.room_id = c.room_id "
                        + " \n  left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on c.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
                        + " \n " + (condition.equals("") ? " " : (" where "+ condition)) + " ");
            // Bind order follows the batch: two languages for the page query's name joins, then
            // its filter values, then one language for the count query's room-name join, then the
            // filter values again. Every value, ids included, is bound as a string.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used instead of executeQuery because the batch yields two result sets;
            // with NOCOUNT on, the first holds the page rows.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                	ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode = new ApartmentFeeCategoriesQrcode();
                	apartmentfeecategoriesqrcode.setQrcode(rs.getString("qrcode"));
                	apartmentfeecategoriesqrcode.setRoomId(rs.getLong("room_id"));
	                apartmentfeecategoriesqrcode.setRoomName(rs.getString("room_name"));
	            	apartmentfeecategoriesqrcode.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
	                apartmentfeecategoriesqrcode.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                	apartmentfeecategoriesqrcode.setRemark(rs.getString("remark"));
                	listApartmentFeeCategoriesQrcode.add(apartmentfeecategoriesqrcode);
                }
                // Steps to the count result, closing the page result set, and copies its single
                // row into page.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // total_pages is the row count divided by page_size and rounded up: 25
                        // rows at page_size 10 give 3.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set once the page statement has produced a result set; if the count result is
                // missing, page keeps its previous values.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Lists, page by page, the room and fee category pairs from the assignment table that have no
     * code yet. Each row carries an empty qrcode and an empty remark, and page gets counts for the
     * same filter. Paging bounds, bind order, the two-statement batch and the return values work
     * as in the paged selectAll.
     */
    @Override
    public int selectAllAddNew(String company_id, String language_id, String location_id, ApartmentFeeCategoriesQrcode obj, String page_size, String page_index, List<ApartmentFeeCategoriesQrcode> listApartmentFeeCategoriesQrcode, PagingInfo page) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList<Object> parameter = new ArrayList<Object>();
            
            if(obj != null){
            	// Only the room name, the category id and the location filter this list; the room
            	// name goes to LIKE unchanged.
            	if(obj.getRoomName() != null && !obj.getRoomName().equals("")){
                    condition += (parameter.size() > 0 ) ? " and m.master_name like ? " : " m.master_name like ? ";
                    parameter.add(obj.getRoomName());
                }
            	if(obj.getApartmentFeeCategoryId()>0){
                    condition += (parameter.size() > 0 ) ? " and a.apartment_fee_category_id = ? " : " a.apartment_fee_category_id = ? ";
                    parameter.add(obj.getApartmentFeeCategoryId());
             }
                
            }
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
	            String c1 = " r.[location_id] in (select value from " +  CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) "; 
	            condition += (parameter.size() > 0 ) ? (" and "+c1) : c1;
            	condition += " \n ";
	            parameter.add(location_id);
            }
            /* chi lay nhung phong chua tao qrcode*/ 
            condition += (parameter.size() > 0 ) ? " and ( qr.qrcode is null or qr.qrcode = '') " : " ( qr.qrcode is null or qr.qrcode = '') ";
            // By now condition always ends with the no-code test, so it is never empty and both
            // statements always get a where clause. A missing code row and an empty code both
            // count as no code.
            connection = SQLConnFactory.getConnection(company_id);
            // The assignment table drives the rows. The code table is left-joined on room and
            // category together, so any pair that has a code fails the no-code test and drops out.
            // Row numbers are given after filtering, so pages cover only pairs without a code.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
            		+ " \n  select t.* "
            		+ " \n   from ( "
            		+ " \n         select "
            		+ " \n               ROW_NUMBER() OVER (ORDER BY m.master_name asc ) as stt, "
            		+ " \n              a.room_id,"
            		+ " \n             isnull(qr.qrcode,'') as qrcode,"
            		+ " \n             a.apartment_fee_category_id,"
            		+ " \n             m.master_name as room_name,"
            		+ " \n             cat.master_name as apartment_fee_category_name,"
            		+ " \n             '' as remark "
            		+ " \n       from " + CommonService.getTableName(company_id, "apartment_fee_categories_assign")   + "  as a "
            		+ " \n        left join " + CommonService.getTableName(company_id,"rooms") + "  as r on r.room_id = a.room_id"
            		+ " \n        left join " + CommonService.getTableName(company_id, "apartment_fee_categories_qrcode") + " as qr on qr.room_id = a.room_id and qr.apartment_fee_category_id = a.apartment_fee_category_id"
            		+ " \n        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on a.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
            		+ " \n        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on cat.master_id = a.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? "
                        + " \n " + (condition.equals("") ? " " : (" 	    where " + condition))
                        + " \n   ) as t " 
                        + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                        + " \n  select ceiling(cast(count(a.room_id) AS DECIMAL(18,2))/cast(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages,count(a.room_id) as total_rows "
                        + " \n  from " + CommonService.getTableName(company_id, "apartment_fee_categories_assign")  + " as a "
                        + " \n  left join " + CommonService.getTableName(company_id,"rooms") + "  as r on r.room_id = a.room_id "
                        + " \n  left join " + CommonService.getTableName(company_id, "apartment_fee_categories_qrcode") + " as qr on qr.room_id = a.room_id and qr.apartment_fee_category_id = a.apartment_fee_category_id "
                        + " \n  left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " m on a.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? "
                        + " \n " + (condition.equals("") ? " " : (" where "+ condition)) + " ");
            // As in the paged selectAll, the page query takes two language values and the count
            // query one, each followed by the filter values.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                	ApartmentFeeCategoriesQrcode apartmentfeecategoriesqrcode = new ApartmentFeeCategoriesQrcode();
                	apartmentfeecategoriesqrcode.setQrcode(rs.getString("qrcode"));
                	apartmentfeecategoriesqrcode.setRoomId(rs.getLong("room_id"));
	                apartmentfeecategoriesqrcode.setRoomName(rs.getString("room_name"));
	            	apartmentfeecategoriesqrcode.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
	                apartmentfeecategoriesqrcode.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                	apartmentfeecategoriesqrcode.setRemark(rs.getString("remark"));
                	listApartmentFeeCategoriesQrcode.add(apartmentfeecategoriesqrcode);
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
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.selectAllAddNew : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Appends to list, as JSON via JsonParserUtil, the fee details of one room and fee category
     * assignment for the month in obj1. The details take the readings as old_index from the
     * previous month's usage row and new_index from the current month's, with their input dates.
     * Also included are the category's price, taxes, day settings and formula, plus names in the
     * given language for room, floor, block and project. Returns 1 after appending and -1 on any
     * exception, a null obj1 included.
     */
    @Override
    public int getSearchCategoriesAssignByQrCode(String company_id, String language_id, String room_id, String cat_id, ApartmentServicesUsing obj1, StringBuilder list) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null; 
        int uid = -1;
        try {
            new SimpleDateFormat("yyyy-MM-dd");
            // deprecated Date(year, month, day) takes a zero-based month, so one is taken off here
            // and added back when the month is read
        	Date date_current = new Date((int) obj1.getYear(), (int) obj1.getMonth() - 1, 1);
        	String current_month = String.valueOf(date_current.getMonth() + 1) ;
        	// The deprecated constructor also treats the year as an offset from 1900 and getYear
        	// subtracts it again, so the string equals obj1's year. A month outside 1 to 12 is
        	// normalised: month 13 of year Y reads back as month 1 of year Y+1.
        	String current_year = String.valueOf(date_current.getYear()) ;
        	
          // Stepping back one month through Calendar handles the year boundary: month 1 of year Y
          // gives month 12 of year Y-1 as the previous month.
          Calendar calendar = Calendar.getInstance();
           calendar.setTime(date_current);
           calendar.add(Calendar.MONTH, -1);
             
           Date prevDate = calendar.getTime();
           String previous_month = String.valueOf(prevDate.getMonth() + 1) ;
         	String previous_year = String.valueOf(prevDate.getYear()) ;
        	
            // The room's location is taken as the floor, its parent as the block and that parent's
            // parent as the project. Each name falls back to the location's own name when no
            // translation exists. For category id 1 the monthly quantity is the room's
            // acreage_ownership, for others the assignment's monthly_quantity, and 0 when null.
            // Missing usage rows give 0 for either index. Month and year are concatenated in from
            // the ints above; everything else is bound.
            String sql = " SET NOCOUNT ON; "
            		+ " \n  select t.* "
            		+ " \n  from ( "
            		+ " \n      select "
            		+ " \n          a.*, "
            		+ " \n          isnull(units.master_name,'') as unit_name, "
            		+ " \n          c.price , "
            		+ " \n          p.location_id as project_id ,"
            		+ " \n         isnull(p1.master_name,p.name) as project_name, "
            		+ " \n         b.location_id as block_id,"
            		+ " \n         isnull(b1.master_name,b.name) as block_name, "
            		+ " \n         f.location_id as floor_id, "
            		+ " \n         isnull(f1.master_name,f.name) as floor_name, "
            		+ " \n         isnull(m.master_name,r.name) as room_name, "
            		+ " \n           r.room_type_id, "
            		+ " \n          isnull(rt.master_name,'') as room_type_name, "
            		+ " \n           isnull(m1.master_name,c.apartment_fee_category_name) as  category_name, "
            		+ " \n          c.vat_tax_percent, "
            		+ " \n          c.evrm_tax_percent, "
            		+ " \n          c.start_day, "
            		+ " \n          c.last_month, "
            		+ " \n          c.end_day, "
            		+ " \n          c.sort, "
            		+ " \n          c.formula,  "
            		+ " \n          isnull(u.new_index,0) as old_index, "
            		+ " \n          isnull(u_current.new_index,0) as new_index, "
            		+ " \n          isnull(u.created_date,'') as old_input_date, "
            		+ " \n          isnull(u_current.created_date,'') as new_input_date, "
            		+ " \n          isnull(case when a.apartment_fee_category_id = 1 then r.acreage_ownership else  a.monthly_quantity  end,0) as monthly_qty "
            		+ " \n      from " + CommonService.getTableName(company_id,"apartment_fee_categories_assign") + " as a "
            		+ " \n          left join " + CommonService.getTableName(company_id,"apartment_fee_categories") + " as c on c.apartment_fee_category_id = a.apartment_fee_category_id "
            		+ " \n          left join " + CommonService.getTableName(company_id,"master_multi_language") + " as units on units.master_id = c.unit_id and units.master_table = 'unit' and units.language_id = ? "
            		+ " \n          left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m1 on m1.master_id = c.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? "
            		+ " \n          left join " + CommonService.getTableName(company_id,"rooms") + " as r on r.room_id = a.room_id "
            		+ " \n          left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? "
            		+ " \n          left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? "
            		+ " \n          left join " + CommonService.getTableName(company_id,"locations") + " f on f.location_id =  r.location_id "
                    + " \n         left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ? "
                    + " \n         left join " + CommonService.getTableName(company_id,"locations") + " b on b.location_id =  f.parent_id "
                    + " \n         left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ? "
                    + " \n         left join " + CommonService.getTableName(company_id,"locations") + " p on p.location_id =  b.parent_id "
                    + " \n         left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ? "
                    + " \n         left join " + CommonService.getTableName(company_id,"apartment_services_using") + " as u on u.room_id = a.room_id and u.apartment_fee_category_id = a.apartment_fee_category_id and u.month = " + previous_month + " and u.year = " + previous_year + " "
                    + " \n          left join " + CommonService.getTableName(company_id,"apartment_services_using") + " as u_current on u_current.room_id = a.room_id and u_current.apartment_fee_category_id = a.apartment_fee_category_id and u_current.month = " + current_month + " and u_current.year = " + current_year + " "
            		+ " \n      where "
            		+ " \n          a.room_id = ? "
            		+ " \n          and a.apartment_fee_category_id = ? "
            		+ " \n           ) as t "
            		+ " \n  order by t.project_name,t.block_name,t.floor_name,t.room_type_name,t.room_name,t.sort asc ";
            		
            connection = SQLConnFactory.getConnection(company_id); 
            cs = connection.prepareStatement(sql);
            int count = 1;
            // The seven language placeholders come in SQL order: unit, category, room and room
            // type names, then floor, block and project names. Room id and category id follow for
            // the where clause.
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, room_id);
            cs.setString(count++, cat_id);
            rs = cs.executeQuery();
            if (rs != null) {
                // The result set's text from JsonParserUtil is appended after whatever list
                // already holds.
                list.append(JsonParserUtil.resultSet2Json(rs));
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesQrcodeModelSQL.getSearchCategoriesAssignByQrCode : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
