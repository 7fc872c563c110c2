/*
 * Runs payment methods and shipping methods, for company "427", through one shared sequence: two
 * adds, an update, a detail read, a failing detail on id 0, a list, and a delete checked against
 * the list.
 */
package com.mitanor.order_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Payment and shipping methods, kept in the main database. */
public class MethodsTest {

	/** Posts the objects (JSON written with ' for ") for company 427. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		// Turns every ' into ", so fragments stay readable; values therefore cannot contain an
		// apostrophe.
		return Api.post(service, cm, Api.dt("427", objects.replace('\'', '"')));
	}

	private static void addReadListUpdateAndDelete(String s, String name) throws Exception {
		// The id field is derived from the name field, for example "payment_method_name" becomes
		// "payment_method_id".
		String id = post(s, "add", "'" + s + "':{'" + name + "':'Cash','status':1,'description':'c','created_by':3}").getAsJsonObject("dt")
				.getAsJsonObject(s).get(name.replace("name", "id")).getAsString();
		String other = post(s, "add", "'" + s + "':{'" + name + "':'Card','status':1}").getAsJsonObject("dt").getAsJsonObject(s)
				.get(name.replace("name", "id")).getAsString();
		assertEquals(0, post(s, "update", "'" + s + "':{'" + name.replace("name", "id") + "':" + other + ",'" + name + "':'Visa','status':0}")
				.get("err").getAsInt());
		// detail takes the id as a top-level member, not inside the service object.
		JsonObject saved = post(s, "detail", "'" + name.replace("name", "id") + "':'" + other + "'").getAsJsonObject("dt").getAsJsonObject(s);
		assertEquals("Visa", saved.get(name).getAsString());
		assertEquals(0, saved.get("status").getAsInt());
		// Id 0 matches no method and answers err -1.
		assertEquals(-1, post(s, "detail", "'" + name.replace("name", "id") + "':'0'").get("err").getAsInt());
		String list = post(s, "list", "").getAsJsonObject("dt").getAsJsonArray(s + "_list").toString();
		assertTrue(list.contains("\"Cash\"") && list.contains("\"Visa\""));
		assertEquals(0, post(s, "delete", "'" + name.replace("name", "id") + "':'" + id + "'").get("err").getAsInt());
		// Only the deleted "Cash" must be gone; "Visa" stays.
		assertTrue(!post(s, "list", "").getAsJsonObject("dt").getAsJsonArray(s + "_list").toString().contains("\"Cash\""));
	}

	@Test
	public void paymentMethods() throws Exception {
		addReadListUpdateAndDelete("payment_methods", "payment_method_name");
	}

	@Test
	public void shippingMethods() throws Exception {
		addReadListUpdateAndDelete("shipping_methods", "shipping_method_name");
	}
}
