/*
 * Gson target for a request body whose users_roles property holds one UsersRoles.
 */
package com.mitanor.user_service;

public class UsersRolesReqInfo
{
	private UsersRoles users_roles = null;
	
	public UsersRoles getUsersRoles() {
		return this.users_roles;
	}
	public void setUsersRoles( final UsersRoles _info) {
		this.users_roles = _info;
	}
}
