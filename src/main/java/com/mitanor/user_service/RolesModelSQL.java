/*
 * Reads and writes role rows in a per-company SQL Server table through JDBC, behind the RolesModel
 * interface, using one lazily created shared instance. Each method takes a connection from
 * SQLConnFactory for the given company_id, gets the real table name from
 * CommonService.getTableName, runs one prepared T-SQL batch, and closes the result set, statement
 * and connection in its finally block. Success is reported as 1. Failure is reported as -1, both
 * when no connection is returned and when a caught exception is logged. Read methods return their
 * data by filling the Roles object or List the caller passes in.
 */
package com.mitanor.user_service;

import com.mitanor.common.CommonService;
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

public class RolesModelSQL implements RolesModel {
	/**
	 * Shared instance returned by getInstance. It stays null until the first call creates it.
	 */
	private static RolesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock(); 
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding createLock_, stops a thread that was waiting on the lock from building a second
     * instance.
     */
    public static RolesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new RolesModelSQL();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    @Override
    public int insert(String company_id, Roles roles) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // A new SimpleDateFormat is made on each call because the class is not thread-safe and
            // this object is shared. The timestamp is sent to the server as text in this pattern.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // SET NOCOUNT ON stops the INSERT from producing a row-count result. The trailing
                // SELECT's one-row result set is then what executeQuery reads. Its value 1 becomes
                // this method's success code.
                cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"roles") + ""
                        + "([roles_id] "
                        + ",[roles_name] "
                        + ",[created_date] "
                        + ",[created_by] "
                        + ",[roles_type] "
                        + ",[agent_id] "
                        + ")  values (?,?,?,?,?,?); "
                        + " SELECT 1 as result;");

                // Binding order must follow the column list above exactly: id, name, date,
                // creator, type, agent.
                int count = 1;
                cs.setString(count++, roles.getRolesId());
                cs.setString(count++, roles.getRolesName());
                cs.setString(count++, current_date);
                cs.setString(count++, roles.getCreatedBy());
                cs.setInt(count++, roles.getRolesType());
                cs.setLong(count++, roles.getAgentId());

                rs = cs.executeQuery();
                // If the batch ran, the single row holds 1, so uid becomes 1. If an SQLException
                // is caught, uid stays -1.
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("RolesModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(String company_id, Roles roles) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // The update matches on roles_id, which is bound last, and overwrites created_date
                // with the current time and created_by with the caller's value. SELECT 1 runs even
                // when no row matched, so a missing id still yields 1.
                cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"roles") + ""
                        + " set"
                        + " [roles_name] = ? "
                        + ",[created_date] = ? "
                        + ",[created_by] = ? "
                        + ",[roles_type] = ? "
                        + ",[agent_id] = ?"
                        + " where roles_id = ?"
                        + " ; SELECT 1 as result;");
                int count = 1;
                cs.setString(count++, roles.getRolesName());
                cs.setString(count++, current_date);
                cs.setString(count++, roles.getCreatedBy());
                cs.setInt(count++, roles.getRolesType());
                cs.setLong(count++, roles.getAgentId());
                cs.setString(count++, roles.getRolesId());

                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("RolesModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_id, String roles_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // Rows in users_roles that point at this role are deleted before the role row
                // itself, in the same batch, so no link row is left referring to a removed role.
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                                                 +" delete " + CommonService.getTableName(company_id,"users_roles") + " where [roles_id] = ?"
                                                 +" delete " + CommonService.getTableName(company_id,"roles") + " where [roles_id] = ?"
                                                 +" ; SELECT 1 as result;");
                // The two placeholders belong to the two DELETE statements and both take the same
                // id.
                cs.setString(1, roles_id);
                cs.setString(2, roles_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("RolesModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_id, String roles_id, Roles roles) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                                                 +" select * from " + CommonService.getTableName(company_id,"roles")
                                                 +" where [roles_id] = ? ");
                cs.setString(1, roles_id);
                rs = cs.executeQuery();
                // Only the first matching row is copied into the caller's roles. If there is no
                // match, roles is left untouched, but uid is still set to 1, so callers must check
                // the object's fields to detect absence.
                if (rs.next()) {
                    roles.setRolesId(rs.getString("roles_id"));
                    roles.setRolesName(rs.getString("roles_name"));
                    roles.setCreatedDate(rs.getString("created_date"));
                    roles.setCreatedBy(rs.getString("created_by"));
                    roles.setRolesType(rs.getInt("roles_type"));
                    roles.setAgentId(rs.getLong("agent_id"));
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RolesModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    @Override
    public int selectAllRolesType(String company_id, String users_id, List<Roles> listRoles) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	// When the user's account_type is above 2, one row with roles_id 3 is returned.
        	// Otherwise there is one row per value that the per-company string_split_table
        	// function yields for the literal '1,3' split on ','. An unknown users_id makes the
        	// subquery NULL, the comparison is not true, and the else branch runs. roles_name is
        	// always an empty string.
        	String sql = "SET NOCOUNT ON; \n"
        			+ "  if((select account_type from " + CommonService.getTableName(company_id, "users") + " where users_id = ?) > 2) \n"
        			+ " \tselect 3 as roles_id,'' as roles_name \n"
        			+ "  else \n"
        			+ " \tselect value as roles_id,'' as roles_name \n"
        			+ " \tfrom " + CommonService.getTableName(company_id, "string_split_table") + "('1,3',',') \n ";
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                cs.setString(1, users_id);
                rs = cs.executeQuery();
                while (rs.next()) {
                    Roles roles = new Roles();
                    roles.setRolesId(rs.getString("roles_id"));
                    roles.setRolesName(rs.getString("roles_name"));
                    
                    // Each new Roles gets only id and name set, and is appended to the caller's
                    // list. Existing entries are kept.
                    listRoles.add(roles);
                }
                // An empty result still counts as success, so 1 with no added rows means nothing
                // matched.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RolesModelSQL.selectAllRolesType : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, Roles obj, List<Roles> listRoles) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition = "";
            ArrayList<Object> parameter = new ArrayList<>();
            // Builds the WHERE clause and its parameter list together, so the placeholders and the
            // values stay in the same order. A null obj, or one matching neither test, leaves the
            // clause empty and selects every row. Example: rolesType 2 and agentId 7 give
            // "roles_type = ? and agent_id = ?" with values [2, 7].
            if (obj != null) {
                // The test is > -1, so a type of 0 is filtered on. Only a negative type means no
                // type filter here.
                if (obj.getRolesType() > -1) {
                    condition += parameter.size() > 0 ? " and roles_type = ? \n " : " roles_type = ? \n ";
                    parameter.add(obj.getRolesType());
                }
                if (obj.getAgentId() > 0) {
                    condition += parameter.size() > 0 ? " and agent_id = ? \n " : " agent_id = ? \n ";
                    parameter.add(obj.getAgentId());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                        + " select * from " + CommonService.getTableName(company_id,"roles") + " "
                        + (condition.equals("") ? " " : " where " + condition) +"");

                int count = 1;
                for (int i = 0; i < parameter.size(); i++) {
                    // Every value is bound as a String from toString(), leaving the server to
                    // convert it to the column type, for example "7" for agent_id.
                    cs.setString(count++, parameter.get(i).toString());
                }
                rs = cs.executeQuery();
                while (rs.next()) {
                    Roles roles = new Roles();
                    roles.setRolesId(rs.getString("roles_id"));
                    roles.setRolesName(rs.getString("roles_name"));
                    roles.setCreatedDate(rs.getString("created_date"));
                    roles.setCreatedBy(rs.getString("created_by"));
                    roles.setRolesType(rs.getInt("roles_type"));
                    roles.setAgentId(rs.getLong("agent_id"));
                    listRoles.add(roles);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RolesModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    @Override
    public int selectAll(String company_id, String users_id, Roles obj, List<Roles> listRoles) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition = "";
            ArrayList<Object> parameter = new ArrayList<>();
            if (obj != null) {
                // Unlike the other overload, this test is > 0, so a type of 0 adds no filter.
                if (obj.getRolesType() > 0) {
                    condition += parameter.size() > 0 ? " and roles_type = ? \n " : " roles_type = ? \n ";
                    parameter.add(obj.getRolesType());
                }
                if (obj.getAgentId() > 0) {
                    condition += parameter.size() > 0 ? " and agent_id = ? \n " : " agent_id = ? \n ";
                    parameter.add(obj.getAgentId());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                        + " select * from " + CommonService.getTableName(company_id,"roles") + " "
                        + (condition.equals("") ? " " : " where " + condition) +"");

                int count = 1;
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                rs = cs.executeQuery();
                while (rs.next()) {
                    Roles roles = new Roles();
                    roles.setRolesId(rs.getString("roles_id"));
                    roles.setRolesName(rs.getString("roles_name"));
                    roles.setCreatedDate(rs.getString("created_date"));
                    roles.setCreatedBy(rs.getString("created_by"));
                    roles.setRolesType(rs.getInt("roles_type"));
                    roles.setAgentId(rs.getLong("agent_id"));
                    listRoles.add(roles);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RolesModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
