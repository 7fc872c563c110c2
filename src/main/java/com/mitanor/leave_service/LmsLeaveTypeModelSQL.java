/*
 * Reads and writes leave type rows in a per-company table through JDBC, where each leave type is
 * stored once per language. One shared instance is created lazily under a lock. Each method opens
 * its own connection from SQLConnFactory for the given company, runs one batch of SQL Server
 * statements, and closes the result set, statement and connection in finally. Methods report
 * results as integer codes rather than exceptions: errors are logged and the method returns the
 * default -1. Read methods fill objects or lists passed in by the caller, and the paged read also
 * fills a PagingInfo with totals.
 */
package com.mitanor.leave_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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

public class LmsLeaveTypeModelSQL implements LmsLeaveTypeModel{
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static LmsLeaveTypeModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public static LmsLeaveTypeModelSQL getInstance() throws IOException {

        // The outer null check skips the lock once the instance exists.
        if (_instance == null) {
            createLock_.lock();
            try {
                // This second check stops a thread that waited on the lock from building a second
                // instance.
                if (_instance == null) {
                    _instance = new LmsLeaveTypeModelSQL();
                }
            } finally {
                // Unlocking in finally releases the lock even if the constructor throws.
                createLock_.unlock();
            }
        }

        return _instance;
    }	
	/**
	 * Returns the first column of the batch's result: 1 when rows were inserted, -2 when the id
	 * already exists, and -1 when a SQLException was logged or no row came back. One row is
	 * written for each row of the company's languages table, all with the same name, remark and
	 * flags. An empty languages table therefore inserts nothing, yet the call still returns 1.
	 */
	@Override
	public long insert(String company_id,LmsLeaveType lmsleavetype) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		int count = 1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Inserts one row per language unless the id exists; returns 1 on insert, -2 if it already exists
			String sql = "SET NOCOUNT ON; \n" 
						+ " if(not exists(select * from " + CommonService.getTableName(company_id, "lms_leave_type") + " where leave_type_id = ? )) \n"
						+ " begin \n"
						+ "  insert into " + CommonService.getTableName(company_id, "lms_leave_type") + "( \n" 
							+ " [leave_type_id] \n"
							+ " ,[language_id] \n"
							+ " ,[leave_type_name] \n"
							+ " ,[remark] \n"
							+ " ,[insurance_formula] \n"
							+ " ,[priority_annual_leave] \n"
							+ " ,[is_request_online] \n"
							+ " ,[timekeeping] )" 
						+ " select ?,l.language_id,?,?,?,?,?,? \n "
						+ " from " + CommonService.getTableName(company_id, "languages") + " l \n "
						+ " SELECT 1 as result; \n " 
						+ " end \n "
						+ " else \n "
						+ " select -2 as result ;";
			cs = connection.prepareStatement(sql);
			count = 1;
			   
			// The id is bound twice, first for the existence check and then as the inserted
			// leave_type_id. Placeholders are numbered in text order, so these bindings must keep
			// the order of the SQL.
			cs.setString(count++, lmsleavetype.getLeaveTypeId());  
			cs.setString(count++, lmsleavetype.getLeaveTypeId());  
			cs.setString(count++, UtilityConvert.ConvertString(lmsleavetype.getLeaveTypeName()));  
			cs.setString(count++, UtilityConvert.ConvertString(lmsleavetype.getRemark()));  
			cs.setString(count++, UtilityConvert.ConvertString(lmsleavetype.getInsuranceFormula())); 
			cs.setInt(count++, UtilityConvert.ConvertInteger(lmsleavetype.getPriorityAnnualLeave())); 
			cs.setInt(count++, UtilityConvert.ConvertInteger(lmsleavetype.getIsRequestOnline())); 
			cs.setInt(count++, UtilityConvert.ConvertInteger(lmsleavetype.getTimekeeping())); 
				   
