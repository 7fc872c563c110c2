/*
 * Stores and reads per-room, per-fee-category, per-month skip records in company-specific SQL
 * Server tables. Table names come from CommonService.getTableName and connections from
 * SQLConnFactory. Insert and update first read the fee category's start_day, end_day and
 * last_month to build the period date strings, then run one T-SQL batch that checks for
 * apartment_fee rows in the same room and period before changing anything. Every data method opens
 * its own connection, closes the result set, statement and connection in finally, logs failures
 * and returns a status code instead of throwing. The read methods fill a caller-supplied object or
 * list, and the paged ones also fill a PagingInfo from a second result set.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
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
 * Besides the shared singleton fields, the only instance field is the logger, so one instance can
 * serve all callers; each call keeps its connection and statements in locals.
 */
public class ApartmentFeeSkipCalculationsModelSQL implements ApartmentFeeSkipCalculationsModel{
    /**
     * Created lazily by getInstance. The first null test in getInstance reads it outside the lock.
     */
    private static ApartmentFeeSkipCalculationsModelSQL _instance = null;
    /**
     * Static lock, so construction is serialized across all callers of getInstance.
     */
    private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

    //Ham khoi tao Singleton
    public static ApartmentFeeSkipCalculationsModelSQL getInstance() throws IOException {
        // Double-checked creation. The outer test skips the lock once the instance exists. The
        // inner test stops a second construction when two threads both passed the outer test
        // before either one built the instance.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeSkipCalculationsModelSQL();
                }
            } finally {
                // Unlocking in finally keeps the lock from staying held if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    

    /**
     * Returns the new identity when a skip row is inserted. Returns 1 when an existing skip row
     * for the same room, category, month and year is overwritten, and also returns 1 when an
     * apartment_fee row already exists for that period. Returns -1 on SQLException or when the
     * batch yields no row. Only SQLException is caught, so other runtime errors reach the caller.
     */
    @Override
    public long insert(String company_id,ApartmentFeeSkipCalculations apartmentfeeskipcalculations){
                Connection connection = null; ResultSet rs = null;PreparedStatement cs = null; 
        // Stays -1 unless the batch returns a result row.
        long uid = -1;
        try {
                      
            // Written back into the caller's object, so the caller sees the stamp afterwards. The
            // same value is bound to created_date in both the insert and the update branch of the
            // batch.
            String created_date = CommonService.getCurrentDate();
            apartmentfeeskipcalculations.setCreatedDate(created_date);
            
            // First day of the requested month. It is used for the day count of the month and as
            // the base for the previous month.
            DateTime current_date = new DateTime(apartmentfeeskipcalculations.getYears(),apartmentfeeskipcalculations.getMonths(),1);
            // Built without zero padding: months 3 in year Y gives "Y-3-1". The string goes to the
            // database as-is.
            String firstDate = String.valueOf(apartmentfeeskipcalculations.getYears())+"-"+String.valueOf(apartmentfeeskipcalculations.getMonths())+"-"+String.valueOf(1);
            // The last day is whatever getDaysInMonth returns for the object's month and year. For
            // months 3 this gives "Y-3-" followed by that count.
            String lastDate = String.valueOf(apartmentfeeskipcalculations.getYears())+"-"+String.valueOf(apartmentfeeskipcalculations.getMonths())+"-"+current_date.getDaysInMonth(apartmentfeeskipcalculations.getMonths(),apartmentfeeskipcalculations.getYears());
            // Used only when last_month is set, to place the period start in the prior month.
            DateTime previous_date = current_date.addMonth(-1);
            // These defaults hold when the category id has no row, so the calendar-month bounds
            // are then used.
            boolean last_month = false;
            String start_day = "",end_day = "";
            // Reads the category's period settings. Only start_day, end_day and last_month are
            // used from the row.
            String sql = "select * from "+CommonService.getTableName(company_id, "apartment_fee_categories") +" where apartment_fee_category_id = ? ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setLong(1, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            rs = cs.executeQuery();
            // Only the first matching row is read. If there is none, the defaults from above stay
            // in force.
            if(rs.next()){
                // Read as strings and appended without checks, so the stored day text ends up
                // inside the period date strings.
                start_day = rs.getString("start_day");
                end_day = rs.getString("end_day");
                last_month = rs.getBoolean("last_month");
            }
            // A last_month category spans two months: it starts on start_day of the prior month
            // and ends on end_day of the requested month. For example, with months 5, start_day
            // "26" and end_day "25", if addMonth(-1) gives month 4 of the same year, this stores
            // "Y-4-26" and "Y-5-25".
            if(last_month){
                apartmentfeeskipcalculations.setOldPeriodDate(String.valueOf(previous_date.getYear())+"-"+String.valueOf(previous_date.getMonth())+"-"+start_day);
                apartmentfeeskipcalculations.setPeriodDate(String.valueOf(apartmentfeeskipcalculations.getYears())+"-"+String.valueOf(apartmentfeeskipcalculations.getMonths())+"-"+end_day);
            }else{
                // Otherwise the period is the whole calendar month, from firstDate to lastDate.
                apartmentfeeskipcalculations.setOldPeriodDate(firstDate);
                apartmentfeeskipcalculations.setPeriodDate(lastDate);
            }
            // One batch with three outcomes. If the room has no apartment_fee row for this
            // category, month and year, it inserts a skip row and selects SCOPE_IDENTITY, or it
            // overwrites the existing skip row and selects 1. If an apartment_fee row exists, it
            // sets status 0 on any matching skip row and selects 1. SET NOCOUNT ON stops row-count
            // messages so the first result is the SELECT that executeQuery expects. The batch
            // holds 42 placeholders.
            sql = " SET NOCOUNT ON;  \n" +
                    "  if(not exists(select * from "+CommonService.getTableName(company_id, "apartment_fee")+" where room_id = ? and apartment_fee_category_id = ? and month = ? and year = ?)) \n"
                    + "  begin \n"
                    + "      if(not exists(select * from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+" where room_id = ? and apartment_fee_category_id = ? and months = ? and years = ?)) \n"
                    + "      begin \n"
                    + "      insert into "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+"( \n"
                    + "      [room_id]  \n"
                    + "      ,[apartment_fee_category_id]  \n"
                    + "      ,[months]  \n"
                    + "      ,[years]  \n"
                    + "      ,[remark]  \n"
                    + "      ,[created_by_id]  \n"
                    + "      ,[created_by_name]  \n"
                    + "      ,[created_date]   \n"
                    + "     ,old_period_date   \n"
                    + "     ,period_date  \n"
                    + "     ,status  \n"
                    + ")  \n"
                    + "      values (?,?,?,?,?,?,?,?,?,?,?);  \n"
                    + "      SELECT SCOPE_IDENTITY() as result; \n"
                    + "      end \n"
                    + "      else  \n"
                    + "      begin  \n"
                    + "      update "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+"  \n"
                    + "      set  \n"
                    + "      [room_id] = ?  \n"
                    + "      ,[apartment_fee_category_id] = ?  \n"
                    + "      ,[months] = ?  \n"
                    + "      ,[years] = ?  \n"
                    + "      ,[remark] = ?  \n"
                    + "      ,[created_by_id] = ?  \n"
                    + "      ,[created_by_name] = ?  \n"
                    + "      ,[created_date] = ?  \n"
                    + "      ,old_period_date  = ?  \n"
                    + "     ,period_date  = ?  \n"
                    + "     ,status  = ? \n"
                    + "     where room_id = ? and apartment_fee_category_id = ? and months = ? and years = ? ;  \n"
                    + "      select 1 as result; \n"
                    + "      end  \n"
                    + "  end  \n"
                    + " else  \n"
                    + " begin \n"
                    + "      if(exists(select * from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+" where room_id = ? and apartment_fee_category_id = ? and months = ? and years = ?)) \n"
                    + "      begin \n"
                    + "          update "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+"  \n"
                    + "          set status = 0 \n"
                    + "          where room_id = ? and apartment_fee_category_id = ? and months = ? and years = ? ;  \n"
                    + "      end \n"
                    + "      select 1 as result;  \n"
                    + " end \n"
                    + "  ";
            // Closes the category lookup before the variables are reused on the same connection.
            // The finally block closes only the last statement and result set, so the first ones
            // would otherwise stay open.
            SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);
            // count walks the placeholders in the order they appear in the batch text. Every
            // setter below must keep that order, or values land in the wrong columns.
            cs = connection.prepareStatement(sql); int count = 1;
            // First four parameters: the apartment_fee existence guard on room, category, month
            // and year.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            // Next four: the check for an existing skip row, which chooses between insert and
            // update.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            
            // Eleven values for the insert, in the same order as the column list, from room_id
            // through status.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            cs.setString(count++, apartmentfeeskipcalculations.getRemark());
            cs.setLong(count++, apartmentfeeskipcalculations.getCreatedById());
            cs.setString(count++, apartmentfeeskipcalculations.getCreatedByName());
            cs.setString(count++, apartmentfeeskipcalculations.getCreatedDate());
            cs.setString(count++, apartmentfeeskipcalculations.getOldPeriodDate());
            cs.setString(count++, apartmentfeeskipcalculations.getPeriodDate());
            // A new skip row is written with status 1. The update branch below also forces 1,
            // while the branch where apartment_fee exists sets 0.
            cs.setInt(count++, 1);
            
            // Eleven SET values for overwriting an existing skip row. Key columns are rewritten
            // with the same values they are matched on.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            cs.setString(count++, apartmentfeeskipcalculations.getRemark());
            cs.setLong(count++, apartmentfeeskipcalculations.getCreatedById());
            cs.setString(count++, apartmentfeeskipcalculations.getCreatedByName());
            cs.setString(count++, apartmentfeeskipcalculations.getCreatedDate());
            cs.setString(count++, apartmentfeeskipcalculations.getOldPeriodDate());
            cs.setString(count++, apartmentfeeskipcalculations.getPeriodDate());
            cs.setInt(count++, 1);
            // WHERE keys of that update.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            // Keys for the existence check in the branch where an apartment_fee row already
            // exists.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            
             // WHERE keys of the status 0 update. After binding these, count has reached 43.
             cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            // Every branch ends in exactly one SELECT, so a single result set is expected.
            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY comes back as a numeric value, and getLong converts it. The other
                // branches yield 1.
                uid = rs.getLong(1);
            }                                                          
                }               
    
    
     
      catch (SQLException ex) { 
            // The error is logged and swallowed, so callers detect failure only through the -1
            // return.
            logger.error("ApartmentFeeSkipCalculationsModelSQL.insert : " +ex.getMessage(), ex);
    }
        finally{ SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);  SQLConnFactory.safeClose(connection); }
        // Holds the insert identity, 1 or -1, as set above.
        return uid;
    }	

    /**
     * Recomputes the period dates, then either refuses with -2 or overwrites the row chosen by
     * apartment_fee_skip_calculate_id and returns 1. It returns 1 even when no row has that id.
     * Returns -1 on SQLException or an empty result. The refusal test covers any apartment_fee row
     * for the room, month and year, whatever its category.
     */
    @Override
    public long updateByID(String company_id, String language_id,  ApartmentFeeSkipCalculations apartmentfeeskipcalculations){
                Connection connection = null; ResultSet rs = null;PreparedStatement cs = null; 
        // -1 survives only when an exception is caught or no row comes back.
        long uid = -1;
        try {
                      // Same period derivation as insert, so a changed month, year or category
                      // also moves the stored period bounds. Unlike insert, created_date is
                      // neither reset here nor part of the SET list.
                      DateTime current_date = new DateTime(apartmentfeeskipcalculations.getYears(),apartmentfeeskipcalculations.getMonths(),1);
            String firstDate = String.valueOf(apartmentfeeskipcalculations.getYears())+"-"+String.valueOf(apartmentfeeskipcalculations.getMonths())+"-"+String.valueOf(1);
            String lastDate = String.valueOf(apartmentfeeskipcalculations.getYears())+"-"+String.valueOf(apartmentfeeskipcalculations.getMonths())+"-"+current_date.getDaysInMonth(apartmentfeeskipcalculations.getMonths(),apartmentfeeskipcalculations.getYears());
            DateTime previous_date = current_date.addMonth(-1);
            boolean last_month = false;
            String start_day = "",end_day = "";
            String sql = "select * from "+CommonService.getTableName(company_id, "apartment_fee_categories") +" where apartment_fee_category_id = ? ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setLong(1, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            rs = cs.executeQuery();
            if(rs.next()){
                start_day = rs.getString("start_day");
                end_day = rs.getString("end_day");
                last_month = rs.getBoolean("last_month");
            }
            if(last_month){
                apartmentfeeskipcalculations.setOldPeriodDate(String.valueOf(previous_date.getYear())+"-"+String.valueOf(previous_date.getMonth())+"-"+start_day);
                apartmentfeeskipcalculations.setPeriodDate(String.valueOf(apartmentfeeskipcalculations.getYears())+"-"+String.valueOf(apartmentfeeskipcalculations.getMonths())+"-"+end_day);
            }else{
                apartmentfeeskipcalculations.setOldPeriodDate(firstDate);
                apartmentfeeskipcalculations.setPeriodDate(lastDate);
            }
            // The lookup statement must be closed before cs is reassigned, because finally only
            // closes the last one.
            SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);
            // Fourteen placeholders: three for the apartment_fee guard, ten SET values, then the
            // id. The guard selects -2 without touching the row.
            cs = connection.prepareStatement("SET NOCOUNT ON ;  if(exists(select * from "+CommonService.getTableName(company_id, "apartment_fee")+" where room_id = ?  and month = ? and year = ?)) \n"
                        + "  begin \n"
                        + "      SELECT -2 as result;  \n"
                        + " end \n"
                        + "  else \n"
                        + "  begin \n"
                        + "      update "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+"  \n"
                        + "     set  \n"
                        + "     [room_id] = ?  \n"
                        + "     ,[apartment_fee_category_id] = ?  \n"
                        + "     ,[months] = ?  \n"
                        + "     ,[years] = ?  \n"
                        + "     ,[remark] = ?  \n"
                        + "     ,[created_by_id] = ?  \n"
                        + "     ,[created_by_name] = ?  \n"
                        + "     ,[old_period_date]  = ?  \n"
                        + "     ,[period_date]  = ?  \n"
                        + "     ,[status] = ?  \n"
                        + "     where apartment_fee_skip_calculate_id = ? ;  \n"
                        + "     select 1 as result; \n"
                        + "  end \n"
                        + " ");
            // Parameter index shared by all bindings below. Their order must match the
            // placeholders in the batch text.
            int count = 1;

            // Guard parameters: room, month and year only, matching the three placeholders in the
            // exists check.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            
            // SET values in column order, from room_id through period_date. created_by_id and
            // created_by_name are overwritten with whatever the object carries.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeCategoryId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            cs.setString(count++, apartmentfeeskipcalculations.getRemark());
            cs.setLong(count++, apartmentfeeskipcalculations.getCreatedById());
            cs.setString(count++, apartmentfeeskipcalculations.getCreatedByName());
            cs.setString(count++, apartmentfeeskipcalculations.getOldPeriodDate());
            cs.setString(count++, apartmentfeeskipcalculations.getPeriodDate());
            
            // Status comes from the caller here, whereas insert always writes 1.
            cs.setInt(count++, apartmentfeeskipcalculations.getStatus());
                       
            // Only this id selects the row. The room, category, month and year bound above are new
            // values, not match keys.
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeSkipCalculateId());
            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads -2 when blocked, or 1 after the update.
                uid = rs.getLong(1);
            }                   
                }               
    
    
     
      catch (SQLException ex) { 
            logger.error("ApartmentFeeSkipCalculationsModelSQL.updateByID : " +ex.getMessage(), ex);
    }
        finally{ SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);  SQLConnFactory.safeClose(connection); }
        // Returns -2, 1 or -1 as described above.
        return uid;
    }	

    /**
     * Deletes by apartment_fee_skip_calculate_id only while the room has no apartment_fee row for
     * the object's month and year. Returns 1 after the delete, even when the id matched nothing,
     * -2 when blocked, and -1 on SQLException. The object must carry roomId, months and years for
     * the guard as well as the id.
     */
    @Override
    public int deleteByID(String company_id,  ApartmentFeeSkipCalculations apartmentfeeskipcalculations){
        // uid starts at -1, the failure code, and changes only if the batch returns a row.
        Connection connection = null; ResultSet rs = null; PreparedStatement cs = null; int uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // Both branches end in a SELECT, so executeQuery always gets one result on success.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  if(not exists(select * from "+CommonService.getTableName(company_id, "apartment_fee")+" where room_id = ?  and month = ? and year = ?)) \n"
                    + "  begin \n"
                    + "      delete "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+" where [apartment_fee_skip_calculate_id] = ? ; \n"
                    + "      SELECT 1 as result; \n"
                    + "  end \n"
                    + "  else select -2 as result; \n"
                    + " ");
            // Guard parameters first, then the id of the row to delete, in placeholder order.
            cs.setLong(count++, apartmentfeeskipcalculations.getRoomId());
            cs.setInt(count++, apartmentfeeskipcalculations.getMonths());
            cs.setInt(count++, apartmentfeeskipcalculations.getYears());
            cs.setLong(count++, apartmentfeeskipcalculations.getApartmentFeeSkipCalculateId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    // Reads 1 or -2.
                    uid = rs.getInt(1);
                }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeSkipCalculationsModelSQL.deleteByID : " +ex.getMessage(), ex);
        }
        finally{ SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);  SQLConnFactory.safeClose(connection); }
        // Returns 1, -2 or -1.
        return uid;
     
    }    

    /**
     * Loads one record by id and adds room, room type and category names in the given language.
     * Returns 1 and fills the object only when a row is found. Otherwise it returns -1 and leaves
     * the object untouched. Any Exception, not only SQLException, is logged and turns into -1.
     */
    @Override
    public int selectByID(String company_id, String language_id,String apartment_fee_skip_calculate_id,  ApartmentFeeSkipCalculations apartmentfeeskipcalculations){
                // uid becomes 1 only after a row has been copied into the object.
                Connection connection = null; ResultSet rs = null; PreparedStatement cs = null; int uid = -1;
        try {                        
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep the skip row even when the room or a translation is missing. Those
            // columns then come back as SQL NULL.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name,  \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      cat.master_name as apartment_fee_category_name  \n"
                    + "  from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+" as c \n"
                    + "      left join "+CommonService.getTableName(company_id, "rooms")+"  as r on r.room_id = c.room_id \n"
                    + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? \n"
                    + "  where c.[apartment_fee_skip_calculate_id] = ?");
            // The same language id serves all three translation joins, for room, room type and
            // category names.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            // The id is bound as a string and compared with the key column, so the server converts
            // it.
            cs.setString(4, apartment_fee_skip_calculate_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                apartmentfeeskipcalculations.setApartmentFeeSkipCalculateId(rs.getLong("apartment_fee_skip_calculate_id"));
                apartmentfeeskipcalculations.setRoomId(rs.getLong("room_id"));
                // Comes from the rooms join. If no room matches, JDBC getLong turns the NULL into
                // 0.
                apartmentfeeskipcalculations.setRoomTypeId(rs.getLong("room_type_id"));
                
                // Null when no translation exists in the requested language.
                apartmentfeeskipcalculations.setRoomName(rs.getString("room_name"));
                apartmentfeeskipcalculations.setRoomTypeName(rs.getString("room_type_name"));
                
                
                apartmentfeeskipcalculations.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                
                apartmentfeeskipcalculations.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                
                
                apartmentfeeskipcalculations.setMonths(rs.getInt("months"));
                apartmentfeeskipcalculations.setYears(rs.getInt("years"));
                apartmentfeeskipcalculations.setRemark(rs.getString("remark"));
                apartmentfeeskipcalculations.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeeskipcalculations.setCreatedByName(rs.getString("created_by_name"));
                // Read back as text. The format depends on the column type and the driver.
                apartmentfeeskipcalculations.setCreatedDate(rs.getString("created_date"));
                apartmentfeeskipcalculations.setOldPeriodDate(rs.getString("old_period_date"));
                apartmentfeeskipcalculations.setPeriodDate(rs.getString("period_date"));
                apartmentfeeskipcalculations.setStatus(rs.getInt("status"));
                // Set last, so a failure while copying columns still returns -1, though the object
                // may then be partly filled.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeSkipCalculationsModelSQL.selectByID : " +ex.getMessage(), ex);
        }
        finally{ SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);  SQLConnFactory.safeClose(connection); }            
        return uid;
    }    

    /**
     * Appends every skip record, with translated names, to the caller's list. The list is not
     * cleared first, so repeated calls accumulate rows. Returns 1 on success, including when there
     * are no rows, and -1 on any Exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentFeeSkipCalculations obj,List<ApartmentFeeSkipCalculations> listApartmentFeeSkipCalculations){
        Connection connection = null; ResultSet rs = null;  PreparedStatement cs = null;
        int uid = -1;       
         try {                                                                         
            connection = SQLConnFactory.getConnection(company_id);
            // Same select and joins as selectByID, without a WHERE clause and without ORDER BY, so
            // the row order is whatever the server returns.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + "  select \n"
                        + "      c.*, \n"
                        + "      rm.master_name as room_name,  \n"
                        + "      r.room_type_id, \n"
                        + "      rt.master_name as room_type_name, \n"
                        + "      cat.master_name as apartment_fee_category_name  \n"
                        + "  from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+" as c \n"
                        + "      left join "+CommonService.getTableName(company_id, "rooms")+"  as r on r.room_id = c.room_id \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? \n"
                        + " ");                        
            // Three bindings of the same language id, one for each translation join.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {                                                
                // A fresh object is created for each row, so list entries never share state.
                ApartmentFeeSkipCalculations apartmentfeeskipcalculations = new ApartmentFeeSkipCalculations();
                apartmentfeeskipcalculations.setApartmentFeeSkipCalculateId(rs.getLong("apartment_fee_skip_calculate_id"));
                apartmentfeeskipcalculations.setRoomId(rs.getLong("room_id"));
                apartmentfeeskipcalculations.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentfeeskipcalculations.setRoomName(rs.getString("room_name"));
                apartmentfeeskipcalculations.setRoomTypeName(rs.getString("room_type_name"));
                apartmentfeeskipcalculations.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeeskipcalculations.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                apartmentfeeskipcalculations.setMonths(rs.getInt("months"));
                apartmentfeeskipcalculations.setYears(rs.getInt("years"));
                apartmentfeeskipcalculations.setRemark(rs.getString("remark"));
                apartmentfeeskipcalculations.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeeskipcalculations.setCreatedByName(rs.getString("created_by_name"));
                apartmentfeeskipcalculations.setCreatedDate(rs.getString("created_date"));
                apartmentfeeskipcalculations.setOldPeriodDate(rs.getString("old_period_date"));
                apartmentfeeskipcalculations.setPeriodDate(rs.getString("period_date"));
                apartmentfeeskipcalculations.setStatus(rs.getInt("status"));
                // Rows added before an exception stay in the caller's list even though -1 is
                // returned.
                listApartmentFeeSkipCalculations.add(apartmentfeeskipcalculations);
            }                       
            // Success depends only on reaching this point, not on the number of rows found.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeSkipCalculationsModelSQL.selectAll : "+ ex.getMessage(), ex);
        }
        finally{ SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);  SQLConnFactory.safeClose(connection); }
        return uid;
    }	
    
    
    /**
     * Filtered, paged listing. It fills the caller's list with one page of rows and fills page
     * with the total page and row counts. Returns 1 when the first statement yields a result set,
     * and -1 otherwise or on any Exception. A page_index or page_size that is not numeric fails in
     * parseInt and ends in -1.
     */
    @Override
    public int selectAll(String company_id, String language_id,  ApartmentFeeSkipCalculations obj,  String page_size, 
                                                             String page_index,   
                                                             List<ApartmentFeeSkipCalculations> listApartmentFeeSkipCalculations, PagingInfo page) {
        Connection connection = null; ResultSet rs = null; PreparedStatement cs = null;
        int uid = -1;                       
        try {
                // Window bounds over ROW_NUMBER, both exclusive. page_index 2 with page_size 10
                // gives Lower 10 and Upper 21, which keeps rows 11 to 20. page_index 1 gives rows
                // 1 to 10.
                int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
                int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
                String condition = "";
                // Collects the filter values in the same order their placeholders are appended to
                // condition. Binding relies on the two staying in step.
                ArrayList parameter = new ArrayList();
                // A null obj means no WHERE clause, so every record counts and is paged.
                if(obj != null){
                    if(obj.getRoomId()>0){
                        // The first condition is added without a leading "and" and each later one
                        // with it. parameter.size() tells whether anything was added yet.
                        condition += parameter.size()>0?" and c.room_id = ? ":" c.room_id = ? ";
                        parameter.add(obj.getRoomId());
                    }
                    // Filters on the joined room's type. The count query also joins rooms so it
                    // can use the same condition text.
                    if(obj.getRoomTypeId()>0){
                        condition += parameter.size()>0?" and r.room_type_id = ? ":" r.room_type_id = ? ";
                        parameter.add(obj.getRoomTypeId());
                    }
                    if(obj.getApartmentFeeCategoryId()>0){
                        condition += parameter.size()>0?" and c.apartment_fee_category_id = ? ":" c.apartment_fee_category_id = ? ";
                        parameter.add(obj.getApartmentFeeCategoryId());
                    }
                    // Zero is a real filter value here, so a status of 0 lists only status-0 rows.
                    // Only a negative status disables this filter.
                    if(obj.getStatus()>=0){
                        condition += parameter.size()>0?" and c.status = ? ":" c.status = ? ";
                        parameter.add(obj.getStatus());
                    }
                    if(obj.getMonths()>0){
                        condition += parameter.size()>0?" and c.months = ? ":" c.months = ? ";
                        parameter.add(obj.getMonths());
                    }
                    if(obj.getYears()>0){
                        condition += parameter.size()>0?" and c.years = ? ":" c.years = ? ";
                        parameter.add(obj.getYears());
                    }
                    // Substring match. "abc" becomes "%abc%". Empty or null text adds no filter.
                    if(obj.getRemark() != null && !obj.getRemark().equals("")){
                        condition += parameter.size()>0?" and c.remark like ? ":" c.remark like ? ";
                        parameter.add("%" + obj.getRemark() + "%");
                    }
                    if(obj.getCreatedById()>0){
                        condition += parameter.size()>0?" and c.created_by_id = ? ":" c.created_by_id = ? ";
                        parameter.add(obj.getCreatedById());
                    }                    
                    if(obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")){
                        condition += parameter.size()>0?" and c.created_by_name like ? ":" c.created_by_name like ? ";
                        parameter.add("%" + obj.getCreatedByName() + "%");
                    }
                    // createdDate acts as the inclusive lower bound of a created-date range in
                    // this filter.
                    if(obj.getCreatedDate()!= null && !obj.getCreatedDate().equals("")){
                        condition += parameter.size()>0?" and c.created_date >= ? ":" c.created_date >= ? ";
                        parameter.add(obj.getCreatedDate());                        
                    }
                    // End of the range. Appending " 23:59:59.999" to the given day includes
                    // everything created on that day.
                    if(obj.getToDate()!= null && !obj.getToDate().equals("")){
                        condition += parameter.size()>0?" and c.created_date <= ? ":" c.created_date <= ? ";
                        parameter.add(obj.getToDate()+" 23:59:59.999");                        
                    }
                }
                connection = SQLConnFactory.getConnection(company_id);
                // Two statements in one batch. The first numbers the filtered rows, ordered by
                // year and month descending, then by room name and category name, and keeps the
                // window. The second counts the same filtered rows for paging, joining only rooms.
                // total_pages is the decimal quotient rounded up: 25 rows with page_size 10 gives
                // 3.
                cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                        + "  select t.* \n"
                        + "   from ( \n"
                        + "       select \n"
                        + "           ROW_NUMBER() OVER (ORDER BY c.years desc,c.months desc,rm.master_name asc,cat.master_name asc ) as stt,\n"
                        + "           c.*, \n"
                        + "           rm.master_name as room_name,  \n"
                        + "          r.room_type_id, \n"
                        + "          rt.master_name as room_type_name, \n"
                        + "          cat.master_name as apartment_fee_category_name  \n"
                        + "      from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+"  as c \n"
                        + "      left join "+CommonService.getTableName(company_id, "rooms")+"  as r on r.room_id = c.room_id \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? \n"
                        + "  " + (condition.equals("") ? " " : "       where " + condition)  +" \n"
                        + "  ) as t \n"
                        + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                        + "   select ceiling(cast(count(c.apartment_fee_skip_calculate_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_skip_calculate_id) as total_rows \n"
                        + "  from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+" as c \n"
                        + "  left join "+CommonService.getTableName(company_id, "rooms")+"  as r on r.room_id = c.room_id \n"
                        + "  " + (condition.equals("") ? " " : " where " + condition)+" \n"
                        + "  ");
                // Placeholder order: three language ids, then the filter values for the first
                // statement, then the same values again for the count statement.
                int count = 1;                
                // The language placeholders sit in the joins, which come before the WHERE clause
                // in the text, so they are bound first.
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                // Every filter value is bound as a string, numbers included. The server converts
                // them when comparing with numeric columns.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                // The condition text appears twice in the batch, so the same values are bound a
                // second time for the count.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }                
                // execute returns true when the first result is a result set. SET NOCOUNT ON keeps
                // row-count results from coming first.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    // Rows are appended to the caller's list, which is not cleared here.
                    while (rs.next()) {
                        ApartmentFeeSkipCalculations apartmentfeeskipcalculations = new ApartmentFeeSkipCalculations();
                        apartmentfeeskipcalculations.setApartmentFeeSkipCalculateId(rs.getLong("apartment_fee_skip_calculate_id"));
                        apartmentfeeskipcalculations.setRoomId(rs.getLong("room_id"));
                        apartmentfeeskipcalculations.setRoomTypeId(rs.getLong("room_type_id"));
                        apartmentfeeskipcalculations.setRoomName(rs.getString("room_name"));
                        apartmentfeeskipcalculations.setRoomTypeName(rs.getString("room_type_name"));
                        apartmentfeeskipcalculations.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                        apartmentfeeskipcalculations.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                        apartmentfeeskipcalculations.setMonths(rs.getInt("months"));
                        apartmentfeeskipcalculations.setYears(rs.getInt("years"));
                        apartmentfeeskipcalculations.setRemark(rs.getString("remark"));
                        apartmentfeeskipcalculations.setCreatedById(rs.getLong("created_by_id"));
                        apartmentfeeskipcalculations.setCreatedByName(rs.getString("created_by_name"));
                        apartmentfeeskipcalculations.setCreatedDate(rs.getString("created_date"));
                        apartmentfeeskipcalculations.setOldPeriodDate(rs.getString("old_period_date"));
                        apartmentfeeskipcalculations.setPeriodDate(rs.getString("period_date"));
                        apartmentfeeskipcalculations.setStatus(rs.getInt("status"));
                        listApartmentFeeSkipCalculations.add(apartmentfeeskipcalculations);
                    }
                    // Moving to the count result closes the page result set, as JDBC
                    // getMoreResults does by default.
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        // The count query returns one row. The loop would keep the values of the
                        // last row if there were more.
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                    // Set even when the count result is absent, in which case page keeps its
                    // earlier values.
                    uid = 1;
                }
        } catch (Exception ex) {
            logger.error("ApartmentFeeSkipCalculationsModelSQL.selectAll : "+ ex.getMessage(), ex);
        }
        finally{ SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);  SQLConnFactory.safeClose(connection); }       
        // Returns 1 or -1.
        return uid;
    }
    /**
     * Same filtering, ordering, windowing and counting as the paged selectAll, and the same return
     * codes: 1 when the first result is a result set, -1 on any Exception or a non-numeric page
     * argument. Rows are appended to the caller's list and the totals go into page.
     */
    @Override
    public int selectAllReport(String company_id, String language_id,  ApartmentFeeSkipCalculations obj, String location_id,  String page_size, 
                                                             String page_index,   
                                                             List<ApartmentFeeSkipCalculations> listApartmentFeeSkipCalculations, PagingInfo page) {
        Connection connection = null; ResultSet rs = null; PreparedStatement cs = null;
        int uid = -1;                       
        try {
                // Same exclusive window: page_index 3 with page_size 20 gives Lower 40 and Upper
                // 61, which keeps rows 41 to 60.
                int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
                int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
                String condition = "";
                // Filter values kept in placeholder order for the double binding below.
                ArrayList parameter = new ArrayList();
                // With a null obj no WHERE clause is built and all rows are paged.
                if(obj != null){
                    if(obj.getRoomId()>0){
                        condition += parameter.size()>0?" and c.room_id = ? ":" c.room_id = ? ";
                        parameter.add(obj.getRoomId());
                    }
                    if(obj.getRoomTypeId()>0){
                        condition += parameter.size()>0?" and r.room_type_id = ? ":" r.room_type_id = ? ";
                        parameter.add(obj.getRoomTypeId());
                    }
                    if(obj.getApartmentFeeCategoryId()>0){
                        condition += parameter.size()>0?" and c.apartment_fee_category_id = ? ":" c.apartment_fee_category_id = ? ";
                        parameter.add(obj.getApartmentFeeCategoryId());
                    }
                    // As in selectAll, status 0 filters and only a negative status turns the
                    // filter off.
                    if(obj.getStatus()>=0){
                        condition += parameter.size()>0?" and c.status = ? ":" c.status = ? ";
                        parameter.add(obj.getStatus());
                    }
                    
                    if(obj.getMonths()>0){
                        condition += parameter.size()>0?" and c.months = ? ":" c.months = ? ";
                        parameter.add(obj.getMonths());
                    }
                    if(obj.getYears()>0){
                        condition += parameter.size()>0?" and c.years = ? ":" c.years = ? ";
                        parameter.add(obj.getYears());
                    }
                    // Wrapped in % on both sides for a substring match. Empty or null text is
                    // skipped.
                    if(obj.getRemark() != null && !obj.getRemark().equals("")){
                        condition += parameter.size()>0?" and c.remark like ? ":" c.remark like ? ";
                        parameter.add("%" + obj.getRemark() + "%");
                    }
                    if(obj.getCreatedById()>0){
                        condition += parameter.size()>0?" and c.created_by_id = ? ":" c.created_by_id = ? ";
                        parameter.add(obj.getCreatedById());
                    }                    
                    if(obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")){
                        condition += parameter.size()>0?" and c.created_by_name like ? ":" c.created_by_name like ? ";
                        parameter.add("%" + obj.getCreatedByName() + "%");
                    }
                    // Inclusive lower bound on created_date, taken as given.
                    if(obj.getCreatedDate()!= null && !obj.getCreatedDate().equals("")){
                        condition += parameter.size()>0?" and c.created_date >= ? ":" c.created_date >= ? ";
                        parameter.add(obj.getCreatedDate());                        
                    }
                    // The end-of-day suffix makes the upper bound cover the whole given day.
                    if(obj.getToDate()!= null && !obj.getToDate().equals("")){
                        condition += parameter.size()>0?" and c.created_date <= ? ":" c.created_date <= ? ";
                        parameter.add(obj.getToDate()+" 23:59:59.999");                        
                    }
                }
                connection = SQLConnFactory.getConnection(company_id);
                // The first statement returns the requested page, the second returns total_pages
                // and total_rows over the same condition. The rooms join is repeated in the count
                // because the condition may refer to r.room_type_id.
                cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                        + "  select t.* \n"
                        + "   from ( \n"
                        + "       select \n"
                        + "           ROW_NUMBER() OVER (ORDER BY c.years desc,c.months desc,rm.master_name asc,cat.master_name asc) as stt, \n"
                        + "          c.*,\n"
                        + "            rm.master_name as room_name,  \n"
                        + "          r.room_type_id, \n"
                        + "          rt.master_name as room_type_name,  \n"
                        + "          cat.master_name as apartment_fee_category_name  \n"
                        + "      from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+"  as c \n"
                        + "       left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                        + "      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? \n"
                        + "  " + (condition.equals("") ? " " : "       where " + condition) +" \n"
                        + "   ) as t \n"
                        + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";   \n"
                        + "  select \n"
                        + "      ceiling(cast(count(c.apartment_fee_skip_calculate_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
                        + "      count(c.apartment_fee_skip_calculate_id) as total_rows \n"
                        + "  from "+CommonService.getTableName(company_id, "apartment_fee_skip_calculations")+" as c  \n"
                        + "  left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"
                        + "  " + (condition.equals("") ? " " : " where " + condition) +" \n"
                        + " ");
                // Bindings follow the text order: three language ids, then the filter values
                // twice.
                int count = 1;                
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                // Values for the WHERE clause of the paged select, as strings.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                // The same values again for the WHERE clause of the count.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }                
                // true means the first result is the paged rows, which the loop below needs.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    // Each row becomes a new object appended to the caller's list.
                    while (rs.next()) {
                        ApartmentFeeSkipCalculations apartmentfeeskipcalculations = new ApartmentFeeSkipCalculations();
                        apartmentfeeskipcalculations.setApartmentFeeSkipCalculateId(rs.getLong("apartment_fee_skip_calculate_id"));
                        apartmentfeeskipcalculations.setRoomId(rs.getLong("room_id"));
                        apartmentfeeskipcalculations.setRoomTypeId(rs.getLong("room_type_id"));
                        apartmentfeeskipcalculations.setRoomName(rs.getString("room_name"));
                        apartmentfeeskipcalculations.setRoomTypeName(rs.getString("room_type_name"));
                        apartmentfeeskipcalculations.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                        apartmentfeeskipcalculations.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                        apartmentfeeskipcalculations.setMonths(rs.getInt("months"));
                        apartmentfeeskipcalculations.setYears(rs.getInt("years"));
                        apartmentfeeskipcalculations.setRemark(rs.getString("remark"));
                        apartmentfeeskipcalculations.setCreatedById(rs.getLong("created_by_id"));
                        apartmentfeeskipcalculations.setCreatedByName(rs.getString("created_by_name"));
                        apartmentfeeskipcalculations.setCreatedDate(rs.getString("created_date"));
                        apartmentfeeskipcalculations.setOldPeriodDate(rs.getString("old_period_date"));
                        apartmentfeeskipcalculations.setPeriodDate(rs.getString("period_date"));
                        apartmentfeeskipcalculations.setStatus(rs.getInt("status"));
                        listApartmentFeeSkipCalculations.add(apartmentfeeskipcalculations);
                    }
                    // Advances to the count result. The page result set is closed by this call.
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        // Copies total_pages and total_rows into page. Only one row is expected.
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                    // The return is 1 once the first result set has been read, even if the count
                    // result is missing.
                    uid = 1;
                }
        } catch (Exception ex) {
            logger.error("ApartmentFeeSkipCalculationsModelSQL.selectAllReport : "+ ex.getMessage(), ex);
        }
        finally{ SQLConnFactory.safeClose(rs); SQLConnFactory.safeClose(cs);  SQLConnFactory.safeClose(connection); }       
        // Returns 1 or -1.
        return uid;
    }

  
}
