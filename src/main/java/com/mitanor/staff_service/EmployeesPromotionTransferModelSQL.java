/*
 * Stores and reads promotion/transfer records and their allowance rows in per-company SQL Server
 * tables through plain JDBC. Every data method takes a connection from SQLConnFactory for the
 * company, builds its SQL with table names from CommonService.getTableName, and closes the result
 * set, statement and connection in finally. Insert and update turn auto-commit off, so the main
 * row and its allowance rows commit or roll back together. Allowance rows are linked to the main
 * row by promotion_no, which equals promotion_id. Results go back through caller-supplied objects
 * or lists, and the returned number is a status: 1 on success, -1 after the error is logged.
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

/**
 * Lazily created shared instance. Besides the logger it holds no per-call state, so callers on
 * different threads can share it while each method opens its own connection.
 */
public class EmployeesPromotionTransferModelSQL implements EmployeesPromotionTransferModel{
	/**
	 * Created on the first getInstance call, and every later call returns the same object.
	 */
	private static EmployeesPromotionTransferModelSQL _instance = null;
	/**
	 * Guards only the creation of _instance; the data methods take no lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * getClass() names the logger after the runtime class, and every data method logs its failure
	 * through it before returning -1.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	// get instance
	public static EmployeesPromotionTransferModelSQL getInstance() throws IOException {
		// The unlocked check skips the lock once the instance exists. The second check, made under
		// createLock_, stops two threads that both saw null from each building an instance, since
		// only the first to take the lock creates it.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new EmployeesPromotionTransferModelSQL();

				}
			} finally {
				// Released in finally, so the lock is freed on every path out of the try.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns 1 when the insert batch runs and -1 when an SQLException is raised, in which case
	 * nothing is kept. The value comes from "SELECT 1 as result", not from a generated key.
	 */
	public long insert(String company_id, EmployeesPromotionTransfer employeespromotiontransfer) {

		// Both statements below run on the same connection, so the promotion row and its allowance
		// rows share one transaction. uid stays -1 unless the trailing SELECT yields a row.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String storedProc = "";
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Auto-commit is off so nothing is kept until the commit after the last allowance
			// insert; the catch block rolls back everything written so far.
			connection.setAutoCommit(false);

			// begin insert bussiness
			storedProc = "SET NOCOUNT ON; "
				+" insert into "+CommonService.getTableName(company_id, "employees_promotion_transfer" ) +"( promotion_id "
				+" ,[contract_no] "
				+" ,[employee_id] "
				+" ,[promotion_type] "
				+" ,[reference_id] "
				+" ,[effective_date] "
				+" ,[created_date] "
				+" ,[created_by_id] "
				+" ,[created_by_name] "
				+" ,[position_id] "
				+" ,[department_id] "
				+" ,[manager_id] "
				+" ,[reporting_line_id] "
				+" ,[basic_salary] "
				+" ,[contract_salary] "
				+" ,[insurance_salary] "
				+" ,[currency_id] "
				+" ,[period_id] "
				+" ,[is_confi] "
				+" ,[is_net_salary] "
				+" ,[remarks]) "
				+"  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
				+"  SELECT 1 as result;";
			// SET NOCOUNT ON stops the insert from producing an update count, so the first result
			// of the batch is the SELECT's result set and executeQuery can read it.
			cs = connection.prepareStatement(storedProc);

			// Bind order must match the column list exactly: promotion_id goes first and remarks
			// last, so i reaches 22 after the 21 setters.
			int i = 1;
			cs.setString(i++, employeespromotiontransfer.getPromotionId());
			cs.setString(i++, employeespromotiontransfer.getContractNo());
			cs.setLong(i++, employeespromotiontransfer.getEmployeeId());
			cs.setString(i++, employeespromotiontransfer.getPromotionType());
			cs.setString(i++, employeespromotiontransfer.getReferenceId());
			cs.setString(i++, employeespromotiontransfer.getEffectiveDate());
			cs.setString(i++, employeespromotiontransfer.getCreatedDate());
			cs.setLong(i++, employeespromotiontransfer.getCreatedById());
			cs.setString(i++, employeespromotiontransfer.getCreatedByName());
			cs.setLong(i++, employeespromotiontransfer.getPositionId());
			cs.setInt(i++, employeespromotiontransfer.getDepartmentId());
			cs.setLong(i++, employeespromotiontransfer.getManagerId());
			cs.setInt(i++, employeespromotiontransfer.getReportingLineId());
			cs.setString(i++, employeespromotiontransfer.getBasicSalary());
			cs.setString(i++, employeespromotiontransfer.getContractSalary());
			cs.setString(i++, employeespromotiontransfer.getInsuranceSalary());
			cs.setString(i++, employeespromotiontransfer.getCurrencyId());
			cs.setString(i++, employeespromotiontransfer.getPeriodId());
			cs.setInt(i++, employeespromotiontransfer.getIsConfi());
			cs.setInt(i++, employeespromotiontransfer.getIsNetSalary());
			cs.setString(i++, employeespromotiontransfer.getRemarks());


			rs = cs.executeQuery();
			if (rs.next()) {
				// The SELECT yields 1, so uid becomes 1 once the insert has run without raising an
				// error.
				uid = rs.getLong(1);
				
				// Allowance rows are written only when the main insert reported success and the
				// list has at least one entry. A null or empty list leaves the allowance table
				// untouched.
				if (uid > 0 && employeespromotiontransfer.getEmployeesLabourContractAllowanceList() != null && employeespromotiontransfer.getEmployeesLabourContractAllowanceList().size() > 0) {
					storedProc = "SET NOCOUNT ON; "
							+" insert into "+CommonService.getTableName(company_id, "employees_labour_contract_allowance")
							+" ([contract_no] "
							+" ,[promotion_no] "
							+" ,[allowance_id] "
							+" ,[moneys] "
							+" ,[formular] "
							+" ,[calculator_by_working_days] "
							+" ,[remark]) "
							+" values (?,?,?,?,?,?,?); SELECT 1 as result;";
					// The first statement is closed before cs is reassigned, because the finally
					// block closes only whatever cs refers to at the end.
					SQLConnFactory.safeClose(cs);
					// One prepared statement serves every allowance row; each pass overwrites all
					// seven parameters before execute.
					cs = connection.prepareStatement(storedProc);
					for (int j = 0; j < employeespromotiontransfer.getEmployeesLabourContractAllowanceList().size(); j++) {
						EmployeesLabourContractAllowance employeeslabourcontractallowance = employeespromotiontransfer.getEmployeesLabourContractAllowanceList().get(j);
						i = 1;
						// Each allowance row takes contract_no and promotion_no from the parent
						// record; promotion_no set to the parent's promotion_id is what selectByID
						// and the delete statements match on.
						cs.setString(i++, employeespromotiontransfer.getContractNo());
						cs.setString(i++, employeespromotiontransfer.getPromotionId());
						cs.setString(i++, employeeslabourcontractallowance.getAllowanceId());
						cs.setDouble(i++, employeeslabourcontractallowance.getMoneys());
						cs.setString(i++, employeeslabourcontractallowance.getFormular());
						cs.setBoolean(i++, employeeslabourcontractallowance.getCalculatorByWorkingDays());
						cs.setString(i++, employeeslabourcontractallowance.getRemark());

						// execute runs the insert plus its SELECT 1, and the returned result is
						// not read. An SQLException on any row sends control to the catch, which
						// rolls back the earlier rows as well.
						cs.execute();
					}
					
				}
			}
			// Commit only after every allowance row is written, then turn auto-commit back on so
			// the connection reaches safeClose with auto-commit restored.
			connection.commit();
			connection.setAutoCommit(true);
		}
		
