/*
 * Implements the payment-method model with T-SQL batches against per-company tables whose names
 * come from `CommonService.getTableName`. Each method opens a connection for the company, runs one
 * parameterized statement, and closes the result set, statement and connection in `finally`. A
 * multi-language table holds translated name, description and free-field values, keyed by
 * `master_id` (the base row's `auto_id`), `master_table` and `language_id`. Insert and update also
 * write to it, delete removes its rows first, and the selects left-join it so that translated
 * values replace the base columns when present. SQL errors are logged and reported as -1 rather
 * than thrown.
 */
package com.mitanor.setting_service;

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

public class PMSPaymentMethodsModelSQL implements PMSPaymentMethodsModel {
	/**
	 * The only per-instance state is the logger, so one instance serves all threads.
	 */
	private static PMSPaymentMethodsModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Same double-checked creation as the handler: the lock is taken only while no instance exists
	 * yet.
	 */
	public static PMSPaymentMethodsModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PMSPaymentMethodsModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * `SET NOCOUNT ON` suppresses the insert's row count, so the first result `executeQuery` sees
	 * is the `SCOPE_IDENTITY()` row. That row holds the new `auto_id`, which is returned, or -1 on
	 * an SQL error.
	 */
	public int insert(String company_id,PMSPaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  insert into " +  CommonService.getTableName(company_id,"pms_payment_methods") + 
					"([payment_method_id] ,[payment_method_name] ,[payment_type] ,[bank_name] ,[bank_address] ,[account_holder] ,[account_number] ,[description] ,[status] ,[is_default]) " + 
					" values (?,?,?,?,?,?,?,?,?,?); " +
					" SELECT SCOPE_IDENTITY() as result;");
			
