/*
 * Stores and reads employee resignation records in per-company SQL Server tables, whose names come
 * from CommonService.getTableName for the given company id. Recording a resignation also sets the
 * employee's status to 'res' and deactivates that employee's user row in the same statement batch.
 * Deleting one sets the status back to 'cur' and reactivates the user. Each method opens its own
 * connection from SQLConnFactory, runs one multi-statement batch that starts with SET NOCOUNT ON,
 * and closes the result set, statement and connection in finally. Database errors are logged, not
 * thrown: callers read the outcome from the return code, where -1 means nothing was done or an
 * error occurred.
 */
package com.mitanor.staff_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityQRcode;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * One shared instance is handed out through getInstance, and it keeps no per-call state, so every
 * method can be called on it in any order.
 */
public class EmployeesResignationModelSQL implements EmployeesResignationModel{
	/**
	 * Created lazily on the first getInstance call and then reused for the life of the class.
	 */
	private static EmployeesResignationModelSQL _instance = null;
	/**
	 * Held only while the instance is being created; once it exists, callers never touch the lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test makes sure that two threads which both passed the outer test still create
	 * only one instance.
	 */
	public static EmployeesResignationModelSQL getInstance() throws IOException
	{
	    if (_instance == null)
	    {
	        createLock_.lock();
	        try
	        {
	            if (_instance == null)
	            {
	            	_instance = new EmployeesResignationModelSQL();
	            }
	        }
	        finally
	        {
	            createLock_.unlock();
	        }
	    }
	    return _instance;
	}

