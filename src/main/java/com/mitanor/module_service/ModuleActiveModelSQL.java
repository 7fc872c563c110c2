/*
 * Stores module activation rows in a per-company SQL Server table named by
 * CommonService.getTableName. Each call opens a connection through SQLConnFactory and closes the
 * result set, statement and connection in finally. Writes run one upsert statement per list entry.
 * Reads map the module_id, active_date, expiration_date and is_active columns onto ModuleActive,
 * and the list reads hide the pms_setting and pos_setting rows that the handler adds. Success
 * returns 1, and a caught failure returns -1.
 */
package com.mitanor.module_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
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

public class ModuleActiveModelSQL implements ModuleActiveModel {
	private static ModuleActiveModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public ModuleActiveModelSQL() {
	}

	/**
	 * Creates one shared model lazily under a lock; the constructor is public, so other instances
	 * can still be made directly.
	 */
	public static ModuleActiveModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ModuleActiveModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	@Override
	public int insert(String company_id, List<ModuleActive> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Inserts the module row if missing, otherwise updates it
			String sql = "";
			// SET NOCOUNT ON stops the insert or update row counts from coming back before the
			// SELECT 1, so executeQuery sees the result set first.
			sql += "SET NOCOUNT ON; if(not exists(select * from "
					+ CommonService.getTableName(company_id, "module_active");
			sql += " where module_id = ? ))";
			sql += " begin ";
			sql += " insert into " + CommonService.getTableName(company_id, "module_active");
			sql += "(  [module_id]  ,[active_date]  ,[expiration_date]  ,[is_active])";
			sql += "  values (?,?,?,?); ";
			sql += " SELECT 1 as result; end else begin ";
			sql += " update " + CommonService.getTableName(company_id, "module_active");
			sql += "  set";
			sql += "  [active_date] = ?  ,[expiration_date] = ?  ,[is_active] = ?  where module_id = ? ; ";
			sql += " SELECT 1 as result; end ";
			cs = connection.prepareStatement(sql);
			for (int i = 0; i < list.size(); i++) {

				// Binds nine parameters in statement order: module_id for the exists check, four
				// insert values, three update values, then module_id for the update's where
				// clause.
				int count = 1;
				ModuleActive moduleactive = list.get(i);
				cs.setString(count++, moduleactive.getModuleId());
				cs.setString(count++, moduleactive.getModuleId());
				cs.setString(count++, moduleactive.getActiveDate());
				cs.setString(count++, moduleactive.getExpirationDate());
				cs.setBoolean(count++, moduleactive.getIsActive());
				cs.setString(count++, moduleactive.getActiveDate());
				cs.setString(count++, moduleactive.getExpirationDate());
				cs.setBoolean(count++, moduleactive.getIsActive());
				cs.setString(count++, moduleactive.getModuleId());

				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("ModuleActiveModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	@Override
	public int updateByID(String company_id, List<ModuleActive> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "";
			sql += "SET NOCOUNT ON ; if(not exists(select * from "
					+ CommonService.getTableName(company_id, "module_active");
			sql += " where module_id = ? ))";
			sql += " begin ";
			sql += " insert into " + CommonService.getTableName(company_id, "module_active");
			sql += "(  [module_id]  ,[active_date]  ,[expiration_date]  ,[is_active])";
			sql += "  values (?,?,?,?); ";
			sql += " SELECT 1 as result; end else begin ";
			sql += " update " + CommonService.getTableName(company_id, "module_active");
			sql += "  set";
			sql += "  [active_date] = ?  ,[expiration_date] = ?  ,[is_active] = ?  where module_id = ? ; ";
			sql += " SELECT 1 as result; end ";
			cs = connection.prepareStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				int count = 1;
				ModuleActive moduleactive = list.get(i);
				cs.setString(count++, moduleactive.getModuleId());
				cs.setString(count++, moduleactive.getModuleId());
				cs.setString(count++, moduleactive.getActiveDate());
				cs.setString(count++, moduleactive.getExpirationDate());
				cs.setBoolean(count++, moduleactive.getIsActive());
				cs.setString(count++, moduleactive.getActiveDate());
				cs.setString(count++, moduleactive.getExpirationDate());
				cs.setBoolean(count++, moduleactive.getIsActive());
				cs.setString(count++, moduleactive.getModuleId());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}

		} catch (SQLException ex) {
			logger.error("ModuleActiveModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	@Override
	public int deleteByID(String company_id, String module_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "";
			sql = "SET NOCOUNT ON; ";
			sql += "delete " + CommonService.getTableName(company_id, "module_active");
			sql += " where [module_id] = ? ; SELECT 1 as result;";

			cs = connection.prepareStatement(sql);
			cs.setString(1, module_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ModuleActiveModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String module_id, ModuleActive moduleactive) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "";
			sql = "SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "module_active");
			sql += " where [module_id] = ?";
			cs = connection.prepareStatement(sql);
			cs.setString(1, module_id);

			rs = cs.executeQuery();
			if (rs.next()) {

				moduleactive.setModuleId(rs.getString("module_id"));
				moduleactive.setActiveDate(rs.getString("active_date"));
				moduleactive.setExpirationDate(rs.getString("expiration_date"));
				moduleactive.setIsActive(rs.getBoolean("is_active"));
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("ModuleActiveModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, List<ModuleActive> listModuleActive) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			String sql = "";
			sql = "SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "module_active");
			sql += " as m where module_id not in ('pms_setting','pos_setting') ";
			cs = connection.prepareStatement(sql);
			rs = cs.executeQuery();
			while (rs.next()) {
				ModuleActive moduleactive = new ModuleActive();
				moduleactive.setModuleId(rs.getString("module_id"));
				moduleactive.setActiveDate(rs.getString("active_date"));
				moduleactive.setExpirationDate(rs.getString("expiration_date"));
				moduleactive.setIsActive(rs.getBoolean("is_active"));

				listModuleActive.add(moduleactive);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ModuleActiveModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills listModuleActive with one page of rows active now and fills page with the totals. A
	 * row counts as active when is_active = 1 and the current time lies between active_date and
	 * expiration_date, with pms_setting and pos_setting excluded. Returns 1 when the first result
	 * is a result set.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ModuleActive obj, String page_size, String page_index,
			List<ModuleActive> listModuleActive, PagingInfo page) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// Page bounds are exclusive row numbers: page_index 2 with page_size 10 gives Lower 10
			// and Upper 21, so rows 11 to 20 come back. Non-numeric values throw here, and the
			// method returns -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;

			connection = SQLConnFactory.getConnection(company_id);

			// First result set is the requested page, second holds the paging totals
			String sql = "";
			sql = "SET NOCOUNT ON; \n select t.* from (";
			sql += " \n  select \n";
			// Rows are numbered by module_id ascending, so pages follow that order.
			sql += "      ROW_NUMBER() OVER (ORDER BY m.module_id asc) as stt, \n";
			sql += "     m.* \n";
			sql += "  from " + CommonService.getTableName(company_id, "module_active") + " as m \n";
			sql += "  where m.active_date <= getdate() and m.expiration_date >= getdate() and m.is_active = 1"
					+ " and module_id not in ('pms_setting','pos_setting') \n";
			sql += "  ) as t \n";
			sql += "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n";
			// total_pages rounds up with ceiling, e.g. 25 matching rows at page size 10 give 3
			// pages; the filters repeat the page query's, so the count matches the paged set.
			sql += "  select ceiling(cast(count(m.module_id) AS DECIMAL(18,2))/cast(" + page_size
					+ " AS DECIMAL(18,2))) as  total_pages,count(m.module_id)  as total_rows \n";
			sql += "  from " + CommonService.getTableName(company_id, "module_active") + " as m \n";
			sql += "  where m.active_date <= getdate() and m.expiration_date >= getdate() and m.is_active = 1"
					+ " and module_id not in ('pms_setting','pos_setting') \n ";
			cs = connection.prepareStatement(sql);
			// execute returns true when the first result is a result set, the page rows;
			// getMoreResults then moves on to the totals.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ModuleActive moduleactive = new ModuleActive();
					moduleactive.setModuleId(rs.getString("module_id"));
					moduleactive.setActiveDate(rs.getString("active_date"));
					moduleactive.setExpirationDate(rs.getString("expiration_date"));
					moduleactive.setIsActive(rs.getBoolean("is_active"));
					listModuleActive.add(moduleactive);
				}
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The totals query yields a single row, so this loop sets page once.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));

					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ModuleActiveModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
