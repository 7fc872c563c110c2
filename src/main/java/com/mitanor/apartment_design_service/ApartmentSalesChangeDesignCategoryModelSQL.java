/*
 * Keeps special-request categories for apartment sales design changes in a per-company SQL Server
 * table, and keeps each category's name and remark in a shared multi-language master table as
 * well. A lazily created singleton serves every caller. Each method opens its own connection for
 * the given company id, runs one prepared batch and closes the result set, statement and
 * connection in finally. Reads left-join the translation row for the requested language, so the
 * names they return come from that table and not from the category row. Results come back as
 * numbers: -1 after a caught error, 1 or the new id on success, and -2 when a delete is refused.
 */
package com.mitanor.apartment_design_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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

public class ApartmentSalesChangeDesignCategoryModelSQL implements ApartmentSalesChangeDesignCategoryModel {

	// instance
	private static ApartmentSalesChangeDesignCategoryModelSQL _instance = null;

	/**
	 * Shared by all threads so that only one of them runs the constructor when several see a null
	 * instance at once.
	 */
	private final static Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	/***
	 * @return ApartmentSalesChangeDesignCategoryModelSQL
	 * @throws IOException
	 */
	public static ApartmentSalesChangeDesignCategoryModelSQL getInstance() throws IOException {
		// Unlocked check, so later calls skip the lock once the instance exists.
		if (_instance == null) {

			createLock_.lock();
			try {
				// Checked again under the lock, because a thread that waited here may find the
				// instance already built by the thread that held the lock.
				if (_instance == null)
					_instance = new ApartmentSalesChangeDesignCategoryModelSQL();
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/*
	 * Insert
	 */
	@Override
	public long insert(String company_id, ApartmentSalesChangeDesignCategory apartmentsaleschangedesigncategory) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless SCOPE_IDENTITY returns a row; otherwise it holds the identity of the new
		// row and is returned as the new id.
		long uid = -1;
		try {

			// The created date comes from CommonService at insert time, and the object's own
			// created date is ignored.
			String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			// Auto-commit is off so that the category row and its translation row are committed
			// together or rolled back together.
			connection.setAutoCommit(false);
			// With NOCOUNT on, the insert produces no update count, so the first result that
			// executeQuery reads is the SCOPE_IDENTITY row, which is the identity made by this
			// insert.
			cs = connection.prepareStatement("SET NOCOUNT ON; "

					+ " insert into "
					+ CommonService.getTableName(company_id, "apartment_sales_change_design_category")
					+ "([special_request_category_name] " + ",[special_request_category_remark] "
					+ ",[created_by_id] " + ",[created_by_name] " + ",[created_date])  "
					+ "values (?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

			// Values are bound in the column order: name, remark, created_by_id, created_by_name,
			// created_date.
			int count = 1;
			cs.setString(count++, UtilityConvert
					.ConvertString(apartmentsaleschangedesigncategory.getSpecialRequestCategoryName()));
			cs.setString(count++, UtilityConvert
					.ConvertString(apartmentsaleschangedesigncategory.getSpecialRequestCategoryRemark()));
			cs.setLong(count++, apartmentsaleschangedesigncategory.getCreatedById());
			cs.setString(count++, UtilityConvert.ConvertString(apartmentsaleschangedesigncategory.getCreatedByName()));
			cs.setString(count++, current_date);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// The translation is written only for a positive identity; otherwise the commit
				// still runs and that value is returned.
				if (uid > 0) {
					count = 1;

					// store the translation entry for the new category
					SQLConnFactory.safeClose(rs);
					// The first result set and statement are closed before the variable is reused
					// on the same connection, and finally closes the second statement.
					SQLConnFactory.safeClose(cs);
					// The company's translation-insert SQL from JsonParserUtil is bound in this
					// order: new id, master table name, name, remark, then three empty strings.
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
					cs.setLong(count++, uid);
					cs.setString(count++, "apartment_sales_change_design_category");
					cs.setString(count++, UtilityConvert
							.ConvertString(apartmentsaleschangedesigncategory.getSpecialRequestCategoryName()));
					cs.setString(count++, UtilityConvert
							.ConvertString(apartmentsaleschangedesigncategory.getSpecialRequestCategoryRemark()));
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.execute();
				}
			}
			// A single commit covers both inserts.
			connection.commit();
		} catch (SQLException ex) {

			logger.error("ApartmentSalesChangeDesignCategoryModelSQL.insert : " + ex.getMessage(), ex);
			uid = -1;
			// Rolling back removes the category row as well when the translation insert fails, so
			// no category is left without its master-language entry.
			SQLConnFactory.safeRollback(connection);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Auto-commit is restored before the connection is closed.
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/*
	 * Update
	 */
	@Override
	public long updateByID(String company_id, String language_id,
			ApartmentSalesChangeDesignCategory apartmentsaleschangedesigncategory) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the batch reaches its trailing SELECT 1.
		long uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			// One batch: update the category row, run the company's translation-update SQL, then
			// SELECT 1. No explicit transaction is opened here.
			cs = connection.prepareStatement("SET NOCOUNT ON ; "

					+ "update "
					+ CommonService.getTableName(company_id, "apartment_sales_change_design_category")
					+ " set " + "[special_request_category_name] = ? "
					+ ",[special_request_category_remark] = ? " + ",[created_by_id] = ? "
					+ ",[created_by_name] = ? " + ",[created_date] = ? "
					+ "where special_request_category_id = ? ; "

					+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");

			int count = 1;
			// Unlike insert, values are not passed through UtilityConvert, and every created_*
			// column is overwritten with the object's values, so the caller must fill them all.
			cs.setString(count++, apartmentsaleschangedesigncategory.getSpecialRequestCategoryName());
			cs.setString(count++, apartmentsaleschangedesigncategory.getSpecialRequestCategoryRemark());
			cs.setLong(count++, apartmentsaleschangedesigncategory.getCreatedById());
			cs.setString(count++, apartmentsaleschangedesigncategory.getCreatedByName());
			cs.setString(count++, apartmentsaleschangedesigncategory.getCreatedDate());
			// The sixth placeholder picks the category row to update.
			cs.setLong(count++, apartmentsaleschangedesigncategory.getSpecialRequestCategoryId());

			// parameters of the translation update
			cs.setString(count++, apartmentsaleschangedesigncategory.getSpecialRequestCategoryName());
			cs.setString(count++, apartmentsaleschangedesigncategory.getSpecialRequestCategoryRemark());
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setString(count++, "");
			// The master id, language and table name pick the single translation row that changes;
			// rows in other languages keep their text.
			cs.setLong(count++, apartmentsaleschangedesigncategory.getSpecialRequestCategoryId());
			cs.setString(count++, language_id);
			cs.setString(count++, "apartment_sales_change_design_category");

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {

			logger.error("ApartmentSalesChangeDesignCategoryModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/*
	 * Delete, returns -2 while the category is still used by a detail
	 */
	@Override
	public int deleteByID(String company_id, String special_request_category_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// 1 means deleted, -2 means still used by a detail row, and -1 means an error.
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			// The batch first looks for any detail row that uses the category. If none exists, it
			// deletes every language's translation rows and then the category row and selects 1.
			// Otherwise it selects -2 and deletes nothing.
			cs = connection.prepareStatement("SET NOCOUNT ON;" + " \n "
					+ " if( not exists(select top 1 * from "
					+ CommonService.getTableName(company_id, "apartment_sales_change_design_detail")
					+ " where special_request_category_id = ?"
					+ "))" + " \n " + " begin" + " \n " + "     delete "
					+ CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " where [master_id] = ?"
					+ " and master_table = 'apartment_sales_change_design_category' ;" + " \n " + "     delete "
					+ CommonService.getTableName(company_id, "apartment_sales_change_design_category")
					+ " where [special_request_category_id] = ?"
					+ " ;" + " \n " + "     SELECT 1 as result;" + " \n " + " end" + " \n " + " else" + " \n "
					+ " begin" + " \n " + "     select -2 as result;" + " \n " + " end" + " \n ");
			// The same id is bound three times: in the existence check, the translation delete and
			// the category delete.
			cs.setString(1, special_request_category_id);
			cs.setString(2, special_request_category_id);
			cs.setString(3, special_request_category_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {

			logger.error("ApartmentSalesChangeDesignCategoryModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/*
	 * Select By ID
	 */
	@Override
	public int selectByID(String company_id, String language_id, String special_request_category_id,
			ApartmentSalesChangeDesignCategory apartmentsaleschangedesigncategory) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Returns 1 only when a row is found, and fills the object only then; a missing id returns
		// -1, just as an error does.
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps a category that has no translation in language_id; its name and
			// remark then come back null, because they are read from the join and not from the
			// category's own columns.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " + " select c.*,m.master_name as category_name,m.master_description as category_remark "
							+ " from " + CommonService
									.getTableName(company_id, "apartment_sales_change_design_category")
							+ " as c " + " left join " + CommonService
									.getTableName(company_id, "pms_master_multi_language")
							+ " as m on m.master_id = c.special_request_category_id and m.master_table = 'apartment_sales_change_design_category' and m.language_id = ?"
							+ " \n " + " where c.[special_request_category_id] = ?");
			cs.setString(1, language_id);
			cs.setString(2, special_request_category_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				apartmentsaleschangedesigncategory
						.setSpecialRequestCategoryId(rs.getLong("special_request_category_id"));
				apartmentsaleschangedesigncategory.setSpecialRequestCategoryName(rs.getString("category_name"));
				apartmentsaleschangedesigncategory
						.setSpecialRequestCategoryRemark(rs.getString("category_remark"));
				apartmentsaleschangedesigncategory.setCreatedById(rs.getLong("created_by_id"));
				apartmentsaleschangedesigncategory.setCreatedByName(rs.getString("created_by_name"));
				apartmentsaleschangedesigncategory.setCreatedDate(rs.getString("created_date"));
				uid = 1;
			}
		} catch (Exception ex) {

			logger.error("ApartmentSalesChangeDesignCategoryModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/*
	 * Select All
	 */
	@Override
	public int selectAll(String company_id, String language_id,
			List<ApartmentSalesChangeDesignCategory> listApartmentSalesChangeDesignCategory) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Set to 1 only after every row has been read without an error.
		int uid = -1;
		try {
			// The inner try turns any error into -1, and the outer finally closes resources on
			// both paths.
			try {

				connection = SQLConnFactory.getConnection(company_id);
				// Rows are sorted by translated name; in SQL Server, rows with no translation have
				// a null name and sort first in ascending order.
				cs = connection.prepareStatement("SET NOCOUNT ON; " + " select c.*,m.master_name as category_name,m.master_description as category_remark "
						+ " from " + CommonService
								.getTableName(company_id, "apartment_sales_change_design_category")
						+ " as c " + " left join " + CommonService
								.getTableName(company_id, "pms_master_multi_language")
						+ " as m on m.master_id = c.special_request_category_id and m.master_table = 'apartment_sales_change_design_category' and m.language_id = ?"
						+ " \n " + " order by m.master_name asc ");
				cs.setString(1, language_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					ApartmentSalesChangeDesignCategory apartmentsaleschangedesigncategory = new ApartmentSalesChangeDesignCategory();
					apartmentsaleschangedesigncategory
							.setSpecialRequestCategoryId(rs.getLong("special_request_category_id"));
					apartmentsaleschangedesigncategory.setSpecialRequestCategoryName(rs.getString("category_name"));
					apartmentsaleschangedesigncategory
							.setSpecialRequestCategoryRemark(rs.getString("category_remark"));
					apartmentsaleschangedesigncategory.setCreatedById(rs.getLong("created_by_id"));
					apartmentsaleschangedesigncategory.setCreatedByName(rs.getString("created_by_name"));
					apartmentsaleschangedesigncategory.setCreatedDate(rs.getString("created_date"));

					// Rows are appended to the caller's list without clearing it, and rows added
					// before an error stay in the list.
					listApartmentSalesChangeDesignCategory.add(apartmentsaleschangedesigncategory);
				}
			} catch (Exception ex) {

				logger.error("ApartmentSalesChangeDesignCategoryModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/*
	 * Select Parameter
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentSalesChangeDesignCategory obj,
			String page_size, String page_index, List<ApartmentSalesChangeDesignCategory> listApartmentSalesChangeDesignCategory,
			PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// row numbers of the requested page lie strictly between Lower and Upper
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			// Example: page_index 3 and page_size 10 give Lower 20 and Upper 31, so rows 21 to 30
			// come back. A non-numeric value throws, is caught below and returns -1.
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			// Each filter that is set adds one clause, joined by " and " after the first, and adds
			// its value to parameter at the same position.
			String condition = "";
			// A raw list that holds Strings and one long; every value is later bound as a String
			// through toString.
			ArrayList parameter = new ArrayList();
			if (obj != null) {

				// Special Request Category Name
				if (obj.getSpecialRequestCategoryName() != null
						&& !obj.getSpecialRequestCategoryName().equals("")) {
					condition += parameter.size() > 0 ? " and c.special_request_category_name like ? "
							: " c.special_request_category_name like ? ";
					// The value is wrapped in % for a substring LIKE match, so % or _ in the input
					// act as wildcards.
					parameter.add("%" + obj.getSpecialRequestCategoryName() + "%");
				}

				// Special Request Category Remark
				if (obj.getSpecialRequestCategoryRemark() != null
						&& !obj.getSpecialRequestCategoryRemark().equals("")) {
					condition += parameter.size() > 0 ? " and c.special_request_category_remark like ? "
							: " c.special_request_category_remark like ? ";
					parameter.add("%" + obj.getSpecialRequestCategoryRemark() + "%");
				}

				// Created By Id
				if (obj.getCreatedById() > 0) {
					condition += parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ";
					parameter.add(obj.getCreatedById());
				}

				// Created By Name
				if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
					condition += parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ";
					parameter.add("%" + obj.getCreatedByName() + "%");
				}

				// Created Date
				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					// The date filter is a text LIKE on created_date.
					condition += parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ";
					parameter.add("%" + obj.getCreatedDate() + "%");
				}
			}

			// The filters match the category's own columns, while the name returned and the sort
			// order use the translated name.
			connection = SQLConnFactory.getConnection(company_id);

			// first result: the page rows, second result: page and row totals
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
					+ " select t.* " + " \n " + "  from ( " + " \n " + "        select "
					+ " \n " + "             ROW_NUMBER() OVER (ORDER BY m.master_name asc ) as stt,"
					+ " \n " + "              c.*,m.master_name as category_name,m.master_description as category_remark  "
					+ " \n " + "       from " + CommonService
							.getTableName(company_id, "apartment_sales_change_design_category")
					+ "  as c " + " \n " + "     left join " + CommonService
							.getTableName(company_id, "pms_master_multi_language")
					+ " as m on m.master_id = c.special_request_category_id and m.master_table = 'apartment_sales_change_design_category' and m.language_id = ?"
					+ " \n "
					+ (condition.equals("") ? " " : "       where " + condition)
					+ " \n " + " ) as t  " + " \n " + " where t.stt > " + String.valueOf(Lower)
					+ " and t.stt < " + String.valueOf(Upper) + "; "
					+ " \n " + " select ceiling(cast(count(c.special_request_category_id) AS DECIMAL(18,2))/cast("
					+ page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.special_request_category_id) as total_rows"
					+ " \n " + " from " + CommonService
							.getTableName(company_id, "apartment_sales_change_design_category")
					+ " as c" + " \n " + (condition.equals("") ? " " : " where " + condition) + " \n ");

			int count = 1;
			// The language fills the first placeholder, in the join condition.
			cs.setString(count++, language_id);

			// The first pass fills the where clause inside the numbered subquery.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// The second pass fills the count query's where clause, in the same order as
			// condition.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// true means the first result is the page's result set; NOCOUNT keeps update counts
			// from coming before it.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {

					ApartmentSalesChangeDesignCategory apartmentsaleschangedesigncategory = new ApartmentSalesChangeDesignCategory();
					apartmentsaleschangedesigncategory
							.setSpecialRequestCategoryId(rs.getLong("special_request_category_id"));
					apartmentsaleschangedesigncategory.setSpecialRequestCategoryName(rs.getString("category_name"));
					apartmentsaleschangedesigncategory
							.setSpecialRequestCategoryRemark(rs.getString("category_remark"));
					apartmentsaleschangedesigncategory.setCreatedById(rs.getLong("created_by_id"));
					apartmentsaleschangedesigncategory.setCreatedByName(rs.getString("created_by_name"));
					apartmentsaleschangedesigncategory.setCreatedDate(rs.getString("created_date"));

					listApartmentSalesChangeDesignCategory
							.add(apartmentsaleschangedesigncategory);
				}

				// Moves to the totals result; under JDBC's default, this closes the page result
				// set.
				kq = cs.getMoreResults();
				if (kq) {

					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Returns 1 even when the totals result is missing, and page is then left
				// unchanged.
				uid = 1;
			}
		} catch (Exception ex) {

			logger.error("ApartmentSalesChangeDesignCategoryModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
}
