/*
 * Integration tests for the cart service of company 409, with catalog prices that catalog sets up
 * once before the tests. Every request goes through post, which writes JSON with single quotes,
 * swaps them for double quotes and adds a user id, so that each test works on its own cart (u1 or
 * u2). summary reads the first row of summary_cart. One test adds loose items and a package,
 * checks counts and catalog-based amounts, then changes, replaces and deletes them; the other
 * applies coupons from sales rules and checks the discount on each item.
 */
package com.mitanor.shopping_cart;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.BeforeClass;
import org.junit.Test;

public class CartTest {

	/** Posts the objects (JSON written with ' for ", \\' for an escaped quote) for company 409, branch 1 and the user. */
	private static JsonObject post(String user, String service, String cm, String objects) throws Exception {
		// Every ' becomes ", so no value can hold a single quote; the \\' pairs in the rule text
		// become \", an escaped quote inside a JSON string. customer_type_id 3 matches the
		// customer group of the coupon rule.
		return Api.post(service, cm, ("{'company':{'company_id':'409','branch_id':'1','user_id':'" + user + "','customer_type_id':'3'},"
				+ "'languages':{'language_id':'en'}" + (objects.isEmpty() ? "" : "," + objects) + "}").replace('\'', '"'));
	}

	private static JsonObject summary(String user) throws Exception {
		// First row of summary_cart, holding qty_package, qty_item and qty_amount.
		return post(user, "cart", "summary_cart", "").getAsJsonObject("dt").getAsJsonArray("cart").get(0).getAsJsonObject();
	}

	@BeforeClass
	public static void catalog() throws Exception {
		// Tea: 10, special 8 now; Cake: 5, its special price of 4 has ended.
		String item = "'status':1,'item_type_id':1,'item_brand_id':0,'weight':1,'height':0,'width':0,'length':0,'is_managed_stock':0,'is_show_detail':1";
		// The cart refers to Tea as item 1 and Cake as item 2, which assumes these two adds
		// receive those ids.
		post("", "items", "add", "'items':{'sku':'T1','service_name':'Tea','unit_price':10,'special_price':8,'special_price_from':'2020-01-01',"
				+ "'special_price_to':'2099-01-01'," + item + "}");
		post("", "items", "add", "'items':{'sku':'C1','service_name':'Cake','unit_price':5,'special_price':4,'special_price_from':'2020-01-01',"
				+ "'special_price_to':'2020-12-31'," + item + "}");
	}

	@Test
	public void addChangeAndDeleteItemsAndPackages() throws Exception {
		// Loose items: 3 Tea and 2 Cake.
		post("u1", "cart", "add", "'cart':[{'item_id':1,'item_name':'Tea','unit_price':10,'quantity':3},{'item_id':2,'item_name':'Cake','unit_price':5,'quantity':2}]");
		// A package of 2 x (2 Tea at 10 + 1 Soup at 6): 52 with the loose items, which carry no amount.
		post("u1", "cart", "add", "'package_cart':{'package_id':3,'package_name':'Combo','qty_package':2},"
				+ "'cart':[{'item_id':1,'item_name':'Tea','unit_price':10,'qty_item':2},{'item_id':3,'item_name':'Soup','unit_price':6,'qty_item':1}]");
		JsonObject sum = summary("u1");
		assertEquals(2, sum.get("qty_package").getAsInt());
		// qty_item counts the 3 + 2 loose items and 2 packages x 3 items, 11 in all.
		assertEquals(11, sum.get("qty_item").getAsInt());
		assertEquals(52, sum.get("qty_amount").getAsDouble(), 1e-9);

		JsonObject list = post("u1", "cart", "list", "").getAsJsonObject("dt").getAsJsonObject("cart_list");
		JsonArray items = list.getAsJsonArray("cart_list");
		// Loose items first, priced from the catalog: Tea at its special price, Cake at its unit price.
		assertEquals(24.0, items.get(0).getAsJsonObject().get("amount").getAsDouble(), 1e-9);
		// 2 Cake at the unit price of 5, because its special price period has ended.
		assertEquals(10.0, items.get(1).getAsJsonObject().get("amount").getAsDouble(), 1e-9);
		JsonObject pack = list.getAsJsonArray("package_cart").get(0).getAsJsonObject();
		// The package priced from the catalog too: Tea at 8, Soup not in it.
		assertEquals(16.0, pack.get("package_price").getAsDouble(), 1e-9);
		// 2 packages x 16 = 32.
		assertEquals(32.0, pack.get("total_amount").getAsDouble(), 1e-9);
		String package_cart = pack.get("package_cart_id").getAsString();

		// The Cake quantity becomes 4; the values are sent as strings.
		post("u1", "cart", "update_qty_items", "'cart':{'item_id':'2','quantity':'4'}");
		post("u1", "cart", "update_qty_package", "'package_cart':{'package_cart_id':" + package_cart + ",'package_id':3,'qty_package':3}");
		sum = summary("u1");
		// 3 Tea + 4 Cake + 3 packages x (2 Tea + 1 Soup) = 16.
		assertEquals(3 + 4 + 6 + 3, sum.get("qty_item").getAsInt());
		// The Tea still adds 0, but after update_qty_items the Cake adds 4 x 5 = 20; the package
		// adds 3 x (2 x 10) = 60 for Tea and 3 x 6 = 18 for Soup, at the prices sent rather than
		// the catalog's.
		assertEquals(0 + 20 + 60 + 18, sum.get("qty_amount").getAsDouble(), 1e-9);

		// update rewrites the package as 1 x (1 Tea) and drops the Soup, giving 3 + 4 + 1 = 8
		// items.
		post("u1", "cart", "update", "'package_cart':{'package_cart_id':" + package_cart + ",'package_id':3,'package_name':'Combo','qty_package':1},"
				+ "'cart':[{'item_id':1,'item_name':'Tea','unit_price':10,'qty_item':1}]");
		assertEquals(3 + 4 + 1, summary("u1").get("qty_item").getAsInt());
		post("u1", "cart", "delete_items", "'cart':{'item_id':'2'}");
		post("u1", "cart", "delete_package", "'package_cart':{'package_cart_id':'" + package_cart + "','package_id':'3'}");
		// Removing the Cake and the package leaves the 3 Tea.
		assertEquals(3, summary("u1").get("qty_item").getAsInt());
		// delete with no objects empties the cart; summary still returns a row, with qty_item 0.
		post("u1", "cart", "delete", "");
		assertEquals(0, summary("u1").get("qty_item").getAsInt());
	}

