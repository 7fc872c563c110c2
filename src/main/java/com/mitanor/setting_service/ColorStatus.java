/*
 * Plain data holder for one color status record, with a numeric id and CSS code, color code and
 * name strings, which the handler and model read and fill through its getters and setters.
 */
package com.mitanor.setting_service;

public class ColorStatus {

	/**
	 * Zero until set; after a successful insert the handler copies the returned id here before
	 * echoing the record.
	 */
	private int color_id;
	private String css_code;
	private String color_code;
	private String color_name;
	
	public int getColorId () {
		return this.color_id ;
	}

	public void setColorId ( int _color_id) {
		this.color_id = _color_id;
	}
	
	public String getCssCode () {
		return this.css_code ;
	}

	public void setCssCode ( String _css_code) {
		this.css_code = _css_code;
	}
	
	public String getColorCode () {
		return this.color_code ;
	}

	public void setColorCode ( String _color_code) {
		this.color_code = _color_code;
	}
	
	public String getColorName () {
		return this.color_name ;
	}

	public void setColorName ( String _color_name) {
		this.color_name = _color_name;
	}
}
