/*
 * Runs one ordered scenario against the customer_card service for a single company. Two cards are
 * added, then each is read by number, by id and by customer, the cards are listed and searched,
 * and one card is updated and deleted. Later asserts rely on earlier steps: the card numbers come
 * from the first adds, and the status count comes from the update, so the steps cannot be
 * reordered.
 */
package com.mitanor.member_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class CustomerCardTest {

	/** Posts the customer_card object (JSON written with ' for ") for company 418. */
	private static JsonObject post(String cm, String card) throws Exception {
		// The card fields are wrapped as customer_card next to a fixed first page of 10 rows.
		// Every ' becomes ", so no value sent this way can hold an apostrophe.
		return Api.post("customer_card", cm, Api.dt("418", ("'customer_card':{" + card + "},'page':{'page_size':'10','page_index':'1'}").replace('\'', '"')));
	}

	private static JsonObject card(String cm, String card) throws Exception {
		// If the reply has no dt or no dt.customer_card, this chain throws instead of returning
		// null.
		return post(cm, card).getAsJsonObject("dt").getAsJsonObject("customer_card");
	}

	@Test
	public void addReadListSearchUpdateAndDelete() throws Exception {
		String first = card("add", "'customer_id':5,'customer_name':'An','birthday':'1990-01-02','sex':1,'phone':'0901','customer_card_type_id':1,"
				+ "'status':1,'issued_date':'2024-01-01','expired_date':'2030-01-01'").get("customer_card_number").getAsString();
		String second = card("add", "'customer_id':6,'customer_name':'Binh','sex':2,'phone':'0902','customer_card_type_id':2,'status':1")
				.get("customer_card_number").getAsString();
		// Card numbers are expected as a seven-digit, zero-padded count within the company, so
		// this passes only when these are the company's first two cards.
		assertEquals("0000001", first);
		assertEquals("0000002", second);
		// A second card for customer 5 is refused with -2, the same code that exists gives for a
		// customer who already has a card.
		assertEquals("one card a customer", -2, post("add", "'customer_id':5,'customer_name':'An'").get("err").getAsInt());
		assertEquals(-2, post("exists", "'customer_id':'5'").get("err").getAsInt());
		assertEquals(0, post("exists", "'customer_id':'7'").get("err").getAsInt());

		JsonObject saved = card("customer_card_number", "'customer_card_number':'" + first + "'");
		assertEquals("An", saved.get("customer_name").getAsString());
		// Only the first 10 characters are compared, so a time part after the date does not
		// matter.
		assertEquals("2030-01-01", saved.get("expired_date").getAsString().substring(0, 10));
		String id = saved.get("customer_card_id").getAsString();
		assertEquals("0901", card("detail", "'customer_card_id':'" + id + "'").get("phone").getAsString());
		assertEquals(second, card("by_customer_id", "'customer_id':'6'").get("customer_card_number").getAsString());
		// An empty card string sends customer_card as {}, so list applies no filter and returns
		// both cards.
		assertEquals(2, post("list", "").getAsJsonObject("dt").getAsJsonArray("customer_card_list").size());
		assertEquals(second, post("search", "'customer_name':'Bi','status':-1").getAsJsonObject("dt").getAsJsonArray("customer_card_list")
				.get(0).getAsJsonObject().get("customer_card_number").getAsString());

		assertEquals(0, post("update", "'customer_card_id':" + id + ",'customer_id':5,'customer_name':'An Nguyen','sex':1,'phone':'0909',"
				+ "'customer_card_type_id':1,'customer_card_number':'" + first + "','status':0").get("err").getAsInt());
		assertEquals("0909", card("detail", "'customer_card_id':'" + id + "'").get("phone").getAsString());
		// The update set the first card's status to 0, so exactly one card still has status 1.
		assertEquals(0, post("search", "'status':1").getAsJsonObject("dt").getAsJsonArray("customer_card_list").size() - 1);
		assertEquals(0, post("delete", "'customer_card_id':'" + id + "'").get("err").getAsInt());
		assertEquals(1, post("list", "").getAsJsonObject("dt").getAsJsonArray("customer_card_list").size());
	}
}
