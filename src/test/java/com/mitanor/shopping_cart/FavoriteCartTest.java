/*
 * Integration tests for the favorite_cart service of company 410, covering favourite items and
 * packages per customer and a coupon shown with them. They also check the calls made to the
 * outside customer_my_list service, which the OutsideServices stub records. post builds each
 * request with the customer's id, name and phone, summary reads the first summary row, and synced
 * searches the stub's recorded requests for a given cm and customer.
 */
package com.mitanor.shopping_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

import stubs.web.OutsideServices;

public class FavoriteCartTest {

	/** Posts the objects (JSON written with ' for ") for company 410, branch 1 and the customer. */
	private static JsonObject post(int customer, String cm, String objects) throws Exception {
		// Single quotes become double quotes; cell_phone is 090 followed by the customer number.
		return Api.post("favorite_cart", cm, ("{'company':{'company_id':'410','branch_id':'1'},'languages':{'language_id':'en'},"
				+ "'customers':{'customer_id':" + customer + ",'customer_name':'An','cell_phone':'090" + customer + "'}"
				+ (objects.isEmpty() ? "" : "," + objects) + "}").replace('\'', '"'));
	}

	private static JsonObject summary(int customer) throws Exception {
		return post(customer, "summary_cart", "").getAsJsonObject("dt").getAsJsonArray("favorite_cart").get(0).getAsJsonObject();
	}

	private static boolean synced(String cm, int customer) {
		// True if any recorded request to /live/customer_my_list has a form field cm equal to cm
		// and a dt field that contains the customer id.
		return OutsideServices.requests().stream().anyMatch(r -> r.path().equals("/live/customer_my_list")
				&& OutsideServices.form(r.body(), "cm").equals(cm) && OutsideServices.form(r.body(), "dt").contains("\"customer_id\":" + customer));
	}

	@Test
	public void favouriteItemsAreKeptAndSyncedToTheLiveService() throws Exception {
		assertEquals(0, post(1, "add", "'favorite_cart':{'item_id':7,'item_name':'Tea','unit_price':10}").get("err").getAsInt());
		assertTrue(synced("add", 1));
		post(1, "add", "'favorite_cart':{'item_id':8,'item_name':'Cake','unit_price':5}");
		// Adding item 7 a second time answers err -2.
		assertEquals("the same item twice", -2, post(1, "add", "'favorite_cart':{'item_id':7,'item_name':'Tea'}").get("err").getAsInt());
		JsonArray list = post(1, "list", "").getAsJsonObject("dt").getAsJsonObject("favorite_cart_list").getAsJsonArray("favorite_cart_list");
		assertEquals(2, list.size());
		// Item 7, which was added first, is listed first.
		assertEquals(7, list.get(0).getAsJsonObject().get("item_id").getAsInt());

		post(1, "update_qty_items", "'favorite_cart':{'item_id':'8','quantity':'3'}");
		// qty_item 4 = 1 Tea + 3 Cake.
		assertEquals(4, summary(1).get("qty_item").getAsInt());
		// 15 = 3 x 5 for the Cake alone; the Tea, whose quantity was never updated, adds nothing.
		assertEquals(15, summary(1).get("qty_amount").getAsDouble(), 1e-9);
		post(1, "delete", "'favorite_cart':{'item_id':7}");
		// Deleting item 7 while item 8 is still a favourite sends no delete to the live service.
		assertTrue(!synced("delete", 1));
		post(1, "delete", "'favorite_cart':{'item_id':8}");
		assertTrue("the last favourite is gone", synced("delete", 1));
	}

	@Test
	public void favouritePackages() throws Exception {
		// A package of 2 x (2 Tea + 1 Cake).
		post(2, "add", "'favorite_package_cart':{'package_id':3,'package_name':'Combo','qty_package':2},"
				+ "'favorite_cart_list':[{'item_id':7,'item_name':'Tea','unit_price':10,'qty_item':2},{'item_id':8,'item_name':'Cake','unit_price':5,'qty_item':1}]");
		JsonObject sum = summary(2);
		assertEquals(1, sum.get("qty_package").getAsInt());
		// qty_item 6 = 2 x 3, and qty_amount 50 = 2 x (2 x 10 + 1 x 5).
		assertEquals(6, sum.get("qty_item").getAsInt());
		assertEquals(50, sum.get("qty_amount").getAsDouble(), 1e-9);
		String id = post(2, "list", "").getAsJsonObject("dt").getAsJsonObject("favorite_cart_list").getAsJsonArray("favorite_package_cart")
				.get(0).getAsJsonObject().get("package_cart_id").getAsString();
		post(2, "update_qty_package", "'favorite_package_cart':{'package_cart_id':" + id + ",'package_id':3,'qty_package':3}");
		// 3 packages x 25 = 75.
		assertEquals(75, summary(2).get("qty_amount").getAsDouble(), 1e-9);
		post(2, "update", "'favorite_package_cart':{'package_cart_id':" + id + ",'package_id':3,'package_name':'Combo','qty_package':1},"
				+ "'favorite_cart_list':[{'item_id':7,'item_name':'Tea','unit_price':10,'qty_item':1}]");
		// 1 x (1 Tea at 10) = 10, with the Cake dropped.
		assertEquals(10, summary(2).get("qty_amount").getAsDouble(), 1e-9);
		post(2, "delete_package", "'favorite_package_cart':{'package_cart_id':'" + id + "','package_id':'3'}");
		assertEquals(0, summary(2).get("qty_item").getAsInt());
	}

	@Test
	public void aStoredCouponIsShownWithTheFavourites() throws Exception {
		// The rule is posted directly with company 410 only, for branch 1 and customer group -1,
		// and carries the coupon GIFT.
		Api.post("sales_rule", "add", ("{'company':{'company_id':'410'},'sales_rule':{'rule_name':'Gift','is_active':true,'uses_per_customer':0,"
				+ "'stop_rules_processing':0,'is_advanced':0,'sort_order':1,'discount_amount':0,'discount_qty':0,'discount_step':0,'apply_to_shipping':false,"
				+ "'times_used':0,'coupon_type':2,'use_auto_generation':false,'uses_per_coupon':0,'simple_free_shipping':0},'sales_rule_branch_list':"
				+ "[{'branch_id':1}],'sales_rule_customer_group_list':[{'customer_group_id':-1}],'sales_rule_coupon_list':[{'coupon_code':'GIFT'}]}")
				.replace('\'', '"'));
		// add_coupon on a favourite request takes a shopping_cart object, as the cart service
		// does.
		post(3, "add_coupon", "'shopping_cart':{'coupon_code':'GIFT'}");
		assertEquals("GIFT", post(3, "list", "").getAsJsonObject("dt").getAsJsonObject("favorite_cart_list").getAsJsonObject("shopping_cart")
				.get("coupon_code").getAsString());
	}
}
