/*
 * Declares create, delete, update, read-one and read-all operations for company work schedules.
 * Each is scoped by a company id string and returns an int status, and reads fill objects the
 * caller supplies.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyWorkSheduleModel {
	public int insert(String company_id, CompanyWorkShedule companyworkshedule);
	public int deleteByID(String company_id, String company_work_shedule_id);
	public int updateByID(String company_id, CompanyWorkShedule companyworkshedule);
	public int selectByID(String company_id, String company_work_shedule_id, CompanyWorkShedule companyworkshedule);
	public int selectAll(String company_id, List<CompanyWorkShedule> listCompanyWorkShedule);

}
