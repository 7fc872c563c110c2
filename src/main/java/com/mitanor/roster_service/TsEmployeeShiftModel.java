/*
 * Declares per-company storage operations for employee-shift records: insert, update, delete, and
 * lookups that fill a caller-supplied object or list and return a numeric status.
 */
package com.mitanor.roster_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface TsEmployeeShiftModel {
	long insert(String company_id, TsEmployeeShift info);
	int deleteByID(String company_id, String id);
	long updateByID(String company_id, TsEmployeeShift info);
	int selectByID(String company_id, String id, TsEmployeeShift info);
	int selectAll(String company_id, List<TsEmployeeShift> list);
	int selectAll(String company_id, String langID, TsEmployeeShift obj, String page_size, String page_index, List<TsEmployeeShift> list, PagingInfo page);
}
