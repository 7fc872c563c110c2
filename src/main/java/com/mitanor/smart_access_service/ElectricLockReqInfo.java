/*
 * Holds one ElectricLock carried by a request, read and written through a getter and a setter.
 */
package com.mitanor.smart_access_service;

public class ElectricLockReqInfo {

	private ElectricLock electric_lock = null;

	public ElectricLock getElectricLock() {
		return this.electric_lock;
	}
	
	public void setElectricLock(ElectricLock _electric_lock) {
		this.electric_lock = _electric_lock;
	}
}
