/*
 * Integration tests that drive the shift and transfer_shift services through Api.post. Each
 * request is built by call for company 751 and branch 3, and each successful answer is unwrapped
 * by ok. shifts takes a shift through add, a refused duplicate add, update, detail, delete and
 * list, and checks that each shift also shows up under ts_shift. tillHandover opens the day's
 * first handover record, hands it to the next cashier, closes that one, then edits and deletes
 * records, checking the codes and the unfinished list after each step. Every step relies on the
 * state left by the steps before it, so their order matters.
 */
package com.mitanor.shift_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Sales shifts, and the handover of the till from one shift to the next (codes SHyyMMdd01, 02... of a branch and day). */
public class ShiftTest {
	/**
	 * Company id placed in the company object of every request that call builds.
	 */
	static final String CO = "751";

	/**
	 * Builds the request body from the company and branch, the language, and then objects, which
	 * is appended directly after the languages object and so must start with a comma or be empty.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, "{\"company\":{\"company_id\":\"" + CO + "\",\"branch_id\":\"3\"},\"languages\":{\"language_id\":\"en\"}" + objects + "}");
	}

	/**
	 * Fails the test, showing the whole answer, unless err is 0; returns dt when it is a JSON
	 * object and null when dt holds any other JSON value.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	@Test
	public void shifts() throws Exception {
		ok(call("shift", "add", ",\"shift\":{\"shift_code\":\"CA1\",\"shift_name\":\"Morning\",\"start_time\":\"06:00\",\"end_time\":\"14:00\"}"));
		ok(call("shift", "add", ",\"shift\":{\"shift_code\":\"CA2\",\"shift_name\":\"Evening\",\"start_time\":\"14:00\",\"end_time\":\"22:00\"}"));
		// Adding a code that already exists, CA2 here, is refused with err -1.
		assertEquals(-1, call("shift", "add", ",\"shift\":{\"shift_code\":\"CA2\",\"shift_name\":\"Again\"}").get("err").getAsInt());
		ok(call("shift", "update", ",\"shift\":{\"shift_code\":\"CA2\",\"shift_name\":\"Late\",\"start_time\":\"14:30\",\"end_time\":\"22:30\"}"));
		JsonObject late = ok(call("shift", "detail", ",\"shift\":{\"shift_code\":\"CA2\"}")).getAsJsonObject("shift");
		assertEquals("Late", late.get("shift_name").getAsString());
		assertEquals("14:30", late.get("start_time").getAsString());
		// Each shift is a roster shift too.
		assertEquals("22:30", ok(call("ts_shift", "detail", ",\"ts_shift\":{\"ts_shift_id\":\"CA2\"}")).getAsJsonObject("ts_shift").get("time_out").getAsString());
		ok(call("shift", "delete", ",\"shift\":{\"shift_code\":\"CA1\"}"));
		// After CA1 is deleted, only CA2 is left in both lists, so the delete reaches the roster
		// shift as well.
		assertEquals(1, ok(call("shift", "list", "")).getAsJsonArray("shift_list").size());
		assertEquals(1, ok(call("ts_shift", "list", "")).getAsJsonArray("ts_shift_list").size());
	}

	@Test
	public void tillHandover() throws Exception {
		// Two formats of the current date: yyMMdd builds the handover code prefix and yyyy-MM-dd
		// is the begin_date filter of the later list.
		String today = new SimpleDateFormat("yyMMdd").format(new Date());
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JsonObject first = ok(call("transfer_shift", "add", ",\"transfer_shift\":{\"created_by\":3,\"created_by_name\":\"cashier\",\"shift_code\":\"CA1\",\"shift_name\":\"Morning\",\"is_finish\":false}"))
				.getAsJsonObject("transfer_shift");
		// The day's first record gets the sequence 01, which assumes that no handover exists yet
		// for today in this branch.
		assertEquals("SH" + today + "01", first.get("transfer_shift_code").getAsString());
		// Handing over closes the open shift and opens the next one.
		JsonObject next = ok(call("transfer_shift", "finish_continues", ",\"finish_transfer_shift\":{\"transfer_shift_code\":\"SH" + today + "01\",\"shift_code\":\"CA1\",\"transfer_by\":4,\"transfer_by_name\":\"next\"},"
				+ "\"transfer_shift\":{\"created_by\":4,\"created_by_name\":\"next\",\"shift_code\":\"CA2\",\"shift_name\":\"Evening\"}")).getAsJsonObject("transfer_shift");
		// The record opened by finish_continues takes the next sequence, 02.
		assertEquals("SH" + today + "02", next.get("transfer_shift_code").getAsString());
		JsonObject closed = ok(call("transfer_shift", "detail", ",\"transfer_shift_code\":\"SH" + today + "01\"")).getAsJsonObject("transfer_shift");
		assertEquals(true, closed.get("is_finish").getAsBoolean());
		// The closed record keeps the name of the cashier who took over from it.
		assertEquals("next", closed.get("transfer_by_name").getAsString());
		// Only the newly opened 02 record is still unfinished.
		JsonArray open = ok(call("transfer_shift", "unfinished_list", "")).getAsJsonArray("transfer_shift_list");
		assertEquals(1, open.size());
		assertEquals("SH" + today + "02", open.get(0).getAsJsonObject().get("transfer_shift_code").getAsString());
		// finish closes 02 without opening another record, which leaves nothing unfinished.
		ok(call("transfer_shift", "finish", ",\"finish_transfer_shift\":{\"transfer_shift_code\":\"SH" + today + "02\",\"shift_code\":\"CA2\",\"transfer_by\":5,\"transfer_by_name\":\"last\"}"));
		assertEquals(0, ok(call("transfer_shift", "unfinished_list", "")).getAsJsonArray("transfer_shift_list").size());
		// update sends the whole record back, and the detail that follows shows the new ip_address
		// was stored.
		ok(call("transfer_shift", "update", ",\"transfer_shift\":{\"transfer_shift_code\":\"SH" + today + "02\",\"branch_id\":3,\"begin_date\":\"" + day + "\",\"transfer_by\":5,"
				+ "\"transfer_by_name\":\"last\",\"is_finish\":true,\"created_by\":4,\"created_by_name\":\"next\",\"ip_address\":\"10.0.0.9\"}"));
		assertEquals("10.0.0.9", ok(call("transfer_shift", "detail", ",\"transfer_shift_code\":\"SH" + today + "02\"")).getAsJsonObject("transfer_shift").get("ip_address").getAsString());
		ok(call("transfer_shift", "delete", ",\"transfer_shift_code\":\"SH" + today + "01\""));
		// With 01 deleted, today's list holds only 02, and detail of 01 answers err -1.
		assertEquals(1, ok(call("transfer_shift", "list", ",\"transfer_shift\":{\"begin_date\":\"" + day + "\"}")).getAsJsonArray("transfer_shift_list").size());
		assertEquals(-1, call("transfer_shift", "detail", ",\"transfer_shift_code\":\"SH" + today + "01\"").get("err").getAsInt());
	}
}
