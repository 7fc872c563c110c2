/*
 * Declares the read queries the handler runs for debt vouchers: one lookup by id and two paged
 * searches. Each writes its results into the objects passed in, and the handler treats a positive
 * int as success.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.apartment_fee_service.ApartmentFee;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

public interface ApartmentFeeDebtVoucherModel {
    int selectByID(String company_id,String language_id,String id, ApartmentFee obj);
    int selectAll(String company_id,String language_id,ApartmentFee obj,String page_size,String page_index,List<ApartmentFee> list,PagingInfo page);
    int selectAll(String company_id,String language_id,Rooms rooms,String location_id,ApartmentFee obj,String page_size,String page_index,List<ApartmentFee> list,PagingInfo page);
}
