/*
 * Carries a single ElectricAccessKeyLog through a getter and a setter. The field stays null until
 * the setter runs, and the getter returns exactly what was set.
 */
package com.mitanor.smart_access_service;

public class ElectricAccessKeyLogReqInfo {

	private ElectricAccessKeyLog electric_access_key_log = null;

	/**
	 * @return the electric_access_key_log
	 */
	public ElectricAccessKeyLog getElectricAccessKeyLog() {
		return electric_access_key_log;
	}

	/**
	 * @param _electric_access_key_log
	 *            the electric_access_key_log to set
	 */
	public void setElectricAccessKeyLog(ElectricAccessKeyLog _electric_access_key_log) {
		this.electric_access_key_log = _electric_access_key_log;
	}

}
