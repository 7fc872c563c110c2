/*
 * Wraps one PartnerServer reference for a request; the constructor sets it to null, and it stays
 * null until the setter is called.
 */
package com.mitanor.database_service;

public class PartnerServerReqInfo {
	private PartnerServer partner_server;
	
	public PartnerServerReqInfo(){
		this.partner_server = null;
	}
	public PartnerServer getPartnerServer()
	{
		return this.partner_server;
	}
	public void setPartnerServer(PartnerServer _partner_server)
	{
		this.partner_server = _partner_server;
	}

}
