/*
 * Holds one roster board record in memory: its id, branch and department ids, a from/to date
 * range, a creation date, a creator id and name, and an int status. Each field is private and
 * reached only through an unchecked getter and setter pair. Numeric fields read 0 and strings null
 * until they are set.
 */
package com.mitanor.roster_service;

public class TsRosterBoard {
	private long	roster_board_id	;
	private long	branch_id	;
	private long	department_id	;
	/**
	 * Dates are plain strings with no format enforced here, so any ordering or range check depends
	 * on the format callers choose.
	 */
	private String	from_date	;
	private String	to_date	;
	private String	created_date	;
	private long	created_by_id	;
	private String	created_by_name	;
	/**
	 * No status values are defined in this class; any int is accepted.
	 */
	private int	status	;

	public long getRosterBoardId() {
		return this.roster_board_id;
	}
	public void setRosterBoardId(long _roster_board_id) {
		this.roster_board_id = _roster_board_id;
	}
	
	public long getBranchId() {
		return this.branch_id;
	}
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
	
	public long getDepartmentId() {
		return this.department_id;
	}
	public void setDepartmentId(long _department_id) {
		this.department_id = _department_id;
	}
	
	public String getFromDate() {
		return this.from_date;
	}
	public void setFromDate(String _from_date) {
		this.from_date = _from_date;
	}
	
	public String getToDate() {
		return this.to_date;
	}
	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}
	
	public String getCreatedDate() {
		return this.created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	public long getCreatedById() {
		return this.created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}
	
	public String getCreatedByName() {
		return this.created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	
	public int getStatus() {
		return this.status;
	}
	public void setStatus(int _status) {
		this.status = _status;
	}
}
