/*
 * Walks the resident_request_form commands on one Apartments fixture. Two forms with order
 * specifications are added, then read, listed, searched by status, filtered for engineers,
 * gathered across services and reported. An update, two failing writes and a delete follow. The
 * tap form has specifications SRO.0001 and SRO.0002 and the door form has SRO.0002, and the counts
 * below follow from that. A.rooms() runs first, and the detail of room 1 is then expected to show
 * room_name A101.
 */
package com.mitanor.request_form_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitanor.owner_service.Apartments;

import org.junit.Test;

/** resident_request_form: a resident's request for works in the apartment with its order specifications. */
public class ResidentRequestFormTest {
	private static final Apartments A = new Apartments(204);

	/**
	 * Adds a form for room 1 and owner 1 with the given contact, status and specification objects,
	 * and returns resident_request_id from the answer.
	 */
	private static long add(String contact, int status, String specifications) throws Exception {
		return A.ok("resident_request_form", "add", "'resident_request_form':{'room_id':1,'owner_id':1,'owner_name':'An','contact_name':'" + contact
				+ "','cell_phone':'0901','request_date':'2024-05-01','created_date':'2024-05-01','status':" + status
				+ ",'amount':100,'priority':1,'working_to_be_done':'fix the tap','resident_request_order_specifications_list':[" + specifications + "]}")
				.getAsJsonObject("resident_request_form").get("resident_request_id").getAsLong();
	}

	/**
	 * Unwraps resident_request_form from a detail answer. For a deleted id, the test expects an
	 * object whose resident_request_id is 0 rather than an error.
	 */
	private static JsonObject detail(long id) throws Exception {
		return A.ok("resident_request_form", "detail", "'resident_request_form':{'resident_request_id':" + id + "}").getAsJsonObject("resident_request_form");
	}

	@Test
	public void addDetailListSearchUpdateDeleteEngineerAndReport() throws Exception {
		A.rooms();
		long tap = add("An", 0, "{'order_priority_id':'SRO.0001'},{'order_priority_id':'SRO.0002'}");
		long door = add("Binh", 1, "{'order_priority_id':'SRO.0002'}");
		JsonObject d = detail(tap);
		assertEquals("A101", d.get("room_name").getAsString());
		assertEquals("fix the tap", d.get("working_to_be_done").getAsString());
		assertEquals(2, d.getAsJsonArray("resident_request_order_specifications_list").size());
		// An empty filter is expected to return both forms.
		assertEquals(2, A.list("resident_request_form", "list", "", "resident_request_form_list").size());
		// Status 1 picks out only the door form, since tap was added with status 0.
		JsonArray found = A.list("resident_request_form", "search", "'resident_request_form':{'status':1}," + Apartments.PAGE, "resident_request_form_list");
		assertEquals(1, found.size());
		assertEquals(door, found.get(0).getAsJsonObject().get("resident_request_id").getAsLong());
		// The engineers see the requests with specification SRO.0001.
		JsonArray engineer = A.list("resident_request_form", "list_engineer", "'resident_request_form':{'status':-1}," + Apartments.PAGE, "resident_request_form_list");
		assertEquals(1, engineer.size());
		assertEquals(tap, engineer.get(0).getAsJsonObject().get("resident_request_id").getAsLong());
		// The residents' requests of every service, a form once a specification; the list comes as JSON text.
		JsonArray services = JsonParser.parseString(A.ok("resident_request_form", "search_all_service", "'resident_request_form':{'status':-1}," + Apartments.PAGE)
				.get("resident_request_form_list").getAsString()).getAsJsonArray();
		// Three entries: two for tap's specifications and one for door's.
		assertEquals(3, services.size());
		assertEquals("resident_request_form", services.get(0).getAsJsonObject().get("service_type").getAsString());
		// The report gives one row per form, two in all, unlike the three entries of
		// search_all_service.
		assertEquals(2, A.list("resident_request_form", "report", "'resident_request_form':{'status':-1},'rooms':{}," + Apartments.PAGE, "resident_request_form_list").size());

		// An update replaces the specifications.
		A.ok("resident_request_form", "update", "'resident_request_form':{'resident_request_id':" + tap + ",'room_id':1,'contact_name':'An','request_date':'2024-05-02','status':2,"
				+ "'amount':150,'resident_request_order_specifications_list':[{'order_priority_id':'SRO.0003'}]}");
		d = detail(tap);
		assertEquals(150, d.get("amount").getAsDouble(), 0);
		assertEquals(2, d.get("status").getAsInt());
		assertEquals("SRO.0003", d.getAsJsonArray("resident_request_order_specifications_list").get(0).getAsJsonObject().get("order_priority_id").getAsString());
		// A specification the table cannot hold (over 50 characters) fails the whole add or update and stores nothing of it.
		String tooLong = "[{'order_priority_id':'" + "S".repeat(51) + "'}]";
		assertEquals(-1, A.err("resident_request_form", "add", "'resident_request_form':{'room_id':1,'contact_name':'Chi','resident_request_order_specifications_list':" + tooLong + "}"));
		// Still two forms: the failed add stored nothing.
		assertEquals(2, A.list("resident_request_form", "list", "", "resident_request_form_list").size());
		assertEquals(-1, A.err("resident_request_form", "update", "'resident_request_form':{'resident_request_id':" + tap + ",'room_id':1,'amount':999,'resident_request_order_specifications_list':" + tooLong + "}"));
		d = detail(tap);
		assertEquals(150, d.get("amount").getAsDouble(), 0);
		// The failed update kept the amount 150 and the single SRO.0003 specification.
		assertEquals(1, d.getAsJsonArray("resident_request_order_specifications_list").size());
		A.ok("resident_request_form", "delete", "'resident_request_form':{'resident_request_id':" + door + "}");
		assertEquals(1, A.list("resident_request_form", "list", "", "resident_request_form_list").size());
		assertEquals(0, detail(door).get("resident_request_id").getAsLong());
	}
}
