/*
 * Storage operations for master groups, each scoped by a company id, returning an int status and
 * filling the passed object or list for reads.
 */
package com.mitanor.master_service;

import java.util.List;

public interface MasterGroupModel {
	int insert(String company_id, MasterGroup mastergroup);
	int deleteByID(String company_id, String master_group_id);
	int updateByID(String company_id, MasterGroup mastergroup);
	int selectByID(String company_id, String master_group_id,  MasterGroup mastergroup);
	int selectAll(String company_id,  List<MasterGroup> master_group_list);
}
