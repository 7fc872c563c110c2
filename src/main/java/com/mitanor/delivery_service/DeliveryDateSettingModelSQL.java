/*
 * Stores, deletes and reads delivery date settings (lead days per branch and shipping method) and
 * their child delivery time settings in SQL Server tables whose names come from
 * CommonService.getTableName with company_id. Each method opens its own connection for company_id,
 * sends one multi-statement batch with SET NOCOUNT ON so its results arrive as result sets, and
 * closes result set, statement and connection in finally. Writes return a new or existing id, or
 * 1; reads fill objects or lists the caller supplies and return 1. Errors are logged, not
 * rethrown, so a caller sees failure only as -1, the value left when the failure comes before the
 * success marker is set.
 */
package com.mitanor.delivery_service;

import com.mitanor.common.CommonService;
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

public class DeliveryDateSettingModelSQL implements DeliveryDateSettingModel {

	/**
	 * Shared instance, created on the first getInstance call and returned to every later caller.
	 */
	private static DeliveryDateSettingModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * The unlocked null check lets calls after creation skip the lock; the second check under
	 * createLock_ stops two threads that both passed the first check from each constructing an
	 * instance.
	 */
	public static DeliveryDateSettingModelSQL getInstance() throws IOException {

		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new DeliveryDateSettingModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one setting and returns its new identity from SCOPE_IDENTITY(), or -1 when the batch
	 * fails or yields no row. The caller's object is modified: its branch id is overwritten from
	 * branch_id before the insert.
	 */
	@Override
	public int insert(String company_id, String branch_id, DeliveryDateSetting deliverydatesetting) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// An empty branch_id maps to 0, the branch holding the default settings; a non-numeric
			// value throws NumberFormatException, which this method does not catch, so it reaches
			// the caller.
			deliverydatesetting.setBranchId(branch_id.equals("") ? 0 : Long.parseLong(branch_id));
			connection = SQLConnFactory.getConnection(company_id);

			// SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery
			// sees is the SELECT SCOPE_IDENTITY() row rather than an update count.
			cs = connection.prepareStatement(
	"SET NOCOUNT ON; " +
	" insert into "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +

	"([branch_id] " +
	",[shipping_method_id] " +
	",[lead_days]) " +

	" values " +
	"(?," +
	"?," +
	"?); " +

	" SELECT SCOPE_IDENTITY() as result; ");

			// Parameters are bound by a running index, so the setter order must match the
			// placeholder order: branch, shipping method, lead days.
			int count = 1;
			cs.setLong(count++, deliverydatesetting.getBranchId());
			cs.setString(count++, UtilityConvert.ConvertString(deliverydatesetting.getShippingMethodId()));
			cs.setInt(count++, deliverydatesetting.getLeadDays());

			rs = cs.executeQuery();

			if (rs.next()) {
				uid =  rs.getInt(1) ;
			}

		} catch (SQLException ex) {
			logger.error("DeliveryDateSettingModelSQL.insert : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Upserts each setting in list over one shared connection and writes the resulting id back
	 * into that list element. Returns 1 once every element is processed (also for an empty list,
	 * where no statement runs) and -1 on an SQLException; elements handled before the failure keep
	 * the ids already written to them.
	 */
	@Override
	public int insert(String company_id, String branch_id, List<DeliveryDateSetting> list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);

			for(int i = 0; i < list.size(); i++){
				DeliveryDateSetting deliverydatesetting = list.get(i);
				// Each element's branch id is overwritten from branch_id, with the same
				// empty-string-to-0 rule and uncaught NumberFormatException as the single insert.
				deliverydatesetting.setBranchId(branch_id.equals("") ? 0 : Long.parseLong(branch_id));

				// Handles from the previous iteration are closed before a new statement replaces
				// them, because the finally block only sees the last pair.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// insert a new setting, or update lead_days of the existing one for this branch and shipping method
				cs = connection.prepareStatement(
		"SET NOCOUNT ON; " +					
		" if(not exists(select * from "+CommonService.getTableName(company_id, "delivery_date_setting")+" where branch_id = ? and shipping_method_id = ? )) " +
		" begin " +
		" insert into "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
		"( [branch_id] " +
		" ,[shipping_method_id] " +
		" ,[lead_days]) " +

		" values " +

		"(?," +
		"?," +
		"?); " +

		" SELECT SCOPE_IDENTITY() as result ; " +

		" end else " +

		" begin " +


		" update "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +

		" set " +

		" lead_days = ? " +

		" where branch_id = ? and shipping_method_id = ? " +

		" select top 1 delivery_date_setting_id as result from "+CommonService.getTableName(company_id, "delivery_date_setting")+" where branch_id = ? and shipping_method_id = ? " +

		" end ");

				// Ten placeholders in text order: the existence check (branch, method), the insert
				// values (branch, method, lead days), the update's lead days, its where clause
				// (branch, method) and the id lookup (branch, method); both arms of the if are
				// bound even though only one runs.
				int count = 1;
				cs.setLong(count++, deliverydatesetting.getBranchId());
				cs.setString(count++, UtilityConvert.ConvertString(deliverydatesetting.getShippingMethodId()));

				cs.setLong(count++, deliverydatesetting.getBranchId());
				cs.setString(count++, UtilityConvert.ConvertString(deliverydatesetting.getShippingMethodId()));
				cs.setInt(count++, deliverydatesetting.getLeadDays());
				
				cs.setInt(count++, deliverydatesetting.getLeadDays());
				cs.setLong(count++, deliverydatesetting.getBranchId());
				cs.setString(count++, UtilityConvert.ConvertString(deliverydatesetting.getShippingMethodId()));
				
				cs.setLong(count++, deliverydatesetting.getBranchId());
				cs.setString(count++, UtilityConvert.ConvertString(deliverydatesetting.getShippingMethodId()));
				

				rs = cs.executeQuery();

				
				// Either arm of the batch yields one id row, the new identity or the existing
				// row's id; it is read as int and widened to long.
				if (rs.next()) {
					long id =  rs.getInt(1) ;
					list.get(i).setDeliveryDateSettingId(id);
				}

			}
			uid = 1;
		} catch (SQLException ex) {
			logger.error("DeliveryDateSettingModelSQL.insert : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Rewrites branch, shipping method and lead days of the row with the setting's id, after
	 * overwriting its branch id from branch_id as insert does. The trailing SELECT 1 runs whether
	 * or not the where clause matched, so 1 means the batch ran, not that a row changed; -1 means
	 * an SQLException.
	 */
	@Override
	public int updateByID(String company_id, String branch_id, DeliveryDateSetting deliverydatesetting) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			deliverydatesetting.setBranchId(branch_id.equals("") ? 0 : Long.parseLong(branch_id));
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
	"SET NOCOUNT ON ; " +

	" update "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	" set " +
	"[branch_id] = ? ," +
	"[shipping_method_id] = ? ," +
	"[lead_days] = ? " +

	"where delivery_date_setting_id = ? ; " +
	" SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, deliverydatesetting.getBranchId());
			cs.setString(count++, UtilityConvert.ConvertString(deliverydatesetting.getShippingMethodId()));
			cs.setInt(count++, deliverydatesetting.getLeadDays());

			// The id goes last because it fills the where clause, the fourth placeholder.
			cs.setLong(count++, deliverydatesetting.getDeliveryDateSettingId());
			

			rs = cs.executeQuery();

			if (rs.next()) {
				uid =  rs.getInt(1) ;
			}

		} catch (SQLException ex) {
			logger.error("DeliveryDateSettingModelSQL.updateByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Deletes one date setting together with its time settings and their localized names,
	 * returning 1 when the batch runs (even if nothing matched) and -1 on an SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String delivery_date_setting_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The localized names must go first, because they are found through the
			// delivery_time_setting rows deleted next; reversing these two deletes would leave
			// those names behind.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
	" delete "+CommonService.getTableName(company_id, "master_multi_language")+" " +
	" where [master_id] in (select delivery_time_setting_id from "+CommonService.getTableName(company_id, "delivery_time_setting")+" where delivery_date_setting_id = ? ) and master_table = 'delivery_time_setting'; " +
	
	" delete "+CommonService.getTableName(company_id, "delivery_time_setting")+" " +
	" where [delivery_date_setting_id] = ? ; " +

	" delete "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	" where [delivery_date_setting_id] = ? ; " +
	" SELECT 1 as result;");
			// The same id fills all three placeholders and is bound as a string.
			cs.setString(1, delivery_date_setting_id);
			cs.setString(2, delivery_date_setting_id);
			cs.setString(3, delivery_date_setting_id);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid =  rs.getInt(1) ;
			}

		} catch (SQLException ex) {
			logger.error("DeliveryDateSettingModelSQL.deleteByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Removes every date setting of one branch with its time settings and their localized names;
	 * return values follow deleteByID.
	 */
	@Override
	public int deleteByBranchId(String company_id, String branch_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Each delete finds its rows through the tables deleted after it (names via time
			// settings via the branch's date settings), so this order is required and the date
			// settings must be deleted last.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					
	" delete "+CommonService.getTableName(company_id, "master_multi_language")+" " +
	" where [master_id] " +
	" in ( " +
	"   select delivery_time_setting_id " +
	"         from "+CommonService.getTableName(company_id, "delivery_time_setting")+" " +
	"         where delivery_date_setting_id in (" +
	"                                            select delivery_date_setting_id " +
	"                                             from "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	"                                             where [branch_id] = ? " +
	"                                           ) " +
	"   ) " +

	" and master_table = 'delivery_time_setting'; " +

	" delete "+CommonService.getTableName(company_id, "delivery_time_setting")+" " +
	" where [delivery_date_setting_id] " +
	" in ( " +
	"                                           select delivery_date_setting_id " +
	"                                         from "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	"                                         where [branch_id] = ? " +
	"                                     ); " +

	" delete "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	" where [branch_id] = ? ; " +
	" SELECT 1 as result;");
			cs.setString(1, branch_id);
			cs.setString(2, branch_id);
			cs.setString(3, branch_id);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid =  rs.getInt(1) ;
			}

		} catch (SQLException ex) {
			logger.error("DeliveryDateSettingModelSQL.deleteByBranchId : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Same cascade as deleteByBranchId, but for every branch except 0, so the default settings
	 * (branch_id 0) and their time settings survive. Takes no parameters.
	 */
	@Override
	public int deleteAllBranch(String company_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					
	" delete "+CommonService.getTableName(company_id, "master_multi_language")+" " +
	" where [master_id] " +
	" in ( " +
	"   select delivery_time_setting_id " +
	"         from "+CommonService.getTableName(company_id, "delivery_time_setting")+" " +
	"         where delivery_date_setting_id in (" +
	"                                            select delivery_date_setting_id " +
	"                                             from "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	"                                             where [branch_id] <> 0 " +
	"                                           ) " +
	"   ) " +

	" and master_table = 'delivery_time_setting'; " +

	" delete "+CommonService.getTableName(company_id, "delivery_time_setting")+" " +
	" where [delivery_date_setting_id] " +
	" in ( " +
	"                                           select delivery_date_setting_id " +
	"                                         from "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	"                                         where [branch_id] <> 0 " +
	"                                     ); " +

	" delete "+CommonService.getTableName(company_id, "delivery_date_setting")+" " +
	" where [branch_id] <> 0 ; " +
	" SELECT 1 as result;");

			rs = cs.executeQuery();

			if (rs.next()) {
				uid =  rs.getInt(1) ;
			}

		} catch (SQLException ex) {
			logger.error("DeliveryDateSettingModelSQL.deleteAllBranch : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Loads one date setting by id into deliverydatesetting and replaces its time-setting list
	 * with the rows of the second result set. Returns 1 only when the date setting row exists, yet
	 * the time-setting list is still attached when it does not. Any Exception is caught, and one
	 * thrown after the row is read leaves the result at 1.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String delivery_date_setting_id, DeliveryDateSetting deliverydatesetting) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Each time setting's name comes from its translation in language_id when one exists,
			// and from its own delivery_time_setting_name otherwise; the left join keeps time
			// settings that have no translation.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
	" select * from "+CommonService.getTableName(company_id, "delivery_date_setting")+" where [delivery_date_setting_id] = ? " +
	
	// danh sach delivery_time_setting
	" select d.delivery_time_setting_id,d.delivery_date_setting_id, " +
	" isnull(m.master_name,d.delivery_time_setting_name) as delivery_time_setting_name, " +
	" d.from_time,d.to_time " +

	" from "+CommonService.getTableName(company_id, "delivery_time_setting")+" as d " +
	" left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m on m.[master_id] = d.delivery_time_setting_id " +
	" and m.master_table = 'delivery_time_setting' " +
	" and m.language_id = ? " +

	" where d.[delivery_date_setting_id] = ? " +
			
	" order by m.master_name ");

			// Placeholders in order: the date setting id for the first query, then language_id for
			// the join and the id again for the second query's filter.
			cs.setString(1, delivery_date_setting_id);
			cs.setString(2, language_id);
			cs.setString(3, delivery_date_setting_id);


			boolean kq = cs.execute();

			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {
					deliverydatesetting.setDeliveryDateSettingId( rs.getLong("delivery_date_setting_id"));
					deliverydatesetting.setBranchId( rs.getLong("branch_id"));
					deliverydatesetting.setShippingMethodId( rs.getString("shipping_method_id"));
					deliverydatesetting.setLeadDays( rs.getInt("lead_days"));

					uid = 1;
				}

				// getMoreResults closes the current result set before moving on, so only the last
				// one needs closing in finally.
				kq = cs.getMoreResults();

				if (kq) {
					rs = cs.getResultSet();

					List<DeliveryTimeSetting> list = new ArrayList<DeliveryTimeSetting>();

					while (rs.next()) {
						DeliveryTimeSetting deliverytimesetting = new DeliveryTimeSetting();

						deliverytimesetting.setDeliveryTimeSettingId( rs.getLong("delivery_time_setting_id"));
						deliverytimesetting.setDeliveryDateSettingId( rs.getLong("delivery_date_setting_id"));
						deliverytimesetting.setDeliveryTimeSettingName( rs.getString("delivery_time_setting_name"));
						deliverytimesetting.setFromTime( rs.getString("from_time"));
						deliverytimesetting.setToTime( rs.getString("to_time"));
						
						list.add(deliverytimesetting);
					}
					deliverydatesetting.setDeliveryTimeSettingList(list);
				}
				
			}

		} catch (Exception ex) {
			logger.error("DeliveryDateSettingModelSQL.selectByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Fills deliverydatesetting with the setting for one shipping method of a branch, plus its
	 * time settings. The value passed as delivery_date_setting_id is matched against
	 * shipping_method_id. Returns 1 whenever the first result is a result set, even when no
	 * setting matched and the object was left unchanged.
	 */
	@Override
	public int selectByShippingID(String company_id, String language_id, String branch_id, String delivery_date_setting_id, DeliveryDateSetting deliverydatesetting) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// falls back to the default settings (branch_id 0) when the branch has none of its own
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
	
	" select s.* " +
	" from "+CommonService.getTableName(company_id, "delivery_date_setting")+" as s " +
	" where s.branch_id = isnull((select top 1  branch_id from "+CommonService.getTableName(company_id, "delivery_date_setting")+" where branch_id = ?),0) " +
	" and s.shipping_method_id = ?; " +
	
	// danh sach delivery_time_setting
	" select d.delivery_time_setting_id,d.delivery_date_setting_id, " +
	" isnull(m.master_name,d.delivery_time_setting_name) as delivery_time_setting_name, " +
	" d.from_time,d.to_time " +

	" from "+CommonService.getTableName(company_id, "delivery_time_setting")+" as d " +
	" left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m on m.[master_id] = d.delivery_time_setting_id " +
	" and m.master_table = 'delivery_time_setting' " +
	" and m.language_id = ? " +
	" left join "+CommonService.getTableName(company_id, "delivery_date_setting")+" as s on s.delivery_date_setting_id = d.delivery_date_setting_id " +
	" where s.branch_id = isnull((select top 1  branch_id from "+CommonService.getTableName(company_id, "delivery_date_setting")+" where branch_id = ?),0) " +
	" and s.shipping_method_id = ? " +
	" order by m.master_name ; ");

			// The fallback tests only whether the branch has any row, whatever its shipping
			// method: if branch 5 has a row for method A only, a request for method B stays on
			// branch 5 and finds nothing rather than reading branch 0's row for B. Placeholders:
			// branch, method, language, branch, method.
			cs.setString(1, branch_id);
			cs.setString(2, delivery_date_setting_id);
			cs.setString(3, language_id);
			cs.setString(4, branch_id);
			cs.setString(5, delivery_date_setting_id);


			boolean kq = cs.execute();

			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {

					deliverydatesetting.setDeliveryDateSettingId( rs.getLong("delivery_date_setting_id"));
					deliverydatesetting.setBranchId( rs.getLong("branch_id"));
					deliverydatesetting.setShippingMethodId( rs.getString("shipping_method_id"));
					deliverydatesetting.setLeadDays( rs.getInt("lead_days"));

				}

				kq = cs.getMoreResults();

				if (kq) {
					rs = cs.getResultSet();

					List<DeliveryTimeSetting> list = new ArrayList<DeliveryTimeSetting>();

					while (rs.next()) {
						DeliveryTimeSetting deliverytimesetting = new DeliveryTimeSetting();

						deliverytimesetting.setDeliveryTimeSettingId( rs.getLong("delivery_time_setting_id"));
						deliverytimesetting.setDeliveryDateSettingId( rs.getLong("delivery_date_setting_id"));
						deliverytimesetting.setDeliveryTimeSettingName( rs.getString("delivery_time_setting_name"));
						deliverytimesetting.setFromTime( rs.getString("from_time"));
						deliverytimesetting.setToTime( rs.getString("to_time"));
						
						list.add(deliverytimesetting);
					}
					deliverydatesetting.setDeliveryTimeSettingList(list);
				}
				
				// Set even when the first result held no row, unlike selectByID.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("DeliveryDateSettingModelSQL.selectByShippingID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Appends to listDeliveryDateSetting, without clearing it, every date setting of branch_id, or
	 * of branch 0 when the branch has no rows, then gives each one a fresh list of its own time
	 * settings. Returns 1 when the first result is a result set, and -1 otherwise or on an
	 * Exception before that point.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String branch_id, List<DeliveryDateSetting> listDeliveryDateSetting) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// Collects the time settings of every returned date setting in one flat list, ordered
			// by time-setting id, for the grouping loop below.
			List<DeliveryTimeSetting> list = new ArrayList<DeliveryTimeSetting>();
			
			connection = SQLConnFactory.getConnection(company_id);
			
			cs = connection.prepareStatement("SET NOCOUNT ON; " +

	" select s.* " +
	" from "+CommonService.getTableName(company_id, "delivery_date_setting")+" as s " +
	" where s.branch_id = isnull((select top 1  branch_id from "+CommonService.getTableName(company_id, "delivery_date_setting")+" where branch_id = ?),0) " +

	" select d.delivery_time_setting_id,d.delivery_date_setting_id, " +
	" isnull(m.master_name,d.delivery_time_setting_name) as delivery_time_setting_name, " +
	" d.from_time,d.to_time " +

	" from "+CommonService.getTableName(company_id, "delivery_time_setting")+" as d " +
	" left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m on m.[master_id] = d.delivery_time_setting_id " +
	" and m.master_table = 'delivery_time_setting' " +
	" and m.language_id = ? " +
	" left join "+CommonService.getTableName(company_id, "delivery_date_setting")+" as s on s.delivery_date_setting_id = d.delivery_date_setting_id " +
	" where s.branch_id = isnull((select top 1  branch_id from "+CommonService.getTableName(company_id, "delivery_date_setting")+" where branch_id = ?),0) " +
	" order by d.[delivery_time_setting_id] , m.master_name ");

			// Placeholders: branch for the first query's fallback, then language and branch again
			// for the second query.
			cs.setString(1, branch_id);
			cs.setString(2, language_id);
			cs.setString(3, branch_id);


			boolean kq = cs.execute();

			if (kq) {
				rs = cs.getResultSet();

				while (rs.next()) {
					DeliveryDateSetting deliverydatesetting = new DeliveryDateSetting();
					deliverydatesetting.setDeliveryDateSettingId( rs.getLong("delivery_date_setting_id"));
					deliverydatesetting.setBranchId( rs.getLong("branch_id"));
					deliverydatesetting.setShippingMethodId( rs.getString("shipping_method_id"));
					deliverydatesetting.setLeadDays( rs.getInt("lead_days"));
					listDeliveryDateSetting.add(deliverydatesetting);
				}

				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();

					while (rs.next()) {
						DeliveryTimeSetting deliverytimesetting = new DeliveryTimeSetting();

						deliverytimesetting.setDeliveryTimeSettingId( rs.getLong("delivery_time_setting_id"));
						deliverytimesetting.setDeliveryDateSettingId( rs.getLong("delivery_date_setting_id"));
						deliverytimesetting.setDeliveryTimeSettingName( rs.getString("delivery_time_setting_name"));
						deliverytimesetting.setFromTime( rs.getString("from_time"));
						deliverytimesetting.setToTime( rs.getString("to_time"));
						
						list.add(deliverytimesetting);
					}
				}
				
				uid = 1;
				
			}
			
			// attach each time setting to its date setting
			for(int i = 0; i < listDeliveryDateSetting.size(); i++){
				// Every date setting is compared with every time setting, keeping the flat list's
				// order within each group: for date settings 10 and 11 and time settings belonging
				// to 10, 11, 10, setting 10 gets the first and third and 11 gets the second. A
				// date setting with no match gets an empty list, and elements already in
				// listDeliveryDateSetting before this call are regrouped too.
				List<DeliveryTimeSetting> time_list = new ArrayList<DeliveryTimeSetting>();
				for(int j = 0; j < list.size(); j++){
					if(listDeliveryDateSetting.get(i).getDeliveryDateSettingId() == list.get(j).getDeliveryDateSettingId()){
						time_list.add(list.get(j));
					}
				}
				listDeliveryDateSetting.get(i).setDeliveryTimeSettingList(time_list);
			}

		} catch (Exception ex) {
			logger.error("DeliveryDateSettingModelSQL.selectAll : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}



}
