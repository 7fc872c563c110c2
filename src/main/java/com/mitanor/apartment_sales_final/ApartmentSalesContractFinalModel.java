/*
 * Storage contract for final settlement records, with every operation scoped by company id.
 * Callers treat a positive integer result as success or validity. selectByID and both selectAll
 * variants fill objects supplied by the caller instead of returning new ones.
 */
package com.mitanor.apartment_sales_final;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesContractFinalModel {
	public int checkValidAddNew(String company_id, ApartmentSalesContractFinal obj);
    public int checkValidUpdate(String company_id, ApartmentSalesContractFinal obj);
    public long insert(String company_id, ApartmentSalesContractFinal obj);
    public int deleteByID(String company_id, String voucher_code);
    public long updateByID(String company_id, String language_id, ApartmentSalesContractFinal obj);
    public int selectByID(String company_id, String language_id, String id, ApartmentSalesContractFinal obj);
    public int selectAll(String company_id, String language_id, ApartmentSalesContractFinal obj, List<ApartmentSalesContractFinal> list);
    public int selectAll(String company_id, String language_id, ApartmentSalesContractFinal obj, String page_size, String page_index,List<ApartmentSalesContractFinal> list, PagingInfo page);
}
