/*
 * Gson target for request JSON, holding the object under the color_status key, or null when that
 * key is absent.
 */
package com.mitanor.setting_service;

public class ColorStatusReqInfo {
	private ColorStatus color_status = null;

	public ColorStatus getColorStatus() {
		return color_status;
	}

	public void setColorStatus(ColorStatus _color_status) {
		this.color_status = _color_status;
	}
}
