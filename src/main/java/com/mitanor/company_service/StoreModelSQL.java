/*
 * Writes and reads one company's store records over JDBC, and keeps a translated name and address
 * for each store in a multi-language master table. Callers get the shared object from getInstance.
 * Each data method opens its own connection through SQLConnFactory, keyed by company_id, runs a
 * single prepared batch and closes the result set, statement and connection in finally. Results
 * come back as an int: -1 on an SQL error or a missing row, otherwise a new id or 1; the read
 * methods fill a Store or list that the caller supplies. The read queries left-join the
 * translation table and the master_data table so that names come back in the requested language.
 */
package com.mitanor.company_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class StoreModelSQL implements StoreModel {

	/**
	 * Created on the first getInstance call and shared by all later calls.
	 */
	private static StoreModelSQL _instance = null;
	/**
	 * Guards only the creation of _instance; the data methods take no lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops a second
	 * thread that also passed the outer check from building another instance.
	 */
	public static StoreModelSQL getInstance() throws IOException {

		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new StoreModelSQL();
				}
			}

			finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(String company_id, Store store) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);

			// The 19 columns and 19 placeholders are matched by position, so the set calls below
			// must keep this column order. SET NOCOUNT ON suppresses SQL Server's row-count
			// messages, so executeQuery gets the result of the trailing SCOPE_IDENTITY select,
			// which is the identity of the row just inserted.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "store")
					+ "(" + "[branch_id] " + ",[store_name] " + ",[store_address] " + ",[store_address2] "
					+ ",[longitude] " + ",[latitude] " + ",[logo_path] " + ",[background] " + ",[images_list] "
					+ ",[is_active] " + ",[post_code] " + ",[price],store_country_id,store_state,store_city,store_zip_code,store_mobile,store_tel,contact_name" + ") " + " values "
					+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + "); "
					+ " SELECT SCOPE_IDENTITY() as result;");

			int count = 1;
			// branch_id is always written as 0 here and is not taken from the Store.
			cs.setLong(count++, 0);
			cs.setString(count++, store.getStoreName());
			cs.setString(count++, store.getStoreAddress());
			cs.setString(count++, UtilityConvert.ConvertString(store.getStoreAddress2()));
			cs.setDouble(count++, store.getLongitude());
			cs.setDouble(count++, store.getLatitude());
			cs.setString(count++, UtilityConvert.ConvertString(store.getLogoPath()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getBackground()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getImagesList()));
			cs.setBoolean(count++, store.getIsActive());
			cs.setString(count++, UtilityConvert.ConvertString(store.getPostCode()));
			cs.setDouble(count++, store.getPrice());
			cs.setString(count++, UtilityConvert.ConvertString(store.getCountryCode()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getStoreMobile()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getStoreTel()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getContactName()));
			

			rs = cs.executeQuery();

			if (rs.next()) {

				uid = rs.getInt(1);

				// The translation row is written only when a positive identity came back, so a
				// failed or empty identity leaves no orphan translation.
				if (uid > 0) {

					// store the name and address of the new store as its translation entry
					count = 1;
					// Closes the insert statement before cs is reassigned, so that only the second
					// statement is left for finally to close.
					SQLConnFactory.safeClose(cs);
					// The translation SQL comes from JsonParserUtil, and its four placeholders are
					// bound in order: new store id, table tag "store", name, address. For example,
					// if the new id is 42, the translation row is keyed by 42 and "store".
					cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
					cs.setLong(count++, uid);
					cs.setString(count++, "store");
					cs.setString(count++, store.getStoreName());
					cs.setString(count++, store.getStoreAddress());

					cs.execute();
				}
			}

		} catch (SQLException ex) {

			// SQL errors are logged, not rethrown. If the translation insert throws after the id
			// was read, uid still holds that id and is returned.
			logger.error("StoreModelSQL.insert : " + ex.getMessage(), ex);
		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int updateByID(String company_id, String language_id, Store store) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);

			// A single batch updates the store row, then runs the translation update from
			// JsonParserUtil, then selects 1. Because of that last select the method returns 1
			// whenever the batch runs without error, even if no row has the given store_id.
			cs = connection.prepareStatement("SET NOCOUNT ON ;" + " update "
					+ CommonService.getTableName(company_id, "store") + " set "
					+ "[store_name] = ? " + ",[store_address] = ? " + ",[store_address2] = ? " + ",[longitude] = ? "
					+ ",[latitude] = ? " + ",[logo_path] = ? " + ",[background] = ? " + ",[images_list] = ? "
					+ ",[is_active] = ? " + ",[post_code] = ? " + ",[price] = ? "
					+ ",[store_country_id] = ? "+",[store_state] = ? " +",[store_city] = ? " + ",[store_zip_code] = ? "
					+ ",[store_mobile] = ? "+ ",[store_tel] = ? "+ ",[contact_name] = ?"
					+ " where " + "store_id" + " = ?" + " ; "
					+JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
					+ "SELECT 1 as result;");
			

			int count = 1;
			cs.setString(count++, store.getStoreName());
			cs.setString(count++, store.getStoreAddress());
			cs.setString(count++, store.getStoreAddress2());
			cs.setDouble(count++, store.getLongitude());
			cs.setDouble(count++, store.getLatitude());
			cs.setString(count++, store.getLogoPath());
			cs.setString(count++, store.getBackground());
			cs.setString(count++, store.getImagesList());
			cs.setBoolean(count++, store.getIsActive());
			cs.setString(count++, store.getPostCode());
			cs.setDouble(count++, store.getPrice());
			cs.setString(count++, UtilityConvert.ConvertString(store.getCountryCode()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getStoreMobile()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getStoreTel()));
			cs.setString(count++, UtilityConvert.ConvertString(store.getContactName()));
			// store_id fills the WHERE placeholder of the first statement and is parameter 19; the
			// translation statement's parameters start at 20.
			cs.setInt(count++, store.getStoreId());
			
			// parameters of the translation update
			cs.setString(count++, store.getStoreName());
			// These five bindings must follow the placeholder order of the translation update
			// text: name, address, store id, language_id, table tag "store". That makes 24
			// parameters in all.
			cs.setString(count++, store.getStoreAddress());

			cs.setLong(count++, store.getStoreId());
			cs.setString(count++, language_id);
			cs.setString(count++, "store");

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {

			logger.error("StoreModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int deleteByID(String company_id, String store_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);

			// The translation rows for this store are deleted first and the store row second, in
			// one batch on one statement. The trailing SELECT 1 yields 1 on success even when
			// nothing matched.
			cs = connection.prepareStatement("SET NOCOUNT ON;" + " delete "
					+ CommonService.getTableName(company_id, "master_multi_language") + " where [master_id] = ? and master_table = 'store' ; "
					+ "delete "
					+ CommonService.getTableName(company_id, "store") + " where [store_id] = ? ; "
					+ "SELECT 1 as result;");

			// The same store_id fills both WHERE clauses.
			cs.setString(1, store_id);
			cs.setString(2, store_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {

			logger.error("StoreModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String store_id, Store store) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);

			// The left joins keep the store row when a lookup is missing. isnull falls back to the
			// store's own name and address when there is no translation for language_id. Country,
			// province and district names fall back to an empty string when master_data has no
			// match.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select "
					+ "     c.*, "
					+ "     isnull(m.master_name,c.store_name) as master_name, "
					+ "     isnull(m.master_description,c.store_address) as master_description, "
					+ "    isnull(c1.master_data_name,'') as store_country_name, "
					+ "     isnull(c2.master_data_name,'') as store_state_name, "
					+ "     isnull(c3.master_data_name,'') as store_city_name "
					+ " from " + CommonService.getTableName(company_id, "store") + " as c "
					+ "     left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m on m.master_id = c.store_id and " + "m.master_table = '"
					+  "store" + "' and m.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c1 on c1.master_data_id = c.store_country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c2 on c2.master_data_id = c.store_state and c2.group_id = 'PROVINCE' and c2.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c3 on c3.master_data_id = c.store_city and c3.group_id = 'DISTRICT' and c3.language_id = ? "
					+ " where " + "c.[store_id] = ? ");

			// Placeholders 1 to 4 are the language filters of the four joins; 5 is the store id.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
			cs.setString(5, store_id);

			rs = cs.executeQuery();

			if (rs.next()) {

				store.setStoreId(rs.getInt("store_id"));
				store.setBranchId(rs.getLong("branch_id"));
				// The name and address come from the translated columns, not from store_name and
				// store_address.
				store.setStoreName(rs.getString("master_name"));
				store.setStoreAddress(rs.getString("master_description"));
				// store_address2 is never read back; the Store always gets an empty string.
				store.setStoreAddress2("");
				store.setLongitude(rs.getDouble("longitude"));
				store.setLatitude(rs.getDouble("latitude"));
				store.setLogoPath(rs.getString("logo_path"));
				store.setBackground(rs.getString("background"));
				store.setImagesList(rs.getString("images_list"));
				store.setIsActive(rs.getBoolean("is_active"));
				store.setPostCode(rs.getString("post_code"));
				store.setPrice(rs.getDouble("price"));
				store.setCountryCode(rs.getString("store_country_id"));
				store.setState(rs.getString("store_state"));
				store.setCity(rs.getString("store_city"));
				store.setStateName(rs.getString("store_state_name"));
				store.setCountryName(rs.getString("store_country_name"));
				store.setCityName(rs.getString("store_city_name"));
				store.setZipCode(rs.getString("store_zip_code"));
				store.setStoreMobile(rs.getString("store_mobile"));
				store.setStoreTel(rs.getString("store_tel"));
				store.setContactName(rs.getString("contact_name"));

				// 1 is returned only when a row was found. A missing store and an error both leave
				// -1, with the Store untouched in the first case.
				uid = 1;
			}

		} catch (Exception ex) {

			logger.error("StoreModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, List<Store> listStore) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// The inner try lets the catch return -1 early while the outer finally still closes
			// the resources.
			try {

				connection = SQLConnFactory.getConnection(company_id);

				// This is the same join as selectByID without a store filter. Rows are ordered by
				// the translated name m.master_name, not the fallback alias, so stores with no
				// translation have a NULL key and sort first in SQL Server ascending order.
				cs = connection.prepareStatement("SET NOCOUNT ON; " + " select " + "     c.*, "
						+ "    isnull(m.master_name,c.store_name) as master_name, "
						+ "     isnull(m.master_description,c.store_address) as master_description, "
						+ "     isnull(c1.master_data_name,'') as store_country_name, "
						+ "     isnull(c2.master_data_name,'') as store_state_name, "
						+ "     isnull(c3.master_data_name,'') as store_city_name "
						+ " from " + CommonService.getTableName(company_id, "store") + " as c "
						+ "     left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m on m.master_id = c.store_id and "
						+ "m.master_table = '" + "store"
						+ "' and m.language_id = ? "
						+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c1 on c1.master_data_id = c.store_country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? "
						+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c2 on c2.master_data_id = c.store_state and c2.group_id = 'PROVINCE' and c2.language_id = ? "
						+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c3 on c3.master_data_id = c.store_city and c3.group_id = 'DISTRICT' and c3.language_id = ? "
						+ " order by m.master_name ; ");

				int count = 1;
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);

				rs = cs.executeQuery();

				// Rows are appended to the caller's list, which is not cleared first, so a second
				// call on the same list duplicates entries.
				while (rs.next()) {
					Store store = new Store();

					store.setStoreId(rs.getInt("store_id"));
					store.setBranchId(rs.getLong("branch_id"));
					store.setStoreName(rs.getString("master_name"));
					store.setStoreAddress(rs.getString("master_description"));
					store.setStoreAddress2("");
					store.setLongitude(rs.getDouble("longitude"));
					store.setLatitude(rs.getDouble("latitude"));
					store.setLogoPath(rs.getString("logo_path"));
					store.setBackground(rs.getString("background"));
					store.setImagesList(rs.getString("images_list"));
					store.setIsActive(rs.getBoolean("is_active"));
					store.setPostCode(rs.getString("post_code"));
					store.setPrice(rs.getDouble("price"));
					store.setCountryCode(rs.getString("store_country_id"));
					store.setState(rs.getString("store_state"));
					store.setCity(rs.getString("store_city"));
					store.setStateName(rs.getString("store_state_name"));
					store.setCountryName(rs.getString("store_country_name"));
					store.setCityName(rs.getString("store_city_name"));
					store.setZipCode(rs.getString("store_zip_code"));
					store.setStoreMobile(rs.getString("store_mobile"));
					store.setStoreTel(rs.getString("store_tel"));
					store.setContactName(rs.getString("contact_name"));

					listStore.add(store);
				}

			} catch (Exception ex) {

				logger.error("StoreModelSQL.selectAll : " + ex.getMessage(), ex);
				// Rows added before the failure stay in listStore even though -1 is returned.
				return uid;
			}

			// Reached only when the query and mapping finished, so 1 means success even when no
			// stores exist.
			uid = 1;

		} finally {

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	
	@Override
	public int selectAllMobile(String company_id, String language_id, List<Store> listStore) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			try {

				connection = SQLConnFactory.getConnection(company_id);

				// This is the selectAll query restricted to rows with is_active = 1, using the
				// same ordering and the same fallbacks.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " select "
						+ "     c.*, "
						+ "     isnull(m.master_name,c.store_name) as master_name, "
						+ "     isnull(m.master_description,c.store_address) as master_description, "
						+ "     isnull(c1.master_data_name,'') as store_country_name, "
						+ "     isnull(c2.master_data_name,'') as store_state_name, "
						+ "     isnull(c3.master_data_name,'') as store_city_name "
						+ " from " + CommonService.getTableName(company_id, "store") + " as c "
						+ "     left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m on m.master_id = c.store_id and "
						+ "m.master_table = '" + "store"
						+ "' and m.language_id = ? "
						+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c1 on c1.master_data_id = c.store_country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? "
						+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c2 on c2.master_data_id = c.store_state and c2.group_id = 'PROVINCE' and c2.language_id = ? "
						+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as c3 on c3.master_data_id = c.store_city and c3.group_id = 'DISTRICT' and c3.language_id = ? "
						+ " where c.is_active = 1  order by m.master_name ; ");

				int count = 1;
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);

				rs = cs.executeQuery();

				// As in selectAll, rows are appended to the list the caller passed in.
				while (rs.next()) {
					Store store = new Store();

					store.setStoreId(rs.getInt("store_id"));
					store.setBranchId(rs.getLong("branch_id"));
					store.setStoreName(rs.getString("master_name"));
					store.setStoreAddress(rs.getString("master_description"));
					store.setStoreAddress2("");
					store.setLongitude(rs.getDouble("longitude"));
					store.setLatitude(rs.getDouble("latitude"));
					store.setLogoPath(rs.getString("logo_path"));
					store.setBackground(rs.getString("background"));
					store.setImagesList(rs.getString("images_list"));
					store.setIsActive(rs.getBoolean("is_active"));
					store.setPostCode(rs.getString("post_code"));
					store.setPrice(rs.getDouble("price"));
					store.setCountryCode(rs.getString("store_country_id"));
					store.setState(rs.getString("store_state"));
					store.setCity(rs.getString("store_city"));
					store.setStateName(rs.getString("store_state_name"));
					store.setCountryName(rs.getString("store_country_name"));
					store.setCityName(rs.getString("store_city_name"));
					store.setZipCode(rs.getString("store_zip_code"));
					store.setStoreMobile(rs.getString("store_mobile"));
					store.setStoreTel(rs.getString("store_tel"));
					store.setContactName(rs.getString("contact_name"));
					

					listStore.add(store);
				}

			} catch (Exception ex) {

				logger.error("StoreModelSQL.selectAllMobile : " + ex.getMessage(), ex);
				// Partial results stay in the list when this path returns -1.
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
}
