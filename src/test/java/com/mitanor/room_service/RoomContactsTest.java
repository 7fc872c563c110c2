/*
 * Checks the room_contacts commands for a company through Hotel, whose ok asserts err 0 on each
 * answer. The first test adds contacts to rooms 1 and 2 and then reads, updates, lists, searches
 * and deletes them. The second test covers the resident's app. It writes the company's address
 * straight into the database, adds an app setting and a contact, links the contact to customer 77
 * by phone, and reads and changes that customer's app setup.
 */
package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RoomContactsTest {
	/**
	 * JUnit makes a new instance for each test, so the field is rebuilt each time;
	 * residentAppSettings uses its own Hotel(549) instead.
	 */
	private final Hotel h = new Hotel(514);
	/**
	 * Unlike the objects, PAGE begins with a comma, so it goes after them.
	 */
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * id is put right after the opening brace, so it must be empty or end with a comma, as in
	 * "\"room_contact_id\":2,". notify becomes is_notification, and every contact is on room 1 for
	 * owner 5.
	 */
	private String contact(String id, String name, String phone, int notify) {
		return "\"room_contacts\":{" + id + "\"room_id\":1,\"owner_id\":5,\"owner_name\":\"Own\",\"contact_name\":\"" + name + "\",\"cell_phone\":\"" + phone
				+ "\",\"relationship_id\":\"R1\",\"is_notification\":" + notify + ",\"status\":1,\"authorize_date\":\"2024-01-01\"}";
	}

	@Test
	public void addReadUpdateSearchDelete() throws Exception {
		// rooms() provides rooms 1 (101) and 2 (102) for the contacts.
		h.rooms();
		// Cam is contact 1 and Dan contact 2 on room 1; Eve, added by list on room 2, is contact
		// 3.
		h.ok("room_contacts", "add", contact("", "Cam", "0911", 1));
		h.ok("room_contacts", "add", contact("", "Dan", "0912", 0));
		h.ok("room_contacts", "add_list", "\"room_contacts_list\":[{\"room_id\":2,\"contact_name\":\"Eve\",\"cell_phone\":\"0913\",\"status\":1}]");
		// Contact 2 is renamed Dan D and switched to is_notification 1.
		h.ok("room_contacts", "update", contact("\"room_contact_id\":2,", "Dan D", "0912", 1));
		JsonObject dan = h.ok("room_contacts", "detail", "\"room_contacts\":{\"room_contact_id\":2}").getAsJsonObject("room_contacts");
		assertEquals("Dan D", dan.get("contact_name").getAsString());
		assertEquals(1, dan.get("is_notification").getAsInt());
		// Only the first ten characters, the yyyy-MM-dd part, are compared.
		assertEquals("2024-01-01", dan.get("authorize_date").getAsString().substring(0, 10));
		// a contact added by list keeps its own flags
		assertEquals(0, h.ok("room_contacts", "detail", "\"room_contacts\":{\"room_contact_id\":3}").getAsJsonObject("room_contacts").get("is_notification").getAsInt());
		// Room 1 holds Cam and Dan D; Eve is on room 2.
		assertEquals(2, h.list("room_contacts", "list", "\"room_contacts\":{\"room_id\":1}", "room_contacts_list").size());
		// flags left at -1 are no filter
		JsonObject found = h.ok("room_contacts", "search", "\"room_contacts\":{\"list_room_id\":\"1,2\",\"contact_name\":\"D\",\"is_notification\":-1,\"status\":-1,\"is_authorize\":-1}" + PAGE);
		// Only Dan D contains "D", so his phone 0912 comes back.
		assertEquals("0912", found.getAsJsonArray("room_contacts_list").get(0).getAsJsonObject().get("cell_phone").getAsString());
		JsonArray notify = h.list("room_contacts", "search_notification", "\"room_contacts\":{\"list_room_id\":\"1\",\"is_notification\":1,\"status\":1}" + PAGE, "room_contacts_list");
		// After the update both Cam and Dan D on room 1 have is_notification 1 and status 1.
		assertEquals(2, notify.size());
		// No fee transfer history was added, so the list is empty.
		assertEquals(0, h.list("room_contacts", "list_pro_transfer", "\"apartment_fee_pro_trans_history\":{\"room_id\":\"1\",\"apartment_fee_category_id\":\"1\"}", "room_contacts_list").size());
		h.ok("room_contacts", "delete", "\"room_contacts\":{\"room_contact_id\":1}");
		assertEquals(1, h.list("room_contacts", "list", "\"room_contacts\":{\"room_id\":1}", "room_contacts_list").size());
		// Deleted contact 1 can no longer be read, giving err -1.
		assertEquals(-1, h.call("room_contacts", "detail", "\"room_contacts\":{\"room_contact_id\":1}").get("err").getAsInt());
	}

	@Test
	public void residentAppSettings() throws Exception {
		// Hotel(549) gets its own rooms, separate from h.
		Hotel a = new Hotel(549).rooms();
		// the company's own row (no command adds it): its address stands for a room without one
		try (java.sql.Connection c = com.mitanor.database_service.SQLConnFactory.getConnection("549")) {
			// The raw insert's connection is closed by try-with-resources before the commands run.
			c.createStatement().execute("insert into [549_company].[dbo].[company] (company_id, address) values (549, N'1 Main St')");
		}
		// The config value home is what list_by_customers is expected to return as app_setting.
		a.ok("core_config_data", "add", "\"core_config_data_list\":[{\"branch_id\":0,\"config_key\":\"mobile_app_setting/main_screen\",\"config_value\":\"home\",\"config_group\":\"mobile_app_setting\"}]");
		a.ok("room_contacts", "add", contact("", "Cam", "0911", 1));
		// the resident's app (customer 77) learns its phone's contacts
		a.ok("room_contacts", "update_unit_contacts", "\"room_contacts\":{\"cell_phone\":\"0911\",\"customer_id\":77}");
		// The contact with phone 0911 now carries customer_id 77.
		assertEquals(77, a.ok("room_contacts", "detail", "\"room_contacts\":{\"room_contact_id\":1}").getAsJsonObject("room_contacts").get("customer_id").getAsInt());
		// app identifies customer 77 by id and phone 0911 and is reused for both reads of the
		// setup.
		String app = "\"customers\":{\"customer_id\":\"77\",\"customer_name\":\"Cam\",\"cell_phone\":\"0911\",\"currency_code\":\"VND\"},\"app\":{\"app_id\":\"1\"}";
		JsonObject setup = a.ok("room_contacts", "list_by_customers", app);
		assertEquals("home", setup.getAsJsonObject("customer_setup_app").get("app_setting").getAsString());
		JsonObject room = setup.getAsJsonArray("room_contacts_list").get(0).getAsJsonObject();
		assertEquals("101", room.get("room_name").getAsString());
		// Room 1 has no address of its own, so room_address is the company's 1 Main St.
		assertEquals("1 Main St", room.get("room_address").getAsString());
		// who is the rest of a room_contacts object, so each call below prefixes the opening of
		// that object.
		String who = "\"customer_id\":77,\"app_setting\":\"dark\",\"notifications\":1,\"room_id\":1},\"app\":{\"app_id\":\"1\"}";
		a.ok("room_contacts", "update_app_setting", "\"room_contacts\":{" + who);
		a.ok("room_contacts", "update_notifications", "\"room_contacts\":{" + who);
		a.ok("room_contacts", "update_default_room_id", "\"room_contacts\":{" + who);
		setup = a.ok("room_contacts", "list_by_customers", app);
		// The update replaced the config's home with dark.
		assertEquals("dark", setup.getAsJsonObject("customer_setup_app").get("app_setting").getAsString());
		assertEquals(1, setup.getAsJsonObject("customer_setup_app").get("notifications").getAsInt());
		// update_default_room_id marked room 1 as the default room.
		assertEquals(true, setup.getAsJsonArray("room_contacts_list").get(0).getAsJsonObject().get("is_room_default").getAsBoolean());
	}
}
