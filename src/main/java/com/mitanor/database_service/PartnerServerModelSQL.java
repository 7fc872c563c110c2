/*
 * Reads the partner_server and partner_server_company tables of the main database in one batch and
 * copies their rows into lists the caller supplies. SQLConnFactory calls it to learn which server
 * holds each company. One shared instance is created lazily behind a lock.
 */
package com.mitanor.database_service;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PartnerServerModelSQL implements PartnerServerModel {
	private static PartnerServerModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static PartnerServerModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PartnerServerModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int selectAllPartnerServer(List<PartnerServer> partnerServerList, List<PartnerServerCompany> partnerServerCompanyList) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = MitaNorConnFactory.getConnection();
			// SET NOCOUNT ON keeps row-count messages out of the result stream, so the first
			// result is the server rows and getMoreResults moves straight to the company rows.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from [partner_server]; select * from [partner_server_company];");
			cs.execute();
			rs = cs.getResultSet();
			while (rs.next()) {
				PartnerServer server = new PartnerServer();
				server.setPartnerServerId(rs.getLong("partner_server_id"));
				server.setServerUrl(rs.getString("server_url"));
				server.setUserName(rs.getString("user_name"));
				server.setPassword(rs.getString("password"));
				partnerServerList.add(server);
			}
			// Closed before moving on because getMoreResults replaces it; the finally block closes
			// it again, and safeClose ignores any error from that.
			MitaNorConnFactory.safeClose(rs);
			cs.getMoreResults();
			rs = cs.getResultSet();
			while (rs.next()) {
				PartnerServerCompany company = new PartnerServerCompany();
				company.setPartnerServerId(rs.getLong("partner_server_id"));
				company.setCompanyId(rs.getLong("company_id"));
				partnerServerCompanyList.add(company);
			}
			uid = 1;
		} catch (SQLException ex) {
			logger.error("PartnerServerModelSQL.selectAllPartnerServer : " + ex.getMessage(), ex);
		} finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}
		return uid;
	}
}
