/*
 * Stores and reads room prices in a per-company SQL Server table, with each method opening its own
 * connection from SQLConnFactory and closing it before returning. Table names come from
 * CommonService.getTableName, so each company_id maps to its own table. Every method returns an
 * int status that starts at -1, so -1 means a SQL error or that no result row came back. The
 * select methods fill a caller-supplied object or list rather than returning data. The read
 * queries left-join the multi-language master table to attach source and room type names in the
 * requested language.
 */
package com.mitanor.room_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomPricesModelSQL implements RoomPricesModel {
	private static RoomPricesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test stops two threads that both passed the outer test from each building an
	 * instance.
	 */
	public static RoomPricesModelSQL getInstance() throws IOException {
	    if (null == _instance) {
			createLock_.lock();
			try {
	    	    if (null == _instance) {
	    	    	_instance = new RoomPricesModelSQL();
	    	    }
			} finally {
				createLock_.unlock();
			}
	    }
		return _instance;
	}
	
	@Override
	public int insert(String company_id, RoomPrices roomprices) {
		ResultSet rs = null;
		Connection connection = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count result, so executeQuery's first
			// result is the SELECT; SCOPE_IDENTITY gives the identity value generated by this
			// insert.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					" insert into "+CommonService.getTableName(company_id, "room_prices")+
					" ([source_id] ,[price] ,currency_code ,[room_type_id])" +
					" values (?,?,?,?); " +
					" SELECT SCOPE_IDENTITY() as result;");
			// The parameters are bound in the same order as the column list above: source_id,
			// price, currency_code, room_type_id.
			int index = 1;
			cs.setLong(index++,roomprices.getSourceId());
			cs.setDouble(index++,roomprices.getPrice());
			cs.setString(index++,UtilityConvert.ConvertString(roomprices.getCurrencyCode()));
			cs.setInt(index++,roomprices.getRoomTypeId());
			rs = cs.executeQuery();
			// The new identity becomes the return value, for example 57; if no row comes back, -1
			// is returned.
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {

			// A SQLException is logged and not rethrown, so the caller sees only -1.
			logger.error("RoomPricesModelSQL.insert : " + ex.getMessage(), ex);

		} finally {

			// These close in reverse order of opening and also run when an earlier step failed and
			// left some of them null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}

		return uid;
	} 

	@Override
	public int updateByID(String company_id, RoomPrices roomprices) {
		ResultSet rs = null;
		Connection connection = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 runs whatever the update matched, so 1 means the statement
			// ran, not that a row with this room_price_id existed.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " +
					" update "+CommonService.getTableName(company_id, "room_prices")+" set [source_id] = ? ,[price] = ? ,[currency_code] = ?"+
					" ,[room_type_id] = ? where room_price_id = ? ; SELECT 1 as result;");
			int index = 1;
			cs.setLong(index++,roomprices.getSourceId());
			cs.setDouble(index++,roomprices.getPrice());
			cs.setString(index++,UtilityConvert.ConvertString(roomprices.getCurrencyCode()));
			cs.setInt(index++,roomprices.getRoomTypeId());
			// room_price_id is the last parameter because it belongs to the WHERE clause, which
			// comes after the four SET values.
			cs.setLong(index++,roomprices.getRoomPriceId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {

			logger.error("RoomPricesModelSQL.updateByID : " + ex.getMessage(), ex);

		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}

		return uid;

	}

	@Override
	public int deleteByID(String company_id, String room_price_id) {
		ResultSet rs = null;
		Connection connection = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// As with update, SELECT 1 comes back even when no row matched, so a return of 1 does
			// not confirm that anything was deleted.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					" delete "+CommonService.getTableName(company_id, "room_prices")+" where [room_price_id] = ? ; SELECT 1 as result;");
			cs.setString(1, room_price_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {

			logger.error("RoomPricesModelSQL.deleteByID : " + ex.getMessage(), ex);

		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}

		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id,String room_price_id, RoomPrices roomprices) {
		ResultSet rs = null;
		Connection connection = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// isnull turns a missing translation into an empty name, and the left joins keep the
			// price row when no name exists for that language.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					" select "
					+"     c.room_price_id, "
					+"     c.source_id, "
					+"     c.price, "
					+"     c.currency_code, "
					+"     c.room_type_id, "
					+"     isnull(m.master_name,'') as source_name,  "
					+"     isnull(m1.master_name,'') as room_type_name  "
					+" from "+CommonService.getTableName(company_id, "room_prices")+" as c  "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = c.source_id and m.master_table = 'sources' and m.language_id = ?  "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = c.room_type_id and m1.master_table = 'room_types' and m1.language_id = ?  "
					+" where c.[room_price_id] = ?");
			// language_id is bound twice because each of the two joins filters on it separately.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			
			cs.setString(3, room_price_id);
			rs = cs.executeQuery();

			// Only the first matching row is copied into the caller's object; it is filled in
			// place, and 1 signals that it was found.
			if (rs.next()) {
				roomprices.setRoomPriceId(rs.getInt("room_price_id"));
				roomprices.setSourceId(rs.getInt("source_id"));
				roomprices.setSourceName(rs.getString("source_name"));
				roomprices.setPrice(rs.getDouble("price"));
				roomprices.setCurrencyCode(rs.getString("currency_code"));
				roomprices.setRoomTypeId(rs.getInt("room_type_id"));
				roomprices.setRoomTypeName(rs.getString("room_type_name"));

				uid = 1;
			}

		} catch (Exception ex) {

			logger.error("RoomPricesModelSQL.selectByID : " + ex.getMessage(), ex);

		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}

		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id,List<RoomPrices> listRoomPrices) {
		ResultSet rs = null;
		Connection connection = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Rows are sorted by the translated source name, and rows with no translation sort
			// first because of the empty string.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					" select "
					+"     c.room_price_id, "
					+"     c.source_id, "
					+"     c.price, "
					+"     c.currency_code, "
					+"     c.room_type_id, "
					+"     isnull(m.master_name,'') as source_name,  "
					+"     isnull(m1.master_name,'') as room_type_name  "
					+" from "+CommonService.getTableName(company_id, "room_prices")+" as c  "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = c.source_id and m.master_table = 'sources' and m.language_id = ?  "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = c.room_type_id and m1.master_table = 'room_types' and m1.language_id = ?  "
					+" order by isnull(m.master_name,'') asc ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			rs = cs.executeQuery();

			// Rows are appended to the caller's list without clearing it first; if an error
			// happens partway through, the rows already added stay in the list and -1 is returned.
			while (rs.next()) {
				RoomPrices roomprices = new RoomPrices();
				roomprices.setRoomPriceId(rs.getInt("room_price_id"));
				roomprices.setSourceId(rs.getInt("source_id"));
				roomprices.setSourceName(rs.getString("source_name"));
				roomprices.setPrice(rs.getDouble("price"));
				roomprices.setCurrencyCode(rs.getString("currency_code"));
				roomprices.setRoomTypeId(rs.getInt("room_type_id"));
				roomprices.setRoomTypeName(rs.getString("room_type_name"));
				listRoomPrices.add(roomprices);
			}

			// Success is set after the loop, so an empty table still returns 1 with nothing added
			// to the list.
			uid = 1;

		} catch (Exception ex) {

			logger.error("RoomPricesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}

		return uid;
	}	
	
	@Override
	public int selectAll(String company_id, String language_id,String room_type_id,List<RoomPrices> listRoomPrices) {
		ResultSet rs = null;
		Connection connection = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// This is the same query as the unfiltered selectAll plus a WHERE on room_type_id,
			// which is bound as a string.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					" select "
					+"     c.room_price_id, "
					+"     c.source_id, "
					+"     c.price, "
					+"     c.currency_code, "
					+"     c.room_type_id, "
					+"     isnull(m.master_name,'') as source_name,  "
					+"     isnull(m1.master_name,'') as room_type_name  "
					+" from "+CommonService.getTableName(company_id, "room_prices")+" as c  "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = c.source_id and m.master_table = 'sources' and m.language_id = ?  "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = c.room_type_id and m1.master_table = 'room_types' and m1.language_id = ?  "
					+" where c.[room_type_id] = ? "
					+" order by isnull(m.master_name,'') asc ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, room_type_id);
			rs = cs.executeQuery();

			while (rs.next()) {
				RoomPrices roomprices = new RoomPrices();
				roomprices.setRoomPriceId(rs.getInt("room_price_id"));
				roomprices.setSourceId(rs.getInt("source_id"));
				roomprices.setSourceName(rs.getString("source_name"));
				roomprices.setPrice(rs.getDouble("price"));
				roomprices.setCurrencyCode(rs.getString("currency_code"));
				roomprices.setRoomTypeId(rs.getInt("room_type_id"));
				roomprices.setRoomTypeName(rs.getString("room_type_name"));
				listRoomPrices.add(roomprices);
			}

			uid = 1;

		} catch (Exception ex) {

			logger.error("RoomPricesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}

		return uid;
	}	
	
}
