/*
 * Runs one amenity lifecycle for company 801. Two amenities are added, one is read back, both are
 * listed, one is found by title, one is renamed and the other deleted. post() puts page size 10,
 * page 1 before the amenities object on every call, so even detail and delete carry a page.
 */
package com.mitanor.amenities_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** The amenities job end to end through the servlet, on the SQL Server stand-in. */
public class AmenitiesTest {
	private static final String COMPANY = "801";

	private static JsonObject post(String cm, String amenities) throws Exception {
		return Api.post("amenities", cm, Api.dt(COMPANY, "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"},\"amenities\":" + amenities));
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		JsonObject pool = post("add", "{\"title\":\"Pool\",\"contents\":\"Outdoor\",\"schedule\":\"daily\",\"sort\":1,\"status\":1}");
		assertEquals(0, pool.get("err").getAsInt());
		// The new id is read from dt.amenities of the add answer. Every later call names rows only
		// by these ids.
		long poolId = pool.getAsJsonObject("dt").getAsJsonObject("amenities").get("amenities_id").getAsLong();
		long gymId = post("add", "{\"title\":\"Gym\",\"contents\":\"Indoor\",\"sort\":2,\"status\":1}")
				.getAsJsonObject("dt").getAsJsonObject("amenities").get("amenities_id").getAsLong();

		JsonObject detail = post("detail", "{\"amenities_id\":" + poolId + "}").getAsJsonObject("dt").getAsJsonObject("amenities");
		assertEquals("Pool", detail.get("title").getAsString());
		assertEquals("Outdoor", detail.get("contents").getAsString());
		// The count of 2 relies on company 801 holding no other amenities.
		assertEquals(2, post("list", "{}").getAsJsonObject("dt").getAsJsonArray("amenities_list").size());

		// A search on title 'Gym' must return the one Gym row, checked by id as well as by count.
		JsonArray found = post("search", "{\"title\":\"Gym\"}").getAsJsonObject("dt").getAsJsonArray("amenities_list");
		assertEquals(1, found.size());
		assertEquals(gymId, found.get(0).getAsJsonObject().get("amenities_id").getAsLong());

		assertEquals(0, post("update", "{\"amenities_id\":" + poolId + ",\"title\":\"Pool deck\",\"contents\":\"Outdoor\",\"sort\":1,\"status\":1}").get("err").getAsInt());
		assertEquals("Pool deck", post("detail", "{\"amenities_id\":" + poolId + "}").getAsJsonObject("dt").getAsJsonObject("amenities").get("title").getAsString());

		assertEquals(0, post("delete", "{\"amenities_id\":" + gymId + "}").get("err").getAsInt());
		// Detail of the deleted id answers err -1, and the list falls to the single renamed pool.
		assertEquals(-1, post("detail", "{\"amenities_id\":" + gymId + "}").get("err").getAsInt());
		assertEquals(1, post("list", "{}").getAsJsonObject("dt").getAsJsonArray("amenities_list").size());
	}
}
