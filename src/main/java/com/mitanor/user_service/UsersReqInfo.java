package com.mitanor.user_service;

import java.util.List;

/**
 * Gson maps the users and users_roles keys of the request onto these fields. Absent keys leave
 * them null.
 */
public class UsersReqInfo {

	private Users users = null;
	private List<UsersRoles> users_roles = null;

	public Users getUsers() {
		return users;
	}

	public List<UsersRoles> getUsersRoles() {
		return users_roles;
	}
}
