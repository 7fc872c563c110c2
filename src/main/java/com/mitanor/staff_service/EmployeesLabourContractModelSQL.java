/*
 * Stores and reads labour contracts for one company at a time in SQL Server tables through JDBC,
 * using one shared instance. Each data method opens its own connection for company_id from
 * SQLConnFactory and closes it in finally. Caught exceptions are logged and -1 is returned instead
 * of throwing: the write methods catch SQLException and the read methods catch any Exception.
 * insert and updateByID each run as one transaction with autocommit off, committing at the end and
 * rolling back on SQLException. Allowance and insurance rows are linked to a contract by
 * contract_no. One private helper writes them for insert and updateByID, and selectByID reads them
 * back from three result sets in order.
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
 * Implements EmployeesLabourContractModel with hand-written T-SQL. The class holds no per-call
 * state, so one instance serves every caller, and each method works only on its locals and
 * arguments.
 */
public class EmployeesLabourContractModelSQL implements EmployeesLabourContractModel
{
	/**
	 * Created lazily on the first getInstance call and never reset afterwards.
	 */
	private static EmployeesLabourContractModelSQL _instance = null;
	/**
	 * Serialises creation of _instance so that concurrent first calls construct at most one
	 * object; the construction happens only inside the lock, after a second null check.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; every catch block in this class writes the method
	 * name, the exception message and the stack trace here.
	 */
	protected final Logger logger = Logger.getLogger(getClass());   

    /**
    * Provide instance
    */
	public static EmployeesLabourContractModelSQL getInstance() throws IOException
	{
		// Fast path: once the instance exists, callers return it without touching the lock.
		if (_instance == null)
		{
			// The lock is taken only while no instance has been seen, so contention ends after the
			// first creation.
			createLock_.lock();
			try
			{
				// Checked again under the lock because another thread may have created the
				// instance between the unlocked check and acquiring the lock; without it a second
				// object could replace the first.
				if (_instance == null)
					_instance = new EmployeesLabourContractModelSQL();
			}
			finally
			{
				// Unlocking in finally keeps the lock from staying held if the constructor throws,
				// which would block every later first-time caller.
				createLock_.unlock();
			}
		}

		return _instance;
	}
	
	// delete =============================================================================
	
