/*
 * Reads and writes agent records in per-company SQL Server tables, and builds the agent search,
 * revenue and commission reports. Each data method follows one pattern: open a connection for the
 * company through SQLConnFactory, resolve table names with CommonService.getTableName, bind
 * values, fill the caller's object, list or StringBuilder, and close everything in finally.
 * Outcomes come back mostly as status codes rather than exceptions: -1 for failure, 1 or a new id
 * for success, with the cause only logged. The paged methods send two statements in one batch, a
 * page of rows numbered by ROW_NUMBER and then a count giving total pages and rows, and read them
 * in that order. Apart from the lazily created singleton and its logger there is no shared state,
 * so calls need no set order.
 */
package com.mitanor.agents_service;

import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.common.CommonService;
import com.mitanor.common.Encryption;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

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

/**
 * Holds no per-call state: every method gets its own connection and statement and releases them
 * before returning, so one instance can serve many callers at once.
 */
public class AgentsModelSQL implements AgentsModel {
    /**
     * The single instance handed out by getInstance; it stays null until the first call to
     * getInstance.
     */
    private static AgentsModelSQL _instance = null;
    /**
     * Guards creation of the singleton so that threads racing through getInstance build only one
     * instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Each method's catch block writes here instead of rethrowing, so a failure shows up to
     * callers only as a -1 result.
     */
    protected final Logger logger;

    /**
     * The first null check lets later calls skip the lock once the instance exists; the second
     * check, made while holding the lock, stops a thread that waited on the lock from building a
     * second instance after another thread has already set it.
     */
    public static AgentsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new AgentsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * The logger is named after the runtime class, so log lines from this type carry its class
     * name.
     */
    public AgentsModelSQL() {
        this.logger = Logger.getLogger(getClass());
    }

    /**
     * Produces the next agent code for one agent type by delegating to SQLCommon.getCreatedId with
     * the agents table, the agent_code column, agent_type_id as the grouping column and value, the
     * given prefix and 4. Any exception is logged and swallowed, so a failed lookup returns an
     * empty string; insert treats that as "no code" and writes nothing.
     */
    private String getAgentCode(String company_id, String agent_type_id, String refix) {
        // Starts empty so that the failure path above returns "" rather than null.
        String invoice_code = "";
        try {
            invoice_code = SQLCommon.getInstance().getCreatedId(company_id, "agents", "agent_code", "agent_type_id", agent_type_id, refix, 4);
        } catch (Exception exe) {
            this.logger.error("AgentsModelSQL.getAgentCode : " + exe.getMessage(), exe);
        }
        return invoice_code;
    }

