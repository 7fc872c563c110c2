/*
 * Stores and reads timesheet shift records in per-company SQL Server tables, through one shared
 * instance created on first use. Each data method takes a connection from SQLConnFactory keyed by
 * company_id, and CommonService.getTableName resolves each table name for that company. Insert,
 * update and delete keep ts_shift rows and matching shift rows (shift_code equal to ts_shift_id)
 * in step. Inserts write one row per entry in the company's languages table. Select methods fill a
 * caller-supplied TsShift, list or PagingInfo and return 1 or -1 as status, while the write
 * methods return the value their SQL batch selects.
 */
package com.mitanor.roster_service;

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

public class TsShiftModelSQL implements TsShiftModel {

	/**
	 * Shared instance, created by the first getInstance call and returned by every later one.
	 */
	private static TsShiftModelSQL _instance = null;
	/**
	 * Guards creation of _instance so concurrent first calls create a single object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * @return the shared TsShiftModelSQL instance
	 * @throws IOException
	 */

	public static TsShiftModelSQL getInstance() throws IOException {
		// The outer check skips locking once the instance exists. The inner check stops a second
		// thread that also saw null from creating another instance after the first releases the
		// lock.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new TsShiftModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Runs one batch. If no ts_shift row has this id, it inserts a ts_shift row and a shift row
	 * for every language, then selects 1. Otherwise it selects -2 and writes nothing. The method
	 * returns that value, or -1 on SQLException or when no row comes back. Name and remark are
	 * copied unchanged into every language row; updateByID later sets them per language.
	 */
	@Override
	public long insert(String company_id,final TsShift tsshift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// All language rows written by this call share this created_date string.
			final String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the row counts of the inserts from coming back ahead of the
			// single result row that executeQuery reads.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON; if(not exists(select * from " + CommonService.getTableName(company_id, "ts_shift") + " where ts_shift_id = ? ))  "
					+ " begin  "
					+ " insert into " + CommonService.getTableName(company_id, "ts_shift") + "("
						+ " [ts_shift_id] "
						+ " ,[language_id] "
						+ " ,[ts_shift_name] "
						+ " ,[remark] "
						+ " ,[time_in] "
						+ " ,[time_out] "
						+ " ,[hrough_day] "
						+ " ,[working_time] "
						+ " ,[weekdays_apply] "
						+ " ,[priority] "
						+ " ,[created_date] "
						+ " ,[created_by_id] "
						+ " ,[created_by_name])  "
					+ " select ?,l.language_id,?,?,?,?,?,?,?,?,?,?,? "
					+ " from " + CommonService.getTableName(company_id, "languages") + " l  "					
					+ " "
					+ " insert into " + CommonService.getTableName(company_id, "shift") + "( "
					+ " [shift_code] "
					+ ",[language_id] "
					+ ",[shift_name] "
					+ ",[remark] "
					+ ",[start_time] "
					+ ",[end_time] "
					+ " ) "
					+ " select ?,l.language_id,?,?,?,? "
					+ " from " + CommonService.getTableName(company_id, "languages") + " l "
					+ " SELECT 1 as result; "
					+ " end  "
					+ " else select -2 as result; "
					+ "");
			// Parameters are bound by position, 18 in all. The first ts_shift_id feeds the exists
			// check, the next twelve fill the ts_shift insert (language_id comes from the
			// languages table, not a parameter), and the last five fill the shift insert.
			int count = 1;
			cs.setString(count++, tsshift.getTsShiftId());
			cs.setString(count++, tsshift.getTsShiftId());
			cs.setString(count++, tsshift.getTsShiftName());
			cs.setString(count++, tsshift.getRemark());
			cs.setString(count++, tsshift.getTimeIn());
			cs.setString(count++, tsshift.getTimeOut());
			cs.setInt(count++, tsshift.getHroughDay());
			cs.setDouble(count++, tsshift.getWorkingTime());
			cs.setString(count++, tsshift.getWeekdaysApply());
			cs.setInt(count++, tsshift.getPriority());
			cs.setString(count++, current_date);
			cs.setLong(count++, tsshift.getCreatedById());
			cs.setString(count++, tsshift.getCreatedByName());

			// The shift row takes ts_shift_id as shift_code and time_in/time_out as
			// start_time/end_time, which is what lets deleteByID and updateByID find it by the
			// same id.
			cs.setString(count++, tsshift.getTsShiftId());
			cs.setString(count++, tsshift.getTsShiftName());
			cs.setString(count++, tsshift.getRemark());
			cs.setString(count++, tsshift.getTimeIn());
			cs.setString(count++, tsshift.getTimeOut());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			// On failure uid is still -1, so callers can tell an error (-1) from a duplicate id
			// (-2).
			logger.error("TsShiftModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		} finally {
			// Resources are closed in reverse order of opening, whether the batch succeeded or
			// threw.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			
		}
		return uid;
	}
	
