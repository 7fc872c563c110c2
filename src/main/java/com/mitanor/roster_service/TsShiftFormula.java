/*
 * Mutable bean for one formula row linked to a shift id and a kind_of_work_id. The handler fills
 * it from the request's ts_shift_formula object through Gson, sends it back in replies, and sets
 * its id after a successful insert.
 */
package com.mitanor.roster_service;

public class TsShiftFormula {
    /**
     * A long that stays 0 until set, whereas the delete and detail paths read the id from the JSON
     * payload as a string.
     */
    private long ts_shift_formula_id;
	private String ts_shift_id;
	private String kind_of_work_id;
	private String formula;
	private String description;

    public long getTsShiftFormulaId()
    {
        return ts_shift_formula_id;
    }

    public void setTsShiftFormulaId(long _ts_shift_formula_id)
    {
        this.ts_shift_formula_id = _ts_shift_formula_id;
    }

	public String getTsShiftId()
    {
        return ts_shift_id;
    }

    public void setTsShiftId(String _ts_shift_id)
    {
        this.ts_shift_id = _ts_shift_id;
    }

	public String getKindOfWorkId()
    {
        return kind_of_work_id;
    }

    public void setKindOfWorkId(String _kind_of_work_id)
    {
        this.kind_of_work_id = _kind_of_work_id;
    }

	public String getFormula()
    {
        return formula;
    }

    public void setFormula(String _formula)
    {
        this.formula = _formula;
    }

	public String getDescription()
    {
        return description;
    }

    public void setDescription(String _description)
    {
        this.description = _description;
    }

}
