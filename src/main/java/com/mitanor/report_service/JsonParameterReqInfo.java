/*
 * Wraps a list of JsonParameter entries; the field starts null and the setter stores the given
 * list reference.
 */
package com.mitanor.report_service;

import java.util.List;

public class JsonParameterReqInfo {
	
	private List<JsonParameter> json_parameter = null;
					
	public List<JsonParameter> getListJsonParameter() {
		return json_parameter;
	}

	public void setListJsonParameter(List<JsonParameter> value) {
		this.json_parameter = value;
	}
	
}
