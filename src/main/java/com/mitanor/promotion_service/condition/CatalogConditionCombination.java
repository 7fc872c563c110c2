/*
 * Holds a combination type, a combination value and a list of Condition entries, all set and read
 * through plain accessors. partToJson wraps the whole object under the key
 * "catalog_condition_combination" and returns it as JSON text.
 */
package com.mitanor.promotion_service.condition;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class CatalogConditionCombination {
	
	private String combination_type;
	
	private String combination_value;
	
	private List<Condition> conditions;

	
	
	public void setCombinationType(String _type){
		this.combination_type = _type;
	}
	public void setCombinationValue(String _value){
		this.combination_value = _value;
	}
	
	public void setCondition(List<Condition> _combination_conditions){
		this.conditions = _combination_conditions;
	}
	
	public String getCombinationType(){
		return this.combination_type;
	}
	public String getCombinationValue(){
		return this.combination_value;
	}
	
	public List<Condition> getCondition(){
		return this.conditions;
	}
	
	/**
	 * Gson serializes the fields by their declared names, so the inner keys are combination_type,
	 * combination_value and conditions; a default Gson leaves out fields that are null.
	 */
	public String partToJson(){
		JsonObject json = new JsonObject();
		Gson _gson = new Gson();
		json.add("catalog_condition_combination", _gson.toJsonTree(this));
		return _gson.toJson(json);
	}
}
