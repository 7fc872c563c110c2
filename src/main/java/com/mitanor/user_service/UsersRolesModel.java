/*
 * Storage contract for user-role links: each call is scoped by company_id and returns an int
 * status.
 */
package com.mitanor.user_service;

import java.util.List;

public interface UsersRolesModel
{
	public int insert(String company_id, UsersRoles obj);
	public int deleteByID(String company_id, String id);
	public int selectAll(String company_id,String id, List<UsersRoles> list);
	public int selectAllByUsers(String company_id,String id, List<UsersRoles> list);
}
