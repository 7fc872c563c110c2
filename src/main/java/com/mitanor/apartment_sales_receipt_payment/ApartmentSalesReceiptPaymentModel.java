/*
 * Declares the data operations the receipt payment handler calls, each taking a company id string
 * first. Methods return a count or id and fill outputs supplied by the caller: the payment object,
 * a List, a PagingInfo, or StringBuilders that receive JSON text for the handler to parse. Writes
 * that take a CompletedContract get a new one from the handler on each call.
 */
package com.mitanor.apartment_sales_receipt_payment;

import com.mitanor.common.PagingInfo;
import com.mitanor.setting_service.view.CompletedContract;

import java.util.List;

public interface ApartmentSalesReceiptPaymentModel {
    long insert(String company_id ,ApartmentSalesReceiptPayment obj);
    /**
     * Insert for a payment built from chosen lines; the builders come from getCashReceiptPayment,
     * and an empty builder means no line of that kind.
     */
    long insert(String company_id ,ApartmentSalesReceiptPayment obj, StringBuilder invoice_code, StringBuilder deposit_code,
    		StringBuilder bank_interest, StringBuilder contract_final, CompletedContract completed);
    int deleteByID(String company_id, String id);
    int deleteByID(String company_id , ApartmentSalesReceiptPayment obj, CompletedContract completed);
    long updateByID(String company_id , String language_id, ApartmentSalesReceiptPayment obj, CompletedContract completed);
    /**
     * The handler uses this both to load a row and to test that it exists, counting it as found
     * when the return is positive and the loaded code is non-empty.
     */
    int selectByID(String company_id , String language_id, String id, ApartmentSalesReceiptPayment obj, StringBuilder payment_details);
    int selectAll(String company_id , String language_id, ApartmentSalesReceiptPayment start, List<ApartmentSalesReceiptPayment> array);
    int selectAll(String company_id , String language_id, String location_id, ApartmentSalesReceiptPayment start, String page_size, String page_index, List<ApartmentSalesReceiptPayment> array, PagingInfo page);
    int selectAllReport(String company_id , String language_id, String location_id, ApartmentSalesReceiptPayment start, String page_size, String page_index, List<ApartmentSalesReceiptPayment> array, PagingInfo page);
    int selectAllUnPaid(String company_id , String language_id, String room_id, String apartment_sales_contract_id, String owner_id, String cash_type, String voucher_code, StringBuilder result);
    int selectAllPayment(String company_id , String language_id, String room_id, String apartment_sales_contract_id, String owner_id, StringBuilder room_result, StringBuilder payment_result);

}
