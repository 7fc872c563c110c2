/*
 * Request envelope that Gson fills from JSON text; its report_info field receives the request's
 * report_info object and stays null when that object is absent.
 */
package com.mitanor.report_service;

public class ReportInfoReqInfo {
	private ReportInfo report_info = null;

	/**
	 * Default constructor
	 */
	public ReportInfoReqInfo() {

	}

	/**
	 * get report_info
	 */
	public ReportInfo getReportInfo() {
		return this.report_info;
	}

	/**
	 * set report_info
	 */
	public void setReportInfo(ReportInfo _report_info) {
		this.report_info = _report_info;
	}

}
