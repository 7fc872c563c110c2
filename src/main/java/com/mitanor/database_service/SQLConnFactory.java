package com.mitanor.database_service;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Connections to the server that holds a company's database ([N_company]). The partner servers of
 * the main database say which server holds which company, read once; a company that none of
 * them holds lives on the main server.
 */
public class SQLConnFactory {
	private static final Logger logger = Logger.getLogger(SQLConnFactory.class);
	private static Map<String, PartnerServer> _companyServers = null;

	public static Connection getConnection() throws SQLException {
		return MitaNorConnFactory.getConnection();
	}

	public static Connection getConnection(String company_id) throws SQLException {
		Map<String, PartnerServer> companyServers = getCompanyServers();
		if (companyServers == null) {
			throw new SQLException("SQLConnFactory.getConnection : partner servers could not be read");
		}
		PartnerServer server = companyServers.get(company_id);
		if (server == null) {
			return getConnection();
		}
		return DriverManager.getConnection(server.getServerUrl(), server.getUserName(), server.getPassword());
	}

	private static synchronized Map<String, PartnerServer> getCompanyServers() {
		if (_companyServers == null) {
			List<PartnerServer> servers = new ArrayList<PartnerServer>();
			List<PartnerServerCompany> companies = new ArrayList<PartnerServerCompany>();
			if (PartnerServerModelFactory.getDaoSQL().selectAllPartnerServer(servers, companies) < 0) {
				logger.error("SQLConnFactory.getCompanyServers : selectAllPartnerServer failed");
				return null;
			}
			Map<Long, PartnerServer> byId = new HashMap<Long, PartnerServer>();
			for (PartnerServer server : servers) {
				byId.put(server.getPartnerServerId(), server);
			}
			_companyServers = new HashMap<String, PartnerServer>();
			for (PartnerServerCompany company : companies) {
				_companyServers.put(String.valueOf(company.getCompanyId()), byId.get(company.getPartnerServerId()));
			}
		}
		return _companyServers;
	}

	/** Rolls back the connection's open transaction; a null connection is skipped and an error is logged. */
	public static void safeRollback(Connection connection) {
		if (connection != null) {
			try {
				connection.rollback();
			} catch (SQLException ex) {
				logger.error("SQLConnFactory.safeRollback : " + ex.getMessage(), ex);
			}
		}
	}

	/** Switches the connection back to auto-commit; a null connection is skipped and an error is logged. */
	public static void safeAutoCommit(Connection connection) {
		if (connection != null) {
			try {
				connection.setAutoCommit(true);
			} catch (SQLException ex) {
				logger.error("SQLConnFactory.safeAutoCommit : " + ex.getMessage(), ex);
			}
		}
	}

	/** Closes a ResultSet, Statement or Connection; null and errors on close are ignored. */
	public static <T extends AutoCloseable> void safeClose(T resource) {
		if (resource != null) {
			try {
				resource.close();
			} catch (Exception ex) {
				logger.warn("SQLConnFactory.safeClose : " + ex.getMessage());
			}
		}
	}
}
