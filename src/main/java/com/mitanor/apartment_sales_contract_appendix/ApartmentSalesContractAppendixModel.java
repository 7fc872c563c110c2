/*
 * Storage operations for contract appendices. Reads fill a caller-supplied object or list, and the
 * paged selectAll also fills the PagingInfo. The handler treats any positive return as success and
 * any other as failure.
 */
package com.mitanor.apartment_sales_contract_appendix;

import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.common.PagingInfo;
import com.mitanor.owner_service.Owners;

import java.util.List;

public interface ApartmentSalesContractAppendixModel {
	public long insert(String company_id, Owners _owners, ApartmentSalesContract _contract, ApartmentSalesContractAppendix _appendix);
	public int deleteByID(String company_id, ApartmentSalesContractAppendix _c);
	/**
	 * The handler calls this before deleteByID and deletes only on a positive value; a negative
	 * value becomes the delete result, and 0 becomes -1.
	 */
	public long checkValidDelete(String company_id, String language_id, ApartmentSalesContractAppendix _c);
	public long updateByID(String company_id, String language_id, Owners _owners, ApartmentSalesContractAppendix _c);
	public int selectByID(String company_id, String language_id, String appendix_no, String apartment_sales_contract_id,
			ApartmentSalesContractAppendix _c);

	public int selectAll(String company_id, String language_id, ApartmentSalesContractAppendix _filter,
			List<ApartmentSalesContractAppendix> list);

	public int selectAll(String company_id, String language_id, ApartmentSalesContractAppendix _filter,
			String page_size, String page_index, List<ApartmentSalesContractAppendix> list, PagingInfo paging);
}
