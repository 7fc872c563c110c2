/*
 * Runs company 712's leave services, leave types, employees, yearly annual leave records and leave
 * history, to check how the annual balance limits new leave. call posts to any service with the
 * company fixed, ok asserts err 0 and unwraps dt, days builds a request with one single-day entry
 * per date and count pair, and year reads employee 1's record for a year. The first test creates
 * leave type AL and the employee before setting yearly records and taking leave; the second uses
 * employee 9 with type SL and opens and closes a payroll period directly in the database to test
 * deletion.
 */
package com.mitanor.leave_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;

import org.junit.Test;

/**
 * A worker started 2020-01-15 (probation to 2020-03-15) with, for 2024, 3 days left from 2023 usable to 03-31, 1 day adjusted
 * and 15 as the day from which a month counts.
 */
public class LeaveHistoryTest {
	static final String CO = "712";
	/**
	 * Paging block, first page of 10, with a leading comma so it can follow the last object.
	 */
	static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";
	/**
	 * Table names, used both as service names and as JSON keys.
	 */
	static final String YEAR = "lms_employee_yearly_annual_leave";
	static final String LEAVE = "lms_employee_leave_history";

	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * Takes date and count pairs; each entry gets months from characters 5 to 7 of the date, so a
	 * date in May gives 5, with years fixed to 2024 and remark "trip". An odd number of arguments
	 * fails on the missing count.
	 */
	static String days(String... dateAndDays) {
		StringBuilder b = new StringBuilder("\"lms_leave_type\":{\"leave_type_id\":\"AL\"},\"" + LEAVE + "_list\":[");
		for (int i = 0; i < dateAndDays.length; i += 2) {
			String date = dateAndDays[i];
			b.append(i > 0 ? "," : "").append("{\"employee_id\":1,\"from_date\":\"" + date + "\",\"to_date\":\"" + date + "\",\"days_off\":" + dateAndDays[i + 1]
					+ ",\"months\":" + Integer.parseInt(date.substring(5, 7)) + ",\"years\":2024,\"remark\":\"trip\"}");
		}
		return b.append("]").toString();
	}

	static JsonObject year(String years) throws Exception {
		// Reads employee 1's yearly record for the given year.
		return ok(call(YEAR, "detail", "\"" + YEAR + "\":{\"employee_id\":\"1\",\"current_years\":\"" + years + "\"}")).getAsJsonObject(YEAR);
	}

