/*
 * Declares the storage operations for received red invoices. Every operation is scoped by
 * company_id, and the reads also take language_id. Reads fill an object or list supplied by the
 * caller and return an int status, which the handler treats as success only when positive. The two
 * selectAll overloads differ: one returns every record, the other applies the fields of a filter
 * object and paging strings and fills a PagingInfo.
 */
package com.mitanor.received_red_invoice;

import com.mitanor.apartment_sales.ApartmentSalesCommissionExpenses;
import com.mitanor.apartment_sales_commision_summary.ApartmentSalesCommissionExpensesSummary;
import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ReceivedRedInvoiceModel {

    /**
     * Returns the key of the new record; the handler treats a non-positive value as failure.
     */
    long insert(String company_id, ReceivedRedInvoice _received_red_invoice);

    int deleteByID(String company_id, String _id);
    long updateByID(String company_id, ReceivedRedInvoice _received_red_invoice);
    int selectByID(String company_id, String language_id, String _id, ReceivedRedInvoice _received_red_invoice);
    int selectAll(String company_id, String language_id, List<ReceivedRedInvoice> array);
    int selectAll(String company_id, String language_id, ReceivedRedInvoice _received_red_invoice, String page_size, String page_index, List<ReceivedRedInvoice> array, PagingInfo page);
    /**
     * Fills array with commission expense summaries that match the summary filter.
     */
    int selectAllCommisionExpensesSummaryWaitingReceiveRedInvoice(String company_id, String language_id, ApartmentSalesCommissionExpensesSummary summary, List<ApartmentSalesCommissionExpensesSummary> array);

    /**
     * Fills array with commission expenses matching both the red invoice filter and the expense
     * filter.
     */
    int selectAllCommisionExpensesWaitingReceiveRedInvoice(String company_id, String language_id, ReceivedRedInvoice redobj, ApartmentSalesCommissionExpenses obj, List<ApartmentSalesCommissionExpenses> array);
}
