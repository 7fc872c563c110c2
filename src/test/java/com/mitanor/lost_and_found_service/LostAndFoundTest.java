/*
 * Exercises the lost-and-found services: item types, the lost and found registers, letters between
 * them, matches and returns. Each test uses its own company number, 807 to 812, and starts from
 * phone, which seeds two types, a lost phone and a found phone that names it. The tests rely on
 * those rows taking id 1, and on later additions taking the next ids. Requests go through a
 * Residents object, whose ok, one, err and list methods send JSON written with single quotes.
 */
package com.mitanor.lost_and_found_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class LostAndFoundTest {
	/**
	 * Page object shared from Residents; every call here puts it before the service's own object.
	 */
	private static final String PAGE = Residents.PAGE;

	/** Item types 1 (Phone) and 2 (Bag), a lost phone (1) and a found phone (1) that answers it. */
	private static Residents phone(int company) throws Exception {
		// A Residents object bound to the given company number carries every request that follows.
		Residents r = new Residents(company);
		// Type 1 Phone and type 2 Bag, each with its own time_to_find_item and time_to_find_guest.
		r.ok("lost_and_found_item_type", "add", "'lost_and_found_item_type':{'item_type_name':'Phone','time_to_find_item':3,'time_to_find_guest':5}");
		r.ok("lost_and_found_item_type", "add", "'lost_and_found_item_type':{'item_type_name':'Bag','time_to_find_item':2,'time_to_find_guest':4}");
		// Lost item 1, a phone with process_status 1.
		r.ok("register_item_lost", "add", "'register_item_lost':{'item_type_id':1,'item_name':'iPhone','lost_date':'2024-05-01','location_name':'Lobby','first_name':'Ann','process_status':1}");
		// Found item 1 names lost item 1 through register_item_lost_id, which later keeps both
		// that lost item and the Phone type from being deleted.
		r.ok("register_item_found", "add", "'register_item_found':{'item_type_id':1,'item_name':'iPhone','found_location':'Lobby','found_by_name':'Tom','found_date':'2024-05-02','register_item_lost_id':1,'process_status':1}");
		return r;
	}

	@Test
	public void itemTypesInUseStay() throws Exception {
		Residents r = phone(807);
		// one returns the object stored under the given key in dt.
		JsonObject type = r.one("lost_and_found_item_type", "detail", "'lost_and_found_item_type':{'item_type_id':1}", "lost_and_found_item_type");
		assertEquals("Phone", type.get("item_type_name").getAsString());
		assertEquals(5, type.get("time_to_find_guest").getAsInt());
		r.ok("lost_and_found_item_type", "update", "'lost_and_found_item_type':{'item_type_id':2,'item_type_name':'Handbag','time_to_find_item':2,'time_to_find_guest':6}");
		assertEquals("Handbag", r.one("lost_and_found_item_type", "detail", "'lost_and_found_item_type':{'item_type_id':2}", "lost_and_found_item_type").get("item_type_name").getAsString());
		// a type that a lost item names is kept (-2), as is one that only a found item names (-3)
		assertEquals(-2, r.err("lost_and_found_item_type", "delete", "'lost_and_found_item_type':{'item_type_id':1}"));
		// A found Bag with no lost item, so type 2 is now named only by a found item.
		r.ok("register_item_found", "add", "'register_item_found':{'item_type_id':2,'item_name':'Bag','found_date':'2024-05-04'}");
		assertEquals(-3, r.err("lost_and_found_item_type", "delete", "'lost_and_found_item_type':{'item_type_id':2}"));
		// Key takes id 3 and nothing names it, so its delete goes through.
		r.ok("lost_and_found_item_type", "add", "'lost_and_found_item_type':{'item_type_name':'Key'}");
		r.ok("lost_and_found_item_type", "delete", "'lost_and_found_item_type':{'item_type_id':3}");
		// Phone and Handbag remain.
		assertEquals(2, r.list("lost_and_found_item_type", "list", PAGE + "'lost_and_found_item_type':{}", "lost_and_found_item_type_list").size());
	}

	@Test
	public void lostItems() throws Exception {
		Residents r = phone(808);
		// Lost item 2, a Bag with process_status 0 that no found item names.
		r.ok("register_item_lost", "add", "'register_item_lost':{'item_type_id':2,'item_name':'Red bag','lost_date':'2024-05-03','location_name':'Pool','process_status':0}");
		JsonObject lost = r.one("register_item_lost", "detail", "'register_item_lost':{'register_item_lost_id':1}", "register_item_lost");
		// The detail carries the type's name, read from type 1.
		assertEquals("Phone", lost.get("item_type_name").getAsString());
		// The date comes back with a time part added.
		assertEquals("2024-05-01 00:00:00", lost.get("lost_date").getAsString());
		// The name "bag" finds "Red bag", and process_status -1 still returns this status 0 row.
		JsonArray found = r.list("register_item_lost", "search", PAGE + "'register_item_lost':{'item_name':'bag','process_status':-1}", "register_item_lost_list");
		assertEquals("Pool", found.get(0).getAsJsonObject().get("location_name").getAsString());
		// The report filtered by lost_date 2024-05-02 returns exactly one of the two lost items.
		assertEquals(1, r.list("register_item_lost", "report", PAGE + "'register_item_lost':{'lost_date':'2024-05-02','process_status':-1}", "register_item_lost_list").size());
		r.ok("register_item_lost", "update", "'register_item_lost':{'register_item_lost_id':1,'item_type_id':1,'item_name':'iPhone 15','lost_date':'2024-05-01','process_status':1}");
		// a lost item that a found item answers is kept
		assertEquals(-2, r.err("register_item_lost", "delete", "'register_item_lost':{'register_item_lost_id':1}"));
		// Lost item 2 has no found item, so it can be deleted.
		r.ok("register_item_lost", "delete", "'register_item_lost':{'register_item_lost_id':2}");
		JsonArray list = r.list("register_item_lost", "list", PAGE + "'register_item_lost':{'process_status':-1}", "register_item_lost_list");
		assertEquals(1, list.size());
		// The update above renamed lost item 1.
		assertEquals("iPhone 15", list.get(0).getAsJsonObject().get("item_name").getAsString());
	}

	@Test
	public void foundItemsWithLettersStay() throws Exception {
		Residents r = phone(809);
		// Found item 2, a Key of type 2 found in the Gym, with no lost item.
		r.ok("register_item_found", "add", "'register_item_found':{'item_type_id':2,'item_name':'Key','found_location':'Gym','found_date':'2024-05-04','process_status':0}");
		JsonObject found = r.one("register_item_found", "detail", "'register_item_found':{'register_item_found_id':1}", "register_item_found");
		assertEquals("Tom", found.get("found_by_name").getAsString());
		// Detail returns the link to lost item 1 set in phone.
		assertEquals(1, found.get("register_item_lost_id").getAsInt());
		JsonArray keys = r.list("register_item_found", "search", PAGE + "'register_item_found':{'item_name':'Key','process_status':-1}", "register_item_found_list");
		assertEquals("Gym", keys.get(0).getAsJsonObject().get("found_location").getAsString());
		// With process_status -1 the report returns both found items.
		assertEquals(2, r.list("register_item_found", "report", PAGE + "'register_item_found':{'process_status':-1}", "register_item_found_list").size());
		r.ok("register_item_found", "update", "'register_item_found':{'register_item_found_id':2,'item_type_id':2,'item_name':'Car key','found_date':'2024-05-04','process_status':1}");
		// a found item that letters or a return name is not deleted
		r.ok("lost_and_found_communication", "add", "'lost_and_found_communication':{'register_item_lost_id':1,'register_item_found_id':1,'subject':'Found'}");
		assertEquals(-1, r.err("register_item_found", "delete", "'register_item_found':{'register_item_found_id':1}"));
		// Found item 2 has no letter, so it is deleted.
		r.ok("register_item_found", "delete", "'register_item_found':{'register_item_found_id':2}");
		JsonArray list = r.list("register_item_found", "list", PAGE + "'register_item_found':{'process_status':-1}", "register_item_found_list");
		assertEquals(1, list.size());
		assertEquals("iPhone", list.get(0).getAsJsonObject().get("item_name").getAsString());
	}

	@Test
	public void lettersOfALostAndAFoundItem() throws Exception {
		Residents r = phone(810);
		// The format takes the found id, the day of May for effective_date, the subject, and any
		// extra fields placed after the subject.
		String letter = "'lost_and_found_communication':{'register_item_lost_id':1,'register_item_found_id':%d,'effective_date':'2024-05-0%d 10:00','subject':'%s'%s}";
		// Letter 1 names found item 1 and is dated 2 May; letter 2 names found id 0 and is dated 1
		// May.
		r.ok("lost_and_found_communication", "add", String.format(letter, 1, 2, "Found", ""));
		r.ok("lost_and_found_communication", "add", String.format(letter, 0, 1, "Ack", ""));
		assertEquals("Found", r.one("lost_and_found_communication", "detail", "'lost_and_found_communication':{'lost_and_found_communication_id':1}", "lost_and_found_communication").get("subject").getAsString());
		// newest first
		JsonArray ofLost = r.list("lost_and_found_communication", "list_by_item_lost", "'lost_and_found_communication':{'register_item_lost_id':1}", "lost_and_found_communication_list");
		// Both letters belong to lost item 1, and the later one, dated 2 May, comes first.
		assertEquals(2, ofLost.size());
		assertEquals("Found", ofLost.get(0).getAsJsonObject().get("subject").getAsString());
		// Only letter 1 names found item 1.
		assertEquals(1, r.list("lost_and_found_communication", "list_by_item_found", "'lost_and_found_communication':{'register_item_found_id':1}", "lost_and_found_communication_list").size());
		// The update passes the letter's id in the trailing fragment.
		r.ok("lost_and_found_communication", "update", String.format(letter, 0, 1, "Received", ",'lost_and_found_communication_id':2"));
		assertEquals("Received", r.one("lost_and_found_communication", "detail", "'lost_and_found_communication':{'lost_and_found_communication_id':2}", "lost_and_found_communication").get("subject").getAsString());
		r.ok("lost_and_found_communication", "delete", "'lost_and_found_communication':{'lost_and_found_communication_id':1}");
		// After the delete, the detail of letter 1 answers -1.
		assertEquals(-1, r.err("lost_and_found_communication", "detail", "'lost_and_found_communication':{'lost_and_found_communication_id':1}"));
	}

	@Test
	public void matches() throws Exception {
		Residents r = phone(811);
		// Match 1 links both phones at "90%"; match 2 links lost item 1 to found item 2 at "10%".
		r.ok("lost_and_found_filter_match", "add", "'lost_and_found_filter_match':{'register_item_lost_id':1,'register_item_found_id':1,'match':'90%','remark':'same'}");
		r.ok("lost_and_found_filter_match", "add", "'lost_and_found_filter_match':{'register_item_lost_id':1,'register_item_found_id':2,'match':'10%'}");
		// detail and delete take the id at the top level of dt
		assertEquals("90%", r.one("lost_and_found_filter_match", "detail", "'lost_and_found_filter_match_id':1", "lost_and_found_filter_match").get("match").getAsString());
		// Update, unlike detail and delete, takes the id inside the object.
		r.ok("lost_and_found_filter_match", "update", "'lost_and_found_filter_match':{'lost_and_found_filter_match_id':1,'register_item_lost_id':1,'register_item_found_id':1,'match':'95%'}");
		r.ok("lost_and_found_filter_match", "delete", "'lost_and_found_filter_match_id':2");
		// list is sent with no objects at all.
		JsonArray list = r.list("lost_and_found_filter_match", "list", "", "lost_and_found_filter_match_list");
		assertEquals(1, list.size());
		// Only match 1 is left, with the updated value.
		assertEquals("95%", list.get(0).getAsJsonObject().get("match").getAsString());
	}

	@Test
	public void returns() throws Exception {
		Residents r = phone(812);
		// The fields of one return, used once as they are and once for the update with the fee
		// changed.
		String back = "'register_item_found_id':1,'register_item_lost_id':1,'item_type_id':1,'item_name':'iPhone','return_type':1,'return_date':'2024-05-05','shipping_fee':2.5";
		r.ok("lost_and_found_return", "add", "'lost_and_found_return':{" + back + "}");
		// Return 2 has no lost item and a different return_type.
		r.ok("lost_and_found_return", "add", "'lost_and_found_return':{'register_item_found_id':2,'item_type_id':2,'item_name':'Key','return_type':0,'return_date':'2024-05-08'}");
		JsonObject detail = r.one("lost_and_found_return", "detail", "'lost_and_found_return':{'lost_and_found_return_id':1}", "lost_and_found_return");
		// The detail carries the type's name, taken from item type 1.
		assertEquals("Phone", detail.get("item_type_name").getAsString());
		assertEquals(2.5, detail.get("shipping_fee").getAsDouble(), 0);
		// Looked up by found item 1, return 1 is found.
		assertEquals(1, r.one("lost_and_found_return", "detail_by_found_id", "'lost_and_found_return':{'register_item_found_id':1}", "lost_and_found_return").get("lost_and_found_return_id").getAsInt());
		// The replace changes shipping_fee from 2.5 to 4 and adds the id for the update.
		r.ok("lost_and_found_return", "update", "'lost_and_found_return':{" + back.replace("2.5", "4") + ",'lost_and_found_return_id':1}");
		r.ok("lost_and_found_return", "delete", "'lost_and_found_return':{'lost_and_found_return_id':2}");
		JsonArray list = r.list("lost_and_found_return", "list", PAGE + "'lost_and_found_return':{}", "lost_and_found_return_list");
		assertEquals(1, list.size());
		// Return 1 is left after return 2 is deleted, with the updated fee.
		assertEquals(4, list.get(0).getAsJsonObject().get("shipping_fee").getAsDouble(), 0);
	}
}
