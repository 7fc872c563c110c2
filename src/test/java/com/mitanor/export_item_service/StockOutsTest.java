/*
 * Tests the item_stock_outs service of company 330 together with its details and types services.
 * It checks both the answers and the rows the service leaves in the company database. out builds
 * each voucher from header fields, a paid amount and detail lines, and ok posts it and fails the
 * test unless err is 0. query reads the first column of a SQL query over the company connection,
 * so tests can inspect the inventory_temp and pos_debt_voucher rows that adds, updates and deletes
 * write. Each test uses its own branches from 3301 upward.
 */
package com.mitanor.export_item_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** item_stock_outs, item_stock_out_details and item_stock_out_types. */
public class StockOutsTest {
	/**
	 * Passed to Api.dt and also used as the key for SQLConnFactory in query.
	 */
	private static final String CO = "330";

	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	private static String out(String head, double paid, String lines) {
		// head must hold header fields with no braces or trailing comma. Warehouse, export date
		// and vendor are the same for every voucher.
		return "\"item_stock_outs\":{" + head + ",\"item_warehouse_id\":1,\"export_date\":\"2024-05-02\",\"vendor_id\":7,\"paid_after_discount\":" + paid
				+ "},\"item_stock_out_details_list\":[" + lines + "]";
	}

	private static JsonObject add(String head, double paid, String lines) throws Exception {
		return ok("item_stock_outs", "add", out(head, paid, lines)).getAsJsonObject("item_stock_outs");
	}

	private static String query(String sql) throws Exception {
		// The result set, statement and connection close in reverse order when the block ends,
		// also on an exception.
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			StringBuilder s = new StringBuilder();
			while (rs.next()) {
				// Each value of the first column is followed by a semicolon, so rows 1 and 0 give
				// 1;0; and no rows give an empty string. A SQL null appends null.
				s.append(rs.getString(1)).append(';');
			}
			return s.toString();
		}
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		// A type 5 voucher with two lines: item 5, quantity 3 at price 10, and item 6, quantity 1
		// with no price. Detail must list both lines.
		long sale = add("\"branch_id\":3301,\"stocks_type\":5", 30, "{\"item_id\":5,\"quantity\":3,\"item_price\":10},{\"item_id\":6,\"quantity\":1}").get("item_stock_out_id").getAsLong();
		long back = add("\"branch_id\":3301,\"stocks_type\":2", 10, "{\"item_id\":5,\"quantity\":1}").get("item_stock_out_id").getAsLong();
		String key = "\"item_stock_outs\":{\"item_stock_out_id\":" + sale + "}";
		JsonObject dt = ok("item_stock_outs", "detail", key);
		assertEquals(30, dt.getAsJsonObject("item_stock_outs").get("paid_after_discount").getAsDouble(), 0);
		assertEquals(2, dt.getAsJsonArray("item_stock_outs_list").size());
		String list = ok("item_stock_outs", "list", "").toString();
		// The trailing comma in each match keeps an id such as 12 from matching 123.
		assertTrue(list.contains("\"item_stock_out_id\":" + sale + ",") && list.contains("\"item_stock_out_id\":" + back + ","));
		String found = ok("item_stock_outs", "search", "\"item_stock_outs\":{\"stocks_type\":5,\"branch_id\":3301},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}").toString();
		assertTrue(found.contains("\"item_stock_out_id\":" + sale + ",") && !found.contains("\"item_stock_out_id\":" + back + ","));

