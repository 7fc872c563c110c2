/*
 * Tests event locations and the booking requests made against them, using the Residents helper.
 * Each test builds its own new Residents(827, 828 or 829).rooms(). The first test covers
 * event_of_location add, detail, list, search, update and delete, and shows that a location with a
 * request on it cannot be deleted. The second covers requests with their staff rows and
 * notification mail. The third checks which stored requests check_valid_add and check_valid_update
 * report against a proposed time span.
 */
package com.mitanor.event_request_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class EventRequestTest {
	private static final String PAGE = Residents.PAGE;

	private static String request(String who, String from, String to, String extra) {
		// request_date is the first ten characters of from, so 2024-06-01 10:00 gives 2024-06-01.
		// extra goes inside the object and must start with a comma. Every request is for room 1,
		// location 1 and status 1.
		return "'event_of_location_request':{'room_id':1,'contact_name':'" + who + "','request_date':'" + from.substring(0, 10) + "','from_time':'" + from
				+ "','to_time':'" + to + "','event_of_location_id':1,'status':1" + extra + "}";
	}

	@Test
	public void eventLocations() throws Exception {
		Residents r = new Residents(827).rooms();
		r.ok("event_of_location", "add", "'event_of_location':{'event_of_location_name':'Hall','project_id':1,'maximun_persons':100,'support_staff_amount':10,'rules_regulations':'quiet','status':1}");
		r.ok("event_of_location", "add", "'event_of_location':{'event_of_location_name':'Garden','project_id':5,'maximun_persons':30,'status':1}");
		JsonObject hall = r.one("event_of_location", "detail", "'event_of_location':{'event_of_location_id':1}", "event_of_location");
		assertEquals("quiet", hall.get("rules_regulations").getAsString());
		assertEquals(100, hall.get("maximun_persons").getAsInt());
		JsonArray ofRoom = r.list("event_of_location", "list_by_room_id", "'room_contacts':{'room_id':1}", "event_of_location_list");
		assertEquals(1, ofRoom.size());
		assertEquals("Hall", ofRoom.get(0).getAsJsonObject().get("event_of_location_name").getAsString());
		// A search for the partial name Gard with status -1 must find Garden, whose project_id is
		// 5.
		assertEquals(5, r.list("event_of_location", "search", PAGE + "'event_of_location':{'event_of_location_name':'Gard','status':-1}", "event_of_location_list").get(0).getAsJsonObject().get("project_id").getAsInt());
		r.ok("event_of_location", "update", "'event_of_location':{'event_of_location_id':2,'event_of_location_name':'Garden 2','project_id':5,'maximun_persons':40,'status':1}");
		assertEquals(40, r.one("event_of_location", "detail", "'event_of_location':{'event_of_location_id':2}", "event_of_location").get("maximun_persons").getAsInt());
		// a location with requests is kept
		r.ok("event_of_location_request", "add", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ""));
		// Location 1 now has Ann's request, so its delete must answer err -2, while location 2 has
		// none and deletes.
		assertEquals(-2, r.err("event_of_location", "delete", "'event_of_location':{'event_of_location_id':1}"));
		r.ok("event_of_location", "delete", "'event_of_location':{'event_of_location_id':2}");
		assertEquals(1, r.list("event_of_location", "list", "", "event_of_location_list").size());
	}

	@Test
	public void requestsWithTheirStaffAndMail() throws Exception {
		Residents r = new Residents(828).rooms();
		r.ok("newsletter_template", "add", "'newsletter_template':{'template_code':'ev','template_text':'[[event_of_location_name]] for [[room_name]]','template_type':1,'template_subject':'EV','template_actual':true}");
		String location = "'event_of_location':{'event_of_location_name':'Hall','email_address_received_notificaton':'a@x.io','template_email_received_notificaton':'ev'},";
		r.ok("event_of_location_request", "add", location + request("Ann", "2024-06-01 10:00", "2024-06-01 12:00",
				",'number_of_guest':20,'event_type_id':'PARTY','total_payment':500,'event_of_location_request_staff_list':[{'employee_id':3,'employee_name':'Tom'}]"));
		r.ok("event_of_location_request", "add", request("Bob", "2024-06-02 10:00", "2024-06-02 12:00", ""));
		assertEquals("1", r.value("select count(*) from [c].[mailing_queue] where email_to = 'a@x.io' and subject = 'EV'"));
		JsonObject ann = r.one("event_of_location_request", "detail", "'event_of_location_request':{'event_of_location_request_id':1}", "event_of_location_request");
		assertEquals(500, ann.get("total_payment").getAsDouble(), 0);
		assertEquals("A101", ann.get("room_name").getAsString());
		assertEquals("Tom", ann.getAsJsonArray("event_of_location_request_staff_list").get(0).getAsJsonObject().get("employee_name").getAsString());
		// The staff row must carry the id of the request it came with, here 1.
		assertEquals(1, ann.getAsJsonArray("event_of_location_request_staff_list").get(0).getAsJsonObject().get("event_of_location_request_id").getAsLong());
		assertEquals("Bob", r.list("event_of_location_request", "search", PAGE + "'event_of_location_request':{'contact_name':'Bo','status':-1,'cancel_type':-1}", "event_of_location_request_list").get(0).getAsJsonObject().get("contact_name").getAsString());
		// The report for location 3, with status and cancel_type at -1, must return both requests.
		assertEquals(2, r.list("event_of_location_request", "report", PAGE + "'rooms':{'location_id':'3'},'event_of_location_request':{'status':-1,'cancel_type':-1}", "event_of_location_request_list").size());
		// update replaces the staff
		r.ok("event_of_location_request", "update", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ",'event_of_location_request_id':1,'event_of_location_request_staff_list':[{'employee_id':4,'employee_name':'Jim'}]"));
		JsonArray staff = r.one("event_of_location_request", "detail", "'event_of_location_request':{'event_of_location_request_id':1}", "event_of_location_request").getAsJsonArray("event_of_location_request_staff_list");
		assertEquals(1, staff.size());
		assertEquals("Jim", staff.get(0).getAsJsonObject().get("employee_name").getAsString());
		// a staff row that cannot be written leaves the request and its staff as they were
		assertEquals(-1, r.err("event_of_location_request", "update", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ",'event_of_location_request_id':1,'event_of_location_request_staff_list':[{'employee_id':5,'employee_name':'" + "x".repeat(501) + "'}]")));
		assertEquals("Jim", r.value("select employee_name from [c].[event_of_location_request_staff] where event_of_location_request_id = 1"));
		r.ok("event_of_location_request", "delete", "'event_of_location_request':{'event_of_location_request_id':2}");
		JsonArray list = r.list("event_of_location_request", "list", "", "event_of_location_request_list");
		assertEquals(1, list.size());
		assertEquals("A101", list.get(0).getAsJsonObject().get("room_name").getAsString());
	}

	@Test
	public void aRequestMayNotStartInAnother() throws Exception {
		Residents r = new Residents(829).rooms();
		r.ok("event_of_location_request", "add", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ""));
		r.ok("event_of_location_request", "add", request("Bob", "2024-06-01 14:00", "2024-06-01 16:00", ""));
		// A proposed span at location 1; the last slot adds the request id for check_valid_update.
		String check = "'event_of_location_request':{'event_of_location_id':1,'from_time':'%s','to_time':'%s'%s}";
		// The stored spans are Ann 10:00 to 12:00 and Bob 14:00 to 16:00. A span of 11:00 to 13:00
		// starts inside Ann's, so only Ann's request is returned.
		JsonArray clash = r.list("event_of_location_request", "check_valid_add", String.format(check, "2024-06-01 11:00", "2024-06-01 13:00", ""), "event_of_location_request_list");
		assertEquals(1, clash.size());
		assertEquals("Ann", clash.get(0).getAsJsonObject().get("contact_name").getAsString());
		// 12:30 to 13:30 lies between the two requests and overlaps neither.
		assertEquals(0, r.list("event_of_location_request", "check_valid_add", String.format(check, "2024-06-01 12:30", "2024-06-01 13:30", ""), "event_of_location_request_list").size());
		// 13:00 to 15:00 ends inside Bob's request, and that counts as a clash too.
		assertEquals(1, r.list("event_of_location_request", "check_valid_add", String.format(check, "2024-06-01 13:00", "2024-06-01 15:00", ""), "event_of_location_request_list").size());
		// 09:00 to 13:00 covers Ann's request whole and still finds it.
		assertEquals(1, r.list("event_of_location_request", "check_valid_add", String.format(check, "2024-06-01 09:00", "2024-06-01 13:00", ""), "event_of_location_request_list").size());
		// With request 1 itself passed, 11:00 to 12:30 overlaps only Ann's own span, and no clash
		// is reported.
		assertEquals(0, r.list("event_of_location_request", "check_valid_update", String.format(check, "2024-06-01 11:00", "2024-06-01 12:30", ",'event_of_location_request_id':1"), "event_of_location_request_list").size());
		assertEquals(1, r.list("event_of_location_request", "check_valid_update", String.format(check, "2024-06-01 15:00", "2024-06-01 17:00", ",'event_of_location_request_id':1"), "event_of_location_request_list").size());
		// Moving request 1 to 13:00 to 17:00 covers Bob's request whole and finds it.
		assertEquals(1, r.list("event_of_location_request", "check_valid_update", String.format(check, "2024-06-01 13:00", "2024-06-01 17:00", ",'event_of_location_request_id':1"), "event_of_location_request_list").size());
	}
}
