/*
 * Tests stock-in vouchers, their detail lines and their types through Api for company 320, and
 * checks side effects by querying the company database through SQLConnFactory. in builds a voucher
 * body dated today from a type, branch, paid amount and detail lines; add posts it and returns the
 * saved header. Most voucher tests use their own branch, so counts and queries do not overlap.
 * Beyond CRUD, the tests check the inventory_temp and pos_debt_voucher rows a voucher writes,
 * invoice numbering per type and day, the refusal of type 0, and the valid_change error codes once
 * a voucher is paid or its stock is closed.
 */
package com.mitanor.import_item_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** item_stock_ins, item_stock_in_details and item_stock_in_types. */
public class StockInsTest {
	/**
	 * Sent with every request and used to open the database connection; the SQL below names the
	 * [320_company] database, so the two must agree.
	 */
	private static final String CO = "320";

	/**
	 * Raw post for calls expected to fail; ok wraps it and requires err 0.
	 */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * import_date is today in yyyy-MM-dd, which the invoice-code test depends on; warehouse 1 and
	 * vendor 7 are fixed. lines is the inside of item_stock_in_details_list: one or more JSON
	 * objects separated by commas.
	 */
	private static String in(int type, long branch, double paid, String lines) {
		return "\"item_stock_ins\":{\"branch_id\":" + branch + ",\"item_warehouse_id\":1,\"stocks_type\":" + type + ",\"import_date\":\""
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\",\"vendor_id\":7,\"paid_after_discount\":" + paid + "},\"item_stock_in_details_list\":[" + lines + "]";
	}

	private static JsonObject add(int type, long branch, double paid, String lines) throws Exception {
		return ok("item_stock_ins", "add", in(type, branch, paid, lines)).getAsJsonObject("item_stock_ins");
	}

	/**
	 * Joins the first column of every row, each followed by ';', so float rows -3 and 1 give
	 * "-3.0;1.0;" and no rows give "". Try-with-resources closes the result set, statement and
	 * connection in reverse order.
	 */
	private static String query(String sql) throws Exception {
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			StringBuilder out = new StringBuilder();
			while (rs.next()) {
				out.append(rs.getString(1)).append(';');
			}
			return out.toString();
		}
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		// A type 3 voucher with nothing paid, kept for the list and delete checks; the type 1
		// search below leaves it out.
		long transfer = add(3, 3201, 0, "{\"item_id\":5,\"quantity\":1}").get("item_stock_in_id").getAsLong();
		// A type 1 voucher with two lines; the second has no sku and no price.
		JsonObject bought = add(1, 3201, 100, "{\"item_id\":5,\"sku\":\"S5\",\"quantity\":10,\"item_price\":10},{\"item_id\":6,\"quantity\":2}");
		long id = bought.get("item_stock_in_id").getAsLong();
		String key = "\"item_stock_ins\":{\"item_stock_in_id\":" + id + "}";
		JsonObject dt = ok("item_stock_ins", "detail", key);
		assertEquals(bought.get("invoice_code").getAsString(), dt.getAsJsonObject("item_stock_ins").get("invoice_code").getAsString());
		assertEquals(2, dt.getAsJsonArray("item_stock_ins_list").size());
		String list = ok("item_stock_ins", "list", "").toString();
		// Ids are matched with the comma that follows them, so id 12 does not match inside 123.
		assertTrue(list.contains("\"item_stock_in_id\":" + id + ",") && list.contains("\"item_stock_in_id\":" + transfer + ","));
		JsonArray found = ok("item_stock_ins", "search", "\"item_stock_ins\":{\"stocks_type\":1,\"branch_id\":3201},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")
				.getAsJsonArray("item_stock_ins_list");
		assertEquals(1, found.size());

