/*
 * Drives the customer_card_type service for one company through add, detail, list, update and
 * delete. It also checks that a type a card points at cannot be deleted. add and detail unwrap the
 * type object from dt, while the other steps read err or the list directly.
 */
package com.mitanor.member_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class CustomerCardTypeTest {

	/** Posts the objects (JSON written with ' for ") for company 417. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt("417", objects.replace('\'', '"')));
	}

	private static String add(String name, double discount) throws Exception {
		// The discount double is written as Java's default text, so 5 reaches the JSON as 5.0.
		return post("customer_card_type", "add", "'customer_card_type':{'customer_card_type_name':'" + name + "','branch_id':1,'image_path':'" + name
				+ ".png','condition_effective':'1000','sort':1,'discount_type':'by_percent','discount':" + discount + "}").getAsJsonObject("dt")
				.getAsJsonObject("customer_card_type").get("customer_card_type_id").getAsString();
	}

	private static JsonObject detail(String id) throws Exception {
		return post("customer_card_type", "detail", "'customer_card_type':{'customer_card_type_id':'" + id + "'}").getAsJsonObject("dt")
				.getAsJsonObject("customer_card_type");
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		String gold = add("Gold", 5);
		String silver = add("Silver", 2);
		assertEquals("Gold", detail(gold).get("customer_card_type_name").getAsString());
		assertEquals(5.0, detail(gold).get("discount").getAsDouble(), 1e-9);
		assertEquals(2, post("customer_card_type", "list", "").getAsJsonObject("dt").getAsJsonArray("customer_card_type_list").size());
		// The update leaves out image_path and condition_effective; only the name and
		// discount_type are checked afterwards.
		assertEquals(0, post("customer_card_type", "update", "'customer_card_type':{'customer_card_type_id':" + silver + ",'customer_card_type_name':"
				+ "'Platinum','branch_id':1,'sort':3,'discount_type':'by_fixed','discount':3}").get("err").getAsInt());
		assertEquals("by_fixed", detail(silver).get("discount_type").getAsString());
		assertEquals("Platinum", detail(silver).get("customer_card_type_name").getAsString());

		// This card, added in the same company, makes gold a type in use; its own reply is not
		// checked.
		post("customer_card", "add", "'customer_card':{'customer_id':5,'customer_name':'An','customer_card_type_id':" + gold + ",'status':1}");
		// Deleting a type that a card still uses answers -1, while deleting the unused type
		// answers 0.
		assertEquals("a type in use", -1, post("customer_card_type", "delete", "'customer_card_type':{'customer_card_type_id':'" + gold + "'}")
				.get("err").getAsInt());
		assertEquals(0, post("customer_card_type", "delete", "'customer_card_type':{'customer_card_type_id':'" + silver + "'}").get("err").getAsInt());
		assertEquals(1, post("customer_card_type", "list", "").getAsJsonObject("dt").getAsJsonArray("customer_card_type_list").size());
	}
}
