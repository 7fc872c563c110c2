/*
 * Implements stock-in persistence by calling one stored procedure per operation over a connection
 * from SQLConnFactory. Each method opens a connection, binds parameters in the procedure's order
 * and reads the result set. It then closes the result set, statement and connection in a finally
 * block, so no connection outlives a call. Failures are logged and reported as -1 rather than
 * thrown, except runtime exceptions in insert, update and delete, which catch only SQLException.
 * The single instance keeps no state beyond its logger.
 */
package com.mitanor.items_service;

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

public class ItemStockInsModelSQL implements ItemStockInsModel {
	private static ItemStockInsModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * This uses the same double-checked creation as the handler, so the lock is needed only until
	 * the first instance exists.
	 */
	public static ItemStockInsModelSQL getInstance() throws IOException {

		if (_instance == null) {

			createLock_.lock();

			try {

				if (_instance == null) {
					_instance = new ItemStockInsModelSQL();
				}

			} finally {

				createLock_.unlock();

			}
		}

		return _instance;
	}

	@Override
	public int insert(ItemStockIns itemstockins) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;

		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();

			// The seven placeholders take every field except the id, which insert does not send.
			cs = connection.prepareCall("{call sp_item_stock_ins_add_new(?,?,?,?,?,?,?)}");

			// count++ advances the position after each bind, so the setter order must match the
			// procedure's parameter order exactly.
			int count = 1;

			cs.setInt(count++, itemstockins.getItemWarehouseId());
			cs.setInt(count++, itemstockins.getItemStockInTypeId());
			cs.setString(count++, itemstockins.getStockDate());
			cs.setLong(count++, itemstockins.getVendorId());
			cs.setString(count++, itemstockins.getVendorName());
			cs.setString(count++, itemstockins.getFullAddress());
			cs.setString(count++, itemstockins.getRemark());

			rs = cs.executeQuery();

			// The new id is read as an int from column 1 of the first row; with no row, uid stays
			// -1.
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStockInsModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	@Override
	public int updateByID(ItemStockIns itemstockins) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;

		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();

			cs = connection.prepareCall("{call sp_item_stock_ins_update(?,?,?,?,?,?,?,?)}");

			int count = 1;

			// Unlike insert, the id is bound first, which gives eight parameters.
			cs.setLong(count++, itemstockins.getItemStockInId());
			cs.setInt(count++, itemstockins.getItemWarehouseId());
			cs.setInt(count++, itemstockins.getItemStockInTypeId());
			cs.setString(count++, itemstockins.getStockDate());
			cs.setLong(count++, itemstockins.getVendorId());
			cs.setString(count++, itemstockins.getVendorName());
			cs.setString(count++, itemstockins.getFullAddress());
			cs.setString(count++, itemstockins.getRemark());

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStockInsModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int deleteByID(String item_stock_in_id) {

		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;

		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();

			cs = connection.prepareCall("{call sp_item_stock_ins_delete(?)}");

			// The id is bound as a string even though the record stores it as a long.
			cs.setString(1, item_stock_in_id);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStockInsModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectByID(String item_stock_in_id, ItemStockIns itemstockins) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;

		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();

			cs = connection.prepareCall("{call sp_item_stock_ins_get_by_id(?)}");

			cs.setString(1, item_stock_in_id);

			rs = cs.executeQuery();

			// Only the first row is used. Columns are read by name, so a renamed result column
			// throws, is logged here, and leaves -1.
			if (rs.next()) {
				itemstockins.setItemStockInId(rs.getLong("item_stock_in_id"));
				itemstockins.setItemWarehouseId(rs.getInt("item_warehouse_id"));
				itemstockins.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
				itemstockins.setStockDate(rs.getString("stock_date"));
				itemstockins.setVendorId(rs.getLong("vendor_id"));
				itemstockins.setVendorName(rs.getString("vendor_name"));
				itemstockins.setFullAddress(rs.getString("full_address"));
				itemstockins.setRemark(rs.getString("remark"));

				// 1 marks a found row, not a row count.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ItemStockInsModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectAll(List<ItemStockIns> listItemStockIns) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;

		int uid = -1;

		try {
			// The inner catch returns -1, while the outer finally still closes the resources.
			try {
				connection = SQLConnFactory.getConnection();

				cs = connection.prepareCall("{call sp_item_stock_ins_get_list()}");

				rs = cs.executeQuery();

				while (rs.next()) {
					ItemStockIns itemstockins = new ItemStockIns();

					itemstockins.setItemStockInId(rs.getLong("item_stock_in_id"));
					itemstockins.setItemWarehouseId(rs.getInt("item_warehouse_id"));
					itemstockins.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
					itemstockins.setStockDate(rs.getString("stock_date"));
					itemstockins.setVendorId(rs.getLong("vendor_id"));
					itemstockins.setVendorName(rs.getString("vendor_name"));
					itemstockins.setFullAddress(rs.getString("full_address"));
					itemstockins.setRemark(rs.getString("remark"));

					// Rows go straight into the caller's list, so after a mid-loop failure the
					// list holds partial results although -1 is returned.
					listItemStockIns.add(itemstockins);
				}

			} catch (Exception ex) {
				logger.error("ItemStockInsModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
			}
			// This line is reached only when the query completed, including with zero rows, so an
			// empty result still reports success.
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

}
