/*
 * Stores and loads stock-in detail rows in a SQL Server table whose name
 * CommonService.getTableName derives from the company id. Each call opens its own connection from
 * SQLConnFactory and closes the result set, statement and connection in finally. Every method
 * returns an int that the handler reads as a status: insert returns the new identity, update and
 * delete return the affected-row count, and both selects return 1 when they succeed. Errors are
 * logged and leave the initial -1. One shared instance is created lazily and holds no state beyond
 * its logger.
 */
package com.mitanor.import_item_service;

import com.mitanor.common.CommonService;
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

public class ItemStockInDetailsModelSQL implements ItemStockInDetailsModel{

   private static ItemStockInDetailsModelSQL _instance=null;
   private static final Lock createLock_ = new ReentrantLock();
   protected final Logger logger = Logger.getLogger(getClass());

   /**
    * Double-checked creation under the lock, so concurrent first callers still share a single
    * instance.
    */
   public static ItemStockInDetailsModelSQL getInstance() throws IOException {
       if(_instance==null) {
           createLock_.lock();
           try {
               if(_instance==null) {
                   _instance=new ItemStockInDetailsModelSQL();
               }
           } finally {
              createLock_.unlock();
           }
       }
       return _instance;
   }


	@Override
	public int insert(String company_id,ItemStockInDetails itemstockindetails) {
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's update count, so the first result that
			// executeQuery sees is the SCOPE_IDENTITY row, which holds the identity this insert
			// generated in this scope.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "item_stock_in_details") 
			+ "([item_stock_in_id] ,[invoice_code] ,[item_id] ,[barcode] ,[unit_id] ,[quantity] ,[item_price] ,[shipping_fee] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_shipping_fee] ,[paid_after_discount] ,[remark] ,[item_warehouse_id]) " + 
			" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  " + 
			"SELECT SCOPE_IDENTITY() as result;");
			// Parameters are bound by position, so this sequence must follow the column list above
			// exactly: 16 values, from item_stock_in_id to item_warehouse_id.
			int count = 1;
			cs.setLong(count++, itemstockindetails.getItemStockInId());
			cs.setString(count++, itemstockindetails.getInvoiceCode());
			cs.setLong(count++, itemstockindetails.getItemId());
			cs.setString(count++, itemstockindetails.getBarcode());
			cs.setInt(count++, itemstockindetails.getUnitId());
			cs.setDouble(count++, itemstockindetails.getQuantity());
			cs.setDouble(count++, itemstockindetails.getItemPrice());
			cs.setDouble(count++, itemstockindetails.getShippingFee());
			cs.setDouble(count++, itemstockindetails.getTotalAmount());
			cs.setString(count++, itemstockindetails.getDiscountType());
			cs.setDouble(count++, itemstockindetails.getDiscount());
			cs.setDouble(count++, itemstockindetails.getDiscountAmount());
			cs.setDouble(count++, itemstockindetails.getTotalShippingFee());
			cs.setDouble(count++, itemstockindetails.getPaidAfterDiscount());
			cs.setString(count++, itemstockindetails.getRemark());
			cs.setInt(count++, itemstockindetails.getItemWarehouseId());

