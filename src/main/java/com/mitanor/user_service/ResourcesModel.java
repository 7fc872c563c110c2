/*
 * Storage contract for resources per company: each method takes the company id, fills the passed
 * object or lists, and returns an int that ResourcesHandler treats as success when positive.
 */
package com.mitanor.user_service;

import java.util.List;

public interface ResourcesModel {

	public int insert(String company_id, Resources resources);

	public int deleteByID(String company_id, String id);

	public int updateByID(String company_id, Resources resources);

	public int selectByID(String company_id, String id, Resources resources);
	
	public int selectAll(String company_id, String parent_id, String module_id, List<Resources> listResources);
	
	public int selectAll(String company_id, String parent_id, String module_id, List<Resources> listResources, List<Resources> list_children);
}
