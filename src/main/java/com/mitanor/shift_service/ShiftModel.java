/*
 * Data access contract for shifts, scoped by company. Lookups fill a caller-supplied Shift or list
 * and return an int status, which ShiftHandler treats as success when it is above zero.
 */
package com.mitanor.shift_service;

import java.util.List;

public interface ShiftModel {
	int insert(String companyId, Shift shift);
	int deleteByID(String companyId, String shift_code);
	int updateByID(String companyId, String language_id, Shift shift);
	int selectByID(String companyId, String language_id, String shift_code, Shift shift);
	int selectByCurrentTime(String companyId, String language_id, String current_time, Shift shift);
	int selectAll(String companyId, String language_id, List<Shift> listshift);	
}