		catch(SQLException ex){
			logger.error("EmployeesPromotionTransferModelSQL.insert : "+ex.getMessage(),ex);
			// Roll back the main row and any allowance rows already inserted, and restore
			// auto-commit before finally closes the connection. The return -1 still runs the
			// finally block.
			SQLConnFactory.safeRollback(connection);
			SQLConnFactory.safeAutoCommit(connection);
			return -1;
		}
		finally {
			// These calls run after both the normal return and the catch's return -1, so all three
			// resources are closed on every path.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Replaces a record and all of its allowance rows in one transaction. Existing allowances are
	 * deleted by promotion_no, the main row is updated by promotion_id, and then the caller's list
	 * is inserted anew.
	 */
	public long updateByID(String company_id, String language_id, EmployeesPromotionTransfer employeespromotiontransfer) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String storedProc = "";
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Auto-commit is off so the delete, the update and the re-inserts commit together or
			// not at all.
			connection.setAutoCommit(false);

			// begin update bussiness

			storedProc = "SET NOCOUNT ON ;"
				+" delete "+CommonService.getTableName(company_id, "employees_labour_contract_allowance")+" where promotion_no = ? "
			    +" update "+CommonService.getTableName(company_id, "employees_promotion_transfer") +" set [contract_no] = ? "
			    +" ,[employee_id] = ? "
			    +" ,[promotion_type] = ? "
			    +" ,[reference_id] = ? "
			    +" ,[effective_date] = ? "
			    +" ,[created_date] = ? "
			    +" ,[created_by_id] = ? "
			    +" ,[created_by_name] = ? "
			    +" ,[position_id] = ? "
			    +" ,[department_id] = ? "
			    +" ,[manager_id] = ? "
			    +" ,[reporting_line_id] = ? "
			    +" ,[basic_salary] = ? "
			    +" ,[contract_salary] = ? "
			    +" ,[insurance_salary] = ? "
			    +" ,[currency_id] = ? "
			    +" ,[period_id] = ? "
			    +" ,[is_confi] = ? "
			    +" ,[is_net_salary] = ? "
			    +" ,[remarks] = ? "
 
				+" where promotion_id = ? ; SELECT 1 as result;";
			// The batch has 22 placeholders: first the delete's promotion_no, then the 20 SET
			// values in column order, and last the promotion_id of the WHERE clause.
			cs = connection.prepareStatement(storedProc);

			int i = 1;
			// This first binding feeds the delete of the old allowance rows, not a column of the
			// update.
			cs.setString(i++, employeespromotiontransfer.getPromotionId());
			cs.setString(i++, employeespromotiontransfer.getContractNo());
			cs.setLong(i++, employeespromotiontransfer.getEmployeeId());
			cs.setString(i++, employeespromotiontransfer.getPromotionType());
			cs.setString(i++, employeespromotiontransfer.getReferenceId());
			cs.setString(i++, employeespromotiontransfer.getEffectiveDate());
			cs.setString(i++, employeespromotiontransfer.getCreatedDate());
			cs.setLong(i++, employeespromotiontransfer.getCreatedById());
			cs.setString(i++, employeespromotiontransfer.getCreatedByName());
			cs.setLong(i++, employeespromotiontransfer.getPositionId());
			cs.setInt(i++, employeespromotiontransfer.getDepartmentId());
			cs.setLong(i++, employeespromotiontransfer.getManagerId());
			cs.setInt(i++, employeespromotiontransfer.getReportingLineId());
			cs.setString(i++, employeespromotiontransfer.getBasicSalary());
			cs.setString(i++, employeespromotiontransfer.getContractSalary());
			cs.setString(i++, employeespromotiontransfer.getInsuranceSalary());
			cs.setString(i++, employeespromotiontransfer.getCurrencyId());
			cs.setString(i++, employeespromotiontransfer.getPeriodId());
			cs.setInt(i++, employeespromotiontransfer.getIsConfi());
			cs.setInt(i++, employeespromotiontransfer.getIsNetSalary());
			cs.setString(i++, employeespromotiontransfer.getRemarks());



			// The final placeholder picks the row to update; promotion_id itself is never changed
			// by this statement.
			cs.setString(i++, employeespromotiontransfer.getPromotionId());

			rs = cs.executeQuery();
			if (rs.next()) {

				// The value comes from SELECT 1, so uid is 1 when the batch runs even if no row
				// matched promotion_id.
				uid = rs.getLong(1);
				
				// With a null or empty list the old allowances stay deleted and none are added, so
				// saving with an empty list clears them. Unlike insert, there is no uid > 0 check
				// here.
				if( employeespromotiontransfer.getEmployeesLabourContractAllowanceList() != null && employeespromotiontransfer.getEmployeesLabourContractAllowanceList().size() > 0) {
					storedProc = "SET NOCOUNT ON; "
							+" insert into "+CommonService.getTableName(company_id, "employees_labour_contract_allowance")
							+" ([contract_no] "
							+" ,[promotion_no] "
							+" ,[allowance_id] "
							+" ,[moneys] "
							+" ,[formular] "
							+" ,[calculator_by_working_days] "
							+" ,[remark]) "
							+" values (?,?,?,?,?,?,?); SELECT 1 as result;";
					
					// Close the update statement before reusing cs, since finally closes only the
					// last statement cs holds.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(storedProc);
					for (int j = 0; j < employeespromotiontransfer.getEmployeesLabourContractAllowanceList().size(); j++) {
						EmployeesLabourContractAllowance employeeslabourcontractallowance = employeespromotiontransfer.getEmployeesLabourContractAllowanceList().get(j);
						i = 1;
						cs.setString(i++, employeespromotiontransfer.getContractNo());
						cs.setString(i++, employeespromotiontransfer.getPromotionId());
						cs.setString(i++, employeeslabourcontractallowance.getAllowanceId());
						cs.setDouble(i++, employeeslabourcontractallowance.getMoneys());
						cs.setString(i++, employeeslabourcontractallowance.getFormular());
						cs.setBoolean(i++, employeeslabourcontractallowance.getCalculatorByWorkingDays());
						cs.setString(i++, employeeslabourcontractallowance.getRemark());
						// Each allowance insert runs inside the same transaction, so a failure
						// here also rolls back the delete and the update.
						cs.execute();
					}
				}
			}
			// Commit after all re-inserts, then restore auto-commit before the connection is
			// closed.
			connection.commit();
			connection.setAutoCommit(true);
		}

