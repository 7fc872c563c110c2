/*
 * Reads and writes room housekeeping records over JDBC. Table and stored-procedure names are
 * resolved per company_id through CommonService, and each method opens its own connection from
 * SQLConnFactory and closes it in a finally block. getInstance hands out one lazily created
 * instance, and the methods share no other state. Read methods fill lists or objects passed in by
 * the caller and return 1, or -1 after an exception has been logged. The insert and update paths
 * also append a row to house_keeping_history for the same house_keeping_id, while deleteByID
 * removes history rows before the housekeeping row.
 */
package com.mitanor.house_keepings;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.setting_service.view.LocationsRoomBookings;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Every method catches and logs its database errors instead of rethrowing them, so callers must
 * check the returned status or id. The SQL text uses T-SQL syntax throughout (SET NOCOUNT ON,
 * SCOPE_IDENTITY, isnull, bracketed identifiers, ROW_NUMBER).
 */
public class HouseKeepingsModelSQL implements HouseKeepingsModel{


    /**
     * Shared instance returned by getInstance; it stays null until the first call creates it.
     */
    private static HouseKeepingsModelSQL _instance = null;
    /**
     * Guards creation of the shared instance so that concurrent first callers build only one
     * object.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Uses double-checked creation. The outer null test skips the lock once the instance exists.
     * The inner test stops a thread that waited on the lock from building a second instance after
     * another thread has already created one.
     */
    public static HouseKeepingsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new HouseKeepingsModelSQL();
                }
            } finally {
                // Unlocking in finally keeps the lock from staying held if the constructor throws,
                // which would otherwise block every later first-time caller.
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * The logger is keyed by the runtime class, so every error logged by the methods below is
     * filed under this model's class name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /////////////////// [CUSTOM FUNCTION FOR THIS MODEL] ////////////////////////////////////////////////////////////////
    @Override
    public int selectHouseKeepingsDashBoard(String company_id, String language_id, String users_id,List<LocationsRoomBookings> list, List<LocationsRoomBookings> rooms_list) {
        // Fills two caller-owned lists from one stored-procedure call for today's date. The first
        // result set holds location nodes, which go into list. The second holds rooms with their
        // booking and housekeeping fields, which go into rooms_list. The method returns 1 once the
        // first result is a result set. It returns -1 when the first result is not a result set or
        // when an exception occurs; in the exception case the lists may already hold some rows.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The date string is built from the JVM clock and default time zone in a
            // four-digit-year, month, day pattern with dashes. It is passed to the procedure as
            // text, not as a date type.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // getStoreName receives the procedure name and a placeholder list of three markers.
            // They are bound below in this order: date, language, user.
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_house_keepings_get_value_dashboard", "?,?,?"));
            cs.setString(1,current_date);
            cs.setString(2,language_id);
            cs.setString(3,users_id);
            // execute reports true only when the first result is a result set. When it is false,
            // neither list is touched and uid stays -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.executeQuery();
                while (rs.next()) {
                    LocationsRoomBookings locations = new LocationsRoomBookings();
                    locations.setRoomId(rs.getLong("location_id"));
                    locations.setRoomName(rs.getString("name"));
                    locations.setParentId(rs.getInt("parent_id"));
                    locations.setSort(rs.getInt("sort"));
                    // isRoom 0 marks location nodes and isRoom 1 (set for rooms below) marks
                    // rooms. This lets code that merges both lists tell the two kinds apart.
                    locations.setIsRoom(0);
                    list.add(locations);
                }
                // getMoreResults advances to the second result and, by JDBC default, closes the
                // first result set. If the second result is not a result set, rooms_list stays
                // empty but the method still returns 1.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        LocationsRoomBookings rooms = new LocationsRoomBookings();
                        rooms.setRoomId(rs.getLong("room_id"));
                        rooms.setParentId(rs.getInt("parent_id"));
                        rooms.setRoomName(rs.getString("room_name"));
                        rooms.setCurrentDate(rs.getString("current_date"));
                        rooms.setBookingId(rs.getString("booking_id"));
                        rooms.setBookingCode(rs.getString("booking_code"));
                        rooms.setCustomerName(rs.getString("customer_name"));
                        rooms.setArrivalDate(rs.getString("arrival_date"));
                        rooms.setDepartureDate(rs.getString("departure_date"));
                        rooms.setBookingStatus(rs.getString("booking_status"));
                        rooms.setBookingGroupId(rs.getString("group_booking_id"));
                        rooms.setHouseKeepingId(rs.getString("house_keeping_id"));
                        rooms.setHouseKeepingDate(rs.getString("house_keeping_date"));
                        rooms.setHouseKeepingNote(rs.getString("house_keeping_note"));
                        rooms.setHouseKeepingRemark(rs.getString("house_keeping_remark"));
                        rooms.setHouseKeepingStatus(rs.getString("house_keeping_status"));
                        rooms.setStaffId(rs.getString("staff_id"));
                        rooms.setStaffName(rs.getString("staff_name"));
                        rooms.setManagerId(rs.getString("manager_id"));
                        rooms.setManagerName(rs.getString("manager_name"));
                        rooms.setProcessDate(rs.getString("process_date"));
                        rooms.setProcessStatus(rs.getString("process_status"));
                        rooms.setIsRoom(1);
                        rooms_list.add(rooms);
                    }
                }
                // Success is reported whether or not the second result set existed.
                uid = 1;
            }
        } catch (Exception ex) {
            // Any exception, including a missing column name in either result set, is logged and
            // swallowed. Rows appended before the failure remain in the caller's lists.
            logger.error("HouseKeepingsModelSQL.selectHouseKeepingsDashBoard : " + ex.getMessage(), ex);
        } finally {
            // rs holds only the last result set opened. The earlier one was already closed by
            // getMoreResults.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
	/////////////////// [FUNCTION FOR HOUSEKEEPING UPDATE AND GET BY STAFF] ///////////////////
	/**
	 * [selectAllListView] Get all house_keeping list view (with condition + paging).
	 * @param company_id the company id access id get data.
	 * @param language_id the language id get data by language...
	 * @param obj the house_keeping input condition.
	 * @param page_size the size of paging (size is top).
	 * @param page_index the page index current of paging (index get for next).
	 * @param listHouseKeepings the property return result of function that is reference variable of list HouseKeepings.
	 * @param page the property return result of function that is reference variable of PagingInfo.
	 */
    @Override
    public int selectAllListView(String company_id, String language_id, HouseKeepings obj , String page_size, String page_index , List<HouseKeepings> listHouseKeepings,PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Returns 1 when the batch yields its first result set and -1 on any exception, including
        // a non-numeric page_size or page_index.
        int uid = -1;
        try {

            // sql receives the full two-statement batch. sql_condition is one WHERE body that is
            // appended twice, once to the list query and once to the count query. sql_parameter
            // holds that WHERE clause's values in marker order, so they are bound twice.
            StringBuilder sql = new StringBuilder();
            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();

            // This filter is always added first, so sql_parameter is empty here and the text
            // without a leading "and" is chosen. Its value is bound as the string "2".
            sql_condition.append(sql_parameter.size() > 0 ? " and r.room_status_id = ? \n " : " r.room_status_id = ? \n  ");
            sql_parameter.add("2");

            // Page bounds for the stt window. For page_index 3 and page_size 20, Lower is (3-1)*20
            // = 40 and Upper is 3*20+1 = 61. The outer "stt > 40 and stt < 61" then keeps rows 41
            // to 60. Page 1 gives Lower 0 and Upper page_size+1.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

            /// PARAMETER ///
            if (obj != null) {
                if(obj.getRoomTypeId()>0){
                    sql_condition.append(sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    sql_parameter.add(obj.getRoomTypeId());
                }

                // A null, empty or "0" project id means no filter. The single bound value matches
                // exactly one project location_id.
                if(obj.getProjectId() != null && !obj.getProjectId().equals("") && !obj.getProjectId().equals("0")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and p.location_id in (?) \n " : " p.location_id in (?) \n ");
                    sql_parameter.add(obj.getProjectId());
                }

                // b is the location whose location_id is the floor's parent_id, so this filter
                // keeps rooms whose floor sits under the given block.
                if(obj.getBlockId() != null && !obj.getBlockId().equals("") && !obj.getBlockId().equals("0")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and b.location_id in (?) \n " : " b.location_id in (?) \n ");
                    sql_parameter.add(obj.getBlockId());
                }

                // r.location_id is the same key used to join the floor f, so this filter keeps
                // rooms on one floor.
                if(obj.getFloorId() != null && !obj.getFloorId().equals("") && !obj.getFloorId().equals("0")) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and r.location_id in (?) \n " : " r.location_id in (?) \n  ");
                    sql_parameter.add(obj.getFloorId());
                }

                // A room id of 0 or less adds no filter.
                if(obj.getRoomId() > 0) {
                    sql_condition.append(sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n  ");
                    sql_parameter.add(obj.getRoomId());
                }

                // The null test keeps rooms that have no housekeeping row at all, so rooms without
                // a row still appear when a date range is set.
                if(obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")){
                    sql_condition.append(sql_parameter.size() > 0 ? " and ( t.created_date is null or ( not t.created_date is null and t.created_date >= ? ))\n " : " ( t.created_date is null or ( not t.created_date is null and t.created_date >= ? )) \n  ");
                    sql_parameter.add(obj.getCreatedDate());
                }

                if(obj.getCreatedDateTo() != null && !obj.getCreatedDateTo().equals("")){
                    sql_condition.append(sql_parameter.size() > 0 ? " and ( t.created_date is null or ( not t.created_date is null and t.created_date <= ? ))\n " : " ( t.created_date is null or ( not t.created_date is null and t.created_date >= ? ))\n  ");
                    // Appending the last millisecond makes a date-only value cover that whole day.
                    // For example, a yyyy-MM-dd value becomes yyyy-MM-dd 23:59:59.999 before
                    // binding.
                    sql_parameter.add(obj.getCreatedDateTo()+" 23:59:59.999");
                }

                if(obj.getCreatedBy()>0){
                    sql_condition.append(sql_parameter.size() > 0 ? " and t.created_by  = ? \n " : " t.created_by  = ? \n  ");
                    sql_parameter.add(obj.getCreatedBy());
                }

                if(obj.getStatus() >= 0){
                    if(obj.getStatus() == 5){
                        sql_condition.append(sql_parameter.size() > 0 ? " and isnull(t.[status],5)  = ? \n " : " isnull(t.[status],5)    = ? \n  ");
                        sql_parameter.add(obj.getStatus());
                    }else{
                        sql_condition.append(sql_parameter.size() > 0 ? " and t.[status] = ? \n " : "  t.[status]  = ? \n  ");
                        sql_parameter.add(obj.getStatus());
                    }

                }
            }

            // SET NOCOUNT ON suppresses update-count results. Without it, execute and
            // getMoreResults below would not see the page rows and the count row as the first and
            // second results.
            sql.append("SET NOCOUNT ON; \n ");
            sql.append(" select t.* \n ");
            sql.append(" from \n ");
            sql.append(" ( \n ");
            sql.append("  select \n ");
            // stt numbers the filtered rooms by room-type name and then room name. The outer query
            // pages on this number, so the sort order decides which rooms fall on each page.
            sql.append("     ROW_NUMBER() OVER (ORDER BY rt.name,r.name) as stt, \n ");

            // Rooms with no housekeeping row report house_keeping_id 0.
            sql.append("     isnull(temp.house_keeping_id,0) as house_keeping_id, \n ");
            sql.append("     p.location_id as project_id,  \n ");
            // Each name prefers the translation from pms_master_multi_language for the bound
            // language. It falls back to the base name when that language has no row.
            sql.append("     isnull(p1.master_name,p.name) as project_name,  \n ");
            sql.append("     b.location_id as block_id,  \n ");
            sql.append("     isnull(b1.master_name,b.name) as block_name,  \n ");
            sql.append("     r.location_id as floor_id,  \n ");
            sql.append("     isnull(f1.master_name,f.name) as floor_name, \n ");
            sql.append("     r.room_id, \n ");
            sql.append("     isnull(m.master_name,r.name) as room_name, \n ");
            sql.append("     isnull(r.room_type_id,t.room_type_id) room_type_id, \n ");
            sql.append("     isnull(m1.master_name, rt.name) as room_type_name, \n ");
            sql.append("     r.time_to_clean, \n ");
            sql.append("     t.created_by, \n ");
            sql.append("     isnull(t.created_name,'') as created_name, \n ");
            sql.append("     t.created_date, \n ");
            sql.append("     isnull(t.history,'') as history, \n ");
            sql.append("     isnull(t.[status],5) as [status], \n ");
            sql.append("     isnull(t.remark,'') as remark, \n ");
            sql.append("     t.staff_id, \n ");
            sql.append("     isnull(t.staff_name,'') as staff_name, \n ");
            sql.append("     t.manager_id, \n ");
            sql.append("     isnull(t.manager_name,'') as manager_name, \n ");
            sql.append("     t.process_date, \n ");
            sql.append("     t.process_status, \n ");
            sql.append("     isnull(t.owner_housekeeping_fee,rt.owner_housekeeping_fee) as owner_housekeeping_fee \n ");

            // Rooms are the driving table. The left joins climb from room to floor f, then block b
            // through f.parent_id, then project p through b.parent_id. A room with no parents
            // still appears, with null ids.
            sql.append("  from "+CommonService.getTableName(company_id,"rooms")+" r \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n  ");

            sql.append("    left join "+CommonService.getTableName(company_id,"locations")+" f on f.location_id = r.location_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ? \n  ");

            sql.append("    left join "+CommonService.getTableName(company_id,"locations")+" b on b.location_id = f.parent_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?  \n  ");

            sql.append("    left join "+CommonService.getTableName(company_id,"locations")+" p on p.location_id = b.parent_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ? \n  ");

            // temp keeps the highest house_keeping_id per room, so the join to t yields only the
            // latest housekeeping row for each room and never more than one row per room.
            sql.append("    left join (  \n " );
            sql.append("        select h.room_id ,max(h.house_keeping_id) as house_keeping_id \n  ");
            sql.append("        from "+CommonService.getTableName(company_id,"house_keepings")+" as h \n  ");
            sql.append("        group by h.room_id \n  ");
            sql.append("    ) as temp on temp.room_id = r.room_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"house_keepings")+" as t on t.house_keeping_id = temp.house_keeping_id and t.room_id = temp.room_id \n ");
            sql.append("    left join "+CommonService.getTableName(company_id,"room_types")+" rt on r.room_type_id = rt.room_type_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m1 on m1.master_id =  r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n  ");
            // Always true, because sql_parameter holds the room-status value.
            if(sql_parameter.size()>0){
                sql.append("  where ").append(sql_condition.toString());
            }
            sql.append(" ) as t \n ");
            // The bounds are concatenated as integers computed by parseInt, not bound as
            // parameters.
            sql.append(" where t.stt > "+Lower+" and t.stt < "+Upper+" \n ");

            // Second statement of the batch. Casting to DECIMAL avoids integer division in the
            // page count. For example, 45 rooms with page_size 20 gives 45/20 = 2.25, and ceiling
            // makes it 3.
            sql.append(" select \n ");
            sql.append("     ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as total_pages, \n ");
            sql.append("     count(r.room_id) as total_rows \n ");
            sql.append(" from  "+CommonService.getTableName(company_id,"rooms")+" r \n ");

            // The count query repeats only the joins its WHERE clause refers to. It has no
            // translation joins, so it takes no language parameters.
            sql.append("    left join "+CommonService.getTableName(company_id,"locations")+" f on f.location_id = r.location_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"locations")+" b on b.location_id = f.parent_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"locations")+" p on p.location_id = b.parent_id \n  ");
            sql.append("    left join (  \n " );
            sql.append("        select h.room_id ,max(h.house_keeping_id) as house_keeping_id \n  ");
            sql.append("        from "+CommonService.getTableName(company_id,"house_keepings")+" as h \n  ");
            sql.append("        group by h.room_id \n  ");
            sql.append("    ) as temp on temp.room_id = r.room_id \n  ");
            sql.append("    left join "+CommonService.getTableName(company_id,"house_keepings")+" as t on t.house_keeping_id = temp.house_keeping_id and t.room_id = temp.room_id \n ");

            if(sql_parameter.size()>0){
                sql.append(" where ").append(sql_condition.toString());
            }
            sql.append(" ");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql.toString());
            int count = 1;
            // language filters of the five translated joins in the list query
            for (int i = 0; i < 5; i++) {
                cs.setString(count++, language_id);
            }
            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    // Values are bound through toString, so Integer and Long filters reach the
                    // server as strings.
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }

                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }

            boolean kq = cs.execute();
            // The first result holds the page rows. The method returns -1 if it is not a result
            // set.
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    HouseKeepings housekeepings = new HouseKeepings();
                    housekeepings.setHouseKeepingId(rs.getLong("house_keeping_id"));
                    housekeepings.setProjectId(rs.getString("project_id"));
                    housekeepings.setProjectName(rs.getString("project_name"));
                    housekeepings.setBlockId(rs.getString("block_id"));
                    housekeepings.setBlockName(rs.getString("block_name"));
                    housekeepings.setFloorId(rs.getString("floor_id"));
                    housekeepings.setFloorName(rs.getString("floor_name"));
                    housekeepings.setRoomId(rs.getLong("room_id"));
                    housekeepings.setRoomName(rs.getString("room_name"));
                    housekeepings.setTimeToClean(rs.getDouble("time_to_clean"));
                    housekeepings.setRoomTypeId(rs.getInt("room_type_id"));
                    housekeepings.setRoomTypeName(rs.getString("room_type_name"));
                    housekeepings.setCreatedBy(rs.getLong("created_by"));
                    housekeepings.setCreatedName(rs.getString("created_name"));
                    housekeepings.setCreatedDate(rs.getString("created_date"));
                    housekeepings.setHistory(rs.getString("history"));
                    housekeepings.setStatus(rs.getInt("status"));
                    housekeepings.setRemark(rs.getString("remark"));
                    housekeepings.setManagerId(rs.getLong("manager_id"));
                    housekeepings.setManagerName(rs.getString("manager_name"));
                    housekeepings.setStaffId(rs.getLong("staff_id"));
                    housekeepings.setStaffName(rs.getString("staff_name"));
                    housekeepings.setProcessDate(rs.getString("process_date"));
                    housekeepings.setProcessStatus(rs.getInt("process_status"));
                    housekeepings.setOwnerHouseKeepingFee(rs.getDouble("owner_housekeeping_fee"));
                    listHouseKeepings.add(housekeepings);
                }
                // If the count result is missing or empty, page keeps whatever total values it
                // already had, while the method still returns 1.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("HouseKeepingsModelSQL.selectAllListView : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts one housekeeping row and returns its new identity. It returns -1 if no identity was
     * read or a SQLException occurred. On a positive id it also writes a matching history row.
     */
    @Override
    public long insert(String company_id, HouseKeepings housekeepings ) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // SET NOCOUNT ON leaves SCOPE_IDENTITY as the only result, which executeQuery needs.
            // Fifteen markers follow the column list in order.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"house_keepings")+"([room_id]"+" ,[created_by]"+" ,[created_name]"+" ,[created_date]"+" ,[history]"+" ,[status]"+" ,[remark]"+" ,[manager_id]"+" ,[manager_name]"+" ,[staff_id]"+" ,[staff_name]"+" ,[process_date]"+" ,[process_status]"+" ,[room_type_id]"+" ,[owner_housekeeping_fee] )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            int count = 1;
             cs.setLong(count++,  housekeepings.getRoomId());
             cs.setLong(count++,  housekeepings.getCreatedBy());
             // The string fields of this insert pass through UtilityConvert.ConvertString before
             // binding. The history insert below binds the raw getter values instead.
             cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getCreatedName()));
             cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getCreatedDate()));
             cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getHistory()));
             cs.setInt(count++,  housekeepings.getStatus());
             cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getRemark()));
             cs.setLong(count++,  housekeepings.getManagerId());
             cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getManagerName()));
             cs.setLong(count++,  housekeepings.getStaffId());
             cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getStaffName()));
             cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getProcessDate()));
             cs.setInt(count++,  housekeepings.getProcessStatus());
             cs.setInt(count++,  housekeepings.getRoomTypeId());
             cs.setDouble(count++,  housekeepings.getOwnerHouseKeepingFee());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1) ;
                // The history row is written only when a positive identity came back, and it is
                // linked through that identity.
                if(uid > 0){
                    // The first statement and its result set are closed before cs is reused. The
                    // finally block closes only the last objects held by these variables.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"house_keeping_history")+"([room_id]"+" ,[house_keeping_id]"+" ,[manager_id]"+" ,[manager_name]"+" ,[staff_id]"+" ,[staff_name]"+" ,[process_date]"+" ,[process_status]"+" ,[history])  values (?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
                    count = 1;
                    cs.setLong(count++, housekeepings.getRoomId());
                    cs.setLong(count++, uid);
                    cs.setLong(count++, housekeepings.getManagerId());
                    cs.setString(count++, housekeepings.getManagerName());
                    cs.setLong(count++, housekeepings.getStaffId());
                    cs.setString(count++, housekeepings.getStaffName());
                    cs.setString(count++, housekeepings.getProcessDate());
                    cs.setInt(count++, housekeepings.getProcessStatus());
                    cs.setString(count++, housekeepings.getHistory());
                    // The history insert's result is ignored. If it throws, the catch logs the
                    // error and the method still returns the positive id already stored in uid.
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            logger.error("HouseKeepingsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts each item in order on one connection and writes each new identity back into that
     * item. It returns the identity of the last item, or -1 for an empty list. A SQLException
     * stops the loop; rows inserted before the failure are not undone by this method.
     */
    @Override
    public long insert(String company_id, List<HouseKeepings> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            for(int i=0;i<list.size();i++) {
                HouseKeepings housekeepings = list.get(i);
                // Closes the previous item's statement and result set before preparing new ones,
                // so that only one statement is open at a time across iterations.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "house_keepings") + "([room_id]" + " ,[created_by]" + " ,[created_name]" + " ,[created_date]" + " ,[history]" + " ,[status]" + " ,[remark]" + " ,[manager_id]" + " ,[manager_name]" + " ,[staff_id]" + " ,[staff_name]" + " ,[process_date]" + " ,[process_status]" + " ,[room_type_id]" + " ,[owner_housekeeping_fee] )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
                int count = 1;
                cs.setLong(count++, housekeepings.getRoomId());
                cs.setLong(count++, housekeepings.getCreatedBy());
                cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getCreatedName()));
                cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getCreatedDate()));
                cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getHistory()));
                cs.setInt(count++, housekeepings.getStatus());
                cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getRemark()));
                cs.setLong(count++, housekeepings.getManagerId());
                cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getManagerName()));
                cs.setLong(count++, housekeepings.getStaffId());
                cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getStaffName()));
                cs.setString(count++, UtilityConvert.ConvertString(housekeepings.getProcessDate()));
                cs.setInt(count++, housekeepings.getProcessStatus());
                cs.setInt(count++, housekeepings.getRoomTypeId());
                cs.setDouble(count++, housekeepings.getOwnerHouseKeepingFee());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getLong(1)  ;
                    // The id read back is stored on the item before the positive check, so an item
                    // gets whatever value the identity select returned.
                    list.get(i).setHouseKeepingId(uid);
                    if (uid > 0) {
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "house_keeping_history") + "([room_id]" + " ,[house_keeping_id]" + " ,[manager_id]" + " ,[manager_name]" + " ,[staff_id]" + " ,[staff_name]" + " ,[process_date]" + " ,[process_status]" + " ,[history])  values (?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
                        count = 1;
                        cs.setLong(count++, housekeepings.getRoomId());
                        cs.setLong(count++, uid);
                        cs.setLong(count++, housekeepings.getManagerId());
                        cs.setString(count++, housekeepings.getManagerName());
                        cs.setLong(count++, housekeepings.getStaffId());
                        cs.setString(count++, housekeepings.getStaffName());
                        cs.setString(count++, housekeepings.getProcessDate());
                        cs.setInt(count++, housekeepings.getProcessStatus());
                        cs.setString(count++, housekeepings.getHistory());
                        cs.execute();
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("HouseKeepingsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every column of the row with the given house_keeping_id. It then appends a
     * history row using the caller's id.
     */
    @Override
    public long updateByID(String company_id, HouseKeepings housekeepings) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
    String sql =
     "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "house_keepings") + " set [room_id] = ? ," + "[created_by] = ? ," + "[created_name] = ? ," + "[created_date] = ? ," + "[history] = ? ," + "[status] = ? ," + "[remark] = ? ," + "[manager_id] = ? ," + "[manager_name] = ? ," + "[staff_id] = ? ," + "[staff_name] = ? ," + "[process_date] = ? ," + "[process_status] = ? ," + "[room_type_id] = ? ," + "[owner_housekeeping_fee] = ? where house_keeping_id = ? ; SELECT 1 as result;" ;
cs = connection.prepareStatement(sql);
    int count=1;
    cs.setLong(count++, housekeepings.getRoomId());
    cs.setLong(count++, housekeepings.getCreatedBy());
    // Unlike insert, these strings are bound as returned by the getters, without
    // UtilityConvert.ConvertString.
    cs.setString(count++, housekeepings.getCreatedName());
    cs.setString(count++, housekeepings.getCreatedDate());
    cs.setString(count++, housekeepings.getHistory());
    cs.setInt(count++, housekeepings.getStatus());
    cs.setString(count++, housekeepings.getRemark());
    cs.setLong(count++, housekeepings.getManagerId());
    cs.setString(count++, housekeepings.getManagerName());
    cs.setLong(count++, housekeepings.getStaffId());
    cs.setString(count++, housekeepings.getStaffName());
    cs.setString(count++, housekeepings.getProcessDate());
    cs.setInt(count++, housekeepings.getProcessStatus());
    cs.setInt(count++, housekeepings.getRoomTypeId());
    cs.setDouble(count++, housekeepings.getOwnerHouseKeepingFee());
    cs.setLong(count++, housekeepings.getHouseKeepingId());
            rs = cs.executeQuery();
            if (rs.next()) {
                // The value read here is the constant 1, not a row count or id, so callers receive
                // 1 on success.
                uid = rs.getLong(1) ;
                if(uid > 0) {
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "house_keeping_history") + "([room_id]" + " ,[house_keeping_id]" + " ,[manager_id]" + " ,[manager_name]" + " ,[staff_id]" + " ,[staff_name]" + " ,[process_date]" + " ,[process_status]" + " ,[history])  values (?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
                    count = 1;
                    cs.setLong(count++, housekeepings.getRoomId());
                    cs.setLong(count++, housekeepings.getHouseKeepingId());
                    cs.setLong(count++, housekeepings.getManagerId());
                    cs.setString(count++, housekeepings.getManagerName());
                    cs.setLong(count++, housekeepings.getStaffId());
                    cs.setString(count++, housekeepings.getStaffName());
                    cs.setString(count++, housekeepings.getProcessDate());
                    cs.setInt(count++, housekeepings.getProcessStatus());
                    cs.setString(count++, housekeepings.getHistory());
                    cs.execute();

                }
            }
        } catch (SQLException ex) {
            logger.error("HouseKeepingsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Records a staff member's progress in one batch. The batch updates the staff fields, process
     * date, status and appended history, then copies the row into house_keeping_history. It
     * returns 1 when the batch finishes and -1 on SQLException.
     */
    @Override
    public int updateByStaff(String company_id , HouseKeepings housekeepings) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The dashes and colons are stripped for the log prefix. A value shaped like
            // yyyy-MM-dd HH:mm:ss becomes yyyyMMdd HHmmss, so a staff entry reads [yyyyMMdd
            // HHmmss-StaffName]text.
            String current_date = CommonService.getCurrentDate();
            String history_log = "";
            if(housekeepings.getHistory() != null && !housekeepings.getHistory().equals("")) {
                history_log = "[" + current_date.replaceAll("-", "").replaceAll(":", "") + "-" + housekeepings.getStaffName() + "]" + housekeepings.getHistory();
            }else{
                // With no history text supplied, the entry still records who acted and when, with
                // the fixed text "update.".
                history_log = "[" + current_date.replaceAll("-", "").replaceAll(":", "") + "-" + housekeepings.getStaffName() + "]update." ;
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The history column is converted to nvarchar(max) before testing and concatenating.
            // An empty or null value is replaced by the new entry; otherwise the entry is appended
            // after a " <br /> " separator. The history insert copies room_id and manager fields
            // from the row just updated.
            String sql = "SET NOCOUNT ON ; update "+CommonService.getTableName(company_id,"house_keepings")+" set [staff_id] = ? ,[staff_name] = ? ,[process_date] = ? ," +
                    "[process_status] = ? ," +
                    "[history] = (case when convert(nvarchar(max),[history]) is null or convert(nvarchar(max),[history]) = '' then ? else convert(nvarchar(max),[history]) + ' <br /> ' + ? end) where house_keeping_id = ? ; "
                     +"insert into " + CommonService.getTableName(company_id, "house_keeping_history") + "([room_id]," +
                    "[house_keeping_id],[manager_id],[manager_name],[staff_id],[staff_name]," +
                    "[process_date],[process_status],[history])"
                    +" select top 1 [room_id],?,[manager_id],[manager_name],?,?,?,?,? from " + CommonService.getTableName(company_id, "house_keepings") + " where [house_keeping_id] = ? SELECT 1 as result;";
            cs = connection.prepareStatement(sql);
            // Fourteen markers in order. The update takes staff id, staff name, date, status, the
            // log entry twice (once per case branch) and the id. The insert then takes the id,
            // staff id, staff name, date, status, raw history text and the id for its WHERE
            // clause.
            int count = 1;
            cs.setLong(count++, housekeepings.getStaffId());
            cs.setString(count++, housekeepings.getStaffName());
            cs.setString(count++, current_date);
            cs.setInt(count++, housekeepings.getProcessStatus());
            cs.setString(count++, history_log);
            cs.setString(count++, history_log);
            cs.setLong(count++, housekeepings.getHouseKeepingId());
            cs.setLong(count++, housekeepings.getHouseKeepingId());
            cs.setLong(count++, housekeepings.getStaffId());
            cs.setString(count++, housekeepings.getStaffName());
            cs.setString(count++, current_date);
            cs.setInt(count++, housekeepings.getProcessStatus());
            // The history table receives the caller's raw text, not the prefixed log entry stored
            // on the main row.
            cs.setString(count++, housekeepings.getHistory());
            cs.setLong(count++, housekeepings.getHouseKeepingId());
            rs = cs.executeQuery();
            if (rs.next()) {
                // The final SELECT 1 runs even when no row matched. In that case the insert-select
                // copies nothing, yet the method still returns 1.
                uid = rs.getInt(1) ;
            }
        } catch (SQLException ex) {
            logger.error("HouseKeepingsModelSQL.updateByStaff : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Mirror of updateByStaff for the manager side. It sets the manager id, name, date and status
     * and appends a log entry prefixed with the manager's name. The history row copies the staff
     * fields from the existing row instead of the room and manager fields.
     */
    @Override
    public int updateByManager(String company_id,HouseKeepings housekeepings) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String current_date = CommonService.getCurrentDate();
            String history_log = "";
            if(housekeepings.getHistory() != null && !housekeepings.getHistory().equals("")) {
                history_log = "[" + current_date.replaceAll("-", "").replaceAll(":", "") + "-" + housekeepings.getManagerName() + "]" + housekeepings.getHistory();
            }else{
                history_log = "[" + current_date.replaceAll("-", "").replaceAll(":", "") + "-" + housekeepings.getManagerName() + "]update." ;
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The case expression appends the entry to any existing history with a " <br /> "
            // separator, or replaces an empty or null value.
            String sql = "SET NOCOUNT ON ; update "+CommonService.getTableName(company_id,"house_keepings")+" set [manager_id] = ? ,[manager_name] = ? ,[process_date] = ? ," +
                    "[process_status] = ? ," +
                    "[history] = (case when convert(nvarchar(max),[history]) is null or convert(nvarchar(max),[history]) = '' then ? else convert(nvarchar(max),[history]) + ' <br /> ' + ? end) where house_keeping_id = ? ; "
                    +"insert into " + CommonService.getTableName(company_id, "house_keeping_history") + "([room_id]," +
                    "[house_keeping_id],[manager_id],[manager_name],[staff_id],[staff_name]," +
                    "[process_date],[process_status],[history])"
                    +" select top 1 [room_id],?,?,?,[staff_id],[staff_name],?,?,? from " + CommonService.getTableName(company_id, "house_keepings") + " where [house_keeping_id] = ? SELECT 1 as result;";
            cs = connection.prepareStatement(sql);
            // Same fourteen-marker order as updateByStaff, with manager id and name in place of
            // the staff values.
            int count = 1;
            cs.setLong(count++, housekeepings.getManagerId());
            cs.setString(count++, housekeepings.getManagerName());
            cs.setString(count++, current_date);
            cs.setInt(count++, housekeepings.getProcessStatus());
            cs.setString(count++, history_log);
            cs.setString(count++, history_log);
            cs.setLong(count++, housekeepings.getHouseKeepingId());
            cs.setLong(count++, housekeepings.getHouseKeepingId());
            cs.setLong(count++, housekeepings.getManagerId());
            cs.setString(count++, housekeepings.getManagerName());
            cs.setString(count++, current_date);
            cs.setInt(count++, housekeepings.getProcessStatus());
            cs.setString(count++, housekeepings.getHistory());
            cs.setLong(count++, housekeepings.getHouseKeepingId());
            rs = cs.executeQuery();
            if (rs.next()) {
                // Returns the constant from SELECT 1, whether or not any row matched the id.
                uid = rs.getInt(1) ;
            }
        } catch (SQLException ex) {
            logger.error("HouseKeepingsModelSQL.updateByManager : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /////////////////// [FUNCTION FOR THIS MODEL] ///////////////////
	/**
	 * [deleteByID] Delete a house_keeping by id.
	 * @param company_id the company id access id get data.
	 * @param house_keeping_id the house_keeping search condition.
	 */
    @Override
    public int deleteByID(String company_id,String house_keeping_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // History rows are deleted before the housekeeping row so that no history row is left
            // pointing at a removed id. The trailing SELECT 1 makes the method return 1 even when
            // nothing matched.
            cs = connection.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id,"house_keeping_history")+" where [house_keeping_id] = ? ; delete "+CommonService.getTableName(company_id,"house_keepings")+" where [house_keeping_id] = ? ; SELECT 1 as result;");
            // The same id string is bound to both DELETE statements.
            cs.setString(1,house_keeping_id);
            cs.setString(2,house_keeping_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1) ;
            }
        } catch (SQLException ex) {
            logger.error("HouseKeepingsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
	/**
	 * [selectByID] Get a house_keeping by id.
	 * @param company_id the company id access id get data.
	 * @param house_keeping_id the house_keeping search id condition.
	 * @param housekeepings the HouseKeepings type reference for set data when query done.
	 */
    @Override
    public int selectByID(String company_id, String house_keeping_id, HouseKeepings housekeepings ) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id,"house_keepings")+" where [house_keeping_id] = ?");
            cs.setString(1,house_keeping_id);
            rs = cs.executeQuery();
            // Only the first row is read. When no row matches, housekeepings is left untouched and
            // -1 is returned.
            if (rs.next()) {
                housekeepings.setHouseKeepingId(rs.getLong("house_keeping_id"));
                housekeepings.setRoomId(rs.getLong("room_id"));
                housekeepings.setCreatedBy(rs.getLong("created_by"));
                housekeepings.setCreatedName(rs.getString("created_name"));
                housekeepings.setCreatedDate(rs.getString("created_date"));
                housekeepings.setHistory(rs.getString("history"));
                housekeepings.setStatus(rs.getInt("status"));
                housekeepings.setRemark(rs.getString("remark"));
                housekeepings.setManagerId(rs.getLong("manager_id"));
                housekeepings.setManagerName(rs.getString("manager_name"));
                housekeepings.setStaffId(rs.getLong("staff_id"));
                housekeepings.setStaffName(rs.getString("staff_name"));
                housekeepings.setProcessDate(rs.getString("process_date"));
                housekeepings.setProcessStatus(rs.getInt("process_status"));
                housekeepings.setRoomTypeId(rs.getInt("room_type_id"));
                housekeepings.setOwnerHouseKeepingFee(rs.getDouble("owner_housekeeping_fee"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("HouseKeepingsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
	/**
	 * [selectAll] Get all house_keeping list.
	 * @param company_id the company id access id get data.
	 * @param listHouseKeepings the property return result of function that is reference variable of list HouseKeepings.
	 */
    @Override
    public int selectAll(String company_id, List<HouseKeepings> listHouseKeepings ) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

                connection = SQLConnFactory.getConnection(company_id);
                // Reads the whole table for the company with no filter or paging. Every row is
                // appended to the caller's list.
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id,"house_keepings"));
                rs = cs.executeQuery();
                while (rs.next()) {

                    HouseKeepings housekeepings = new HouseKeepings();
                    housekeepings.setHouseKeepingId(rs.getLong("house_keeping_id"));
                    housekeepings.setRoomId(rs.getLong("room_id"));
                    housekeepings.setCreatedBy(rs.getLong("created_by"));
                    housekeepings.setCreatedName(rs.getString("created_name"));
                    housekeepings.setCreatedDate(rs.getString("created_date"));
                    housekeepings.setHistory(rs.getString("history"));
                    housekeepings.setStatus(rs.getInt("status"));
                    housekeepings.setRemark(rs.getString("remark"));
                    housekeepings.setManagerId(rs.getLong("manager_id"));
                    housekeepings.setManagerName(rs.getString("manager_name"));
                    housekeepings.setStaffId(rs.getLong("staff_id"));
                    housekeepings.setStaffName(rs.getString("staff_name"));
                    housekeepings.setProcessDate(rs.getString("process_date"));
                    housekeepings.setProcessStatus(rs.getInt("process_status"));
                    housekeepings.setRoomTypeId(rs.getInt("room_type_id"));
                    housekeepings.setOwnerHouseKeepingFee(rs.getDouble("owner_housekeeping_fee"));

                    listHouseKeepings.add(housekeepings);

             }
                // Returns 1 even when the table is empty, so an empty list with 1 means there were
                // no rows, not that an error occurred.
                uid = 1;
        } catch (Exception ex) {
            logger.error("HouseKeepingsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists the history rows of one housekeeping record, newest first by history id, appending
     * them to the caller's list. It returns 1 on success and -1 on failure.
     */
    @Override
    public int selectAllHistoryProcess(String company_id, String house_keeping_id, List<HouseKeepingHistory> listHouseKeepingHistory) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // When no connection is returned, no query runs and the method returns -1 without
            // logging.
            if (connection != null) {
                // Descending order on house_keeping_history_id puts the most recently inserted
                // entry first.
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from  " + CommonService.getTableName(company_id, "house_keeping_history") + " where house_keeping_id = ? order by  house_keeping_history_id desc ;");
                cs.setString(1, house_keeping_id);
                rs = cs.executeQuery();
                while (rs.next()) {
                    HouseKeepingHistory housekeepinghistory = new HouseKeepingHistory();
                    housekeepinghistory.setHouseKeepingHistoryId(rs.getLong("house_keeping_history_id"));
                    housekeepinghistory.setRoomId(rs.getLong("room_id"));
                    housekeepinghistory.setHouseKeepingId(rs.getLong("house_keeping_id"));
                    housekeepinghistory.setManagerId(rs.getLong("manager_id"));
                    housekeepinghistory.setManagerName(rs.getString("manager_name"));
                    housekeepinghistory.setStaffId(rs.getLong("staff_id"));
                    housekeepinghistory.setStaffName(rs.getString("staff_name"));
                    housekeepinghistory.setProcessDate(rs.getString("process_date"));
                    housekeepinghistory.setProcessStatus(rs.getInt("process_status"));
                    housekeepinghistory.setHistory(rs.getString("history"));
                    listHouseKeepingHistory.add(housekeepinghistory);
                }
                // Success is reported even when the record has no history rows.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("HouseKeepingsModelSQL.selectAllHistoryProcess : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
}
