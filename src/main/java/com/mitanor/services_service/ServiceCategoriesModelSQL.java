/*
 * Stores service categories in per-company SQL Server tables and keeps their names in a shared
 * multi-language table. Every method opens a connection for the given company, runs one prepared
 * batch that begins with SET NOCOUNT ON so that row counts from earlier statements are suppressed
 * and the first result set is the final SELECT, then closes the result set, statement and
 * connection in finally. Table names come from CommonService.getTableName, and extra SQL for the
 * translation table comes from JsonParserUtil fragments whose placeholders are bound after the
 * method's own. Every method returns -1 on a caught error and a positive number on success.
 */
package com.mitanor.services_service;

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

public class ServiceCategoriesModelSQL implements ServiceCategoriesModel {
	/**
	 * Shared by all callers; the class keeps no per-call state, since each method opens and closes
	 * its own connection.
	 */
	private static ServiceCategoriesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

	public static ServiceCategoriesModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ServiceCategoriesModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(String company_id, ServiceCategories servicecategories) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SCOPE_IDENTITY returns the identity created in this batch's scope, so the returned
			// id belongs to this insert rather than to another session's.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "service_categories") + "("
					+ "[service_category_name] ," + "[show_check_in]" + ") "
					+ " values (" + "?," + "?);" + "  SELECT SCOPE_IDENTITY() as result;");
			int count = 1;
			cs.setString(count++ , servicecategories.getServiceCategoryName());
			cs.setBoolean(count++ , servicecategories.getShowCheckIn());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// A translation row is only added once a real id exists, because that id becomes
				// its master_id.
				if(uid >0){
					count = 1;
					// The first statement is closed before cs is reused for the translation
					// insert, so it is not left open until finally.
					SQLConnFactory.safeClose(cs);
					cs = connection
							.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
					// Bind order is fixed by the add fragment: id, table name, name, then four
					// empty strings.
					cs.setLong(count++, uid);
					cs.setString(count++, "service_categories");
					cs.setString(count++, servicecategories.getServiceCategoryName());
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			logger.error("ServiceCategoriesModelSQL.insert : " + ex.getMessage(),
					ex);
			// If the translation insert fails after the category row was written, the new id is
			// still returned and the caller sees success.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id, String language_id, ServiceCategories servicecategories) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The batch is update, then the translate-update fragment, then SELECT 1, so the
			// result set holds the constant 1 and not a row count.
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ "update " + CommonService.getTableName(company_id, "service_categories") + " set "
					+ "[service_category_name] = ? ,"
					+ "[show_check_in] = ? "
					+ "where " + "service_category_id = ? ; "
					+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
					+ "SELECT 1 as result;");
			// Eleven parameters in all: the first three belong to the update, the rest to the
			// fragment, in its placeholder order.
			int count = 1;

			cs.setString(count++, servicecategories.getServiceCategoryName());
			cs.setBoolean(count++ , servicecategories.getShowCheckIn());
			cs.setInt(count++ , servicecategories.getServiceCategoryId());
			cs.setString(count++ , servicecategories.getServiceCategoryName());
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setString(count++, "");
			// The same id is bound twice, once as int for the category row and once as long for
			// the translation fragment.
			cs.setLong(count++, servicecategories.getServiceCategoryId());
			cs.setString(count++, language_id);
			cs.setString(count++, "service_categories");
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error(
					"ServiceCategoriesModelSQL.updateByID : " + ex.getMessage(),
					ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String service_category_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Translation rows are deleted before the category row, both in the same batch and
			// keyed by the same id.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "delete "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" where "
					+ "[master_id] = ? and master_table = 'service_categories' ; "
					+ "delete "+ CommonService.getTableName(company_id, "service_categories") +" where "
					+ "[service_category_id] = ? ; " + "SELECT 1 as result;");
			cs.setString(1, service_category_id);
			cs.setString(2, service_category_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error(
					"ServiceCategoriesModelSQL.deleteByID : " + ex.getMessage(),
					ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String service_category_id,
			ServiceCategories servicecategories) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// The left join keeps categories without a translation, and isnull then falls back to
			// the base name; the language filter sits in the join condition so it cannot drop such
			// rows.
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
					+ "select c.service_category_id,isnull(m.master_name,c.service_category_name) as service_category_name,c.show_check_in from "+ CommonService.getTableName(company_id, "service_categories") +" as c "
															+ "left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.service_category_id and m.master_table = 'service_categories' "
															+ "and m.language_id = ? "
															+ "where c.[service_category_id] = ?");
			cs.setString(1, language_id);
			cs.setString(2, service_category_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				servicecategories.setServiceCategoryId(rs
						.getInt("service_category_id"));
				servicecategories.setServiceCategoryName(rs.getString("service_category_name"));
				// getBoolean gives false for a SQL NULL, so the filled flag is never null.
				servicecategories.setShowCheckIn(rs.getBoolean("show_check_in"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error(
					"ServiceCategoriesModelSQL.selectByID : " + ex.getMessage(),
					ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, List<ServiceCategories> listServiceCategories) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
					+ "select c.service_category_id,isnull(m.master_name,c.service_category_name) as service_category_name,c.show_check_in from "+ CommonService.getTableName(company_id, "service_categories") +" as c "
															+ "left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.service_category_id and m.master_table = 'service_categories' "
															+ "and m.language_id = ? "
															+ "order by c.service_category_name asc");
			cs.setString(1, language_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				ServiceCategories servicecategories = new ServiceCategories();
				servicecategories.setServiceCategoryId(rs
						.getInt("service_category_id"));
				servicecategories.setServiceCategoryName(rs.getString("service_category_name"));
				servicecategories.setShowCheckIn(rs.getBoolean("show_check_in"));
				listServiceCategories.add(servicecategories);

			}
			// Set after the loop, so zero rows still count as success with nothing appended.
			uid = 1;
		} catch (Exception ex) {
			logger.error(
					"ServiceCategoriesModelSQL.selectAll : " + ex.getMessage(),
					ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
