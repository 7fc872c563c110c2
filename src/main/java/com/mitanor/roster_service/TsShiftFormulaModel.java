/*
 * Storage contract for shift formulas, with each call scoped by company id. The handler treats
 * results above zero as success, and selectByID and both selectAll forms fill objects, lists and
 * paging info that the caller supplies.
 */
package com.mitanor.roster_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface TsShiftFormulaModel {
	public long insert(String company_id, TsShiftFormula ts_shift_formula);
	public int deleteByID(String company_id, String ts_shift_formula_id);
	public long updateByID(String company_id, TsShiftFormula ts_shift_formula);
	public int selectByID(String company_id, String ts_shift_formula_id,TsShiftFormula ts_shift_formula);
	public int selectAll(String company_id, List<TsShiftFormula> listTsShiftFormula);
	public int selectAll(String company_id, String language_id,TsShiftFormula obj, String page_size, String page_index, List<TsShiftFormula> listTsShiftFormula,PagingInfo page);
}
