package com.mitanor.company_service;

import java.util.List;

public interface CompanyWorkSheduleModel {
	/**
	 * In the SQL implementation company_id picks the connection, and the select methods fill the
	 * object or list they are given.
	 */
	public int insert(String company_id, CompanyWorkShedule user_Info);
	public int deleteByID(String company_id, String user_Info_id);
	public int updateByID(String company_id, CompanyWorkShedule user_Info);
	public int selectByID(String company_id, String user_Info_id, CompanyWorkShedule user_Info);
	public int selectAll(String company_id, List<CompanyWorkShedule> list_user_Info);

}
