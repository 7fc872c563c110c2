/*
 * Loads the payment methods of a company branch through a stored procedure and adds one
 * CompanyPaymentMethods per row to the caller's list. The class is a lazily created singleton with
 * no per-call state, so each selectAll opens its own connection from SQLConnFactory for the given
 * company id.
 */
package com.mitanor.company_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyPaymentMethodsModelSQL implements CompanyPaymentMethodsModel {
	private static CompanyPaymentMethodsModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static CompanyPaymentMethodsModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyPaymentMethodsModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	@Override
	public int selectAll(String company_id, String branch_id, List<CompanyPaymentMethods> listCompanyPaymentMethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;		
		int uid = -1;
		try {
			// The call text comes from CommonService.getStoreName, given the company id, the
			// procedure name and two placeholders; those are bound next to company_id and
			// branch_id in that order.
			String sql = CommonService.getStoreName(company_id, "sp_payment_method_get_list", "?,?");
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, company_id);
			cs.setString(2, branch_id);
			rs = cs.executeQuery();
			while(rs.next()) {
				// Only id, name and logo path are mapped; the other fields keep their Java
				// defaults, null for strings and zero for numbers.
				CompanyPaymentMethods companypaymentmethods = new CompanyPaymentMethods();
				companypaymentmethods.setPaymentMethodId(rs.getString("payment_method_id"));
				companypaymentmethods.setPaymentMethodName(rs.getString("payment_method_name"));
				companypaymentmethods.setLogoPath(rs.getString("logo_path"));
				listCompanyPaymentMethods.add(companypaymentmethods);
			}
		} catch (Exception ex) {
			logger.error("CompanyPaymentMethodsModelSQL.selectAll : " + ex.getMessage(), ex);
			// Returns -1 on any failure; rows already added to the caller's list before the error
			// stay in it.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Reached only when the query finishes; 1 means success whether or not any rows came back.
		uid = 1;
		return uid;		
	}
}