			rs = cs.executeQuery();
			if (rs.next()) {
				// The identity is read as an int. If no row comes back, uid stays -1, which the
				// handler treats as failure.
				uid = rs.getInt(1);
			}
		}catch (SQLException ex) {
			logger.error("ItemStockInDetailsModelSQL.insert : "
					+ ex.getMessage(), ex);
		} finally {
			// Resources are closed in reverse order of opening, and safeClose is called for each
			// one even when an earlier step failed and left it null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;	
	}

	@Override
	public int updateByID(String company_id,ItemStockInDetails itemstockindetails) {
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// This uses the same NOCOUNT pattern, and @@ROWCOUNT returns how many rows the update
			// touched: 1 for a matching id, 0 for none.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "item_stock_in_details") + " set [item_stock_in_id] = ? ,[invoice_code] = ? ,[item_id] = ? ,[barcode] = ? ,[unit_id] = ? ,[quantity] = ? ,[item_price] = ? ,[shipping_fee] = ? ,[total_amount] = ? ,[discount_type] = ? ,[discount] = ? ,[discount_amount] = ? ,[total_shipping_fee] = ? ,[paid_after_discount] = ? ,[remark] = ? ,[item_warehouse_id] = ? where item_stock_in_detail_id = ? ; SELECT @@ROWCOUNT as result;");
			int count = 1;
			cs.setLong(count++, itemstockindetails.getItemStockInId());
			cs.setString(count++, itemstockindetails.getInvoiceCode());
			cs.setLong(count++, itemstockindetails.getItemId());
			cs.setString(count++, itemstockindetails.getBarcode());
			cs.setInt(count++, itemstockindetails.getUnitId());
			cs.setDouble(count++, itemstockindetails.getQuantity());
			cs.setDouble(count++, itemstockindetails.getItemPrice());
			cs.setDouble(count++, itemstockindetails.getShippingFee());
			cs.setDouble(count++, itemstockindetails.getTotalAmount());
			cs.setString(count++, itemstockindetails.getDiscountType());
			cs.setDouble(count++, itemstockindetails.getDiscount());
			cs.setDouble(count++, itemstockindetails.getDiscountAmount());
			cs.setDouble(count++, itemstockindetails.getTotalShippingFee());
			cs.setDouble(count++, itemstockindetails.getPaidAfterDiscount());
			cs.setString(count++, itemstockindetails.getRemark());
			cs.setInt(count++, itemstockindetails.getItemWarehouseId());
			// The 17th parameter is the WHERE key, so the object's id must be set before the call.
			cs.setLong(count++, itemstockindetails.getItemStockInDetailId());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}catch (SQLException ex) {
			logger.error("ItemStockInDetailsModelSQL.updateByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;	
	}

	@Override
	public int deleteByID(String company_id,String item_stock_in_detail_id) {
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// @@ROWCOUNT returns the removed-row count, so an id that matches nothing yields 0.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "item_stock_in_details") + " where [item_stock_in_detail_id] = ? ; SELECT @@ROWCOUNT as result;");
			cs.setString(1, item_stock_in_detail_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}catch (SQLException ex) {
			logger.error("ItemStockInDetailsModelSQL.deleteByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;	
	}

	@Override
	public int selectByID(String company_id,String item_stock_in_detail_id,ItemStockInDetails itemstockindetails) {
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// No count comes back from this query. uid becomes 1 only after the first matching row
			// is copied into the caller's object, and any further rows are ignored.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "item_stock_in_details") + " where [item_stock_in_detail_id] = ?");
			cs.setString(1, item_stock_in_detail_id);
			rs = cs.executeQuery();
			if(rs.next())
			{
				// Columns are read by name, so their order in select * does not matter. Each named
				// column must exist, though; otherwise the read throws and uid stays -1, and the
				// object may be left partly filled.
				itemstockindetails.setItemStockInDetailId(rs.getLong("item_stock_in_detail_id"));
				itemstockindetails.setItemStockInId(rs.getLong("item_stock_in_id"));
				itemstockindetails.setInvoiceCode(rs.getString("invoice_code"));
				itemstockindetails.setItemId(rs.getLong("item_id"));
				itemstockindetails.setBarcode(rs.getString("barcode"));
				itemstockindetails.setUnitId(rs.getInt("unit_id"));
				itemstockindetails.setQuantity(rs.getDouble("quantity"));
				itemstockindetails.setItemPrice(rs.getDouble("item_price"));
				itemstockindetails.setShippingFee(rs.getDouble("shipping_fee"));
				itemstockindetails.setTotalAmount(rs.getDouble("total_amount"));
				itemstockindetails.setDiscountType(rs.getString("discount_type"));
				itemstockindetails.setDiscount(rs.getDouble("discount"));
				itemstockindetails.setDiscountAmount(rs.getDouble("discount_amount"));
				itemstockindetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
				itemstockindetails.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
				itemstockindetails.setRemark(rs.getString("remark"));
				itemstockindetails.setItemWarehouseId(rs.getInt("item_warehouse_id"));

				uid = 1;
			}
		}catch (Exception ex) {
			logger.error("ItemStockInDetailsModelSQL.selectByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}
		return uid;	
	}

	@Override
	public int selectAll(String company_id,List<ItemStockInDetails> listItemStockInDetails) {
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "item_stock_in_details"));

			rs = cs.executeQuery();

			while(rs.next())
			{
				ItemStockInDetails itemstockindetails = new ItemStockInDetails();
				itemstockindetails.setItemStockInDetailId(rs.getLong("item_stock_in_detail_id"));
				itemstockindetails.setItemStockInId(rs.getLong("item_stock_in_id"));
				itemstockindetails.setInvoiceCode(rs.getString("invoice_code"));
				itemstockindetails.setItemId(rs.getLong("item_id"));
				itemstockindetails.setBarcode(rs.getString("barcode"));
				itemstockindetails.setUnitId(rs.getInt("unit_id"));
				itemstockindetails.setQuantity(rs.getDouble("quantity"));
				itemstockindetails.setItemPrice(rs.getDouble("item_price"));
				itemstockindetails.setShippingFee(rs.getDouble("shipping_fee"));
				itemstockindetails.setTotalAmount(rs.getDouble("total_amount"));
				itemstockindetails.setDiscountType(rs.getString("discount_type"));
				itemstockindetails.setDiscount(rs.getDouble("discount"));
				itemstockindetails.setDiscountAmount(rs.getDouble("discount_amount"));
				itemstockindetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
				itemstockindetails.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
				itemstockindetails.setRemark(rs.getString("remark"));
				itemstockindetails.setItemWarehouseId(rs.getInt("item_warehouse_id"));
				listItemStockInDetails.add(itemstockindetails);
			}
			// This is reached after the loop whatever the row count, so zero rows still return 1.
			// If a read fails midway, the rows added so far stay in the list while uid stays -1.
			uid = 1;
		}catch (Exception ex) {
			logger.error("ItemStockInDetailsModelSQL.selectAll : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;	
	}

}
