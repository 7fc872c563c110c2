/*
 * Runs company 301's items service: adding, reading, updating and deleting items, lookups by
 * barcode and by vendor, searches, category lists, refusals, and the price sent to a live service.
 * add builds an item with one category and one branch 301 row whose price fields the caller
 * supplies, and list sends the company block and returns the items array. One test writes
 * order_details straight into the database; another reads the requests that
 * OutsideServices.requests() returns.
 */
package com.mitanor.items_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import stubs.web.OutsideServices;

public class ItemsTest {
	private static final String CO = "301";
	/**
	 * Company block naming branch 301, ending in a comma so another object can follow.
	 */
	private static final String BRANCH = "\"company\":{\"company_id\":\"301\",\"branch_id\":\"301\"},";

	private static JsonObject post(String cm, String objects) throws Exception {
		return Api.post("items", cm, Api.dt(CO, objects));
	}

	private static JsonObject ok(String cm, String objects) throws Exception {
		JsonObject a = post(cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		// Returns dt when it is an object, else null, after asserting err 0.
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/** Adds an item sold in branch 301 at branch_price and returns its id. */
	private static long add(String sku, String name, int type, String category, String branchPrice) throws Exception {
		// barcode is "B" followed by the sku, so P1 has BP1; unit_price is always 10, and
		// branchPrice is raw JSON fields placed inside the branch 301 entry.
		return ok("add", "\"items\":{\"sku\":\"" + sku + "\",\"item_name\":\"" + name + "\",\"barcode\":\"B" + sku
				+ "\",\"status\":1,\"unit_price\":10,\"item_type_id\":" + type
				+ ",\"item_brand_id\":0,\"unit_id\":0,\"size_id\":0,\"color_id\":0,\"material_id\":0},\"item_category\":[{\"category_id\":"
				+ category + "}],\"item_branch\":[{\"branch_id\":301," + branchPrice + "}]").getAsJsonObject("items").get("item_id").getAsLong();
	}

	private static JsonArray list(String cm, String items) throws Exception {
		return ok(cm, BRANCH + "\"items\":{" + items + "}").getAsJsonArray("items");
	}

	@Test
	public void addDetailListUpdateDelete() throws Exception {
		// Both use type 7, so listing by that type gives these two.
		long tea = add("T1", "Tea", 7, "1", "\"item_price\":9");
		long rice = add("R1", "Rice", 7, "2", "\"item_price\":19");
		JsonObject detail = ok("detail", "\"items\":{\"item_id\":" + tea + "}").getAsJsonObject("items");
		assertEquals("Tea", detail.get("item_name").getAsString());
		assertEquals("T1", detail.get("sku").getAsString());
		assertEquals(2, list("list", "\"item_type_id\":7").size());

		// The update also sets the branch 301 price to 7.
		ok("update", "\"items\":{\"item_id\":" + tea + ",\"sku\":\"T1\",\"item_name\":\"Green tea\",\"status\":1,\"unit_price\":11,\"item_type_id\":7,"
				+ "\"item_brand_id\":0,\"unit_id\":0,\"size_id\":0,\"color_id\":0,\"material_id\":0},\"item_branch\":[{\"branch_id\":301,\"item_price\":7}]");
		detail = ok("detail", "\"items\":{\"item_id\":" + tea + "}").getAsJsonObject("items");
		assertEquals("Green tea", detail.get("item_name").getAsString());
		// Detail shows the item's own 11, while the branch list below shows the branch price 7.
		assertEquals(11, detail.get("unit_price").getAsDouble(), 0);

		ok("delete", "\"items\":{\"item_id\":" + rice + "}");
		JsonArray left = list("list", "\"item_type_id\":7");
		assertEquals(1, left.size());
		assertEquals(7, left.get(0).getAsJsonObject().get("unit_price").getAsDouble(), 0);
	}

	@Test
	public void aSkuInUseIsRefused() throws Exception {
		add("D1", "First", 1, "9", "\"item_price\":1");
		JsonObject a = post("add", "\"items\":{\"sku\":\"D1\",\"item_name\":\"Second\",\"item_type_id\":1,\"item_brand_id\":0,\"unit_id\":0,\"size_id\":0,\"color_id\":0,\"material_id\":0}");
		// A second item reusing sku D1 is refused with -2.
		assertEquals(-2, a.get("err").getAsInt());
	}

	@Test
	public void barcodeGivesTheBranchPriceAndItsSpecialPriceWithinItsDates() throws Exception {
		// Branch price 5 with special price 4 over a range that covers the present.
		add("P1", "Promo", 1, "9", "\"item_price\":5,\"special_price\":4,\"from_date\":\"2000-01-01\",\"to_date\":\"2999-01-01\"");
		JsonObject item = ok("barcode", BRANCH + "\"items\":{\"barcode\":\"BP1\"}").getAsJsonObject("items");
		assertEquals(5, item.get("unit_price").getAsDouble(), 0);
		assertEquals(4, item.get("special_price").getAsDouble(), 0);
		add("P2", "Old promo", 1, "9", "\"item_price\":5,\"special_price\":4,\"from_date\":\"2000-01-01\",\"to_date\":\"2001-01-01\"");
		// The request sends the sku P2 rather than BP2 and still expects the item; its special
		// range is over, so special_price equals the branch price 5.
		item = ok("barcode", BRANCH + "\"items\":{\"barcode\":\"P2\"}").getAsJsonObject("items");
		assertEquals(5, item.get("special_price").getAsDouble(), 0);
	}

	@Test
	public void vendorAndBarcodeGivesThePurchasePriceInForceOnTheDate() throws Exception {
		long id = add("V1", "Vendored", 1, "9", "\"item_price\":5");
		// Two purchase prices for vendor 4, 3 from January and 3.5 from June; this reply is not
		// checked.
		Api.post("item_purchase_price", "add_list", Api.dt(CO, "\"item_purchase_price_list\":[{\"item_id\":" + id
				+ ",\"vendor_id\":4,\"purchase_price\":3,\"effective_date\":\"2024-01-01\"},{\"item_id\":" + id
				+ ",\"vendor_id\":4,\"purchase_price\":3.5,\"effective_date\":\"2024-06-01\"}]"));
		// to_date picks the price in force: a March date gives 3, a July date 3.5.
		String q = BRANCH + "\"items\":{\"barcode\":\"BV1\",\"vendor_id\":\"4\",\"to_date\":\"2024-03-01\"}";
		assertEquals(3, ok("vendor_and_barcode", q).getAsJsonObject("items").get("purchase_price").getAsDouble(), 0);
		q = q.replace("2024-03-01", "2024-07-01");
		assertEquals(3.5, ok("vendor_and_barcode", q).getAsJsonObject("items").get("purchase_price").getAsDouble(), 0);
	}

	@Test
	public void searchesAndListsByCategory() throws Exception {
		add("C1", "Cake", 3, "31", "\"item_price\":2");
		add("C2", "Cookie", 3, "32", "\"item_price\":3");
		assertEquals("Cake", list("list_by_category", "\"category_id\":\"31\"").get(0).getAsJsonObject().get("item_name").getAsString());
		assertEquals(2, list("list_by_list_category", "\"list_category_id\":\"31,32\"").size());
		// Page size 1, page 2 of the type-3 items gives Cookie, while total_row counts both.
		JsonObject page = ok("search", BRANCH + "\"items\":{\"item_type_id\":3},\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}");
		assertEquals("Cookie", page.getAsJsonArray("items").get(0).getAsJsonObject().get("item_name").getAsString());
		assertEquals(2, page.getAsJsonObject("page").get("total_row").getAsInt());
		// category_id "-1" goes with the sku and status filters, and the single C2 match is still
		// expected.
		page = ok("search_item", BRANCH + "\"items\":{\"sku\":\"C2\",\"status\":1,\"category_id\":\"-1\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		assertEquals(1, page.getAsJsonArray("items").size());
		assertEquals("Cookie", page.getAsJsonArray("items").get(0).getAsJsonObject().get("item_name").getAsString());
	}

	@Test
	public void anOrderedItemIsKept() throws Exception {
		long id = add("O1", "Ordered", 1, "9", "\"item_price\":2");
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			// An order line for the item, written straight into the database, makes delete answer
			// -1 and the item stays readable.
			st.execute("insert into [301_company].[dbo].[order_details] ([order_id], [item_id], [quantity]) values (1, " + id + ", 1)");
		}
		assertEquals(-1, post("delete", "\"items\":{\"item_id\":" + id + "}").get("err").getAsInt());
		assertEquals("Ordered", ok("detail", "\"items\":{\"item_id\":" + id + "}").getAsJsonObject("items").get("item_name").getAsString());
	}

	@Test
	public void theLowestBranchPriceGoesToTheLiveService() throws Exception {
		add("L1", "Cheap", 1, "9", "\"item_price\":0.5");
		// Keeps the dt of the last matching request, so earlier sends of the same command do not
		// decide the result.
		String last = "";
		for (OutsideServices.Received r : OutsideServices.requests()) {
			String dt = OutsideServices.form(r.body(), "dt");
			// Matches requests under /live/ with cm unit_price whose dt names company 301 as a
			// number.
			if (r.path().startsWith("/live/") && OutsideServices.form(r.body(), "cm").equals("unit_price") && dt.contains("\"company_id\":301,")) {
				last = dt;
			}
		}
		// The last one must end with unit_price 0.5; the message shows what was found.
		assertTrue(last, last.contains("\"unit_price\":0.5}"));
	}
}
