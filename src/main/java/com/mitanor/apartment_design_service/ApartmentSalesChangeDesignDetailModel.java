/*
 * Storage operations for detail records, scoped by company id, that the handler calls; the select
 * methods fill caller-supplied objects, lists and PagingInfo, and return an int the handler counts
 * as success when positive.
 */
package com.mitanor.apartment_design_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesChangeDesignDetailModel {
	long insert(String company_id,ApartmentSalesChangeDesignDetail obj);
	long insert(String company_id,ApartmentSalesChangeDesignDetail obj,List<ApartmentSalesChangeDesignDetail> list);
	int deleteByID(String company_id,String id);
	long updateByID(String company_id,ApartmentSalesChangeDesignDetail obj);
	int selectByID(String company_id,String id,ApartmentSalesChangeDesignDetail obj);
	int selectAll(String company_id,String language_id,ApartmentSalesChangeDesignDetail obj, List<ApartmentSalesChangeDesignDetail> list);
	/**
	 * Paged form of selectAll: page size and index arrive as strings, and the implementation fills
	 * page as well as list.
	 */
	int selectAll(String company_id,String language_id,ApartmentSalesChangeDesignDetail obj,String page_size,String page_index, List<ApartmentSalesChangeDesignDetail> list,PagingInfo page);
}
