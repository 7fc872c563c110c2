/*
 * Reads and writes water taxi schedule rows in a per-company SQL Server table, and joins in route
 * names from a per-company master data table in the requested language. Callers share the one
 * instance from getInstance. Each data method opens its own connection for company_id through
 * SQLConnFactory, runs one prepared T-SQL batch, and closes the result set, statement and
 * connection in its finally block, so no database state carries over between calls. Writes return
 * a new id or 1 on success, -2 from the single-row insert and the update when the schedule code is
 * taken, and -1 after logging a SQL error. Reads fill caller-supplied objects, lists and paging
 * info and return 1 on success, otherwise -1.
 */
package com.mitanor.water_taxi_service;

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
 * Every query resolves its table names through CommonService.getTableName with the company id, so
 * this single instance serves every company.
 */
public class WaterTaxiScheduleModelSQL implements WaterTaxiScheduleModel {

	/**
	 * Created lazily by getInstance and at most once, because creation happens only while
	 * createLock_ is held.
	 */
	private static WaterTaxiScheduleModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Named after the runtime class, so log lines from a subclass carry the subclass name.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	public static WaterTaxiScheduleModelSQL getInstance() throws IOException {
		// The first check skips the lock once the instance exists. The second check, made under
		// the lock, stops a thread that waited on the lock from building another instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new WaterTaxiScheduleModelSQL();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	// insert
	@Override
	public long insert(String company_id, WaterTaxiSchedule watertaxischedule) {
		// Adds one schedule unless its code already exists. Returns the id generated by the
		// table's identity column, -2 when a row with the same water_taxi_schedule_code is
		// present, or -1 when a SQLException was logged.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);

			// The batch checks the code, then either inserts and selects SCOPE_IDENTITY() or
			// selects -2. Either way it ends with exactly one single-value row, which the code
			// reads as the result. SET NOCOUNT ON keeps the insert's row count from coming back
			// ahead of that row.
			cs = connection.prepareStatement(" SET NOCOUNT ON; " + " \n "
					  + " if(not exists(select * from " + CommonService.getTableName(company_id, "water_taxi_schedule") + " where water_taxi_schedule_code = ? )) " + " \n "
					 + " begin "
					 + " \n "
					 + " insert into " + CommonService.getTableName(company_id, "water_taxi_schedule") + "(" 
					 + " [water_taxi_schedule_code] " +
					",[water_taxi_route_id] " +
					",[effective_date] " +
					",[start_time] " +
					",[end_time] " +
					",[created_date] " +
					",[created_by_id] " +
					",[remark] " +
					",[status] " +
					",[maximum_persons]" +
					") " 
					+ " values " +
					"(?,?,?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result; "
					  + " end "
					  + " \n "
					 + " else SELECT -2 as result; ");
			
			int count = 1;
			
			// Placeholder 1 belongs to the exists check. Placeholders 2 to 11 are the insert
			// values in column order, so the code is bound twice.
			cs.setString(count++, watertaxischedule.getWaterTaxiScheduleCode());
		
			cs.setString(count++,watertaxischedule.getWaterTaxiScheduleCode());			
			cs.setString(count++,watertaxischedule.getWaterTaxiRouteId());			
			cs.setString(count++,watertaxischedule.getEffectiveDate());			
			cs.setString(count++,watertaxischedule.getStartTime());			
			cs.setString(count++,watertaxischedule.getEndTime());			
			cs.setString(count++,watertaxischedule.getCreatedDate());			
			cs.setLong(count++,watertaxischedule.getCreatedById());			
			cs.setString(count++,watertaxischedule.getRemark());			
			cs.setInt(count++,watertaxischedule.getStatus());
			cs.setInt(count++,watertaxischedule.getMaximumPersons());
			
			
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY() returns a decimal, and getLong narrows it to the new id. With
				// -2 the value passes through unchanged.
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			// The exception is only logged, so uid keeps its initial -1 and callers must test the
			// return value.
			logger.error("WaterTaxiScheduleModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// release resource
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	
	// insert
		@Override
		public long insert(String company_id, WaterTaxiSchedule obj, List<WaterTaxiSchedule> list) {
			// Replaces the whole schedule of one route on one effective date. It deletes every row
			// matching obj's route and date, then inserts one row per list item. Code, route and
			// date come from obj; times, creator, remark, status and capacity come from each item.
			// Each item gets its new id set on it. Returns the last new id, 1 when the list is
			// empty, or -1 on error. The delete and the inserts run in one transaction.
			Connection connection = null;
			// Set to -1 here, then to 1 by the delete step, then to each new id in turn. This is
			// why an empty list returns 1.
			ResultSet rs = null;
			PreparedStatement cs = null;
			long uid = -1;

			try {
				int count = 1;
				connection = SQLConnFactory.getConnection(company_id);
				// Turning off auto-commit makes the delete and every insert below part of one
				// unit, made permanent only by the commit at the end of the try block.
				connection.setAutoCommit(false);

				// This statement removes every row for the route and date. It removes them even
				// when list is empty, so calling with an empty list clears that day's schedule.
				cs = connection
						.prepareStatement(" SET NOCOUNT ON; " + " \n "
						// xóa trước
						+	" delete " + CommonService.getTableName(company_id, "water_taxi_schedule") + " " 
						+ " \n "
						+	" where [water_taxi_route_id] = ? and [effective_date] = ? "
						+ " \n "
						+	" SELECT 1 as result;");
				cs.setString(count++, obj.getWaterTaxiRouteId());
				cs.setString(count++, obj.getEffectiveDate());
				
				rs = cs.executeQuery();
				if (rs.next()) {
					// SELECT 1 always yields 1 here, so the insert branch runs whenever the delete
					// batch completes without an exception.
					uid = rs.getLong(1);
					// nếu thực thi thành công thì insert
					if(uid >0 ){
						// Closes the delete's result set and statement before cs is reused for the
						// insert statement.
						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						// Prepared once and re-bound for each list item. Each execution returns
						// the identity generated by that item's own insert.
						cs = connection.prepareStatement(" SET NOCOUNT ON; " + " \n "
								+ " insert into "
								+ CommonService.getTableName(company_id, "water_taxi_schedule") + "( " + " \n "
								+ " [water_taxi_schedule_code] " + " \n "
								+ " ,[water_taxi_route_id] " + " \n "
								+ " ,[effective_date] " + " \n "
								+ " ,[start_time] " + " \n "
								+ " ,[end_time] " + " \n "
								+ " ,[created_date] " + " \n "
								+ " ,[created_by_id] " + " \n "
								+ " ,[remark] " + " \n "
								+ " ,[status] ,[maximum_persons]" 
								+ ") " 
								+ " \n "
								+ " values (?,?,?,?,?,?,?,?,?,?); "
								+ " \n "
								+ " SELECT SCOPE_IDENTITY() as result; "
								+ " \n ");
						// An empty list skips the loop, leaving uid at 1 from the delete step.
						for(int i = 0; i < list.size(); i ++){
							count = 1;
							WaterTaxiSchedule watertaxischedule = list.get(i);
							// Code, route and date come from obj, so every row written shares one
							// schedule code, whatever codes the items hold.
							cs.setString(count++, obj.getWaterTaxiScheduleCode());
							cs.setString(count++,obj.getWaterTaxiRouteId());			
							cs.setString(count++,obj.getEffectiveDate());
							cs.setString(count++,watertaxischedule.getStartTime());			
							cs.setString(count++,watertaxischedule.getEndTime());			
							cs.setString(count++,watertaxischedule.getCreatedDate());			
							cs.setLong(count++,watertaxischedule.getCreatedById());			
							cs.setString(count++,watertaxischedule.getRemark());	
							cs.setInt(count++,watertaxischedule.getStatus());
							cs.setInt(count++,watertaxischedule.getMaximumPersons());
							rs = cs.executeQuery();
							if (rs.next()) {
								uid = rs.getLong(1);
								// The caller's list objects get their database ids, so after
								// return the caller can use them without another query.
								list.get(i).setWaterTaxiScheduleId(uid);
							}
						}
						
					}
				}
				// Reached only if no exception was thrown. The delete and all inserts become
				// permanent together here.
				connection.commit();
			} catch (SQLException ex) {
				logger.error("WaterTaxiScheduleModelSQL.insert : " + ex.getMessage(), ex);
				// Resets uid even when some inserts had already set ids on list items. Those ids
				// then belong to uncommitted rows.
				uid = -1;
			} finally {
				// release resource
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// When an exception skipped the commit, the delete and inserts are still pending
				// at this point. The cleanup calls run on both paths, before the connection is
				// closed.
				SQLConnFactory.safeRollback(connection);
				SQLConnFactory.safeAutoCommit(connection);
				SQLConnFactory.safeClose(connection);
			}

			return uid;
		}

	// update
	@Override
	public long updateByID(String company_id, String language_id, WaterTaxiSchedule watertaxischedule) {
		// Overwrites every stored column of the row whose id matches, including created_date and
		// created_by_id. Returns 1 after the update, -2 when another row already uses the new
		// code, or -1 after a logged SQLException. A missing id still returns 1, because the batch
		// selects 1 whether or not a row changed.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);

			// The exists check excludes the row being updated (water_taxi_schedule_id <> ?).
			// Without that, keeping a row's own code unchanged would count as a clash and return
			// -2.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " 
					+ " if(not exists(select * from " + CommonService.getTableName(company_id, "water_taxi_schedule") + " where water_taxi_schedule_code = ? and water_taxi_schedule_id <> ? )) "
					+ " \n "
					+ " begin " + " \n "
					+ " update " + CommonService.getTableName(company_id, "water_taxi_schedule")
					+ " " 
			        + " set " 
					+ " [water_taxi_schedule_code] = ? " +
					",[water_taxi_route_id] = ? " +
					",[effective_date] = ? " +
					",[start_time] = ? " +
					",[end_time] = ? " +
					",[created_date] = ? " +
					",[created_by_id] = ? " +
					",[remark] = ? " +
					",[status] = ? " +
					",[maximum_persons] = ? " +
					" "
					+ " where water_taxi_schedule_id = ? ; "
					+ " SELECT 1 as result; "
					  + " end "
					  + " \n "
					 + " else SELECT -2 as result; ");
			
			int count = 1;
			
			// Placeholders 1 and 2 feed the duplicate check, 3 to 12 are the new column values,
			// and 13 picks the row.
			cs.setString(count++,watertaxischedule.getWaterTaxiScheduleCode());
			
			
			cs.setLong(count++,watertaxischedule.getWaterTaxiScheduleId());
		
		
			cs.setString(count++,watertaxischedule.getWaterTaxiScheduleCode());			
			cs.setString(count++,watertaxischedule.getWaterTaxiRouteId());			
			cs.setString(count++,watertaxischedule.getEffectiveDate());			
			cs.setString(count++,watertaxischedule.getStartTime());			
			cs.setString(count++,watertaxischedule.getEndTime());			
			cs.setString(count++,watertaxischedule.getCreatedDate());			
			cs.setLong(count++,watertaxischedule.getCreatedById());			
			cs.setString(count++,watertaxischedule.getRemark());			
			cs.setInt(count++,watertaxischedule.getStatus());
			cs.setInt(count++,watertaxischedule.getMaximumPersons());
			
			
			
			// The id is bound a second time for the update's WHERE clause. It is the last
			// placeholder.
			cs.setLong(count++,watertaxischedule.getWaterTaxiScheduleId());
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("WaterTaxiScheduleModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			// release resource
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	// delete
	@Override
	public int deleteByID(String company_id, String water_taxi_schedule_id) {
		// Deletes one row by id. Returns 1 once the batch runs, whether or not a row matched, and
		// -1 after a logged SQLException.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);

			// Because NOCOUNT hides the delete count, the trailing SELECT 1 is what executeQuery
			// reads. It therefore gives no sign of how many rows were removed.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "
					+ CommonService.getTableName(company_id, "water_taxi_schedule") + " where [water_taxi_schedule_id] = ? ; SELECT 1 as result;");
			cs.setString(1, water_taxi_schedule_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				// The id arrives as a String and is bound as such, leaving the server to convert
				// it to the column's type.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("WaterTaxiScheduleModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			// release resource
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	// select by id
	@Override
	public int selectByID(String company_id, String language_id, String water_taxi_schedule_id, WaterTaxiSchedule watertaxischedule /* out */) {
		// Fills the caller's object from the matching row and returns 1. Returns -1 when no row
		// has the id or when any exception is logged. When it returns -1, the object is left as it
		// was passed in.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);

			// The language and group filters sit in the LEFT JOIN's ON clause, not in WHERE. A
			// schedule with no route name in that language is still returned, and isnull turns its
			// missing name into ''.
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
					+ " select c.*, isnull(routes.master_data_name,'') as water_taxi_route_name "
								+ " \n "
								+ " from " + CommonService.getTableName(company_id, "water_taxi_schedule") + " as c "
								+ " \n "
								+ "left join " + CommonService.getTableName(company_id, "master_data") + " routes on routes.master_data_id = c.water_taxi_route_id " 
								+ " and routes.group_id = 'WATER_TAXI_ROUTE' " 
								+ " and routes.language_id = ? "
								+ " \n "
								+ " where c.[water_taxi_schedule_id] = ?");

			// language_id is placeholder 1 because the join condition appears before the WHERE
			// clause in the text.
			cs.setString(1, language_id);
			cs.setString(2, water_taxi_schedule_id);
			rs = cs.executeQuery();
			// At most one row is read. If several rows shared the id, only the first the server
			// returned would be used.
			if (rs.next()) {

				
				watertaxischedule.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));			
				watertaxischedule.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));			
				watertaxischedule.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
				watertaxischedule.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
				watertaxischedule.setEffectiveDate(rs.getString("effective_date"));			
				watertaxischedule.setStartTime(rs.getString("start_time"));			
				watertaxischedule.setEndTime(rs.getString("end_time"));			
				watertaxischedule.setCreatedDate(rs.getString("created_date"));			
				watertaxischedule.setCreatedById(rs.getLong("created_by_id"));			
				watertaxischedule.setRemark(rs.getString("remark"));			
				watertaxischedule.setStatus(rs.getInt("status"));	
				watertaxischedule.setMaximumPersons(rs.getInt("maximum_persons"));
				uid = 1;
			}

		} catch (Exception ex) {
			// Catches every Exception, not only SQLException, so a failing setter or column lookup
			// also yields -1.
			logger.error("WaterTaxiScheduleModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			// release resource
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	
	// select all
		@Override
		public int selectAll(String company_id, String language_id,List<WaterTaxiSchedule> listWaterTaxiSchedule /* out */) {
			// Appends every schedule, sorted by localized route name, to the caller's list without
			// clearing it first. Returns 1 even when no rows exist, and -1 after a logged
			// exception. In that case, rows added before the failure remain in the list.
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;

			try {
				try {
					connection = SQLConnFactory.getConnection(company_id);

					// Rows with no route name in this language get '' from isnull and so sort
					// first.
					cs = connection.prepareStatement(" SET NOCOUNT ON; "
							+ " select c.*, isnull(routes.master_data_name,'') as water_taxi_route_name "
										+ " \n "
										+ " from " + CommonService.getTableName(company_id, "water_taxi_schedule") + " as c "
										+ " \n "
										+ "left join " + CommonService.getTableName(company_id, "master_data") + " routes on routes.master_data_id = c.water_taxi_route_id " 
										+ " and routes.group_id = 'WATER_TAXI_ROUTE' " 
										+ " and routes.language_id = ? "
										+ " \n "
										+ " order by isnull(routes.master_data_name,'') asc ");
					cs.setString(1, language_id);
					rs = cs.executeQuery();
					
					while (rs.next()) {
						WaterTaxiSchedule watertaxischedule = new WaterTaxiSchedule();
						watertaxischedule.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));			
						watertaxischedule.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));			
						watertaxischedule.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
						watertaxischedule.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
						watertaxischedule.setEffectiveDate(rs.getString("effective_date"));			
						watertaxischedule.setStartTime(rs.getString("start_time"));			
						watertaxischedule.setEndTime(rs.getString("end_time"));			
						watertaxischedule.setCreatedDate(rs.getString("created_date"));			
						watertaxischedule.setCreatedById(rs.getLong("created_by_id"));			
						watertaxischedule.setRemark(rs.getString("remark"));			
						watertaxischedule.setStatus(rs.getInt("status"));	
						watertaxischedule.setMaximumPersons(rs.getInt("maximum_persons"));
						listWaterTaxiSchedule.add(watertaxischedule);

					}

				} catch (Exception ex) {
					logger.error("WaterTaxiScheduleModelSQL.selectAll : " + ex.getMessage(), ex);
					// The early return still passes through the outer finally, so resources are
					// released on the error path as well.
					return uid;
				}
				// Reached only when the inner try finished, so 1 means the whole result set was
				// read.
				uid = 1;
			} finally {
				// release resource
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
	
	
	
		/**
		 * Appends the schedules whose route and effective date exactly equal obj's. Returns 1 even
		 * when none match, and -1 after a logged exception. Every row returned shares one route
		 * and so one route name. The ORDER BY therefore leaves their relative order to the server.
		 */
		@Override
		public int selectAllByRouteIdAndEffectiveDate(String company_id, String language_id,WaterTaxiSchedule obj,  List<WaterTaxiSchedule> listWaterTaxiSchedule /* out */) {
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;

			try {
				try {
					connection = SQLConnFactory.getConnection(company_id);

					// The date is compared as text bound to the effective_date column, so the
					// caller's string must be in a form the server converts to that column's
					// value.
					cs = connection.prepareStatement(" SET NOCOUNT ON; "
							+ " select c.*, isnull(routes.master_data_name,'') as water_taxi_route_name "
										+ " \n "
										+ " from " + CommonService.getTableName(company_id, "water_taxi_schedule") + " as c "
										+ " \n "
										+ "left join " + CommonService.getTableName(company_id, "master_data") + " routes on routes.master_data_id = c.water_taxi_route_id " 
										+ " and routes.group_id = 'WATER_TAXI_ROUTE' " 
										+ " and routes.language_id = ? "
										+ " \n "
										+ " where water_taxi_route_id = ? and effective_date = ? "
										+ " order by isnull(routes.master_data_name,'') asc ");
					
					// Placeholder order follows the text: the language in the join comes first,
					// then route and date in WHERE.
					cs.setString(1, language_id);
					cs.setString(2, obj.getWaterTaxiRouteId());
					cs.setString(3, obj.getEffectiveDate());
					
					rs = cs.executeQuery();
					
					while (rs.next()) {
						WaterTaxiSchedule watertaxischedule = new WaterTaxiSchedule();
						watertaxischedule.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));			
						watertaxischedule.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));			
						watertaxischedule.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
						watertaxischedule.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
						watertaxischedule.setEffectiveDate(rs.getString("effective_date"));			
						watertaxischedule.setStartTime(rs.getString("start_time"));			
						watertaxischedule.setEndTime(rs.getString("end_time"));			
						watertaxischedule.setCreatedDate(rs.getString("created_date"));			
						watertaxischedule.setCreatedById(rs.getLong("created_by_id"));			
						watertaxischedule.setRemark(rs.getString("remark"));			
						watertaxischedule.setStatus(rs.getInt("status"));	
						watertaxischedule.setMaximumPersons(rs.getInt("maximum_persons"));
						listWaterTaxiSchedule.add(watertaxischedule);

					}

				} catch (Exception ex) {
					logger.error("WaterTaxiScheduleModelSQL.selectAllByRouteIdAndEffectiveDate : " + ex.getMessage(), ex);
					return uid;
				}
				uid = 1;
			} finally {
				// release resource
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		
		/**
		 * Finds, for obj's route, the latest effective date on or before obj's date, and appends
		 * every schedule stored for that route on that date. If the route has rows for dates D1 <
		 * D2 and the given date is on or after D2, only D2's rows come back. Returns 1 even when
		 * nothing matches.
		 */
		@Override
		public int selectAllByRouterAndLastEffectiveDate(String company_id, String language_id,WaterTaxiSchedule obj,  List<WaterTaxiSchedule> listWaterTaxiSchedule /* out */) {
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;

			try {
				try {
					connection = SQLConnFactory.getConnection(company_id);

					// The derived table always yields one row: the route id as given, plus
					// max(effective_date), which is NULL when no date qualifies. The final WHERE
					// on c.water_taxi_route_id then drops that row, because the left join found no
					// schedule. An empty result is therefore possible, not a row of nulls.
					cs = connection.prepareStatement(" SET NOCOUNT ON; "
							+ " select c.*, isnull(routes.master_data_name,'') as water_taxi_route_name "
										+ " \n "
										+ " from "
										+ " ( "
										+ "     select ? as water_taxi_route_id,max(effective_date) as effective_date "
										+ "     from " + CommonService.getTableName(company_id, "water_taxi_schedule")
										+ "     where water_taxi_route_id = ? and effective_date <= ? "
										+ " ) as temp"
										+ " left join " + CommonService.getTableName(company_id, "water_taxi_schedule")
										+ " as c on c.water_taxi_route_id = temp.water_taxi_route_id and c.effective_date = temp.effective_date  "
										+ " left join " + CommonService.getTableName(company_id, "master_data") + " routes on routes.master_data_id = c.water_taxi_route_id " 
										+ " and routes.group_id = 'WATER_TAXI_ROUTE' " 
										+ " and routes.language_id = ? "

										+ " where  c.water_taxi_route_id = ? "
										+ " order by isnull(routes.master_data_name,'') asc ");
					
					// The route id is bound three times: as the derived table's route column, in
					// its date filter, and in the final WHERE. Placeholder 4 is the language in
					// the route-name join.
					cs.setString(1, obj.getWaterTaxiRouteId());
					cs.setString(2, obj.getWaterTaxiRouteId());
					cs.setString(3, obj.getEffectiveDate());
					cs.setString(4, language_id);
					cs.setString(5, obj.getWaterTaxiRouteId());
					
					rs = cs.executeQuery();
					
					// The columns are read from c, the joined schedule row, so the values are the
					// stored ones, not those echoed by the derived table.
					while (rs.next()) {
						WaterTaxiSchedule watertaxischedule = new WaterTaxiSchedule();
						watertaxischedule.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));			
						watertaxischedule.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));			
						watertaxischedule.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
						watertaxischedule.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
						watertaxischedule.setEffectiveDate(rs.getString("effective_date"));			
						watertaxischedule.setStartTime(rs.getString("start_time"));			
						watertaxischedule.setEndTime(rs.getString("end_time"));			
						watertaxischedule.setCreatedDate(rs.getString("created_date"));			
						watertaxischedule.setCreatedById(rs.getLong("created_by_id"));			
						watertaxischedule.setRemark(rs.getString("remark"));			
						watertaxischedule.setStatus(rs.getInt("status"));	
						watertaxischedule.setMaximumPersons(rs.getInt("maximum_persons"));
						listWaterTaxiSchedule.add(watertaxischedule);

					}

				} catch (Exception ex) {
					logger.error("WaterTaxiScheduleModelSQL.selectAllByRouterAndLastEffectiveDate : " + ex.getMessage(), ex);
					return uid;
				}
				// Success means the query ran. An empty list with 1 means the route has no
				// schedule effective on or before the date.
				uid = 1;
			} finally {
				// release resource
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		
		// select all by page
		@Override
		public int selectAll(String company_id, String language_id, WaterTaxiSchedule obj, String page_size, String page_index, List<WaterTaxiSchedule> listWaterTaxiSchedule /* out */,PagingInfo page /* out */) {
			// Returns one page of schedules matching obj's filled-in fields, ordered by start
			// time, and writes total pages and rows into page. Returns 1 when the first batch
			// result is a row set, and -1 after a logged exception. That includes non-numeric
			// page_size or page_index, which makes parseInt throw.
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;
			
			
			try {

			
				// Lower and Upper are exclusive bounds on the row number. With page_index 2 and
				// page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 are selected. Page 1
				// gives rows 1 to page_size.
				int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
				int Upper = (Integer.parseInt(page_index) *  (Integer.parseInt(page_size))) + 1;
				
				
				String condition = "";
				// Holds values of mixed types (strings, a long, an int) in the order their
				// placeholders join the condition. They are all bound later through toString.
				ArrayList parameter = new ArrayList<String>();


				// Each filter is added only when its field is set. A null obj, or an obj with
				// nothing set, leaves condition empty, and the query then pages over every row.
				if(obj != null){

					if(obj.getWaterTaxiRouteId() != null && !obj.getWaterTaxiRouteId().equals("")){
							condition += parameter.size() > 0 ? " and c.water_taxi_route_id = ? " : " c.water_taxi_route_id = ? ";
							parameter.add(obj.getWaterTaxiRouteId());
						}
						if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
							condition += parameter.size() > 0 ? " and c.effective_date >= ? " : " c.effective_date >= ? ";
							parameter.add(obj.getEffectiveDate());
						}
						// The to-date has the end-of-day time appended, so rows dated anywhere on
						// that day pass the <= test.
						if(obj.getToDate() != null && !obj.getToDate().equals("")){
							condition += parameter.size() > 0 ? " and c.effective_date <= ? " : " c.effective_date <= ? ";
							parameter.add(obj.getToDate() + " 23:59:59.999");
						}
					if(obj.getWaterTaxiScheduleCode() != null && !obj.getWaterTaxiScheduleCode().equals("")){
						condition += parameter.size() > 0 ? " and c.water_taxi_schedule_code like ? " : " c.water_taxi_schedule_code like ? ";
						parameter.add("%" + obj.getWaterTaxiScheduleCode() + "%");
					}
					// Zero or a negative value means no creator filter. The same holds for status
					// below, so a status of 0 cannot be searched for here.
					if(obj.getCreatedById() > 0){
						condition += parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ";
						parameter.add(obj.getCreatedById());
					}
					if(obj.getRemark() != null && !obj.getRemark().equals("")){
						condition += parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ";
						parameter.add("%" + obj.getRemark() + "%");
					}
					if(obj.getStatus() > 0){
						condition += parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ";
						parameter.add(obj.getStatus());
					}
					
				}
				
				
			
				//ket noi co so du lieu
				connection = SQLConnFactory.getConnection(company_id);
				
				//ke lenh
				cs = connection.prepareStatement(
						 " SET NOCOUNT ON; "
							+ " \n "
								// phan trang
								+ " select t.* "
								+ " \n "
								+ " from ( "
							+ " \n "
							+ "       select "
							+ " \n "
							+ "            ROW_NUMBER() OVER (ORDER BY convert(varchar(5), start_time, 114) asc ) as stt, "
							+ " \n " 
							// bao gom tat ca cac truong
							+ "            c.*,"
						+ " \n "
							+ " isnull(routes.master_data_name,'') as water_taxi_route_name "
							+ " \n "
						  + "      from " + CommonService.getTableName(company_id, "water_taxi_schedule")
							+ "  as c "
							+ " \n "
							+ " left join " + CommonService.getTableName(company_id, "master_data") + " routes on routes.master_data_id = c.water_taxi_route_id " 
										+ " and routes.group_id = 'WATER_TAXI_ROUTE' " 
										+ " and routes.language_id = ? "
							+ " \n "
							+ (condition.equals("")?" ":("      where  " + condition))
							+ " \n "
							+ " ) as t "
							+ "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + " order by t.stt"
							+ "; "
							+ " \n "
						+ "  select ceiling(cast(count(c.water_taxi_schedule_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.water_taxi_schedule_id) as total_rows "
							+ " \n "
							+ "  from " + CommonService.getTableName(company_id, "water_taxi_schedule") + " as c  "
							+ " \n "
									// tu vi tri minh chon them vao cac dieu khien dieu kien
									+ (condition.equals("")?" ":" where  " + condition)
									+ " \n ");
				
				// The batch text, built above, numbers filtered rows by start time cut to hours
				// and minutes (style 114, first five characters), then selects the page between
				// the bounds, then counts matches with the same condition but without the route
				// join. Placeholders run: language, the filter values for the page query, then the
				// same values again for the count query.
				int count = 1;
				cs.setString(count++, language_id);
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i).toString());
				}
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i).toString());
				}

				
				 // thuc thi ham
				 boolean kq = cs.execute();
				 // execute returns true when the first result is a row set. NOCOUNT keeps update
				 // counts out, so the page rows come first.
				 if(kq){
					 rs = cs.getResultSet();
					 while(rs.next()){
						 WaterTaxiSchedule watertaxischedule = new WaterTaxiSchedule();
						 
						
						 watertaxischedule.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));			
						 watertaxischedule.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));			
						 watertaxischedule.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
						 watertaxischedule.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
						 watertaxischedule.setEffectiveDate(rs.getString("effective_date"));			
						 watertaxischedule.setStartTime(rs.getString("start_time"));			
						 watertaxischedule.setEndTime(rs.getString("end_time"));			
						 watertaxischedule.setCreatedDate(rs.getString("created_date"));			
						 watertaxischedule.setCreatedById(rs.getLong("created_by_id"));			
						 watertaxischedule.setRemark(rs.getString("remark"));			
						 watertaxischedule.setStatus(rs.getInt("status"));	
						 watertaxischedule.setMaximumPersons(rs.getInt("maximum_persons"));
						 listWaterTaxiSchedule.add(watertaxischedule);
					 }
					 // Moves to the count query's result. total_pages is ceiling(rows /
					 // page_size), so 25 matches with page size 10 give 3 pages.
					 kq = cs.getMoreResults();
					 if(kq){
						 rs = cs.getResultSet();
						 while(rs.next()){
							 page.setTotalPage(rs.getInt("total_pages"));
							 page.setTotalRow(rs.getInt("total_rows"));
						 }
					 }
					 // Set even when the count result was missing, in which case page keeps
					 // whatever values it held.
					 uid = 1;
				 }

			} catch (Exception ex) {
				logger.error("WaterTaxiScheduleModelSQL.selectAll : " + ex.getMessage(), ex);
			} finally {
				//giai phong ket noi
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);			}


			return uid;
		}


	// select all	
	@Override
	public int selectAllReport(String company_id, String language_id, WaterTaxiSchedule obj, String page_size,
			String page_index, List<WaterTaxiSchedule> listWaterTaxiSchedule, PagingInfo page) {
		// Same filters, bounds, batch shape and return codes as the paged selectAll above. The
		// only difference is that rows are numbered by water_taxi_schedule_id instead of start
		// time, so pages follow insertion order of ids.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			// With page_index 3 and page_size 20, Lower is 40 and Upper is 61, selecting row
			// numbers 41 to 60.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) *  (Integer.parseInt(page_size))) + 1;
			
			
			String condition = "";
			ArrayList parameter = new ArrayList<String>();


			if(obj != null){

				if(obj.getWaterTaxiRouteId() != null && !obj.getWaterTaxiRouteId().equals("")){
						condition += parameter.size() > 0 ? " and c.water_taxi_route_id = ? " : " c.water_taxi_route_id = ? ";
						parameter.add(obj.getWaterTaxiRouteId());
					}
					if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
						condition += parameter.size() > 0 ? " and c.effective_date >= ? " : " c.effective_date >= ? ";
						parameter.add(obj.getEffectiveDate());
					}
					if(obj.getToDate() != null && !obj.getToDate().equals("")){
						condition += parameter.size() > 0 ? " and c.effective_date <= ? " : " c.effective_date <= ? ";
						parameter.add(obj.getToDate() + " 23:59:59.999");
					}
				if(obj.getWaterTaxiScheduleCode() != null && !obj.getWaterTaxiScheduleCode().equals("")){
					condition += parameter.size() > 0 ? " and c.water_taxi_schedule_code like ? " : " c.water_taxi_schedule_code like ? ";
					parameter.add("%" + obj.getWaterTaxiScheduleCode() + "%");
				}
				if(obj.getCreatedById() > 0){
					condition += parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ";
					parameter.add(obj.getCreatedById());
				}
				if(obj.getRemark() != null && !obj.getRemark().equals("")){
					condition += parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ";
					parameter.add("%" + obj.getRemark() + "%");
				}
				if(obj.getStatus() > 0){
					condition += parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ";
					parameter.add(obj.getStatus());
				}
				
			}
			
			
		
			//ket noi co so du lieu
			connection = SQLConnFactory.getConnection(company_id);
			
			//ke lenh
			cs = connection.prepareStatement(
							 " SET NOCOUNT ON; "
								+ " \n "
									// phan trang
									+ " select t.* "
									+ " \n "
									+ " from ( "
								+ " \n "
								+ "       select "
								+ " \n "
								+ "            ROW_NUMBER() OVER (ORDER BY water_taxi_schedule_id asc ) as stt, "
								+ " \n " 
								// bao gom tat ca cac truong
								+ "            c.*,"
							+ " \n "
								+ " isnull(routes.master_data_name,'') as water_taxi_route_name "
								+ " \n "
							  + "      from " + CommonService.getTableName(company_id, "water_taxi_schedule")
								+ "  as c "
								+ " \n "
								+ " left join " + CommonService.getTableName(company_id, "master_data") + " routes on routes.master_data_id = c.water_taxi_route_id " 
											+ " and routes.group_id = 'WATER_TAXI_ROUTE' " 
											+ " and routes.language_id = ? "
								+ " \n "
								+ (condition.equals("")?" ":("      where  " + condition))
								+ " \n "
								+ " ) as t "
								+ "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + " order by t.stt"
								+ "; "
								+ " \n "
							+ "  select ceiling(cast(count(c.water_taxi_schedule_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.water_taxi_schedule_id) as total_rows "
								+ " \n "
								+ "  from " + CommonService.getTableName(company_id, "water_taxi_schedule") + " as c  "
								+ " \n "
										// tu vi tri minh chon them vao cac dieu khien dieu kien
										+ (condition.equals("")?" ":" where  " + condition)
										+ " \n ");
					
					// As in the other paged query, language binds first, then the filter values
					// twice, for the page query and the count query.
					int count = 1;
					cs.setString(count++, language_id);
					for (int i = 0; i < parameter.size(); i++) {
						cs.setString(count++, parameter.get(i).toString());
					}
					for (int i = 0; i < parameter.size(); i++) {
						cs.setString(count++, parameter.get(i).toString());
					}

					
					 // thuc thi ham
					 boolean kq = cs.execute();
					 // A false result from execute skips both reads and leaves uid at -1, although
					 // no error is logged.
					 if(kq){
						 rs = cs.getResultSet();
						 while(rs.next()){
							 WaterTaxiSchedule watertaxischedule = new WaterTaxiSchedule();
							 
							
							 watertaxischedule.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));			
							 watertaxischedule.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));			
							 watertaxischedule.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
							 watertaxischedule.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
							 watertaxischedule.setEffectiveDate(rs.getString("effective_date"));			
							 watertaxischedule.setStartTime(rs.getString("start_time"));			
							 watertaxischedule.setEndTime(rs.getString("end_time"));			
							 watertaxischedule.setCreatedDate(rs.getString("created_date"));			
							 watertaxischedule.setCreatedById(rs.getLong("created_by_id"));			
							 watertaxischedule.setRemark(rs.getString("remark"));			
							 watertaxischedule.setStatus(rs.getInt("status"));
							 watertaxischedule.setMaximumPersons(rs.getInt("maximum_persons"));
							 listWaterTaxiSchedule.add(watertaxischedule);
						 }
						 kq = cs.getMoreResults();
						 if(kq){
							 rs = cs.getResultSet();
							 while(rs.next()){
								 page.setTotalPage(rs.getInt("total_pages"));
								 page.setTotalRow(rs.getInt("total_rows"));
							 }
						 }
						 // Marks success after both result sets have been consumed. An empty page
						 // with a zero total is still success.
						 uid = 1;
					 }

				} catch (Exception ex) {
					// Number format problems from page_size or page_index also land here, because
					// the catch covers every Exception.
					logger.error("WaterTaxiScheduleModelSQL.selectAllReport : " + ex.getMessage(), ex);
				} finally {
					//giai phong ket noi
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					SQLConnFactory.safeClose(connection);
				}


				return uid;
	}


}
