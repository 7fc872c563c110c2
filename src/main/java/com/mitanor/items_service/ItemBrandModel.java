/*
 * Data-access contract for item brands within one company's data; ItemBrandHandler treats a result
 * above 0 as success and, from insert, as the new brand id.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemBrandModel {

    public int insert(String company_id, ItemBrand obj);

    public int deleteByID(String company_id, String id);

    public int updateByID(String companyId, String language_id, ItemBrand obj);

    public int selectByID(String company_id, String languageId, String id, ItemBrand obj);

    public int selectAll(String company_id, String language_id, ItemBrand obj, List<ItemBrand> list);
}
