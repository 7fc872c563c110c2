/*
 * Drives the leave request service end to end for company 713. It seeds an e-mail template, three
 * reporting lines and four employees, then checks each refusal code of check_valid_add_request. It
 * then adds two one-day requests and follows them through the mail queue, the employee's list, the
 * manager's waiting list, approval and rejection. Every request goes through call, which posts the
 * objects for the company, and ok, which asserts err 0 and unwraps dt. Employee ids 1 to 4 and
 * line id 2 are written as fixed numbers, so they only line up when rows are numbered from 1 in
 * the order they are added.
 */
package com.mitanor.leave_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** Leave requests: who may ask, the mail to the approver, approval and rejection. */
public class LeaveRequestTest {
	/**
	 * Company id for every call; it also names the company database ([713_company]) that the
	 * mailing queue is read from.
	 */
	static final String CO = "713";
	/**
	 * Starts with a comma, so it can only be appended after another object in the body; it asks
	 * for page 1 of size 10.
	 */
	static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";
	/**
	 * The leave request service name, also used as the JSON key of its object and, with "_list"
	 * appended, of its arrays.
	 */
	static final String S = "lms_employee_leave_request";

	/**
	 * Wraps the objects with Api.dt for the company and posts them, returning the whole answer,
	 * err included, unchecked.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * The assertion message is the full answer, so a failure shows the server's reply; dt comes
	 * back only when it is an object, otherwise null, and chaining on that null throws.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * One day of annual leave (type AL) from date to date, with approver 2; assign is a
	 * comma-separated list of assignee e-mails, or empty for none.
	 */
	static String ask(int employee, String date, String assign) {
		return "\"lms_leave_type\":{\"leave_type_id\":\"AL\"},\"" + S + "_list\":[{\"employee_id\":" + employee + ",\"from_date\":\"" + date + "\",\"to_date\":\"" + date
				+ "\",\"days_off\":1,\"months\":6,\"years\":2024,\"approver_id\":2,\"remark\":\"family\",\"email_assign\":\"" + assign + "\",\"content_assign\":\"keys\"}]";
	}

	/**
	 * Keeps only the err code, for cases where a refusal is expected.
	 */
	static int err(String cm, String objects) throws Exception {
		return call(S, cm, objects).get("err").getAsInt();
	}

	/**
	 * All rows stored under one request id, read through list_by_request_id.
	 */
	static JsonArray rows(String request) throws Exception {
		return ok(call(S, "list_by_request_id", "\"" + S + "\":{\"request_id\":\"" + request + "\"}")).getAsJsonArray(S + "_list");
	}

