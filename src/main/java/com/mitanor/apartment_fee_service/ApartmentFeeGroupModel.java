/*
 * Declares the data-access operations the handler uses for fee groups, each scoped by company id,
 * and the handler treats a positive return as success. selectByID and both selectAll variants
 * write their results into the passed object, list and PagingInfo instead of returning them.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentFeeGroupModel {
    
    public long insert(String company_id, ApartmentFeeGroup apartment_fee_group);
    public int deleteByID(String company_id, ApartmentFeeGroup apartment_fee_group);
    public long updateByID(String company_id, String language, ApartmentFeeGroup apartment_fee_group);
    public int selectByID(String company_id, String language, String id, ApartmentFeeGroup apartment_fee_group);
    public int selectAll(String company_id, String languageId, ApartmentFeeGroup apartment_fee_group, List<ApartmentFeeGroup> list);
    public int selectAll(String company_id, String languageId, ApartmentFeeGroup apartment_fee_group, String pageSize, String pageIndex, List<ApartmentFeeGroup> list, PagingInfo page);
}
