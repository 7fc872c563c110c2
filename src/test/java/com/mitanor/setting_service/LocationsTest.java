/*
 * Tests locations as a tree of a project, a block and a floor. They are added with parent ids,
 * updated, given an image, logged, listed, read as trees and deleted. A second test checks that a
 * location holding rooms can neither be deleted nor take a child. loc builds the add body, and
 * each location's parent is the id of the one added before it.
 */
package com.mitanor.setting_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class LocationsTest {
	private final Hotel h = new Hotel(501);

	private String loc(String code, String name, int parent) {
		// The project is added with parent 0, and ids follow add order: project 1, block 2, floor
		// 3.
		return "\"locations\":{\"code\":\"" + code + "\",\"location_name\":\"" + name + "\",\"parent_id\":" + parent + ",\"sort\":1,\"types\":1,\"is_active\":true}";
	}

	@Test
	public void addReadUpdateDeleteAndTrees() throws Exception {
		assertEquals(1, h.ok("locations", "add", loc("P", "Project", 0)).getAsJsonObject("locations").get("location_id").getAsInt());
		h.ok("locations", "add", loc("B", "Block", 1));
		h.ok("locations", "add", loc("F", "Floor", 2));
		// Renames floor 3 to "Floor 1" and changes its sort and types, keeping parent 2.
		h.ok("locations", "update", "\"locations\":{\"location_id\":3,\"code\":\"F\",\"location_name\":\"Floor 1\",\"parent_id\":2,\"sort\":2,\"types\":3,\"is_active\":true}");
		// The first image change names its author, 7 "Lan"; the second names none.
		h.ok("locations", "update_image_path", "\"locations\":{\"location_id\":3,\"image_path\":\"e.png\",\"created_by_id\":7,\"created_by_name\":\"Lan\"}");
		h.ok("locations", "update_image_path", "\"locations\":{\"location_id\":3,\"image_path\":\"f.png\"}");
		// The changes are logged as updates, each by the one who made it.
		JsonArray log = h.list("log_database", "search", "\"log_database\":{\"service_name\":\"locations\",\"action_type\":\"update\"},"
				+ "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}", "log_database_list");
		// The update and the two image changes make three update entries, and one of them carries
		// author 7.
		assertEquals(3, log.size());
		assertEquals(true, log.toString().contains("\"created_by_id\":7,\"created_by_name\":\"Lan\""));
		JsonObject floor = h.ok("locations", "detail", "\"locations\":{\"location_id\":3}").getAsJsonObject("locations");
		assertEquals("Floor 1", floor.get("location_name").getAsString());
		// The second image change, "f.png", is the one kept.
		assertEquals("f.png", floor.get("image_path").getAsString());
		assertEquals(2, floor.get("parent_id").getAsInt());
		JsonArray list = h.list("locations", "list", "", "locations_list");
		assertEquals(3, list.size());
		// The third row, the floor, shows its parent's name, "Block".
		assertEquals("Block", list.get(2).getAsJsonObject().get("parent_name").getAsString());
		// list_project: the children of the projects
		assertEquals("Block", h.list("locations", "list_project", "", "locations_list").get(0).getAsJsonObject().get("location_name").getAsString());
		// Both tree commands must nest project, block and floor the same way.
		for (String cm : new String[] { "tree", "tree_apartment" }) {
			JsonObject project = h.list("locations", cm, "", "locations_list").get(0).getAsJsonObject();
			assertEquals("Floor 1", project.getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children").get(0)
					.getAsJsonObject().get("location_name").getAsString());
		}
		h.ok("locations", "delete", "\"locations\":{\"location_id\":3}");
		// Deleting the floor leaves the project and the block.
		assertEquals(2, h.list("locations", "list", "", "locations_list").size());
		assertEquals(-1, h.call("locations", "detail", "\"locations\":{\"location_id\":3}").get("err").getAsInt());
	}

	@Test
	public void aLocationHoldingRoomsKeepsThem() throws Exception {
		// Hotel 541 with rooms set up; the list below shows it holds only location 1.
		Hotel hotel = new Hotel(541).rooms();
		// rooms stand on location 1: it can't be deleted, and no location can be added under it
		assertEquals(-2, hotel.call("locations", "delete", "\"locations\":{\"location_id\":1}").get("err").getAsInt());
		// Both refusals answer err -2, and the list still holds one location, so the refused add
		// wrote nothing.
		assertEquals(-2, hotel.call("locations", "add", loc("X", "Under rooms", 1)).get("err").getAsInt());
		assertEquals(1, hotel.list("locations", "list", "", "locations_list").size());
	}
}
