/*
 * Persistence contract for proforma invoices, scoped by company id and, for reads and updates, by
 * language id. The handler treats a positive return as success, and the paged selectAll also fills
 * a PagingInfo.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentFeeProformaInvoiceModel {
    long insert(String company_id, ApartmentFeeProformaInvoice obj);
    int deleteByID(String company_id, String id);
    long updateByID(String company_id, String language_id, ApartmentFeeProformaInvoice obj);
    int selectByID(String company_id, String language_id, String id, ApartmentFeeProformaInvoice obj);
    int selectAll(String company_id, String language_id, ApartmentFeeProformaInvoice obj, List<ApartmentFeeProformaInvoice>  list);
    int selectAll(String company_id, String language_id, ApartmentFeeProformaInvoice obj, String page_size,String page_index, List<ApartmentFeeProformaInvoice> list, PagingInfo page);
}
