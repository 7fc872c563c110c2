/*
 * Data access operations for fee category formulas, keyed by company id. Handlers treat a positive
 * int result as success, and then send the object or list they passed to selectByID or selectAll.
 */
package com.mitanor.apartment_fee_service;

import java.text.DecimalFormat;
import java.util.List;

public interface ApartmentFeeCategoryFormulaModel {
    int insert(String company_id, ApartmentFeeCategoryFormula obj);
    int deleteByID(String company_id, String formula_id);			
    int updateByID(String company_id, ApartmentFeeCategoryFormula obj);
	int selectByID(String company_id, String languageId, String formula_id, ApartmentFeeCategoryFormula obj);		
	int selectAll(String company_id, String language_id, String apartment_fee_category_id, List<ApartmentFeeCategoryFormula> list);
	int selectAllTestFormula(String company_id, String rateTypeId, ApartmentFee fee, ApartmentFeeCategoryFormula obj, DecimalFormat format);	
}
