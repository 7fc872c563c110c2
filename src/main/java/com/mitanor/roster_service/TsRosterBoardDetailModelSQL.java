/*
 * Reads and writes roster board detail rows, one per employee and working date, in a per-company
 * table whose name comes from CommonService.getTableName. Callers get the shared instance from
 * getInstance. Each data method then opens its own connection for the given company, runs one
 * parameterised SQL Server batch, and closes result set, statement and connection in its finally
 * block. The insert and update methods are upserts keyed on employee id and working date. Reads
 * either fill a caller-supplied object or append to caller-supplied lists. Results are status
 * numbers rather than exceptions: database errors are logged and leave the result at -1.
 */
package com.mitanor.roster_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.staff_service.EmployeesDepartment;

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
 * Holds no per-call state: its only fields are the lazily created shared instance, the creation
 * lock and a logger, so concurrent callers share one object while each call works on its own
 * connection and statement.
 */
public class TsRosterBoardDetailModelSQL implements TsRosterBoardDetailModel {

    /**
     * Set once by getInstance and returned to every later caller.
     */
    private static TsRosterBoardDetailModelSQL _instance = null;
    /**
     * Guards creation of the shared instance; it is static so it exists before any instance does.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * The first null check runs without the lock so later calls skip locking; the second check
     * inside the lock stops a thread that waited on the lock from building another instance after
     * the first thread finished.
     */
    public static TsRosterBoardDetailModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new TsRosterBoardDetailModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Upserts one detail row. If no row exists for the employee id and working date, it inserts
     * all nine columns; otherwise it overwrites the seven non-key columns. Both branches end with
     * SELECT 1, so the result is 1 whenever the batch ran and -1 when a SQLException was caught,
     * and the caller cannot tell an insert from an update.
     */
    @Override
    public long insert(String company_id, TsRosterBoardDetail tsrosterboarddetail) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the batch's final SELECT returns a row.
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the row-count results of the insert or update, so SELECT 1
            // is the first result and executeQuery can return it. The table name is spliced in as
            // text because identifiers cannot be bound; only values use placeholders.
            String query = " SET NOCOUNT ON; \n"
                    + "  if(not exists(select employee_id from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " where employee_id = ? and working_date = ? )) \n"
                    + "  begin \n"
                    + "      insert into " + CommonService.getTableName(company_id, "ts_roster_board_detail") + "( \n"
                    + "      [employee_id] \n"
                    + "      ,[working_date] \n"
                    + "      ,[shift_id] \n"
                    + "      ,[time_in] \n"
                    + "      ,[time_out] \n"
                    + "      ,[number_of_hour] \n"
                    + "      ,[wd] \n"
                    + "      ,[ot] \n"
                    + "      ,[remark]) \n"
                    + "      values (?,?,?,?,?,?,?,?,?); \n"
                    + "       SELECT 1 as result; \n"
                    + "  end \n"
                    + "  else \n"
                    + "  begin \n"
                    + "      update " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " \n"
                    + "       set \n"
                    + "      [shift_id] = ? \n"
                    + "      ,[time_in] = ? \n"
                    + "      ,[time_out] = ? \n"
                    + "      ,[number_of_hour] = ? \n"
                    + "      ,[wd] = ? \n"
                    + "      ,[ot] = ? \n"
                    + "      ,[remark] = ? \n"
                    + "      where employee_id = ? and [working_date] = ? ; \n"
                    + "       SELECT 1 as result; \n"
                     +"  end \n  "; 

            cs = connection.prepareStatement(query);
            // Twenty placeholders are bound in the order they appear in the text: 2 for the
            // existence check, 9 for the insert values, 7 for the update's set list and 2 for the
            // update's where clause. Employee id, date and the value fields each appear more than
            // once, so reordering the SQL means reordering these calls.
            int count = 1;   
cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
cs.setString(count++, tsrosterboarddetail.getWorkingDate());                        
cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
cs.setString(count++, tsrosterboarddetail.getWorkingDate());                        
cs.setString(count++, tsrosterboarddetail.getShiftId());
cs.setString(count++, tsrosterboarddetail.getTimeIn());
cs.setString(count++, tsrosterboarddetail.getTimeOut());
cs.setDouble(count++, tsrosterboarddetail.getNumberOfHour());
cs.setDouble(count++, tsrosterboarddetail.getWd());
cs.setDouble(count++, tsrosterboarddetail.getOt());
cs.setString(count++, tsrosterboarddetail.getRemark());
// Second copy of the seven value fields, used only when the row already exists and the update
// branch runs.
cs.setString(count++, tsrosterboarddetail.getShiftId());
cs.setString(count++, tsrosterboarddetail.getTimeIn());
cs.setString(count++, tsrosterboarddetail.getTimeOut());
cs.setDouble(count++, tsrosterboarddetail.getNumberOfHour());
cs.setDouble(count++, tsrosterboarddetail.getWd());
cs.setDouble(count++, tsrosterboarddetail.getOt());
cs.setString(count++, tsrosterboarddetail.getRemark());
// Key for the update's where clause; it must match the pair used in the existence check so the
// branch chosen and the row changed refer to the same record.
cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
cs.setString(count++, tsrosterboarddetail.getWorkingDate());             
            // executeQuery works here only because NOCOUNT leaves SELECT 1 as the first result.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // The error is logged, not rethrown, so callers must check for -1.
            logger.error("TsRosterBoardDetailModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Upserts every element of list with the same batch as the single-row insert. The statement is
     * prepared once and all twenty parameters are rebound for each element. The result comes from
     * the last element only: 1 after a full run, -1 for an empty list because the loop never
     * executes, and -1 if any element throws. The method issues no rollback, so elements executed
     * before a failing one are not reversed by it.
     */
    @Override
    public long insert(String company_id, TsRosterBoard obj, List<TsRosterBoardDetail> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String query = " SET NOCOUNT ON; \n"
                    + "  if(not exists(select employee_id from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " where employee_id = ? and working_date = ? )) \n"
                    + "  begin \n"
                    + "      insert into " + CommonService.getTableName(company_id, "ts_roster_board_detail") + "( \n"
                    + "      [employee_id] \n"
                    + "      ,[working_date] \n"
                    + "      ,[shift_id] \n"
                    + "      ,[time_in] \n"
                    + "      ,[time_out] \n"
                    + "      ,[number_of_hour] \n"
                    + "      ,[wd] \n"
                    + "      ,[ot] \n"
                    + "      ,[remark]) \n"
                    + "      values (?,?,?,?,?,?,?,?,?); \n"
                    + "       SELECT 1 as result; \n"
                    + "  end \n"
                    + "  else \n"
                    + "  begin \n"
                    + "      update " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " \n"
                    + "       set \n"
                    + "      [shift_id] = ? \n"
                    + "      ,[time_in] = ? \n"
                    + "      ,[time_out] = ? \n"
                    + "      ,[number_of_hour] = ? \n"
                    + "      ,[wd] = ? \n"
                    + "      ,[ot] = ? \n"
                    + "      ,[remark] = ? \n"
                    + "      where employee_id = ? and [working_date] = ? ; \n"
                    + "       SELECT 1 as result; \n"
                     +"  end \n  "; 

            cs = connection.prepareStatement(query);
            TsRosterBoardDetail tsrosterboarddetail;
            for(int i = 0; i < list.size(); i++){
                tsrosterboarddetail = list.get(i);
                // Restarting count at 1 for each element overwrites every parameter from the
                // previous element, so no value carries over.
                int count = 1;
                cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
                cs.setString(count++, tsrosterboarddetail.getWorkingDate());
                cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
                cs.setString(count++, tsrosterboarddetail.getWorkingDate());
                cs.setString(count++, tsrosterboarddetail.getShiftId());
                cs.setString(count++, tsrosterboarddetail.getTimeIn());
                cs.setString(count++, tsrosterboarddetail.getTimeOut());
                cs.setDouble(count++, tsrosterboarddetail.getNumberOfHour());
                cs.setDouble(count++, tsrosterboarddetail.getWd());
                cs.setDouble(count++, tsrosterboarddetail.getOt());
                cs.setString(count++, tsrosterboarddetail.getRemark());
                cs.setString(count++, tsrosterboarddetail.getShiftId());
                cs.setString(count++, tsrosterboarddetail.getTimeIn());
                cs.setString(count++, tsrosterboarddetail.getTimeOut());
                cs.setDouble(count++, tsrosterboarddetail.getNumberOfHour());
                cs.setDouble(count++, tsrosterboarddetail.getWd());
                cs.setDouble(count++, tsrosterboarddetail.getOt());
                cs.setString(count++, tsrosterboarddetail.getRemark());
                cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
                cs.setString(count++, tsrosterboarddetail.getWorkingDate());
                // Re-executing a JDBC statement closes its previous result set, so only the last
                // one is left for the finally block to close.
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getLong(1);
                }
            }
        } catch (SQLException ex) {
            // Reset explicitly because earlier elements may already have set uid to 1; a partial
            // run must still report failure.
            uid = -1;
            logger.error("TsRosterBoardDetailModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs the same upsert batch with the same bindings as the single-row insert, so it also
     * inserts when no row exists for the employee and date. The result is 1 on success and -1
     * after a logged SQLException.
     */
    @Override
    public long updateByID(String company_id, TsRosterBoardDetail tsrosterboarddetail) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String query = " SET NOCOUNT ON; \n"
                    + "  if(not exists(select employee_id from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " where employee_id = ? and working_date = ? )) \n"
                    + "  begin \n"
                    + "      insert into " + CommonService.getTableName(company_id, "ts_roster_board_detail") + "( \n"
                    + "      [employee_id] \n"
                    + "      ,[working_date] \n"
                    + "      ,[shift_id] \n"
                    + "      ,[time_in] \n"
                    + "      ,[time_out] \n"
                    + "      ,[number_of_hour] \n"
                    + "      ,[wd] \n"
                    + "      ,[ot] \n"
                    + "      ,[remark]) \n"
                    + "      values (?,?,?,?,?,?,?,?,?); \n"
                    + "       SELECT 1 as result; \n"
                    + "  end \n"
                    + "  else \n"
                    + "  begin \n"
                    + "      update " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " \n"
                    + "       set \n"
                    + "      [shift_id] = ? \n"
                    + "      ,[time_in] = ? \n"
                    + "      ,[time_out] = ? \n"
                    + "      ,[number_of_hour] = ? \n"
                    + "      ,[wd] = ? \n"
                    + "      ,[ot] = ? \n"
                    + "      ,[remark] = ? \n"
                    + "      where employee_id = ? and [working_date] = ? ; \n"
                    + "       SELECT 1 as result; \n"
                     +"  end \n  "; 

            cs = connection.prepareStatement(query);
            // Binding order matches the insert: existence key, nine insert values, seven update
            // values, update key.
            int count = 1;   
cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
cs.setString(count++, tsrosterboarddetail.getWorkingDate());                        
cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
cs.setString(count++, tsrosterboarddetail.getWorkingDate());                        
cs.setString(count++, tsrosterboarddetail.getShiftId());
cs.setString(count++, tsrosterboarddetail.getTimeIn());
cs.setString(count++, tsrosterboarddetail.getTimeOut());
cs.setDouble(count++, tsrosterboarddetail.getNumberOfHour());
cs.setDouble(count++, tsrosterboarddetail.getWd());
cs.setDouble(count++, tsrosterboarddetail.getOt());
cs.setString(count++, tsrosterboarddetail.getRemark());
cs.setString(count++, tsrosterboarddetail.getShiftId());
cs.setString(count++, tsrosterboarddetail.getTimeIn());
cs.setString(count++, tsrosterboarddetail.getTimeOut());
cs.setDouble(count++, tsrosterboarddetail.getNumberOfHour());
cs.setDouble(count++, tsrosterboarddetail.getWd());
cs.setDouble(count++, tsrosterboarddetail.getOt());
cs.setString(count++, tsrosterboarddetail.getRemark());
cs.setLong(count++, tsrosterboarddetail.getEmployeeId());
cs.setString(count++, tsrosterboarddetail.getWorkingDate());             
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("TsRosterBoardDetailModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the row for the given employee and working date. Because SELECT 1 runs
     * unconditionally after the delete, the result is 1 even when no row matched; only a caught
     * SQLException leaves -1.
     */
    @Override
    public int deleteByID(String company_id, String employee_id, String working_date) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String query = " SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " where [employee_id] = ? and [working_date] = ?;"
                    + " SELECT 1 as result;";

            cs = connection.prepareStatement(query);
            // Both keys are taken and bound as strings, so any conversion to the column types
            // happens in the database.
            cs.setString(1, employee_id);
 cs.setString(2, working_date);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("TsRosterBoardDetailModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the row for the given employee and working date into the caller's object and returns
     * 1. When no row matches, the object is left untouched and -1 is returned. The catch takes any
     * Exception, so a null target object or a missing column also ends in a logged -1 instead of a
     * thrown error.
     */
    @Override
    public int selectByID(String company_id, String employee_id, String working_date, TsRosterBoardDetail tsrosterboarddetail) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String query = " SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " where [employee_id] = ? and [working_date] = ?";

            cs = connection.prepareStatement(query);
            cs.setString(1, employee_id);
            cs.setString(2, working_date);
            rs = cs.executeQuery();
            // Only the first row is read, so if several rows shared the key pair the rest would be
            // ignored.
            if (rs.next()) {
tsrosterboarddetail.setEmployeeId(rs.getLong("employee_id"));
tsrosterboarddetail.setWorkingDate(rs.getString("working_date"));
tsrosterboarddetail.setShiftId(rs.getString("shift_id"));
tsrosterboarddetail.setTimeIn(rs.getString("time_in"));
tsrosterboarddetail.setTimeOut(rs.getString("time_out"));
tsrosterboarddetail.setNumberOfHour(rs.getDouble("number_of_hour"));
tsrosterboarddetail.setWd(rs.getDouble("wd"));
tsrosterboarddetail.setOt(rs.getDouble("ot"));
tsrosterboarddetail.setRemark(rs.getString("remark"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("TsRosterBoardDetailModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads everything a roster board needs for the period in obj in one batch of three selects.
     * It appends to the three caller lists in order: departments, employees who have detail rows
     * in the period, and those detail rows. department_id may be a comma-separated list passed to
     * the integer_split_table function; null, empty or -1 means no department filter. Returns 1
     * once the first result set is read, even if later ones are absent, and -1 if the first result
     * was not a result set or anything threw.
     */
    @Override
    public int selectAll(String company_id, String language_id, TsRosterBoard obj, String department_id, List<EmployeesDepartment> emp_dept_list, List<EmployeeRoster> emp_list, List<TsRosterBoardDetail> listTsRosterBoardDetail) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition = "";
            // The same condition text is spliced into all three selects, which is why the
            // department parameter is bound up to three times below.
            if (department_id != null && !department_id.equals("") && !department_id.equals("-1")) {
                condition = " e.department_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) \n ";
            }
            // The batch holds three selects separated only by line breaks. The first lists
            // departments still active at the from date, meaning deleted_date is null or on or
            // after it. The second lists each employee with at least one detail row between the
            // from and to dates, grouped so each appears once, with isnull turning a missing
            // department or position into 0 and an empty name. The third returns those detail rows
            // ordered by employee, then date.
            String query = " SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      e.department_id as department_id, \n"
                    + "      dept.master_name as department_name \n"
                    + "  from  \n"
                    + "      " + CommonService.getTableName(company_id, "employees_department") + " e \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "  where \n"
                    + "      (e.deleted_date is null or (not e.deleted_date is null and e.deleted_date >= ?)) \n"
                    + "  " + (condition.equals("") ? " " : " and " + condition) + " \n"
                    + "  order by dept.master_name asc \n"
                    + "  \n"
                    + "  select \n"
                    + "      t.employee_id, \n"
                    + "      e.employee_name, \n"
                    + "      isnull(e.department_id,0) as department_id, \n"
                    + "      isnull(dept.master_name,'') as department_name, \n"
                    + "      isnull(e.position_id,0) as position_id ,\n"
                    + "      isnull(pos.master_name,'') as position_name \n"
                    + "  from ( \n"
                    + "      select d.employee_id \n"
                    + "      from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " as d \n"
                    + "      where d.working_date >= ? and d.working_date <= ? \n"
                    + "      group by d.employee_id \n"
                    + "  ) as t \n"
                    + "  left join " + CommonService.getTableName(company_id, "employees") + " e on e.employee_id = t.employee_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "master_multi_language") + " dept on dept.master_id = e.department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "hrm_master_multi_language") + " pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n"
                    + "  " + (condition.equals("") ? " " : " where " + condition) + " \n"
                    + "  order by dept.master_name asc ,e.employee_name asc \n"
                    + "  \n"
                    + "  select d.* \n"
                    + "  from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " as d \n"
                    + "  left join " + CommonService.getTableName(company_id, "employees") + " e on e.employee_id = d.employee_id \n"
                    + "  where \n"
                    + "      d.working_date >= ? and d.working_date <= ? \n"
                    + "  " + (condition.equals("") ? " " : "     and " + condition) + " \n"
                    + "  order by d.employee_id ,d.working_date asc \n"
                    + " ";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(query);
            // parameters follow the order of the placeholders in the three statements
            int count = 1;
            // With a department filter, eleven values are bound: language, from date, departments;
            // from, to, language, language, departments; from, to, departments. Without the filter
            // the three department values are skipped and eight remain.
            cs.setString(count++, language_id);
            cs.setString(count++, obj.getFromDate());
            if (!condition.equals("")) {
                cs.setString(count++, department_id);
            }
            cs.setString(count++, obj.getFromDate());
            cs.setString(count++, obj.getToDate());
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            if (!condition.equals("")) {
                cs.setString(count++, department_id);
            }
            cs.setString(count++, obj.getFromDate());
            cs.setString(count++, obj.getToDate());
            if (!condition.equals("")) {
                cs.setString(count++, department_id);
            }
            // execute is used instead of executeQuery because the batch returns several result
            // sets; NOCOUNT makes the department list, not an update count, the first result.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                EmployeesDepartment dept;
                while (rs.next()) {
                    dept = new EmployeesDepartment();
                    dept.setDepartmentId(rs.getInt("department_id"));
                    dept.setDepartmentName(rs.getString("department_name"));
                    emp_dept_list.add(dept);
                }

                // getMoreResults closes the current result set by default, so each list must be
                // fully read before moving on. If a later result is not a result set, that list
                // simply stays unfilled.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    EmployeeRoster emp;
                    while (rs.next()) {
                        emp = new EmployeeRoster();
                        emp.setEmployeeId(rs.getLong("employee_id"));
                        emp.setEmployeeName(rs.getString("employee_name"));
                        emp.setDepartmentId(rs.getLong("department_id"));
                        emp.setDepartmentName(rs.getString("department_name"));
                        emp.setPositionId(rs.getLong("position_id"));
                        emp.setPositionName(rs.getString("position_name"));
                        emp_list.add(emp);
                    }
                }

                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    TsRosterBoardDetail tsrosterboarddetail;
                    while (rs.next()) {
                        tsrosterboarddetail = new TsRosterBoardDetail();
                        tsrosterboarddetail.setEmployeeId(rs.getLong("employee_id"));
                        tsrosterboarddetail.setWorkingDate(rs.getString("working_date"));
                        tsrosterboarddetail.setShiftId(rs.getString("shift_id"));
                        tsrosterboarddetail.setTimeIn(rs.getString("time_in"));
                        tsrosterboarddetail.setTimeOut(rs.getString("time_out"));
                        tsrosterboarddetail.setNumberOfHour(rs.getDouble("number_of_hour"));
                        tsrosterboarddetail.setWd(rs.getDouble("wd"));
                        tsrosterboarddetail.setOt(rs.getDouble("ot"));
                        tsrosterboarddetail.setRemark(rs.getString("remark"));
                        
                        listTsRosterBoardDetail.add(tsrosterboarddetail);
                    }
                }
                // Set after all reads, but it depends only on the first result having been a
                // result set.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("TsRosterBoardDetailModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of detail rows filtered by the non-empty fields of obj, and writes total
     * pages and total rows into page. page_index counts from 1. Both paging strings must parse as
     * integers; otherwise the NumberFormatException is caught and -1 is returned. A null obj means
     * no filter.
     */
    @Override
    public int selectAll(String company_id, String language_id, TsRosterBoardDetail obj, String page_size, String page_index, List<TsRosterBoardDetail> listTsRosterBoardDetail, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Row numbers start at 1 and both bounds are exclusive. For page_index 3 and page_size
            // 20, Lower is 40 and Upper is 61, which selects rows 41 to 60.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Collects filter values in the order their placeholders are appended to condition;
            // the first clause added has no leading and, later ones do.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                    if (obj.getWorkingDate() != null && !obj.getWorkingDate().equals("")) {
                    // Text filters are wrapped in % wildcards, so they match anywhere in the
                    // column value.
                    condition += (parameter.size() > 0 ? " and c.working_date like ? " : " c.working_date like ? ");
                    parameter.add("%" + obj.getWorkingDate() + "%");
                }
                    if (obj.getShiftId() != null && !obj.getShiftId().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.shift_id like ? " : " c.shift_id like ? ");
                    parameter.add("%" + obj.getShiftId() + "%");
                }
                    // Numeric filters apply only to values above zero, so zero or a negative value
                    // cannot be searched for; when set, they must match exactly.
                    if (obj.getNumberOfHour() > 0) {
                    condition += (parameter.size() > 0 ? " and c.number_of_hour = ? " : " c.number_of_hour = ? ");
                    // Added as a boxed Double and later bound through toString, so a value of 8 is
                    // sent as the text 8.0 and converted by the database.
                    parameter.add(obj.getNumberOfHour());
                }
                    if (obj.getWd() > 0) {
                    condition += (parameter.size() > 0 ? " and c.wd = ? " : " c.wd = ? ");
                    parameter.add(obj.getWd());
                }
                    if (obj.getOt() > 0) {
                    condition += (parameter.size() > 0 ? " and c.ot = ? " : " c.ot = ? ");
                    parameter.add(obj.getOt());
                }
                    if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }


            }
            connection = SQLConnFactory.getConnection(company_id);
            // Both statements use the same condition. The first numbers the matching rows by
            // employee_id ascending and keeps those strictly between Lower and Upper. The second
            // counts all matching rows and divides by page_size with ceiling, so 45 rows at size
            // 20 give ceiling(2.25) = 3 pages. The paging bounds and page_size are spliced into
            // the text rather than bound.
            String query = " SET NOCOUNT ON; "
                    + " select t.* "
                    + "  from ( "
                    + "        select "
                    + " ROW_NUMBER() OVER (ORDER BY employee_id asc ) as stt, "
                    + "      c.* "
                    + "        from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + "  as c "
                    + " " + (condition.equals("") ? "" : " where " + condition) + " "
                    + " ) as t "
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + "  select ceiling(cast(count(c.employee_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as "
                    + " total_pages,count(c.employee_id) as total_rows "
                    + " from " + CommonService.getTableName(company_id, "ts_roster_board_detail") + " as c "

                    + (condition.equals("") ? "" : " where " + condition) + " ";

            cs = connection.prepareStatement(query);
            int count = 1;
            // The filter values are bound twice, once for each statement, because the condition
            // text appears in both; placeholders and values must stay in step.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            
            // The first result is the page of rows; the second, reached with getMoreResults, is
            // the single row of totals.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                TsRosterBoardDetail tsrosterboarddetail;
                while (rs.next()) {
                    tsrosterboarddetail = new TsRosterBoardDetail();
                        tsrosterboarddetail.setEmployeeId(rs.getLong("employee_id"));
                        tsrosterboarddetail.setWorkingDate(rs.getString("working_date"));
                        tsrosterboarddetail.setShiftId(rs.getString("shift_id"));
                        tsrosterboarddetail.setTimeIn(rs.getString("time_in"));
                        tsrosterboarddetail.setTimeOut(rs.getString("time_out"));
                        tsrosterboarddetail.setNumberOfHour(rs.getDouble("number_of_hour"));
                        tsrosterboarddetail.setWd(rs.getDouble("wd"));
                        tsrosterboarddetail.setOt(rs.getDouble("ot"));
                        tsrosterboarddetail.setRemark(rs.getString("remark"));

                        listTsRosterBoardDetail.add(tsrosterboarddetail);
                }

                // If the totals result is missing, page keeps whatever values it had before the
                // call.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Reported as success once the page result set is read, whether or not totals came
                // back.
                uid = 1;
            }
        } catch (Exception ex) {
            // Catching Exception covers both SQL errors and unparsable paging strings, and both
            // leave the result at -1.
            logger.error("TsRosterBoardDetailModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

 
}
