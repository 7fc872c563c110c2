/*
 * Gson maps a request's top-level marketing object into this holder for the handlers.
 */
package com.mitanor.setting_service;

/**
 * Defines the request json format
 */
public class MarketingReqInfo {
	private Marketing marketing;
	
	public Marketing getMarketing() {
		return marketing;
	}
	
	public void setMarketing(Marketing _marketing) {
		this.marketing = _marketing;
	}
}
