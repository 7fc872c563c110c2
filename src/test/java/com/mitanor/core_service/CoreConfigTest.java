/*
 * Tests the core services of company 631 through Api.post: config data per branch, group and
 * language; spelling a number; module activation windows; and the payment and shipping methods and
 * fees built from config rows and table-rate conditions. call sends only the company. branch also
 * sends a branch id, so branch fallback can be checked. ok asserts err is 0 and unwraps dt. config
 * builds one config row whose group is its key without the last segment. Shipping fees are checked
 * by matching substrings of the serialized answer.
 */
package com.mitanor.core_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/** Config data, table rates and the modules' activation, and the payment and shipping methods and fees they make. */
public class CoreConfigTest {
	static final String CO = "631";

	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Sends a branch but no employee, unlike the company tests. The branch id is a string, so 0
	 * targets the shared default branch.
	 */
	static JsonObject branch(String service, String cm, String branch, String objects) throws Exception {
		return Api.post(service, cm, "{\"company\":{\"company_id\":\"" + CO + "\",\"branch_id\":\"" + branch + "\"},\"languages\":{\"language_id\":\"en\"}," + objects + "}");
	}

	/**
	 * A non-object dt yields null, so only calls whose result is ignored may return a non-object.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * The group is the key up to its last slash: "hotel/info/stars" gives "hotel/info". Every key
	 * passed here has a slash; one without would make substring throw.
	 */
	static String config(int branch, String key, String value) {
		return "{\"branch_id\":" + branch + ",\"config_key\":\"" + key + "\",\"config_value\":\"" + value + "\",\"config_group\":\"" + key.substring(0, key.lastIndexOf('/')) + "\"}";
	}

	@Test
	public void configDataByBranchAndGroup() throws Exception {
		// Branch 0 gets a name and a star count, and branch 2 gets only its own name.
		ok(call("core_config_data", "add", "\"core_config_data_list\":[" + config(0, "hotel/info/name", "Sea") + "," + config(0, "hotel/info/stars", "4") + "," + config(2, "hotel/info/name", "Sea 2") + "]"));
		// The row read here is hotel/info/stars, despite the variable's name.
		JsonObject name = ok(call("core_config_data", "detail_by_key", "\"core_config_data\":{\"config_key\":\"hotel/info/stars\"}")).getAsJsonObject("core_config_data");
		assertEquals("4", name.get("config_value").getAsString());
		// The id from detail_by_key reads the same row back through detail.
		assertEquals("4", ok(call("core_config_data", "detail", "\"core_config_data\":{\"config_id\":\"" + name.get("config_id").getAsLong() + "\"}")).getAsJsonObject("core_config_data").get("config_value").getAsString());
		// add of an existing key updates it, in the request's language too.
		ok(call("core_config_data", "update", "\"core_config_data_list\":[" + config(0, "hotel/info/stars", "5") + "]"));
		assertEquals("5", ok(call("core_config_data", "detail_by_key", "\"core_config_data\":{\"config_key\":\"hotel/info/stars\"}")).getAsJsonObject("core_config_data").get("config_value").getAsString());
		// A branch without its own group reads branch 0's.
		assertEquals(2, ok(branch("core_config_data", "list_by_group", "7", "\"core_config_data\":{\"config_group\":\"hotel/info\"}")).getAsJsonArray("core_config_data_list").size());
		// Branch 2 has its own row, so it gets only that one and nothing from branch 0.
		JsonArray own = ok(branch("core_config_data", "list_by_group", "2", "\"core_config_data\":{\"config_group\":\"hotel/info\"}")).getAsJsonArray("core_config_data_list");
		assertEquals(1, own.size());
		assertEquals("Sea 2", own.get(0).getAsJsonObject().get("config_value").getAsString());
		// The mobile main screen has its defaults before any are set.
		assertTrue(ok(call("core_config_data", "detail_by_key", "\"core_config_data\":{\"config_key\":\"mobile_app_setting/main_screen\"}")).getAsJsonObject("core_config_data").get("config_value").getAsString().contains("is_amenities"));
		// The about-page row is written under branch 1080.
		ok(call("core_config_data", "add", "\"core_config_data_list\":[" + config(1080, "company_about/page/title", "About") + "]"));
		// company_about reads the group back with a screen_height given as a string.
		assertEquals("About", ok(call("core_config_data", "company_about", "\"core_config_data\":{\"config_group\":\"company_about/page\",\"screen_height\":\"2000\"}")).getAsJsonArray("core_config_data_list").get(0).getAsJsonObject().get("config_value").getAsString());

		// Branch 0's name in vi differs from its en translation; deleting the other branches keeps branch 0's translations.
		ok(Api.post("core_config_data", "add", Api.dt(CO, "\"core_config_data_list\":[" + config(0, "hotel/info/name", "Bien") + "]").replace("\"en\"", "\"vi\"")));
		// Deletes the group for the other branches. Branch 0's rows stay, so the en read below
		// still sees Sea.
		ok(call("core_config_data", "delete_all_branch_group", "\"core_config_data\":{\"config_group\":\"hotel/info\"}"));
		assertEquals("Sea", ok(call("core_config_data", "detail_by_key", "\"core_config_data\":{\"config_key\":\"hotel/info/name\"}")).getAsJsonObject("core_config_data").get("config_value").getAsString());
		// Branch 2's own row is gone, so it falls back to branch 0's two rows.
		assertEquals(2, ok(branch("core_config_data", "list_by_group", "2", "\"core_config_data\":{\"config_group\":\"hotel/info\"}")).getAsJsonArray("core_config_data_list").size());
		ok(branch("core_config_data", "delete_by_branch_group", "0", "\"core_config_data\":{\"config_group\":\"hotel/info\"}"));
		// Once branch 0's group is deleted, nothing is left to fall back to.
		assertEquals(0, ok(branch("core_config_data", "list_by_group", "0", "\"core_config_data\":{\"config_group\":\"hotel/info\"}")).getAsJsonArray("core_config_data_list").size());
		ok(call("core_config_data", "add", "\"core_config_data_list\":[" + config(0, "hotel/info/name", "Sea") + "]"));
		long id = ok(call("core_config_data", "detail_by_key", "\"core_config_data\":{\"config_key\":\"hotel/info/name\"}")).getAsJsonObject("core_config_data").get("config_id").getAsLong();
		ok(call("core_config_data", "delete", "\"core_config_data\":{\"config_id\":\"" + id + "\"}"));
		// A deleted id still answers err 0, but with config_id 0.
		assertEquals(0, ok(call("core_config_data", "detail", "\"core_config_data\":{\"config_id\":\"" + id + "\"}")).getAsJsonObject("core_config_data").get("config_id").getAsLong());
	}

