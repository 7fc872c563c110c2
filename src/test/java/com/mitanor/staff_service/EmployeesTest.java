/*
 * Drives the employees service for company 701: adding employees with or without a login, reading,
 * updating, searching and listing them, logging in by employee code, changing that password,
 * resignation, and the refusal of duplicate or unknown input. A second test writes invoices
 * straight into the company database and checks that the sales reports sum them by day, month and
 * year. The first test depends on its order of calls: the first employee added gets code 000001,
 * and the login checks and users id 1 rely on that.
 */
package com.mitanor.staff_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;

import org.junit.Test;

/** Employees: records, logins, resignation, the lists by part and department, and the sales reports. */
public class EmployeesTest {
	/**
	 * The expected codes 000001 and 000002 hold only when company 701 has no employee beforehand.
	 */
	static final String CO = "701";

	/**
	 * Posts to the employees service only, with the fragment wrapped with the company id by
	 * Api.dt.
	 */
	static JsonObject call(String cm, String objects) throws Exception {
		return Api.post("employees", cm, Api.dt(CO, objects));
	}

	/**
	 * Asserts err 0 with the answer as message; returns dt if it is an object, else null.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * Unwraps dt.employees from a successful answer.
	 */
	static JsonObject employee(JsonObject answer) {
		return ok(answer).getAsJsonObject("employees");
	}

