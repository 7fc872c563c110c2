/*
 * Mutable holder for one resource: ids, name, description, parent and module ids, a priority, and
 * an optional list of child resources that ResourcesHandler.getSearchResources fills by matching
 * each child's parent id to this resource's id.
 */
package com.mitanor.user_service;

import java.util.List;

public class Resources {

	private String resources_id, resources_name, description, parent_id, module_id, especially_id;
	private int priority;

	public String getResourcesId() { return resources_id; }
	public void setResourcesId( String _resources_id ) { this.resources_id = _resources_id; }

	public String getResourcesName() { return resources_name; }
	public void setResourcesName( String _resources_name ) { this.resources_name = _resources_name; }

	public String getDescription() { return description; }
	public void setDescription( String _description ) { this.description = _description; }

	public String getParentId() { return parent_id; }
	public void setParentId( String _parent_id ) { this.parent_id = _parent_id; }

	public int getPriority() { return priority; }
	public void setPriority( int _priority ) { this.priority = _priority; }
	
	public String getModuleId() { return module_id; }
	public void setModuleId( String value ) { this.module_id = value; }
	
	public String getEspeciallyId() { return especially_id; }
	public void setEspeciallyId( String value ) { this.especially_id = value; }
	
	/**
	 * Stays null until set; getSearchResources assigns a list, possibly empty, to each top-level
	 * resource it returns.
	 */
	private List<Resources> children = null;
	public List<Resources> getChildren() { return children; }
	public void setChildren( List<Resources> value ) { this.children = value; }
}
