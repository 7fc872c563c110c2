/*
 * Declares the storage operations for roster boards, each scoped by a company id. The handler
 * treats a positive return as success. selectByID and both selectAll variants deliver rows by
 * filling the object or list passed in, rather than returning them.
 */
package com.mitanor.roster_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
*INSERT INTO [dbo].[ts_roster_board]
*           ([roster_board_id]
*           ,[branch_id]
*           ,[department_id]
*           ,[from_date]
*           ,[to_date]
*           ,[created_date]
*           ,[created_by_id]
*           ,[created_by_name]
*           ,[status])
**/   

public interface TsRosterBoardModel {		
	public long insert(String company_id, TsRosterBoard tsrosterboard);
	public int deleteByID(String company_id, String id);
	public long updateByID(String company_id, TsRosterBoard tsrosterboard);
	public int selectByID(String company_id, String id, TsRosterBoard tsrosterboard);
	public int selectAll(String company_id, List<TsRosterBoard> listTsRosterBoard);
	public int selectAll(String company_id, String language_id, TsRosterBoard obj, String page_size, String page_index, List<TsRosterBoard> listTsRosterBoard, PagingInfo page);
}