	@Override
	public int deleteByID(String company_id,String contract_no)
	{	
		// Removes the contract and every promotion, allowance and insurance row with the same
		// contract_no in one round trip. It returns 1 when the batch completes and -1 when an
		// SQLException is caught. A contract_no that matches nothing still returns 1, because the
		// trailing SELECT does not depend on how many rows were deleted.
		Connection connection         = null;
		ResultSet rs                  = null;
		PreparedStatement cs          = null;
		int uid                       = -1;
		try
		{
			// Parameter index for the four placeholders, one per delete; all four take the same
			// contract_no.
			int count	= 1;
			connection  = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops SQL Server from sending a row-count result for each delete, so
			// the result set of the final SELECT is the first result executeQuery receives. The
			// four deletes run in the listed order, so the contract row goes first.
			cs          = connection.prepareStatement(
							 "SET NOCOUNT ON; "+							 
							 " delete "+CommonService.getTableName(company_id,"employees_labour_contract")
								+" where [contract_no] = ? ; "+
							 " delete "+CommonService.getTableName(company_id,"employees_promotion_transfer")+
							 " where [contract_no] = ? ; "+							
							 " delete "+CommonService.getTableName(company_id,"employees_labour_contract_allowance")+
							 " where [contract_no] = ? ; "+
							 " delete "+CommonService.getTableName(company_id,"employees_labour_contract_insurance")+
							 " where [contract_no] = ? ; "+							 							 
							 " SELECT 1 as result;"
							 						
						  );			
			
			// where
			cs.setString(count++, contract_no);
			cs.setString(count++, contract_no);			
			cs.setString(count++, contract_no);
			cs.setString(count++, contract_no);
			
			// executeQuery is used rather than executeUpdate because the batch ends with a SELECT
			// that produces the single value read below.
			rs = cs.executeQuery();
			if (rs.next())
			{
				// uid becomes 1 here. It stays -1 only if the batch throws before the SELECT or,
				// unexpectedly, returns no row.
				uid= rs.getInt(1);
			}
			
		}
		catch (SQLException ex)
		{
			// The exception is only logged, so the caller learns of the failure only through the
			// -1 return value.
			logger.error("EmployeesLabourContractModelSQL.deleteByID : " +ex.getMessage(), ex);
		} 
		finally {
			// Resources are closed in reverse order of creation: result set, then statement, then
			// connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		// 1 on success, -1 on SQLException; the count of deleted rows is not reported.
		return uid;		
	}
	
	// insert =============================================================================
	
	@Override
	public long insert(String company_id,EmployeesLabourContract employeeslabourcontract)
	{
		
		// Inserts the contract, then one promotion row, then the allowance and insurance rows,
		// each step running only if the previous one reported a positive result. Returns 1 on
		// success and -1 if any insert fails.
		Connection connection         = null;
		ResultSet rs                  = null;
		PreparedStatement cs          = null;
		// -1 is kept if the contract insert fails or produces no row.
		long uid                      = -1;
		try
		{
			// The connection is per company: the same company_id also selects the table names
			// through CommonService.getTableName in every statement below.
			connection  = SQLConnFactory.getConnection(company_id);
			// Autocommit is off so that the contract, promotion, allowance and insurance inserts
			// form one transaction, committed only at the end of the try block or rolled back in
			// the catch.
			connection.setAutoCommit(false);
			// Writes 48 columns, and the setters below bind them in exactly the listed order.
			// Adding a column means extending the column list, the values placeholders and the
			// setter sequence at the same position. The trailing SELECT 1 is what makes the
			// statement return a result set.
			cs          = connection.prepareStatement(
							 "SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"employees_labour_contract")+
							 "( [contract_no] ,[contract_key] ,[appendix_no] ,[employer_id] ,[employer_pos_id] ,[company_code] ,[company_name] "+
            					",[company_address] ,[company_tel] ,[company_fax] ,[employee_id] ,[employee_pos_id] ,[employee_dept] ,[contract_type],"+          				
            					"[effective_date] ,[appendix_effective_date] ,[end_date] ,[made_date] ,[made_place] ,[change_department] ,[working_id],"+          				
            					"[working_time] ,[working_place] ,[basic_salary] ,[percent_salary_after_probation] ,[contract_salary_after_probation] ,[after_probation_date],"+          				
            					"[insurance_salary] ,[pit] ,[currency_id] ,[period_id] ,[is_confi] ,[is_net_salary] ,[status] ,"+          				
            					"[created_by_id] ,[created_date] ,[created_by_name] ,[manager_id] ,[reporting_line_id] ,[transport_working],"+          				
            					"[forms_payment] ,[tobe_paid_monthly] ,[rest_regime] ,[vocational_training] ,[protec_equipment] ,[allowances],"+          				
            					"[bonuses] ,[advancement_wage]) "+      					
							"  values " +
							"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  " +
							"SELECT 1 as result;"
						  );			
			
			// One parameter index is used for this statement and then reset to 1 for the promotion
			// statement further down.
			int count	= 1;
			
			//contract_no
			cs.setString(count++, employeeslabourcontract.getContractNo());
			//contract_key
			cs.setString(count++, employeeslabourcontract.getContractKey());
			//appendix_no
			cs.setString(count++, employeeslabourcontract.getAppendixNo());
			//employer_id
			cs.setLong(count++, employeeslabourcontract.getEmployerId());
			//employer_pos_id
			cs.setLong(count++, employeeslabourcontract.getEmployerPosId());
			//company_code
			cs.setString(count++, employeeslabourcontract.getCompanyCode());
			//company_name
			cs.setString(count++, employeeslabourcontract.getCompanyName());
			//company_address
			cs.setString(count++, employeeslabourcontract.getCompanyAddress());
			//company_tel
			cs.setString(count++, employeeslabourcontract.getCompanyTel());
			//company_fax
			cs.setString(count++, employeeslabourcontract.getCompanyFax());
			//employee_id
			cs.setLong(count++, employeeslabourcontract.getEmployeeId());
			//employee_pos_id
			cs.setLong(count++, employeeslabourcontract.getEmployeePosId());
			//employee_dept
			cs.setInt(count++, employeeslabourcontract.getEmployeeDept());
			//contract_type
			cs.setString(count++, employeeslabourcontract.getContractType());
			//effective_date
			cs.setString(count++, employeeslabourcontract.getEffectiveDate());
			//appendix_effective_date
			cs.setString(count++, employeeslabourcontract.getAppendixEffectiveDate());
			//end_date
			cs.setString(count++, employeeslabourcontract.getEndDate());
			//made_date
			cs.setString(count++, employeeslabourcontract.getMadeDate());
			//made_place
			cs.setString(count++, employeeslabourcontract.getMadePlace());
			//change_department
			cs.setInt(count++, employeeslabourcontract.getChangeDepartment());
			//working_id
			cs.setString(count++, employeeslabourcontract.getWorkingId());
			//working_time
			cs.setString(count++, employeeslabourcontract.getWorkingTime());
			//working_place
			cs.setString(count++, employeeslabourcontract.getWorkingPlace());
			//basic_salary
			cs.setString(count++, employeeslabourcontract.getBasicSalary());
			//percent_salary_after_probation
			cs.setInt(count++, employeeslabourcontract.getPercentSalaryAfterProbation());
			//contract_salary_after_probation
			cs.setString(count++, employeeslabourcontract.getContractSalaryAfterProbation());
			//after_probation_date
			cs.setString(count++, employeeslabourcontract.getAfterProbationDate());
			//insurance_salary
			cs.setString(count++, employeeslabourcontract.getInsuranceSalary());
			//pit
			cs.setString(count++, employeeslabourcontract.getPit());
			//currency_id
			cs.setString(count++, employeeslabourcontract.getCurrencyId());
			//period_id
			cs.setString(count++, employeeslabourcontract.getPeriodId());
			//is_confi
			cs.setInt(count++, employeeslabourcontract.getIsConfi());
			//is_net_salary
			cs.setInt(count++, employeeslabourcontract.getIsNetSalary());
			//status
			cs.setString(count++, employeeslabourcontract.getStatus());
			//created_by_id
			cs.setLong(count++, employeeslabourcontract.getCreatedById());
			//created_date
			cs.setString(count++, employeeslabourcontract.getCreatedDate());
			//created_by_name
			cs.setString(count++, employeeslabourcontract.getCreatedByName());
			//manager_id
			cs.setLong(count++, employeeslabourcontract.getManagerId());
			//reporting_line_id
			cs.setInt(count++, employeeslabourcontract.getReportingLineId());
			//transport_working
			cs.setString(count++, employeeslabourcontract.getTransportWorking());
			//forms_payment
			cs.setString(count++, employeeslabourcontract.getFormsPayment());
			//tobe_paid_monthly
			cs.setString(count++, employeeslabourcontract.getTobePaidMonthly());
			//rest_regime
			cs.setString(count++, employeeslabourcontract.getRestRegime());
			//vocational_training
			cs.setString(count++, employeeslabourcontract.getVocationalTraining());
			//protec_equipment
			cs.setString(count++, employeeslabourcontract.getProtecEquipment());
			//allowances
			cs.setString(count++, employeeslabourcontract.getAllowances());
			//bonuses
			cs.setString(count++, employeeslabourcontract.getBonuses());
			//advancement_wage
			cs.setString(count++, employeeslabourcontract.getAdvancementWage());

			// With NOCOUNT ON, the first result is the SELECT 1 row. A constraint or conversion
			// error in the insert raises SQLException instead and lands in the catch block.
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getLong(1);
				// The promotion insert runs only when the contract insert reported a positive
				// value, which here is 1.
				if(uid > 0){
					
					/*promotion_transfer*/
					String promotion_id	= "";
					// cs now points to a second statement on the same connection, so the promotion
					// row shares the contract's transaction. It copies 21 values into the
					// promotion row for this contract_no: ids, dates, salary fields, currency,
					// period and flags.
					cs          = connection.prepareStatement(
									 "SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"employees_promotion_transfer")+
									 "( promotion_id ,[contract_no] ,[employee_id] ,[promotion_type] ,[reference_id] ,[effective_date] ,[created_date] ,"+          				
		        					"[created_by_id] ,[created_by_name] ,[position_id] ,[department_id] ,[manager_id] ,[reporting_line_id] ,[basic_salary],"+          				
		        					"[contract_salary] ,[insurance_salary] ,[currency_id] ,[period_id] ,[is_confi] ,[is_net_salary] ,[remarks]) "+
									"  values " +
									"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  " +
									"SELECT 1 as result;"
								  );	
					
					// The index restarts at 1 because the bindings belong to the new statement.
					count		= 1;
					// The promotion_id column receives the value held in promotion_id, which was
					// set to the empty string above. The same value is passed on to the helper as
					// promotion_no.
					cs.setString(count++, promotion_id);					
					cs.setString(count++, employeeslabourcontract.getContractNo());
					cs.setLong(count++, employeeslabourcontract.getEmployeeId());
					// promotion_type and reference_id are both written as empty strings for the
					// promotion row created with a new contract.
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.setString(count++, employeeslabourcontract.getEffectiveDate());
					cs.setString(count++, employeeslabourcontract.getCreatedDate());
					cs.setLong(count++, employeeslabourcontract.getCreatedById());
					cs.setString(count++, employeeslabourcontract.getCreatedByName());
					// position_id takes the employee position and department_id takes the employee
					// department from the contract.
					cs.setLong(count++, employeeslabourcontract.getEmployeePosId());
					cs.setInt(count++, employeeslabourcontract.getEmployeeDept());
					cs.setLong(count++, employeeslabourcontract.getManagerId());
					cs.setInt(count++, employeeslabourcontract.getReportingLineId());					
					// contract_salary is filled from the contract's salary after probation, not
					// from basic_salary, which goes into its own column just above.
					cs.setString(count++, employeeslabourcontract.getBasicSalary());
					cs.setString(count++, employeeslabourcontract.getContractSalaryAfterProbation());
					cs.setString(count++, employeeslabourcontract.getInsuranceSalary());	
					cs.setString(count++, employeeslabourcontract.getCurrencyId());
					cs.setString(count++, employeeslabourcontract.getPeriodId());
					cs.setInt(count++, employeeslabourcontract.getIsConfi());
					cs.setInt(count++, employeeslabourcontract.getIsNetSalary());	
					// remarks is written as an empty string.
					cs.setString(count++, "");

					// rs is reassigned to the promotion insert's SELECT 1 result, and uid is
					// overwritten with that value.
					rs = cs.executeQuery();
					if(rs.next())
					{
						uid = rs.getLong(1);
						// Allowance and insurance rows are written only after both the contract
						// and promotion inserts reported 1.
						if(uid > 0){
							
							// The helper runs on the same connection without committing. An
							// SQLException inside it propagates to the catch below and rolls back
							// the contract and promotion rows too.
							insertAllowancesAndInsurances(connection, company_id, employeeslabourcontract, promotion_id);
														
						}			
					}
				}			
			}
			// commit also runs when a SELECT produced no row; uid then keeps the last value read,
			// -1 if the contract insert gave none.
			connection.commit();
			// Autocommit is switched back on before the connection is closed in finally.
			connection.setAutoCommit(true);
		}
		catch (SQLException ex)
		{
			// An exception in any step is logged here, the rows already written for the contract
			// are rolled back, and -1 is returned.
			logger.error("EmployeesLabourContractModelSQL.insert : " +ex.getMessage(), ex);
			SQLConnFactory.safeRollback(connection);
			// After the rollback, the connection is passed to safeAutoCommit, matching the
			// setAutoCommit(true) call on the success path.
			SQLConnFactory.safeAutoCommit(connection);
			uid = -1;
		} 
		finally {
			// rs and cs here are the last result set and statement assigned in the try block.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		// 1 when every step reported 1. -1 when the contract insert yields no row or an
		// SQLException was caught.
		return uid;
	}
	
	// update =============================================================================
	
	/**
	 * Writes the contract's allowance and insurance rows, one reused statement for each list, under
	 * the given promotion_no. An empty or null list writes no rows. insert and updateByID both call it.
	 */
	private void insertAllowancesAndInsurances(Connection connection, String company_id, EmployeesLabourContract employeeslabourcontract, String promotion_id) throws SQLException
	{
		// One variable holds whichever statement is open; finally closes the one still held,
		// including when an execute throws part-way through a list.
		PreparedStatement cs = null;
		int count;
		try
		{
			/*labour_contract_allowance*/
			if(employeeslabourcontract.getEmployeesLabourContractAllowanceList() != null && employeeslabourcontract.getEmployeesLabourContractAllowanceList().size() > 0){
				// One prepared statement serves every allowance. Its parameters are rebound for
				// each item and executed one at a time, not as a JDBC batch, inside the caller's
				// transaction.
				cs = connection.prepareStatement(
						 "SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"employees_labour_contract_allowance")+
						 "([contract_no] ,[promotion_no] ,[allowance_id] ,[moneys] ,[formular] ,"+          				
			        					 "[calculator_by_working_days] ,[remark]) "+        
						"  values " +
						"(?,?,?,?,?,?,?);  " +										
						"SELECT 1 as result;"
					  );	
				
				// The list getter is called again on each pass. For a list of 3 allowances, 3
				// executes run, each starting its bindings at index 1.
				for(int i = 0; i < employeeslabourcontract.getEmployeesLabourContractAllowanceList().size(); i++){
					EmployeesLabourContractAllowance employeeslabourcontractallowance = employeeslabourcontract.getEmployeesLabourContractAllowanceList().get(i);
					count = 1;
					// Each allowance row is tied to the contract through the contract's own
					// contract_no, not a value taken from the allowance item.
					cs.setString(count++, employeeslabourcontract.getContractNo());
					// promotion_no is taken from promotion_id, which both callers pass
					// as the empty string.
					cs.setString(count++, promotion_id);
					cs.setString(count++, employeeslabourcontractallowance.getAllowanceId());
					// moneys is bound as a double and calculator_by_working_days through
					// setBoolean, matching how selectByID reads them back with getDouble and
					// getBoolean.
					cs.setDouble(count++, employeeslabourcontractallowance.getMoneys());
					cs.setString(count++, employeeslabourcontractallowance.getFormular());
					cs.setBoolean(count++, employeeslabourcontractallowance.getCalculatorByWorkingDays());
					cs.setString(count++, employeeslabourcontractallowance.getRemark());
					// execute is used because the statement ends with SELECT 1, whose result this
					// loop does not read.
					cs.execute();									
				}
				// The allowance statement is closed here so that cs can be reused for the
				// insurance statement. If no insurances follow, finally closes the same statement
				// again.
				SQLConnFactory.safeClose(cs);
			}
			
			/*labour_contract_insurance*/
			if(employeeslabourcontract.getEmployeesLabourContractInsuranceList() != null && employeeslabourcontract.getEmployeesLabourContractInsuranceList().size() > 0){
				// Insurance rows carry only contract_no, promotion_no, insurance_id and
				// effective_date, bound in that order.
				cs = connection.prepareStatement(
						 "SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"employees_labour_contract_insurance")+
						 "([contract_no] ,[promotion_no] ,[insurance_id] ,[effective_date])" +
						"  values " +
						"(?,?,?,?);  " +										
						"SELECT 1 as result;"
					  );	
				
				// Like the allowance loop, this runs once per list item with the same statement,
				// so 2 insurances mean 2 executes.
				for(int i = 0; i < employeeslabourcontract.getEmployeesLabourContractInsuranceList().size(); i++){
					EmployeesLabourContractInsurance employeeslabourcontractinsurance = employeeslabourcontract.getEmployeesLabourContractInsuranceList().get(i);
					count = 1;
					cs.setString(count++, employeeslabourcontract.getContractNo());
					// promotion_no takes the promotion_id argument, as for the allowance rows.
					cs.setString(count++, promotion_id);
					cs.setString(count++, employeeslabourcontractinsurance.getInsuranceId());
					cs.setString(count++, employeeslabourcontractinsurance.getEffectiveDate());
					cs.execute();									
				}
			}							
		}
		finally {
			// There is no catch here. An SQLException reaches the caller's catch block, which
			// rolls back the whole transaction.
			SQLConnFactory.safeClose(cs);
		}
	}

	/**
	 * The update is keyed by contract_no, which is itself never changed; the other 47 contract
	 * columns are overwritten from the object, so fields left unset on it are written as they are.
	 */
	@Override
	public long updateByID(String company_id,String language_id,EmployeesLabourContract employeeslabourcontract)
	{
		// Rewrites every column of the contract identified by contract_no, and replaces its
		// allowance and insurance rows. Returns 1 on success and -1 on error.
		Connection connection         = null;
		ResultSet rs                  = null;
		PreparedStatement cs          = null;
		// Stays -1 if the batch throws or produces no result row.
		long uid                      = -1;
		try
		{
			connection  = SQLConnFactory.getConnection(company_id);
			// Autocommit is off, so the deletes, the update and the rewritten child rows commit
			// together or not at all.
			connection.setAutoCommit(false);
			// The allowance and insurance rows for the contract are deleted before the update.
			// Replacements from the contract's lists are inserted after this batch, and the
			// promotion rows are left as they are.
			cs = connection.prepareStatement(
							"SET NOCOUNT ON ; "+
							/*labour_contract_allowance*/
							" delete "+CommonService.getTableName(company_id,"employees_labour_contract_allowance")+
							" where [contract_no] = ? ; "+
							/*labour_contract_insurance*/
							" delete "+CommonService.getTableName(company_id,"employees_labour_contract_insurance")+
							" where [contract_no] = ? ; "+
							" update "+CommonService.getTableName(company_id,"employees_labour_contract")
							+" set [contract_key] = ? ,[appendix_no] = ? ,[employer_id] = ? ,[employer_pos_id] = ?"+
									" ,[company_code] = ? ,[company_name] = ? ,[company_address] = ? ,[company_tel] = ?"+
									" ,[company_fax] = ? ,[employee_id] = ? ,[employee_pos_id] = ? ,[employee_dept] = ?"+
									" ,[contract_type] = ? ,[effective_date] = ? ,[appendix_effective_date] = ? ,[end_date] = ?"+
									" ,[made_date] = ? ,[made_place] = ? ,[change_department] = ? ,[working_id] = ?"+
									" ,[working_time] = ? ,[working_place] = ? ,[basic_salary] = ? ,[percent_salary_after_probation] = ?"+
									" ,[contract_salary_after_probation] = ? ,[after_probation_date] = ? ,[insurance_salary] = ? ,[pit] = ?"+
									" ,[currency_id] = ? ,[period_id] = ? ,[is_confi] = ? ,[is_net_salary] = ?"+
									" ,[status] = ? ,[created_by_id] = ? ,[created_date] = ? ,[created_by_name] = ?"+
									" ,[manager_id] = ? ,[reporting_line_id] = ? ,[transport_working] = ? ,[forms_payment] = ?"+
									" ,[tobe_paid_monthly] = ? ,[rest_regime] = ? ,[vocational_training] = ? ,[protec_equipment] = ?"+
									" ,[allowances] = ? ,[bonuses] = ? ,[advancement_wage] = ? where contract_no = ? ; "+
							"SELECT 1 as result;"
							
						  );	
			
			
			// Parameter order: two contract_no values for the two deletes, then 47 SET values in
			// column order, then contract_no for the WHERE. That makes 50 bindings in all.
			int count                        = 1;
			/*labour_contract_allowance*/     
			cs.setString(count++, employeeslabourcontract.getContractNo());
			/*labour_contract_insurance*/       
			cs.setString(count++, employeeslabourcontract.getContractNo());
			//contract_key
			cs.setString(count++, employeeslabourcontract.getContractKey());
			//appendix_no
			cs.setString(count++, employeeslabourcontract.getAppendixNo());
			//employer_id
			cs.setLong(count++, employeeslabourcontract.getEmployerId());
			//employer_pos_id
			cs.setLong(count++, employeeslabourcontract.getEmployerPosId());
			//company_code
			cs.setString(count++, employeeslabourcontract.getCompanyCode());
			//company_name
			cs.setString(count++, employeeslabourcontract.getCompanyName());
			//company_address
			cs.setString(count++, employeeslabourcontract.getCompanyAddress());
			//company_tel
			cs.setString(count++, employeeslabourcontract.getCompanyTel());
			//company_fax
			cs.setString(count++, employeeslabourcontract.getCompanyFax());
			//employee_id
			cs.setLong(count++, employeeslabourcontract.getEmployeeId());
			//employee_pos_id
			cs.setLong(count++, employeeslabourcontract.getEmployeePosId());
			//employee_dept
			cs.setInt(count++, employeeslabourcontract.getEmployeeDept());
			//contract_type
			cs.setString(count++, employeeslabourcontract.getContractType());
			//effective_date
			cs.setString(count++, employeeslabourcontract.getEffectiveDate());
			//appendix_effective_date
			cs.setString(count++, employeeslabourcontract.getAppendixEffectiveDate());
			//end_date
			cs.setString(count++, employeeslabourcontract.getEndDate());
			//made_date
			cs.setString(count++, employeeslabourcontract.getMadeDate());
			//made_place
			cs.setString(count++, employeeslabourcontract.getMadePlace());
			//change_department
			cs.setInt(count++, employeeslabourcontract.getChangeDepartment());
			//working_id
			cs.setString(count++, employeeslabourcontract.getWorkingId());
			//working_time
			cs.setString(count++, employeeslabourcontract.getWorkingTime());
			//working_place
			cs.setString(count++, employeeslabourcontract.getWorkingPlace());
			//basic_salary
			cs.setString(count++, employeeslabourcontract.getBasicSalary());
			//percent_salary_after_probation
			cs.setInt(count++, employeeslabourcontract.getPercentSalaryAfterProbation());
			//contract_salary_after_probation
			cs.setString(count++, employeeslabourcontract.getContractSalaryAfterProbation());
			//after_probation_date
			cs.setString(count++, employeeslabourcontract.getAfterProbationDate());
			//insurance_salary
			cs.setString(count++, employeeslabourcontract.getInsuranceSalary());
			//pit
			cs.setString(count++, employeeslabourcontract.getPit());
			//currency_id
			cs.setString(count++, employeeslabourcontract.getCurrencyId());
			//period_id
			cs.setString(count++, employeeslabourcontract.getPeriodId());
			//is_confi
			cs.setInt(count++, employeeslabourcontract.getIsConfi());
			//is_net_salary
			cs.setInt(count++, employeeslabourcontract.getIsNetSalary());
			//status
			cs.setString(count++, employeeslabourcontract.getStatus());
			//created_by_id
			cs.setLong(count++, employeeslabourcontract.getCreatedById());
			//created_date
			cs.setString(count++, employeeslabourcontract.getCreatedDate());
			//created_by_name
			cs.setString(count++, employeeslabourcontract.getCreatedByName());
			//manager_id
			cs.setLong(count++, employeeslabourcontract.getManagerId());
			//reporting_line_id
			cs.setInt(count++, employeeslabourcontract.getReportingLineId());
			//transport_working
			cs.setString(count++, employeeslabourcontract.getTransportWorking());
			//forms_payment
			cs.setString(count++, employeeslabourcontract.getFormsPayment());
			//tobe_paid_monthly
			cs.setString(count++, employeeslabourcontract.getTobePaidMonthly());
			//rest_regime
			cs.setString(count++, employeeslabourcontract.getRestRegime());
			//vocational_training
			cs.setString(count++, employeeslabourcontract.getVocationalTraining());
			//protec_equipment
			cs.setString(count++, employeeslabourcontract.getProtecEquipment());
			//allowances
			cs.setString(count++, employeeslabourcontract.getAllowances());
			//bonuses
			cs.setString(count++, employeeslabourcontract.getBonuses());
			//advancement_wage
			cs.setString(count++, employeeslabourcontract.getAdvancementWage());

			/* WHERE */
			cs.setString(count++, employeeslabourcontract.getContractNo());
                            
			// SELECT 1 returns 1 whether or not a contract row matched contract_no, so uid does
			// not tell how many rows were updated.
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid= rs.getLong(1);
			}
			
			// The allowance and insurance rows are written again from the contract's lists, in
			// the same way as insert does.
			if (uid > 0)
			{
				// An empty string is passed as promotion_no, so every rewritten allowance and
				// insurance row gets an empty promotion_no, whatever the deleted rows held.
				insertAllowancesAndInsurances(connection, company_id, employeeslabourcontract, "");
			}
			// The commit covers the deletes, the update and the rewritten rows.
			connection.commit();
			// Autocommit is restored before the connection is closed in finally.
			connection.setAutoCommit(true);
				                          
		}
		catch (SQLException ex)
		{
			// Any SQLException leaves uid at -1, and the deletes, the update and the rows written
			// again are rolled back.
			logger.error("EmployeesLabourContractModelSQL.updateByID : " +ex.getMessage(), ex);
			SQLConnFactory.safeRollback(connection);
			SQLConnFactory.safeAutoCommit(connection);
			uid = -1;
		} 
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		// 1 after the batch and the rewrite complete, -1 when an SQLException was caught.
		return uid;
	}