		// Reuses in and inserts item_stock_in_id just before branch_id, the first key of the
		// header. The single line sent replaces both old lines.
		ok("item_stock_ins", "update", in(1, 3201, 120, "{\"item_id\":5,\"quantity\":12}").replace("{\"branch_id\"", "{\"item_stock_in_id\":" + id + ",\"branch_id\""));
		dt = ok("item_stock_ins", "detail", key);
		assertEquals(120, dt.getAsJsonObject("item_stock_ins").get("paid_after_discount").getAsDouble(), 0);
		JsonArray lines = dt.getAsJsonArray("item_stock_ins_list");
		assertEquals(1, lines.size());
		assertEquals(12, lines.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
		// The voucher's movement, found by generate_code equal to its id and type_code 1, now
		// holds 12, and its debt voucher holds the new paid amount of 120.
		assertEquals("12.0;", query("select quantity from [320_company].[dbo].[inventory_temp] where generate_code = '" + id + "' and type_code = 1"));
		assertEquals("120.0;", query("select amount from [320_company].[dbo].[pos_debt_voucher] where voucher_id = " + id));

		// Delete carries the voucher's stocks_type 3. Afterwards the voucher is gone from list and
		// has no inventory_temp rows left.
		ok("item_stock_ins", "delete", "\"item_stock_ins\":{\"item_stock_in_id\":" + transfer + ",\"stocks_type\":3}");
		assertTrue(!ok("item_stock_ins", "list", "").toString().contains("\"item_stock_in_id\":" + transfer + ","));
		assertEquals("", query("select quantity from [320_company].[dbo].[inventory_temp] where generate_code = '" + transfer + "'"));
	}

	@Test
	public void aVoucherWithoutStocksTypeIsRefused() throws Exception {
		// stocks_type 0 is refused with err -1.
		assertEquals(-1, post("item_stock_ins", "add", in(0, 3202, 1, "{\"item_id\":5,\"quantity\":1}")).get("err").getAsInt());
	}

	@Test
	public void invoiceCodesCountPerTypeAndDayAndReturnsToTheVendorTakeStockOut() throws Exception {
		// Today as yyMMdd, the middle part of an invoice code.
		String day = new SimpleDateFormat("yyMMdd").format(new Date());
		String first = add(6, 3203, 30, "{\"item_id\":8,\"quantity\":3}").get("invoice_code").getAsString();
		String second = add(6, 3203, 20, "{\"item_id\":8,\"quantity\":2}").get("invoice_code").getAsString();
		// Type 6 codes start with ES and count from 0001 per day, so these asserts assume no
		// earlier type 6 voucher today in the company.
		assertEquals("ES." + day + ".0001", first);
		assertEquals("ES." + day + ".0002", second);
		assertTrue(add(7, 3203, 0, "{\"item_id\":8,\"quantity\":1}").get("invoice_code").getAsString().startsWith("IA."));
		// Branch 3203's movements in insert order: both type 6 vouchers take stock out as negative
		// quantities, and type 7 adds 1.
		assertEquals("-3.0;-2.0;1.0;", query("select quantity from [320_company].[dbo].[inventory_temp] where branch_id = 3203 order by inventory_id"));
		// Only two debt vouchers exist for the branch, both with debt_type 1; the type 7 voucher
		// adds none.
		assertEquals("1;1;", query("select debt_type from [320_company].[dbo].[pos_debt_voucher] where branch_id = 3203"));
	}

