/*
 * Exercises the master service for company 611. It covers currencies and their setting, two kinds
 * of exchange rates, master data with its address tree and country settings, master groups, units
 * and their conversions, vendors, and records kept in the main database. Requests go through call,
 * which posts the objects with Api.dt for the company, or rates, which writes the body itself with
 * branch 0 and language en. ok asserts err 0 and unwraps dt, and field reads one string from an
 * object in it. Rows added through core_config_data change later answers, so the steps in each
 * test depend on their order.
 */
package com.mitanor.master_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Currencies and exchange rates, master data and groups, units, vendors, and the main database's configs, countries and active currencies. */
public class MasterServiceTest {
	/**
	 * Company id for every call; the main-database records near the end also carry 611 as a
	 * number.
	 */
	static final String CO = "611";

	static JsonObject call(String service, String cm, String objects) throws Exception {
		// Posts the objects wrapped by Api.dt and returns the answer unchecked.
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/** A request for the rates of branch 0 (the company's default rates). */
	static JsonObject rates(String service, String cm, String objects) throws Exception {
		// The body is written out in full, so the company, branch 0 and language en are stated
		// explicitly rather than left to Api.dt.
		return Api.post(service, cm, "{\"company\":{\"company_id\":\"" + CO + "\",\"branch_id\":\"0\"},\"languages\":{\"language_id\":\"en\"}," + objects + "}");
	}

	static JsonObject ok(JsonObject answer) {
		// Fails with the full answer as message unless err is 0; dt is returned only when it is an
		// object, otherwise null.
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	static String field(JsonObject answer, String object, String name) {
		// Reads one field of one object from dt as a string, failing first through ok when err is
		// not 0.
		return ok(answer).getAsJsonObject(object).get(name).getAsString();
	}

	@Test
	public void currenciesAndSetting() throws Exception {
		ok(call("currency", "add", "\"currency\":{\"currency_code\":\"USD\",\"currency_name\":\"US Dollar\",\"symbol\":\"$\"}"));
		// VND is added, then renamed and given the symbol VND by the update.
		ok(call("currency", "add", "\"currency\":{\"currency_code\":\"VND\",\"currency_name\":\"Dong\",\"symbol\":\"d\"}"));
		ok(call("currency", "update", "\"currency\":{\"currency_code\":\"VND\",\"currency_name\":\"Viet Dong\",\"symbol\":\"VND\"}"));
		assertEquals("VND", field(call("currency", "detail", "\"currency\":{\"currency_code\":\"VND\"}"), "currency", "symbol"));
		// Deleting USD leaves VND alone in the list.
		ok(call("currency", "delete", "\"currency\":{\"currency_code\":\"USD\"}"));
		assertEquals(1, ok(call("currency", "list", "")).getAsJsonArray("currency_list").size());
		// add_list replaces every currency.
		ok(call("currency", "add_list", "\"currency_list\":[{\"currency_code\":\"EUR\",\"currency_name\":\"Euro\"},{\"currency_code\":\"USD\",\"currency_name\":\"US Dollar\"}]"));
		// Base currency USD and display currency EUR for branch 0, stored under the
		// currency/setting group.
		ok(call("core_config_data", "add", "\"core_config_data_list\":[{\"branch_id\":0,\"config_key\":\"currency/setting/base_currency\",\"config_value\":\"USD\",\"config_group\":\"currency/setting\"},"
				+ "{\"branch_id\":0,\"config_key\":\"currency/setting/display_currency\",\"config_value\":\"EUR\",\"config_group\":\"currency/setting\"}]"));
		// rates sends branch 0, so the answer reflects the config keys just added; "x" is only an
		// empty object in the body.
		JsonObject setting = ok(rates("currency", "currency_setting", "\"x\":{}"));
		assertEquals("US Dollar", setting.getAsJsonObject("base_currency").get("currency_name").getAsString());
		assertEquals("Euro", setting.getAsJsonObject("display_currency").get("currency_name").getAsString());
		// The allowed currencies are the two that add_list left, EUR and USD.
		assertEquals(2, setting.getAsJsonArray("allow_currency").size());
		// A list that fails part way leaves the currencies as they were.
		assertEquals(-1, call("currency", "add_list", "\"currency_list\":[{\"currency_code\":\"GBP\"},{\"currency_code\":\"GBP\"}]").get("err").getAsInt());
		assertEquals(2, ok(call("currency", "list", "")).getAsJsonArray("currency_list").size());
	}

	@Test
	public void exchangeUsesTheRateInForce() throws Exception {
		// Shared fields of each rate: 1 USD against VND.
		String usd = "\"base_currency\":\"USD\",\"base_rate\":1,\"currency_code\":\"VND\"";
		// The 2020 rate's id is kept as old for the update and delete further down.
		long old = ok(rates("exchange_rate", "add", "\"exchange_rate\":{" + usd + ",\"exchange_date\":\"2020-01-01\",\"rate\":23000}")).getAsJsonObject("exchange_rate").get("exchange_id").getAsLong();
		// add_list returns the rows in the order sent, each with its new id, so 0 is the 2024 rate
		// and 1 is the 2099 rate.
		JsonArray added = ok(rates("exchange_rate", "add_list", "\"exchange_rate_list\":[{" + usd + ",\"exchange_date\":\"2024-01-01\",\"rate\":24000},{" + usd + ",\"exchange_date\":\"2099-01-01\",\"rate\":30000}]")).getAsJsonArray("exchange_rate_list");
		long current = added.get(0).getAsJsonObject().get("exchange_id").getAsLong();
		long future = added.get(1).getAsJsonObject().get("exchange_id").getAsLong();
		// 10 USD at the rate of 2024 (the later one is not in force yet, but comes with it as the next rate).
		JsonObject exchange = ok(rates("exchange_rate", "exchange", "\"exchange_rate\":{\"base_currency\":\"USD\",\"base_amount\":\"10\",\"currency_code\":\"VND\"}")).getAsJsonObject("exchange_rate");
		// 10 × 24000 = 240000: the 2024 rate is the latest one not after today, ahead of 2020's
		// 23000 and before 2099's 30000.
		assertEquals(240000, exchange.get("exchange").getAsDouble(), 0);
		assertEquals(current, exchange.get("exchange_id").getAsLong());
		assertEquals(future, exchange.get("exchange_id_temp").getAsLong());
		// There is no rate for JPY, so the exchange answers -1.
		JsonObject none = rates("exchange_rate", "exchange", "\"exchange_rate\":{\"base_currency\":\"USD\",\"base_amount\":\"10\",\"currency_code\":\"JPY\"}");
		assertEquals(-1, none.get("err").getAsInt());
		// current returns only the rate in force, not the older or the future one.
		JsonArray inForce = ok(rates("exchange_rate", "current", "\"exchange_rate\":{\"currency_code\":\"VND\"}")).getAsJsonArray("exchange_rate_list");
		assertEquals(1, inForce.size());
		assertEquals(current, inForce.get(0).getAsJsonObject().get("exchange_id").getAsLong());
		// history returns all three rates for VND.
		assertEquals(3, ok(rates("exchange_rate", "history", "\"exchange_rate\":{\"currency_code\":\"VND\"}")).getAsJsonArray("exchange_rate_list").size());

		ok(rates("exchange_rate", "update", "\"exchange_rate\":{\"exchange_id\":" + old + "," + usd + ",\"exchange_date\":\"2020-01-01\",\"rate\":22000}"));
		// detail goes through call, so the body comes from Api.dt rather than the explicit branch
		// 0 body.
		assertEquals(22000, ok(call("exchange_rate", "detail", "\"exchange_rate\":{\"exchange_id\":\"" + old + "\"}")).getAsJsonObject("exchange_rate").get("rate").getAsDouble(), 0);
		ok(call("exchange_rate", "delete", "\"exchange_rate\":{\"exchange_id\":\"" + old + "\"}"));
		// With the 2020 rate gone, the 2024 and 2099 rates remain.
		assertEquals(2, ok(call("exchange_rate", "list", "")).getAsJsonArray("exchange_rate_list").size());

		// Branch 5's own rate; the "all branches" deletes leave branch 0's rates alone.
		Api.post("exchange_rate", "add", "{\"company\":{\"company_id\":\"" + CO + "\",\"branch_id\":\"5\"},\"exchange_rate\":{" + usd + ",\"exchange_date\":\"2021-01-01\",\"rate\":1}}");
		ok(call("exchange_rate", "delete_all_branch_currency_code", "\"exchange_rate\":{\"currency_code\":\"VND\"}"));
		ok(call("exchange_rate", "delete_all_branch_base_currency", "\"exchange_rate\":{\"base_currency\":\"USD\"}"));
		// Only branch 0's 2024 and 2099 rates are counted here.
		assertEquals(2, ok(call("exchange_rate", "list", "")).getAsJsonArray("exchange_rate_list").size());
		// currency_code takes a comma-separated list; XXX matches nothing and VND removes both
		// remaining rates.
		ok(rates("exchange_rate", "delete_by_branch_currency_code", "\"exchange_rate\":{\"currency_code\":\"XXX,VND\"}"));
		assertEquals(0, ok(call("exchange_rate", "list", "")).getAsJsonArray("exchange_rate_list").size());
		// Each of the four remaining delete forms is tried on a freshly added rate and must answer
		// err 0.
		ok(rates("exchange_rate", "add", "\"exchange_rate\":{" + usd + ",\"exchange_date\":\"2020-01-01\",\"rate\":23000}"));
		ok(rates("exchange_rate", "delete_by_branch_base_currency", "\"exchange_rate\":{\"base_currency\":\"USD\"}"));
		ok(rates("exchange_rate", "add", "\"exchange_rate\":{" + usd + ",\"exchange_date\":\"2020-01-01\",\"rate\":23000}"));
		ok(call("exchange_rate", "delete_by_currency_code", "\"exchange_rate\":{\"currency_code\":\"VND\"}"));
		ok(rates("exchange_rate", "add", "\"exchange_rate\":{" + usd + ",\"exchange_date\":\"2020-01-01\",\"rate\":23000}"));
		ok(call("exchange_rate", "delete_by_base_currency", "\"exchange_rate\":{\"base_currency\":\"USD\"}"));
		// After the last delete, no rate is left.
		assertEquals(0, ok(call("exchange_rate", "list", "")).getAsJsonArray("exchange_rate_list").size());
	}

	@Test
	public void paymentExchangeIsRoundedByTheSetting() throws Exception {
		String usd = "\"base_currency\":\"USD\",\"currency_code\":\"VND\"";
		// Base rate 3 against 70000, so one USD is worth 70000 / 3 = 23333.33 VND.
		long a = ok(rates("payment_exchange_rate", "add", "\"payment_exchange_rate\":{" + usd + ",\"base_rate\":3,\"exchange_date\":\"2024-01-01\",\"rate\":70000}")).getAsJsonObject("payment_exchange_rate").get("exchange_id").getAsLong();
		// An older 2023 rate, 1 USD against 20000, which the exchange below does not use.
		ok(rates("payment_exchange_rate", "add_list", "\"payment_exchange_rate_list\":[{" + usd + ",\"base_rate\":1,\"exchange_date\":\"2023-01-01\",\"rate\":20000}]"));
		// Before any rounding setting, the 2024 rate gives 23333.33 as a string with two decimals.
		assertEquals("23333.33", field(rates("payment_exchange_rate", "exchange", "\"payment_exchange_rate\":{\"base_currency\":\"USD\",\"base_amount\":\"1\",\"currency_code\":\"VND\"}"), "payment_exchange_rate", "exchange"));
		// The rounding setting is a number pattern in the style of Java's DecimalFormat: grouping
		// commas and no decimals.
		ok(call("core_config_data", "add", "\"core_config_data_list\":[{\"branch_id\":0,\"config_key\":\"currency/setting/rounding\",\"config_value\":\"#,##0\",\"config_group\":\"currency/setting\"}]"));
		// 10 × 70000 / 3 = 233333.33, shown as "233,333" under the new pattern.
		assertEquals("233,333", field(rates("payment_exchange_rate", "exchange", "\"payment_exchange_rate\":{\"base_currency\":\"USD\",\"base_amount\":\"10\",\"currency_code\":\"VND\"}"), "payment_exchange_rate", "exchange"));
		// The 2024 rate is the one in force.
		assertEquals(a, ok(rates("payment_exchange_rate", "current", "\"payment_exchange_rate\":{\"currency_code\":\"VND\"}")).getAsJsonArray("payment_exchange_rate_list").get(0).getAsJsonObject().get("exchange_id").getAsLong());
		// history is filtered here by currency_id rather than currency_code, and both rates come
		// back.
		assertEquals(2, ok(rates("payment_exchange_rate", "history", "\"payment_exchange_rate\":{\"currency_id\":\"VND\"}")).getAsJsonArray("payment_exchange_rate_list").size());
		// The update turns rate a into 1 USD against 25000.
		ok(rates("payment_exchange_rate", "update", "\"payment_exchange_rate\":{\"exchange_id\":" + a + "," + usd + ",\"base_rate\":1,\"exchange_date\":\"2024-01-01\",\"rate\":25000}"));
		assertEquals(25000, ok(call("payment_exchange_rate", "detail", "\"payment_exchange_rate\":{\"exchange_id\":\"" + a + "\"}")).getAsJsonObject("payment_exchange_rate").get("rate").getAsDouble(), 0);
		ok(call("payment_exchange_rate", "delete", "\"payment_exchange_rate\":{\"exchange_id\":\"" + a + "\"}"));
		// Only the 2023 rate remains.
		assertEquals(1, ok(call("payment_exchange_rate", "list", "")).getAsJsonArray("payment_exchange_rate_list").size());
		// Three delete forms by base currency, then three by currency code; each must answer err
		// 0, and the list is empty afterwards.
		for (String cm : new String[] { "delete_by_base_currency", "delete_by_branch_base_currency", "delete_all_branch_base_currency" }) {
			ok(rates("payment_exchange_rate", cm, "\"payment_exchange_rate\":{\"base_currency\":\"USD\"}"));
		}
		for (String cm : new String[] { "delete_by_currency_code", "delete_by_branch_currency_code", "delete_all_branch_currency_code" }) {
			ok(rates("payment_exchange_rate", cm, "\"payment_exchange_rate\":{\"currency_code\":\"VND\"}"));
		}
		assertEquals(0, ok(call("payment_exchange_rate", "list", "")).getAsJsonArray("payment_exchange_rate_list").size());
	}

	@Test
	public void masterDataAndAddresses() throws Exception {
		// With created_id true the given master_data_id is kept.
		ok(call("master_data", "add", "\"master_data\":{\"master_data_id\":\"VN\",\"master_data_name\":\"Viet Nam\",\"group_id\":\"COUNTRY\",\"created_id\":true}"));
		// add_list reads its rows from the key list_master_data.
		ok(call("master_data", "add_list", "\"list_master_data\":[{\"master_data_id\":\"TH\",\"master_data_name\":\"Thailand\",\"group_id\":\"COUNTRY\",\"language_id\":\"en\",\"created_id\":true}]"));
		// freefield1 holds the parent's id, giving the chain VN, HCM, Q1, P1.
		ok(call("master_data", "add", "\"master_data\":{\"master_data_id\":\"HCM\",\"master_data_name\":\"Ho Chi Minh\",\"group_id\":\"PROVINCE\",\"freefield1\":\"VN\",\"created_id\":true}"));
		ok(call("master_data", "add", "\"master_data\":{\"master_data_id\":\"Q1\",\"master_data_name\":\"District 1\",\"group_id\":\"DISTRICT\",\"freefield1\":\"HCM\",\"created_id\":true}"));
		ok(call("master_data", "add", "\"master_data\":{\"master_data_id\":\"P1\",\"master_data_name\":\"Ward 1\",\"group_id\":\"WARD\",\"freefield1\":\"Q1\",\"created_id\":true}"));
		// Adding an existing id to the same group is refused with -2.
		assertEquals(-2, call("master_data", "add", "\"master_data\":{\"master_data_id\":\"VN\",\"master_data_name\":\"Again\",\"group_id\":\"COUNTRY\",\"created_id\":true}").get("err").getAsInt());
		// Without an id, the group's prefix numbers it.
		assertEquals("BK.0001", field(call("master_data", "add", "\"master_data\":{\"master_data_name\":\"Bank\",\"group_id\":\"BANK\",\"prefix\":\"BK\",\"created_id\":false}"), "master_data", "master_data_id"));

		ok(call("master_data", "update", "\"master_data\":{\"master_data_id\":\"TH\",\"master_data_name\":\"Thai\",\"group_id\":\"COUNTRY\"}"));
		assertEquals("Thai", field(call("master_data", "detail", "\"master_data\":{\"master_data_id\":\"TH\"}"), "master_data", "master_data_name"));
		// Renames HCM to HCMC, which list_parent returns further down.
		ok(call("master_data", "update_fix_free_field_12", "\"master_data\":{\"master_data_id\":\"HCM\",\"master_data_name\":\"HCMC\",\"group_id\":\"PROVINCE\",\"freefield1\":\"VN\",\"freefield2\":\"south\"}"));
		// freefield3 is stored by this update, as the detail just below shows.
		ok(call("master_data", "update_fix_free_field_123", "\"master_data\":{\"master_data_id\":\"Q1\",\"master_data_name\":\"D1\",\"group_id\":\"DISTRICT\",\"freefield1\":\"HCM\",\"freefield3\":\"x\"}"));
		assertEquals("x", field(call("master_data", "detail", "\"master_data\":{\"master_data_id\":\"Q1\"}"), "master_data", "freefield3"));
		// The list is filtered by master_group COUNTRY, which holds VN and TH.
		assertEquals(2, ok(call("master_data", "list", "\"master_data\":{\"master_group\":\"COUNTRY\"}")).getAsJsonArray("master_data_list").size());
		// Search matches the part "Viet" of "Viet Nam".
		assertEquals("VN", ok(call("master_data", "search", "\"master_data\":{\"group_id\":\"COUNTRY\",\"master_data_name\":\"Viet\"}")).getAsJsonArray("master_data_list").get(0).getAsJsonObject().get("master_data_id").getAsString());
		// list_parent returns the provinces whose parent is VN.
		assertEquals("HCMC", ok(call("master_data", "list_parent", "\"master_data\":{\"master_group\":\"PROVINCE\",\"parent_id\":\"VN\"}")).getAsJsonArray("master_data_list").get(0).getAsJsonObject().get("master_data_name").getAsString());
		// The country id goes in master_group, and children sit under the key "childrent".
		JsonArray tree = ok(call("master_data", "province_district_ward", "\"master_data\":{\"master_group\":\"VN\"}")).getAsJsonArray("master_data_list");
		assertEquals(1, tree.size());
		JsonArray districts = tree.get(0).getAsJsonObject().getAsJsonArray("childrent");
		assertEquals(1, districts.size());
		// The ward P1 is reached two levels down, under district Q1.
		assertEquals("P1", districts.get(0).getAsJsonObject().getAsJsonArray("childrent").get(0).getAsJsonObject().get("master_data_id").getAsString());

		// Default country VN and allowed countries TH and VN, for branch 0.
		ok(call("core_config_data", "add", "\"core_config_data_list\":[{\"branch_id\":0,\"config_key\":\"general/setting/default_country\",\"config_value\":\"VN\",\"config_group\":\"general/setting\"},"
				+ "{\"branch_id\":0,\"config_key\":\"general/setting/allow_country\",\"config_value\":\"TH,VN\",\"config_group\":\"general/setting\"}]"));
		assertEquals("VN", field(call("master_data", "country_default", ""), "master_data", "master_data_id"));
		// Both allowed countries come back.
		assertEquals(2, ok(call("master_data", "country_allow", "")).getAsJsonArray("master_data_list").size());
		// The closest names of the known country, province and district.
		JsonObject place = ok(call("master_data", "address_by_distance", "\"request_current_location\":{\"country_name\":\"Vietnam\",\"state_name\":\"HCMC\",\"city_name\":\"D 1\"}"))
				.getAsJsonObject("request_current_location").getAsJsonObject("request_current_location");
		assertEquals("VN", place.get("country_code").getAsString());
		assertEquals("HCM", place.get("state").getAsString());
		assertEquals("Q1", place.get("city").getAsString());

		// Deleting without group_id answers with this message; its err is not checked.
		assertEquals("please check your parameter.", call("master_data", "delete", "\"master_data\":{\"master_data_id\":\"TH\"}").get("msg").getAsString());
		ok(call("master_data", "delete", "\"master_data\":{\"master_data_id\":\"TH\",\"group_id\":\"COUNTRY\"}"));
		// After TH is deleted, VN alone is left in COUNTRY.
		assertEquals(1, ok(call("master_data", "list", "\"master_data\":{\"master_group\":\"COUNTRY\"}")).getAsJsonArray("master_data_list").size());
	}

	@Test
	public void groupsUnitsAndVendors() throws Exception {
		// BANK has the prefix BK and created_id false; AREA is added with created_id true.
		ok(call("master_group", "add", "\"master_group\":{\"master_group_id\":\"BANK\",\"master_group_name\":\"Banks\",\"prefix\":\"BK\",\"priority\":1,\"created_id\":false}"));
		ok(call("master_group", "add", "\"master_group\":{\"master_group_id\":\"AREA\",\"master_group_name\":\"Areas\",\"priority\":2,\"created_id\":true}"));
		ok(call("master_group", "update", "\"master_group\":{\"master_group_id\":\"AREA\",\"master_group_name\":\"Zones\",\"priority\":2,\"created_id\":true}"));
		assertEquals("Zones", field(call("master_group", "detail", "\"master_group\":{\"master_group_id\":\"AREA\"}"), "master_group", "master_group_name"));
		ok(call("master_group", "delete", "\"master_group\":{\"master_group_id\":\"BANK\"}"));
		// After BANK is deleted, AREA alone is left.
		assertEquals(1, ok(call("master_group", "list", "")).getAsJsonArray("master_group_list").size());

		// The ids of both units are kept for the conversion below.
		long box = ok(call("unit", "add", "\"unit\":{\"unit_name\":\"Box\",\"is_based_unit\":0}")).getAsJsonObject("unit").get("unit_id").getAsLong();
		long piece = ok(call("unit", "add", "\"unit\":{\"unit_name\":\"Piece\",\"is_based_unit\":0}")).getAsJsonObject("unit").get("unit_id").getAsLong();
		// The update renames Piece to Pcs and makes it the base unit.
		ok(call("unit", "update", "\"unit\":{\"unit_id\":" + piece + ",\"unit_name\":\"Pcs\",\"is_based_unit\":1}"));
		JsonObject unit = ok(call("unit", "detail", "\"unit\":{\"unit_id\":\"" + piece + "\"}")).getAsJsonObject("unit");
		assertEquals(1, unit.get("is_based_unit").getAsInt());
		assertEquals("Pcs", unit.get("unit_name").getAsString());
		// Box to Pcs at ratio 12, changed to 10 by the update below.
		long convert = ok(call("unit_converts", "add", "\"unit_converts\":{\"from_unit_id\":" + box + ",\"to_unit_id\":" + piece + ",\"ratio\":12}")).getAsJsonObject("unit_converts").get("unit_convert_id").getAsLong();
		ok(call("unit_converts", "update", "\"unit_converts\":{\"unit_convert_id\":" + convert + ",\"from_unit_id\":" + box + ",\"to_unit_id\":" + piece + ",\"ratio\":10}"));
		// detail and delete of unit_converts take unit_convert_id at the top level of dt, not
		// inside the object.
		assertEquals(10, ok(call("unit_converts", "detail", "\"unit_convert_id\":\"" + convert + "\"")).getAsJsonObject("unit_converts").get("ratio").getAsDouble(), 0);
		assertEquals(1, ok(call("unit_converts", "list", "")).getAsJsonArray("unit_converts_list").size());
		ok(call("unit_converts", "delete", "\"unit_convert_id\":\"" + convert + "\""));
		// The conversion that names Box is deleted before Box itself.
		ok(call("unit", "delete", "\"unit\":{\"unit_id\":\"" + box + "\"}"));
		assertEquals(1, ok(call("unit", "list", "\"unit\":{}")).getAsJsonArray("unit_list").size());

		// Suppliers are numbered S000001.., partners P000001...
		JsonObject supplier = ok(call("vendors", "add", "\"vendors\":{\"vendor_name\":\"Sup A\",\"vendor_type_id\":0}")).getAsJsonObject("vendors");
		JsonObject partner = ok(call("vendors", "add", "\"vendors\":{\"vendor_name\":\"Partner B\",\"vendor_type_id\":1}")).getAsJsonObject("vendors");
		assertEquals("S000001", supplier.get("vendor_code").getAsString());
		assertEquals("P000001", partner.get("vendor_code").getAsString());
		// The vendor_id element is written into the JSON as it came back, without quotes added.
		ok(call("vendors", "update", "\"vendors\":{\"vendor_id\":" + partner.get("vendor_id") + ",\"vendor_name\":\"Partner C\",\"vendor_type_id\":1,\"email\":\"c@x.io\"}"));
		assertEquals("c@x.io", field(call("vendors", "detail", "\"vendors\":{\"vendor_id\":\"" + partner.get("vendor_id").getAsLong() + "\"}"), "vendors", "email"));
		assertEquals("Sup A", ok(call("vendors", "supplier_list", "")).getAsJsonArray("vendors_list").get(0).getAsJsonObject().get("vendor_name").getAsString());
		assertEquals("Partner C", ok(call("vendors", "partner_list", "")).getAsJsonArray("vendors_list").get(0).getAsJsonObject().get("vendor_name").getAsString());
		// delete is given vendor_type_id along with the id.
		ok(call("vendors", "delete", "\"vendors\":{\"vendor_id\":\"" + partner.get("vendor_id").getAsLong() + "\",\"vendor_type_id\":\"1\"}"));
		// The supplier is the only vendor left.
		assertEquals(1, ok(call("vendors", "list", "")).getAsJsonArray("vendors_list").size());
	}

	@Test
	public void mainDatabaseConfigsCountriesAndActiveCurrencies() throws Exception {
		// Config rows carry the company id and key; the new config_id is used for each step after.
		long config = ok(call("config", "add", "\"config\":{\"company_id\":611,\"company_key\":\"K611\",\"is_company_active\":1}")).getAsJsonObject("config").get("config_id").getAsLong();
		ok(call("config", "update", "\"config\":{\"config_id\":" + config + ",\"company_id\":611,\"company_key\":\"K611b\",\"is_company_active\":1}"));
		// detail and delete of config take config_id at the top level of dt.
		assertEquals("K611b", field(call("config", "detail", "\"config_id\":\"" + config + "\""), "config", "company_key"));
		// Only checks that the updated key appears somewhere in the list.
		assertTrue(ok(call("config", "list", "")).getAsJsonArray("config_list").toString().contains("K611b"));
		ok(call("config", "delete", "\"config_id\":\"" + config + "\""));

		// A made-up country ZZ, renamed and given a new phone code by the update.
		ok(call("country", "add", "\"country\":{\"country_code\":\"ZZ\",\"country_code_iso3\":\"ZZZ\",\"country_name\":\"Zedland\",\"country_phone_code\":\"999\"}"));
		ok(call("country", "update", "\"country\":{\"country_code\":\"ZZ\",\"country_code_iso3\":\"ZZZ\",\"country_name\":\"Zed\",\"country_phone_code\":\"998\"}"));
		assertEquals("998", field(call("country", "detail", "\"country_code\":\"ZZ\""), "country", "country_phone_code"));
		// The country list comes back under the key "countries".
		assertTrue(ok(call("country", "list", "")).getAsJsonArray("countries").toString().contains("\"Zed\""));
		ok(call("country", "delete", "\"country_code\":\"ZZ\""));
		// After the delete, detail answers -1.
		assertEquals(-1, call("country", "detail", "\"country_code\":\"ZZ\"").get("err").getAsInt());

		// An active currency row for company 611, whose currency_id the update changes from 1 to
		// 2.
		long active = ok(call("currency_actives", "add", "\"currency_actives\":{\"company_id\":611,\"currency_id\":1}")).getAsJsonObject("currency_actives").get("currency_active_id").getAsLong();
		ok(call("currency_actives", "update", "\"currency_actives\":{\"currency_active_id\":" + active + ",\"company_id\":611,\"currency_id\":2}"));
		assertEquals("2", field(call("currency_actives", "detail", "\"currency_actives\":{\"currency_active_id\":\"" + active + "\"}"), "currency_actives", "currency_id"));
		// Only checks that the list is not empty, not how many rows it holds.
		assertTrue(ok(call("currency_actives", "list", "")).getAsJsonArray("currency_actives_list").size() > 0);
		ok(call("currency_actives", "delete", "\"currency_actives\":{\"currency_active_id\":\"" + active + "\"}"));
		// After the delete, detail answers -1.
		assertEquals(-1, call("currency_actives", "detail", "\"currency_actives\":{\"currency_active_id\":\"" + active + "\"}").get("err").getAsInt());
	}
}
