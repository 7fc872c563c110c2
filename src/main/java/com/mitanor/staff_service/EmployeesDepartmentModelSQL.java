/*
 * Stores and reads department records for one company on SQL Server (the code uses T-SQL such as
 * SET NOCOUNT ON and SCOPE_IDENTITY). Each method gets its own connection from SQLConnFactory for
 * the company, builds its statement against the table name that CommonService gives for that
 * company, and closes the result set, statement and connection in a finally block. Department name
 * and description are written both to the department table and to a multi-language master table
 * keyed by department id, table name and language. Reads left join that master table and take the
 * name and description from it. Methods return an int status: -1 when a caught exception occurs,
 * otherwise an id, a result code from the query, or 1.
 */
package com.mitanor.staff_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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

public class EmployeesDepartmentModelSQL implements EmployeesDepartmentModel {

    /**
     * Lazily created shared instance; apart from this, the lock and the logger, the class has no
     * fields, so every call works only on its arguments and its own connection.
     */
    private static EmployeesDepartmentModelSQL _instance = null;
    /**
     * Guards creation so that concurrent first callers of getInstance produce one instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * second check under the lock stops a thread that waited on the lock from creating another
     * instance.
     */
    public static EmployeesDepartmentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new EmployeesDepartmentModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Inserts the department and its translation row in one transaction and returns the new
     * department id, or -1 after a rollback on SQLException. A null created date on the passed
     * object is replaced in place with today's date in yyyy-MM-dd, so the caller sees the change;
     * an empty string is sent as today but left as it is on the object.
     */
    @Override
    public int insert(String company_id, EmployeesDepartment employeesdepartment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // A new SimpleDateFormat is made per call because SimpleDateFormat is not thread-safe
            // and the instance is shared.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            if (employeesdepartment.getCreatedDate() == null) {
                employeesdepartment.setCreatedDate(current_date);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // With autocommit off, the department insert and the translation insert are committed
            // or rolled back together.
            connection.setAutoCommit(false);
            // SET NOCOUNT ON keeps the insert's row count out of the results, so executeQuery gets
            // the SCOPE_IDENTITY select as its result set; deleted_date is bound to null so the
            // new department starts out not deleted.
            cs = connection.prepareStatement(
                    " SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "employees_department") + "([department_name] ,[description] ,[created_date] ,[deleted_date] ,[last_modified_date] ,[created_by] ,[last_modified_by] ,[parent_id] ,[types] \n"
                    + " )  values (?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDepartmentName()));
            cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDescription()));
            // The created date cannot be null here after the check above; an empty string falls
            // back to today, and last_modified_date is always today on insert.
            cs.setString(count++, employeesdepartment.getCreatedDate().equals("") ? current_date : employeesdepartment.getCreatedDate());
            cs.setString(count++, null);
            cs.setString(count++, current_date);
            cs.setLong(count++, employeesdepartment.getCreatedBy());
            cs.setLong(count++, employeesdepartment.getLastModifiedBy());
            cs.setInt(count++, employeesdepartment.getParentId());
            cs.setInt(count++, employeesdepartment.getTypes());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // The translation row is written only for a positive id; if the select gives no
                // row, -1 is returned after the commit, and a non-positive id is returned as it
                // is.
                if (uid > 0) {
                    count = 1;
                    // The first result set and statement are closed before the variables are
                    // reused, because the finally block closes only what the variables hold at the
                    // end.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // The translation insert text comes from JsonParserUtil for this company and
                    // is bound with the new id, the table name, the name and the description, in
                    // that order.
                    cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, "employees_department");
                    cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDepartmentName()));
                    cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDescription()));
                    cs.execute();
                }
            }
            connection.commit();
            // Autocommit is switched back on before the connection is closed in finally.
            connection.setAutoCommit(true);

        } catch (SQLException ex) {
            logger.error("EmployeesDepartmentModelSQL.insert : " + ex.getMessage(), ex);
            // The rollback removes a department row already inserted when the translation insert
            // fails; uid is reset because at that point it may already hold the new id.
            SQLConnFactory.safeRollback(connection);
            SQLConnFactory.safeAutoCommit(connection);
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Updates the department row and its translation in one batch and returns 1 from the closing
     * SELECT 1, or -1 on SQLException. Autocommit is left as the connection provides it,
     * created_date and deleted_date are not touched, and last_modified_date becomes today.
     */
    @Override
    public int updateByID(String company_id, String language_id, EmployeesDepartment employeesdepartment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            String current_date = dateFormat2.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // The translation update text from JsonParserUtil is placed between the department
            // update and SELECT 1, so its placeholders follow the department's eight: name,
            // description, department id, language id, table name.
            cs = connection.prepareStatement(
                    " SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "employees_department") + " set [department_name] = ? ,[description] = ? ,[last_modified_date] = ? ,[created_by] = ? ,[last_modified_by] = ? ,[parent_id] = ? ,[types] = ? \n"
                    + " where department_id = ? ; " + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");
            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDepartmentName()));
            cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDescription()));
            cs.setString(count++, current_date);
            cs.setLong(count++, employeesdepartment.getCreatedBy());
            cs.setLong(count++, employeesdepartment.getLastModifiedBy());
            cs.setInt(count++, employeesdepartment.getParentId());
            cs.setInt(count++, employeesdepartment.getTypes());
            // This eighth value fills the department update's where clause; the five that follow
            // belong to the translation statement.
            cs.setInt(count++, employeesdepartment.getDepartmentId());
            cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDepartmentName()));
            cs.setString(count++, UtilityConvert.ConvertString(employeesdepartment.getDescription()));
            cs.setLong(count++, employeesdepartment.getDepartmentId());
            cs.setString(count++, language_id);
            cs.setString(count++, "employees_department");
            rs = cs.executeQuery();
            // With SET NOCOUNT ON, the only result of the batch is SELECT 1, so a batch that runs
            // gives 1.
            if (rs.next()) {
                uid = rs.getInt(1);

            }
            
        } catch (SQLException ex) {
            logger.error("EmployeesDepartmentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Soft-deletes a department by setting deleted_date, but only if no employee in it has a
     * status other than 'res' and no non-deleted department names it as parent. Returns 1 after
     * the update, -2 for the employee case, -3 for the child case, and -1 on SQLException. It
     * still returns 1 when the update matches no row, for example with the id "0".
     */
    @Override
    public int deleteByID(String company_id, String department_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // A null or empty id is turned into "0" before it is bound.
            if (department_id == null) {
                department_id = "0";
            } else if (department_id.equals("")) {
                department_id = "0";
            }

            // Today's date goes into the SQL text as a literal rather than a bound parameter; its
            // format is whatever CommonService.getCurrentDate returns.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    " SET NOCOUNT ON;  if(exists(select employee_id from " + CommonService.getTableName(company_id, "employees") + " where department_id = ? and status <> 'res')) \n "
                    + " begin \n"
                    + "     select -2 as result ; \n "
                    + " end \n"
                    + " else if(exists (select * from " + CommonService.getTableName(company_id, "employees_department") + " where parent_id = ? and  [deleted_date] is null )) \n "
                    + " begin \n "
                    + "     select -3 as result ; \n "
                    + " end \n "
                    + " else \n "
                    + " begin \n "
                    + "     update " + CommonService.getTableName(company_id, "employees_department") + " set [deleted_date] = '" + current_date + "' where [department_id] = ? ; \n "
                    + "     SELECT 1 as result; \n "
                    + " end \n ");
            // The same id fills all three placeholders: the employee check, the child-department
            // check and the update's where clause.
            cs.setString(1, department_id);
            cs.setString(2, department_id);
            cs.setString(3, department_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesDepartmentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs the same two checks as deleteByID without changing anything and returns -2, -3 or 1 in
     * the same order of precedence, or -1 on SQLException; unlike deleteByID, it binds a null or
     * empty id as given.
     */
    @Override
    public int checkValidDelete(String company_id, String department_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    " SET NOCOUNT ON;  if(exists(select employee_id from " + CommonService.getTableName(company_id, "employees") + "  where department_id = ? and status <> 'res' )) \n "
                    + " begin \n"
                    + "     select -2 as result ; \n "
                    + " end \n"
                    + " else if(exists (select * from " + CommonService.getTableName(company_id, "employees_department") + " where parent_id = ? and  [deleted_date] is null )) \n "
                    + " begin \n "
                    + "     select -3 as result ; \n "
                    + " end \n "
                    + " else \n "
                    + " begin \n "
                    + "     SELECT 1 as result; \n "
                    + " end \n ");
            cs.setString(1, department_id);
            cs.setString(2, department_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesDepartmentModelSQL.checkValidDelete : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the passed object with the department and its translation in the given language; there
     * is no deleted_date filter, so deleted departments are found too. Any exception gives -1.
     */
    @Override
    public int selectByID(String company_id, String language_id, String department_id, EmployeesDepartment employeesdepartment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,m.master_name as department_name_01 ,m.master_description as description_01 from " + CommonService.getTableName(company_id, "employees_department") + " as c left join "
                        + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.department_id and m.master_table = 'employees_department' and m.language_id = ? where c.[department_id] = ?  ");
                cs.setString(1, language_id);
                cs.setString(2, department_id);
                rs = cs.executeQuery();

                if (rs.next()) {
                    employeesdepartment.setDepartmentId(rs.getInt("department_id"));
                    // Name and description come from the translation columns aliased _01, so they
                    // are null when the language has no translation row, even if the department
                    // table has its own values.
                    employeesdepartment.setDepartmentName(rs.getString("department_name_01"));
                    employeesdepartment.setDescription(rs.getString("description_01"));
                    employeesdepartment.setCreatedDate(rs.getString("created_date"));
                    employeesdepartment.setDeletedDate(rs.getString("deleted_date"));
                    employeesdepartment.setLastModifiedDate(rs.getString("last_modified_date"));
                    employeesdepartment.setCreatedBy(rs.getLong("created_by"));
                    employeesdepartment.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employeesdepartment.setParentId(rs.getInt("parent_id"));
                    employeesdepartment.setTypes(rs.getInt("types"));

                }
                // uid is set outside the if, so a department that is not found still gives 1 and
                // leaves the object unchanged; callers can tell only from the object's fields.
                uid = 1;

            } catch (Exception ex) {
                logger.error("EmployeesDepartmentModelSQL.selectByID : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends the non-deleted departments of types 3 whose translated name and description contain
     * the filter texts, ordered by id. Returns 1, or -1 on any exception; rows appended before a
     * failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, EmployeesDepartment obj, List<EmployeesDepartment> listEmployeesDepartment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                String condition = " ";
                ArrayList<Object> parameter = new ArrayList<>();

                // Blank filter fields are skipped, and a null obj applies only the types filter.
                if (obj != null) {

                    if (obj.getDepartmentName() != null && !obj.getDepartmentName().equals("")) {
                        // Filtering on the joined translation columns drops departments with no
                        // translation in this language, even though the left join keeps them when
                        // no name or description filter is given.
                        condition += " and m.master_name like ? \n ";
                        // The filter text is wrapped in % so that like matches it anywhere; for
                        // example "Sales" becomes "%Sales%".
                        parameter.add("%" + obj.getDepartmentName() + "%");
                    }

                    if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                        condition += " and m.master_description like ? \n ";
                        parameter.add("%" + obj.getDescription() + "%");
                    }

                }
                condition += " and c.types = ? \n ";
                // The types value is held as an Integer but, like every parameter, is bound below
                // through toString, as "3".
                parameter.add(3);

                int count = 1;
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                        + " select \n "
                        + "      c.*, \n "
                        + "      m.master_name,m.master_description \n"
                        + " from " + CommonService.getTableName(company_id, "employees_department") + " as c \n"
                        + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.department_id and m.master_table = 'employees_department' and m.language_id = ? \n"
                        + " where c.deleted_date is null " + condition + " \n"
                        + " order by c.[department_id] \n ");
                // The language id takes the first placeholder because it sits in the join clause,
                // which comes before the where conditions.
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }

                rs = cs.executeQuery();

                // Retrieve data from result set.
                while (rs.next()) {

                    EmployeesDepartment employeesdepartment = new EmployeesDepartment();

                    employeesdepartment.setDepartmentId(rs.getInt("department_id"));
                    employeesdepartment.setDepartmentName(rs.getString("master_name"));
                    employeesdepartment.setDescription(rs.getString("master_description"));
                    employeesdepartment.setCreatedDate(rs.getString("created_date"));
                    employeesdepartment.setDeletedDate(rs.getString("deleted_date"));
                    employeesdepartment.setLastModifiedDate(rs.getString("last_modified_date"));
                    employeesdepartment.setCreatedBy(rs.getLong("created_by"));
                    employeesdepartment.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employeesdepartment.setParentId(rs.getInt("parent_id"));
                    employeesdepartment.setTypes(rs.getInt("types"));

                    listEmployeesDepartment.add(employeesdepartment);
                }

                uid = 1;
            } catch (Exception ex) {
                logger.error("EmployeesDepartmentModelSQL.selectAll : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every department row with its translation in the given language, ordered by id, with
     * no filter on deleted_date or types; callers can tell deleted rows by their deleted date.
     * Returns 1, or -1 on any exception.
     */
    @Override
    public int selectAllTree(String company_id, String language_id, List<EmployeesDepartment> listEmployeesDepartment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                        + " select \n "
                        + "      c.*, \n "
                        + "      m.master_name,m.master_description \n"
                        + " from " + CommonService.getTableName(company_id, "employees_department") + " as c \n"
                        + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.department_id and m.master_table = 'employees_department' and m.language_id = ? \n"
                        + " order by c.[department_id] \n ");
                cs.setString(1, language_id);
                rs = cs.executeQuery();

                // Retrieve data from result set.
                while (rs.next()) {

                    EmployeesDepartment employeesdepartment = new EmployeesDepartment();

                    employeesdepartment.setDepartmentId(rs.getInt("department_id"));
                    employeesdepartment.setDepartmentName(rs.getString("master_name"));
                    employeesdepartment.setDescription(rs.getString("master_description"));
                    employeesdepartment.setCreatedDate(rs.getString("created_date"));
                    employeesdepartment.setDeletedDate(rs.getString("deleted_date"));
                    employeesdepartment.setLastModifiedDate(rs.getString("last_modified_date"));
                    employeesdepartment.setCreatedBy(rs.getLong("created_by"));
                    employeesdepartment.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employeesdepartment.setParentId(rs.getInt("parent_id"));
                    employeesdepartment.setTypes(rs.getInt("types"));

                    listEmployeesDepartment.add(employeesdepartment);
                }

                uid = 1;
            } catch (Exception ex) {
                logger.error("EmployeesDepartmentModelSQL.selectAllTree : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same filters as the unpaged selectAll, but returns one page of rows and fills page with the
     * total pages and rows. Returns 1 only when the batch's first result is a result set, and -1
     * otherwise, including when page_size or page_index is not numeric, which throws before any
     * query runs.
     */
    @Override
    public int selectAll(String company_id, String language_id, EmployeesDepartment obj, String page_size, String page_index, List<EmployeesDepartment> listEmployeesDepartment, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // Rows are numbered from 1, and a page is the open range between Lower and Upper; with
            // page_index 2 and page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 are
            // selected.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

            String condition = " ";
            ArrayList<Object> parameter = new ArrayList<>();

            if (obj != null) {

                if (obj.getDepartmentName() != null && !obj.getDepartmentName().equals("")) {
                    condition += " and m.master_name like ? \n ";
                    parameter.add("%" + obj.getDepartmentName() + "%");
                }

                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += " and m.master_description like ? \n ";
                    parameter.add("%" + obj.getDescription() + "%");
                }

            }

            condition += " and c.types = ? \n ";
            parameter.add(3);
            connection = SQLConnFactory.getConnection(company_id);
            // The batch holds two selects: the numbered page, then a count over the same joins and
            // filters. Total pages is the count divided by page_size, rounded up, so 25 rows with
            // a page size of 10 give 3.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON;  select t.*  from "
                    + " (      select ROW_NUMBER() OVER (ORDER BY c.[department_id]) as stt,c.*,m.master_name,m.master_description     "
                    + " from " + CommonService.getTableName(company_id, "employees_department") + " as c     "
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.department_id and m.master_table = 'employees_department' and m.language_id = ?     "
                    + " where c.deleted_date is null " + condition
                    + " ) as t "
                    + " where "
                    + "  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(c.department_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages"
                    + ",count(c.department_id)  as total_rows  FROM " + CommonService.getTableName(company_id, "employees_department") + " as c "
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.department_id and m.master_table = 'employees_department' and m.language_id = ? "
                    + " where c.deleted_date is null " + condition + " ");

            // The parameters are bound twice, once for each select and each time after the
            // language id, so their order must follow the two copies of condition in the text.
            int count = 1;

            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // With SET NOCOUNT ON, execute returns true when the first result is the page's result
            // set.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    EmployeesDepartment employeesdepartment = new EmployeesDepartment();

                    employeesdepartment.setDepartmentId(rs.getInt("department_id"));
                    employeesdepartment.setDepartmentName(rs.getString("master_name"));
                    employeesdepartment.setDescription(rs.getString("master_description"));
                    employeesdepartment.setCreatedDate(rs.getString("created_date"));
                    employeesdepartment.setDeletedDate(rs.getString("deleted_date"));
                    employeesdepartment.setLastModifiedDate(rs.getString("last_modified_date"));
                    employeesdepartment.setCreatedBy(rs.getLong("created_by"));
                    employeesdepartment.setLastModifiedBy(rs.getLong("last_modified_by"));
                    employeesdepartment.setParentId(rs.getInt("parent_id"));
                    employeesdepartment.setTypes(rs.getInt("types"));

                    listEmployeesDepartment.add(employeesdepartment);
                }

                // getMoreResults moves to the count select and closes the page's result set; if
                // the count gives no row, page keeps whatever totals it had.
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
        } catch (Exception ex) {
            logger.error("EmployeesDepartmentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }



}