	// select =============================================================================
	
	@Override
	public int selectByID(String company_id,String language_id,String contract_no,EmployeesLabourContract employeeslabourcontract )
	{		
		// Fills the caller's object in place rather than returning a new one. It returns 1 once
		// the first result is a result set, even when no contract matches: the object's scalar
		// fields then keep their old values and its two lists are replaced by empty ones.
		Connection connection           = null;
		ResultSet rs                    = null;
		PreparedStatement cs            = null;
		int uid                         = -1;
		try
		{
			
			// Fresh lists are built on every call and replace the object's lists whenever the
			// first result is a result set, even when no child rows exist.
			List<EmployeesLabourContractAllowance> listEmployeesLabourContractAllowance = new ArrayList<EmployeesLabourContractAllowance>();
			List<EmployeesLabourContractInsurance> listEmployeesLabourContractInsurance = new ArrayList<EmployeesLabourContractInsurance>();			
			
			connection = SQLConnFactory.getConnection(company_id);
			// Three SELECTs in one batch, read in this order: the contract, its allowances, its
			// insurances. The statements are separated only by whitespace, which T-SQL accepts.
			cs = connection.prepareStatement(
	                      "SET NOCOUNT ON; "
	                      + "select * from "+CommonService.getTableName(company_id,"employees_labour_contract")
	                      + " where [contract_no] = ? " 								
	                      + "select * from "+CommonService.getTableName(company_id,"employees_labour_contract_allowance")
	                      + " where [contract_no] = ? "
	                      + "select * from "+CommonService.getTableName(company_id,"employees_labour_contract_insurance")
	                      + " where [contract_no] = ? "				                      
	                    );	
			
			// All three placeholders take the same contract_no, one per SELECT.
			cs.setString(1, contract_no);
			cs.setString(2, contract_no);		
			cs.setString(3, contract_no);		
			
			// execute returns true when the first result is a result set; with NOCOUNT ON, that is
			// the contract SELECT.
			boolean kq = cs.execute();
			
			if(kq) {
				
				rs = cs.getResultSet();
				// Only the first matching row is copied; any further rows with the same
				// contract_no are ignored.
				if(rs.next()){
					employeeslabourcontract.setContractNo(rs.getString("contract_no"));
					employeeslabourcontract.setContractKey(rs.getString("contract_key"));
					employeeslabourcontract.setAppendixNo(rs.getString("appendix_no"));
					employeeslabourcontract.setEmployerId(rs.getLong("employer_id"));
					employeeslabourcontract.setEmployerPosId(rs.getLong("employer_pos_id"));
					employeeslabourcontract.setCompanyCode(rs.getString("company_code"));
					employeeslabourcontract.setCompanyName(rs.getString("company_name"));
					employeeslabourcontract.setCompanyAddress(rs.getString("company_address"));
					employeeslabourcontract.setCompanyTel(rs.getString("company_tel"));
					employeeslabourcontract.setCompanyFax(rs.getString("company_fax"));
					employeeslabourcontract.setEmployeeId(rs.getLong("employee_id"));
					employeeslabourcontract.setEmployeePosId(rs.getLong("employee_pos_id"));
					employeeslabourcontract.setEmployeeDept(rs.getInt("employee_dept"));
					employeeslabourcontract.setContractType(rs.getString("contract_type"));
					employeeslabourcontract.setEffectiveDate(rs.getString("effective_date"));
					employeeslabourcontract.setAppendixEffectiveDate(rs.getString("appendix_effective_date"));
					employeeslabourcontract.setEndDate(rs.getString("end_date"));
					employeeslabourcontract.setMadeDate(rs.getString("made_date"));
					employeeslabourcontract.setMadePlace(rs.getString("made_place"));
					employeeslabourcontract.setChangeDepartment(rs.getInt("change_department"));
					employeeslabourcontract.setWorkingId(rs.getString("working_id"));
					employeeslabourcontract.setWorkingTime(rs.getString("working_time"));
					employeeslabourcontract.setWorkingPlace(rs.getString("working_place"));
					employeeslabourcontract.setBasicSalary(rs.getString("basic_salary"));
					employeeslabourcontract.setPercentSalaryAfterProbation(rs.getInt("percent_salary_after_probation"));
					employeeslabourcontract.setContractSalaryAfterProbation(rs.getString("contract_salary_after_probation"));
					employeeslabourcontract.setAfterProbationDate(rs.getString("after_probation_date"));
					employeeslabourcontract.setInsuranceSalary(rs.getString("insurance_salary"));
					employeeslabourcontract.setPit(rs.getString("pit"));
					employeeslabourcontract.setCurrencyId(rs.getString("currency_id"));
					employeeslabourcontract.setPeriodId(rs.getString("period_id"));
					employeeslabourcontract.setIsConfi(rs.getInt("is_confi"));
					employeeslabourcontract.setIsNetSalary(rs.getInt("is_net_salary"));
					employeeslabourcontract.setStatus(rs.getString("status"));
					employeeslabourcontract.setCreatedById(rs.getLong("created_by_id"));
					employeeslabourcontract.setCreatedDate(rs.getString("created_date"));
					employeeslabourcontract.setCreatedByName(rs.getString("created_by_name"));
					employeeslabourcontract.setManagerId(rs.getLong("manager_id"));
					employeeslabourcontract.setReportingLineId(rs.getInt("reporting_line_id"));
					employeeslabourcontract.setTransportWorking(rs.getString("transport_working"));
					employeeslabourcontract.setFormsPayment(rs.getString("forms_payment"));
					employeeslabourcontract.setTobePaidMonthly(rs.getString("tobe_paid_monthly"));
					employeeslabourcontract.setRestRegime(rs.getString("rest_regime"));
					employeeslabourcontract.setVocationalTraining(rs.getString("vocational_training"));
					employeeslabourcontract.setProtecEquipment(rs.getString("protec_equipment"));
					employeeslabourcontract.setAllowances(rs.getString("allowances"));
					employeeslabourcontract.setBonuses(rs.getString("bonuses"));
					employeeslabourcontract.setAdvancementWage(rs.getString("advancement_wage"));
					                             
				}
				// getMoreResults closes the contract result set and moves to the allowance SELECT.
				// It returns true when that next result is a result set.
				kq = cs.getMoreResults();
				
				if(kq) {
					
					rs = cs.getResultSet();
					
					while (rs.next()) {
						EmployeesLabourContractAllowance employeeslabourcontractallowance = new EmployeesLabourContractAllowance();
						employeeslabourcontractallowance.setContractNo(rs.getString("contract_no"));
						// promotion_no is read back for allowances; for rows written by insert or
						// updateByID it holds the empty string those methods pass.
						employeeslabourcontractallowance.setPromotionNo(rs.getString("promotion_no"));
						employeeslabourcontractallowance.setAllowanceId(rs.getString("allowance_id"));
						employeeslabourcontractallowance.setMoneys(rs.getDouble("moneys"));
						employeeslabourcontractallowance.setFormular(rs.getString("formular"));
						employeeslabourcontractallowance.setCalculatorByWorkingDays(rs.getBoolean("calculator_by_working_days"));
						employeeslabourcontractallowance.setRemark(rs.getString("remark"));
						listEmployeesLabourContractAllowance.add(employeeslabourcontractallowance);
					}
				}
				
				// Moves on to the insurance SELECT; the allowance result set is closed by this
				// call.
				kq = cs.getMoreResults();
				
				if(kq) {
					
					rs = cs.getResultSet();
					
					while (rs.next()) {
						EmployeesLabourContractInsurance employeeslabourcontractinsurance = new EmployeesLabourContractInsurance();
						employeeslabourcontractinsurance.setContractNo(rs.getString("contract_no"));
						// Insurance items are given contract_no, insurance_id and effective_date
						// only; promotion_no is not read for them.
						employeeslabourcontractinsurance.setInsuranceId(rs.getString("insurance_id"));
						employeeslabourcontractinsurance.setEffectiveDate(rs.getString("effective_date"));
						listEmployeesLabourContractInsurance.add(employeeslabourcontractinsurance);
					}
				}
				
				// The lists are attached only after all three results have been read, so an
				// exception during reading leaves the object's old lists in place.
				employeeslabourcontract.setEmployeesLabourContractAllowanceList(listEmployeesLabourContractAllowance);
				employeeslabourcontract.setEmployeesLabourContractInsuranceList(listEmployeesLabourContractInsurance);
												
				// Success is reported as soon as the first result was a result set, whether or not
				// a contract row was found.
				uid = 1;
			}
		}
		catch (Exception ex)
		{
			// Any Exception is caught, not just SQLException. A null employeeslabourcontract
			// argument, for example, ends in a logged NullPointerException and -1.
			logger.error("EmployeesLabourContractModelSQL.selectByID : " +ex.getMessage(), ex);
		} 
		finally {
			// rs here is the last result set opened; the earlier ones were closed by
			// getMoreResults.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}	
	
	/**
	 * Loads every contract of the company into the caller's list, without filtering, ordering or
	 * child lists; obj and language_id are not read.
	 */
	@Override
	public int selectAll(String company_id,String language_id,EmployeesLabourContract obj,List<EmployeesLabourContract> listEmployeesLabourContract)
	{
		Connection connection          = null;
		ResultSet rs                   = null;
		PreparedStatement cs           = null;
		int uid                        = -1;
		try {
			
			connection             = SQLConnFactory.getConnection(company_id);
			// A plain SELECT * with no WHERE; SET NOCOUNT ON keeps its result set as the first
			// result executeQuery receives.
			cs                    = connection.prepareStatement(
					                  "SET NOCOUNT ON; "                                        
					                  + "select * from "+CommonService.getTableName(company_id,"employees_labour_contract")
					                );	
			rs        = cs.executeQuery();
			// Each row becomes a new object appended to the caller's list, so rows are added after
			// whatever the list already held.
			while(rs.next()){
				EmployeesLabourContract employeeslabourcontract = new EmployeesLabourContract();
				employeeslabourcontract.setContractNo(rs.getString("contract_no"));
				employeeslabourcontract.setContractKey(rs.getString("contract_key"));
				employeeslabourcontract.setAppendixNo(rs.getString("appendix_no"));
				employeeslabourcontract.setEmployerId(rs.getLong("employer_id"));
				employeeslabourcontract.setEmployerPosId(rs.getLong("employer_pos_id"));
				employeeslabourcontract.setCompanyCode(rs.getString("company_code"));
				employeeslabourcontract.setCompanyName(rs.getString("company_name"));
				employeeslabourcontract.setCompanyAddress(rs.getString("company_address"));
				employeeslabourcontract.setCompanyTel(rs.getString("company_tel"));
				employeeslabourcontract.setCompanyFax(rs.getString("company_fax"));
				employeeslabourcontract.setEmployeeId(rs.getLong("employee_id"));
				employeeslabourcontract.setEmployeePosId(rs.getLong("employee_pos_id"));
				employeeslabourcontract.setEmployeeDept(rs.getInt("employee_dept"));
				employeeslabourcontract.setContractType(rs.getString("contract_type"));
				employeeslabourcontract.setEffectiveDate(rs.getString("effective_date"));
				employeeslabourcontract.setAppendixEffectiveDate(rs.getString("appendix_effective_date"));
				employeeslabourcontract.setEndDate(rs.getString("end_date"));
				employeeslabourcontract.setMadeDate(rs.getString("made_date"));
				employeeslabourcontract.setMadePlace(rs.getString("made_place"));
				employeeslabourcontract.setChangeDepartment(rs.getInt("change_department"));
				employeeslabourcontract.setWorkingId(rs.getString("working_id"));
				employeeslabourcontract.setWorkingTime(rs.getString("working_time"));
				employeeslabourcontract.setWorkingPlace(rs.getString("working_place"));
				employeeslabourcontract.setBasicSalary(rs.getString("basic_salary"));
				employeeslabourcontract.setPercentSalaryAfterProbation(rs.getInt("percent_salary_after_probation"));
				employeeslabourcontract.setContractSalaryAfterProbation(rs.getString("contract_salary_after_probation"));
				employeeslabourcontract.setAfterProbationDate(rs.getString("after_probation_date"));
				employeeslabourcontract.setInsuranceSalary(rs.getString("insurance_salary"));
				employeeslabourcontract.setPit(rs.getString("pit"));
				employeeslabourcontract.setCurrencyId(rs.getString("currency_id"));
				employeeslabourcontract.setPeriodId(rs.getString("period_id"));
				employeeslabourcontract.setIsConfi(rs.getInt("is_confi"));
				employeeslabourcontract.setIsNetSalary(rs.getInt("is_net_salary"));
				employeeslabourcontract.setStatus(rs.getString("status"));
				employeeslabourcontract.setCreatedById(rs.getLong("created_by_id"));
				employeeslabourcontract.setCreatedDate(rs.getString("created_date"));
				employeeslabourcontract.setCreatedByName(rs.getString("created_by_name"));
				employeeslabourcontract.setManagerId(rs.getLong("manager_id"));
				employeeslabourcontract.setReportingLineId(rs.getInt("reporting_line_id"));
				employeeslabourcontract.setTransportWorking(rs.getString("transport_working"));
				employeeslabourcontract.setFormsPayment(rs.getString("forms_payment"));
				employeeslabourcontract.setTobePaidMonthly(rs.getString("tobe_paid_monthly"));
				employeeslabourcontract.setRestRegime(rs.getString("rest_regime"));
				employeeslabourcontract.setVocationalTraining(rs.getString("vocational_training"));
				employeeslabourcontract.setProtecEquipment(rs.getString("protec_equipment"));
				employeeslabourcontract.setAllowances(rs.getString("allowances"));
				employeeslabourcontract.setBonuses(rs.getString("bonuses"));
				employeeslabourcontract.setAdvancementWage(rs.getString("advancement_wage"));
				                             
                listEmployeesLabourContract.add(employeeslabourcontract);
			}
			// 1 even for an empty table. On an exception, -1 is returned and the list may already
			// hold the rows read before the failure.
			uid = 1;
				
		} catch (Exception ex) {
			logger.error("EmployeesLabourContractModelSQL.selectAll : " +ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of contracts matching obj's filter fields, numbered by contract_no, and
	 * writes the total page and row counts into page. language_id is not read.
	 */
	@Override
	public int selectAll(String company_id, String language_id,EmployeesLabourContract obj,String page_size, String page_index,
			List<EmployeesLabourContract> listEmployeesLabourContract,PagingInfo page) {
		
		Connection connection         = null;
		ResultSet rs                  = null;
		PreparedStatement cs          = null;
		int uid                       = -1;
		
		try
		{
			// Lower and Upper are exclusive bounds on the 1-based row number: page_index 3 with
			// page_size 20 gives Lower 40 and Upper 61, so rows 41 to 60 are returned. A
			// non-numeric page_index or page_size throws NumberFormatException, which is caught
			// below and yields -1.
			int Lower  = (Integer.parseInt(page_index) -1) * Integer.parseInt(page_size) ;
			int Upper = (Integer.parseInt(page_index)* Integer.parseInt(page_size)) + 1 ;
			
			// obj holds the filter parameters
			String condition = "";
			// Untyped list of filter values, added in the order their placeholders appear in
			// condition. It holds Strings, Longs and Integers, all bound as strings later.
			ArrayList parameter = new ArrayList();
			// A null obj means no filter: condition stays empty, no WHERE is added and every row
			// is paged.
			if (obj != null)
			{
				//contract_key
				if(obj.getContractKey() != null && !obj.getContractKey().equals("")){
					// Only the first condition lacks a leading and, because parameter is still
					// empty when it is added. Text filters become contains-matches: contract_key
					// AB is bound as %AB%.
					condition += parameter.size()>0 ? " and c.contract_key like ? " : " c.contract_key like ? ";
					parameter.add("%"+obj.getContractKey()+"%");
				}
				//appendix_no
				if(obj.getAppendixNo() != null && !obj.getAppendixNo().equals("")){
					condition += parameter.size()>0 ? " and c.appendix_no like ? " : " c.appendix_no like ? ";
					parameter.add("%"+obj.getAppendixNo()+"%");
				}
				//employer_id
				if(obj.getEmployerId() > 0){
					// Numeric filters apply only when the value is positive, so 0 cannot be
					// searched for; they are compared with = rather than like.
					condition += parameter.size()>0 ? " and c.employer_id = ? " : " c.employer_id = ? ";
					parameter.add(obj.getEmployerId());
				}
				//employer_pos_id
				if(obj.getEmployerPosId() > 0){
					condition += parameter.size()>0 ? " and c.employer_pos_id = ? " : " c.employer_pos_id = ? ";
					parameter.add(obj.getEmployerPosId());
				}
				//company_code
				if(obj.getCompanyCode() != null && !obj.getCompanyCode().equals("")){
					condition += parameter.size()>0 ? " and c.company_code like ? " : " c.company_code like ? ";
					parameter.add("%"+obj.getCompanyCode()+"%");
				}
				//company_name
				if(obj.getCompanyName() != null && !obj.getCompanyName().equals("")){
					condition += parameter.size()>0 ? " and c.company_name like ? " : " c.company_name like ? ";
					parameter.add("%"+obj.getCompanyName()+"%");
				}
				//company_address
				if(obj.getCompanyAddress() != null && !obj.getCompanyAddress().equals("")){
					condition += parameter.size()>0 ? " and c.company_address like ? " : " c.company_address like ? ";
					parameter.add("%"+obj.getCompanyAddress()+"%");
				}
				//company_tel
				if(obj.getCompanyTel() != null && !obj.getCompanyTel().equals("")){
					condition += parameter.size()>0 ? " and c.company_tel like ? " : " c.company_tel like ? ";
					parameter.add("%"+obj.getCompanyTel()+"%");
				}
				//company_fax
				if(obj.getCompanyFax() != null && !obj.getCompanyFax().equals("")){
					condition += parameter.size()>0 ? " and c.company_fax like ? " : " c.company_fax like ? ";
					parameter.add("%"+obj.getCompanyFax()+"%");
				}
				//employee_id
				if(obj.getEmployeeId() > 0){
					condition += parameter.size()>0 ? " and c.employee_id = ? " : " c.employee_id = ? ";
					parameter.add(obj.getEmployeeId());
				}
				//employee_pos_id
				if(obj.getEmployeePosId() > 0){
					condition += parameter.size()>0 ? " and c.employee_pos_id = ? " : " c.employee_pos_id = ? ";
					parameter.add(obj.getEmployeePosId());
				}
				//employee_dept
				if(obj.getEmployeeDept() > 0){
					condition += parameter.size()>0 ? " and c.employee_dept = ? " : " c.employee_dept = ? ";
					parameter.add(obj.getEmployeeDept());
				}
				//contract_type
				if(obj.getContractType() != null && !obj.getContractType().equals("")){
					condition += parameter.size()>0 ? " and c.contract_type like ? " : " c.contract_type like ? ";
					parameter.add("%"+obj.getContractType()+"%");
				}
				//effective_date
				if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
					// Date columns are filtered with like on their text, so any part of the stored
					// value is enough to match.
					condition += parameter.size()>0 ? " and c.effective_date like ? " : " c.effective_date like ? ";
					parameter.add("%"+obj.getEffectiveDate()+"%");
				}
				//appendix_effective_date
				if(obj.getAppendixEffectiveDate() != null && !obj.getAppendixEffectiveDate().equals("")){
					condition += parameter.size()>0 ? " and c.appendix_effective_date like ? " : " c.appendix_effective_date like ? ";
					parameter.add("%"+obj.getAppendixEffectiveDate()+"%");
				}
				//end_date
				if(obj.getEndDate() != null && !obj.getEndDate().equals("")){
					condition += parameter.size()>0 ? " and c.end_date like ? " : " c.end_date like ? ";
					parameter.add("%"+obj.getEndDate()+"%");
				}
				//made_date
				if(obj.getMadeDate() != null && !obj.getMadeDate().equals("")){
					condition += parameter.size()>0 ? " and c.made_date like ? " : " c.made_date like ? ";
					parameter.add("%"+obj.getMadeDate()+"%");
				}
				//made_place
				if(obj.getMadePlace() != null && !obj.getMadePlace().equals("")){
					condition += parameter.size()>0 ? " and c.made_place like ? " : " c.made_place like ? ";
					parameter.add("%"+obj.getMadePlace()+"%");
				}
				//change_department
				if(obj.getChangeDepartment() > 0){
					condition += parameter.size()>0 ? " and c.change_department = ? " : " c.change_department = ? ";
					parameter.add(obj.getChangeDepartment());
				}
				//working_id
				if(obj.getWorkingId() != null && !obj.getWorkingId().equals("")){
					condition += parameter.size()>0 ? " and c.working_id like ? " : " c.working_id like ? ";
					parameter.add("%"+obj.getWorkingId()+"%");
				}
				//working_time
				if(obj.getWorkingTime() != null && !obj.getWorkingTime().equals("")){
					condition += parameter.size()>0 ? " and c.working_time like ? " : " c.working_time like ? ";
					parameter.add("%"+obj.getWorkingTime()+"%");
				}
				//working_place
				if(obj.getWorkingPlace() != null && !obj.getWorkingPlace().equals("")){
					condition += parameter.size()>0 ? " and c.working_place like ? " : " c.working_place like ? ";
					parameter.add("%"+obj.getWorkingPlace()+"%");
				}
				//basic_salary
				if(obj.getBasicSalary() != null && !obj.getBasicSalary().equals("")){
					// basic_salary is stored and bound as text, so it is matched with like rather
					// than compared numerically.
					condition += parameter.size()>0 ? " and c.basic_salary like ? " : " c.basic_salary like ? ";
					parameter.add("%"+obj.getBasicSalary()+"%");
				}
				//percent_salary_after_probation
				if(obj.getPercentSalaryAfterProbation() > 0){
					condition += parameter.size()>0 ? " and c.percent_salary_after_probation = ? " : " c.percent_salary_after_probation = ? ";
					parameter.add(obj.getPercentSalaryAfterProbation());
				}
				//contract_salary_after_probation
				if(obj.getContractSalaryAfterProbation() != null && !obj.getContractSalaryAfterProbation().equals("")){
					condition += parameter.size()>0 ? " and c.contract_salary_after_probation like ? " : " c.contract_salary_after_probation like ? ";
					parameter.add("%"+obj.getContractSalaryAfterProbation()+"%");
				}
				//after_probation_date
				if(obj.getAfterProbationDate() != null && !obj.getAfterProbationDate().equals("")){
					condition += parameter.size()>0 ? " and c.after_probation_date like ? " : " c.after_probation_date like ? ";
					parameter.add("%"+obj.getAfterProbationDate()+"%");
				}
				//insurance_salary
				if(obj.getInsuranceSalary() != null && !obj.getInsuranceSalary().equals("")){
					condition += parameter.size()>0 ? " and c.insurance_salary like ? " : " c.insurance_salary like ? ";
					parameter.add("%"+obj.getInsuranceSalary()+"%");
				}
				//pit
				if(obj.getPit() != null && !obj.getPit().equals("")){
					condition += parameter.size()>0 ? " and c.pit like ? " : " c.pit like ? ";
					parameter.add("%"+obj.getPit()+"%");
				}
				//currency_id
				if(obj.getCurrencyId() != null && !obj.getCurrencyId().equals("")){
					condition += parameter.size()>0 ? " and c.currency_id like ? " : " c.currency_id like ? ";
					parameter.add("%"+obj.getCurrencyId()+"%");
				}
				//period_id
				if(obj.getPeriodId() != null && !obj.getPeriodId().equals("")){
					condition += parameter.size()>0 ? " and c.period_id like ? " : " c.period_id like ? ";
					parameter.add("%"+obj.getPeriodId()+"%");
				}
				//is_confi
				if(obj.getIsConfi() > 0){
					// is_confi and is_net_salary filter only when positive, so rows with 0 in
					// these columns cannot be selected on their own.
					condition += parameter.size()>0 ? " and c.is_confi = ? " : " c.is_confi = ? ";
					parameter.add(obj.getIsConfi());
				}
				//is_net_salary
				if(obj.getIsNetSalary() > 0){
					condition += parameter.size()>0 ? " and c.is_net_salary = ? " : " c.is_net_salary = ? ";
					parameter.add(obj.getIsNetSalary());
				}
				//status
				if(obj.getStatus() != null && !obj.getStatus().equals("")){
					condition += parameter.size()>0 ? " and c.status like ? " : " c.status like ? ";
					parameter.add("%"+obj.getStatus()+"%");
				}
				//created_by_id
				if(obj.getCreatedById() > 0){
					condition += parameter.size()>0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ";
					parameter.add(obj.getCreatedById());
				}
				//created_date
				if(obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")){
					condition += parameter.size()>0 ? " and c.created_date like ? " : " c.created_date like ? ";
					parameter.add("%"+obj.getCreatedDate()+"%");
				}
				//created_by_name
				if(obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")){
					condition += parameter.size()>0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ";
					parameter.add("%"+obj.getCreatedByName()+"%");
				}
				//manager_id
				if(obj.getManagerId() > 0){
					condition += parameter.size()>0 ? " and c.manager_id = ? " : " c.manager_id = ? ";
					parameter.add(obj.getManagerId());
				}
				//reporting_line_id
				if(obj.getReportingLineId() > 0){
					condition += parameter.size()>0 ? " and c.reporting_line_id = ? " : " c.reporting_line_id = ? ";
					parameter.add(obj.getReportingLineId());
				}
				//transport_working
				if(obj.getTransportWorking() != null && !obj.getTransportWorking().equals("")){
					condition += parameter.size()>0 ? " and c.transport_working like ? " : " c.transport_working like ? ";
					parameter.add("%"+obj.getTransportWorking()+"%");
				}
				//forms_payment
				if(obj.getFormsPayment() != null && !obj.getFormsPayment().equals("")){
					condition += parameter.size()>0 ? " and c.forms_payment like ? " : " c.forms_payment like ? ";
					parameter.add("%"+obj.getFormsPayment()+"%");
				}
				//tobe_paid_monthly
				if(obj.getTobePaidMonthly() != null && !obj.getTobePaidMonthly().equals("")){
					condition += parameter.size()>0 ? " and c.tobe_paid_monthly like ? " : " c.tobe_paid_monthly like ? ";
					parameter.add("%"+obj.getTobePaidMonthly()+"%");
				}
				//rest_regime
				if(obj.getRestRegime() != null && !obj.getRestRegime().equals("")){
					condition += parameter.size()>0 ? " and c.rest_regime like ? " : " c.rest_regime like ? ";
					parameter.add("%"+obj.getRestRegime()+"%");
				}
				//vocational_training
				if(obj.getVocationalTraining() != null && !obj.getVocationalTraining().equals("")){
					condition += parameter.size()>0 ? " and c.vocational_training like ? " : " c.vocational_training like ? ";
					parameter.add("%"+obj.getVocationalTraining()+"%");
				}
				//protec_equipment
				if(obj.getProtecEquipment() != null && !obj.getProtecEquipment().equals("")){
					condition += parameter.size()>0 ? " and c.protec_equipment like ? " : " c.protec_equipment like ? ";
					parameter.add("%"+obj.getProtecEquipment()+"%");
				}
				//allowances
				if(obj.getAllowances() != null && !obj.getAllowances().equals("")){
					condition += parameter.size()>0 ? " and c.allowances like ? " : " c.allowances like ? ";
					parameter.add("%"+obj.getAllowances()+"%");
				}
				//bonuses
				if(obj.getBonuses() != null && !obj.getBonuses().equals("")){
					condition += parameter.size()>0 ? " and c.bonuses like ? " : " c.bonuses like ? ";
					parameter.add("%"+obj.getBonuses()+"%");
				}
				//advancement_wage
				if(obj.getAdvancementWage() != null && !obj.getAdvancementWage().equals("")){
					// advancement_wage is the last filter. A new filterable column needs its
					// condition text and its parameter.add together, because the binding order
					// follows parameter.
					condition += parameter.size()>0 ? " and c.advancement_wage like ? " : " c.advancement_wage like ? ";
					parameter.add("%"+obj.getAdvancementWage()+"%");
				}

			}

			// The connection is opened only after the filter is built, so a parse error in the
			// paging values never opens one.
			connection = SQLConnFactory.getConnection(company_id);
			// Two statements run in one batch. The page query numbers the filtered rows as stt
			// with ROW_NUMBER over contract_no ascending and keeps those between Lower and Upper.
			// The count query applies the same filter, divides as decimals and rounds up: 45 rows
			// with page_size 20 give ceiling(2.25) = 3 pages.
			cs = connection.prepareStatement(
	                    " SET NOCOUNT ON;  "
	                    +"select t.* "
	                    + "  from (         select  ROW_NUMBER() OVER (ORDER BY contract_no asc ) as stt, "
	                    + "             c.*"
	                    + "        from "+CommonService.getTableName(company_id,"employees_labour_contract")+"  as c "
	                    + (condition.equals("") ? " " : "       where "+condition) + " ) as t "
	                    + "  where t.stt > "+String.valueOf(Lower) + " and t.stt < "+String.valueOf(Upper) + ";"
	                    + "   select ceiling(cast(count(c.contract_no) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.contract_no) as total_rows "
	                    + " from "+CommonService.getTableName(company_id,"employees_labour_contract")+" as c "
	                    + (condition.equals("") ? " " : " where "+condition)
	                );

			// where: the same filter is bound once for the page query and once for the count query
			int count	= 1;
			// With 2 filters, the first loop binds indexes 1 and 2 for the page query and the
			// second binds 3 and 4 for the count query.
			for(int i=0;i< parameter.size();i++) {
				// Numeric filter values are sent as their decimal text through toString.
				cs.setString(count++,parameter.get(i).toString());
			}
			for(int i=0;i< parameter.size();i++) {
				cs.setString(count++,parameter.get(i).toString());
			}
			
			// true when the first result is the page's result set, which NOCOUNT ON places first.
			boolean kq = cs.execute();
			if(kq) {
				
				rs = cs.getResultSet();
				// t.* also carries stt, which is not copied; each row is appended to the caller's
				// list after any existing entries.
				while (rs.next()) {
					EmployeesLabourContract employeeslabourcontract = new EmployeesLabourContract();
					employeeslabourcontract.setContractNo(rs.getString("contract_no"));
					employeeslabourcontract.setContractKey(rs.getString("contract_key"));
					employeeslabourcontract.setAppendixNo(rs.getString("appendix_no"));
					employeeslabourcontract.setEmployerId(rs.getLong("employer_id"));
					employeeslabourcontract.setEmployerPosId(rs.getLong("employer_pos_id"));
					employeeslabourcontract.setCompanyCode(rs.getString("company_code"));
					employeeslabourcontract.setCompanyName(rs.getString("company_name"));
					employeeslabourcontract.setCompanyAddress(rs.getString("company_address"));
					employeeslabourcontract.setCompanyTel(rs.getString("company_tel"));
					employeeslabourcontract.setCompanyFax(rs.getString("company_fax"));
					employeeslabourcontract.setEmployeeId(rs.getLong("employee_id"));
					employeeslabourcontract.setEmployeePosId(rs.getLong("employee_pos_id"));
					employeeslabourcontract.setEmployeeDept(rs.getInt("employee_dept"));
					employeeslabourcontract.setContractType(rs.getString("contract_type"));
					employeeslabourcontract.setEffectiveDate(rs.getString("effective_date"));
					employeeslabourcontract.setAppendixEffectiveDate(rs.getString("appendix_effective_date"));
					employeeslabourcontract.setEndDate(rs.getString("end_date"));
					employeeslabourcontract.setMadeDate(rs.getString("made_date"));
					employeeslabourcontract.setMadePlace(rs.getString("made_place"));
					employeeslabourcontract.setChangeDepartment(rs.getInt("change_department"));
					employeeslabourcontract.setWorkingId(rs.getString("working_id"));
					employeeslabourcontract.setWorkingTime(rs.getString("working_time"));
					employeeslabourcontract.setWorkingPlace(rs.getString("working_place"));
					employeeslabourcontract.setBasicSalary(rs.getString("basic_salary"));
					employeeslabourcontract.setPercentSalaryAfterProbation(rs.getInt("percent_salary_after_probation"));
					employeeslabourcontract.setContractSalaryAfterProbation(rs.getString("contract_salary_after_probation"));
					employeeslabourcontract.setAfterProbationDate(rs.getString("after_probation_date"));
					employeeslabourcontract.setInsuranceSalary(rs.getString("insurance_salary"));
					employeeslabourcontract.setPit(rs.getString("pit"));
					employeeslabourcontract.setCurrencyId(rs.getString("currency_id"));
					employeeslabourcontract.setPeriodId(rs.getString("period_id"));
					employeeslabourcontract.setIsConfi(rs.getInt("is_confi"));
					employeeslabourcontract.setIsNetSalary(rs.getInt("is_net_salary"));
					employeeslabourcontract.setStatus(rs.getString("status"));
					employeeslabourcontract.setCreatedById(rs.getLong("created_by_id"));
					employeeslabourcontract.setCreatedDate(rs.getString("created_date"));
					employeeslabourcontract.setCreatedByName(rs.getString("created_by_name"));
					employeeslabourcontract.setManagerId(rs.getLong("manager_id"));
					employeeslabourcontract.setReportingLineId(rs.getInt("reporting_line_id"));
					employeeslabourcontract.setTransportWorking(rs.getString("transport_working"));
					employeeslabourcontract.setFormsPayment(rs.getString("forms_payment"));
					employeeslabourcontract.setTobePaidMonthly(rs.getString("tobe_paid_monthly"));
					employeeslabourcontract.setRestRegime(rs.getString("rest_regime"));
					employeeslabourcontract.setVocationalTraining(rs.getString("vocational_training"));
					employeeslabourcontract.setProtecEquipment(rs.getString("protec_equipment"));
					employeeslabourcontract.setAllowances(rs.getString("allowances"));
					employeeslabourcontract.setBonuses(rs.getString("bonuses"));
					employeeslabourcontract.setAdvancementWage(rs.getString("advancement_wage"));
					                             
	                listEmployeesLabourContract.add(employeeslabourcontract);		                
				}
				// Moves to the count result; if no result set comes back, page keeps whatever
				// totals it held.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// An aggregate without GROUP BY returns exactly one row, so the totals are set
					// once.
					while (rs.next()) 
					{						
						// total_pages comes back as a rounded-up DECIMAL and is read with getInt;
						// with no matching rows both totals are 0.
						page.setTotalPage(rs.getInt("total_pages"));
	            		page.setTotalRow(rs.getInt("total_rows"));	            						
					}
				}	
				// 1 means the page query ran, even when the page is empty because page_index lies
				// beyond the last page.
				uid = 1;
			}
		}
		catch (Exception ex)
		{
			// Any Exception, including NumberFormatException from the paging values, is logged
			// here and leaves uid at -1.
			logger.error("EmployeesLabourContractModelSQL.selectAll : " +ex.getMessage(), ex);
		} 
		finally 
		{	            
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		// 1 after a successful read, otherwise -1; the rows are returned through the list and the
		// totals through page.
		return uid;
	}

}
