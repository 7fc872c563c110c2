/*
 * Holds one named parameter as three strings (name, type and value), each with a getter and
 * setter; nothing here converts the value or checks it against the type.
 */
package com.mitanor.report_service;

public class JsonParameter {
	private String				parameter_name;
	private String				parameter_type;
	private String				parameter_value;

	public String getParameterName() {
		return parameter_name;
	}

	public void setParameterName(String value) {
		this.parameter_name = value;
	}

	public String getParameterType() {
		return parameter_type;
	}

	public void setParameterType(String value) {
		this.parameter_type = value;
	}

	public String getParameterValue() {
		return parameter_value;
	}

	public void setParameterValue(String value) {
		this.parameter_value = value;
	}

}
