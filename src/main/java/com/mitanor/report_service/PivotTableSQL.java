/*
 * Builds, without running it, the text of a SQL Server PIVOT query that counts booking-detail rows
 * per room type for each day in a date range and turns each count into an occupancy percentage of
 * room-type inventory. Table names are resolved per company through CommonService.getTableName.
 * One shared instance is created through a double-checked getInstance.
 */
package com.mitanor.report_service;

import com.mitanor.common.CommonService;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PivotTableSQL {
	private static PivotTableSQL 	_instance = null;
	private static final Lock 		createLock_ = new ReentrantLock();
	protected final Logger 			logger = Logger.getLogger(getClass()); 

	public static PivotTableSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PivotTableSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}
	
	/**
	 * Builds a pivot query with booked rooms and occupancy per room type for each day between from_date and to_date.
	 */
	public  String getFutureOccupancySQL(String company_id, String language_id, String room_type_id, String from_date, String to_date) {
		
		// Returned on success and cleared on any exception, so callers get an empty string rather
		// than partial SQL.
		StringBuilder sql= new StringBuilder();
		
		try {			
			// dinh dang ngay
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			
			//gio han ket xuat
	        Date dfrom = df.parse(from_date);
			// Input not starting with a yyyy-MM-dd date throws ParseException, giving the empty
			// string. Formatting the parsed dates back yields the yyyy-MM-dd text inlined in the
			// SQL.
			Date dto = df.parse(to_date);
			String from_day = df.format(dfrom);
			String to_day = df.format(dto);
			// Single quotes are doubled so the language id can sit inside a quoted SQL literal; a
			// null id becomes the text "null" through String.valueOf.
			String language_key = String.valueOf(language_id).replace("'", "''");
						
			//de tao bien tam
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(dfrom);

			//string builder cho pivot
			StringBuilder list_date = new StringBuilder();
			
			//tao sql ket hop pivot
			sql.append("SELECT ");
			sql.append("    t.room_type_id  ");
			sql.append("    ,isnull(_types.master_name,t.name) as room_type_name  ");
			sql.append("    ,isnull(inventory.min_inventory,0) as total_rooms ");
			// The loop is inclusive, one pass per calendar day from from_date through to_date,
			// each adding a count column named by the date and an occupancy_ column. A three-day
			// range adds six columns after the three fixed ones. If from_date is later than
			// to_date, no day columns are added and list_date stays empty.
			while (dfrom.compareTo(dto) <= 0) { 	
				String temp = df.format(dfrom);
		        // list_date collects the bracketed dates for the PIVOT IN list, comma-separated
		        // with no leading comma, for example [d1],[d2].
		        if(list_date.toString().equals("")) {
		        	list_date.append("[" + temp + "]");
		        }
		        else {
		        	list_date.append(",[" + temp + "]");
		        }
		        sql.append("    ,isnull(pvt.[" + temp +"],0) AS [" + temp +"]   ");
		        // Occupancy is bookings divided by min_inventory times 100, truncated to int,
		        // where * 1.0 forces decimal division. For example, 3 bookings over 8 rooms gives
		        // 0.375 * 100 = 37.5, cast to 37. Zero or missing inventory gives 0 instead of
		        // dividing by zero.
		        sql.append("    ,case when isnull(inventory.min_inventory,0) > 0 then cast(((isnull(pvt.[" + temp +"],0) * 1.0) / isnull(inventory.min_inventory,0)) * 100 as int)  else 0 end as [occupancy_" + temp +"] ");
		        // Calendar.add carries over month and year ends, so the range may cross them.
		        calendar.add(Calendar.DAY_OF_YEAR, 1); // tang them 1 ngay
		        dfrom = calendar.getTime();
			}
			sql.append("FROM  ");
			sql.append("    " +  CommonService.getTableName(company_id, "room_types")+ " t ");
			sql.append("left join (  ");
			sql.append("    select  b.room_type_id,d.booking_date,b.booking_id  ");
			sql.append("    from " + CommonService.getTableName(company_id, "bookings") +" b  ");
			sql.append("    left join " + CommonService.getTableName(company_id, "booking_details") +" d on d.booking_id = b.booking_id  ");
			// Only booking rows with booking_status 1 and a detail date inside the range feed the
			// pivot, compared against the inlined yyyy-MM-dd strings.
			sql.append("    where b.booking_status = 1 and d.booking_date >= '" + from_day +"'  and d.booking_date  <= '" + to_day +"'  ");
			// Null, empty or "0" means all room types. Any other id is parsed as a number; a
			// non-numeric id is logged and an empty string is returned.
			if(room_type_id != null && !room_type_id.equals("") && !room_type_id.equals("0")) {
				sql.append("        and b.room_type_id = " + Long.parseLong(room_type_id.trim()) + " ");
			}
			sql.append(") p  ");
			sql.append("PIVOT  ");
			sql.append("(  ");
			// COUNT per booking_date spreads each room type's rows into one column per listed
			// date; dates with no rows come out NULL and are turned into 0 by the isnull in the
			// select list.
			sql.append("    COUNT (booking_id) FOR booking_date IN (" + list_date.toString() + "  )  ");
			sql.append(") AS pvt on pvt.room_type_id = t.room_type_id ");
			// The left joins keep room types with no bookings. The localized name is taken for the
			// escaped language id and falls back to t.name when absent.
			sql.append("left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " _types on _types.master_id = t.room_type_id and _types.master_table = 'room_types' and _types.language_id = '" + language_key + "'  ");
			sql.append("left join " + CommonService.getTableName(company_id, "master_room_type_inventory") + " inventory on t.room_type_id = inventory.room_type_id  ");
			// The room-type filter is repeated on the outer query so only that room type's row is
			// returned, not just its counts.
			if(room_type_id != null && !room_type_id.equals("") && !room_type_id.equals("0")) {
				sql.append("where t.room_type_id = " + Long.parseLong(room_type_id.trim()) + " ");
			}
			sql.append("order by  isnull(_types.master_name,t.name) ");
			
		} catch (Exception ex ) {
			logger.error("PivotTableSQL.getFutureOccupancySQL : " + ex.getMessage(), ex);	
			sql.setLength(0);
		}
		
		return sql.toString();
	}
	
}
