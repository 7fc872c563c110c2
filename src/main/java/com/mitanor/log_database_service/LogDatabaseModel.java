/*
 * Declares the storage operations for audit records, each scoped by a company id; every select and
 * the update also take a language id. Select methods fill caller-supplied objects or lists.
 * Callers treat a return above zero as success.
 */
package com.mitanor.log_database_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface LogDatabaseModel {

	public long insert(String company_id, LogDatabase obj);

	public long insert(String company_id, long created_by_id, String created_by_name, String service_name,
			String old_value, String new_value, String action_type, String module_id);

	public int deleteByID(String company_id, String id);

	public long updateByID(String company_id, String language_id, LogDatabase obj);

	public int selectByID(String company_id, String language_id, String log_database_id, LogDatabase obj);

	public int selectAll(String company_id, String language_id, LogDatabase cond_obj, List<LogDatabase> list);

	public int selectAllReport(String company_id, String language_id, LogDatabase cond_obj, List<LogDatabase> list_users,
			List<LogDatabase> list_function);

	public int selectAll(String company_id, String language_id, LogDatabase cond_obj, String page_size,
			String page_index, List<LogDatabase> list, PagingInfo page);
}
