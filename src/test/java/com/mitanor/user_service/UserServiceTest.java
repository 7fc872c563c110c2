/*
 * Tests the user service in three companies: 621 for users and their lists, 622 for logging in,
 * passwords and confirmation keys, and 623 for roles, resources, permissions and users' roles.
 * Each test sets the static co first and call reads it, so a test's calls go to its own company
 * whatever order the runner picks. The class setup seeds company 621 with two employees of
 * department 3 and one agent, which the users there refer to by employee_id and agent_id. Some
 * checks read the database directly or the requests recorded by OutsideServices, since a mailed or
 * texted key never appears in the answers.
 */
package com.mitanor.user_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.common.Encryption;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.web.OutsideServices;

/** Users and their log-in, roles, resources, permissions (with the modules' expiry) and users' roles. */
public class UserServiceTest {
	/**
	 * The company seeded by staff() and used by usersAreKeptAndListed.
	 */
	static final String CO = "621";

	/** Employees and agents belong to other services; two employees of department 3 and an agent here. */
	@BeforeClass
	public static void staff() throws Exception {
		Api.port();
		// The users below refer to these rows as employee_id 1 and 2 and agent_id 1, so these
		// tables are expected to start empty.
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			st.execute("insert into [621_company].[dbo].[employees] (employee_name, department_id, status) values ('Ann', 3, 'act'), ('Bob', 3, 'act')");
			st.execute("insert into [621_company].[dbo].[agents] (agent_name) values ('Agency')");
		}
	}

	/** Each test works in a company of its own: 621 (with the employees and agent), 622, 623. */
	static String co = CO;

	/**
	 * Posts to the given service with co's company id wrapped in by Api.dt; co is read at call
	 * time, so the test's earlier assignment decides the company.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(co, objects));
	}

	/**
	 * Asserts err 0 with the whole answer as message and returns dt if it is an object, else null.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * Each user gets password pw-name, full name name X and is_active 1; extra must start with a
	 * comma, since it is spliced inside the users object. Returns the generated users_id.
	 */
	static long addUser(String name, String extra) throws Exception {
		return ok(call("users", "add", "\"users\":{\"users_name\":\"" + name + "\",\"password\":\"pw-" + name + "\",\"full_name\":\"" + name + " X\",\"is_active\":1" + extra + "}"))
				.getAsJsonObject("users").get("users_id").getAsLong();
	}

	/**
	 * Returns the raw answer so failures can be checked by msg or err.
	 */
	static JsonObject login(String name, String password) throws Exception {
		return call("users", "login", "\"users\":{\"users_name\":\"" + name + "\",\"password\":\"" + password + "\"}");
	}

	@Test
	public void usersAreKeptAndListed() throws Exception {
		co = CO;
		long ann = addUser("ann", ",\"employee_id\":1,\"email_address\":\"ann@x.io\",\"phone\":\"0909000001\",\"account_type\":1");
		long bob = addUser("bob", ",\"employee_id\":2,\"phone\":\"0909000002\",\"account_type\":3,\"agent_id\":1");
		// A duplicate user name answers with this message.
		assertEquals("can not add new users, user name is exist in system", call("users", "add", "\"users\":{\"users_name\":\"ann\",\"password\":\"x\"}").get("msg").getAsString());
		// Ann's phone again, under a new name, gives -4.
		assertEquals(-4, call("users", "add", "\"users\":{\"users_name\":\"cat\",\"phone\":\"0909000001\"}").get("err").getAsInt());
		// Employee 2 already has Bob, so -6.
		assertEquals(-6, call("users", "add", "\"users\":{\"users_name\":\"dan\",\"employee_id\":2}").get("err").getAsInt());
		JsonObject read = ok(call("users", "detail", "\"users\":{\"users_id\":\"" + ann + "\"}")).getAsJsonObject("users");
		assertEquals("ann@x.io", read.get("email_address").getAsString());
		// The stored password is the MD5 from Encryption of the user name followed by the
		// password, e.g. for ann the MD5 of annpw-ann.
		assertEquals(Encryption.getInstance().getMD5("annpw-ann"), read.get("password").getAsString());
		ok(call("users", "update", "\"users\":{\"users_id\":" + bob + ",\"users_name\":\"bob\",\"full_name\":\"Bob Y\",\"employee_id\":2,\"phone\":\"0909000002\",\"is_active\":1,\"account_type\":3,\"agent_id\":1}"));
		assertEquals("Bob Y", ok(call("users", "username", "\"users\":{\"users_name\":\"bob\"}")).getAsJsonObject("users").get("full_name").getAsString());
		// detail_by_property looks up a user by the column it names, here phone, and finds Bob.
		assertEquals(bob, ok(call("users", "detail_by_property", "\"users\":{\"property\":\"phone\",\"value\":\"0909000002\"}")).getAsJsonObject("users").get("users_id").getAsLong());
		// Putting Ann's e-mail address on Bob gives -3.
		assertEquals(-3, call("users", "update", "\"users\":{\"users_id\":" + bob + ",\"users_name\":\"bob\",\"email_address\":\"ann@x.io\",\"employee_id\":2}").get("err").getAsInt());

		assertEquals(2, ok(call("users", "list", "\"users\":{}")).getAsJsonArray("users_list").size());
		assertEquals(2, ok(call("users", "list_by_list_users_id", "\"users\":{\"list_users_id\":\"" + ann + "," + bob + "\"}")).getAsJsonArray("users_list").size());
		// Both users belong to employees of department 3.
		assertEquals(2, ok(call("users", "list_by_department_id", "\"users\":{\"department_id\":\"3\"}")).getAsJsonArray("users_list").size());
		// For Ann, of account type 1, four account types come back; for Bob, of type 3, two.
		assertEquals(4, ok(call("users", "list_account_type", "\"users\":{\"users_id\":\"" + ann + "\"}")).getAsJsonArray("account_type_list").size());
		assertEquals(2, ok(call("users", "list_account_type", "\"users\":{\"users_id\":\"" + bob + "\"}")).getAsJsonArray("account_type_list").size());
		// Types 1 and 3, one row per page, page 2: Ann fills page 1, Bob page 2, and total_row
		// counts both.
		JsonObject page = ok(call("users", "list_by_account_type", "\"users\":{\"account_type\":\"1,3\",\"users_id\":\"" + ann + "\"},\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}"));
		assertEquals("Bob Y", page.getAsJsonArray("users_list").get(0).getAsJsonObject().get("full_name").getAsString());
		assertEquals(2, page.getAsJsonObject("page").get("total_row").getAsInt());
		// Sellers are agents' users of account type 1 or 2.
		addUser("sal", ",\"account_type\":2,\"agent_id\":1");
		JsonArray sellers = ok(call("users", "report_seller_list", "\"users\":{\"agent_id\":1},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("users_list");
		assertEquals(1, sellers.size());
		// The seller rows carry the agent's name from the seeded agents row.
		assertEquals("Agency", sellers.get(0).getAsJsonObject().get("agent_name").getAsString());
		// Only Bob has account type 3.
		assertEquals(1, ok(call("users", "list_by_staff_staff_agent", "\"users\":{\"account_type\":\"3\"}")).getAsJsonArray("users_list").size());
		// The agent's users are Bob and sal; this filter goes in an agents object, not a users
		// one.
		assertEquals(2, ok(call("users", "list_by_agent_id", "\"agents\":{\"agent_id\":\"1\"}")).getAsJsonArray("users_list").size());

		// A user of the receptionists' config is one.
		ok(call("core_config_data", "add", "\"core_config_data_list\":[{\"branch_id\":0,\"config_key\":\"owner_complain/request/staff\",\"config_value\":\"" + bob + "\",\"config_group\":\"owner_complain/request\"}]"));
		ok(call("users", "check_receptionist", "\"users\":{\"users_id\":" + bob + "}"));
		assertEquals(-2, call("users", "check_receptionist", "\"users\":{\"users_id\":" + ann + "}").get("err").getAsInt());

		// The customer is matched to Bob through his phone, and Bob's row then carries customer_id
		// 55.
		ok(call("users", "update_customers", "\"customers\":{\"cell_phone\":\"0909000002\",\"customer_id\":\"55\",\"customer_name\":\"Cust\"}"));
		assertEquals(55, ok(call("users", "detail", "\"users\":{\"users_id\":\"" + bob + "\"}")).getAsJsonObject("users").get("customer_id").getAsLong());
		ok(call("users", "set_users_visits", "\"users_visits\":{\"users_id\":\"" + bob + "\"}"));
		// The second visit raises visit_number to 2.
		ok(call("users", "set_users_visits", "\"users_visits\":{\"users_id\":\"" + bob + "\"}"));
		assertEquals(2, ok(call("users", "get_users_visits", "\"users_visits\":{\"users_id\":\"" + bob + "\"}")).getAsJsonArray("users_visits_list").get(0).getAsJsonObject().get("visit_number").getAsInt());
		ok(call("users", "delete", "\"users\":{\"users_id\":" + bob + "}"));
		// Three users less Bob leaves Ann and sal.
		assertEquals(2, ok(call("users", "list", "\"users\":{}")).getAsJsonArray("users_list").size());
	}

	@Test
	public void logInTakesTheHashedPasswordOfAnActiveUser() throws Exception {
		// Company 622 holds only eve and off, so the lists below count among them.
		co = "622";
		long eve = addUser("eve", ",\"phone\":\"0909000005\",\"email_address\":\"eve@x.io\"");
		// extra repeats is_active with 0 after the 1 that addUser writes; the -5 below shows the
		// later value is the one kept.
		addUser("off", ",\"is_active\":0");
		assertEquals(eve, ok(login("eve", "pw-eve")).getAsJsonObject("users").get("users_id").getAsLong());
		// Failures are told apart by message or code: wrong password, unknown name, and -5 for the
		// inactive user.
		assertEquals("password is invalid", login("eve", "wrong").get("msg").getAsString());
		assertEquals("user name is not exist", login("nobody", "x").get("msg").getAsString());
		assertEquals(-5, login("off", "pw-off").get("err").getAsInt());
		// Lists asked for active users leave "off" out.
		assertEquals(1, ok(call("users", "list_by_staff_staff_agent", "\"users\":{\"account_type\":\"0\",\"is_active\":\"1\"}")).getAsJsonArray("users_list").size());
		assertEquals(1, ok(call("users", "list_by_agent_id", "\"users\":{\"is_active\":\"1\"}")).getAsJsonArray("users_list").size());
		// With a device, the device must be registered for the company.
		try (Connection c = SQLConnFactory.getConnection(); Statement st = c.createStatement()) {
			st.execute("insert into company_devices (company_id, device_id) values (622, 'pad-622')");
		}
		String device = "\"users\":{\"users_name\":\"eve\",\"password\":\"pw-eve\"}";
		// These bodies are built by hand so the company object can carry device_id beside
		// company_id.
		assertEquals(0, Api.post("users", "login", "{\"company\":{\"company_id\":\"622\",\"device_id\":\"pad-622\"}," + device + "}").get("err").getAsInt());
		assertEquals("device id is not exist", Api.post("users", "login", "{\"company\":{\"company_id\":\"622\",\"device_id\":\"pad-x\"}," + device + "}").get("msg").getAsString());

		ok(call("users", "change_password", "\"users\":{\"users_id\":\"" + eve + "\",\"password\":\"new\"}"));
		// After the change the old password answers -3 and the new one logs in; an unknown
		// users_id gives -2.
		assertEquals(-3, login("eve", "pw-eve").get("err").getAsInt());
		ok(login("eve", "new"));
		assertEquals(-2, call("users", "change_password", "\"users\":{\"users_id\":\"999\",\"password\":\"new\"}").get("err").getAsInt());

		// The confirmation key goes by SMS to a known phone, or by mail to a known address.
		OutsideServices.clear();
		ok(call("users", "send_confirm_key", "\"users\":{\"phone\":\"0909000005\"}"));
		List<OutsideServices.Received> sms = OutsideServices.requests();
		assertEquals("/sms", sms.get(0).path());
		// The phone is read as a form field of the recorded SMS body.
		assertEquals("0909000005", OutsideServices.form(sms.get(0).body(), "phone"));
		// An unknown phone gives -2; an unknown address below gives -3.
		assertEquals(-2, call("users", "send_confirm_key", "\"users\":{\"phone\":\"0909999999\"}").get("err").getAsInt());
		// For an address the key is queued as a row in the company's mailing_queue table, which
		// the query below reads.
		ok(call("users", "send_confirm_key", "\"users\":{\"email_address\":\"eve@x.io\"}"));
		assertEquals(-3, call("users", "send_confirm_key", "\"users\":{\"email_address\":\"who@x.io\"}").get("err").getAsInt());
		try (Connection c = SQLConnFactory.getConnection(co); Statement st = c.createStatement()) {
			// The like pattern picks the verification message for eve's address.
			ResultSet mail = st.executeQuery("select * from [622_company].[dbo].[mailing_queue] where email_to = 'eve@x.io' and message like '%Verify eve@x.io<%'");
			assertTrue(mail.next());
			// the mailed code is checked with the address
			String code = mail.getString("message").replaceAll("(?s).*security code: ([^<]*)<.*", "$1");
			// The code is checked against the address, which is passed in the phone_number field.
			ok(call("confirm_message", "valid", "\"confirm_number\":\"" + code + "\",\"phone_number\":\"eve@x.io\""));
		}
	}

	@Test
	public void rolesResourcesAndPermissions() throws Exception {
		// Company 623 holds only the roles and resources made here.
		co = "623";
		ok(call("roles", "add", "\"roles\":{\"roles_id\":\"admin\",\"roles_name\":\"Admin\",\"roles_type\":1}"));
		ok(call("roles", "add", "\"roles\":{\"roles_id\":\"clerk\",\"roles_name\":\"Clerk\",\"roles_type\":3}"));
		ok(call("roles", "update", "\"roles\":{\"roles_id\":\"clerk\",\"roles_name\":\"Desk\",\"roles_type\":3}"));
		assertEquals("Desk", ok(call("roles", "detail", "\"roles\":{\"roles_id\":\"clerk\"}")).getAsJsonObject("roles").get("roles_name").getAsString());
		// Only clerk, now named Desk, has type 3.
		assertEquals(1, ok(call("roles", "search", "\"roles\":{\"roles_type\":3}")).getAsJsonArray("roles_list").size());
		long boss = addUser("boss", ",\"account_type\":1");
		// Both roles are offered to boss, who has account type 1.
		assertEquals(2, ok(call("roles", "roles_type_list", "\"users\":{\"users_id\":\"" + boss + "\"}")).getAsJsonArray("roles_list").size());

		// Roots take an empty parent_id; each resource names its module.
		ok(call("resources", "add", "\"resources\":{\"resources_id\":\"pms\",\"resources_name\":\"PMS\",\"parent_id\":\"\",\"priority\":1,\"module_id\":\"pms\"}"));
		ok(call("resources", "add", "\"resources\":{\"resources_id\":\"pms_rooms\",\"resources_name\":\"Rooms\",\"parent_id\":\"pms\",\"priority\":1,\"module_id\":\"pms\"}"));
		ok(call("resources", "add", "\"resources\":{\"resources_id\":\"pos\",\"resources_name\":\"POS\",\"parent_id\":\"\",\"priority\":2,\"module_id\":\"pos\"}"));
		ok(call("resources", "add", "\"resources\":{\"resources_id\":\"pos_sales\",\"resources_name\":\"Sales\",\"parent_id\":\"pos\",\"priority\":1,\"module_id\":\"pos\"}"));
		ok(call("resources", "update", "\"resources\":{\"resources_id\":\"pms_rooms\",\"resources_name\":\"Units\",\"parent_id\":\"pms\",\"priority\":1}"));
		assertEquals("Units", ok(call("resources", "detail", "\"resources\":{\"resources_id\":\"pms_rooms\"}")).getAsJsonObject("resources").get("resources_name").getAsString());
		// Without a filter the list counts two, as many as the roots pms and pos.
		assertEquals(2, ok(call("resources", "list", "\"resources\":{}")).getAsJsonArray("resources_list").size());
		assertEquals(1, ok(call("resources", "list", "\"resources\":{\"module_id\":\"pos\"}")).getAsJsonArray("resources_list").size());
		// The search answers a tree: pms first, with pms_rooms in its children.
		JsonArray tree = ok(call("resources", "search", "\"resources\":{\"module_id\":\"pms\"}")).getAsJsonArray("resources_list");
		assertEquals("pms_rooms", tree.get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().get("resources_id").getAsString());
		// A resource with children stays.
		assertEquals(-1, call("resources", "delete", "\"resources\":{\"resources_id\":\"pms\"}").get("err").getAsInt());

		// Grant template: the admin role may add and edit the resource put in for %s.
		String grant = "{\"roles_id\":\"admin\",\"resources_id\":\"%s\",\"allow_addnew\":true,\"allow_edit\":true}";
		// Permissions are sent one module per call, each with its module_id.
		ok(call("permission", "add", "\"resources\":{\"module_id\":\"pms\"},\"permission\":[" + String.format(grant, "pms_rooms") + "]"));
		ok(call("permission", "add", "\"resources\":{\"module_id\":\"pos\"},\"permission\":[" + String.format(grant, "pos_sales") + "]"));
		assertTrue(ok(call("permission", "detail", "\"permission\":{\"roles_id\":\"admin\",\"resource_id\":\"pms_rooms\"}")).getAsJsonObject("permission").get("allow_edit").getAsBoolean());
		// The list counts all four resources, granted or not.
		assertEquals(4, ok(call("permission", "list", "\"permission\":{\"roles_id\":\"admin\"}")).getAsJsonArray("permission_list").size());
		// Filtered to module pos, one root whose child pos_sales carries the grant.
		JsonArray pos = ok(call("permission", "search", "\"permission\":{\"roles_id\":\"admin\"},\"resources\":{\"module_id\":\"pos\"}")).getAsJsonArray("permission_list");
		assertEquals(1, pos.size());
		assertTrue(pos.get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().get("allow_addnew").getAsBoolean());

		// The user's rights are in force only while their module is: pms runs to 2099, pos ran out in 2021.
		ok(call("users_roles", "add", "\"users_roles\":{\"users_id\":" + boss + ",\"roles_id\":\"admin\"}"));
		// pms expires far ahead while pos has already expired, so only the pms rights are live.
		ok(call("module_active", "add", "\"module_active_list\":[{\"module_id\":\"pms\",\"active_date\":\"2020-01-01\",\"expiration_date\":\"2099-12-31\",\"is_active\":true},"
				+ "{\"module_id\":\"pos\",\"active_date\":\"2020-01-01\",\"expiration_date\":\"2021-12-31\",\"is_active\":true}]"));
		JsonObject rights = ok(call("permission", "permission", "\"permission\":{\"users_id\":\"" + boss + "\"}"));
		JsonArray list = rights.getAsJsonArray("permission_list");
		// Two rights for boss, one per granted resource.
		assertEquals(2, list.size());
		for (int i = 0; i < list.size(); i++) {
			JsonObject right = list.get(i).getAsJsonObject();
			// Each right's is_active is true exactly when its module is pms.
			assertEquals(right.get("module_id").getAsString().equals("pms"), right.get("is_active").getAsBoolean());
		}
		assertEquals(4, rights.getAsJsonArray("module_active_list").size());

		assertEquals("admin", ok(call("users_roles", "list_by_users", "\"users\":{\"users_id\":\"" + boss + "\"}")).getAsJsonArray("users_roles_list").get(0).getAsJsonObject().get("roles_id").getAsString());
		// This list gives two rows for boss, as many as the company's roles, while list_by_users
		// gave only the assigned admin.
		JsonArray checks = ok(call("users_roles", "list", "\"users\":{\"users_id\":\"" + boss + "\"}")).getAsJsonArray("users_roles_list");
		assertEquals(2, checks.size());
		// Deleting by users_id alone drops all of boss's roles.
		ok(call("users_roles", "delete", "\"users\":{\"users_id\":\"" + boss + "\"}"));
		assertEquals(0, ok(call("users_roles", "list_by_users", "\"users\":{\"users_id\":\"" + boss + "\"}")).getAsJsonArray("users_roles_list").size());

		ok(call("permission", "delete", "\"permission\":{\"roles_id\":\"admin\",\"resource_id\":\"pos_sales\"}"));
		// After its permission is deleted, pos_sales stays in the list with allow_addnew false.
		assertTrue(ok(call("permission", "list", "\"permission\":{\"roles_id\":\"admin\"}")).toString().contains("\"resources_id\":\"pos_sales\",\"resources_name\":\"Sales\",\"allow_addnew\":false"));
		// Without resource_id, every admin permission goes.
		ok(call("permission", "delete", "\"permission\":{\"roles_id\":\"admin\"}"));
		// pos_sales has no children, so it can be deleted, unlike pms above.
		ok(call("resources", "delete", "\"resources\":{\"resources_id\":\"pos_sales\"}"));
		ok(call("roles", "delete", "\"roles\":{\"roles_id\":\"clerk\"}"));
		// Only admin is left.
		assertEquals(1, ok(call("roles", "list", "\"roles\":{}")).getAsJsonArray("roles_list").size());
	}
}
