/*
 * Declares the data-access contract for commission records keyed by company. Unlike the
 * internal-summary model, every query except selectByID and the first selectAll takes a
 * StringBuilder content instead of a result list. All of those except selectAllByCommissionId also
 * take a PagingInfo. The report, contract and deposit queries add filter objects and start_time
 * and end_time strings.
 */
package com.mitanor.apartment_sales;

import com.mitanor.agents_service.Agents;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesCommissionModel {
	int insert(String company_id, ApartmentSalesCommission obj);
	int deleteByID(String company_id, String id);
	int updateByID(String company_id, ApartmentSalesCommission obj);
	int selectByID(String company_id, String language_id, ApartmentSalesCommission obj);
	int selectAll(String company_id, List<ApartmentSalesCommission> list);
	/**
	 * As in the internal model, page_size and page_index are strings.
	 */
	int selectAll(String company_id, String language_id, ApartmentSalesCommission obj, String page_size, String page_index,
			StringBuilder content, PagingInfo page);	
	int selectAllReport(String company_id, String language_id, Rooms rooms,String room_id, ApartmentSalesCommission apartment_commission, String start_time, String end_time,
			StringBuilder content, PagingInfo page);
	int selectAllByCommissionId(String company_id, String language_id, ApartmentSalesCommission obj,
			StringBuilder content);
	int selectAllContractCommissionList(String companyId, String languageId, ApartmentSalesContract contract, Users user, Agents agent, String start_time,
			String end_time, StringBuilder content, PagingInfo page);
	int selectAllDepositCommissionList(String companyId, String languageId, ApartmentSalesContract contract, Users user, Agents agent, String start_time,
			String end_time, StringBuilder content, PagingInfo page);
	
}
