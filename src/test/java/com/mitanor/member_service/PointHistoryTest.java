/*
 * Tests three point-record services of one company, all filtered by customer_card_number: points
 * earned, points redeemed and yearly point totals. Each test adds rows, reads one back, updates
 * it, lists the rows by card, deletes one and checks the count after each change. pages asks
 * search for a first page of one row, which shows which row search puts first. For the second and
 * third services, detail and delete send the id at the top level of dt, while the first service
 * wraps it in its own object.
 */
package com.mitanor.member_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** The points a card earned (customer_cumulative_point_history), redeemed (customer_redeem_point_history) and has each year (customer_cumulative_redeem_point). */
public class PointHistoryTest {

	/** Posts the objects (JSON written with ' for ") for company 420. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt("420", objects.replace('\'', '"')));
	}

	private static JsonObject dt(String service, String cm, String objects) throws Exception {
		return post(service, cm, objects).getAsJsonObject("dt");
	}

	private static JsonArray pages(String service, String card) throws Exception {
		// With page_size 1 and page_index 1, only the first row in search's order comes back.
		return dt(service, "search", "'" + service + "':{'customer_card_number':'" + card + "'},'page':{'page_size':'1','page_index':'1'}")
				.getAsJsonArray(service + "_list");
	}

	@Test
	public void earnedPoints() throws Exception {
		String s = "customer_cumulative_point_history";
		// This row has invoice_id 1, the earlier of the two invoices added.
		String first = dt(s, "add", "'" + s + "':{'customer_id':5,'customer_name':'An','invoice_id':'1','invoice_date':'2024-02-01','cumulative_type':'sale',"
				+ "'customer_card_number':'C1','customer_card_type_id':1,'cumulative_sales':2500,'saving_point':25,'adjust_point':0,'created_by':1}")
				.getAsJsonObject(s).get("customer_cumulative_point_history_id").getAsString();
		// The second row leaves out the name, type and sales fields, and it is still stored, as
		// the later count of 2 shows.
		dt(s, "add", "'" + s + "':{'customer_id':5,'invoice_id':'2','invoice_date':'2024-03-01','customer_card_number':'C1','saving_point':10,'adjust_point':1}");
		assertEquals(25.0, dt(s, "detail", "'" + s + "':{'customer_cumulative_point_history_id':'" + first + "'}").getAsJsonObject(s)
				.get("saving_point").getAsDouble(), 1e-9);
		// The update changes the first row's cumulative_type to adjust and sets a reason and an
		// adjust_point of 5.
		assertEquals(0, post(s, "update", "'" + s + "':{'customer_cumulative_point_history_id':" + first + ",'customer_id':5,'invoice_id':'1',"
				+ "'invoice_date':'2024-02-01','cumulative_type':'adjust','reason':'gift','customer_card_number':'C1','saving_point':25,'adjust_point':5}")
				.get("err").getAsInt());
		JsonArray list = dt(s, "list", "'" + s + "':{'customer_card_number':'C1'}").getAsJsonArray(s + "_list");
		assertEquals(2, list.size());
		// list puts the updated first row at index 0, while search below puts the second invoice
		// first, so the two commands order rows differently.
		assertEquals("gift", list.get(0).getAsJsonObject().get("reason").getAsString());
		// Newest first, one a page.
		assertEquals("2", pages(s, "C1").get(0).getAsJsonObject().get("invoice_id").getAsString());
		// Deleting the first row leaves only the second invoice for card C1.
		assertEquals(0, post(s, "delete", "'" + s + "':{'customer_cumulative_point_history_id':'" + first + "'}").get("err").getAsInt());
		assertEquals(1, dt(s, "list", "'" + s + "':{'customer_card_number':'C1'}").getAsJsonArray(s + "_list").size());
	}

	@Test
	public void redeemedPoints() throws Exception {
		String s = "customer_redeem_point_history";
		// The first redeemed row has redeem_code R1 and the earlier effective date; its totals are
		// sent as the per-item values times a quantity of 2.
		String first = dt(s, "add", "'" + s + "':{'customer_id':6,'redeem_code':'R1','effective_date':'2024-03-01','expired_date':'2024-12-31',"
				+ "'customer_card_number':'C2','redeem_point_formula_id':1,'redeem_point':10,'quantity':2,'redeem_point_total':20,'payment_value':5,"
				+ "'payment_value_total':10,'quantity_used':0,'status':true,'payment_type':1}").getAsJsonObject(s).get("customer_redeem_point_history_id").getAsString();
		dt(s, "add", "'" + s + "':{'customer_id':6,'redeem_code':'R2','effective_date':'2024-04-01','customer_card_number':'C2','redeem_point':5,"
				+ "'quantity':1,'redeem_point_total':5,'status':true,'payment_type':2,'payment_gift':'Cup'}");
		// The update marks one of the two items as used and sets status to false, and detail then
		// reads both back.
		assertEquals(0, post(s, "update", "'" + s + "':{'customer_redeem_point_history_id':" + first + ",'customer_id':6,'redeem_code':'R1',"
				+ "'effective_date':'2024-03-01','customer_card_number':'C2','redeem_point':10,'quantity':2,'redeem_point_total':20,'quantity_used':1,"
				+ "'status':false,'payment_type':1}").get("err").getAsInt());
		JsonObject saved = dt(s, "detail", "'customer_redeem_point_history_id':'" + first + "'").getAsJsonObject(s);
		assertEquals(1, saved.get("quantity_used").getAsInt());
		assertEquals(false, saved.get("status").getAsBoolean());
		assertEquals(2, dt(s, "list", "'" + s + "':{'customer_card_number':'C2'}").getAsJsonArray(s + "_list").size());
		// Search puts R2, the row with the later effective date, on the first page.
		assertEquals("R2", pages(s, "C2").get(0).getAsJsonObject().get("redeem_code").getAsString());
		assertEquals(0, post(s, "delete", "'customer_redeem_point_history_id':'" + first + "'").get("err").getAsInt());
		assertEquals(1, dt(s, "list", "'" + s + "':{'customer_card_number':'C2'}").getAsJsonArray(s + "_list").size());
	}

	@Test
	public void pointsOfACardByYear() throws Exception {
		String s = "customer_cumulative_redeem_point";
		// The three yearly rows share these fields and differ only in years and in the values that
		// the replace calls below change.
		String year = "'customer_id':7,'customer_card_number':'0000003','customer_name':'Chi','branch_id':1,'cumulative_sales':100,'saving_point':10,"
				+ "'adjust_point':2,'total_point':12,'redeem_point':0,'available_point':12,'status':true";
		String last = dt(s, "add", "'" + s + "':{'years':2023," + year + "}").getAsJsonObject(s).get("customer_cumulative_redeem_point_id").getAsString();
		// Replacing "12,'status'" changes available_point from 12 to 5 while total_point stays 12,
		// because only available_point is directly followed by 'status'.
		dt(s, "add", "'" + s + "':{'years':2024," + year.replace("12,'status'", "5,'status'") + "}");
		dt(s, "add", "'" + s + "':{'years':2022," + year + "}");
		// This replace changes only redeem_point of the year-before row, from 0 to 4, and detail
		// then reads it back as 4.0.
		assertEquals(0, post(s, "update", "'" + s + "':{'customer_cumulative_redeem_point_id':" + last + ",'years':2023,"
				+ year.replace("'redeem_point':0", "'redeem_point':4") + "}").get("err").getAsInt());
		assertEquals(4.0, dt(s, "detail", "'customer_cumulative_redeem_point_id':'" + last + "'").getAsJsonObject(s).get("redeem_point")
				.getAsDouble(), 1e-9);
		// The year asked for and the one before it.
		JsonArray years = dt(s, "list", "'" + s + "':{'customer_card_number':'0000003','years':'2024'}").getAsJsonArray(s + "_list");
		// Asking for the later year returns that year and the one before it, earlier year first.
		// The third, oldest row is left out, and index 1 is the later year's row with
		// available_point 5.
		assertEquals(2, years.size());
		assertEquals(2023, years.get(0).getAsJsonObject().get("years").getAsInt());
		assertEquals(5.0, years.get(1).getAsJsonObject().get("available_point").getAsDouble(), 1e-9);
		// After the year-before row is deleted, the same list returns only the requested year.
		assertEquals(0, post(s, "delete", "'customer_cumulative_redeem_point_id':'" + last + "'").get("err").getAsInt());
		assertEquals(1, dt(s, "list", "'" + s + "':{'customer_card_number':'0000003','years':'2024'}").getAsJsonArray(s + "_list").size());
	}
}