	@Test
	public void readNumberSpellsTheAmount() throws Exception {
		// Only checks that the words for 125 are not empty. Their wording is not checked.
		String words = ok(call("core_config_data", "read_number", "\"core_config_data\":{\"config_value\":\"125\"}")).getAsJsonObject("core_config_data").get("description").getAsString();
		assertTrue(words, !words.isEmpty());
	}

	@Test
	public void modulesAreActiveWithinTheirWindow() throws Exception {
		// pms is active and not yet expired, pos is active but already expired, and crs is
		// inactive though its window is open.
		ok(call("module_active", "add", "\"module_active_list\":[{\"module_id\":\"pms\",\"active_date\":\"2020-03-01\",\"expiration_date\":\"2099-12-31\",\"is_active\":true},"
				+ "{\"module_id\":\"pos\",\"active_date\":\"2020-01-01\",\"expiration_date\":\"2021-12-31\",\"is_active\":true},"
				+ "{\"module_id\":\"crs\",\"active_date\":\"2019-01-01\",\"expiration_date\":\"2099-12-31\",\"is_active\":false}]"));
		// pms_setting spans the earliest start and latest expiry of the active modules.
		JsonObject setting = ok(call("module_active", "detail", "\"module_active\":{\"module_id\":\"pms_setting\"}")).getAsJsonObject("module_active");
		// The earliest start is pos's, expired as it is, and not crs's earlier one, since crs is
		// inactive.
		assertEquals("2020-01-01 00:00:00", setting.get("active_date").getAsString());
		assertEquals("2099-12-31 00:00:00", setting.get("expiration_date").getAsString());
		// list returns all three modules, whatever their state.
		assertEquals(3, ok(call("module_active", "list", "")).getAsJsonArray("module_active_list").size());
		JsonArray active = ok(call("module_active", "search", "\"module_active\":{},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("module_active_list");
		// search returns only pms: pos has expired and crs is inactive.
		assertEquals(1, active.size());
		assertEquals("pms", active.get(0).getAsJsonObject().get("module_id").getAsString());
		ok(call("module_active", "update", "\"module_active_list\":[{\"module_id\":\"pos\",\"active_date\":\"2020-01-01\",\"expiration_date\":\"2098-12-31\",\"is_active\":true}]"));
		// Extending pos's expiry makes it count again in search.
		assertEquals(2, ok(call("module_active", "search", "\"module_active\":{},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("module_active_list").size());
		ok(call("module_active", "delete", "\"module_active\":{\"module_id\":\"crs\"}"));
		assertEquals(2, ok(call("module_active", "list", "")).getAsJsonArray("module_active_list").size());
		// The deleted module gives err -1 from detail.
		assertEquals(-1, call("module_active", "detail", "\"module_active\":{\"module_id\":\"crs\"}").get("err").getAsInt());
	}

	@Test
	public void paymentAndShippingMethodsAndFees() throws Exception {
		String flat = config(0, "carriers/flatrate/active", "1") + "," + config(0, "carriers/flatrate/type", "I") + "," + config(0, "carriers/flatrate/handling_fee", "7")
				+ "," + config(0, "carriers/flatrate/title", "Flat rate");
		// The table rate adds a handling fee of 2 to the matching condition's fee.
		String table = config(0, "carriers/tablerate/active", "1") + "," + config(0, "carriers/tablerate/condition_name", "package_value") + "," + config(0, "carriers/tablerate/handling_fee", "2");
		// Free shipping applies from a subtotal of 100.
		String free = config(0, "carriers/freeshipping/active", "1") + "," + config(0, "carriers/freeshipping/free_shipping_subtotal", "100");
		// Only cod is active, titled Cash. The card method is off.
		String pay = config(0, "payment/cod/active", "1") + "," + config(0, "payment/cod/title", "Cash") + "," + config(0, "payment/card/active", "0");
		// Every row is for branch 0, so branch 5 reads them by fallback.
		ok(call("core_config_data", "add", "\"core_config_data_list\":[" + flat + "," + table + "," + free + "," + pay + "]"));
		// From a package value of 0 the fee is 10, and from 100 it is 3.
		ok(branch("table_rate_condition", "add", "0", "\"table_rate_condition_list\":[{\"branch_id\":0,\"condition_type\":\"package_value\",\"condition_value\":0,\"shipping_fee\":10},"
				+ "{\"branch_id\":0,\"condition_type\":\"package_value\",\"condition_value\":100,\"shipping_fee\":3}]"));
		// Branch 5 has no conditions of its own, so it lists branch 0's two.
		assertEquals(2, ok(branch("table_rate_condition", "list", "5", "\"x\":{}")).getAsJsonArray("table_rate_condition_list").size());

		// The inactive card method is left out.
		JsonArray payments = ok(branch("company_payment_methods", "list", "5", "\"x\":{}")).getAsJsonArray("company_payment_methods_list");
		assertEquals(1, payments.size());
		assertEquals("Cash", payments.get(0).getAsJsonObject().get("payment_method_name").getAsString());
		// All three carriers are listed here, free shipping included, with no subtotal to test
		// against.
		assertEquals(3, ok(branch("company_shipping_methods", "list", "5", "\"x\":{}")).getAsJsonArray("company_shipping_methods_list").size());

		// 2 items of 30: flat 7 an item, table rate 10 + handling 2, no free shipping under 100.
		String fees = ok(branch("company_shipping_methods", "list_staff_check_out", "5", "\"order_details_list\":[{\"item_id\":1,\"qty_item\":2,\"qty_package\":1,\"unit_price\":30}]")).toString();
		assertTrue(fees, fees.contains("\"shipping_method_id\":\"carriers/flatrate\",\"shipping_method_name\":\"Flat rate\",\"company_id\":0,\"branch_id\":0,\"logo_path\":\"\",\"shipping_fee\":14.0"));
		assertTrue(fees, fees.contains("\"carriers/tablerate\",\"company_id\":0,\"branch_id\":0,\"logo_path\":\"\",\"shipping_fee\":12.0"));
		assertTrue(fees, !fees.contains("freeshipping"));
		// 5 items: the subtotal of 150 reaches the lower table rate and free shipping.
		fees = ok(branch("company_shipping_methods", "list_staff_check_out", "5", "\"order_details_list\":[{\"item_id\":1,\"qty_item\":5,\"qty_package\":1,\"unit_price\":30}]")).toString();
		// 5 x 30 = 150, so flat is 5 x 7 = 35.
		assertTrue(fees, fees.contains("\"shipping_fee\":35.0"));
		// 150 reaches the 100 condition, so table is 3 + 2 = 5.
		assertTrue(fees, fees.contains("\"carriers/tablerate\",\"company_id\":0,\"branch_id\":0,\"logo_path\":\"\",\"shipping_fee\":5.0"));
		// 150 is over 100, so free shipping appears with a fee of 0.
		assertTrue(fees, fees.contains("\"carriers/freeshipping\",\"company_id\":0,\"branch_id\":0,\"logo_path\":\"\",\"shipping_fee\":0.0"));

		// A user's cart of 4 items of 30 (the cart belongs to shopping_cart).
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			// The cart row below refers to item 1 and package cart 1, which are the ids these
			// inserts are expected to get.
			st.execute("insert into [631_company].[dbo].[items] (service_name, unit_price) values ('Tea', 30)");
			st.execute("insert into [631_company].[dbo].[package_cart] (user_id, branch_id, package_id, qty_package) values ('u1', 5, 0, 1)");
			// User u1 has 4 of item 1 in one package, in branch 5.
			st.execute("insert into [631_company].[dbo].[cart] (package_cart_id, user_id, branch_id, package_id, item_id, qty_item, qty_package) values (1, 'u1', 5, 0, 1, 4, 1)");
		}
		// list_check_out reads the cart of the user in customer_address_books instead of an order
		// list.
		fees = ok(branch("company_shipping_methods", "list_check_out", "5", "\"customer_address_books\":{\"user_id\":\"u1\",\"country_id\":\"VN\"}")).toString();
		// 4 x 30 = 120, so flat is 4 x 7 = 28.
		assertTrue(fees, fees.contains("\"shipping_fee\":28.0"));
		// 120 reaches the 100 condition, so table is 3 + 2 = 5.
		assertTrue(fees, fees.contains("\"carriers/tablerate\",\"company_id\":0,\"branch_id\":0,\"logo_path\":\"\",\"shipping_fee\":5.0"));
	}
}