	@Test
	public void validChangeUntilPaidOrClosed() throws Exception {
		long paid = add(1, 3204, 50, "{\"item_id\":9,\"quantity\":1}").get("item_stock_in_id").getAsLong();
		long other = add(3, 3204, 0, "{\"item_id\":9,\"quantity\":1}").get("item_stock_in_id").getAsLong();
		// A new type 1 voucher can still be changed.
		ok("item_stock_ins", "valid_change", "\"item_stock_ins\":{\"item_stock_in_id\":" + paid + ",\"stocks_type\":1}");
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			// Writes a status 1 payment of 50 against the voucher straight into the database,
			// after which valid_change answers -2.
			st.execute("insert into [320_company].[dbo].[pos_debt_voucher_payment] ([voucher_id], [status], [amount]) values (" + paid + ", 1, 50)");
		}
		assertEquals(-2, post("item_stock_ins", "valid_change", "\"item_stock_ins\":{\"item_stock_in_id\":" + paid + ",\"stocks_type\":1}").get("err").getAsInt());
		// Closing branch 3204's stock makes the unpaid type 3 voucher answer -3.
		ok("item_stocks", "closing_stock", "\"company\":{\"company_id\":\"320\",\"branch_id\":\"3204\"},\"closing_inventory\":{\"created_by_id\":1}");
		assertEquals(-3, post("item_stock_ins", "valid_change", "\"item_stock_ins\":{\"item_stock_in_id\":" + other + ",\"stocks_type\":3}").get("err").getAsInt());
	}

	@Test
	public void detailsAddDetailListUpdateDelete() throws Exception {
		// Lines are added alone against voucher 99 with invoice IS.1; d ends at item_id, so each
		// call appends the item and the remaining fields.
		String d = "\"item_stock_in_details\":{\"item_stock_in_id\":99,\"invoice_code\":\"IS.1\",\"item_id\":";
		long a = ok("item_stock_in_details", "add", d + "1,\"quantity\":2,\"item_price\":3}").getAsJsonObject("item_stock_in_details").get("item_stock_in_detail_id").getAsLong();
		long b = ok("item_stock_in_details", "add", d + "2,\"quantity\":1}").getAsJsonObject("item_stock_in_details").get("item_stock_in_detail_id").getAsLong();
		// detail and delete take item_stock_in_detail_id at the top level, not inside an
		// item_stock_in_details object.
		assertEquals(3, ok("item_stock_in_details", "detail", "\"item_stock_in_detail_id\":" + a).getAsJsonObject("item_stock_in_details").get("item_price").getAsDouble(), 0);
		ok("item_stock_in_details", "update", d + "1,\"quantity\":5,\"item_price\":3,\"item_stock_in_detail_id\":" + a + "}");
		assertEquals(5, ok("item_stock_in_details", "detail", "\"item_stock_in_detail_id\":" + a).getAsJsonObject("item_stock_in_details").get("quantity").getAsDouble(), 0);
		ok("item_stock_in_details", "delete", "\"item_stock_in_detail_id\":" + b);
		// Updating the deleted line b fails with err -1.
		assertEquals(-1, post("item_stock_in_details", "update", d + "2,\"quantity\":1,\"item_stock_in_detail_id\":" + b + "}").get("err").getAsInt());
		String list = ok("item_stock_in_details", "list", "").toString();
		assertTrue(list.contains("\"item_stock_in_detail_id\":" + a + ",") && !list.contains("\"item_stock_in_detail_id\":" + b + ","));
	}

	@Test
	public void typesAddDetailListUpdateDelete() throws Exception {
		String t = "\"item_stock_in_types\":{\"item_stock_in_type_name\":";
		long a = ok("item_stock_in_types", "add", t + "\"Purchase\",\"created_by\":7}").getAsJsonObject("item_stock_in_types").get("item_stock_in_type_id").getAsLong();
		long b = ok("item_stock_in_types", "add", t + "\"Gift\"}").getAsJsonObject("item_stock_in_types").get("item_stock_in_type_id").getAsLong();
		ok("item_stock_in_types", "update", t + "\"Purchases\",\"item_stock_in_type_id\":" + a + "}");
		JsonObject got = ok("item_stock_in_types", "detail", "\"item_stock_in_types\":{\"item_stock_in_type_id\":" + a + "}").getAsJsonObject("item_stock_in_types");
		assertEquals("Purchases", got.get("item_stock_in_type_name").getAsString());
		// created_by set on add is kept by an update that leaves it out.
		assertEquals(7, got.get("created_by").getAsLong());
		ok("item_stock_in_types", "delete", "\"item_stock_in_types\":{\"item_stock_in_type_id\":" + b + "}");
		// One type is left after Gift is deleted, so the company's type list must start empty.
		assertEquals(1, ok("item_stock_in_types", "list", "").getAsJsonArray("item_stock_in_types_list").size());
	}
}
