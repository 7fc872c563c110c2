/*
 * Request body for the assignment calls, filled by Gson using the field names as JSON keys:
 * company_table_staff for a single entry and company_table_staff_list for many. Either field stays
 * null when its key is absent.
 */
package com.mitanor.company_service;

import java.util.List;

public class CompanyTableStaffReqInfo {
	private CompanyTableStaff company_table_staff = null;
	private List<CompanyTableStaff> company_table_staff_list = null; 
	public CompanyTableStaff getCompanyTableStaff() {
		return company_table_staff;
	}
	public void setCompanyTableStaff(CompanyTableStaff company_table_staff) {
		this.company_table_staff = company_table_staff;
	}
	public List<CompanyTableStaff> getCompanyTableStaffList() {
		return company_table_staff_list;
	}
	public void setCompanyTableStaffList(List<CompanyTableStaff> company_table_staff_list) {
		this.company_table_staff_list = company_table_staff_list;
	}
}
