/*
 * Runs master group CRUD against a per-company SQL Server table through JDBC, reusing a single
 * lazily created instance. Each call opens a connection for the company through SQLConnFactory,
 * and CommonService.getTableName supplies the table name for that company. It prepares one T-SQL
 * batch, reads the first result set and closes the result set, statement and connection in a
 * finally block. Writes end with SELECT 1 so executeQuery has a row to read and the method can
 * return 1. Failures are logged and surface only as the returned -1.
 */
package com.mitanor.master_service;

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

public class MasterGroupModelSQL implements MasterGroupModel {
	private static MasterGroupModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The second null check inside the lock keeps two threads from each creating an instance.
	 */
	public static MasterGroupModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new MasterGroupModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}	
	@Override
	public int insert(String company_id, MasterGroup mastergroup) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the insert's row-count message, so the first result
			// executeQuery sees is the trailing SELECT 1. The method thus returns 1 whenever the
			// batch runs and -1 when a SQLException occurs.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
					+ CommonService.getTableName(company_id, "master_group")
					+ "([master_group_id],"
					+ "[master_group_name] ,[prefix] ,[parent_id] ,[remark] ,[priority] ,[created_id]"
					+ ")  values (?,?,?,?,?,?,?"
					+ ");  SELECT 1 as result;");
			// Parameters are bound in the same order as the column list above; reordering either
			// side shifts values into the wrong columns.
			int count = 1;
			cs.setString(count++, mastergroup.getMasterGroupId());
			cs.setString(count++, mastergroup.getMasterGroupName());
			cs.setString(count++, mastergroup.getPrefix());
			cs.setString(count++, mastergroup.getParentId());
			cs.setString(count++, mastergroup.getRemark());
			cs.setInt(count++, mastergroup.getPriority());
			// A null created_id makes this unboxing throw NullPointerException, which is not a
			// SQLException and so leaves this method to the caller's catch.
			cs.setBoolean(count++, mastergroup.getCreatedId());
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("MasterGroupModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening; each object may still be null if an earlier step
			// threw.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}	
	@Override
	public int updateByID(String company_id, MasterGroup mastergroup) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Every column except master_group_id is overwritten, so fields absent from the
			// request are written as null or 0.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "
					+ CommonService.getTableName(company_id, "master_group")
					+ " set [master_group_name] = ? ,[prefix] = ? ,[parent_id] = ? ,[remark] = ? ,[priority] = ? ,[created_id] = ? where master_group_id = ? ;"
					+ " SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, mastergroup.getMasterGroupName());
			cs.setString(count++, mastergroup.getPrefix());
			cs.setString(count++, mastergroup.getParentId());
			cs.setString(count++, mastergroup.getRemark());
			cs.setInt(count++, mastergroup.getPriority());
			cs.setBoolean(count++, mastergroup.getCreatedId());

			// Bound last because the id fills the placeholder in the where clause, which follows
			// the six set placeholders.
			cs.setString(count++, mastergroup.getMasterGroupId());
			rs = cs.executeQuery();

			// The trailing SELECT 1 runs whether or not any row matched, so an unknown id still
			// returns 1.
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("MasterGroupModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	@Override
	public int deleteByID(String company_id, String master_group_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// As with update, this returns 1 even when no row has the given id.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "
					+ CommonService.getTableName(company_id, "master_group")
					+ " where [master_group_id] = ? ;" + " SELECT 1 as result;");
			cs.setString(1, master_group_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
			
		} catch (SQLException ex) {
			logger.error("MasterGroupModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	@Override
	public int selectByID(String company_id, String master_group_id, MasterGroup mastergroup) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "master_group")
					+ " where [master_group_id] = ?");
			cs.setString(1, master_group_id);
			rs = cs.executeQuery();

			// Only the first matching row is read; uid becomes 1 only then and stays -1 when no
			// row matches.
			if (rs.next()) {
				mastergroup.setMasterGroupId(rs.getString("master_group_id"));
				mastergroup.setMasterGroupName(rs.getString("master_group_name"));
				mastergroup.setPrefix(rs.getString("prefix"));
				mastergroup.setParentId(rs.getString("parent_id"));
				mastergroup.setRemark(rs.getString("remark"));
				mastergroup.setPriority(rs.getInt("priority"));
				mastergroup.setCreatedId( rs.getBoolean("created_id"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("MasterGroupModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	@Override
	public int selectAll(String company_id, List<MasterGroup> listMasterGroup) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "master_group") + " order by master_group_name");
			rs = cs.executeQuery();

			while (rs.next()) {
				MasterGroup mastergroup = new MasterGroup();
				mastergroup.setMasterGroupId(rs.getString("master_group_id"));
				mastergroup.setMasterGroupName(rs.getString("master_group_name"));
				mastergroup.setPrefix(rs.getString("prefix"));
				mastergroup.setParentId(rs.getString("parent_id"));
				mastergroup.setRemark(rs.getString("remark"));
				mastergroup.setPriority(rs.getInt("priority"));
				mastergroup.setCreatedId( rs.getBoolean("created_id"));

				listMasterGroup.add(mastergroup);
			}
			// Set after the loop, so zero rows still return 1; callers see success with an empty
			// list.
			uid = 1;
		} catch (Exception ex) {
			logger.error("MasterGroupModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
}
