/*
 * Data-access contract for deposits. The handler obtains an implementation from
 * ApartmentSalesDepositModelFactory.getDaoSQL(). Every method takes the company id first. For each
 * result the handler reads, it treats a positive value as success; it ignores the deleteByID
 * result.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesDepositModel {
	public long insert(String companyId, Users users, ApartmentSalesStatus status, ApartmentSalesDeposit obj);
	
	public int updateByID(String companyId, Users users, ApartmentSalesStatus status, ApartmentSalesDeposit obj);
	
	public long deleteByID(String companyId, ApartmentSalesDeposit obj);
	
	public long cancelDeposit(String companyId, ApartmentSalesDeposit obj);
	
	public long checkValidCancelDeposit(String companyId, ApartmentSalesDeposit obj);
	
	public int checkDepositWaitApproval(String companyId, String room_id);
	
	public long approvalDeposit(String companyId, ApartmentSalesDeposit obj);

	public int selectByID(String companyId, String inputId, ApartmentSalesDeposit obj);
	
	public int selectByRoomID(String companyId, String inputId, ApartmentSalesDeposit obj);
	
	/**
	 * Fills the caller's list and PagingInfo as out-parameters. page_size and page_index are
	 * passed through as the raw strings read from the request.
	 */
	public int selectAll(String companyId, String languageId, ApartmentSalesDeposit apartmentSalesDeposit, Users users, String page_size, String page_index, List<ApartmentSalesDeposit> list, PagingInfo page);
	
	public int selectAllReport(String companyId, String languageId, Rooms rooms, String location_id, ApartmentSalesDeposit apartmentSalesDeposit, Users users, String page_size, String page_index, List<ApartmentSalesDeposit> list, PagingInfo page);
}
