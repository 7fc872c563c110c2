/*
 * Stores and reads resource rows in a per-company table through JDBC, as a lazily created
 * singleton. Each method opens a connection for the company id and runs one SQL Server batch that
 * starts with SET NOCOUNT ON. It reads an int status or rows from the results, then closes the
 * result set, statement and connection in finally. Methods return -1 when no connection is
 * obtained or a caught error is logged. Read methods fill caller-supplied objects or lists rather
 * than returning new ones.
 */
package com.mitanor.user_service;

import com.mitanor.common.CommonService;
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

public class ResourcesModelSQL implements ResourcesModel {

	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	private static ResourcesModelSQL _instance = null;
	/**
	 * Guards creation of _instance so that two threads racing in getInstance build only one
	 * object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());		
	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made while
	 * holding the lock, stops a thread that waited on the lock from creating a second instance.
	 */
	public static ResourcesModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ResourcesModelSQL();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	 
 
	/**
	 * Inserts one row with all seven columns and returns the value of the trailing SELECT 1, so
	 * success gives 1. A failed insert raises SQLException and leaves -1, as does a missing
	 * connection.
	 */
	@Override
	public int insert(String company_id, Resources resources) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);			
			if (connection != null) {
				// SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery sees
				// the SELECT result set as the batch's first result.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON;  insert into "
						+ CommonService.getTableName(company_id, "resources")
								+ "([resources_id] "
								+ ",[resources_name] " + ",[description] " + ",[parent_id] "
								+ ",[priority],module_id "
								+ ",especially_id "
								+ ")  values (?,?,?,?,?,?,?);  SELECT 1 as result;");

				// Placeholders are bound in the same order as the column list, with count running
				// from 1 to 7.
				int count = 1;
				cs.setString(count++, resources.getResourcesId());
				cs.setString(count++, resources.getResourcesName());
				cs.setString(count++, resources.getDescription());
				cs.setString(count++, resources.getParentId());
				cs.setInt(count++, resources.getPriority());
				cs.setString(count++, resources.getModuleId());
				cs.setString(count++, resources.getEspeciallyId());
				

				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}

		} catch (SQLException ex) {
			logger.error("ResourcesModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Any of these may still be null here if getting the connection or preparing the
			// statement failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Updates name, description, parent_id and priority of the row matched by resources_id;
	 * module_id and especially_id keep their stored values. Returns 1 whenever the batch runs,
	 * even when no row has that id, because SELECT 1 follows the update regardless.
	 */
	@Override
	public int updateByID(String company_id, Resources resources) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(
						"SET NOCOUNT ON ; update "
						+ CommonService.getTableName(company_id, "resources")
								+ " set [resources_name] = ? "
								+ ",[description] = ? " 
								+ ",[parent_id] = ? "
								+ ",[priority] = ? "
								+ "where resources_id = ? ; SELECT 1 as result;");

				int count = 1;
				cs.setString(count++, resources.getResourcesName());
				cs.setString(count++, resources.getDescription());
				cs.setString(count++, resources.getParentId());
				cs.setInt(count++, resources.getPriority());
				// resources_id is bound last because its placeholder sits in the WHERE clause
				// after the four SET placeholders.
				cs.setString(count++, resources.getResourcesId());

				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}

		} catch (SQLException ex) {
			logger.error("ResourcesModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	/**
	 * @return 1: success
	 * 		    -1: lỗi hệ thống,
	 * 			-2: còn tin liên quan
	 */
	@Override
	public int deleteByID(String company_id, String resources_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The batch first looks for rows whose parent_id equals this id. If any exist it
				// deletes nothing and selects -2; otherwise it deletes the row and selects 1.
				// Example: deleting "A" while row "B" has parent_id "A" returns -2 and leaves both
				// rows.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON;  if(not exists(select * from "
						+ CommonService.getTableName(company_id, "resources")
								+ " where parent_id = ? " 								 
								+ ")) \n  begin "
								+" delete "
								+ CommonService.getTableName(company_id, "resources")
								+ " where [resources_id] = ? ; "
								+ " SELECT 1 as result; end "
								+ " else select -2 as result ");

				// The same id fills both placeholders: the child check on parent_id and the delete
				// on resources_id.
				cs.setString(1, resources_id);
				cs.setString(2, resources_id);

				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}

		} catch (SQLException ex) {
			logger.error("ResourcesModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}
	/**
	 * @return 1: success
	 * 		    -1: lỗi hệ thống,
	 */
	@Override
	public int selectByID(String company_id, String resources_id, Resources resources) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(
					"SET NOCOUNT ON; select * from " 
						+ CommonService.getTableName(company_id, "resources")
						+" where [resources_id] = ?" 
						
					);
				cs.setString(1, resources_id);
				
				rs = cs.executeQuery();
				// Only the first matching row is copied into the caller's object. If none matches,
				// the object is left as passed in.
				if (rs.next()) {
					resources.setResourcesId(rs.getString("resources_id"));
					resources.setResourcesName(rs.getString("resources_name"));
					resources.setDescription(rs.getString("description"));
					resources.setParentId(rs.getString("parent_id"));
					resources.setPriority(rs.getInt("priority"));
					resources.setModuleId(rs.getString("module_id"));	
					resources.setEspeciallyId(rs.getString("especially_id"));
					
				}
				// Set once the query runs, whether or not a row matched, so 1 means the query
				// succeeded, not that the id exists.
				uid =1;
			}
		} catch (Exception ex) {
			logger.error("ResourcesModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}
	
	/**
	 * @return 1: success
	 * 		    -1: lỗi hệ thống,
	 */
	@Override
	public int selectAll(String company_id, String parent_id,String module_id, List<Resources> listResources) {
		// Rows are appended to listResources without clearing it first. The method returns 1 after
		// the query runs, even when nothing matched.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<Object>();

			// A non-null parent_id filters even when empty, so "" selects top-level rows; an empty
			// module_id is ignored. Example: parent_id "" with module_id "M1" builds " parent_id =
			// ?  and  module_id = ? ", bound to "" then "M1".
			if (parent_id != null) {

				// " and " is prefixed only when an earlier condition exists, so the clauses join
				// correctly in any combination.
				condition += (parameter.size() > 0 ? " and " : " ") + " parent_id = ? ";
				parameter.add(parent_id);
			}

			if (module_id != null && (!module_id.equals(""))) {

				condition += (parameter.size() > 0 ? " and " : " ") + " module_id = ? ";
				parameter.add(module_id);
			}
			
			connection = SQLConnFactory.getConnection(company_id);

			if (connection != null) {

				// WHERE is emitted only when some condition was built. With no filters, every row
				// of the company's table is returned, ordered by module, parent, then priority.
				cs = connection.prepareStatement(

						"SET NOCOUNT ON; \n " +

								"select * \n from " +

								CommonService.getTableName(company_id, "resources") + " \n " +

								(condition.equals("") ? " " : "     where  ") + condition +

								" \n order by module_id, parent_id, priority \n  "						
						);

				int count = 1;
				// Values are bound in the order their conditions were appended, which matches
				// placeholder order in the SQL.
				for (int i = 0; i < parameter.size(); ++i) {
					cs.setString(count++, parameter.get(i).toString());
				}

				rs = cs.executeQuery();
				while (rs.next()) {
					Resources resources = new Resources();
					resources.setResourcesId(rs.getString("resources_id"));
					resources.setResourcesName(rs.getString("resources_name"));
					resources.setDescription(rs.getString("description"));
					resources.setParentId(rs.getString("parent_id"));
					resources.setPriority(rs.getInt("priority"));
					resources.setModuleId(rs.getString("module_id"));	
					resources.setEspeciallyId(rs.getString("especially_id"));
					listResources.add(resources);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ResourcesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}
	
	/**
	 * Runs two SELECTs in one batch: top-level rows (empty parent_id) go into listResources and
	 * child rows go into listChildrenResources. Returns 1 only when the first result is a result
	 * set. The children list is filled only if a second result set follows, and neither list is
	 * cleared first.
	 */
	@Override
	public int selectAll(String company_id, String parent_id,String module_id, List<Resources> listResources, List<Resources> listChildrenResources) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			//------------------------------------
			String condition1 = "";
			ArrayList<Object> parameter1 = new ArrayList<Object>();

			// A null or empty parent_id leaves the first query returning every top-level row. A
			// value restricts it to the top-level row whose resources_id equals it.
			if (parent_id != null &&  (!parent_id.equals(""))) {

				condition1 += (parameter1.size() > 0 ? " and " : " ") + " resources_id = ? ";
				parameter1.add(parent_id);
			}
			
			//------------------------------------
			String condition2 = "";
			ArrayList<Object> parameter2 = new ArrayList<Object>();

			// Child filters are module_id, then parent_id, each skipped when null or empty.
			if(module_id != null && (!module_id.equals(""))){
				condition2 += (parameter2.size() > 0 ? " and " : "") + " module_id = ? ";
				parameter2.add(module_id);
			}
			
			if (parent_id != null &&  (!parent_id.equals(""))) {

				condition2 += (parameter2.size() > 0 ? " and " : " ") + " parent_id = ? ";
				parameter2.add(parent_id);
			}
			
			connection = SQLConnFactory.getConnection(company_id);

			if (connection != null) {

				// Example: parent_id "P" with module_id "M" gives "where parent_id = ''  and
				// resources_id = ?" and "where parent_id <> ''  and  module_id = ?  and  parent_id
				// = ?", bound as P, M, P.
				cs = connection.prepareStatement(

						"SET NOCOUNT ON; " +

								" select * " +

								" from  " + CommonService.getTableName(company_id, "resources") + "  " +

								"where parent_id = '' "+ (condition1.equals("") ? " " : " and ") + condition1 +						
								" \n  order by [priority] asc " +

								" select * " +

								" from  " + CommonService.getTableName(company_id, "resources") + "  " +

								"where parent_id <> '' "+ (condition2.equals("") ? " " : " and ") + condition2 +						
								" \n  order by parent_id asc, [priority] asc "
						);
				
				// count carries on across both lists because the two statements share one
				// placeholder numbering, with the first statement's placeholders first.
				int count = 1;
				for(int i = 0; i < parameter1.size(); ++i) {
					cs.setString(count++, parameter1.get(i).toString());
				}
				for(int i = 0; i < parameter2.size(); ++i) {
					cs.setString(count++, parameter2.get(i).toString());
				}
				// execute returns true when the first result is a result set, which SET NOCOUNT ON
				// allows by suppressing update counts ahead of it.
				boolean kq = cs.execute();
				
				if(kq) {
					// first result set: top-level resources
					rs = cs.getResultSet();
				
					while (rs.next()) {
						Resources resources = new Resources();
						resources.setResourcesId(rs.getString("resources_id"));
						resources.setResourcesName(rs.getString("resources_name"));
						resources.setDescription(rs.getString("description"));
						resources.setParentId(rs.getString("parent_id"));
						resources.setPriority(rs.getInt("priority"));
						resources.setModuleId(rs.getString("module_id"));	
						resources.setEspeciallyId(rs.getString("especially_id"));
						listResources.add(resources);
					}	
					
					// second result set: child resources
					kq = cs.getMoreResults();
					if(kq){
						rs = cs.getResultSet();
						while(rs.next()){
							Resources resources = new Resources();
							resources.setResourcesId(rs.getString("resources_id"));
							resources.setResourcesName(rs.getString("resources_name"));
							resources.setDescription(rs.getString("description"));
							resources.setParentId(rs.getString("parent_id"));
							resources.setPriority(rs.getInt("priority"));
							resources.setModuleId(rs.getString("module_id"));	
							resources.setEspeciallyId(rs.getString("especially_id"));
							listChildrenResources.add(resources);
						}
					}

					// Reached once the first result set was read, whether or not a second one
					// existed.
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("ResourcesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}
	
}
