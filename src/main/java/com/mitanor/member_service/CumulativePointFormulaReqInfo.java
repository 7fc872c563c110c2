/*
 * Gson target for request JSON: its field matches the top-level cumulative_point_formula key. That
 * field stays null when the key is absent, which the handler treats as failure.
 */
package com.mitanor.member_service;

public class CumulativePointFormulaReqInfo {


	private CumulativePointFormula	cumulative_point_formula = null;


	public CumulativePointFormulaReqInfo(){
	}	

    public CumulativePointFormula getCumulativePointFormula() {
        return this.cumulative_point_formula;
    }

    public void setCumulativePointFormula(CumulativePointFormula _cumulative_point_formula)
    {
        this.cumulative_point_formula = _cumulative_point_formula;
    }

}
