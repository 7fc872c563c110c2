/*
 * Stores item sizes in a SQL Server table and their display names in a translation table, keyed by
 * master_id and master_table 'item_size'; table names come from CommonService.getTableName for the
 * company. Each method opens a connection for the company, runs parameterised SQL led by SET
 * NOCOUNT ON, reads an int result, and closes result set, statement and connection in finally.
 * Reads take the name from the translation row for the requested language, not from the item_size
 * table.
 */
package com.mitanor.items_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemSizeModelSQL implements ItemSizeModel {
	/**
	 * Built lazily by getInstance under createLock_ and handed out by ItemSizeModelFactory.
	 */
	private static ItemSizeModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static ItemSizeModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemSizeModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;

	}

	/**
	 * insert new ItemSize with its translation, return the item size id inserted
	 */
	public int insert(String company_id, ItemSize itemsize) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// A new formatter per call, since SimpleDateFormat is not thread-safe and this instance is
		// shared; the same text goes into both date columns.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date = dateFormat.format(new Date());
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row count, so executeQuery gets the
			// SCOPE_IDENTITY result set, the identity generated by this insert in this scope.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "item_size") + "(" + "[item_size_name] ,"
					+ "[created_date] ," + "[last_modified_date] ," + "[created_by] ,"
					+ "[last_modified_by]" + ") " + " values " + "(?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result;");

			// Parameter order follows the five column names in the insert: name, created date,
			// modified date, creator, modifier.
			int count = 1;
			cs.setString(count++, itemsize.getItemSizeName());
			cs.setString(count++, current_date);
			cs.setString(count++, current_date);
			cs.setLong(count++, itemsize.getCreatedBy());
			cs.setLong(count++, itemsize.getLastModifiedBy());

			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY yields a numeric value, read here as int; only a positive id
				// leads on to writing the translation row.
				uid = rs.getInt(1);
				if (uid > 0) {
					count = 1;
					// Closes the insert statement before cs is reassigned, since finally only
					// closes whatever cs holds last.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
					// Binds, in order, the new id, the table tag 'item_size', the name and an
					// empty string to the placeholders of the translation insert SQL, which must
					// expect them in that order.
					cs.setLong(count++, uid);
					cs.setString(count++, "item_size");
					cs.setString(count++, itemsize.getItemSizeName());
					cs.setString(count++, "");
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			logger.error("ItemSizeModelSQL.insert : " + ex.getMessage(), ex);
			// Any SQLException from either statement, including the translation insert after the
			// row was added, makes the result -1.
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Update the ItemSize and its translation by id, return the uid > 0 if
	 * correct
	 */
	public int updateByID(String company_id, String language_id, ItemSize itemsize) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date = dateFormat.format(new Date());
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; " + " update " + CommonService.getTableName(company_id, "item_size") + " set "
							+ "[item_size_name] = ? ," + "[last_modified_date] = ? ,"
							+ "[last_modified_by] = ? "
							+ "where item_size_id = ? ; "
							+ JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
							+ "SELECT CASE WHEN EXISTS(select 1 from " + CommonService.getTableName(company_id, "item_size")
							+ " where item_size_id = ?) THEN 1 ELSE -1 END as result;");

			// PreparedStatement parameters
			int count = 1;
			// Ten placeholders in batch order: name, date, modifier and id for the update; name,
			// empty string, id, language id and 'item_size' for the translation update SQL; id
			// again for the closing existence check.
			cs.setString(count++, itemsize.getItemSizeName());
			cs.setString(count++, current_date);
			cs.setLong(count++, itemsize.getLastModifiedBy());
			cs.setInt(count++, itemsize.getItemSizeId());
			cs.setString(count++, itemsize.getItemSizeName());
			cs.setString(count++, "");
			cs.setLong(count++, itemsize.getItemSizeId());
			cs.setString(count++, language_id);
			cs.setString(count++, "item_size");
			cs.setInt(count++, itemsize.getItemSizeId());
			// The last SELECT yields 1 when a row with the id exists and -1 otherwise, so the
			// result reflects existence, not whether any column changed.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemSizeModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * delete the ItemSize by id when no item uses it, return uid > 0 if
	 * correct, -2 if it is still in use
	 */
	public int deleteByID(String company_id, String item_size_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; "
							+ " if(not exists(select item_id from "+CommonService.getTableName(company_id, "items")+" where [size_id] = ? )) "
							+ " begin "
							+ " delete "+CommonService.getTableName(company_id, "master_multi_language")+" where [master_id] = ? and master_table = 'item_size' ; "
							+ " delete " + CommonService.getTableName(company_id, "item_size") + " where [item_size_id] = ? ; "
							+ " SELECT 1 as result; "
							+ " end "
							+ " else select -2 as result ; ");

			// The same id fills all three placeholders: the usage check on items.size_id, the
			// translation delete and the item_size delete, which run in that order inside the
			// begin block.
			cs.setString(1, item_size_id);
			cs.setString(2, item_size_id);
			cs.setString(3, item_size_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// 1 comes back once the deletes have run, whether or not a row with that id
				// existed; -1 stays only when the batch throws or returns no row.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemSizeModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Select the ItemSize by id return 1 if correct, using sql statement
	 */
	public int selectByID(String company_id, String language_id, String item_size_id, ItemSize itemsize) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " + " select c.*,m.master_name from "+ CommonService.getTableName(company_id, "item_size")
							+ " as c " + " left join "+ CommonService.getTableName(company_id, "master_multi_language")+" as m on m.master_id = c.item_size_id and m.master_table = 'item_size' "
							+ " where c.[item_size_id] = ? and m.language_id = ? ");

			// PreparedStatement parameters
			cs.setString(1, item_size_id);
			// Because m.language_id is tested in WHERE, a size with no translation in this
			// language yields no row, so the left join acts as an inner join and the result stays
			// -1.
			cs.setString(2, language_id);
			rs = cs.executeQuery();
			// Only the first row is read; the name is the translated master_name, not the
			// item_size column.
			if (rs.next()) {
				itemsize.setItemSizeId(rs.getInt("item_size_id"));
				itemsize.setItemSizeName(rs.getString("master_name"));
				itemsize.setCreatedDate(rs.getString("created_date"));
				itemsize.setLastModifiedDate(rs.getString("last_modified_date"));
				itemsize.setCreatedBy(rs.getLong("created_by"));
				itemsize.setLastModifiedBy(rs.getLong("last_modified_by"));
			} else {
				return uid;
			}
		} catch (Exception ex) {
			logger.error("ItemSizeModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		uid = 1; // success
		return uid;
	}

	/**
	 * Select all ItemSize, optionally filtered by name, return 1 if correct,
	 * using sql statement
	 */
	public int selectAll(String company_id, String language_id, ItemSize obj, List<ItemSize> listItemSize) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = " ";

			// Filter values in placeholder order after language_id; for a filter name 'M' it holds
			// '%M%' and the query gains ' and m.master_name like ? '.
			ArrayList parameter = new ArrayList();

			// condition search
			if (obj != null && obj.getItemSizeName() != null && !obj.getItemSizeName().equals("")) {
				condition += " and m.master_name like ? ";
				parameter.add("%" + obj.getItemSizeName() + "%");
			}
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " + " select c.*,m.master_name from "+ CommonService.getTableName(company_id, "item_size")
							+ " as c " + " left join "+ CommonService.getTableName(company_id, "master_multi_language")+" as m on m.master_id = c.item_size_id and m.master_table = 'item_size' "
							+ " where m.language_id = ? " + condition + "order by m.master_name; ");

			// PreparedStatement parameters
			int count = 1;
			// language_id fills the first placeholder, then each filter value in the order it was
			// added.
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// Rows come ordered by translated name; each becomes a new ItemSize appended to the
			// caller's list, which is not cleared first.
			rs = cs.executeQuery();
			while (rs.next()) {
				ItemSize itemsize = new ItemSize();
				itemsize.setItemSizeId(rs.getInt("item_size_id"));
				itemsize.setItemSizeName(rs.getString("master_name"));
				itemsize.setCreatedDate(rs.getString("created_date"));
				itemsize.setLastModifiedDate(rs.getString("last_modified_date"));
				itemsize.setCreatedBy(rs.getLong("created_by"));
				itemsize.setLastModifiedBy(rs.getLong("last_modified_by"));

				listItemSize.add(itemsize);
			}
		} catch (Exception ex) {
			logger.error("ItemSizeModelSQL.selectAll : " + ex.getMessage(), ex);
			// An exception, even after some rows were appended, returns -1; with no exception the
			// result is 1 even if zero rows matched.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		uid = 1; // success
		return uid;
	}

}