		// The header is resent with paid 40 and a single line of quantity 4, and the next detail
		// expects only that one line.
		ok("item_stock_outs", "update", out("\"item_stock_out_id\":" + sale + ",\"branch_id\":3301,\"stocks_type\":5", 40, "{\"item_id\":5,\"quantity\":4}"));
		dt = ok("item_stock_outs", "detail", key);
		assertEquals(40, dt.getAsJsonObject("item_stock_outs").get("paid_after_discount").getAsDouble(), 0);
		assertEquals(1, dt.getAsJsonArray("item_stock_outs_list").size());
		// The inventory_temp row with generate_code equal to the voucher id and type_code 5 holds
		// the negated quantity -4.0. The debt voucher amount follows paid, giving 40.0.
		assertEquals("-4.0;", query("select quantity from [330_company].[dbo].[inventory_temp] where generate_code = '" + sale + "' and type_code = 5"));
		assertEquals("40.0;", query("select amount from [330_company].[dbo].[pos_debt_voucher] where voucher_id = " + sale + " and status = 5"));

		ok("item_stock_outs", "delete", "\"item_stock_outs\":{\"item_stock_out_id\":" + back + ",\"stocks_type\":2}");
		assertTrue(!ok("item_stock_outs", "list", "").toString().contains("\"item_stock_out_id\":" + back + ","));
		// Deleting the type 2 voucher must also remove its debt voucher, so the query returns an
		// empty string.
		assertEquals("", query("select amount from [330_company].[dbo].[pos_debt_voucher] where voucher_id = " + back + " and status = 2"));
	}

	@Test
	public void aVoucherWithoutStocksTypeIsRefused() throws Exception {
		assertEquals(-1, post("item_stock_outs", "add", out("\"branch_id\":3302,\"stocks_type\":0", 1, "{\"item_id\":5,\"quantity\":1}")).get("err").getAsInt());
	}

	@Test
	public void stocksTypesGivePrefixAndDirection() throws Exception {
		// Each pair is a stocks_type and the prefix its invoice_code must start with, followed by
		// a dot, such as EP. for type 5.
		String[][] types = { { "5", "EP" }, { "2", "CR" }, { "7", "ET" }, { "9", "EB" }, { "10", "IB" }, { "11", "EA" } };
		for (String[] t : types) {
			String code = add("\"branch_id\":3303,\"stocks_type\":" + t[0], 0, "{\"item_id\":8,\"quantity\":2}").get("invoice_code").getAsString();
			assertTrue(code, code.startsWith(t[1] + "."));
		}
		// In type order, types 2 and 10 store +2.0 and types 5, 7, 9 and 11 store -2.0.
		assertEquals("-2.0;2.0;-2.0;-2.0;2.0;-2.0;", query("select quantity from [330_company].[dbo].[inventory_temp] where branch_id = 3303 order by inventory_id"));
		// Only two debt voucher rows are expected for branch 3303, with debt_type 1 then 0 in id
		// order.
		assertEquals("1;0;", query("select debt_type from [330_company].[dbo].[pos_debt_voucher] where branch_id = 3303 order by pos_debt_voucher_id"));
		long ib = add("\"branch_id\":3306,\"stocks_type\":10", 0, "{\"item_id\":8,\"quantity\":2}").get("item_stock_out_id").getAsLong();
		ok("item_stock_outs", "update", out("\"item_stock_out_id\":" + ib + ",\"branch_id\":3306,\"stocks_type\":10", 0, "{\"item_id\":8,\"quantity\":3}"));
		// After the update, the type 10 row holds the new positive quantity 3.0.
		assertEquals("3.0;", query("select quantity from [330_company].[dbo].[inventory_temp] where generate_code = '" + ib + "' and type_code = 10"));
	}

	@Test
	public void aTransferOutWaitsForTheOtherBranchUntilReceived() throws Exception {
		// A type 7 transfer from branch 3304 to 3305, listed for 3305 until that branch records
		// the matching stock in.
		long transfer = add("\"branch_id\":3304,\"stocks_type\":7,\"to_branch_id\":3305", 0, "{\"item_id\":8,\"quantity\":2}").get("item_stock_out_id").getAsLong();
		String key = "\"item_stock_outs\":{\"item_stock_out_id\":" + transfer + ",\"stocks_type\":7}";
		assertTrue(ok("item_stock_outs", "list_to_branch", "\"item_stock_outs\":{\"to_branch_id\":\"3305\"}").toString().contains("\"item_stock_out_id\":" + transfer + ","));
		ok("item_stock_outs", "valid_change", key);
		ok("item_stock_ins", "add", "\"item_stock_ins\":{\"branch_id\":3305,\"stocks_type\":3,\"import_date\":\"2024-05-03\",\"from_branch_id\":3304,\"item_stock_out_id\":" + transfer
				+ "},\"item_stock_in_details_list\":[{\"item_id\":8,\"quantity\":2}]");
		// Once an item_stock_ins row references the transfer, valid_change must refuse it with -2
		// and list_to_branch must show nothing for 3305.
		assertEquals(-2, post("item_stock_outs", "valid_change", key).get("err").getAsInt());
		assertEquals(0, ok("item_stock_outs", "list_to_branch", "\"item_stock_outs\":{\"to_branch_id\":\"3305\"}").getAsJsonArray("item_stock_outs_list").size());
	}

	@Test
	public void detailsAddDetailListUpdateDelete() throws Exception {
		// Details are added directly under voucher 99 with invoice code EP.1, and each caller
		// appends the item_id and the rest.
		String d = "\"item_stock_out_details\":{\"item_stock_out_id\":99,\"invoice_code\":\"EP.1\",\"item_id\":";
		long a = ok("item_stock_out_details", "add", d + "1,\"quantity\":2,\"item_price\":3}").getAsJsonObject("item_stock_out_details").get("item_stock_out_detail_id").getAsLong();
		long b = ok("item_stock_out_details", "add", d + "2,\"quantity\":1}").getAsJsonObject("item_stock_out_details").get("item_stock_out_detail_id").getAsLong();
		String key = "\"item_stock_out_details\":{\"item_stock_out_detail_id\":";
		assertEquals(3, ok("item_stock_out_details", "detail", key + a + "}").getAsJsonObject("item_stock_out_details").get("item_price").getAsDouble(), 0);
		ok("item_stock_out_details", "update", d + "1,\"quantity\":5,\"item_price\":3,\"item_stock_out_detail_id\":" + a + "}");
		assertEquals(5, ok("item_stock_out_details", "detail", key + a + "}").getAsJsonObject("item_stock_out_details").get("quantity").getAsDouble(), 0);
		ok("item_stock_out_details", "delete", key + b + "}");
		// Updating the deleted detail b must fail with -1.
		assertEquals(-1, post("item_stock_out_details", "update", d + "2,\"quantity\":1,\"item_stock_out_detail_id\":" + b + "}").get("err").getAsInt());
		String list = ok("item_stock_out_details", "list", "").toString();
		assertTrue(list.contains("\"item_stock_out_detail_id\":" + a + ",") && !list.contains("\"item_stock_out_detail_id\":" + b + ","));
	}

	@Test
	public void typesAddDetailListUpdateDelete() throws Exception {
		String t = "\"item_stock_out_types\":{\"item_stock_out_type_name\":";
		long a = ok("item_stock_out_types", "add", t + "\"Sale 330\"}").getAsJsonObject("item_stock_out_types").get("item_stock_out_type_id").getAsLong();
		long b = ok("item_stock_out_types", "add", t + "\"Loss 330\"}").getAsJsonObject("item_stock_out_types").get("item_stock_out_type_id").getAsLong();
		ok("item_stock_out_types", "update", t + "\"Sales 330\",\"item_stock_out_type_id\":" + a + "}");
		// Detail takes item_stock_out_type_id at the top level of the objects, outside any
		// item_stock_out_types object.
		assertEquals("Sales 330", ok("item_stock_out_types", "detail", "\"item_stock_out_type_id\":" + a).getAsJsonObject("item_stock_out_types")
				.get("item_stock_out_type_name").getAsString());
		ok("item_stock_out_types", "delete", "\"item_stock_out_type_id\":" + b);
		String list = ok("item_stock_out_types", "list", "").toString();
		assertTrue(list.contains("Sales 330") && !list.contains("Loss 330"));
	}
}
