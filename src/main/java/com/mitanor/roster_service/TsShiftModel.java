/*
 * Data-access contract for shifts, scoped by company and, for reads and updates, by language.
 * Methods return a numeric status and hand results back by filling the caller's TsShift or list.
 * The paged selectAll also fills a PagingInfo.
 */
package com.mitanor.roster_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface TsShiftModel
{
	public long insert(String company_id, TsShift tsShift); 
	public int deleteByID(String company_id, String tsShiftId);
	public long updateByID(String company_id, String language_id, TsShift tsShift);
	public int selectByID(String company_id, String language_id, String tsShiftId, TsShift tsShift);
	public int selectAll(String company_id, String language_id, List<TsShift> tsShiftList);
	public int selectAllForRoster(String company_id, String language_id, List<TsShift> tsShiftList);
	public int selectAll(String company_id, String language_id, TsShift obj, String pageSize, String pageIndex, List<TsShift> tsShiftList, PagingInfo page);
}
