/*
 * Carries one ApartmentFeeCategoryFormula as a request payload. The field is null until the setter
 * stores a reference, and the getter returns that same reference.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeCategoryFormulaReqInfo{

    private ApartmentFeeCategoryFormula apartment_fee_category_formula = null;
    public ApartmentFeeCategoryFormula getApartmentFeeCategoryFormula() {
        return apartment_fee_category_formula;
    }
    
    public void setApartmentFeeCategoryFormula(ApartmentFeeCategoryFormula _apartment_fee_category_formula) {
        this.apartment_fee_category_formula = _apartment_fee_category_formula;
    }
    
}