			// SET NOCOUNT ON keeps the insert from producing an update count, so executeQuery sees
			// the selected result value as the first result.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("LmsLeaveTypeModelSQL.insert : " + ex.getMessage(), ex);
		} finally { 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Runs both updates in one batch and returns 1 from the trailing select, or -1 after a logged
	 * SQLException. An id or language that matches no row still returns 1, because the select runs
	 * regardless.
	 */
	@Override
	public long updateByID(String company_id,String language_id,LmsLeaveType lmsleavetype) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		int count = 1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Name and remark are per language; the other fields apply to all languages of the id
			String sql = "SET NOCOUNT ON ; "
						+ "update " + CommonService.getTableName(company_id, "lms_leave_type") + " "
								+ "set [leave_type_name] = ? "
								+ ",[remark] = ? "
								+ "where leave_type_id = ? "
								+ "and "
								+ " [language_id] = ? " 
						+ " ; "
						+ "update " + CommonService.getTableName(company_id, "lms_leave_type") + " "
								+ "set [insurance_formula] = ? "
								+ ",[priority_annual_leave] = ? "
								+ ",[is_request_online] = ? "
								+ ",timekeeping = ? "
								+ "where leave_type_id = ? "
						+ " SELECT 1 as result;";
			cs = connection.prepareStatement(sql);
			count = 1;
			// Bindings follow placeholder order: name, remark, id and language for the first
			// update, then the four shared fields and the id again for the second.
			cs.setString(count++, lmsleavetype.getLeaveTypeName());  			
			cs.setString(count++, UtilityConvert.ConvertString(lmsleavetype.getRemark()));  
			cs.setString(count++, lmsleavetype.getLeaveTypeId());  
			
			cs.setString(count++, language_id);  
			cs.setString(count++, UtilityConvert.ConvertString(lmsleavetype.getInsuranceFormula())); 
			cs.setInt(count++, UtilityConvert.ConvertInteger(lmsleavetype.getPriorityAnnualLeave())); 
			cs.setInt(count++, UtilityConvert.ConvertInteger(lmsleavetype.getIsRequestOnline())); 
			cs.setInt(count++, UtilityConvert.ConvertInteger(lmsleavetype.getTimekeeping())); 
			cs.setString(count++, lmsleavetype.getLeaveTypeId());  
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("LmsLeaveTypeModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally { 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Removes every language row of the leave type. It returns 1 whenever the batch runs, even if
	 * nothing matched, and -1 after a logged SQLException.
	 */
	@Override
	public int deleteByID(String company_id,String leave_type_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "SET NOCOUNT ON; "
						+ "delete " + CommonService.getTableName(company_id, "lms_leave_type") + " "
						+ "where [leave_type_id] = ? "
						+ "; SELECT 1 as result;";
			cs = connection.prepareStatement(sql);
			cs.setString(1, leave_type_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LmsLeaveTypeModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally { 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Copies the single row for this id and language into the caller's object and returns 1. With
	 * no match the object is left unchanged and -1 is returned, which is also the result of any
	 * exception.
	 */
	@Override
	public int selectByID(String company_id,String language_id,String leave_type_id, LmsLeaveType lmsleavetype) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "SET NOCOUNT ON; "
						+ "select * from " + CommonService.getTableName(company_id, "lms_leave_type") + " "
						+ "where [leave_type_id] = ? "
						+ "and language_id = ? "; 
			cs = connection.prepareStatement(sql);
			cs.setString(1, leave_type_id);
			cs.setString(2, language_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				lmsleavetype.setLeaveTypeId(rs.getString("leave_type_id"));
				lmsleavetype.setLanguageId(rs.getString("language_id"));
				lmsleavetype.setLeaveTypeName(rs.getString("leave_type_name"));
				lmsleavetype.setRemark(rs.getString("remark"));
				lmsleavetype.setInsuranceFormula(rs.getString("insurance_formula"));
				lmsleavetype.setPriorityAnnualLeave(rs.getInt("priority_annual_leave"));
				lmsleavetype.setIsRequestOnline(rs.getInt("is_request_online"));
				lmsleavetype.setTimekeeping(rs.getInt("timekeeping"));
				
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LmsLeaveTypeModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally { 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row of the given language to the caller's list without clearing it first, and
	 * returns 1 even when no rows match. A result of -1 means an exception was logged, and rows
	 * read before the failure stay in the list.
	 */
	@Override
	public int selectAll(String company_id, String language_id,List<LmsLeaveType> listLmsLeaveType) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "lms_leave_type") + " where  language_id = ? ";
			cs = connection.prepareStatement(sql);
			cs.setString(1, language_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				LmsLeaveType lmsleavetype = new LmsLeaveType();
				lmsleavetype.setLeaveTypeId(rs.getString("leave_type_id"));
				lmsleavetype.setLanguageId(rs.getString("language_id"));
				lmsleavetype.setLeaveTypeName(rs.getString("leave_type_name"));
				lmsleavetype.setRemark(rs.getString("remark"));
				lmsleavetype.setInsuranceFormula(rs.getString("insurance_formula"));
				lmsleavetype.setPriorityAnnualLeave(rs.getInt("priority_annual_leave"));
				lmsleavetype.setIsRequestOnline(rs.getInt("is_request_online"));
				lmsleavetype.setTimekeeping(rs.getInt("timekeeping"));

				listLmsLeaveType.add(lmsleavetype);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("LmsLeaveTypeModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally { 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Builds an optional filter from obj and language_id, then returns one page ordered by
	 * leave_type_name and writes the page count and row count into page. Returns 1 once the first
	 * result set has been read, otherwise -1. Non-numeric page arguments raise
	 * NumberFormatException, which the generic handler catches, so they also yield -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id,LmsLeaveType obj,
			String page_size,String page_index, List<LmsLeaveType> listLmsLeaveType,PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Lower and Upper are exclusive row-number bounds: page_index 2 with page_size 10
			// gives Lower 10 and Upper 21, which selects rows 11 to 20.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
			// Holds the filter values in the same order their placeholders are appended to
			// condition. The first term appended gets no leading "and".
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				if(obj.getLeaveTypeName() != null && !obj.getLeaveTypeName().equals("")){
					condition += ((parameter.size() > 0) ? " and c.leave_type_name like ? \n " : " c.leave_type_name like ? \n ");
					// Text filters match substrings through LIKE with % on both sides, so a name
					// of "sick" becomes "%sick%".
					parameter.add("%" + obj.getLeaveTypeName() + "%");
				}
				if(obj.getRemark() != null && !obj.getRemark().equals("")){
					condition += ((parameter.size() > 0) ? " and c.remark like ? \n " : " c.remark like ? \n ");
					parameter.add("%" + obj.getRemark() + "%");
				}
				if(obj.getInsuranceFormula() != null && !obj.getInsuranceFormula().equals("")){
					condition += ((parameter.size() > 0) ? " and c.insurance_formula like ? \n " : " c.insurance_formula like ? \n ");
					parameter.add("%" + obj.getInsuranceFormula() + "%");
				}
				// Integer filters apply only when the value is above -1, so a caller passes -1 to
				// leave one out.
				if(obj.getPriorityAnnualLeave() > -1){
					condition += ((parameter.size() > 0) ? " and c.priority_annual_leave = ? \n " : " c.priority_annual_leave = ? \n ");
					parameter.add(obj.getPriorityAnnualLeave());
				}
				if(obj.getIsRequestOnline() > -1){
					condition += ((parameter.size() > 0) ? " and c.is_request_online = ? \n " : " c.is_request_online = ? \n ");
					parameter.add(obj.getIsRequestOnline());
				}
				if(obj.getTimekeeping() > -1){
					condition += ((parameter.size() > 0) ? " and c.timekeeping = ? \n " : " c.timekeeping = ? \n ");
					parameter.add(obj.getTimekeeping());
				}				
			}
			// The language filter is added last and only when language_id is not empty, so a null
			// or empty language lists rows of all languages.
			if (language_id != null && !language_id.equals("")) {
				condition += ((parameter.size() > 0) ? " and c.language_id = ? \n " : " c.language_id = ? \n ");
				parameter.add(language_id);
			}
			connection = SQLConnFactory.getConnection(company_id);
			// First result set is the requested page, second holds the paging totals
			String sql = " SET NOCOUNT ON; \n "
						+ " select t.*  \n "
						+ " from (  \n "
						+ "       select  \n "
						+ "         ROW_NUMBER() OVER (ORDER BY leave_type_name asc ) as stt, \n "
						+ "         c.*  \n "
						+ "       from " + CommonService.getTableName(company_id, "lms_leave_type") + "  as c \n "
						+ (condition.equals("") ? " " : "       where " + condition) + " \n "
						+ " ) as t  \n "
						+ " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
						+ " select ceiling(cast(count(c.leave_type_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.leave_type_id) as total_rows \n "
						+ " from " + CommonService.getTableName(company_id, "lms_leave_type") + " as c \n "
						+ (condition.equals("") ? " " : " where " + condition) + " \n ";
			cs = connection.prepareStatement(sql);
			int count = 1;
			// The condition appears in both statements, so its parameters are bound twice
			for (int i = 0; i < parameter.size(); i++) {
				// Every value, including the integer filters, is bound through setString using its
				// toString form.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			// execute returns true when the first result is a result set. Otherwise the list and
			// page are left untouched and -1 is returned.
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					LmsLeaveType lmsleavetype = new LmsLeaveType();
					lmsleavetype.setLeaveTypeId(rs.getString("leave_type_id"));
					lmsleavetype.setLanguageId(rs.getString("language_id"));
					lmsleavetype.setLeaveTypeName(rs.getString("leave_type_name"));
					lmsleavetype.setRemark(rs.getString("remark"));
					lmsleavetype.setInsuranceFormula(rs.getString("insurance_formula"));
					lmsleavetype.setPriorityAnnualLeave(rs.getInt("priority_annual_leave"));
					lmsleavetype.setIsRequestOnline(rs.getInt("is_request_online"));
					lmsleavetype.setTimekeeping(rs.getInt("timekeeping"));

					
					listLmsLeaveType.add(lmsleavetype);
				}
				// Moves to the second result set, which closes the page result set. If there is no
				// second result set, page keeps its earlier totals but 1 is still returned.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// total_pages is the matching row count divided by page_size and rounded
						// up, so 25 rows with page_size 10 gives 3 pages.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LmsLeaveTypeModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally { 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
