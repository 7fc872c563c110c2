/*
 * Defines roles persistence keyed by company id. Each method returns an int that RolesHandler
 * treats as success when positive, and reads fill a caller-supplied Roles or list.
 */
package com.mitanor.user_service;

import java.util.List;

public interface RolesModel {

	int insert(String company_id, Roles roles);
	
	int deleteByID(String company_id, String roles_id);
	
	int updateByID(String company_id, Roles roles);
	
	int selectByID(String company_id, String roles_id, Roles roles);
	
	int selectAllRolesType(String company_id, String users_id, List<Roles> listRoles);

	int selectAll(String company_id, Roles roles, List<Roles> listRoles);
	
	int selectAll(String company_id, String users_id, Roles roles, List<Roles> listRoles);
	
}
