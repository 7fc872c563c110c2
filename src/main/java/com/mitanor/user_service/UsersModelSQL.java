/*
 * Reads and writes user accounts, their role links and visit counters in per-company databases.
 * Most methods open their own connection through SQLConnFactory for company_id, resolve table
 * names through CommonService.getTableName, run one T-SQL batch, and copy the rows into Users
 * objects, caller lists or JSON builders, closing everything in finally. Results are status codes
 * rather than exceptions: -1 for a failed connection or a logged exception, usually 1 or a new id
 * for success, and other negative values for specific rejections. Login, password change and user
 * creation all hash the user name followed by the password through Encryption.getMD5, so these
 * three must change together. forgotPassword passes verification codes to the SMS, confirmation
 * and mailing queue models.
 */
package com.mitanor.user_service;

import com.mitanor.common.APISendSMS;
import com.mitanor.common.CommonService;
import com.mitanor.common.Config;
import com.mitanor.utility_service.ConfirmMessage;
import com.mitanor.common.Encryption;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.common.UtilityRandom;
import com.mitanor.company_service.CompanyDevices;
import com.mitanor.company_service.CompanyDevicesModel;
import com.mitanor.company_service.CompanyDevicesModelFactory;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.utility_service.ConfirmMessageModel;
import com.mitanor.utility_service.ConfirmMessageModelFactory;
import com.mitanor.utility_service.MailingQueue;
import com.mitanor.utility_service.MailingQueueModel;
import com.mitanor.utility_service.MailingQueueModelFactory;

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

/**
 * Implements UsersModel with T-SQL batches. Each database method gets and closes its own
 * connection, statement and result set within one call, so nothing opened here outlives the call
 * that opened it.
 */
public class UsersModelSQL implements UsersModel {

