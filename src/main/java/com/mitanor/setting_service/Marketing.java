/*
 * Plain bean holding a marketing entry's numeric id, name and description through getters and
 * setters. Nothing here checks the values, so null strings and any id pass through unchanged.
 */
package com.mitanor.setting_service;

public class Marketing {
	private long marketing_id;
	private String marketing_name;
	private String description;

	public long getMarketingId() {
        return marketing_id;
    }

    public void setMarketingId(long _marketing_id) {
    	marketing_id = _marketing_id;
    }

    public String getMarketingName() {
        return marketing_name;
    }

    public void setMarketingName(String _marketing_name) {
    	marketing_name = _marketing_name;
    }

	public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
    	description = _description;
    }
}