    /**
     * Creates an agent and, for type 1 agents with a user name, a login user and its role row, all
     * in one transaction. Returns the new agent_id, or -1 when no code could be generated, when
     * the agent insert returned no identity row, or when any SQL statement failed. The caller's
     * agents object receives the generated code, and the caller's users object has its password
     * replaced by a hash.
     */
    @Override
    public long insert(String company_id, Agents agents, Users users) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the agent insert returns an identity row.
        long uid = -1;
        try {
            // Used only for the created and modified dates of the user row; the agent row takes
            // its dates from the agents object.
            String current_date = CommonService.getCurrentDate();
            // Type 1 agents get prefix "A" and every other type gets "G"; the type id also picks
            // which sequence getCreatedId counts within.
            String agent_code = getAgentCode(company_id, String.valueOf(agents.getAgentTypeId()), agents.getAgentTypeId() == 1 ? "A" : "G");
            // With an empty code no connection is opened and nothing is written, and the method
            // returns -1.
            if (agent_code != null && !agent_code.equals("")) {
                // Set on the caller's object so the caller learns the code; the insert below also
                // reads it back from there as its first value.
                agents.setAgentCode(agent_code);
                connection = SQLConnFactory.getConnection(company_id);
                // Turning autocommit off lets the agent, user and role inserts succeed or fail
                // together: they are committed once below, or rolled back in the catch.
                connection.setAutoCommit(false);
                // SET NOCOUNT ON hides the insert's row count, so the first result executeQuery
                // sees is the SELECT SCOPE_IDENTITY row, which holds the identity value generated
                // by this insert, the new agent_id. The column list names 22 columns and the
                // VALUES list has 22 placeholders; the setters below must follow the same order.
                cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "agents") + "([agent_code]" + " ,[agent_name]" + " ,[address]" + " ,[address2]" + " ,[state]" + " ,[city]" + " ,[zip_code]" + " ,[country_id]" + " ,[phone]" + " ,[tax_number]" + " ,[email_address]" + " ,[contact_name]" + " ,area_code" + " ,[cell_phone]" + " ,[created_date]" + " ,[last_modified_date]" + " ,[created_by]" + " ,[last_modified_by]" + " ,[term_paid]" + " ,[agent_type_id]" + " ,[commission_type]" + " ,[commission_value] " + ")  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
                // Each setter takes the current position and advances it, so adding a column means
                // adding its setter at the matching place in the sequence.
                int count = 1;
                cs.setString(count++, agents.getAgentCode());
                cs.setString(count++, UtilityConvert.ConvertString(agents.getAgentName()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getAddress()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getAddress2()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getState()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getCity()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getZipCode()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getCountryId()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getPhone()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getTaxNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getEmailAddress()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getContactName()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getAreaCode()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getCellPhone()));
                // Created and last modified dates of the agent are taken from the caller's object
                // as given, not from current_date.
                cs.setString(count++, UtilityConvert.ConvertString(agents.getCreatedDate()));
                cs.setString(count++, UtilityConvert.ConvertString(agents.getLastModifiedDate()));
                // Creator and modifier are stored as numbers here, while the user row below binds
                // its creator and modifier as strings.
                cs.setLong(count++, agents.getCreatedBy());
                cs.setLong(count++, agents.getLastModifiedBy());
                cs.setInt(count++, agents.getTermPaid());
                cs.setInt(count++, agents.getAgentTypeId());
                cs.setString(count++, UtilityConvert.ConvertString(agents.getCommissionType()));
                // The commission value is boxed and passed through UtilityConvert.ConvertDouble
                // before binding.
                cs.setDouble(count++, UtilityConvert.ConvertDouble(Double.valueOf(agents.getCommissionValue())));
                rs = cs.executeQuery();
                // If no identity row comes back, uid stays -1, the user branch is skipped, and the
                // commit below still runs.
                if (rs.next()) {
                    uid = rs.getLong(1);
                    // A login user is created only when the agent got a positive id, a users
                    // object was passed, its user name is non-empty, and the agent is of type 1;
                    // in every other case only the agent row is written.
                    if (!(uid <= 0 || users == null || users.getUsersName() == null || users.getUsersName().equals("") || agents.getAgentTypeId() != 1)) {
                        // The stored password is the MD5 of the user name followed by the
                        // password, so user "bob" with password "pw" hashes the string "bobpw";
                        // the caller's users object now holds this hash instead of the plain
                        // password.
                        String _password = users.getUsersName() + users.getPassword();
                        users.setPassword(Encryption.getInstance().getMD5(_password));
                        count = 1;
                        // The first result set and statement are closed before the variables are
                        // reused, because finally closes only whatever the variables hold at the
                        // end.
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        // 17 columns and 17 placeholders; as with the agent insert, the setter
                        // order below must match this column list.
                        cs = connection.prepareStatement("SET NOCOUNT ON; \n INSERT INTO " + CommonService.getTableName(company_id, "users") + " ([users_name],[password],[employee_Id],[full_name],[email_address],area_code,[phone],[created_date],[created_by],[last_modified_date],[last_modified_by],[is_active],[cp_first_login],account_type,agent_id,customer_id,customer_name) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); SELECT SCOPE_IDENTITY() as result;");
                        cs.setString(count++, users.getUsersName());
                        cs.setString(count++, users.getPassword());
                        cs.setLong(count++, UtilityConvert.ConvertLong(Long.valueOf(users.getEmployeeId())));
                        // The user's full name, area code and phone come from the agent, while its
                        // email address comes from the users object.
                        cs.setString(count++, UtilityConvert.ConvertString(agents.getContactName()));
                        cs.setString(count++, UtilityConvert.ConvertString(users.getEmailAddress()));
                        cs.setString(count++, UtilityConvert.ConvertString(agents.getAreaCode()));
                        cs.setString(count++, UtilityConvert.ConvertString(agents.getPhone()));
                        // The user's created and last modified dates are both set to the same
                        // current_date.
                        cs.setString(count++, UtilityConvert.ConvertString(current_date));
                        cs.setString(count++, UtilityConvert.ConvertString(users.getCreatedBy()));
                        cs.setString(count++, UtilityConvert.ConvertString(current_date));
                        cs.setString(count++, UtilityConvert.ConvertString(users.getLastModifiedBy()));
                        // is_active and cp_first_login are both set to true for a new agent user.
                        cs.setBoolean(count++, true);
                        cs.setBoolean(count++, true);
                        // account_type is fixed at 3. selectAllByUsersID and selectAll widen the
                        // agent list only for account types 1 and 2, so a user created here sees
                        // just its own agent there.
                        cs.setInt(count++, 3);
                        // Links the user to the new agent; selectByUsersID and the user-scoped
                        // list queries find the agent through this agent_id column.
                        cs.setLong(count++, uid);
                        cs.setLong(count++, UtilityConvert.ConvertLong(Long.valueOf(users.getCustomerId())));
                        cs.setString(count++, UtilityConvert.ConvertString(users.getCustomerName()));
                        rs = cs.executeQuery();
                        // -1 when the user insert returns no identity row, which skips the role
                        // insert.
                        long users_id = rs.next() ? rs.getLong(1) : -1;
                        if (users_id > 0) {
                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            // Inserts one users_roles row for the new user; its own SCOPE_IDENTITY
                            // result is never read.
                            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "users_roles") + " ([users_id],[roles_id]) values (?,?); SELECT SCOPE_IDENTITY() as result;");
                            count = 1;
                            cs.setLong(count++, users_id);
                            // The role is bound as the string "Agents" in roles_id.
                            cs.setString(count++, "Agents");
                            cs.execute();
                        }
                    }
                }
                // Commits whichever inserts ran: the agent alone, or the agent together with its
                // user and role.
                connection.commit();
            }
        } catch (SQLException ex) {
            // Any SQL error reports -1. This includes errors in the user or role insert after the
            // agent statement has already run; the whole insert is rolled back then.
            uid = -1;
            this.logger.error("AgentsModelSQL.insert : " + ex.getMessage(), ex);
            SQLConnFactory.safeRollback(connection);
        } finally {
            // Cleanup runs on every path, including the empty-code path where connection,
            // statement and result set are still null, so the safe* helpers are passed nulls
            // there.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites the stored agent with the values in the agents object, matched by agent_id.
     * Returns 1 from the trailing SELECT 1, which runs whether or not any row matched, so 1 means
     * only that the batch ran; -1 means a SQLException was caught and logged.
     */
    @Override
    public int updateByID(String company_id, Agents agents) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // 20 SET columns plus the agent_id in the WHERE clause make 21 placeholders.
            // agent_code and agent_type_id are not in the list, so an update keeps the code and
            // type set by insert, while created_date and created_by are overwritten with whatever
            // the object holds.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "agents") + " set [agent_name] = ? ," + "[address] = ? ," + "[address2] = ? ," + "[state] = ? ," + "[city] = ? ," + "[zip_code] = ? ," + "[country_id] = ? ," + "[phone] = ? ," + "[tax_number] = ? ," + "[email_address] = ? ," + "[contact_name] = ? ," + "area_code = ? ," + "[cell_phone] = ? ," + "[created_date] = ? ," + "[last_modified_date] = ? ," + "[created_by] = ? ," + "[last_modified_by] = ? ," + "[term_paid] = ? ," + "[commission_type]= ? ," + "[commission_value]= ? " + "where agent_id = ? ; SELECT 1 as result;");
            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(agents.getAgentName()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getAddress2()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getState()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getCity()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getTaxNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getEmailAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getContactName()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getCreatedDate()));
            cs.setString(count++, UtilityConvert.ConvertString(agents.getLastModifiedDate()));
            cs.setLong(count++, agents.getCreatedBy());
            cs.setLong(count++, agents.getLastModifiedBy());
            cs.setInt(count++, agents.getTermPaid());
            cs.setString(count++, UtilityConvert.ConvertString(agents.getCommissionType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(Double.valueOf(agents.getCommissionValue())));
            cs.setLong(count++, agents.getAgentId());
            // With NOCOUNT on, the update's row count is hidden and the first result is the SELECT
            // 1 row read here.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            this.logger.error("AgentsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the agent with the given id and returns 1 from the trailing SELECT 1, whether or not
     * a row existed; -1 only when a SQLException was caught and logged. Users linked to the agent
     * are not touched by this statement.
     */
    @Override
    public int deleteByID(String company_id, String agent_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "agents") + " where [agent_id] = ? ; SELECT 1 as result;");
            // The id is bound as a string and the server converts it for the comparison with
            // agent_id.
            cs.setString(1, agent_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            this.logger.error("AgentsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the agent with the given id into the caller's agents object. Returns 1 when a row was
     * found, and -1 when none matched or when any exception occurred; the object is untouched when
     * no row matched.
     */
    @Override
    public int selectByID(String company_id, String agent_id, Agents agents) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "agents") + " where [agent_id] = ? ");
            cs.setString(1, agent_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                // Looking up columns by label is case-insensitive in JDBC, so "area_Code" below
                // matches the area_code column.
                agents.setAgentId(rs.getLong("agent_id"));
                agents.setAgentCode(rs.getString("agent_code"));
                agents.setAgentName(rs.getString("agent_name"));
                agents.setAddress(rs.getString("address"));
                agents.setAddress2(rs.getString("address2"));
                agents.setState(rs.getString("state"));
                agents.setCity(rs.getString("city"));
                agents.setZipCode(rs.getString("zip_code"));
                agents.setCountryId(rs.getString("country_id"));
                agents.setPhone(rs.getString("phone"));
                agents.setTaxNumber(rs.getString("tax_number"));
                agents.setEmailAddress(rs.getString("email_address"));
                agents.setContactName(rs.getString("contact_name"));
                agents.setAreaCode(rs.getString("area_Code"));
                agents.setCellPhone(rs.getString("cell_phone"));
                agents.setCreatedDate(rs.getString("created_date"));
                agents.setLastModifiedDate(rs.getString("last_modified_date"));
                agents.setCreatedBy(rs.getLong("created_by"));
                agents.setLastModifiedBy(rs.getLong("last_modified_by"));
                agents.setTermPaid(rs.getInt("term_paid"));
                // agent_type_id is read back here, although updateByID never writes it.
                agents.setAgentTypeId(rs.getInt("agent_type_id"));
                agents.setCommissionType(rs.getString("commission_type"));
                agents.setCommissionValue(rs.getDouble("commission_value"));
                uid = 1;
            }
        } catch (Exception ex) {
            this.logger.error("AgentsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends to the caller's list the type 1 agents a user may see, ordered by agent name. Users
     * with account type 1 or 2 get every type 1 agent; any other user gets only the type 1 agent
     * whose id equals that user's agent_id. Returns 1 even when the list stays empty, and -1 on
     * any exception, in which case the list may already hold some rows.
     */
    @Override
    public int selectAllByUsersID(String company_id, String users_id, List<Agents> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The T-SQL IF picks the branch on the server. If no user has this users_id, both
            // subqueries yield NULL, neither comparison is true, and the ELSE branch runs and
            // finds no agent, so the list stays empty and 1 is returned.
            String sql = " SET NOCOUNT ON; if((select top 1 account_type from "
                    + CommonService.getTableName(company_id, "users") + " where users_id = ?"
                    + ") = 1 or (select top 1 account_type from " + CommonService.getTableName(company_id, "users")
                    + " where users_id = ?) = 2) \n  begin \n      select * \n      from "
                    + CommonService.getTableName(company_id, "agents")
                    + " \n      where agent_type_id = 1 \n      order by agent_name \n   end \n  else \n  begin \n     select * \n     from "
                    + CommonService.getTableName(company_id, "agents")
                    + "\n     where agent_type_id = 1 and agent_id in (select top 1 agent_id from "
                    + CommonService.getTableName(company_id, "users") + " where users_id = ?"
                    + ")\n\torder by agent_name \n end \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // The three placeholders all take the same users_id, in the order they appear in the
            // text: the two account type lookups, then the agent_id lookup.
            cs.setString(1, users_id);
            cs.setString(2, users_id);
            cs.setString(3, users_id);
            rs = cs.executeQuery();
            // Rows are appended to the caller's list, which is not cleared first.
            while (rs.next()) {
                Agents agents = new Agents();
                agents.setAgentId(rs.getLong("agent_id"));
                agents.setAgentCode(rs.getString("agent_code"));
                agents.setAgentName(rs.getString("agent_name"));
                agents.setAddress(rs.getString("address"));
                agents.setAddress2(rs.getString("address2"));
                agents.setState(rs.getString("state"));
                agents.setCity(rs.getString("city"));
                agents.setZipCode(rs.getString("zip_code"));
                agents.setCountryId(rs.getString("country_id"));
                agents.setPhone(rs.getString("phone"));
                agents.setTaxNumber(rs.getString("tax_number"));
                agents.setEmailAddress(rs.getString("email_address"));
                agents.setContactName(rs.getString("contact_name"));
                agents.setAreaCode(rs.getString("area_Code"));
                agents.setCellPhone(rs.getString("cell_phone"));
                agents.setCreatedDate(rs.getString("created_date"));
                agents.setLastModifiedDate(rs.getString("last_modified_date"));
                agents.setCreatedBy(rs.getLong("created_by"));
                agents.setLastModifiedBy(rs.getLong("last_modified_by"));
                agents.setTermPaid(rs.getInt("term_paid"));
                agents.setAgentTypeId(rs.getInt("agent_type_id"));
                agents.setCommissionType(rs.getString("commission_type"));
                agents.setCommissionValue(rs.getDouble("commission_value"));
                list.add(agents);
            }
            // Set after the loop, so an empty result still reports success.
            uid = 1;
        } catch (Exception ex) {
            this.logger.error("AgentsModelSQL.selectAllByUsersID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's agents object with the agent linked to the given user through
     * users.agent_id. Returns 1 whenever the query ran, including when no row matched and the
     * object was left untouched, so callers that need to know whether an agent exists must look at
     * the object, not the result. -1 means an exception was caught and logged.
     */
    @Override
    public int selectByUsersID(String company_id, String users_id, Agents agents) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SELECT * over the join returns the columns of both tables, and some names occur in
            // both, such as phone, email_address, area_code and created_date. Looking up a column
            // by label in JDBC returns the first match, and the agents columns come first here, so
            // the values read below are the agent's.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "agents") + " as a inner join " + CommonService.getTableName(company_id, "users") + " as u on a.agent_id = u.agent_id where u.users_id = ?");
            cs.setString(1, users_id);
            rs = cs.executeQuery();
            // Only the first row is used if more than one matches.
            if (rs.next()) {
                agents.setAgentId(rs.getLong("agent_id"));
                agents.setAgentCode(rs.getString("agent_code"));
                agents.setAgentName(rs.getString("agent_name"));
                agents.setAddress(rs.getString("address"));
                agents.setAddress2(rs.getString("address2"));
                agents.setState(rs.getString("state"));
                agents.setCity(rs.getString("city"));
                agents.setZipCode(rs.getString("zip_code"));
                agents.setCountryId(rs.getString("country_id"));
                agents.setPhone(rs.getString("phone"));
                agents.setTaxNumber(rs.getString("tax_number"));
                agents.setEmailAddress(rs.getString("email_address"));
                agents.setContactName(rs.getString("contact_name"));
                agents.setAreaCode(rs.getString("area_Code"));
                agents.setCellPhone(rs.getString("cell_phone"));
                agents.setCreatedDate(rs.getString("created_date"));
                agents.setLastModifiedDate(rs.getString("last_modified_date"));
                agents.setCreatedBy(rs.getLong("created_by"));
                agents.setLastModifiedBy(rs.getLong("last_modified_by"));
                agents.setTermPaid(rs.getInt("term_paid"));
                agents.setAgentTypeId(rs.getInt("agent_type_id"));
                agents.setCommissionType(rs.getString("commission_type"));
                agents.setCommissionValue(rs.getDouble("commission_value"));
            }
            uid = 1;
        } catch (Exception ex) {
            this.logger.error("AgentsModelSQL.selectByUsersID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Like selectAllByUsersID, but users with account type 1 or 2 get the agents of the type given
     * in obj rather than type 1. Any other user still gets only their own type 1 agent. Rows are
     * appended to listAgents; returns 1 when the query ran and -1 on any exception.
     */
    @Override
    public int selectAll(String company_id, String users_id, Agents obj, List<Agents> listAgents) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // obj must not be null, as its type id is read here; a null obj ends in the catch
            // block with -1. Example: obj type 2 and a user of account type 1 lists every type 2
            // agent; the same call for a user of account type 3 lists only that user's own type 1
            // agent.
            String sql = " SET NOCOUNT ON; if((select top 1 account_type from "
                    + CommonService.getTableName(company_id, "users") + " where users_id = ?"
                    + ") = 1 or (select top 1 account_type from " + CommonService.getTableName(company_id, "users")
                    + " where users_id = ?) = 2) \n  begin \n      select * \n      from "
                    + CommonService.getTableName(company_id, "agents") + " \n      where agent_type_id = "
                    + String.valueOf(obj.getAgentTypeId())
                    + " \n      order by agent_name \n   end \n  else \n  begin \n     select * \n     from "
                    + CommonService.getTableName(company_id, "agents")
                    + "\n     where agent_type_id = 1 and agent_id in (select top 1 agent_id from "
                    + CommonService.getTableName(company_id, "users") + " where users_id = ?"
                    + ")\n\torder by agent_name \n end \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Binding order follows the text: two account type lookups, then the agent_id lookup
            // in the ELSE branch.
            cs.setString(1, users_id);
            cs.setString(2, users_id);
            cs.setString(3, users_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                Agents agents = new Agents();
                agents.setAgentId(rs.getLong("agent_id"));
                agents.setAgentCode(rs.getString("agent_code"));
                agents.setAgentName(rs.getString("agent_name"));
                agents.setAddress(rs.getString("address"));
                agents.setAddress2(rs.getString("address2"));
                agents.setState(rs.getString("state"));
                agents.setCity(rs.getString("city"));
                agents.setZipCode(rs.getString("zip_code"));
                agents.setCountryId(rs.getString("country_id"));
                agents.setPhone(rs.getString("phone"));
                agents.setTaxNumber(rs.getString("tax_number"));
                agents.setEmailAddress(rs.getString("email_address"));
                agents.setContactName(rs.getString("contact_name"));
                agents.setAreaCode(rs.getString("area_Code"));
                agents.setCellPhone(rs.getString("cell_phone"));
                agents.setCreatedDate(rs.getString("created_date"));
                agents.setLastModifiedDate(rs.getString("last_modified_date"));
                agents.setCreatedBy(rs.getLong("created_by"));
                agents.setLastModifiedBy(rs.getLong("last_modified_by"));
                agents.setTermPaid(rs.getInt("term_paid"));
                agents.setAgentTypeId(rs.getInt("agent_type_id"));
                agents.setCommissionType(rs.getString("commission_type"));
                agents.setCommissionValue(rs.getDouble("commission_value"));
                listAgents.add(agents);
            }
            uid = 1;
        } catch (Exception ex) {
            this.logger.error("AgentsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Searches agents with optional filters taken from obj, returns one page of rows in
     * listAgents, and fills page with total pages and rows. Returns 1 when the first result of the
     * batch was a result set, otherwise -1; any exception, including non-numeric paging strings,
     * is logged and gives -1.
     */
    @Override
    public int selectSearchAll(String company_id, String language_id, Agents obj, String page_size, String page_index, List<Agents> listAgents, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Rows are numbered from 1 and a page keeps those strictly between Lower and Upper.
            // Example: page_index 2 and page_size 10 give Lower 10 and Upper 21, so rows 11 to 20.
            // page_index 0 gives Lower -10 and Upper 1, which selects no rows.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            // Holds the filter without the WHERE keyword, which is added only when the text is
            // non-empty. Each filter adds exactly one value, so a non-empty parameter list means
            // an earlier filter exists and the next one needs " and ".
            String condition = "";
            // Holds Integer and String values alike; all of them are bound with setString after
            // toString.
            List<Object> parameter = new ArrayList<>();
            if (obj != null) {
                // A type id of -1 or less means "any type"; 0 is a real filter value. The same
                // holds for term_paid below.
                if (obj.getAgentTypeId() > -1) {
                    condition = condition + (parameter.size() > 0 ? " and a.agent_type_id = ? " : " a.agent_type_id = ? ");
                    parameter.add(Integer.valueOf(obj.getAgentTypeId()));
                }
                if (obj.getTermPaid() > -1) {
                    condition = condition + (parameter.size() > 0 ? " and a.term_paid = ? " : " a.term_paid = ? ");
                    parameter.add(Integer.valueOf(obj.getTermPaid()));
                }
                if (!(obj.getAgentCode() == null || obj.getAgentCode().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.agent_code like ? " : " a.agent_code like ? ");
                    // Text filters are wrapped in % so they match anywhere in the column, e.g.
                    // "12" matches code "A0123"; country_id alone is matched exactly.
                    parameter.add("%" + obj.getAgentCode() + "%");
                }
                if (!(obj.getAgentName() == null || obj.getAgentName().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.agent_name like ? " : " a.agent_name like ? ");
                    parameter.add("%" + obj.getAgentName() + "%");
                }
                if (!(obj.getCountryId() == null || obj.getCountryId().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.country_id = ? " : " a.country_id = ? ");
                    parameter.add(obj.getCountryId());
                }
                if (!(obj.getState() == null || obj.getState().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.state like ? " : " a.state like ? ");
                    parameter.add("%" + obj.getState() + "%");
                }
                if (!(obj.getCity() == null || obj.getCity().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.city like ? " : " a.city like ? ");
                    parameter.add("%" + obj.getCity() + "%");
                }
                if (!(obj.getPhone() == null || obj.getPhone().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.phone like ? " : " a.phone like ? ");
                    parameter.add("%" + obj.getPhone() + "%");
                }
                if (!(obj.getEmailAddress() == null || obj.getEmailAddress().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.email_address like ? " : " a.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (!(obj.getContactName() == null || obj.getContactName().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.contact_name like ? " : " a.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (!(obj.getCellPhone() == null || obj.getCellPhone().equals(""))) {
                    condition = condition + (parameter.size() > 0 ? " and a.cell_phone like ? " : " a.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The batch holds two statements. The first numbers matching agents by name, joins
            // master_data for the country name in the requested language, and keeps one page. The
            // second counts the matching agents: total_pages is the count divided by page_size,
            // rounded up, so 25 rows with page_size 10 give 3 pages. Both use the same condition,
            // so its values are bound twice. page_size is written into the text, not bound.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n  select t.* \n  from ( \n      select \n          ROW_NUMBER() OVER (ORDER BY a.[agent_name]) as stt,\n          a.*,\n          c.master_data_name as country_name \n     from "
                    + CommonService.getTableName(company_id, "agents") + " a \n     left join "
                    + CommonService.getTableName(company_id, "master_data")
                    + " as c on c.master_data_id = a.country_id and c.group_id = 'COUNTRY' and c.language_id = ? \n"
                    + (condition.equals("") ? " " : "     where \n" + condition)
                    + " ) as t \n  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
                    + "; \n  select ceiling(cast(count(a.agent_id) AS DECIMAL(18,2))/cast(" + page_size
                    + " AS DECIMAL(18,2))) as  total_pages,count(a.agent_id)  as total_rows \n from "
                    + CommonService.getTableName(company_id, "agents") + " as a \n"
                    + (condition.equals("") ? " " : " where \n" + condition) + "");
            int count = 1;
            // The language placeholder comes first in the text, in the country join, before any
            // filter placeholder.
            cs.setString(count++, language_id);
            // The first pass binds the filter values in the paged query; the second binds the same
            // values again in the count query, in the same order.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // With NOCOUNT on, no update counts come before the rows, so execute returns true when
            // the paged query produced its result set; if false, nothing is read and -1 is
            // returned.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    Agents agents = new Agents();
                    agents.setAgentId(rs.getLong("agent_id"));
                    agents.setAgentCode(rs.getString("agent_code"));
                    agents.setAgentName(rs.getString("agent_name"));
                    agents.setAddress(rs.getString("address"));
                    agents.setAddress2(rs.getString("address2"));
                    agents.setState(rs.getString("state"));
                    agents.setCity(rs.getString("city"));
                    agents.setZipCode(rs.getString("zip_code"));
                    agents.setCountryId(rs.getString("country_id"));
                    // country_name comes from the master_data join and is null when no COUNTRY
                    // entry exists for the agent's country in that language.
                    agents.setCountryName(rs.getString("country_name"));
                    agents.setPhone(rs.getString("phone"));
                    agents.setTaxNumber(rs.getString("tax_number"));
                    agents.setEmailAddress(rs.getString("email_address"));
                    agents.setContactName(rs.getString("contact_name"));
                    agents.setAreaCode(rs.getString("area_Code"));
                    agents.setCellPhone(rs.getString("cell_phone"));
                    agents.setCreatedDate(rs.getString("created_date"));
                    agents.setLastModifiedDate(rs.getString("last_modified_date"));
                    agents.setCreatedBy(rs.getLong("created_by"));
                    agents.setLastModifiedBy(rs.getLong("last_modified_by"));
                    agents.setTermPaid(rs.getInt("term_paid"));
                    agents.setAgentTypeId(rs.getInt("agent_type_id"));
                    agents.setCommissionType(rs.getString("commission_type"));
                    agents.setCommissionValue(rs.getDouble("commission_value"));
                    listAgents.add(agents);
                }
                // getMoreResults moves to the count statement and, by JDBC default, closes the
                // current result set; rs is then replaced, so finally closes the count result.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success is reported once the page was read, even if the count row was missing
                // and page was left unchanged.
                uid = 1;
            }
        } catch (Exception ex) {
            this.logger.error("AgentsModelSQL.selectSearchAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds one page of agents with their sales totals as JSON in the caller's StringBuilder, and
     * fills page with total pages and rows. total_sales for an agent is the sum of
     * article3_grand_total over contracts whose rooms and dates pass the room and contract
     * filters, and 0 when none do. Room and contract filters change only these totals; the agent
     * filters in obj decide which agents appear and are counted.
     */
    @Override
    public int selectAllRevenueReport(String company_id, String language_id, Rooms rooms, String location_id, ApartmentSalesContract contract, Agents obj, String page_size, String page_index, StringBuilder listAgents, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Same window as the search: page_index 3 and page_size 20 give Lower 40 and Upper 61,
            // so rows 41 to 60.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // condition filters the sales subquery over contracts c and rooms r; condition1
            // filters agents a in both the paged query and the count query.
            String condition1 = "";
            // values bound to the placeholders of the sales sub-query condition
            List<Object> conditionParameter = new ArrayList<>();
            // Values for the condition1 placeholders; they are bound twice, once for each
            // statement that uses condition1.
            List<Object> parameter = new ArrayList<>();
            // The location filter is applied only when rooms is non-null, even though location_id
            // is its own argument.
            if (rooms != null) {
                // An empty location_id or "-1" means every location. Otherwise the value is split
                // on commas by the integer_split_table function, so "3,7" keeps rooms in location
                // 3 or 7.
                if (!(location_id == null || location_id.equals("") || location_id.equals("-1"))) {
                    String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                    // Joining is decided by the length of the text, not by the number of values,
                    // because the room type filter below adds text without adding a value.
                    condition = condition + (condition.length() > 0 ? " and " + c1 : c1) + " \n ";
                    conditionParameter.add(location_id);
                }
                if (!(rooms.getViewId() == null || rooms.getViewId().equals(""))) {
                    condition = condition + (condition.length() > 0 ? " and r.view_id = ? \n " : " r.view_id = ? \n ");
                    conditionParameter.add(rooms.getViewId());
                }
                if (rooms.getRoomTypeId() > -1) {
                    // The room type id is an int written into the SQL text as a number; -1 or less
                    // means any type.
                    condition = condition + (condition.length() > 0 ? " and r.room_type_id = " + String.valueOf(rooms.getRoomTypeId()) + " \n " : " r.room_type_id = " + String.valueOf(rooms.getRoomTypeId()) + " \n ");
                }
            }
            if (contract != null) {
                if (!(contract.getEffectiveDate() == null || contract.getEffectiveDate().equals(""))) {
                    condition = condition + (condition.length() > 0 ? " and c.effective_date >= ? \n " : " c.effective_date >= ? \n ");
                    conditionParameter.add(contract.getEffectiveDate());
                }
                if (!(contract.getEffectiveDateTo() == null || contract.getEffectiveDateTo().equals(""))) {
                    condition = condition + (condition.length() > 0 ? " and c.effective_date <= ? \n " : " c.effective_date <= ? \n ");
                    // " 23:59:59.999" is appended to the end date so that contracts on the last
                    // day are included up to the end of that day.
                    conditionParameter.add(contract.getEffectiveDateTo() + " 23:59:59.999");
                }
            }
            if (obj != null) {
                // Same agent filters as selectSearchAll, but each piece ends with a line break.
                if (obj.getAgentTypeId() > -1) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.agent_type_id = ? \n " : " a.agent_type_id = ? \n ");
                    parameter.add(Integer.valueOf(obj.getAgentTypeId()));
                }
                if (!(obj.getAgentCode() == null || obj.getAgentCode().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.agent_code like ? \n " : " a.agent_code like ? \n ");
                    parameter.add("%" + obj.getAgentCode() + "%");
                }
                if (!(obj.getAgentName() == null || obj.getAgentName().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.agent_name like ? \n " : " a.agent_name like ? \n ");
                    parameter.add("%" + obj.getAgentName() + "%");
                }
                if (!(obj.getCountryId() == null || obj.getCountryId().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.country_id = ? \n " : " a.country_id = ? \n ");
                    parameter.add(obj.getCountryId());
                }
                if (!(obj.getState() == null || obj.getState().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.state like ? \n " : " a.state like ? \n ");
                    parameter.add("%" + obj.getState() + "%");
                }
                if (!(obj.getCity() == null || obj.getCity().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.city like ? \n " : " a.city like ? \n ");
                    parameter.add("%" + obj.getCity() + "%");
                }
                if (!(obj.getPhone() == null || obj.getPhone().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.phone like ? \n " : " a.phone like ? \n ");
                    parameter.add("%" + obj.getPhone() + "%");
                }
                if (!(obj.getEmailAddress() == null || obj.getEmailAddress().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.email_address like ? \n " : " a.email_address like ? \n ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (!(obj.getContactName() == null || obj.getContactName().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.contact_name like ? \n " : " a.contact_name like ? \n ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (!(obj.getCellPhone() == null || obj.getCellPhone().equals(""))) {
                    condition1 = condition1 + (parameter.size() > 0 ? " and a.cell_phone like ? \n " : " a.cell_phone like ? \n ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Placeholder order in the text: three language ids for the country, province and
            // district joins, then the sales filter values inside the sales subquery, then the
            // agent filter values in the outer WHERE, then those agent values again in the count
            // query. Province and district names are looked up from the agent's state and city
            // columns as master_data ids, and missing names come back as empty strings.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n  select t.* \n  from ( \n      select \n          ROW_NUMBER() OVER (ORDER BY a.[agent_name]) as stt,\n          a.*,\n          isnull(c.master_data_name,'') as country_name, \n          isnull(p.master_data_name,'') as province_name, \n          isnull(d.master_data_name,'') as district_name, \n          isnull(sales.total_sales,0) as total_sales \n     from "
                    + CommonService.getTableName(company_id, "agents") + " a \n     left join "
                    + CommonService.getTableName(company_id, "master_data")
                    + " as c on c.master_data_id = a.country_id and c.group_id = 'COUNTRY' and  c.language_id = ? \n     left join "
                    + CommonService.getTableName(company_id, "master_data")
                    + " as p on p.master_data_id = a.state      and p.group_id = 'PROVINCE' and p.language_id = ? \n     left join "
                    + CommonService.getTableName(company_id, "master_data")
                    + " as d on d.master_data_id = a.city       and d.group_id = 'DISTRICT' and d.language_id = ? \n     left join ( \n          select c.agent_id,isnull(sum(article3_grand_total),0) as total_sales \n\t\tfrom "
                    + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n         left join "
                    + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id \n\t\t"
                    + (condition.equals("") ? " " : " where " + condition)
                    + " \n \t\tgroup by c.agent_id \n     ) as sales on sales.agent_id = a.agent_id \n      "
                    + (condition1.equals("") ? " " : "     where \n" + condition1) + " \n  ) as t \n  where  t.stt > "
                    + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
                    + "; \n  select ceiling(cast(count(a.agent_id) AS DECIMAL(18,2))/cast(" + page_size
                    + " AS DECIMAL(18,2))) as  total_pages,count(a.agent_id)  as total_rows \n from "
                    + CommonService.getTableName(company_id, "agents") + " as a \n "
                    + (condition1.equals("") ? " " : " where \n" + condition1) + " \n ");
            int count = 1;
            // The three language bindings fill the COUNTRY, PROVINCE and DISTRICT joins in that
            // order.
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // Sales filter values follow, in the order the filters were added above.
            for (int i = 0; i < conditionParameter.size(); i++) {
                cs.setString(count++, conditionParameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    // resultSet2Json reads the whole page result set, and its text is appended to
                    // whatever the builder already holds.
                    listAgents.append(JsonParserUtil.resultSet2Json(rs).toString());
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // As in selectSearchAll, 1 is returned once the first result set was read, whether
                // or not the count row was found.
                uid = 1;
            }
        } catch (Exception ex) {
            this.logger.error("AgentsModelSQL.selectAllRevenueReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds one page of per-agent commission figures as JSON, and fills page with total pages and
     * rows. Totals combine two sources joined by UNION and then summed per agent: sales contracts,
     * filtered by c1, and confirmed deposits not yet tied to a contract, filtered by c2.
     * Commission is value percent of the base when the type is by_percent, else the fixed value: a
     * 2,000,000 base at 3 percent gives 60,000, and a fixed 500 gives 500.
     */
    @Override
    public int selectAllCommissionReport(String company_id, String language_id, Rooms rooms, String location_id, ApartmentSalesContract obj, Agents agent, String page_size, String page_index, StringBuilder listAgents, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            // c1 and c2 are appended after fixed WHERE clauses in the SQL, so each piece starts
            // with " and ". c3 filters agents in both the paged query and the count query and
            // builds its own WHERE keyword.
            String c1 = "";
            String c2 = "";
            String c3 = "";
            // values bound to the placeholders of c1 (contracts), c2 (deposits) and c3 (agents)
            List<Object> c1Parameter = new ArrayList<>();
            List<Object> c2Parameter = new ArrayList<>();
            List<Object> c3Parameter = new ArrayList<>();
            // Location and view filters go to both sources and add a value to both lists; the room
            // type id is written into the text as a number.
            if (rooms != null) {
                if (!(location_id == null || location_id.equals("") || location_id.equals("-1"))) {
                    c2 = c2 + " and r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                    c2Parameter.add(location_id);
                    c1 = c1 + " and r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                    c1Parameter.add(location_id);
                }
                if (!(rooms.getViewId() == null || rooms.getViewId().equals(""))) {
                    c2 = c2 + " and r.view_id = ? \n ";
                    c2Parameter.add(rooms.getViewId());
                    c1 = c1 + " and r.view_id = ? \n ";
                    c1Parameter.add(rooms.getViewId());
                }
                if (rooms.getRoomTypeId() > -1) {
                    c2 = c2 + " and r.room_type_id = " + String.valueOf(rooms.getRoomTypeId()) + " \n ";
                    c1 = c1 + " and r.room_type_id = " + String.valueOf(rooms.getRoomTypeId()) + " \n ";
                }
            }
            if (obj != null) {
                // Ids from obj are written into the text as numbers and apply only when positive.
                // created_by_id filters contracts only, while room, agent and marketing ids filter
                // both sources.
                if (obj.getCreatedById() > 0) {
                    c1 = c1 + " and c.created_by_id = " + String.valueOf(obj.getCreatedById()) + " \n ";
                }
                if (obj.getRoomId() > 0) {
                    c2 = c2 + " and d.room_id = " + String.valueOf(obj.getRoomId()) + " \n ";
                    c1 = c1 + " and c.room_id = " + String.valueOf(obj.getRoomId()) + " \n ";
                }
                if (obj.getAgentId() > 0) {
                    c2 = c2 + " and d.agent_id = " + String.valueOf(obj.getAgentId()) + " \n ";
                    c1 = c1 + " and c.agent_id = " + String.valueOf(obj.getAgentId()) + " \n ";
                }
                if (obj.getApartmentSalesMarketingId() > 0) {
                    c2 = c2 + " and d.apartment_sales_marketing_id = " + String.valueOf(obj.getApartmentSalesMarketingId()) + " \n ";
                    c1 = c1 + " and c.apartment_sales_marketing_id = " + String.valueOf(obj.getApartmentSalesMarketingId()) + " \n ";
                }
                // Status "0" keeps records whose commission value exceeds what has been paid; any
                // other non-empty status keeps those paid in full or more. Both forms read
                // paid.commission_value_paid, which each source's own paid subquery provides.
                if (!(obj.getStatus() == null || obj.getStatus().equals(""))) {
                    if (obj.getStatus().equals("0")) {
                        c2 = c2 + " and d.commission_value > isnull(paid.commission_value_paid,0) \n ";
                        c1 = c1 + " and c.commission_value > isnull(paid.commission_value_paid,0) \n ";
                    } else {
                        c2 = c2 + " and d.commission_value <= isnull(paid.commission_value_paid,0) \n ";
                        c1 = c1 + " and c.commission_value <= isnull(paid.commission_value_paid,0) \n ";
                    }
                }
                // One search text filters both sources by owner: deposits by last name, a space
                // and name joined together, contracts by owner_representative.
                if (!(obj.getOwnerPermanentResidence() == null || obj.getOwnerPermanentResidence().equals(""))) {
                    c2 = c2 + " and d.owner_deposit_last_name + ' ' + d.owner_deposit_name like ? \n ";
                    c2Parameter.add("%" + obj.getOwnerPermanentResidence() + "%");
                    c1 = c1 + " and c.owner_representative like ? \n ";
                    c1Parameter.add("%" + obj.getOwnerPermanentResidence() + "%");
                }
                // The date range applies to deposit_date for deposits and to effective_date for
                // contracts; the end date again gets " 23:59:59.999" so the whole last day counts.
                if (!(obj.getEffectiveDate() == null || obj.getEffectiveDate().equals(""))) {
                    c2 = c2 + " and d.deposit_date >= ? \n ";
                    c2Parameter.add(obj.getEffectiveDate());
                    c1 = c1 + " and c.effective_date >= ? \n ";
                    c1Parameter.add(obj.getEffectiveDate());
                }
                if (!(obj.getEffectiveDateTo() == null || obj.getEffectiveDateTo().equals(""))) {
                    c2 = c2 + " and d.deposit_date <= ? \n ";
                    c2Parameter.add(obj.getEffectiveDateTo() + " 23:59:59.999");
                    c1 = c1 + " and c.effective_date <= ? \n ";
                    c1Parameter.add(obj.getEffectiveDateTo() + " 23:59:59.999");
                }
            }
            if (agent != null) {
                if (agent.getAgentTypeId() > -1) {
                    // Only the agent type filter starts with WHERE; text filters start with " and
                    // ". With a type and a code, c3 reads " where a.agent_type_id = 1  and
                    // a.agent_code like ?".
                    c3 = c3 + " where a.agent_type_id = " + String.valueOf(agent.getAgentTypeId()) + " \n ";
                }
                if (!(agent.getAgentCode() == null || agent.getAgentCode().equals(""))) {
                    c3 = c3 + " and a.agent_code like ? \n ";
                    c3Parameter.add("%" + agent.getAgentCode() + "%");
                }
                if (!(agent.getAgentName() == null || agent.getAgentName().equals(""))) {
                    c3 = c3 + " and a.agent_name like ? \n ";
                    c3Parameter.add("%" + agent.getAgentName() + "%");
                }
                if (!(agent.getCountryId() == null || agent.getCountryId().equals(""))) {
                    c3 = c3 + " and a.country_id = ? \n ";
                    c3Parameter.add(agent.getCountryId());
                }
                if (!(agent.getState() == null || agent.getState().equals(""))) {
                    c3 = c3 + " and a.state like ? \n ";
                    c3Parameter.add("%" + agent.getState() + "%");
                }
                if (!(agent.getCity() == null || agent.getCity().equals(""))) {
                    c3 = c3 + " and a.city like ? \n ";
                    c3Parameter.add("%" + agent.getCity() + "%");
                }
                if (!(agent.getPhone() == null || agent.getPhone().equals(""))) {
                    c3 = c3 + " and a.phone like ? \n ";
                    c3Parameter.add("%" + agent.getPhone() + "%");
                }
                if (!(agent.getEmailAddress() == null || agent.getEmailAddress().equals(""))) {
                    c3 = c3 + " and a.email_address like ? \n ";
                    c3Parameter.add("%" + agent.getEmailAddress() + "%");
                }
                if (!(agent.getContactName() == null || agent.getContactName().equals(""))) {
                    c3 = c3 + " and a.contact_name like ? \n ";
                    c3Parameter.add("%" + agent.getContactName() + "%");
                }
                if (!(agent.getCellPhone() == null || agent.getCellPhone().equals(""))) {
                    c3 = c3 + " and a.cell_phone like ? \n ";
                    c3Parameter.add("%" + agent.getCellPhone() + "%");
                }
                // without an agent type filter the first condition still needs the where keyword
                if (c3.startsWith(" and ")) {
                    c3 = " where " + c3.substring(5);
                }
            }
            // Per agent, payment_percent is total payments times 100 over the total grand total,
            // so 250 paid on 1,000 gives 25. Contracts count only with a commission type, a
            // positive commission value, acreage and amount; their payments are summed from the
            // receipt payment table. Deposits count only with reservation_id above 0, status 1, no
            // linked contract, a commission and positive acreage and price; their base is acreage
            // times price per square metre and their payment is deposit_total. The country and
            // contract-side room joins use language 'vi' as written; only the deposit-side joins
            // take language_id.
            String sql_01 = "  SET NOCOUNT ON;\n  select t.* \n  from ( \n\t\tselect \n\t\t\tROW_NUMBER() OVER (ORDER BY a.agent_name) as stt, \n\t\t\ta.agent_id,\n\t\t\ta.agent_code, \n\t\t\ta.agent_name, \n\t\t\ta.address, \n\t\t\ta.address2, \n\t\t\ta.state, \n\t\t\ta.city, \n\t\t\ta.zip_code, \n\t\t\tcoun.master_data_name as country_name, \n\t\t\ta.phone, \n\t\t\ta.tax_number, \n\t\t\ta.email_address, \n\t\t\ta.contact_name,  \n\t\t\ta.cell_phone, \n\t\t\ta.term_paid, \n                 isnull(temp.total_amount_after_discount,0) as total_amount_after_discount,\n\t\t\tisnull(temp.grand_total,0) as grand_total,\n\t\t\tisnull(temp.payment_total,0) as payment_total,\n\t\t\tisnull(temp.payment_percent,0) as payment_percent,\n\t\t\tisnull(temp.commission_amount,0) as commission_amount,\n\t\t\tisnull(temp.commission_amount_paid,0) as commission_amount_paid \n          from \n         "
                    + CommonService.getTableName(company_id, "agents") + " a \n         left join "
                    + CommonService.getTableName(company_id, "master_data")
                    + " as coun on coun.master_data_id = a.country_id and coun.group_id = 'COUNTRY' and coun.language_id = 'vi'\n         left join ( \n             select \n\t\t\ts.agent_id,\n\t\t\tsum(s.total_amount_after_discount) as total_amount_after_discount,\n\t\t\tsum(s.grand_total) as grand_total,\n\t\t\tsum(s.payment_total) as payment_total,\n\t\t\tsum(isnull(s.payment_total,0) * 100) / sum(s.grand_total)  as payment_percent,\n\t\t\tsum(s.commission_amount) as commission_amount,\n\t\t\tsum(s.commission_amount_paid) as commission_amount_paid\n             from \n             (\n\t\t\t select \n\t\t\t\t c.agent_id,\n\t\t\t\t sum(c.article3_total_amount_after_discount) as total_amount_after_discount,\n\t\t\t\t sum(c.article3_grand_total) as grand_total,\n\t\t\t\t sum(isnull(p.payment_total,0)) as payment_total,\n\t\t\t\t sum( case when c.commission_type = 'by_percent' and c.commission_value > 0 then (c.article3_total_amount_after_discount * c.commission_value ) / 100 \n\t\t\t\t\t\t   else isnull(c.commission_value,0) end) as  commission_amount,             \n\t\t\t\t sum(isnull(paid.commission_amount_paid ,0)) as  commission_amount_paid  \n\t\t\tfrom   \n\t\t\t\t"
                    + CommonService.getTableName(company_id, "apartment_sales_contract") + " c \n\t\t\t\tleft join "
                    + CommonService.getTableName(company_id, "rooms")
                    + " r on r.room_id = c.room_id \n\t\t\t\tleft join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = 'vi'\n\t\t\t\tleft join  "
                    + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = 'vi'\n\t\t\t\tleft join "
                    + CommonService.getTableName(company_id, "apartment_sales_marketing")
                    + " m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id\n\t\t\t\tleft join (\n\t\t\t\t\tselect room_id,apartment_sales_contract_id,sum(total_amount) as payment_total\n\t\t\t\t\tfrom "
                    + CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")
                    + " \n\t\t\t\t\tgroup by room_id,apartment_sales_contract_id\n\t\t\t\t) as p on p.room_id = c.room_id and p.apartment_sales_contract_id = c.apartment_sales_contract_id\n\t\t\t\tleft join (\n\t\t\t\t\tselect room_id,apartment_sales_marketing_id,apartment_sales_contract_id,agent_id,sum(commission_value) as commission_value_paid,sum(commission_amount) as commission_amount_paid \n\t\t\t\t\tfrom "
                    + CommonService.getTableName(company_id, "apartment_sales_commission_expenses")
                    + " \n\t\t\t\t\tgroup by room_id,apartment_sales_marketing_id,apartment_sales_contract_id,agent_id  \n\t\t\t\t) as paid on paid.room_id = c.room_id and paid.apartment_sales_contract_id = c.apartment_sales_contract_id and paid.agent_id = c.agent_id\n\t\t\twhere  c.commission_type <> ''  \n\t\t\t\tand c.commission_value > 0 \n\t\t\t\tand c.article3_acreage > 0 \n\t\t\t\tand c.article3_amount > 0  \n                         "
                    + c1
                    + " \n                  group by c.agent_id\n                 union \n                 select \n\t\t\t\td.agent_id,\n\t\t\t\tsum(isnull(r.acreage,0) * isnull(d.price_per_m2,0)) as total_amount_after_discount,\n\t\t\t\tsum(isnull(r.acreage,0) * isnull(d.price_per_m2,0)) as grand_total,\n\t\t\t\tsum(d.deposit_total) payment_total,\n\t\t\t\tsum( case when d.commission_type = 'by_percent' and d.commission_value > 0 then (isnull(r.acreage,0) * isnull(d.price_per_m2,0) *  d.commission_value ) / 100\n\t\t\t\t\t\t   else isnull(d.commission_value,0) end) as  commission_amount,         \n\t\t\t\tsum(isnull(paid.commission_amount_paid,0)) as  commission_amount_paid \n                 from \n\t\t\t\t"
                    + CommonService.getTableName(company_id, "apartment_sales_deposit") + " d \n\t\t\t\tleft join "
                    + CommonService.getTableName(company_id, "rooms")
                    + " r on r.room_id = d.room_id \n\t\t\t\tleft join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n\t\t\t\tleft join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n\t\t\t\tleft join "
                    + CommonService.getTableName(company_id, "apartment_sales_marketing")
                    + " m on m.apartment_sales_marketing_id = d.apartment_sales_marketing_id\n\t\t\t\tleft join (\n\t\t\t\t\tselect room_id,apartment_sales_deposit_id,apartment_sales_marketing_id,agent_id,sum(commission_value) as commission_value_paid,sum(commission_amount) as commission_amount_paid \n\t\t\t\t\tfrom "
                    + CommonService.getTableName(company_id, "apartment_sales_commission_expenses")
                    + " \n\t\t\t\t\tgroup by room_id,apartment_sales_marketing_id,apartment_sales_deposit_id,agent_id\t\t\t  \n\t\t\t\t) as paid on paid.room_id = d.room_id and paid.apartment_sales_deposit_id = d.apartment_sales_deposit_id and paid.agent_id = d.agent_id\n\t\t\twhere                      d.reservation_id > 0  \n                     and d.[status] = 1  \n                     and (d.apartment_sales_contract_id is null or d.apartment_sales_contract_id = 0 ) \n                     and d.commission_type <> ''  \n                     and d.commission_value > 0 \n                     and r.acreage > 0 \n                     and d.price_per_m2 > 0   \n                     "
                    + c2
                    + " \n \t\t\tgroup by d.agent_id\n\t\t) as s\n\t\tgroup by s.agent_id\n      ) as temp on temp.agent_id = a.agent_id \n  "
                    + c3 + " \n   ) as t \n  where t.stt > " + String.valueOf(Lower) + " and t.stt < "
                    + String.valueOf(Upper) + "; \n   select ceiling(cast(count(a.agent_id) AS DECIMAL(18,2))/cast("
                    + page_size + " AS DECIMAL(18,2))) as  total_pages,count(a.agent_id) as total_rows \n\t from  "
                    + CommonService.getTableName(company_id, "agents") + " a \n   " + c3 + " \n  \n";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql_01);
            // Binding follows placeholder order in sql_01: c1 values in the contract part, the two
            // language ids in the deposit part's joins, c2 values, then the c3 values for the
            // paged query and again for the count query.
            int count = 1;
            for (int i = 0; i < c1Parameter.size(); i++) {
                cs.setString(count++, c1Parameter.get(i).toString());
            }
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < c2Parameter.size(); i++) {
                cs.setString(count++, c2Parameter.get(i).toString());
            }
            for (int i = 0; i < c3Parameter.size(); i++) {
                cs.setString(count++, c3Parameter.get(i).toString());
            }
            for (int i = 0; i < c3Parameter.size(); i++) {
                cs.setString(count++, c3Parameter.get(i).toString());
            }
            // As in the other reports, execute is true when the paged rows come first, which
            // NOCOUNT ensures; otherwise -1 is returned.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    listAgents.append(JsonParserUtil.resultSet2Json(rs).toString());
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
        } catch (SQLException ex) {
            this.logger.error("AgentsModelSQL.selectAllCommissionReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists marketing commission entries per agent and room, with agent, room type, room and
     * campaign names and the related contract number, as one JSON page in the caller's
     * StringBuilder, and fills page with totals. Rows are ordered by agent name, then room type
     * name, then room name. Returns 1 when the page result set was read and -1 on any exception.
     */
    @Override
    public int selectApartmentForSales(String company_id, String language_id, Agents agents, String apartment_sales_marketing_id, String room_id, String room_type_id, String location_id, String page_size, String page_index, StringBuilder list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition = "";
            List<Object> parameter = new ArrayList<>();
            if (agents != null) {
                // The agent id filters only when positive; the agent type filters when above -1,
                // so 0 is a real type value.
                if (agents.getAgentId() > 0) {
                    condition = condition + (parameter.size() > 0 ? " and a.agent_id = ? \n " : " a.agent_id = ? \n ");
                    parameter.add(Long.valueOf(agents.getAgentId()));
                }
                if (agents.getAgentTypeId() > -1) {
                    condition = condition + (parameter.size() > 0 ? " and a.agent_type_id = ? \n " : " a.agent_type_id = ? \n ");
                    parameter.add(Integer.valueOf(agents.getAgentTypeId()));
                }
            }
            // Any non-empty marketing id filters; it is bound as a string like every other value
            // here.
            if (apartment_sales_marketing_id != null && !apartment_sales_marketing_id.equals("")) {
                condition = condition + (parameter.size() > 0 ? " and c.apartment_sales_marketing_id = ? \n  " : " c.apartment_sales_marketing_id = ? \n ");
                parameter.add(apartment_sales_marketing_id);
            }
            // Empty or "0" room and room type ids mean no filter; they match against the rooms
            // table alias r1, not the commission row.
            if (!(room_id == null || room_id.equals("") || room_id.equals("0"))) {
                condition = condition + (parameter.size() > 0 ? " and r1.room_id = ? \n  " : " r1.room_id = ? \n ");
                parameter.add(room_id);
            }
            if (!(room_type_id == null || room_type_id.equals("") || room_type_id.equals("0"))) {
                condition = condition + (parameter.size() > 0 ? " and r1.room_type_id = ? \n  " : " r1.room_type_id = ? \n ");
                parameter.add(room_type_id);
            }
            // Same comma-separated location list as in the reports, split by integer_split_table;
            // "-1" or empty means every location.
            if (!(location_id == null || location_id.equals("") || location_id.equals("-1"))) {
                String c1 = " r1.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                condition = condition + (condition.length() > 0 ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }
            // Same paging window: page_index 1 and page_size 50 give Lower 0 and Upper 51, so rows
            // 1 to 50.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            // Placeholder order: the language ids for the room type and room name joins, then the
            // filter values in the paged query's WHERE, then the same values in the count query.
            // The count query joins only rooms r1 and agents a, which is all the condition refers
            // to besides c. contract_no comes from contracts whose status is not 'transfer' for
            // the same room, campaign and agent, and is empty when there is none.
            String sql = "SET NOCOUNT ON; \n  select t.* \n  from ( \n      select \n          ROW_NUMBER() OVER (ORDER BY a.agent_name asc ,rt.master_name asc,r.master_name asc ) as stt, \n          c.agent_id \n          ,a.agent_name \n         ,rt.master_name as room_type_name  \n          ,r.master_name as room_name \n          ,m.[subject] as apartment_sales_marketing_name \n          ,m.[from_date]\n         ,m.[to_date]\n         ,c.[commission_type]\n         ,c.[commission_value]\n         ,c.[commission_amount]\n         ,c.[remark] \n         ,isnull(sales.contract_no,'') as contract_no \n      from "
                    + CommonService.getTableName(company_id, "apartment_sales_marketing_commission")
                    + " as c \n      left join " + CommonService.getTableName(company_id, "rooms")
                    + "  as r1 on c.room_id = r1.room_id \n      left join "
                    + CommonService.getTableName(company_id, "agents")
                    + "  as a on a.agent_id = c.agent_id \n      left join "
                    + CommonService.getTableName(company_id, "apartment_sales_marketing")
                    + "  as m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id \n      left join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " as rt on rt.master_id = r1.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n      left join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " as r on r.master_id = c.room_id and r.master_table = 'rooms' and r.language_id = ? \n      left join ( \n          select \n               room_id,\n             apartment_sales_marketing_id,\n             agent_id,\n             contract_no\n         from "
                    + CommonService.getTableName(company_id, "apartment_sales_contract")
                    + " \n         where [status] <> 'transfer' \n      ) as sales on sales.room_id = c.room_id and sales.apartment_sales_marketing_id = c.apartment_sales_marketing_id and sales.agent_id = c.agent_id \n     "
                    + (condition.equals("") ? " " : " where \n" + condition) + " \n  ) as t \n  where  t.stt > "
                    + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
                    + ";  select \n      ceiling(cast(count(c.apartment_sales_marketing_commission_id) AS DECIMAL(18,2))/cast("
                    + page_size
                    + " AS DECIMAL(18,2))) as  total_pages,\n      count(c.apartment_sales_marketing_commission_id)  as total_rows \n  from "
                    + CommonService.getTableName(company_id, "apartment_sales_marketing_commission")
                    + " as c \n   left join " + CommonService.getTableName(company_id, "rooms")
                    + "  as r1 on c.room_id = r1.room_id \n  left join "
                    + CommonService.getTableName(company_id, "agents") + "  as a on a.agent_id = c.agent_id \n  "
                    + (condition.equals("") ? " " : " where \n" + condition) + " \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // The two language bindings fill the room type join and then the room name join.
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    // The JSON object is appended through its toString, as in the reports.
                    list.append(JsonParserUtil.resultSet2Json(rs));
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 is returned once the page was read, even if the count result was missing.
                uid = 1;
            }
        } catch (Exception ex) {
            this.logger.error("AgentsModelSQL.selectApartmentForSales : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
