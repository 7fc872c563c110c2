/*
 * Checks leave type upkeep and the reporting line tree for company 711. leaveTypes adds, updates,
 * reads, searches, deletes and lists types. reportingLines builds a three-level chain of lines and
 * puts one employee on each. From one request body it then resolves the requester, the approver
 * and the assignees, checks the manager flag at login and the two tree views, and shows which
 * deletes are refused and why. Requests go through call, which posts the objects for the company,
 * and ok, which asserts err 0 and unwraps dt.
 */
package com.mitanor.leave_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Leave types, and the reporting lines that find who asks, who approves and who takes over. */
public class LeaveTypeReportingLineTest {
	/**
	 * Company id passed to Api.dt on every call.
	 */
	static final String CO = "711";
	static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * Posts the wrapped objects and returns the answer unchecked, so callers can read a non-zero
	 * err.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Fails with the full answer as message unless err is 0; dt is returned only when it is an
	 * object.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	@Test
	public void leaveTypes() throws Exception {
		String s = "lms_leave_type";
		// AL is requestable online and counted in timekeeping; SL is added without the online flag
		// and with timekeeping 0.
		ok(call(s, "add", "\"" + s + "\":{\"leave_type_id\":\"AL\",\"leave_type_name\":\"Annual leave\",\"is_request_online\":1,\"timekeeping\":1}"));
		ok(call(s, "add", "\"" + s + "\":{\"leave_type_id\":\"SL\",\"leave_type_name\":\"Sick leave\",\"timekeeping\":0}"));
		// Adding an existing leave_type_id again is refused with -2.
		assertEquals(-2, call(s, "add", "\"" + s + "\":{\"leave_type_id\":\"SL\",\"leave_type_name\":\"Again\"}").get("err").getAsInt());
		ok(call(s, "update", "\"" + s + "\":{\"leave_type_id\":\"SL\",\"leave_type_name\":\"Sick\",\"remark\":\"paper\",\"is_request_online\":0,\"timekeeping\":1}"));
		JsonObject sick = ok(call(s, "detail", "\"" + s + "\":{\"leave_type_id\":\"SL\"}")).getAsJsonObject(s);
		assertEquals("Sick", sick.get("leave_type_name").getAsString());
		assertEquals(1, sick.get("timekeeping").getAsInt());
		// A search by name takes the page object after the type object.
		assertEquals(1, ok(call(s, "search", "\"" + s + "\":{\"leave_type_name\":\"Sick\"}" + PAGE)).getAsJsonArray(s + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"leave_type_id\":\"SL\"}"));
		// After SL is deleted only AL remains, which holds only for a company with no other types.
		assertEquals(1, ok(call(s, "list", "")).getAsJsonArray(s + "_list").size());
	}

