/*
 * Gson target for requests that carry the formula under the JSON key redeem_point_formula, matched
 * by field name. If that key is absent, the field stays null.
 */
package com.mitanor.member_service;

public class RedeemPointFormulaReqInfo {

    private RedeemPointFormula redeem_point_formula = null;

    public RedeemPointFormula getRedeemPointFormula() {
        return redeem_point_formula;
    }

    public void setRedeemPointFormula(RedeemPointFormula _redeem_point_formula) {
        this.redeem_point_formula = _redeem_point_formula;
    }
}
