/*
 * Checks barbecue stations and the requests that book them, each test on its own Residents
 * instance returned by rooms(). request builds a booking of station 1 for room 1, with extra
 * fields appended. The tests cover stations listed by a room's project, request mails built from a
 * newsletter template, reports filtered by location, and the overlap check that lets a station
 * take one request at a time.
 */
package com.mitanor.barbeque_station_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class BarbecueStationTest {
	/**
	 * The paging settings put in front of each search and report body.
	 */
	private static final String PAGE = Residents.PAGE;

	private static String request(String who, String from, String to, String extra) {
		// request_date is the first ten characters of the start, so '2024-06-01 10:00' gives
		// 2024-06-01. Any extra text must begin with a comma.
		return "'barbecue_station_request':{'room_id':1,'contact_name':'" + who + "','request_date':'" + from.substring(0, 10) + "','from_time':'" + from
				+ "','to_time':'" + to + "','barbecue_station_id':1,'status':1" + extra + "}";
	}

	@Test
	public void stations() throws Exception {
		Residents r = new Residents(818).rooms();
		r.ok("barbecue_station", "add", "'barbecue_station':{'barbecue_station_name':'BBQ 1','rules_regulations':'No glass','project_id':1,'number_of_persons':10,'cleaning_price':50,'minimum_deposit':100,'status':1,'template_email_checked_notificaton':'bbq_checked'}");
		r.ok("barbecue_station", "add", "'barbecue_station':{'barbecue_station_name':'BBQ 2','project_id':9,'number_of_persons':6,'status':1}");
		JsonObject one = r.one("barbecue_station", "detail", "'barbecue_station':{'barbecue_station_id':1}", "barbecue_station");
		assertEquals("No glass", one.get("rules_regulations").getAsString());
		assertEquals(100, one.get("minimum_deposit").getAsDouble(), 0);
		assertEquals("bbq_checked", one.get("template_email_checked_notificaton").getAsString());
		// list_by_room_id: the stations of the room's project
		JsonArray ofRoom = r.list("barbecue_station", "list_by_room_id", "'room_contacts':{'room_id':1}", "barbecue_station_list");
		// BBQ 2 belongs to project 9, so only BBQ 1 is expected for room 1.
		assertEquals(1, ofRoom.size());
		assertEquals("BBQ 1", ofRoom.get(0).getAsJsonObject().get("barbecue_station_name").getAsString());
		assertEquals("bbq_checked", ofRoom.get(0).getAsJsonObject().get("template_email_checked_notificaton").getAsString());
		// Searching by the name part '2' with status -1 finds BBQ 2 of project 9.
		assertEquals(9, r.list("barbecue_station", "search", PAGE + "'barbecue_station':{'barbecue_station_name':'2','status':-1}", "barbecue_station_list").get(0).getAsJsonObject().get("project_id").getAsInt());
		r.ok("barbecue_station", "update", "'barbecue_station':{'barbecue_station_id':2,'barbecue_station_name':'BBQ 2b','project_id':9,'number_of_persons':8,'status':1}");
		assertEquals("BBQ 2b", r.one("barbecue_station", "detail", "'barbecue_station':{'barbecue_station_id':2}", "barbecue_station").get("barbecue_station_name").getAsString());
		// a station with requests is kept
		r.ok("barbecue_station_request", "add", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ""));
		// Station 1 now has Ann's request, so its delete is refused with -2, while station 2,
		// which has no requests, is deleted.
		assertEquals(-2, r.err("barbecue_station", "delete", "'barbecue_station':{'barbecue_station_id':1}"));
		r.ok("barbecue_station", "delete", "'barbecue_station':{'barbecue_station_id':2}");
		assertEquals(1, r.list("barbecue_station", "list", "", "barbecue_station_list").size());
	}

	@Test
	public void requestsAndTheirMail() throws Exception {
		Residents r = new Residents(819).rooms();
		r.ok("newsletter_template", "add", "'newsletter_template':{'template_code':'bbq','template_text':'[[barbecue_station_name]] for [[room_name]] from [[from_time]]','template_type':1,'template_subject':'BBQ','template_actual':true}");
		r.ok("barbecue_station", "add", "'barbecue_station':{'barbecue_station_name':'BBQ 1','project_id':1,'status':1}");
		// This station block is sent with Ann's request and names two receivers and the 'bbq'
		// template. Bob's request carries no such block.
		String station = "'barbecue_station':{'barbecue_station_name':'BBQ 1','email_address_received_notificaton':'a@x.io,b@x.io','template_email_received_notificaton':'bbq'},";
		// With two receivers on Ann's request, the expected count of 2 leaves no mail for Bob's
		// request.
		r.ok("barbecue_station_request", "add", station + request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ",'cell_phone':'0901','pay_deposit':100"));
		r.ok("barbecue_station_request", "add", request("Bob", "2024-06-02 10:00", "2024-06-02 12:00", ""));
		// one mail a receiver, from the station's template
		assertEquals("2", r.value("select count(*) from [c].[mailing_queue] where subject = 'BBQ' and message like 'BBQ 1 for % from 10:00%'"));
		JsonObject ann = r.one("barbecue_station_request", "detail", "'barbecue_station_request':{'barbecue_station_request_id':1}", "barbecue_station_request");
		assertEquals("A101", ann.get("room_name").getAsString());
		// Times come back with seconds added.
		assertEquals("2024-06-01 12:00:00", ann.get("to_time").getAsString());
		assertEquals(100, ann.get("pay_deposit").getAsDouble(), 0);
		assertEquals("Bob", r.list("barbecue_station_request", "search", PAGE + "'barbecue_station_request':{'contact_name':'Bo','status':-1,'cancel_type':-1}", "barbecue_station_request_list").get(0).getAsJsonObject().get("contact_name").getAsString());
		// report: the requests of the rooms on the given floors
		assertEquals(2, r.list("barbecue_station_request", "report", PAGE + "'rooms':{'location_id':'3'},'barbecue_station_request':{'status':-1,'cancel_type':-1}", "barbecue_station_request_list").size());
		assertEquals(0, r.list("barbecue_station_request", "report", PAGE + "'rooms':{'location_id':'9'},'barbecue_station_request':{'status':-1,'cancel_type':-1}", "barbecue_station_request_list").size());
		// The update carries the request id in extra and renames Bob to Bobby.
		r.ok("barbecue_station_request", "update", request("Bobby", "2024-06-02 10:00", "2024-06-02 12:00", ",'barbecue_station_request_id':2"));
		r.ok("barbecue_station_request", "delete", "'barbecue_station_request':{'barbecue_station_request_id':1}");
		JsonArray list = r.list("barbecue_station_request", "list", "", "barbecue_station_request_list");
		assertEquals(1, list.size());
		assertEquals("Bobby", list.get(0).getAsJsonObject().get("contact_name").getAsString());
	}

	@Test
	public void aStationTakesOneRequestAtATime() throws Exception {
		Residents r = new Residents(820).rooms();
		r.ok("barbecue_station_request", "add", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ""));
		r.ok("barbecue_station_request", "add", request("Bob", "2024-06-01 14:00", "2024-06-01 16:00", ""));
		// Template for the overlap checks: start, end, and a third slot that carries a request id
		// for updates.
		String check = "'barbecue_station_request':{'barbecue_station_id':1,'from_time':'%s','to_time':'%s'%s}";
		// starting or ending within a request is refused (the requests in the way come back); between them is free
		JsonArray clash = r.list("barbecue_station_request", "check_valid_add", String.format(check, "2024-06-01 11:00", "2024-06-01 13:00", ""), "barbecue_station_request_list");
		assertEquals(1, clash.size());
		assertEquals("Ann", clash.get(0).getAsJsonObject().get("contact_name").getAsString());
		// 13:00–15:00 ends inside Bob's 14:00–16:00.
		assertEquals(1, r.list("barbecue_station_request", "check_valid_add", String.format(check, "2024-06-01 13:00", "2024-06-01 15:00", ""), "barbecue_station_request_list").size());
		// 12:30–13:30 lies between the two requests.
		assertEquals(0, r.list("barbecue_station_request", "check_valid_add", String.format(check, "2024-06-01 12:30", "2024-06-01 13:30", ""), "barbecue_station_request_list").size());
		// so is one that covers a request from before its start to after its end
		assertEquals(1, r.list("barbecue_station_request", "check_valid_add", String.format(check, "2024-06-01 09:00", "2024-06-01 13:00", ""), "barbecue_station_request_list").size());
		// Moving request 1 to 13:00–17:00 runs into Bob's 14:00–16:00.
		assertEquals(1, r.list("barbecue_station_request", "check_valid_update", String.format(check, "2024-06-01 13:00", "2024-06-01 17:00", ",'barbecue_station_request_id':1"), "barbecue_station_request_list").size());
		// another station is free
		assertEquals(0, r.list("barbecue_station_request", "check_valid_add", String.format(check, "2024-06-01 11:00", "2024-06-01 13:00", "").replace("'barbecue_station_id':1", "'barbecue_station_id':2"), "barbecue_station_request_list").size());
		// a request moved over its own time is accepted, over another's refused
		assertEquals(0, r.list("barbecue_station_request", "check_valid_update", String.format(check, "2024-06-01 11:00", "2024-06-01 12:30", ",'barbecue_station_request_id':1"), "barbecue_station_request_list").size());
		// Request 2 moved to 11:00–12:30 lands on Ann's 10:00–12:00.
		assertEquals(1, r.list("barbecue_station_request", "check_valid_update", String.format(check, "2024-06-01 11:00", "2024-06-01 12:30", ",'barbecue_station_request_id':2"), "barbecue_station_request_list").size());
		// a cancelled request is out of the way
		r.ok("barbecue_station_request", "update", request("Ann", "2024-06-01 10:00", "2024-06-01 12:00", ",'barbecue_station_request_id':1").replace("'status':1", "'status':2"));
		assertEquals(0, r.list("barbecue_station_request", "check_valid_add", String.format(check, "2024-06-01 11:00", "2024-06-01 13:00", ""), "barbecue_station_request_list").size());
	}
}
