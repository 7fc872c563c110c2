/*
 * Stores, changes, removes and reads room-for-sale request rows in a per-company SQL Server table.
 * Reads also join in room and room-type names for a chosen language. Each method opens its own
 * connection for the company and runs one batch that starts with SET NOCOUNT ON, so the first
 * result it returns is a SELECT rather than an update count. Result set, statement and connection
 * are closed in a finally block. Errors are logged and reported as a -1 return instead of an
 * exception. selectAll adds optional filters, pages rows by ROW_NUMBER over contact name, and
 * fills a caller-supplied list and PagingInfo.
 */
package com.mitanor.room_for_sale_service;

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
 * SQL implementation of RoomPostedForSaleRequestModel.
 */
public class RoomPostedForSaleRequestModelSQL implements RoomPostedForSaleRequestModel {

	/** The single <code>RoomPostedForSaleRequestModelSQL</code> object. */
	private static RoomPostedForSaleRequestModelSQL _instance = null;
	/** Create lock. */
	private static final Lock createLock_ = new ReentrantLock();

	/** Instantiates a new room posted for sale request model sql object. */
	public RoomPostedForSaleRequestModelSQL() { }
	
	/** Gets the single instance of RoomPostedForSaleRequestModelSQL. */
	public static RoomPostedForSaleRequestModelSQL getInstance() throws IOException {
		// The unlocked check skips locking once the instance exists; the second check under the
		// lock stops two threads that both saw null from each building one.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomPostedForSaleRequestModelSQL();
				}
			} finally {
				// Unlocking in finally releases the lock even if construction throws.
				createLock_.unlock();
			}
		}
		// The constructor is public, so callers using new get separate objects; only this method
		// hands out the shared one.
		return _instance;
	}

	/** The logger. */
	protected final Logger logger = Logger.getLogger(getClass());
	
	 /** The insert method insert object to db.
	 *	@param company_id.
	 *	@param RoomPostedForSaleRequest object.	
	 */
	@Override
	public long insert(String company_id, RoomPostedForSaleRequest roompostedforsalerequest) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when an SQLException is thrown or the batch returns no identity row.
		long uid = -1;
		int count = 1;
		try {
			// The created date is written onto the caller's object before the insert, so the
			// object keeps that value even if the insert then fails.
			roompostedforsalerequest.setCreatedDate(CommonService.getCurrentDate());
			connection = SQLConnFactory.getConnection(company_id);
			// The batch inserts one row, then selects SCOPE_IDENTITY(), the identity this insert
			// produced in this scope. NOCOUNT keeps the insert's row count from coming back first,
			// so executeQuery sees the identity row. request_id is not in the column list and is
			// left to the database.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id , "room_posted_for_sale_request") +
					"([room_posted_for_sale_id] ,[room_id] ,[customer_id] ,[contact_name] ,[area_code] ,[contact_phone] ,[contact_email] ,[amount_to_sale] ,[currency_code]   ," + 
					"[currency_symbol]  ,[remark] ,[created_date] ,[status])  values (?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			// Positions follow the thirteen columns in order, from room_posted_for_sale_id at 1 to
			// status at 13. Adding a column needs both a placeholder and a setter at the same
			// position.
			count = 1;
			cs.setLong(count++, roompostedforsalerequest.getRoomPostedForSaleId());
			cs.setLong(count++, roompostedforsalerequest.getRoomId());
			cs.setLong(count++, roompostedforsalerequest.getCustomerId());
			cs.setString(count++, roompostedforsalerequest.getContactName());
			
			cs.setString(count++, roompostedforsalerequest.getAreaCode());
			
			cs.setString(count++, roompostedforsalerequest.getContactPhone());
			
			cs.setString(count++, roompostedforsalerequest.getContactEmail());
			
			cs.setDouble(count++, roompostedforsalerequest.getAmountToSale());
			cs.setString(count++, roompostedforsalerequest.getCurrencyCode());
			
			cs.setString(count++, roompostedforsalerequest.getCurrencySymbol());
			
			cs.setString(count++, roompostedforsalerequest.getRemark());
			cs.setString(count++, roompostedforsalerequest.getCreatedDate());
			cs.setInt(count++, roompostedforsalerequest.getStatus());
			rs = cs.executeQuery();
			if (rs.next()) {
				// A new row given identity 57 makes the method return 57.
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("RoomPostedForSaleRequestModelSQL.insert : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);		
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	 /** The updateByID method update object to db.
	 *	@param company_id.
	 *	@param RoomPostedForSaleRequest object.
	 *	@return uid = 1 (update is success) uid = -1 (update is fail).
	 */
	@Override
	public long updateByID(String company_id, String language_id, RoomPostedForSaleRequest roompostedforsalerequest) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		int count = 1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Only the ten listed columns change; room_id, customer_id and created_date keep their
			// stored values. The trailing SELECT 1 runs whenever the update runs, so a return of 1
			// means the statement executed, not that a row with that request_id existed.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id , "room_posted_for_sale_request") + 
					" set [room_posted_for_sale_id] = ? ,[contact_name] = ? ,[area_code] = ? ,[contact_phone] = ? ,[contact_email] = ? ," + 
					"[amount_to_sale] = ? ,[currency_code] = ? ,[currency_symbol] = ? ,[remark] = ? ,[status] = ? where request_id = ? ; SELECT 1 as result;");
			
			count = 1;
			cs.setLong(count++, roompostedforsalerequest.getRoomPostedForSaleId());
			cs.setString(count++, roompostedforsalerequest.getContactName());
			cs.setString(count++, roompostedforsalerequest.getAreaCode());
			cs.setString(count++, roompostedforsalerequest.getContactPhone());
			cs.setString(count++, roompostedforsalerequest.getContactEmail());
			cs.setDouble(count++, roompostedforsalerequest.getAmountToSale());
			cs.setString(count++, roompostedforsalerequest.getCurrencyCode());
			cs.setString(count++, roompostedforsalerequest.getCurrencySymbol());
			cs.setString(count++, roompostedforsalerequest.getRemark());
			cs.setInt(count++, roompostedforsalerequest.getStatus());
			// The request id is the eleventh and last placeholder, after the ten set columns, to
			// match the where clause.
			cs.setLong(count++, roompostedforsalerequest.getRequestId());
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getLong(1);				
			}
		} catch (SQLException e) {
			logger.error("RoomPostedForSaleRequestModelSQL.updateByID : " + e.getMessage(), e);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);	
			SQLConnFactory.safeClose(connection);
		}
		// Still -1 only when an SQLException was thrown or no row came back.
		return uid;
	}
	
	/** The deleteByID method detele object in db.
	 *	@param company_id and request_id.
	 *	@return uid = -1 (delete is fail) uid = 1(detele is success).
	 */
	@SuppressWarnings("resource")
	@Override
	public int deleteByID(String company_id, String request_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// As with update, SELECT 1 follows the delete however many rows were removed, so 1
			// does not confirm the row existed.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id , "room_posted_for_sale_request") + " where [request_id] = ? ; SELECT 1 as result;");
			// The id is bound as text here, whereas updateByID binds it as a long.
			cs.setString(1, request_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);				
			}
		} catch (SQLException ex) {
			logger.error("RoomPostedForSaleRequestModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);		
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	 /** The selectByID method select object in db with id.
	 *	@param company_id, language_id and request_id.
	 *	@param RoomPostedForSaleRequest object support return. 
	 *	@return uid = -1 (select is fail) uid = 1(select is success).
	 */
	@Override
	public int selectByID(String company_id, String language_id, String request_id, RoomPostedForSaleRequest roompostedforsalerequest) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Left joins keep the request row even when its room or language-specific names are
			// absent. In that case room_name and room_type_name come back null, and room_type_id
			// reads as 0 through getLong. The same language_id fills both join placeholders.
			cs = connection.prepareStatement("SET NOCOUNT ON;  \n" + 
					"  select      c.*, \n" + 
					"       rm.master_name as room_name, \n" + 
					"      r.room_type_id, \n" + 
					"     rt.master_name as room_type_name \n" + 
					"  from " + CommonService.getTableName(company_id , "room_posted_for_sale_request") + " as c \n" + 
					"      left join " + CommonService.getTableName(company_id , "rooms") + " r on c.room_id = r.room_id \n" + 
					"      left join " + CommonService.getTableName(company_id , "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" + 
					"      left join " + CommonService.getTableName(company_id , "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n" + 
					" where c.[request_id] = ?  \n" + 
					" ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, request_id);
			rs = cs.executeQuery();
			// Fields are copied onto the caller's object. A null object throws inside the try and,
			// like any other failure, ends as -1.
			if(rs.next()){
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
				// Set only after every column is copied, so no matching row leaves -1 and the
				// object untouched.
				uid = 1;	
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForSaleRequestModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);	
			SQLConnFactory.safeClose(connection);	
		}
		return uid;
	}
	
	/** The selectAll method select all object in db with room_posted_for_sale.
	 *	@param company_id, language_id, RoomPostedForSale object, page_size, page_index, List RoomPostedForSaleRequest, PagingInfo.
	 *	@return uid -1 (select fail), uid = 1 (select success). 
	 */
	@Override
	public int selectAll(String company_id, String language_id, RoomPostedForSale obj, String page_size, String page_index, List<RoomPostedForSaleRequest> listRoomPostedForSaleRequest, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Rows are numbered from 1, and the page keeps rows strictly between Lower and Upper.
			// For example, page_index 2 with page_size 10 gives Lower 10 and Upper 21, so rows 11
			// to 20. Non-numeric page values throw NumberFormatException, which the catch turns
			// into -1.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
			
			// Values are added in the same order their placeholders are appended to condition, so
			// the binding loops can set them by position.
			ArrayList parameter = new ArrayList();
			// A null filter object, or one with no usable fields, leaves condition empty; the
			// where clause is then left out and every row is paged. Each filter is prefixed with
			// "and" only when an earlier filter was already added.
			if(obj != null) {
				// Numeric filters, here and below, apply only when above zero, so 0 means no
				// filter on that field.
				if(obj.getRoomPostedForSaleId() > 0) {
					condition += (parameter.size() > 0 ? " and c.room_posted_for_sale_id = ? " : " c.room_posted_for_sale_id = ? " );
					parameter.add(obj.getRoomPostedForSaleId());
				}
				if(obj.getRoomId() > 0) {
					condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? " );
					parameter.add(obj.getRoomId());
				}
			
				// Text filters apply only when non-null and non-empty, and they match substrings
				// by wrapping the value in %: "Nam" matches any contact name containing Nam.
				if(obj.getContactName() != null && !obj.getContactName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? " );
					parameter.add("%" + obj.getContactName() + "%");
				}
				
				if(obj.getContactPhone() != null && !obj.getContactPhone().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contact_phone like ? " : " c.contact_phone like ? " );
					parameter.add("%" + obj.getContactPhone() + "%");
				}
				
				if(obj.getContactEmail()  != null && !obj.getContactEmail().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contact_email like ? " : " c.contact_email like ? " );
					parameter.add("%" + obj.getContactEmail() + "%");
				}
				
				if(obj.getRemark()  != null && !obj.getRemark().equals("")) {
					condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? " );
					parameter.add("%" + obj.getRemark() + "%");
				}
				
				if(obj.getStatus()  > 0) {
					condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? " );
					parameter.add(obj.getStatus());
				}
				
				// The object's created date serves as the inclusive lower bound of the date range.
				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date >= ? " : " c.created_date >= ? " );
					parameter.add(obj.getCreatedDate());
				}
								
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date <= ? " : " c.created_date <= ? " );
					// The time suffix makes the upper bound cover the whole of that day, so rows
					// created late on the to-date are still included.
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				
				// totalAmount and toTotalAmount bound amount_to_sale inclusively from below and
				// above.
				if (obj.getTotalAmount()  > 0) {
					condition += (parameter.size() > 0 ? " and c.amount_to_sale >= ? " : " c.amount_to_sale >= ? " );
					parameter.add(obj.getTotalAmount());
				}
								
				if (obj.getToTotalAmount() > 0) {
					condition += (parameter.size() > 0 ? " and c.amount_to_sale <= ? " : " c.amount_to_sale <= ? " );
					parameter.add(obj.getToTotalAmount());
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			
			// The batch returns two result sets: the requested page ordered by contact name, then
			// the total row count and the page count. The page count is ceiling(rows / page_size)
			// in decimal, so 25 rows at size 10 give 3 pages. page_size is written into the SQL
			// text; the parsing above has already required it to be an integer. The count query
			// joins only rooms, so condition may refer only to c columns.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n" + 
					"  select t.* \n" + 
					"   from ( \n" + 
					"       select \n" + 
					"           ROW_NUMBER() OVER (ORDER BY c.contact_name asc ) as stt,\n" + 
					"           c.*, \n" + 
					"           rm.master_name as room_name, \n" + 
					"          r.room_type_id, \n" + 
					"         rt.master_name as room_type_name \n" + 
					"      from " + CommonService.getTableName(company_id , "room_posted_for_sale_request") + "  as c \n" + 
					"      left join " + CommonService.getTableName(company_id , "rooms") + " r on c.room_id = r.room_id \n" + 
					"      left join " + CommonService.getTableName(company_id , "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" + 
					"      left join " + CommonService.getTableName(company_id , "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n" + 
					" " + 
					(condition.equals("") ? " " : "       where " + condition) +
					" \n" +
					"  ) as t" + 
					"   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" + 
					"   select ceiling(cast(count(c.request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.request_id) as total_rows \n" + 
					"  from " + CommonService.getTableName(company_id , "room_posted_for_sale_request") + " as c \n" + 
					"      left join " + CommonService.getTableName(company_id , "rooms") + " r on c.room_id = r.room_id \n " + 
					(condition.equals("") ? " " : " where " + condition) );
			// Binding order matches placeholder order in the text. First come the two language ids
			// for the page query's joins, then the filter values for the page query, then the same
			// values again for the count query, which repeats condition but has no language
			// placeholders.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				// Every filter value, including longs, ints and doubles, is bound as its toString
				// text.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			
			// With NOCOUNT on, execute returns true when the first result is the page's row set.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while(rs.next()) {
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
					// Rows are appended to the caller's list, which is not cleared first, so
					// results add to anything already in it.
					listRoomPostedForSaleRequest.add(roompostedforsalerequest);
				}
				// getMoreResults moves to the count query's result and closes the page result set.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while(rs.next()) {
						// The count query yields a single row, so the totals are set once.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 is returned once the page has been read, even if the count result was not
				// available.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForSaleRequestModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);		
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
