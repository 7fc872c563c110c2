/*
 * Persistence contract the handler calls, with every method scoped by a company id. The select
 * methods fill a caller-supplied object, list or paging info in place and return an int that the
 * handler treats as success when positive.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesMarketingModel
{    
    /**
     * Returns the new record's id, which the handler copies back into obj.
     */
    public long insert(String companyId, ApartmentSalesMarketing obj);

    public int deleteByID(String companyId, String id);

    public long updateByID(String companyId, ApartmentSalesMarketing obj);

    public int selectByID(String companyId, String id, ApartmentSalesMarketing obj);

    public int selectAll(String companyId, String languageId, Users info, ApartmentSalesMarketing obj,
                         ApartmentSalesContract contract, List<ApartmentSalesMarketing> list);

    public int selectSearchAll(String companyId, String languageId, ApartmentSalesMarketing obj,
                               String pageSize, String pageIndex, List<ApartmentSalesMarketing> djList, PagingInfo page);

}
