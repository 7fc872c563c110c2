/*
 * Reads and deletes item-branch price rows in a per-company SQL Server database, handing out one
 * shared instance through a lazily created singleton. Each method opens a connection for the
 * company id, resolves table names through CommonService.getTableName, runs one prepared
 * statement, and closes the result set, statement and connection in finally. Each returns an int
 * status, 1 on success and -1 on a logged failure, and writes its data into the caller's
 * ItemBranch object or list.
 */
package com.mitanor.items_service;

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

public class ItemBranchModelSQL implements ItemBranchModel {
	private static ItemBranchModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
	 * the second test inside the lock keeps two racing callers from both constructing one.
	 */
	public static ItemBranchModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemBranchModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int deleteByID(String company_id, String item_branch_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 gives the batch a row set for executeQuery to read, and
			// NOCOUNT ON suppresses the delete's row-count message that would otherwise come
			// first. The 1 comes back whether or not a row matched, so an unknown id still reports
			// success.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "item_branch")
							+ " where [item_branch_id] = ? ; SELECT 1 as result;");
			cs.setString(1, item_branch_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemBranchModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String item_branch_id, ItemBranch itembranch) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "item_branch") + " where [item_branch_id] = ?");
			cs.setString(1, item_branch_id);
			rs = cs.executeQuery();

			// Only the first matching row is copied into the caller's object; with no match the
			// object is left untouched and -1 is returned. SQL NULL in the numeric columns reads
			// as 0 through getLong and getDouble.
			if (rs.next()) {
				itembranch.setItemBranchId(rs.getLong("item_branch_id"));
				itembranch.setItemId(rs.getLong("item_id"));
				itembranch.setBranchId(rs.getLong("branch_id"));
				itembranch.setItemPrice(rs.getDouble("item_price"));
				itembranch.setSpecialPrice(rs.getDouble("special_price"));
				itembranch.setFromDate(rs.getString("from_date"));
				itembranch.setToDate(rs.getString("to_date"));
				itembranch.setCurrencyCode(rs.getString("currency_code"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ItemBranchModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, List<ItemBranch> listItemBranch) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "item_branch"));
			rs = cs.executeQuery();
			// Rows are appended to the caller's list, which is not cleared first; if a read fails
			// part way, rows already added stay in it while -1 is returned.
			while (rs.next()) {
				ItemBranch itembranch = new ItemBranch();
				itembranch.setItemBranchId(rs.getLong("item_branch_id"));
				itembranch.setItemId(rs.getLong("item_id"));
				itembranch.setBranchId(rs.getLong("branch_id"));
				itembranch.setItemPrice(rs.getDouble("item_price"));
				itembranch.setSpecialPrice(rs.getDouble("special_price"));
				itembranch.setFromDate(rs.getString("from_date"));
				itembranch.setToDate(rs.getString("to_date"));
				itembranch.setCurrencyCode(rs.getString("currency_code"));
				listItemBranch.add(itembranch);
			}
			// Reached even when the table is empty, so 1 with an empty list means no rows, not an
			// error.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ItemBranchModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAllBranch(String company_id, String cm, String item_id, List<ItemBranch> list_item_branch) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// cm picks between two queries over the same company set, the company itself plus its
			// direct children merged with union. A null cm throws here and ends as -1 through the
			// catch.
			if (cm.equals("add")) {
				// For a new item every company gets a blank row: ids and prices 0, is_check false,
				// null dates and an empty currency code.
				cs = connection.prepareStatement("SET NOCOUNT ON; select "
						+ " 0 as item_branch_id, 0 as item_id, c.company_id, c.company_name, c.parent_company_id, "
						+ " cast(0 as bit) as is_check, 0 as item_price, " + " 0 as special_price, " + " null as from_date, "
						+ " null as to_date, " + " '' as currency_code" + " from (" + "         select company_id,company_name,parent_company_id "
						+ "         from " + CommonService.getTableName(company_id, "company") + "         where company_id = ? " + "         union "
						+ "         select company_id,company_name,parent_company_id " + "         from "
						+ CommonService.getTableName(company_id, "company") + "         where parent_company_id = ? " + "     ) as c");
				cs.setString(1, company_id);
				cs.setString(2, company_id);
			} else {
				// For an existing item the company set is left-joined to item_branch on branch and
				// item id. Example: company 5 with children 7 and 9, item 42 priced only at 7,
				// gives three rows; 7 has is_check true and its price, while 5 and 9 have ids and
				// prices 0, is_check false and null dates and currency.
				cs = connection.prepareStatement("SET NOCOUNT ON; select " + " isnull(i.item_branch_id,0) as item_branch_id, isnull(i.item_id,0) as item_id, c.company_id, c.company_name, c.parent_company_id, "
						+ " cast((case when not i.item_id is null then 1 else 0 end)  as bit) as is_check, isnull(i.item_price,0) as item_price, "
						+ "  isnull(i.special_price,0) as special_price, "
						+ "  i.from_date, " + " i.to_date, " + " i.currency_code"
						+ " from (" + "   select company_id,company_name,parent_company_id " + "         from "
						+ CommonService.getTableName(company_id, "company") + "         where company_id = ? " + "         union "
						+ "         select company_id,company_name,parent_company_id " + "         from "
						+ CommonService.getTableName(company_id, "company") + "         where parent_company_id = ? "
						+ "     ) as c left join " + CommonService.getTableName(company_id, "item_branch") + " as i on i.branch_id = c.company_id and i.item_id = ? ");
				cs.setString(1, company_id);
				cs.setString(2, company_id);
				cs.setString(3, item_id);
			}
			rs = cs.executeQuery();
			while (rs.next()) {
				ItemBranch obj = new ItemBranch();
				obj.setItemBranchId(rs.getLong("item_branch_id"));
				obj.setItemId(rs.getLong("item_id"));
				// The branch id comes from the company row, so unmatched companies still carry
				// their own id.
				obj.setBranchId(rs.getInt("company_id"));
				obj.setBranchName(rs.getString("company_name"));
				obj.setIsCheck(rs.getBoolean("is_check"));
				obj.setItemPrice(rs.getDouble("item_price"));
				obj.setSpecialPrice(rs.getDouble("special_price"));
				obj.setFromDate(rs.getString("from_date"));
				obj.setToDate(rs.getString("to_date"));
				obj.setCurrencyCode(rs.getString("currency_code"));
				list_item_branch.add(obj);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ItemBranchModelSQL.selectAllBranch : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
