/*
 * Runs the catalog_rule service for company 407. It adds two rules that differ in end date and
 * active flag, reads one back with its branch and customer group lists, filters the list by
 * expiry, and updates the other with a new branch list. It then deletes the first and checks the
 * page total. The list counts assume company 407 starts with no rules.
 */
package com.mitanor.promotion_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class CatalogRuleTest {

	/** Posts the objects (JSON written with ' for ") for company 407. */
	private static JsonObject post(String cm, String objects) throws Exception {
		// Every single quote becomes a double quote, so no value written this way can contain an
		// apostrophe.
		return Api.post("catalog_rule", cm, Api.dt("407", objects.replace('\'', '"')));
	}

	/**
	 * Adds a by_percent rule of 15 starting 2024-01-01 for category 5, with one branch labelled L1
	 * and customer group 3. Returns the generated rule_id.
	 */
	private static long add(String name, String to_date, boolean active) throws Exception {
		JsonObject answer = post("add", "'catalog_rule':{'rule_name':'" + name + "','description':'d','from_date':'2024-01-01','to_date':'"
				+ to_date + "','is_active':" + active + ",'stop_rules_processing':0,'sort_order':1,'simple_action':'by_percent','discount_amount':15,"
				+ "'sub_is_enable':0,'sub_discount_amount':0,'category_list':'5'},"
				+ "'catalog_rule_branch_list':[{'branch_id':1,'label':'L1'}],'catalog_rule_customer_group_list':[{'customer_group_id':3}]");
		assertEquals(0, answer.get("err").getAsInt());
		return answer.getAsJsonObject("dt").getAsJsonObject("catalog_rule").get("rule_id").getAsLong();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = add("Sale", "2024-06-30", true);
		long second = add("Clearance", "2024-12-31", false);
		JsonObject dt = post("detail", "'catalog_rule':{'rule_id':'" + first + "'}").getAsJsonObject("dt");
		assertEquals("Sale", dt.getAsJsonObject("catalog_rule").get("rule_name").getAsString());
		assertEquals("5", dt.getAsJsonObject("catalog_rule").get("category_list").getAsString());
		assertEquals("L1", dt.getAsJsonArray("catalog_rule_branch_list").get(0).getAsJsonObject().get("label").getAsString());
		assertEquals(3, dt.getAsJsonArray("catalog_rule_customer_group_list").get(0).getAsJsonObject().get("customer_group_id").getAsInt());
		// With expire_from_date 2024-12-01, only the rule ending 2024-12-31 is expected back, not
		// the one ending 2024-06-30.
		JsonArray list = post("list", "'catalog_rule':{'expire_from_date':'2024-12-01'},'page':{'page_size':'10','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("catalog_rule_list");
		assertEquals(1, list.size());
		assertEquals(second, list.get(0).getAsJsonObject().get("rule_id").getAsLong());

		// The update sends branch 2 and no customer group list at all.
		assertEquals(0, post("update", "'catalog_rule':{'rule_id':" + second + ",'rule_name':'Clearance','from_date':'2024-01-01',"
				+ "'to_date':'2024-12-31','is_active':true,'stop_rules_processing':0,'sort_order':2,'simple_action':'by_fixed',"
				+ "'discount_amount':6,'sub_is_enable':0,'sub_discount_amount':0},'catalog_rule_branch_list':[{'branch_id':2,'label':'L2'}]")
				.get("err").getAsInt());
		dt = post("detail", "'catalog_rule':{'rule_id':'" + second + "'}").getAsJsonObject("dt");
		assertEquals("by_fixed", dt.getAsJsonObject("catalog_rule").get("simple_action").getAsString());
		assertEquals(2, dt.getAsJsonArray("catalog_rule_branch_list").get(0).getAsJsonObject().get("branch_id").getAsInt());
		// After the update, the branch list is replaced and the customer group list is empty.
		// Child lists are rewritten from what the update sends.
		assertEquals(0, dt.getAsJsonArray("catalog_rule_customer_group_list").size());

		assertEquals(0, post("delete", "'catalog_rule':{'rule_id':'" + first + "'}").get("err").getAsInt());
		// After the delete, only second is left, so the page's total_row is 1.
		assertEquals(1, post("list", "'page':{'page_size':'10','page_index':'1'}").getAsJsonObject("dt").getAsJsonObject("page")
				.get("total_row").getAsInt());
	}
}