	@Test
	public void leaveIsTakenWithinTheBalance() throws Exception {
		ok(call("lms_leave_type", "add", "\"lms_leave_type\":{\"leave_type_id\":\"AL\",\"leave_type_name\":\"Annual leave\"}"));
		ok(call("employees", "add", "\"employees\":{\"employee_name\":\"Worker\",\"start_date\":\"2020-01-15\",\"status\":\"cur\"}"));
		// The 2024 record is added with 2 days left and then updated to 3, which the read-back
		// confirms.
		ok(call(YEAR, "add_list", "\"" + YEAR + "_list\":[{\"employee_id\":1,\"current_years\":2024,\"monthly_effective_days\":15,\"last_remain_leave\":2,"
				+ "\"date_clean_last_remain_leave\":\"2024-03-31\",\"current_adjust_leave\":1},{\"employee_id\":1,\"current_years\":2023,\"monthly_effective_days\":15}]"));
		ok(call(YEAR, "update", "\"" + YEAR + "\":{\"employee_id\":1,\"current_years\":2024,\"monthly_effective_days\":15,\"last_remain_leave\":3,"
				+ "\"date_clean_last_remain_leave\":\"2024-03-31\",\"current_adjust_leave\":1}"));
		assertEquals(3, year("2024").get("last_remain_leave").getAsDouble(), 0);
		// A year without its record has the defaults: 15, and a cutoff of 03-31.
		assertEquals("2025-03-31", year("2025").get("date_clean_last_remain_leave").getAsString());

		// On 2024-02-01: 1 month (January) + 1 adjusted + 3 left + 1 seniority day (5 full years counted to today,
		// until 2030) = 6 days.
		JsonObject refused = call(LEAVE, "check_valid_add_leave", days("2024-02-01", "7"));
		// Asking 7 against the 6 available is refused with -2, and msg holds the date of the
		// refused entry; 6 passes.
		assertEquals(-2, refused.get("err").getAsInt());
		assertEquals("2024-02-01", refused.get("msg").getAsString());
		ok(call(LEAVE, "check_valid_add_leave", days("2024-02-01", "6")));
		// One day before the cutoff and one after it, both accepted.
		JsonArray added = ok(call(LEAVE, "add_list", days("2024-03-20", "1", "2024-05-02", "1"))).getAsJsonArray(LEAVE + "_list");
		assertEquals(2, added.size());
		// A day already taken is a conflict, answered with the leave it meets.
		JsonObject conflict = call(LEAVE, "add_list", days("2024-05-02", "1"));
		assertEquals(-19, conflict.get("err").getAsInt());
		// dt carries the clashing leave, known by the "trip" remark that days always sets.
		assertEquals("trip", conflict.getAsJsonObject("dt").getAsJsonArray(LEAVE + "_list").get(0).getAsJsonObject().get("remark").getAsString());
		// The year's record counts the days before and after the cutoff.
		assertEquals(1, year("2024").get("befor_31_3").getAsDouble(), 0);
		assertEquals(1, year("2024").get("after_31_3").getAsDouble(), 0);
		// Over all 2024: 12 months + 1 adjusted + 1 seniority day (5 years by 12-31) less the day taken after the cutoff
		// (the day before it came from the 3 left, which are gone after 03-31).
		JsonObject searched = ok(call(YEAR, "search", "\"" + YEAR + "\":{\"current_years\":2024},\"condition_search_employee\":{\"employee_id\":1}" + PAGE))
				.getAsJsonArray(YEAR + "_list").get(0).getAsJsonObject();
		assertEquals(12, searched.get("annual_leave").getAsDouble(), 0);
		assertEquals(1, searched.get("senior_leave").getAsDouble(), 0);
		assertEquals(13, searched.get("remain_leave").getAsDouble(), 0);
		// calculator does the same for a record sent: 2023 with 2 left and 1 + 3 days used gives 12 - 3.
		JsonObject calc = ok(call(YEAR, "calculator", "\"" + YEAR + "\":{\"status\":\"cur\",\"start_date\":\"2020-01-15\",\"leave_date\":\"2020-03-15\",\"current_years\":2023,"
				+ "\"monthly_effective_days\":15,\"last_remain_leave\":2,\"date_clean_last_remain_leave\":\"2023-03-31\",\"befor_31_3\":1,\"after_31_3\":3}")).getAsJsonObject(YEAR);
		assertEquals(9, calc.get("remain_leave").getAsDouble(), 0);
		// An add with only last_remain_leave for 2022 is read back as 4.
		ok(call(YEAR, "add", "\"" + YEAR + "\":{\"employee_id\":1,\"current_years\":2022,\"last_remain_leave\":4}"));
		assertEquals(4, year("2022").get("last_remain_leave").getAsDouble(), 0);
		// Delete by employee_id alone; afterwards the 2024 read gives 0 days left.
		ok(call(YEAR, "delete", "\"" + YEAR + "\":{\"employee_id\":\"1\"}"));
		assertEquals(0, year("2024").get("last_remain_leave").getAsDouble(), 0);
	}

