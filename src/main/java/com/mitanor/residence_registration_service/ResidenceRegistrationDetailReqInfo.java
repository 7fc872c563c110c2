/*
 * Gson target for request JSON: the top-level keys residence_registration_detail and
 * residence_registration_detail_list fill these fields and absent keys leave them null.
 * Single-record handlers read the object; the bulk add reads the list.
 */
package com.mitanor.residence_registration_service;

import java.util.List;

public class ResidenceRegistrationDetailReqInfo {
	private ResidenceRegistrationDetail residence_registration_detail = null;
	private List<ResidenceRegistrationDetail> residence_registration_detail_list = null;

	public ResidenceRegistrationDetail getResidenceRegistrationDetail()
	{
		return residence_registration_detail;
	}
	
	public void setResidenceRegistrationDetail(ResidenceRegistrationDetail _residence_registration_detail)
	{
		this.residence_registration_detail = _residence_registration_detail;
	}

	public List<ResidenceRegistrationDetail> getResidenceRegistrationDetailList() {
		return residence_registration_detail_list;
	}

	public void setResidenceRegistrationDetailList(List<ResidenceRegistrationDetail> value) {
		this.residence_registration_detail_list = value;
	}
}