		catch(SQLException ex){
			logger.error("EmployeesPromotionTransferModelSQL.updateByID : "+ex.getMessage(),ex);		
			// Undo the delete, the update and any re-inserted allowances, then restore
			// auto-commit; the finally block still closes everything.
			SQLConnFactory.safeRollback(connection);
			SQLConnFactory.safeAutoCommit(connection);
			return -1;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Removes a record and its allowance rows with one batch. Unlike insert and update,
	 * auto-commit is not changed here. Returns 1 from SELECT 1 whenever the batch runs, however
	 * many rows matched, and -1 after a logged SQLException.
	 */
	public int deleteByID(String company_id, String promotion_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String storedProc = "";
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// begin delete bussiness

			storedProc = "SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "employees_promotion_transfer")+" where ["+"promotion_id] = ? ;"
 				+" delete "+CommonService.getTableName(company_id, "employees_labour_contract_allowance")+" where [promotion_no] = ? ; SELECT 1 as result;";

			// Both placeholders take the same promotion_id: the first matches the main table's
			// promotion_id, the second the allowance table's promotion_no.
			cs = connection.prepareStatement(storedProc);
			cs.setString(1, promotion_id);
			cs.setString(2, promotion_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch(SQLException ex){
			logger.error("EmployeesPromotionTransferModelSQL.deleteByID : "+ex.getMessage(),ex);		
			// Returns -1, because uid is set only after the SELECT row is read; the finally block
			// still closes the resources.
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's object in place from two result sets of one batch: the main row first,
	 * then its allowance rows. Returns 1 when the first result is a result set, even if no row
	 * matched; in that case the object's fields keep their old values but its allowance list is
	 * still replaced. Returns -1 on any exception.
	 */
	public int selectByID(String company_id, String language_id, String promotion_id, EmployeesPromotionTransfer employeespromotiontransfer){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String storedProc = "";
		int uid = -1;
		try {

			// A fresh list is built and assigned at the end, so any list the caller's object held
			// before is replaced, not appended to.
			List<EmployeesLabourContractAllowance> listEmployeesLabourContractAllowance = new ArrayList<EmployeesLabourContractAllowance>();
			connection = SQLConnFactory.getConnection(company_id);
			// begin selectByID bussiness
			storedProc = "SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "employees_promotion_transfer")+"   where ["+"promotion_id] = ? "
					+" select * from "+CommonService.getTableName(company_id, "employees_labour_contract_allowance")+"  where [promotion_no] = ? ";
			cs = connection.prepareStatement(storedProc);
			cs.setString(1, promotion_id);
			cs.setString(2, promotion_id);
			// execute returns true when the first result is a result set; SET NOCOUNT ON keeps
			// row-count results from coming first.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Only the first row is read, since promotion_id is used as the key.
				if (rs.next()) {
					employeespromotiontransfer.setPromotionId(rs.getString("promotion_id"));
					employeespromotiontransfer.setContractNo(rs.getString("contract_no"));
					employeespromotiontransfer.setEmployeeId(rs.getLong("employee_id"));
					employeespromotiontransfer.setPromotionType(rs.getString("promotion_type"));
					employeespromotiontransfer.setReferenceId(rs.getString("reference_id"));
					employeespromotiontransfer.setEffectiveDate(rs.getString("effective_date"));
					employeespromotiontransfer.setCreatedDate(rs.getString("created_date"));
					employeespromotiontransfer.setCreatedById(rs.getLong("created_by_id"));
					employeespromotiontransfer.setCreatedByName(rs.getString("created_by_name"));
					employeespromotiontransfer.setPositionId(rs.getLong("position_id"));
					employeespromotiontransfer.setDepartmentId(rs.getInt("department_id"));
					employeespromotiontransfer.setManagerId(rs.getLong("manager_id"));
					employeespromotiontransfer.setReportingLineId(rs.getInt("reporting_line_id"));
					employeespromotiontransfer.setBasicSalary(rs.getString("basic_salary"));
					employeespromotiontransfer.setContractSalary(rs.getString("contract_salary"));
					employeespromotiontransfer.setInsuranceSalary(rs.getString("insurance_salary"));
					employeespromotiontransfer.setCurrencyId(rs.getString("currency_id"));
					employeespromotiontransfer.setPeriodId(rs.getString("period_id"));
					employeespromotiontransfer.setIsConfi(rs.getInt("is_confi"));
					employeespromotiontransfer.setIsNetSalary(rs.getInt("is_net_salary"));
					employeespromotiontransfer.setRemarks(rs.getString("remarks"));

				}

				// getMoreResults moves to the allowance query and closes the main row's result
				// set, so rs can be reassigned without leaving it open.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// Every allowance row whose promotion_no equals the id is added, in the order
					// the server returns them.
					while (rs.next()) {
						EmployeesLabourContractAllowance employeeslabourcontractallowance = new EmployeesLabourContractAllowance();
						employeeslabourcontractallowance.setContractNo(rs.getString("contract_no"));
						employeeslabourcontractallowance.setPromotionNo(rs.getString("promotion_no"));
						employeeslabourcontractallowance.setAllowanceId(rs.getString("allowance_id"));
						employeeslabourcontractallowance.setMoneys(rs.getDouble("moneys"));
						employeeslabourcontractallowance.setFormular(rs.getString("formular"));
						employeeslabourcontractallowance.setCalculatorByWorkingDays(rs.getBoolean("calculator_by_working_days"));
						employeeslabourcontractallowance.setRemark(rs.getString("remark"));

						listEmployeesLabourContractAllowance.add(employeeslabourcontractallowance);
					}
				}
				
				// Assigned only when the first result was a result set; uid 1 then marks that the
				// batch ran.
				employeespromotiontransfer.setEmployeesLabourContractAllowanceList( listEmployeesLabourContractAllowance);
				uid = 1;
			}
		}
		catch(Exception ex){
			// Catches Exception, so a null target object or a missing column also ends here and
			// returns -1.
			logger.error("EmployeesPromotionTransferModelSQL.selectByID : "+ex.getMessage(),ex);		
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends to the caller's list every record whose employee_id equals obj's. No other field of
	 * obj filters the query, the list is not cleared first, and each object's allowance list is
	 * not filled. Returns 1 even when no rows match, and -1 after logging any exception, including
	 * a null obj.
	 */
	public int selectAll(String company_id, String language_id, EmployeesPromotionTransfer obj, List<EmployeesPromotionTransfer> listEmployeesPromotionTransfer) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String storedProc = "";
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);

			// begin selectAll bussiness
			storedProc = "SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "employees_promotion_transfer")+" where employee_id = ?";
			cs = connection.prepareStatement(storedProc);
			// employee_id is the only filter. A value of 0 is still bound, so it matches only rows
			// whose employee_id is 0.
			cs.setLong(1, obj.getEmployeeId());
 
			rs = cs.executeQuery();
			while (rs.next()) {

				EmployeesPromotionTransfer employeespromotiontransfer = new EmployeesPromotionTransfer();
				employeespromotiontransfer.setPromotionId(rs.getString("promotion_id"));
				employeespromotiontransfer.setContractNo(rs.getString("contract_no"));
				employeespromotiontransfer.setEmployeeId(rs.getLong("employee_id"));
				employeespromotiontransfer.setPromotionType(rs.getString("promotion_type"));
				employeespromotiontransfer.setReferenceId(rs.getString("reference_id"));
				employeespromotiontransfer.setEffectiveDate(rs.getString("effective_date"));
				employeespromotiontransfer.setCreatedDate(rs.getString("created_date"));
				employeespromotiontransfer.setCreatedById(rs.getLong("created_by_id"));
				employeespromotiontransfer.setCreatedByName(rs.getString("created_by_name"));
				employeespromotiontransfer.setPositionId(rs.getLong("position_id"));
				employeespromotiontransfer.setDepartmentId(rs.getInt("department_id"));
				employeespromotiontransfer.setManagerId(rs.getLong("manager_id"));
				employeespromotiontransfer.setReportingLineId(rs.getInt("reporting_line_id"));
				employeespromotiontransfer.setBasicSalary(rs.getString("basic_salary"));
				employeespromotiontransfer.setContractSalary(rs.getString("contract_salary"));
				employeespromotiontransfer.setInsuranceSalary(rs.getString("insurance_salary"));
				employeespromotiontransfer.setCurrencyId(rs.getString("currency_id"));
				employeespromotiontransfer.setPeriodId(rs.getString("period_id"));
				employeespromotiontransfer.setIsConfi(rs.getInt("is_confi"));
				employeespromotiontransfer.setIsNetSalary(rs.getInt("is_net_salary"));
				employeespromotiontransfer.setRemarks(rs.getString("remarks"));


				listEmployeesPromotionTransfer.add(employeespromotiontransfer);
			}




			// Reached only when the whole result set was read; an empty result still counts as
			// success.
			uid = 1;
		}
		catch(Exception ex){
			logger.error("EmployeesPromotionTransferModelSQL.selectAll : "+ex.getMessage(),ex);		
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
	
		}
		return uid;
	}

	// query employees_promotion_transfer pager and keyword
	public int selectAll(String company_id, String language_id, EmployeesPromotionTransfer obj, String page_size, String page_index, List<EmployeesPromotionTransfer> listEmployeesPromotionTransfer,PagingInfo page)  {
		// Appends one page of records matching the filters in obj to the caller's list, ordered by
		// promotion_id, and writes the total pages and total rows into page. page_index is
		// 1-based. A non-numeric page_index or page_size throws NumberFormatException, which the
		// catch turns into -1.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String storedProc = "";
		int uid = -1;
		try {
			// Page bounds are exclusive. For example, page_index 3 with page_size 10 gives Lower
			// 20 and Upper 31, so the rows numbered 21 to 30 are returned.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size)); // Lower
																							// bound
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1); // Upper
																							// bound

			String condition = "";
			// Holds the bind values in the same order their placeholders are appended to
			// condition. The first clause has no leading "and" and every later one does, which is
			// decided by whether parameter is still empty.
			ArrayList parameter = new ArrayList();
			// A null obj means no filters, so the WHERE clause is left out and every row is paged.
			if (obj != null) {
 
				// Text fields filter with LIKE and a % on both sides, so "A1" matches any value
				// containing A1; null or empty text adds no filter.
				if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contract_no like ? " : " c.contract_no like ? ");
					parameter.add("%" + obj.getContractNo() + "%");
				}

   
				// Numeric fields filter by equality and only when greater than 0, so 0 or a
				// negative value adds no filter on that column.
				if (obj.getEmployeeId() > 0) {
					condition += (parameter.size() > 0 ? " and c.employee_id = ? " : " c.employee_id = ? ");
					parameter.add(obj.getEmployeeId());
				}
 
				if (obj.getPromotionType() != null && !obj.getPromotionType().equals("")) {
					condition += (parameter.size() > 0 ? " and c.promotion_type like ? " : " c.promotion_type like ? ");
					parameter.add("%" + obj.getPromotionType() + "%");
				}
 
				if (obj.getReferenceId() != null && !obj.getReferenceId().equals("")) {
					condition += (parameter.size() > 0 ? " and c.reference_id like ? " : " c.reference_id like ? ");
					parameter.add("%" + obj.getReferenceId() + "%");
				}
 
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.effective_date like ? " : " c.effective_date like ? ");
					parameter.add("%" + obj.getEffectiveDate() + "%");
				}
 
				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ");
					parameter.add("%" + obj.getCreatedDate() + "%");
				}
 
