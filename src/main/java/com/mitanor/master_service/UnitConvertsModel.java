/*
 * Data-access contract for unit-conversion rows scoped by company id, returning int status codes;
 * selectByID and selectAll fill the caller's object or list.
 */
package com.mitanor.master_service;

import java.util.List;

public interface UnitConvertsModel
{
    int insert(String companyId, UnitConverts unitconverts);

    int deleteByID(String companyId, String unitconverts_id);

    int updateByID(String companyId, UnitConverts unitconverts);

    int selectByID(String companyId, String unitconverts_id, UnitConverts unitconverts);

    int selectAll(String companyId, List<UnitConverts> listUnitConverts);

}
