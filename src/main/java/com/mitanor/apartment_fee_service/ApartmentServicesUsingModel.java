/*
 * Declares the service-usage data access: an import pre-check and the import itself, insert,
 * delete, update, lookup by id, unpaged and paged listing, history, quantity and general reports,
 * and a color-warning report. Calls take caller-supplied lists, a StringBuilder or a PagingInfo
 * alongside the criteria, and each returns an int. ApartmentServicesUsingModelFactory.getDaoSQL
 * supplies an implementation and can return null.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentServicesUsingModel {
	
	/**
	 * The check list holds ApartmentFeeTotals, not usage records, and the room ids arrive as one
	 * String.
	 */
	public int checkValidImport(String company_id, String language_id, ApartmentServicesUsing apartmentServicesUsing,String list_room_id, List< ApartmentFeeTotals> checkList);
	public int imports(String company_id, ApartmentServicesUsing import_info,String list_room_id, List<ApartmentServicesUsing> apartmentServicesUsingList);
	
	/**
	 * Takes both a single record and a list of records.
	 */
	public int insert(String company_id, ApartmentServicesUsing apartmentServicesUsing, List<ApartmentServicesUsing> apartmentServicesUsingList);	
	/**
	 * Takes a whole record rather than an id string.
	 */
	public int deleteByID(String company_id, ApartmentServicesUsing apartmentServicesUsing);
	public int updateByID(String company_id, ApartmentServicesUsing ApartmentServicesUsing);
	public int selectByID(String company_id,String language_id,String apartment_services_using_id, ApartmentServicesUsing ApartmentServicesUsing);
	public int selectAll(String company_id, ApartmentServicesUsing ApartmentServicesUsing , List<ApartmentServicesUsing> ApartmentServicesUsingList);	
	public int selectAll(String company_id, String language_id, ApartmentServicesUsing ApartmentServicesUsing ,String page_size, String page_index, List<ApartmentServicesUsing> ApartmentServicesUsingList, PagingInfo pagingInfo);	
	/**
	 * from_month and to_month are passed as strings, alongside the location ids.
	 */
	public int selectAllHistoryReport(String company_id, String language_id, ApartmentServicesUsing ApartmentServicesUsing ,String location_id, String from_month,String to_month, String page_size, String page_index, StringBuilder sb, PagingInfo pagingInfo);
	
	/**
	 * Filters by an ApartmentFeeCategoriesAssign instead of a usage record.
	 */
	public int selectAllQuantityReport(String company_id, String language_id,  ApartmentFeeCategoriesAssign categoriesAssign, String location_id,  String page_size,  String page_index, List<ApartmentServicesUsing> ApartmentServicesUsingList, PagingInfo pagingInfo);
	
	
	public int selectAllReport(String company_id, String language_id, ApartmentServicesUsing ApartmentServicesUsing ,String location_id, String page_size,String page_index, List<ApartmentServicesUsing> ApartmentServicesUsingList, PagingInfo pagingInfo);
	
	/**
	 * Takes two lists, one of ApartmentFeeColorWarning and one of MonthlyIndexFee, plus from_date
	 * and to_date as Strings.
	 */
	public int selectColorWarningReport(String company_id, String language_id,  ApartmentFeeCategories aCategory, ApartmentFeeColorWarning aCriteria, String location_id, String from_date, String to_date, String page_size, String page_index, List<ApartmentFeeColorWarning> aColorWarningList, List<MonthlyIndexFee> aMonthlyIndexList, PagingInfo aPaging);
	
}
