/*
 * Envelope that Gson fills from request JSON; its field name matches the ts_shift_formula key that
 * carries the formula object.
 */
package com.mitanor.roster_service;

public class TsShiftFormulaReqInfo {
    private TsShiftFormula ts_shift_formula = null;

    public TsShiftFormula getTsShiftFormula()
    {
        return ts_shift_formula;
    }

    public void setTsShiftFormula(TsShiftFormula _ts_shift_formula)
    {
        this.ts_shift_formula = _ts_shift_formula;
    }
}
