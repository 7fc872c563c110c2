/*
 * Declares the fee-total data access: creating, updating, deleting and paying single records,
 * looking them up, paged and unpaged listing, several reports, and pre-checks over a set of rooms.
 * Ids, months, years, page sizes and page indexes are all typed as String, so any parsing is left
 * to the implementation. List results go into a caller-supplied List, the debt reports take a
 * StringBuilder, and paged calls also take a PagingInfo. ApartmentFeeTotalsModelFactory.getDaoSQL
 * supplies an implementation and can return null.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.owner_service.Owners;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.Rooms;

import java.util.List;

/**
 * Data access for fee totals. Each call takes the company id and returns an int, and results come
 * back by filling the objects, lists or StringBuilder passed in.
 */
public interface ApartmentFeeTotalsModel{

	public int insert(String company_id,ApartmentFeeTotals ApartmentFeeTotals);	
	/**
	 * Rows are picked by room, month and year, not by apartment_fee_total_id.
	 */
	public int deleteByID(String company_id,String room_id, String months, String years);
	public int updateByID(String company_id, ApartmentFeeTotals ApartmentFeeTotals);
	public int paymentByID(String company_id,ApartmentFeeTotals ApartmentFeeTotals);
	
	/**
	 * Takes the same room, month and year strings as deleteByID, plus a record to fill.
	 */
	int checkPaymentStatus(String company_id, String room_id,String months, String years, 
			                        ApartmentFeeTotals apartmentfeetotals);
	
	/**
	 * The id arrives as a String, and the found record is written into the object passed in.
	 */
	public int selectByID(String company_id, String apartment_fee_total_id,ApartmentFeeTotals ApartmentFeeTotals);
	public int selectAll(String company_id, List<ApartmentFeeTotals> ApartmentFeeTotalsList);
	/**
	 * The selectAll overloads take 2, 5, 7 and 8 arguments, so passing a null argument never makes
	 * a call ambiguous.
	 */
	public int selectAll(String company_id, String language_id,ApartmentFeeTotals ApartmentFeeTotals, String list_room_id, List<ApartmentFeeTotals> ApartmentFeeTotalsList);
	/**
	 * page_size and page_index are Strings; paging details travel in the PagingInfo argument.
	 */
	public int selectAll(String company_id, String language_id,ApartmentFeeTotals ApartmentFeeTotals, String page_size, String page_index,List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	/**
	 * This overload filters by an ApartmentFee and a location list instead of an
	 * ApartmentFeeTotals and a room id list.
	 */
	public int selectAll(String company_id, String language_id,ApartmentFee ApartmentFee, String location_id, String page_size, String page_index,List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	/**
	 * Both record parameters have the same type, so swapping obj and apartmentfeetotals still
	 * compiles.
	 */
	public int selectMonthlyFee(String company_id, String language_id,ApartmentFeeTotals obj, ApartmentFeeTotals apartmentfeetotals);
	/**
	 * Has the same parameter list as selectMonthlyFee.
	 */
	public int selectPrintMonthlyFee(String company_id, String language_id,ApartmentFeeTotals obj, ApartmentFeeTotals apartmentfeetotals);
	/**
	 * Puts rows into a List like selectAll does, with a location_id String added.
	 */
	public int selectAllReport(String company_id, String language_id,ApartmentFeeTotals ApartmentFeeTotals, String location_id, String page_size,String page_index, List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	/**
	 * Takes a StringBuilder for its output rather than a list.
	 */
	public int selectAllDebtSummaryReport(String company_id, String language_id,ApartmentFeeTotals ApartmentFeeTotals, String location_id, String page_size,String page_index, StringBuilder sb, PagingInfo pagingInfo);
	/**
	 * Adds an ApartmentFeeCategories argument to the summary-report parameters.
	 */
	public int selectAllDebtCategoryReport(String company_id, String language_id,ApartmentFeeTotals ApartmentFeeTotals, ApartmentFeeCategories ApartmentFeeCategories, String location_id, String page_size,String page_index, StringBuilder sb, PagingInfo pagingInfo);
	/**
	 * Has the same parameter types, in the same order, as selectAllDebtCategoryReport.
	 */
	public int selectAllCounterpartDebtReport(String company_id, String language_id,ApartmentFeeTotals ApartmentFeeTotals, ApartmentFeeCategories ApartmentFeeCategories, String location_id, String page_size,String page_index, StringBuilder output, PagingInfo paging);
	/**
	 * Takes an ApartmentFee filter and a List of ApartmentFee, not ApartmentFeeTotals.
	 */
	public int selectAllDetailReport(String company_id, String language_id,ApartmentFee ApartmentFee, String location_id, String page_size, String page_index,List<ApartmentFee> ApartmentFeeList, PagingInfo pagingInfo);
	
	/**
	 * Also takes an Owners object alongside the totals record.
	 */
	public int selectAllMobile(String company_id, String language_id,Owners owner,ApartmentFeeTotals ApartmentFeeTotals,String page_size, String page_index,  List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	
	public int selectAllByStaff(String company_id, String language_id,ApartmentFeeTotals ApartmentFeeTotals, String page_size, String page_index, List<ApartmentFeeTotals> ApartmentFeeTotalsList, PagingInfo pagingInfo);
	/**
	 * Takes the room ids as one String, together with three separate lists: rooms, service usages
	 * and totals.
	 */
	public int checkValidServiceUsingAndPaymentFee(String company_id, String language_id, 
			                                                         ApartmentFeeTotals ApartmentFeeTotals,String list_room_id, 
			                                                         List<Rooms> list_room,
			                                                         List<ApartmentServicesUsing> list_service,
			                                                         List<ApartmentFeeTotals> listApartmentFeeTotals);
	/**
	 * Like the previous check, but a RoomContacts list takes the place of the room and service
	 * lists.
	 */
	public int checkValidNotificationPaymentFee(String company_id, String language_id, 
														ApartmentFeeTotals ApartmentFeeTotals,
														 String list_room_id, List<RoomContacts> contactList, 
														 List<ApartmentFeeTotals> listApartmentFeeTotals);

	
	
}
