/*
 * The data access contract the handler calls. Methods take string ids and fill the caller's list,
 * object or PagingInfo in place. The int or long return is read as success only when positive, and
 * deleteByID and checkValidDeleteLiquidation may also return -2 to refuse removal.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesContractLiquidationModel 
{
	int selectAllNotCanLiquidation(String company_id,String language_id,ApartmentSalesContract obj,Users users,String page_size, String page_index, List<ApartmentSalesContract> list, PagingInfo page);
	long insert(String company_id, ApartmentSalesContractLiquidation obj);
	int checkValidDeleteLiquidation(String company_id,String room_id,String contract_id);
	int deleteByID(String company_id,String room_id,String contract_id);
	long updateByID(String company_id,String language_id,ApartmentSalesContractLiquidation obj);
	int selectByID(String company_id,String language_id, String id, ApartmentSalesContractLiquidation obj);
	
	int selectAll(String company_id,String language_id,ApartmentSalesContractLiquidation obj,List<ApartmentSalesContractLiquidation> list);
	/**
	 * The overloads differ by filters: this one adds location and paging, and the next adds a
	 * Rooms view and type filter.
	 */
	int selectAll(String company_id,String language_id, String location_id, ApartmentSalesContractLiquidation obj,String page_size, String page_index, List<ApartmentSalesContractLiquidation> list,PagingInfo page);
	int selectAll(String company_id,String language_id,Rooms rooms,String location_id, ApartmentSalesContractLiquidation obj,String page_size, String page_index, List<ApartmentSalesContractLiquidation> list,PagingInfo page);



}
