package com.mitanor.room_for_sale_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.customer_service.Customers;

import java.util.List;

/**
 * Storage operations for listings. Methods returning int or long report success with a value above
 * 0, and the handler treats anything else as failure.
 */
public interface RoomPostedForSaleModel {
	/*
	 * insert RoomPostedForSale
	 * */
	long insert(String companyId, RoomPostedForSale obj);
	
	/*
	 * delete RoomPostedForSale Object 
	 * @param: RoomPostedForSaleId
	 * */
	public int deleteByID(String companyId, String id);
	
	/*
	 * update RoomPostedForSale
	 * @parram: RoomPostedForSale obj
	 * */
	public long updateByID(String companyId, String languageId, RoomPostedForSale obj);
	
	/*
	 * update status RoomPostedForSale
	 * @parram: RoomPostedForSale obj
	 * */
	public long updateStatusByID(String companyId, RoomPostedForSale obj);
	
	/*
	 * get RoomPostedForSale object by RoomPostedForSaleId
	 * @param: RoomPostedForSale obj, Customers cus
	 * */
	public int selectByID(String companyId, String languageId, String id, Customers cus, RoomPostedForSale obj);
	
	/*
	 * get RoomPostedForSale object by RoomPostedForSaleId
	 * @param: RoomPostedForSale obj
	 * */
	public int selectByID(String companyId, String languageId, String id, RoomPostedForSale obj);
	
	/*
	 * get RoomPostedForSale Request List object by RoomPostedForSaleId
	 * @param: RoomPostedForSale obj
	 * */
	public int selectRequestListByID(String companyId, String languageId, String id, RoomPostedForSale obj);
	
	/*
	 * get list RoomPostedForSale object 
	 * @param: RoomPostedForSale obj
	 * */
	public int selectAll(String companyId, String languageId, RoomPostedForSale obj, List<RoomPostedForSale> list);
		
	/**
	 * Paged variant. pageSize and pageIndex are strings, list receives the rows, and page receives
	 * paging details.
	 */
	public int selectAll(String companyId, String languageId, RoomPostedForSale obj, String pageSize, String pageIndex, List<RoomPostedForSale> list, PagingInfo page);
	
	/**
	 * Paged search over owner listings, filling list and page like selectAll.
	 */
	public int selectAllOwnersSearch(String companyId, String languageId, RoomPostedForSale obj, String pageSize, String pageIndex, List<RoomPostedForSale> list, PagingInfo page);
	
	/**
	 * Paged report query. locationId is an extra filter outside obj.
	 */
	public int selectAllReport(String companyId, String languageId, RoomPostedForSale obj, String locationId, String pageSize, String pageIndex, List<RoomPostedForSale> list, PagingInfo page);
	
	/**
	 * Paged search that also takes a customer filter.
	 */
	public int selectAllLookForSale(String companyId, String languageId, RoomPostedForSale obj, Customers cus, String pageSize, String pageIndex, List<RoomPostedForSale> list, PagingInfo page);
	
}
