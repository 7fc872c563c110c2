package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.owner_service.Owners;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.Rooms;

import java.util.List;

/**
 * Data access for fee totals. Each call takes a session key and returns an int, and results come
 * back by filling the objects, lists or StringBuilder passed in.
 */
public interface ApartmentFeeTotalsModel{

	public int insert(String session_key,ApartmentFeeTotals ApartmentFeeTotals);	
	/**
	 * Rows are picked by room code, created date and payment date, not by apartment_fee_total_id.
	 */
	public int deleteByID(String session_key,String room_code, String created_date, String payment_date);
	public int updateByID(String session_key, ApartmentFeeTotals ApartmentFeeTotals);
	public int paymentByID(String session_key,ApartmentFeeTotals ApartmentFeeTotals);
	
	/**
	 * This is declared without public, which an interface method is anyway.
	 */
	int checkPaymentStatus(String session_key, String room_code,String created_date, String payment_date, 
			                        ApartmentFeeTotals status);
	
	public int selectByID(String session_key, String room_code,ApartmentFeeTotals ApartmentFeeTotals);
	public int selectAll(String session_key, List<ApartmentFeeTotals> ApartmentFeeTotalsList);
	/**
	 * The selectAll overloads take 2, 5, 7 and 8 arguments, so passing a null argument never makes
	 * a call ambiguous. Room type and block ids are passed as strings here, though the fields hold
	 * them as long.
	 */
	public int selectAll(String session_key, String room_type_id,ApartmentFeeTotals ApartmentFeeTotals, String room_code, List<ApartmentFeeTotals> ApartmentFeeTotalsList);
	public int selectAll(String session_key, String room_type_id,ApartmentFeeTotals ApartmentFeeTotals, String room_code, String block_id,List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	/**
	 * This overload filters by an ApartmentFee and a from_date to to_date range instead of an
	 * ApartmentFeeTotals and a room code.
	 */
	public int selectAll(String session_key, String room_type_id,ApartmentFee ApartmentFee, String from_date, String to_date, String block_id,List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	public int selectMonthlyFee(String session_key, String room_code,ApartmentFeeTotals from_total, ApartmentFeeTotals to_total);
	public int selectPrintMonthlyFee(String session_key, String room_code,ApartmentFeeTotals from_total, ApartmentFeeTotals to_total);
	public int selectAllReport(String session_key, String room_type_id,ApartmentFeeTotals ApartmentFeeTotals, String created_date_from, String created_date_to,String block_id, List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	/**
	 * The debt report methods write into a StringBuilder rather than filling a list.
	 */
	public int selectAllDebtSummaryReport(String session_key, String room_type_id,ApartmentFeeTotals ApartmentFeeTotals, String created_date_from, String created_date_to,String block_id, StringBuilder sb, PagingInfo pagingInfo);
	public int selectAllDebtCategoryReport(String session_key, String room_type_id,ApartmentFeeTotals ApartmentFeeTotals, ApartmentFeeCategories ApartmentFeeCategories, String created_date_from, String created_date_to,String block_id, StringBuilder sb, PagingInfo pagingInfo);
	public int selectAllCounterpartDebtReport(String session_key, String room_type_id,ApartmentFeeTotals ApartmentFeeTotals, ApartmentFeeCategories ApartmentFeeCategories, String created_date_from, String created_date_to,String block_id, StringBuilder output, PagingInfo paging);
	public int selectAllDetailReport(String session_key, String room_type_id,ApartmentFee ApartmentFee, String from_date, String to_date, String block_id,List<ApartmentFee> ApartmentFeeList, PagingInfo pagingInfo);
	
	public int selectAllMobile(String session_key, String room_type_id,Owners owner,ApartmentFeeTotals ApartmentFeeTotals,String created_date_from, String created_date_to,  List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	
	public int selectAllByStaff(String session_key, String room_type_id,ApartmentFeeTotals ApartmentFeeTotals, String created_date_from, String created_date_to, List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	/**
	 * Takes three separate lists of different element types: rooms, service usage rows and fee
	 * totals.
	 */
	public int checkValidServiceUsingAndPaymentFee(String session_key, String room_type_id, 
			                                                         ApartmentFeeTotals ApartmentFeeTotals,String month_year, 
			                                                         List<Rooms> notPaymentList,
			                                                         List<ApartmentServicesUsing> notUsingList,
			                                                         List<ApartmentFeeTotals> notCreatedList);
	public int checkValidNotificationPaymentFee(String session_key, String room_type_id, 
														ApartmentFeeTotals ApartmentFeeTotals,
														 String period_date, List<RoomContacts> contactList, 
														 List<ApartmentFeeTotals> blockList);

	
	
}
