/*
 * Exercises the staff service's department and position commands for company 702, posting each
 * request through call and checking it with ok, which demands err 0 and hands back the dt object.
 * departments builds a three-node tree (Kitchen over Hot and Cold), edits and reads it, then walks
 * the delete rules: children block a delete with -3, and current staff block it with -2 until the
 * employee resigns. positions follows the same path for positions, where a position held by an
 * employee cannot be deleted. The counts asserted hold only while the company has no other such
 * rows.
 */
package com.mitanor.staff_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Departments (their tree and the rules for deleting one) and positions. */
public class DepartmentPositionTest {
	static final String CO = "702";

	/**
	 * Wraps the object fragment with the company id through Api.dt and posts it as command cm of
	 * the service; the raw answer comes back so callers can read err codes other than 0.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Fails with the whole answer as message unless err is 0; returns dt only when it is a JSON
	 * object, else null, so chaining getAsJsonObject onto such an answer throws a
	 * NullPointerException.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * Builds the department key fragment; here the id is quoted, while add and update below send
	 * it bare.
	 */
	static String dept(String id) {
		return "\"employees_department\":{\"department_id\":\"" + id + "\"}";
	}

	@Test
	public void departments() throws Exception {
		// The root has parent_id 0 and types 1; its generated department_id is read back to become
		// the children's parent_id.
		String top = ok(call("employees_department", "add", "\"employees_department\":{\"department_name\":\"Kitchen\",\"description\":\"all\",\"parent_id\":0,\"types\":1}"))
				.getAsJsonObject("employees_department").get("department_id").getAsString();
		String hot = ok(call("employees_department", "add", "\"employees_department\":{\"department_name\":\"Hot\",\"description\":\"stoves\",\"parent_id\":" + top + ",\"types\":3}"))
				.getAsJsonObject("employees_department").get("department_id").getAsString();
		ok(call("employees_department", "add", "\"employees_department\":{\"department_name\":\"Cold\",\"parent_id\":" + top + ",\"types\":3}"));
		// The update resends every field, not just the new name.
		ok(call("employees_department", "update", "\"employees_department\":{\"department_id\":" + hot + ",\"department_name\":\"Hot line\",\"description\":\"stoves\",\"parent_id\":" + top + ",\"types\":3}"));
		assertEquals("Hot line", ok(call("employees_department", "detail", dept(hot))).getAsJsonObject("employees_department").get("department_name").getAsString());
		// list and search give the departments of type 3; the tree nests the children under their parent.
		assertEquals(2, ok(call("employees_department", "list", "\"employees_department\":{}")).getAsJsonArray("employees_department_list").size());
		// The search is paged, first page of ten rows; only Cold matches the name.
		assertEquals(1, ok(call("employees_department", "search", "\"employees_department\":{\"department_name\":\"Cold\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}"))
				.getAsJsonArray("employees_department_list").size());
		// The tree answer holds one root whose children array has Hot and Cold.
		JsonArray tree = ok(call("employees_department", "tree", "")).getAsJsonArray("employees_department_list");
		assertEquals(1, tree.size());
		assertEquals(2, tree.get(0).getAsJsonObject().getAsJsonArray("children").size());
		// build_tree answers with three entries, as many as the departments made above, whatever
		// their type.
		assertEquals(3, ok(call("employees_department", "build_tree", "")).getAsJsonArray("employees_department_list").size());

		// A department with children (-3) or with current staff (-2) stays.
		assertEquals(-3, call("employees_department", "check_valid_delete", dept(top)).get("err").getAsInt());
		// This employee with status cur is what causes the -2 below.
		String cook = ok(call("employees", "add", "\"employees\":{\"employee_name\":\"Cook\",\"department_id\":" + hot + ",\"status\":\"cur\"}"))
				.getAsJsonObject("employees").get("employee_id").getAsString();
		assertEquals(-2, call("employees_department", "delete", dept(hot)).get("err").getAsInt());
		// The resignation must come before the delete; without it the delete stays at -2.
		ok(call("employees", "resignation", "\"employees\":{\"employee_id\":" + cook + "}"));
		ok(call("employees_department", "delete", dept(hot)));
		// Only Cold is left of type 3 once Hot is gone; the root, of type 1, is not counted.
		assertEquals(1, ok(call("employees_department", "list", "")).getAsJsonArray("employees_department_list").size());
	}

	@Test
	public void positions() throws Exception {
		// Salaries go as numbers; the ids come back as strings for the later keys.
		String chef = ok(call("employees_position", "add", "\"employees_position\":{\"position_name\":\"Chef\",\"job_description\":\"cooks\",\"min_salary\":100,\"max_salary\":200}"))
				.getAsJsonObject("employees_position").get("position_id").getAsString();
		String waiter = ok(call("employees_position", "add", "\"employees_position\":{\"position_name\":\"Waiter\",\"job_description\":\"serves\",\"min_salary\":50,\"max_salary\":80}"))
				.getAsJsonObject("employees_position").get("position_id").getAsString();
		// Renames Waiter and moves its salary range to 60 to 90, which detail reads back next.
		ok(call("employees_position", "update", "\"employees_position\":{\"position_id\":" + waiter + ",\"position_name\":\"Head waiter\",\"job_description\":\"leads\",\"min_salary\":60,\"max_salary\":90}"));
		JsonObject read = ok(call("employees_position", "detail", "\"employees_position\":{\"position_id\":\"" + waiter + "\"}")).getAsJsonObject("employees_position");
		assertEquals("Head waiter", read.get("position_name").getAsString());
		assertEquals(90, read.get("max_salary").getAsDouble(), 0);
		// The fragment waiter matches Head waiter only, so the count is 1.
		assertEquals(1, ok(call("employees_position", "search", "\"employees_position\":{\"position_name\":\"waiter\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}"))
				.getAsJsonArray("employees_position_list").size());
		// The employees' detail names the position in the request's language.
		ok(call("employees", "add", "\"employees\":{\"employee_name\":\"Chi\",\"position_id\":" + chef + ",\"status\":\"cur\"}"));
		// gender -1 lets the list skip its gender filter (both genders come back in
		// EmployeesTest); position_id narrows it to Chi, whose row carries the position name Chef.
		assertEquals("Chef", ok(call("employees", "list", "\"employees\":{\"gender\":-1,\"position_id\":" + chef + "}")).getAsJsonArray("employees_list").get(0).getAsJsonObject().get("position_name").getAsString());
		// A position held by an employee stays; an unused one goes.
		assertEquals(-2, call("employees_position", "delete", "\"employees_position\":{\"position_id\":\"" + chef + "\"}").get("err").getAsInt());
		// Waiter has no holder, so it is deleted and only Chef remains listed.
		ok(call("employees_position", "delete", "\"employees_position\":{\"position_id\":\"" + waiter + "\"}"));
		assertEquals(1, ok(call("employees_position", "list", "")).getAsJsonArray("employees_position_list").size());
	}
}
