/*
 * Storage operations for table rate conditions scoped by company and branch; callers treat a
 * positive return as success.
 */
package com.mitanor.core_service;

import java.util.List;

public interface TableRateConditionModel {
	public int  insert(String company_id, String branch_id, List<TableRateCondition> listTableRateCondition);
    public int  selectAll(String company_id, String branch_id, List<TableRateCondition> listTableRateCondition);
}
