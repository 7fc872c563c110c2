/*
 * Tests the water taxi schedule and request services through Residents, each test on a company of
 * its own (831 to 834) prepared by route. schedule and request write the JSON members of one
 * schedule or one request for adds and updates, and their extra argument appends members such as
 * the id. The assertions depend on ids given in order of the adds and on route's fixed route, date
 * and trips. Requests are tied to the route by water_taxi_route_id R1, and the mail test ties the
 * route's freefield1 and freefield2 to the queued mail's address and template.
 */
package com.mitanor.water_taxi_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class WaterTaxiTest {
	private static final String PAGE = Residents.PAGE;

	/** Route R1 (mail to ops@x.io with template wt), its trips 1 (S1, 08:00, 10 seats) and 2 (S2, 09:00, 4 seats) on 2024-06-01. */
	private static Residents route(int company) throws Exception {
		// rooms() is relied on for room_id 1, which request detail reports as A101 and which the
		// report finds under location_id 3.
		Residents r = new Residents(company).rooms();
		// freefield1 becomes the email_to of request mails and freefield2 names the newsletter
		// template code used for them, as requestsAndTheirMail checks.
		r.ok("master_data", "add", "'master_data':{'master_data_id':'R1','master_data_name':'River line','group_id':'WATER_TAXI_ROUTE','freefield1':'ops@x.io','freefield2':'wt','created_id':true}");
		r.ok("water_taxi_schedule", "add", schedule("S1", "08:00", 10, ""));
		r.ok("water_taxi_schedule", "add", schedule("S2", "09:00", 4, ""));
		return r;
	}

	/**
	 * end_time comes from start by turning ":00" into ":30": "08:00" ends at "08:30", but "09:15"
	 * has no ":00" and keeps "09:15" as its end.
	 */
	private static String schedule(String code, String start, int seats, String extra) {
		return "'water_taxi_schedule':{'water_taxi_schedule_code':'" + code + "','water_taxi_route_id':'R1','effective_date':'2024-06-01','start_time':'" + start
				+ "','end_time':'" + start.replace(":00", ":30") + "','status':1,'maximum_persons':" + seats + extra + "}";
	}

	/**
	 * Every request has one detail on route R1 for trip id trip, always 08:00 to 08:30 on
	 * 2024-06-01 whatever the trip's own times; extra goes in before the detail list.
	 */
	private static String request(String who, int guests, int trip, String extra) {
		return "'water_taxi_request':{'room_id':1,'contact_name':'" + who + "','request_date':'2024-06-01','number_of_guest':" + guests + ",'status':1" + extra
				+ ",'water_taxi_request_detail_list':[{'water_taxi_route_id':'R1','water_taxi_schedule_id':" + trip
				+ ",'request_date':'2024-06-01','from_time':'2024-06-01 08:00','to_time':'2024-06-01 08:30','status':1}]}";
	}

	@Test
	public void schedules() throws Exception {
		Residents r = route(831);
		// codes are unique
		assertEquals(-2, r.err("water_taxi_schedule", "add", schedule("S1", "10:00", 4, "")));
		// Schedule 1 is S1, the first add; detail joins the route name from master_data and gives
		// start_time with seconds.
		JsonObject s1 = r.one("water_taxi_schedule", "detail", "'water_taxi_schedule':{'water_taxi_schedule_id':1}", "water_taxi_schedule");
		assertEquals("River line", s1.get("water_taxi_route_name").getAsString());
		assertEquals("08:00:00", s1.get("start_time").getAsString());
		// status -1 returns both schedules, though both were added with status 1, so it does not
		// filter on -1; both dates are 2024-06-01.
		String day = "'water_taxi_schedule':{'water_taxi_route_id':'R1','effective_date':'2024-06-01','to_date':'2024-06-01','status':-1}";
		assertEquals(2, r.list("water_taxi_schedule", "list_by_route_id_and_date", day, "water_taxi_schedule_list").size());
		assertEquals(2, r.list("water_taxi_schedule", "search", PAGE + day, "water_taxi_schedule_list").size());
		assertEquals(2, r.list("water_taxi_schedule", "report", PAGE + day, "water_taxi_schedule_list").size());
		// S2 keeps its own code, so this update is accepted; the same update with S1, already held
		// by schedule 1, is refused with -2.
		r.ok("water_taxi_schedule", "update", schedule("S2", "09:15", 5, ",'water_taxi_schedule_id':2"));
		assertEquals(-2, r.err("water_taxi_schedule", "update", schedule("S1", "09:15", 5, ",'water_taxi_schedule_id':2")));
		// 5 from the accepted update; the refused one changed nothing.
		assertEquals(5, r.one("water_taxi_schedule", "detail", "'water_taxi_schedule':{'water_taxi_schedule_id':2}", "water_taxi_schedule").get("maximum_persons").getAsInt());
		r.ok("water_taxi_schedule", "delete", "'water_taxi_schedule':{'water_taxi_schedule_id':1}");
		// Only S2 remains after schedule 1 is deleted.
		assertEquals(1, r.list("water_taxi_schedule", "list", "", "water_taxi_schedule_list").size());
		// add_list: a new timetable of the route from a date, which list_by_route_and_last_date finds for later days
		r.ok("water_taxi_schedule", "add_list", "'water_taxi_schedule':{'water_taxi_schedule_code':'T','water_taxi_route_id':'R1','effective_date':'2024-07-01'},"
				+ "'water_taxi_schedule_list':[{'start_time':'08:00','end_time':'08:20','status':1,'maximum_persons':6},{'start_time':'12:00','end_time':'12:20','status':1,'maximum_persons':6}]");
		// Asks for the route's timetable on the day given as effective_date.
		String on = "'water_taxi_schedule':{'water_taxi_route_id':'R1','effective_date':'%s'}";
		// 2024-07-05 falls after the 2024-07-01 timetable, so its two trips come back rather than
		// the June trip.
		JsonArray july = r.list("water_taxi_schedule", "list_by_route_and_last_date", String.format(on, "2024-07-05"), "water_taxi_schedule_list");
		assertEquals(2, july.size());
		assertEquals("2024-07-01 00:00:00", july.get(0).getAsJsonObject().get("effective_date").getAsString());
		// a new timetable that fails part way leaves the old one whole
		assertEquals(-1, r.err("water_taxi_schedule", "add_list", "'water_taxi_schedule':{'water_taxi_schedule_code':'T','water_taxi_route_id':'R1','effective_date':'2024-07-01'},"
				+ "'water_taxi_schedule_list':[{'start_time':'09:00','end_time':'09:20','status':1,'maximum_persons':6},{'start_time':'noon','end_time':'12:20','status':1,'maximum_persons':6}]"));
		// 'noon' is not a time, so the second add_list fails with -1, and July still has exactly
		// the two trips from the first add_list.
		assertEquals(2, r.list("water_taxi_schedule", "list_by_route_and_last_date", String.format(on, "2024-07-05"), "water_taxi_schedule_list").size());
		// A day before 2024-07-01 still gets the June timetable, where only S2 is left.
		assertEquals("S2", r.list("water_taxi_schedule", "list_by_route_and_last_date", String.format(on, "2024-06-30"), "water_taxi_schedule_list").get(0).getAsJsonObject().get("water_taxi_schedule_code").getAsString());
	}

	@Test
	public void requestsAndTheirMail() throws Exception {
		// Company 832 with its own route R1 and trips.
		Residents r = route(832);
		// Code 'wt' is the template the route names in freefield2; the placeholders are route and
		// room fields.
		r.ok("newsletter_template", "add", "'newsletter_template':{'template_code':'wt','template_text':'[[water_taxi_route_name]] for [[room_name]]','template_type':1,'template_subject':'WT','template_actual':true}");
		r.ok("water_taxi_request", "add", request("Ann", 3, 1, ",'cell_phone':'0901'"));
		r.ok("water_taxi_request", "add", request("Bob", 4, 2, ""));
		// Each of the two adds is expected to queue one mail to the route's address with the
		// template subject WT.
		assertEquals("2", r.value("select count(*) from [c].[mailing_queue] where email_to = 'ops@x.io' and subject = 'WT'"));
		JsonObject ann = r.one("water_taxi_request", "detail", "'water_taxi_request':{'water_taxi_request_id':1}", "water_taxi_request");
		assertEquals("A101", ann.get("room_name").getAsString());
		// Each detail row carries the code of its schedule: trip 1 is S1.
		assertEquals("S1", ann.getAsJsonArray("water_taxi_request_detail_list").get(0).getAsJsonObject().get("water_taxi_schedule_code").getAsString());
		// A part of the contact name finds Bob; status and cancel_type -1 leave both requests in
		// the search.
		assertEquals("Bob", r.list("water_taxi_request", "search", PAGE + "'water_taxi_request':{'contact_name':'Bo','status':-1,'cancel_type':-1}", "water_taxi_request_list").get(0).getAsJsonObject().get("contact_name").getAsString());
		// report: one row a trip
		assertEquals(2, r.list("water_taxi_request", "report", PAGE + "'rooms':{'location_id':'3'},'water_taxi_request':{'status':-1,'cancel_type':-1}", "water_taxi_request_list").size());
		// Request 2 sent again with its id; the guests go from 4 to 2.
		r.ok("water_taxi_request", "update", request("Bobby", 2, 2, ",'water_taxi_request_id':2"));
		assertEquals(2, r.one("water_taxi_request", "detail", "'water_taxi_request':{'water_taxi_request_id':2}", "water_taxi_request").get("number_of_guest").getAsInt());
		r.ok("water_taxi_request", "delete", "'water_taxi_request':{'water_taxi_request_id':1}");
		JsonArray list = r.list("water_taxi_request", "list", "", "water_taxi_request_list");
		assertEquals(1, list.size());
		// Request 1 is deleted, so only Bobby's request is listed.
		assertEquals("Bobby", list.get(0).getAsJsonObject().get("contact_name").getAsString());
	}

	@Test
	public void aTripTakesNoMoreGuestsThanItsSeats() throws Exception {
		// Company 833, where no request exists yet.
		Residents r = route(833);
		// Bob books 3 of trip 2's 4 seats.
		r.ok("water_taxi_request", "add", request("Bob", 3, 2, ""));
		// The first %s is the request being changed ('' for a new one); the xml item names a trip
		// and a guest count, and \\' puts escaped quotes inside the single-quoted value.
		String check = "'water_taxi_request':{'water_taxi_request_id':'%s','request_date':'2024-06-01','xml':'<items><item water_taxi_route_id=\\'R1\\' water_taxi_schedule_id=\\'%d\\' number_of_guest=\\'%d\\'/></items>'}";
		// 3 of trip 2's 4 seats are taken: 2 more are refused, with the seats and the guests booked
		JsonArray full = r.list("water_taxi_request", "check_valid_request", String.format(check, "", 2, 2), "water_taxi_request_detail_list");
		// 3 booked plus 2 asked is 5, over 4 seats, so trip 2 comes back as a row.
		assertEquals(1, full.size());
		assertEquals(4, full.get(0).getAsJsonObject().get("maximum_persons").getAsInt());
		assertEquals(3, full.get(0).getAsJsonObject().get("number_of_guest").getAsInt());
		assertEquals("S2", full.get(0).getAsJsonObject().get("water_taxi_schedule_code").getAsString());
		// 3 plus 1 is 4, exactly the seats, and no row comes back: a trip may be filled to its
		// limit.
		assertEquals(0, r.list("water_taxi_request", "check_valid_request", String.format(check, "", 2, 1), "water_taxi_request_detail_list").size());
		// Trip 1 has 10 seats and none booked, so 9 guests fit.
		assertEquals(0, r.list("water_taxi_request", "check_valid_request", String.format(check, "", 1, 9), "water_taxi_request_detail_list").size());
		// the request itself does not count against its own change
		assertEquals(0, r.list("water_taxi_request", "check_valid_request", String.format(check, "1", 2, 4), "water_taxi_request_detail_list").size());
	}

	@Test
	public void cancellingATripCancelsTheRequestsLeftWithout() throws Exception {
		// Company 834.
		Residents r = route(834);
		// the route gets an English name of its own
		r.ok("master_data", "update", "'master_data':{'master_data_id':'R1','master_data_name':'River run','group_id':'WATER_TAXI_ROUTE','freefield1':'ops@x.io','freefield2':'wt'}");
		// Ann is on trip 1 and Bob on trip 2, both on 2024-06-01.
		r.ok("water_taxi_request", "add", request("Ann", 3, 1, ""));
		r.ok("water_taxi_request", "add", request("Bob", 2, 2, ""));
		// Names trip 1 of R1 on 2024-06-01, with the reason to store on the requests it cancels.
		String trip = "'water_taxi_request_detail':{'water_taxi_route_id':'R1','water_taxi_schedule_id':'1','request_date':'2024-06-01','reason_cancel':'storm'}";
		JsonArray booked = r.list("water_taxi_request", "search_request_cancel_schedule", trip, "water_taxi_request_list");
		// Only Ann's request uses trip 1.
		assertEquals(1, booked.size());
		assertEquals("Ann", booked.get(0).getAsJsonObject().get("contact_name").getAsString());
		// The route name comes from master_data as just updated, not from the name route gave it.
		assertEquals("River run", booked.get(0).getAsJsonObject().get("water_taxi_route_name").getAsString());
		r.ok("water_taxi_request", "cancel_schedule", trip);
		JsonObject ann = r.one("water_taxi_request", "detail", "'water_taxi_request':{'water_taxi_request_id':1}", "water_taxi_request");
		// Ann's request now has status 2 and the reason given to cancel_schedule.
		assertEquals(2, ann.get("status").getAsInt());
		assertEquals("storm", ann.get("reason_cancel").getAsString());
		// Bob, on trip 2, keeps status 1.
		assertEquals(1, r.one("water_taxi_request", "detail", "'water_taxi_request':{'water_taxi_request_id':2}", "water_taxi_request").get("status").getAsInt());
		// A cancelled request is no longer among those the trip's search finds.
		assertEquals(0, r.list("water_taxi_request", "search_request_cancel_schedule", trip, "water_taxi_request_list").size());
	}
}
