/*
 * Runs the furniture category and furniture services end to end for company 360 by posting JSON
 * commands through Api and checking the err code and dt payload of each reply. The helpers ok,
 * category and furniture build the body from JSON fragments, require err 0, and return dt or the
 * new id. Each test chains them: create records, change them, read them back, then delete and
 * confirm they are gone. The exact list and total counts rely on company 360 holding no other
 * furnitures.
 */
package com.mitanor.furniture_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** furniture_categories and furnitures. */
public class FurnitureTest {
	/**
	 * Company id that Api.dt attaches to every request, so every row these tests create lives
	 * under it.
	 */
	private static final String CO = "360";

	/**
	 * Fails the test with the whole reply as its message unless err is 0. Returns dt only when it
	 * is a JSON object and null otherwise, so chaining onto a command whose dt is not an object
	 * would throw a NullPointerException.
	 */
	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = Api.post(service, cm, Api.dt(CO, objects));
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * Adds an active category and returns the id the service assigned, read from
	 * dt.furniture_categories.furniture_category_id. The name is pasted into the JSON as it is, so
	 * it must not contain a quote or a backslash.
	 */
	private static long category(String name) throws Exception {
		return ok("furniture_categories", "add", "\"furniture_categories\":{\"furniture_category_name\":\"" + name + "\",\"remark\":\"r\",\"status\":true}")
				.getAsJsonObject("furniture_categories").get("furniture_category_id").getAsLong();
	}

	/**
	 * Adds a furniture with unit 0 under the given category and returns its new furniture_id. The
	 * price is appended through Double.toString, so 100 goes out as 100.0.
	 */
	private static long furniture(String name, long category, double price) throws Exception {
		return ok("furnitures", "add", "\"furnitures\":{\"furniture_name\":\"" + name + "\",\"unit_id\":0,\"description\":\"d\",\"price\":" + price + ",\"image_path\":\"p.png\",\"category_id\":"
				+ category + "}").getAsJsonObject("furnitures").get("furniture_id").getAsLong();
	}

	@Test
	public void categoriesAddDetailListUpdateDelete() throws Exception {
		long chairs = category("Chairs");
		long beds = category("Beds");
		// Renames Chairs to Seats, sets a remark and turns status off; the detail read that
		// follows checks that all three were written.
		ok("furniture_categories", "update", "\"furniture_categories\":{\"furniture_category_id\":" + chairs + ",\"furniture_category_name\":\"Seats\",\"remark\":\"soft\",\"status\":false}");
		JsonObject c = ok("furniture_categories", "detail", "\"furniture_categories\":{\"furniture_category_id\":" + chairs + "}").getAsJsonObject("furniture_categories");
		assertEquals("Seats", c.get("furniture_category_name").getAsString());
		assertEquals("soft", c.get("remark").getAsString());
		assertFalse(c.get("status").getAsBoolean());
		// A request without status still saves the category.
		long desks = ok("furniture_categories", "add", "\"furniture_categories\":{\"furniture_category_name\":\"Desks\"}").getAsJsonObject("furniture_categories").get("furniture_category_id").getAsLong();
		// This update also omits remark and status, and only err 0 is required of it.
		ok("furniture_categories", "update", "\"furniture_categories\":{\"furniture_category_id\":" + desks + ",\"furniture_category_name\":\"Sofas\"}");
		// The list is matched on its serialized text with the quotes included, so only a name
		// exactly equal to Beds counts.
		assertTrue(ok("furniture_categories", "list", "").toString().contains("\"Beds\""));
		ok("furniture_categories", "delete", "\"furniture_categories\":{\"furniture_category_id\":" + beds + "}");
		assertFalse(ok("furniture_categories", "list", "").toString().contains("\"Beds\""));
		// Calls Api.post directly instead of ok, because a detail on the deleted id is expected to
		// fail with err -1.
		JsonObject gone = Api.post("furniture_categories", "detail", Api.dt(CO, "\"furniture_categories\":{\"furniture_category_id\":" + beds + "}"));
		assertEquals(-1, gone.get("err").getAsInt());
	}

	@Test
	public void furnituresAddDetailListSearchUpdateDelete() throws Exception {
		long tables = category("Tables");
		// Two furnitures in one new category, so that the search below has exactly two matches.
		long desk = furniture("Desk", tables, 100);
		long stool = furniture("Stool", tables, 20);
		// Update resends every field, not only the changed name, description and price.
		ok("furnitures", "update", "\"furnitures\":{\"furniture_id\":" + desk + ",\"furniture_name\":\"Desk XL\",\"unit_id\":0,\"description\":\"big\",\"price\":120,\"image_path\":\"p.png\",\"category_id\":"
				+ tables + "}");
		JsonObject f = ok("furnitures", "detail", "\"furnitures\":{\"furniture_id\":" + desk + "}").getAsJsonObject("furnitures");
		assertEquals("Desk XL", f.get("furniture_name").getAsString());
		assertEquals(120, f.get("price").getAsDouble(), 0);
		// category_name is never sent on add or update; detail fills it in from category_id.
		assertEquals("Tables", f.get("category_name").getAsString());
		// page_index counts from 1. With page size 1, page 2 is the second match: total_row still
		// counts both, and the single row shown is Stool, so Desk XL is ordered first.
		JsonObject page = ok("furnitures", "search", "\"furnitures\":{\"category_id\":" + tables + "},\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}");
		assertEquals(2, page.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals("Stool", page.getAsJsonArray("furnitures_list").get(0).getAsJsonObject().get("furniture_name").getAsString());
		// After Stool is deleted the list holds exactly one furniture, the desk, which holds only
		// if company 360 has no other furnitures.
		ok("furnitures", "delete", "\"furnitures\":{\"furniture_id\":" + stool + "}");
		JsonArray all = ok("furnitures", "list", "").getAsJsonArray("furnitures_list");
		assertEquals(1, all.size());
		assertEquals(desk, all.get(0).getAsJsonObject().get("furniture_id").getAsLong());
	}
}
