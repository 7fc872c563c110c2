/*
 * Request wrapper holding either one roster board detail or a list of them; both start null and
 * each getter returns the same reference its setter stored. The field names double as the JSON
 * keys when Gson maps a payload onto this class.
 */
package com.mitanor.roster_service;

import java.util.List;

public class TsRosterBoardDetailReqInfo {
	/*TsRosterBoardDetail normal field*/
	private TsRosterBoardDetail ts_roster_board_detail = null; 
	private List<TsRosterBoardDetail> ts_roster_board_detail_list = null;	
	
	// Normal getter/setter
	public List<TsRosterBoardDetail> getTsRosterBoardDetailList()
	{
		return this.ts_roster_board_detail_list;
	}
	public void setTsRosterBoardDetailList(List<TsRosterBoardDetail> _ts_roster_board_detail)
	{
		this.ts_roster_board_detail_list = _ts_roster_board_detail;
	}
	public TsRosterBoardDetail getTsRosterBoardDetail()
	{
		return this.ts_roster_board_detail;
	}
	public void setTsRosterBoardDetail(TsRosterBoardDetail _ts_roster_board_detail)
	{
		this.ts_roster_board_detail = _ts_roster_board_detail;
	}	
}
