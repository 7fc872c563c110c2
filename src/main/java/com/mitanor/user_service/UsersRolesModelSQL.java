/*
 * Runs the SQL behind UsersRolesModel against a per-company database, building table names from
 * company_id through CommonService.getTableName. Each method opens its own connection from
 * SQLConnFactory, binds parameters and reads the result set. In finally it closes the result set,
 * the statement and the connection, in that order. Each returns -1 when no connection is available
 * or a caught exception occurs; otherwise it returns a value read from the query, or 1. Statements
 * start with SET NOCOUNT ON so the row-count message of an insert or delete does not come before
 * the result set that executeQuery expects.
 */
package com.mitanor.user_service;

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

public class UsersRolesModelSQL implements UsersRolesModel
{
	private static UsersRolesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static UsersRolesModelSQL getInstance() throws IOException
	{
		if (_instance == null){
			createLock_.lock();
			try  {
				if (_instance == null)  {
					_instance = new UsersRolesModelSQL();
				}
			}
			finally  {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	@Override	
	public int insert(String company_id, UsersRoles usersroles)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// uid becomes the new row's identity from SCOPE_IDENTITY(), read as an int; -1 means no
		// connection, no row or a SQLException.
		int uid = (-1);
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			if ( connection != null) {
				cs = connection.prepareStatement
						("SET NOCOUNT ON; "
						+" insert into " + CommonService.getTableName(company_id, "users_roles") + "("
						+"[users_id],[roles_id])"
						+"  values (?,?);"
						+"  SELECT SCOPE_IDENTITY() as result;");  	
				// Bind order must follow the column list: users_id as a long, then roles_id as a
				// string.
				int count = 1;
						cs.setLong(count++, usersroles.getUsersId());
						cs.setString(count++, usersroles.getRolesId());
				rs = cs.executeQuery();
				if (rs.next())   {
					uid = rs.getInt(1);
				}
			}
		} 
		catch (SQLException ex) 
		{
			// Only SQLException is caught here, so other exceptions, such as the one from a null
			// usersroles, reach the caller.
			logger.error("UsersRolesModelSQL.insert : " + ex.getMessage(), ex);
		}
		finally 
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int deleteByID(String company_id, String users_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = (-1);
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			if ( connection != null) {	
				// Deletes every row for the user, not a single link; SELECT 1 yields 1 whenever
				// the batch runs, so a user with no rows still returns 1.
				cs = connection.prepareStatement 
						( "SET NOCOUNT ON; "		
						+"delete "+ CommonService.getTableName(company_id, "users_roles") +" where [users_id] = ? "
						+";SELECT 1 as result;" );
			    cs.setString(1, users_id);
				rs = cs.executeQuery();
				if (rs.next())  {
					uid = rs.getInt(1);
				}
			}
		} 
		catch (SQLException ex) 
		{
			logger.error("UsersRolesModelSQL.deleteByID : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}	
		return uid;
	}
	@Override
	public int selectAll(String company_id,String users_id, List<UsersRoles> listUsersRoles)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			if ( connection != null) {
				// Starts from roles and left-joins this user's links, so every role is listed. For
				// a role the user lacks, u.roles_id is NULL, NULL <> '' is not true, and the case
				// yields 0 for is_check.
				cs = connection.prepareStatement
						("SET NOCOUNT ON; "	
						+ " select isnull(u.users_id,'') as users_id, r.roles_id,r.roles_name,cast(case when u.roles_id <> '' then 1 else 0 end as bit) as is_check "
						+ " from " + CommonService.getTableName(company_id, "roles") + " as r " 
						+ " left join " + CommonService.getTableName(company_id, "users_roles") + " as u on r.[roles_id] = u.[roles_id] and u.[users_id] = ?");
				cs.setString(1, users_id);
				rs = cs.executeQuery();
				// Rows are appended to the caller's list; if an exception interrupts the loop, the
				// rows added so far stay in the list while the method returns -1.
				while (rs.next()) {
					UsersRoles usersroles = new UsersRoles();
					usersroles.setUsersId(rs.getLong("users_id"));
					usersroles.setRolesId(rs.getString("roles_id"));
					usersroles.setRolesName(rs.getString("roles_name"));
					usersroles.setIsCheck(rs.getBoolean("is_check"));
					listUsersRoles.add(usersroles);	
				}
				// 1 means only that the query completed; zero rows still gives 1.
				uid = 1;
			}
		}
		catch (Exception ex) 
		{
			// Every Exception is caught here, unlike in insert, so errors while reading rows also
			// end in -1.
			logger.error("UsersRolesModelSQL.selectAll : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int selectAllByUsers(String company_id,final String users_id, List<UsersRoles> listUsersRoles)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			if ( connection != null) {
				// Starts from users_roles filtered to this user and left-joins roles, so only the
				// user's links come back; a link whose roles_id has no roles row yields a null
				// roles_name.
				cs = connection.prepareStatement
						("SET NOCOUNT ON;"
						+ " select isnull(u.users_id,'') as users_id, r.roles_id,r.roles_name"
						+ " from " + CommonService.getTableName(company_id, "users_roles") +" as u"
						+ " left join " + CommonService.getTableName(company_id, "roles")+" as r on r.[roles_id] = u.[roles_id]"
						+ " where u.[users_id] = ?");
				cs.setString(1, users_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					UsersRoles usersroles = new UsersRoles();
					usersroles.setUsersId(rs.getLong("users_id"));
					usersroles.setRolesId(rs.getString("roles_id"));
					usersroles.setRolesName(rs.getString("roles_name"));
					listUsersRoles.add(usersroles);	
				}
				// As in selectAll, 1 means the query completed; is_check is never set on these
				// rows.
				uid = 1;
			}
		}
		catch (Exception ex) 
		{
			logger.error("UsersRolesModelSQL.selectAllByUsers : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
