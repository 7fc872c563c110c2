/*
 * Exercises community rooms, their fee formulas, and the requests to use them through a Residents
 * helper. Each test builds its own helper with rooms() and relies on ids given in insertion order.
 * ok, one, list and err send a command with a JSON fragment: one returns a named object, list
 * returns a named array, and err returns the error code. value runs SQL and returns the result as
 * a string, which lets the tests count rows in the translation and mailing tables directly.
 */
package com.mitanor.room_community_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class RoomCommunityTest {
	private static final String PAGE = Residents.PAGE;

	/**
	 * Always room 1 and community room 1 with status 1. request_date is the first 10 characters of
	 * from, so "2024-06-01 10:00" gives "2024-06-01". extra goes before the closing brace and must
	 * start with a comma.
	 */
	private static String request(String who, String from, String to, String extra) {
		return "'room_community_request':{'room_id':1,'contact_name':'" + who + "','request_date':'" + from.substring(0, 10) + "','from_time':'" + from
				+ "','to_time':'" + to + "','room_community_id':1,'status':1" + extra + "}";
	}

	@Test
	public void communityRoomsAndTheirFormulas() throws Exception {
		Residents r = new Residents(822).rooms();
		// Gym room is project 1 and Karaoke is project 5; Karaoke becomes id 2.
		r.ok("room_community", "add", "'room_community':{'room_community_name':'Gym room','formula_fee':'per hour','rules_regulations_info':'shoes','project_id':1,'number_of_member':20,'status':1}");
		r.ok("room_community", "add", "'room_community':{'room_community_name':'Karaoke','project_id':5,'number_of_member':8,'status':1}");
		// Two usage bands for the gym: 0 to 2 at 10, and 2 to 5 at 25.
		r.ok("room_community_formula", "add", "'room_community_formula':{'room_community_id':1,'usage_time_from':0,'usage_time_to':2,'amount':10}");
		r.ok("room_community_formula", "add", "'room_community_formula':{'room_community_id':1,'usage_time_from':2,'usage_time_to':5,'amount':25}");
		// detail carries the room's formulas
		JsonObject gym = r.one("room_community", "detail", "'room_community':{'room_community_id':1}", "room_community");
		assertEquals("shoes", gym.get("rules_regulations_info").getAsString());
		assertEquals(2, gym.getAsJsonArray("formula_list").size());
		// For room 1 only Gym room comes back.
		JsonArray ofRoom = r.list("room_community", "list_by_room_id", "'room_contacts':{'room_id':1}", "room_community_list");
		assertEquals(1, ofRoom.size());
		assertEquals("Gym room", ofRoom.get(0).getAsJsonObject().get("room_community_name").getAsString());
		// A partial name, Kara, finds Karaoke, read back through its project_id 5.
		assertEquals(5, r.list("room_community", "search", PAGE + "'room_community':{'room_community_name':'Kara','status':-1}", "room_community_list").get(0).getAsJsonObject().get("project_id").getAsInt());
		r.ok("room_community", "update", "'room_community':{'room_community_id':2,'room_community_name':'Karaoke 2','project_id':5,'number_of_member':9,'status':1}");
		// Removing id 2 leaves one community room in the list.
		r.ok("room_community", "delete", "'room_community':{'room_community_id':2}");
		JsonArray list = r.list("room_community", "list", "", "room_community_list");
		assertEquals(1, list.size());
		// the names of room 2 (A102) stay: only the community room's own translations go
		assertEquals("0", r.value("select count(*) from [c].[pms_master_multi_language] where master_id = 2 and master_table = 'room_community'"));
		assertEquals("2", r.value("select count(*) from [c].[pms_master_multi_language] where master_id = 2 and master_table = 'rooms'"));

		// Formula 2 is the 2 to 5 band.
		assertEquals(25, r.one("room_community_formula", "detail", "'room_community_formula':{'room_community_formula_id':2}", "room_community_formula").get("amount").getAsDouble(), 0);
		assertEquals(2, r.list("room_community_formula", "search", PAGE + "'room_community_formula':{'room_community_id':1}", "room_community_formula_list").size());
		// Formula 2 becomes 2 to 6 at 30; after formula 1 is deleted it is the only one left.
		r.ok("room_community_formula", "update", "'room_community_formula':{'room_community_formula_id':2,'room_community_id':1,'usage_time_from':2,'usage_time_to':6,'amount':30}");
		r.ok("room_community_formula", "delete", "'room_community_formula':{'room_community_formula_id':1}");
		JsonArray formulas = r.list("room_community_formula", "list", "'room_community':{'room_community_id':1}", "room_community_formula_list");
		assertEquals(1, formulas.size());
		assertEquals(30, formulas.get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
	}

	@Test
	public void requestsAndTheirMail() throws Exception {
		Residents r = new Residents(823).rooms();
		// The rc template fills in room_community_name and room_name.
		r.ok("newsletter_template", "add", "'newsletter_template':{'template_code':'rc','template_text':'[[room_community_name]] for [[room_name]]','template_type':1,'template_subject':'RC','template_actual':true}");
		r.ok("room_community", "add", "'room_community':{'room_community_name':'Gym room','project_id':1,'status':1}");
		// Only Ann's request sends this community fragment with a mail address and template, so
		// Bob's request queues no mail.
		String community = "'room_community':{'room_community_name':'Gym room','email_address_received_notificaton':'a@x.io','template_email_received_notificaton':'rc'},";
		r.ok("room_community_request", "add", community + request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ",'community_fee':10"));
		r.ok("room_community_request", "add", request("Bob", "2024-06-02 10:00", "2024-06-02 12:00", ""));
		// One mail to that address with the template's subject.
		assertEquals("1", r.value("select count(*) from [c].[mailing_queue] where email_to = 'a@x.io' and subject = 'RC'"));
		JsonObject ann = r.one("room_community_request", "detail", "'room_community_request':{'room_community_request_id':1}", "room_community_request");
		assertEquals("Gym room", ann.get("room_community_name").getAsString());
		assertEquals(10, ann.get("community_fee").getAsDouble(), 0);
		// A partial name, Bo, finds Bob.
		assertEquals("Bob", r.list("room_community_request", "search", PAGE + "'room_community_request':{'contact_name':'Bo','status':-1,'cancel_type':-1}", "room_community_request_list").get(0).getAsJsonObject().get("contact_name").getAsString());
		assertEquals(2, r.list("room_community_request", "report", PAGE + "'rooms':{'location_id':'3'},'room_community_request':{'status':-1,'cancel_type':-1}", "room_community_request_list").size());
		// The id comes in through extra, so request 2 is renamed Bobby.
		r.ok("room_community_request", "update", request("Bobby", "2024-06-02 10:00", "2024-06-02 12:00", ",'room_community_request_id':2"));
		// a community room with requests is kept
		assertEquals(-2, r.err("room_community", "delete", "'room_community':{'room_community_id':1}"));
		// With request 1 gone, only Bobby's request remains.
		r.ok("room_community_request", "delete", "'room_community_request':{'room_community_request_id':1}");
		JsonArray list = r.list("room_community_request", "list", "", "room_community_request_list");
		assertEquals(1, list.size());
		assertEquals("Bobby", list.get(0).getAsJsonObject().get("contact_name").getAsString());
	}

	@Test
	public void aRequestMayNotStartInAnother() throws Exception {
		Residents r = new Residents(824).rooms();
		// Ann holds 10:00 to 12:00 and Bob 14:00 to 16:00 on the same day.
		r.ok("room_community_request", "add", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ""));
		r.ok("room_community_request", "add", request("Bob", "2024-06-01 14:00", "2024-06-01 16:00", ""));
		String check = "'room_community_request':{'room_community_id':1,'from_time':'%s','to_time':'%s'%s}";
		// 11:00 to 13:00 overlaps Ann's end, and the clash names her.
		JsonArray clash = r.list("room_community_request", "check_valid_add", String.format(check, "2024-06-01 11:00", "2024-06-01 13:00", ""), "room_community_request_list");
		assertEquals(1, clash.size());
		assertEquals("Ann", clash.get(0).getAsJsonObject().get("contact_name").getAsString());
		// 12:30 to 13:30 sits in the gap after Ann's 12:00 end.
		assertEquals(0, r.list("room_community_request", "check_valid_add", String.format(check, "2024-06-01 12:30", "2024-06-01 13:30", ""), "room_community_request_list").size());
		// 13:00 to 15:00 reaches into Bob's 14:00 start.
		assertEquals(1, r.list("room_community_request", "check_valid_add", String.format(check, "2024-06-01 13:00", "2024-06-01 15:00", ""), "room_community_request_list").size());
		// a range that encloses another collides with it
		assertEquals(1, r.list("room_community_request", "check_valid_add", String.format(check, "2024-06-01 09:00", "2024-06-01 13:00", ""), "room_community_request_list").size());
		// When request 1 moves to 13:00 to 17:00 it hits Bob.
		assertEquals(1, r.list("room_community_request", "check_valid_update", String.format(check, "2024-06-01 13:00", "2024-06-01 17:00", ",'room_community_request_id':1"), "room_community_request_list").size());
		// 11:00 to 12:30 overlaps only request 1 itself, which the update check does not count.
		assertEquals(0, r.list("room_community_request", "check_valid_update", String.format(check, "2024-06-01 11:00", "2024-06-01 12:30", ",'room_community_request_id':1"), "room_community_request_list").size());
		// 15:00 to 17:00 falls inside Bob's range.
		assertEquals(1, r.list("room_community_request", "check_valid_update", String.format(check, "2024-06-01 15:00", "2024-06-01 17:00", ",'room_community_request_id':1"), "room_community_request_list").size());
	}
}
