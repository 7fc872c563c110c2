/*
 * Drives the order-side record services (order_comments, order_details, order_status,
 * order_tables, packages) through Api.post against company 426. Most tests add two records, update
 * and read back the first, list, then delete it and list again. post swaps every ' for " and
 * builds the request for company 426, and dt does the same but also requires err 0 and returns the
 * dt object. One test instead prepares company 436 by direct SQL and service calls, then checks
 * the SMS request that OutsideServices recorded. The list counts expect each filter to match only
 * the rows the test itself added.
 */
package com.mitanor.order_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import stubs.web.OutsideServices;

/** The records kept beside orders: comments, details, statuses, tables and packages. */
public class OrderRecordsTest {

	/** Posts the objects (JSON written with ' for ") for company 426. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		// Every apostrophe becomes a double quote, so no value written here can itself contain an
		// apostrophe.
		return Api.post(service, cm, Api.dt("426", objects.replace('\'', '"')));
	}

	/**
	 * Use this for calls that must succeed. Calls expected to fail go through post so their err
	 * can be asserted.
	 */
	private static JsonObject dt(String service, String cm, String objects) throws Exception {
		JsonObject answer = post(service, cm, objects);
		// The whole answer is the failure message, so a failing call shows the service's reply in
		// the report.
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		// Returns null instead of throwing when dt is not an object, so calls such as delete,
		// whose result is ignored, do not fail on the shape of dt.
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * One comment is updated and deleted, and the other keeps the list count above zero.
	 */
	@Test
	public void orderComments() throws Exception {
		String s = "order_comments";
		// The new id is read from dt.order_comments.order_comment_id as a string, so it can be
		// spliced in unquoted (update) or quoted (detail, delete).
		String first = dt(s, "add", "'order_comments':{'order_id':1,'comment':'hello','is_customer_notified':false,'is_visible_on_front':true,"
				+ "'order_status':'new'}").getAsJsonObject(s).get("order_comment_id").getAsString();
		dt(s, "add", "'order_comments':{'order_id':1,'comment':'bye','is_customer_notified':false,'is_visible_on_front':true,'order_status':'new'}");
		dt(s, "update", "'order_comments':{'order_comment_id':" + first + ",'order_id':1,'comment':'hi','is_customer_notified':false,"
				+ "'is_visible_on_front':false,'order_status':'done'}");
		JsonObject saved = dt(s, "detail", "'order_comments':{'order_comment_id':'" + first + "'}").getAsJsonObject(s);
		assertEquals("hi", saved.get("comment").getAsString());
		assertEquals("done", saved.get("order_status").getAsString());
		// The filter is order_id 1, so the count is exactly the two comments added above; any
		// other comment on order 1 in company 426 would change it.
		assertEquals(2, dt(s, "list", "'order_comments':{'order_id':'1'}").getAsJsonArray("order_comments_list").size());
		dt(s, "delete", "'order_comments':{'order_comment_id':'" + first + "'}");
		// Only the "bye" comment is left after the first is deleted.
		assertEquals(1, dt(s, "list", "'order_comments':{'order_id':'1'}").getAsJsonArray("order_comments_list").size());
	}

	@Test
	public void aCommentIsTextedToACustomerWhoLeftOnlyAPhone() throws Exception {
		// Company 436 sends comments by email and SMS; the customer gave a phone and no email, and the text still names the company.
		try (Connection c = SQLConnFactory.getConnection("436"); Statement st = c.createStatement()) {
			// The company row is inserted straight into the 436 database because the SMS template
			// fills [[company_name]] from it; without it the content would not read "Tea House:
			// shipped".
			st.execute("insert into [436_company].[dbo].[company] ([company_id], [company_name]) values (436, 'Tea House')");
		}
		// Raw request prefix for company 436. These calls use Api.post directly, because the post
		// helper is fixed to company 426.
		String co = "{'company':{'company_id':'436','company_branch_id':'1','branch_id':'1'},'languages':{'language_id':'en'},";
		// Turns on the order-comment notification setting for branch 0, with value 1.
		Api.post("core_config_data", "add", (co + "'core_config_data_list':[{'branch_id':0,'config_group':'sales_email/order_comment',"
				+ "'config_key':'sales_email/order_comment/enabled','config_value':'1'}]}").replace('\'', '"'));
		// An SMS template (type 2) under the guest order-comment code. [[company_name]]:
		// [[comment]] becomes "Tea House: shipped" for the comment added below.
		Api.post("newsletter_template", "add", (co + "'newsletter_template':{'template_code':'sales_sms_order_comment_guest_template',"
				+ "'template_text':'[[company_name]]: [[comment]]','template_type':2,'template_subject':'SMS','template_actual':true}}").replace('\'', '"'));
		// The order carries only a shipping cell phone, so the phone is the only contact the
		// message can use.
		JsonObject order = Api.post("orders", "add", (co + "'orders':{'customer_id':1,'customer_name':'An','shipping_cell_phone':'0912345678'},"
				+ "'order_details':[{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':1}]}").replace('\'', '"'));
		String id = order.getAsJsonObject("dt").getAsJsonObject("orders").get("order_id").getAsString();
		// is_customer_notified true is the flag that asks for the customer to be messaged; the add
		// itself must still return err 0.
		assertEquals(0, Api.post("order_comments", "add", (co + "'order_comments':{'order_id':" + id + ",'comment':'shipped','is_customer_notified':true,"
				+ "'is_visible_on_front':true,'order_status':'new'}}").replace('\'', '"')).get("err").getAsInt());
		// Passes if any recorded request went to /sms with form field phone equal to the order's
		// number and content equal to the rendered template.
		assertTrue(OutsideServices.requests().stream().anyMatch(r -> r.path().equals("/sms") && OutsideServices.form(r.body(), "phone").equals("0912345678")
				&& OutsideServices.form(r.body(), "content").equals("Tea House: shipped")));
	}

	/**
	 * Uses order 2, so its lines are kept apart from the comments test on order 1.
	 */
	@Test
	public void orderDetails() throws Exception {
		String s = "order_details";
		String first = dt(s, "add", "'order_details':{'order_id':2,'item_id':7,'item_name':'Tea','item_info':'hot','unit_price':10,'quantity':2,"
				+ "'amount':20,'description':'d'}").getAsJsonObject(s).get("order_detail_id").getAsString();
		dt(s, "add", "'order_details':{'order_id':2,'item_id':8,'item_name':'Cake','unit_price':5,'quantity':1,'amount':5}");
		// The update rewrites the whole line: item_info becomes iced, quantity 3 and amount 30 (10
		// × 3).
		dt(s, "update", "'order_details':{'order_detail_id':" + first + ",'order_id':2,'item_id':7,'item_name':'Tea','item_info':'iced',"
				+ "'unit_price':10,'quantity':3,'amount':30}");
		JsonObject saved = dt(s, "detail", "'order_details':{'order_detail_id':'" + first + "'}").getAsJsonObject(s);
		assertEquals("iced", saved.get("item_info").getAsString());
		// amount comes back as a number, so it is compared as a double with a tolerance.
		assertEquals(30.0, saved.get("amount").getAsDouble(), 1e-9);
		// Id 0 matches no line, and both update and detail report err -1 for it instead of
		// succeeding on nothing.
		assertEquals(-1, post(s, "update", "'order_details':{'order_detail_id':0,'order_id':2,'item_id':7}").get("err").getAsInt());
		assertEquals(-1, post(s, "detail", "'order_details':{'order_detail_id':'0'}").get("err").getAsInt());
		// The list filter goes under 'orders', not 'order_details', and returns both lines of
		// order 2.
		assertEquals(2, dt(s, "list", "'orders':{'order_id':'2'}").getAsJsonArray("order_details_list").size());
		dt(s, "delete", "'order_details':{'order_detail_id':'" + first + "'}");
		assertEquals(1, dt(s, "list", "'orders':{'order_id':'2'}").getAsJsonArray("order_details_list").size());
	}

	/**
	 * The first status is added as the default (1), and the update clears the flag and corrects
	 * the spelling of its name.
	 */
	@Test
	public void orderStatuses() throws Exception {
		String s = "order_status";
		String first = dt(s, "add", "'order_status':{'order_status_name':'Cancelled','order_state':'canceled','is_default_status':1}")
				.getAsJsonObject(s).get("order_status_id").getAsString();
		dt(s, "add", "'order_status':{'order_status_name':'Waiting','order_state':'new','is_default_status':0}");
		dt(s, "update", "'order_status':{'order_status_id':" + first + ",'order_status_name':'Canceled','order_state':'canceled','is_default_status':0}");
		JsonObject saved = dt(s, "detail", "'order_status':{'order_status_id':'" + first + "'}").getAsJsonObject(s);
		assertEquals("Canceled", saved.get("order_status_name").getAsString());
		// Shows that the update stores is_default_status 0 rather than keeping the 1 it was added
		// with.
		assertEquals(0, saved.get("is_default_status").getAsInt());
		// list takes no filter, so it counts every status of company 426 and expects only the two
		// added here.
		assertEquals(2, dt(s, "list", "").getAsJsonArray("order_status_list").size());
		dt(s, "delete", "'order_status':{'order_status_id':'" + first + "'}");
		assertEquals(1, dt(s, "list", "").getAsJsonArray("order_status_list").size());
	}

	/**
	 * Both table rows book the same two-hour window on order 3. Only the first is changed and
	 * deleted.
	 */
	@Test
	public void orderTables() throws Exception {
		String s = "order_tables";
		// The suffix also closes the order_tables object, which is why the strings it is joined to
		// leave off the closing brace.
		String times = ",'order_date':'2024-05-01 10:00:00','from_time':'2024-05-01 10:00:00','to_time':'2024-05-01 12:00:00'}";
		String added = dt(s, "add", "'order_tables':{'order_id':3,'company_table_id':4" + times).getAsJsonObject(s).get("order_table_id").getAsString();
		dt(s, "add", "'order_tables':{'order_id':3,'company_table_id':5" + times);
		JsonArray list = dt(s, "list", "'order_tables':{'order_id':'3'}").getAsJsonArray("order_tables_list");
		assertEquals(2, list.size());
		// The list's first entry must be the first row added, which shows the list returns rows in
		// the order they were added for this order.
		String first = list.get(0).getAsJsonObject().get("order_table_id").getAsString();
		assertEquals(first, added);
		dt(s, "update", "'order_tables':{'order_table_id':" + first + ",'order_id':3,'company_table_id':6" + times);
		// detail and delete take order_table_id at the top level, not inside 'order_tables',
		// unlike list and update.
		assertEquals(6, dt(s, "detail", "'order_table_id':'" + first + "'").getAsJsonObject(s).get("company_table_id").getAsInt());
		assertEquals(-1, post(s, "update", "'order_tables':{'order_table_id':0,'order_id':3,'company_table_id':6" + times).get("err").getAsInt());
		assertEquals(-1, post(s, "detail", "'order_table_id':'0'").get("err").getAsInt());
		// No order of company 426 is in the tables' time.
		assertEquals(0, dt(s, "table_had_order", "'order_tables':{'order_status':'0','from_time':'2024-05-01 00:00:00','to_time':'2024-05-02 00:00:00'}")
				.getAsJsonArray("order_tables_list").size());
		// Top-level form again, the same as detail.
		dt(s, "delete", "'order_table_id':'" + first + "'");
		// A second delete of the same id returns err -1, so delete reports a row that is not there
		// instead of succeeding.
		assertEquals(-1, post(s, "delete", "'order_table_id':'" + first + "'").get("err").getAsInt());
		// Only the row on company table 5 is left.
		assertEquals(1, dt(s, "list", "'order_tables':{'order_id':'3'}").getAsJsonArray("order_tables_list").size());
	}

	/**
	 * Combo is added with position 2 and Family with position 1, which decides the list order
	 * checked below.
	 */
	@Test
	public void packages() throws Exception {
		String s = "packages";
		String combo = dt(s, "add", "'packages':{'package_name':'Combo','description':'two','min_qty':1,'max_qty':5,'category_id':'1,2','logo_path':'a.png',"
				+ "'position':2,'check_quantity_base_on':'qty','is_active':true,'unit_id':2}").getAsJsonObject(s).get("package_id").getAsString();
		String family = dt(s, "add", "'packages':{'package_name':'Family','min_qty':2,'max_qty':9,'category_id':'3','position':1,'is_active':true,"
				+ "'unit_id':2}").getAsJsonObject(s).get("package_id").getAsString();
		JsonObject saved = dt(s, "detail", "'packages':{'package_id':'" + combo + "'}").getAsJsonObject(s);
		assertEquals("Combo", saved.get("package_name").getAsString());
		// category_id is kept as the comma-separated string it was sent as, not split into ids.
		assertEquals("1,2", saved.get("category_id").getAsString());
		dt(s, "update", "'packages':{'package_id':" + family + ",'package_name':'Big family','min_qty':2,'max_qty':12,'category_id':'3','position':1,"
				+ "'is_active':true,'unit_id':2}");
		saved = dt(s, "detail", "'packages':{'package_id':'" + family + "'}").getAsJsonObject(s);
		// max_qty comes back numeric, so 12 is compared as a double.
		assertEquals(12.0, saved.get("max_qty").getAsDouble(), 1e-9);
		assertEquals("Big family", saved.get("package_name").getAsString());
		JsonArray list = dt(s, "list", "").getAsJsonArray("packages_list");
		// Family is both the later-added package and the one with the lower position. The first
		// entry is Family whether the list sorts by position ascending or newest first.
		assertEquals(family, list.get(0).getAsJsonObject().get("package_id").getAsString());
		// "Comb" matches only Combo by partial name, and the count is read from dt.page.total_row,
		// not from the list size.
		assertEquals(1, dt(s, "search", "'packages':{'package_name':'Comb'},'page':{'page_size':'10','page_index':'1'}").getAsJsonObject("page")
				.get("total_row").getAsInt());

		// Sent through post, not dt, so the err code is asserted directly.
		assertEquals(0, post(s, "delete", "'packages':{'package_id':'" + combo + "'}").get("err").getAsInt());
		// Only Family is left in company 426's packages.
		assertEquals(1, dt(s, "list", "").getAsJsonArray("packages_list").size());
	}
}