	/**
	 * A shared instance created on first use. The only per-instance field is the logger, so every
	 * caller can share this object, and each method takes the company_id that selects the
	 * database.
	 */
	private static UsersModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Double-checked creation. The unlocked test skips the lock once the instance exists. The
	 * second test, inside the lock, stops two threads that both saw null from each building an
	 * instance.
	 */
	public static UsersModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new UsersModelSQL();
				}
			} finally {
				// The lock is released in finally, so a failing constructor does not leave it held
				// and block every later caller.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Named after the runtime class. Every catch block in this class logs the method name and the
	 * exception here before returning its failure code.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Looks up one user by exact user name and fills the caller's Users object. It joins the
	 * employee row for branch_id and the company row for branch_name. Returns 1 whenever the query
	 * ran, even when no row matched, so callers such as userLogin must check whether users_name
	 * was filled to tell a missing user apart. Returns -1 only when no connection was obtained or
	 * an exception was caught.
	 */
	@Override
	public int selectByUsersName(String company_id, String users_name, Users users) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// A null connection skips the query entirely and leaves the result at -1.
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The user name is bound as a parameter. The three table names come from
				// CommonService.getTableName for this company.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "select u.*,e.branch_id,c.company_name as branch_name from " + CommonService.getTableName(company_id, "users") + " as u "
						+ "left join " + CommonService.getTableName(company_id, "employees") + " as e on u.employee_id = e.employee_id "
						+ "left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id "
						+ "where u.[users_name] = ? ");
				cs.setString(1, users_name);
				rs = cs.executeQuery();
				// Only the first matching row is copied. With no match, the Users object keeps
				// whatever values it already held.
				if (rs.next()) {
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setAreaCode(rs.getString("area_code"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setBranchId(rs.getLong("branch_id"));
					users.setBranchName(rs.getString("branch_name"));
					users.setAccountType(rs.getInt("account_type"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
				}
				// Set outside the if, so an empty result still reports success.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectByUsersName : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening, on success and on failure alike.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends the visit counters, joined with each user's name and full name, to list as JSON. A
	 * users_id of null, empty or "0" drops the where clause, so every user's visit rows are
	 * returned. Any other value is bound as the only parameter. Only SQLException is caught here,
	 * so a runtime exception from the JSON conversion would reach the caller instead of becoming
	 * -1.
	 */
	@Override
	public int getUsersVisits(String company_id, String users_id, StringBuilder list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = " SET NOCOUNT ON; \n "
					+ " select u.*,u1.users_name,u1.full_name \n "
					+ " from " + CommonService.getTableName(company_id, "users_visits") + " as u \n "
					+ " left join " + CommonService.getTableName(company_id, "users") + " as u1 on u.users_id = u1.users_id \n ";
			// Parameters are collected alongside the SQL text, so the bind loop below numbers them
			// in the order their placeholders were appended.
			List<String> parameter = new ArrayList<String>();
			if (users_id != null && !users_id.equals("") && !users_id.equals("0")) {
				sql += " where u.users_id = ? \n ";
				parameter.add(users_id);
			}
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(i + 1, parameter.get(i));
				}
				rs = cs.executeQuery();
				// The JSON text is appended, so anything already in the builder stays in front of
				// it.
				list.append(JsonParserUtil.resultSet2Json(rs));
				uid = 1;
			}

		} catch (SQLException ex) {
			logger.error("UsersModelSQL.getUsersVisits : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Records one login visit. If the user has no visit row, the batch inserts one with
	 * visit_number 1. Otherwise it sets last_login_date to the server clock and adds one to
	 * visit_number; a null stored count counts as 1 and so becomes 2. The method returns the
	 * trailing select 1, or -1 when there is no connection or a SQLException is logged.
	 */
	@Override
	public int setUsersVisits(String company_id, String users_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// SET NOCOUNT ON suppresses the row-count messages of the insert or update, so the
				// first result the driver sees is the final select that executeQuery reads.
				cs = connection.prepareStatement("SET NOCOUNT ON; \n "
						+ "  if(not exists(select * from " + CommonService.getTableName(company_id, "users_visits") + " where users_id = ?)) \n "
						+ "  begin  \n "
						+ "	insert into " + CommonService.getTableName(company_id, "users_visits") + "(users_id,last_login_date,visit_number) \n "
						+ "	values(?,getdate(),1); \n "
						+ "  end  \n  "
						+ "  else  \n "
						+ "  begin  \n "
						+ "	update " + CommonService.getTableName(company_id, "users_visits") + " set last_login_date = getdate(),visit_number = isnull(visit_number,1) + 1  \n "
						+ "	where users_id = ?;  \n "
						+ "  end \n"
						+ "  select 1 as result; \n");
				// The same id fills all three placeholders: the exists test, the insert value and
				// the update filter, in that order.
				int count = 1;
				cs.setString(count++, users_id);
				cs.setString(count++, users_id);
				cs.setString(count++, users_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}

		} catch (SQLException ex) {
			logger.error("UsersModelSQL.setUsersVisits : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int changePassword(String company_id, String users_id, String users_name, String _password) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Example: users_name "anna" and password "pw1" give the string "annapw1", and only
			// its hash is bound.
			_password = users_name + _password;
			String password = Encryption.getInstance().getMD5(_password);
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "update " + CommonService.getTableName(company_id, "users") + " set password = ? "
						+ " where [users_id] = ? select @@ROWCOUNT as result ");
				int count = 1;
				cs.setString(count++, password);
				cs.setString(count++, users_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("UsersModelSQL.changePassword : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Creates a user and, on success, its role links. Before inserting, the batch rejects
	 * duplicates with a code: -2 when the user name exists, -3 when a non-empty email exists, -4
	 * when a non-empty phone exists, and -6 when a positive employee id is already linked to an
	 * active user. Otherwise it inserts the row and returns the new identity. -1 means no
	 * connection or a logged SQLException.
	 */
	@Override
	public int insert(String company_id, Users users, List<UsersRoles> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The password is hashed from user name plus plain password before binding. The plain
			// value is not bound anywhere in this method.
			String _password = users.getUsersName() + users.getPassword();
			_password = Encryption.getInstance().getMD5(_password);
			// created_date and last_modified_date both get this application-side timestamp
			// formatted as text, not the database clock that setUsersVisits uses.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String current_date = dateFormat.format(date);
			// Each email and phone test binds its value three times: once for the equality and
			// twice for the not-null and non-empty guard. As a result, a null or blank value never
			// counts as a duplicate.
			String sql = " SET NOCOUNT ON; \n "
					+ "  if(exists(select top 1 * from " + CommonService.getTableName(company_id, "users") + " where [users_name] = ?)) \n "
					+ "      select -2 as result \n "
					+ "  else if(exists(select top 1 * from " + CommonService.getTableName(company_id, "users") + " where  email_address = ? and (not ? is null and  ? <> ''))) \n "
					+ "      select -3 as result  \n "
					+ "  else if(exists(select top 1 * from  " + CommonService.getTableName(company_id, "users") + " where  phone = ? and (not ? is null and  ? <> ''))) \n "
					+ "      select -4 as result \n  ";

			// The employee-link check is skipped for the user names admin and support. The
			// employee id is written into the SQL as a number, not bound, so this branch adds no
			// placeholder and the bind numbering below is the same with or without it. A zero or
			// negative id fails the leading comparison, so users without an employee are never
			// rejected with -6.
			if (!users.getUsersName().equals("admin") && !users.getUsersName().equals("support")) {
				sql += " else if( " + String.valueOf(users.getEmployeeId()) + " > 0 and " + " "
						+ " exists(select top 1 * from " + CommonService.getTableName(company_id, "users") + " where employee_Id = " + String.valueOf(users.getEmployeeId()) + " and is_active = 1 )) \n "
						+ "      select -6 as result \n ";
			}
			// The insert runs only when none of the checks matched. SCOPE_IDENTITY returns the
			// identity generated by this insert within this batch.
			sql += " else \n  begin \n "
					+ "      INSERT INTO " + CommonService.getTableName(company_id, "users") + " ([users_name],[password],[employee_Id],[full_name],[email_address],[area_code],[phone],[created_date],[created_by],[last_modified_date],[last_modified_by],[is_active],[cp_first_login],[avatar_path],[account_type],[agent_id],customer_id,customer_name) \n "
					+ "      VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n "
					+ "      SELECT SCOPE_IDENTITY() as result; \n "
					+ "  end \n  ";
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// Binding order: seven check values (name, email three times, phone three times),
				// then the eighteen column values in INSERT column-list order, 25 in all. Adding a
				// column means editing the column list, the VALUES placeholders and these binds at
				// the same position.
				int count = 1;
				cs.setString(count++, users.getUsersName());
				cs.setString(count++, users.getEmailAddress());
				cs.setString(count++, users.getEmailAddress());
				cs.setString(count++, users.getEmailAddress());
				cs.setString(count++, users.getPhone());
				cs.setString(count++, users.getPhone());
				cs.setString(count++, users.getPhone());
				cs.setString(count++, users.getUsersName());
				cs.setString(count++, _password);
				cs.setLong(count++, users.getEmployeeId());
				cs.setString(count++, users.getFullName());
				cs.setString(count++, users.getEmailAddress());
				cs.setString(count++, users.getAreaCode());
				cs.setString(count++, users.getPhone());
				cs.setString(count++, current_date);
				cs.setString(count++, users.getCreatedBy());
				cs.setString(count++, current_date);
				cs.setString(count++, users.getLastModifiedBy());
				cs.setInt(count++, users.getIsActive());
				cs.setBoolean(count++, users.getCpFirstLogin());
				cs.setString(count++, users.getAvatarPath());
				cs.setLong(count++, users.getAccountType());
				cs.setLong(count++, UtilityConvert.ConvertLong(users.getAgentId()));
				cs.setLong(count++, UtilityConvert.ConvertLong(users.getCustomerId()));
				cs.setString(count++, UtilityConvert.ConvertString(users.getCustomerName()));
				// Whichever branch ran produces the single one-row result read here.
				rs = cs.executeQuery();
				if (rs.next()) {
					// The first column is either a negative rejection code or the new identity,
					// read as an int.
					uid = rs.getInt(1);
					// Roles are written only for a real new id; on a rejection code the list is
					// ignored.
					if (list != null && list.size() > 0 && uid > 0) {
						for (int i = 0; i < list.size(); i++) {
							UsersRoles role = list.get(i);
							count = 1;
							// The previous statement is closed before the next one is prepared, so
							// only one statement is open at a time. Each role is a separate
							// insert. If a role insert fails, the exception is caught below and
							// the method still returns the id already held in uid.
							SQLConnFactory.safeClose(cs);
							cs = connection
									.prepareStatement("insert into " + CommonService.getTableName(company_id, "users_roles") + "(users_id,roles_id)values(?,?);");
							cs.setLong(count++, uid);
							cs.setString(count++, role.getRolesId());
							cs.execute();
						}
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("UsersModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Updates the user row matched by users_id, then optionally replaces its roles and copies
	 * contact fields onto the linked employee. The rejection codes match insert, but each
	 * duplicate test excludes the user's own row: -2 user name, -3 email, -4 phone, -6 employee
	 * linked to another active user. Returns 1 after the update, or -1 on connection failure or
	 * SQLException. The password column is never written here.
	 */
	@Override
	public int updateByID(String company_id, Users users, List<UsersRoles> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String current_date = dateFormat.format(date);
			int count = 1;
			// Here the email and phone guards test only ? <> ''. A null value makes that
			// comparison unknown in SQL, so a null email or phone is not treated as a duplicate
			// either.
			String sql = "SET NOCOUNT ON ; "
					+ " if(exists(select top 1 * from " + CommonService.getTableName(company_id, "users") + " where [users_name] = ? and users_id <> ?))"
					+ "     select -2 as result "
					+ "   else if(exists(select top 1 * from " + CommonService.getTableName(company_id, "users") + " where [email_address] = ? and ? <> '' and users_id <> ?))"
					+ "      select -3 as result "
					+ "   else if(exists(select top 1 * from " + CommonService.getTableName(company_id, "users") + " where [phone] = ? and ? <> '' and users_id <> ?))"
					+ "      select -4 as result  ";

			// As in insert, admin and support skip the employee check. Here both the employee id
			// and users_id are written into the text as numbers, so this branch adds no
			// placeholders.
			if (!users.getUsersName().equals("admin") && !users.getUsersName().equals("support")) {
				sql += " else if( " + String.valueOf(users.getEmployeeId()) + " > 0 and " + " "
						+ " exists(select top 1 * from " + CommonService.getTableName(company_id, "users") + " where employee_Id = " + String.valueOf(users.getEmployeeId()) + " and is_active = 1 and [users_id] <> "
						+ users.getUsersId() + " )) \n "
						+ "      select -6 as result \n ";
			}

			// created_by is overwritten from the Users object on every update, and
			// last_modified_date gets the current timestamp, while created_date is left as stored.
			sql += " else   begin "
					+ "      UPDATE " + CommonService.getTableName(company_id, "users") + " SET "
					+ "     [users_name] = ?, "
					+ "    [employee_Id] = ?, "
					+ "    [full_name] = ?, "
					+ "    [email_address] = ?, "
					+ "    [area_code] = ?,  "
					+ "    [phone] = ? ,"
					+ "    [created_by] = ?, "
					+ "    [last_modified_date] = ?, "
					+ "    [last_modified_by] = ?, "
					+ "    [is_active] = ?, "
					+ "    [cp_first_login] = ?, "
					+ "    [avatar_path] = ?,  "
					+ "    [account_type] = ?,  "
					+ "    [agent_id] = ?,  "
					+ "    [customer_id] = ?,  "
					+ "    [customer_name] = ?  "
					+ "     WHERE [users_id] = ?; "
					+ "  SELECT 1 as result; "
					+ " end ";
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// Binding order: name and id for the name test, email twice and id, phone twice
				// and id (eight values). Then come the sixteen SET values in column order and the
				// WHERE id, 25 in all.
				count = 1;
				cs.setString(count++, users.getUsersName());
				cs.setLong(count++, users.getUsersId());
				cs.setString(count++, users.getEmailAddress());
				cs.setString(count++, users.getEmailAddress());
				cs.setLong(count++, users.getUsersId());
				cs.setString(count++, users.getPhone());
				cs.setString(count++, users.getPhone());
				cs.setLong(count++, users.getUsersId());
				cs.setString(count++, users.getUsersName());
				cs.setLong(count++, users.getEmployeeId());
				cs.setString(count++, users.getFullName());
				cs.setString(count++, users.getEmailAddress());
				cs.setString(count++, users.getAreaCode());
				cs.setString(count++, users.getPhone());
				cs.setString(count++, users.getCreatedBy());
				cs.setString(count++, current_date);
				cs.setString(count++, users.getLastModifiedBy());
				cs.setInt(count++, users.getIsActive());
				cs.setBoolean(count++, users.getCpFirstLogin());
				cs.setString(count++, users.getAvatarPath());
				cs.setLong(count++, users.getAccountType());
				cs.setLong(count++, UtilityConvert.ConvertLong(users.getAgentId()));
				cs.setLong(count++, UtilityConvert.ConvertLong(users.getCustomerId()));
				cs.setString(count++, UtilityConvert.ConvertString(users.getCustomerName()));
				cs.setLong(count++, users.getUsersId());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
					// Roles are replaced only when a non-empty list is given: every existing link
					// is deleted, then each listed role is inserted. A null or empty list leaves
					// the stored roles unchanged, so this method cannot clear a user's roles.
					if (list != null && list.size() > 0 && uid > 0) {
						SQLConnFactory.safeClose(cs);
						cs = connection
								.prepareStatement("delete " + CommonService.getTableName(company_id, "users_roles") + " where users_id = ?;");
						cs.setLong(1, users.getUsersId());
						cs.execute();
						for (int i = 0; i < list.size(); i++) {
							UsersRoles role = list.get(i);
							count = 1;
							SQLConnFactory.safeClose(cs);
							cs = connection
									.prepareStatement("insert into " + CommonService.getTableName(company_id, "users_roles") + "(users_id,roles_id)values(?,?);");
							cs.setLong(count++, users.getUsersId());
							cs.setString(count++, role.getRolesId());
							cs.execute();
						}
					}
					// The linked employee row gets the same name, email, area code, phone,
					// customer fields and modification stamp. Users whose employee id is 0 skip
					// this step.
					if (uid > 0 && users.getEmployeeId() > 0) {
						SQLConnFactory.safeClose(cs);
						// The trailing select is commented out in the SQL, so the batch yields no
						// result set and execute is used instead of executeQuery.
						cs = connection.prepareStatement("SET NOCOUNT ON ; "
								+ "UPDATE " + CommonService.getTableName(company_id, "employees") + " SET "
								+ "[employee_name] = ?,"
								+ "[email] = ?, "
								+ "[area_code] = ?, "
								+ "[cell_phone] = ?, "
								+ "[last_modified_date] = ?, "
								+ "[last_modified_by] = ?, "
								+ "[customer_id] = ?, "
								+ "[customer_name] = ? "
								+ "WHERE [employee_Id] = ?; --SELECT 1 as result; ");
						count = 1;
						cs.setString(count++, users.getFullName());
						cs.setString(count++, users.getEmailAddress());
						cs.setString(count++, users.getAreaCode());
						cs.setString(count++, users.getPhone());
						cs.setString(count++, current_date);
						cs.setString(count++, users.getLastModifiedBy());
						cs.setLong(count++, users.getCustomerId());
						cs.setString(count++, users.getCustomerName());
						cs.setLong(count++, users.getEmployeeId());
						cs.execute();
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("UsersModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies a customer id and name onto every user whose phone equals cell_phone and every
	 * employee whose cell_phone equals it, so several rows sharing the number are all updated. A
	 * null or empty cell_phone skips the database and returns -1. Otherwise it returns 1 from the
	 * closing select, or -1 after a logged SQLException.
	 */
	@Override
	public long updateCustomersToUsersAffterSetupApp(String company_id,String cell_phone ,String customer_id,String customer_name) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid =  -1;
		try {
			if (cell_phone != null && !cell_phone.equals("")) {
				// The connection is opened only after the phone is known to be non-empty.
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON ; \n " +	
						"  if(exists(select * from " + CommonService.getTableName(company_id, "users") + " where phone = ?)) \n "
						+ "  begin \n "
						+ "      update " + CommonService.getTableName(company_id, "users") + " \n "
						+ "      set [customer_id] = ?,customer_name = ? \n "
						+ "      where phone = ? ; \n "
						+ "  end \n	"
						+ "  if(exists(select * from " + CommonService.getTableName(company_id, "employees") + " where cell_phone = ?)) \n "
						+ "  begin \n "
						+ "      update " + CommonService.getTableName(company_id, "employees") + " \n "
						+ "      set [customer_id] = ?,customer_name = ? \n "
						+ "      where cell_phone = ? ; \n "
						+ "  end \n "
						+ "  SELECT 1 as result; \n ");
				// Binding order follows the batch: phone for the users exists test, customer id,
				// customer name and phone for the users update, then the same four for employees.
				int count = 1;
				cs.setString(count++, cell_phone);
				cs.setString(count++, customer_id);
				cs.setString(count++, customer_name);
				cs.setString(count++, cell_phone);
				cs.setString(count++, cell_phone);
				cs.setString(count++, customer_id);
				cs.setString(count++, customer_name);
				cs.setString(count++, cell_phone);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getLong(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("UsersModelSQL.updateCustomersToUsersAffterSetupApp : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Deletes the user's role links and then the user row in one batch. Returns 1 from the closing
	 * select even when no row had that id. Only a connection failure or SQLException gives -1.
	 */
	@Override
	public int deleteByID(String company_id, Users obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(
						" SET NOCOUNT ON; "
						+ " delete " + CommonService.getTableName(company_id, "users_roles") + " where [users_id] = ?; "
						+ " delete " + CommonService.getTableName(company_id, "users") + " where [users_id] = ?; "
						+ " SELECT 1 as result;");
				cs.setLong(1, obj.getUsersId());
				cs.setLong(2, obj.getUsersId());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("UsersModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one user by id without the employee and company joins, so branch_id and branch_name
	 * keep whatever the passed object held. Like selectByUsersName, it returns 1 when the query
	 * ran, whether or not a row matched. Check the filled users_id to detect a missing user.
	 */
	@Override
	public int selectByID(String company_id, String users_id, Users users) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection
						.prepareStatement("SET NOCOUNT ON; " + "select * from " + CommonService.getTableName(company_id, "users") + " where [users_id] = ?");
				cs.setString(1, users_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one user and its role links from a two-statement batch. execute returns true when the
	 * first result is a result set. The user row is read from it, then getMoreResults moves to the
	 * role rows, which are appended to list without clearing it. Returns 1 only when the first
	 * result was a result set, and -1 otherwise or on a logged exception.
	 */
	@Override
	public int selectByID(String company_id, String users_id, Users users, List<UsersRoles> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection
						.prepareStatement("SET NOCOUNT ON; " + "select * from " + CommonService.getTableName(company_id, "users") + " where [users_id] = ? "
								+ " select * from " + CommonService.getTableName(company_id, "users_roles") + " where [users_id] = ? ; ");
				// Both statements filter on the same id, so it is bound once for each.
				cs.setString(1, users_id);
				cs.setString(2, users_id);
				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						users.setUsersId(rs.getLong("users_id"));
						users.setUsersName(rs.getString("users_name"));
						users.setPassword(rs.getString("password"));
						users.setEmployeeId(rs.getLong("employee_id"));
						users.setFullName(rs.getString("full_name"));
						users.setEmailAddress(rs.getString("email_address"));
						users.setPhone(rs.getString("phone"));
						users.setCreatedDate(rs.getString("created_date"));
						users.setCreatedBy(rs.getString("created_by"));
						users.setLastModifiedDate(rs.getString("last_modified_date"));
						users.setLastModifiedBy(rs.getString("last_modified_by"));
						users.setIsActive(rs.getInt("is_active"));
						users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
						users.setAvatarPath(rs.getString("avatar_path"));
						users.setAccountType(rs.getInt("account_type"));
						users.setAgentId(rs.getLong("agent_id"));
						users.setAreaCode(rs.getString("area_code"));
						users.setCustomerId(rs.getLong("customer_id"));
						users.setCustomerName(rs.getString("customer_name"));
					}
					// Moving to the next result closes the first result set under JDBC rules. rs
					// is reassigned so that the finally block closes the role rows.
					if (cs.getMoreResults()) {
						rs = cs.getResultSet();
						while (rs.next()) {
							UsersRoles roles = new UsersRoles();
							roles.setRolesId(rs.getString("roles_id"));
							roles.setUsersId(rs.getLong("users_id"));
							list.add(roles);
						}
					}
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Decides whether obj is one of the staff users configured under the key
	 * owner_complain/request/staff. It reads that config group for branch "0", loads the
	 * comma-separated id list through selectByListId, and returns obj's users_id if it appears.
	 * selectByListId returns only active users whose employee is not marked res, so an inactive or
	 * resigned user also gets -1. Any exception is logged and gives -1.
	 */
	@Override
	public long checkReceptionist(String company_id, String language_id, Users obj) {
		long res = -1;
		try {
			List<CoreConfigData> listConfig = new ArrayList<CoreConfigData>();
			CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();
			// The whole owner_complain/request group is read first; the staff key is then picked
			// out of that list.
			long uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain/request", listConfig);
			if (uid > 0 && listConfig.size() > 0) {
				CoreConfigData configUsers = CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain/request/staff");
				List<Users> list_users = new ArrayList<Users>();
				// The config value is passed unchanged as the comma-separated id list that the
				// server splits.
				uid = selectByListId(company_id, language_id, configUsers.getConfigValue(), list_users);
				if (uid > 0 && list_users.size() > 0) {
					for (int i = 0; i < list_users.size(); i++) {
						if (list_users.get(i).getUsersId() == obj.getUsersId()) {
							return obj.getUsersId();
						}
					}
				}
				// Reached when the config was found but obj is not among the loaded users. When
				// the config read fails or is empty, res keeps its initial -1, so every negative
				// outcome returns the same value.
				res = -1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.checkReceptionist : " + ex.getMessage(), ex);
		}
		return res;
	}

	/**
	 * Lists users ordered by full name, with branch id and name from the employee and company
	 * joins, appended to listUsers. An is_active of null, empty or "-1" means no filter; any other
	 * value is bound against u.is_active. Returns 1 when the query ran and -1 on failure. Rows
	 * already in the list stay in front.
	 */
	@Override
	public int selectAll(String company_id, String is_active, List<Users> listUsers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = "";
			List<String> parameter = new ArrayList<String>();
			// The only filter here is is_active, so the where clause is either that single test or
			// absent.
			if ((is_active != null) && (!is_active.equals("")) && (!is_active.equals("-1"))) {
				condition += (condition.length() > 0) ? (" and u.is_active =  ? \n ") : (" u.is_active =  ? \n ");
				parameter.add(is_active);
			}
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; \n "
						+ " select u.*, e.branch_id,c.company_name as branch_name \n "
						+ " from " + CommonService.getTableName(company_id, "users") + " as u \n "
						+ " left join " + CommonService.getTableName(company_id, "employees") + " as e on e.employee_id = u.employee_id \n "
						+ " left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id \n "
						+ "  " + (condition.length() > 0 ? " where " + condition : " ") + " \n "
						+ "  order by u.full_name; \n ");
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(i + 1, parameter.get(i));
				}
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setBranchId(rs.getLong("branch_id"));
					users.setBranchName(rs.getString("branch_name"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
					listUsers.add(users);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Lists users whose account_type is in a comma-separated list, optionally narrowed by
	 * is_active and agent_id, ordered by full name. toIntegerList reduces the type list to plain
	 * numbers before it is placed in the SQL; the other two filters are bound. A null account_type
	 * becomes in (null), which matches no rows. A non-numeric entry throws before the query runs,
	 * and the method returns -1.
	 */
	@Override
	public int selectAll(String company_id, String account_type, String is_active, String agent_id, List<Users> listUsers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = "";
			List<String> parameter = new ArrayList<String>();
			account_type = toIntegerList(account_type);
			if ((is_active != null) && (!is_active.equals("")) && (!is_active.equals("-1"))) {
				// Both optional filters start with and, because the where clause already holds the
				// account type test. An agent_id of null, empty or "0" adds no agent filter.
				condition += " and u.is_active = ? \n ";
				parameter.add(is_active);
			}
			if (agent_id != null && !agent_id.equals("") && !agent_id.equals("0")) {
				condition += " and agent_id = ? \n ";
				parameter.add(agent_id);
			}
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "	select u.*, e.branch_id,c.company_name as branch_name \n "
						+ "	from " + CommonService.getTableName(company_id, "users") + " as u \n "
						+ "	left join " + CommonService.getTableName(company_id, "employees") + " as e on e.employee_id = u.employee_id \n "
						+ "	left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id \n "
						+ "	where u.account_type in ( " + account_type + " ) " + condition + "order by u.full_name ; \n ");
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(i + 1, parameter.get(i));
				}
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setBranchId(rs.getLong("branch_id"));
					users.setBranchName(rs.getString("branch_name"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
					listUsers.add(users);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Lists users ordered by full name, optionally filtered by agent and active flag. The where
	 * keyword is carried inside condition, so with neither filter every user is returned. Example:
	 * agent_id "7" and is_active "1" give where u.agent_id = ? and u.is_active = ?, bound as "7"
	 * then "1".
	 */
	@Override
	public int selectAll(String company_id, String is_active, String agent_id, List<Users> listUsers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = "";
			List<String> parameter = new ArrayList<String>();
			if (agent_id != null && !agent_id.equals("") && !agent_id.equals("0")) {
				condition += "where u.agent_id = ? \n ";
				parameter.add(agent_id);
			}
			if ((is_active != null) && (!is_active.equals("")) && (!is_active.equals("-1"))) {
				condition += (condition.length() > 0) ? (" and u.is_active = ? \n ") : ("where u.is_active = ? \n ");
				parameter.add(is_active);
			}
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection
						.prepareStatement("SET NOCOUNT ON; " + "	select u.*, e.branch_id,c.company_name as branch_name \n "
								+ "	from " + CommonService.getTableName(company_id, "users") + " as u \n "
								+ "	left join " + CommonService.getTableName(company_id, "employees") + " as e on e.employee_id = u.employee_id \n "
								+ "	left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id \n "
								+ " " + condition + " \n "
								+ " order by u.full_name ; \n ");
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(i + 1, parameter.get(i));
				}
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setBranchId(rs.getLong("branch_id"));
					users.setBranchName(rs.getString("branch_name"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
					listUsers.add(users);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends to result, as JSON, the account types the given user may assign: types 1 to 4 when
	 * that user's own account_type is 1 or 2, otherwise types 3 and 4. Each row carries an empty
	 * account_type_name. If users_id matches no user, the subqueries give null, both comparisons
	 * are unknown, and the else branch answers 3 and 4.
	 */
	@Override
	public int selectAccountTypeByUsersId(String company_id, String users_id, StringBuilder result) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = "SET NOCOUNT ON; "
					+ "  if((select top 1 account_type from " + CommonService.getTableName(company_id, "users") + " where users_id = ? ) = 1 or "
					+ "  (select top 1 account_type from " + CommonService.getTableName(company_id, "users") + " where users_id =  ?) = 2) \n "
					+ "  begin \n "
					+ "      select cast(value as int) as account_type,'' account_type_name  \n "
					+ "     from " + CommonService.getTableName(company_id, "string_split_table") + "('1,2,3,4',',') \n "
					+ "  end \n"
					+ "  else \n "
					+ "  begin \n "
					+ "      select cast(value as int) as account_type,'' account_type_name  \n "
					+ "     from " + CommonService.getTableName(company_id, "string_split_table") + "('3,4',',')"
					+ "  end \n ";
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// The same id is bound for both subqueries of the condition.
				cs.setString(1, users_id);
				cs.setString(2, users_id);
				rs = cs.executeQuery();
				if (rs != null) {
					result.append(JsonParserUtil.resultSet2Json(rs).toString());
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAccountTypeByUsersId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through users with an agent and account type 1 or 2, filtered by partial full name,
	 * email and phone and ordered by full name, and fills page with totals. ROW_NUMBER numbers the
	 * rows, and the page keeps numbers strictly between Lower and Upper. A second statement counts
	 * the matching users. Returns 1 when the first result is a result set, and -1 on failure,
	 * including a non-numeric page_size or page_index.
	 */
	@Override
	public int selectAllSellerReport(String company_id, String language_id, Users obj, String page_size, String page_index, List<Users> listUsers, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Example: page_index 2 and page_size 10 give Lower 10 and Upper 21, so rows 11 to 20
			// are returned. page_index 1 gives rows 1 to 10.
			int Lower = ((Integer.parseInt(page_index)) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;
			// Re-parsing page_size leaves only a plain integer to be placed in the count division.
			page_size = String.valueOf(Integer.parseInt(page_size));
			String condition = "";
			// A raw list holding both strings and numbers. Every entry is bound through toString,
			// so all filters travel as strings.
			ArrayList parameter = new ArrayList();
			// When obj is null no filter is added, both where clauses are dropped, and all users
			// are paged.
			if (obj != null) {
				if (obj.getFullName() != null && !obj.getFullName().equals("")) {
					condition += (parameter.size() > 0 ? " and u.full_name like ? " : " u.full_name like ? ");
					// Each LIKE pattern wraps the input in %, so the text matches anywhere in the
					// column. A % or _ typed by the caller also acts as a wildcard.
					parameter.add("%" + obj.getFullName() + "%");
				}
				if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
					condition += (parameter.size() > 0 ? " and u.email_address like ? \n " : " u.email_address like ? \n ");
					parameter.add("%" + obj.getEmailAddress() + "%");
				}
				if (obj.getPhone() != null && !obj.getPhone().equals("")) {
					condition += (parameter.size() > 0 ? " and u.phone like ? \n " : " u.phone like ? \n ");
					parameter.add("%" + obj.getPhone() + "%");
				}
				// With a positive agent id, only that agent's users match. Otherwise the agent_id
				// > '0' test keeps users linked to any agent, so users with no agent never appear.
				if (obj.getAgentId() > 0) {
					condition += (parameter.size() > 0 ? " and u.agent_id = ? \n " : " u.agent_id = ? \n ");
					parameter.add(obj.getAgentId());
				} else {
					condition += (parameter.size() > 0 ? " and u.agent_id > ? \n " : " u.agent_id > ? \n ");
					parameter.add("0");
				}

				// The account type test always ends the condition: type 1 is written in the text
				// and type 2 is bound.
				condition += (parameter.size() > 0 ? " and (u.account_type = 1 or account_type = ?) \n " : " (u.account_type = 1 or account_type = ?) \n ");
				parameter.add(2);
			}
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The count statement reads users alone, without the joins. Every filter refers
				// only to users columns, so the same condition text works in both statements.
				cs = connection
						.prepareStatement("SET NOCOUNT ON; " + "	select t.* \n "
								+ "	from ( \n "
								+ "     	select \n "
								+ "         	ROW_NUMBER() OVER (ORDER BY u.full_name asc) as stt, \n "
								+ "         	u.*, \n "
								+ "         	isnull(a.agent_name,'') as agent_name , \n "
								+ "         	e.branch_id, \n "
								+ "         	c.company_name as branch_name \n "
								+ "     	from " + CommonService.getTableName(company_id, "users") + " as u \n "
								+ "     	left join " + CommonService.getTableName(company_id, "agents") + " as a on a.agent_id = u.agent_id \n "
								+ "     	left join " + CommonService.getTableName(company_id, "employees") + " as e on e.employee_id = u.employee_id \n "
								+ "     	left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id \n "
								+ " 	" + (condition.equals("") ? " " : "       where " + condition) + " ) as t "
								+ "  where  t.stt > " + String.valueOf(Lower) + " "
								+ "  and t.stt < " + String.valueOf(Upper) + " order by t.stt; \n "
								+ "  select " + "ceiling(cast(count(u.users_id) AS DECIMAL(18,2))/cast(" + page_size
								+ " AS DECIMAL(18,2))) as  total_pages,count(u.users_id)  as total_rows \n "
								+ "  FROM " + CommonService.getTableName(company_id, "users") + " as u \n "
								+ " " + (condition.equals("") ? " " : " where " + condition) + ""
						);
				// The condition appears twice in the batch, in the page query and in the count, so
				// the same parameter list is bound twice in a row.
				int count = 1;
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i).toString());
				}
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i).toString());
				}

				// execute is used instead of executeQuery because the batch returns two result
				// sets.
				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						Users users = new Users();
						users.setUsersId(rs.getLong("users_id"));
						users.setUsersName(rs.getString("users_name"));
						users.setPassword(rs.getString("password"));
						users.setEmployeeId(rs.getLong("employee_id"));
						users.setFullName(rs.getString("full_name"));
						users.setEmailAddress(rs.getString("email_address"));
						users.setPhone(rs.getString("phone"));
						users.setCreatedDate(rs.getString("created_date"));
						users.setCreatedBy(rs.getString("created_by"));
						users.setLastModifiedDate(rs.getString("last_modified_date"));
						users.setLastModifiedBy(rs.getString("last_modified_by"));
						users.setIsActive(rs.getInt("is_active"));
						users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
						users.setAvatarPath(rs.getString("avatar_path"));
						users.setAccountType(rs.getInt("account_type"));
						users.setBranchId(rs.getLong("branch_id"));
						users.setBranchName(rs.getString("branch_name"));
						users.setAgentId(rs.getLong("agent_id"));
						users.setAgentName(rs.getString("agent_name"));
						users.setAreaCode(rs.getString("area_code"));
						users.setCustomerId(rs.getLong("customer_id"));
						users.setCustomerName(rs.getString("customer_name"));
						listUsers.add(users);
					}
					kq = cs.getMoreResults();
					if (kq) {
						rs = cs.getResultSet();
						if (rs.next()) {
							// total_pages is the ceiling of matching rows divided by page_size: 25
							// users with page_size 10 give 3 pages.
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAllSellerReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through users of the listed account types on behalf of a requesting user. If the
	 * requester's own account_type is 1 or 2, the batch lists every matching user, optionally
	 * limited to agent_id. Otherwise it lists only users sharing the requester's agent, and
	 * agent_id is ignored. Both branches take is_active, number rows by full name, and end with a
	 * count that fills page.
	 */
	@Override
	public int selectAll(String company_id, String account_type, String is_active, String users_id, String agent_id, String page_size, String page_index,
			List<Users> listUsers, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			account_type = toIntegerList(account_type);
			page_size = String.valueOf(Integer.parseInt(page_size));
			String c1 = "";
			String c2 = "";
			// p1 holds the filters of the unrestricted branch (is_active, then agent_id). p2 holds
			// only is_active, for the branch whose agent comes from the requester's row.
			List<String> p1 = new ArrayList<String>();
			List<String> p2 = new ArrayList<String>();
			if ((is_active != null) && (!is_active.equals("")) && (!is_active.equals("-1"))) {
				c1 += " and u.is_active = ? \n ";
				c2 += " and u.is_active = ? \n ";
				p1.add(is_active);
				p2.add(is_active);
			}
			// agent_id is applied only when UtilityConvert turns it into a positive number.
			if (agent_id != null && !agent_id.equals("") && UtilityConvert.ConvertLong(agent_id) > 0) {
				c1 += " and u.agent_id = ? \n ";
				p1.add(agent_id);
			}
			// Same window as the seller report: rows numbered above Lower and below Upper.
			int Lower = ((Integer.parseInt(page_index)) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;
			String sql = "SET NOCOUNT ON; "
					+ "  if((select top 1 account_type from " + CommonService.getTableName(company_id, "users") + " where users_id = ?) = 1 or "
					+ "  (select top 1 account_type from " + CommonService.getTableName(company_id, "users") + " where users_id = ?) = 2) \n "
					+ "  begin \n "
					+ "  select t.* \n "
					+ "  from ( \n "
					+ "      select \n "
					+ "          ROW_NUMBER() OVER (ORDER BY u.full_name asc) as stt, \n "
					+ "          u.*, \n "
					+ "          isnull(a.agent_name,'') as agent_name , \n "
					+ "          e.branch_id, \n "
					+ "          c.company_name as branch_name \n "
					+ "      from " + CommonService.getTableName(company_id, "users") + " as u \n "
					+ "      left join " + CommonService.getTableName(company_id, "agents") + " as a on a.agent_id = u.agent_id \n "
					+ "      left join " + CommonService.getTableName(company_id, "employees") + " as e on e.employee_id = u.employee_id \n "
					+ "      left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id \n "
					+ "      where   u.account_type in ( " + account_type + ") \n "
					+ c1
					+ " \n "
					+ "  ) as t  where  t.stt > " + String.valueOf(Lower) + " "
					+ "  and t.stt < " + String.valueOf(Upper) + " order by t.stt; \n "
					+ "  select " + "ceiling(cast(count(u.users_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
					+ "count(u.users_id)  as total_rows \n "
					+ "  FROM " + CommonService.getTableName(company_id, "users") + " as u \n "
					+ "  where   u.account_type  in ( " + account_type + ") \n " + c1 + " \n"
					+ "  end \n"
					+ "  else \n "
					+ "  begin \n "
					+ "  select t.* \n "
					+ "  from ( \n "
					+ "      select \n "
					+ "          ROW_NUMBER() OVER (ORDER BY u.full_name asc) as stt, \n "
					+ "          u.*, \n "
					+ "          a.agent_name, \n "
					+ "          e.branch_id, \n "
					+ "          c.company_name as branch_name \n "
					+ "      from " + CommonService.getTableName(company_id, "users") + " as u \n "
					+ "      left join " + CommonService.getTableName(company_id, "agents") + " as a on a.agent_id = u.agent_id \n "
					+ "      left join " + CommonService.getTableName(company_id, "employees") + " as e on e.employee_id = u.employee_id \n "
					+ "      left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id \n "
					+ "      where \n "
					+ "            u.account_type in ( " + account_type + ")  \n "
					+ "            and u.agent_id in (select top 1 agent_id from " + CommonService.getTableName(company_id, "users") + " where users_id = ?)  \n "
					+ c2
					+ " \n "
					+ "  ) as t  where  t.stt > " + String.valueOf(Lower) + " "
					+ "  and t.stt < " + String.valueOf(Upper) + " order by t.stt; \n "
					+ "  select " + "ceiling(cast(count(u.users_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
					+ "count(u.users_id)  as total_rows \n "
					+ "  FROM " + CommonService.getTableName(company_id, "users") + " as u \n "
					+ "  where      u.account_type  in ( " + account_type + ")  \n "
					+ "      and u.agent_id in (select top 1 agent_id from " + CommonService.getTableName(company_id, "users") + " where users_id = ?) \n " + c2 + " \n"
					+ "  end \n ";

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// bind in the order the placeholders appear in both branches of the batch
				int count = 1;
				// Example: is_active "1" and agent_id "5" give two entries in p1 and one in p2, so
				// 2 + 2 + 2 + 1 + 1 + 1 + 1 = 10 values are bound, even though the server runs
				// only one branch.
				cs.setString(count++, users_id);
				cs.setString(count++, users_id);
				for (int i = 0; i < p1.size(); i++) {
					cs.setString(count++, p1.get(i));
				}
				for (int i = 0; i < p1.size(); i++) {
					cs.setString(count++, p1.get(i));
				}
				cs.setString(count++, users_id);
				for (int i = 0; i < p2.size(); i++) {
					cs.setString(count++, p2.get(i));
				}
				cs.setString(count++, users_id);
				for (int i = 0; i < p2.size(); i++) {
					cs.setString(count++, p2.get(i));
				}
				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						Users users = new Users();
						users.setUsersId(rs.getLong("users_id"));
						users.setUsersName(rs.getString("users_name"));
						users.setPassword(rs.getString("password"));
						users.setEmployeeId(rs.getLong("employee_id"));
						users.setFullName(rs.getString("full_name"));
						users.setEmailAddress(rs.getString("email_address"));
						users.setPhone(rs.getString("phone"));
						users.setCreatedDate(rs.getString("created_date"));
						users.setCreatedBy(rs.getString("created_by"));
						users.setLastModifiedDate(rs.getString("last_modified_date"));
						users.setLastModifiedBy(rs.getString("last_modified_by"));
						users.setIsActive(rs.getInt("is_active"));
						users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
						users.setAvatarPath(rs.getString("avatar_path"));
						users.setAccountType(rs.getInt("account_type"));
						users.setBranchId(rs.getLong("branch_id"));
						users.setBranchName(rs.getString("branch_name"));
						users.setAgentId(rs.getLong("agent_id"));
						// In the agent-restricted branch agent_name is not wrapped in isnull, so
						// it can be null there, while the other branch gives an empty string.
						users.setAgentName(rs.getString("agent_name"));
						users.setAreaCode(rs.getString("area_code"));
						users.setCustomerId(rs.getLong("customer_id"));
						users.setCustomerName(rs.getString("customer_name"));
						listUsers.add(users);
					}
					// Moves to the count statement of whichever branch ran.
					kq = cs.getMoreResults();
					if (kq) {
						rs = cs.getResultSet();
						if (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through users of the listed account types, optionally filtered by is_active, using the
	 * same window and count scheme as the other paged queries. condition always starts with the
	 * account type test, so the where keyword is always emitted and the is_active test is joined
	 * with and. The is_active value is bound twice, once for each statement.
	 */
	@Override
	public int selectAll(String company_id, String account_type, String is_active, String page_size, String page_index, List<Users> listUsers, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			page_size = String.valueOf(Integer.parseInt(page_size));
			// toIntegerList runs inside the try, so a malformed list is logged and returns -1
			// before any connection is opened.
			String condition = " u.account_type  in ( " + toIntegerList(account_type) + ") \n ";
			List<String> parameter = new ArrayList<String>();
			if ((is_active != null) && (!is_active.equals("")) && (!is_active.equals("-1"))) {
				condition += (condition.length() > 0) ? (" and u.is_active =  ? \n ") : (" u.is_active =  ? \n ");
				parameter.add(is_active);
			}
			int Lower = ((Integer.parseInt(page_index)) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; \n "
						+ "  select t.* \n "
						+ "  from ( \n "
						+ "      select \n "
						+ "          ROW_NUMBER() OVER (ORDER BY u.full_name asc) as stt, \n "
						+ "          u.*, \n "
						+ "          isnull(a.agent_name,'') as agent_name , \n "
						+ "          e.branch_id, \n "
						+ "          c.company_name as branch_name \n "
						+ "      from " + CommonService.getTableName(company_id, "users") + " as u \n "
						+ "      left join " + CommonService.getTableName(company_id, "agents") + " as a on a.agent_id = u.agent_id \n "
						+ "      left join " + CommonService.getTableName(company_id, "employees") + " as e on e.employee_id = u.employee_id \n "
						+ "      left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id \n "
						+ "  " + (condition.length() > 0 ? " where " + condition : " ") + " \n "
						+ "  ) as t  where  t.stt > " + String.valueOf(Lower) + " "
						+ "  and t.stt < " + String.valueOf(Upper) + " order by t.stt; \n "
						+ "  select " + "ceiling(cast(count(u.users_id) AS DECIMAL(18,2))/cast(" + page_size
						+ " AS DECIMAL(18,2))) as  total_pages,count(u.users_id)  as total_rows \n "
						+ "  FROM " + CommonService.getTableName(company_id, "users") + " as u \n "
						+ "  " + (condition.length() > 0 ? " where " + condition : " ") + " \n ");
				int count = 1;
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i));
				}
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i));
				}
				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						Users users = new Users();
						users.setUsersId(rs.getLong("users_id"));
						users.setUsersName(rs.getString("users_name"));
						users.setPassword(rs.getString("password"));
						users.setEmployeeId(rs.getLong("employee_id"));
						users.setFullName(rs.getString("full_name"));
						users.setEmailAddress(rs.getString("email_address"));
						users.setPhone(rs.getString("phone"));
						users.setCreatedDate(rs.getString("created_date"));
						users.setCreatedBy(rs.getString("created_by"));
						users.setLastModifiedDate(rs.getString("last_modified_date"));
						users.setLastModifiedBy(rs.getString("last_modified_by"));
						users.setIsActive(rs.getInt("is_active"));
						users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
						users.setAvatarPath(rs.getString("avatar_path"));
						users.setAccountType(rs.getInt("account_type"));
						users.setBranchId(rs.getLong("branch_id"));
						users.setBranchName(rs.getString("branch_name"));
						users.setAgentId(rs.getLong("agent_id"));
						users.setAgentName(rs.getString("agent_name"));
						users.setAreaCode(rs.getString("area_code"));
						users.setCustomerId(rs.getLong("customer_id"));
						users.setCustomerName(rs.getString("customer_name"));
						listUsers.add(users);
					}
					kq = cs.getMoreResults();
					if (kq) {
						rs = cs.getResultSet();
						if (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Checks a user name and password and fills users from the database row. Returns 1 on a match,
	 * -3 for a wrong password, -5 when is_active is not 1, -2 when the lookup failed or found no
	 * user, and -1 when an exception was caught. The hash is built from users_name as passed
	 * followed by _password, the same rule used when the password was stored.
	 */
	@Override
	public int userLogin(String company_id, String users_name, String _password, Users users) {
		int ret = -1;
		int uid = -1;
		try {
			uid = selectByUsersName(company_id, users_name, users);
			if (uid != -1) {
				// When the passed object started empty, a missing users_name here means no row
				// matched, because selectByUsersName reports 1 even in that case.
				if (users != null && users.getUsersName() != null && !users.getUsersName().equals("")) {
					if (users.getIsActive() == 1) {
						String password = Encryption.getInstance().getMD5(users_name + _password);
						// A null stored password makes this equals call throw. The catch then
						// leaves ret at -1.
						String p = users.getPassword();
						if (p.equals(password)) {
							ret = 1;
						} else {
							ret = -3;
						}
					} else {
						ret = -5;
					}
				} else {
					ret = -2;
				}
			} else {
				ret = -2;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.userLogin : " + ex.getMessage(), ex);
		}
		return ret;
	}

	/**
	 * Device-bound login. The device id must resolve through the company devices model to a record
	 * carrying the same id; only then are the user name and password checked as in the other
	 * userLogin. Adds -4 for a device record whose id is null or different, and -1 when the device
	 * lookup fails or the model is unavailable. The other codes match the other overload.
	 */
	@Override
	public int userLogin(String company_id, String device_id, String users_name, String _password, Users users) {
		int ret = -1;
		int uid = -1;
		try {
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
			if (dao != null) {
				CompanyDevices device = new CompanyDevices();
				uid = dao.selectByDeviceID(company_id, device_id, device);
				if (uid != -1) {
					String current_device = device.getDeviceId();
					// A device lookup that reports success but leaves the device id null or
					// different ends here with -4.
					if (current_device != null && current_device.equals(device_id)) {
						uid = selectByUsersName(company_id, users_name, users);
						if (uid != -1) {
							if (users != null && users.getUsersName() != null && !users.getUsersName().equals("")) {
								if (users.getIsActive() == 1) {
									String password = Encryption.getInstance().getMD5(users_name + _password);
									String p = users.getPassword();
									if (p.equals(password)) {
										ret = 1;
									} else {
										ret = -3;
									}
								} else {
									ret = -5;
								}
							} else {
								ret = -2;
							}
						} else {
							ret = -2;
						}
					} else {
						ret = -4;
					}
				} else {
					ret = -1;
				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.userLogin : " + ex.getMessage(), ex);
		}
		return ret;
	}

	/**
	 * Finds the first user whose named column equals values, with the branch joins, and fills
	 * users. Unlike selectByUsersName, it returns 1 only when a row matched and -1 otherwise. The
	 * column name goes into the SQL text inside brackets and only the value is bound, so
	 * properties must be a column of the users table. forgotPassword passes phone and
	 * email_address.
	 */
	@Override
	public int selectByProperty(String company_id, String properties, String values, Users users) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "select u.*,e.branch_id,c.company_name as branch_name from " + CommonService.getTableName(company_id, "users") + " as u "
						+ "left join " + CommonService.getTableName(company_id, "employees") + " as e on u.employee_id = e.employee_id "
						+ "left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = e.branch_id "
						+ "where u.[" + properties + "] = ? ");
				cs.setString(1, values);
				rs = cs.executeQuery();
				if (rs.next()) {
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setBranchId(rs.getLong("branch_id"));
					users.setBranchName(rs.getString("branch_name"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectByProperty : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Sends a verification code to a user found by phone (type_id "0") or by email (type_id "1").
	 * Returns 1 when the SMS was accepted or the mail queued, -2 for an unknown phone, -3 for an
	 * unknown email, and -4 when the SMS send returned non-zero. Returns -1 for any other type_id,
	 * an empty phone or email for the chosen type, or a logged exception such as one from a null
	 * argument.
	 */
	@Override
	public int forgotPassword(String company_id, String type_id, String phone, String email_address) {
		int uid = -1;
		try {
			// type_id is compared as text; any value other than "0" or "1" falls through and
			// returns -1.
			if (type_id.equals("0")) {
				if (!phone.equals("")) {
					Users users = new Users();
					// selectByProperty returns 1 only for a real match; the id check below also
					// confirms the row was filled.
					uid = selectByProperty(company_id, "phone", phone, users);
					if (uid > 0 && users != null && users.getUsersId() > 0) {
						String confirm = UtilityRandom.randomSMSMessage();
						String content = "Your Brightdesk verifycation code is " + confirm;
						ConfirmMessage message = new ConfirmMessage("");
						ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
						// The provider key, secret, URL and sender name are read from the sms
						// section of Config on every call.
						String APIKey = Config.getConfigParam("sms", "Api_Key");
						String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
						String UrlKey = Config.getConfigParam("sms", "URL_Key");
						String Vendors = Config.getConfigParam("sms", "Brand");
						message.setConfirmNumber(confirm);
						message.setVendors(Vendors);
						message.setMessage(content);
						message.setPhoneNumber(phone);
						// The insert result is kept in uid and later set as the confirm id, so the
						// stored row can receive the send's return code. uid is replaced with 1
						// only when the send returns 0.
						uid = smsDao.insert(message);
						if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(message, Vendors, APIKey, SecretKey, UrlKey) == 0) {
							message.setConfirmId(uid);
							smsDao.updateReturnCode(message);
							uid = 1;
						} else {
							uid = -4;
						}
					} else {
						uid = -2;
					}
				}
			} else if (type_id.equals("1")) {
				if (!email_address.equals("")) {
					Users users = new Users();
					uid = selectByProperty(company_id, "email_address", email_address, users);
					if (uid > 0 && users != null && users.getUsersId() > 0) {
						// The same code is stored as the confirm number and written into the mail
						// body, whose lines are separated by </br>.
						String current_date = CommonService.getCurrentDate();
						String confirm = UtilityRandom.randomSMSMessage();
						String content = "";
						// Placeholders such as [[full_name]] are replaced with plain
						// String.replace, so the user's name, address and code are inserted
						// exactly as they are.
						content += "Dear [[full_name]], </br></br>".replace("[[full_name]]", users.getFullName());
						content += "Verify your email address </br>";
						content += "To finish setting up this Brightdesk account, we just need to make sure this email address is yours.</br>";
						content += "Verify [[email_address]]</br>".replace("[[email_address]]", email_address);
						content += "Or you may be asked to enter this security code: [[confirm_code]]</br></br>".replace("[[confirm_code]]", confirm);
						content += "Thanks,</br>";
						content += "The Brightdesk account team";
						// Kept under the address: confirm_message valid takes the address as its phone_number.
						ConfirmMessage message = new ConfirmMessage(content);
						message.setConfirmNumber(confirm);
						message.setPhoneNumber(email_address);
						ConfirmMessageModelFactory.getDaoSQL().insert(message);
						// The mail goes to the queue model with priority 0, status 0, an empty
						// type and state, and company id 0. The method reports 1 without reading
						// the insert result.
						MailingQueue mailing = new MailingQueue();
						MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
						mailing.setEmailFrom("admin.portal.example");
						mailing.setEmailTo(email_address);
						mailing.setSubject("Verify your email address");
						mailing.setMessage(content);
						mailing.setDate(current_date);
						mailing.setPriority(0);
						mailing.setStatus(0);
						mailing.setType("");
						mailing.setCompanyId(0L);
						mailing.setState("");
						mailingDao.insert(company_id, mailing);
						uid = 1;
					} else {
						uid = -3;
					}

				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.forgotPassword : " + ex.getMessage(), ex);
		}
		return uid;
	}

	/**
	 * Lists active users whose employee is not marked res, with department id and a department
	 * name translated for language_id. department_id may be a comma-separated list split on the
	 * server; null, empty or "0" means all departments. The filter tests e.status, so users with
	 * no linked employee are excluded, because a null status makes the comparison unknown. Returns
	 * 1 when the query ran.
	 */
	@Override
	public int selectAllByDepartmentId(String company_id, String language_id, String department_id, List<Users> listUsers) {
		// Normalising null and empty to "0" lets the single test below decide whether to add the
		// department filter.
		if (department_id == null) {
			department_id = "0";
		} else if (department_id.equals("")) {
			department_id = "0";
		}
		String sql = " SET NOCOUNT ON; \n "
				+ "  select \n "
				+ "      u.*, \n "
				+ "      e.department_id, \n "
				+ " 	dept.master_name as department_name \n "
				+ "  from " + CommonService.getTableName(company_id, "users") + " as u \n "
				+ "  left join " + CommonService.getTableName(company_id, "employees") + " e on u.employee_id = e.employee_id \n "
				+ "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n "
				+ "  where "
				+ "     e.status <> 'res' and \n "
				+ "     u.is_active = 1 \n ";
		ArrayList parameter = new ArrayList();
		// language_id is always the first parameter, because the join placeholder comes before any
		// where placeholder.
		parameter.add(language_id);
		if (!department_id.equals("") && !department_id.equals("0")) {
			// The department list is bound as one string and split on the server, so "3,5" matches
			// departments 3 and 5 with a single placeholder.
			sql += "    and e.department_id in (select value from  " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) \n ";
			parameter.add(department_id);
		}

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				int count = 1;
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, (String) parameter.get(i));
				}
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setDepartmentId(rs.getInt("department_id"));
					users.setDepartmentName(rs.getString("department_name"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
					listUsers.add(users);
				}
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAllByDepartmentId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads active, non-resigned users whose ids appear in list_users_id, a comma-separated string
	 * split on the server by integer_split_table, with department names in language_id. Both
	 * values are bound rather than written into the text. Returns 1 when the query ran, even if no
	 * id matched, and appends to listUsers.
	 */
	@Override
	public int selectByListId(String company_id, String language_id, String list_users_id, List<Users> listUsers) {
		String sql = " SET NOCOUNT ON; \n "
				+ "  select \n "
				+ "      u.*,  \n "
				+ "      e.department_id, \n "
				+ " 	dept.master_name as department_name \n "
				+ "  from " + CommonService.getTableName(company_id, "users") + " as u \n "
				+ "  left join " + CommonService.getTableName(company_id, "employees") + " e on u.employee_id = e.employee_id \n "
				+ "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n "
				+ "  where \n "
				+ "      e.status <> 'res' and \n "
				+ "      u.is_active = 1 and \n "
				+ "      u.users_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) \n "
				+ "  ";
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				cs.setString(1, language_id);
				cs.setString(2, list_users_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setDepartmentId(rs.getInt("department_id"));
					users.setDepartmentName(rs.getString("department_name"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
					listUsers.add(users);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectByListId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Combines two sets of users with union. The first set is the staff ids read on the server
	 * from core_config_data under owner_complain/request/staff. The second is the active users of
	 * one department. Both halves exclude inactive users and employees marked res. union removes
	 * identical rows, so a staff member who is also in that department appears once. A null or
	 * empty department_id becomes "0", so the second half then matches only department id 0.
	 */
	@Override
	public int selectAllReceptionistBODAssignList(String company_id, String language_id, String department_id, List<Users> listUsers) {
		if (department_id == null) {
			department_id = "0";
		} else if (department_id.equals("")) {
			department_id = "0";
		}
		String sql = " SET NOCOUNT ON; \n "
				+ "  select \n "
				+ "      u.*,  \n "
				+ "      e.department_id, \n "
				+ " 	dept.master_name as department_name \n "
				+ "  from " + CommonService.getTableName(company_id, "users") + " as u \n "
				+ "  left join " + CommonService.getTableName(company_id, "employees") + " e on u.employee_id = e.employee_id \n "
				+ "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n "
				+ "  where \n "
				+ "      e.status <> 'res' and \n "
				+ "      u.is_active = 1 and \n "
				+ "      u.users_id in ( select value from " + CommonService.getTableName(company_id, "integer_split_table")
				+ "((select top 1 config_value from " + CommonService.getTableName(company_id, "core_config_data") + " where config_key = 'owner_complain/request/staff'),',') group by value) \n "
				+ "  union  "
				+ "select \n "
				+ "      u.*, \n "
				+ "      e.department_id, \n "
				+ " 	dept.master_name as department_name \n "
				+ "  from " + CommonService.getTableName(company_id, "users") + " as u \n "
				+ "  left join " + CommonService.getTableName(company_id, "employees") + " e on u.employee_id = e.employee_id \n "
				+ "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? "
				+ " \n "
				+ "  where     "
				+ " e.status <> 'res' and \n "
				+ "     e.department_id = ? and \n "
				+ "     u.is_active = 1 \n ";
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// Binding order: language for the first half, language for the second half, then
				// the department id.
				cs.setString(1, language_id);
				cs.setString(2, language_id);
				cs.setString(3, department_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getInt("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					users.setAccountType(rs.getInt("account_type"));
					users.setAgentId(rs.getLong("agent_id"));
					users.setDepartmentId(rs.getInt("department_id"));
					users.setDepartmentName(rs.getString("department_name"));
					users.setAreaCode(rs.getString("area_code"));
					users.setCustomerId(rs.getLong("customer_id"));
					users.setCustomerName(rs.getString("customer_name"));
					listUsers.add(users);
				}
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAllReceptionistBODAssignList : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same union as selectAllReceptionistBODAssignList, but the second half takes a
	 * comma-separated list of departments. The user eliminate_users_id is dropped in Java while
	 * rows are read, not in the SQL. Returns 1 when the query ran, even if every row was filtered
	 * out.
	 */
	@Override
	public int selectAllReceptionistAssignDepartmentList(String company_id, String language_id, String list_department_id, long eliminate_users_id,
			List<Users> listUsers) {
		if (list_department_id == null) {
			list_department_id = "0";
		} else if (list_department_id.equals("")) {
			list_department_id = "0";
		}
		String sql = " SET NOCOUNT ON; \n "
				+ "  select \n "
				+ "      u.*,  \n "
				+ "      e.department_id, \n "
				+ " 	dept.master_name as department_name \n "
				+ "  from " + CommonService.getTableName(company_id, "users") + " as u \n "
				+ "  left join " + CommonService.getTableName(company_id, "employees") + " e on u.employee_id = e.employee_id \n "
				+ "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n "
				+ "  where \n "
				+ "      e.status <> 'res' and \n "
				+ "      u.is_active = 1 and \n "
				+ "      u.users_id in ( select value from " + CommonService.getTableName(company_id, "integer_split_table")
				+ "((select top 1 config_value from " + CommonService.getTableName(company_id, "core_config_data") + " where config_key = 'owner_complain/request/staff'),',') group by value) \n "
				+ "  union  "
				+ "select \n "
				+ "      u.*, \n "
				+ "      e.department_id, \n "
				+ " 	dept.master_name as department_name \n "
				+ "  from " + CommonService.getTableName(company_id, "users") + " as u \n "
				+ "  left join " + CommonService.getTableName(company_id, "employees") + " e on u.employee_id = e.employee_id \n "
				+ "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n "
				+ "  where \n "
				+ "      e.status <> 'res' and \n "
				+ "     e.department_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) and \n "
				+ "     u.is_active = 1 \n ";
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				cs.setString(1, language_id);
				cs.setString(2, language_id);
				cs.setString(3, list_department_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					long users_id = rs.getLong("users_id");
					// Rows for the eliminated id are skipped here. Since union already left at
					// most one row per user, that user is removed completely.
					if (users_id != eliminate_users_id) {
						users.setUsersId(users_id);
						users.setUsersName(rs.getString("users_name"));
						users.setEmployeeId(rs.getLong("employee_id"));
						users.setFullName(rs.getString("full_name"));
						users.setEmailAddress(rs.getString("email_address"));
						users.setPhone(rs.getString("phone"));
						users.setCreatedDate(rs.getString("created_date"));
						users.setCreatedBy(rs.getString("created_by"));
						users.setLastModifiedDate(rs.getString("last_modified_date"));
						users.setLastModifiedBy(rs.getString("last_modified_by"));
						users.setIsActive(rs.getInt("is_active"));
						users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
						users.setAvatarPath(rs.getString("avatar_path"));
						users.setAccountType(rs.getInt("account_type"));
						users.setAgentId(rs.getLong("agent_id"));
						users.setDepartmentId(rs.getInt("department_id"));
						users.setDepartmentName(rs.getString("department_name"));
						users.setAreaCode(rs.getString("area_code"));
						users.setCustomerId(rs.getLong("customer_id"));
						users.setCustomerName(rs.getString("customer_name"));
						listUsers.add(users);
					}
				}
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAllReceptionistAssignDepartmentList : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Lists active, non-resigned users of the listed departments except eliminate_users_id,
	 * without the configured staff half. A null or empty list becomes "0", which matches only
	 * department id 0.
	 */
	@Override
	public int selectAllAssignDepartmentList(String company_id, String language_id, String list_department_id, long eliminate_users_id, List<Users> listUsers) {
		if (list_department_id == null) {
			list_department_id = "0";
		} else if (list_department_id.equals("")) {
			list_department_id = "0";
		}
		String sql = " SET NOCOUNT ON; \n "
				+ "  select \n "
				+ "      u.*, \n "
				+ "      e.department_id, \n "
				+ " 	dept.master_name as department_name \n "
				+ "  from " + CommonService.getTableName(company_id, "users") + " as u \n "
				+ "  left join " + CommonService.getTableName(company_id, "employees") + " e on u.employee_id = e.employee_id \n "
				+ "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n "
				+ "  where "
				+ "  \n "
				+ "      e.status <> 'res' and \n "
				+ "      e.department_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) and \n "
				+ "      u.is_active = 1 \n ";

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				cs.setString(1, language_id);
				cs.setString(2, list_department_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					long users_id = rs.getLong("users_id");
					if (users_id != eliminate_users_id) {
						Users users = new Users();
						users.setUsersId(users_id);
						users.setUsersName(rs.getString("users_name"));
						users.setEmployeeId(rs.getLong("employee_id"));
						users.setFullName(rs.getString("full_name"));
						users.setEmailAddress(rs.getString("email_address"));
						users.setPhone(rs.getString("phone"));
						users.setCreatedDate(rs.getString("created_date"));
						users.setCreatedBy(rs.getString("created_by"));
						users.setLastModifiedDate(rs.getString("last_modified_date"));
						users.setLastModifiedBy(rs.getString("last_modified_by"));
						users.setIsActive(rs.getInt("is_active"));
						users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
						users.setAvatarPath(rs.getString("avatar_path"));
						users.setAccountType(rs.getInt("account_type"));
						users.setAgentId(rs.getLong("agent_id"));
						users.setDepartmentId(rs.getInt("department_id"));
						users.setDepartmentName(rs.getString("department_name"));
						users.setAreaCode(rs.getString("area_code"));
						users.setCustomerId(rs.getLong("customer_id"));
						users.setCustomerName(rs.getString("customer_name"));
						listUsers.add(users);
					}
				}
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("UsersModelSQL.selectAllAssignDepartmentList : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Normalises a comma-separated id list so it can be placed directly into an in (...) clause.
	 * Each piece is trimmed, parsed as a long and rejoined with commas. Example: " 1, 2 ,3"
	 * becomes "1,2,3". A trailing comma is dropped by split, so "1,2," gives "1,2". null becomes
	 * the text null, and in (null) matches no row. An empty string, an empty middle piece,
	 * non-numeric text or a value outside long range throws NumberFormatException, which callers
	 * report as -1.
	 */
	private static String toIntegerList(String values) {
		if (values == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (String value : values.split(",")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			// Parsing also normalises each number, so " 007" is written as "7".
			sb.append(Long.parseLong(value.trim()));
		}
		return sb.toString();
	}

}
