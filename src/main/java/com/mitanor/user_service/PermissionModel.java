/*
 * Declares the permission storage operations that the handler calls, each scoped by a company id.
 * Reads fill a caller-supplied list or output Permission and return an int, which the handler
 * treats as success only when it is positive.
 */
package com.mitanor.user_service;

import com.mitanor.module_service.ModuleActive;

import java.util.List;

public interface PermissionModel {
	public int insert(String company_id, String module_id, List<Permission> list);

	public int deleteByID(String company_id, String roles_id);

	public int deleteByID(String company_id, String roles_id, String resources_id);

	public int selectByID(String company_id, String roles_id, String resources_id, Permission out);

	public int selectAllByAccount(String company_id, String users_id, String resource_id, List<Permission> list,
			List<ModuleActive> listModule);

	public int selectAllByRole(String company_id, String users_id, String roles_id, String module_id,
			List<Permission> list);

	/**
	 * Fills top-level records into list and child records into list_children, which the handler
	 * then links by parent id.
	 */
	public int selectAllByRoleModule(String company_id, String users_id, String account_type, String roles_id,
			String module_id, List<Permission> list, List<Permission> list_children);

}
