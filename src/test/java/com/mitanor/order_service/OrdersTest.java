/*
 * Drives the orders service for company 401, branch 1, with the company and language blocks
 * wrapped around every request by post. add requires err 0 and returns dt.orders. The tests cover
 * adding orders with plain or package lines, reading them back by id and by code, searching,
 * updating, and changing status and state. They also cover the per-order line views, validation
 * errors, and the outside requests recorded by OutsideServices. The package figures in PACKAGE
 * feed the amounts asserted in two tests, and saved reads an order back through
 * search_by_customer.
 */
package com.mitanor.order_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import stubs.web.OutsideServices;

public class OrdersTest {

	/** Posts the objects (JSON written with ' for ") for company 401, branch 1. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		// Braces for the company block and the whole request are added here, so callers pass bare
		// members separated by commas.
		return Api.post(service, cm, ("{'company':{'company_id':'401','company_branch_id':'1','branch_id':'1'},"
				+ "'languages':{'language_id':'en'}," + objects + "}").replace('\'', '"'));
	}

	/**
	 * orders is the body of the orders object and lines holds the sibling arrays. A non-zero err
	 * fails the test with the full answer.
	 */
	private static JsonObject add(String orders, String lines) throws Exception {
		JsonObject answer = post("orders", "add", "'orders':{" + orders + "}," + lines);
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.getAsJsonObject("dt").getAsJsonObject("orders");
	}

	/**
	 * One package (order_package_id 1, package 3, qty_package 2) with two items tied to it. Tea 10
	 * × 1 plus Cake 5 × 2 gives a package price of 20, and times 2 packages that is 40. Each
	 * line's quantity is qty_item × qty_package: Tea 2, Cake 4.
	 */
	private static final String PACKAGE = "'order_package':[{'order_package_id':1,'package_id':3,'qty_package':2}],'order_details':["
			+ "{'order_package_id':1,'package_id':3,'item_id':7,'item_name':'Tea','unit_price':10,'qty_item':1,'qty_package':2},"
			+ "{'order_package_id':1,'package_id':3,'item_id':8,'item_name':'Cake','unit_price':5,'qty_item':2,'qty_package':2}]";

