/*
 * Tests closing_inventory, inventory_temp and item_stocks through Api for company 310, along with
 * how stock-in and stock-out vouchers change the stock those services report. opening imports an
 * opening quantity and stock reads an item's stock, so a test can seed a branch, post movements
 * and compare figures. Tests work on separate branches, 3101 to 3106. Beyond CRUD, the tests check
 * that closing_stock keeps the stock figures and marks movements closed, that it refuses a branch
 * with a later closing, and that valid_stock_export lists items short of a requested quantity.
 */
package com.mitanor.inventory_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** closing_inventory, inventory_temp and item_stocks. */
public class InventoryTest {
	/**
	 * Company id sent with each request; branch() repeats it as the literal "310".
	 */
	private static final String CO = "310";

	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * The company object that item_stocks commands take: the company id and the given branch, both
	 * as strings.
	 */
	private static String branch(String branch) {
		return "\"company\":{\"company_id\":\"310\",\"branch_id\":\"" + branch + "\"}";
	}

	/** The stock of item in branch now, 0 when it has none. */
	private static double stock(String branch, long item) throws Exception {
		// A to_date of 2999-01-01 takes in every movement; the first row for the item supplies the
		// figure.
		for (JsonElement e : ok("item_stocks", "stock_to_date", branch(branch) + ",\"item_stocks\":{\"to_date\":\"2999-01-01\"}").getAsJsonArray("item_stocks_list")) {
			if (e.getAsJsonObject().get("item_id").getAsLong() == item) {
				return e.getAsJsonObject().get("inventory").getAsDouble();
			}
		}
		return 0;
	}

	/**
	 * Imports one item's opening quantity into warehouse 1, effective 2024-01-01.
	 */
	private static void opening(String branch, long item, double quantity) throws Exception {
		ok("item_stocks", "import", branch(branch) + ",\"item_stocks\":{\"warehouse_id\":1,\"effective_date\":\"2024-01-01\"},\"item_stocks_list\":[{\"item_id\":" + item
				+ ",\"inventory\":" + quantity + "}]");
	}

	@Test
	public void closingInventoryAddDetailListUpdateDelete() throws Exception {
		// c is left without its closing brace, so each call can append an id before closing it.
		String c = "\"closing_inventory\":{\"created_by_id\":1,\"created_by_name\":\"Ann\",\"branch_id\":3101,\"to_date\":\"2020-01-31 00:00:00\"";
		long a = ok("closing_inventory", "add", c + "}").getAsJsonObject("closing_inventory").get("closing_inventory_id").getAsLong();
		// A second closing, one month later for branch 3101, made only to be deleted.
		long b = ok("closing_inventory", "add", c.replace("01-31", "02-28") + "}").getAsJsonObject("closing_inventory").get("closing_inventory_id").getAsLong();
		JsonObject got = ok("closing_inventory", "detail", "\"closing_inventory\":{\"closing_inventory_id\":" + a + "}").getAsJsonObject("closing_inventory");
		assertEquals("Ann", got.get("created_by_name").getAsString());
		// to_date comes back with a time part, so only the date prefix is compared.
		assertTrue(got.get("to_date").getAsString().startsWith("2020-01-31"));
		ok("closing_inventory", "update", c.replace("Ann", "Bob") + ",\"closing_inventory_id\":" + a + "}");
		got = ok("closing_inventory", "detail", "\"closing_inventory\":{\"closing_inventory_id\":" + a + "}").getAsJsonObject("closing_inventory");
		assertEquals("Bob", got.get("created_by_name").getAsString());
		ok("closing_inventory", "delete", "\"closing_inventory\":{\"closing_inventory_id\":" + b + "}");
		// Ids are matched with the comma that follows them, so one id is not found inside a longer
		// one.
		assertTrue(ok("closing_inventory", "list", "").toString().contains("\"closing_inventory_id\":" + a + ","));
		assertTrue(!ok("closing_inventory", "list", "").toString().contains("\"closing_inventory_id\":" + b + ","));
	}

