/*
 * Reads and writes rows of the apartment_sales_status table in a per-company SQL Server database,
 * and builds joined views of rooms, prices, locations and statuses for a paged console list and
 * for a dashboard. A method that runs SQL opens its own connection through SQLConnFactory for the
 * given company_id and builds one statement, with table names taken from
 * CommonService.getTableName. It reads the rows into the caller's objects, lists, PagingInfo or
 * StringBuilder, and closes result set, statement and connection in finally. Success is reported
 * as 1 or as a new or affected id, and failure mostly as -1 after the exception is logged. No data
 * is kept between calls apart from the one shared instance from getInstance, so callers need no
 * call order.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;
import com.mitanor.setting_service.view.LocationsRoomSeller;
import com.mitanor.user_service.Users;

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
 * Implements ApartmentSalesStatusModel with T-SQL (SET NOCOUNT ON, isnull, ROW_NUMBER,
 * SCOPE_IDENTITY, top 1), so the statements run on SQL Server only. The paged listings send a
 * batch of two statements, the page rows and then the totals, and read them in that order through
 * getMoreResults.
 */
public class ApartmentSalesStatusModelSQL implements ApartmentSalesStatusModel
{

    /**
     * Shared instance built lazily by getInstance; it stays null until the first call.
     */
    private static ApartmentSalesStatusModelSQL _instance = null;

