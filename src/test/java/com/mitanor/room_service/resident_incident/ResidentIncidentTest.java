/*
 * Walks the resident incident service through add, update, detail, list, search by subject and by
 * dates, report by location and delete, for incidents on room 1 set up by h.rooms(). The two
 * incidents are two and a half days apart, so a date range can hold just one of them.
 */
package com.mitanor.room_service.resident_incident;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class ResidentIncidentTest {
	private final Hotel h = new Hotel(517);
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * Builds an incident on room 1 whose date_time and created_date are both when. id is empty or
	 * the id field with its comma.
	 */
	private String incident(String id, String subject, String when) {
		return "\"resident_incident\":{" + id + "\"room_id\":1,\"subject\":\"" + subject + "\",\"contents\":\"c\",\"date_time\":\"" + when
				+ "\",\"locations\":\"hall\",\"resident_name\":\"Cam\",\"created_date\":\"" + when + "\"}";
	}

	@Test
	public void addReadUpdateSearchReportDelete() throws Exception {
		h.rooms();
		h.ok("resident_incident", "add", incident("", "Leak", "2024-02-01 10:00:00"));
		h.ok("resident_incident", "add", incident("", "Noise", "2024-02-03 22:00:00"));
		h.ok("resident_incident", "update", incident("\"resident_incident_id\":2,", "Noise at night", "2024-02-03 22:00:00"));
		JsonObject noise = h.ok("resident_incident", "detail", "\"resident_incident\":{\"resident_incident_id\":2}").getAsJsonObject("resident_incident");
		assertEquals("Noise at night", noise.get("subject").getAsString());
		// The detail joins the room's name, which is 101 for room 1.
		assertEquals("101", noise.get("room_name").getAsString());
		assertEquals(2, h.list("resident_incident", "list", "", "resident_incident_list").size());
		// search by subject and by a date range
		assertEquals(1, h.ok("resident_incident", "search", "\"resident_incident\":{\"subject\":\"Noi\"}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		// The range 1 to 2 February holds the Leak of 1 February but not the Noise of 3 February
		// at 22:00.
		JsonObject february1 = h.ok("resident_incident", "search", "\"resident_incident\":{\"from_date\":\"2024-02-01\",\"to_date\":\"2024-02-02\"}" + PAGE);
		assertEquals("Leak", february1.getAsJsonArray("resident_incident_list").get(0).getAsJsonObject().get("subject").getAsString());
		// Both incidents are on a room of location 1, so the report counts 2.
		assertEquals(2, h.ok("resident_incident", "report", "\"resident_incident\":{},\"rooms\":{\"location_id\":\"1\"}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		h.ok("resident_incident", "delete", "\"resident_incident\":{\"resident_incident_id\":1}");
		assertEquals(1, h.list("resident_incident", "list", "", "resident_incident_list").size());
		// Detail of the deleted incident answers err -1.
		assertEquals(-1, h.call("resident_incident", "detail", "\"resident_incident\":{\"resident_incident_id\":1}").get("err").getAsInt());
	}
}
