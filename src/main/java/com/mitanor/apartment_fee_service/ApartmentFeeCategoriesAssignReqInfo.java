/*
 * Holds a request body as Gson binds it. The field names match the JSON keys
 * apartment_fee_categories_assign and apartment_fee_categories_assign_list, so renaming a field
 * changes which key is read. A key absent from the body leaves its field null, and the handlers
 * either check for that or pass the null on.
 */
package com.mitanor.apartment_fee_service;

import java.util.List;

public class ApartmentFeeCategoriesAssignReqInfo {
    private ApartmentFeeCategoriesAssign apartment_fee_categories_assign = null;

    public ApartmentFeeCategoriesAssign getApartmentFeeCategoriesAssign() {
        return apartment_fee_categories_assign;
    }

    public void setApartmentFeeCategoriesAssign(ApartmentFeeCategoriesAssign _apartment_fee_categories_assign) {
        this.apartment_fee_categories_assign = _apartment_fee_categories_assign;
    }

    private List<ApartmentFeeCategoriesAssign> apartment_fee_categories_assign_list = null;

    public List<ApartmentFeeCategoriesAssign> getApartmentFeeCategoriesAssignList() {
        return apartment_fee_categories_assign_list;
    }

    public void setApartmentFeeCategoriesAssignList(List<ApartmentFeeCategoriesAssign> _apartment_fee_categories_assign) {
        this.apartment_fee_categories_assign_list = _apartment_fee_categories_assign;
    }
}
