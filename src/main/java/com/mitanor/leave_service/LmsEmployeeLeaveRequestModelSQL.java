/*
 * Stores and reads employee leave requests in a per-company SQL Server table named
 * lms_employee_leave_request. A single shared instance is created lazily, and every method opens
 * its own connection through SQLConnFactory keyed by company_id. Each method builds table names
 * with CommonService.getTableName, runs one prepared statement, and closes the result set,
 * statement and connection in finally. insert writes one row per list item and copies the
 * generated ids back into the items; approve and reject rewrite status, manager remark and
 * approver on rows found by those ids. The read methods fill caller-supplied objects or lists, and
 * the two paged queries also fill a PagingInfo with page and row totals.
 */
package com.mitanor.leave_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.staff_service.Employees;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * The only field an instance has is its logger, so one instance can serve every caller; results
 * flow back through the arguments and the int or long return codes.
 */
public class LmsEmployeeLeaveRequestModelSQL implements LmsEmployeeLeaveRequestModel {
  protected final Logger logger = Logger.getLogger( getClass() );
  /**
   * Null until the first getInstance call, then assigned once inside the locked section.
   */
  private static LmsEmployeeLeaveRequestModelSQL _instance = null;
  /**
   * Guards only the first creation of _instance; later calls never take it.
   */
  private static final Lock createLock_ = new ReentrantLock();

