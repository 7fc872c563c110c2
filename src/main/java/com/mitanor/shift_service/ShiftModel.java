package com.mitanor.shift_service;

import java.util.List;

public interface ShiftModel {
	int insert(String companyId, Shift cutoff);
	int deleteByID(String companyId, String cutoff_code);
	int updateByID(String companyId, String language_id, Shift cutoff);
	int selectByID(String companyId, String language_id, String shift_code, Shift cutoff);
	int selectByCurrentTime(String companyId, String language_id, String shift_code, Shift cutoff);
	int selectAll(String companyId, String language_id, List<Shift> listshift);	
}
