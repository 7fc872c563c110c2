/*
 * Stores customer-company records in a per-company SQL database, resolving every table through
 * CommonService.getTableName so each query is scoped by company_id. Each method opens its own
 * connection, prepares SQL prefixed with SET NOCOUNT ON, reads one result value, and closes result
 * set, statement and connection in finally. Name, address and position are also kept in the
 * multi-language table, keyed by master_id and master_table 'pms_customer_company'. Reads prefer
 * the translation for the requested language and fall back to the base columns. Failures are
 * logged and returned as -1, except where insert has already read an identity.
 */
package com.mitanor.pms_customer_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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

public class PMSCustomerCompanyModelSQL implements PMSCustomerCompanyModel {
	/**
	 * Created on first use and double-checked under createLock_ in getInstance.
	 */
	private static PMSCustomerCompanyModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	
	/**
	 * The first check skips the lock once the instance exists. The second check, inside the lock,
	 * makes two threads that both passed the first check create only one instance. The factory
	 * turns the declared IOException into a null model.
	 */
	public static PMSCustomerCompanyModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PMSCustomerCompanyModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}	
	
	/**
	 * Named after the runtime class; every method logs its caught exception here before returning.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Returns the new row's identity from SCOPE_IDENTITY(), or -1 if the insert fails or no row
	 * comes back. A positive identity also gets a translation row written with the SQL from
	 * JsonParserUtil.getPMSMasterSqlTranslateAdd.
	 */
	@Override
	public int insert(String company_id, PMSCustomerCompany customercompany) {		
		Connection connection = null;		
		ResultSet rs = null;
		PreparedStatement cs = null;		
		int count;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);

			// SET NOCOUNT ON suppresses the insert's row count, so executeQuery receives the
			// trailing SELECT as its result set.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+ 
				" insert into " + CommonService.getTableName(company_id, "pms_customer_company") + "( [company_name] ,[address] ,[country_id] ,[state] ,[city] ,[email_address] ,[phone] ,[vat] ,[created_date] ,[fax] ,[customer_id] ,[position]) "+ 				
				" values (?,?,?,?,?,?,?,?,?,?,?,?); "+ 
				" SELECT SCOPE_IDENTITY() as result;");			
			// Indexes are 1-based and count++ follows the twelve-column list in the insert, so a
			// new column must go at the same position in the list, the placeholders and these
			// binds.
			count = 1;
			
			cs.setString(count++, customercompany.getCompanyName());
			cs.setString(count++, customercompany.getAddress());
			cs.setString(count++, customercompany.getCountryId());
			cs.setString(count++, customercompany.getState());
			cs.setString(count++, customercompany.getCity());
			cs.setString(count++, customercompany.getEmailAddress());
			cs.setString(count++, customercompany.getPhone());
			cs.setInt(count++, customercompany.getVat());
			cs.setString(count++, customercompany.getCreatedDate());
			cs.setString(count++, customercompany.getFax());
			cs.setLong(count++, customercompany.getCustomerId());
			cs.setString(count++, customercompany.getPosition());
						
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// Only a positive identity triggers the translation write; otherwise uid stays as
				// read and is returned.
				if (uid > 0) {
					count = 1;
					// The first result set and statement are closed before cs is reassigned,
					// because finally only sees the last statement.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
					// Binds identity, table name, name, address, position and two empty strings,
					// in the order the getPMSMasterSqlTranslateAdd SQL expects. The selects read
					// these back as master_name, master_description and master_freefield1.
					cs.setLong(count++, uid);
					cs.setString(count++, "pms_customer_company");
					cs.setString(count++, customercompany.getCompanyName());
					cs.setString(count++, customercompany.getAddress());
					cs.setString(count++, customercompany.getPosition());
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.execute();
				}
			}			
		} catch (SQLException ex) {
			logger.error("PMSCustomerCompanyModelSQL.insert : " + ex.getMessage(), ex);
			// If only the translation write threw, uid already holds the new identity, so that
			// identity is returned rather than -1.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Updates every column of the row with customerCompanyId and, in the same batch, runs the SQL
	 * from JsonParserUtil.getPMSMasterSqlTranslateUpdate. The trailing SELECT 1 makes success
	 * return 1, even when no row has that id. An SQLException returns -1.
	 */
	@Override
	public int updateByID(String company_id, String language_id, PMSCustomerCompany customercompany) {
		Connection connection = null;		
		ResultSet rs = null;
		PreparedStatement cs = null;		
		int count;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "+ 
					" update "+CommonService.getTableName(company_id,"pms_customer_company")+" set [company_name] = ? ,[address] = ? ,[country_id] = ? ,[state] = ? ,[city] = ? ,[email_address] = ? ,[phone] = ? ,[vat] = ? ,[created_date] = ? ,[fax] = ? ,[customer_id] = ? ,[position] = ? "+
					" where customer_company_id = ? ; "+ 
					JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)+					
					"SELECT 1 as result;");
			
			// Indexes run on across both statements: 1 to 12 are the set values and 13 is the
			// where key. Indexes 14 to 21 belong to the appended translation SQL, so that SQL must
			// expect exactly this order.
			count = 1;
			
			cs.setString(count++, customercompany.getCompanyName());
			cs.setString(count++, customercompany.getAddress());
			cs.setString(count++, customercompany.getCountryId());
			cs.setString(count++, customercompany.getState());
			cs.setString(count++, customercompany.getCity());
			cs.setString(count++, customercompany.getEmailAddress());
			cs.setString(count++, customercompany.getPhone());
			cs.setInt(count++, customercompany.getVat());
			cs.setString(count++, customercompany.getCreatedDate());
			cs.setString(count++, customercompany.getFax());
			cs.setLong(count++, customercompany.getCustomerId());
			cs.setString(count++, customercompany.getPosition());
			
			cs.setInt(count++, customercompany.getCustomerCompanyId());
			cs.setString(count++, customercompany.getCompanyName());
			cs.setString(count++, customercompany.getAddress());
			cs.setString(count++, customercompany.getPosition());
			cs.setString(count++, "");
			cs.setString(count++, "");			
			cs.setLong(count++, customercompany.getCustomerCompanyId());
			// language_id is used only by the translation part; the base row has no language
			// column.
			cs.setString(count++, language_id);
			cs.setString(count++, "pms_customer_company");
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);	
			}			
		} catch (SQLException ex) {
			logger.error("PMSCustomerCompanyModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Deletes the translations for this id, then the company row, in one batch. Returns 1 once the
	 * batch completes, even if nothing matched, or -1 on SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String customer_company_id) {
		Connection connection = null;		
		ResultSet rs = null;
		PreparedStatement cs = null;		
		int count;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "+ 
					" delete "+CommonService.getTableName(company_id,"pms_master_multi_language")+" where [master_id] = ? and master_table = 'pms_customer_company' ; "+ 					
					" delete "+CommonService.getTableName(company_id,"pms_customer_company")+" where [customer_company_id] = ? ; "+ 					
					"SELECT 1 as result;");
			
			count = 1;			
			// The same id fills both placeholders: the translation master_id and the row key.
			cs.setString(count++, customer_company_id);
			cs.setString(count++, customer_company_id);
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);	
			}			
		} catch (SQLException ex) {
			logger.error("PMSCustomerCompanyModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Removes every company row of one customer together with their translations. Translations go
	 * first because their subquery finds master ids through the company rows, which the second
	 * delete removes. Returns 1 on completion, -1 on SQLException.
	 */
	@Override
	public int deleteByCustomerID(String company_id, String customer_id) {
		Connection connection = null;		
		ResultSet rs = null;
		PreparedStatement cs = null;		
		int count;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "+ 
					" delete "+CommonService.getTableName(company_id,"pms_master_multi_language")+" where [master_id] in (select customer_company_id from "+CommonService.getTableName(company_id,"pms_customer_company")+" where [customer_id] = ? ) "+  					
					" and master_table = 'pms_customer_company' ; "+ 					
					" delete "+CommonService.getTableName(company_id,"pms_customer_company")+" where [customer_id] = ? ; "+ 					
					"SELECT 1 as result;");
			
			count = 1;			
			// Both placeholders take customer_id: the subquery filter and the row delete.
			cs.setString(count++, customer_id);
			cs.setString(count++, customer_id);
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);	
			}			
		} catch (SQLException ex) {
			logger.error("PMSCustomerCompanyModelSQL.deleteByCustomerID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}	
	
	/**
	 * Fills the caller's object from the row with the given id and returns 1. When no row matches,
	 * or any exception occurs, the object is left untouched and -1 is returned.
	 */
	@Override
	public int selectByID(String company_id, String language_id,String id, PMSCustomerCompany customercompany) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps the row when no translation exists for language_id. isnull then
			// falls back to the base column, e.g. with no translation company_name_01 equals
			// company_name.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+ 					
				" select c.*, "+ 
				" isnull(m.master_name,c.company_name) as company_name_01, "+ 
				" isnull(m.master_description,c.address) as address_01, "+ 
				" isnull(m.master_freefield1,c.position) as position_01 "+ 
				" from "+CommonService.getTableName(company_id, "pms_customer_company")+" as c "+ 
				" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = c.customer_company_id "+ 
				" and m.master_table = 'pms_customer_company' and m.language_id = ? "+ 
				" where c.[customer_company_id] = ? ");

			cs.setString(1,language_id);
			cs.setString(2,id);
			rs = cs.executeQuery();
			// Only the first matching row is read.
			if (rs.next()) {
				// Name, address and position come from the language-resolved *_01 aliases; the
				// other fields come straight from c.*.
				customercompany.setCustomerCompanyId(rs.getInt("customer_company_id"));				
				customercompany.setCompanyName(rs.getString("company_name_01"));				
				customercompany.setAddress(rs.getString("address_01"));				
				customercompany.setCountryId(rs.getString("country_id"));				
				customercompany.setState(rs.getString("state"));				
				customercompany.setCity(rs.getString("city"));				
				customercompany.setEmailAddress(rs.getString("email_address"));				
				customercompany.setPhone(rs.getString("phone"));				
				// JDBC getInt and getLong return 0 for SQL NULL, so a null vat or customer_id is
				// read as 0.
				customercompany.setVat(rs.getInt("vat"));				
				customercompany.setCreatedDate(rs.getString("created_date"));				
				customercompany.setFax(rs.getString("fax"));				
				customercompany.setCustomerId(rs.getLong("customer_id"));			
				customercompany.setPosition(rs.getString("position_01"));
				uid = 1;
			}			
		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyModelSQL.selectByID : " + ex.getMessage(),ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends one object per company row of customer_id to the caller's list, without clearing it
	 * first. Returns 1, or -1 on any exception, in which case rows read before the failure stay in
	 * the list.
	 */
	@Override
	public int selectAll(String company_id, String language_id,String customer_id, List<PMSCustomerCompany> listCustomerCompany) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;		
		try {
			connection = SQLConnFactory.getConnection(company_id);
		    // Same query as selectByID, but filtered by customer_id and ordered by the same isnull
		    // expression, so rows sort by the translated name when one exists.
		    cs = connection.prepareStatement("SET NOCOUNT ON; "+ 
					" select c.*, "+ 
					" isnull(m.master_name,c.company_name) as company_name_01, "+ 
					" isnull(m.master_description,c.address) as address_01, "+ 
					" isnull(m.master_freefield1,c.position) as position_01 "+ 
					" from "+CommonService.getTableName(company_id, "pms_customer_company")+" as c "+ 
					" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = c.customer_company_id "+ 
					" and m.master_table = 'pms_customer_company' and m.language_id = ? "+ 
					" where c.[customer_id] = ?  order by isnull(m.master_name,c.company_name) ");

		    cs.setString(1,language_id);
			cs.setString(2,customer_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				PMSCustomerCompany customercompany = new PMSCustomerCompany();				
				customercompany.setCustomerCompanyId(rs.getInt("customer_company_id"));				
				// Name, address and position come from the *_01 aliases, as in selectByID.
				customercompany.setCompanyName(rs.getString("company_name_01"));				
				customercompany.setAddress(rs.getString("address_01"));				
				customercompany.setCountryId(rs.getString("country_id"));				
				customercompany.setState(rs.getString("state"));				
				customercompany.setCity(rs.getString("city"));				
				customercompany.setEmailAddress(rs.getString("email_address"));				
				customercompany.setPhone(rs.getString("phone"));				
				customercompany.setVat(rs.getInt("vat"));				
				customercompany.setCreatedDate(rs.getString("created_date"));				
				customercompany.setFax(rs.getString("fax"));				
				customercompany.setCustomerId(rs.getLong("customer_id"));			
				customercompany.setPosition(rs.getString("position_01"));
				listCustomerCompany.add(customercompany);								
			}
	
			// Set after the loop, so an empty result still returns 1; only the return value tells
			// failure apart from no rows.
			uid = 1;
		} catch (Exception ex) {
			logger.error("PMSCustomerCompanyModelSQL.selectAll : " + ex.getMessage(),ex);			
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