	@Test
	public void inventoryTempAddDetailListUpdateDelete() throws Exception {
		// t ends at quantity, so each call appends its own value and, for the update, the id.
		String t = "\"inventory_temp\":{\"effective_date\":\"2024-02-01 10:00:00\",\"item_id\":55,\"sku\":\"S55\",\"generate_code\":\"G1\",\"type_code\":1,\"is_closing\":false,\"quantity\":";
		long a = ok("inventory_temp", "add", t + "4}").getAsJsonObject("inventory_temp").get("inventory_id").getAsLong();
		long b = ok("inventory_temp", "add", t + "-1}").getAsJsonObject("inventory_temp").get("inventory_id").getAsLong();
		JsonObject got = ok("inventory_temp", "detail", "\"inventory_temp\":{\"inventory_id\":" + a + "}").getAsJsonObject("inventory_temp");
		assertEquals(4, got.get("quantity").getAsDouble(), 0);
		assertEquals("G1", got.get("generate_code").getAsString());
		ok("inventory_temp", "update", t + "6,\"inventory_id\":" + a + "}");
		assertEquals(6, ok("inventory_temp", "detail", "\"inventory_temp\":{\"inventory_id\":" + a + "}").getAsJsonObject("inventory_temp").get("quantity").getAsDouble(), 0);
		ok("inventory_temp", "delete", "\"inventory_temp\":{\"inventory_id\":" + b + "}");
		String list = ok("inventory_temp", "list", "").toString();
		assertTrue(list.contains("\"inventory_id\":" + a + ",") && !list.contains("\"inventory_id\":" + b + ","));
	}

	@Test
	public void itemStocksAddDetailListUpdateDeleteAndImport() throws Exception {
		// add takes a list, and both rows are marked is_first.
		ok("item_stocks", "add", "\"item_stocks_list\":[{\"item_id\":61,\"branch_id\":3102,\"warehouse_id\":2,\"effective_date\":\"2024-01-01\",\"inventory\":3,\"is_first\":true},"
				+ "{\"item_id\":62,\"branch_id\":3102,\"warehouse_id\":2,\"effective_date\":\"2024-01-01\",\"inventory\":4,\"is_first\":true}]");
		opening("3102", 63, 5);
		// Scans the whole list for item 61's row id; if several rows match the last one wins, and
		// id stays 0 if none does.
		long id = 0;
		for (JsonElement e : ok("item_stocks", "list", "").getAsJsonArray("item_stocks_list")) {
			if (e.getAsJsonObject().get("item_id").getAsLong() == 61) {
				id = e.getAsJsonObject().get("item_stocks_id").getAsLong();
			}
		}
		assertEquals(3, ok("item_stocks", "detail", "\"item_stocks\":{\"item_stocks_id\":" + id + "}").getAsJsonObject("item_stocks").get("inventory").getAsDouble(), 0);
		ok("item_stocks", "update", "\"item_stocks\":{\"item_stocks_id\":" + id + ",\"item_id\":61,\"branch_id\":3102,\"warehouse_id\":2,\"effective_date\":\"2024-01-01\",\"inventory\":9,\"is_first\":true}");
		// The stock figures reflect the updated 9 for item 61 and the imported 5 for item 63.
		assertEquals(9, stock("3102", 61), 0);
		assertEquals(5, stock("3102", 63), 0);
		// Delete is keyed by item and warehouse rather than item_stocks_id; afterwards item 62
		// reports 0.
		ok("item_stocks", "delete", "\"item_stocks\":{\"item_id\":62,\"warehouse_id\":2}");
		assertEquals(0, stock("3102", 62), 0);
	}

