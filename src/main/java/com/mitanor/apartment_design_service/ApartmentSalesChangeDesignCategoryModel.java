/*
 * A data-access contract for special request categories, always scoped by a company id string,
 * with a language id on update and reads. The handler treats a positive return as success. The
 * select methods fill objects or lists that the caller passes in instead of returning them.
 */
package com.mitanor.apartment_design_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesChangeDesignCategoryModel {

    public long insert(String company_id, ApartmentSalesChangeDesignCategory obj);

    public int deleteByID(String company_id, String id);

    public long updateByID(String company_id, String language_id, ApartmentSalesChangeDesignCategory obj);

    public int selectByID(String company_id, String language_id, String id, ApartmentSalesChangeDesignCategory obj);

    public int selectAll(String company_id, String language_id, List<ApartmentSalesChangeDesignCategory> list);

    /**
     * The paged search takes obj as its filter and page size and index as strings, and it writes
     * paging results into the supplied PagingInfo.
     */
    public int selectAll(String company_id, String language_id, ApartmentSalesChangeDesignCategory obj, String page_size, String page_index, List<ApartmentSalesChangeDesignCategory> list, PagingInfo page);
}