	/**
	 * Records a resignation with a freshly generated resignation number and returns 1 when it is
	 * inserted, -2 when the employee already has status 'res', and -1 when no number could be
	 * generated or an exception was caught. The status update, the user deactivation and the
	 * insert run only inside the not-exists branch, so a second resignation for the same employee
	 * changes nothing.
	 */
	@Override
	public long insert(String company_id, EmployeesResignation employeesresignation) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when the generated number is null or empty, because no statement runs in that
		// case.
		long uid = -1;
		String resignation_no = "";
		try{
			//Auto generate serial cho resignation no
			Date date = new Date();
			// The number is built from the company id and the current time, and it is written back
			// onto the passed object before the insert, so the caller can read it afterwards.
			resignation_no = UtilityQRcode.getInstance().getQrCode(company_id, date);
			String created_date = CommonService.getCurrentDate();
			// This is set before the number check, so the caller's object carries a created date
			// even when the method returns -1.
			employeesresignation.setCreatedDate(created_date);
			if (resignation_no != null && !resignation_no.equals("")){
				employeesresignation.setResignationNo(resignation_no);
				connection = SQLConnFactory.getConnection(company_id);
				// SET NOCOUNT ON suppresses the row counts of the updates and the insert, so the
				// first result the driver returns is the single-row SELECT that executeQuery
				// reads. Without it, the update counts would come first.
				cs = connection.prepareStatement("SET NOCOUNT ON; " + 
						" if(not exists(select * from "+CommonService.getTableName(company_id, "employees")+" where [status] = 'res' and [employee_id] = ? ))  " +
				         " begin  " +
				         " update "+CommonService.getTableName(company_id, "employees")+" set [status] = 'res' where employee_id = ?  " +
				         " update "+CommonService.getTableName(company_id, "users")+" set is_active = 0 where [employee_id] = ? ;  " +
						 " insert into " +CommonService.getTableName(company_id, "employees_resignation")+"( " + 
						 " [employee_id] " + 
						 " ,[resignation_no] " + 
						 " ,[resign_type] " + 
						 " ,[effective_date] " + 
						 " ,[last_working_date] " + 
						 " ,[experience_year] " + 
						 " ,[employee_salary] " + 
						 " ,[is_recent_salary] " + 
						 " ,[resignation_salary] " + 
						 " ,[paid_on_date] " + 
						 " ,[resign_print_date] " + 
						 " ,[contract_no] " + 
						 " ,[remark] " + 
						 " ,[history] " + 
						 " ,[auto_approval] " + 
						 " ,[is_approved] " + 
						 " ,[interviewer_id] " + 
						 " ,[interview_date] " + 
						 " ,[interview_note] " + 
						 " ,[approver_id] " + 
						 " ,[approved_date] " + 
						 " ,[back_health_card] " + 
						 " ,[receivable_health_debt] " + 
						 " ,[return_social_book] " + 
						 " ,[return_social_book_date] " + 
						 " ,[created_date] " + 
						 " ,[created_by_id] " + 
						 " ,[created_by_name]) " + 
						 " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " + 
						 " SELECT 1 as result; end  else select -2 as result; ");
				// Placeholders are bound strictly in the order they appear in the text, and count
				// supplies the running 1-based index.
				int count = 1;
				// Fills the employee id in the not-exists check.
				cs.setLong(count++, employeesresignation.getEmployeeId());
				
				// These two fill the status update and the user deactivation, in that order.
				cs.setLong(count++, employeesresignation.getEmployeeId());
				cs.setLong(count++, employeesresignation.getEmployeeId());
				
				// Fills the first column of the insert. From here on, each setter follows the
				// column list exactly, 28 values for 28 columns, so adding or moving a column
				// means changing both lists at the same position.
				cs.setLong(count++, employeesresignation.getEmployeeId());
				cs.setString(count++, employeesresignation.getResignationNo());
				cs.setString(count++, employeesresignation.getResignType());
				cs.setString(count++, employeesresignation.getEffectiveDate());
				cs.setString(count++, employeesresignation.getLastWorkingDate());
				cs.setDouble(count++, employeesresignation.getExperienceYear());
				cs.setString(count++, employeesresignation.getEmployeeSalary());
				cs.setInt(count++, employeesresignation.getIsRecentSalary());
				cs.setString(count++, employeesresignation.getResignationSalary());
				cs.setString(count++, employeesresignation.getPaidOnDate());
				cs.setString(count++, employeesresignation.getResignPrintDate());
				cs.setString(count++, employeesresignation.getContractNo());
				cs.setString(count++, employeesresignation.getRemark());
				cs.setString(count++, employeesresignation.getHistory());
				cs.setInt(count++, employeesresignation.getAutoApproval());
				cs.setInt(count++, employeesresignation.getIsApproved());
				cs.setLong(count++, employeesresignation.getInterviewerId());
				cs.setString(count++, employeesresignation.getInterviewDate());
				cs.setString(count++, employeesresignation.getInterviewNote());
				cs.setLong(count++, employeesresignation.getApproverId());
				cs.setString(count++, employeesresignation.getApprovedDate());
				cs.setInt(count++, employeesresignation.getBackHealthCard());
				cs.setDouble(count++, employeesresignation.getReceivableHealthDebt());
				cs.setInt(count++, employeesresignation.getReturnSocialBook());
				cs.setString(count++, employeesresignation.getReturnSocialBookDate());
				cs.setString(count++, employeesresignation.getCreatedDate());
				cs.setLong(count++, employeesresignation.getCreatedById());
				cs.setString(count++, employeesresignation.getCreatedByName());
				// The batch ends in exactly one SELECT on either branch, so one row comes back
				// with 1 on success or -2 when the employee was already resigned.
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getLong(1);
				}
			}
		} catch (Exception ex) {
			logger.error("EmployeesResignationModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening. This runs on every path, including the early
			// path where no connection was opened and all three are still null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites every descriptive column of the resignation row matched by employee id and
	 * resignation number, and sets the employee to 'res' and the user to inactive again. The
	 * employee id and number are used only to find the row and are never changed. The trailing
	 * SELECT 1 runs whether or not a row matched, so 1 means the batch ran, not that a row was
	 * updated. Only SQLException is caught here.
	 */
	@Override
	public long updateByID(String company_id, String language_id, EmployeesResignation employeesresignation) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + 
					" update  "+CommonService.getTableName(company_id, "employees")+" set [status] = 'res' where employee_id = ?  " +
			         " update "+CommonService.getTableName(company_id, "users")+" set is_active = 0 where [employee_id] = ? ; " +  
					"  update "+CommonService.getTableName(company_id, "employees_resignation")+" set [resign_type] = ? ,[effective_date] = ? ,[last_working_date] = ? ,[experience_year] = ? ,[employee_salary] = ? ,[is_recent_salary] = ? ,[resignation_salary] = ? ,[paid_on_date] = ? ,[resign_print_date] = ? ,[contract_no] = ? ,[remark] = ? ,[history] = ? ,[auto_approval] = ? ,[is_approved] = ? ,[interviewer_id] = ? ,[interview_date] = ? ,[interview_note] = ? ,[approver_id] = ? ,[approved_date] = ? ,[back_health_card] = ? ,[receivable_health_debt] = ? ,[return_social_book] = ? ,[return_social_book_date] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? where employee_id = ? and resignation_no = ? ; SELECT 1 as result;");
			int count = 1;
			// The first two parameters fill the employee status update and the user deactivation,
			// ahead of the resignation update.
			cs.setLong(count++, employeesresignation.getEmployeeId());
			cs.setLong(count++, employeesresignation.getEmployeeId());
			// From here to the created-by name, the setters follow the SET list of the update one
			// for one.
			cs.setString(count++, employeesresignation.getResignType());
			cs.setString(count++, employeesresignation.getEffectiveDate());
			cs.setString(count++, employeesresignation.getLastWorkingDate());
			cs.setDouble(count++, employeesresignation.getExperienceYear());
			cs.setString(count++, employeesresignation.getEmployeeSalary());
			cs.setInt(count++, employeesresignation.getIsRecentSalary());
			cs.setString(count++, employeesresignation.getResignationSalary());
			cs.setString(count++, employeesresignation.getPaidOnDate());
			cs.setString(count++, employeesresignation.getResignPrintDate());
			cs.setString(count++, employeesresignation.getContractNo());
			cs.setString(count++, employeesresignation.getRemark());
			cs.setString(count++, employeesresignation.getHistory());
			cs.setInt(count++, employeesresignation.getAutoApproval());
			cs.setInt(count++, employeesresignation.getIsApproved());
			cs.setLong(count++, employeesresignation.getInterviewerId());
			cs.setString(count++, employeesresignation.getInterviewDate());
			cs.setString(count++, employeesresignation.getInterviewNote());
			cs.setLong(count++, employeesresignation.getApproverId());
			cs.setString(count++, employeesresignation.getApprovedDate());
			cs.setInt(count++, employeesresignation.getBackHealthCard());
			cs.setDouble(count++, employeesresignation.getReceivableHealthDebt());
			cs.setInt(count++, employeesresignation.getReturnSocialBook());
			cs.setString(count++, employeesresignation.getReturnSocialBookDate());
			// created_date is rewritten with whatever the object holds, so callers that want to
			// keep it must pass the stored value back in.
			cs.setString(count++, employeesresignation.getCreatedDate());
			cs.setLong(count++, employeesresignation.getCreatedById());
			cs.setString(count++, employeesresignation.getCreatedByName());
			// The last two parameters are the WHERE keys, and the row is matched on both.
			cs.setLong(count++, employeesresignation.getEmployeeId());
			cs.setString(count++, employeesresignation.getResignationNo());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("EmployeesResignationModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Undoes a resignation. It sets the employee back to 'cur' and the user to active, deletes the
	 * resignation row matched by employee id and number, and deletes the
	 * employees_promotion_transfer rows for that employee whose promotion_id equals the same
	 * resignation number. It returns 1 when the batch runs and -1 on a SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String employee_id, String resignation_no) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			int count = 1;
			connection = SQLConnFactory.getConnection(company_id);
			// Whichever way the labour-contract check goes, its branch runs the same two updates,
			// so the employee ends up 'cur' and the user active in both cases.
			cs = connection.prepareStatement("SET NOCOUNT ON; " + 
					" if(exists (select * from "+CommonService.getTableName(company_id, "employees_labour_contract")+" where employee_id = ? ))\n" + 
					"      begin\n" + 
					"     update "+CommonService.getTableName(company_id, "employees")+" set status = 'cur' where employee_id = ?\n" + 
					"	    update  "+CommonService.getTableName(company_id, "users")+" set is_active = 1 where employee_id = ?\n" + 
					"   end\n" + 
					"else\n" + 
					"  begin \n" + 
					"     update "+CommonService.getTableName(company_id, "employees")+" set status = 'cur' where employee_id = ? \n" + 
					"	    update "+CommonService.getTableName(company_id, "users")+" set is_active = 1 where employee_id = ? \n" + 
					"  end " + 
					" delete "+CommonService.getTableName(company_id, "employees_resignation")+" where [employee_id] = ? and resignation_no = ? ;"+ 
					" delete "+CommonService.getTableName(company_id, "employees_promotion_transfer")+" where [employee_id] = ? and promotion_id = ?; "+ 
					" SELECT 1 as result;");
			
			// All nine placeholders are bound in text order, including those in the branch the
			// server will not take, because every ? in the batch needs a value. Here that means
			// one for the exists check, two for each branch and two for each delete.
			cs.setString(count++, employee_id);
			cs.setString(count++, employee_id);
			cs.setString(count++, employee_id);
			cs.setString(count++, employee_id);
			cs.setString(count++, employee_id);
			cs.setString(count++, employee_id);
			// The resignation number is bound twice: once for the resignation row and once as
			// promotion_id in the second delete.
			cs.setString(count++, resignation_no);
			cs.setString(count++, employee_id);
			cs.setString(count++, resignation_no);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("EmployeesResignationModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies the first row matching employee id and resignation number into the caller's object
	 * and returns 1. When no row matches, it returns -1 and leaves the object unchanged. When an
	 * exception is caught, it returns -1, and the object may hold some fields already copied.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String employee_id,	String resignation_no, EmployeesResignation employeesresignation) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + 
					" select * from "+CommonService.getTableName(company_id, "employees_resignation")+" where [employee_id] = ? and resignation_no = ? "+ 
					"");
			cs.setString(1, employee_id);
			cs.setString(2, resignation_no);
			rs = cs.executeQuery();
			// Only the first row is read; any further rows with the same key pair are ignored.
			if (rs.next()) {
				employeesresignation.setEmployeeId(rs.getLong("employee_id"));
				employeesresignation.setResignationNo(rs.getString("resignation_no"));
				employeesresignation.setResignType(rs.getString("resign_type"));
				employeesresignation.setEffectiveDate(rs.getString("effective_date"));
				employeesresignation.setLastWorkingDate(rs.getString("last_working_date"));
				employeesresignation.setExperienceYear(rs.getDouble("experience_year"));
				employeesresignation.setEmployeeSalary(rs.getString("employee_salary"));
				employeesresignation.setIsRecentSalary(rs.getInt("is_recent_salary"));
				employeesresignation.setResignationSalary(rs.getString("resignation_salary"));
				employeesresignation.setPaidOnDate(rs.getString("paid_on_date"));
				employeesresignation.setResignPrintDate(rs.getString("resign_print_date"));
				employeesresignation.setContractNo(rs.getString("contract_no"));
				employeesresignation.setRemark(rs.getString("remark"));
				employeesresignation.setHistory(rs.getString("history"));
				employeesresignation.setAutoApproval(rs.getInt("auto_approval"));
				employeesresignation.setIsApproved(rs.getInt("is_approved"));
				employeesresignation.setInterviewerId(rs.getLong("interviewer_id"));
				employeesresignation.setInterviewDate(rs.getString("interview_date"));
				employeesresignation.setInterviewNote(rs.getString("interview_note"));
				employeesresignation.setApproverId(rs.getLong("approver_id"));
				employeesresignation.setApprovedDate(rs.getString("approved_date"));
				employeesresignation.setBackHealthCard(rs.getInt("back_health_card"));
				employeesresignation.setReceivableHealthDebt(rs.getDouble("receivable_health_debt"));
				employeesresignation.setReturnSocialBook(rs.getInt("return_social_book"));
				employeesresignation.setReturnSocialBookDate(rs.getString("return_social_book_date"));
				employeesresignation.setCreatedDate(rs.getString("created_date"));
				employeesresignation.setCreatedById(rs.getLong("created_by_id"));
				employeesresignation.setCreatedByName(rs.getString("created_by_name"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("EmployeesResignationModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row of the company's resignation table to the caller's list without clearing
	 * the list first, and returns 1 even when the table is empty. If an exception is caught
	 * partway through, the rows added so far stay in the list and the method returns -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id,	EmployeesResignation obj, List<EmployeesResignation> listEmployeesResignation) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + 
					" select * from "+CommonService.getTableName(company_id, "employees_resignation")+""+ 
					"");
			
			rs = cs.executeQuery();
			while (rs.next()) {
				EmployeesResignation employeesresignation = new EmployeesResignation();
				employeesresignation.setEmployeeId(rs.getLong("employee_id"));
				employeesresignation.setResignationNo(rs.getString("resignation_no"));
				employeesresignation.setResignType(rs.getString("resign_type"));
				employeesresignation.setEffectiveDate(rs.getString("effective_date"));
				employeesresignation.setLastWorkingDate(rs.getString("last_working_date"));
				employeesresignation.setExperienceYear(rs.getDouble("experience_year"));
				employeesresignation.setEmployeeSalary(rs.getString("employee_salary"));
				employeesresignation.setIsRecentSalary(rs.getInt("is_recent_salary"));
				employeesresignation.setResignationSalary(rs.getString("resignation_salary"));
				employeesresignation.setPaidOnDate(rs.getString("paid_on_date"));
				employeesresignation.setResignPrintDate(rs.getString("resign_print_date"));
				employeesresignation.setContractNo(rs.getString("contract_no"));
				employeesresignation.setRemark(rs.getString("remark"));
				employeesresignation.setHistory(rs.getString("history"));
				employeesresignation.setAutoApproval(rs.getInt("auto_approval"));
				employeesresignation.setIsApproved(rs.getInt("is_approved"));
				employeesresignation.setInterviewerId(rs.getLong("interviewer_id"));
				employeesresignation.setInterviewDate(rs.getString("interview_date"));
				employeesresignation.setInterviewNote(rs.getString("interview_note"));
				employeesresignation.setApproverId(rs.getLong("approver_id"));
				employeesresignation.setApprovedDate(rs.getString("approved_date"));
				employeesresignation.setBackHealthCard(rs.getInt("back_health_card"));
				employeesresignation.setReceivableHealthDebt(rs.getDouble("receivable_health_debt"));
				employeesresignation.setReturnSocialBook(rs.getInt("return_social_book"));
				employeesresignation.setReturnSocialBookDate(rs.getString("return_social_book_date"));
				employeesresignation.setCreatedDate(rs.getString("created_date"));
				employeesresignation.setCreatedById(rs.getLong("created_by_id"));
				employeesresignation.setCreatedByName(rs.getString("created_by_name"));
				listEmployeesResignation.add(employeesresignation);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("EmployeesResignationModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of resignations that match the filled-in fields of obj, and writes the
	 * total page and row counts into page. page_index is 1-based. It returns 1 when the page query
	 * produced a result set, and -1 on a caught exception, including a non-numeric page_size or
	 * page_index, which throws before any connection is opened.
	 */
	@Override
	public int selectAll(String company_id,String language_id, EmployeesResignation obj, String page_size, String page_index,
			List<EmployeesResignation> listEmployeesResignation,PagingInfo page) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// For page_index 3 and page_size 10, Lower is 20 and Upper is 31. The filter stt >
			// Lower and stt < Upper then keeps row numbers 21 through 30.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
			String condition = "";
			// Collects filter values in the same order their clauses are appended to condition.
			// The binding loops below depend on that order.
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				// String filters apply only when non-null and non-empty, and are wrapped in % as
				// substring LIKE matches. For example, resignation number "07" matches any number
				// containing "07".
				if (obj.getResignationNo()!= null && !obj.getResignationNo().equals("")) {
					// parameter.size() shows whether a clause already exists, so only the first
					// clause is written without a leading "and".
					condition += (parameter.size() > 0 ? " and c.resignation_no like ? "
							: " c.resignation_no like ? ");
					parameter.add("%"+obj.getResignationNo()+ "%");
				}
				if (obj.getResignType()!= null && !obj.getResignType().equals("")) {
					condition += (parameter.size() > 0 ? " and c.resign_type like ? "
							: " c.resign_type like ? ");
					parameter.add("%"+obj.getResignType()+ "%");
				}
				if (obj.getEffectiveDate()!= null && !obj.getEffectiveDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.effective_date like ? "
							: " c.effective_date like ? ");
					parameter.add("%"+obj.getEffectiveDate()+ "%");
				}
				if (obj.getLastWorkingDate()!= null && !obj.getLastWorkingDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.last_working_date like ? "
							: " c.last_working_date like ? ");
					parameter.add("%"+obj.getLastWorkingDate()+ "%");
				}
				// Numeric filters apply only when greater than zero, so a zero or negative value
				// in obj means "no filter" and a search for an exact zero cannot be expressed.
				if (obj.getExperienceYear() > 0) {
					condition += (parameter.size() > 0 ? " and c.experience_year = ? "
							: " c.experience_year = ? ");
					parameter.add(obj.getExperienceYear());
				}
				if (obj.getEmployeeSalary()!= null && !obj.getEmployeeSalary().equals("")) {
					condition += (parameter.size() > 0 ? " and c.employee_salary like ? "
							: " c.employee_salary like ? ");
					parameter.add("%"+obj.getEmployeeSalary()+ "%");
				}
				if (obj.getIsRecentSalary() > 0) {
					condition += (parameter.size() > 0 ? " and c.is_recent_salary = ? "
							: " c.is_recent_salary = ? ");
					parameter.add(obj.getIsRecentSalary());
				}
				if (obj.getResignationSalary()!= null && !obj.getResignationSalary().equals("")) {
					condition += (parameter.size() > 0 ? " and c.resignation_salary like ? "
							: " c.resignation_salary like ? ");
					parameter.add("%"+obj.getResignationSalary()+ "%");
				}
				if (obj.getPaidOnDate()!= null && !obj.getPaidOnDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.paid_on_date like ? "
							: " c.paid_on_date like ? ");
					parameter.add("%"+obj.getPaidOnDate()+ "%");
				}
				if (obj.getResignPrintDate()!= null && !obj.getResignPrintDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.resign_print_date like ? "
							: " c.resign_print_date like ? ");
					parameter.add("%"+obj.getResignPrintDate()+ "%");
				}
				if (obj.getContractNo()!= null && !obj.getContractNo().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contract_no like ? "
							: " c.contract_no like ? ");
					parameter.add("%"+obj.getContractNo()+ "%");
				}
				if (obj.getRemark()!= null && !obj.getRemark().equals("")) {
					condition += (parameter.size() > 0 ? " and c.remark like ? "
							: " c.remark like ? ");
					parameter.add("%"+obj.getRemark()+ "%");
				}
				if (obj.getHistory()!= null && !obj.getHistory().equals("")) {
					condition += (parameter.size() > 0 ? " and c.history like ? "
							: " c.history like ? ");
					parameter.add("%"+obj.getHistory()+ "%");
				}
				if (obj.getAutoApproval() > 0) {
					condition += (parameter.size() > 0 ? " and c.auto_approval = ? "
							: " c.auto_approval = ? ");
					parameter.add(obj.getAutoApproval());
				}
				if (obj.getIsApproved() > 0) {
					condition += (parameter.size() > 0 ? " and c.is_approved = ? "
							: " c.is_approved = ? ");
					parameter.add(obj.getIsApproved());
				}
				if (obj.getInterviewerId() > 0) {
					condition += (parameter.size() > 0 ? " and c.interviewer_id = ? "
							: " c.interviewer_id = ? ");
					parameter.add(obj.getInterviewerId());
				}
				if (obj.getInterviewDate()!= null && !obj.getInterviewDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.interview_date like ? "
							: " c.interview_date like ? ");
					parameter.add("%"+obj.getInterviewDate()+ "%");
				}
				if (obj.getInterviewNote()!= null && !obj.getInterviewNote().equals("")) {
					condition += (parameter.size() > 0 ? " and c.interview_note like ? "
							: " c.interview_note like ? ");
					parameter.add("%"+obj.getInterviewNote()+ "%");
				}
				if (obj.getApproverId() > 0) {
					condition += (parameter.size() > 0 ? " and c.approver_id = ? "
							: " c.approver_id = ? ");
					parameter.add(obj.getApproverId());
				}
				if (obj.getApprovedDate()!= null && !obj.getApprovedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.approved_date like ? "
							: " c.approved_date like ? ");
					parameter.add("%"+obj.getApprovedDate()+ "%");
				}
				if (obj.getBackHealthCard() > 0) {
					condition += (parameter.size() > 0 ? " and c.back_health_card = ? "
							: " c.back_health_card = ? ");
					parameter.add(obj.getBackHealthCard());
				}
				if (obj.getReceivableHealthDebt() > 0) {
					condition += (parameter.size() > 0 ? " and c.receivable_health_debt = ? "
							: " c.receivable_health_debt = ? ");
					parameter.add(obj.getReceivableHealthDebt());
				}
				if (obj.getReturnSocialBook() > 0) {
					condition += (parameter.size() > 0 ? " and c.return_social_book = ? "
							: " c.return_social_book = ? ");
					parameter.add(obj.getReturnSocialBook());
				}
				if (obj.getReturnSocialBookDate()!= null && !obj.getReturnSocialBookDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.return_social_book_date like ? "
							: " c.return_social_book_date like ? ");
					parameter.add("%"+obj.getReturnSocialBookDate()+ "%");
				}
				if (obj.getCreatedDate()!= null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date like ? "
							: " c.created_date like ? ");
					parameter.add("%"+obj.getCreatedDate()+ "%");
				}
				if (obj.getCreatedById() > 0) {
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? "
							: " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}
				if (obj.getCreatedByName()!= null && !obj.getCreatedByName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_by_name like ? "
							: " c.created_by_name like ? ");
					parameter.add("%"+obj.getCreatedByName()+ "%");
				}
				
			}
			connection = SQLConnFactory.getConnection(company_id);
			// The batch returns two result sets. The first holds the requested page of rows,
			// numbered by ascending employee_id after filtering. The second holds the totals for
			// the same filter. For 25 matching rows and page_size 10, total_pages is ceiling(25.00
			// / 10.00) = 3 and total_rows is 25.
			cs = connection .prepareStatement(
					" SET NOCOUNT ON; " + 
					" select t.*   from "+ 
					"        ( "+ 
					"        select  ROW_NUMBER() OVER  (ORDER BY employee_id asc ) as stt, "+ 
					"				c.* "+ 
					"        from "+CommonService.getTableName(company_id, "employees_resignation")+"  as c "+ 
					(condition.equals("") ? " " : "       where "+condition)+" "+ 
					"        ) as t "+ 
					"  where t.stt > "+String.valueOf(Lower)+" and t.stt <"+String.valueOf(Upper)+"; "+ 
					"  select ceiling(cast(count(c.employee_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as total_pages, "+
					"  count(c.employee_id) as total_rows "+
					"  from "+CommonService.getTableName(company_id, "employees_resignation")+" as c "+ 
					(condition.equals("") ? " " : " where "+condition)+" "+ 
					"  ");
			

			// count keeps running across both loops, so the second copy of the filters starts at
			// index parameter.size() + 1.
			int count = 1;
			// the condition appears in both the page query and the count query, so bind the parameters twice
				for(int i=0;i<parameter.size();i++) 
				{
			         // Every value is bound as a string, including the boxed numeric filters,
			         // which go through their toString form.
			         cs.setString(count++, parameter.get(i).toString()); 			        
				 }
				for(int i=0;i<parameter.size();i++) 
				{
			         cs.setString(count++, parameter.get(i).toString()); 			        
				 }
			
			// Because of SET NOCOUNT ON, the first result is the page query's rows, so execute
			// returns true. When it returns false, nothing is read and -1 is returned.
			boolean kq = cs.execute();
			if (kq) {
				
				rs = cs.getResultSet();
				while (rs.next()) {
					EmployeesResignation employeesresignation = new EmployeesResignation();
					employeesresignation.setEmployeeId(rs.getLong("employee_id"));
					employeesresignation.setResignationNo(rs.getString("resignation_no"));
					employeesresignation.setResignType(rs.getString("resign_type"));
					employeesresignation.setEffectiveDate(rs.getString("effective_date"));
					employeesresignation.setLastWorkingDate(rs.getString("last_working_date"));
					employeesresignation.setExperienceYear(rs.getDouble("experience_year"));
					employeesresignation.setEmployeeSalary(rs.getString("employee_salary"));
					employeesresignation.setIsRecentSalary(rs.getInt("is_recent_salary"));
					employeesresignation.setResignationSalary(rs.getString("resignation_salary"));
					employeesresignation.setPaidOnDate(rs.getString("paid_on_date"));
					employeesresignation.setResignPrintDate(rs.getString("resign_print_date"));
					employeesresignation.setContractNo(rs.getString("contract_no"));
					employeesresignation.setRemark(rs.getString("remark"));
					employeesresignation.setHistory(rs.getString("history"));
					employeesresignation.setAutoApproval(rs.getInt("auto_approval"));
					employeesresignation.setIsApproved(rs.getInt("is_approved"));
					employeesresignation.setInterviewerId(rs.getLong("interviewer_id"));
					employeesresignation.setInterviewDate(rs.getString("interview_date"));
					employeesresignation.setInterviewNote(rs.getString("interview_note"));
					employeesresignation.setApproverId(rs.getLong("approver_id"));
					employeesresignation.setApprovedDate(rs.getString("approved_date"));
					employeesresignation.setBackHealthCard(rs.getInt("back_health_card"));
					employeesresignation.setReceivableHealthDebt(rs.getDouble("receivable_health_debt"));
					employeesresignation.setReturnSocialBook(rs.getInt("return_social_book"));
					employeesresignation.setReturnSocialBookDate(rs.getString("return_social_book_date"));
					employeesresignation.setCreatedDate(rs.getString("created_date"));
					employeesresignation.setCreatedById(rs.getLong("created_by_id"));
					employeesresignation.setCreatedByName(rs.getString("created_by_name"));
					listEmployeesResignation.add(employeesresignation);

				}
				// Moves to the count result. JDBC closes the page result set at this point, and rs
				// is reassigned so that finally closes the one that is still open.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count query returns one row, so the loop sets the totals once.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set whether or not the totals were read, so page keeps its previous values if
				// the second result is missing.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("EmployeesResignationModelSQL.selectAll : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
