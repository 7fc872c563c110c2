package com.mitanor.user_service;

/**
 * Gson fills this from the "roles" key of the request. It stays null when that key is absent.
 */
public class RolesReqInfo {

	private Roles roles = null;

	public Roles getRoles() {
		return roles;
	}
}
