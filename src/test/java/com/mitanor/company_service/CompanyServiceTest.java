/*
 * Tests the company services of company 601 through Api.post: company detail and paged branches,
 * locations and tables with QR scanning and table staff, stores ranked by distance, table-rate
 * shipping by country, devices, company types and work schedules. The @BeforeClass step seeds
 * company rows both in the company's own [601_company] database and in the main database, because
 * the services read from each. call sends only the company. branch also sends branch 6011 and
 * employee 7, which the staff calls depend on. dt and list assert err is 0 and unwrap a named
 * object or array of dt. All tests share the seeded rows.
 */
package com.mitanor.company_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** The company, its branches, locations, tables, table staff, stores, devices, types and work schedules. */
public class CompanyServiceTest {
	/**
	 * Company id sent by call and matched against the QR code suffix.
	 */
	static final String CO = "601";

	/** Companies and devices come from outside: company 601 with branch 6011 here, in the main database too. */
	@BeforeClass
	public static void companies() throws Exception {
		Api.port();
		// In the company's own database, 6011 is named Branch A under parent 601, named Co. The QR
		// scan reports these two names as company_name and brand_name.
		sql(CO, "insert into [601_company].[dbo].[company] (company_id, company_name, parent_company_id, country_code) values (601, 'Co', 0, 'VN'), (6011, 'Branch A', 601, 'VN')");
		// In the main database, 6011 and 6012 are direct branches of 601, and 6013 hangs under
		// 6011. companyDetailAndBranches counts 2 branches, and 6011 has one sub-branch.
		sql(null, "insert into company (company_id, company_name, parent_company_id) values (601, 'Co', 0), (6012, 'Zeta', 601), (6011, 'Alpha', 601), (6013, 'Sub', 6011)");
		// The device the devices test reads back by its device id.
		sql(null, "insert into company_devices (company_id, device_id, device_name) values (601, 'dev-601', 'Tablet')");
	}

	/**
	 * A null company opens the main database; any other value opens that company's own database.
	 * try-with-resources closes the statement and the connection even when execute throws.
	 */
	static void sql(String company, String statement) throws Exception {
		try (Connection c = company == null ? SQLConnFactory.getConnection() : SQLConnFactory.getConnection(company); Statement st = c.createStatement()) {
			st.execute(statement);
		}
	}

	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/** A request for branch 6011 (the company object carries branch_id and employee_id). */
	static JsonObject branch(String service, String cm, String objects) throws Exception {
		// The body is written out here instead of built with Api.dt, so that branch_id and
		// employee_id can be added. Employee 7 is the one made a user in locationsTablesAndStaff.
		return Api.post(service, cm, "{\"company\":{\"company_id\":\"601\",\"branch_id\":\"6011\",\"employee_id\":\"7\"},\"languages\":{\"language_id\":\"en\"}," + objects + "}");
	}

