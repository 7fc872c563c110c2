/*
 * Describes one sales rule condition by text, type, value and key, and nests its own list of
 * Condition entries. It is a plain data holder: each field has a getter and a setter, no setter
 * checks or converts its input, and unset fields stay null.
 */
package com.mitanor.promotion_service.condition;

import java.util.List;

public class SalesRuleCondition {
	private String combination_text;
	private String combination_type;
	private String combination_value;
	/**
	 * Among the sales rule types shown, only this one carries a key beside its text, type and
	 * value.
	 */
	private String combination_key;
	private List<Condition> conditions;
	public String getCombinationText() {
		return combination_text;
	}
	public void setCombinationText(String _combination_text) {
		
		this.combination_text = _combination_text;
	}
	public String getCombinationType() {
		return combination_type;
	}
	public void setCombinationType(String _combination_type) {
		this.combination_type = _combination_type;
	}
	public String getCombinationValue() {
		return combination_value;
	}
	public void setCombinationValue(String _combination_value) {
		this.combination_value = _combination_value;
	}
	public String getCombinationKey() {
		return combination_key;
	}
	public void setCombinationKey(String _combination_key) {
		this.combination_key = _combination_key;
	}
	public List<Condition> getCondition() {
		return conditions;
	}
	public void setCondition(List<Condition> _conditions) {
		this.conditions = _conditions;
	}
	
}