	@Test
	public void theHistoryOfLeave() throws Exception {
		ok(call("lms_leave_type", "add", "\"lms_leave_type\":{\"leave_type_id\":\"SL\",\"leave_type_name\":\"Sick leave\"}"));
		// Reuses days for employee 9 and type SL by text replacement: two consecutive days of
		// month 8.
		String data = days("2024-08-05", "1", "2024-08-06", "1").replace("\"AL\"", "\"SL\"").replace("\"employee_id\":1", "\"employee_id\":9");
		JsonArray added = ok(call(LEAVE, "add_list", data)).getAsJsonArray(LEAVE + "_list");
		String first = added.get(0).getAsJsonObject().get("employee_leave_history_id").getAsString();
		String second = added.get(1).getAsJsonObject().get("employee_leave_history_id").getAsString();
		// Both rows come from one add_list; the first row's request_id is kept to find the request
		// later.
		String request = added.get(0).getAsJsonObject().get("request_id").getAsString();
		assertEquals("Sick leave", ok(call(LEAVE, "detail", "\"" + LEAVE + "\":{\"employee_leave_history_id\":\"" + first + "\"}")).getAsJsonObject(LEAVE).get("leave_type_name").getAsString());
		// One request of two days in the summary, under the same (encoded) request id.
		JsonObject summary = ok(call(LEAVE, "history_list", "\"" + LEAVE + "\":{\"employee_id\":9}" + PAGE)).getAsJsonArray(LEAVE + "_list").get(0).getAsJsonObject();
		// days_off sums both days of the request.
		assertEquals(2, summary.get("days_off").getAsDouble(), 0);
		assertEquals(request, summary.get("request_id").getAsString());
		assertEquals(2, ok(call(LEAVE, "list_by_request_id", "\"" + LEAVE + "\":{\"request_id\":\"" + request + "\"}")).getAsJsonArray(LEAVE + "_list").size());
		// list takes an XML filter naming the employee and a from_date, which is expected to give
		// one row.
		assertEquals(1, ok(call(LEAVE, "list", "\"" + LEAVE + "\":{\"employee_id\":\"9\",\"xml\":\"<root><sales employee_id=\\\"9\\\" from_date=\\\"2024-08-06\\\"></sales></root>\"}"))
				.getAsJsonArray(LEAVE + "_list").size());
		// The update halves the second day.
		ok(call(LEAVE, "update", "\"" + LEAVE + "\":{\"employee_leave_history_id\":" + second + ",\"employee_id\":9,\"leave_type_id\":\"SL\",\"from_date\":\"2024-08-06\",\"to_date\":\"2024-08-06\",\"days_off\":0.5,\"months\":8,\"years\":2024}"));
		assertEquals(0.5, ok(call(LEAVE, "detail", "\"" + LEAVE + "\":{\"employee_leave_history_id\":\"" + second + "\"}")).getAsJsonObject(LEAVE).get("days_off").getAsDouble(), 0);
		// An unknown id answers -9.
		assertEquals(-9, call(LEAVE, "update", "\"" + LEAVE + "\":{\"employee_leave_history_id\":999,\"leave_type_id\":\"SL\"}").get("err").getAsInt());
		// Leave of a month whose payroll is closed stays.
		try (Connection c = SQLConnFactory.getConnection(CO)) {
			// A locked payroll row for month 8 of 2024 makes delete answer -2; clearing is_clock
			// afterwards lets the same delete pass.
			c.prepareStatement("insert into [" + CO + "_company].[dbo].[pr_period_salary_closing] (months, years, is_clock) values (8, 2024, 1)").execute();
		}
		assertEquals(-2, call(LEAVE, "delete", "\"" + LEAVE + "\":{\"employee_leave_history_id\":" + first + "}").get("err").getAsInt());
		try (Connection c = SQLConnFactory.getConnection(CO)) {
			c.prepareStatement("update [" + CO + "_company].[dbo].[pr_period_salary_closing] set is_clock = 0").execute();
		}
		ok(call(LEAVE, "delete", "\"" + LEAVE + "\":{\"employee_leave_history_id\":" + first + "}"));
		// One of the two days is left for the search.
		assertEquals(1, ok(call(LEAVE, "search", "\"" + LEAVE + "\":{\"employee_id\":9}" + PAGE)).getAsJsonArray(LEAVE + "_list").size());
	}
}
