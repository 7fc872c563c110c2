/*
 * Reads and writes internal sales-commission records for apartment projects. The SQL Server tables
 * are named per company through CommonService.getTableName, and each method opens its own
 * SQLConnFactory connection and closes it in finally. A summary row for a project, month and year
 * owns per-department commission rows: insert, updateByID and deleteByID keep both tables in step,
 * while selectByID and selectAllReport read them back together. addApartmentCommissionInternal
 * separately spreads a monthly commission over rooms by their net receipts. Write methods run in a
 * manual transaction and return -1 after rolling back on SQLException.
 */
package com.mitanor.apartment_sales;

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
 * Holds no state besides the logger. Every method takes the company id and opens, uses and closes
 * its own connection, so the one shared instance needs no per-call setup.
 */
public class ApartmentSalesCommissionInternalModelSQL implements ApartmentSalesCommissionInternalModel{
	/**
	 * Lazily created shared instance. It stays null until the first getInstance call.
	 */
	private static ApartmentSalesCommissionInternalModelSQL _instance =null;
	/**
	 * Guards creation of _instance so that two threads passing the first null check together
	 * cannot both construct one. It is static because it must exist before any instance does.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Double-checked creation. The outer null test skips the lock once the instance exists. The
	 * inner test, made while holding createLock_, stops a thread that waited on the lock from
	 * building a second instance.
	 */
	public static ApartmentSalesCommissionInternalModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ApartmentSalesCommissionInternalModelSQL();
			} finally {
				// Unlocking in finally means an exception during construction cannot leave the
				// lock held and block every later caller.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Rebuilds the internally sourced commission rows (source_id 2) for one month and year. It
	 * deletes the old rows, totals that period's net receipts and, when the total is positive,
	 * inserts one row per room whose share of obj's commission amount matches its share of the
	 * total. Returns 1 when the insert batch ran. Returns -1 when the total is zero or negative
	 * (the delete is still committed) and -1 after a rollback on SQLException.
	 */
	@Override
	public long addApartmentCommissionInternal(String company_id,
			ApartmentSalesCommissionInternalSummary obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the insert batch returns its marker row.
		long uid = -1;
		String sql = "";
		String sql1 = "";
		try {
			// Starts at 0, so the insert branch is skipped if no row comes back.
			double tong_doanh_thu = 0;
			// The delete and the total go in one round trip. SET NOCOUNT ON keeps the delete's row
			// count out of the results, so executeQuery gets the select's single row. phieu_thu
			// rows count positive and phieu_chi rows negative, and isnull turns an empty period
			// into 0 instead of NULL. Month and year are concatenated into the text as numbers.
			sql = " SET NOCOUNT ON; \n"
				+ "  delete "+CommonService.getTableName(company_id, "apartment_sales_commission")
				+" where  [months] = "+String.valueOf(obj.getMonth())+" and [years] = "+String.valueOf(obj.getYear())+" and source_id = "+2+" \n"
				+ "  select  isnull(sum([total_amount]),0) as [total_amount]\n"
				+ " from (\n"
				+ "     SELECT [months],[years],[room_id],"
				+ "case when [payment_type] = 'phieu_thu' then [total_amount] else -1 * [total_amount] end as [total_amount] \n"
				+ "     FROM "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_detail")+" \n"
				+ "     where \n"
				+ "          [months] = "+String.valueOf(obj.getMonth())+" and \n"
				+ "         [years] = "+String.valueOf(obj.getYear())+"  and \n"
				+ "         ([payment_type] = 'phieu_thu' or [payment_type] = 'phieu_chi') \n"
				+ "	) as t \n ";
			connection = SQLConnFactory.getConnection(company_id);
			// Manual commit keeps the delete and the later insert in one transaction, so a failed
			// insert also rolls back the delete.
			connection.setAutoCommit(false);
			cs = connection.prepareStatement(sql);
			rs = cs.executeQuery();
			if(rs.next()){
				tong_doanh_thu = rs.getDouble(1);
				// Only a positive total is used as the divisor below, since zero would make the
				// SQL divide by zero. With zero or a negative total nothing is inserted, but the
				// delete above is still committed at the end.
				if(tong_doanh_thu > 0){
					// Per-room rows. The inner query nets each room's phieu_thu minus phieu_chi.
					// commission_value is that net over tong_doanh_thu, and commission_amount is
					// the same fraction times obj's commission amount. Example: total 1000, room A
					// nets 700 - 100 = 600 and room B nets 400; a commission of 50 gives A 0.6 and
					// 30, and B 0.4 and 20. A room whose phieu_chi exceeds its phieu_thu gets a
					// negative share. The doubles are concatenated in Java's text form, and four
					// string fields are bound as parameters.
					sql1 = " SET NOCOUNT ON; \n"
						+ "  insert into "+CommonService.getTableName(company_id, "apartment_sales_commission")+"("
						+ "apartment_sales_marketing_id,"
						+ "apartment_sales_deposit_id,"
						+ "apartment_sales_contract_id,"
						+ "room_id,"
						+ "effective_date,"
						+ "commission_id,"
						+ "commission_name,"
						+ "commission_type,"
						+ "commission_value,"
						+ "commission_amount,"
						+ "remark,"
						+ "created_by,"
						+ "created_by_name,"
						+ "created_date,"
						+ "agent_id,"
						+ "total_amount_after_discount,"
						+ "source_id,"
						+ "months,"
						+ "years,"
						+ "total_revenue,"
						+ "internal_commission)\n"
						+"	select \n"
						+ "     0 as apartment_sales_marketing_id,\n"
						+ "     0 as apartment_sales_deposit_id,\n"
						+ "     0 as apartment_sales_contract_id,\n"
						+ "     t.room_id,\n"
						+ "     ? effective_date,\n"
						+ "     0 as commission_id,\n"
						+ "     '' as commission_name,\n"
						+ "     'by_percent' as commission_type,\n"
						+ "     t.[total_amount] / "+tong_doanh_thu+" as commission_value,\n"
						+ "     (t.[total_amount] / "+tong_doanh_thu+") * "+obj.getCommissionAmount()+" as commission_amount,\n"
						+ "     ? as remark,\n"
						+ "     "+String.valueOf(obj.getCreatedById())+" as created_by,\n"
						+ "     ? as created_by_name,\n"
						+ "     ? as created_date,\n"
						+ "     0 as agent_id,\n"
						+ "     t.[total_amount] as total_amount_after_discount,\n"
						+ "     "+2+" as source_id, \n"
						+ "      "+String.valueOf(obj.getMonth())+" as months, \n"
						+ "     "+String.valueOf(obj.getYear())+" as years, \n"
						+ "     "+String.valueOf(tong_doanh_thu)+" as total_revenue, \n "
						+ "     "+String.valueOf(obj.getCommissionAmount())+" as internal_commission  "
						+"	from (\n"
						+"		SELECT \n"
						+"			[room_id],\n"
						+"			sum(case when [payment_type] = 'phieu_thu' then [total_amount] else -1 * [total_amount] end) as [total_amount]     \n"
						+"		FROM "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_detail")+" \n"
						+"		where [months] = "+String.valueOf(obj.getMonth())+" and"
						+" [years] = "+String.valueOf(obj.getYear())+" and ([payment_type] = 'phieu_thu' or [payment_type] = 'phieu_chi') \n"
						+"		group by [room_id]\n"
						+"	) as t \n"
						+ "  select 1 as result; \n ";
					// The first statement and its result set are closed before the insert is
					// prepared. cs and rs are reused, so the finally block closes whichever one is
					// current.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(sql1);
					// Parameter order follows the ? marks in sql1: effective_date, remark,
					// created_by_name, created_date.
					cs.setString(1, obj.getEffectiveDate());
					cs.setString(2, obj.getRemark());
					cs.setString(3, obj.getCreatedByName());
					cs.setString(4, obj.getCreatedDate());
					// Under NOCOUNT the trailing select 1 is the only result of the batch, so uid
					// becomes 1 once the insert batch completes.
					rs = cs.executeQuery();
					if(rs.next()){
						uid = rs.getLong(1);
					}
				}
			}
			// Also reached when the total was not positive, in which case it commits the delete
			// alone.
			connection.commit();
		} catch (SQLException ex) {
			logger.error("ApartmentSalesCommissionInternalModelSQL.addApartmentCommissionInternal : "+ex.getMessage(), ex);
			// Rolls back the delete and any partial insert. uid is reset because it may already be
			// 1 if the commit itself failed.
			SQLConnFactory.safeRollback(connection);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Auto-commit is switched back on before the connection is closed, the same order
			// every transactional method here uses.
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Creates one summary row for a project, month and year, together with its department rows, in
	 * one transaction. Returns the new summary key. Returns -2 when a summary for that project,
	 * month and year already exists, in which case nothing is written. Returns -1 after a rollback
	 * on SQLException.
	 */
	@Override
	public long insert(String company_id,
			ApartmentSalesCommissionInternalSummary obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			connection.setAutoCommit(false);
			// The existence test and the insert share one batch. SCOPE_IDENTITY returns the key
			// generated by this insert in this scope, and the else branch returns -2 instead of a
			// key.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON;  "
					+ "if(not exists(select * from "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" where project_id = ? and [month] = ? and [year] = ? )) \n"
					+ "  begin \n"
					+ "  insert into "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+"("
					+"[month] "
					+",[year] "
					+",[effective_date] "
					+",[project_id] "
					+",[created_date] "
					+",[created_by_id] "
					+",[created_by_name] "
					+",[approved_by] "
					+",[repayment_period] "
					+",[is_payment] "
					+",[payment_date] "
					+",[payment_by] "
					+",[remark] "
					+",[commission_type] "
					+",[commission_value] "
					+",[commission_amount] "
					+",[total_revenue_after_commission] "
					+",[total_revenue] "
					+",[total_payment] "
					+",[total_interest] "
					+",[total_forfeit] "
					+",[total_other_revenue])"
					+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result; \n"
					+ "  end "
					+ " else select -2 as result ; \n"
					+ "  ");
			// Binding runs through a single counter. The first three values feed the existence
			// test and the next 22 follow the insert's column list, 25 in all. Any column added to
			// the SQL needs its setter at the matching position.
			int count = 1;
			cs.setLong(count++, obj.getProjectId());
			cs.setLong(count++, obj.getMonth());
			cs.setLong(count++, obj.getYear());
			// Month and year are bound a second time because the values list repeats them after
			// the existence test.
			cs.setLong(count++, obj.getMonth());
			cs.setLong(count++, obj.getYear());
			cs.setString(count++, obj.getEffectiveDate());
			cs.setLong(count++, obj.getProjectId());
			cs.setString(count++, obj.getCreatedDate());
			cs.setLong(count++, obj.getCreatedById());
			cs.setString(count++, obj.getCreatedByName());
			cs.setLong(count++, obj.getApprovedBy());
			cs.setString(count++, obj.getRepaymentPeriod());
			cs.setInt(count++, obj.getIsPayment());
			cs.setString(count++, obj.getPaymentDate());
			cs.setString(count++, obj.getPaymentBy());
			cs.setString(count++, obj.getRemark());
			cs.setString(count++, obj.getCommissionType());
			cs.setDouble(count++, obj.getCommissionValue());
			cs.setDouble(count++, obj.getCommissionAmount());
			cs.setDouble(count++, obj.getTotalRevenueAfterCommission());
			cs.setDouble(count++, obj.getTotalRevenue());
			cs.setDouble(count++, obj.getTotalPayment());
			cs.setDouble(count++, obj.getTotalInterest());
			cs.setDouble(count++, obj.getTotalForfeit());
			cs.setDouble(count++, obj.getTotalOtherRevenue());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// Department rows are inserted only when a real key came back. A -2 duplicate
				// result skips them, and so does an empty list.
				if (uid > 0 && obj.getApartmentSalesCommissionInternalList().size() > 0) {
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// One prepared insert is reused for every department row, with all six
					// parameters rebound per row. The select 1 it returns is not read.
					cs = connection.prepareStatement(""
							+"SET NOCOUNT ON; "
							+ " insert into "+CommonService.getTableName(company_id, "apartment_sales_commission_internal")+"("
							+"commission_internal_summary_id "
							+",[department_id] "
							+",[commission_type] "
							+",[commission_value] "
							+",[commission_amount] "
							+",[remark])"
							+ "  values (?,?,?,?,?,?); "
							+ " SELECT 1 as result;");
					for (int i = 0; i < obj.getApartmentSalesCommissionInternalList().size(); i++) {
						ApartmentSalesCommissionInternal apartmentsalescommissioninternal = obj.getApartmentSalesCommissionInternalList().get(i);
						count = 1;
						// Each child row points at the newly generated summary key.
						cs.setLong(count++, uid);
						cs.setLong(count++, apartmentsalescommissioninternal.getDepartmentId());
						cs.setString(count++, apartmentsalescommissioninternal.getCommissionType());
						cs.setDouble(count++, apartmentsalescommissioninternal.getCommissionValue());
						cs.setDouble(count++, apartmentsalescommissioninternal.getCommissionAmount());
						cs.setString(count++, apartmentsalescommissioninternal.getRemark());
						cs.execute();
					}
					// The new key is written back onto obj after its department rows are stored.
					obj.setCommissionInternalSummaryId(uid);
				}
				
			}
			// Commits the summary and all department rows together. An SQLException on any row
			// rolls back the summary as well.
			connection.commit();
		} catch (SQLException ex) {
			logger.error("ApartmentSalesCommissionInternalModelSQL.insert : "+ex.getMessage(), ex);
			SQLConnFactory.safeRollback(connection);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Replaces a summary and its department rows in one transaction. The old department rows are
	 * deleted, every summary column is overwritten from obj, and the rows in obj's list are
	 * inserted again. Returns 1 once the batch ran, or -1 after a rollback on SQLException. The
	 * batch reports 1 even when no summary row matches the id.
	 */
	@Override
	public long updateByID(String company_id, String language_id,
			ApartmentSalesCommissionInternalSummary obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			connection.setAutoCommit(false);
			// Deleting the children first and reinserting them below makes the stored set equal
			// obj's list. With an empty list, the summary ends up with no department rows.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON ; "
					+ " delete "+CommonService.getTableName(company_id, "apartment_sales_commission_internal")
					+ " where commission_internal_summary_id = ? \n"
					+ "  update "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" set"
					+" [month] = ? "
					+",[year] = ? "
					+",[effective_date] = ? "
					+",[project_id] = ? "
					+",[created_date] = ? "
					+",[created_by_id] = ? "
					+",[created_by_name] = ? "
					+",[approved_by] = ? "
					+",[repayment_period] = ? "
					+",[is_payment] = ? "
					+",[payment_date] = ? "
					+",[payment_by] = ? "
					+",[remark] = ? "
					+",[commission_type] = ? "
					+",[commission_value] = ? "
					+",[commission_amount] = ? "
					+",[total_revenue_after_commission] = ? "
					+",[total_revenue] = ? "
					+",[total_payment] = ? "
					+",[total_interest] = ? "
					+",[total_forfeit] = ? "
					+",[total_other_revenue] = ? "
					+ "where commission_internal_summary_id = ? ; SELECT 1 as result;"
					);
			// Parameter order: the id for the delete, then the 22 column values in SET order, then
			// the id for the update's where clause, 24 in all.
			int count = 1;
			cs.setLong(count++, obj.getCommissionInternalSummaryId());
			cs.setLong(count++, obj.getMonth());
			cs.setLong(count++, obj.getYear());
			cs.setString(count++, obj.getEffectiveDate());
			cs.setLong(count++, obj.getProjectId());
			cs.setString(count++, obj.getCreatedDate());
			cs.setLong(count++, obj.getCreatedById());
			cs.setString(count++, obj.getCreatedByName());
			cs.setLong(count++, obj.getApprovedBy());
			cs.setString(count++, obj.getRepaymentPeriod());
			cs.setInt(count++, obj.getIsPayment());
			cs.setString(count++, obj.getPaymentDate());
			cs.setString(count++, obj.getPaymentBy());
			cs.setString(count++, obj.getRemark());
			cs.setString(count++, obj.getCommissionType());
			cs.setDouble(count++, obj.getCommissionValue());
			cs.setDouble(count++, obj.getCommissionAmount());
			cs.setDouble(count++, obj.getTotalRevenueAfterCommission());
			cs.setDouble(count++, obj.getTotalRevenue());
			cs.setDouble(count++, obj.getTotalPayment());
			cs.setDouble(count++, obj.getTotalInterest());
			cs.setDouble(count++, obj.getTotalForfeit());
			cs.setDouble(count++, obj.getTotalOtherRevenue());
			cs.setLong(count++, obj.getCommissionInternalSummaryId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// uid is the constant 1 from the batch, so this gate depends only on the list
				// being non-empty.
				if (uid > 0 && obj.getApartmentSalesCommissionInternalList().size() > 0) {
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(""
							+"SET NOCOUNT ON; "
							+ " insert into "+CommonService.getTableName(company_id, "apartment_sales_commission_internal")+"("
							+" commission_internal_summary_id "
							+",[department_id] "
							+",[commission_type] "
							+",[commission_value] "
							+",[commission_amount] "
							+",[remark])"
							+ "  values (?,?,?,?,?,?); "
							+ " SELECT 1 as result;");
					for (int i = 0; i < obj.getApartmentSalesCommissionInternalList().size(); i++) {
						ApartmentSalesCommissionInternal apartmentsalescommissioninternal = obj.getApartmentSalesCommissionInternalList().get(i);
						count = 1;
						// Children are linked to obj's existing id, not to uid, which here is only
						// a success flag.
						cs.setLong(count++, obj.getCommissionInternalSummaryId());
						cs.setLong(count++, apartmentsalescommissioninternal.getDepartmentId());
						cs.setString(count++, apartmentsalescommissioninternal.getCommissionType());
						cs.setDouble(count++, apartmentsalescommissioninternal.getCommissionValue());
						cs.setDouble(count++, apartmentsalescommissioninternal.getCommissionAmount());
						cs.setString(count++, apartmentsalescommissioninternal.getRemark());
						cs.execute();
					}
				}
			}
			// The delete, update and reinserts commit as one unit. A failure while reinserting
			// therefore restores the old department rows on rollback.
			connection.commit();
		} catch (SQLException ex){
	logger.error("ApartmentSalesCommissionInternalModelSQL.updateByID : "+ex.getMessage(), ex);
			SQLConnFactory.safeRollback(connection);
			uid = -1;
	} finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Removes a summary and its department rows unless the summary is marked paid (is_payment =
	 * 1). Returns 1 when the deletes ran, including when no such id exists. Returns -2 when the
	 * summary is paid and -1 on SQLException. The id arrives as a string and is bound as text.
	 */
	@Override
	public int deleteByID(String company_id,
			String commission_internal_summary_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Auto-commit is left as the connection provides it. The paid check and both deletes
			// go as one batch, children first and then the summary.
			cs = connection.prepareStatement(""
			+ "SET NOCOUNT ON; \n"
			+ "  if(not exists( select * from "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" where is_payment = 1 and commission_internal_summary_id = ? )) \n"
			+ "  begin \n"
			+ "      delete "+CommonService.getTableName(company_id, "apartment_sales_commission_internal")+" where commission_internal_summary_id = ? ; \n"
			+ "      delete "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" where [commission_internal_summary_id] = ? ; \n"
			+ "      SELECT 1 as result; \n"
			+ "  end \n"
			+ "  else \n"
			+ "  begin \n"
			+ "      select -2 as result; \n"
			+ "  end \n "
			);
		
			// The same id fills all three ? marks: the paid check and the two deletes.
			cs.setString(1, commission_internal_summary_id);
			cs.setString(2, commission_internal_summary_id);
			cs.setString(3, commission_internal_summary_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ApartmentSalesCommissionInternalModelSQL.deleteByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Loads one summary into obj and its department rows into a new list set on obj, using one
	 * batch with two selects. Returns 1 when the first result was a result set, whether or not a
	 * summary row was found, and -1 on any exception. When no summary matches, obj keeps its
	 * previous scalar fields but still receives the department list.
	 */
	@Override
	public int selectByID(String company_id, String language_id,
			String commission_internal_summary_id,
			ApartmentSalesCommissionInternalSummary obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Created before the query so a list, possibly empty, can always be set on obj.
			List<ApartmentSalesCommissionInternal> list = new ArrayList<ApartmentSalesCommissionInternal>();
			connection = SQLConnFactory.getConnection(company_id);
			// The first select adds the approver's employee name from employees and the project
			// name for language_id from the master entries marked 'locations'. The second select
			// returns the department rows for the same id.
			cs = connection.prepareStatement(""
			+ "SET NOCOUNT ON; \n"
			+ "  select \n"
			+ "      s.*,mas_project.master_name as project_name, \n"
			+ "      e.employee_name as approved_by_name \n"
			+ "  from "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" as s \n"
			+ "  left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" mas_project on mas_project.master_id = s.project_id and mas_project.master_table = 'locations' and mas_project.language_id= ? \n"
			+ "  left join "+CommonService.getTableName(company_id, "employees")+" e on e.employee_id = s.approved_by \n"
			+ "  where s.[commission_internal_summary_id] = ? \n"
			+ "  select * \n"
			+ "  from "+CommonService.getTableName(company_id, "apartment_sales_commission_internal")+" \n"
			+ "  where [commission_internal_summary_id] = ? \n "
			);
			cs.setString(1, language_id);
			cs.setString(2, commission_internal_summary_id);
			cs.setString(3, commission_internal_summary_id);
			// SET NOCOUNT ON keeps update counts out of the result stream, so execute returns true
			// when the first result is the summary select.
			boolean kq = cs.execute();
			if(kq){
				rs = cs.getResultSet();
				// Only the first row is read into obj.
				if(rs.next()){
					obj.setCommissionInternalSummaryId(rs.getLong("commission_internal_summary_id"));
					obj.setMonth(rs.getLong("month"));
					obj.setYear(rs.getLong("year"));
					obj.setEffectiveDate(rs.getString("effective_date"));
					obj.setProjectId(rs.getLong("project_id"));
					obj.setCreatedDate(rs.getString("created_date"));
					obj.setCreatedById(rs.getLong("created_by_id"));
					obj.setCreatedByName(rs.getString("created_by_name"));
					obj.setApprovedBy(rs.getLong("approved_by"));
					obj.setApprovedByName(rs.getString("approved_by_name"));
					obj.setRepaymentPeriod(rs.getString("repayment_period"));
					obj.setIsPayment(rs.getInt("is_payment"));
					obj.setPaymentDate(rs.getString("payment_date"));
					obj.setPaymentBy(rs.getString("payment_by"));
					obj.setRemark(rs.getString("remark"));
					obj.setCommissionType(rs.getString("commission_type"));
					obj.setCommissionValue(rs.getDouble("commission_value"));
					obj.setCommissionAmount(rs.getDouble("commission_amount"));
					obj.setTotalRevenueAfterCommission(rs.getDouble("total_revenue_after_commission"));
					obj.setTotalRevenue(rs.getDouble("total_revenue"));
					obj.setTotalPayment(rs.getDouble("total_payment"));
					obj.setTotalInterest(rs.getDouble("total_interest"));
					obj.setTotalForfeit(rs.getDouble("total_forfeit"));
					obj.setTotalOtherRevenue(rs.getDouble("total_other_revenue"));
				}
				// getMoreResults moves to the second select and closes the first result set, so
				// the summary must be read completely before this call.
				kq = cs.getMoreResults();
				if(kq){
					rs = cs.getResultSet();
					while(rs.next()){
						ApartmentSalesCommissionInternal commission = new ApartmentSalesCommissionInternal();
						commission.setCommissionInternalSummaryId(rs.getLong("commission_internal_summary_id"));
						commission.setDepartmentId(rs.getLong("department_id"));
						commission.setCommissionType(rs.getString("commission_type"));
						commission.setCommissionValue(rs.getDouble("commission_value"));
						commission.setCommissionAmount(rs.getDouble("commission_amount"));
						commission.setRemark(rs.getString("remark"));
						list.add(commission);
					}
				}
				// The list is set even when empty, so after a successful call obj never holds its
				// previous list.
				obj.setApartmentSalesCommissionInternalList(list);
				uid= 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalModelSQL.selectByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends summaries, newest effective_date first, each with the approver's employee name, to
	 * the caller's list. Returns 1 even when nothing is found and -1 on any exception.
	 */
	@Override
	public int selectAll(String company_id, String language_id,
			ApartmentSalesCommissionInternalSummary obj,
			List<ApartmentSalesCommissionInternalSummary> listApartmentSalesCommissionInternalSummary) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(""
			+ "SET NOCOUNT ON; \n"
			+ " select s.*,e.employee_name as approved_by_name \n"
			+ " from "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" as s \n"
			+ " left join "+CommonService.getTableName(company_id, "employees")+" e on e.employee_id = s.approved_by \n"
			+ " order by effective_date desc \n "
			);
			rs = cs.executeQuery();
			while (rs.next()) {
				ApartmentSalesCommissionInternalSummary apartmentsalescommissioninternalsummary = new ApartmentSalesCommissionInternalSummary();
				
				apartmentsalescommissioninternalsummary.setCommissionInternalSummaryId(rs.getLong("commission_internal_summary_id"));
				apartmentsalescommissioninternalsummary.setMonth(rs.getLong("month"));
				apartmentsalescommissioninternalsummary.setYear(rs.getLong("year"));
				apartmentsalescommissioninternalsummary.setEffectiveDate(rs.getString("effective_date"));
				apartmentsalescommissioninternalsummary.setProjectId(rs.getLong("project_id"));
				apartmentsalescommissioninternalsummary.setCreatedDate(rs.getString("created_date"));
				apartmentsalescommissioninternalsummary.setCreatedById(rs.getLong("created_by_id"));
				apartmentsalescommissioninternalsummary.setCreatedByName(rs.getString("created_by_name"));
				apartmentsalescommissioninternalsummary.setApprovedBy(rs.getLong("approved_by"));
				apartmentsalescommissioninternalsummary.setApprovedByName(rs.getString("approved_by_name"));
				apartmentsalescommissioninternalsummary.setRepaymentPeriod(rs.getString("repayment_period"));
				apartmentsalescommissioninternalsummary.setIsPayment(rs.getInt("is_payment"));
				apartmentsalescommissioninternalsummary.setPaymentDate(rs.getString("payment_date"));
				apartmentsalescommissioninternalsummary.setPaymentBy(rs.getString("payment_by"));
				apartmentsalescommissioninternalsummary.setRemark(rs.getString("remark"));
				apartmentsalescommissioninternalsummary.setCommissionType(rs.getString("commission_type"));
				apartmentsalescommissioninternalsummary.setCommissionValue(rs.getDouble("commission_value"));
				apartmentsalescommissioninternalsummary.setCommissionAmount(rs.getDouble("commission_amount"));
				apartmentsalescommissioninternalsummary.setTotalRevenueAfterCommission(rs.getDouble("total_revenue_after_commission"));
				apartmentsalescommissioninternalsummary.setTotalRevenue(rs.getDouble("total_revenue"));
				apartmentsalescommissioninternalsummary.setTotalPayment(rs.getDouble("total_payment"));
				apartmentsalescommissioninternalsummary.setTotalInterest(rs.getDouble("total_interest"));
				apartmentsalescommissioninternalsummary.setTotalForfeit(rs.getDouble("total_forfeit"));
				apartmentsalescommissioninternalsummary.setTotalOtherRevenue(rs.getDouble("total_other_revenue"));
				listApartmentSalesCommissionInternalSummary.add(apartmentsalescommissioninternalsummary);
			}
			// Success is 1 even with no rows. If a later row fails, rows already added stay in the
			// caller's list.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Fills one page of summaries matching the non-empty filters in obj and stores page and row
	 * totals in page. Returns 1 when the first result is a result set and -1 on any exception,
	 * including a non-numeric page_index or page_size.
	 */
	@Override
	public int selectAll(String company_id, String language_id,
			ApartmentSalesCommissionInternalSummary obj, String page_size,
			String page_index,
			List<ApartmentSalesCommissionInternalSummary> listApartmentSalesCommissionInternalSummary, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Rows are kept where Lower < stt < Upper. Example: page_index 2 and page_size 10 give
			// Lower 10 and Upper 21, so rows with stt 11 to 20 are returned.
			int Lower = ((Integer.parseInt(page_index)-1)*Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
			// condition collects the where clause text and parameter collects the values for its ?
			// marks, in the same order. The first filter gets no leading "and".
			String condition ="";
			ArrayList parameter = new ArrayList();
			if(obj!=null){
				// Numeric filters apply only when positive, so 0 means no filter on that field.
				if(obj.getMonth() > 0){
					condition+=(parameter.size()>0?" and c.month = ? ":" c.month = ? ");
					parameter.add(obj.getMonth());
				}
				if(obj.getYear() > 0){
					condition+=(parameter.size()>0?" and c.year = ? ":" c.year = ? ");
					parameter.add(obj.getYear());
				}
				if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
					condition+=(parameter.size()>0?" and c.effective_date >= ? ":" c.effective_date >= ? ");
					parameter.add(obj.getEffectiveDate());
				}
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
					condition+=(parameter.size()>0?" and c.effective_date <= ? ":" c.effective_date <= ? ");
					// A to-date is stretched to the last moment of that day so records later in
					// the day still match. This relies on the string carrying no time part.
					parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				if(obj.getProjectId() > 0){
					condition+=(parameter.size()>0?" and c.project_id = ? ":" c.project_id = ? ");
					parameter.add(obj.getProjectId());
				}
				if(obj.getApprovedBy() > 0){
					condition+=(parameter.size()>0?" and c.approved_by = ? ":" c.approved_by = ? ");
					parameter.add(obj.getApprovedBy());
				}
				if(obj.getRepaymentPeriod() != null && !obj.getRepaymentPeriod().equals("")){
					condition+=(parameter.size()>0?" and c.repayment_period like ? ":" c.repayment_period like ? ");
					// Text filters are substring matches: the value is wrapped in % for LIKE.
					parameter.add("%"+obj.getRepaymentPeriod()+"%");
				}
				// Only a positive is_payment adds this filter, so a zero value cannot be searched
				// for.
				if(obj.getIsPayment() > 0){
					condition+=(parameter.size()>0?" and c.is_payment = ? ":" c.is_payment = ? ");
					parameter.add(obj.getIsPayment());
				}
				if(obj.getPaymentDate() != null && !obj.getPaymentDate().equals("")){
					condition+=(parameter.size()>0?" and c.payment_date like ? ":" c.payment_date like ? ");
					parameter.add("%"+obj.getPaymentDate()+"%");
				}
				if(obj.getPaymentBy() != null && !obj.getPaymentBy().equals("")){
					condition+=(parameter.size()>0?" and c.payment_by like ? ":" c.payment_by like ? ");
					parameter.add("%"+obj.getPaymentBy()+"%");
				}
				if(obj.getRemark() != null && !obj.getRemark().equals("")){
					condition+=(parameter.size()>0?" and c.remark like ? ":" c.remark like ? ");
					parameter.add("%"+obj.getRemark()+"%");
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			// Two selects run in one batch. The first is the filtered page, numbered by ROW_NUMBER
			// over project name, then year and month descending. The second counts rows over the
			// same condition, and its total_pages is rows divided by page_size rounded up (25 rows
			// at size 10 gives 3).
			cs = connection.prepareStatement(
			" SET NOCOUNT ON;  \n"
			+ "  select t.*   \n"
			+ "  from (   \n"
			+ "      select   \n"
			+ "          ROW_NUMBER() OVER (ORDER BY mas_project.master_name asc,c.[year] desc,c.[month] desc ) as stt,  \n"
			+ "          c.*,mas_project.master_name as project_name,  \n"
			+ "           e.employee_name as approved_by_name \n"
			+ "      from "+CommonService.getTableName(company_id,"apartment_sales_commission_internal_summary")+"  as c  \n"
			+ "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" mas_project on mas_project.master_id = c.project_id and mas_project.master_table = 'locations' and mas_project.language_id= ? \n"
			+ "      left join "+CommonService.getTableName(company_id,"employees")+" e on e.employee_id = c.approved_by  \n"
			+ " "+((condition.equals("") ? " " : "       where " +condition))+"  \n"
			+ "  ) as t  \n"
			+ "   where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+";  \n"
			+ "   select ceiling(cast(count(c.commission_internal_summary_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,"
			+ "count(c.commission_internal_summary_id) as total_rows  \n"
			+ "  from "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" as c  \n "
			+ ""+(condition.equals("") ? " " : " where " +condition)+"  \n "
			);
			int count =1;
			// language_id binds the single ? in the project join. The filter values follow twice,
			// once for the page query's condition and once for the count query's.
			cs.setString(count++, language_id);
			for(int i=0;i<parameter.size();i++){
				// Every value is bound as text via toString, so numeric filters rely on the server
				// converting them back.
				cs.setString(count++, parameter.get(i).toString());
			}
			for(int i=0;i<parameter.size();i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if(kq){
				rs = cs.getResultSet();
				while(rs.next()){
					ApartmentSalesCommissionInternalSummary apartmentsalescommissioninternalsummary = new ApartmentSalesCommissionInternalSummary();
					
					apartmentsalescommissioninternalsummary.setCommissionInternalSummaryId(rs.getLong("commission_internal_summary_id"));
					apartmentsalescommissioninternalsummary.setMonth(rs.getLong("month"));
					apartmentsalescommissioninternalsummary.setYear(rs.getLong("year"));
					apartmentsalescommissioninternalsummary.setEffectiveDate(rs.getString("effective_date"));
					apartmentsalescommissioninternalsummary.setProjectId(rs.getLong("project_id"));
					// project_name comes from a left join, so it is null when the project has no
					// master entry for language_id.
					apartmentsalescommissioninternalsummary.setProjectName(rs.getString("project_name"));
					apartmentsalescommissioninternalsummary.setCreatedDate(rs.getString("created_date"));
					apartmentsalescommissioninternalsummary.setCreatedById(rs.getLong("created_by_id"));
					apartmentsalescommissioninternalsummary.setCreatedByName(rs.getString("created_by_name"));
					apartmentsalescommissioninternalsummary.setApprovedBy(rs.getLong("approved_by"));
					apartmentsalescommissioninternalsummary.setApprovedByName(rs.getString("approved_by_name"));
					apartmentsalescommissioninternalsummary.setRepaymentPeriod(rs.getString("repayment_period"));
					apartmentsalescommissioninternalsummary.setIsPayment(rs.getInt("is_payment"));
					apartmentsalescommissioninternalsummary.setPaymentDate(rs.getString("payment_date"));
					apartmentsalescommissioninternalsummary.setPaymentBy(rs.getString("payment_by"));
					apartmentsalescommissioninternalsummary.setRemark(rs.getString("remark"));
					apartmentsalescommissioninternalsummary.setCommissionType(rs.getString("commission_type"));
					apartmentsalescommissioninternalsummary.setCommissionValue(rs.getDouble("commission_value"));
					apartmentsalescommissioninternalsummary.setCommissionAmount(rs.getDouble("commission_amount"));
					apartmentsalescommissioninternalsummary.setTotalRevenueAfterCommission(rs.getDouble("total_revenue_after_commission"));
					apartmentsalescommissioninternalsummary.setTotalRevenue(rs.getDouble("total_revenue"));
					apartmentsalescommissioninternalsummary.setTotalPayment(rs.getDouble("total_payment"));
					apartmentsalescommissioninternalsummary.setTotalInterest(rs.getDouble("total_interest"));
					apartmentsalescommissioninternalsummary.setTotalForfeit(rs.getDouble("total_forfeit"));
					apartmentsalescommissioninternalsummary.setTotalOtherRevenue(rs.getDouble("total_other_revenue"));
					listApartmentSalesCommissionInternalSummary.add(apartmentsalescommissioninternalsummary);
				}
				// Moves to the count result, which closes the page rows, so they must already be
				// read.
				kq = cs.getMoreResults();
				if(kq){
					rs = cs.getResultSet();
					while(rs.next()){
						// The count query returns one row, which the loop copies onto page.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns the same filtered page and totals as the paged selectAll. It also appends every
	 * department row of the summaries on that page, with department names for language_id, to
	 * listCommissionInternal. Returns 1 on success and -1 on any exception.
	 */
	@Override
	public int selectAllReport(String company_id, String language_id,
			ApartmentSalesCommissionInternalSummary obj, String page_size,
			String page_index,
			List<ApartmentSalesCommissionInternalSummary> listApartmentSalesCommissionInternalSummary,
			List<ApartmentSalesCommissionInternal> listCommissionInternal, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Comma-separated ids of the summaries on the page. It is built while reading them and
			// passed to the second query as one string parameter.
			String list_id = "";
			int Lower = ((Integer.parseInt(page_index)-1)*Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
			String condition ="";
			ArrayList parameter = new ArrayList();
			if(obj!=null){
				if(obj.getMonth() > 0){
					condition+=(parameter.size()>0?" and c.month = ? ":" c.month = ? ");
					parameter.add(obj.getMonth());
				}
				if(obj.getYear() > 0){
					condition+=(parameter.size()>0?" and c.year = ? ":" c.year = ? ");
					parameter.add(obj.getYear());
				}
				if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
					condition+=(parameter.size()>0?" and c.effective_date >= ? ":" c.effective_date >= ? ");
					parameter.add(obj.getEffectiveDate());
				}
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
					condition+=(parameter.size()>0?" and c.effective_date <= ? ":" c.effective_date <= ? ");
					parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				if(obj.getProjectId() > 0){
					condition+=(parameter.size()>0?" and c.project_id = ? ":" c.project_id = ? ");
					parameter.add(obj.getProjectId());
				}
				if(obj.getApprovedBy() > 0){
					condition+=(parameter.size()>0?" and c.approved_by = ? ":" c.approved_by = ? ");
					parameter.add(obj.getApprovedBy());
				}
				if(obj.getRepaymentPeriod() != null && !obj.getRepaymentPeriod().equals("")){
					condition+=(parameter.size()>0?" and c.repayment_period like ? ":" c.repayment_period like ? ");
					parameter.add("%"+obj.getRepaymentPeriod()+"%");
				}
				if(obj.getIsPayment() > 0){
					condition+=(parameter.size()>0?" and c.is_payment = ? ":" c.is_payment = ? ");
					parameter.add(obj.getIsPayment());
				}
				if(obj.getPaymentDate() != null && !obj.getPaymentDate().equals("")){
					condition+=(parameter.size()>0?" and c.payment_date like ? ":" c.payment_date like ? ");
					parameter.add("%"+obj.getPaymentDate()+"%");
				}
				if(obj.getPaymentBy() != null && !obj.getPaymentBy().equals("")){
					condition+=(parameter.size()>0?" and c.payment_by like ? ":" c.payment_by like ? ");
					parameter.add("%"+obj.getPaymentBy()+"%");
				}
				if(obj.getRemark() != null && !obj.getRemark().equals("")){
					condition+=(parameter.size()>0?" and c.remark like ? ":" c.remark like ? ");
					parameter.add("%"+obj.getRemark()+"%");
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
			" SET NOCOUNT ON;  \n"
			+ "  select t.*   \n"
			+ "  from (   \n"
			+ "      select   \n"
			+ "          ROW_NUMBER() OVER (ORDER BY mas_project.master_name asc, c.[year] desc,c.[month] desc ) as stt,  \n"
			+ "          c.*,mas_project.master_name as project_name,   \n"
			+ "           e.employee_name as approved_by_name \n"
			+ "      from "+CommonService.getTableName(company_id,"apartment_sales_commission_internal_summary")+"  as c  \n"
			+ "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" mas_project on mas_project.master_id = c.project_id and mas_project.master_table = 'locations' and mas_project.language_id= ? \n"
			+ "      left join "+CommonService.getTableName(company_id,"employees")+" e on e.employee_id = c.approved_by  \n"
			+ " "+((condition.equals("") ? " " : "       where " +condition))+"  \n"
			+ "  ) as t  \n"
			+ "   where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+";  \n"
			+ "   select ceiling(cast(count(c.commission_internal_summary_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,"
			+ "count(c.commission_internal_summary_id) as total_rows  \n"
			+ "  from "+CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" as c  \n "
			+ ""+(condition.equals("") ? " " : " where " +condition)+"  \n "
			);
			int count =1;
			cs.setString(count++, language_id);
			for(int i=0;i<parameter.size();i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			for(int i=0;i<parameter.size();i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if(kq){
				rs = cs.getResultSet();
				while(rs.next()){
					ApartmentSalesCommissionInternalSummary apartmentsalescommissioninternalsummary = new ApartmentSalesCommissionInternalSummary();
					long summary_id = rs.getLong("commission_internal_summary_id");
					// The comma goes before every id except the first, so rows with ids 7, 8 and 9
					// give "7,8,9".
					if(list_id != null && !list_id.equals("")){
						list_id+=("," + String.valueOf(summary_id));
					}else{
						list_id+=String.valueOf(summary_id);
					}
					apartmentsalescommissioninternalsummary.setCommissionInternalSummaryId(summary_id);
					apartmentsalescommissioninternalsummary.setMonth(rs.getLong("month"));
					apartmentsalescommissioninternalsummary.setYear(rs.getLong("year"));
					apartmentsalescommissioninternalsummary.setEffectiveDate(rs.getString("effective_date"));
					apartmentsalescommissioninternalsummary.setProjectId(rs.getLong("project_id"));
					apartmentsalescommissioninternalsummary.setProjectName(rs.getString("project_name"));
					apartmentsalescommissioninternalsummary.setCreatedDate(rs.getString("created_date"));
					apartmentsalescommissioninternalsummary.setCreatedById(rs.getLong("created_by_id"));
					apartmentsalescommissioninternalsummary.setCreatedByName(rs.getString("created_by_name"));
					apartmentsalescommissioninternalsummary.setApprovedBy(rs.getLong("approved_by"));
					apartmentsalescommissioninternalsummary.setApprovedByName(rs.getString("approved_by_name"));
					apartmentsalescommissioninternalsummary.setRepaymentPeriod(rs.getString("repayment_period"));
					apartmentsalescommissioninternalsummary.setIsPayment(rs.getInt("is_payment"));
					apartmentsalescommissioninternalsummary.setPaymentDate(rs.getString("payment_date"));
					apartmentsalescommissioninternalsummary.setPaymentBy(rs.getString("payment_by"));
					apartmentsalescommissioninternalsummary.setRemark(rs.getString("remark"));
					apartmentsalescommissioninternalsummary.setCommissionType(rs.getString("commission_type"));
					apartmentsalescommissioninternalsummary.setCommissionValue(rs.getDouble("commission_value"));
					apartmentsalescommissioninternalsummary.setCommissionAmount(rs.getDouble("commission_amount"));
					apartmentsalescommissioninternalsummary.setTotalRevenueAfterCommission(rs.getDouble("total_revenue_after_commission"));
					apartmentsalescommissioninternalsummary.setTotalRevenue(rs.getDouble("total_revenue"));
					apartmentsalescommissioninternalsummary.setTotalPayment(rs.getDouble("total_payment"));
					apartmentsalescommissioninternalsummary.setTotalInterest(rs.getDouble("total_interest"));
					apartmentsalescommissioninternalsummary.setTotalForfeit(rs.getDouble("total_forfeit"));
					apartmentsalescommissioninternalsummary.setTotalOtherRevenue(rs.getDouble("total_other_revenue"));
					listApartmentSalesCommissionInternalSummary.add(apartmentsalescommissioninternalsummary);
				}
				kq = cs.getMoreResults();
				if(kq){
					rs = cs.getResultSet();
					while(rs.next()){
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				
				// An empty page skips the department query and leaves listCommissionInternal
				// unchanged.
				if(!list_id.equals("")){
					// The paging statement and its last result set are closed before cs and rs are
					// reused.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// integer_split_table splits list_id on commas, and the in clause keeps only
					// department rows of those summaries. Department names come from master
					// entries whose master_table is 'employees_department'.
					cs = connection.prepareStatement(
						" SET NOCOUNT ON;  \n"
						+ " select i.*,d.master_name as department_name \n"
						+ " from "+CommonService.getTableName(company_id,"apartment_sales_commission_internal")+"  as i \n"
						+ " left join "+CommonService.getTableName(company_id,"master_multi_language")+" d on d.master_id = i.department_id and d.master_table = 'employees_department' and d.language_id = ? \n"
						+ "where [commission_internal_summary_id] in (select value from "+CommonService.getTableName(company_id,"integer_split_table")+"(?,',')) \n"
						+ " order by commission_internal_summary_id asc,d.master_name asc "
					);
					cs.setString(1, language_id);
					cs.setString(2, list_id);
					// Rows for all summaries arrive in one flat list ordered by summary id, then
					// department name. Callers pair them with summaries through
					// commissionInternalSummaryId.
					rs = cs.executeQuery();
					while(rs.next()){
						ApartmentSalesCommissionInternal apartmentsalescommissioninternal = new ApartmentSalesCommissionInternal();
						apartmentsalescommissioninternal.setCommissionInternalSummaryId(rs.getLong("commission_internal_summary_id"));
						apartmentsalescommissioninternal.setDepartmentId(rs.getLong("department_id"));
						apartmentsalescommissioninternal.setDepartmentName(rs.getString("department_name"));
						apartmentsalescommissioninternal.setCommissionType(rs.getString("commission_type"));
						apartmentsalescommissioninternal.setCommissionValue(rs.getDouble("commission_value"));
						apartmentsalescommissioninternal.setCommissionAmount(rs.getDouble("commission_amount"));
						apartmentsalescommissioninternal.setRemark(rs.getString("remark"));
						listCommissionInternal.add(apartmentsalescommissioninternal);
					}
				}
				// Set after both queries, so a failure in the department query returns -1 even
				// though the summary list and page were already filled.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalModelSQL.selectAllReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	
}
