/*
 * Holder for one RequestResponse, which stays null until the setter stores one.
 */
package com.mitanor.common;

public class RequestResponseReqInfo {
	private RequestResponse response = null;
	
	public RequestResponse getRequestResponse() {
		return response;
	}
	
	public void setRequestResponse(RequestResponse value) {
		response = value;
	}
	
	
	
	
}
