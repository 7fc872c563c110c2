/*
 * Runs one salary period and its stages through add, update, detail, list, search and delete,
 * checking the ids the service assigns and that removing a stage or a period shows in the reads
 * that follow. Every request goes through call, which wraps the objects for company 741 with
 * Api.dt and posts them to the named service, and ok, which fails the test on any nonzero err
 * before handing back dt.
 */
package com.mitanor.period_salary_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Salary periods and their stages, numbered 001, 002... and 002_01, 002_02... */
public class PeriodSalaryTest {
	static final String CO = "741";
	/**
	 * Starts with a comma so it can be appended straight after the main object.
	 */
	static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * The whole answer is the assertion message, so a failing call shows what the service sent
	 * back; dt is returned only when it is a JSON object, otherwise null.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	@Test
	public void periodsAndStages() throws Exception {
		String p = "pr_period_salary", s = "pr_stage_salary";
		// The first two periods get ids "001" and "002"; the stages below all belong to "002".
		assertEquals("001", ok(call(p, "add", "\"" + p + "\":{\"period_salary_name\":\"Monthly\"}")).getAsJsonObject(p).get("period_salary_id").getAsString());
		assertEquals("002", ok(call(p, "add", "\"" + p + "\":{\"period_salary_name\":\"Half month\"}")).getAsJsonObject(p).get("period_salary_id").getAsString());
		ok(call(p, "update", "\"" + p + "\":{\"period_salary_id\":\"002\",\"period_salary_name\":\"Twice a month\"}"));
		// Template filled by String.format: %s the stage name, then the begin and end day as %d.
		String stage = "\"" + s + "\":{\"stage_salary_name\":\"%s\",\"begin_day\":%d,\"end_day\":%d,\"period_salary_id\":\"002\"}";
		// A stage id is its period id, an underscore and a two-digit count: the first stage of
		// 002, days 1 to 15, is 002_01.
		assertEquals("002_01", ok(call(s, "add", String.format(stage, "First", 1, 15))).getAsJsonObject(s).get("stage_salary_id").getAsString());
		assertEquals("002_02", ok(call(s, "add", String.format(stage, "Second", 16, 31))).getAsJsonObject(s).get("stage_salary_id").getAsString());
		// The update narrows end_day to 30 and sets last_month to 1; the detail below reads both
		// back.
		ok(call(s, "update", "\"" + s + "\":{\"stage_salary_id\":\"002_02\",\"stage_salary_name\":\"Second\",\"begin_day\":16,\"end_day\":30,\"last_month\":1,\"period_salary_id\":\"002\"}"));
		JsonObject second = ok(call(s, "detail", "\"" + s + "\":{\"stage_salary_id\":\"002_02\"}")).getAsJsonObject(s);
		assertEquals(30, second.get("end_day").getAsInt());
		assertEquals(1, second.get("last_month").getAsInt());
		// list of stages takes the period object, not a stage, and returns both stages of 002.
		assertEquals(2, ok(call(s, "list", "\"" + p + "\":{\"period_salary_id\":\"002\"}")).getAsJsonArray(s + "_list").size());
		// search matches stage_salary_name; only the first stage is named "First".
		assertEquals(1, ok(call(s, "search", "\"" + s + "\":{\"stage_salary_name\":\"First\"}" + PAGE)).getAsJsonArray(s + "_list").size());
		// A period comes with its stages.
		JsonObject twice = ok(call(p, "detail", "\"" + p + "\":{\"period_salary_id\":\"002\"}")).getAsJsonObject(p);
		assertEquals("Twice a month", twice.get("period_salary_name").getAsString());
		assertEquals(2, twice.getAsJsonArray(s + "_list").size());
		assertEquals(1, ok(call(p, "search", "\"" + p + "\":{\"period_salary_name\":\"Twice\"}" + PAGE)).getAsJsonArray(p + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"stage_salary_id\":\"002_01\"}"));
		// After deleting 002_01, period 002 comes back with one stage left.
		assertEquals(1, ok(call(p, "detail", "\"" + p + "\":{\"period_salary_id\":\"002\"}")).getAsJsonObject(p).getAsJsonArray(s + "_list").size());
		// Deleting a period deletes its stages.
		ok(call(p, "delete", "\"" + p + "\":{\"period_salary_id\":\"002\"}"));
		// list with empty objects returns every period; after deleting 002 only 001 remains.
		JsonArray left = ok(call(p, "list", "")).getAsJsonArray(p + "_list");
		assertEquals(1, left.size());
		assertEquals(-1, call(p, "detail", "\"" + p + "\":{\"period_salary_id\":\"002\"}").get("err").getAsInt());
		// The stage list of the deleted period is empty but still answers with err 0, while the
		// detail calls around it fail with -1.
		assertEquals(0, ok(call(s, "list", "\"" + p + "\":{\"period_salary_id\":\"002\"}")).getAsJsonArray(s + "_list").size());
		assertEquals(-1, call(s, "detail", "\"" + s + "\":{\"stage_salary_id\":\"002_02\"}").get("err").getAsInt());
	}
}
