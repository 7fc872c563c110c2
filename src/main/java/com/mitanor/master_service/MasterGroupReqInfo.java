/*
 * Wraps the "master_group" object of a request so Gson can deserialize it by that key.
 */
package com.mitanor.master_service;

public class MasterGroupReqInfo {
	private MasterGroup master_group = null;
	
	public MasterGroup getMasterGroup() {
		return this.master_group;
	}
	
	public void setMasterGroup(MasterGroup _master_group) {
		this.master_group = _master_group;
	}	
}
