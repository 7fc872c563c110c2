package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Data access for service usage rows. As with the totals model, each call returns an int and fills
 * the list or StringBuilder passed in.
 */
public interface ApartmentServicesUsingModel {
	
	public int checkValidImport(String session_key, String period_date, ApartmentServicesUsing apartmentServicesUsing,String room_code, List< ApartmentFeeTotals> checkList);
	public int imports(String session_key, ApartmentServicesUsing import_info,String room_code, List<ApartmentServicesUsing> apartmentServicesUsingList);
	
	public int insert(String session_key, ApartmentServicesUsing apartmentServicesUsing, List<ApartmentServicesUsing> apartmentServicesUsingList);	
	public int deleteByID(String session_key, ApartmentServicesUsing apartmentServicesUsing);
	public int updateByID(String session_key, ApartmentServicesUsing ApartmentServicesUsing);
	public int selectByID(String session_key,String from_date,String to_date, ApartmentServicesUsing ApartmentServicesUsing);
	public int selectAll(String session_key, ApartmentServicesUsing ApartmentServicesUsing , List<ApartmentServicesUsing> ApartmentServicesUsingList);	
	public int selectAll(String session_key, String room_type_id, ApartmentServicesUsing ApartmentServicesUsing ,String room_id, String apartment_fee_category_id, List<ApartmentServicesUsing> ApartmentServicesUsingList, PagingInfo pagingInfo);	
	/**
	 * month, year and period_date are passed as strings, alongside the room and category ids.
	 */
	public int selectAllHistoryReport(String session_key, String room_type_id, ApartmentServicesUsing ApartmentServicesUsing ,String room_id, String apartment_fee_category_id,String month, String year, String period_date, StringBuilder sb, PagingInfo pagingInfo);
	
	public int selectAllQuantityReport(String session_key, String room_type_id,  ApartmentFeeCategoriesAssign categoriesAssign, String from_month,  String to_month,  String report_type, List<ApartmentServicesUsing> ApartmentServicesUsingList, PagingInfo pagingInfo);
	
	
	public int selectAllReport(String session_key, String serviceType, ApartmentServicesUsing ApartmentServicesUsing ,String created_date_from, String created_date_to,String period_date, List<ApartmentServicesUsing> ApartmentServicesUsingList, PagingInfo pagingInfo);
	
	/**
	 * Fills two lists, one of ApartmentFeeColorWarning and one of MonthlyIndexFee.
	 */
	public int selectColorWarningReport(String aSessionKey, String roomType,  ApartmentFeeCategories aCategory, ApartmentFeeColorWarning aCriteria, String fromDate, String toDate, String period, String period_date, String aColorWarningId, List<ApartmentFeeColorWarning> aColorWarningList, List<MonthlyIndexFee> aMonthlyIndexList, PagingInfo aPaging);
	
}
