/*
 * Declares the leave-type data operations, each scoped by company id and, for update and reads, a
 * language id. Reads fill caller-supplied objects or lists; the handler treats any return above
 * zero as success.
 */
package com.mitanor.leave_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface LmsLeaveTypeModel {
	public long insert(String company_id, LmsLeaveType obj);

	public int deleteByID(String company_id, String id);

	public long updateByID(String company_id, String language_id, LmsLeaveType obj);

	public int selectByID(String company_id, String language_id, String id, LmsLeaveType obj);

	public int selectAll(String company_id, String language_id, List<LmsLeaveType> listObj);

	/**
	 * Page size and index arrive as strings; matches fill listObj and the paging totals fill page.
	 */
	public int selectAll(String company_id, String language_id, LmsLeaveType obj, String page_size, String page_index,
                         List<LmsLeaveType> listObj, PagingInfo page);
}