	/**
	 * Throws if dt is not an object, which makes a malformed answer fail the test.
	 */
	static JsonObject dt(JsonObject answer, String name) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.getAsJsonObject("dt").getAsJsonObject(name);
	}

	/**
	 * Same check as dt, but unwraps a named array.
	 */
	static JsonArray list(JsonObject answer, String name) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.getAsJsonObject("dt").getAsJsonArray(name);
	}

	@Test
	public void companyDetailAndBranches() throws Exception {
		// An empty fragment asks for the request's own company, 601.
		JsonObject company = dt(call("company", "detail", ""), "company");
		assertEquals("Co", company.get("company_name").getAsString());
		// A page size of 1 returns one branch, while total_row still counts both.
		JsonObject answer = call("company", "branch", "\"page\":{\"page_size\":\"1\",\"page_index\":\"1\"}");
		JsonArray branches = list(answer, "companies");
		assertEquals(1, branches.size());
		// Alpha comes before Zeta on the first page, although 6012 (Zeta) was inserted first.
		assertEquals("Alpha", branches.get(0).getAsJsonObject().get("company_name").getAsString());
		// quantity_branch is a string. Its "1" counts 6013, the one branch under 6011.
		assertEquals("1", branches.get(0).getAsJsonObject().get("quantity_branch").getAsString());
		// total_row is 2: 6011 and 6012 are under 601, while 6013 is under 6011 and is not
		// counted.
		assertEquals(2, answer.getAsJsonObject("dt").getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	public void locationsTablesAndStaff() throws Exception {
		// Both locations belong to branch 6011, which list_by_branch reads from the branch header.
		long floor1 = dt(call("company_location", "add", "\"company_location\":{\"company_location_name\":\"Floor 1\",\"branch_id\":6011}"), "company_location").get("company_location_id").getAsLong();
		long floor2 = dt(call("company_location", "add", "\"company_location\":{\"company_location_name\":\"Floor 2\",\"branch_id\":6011}"), "company_location").get("company_location_id").getAsLong();
		assertEquals("Floor 1", dt(call("company_location", "detail", "\"company_location\":{\"company_location_id\":" + floor1 + "}"), "company_location").get("company_location_name").getAsString());
		// The result is not checked here. The rename to Roof is verified through list_by_branch
		// below.
		call("company_location", "update", "\"company_location\":{\"company_location_id\":" + floor2 + ",\"company_location_name\":\"Roof\",\"branch_id\":6011}");
		JsonArray locations = list(branch("company_location", "list_by_branch", "\"company_location\":{}"), "company_location_list");
		assertEquals(2, locations.size());
		// Floor 1 comes first, so index 1 holds the renamed second location.
		assertEquals("Roof", locations.get(1).getAsJsonObject().get("company_location_name").getAsString());

		// t1 is kept whole because its qr_code is needed for the scan.
		JsonObject t1 = dt(call("company_table", "add", "\"company_table\":{\"company_table_name\":\"T1\",\"company_location_id\":" + floor1 + "}"), "company_table");
		long t2 = dt(call("company_table", "add", "\"company_table\":{\"company_table_name\":\"T2\",\"company_location_id\":" + floor1 + "}"), "company_table").get("company_table_id").getAsLong();
		// The QR code ends with the company id, which scan_qr_code reads from position 15 on.
		String qr = t1.get("qr_code").getAsString();
		// The code ends with 601, which is the id scan_qr_code reads back.
		assertTrue(qr.endsWith(CO));
		JsonObject scanned = dt(call("company_table", "scan_qr_code", "\"company_table\":{\"qr_code\":\"" + qr + "\"}"), "company_table");
		assertEquals("T1", scanned.get("company_table_name").getAsString());
		assertEquals("Branch A", scanned.get("company_name").getAsString());
		assertEquals("Co", scanned.get("brand_name").getAsString());
		// 12345 is shorter than the position where the company id starts, so the scan fails with
		// err -2.
		assertEquals(-2, call("company_table", "scan_qr_code", "\"company_table\":{\"qr_code\":\"12345\"}").get("err").getAsInt());
		// Moves t2 to the second location, so each location now holds one table.
		call("company_table", "update", "\"company_table\":{\"company_table_id\":" + t2 + ",\"company_table_name\":\"T2\",\"company_location_id\":" + floor2 + "}");
		assertEquals(2, list(branch("company_table", "list_by_branch", "\"company_table\":{}"), "company_table_list").size());
		JsonArray onFloor2 = list(branch("company_table", "list_by_location", "\"company_table\":{\"company_location_id\":\"" + floor2 + "\"}"), "company_table_list");
		assertEquals(1, onFloor2.size());
		assertEquals(t2, onFloor2.get(0).getAsJsonObject().get("company_table_id").getAsLong());

		// Employee 7 (user 1) serves both tables.
		sql(CO, "insert into [601_company].[dbo].[users] (users_name, employee_id, is_active) values ('waiter', 7, 1)");
		// The entries carry only table ids. The staff member comes from the employee_id 7 in the
		// branch header, so employee 7 is assigned to both tables.
		assertEquals(0, branch("company_table_staff", "add", "\"company_table_staff_list\":[{\"company_table_id\":" + t1.get("company_table_id").getAsLong() + "},{\"company_table_id\":" + t2 + "}]").get("err").getAsInt());
		// "x":{} only fills the object slot. Note the answer key is company_table_staff here, but
		// company_table_staff_list for list_by_branch.
		JsonArray staff = list(branch("company_table_staff", "list_all_branch", "\"x\":{}"), "company_table_staff");
		assertEquals(2, staff.size());
		// users_id 1 is the user row inserted above for employee 7, and it returns both tables.
		assertEquals(2, list(call("company_table", "list_by_users", "\"company_table\":{\"users_id\":\"1\",\"filter\":\"\"}"), "company_table_list").size());
		// The two tables now sit on different locations, so the user's locations number 2.
		assertEquals(2, list(call("company_location", "list_by_users", "\"company_location\":{\"users_id\":\"1\"}"), "company_location_list").size());
		assertEquals(2, list(branch("company_table_staff", "list_by_branch", "\"x\":{}"), "company_table_staff_list").size());
		// The first entry is T1's assignment, as the detail check below confirms.
		long staffId = staff.get(0).getAsJsonObject().get("table_staff_id").getAsLong();
		assertEquals("T1", dt(call("company_table_staff", "detail", "\"company_table_staff\":{\"table_staff_id\":\"" + staffId + "\"}"), "company_table_staff").get("company_table_name").getAsString());
		call("company_table_staff", "delete", "\"company_table_staff\":{\"table_staff_id\":\"" + staffId + "\"}");
		// Only the T2 assignment is left.
		assertEquals(1, list(branch("company_table_staff", "list_all_branch", "\"x\":{}"), "company_table_staff").size());

		// A table with staff, and a location with tables, cannot be deleted.
		assertEquals(-1, call("company_table", "delete", "\"company_table\":{\"company_table_id\":\"" + t2 + "\"}").get("err").getAsInt());
		// Removes the remaining assignments of the employee in the branch header.
		assertEquals(0, branch("company_table_staff", "delete_by_staff", "\"x\":{}").get("err").getAsInt());
		// With no staff left, the same delete now succeeds.
		assertEquals(0, call("company_table", "delete", "\"company_table\":{\"company_table_id\":\"" + t2 + "\"}").get("err").getAsInt());
		// The first location still holds T1, so its delete is refused.
		assertEquals(-1, call("company_location", "delete", "\"company_location\":{\"company_location_id\":\"" + floor1 + "\"}").get("err").getAsInt());
		// The second location became empty when t2 was deleted.
		assertEquals(0, call("company_location", "delete", "\"company_location\":{\"company_location_id\":\"" + floor2 + "\"}").get("err").getAsInt());
		assertEquals(1, list(call("company_location", "list", "\"company_location\":{}"), "company_location_list").size());
	}

	@Test
	public void storesAreListedNearestFirst() throws Exception {
		// The far store lies about ten degrees of latitude north of the near one.
		long far = dt(call("store", "add", "\"store\":{\"store_name\":\"Hanoi\",\"store_address\":\"A1\",\"longitude\":105.8,\"latitude\":21.0,\"is_active\":true,\"price\":1}"), "store").get("store_id").getAsLong();
		long near = dt(call("store", "add", "\"store\":{\"store_name\":\"Saigon\",\"store_address\":\"A2\",\"longitude\":106.7,\"latitude\":10.77,\"is_active\":true,\"price\":1}"), "store").get("store_id").getAsLong();
		assertEquals("A1", dt(call("store", "detail", "\"store\":{\"store_id\":\"" + far + "\"}"), "store").get("store_address").getAsString());
		// The update resends every field and adds a phone number, which the detail below reads
		// back.
		call("store", "update", "\"store\":{\"store_id\":" + far + ",\"store_name\":\"Hanoi\",\"store_address\":\"A1\",\"longitude\":105.8,\"latitude\":21.0,\"is_active\":true,\"price\":2,\"store_tel\":\"024\"}");
		assertEquals("024", dt(call("store", "detail", "\"store\":{\"store_id\":\"" + far + "\"}"), "store").get("store_tel").getAsString());
		assertEquals(2, list(call("store", "list", ""), "store_list").size());
		// The client is 0.01 degree of latitude from the near store.
		JsonArray stores = list(call("store", "list_store", "\"store\":{\"longitude\":\"106.7\",\"latitude\":\"10.78\"}"), "store_list");
		assertEquals(near, stores.get(0).getAsJsonObject().get("store_id").getAsLong());
		// The thresholds fit distances in kilometres. 0.01 degree of latitude is about 1.1 km, and
		// the far store is over 1000 km away.
		assertTrue(stores.get(0).getAsJsonObject().get("space").getAsDouble() < 2);
		assertTrue(stores.get(1).getAsJsonObject().get("space").getAsDouble() > 1000);
		// A client south of the equator (a negative latitude) gets the distances too.
		JsonObject south = list(call("store", "list_store", "\"store\":{\"longitude\":\"106.7\",\"latitude\":\"-10.78\"}"), "store_list").get(0).getAsJsonObject();
		assertEquals(near, south.get("store_id").getAsLong());
		assertTrue(south.get("space").getAsDouble() > 2000);
		// After deleting the far store, one store remains.
		call("store", "delete", "\"store\":{\"store_id\":\"" + far + "\"}");
		assertEquals(1, list(call("store", "list", ""), "store_list").size());
	}

	@Test
	public void tableRateIsLeftOutWhereNoRateApplies() throws Exception {
		// Enables the table-rate carrier for branch 6011, priced by the package_value condition.
		sql(CO, "insert into [601_company].[dbo].[core_config_data] (branch_id, config_group, config_key, config_value) values (6011, 'carriers/tablerate', 'carriers/tablerate/active', '1'), (6011, 'carriers/tablerate', 'carriers/tablerate/condition_name', 'package_value')");
		// The only condition is for VN: from a value of 0 the fee is 30.
		sql(CO, "insert into [601_company].[dbo].[table_rate_condition] (branch_id, country_code, condition_type, condition_value, shipping_fee) values (6011, 'VN', 'package_value', 0, 30)");
		// The fragment is left open, so each call appends its country code and the closing brace.
		String order = "\"order_details_list\":[{\"item_id\":7,\"unit_price\":10}],\"customer_address_books\":{\"country_id\":";
		assertEquals(30, list(branch("company_shipping_methods", "list_staff_check_out", order + "\"VN\"}"), "company_shipping_methods_list").get(0).getAsJsonObject().get("shipping_fee").getAsDouble(), 0);
		// No condition exists for US, so table rate is dropped. The list is empty, so no other
		// method shows for this branch either.
		assertEquals(0, list(branch("company_shipping_methods", "list_staff_check_out", order + "\"US\"}"), "company_shipping_methods_list").size());
	}

	@Test
	public void devicesTypesAndWorkSchedules() throws Exception {
		// Devices are read from the main database seeded in companies().
		assertEquals("Tablet", dt(call("company_devices", "detail", "\"company_devices\":{\"company_device_id\":\"dev-601\"}"), "company_devices").get("device_name").getAsString());
		// An unknown device id gives err -1.
		assertEquals(-1, call("company_devices", "detail", "\"company_devices\":{\"company_device_id\":\"dev-x\"}").get("err").getAsInt());

		int hotel = dt(call("company_type", "add", "\"company_type\":{\"company_type_name\":\"Hotel\"}"), "company_type").get("company_type_id").getAsInt();
		int shop = dt(call("company_type", "add", "\"company_type\":{\"company_type_name\":\"Shop\"}"), "company_type").get("company_type_id").getAsInt();
		call("company_type", "update", "\"company_type\":{\"company_type_id\":" + shop + ",\"company_type_name\":\"Apartment\"}");
		// detail and delete take company_type_id at the top level, not inside a company_type
		// object as add and update do.
		assertEquals("Apartment", dt(call("company_type", "detail", "\"company_type_id\":\"" + shop + "\""), "company_type").get("company_type_name").getAsString());
		// An update that does not carry the creator keeps the stored one.
		int spa = dt(call("company_type", "add", "\"company_type\":{\"company_type_name\":\"Spa\",\"created_by\":3}"), "company_type").get("company_type_id").getAsInt();
		call("company_type", "update", "\"company_type\":{\"company_type_id\":" + spa + ",\"company_type_name\":\"Spa\"}");
		// The update omitted created_by, and the stored 3 survives.
		assertEquals(3, dt(call("company_type", "detail", "\"company_type_id\":\"" + spa + "\""), "company_type").get("created_by").getAsLong());
		call("company_type", "delete", "\"company_type_id\":\"" + hotel + "\"");
		// Company types live in the main database, which every company shares.
		String types = list(call("company_type", "list", ""), "company_type_list").toString();
		// The trailing comma keeps one id from matching as a prefix of a longer one, for example 1
		// inside 12.
		assertTrue(types.contains("\"company_type_id\":" + shop + ","));
		assertTrue(!types.contains("\"company_type_id\":" + hotel + ","));

		// Monday is a working day from 08:00 to 17:00. The fragment is reused for both schedules
		// and for the update.
		String week = "\"company_id\":601,\"is_mon_working\":1,\"mon_start\":\"08:00\",\"mon_end\":\"17:00\"";
		long a = dt(call("company_work_shedule", "add", "\"company_work_shedule\":{" + week + "}"), "company_work_shedule").get("company_work_shedule_id").getAsLong();
		long b = dt(call("company_work_shedule", "add", "\"company_work_shedule\":{" + week + "}"), "company_work_shedule").get("company_work_shedule_id").getAsLong();
		// The update resends the week and adds a Saturday start, which the detail reads back.
		call("company_work_shedule", "update", "\"company_work_shedule\":{\"company_work_shedule_id\":" + b + "," + week + ",\"is_sat_working\":1,\"sat_start\":\"09:00\"}");
		assertEquals("09:00", dt(call("company_work_shedule", "detail", "\"company_work_shedule\":{\"company_work_shedule_id\":\"" + b + "\"}"), "company_work_shedule").get("sat_start").getAsString());
		call("company_work_shedule", "delete", "\"company_work_shedule\":{\"company_work_shedule_id\":\"" + a + "\"}");
		String schedules = list(call("company_work_shedule", "list", ""), "company_work_shedule_list").toString();
		assertTrue(schedules.contains("\"company_work_shedule_id\":" + b + ","));
		// The deleted schedule a is gone from the list, and b remains.
		assertTrue(!schedules.contains("\"company_work_shedule_id\":" + a + ","));
	}
}
