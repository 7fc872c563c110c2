/*
 * Reads and writes employee leave history rows in per-company SQL Server tables, whose names come
 * from CommonService.getTableName and whose connections come from SQLConnFactory.getConnection for
 * the given company id. Every method opens its own connection, sends one batch that starts with
 * SET NOCOUNT ON, and copies result columns into LmsEmployeeLeaveHistory objects, caller-supplied
 * lists or a PagingInfo. Each method then closes its result set, statement and connection in a
 * finally block. Caught exceptions are logged rather than rethrown, so callers learn the outcome
 * from the returned code; most methods return 1 for success and -1 for failure. Callers reach the
 * methods through the single instance handed out by getInstance.
 */
package com.mitanor.leave_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.EncrypterDecrypter;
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

/**
 * Implements LmsEmployeeLeaveHistoryModel. Apart from the logger it keeps no per-call state in
 * fields, because each method acquires and releases its own connection, statement and result set
 * inside the call.
 */
public class LmsEmployeeLeaveHistoryModelSQL implements LmsEmployeeLeaveHistoryModel 
{
    /**
     * Lazily created shared instance; it stays null until the first getInstance call and is never
     * reset afterwards.
     */
    private static LmsEmployeeLeaveHistoryModelSQL _instance = null;
    /**
     * Static lock held only while the shared instance is being created, so concurrent first calls
     * cannot each construct their own object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    
    /**
     * Log4j logger named after the runtime class; every catch block writes the method name, the
     * exception message and the stack trace here.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * The outer null check lets calls after creation skip the lock entirely. The second check
     * inside the lock covers two threads that both saw null: the one that enters second finds the
     * instance already set and does not construct another.
     */
    public static LmsEmployeeLeaveHistoryModelSQL getInstance() throws IOException
    {
        if (_instance == null) 
        {
            createLock_.lock();
            try 
            {
                if (_instance == null) 
                {
                    _instance = new LmsEmployeeLeaveHistoryModelSQL();
                }
            } finally 
            {
                // Unlocking in finally releases the lock even if the constructor throws, so later
                // callers are not blocked forever.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Inserts one row per list element, all sharing request_id and leave_type. It writes each
     * generated key and the encrypted request id back into the list objects, and returns the key
     * of the last row inserted. It returns -1 when the list is empty or when the first row fails.
     */
    @Override
    public long insert(String company_id,String request_id,LmsLeaveType leave_type, List<LmsEmployeeLeaveHistory> list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try
        {
            // The encrypted form is computed once and is only written into the list objects after
            // each insert. The statement itself binds the plain request_id.
            String _request_id = EncrypterDecrypter.getInstance().encryptURL(request_id); 
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON stops the server from reporting the insert's row count. The SELECT
            // SCOPE_IDENTITY row therefore becomes the first result, which executeQuery needs to
            // return a result set. SCOPE_IDENTITY gives the identity value generated by this
            // insert in the same scope.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "lms_employee_leave_history") + "([request_id] "
                    + " ,[employee_id] "
                    + " ,[leave_type_id] "
                    + " ,[from_date] "
                    + " ,[to_date] "
                    + " ,[start_time] "
                    + " ,[end_time] "
                    + " ,[days_off] "
                    + " ,[remark] "
                    + " ,[manager_remark] "
                    + " ,[email_assign] "
                    + " ,[content_assign] "
                    + " ,[priority] "
                    + " ,[status] "
                    + " ,[months] "
                    + " ,[years] "
                    + " ,[approver_id] "
                    + " ,[approved_by_id] "
                    + " ,[request_by] "
                    + " ,[number_of_request])  "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            // The one prepared statement is reused for every element by rebinding all twenty
            // parameters, so each element costs one round trip to the server.
            for(int i = 0; i < list.size(); i++)
            {
                LmsEmployeeLeaveHistory leaveHistory = list.get(i);
                // Parameter positions restart at 1 for each element and must follow the column
                // list of the insert in exactly this order; adding a column means adding a
                // placeholder and a bind at the same position.
                int count = 1;
                cs.setString(count++,request_id);
                cs.setLong(count++,leaveHistory.getEmployeeId());
                // The leave type comes from the leave_type argument, not from the element, so
                // every row in one call gets the same leave type.
                cs.setString(count++,leave_type.getLeaveTypeId());
                cs.setString(count++,leaveHistory.getFromDate());
                cs.setString(count++,leaveHistory.getToDate());
                cs.setString(count++,leaveHistory.getStartTime());
                cs.setString(count++,leaveHistory.getEndTime());
                cs.setDouble(count++,leaveHistory.getDaysOff());
                cs.setString(count++,leaveHistory.getRemark());
                cs.setString(count++,leaveHistory.getManagerRemark());
                cs.setString(count++,leaveHistory.getEmailAssign());
                cs.setString(count++,leaveHistory.getContentAssign());
                cs.setInt(count++,leaveHistory.getPriority());
                // Status is always stored as 1 for new rows, whatever the element's own status
                // holds; the element's status field is not updated here.
                cs.setInt(count++,1);
                cs.setInt(count++,leaveHistory.getMonths());
                cs.setInt(count++,leaveHistory.getYears());
                cs.setLong(count++,leaveHistory.getApproverId());
                cs.setLong(count++,leaveHistory.getApprovedById());
                cs.setInt(count++,leaveHistory.getRequestBy());
                cs.setInt(count++,leaveHistory.getNumberOfRequest());
                // The executeQuery result replaces rs on each pass, and the finally block closes
                // whichever result set is held last.
                rs = cs.executeQuery();
                if (rs.next())
                {
                    // uid is overwritten on every pass, so the method returns the key of the final
                    // element. For three elements that receive keys 101, 102 and 103, it returns
                    // 103 and each element carries its own key.
                    uid = rs.getLong(1);
                    list.get(i).setEmployeeLeaveHistoryId(uid);
                    list.get(i).setRequestId(_request_id);
                }
            }
            
        }catch(Exception ex)
        {
            // Any exception, including one from the encryption step, ends the loop. Elements
            // processed before the failure keep their new keys, and the return value is the last
            // key reached, or -1 if none.
            logger.error("LmsEmployeeLeaveHistoryModelSQL.insert : " + ex.getMessage(), ex);
        }finally 
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every stored column except status for the row whose employee_leave_history_id
     * matches the object's key. It returns 1 once the batch runs and -1 on an SQL error.
     */
    @Override
    public long updateByID(String company_id
            ,LmsEmployeeLeaveHistory leaveHistory)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 runs whether or not the update matched a row, so a key with no
            // matching row still produces a return value of 1.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " 
                    + CommonService.getTableName(company_id, "lms_employee_leave_history") 
                    + " set [request_id] = ? "
                    + " ,[employee_id] = ? "
                    + " ,[leave_type_id] = ? "
                    + " ,[from_date] = ? "
                    + " ,[to_date] = ? "
                    + " ,[start_time] = ? "
                    + " ,[end_time] = ? "
                    + " ,[days_off] = ? "
                    + " ,[remark] = ? "
                    + " ,[manager_remark] = ? "
                    + " ,[email_assign] = ? "
                    + " ,[content_assign] = ? "
                    + " ,[priority] = ? "
                    + " ,[months] = ? "
                    + " ,[years] = ? "
                    + " ,[approver_id] = ? "
                    + " ,[approved_by_id] = ? "
                    + " ,[request_by] = ? "
                    + " ,[number_of_request] = ? "
                    + " where employee_leave_history_id = ? ; SELECT 1 as result;");
            int count = 1;
            cs.setString(count++,leaveHistory.getRequestId());
            cs.setLong(count++,leaveHistory.getEmployeeId());
            // Unlike insert, the leave type here comes from the object itself.
            cs.setString(count++,leaveHistory.getLeaveTypeId());
            cs.setString(count++,leaveHistory.getFromDate());
            cs.setString(count++,leaveHistory.getToDate());
            cs.setString(count++,leaveHistory.getStartTime());
            cs.setString(count++,leaveHistory.getEndTime());
            cs.setDouble(count++,leaveHistory.getDaysOff());
            cs.setString(count++,leaveHistory.getRemark());
            cs.setString(count++,leaveHistory.getManagerRemark());
            cs.setString(count++,leaveHistory.getEmailAssign());
            cs.setString(count++,leaveHistory.getContentAssign());
            cs.setInt(count++,leaveHistory.getPriority());
            cs.setInt(count++,leaveHistory.getMonths());
            cs.setInt(count++,leaveHistory.getYears());
            cs.setLong(count++,leaveHistory.getApproverId());
            cs.setLong(count++,leaveHistory.getApprovedById());
            cs.setInt(count++,leaveHistory.getRequestBy());
            cs.setInt(count++,leaveHistory.getNumberOfRequest());
            // The twentieth placeholder is the WHERE key; the first nineteen follow the SET list
            // order, which skips status.
            cs.setLong(count++,leaveHistory.getEmployeeLeaveHistoryId());
            rs = cs.executeQuery();
            if(rs.next())
            {
                uid = rs.getLong(1);
            }
        }catch(SQLException ex)
        {
            // Only SQLException is caught, so other runtime exceptions propagate to the caller
            // after the finally block has closed the resources.
            logger.error("LmsEmployeeLeaveHistoryModelSQL.updateByID : " + ex.getMessage(), ex);
        }finally 
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Deletes one history row unless the salary closing table has a locked row for the given month
     * and year. It returns 1 when the delete branch ran, -2 when the period is locked and -1 on an
     * SQL error.
     */
    @Override
    public int deleteByID(String company_id, String months,String years,String employee_leave_history_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // deletes only while the salary period is not closed, otherwise returns -2
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " if( not exists(select * from " + CommonService.getTableName(company_id, "pr_period_salary_closing") + " where is_clock = 1 and months = ? and years = ?)) \n "
                    + " begin \n "
                    + "    delete " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " \n "
                    + "     where [employee_leave_history_id] = ? ; \n "
                    + "     SELECT 1 as result;"
                    + " end \n "
                    + " else select -2 as result \n "
                    + " ");
            // All three values are bound as strings and compared by the server against the
            // columns. The month and year go to the closing check and the id goes to the delete,
            // matching the order of the placeholders in the batch.
            cs.setString(1, months);
            cs.setString(2, years);
            cs.setString(3, employee_leave_history_id);
            rs = cs.executeQuery();
            if(rs.next())
            {
                // The delete branch selects 1 even when no row had the given id, so 1 means the
                // period was open, not that a row was removed. For example, an unknown id in an
                // open period still yields 1.
                uid = rs.getInt(1);
            }
        }catch(SQLException ex)
        {
            logger.error("LmsEmployeeLeaveHistoryModelSQL.deleteByID : " + ex.getMessage(), ex);
        }finally 
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Sums days_off for one employee and leave type over two consecutive windows of annual_leave's
     * current year, split at the day built from getDateCleanLastRemainLeave. The sums go into
     * using_leave through setBefor313 and setAfter313. The returned uid stays -1 on every path, so
     * results reach the caller only through using_leave.
     */
    @Override
    public int selectUsingByEmployeeID(String company_id
            ,LmsEmployeeYearlyAnnualLeave  annual_leave
            ,UsingAnnualLeave using_leave)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try
        {
            // The year bounds run from the first to the last day of the current year; the first
            // window starts at dFromDate and the second ends at dToDate.
            DateTime dFromDate = new DateTime(annual_leave.getCurrentYears(), 1, 1);
            DateTime dToDate = new DateTime(annual_leave.getCurrentYears(), 12, 31);
            DateTime dBefor_31_3 = LmsCommonFunction.getInstance().GetDateTimeFromString(
                    annual_leave.getDateCleanLastRemainLeave(), annual_leave.getCurrentYears());
            // The same cut-off day moved forward by one day starts the second window, so the two
            // windows touch without overlapping. For a cut-off of 31 March in year Y, the windows
            // are Y-1-1 00:00:00 to Y-3-31 23:59:59 and Y-4-1 00:00:00 to Y-12-31 23:59:59.
            DateTime dAfter_31_3 = LmsCommonFunction.getInstance().GetDateTimeFromString(
                    annual_leave.getDateCleanLastRemainLeave(), annual_leave.getCurrentYears()).addDay(1);
            
            // The bounds are written into the SQL as quoted literals with unpadded month and day,
            // such as 'Y-1-1 00:00:00', and rely on the server to read that text as a datetime.
            String sLowerExp = "'" + dFromDate.getYear() + "-" + dFromDate.getMonth() + "-" + dFromDate.getDay() + " 00:00:00'";
            String sUpperExp = "'" + dBefor_31_3.getYear() + "-" + dBefor_31_3.getMonth() + "-" + dBefor_31_3.getDay() + " 23:59:59'";
            
            // The join to employees keeps only leave whose from_date is later than the employee's
            // start_date. Both the window test and this filter use from_date alone, so a multi-day
            // entry is counted in the window where it starts.
            String sql1 = " select sum(DAYS_OFF) \n "
                    + " from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " l \n "
                    + " INNER JOIN " + CommonService.getTableName(company_id, "employees") + " e ON l.employee_id = e.employee_id  \n "
                    + " where l.employee_id = ? AND l.leave_type_id = ? AND l.from_date > e.start_date \n "
                    + " AND l.from_date BETWEEN " + sLowerExp + " AND " + sUpperExp;
            
            sLowerExp = "'" + dAfter_31_3.getYear() + "-" + dAfter_31_3.getMonth() + "-" + dAfter_31_3.getDay() + " 00:00:00'";
            sUpperExp = "'" + dToDate.getYear() + "-" + dToDate.getMonth() + "-" + dToDate.getDay() + " 23:59:59'";

            String sql2 = " select sum(DAYS_OFF) \n "
                    + " from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " l \n "
                    + " INNER JOIN " + CommonService.getTableName(company_id, "employees") + " e ON l.employee_id = e.employee_id  \n "
                    + " where l.employee_id = ? AND l.leave_type_id = ? AND l.from_date > e.start_date \n "
                    + " AND l.from_date BETWEEN " + sLowerExp + " AND " + sUpperExp;
            
            connection = SQLConnFactory.getConnection(company_id);
            // The two SELECTs in one batch yield two result sets. Placeholders 1 and 2 belong to
            // the first query and 3 and 4 to the second, which is why the same pair is bound
            // twice.
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql1 + " \n " + sql2 + " \n "
                    );
            cs.setString(1, String.valueOf(using_leave.getEmployeeId()));
            cs.setString(2, String.valueOf(using_leave.getLeaveTypeId()));
            cs.setString(3, String.valueOf(using_leave.getEmployeeId()));
            cs.setString(4, String.valueOf(using_leave.getLeaveTypeId()));
            // execute returns true when the first result is a result set. Because NOCOUNT hides
            // row counts, that result is the first window's sum.
            boolean kq = cs.execute();
            if (kq) 
            {
                rs = cs.getResultSet();
                if (rs.next()) 
                {
                    // sum over no matching rows is SQL NULL, and getDouble maps NULL to 0, so an
                    // employee with no leave in the window gets 0.
                    using_leave.setBefor313(rs.getDouble(1));
                }
                
                // getMoreResults closes the current result set before moving to the second
                // window's sum, so the first rs must be fully read before this call.
                kq=cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    if(rs.next())
                    {
                        using_leave.setAfter313(rs.getDouble(1));
                    }
                }
                
            }
        }catch(Exception ex)
        {
            logger.error("LmsEmployeeLeaveHistoryModelSQL.selectUsingByEmployeeID : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one row by key into the caller's object, adding employee code and name and the leave
     * type name in the requested language. It returns 1 when the row exists and -1 when it does
     * not or when an error occurs.
     */
    @Override
    public int selectByID(String company_id,String language_id,
            String employee_leave_history_id,LmsEmployeeLeaveHistory leaveHistory)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // Both joins are left joins, so the row is still found when the employee or the
            // translated leave type is absent; those columns then come back as null.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " select c.*,e.employee_code,e.employee_name,leave_type.leave_type_name \n "
                    + " from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " as c \n "
                    + " left join " + CommonService.getTableName(company_id, "employees") + "  as e on e.employee_id = c.employee_id \n "
                    + " left join " + CommonService.getTableName(company_id, "lms_leave_type") + " leave_type on leave_type.leave_type_id = c.leave_type_id and leave_type.language_id = ? \n "
                    + " where c.[employee_leave_history_id] = ? \n "
                    );
            // The language placeholder sits in the join clause, which comes before the WHERE
            // placeholder, so it must be bound first.
            cs.setString(1, language_id);
            cs.setString(2, employee_leave_history_id);
            rs = cs.executeQuery();
            if(rs.next())
            {
                leaveHistory.setEmployeeLeaveHistoryId(rs.getLong("employee_leave_history_id"));
                leaveHistory.setRequestId(rs.getString("request_id"));
                leaveHistory.setEmployeeId(rs.getLong("employee_id"));
                leaveHistory.setEmployeeCode(rs.getString("employee_code"));
                leaveHistory.setEmployeeName(rs.getString("employee_name"));
                leaveHistory.setLeaveTypeId(rs.getString("leave_type_id"));
                leaveHistory.setLeaveTypeName(rs.getString("leave_type_name"));
                leaveHistory.setFromDate(rs.getString("from_date"));
                leaveHistory.setToDate(rs.getString("to_date"));
                leaveHistory.setStartTime(rs.getString("start_time"));
                leaveHistory.setEndTime(rs.getString("end_time"));
                leaveHistory.setDaysOff(rs.getDouble("days_off"));
                leaveHistory.setRemark(rs.getString("remark"));
                leaveHistory.setManagerRemark(rs.getString("manager_remark"));
                leaveHistory.setEmailAssign(rs.getString("email_assign"));
                leaveHistory.setContentAssign(rs.getString("content_assign"));
                leaveHistory.setPriority(rs.getInt("priority"));
                leaveHistory.setStatus(rs.getInt("status"));
                leaveHistory.setMonths(rs.getInt("months"));
                leaveHistory.setYears(rs.getInt("years"));
                leaveHistory.setApproverId(rs.getLong("approver_id"));
                leaveHistory.setApprovedById(rs.getLong("approved_by_id"));
                leaveHistory.setRequestBy(rs.getInt("request_by"));
                leaveHistory.setNumberOfRequest(rs.getInt("number_of_request"));
            
                uid = 1;
            }
        }catch(Exception ex)
        {
            logger.error("LmsEmployeeLeaveHistoryModelSQL.selectByID : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns the employee's history rows whose employee_id and from_date pair appears in the
     * supplied XML document. Matches are appended to the caller's list; the method returns 1 even
     * when none match and -1 on an error.
     */
    @Override
    public int selectAll(String company_id,String language_id,
            String employee_id,String xml,List<LmsEmployeeLeaveHistory> listLmsEmployeeLeaveHistory)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // sp_xml_preparedocument parses the XML parameter into a handle. OPENXML with flag 1
            // then maps the attributes of each /root/sales element to employee_id and from_date,
            // so the XML must carry those values as attributes with those names.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " declare @idoc int; \n "
                    + " exec " + CommonService.getTableName(company_id, "sp_xml_preparedocument") + " @idoc OUTPUT, ? \n "
                    + " select l.* \n "
                    + " from ( \n "
                    + "     select employee_id,from_date \n "
                    + "     from OPENXML (@idoc , '/root/sales',1) WITH (employee_id bigint,from_date datetime) \n "
                    + " ) as temp \n "
                    + "inner join " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " as l on temp.employee_id = l.employee_id and temp.from_date = l.from_date \n "
                    + " where l.employee_id = ? ");
            // The XML is placeholder 1 because the exec line precedes the WHERE clause; the
            // employee id is placeholder 2.
            cs.setString(1, xml);
            cs.setString(2, employee_id);
            rs = cs.executeQuery();
            while (rs.next()) 
            {
                LmsEmployeeLeaveHistory leaveHistory = new LmsEmployeeLeaveHistory();                
                leaveHistory.setEmployeeLeaveHistoryId(rs.getLong("employee_leave_history_id"));
                leaveHistory.setRequestId(rs.getString("request_id"));
                leaveHistory.setEmployeeId(rs.getLong("employee_id"));
                leaveHistory.setLeaveTypeId(rs.getString("leave_type_id"));
                leaveHistory.setFromDate(rs.getString("from_date"));
                leaveHistory.setToDate(rs.getString("to_date"));
                leaveHistory.setStartTime(rs.getString("start_time"));
                leaveHistory.setEndTime(rs.getString("end_time"));
                leaveHistory.setDaysOff(rs.getDouble("days_off"));
                leaveHistory.setRemark(rs.getString("remark"));
                leaveHistory.setManagerRemark(rs.getString("manager_remark"));
                leaveHistory.setEmailAssign(rs.getString("email_assign"));
                leaveHistory.setContentAssign(rs.getString("content_assign"));
                leaveHistory.setPriority(rs.getInt("priority"));
                leaveHistory.setStatus(rs.getInt("status"));
                leaveHistory.setMonths(rs.getInt("months"));
                leaveHistory.setYears(rs.getInt("years"));
                leaveHistory.setApproverId(rs.getLong("approver_id"));
                leaveHistory.setApprovedById(rs.getLong("approved_by_id"));
                leaveHistory.setRequestBy(rs.getInt("request_by"));
                leaveHistory.setNumberOfRequest(rs.getInt("number_of_request"));
                
                listLmsEmployeeLeaveHistory.add(leaveHistory);
            }
            uid = 1;
        }catch(Exception ex)
        {
            logger.error("LmsEmployeeLeaveHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds one summary row per request by grouping the history rows that share a request id and
     * the same descriptive columns. It filters by obj's status and optionally by employee and
     * approver, and returns one page ordered by earliest date, newest first, together with the
     * page and row totals in page.
     */
    @Override
    public int selectAllRequestSummary(String company_id, String language_id, 
            LmsEmployeeLeaveHistory obj,String page_size, String page_index, List<LmsEmployeeLeaveHistory> listLmsEmployeeLeaveHistory,PagingInfo page) 
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            String condition = "";
            if (obj != null)
            {
                // Only positive ids add a filter, so 0 or a negative id means no restriction on
                // that column. The ids are longs and are written into the SQL text as numbers.
                if(obj.getEmployeeId() > 0)
                {
                    condition += " and employee_id = " + String.valueOf(obj.getEmployeeId()) + " \n ";
                }
                if (obj.getApproverId() > 0 )
                {
                    condition += " and approver_id = " + String.valueOf(obj.getApproverId()) + " \n ";
                }
            }
            // The page window is exclusive at both ends. With page_index 2 and page_size 10, Lower
            // is 10 and Upper is 21, so row numbers 11 through 20 are returned. Non-numeric page
            // strings throw NumberFormatException, which the catch turns into a return of -1.
            int Lower = (Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

            // Inside each group, from_date is the earliest from_date, to_date is the latest
            // from_date and days_off is the sum. Rows of one request that differ in any grouped
            // column, such as remark or status, become separate summary rows. start_time and
            // end_time are returned as empty strings, and number_of_request is not selected.
            String sql = " SET NOCOUNT ON; \n"
                    + "select t.* \n "
                    + "from ( \n "
                    + " select \n "
                    + "     --request.[employee_leave_request_id] \n "
                    + "     ROW_NUMBER() OVER (ORDER BY temp.from_date desc ) as stt \n "
                    + "     ,temp.[request_id] \n "
                    + "    ,temp.[employee_id] \n "
                    + "    ,e.employee_code  \n "
                    + "     ,e.employee_name  \n "
                    + "     ,temp.[leave_type_id] \n "
                    + "    ,leave_type.leave_type_name \n "
                    + "    ,temp.[from_date] \n "
                    + "    ,temp.[to_date] \n "
                    + "    ,'' as [start_time] \n "
                    + "    ,'' as [end_time] \n "
                    + "    ,temp.[days_off] \n "
                    + "    ,temp.[remark] \n "
                    + "    ,temp.[manager_remark] \n "
                    + "    ,isnull(temp.[email_assign],'') as [email_assign] \n "
                    + "    ,isnull(temp.[content_assign],'') as [content_assign] \n "
                    + "    ,temp.[priority] \n "
                    + "     ,temp.[status] \n "
                    + "     ,temp.[months] \n "
                    + "     ,temp.[years] \n "
                    + "     ,temp.[approver_id] \n "
                    + "     ,temp.[approved_by_id] \n "
                    + "     ,temp.[request_by] \n "
                    + " from ( \n "
                    + "     select \n "
                    + "        request_id, \n "
                    + "        [employee_id], \n "
                    + "        leave_type_id, \n "
                    + "        min(from_date) as from_date, \n "
                    + "        max(from_date) as to_date, \n "
                    + "        sum(days_off) as days_off, \n "
                    + "         [remark],\n"
                        + "		[manager_remark],\n"
                        + "		[email_assign],\n"
                        + "		[content_assign],\n"
                        + "		[priority],\n"
                        + "		[status],\n"
                        + "		[months],\n"
                        + "		[years],\n"
                        + "		[approver_id],\n"
                        + "		[approved_by_id],\n"
                        + "		[request_by] \n "
                    + "    from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " \n "
                    + "     where [status] = " + String.valueOf(obj.getStatus()) + " \n "
                    + "           " + condition + " \n "
                    + "     group by \n "
                    + "        request_id, \n "
                    + "        [employee_id], \n "
                    + "        leave_type_id, \n "
                    + "         [remark],\n"
                        + "		[manager_remark],\n"
                        + "		[email_assign],\n"
                        + "		[content_assign],\n"
                        + "		[priority],\n"
                        + "		[status],\n"
                        + "		[months],\n"
                        + "		[years],\n"
                        + "		[approver_id],\n"
                        + "		[approved_by_id],\n"
                        + "		[request_by] \n"
                    + "  ) as temp \n "
                    + " left join " + CommonService.getTableName(company_id, "employees") + "  as e on e.employee_id = temp.employee_id \n "
                    + " left join " + CommonService.getTableName(company_id, "lms_leave_type") + " leave_type on leave_type.leave_type_id = temp.leave_type_id and leave_type.language_id = ? \n "
                    + " ) as t \n "
                    + "where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";"
                    + " \n "
                    + " select ceiling(cast(count(temp.request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(temp.request_id) as total_rows \n "
                    + " from ( \n "
                    + "     select \n "
                    + "         request_id, \n "
                    + "         [employee_id], \n "
                    + "         leave_type_id, \n "
                    + "         min(from_date) as from_date, \n "
                    + "         max(from_date) as to_date, \n "
                    + "         sum(days_off) as days_off, \n "
                    + "         [remark],\n"
                        + "		[manager_remark],\n"
                        + "		[email_assign],\n"
                        + "		[content_assign],\n"
                        + "		[priority],\n"
                        + "		[status],\n"
                        + "		[months],\n"
                        + "		[years],\n"
                        + "		[approver_id],\n"
                        + "		[approved_by_id],\n"
                        + "		[request_by] \n"
                    + "    from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " \n "
                    + "     where [status] = " + String.valueOf(obj.getStatus()) + " \n "
                    + "           " + condition + " \n "
                    + "     group by \n "
                    + "         request_id, \n "
                    + "         [employee_id], \n "
                    + "         leave_type_id, \n "
                    + "         [remark],\n"
                        + "		[manager_remark],\n"
                        + "		[email_assign],\n"
                        + "		[content_assign],\n"
                        + "		[priority],\n"
                        + "		[status],\n"
                        + "		[months],\n"
                        + "		[years],\n"
                        + "		[approver_id],\n"
                        + "		[approved_by_id],\n"
                        + "		[request_by] \n"
                    + ") as temp \n "; 
            
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // The language id is the batch's only placeholder; status, the optional filters, the
            // page bounds and page_size are all placed directly in the SQL text.
            cs.setString(1, language_id);
            boolean kq = cs.execute();
            // uid becomes 1 only when the first result is a result set, so an empty page still
            // returns 1.
            if (kq) 
            {
                rs = cs.getResultSet();
                while (rs.next())
                {
                    LmsEmployeeLeaveHistory leaveHistory = new LmsEmployeeLeaveHistory();
                    leaveHistory.setRequestId(rs.getString("request_id"));
                    leaveHistory.setEmployeeId(rs.getLong("employee_id"));
                    leaveHistory.setEmployeeCode(rs.getString("employee_code"));
                    leaveHistory.setEmployeeName(rs.getString("employee_name"));
                    leaveHistory.setLeaveTypeId(rs.getString("leave_type_id"));
                    leaveHistory.setLeaveTypeName(rs.getString("leave_type_name"));
                    leaveHistory.setFromDate(rs.getString("from_date"));
                    leaveHistory.setToDate(rs.getString("to_date"));
                    leaveHistory.setStartTime(rs.getString("start_time"));
                    leaveHistory.setEndTime(rs.getString("end_time"));
                    leaveHistory.setDaysOff(rs.getDouble("days_off"));
                    leaveHistory.setRemark(rs.getString("remark"));
                    leaveHistory.setManagerRemark(rs.getString("manager_remark"));
                    leaveHistory.setEmailAssign(rs.getString("email_assign"));
                    leaveHistory.setContentAssign(rs.getString("content_assign"));
                    leaveHistory.setPriority(rs.getInt("priority"));
                    leaveHistory.setStatus(rs.getInt("status"));
                    leaveHistory.setMonths(rs.getInt("months"));
                    leaveHistory.setYears(rs.getInt("years"));
                    leaveHistory.setApproverId(rs.getLong("approver_id"));
                    leaveHistory.setApprovedById(rs.getLong("approved_by_id"));
                    leaveHistory.setRequestBy(rs.getInt("request_by"));
                    listLmsEmployeeLeaveHistory.add(leaveHistory);
                }
                
                // The second result counts the same groups. total_pages is their count divided by
                // page_size, rounded up; 25 groups with page_size 10 give 2.5, so total_pages is
                // 3.
                kq=cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    // The count query returns exactly one aggregate row, so this loop sets the
                    // totals once.
                    while (rs.next()) 
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        }catch(Exception ex)
        {
            logger.error("LmsEmployeeLeaveHistoryModelSQL.selectAllRequestSummary : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Pages through individual history rows matching the optional filters in obj, ordered by
     * from_date ascending. The page's rows go into the caller's list and the totals into page; it
     * returns 1 on success and -1 on error.
     */
    @Override
    public int selectAll(String company_id,String language_id
            ,LmsEmployeeLeaveHistory obj, String page_size,String page_index,List<LmsEmployeeLeaveHistory> listLmsEmployeeLeaveHistory,PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            int Lower = (Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            
            String condition = "";
            // Holds the filter values in the same order as their placeholders in condition. Values
            // of mixed types sit in one list and are later bound as text through toString, so the
            // employee id reaches the server as a string.
            ArrayList parameter = new ArrayList();
            if (obj != null)
            {
                if(obj.getEmployeeId() > 0)
                {
                    // A condition gets a leading "and" only when an earlier filter was added,
                    // because the list size tells whether one exists. The word where is prefixed
                    // later, only when condition is not empty.
                    condition += (parameter.size() > 0 ? " and c.employee_id = ? " : " c.employee_id = ? ");
                    parameter.add( obj.getEmployeeId());
                }
                // A null or empty string means no filter. Employee code and name must match
                // exactly, since the comparison is = rather than a pattern match.
                if ((obj.getEmployeeCode() != null) && (!obj.getEmployeeCode().equals("")))
                {
                    condition += (parameter.size() > 0 ? " and e.employee_code = ? " : " e.employee_code = ? ");
                    parameter.add( obj.getEmployeeCode());
                }
                if ((obj.getEmployeeName() != null) && (!obj.getEmployeeName().equals("")))
                {
                    condition += (parameter.size() > 0 ? " and e.employee_name = ? " : " e.employee_name = ? ");
                    parameter.add( obj.getEmployeeName());
                }
                if ((obj.getLeaveTypeId() != null) && (!obj.getLeaveTypeId().equals("")))
                {
                    condition += (parameter.size() > 0 ? " and c.leave_type_id = ? " : " c.leave_type_id = ? ");
                    parameter.add( obj.getLeaveTypeId());
                }
                if (obj.getFromDate() != null && !obj.getFromDate().equals("")) 
                {
                    // from_date is an inclusive lower bound compared against the caller's text.
                    condition += (parameter.size() > 0 ? " and c.from_date >= ? " : " c.from_date >= ? ");
                    parameter.add( obj.getFromDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) 
                {
                    condition += (parameter.size() > 0 ? " and c.to_date <= ? " : " c.to_date <= ? ");
                    // Appending 23:59:59.997 makes the upper bound cover the whole last day when
                    // to_date is given as a bare day.
                    parameter.add( obj.getToDate() + " 23:59:59.997");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The count query joins only employees, since the filters can name e.employee_code and
            // e.employee_name. Without the leave type join it has no language placeholder.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
                    + " select t.* \n"
                    + "  from ( \n "
                    + "        select \n "
                    + "              ROW_NUMBER() OVER (ORDER BY c.from_date asc ) as stt, \n "
                    + "             c.*, \n "
                    + "              e.employee_code, \n "
                    + "             e.employee_name, \n "
                    + "             leave_type.leave_type_name \n "
                    + "       from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + "  as c \n "
                    + "       left join " + CommonService.getTableName(company_id, "employees") + "  as e on e.employee_id = c.employee_id \n "
                    + "       left join " + CommonService.getTableName(company_id, "lms_leave_type") + " leave_type on leave_type.leave_type_id = c.leave_type_id and leave_type.language_id = ? \n "
                    + (condition.equals("") ? " " : "      where " + condition)
                    + " \n "
                    + " ) as t \n  "
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n  "
                    + "  select ceiling(cast(count(c.employee_leave_history_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.employee_leave_history_id) as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " as c \n "
                    + " left join " + CommonService.getTableName(company_id, "employees") + "  as e on e.employee_id = c.employee_id \n "
                    + (condition.equals("") ? " " : " where " + condition) 
                    + " \n ");
            // Binding order mirrors the batch: the language id first, then the filter values for
            // the page query, then the same values again for the count query. With employee id and
            // leave type set, the positions are 1 language, 2 and 3 for the page, and 4 and 5 for
            // the count.
            int count = 1;
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) 
            {
                rs = cs.getResultSet();
                while (rs.next())
                {
                    LmsEmployeeLeaveHistory leaveHistory = new LmsEmployeeLeaveHistory();
                    leaveHistory.setEmployeeLeaveHistoryId(rs.getLong("employee_leave_history_id"));
                    leaveHistory.setRequestId(rs.getString("request_id"));
                    leaveHistory.setEmployeeId(rs.getLong("employee_id"));
                    leaveHistory.setEmployeeCode(rs.getString("employee_code"));
                    leaveHistory.setEmployeeName(rs.getString("employee_name"));
                    leaveHistory.setLeaveTypeId(rs.getString("leave_type_id"));
                    leaveHistory.setLeaveTypeName(rs.getString("leave_type_name"));
                    leaveHistory.setFromDate(rs.getString("from_date"));
                    leaveHistory.setToDate(rs.getString("to_date"));
                    leaveHistory.setStartTime(rs.getString("start_time"));
                    leaveHistory.setEndTime(rs.getString("end_time"));
                    leaveHistory.setDaysOff(rs.getDouble("days_off"));
                    leaveHistory.setRemark(rs.getString("remark"));
                    leaveHistory.setManagerRemark(rs.getString("manager_remark"));
                    leaveHistory.setEmailAssign(rs.getString("email_assign"));
                    leaveHistory.setContentAssign(rs.getString("content_assign"));
                    leaveHistory.setPriority(rs.getInt("priority"));
                    leaveHistory.setStatus(rs.getInt("status"));
                    leaveHistory.setMonths(rs.getInt("months"));
                    leaveHistory.setYears(rs.getInt("years"));
                    leaveHistory.setApproverId(rs.getLong("approver_id"));
                    leaveHistory.setApprovedById(rs.getLong("approved_by_id"));
                    leaveHistory.setRequestBy(rs.getInt("request_by"));
                    leaveHistory.setNumberOfRequest(rs.getInt("number_of_request"));
                    listLmsEmployeeLeaveHistory.add(leaveHistory);
                }
                
                // The second result holds total_pages, which is the count of matching rows divided
                // by page_size and rounded up, plus total_rows. It reaches page only when the
                // first result was a result set.
                kq=cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next()) 
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        }catch(Exception ex)
        {
            logger.error("LmsEmployeeLeaveHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Returns every history row of one request in from_date order, with employee code and name and
     * the leave type name in the requested language, appended to the caller's list.
     * number_of_request is not copied into the objects.
     */
    @Override
    public int selectAll(String company_id, String language_id, String request_id, List<LmsEmployeeLeaveHistory> listLmsEmployeeLeaveHistory) 
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " select \n "
                    + "     c.*, \n "
                    + "     e.employee_code, \n "
                    + "     e.employee_name, \n "
                    + "     leave_type.leave_type_name \n "
                    + " from " + CommonService.getTableName(company_id, "lms_employee_leave_history") + " as c \n "
                    + " left join " + CommonService.getTableName(company_id, "employees") + "  as e on e.employee_id = c.employee_id \n "
                    + " left join " + CommonService.getTableName(company_id, "lms_leave_type") + " leave_type on leave_type.leave_type_id = c.leave_type_id and leave_type.language_id = ? \n "
                    + " where  c.request_id  = ? \n "
                    + " order by c.from_date asc \n "
                    + "");
            // The language placeholder in the join comes before the request id in the WHERE
            // clause, hence this binding order.
            cs.setString(1, language_id);
            cs.setString(2, request_id);
            rs = cs.executeQuery();
            while (rs.next())
            {
                LmsEmployeeLeaveHistory leaveHistory = new LmsEmployeeLeaveHistory();
                leaveHistory.setEmployeeLeaveHistoryId(rs.getLong("employee_leave_history_id"));
                leaveHistory.setRequestId(rs.getString("request_id"));
                leaveHistory.setEmployeeId(rs.getLong("employee_id"));
                leaveHistory.setEmployeeCode(rs.getString("employee_code"));
                leaveHistory.setEmployeeName(rs.getString("employee_name"));
                leaveHistory.setLeaveTypeId(rs.getString("leave_type_id"));
                leaveHistory.setLeaveTypeName(rs.getString("leave_type_name"));
                leaveHistory.setFromDate(rs.getString("from_date"));
                leaveHistory.setToDate(rs.getString("to_date"));
                leaveHistory.setStartTime(rs.getString("start_time"));
                leaveHistory.setEndTime(rs.getString("end_time"));
                leaveHistory.setDaysOff(rs.getDouble("days_off"));
                leaveHistory.setRemark(rs.getString("remark"));
                leaveHistory.setManagerRemark(rs.getString("manager_remark"));
                leaveHistory.setEmailAssign(rs.getString("email_assign"));
                leaveHistory.setContentAssign(rs.getString("content_assign"));
                leaveHistory.setPriority(rs.getInt("priority"));
                leaveHistory.setStatus(rs.getInt("status"));
                leaveHistory.setMonths(rs.getInt("months"));
                leaveHistory.setYears(rs.getInt("years"));
                leaveHistory.setApproverId(rs.getLong("approver_id"));
                leaveHistory.setApprovedById(rs.getLong("approved_by_id"));
                leaveHistory.setRequestBy(rs.getInt("request_by"));
                listLmsEmployeeLeaveHistory.add(leaveHistory);
            }
            // Reaching here means the query ran, so 1 is returned even when the request has no
            // rows and the list is left unchanged.
            uid = 1;
        }catch(Exception ex)
        {
            logger.error("LmsEmployeeLeaveHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