	@Test
	public void employeesAndTheirLogins() throws Exception {
		// The users block makes a login row along with Anna; get_by_users below finds her through
		// users_id 1.
		JsonObject anna = employee(call("add", "\"employees\":{\"employee_name\":\"Anna\",\"email\":\"anna@x.vn\",\"cell_phone\":\"0901\",\"gender\":1,"
				+ "\"department_id\":3,\"start_date\":\"2020-01-15\",\"status\":\"cur\",\"is_active\":1,\"part_id\":\"P1\"},"
				+ "\"users\":{\"users_name\":\"anna\",\"password\":\"pw\",\"account_type\":1}"));
		JsonObject binh = employee(call("add", "\"employees\":{\"employee_name\":\"Binh\",\"email\":\"binh@x.vn\",\"gender\":0,\"department_id\":4,"
				+ "\"start_date\":\"2021-03-20\",\"status\":\"cur\",\"is_active\":1,\"part_id\":\"P2\"}"));
		// Codes are numbered in the order employees are added and padded to six digits: the first
		// is 000001, the second 000002.
		assertEquals("000001", anna.get("employee_code").getAsString());
		assertEquals("000002", binh.get("employee_code").getAsString());
		String id = binh.get("employee_id").getAsString();
		// The probation end (leave_date) is two months after the start.
		JsonObject read = employee(call("detail", "\"employees\":{\"employee_id\":\"" + id + "\"}"));
		assertEquals("Binh", read.get("employee_name").getAsString());
		// Only the date part of leave_date is compared; it lands two months after Binh's start, on
		// the same day of the month.
		assertEquals("2021-05-20", read.get("leave_date").getAsString().substring(0, 10));
		// The update sends employee_id unquoted and resends the other fields.
		employee(call("update", "\"employees\":{\"employee_id\":" + id + ",\"employee_name\":\"Binh Le\",\"email\":\"binh@x.vn\",\"cell_phone\":\"0903\",\"department_id\":4,\"is_active\":1,\"part_id\":\"P2\"}"));
		assertEquals("0903", employee(call("detail", "\"employees\":{\"employee_id\":\"" + id + "\"}")).get("cell_phone").getAsString());
		// gender -1 goes with the name fragment; Binh Le is the only match for Le.
		JsonArray found = ok(call("search", "\"employees\":{\"employee_name\":\"Le\",\"gender\":-1},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("employees_list");
		assertEquals(1, found.size());
		assertEquals("Binh Le", found.get(0).getAsJsonObject().get("employee_name").getAsString());
		// gender -1 lets both Anna (gender 1) and Binh (gender 0) through.
		assertEquals(2, ok(call("list", "\"employees\":{\"gender\":-1}")).getAsJsonArray("employees_list").size());
		assertEquals(1, ok(call("list_by_department_id", "\"employees\":{\"department_id\":\"4\"}")).getAsJsonArray("employees_list").size());
		// The users row made with Anna points at her.
		assertEquals("Anna", employee(call("get_by_users", "\"users\":{\"users_id\":\"1\"}")).get("employee_name").getAsString());

		// A new employee logs in with the code and 123456 until the password is changed.
		String login = "\"employees\":{\"employee_code\":\"000001\",\"password\":\"%s\"}";
		// Before any change, the code logs in with the default 123456, and Anna's answer has
		// is_manager 0.
		assertEquals(0, employee(call("login", String.format(login, "123456"))).get("is_manager").getAsInt());
		// Employee id 1 is Anna, so this changes the password used with code 000001.
		employee(call("change_password", "\"employees\":{\"employee_id\":1,\"password\":\"secret\"}"));
		JsonObject refused = call("login", String.format(login, "123456"));
		// The old default now fails with -2.
		assertEquals(-2, refused.get("err").getAsInt());
		// A wrong password gets no employee record (nor its password hash) back.
		assertEquals("\"\"", refused.get("dt").toString());
		ok(call("login", String.format(login, "secret")));

		// Resignation leaves the employee out of the lists of current staff.
		assertEquals("res", employee(call("resignation", "\"employees\":{\"employee_id\":" + id + "}")).get("status").getAsString());
		// The part filter takes comma-separated ids; Binh is resigned, so only Anna of P1 is
		// listed.
		assertEquals(1, ok(call("list_by_part_id", "\"employees\":{\"part_id\":\"P1,P2\"}")).getAsJsonArray("employees_list").size());

		// A used e-mail address or user name, an unknown code or user id are refused.
		assertEquals(-3, call("add", "\"employees\":{\"employee_name\":\"Other\",\"email\":\"anna@x.vn\"}").get("err").getAsInt());
		// The address is new but the user name anna is taken, so the add answers -2.
		assertEquals(-2, call("add", "\"employees\":{\"employee_name\":\"Other\",\"email\":\"o@x.vn\"},\"users\":{\"users_name\":\"anna\",\"password\":\"pw\"}").get("err").getAsInt());
		assertEquals(-1, call("login", "\"employees\":{\"employee_code\":\"999999\",\"password\":\"123456\"}").get("err").getAsInt());
		// A users_id that is not a number answers -1, as the unknown code does.
		assertEquals(-1, call("get_by_users", "\"users\":{\"users_id\":\"x\"}").get("err").getAsInt());
	}

	@Test
	public void salesReportSumsTheInvoicesOfTheDays() throws Exception {
		// The invoices go in through a direct connection that is closed before the report calls;
		// all of them carry created_by 7.
		try (Connection c = SQLConnFactory.getConnection(CO)) {
			c.prepareStatement("insert into [" + CO + "_company].[dbo].[sales_invoice] (invoice_date, created_by, total_amount, grand_total) values "
					+ "('2024-05-02 10:00', 7, 100, 110), ('2024-05-02 15:00', 7, 50, 55), ('2024-06-01 09:00', 7, 30, 33)").execute();
		}
		JsonArray days = ok(call("sales_report_summary_by_date", "\"report_parameter\":{\"users_id\":\"7\",\"from_date\":\"2024-05-01\",\"to_date\":\"2024-05-31\"}"))
				.getAsJsonArray("sales_report_summary_by_date");
		// The two invoices of one May day fold into one row; the June invoice falls outside the
		// range.
		assertEquals(1, days.size());
		// 110 + 55 = 165.
		assertEquals(165, days.get(0).getAsJsonObject().get("grand_total").getAsDouble(), 0);
		JsonArray months = ok(call("sales_report_summary_by_month", "\"report_parameter\":{\"users_id\":\"-1\",\"years\":\"2024\",\"months\":\"6\"}"))
				.getAsJsonArray("sales_report_summary_by_month");
		// Month 6 holds only the third invoice, with total_amount 30.
		assertEquals(30, months.get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0);
		// The year adds every total_amount: 100 + 50 + 30 = 180.
		assertEquals(180, ok(call("sales_report_summary_by_year", "\"report_parameter\":{\"users_id\":\"-1\",\"years\":\"2024\"}"))
				.getAsJsonArray("sales_report_summary_by_year").get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0);
		// The detail report lists invoices, not days: two in May.
		assertEquals(2, ok(call("sales_report_detail", "\"report_parameter\":{\"users_id\":\"-1\",\"from_date\":\"2024-05-01\",\"to_date\":\"2024-05-31\"}"))
				.getAsJsonArray("sales_report_detail").size());
	}
}
