/*
 * Checks room prices for company 511: two prices for room type 1 and source 1, an update, a detail
 * that joins the room type's name, a delete, and the lists by room type and by customer currency.
 */
package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class RoomPricesTest {
	private final Hotel h = new Hotel(511);

	@Test
	public void addReadUpdateListsDelete() throws Exception {
		// rooms() makes room type 1 (Std) and source 1, which both prices refer to.
		h.rooms();
		h.ok("room_prices", "add", "\"room_prices\":{\"source_id\":1,\"price\":90,\"currency_code\":\"USD\",\"room_type_id\":1}");
		h.ok("room_prices", "add", "\"room_prices\":{\"source_id\":1,\"price\":95,\"currency_code\":\"USD\",\"room_type_id\":1}");
		// Price 2 goes from 95 to 99.
		h.ok("room_prices", "update", "\"room_prices\":{\"room_price_id\":2,\"source_id\":1,\"price\":99,\"currency_code\":\"USD\",\"room_type_id\":1}");
		JsonObject price = h.ok("room_prices", "detail", "\"room_prices\":{\"room_price_id\":2}").getAsJsonObject("room_prices");
		assertEquals(99, price.get("price").getAsInt());
		// The detail joins Std, the name of room type 1.
		assertEquals("Std", price.get("room_type_name").getAsString());
		h.ok("room_prices", "delete", "\"room_prices\":{\"room_price_id\":1}");
		assertEquals(1, h.list("room_prices", "list", "", "room_prices_list").size());
		assertEquals(1, h.list("room_prices", "list_by_room_type", "\"room_prices\":{\"room_type_id\":1}", "room_prices_list").size());
		JsonObject usd = h.list("room_prices", "list_by_customer_currency", "\"room_prices\":{\"room_type_id\":1},\"pms_customers\":{\"currency_id\":\"USD\"}", "room_prices_list").get(0).getAsJsonObject();
		// The customer's currency is the price's own USD, so customer_price stays 99.
		assertEquals(99, usd.get("customer_price").getAsInt());
		assertEquals(-1, h.call("room_prices", "detail", "\"room_prices\":{\"room_price_id\":1}").get("err").getAsInt());
	}
}
