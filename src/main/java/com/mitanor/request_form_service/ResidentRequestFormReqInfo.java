/*
 * Gives Gson a target type for the request JSON, pulling the form from the top-level
 * "resident_request_form" key; it stays null when that key is absent.
 */
package com.mitanor.request_form_service;

public class ResidentRequestFormReqInfo {
	private ResidentRequestForm resident_request_form = null;

	public ResidentRequestForm getResidentRequestForm() {
		return resident_request_form;
	}

	public void setResidentRequestForm(ResidentRequestForm _resident_request_form) {
		this.resident_request_form = _resident_request_form;
	}
	

}
