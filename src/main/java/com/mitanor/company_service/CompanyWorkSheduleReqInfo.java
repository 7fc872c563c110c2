/*
 * Wraps one schedule for a request; the field starts null, so getCompanyWorkShedule returns null
 * until it is set.
 */
package com.mitanor.company_service;

public class CompanyWorkSheduleReqInfo {
    private CompanyWorkShedule company_work_shedule = null;
    
	public CompanyWorkShedule getCompanyWorkShedule() {
		return company_work_shedule;
	}
	public void setCompanyWorkShedule(CompanyWorkShedule company_work_shedule) {
		this.company_work_shedule = company_work_shedule;
	}
}
