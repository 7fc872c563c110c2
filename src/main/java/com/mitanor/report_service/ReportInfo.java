/*
 * Plain data holder for one stored report definition: its id, name, the stored procedure to run,
 * three JSON-related texts and a priority. Gson maps request JSON onto it by field name
 * (report_id, store_name and so on), and ReportInfoModelSQL fills it from table columns of the
 * same names.
 */
package com.mitanor.report_service;

public class ReportInfo {
	private String report_id;

	private String report_name;

	private String store_name;

	/**
	 * JSON text that ReportInfoHandler parses into JsonParameterReqInfo; its entries give the
	 * stored procedure's arguments in order, each with a name and a type.
	 */
	private String json_parameter;

	/**
	 * Name of the request section from which report parameter values that are not fixed request
	 * fields are read.
	 */
	private String json_request;

	/**
	 * Key under which the procedure's result JSON is placed in the report response.
	 */
	private String json_response;

	/**
	 * Key for the summary JSON; null or empty means the report runs without a summary.
	 */
	private String json_summary;

	private int priority;

	/**
	 * Default constructor
	 */
	public ReportInfo() {

	}

	/**
	 * get report_id
	 */
	public String getReportId() {
		return this.report_id;
	}

	/**
	 * set report_id
	 */
	public void setReportId(String _report_id) {
		this.report_id = _report_id;
	}

	/**
	 * get report_name
	 */
	public String getReportName() {
		return this.report_name;
	}

	/**
	 * set report_name
	 */
	public void setReportName(String _report_name) {
		this.report_name = _report_name;
	}

	/**
	 * get store_name
	 */
	public String getStoreName() {
		return this.store_name;
	}

	/**
	 * set store_name
	 */
	public void setStoreName(String _store_name) {
		this.store_name = _store_name;
	}

	/**
	 * get json_parameter
	 */
	public String getJsonParameter() {
		return this.json_parameter;
	}

	/**
	 * set json_parameter
	 */
	public void setJsonParameter(String _json_parameter) {
		this.json_parameter = _json_parameter;
	}

	/**
	 * get json_request
	 */
	public String getJsonRequest() {
		return this.json_request;
	}

	/**
	 * set json_request
	 */
	public void setJsonRequest(String _json_request) {
		this.json_request = _json_request;
	}

	/**
	 * get json_response
	 */
	public String getJsonResponse() {
		return this.json_response;
	}

	/**
	 * set json_response
	 */
	public void setJsonResponse(String _json_response) {
		this.json_response = _json_response;
	}

	public String getJsonSummary() {
		return json_summary;
	}

	public void setJsonSummary(String value) {
		this.json_summary = value;
	}

	/**
	 * get priority
	 */
	public int getPriority() {
		return this.priority;
	}

	/**
	 * set priority
	 */
	public void setPriority(int _priority) {
		this.priority = _priority;
	}
}