	@Test
	public void reportingLines() throws Exception {
		String s = "reporting_line_matter";
		// Each add returns the new line's id, which becomes the parent of the next: Director, then
		// Manager, then Staff.
		String top = ok(call(s, "add", "\"" + s + "\":{\"reporting_line_name\":\"Director\",\"parent_id\":0}")).getAsJsonObject(s).get("reporting_line_id").getAsString();
		String mid = ok(call(s, "add", "\"" + s + "\":{\"reporting_line_name\":\"Manager\",\"parent_id\":" + top + "}")).getAsJsonObject(s).get("reporting_line_id").getAsString();
		String low = ok(call(s, "add", "\"" + s + "\":{\"reporting_line_name\":\"Staff\",\"parent_id\":" + mid + "}")).getAsJsonObject(s).get("reporting_line_id").getAsString();
		ok(call(s, "update", "\"" + s + "\":{\"reporting_line_id\":" + low + ",\"reporting_line_name\":\"Crew\",\"description\":\"floor\"}"));
		assertEquals("Crew", ok(call(s, "detail", "\"" + s + "\":{\"reporting_line_id\":\"" + low + "\"}")).getAsJsonObject(s).get("reporting_line_name").getAsString());
		// Pairs of name and line id; the loop keeps the id of the last employee added, Worker.
		String[] staff = { "Boss", top, "Mgr", mid, "Worker", low };
		String worker = null;
		for (int i = 0; i < staff.length; i += 2) {
			worker = ok(call("employees", "add", "\"employees\":{\"employee_name\":\"" + staff[i] + "\",\"email\":\"" + staff[i] + "@x.vn\",\"status\":\"cur\",\"reporting_line_id\":" + staff[i + 1] + "}"))
					.getAsJsonObject("employees").get("employee_id").getAsString();
		}
		// One body serves four lookups: Worker as the requester, a from date, and two assignee
		// e-mails.
		String asking = "\"employees\":{\"employee_id\":\"" + worker + "\"},\"lms_employee_leave_request\":{\"from_date\":\"2024-05-02\",\"email_assign\":\"Boss@x.vn,Mgr@x.vn\"}";
		assertEquals("Crew", ok(call(s, "find_current_employee", asking)).getAsJsonObject(s).get("reporting_line_name").getAsString());
		assertEquals("Worker", ok(call(s, "find_employee_request", asking)).getAsJsonObject(s).get("employee_name").getAsString());
		// The approver is whoever holds the line above.
		assertEquals("Mgr", ok(call(s, "find_next_approval", asking)).getAsJsonObject(s).get("employee_name").getAsString());
		// Both assignee e-mails match an employee, so the list has two entries.
		assertEquals(2, ok(call(s, "find_employee_assign", asking)).getAsJsonArray(s + "_list").size());
		// The Manager is a manager at login: someone reports to the line.
		ok(call("employees", "change_password", "\"employees\":{\"employee_id\":2,\"password\":\"pw\"}"));
		assertEquals(1, ok(call("employees", "login", "\"employees\":{\"employee_code\":\"000002\",\"password\":\"pw\"}")).getAsJsonObject("employees").get("is_manager").getAsInt());

		// The tree nests lines under "children", so Crew sits two levels below Director.
		JsonArray tree = ok(call(s, "tree", "")).getAsJsonArray(s + "_list");
		assertEquals("Crew", tree.get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().get("reporting_line_name").getAsString());
		assertEquals(3, ok(call(s, "search", "\"" + s + "\":{}" + PAGE)).getAsJsonArray(s + "_list").size());
		// A line with current staff (-2) or with lines under it (-3) stays; deleted lines leave the current tree.
		assertEquals(-2, call(s, "delete", "\"" + s + "\":{\"reporting_line_id\":\"" + low + "\"}").get("err").getAsInt());
		// Resignation takes Worker off current staff, which lifts the -2 refusal; the Trainee line
		// added next then brings the -3 refusal.
		ok(call("employees", "resignation", "\"employees\":{\"employee_id\":" + worker + "}"));
		String trainee = ok(call(s, "add", "\"" + s + "\":{\"reporting_line_name\":\"Trainee\",\"parent_id\":" + low + "}")).getAsJsonObject(s).get("reporting_line_id").getAsString();
		assertEquals(-3, call(s, "delete", "\"" + s + "\":{\"reporting_line_id\":\"" + low + "\"}").get("err").getAsInt());
		ok(call(s, "delete", "\"" + s + "\":{\"reporting_line_id\":\"" + trainee + "\"}"));
		ok(call(s, "delete", "\"" + s + "\":{\"reporting_line_id\":\"" + low + "\"}"));
		// Once Crew and Trainee are deleted, Manager has no children left in the current tree.
		assertEquals(0, ok(call(s, "current_tree", "")).getAsJsonArray(s + "_list").get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children").size());
		// The plain list still counts all four lines added, the two deleted ones included.
		assertEquals(4, ok(call(s, "list", "")).getAsJsonArray(s + "_list").size());
	}
}
