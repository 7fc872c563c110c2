/*
 * Tests the booking bill endpoints end to end through Api.post. It adds a room bill and a service
 * bill under one booking code, then reads the first back, lists both by that code and tries a
 * delete. bill builds the shared booking_bills entry, in which only the code and the total vary,
 * so each request differs only in what is appended to it.
 */
package com.mitanor.billing_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class BookingBillsTest {

	/** Posts the objects (JSON written with ' for ") for company 425. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt("425", objects.replace('\'', '"')));
	}

	/**
	 * Returns a member without outer braces, so callers can append more members such as
	 * booking_services_list after a comma. The total is a double, so 200 is written as 200.0, and
	 * it fills both total_room_price and grand_total.
	 */
	private static String bill(String code, double total) {
		return "'booking_bills':{'booking_id':1,'booking_code':'" + code + "','room_type_id':1,'room_id':2,'created_date':'2024-05-01',"
				+ "'arrival_date':'2024-05-01','departure_date':'2024-05-03','night':2,'adult':2,'child':0,'booking_status':2,"
				+ "'total_room_price':" + total + ",'grand_total':" + total + ",'customer_id':5,'customer_name':'An','currency_code':'VND',"
				+ "'exchange_rate':1,'payment_method_id':'cash','include_tax':true}";
	}

	@Test
	public void addReadListAndDelete() throws Exception {
		// The new id is read back as a string and later sent quoted inside detail and delete
		// requests.
		String id = post("booking_bills", "add", bill("BK1", 200)).getAsJsonObject("dt").getAsJsonObject("booking_bills").get("booking_bill_id").getAsString();
		// Uses the same booking code BK1 with a total of 30 and one 30-priced service line, so the
		// list below finds two bills.
		String services = post("booking_bills", "add_service_bills", bill("BK1", 30) + ",'booking_services_list':[{'booking_id':1,'customer_id':5,"
				+ "'customer_name':'An','service_id':4,'service_name':'Laundry','effective_date':'2024-05-02','quantity':1,'price':30,"
				+ "'total_amount':30,'grand_total':30}]").getAsJsonObject("dt").getAsJsonObject("booking_bills").get("booking_bill_id").getAsString();
		JsonObject saved = post("booking_bills", "detail", "'booking_bills':{'booking_bill_id':'" + id + "'}").getAsJsonObject("dt")
				.getAsJsonObject("booking_bills");
		assertEquals("BK1", saved.get("booking_code").getAsString());
		assertEquals(200.0, saved.get("grand_total").getAsDouble(), 1e-9);
		// Keeping only the first ten characters lets the check pass whether the date comes back
		// with a time part or not.
		assertEquals("2024-05-03", saved.get("departure_date").getAsString().substring(0, 10));
		JsonArray list = post("booking_bills", "list", "'booking_bills':{'booking_code':'BK1'},'page':{'page_size':'10','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("booking_bills_list");
		assertEquals(2, list.size());
		// The match needs the service bill's id written unquoted and followed by another field.
		assertEquals(true, list.toString().contains("\"booking_bill_id\":" + services + ","));
		assertEquals(30.0, post("booking_bills", "detail", "'booking_bills':{'booking_bill_id':'" + services + "'}").getAsJsonObject("dt")
				.getAsJsonObject("booking_bills").get("grand_total").getAsDouble(), 1e-9);

		// The bill of a booking that does not exist stays.
		assertEquals(-1, post("booking_bills", "delete", "'booking_bills':{'booking_bill_id':'" + id + "'},'booking_id':'1'").get("err").getAsInt());
		// An err of 0 here shows that the refused delete left the row in place.
		assertEquals(0, post("booking_bills", "detail", "'booking_bills':{'booking_bill_id':'" + id + "'}").get("err").getAsInt());
	}
}
