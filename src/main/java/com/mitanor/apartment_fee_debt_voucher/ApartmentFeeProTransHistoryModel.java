/*
 * Storage contract for pro-trans-history records, with every method scoped by a company id string.
 * The handler treats any positive return as success. Reads fill objects or lists supplied by the
 * caller instead of returning them.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentFeeProTransHistoryModel {

    /**
     * The handler uses a positive return as the new record's id.
     */
    public long insert(String companyId, ApartmentFeeProTransHistory obj);

    public int deleteByID(String companyId, String id);

    public long updateByID(String companyId, String languageId, ApartmentFeeProTransHistory obj);

    public int selectByID(String companyId, String languageId, String id, ApartmentFeeProTransHistory obj);

    public int selectAll(String companyId, String languageId, ApartmentFeeProTransHistory obj, List<ApartmentFeeProTransHistory> listObj);

    /**
     * Not used by the handler shown. It filters by room, fee category and a date range given as strings.
     */
    public int selectAllCalculatorFee(String companyId, String languageId, String start_date, String end_date, String room_id, String category_id, List<ApartmentFeeProTransHistory> listObj);

    /**
     * Paged variant: pageSize and pageIndex arrive as unparsed strings, and the implementation
     * writes paging details into page.
     */
    public int selectAll(String companyId, String languageId, ApartmentFeeProTransHistory obj, String pageSize, String pageIndex, List<ApartmentFeeProTransHistory> listObj, PagingInfo page);
}
