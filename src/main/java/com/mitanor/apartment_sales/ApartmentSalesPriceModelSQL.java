/*
 * Reads and writes apartment sales price rows in per-company tables, with every method opening its
 * own connection through SQLConnFactory for the given company id and closing the result set,
 * statement and connection in its finally block. Table and procedure names come from CommonService
 * for that company, and values are bound to ? placeholders in the order the SQL text lists them.
 * Rows are copied onto ApartmentSalesPrice objects, or, for the paged room listing, turned into
 * JSON and page totals. Errors are logged rather than thrown, and the int result stays -1 unless
 * the query gets far enough to set it.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;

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

public class ApartmentSalesPriceModelSQL implements ApartmentSalesPriceModel {
	/**
	 * Single shared instance, created lazily by getInstance, so all callers use one object.
	 */
	private static ApartmentSalesPriceModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks for an instance without the lock first so later calls skip locking; the second check
	 * under the lock stops a thread that passed the first check while another was creating the
	 * instance from building a second one.
	 */
	public static ApartmentSalesPriceModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesPriceModelSQL();
				}
			} finally {
				// Released in finally so a constructor failure cannot leave the lock held and
				// block every later call.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	@Override	
	public int insert(String company_id, ApartmentSalesPrice apartmentsalesprice){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try	{
			// count advances after every bind, so the set calls must stay in the procedure's
			// parameter order; the 8 passed to getStoreName matches the eight binds below.
			int count = 1;
			String sql=CommonService.getStoreName(company_id,"sp_apartment_sales_price_add_new", 8);//8 tham so			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setLong(count++,apartmentsalesprice.getRoomId()); 
			cs.setDouble(count++,apartmentsalesprice.getAcreage()); 
			cs.setDouble(count++,apartmentsalesprice.getPrice()); 
			cs.setDouble(count++,apartmentsalesprice.getTotalPrice()); 
			cs.setString(count++,apartmentsalesprice.getEffectiveDate()); 
			cs.setString(count++,apartmentsalesprice.getRemark()); 
			cs.setString(count++,apartmentsalesprice.getTitle()); 
			// The marketing id goes through UtilityConvert.ConvertLong before binding, unlike the
			// room id, which is bound as is.
			cs.setLong(count++,UtilityConvert.ConvertLong(apartmentsalesprice.getApartmentSalesMarketingId())); 
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		}catch(SQLException ex){
			logger.error("ApartmentSalesPriceModelSQL.insert : " + ex.getMessage(), ex);
		}finally	{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
			
	@Override	
	public int updateByID(String company_id, ApartmentSalesPrice apartmentsalesprice){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try	{
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the update from producing a row-count result, so executeQuery
			// reads the trailing SELECT 1; the method therefore returns 1 whenever the batch runs,
			// even when no row matched the id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "apartment_sales_price") + " set [room_id] = ? ,[acreage] = ? ,[price] = ? ,[total_price] = ? ,[effective_date] = ? ,[remark] = ? ,[title] = ? ,[apartment_sales_marketing_id] = ? where apartment_sales_price_id = ? ;" + " SELECT 1 as result; ");
			int count = 1;
			cs.setLong(count++,apartmentsalesprice.getRoomId()); 
			cs.setDouble(count++,apartmentsalesprice.getAcreage()); 
			cs.setDouble(count++,apartmentsalesprice.getPrice()); 
			cs.setDouble(count++,apartmentsalesprice.getTotalPrice()); 
			cs.setString(count++,apartmentsalesprice.getEffectiveDate()); 
			cs.setString(count++,apartmentsalesprice.getRemark()); 
			cs.setString(count++,apartmentsalesprice.getTitle()); 
			cs.setLong(count++,UtilityConvert.ConvertLong(apartmentsalesprice.getApartmentSalesMarketingId())); 
			cs.setLong(count++,apartmentsalesprice.getApartmentSalesPriceId()); 
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		}catch(SQLException ex){
			logger.error("ApartmentSalesPriceModelSQL.updateByID : " + ex.getMessage(), ex);
		}finally	{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
			
	@Override	
	public int deleteByID(String company_id, String apartment_sales_price_id){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try	{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "apartment_sales_price") + " where [apartment_sales_price_id] = ? ;" + " SELECT 1 as result;");
			cs.setString(1,apartment_sales_price_id); 
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		} catch(SQLException ex){
			logger.error("ApartmentSalesPriceModelSQL.deleteByID : " + ex.getMessage(), ex);
		}finally	{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
				
	@Override
	public int selectByID(String company_id, String apartment_sales_price_id, ApartmentSalesPrice apartmentsalesprice){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + "select * from " + CommonService.getTableName(company_id, "apartment_sales_price") + " where [apartment_sales_price_id] = ?");
			cs.setString(1,apartment_sales_price_id); 
			rs = cs.executeQuery();
			if(rs.next()){
				apartmentsalesprice.setApartmentSalesPriceId(rs.getLong("apartment_sales_price_id"));
				apartmentsalesprice.setRoomId(rs.getLong("room_id"));
				apartmentsalesprice.setAcreage(rs.getDouble("acreage"));
				apartmentsalesprice.setPrice(rs.getDouble("price"));
				apartmentsalesprice.setTotalPrice(rs.getDouble("total_price"));
				apartmentsalesprice.setEffectiveDate( rs.getString("effective_date"));
				apartmentsalesprice.setRemark(rs.getString("remark"));
				apartmentsalesprice.setTitle(rs.getString("title"));
				apartmentsalesprice.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
			}
			uid = 1;
		} catch(Exception ex){
			logger.error("ApartmentSalesPriceModelSQL.selectByID : " + ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	 * Finds the price in force for a room on a date: rows whose effective_date is not later than
	 * the given value, newest first, top 1. With rows effective on day 1 and day 10, a query for
	 * day 5 returns the day 1 row. The left join fills the marketing name from the marketing
	 * subject, or null when none matches. Returns 1 even when no row qualifies.
	 */
	@Override
	public int selectByID(String company_id, String room_id, String effective_date, ApartmentSalesPrice apartmentsalesprice){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ " select \n"
				+ "     top 1 pr1.*, \n"
				+ "     mar.[subject] as apartment_sales_marketing_name\n"
				+ " from " + CommonService.getTableName(company_id, "apartment_sales_price") + " as pr1 \n"
				+ " left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as mar on pr1.apartment_sales_marketing_id = mar.apartment_sales_marketing_id \n"
				+ " where pr1.[room_id] = ? and pr1.effective_date <= ? \n"
				+ " order by pr1.effective_date desc \n"
				+ " ");
			cs.setString(1, room_id);
			cs.setString(2, effective_date);
			rs = cs.executeQuery();
			if(rs.next()){
				apartmentsalesprice.setApartmentSalesPriceId(rs.getLong("apartment_sales_price_id"));
				apartmentsalesprice.setRoomId(rs.getLong("room_id"));
				apartmentsalesprice.setAcreage(rs.getDouble("acreage"));
				apartmentsalesprice.setPrice(rs.getDouble("price"));
				apartmentsalesprice.setTotalPrice(rs.getDouble("total_price"));
				apartmentsalesprice.setEffectiveDate(rs.getString("effective_date"));
				apartmentsalesprice.setRemark(rs.getString("remark"));
				apartmentsalesprice.setTitle(rs.getString("title"));
				apartmentsalesprice.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalesprice.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));

			}
			uid = 1;
		} catch(Exception ex){
			logger.error("ApartmentSalesPriceModelSQL.selectByID : " + ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	
	
	/**
	 * param ko sử dụng
	 */
	@Override
	public int selectAll(String company_id, String language_id, String room_id, List<ApartmentSalesPrice> listApartmentSalesPrice){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try	{
			connection = SQLConnFactory.getConnection(company_id);
			// Lists every price row for the room, newest effective date first, each with the
			// marketing subject as its name, null when no marketing row joins.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ " select \n "
				+ "     pr1.*, \n "
				+ "     mar.[subject] as apartment_sales_marketing_name \n"
				+ " from " + CommonService.getTableName(company_id, "apartment_sales_price") + " as pr1 \n"
				+ " left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as mar on pr1.apartment_sales_marketing_id = mar.apartment_sales_marketing_id \n"
				+ " where pr1.room_id = ? "
				+ " order by pr1.effective_date desc ");
			cs.setString(1, room_id);
			rs = cs.executeQuery();
			while(rs.next()){
				ApartmentSalesPrice apartmentsalesprice = new ApartmentSalesPrice();
				apartmentsalesprice.setApartmentSalesPriceId(rs.getLong("apartment_sales_price_id"));
				apartmentsalesprice.setRoomId(rs.getLong("room_id"));
				apartmentsalesprice.setAcreage(rs.getDouble("acreage"));
				apartmentsalesprice.setPrice(rs.getDouble("price"));
				apartmentsalesprice.setTotalPrice(rs.getDouble("total_price"));
				apartmentsalesprice.setEffectiveDate( rs.getString("effective_date"));
				apartmentsalesprice.setRemark(rs.getString("remark"));
				apartmentsalesprice.setTitle(rs.getString("title"));
				apartmentsalesprice.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalesprice.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));

				// Rows are appended, so entries already in the caller's list stay ahead of them;
				// an empty result still returns 1.
				listApartmentSalesPrice.add(apartmentsalesprice);
			}
			uid = 1;
		}catch(Exception ex){
			logger.error("ApartmentSalesPriceModelSQL.selectAll : " + ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Builds one page of rooms with their current price as JSON appended to list, and fills page
	 * with total pages and rows; rooms, when given, narrows by location, view and room type.
	 * Returns 1 only when the first statement of the batch yields a result set; non-numeric page
	 * strings throw NumberFormatException, which is caught and logged, giving -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, Rooms rooms, String location_id, ApartmentSalesPrice obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			// Pages are 1-based and stt starts at 1, so both bounds are exclusive: page_index 2
			// with page_size 10 gives Lower 10 and Upper 21, selecting stt 11 to 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));//sql server bat dau tu 1 nen phai tang len 1 order
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);

			String condition="";
			// Filter values in the order their placeholders appear in condition; its size also
			// decides whether the next clause needs a leading and.
			ArrayList parameter = new ArrayList();

			if (rooms != null){
				// The location filter is skipped when null, empty or -1; otherwise the
				// comma-separated ids go to the company's integer_split_table function as one
				// parameter.
				if(location_id != null && !location_id.equals("") && !location_id.equals("-1")){
					String c1 = "  r.[location_id] in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") + "(?,','))   ";
					condition=condition + (parameter.size()>0 ? " and " +c1:c1)+ " \n ";
					parameter.add(location_id);
				}

				if(rooms.getViewId() != null && !rooms.getViewId().equals("")){
					condition=condition + (parameter.size()>0 ? " and r.view_id = ? \n ":" r.view_id = ? \n ");
					parameter.add(rooms.getViewId());
				}

				// A room type id of -1 or less means no room type filter.
				if(rooms.getRoomTypeId()>-1){
					condition=condition + (parameter.size()>0 ? " and r.room_type_id = ? \n ":" r.room_type_id = ? \n ");
					parameter.add(rooms.getRoomTypeId());
				}
			}

			// The batch has two statements. The first ranks every room, with left joins keeping
			// rooms that have no price (shown as price 0), and picks per room the price row with
			// the highest apartment_sales_price_id among those effective by the date, not the row
			// with the latest date; total_values is the room's own acreage times that price, so 50
			// and 2 give 100. The second counts the filtered rooms and divides by page_size,
			// rounding up: 25 rooms at size 10 give 3 pages. Both reuse condition, which refers to
			// r.
			String sql="SET NOCOUNT ON; \n "

				+" select t.* \n"
				+" from ( \n "
				+" 	select \n "
				+"			ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,''),isnull(rm.master_name,'') asc) as stt,\n"
				+" 		r.room_id, \n "
				+" 		isnull(rm.master_name,'') as room_name, \n "
				+" 		isnull(rt.master_name,'') as room_type_name, \n "
				+" 		isnull(t2.title,'') as title, \n "
				+" 		isnull(r.acreage,0) as  acreage,\n "
				+" 		isnull(t2.price,0) as price, \n "
				+" 		isnull(r.acreage,0) * isnull(t2.price,0) as total_values, \n "
				+" 		t2.effective_date, \n "
				+" 		isnull(t2.remark,'') as remark, \n "
				+" 		 pr1.apartment_sales_marketing_id, \n "
				+" 		 mar.[subject] as apartment_sales_marketing_name \n "
				+" 	from " + CommonService.getTableName(company_id, "rooms") +" r \n "
				+" 	left join ( "+" \n "
				+" 		select room_id,max(apartment_sales_price_id) as apartment_sales_price_id \n "
				+" 		from " + CommonService.getTableName(company_id, "apartment_sales_price") + " \n "
				+" 		where effective_date <= ?" +" \n "
				+" 		group by room_id \n "
				+" 	) as t1 on r.room_id = t1.room_id \n "
				+" 	left join " + CommonService.getTableName(company_id, "apartment_sales_price") + " as pr1 on pr1.apartment_sales_price_id = t1.apartment_sales_price_id \n "
				+" 	left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as mar on pr1.apartment_sales_marketing_id = mar.apartment_sales_marketing_id \n "
				+" 	left join " + CommonService.getTableName(company_id, "apartment_sales_price") + " as t2 on t2.apartment_sales_price_id = t1.apartment_sales_price_id \n "			

				+" 	left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id "
				+"     and rm.master_table = 'rooms' and "
				+"     rm.language_id = ? \n "

				+" 	left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "			
			
				+" " +(condition.equals("")?" ":("     where " +condition)) +" \n "
				+" ) as t \n"
				+" where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
				+" select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(r.room_id) as total_rows \n"
				+" from " + CommonService.getTableName(company_id, "rooms") + " as r \n "
				+" " +(condition.equals("")?" ":( " where " +condition)) +" \n ";


			connection = SQLConnFactory.getConnection(company_id);
			if(condition != null){
				cs = connection.prepareStatement(sql);
				int count = 1;
				// end of the effective day, then the two language filters
				cs.setString(count++, obj.getEffectiveDate() + " 23:59:59.998");
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				// condition appears in both statements, so its values are bound twice in the same
				// order: first for the page query after the date and the two language ids, then
				// for the count query.
				for (int i =0;i< parameter.size();i++){
					cs.setString(count++,parameter.get(i).toString());
				}

				for (int i =0;i< parameter.size();i++){
					cs.setString(count++,parameter.get(i).toString());
				}

				// With SET NOCOUNT ON the first result is the page query's rows, so true here
				// means they are ready; they are written as JSON to list before getMoreResults
				// moves to the count statement.
				boolean kq = cs.execute();//dùng để thực hiện nhiều record
				if(kq ==true){			
					rs = cs.getResultSet();
					if (rs !=null){
						list.append(JsonParserUtil.resultSet2Json(rs));
					}
					kq = cs.getMoreResults();
					if(kq ==true){
						rs = cs.getResultSet();
						// If the count statement yields no result set or no row, page keeps its
						// previous values while uid still becomes 1.
						if (rs.next()){	
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1 ;
				}
			}
		}catch(Exception ex){
			logger.error("ApartmentSalesPriceModelSQL.selectAll : " + ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
