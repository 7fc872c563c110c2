/*
 * Stores and reads item purchase prices in per-company SQL Server tables. Each data method opens a
 * connection for the given company id, runs one prepared batch, and closes the result set,
 * statement and connection in finally. Writes report a status int instead of throwing: errors are
 * logged and -1 is returned. Reads fill objects the caller passes in. selectByID copies the latest
 * price on or before a date into one object, and selectAll appends one page of per-item,
 * per-vendor prices to a list and sets totals on a PagingInfo. Callers get the single shared
 * instance through getInstance.
 */
package com.mitanor.items_service;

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

public class ItemPurchasePriceModelSQL implements ItemPurchasePriceModel {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static ItemPurchasePriceModelSQL _instance = null;
	/**
	 * Serialises creation in getInstance so that concurrent first callers build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger for the runtime class; each method logs the caught exception prefixed with its own
	 * name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer null test skips locking once the instance exists. The inner test, made under the
	 * lock, stops a thread that waited on the lock from creating a second instance.
	 */
	public static ItemPurchasePriceModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemPurchasePriceModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(String company_id, ItemPurchasePrice itempurchaseprice) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// created_date comes from CommonService.getCurrentDate, not from the passed object, so
			// any created date the caller set is not stored.
			String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count result, so the first result
			// executeQuery sees is the SCOPE_IDENTITY select, which gives the identity value
			// generated by this insert.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "item_purchase_price") + "(" 
					+ "[item_id] ,[effective_date] ,[purchase_price] ,[vendor_id] ,created_date ,created_by_id  ,created_by_name ,reason " 
					+ ") "
					+ " values " + "(?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result;");

			// Placeholders are bound in the column order of the insert list, so adding or
			// reordering a column needs the same change here.
			int count = 1;
			cs.setLong(count++, itempurchaseprice.getItemId());
			cs.setString(count++, itempurchaseprice.getEffectiveDate());
			cs.setDouble(count++, itempurchaseprice.getPurchasePrice());
			cs.setLong(count++, itempurchaseprice.getVendorId());
			cs.setString(count++, current_date);
			cs.setLong(count++, itempurchaseprice.getCreatedById());
			cs.setString(count++, itempurchaseprice.getCreatedByName());
			cs.setString(count++, itempurchaseprice.getReason());

			rs = cs.executeQuery();
			// uid stays -1 if no row came back. The identity is read as int here, while the list
			// version reads it as long.
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemPurchasePriceModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int insert(String company_id, List<ItemPurchasePrice> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// One timestamp for the whole list, so every inserted row gets the same created_date.
			String current_date = CommonService.getCurrentDate();
			

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "item_purchase_price") + "(" 
					+ "[item_id] ,[effective_date] ,[purchase_price] ,[vendor_id] ,created_date ,created_by_id  ,created_by_name ,reason " 
					+ ") "
					+ " values " + "(?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result;");

            for (int i = 0; i < list.size(); i++) {
				ItemPurchasePrice itempurchaseprice =  list.get(i);
	
				int count = 1;
				cs.setLong(count++, itempurchaseprice.getItemId());
				cs.setString(count++, itempurchaseprice.getEffectiveDate());
				cs.setDouble(count++, itempurchaseprice.getPurchasePrice());
				cs.setLong(count++, itempurchaseprice.getVendorId());
				cs.setString(count++, current_date);
				cs.setLong(count++, itempurchaseprice.getCreatedById());
				cs.setString(count++, itempurchaseprice.getCreatedByName());
				cs.setString(count++, itempurchaseprice.getReason());
	
				// Each execution implicitly closes the statement's previous result set, so finally
				// only has to close the last one.
				rs = cs.executeQuery();
				if (rs.next()) {
					long id = rs.getLong(1);
					list.get(i).setItemPurchasePriceId(id);
				}
            }
			// Reached only after every element was inserted, so an empty list also returns 1. A
			// failure midway returns -1, but earlier elements keep the ids already set on them.
			uid = 1;
		} catch (SQLException ex) {
			logger.error("ItemPurchasePriceModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	@Override
	public int updateByID(String company_id, ItemPurchasePrice itempurchaseprice) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SELECT 1 runs however many rows the update matched, so a result of 1 means the batch
			// ran, not that a row changed.
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ "update " + CommonService.getTableName(company_id, "item_purchase_price") + " set "
					+ "[item_id] = ? ,[effective_date] = ? ,[purchase_price] = ? ,[vendor_id] = ? ,reason   = ? " 
					+ "where item_purchase_price_id = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, itempurchaseprice.getItemId());
			cs.setString(count++, itempurchaseprice.getEffectiveDate());
			cs.setDouble(count++, itempurchaseprice.getPurchasePrice());
			cs.setLong(count++, itempurchaseprice.getVendorId());
			cs.setString(count++, itempurchaseprice.getReason());
			
			cs.setLong(count++, itempurchaseprice.getItemPurchasePriceId());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemPurchasePriceModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String item_purchase_price_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + "delete "
					+ CommonService.getTableName(company_id, "item_purchase_price")
					+ " where [item_purchase_price_id] = ? ; " + "SELECT 1 as result;");
			cs.setString(1, item_purchase_price_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemPurchasePriceModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id,String language_id,String to_date, String item_id, ItemPurchasePrice itempurchaseprice) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// language_id is embedded in the SQL text, so quotes are escaped
			language_id = language_id == null ? null : language_id.replace("'", "''");
			
			// Left joins keep the price row even when vendor, item or translation rows are
			// missing. Size and unit names prefer the translation for language_id and fall back
			// through isnull to the base table's name.
			String sql = " SET NOCOUNT ON; \n"
			+ "select top 1 \n"
			+ "\tpurchase.item_purchase_price_id,\n"
			+ "\tpurchase.vendor_id,\n"
			+ "\tv.vendor_code,\n"
			+ "\tv.vendor_name,\n"
			+ "\tpurchase.item_id,\n"
			+ "\ti.sku,\n"
			+ "\ti.barcode,\n"
			+ "\tmi.service_name as item_name,\n"
			+ "\tisnull(ms.master_name,s.item_size_name) as size_name,\n"
			+ "\tisnull(mu.master_name,u.unit_name) as unit_name,\t\n"
			+ "\tpurchase.purchase_price,\n"
			+ "\tpurchase.effective_date,\n"
			+ "\tpurchase.created_date,\n"
			+ "\tpurchase.created_by_id,\n"
			+ "\tpurchase.created_by_name,\n"
			+ "\tpurchase.reason \n"
			+ "from \n "
			+ " " + CommonService.getTableName(company_id, "item_purchase_price") + " purchase \n"
			+ " left join "+ CommonService.getTableName(company_id, "vendors") +" v on v.vendor_id = purchase.vendor_id\n" 
			+ " left join "+ CommonService.getTableName(company_id, "items") +" i on i.item_id = purchase.item_id\n"
			+ " left join "+ CommonService.getTableName(company_id, "item_multi_language") +" mi on mi.item_id = i.item_id and mi.language_id = '"+language_id+"' \n"
			+ " left join "+ CommonService.getTableName(company_id, "item_size") +" s on s.item_size_id = i.size_id\n"
			+ " left join "+ CommonService.getTableName(company_id, "master_multi_language") +" ms on ms.master_id = i.size_id and ms.master_table = 'item_size' and ms.language_id = '"+language_id+"'\n"
			+ " left join "+ CommonService.getTableName(company_id, "unit") +" u on u.unit_id = i.unit_id\n"
			+ " left join "+ CommonService.getTableName(company_id, "master_multi_language") +" mu on mu.master_id = i.unit_id and mu.master_table = 'unit' and mu.language_id = '"+language_id+"' \n"
			+ " where purchase.item_id = ? and purchase.effective_date <= ? \n"
			+ "order by purchase.effective_date desc ";

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, item_id);
			// The appended end-of-day time makes the cutoff cover the whole to_date day. For
			// example, a to_date of day D becomes "D 23:59:59.999", so a row timed at D 18:00
			// still qualifies.
			cs.setString(2, to_date + " 23:59:59.999");

			rs = cs.executeQuery();
			// top 1 with effective_date descending picks the latest qualifying row; rows sharing
			// that date come back in no defined order.
			if (rs.next()) {
				itempurchaseprice.setItemPurchasePriceId(rs.getLong("item_purchase_price_id"));
				itempurchaseprice.setVendorId(rs.getLong("vendor_id"));
				itempurchaseprice.setVendorCode(rs.getString("vendor_code"));
				itempurchaseprice.setVendorName(rs.getString("vendor_name"));
				itempurchaseprice.setItemId(rs.getLong("item_id"));
				itempurchaseprice.setSku(rs.getString("sku"));
				itempurchaseprice.setBarcode(rs.getString("barcode"));
				itempurchaseprice.setItemName(rs.getString("item_name"));
				itempurchaseprice.setSizeName(rs.getString("size_name"));
				itempurchaseprice.setUnitName(rs.getString("unit_name"));
				itempurchaseprice.setEffectiveDate(rs.getString("effective_date"));
				itempurchaseprice.setPurchasePrice(rs.getDouble("purchase_price"));
				itempurchaseprice.setCreatedDate(rs.getString("created_date"));
				itempurchaseprice.setCreatedById(rs.getLong("created_by_id"));
				itempurchaseprice.setCreatedByName(rs.getString("created_by_name"));
				itempurchaseprice.setReason(rs.getString("reason"));
			}
			// Set whether or not a row matched, so a 1 with an untouched object means no price
			// exists on or before to_date.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ItemPurchasePriceModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id,
			 			ItemPurchasePrice obj, String page_size, String page_index,List<ItemPurchasePrice> listItemPurchasePrice, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String effective_date = "";

			// Both page bounds are exclusive. For example, page_index 2 and page_size 10 give
			// Lower 10 and Upper 21, which selects rows 11 to 20. Non-numeric input throws
			// NumberFormatException, which the catch below turns into -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

			// language_id is embedded in the SQL text, so quotes are escaped
			language_id = language_id == null ? null : language_id.replace("'", "''");

			String condition = "";
			String condition1 = "";
			// Bind values are collected in the order the filters are added below. They are bound
			// by position, so that order has to match the order of the ? marks in the final SQL.
			ArrayList parameter = new ArrayList();
	
			// condition filters the grouped subquery over prices and items; condition1 filters
			// vendor columns after the vendor join in the outer query.
			if (obj != null) {
				// An effective-date cutoff is always added first, so condition is never empty and
				// later filters take the " and " prefix. When obj has no date, the cutoff is the
				// current date.
				if ((obj.getEffectiveDate() != null) && !obj.getEffectiveDate().equals("")) {
					effective_date = obj.getEffectiveDate()+ " 23:59:59.999";
					condition += (parameter.size() > 0 ? " and p.effective_date <= ? " : " effective_date <= ? ");
					parameter.add(effective_date);
				} else {
					effective_date = CommonService.getCurrentDate();
					condition += (parameter.size() > 0 ? " and p.effective_date <= ? " : " effective_date <= ? ");
					parameter.add(effective_date);
				}

				if (obj.getItemId() > 0) {
					condition += (parameter.size() > 0 ? " and i.item_id = ? " : " i.item_id = ? ");
					parameter.add(obj.getItemId());
				}	
					
				if ((obj.getSku() != null) && !obj.getSku().equals("")) {
					condition += (parameter.size() > 0 ? " and i.sku like ? " : " i.sku like ? ");
					// Text filters are substring matches: a sku of "AB" becomes the pattern
					// "%AB%".
					parameter.add("%" + obj.getSku() + "%");
				}
				if ((obj.getBarcode() != null) && !obj.getBarcode().equals("")) {
					condition += (parameter.size() > 0 ? " and i.barcode like ? " : " i.barcode like ? ");
					parameter.add("%" + obj.getBarcode() + "%");
				}
				if ((obj.getUnitId() > 0)) {
					condition +=  (parameter.size() > 0 ? " and i.unit_id = ? " : " i.unit_id = ? ");
					parameter.add(obj.getUnitId());
				}
				
				if ((obj.getSizeId() > 0)) {
					condition +=  (parameter.size() > 0 ? " and i.size_id = ? " : " i.size_id = ? ");
					parameter.add(obj.getSizeId());
				}

				
				
				// Vendor filters go into condition1 because alias v exists only in the outer
				// query, not in the grouped subquery.
				if (obj.getVendorId() > 0) {
					condition1 += (condition1.length() > 0 ? " and v.vendor_id = ? " : " v.vendor_id = ? ");
					parameter.add(obj.getVendorId());
				}
				if ((obj.getVendorCode() != null) && !obj.getVendorCode().equals("")) {
					condition1 += (condition1.length() > 0 ? " and v.vendor_code like ? " : " v.vendor_code like ? ");
					parameter.add("%" + obj.getVendorCode() + "%");
				}
				if ((obj.getVendorName() != null) && !obj.getVendorName().equals("")) {
					condition1 += (condition1.length() > 0 ? " and v.vendor_name like ? " : " v.vendor_name like ? ");
					parameter.add("%" + obj.getVendorName() + "%");
				}
				
				if ((obj.getItemName() != null) && !obj.getItemName().equals("")) {
					condition += (parameter.size() > 0 ? " and mi.service_name like ? " : " mi.service_name like ? ");
					parameter.add("%" + obj.getItemName() + "%");
				}
			} else {
				effective_date = CommonService.getCurrentDate();

				condition += (parameter.size() > 0 ? " and p.effective_date <= ? " : " effective_date <= ? ");
				parameter.add(effective_date);
			}

			// For each item and vendor pair, the inner subquery keeps the highest
			// item_purchase_price_id dated on or before the cutoff. The outer query joins that row
			// back for its price and details, numbers the rows by vendor name then item id as stt,
			// and keeps the requested page's stt range. The second statement counts the same
			// filtered set for the totals.
			String sql = "SET NOCOUNT ON; \n"
					+ "select temp.* \n"
					+ "from ( \n"
					+ " select \n"
					+ "     ROW_NUMBER() OVER (ORDER BY v.vendor_name asc,purchase.item_id asc) as stt,\n"
					+ "     t.item_purchase_price_id,\n"
					+ "     purchase.vendor_id,\n"
					+ "     v.vendor_code,\n"
					+ "     v.vendor_name,\n"
					+ "     purchase.item_id,\n"
					+ "     t.sku,\n"
					+ "     t.barcode,\n"
					+ "     mi.service_name as item_name,\n"
					+ "      t.size_id, \n"
					+ "      isnull(ms.master_name,s.item_size_name) as size_name,\n"
					+ "     t.unit_id,  \n"
					+ "      isnull(mu.master_name,u.unit_name) as unit_name,\t\n"
					+ "     purchase.purchase_price,\n"
					+ "     purchase.effective_date,\n"
					+ "     purchase.created_date,\n"
					+ "     purchase.created_by_id,\n"
					+ "     purchase.created_by_name,\n"
					+ "     purchase.reason\n"
					+ " from (\n"
					+ "     select max(p.item_purchase_price_id) item_purchase_price_id,p.item_id,p.vendor_id,i.sku,i.barcode,i.unit_id,i.size_id \n"
					+ "     from "+ CommonService.getTableName(company_id, "item_purchase_price") + " as p \n"
					+ "     left join "+ CommonService.getTableName(company_id, "items") + " i on i.item_id = p.item_id\n"
					+ "     where  " + condition + " \n"
					+ "     group by p.item_id,p.vendor_id,i.sku,i.barcode,i.unit_id,i.size_id \n"
					+ " ) as t \n"
					+ " left join "+ CommonService.getTableName(company_id, "item_purchase_price") + " purchase on t.item_purchase_price_id = purchase.item_purchase_price_id \n"
					
					+ " left join "+ CommonService.getTableName(company_id, "vendors") +" v on v.vendor_id = purchase.vendor_id\n" 
					+ " left join "+ CommonService.getTableName(company_id, "item_multi_language") +" mi on mi.item_id = t.item_id and mi.language_id = '"+language_id+"' \n"
					+ " left join "+ CommonService.getTableName(company_id, "item_size") +" s on s.item_size_id = t.size_id\n"
					+ " left join "+ CommonService.getTableName(company_id, "master_multi_language") +" ms on ms.master_id = t.size_id and ms.master_table = 'item_size' and ms.language_id = '"+language_id+"'\n"
					+ " left join "+ CommonService.getTableName(company_id, "unit") +" u on u.unit_id = t.unit_id\n"
					+ " left join "+ CommonService.getTableName(company_id, "master_multi_language") +" mu on mu.master_id = t.unit_id and mu.master_table = 'unit' and mu.language_id = '"+language_id+"'\n"

					+ ((condition1.equals(""))?" " :(" where "+condition1)) + ") as temp \n"

					+ "  where  temp.stt > " + String.valueOf(Lower) + " and temp.stt < " + String.valueOf(Upper) + "; \n"

					// get total page and total rows
					+ "  select "
					+ "ceiling(cast(count(t.item_purchase_price_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
					+ "count(t.item_purchase_price_id)  as total_rows \n"
					+ " from (\n"
					+ "     select max(p.item_purchase_price_id) item_purchase_price_id,p.item_id,p.vendor_id,i.sku,i.barcode,i.unit_id,i.size_id \n"
					+ "     from "+ CommonService.getTableName(company_id, "item_purchase_price") + " as p \n"
					+ "     left join "+ CommonService.getTableName(company_id, "items") + " i on i.item_id = p.item_id\n"
					+ "     where  " + condition + " \n"
					+ "     group by p.item_id,p.vendor_id,i.sku,i.barcode,i.unit_id,i.size_id \n"
					+ " ) as t \n"
					+ " left join "+ CommonService.getTableName(company_id, "item_purchase_price") + " purchase on t.item_purchase_price_id = purchase.item_purchase_price_id \n"
					+ " left join "+ CommonService.getTableName(company_id, "vendors") +" v on v.vendor_id = purchase.vendor_id\n" 
					+ ((condition1.equals(""))?" " :(" where "+condition1)) + "";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// The filter text appears in both the page query and the count query, so the values
			// are bound twice: the first pass fills the page query, the second the count query.
			// Every value is bound with setString, including numeric ids.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// With NOCOUNT on, execute returns true when the first result is the page rows.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ItemPurchasePrice itempurchaseprice = new ItemPurchasePrice();
					itempurchaseprice.setItemPurchasePriceId(rs.getLong("item_purchase_price_id"));
					itempurchaseprice.setVendorId(rs.getLong("vendor_id"));
					itempurchaseprice.setVendorCode(rs.getString("vendor_code"));
					itempurchaseprice.setVendorName(rs.getString("vendor_name"));
					itempurchaseprice.setItemId(rs.getLong("item_id"));
					itempurchaseprice.setSku(rs.getString("sku"));
					itempurchaseprice.setBarcode(rs.getString("barcode"));
					itempurchaseprice.setItemName(rs.getString("item_name"));
					itempurchaseprice.setSizeId(rs.getInt("size_id"));
					itempurchaseprice.setUnitId(rs.getInt("unit_id"));
					itempurchaseprice.setSizeName(rs.getString("size_name"));
					itempurchaseprice.setUnitName(rs.getString("unit_name"));
					itempurchaseprice.setEffectiveDate(rs.getString("effective_date"));
					itempurchaseprice.setPurchasePrice(rs.getDouble("purchase_price"));
					itempurchaseprice.setCreatedDate(rs.getString("created_date"));
					itempurchaseprice.setCreatedById(rs.getLong("created_by_id"));
					itempurchaseprice.setCreatedByName(rs.getString("created_by_name"));
					itempurchaseprice.setReason(rs.getString("reason"));
					listItemPurchasePrice.add(itempurchaseprice);
				}
				// Moves to the count result, which also closes the page result set, so finally
				// closes only the last one.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						// total_pages is ceiling(total_rows / page_size). For example, 25 rows
						// with page_size 10 give 3.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set once the page is read, even if the count result was missing and page was
				// left unchanged.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ItemPurchasePriceModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
