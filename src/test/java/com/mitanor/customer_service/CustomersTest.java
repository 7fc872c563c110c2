package com.mitanor.customer_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class CustomersTest {

	private static JsonObject post(String objects) throws Exception {
		return Api.post("customers", "list_avatar", Api.dt("428", objects.replace('\'', '"')));
	}

	@Test
	public void avatarsOfCustomers() throws Exception {
		// Customers live in the main database, which no command of this server writes: none has an avatar yet.
		assertEquals(0, post("'customers':{'list_customer_id':'1,2'}").getAsJsonObject("dt").getAsJsonArray("customers_list").size());
		assertEquals("no ids", -1, post("'customers':{'list_customer_id':''}").get("err").getAsInt());
	}
}
