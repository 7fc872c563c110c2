package com.mitanor.staff_calendar;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Calendar events: one recurrence a day, the requester among the attendees, and a reminder mail per attendee and day. */
public class EmployeesCalendarTest {
	static final String CO = "731";
	static final String S = "employees_calendar";

	static JsonObject call(String cm, String objects) throws Exception {
		return Api.post(S, cm, Api.dt(CO, objects));
	}

	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/** The reminder mails waiting (status 0) and cancelled (2), as "to status". */
	static List<String> mails() throws Exception {
		List<String> out = new ArrayList<>();
		try (Connection c = SQLConnFactory.getConnection(CO);
				ResultSet rs = c.prepareStatement("select email_to, status from [" + CO + "_company].[dbo].[mailing_queue] order by email_to, status").executeQuery()) {
			while (rs.next()) {
				out.add(rs.getString(1) + " " + rs.getInt(2));
			}
		}
		return out;
	}

	@Test
	public void eventsAndTheirReminders() throws Exception {
		String requester = "\"request_by_id\":1,\"request_by_name\":\"Anna\",\"request_by_email\":\"anna@x.vn\"";
		String binh = "\"employees_calendar_attendees_list\":[{\"to_attendees_id\":2,\"to_attendees_name\":\"Binh\",\"to_attendees_email\":\"binh@x.vn\"}]";
		JsonObject added = ok(call("add", "\"" + S + "\":{\"subjects\":\"Standup\",\"location\":\"Room 1\"," + requester + ",\"start_date\":\"2024-05-01\",\"start_time\":\"09:00\","
				+ "\"end_date\":\"2024-05-02\",\"end_time\":\"09:15\",\"all_day_event\":0,\"reminder\":15," + binh + "}")).getAsJsonObject(S);
		String id = added.get("calendar_id").getAsString();
		assertEquals(2, added.getAsJsonArray("employees_calendar_recurrence_list").size());
		// Two attendees (Binh and the requester) for two days, reminded 15 minutes before the start, or on the day of an all-day event.
		assertEquals(List.of("anna@x.vn 0", "anna@x.vn 0", "binh@x.vn 0", "binh@x.vn 0"), mails());
		assertEquals("2024-05-01 08:45", EmployeesCalendarCommon.getInstance().getReminderDate(15, 0, "2024-05-01", "09:00"));
		assertEquals("2024-05-01", EmployeesCalendarCommon.getInstance().getReminderDate(15, 1, "2024-05-01", "09:00"));
		// A time that cannot be read gives no reminder rather than one at the wrong time.
		assertEquals("", EmployeesCalendarCommon.getInstance().getReminderDate(15, 0, "2024-05-01", "9h"));
		JsonObject read = ok(call("detail", "\"" + S + "\":{\"calendar_id\":\"" + id + "\"}")).getAsJsonObject(S);
		assertEquals("2024-05-01", read.get("start_date").getAsString());
		assertEquals(2, read.getAsJsonArray("employees_calendar_attendees_list").size());
		assertEquals("2024-05-02", read.getAsJsonArray("employees_calendar_recurrence_list").get(1).getAsJsonObject().get("start_date").getAsString());
		// A search from the second day finds the event by that day, and counts it.
		JsonObject fromDay2 = ok(call("search", "\"" + S + "\":{\"start_date\":\"2024-05-02\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}"));
		assertEquals(1, fromDay2.getAsJsonArray(S + "_list").size());
		assertEquals(1, fromDay2.getAsJsonObject("page").get("total_row").getAsInt());

		// An update replaces the days, the attendees and the mails not sent yet.
		ok(call("update", "\"" + S + "\":{\"calendar_id\":" + id + ",\"subjects\":\"Standup B\"," + requester + ",\"start_date\":\"2024-05-03\",\"start_time\":\"10:00\","
				+ "\"end_date\":\"2024-05-03\",\"end_time\":\"10:15\",\"all_day_event\":0,\"reminder\":30}"));
		assertEquals(List.of("anna@x.vn 0"), mails());
		assertEquals("Standup B", ok(call("detail", "\"" + S + "\":{\"calendar_id\":\"" + id + "\"}")).getAsJsonObject(S).get("subjects").getAsString());
		// dismiss cancels the mails waiting; continue sends them again.
		ok(call("dismiss", "\"" + S + "\":{\"calendar_id\":" + id + ",\"start_date\":\"2024-05-03\",\"end_date\":\"2024-05-03\"}"));
		assertEquals(List.of("anna@x.vn 2"), mails());
		ok(call("continue", "\"" + S + "\":{\"calendar_id\":" + id + "," + requester + ",\"start_date\":\"2024-05-03\",\"end_date\":\"2024-05-03\",\"start_time\":\"10:00\",\"reminder\":30}"));
		assertEquals(List.of("anna@x.vn 0", "anna@x.vn 2"), mails());

		// An all-day event is reminded on its day; without an e-mail address there is no mail, but the event is saved.
		JsonObject holiday = call("add", "\"" + S + "\":{\"subjects\":\"Holiday\",\"request_by_id\":2,\"request_by_name\":\"Binh\",\"start_date\":\"2024-06-01\",\"end_date\":\"2024-06-01\",\"all_day_event\":1}");
		assertEquals(0, holiday.get("err").getAsInt());
		String other = holiday.getAsJsonObject("dt").getAsJsonObject(S).get("calendar_id").getAsString();
		assertEquals(2, ok(call("list", "\"" + S + "\":{}")).getAsJsonArray(S + "_list").size());
		JsonArray mine = ok(call("search", "\"" + S + "\":{},\"employees_calendar_attendees\":{\"to_attendees_id\":2},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray(S + "_list");
		assertEquals(1, mine.size());
		assertEquals("Holiday", mine.get(0).getAsJsonObject().get("subjects").getAsString());
		ok(call("delete", "\"" + S + "\":{\"calendar_id\":\"" + other + "\"}"));
		assertEquals(1, ok(call("list", "\"" + S + "\":{}")).getAsJsonArray(S + "_list").size());
	}
}
