/*
 * Storage contract for employee-to-table assignments, with every call scoped by company id. Each
 * method returns an int status, and the read methods fill an object or list supplied by the
 * caller.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyTableStaffModel {
	public int insert(String company_id, String employee_id, List<CompanyTableStaff> list);
	public int deleteByID(String company_id, String table_staff_id);
	public int deleteByStaffID(String company_id, String staff_id);
	public int selectByID(String company_id, String table_staff_id, CompanyTableStaff companytablestaff);
	public int selectAll( String company_id ,String staff_id ,List<CompanyTableStaff> listCompanyTableStaff );
	public int selectAll( String company_id ,String branch_id, String staff_id ,List<CompanyTableStaff> listCompanyTableStaff );
}
