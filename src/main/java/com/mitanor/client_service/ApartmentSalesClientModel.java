/*
 * Data-access contract for apartment sales clients, with a company id on every call. insert has
 * three overloads: a single client, a batch, and a client with assignment and contact data.
 * updateByID has a client-only form and a client-plus-contact form. selectByID and selectAll fill
 * objects the caller supplies, including a list and a PagingInfo, and return a status.
 * ApartmentSalesClientHandler treats positive results as success.
 */
package com.mitanor.client_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesClientModel {
    public long insert(String company_id, ApartmentSalesClient apartmentsalesclient);
    long getApartmentSalesClientByPhoneNumbers(String company_id, ApartmentSalesClient apartmentsalesclient);
    public long insert(String company_id, List<ApartmentSalesClient> apartmentsalesclientlist);
    public long insert(String company_id, ApartmentSalesClient apartmentsalesclient, ApartmentSalesClientAssign apartmentsalesclientassign,
            ApartmentSalesClientContact apartmentsalesclientcontact);
    
    int checkValidClient(String company_id, List<ApartmentSalesClient> apartmentsalesclientlist, StringBuilder result);
    int deleteByID(String company_id, String id);
    
    public int updateByID(String company_id, ApartmentSalesClient apartmentsalesclient);
    public int updateByID(String company_id, ApartmentSalesClient apartmentsalesclient, ApartmentSalesClientContact apartmentsalesclientcontact);
   
    public int selectByID(String company_id, String language_id, String id, ApartmentSalesClient apartmentsalesclient);

    public int selectAll(String company_id,String language_id, ApartmentSalesClient apartmentsalesclient,
            String page_size,String page_index,List<ApartmentSalesClient> apartmentsalesclientlist, PagingInfo info);
    
}