				if (obj.getCreatedById() > 0) {
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}
 
				if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
					parameter.add("%" + obj.getCreatedByName() + "%");
				}
 
				if (obj.getPositionId() > 0) {
					condition += (parameter.size() > 0 ? " and c.position_id = ? " : " c.position_id = ? ");
					parameter.add(obj.getPositionId());
				}
 
				if (obj.getDepartmentId() > 0) {
					condition += (parameter.size() > 0 ? " and c.department_id = ? " : " c.department_id = ? ");
					parameter.add(obj.getDepartmentId());
				}
 
				if (obj.getManagerId() > 0) {
					condition += (parameter.size() > 0 ? " and c.manager_id = ? " : " c.manager_id = ? ");
					parameter.add(obj.getManagerId());
				}

				if (obj.getReportingLineId() > 0) {
					condition += (parameter.size() > 0 ? " and c.reporting_line_id = ? " : " c.reporting_line_id = ? ");
					parameter.add(obj.getReportingLineId());
				}

				
 
				if (obj.getBasicSalary() != null && !obj.getBasicSalary().equals("")) {
					condition += (parameter.size() > 0 ? " and c.basic_salary like ? " : " c.basic_salary like ? ");
					parameter.add("%" + obj.getBasicSalary() + "%");
				}
 
				if (obj.getContractSalary() != null && !obj.getContractSalary().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contract_salary like ? " : " c.contract_salary like ? ");
					parameter.add("%" + obj.getContractSalary() + "%");
				}
 
				if (obj.getInsuranceSalary() != null && !obj.getInsuranceSalary().equals("")) {
					condition += (parameter.size() > 0 ? " and c.insurance_salary like ? " : " c.insurance_salary like ? ");
					parameter.add("%" + obj.getInsuranceSalary() + "%");
				}
 
				if (obj.getCurrencyId() != null && !obj.getCurrencyId().equals("")) {
					condition += (parameter.size() > 0 ? " and c.currency_id like ? " : " c.currency_id like ? ");
					parameter.add("%" + obj.getCurrencyId() + "%");
				}
 
				if (obj.getPeriodId() != null && !obj.getPeriodId().equals("")) {
					condition += (parameter.size() > 0 ? " and c.period_id like ? " : " c.period_id like ? ");
					parameter.add("%" + obj.getPeriodId() + "%");
				}

				// For both flags only a positive value filters, so passing 0 means "any value"
				// rather than "rows with 0".
				if (obj.getIsConfi() > 0) {
					condition += (parameter.size() > 0 ? " and c.is_confi = ? " : " c.is_confi = ? ");
					parameter.add(obj.getIsConfi());
				}

				if (obj.getIsNetSalary() > 0) {
					condition += (parameter.size() > 0 ? " and c.is_net_salary = ? " : " c.is_net_salary = ? ");
					parameter.add(obj.getIsNetSalary());
				}

 
				if (obj.getRemarks() != null && !obj.getRemarks().equals("")) {
					condition += (parameter.size() > 0 ? " and c.remarks like ? " : " c.remarks like ? ");
					parameter.add("%" + obj.getRemarks() + "%");
				}


			}
			// The connection is taken only after the filters are built, so a parse failure above
			// never opens one.
			connection = SQLConnFactory.getConnection(company_id);

			// The batch holds two queries with the same WHERE clause. The first numbers the
			// matching rows with ROW_NUMBER by promotion_id and keeps those strictly between Lower
			// and Upper. The second counts them and divides by page_size, rounding up: for 45
			// matching rows and page_size 10, total_pages is ceiling(4.5) = 5 and total_rows is
			// 45.
			storedProc = " SET NOCOUNT ON;  select t.*   from (         select  ROW_NUMBER() OVER (ORDER BY promotion_id asc ) as stt,              c.*         from "+CommonService.getTableName(company_id, "employees_promotion_transfer" ) +"  as c "+(condition.equals("") ? " " : "       where " + condition)+" ) as t   where t.stt > "
					+ String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
					+ ";   select ceiling(cast(count(c.promotion_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.promotion_id) as total_rows  from "+CommonService.getTableName(company_id, "employees_promotion_transfer" ) +" as c "
					+ (condition.equals("") ? " " : " where " + condition) + "";
			cs = connection.prepareStatement(storedProc);
			int i = 1;

			// the condition appears in both queries, so the parameters are bound twice
			for (int j = 0; j < parameter.size(); j++) {
				// Every value is bound as text through toString, including the numeric filters; an
				// employee id of 42 is sent as "42".
				cs.setString(i++, parameter.get(j).toString());
			}

			for (int j = 0; j < parameter.size(); j++) {
				cs.setString(i++, parameter.get(j).toString());
			}

			// execute is true when the first result is the page's result set; otherwise nothing is
			// read and uid stays -1.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					EmployeesPromotionTransfer employeespromotiontransfer = new EmployeesPromotionTransfer();
					
					employeespromotiontransfer.setPromotionId(rs.getString("promotion_id"));
					employeespromotiontransfer.setContractNo(rs.getString("contract_no"));
					employeespromotiontransfer.setEmployeeId(rs.getLong("employee_id"));
					employeespromotiontransfer.setPromotionType(rs.getString("promotion_type"));
					employeespromotiontransfer.setReferenceId(rs.getString("reference_id"));
					employeespromotiontransfer.setEffectiveDate(rs.getString("effective_date"));
					employeespromotiontransfer.setCreatedDate(rs.getString("created_date"));
					employeespromotiontransfer.setCreatedById(rs.getLong("created_by_id"));
					employeespromotiontransfer.setCreatedByName(rs.getString("created_by_name"));
					employeespromotiontransfer.setPositionId(rs.getLong("position_id"));
					employeespromotiontransfer.setDepartmentId(rs.getInt("department_id"));
					employeespromotiontransfer.setManagerId(rs.getLong("manager_id"));
					employeespromotiontransfer.setReportingLineId(rs.getInt("reporting_line_id"));				
					employeespromotiontransfer.setBasicSalary(rs.getString("basic_salary"));
					employeespromotiontransfer.setContractSalary(rs.getString("contract_salary"));
					employeespromotiontransfer.setInsuranceSalary(rs.getString("insurance_salary"));
					employeespromotiontransfer.setCurrencyId(rs.getString("currency_id"));
					employeespromotiontransfer.setPeriodId(rs.getString("period_id"));
					employeespromotiontransfer.setIsConfi(rs.getInt("is_confi"));
					employeespromotiontransfer.setIsNetSalary(rs.getInt("is_net_salary"));
					employeespromotiontransfer.setRemarks(rs.getString("remarks"));
 
					listEmployeesPromotionTransfer.add(employeespromotiontransfer);

				}
				// Move on to the count query; getMoreResults closes the page's result set first.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();

					// The count query is an aggregate without GROUP BY, so it yields exactly one
					// row and page is set once.
					while (rs.next()) {
						
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set even when the page is empty or the count result was missing.
				uid = 1;
			}
		}
		
		
		catch(Exception ex){
			// Any exception, including a bad number in page_index or page_size or a null page, is
			// logged and reported as -1. Rows already appended to the list stay there.
			logger.error("EmployeesPromotionTransferModelSQL.selectAll : "+ex.getMessage(),ex);		
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


}
