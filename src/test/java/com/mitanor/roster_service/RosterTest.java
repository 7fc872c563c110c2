/*
 * Checks the roster services by calling them directly through Api for company CO. It covers shifts
 * with their formulas and the roster picker, employees' shifts and entry cards, roster boards, and
 * the days rostered per employee with the department view. call posts a command and returns the
 * whole answer, ok fails the test on a non-zero err and hands back dt, and list reads the
 * service's _list array from that dt. Every test sends the same company id.
 */
package com.mitanor.roster_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Shifts and their formulas, the employees' shifts and entry cards, roster boards and the days rostered. */
public class RosterTest {
	static final String CO = "721";
	static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * Wraps objects into the request body with Api.dt for company CO and posts cm to the service.
	 * The answer comes back whatever its err.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Fails with the whole answer as the message when err is not 0. Returns dt when it is a JSON
	 * object and null otherwise, so callers can chain on the result only for answers whose dt is
	 * an object.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * Reads the array named after the service plus _list, for example ts_shift_list for ts_shift.
	 */
	static JsonArray list(String service, String cm, String objects) throws Exception {
		return ok(call(service, cm, objects)).getAsJsonArray(service + "_list");
	}

	@Test
	public void shiftsAndFormulas() throws Exception {
		String s = "ts_shift";
		ok(call(s, "add", "\"" + s + "\":{\"ts_shift_id\":\"S1\",\"ts_shift_name\":\"Morning\",\"time_in\":\"06:00\",\"time_out\":\"14:00\",\"working_time\":8,\"weekdays_apply\":\"1,2,3,4,5\"}"));
		// S2's time_out is earlier than its time_in, and it sets hrough_day to 1.
		ok(call(s, "add", "\"" + s + "\":{\"ts_shift_id\":\"S2\",\"ts_shift_name\":\"Night\",\"time_in\":\"22:00\",\"time_out\":\"06:00\",\"hrough_day\":1,\"working_time\":8}"));
		// A shift id that already exists is refused with err -2.
		assertEquals(-2, call(s, "add", "\"" + s + "\":{\"ts_shift_id\":\"S2\",\"ts_shift_name\":\"Again\"}").get("err").getAsInt());
		ok(call(s, "update", "\"" + s + "\":{\"ts_shift_id\":\"S2\",\"ts_shift_name\":\"Late night\",\"time_in\":\"23:00\",\"time_out\":\"07:00\",\"hrough_day\":1,\"working_time\":7.5}"));
		JsonObject night = ok(call(s, "detail", "\"" + s + "\":{\"ts_shift_id\":\"S2\"}")).getAsJsonObject(s);
		assertEquals("Late night", night.get("ts_shift_name").getAsString());
		assertEquals(7.5, night.get("working_time").getAsDouble(), 0);
		// "night" matches "Late night" but not "Morning", and hrough_day -1 still finds S2, whose
		// hrough_day is 1.
		assertEquals(1, list(s, "search", "\"" + s + "\":{\"ts_shift_name\":\"night\",\"hrough_day\":-1}" + PAGE).size());
		// The roster offers the leave types next to the shifts.
		ok(call("lms_leave_type", "add", "\"lms_leave_type\":{\"leave_type_id\":\"AL\",\"leave_type_name\":\"Annual leave\",\"timekeeping\":0}"));
		// The roster picker lists both shifts and the leave type AL, three rows in all, with AL
		// first.
		JsonArray roster = list(s, "roster", "");
		assertEquals(3, roster.size());
		assertEquals("AL", roster.get(0).getAsJsonObject().get("ts_shift_id").getAsString());
		// A shift is a sales shift too, and goes with it.
		assertEquals(2, ok(call("shift", "list", "")).getAsJsonArray("shift_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"ts_shift_id\":\"S1\"}"));
		assertEquals(1, list(s, "list", "").size());
		assertEquals(1, ok(call("shift", "list", "")).getAsJsonArray("shift_list").size());

		s = "ts_shift_formula";
		ok(call(s, "add", "\"" + s + "\":{\"ts_shift_id\":\"S2\",\"kind_of_work_id\":\"OT\",\"formula\":\"working_time*1.5\"}"));
		// The server assigns formula ids; the WD formula's id is kept for the update, detail and
		// delete below.
		String wd = ok(call(s, "add", "\"" + s + "\":{\"ts_shift_id\":\"S2\",\"kind_of_work_id\":\"WD\",\"formula\":\"1\"}")).getAsJsonObject(s).get("ts_shift_formula_id").getAsString();
		// The numeric id goes into the JSON unquoted here and quoted in the calls below, and both
		// forms are accepted.
		ok(call(s, "update", "\"" + s + "\":{\"ts_shift_formula_id\":" + wd + ",\"ts_shift_id\":\"S2\",\"kind_of_work_id\":\"WD\",\"formula\":\"0.5\"}"));
		assertEquals("0.5", ok(call(s, "detail", "\"" + s + "\":{\"ts_shift_formula_id\":\"" + wd + "\"}")).getAsJsonObject(s).get("formula").getAsString());
		assertEquals(2, list(s, "search", "\"" + s + "\":{}" + PAGE).size());
		ok(call(s, "delete", "\"" + s + "\":{\"ts_shift_formula_id\":\"" + wd + "\"}"));
		// With WD deleted, OT is the only formula of S2 left.
		assertEquals("OT", list(s, "list", "").get(0).getAsJsonObject().get("kind_of_work_id").getAsString());
	}

