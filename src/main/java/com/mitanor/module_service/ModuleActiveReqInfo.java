/*
 * Request body shape parsed by Gson: add and update read module_active_list, and search reads
 * module_active. Either stays null when its key is absent from the JSON.
 */
package com.mitanor.module_service;

import java.util.List;

public class ModuleActiveReqInfo {
	private List<ModuleActive> module_active_list = null;
	private ModuleActive module_active = null;

	public List<ModuleActive> getModuleActiveList() {
		return this.module_active_list;
	}

	public void setModuleActiveList(List<ModuleActive> _module_active_list) {
		this.module_active_list = _module_active_list;
	}

	public ModuleActive getModuleActive() {
		return this.module_active;
	}

	public void setModuleActive(ModuleActive _module_active) {
		this.module_active = _module_active;
	}
}
