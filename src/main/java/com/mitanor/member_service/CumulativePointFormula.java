/*
 * Plain data holder for one cumulative point formula: an id, a name, the card type it belongs to,
 * and two formula texts. Gson fills it from request JSON by field name, and the SQL model copies
 * it to and from table columns of the same names.
 */
package com.mitanor.member_service;

public class CumulativePointFormula  {

	/**
	 * Zero until set. Insert fills it from the generated key, and update uses it as the row to
	 * change.
	 */
	private long cumulative_point_formula_id;
	private String cumulative_point_formula_name;
	private long   customer_card_type_id;
	/**
	 * Kept and bound as plain text; nothing here checks that it is a valid expression.
	 */
	private String formula_saving_point;
	private String formula_adjust_point;

	
	public CumulativePointFormula(){
	}
	

	public long getCumulativePointFormulaId() {
		return this.cumulative_point_formula_id;
	}

	public void setCumulativePointFormulaId(long _cumulative_point_formula_id){
		this.cumulative_point_formula_id = _cumulative_point_formula_id;
	}

	public String getCumulativePointFormulaName() {
		return this.cumulative_point_formula_name;
	}

	public void setCumulativePointFormulaName(String _cumulative_point_formula_name){
		this.cumulative_point_formula_name = _cumulative_point_formula_name;
	}

	public long getCustomerCardTypeId() {
		return this.customer_card_type_id;
	}

	public void setCustomerCardTypeId(long _customer_card_type_id){
		this.customer_card_type_id = _customer_card_type_id;
	}

	public String getFormulaSavingPoint() {
		return this.formula_saving_point;
	}

	public void setFormulaSavingPoint(String _formula_saving_point){
		this.formula_saving_point = _formula_saving_point;
	}

	public String getFormulaAdjustPoint() {
		return this.formula_adjust_point;
	}

	public void setFormulaAdjustPoint(String _formula_adjust_point){
		this.formula_adjust_point = _formula_adjust_point;
	}

}
