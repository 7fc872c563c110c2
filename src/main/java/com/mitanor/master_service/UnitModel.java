/*
 * Data-access contract for units scoped by company id; update and both selects also take a
 * language id, and selectAll takes a filter unit.
 */
package com.mitanor.master_service;

import java.util.List;

public interface UnitModel
{
    int insert(String companyId, Unit unit);

    int deleteByID(String companyId, String unit_id);

    int updateByID(String companyId, String language_id, Unit unit);

    int selectByID(String companyId, String language_id, String unit_id, Unit unit);

    int selectAll(String companyId, String language_id, Unit dataFilter, List<Unit> listUnit);

}