	/**
	 * Four updates run in one batch. The first sets the language-independent fields on every
	 * ts_shift row with this id, and the second sets name and remark only on the row for
	 * language_id. The shift table gets the same split. The batch selects 1 whenever it runs
	 * without error, even if no row matched, so 1 does not prove the id exists; -1 means
	 * SQLException.
	 */
	@Override
	public long updateByID(String company_id,final String language_id,final TsShift tsshift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// This changes the caller's TsShift; the bindings below read the value back through
			// getLanguageId.
			tsshift.setLanguageId(language_id);
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON ; "
					+ " update " + CommonService.getTableName(company_id, "ts_shift") + " "
					+ " set "
						+ " [time_in] = ? "
						+ " ,[time_out] = ? "
						+ " ,[hrough_day] = ? "
						+ " ,[working_time] = ? "
						+ " ,[weekdays_apply] = ? "
						+ " ,[priority] = ? "
					+ " where ts_shift_id = ? "
					+ " update " + CommonService.getTableName(company_id, "ts_shift") + " "
					+ " set "
						+ " [ts_shift_name] = ?,[remark] = ? "
					+ " where ts_shift_id = ? and language_id = ? ; "
					+ " update " + CommonService.getTableName(company_id, "shift") + " "
					+ " set "
					+ " [start_time] = ? "
					+ " ,[end_time] = ? "
					+ " where shift_code = ? "
					+ " update " + CommonService.getTableName(company_id, "shift") + " "
					+ " set [shift_name] = ?,[remark] = ? where shift_code = ? and language_id = ? "
					+ " SELECT 1 as result; "
					+ "");
			// Placeholders are bound in statement order: 7 for the first update, 4 for the second,
			// 3 for the third and 4 for the fourth.
			int count = 1;
			cs.setString(count++, tsshift.getTimeIn());
			cs.setString(count++, tsshift.getTimeOut());
			cs.setInt(count++, tsshift.getHroughDay());
			cs.setDouble(count++, tsshift.getWorkingTime());
			cs.setString(count++, tsshift.getWeekdaysApply());
			cs.setInt(count++, tsshift.getPriority());
			cs.setString(count++, tsshift.getTsShiftId());
			
			cs.setString(count++, tsshift.getTsShiftName());
			cs.setString(count++, tsshift.getRemark());
			cs.setString(count++, tsshift.getTsShiftId());
			cs.setString(count++, tsshift.getLanguageId());
			
			// The shift row's start_time and end_time mirror time_in and time_out, as on insert.
			cs.setString(count++, tsshift.getTimeIn());
			cs.setString(count++, tsshift.getTimeOut());
			cs.setString(count++, tsshift.getTsShiftId());
			
