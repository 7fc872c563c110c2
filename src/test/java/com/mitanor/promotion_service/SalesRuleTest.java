/*
 * Runs sales rules for company 403 and branch 1, from storage to use. Rules are added with a
 * coupon, one branch and customer group 3. The tests check add, detail, list, update and delete,
 * including updates whose coupons fail or collide. They check the error code check_valid_coupon
 * gives for each reason a coupon is refused. They also check the discount a rule gives an order,
 * both when computed alone and when orders are added with the coupon, which count uses toward its
 * limit.
 */
package com.mitanor.promotion_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class SalesRuleTest {

	/** Posts the objects (JSON written with ' for ", \\' for an escaped quote) for company 403, branch 1. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		// Builds the whole body here, with company, branch and language, instead of going through
		// Api.dt. The \\' sequences end up as \" after the quote swap, so serialized conditions
		// stay one JSON string.
		return Api.post(service, cm, ("{'company':{'company_id':'403','company_branch_id':'1','branch_id':'1'},"
				+ "'languages':{'language_id':'en'}," + objects + "}").replace('\'', '"'));
	}

	/** Adds a rule with its coupon, for branch 1 and customer group 3; answers its id. */
	private static long rule(String name, String rule, String coupon) throws Exception {
		// Fails with the full answer when the add is refused. Otherwise returns the new rule's id.
		JsonObject answer = add(name, rule, coupon);
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.getAsJsonObject("dt").getAsJsonObject("sales_rule").get("rule_id").getAsLong();
	}

	private static JsonObject add(String name, String rule, String coupon) throws Exception {
		// Sends a rule with coupon type 2, one branch labelled B1, customer group 3 and a single
		// coupon. The coupon gets the caller's fields plus one use per customer. Returns the raw
		// answer so callers can check failures.
		return post("sales_rule", "add", "'sales_rule':{'rule_name':'" + name + "','description':'d','uses_per_customer':0,"
				+ "'stop_rules_processing':0,'is_advanced':0,'sort_order':1,'discount_qty':0,'discount_step':0,'apply_to_shipping':false,"
				+ "'times_used':0,'coupon_type':2,'use_auto_generation':false,'uses_per_coupon':0,'simple_free_shipping':0," + rule + "},"
				+ "'sales_rule_branch_list':[{'branch_id':1,'label':'B1'}],'sales_rule_customer_group_list':[{'customer_group_id':3}],"
				+ "'sales_rule_coupon_list':[{" + coupon + ",'usage_per_customer':1,'types':1,'is_primary':1}]");
	}

	/**
	 * Runs from 2020 to 2099, active, 10 percent off. true occurs only in is_active, and 10 only
	 * in the discount, so the replace calls below change just those.
	 */
	private static final String OPEN = "'from_date':'2020-01-01','to_date':'2099-12-31','is_active':true,'simple_action':'by_percent','discount_amount':10";
	/** Effective from a subtotal of 50; discounts the items priced 20 or more. */
	private static final String TEN_OFF = OPEN
			+ ",'conditions_serialized':'{\\'combination_type\\':\\'all\\',\\'combination_value\\':\\'true\\',\\'conditions\\':[{\\'combination_key\\':"
			+ "\\'cart_attribute\\',\\'combination_type\\':\\'all\\',\\'combination_value\\':\\'true\\',\\'conditions\\':[{\\'type\\':"
			+ "\\'salesrule/condition/sub_total\\',\\'operator\\':\\'>=\\',\\'value\\':\\'50\\'}]}]}'"
			+ ",'actions_serialized':'{\\'combination_type\\':\\'all\\',\\'combination_value\\':\\'true\\',\\'conditions\\':[{\\'type\\':"
			+ "\\'salesrule/condition/item_price\\',\\'operator\\':\\'>=\\',\\'value\\':\\'20\\'}]}'";

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = rule("Spring", OPEN, "'coupon_code':'SPRING'");
		// The same window with is_active set to false.
		long second = rule("Autumn", OPEN.replace("true", "false"), "'coupon_code':'AUTUMN'");
		JsonObject dt = post("sales_rule", "detail", "'sales_rule':{'rule_id':'" + first + "'}").getAsJsonObject("dt");
		assertEquals("Spring", dt.getAsJsonObject("sales_rule").get("rule_name").getAsString());
		assertEquals(10.0, dt.getAsJsonObject("sales_rule").get("discount_amount").getAsDouble(), 1e-9);
		assertEquals(3, dt.getAsJsonArray("sales_rule_customer_group_list").get(0).getAsJsonObject().get("customer_group_id").getAsInt());
		assertEquals("B1", dt.getAsJsonArray("sales_rule_branch_list").get(0).getAsJsonObject().get("label").getAsString());
		// Rules can be found by the code of their coupon.
		JsonArray list = post("sales_rule", "list", "'sales_rule':{'coupon_code':'AUTUMN'},'page':{'page_size':'10','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("sales_rule_list");
		assertEquals(1, list.size());
		assertEquals(second, list.get(0).getAsJsonObject().get("rule_id").getAsLong());
		// A coupon that cannot be stored leaves nothing of its rule.
		assertEquals(-1, add("Broken", OPEN, "'coupon_code':'BROKEN','expiration_date':'soon'").get("err").getAsInt());
		assertEquals(0, post("sales_rule", "list", "'sales_rule':{'rule_name':'Broken'},'page':{'page_size':'10','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("sales_rule_list").size());

		// The update sends a 15 percent discount, a new name and a single coupon FALL.
		JsonObject answer = post("sales_rule", "update", "'sales_rule':{'rule_id':" + second + ",'rule_name':'Fall','description':'e',"
				+ "'uses_per_customer':0,'stop_rules_processing':0,'is_advanced':0,'sort_order':2,'discount_qty':0,'discount_step':0,"
				+ "'apply_to_shipping':false,'times_used':0,'coupon_type':2,'use_auto_generation':false,'uses_per_coupon':0,"
				+ "'simple_free_shipping':0," + OPEN.replace("10", "15") + "},'sales_rule_coupon_list':[{'coupon_code':'FALL','types':1}]");
		assertEquals(0, answer.get("err").getAsInt());
		JsonObject saved = post("sales_rule", "detail", "'sales_rule':{'rule_id':'" + second + "'}").getAsJsonObject("dt").getAsJsonObject("sales_rule");
		assertEquals(15.0, saved.get("discount_amount").getAsDouble(), 1e-9);
		assertEquals("Fall", saved.get("rule_name").getAsString());
		// The rule keeps its id through the update.
		assertEquals(second, saved.get("rule_id").getAsLong());
		// An update of an auto-generated coupon rule that brings no coupons keeps the rule's own;
		// one whose coupon cannot be stored fails and changes nothing.
		String spring = "'sales_rule':{'rule_id':" + first + ",'rule_name':'Spring','description':'d','uses_per_customer':0,"
				+ "'stop_rules_processing':0,'is_advanced':0,'sort_order':1,'discount_qty':0,'discount_step':0,'apply_to_shipping':false,"
				+ "'times_used':0,'coupon_type':3,'use_auto_generation':true,'uses_per_coupon':0,'simple_free_shipping':0," + OPEN + "}";
		// Rule type 3 with auto generation and no coupon list: the update succeeds and leaves the
		// rule's coupons as they were.
		assertEquals(0, post("sales_rule", "update", spring).get("err").getAsInt());
		// An expiration date that cannot be stored makes this update fail with err -1.
		assertEquals(-1, post("sales_rule", "update", spring + ",'sales_rule_coupon_list':[{'coupon_code':'LATE','expiration_date':'soon'}]")
				.get("err").getAsInt());
		assertEquals("SPRING", post("sales_rule_coupon", "list", "'sales_rule_coupon':{'rule_id':'" + first + "'}").getAsJsonObject("dt")
				.getAsJsonArray("sales_rule_coupon_list").get(0).getAsJsonObject().get("coupon_code").getAsString());
		// The rule_id of second, with a coupon code SPRING that already belongs to first.
		assertEquals("a coupon code of another rule", -2,
				post("sales_rule", "update", "'sales_rule':{'rule_id':" + second + "},'sales_rule_coupon_list':[{'coupon_code':'SPRING'}]").get("err").getAsInt());

		assertEquals(0, post("sales_rule", "delete", "'sales_rule':{'rule_id':'" + first + "'}").get("err").getAsInt());
		assertEquals(-1, post("sales_rule", "detail", "'sales_rule':{'rule_id':'" + first + "'}").get("err").getAsInt());
	}

	/**
	 * Returns only the error code for a coupon and a customer group, with 0 when the coupon is
	 * valid.
	 */
	private static int check(String coupon, String group) throws Exception {
		return post("sales_rule", "check_valid_coupon", "'sales_rule':{'coupon_code':'" + coupon + "','customer_type_id':'" + group + "'}")
				.get("err").getAsInt();
	}

	@Test
	public void aCouponIsValidOnlyWhereAndWhenItsRuleApplies() throws Exception {
		long valid = rule("Valid", OPEN, "'coupon_code':'OK1'");
		// A valid coupon answers the rule it belongs to.
		assertEquals(valid, post("sales_rule", "check_valid_coupon", "'sales_rule':{'coupon_code':'OK1','customer_type_id':'3'}")
				.getAsJsonObject("dt").getAsJsonObject("sales_rule").get("rule_id").getAsLong());
		// A code no rule has gives -2.
		assertEquals(-2, check("NONE", "3"));
		rule("Later", OPEN.replace("2020-01-01", "2090-01-01"), "'coupon_code':'LATER'");
		// A rule that starts in 2090 gives -3.
		assertEquals(-3, check("LATER", "3"));
		rule("Past", OPEN.replace("2099-12-31", "2021-12-31"), "'coupon_code':'PAST'");
		// A rule that ended in 2021 gives -4.
		assertEquals(-4, check("PAST", "3"));
		rule("Used", OPEN, "'coupon_code':'USED','usage_limit':1,'times_used':1");
		// A coupon whose use count has reached its limit of 1 gives -5.
		assertEquals(-5, check("USED", "3"));
		rule("Off", OPEN.replace("true", "false"), "'coupon_code':'OFF'");
		// An inactive rule gives -6.
		assertEquals(-6, check("OFF", "3"));
		// Customer group 4 is not among the rule's groups, so the answer is -8.
		assertEquals(-8, check("OK1", "4"));
		// The same coupon asked for from branch 2, which the rule does not list.
		JsonObject other = Api.post("sales_rule", "check_valid_coupon", ("{'company':{'company_id':'403','branch_id':'2'},"
				+ "'sales_rule':{'coupon_code':'OK1','customer_type_id':'3'}}").replace('\'', '"'));
		assertEquals(-7, other.get("err").getAsInt());
	}

	@Test
	public void discountOfAnOrderByTheRule() throws Exception {
		// The TEN coupon may be used twice. The order checks below use up both uses.
		long id = rule("Ten off", TEN_OFF, "'coupon_code':'TEN','usage_limit':2");
		// 30 x 2 + 10: subtotal 70 >= 50; only the item of 30 gets 10%, 3 a unit.
		JsonArray lines = post("sales_rule", "calculation_discount_order", "'sales_rule':{'rule_id':'" + id + "'},'order_details_list':["
				+ "{'item_id':1,'unit_price':30,'quantity':2},{'item_id':2,'unit_price':10,'quantity':1}]")
				.getAsJsonObject("dt").getAsJsonArray("order_details_list");
		assertEquals(6.0, lines.get(0).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);
		// Line total 60 minus the 6 off gives 54.
		assertEquals(54.0, lines.get(0).getAsJsonObject().get("grand_total").getAsDouble(), 1e-9);
		assertEquals(0.0, lines.get(1).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);
		// A fixed 10 off each unit: 10 a unit of 30, at most the price of a unit of 4.
		long fixed = rule("Fixed", TEN_OFF.replace("by_percent", "by_fixed").replace("'value\\':\\'20", "'value\\':\\'0"), "'coupon_code':'FIX'");
		lines = post("sales_rule", "calculation_discount_order", "'sales_rule':{'rule_id':'" + fixed + "'},'order_details_list':["
				+ "{'item_id':1,'unit_price':30,'quantity':2},{'item_id':2,'unit_price':4,'quantity':1}]")
				.getAsJsonObject("dt").getAsJsonArray("order_details_list");
		// Two units of 30 at 10 off each make 20. The unit of 4 is capped at its price, 4.
		assertEquals(20.0, lines.get(0).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);
		assertEquals(40.0, lines.get(0).getAsJsonObject().get("grand_total").getAsDouble(), 1e-9);
		assertEquals(4.0, lines.get(1).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);

		String promotion = "'promotion_id':" + id + ",'coupon_code':'TEN','customer_type_id':3";
		// The order names the rule and coupon, so adding it applies the discount and counts a use.
		JsonObject order = post("orders", "add", "'orders':{'customer_id':9,'customer_name':'An'," + promotion + "},'order_details':["
				+ "{'item_id':1,'item_name':'A','unit_price':30,'quantity':2},{'item_id':2,'item_name':'B','unit_price':10,'quantity':1}]")
				.getAsJsonObject("dt").getAsJsonObject("orders");
		assertEquals(6.0, order.get("discount_amount").getAsDouble(), 1e-9);
		// The order's subtotal of 70 minus the 6 off.
		assertEquals(64.0, order.get("grand_total").getAsDouble(), 1e-9);
		assertEquals("by_percent", order.get("discount_type").getAsString());
		// Below the subtotal of 50 the rule does not apply.
		order = post("orders", "add", "'orders':{'customer_id':9,'customer_name':'An'," + promotion + "},"
				+ "'order_details':[{'item_id':1,'item_name':'A','unit_price':30,'quantity':1}]").getAsJsonObject("dt").getAsJsonObject("orders");
		// A subtotal of 30 is below 50, so nothing is taken off, yet this order is still counted.
		assertEquals(0.0, order.get("discount_amount").getAsDouble(), 1e-9);

		// Each order counted a use of the coupon: its limit of 2 is reached.
		JsonObject usage = post("sales_rule_customer_usage", "list", "'sales_rule_customer_usage':{'rule_id':'" + id + "'}")
				.getAsJsonObject("dt").getAsJsonArray("sales_rule_customer_usage_list").get(0).getAsJsonObject();
		assertEquals(9, usage.get("customer_id").getAsInt());
		assertEquals(2, usage.get("times_used").getAsInt());
		// With both uses spent, the coupon now fails with -5, the used-up code.
		assertEquals(-5, check("TEN", "3"));
	}
}