    /**
     * Guards creation of _instance, so threads racing through getInstance construct at most one
     * object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class. Every catch block in this class logs the message and the
     * stack trace through it before returning its failure value.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked creation. The outer null test lets every call after the first skip the lock.
     * The inner test runs while the lock is held and stops a thread that waited on the lock from
     * building a second instance. The unlock is in finally, so the lock is released even if the
     * constructor throws.
     */
    public static ApartmentSalesStatusModelSQL getInstance() throws IOException
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    _instance = new ApartmentSalesStatusModelSQL();
                }
            }
            finally
            {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Lists one page of rooms with names in language_id, the latest price and the status to show,
     * appends the page as JSON to result, and writes page and row totals into page. Returns 1 when
     * the batch's first result is a result set and -1 otherwise. That includes a non-numeric
     * page_index or page_size, because the parse throws inside the try and the catch takes any
     * Exception.
     */
    @Override
    public int selectAllConsole(String company_id, String language_id, Rooms obj, String page_size, String page_index, StringBuilder result, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Result code, left at -1 unless the batch hands back a result set first.
        int uid = -1;
        try
        {
            // Rows are numbered from 1, and a page keeps the numbers strictly between Lower and
            // Upper. Page 2 with size 10 gives Lower 10 and Upper 21, so rows 11 to 20. Page 1
            // gives 0 and 11, so rows 1 to 10.
            int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
            int Upper =  (Integer.parseInt(page_index)* Integer.parseInt(page_size)) + 1;

            // Two clock values. The date alone is compared with effective_date for prices and
            // status rows. The date with time is compared with start_time, so only status 3 rows
            // starting after this moment are picked up from today's rows.
            String current_date = CommonService.getCurrentJustDate();
            String current_date_time = CommonService.getCurrentDate();

            // language_id is embedded as a string literal
            if (language_id != null)
                language_id = language_id.replace("'", "''");

            // The filter text is built once and pasted into both statements of the batch, the page
            // query and the count query, so both see the same rooms. Values are written into the
            // text, not bound, and view and direction have their quotes doubled. The count
            // statement repeats only the rooms table and the status1 and status2 joins, because
            // the filter names only r and status2. A new filter on another alias needs that join
            // added to the count part as well.
            String condition = "";
            if (obj != null)
            {              
                // Room status filter. A value of 1 matches rooms whose own room_status_id is 1 or
                // 2. Any other value except -1 and 0 matches rooms outside 1 and 2 whose joined
                // status2 row carries that status. For -1 or 0 the filter asks for rooms with no
                // status2 row and a room_status_id equal to that same value.
                if (obj.getRoomStatusId() != -1 && obj.getRoomStatusId() != 0)
                {
                    if (obj.getRoomStatusId() == 1)
                        condition = "     (r.room_status_id = 1 or r.room_status_id = 2) \n ";
                    else
                        condition = "     r.room_status_id <> 1 and r.room_status_id <> 2 and status2.[status] =  " + String.valueOf(obj.getRoomStatusId()) + " ";
                }
                else
                    condition = "     status2.[status] is null and r.room_status_id =  " + String.valueOf(obj.getRoomStatusId()) + " \n ";
                
                // Each further filter starts with "and" once condition holds text. Location, room
                // and room type are skipped unless positive. View and direction are skipped when
                // null or empty.
                if (obj.getLocationId() > 0)
                    condition += (condition.equals("") ? "     r.location_id = " + String.valueOf(obj.getLocationId()) + " \n " : "     and r.location_id = " + String.valueOf(obj.getLocationId()) + " \n ");
                
                if (obj.getRoomId() > 0)
                    condition += (condition.equals("") ? "     r.room_id = " + String.valueOf(obj.getRoomId()) + " \n " : "     and r.room_id = " + String.valueOf(obj.getRoomId()) + " \n ");
                
                if (obj.getRoomTypeId() > 0)
                    condition += (condition.equals("") ? "     r.room_type_id = " + String.valueOf(obj.getRoomTypeId()) + " \n " : "     and r.room_type_id = " + String.valueOf(obj.getRoomTypeId()) + " \n ");
                
                if (obj.getViewId() != null && !obj.getViewId().equals(""))
                    condition += (condition.equals("") ? "     r.view_id = '" + obj.getViewId().replace("'", "''") + "' \n " : "     and r.view_id = '" + obj.getViewId().replace("'", "''") + "' \n ");
                
                if (obj.getDirection() != null && !obj.getDirection().equals(""))
                    condition += (condition.equals("") ? "     r.direction = '" + obj.getDirection().replace("'", "''") + "' \n " : "     and r.direction = '" + obj.getDirection().replace("'", "''") + "' \n ");
            }

            // The inner select numbers every matching room by translated block name, then floor
            // name, then room type name, then the room's sort value, and the outer select keeps
            // one page. Translated names come from pms_master_multi_language and fall back to the
            // base tables' names through isnull. total_amount is acreage times price_per_m2, with
            // missing values read as 0, so 70 and 30 give 2100. The status shown is status2's when
            // such a row exists, otherwise the room's own room_status_id.
            String sql = " SET NOCOUNT ON; \n"
                    + "select temp.* \n"
                    + "from ( \n"
                    + "     select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY b1.master_name,f1.master_name,rtype2.master_name,r.sort ) as stt, \n"
                    + " 		r.location_id, \n"
                    + "		r.room_id, \n"
                    + "		isnull(p1.master_name,p.name) as project_name, \n"
                    + "		isnull(b1.master_name,b.name) as block_name, \n"
                    + "		isnull(f1.master_name,f.name) as floor_name, \n"
                    + "		isnull(rtype2.master_name,rtype1.name) as room_type_name, \n"
                    + "		rtype1.color as room_type_color, \n"
                    + "		r.code, \n"
                    + "		isnull(m.master_name,r.name)  as room_name, \n"
                    + "		isnull(direction.master_data_name,r.direction) as direction, \n"
                    + "		isnull(v.master_data_name,r.view_id) as view_name, \n"
                    + "		isnull(r.description,'') as [description], \n"
                    + "		isnull(r.room_address,'') as room_address, \n"
                    + "		isnull(r.acreage,0) as acreage, \n"
                    + "		isnull(r.acreage_using,0) as acreage_using, \n"
                    + "		isnull(g2.price,0) as price_per_m2, \n"
                    + "		isnull(r.acreage,0) * isnull(g2.price,0) as total_amount, \n"
                    + "		isnull(g2.title,'')  as price_title, \n"
                    + "		isnull(g2.remark,'')  as price_remark,	\n"       
                    + "		case when not status2.[status] is null then status2.[status] else r.room_status_id end room_status_id, \n"
                    + "		r.sort \n";

            // Locations are read as a chain: the room's location is the floor f, its parent is the
            // block b, and that parent is the project p, each with its own translation join. g1
            // takes, per room, the highest apartment_sales_price_id whose effective_date is not
            // after today, and g2 joins that row. A newer price row therefore replaces an older
            // one once its date arrives. status1 gives at most one status id per room through the
            // union, and status2 loads that full row.
            sql += "      from " + CommonService.getTableName(company_id, "rooms") + " r \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on r.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = '" + language_id + "' "
                    + "		left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id "
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = '" + language_id + "' "
                    + "		left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id "
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = '" + language_id + "' "
                    + "		left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id "
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = '" + language_id + "' "
                    + "		left join " + CommonService.getTableName(company_id, "room_types") + " rtype1 on rtype1.room_type_id = r.room_type_id "
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rtype2 on rtype2.master_id = rtype1.room_type_id and rtype2.master_table = 'room_types' and rtype2.language_id = '" + language_id + "' "
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " as direction on direction.master_data_id = r.direction and direction.group_id = 'DIRECTION'  and direction.language_id = '" + language_id + "' "
                    + "         left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = '" + language_id + "'"
                    + "		left join ( "
                    + "			select max(apartment_sales_price_id) as apartment_sales_price_id,room_id \n"
                    + "			from " + CommonService.getTableName(company_id, "apartment_sales_price") + " \n"
                    + "			where effective_date <= '" + current_date + "' \n"
                    + "			group by room_id "
                    + "		) as g1 on g1.room_id = r.room_id "
                    + "		left join " + CommonService.getTableName(company_id, "apartment_sales_price") + " g2 on g2.apartment_sales_price_id = g1.apartment_sales_price_id and g2.room_id = g1.room_id "
                    // current statuses plus today's active locks (status 3) that start after now
                    + "		left join ( "
                    + "              select apartment_sales_status_id,room_id \n"
                    + "              from " + CommonService.getTableName(company_id, "current_apartment_sales_status") + " \n"
                    + "             union all \n"
                    + "             select min(apartment_sales_status_id) as apartment_sales_status_id,room_id \n"
                    + "              from  " + CommonService.getTableName(company_id, "apartment_sales_status") + " \n"
                    + "             where \n"
                    + "                 request_status = 1 \n"
                    + "                 and [status] = 3 \n"
                    + "                 and effective_date = '" + current_date + "' \n"
                    + "                  and start_time > '" + current_date_time + "' \n"
                    + "                  and  room_id not in (select room_id from " + CommonService.getTableName(company_id, "current_apartment_sales_status") + ") \n"
                    + "             group by room_id \n"
                    + "		) as status1 on status1.room_id = r.room_id \n"
                    + " 		left join " + CommonService.getTableName(company_id, "apartment_sales_status") + " status2 on status2.apartment_sales_status_id = status1.apartment_sales_status_id and status2.room_id = status1.room_id \n"
                    + "     " + (condition.equals("") ? " " : " where " + condition) + " \n"
                    + "  ) as temp \n"
                    + "  where  temp.stt > " + String.valueOf(Lower) + " and temp.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(r.room_id)  as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id, "rooms") + " as r \n"
                    + " 	left join ( "
                    + "              select apartment_sales_status_id,room_id \n"
                    + "              from " + CommonService.getTableName(company_id, "current_apartment_sales_status") + " \n"
                    + "             union all \n"
                    + "             select min(apartment_sales_status_id) as apartment_sales_status_id,room_id \n"
                    + "              from  " + CommonService.getTableName(company_id, "apartment_sales_status") + " \n"
                    + "             where \n"
                    + "                 request_status = 1 \n"
                    + "                 and [status] = 3 \n"
                    + "                  and effective_date = '" + current_date + "' \n"
                    + "                  and start_time > '" + current_date_time + "' \n"
                    + "                  and  room_id not in (select room_id from " + CommonService.getTableName(company_id, "current_apartment_sales_status") + ") \n"
                    + "             group by room_id \n"
                    + " 	) as status1 on status1.room_id = r.room_id \n"
                    + "	left join " + CommonService.getTableName(company_id, "apartment_sales_status") + " status2 on status2.apartment_sales_status_id = status1.apartment_sales_status_id and status2.room_id = status1.room_id \n"
                    + "  " + (condition.equals("") ? " " : " where " + condition) + " \n";
            
            // The statement has no placeholders, so nothing is bound; prepareStatement only runs
            // the assembled text.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // execute is true only when the first result is a result set. SET NOCOUNT ON at the
            // head of the batch keeps row-count results from coming first, so true means the page
            // rows are ready.
            boolean kq = cs.execute();
            if (kq)
            {
                rs = cs.getResultSet();
                if (rs != null)
                    result.append(JsonParserUtil.resultSet2Json(rs));
                // getMoreResults closes the page result set and moves on to the count statement.
                // Its single row holds total_pages, the row count divided by page_size and rounded
                // up, so 25 rooms at size 10 give 3 pages.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    if (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set even when the count result is missing or empty, so 1 means the page query
                // ran, not that page was filled.
                uid = 1;
            }
        }
        catch (Exception ex)
        {
            // Also reached for parse errors and for a null result or page argument, which then
            // throws while being used.
            logger.error("ApartmentSalesStatusModelSQL.selectAllConsole : " + ex.getMessage(), ex);
        }
        finally
        {
            // Closing runs in the reverse order of opening on both the success and the failure
            // path. rs holds only the last result set read.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one room's dashboard detail into rooms: names, area, the current price, today's newest
     * active status row, and the span of dates of that row's source_id group. users_id and room_id
     * pass the check when null or when they are an optional minus sign followed by digits, so "42"
     * and "-1" pass and "4a" returns -1 before any connection opens. After the query runs the
     * method returns 1, whether or not the room exists. It returns -1 on a caught exception.
     */
    @Override
    public int selectAllDataDashBoardByRoomId(String company_id, String language_id, String users_id, String room_id, LocationsRoomSeller rooms)
    {
        // Used as the current_date column returned to the caller. The status lookup cuts it to its
        // first ten characters through CONVERT to VARCHAR(10). The price lookup compares it uncut
        // against effective_date.
        String current_date = CommonService.getCurrentDate();
        int uid = -1;
        // users_id and room_id are embedded as numbers, language_id as a string literal
        if ((users_id != null && !users_id.matches("-?\\d+")) || (room_id != null && !room_id.matches("-?\\d+")))
            return uid;
        if (language_id != null)
            language_id = language_id.replace("'", "''");
        // Owner, remark, date and creator columns all go through the same case. They are shown
        // when the viewer's account_type is 1 or when the viewer's users_id equals the row's
        // created_by_id. Otherwise they become an empty string, or 0 for created_by_id.
        // account_type is the viewer's, read from users with top 1, and 0 when no user row
        // matches. The status keeps a room_status_id of 1 or 2 as stored, otherwise it takes
        // today's status row when one exists, otherwise the room's own value.
        String sql = "SET NOCOUNT ON; \n"
                + " select \n"
                + "      r.room_id, \n"
                + "     	  isnull(room2.master_name,r.name) as room_name,  \n"
                + "     	  r.location_id as parent_id, \n"
                + "         '" + current_date + "' as [current_date],\n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.apartment_sales_status_name,'') else '' end as apartment_sales_status_name,  \n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.remark,'') else '' end as remark,  \n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(CONVERT(VARCHAR(10),t.effective_date,120),'')  else '' end as effective_date, \n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(CONVERT(VARCHAR(10),t.from_date,120),'')  else '' end as from_date, \n"
                + "          case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(CONVERT(VARCHAR(10),t.to_date,120),'') else '' end as to_date, \n"
                + "          case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.created_by_id,0) else 0 end as created_by_id, \n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.created_by_name,'') else '' end as created_by_name,  \n"
                + "         isnull(t.account_type,0) as account_type, \n"
                + "          case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.owner_name,'') else '' end as owner_name,  \n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.owner_last_name,'') else '' end as owner_last_name,  \n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.owner_phone,'') else '' end as owner_phone, \n"
                + "          case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.owner_email,'') else '' end as owner_email, \n"
                + "         case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.address_contact,'') else '' end as address_contact, \n"
                + "          case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.owner_country_code,'') else '' end as owner_country_code, \n"
                + "          case when isnull(t.account_type,0) = 1 or " + users_id + " = isnull(t.created_by_id,0) then	isnull(t.owner_nationality_id,'') else '' end as owner_nationality_id, \n"
                + "          case when r.room_status_id = 1 or  r.room_status_id = 2 then r.room_status_id  \n"
                + "                 else case when not t.status is null then t.status else r.room_status_id end end room_status_id, \n"
                + "          t.source_id,  \n"
                + "         t.reservation_id, \n"
                + "         isnull(r.acreage,0) as acreage, \n"
                + "          isnull(r.acreage_using,0) as acreage_using, \n"
                + "          isnull(bang_gia.price,0) as price_per_m2,  \n"
                + "         isnull(r.acreage,0) * isnull(bang_gia.price,0) as total_amount, \n"
                + "          r.room_type_id,  \n"
                + "         isnull(rtype2.master_name,rtype1.name) as room_type_name,  \n"
                + "         rtype1.color as room_type_color, \n"
                + "	v.master_data_name as view_name \n"
                + " from       " + CommonService.getTableName(company_id, "rooms") + " as r \n"
                + "      left join \n"
                + "      (  \n"
                + "            select \n"
                + "                     t2.apartment_sales_status_name,  \n"
                + "                     t2.remark,  \n"
                + "                     t2.effective_date,	 \n"
                + "                     t2.created_by_id,	\n"
                + "                     t2.created_by_name, \n"
                + "                     isnull((select top 1 account_type from " + CommonService.getTableName(company_id, "users") + " where users_id = " + users_id + "),0) as account_type, \n"
                + "                     t2.owner_name,                     t2.owner_last_name, \n"
                + "                     t2.owner_phone, \n"
                + "                     t2.owner_email,  \n"
                + "                     t2.address_contact, \n"
                + "                     t2.owner_country_code, \n"
                + "                     t2.owner_nationality_id, \n"
                + "                     t2.[status], \n"
                + "                     t2.source_id,  \n"
                + "                     t2.reservation_id,  \n"
                + "                     temp.from_date,  \n"
                + "                     temp.to_date,  \n"
                + "                    t1.room_id  \n"
                + "            from \n"
                + "             ( "
                + "                     select max(apartment_sales_status_id) as apartment_sales_status_id,room_id \n"
                + "                     from " + CommonService.getTableName(company_id, "apartment_sales_status") + "  \n"
                + "                     where effective_date = CONVERT(VARCHAR(10),'" + current_date + "',120) and room_id = " + room_id + " and request_status = 1 \n"
                + "                     group by room_id  \n"
                + "            ) t1  \n"
                + "            left join " + CommonService.getTableName(company_id, "apartment_sales_status") + " t2 on  t1.room_id = t2.room_id and t1.apartment_sales_status_id = t2.apartment_sales_status_id  \n"
                + "             left join (  \n"
                + "                     select source_id,min(effective_date) as from_date,max(effective_date) as to_date \n"
                + "                     from " + CommonService.getTableName(company_id, "apartment_sales_status") + " \n"
                + "                     where room_id = " + room_id + " \n"
                + "                     group by source_id   \n"
                + "            ) as temp on temp.source_id = t2.source_id  \n"
                + "        ) as t on t.room_id = r.room_id and t.room_id = " + room_id + " \n"                
                + "        left join ( \n"
                + "                 select max(apartment_sales_price_id) as apartment_sales_price_id,room_id \n"
                + "                 from " + CommonService.getTableName(company_id, "apartment_sales_price") + " \n"
                + "                 where effective_date <= '" + current_date + "' and room_id = " + room_id + " and request_status = 1 \n"
                + "                 group by room_id  \n"
                + "        ) as gia  on gia.room_id = r.room_id  \n"
                + "        left join " + CommonService.getTableName(company_id, "apartment_sales_price") + " bang_gia on bang_gia.apartment_sales_price_id = gia.apartment_sales_price_id and bang_gia.room_id = gia.room_id and bang_gia.room_id = " + room_id + " \n"
                + "        left join " + CommonService.getTableName(company_id, "room_types") + " rtype1 on rtype1.room_type_id = r.room_type_id \n"
                + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rtype2 on rtype2.master_id = r.room_type_id and rtype2.master_table = 'room_types' and rtype2.language_id = '" + language_id + "' \n"
                + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " room2 on room2.master_id = r.room_id and room2.master_table = 'rooms' and room2.language_id = '" + language_id + "'  \n"
                + "         left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = '" + language_id + "'\n"
                + "where r.room_id = " + room_id + " \n";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // t1 picks the highest status id among today's rows of the room with request_status 1.
            // temp gives from_date and to_date as the earliest and latest effective_date over all
            // rows of that room sharing t2's source_id. gia picks the highest price id with
            // request_status 1 that is effective by now.
            rs = cs.executeQuery();
            // Only the first row is read. With no row, rooms is left as passed in.
            if (rs.next())
            {
                rooms.setRoomId(rs.getLong("room_id"));
                rooms.setParentId(rs.getInt("parent_id"));
                rooms.setRoomName(rs.getString("room_name"));
                rooms.setCurrentDate(rs.getString("current_date"));
                rooms.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                rooms.setRemark(rs.getString("remark"));
                rooms.setEffectiveDate(rs.getString("effective_date"));
                rooms.setFromDate(rs.getString("from_date"));
                rooms.setToDate(rs.getString("to_date"));
                rooms.setCreatedById(rs.getLong("created_by_id"));
                rooms.setCreatedByName(rs.getString("created_by_name"));
                rooms.setAccountType(rs.getInt("account_type"));
                rooms.setOwnerName(rs.getString("owner_name"));
                rooms.setOwnerLastName(rs.getString("owner_last_name"));
                rooms.setOwnerPhone(rs.getString("owner_phone"));
                rooms.setOwnerEmail(rs.getString("owner_email"));
                rooms.setAddressContact(rs.getString("address_contact"));
                // The owner_country_code column is stored through setOwnerAreaCode; the column and
                // property names differ.
                rooms.setOwnerAreaCode(rs.getString("owner_country_code"));
                rooms.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                rooms.setRoomStatusId(rs.getInt("room_status_id"));
                rooms.setSourceId(rs.getLong("source_id"));
                rooms.setReservationId(rs.getLong("reservation_id"));
                rooms.setAcreage(rs.getDouble("acreage"));
                rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                rooms.setRoomPrice(rs.getDouble("price_per_m2"));
                rooms.setTotalAmount(rs.getDouble("total_amount"));
                rooms.setRoomTypeId(rs.getLong("room_type_id"));
                rooms.setRoomTypeName(rs.getString("room_type_name"));
                rooms.setRoomTypeColor(rs.getString("room_type_color"));
                rooms.setViewName(rs.getString("view_name"));
                // Marks the entry as a room, against the 0 that selectAllLocationDashBoard puts on
                // location entries of the same type.
                rooms.setIsRoom(1);
            }
            // Reached with or without a row, so 1 alone does not show that rooms was filled.
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.selectAllDataDashBoardByRoomId : " + ex.getMessage(), ex);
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
     * Runs the dashboard stored procedure, whose call text comes from CommonService.getStoreName
     * with three placeholders, and splits its output. The first result set fills list with
     * location entries and the second fills rooms_list with room entries. Both lists are appended
     * to, never cleared. Returns 1 when the procedure's first result is a result set and -1
     * otherwise. A missing column makes the getter throw, so the method then returns -1 with the
     * lists partly filled.
     */
    @Override
    public int selectAllLocationDashBoard(String company_id, String language_id, String users_id, List<LocationsRoomSeller> list, List<LocationsRoomSeller> rooms_list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Today's date is formatted here from the JVM clock as yyyy-MM-dd, while the other
            // methods take it from CommonService. It becomes the procedure's first argument.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat.format(date);
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(CommonService.getStoreName(company_id,"sp_apartment_sales_dashboard", "?,?,?"));
            // The arguments follow the order of the three placeholders: date, language, user.
            cs.setString(1, current_date);
            cs.setString(2, language_id);
            cs.setString(3, users_id);
            boolean kq = cs.execute();
            if (kq)
            {
                // Rows are read through executeQuery on the same statement. getMoreResults below
                // then advances from that result to the next one the procedure returns.
                rs = cs.executeQuery();
                while (rs.next())
                {
                    LocationsRoomSeller locations = new LocationsRoomSeller();

                    // A location entry keeps location_id in the roomId property and its name in
                    // roomName. The isRoom flag 0 tells it apart from the room entries in the
                    // second list.
                    locations.setRoomId(rs.getLong("location_id"));
                    locations.setRoomName(rs.getString("name"));
                    locations.setParentId(rs.getInt("parent_id"));
                    locations.setLock(rs.getInt("lock"));
                    locations.setAvailable(rs.getInt("available"));
                    locations.setReservation(rs.getInt("reservation"));
                    locations.setDeposit(rs.getInt("deposit"));
                    locations.setContract(rs.getInt("contract"));
                    locations.setTotalRoom(rs.getInt("total_room"));
                    locations.setSort(rs.getInt("sort"));
                    locations.setIsRoom(0);
                    list.add(locations);
                }
                // Room rows come from the second result. If there is none, rooms_list stays as it
                // was and the method still returns 1.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next())
                    {

                        // Room entries carry start and end time, request status, owner fields,
                        // price, marketing id and sales_access. Every name read here must exist in
                        // the procedure's second result set.
                        LocationsRoomSeller rooms = new LocationsRoomSeller();
                        rooms.setRoomId(rs.getLong("room_id"));
                        rooms.setParentId(rs.getInt("parent_id"));
                        rooms.setRoomName(rs.getString("room_name"));
                        rooms.setCurrentDate(rs.getString("current_date"));
                        rooms.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                        rooms.setRemark(rs.getString("remark"));
                        rooms.setEffectiveDate(rs.getString("effective_date"));
                        rooms.setStartTime(rs.getString("start_time"));
                        rooms.setEndTime(rs.getString("end_time"));
                        rooms.setRequestStatus(rs.getInt("request_status"));
                        rooms.setCreatedDate(rs.getString("created_date"));
                        rooms.setFromDate(rs.getString("from_date"));
                        rooms.setToDate(rs.getString("to_date"));
                        rooms.setCreatedById(rs.getLong("created_by_id"));
                        rooms.setCreatedByName(rs.getString("created_by_name"));
                        rooms.setAccountType(rs.getInt("account_type"));
                        rooms.setOwnerName(rs.getString("owner_name"));
                        rooms.setOwnerLastName(rs.getString("owner_last_name"));
                        rooms.setOwnerPhone(rs.getString("owner_phone"));
                        rooms.setOwnerEmail(rs.getString("owner_email"));
                        rooms.setAddressContact(rs.getString("address_contact"));
                        rooms.setOwnerAreaCode(rs.getString("owner_country_code"));
                        rooms.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                        rooms.setRoomStatusId(rs.getInt("room_status_id"));
                        rooms.setSourceId(rs.getLong("source_id"));
                        rooms.setReservationId(rs.getLong("reservation_id"));
                        rooms.setAcreage(rs.getDouble("acreage"));
                        rooms.setRoomPrice(rs.getDouble("price_per_m2"));
                        rooms.setTotalAmount(rs.getDouble("total_amount"));
                        rooms.setRoomTypeId(rs.getLong("room_type_id"));
                        rooms.setRoomTypeName(rs.getString("room_type_name"));
                        rooms.setRoomTypeColor(rs.getString("room_type_color"));
                        rooms.setViewName(rs.getString("view_name"));
                        rooms.setDirectionName(rs.getString("direction_name"));
                        rooms.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                        rooms.setSalesAccess(rs.getInt("sales_access"));
                        rooms.setIsRoom(1);
                        rooms_list.add(rooms);
                    }
                }
                uid = 1;
            }
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.selectAllLocationDashBoard : " + ex.getMessage(), ex);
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
     * Adds one status row and returns its new id, or -1 when no id came back or the insert threw.
     * After the insert a second statement sets both source_id and reservation_id to the new id, so
     * the row heads its own group. created_date is the CommonService time at the call, not a field
     * of the object. request_status is always stored as 1.
     */
    @Override
    public long insert(String company_id, ApartmentSalesStatus apartmentsalesstatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1L;
        // Written into source_id by the insert. The follow-up update overwrites it with the new id
        // once that id is known.
        long first_id = 0L;
        try
        {
            String current_date = CommonService.getCurrentDate();
            // Placeholder index, advanced after each bind. The binds below must follow the column
            // list exactly: 23 columns and 23 placeholders.
            int count = 1;
            // The trailing SCOPE_IDENTITY select is the batch's only result set, because NOCOUNT
            // hides the insert's row count. executeQuery relies on that, and row 1 column 1 holds
            // the new identity.
            String sql = "SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_sales_status") + "("
                    + "[apartment_sales_status_name] "
                    + ",[remark] "
                    + ",[effective_date] "
                    + ",[status] "
                    + ",[created_by_id] "
                    + ",[created_by_name] "
                    + ",[created_date] "
                    + ",[owner_id] "
                    + ",[owner_name] "
                    + ",[owner_last_name] "
                    + ",[owner_phone] "
                    + ",[owner_email] "
                    + ",address_contact "
                    + ",owner_country_code "
                    + ",owner_nationality_id "
                    + ",[room_id] "
                    + ",[source_id] "
                    + ",[apartment_sales_marketing_id] "
                    + ",start_time "
                    + ",end_time "
                    + ",request_status "
                    + ",agent_id "
                    + ",apartment_sales_client_id "
                    + ")  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(count++, apartmentsalesstatus.getApartmentSalesStatusName());
            cs.setString(count++, apartmentsalesstatus.getRemark());
            cs.setString(count++, apartmentsalesstatus.getEffectiveDate());
            cs.setInt(count++, apartmentsalesstatus.getStatus());
            cs.setLong(count++, apartmentsalesstatus.getCreatedById());
            cs.setString(count++, apartmentsalesstatus.getCreatedByName());
            cs.setString(count++, current_date);
            cs.setLong(count++, apartmentsalesstatus.getOwnerId());
            cs.setString(count++, apartmentsalesstatus.getOwnerName());
            cs.setString(count++, apartmentsalesstatus.getOwnerLastName());
            cs.setString(count++, apartmentsalesstatus.getOwnerPhone());
            cs.setString(count++, apartmentsalesstatus.getOwnerEmail());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getAddressContact()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getOwnerAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getOwnerNationalityId()));
            cs.setLong(count++, apartmentsalesstatus.getRoomId());
            cs.setLong(count++, first_id);
            cs.setLong(count++, apartmentsalesstatus.getApartmentSalesMarketingId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getStartTime()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getEndTime()));
            cs.setInt(count++, 1);
            cs.setLong(count++, apartmentsalesstatus.getAgentId());
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesstatus.getApartmentSalesClientId()));

            rs = cs.executeQuery();
            if (rs.next())
            {
                // SCOPE_IDENTITY comes back as a decimal and getLong turns it into the id. A value
                // of 0 or less skips the update and is returned as it is.
                uid = rs.getLong(1);
                if(uid > 0)
                {
                    // The insert statement, with its result set, is closed before the variable is
                    // reused, so finally only has the update statement left to close.
                    SQLConnFactory.safeClose(cs);
                    // source_id is the column that unlock, deleteByID and selectAll by source_id
                    // filter on. reservation_id gets the same value.
                    cs = connection.prepareStatement("update " + CommonService.getTableName(company_id, "apartment_sales_status") + " set source_id = ? , reservation_id = ? where apartment_sales_status_id = ? ");
                    count = 1;
                    cs.setLong(count++,uid);
                    cs.setLong(count++,uid);
                    cs.setLong(count++,uid);
                    // If this update throws, the catch logs it and the new id is still returned,
                    // because uid was assigned before the update. The row then keeps source_id 0.
                    cs.execute();
                }
            }
        }
        catch (SQLException ex)
        {
            // Only SQLException is caught here. A runtime exception from a getter or from
            // UtilityConvert leaves the method without logging, after finally has closed what was
            // opened.
            logger.error("ApartmentSalesStatusModelSQL.insert : " + ex.getMessage(), ex);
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
     * Sets request_status to 0 on the status 3 rows that match each item's effective date, room
     * and source_id. There is one update per item, in list order. Returns 1 after the last item,
     * and also for an empty list. Returns -1 if an update throws; items before the failing one
     * have already been updated and later ones are not.
     */
    @Override
    public long unlock(String company_id, List<ApartmentSalesStatus> list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = " SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "apartment_sales_status") + " set request_status = 0 "
                    + " where effective_date = ? and room_id = ? and status = ? and source_id = ?  ";            
            
            for (int i = 0;i < list.size(); i++)
            {
                // Each pass closes the previous statement before preparing the next, so no more
                // than one is open at a time. The last one is closed in finally.
                SQLConnFactory.safeClose(cs);
                cs = connection.prepareStatement(sql);
                ApartmentSalesStatus apartmentsalesstatus = list.get(i);
                int count = 1;
                cs.setString(count++, apartmentsalesstatus.getEffectiveDate());
                cs.setLong(count++, apartmentsalesstatus.getRoomId());
                // The status is fixed to 3 whatever the item holds, so rows with any other status
                // are never touched.
                cs.setInt(count++, 3);
                cs.setLong(count++, apartmentsalesstatus.getSourceId());
                cs.execute();
            }
            uid = 1;
        }
        catch (SQLException ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.unlock : " + ex.getMessage(), ex);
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
     * Collects a room's status 3 rows on the listed dates into list, earliest date first.
     * list_date is a single comma-separated string handed to string_split_table with ',', and
     * effective_date must be among the value column that the function returns. request_status is
     * not filtered, so rows that unlock set to 0 are returned too. An empty list_date skips the
     * query. A null list_date throws a NullPointerException, which the SQLException catch does not
     * take.
     */
    @Override
    public int checkValidLock(String company_id, String room_id, String list_date, List<ApartmentSalesStatus> list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            if (!list_date.equals(""))
            {
                connection = SQLConnFactory.getConnection(company_id);
                String sql = " SET NOCOUNT ON ; "
                        + " select *"
                        + " from " + CommonService.getTableName(company_id, "apartment_sales_status") + " "
                        + " where room_id = ? and status = ? and effective_date in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) "
                        + "  order by effective_date asc ";
                cs = connection.prepareStatement(sql);
                int count = 1;
                cs.setString(count++, room_id);
                cs.setInt(count++, 3);
                cs.setString(count++, list_date);
                rs = cs.executeQuery();
                while (rs.next())
                {
                    ApartmentSalesStatus apartmentsalesstatus = new ApartmentSalesStatus();
                    // Only the columns needed for the lock check are mapped. start_time, end_time,
                    // request_status and the owner contact fields stay unset on these objects.
                    apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                    apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                    apartmentsalesstatus.setRemark(rs.getString("remark"));
                    apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalesstatus.setStatus(rs.getInt("status"));
                    apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                    apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                    apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                    apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                    apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    list.add(apartmentsalesstatus);
                }
                uid = 1;
            }
            // Assigned both inside and after the branch, so 1 is returned whether the query ran or
            // was skipped for an empty list_date.
            uid = 1;
        }
        catch (SQLException ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.checkValidLock : " + ex.getMessage(), ex);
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
     * Overwrites the editable columns of the row whose apartment_sales_status_id is the object's
     * id, including created_by and created_date taken from the object. source_id and
     * reservation_id are left as they are. The trailing SELECT 1 gives executeQuery a result set,
     * so the method returns 1 once the update ran, even if no row had that id. It returns -1 on
     * SQLException.
     */
    @Override
    public long updateByID(String company_id, ApartmentSalesStatus apartmentsalesstatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1L;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; "
                    + " update " + CommonService.getTableName(company_id, "apartment_sales_status") + " \n"
                    + " set \n"
                    + "[apartment_sales_status_name]  = ? "
                    + ",[remark]  = ? "
                    + ",[effective_date]  = ? "
                    + ",[status]  = ? "
                    + ",[created_by_id]  = ? "
                    + ",[created_by_name]  = ? "
                    + ",[created_date]  = ? "
                    + ",[owner_id]  = ? "
                    + ",[owner_name]  = ? "
                    + ",[owner_last_name] = ?  "
                    + ",[owner_phone] = ?  "
                    + ",[owner_email] = ?  "
                    + ",address_contact = ? "
                    + ",owner_country_code = ? "
                    + ",owner_nationality_id = ? "
                    + ",[room_id]  = ? "                   
                    + ",[apartment_sales_marketing_id] = ?  "
                    + ",start_time  = ?   "
                    + ",end_time  = ?  "
                    + ",request_status  = ? "
                    + ",agent_id  = ? "
                    + ",apartment_sales_client_id = ? where apartment_sales_status_id = ?  "
                    + " SELECT 1 as result; ";
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, apartmentsalesstatus.getApartmentSalesStatusName());
            cs.setString(count++, apartmentsalesstatus.getRemark());
            cs.setString(count++, apartmentsalesstatus.getEffectiveDate());
            cs.setInt(count++, apartmentsalesstatus.getStatus());
            cs.setLong(count++, apartmentsalesstatus.getCreatedById());
            cs.setString(count++, apartmentsalesstatus.getCreatedByName());
            cs.setString(count++, apartmentsalesstatus.getCreatedDate());
            cs.setLong(count++, apartmentsalesstatus.getOwnerId());
            cs.setString(count++, apartmentsalesstatus.getOwnerName());
            cs.setString(count++, apartmentsalesstatus.getOwnerLastName());
            cs.setString(count++, apartmentsalesstatus.getOwnerPhone());
            cs.setString(count++, apartmentsalesstatus.getOwnerEmail());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getAddressContact()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getOwnerAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getOwnerNationalityId()));
            cs.setLong(count++, apartmentsalesstatus.getRoomId());
            cs.setLong(count++, apartmentsalesstatus.getApartmentSalesMarketingId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getStartTime()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesstatus.getEndTime()));
            // request_status comes from the object here, while insert always writes 1, so an
            // update can also set it to 0.
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentsalesstatus.getRequestStatus()));
            cs.setLong(count++, apartmentsalesstatus.getAgentId());
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesstatus.getApartmentSalesClientId()));
            // The id is bound last because the WHERE placeholder follows the 22 SET placeholders.
            cs.setLong(count++, apartmentsalesstatus.getApartmentSalesStatusId());

            rs = cs.executeQuery();
            if (rs.next())
            {
                uid = rs.getLong(1);
            }
        }
        catch (SQLException ex)
        {
            uid = -1;
            logger.error("ApartmentSalesStatusModelSQL.updateByID : " + ex.getMessage(), ex);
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
     * Soft delete of a whole group. It sets request_status to 0 on every row with this source_id
     * and leaves the rows in the table, so the queries that require request_status 1 no longer see
     * them. Returns 1 from the trailing SELECT once the update ran, however many rows changed, and
     * -1 on SQLException. source_id is bound as a string and converted by the server.
     */
    @Override
    public int deleteByID(String company_id, String source_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; update  " + CommonService.getTableName(company_id, "apartment_sales_status") + " set request_status = 0 where [source_id] = ? ; SELECT 1 as result;");
            cs.setString(1, source_id);
            rs = cs.executeQuery();
            if (rs.next())
                uid = rs.getInt(1);
        }
        catch (SQLException ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.deleteByID : " + ex.getMessage(), ex);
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
     * Fills apartmentsalesstatus from the row with the given id, whatever its request_status.
     * Returns 1 once the query ran, also when no row matched and the object was left as passed in,
     * so 1 alone does not show that the row exists.
     */
    @Override
    public int selectByID(String company_id, String apartment_sales_status_id, ApartmentSalesStatus apartmentsalesstatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_sales_status") + " where [apartment_sales_status_id] = ?");
            cs.setString(1, apartment_sales_status_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
                apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                apartmentsalesstatus.setRemark(rs.getString("remark"));
                apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setStatus(rs.getInt("status"));
                apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
            }
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.selectByID : " + ex.getMessage(), ex);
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
     * Reads a room's active row (request_status 1) for one effective date. Unlike the id overload,
     * it returns 1 only when a row was found, and -1 when none was or the query failed. If several
     * rows match, only the first returned is read; the SQL has no ORDER BY, so the database
     * decides which row that is.
     */
    @Override
    public int selectByID(String company_id, String room_id, String effective_date, ApartmentSalesStatus apartmentsalesstatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            int count = 1;
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_sales_status") + " where room_id = ? and [effective_date] = ? and request_status = 1 ");
            cs.setString(count++, room_id);
            cs.setString(count++, effective_date);
            rs = cs.executeQuery();
            if (rs.next())
            {
                apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                apartmentsalesstatus.setRemark(rs.getString("remark"));
                apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setStatus(rs.getInt("status"));
                apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                uid = 1;
            }
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.selectByID : " + ex.getMessage(), ex);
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
     * Appends every active row of the group with this source_id to the list, earliest effective
     * date first. Returns 1 once the query ran, also when no rows matched.
     */
    @Override
    public int selectAll(String company_id, String source_id, List<ApartmentSalesStatus> listApartmentSalesStatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_sales_status") + " where source_id = ? and request_status = 1 order by effective_date asc;");
            cs.setString(1, source_id);
            rs = cs.executeQuery();
            while (rs.next())
            {
                ApartmentSalesStatus apartmentsalesstatus = new ApartmentSalesStatus();
                apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                apartmentsalesstatus.setRemark(rs.getString("remark"));
                apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setStatus(rs.getInt("status"));
                apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                listApartmentSalesStatus.add(apartmentsalesstatus);
            }
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.selectAll : " + ex.getMessage(), ex);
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
     * Lists one page of status 3 rows with room, room type and marketing names, filtered by the
     * viewer's access and by the fields set on obj, and writes the totals into page. Filter values
     * are collected in parameter in the order their placeholders appear in condition. Returns 1
     * when the first result is a result set and -1 otherwise, including for non-numeric paging
     * values.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesStatus obj, Users users, String page_size, String page_index, List<ApartmentSalesStatus> listApartmentSalesStatus, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Same window as selectAllConsole: rows are numbered by the inner ORDER BY and kept
            // when strictly between Lower and Upper, so page 3 of size 5 keeps rows 11 to 15.
            int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
            int Upper =  (Integer.parseInt(page_index)* Integer.parseInt(page_size)) + 1;
            // language_id is embedded as a string literal
            if (language_id != null)
                language_id = language_id.replace("'", "''");
            // Each filter starts with "and" when parameter already holds values. That test matches
            // the text only because every filter adds exactly one value as it adds its
            // placeholder.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (users != null)
            {
                // Access rule, with the account type written in as a literal. Types below 3 see
                // every row. Type 3 sees rows whose creator's agent_id equals the viewer's
                // agent_id, looked up in users. Type 4 sees only rows it created, through the one
                // placeholder added here. Any other type matches none of the three branches and
                // sees nothing. The rule is wrapped in parentheses, so the filters joined with
                // "and" after it apply to every branch.
                condition += "  ( " + String.valueOf(users.getAccountType()) + " < 3 or \n"
                        + " ( " + String.valueOf(users.getAccountType()) + " = 3 and u.agent_id = (select top 1 agent_id from " + CommonService.getTableName(company_id, "users") + " where users_id = " + String.valueOf(users.getUsersId()) + ")) or \n"
                        + " ( " + String.valueOf(users.getAccountType()) + " = 4 and d.created_by_id = ? )) \n ";
                parameter.add(users.getUsersId());
            }

            if (obj != null)
            {

                // The two owner-name blocks build one group, ( owner_name like ? or
                // owner_last_name like ? ), matching the text anywhere in either name. The first
                // block opens the parenthesis and the second closes it, so they must stay together
                // and in this order. Input "an" binds "%an%" to both placeholders.
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and ( d.owner_name like ? " : " ( d.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }

                if (obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " or d.owner_last_name like ? ) " : " or d.owner_last_name like ? ) ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }

                if (obj.getRemark() != null && !obj.getRemark().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and d.remark like ? " : " d.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }

                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and d.created_by_name like ? " : " d.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }

                if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and d.effective_date >= ? " : " d.effective_date >= ? ");
                    parameter.add(obj.getEffectiveDate());
                }

                // The end date gets " 23:59:59.999" appended, so rows later on that same day still
                // pass the <= test. The start date is used as given.
                if (obj.getToDate() != null && !obj.getToDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and d.effective_date <= ? " : " d.effective_date <= ? ");
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }

                if (obj.getRoomId() > 0)
                {
                    condition += (parameter.size() > 0 ? " and d.room_id = ? " : " d.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }

                if (obj.getApartmentSalesMarketingId() > 0)
                {
                    condition += (parameter.size() > 0 ? " and d.apartment_sales_marketing_id = ? " : " d.apartment_sales_marketing_id = ? ");
                    parameter.add(obj.getApartmentSalesMarketingId());
                }
                
                // Only whether a reservation exists is tested. Any positive reservationId on obj
                // adds reservation_id > 0 with the bound value 0, not the id itself.
                if (obj.getReservationId() > 0)
                {
                    condition += (parameter.size() > 0 ? " and d.reservation_id > ? " : " d.reservation_id > ? ");
                    parameter.add(0);
                }

                // A negative request status turns this filter off. Any value from 0 up selects
                // rows with exactly that value.
                if (obj.getRequestStatus() >= 0)
                {
                    condition += (parameter.size() > 0 ? " and d.request_status = ? " : " d.request_status = ? ");
                    parameter.add(obj.getRequestStatus());
                }
            }
           
            // Added last and on every call, so the listing is always limited to status 3 rows and
            // the where clause is never empty.
            condition += (parameter.size() > 0 ? " and d.status = ? " : " d.status = ? ");
            parameter.add(3);

            // Rows are ordered by newest effective date, then latest start time, then translated
            // room name and room type name. The count statement joins users, agents and rooms but
            // not the translation or marketing tables, because condition names only d and u. A
            // filter on another alias needs its join added to the count statement too.
            String sql = "SET NOCOUNT ON; \n"
                    + "  select t.* \n"
                    + "  from ( \n"
                    + "      select \n"
                    + "         ROW_NUMBER() OVER (ORDER BY d.effective_date desc,d.start_time desc,m.master_name asc, t3.master_name asc ) as stt, \n"
                    + "         d.*, \n"
                    + "         m.master_name as room_name , \n"
                    + "          r.room_type_id, \n"
                    + "          t3.master_name as room_type_name, \n"
                    + " 		 mar.[subject] as apartment_sales_marketing_name \n"
                    + "      from " + CommonService.getTableName(company_id, "apartment_sales_status") + " as d \n"    
                    + "      left join " + CommonService.getTableName(company_id, "users") + " u on d.[created_by_id] = u.users_id \n "
                    + "      left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = d.agent_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "rooms") + " as r on d.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on r.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = '" + language_id + "' \n "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  t3 on t3.master_id = r.room_type_id and t3.master_table = 'room_types' and t3.language_id = '" + language_id + "' \n"
                    + "      left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as mar on mar.apartment_sales_marketing_id = d.apartment_sales_marketing_id \n"                    
                    + "      " + (condition.equals("") ? " " : " where " + condition) + " \n"
                    + "  ) as t \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select ceiling(cast(count(d.apartment_sales_status_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(d.apartment_sales_status_id) as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_sales_status") + " as d \n"
                    + "  left join " + CommonService.getTableName(company_id, "users") + " u on d.[created_by_id] = u.users_id \n "
                    + "  left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = d.agent_id \n"
                    + "  left join  " + CommonService.getTableName(company_id, "rooms") + " as r on d.room_id = r.room_id \n"
                    + "  " + (condition.equals("") ? " " : " where " + condition) + " \n";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // The first pass binds the page statement's placeholders and the second pass the count
            // statement's. Both hold the same condition text, so the list is walked twice in the
            // same order. Every value is bound as a string through toString, including numbers
            // such as the user id and 3, and the server converts them.
            for (int i = 0; i < parameter.size(); i++)
                cs.setString(count++, parameter.get(i).toString());
            
            for (int i = 0; i < parameter.size(); i++)
                cs.setString(count++, parameter.get(i).toString());
            
            boolean kq = cs.execute();
            if (kq)
            {
                rs = cs.getResultSet();
                while (rs.next())
                {                    
                    ApartmentSalesStatus apartmentsalesstatus = new ApartmentSalesStatus();
                    apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                    apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                    apartmentsalesstatus.setRemark(rs.getString("remark"));
                    apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                    apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                    apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                    apartmentsalesstatus.setStatus(rs.getInt("status"));
                    apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                    apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                    apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                    apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                    apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                    apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                    apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                    apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                    apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                    apartmentsalesstatus.setRoomName(rs.getString("room_name"));
                    apartmentsalesstatus.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesstatus.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                    apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                    apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesstatus.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                    apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                    apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    listApartmentSalesStatus.add(apartmentsalesstatus);
                }

                // Totals come from the second result: 41 matching rows at page_size 20 give
                // total_pages 3 and total_rows 41.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    if (rs.next())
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
            logger.error("ApartmentSalesStatusModelSQL.selectAll : " + ex.getMessage(), ex);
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
     * Lists one page of status rows, of every status unless obj sets one, filtered by room
     * attributes and by obj's fields, with translated room and room type names. The totals go into
     * page. Room filters apply only when obj is non-null, and then rooms must be non-null too;
     * otherwise the NullPointerException is caught and -1 returned. With no filter set, both
     * statements run without a where clause.
     */
    @Override
    public int selectAll(String company_id, String language_id, Rooms rooms, String location_id, ApartmentSalesStatus obj, String page_size, String page_index, List<ApartmentSalesStatus> listApartmentSalesStatus, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            ArrayList parameter = new ArrayList();
            String condition = "";
            // language_id is embedded as a string literal
            if (language_id != null)
                language_id = language_id.replace("'", "''");
            
            if (obj != null)
            {
                // location_id may hold several ids separated by commas. It is passed as one value
                // to integer_split_table, and r.location_id must be among the value column it
                // returns. An empty string or "-1" means no location filter.
                if (location_id != null && !location_id.equals("") && !location_id.equals("-1"))
                {
                    String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,','))   ";
                    condition += (parameter.size() > 0 ? " and " + c1 : c1) + " \n ";
                    parameter.add(location_id);
                }
                
                
                if (rooms.getViewId() != null && !rooms.getViewId().equals("") )
                {
                    condition += (parameter.size() > 0 ? " and r.view_id = ? \n " : " r.view_id = ? \n ");
                    parameter.add(rooms.getViewId());
                }
                
                // Room type 0 still filters, because only values below 0 are skipped; -1 switches
                // the filter off.
                if (rooms.getRoomTypeId() > -1)
                {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    parameter.add(rooms.getRoomTypeId());
                }
            }
            
            if (obj != null)
            {
                if(obj.getApartmentSalesMarketingId() > 0)
                {
                    condition += (parameter.size() > 0 ? " and c.apartment_sales_marketing_id = ? \n " : " c.apartment_sales_marketing_id = ? \n ");
                    parameter.add(obj.getApartmentSalesMarketingId());
                }
                
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
                {
                    // The input is matched against last name, a space, then first name. Text
                    // spanning both parts in that order can match, as can text inside either part
                    // alone.
                    condition += (parameter.size() > 0 ? " and c.owner_last_name + ' ' + c.owner_name  like ? \n " : " c.owner_last_name + ' ' + c.owner_name like ? \n ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                
                if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.effective_date >= ? \n " : "   c.effective_date >= ? \n ");
                    parameter.add(obj.getEffectiveDate());
                }
                // The end date is bound as given, without the end-of-day time that the listing
                // above appends.
                if (obj.getToDate()!= null && !obj.getToDate().equals(""))
                {
                    condition += (parameter.size() > 0 ? " and c.effective_date <= ? \n " : " c.effective_date <= ? \n ");
                    parameter.add(obj.getToDate());
                }
                // Only positive statuses filter, so 0 or a negative value lists rows of every
                // status.
                if(obj.getStatus() > 0)
                {
                    condition += (parameter.size() > 0 ? " and c.status = ? \n " : "   c.status = ? \n ");
                    parameter.add(obj.getStatus());
                }
            }
            
            // Paging is computed after the filters. A non-numeric page value throws here, and the
            // catch returns -1 before any connection opens.
            int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
            int Upper =  (Integer.parseInt(page_index)* Integer.parseInt(page_size)) + 1;
            // Rows are ordered by translated room name, then room type name, then newest effective
            // date. Besides c, the count statement joins only rooms, the one other alias condition
            // uses.
            String sql = "SET NOCOUNT ON; \n"
                    + "  select t.* \n"
                    + "  from ( \n"
                    + "      select \n"
                    + "         ROW_NUMBER() OVER (ORDER BY m.master_name asc, t3.master_name asc,c.effective_date desc ) as stt, \n"
                    + "         c.*, \n"
                    + "         m.master_name as room_name , \n"
                    + "          r.room_type_id, \n"
                    + "          t3.master_name as room_type_name \n"
                    + "      from " + CommonService.getTableName(company_id, "apartment_sales_status") + " as c \n"
                    + "      left join  " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on r.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = '" + language_id + "' \n "
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  t3 on t3.master_id = r.room_type_id and t3.master_table = 'room_types' and t3.language_id = '" + language_id + "' \n"
                    + "      " + (condition.equals("") ? " " : " where " + condition) + " \n"
                    + "  ) as t \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select ceiling(cast(count(c.apartment_sales_status_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_status_id) as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_sales_status") + " as c \n"
                    + "  left join  " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n"                     
                    + "  " + (condition.equals("") ? " " : " where " + condition) + " \n";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Bound twice for the same reason as the listing above: the condition text appears in
            // both statements, so the values go in once per statement, in the same order.
            for (int i = 0; i < parameter.size(); i++)
                cs.setString(count++, parameter.get(i).toString());
            
            for (int i = 0; i < parameter.size(); i++)
                cs.setString(count++, parameter.get(i).toString());
            
            boolean kq = cs.execute();
            if (kq)
            {
                rs = cs.getResultSet();
                while (rs.next())
                {                    
                    ApartmentSalesStatus apartmentsalesstatus = new ApartmentSalesStatus();
                    apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                    apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                    apartmentsalesstatus.setRemark(rs.getString("remark"));
                    apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                    apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                    apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                    apartmentsalesstatus.setStatus(rs.getInt("status"));
                    apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                    apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                    apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                    apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                    apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                    apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                    apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                    apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                    apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                    apartmentsalesstatus.setRoomName(rs.getString("room_name"));
                    apartmentsalesstatus.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesstatus.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentsalesstatus.setSourceId(rs.getLong("source_id"));                    
                    apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                    apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                    apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    listApartmentSalesStatus.add(apartmentsalesstatus);
                }

                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    if (rs.next())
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
            logger.error("ApartmentSalesStatusModelSQL.selectAll : " + ex.getMessage(), ex);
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
     * Appends every active row whose effective_date is on or after the given value, earliest
     * first. CONVERT to VARCHAR(10) keeps only the first ten characters of the bound string, so a
     * value with a time part is compared by its date text alone. Returns 1 once the query ran,
     * also when nothing matched.
     */
    @Override
    public int selectAllByEffectiveDate(String company_id, String effective_date, List<ApartmentSalesStatus> listApartmentSalesStatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;  select * "
                    + " from " + CommonService.getTableName(company_id, "apartment_sales_status") + " "
                    + " where request_status = 1 "
                    + " and effective_date >= CONVERT(VARCHAR(10),? ,120) "
                    + " order by effective_date asc ");
            cs.setString(1, effective_date);
            rs = cs.executeQuery();
            while (rs.next())
            {
                ApartmentSalesStatus apartmentsalesstatus = new ApartmentSalesStatus();
                apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                apartmentsalesstatus.setRemark(rs.getString("remark"));
                apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setStatus(rs.getInt("status"));
                apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                listApartmentSalesStatus.add(apartmentsalesstatus);
            }
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.selectAllByEffectiveDate : " + ex.getMessage(), ex);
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
     * Collects active lock rows (status 3) of the same room whose time range overlaps the new
     * one's range. A non-empty list means the new lock collides. Returns 1 after the query
     * runs, even when the list is empty.
     */
    @Override
    public long checkValidAddNew(String company_id, ApartmentSalesStatus obj, List<ApartmentSalesStatus> listApartmentSalesStatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // effective_date is not part of this test; overlap is judged on start_time and
            // end_time alone, within one room.
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // A row matches when the new start lies in [start_time, end_time), the new end lies
            // in (start_time, end_time], or the new range covers the stored one. Against an
            // existing 09:00 to 10:00 lock, a new lock from
            // 08:00 to 09:00 does not match, because its end equals the start and the bound is
            // strict. A new lock from 09:30 to 11:00 does match.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select * \n"
                    + " from " + CommonService.getTableName(company_id, "apartment_sales_status") + " \n"
                    + " where \n"
                    + "      request_status = 1 \n"
                    + "      and status = 3 \n"
                    + "      and room_id = ? \n"
                    + "      and ((  ? >= start_time and ? <  end_time) \n"
                    + "       or  (  ? >	 start_time and ? <= end_time) \n"
                    + "       or  (  ? <= start_time and ? >= end_time)) \n");
            // Placeholders are filled in the order they appear: room, start twice, end twice, then
            // start and end. Reordering the condition text without reordering these calls would
            // compare the wrong values.
            cs.setLong(count++, obj.getRoomId());
            cs.setString(count++, obj.getStartTime());
            cs.setString(count++, obj.getStartTime());
            cs.setString(count++, obj.getEndTime());
            cs.setString(count++, obj.getEndTime());
            cs.setString(count++, obj.getStartTime());
            cs.setString(count++, obj.getEndTime());
            rs = cs.executeQuery();
            // Every stored field of each colliding row is copied into the list, which is appended
            // to, not cleared.
            while (rs.next())
            {
                ApartmentSalesStatus apartmentsalesstatus = new ApartmentSalesStatus();
                apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                apartmentsalesstatus.setRemark(rs.getString("remark"));
                apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setStatus(rs.getInt("status"));
                apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                listApartmentSalesStatus.add(apartmentsalesstatus);
            }
            // Reached only when the query and the mapping ran. A null obj or a missing column
            // throws, the catch logs it, and -1 is returned.
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.checkValidAddNew : " + ex.getMessage(), ex);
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
     * Same overlap test as checkValidAddNew, but apartment_sales_status_id <> ? leaves out the row
     * being edited, so a row never collides with its own stored time range. Returns 1 after the
     * query ran and -1 after a caught exception. A non-empty list means the new range overlaps
     * another active status 3 row of the room.
     */
    @Override
    public long checkValidUpdate(String company_id, ApartmentSalesStatus obj, List<ApartmentSalesStatus> listApartmentSalesStatus)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select * \n"
                    + " from " + CommonService.getTableName(company_id, "apartment_sales_status") + " \n"
                    + " where \n"
                    + "      apartment_sales_status_id <> ? \n"
                    + "      and request_status = 1 \n"
                    + "      and status = 3 \n"
                    + "      and room_id = ? \n"
                    + "      and ((  ? >= start_time and ? <  end_time) \n"
                    + "       or  (  ? >	 start_time and ? <= end_time) \n"
                    + "       or  (  ? <= start_time and ? >= end_time)) \n");
            // Binding order is the id to exclude, the room, then start, start, end, end, start,
            // end, matching the placeholders in the text. A row moved to 09:30 to 11:00 finds
            // nothing against its own stored range, but it matches another row stored as 09:00 to
            // 10:00.
            cs.setLong(count++, obj.getApartmentSalesStatusId());
            cs.setLong(count++, obj.getRoomId());
            cs.setString(count++, obj.getStartTime());
            cs.setString(count++, obj.getStartTime());
            cs.setString(count++, obj.getEndTime());
            cs.setString(count++, obj.getEndTime());
            cs.setString(count++, obj.getStartTime());
            cs.setString(count++, obj.getEndTime());
            rs = cs.executeQuery();
            while (rs.next())
            {
                ApartmentSalesStatus apartmentsalesstatus = new ApartmentSalesStatus();
                apartmentsalesstatus.setApartmentSalesStatusId(rs.getLong("apartment_sales_status_id"));
                apartmentsalesstatus.setApartmentSalesStatusName(rs.getString("apartment_sales_status_name"));
                apartmentsalesstatus.setRemark(rs.getString("remark"));
                apartmentsalesstatus.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesstatus.setStartTime(rs.getString("start_time"));
                apartmentsalesstatus.setEndTime(rs.getString("end_time"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setStatus(rs.getInt("status"));
                apartmentsalesstatus.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesstatus.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesstatus.setCreatedDate(rs.getString("created_date"));
                apartmentsalesstatus.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesstatus.setOwnerName(rs.getString("owner_name"));
                apartmentsalesstatus.setOwnerLastName(rs.getString("owner_last_name"));
                apartmentsalesstatus.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalesstatus.setOwnerEmail(rs.getString("owner_email"));
                apartmentsalesstatus.setAddressContact(rs.getString("address_contact"));
                apartmentsalesstatus.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesstatus.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesstatus.setRoomId(rs.getLong("room_id"));
                apartmentsalesstatus.setSourceId(rs.getLong("source_id"));
                apartmentsalesstatus.setRequestStatus(rs.getInt("request_status"));
                apartmentsalesstatus.setAgentId(rs.getLong("agent_id"));
                apartmentsalesstatus.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesstatus.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesstatus.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                listApartmentSalesStatus.add(apartmentsalesstatus);
            }
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesStatusModelSQL.checkValidUpdate : " + ex.getMessage(), ex);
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
