/*
 * Reads and writes period salary rows and their stage salary rows in per-company tables. Each
 * method opens a connection from SQLConnFactory, runs one T-SQL batch, and closes the result set,
 * statement and connection in its finally block. Write batches end in SELECT 1, so success is read
 * back as a 1 from a result set, and each method returns -1 when it catches an exception or gets
 * no row back. Reads fetch period rows and stage rows as separate result sets of one batch. The
 * list methods then attach stage rows to their period by matching period_salary_id in memory,
 * after the connection is closed.
 */
package com.mitanor.period_salary_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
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

public class PrPeriodSalaryModelSQL implements PrPeriodSalaryModel {
	private static PrPeriodSalaryModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from each building one.
	 */
	public static PrPeriodSalaryModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PrPeriodSalaryModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	@Override
	public long insert(String company_id, PrPeriodSalary prperiodsalary) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;

		try {
			// The new key is produced before the insert and bound as a parameter, so the caller
			// learns it only through the object, and only on success.
			String period_salary_id = SQLCommon.getInstance().getCreatedId(company_id, "pr_period_salary","period_salary_id",3);

			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's update count, so the first result the driver
			// sees is the SELECT 1 row set, which executeQuery can read.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id, "pr_period_salary")
					+ "( [period_salary_id] ,[period_salary_name])  values (?,?);  SELECT 1 as result;");

			int count = 1;
			cs.setString(count++, period_salary_id);
			cs.setString(count++, prperiodsalary.getPeriodSalaryName());

			rs = cs.executeQuery();

