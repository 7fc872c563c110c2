/*
 * Data-access contract for agents, with every call scoped by a company id given as its first
 * argument. Single lookups fill a caller-supplied Agents, and list queries fill a caller-supplied
 * list, so results travel back through parameters while the int return reports the outcome. Report
 * and sales queries instead write into a StringBuilder and take a PagingInfo, along with filters
 * from Rooms, contracts and agents and a date range.
 */
package com.mitanor.agents_service;

import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

import java.util.List;

public interface AgentsModel {
	/**
	 * Takes both the agent and its Users record, and returns a long where the other calls return
	 * an int.
	 */
	public long	insert(String company_id, Agents obj, Users objUsers);
	public int deleteByID(String company_id, String agents_id);
	public int updateByID(String company_id, Agents obj);
	int selectByID(String company_id, String agents_id, Agents obj);
	int selectByUsersID(String company_id, String users_id, Agents obj);
	int selectAllByUsersID(String company_id, String users_id, List<Agents> agents_list);
	int selectAll(String company_id, String language_id, Agents obj, List<Agents> agents_list);
	int selectSearchAll(String company_id, String language_id, Agents obj, String page_size, String page_index, List<Agents> agents_list, PagingInfo objPage);
	public int selectAllRevenueReport(String company_id, String language_id, Rooms objRooms, String merchant_type, ApartmentSalesContract objContract, Agents objAgents, String start_date, String end_date, StringBuilder report_detail_list, PagingInfo objPage);
	public int selectAllCommissionReport(String company_id, String language_id, Rooms objRooms, String merchant_type, ApartmentSalesContract objContract, Agents objAgents, String start_date, String end_date, StringBuilder agent_list, PagingInfo objPage);
	public int selectApartmentForSales(String company_id, String language_id, Agents objAgent, String apartment_type, String room_status, String floor, String start_number, String end_number, String sorted, StringBuilder apartments_list, PagingInfo objPage);
}
