/*
 * Stores and reads each company's table records in a SQL Server database through one shared
 * instance. Each data method opens a connection for the given company_id, builds SQL on table
 * names resolved per company by CommonService.getTableName, and closes the result set, statement
 * and connection in finally. Writes keep a master_multi_language row tagged 'company_table' beside
 * each table, and the reads join that row back by language to show a translated name. All read
 * methods share the base query from getSQLCompanyTable and append their own WHERE, so that query
 * must keep ending in join clauses. Results come back as int codes: positive for success, -2 for a
 * refused write or no match, and -1 usually for a caught failure.
 */
package com.mitanor.company_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityQRcode;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyTableModelSQL implements CompanyTableModel {
	/**
	 * Holds the shared instance built lazily by getInstance; no other field changes between calls,
	 * so each method works only on its own local connection and statement.
	 */
	private static CompanyTableModelSQL _instance = null;

	/**
	 * Guards creation only; once _instance is set, callers return it without taking the lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	public static CompanyTableModelSQL getInstance() throws IOException {
		// The outer check skips locking once the instance exists; the inner check, made while
		// holding the lock, stops a thread that waited on the lock from building a second
		// instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyTableModelSQL();
				}
			} finally {
				// Releasing in finally keeps the lock from staying held if the constructor throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	// Doubles single quotes so the value can sit inside an SQL string literal.
	private static String escapeSqlLiteral(String value) {
		// For example en'x becomes en''x. A null comes back as null, which string concatenation in
		// getSQLCompanyTable then writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public int insert(String company_id, CompanyTable companytable) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// One Date feeds both the QR code and the created and modified timestamps, so they reflect
		// the same instant.
		Date d = new Date();
		String current_date = CommonService.getCurrentDate(d);
		// Stays -1 when an exception is thrown before a result row is read, or when no row comes
		// back.
		int uid = -1;
		try {

			// The QR code is generated and stored on companytable before the connection opens, so
			// the caller's object carries it even when the insert later fails or is refused.
			String qr_code = UtilityQRcode.getInstance().getQrCode(company_id, d);
			companytable.setQRCode(qr_code);
			// SET NOCOUNT ON keeps the insert's row count from arriving ahead of the SELECT, so
			// executeQuery gets the single result row; SCOPE_IDENTITY gives the identity value
			// made by this insert.
			connection = SQLConnFactory.getConnection(company_id);
			// returns the new id, or -2 when the QR code already exists
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " if( not exists(select company_table_id from " + CommonService.getTableName(company_id, "company_table")
					+ " where qr_code = ? )) " + " begin " + " insert into "
					+ CommonService.getTableName(company_id, "company_table")
					+ "([company_table_name] " + " ,[company_location_id] " + " ,[created_date]"
					+ " ,[last_modified_date]" + " ,[created_by]" + " ,[last_modified_by]" + " ,[qr_code]) "
					+ " values (?,?,?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result; "
					+ " end " + " else " + " select -2 as result ; ");

			// Placeholders are numbered in text order: the first is the qr_code in the existence
			// check and the next seven fill the VALUES list, which is why the QR code is bound
			// both first and last.
			int acc = 1;
			
			cs.setString(acc++, companytable.getQRCode());
			cs.setString(acc++, companytable.getCompanyTableName());
			cs.setInt(acc++, companytable.getCompanyLocationId());
			cs.setString(acc++, current_date);
			cs.setString(acc++, current_date);
			cs.setLong(acc++, companytable.getCreatedBy());
			cs.setLong(acc++, companytable.getLastModifiedBy());
			cs.setString(acc++, companytable.getQRCode());
			rs = cs.executeQuery();

			if (rs.next()) {
				// The identity is read as an int; -2 from the else branch fails the uid > 0 test,
				// so a duplicate QR code skips the translation insert and is returned unchanged.
				uid = rs.getInt(1);
				if (uid > 0) {
					acc = 1;
					// The first result set and statement are closed before cs is reassigned,
					// because finally only closes what the variables hold at the end.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
					// Bound in the order the statement from getPOSMasterSqlTranslateAdd expects;
					// 'company_table' is the same master_table value that deleteByID removes and
					// the read joins match on.
					cs.setLong(acc++, uid);
					cs.setString(acc++, "company_table");
					cs.setString(acc++, companytable.getCompanyTableName());
					cs.setString(acc++, "");
					// If this second statement throws, uid already holds the new id, so the catch
					// logs the error and the method still returns the positive id.
					cs.execute();
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyTableModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id, String language_id, CompanyTable companytable) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The pattern gives a 19-character text of date and 24-hour time, bound as a string into
		// last_modified_date.
		String current_date = dateFormat.format(new Date());
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The translation update from getPOSMasterSqlTranslateUpdate is appended into the same
			// batch, and the trailing SELECT 1 gives executeQuery its result row while NOCOUNT
			// hides the update counts.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; " + "update " + CommonService.getTableName(company_id, "company_table")
							+ " set " + " [company_table_name] = ? " + " ,[company_location_id] = ? "
							+ " ,[last_modified_date] = ? " + " ,[created_by] = ? " + " ,[last_modified_by] = ? "
							+ " where company_table_id = ? ; "
							+ JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
							+ "SELECT 1 as result;");

			// The first six values fill the company_table update; the last five go to the appended
			// translation statement in the order it expects, so adding a column to the first
			// statement shifts every later index.
			int acc = 1;
			cs.setString(acc++, companytable.getCompanyTableName());
			cs.setInt(acc++, companytable.getCompanyLocationId());
			cs.setString(acc++, current_date);
			// created_by is overwritten on every update with the value in companytable, so callers
			// must carry the original creator.
			cs.setLong(acc++, companytable.getCreatedBy());
			cs.setLong(acc++, companytable.getLastModifiedBy());
			cs.setInt(acc++, companytable.getCompanyTableId());
			cs.setString(acc++, companytable.getCompanyTableName());
			cs.setString(acc++, "");
			cs.setLong(acc++, companytable.getCompanyTableId());
			cs.setString(acc++, language_id);
			cs.setString(acc++, "company_table");
			rs = cs.executeQuery();
			if (rs.next()) {
				// SELECT 1 runs whether or not a row matched company_table_id, so 1 means the
				// batch ran, not that a row changed. Only SQLException is caught, so other runtime
				// exceptions reach the caller.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CompanyTableModelSQL.updateByID : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String company_table_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Translations are deleted before the table row in one batch; while any staff row
			// still references the table, neither delete runs.
			connection = SQLConnFactory.getConnection(company_id);
			// returns -2 while staff are still assigned to the table
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " if(not exists(select table_staff_id from "
					+ CommonService.getTableName(company_id, "company_table_staff")
					+ " where [company_table_id] = ? )) " + " begin " + " delete "
					+ CommonService.getTableName(company_id, "master_multi_language")
					+ " where [master_id] = ? and master_table = 'company_table' ; "
					+ " delete " + CommonService.getTableName(company_id, "company_table")
					+ " where [company_table_id] = ? ; " + " SELECT 1 as result; " + " end else select -2 as result; ");
			
			// The same id fills all three placeholders: the staff check, the translation delete
			// and the table delete. It is bound as a string, so the server converts it to the
			// column's type; a text it cannot convert raises SQLException and leaves -1.
			cs.setString(1, company_table_id);
			cs.setString(2, company_table_id);
			cs.setString(3, company_table_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// 1 means the deletes ran (even if no row had that id), -2 means staff are still
				// assigned, and -1 means a SQLException was caught.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CompanyTableModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Builds the shared SELECT for every read method, with no WHERE clause; callers append their
	 * own filter, and the users variant of selectAll adds two joins first, so the text must keep
	 * ending after the last join.
	 */
	private String getSQLCompanyTable(String company_id, String language_id) {
		// language_id is concatenated into five join conditions rather than bound, so quotes are
		// doubled first; the base query thus has no placeholders and each caller's own parameters
		// start at index 1.
		language_id = escapeSqlLiteral(language_id);
		// Names fall back in two steps: the translated master_name for the requested language when
		// the left join finds one, otherwise the base name column, so a table with no translation
		// shows t.company_table_name. Country, state and city names become empty strings when no
		// master_data row matches. Branch b is reached through the location's branch_id and brand
		// c through b.parent_company_id, so a missing location yields null company fields. The
		// aliases are the column labels the select methods read, so renaming one means changing
		// every mapping block.
		String sql = " SET NOCOUNT ON; SELECT " + " 	b.parent_company_id brand_id "
				+ " ,c.company_name as brand_name " + " ,b.company_id as company_id "
				+ " ,b.company_name  " + " ,b.company_name2  "
				+ " ,b.address  " + " ,b.address2  "
				+ " ,b.country_code as country_id  " + " ,b.state  "
				+ " ,b.city  " + " ,isnull(country.master_data_name,'')  country_name  "
				+ " ,isnull(c_state.master_data_name,'') state_name  "
				+ " ,isnull(city.master_data_name,'') city_name  " + " ,b.zip_code  "
				+ " ,t.company_location_id  " + " ,isnull(m_com_local.master_name, l.company_location_name ) as company_location_name  "
				+ " ,t.company_table_id " + " ,isnull(m_com_table.master_name, t.company_table_name ) company_table_name  "
				+ " ,t.created_date  " + " ,t.last_modified_date " + " ,t.created_by   "
				+ " ,t.last_modified_by   " + " ,t.qr_code   " + " 	"
				// company_table
				+ " FROM 	" + CommonService.getTableName(company_id, "company_table")
				+ " as t " + " 	left join " + CommonService.getTableName(company_id, "master_multi_language")
				+ " as m_com_table on m_com_table.master_id = t.company_table_id and m_com_table.master_table = 'company_table' and m_com_table.language_id = '"+language_id+"' "
				+ " 	left join " + CommonService.getTableName(company_id, "company_location")
				+ " l on l.company_location_id = t.company_location_id  " + " 	left join " + CommonService.getTableName(company_id, "master_multi_language")
				+ " as m_com_local on m_com_local.master_id = l.company_location_id and m_com_local.master_table = 'company_location' and m_com_local.language_id = '"+language_id+"' "
				+ " 	left join " + CommonService.getTableName(company_id, "company")

				+ " b on b.company_id = l.branch_id  " + " 	left join " + CommonService.getTableName(company_id, "company")
				+ " c on b.parent_company_id = c.company_id  " + " 	left join " + CommonService.getTableName(company_id, "master_data")
				+ " country on country.master_data_id = b.country_code and country.group_id = 'COUNTRY' and country.language_id = '"+language_id+"' "
				+ " 	left join " + CommonService.getTableName(company_id, "master_data")
				+ " c_state on c_state.master_data_id = b.state and c_state.group_id = 'PROVINCE' and c_state.language_id = '"+language_id+"' "
				+ " 	left join " + CommonService.getTableName(company_id, "master_data")
				+ " city on city.master_data_id = b.city and city.group_id = 'DISTRICT' and city.language_id = '"+language_id+"' ";
		return sql;
	}

	@Override
	public int selectByID(String company_id, String language_id, String company_table_id, CompanyTable companytable) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = getSQLCompanyTable(company_id, language_id);
			
			// This ? is the only placeholder, so it is index 1.
			sql += "  where t.company_table_id = ? ";
			connection = SQLConnFactory.getConnection(company_id);
			// A null connection skips the query and leaves uid at -1 without logging.
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				cs.setString(1, company_table_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					// Only the first matching row is copied. getLong and getInt return 0 for SQL
					// NULL, so a table with no location or branch gets 0 ids rather than null.
					companytable.setParentCompanyId(rs.getLong("brand_id"));
					companytable.setBrandName(rs.getString("brand_name"));
					companytable.setCompanyId(rs.getLong("company_id"));
					companytable.setCompanyName(rs.getString("company_name"));
					companytable.setCompanyName2(rs.getString("company_name2"));
					companytable.setAddress(rs.getString("address"));
					companytable.setAddress2(rs.getString("address2"));
					companytable.setCountryId(rs.getString("country_id"));
					companytable.setState(rs.getString("state"));
					companytable.setCity(rs.getString("city"));
					companytable.setCountryName(rs.getString("country_name"));
					companytable.setStateName(rs.getString("state_name"));
					companytable.setCityName(rs.getString("city_name"));
					companytable.setZipCode(rs.getString("zip_code"));
					companytable.setCompanyLocationId(rs.getInt("company_location_id"));
					companytable.setCompanyLocationName(rs.getString("company_location_name"));

					companytable.setCompanyTableId(rs.getInt("company_table_id"));
					companytable.setCompanyTableName(rs.getString("company_table_name"));
					companytable.setCreatedDate(rs.getString("created_date"));
					companytable.setLastModifiedDate(rs.getString("last_modified_date"));
					companytable.setCreatedBy(rs.getLong("created_by"));
					companytable.setLastModifiedBy(rs.getLong("last_modified_by"));
					companytable.setQRCode(rs.getString("qr_code"));
					// 1 means found, -2 means no row; -1 stays for a null connection or a caught
					// exception.
					uid = 1;
				} else {
					uid = -2;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyTableModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByQRCode(String company_id, String language_id,String qr_code, CompanyTable companytable) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = getSQLCompanyTable(company_id, language_id);
			
			sql += "  where t.qr_code = ? ";
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				cs.setString(1, qr_code);
				rs = cs.executeQuery();
				// insert refuses a QR code already present, so one row is expected; only the first
				// is copied.
				if (rs.next()) {

					companytable.setParentCompanyId(rs.getLong("brand_id"));
					companytable.setBrandName(rs.getString("brand_name"));
					companytable.setCompanyId(rs.getLong("company_id"));
					companytable.setCompanyName(rs.getString("company_name"));
					companytable.setCompanyName2(rs.getString("company_name2"));
					companytable.setAddress(rs.getString("address"));
					companytable.setAddress2(rs.getString("address2"));
					companytable.setCountryId(rs.getString("country_id"));
					companytable.setState(rs.getString("state"));
					companytable.setCity(rs.getString("city"));
					companytable.setCountryName(rs.getString("country_name"));
					companytable.setStateName(rs.getString("state_name"));
					companytable.setCityName(rs.getString("city_name"));
					companytable.setZipCode(rs.getString("zip_code"));
					companytable.setCompanyLocationId(rs.getInt("company_location_id"));
					companytable.setCompanyLocationName(rs.getString("company_location_name"));

					companytable.setCompanyTableId(rs.getInt("company_table_id"));
					companytable.setCompanyTableName(rs.getString("company_table_name"));
					companytable.setCreatedDate(rs.getString("created_date"));
					companytable.setLastModifiedDate(rs.getString("last_modified_date"));
					companytable.setCreatedBy(rs.getLong("created_by"));
					companytable.setLastModifiedBy(rs.getLong("last_modified_by"));
					companytable.setQRCode(rs.getString("qr_code"));
					uid = 1;
				} else {
					uid = -2;
				}
			} else {
				logger.error("CompanyTableModelSQL.selectByQRCode : can not get connection");
			}
		} catch (Exception ex) {
			// Unlike selectByID, a caught exception returns -2, the same code as no match, so
			// callers cannot tell a failure from an unknown QR code.
			uid = -2;
			logger.error("CompanyTableModelSQL.selectByQRCode : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, String branch_id, List<CompanyTable> listCompanyTable) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = getSQLCompanyTable(company_id, language_id);
			
			// Sorting uses the raw master_name columns, not the isnull fallbacks, so rows without
			// a translation have NULL keys, which SQL Server sorts first in ascending order.
			sql += "  where l.branch_id = ?  order by m_com_local.master_name, m_com_table.master_name  ; ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, branch_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				// A new object per row; rows are appended to the caller's list, which is never
				// cleared here, so a reused list keeps earlier entries.
				CompanyTable companytable = new CompanyTable();

				companytable.setParentCompanyId(rs.getLong("brand_id"));
				companytable.setBrandName(rs.getString("brand_name"));
				companytable.setCompanyId(rs.getLong("company_id"));
				companytable.setCompanyName(rs.getString("company_name"));
				companytable.setCompanyName2(rs.getString("company_name2"));
				companytable.setAddress(rs.getString("address"));
				companytable.setAddress2(rs.getString("address2"));
				companytable.setCountryId(rs.getString("country_id"));
				companytable.setState(rs.getString("state"));
				companytable.setCity(rs.getString("city"));
				companytable.setCountryName(rs.getString("country_name"));
				companytable.setStateName(rs.getString("state_name"));
				companytable.setCityName(rs.getString("city_name"));
				companytable.setZipCode(rs.getString("zip_code"));
				companytable.setCompanyLocationId(rs.getInt("company_location_id"));
				companytable.setCompanyLocationName(rs.getString("company_location_name"));

				companytable.setCompanyTableId(rs.getInt("company_table_id"));
				companytable.setCompanyTableName(rs.getString("company_table_name"));
				companytable.setCreatedDate(rs.getString("created_date"));
				companytable.setLastModifiedDate(rs.getString("last_modified_date"));
				companytable.setCreatedBy(rs.getLong("created_by"));
				companytable.setLastModifiedBy(rs.getLong("last_modified_by"));
				companytable.setQRCode(rs.getString("qr_code"));
				listCompanyTable.add(companytable);
			}
			// 1 is returned even when no row matched; a caught exception leaves -1 with any rows
			// added so far still in the list.
			uid = 1;
		} catch (Exception ex) {
			logger.error("CompanyTableModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, String branch_id, String location_id,
			List<CompanyTable> listCompanyTable) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = getSQLCompanyTable(company_id, language_id);
			
			// location_id is a comma separated list of numeric ids
			String location_list = location_id == null ? null : location_id.replaceAll("[^0-9,]", "");
			// The cleaned list goes into the IN clause as text, not bound; for example "3, 7;x"
			// becomes "3,7". A null location_id becomes the text null, giving IN (null), which
			// matches no row, and an empty result gives IN (), which the server rejects, so the
			// catch returns -1.
			sql += "  where l.branch_id = ? and t.[company_location_id] in ("+location_list+") ";

			sql += " order by m_com_local.master_name,m_com_table.master_name  ; ";
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Only branch_id is bound, so it stays index 1 although the IN list follows it in the
			// text.
			cs.setString(1, branch_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				CompanyTable companytable = new CompanyTable();

				companytable.setParentCompanyId(rs.getLong("brand_id"));
				companytable.setBrandName(rs.getString("brand_name"));
				companytable.setCompanyId(rs.getLong("company_id"));
				companytable.setCompanyName(rs.getString("company_name"));
				companytable.setCompanyName2(rs.getString("company_name2"));
				companytable.setAddress(rs.getString("address"));
				companytable.setAddress2(rs.getString("address2"));
				companytable.setCountryId(rs.getString("country_id"));
				companytable.setState(rs.getString("state"));
				companytable.setCity(rs.getString("city"));
				companytable.setCountryName(rs.getString("country_name"));
				companytable.setStateName(rs.getString("state_name"));
				companytable.setCityName(rs.getString("city_name"));
				companytable.setZipCode(rs.getString("zip_code"));
				companytable.setCompanyLocationId(rs.getInt("company_location_id"));
				companytable.setCompanyLocationName(rs.getString("company_location_name"));

				companytable.setCompanyTableId(rs.getInt("company_table_id"));
				companytable.setCompanyTableName(rs.getString("company_table_name"));
				companytable.setCreatedDate(rs.getString("created_date"));
				companytable.setLastModifiedDate(rs.getString("last_modified_date"));
				companytable.setCreatedBy(rs.getLong("created_by"));
				companytable.setLastModifiedBy(rs.getLong("last_modified_by"));
				companytable.setQRCode(rs.getString("qr_code"));
				listCompanyTable.add(companytable);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("CompanyTableModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, String users_id,
			String company_location_name, String company_table_name, List<CompanyTable> listCompanyTable) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = getSQLCompanyTable(company_id, language_id);
			
			// The staff and user joins go after the base query's last join and before the WHERE,
			// linking each table to users through the employee in company_table_staff.
			sql += " left join " + CommonService.getTableName(company_id, "company_table_staff") + " as staff "
					+ " on staff.[company_table_id] = t.[company_table_id] ";

			sql += " left join " + CommonService.getTableName(company_id, "users") + " as u "
					+ " on u.[employee_id] = staff.[employee_id] ";

			// Testing u.users_id in WHERE drops rows where these left joins found no staff or
			// user, so only tables assigned to that user's employee return; a table with several
			// staff rows for that employee appears once per row.
			sql += " where u.[users_id] = ? ";
			// The name filter is added only for a non-empty company_location_name; a null value
			// throws NullPointerException here, caught below so the method returns -1.
			if (!company_location_name.equals("")) {
				sql += "  and (m_com_local.[master_name] like ? or m_com_table.[master_name] like ?) ";
			}
			sql += " order by m_com_local.master_name,m_com_table.master_name  ; ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, users_id);
			// This test must match the one above, or indexes 2 and 3 would be bound to
			// placeholders that do not exist. For example location Hall and an empty table name
			// give '%Hall%' and '%%'; '%%' matches any non-null translated table name, so the OR
			// lets those rows through too, while rows with no translation have NULL master_name
			// and fail both tests.
			if (!company_location_name.equals("")) {
				cs.setString(2, "%" + company_location_name + "%");
				cs.setString(3, "%" + company_table_name + "%");
			}
			rs = cs.executeQuery();
			while (rs.next()) {
				CompanyTable companytable = new CompanyTable();

				companytable.setParentCompanyId(rs.getLong("brand_id"));
				companytable.setBrandName(rs.getString("brand_name"));
				companytable.setCompanyId(rs.getLong("company_id"));
				companytable.setCompanyName(rs.getString("company_name"));
				companytable.setCompanyName2(rs.getString("company_name2"));
				companytable.setAddress(rs.getString("address"));
				companytable.setAddress2(rs.getString("address2"));
				companytable.setCountryId(rs.getString("country_id"));
				companytable.setState(rs.getString("state"));
				companytable.setCity(rs.getString("city"));
				companytable.setCountryName(rs.getString("country_name"));
				companytable.setStateName(rs.getString("state_name"));
				companytable.setCityName(rs.getString("city_name"));
				companytable.setZipCode(rs.getString("zip_code"));
				companytable.setCompanyLocationId(rs.getInt("company_location_id"));
				companytable.setCompanyLocationName(rs.getString("company_location_name"));

				companytable.setCompanyTableId(rs.getInt("company_table_id"));
				companytable.setCompanyTableName(rs.getString("company_table_name"));
				companytable.setCreatedDate(rs.getString("created_date"));
				companytable.setLastModifiedDate(rs.getString("last_modified_date"));
				companytable.setCreatedBy(rs.getLong("created_by"));
				companytable.setLastModifiedBy(rs.getLong("last_modified_by"));
				companytable.setQRCode(rs.getString("qr_code"));
				listCompanyTable.add(companytable);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("CompanyTableModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
