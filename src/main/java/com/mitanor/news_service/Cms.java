/*
 * Mutable record for one CMS entry that CmsHandler fills from request JSON, hands to the CmsModel
 * data layer and writes back into responses. Gson, built with default settings, reads and writes
 * the private fields by their own snake_case names, so those names are the JSON keys, while the
 * camelCase accessors serve Java callers.
 */
package com.mitanor.news_service;

public class Cms {
	//Cms Struct
	private long cms_id;
	private String title;
	private String thumb;
	private String short_description; 
    private String description; 
    private String contents;
    /**
     * Dates are held as plain strings, and nothing here parses or checks their format.
     */
    private String created_date;
    private long created_by;
    private String created_by_name;
    private String update_date;
    private long update_by;
    private double star_rate;
    private int status;

  
	/**
	 * Stays 0 when the request JSON has no cms_id; addCms overwrites it with the key returned by
	 * insert, and updateCms and deleteCms pass it to the model as a string, so a missing id is
	 * sent as "0".
	 */
	public long getCmsId() {
		return cms_id;
	}
	public void setCmsId(long _cms_id) {
		this.cms_id = _cms_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String _title) {
		this.title = _title;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String _thumb) {
		this.thumb = _thumb;
	}
	public String getShortDescription() {
		return short_description;
	}
	public void setShortDescription(String _short_description) {
		this.short_description = _short_description;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String _contents) {
		this.contents = _contents;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	/**
	 * Paired with getCreatedBy as the actor in CmsHandler's activity log entries, for updates and
	 * deletes as well as adds.
	 */
	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String value) {
		this.created_by_name = value;
	}
	public String getUpdateDate() {
		return update_date;
	}
	public void setUpdateDate(String _update_date) {
		this.update_date = _update_date;
	}
	public long getUpdateBy() {
		return update_by;
	}
	public void setUpdateBy(long _update_by) {
		this.update_by = _update_by;
	}
	public double getStarRate() {
		return star_rate;
	}
	public void setStarRate(double _star_rate) {
		this.star_rate = _star_rate;
	}
	public int getStatus() {
		return this.status;
	}
	public void setStatus(int _status) {
		this.status = _status;
	}
	
}
