/*
 * Stores, updates, deletes and reads dependents of employees in a per-company SQL Server table,
 * through one shared instance returned by getInstance. Each method opens its own connection from
 * SQLConnFactory for the given company and runs a single prepared batch. It maps result rows onto
 * EmployeesDependent objects, then closes the result set, statement and connection in finally.
 * Table names come from CommonService.getTableName, and every read left joins master_data to add a
 * relation_ship_name in the requested language. SQL errors are logged rather than thrown, and a
 * failure shows up only as a return value of -1.
 */
package com.mitanor.staff_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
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

public class EmployeesDependentModelSQL implements EmployeesDependentModel {

    /**
     * The single shared instance, built lazily by getInstance and null until the first call.
     */
    private static EmployeesDependentModelSQL _instance = null;
    /**
     * Static lock so that every caller of getInstance serialises on the same object while the
     * instance is being created.
     */
    private final static Lock createLock_ = new ReentrantLock();
    /**
     * Built from getClass, so a subclass logs under its own class name rather than this one.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    public static EmployeesDependentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Checked again while holding the lock, so a thread that waited while another
                // built the instance returns that instance instead of building a second one.
                if (_instance == null) {
                    _instance = new EmployeesDependentModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one dependent and returns the identity value the database assigns, or -1 when a
     * SQLException occurs or no row comes back. The employees_dependent_id held on the argument is
     * never read.
     */
    @Override
    public long insert(String company_id, EmployeesDependent employeesdependent) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);
           
            // SET NOCOUNT ON stops the insert from reporting a row count, so the first result
            // executeQuery sees is the SELECT SCOPE_IDENTITY() row, which holds the identity
            // produced within this batch's scope.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "employees_dependent") + "(" +
                    "[employee_id] ," +
                    "[full_name] ," +
                    "[sex] ," +
                    "[date_of_birth] ," +
                    "[phone] ," +
                    "[email_address] ," +
                    "[address] ," +
                    "[relation_ship] ," +
                    "[is_emergency] ," +
                    "[is_employee] ," +
                    "[occupation] ," +
                    "[id_no] ," +
                    "[tax_code] ," +
                    "[none_tax] ," +
                    "[start_date] ," +
                    "[end_date] ," +
                    "[remark]" +
                    ")" +
                    " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" +
                    " SELECT SCOPE_IDENTITY() as result;");

            // count walks the 17 placeholders in the same order as the column list; adding or
            // moving a column means putting its setter at the same position.
            int count = 1;

            cs.setLong(count++, employeesdependent.getEmployeeId());
            cs.setString(count++, employeesdependent.getFullName());
            cs.setString(count++, employeesdependent.getSex());
            cs.setString(count++, employeesdependent.getDateOfBirth());
            cs.setString(count++, employeesdependent.getPhone());
            cs.setString(count++, employeesdependent.getEmailAddress());
            cs.setString(count++, employeesdependent.getAddress());
            cs.setString(count++, employeesdependent.getRelationShip());
            // is_emergency, is_employee and none_tax are bound as ints; every other column except
            // employee_id is bound as text, dates included.
            cs.setInt(count++, employeesdependent.getIsEmergency());
            cs.setInt(count++, employeesdependent.getIsEmployee());
            cs.setString(count++, employeesdependent.getOccupation());
            cs.setString(count++, employeesdependent.getIdNo());
            cs.setString(count++, employeesdependent.getTaxCode());
            cs.setInt(count++, employeesdependent.getNoneTax());
            cs.setString(count++, employeesdependent.getStartDate());
            cs.setString(count++, employeesdependent.getEndDate());
            cs.setString(count++, employeesdependent.getRemark());

            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY yields a numeric value, which getLong reads as a whole number.
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here, so any other exception thrown by the argument's
            // getters reaches the caller.
            logger.error("EmployeesDependentModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closing in finally releases the result set, the statement and then the connection on
            // both the success and the error path.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Overwrites every column of the row whose employees_dependent_id matches the object,
     * returning 1 when the batch runs and -1 on SQLException. Because the batch ends in SELECT 1,
     * the result is 1 even when no row has that id.
     */
    @Override
    public long updateByID(String company_id, String language_id, EmployeesDependent employeesdependent) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);
           
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "employees_dependent") + " set " +
                    "[employee_id] = ? ," +
                    "[full_name] = ? ," +
                    "[sex] = ? ," +
                    "[date_of_birth] = ? ," +
                    "[phone] = ? ," +
                    "[email_address] = ? ," +
                    "[address] = ? ," +
                    "[relation_ship] = ? ," +
                    "[is_emergency] = ? ," +
                    "[is_employee] = ? ," +
                    "[occupation] = ? ," +
                    "[id_no] = ? ," +
                    "[tax_code] = ? ," +
                    "[none_tax] = ? ," +
                    "[start_date] = ? ," +
                    "[end_date] = ? ," +
                    "[remark] = ? " +
                    "where employees_dependent_id = ? ;" +
                    " SELECT 1 as result;");

            int count = 1;

            cs.setLong(count++, employeesdependent.getEmployeeId());
            cs.setString(count++, employeesdependent.getFullName());
            cs.setString(count++, employeesdependent.getSex());
            cs.setString(count++, employeesdependent.getDateOfBirth());
            cs.setString(count++, employeesdependent.getPhone());
            cs.setString(count++, employeesdependent.getEmailAddress());
            cs.setString(count++, employeesdependent.getAddress());
            cs.setString(count++, employeesdependent.getRelationShip());
            cs.setInt(count++, employeesdependent.getIsEmergency());
            cs.setInt(count++, employeesdependent.getIsEmployee());
            cs.setString(count++, employeesdependent.getOccupation());
            cs.setString(count++, employeesdependent.getIdNo());
            cs.setString(count++, employeesdependent.getTaxCode());
            cs.setInt(count++, employeesdependent.getNoneTax());
            cs.setString(count++, employeesdependent.getStartDate());
            cs.setString(count++, employeesdependent.getEndDate());
            cs.setString(count++, employeesdependent.getRemark());
            // The id fills the where placeholder, which comes after the 17 set placeholders, so it
            // is bound as number 18.
            cs.setLong(count++, employeesdependent.getEmployeesDependentId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesDependentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Deletes the row with the given id. Like updateByID, it returns 1 whenever the batch runs,
     * including when no row matched, and -1 on SQLException.
     */
    @Override
    public int deleteByID(String company_id, String employees_dependent_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);
           
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "employees_dependent") + " where [employees_dependent_id] = ? ;" + " SELECT 1 as result;");

            // The id is bound as the string the caller passed.
            cs.setString(1, employees_dependent_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesDependentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Loads one dependent into the caller's object. Returns 1 when a row is found, and -1 when
     * none matches or any exception occurs; in the no-match case the object is left unchanged.
     */
    @Override
    public int selectByID(String company_id, String language_id, String employees_dependent_id, EmployeesDependent employeesdependent) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            // The left join keeps the dependent even when master_data has no row for its
            // relation_ship in group EMP_RELATION_SHIP and this language; relation_ship_name is
            // then null.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select \n"
                    + "     c.*, \n"
                    + "     sh.master_data_name  as relation_ship_name \n"
                    + " from " + CommonService.getTableName(company_id, "employees_dependent") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as sh on sh.master_data_id = c.relation_ship and sh.group_id = 'EMP_RELATION_SHIP' and sh.language_id = ? \n"
                    + " where c.[employees_dependent_id] = ? \n ");

            // language_id fills the join's placeholder, which appears in the text before the where
            // placeholder.
            cs.setString(1, language_id);
            cs.setString(2, employees_dependent_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                employeesdependent.setEmployeesDependentId(rs.getInt("employees_dependent_id"));
                employeesdependent.setEmployeeId(rs.getLong("employee_id"));
                employeesdependent.setFullName(rs.getString("full_name"));
                employeesdependent.setSex(rs.getString("sex"));
                employeesdependent.setDateOfBirth(rs.getString("date_of_birth"));
                employeesdependent.setPhone(rs.getString("phone"));
                employeesdependent.setEmailAddress(rs.getString("email_address"));
                employeesdependent.setAddress(rs.getString("address"));
                employeesdependent.setRelationShip(rs.getString("relation_ship"));
                employeesdependent.setRelationShipName(rs.getString("relation_ship_name"));
                employeesdependent.setIsEmergency(rs.getInt("is_emergency"));
                employeesdependent.setIsEmployee(rs.getInt("is_employee"));
                employeesdependent.setOccupation(rs.getString("occupation"));
                employeesdependent.setIdNo(rs.getString("id_no"));
                employeesdependent.setTaxCode(rs.getString("tax_code"));
                employeesdependent.setNoneTax(rs.getInt("none_tax"));
                employeesdependent.setStartDate(rs.getString("start_date"));
                employeesdependent.setEndDate(rs.getString("end_date"));
                employeesdependent.setRemark(rs.getString("remark"));

                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("EmployeesDependentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Appends every dependent of obj's employee, ordered by full name, to the caller's list
     * without clearing it first. Returns 1 even when no rows match, and -1 on any exception,
     * including a null obj. An exception partway through the loop leaves the rows read so far in
     * the list.
     */
    @Override
    public int selectAll(String company_id, String language_id,
            EmployeesDependent obj,
            List<EmployeesDependent> listEmployeesDependent) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select \n"
                    + "     c.*, \n"
                    + "     sh.master_data_name  as relation_ship_name \n"
                    + " from " + CommonService.getTableName(company_id, "employees_dependent") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as sh on sh.master_data_id = c.relation_ship and sh.group_id = 'EMP_RELATION_SHIP' and sh.language_id = ? \n"
                    + " where employee_id = ? \n"
                    + " order by c.full_name asc \n ");

            cs.setString(1, language_id);
            // Only the employee id of obj filters this query; its other fields play no part.
            cs.setLong(2, obj.getEmployeeId());

            rs = cs.executeQuery();
            while (rs.next()) {
                EmployeesDependent employeesdependent = new EmployeesDependent();
                employeesdependent.setEmployeesDependentId(rs.getInt("employees_dependent_id"));
                employeesdependent.setEmployeeId(rs.getLong("employee_id"));
                employeesdependent.setFullName(rs.getString("full_name"));
                employeesdependent.setSex(rs.getString("sex"));
                employeesdependent.setDateOfBirth(rs.getString("date_of_birth"));
                employeesdependent.setPhone(rs.getString("phone"));
                employeesdependent.setEmailAddress(rs.getString("email_address"));
                employeesdependent.setAddress(rs.getString("address"));
                employeesdependent.setRelationShip(rs.getString("relation_ship"));
                employeesdependent.setRelationShipName(rs.getString("relation_ship_name"));
                employeesdependent.setIsEmergency(rs.getInt("is_emergency"));
                employeesdependent.setIsEmployee(rs.getInt("is_employee"));
                employeesdependent.setOccupation(rs.getString("occupation"));
                employeesdependent.setIdNo(rs.getString("id_no"));
                employeesdependent.setTaxCode(rs.getString("tax_code"));
                employeesdependent.setNoneTax(rs.getInt("none_tax"));
                employeesdependent.setStartDate(rs.getString("start_date"));
                employeesdependent.setEndDate(rs.getString("end_date"));
                employeesdependent.setRemark(rs.getString("remark"));

                listEmployeesDependent.add(employeesdependent);
            }

            uid = 1;
        } catch (Exception ex) {
            logger.error("EmployeesDependentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Paged, filtered search that fills listEmployeesDependent with one page and page with the
     * totals. Returns 1 once the batch yields its first result set. Returns -1 otherwise, or on
     * any exception, for example a page_size or page_index that is not a number.
     */
    @Override
    public int selectAll(String company_id, String language_id, 
            EmployeesDependent obj, String page_size, String page_index,
            List<EmployeesDependent> listEmployeesDependent, PagingInfo page) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            
            // Lower and Upper are exclusive bounds on the row number stt. For page_index 2 and
            // page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 come back.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Holds bind values in the order their placeholders appear in condition. Each filter
            // adds exactly one value, so parameter.size() > 0 tells whether the next clause needs
            // a leading " and ".
            ArrayList parameter = new ArrayList();
                               
            // With a null obj, condition stays empty, neither query gets a where clause, and all
            // dependents of all employees are paged.
            if (obj != null) {
                
                // Numeric filters apply only when the value is positive, so 0 means no filter on
                // that column. Text filters apply only when the value is non-null and non-empty.
                if (obj.getEmployeeId() > 0) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.employee_id = ? ") : (" c.employee_id = ? "));
                    parameter.add(obj.getEmployeeId());
                }
                
                if (obj.getFullName() != null && !obj.getFullName().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.full_name like ? ") : (" c.full_name like ? "));
                    // The surrounding % makes this a substring match, so a search for "an" matches
                    // both "Ann" and "Jonathan".
                    parameter.add("%"+obj.getFullName()+"%");
                }
                
                if (obj.getSex() != null && !obj.getSex().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.sex like ? ") : (" c.sex like ? "));
                    parameter.add("%"+obj.getSex()+"%");
                }
                
                if (obj.getDateOfBirth() != null && !obj.getDateOfBirth().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.date_of_birth like ? ") : (" c.date_of_birth like ? "));
                    parameter.add("%"+obj.getDateOfBirth()+"%");
                }
                
                if (obj.getPhone() != null && !obj.getPhone().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.phone like ? ") : (" c.phone like ? "));
                    parameter.add("%"+obj.getPhone()+"%");
                }
                
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.email_address like ? ") : (" c.email_address like ? "));
                    parameter.add("%"+obj.getEmailAddress()+"%");
                }
                
                if (obj.getAddress() != null && !obj.getAddress().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.address like ? ") : (" c.address like ? "));
                    parameter.add("%"+obj.getAddress()+"%");
                }
                
                if (obj.getRelationShip() != null && !obj.getRelationShip().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.relation_ship like ? ") : (" c.relation_ship like ? "));
                    parameter.add("%"+obj.getRelationShip()+"%");
                }
                
                if (obj.getIsEmergency() > 0) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.is_emergency = ? ") : (" c.is_emergency = ? "));
                    parameter.add(obj.getIsEmergency());
                }
                
                if (obj.getIsEmployee() > 0) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.is_employee = ? ") : (" c.is_employee = ? "));
                    parameter.add(obj.getIsEmployee());
                }
                
                if (obj.getOccupation() != null && !obj.getOccupation().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.occupation like ? ") : (" c.occupation like ? "));
                    parameter.add("%"+obj.getOccupation()+"%");
                }
                
                if (obj.getIdNo() != null && !obj.getIdNo().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.id_no like ? ") : (" c.id_no like ? "));
                    parameter.add("%"+obj.getIdNo()+"%");
                }
                
                if (obj.getTaxCode() != null && !obj.getTaxCode().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.tax_code like ? ") : (" c.tax_code like ? "));
                    parameter.add("%"+obj.getTaxCode()+"%");
                }
                
                if (obj.getStartDate() != null && !obj.getStartDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.start_date like ? ") : (" c.start_date like ? "));
                    parameter.add("%"+obj.getStartDate()+"%");
                }
                
                if (obj.getEndDate() != null && !obj.getEndDate().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.end_date like ? ") : (" c.end_date like ? "));
                    parameter.add("%"+obj.getEndDate()+"%");
                }
                
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? (" and c.remark like ? ") : (" c.remark like ? "));
                    parameter.add("%"+obj.getRemark()+"%");
                }
                
            }
            
            connection = SQLConnFactory.getConnection(company_id);
           
            // The batch holds two statements. The page query numbers the filtered rows by
            // employees_dependent_id ascending, so pages follow id order, not name order. The
            // count query counts the same filtered rows without the join and divides by page_size,
            // rounding up; 25 rows at page_size 10 give 3 total pages.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                    + " select t.* \n "
                    + "  from ( \n "
                    + "      select \n "
                    + "         ROW_NUMBER() OVER (ORDER BY employees_dependent_id asc ) as stt, \n "
                    + "         c.*,  \n"
                    + "         sh.master_data_name as relation_ship_name \n"
                    + "     from " + CommonService.getTableName(company_id, "employees_dependent") + "  as c \n "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as sh on sh.master_data_id = c.relation_ship and sh.group_id = 'EMP_RELATION_SHIP' and sh.language_id = ? \n "
                    + ((condition.equals(""))?(" "):("      where "+condition))+" ) as t \n "
                    + "  where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n "
                    + "  select ceiling(cast(count(c.employees_dependent_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.employees_dependent_id) as total_rows \n "
                    + " from " +CommonService.getTableName(company_id, "employees_dependent") +" as c \n "+((condition.equals(""))?(" "):(" where "+condition)));

            int count = 1;

            // language filter of the paged query comes before its conditions
            cs.setString(count++, language_id);
            
            // The first pass binds the condition values of the page query's where clause, right
            // after the language value.
            for (int i = 0; i < parameter.size(); i++) {                
                // Every value, including the numeric employee id and flags, is bound as a string
                // through toString.
                cs.setString(count++, parameter.get(i).toString());
            }

            // The second pass binds the same values again for the count query's where clause,
            // which has no language placeholder. Both passes are needed because each statement
            // carries its own copy of the condition text.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
                
            // With SET NOCOUNT ON, no update count comes ahead of the page rows, so the first
            // result is expected to be the page query's result set.
            boolean kq = cs.execute();
            if (kq) {
                
                rs = cs.getResultSet();
                while (rs.next()) {
                    
                    EmployeesDependent employeesdependent = new EmployeesDependent();
                    employeesdependent.setEmployeesDependentId(rs.getInt("employees_dependent_id"));
                    employeesdependent.setEmployeeId(rs.getLong("employee_id"));
                    employeesdependent.setFullName(rs.getString("full_name"));
                    employeesdependent.setSex(rs.getString("sex"));
                    employeesdependent.setDateOfBirth(rs.getString("date_of_birth"));
                    employeesdependent.setPhone(rs.getString("phone"));
                    employeesdependent.setEmailAddress(rs.getString("email_address"));
                    employeesdependent.setAddress(rs.getString("address"));
                    employeesdependent.setRelationShip(rs.getString("relation_ship"));
                    employeesdependent.setRelationShipName(rs.getString("relation_ship_name"));
                    employeesdependent.setIsEmergency(rs.getInt("is_emergency"));
                    employeesdependent.setIsEmployee(rs.getInt("is_employee"));
                    employeesdependent.setOccupation(rs.getString("occupation"));
                    employeesdependent.setIdNo(rs.getString("id_no"));
                    employeesdependent.setTaxCode(rs.getString("tax_code"));
                    employeesdependent.setNoneTax(rs.getInt("none_tax"));
                    employeesdependent.setStartDate(rs.getString("start_date"));
                    employeesdependent.setEndDate(rs.getString("end_date"));
                    employeesdependent.setRemark(rs.getString("remark"));

                    listEmployeesDependent.add(employeesdependent);
                }
            
                // getMoreResults closes the page result set and moves to the totals. rs is
                // reassigned so that finally closes the totals set.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The count query yields a single row; the loop copies its two values into
                        // page.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                
                // uid becomes 1 even when the totals result set is missing, and in that case page
                // keeps whatever values it had.
                uid = 1;
                
            }
            
        } catch (Exception ex) {
            logger.error("EmployeesDependentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

}