	@Test
	public void employeesShiftsAndCards() throws Exception {
		String s = "ts_employee_shift";
		// Employee shifts are keyed by employee_id, so detail and delete below name only the
		// employee.
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":11,\"ts_shift_id\":\"S1\",\"created_by_name\":\"hr\"}"));
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":12,\"ts_shift_id\":\"S2\"}"));
		ok(call(s, "update", "\"" + s + "\":{\"employee_id\":12,\"ts_shift_id\":\"S2\",\"created_by_name\":\"boss\"}"));
		assertEquals("boss", ok(call(s, "detail", "\"" + s + "\":{\"employee_id\":\"12\"}")).getAsJsonObject(s).get("created_by_name").getAsString());
		assertEquals(2, list(s, "search", "\"" + s + "\":{}" + PAGE).size());
		ok(call(s, "delete", "\"" + s + "\":{\"employee_id\":\"11\"}"));
		assertEquals(1, list(s, "list", "").size());

		s = "ts_employee_entry_card";
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":11,\"entry_card_no\":\"C1\",\"effective_date\":\"2024-01-01\",\"change_type_id\":1}"));
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":12,\"entry_card_no\":\"C2\",\"effective_date\":\"2024-01-01\",\"change_type_id\":1}"));
		// The card change for employee 12 sets type 2, the old card C0 and a remark, and detail
		// reads all of them back.
		ok(call(s, "update", "\"" + s + "\":{\"employee_id\":12,\"entry_card_no\":\"C2\",\"effective_date\":\"2024-01-01\",\"change_type_id\":2,\"entry_card_old\":\"C0\",\"remark\":\"lost\"}"));
		JsonObject card = ok(call(s, "detail", "\"" + s + "\":{\"employee_id\":\"12\"}")).getAsJsonObject(s);
		assertEquals("C0", card.get("entry_card_old").getAsString());
		assertEquals(2, card.get("change_type_id").getAsInt());
		assertEquals(2, list(s, "search", "\"" + s + "\":{}" + PAGE).size());
		ok(call(s, "delete", "\"" + s + "\":{\"employee_id\":\"11\"}"));
		assertEquals(1, list(s, "list", "").size());
	}

	@Test
	public void rosterBoards() throws Exception {
		String s = "ts_roster_board";
		ok(call(s, "add", "\"" + s + "\":{\"branch_id\":1,\"department_id\":1,\"from_date\":\"2024-05-01\",\"to_date\":\"2024-05-07\",\"status\":0}"));
		// The server assigns board ids; the second board's id is kept.
		String id = ok(call(s, "add", "\"" + s + "\":{\"branch_id\":1,\"department_id\":1,\"from_date\":\"2024-05-08\",\"to_date\":\"2024-05-14\",\"status\":0}"))
				.getAsJsonObject(s).get("roster_board_id").getAsString();
		// Moves the second board's end one day later and sets its status to 1, which makes it the
		// only board with that status.
		ok(call(s, "update", "\"" + s + "\":{\"roster_board_id\":" + id + ",\"branch_id\":1,\"department_id\":1,\"from_date\":\"2024-05-08\",\"to_date\":\"2024-05-15\",\"status\":1}"));
		assertEquals("2024-05-15", ok(call(s, "detail", "\"" + s + "\":{\"roster_board_id\":\"" + id + "\"}")).getAsJsonObject(s).get("to_date").getAsString());
		assertEquals(1, list(s, "search", "\"" + s + "\":{\"status\":1}" + PAGE).size());
		ok(call(s, "delete", "\"" + s + "\":{\"roster_board_id\":\"" + id + "\"}"));
		// Only the first board is left.
		assertEquals(1, list(s, "list", "").size());

		// The days rostered, listed by department and employee for a period.
		ok(call("employees_department", "add", "\"employees_department\":{\"department_name\":\"Kitchen\",\"types\":3}"));
		for (String name : new String[] { "Anna", "Binh" }) {
			ok(call("employees", "add", "\"employees\":{\"employee_name\":\"" + name + "\",\"department_id\":1,\"status\":\"cur\"}"));
		}
		s = "ts_roster_board_detail";
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":1,\"working_date\":\"2024-05-01\",\"shift_id\":\"S1\",\"number_of_hour\":8,\"wd\":1}"));
		// add_list stores employee 2's days on 1, 2 and 9 May, the last of which falls outside the
		// first week.
		ok(call(s, "add_list", "\"" + s + "\":{},\"" + s + "_list\":[{\"employee_id\":2,\"working_date\":\"2024-05-01\",\"shift_id\":\"S2\",\"wd\":1},"
				+ "{\"employee_id\":2,\"working_date\":\"2024-05-02\",\"shift_id\":\"AL\"},{\"employee_id\":2,\"working_date\":\"2024-05-09\",\"shift_id\":\"S1\"}]"));
		// The same employee and day again is an update.
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":1,\"working_date\":\"2024-05-01\",\"shift_id\":\"S2\",\"number_of_hour\":8,\"wd\":1,\"ot\":2}"));
		// Employee 2's day of 2 May changes from AL to SL.
		ok(call(s, "update", "\"" + s + "\":{\"employee_id\":2,\"working_date\":\"2024-05-02\",\"shift_id\":\"SL\",\"remark\":\"sick\"}"));
		JsonObject day = ok(call(s, "detail", "\"" + s + "\":{\"employee_id\":\"1\",\"working_date\":\"2024-05-01\"}")).getAsJsonObject(s);
		assertEquals(2, day.get("ot").getAsDouble(), 0);
		// The day asked for, of someone rostered on several days.
		assertEquals("S1", ok(call(s, "detail", "\"" + s + "\":{\"employee_id\":\"2\",\"working_date\":\"2024-05-09\"}")).getAsJsonObject(s).get("shift_id").getAsString());
		// Four days in all: one for employee 1, because the repeated add changed that day instead
		// of adding one, and three for employee 2.
		assertEquals(4, list(s, "search", "\"" + s + "\":{}" + PAGE).size());
		// The department view for 1 to 7 May and department 1 groups the days by department and
		// then by employee.
		JsonArray depts = ok(call(s, "list", "\"ts_roster_board\":{\"from_date\":\"2024-05-01\",\"to_date\":\"2024-05-07\"},\"employees_department\":{\"department_id\":\"1\"}"))
				.getAsJsonArray("department_roster_list");
		JsonArray people = depts.get(0).getAsJsonObject().getAsJsonArray("employee_roster_list");
		assertEquals(2, people.size());
		// The test does not assume the employee order and picks Binh by name.
		JsonObject binh = people.get(0).getAsJsonObject().get("employee_name").getAsString().equals("Binh") ? people.get(0).getAsJsonObject() : people.get(1).getAsJsonObject();
		// Binh has 1 and 2 May in the period, while 9 May falls outside it.
		assertEquals(2, binh.getAsJsonArray(s + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"employee_id\":\"2\",\"working_date\":\"2024-05-02\"}"));
		// Deleting Binh's day of 2 May leaves three days.
		assertEquals(3, list(s, "search", "\"" + s + "\":{}" + PAGE).size());
		// A list with a day that can't be stored (no date) is not reported as stored.
		assertEquals(-1, call(s, "add_list", "\"" + s + "\":{},\"" + s + "_list\":[{\"employee_id\":2,\"working_date\":\"2024-05-03\",\"shift_id\":\"S1\"},{\"employee_id\":2,\"shift_id\":\"S1\"}]").get("err").getAsInt());
	}
}
