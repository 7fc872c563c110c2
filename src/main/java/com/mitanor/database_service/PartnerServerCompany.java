/*
 * Holds one pairing of a company id with a partner server id, as two long fields with plain
 * getters and setters.
 */
package com.mitanor.database_service;

public class PartnerServerCompany {
	private long company_id;
	private long partner_server_id;
	
	public long getPartnerServerId()
	{
		return this.partner_server_id;
	}
	public void setPartnerServerId(long _partner_server_id)
	{
		this.partner_server_id = _partner_server_id;
	}
	public long getCompanyId()
	{
		return this.company_id;
	}
	public void setCompanyId(long value)
	{
		this.company_id = value;
	}
	

}