			// uid becomes 1 only when the whole batch ran, and the generated id is copied into the
			// object only then, so a failed insert leaves the object's id as it was.
			if (rs.next()) {
				uid = rs.getLong(1);
				prperiodsalary.setPeriodSalaryId(period_salary_id);
			}

		} catch (Exception ex) {
			// Any exception, including one from id generation, is logged and turns into the -1
			// return.
			logger.error("PrPeriodSalaryModelSQL.insert : " + ex.getMessage(), ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public long updateByID(String company_id, String language_id, PrPeriodSalary prperiodsalary) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 runs whether or not a row matched, so the method returns 1 for
			// any batch that executes, even when no row has the given id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "pr_period_salary") +
							" set [period_salary_name] = ? where period_salary_id = ? ; SELECT 1 as result;");
			
			int count = 1;
			cs.setString(count++, prperiodsalary.getPeriodSalaryName());
			cs.setString(count++, prperiodsalary.getPeriodSalaryId());
		
            rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			// Only SQLException is caught here; any other runtime exception leaves the method once
			// the finally block has closed the resources.
			logger.error("PrPeriodSalaryModelSQL.updateByID : " + ex.getMessage(), ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int deleteByID(String company_id, String period_salary_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			// Stage rows of the period are deleted before the period row itself, so no stage row
			// is left pointing at a removed period; both statements bind the same id.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "pr_stage_salary") +
										" where [period_salary_id] = ? ; delete " + CommonService.getTableName(company_id, "pr_period_salary") +
										" where [period_salary_id] = ? ; SELECT 1 as result;");
			
			cs.setString(1, period_salary_id);
			cs.setString(2, period_salary_id);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("PrPeriodSalaryModelSQL.deleteByID : " + ex.getMessage(), ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String period_salary_id, PrPeriodSalary prperiodsalary) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			
			List<PrStageSalary> listPrStageSalary = new ArrayList<PrStageSalary>();
			
			connection = SQLConnFactory.getConnection(company_id);
			// Two selects run in one batch, first the period row and then its stage rows; execute
			// returns true when the first result is a row set, and getMoreResults moves on to the
			// second.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "pr_period_salary") +
					" where [period_salary_id] = ? select * from "+CommonService.getTableName(company_id, "pr_stage_salary") + " where [period_salary_id] = ? ");

			cs.setString(1, period_salary_id);
			cs.setString(2, period_salary_id);
			boolean kq = cs.execute();

			if (kq) {
				boolean found = false;
				rs = cs.getResultSet();
				// Only the first matching period row is read; found records whether any existed.
				if (rs.next()) {
					found = true;
					prperiodsalary.setPeriodSalaryId(rs.getString("period_salary_id"));
					prperiodsalary.setPeriodSalaryName(rs.getString("period_salary_name"));
				}
				
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						PrStageSalary prstagesalary = new PrStageSalary();
						prstagesalary.setStageSalaryId(rs.getString("stage_salary_id"));
						prstagesalary.setStageSalaryName(rs.getString("stage_salary_name"));
						prstagesalary.setBeginDay(rs.getInt("begin_day"));
						prstagesalary.setEndDay(rs.getInt("end_day"));
						prstagesalary.setLastMonth(rs.getInt("last_month"));
						prstagesalary.setPeriodSalaryId(rs.getString("period_salary_id"));
						listPrStageSalary.add(prstagesalary);
					}
				}
				
				// The result is 1 only when the period row exists, and the stage list, possibly
				// empty, is attached either way.
				uid = found ? 1 : -1;
				prperiodsalary.setPrStageSalaryList(listPrStageSalary);
			}
		} catch (Exception ex) {
			logger.error("PrPeriodSalaryModelSQL.selectByID : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, List<PrPeriodSalary> listPrPeriodSalary) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		List<PrStageSalary> listPrStageSalary = new ArrayList<PrStageSalary>();
		
		try {

			connection = SQLConnFactory.getConnection(company_id);
			// Period rows come back ordered by name and all stage rows of the company ordered by
			// period id, as two result sets.
			cs = connection.prepareStatement(	"SET NOCOUNT ON; " + "\n select * from "+CommonService.getTableName(company_id, "pr_period_salary") +
												" order by period_salary_name asc " + "\n select * from "+CommonService.getTableName(company_id, "pr_stage_salary") +
												" order by period_salary_id asc " + "\n ");
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					PrPeriodSalary prperiodsalary = new PrPeriodSalary();
					prperiodsalary.setPeriodSalaryId(rs.getString("period_salary_id"));
					prperiodsalary.setPeriodSalaryName(rs.getString("period_salary_name"));
					listPrPeriodSalary.add(prperiodsalary);
				}
				
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						PrStageSalary prstagesalary = new PrStageSalary();
						prstagesalary.setStageSalaryId(rs.getString("stage_salary_id"));
						prstagesalary.setStageSalaryName(rs.getString("stage_salary_name"));
						prstagesalary.setBeginDay(rs.getInt("begin_day"));
						prstagesalary.setEndDay(rs.getInt("end_day"));
						prstagesalary.setLastMonth(rs.getInt("last_month"));
						prstagesalary.setPeriodSalaryId(rs.getString("period_salary_id"));
						listPrStageSalary.add(prstagesalary);
					}
				}
				
				// Success is set once the first result set has been read, even when the table is
				// empty.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PrPeriodSalaryModelSQL.selectAll : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		// Grouping runs after the connection is closed, on whatever rows were read, and each
		// period gets a fresh list that is empty if no stage matches. For periods A and B with
		// stages s1(A), s2(A) and s3(B), A receives [s1, s2] and B receives [s3].
		for (int i = 0; i < listPrPeriodSalary.size(); i++) {
			String period_salary_id = listPrPeriodSalary.get(i).getPeriodSalaryId();
			List<PrStageSalary> temp = new ArrayList<PrStageSalary>();
			for (int j = 0; j < listPrStageSalary.size(); j++) {
				if (period_salary_id.equals(listPrStageSalary.get(j).getPeriodSalaryId())) {
					temp.add(listPrStageSalary.get(j));
				}
			}
			listPrPeriodSalary.get(i).setPrStageSalaryList(temp);
		}
		
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, PrPeriodSalary obj, String page_size,
			String page_index, List<PrPeriodSalary> listPrPeriodSalary, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		List<PrStageSalary> listPrStageSalary = new ArrayList<PrStageSalary>();

		try {
			// The query keeps ROW_NUMBER values strictly between Lower and Upper. For page_index 2
			// and page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 are returned. A
			// non-numeric page value throws here and the method returns -1.
			int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size)+1;

			String condition = "";
			ArrayList parameter = new ArrayList();

			// The only filter is a substring match on the name; when no name is given, condition
			// stays empty and no where clause is added.
			if (obj != null) {
				if (obj.getPeriodSalaryName() != null && !obj.getPeriodSalaryName().equals("")) {
					condition += parameter.size() > 0? " and c.period_salary_name like ? ":" c.period_salary_name like ? ";
					parameter.add("%" + obj.getPeriodSalaryName() + "%");
				}

			}
			connection = SQLConnFactory.getConnection(company_id);
			// The batch returns three result sets in this order: the requested page of period
			// rows, the page and row totals, and the stage rows joined to periods under the same
			// filter. With 25 matching rows and page_size 10, total_pages is ceiling(25/10) = 3.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n  select t.*"
					+ " \n   from ("
					+ " \n         select "
					+ " \n              ROW_NUMBER() OVER (ORDER BY period_salary_name asc ) as stt,"
					+ " \n              c.*"
					+ " \n         from "+CommonService.getTableName(company_id, "pr_period_salary") + "  as c"
					+ " \n " + (condition.equals("")?" ":"       where  " + condition)
					+ " \n  ) as t"
					+ " \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";"
					+ "  \n  select ceiling(cast(count(c.period_salary_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,"
					+ "count(c.period_salary_id) as total_rows"
					+ " \n  from "+CommonService.getTableName(company_id, "pr_period_salary") + " as c \n " + (condition.equals("")?" ":" where  " + condition)
					+ " \n  select st.*  \n   from "+CommonService.getTableName(company_id, "pr_stage_salary") + " as st  \n   left join "
					+ CommonService.getTableName(company_id, "pr_period_salary") + " as c on c.period_salary_id = st.period_salary_id \n " + (condition.equals("")?" ":" where  " + condition)
					+ " \n  order by st.period_salary_id asc \n ");

			// The filter text appears once in each of the three queries, so its parameters are
			// bound three times in the same order; a new filter needs its value in parameter so
			// all three copies stay aligned.
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					PrPeriodSalary prperiodsalary = new PrPeriodSalary();
					prperiodsalary.setPeriodSalaryId(rs.getString("period_salary_id"));
					prperiodsalary.setPeriodSalaryName(rs.getString("period_salary_name"));
					listPrPeriodSalary.add(prperiodsalary);
				}

				kq = cs.getMoreResults();
				if(kq){
	                rs = cs.getResultSet();
	                // The totals query yields a single row, which fills the caller's PagingInfo.
	                while (rs.next()) {
	                	page.setTotalPage(rs.getInt("total_pages"));
	                	page.setTotalRow(rs.getInt("total_rows"));
	                }
	            }
				
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						PrStageSalary prstagesalary = new PrStageSalary();
						prstagesalary.setStageSalaryId(rs.getString("stage_salary_id"));
						prstagesalary.setStageSalaryName(rs.getString("stage_salary_name"));
						prstagesalary.setBeginDay(rs.getInt("begin_day"));
						prstagesalary.setEndDay(rs.getInt("end_day"));
						prstagesalary.setLastMonth(rs.getInt("last_month"));
						prstagesalary.setPeriodSalaryId(rs.getString("period_salary_id"));
						listPrStageSalary.add(prstagesalary);
					}
				}

				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PrPeriodSalaryModelSQL.selectAll : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		// Stage rows are attached to the period rows of this page the same way as in the unpaged
		// selectAll.
		for (int i = 0; i < listPrPeriodSalary.size(); i++) {
			String period_salary_id = listPrPeriodSalary.get(i).getPeriodSalaryId();
			List<PrStageSalary> temp = new ArrayList<PrStageSalary>();
			for (int j = 0; j < listPrStageSalary.size(); j++) {
				if (period_salary_id.equals(listPrStageSalary.get(j).getPeriodSalaryId())) {
					temp.add(listPrStageSalary.get(j));
				}
			}
			listPrPeriodSalary.get(i).setPrStageSalaryList(temp);
		}

		return uid;
	}

}