	@Test
	public void aCouponDiscountsTheCartWhenItsRuleApplies() throws Exception {
		// Effective for the shipping method express; discounts every item 10% of its price.
		String rule = "'sales_rule':{'rule_name':'Express','from_date':'2020-01-01','to_date':'2099-12-31','is_active':true,"
				+ "'uses_per_customer':0,'stop_rules_processing':0,'is_advanced':0,'sort_order':1,'simple_action':'by_percent','discount_amount':10,"
				+ "'discount_qty':0,'discount_step':0,'apply_to_shipping':false,'times_used':0,'coupon_type':2,'use_auto_generation':false,"
				+ "'uses_per_coupon':0,'simple_free_shipping':0,'conditions_serialized':'{\\'combination_type\\':\\'all\\',\\'combination_value\\':"
				+ "\\'true\\',\\'conditions\\':[{\\'combination_key\\':\\'cart_attribute\\',\\'combination_type\\':\\'all\\',\\'combination_value\\':"
				+ "\\'true\\',\\'conditions\\':[{\\'type\\':\\'salesrule/condition/shipping_method\\',\\'operator\\':\\'==\\',\\'value\\':\\'express\\'}]}]}'},"
				+ "'sales_rule_branch_list':[{'branch_id':1}],'sales_rule_customer_group_list':[{'customer_group_id':3}],"
				+ "'sales_rule_coupon_list':[{'coupon_code':'FAST','types':1,'is_primary':1}]";
		post("", "sales_rule", "add", rule);
		// No prices are sent, so the amounts come from the catalog: Tea at 8 and Cake at 5.
		post("u2", "cart", "add", "'cart':[{'item_id':1,'item_name':'Tea','quantity':3},{'item_id':2,'item_name':'Cake','quantity':2}]");
		post("u2", "cart", "add_coupon", "'shopping_cart':{'coupon_code':'FAST','shipping_method_id':'express','payment_method_id':'cash'}");
		JsonObject list = post("u2", "cart", "list", "").getAsJsonObject("dt").getAsJsonObject("cart_list");
		assertEquals("FAST", list.getAsJsonObject("shopping_cart").get("coupon_code").getAsString());
		JsonArray items = list.getAsJsonArray("cart_list");
		// 10% of 3 x 8 = 24 is 2.4, and 10% of 2 x 5 = 10 is 1.0.
		assertEquals(2.4, items.get(0).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);
		assertEquals(1.0, items.get(1).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);

		// The same rule with a fixed 6 off each unit: 6 a Tea at 8, at most the price of a Cake at 5.
		post("", "sales_rule", "add", rule.replace("'Express'", "'Fixed'").replace("'by_percent','discount_amount':10", "'by_fixed','discount_amount':6")
				.replace("'FAST'", "'FIXED'"));
		post("u2", "cart", "add_coupon", "'shopping_cart':{'coupon_code':'FIXED','shipping_method_id':'express','payment_method_id':'cash'}");
		items = post("u2", "cart", "list", "").getAsJsonObject("dt").getAsJsonObject("cart_list").getAsJsonArray("cart_list");
		// Tea gets 3 units x 6 = 18; for Cake the 6 is capped at its price of 5, so 2 x 5 = 10.
		assertEquals(18.0, items.get(0).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);
		assertEquals(10.0, items.get(1).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);

		// With the shipping method post, the rule's condition fails and no discount is given.
		post("u2", "cart", "add_coupon", "'shopping_cart':{'coupon_code':'FAST','shipping_method_id':'post','payment_method_id':'cash'}");
		items = post("u2", "cart", "list", "").getAsJsonObject("dt").getAsJsonObject("cart_list").getAsJsonArray("cart_list");
		assertEquals(0.0, items.get(0).getAsJsonObject().get("discount_amount").getAsDouble(), 1e-9);
		post("u2", "cart", "add_coupon", "'shopping_cart':{'coupon_code':'NONE'}");
		// Once the unknown coupon NONE is stored, the next list answers err -1.
		assertEquals("an unknown coupon", -1, post("u2", "cart", "list", "").get("err").getAsInt());
	}
}
