/*
 * Runs the coupon side of sales rules for company 404. One test generates coupons for rule 7 in
 * two batches, checks their numbered codes, searches by code and by date range, and deletes one
 * coupon and then the rest of the rule's coupons. The other adds coupon and rule uses for
 * customers, and checks that repeat uses by one customer add up in a single row. The counts assume
 * company 404 starts without coupons for rule 7 and without uses of coupon 5 or rule 6.
 */
package com.mitanor.promotion_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Coupons of a sales rule, and the uses of coupons and rules by customers. */
public class SalesRuleCouponTest {

	/** Posts the objects (JSON written with ' for ") for company 404. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt("404", objects.replace('\'', '"')));
	}

	/**
	 * Lists every coupon of the rule, with no page object sent.
	 */
	private static JsonArray coupons(String rule_id) throws Exception {
		return post("sales_rule_coupon", "list", "'sales_rule_coupon':{'rule_id':'" + rule_id + "'}").getAsJsonObject("dt")
				.getAsJsonArray("sales_rule_coupon_list");
	}

	@Test
	public void generateListSearchAndDelete() throws Exception {
		// coupon_qty 3 makes three coupons from one template row. The template gives their rule,
		// limits, type and expiry.
		JsonObject answer = post("sales_rule_coupon", "add", "'sales_rule_coupon':{'coupon_qty':'3','prefix':'GX','suffix':'Z'},"
				+ "'sales_rule_coupon_list':[{'rule_id':7,'usage_limit':1,'usage_per_customer':1,'types':2,'is_primary':0,'expiration_date':'2099-01-31'}]");
		assertEquals(0, answer.get("err").getAsInt());
		// A second batch of one, whose answer is not checked. Its coupon comes fourth in the list.
		post("sales_rule_coupon", "add", "'sales_rule_coupon':{'coupon_qty':'1','prefix':'GX','suffix':'Z'},'sales_rule_coupon_list':[{'rule_id':7}]");
		JsonArray list = coupons("7");
		assertEquals(4, list.size());
		JsonObject first = list.get(0).getAsJsonObject();
		// A code is the prefix, the rule id, a dash, a five-digit counter and the suffix.
		assertEquals("GX7-00001Z", first.get("coupon_code").getAsString());
		assertEquals(1, first.get("usage_limit").getAsInt());
		assertEquals(0, first.get("times_used").getAsInt());
		assertEquals("2099-01-31", first.get("expiration_date").getAsString().substring(0, 10));
		// The counter carries on across batches, so the later batch's coupon is 00004 rather than
		// 00001.
		assertEquals("GX7-00004Z", list.get(3).getAsJsonObject().get("coupon_code").getAsString());

		JsonObject found = post("sales_rule_coupon", "search", "'sales_rule_coupon':{'rule_id':'7','coupon_code':'GX7-00002Z'},"
				+ "'page':{'page_size':'10','page_index':'1'}").getAsJsonObject("dt");
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		// A date range from 2000 to 2099 takes in all four coupons.
		assertEquals(4, post("sales_rule_coupon", "search", "'sales_rule_coupon':{'rule_id':'7','from_date':'2000-01-01','to_date':'2099-12-31'},"
				+ "'page':{'page_size':'10','page_index':'1'}").getAsJsonObject("dt").getAsJsonObject("page").get("total_row").getAsInt());
		String coupon_id = found.getAsJsonArray("sales_rule_coupon_list").get(0).getAsJsonObject().get("coupon_id").getAsString();
		assertEquals(0, post("sales_rule_coupon", "delete", "'sales_rule_coupon':{'coupon_id':'" + coupon_id + "'}").get("err").getAsInt());
		assertEquals(3, coupons("7").size());
		// delete_by_rule removes the three coupons left for rule 7.
		assertEquals(0, post("sales_rule_coupon", "delete_by_rule", "'sales_rule_coupon':{'rule_id':'7'}").get("err").getAsInt());
		assertEquals(0, coupons("7").size());
		assertEquals("no quantity", -1, post("sales_rule_coupon", "add", "'sales_rule_coupon_list':[{'rule_id':7}]").get("err").getAsInt());
	}

	@Test
	public void usesAreCountedPerCustomer() throws Exception {
		// Two uses of coupon 5 by customer 9 and one by customer 8. The answers are not checked.
		post("sales_rule_coupon_usage", "add", "'sales_rule_coupon_usage':{'coupon_id':5,'customer_id':9,'times_used':1}");
		post("sales_rule_coupon_usage", "add", "'sales_rule_coupon_usage':{'coupon_id':5,'customer_id':9,'times_used':1}");
		post("sales_rule_coupon_usage", "add", "'sales_rule_coupon_usage':{'coupon_id':5,'customer_id':8,'times_used':1}");
		JsonArray uses = post("sales_rule_coupon_usage", "list", "'sales_rule_coupon_usage':{'coupon_id':'5'}").getAsJsonObject("dt")
				.getAsJsonArray("sales_rule_coupon_usage_list");
		// The repeat uses by customer 9 are merged, so the list has one row per customer.
		assertEquals(2, uses.size());
		// Customer 8 is expected first and customer 9 second, with a times_used of 2.
		assertEquals(8, uses.get(0).getAsJsonObject().get("customer_id").getAsInt());
		assertEquals(2, uses.get(1).getAsJsonObject().get("times_used").getAsInt());

		post("sales_rule_customer_usage", "add", "'sales_rule_customer_usage':{'rule_id':6,'customer_id':9,'times_used':1}");
		post("sales_rule_customer_usage", "add", "'sales_rule_customer_usage':{'rule_id':6,'customer_id':9,'times_used':1}");
		uses = post("sales_rule_customer_usage", "list", "'sales_rule_customer_usage':{'rule_id':'6'}").getAsJsonObject("dt")
				.getAsJsonArray("sales_rule_customer_usage_list");
		// The same merge holds for uses of a rule: customer 9's two uses of rule 6 give one row
		// counting 2.
		assertEquals(1, uses.size());
		assertEquals(2, uses.get(0).getAsJsonObject().get("times_used").getAsInt());
	}
}