			cs.setString(count++, tsshift.getTsShiftName());
			cs.setString(count++, tsshift.getRemark());
			cs.setString(count++, tsshift.getTsShiftId());
			cs.setString(count++, tsshift.getLanguageId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				
			}
		} catch (SQLException ex) {
			logger.error("TsShiftModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			
		}
		return uid;
	}

	/**
	 * Removes the shift rows with this code before the ts_shift rows, across all languages. It
	 * returns 1 when the batch completes, even if nothing matched, and -1 on SQLException.
	 */
	@Override
	public int deleteByID(String company_id,final String ts_shift_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "shift") + " where [shift_code] = ? ; delete " + CommonService.getTableName(company_id, "ts_shift") + " where [ts_shift_id] = ? ; SELECT 1 as result;");
			cs.setString(1, ts_shift_id);
			cs.setString(2, ts_shift_id);
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("TsShiftModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			
		}
		return uid;
	}

	/**
	 * Copies the row matching both id and language into the caller's tsshift and returns 1. It
	 * returns -1 when no row matches, leaving tsshift as it was, and on any exception.
	 */
	@Override
	public int selectByID(String company_id,final String language_id,final String ts_shift_id, final TsShift tsshift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "ts_shift") + " where [ts_shift_id] = ? and language_id = ? ");
			cs.setString(1, ts_shift_id);
			cs.setString(2, language_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				tsshift.setTsShiftId(rs.getString("ts_shift_id"));
				tsshift.setLanguageId(rs.getString("language_id"));
				tsshift.setTsShiftName(rs.getString("ts_shift_name"));
				tsshift.setRemark(rs.getString("remark"));
				tsshift.setTimeIn(rs.getString("time_in"));
				tsshift.setTimeOut(rs.getString("time_out"));
				tsshift.setHroughDay(rs.getInt("hrough_day"));
				tsshift.setWorkingTime(rs.getDouble("working_time"));
				tsshift.setWeekdaysApply(rs.getString("weekdays_apply"));
				tsshift.setPriority(rs.getInt("priority"));
				tsshift.setCreatedDate(rs.getString("created_date"));
				tsshift.setCreatedById(rs.getLong("created_by_id"));
				tsshift.setCreatedByName(rs.getString("created_by_name"));
				uid = 1;
			}
		} catch (final Exception ex) {
			logger.error("TsShiftModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			
		}
		return uid;
	}

	/**
	 * Appends one TsShift per row of the given language and returns 1, including when there are
	 * none. The list is not cleared first. After an exception it returns -1, and the list may keep
	 * rows added before the failure.
	 */
	@Override
	public int selectAll(String company_id,final String language_id,List<TsShift> listTsShift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "ts_shift") + " where language_id = ? ");
			cs.setString(1, language_id);
			
			rs = cs.executeQuery();
			while (rs.next()) {
				TsShift tsshift = new TsShift();
				tsshift.setTsShiftId(rs.getString("ts_shift_id"));
				tsshift.setLanguageId(rs.getString("language_id"));
				tsshift.setTsShiftName(rs.getString("ts_shift_name"));
				tsshift.setRemark(rs.getString("remark"));
				tsshift.setTimeIn(rs.getString("time_in"));
				tsshift.setTimeOut(rs.getString("time_out"));
				tsshift.setHroughDay(rs.getInt("hrough_day"));
				tsshift.setWorkingTime(rs.getDouble("working_time"));
				tsshift.setWeekdaysApply(rs.getString("weekdays_apply"));
				tsshift.setPriority(rs.getInt("priority"));
				tsshift.setCreatedDate(rs.getString("created_date"));
				tsshift.setCreatedById(rs.getLong("created_by_id"));
				tsshift.setCreatedByName(rs.getString("created_by_name"));
			
				listTsShift.add(tsshift);
			}
			uid = 1;
		} catch (final Exception ex) {
			logger.error("TsShiftModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			
		}
		return uid;
	}

	/**
	 * Combines leave types and shifts of one language into a single list sorted by name. Leave
	 * types get empty time_in/time_out and their own timekeeping value, while every shift row gets
	 * timekeeping 1. Leave type ids go into the TsShift id field just like shift ids.
	 */
	@Override
	public int selectAllForRoster(String company_id,final String language_id,List<TsShift> listTsShift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select leave_type_id as shift_id,leave_type_name as shift_name,'' time_in,'' time_out, timekeeping "
					+ " from " + CommonService.getTableName(company_id, "lms_leave_type") + " "
					+ " where language_id = ? "
					+ " union all "
					+ " select ts_shift_id as shift_id,ts_shift_name as shift_name,time_in,time_out, cast(1 as bit) as timekeeping "
					+ " from " + CommonService.getTableName(company_id, "ts_shift") + "  "
					+ " where language_id = ? "
					+ " order by shift_name asc  "
					+ "");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				TsShift tsshift = new TsShift();
				tsshift.setTsShiftId(rs.getString("shift_id"));
				tsshift.setTsShiftName(rs.getString("shift_name"));
				tsshift.setTimeIn(rs.getString("time_in"));
				tsshift.setTimeOut(rs.getString("time_out"));
				// timekeeping is a bit column, so getInt yields 0 or 1.
				tsshift.setTimekeeping(rs.getInt("timekeeping"));
			
				listTsShift.add(tsshift);
			}
			uid = 1;
		} catch (final Exception ex) {
			logger.error("TsShiftModelSQL.selectAllForRoster : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			
		}
		return uid;
	}

	/**
	 * Builds a WHERE clause from the filter fields set on obj plus language_id. One batch then
	 * runs two queries: the requested page ordered by ts_shift_id, and the page and row totals for
	 * the same filter. Rows go into listTsShift and totals into page. It returns 1 only when the
	 * first result is a result set.
	 */
	@Override
	public int selectAll(String company_id,final String language_id,final TsShift obj,String page_size, String page_index, List<TsShift> listTsShift,PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Rows are numbered from 1, and the page keeps rows whose number lies strictly between
			// Lower and Upper. For example, page_index 3 with page_size 10 gives Lower 20 and
			// Upper 31, so rows 21 to 30. Non-numeric input throws NumberFormatException, which is
			// caught below and gives -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
			String condition = "";
			// Holds the filter values in the same order their placeholders are appended to
			// condition. Only the first condition has no leading "and", which is why each branch
			// checks parameter.size().
			ArrayList parameter = new ArrayList();	
			 if(obj != null){	 
				 if(obj.getTsShiftId() != null && !obj.getTsShiftId().equals("")){
					condition += (parameter.size() > 0 ? " and c.ts_shift_id like ? " : " c.ts_shift_id like ? ");
					parameter.add("%" + obj.getTsShiftId() + "%"); 
				 }
				 if(obj.getTsShiftName() != null && !obj.getTsShiftName().equals("")){
					condition += (parameter.size() > 0 ? " and c.ts_shift_name like ? " : " c.ts_shift_name like ? ");
					parameter.add("%" + obj.getTsShiftName() + "%"); 
				 }
				 if(obj.getRemark() != null && !obj.getRemark().equals("")){
					condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
					parameter.add("%" + obj.getRemark() + "%"); 
				 }
				 if(obj.getTimeIn() != null && !obj.getTimeIn().equals("")){
					condition += (parameter.size() > 0 ? " and c.time_in like ? " : " c.time_in like ? ");
					parameter.add("%" + obj.getTimeIn() + "%"); 
				 }
				 if(obj.getTimeOut() != null && !obj.getTimeOut().equals("")){
					condition += (parameter.size() > 0 ? " and c.time_out like ? " : " c.time_out like ? ");
					parameter.add("%" + obj.getTimeOut() + "%"); 
				 }
				 // Numeric filters have different cut-offs. hrough_day filters when it is 0 or
				 // more, while working_time, priority and created_by_id filter only above 0, so a
				 // priority of 0 means no priority filter.
				 if(obj.getHroughDay() > -1){
					condition += (parameter.size() > 0 ? " and c.hrough_day = ? " : " c.hrough_day = ? ");
					parameter.add(obj.getHroughDay()); 
				 }
				 if(obj.getWorkingTime() > 0){
					condition += (parameter.size() > 0 ? " and c.working_time = ? " : " c.working_time = ? ");
					parameter.add(obj.getWorkingTime()); 
				 }
				 if(obj.getWeekdaysApply() != null && !obj.getWeekdaysApply().equals("")){
					condition += (parameter.size() > 0 ? " and c.weekdays_apply like ? " : " c.weekdays_apply like ? ");
					parameter.add("%" + obj.getWeekdaysApply() + "%"); 
				 }
				 if(obj.getPriority() > 0){
					condition += (parameter.size() > 0 ? " and c.priority = ? " : " c.priority = ? ");
					parameter.add(obj.getPriority()); 
				 }
				 if(obj.getCreatedById() > 0){
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById()); 
				 }
			}
			 // Matches with like and surrounding % wildcards, so any language_id containing this
			 // text passes, not only an exact match.
			 if(language_id != null && !language_id.equals("")){
				condition += (parameter.size() > 0 ? " and c.language_id like ? " : " c.language_id like ? ");
				parameter.add("%" + language_id + "%"); 
			}			
			connection = SQLConnFactory.getConnection(company_id);
			// page_size, Lower and Upper are written into the SQL text; only the filter values use
			// placeholders.
			cs = connection.prepareStatement(" " +
					"SET NOCOUNT ON; "
					+ " select t.* "
					+ "  from ( "
					+ "      select "
					+ "          ROW_NUMBER() OVER (ORDER BY ts_shift_id asc ) as stt, "
					+ "          c.* "
					+ "      from " + CommonService.getTableName(company_id, "ts_shift") + "  as c "
					+ (condition.equals("") ? " " : "    where  " + condition )
					+ " ) as t "
					+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
					+ "  select ceiling(cast(count(c.ts_shift_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.ts_shift_id) as total_rows "
					+ " from " + CommonService.getTableName(company_id, "ts_shift") + " as c "
					+ (condition.equals("") ? " " : " where  " + condition)
					+ "");
			// Each condition appears twice, once in the page query and once in the count query, so
			// the values are bound in two passes. All of them are bound as strings, including the
			// numeric ones, and the server does the conversion.
			int count = 1;
			for (int i=0; i < parameter.size();i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}			
			for (int i=0; i < parameter.size();i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute returns true when the first result is a result set; SET NOCOUNT ON keeps an
			// update count from coming first.
			boolean kq = cs.execute();
			if(kq)
			{
				rs = cs.getResultSet();
				while (rs.next()) {
					TsShift tsshift = new TsShift();
					tsshift.setTsShiftId(rs.getString("ts_shift_id"));
					tsshift.setLanguageId(rs.getString("language_id"));
					tsshift.setTsShiftName(rs.getString("ts_shift_name"));
					tsshift.setRemark(rs.getString("remark"));
					tsshift.setTimeIn(rs.getString("time_in"));
					tsshift.setTimeOut(rs.getString("time_out"));
					tsshift.setHroughDay(rs.getInt("hrough_day"));
					tsshift.setWorkingTime(rs.getDouble("working_time"));
					tsshift.setWeekdaysApply(rs.getString("weekdays_apply"));
					tsshift.setPriority(rs.getInt("priority"));
					tsshift.setCreatedDate(rs.getString("created_date"));
					tsshift.setCreatedById(rs.getLong("created_by_id"));
					tsshift.setCreatedByName(rs.getString("created_by_name"));
				
					listTsShift.add(tsshift);
				}
				// getMoreResults moves to the count query's result, closing the page result set.
				kq = cs.getMoreResults();
				if(kq)
				{
					rs = cs.getResultSet();
					while (rs.next()) {
						// total_pages is the matching row count divided by page_size and rounded
						// up; for example, 25 rows with page size 10 gives 3.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}					
				}				
				uid = 1;
			}			
		} catch (final Exception ex) {
			logger.error("TsShiftModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			
		}
		return uid;
	}
}
