/*
 * Contract for storing redeem point formulas per company id. Each method returns an int status:
 * insert returns the new row id, and the others use positive values for success.
 */
package com.mitanor.member_service;

import java.util.List;

public interface RedeemPointFormulaModel {

    int insert(String company_id, RedeemPointFormula redeempointformula);

    int deleteByID(String company_id, String redeem_point_formula_id);

    int updateByID(String company_id, RedeemPointFormula redeempointformula);

    int selectByID(String company_id, String redeem_point_formula_id, RedeemPointFormula redeempointformula);

    int selectAll(String company_id, List<RedeemPointFormula> listRedeemPointFormula);
}
