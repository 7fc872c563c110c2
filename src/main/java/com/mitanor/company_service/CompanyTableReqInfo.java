/*
 * Wraps a single CompanyTable, which stays null until setCompanyTable supplies one.
 */
package com.mitanor.company_service;

public class CompanyTableReqInfo {
	private CompanyTable company_table = null;

	public CompanyTable getCompanyTable() {
		return company_table;
	}

	public void setCompanyTable(CompanyTable company_table) {
		this.company_table = company_table;
	}
}