	@Test
	public void closingStockSnapshotsTheStockAndClosesTheMovements() throws Exception {
		opening("3103", 71, 10);
		// A type 3 stock-in of 5 on top of the opening 10 gives 15.
		ok("item_stock_ins", "add", "\"item_stock_ins\":{\"branch_id\":3103,\"stocks_type\":3,\"import_date\":\"2024-05-01\"},\"item_stock_in_details_list\":[{\"item_id\":71,\"quantity\":5}]");
		assertEquals(15, stock("3103", 71), 0);
		// Closing leaves the reported stock at 15, and max_effective_date then starts with the
		// closing's to_date.
		JsonObject closing = ok("item_stocks", "closing_stock", branch("3103") + ",\"closing_inventory\":{\"created_by_id\":1,\"created_by_name\":\"Ann\"}").getAsJsonObject("closing_inventory");
		assertEquals(15, stock("3103", 71), 0);
		String max = ok("item_stocks", "max_effective_date", branch("3103")).getAsJsonArray("item_stocks").get(0).getAsJsonObject().get("effective_date").getAsString();
		assertTrue(max.startsWith(closing.get("to_date").getAsString()));
		// Every movement row for item 71 in the list must be marked is_closing.
		for (JsonElement e : ok("inventory_temp", "list", "").getAsJsonArray("inventory_temp_list")) {
			if (e.getAsJsonObject().get("item_id").getAsLong() == 71) {
				assertTrue(e.getAsJsonObject().get("is_closing").getAsBoolean());
			}
		}
	}

	@Test
	public void aClosingAfterALaterOneIsRefused() throws Exception {
		// A closing for 3104 dated 2999-01-01 makes closing_stock answer -2. Branch 3106 has no
		// such closing and closes normally, and the later closing is then deleted.
		long later = ok("closing_inventory", "add", "\"closing_inventory\":{\"branch_id\":3104,\"to_date\":\"2999-01-01 00:00:00\"}")
				.getAsJsonObject("closing_inventory").get("closing_inventory_id").getAsLong();
		assertEquals(-2, post("item_stocks", "closing_stock", branch("3104") + ",\"closing_inventory\":{\"created_by_id\":1}").get("err").getAsInt());
		ok("item_stocks", "closing_stock", branch("3106") + ",\"closing_inventory\":{\"created_by_id\":1}");
		ok("closing_inventory", "delete", "\"closing_inventory\":{\"closing_inventory_id\":" + later + "}");
	}

	@Test
	public void validStockExportListsTheItemsShortOfStockLessTheVoucherBeingChanged() throws Exception {
		opening("3105", 81, 10);
		long out = ok("item_stock_outs", "add", "\"item_stock_outs\":{\"branch_id\":3105,\"stocks_type\":9,\"export_date\":\"2024-05-01\"},\"item_stock_out_details_list\":[{\"item_id\":81,\"quantity\":3}]")
				.getAsJsonObject("item_stock_outs").get("item_stock_out_id").getAsLong();
		// The first %s is the quantity asked for item 81 and the second is the generate_code of
		// the voucher being changed; an empty code checks a new export.
		String check = branch("3105") + ",\"inventory_temp\":{\"xml\":\"<items><item item_id='81' quantity='%s'/></items>\",\"generate_code\":\"%s\",\"type_code\":\"9\"}";
		// Stock is 10 - 3 = 7 after the export, so asking for 7 lists nothing.
		assertEquals(0, ok("inventory_temp", "valid_stock_export", String.format(check, 7, "")).getAsJsonArray("inventory_temp_list").size());
		// Asking for 8 lists item 81 with its 7 available.
		JsonArray shortOf = ok("inventory_temp", "valid_stock_export", String.format(check, 8, "")).getAsJsonArray("inventory_temp_list");
		assertEquals(7, shortOf.get(0).getAsJsonObject().get("inventory").getAsDouble(), 0);
		// Naming the stock-out as the voucher being changed adds its 3 back, 7 + 3 = 10, so asking
		// for 10 lists nothing.
		assertEquals(0, ok("inventory_temp", "valid_stock_export", String.format(check, 10, out)).getAsJsonArray("inventory_temp_list").size());
	}
}