			// `count` walks the ten placeholders in column-list order. A new column needs its
			// setter in the same position. Text fields pass through `ConvertString`, except the
			// id.
			int count = 1;
									cs.setString(count++, paymentmethods.getPaymentMethodId());
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getPaymentMethodName()));
									cs.setInt(count++, paymentmethods.getPaymentType());
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getBankName()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getBankAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getAccountHolder()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getAccountNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getDescription()));
									cs.setBoolean(count++, paymentmethods.getStatus());
				
			cs.setBoolean(count++, paymentmethods.getIsDefault());
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// The translation row is written only after a positive identity exists, because
				// its `master_id` is that identity. The first result set and statement are closed
				// before `cs` is reused, so that only the second one is left for `finally`.
				if (uid > 0) {
					count = 1;
					//Add pms_master_multi_language
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
														// Seven values in order: the identity, the table
														// name, name, description, bank name, bank address
														// and an empty string. They must match the
														// placeholders in the SQL text from
														// `getPMSMasterSqlTranslateAdd`. If this step fails,
														// `uid` already holds the identity, so the caller
														// still receives a positive value.
														cs.setLong(count++, uid);
														cs.setString(count++, "pms_payment_methods");
														cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getPaymentMethodName()));
							cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getDescription()));
							cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getBankName()));
							cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getBankAddress()));
														cs.setString(count++,"");
										
					cs.execute();
				}
			}
		}catch (SQLException ex) {
			logger.error("PMSPaymentMethodsModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Runs the base update by `auto_id`, then the translation update text, then `SELECT 1` so that
	 * `executeQuery` has a row to read. The result is 1 whenever the batch raises no SQL error,
	 * including when no row matched, and -1 otherwise.
	 */
	public int updateByID(String company_id, String language_id,PMSPaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
			"SET NOCOUNT ON ; update " +  CommonService.getTableName(company_id,"pms_payment_methods") +  
			" set [payment_method_name] = ? ,[payment_type] = ? ,[bank_name] = ? ,[bank_address] = ? ,[account_holder] = ? ,[account_number] = ? ,[description] = ? ,[status] = ? ,[is_default] = ? where auto_id = ? ; " +
			JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) +
			 "SELECT 1 as result;");

			// Eighteen placeholders: nine column values, the `auto_id` for the base `WHERE`, then
			// five translation values, the `auto_id`, `language_id` and the table name. The order
			// must follow the SQL text exactly. `payment_method_id` is never changed here.
			int count = 1;
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getPaymentMethodName()));
									cs.setInt(count++, paymentmethods.getPaymentType());
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getBankName()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getBankAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getAccountHolder()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getAccountNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(paymentmethods.getDescription()));
									cs.setBoolean(count++, paymentmethods.getStatus());
				
			cs.setBoolean(count++, paymentmethods.getIsDefault());
			
			cs.setInt(count++, paymentmethods.getAutoId());
			//Master Multi-languages
								cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getPaymentMethodName()));
							cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getDescription()));
						cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getBankName()));
						cs.setString(count++,UtilityConvert.ConvertString(paymentmethods.getBankAddress()));
						cs.setString(count++,"");
				cs.setLong(count++, paymentmethods.getAutoId());
			cs.setString(count++, language_id);
 
			cs.setString(count++, "pms_payment_methods");
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("PMSPaymentMethodsModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Translation rows for the key are deleted before the base row, in one batch. Both
	 * placeholders take the same value, which must be the `auto_id`. `SELECT 1` makes the result 1
	 * whenever the batch raises no error, even if nothing was deleted.
	 */
	public int deleteByID(String company_id,String payment_method_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " +  CommonService.getTableName(company_id,"pms_master_multi_language") + " where [master_id] = ? and master_table = 'pms_payment_methods' ; delete " +  CommonService.getTableName(company_id,"pms_payment_methods") +  " where [auto_id] = ? ; SELECT 1 as result;");
					cs.setString(1, payment_method_id);
			cs.setString(2, payment_method_id);
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("PMSPaymentMethodsModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Matches on `payment_method_id`. `language_id` sits in the join condition rather than the
	 * `WHERE`, so a record with no translation for that language still returns its base values
	 * through `isnull`. Only the first matching row fills the passed object. The result is 1 if a
	 * row was found, or -1 if none was found or an exception occurred.
	 */
	public int selectByID(String company_id, String language_id,String payment_method_id,PMSPaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

				cs = connection.prepareStatement("SET NOCOUNT ON; select " + 
					" c.auto_id," + 
					" c.payment_method_id, " +
					" isnull(m.master_name,c.payment_method_name) as payment_method_name, " + 
					" c.payment_type, " + 
					" isnull(master_freefield1,c.bank_name) as bank_name, " + 
					" isnull(master_freefield2,c.bank_address) as bank_address, " + 
					" c.account_holder, " + 
					" c.account_number, " + 
					" isnull(m.master_description,c.description) as description, " + 
					" c.status, " + 
					" c.is_default from " + CommonService.getTableName(company_id,"pms_payment_methods")+ " as c " + 
					"left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = c.auto_id and m.master_table = 'pms_payment_methods' and m.language_id = ? where c.[payment_method_id] = ?");
				 
			// The language comes first because its placeholder in the join precedes the id
			// placeholder in the `WHERE`.
			cs.setString(1, language_id);
			cs.setString(2, payment_method_id);
			  
			rs = cs.executeQuery();
			if (rs.next()) {
				paymentmethods.setAutoId(rs.getInt("auto_id"));
				paymentmethods.setPaymentMethodId(rs.getString("payment_method_id"));
								paymentmethods.setPaymentMethodName(rs.getString("payment_method_name"));
				paymentmethods.setPaymentType(rs.getInt("payment_type"));
				paymentmethods.setBankName(rs.getString("bank_name"));
				paymentmethods.setBankAddress(rs.getString("bank_address"));
				paymentmethods.setAccountHolder(rs.getString("account_holder"));
				paymentmethods.setAccountNumber(rs.getString("account_number"));
				paymentmethods.setDescription(rs.getString("description"));
								paymentmethods.setStatus(rs.getBoolean("status"));
				paymentmethods.setIsDefault(rs.getBoolean("is_default"));
				  
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PMSPaymentMethodsModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Uses the same projection and join as `selectByID` without a `WHERE`, ordered by the
	 * displayed name: the translated name if present, otherwise the base name. Rows are appended
	 * to the caller's list.
	 */
	public int selectAll(String company_id, String language_id,List<PMSPaymentMethods> listPaymentMethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; select " + 
				" c.auto_id," +
				"c.payment_method_id, " + 
				" isnull(m.master_name,c.payment_method_name) as payment_method_name, " + 
				" c.payment_type , " + 
				" isnull(master_freefield1,c.bank_name) as bank_name, " + 
				" isnull(master_freefield2,c.bank_address) as bank_address, " + 
				" c.account_holder , " + 
				" c.account_number , " + 
				" isnull(m.master_description,c.description) as description , " + 
				" c.status, c.is_default from " +CommonService.getTableName(company_id,"pms_payment_methods")+ " as c " + 
				"left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = c.auto_id and m.master_table = 'pms_payment_methods' and m.language_id = ? order by isnull(m.master_name,c.payment_method_name) ");
			cs.setString(1, language_id);
			  
			rs = cs.executeQuery();
			while (rs.next()) {
				PMSPaymentMethods paymentmethods = new PMSPaymentMethods();
				
				paymentmethods.setAutoId(rs.getInt("auto_id"));
				paymentmethods.setPaymentMethodId(rs.getString("payment_method_id"));
								paymentmethods.setPaymentMethodName(rs.getString("payment_method_name"));
				paymentmethods.setPaymentType(rs.getInt("payment_type"));
				paymentmethods.setBankName(rs.getString("bank_name"));
				paymentmethods.setBankAddress(rs.getString("bank_address"));
				paymentmethods.setAccountHolder(rs.getString("account_holder"));
				paymentmethods.setAccountNumber(rs.getString("account_number"));
				paymentmethods.setDescription(rs.getString("description"));
								paymentmethods.setStatus(rs.getBoolean("status"));
				paymentmethods.setIsDefault(rs.getBoolean("is_default"));
				 
				listPaymentMethods.add(paymentmethods);
			}
		} catch (Exception ex) {
			logger.error("PMSPaymentMethodsModelSQL.selectAll : " + ex.getMessage(), ex);
			// The early return keeps `uid` at -1 while `finally` still closes everything. Rows
			// added before the failure stay in the caller's list.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Reached whenever the query ran, so zero rows still returns 1.
		uid = 1;
		return uid;
	}
}
