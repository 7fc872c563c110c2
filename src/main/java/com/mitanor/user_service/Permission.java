/*
 * Carries one role's access to one resource: the role and resource ids, the resource name, its
 * module, an active flag and four allow flags for add, delete, edit and print. Permissions form a
 * tree through parent_id and children, and PermissionHandler's search attaches to each top-level
 * record the records whose parent id equals its resource id. The class is plain mutable state with
 * no validation, and Gson serializes it into responses using its field names.
 */
package com.mitanor.user_service;

import java.util.List;

public class Permission {

	private String roles_id;
	private String resources_id;
	private String resources_name;
	private String module_id = null;
	private String especially_id = null;
	/**
	 * The flags are boxed Booleans, so null means unset, which is distinct from false.
	 */
	private Boolean is_active = null;
	private Boolean allow_addnew;
	private Boolean allow_delete;
	private Boolean allow_edit;
	private Boolean allow_print;
	/**
	 * Matched against a parent's resources_id when the search builds the tree.
	 */
	private String parent_id;
	/**
	 * Null unless set; the search command replaces it with a fresh list for each parent, which is
	 * empty when no child matches.
	 */
	private List<Permission> children = null;

	public String getRolesId() {
		return roles_id;
	}

	public void setRolesId(String _roles_id) {
		roles_id = _roles_id;
	}

	public String getResourcesId() {
		return resources_id;
	}

	public void setResourcesId(String _resources_id) {
		resources_id = _resources_id;
	}

	public String getResourcesName() {
		return resources_name;
	}

	public void setResourcesName(String resources_name) {
		this.resources_name = resources_name;
	}

	public String getModuleId() {
		return module_id;
	}

	public void setModuleId(String value) {
		module_id = value;
	}

	public String getEspeciallyId() {
		return especially_id;
	}

	public void setEspeciallyId(String value) {
		especially_id = value;
	}

	public Boolean getIsActive() {
		return is_active;
	}

	public void setIsActive(Boolean value) {
		is_active = value;
	}

	public Boolean getAllowAddnew() {
		return allow_addnew;
	}

	public void setAllowAddnew(Boolean _allow_addnew) {
		allow_addnew = _allow_addnew;
	}

	public Boolean getAllowDelete() {
		return allow_delete;
	}

	public void setAllowDelete(Boolean _allow_delete) {
		allow_delete = _allow_delete;
	}

	public Boolean getAllowEdit() {
		return allow_edit;
	}

	public void setAllowEdit(Boolean _allow_edit) {
		allow_edit = _allow_edit;
	}

	public Boolean getAllowPrint() {
		return allow_print;
	}

	public void setAllowPrint(Boolean _allow_print) {
		allow_print = _allow_print;
	}

	public String getParentId() {
		return parent_id;
	}

	public void setParentId(String parent_id) {
		this.parent_id = parent_id;
	}

	public List<Permission> getChildren() {
		return children;
	}

	public void setChildren(List<Permission> value) {
		children = value;
	}
}
