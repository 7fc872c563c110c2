/*
 * Request body filled by Gson; the JSON key must be table_rate_condition_list, and if the key is
 * missing the list stays null.
 */
package com.mitanor.core_service;

import java.util.List;

public class TableRateConditionReqInfo {
	  private List<TableRateCondition> table_rate_condition_list = null;
	  
	  public List<TableRateCondition> getTableRateConditionList() {
		return table_rate_condition_list;
	  }
	  public void setTableRateConditionList(List<TableRateCondition> _table_rate_condition) {
		  table_rate_condition_list = _table_rate_condition;
	  }
}
