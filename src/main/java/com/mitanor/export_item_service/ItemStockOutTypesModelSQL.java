/*
 * Gives stock-out type records their database access through one shared instance. Each method
 * opens a connection chosen by the company id, calls one stored procedure, reads its result set,
 * then closes result set, statement and connection in a finally block. Write methods return the
 * first column of the first result row, or -1 when no row comes back or an SQLException occurs.
 * Read methods fill caller-supplied objects and return 1 when the query completes, or -1 on any
 * exception.
 */
package com.mitanor.export_item_service;

import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStockOutTypesModelSQL implements ItemStockOutTypesModel {
	
	private static ItemStockOutTypesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Lazily creates the shared instance; the second null check inside the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static ItemStockOutTypesModelSQL getInstance() throws IOException {		
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemStockOutTypesModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Binds the type name, null in the second and third placeholders, then creator and last
	 * modifier, in the order of the procedure's five placeholders. The new id is the first column
	 * of the first row, so a row holding 7 gives 7, while an empty result keeps -1.
	 */
	@Override
	public int insert(String company_id, ItemStockOutTypes itemstockouttypes) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null; 
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_item_stock_out_types_add_new(?,?,?,?,?)}");
			int count = 1;
			cs.setString(count++, itemstockouttypes.getItemStockOutTypeName());
			cs.setString(count++, null);
			cs.setString(count++, null);
			cs.setLong(count++, itemstockouttypes.getCreatedBy());
			cs.setLong(count++, itemstockouttypes.getLastModifiedBy());			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStockOutTypesModelSQL.insert : " + ex.getMessage(), ex);			
		} finally {
			// Runs on success and on failure, closing in reverse order of opening; variables not
			// yet assigned are still null when an earlier step failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}	
		return uid;
	}
	
	/**
	 * Same flow as insert but with six placeholders: the type id goes first, then the same five
	 * values, so the id must already be set on the object.
	 */
	@Override
	public int updateByID(String company_id, ItemStockOutTypes itemstockouttypes) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null; 
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_item_stock_out_types_update(?,?,?,?,?,?)}");
			int count = 1;
			cs.setInt(count++, itemstockouttypes.getItemStockOutTypeId());
			cs.setString(count++, itemstockouttypes.getItemStockOutTypeName());
			cs.setString(count++, null);
			cs.setString(count++, null);
			cs.setLong(count++, itemstockouttypes.getCreatedBy());
			cs.setLong(count++, itemstockouttypes.getLastModifiedBy());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStockOutTypesModelSQL.updateByID : " + ex.getMessage(), ex);		
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * The id is bound as a string and not parsed here; -1 means no row came back or the call
	 * failed.
	 */
	@Override
	public int deleteByID(String company_id, String item_stock_out_type_id) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null; 
		int uid = -1;		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_item_stock_out_types_delete(?)}");
			cs.setString(1, item_stock_out_type_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStockOutTypesModelSQL.deleteByID : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Copies the matching row's columns into the caller's object. It returns 1 whenever the query
	 * completes, found or not, so an unknown id leaves the object untouched yet still reports 1.
	 * Only an exception, caught here as any Exception, gives -1.
	 */
	@Override
	public int selectByID(String company_id, String item_stock_out_type_id, ItemStockOutTypes itemstockouttypes) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null; 
		int uid = -1;		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_item_stock_out_types_get_by_id(?)}");
			cs.setString(1, item_stock_out_type_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				itemstockouttypes.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
				itemstockouttypes.setItemStockOutTypeName(rs.getString("item_stock_out_type_name"));
				itemstockouttypes.setCreatedDate(rs.getString("created_date"));
				itemstockouttypes.setLastModifiedDate(rs.getString("last_modified_date"));
				itemstockouttypes.setCreatedBy(rs.getLong("created_by"));
				itemstockouttypes.setLastModifiedBy(rs.getLong("last_modified_by"));
			}
			uid = 1;		
		} catch (Exception ex) {
			logger.error("ItemStockOutTypesModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;	
	}
	
	/**
	 * Appends one new object per row to the caller's list without clearing it first. An empty
	 * result still returns 1, and a failure partway through leaves the rows already added in the
	 * list.
	 */
	@Override
	public int selectAll(String company_id, List<ItemStockOutTypes> listItemStockOutTypes) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null; 
		int uid = -1;		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_item_stock_out_types_get_list()}");
			rs = cs.executeQuery();
			while (rs.next()) {
				ItemStockOutTypes itemstockouttypes = new ItemStockOutTypes();
				itemstockouttypes.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
				itemstockouttypes.setItemStockOutTypeName(rs.getString("item_stock_out_type_name"));
				itemstockouttypes.setCreatedDate(rs.getString("created_date"));
				itemstockouttypes.setLastModifiedDate(rs.getString("last_modified_date"));
				itemstockouttypes.setCreatedBy(rs.getLong("created_by"));
				itemstockouttypes.setLastModifiedBy(rs.getLong("last_modified_by"));
				listItemStockOutTypes.add(itemstockouttypes);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ItemStockOutTypesModelSQL.selectAll : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
