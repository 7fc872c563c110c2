/*
 * Stores and reads rows of a per-company bod_data_setting table on SQL Server through JDBC, keyed
 * either by row id or by customer and config key. Each method opens a connection for the company
 * through SQLConnFactory, resolves the table name through CommonService, runs one batch that
 * starts with SET NOCOUNT ON so the first result is a select rather than an update count, and
 * closes result set, statement and connection in finally. Caught failures are logged and reported
 * as -1. The select methods fill an object or list the caller passes in, and the singleton is the
 * only shared state.
 */
package com.mitanor.bod_service;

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

public class BodDataSettingModelSQL implements BodDataSettingModel {
	/**
	 * Created on the first getInstance call and reused for every company, since company_id travels
	 * with each call instead of being held here.
	 */
	private static BodDataSettingModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The instance is checked once without the lock and again while holding createLock_, so a
	 * thread that waited on the lock finds the object the first thread built instead of creating a
	 * second one.
	 */
	public static BodDataSettingModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new BodDataSettingModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	// insert object into database, if exists it will be updated
	@Override
	public long insert(String company_id, BodDataSetting boddatasetting) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when an SQLException is caught or the batch returns no row.
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The batch inserts when no row has this customer_id and config_key and returns
			// SCOPE_IDENTITY, the new row's id; otherwise it updates the remaining columns and
			// returns the constant 1. After an update, the result is therefore 1 and not the row's
			// id.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  if(not exists(select * from " + CommonService.getTableName(company_id, "bod_data_setting") + " "
							+ " where customer_id = ? and config_key = ? ))" + "\n  begin"
							+ "\n      insert into " + CommonService.getTableName(company_id, "bod_data_setting") + "(" + "     [customer_id]" + "     ,[customer_name]" + "     ,[area_code]"
							+ "     ,[phone_number]" + "     ,[email_address]" + "     ,[app_id]" + "     ,[app_type_id]"
							+ "     ,[config_key]" + "     ,[config_value]" + "     ,[app_setting]"
							+ ")" + "     values (?,?,?,?,?,?,?,?,?,?);" + "\n      SELECT SCOPE_IDENTITY() as result;"
							+ "\n  end" + "\n  else"
							+ "\n  begin" + "\n      update " + CommonService.getTableName(company_id, "bod_data_setting") + "" + "      set"
							+ "      [customer_name] = ?" + "      ,[area_code] = ?" + "      ,[phone_number] = ?"
							+ "      ,[email_address] = ?" + "      ,[app_id] = ?" + "      ,[app_type_id] = ?"
							+ "      ,[config_value] = ?" + "      ,[app_setting] = ?" + "      "
							+ "      where [customer_id] = ? and [config_key] = ? "
							+ "     SELECT 1 as result;" + " end" + "\n ");
			// Placeholders are bound in text order: 2 for the exists check, 10 for the insert
			// values, 8 for the update set list and 2 for the update where clause, 22 in all.
			// Adding a column means changing three of these groups together.
			int count = 1;

			// Exists-check pair: customer_id, then config_key.
			cs.setLong(count++, boddatasetting.getCustomerId());

			cs.setString(count++, boddatasetting.getConfigKey());

			// Insert values, in the same column order as the insert list.
			cs.setLong(count++, boddatasetting.getCustomerId());

			cs.setString(count++, boddatasetting.getCustomerName());

			cs.setString(count++, boddatasetting.getAreaCode());

			cs.setString(count++, boddatasetting.getPhoneNumber());

			cs.setString(count++, boddatasetting.getEmailAddress());

			cs.setInt(count++, boddatasetting.getAppId());

			cs.setInt(count++, boddatasetting.getAppTypeId());

			cs.setString(count++, boddatasetting.getConfigKey());

			cs.setString(count++, boddatasetting.getConfigValue());

			cs.setString(count++, boddatasetting.getAppSetting());

			// Update set list, which leaves out customer_id and config_key because they identify
			// the row.
			cs.setString(count++, boddatasetting.getCustomerName());

			cs.setString(count++, boddatasetting.getAreaCode());

			cs.setString(count++, boddatasetting.getPhoneNumber());

			cs.setString(count++, boddatasetting.getEmailAddress());

			cs.setInt(count++, boddatasetting.getAppId());

			cs.setInt(count++, boddatasetting.getAppTypeId());

			cs.setString(count++, boddatasetting.getConfigValue());

			cs.setString(count++, boddatasetting.getAppSetting());

			// Where clause of the update branch.
			cs.setLong(count++, boddatasetting.getCustomerId());

			cs.setString(count++, boddatasetting.getConfigKey());

			// executeQuery is valid here because NOCOUNT suppresses the row counts and both
			// branches end with a one-column select.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			// Only SQLException is caught here, so other exceptions reach the caller.
			logger.error("BodDataSettingModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	// update item by id
	@Override
	public long updateByID(String company_id, String language_id, BodDataSetting boddatasetting) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Every column is overwritten, including customer_id and config_key, on the row
			// matching bod_data_setting_id. The trailing select always runs, so the method returns
			// 1 even when no row matched.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "bod_data_setting") + " set" + " [customer_id] = ?"
					+ " ,[customer_name] = ?" + " ,[area_code] = ?" + " ,[phone_number] = ?"
					+ " ,[email_address] = ?" + " ,[app_id] = ?" + " ,[app_type_id] = ?" + " ,[config_key] = ?"
					+ " ,[config_value] = ?" + " ,[app_setting] = ?" + " where bod_data_setting_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, boddatasetting.getCustomerId());

			cs.setString(count++, boddatasetting.getCustomerName());

			cs.setString(count++, boddatasetting.getAreaCode());

			cs.setString(count++, boddatasetting.getPhoneNumber());

			cs.setString(count++, boddatasetting.getEmailAddress());

			cs.setInt(count++, boddatasetting.getAppId());

			cs.setInt(count++, boddatasetting.getAppTypeId());

			cs.setString(count++, boddatasetting.getConfigKey());

			cs.setString(count++, boddatasetting.getConfigValue());

			cs.setString(count++, boddatasetting.getAppSetting());

			// Placeholder 11, the row id, comes from the object itself and not from a separate
			// argument.
			cs.setLong(count++, boddatasetting.getBodDataSettingId());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("BodDataSettingModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	// delete item by id
	@Override
	public int deleteByID(String company_id, String bod_data_setting_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The result is the constant 1 whether or not a row was deleted; the number of deleted
			// rows is not reported.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "bod_data_setting") + " where [bod_data_setting_id] = ? ; SELECT 1 as result;");
			cs.setString(1, bod_data_setting_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("BodDataSettingModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	// select item by id
	@Override
	public int selectByID(String company_id, String language_id, String bod_data_setting_id, BodDataSetting boddatasetting) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The inner try returns -1 on any exception before uid becomes 1. The outer finally
			// closes resources on both paths.
			try {
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "bod_data_setting") + " where [bod_data_setting_id] = ?");
				cs.setString(1, bod_data_setting_id);
				rs = cs.executeQuery();
				// Only the first matching row is copied. When nothing matches, the object is left
				// as it was and 1 is still returned, so a result of 1 alone does not mean a row
				// was found.
				if (rs.next()) {
					boddatasetting.setBodDataSettingId(rs.getLong("bod_data_setting_id"));

					boddatasetting.setCustomerId(rs.getLong("customer_id"));

					boddatasetting.setCustomerName(rs.getString("customer_name"));

					boddatasetting.setAreaCode(rs.getString("area_code"));

					boddatasetting.setPhoneNumber(rs.getString("phone_number"));

					boddatasetting.setEmailAddress(rs.getString("email_address"));

					boddatasetting.setAppId(rs.getInt("app_id"));

					boddatasetting.setAppTypeId(rs.getInt("app_type_id"));

					boddatasetting.setConfigKey(rs.getString("config_key"));

					boddatasetting.setConfigValue(rs.getString("config_value"));

					boddatasetting.setAppSetting(rs.getString("app_setting"));

				}
			} catch (Exception ex) {
				logger.error("BodDataSettingModelSQL.selectByID : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

    // select item by customer and config_key
	@Override
	public int selectConfigKey(String company_id, String language_id, String customer_id, String config_key, BodDataSetting boddatasetting) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "bod_data_setting") + " where [customer_id] = ? and [config_key] = ? ");
				cs.setString(1, customer_id);
				cs.setString(2, config_key);
				rs = cs.executeQuery();
				// First matching row only, as in selectByID. A missing pair still yields 1.
				if (rs.next()) {
					boddatasetting.setBodDataSettingId(rs.getLong("bod_data_setting_id"));

					boddatasetting.setCustomerId(rs.getLong("customer_id"));

					boddatasetting.setCustomerName(rs.getString("customer_name"));

					boddatasetting.setAreaCode(rs.getString("area_code"));

					boddatasetting.setPhoneNumber(rs.getString("phone_number"));

					boddatasetting.setEmailAddress(rs.getString("email_address"));

					boddatasetting.setAppId(rs.getInt("app_id"));

					boddatasetting.setAppTypeId(rs.getInt("app_type_id"));

					boddatasetting.setConfigKey(rs.getString("config_key"));

					boddatasetting.setConfigValue(rs.getString("config_value"));

					boddatasetting.setAppSetting(rs.getString("app_setting"));

				}
			} catch (Exception ex) {
				logger.error("BodDataSettingModelSQL.selectConfigKey : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
    
    // select items with owner complaint notification enabled, excluding the given customer
	@Override
	public int selectAll(String company_id, String language_id, long eliminate_users_id, List<BodDataSetting> listBodDataSetting) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// eliminate_users_id is a long written straight into the SQL text. The fixed key
				// and config_value '1' keep customers who have that notification switched on,
				// sorted by customer_name.
				cs = connection.prepareStatement("SET NOCOUNT ON; \n   select b.*  \n"
				+ "  from "+ CommonService.getTableName(company_id, "bod_data_setting") + " as b\n "
				+ " where b.customer_id <> " + String.valueOf(eliminate_users_id) + " and b.config_value = '1' and b.config_key = 'notification/bod_receive/owner_complain' "
				+ " order by b.customer_name asc");
				rs = cs.executeQuery();
				
				// Each row becomes a new object appended to the caller's list. The list is not
				// cleared first, so earlier entries stay.
				while (rs.next()) {
					BodDataSetting boddatasetting = new BodDataSetting();
					boddatasetting.setBodDataSettingId(rs.getLong("bod_data_setting_id"));

					boddatasetting.setCustomerId(rs.getLong("customer_id"));

					boddatasetting.setCustomerName(rs.getString("customer_name"));

					boddatasetting.setAreaCode(rs.getString("area_code"));

					boddatasetting.setPhoneNumber(rs.getString("phone_number"));

					boddatasetting.setEmailAddress(rs.getString("email_address"));

					boddatasetting.setAppId(rs.getInt("app_id"));

					boddatasetting.setAppTypeId(rs.getInt("app_type_id"));

					boddatasetting.setConfigKey(rs.getString("config_key"));

					boddatasetting.setConfigValue(rs.getString("config_value"));

					boddatasetting.setAppSetting(rs.getString("app_setting"));

					listBodDataSetting.add(boddatasetting);
				}
			} catch (Exception ex) {
				logger.error("BodDataSettingModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

    // select all item by paging and condition
	@Override
	public int selectAll(String company_id, String language_id, BodDataSetting obj, String page_size, String page_index, List<BodDataSetting> listBodDataSetting, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Example: page_index 3 and page_size 10 give Lower 20 and Upper 31, and the strict
			// comparisons keep stt 21 through 30. A non-numeric value throws
			// NumberFormatException, which is caught below and yields -1.
			int Lower = (Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
			// Values are added in the same order as their placeholders appear in condition.
			ArrayList parameter = new ArrayList();
			 // build filter condition and its parameters
            if(obj!=null){   
				// Numeric filters apply only when greater than 0. Text filters apply only when
				// non-null and non-empty, and they match substrings through the surrounding %
				// signs.
				if (obj.getCustomerId() > 0) {
					// A non-empty parameter list means a clause already exists and this one needs
					// a leading "and". This works because every clause adds exactly one value.
					condition += (parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ");
					parameter.add(obj.getCustomerId());
				}
				if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.customer_name like ? " : " c.customer_name like ? ");
					parameter.add("%" + obj.getCustomerName() + "%");
				}
				if (obj.getAreaCode() != null && !obj.getAreaCode().equals("")) {
					condition += (parameter.size() > 0 ? " and c.area_code like ? " : " c.area_code like ? ");
					parameter.add("%" + obj.getAreaCode() + "%");
				}
				if (obj.getPhoneNumber() != null && !obj.getPhoneNumber().equals("")) {
					condition += (parameter.size() > 0 ? " and c.phone_number like ? " : " c.phone_number like ? ");
					parameter.add("%" + obj.getPhoneNumber() + "%");
				}
				if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
					condition += (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
					parameter.add("%" + obj.getEmailAddress() + "%");
				}
				if (obj.getAppId() > 0) {
					condition += (parameter.size() > 0 ? " and c.app_id = ? " : " c.app_id = ? ");
					parameter.add(obj.getAppId());
				}
				if (obj.getAppTypeId() > 0) {
					condition += (parameter.size() > 0 ? " and c.app_type_id = ? " : " c.app_type_id = ? ");
					parameter.add(obj.getAppTypeId());
				}
				if (obj.getConfigKey() != null && !obj.getConfigKey().equals("")) {
					condition += (parameter.size() > 0 ? " and c.config_key like ? " : " c.config_key like ? ");
					parameter.add("%" + obj.getConfigKey() + "%");
				}
				if (obj.getConfigValue() != null && !obj.getConfigValue().equals("")) {
					condition += (parameter.size() > 0 ? " and c.config_value like ? " : " c.config_value like ? ");
					parameter.add("%" + obj.getConfigValue() + "%");
				}
				if (obj.getAppSetting() != null && !obj.getAppSetting().equals("")) {
					condition += (parameter.size() > 0 ? " and c.app_setting like ? " : " c.app_setting like ? ");
					parameter.add("%" + obj.getAppSetting() + "%");
				}
            }
			connection = SQLConnFactory.getConnection(company_id);
			// The first select numbers the filtered rows by bod_data_setting_id and returns one
			// page. The second computes total_pages as ceiling(rows / page_size), so 25 rows with
			// page_size 10 gives ceiling(2.5) = 3, and total_rows as 25.
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
					+ " select t.*  "
					+ "  from ( "
					+ "        select  ROW_NUMBER() OVER (ORDER BY bod_data_setting_id asc ) as stt," + "             c.*"
					+ "        from "+ CommonService.getTableName(company_id, "bod_data_setting") + "  as c "
					+ (condition.equals("") ? " " : "       where " + condition) + " ) as t  "
					+ " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; " +
					"  select ceiling(cast(count(c.bod_data_setting_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.bod_data_setting_id) as total_rows "
					+ " from " + CommonService.getTableName(company_id, "bod_data_setting") + " as c"
					+ (condition.equals("") ? " " : " where " + condition));
			// the condition appears in both the page query and the count query
			int count=1; 
    		// The first pass fills the page query's placeholders and the second fills the count
    		// query's. Every value goes in through toString as a string, ids included.
    		for(int i = 0; i < parameter.size(); i++){
            	cs.setString(count++,parameter.get(i).toString());
            }
            for(int i = 0; i < parameter.size(); i++){
                cs.setString(count++,parameter.get(i).toString());
            }

			// true means the first result is a result set; NOCOUNT keeps row counts from coming
			// first.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					BodDataSetting boddatasetting = new BodDataSetting();
					boddatasetting.setBodDataSettingId(rs.getLong("bod_data_setting_id"));

					boddatasetting.setCustomerId(rs.getLong("customer_id"));

					boddatasetting.setCustomerName(rs.getString("customer_name"));

					boddatasetting.setAreaCode(rs.getString("area_code"));

					boddatasetting.setPhoneNumber(rs.getString("phone_number"));

					boddatasetting.setEmailAddress(rs.getString("email_address"));

					boddatasetting.setAppId(rs.getInt("app_id"));

					boddatasetting.setAppTypeId(rs.getInt("app_type_id"));

					boddatasetting.setConfigKey(rs.getString("config_key"));

					boddatasetting.setConfigValue(rs.getString("config_value"));

					boddatasetting.setAppSetting(rs.getString("app_setting"));

					listBodDataSetting.add(boddatasetting);
				}
				// Moving to the next result closes the page result set by the default JDBC
				// behaviour. rs then points at the count result.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count query yields one row, and its values go into the caller's
						// PagingInfo.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Reached only when the first result was a result set; otherwise -1 is returned.
				uid = 1;
			}
		} catch (Exception ex) {
			// Catches parse errors as well as SQL errors, leaving uid at -1.
			logger.error("BodDataSettingModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
}