	@Test
	public void addReadSearchAndUpdate() throws Exception {
		// Registers status "new" with label "New", which search shows as status_label below. The
		// answer's err is not checked.
		post("sales_order_status", "add", "'sales_order_status':{'status':'new','label':'New','name':'New order','image_path':''}");
		JsonObject first = add("'customer_id':11,'customer_name':'An','user_id':'u11'", PACKAGE);
		assertTrue(first.get("order_code").getAsString().startsWith("ORD."));
		// The status is "new" even though the request sends none.
		assertEquals("new", first.get("status").getAsString());
		// 40 is the package total worked out from PACKAGE.
		assertEquals(40.0, first.get("order_amount").getAsDouble(), 1e-9);
		// A plain line with no package: 10 × 3.
		JsonObject second = add("'customer_id':12,'customer_name':'Binh','user_id':'u12'",
				"'order_details':[{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':3}]");

		// first.get("order_id") is a JsonElement, and concatenation prints its JSON text between
		// the quotes.
		JsonObject dt = post("orders", "detail", "'orders':{'order_id':'" + first.get("order_id") + "'}").getAsJsonObject("dt");
		assertEquals("An", dt.getAsJsonObject("orders").get("customer_name").getAsString());
		JsonObject pack = dt.getAsJsonArray("order_package_list").get(0).getAsJsonObject();
		assertEquals(20.0, pack.get("package_price").getAsDouble(), 1e-9);
		assertEquals(40.0, pack.get("total_amount").getAsDouble(), 1e-9);
		JsonArray lines = dt.getAsJsonArray("order_details_list");
		assertEquals(2, lines.size());
		// The second line is Cake: qty_item 2 × qty_package 2 = 4.
		assertEquals(4.0, lines.get(1).getAsJsonObject().get("quantity").getAsDouble(), 1e-9);

		// A search with only a page has no filter, so it expects exactly the two orders added in
		// this test, with the newest (second) first.
		JsonObject page = post("orders", "search", "'page':{'page_size':'10','page_index':'1'}").getAsJsonObject("dt");
		assertEquals(2, page.getAsJsonObject("page").get("total_row").getAsInt());
		JsonObject newest = page.getAsJsonArray("orders_list").get(0).getAsJsonObject();
		assertEquals(second.get("order_id"), newest.get("order_id"));
		assertEquals("New", newest.get("status_label").getAsString());

		JsonObject answer = post("orders", "update", "'orders':{'order_id':" + second.get("order_id")
				+ ",'customer_id':13,'customer_name':'Chi','user_id':'u13','status':'new','state':'new'},"
				+ "'order_details':[{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':5}]");
		assertEquals(0, answer.get("err").getAsInt());
		dt = post("orders", "detail_by_order_code", "'orders':{'order_code':'" + second.get("order_code").getAsString() + "'}")
				.getAsJsonObject("dt");
		assertEquals("Chi", dt.getAsJsonObject("orders").get("customer_name").getAsString());
		assertEquals(50.0, dt.getAsJsonObject("orders").get("order_amount").getAsDouble(), 1e-9);
		assertEquals(1, dt.getAsJsonArray("order_details_list").size());

		// Finds the order by user_id u13, which only the update above set.
		assertEquals(1, post("orders", "search_by_guest", "'orders':{'user_id':'u13'},'page':{'page_size':'10','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("orders_list").size());
		// Customer 11 has only the first order.
		JsonArray byCustomer = post("orders", "search_by_customer", "'customers':{'customer_id':'11'},'page':{'page_size':'10','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("orders_list");
		assertEquals(first.get("order_id"), byCustomer.get(0).getAsJsonObject().get("order_id"));
	}

	@Test
	public void statusAndStateChangesKeepTheOrderAndLeaveAComment() throws Exception {
		JsonObject order = add("'customer_id':21,'customer_name':'Dung','user_id':'u21'",
				"'order_details':[{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':1}]");
		// Kept as the JSON text of the id so it can be spliced into requests and compared with the
		// answer's id the same way.
		String id = order.get("order_id").toString();
		// The reason sent with the status change is what later shows up as an order comment.
		JsonObject answer = post("orders", "update_status", "'orders':{'order_id':" + id + ",'status':'holded','reason':'no stock'}");
		// update_status answers with the same order, not a new one.
		assertEquals(id, answer.getAsJsonObject("dt").getAsJsonObject("orders").get("order_id").toString());
		post("orders", "update_state", "'orders':{'order_id':" + id + ",'state':'processing'}");
		JsonObject saved = saved(21);
		assertEquals("holded", saved.get("status").getAsString());
		assertEquals("processing", saved.get("state").getAsString());
		// One call changes both fields, overwriting holded and processing.
		post("orders", "update_state_status", "'orders':{'order_id':" + id + ",'state':'complete','status':'done'}");
		saved = saved(21);
		assertEquals("done", saved.get("status").getAsString());
		assertEquals("complete", saved.get("state").getAsString());

		// The first comment of the order carries the reason and status from update_status. No
		// other call here sends a reason.
		JsonObject comment = post("order_comments", "list", "'order_comments':{'order_id':'" + id + "'}").getAsJsonObject("dt")
				.getAsJsonArray("order_comments_list").get(0).getAsJsonObject();
		assertEquals("no stock", comment.get("comment").getAsString());
		assertEquals("holded", comment.get("order_status").getAsString());

		// Each count_order_by_* answer puts the count in number_order of the first entry of
		// dt.orders. This one expects one complete order in company 401.
		JsonObject count = post("orders", "count_order_by_state", "'orders':{'state':'complete'}").getAsJsonObject("dt")
				.getAsJsonArray("orders").get(0).getAsJsonObject();
		assertEquals(1, count.get("number_order").getAsInt());
		assertEquals(1, post("orders", "count_order_by_user_id", "'orders':{'user_id':'u21'}").getAsJsonObject("dt")
				.getAsJsonArray("orders").get(0).getAsJsonObject().get("number_order").getAsInt());
		assertEquals(1, post("orders", "count_order_by_customer_id", "'customers':{'customer_id':'21'}").getAsJsonObject("dt")
				.getAsJsonArray("orders").get(0).getAsJsonObject().get("number_order").getAsInt());
	}

	/** The newest order of the customer, as search_by_customer gives it. */
	private static JsonObject saved(int customer_id) throws Exception {
		// A page size of 1 returns only the first row, the customer's newest order, which each
		// customer here has only one of.
		return post("orders", "search_by_customer", "'customers':{'customer_id':'" + customer_id + "'},'page':{'page_size':'1','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("orders_list").get(0).getAsJsonObject();
	}

	@Test
	public void linesOfAnOrder() throws Exception {
		// Customer 31 gets the same package order as in addReadSearchAndUpdate.
		String id = add("'customer_id':31,'customer_name':'Em'", PACKAGE).get("order_id").toString();
		JsonArray packages = post("orders", "order_package", "'orders':{'order_id':'" + id + "'}").getAsJsonObject("dt")
				.getAsJsonArray("order_package_list");
		assertEquals(2.0, packages.get(0).getAsJsonObject().get("qty_package").getAsDouble(), 1e-9);
		JsonArray lines = post("orders", "order_detail", "'orders':{'order_id':'" + id + "'}").getAsJsonObject("dt")
				.getAsJsonArray("order_details_list");
		assertEquals(2, lines.size());
		JsonObject summary = post("orders", "summary_item", "'orders':{'order_id':'" + id + "'}").getAsJsonObject("dt")
				.getAsJsonArray("order_details_list").get(0).getAsJsonObject();
		// The first line is Tea: 1 × 2 packages gives 2 to ship, with nothing invoiced yet.
		assertEquals(2.0, summary.get("qty_to_ship").getAsDouble(), 1e-9);
		assertEquals(0.0, summary.get("qty_invoiced").getAsDouble(), 1e-9);
	}

	@Test
	public void anOrderNeedsDetailsAndACustomer() throws Exception {
		// An empty order_details array is refused with err 2 before the customer is checked.
		JsonObject answer = post("orders", "add", "'orders':{'customer_id':5},'order_details':[]");
		assertEquals(2, answer.get("err").getAsInt());
		// With details present but no customer_id the answer is err 4 and this message.
		answer = post("orders", "add", "'orders':{'customer_name':'X'},'order_details':[{'item_id':7,'unit_price':1,'quantity':1}]");
		assertEquals(4, answer.get("err").getAsInt());
		assertEquals("please input customer id", answer.get("msg").getAsString());
		// A table row that cannot be stored undoes the whole order, and the add fails.
		answer = post("orders", "add", "'orders':{'customer_id':5},'order_details':[{'item_id':7,'unit_price':1,'quantity':1}],"
				+ "'order_tables':[{'company_table_id':1,'from_time':'2024-05-01 10:00:00'},{'company_table_id':2,'from_time':'soon'}]");
		// The second table row's from_time "soon" is not a date.
		assertEquals(-1, answer.get("err").getAsInt());
		// Counts every row of company 401's order_tables by direct SQL, because the failed add
		// returns no order id to filter by. It shows the valid first row was not kept either.
		try (Connection c = SQLConnFactory.getConnection("401"); ResultSet r = c.createStatement().executeQuery("select count(*) from [401_company].[dbo].[order_tables]")) {
			assertTrue(r.next() && r.getInt(1) == 0);
		}
	}

	/**
	 * Adding an order also sends it to the outside /live/orders endpoint.
	 */
	@Test
	public void ordersAreSyncedToTheLiveService() throws Exception {
		String code = add("'customer_id':41,'customer_name':'Gia'", "'order_details':[{'item_id':7,'item_name':'Tea','unit_price':2,'quantity':1}]")
				.get("order_code").getAsString();
		// Looks for a recorded form request with cm add whose dt field contains the new order's
		// code.
		assertTrue(OutsideServices.requests().stream().anyMatch(r -> r.path().equals("/live/orders")
				&& OutsideServices.form(r.body(), "cm").equals("add") && OutsideServices.form(r.body(), "dt").contains(code)));
	}
}
