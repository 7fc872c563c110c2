/*
 * Stores currencies in a per-company SQL table, opening a connection per call through
 * SQLConnFactory with the company id and naming the table through CommonService.getTableName. Each
 * method runs a SQL Server-style batch that begins with SET NOCOUNT ON. It then reads rows into
 * Currency objects or reads a trailing SELECT 1. Each method logs any caught exception and closes
 * the result set, statement and connection in finally. Methods return 1 on success and -1
 * otherwise. One shared instance serves all callers and keeps no per-call state.
 */
package com.mitanor.master_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CurrencyModelSQL implements CurrencyModel {
	private static CurrencyModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(this.getClass());

	/**
	 * Double-checked creation under createLock_ lets concurrent first callers share one instance;
	 * the factory turns the declared IOException into null.
	 */
	public static CurrencyModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();

			try {
				if (_instance == null) {
					_instance = new CurrencyModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	@Override
	public int insert(String company_id, Currency currency) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// SET NOCOUNT ON suppresses the insert's row count, so the batch's first result is the
			// SELECT 1 row that executeQuery expects, and that 1 becomes the return value.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+
							CommonService.getTableName(company_id, "currency") +
							"([currency_code] ," +
							"[currency_name] ,"+
							"[symbol]) "+
							" values (?,?,?); "+ 
							" SELECT 1 as result;"
						);
			// Parameter order follows the column list: code, name, symbol.
			int count = 1;
			cs.setString(count++, currency.getCurrencyCode());
			cs.setString(count++, currency.getCurrencyName());
			cs.setString(count++, currency.getSymbol());
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CurrencyModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public int insert(String company_id, List<Currency> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, the delete and every insert commit together, or all roll back
			// together on a SQLException.
			connection.setAutoCommit(false);
			// Clears the whole company table first, so the list replaces existing rows rather than
			// merging with them.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "+
											CommonService.getTableName(company_id, "currency") +
											" ;");
			cs.execute();
			for (int i = 0;i < list.size();i++){
				Currency currency = list.get(i);
				// The previous result set and statement are closed before the next is prepared, so
				// only one of each is open; on the first pass this closes the delete statement.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+
						CommonService.getTableName(company_id, "currency") +
						"([currency_code] ," +
						"[currency_name] ,"+
						"[symbol]) "+
						" values (?,?,?); "+ 
						" SELECT 1 as result;"
					);
		int count = 1;
		cs.setString(count++, currency.getCurrencyCode());
		cs.setString(count++, currency.getCurrencyName());
		cs.setString(count++, currency.getSymbol());
		
		rs = cs.executeQuery();
			}
			connection.commit();
			// Auto-commit is restored before the connection is closed; the catch path does the
			// same through safeAutoCommit after rolling back.
			connection.setAutoCommit(true);
			uid =1;
	
		} catch (SQLException ex) {
			logger.error("CurrencyModelSQL.insert : " + ex.getMessage(), ex);
			SQLConnFactory.safeRollback(connection);
			SQLConnFactory.safeAutoCommit(connection);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id, Currency currency) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Matches on currency_code and rewrites only name and symbol, so a code cannot be
			// changed here; the trailing SELECT 1 yields 1 whether or not a row matched.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "+ 
							CommonService.getTableName(company_id, "currency") +
							" set [currency_name] = ? ," +
							"[symbol] = ? "+
							"where currency_code = ? ; "+
							"SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, currency.getCurrencyName());
			cs.setString(count++, currency.getSymbol());
			cs.setString(count++, currency.getCurrencyCode());
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CurrencyModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int deleteByID(String company_id, String currency_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON; delete "+
						CommonService.getTableName(company_id, "currency")+
						" where [currency_code] = ? ; "+
						"SELECT 1 as result;");
			cs.setString(1, currency_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CurrencyModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	
	}

	@Override
	public int selectByID(String company_id, String currency_id, Currency currency) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+
				CommonService.getTableName(company_id, "currency")+
				" where [currency_code] = ?");
			cs.setString(1, currency_id);
			rs = cs.executeQuery();
			// Only the first matching row is copied; with no match, currency is left untouched and
			// -1 is returned.
			if (rs.next()) {
				
				currency.setCurrencyCode(rs.getString("currency_code"));
				currency.setCurrencyName(rs.getString("currency_name"));
				currency.setSymbol(rs.getString("symbol"));
				uid =1;
			}
		} catch (Exception ex) {
			logger.error("CurrencyModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public int selectAllSetting(String company_id, String branch_id, String base_currency, String display_currency, List<Currency> listCurrency, Currency base, Currency display) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// One batch yields three result sets in order: the base_currency row, the
			// display_currency row, and every row ordered by name; the two parameters bind to the
			// first two queries.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+
			CommonService.getTableName(company_id, "currency")+
			" where currency_code = ?; " +
			"select * from " + 
			CommonService.getTableName(company_id, "currency")+
			" where currency_code = ?; " +
			"select * from " + 
			CommonService.getTableName(company_id, "currency")+
			" order by currency_name ; ");
			cs.setString(1, base_currency);
			cs.setString(2, display_currency);
			
			boolean kq = cs.execute();
			
			// Có kết quả trả về
			if (kq){
				rs = cs.getResultSet();
				if (rs.next()) {
					// An unmatched or empty code leaves base as the caller passed it.
					base.setCurrencyCode(rs.getString("currency_code"));
					base.setCurrencyName(rs.getString("currency_name"));
					base.setSymbol(rs.getString("symbol"));
				}
				
				// Each getMoreResults advances to the next query and, by JDBC default, closes the
				// set rs pointed to, leaving only the last one for finally.
				kq = cs.getMoreResults();
				// Có kết quả trả về
				if (kq){
					rs = cs.getResultSet();
					if (rs.next()) {
						display.setCurrencyCode(rs.getString("currency_code"));
						display.setCurrencyName(rs.getString("currency_name"));
						display.setSymbol(rs.getString("symbol"));
					}
				}
				
				kq = cs.getMoreResults();
				if (kq){
					rs = cs.getResultSet();
					while (rs.next()) {
						Currency currency = new Currency();
						currency.setCurrencyCode(rs.getString("currency_code"));
						currency.setCurrencyName(rs.getString("currency_name"));
						currency.setSymbol(rs.getString("symbol"));
						listCurrency.add(currency);
					}
				}
				
				// Success depends only on the first result being a result set, so missing base or
				// display rows still return 1.
				uid =1;
			}
		} catch (Exception ex) {
			logger.error("CurrencyModelSQL.selectAllSetting : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, List<Currency> listCurrency) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+
					CommonService.getTableName(company_id, "currency") +
					" order by currency_name");
			rs = cs.executeQuery();
			while (rs.next()) {
				Currency currency = new Currency();
				currency.setCurrencyCode(rs.getString("currency_code"));
				currency.setCurrencyName(rs.getString("currency_name"));
				currency.setSymbol(rs.getString("symbol"));
				listCurrency.add(currency);
				
			}
			// Reached after all rows are read, so an empty table still returns 1 with listCurrency
			// unchanged.
			uid =1;
		} catch (Exception ex) {
			logger.error("CurrencyModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