  /**
   * Uses a double check: the outer test skips locking once the instance exists, and the inner test
   * under the lock stops a second thread that also saw null from building another instance.
   */
  public static LmsEmployeeLeaveRequestModelSQL getInstance() throws IOException {
    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new LmsEmployeeLeaveRequestModelSQL();
        }
      } finally {
        // Unlocking in finally keeps the lock from staying held if the constructor throws.
        createLock_.unlock();
      }
    }
    return _instance;
  }

  /**
   * Returns the generated id of the last row inserted, or -1 when the list is empty, no id comes
   * back or an exception is caught. Each item is changed in place: its status is set to 0 and its
   * employeeLeaveRequestId is set to the new row's id.
   */
  @Override
  public long insert(String company_id, String request_id, LmsLeaveType leave_type, List<LmsEmployeeLeaveRequest> list){
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    long uid = -1;

    try {
      conn = SQLConnFactory.getConnection(company_id);
      // SET NOCOUNT ON keeps the insert's row count out of the results, so the first result the
      // driver sees is the SCOPE_IDENTITY select, which executeQuery needs. The 19 placeholders
      // match the 19 listed columns in order.
      String sql = "SET NOCOUNT ON; "
            + " insert into "
            +
            CommonService.getTableName(company_id,"lms_employee_leave_request") +"("
            + "[request_id] "
                      + ",[employee_id] "
                      + ",[leave_type_id] "
                      + ",[from_date] "
                      + ",[to_date] "
                      + ",[start_time] "
                      + ",[end_time] "
                      + ",[days_off] "
                      + ",[remark] "
                      + ",[manager_remark] "
                      + ",[email_assign] "
                      + ",[content_assign] "
                      + ",[priority] "
                      + ",[status] "
                      + ",[months] "
                      + ",[years] "
                      + ",[approver_id] "
                      + ",[approved_by_id] "
                      + ",[request_by] "
            +  ")"
             +  " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
              + " SELECT SCOPE_IDENTITY() as result; ";

      // The statement is prepared once and reused for every item; each pass overwrites all 19
      // parameters before executing.
      cs = conn.prepareStatement( sql );

      for (int i = 0; i < list.size(); i++) {

      // new requests start out waiting for approval
      list.get(i).setStatus(0);

      LmsEmployeeLeaveRequest lmsemployeeleaverequest = list.get(i);

      // count is the 1-based JDBC parameter index, so the setter order must match the column list:
      // request_id is 1, employee_id 2, and so on up to request_by at 19.
      int count = 1;
      // request_id and the leave type come from the arguments rather than from the item, so every
      // row in one call shares the same request and leave type.
      cs.setString( count++, request_id);
      cs.setLong( count++, lmsemployeeleaverequest.getEmployeeId());
      cs.setString( count++, leave_type.getLeaveTypeId());
      cs.setString( count++, lmsemployeeleaverequest.getFromDate());
      cs.setString( count++, lmsemployeeleaverequest.getToDate());
      cs.setString( count++, lmsemployeeleaverequest.getStartTime());
      cs.setString( count++, lmsemployeeleaverequest.getEndTime());
      cs.setDouble( count++, lmsemployeeleaverequest.getDaysOff());
      cs.setString( count++, lmsemployeeleaverequest.getRemark());
      cs.setString( count++, lmsemployeeleaverequest.getManagerRemark());
      cs.setString( count++,lmsemployeeleaverequest.getEmailAssign());
      cs.setString( count++,lmsemployeeleaverequest.getContentAssign());
      cs.setInt( count++, lmsemployeeleaverequest.getPriority());
      // This writes the 0 set at the top of the loop, whatever status the caller gave the item.
      cs.setInt( count++, lmsemployeeleaverequest.getStatus());
      cs.setInt( count++, lmsemployeeleaverequest.getMonths());
      cs.setInt( count++, lmsemployeeleaverequest.getYears());
      cs.setLong(count++, lmsemployeeleaverequest.getApproverId());
      cs.setLong(count++, lmsemployeeleaverequest.getApprovedById());
      cs.setInt(count++, lmsemployeeleaverequest.getRequestBy());



      // Each execution runs the insert and then the identity select as one batch on the same
      // connection.
      rs = cs.executeQuery();

      if ( rs.next() ) {
          // SCOPE_IDENTITY gives the identity created by this batch's insert, so each item
          // receives its own row id; uid ends up holding the last one.
          uid = rs.getLong(1);
          list.get(i).setEmployeeLeaveRequestId(uid);
      }
    }



    } catch ( Exception ex ) {
      // Every Exception is caught here, including a null list or leave_type. Items handled before
      // the failure already carry their new ids, and the returned uid is the last id obtained, or
      // -1.
      logger.error("LmsEmployeeLeaveRequestModelSQL.insert : " + ex.getMessage(), ex);
      return uid;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(conn);
    }
    return uid;
 }

  /**
   * Marks every item as approved (status 1), both on the object and on its row. It copies
   * leave_type's remark into manager_remark and records approval's employee id as approved_by_id.
   * Returns 1 if at least one update ran, or -1 when the list is empty or a SQLException is
   * caught.
   */
  @Override
  public long approveEmployeeLeaveRequest(String company_id, String language_id, List<LmsEmployeeLeaveRequest> list, LmsLeaveType leave_type, ReportingLineMatter request, ReportingLineMatter approval) {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    long uid = -1;
    try {
      conn = SQLConnFactory.getConnection(company_id);
      // The trailing SELECT 1 gives executeQuery a result set to return. Its value is 1 whether or
      // not the where clause matched a row, so the return code does not show that a row changed.
      String sql = "SET NOCOUNT ON ; "
            + " update "
            + CommonService.getTableName(company_id,"lms_employee_leave_request")
            + " set [status] = ? "
            + " ,[manager_remark] = ? "
            + " ,[approved_by_id] = ? "
            + " where employee_leave_request_id = ? ; "
            + " SELECT 1 as result;";

      // One prepared statement serves all items; its four parameters are reset on each pass.
      cs = conn.prepareStatement( sql );

      for (int i = 0; i < list.size(); i++) {

        // The status and remark are set on the object before the update runs, so the caller's list
        // shows them even if this item's update then fails.
        list.get(i).setStatus(1);

        list.get(i).setManagerRemark(leave_type.getRemark());

        LmsEmployeeLeaveRequest lmsemployeeleaverequest = list.get(i);

        int count = 1;
        cs.setInt( count++, lmsemployeeleaverequest.getStatus());
        cs.setString( count++, lmsemployeeleaverequest.getManagerRemark());
        // The approver is the same for every item and comes from approval, not from the item.
        cs.setLong( count++, approval.getEmployeeId());
        // Rows are matched by the generated employee_leave_request_id, so items must carry it, for
        // example as filled in by insert or selectAll.
        cs.setLong( count++, lmsemployeeleaverequest.getEmployeeLeaveRequestId());
        rs = cs.executeQuery();
        if ( rs.next() ) {
            uid = rs.getLong(1);
        }
      }


    } catch (SQLException ex ) {
      logger.error("LmsEmployeeLeaveRequestModelSQL.approveEmployeeLeaveRequest : " + ex.getMessage(), ex);
      return uid;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(conn);
    }
    return uid;
  }

  /**
   * Works like approveEmployeeLeaveRequest but writes status 2. It takes the remark from
   * leave_type and the approver from approval, and returns 1 after any update ran, or -1 for an
   * empty list or a caught SQLException.
   */
  @Override
  public long rejectEmployeeLeaveRequest(String company_id, String language_id,List<LmsEmployeeLeaveRequest> list, LmsLeaveType leave_type, ReportingLineMatter request, ReportingLineMatter approval) {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    long uid = -1;
    try {
      conn = SQLConnFactory.getConnection(company_id);
      String sql = "SET NOCOUNT ON ; "
            + " update "
            + CommonService.getTableName(company_id,"lms_employee_leave_request")
            + " set [status] = ? "
            + " ,[manager_remark] = ? "
            + " ,[approved_by_id] = ? "
            + " where employee_leave_request_id = ? ; "
            + " SELECT 1 as result;";

      cs = conn.prepareStatement( sql );

      for (int i = 0; i < list.size(); i++) {

        // Status 2 is set on the object first, so the list reflects the rejection even if the
        // update later fails.
        list.get(i).setStatus(2);

        list.get(i).setManagerRemark(leave_type.getRemark());

        LmsEmployeeLeaveRequest lmsemployeeleaverequest = list.get(i);

        int count = 1;
        cs.setInt( count++, lmsemployeeleaverequest.getStatus());
        cs.setString( count++, lmsemployeeleaverequest.getManagerRemark());
        cs.setLong( count++, approval.getEmployeeId());
        // Matching is again by the item's generated employee_leave_request_id.
        cs.setLong( count++, lmsemployeeleaverequest.getEmployeeLeaveRequestId());
        rs = cs.executeQuery();
        if ( rs.next() ) {
            uid = rs.getLong(1);
        }
      }


    } catch (SQLException ex ) {
      logger.error("LmsEmployeeLeaveRequestModelSQL.rejectEmployeeLeaveRequest : " + ex.getMessage(), ex);
      return uid;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(conn);
    }
    return uid;
  }

  /**
   * Copies every column of the row with the given id into the supplied object and returns 1.
   * Returns -1 when no row matches or an exception is caught; in both cases the object is left as
   * it was.
   */
  @Override
  public int selectByID(String company_id, String language_id, String employee_leave_request_id, LmsEmployeeLeaveRequest lmsemployeeleaverequest) {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      String sqlCommand = "SET NOCOUNT ON; "
      + " select * from "
      + CommonService.getTableName(company_id,"lms_employee_leave_request")
      + " where [employee_leave_request_id] = ?";

      conn = SQLConnFactory.getConnection(company_id);
      cs = conn.prepareStatement(sqlCommand);

      // The id is bound as a string; SQL Server converts it when comparing with the id column, and
      // a non-numeric string fails there and yields -1.
      cs.setString(1, employee_leave_request_id);

      rs = cs.executeQuery( );
      // Only the first row is read, since the id is expected to match at most one row.
      if (rs.next()) {
            lmsemployeeleaverequest.setEmployeeLeaveRequestId(rs.getLong("employee_leave_request_id"));
            lmsemployeeleaverequest.setRequestId(rs.getString("request_id"));
            lmsemployeeleaverequest.setEmployeeId(rs.getLong("employee_id"));
            lmsemployeeleaverequest.setLeaveTypeId(rs.getString("leave_type_id"));
            lmsemployeeleaverequest.setFromDate(rs.getString("from_date"));
            lmsemployeeleaverequest.setToDate(rs.getString("to_date"));
            lmsemployeeleaverequest.setStartTime(rs.getString("start_time"));
            lmsemployeeleaverequest.setEndTime(rs.getString("end_time"));
            lmsemployeeleaverequest.setDaysOff(rs.getDouble("days_off"));
            lmsemployeeleaverequest.setRemark(rs.getString("remark"));
            lmsemployeeleaverequest.setManagerRemark(rs.getString("manager_remark"));
            lmsemployeeleaverequest.setEmailAssign(rs.getString("email_assign"));
            lmsemployeeleaverequest.setContentAssign(rs.getString("content_assign"));
            lmsemployeeleaverequest.setPriority(rs.getInt("priority"));
            lmsemployeeleaverequest.setStatus(rs.getInt("status"));
            lmsemployeeleaverequest.setMonths(rs.getInt("months"));
            lmsemployeeleaverequest.setYears(rs.getInt("years"));
            lmsemployeeleaverequest.setApproverId(rs.getLong("approver_id"));
            lmsemployeeleaverequest.setApprovedById(rs.getLong("approved_by_id"));
            lmsemployeeleaverequest.setRequestBy(rs.getInt("request_by"));

          uid = 1;
        }


    } catch ( Exception ex ) {
      logger.error("LmsEmployeeLeaveRequestModelSQL.selectByID : " + ex.getMessage(), ex);
      return uid;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(conn);
    }
    return uid;
  }

  /**
   * Appends every row of one request to the list, ordered by from_date ascending, so each day of a
   * multi-row request appears in date order. The list is not cleared first, so earlier elements
   * stay.
   */
  @Override
  public int selectAll(String company_id, String language_id, String request_id, List<LmsEmployeeLeaveRequest> listLmsEmployeeLeaveRequest) {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      String sqlCommand = "SET NOCOUNT ON; "
      + " select * from "
      + CommonService.getTableName(company_id,"lms_employee_leave_request")
      + " where "
      +" request_id  = ? order by from_date asc ";

      conn = SQLConnFactory.getConnection(company_id);
      cs = conn.prepareStatement(sqlCommand);


      cs.setString(1,request_id);

      rs = cs.executeQuery( );
      // Each row becomes a new object carrying its employee_leave_request_id, which the approve
      // and reject methods need.
      while (rs.next()) {
          LmsEmployeeLeaveRequest lmsemployeeleaverequest = new LmsEmployeeLeaveRequest();
            lmsemployeeleaverequest.setEmployeeLeaveRequestId(rs.getLong("employee_leave_request_id"));
            lmsemployeeleaverequest.setRequestId(rs.getString("request_id"));
            lmsemployeeleaverequest.setEmployeeId(rs.getLong("employee_id"));
            lmsemployeeleaverequest.setLeaveTypeId(rs.getString("leave_type_id"));
            lmsemployeeleaverequest.setFromDate(rs.getString("from_date"));
            lmsemployeeleaverequest.setToDate(rs.getString("to_date"));
            lmsemployeeleaverequest.setStartTime(rs.getString("start_time"));
            lmsemployeeleaverequest.setEndTime(rs.getString("end_time"));
            lmsemployeeleaverequest.setDaysOff(rs.getDouble("days_off"));
            lmsemployeeleaverequest.setRemark(rs.getString("remark"));
            lmsemployeeleaverequest.setManagerRemark(rs.getString("manager_remark"));
            lmsemployeeleaverequest.setEmailAssign(rs.getString("email_assign"));
            lmsemployeeleaverequest.setContentAssign(rs.getString("content_assign"));
            lmsemployeeleaverequest.setPriority(rs.getInt("priority"));
            lmsemployeeleaverequest.setStatus(rs.getInt("status"));
            lmsemployeeleaverequest.setMonths(rs.getInt("months"));
            lmsemployeeleaverequest.setYears(rs.getInt("years"));
            lmsemployeeleaverequest.setApproverId(rs.getLong("approver_id"));
            lmsemployeeleaverequest.setApprovedById(rs.getLong("approved_by_id"));
            lmsemployeeleaverequest.setRequestBy(rs.getInt("request_by"));



          listLmsEmployeeLeaveRequest.add(lmsemployeeleaverequest);
      }
          // uid becomes 1 even when no row matched, so an empty list with 1 means the request has
          // no rows, not that an error occurred.
          uid = 1;


    } catch ( Exception ex ) {
      logger.error("LmsEmployeeLeaveRequestModelSQL.selectAll : " + ex.getMessage(), ex);
      return uid;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(conn);
    }
    return uid;
  }

  /**
   * Returns one page of per-request summaries with the status of obj, optionally filtered by
   * employee and approver, and fills page with the totals. obj must not be null, because its
   * status is read while the SQL is built; a null obj ends in the catch and yields -1.
   */
  @Override
  public int selectAllRequestSummary(String company_id, String language_id, LmsEmployeeLeaveRequest obj,
      String page_size, String page_index, List<LmsEmployeeLeaveRequest> listLmsEmployeeLeaveRequest, PagingInfo page) {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {


      // Filters are added as literal numbers only when positive, so 0 for employee or approver
      // means no filter on that column.
      String condition = "";

      if (obj != null) {
        // employee_id filter limits the summary to one employee's requests.
        if ( obj.getEmployeeId() > 0) {
          condition += " and employee_id = " + String.valueOf(obj.getEmployeeId()) + " \n ";
        }
        // approver_id filter limits the summary to requests assigned to one approver.
        if ( obj.getApproverId() > 0) {
          condition += " and approver_id = " + String.valueOf(obj.getApproverId()) + " \n ";
        }
      }

      // row-number bounds of the requested page (exclusive)
      int Lower = ((Integer.parseInt(page_index)-1)*Integer.parseInt(page_size));
      // Upper is one past the last row: page_index 2 and page_size 10 give Lower 10 and Upper 21,
      // so stt 11 through 20 is kept, while page 1 keeps 1 through 10. Non-numeric strings throw
      // NumberFormatException, which the catch turns into -1.
      int Upper = ((Integer.parseInt(page_index))*Integer.parseInt(page_size) + 1);

      // first result set: the page rows; second: total pages and rows
      String sqlCommand = " SET NOCOUNT ON; \n"
      + "select t.* \n"
      + "from ( \n"
      + " select \n"
      + "     --request.[employee_leave_request_id] \n"
      + "     ROW_NUMBER() OVER (ORDER BY temp.from_date desc ) as stt , \n"
      + "     temp.[request_id] \n"
      + "    ,temp.[employee_id] \n"
      + "    ,temp.[leave_type_id] \n"
      + "    ,leave_type.leave_type_name \n"
      + "    ,temp.[from_date] \n"
      + "    ,temp.[to_date] \n"
      + "    ,'' as [start_time] \n"
      + "    ,'' as [end_time] \n"
      + "    ,temp.[days_off] \n"
      + "    ,temp.[remark] \n"
      + "    ,temp.[manager_remark] \n"
      + "    ,isnull(temp.[email_assign],'') as [email_assign] \n"
      + "    ,isnull(temp.[content_assign],'') as [content_assign] \n"
      + "    ,temp.[priority] \n"
      + "     ,temp.[status] \n"
      + "     ,temp.[months] \n"
      + "     ,temp.[years] \n"
      + "     ,temp.[approver_id] \n"
      + "     ,temp.[approved_by_id] \n"
      + "     ,temp.[request_by] \n"
      + " from ( \n"
      + "     select \n"
      + "         request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         min(from_date) as from_date, \n"
      + "         max(from_date) as to_date, \n"
      + "         sum(days_off) as days_off, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + "    from " + CommonService.getTableName(company_id,"lms_employee_leave_request") + " \n"
      + "     where [status] = " + String.valueOf(obj.getStatus()) + " \n"
      +           condition
      + "     group by          request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + ") as temp \n"
      + " left join "+ CommonService.getTableName(company_id,"lms_leave_type") +" leave_type on leave_type.leave_type_id = temp.leave_type_id and leave_type.language_id = ? \n"
      + ") as t \n"
      + " where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n"
      + " select ceiling(cast(count(temp.request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(temp.request_id) as total_rows \n"
      + "from ( \n"
      + "     select \n"
      + "         request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         min(from_date) as from_date, \n"
      + "         max(from_date) as to_date, \n"
      + "         sum(days_off) as days_off, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + "    from " + CommonService.getTableName(company_id,"lms_employee_leave_request") + " \n"
      + "     where [status] = " + String.valueOf(obj.getStatus()) + " \n"
      +           condition
      + "     group by          request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + ") as temp \n";

      // The inner query folds the rows of one request into a single summary row. from_date is the
      // earliest from_date, to_date is the latest from_date, and days_off is the sum, so rows with
      // 1, 1 and 0.5 days give 2.5. Rows of one request that differ in any grouped column, such as
      // remark, stay as separate summaries. The rows are numbered newest first by from_date. The
      // second statement counts the grouped rows and computes total_pages as ceiling(count /
      // page_size), so 23 rows with page_size 10 give 3 pages.
      conn = SQLConnFactory.getConnection(company_id);
      cs = conn.prepareStatement(sqlCommand);

      // The only placeholder is the language id in the leave type join; the status, the filters,
      // the bounds and page_size are written into the SQL text.
      cs.setString(1, language_id);

      // execute returns true when the first result is a result set; SET NOCOUNT ON keeps row
      // counts from coming first, so the page query comes first.
      boolean kq = cs.execute( );
      if (kq)
      {
        rs = cs.getResultSet();
        while (rs.next()) {
                LmsEmployeeLeaveRequest lmsemployeeleaverequest = new LmsEmployeeLeaveRequest();
                // The summary rows carry no employee_leave_request_id, and the stt and
                // leave_type_name columns are not read, so these objects cannot be passed to
                // approve or reject by id.
                lmsemployeeleaverequest.setRequestId(rs.getString("request_id"));
                  lmsemployeeleaverequest.setEmployeeId(rs.getLong("employee_id"));
                  lmsemployeeleaverequest.setLeaveTypeId(rs.getString("leave_type_id"));
                  lmsemployeeleaverequest.setFromDate(rs.getString("from_date"));
                  lmsemployeeleaverequest.setToDate(rs.getString("to_date"));
                  // start_time and end_time are selected as empty strings, because a summary spans
                  // several rows.
                  lmsemployeeleaverequest.setStartTime(rs.getString("start_time"));
                  lmsemployeeleaverequest.setEndTime(rs.getString("end_time"));
                  lmsemployeeleaverequest.setDaysOff(rs.getDouble("days_off"));
                  lmsemployeeleaverequest.setRemark(rs.getString("remark"));
                  lmsemployeeleaverequest.setManagerRemark(rs.getString("manager_remark"));
                  lmsemployeeleaverequest.setEmailAssign(rs.getString("email_assign"));
                  lmsemployeeleaverequest.setContentAssign(rs.getString("content_assign"));
                  lmsemployeeleaverequest.setPriority(rs.getInt("priority"));
                  lmsemployeeleaverequest.setStatus(rs.getInt("status"));
                  lmsemployeeleaverequest.setMonths(rs.getInt("months"));
                  lmsemployeeleaverequest.setYears(rs.getInt("years"));
                  lmsemployeeleaverequest.setApproverId(rs.getLong("approver_id"));
                  lmsemployeeleaverequest.setApprovedById(rs.getLong("approved_by_id"));
                  lmsemployeeleaverequest.setRequestBy(rs.getInt("request_by"));



                listLmsEmployeeLeaveRequest.add(lmsemployeeleaverequest);
        }
        // getMoreResults moves to the count query's result set and returns true if it exists;
        // otherwise page is left unchanged.
        kq = cs.getMoreResults() ;
        if (kq)
        {
          rs = cs.getResultSet();
          // The count query yields a single row, so the loop sets the totals once.
          while (rs.next()) {
              page.setTotalPage(rs.getInt("total_pages"));
              page.setTotalRow(rs.getInt("total_rows"));
          }
        }
        // uid becomes 1 once the page query has run, even if the page is empty or no totals were
        // read.
        uid = 1;
      }


    } catch ( Exception ex ) {
      logger.error("LmsEmployeeLeaveRequestModelSQL.selectAllRequestSummary : " + ex.getMessage(), ex);
      return uid;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(conn);
    }
    return uid;
  }

  /**
   * Builds the same paged summary as selectAllRequestSummary and returns 1 or -1 the same way, but
   * the filter differs. When emp is given, only employees in reporting lines whose parent_id is
   * emp's reporting line id are included. The caller chooses which status to list through obj,
   * which must not be null.
   */
  @Override
  public int selectAllWaitingApproval(String company_id, String language_id, LmsEmployeeLeaveRequest obj, Employees emp,
      String page_size, String page_index, List<LmsEmployeeLeaveRequest> listLmsEmployeeLeaveRequest, PagingInfo page) {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {


      String condition = "";

      // Without emp no employee filter is added, so every request with the chosen status is
      // listed.
      if (emp != null) {
          // The subquery links reporting_line_matter to employees through reporting_line_id; the
          // parent_id test picks the lines directly under emp's reporting line.
          condition += " and employee_id in ( \n"
              + " select e.employee_id \n"
              + " from " + CommonService.getTableName(company_id,"reporting_line_matter") + " l \n"
              + " left join " + CommonService.getTableName(company_id,"employees") + " e on l.reporting_line_id = e.reporting_line_id \n"
              + " where parent_id = " + String.valueOf(emp.getReportingLineId()) +" ) \n ";

      }

      // row-number bounds of the requested page (exclusive)
      int Lower = ((Integer.parseInt(page_index)-1)*Integer.parseInt(page_size));
      // Same bounds as in the summary query: page_index 3 with page_size 5 gives Lower 10 and
      // Upper 16, keeping stt 11 through 15.
      int Upper = ((Integer.parseInt(page_index))*Integer.parseInt(page_size) + 1);

      // first result set: the page rows; second: total pages and rows
      String sqlCommand = " SET NOCOUNT ON; \n"
      + "select t.* \n"
      + "from ( \n"
      + " select \n"
      + "     --request.[employee_leave_request_id] \n"
      + "     ROW_NUMBER() OVER (ORDER BY temp.from_date desc ) as stt , \n"
      + "     temp.[request_id] \n"
      + "    ,temp.[employee_id] \n"
      + "    ,temp.[leave_type_id] \n"
      + "    ,leave_type.leave_type_name \n"
      + "    ,temp.[from_date] \n"
      + "    ,temp.[to_date] \n"
      + "    ,'' as [start_time] \n"
      + "    ,'' as [end_time] \n"
      + "    ,temp.[days_off] \n"
      + "    ,temp.[remark] \n"
      + "    ,temp.[manager_remark] \n"
      + "    ,isnull(temp.[email_assign],'') as [email_assign] \n"
      + "    ,isnull(temp.[content_assign],'') as [content_assign] \n"
      + "    ,temp.[priority] \n"
      + "     ,temp.[status] \n"
      + "     ,temp.[months] \n"
      + "     ,temp.[years] \n"
      + "     ,temp.[approver_id] \n"
      + "     ,temp.[approved_by_id] \n"
      + "     ,temp.[request_by] \n"
      + " from ( \n"
      + "     select \n"
      + "         request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         min(from_date) as from_date, \n"
      + "         max(from_date) as to_date, \n"
      + "         sum(days_off) as days_off, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + "    from " + CommonService.getTableName(company_id,"lms_employee_leave_request") + " \n"
      + "     where [status] = " + String.valueOf(obj.getStatus()) + " \n"
      +           condition
      + "     group by          request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + ") as temp \n"
      + " left join "+ CommonService.getTableName(company_id,"lms_leave_type") +" leave_type on leave_type.leave_type_id = temp.leave_type_id and leave_type.language_id = ? \n"
      + ") as t \n"
      + " where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n"
      + " select ceiling(cast(count(temp.request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(temp.request_id) as total_rows \n"
      + "from ( \n"
      + "     select \n"
      + "         request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         min(from_date) as from_date, \n"
      + "         max(from_date) as to_date, \n"
      + "         sum(days_off) as days_off, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + "    from " + CommonService.getTableName(company_id,"lms_employee_leave_request") + " \n"
      + "     where [status] = " + String.valueOf(obj.getStatus()) + " \n"
      +           condition
      + "     group by          request_id, \n"
      + "         [employee_id], \n"
      + "         leave_type_id, \n"
      + "         [remark], \n"
      + "     [manager_remark], \n"
      + "    [email_assign], \n"
      + "    [content_assign], \n"
      + "    [priority], \n"
      + "    [status], \n"
      + "    [months], \n"
      + "    [years], \n"
      + "    [approver_id], \n"
      + "    [approved_by_id], \n"
      + "    [request_by] \n"
      + ") as temp \n";

      // The SQL text repeats the summary query's grouping, the newest-first numbering and the
      // ceiling page count, with the reporting line filter in place of the employee and approver
      // filters.
      conn = SQLConnFactory.getConnection(company_id);
      cs = conn.prepareStatement(sqlCommand);

      // The language id filters the joined leave type names; it is the only bound parameter.
      cs.setString(1, language_id);

      // A true result means the page query produced the first result set.
      boolean kq = cs.execute( );
      if (kq)
      {
        rs = cs.getResultSet();
        while (rs.next()) {
                LmsEmployeeLeaveRequest lmsemployeeleaverequest = new LmsEmployeeLeaveRequest();
                // As in the summary query, no row id is read, so these objects identify requests
                // only by request_id.
                lmsemployeeleaverequest.setRequestId(rs.getString("request_id"));
                  lmsemployeeleaverequest.setEmployeeId(rs.getLong("employee_id"));
                  lmsemployeeleaverequest.setLeaveTypeId(rs.getString("leave_type_id"));
                  lmsemployeeleaverequest.setFromDate(rs.getString("from_date"));
                  lmsemployeeleaverequest.setToDate(rs.getString("to_date"));
                  lmsemployeeleaverequest.setStartTime(rs.getString("start_time"));
                  lmsemployeeleaverequest.setEndTime(rs.getString("end_time"));
                  lmsemployeeleaverequest.setDaysOff(rs.getDouble("days_off"));
                  lmsemployeeleaverequest.setRemark(rs.getString("remark"));
                  lmsemployeeleaverequest.setManagerRemark(rs.getString("manager_remark"));
                  lmsemployeeleaverequest.setEmailAssign(rs.getString("email_assign"));
                  lmsemployeeleaverequest.setContentAssign(rs.getString("content_assign"));
                  lmsemployeeleaverequest.setPriority(rs.getInt("priority"));
                  lmsemployeeleaverequest.setStatus(rs.getInt("status"));
                  lmsemployeeleaverequest.setMonths(rs.getInt("months"));
                  lmsemployeeleaverequest.setYears(rs.getInt("years"));
                  lmsemployeeleaverequest.setApproverId(rs.getLong("approver_id"));
                  lmsemployeeleaverequest.setApprovedById(rs.getLong("approved_by_id"));
                  lmsemployeeleaverequest.setRequestBy(rs.getInt("request_by"));



                listLmsEmployeeLeaveRequest.add(lmsemployeeleaverequest);
        }
        // Moves to the totals result set; if it is absent, page keeps its previous values.
        kq = cs.getMoreResults() ;
        if (kq)
        {
          rs = cs.getResultSet();
          while (rs.next()) {
              page.setTotalPage(rs.getInt("total_pages"));
              page.setTotalRow(rs.getInt("total_rows"));
          }
        }
        // uid becomes 1 once the page query has run, even if the page is empty.
        uid = 1;
      }


    } catch ( Exception ex ) {
      logger.error("LmsEmployeeLeaveRequestModelSQL.selectAllWaitingApproval : " + ex.getMessage(), ex);
      return uid;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(conn);
    }
    return uid;
  }

}
