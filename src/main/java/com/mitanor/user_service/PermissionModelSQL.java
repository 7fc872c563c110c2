/*
 * Stores and reads role permissions in per-company SQL tables and stored procedures. Each method
 * opens a connection for the company, runs one statement batch, and closes the result set,
 * statement and connection in its finally block. Methods return an int status and fill objects or
 * lists the caller passes in. The status is -1 when no connection is obtained or an exception is
 * caught, and 1 on success. insert replaces a role's permissions for a module group by deleting
 * and then inserting; the select methods map columns onto Permission and ModuleActive objects,
 * some reading two result sets in order.
 */
package com.mitanor.user_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.module_service.ModuleActive;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PermissionModelSQL implements PermissionModel {

	private static PermissionModelSQL  _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public PermissionModelSQL() {
	}

	/**
	 * Creates the instance on first call under createLock_, checking again after taking the lock
	 * so a thread that waited behind another does not create a second one.
	 */
	public static PermissionModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PermissionModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Deletes every permission row of the first entry's role whose resource belongs to the module
	 * or its module group, then inserts each entry of list in order. Returns the delete batch's
	 * SELECT 1, so 1 after a full run. Returns -1 when list is empty, no connection is obtained,
	 * or an SQLException is raised partway; rows changed before that failure are left as they are.
	 */
	@Override
	public int insert(String company_id, String module_id, List<Permission> list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// An empty list touches no table and returns -1.
			if(list.size() > 0){
				int count = 1;

				// Some modules share their permissions with related modules
				if (module_id.equals("pms")) {
					// The split function in the delete below breaks this comma-separated value
					// apart, so "pms" clears permissions on resources of the four modules sms,
					// crs, pms and pms_setting.
					module_id = "sms,crs,pms,pms_setting";
				} else if (module_id.equals("pos")) {
					module_id = "pos,pos_setting";
				}

				// Only this first entry's role id drives the delete, so entries carrying another
				// role id are inserted without their existing rows for the module being removed.
				Permission permission = list.get(0);
				
				connection = SQLConnFactory.getConnection(company_id);
				if (connection != null) {
					// SET NOCOUNT ON keeps the delete's row count from producing a result ahead of
					// the trailing SELECT 1, so executeQuery receives that single-row result.
					cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "permission") + " where [roles_id] = ? and resources_id in (" + 
									"select resources_id from " + CommonService.getTableName(company_id, "resources") + " where module_id in (" + 
									"select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,','))); " + "SELECT 1 as result;");
					cs.setString(count++, permission.getRolesId());
					cs.setString(count++, module_id);
					rs = cs.executeQuery();
					if (rs.next()) {
						uid = rs.getInt(1);
					}

					for(int i = 0; i < list.size(); i++){
						permission = list.get(i);

						// Each pass closes the previous statement (the delete's on the first pass)
						// before preparing the next insert.
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into " + 
								CommonService.getTableName(company_id, "permission") + "([roles_id],[resources_id] ,[allow_addnew] ,[allow_delete] ,[allow_edit] ,[allow_print])  values (?,?,?,?,?,?);" + " SELECT 1 as result;");
						count = 1;

						// Null ids become empty strings and null flags become false, so a partly
						// filled Permission is stored with those rights denied.
						cs.setString(count++, (permission.getRolesId() == null) ? "" : permission.getRolesId());
						cs.setString(count++, (permission.getResourcesId() == null) ? "" : permission.getResourcesId());
						cs.setBoolean(count++, (permission.getAllowAddnew() == null) ? false : permission.getAllowAddnew());
						cs.setBoolean(count++, (permission.getAllowDelete() == null) ? false : permission.getAllowDelete());
						cs.setBoolean(count++, (permission.getAllowEdit() == null) ? false : permission.getAllowEdit());
						cs.setBoolean(count++, (permission.getAllowPrint() == null) ? false : permission.getAllowPrint());

						// Insert results are not read; uid keeps the delete's value unless a later
						// insert throws.
						cs.execute();
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("PermissionModelSQL.insert : " + ex.getMessage(), ex);
			// Reset because the delete may already have set uid to 1 before a failing insert.
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Deletes the permission row for one role and resource. Returns 1 once the batch's SELECT 1 is
	 * read, whether or not a row matched, and -1 with no connection or on SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String roles_id, String resources_id) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "permission") + " where [roles_id] = ? and resources_id = ? ;" + "SELECT 1 as result;");
				cs.setString(1, roles_id);
				cs.setString(2, resources_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("PermissionModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Deletes a role's rows across all resources, with the same return rule as the two-key
	 * overload.
	 */
	@Override
	public int deleteByID(String company_id, String roles_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "permission") + " where [roles_id] = ? ;" + "SELECT 1 as result;");
				cs.setString(1, roles_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
				logger.error("PermissionModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Copies the row matching role and resource into the caller's permission. Returns 1 whenever
	 * the query runs, even with no match, in which case permission keeps its prior values. Any
	 * exception, not only SQLException, yields -1.
	 */
	@Override
	public int selectByID(String company_id, String roles_id, String resources_id, Permission permission) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "permission") + " where [roles_id] = ? and resources_id = ?");
				cs.setString(1, roles_id);
				cs.setString(2, resources_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					permission.setRolesId(rs.getString("roles_id"));
					permission.setResourcesId(rs.getString("resources_id"));
					permission.setAllowAddnew(rs.getBoolean("allow_addnew"));
					permission.setAllowDelete(rs.getBoolean("allow_delete"));
					permission.setAllowEdit(rs.getBoolean("allow_edit"));
					permission.setAllowPrint(rs.getBoolean("allow_print"));
				}

				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PermissionModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Reads two result sets in order: permission rows into listPermission, then active-module rows
	 * into listModule. Returns 1 only when the first result is a result set; listModule can stay
	 * empty while 1 is returned. Rows appended before an exception remain in the lists.
	 */
	@Override
	public int selectAllByAccount(String company_id, String user_id, String resource_id, List<Permission> listPermission, List<ModuleActive> listModule) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		Permission permission;
		ModuleActive moduleactive;

		// The placeholder text "?,?,?" gives the call three parameters, matching the three
		// setString calls below.
		String sql = CommonService.getStoreName(company_id, "sp_permission_get_list_by_account", "?,?,?");
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			if (connection != null) {
				cs.setString(1, company_id);
				cs.setString(2, user_id);
				cs.setString(3, resource_id);

				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						permission = new Permission();
						permission.setRolesId(rs.getString("roles_id"));
						permission.setResourcesId(rs.getString("resources_id"));
						permission.setModuleId(rs.getString("module_id"));
						permission.setIsActive(rs.getBoolean("is_active"));
						permission.setAllowAddnew(rs.getBoolean("allow_addnew"));
						permission.setAllowDelete(rs.getBoolean("allow_delete"));
						permission.setAllowEdit(rs.getBoolean("allow_edit"));
						permission.setAllowPrint(rs.getBoolean("allow_print"));
						
						listPermission.add(permission);
					}

					// Under JDBC, getMoreResults closes the current result set before advancing,
					// so reassigning rs leaves nothing open.
					kq = cs.getMoreResults();
					if (kq)
					{
						rs = cs.getResultSet();
						while (rs.next()) {

							moduleactive = new ModuleActive();
							moduleactive.setModuleId( rs.getString("module_id"));
							moduleactive.setActiveDate(rs.getString("active_date"));
							moduleactive.setExpirationDate(rs.getString("expiration_date"));
							moduleactive.setIsActive(rs.getBoolean("is_active"));
							listModule.add(moduleactive);
						}
					}

					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("PermissionModelSQL.selectAllByAccount : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Sends only company_id and roles_id to the by-roles procedure and appends each permission,
	 * with resource name and parent id, to the list. Returns 1 after reading all rows, even none.
	 */
	@Override
	public int selectAllByRole(String company_id, String user_id, String roles_id, String module_id, List<Permission> listPermission) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		Permission permission;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				String sql = CommonService.getStoreName(company_id, "sp_permission_get_list_by_roles", "?,?");
				cs = connection.prepareStatement(sql);
				cs.setString(1, company_id);
				cs.setString(2, roles_id);

				rs = cs.executeQuery();

				while (rs.next()) {
					permission = new Permission();
					permission.setRolesId(rs.getString("roles_id"));
					permission.setResourcesId(rs.getString("resources_id"));
					permission.setResourcesName(rs.getString("resources_name"));
					permission.setAllowAddnew(rs.getBoolean("allow_addnew"));
					permission.setAllowDelete(rs.getBoolean("allow_delete"));
					permission.setAllowEdit(rs.getBoolean("allow_edit"));
					permission.setAllowPrint(rs.getBoolean("allow_print"));
					permission.setParentId(rs.getString("parent_id"));
					
					listPermission.add(permission);
				}

				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PermissionModelSQL.selectAllByRole : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Sends company, role, module and account type in that order. The first result set lists
	 * resources as Permission objects holding only id, name and module; the second holds the
	 * role's permission rows with flags and parent id. Returns 1 when the first result is a result
	 * set, else -1.
	 */
	@Override
	public int selectAllByRoleModule(String company_id, String user_id, String account_type, String roles_id, String module_id, List<Permission> listResources, List<Permission> listPermission) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		Permission resources;
		Permission permission;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				String sql = CommonService.getStoreName(company_id, "sp_permission_get_list_by_roles_extra", "?,?,?,?");
				
				cs = connection.prepareStatement(sql);
				cs.setString(1, company_id);
				cs.setString(2, roles_id);
				cs.setString(3, module_id);
				cs.setString(4, account_type);

				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						resources = new Permission();
						resources.setResourcesId(rs.getString("resources_id"));
						resources.setResourcesName(rs.getString("resources_name"));
						resources.setModuleId(rs.getString("module_id"));

						listResources.add(resources);
					}

					kq = cs.getMoreResults();
					if (kq)
					{
						rs = cs.getResultSet();
						while (rs.next()) {

							permission = new Permission();
							permission.setRolesId(rs.getString("roles_id"));
							permission.setResourcesId(rs.getString("resources_id"));
							permission.setResourcesName(rs.getString("resources_name"));
							permission.setModuleId(rs.getString("module_id"));
							permission.setAllowAddnew(rs.getBoolean("allow_addnew"));
							permission.setAllowDelete(rs.getBoolean("allow_delete"));
							permission.setAllowEdit(rs.getBoolean("allow_edit"));
							permission.setAllowPrint(rs.getBoolean("allow_print"));
							permission.setParentId(rs.getString("parent_id"));	
	
							listPermission.add(permission);
						}
					}

					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("PermissionModelSQL.selectAllByRoleModule : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
}
