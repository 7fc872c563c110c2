/*
 * Implements the company-type DAO over JDBC against a SQL Server table company_type, as one lazily
 * created shared instance. Each method borrows a connection from MitaNorConnFactory and runs one
 * prepared statement. It reads the first result row (every row for selectAll), then closes the
 * result set, statement and connection in finally, in that order. Writes start with SET NOCOUNT ON
 * and end with a SELECT, so executeQuery receives a single result set holding either the new
 * identity or @@ROWCOUNT. SQL failures are logged and surface only as a return of -1.
 */
package com.mitanor.company_service;

import com.mitanor.database_service.MitaNorConnFactory;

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

public class CompanyTypeModelSQL implements CompanyTypeModel {
	private static CompanyTypeModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	public static CompanyTypeModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyTypeModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	@Override
	public int insert(CompanyType companytype) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// The timestamp is text formatted in the JVM's default time zone, and the same value
			// fills both created_date and last_modified_date.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());

			connection = MitaNorConnFactory.getConnection();
			// SET NOCOUNT ON suppresses the insert's row-count message, so the first result
			// executeQuery sees is SCOPE_IDENTITY(), the identity this insert generated in this
			// scope.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " + "insert into company_type (" + "[company_type_name]" + ",[created_date]"
							+ ",[last_modified_date]" + ",[created_by]" + ",[last_modified_by]" + ") " + "values "
							+ "(?,?,?,?,?)" + "; SELECT SCOPE_IDENTITY() as result;");

			// The parameter index advances with each setter, so the order of these setters must
			// match the five placeholders.
			int count = 1;

			cs.setString(count++, companytype.getCompanyTypeName());
			cs.setString(count++, current_date);
			cs.setString(count++, current_date);
			cs.setLong(count++, companytype.getCreatedBy());
			cs.setLong(count++, companytype.getLastModifiedBy());

			rs = cs.executeQuery();

			if (rs.next()) {
				// The identity is read as an int; a SQL NULL reads as 0, which the handler treats
				// as failure.
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error(CompanyTypeModelSQL.class.getSimpleName() + ".insert : " + ex.getMessage(), ex);
		} finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(CompanyType companytype) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			String current_date = dateFormat.format(new Date());
			connection = MitaNorConnFactory.getConnection();
			// Only the name and last-modified fields change, so created_date and created_by keep
			// their stored values. @@ROWCOUNT gives the rows affected, for example 1 for an
			// existing id and 0 for none.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + " update  company_type set " + "[company_type_name] = ?"
					+ ",[last_modified_date] = ?" + ",[last_modified_by] = ?" + " where"
					+ " company_type_id = ?" + " ; SELECT @@ROWCOUNT as result;");

			int count = 1;

			cs.setString(count++, companytype.getCompanyTypeName());
			cs.setString(count++, current_date);
			cs.setLong(count++, companytype.getLastModifiedBy());
			cs.setInt(count++, companytype.getCompanyTypeId());

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error(CompanyTypeModelSQL.class.getSimpleName() + ".updateByID : " + ex.getMessage(), ex);
		} finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int deleteByID(String company_type_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = MitaNorConnFactory.getConnection();
			// T-SQL accepts delete without FROM. The trailing SELECT returns the number of rows
			// removed, which is 0 when the id does not exist.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; " + "delete" + "  company_type " + " where" + " [company_type_id]"
							+ " = ?" + "" + " ; SELECT @@ROWCOUNT as result;");

			cs.setString(1, company_type_id);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error(CompanyTypeModelSQL.class.getSimpleName() + ".deleteByID : " + ex.getMessage(), ex);
		} finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_type_id, CompanyType companytype) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = MitaNorConnFactory.getConnection();
			cs = connection
					.prepareStatement("SET NOCOUNT ON; " + "select " + " * " + " from " + " company_type " + " where "
							+ "[company_type_id]" + " = ? " + "");

			cs.setString(1, company_type_id);

			rs = cs.executeQuery();

			// Only the first matching row is copied into the caller's object and 1 is returned.
			// When no row matches, the object is left untouched and -1 is returned.
			if (rs.next()) {
				companytype.setCompanyTypeId(rs.getInt("company_type_id"));
				companytype.setCompanyTypeName(rs.getString("company_type_name"));
				companytype.setCreatedDate(rs.getString("created_date"));
				companytype.setLastModifiedDate(rs.getString("last_modified_date"));
				companytype.setCreatedBy(rs.getLong("created_by"));
				companytype.setLastModifiedBy(rs.getLong("last_modified_by"));
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error(CompanyTypeModelSQL.class.getSimpleName() + ".selectByID : " + ex.getMessage(), ex);
		} finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectAll(List<CompanyType> listCompanyType) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = MitaNorConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; " + "select " + " * " + " from " + " [company_type] "
					+ "order by company_type_name" + " ");

			rs = cs.executeQuery();

			while (rs.next()) {
				CompanyType companytype = new CompanyType();
				companytype.setCompanyTypeId(rs.getInt("company_type_id"));
				companytype.setCompanyTypeName(rs.getString("company_type_name"));
				companytype.setCreatedDate(rs.getString("created_date"));
				companytype.setLastModifiedDate(rs.getString("last_modified_date"));
				companytype.setCreatedBy(rs.getLong("created_by"));
				companytype.setLastModifiedBy(rs.getLong("last_modified_by"));
				listCompanyType.add(companytype);
			}
			// Set only after every row has been read. An error part-way leaves the earlier rows in
			// the caller's list but still returns -1, while zero rows returns 1.
			uid = 1;

		} catch (Exception ex) {
			logger.error(CompanyTypeModelSQL.class.getSimpleName() + ".selectAll : " + ex.getMessage(), ex);
		} finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}

		return uid;
	}
}
