package com.mitanor.user_service;

import java.util.List;

/**
 * Gson fills this from the "permission" key of the request, a list of rows. It stays null when
 * that key is absent.
 */
public class PermissionReqInfo {

	private List<Permission> permission = null;

	public List<Permission> getPermission() {
		return permission;
	}
}
