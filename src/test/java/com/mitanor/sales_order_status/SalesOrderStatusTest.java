/*
 * Tests the order status service for one company. Statuses are added, updated, read and listed, a
 * status used by an order is refused deletion, and statuses are assigned to an order state that
 * then reports its statuses, its default and its name. status sends to the status service through
 * post, assign binds a status to the "processing" state and asserts success, and statuses returns
 * the whole list as JSON text for contains checks. The state test first adds the "processing" name
 * as master data, and later steps read that name back.
 */
package com.mitanor.sales_order_status;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class SalesOrderStatusTest {

	/** Posts the objects (JSON written with ' for ") for company 416. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt("416", objects.replace('\'', '"')));
	}

	private static JsonObject status(String cm, String objects) throws Exception {
		return post("sales_order_status", cm, objects);
	}

	private static void assign(String status, boolean is_default) throws Exception {
		// is_default is concatenated as the Java words true or false, which are valid JSON
		// booleans.
		assertEquals(0, status("asign_to_state", "'sales_order_status_state':{'status':'" + status + "','state':'processing','state_name':'Processing',"
				+ "'is_default':" + is_default + ",'visible_on_front':true}").get("err").getAsInt());
	}

	/** The statuses of list, as JSON text. */
	private static String statuses() throws Exception {
		// Serialising the array lets callers look for a status code in quotes, e.g. "\"packed\"",
		// though the same quoted text in any other field would match too.
		return status("list", "").getAsJsonObject("dt").getAsJsonArray("sales_order_status_list").toString();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		status("add", "'sales_order_status':{'status':'packed','label':'Packed','name':'Packed items','image_path':'p.png'}");
		status("add", "'sales_order_status':{'status':'paid','label':'Paid','name':'Paid order','image_path':'q.png'}");
		// A second add of the code "paid" is refused with err 2.
		assertEquals("a status twice", 2, status("add", "'sales_order_status':{'status':'paid','label':'X','name':'X'}").get("err").getAsInt());
		// Statuses are keyed by their code, so the update names "paid" and changes its label, name
		// and image.
		assertEquals(0, status("update", "'sales_order_status':{'status':'paid','label':'Settled','name':'Settled order','image_path':'s.png'}")
				.get("err").getAsInt());
		JsonObject saved = status("detail", "'sales_order_status':{'status':'paid'}").getAsJsonObject("dt").getAsJsonObject("sales_order_status");
		assertEquals("Settled", saved.get("label").getAsString());
		assertEquals("s.png", saved.get("image_path").getAsString());
		assertEquals(true, statuses().contains("\"packed\""));

		// Adds an order whose status is "paid", which puts that status in use.
		assertEquals(0, Api.post("orders", "add", ("{'company':{'company_id':'416','company_branch_id':'1'},'orders':{'customer_id':5,'status':'paid'},"
				+ "'order_details':[{'item_id':7,'unit_price':1,'quantity':1}]}").replace('\'', '"')).get("err").getAsInt());
		// err 2 is expected again, this time for a status an order uses, while the unused "packed"
		// deletes with err 0.
		assertEquals("a status in use", 2, status("delete", "'sales_order_status':{'status':'paid'}").get("err").getAsInt());
		assertEquals(0, status("delete", "'sales_order_status':{'status':'packed'}").get("err").getAsInt());
		assertEquals(false, statuses().contains("\"packed\""));
		assertEquals(true, statuses().contains("\"paid\""));
	}

	@Test
	public void statusesOfAState() throws Exception {
		// Registers "processing" in the ORDER_STATE group, giving the state the name "Processing"
		// that the checks below expect.
		post("master_data", "add_list", "'list_master_data':[{'master_data_id':'processing','master_data_name':'Processing','group_id':'ORDER_STATE','language_id':'en'}]");
		status("add", "'sales_order_status':{'status':'picked','label':'Picked','name':'Picked','image_path':''}");
		status("add", "'sales_order_status':{'status':'boxed','label':'Boxed','name':'Boxed','image_path':''}");
		assign("picked", true);
		assign("boxed", true);
		// Only one default a state: the later one.
		JsonArray statuses = status("status_by_state", "'sales_order_status':{'state':'processing'}").getAsJsonObject("dt")
				.getAsJsonArray("sales_order_status_list");
		assertEquals(2, statuses.size());
		// boxed, the default, is expected first, and its state reads as the code with the master
		// data name in brackets.
		assertEquals("boxed", statuses.get(0).getAsJsonObject().get("status").getAsString());
		assertEquals("processing [Processing]", statuses.get(0).getAsJsonObject().get("state").getAsString());
		// is_default may come back as "1"/"0" or "true"/"false". Lower-casing and replacing "1"
		// with "true" lets parseBoolean read either form, so "1" gives true and "0" gives false;
		// picked, no longer the default, must read false.
		assertEquals(false, Boolean.parseBoolean(statuses.get(1).getAsJsonObject().get("is_default").getAsString().toLowerCase().replace("1", "true")));
		// list_state groups the statuses under each state, and the first state is expected to hold
		// both.
		JsonObject state = status("list_state", "").getAsJsonObject("dt").getAsJsonArray("sales_order_state_list").get(0).getAsJsonObject();
		assertEquals("Processing", state.get("state_name").getAsString());
		assertEquals(2, state.getAsJsonArray("sales_order_status_list").size());
		// The label fragment "Pick" matches only "picked".
		assertEquals(1, status("search", "'sales_order_status':{'label':'Pick'},'page':{'page_size':'10','page_index':'1'}").getAsJsonObject("dt")
				.getAsJsonArray("sales_order_status_list").size());
		// Removing picked from the state leaves boxed as its only status.
		status("un_asign", "'sales_order_status_state':{'status':'picked','state':'processing'}");
		assertEquals(1, status("status_by_state", "'sales_order_status':{'state':'processing'}").getAsJsonObject("dt")
				.getAsJsonArray("sales_order_status_list").size());
	}
}
