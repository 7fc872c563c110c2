/*
 * Holds one BodDataSetting, which stays null until setBodDataSetting stores one.
 */
package com.mitanor.bod_service;

public class BodDataSettingReqInfo {
	private BodDataSetting bod_data_setting = null;

	public BodDataSetting getBodDataSetting() {
		return bod_data_setting;
	}

	public void setBodDataSetting(BodDataSetting _bod_data_setting) {
		this.bod_data_setting = _bod_data_setting;
	}

}
