/*
 * Stores and reads inventory_temp rows in the company's table named by CommonService.getTableName,
 * and runs the export-item check procedure. Each method opens its own connection from
 * SQLConnFactory for the given company id, prepares one statement, binds parameters by position,
 * reads the first result, and then closes the result set, statement and connection in its finally
 * block. Failures are logged and become a -1 return instead of an exception, so callers learn of
 * errors only through the return code. Read methods fill an object, list or StringBuilder that the
 * caller passes in rather than returning data.
 */
package com.mitanor.inventory_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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

public class InventoryTempModelSQL implements InventoryTempModel {

	/**
	 * Created lazily and shared by every caller of getInstance, which creates it at most once
	 * under createLock_.
	 */
	private static InventoryTempModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The null check runs once without the lock for the fast path and again inside the lock, so
	 * two threads that both saw null do not each create an instance.
	 */
	public static InventoryTempModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new InventoryTempModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(String company_id, InventoryTemp obj) {
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops SQL Server from reporting the insert's row count, so
			// executeQuery reads the SCOPE_IDENTITY result set, which holds the identity value
			// this insert generated in the current scope.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into "
					+ CommonService.getTableName(company_id, "inventory_temp")
					+ "([effective_date] ,[item_id] ,[sku] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[warehouse_id] ,[vendor_id] ,[is_closing]) "
					+ " values (?,?,?,?,?,?,?,?,?,?); " + "SELECT SCOPE_IDENTITY() as result;");
			// Parameters are bound with a running index, so their order must match the column
			// list: effective_date is 1 and is_closing is 10.
			int count = 1;
			cs.setString(count++, obj.getEffectiveDate()); 
			cs.setLong(count++, obj.getItemId()); 
			cs.setString(count++, obj.getSku()); 
			cs.setString(count++, obj.getBarcode()); 
			cs.setString(count++, obj.getGenerateCode()); 
			cs.setInt(count++, obj.getTypeCode()); 
			cs.setDouble(count++, obj.getQuantity()); 
			cs.setLong(count++, obj.getWarehouseId()); 
			cs.setLong(count++, obj.getVendorId()); 
			cs.setBoolean(count++, obj.getIsClosing()); 
			rs = cs.executeQuery();
			if (rs.next()) {

				// The new identity is read as an int; if no row comes back, uid stays -1.
				uid = rs.getInt(1);

			}
		} catch (SQLException ex) {
			// Only SQLException is caught here, while the select methods catch every Exception.
			logger.error("InventoryTempModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Resources close in reverse order of opening, and any of the three may still be null
			// if an earlier step failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id, InventoryTemp obj) {
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 is the result that executeQuery reads, so a return of 1 means
			// the batch ran, not that a row with that inventory_id existed.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "
					+ CommonService.getTableName(company_id, "inventory_temp")
					+ " set [effective_date] = ? ,[item_id] = ? ,[sku] = ? ,[barcode] = ? ,[generate_code] = ? ,[type_code] = ? ,[quantity] = ? ,[warehouse_id] = ? ,[vendor_id] = ? ,[is_closing] = ? "
					+ "where inventory_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, obj.getEffectiveDate()); 
			cs.setLong(count++, obj.getItemId()); 
			cs.setString(count++, obj.getSku()); 
			cs.setString(count++, obj.getBarcode()); 
			cs.setString(count++, obj.getGenerateCode()); 
			cs.setInt(count++, obj.getTypeCode()); 
			cs.setDouble(count++, obj.getQuantity()); 
			cs.setLong(count++, obj.getWarehouseId()); 
			cs.setLong(count++, obj.getVendorId()); 
			cs.setBoolean(count++, obj.getIsClosing()); 
			// inventory_id is bound last, as parameter 11, for the where clause, and it is not in
			// the set list, so the key itself never changes.
			cs.setLong(count++, obj.getInventoryId()); 
			rs = cs.executeQuery();
			if (rs.next()) {

				uid = rs.getInt(1);

			}
		} catch (SQLException ex) {
			logger.error("InventoryTempModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String id) {
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "inventory_temp")
							+ " where [inventory_id] = ? ; SELECT 1 as result;");
			// The id is bound as a string against inventory_id, and as in updateByID the SELECT 1
			// makes the result 1 even when no row was deleted.
			cs.setString(1, id);
			rs = cs.executeQuery();
			if (rs.next()) {

				uid = rs.getInt(1);

			}
		} catch (SQLException ex) {
			logger.error("InventoryTempModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String id, InventoryTemp p) {
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Only the first matching row is copied into p, and uid becomes 1 only when a row was
			// found, so an unknown id returns -1 and leaves p untouched.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "inventory_temp") + " where [inventory_id] = ?");
			cs.setString(1, id);
			rs = cs.executeQuery();
			if (rs.next()) {
				p.setInventoryId(rs.getLong("inventory_id"));
				p.setEffectiveDate(rs.getString("effective_date"));
				p.setItemId(rs.getLong("item_id"));
				p.setSku(rs.getString("sku"));
				p.setBarcode(rs.getString("barcode"));
				p.setGenerateCode(rs.getString("generate_code"));
				p.setTypeCode(rs.getInt("type_code"));
				p.setQuantity(rs.getDouble("quantity"));
				p.setWarehouseId(rs.getLong("warehouse_id"));
				p.setVendorId(rs.getLong("vendor_id"));
				p.setIsClosing(rs.getBoolean("is_closing"));
				uid = 1;
			}
		} catch (Exception ex) {
			// Catching Exception also turns a failure while filling p, such as a null p, into a
			// logged -1 result.
			logger.error("InventoryTempModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, List<InventoryTemp> list) {
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Every row of the company's table is read, with no filter and no ordering.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "inventory_temp"));
			rs = cs.executeQuery();
			while (rs.next()) {
				
				InventoryTemp obj = new InventoryTemp();
				obj.setInventoryId(rs.getLong("inventory_id"));
				obj.setEffectiveDate(rs.getString("effective_date"));
				obj.setItemId(rs.getLong("item_id"));
				obj.setSku(rs.getString("sku"));
				obj.setBarcode(rs.getString("barcode"));
				obj.setGenerateCode(rs.getString("generate_code"));
				obj.setTypeCode(rs.getInt("type_code"));
				obj.setQuantity(rs.getDouble("quantity"));
				obj.setWarehouseId(rs.getLong("warehouse_id"));
				obj.setVendorId(rs.getLong("vendor_id"));
				obj.setIsClosing(rs.getBoolean("is_closing"));
				// Rows are appended to the caller's list, so entries already there are kept, and
				// if a later row fails, the rows added so far stay while the method returns -1.
				list.add(obj);
			}
			// Success is reported as 1 even when the table is empty and nothing was added.
			uid = 1;
		} catch (Exception ex) {
			logger.error("InventoryTempModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int checkValidInventoryExportItem(String company_id, String branch_id, String generate_no,String inventory_in_type,String xml, StringBuilder result) {
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			// getStoreName supplies the statement text for sp_check_inventory_export_product with
			// five placeholders, bound below in order: company, branch, generate_no,
			// inventory_in_type and the xml payload.
			String storeName = CommonService.getStoreName(company_id, "sp_check_inventory_export_product", "?,?,?,?,?");
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(storeName);
			cs.setString(1, company_id);
			cs.setString(2, branch_id);
			cs.setString(3, generate_no);
			cs.setString(4, inventory_in_type);
			cs.setString(5, xml);
			rs = cs.executeQuery();

			// The procedure's result set is turned into JSON text and appended only after the
			// conversion succeeds, so on failure result is left as the caller passed it.
			result.append(JsonParserUtil.resultSet2Json(rs).toString());
			uid = 1;
		} catch (Exception ex) {
			logger.error("InventoryTempModelSQL.checkValidInventoryExportItem : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
