/*
 * Wraps the TsEmployeeEntryCard that Gson fills from a request body; it stays null until set.
 */
package com.mitanor.roster_service;

public class TsEmployeeEntryCardReqInfo {
	
	private TsEmployeeEntryCard ts_employee_entry_card = null;
	
	public TsEmployeeEntryCard getTsEmployeeEntryCard()
	{
		return ts_employee_entry_card;
	}
	
	public void setTsEmployeeEntryCard(TsEmployeeEntryCard _ts_employee_entry_card)
	{
		ts_employee_entry_card = _ts_employee_entry_card;
	}
}
