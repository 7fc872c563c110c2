package com.mitanor.promotion_service.condition;

/**
 * One condition of a sales rule's conditions_serialized or actions_serialized JSON, filled by Gson.
 * type names the attribute tested (e.g. "salesrule/condition/item_price"), operator is one of ==,
 * !=, >=, <=, >, < and value is the compared text, a comma-separated list for list attributes.
 */
public class Condition {
	private String type;
	private String operator;
	private String value;

	public String getType() {
		return type;
	}
	public String getOperator() {
		return operator;
	}
	public String getValue() {
		return value;
	}
}