	@Test
	public void requestsAreApprovedOrRejected() throws Exception {
		// The template has ten %s slots; the mail check further down expects the text to start
		// "Mgr: Worker asks", so the approver's and the requester's names fill the first two.
		ok(call("newsletter_template", "add", "\"newsletter_template\":{\"template_code\":\"lms_make_leave_request_email_template\",\"template_subject\":\"Leave\","
				+ "\"template_text\":\"%s: %s asks %s %s from %s to %s, %s days, %s %s %s\",\"template_sender_email\":\"hr@x.vn\",\"template_actual\":true}"));
		String[] lines = { "Director", "0", "Manager", "1", "Staff", "2" };
		for (int i = 0; i < lines.length; i += 2) {
			ok(call("reporting_line_matter", "add", "\"reporting_line_matter\":{\"reporting_line_name\":\"" + lines[i] + "\",\"parent_id\":" + lines[i + 1] + "}"));
		}
		// Triples of name, e-mail and line; Mute shares Worker's Staff line but has an empty
		// e-mail.
		String[] staff = { "Boss", "boss@x.vn", "1", "Mgr", "mgr@x.vn", "2", "Worker", "w@x.vn", "3", "Mute", "", "3" };
		for (int i = 0; i < staff.length; i += 3) {
			ok(call("employees", "add", "\"employees\":{\"employee_name\":\"" + staff[i] + "\",\"email\":\"" + staff[i + 1] + "\",\"start_date\":\"2020-01-15\",\"status\":\"cur\",\"reporting_line_id\":" + staff[i + 2] + "}"));
		}
		// Unknown employee, no e-mail, nobody above, an assignee not found, one of two assignees not found.
		assertEquals(-3, err("check_valid_add_request", ask(99, "2024-06-03", "")));
		// Employee 4 is Mute, whose e-mail is empty.
		assertEquals(-4, err("check_valid_add_request", ask(4, "2024-06-03", "")));
		// Employee 1 is Boss on the Director line, whose parent is 0, so there is no one to
		// approve.
		assertEquals(-5, err("check_valid_add_request", ask(1, "2024-06-03", "")));
		// A single assignee e-mail that matches no employee.
		assertEquals(-7, err("check_valid_add_request", ask(3, "2024-06-03", "no@x.vn")));
		// With one of two assignees found, dt still carries the ones found, here Boss alone.
		JsonObject half = call(S, "check_valid_add_request", ask(3, "2024-06-03", "boss@x.vn,no@x.vn"));
		assertEquals(-8, half.get("err").getAsInt());
		assertEquals("Boss", half.getAsJsonObject("dt").getAsJsonArray("reporting_line_matter_list").get(0).getAsJsonObject().get("employee_name").getAsString());
		// 5 months + 1 seniority day (to today, until 2030) cover a day on 2024-06-03.
		ok(call(S, "check_valid_add_request", ask(3, "2024-06-03", "boss@x.vn")));

		// The first request names Boss as assignee; the second, a week later, names nobody.
		ok(call(S, "add_list", ask(3, "2024-06-03", "boss@x.vn")));
		ok(call(S, "add_list", ask(3, "2024-06-10", "")));
		// Reads the mail queue table directly; only its first row is checked, and it goes to Mgr,
		// who holds the line above Worker's.
		try (Connection c = SQLConnFactory.getConnection(CO); ResultSet mail = c.prepareStatement("select email_to, message from [" + CO + "_company].[dbo].[mailing_queue]").executeQuery()) {
			assertTrue(mail.next());
			assertEquals("mgr@x.vn", mail.getString(1));
			assertTrue(mail.getString(2).startsWith("Mgr: Worker asks"));
			// The assignee appears as the zero-padded employee code and name, 000001 - Boss.
			assertTrue(mail.getString(2).contains("(<i>Assignee</i>) : 000001 - Boss <br />"));
		}
		// Status 0 lists Worker's pending requests, both of them here.
		JsonArray mine = ok(call(S, "request_list", "\"" + S + "\":{\"employee_id\":3,\"status\":0}" + PAGE)).getAsJsonArray(S + "_list");
		assertEquals(2, mine.size());
		// The manager's list holds the requests of the line under his.
		JsonArray waiting = ok(call(S, "waiting_approve_list", "\"" + S + "\":{\"status\":0},\"employees\":{\"reporting_line_id\":2}" + PAGE)).getAsJsonArray(S + "_list");
		assertEquals(2, waiting.size());
		// The order of the waiting list is not relied on; the check below swaps the ids so that
		// first is the 2024-06-03 request and later is the 2024-06-10 one.
		String first = waiting.get(0).getAsJsonObject().get("request_id").getAsString();
		String later = waiting.get(1).getAsJsonObject().get("request_id").getAsString();
		// Compared by prefix because the stored from_date may carry a time part.
		if (rows(first).get(0).getAsJsonObject().get("from_date").getAsString().startsWith("2024-06-10")) {
			String t = first;
			first = later;
			later = t;
		}

		ok(call(S, "approve_list", "\"" + S + "\":{\"request_id\":\"" + first + "\",\"manager_remark\":\"fine\"}"));
		JsonObject approved = rows(first).get(0).getAsJsonObject();
		assertEquals(1, approved.get("status").getAsInt());
		assertEquals(2, approved.get("approved_by_id").getAsLong());
		// The stored remark is the given remark, then "<br>", the approver's code and name, and
		// the approve label.
		assertEquals("fine<br>000002 - Mgr :Duyệt (Approve)", approved.get("manager_remark").getAsString());
		// Rejection sets status 2, where approval set 1.
		ok(call(S, "reject_list", "\"" + S + "\":{\"request_id\":\"" + later + "\"}"));
		assertEquals(2, rows(later).get(0).getAsJsonObject().get("status").getAsInt());
		assertEquals(0, ok(call(S, "waiting_approve_list", "\"" + S + "\":{\"status\":0},\"employees\":{\"reporting_line_id\":2}" + PAGE)).getAsJsonArray(S + "_list").size());
		// Dropping the first two characters gives an id that the test expects to be refused with
		// -1.
		assertEquals(-1, err("approve_list", "\"" + S + "\":{\"request_id\":\"" + first.substring(2) + "\"}"));
	}
}
