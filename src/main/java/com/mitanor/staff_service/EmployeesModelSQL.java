/*
 * Stores and reads employee records in a per-company SQL Server database over JDBC, as a lazily
 * created singleton that implements EmployeesModel. Each data method opens its own connection from
 * SQLConnFactory for the given company_id and splices table names from CommonService.getTableName
 * into its SQL text. It then runs one or more prepared batches and closes the result set,
 * statement and connection in a finally block. Writes report an int: insert returns the new
 * employee id or a negative duplicate code, and the updates return 1 from a trailing SELECT 1. The
 * selects copy columns into a caller's Employees object or append new ones to a caller's list,
 * returning 1 when the query ran (login only when a row matched) and -1 on failure. Only insert
 * runs under an explicit transaction, tying the employee row to its login account and role links.
 */
package com.mitanor.staff_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.Encryption;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.leave_service.LmsCommonFunction;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersRoles;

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
 * Holds no per-call data in fields: every connection, statement, result set and status value lives
 * in locals of each method, and the only instance field is the logger.
 */
public class EmployeesModelSQL implements EmployeesModel {

    /**
     * The shared instance; it is assigned only inside getInstance while it is still null, so once
     * built it is never replaced.
     */
    private static EmployeesModelSQL _instance = null;
    /**
     * Guards the creation step in getInstance so that threads making the first call concurrently
     * construct only one object between them.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class; every catch block in the data methods logs the
     * exception here under its method name before returning its failure value.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation: the outer null test lets calls skip the lock once the instance
     * exists, and the inner test, made while holding createLock_, stops a thread that waited on
     * the lock from building a second instance after another thread has already done so. The
     * unlock sits in finally so that a failure inside the constructor cannot leave the lock held
     * for later callers.
     */
    public static EmployeesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new EmployeesModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Creates an employee and, when a Users object with a user name is given, its login account
     * and its role links, all on one connection with auto-commit off. The result is the new
     * employee_id read from SCOPE_IDENTITY, or a negative duplicate code with nothing written: -2
     * when the user name already exists, -3 when the email is already in users, -4 when it is
     * already in employees. Any exception rolls back the open work and returns -1. Because the
     * commit comes after all inserts, the employee row is kept only together with its account and
     * roles.
     */
    @Override
    public int insert(String company_id, Employees employees , Users users, List<UsersRoles> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // A null or empty start date is replaced with today's date before parsing, so the
            // start_date and leave_date columns derived from it always get a value.
            if(employees.getStartDate() == null || (employees.getStartDate() != null && employees.getStartDate().equals(""))){
                employees.setStartDate(CommonService.getCurrentJustDate()); 
            }
            // Parsed once; the same DateTime supplies start_date and, shifted by two months,
            // leave_date in the employee insert further down.
            DateTime start_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(employees.getStartDate());
            // Stays empty unless a Users object is given; it then holds the MD5 of the user name
            // followed by the password, and that hash is what the users insert stores.
            String _password = "";
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            // created_date and last_modified_date are written as this yyyy-MM-dd string taken from
            // the JVM clock, not from the database server's clock.
            String current_date = dateFormat2.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // With auto-commit off, the employee insert, the users insert and every roles insert
            // form one unit: the single commit at the end keeps them all, and safeRollback in the
            // catch discards them all.
            connection.setAutoCommit(false);
            // Running 1-based parameter index; it is reset before each new statement so the setter
            // calls follow the order of that statement's ? markers.
            int count = 1;
            // With a Users object the duplicate check covers the user name and the email in both
            // tables; without one, only the employee email is checked.
            if (users != null && !users.equals("")) {
                _password = users.getUsersName() + users.getPassword();
                _password = Encryption.getInstance().getMD5(_password);
                // The checks run in order and the first hit wins: an existing user name gives -2,
                // the email in users gives -3, the email in employees gives -4, otherwise 1. The ?
                // <> '' terms make an empty email skip both email checks, so several employees can
                // share an empty email. SET NOCOUNT ON keeps row-count messages from coming ahead
                // of the single result row that executeQuery reads.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; if(exists(select top 1 * from  " + CommonService.getTableName(company_id, "users") + " where [users_name] = ?)) select -2 as result"
                        + " else if(exists(select top 1 * from  " + CommonService.getTableName(company_id, "users") + " where  email_address = ? and ? <> '')) select -3 as result "
                        + " else if(exists(select top 1 * from  " + CommonService.getTableName(company_id, "employees") + " where  email = ? and ? <> '')) select -4 as result "
                        + " else select 1 as result; ");
                // Five markers in all: the user name once, then the email twice for the users test
                // and twice for the employees test, each pair being the compared value followed by
                // the non-empty test.
                cs.setString(count++, users.getUsersName());
                cs.setString(count++, employees.getEmail());
                cs.setString(count++, employees.getEmail());
                cs.setString(count++, employees.getEmail());
                cs.setString(count++, employees.getEmail());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }else{
                // Same -4 test as above for callers creating an employee without an account; the
                // email is bound twice, once for the comparison and once for the non-empty test.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; if(exists(select top 1 * from  " + CommonService.getTableName(company_id, "employees") + " where email = ? and ? <> '')) select -4 as result "
                        + " else select 1 as result; ");
                cs.setString(1, employees.getEmail());
                cs.setString(2, employees.getEmail());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
            // Goes on with the insert when the check returned 1, or when no check row was read and
            // uid is still -1. A negative duplicate code skips to the finally block, so that code
            // is returned and no commit is made.
            if(uid == -1 || uid > 0){
                // A new employee_code is obtained from SQLCommon.getCreatedId before the insert,
                // so the code is known here and can seed the employee's own password.
                String employee_code = SQLCommon.getInstance().getCreatedId(company_id, "employees", "employee_code", 6);
                employees.setEmployeeCode(employee_code);
                // The employees password column gets the MD5 of the new code followed by a fixed
                // suffix, independent of any password carried by the Users object.
                String _employee_password = employees.getEmployeeCode()+"123456";
                _employee_password = Encryption.getInstance().getMD5(_employee_password);
                // The check statement and its result set are closed here because cs and rs are
                // about to be reassigned, and only the last objects held by these variables reach
                // the finally block.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                // Thirty-five columns and thirty-five markers; the setter sequence below must keep
                // exactly this column order. With NOCOUNT on, the insert's row count is
                // suppressed, so the SCOPE_IDENTITY select is the first result and executeQuery
                // can read the new identity from it.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "employees") + "( \n"
                    + " [employee_code] ,[employee_name] ,[address] ,[address2] ,[state] ,[city] ,[zip_code] ,area_code ,[cell_phone] ,[home_phone] ,[email]"
                    + " ,[date_of_birth] ,[country_id] ,[gender] ,[passport_number] ,[identify_number] ,[visa_number] ,[driving_license_number] ,[personal_image_path]"
                    + " ,[department_id] ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by] ,[branch_id] ,[is_active] ,[part_id] ,[position_id]"
                    + " ,[start_date] ,[leave_date] ,[status] ,[password] ,[reporting_line_id] ,[customer_id] ,[customer_name] ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
                count = 1;
                cs.setString(count++, UtilityConvert.ConvertString(employees.getEmployeeCode()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getEmployeeName()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getAddress()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getAddress2()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getState()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getCity()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getZipCode()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getAreaCode()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getCellPhone()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getHomePhone()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getEmail()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getDateOfBirth()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getCountryId()));
                cs.setInt(count++, employees.getGender());
                cs.setString(count++, UtilityConvert.ConvertString(employees.getPassportNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getIdentifyNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getVisaNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getDrivingLicenseNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getPersonalImagePath()));
                cs.setInt(count++, employees.getDepartmentId());
                // created_date and last_modified_date receive the same date string, so a new row
                // starts with both columns equal.
                cs.setString(count++, current_date);
                cs.setString(count++, current_date);
                cs.setLong(count++, employees.getCreatedBy());
                cs.setLong(count++, employees.getLastModifiedBy());
                cs.setLong(count++, employees.getBranchId());
                cs.setInt(count++, employees.getIsActive());
                cs.setString(count++, UtilityConvert.ConvertString(employees.getPartId()));
                cs.setLong(count++, employees.getPositionId());
                // start_date is written from the parsed value before addMonths is called on it.
                cs.setString(count++, start_date.toSQLString());
                // leave_date is the result of start_date.addMonths(2), so it lies two months after
                // the start date written just above.
                cs.setString(count++, start_date.addMonths(2).toSQLString());
                cs.setString(count++, employees.getStatus());
                // The hashed employee password built from the new employee_code, not the Users
                // password.
                cs.setString(count++, _employee_password);
                cs.setLong(count++, employees.getReportingLineId());
                cs.setLong(count++, UtilityConvert.ConvertLong(employees.getCustomerId()));
                cs.setString(count++, UtilityConvert.ConvertString(employees.getCustomerName()));
                rs = cs.executeQuery();
                if (rs.next()) {
                    // getInt narrows the SCOPE_IDENTITY value to an int; this id is both the
                    // method's return value and the employee_Id written into the users row.
                    uid = rs.getInt(1);
                    
                    // The account row is written only when the employee insert produced a positive
                    // id, a Users object was given and its user name is not empty; otherwise the
                    // employee row alone is committed.
                    if(uid > 0 && users != null && !users.getUsersName().equals("")){
                        count = 1;
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        // Seventeen columns and markers; employee_Id links the account to the
                        // employee just inserted, and full name, email, area code and phone are
                        // copied from the employee so both rows start out with the same contact
                        // data.
                        cs = connection.prepareStatement(
                                "SET NOCOUNT ON; INSERT INTO " + CommonService.getTableName(company_id, "users") + " "
                                + "([users_name],[password],[employee_Id],[full_name],[email_address]"
                                + ",area_code,[phone],[created_date],[created_by],[last_modified_date]"
                                + ",[last_modified_by],[is_active],[cp_first_login],[account_type],[agent_id],customer_id"
                                + ",customer_name) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); SELECT SCOPE_IDENTITY() as result; ");
                        cs.setString(count++, users.getUsersName());
                        cs.setString(count++, _password);
                        cs.setLong(count++, uid);
                        cs.setString(count++, UtilityConvert.ConvertString(employees.getEmployeeName()));
                        cs.setString(count++, UtilityConvert.ConvertString(employees.getEmail()));
                        cs.setString(count++, UtilityConvert.ConvertString(employees.getAreaCode()));
                        cs.setString(count++, UtilityConvert.ConvertString(employees.getCellPhone()));
                        cs.setString(count++, current_date);
                        // created_by and last_modified_by are bound here as the string form of the
                        // numeric ids, whereas the employee insert binds the same values as longs.
                        cs.setString(count++, String.valueOf(employees.getCreatedBy()));
                        cs.setString(count++, current_date);
                        cs.setString(count++, String.valueOf(employees.getLastModifiedBy()));
                        // The new account starts with is_active and cp_first_login both set to
                        // true.
                        cs.setBoolean(count++, true);
                        cs.setBoolean(count++, true);
                        cs.setLong(count++, users.getAccountType());
                        cs.setLong(count++, UtilityConvert.ConvertLong(users.getAgentId()));
                        cs.setLong(count++, UtilityConvert.ConvertLong(employees.getCustomerId()));
                        cs.setString(count++, UtilityConvert.ConvertString(employees.getCustomerName()));

                        rs = cs.executeQuery();
                        if (rs.next()) {
                            // The users identity is read as a long; role rows are written only
                            // when it is positive and the list has entries, so a null or empty
                            // list leaves the account without any roles.
                            long users_id = rs.getLong(1);
                            if(users_id > 0 && list != null && list.size() > 0){
                                for (int i = 0; i < list.size(); i++) {
                                    UsersRoles role = list.get(i);
                                    count = 1;
                                    // Each pass closes the previous statement before preparing the
                                    // next; on the first pass that is the users insert statement.
                                    // The statement from the last pass is closed in the finally
                                    // block.
                                    SQLConnFactory.safeClose(cs);
                                    // One users_roles row per list entry, pairing the new users id
                                    // with the entry's roles id; if any of these inserts throws,
                                    // the catch rolls back the employee and account rows as well.
                                    cs = connection.prepareStatement("insert into " + CommonService.getTableName(company_id, "users_roles")+ "(users_id,roles_id)values(?,?);"); 
                                    cs.setLong(count++, users_id);
                                    cs.setString(count++, role.getRolesId());
                                    cs.execute();
                                }
                            }
                        }
                    }
                }
                // The commit comes after every insert in this branch, so it runs only when none of
                // them threw.
                connection.commit();
            }
        } catch (Exception ex) {
            // Any exception thrown in the try block is logged, the open work is rolled back and
            // the result becomes -1, discarding any id already read.
            logger.error("EmployeesModelSQL.insert : " + ex.getMessage(), ex);
            SQLConnFactory.safeRollback(connection);
            uid = -1;
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // Auto-commit was switched off above, so the connection goes through safeAutoCommit
            // before it is closed.
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites the employee's editable columns by employee_id, then copies name, email, area
     * code, phone, customer fields and the modifier onto the users rows linked by employee_Id. No
     * transaction is opened, so the two statements are not tied together. The return is 1 whenever
     * the first batch ran, because its trailing SELECT 1 does not depend on how many rows the
     * update touched, so an unknown employee_id still gives 1. employee_code, start_date,
     * leave_date, status and password are not changed here.
     */
    @Override
    public int updateByID(String company_id, Employees employees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            String current_date = dateFormat2.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // Thirty markers: twenty-nine set values followed by employee_id in the where clause,
            // and the setters below follow this order. created_by is in the set list, so the value
            // on the passed object replaces the stored one.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                + "update " + CommonService.getTableName(company_id, "employees") + " "
                + "set [employee_name] = ? ,[address] = ? ,[address2] = ? ,[state] = ? ,[city] = ? "
                + ",[zip_code] = ? ,area_code = ? ,[cell_phone] = ? ,[home_phone] = ? ,[email] = ? "
                + ",[date_of_birth] = ? ,[country_id] = ? ,[gender] = ? ,[passport_number] = ? ,[identify_number] = ? "
                + ",[visa_number] = ? ,[driving_license_number] = ? ,[personal_image_path] = ? ,[department_id] = ? ,[last_modified_date] = ? "
                + ",[created_by] = ? ,[last_modified_by] = ? ,[branch_id] = ? ,[is_active] = ? "
                + ",part_id = ? ,position_id = ? ,reporting_line_id = ? "
                + ",customer_id = ? ,customer_name = ? "
                + "where employee_id = ? ; SELECT 1 as result;");

            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(employees.getEmployeeName()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getAddress2()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getState()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getCity()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getHomePhone()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getEmail()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getDateOfBirth()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getCountryId()));
            cs.setInt(count++, employees.getGender());
            cs.setString(count++, UtilityConvert.ConvertString(employees.getPassportNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getIdentifyNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getVisaNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getDrivingLicenseNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getPersonalImagePath()));
            cs.setInt(count++, employees.getDepartmentId());
            // last_modified_date becomes today's yyyy-MM-dd string from the JVM clock.
            cs.setString(count++, current_date);
            cs.setLong(count++, employees.getCreatedBy());
            cs.setLong(count++, employees.getLastModifiedBy());
            cs.setLong(count++, employees.getBranchId());
            cs.setInt(count++, employees.getIsActive());
            cs.setString(count++, UtilityConvert.ConvertString(employees.getPartId()));
            cs.setLong(count++, employees.getPositionId());
            cs.setLong(count++, employees.getReportingLineId());
            cs.setLong(count++, UtilityConvert.ConvertLong(employees.getCustomerId()));
            cs.setString(count++, UtilityConvert.ConvertString(employees.getCustomerName()));
            cs.setLong(count++, employees.getEmployeeId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // The users update runs only after the employee batch returned its 1; the users
                // batch's own SELECT 1 is read and discarded, so the method's result reflects the
                // employee update alone.
                if(uid > 0){
                    count = 1;
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // Nine markers: eight set values, then employee_Id; every users row carrying
                    // this employee id is updated.
                    cs = connection.prepareStatement(
                            "SET NOCOUNT ON ;  UPDATE " + CommonService.getTableName(company_id, "users") + " "
                            + "SET  [full_name] = ?, [email_address] = ?, "
                            + " [area_code] = ?, "
                            + " [phone] = ?, "
                            + " [last_modified_date] = ?, "
                            + " [last_modified_by] = ?, "
                            + " [customer_id] = ?, "
                            + " [customer_name] = ?"
                            + " WHERE [employee_Id] = ?; "
                            + " SELECT 1 as result;  ");

                    cs.setString(count++, UtilityConvert.ConvertString(employees.getEmployeeName()));
                    cs.setString(count++, UtilityConvert.ConvertString(employees.getEmail()));
                    cs.setString(count++, UtilityConvert.ConvertString(employees.getAreaCode()));
                    cs.setString(count++, UtilityConvert.ConvertString(employees.getCellPhone()));
                    cs.setString(count++, current_date);
                    cs.setLong(count++, UtilityConvert.ConvertLong(employees.getLastModifiedBy()));
                    cs.setLong(count++, employees.getCustomerId());
                    cs.setString(count++, employees.getCustomerName());
                    cs.setLong(count++, employees.getEmployeeId());
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        rs.getLong(1);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("EmployeesModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Marks an employee as resigned: status becomes res and last_working_date the current date, on
     * both the passed object and the employees row, and is_active becomes 0 on every users row
     * linked to that employee, all sent as one batch. Returns 1 from the trailing select when the
     * batch ran and -1 on SQLException. The object is changed before the connection opens, so it
     * carries the new values even when the database call then fails.
     */
    @Override
    public int updateResignationByID(String company_id, Employees obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The date comes from CommonService.getCurrentDate, not from the yyyy-MM-dd formatter
            // used by insert and updateByID.
            String current_date = CommonService.getCurrentDate();
            obj.setStatus("res");
            obj.setLastWorkingDate(current_date);
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; \n update " + CommonService.getTableName(company_id, "employees") + " \n "
                    + "set status = ?, last_working_date = ? \n "
                    + "where [employee_id] = ? ; \n "
                    + "update " + CommonService.getTableName(company_id, "users") + " \n "
                    + "set is_active = 0 \n "
                    + "where [employee_id] = ? ; \n "
                    + "SELECT 1 as result; \n ");

            cs.setString(1, obj.getStatus());
            cs.setString(2, obj.getLastWorkingDate());
            // The employee id is bound twice, once for the where clause of each update.
            cs.setLong(3, obj.getEmployeeId());
            cs.setLong(4, obj.getEmployeeId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesModelSQL.updateResignationByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Writes obj.getPassword() into the employees password column for the given employee_id
     * exactly as received. No hashing happens here, whereas insert stores an MD5 value, so the
     * form of the value is up to the caller. Returns 1 when the batch ran, whether or not a row
     * matched, and -1 on SQLException; the users table is not touched.
     */
    @Override
    public int changePasswordByID(String company_id, Employees obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "employees") + " "
                    + "set password = ? "
                    + "where [employee_id] = ? ; SELECT 1 as result;");

            cs.setString(1, obj.getPassword());
            cs.setLong(2, obj.getEmployeeId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesModelSQL.changePasswordByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Looks up one employee by a login name and copies the whole row, the password column
     * included, into the given Employees object. Returns 1 when a row was found and -1 when none
     * matched or an SQLException occurred. No password comparison takes place in this method; the
     * stored value is just handed back on the object.
     */
    @Override
    public int login(String company_id, String users_name, Employees employees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // top 1 with no order by: if several rows match, which of them is returned is left to
            // the database.
            String sql = "  SET NOCOUNT ON; \n  select top 1 * \n  from " + CommonService.getTableName(company_id, "employees") + " \n ";
            // A name of at most ten characters is matched against employee_code and anything
            // longer against email; for example a six-character code takes the code branch, a
            // twenty-character string the email branch. A null name fails the test and takes the
            // email branch.
            if (users_name != null && users_name.length() <= 10) {
                sql += " where employee_code = ? ";
            } else {
                sql += " where email = ? ";
            }
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(sql);
            cs.setString(1, users_name);

            rs = cs.executeQuery();
            if (rs.next()) {
                employees.setEmployeeId(rs.getLong("employee_id"));
                employees.setEmployeeCode(rs.getString("employee_code"));
                employees.setEmployeeName(rs.getString("employee_name"));
                employees.setAddress(rs.getString("address"));
                employees.setAddress2(rs.getString("address2"));
                employees.setState(rs.getString("state"));
                employees.setCity(rs.getString("city"));
                employees.setZipCode(rs.getString("zip_code"));
                employees.setAreaCode(rs.getString("area_code"));
                employees.setCellPhone(rs.getString("cell_phone"));
                employees.setHomePhone(rs.getString("home_phone"));
                employees.setEmail(rs.getString("email"));
                employees.setDateOfBirth(rs.getString("date_of_birth"));
                employees.setCountryId(rs.getString("country_id"));
                employees.setGender(rs.getInt("gender"));
                employees.setPassportNumber(rs.getString("passport_number"));
                employees.setIdentifyNumber(rs.getString("identify_number"));
                employees.setVisaNumber(rs.getString("visa_number"));
                employees.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                employees.setPersonalImagePath(rs.getString("personal_image_path"));
                employees.setDepartmentId(rs.getInt("department_id"));
                employees.setCreatedDate(rs.getString("created_date"));
                employees.setLastModifiedDate(rs.getString("last_modified_date"));
                employees.setCreatedBy(rs.getLong("created_by"));
                employees.setLastModifiedBy(rs.getLong("last_modified_by"));
                employees.setBranchId(rs.getLong("branch_id"));
                employees.setIsActive(rs.getInt("is_active"));
                employees.setPartId(rs.getString("part_id"));
                employees.setPositionId(rs.getLong("position_id"));
                employees.setStartDate(rs.getString("start_date"));
                employees.setLeaveDate(rs.getString("leave_date"));
                employees.setStatus(rs.getString("status"));
                employees.setLastWorkingDate(rs.getString("last_working_date"));
                employees.setPassword(rs.getString("password"));
                employees.setReportingLineId(rs.getLong("reporting_line_id"));
                employees.setCustomerId(rs.getLong("customer_id"));
                employees.setCustomerName(rs.getString("customer_name"));
                // uid becomes 1 only inside the row branch, so the result tells found apart from
                // not found.
                uid = 1;
            }
        } catch (SQLException ex) {
            logger.error("EmployeesModelSQL.login : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the given Employees object with one employee's row plus names in the requested
     * language: department and position from two multi-language tables, country from master data
     * and branch from the company table. Left joins keep the employee even when a lookup has no
     * row, and isnull turns each missing name into an empty string. The result is 1 whenever the
     * query ran, even if no employee matched and the object was left unchanged, and -1 after any
     * exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String employee_id, Employees employees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The inner try catches any exception and returns -1 at once; the outer try exists so
            // that its finally closes the resources on that early return and on the normal path
            // alike.
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n"
                        + " select \n"
                        + "     e.*, \n"
                        + "     isnull(c.master_data_name,'') as country_name,\n "
                        + "      isnull(m.master_name,'') department_name, \n"
                        + "     isnull(pos.master_name,'') as position_name, \n"
                        + "     isnull(pos.master_description,'') as employee_job_description, \n"
                        + "     isnull(pos.master_freefield2,'')  as employee_link_job_description, \n"
                        + "     isnull(com.company_name,'') as branch_name \n"
                        + " from " + CommonService.getTableName(company_id, "employees") + " as e \n "
                        + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "hrm_master_multi_language") + " as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "master_data") + " as c on c.master_data_id = e.country_id and c.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = e.branch_id \n "
                        + " where e.[employee_id] = ? \n ");

                // language_id is bound three times, once per translated join, in the order the
                // joins appear; employee_id is the fourth marker and is bound as a string.
                cs.setString(1, language_id);
                cs.setString(2, language_id);
                cs.setString(3, language_id);
                cs.setString(4, employee_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    employees.setEmployeeId(rs.getLong("employee_id"));
                    employees.setEmployeeName(rs.getString("employee_name"));
                    employees.setAddress(rs.getString("address"));
                    employees.setAddress2(rs.getString("address2"));
                    employees.setState(rs.getString("state"));
                    employees.setCity(rs.getString("city"));
                    employees.setZipCode(rs.getString("zip_code"));
                    employees.setAreaCode(rs.getString("area_code"));
                    employees.setCellPhone(rs.getString("cell_phone"));
                    employees.setHomePhone(rs.getString("home_phone"));
                    employees.setEmail(rs.getString("email"));
                    employees.setDateOfBirth(rs.getString("date_of_birth"));
                    employees.setCountryId(rs.getString("country_id"));
                    employees.setCountryName(rs.getString("country_name"));
                    employees.setGender(rs.getInt("gender"));
                    employees.setPassportNumber(rs.getString("passport_number"));
                    employees.setIdentifyNumber(rs.getString("identify_number"));
                    employees.setVisaNumber(rs.getString("visa_number"));
                    employees.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                    employees.setPersonalImagePath(rs.getString("personal_image_path"));
                    employees.setDepartmentId(rs.getInt("department_id"));
                    employees.setDepartmentName(rs.getString("department_name"));
                    employees.setCreatedDate(rs.getString("created_date"));
                    employees.setLastModifiedDate(rs.getString("last_modified_date"));
                    employees.setCreatedBy(rs.getLong("created_by"));
                    employees.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employees.setBranchId(rs.getLong("branch_id"));
                    employees.setBranchName(rs.getString("branch_name"));
                    employees.setIsActive(rs.getInt("is_active"));
                    employees.setPartId(rs.getString("part_id"));
                    employees.setPositionId(rs.getLong("position_id"));
                    employees.setPositionName(rs.getString("position_name"));
                    employees.setJobDescription(rs.getString("employee_job_description"));
                    employees.setLinkJobDescription(rs.getString("employee_link_job_description"));
                    employees.setStartDate(rs.getString("start_date"));
                    employees.setLeaveDate(rs.getString("leave_date"));
                    employees.setLastWorkingDate(rs.getString("last_working_date"));
                    employees.setStatus(rs.getString("status"));
                    employees.setReportingLineId(rs.getLong("reporting_line_id"));
                    employees.setEmployeeCode(rs.getString("employee_code"));
                    employees.setPassword(rs.getString("password"));
                    employees.setCustomerId(rs.getLong("customer_id"));
                    employees.setCustomerName(rs.getString("customer_name"));
                }
            } catch (Exception ex) {
                logger.error("EmployeesModelSQL.selectByID : " + ex.getMessage(), ex);
                return uid;
            }
            // Reached only when no exception occurred, so 1 here means the query ran, not that a
            // row was found.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

    /**
     * Same lookup and column mapping as selectByID, but the employee is reached through the users
     * table: a subquery takes the employee_id of the users row with the given users_id. When no
     * users row matches, or its employee_id has no employee, the object stays unchanged and the
     * result is still 1.
     */
    @Override
    public int selectByUsersID(String company_id, String language_id, String users_id, Employees employees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                // top 1 in the subquery limits the in list to a single employee_id even if the
                // users query matched more than one row.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n"
                        + " select \n"
                        + "     e.*, \n"
                        + "     isnull(c.master_data_name,'') as country_name, \n"
                        + "     isnull(m.master_name,'') department_name, \n"
                        + "     isnull(pos.master_name,'') as position_name, \n"
                        + "     isnull(pos.master_description,'') as employee_job_description, \n"
                        + "     isnull(pos.master_freefield2,'')  as employee_link_job_description, \n"
                        + "     isnull(com.company_name,'') as branch_name \n"
                        + " from " + CommonService.getTableName(company_id, "employees") + " as e \n "
                        + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "hrm_master_multi_language") + " as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "master_data") + " as c on c.master_data_id = e.country_id and c.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = e.branch_id \n "
                        + " where e.[employee_id] in (select top 1 employee_id from " + CommonService.getTableName(company_id, "users") + " where users_id = ?); \n ");

                cs.setString(1, language_id);
                cs.setString(2, language_id);
                cs.setString(3, language_id);
                cs.setString(4, users_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    employees.setEmployeeId(rs.getLong("employee_id"));
                    employees.setEmployeeName(rs.getString("employee_name"));
                    employees.setAddress(rs.getString("address"));
                    employees.setAddress2(rs.getString("address2"));
                    employees.setState(rs.getString("state"));
                    employees.setCity(rs.getString("city"));
                    employees.setZipCode(rs.getString("zip_code"));
                    employees.setAreaCode(rs.getString("area_code"));
                    employees.setCellPhone(rs.getString("cell_phone"));
                    employees.setHomePhone(rs.getString("home_phone"));
                    employees.setEmail(rs.getString("email"));
                    employees.setDateOfBirth(rs.getString("date_of_birth"));
                    employees.setCountryId(rs.getString("country_id"));
                    employees.setCountryName(rs.getString("country_name"));
                    employees.setGender(rs.getInt("gender"));
                    employees.setPassportNumber(rs.getString("passport_number"));
                    employees.setIdentifyNumber(rs.getString("identify_number"));
                    employees.setVisaNumber(rs.getString("visa_number"));
                    employees.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                    employees.setPersonalImagePath(rs.getString("personal_image_path"));
                    employees.setDepartmentId(rs.getInt("department_id"));
                    employees.setDepartmentName(rs.getString("department_name"));
                    employees.setCreatedDate(rs.getString("created_date"));
                    employees.setLastModifiedDate(rs.getString("last_modified_date"));
                    employees.setCreatedBy(rs.getLong("created_by"));
                    employees.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employees.setBranchId(rs.getLong("branch_id"));
                    employees.setBranchName(rs.getString("branch_name"));
                    employees.setIsActive(rs.getInt("is_active"));
                    employees.setPartId(rs.getString("part_id"));
                    employees.setPositionId(rs.getLong("position_id"));
                    employees.setPositionName(rs.getString("position_name"));
                    employees.setJobDescription(rs.getString("employee_job_description"));
                    employees.setLinkJobDescription(rs.getString("employee_link_job_description"));
                    employees.setStartDate(rs.getString("start_date"));
                    employees.setLeaveDate(rs.getString("leave_date"));
                    employees.setLastWorkingDate(rs.getString("last_working_date"));
                    employees.setStatus(rs.getString("status"));
                    employees.setReportingLineId(rs.getLong("reporting_line_id"));
                    employees.setEmployeeCode(rs.getString("employee_code"));
                    employees.setPassword(rs.getString("password"));
                    employees.setCustomerId(rs.getLong("customer_id"));
                    employees.setCustomerName(rs.getString("customer_name"));
                }
            } catch (Exception ex) {
                logger.error("EmployeesModelSQL.selectByUsersID : " + ex.getMessage(), ex);
                return uid;
            }
            // As in selectByID, 1 only means the query completed without an exception.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

    /**
     * Appends to listEmployees every employee whose status is cur and whose part_id is among the
     * entries of a comma-separated part_id list, sorted by employee_name, with the same translated
     * names as selectByID. The list is not cleared first, so earlier entries stay; after an
     * exception part-way through reading, it may already hold some rows while -1 is returned.
     */
    @Override
    public int selectAllByPartId(String company_id, String language_id, String part_id, List<Employees> listEmployees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                // part_id and a comma are passed to the string_split_table function, and an
                // employee is kept when its part_id equals one of the value entries the function
                // returns; the status test restricts the result to cur.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n"
                        + " select \n"
                        + "     e.*, \n"
                        + "     isnull(c.master_data_name,'') as country_name, \n"
                        + "     isnull(m.master_name,'') department_name,\n "
                        + "     isnull(pos.master_name,'') as position_name, \n"
                        + "     isnull(pos.master_description,'') as employee_job_description, \n"
                        + "     isnull(pos.master_freefield2,'')  as employee_link_job_description, \n"
                        + "     isnull(com.company_name,'') as branch_name \n"
                        + " from " + CommonService.getTableName(company_id, "employees") + " as e \n "
                        + "     left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n "
                        + "     left join " + CommonService.getTableName(company_id, "hrm_master_multi_language") + " as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n "
                        + "     left join " + CommonService.getTableName(company_id, "master_data") + " as c on c.master_data_id = e.country_id and c.language_id = ? \n "
                        + "     left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = e.branch_id \n "
                        + " where e.part_id in (select value from  " + CommonService.getTableName(company_id, "string_split_table") + "(?,','))         and e.[status] = 'cur' \n "
                        + " order by e.employee_name \n ");
                cs.setString(1, language_id);
                cs.setString(2, language_id);
                cs.setString(3, language_id);
                cs.setString(4, part_id);
                rs = cs.executeQuery();
                // Each row becomes a new Employees object holding the employee columns plus the
                // aliased lookup names, and is added to the caller's list in the query's name
                // order.
                while (rs.next()) {
                    Employees employees = new Employees();
                    employees.setEmployeeId(rs.getLong("employee_id"));
                    employees.setEmployeeName(rs.getString("employee_name"));
                    employees.setAddress(rs.getString("address"));
                    employees.setAddress2(rs.getString("address2"));
                    employees.setState(rs.getString("state"));
                    employees.setCity(rs.getString("city"));
                    employees.setZipCode(rs.getString("zip_code"));
                    employees.setAreaCode(rs.getString("area_code"));
                    employees.setCellPhone(rs.getString("cell_phone"));
                    employees.setHomePhone(rs.getString("home_phone"));
                    employees.setEmail(rs.getString("email"));
                    employees.setDateOfBirth(rs.getString("date_of_birth"));
                    employees.setCountryId(rs.getString("country_id"));
                    employees.setCountryName(rs.getString("country_name"));
                    employees.setGender(rs.getInt("gender"));
                    employees.setPassportNumber(rs.getString("passport_number"));
                    employees.setIdentifyNumber(rs.getString("identify_number"));
                    employees.setVisaNumber(rs.getString("visa_number"));
                    employees.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                    employees.setPersonalImagePath(rs.getString("personal_image_path"));
                    employees.setDepartmentId(rs.getInt("department_id"));
                    employees.setDepartmentName(rs.getString("department_name"));
                    employees.setCreatedDate(rs.getString("created_date"));
                    employees.setLastModifiedDate(rs.getString("last_modified_date"));
                    employees.setCreatedBy(rs.getLong("created_by"));
                    employees.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employees.setBranchId(rs.getLong("branch_id"));
                    employees.setBranchName(rs.getString("branch_name"));
                    employees.setIsActive(rs.getInt("is_active"));
                    employees.setPartId(rs.getString("part_id"));
                    employees.setPositionId(rs.getLong("position_id"));
                    employees.setPositionName(rs.getString("position_name"));
                    employees.setJobDescription(rs.getString("employee_job_description"));
                    employees.setLinkJobDescription(rs.getString("employee_link_job_description"));
                    employees.setStartDate(rs.getString("start_date"));
                    employees.setLeaveDate(rs.getString("leave_date"));
                    employees.setLastWorkingDate(rs.getString("last_working_date"));
                    employees.setStatus(rs.getString("status"));
                    employees.setReportingLineId(rs.getLong("reporting_line_id"));
                    employees.setEmployeeCode(rs.getString("employee_code"));
                    employees.setPassword(rs.getString("password"));
                    employees.setCustomerId(rs.getLong("customer_id"));
                    employees.setCustomerName(rs.getString("customer_name"));
                    listEmployees.add(employees);
                }
            } catch (Exception ex) {
                logger.error("EmployeesModelSQL.selectAllByPartId : " + ex.getMessage(), ex);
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

    /**
     * Appends employees with status cur to listEmployees, sorted by name, optionally limited to
     * the department ids in a comma-separated dept_id that is passed to string_split_table. A null
     * or empty dept_id drops the department filter, so every cur employee is listed. Returns 1
     * when the query ran, even with no rows, and -1 after an exception.
     */
    @Override
    public int selectAllByDepartmentId(String company_id, String language_id, String dept_id, List<Employees> listEmployees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                // The base condition always filters on status, so the optional department filter
                // is appended with and; parameter collects filter values in marker order.
                String condition = " where e.[status] = 'cur' \n ";
                ArrayList parameter = new ArrayList();
                if(dept_id != null && !dept_id.equals("")){
                    condition += 
                        "    and e.department_id in (select value from  " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) \n ";
                    parameter.add(dept_id);
                }
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n"
                        + " select \n"
                        + "     e.*, \n"
                        + "     isnull(c.master_data_name,'') as country_name, \n"
                        + "     isnull(m.master_name,'') department_name,\n "
                        + "     isnull(pos.master_name,'') as position_name, \n"
                        + "     isnull(pos.master_description,'') as employee_job_description, \n"
                        + "     isnull(pos.master_freefield2,'')  as employee_link_job_description, \n"
                        + "     isnull(com.company_name,'') as branch_name \n"
                        + " from " + CommonService.getTableName(company_id, "employees") + " as e \n "
                        + "     left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n "
                        + "     left join " + CommonService.getTableName(company_id, "hrm_master_multi_language") + " as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n "
                        + "     left join " + CommonService.getTableName(company_id, "master_data") + " as c on c.master_data_id = e.country_id and c.language_id = ? \n "
                        + "     left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = e.branch_id \n "
                        + " " + condition + " \n "
                        + " order by e.employee_name \n ");
                // The three language markers sit in the joins before the where clause, so they are
                // bound first and the department list, when present, takes the fourth marker.
                int count = 1;
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }

                rs = cs.executeQuery();
                while (rs.next()) {
                    Employees employees = new Employees();
                    employees.setEmployeeId(rs.getLong("employee_id"));
                    employees.setEmployeeName(rs.getString("employee_name"));
                    employees.setAddress(rs.getString("address"));
                    employees.setAddress2(rs.getString("address2"));
                    employees.setState(rs.getString("state"));
                    employees.setCity(rs.getString("city"));
                    employees.setZipCode(rs.getString("zip_code"));
                    employees.setAreaCode(rs.getString("area_code"));
                    employees.setCellPhone(rs.getString("cell_phone"));
                    employees.setHomePhone(rs.getString("home_phone"));
                    employees.setEmail(rs.getString("email"));
                    employees.setDateOfBirth(rs.getString("date_of_birth"));
                    employees.setCountryId(rs.getString("country_id"));
                    employees.setCountryName(rs.getString("country_name"));
                    employees.setGender(rs.getInt("gender"));
                    employees.setPassportNumber(rs.getString("passport_number"));
                    employees.setIdentifyNumber(rs.getString("identify_number"));
                    employees.setVisaNumber(rs.getString("visa_number"));
                    employees.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                    employees.setPersonalImagePath(rs.getString("personal_image_path"));
                    employees.setDepartmentId(rs.getInt("department_id"));
                    employees.setDepartmentName(rs.getString("department_name"));
                    employees.setCreatedDate(rs.getString("created_date"));
                    employees.setLastModifiedDate(rs.getString("last_modified_date"));
                    employees.setCreatedBy(rs.getLong("created_by"));
                    employees.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employees.setBranchId(rs.getLong("branch_id"));
                    employees.setBranchName(rs.getString("branch_name"));
                    employees.setIsActive(rs.getInt("is_active"));
                    employees.setPartId(rs.getString("part_id"));
                    employees.setPositionId(rs.getLong("position_id"));
                    employees.setPositionName(rs.getString("position_name"));
                    employees.setJobDescription(rs.getString("employee_job_description"));
                    employees.setLinkJobDescription(rs.getString("employee_link_job_description"));
                    employees.setStartDate(rs.getString("start_date"));
                    employees.setLeaveDate(rs.getString("leave_date"));
                    employees.setLastWorkingDate(rs.getString("last_working_date"));
                    employees.setStatus(rs.getString("status"));
                    employees.setReportingLineId(rs.getLong("reporting_line_id"));
                    employees.setEmployeeCode(rs.getString("employee_code"));
                    employees.setPassword(rs.getString("password"));
                    employees.setCustomerId(rs.getLong("customer_id"));
                    employees.setCustomerName(rs.getString("customer_name"));
                    listEmployees.add(employees);
                }
            } catch (Exception ex) {
                logger.error("EmployeesModelSQL.selectAllByDepartmentId : " + ex.getMessage(), ex);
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
    
    /**
     * Appends to listEmployees every employee matching the filled-in fields of obj, sorted by
     * name, with translated department, position, country and branch names. Most text fields are
     * matched with like and surrounding % wildcards; state, city, zip code and status are matched
     * exactly. A null obj, or one whose fields add no predicate, gives every employee of any
     * status.
     */
    @Override
    public int selectAll(String company_id, String language_id, Employees obj, List<Employees> listEmployees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                String condition = "";
                ArrayList parameter = new ArrayList();
                if(obj != null){
                    if (obj.getEmployeeName() != null && !obj.getEmployeeName().equals("")) {
                        // Each filter adds its predicate without and while parameter is still
                        // empty and with and afterwards, so the where clause never starts with
                        // and. Example: name fragment an plus gender 1 yields e.employee_name like
                        // ? and e.gender = ? with parameters %an% and 1.
                        condition += (parameter.size() > 0 ? " and e.employee_name like ? \n  " : " e.employee_name like ? \n ");
                        parameter.add("%" + obj.getEmployeeName() + "%");
                    }
                    if (obj.getAddress() != null && !obj.getAddress().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.address like ? \n " : " e.address like ? \n ");
                        parameter.add("%" + obj.getAddress() + "%");
                    }
                    if (obj.getAddress2() != null && !obj.getAddress2().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.address2 like ? \n " : " e.address2 like ? \n ");
                        parameter.add("%" + obj.getAddress2() + "%");
                    }
                    if (obj.getState() != null && !obj.getState().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.state = ?  \n " : " e.state = ? \n ");
                        parameter.add(obj.getState());
                    }
                    if (obj.getCity() != null && !obj.getCity().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.city = ? \n  " : " e.city = ? \n \n ");
                        parameter.add(obj.getCity());
                    }
                    if (obj.getZipCode()!= null && !obj.getZipCode().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.zip_code = ? \n  " : " e.zip_code = ? \n ");
                        parameter.add(obj.getZipCode());
                    }
                    if (obj.getCellPhone()!= null && !obj.getCellPhone().equals("")) {
                        // cell_phone is compared with like but gets no added wildcards, so it acts
                        // as an exact match unless the caller puts % into the value, unlike
                        // home_phone below.
                        condition += (parameter.size() > 0 ? " and e.cell_phone like ? \n  " : " e.cell_phone like ? \n "); 
                        parameter.add(obj.getCellPhone());
                    }
                    if (obj.getHomePhone()!= null && !obj.getHomePhone().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.home_phone like ? \n  " : " e.home_phone like ? \n ");
                        parameter.add("%" + obj.getHomePhone() + "%");
                    }
                    if (obj.getEmail()!= null && !obj.getEmail().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.email like ? \n " : " e.email like ? \n ");
                        parameter.add("%" + obj.getEmail() + "%");
                    }
                    if (obj.getCountryId()!= null && !obj.getCountryId().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.country_id like ? \n " : " e.country_id like ? \n  ");
                        parameter.add("%" + obj.getCountryId() + "%");
                    }
                    // Gender filters whenever it is zero or more, so a caller wanting all genders
                    // has to set it to -1 or lower.
                    if (obj.getGender() > -1) {
                        condition += (parameter.size() > 0 ? " and e.gender = ? \n  " : " e.gender = ? \n ");
                        parameter.add(obj.getGender());
                    }
                    if (obj.getPassportNumber()!= null && !obj.getPassportNumber().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.passport_number like ? \n " : " e.passport_number like ? \n ");
                        parameter.add("%" + obj.getPassportNumber() + "%");
                    }
                    if (obj.getIdentifyNumber()!= null && !obj.getIdentifyNumber().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.identify_number like ? \n " : " e.identify_number like ? \n ");
                        parameter.add("%" + obj.getIdentifyNumber() + "%");
                    }
                    if (obj.getVisaNumber()!= null && !obj.getVisaNumber().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.visa_number like ? \n " : " e.visa_number like ? \n ");
                        parameter.add("%" + obj.getVisaNumber() + "%");
                    }
                    if (obj.getDrivingLicenseNumber()!= null && !obj.getDrivingLicenseNumber().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.driving_license_number like ? \n " : " e.driving_license_number like ? \n ");
                        parameter.add("%" + obj.getDrivingLicenseNumber() + "%");
                    }
                    // Department and position filter only when positive; zero or a negative value
                    // means any.
                    if (obj.getDepartmentId()> 0) {
                        condition += (parameter.size() > 0 ? " and e.department_id = ? \n " : " e.department_id = ? \n ");
                        parameter.add(obj.getDepartmentId());
                    }
                    if (obj.getStatus()!= null && !obj.getStatus().equals("")) {
                        condition += (parameter.size() > 0 ? " and e.[status] = ? \n " : " e.[status] = ? \n ");
                        parameter.add(obj.getStatus());
                    }
                    if (obj.getPositionId() > 0) {
                        condition += (parameter.size() > 0 ? " and e.position_id = ? \n " : " e.position_id = ? \n ");
                        parameter.add(obj.getPositionId());
                    }
                }
                connection = SQLConnFactory.getConnection(company_id);
                // The where keyword is added only when condition is non-empty, so with no filters
                // the query has no where clause at all.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n"
                        + " select \n"
                        + "     e.*, \n"
                        + "     isnull(c.master_data_name,'') as country_name, \n"
                        + "     isnull(m.master_name,'') department_name, \n"
                        + "     isnull(pos.master_name,'') as position_name, \n"
                        + "     isnull(pos.master_description,'') as employee_job_description, \n"
                        + "     isnull(pos.master_freefield2,'')  as employee_link_job_description, \n"
                        + "     isnull(com.company_name,'') as branch_name \n"
                        + " from " + CommonService.getTableName(company_id, "employees") + " as e \n "
                        + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "hrm_master_multi_language") + " as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n "
                        + " left join " + CommonService.getTableName(company_id, "master_data") + " as c on c.master_data_id = e.country_id and c.language_id = ? \n "
                        + "  left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = e.branch_id \n "
                        + " " + (condition.equals("") ? " "  : " where  " + condition) + " \n "
                        + " order by e.employee_name \n ");
                
                int count = 1;  
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                // All filter values, integers included, are bound with setString through toString
                // after the three language markers, leaving the conversion for numeric columns to
                // the database.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                
                
                rs = cs.executeQuery();
                while (rs.next()) {
                    Employees employees = new Employees();
                    employees.setEmployeeId(rs.getLong("employee_id"));
                    employees.setEmployeeName(rs.getString("employee_name"));
                    employees.setAddress(rs.getString("address"));
                    employees.setAddress2(rs.getString("address2"));
                    employees.setState(rs.getString("state"));
                    employees.setCity(rs.getString("city"));
                    employees.setZipCode(rs.getString("zip_code"));
                    employees.setAreaCode(rs.getString("area_code"));
                    employees.setCellPhone(rs.getString("cell_phone"));
                    employees.setHomePhone(rs.getString("home_phone"));
                    employees.setEmail(rs.getString("email"));
                    employees.setDateOfBirth(rs.getString("date_of_birth"));      
                    employees.setCountryId(rs.getString("country_id"));
                    employees.setCountryName(rs.getString("country_name"));
                    employees.setGender(rs.getInt("gender"));
                    employees.setPassportNumber(rs.getString("passport_number"));
                    employees.setIdentifyNumber(rs.getString("identify_number"));
                    employees.setVisaNumber(rs.getString("visa_number"));
                    employees.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                    employees.setPersonalImagePath(rs.getString("personal_image_path"));
                    employees.setDepartmentId(rs.getInt("department_id"));
                    employees.setDepartmentName(rs.getString("department_name"));
                    employees.setCreatedDate(rs.getString("created_date"));
                    employees.setLastModifiedDate(rs.getString("last_modified_date"));
                    employees.setCreatedBy(rs.getLong("created_by"));
                    employees.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employees.setBranchId(rs.getLong("branch_id"));
                    employees.setBranchName(rs.getString("branch_name"));
                    employees.setIsActive(rs.getInt("is_active"));
                    employees.setPartId(rs.getString("part_id"));
                    employees.setPositionId(rs.getLong("position_id"));
                    employees.setPositionName(rs.getString("position_name"));
                    employees.setJobDescription(rs.getString("employee_job_description"));
                    employees.setLinkJobDescription(rs.getString("employee_link_job_description"));
                    employees.setStartDate(rs.getString("start_date"));
                    employees.setLeaveDate(rs.getString("leave_date"));
                    employees.setLastWorkingDate(rs.getString("last_working_date"));
                    employees.setStatus(rs.getString("status"));
                    employees.setReportingLineId(rs.getLong("reporting_line_id"));
                    employees.setEmployeeCode(rs.getString("employee_code"));
                    employees.setPassword(rs.getString("password"));
                    employees.setCustomerId(rs.getLong("customer_id"));
                    employees.setCustomerName(rs.getString("customer_name"));
                    listEmployees.add(employees);
                }
            } catch (Exception ex) {
                logger.error("EmployeesModelSQL.selectAll : " + ex.getMessage(), ex);
                return uid;
            }
            // 1 means the query completed; an empty list with 1 means nothing matched.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

    /**
     * Same filters as the other selectAll, but returns one page: matching rows are numbered by
     * employee_id, the page is cut out by row number, and a second select in the same batch counts
     * the matching employees and the pages they fill, written into page. The page is ordered by
     * employee_id, not by name. Returns 1 when the first result was a result set and -1 after any
     * exception, including a non-numeric page_size or page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, Employees obj, String page_size, String page_index, List<Employees> listEmployees, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            
            // Rows whose stt lies strictly between Lower and Upper form the page: page_index 3
            // with page_size 10 gives Lower 20 and Upper 31, so rows 21 to 30 are returned;
            // page_index 1 gives Lower 0 and Upper page_size + 1. A non-numeric value throws here,
            // before any SQL is built.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            
            String condition = "";
            ArrayList parameter = new ArrayList();
            if(obj != null){
                if (obj.getEmployeeName() != null && !obj.getEmployeeName().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.employee_name like ? \n  " : " e.employee_name like ? \n ");
                    parameter.add("%" + obj.getEmployeeName() + "%");
                }
                if (obj.getAddress() != null && !obj.getAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.address like ? \n " : " e.address like ? \n ");
                    parameter.add("%" + obj.getAddress() + "%");
                }
                if (obj.getAddress2() != null && !obj.getAddress2().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.address2 like ? \n " : " e.address2 like ? \n ");
                    parameter.add("%" + obj.getAddress2() + "%");
                }
                if (obj.getState() != null && !obj.getState().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.state = ?  \n " : " e.state = ? \n ");
                    parameter.add(obj.getState());
                }
                if (obj.getCity() != null && !obj.getCity().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.city = ? \n  " : " e.city = ? \n \n ");
                    parameter.add(obj.getCity());
                }
                if (obj.getZipCode()!= null && !obj.getZipCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.zip_code = ? \n  " : " e.zip_code = ? \n ");
                    parameter.add(obj.getZipCode());
                }
                if (obj.getCellPhone()!= null && !obj.getCellPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.cell_phone like ? \n  " : " e.cell_phone like ? \n "); 
                    parameter.add(obj.getCellPhone());
                }
                if (obj.getHomePhone()!= null && !obj.getHomePhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.home_phone like ? \n  " : " e.home_phone like ? \n ");
                    parameter.add("%" + obj.getHomePhone() + "%");
                }
                if (obj.getEmail()!= null && !obj.getEmail().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.email like ? \n " : " e.email like ? \n ");
                    parameter.add("%" + obj.getEmail() + "%");
                }
                if (obj.getCountryId()!= null && !obj.getCountryId().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.country_id like ? \n " : " e.country_id like ? \n  ");
                    parameter.add("%" + obj.getCountryId() + "%");
                }
                if (obj.getGender() > -1) {
                    condition += (parameter.size() > 0 ? " and e.gender = ? \n  " : " e.gender = ? \n ");
                    parameter.add(obj.getGender());
                }
                if (obj.getPassportNumber()!= null && !obj.getPassportNumber().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.passport_number like ? \n " : " e.passport_number like ? \n ");
                    parameter.add("%" + obj.getPassportNumber() + "%");
                }
                if (obj.getIdentifyNumber()!= null && !obj.getIdentifyNumber().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.identify_number like ? \n " : " e.identify_number like ? \n ");
                    parameter.add("%" + obj.getIdentifyNumber() + "%");
                }
                if (obj.getVisaNumber()!= null && !obj.getVisaNumber().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.visa_number like ? \n " : " e.visa_number like ? \n ");
                    parameter.add("%" + obj.getVisaNumber() + "%");
                }
                if (obj.getDrivingLicenseNumber()!= null && !obj.getDrivingLicenseNumber().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.driving_license_number like ? \n " : " e.driving_license_number like ? \n ");
                    parameter.add("%" + obj.getDrivingLicenseNumber() + "%");
                }
                if (obj.getDepartmentId()> 0) {
                    condition += (parameter.size() > 0 ? " and e.department_id = ? \n " : " e.department_id = ? \n ");
                    parameter.add(obj.getDepartmentId());
                }
                if (obj.getStatus()!= null && !obj.getStatus().equals("")) {
                    condition += (parameter.size() > 0 ? " and e.[status] = ? \n " : " e.[status] = ? \n ");
                    parameter.add(obj.getStatus());
                }
                if (obj.getPositionId() > 0) {
                    condition += (parameter.size() > 0 ? " and e.position_id = ? \n " : " e.position_id = ? \n ");
                    parameter.add(obj.getPositionId());
                }
            }
            
            
            
            // Two selects in one batch: the numbered page, then the totals. The count query reads
            // employees without the joins but repeats the same condition text, which refers only
            // to e columns, so it counts the same rows. total_pages is the count divided by
            // page_size, rounded up in decimal arithmetic: 25 rows with page_size 10 gives 2.5, so
            // 3 pages. page_size is spliced in as given, having already passed Integer.parseInt
            // above.
            String sql = "SET NOCOUNT ON; \n"
                            + " select t.*"
                            + " from ("
                            + "     select \n"
                            + "         ROW_NUMBER() OVER (ORDER BY employee_id) as stt, \n"
                            + "         e.*,\n"
                            + "        isnull(c.master_data_name,'') as country_name,\n"
                            + "         isnull(m.master_name,'') department_name, \n"
                            + "         isnull(pos.master_name,'') position_name, \n"
                            + "         isnull(pos.master_description,'') as employee_job_description, \n"
                            + "         isnull(pos.master_freefield2,'')  as employee_link_job_description, \n"
                            + "         isnull(com.company_name,'') as branch_name \n"
                            + "     from " + CommonService.getTableName(company_id, "employees") + " e\n"
                            + "     left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n"
                            + "     left join " + CommonService.getTableName(company_id, "hrm_master_multi_language") + " as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? "
                            + "     left join " + CommonService.getTableName(company_id, "master_data") + " as c on c.master_data_id = e.country_id and c.language_id = ? "
                            + "     left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = e.branch_id \n"
                            + (condition.equals("") ? " "  : "     where  " + condition) + " \n"
                            + " ) as t \n"
                            + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";"
                            + " \n   SELECT CEILING(CAST(count(e. employee_id) AS DECIMAL(18,2))/CAST( " + page_size + " AS DECIMAL(18,2))) as  total_pages,COUNT(e.employee_id)  as total_rows\n"
                            + " FROM " + CommonService.getTableName(company_id, "employees") + " e "
                            + " " + (condition.equals("") ? " "  : " where  " + condition) + "\n ";
                                        
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // Filter values for the paged select, bound after the three language markers.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // The filter values are bound a second time because the condition text occurs in both
            // selects; with n filters the markers are three language ids, n values, then the same
            // n values again.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            } 
            
            // execute is used instead of executeQuery because the batch yields two result sets;
            // with NOCOUNT on, the first result is the page select.
            boolean results = cs.execute();
            if (results) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    Employees employees = new Employees();
                    employees.setEmployeeId(rs.getLong("employee_id"));
                    employees.setEmployeeName(rs.getString("employee_name"));
                    employees.setAddress(rs.getString("address"));
                    employees.setAddress2(rs.getString("address2"));
                    employees.setState(rs.getString("state"));
                    employees.setCity(rs.getString("city"));
                    employees.setZipCode(rs.getString("zip_code"));
                    employees.setAreaCode(rs.getString("area_code"));
                    employees.setCellPhone(rs.getString("cell_phone"));
                    employees.setHomePhone(rs.getString("home_phone"));
                    employees.setEmail(rs.getString("email"));
                    employees.setDateOfBirth(rs.getString("date_of_birth"));
                    employees.setCountryId(rs.getString("country_id"));
                    employees.setCountryName(rs.getString("country_name"));
                    employees.setGender(rs.getInt("gender"));
                    employees.setPassportNumber(rs.getString("passport_number"));
                    employees.setIdentifyNumber(rs.getString("identify_number"));
                    employees.setVisaNumber(rs.getString("visa_number"));
                    employees.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                    employees.setPersonalImagePath(rs.getString("personal_image_path"));
                    employees.setDepartmentId(rs.getInt("department_id"));
                    employees.setDepartmentName(rs.getString("department_name"));
                    employees.setCreatedDate(rs.getString("created_date"));
                    employees.setLastModifiedDate(rs.getString("last_modified_date"));
                    employees.setCreatedBy(rs.getLong("created_by"));
                    employees.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employees.setBranchId(rs.getLong("branch_id"));
                    employees.setBranchName(rs.getString("branch_name"));
                    employees.setIsActive(rs.getInt("is_active"));
                    employees.setPartId(rs.getString("part_id"));
                    employees.setPositionId(rs.getLong("position_id"));
                    employees.setPositionName(rs.getString("position_name"));
                    employees.setJobDescription(rs.getString("employee_job_description"));
                    employees.setLinkJobDescription(rs.getString("employee_link_job_description"));
                    employees.setStartDate(rs.getString("start_date"));
                    employees.setLeaveDate(rs.getString("leave_date"));
                    employees.setLastWorkingDate(rs.getString("last_working_date"));
                    employees.setStatus(rs.getString("status"));
                    employees.setReportingLineId(rs.getLong("reporting_line_id"));
                    employees.setEmployeeCode(rs.getString("employee_code"));
                    employees.setPassword(rs.getString("password"));
                    employees.setCustomerId(rs.getLong("customer_id"));
                    employees.setCustomerName(rs.getString("customer_name"));
                    listEmployees.add(employees);
                }
                // getMoreResults moves to the totals select and closes the page result set; the
                // loop copies total_pages and total_rows from its single row into page.
                results = cs.getMoreResults();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set even when the totals result was missing, so page can keep its earlier values
                // while the page rows are still returned.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("EmployeesModelSQL.selectAll : " + ex.getMessage(), ex);
            // listEmployees may already hold rows added before the failure when this -1 is
            // returned.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

}
