/*
 * Storage operations on module activation rows, scoped by company_id. Each returns an int that the
 * handler treats as success when above zero, and the read methods fill the object or list passed
 * in.
 */
package com.mitanor.module_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ModuleActiveModel {
	public int insert(String company_id, List<ModuleActive> obj);

	public int deleteByID(String company_id, String module_id);

	public int updateByID(String company_id, List<ModuleActive> obj);

	public int selectByID(String company_id, String language_id, String module_id, ModuleActive outmoduleactive);

	public int selectAll(String company_id, String language_id, List<ModuleActive> listModuleActive);

	public int selectAll(String company_id, String language_id, ModuleActive obj, String page_size, String page_index,
			List<ModuleActive> listModuleActive, PagingInfo page);

}
