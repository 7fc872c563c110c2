/*
 * Reads and writes per-item stock rows for one company over JDBC, and closes a branch's stock into
 * a snapshot. Every method gets a connection from SQLConnFactory keyed by company_id. Each builds
 * its table names through CommonService.getTableName and closes the result set, statement and
 * connection in its finally block. Methods report status as a number: -1 after a caught exception,
 * otherwise 1 or a value the database returned. Data reaches the caller through a list, object or
 * StringBuilder that the caller passes in. closingItemStocks first inserts a closing_inventory row
 * and only then runs the SQL from getSQLClosingItemStocks, because that SQL needs the new closing
 * id.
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

public class ItemStocksModelSQL implements
		ItemStocksModel {
	/**
	 * Lazily created shared instance; the public constructor still lets callers build separate
	 * instances.
	 */
	private static ItemStocksModelSQL _instance = null;
	/**
	 * Serialises creation in getInstance so that two threads passing the first null check together
	 * build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());
	public ItemStocksModelSQL()
	{
		
	}

	/**
	 * The unlocked check skips the lock once an instance exists. The check inside the lock stops a
	 * thread that was waiting on the lock from creating a second instance.
	 */
	public static ItemStocksModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ItemStocksModelSQL();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * Inserts each list element with one reused statement, rebinding all six parameters per row.
	 * The SCOPE_IDENTITY row each execution yields is not read. Returns 1 when the loop finishes,
	 * which includes an empty list, and -1 if an SQLException stops it.
	 */
	@Override
	public int insert(String company_id, List<ItemStocks> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			 cs = connection
					.prepareStatement("SET NOCOUNT ON; "
							+ " insert into "+CommonService.getTableName(company_id, "item_stocks")+"([item_id] ,branch_id ,[warehouse_id] ,[effective_date] ,[inventory] ,[is_first])"
							+" values (?,?,?,?,?,?); "
							+" SELECT SCOPE_IDENTITY() as result;");
			int count = 1;
			for (int i = 0; i < list.size(); i++) {
				// count restarts at 1 for each row, so parameter indexes 1 to 6 line up with the
				// six listed columns.
				count = 1;
				ItemStocks itemstocks = list.get(i);
				
				cs.setLong(count++, itemstocks.getItemId());
				cs.setLong(count++, itemstocks.getBranchId());
				cs.setLong(count++, itemstocks.getWarehouseId());
				cs.setString(count++, itemstocks.getEffectiveDate());
				cs.setDouble(count++, itemstocks.getInventory());
				cs.setBoolean(count++, itemstocks.getIsFirst());
				cs.execute();
			}
			// Reached only after every element has executed without an exception.
			uid = 1;
		} catch (SQLException ex) {
			logger.error("ItemStocksModelSQL.insert : " + ex.getMessage(), ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Same insert as insert, but branch, warehouse and date come from the arguments for every row,
	 * and is_first is always true. Only item_id and inventory are taken from each element. Branch
	 * and warehouse are bound as strings, so the database converts them to the column types.
	 */
	@Override
	public int import_is_first(String company_id, String branch_id, String warehouse_id, String effective_date,List<ItemStocks> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try	{
				connection = SQLConnFactory.getConnection(company_id);
				 cs = connection
						.prepareStatement("SET NOCOUNT ON; "
								+ " insert into "+CommonService.getTableName(company_id, "item_stocks")+"([item_id] ,branch_id ,[warehouse_id] ,[effective_date] ,[inventory] ,[is_first])"
								+" values (?,?,?,?,?,?); "
								+" SELECT SCOPE_IDENTITY() as result;");
				int count = 1;
				for (int i = 0; i < list.size(); i++) {
					count = 1;
					ItemStocks itemstocks = list.get(i);
					
					cs.setLong(count++, itemstocks.getItemId());
					cs.setString(count++, branch_id);
					cs.setString(count++, warehouse_id);
					cs.setString(count++, effective_date);
					cs.setDouble(count++, itemstocks.getInventory());
					cs.setBoolean(count++, true);
					cs.execute();
				}
				uid = 1;
			} catch (SQLException ex) {
				logger.error("ItemStocksModelSQL.import_is_first : " + ex.getMessage(), ex);
				
			}
		}
		finally {		
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}
	
	/**
	 * Overwrites all six columns of the row whose item_stocks_id matches. The trailing SELECT 1
	 * gives the batch a result row, so the method returns 1 whenever the statement runs, even if
	 * no row matched.
	 */
	@Override
	public int updateByID(String company_id, ItemStocks itemstocks) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			 cs = connection
					.prepareStatement("SET NOCOUNT ON ; "
							+ " update "+CommonService.getTableName(company_id, "item_stocks")+" set [item_id] = ?"
							+" ,branch_id = ?"
							+" ,[warehouse_id] = ?"
							+" ,[effective_date] = ?"
							+" ,[inventory] = ?"
							+" ,[is_first] = ?"
							+" where item_stocks_id = ? ; "
							+" SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, itemstocks.getItemId());
			
			cs.setLong(count++, itemstocks.getBranchId());
			
			cs.setLong(count++, itemstocks.getWarehouseId());
			
			cs.setString(count++, itemstocks.getEffectiveDate());
			
			cs.setDouble(count++, itemstocks.getInventory());
			
			cs.setBoolean(count++, itemstocks.getIsFirst());
			
			cs.setLong(count++, itemstocks.getItemStocksId());
			
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStocksModelSQL.updateByID : " + ex.getMessage(),
					ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int deleteByID(String company_id, String item_id,String warehouse_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			 cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " delete "+CommonService.getTableName(company_id, "item_stocks")+""
					+ " where [item_id] = ? and warehouse_id= ? and is_first = 1; "
					+ " SELECT 1 as result;");
			cs.setString(1, item_id);
			cs.setString(2, warehouse_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemStocksModelSQL.deleteByID : " + ex.getMessage(),
					ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Copies the first matching row into the caller's object and returns 1. With no match the
	 * object is left unchanged and -1 is returned, the same value as after an error.
	 */
	@Override
	public int selectByID(String company_id, String item_stocks_id,
			ItemStocks itemstocks) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select * from "+CommonService.getTableName(company_id, "item_stocks")+""
					+ " where [item_stocks_id] = ?");
			cs.setString(1, item_stocks_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				itemstocks.setItemStocksId(rs.getLong("item_stocks_id"));
				itemstocks.setItemId(rs.getLong("item_id"));
				itemstocks.setBranchId(rs.getLong("branch_id"));
				itemstocks.setWarehouseId(rs.getLong("warehouse_id"));
				itemstocks.setEffectiveDate(rs.getString("effective_date"));
				itemstocks.setInventory(rs.getDouble("inventory"));
				itemstocks.setIsFirst(rs.getBoolean("is_first"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ItemStocksModelSQL.selectByID : " + ex.getMessage(),
					ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row of the table to the caller's list without clearing it first. Returns 1
	 * even when the table is empty.
	 */
	@Override
	public int selectAll(String company_id, List<ItemStocks> listItemStocks) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select * from "+CommonService.getTableName(company_id, "item_stocks")+""
					);

			rs = cs.executeQuery();

			while (rs.next()) {
				ItemStocks itemstocks = new ItemStocks();
				itemstocks.setItemStocksId(rs.getLong("item_stocks_id"));
				itemstocks.setItemId(rs.getLong("item_id"));
				itemstocks.setBranchId(rs.getLong("branch_id"));
				itemstocks.setWarehouseId(rs.getLong("warehouse_id"));
				itemstocks.setEffectiveDate(rs.getString("effective_date"));
				itemstocks.setInventory(rs.getDouble("inventory"));				
				itemstocks.setIsFirst(rs.getBoolean("is_first"));
				listItemStocks.add(itemstocks);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ItemStocksModelSQL.selectAll : " + ex.getMessage(),
					ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Reads the latest closing to_date for the branch from closing_inventory, not from
	 * item_stocks, and appends it as JSON under the column name effective_date. An aggregate query
	 * returns one row even when the branch has never been closed, and that row holds null.
	 */
	@Override
	public int maxEffectiveDateByBranchId(final String company_id,final String branch_id,StringBuilder result) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select max(to_date) effective_date from "+CommonService.getTableName(company_id, "closing_inventory")+""
					+" where branch_id = ? "
					);
			cs.setString(1, branch_id);
			
			rs = cs.executeQuery();
			if(rs!=null){
				// The JSON is appended, so the caller's builder must start empty if it should hold
				// only this result.
				result.append(JsonParserUtil.resultSet2Json(rs));
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ItemStocksModelSQL.maxEffectiveDateByBranchId : " + ex.getMessage(),	ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * The snapshot for each item is the row with the highest item_stocks_id dated up to to_date.
	 * Movements are counted after the branch's latest closing; with no closing, the '1900-01-01'
	 * fallback takes all of them. Warehouse is forced to 0, so each item yields one summed row.
	 * Only branch_id, to_date and language_id are bound.
	 */
	@Override
	public int selectAllItemStocks(String company_id,String language_id,String branch_id,String to_date,String item_id,String warehouse_id, StringBuilder result) {
		// latest stock snapshot per item plus the movements recorded since the last closing
		String sql = "SET NOCOUNT ON;  "
				+" select "
				+" 	temp1.item_id,"
				+"	i.sku,"
				+"	i.barcode,"
				+"	i1.[service_name] as item_name,"
				+"	temp1.warehouse_id,"
				+"	isnull(w.item_warehouse_name,'') as warehouse_name,"
				+"	sum(temp1.inventory) as inventory"
				+" from ( "
				+" 	select temp.item_id,0 as  warehouse_id,t.effective_date,t.inventory"
				+" 	from "
				+" 	("
				+"		select max(item_stocks_id) as item_stocks_id,item_id "
				+" 		from "+CommonService.getTableName(company_id, "item_stocks")+" "
				+" 		where branch_id = ? "
				+" 		 and effective_date <= ?"
				+" 		group by item_id "
				+" 	) as temp"
				+" 	left join "+CommonService.getTableName(company_id, "item_stocks")+" as t on temp.item_stocks_id = t.item_stocks_id and temp.item_id = t.item_id"
				+" 	union all"
				+" 	select t.item_id,0 as  warehouse_id,t.effective_date,t.quantity as inventory "
				+" 	from "+CommonService.getTableName(company_id, "inventory_temp")+" as t "
				+" 	where          branch_id = ? "
				+" 	and effective_date > (  select convert(varchar(20),isnull(max(to_date),'1900-01-01'),120) "
				+" 	                                from "+CommonService.getTableName(company_id, "closing_inventory")+" "
				+" 	                                where branch_id = ? "
				+" 	                             ) "
				+" 	and effective_date <= ? "
				+" ) as temp1"
				+" left join "+CommonService.getTableName(company_id, "items")+" i on i.item_id = temp1.item_id"
				+" left join "+CommonService.getTableName(company_id, "item_multi_language")+"  i1 on i1.item_id = temp1.item_id and i1.language_id = ?"
				+" left join "+CommonService.getTableName(company_id, "item_warehouses")+"  w on w.item_warehouse_id = temp1.warehouse_id"
				+" group by temp1.item_id,i.sku,i.barcode,i1.[service_name],temp1.warehouse_id,isnull(w.item_warehouse_name,'')"
				+" order by temp1.item_id,temp1.warehouse_id";
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, branch_id);
			// Turns a day into an inclusive upper bound, e.g. "D" becomes "D 23:59:59.999". Bind
			// order must match the placeholders: snapshot branch and bound, then movement branch,
			// closing branch and bound, then language.
			cs.setString(2, to_date + " 23:59:59.999");
			cs.setString(3, branch_id);
			cs.setString(4, branch_id);
			cs.setString(5, to_date + " 23:59:59.999");
			cs.setString(6, language_id);
			rs = cs.executeQuery();
			if(rs!=null){
				result.append(JsonParserUtil.resultSet2Json(rs));
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ItemStocksModelSQL.selectAllItemStocks : " + ex.getMessage(),	ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Builds a batch, with branch, date and id written into the text instead of bound. It inserts
	 * one snapshot row per item (warehouse 0, is_first 0, tagged with the closing id), summed from
	 * the same snapshot-plus-movements logic as selectAllItemStocks. It then marks the counted
	 * inventory_temp rows as closed. The earlier closing is looked up with closing_inventory_id
	 * less than the new id, so the closing row just inserted is left out. to_date is compared as
	 * given, without the end-of-day suffix that selectAllItemStocks adds.
	 */
	private String getSQLClosingItemStocks(String company_id,String branch_id,String to_date,String closing_inventory_id){
		String sql1 ="SET NOCOUNT ON; insert into "+CommonService.getTableName(company_id, "item_stocks")+"(item_id,branch_id,warehouse_id,effective_date,inventory,is_first,closing_inventory_id)"
       +"\nselect temp1.item_id,"+branch_id+" as branch_id,temp1.warehouse_id, '"+to_date+"' as effective_date,sum(temp1.inventory) as inventory,0 as is_first,"+closing_inventory_id+" "
       +"\nfrom "
       +" \n(  \n	select temp.item_id,0 as  warehouse_id,t.effective_date,t.inventory "
       +" \n	from "
       +" \n	(\n		select max(item_stocks_id) as item_stocks_id,item_id "
       +" \n		from "+CommonService.getTableName(company_id, "item_stocks")+" "
       +" \n		where effective_date <= '"+to_date+"' and branch_id = "+branch_id+" "
       +" \n		group by item_id  \n	) as temp"
       +" \n	left join "+CommonService.getTableName(company_id, "item_stocks")+" as t on temp.item_stocks_id = t.item_stocks_id and temp.item_id = t.item_id"
       +" \n	union all"
       +" \n	select t.item_id,0 as  warehouse_id,t.effective_date,t.quantity as inventory"
       +" \n	from "+CommonService.getTableName(company_id, "inventory_temp")+" as t"
       +" \n	where effective_date >  ( select convert(varchar(20),isnull(max(to_date),'1900-01-01'),120) "
       +" \n		      from "+CommonService.getTableName(company_id, "closing_inventory")+" "
       +" \n		      where branch_id = "+branch_id+" and closing_inventory_id < "+closing_inventory_id+" "
       +" \n		    ) and effective_date <= '"+to_date+"' and branch_id = "+branch_id+" "
       +" \n) as temp1"
       +" \ngroup by temp1.item_id,temp1.warehouse_id "
       +" \norder by temp1.item_id,temp1.warehouse_id "
      +"\n\n"
		  +" update "+CommonService.getTableName(company_id, "inventory_temp")+" set is_closing = 1,closing_inventory_id = "+closing_inventory_id+" "
		  +" \nwhere effective_date > ("
		  +"\n 				select convert(varchar(20),isnull(max(to_date),'1900-01-01'),120)  "
		  +"\n 				from "+CommonService.getTableName(company_id, "closing_inventory")+" "
		  +"\n 				where branch_id = "+branch_id+" and closing_inventory_id < "+closing_inventory_id+" "
		  +"\n 			      ) and effective_date <= '"+to_date+"' and branch_id = "+branch_id+" "
		  +"\n select 1 as result ;  \n";  
		return sql1;
	}
	/**
	 * Closes a branch's stock as of the current date: inserts the closing row unless one already
	 * exists on or after that date, then runs the snapshot batch with the new id. Returns the new
	 * closing id, -2 when an existing closing blocked the insert, or -1 on any exception. A
	 * non-numeric branch_id makes Long.parseLong throw inside the try, which also yields -1.
	 */
	@Override
	public long closingItemStocks(String company_id,String branch_id, ClosingInventory obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		int count = 1;
		try {			
			// The date comes from CommonService, not from obj. obj is then updated so that the
			// caller can see the date and branch that were used.
			String to_date = CommonService.getCurrentDate();
			obj.setToDate(to_date);
			obj.setBranchId(Long.parseLong(branch_id));
			
			// yields -2 when a closing already exists on or after this date
			String sql = "SET NOCOUNT ON;  if(not exists(select * from "+CommonService.getTableName(company_id, "closing_inventory")+" where to_date >= ? and branch_id = ? )) "
					 +" \n  begin "
					 +" \n  insert into "+CommonService.getTableName(company_id, "closing_inventory")+"(created_by_id,created_by_name,to_date,branch_id) "
					 +" \n  values(?,?,?,?) "
					 +" \n  SELECT SCOPE_IDENTITY() as result; "
					 +" \n  end  else select -2 as result ; ";
			connection =SQLConnFactory.getConnection(company_id);						
			cs = connection.prepareStatement(sql);
			// The first two placeholders are the existence check and the next four are the insert
			// values, so to_date and branch_id are bound twice.
			cs.setString(count++, obj.getToDate());
			cs.setString(count++, branch_id);
			cs.setLong(count++, obj.getCreatedById());
			cs.setString(count++, obj.getCreatedByName());			
			cs.setString(count++, obj.getToDate());
			cs.setString(count++, branch_id);
			
			// The batch yields exactly one row: either the new identity or -2.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// Only a positive id, meaning the insert happened, triggers the snapshot; -2 is
				// returned unchanged.
				if(uid > 0){
					String sql1 = getSQLClosingItemStocks(company_id,branch_id,to_date,String.valueOf(uid));
					// The first result set and statement are closed before their variables are
					// reused, so the finally block closes only the second pair. Both pairs use the
					// same connection.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(sql1);
					rs = cs.executeQuery();
				}
			}			
		} catch (Exception ex) {
			logger.error("ItemStocksModelSQL.closingItemStocks : " + ex.getMessage(), ex);
			// Set to -1 even when the closing row was already inserted and only the snapshot batch
			// threw.
			uid = -1;
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
