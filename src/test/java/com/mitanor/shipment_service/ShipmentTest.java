/*
 * Integration tests for the sales_shipment, sales_shipment_comment and sales_shipment_track
 * services of company 340, posting through Api.post with bodies built by Api.dt. Shipment requests
 * are put together from three pieces: ship, which opens the header object and leaves it for the
 * caller to close; line, which writes item rows; and the PACKAGE template. order writes order
 * lines straight into the company database, so that the continue-shipping and quantity-check
 * commands have something to measure against. The tests cover add, detail, list, update and
 * delete, a failing item that leaves no rows, daily increment ids, what is left of an order,
 * quantity validation, comments and tracks.
 */
package com.mitanor.shipment_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/** sales_shipment, sales_shipment_comment and sales_shipment_track. */
public class ShipmentTest {
	/**
	 * Company id passed to Api.dt; the SQL in order names the 340_company database directly, so
	 * the two must change together.
	 */
	private static final String CO = "340";

	/**
	 * Returns the raw answer, so callers can check a non-zero err.
	 */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Like post, but fails the test unless err is 0, and returns dt when it is an object and null
	 * otherwise.
	 */
	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/** Order orderId: 5 x item 11, 2 x item 12 and 3 x package 7. */
	private static void order(long orderId) throws Exception {
		// Both resources close at the end of the block; the inserts go through the JDBC connection
		// for this company and bypass the services.
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			// Two order_details rows, 5 Tea and 2 Rice; order_detail_id is not given here, so the
			// tests read the first line returned by item_continues_ship as the Tea line.
			st.execute("insert into [340_company].[dbo].[order_details] ([order_id], [item_id], [item_name], [quantity], [unit_price]) values (" + orderId + ", 11, 'Tea', 5, 2), ("
					+ orderId + ", 12, 'Rice', 2, 3)");
			// One order_package row for package 7 with 3 packages; the tests read its
			// order_package_id back from package_continues_ship.
			st.execute("insert into [340_company].[dbo].[order_package] ([package_id], [order_id], [qty_package], [package_amount]) values (7, " + orderId + ", 3, 50)");
		}
	}

	/**
	 * Opens the sales_shipment header with order code "O" followed by orderId, branch 340, and
	 * date as the shipment, created and last-modified date. The closing brace is not written, so
	 * more must close the header and may add fields before it: ship(1, d, "}") ends with the
	 * last_modified_date field and then }.
	 */
	private static String ship(long orderId, String date, String more) {
		return "\"sales_shipment\":{\"order_id\":" + orderId + ",\"order_code\":\"O" + orderId + "\",\"branch_id\":340,\"shipment_date\":\"" + date
				+ "\",\"created_date\":\"" + date + "\",\"last_modified_date\":\"" + date + "\"" + more;
	}

	/**
	 * Builds one item row whose item_id is the digit 1 followed by detail, so line(1, 2, "") gives
	 * order_detail_id 1, item_id 11 and quantity 2.0; more adds fields before the closing brace.
	 */
	private static String line(long detail, double quantity, String more) {
		return "{\"order_detail_id\":" + detail + ",\"item_id\":1" + detail + ",\"quantity\":" + quantity + more + "}";
	}

	/**
	 * One package row in which the two %d are order_package_id and qty_package; its id of -1
	 * matches the -1 on item rows, and the check in addDetailListUpdateDelete shows that once
	 * saved they share the package's real id.
	 */
	private static final String PACKAGE = "\"sales_shipment_package\":[{\"sales_shipment_package_id\":-1,\"order_package_id\":%d,\"package_id\":7,\"qty_package\":%d,\"package_price\":50,"
			+ "\"total_amount\":50,\"discount\":0,\"discount_amount\":0,\"total_discount\":0,\"total_amount_after_discount\":50,\"total_shipping_fee\":0,\"total_tax_amount\":0,\"grand_total\":50}]";

	@Test
	public void addDetailListUpdateDelete() throws Exception {
		// First shipment of order 1, with one item of quantity 2, a comment object and no package.
		long first = ok("sales_shipment", "add", ship(1, "2024-05-01 10:00:00", "},\"sales_shipment_item\":[" + line(1, 2, "") + "],\"sales_shipment_comment\":{\"comment\":\"packed\"}"))
				.getAsJsonObject("sales_shipment").get("sales_shipment_id").getAsLong();
		// Second shipment, with one package and one item that points to it through the id -1.
		long second = ok("sales_shipment", "add", ship(1, "2024-05-01 11:00:00", "}," + String.format(PACKAGE, 1, 1) + ",\"sales_shipment_item\":["
				+ line(2, 1, ",\"sales_shipment_package_id\":-1") + "]")).getAsJsonObject("sales_shipment").get("sales_shipment_id").getAsLong();
		JsonObject dt = ok("sales_shipment", "detail", "\"sales_shipment\":{\"sales_shipment_id\":" + second + "}");
		assertEquals("O1", dt.getAsJsonObject("sales_shipment").get("order_code").getAsString());
		JsonObject pack = dt.getAsJsonArray("sales_shipment_package_list").get(0).getAsJsonObject();
		JsonObject item = dt.getAsJsonArray("sales_shipment_item_list").get(0).getAsJsonObject();
		// The saved item carries the id the package was given, not -1.
		assertEquals(pack.get("sales_shipment_package_id").getAsLong(), item.get("sales_shipment_package_id").getAsLong());
		assertEquals(2, ok("sales_shipment", "list", "\"sales_shipment\":{\"order_id\":1}").getAsJsonArray("sales_shipment_list").size());

		// Sets the first shipment's total_quantity to 3 and its item's quantity from 2 to 3.
		ok("sales_shipment", "update", ship(1, "2024-05-01 10:00:00", ",\"sales_shipment_id\":" + first + ",\"increment_id\":\"SHP.A\",\"total_quantity\":3},\"sales_shipment_item\":["
				+ line(1, 3, "") + "]"));
		dt = ok("sales_shipment", "detail", "\"sales_shipment\":{\"sales_shipment_id\":" + first + "}");
		assertEquals(3, dt.getAsJsonObject("sales_shipment").get("total_quantity").getAsDouble(), 0);
		assertEquals(3, dt.getAsJsonArray("sales_shipment_item_list").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
		// An item whose sku is too long for its column fails the add and the update, and neither keeps any of its rows.
		String longSku = "\"sales_shipment_item\":[" + line(1, 4, "") + "," + line(2, 1, ",\"sku\":\"" + "S".repeat(120) + "\"") + "]";
		assertEquals(-1, post("sales_shipment", "add", ship(4, "2024-05-02 10:00:00", "}," + longSku)).get("err").getAsInt());
		// No shipment of order 4 was stored.
		assertEquals(0, ok("sales_shipment", "list", "\"sales_shipment\":{\"order_id\":4}").getAsJsonArray("sales_shipment_list").size());
		assertEquals(-1, post("sales_shipment", "update", ship(1, "2024-05-01 10:00:00", ",\"sales_shipment_id\":" + first + ",\"total_quantity\":5}," + longSku)).get("err").getAsInt());
		dt = ok("sales_shipment", "detail", "\"sales_shipment\":{\"sales_shipment_id\":" + first + "}");
		// The first shipment still has the 3 and 3 from the earlier update, not the 5 that was
		// sent.
		assertEquals(3, dt.getAsJsonObject("sales_shipment").get("total_quantity").getAsDouble(), 0);
		assertEquals(3, dt.getAsJsonArray("sales_shipment_item_list").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
		ok("sales_shipment", "delete", "\"sales_shipment\":{\"sales_shipment_id\":" + second + "}");
		// Deleting the second shipment leaves one shipment for order 1.
		assertEquals(1, ok("sales_shipment", "list", "\"sales_shipment\":{\"order_id\":1}").getAsJsonArray("sales_shipment_list").size());
	}

	@Test
	public void aShipmentWithoutHeaderIsRefused() throws Exception {
		// Items alone, with no sales_shipment object, answer err -1.
		assertEquals(-1, post("sales_shipment", "add", "\"sales_shipment_item\":[" + line(1, 1, "") + "]").get("err").getAsInt());
	}

	@Test
	public void incrementIdsCountPerShipmentDay() throws Exception {
		// increment_id is SHP., then the shipment date as yyMMdd, then a five-digit count of that
		// day's shipments, so two shipments on the same date get 00001 and 00002; this assumes no
		// earlier shipment has that date.
		String a = ok("sales_shipment", "add", ship(9, "2023-02-03 08:00:00", "}")).getAsJsonObject("sales_shipment").get("increment_id").getAsString();
		String b = ok("sales_shipment", "add", ship(9, "2023-02-03 09:00:00", "}")).getAsJsonObject("sales_shipment").get("increment_id").getAsString();
		assertEquals("SHP.230203.00001", a);
		assertEquals("SHP.230203.00002", b);
	}

	@Test
	public void continuesShipListsWhatIsLeftOfTheOrder() throws Exception {
		// Order 2 starts with 5 Tea, 2 Rice and 3 packages, none of them shipped.
		order(2);
		JsonArray lines = ok("sales_shipment", "item_continues_ship", "\"sales_shipment\":{\"order_id\":2}").getAsJsonArray("sales_shipment_item_list");
		long tea = lines.get(0).getAsJsonObject().get("order_detail_id").getAsLong();
		long pack = ok("sales_shipment", "package_continues_ship", "\"sales_shipment\":{\"order_id\":2}").getAsJsonArray("sales_shipment_package_list").get(0)
				.getAsJsonObject().get("order_package_id").getAsLong();
		// Ships 2 of the Tea line and 1 of the packages.
		ok("sales_shipment", "add", ship(2, "2024-06-01 10:00:00", "}," + String.format(PACKAGE, pack, 1) + ",\"sales_shipment_item\":[" + line(tea, 2, ",\"sales_shipment_package_id\":-1") + "]"));
		lines = ok("sales_shipment", "item_continues_ship", "\"sales_shipment\":{\"order_id\":2}").getAsJsonArray("sales_shipment_item_list");
		assertEquals(2, lines.size());
		// Both lines remain: Tea 5 - 2 = 3, and Rice still 2.
		assertEquals(3, lines.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
		assertEquals(2, lines.get(1).getAsJsonObject().get("quantity").getAsDouble(), 0);
		JsonObject left = ok("sales_shipment", "package_continues_ship", "\"sales_shipment\":{\"order_id\":2}").getAsJsonArray("sales_shipment_package_list").get(0).getAsJsonObject();
		// Packages left: 3 - 1 = 2.
		assertEquals(2, left.get("qty_package").getAsDouble(), 0);
	}

	@Test
	public void validQtyListsWhatAsksForMoreThanIsLeft() throws Exception {
		order(3);
		JsonArray lines = ok("sales_shipment", "item_continues_ship", "\"sales_shipment\":{\"order_id\":3}").getAsJsonArray("sales_shipment_item_list");
		long tea = lines.get(0).getAsJsonObject().get("order_detail_id").getAsLong();
		long pack = ok("sales_shipment", "package_continues_ship", "\"sales_shipment\":{\"order_id\":3}").getAsJsonArray("sales_shipment_package_list").get(0)
				.getAsJsonObject().get("order_package_id").getAsLong();
		// Ships 4 of the 5 Tea and 2 of the 3 packages, which leaves 1 of each.
		long shipped = ok("sales_shipment", "add", ship(3, "2024-06-01 10:00:00", "}," + String.format(PACKAGE, pack, 2) + ",\"sales_shipment_item\":["
				+ line(tea, 4, ",\"sales_shipment_package_id\":-1") + "]")).getAsJsonObject("sales_shipment").get("sales_shipment_id").getAsLong();
		// Template for valid_qty_item: the %s is a shipment id (empty for a new shipment) and the
		// %d is the quantity asked for the Tea line in the xml.
		String items = "\"sales_shipment\":{\"order_id\":3,\"sales_shipment_id\":\"%s\",\"xml\":\"<items><item order_detail_id='" + tea + "' quantity='%d'/></items>\"}";
		assertEquals(0, ok("sales_shipment", "valid_qty_item", String.format(items, "", 1)).getAsJsonArray("sales_shipment_item_list").size());
		// Asking for the 1 Tea left returns no rows; asking for 2 returns the line with qty_remain
		// 1.
		JsonArray over = ok("sales_shipment", "valid_qty_item", String.format(items, "", 2)).getAsJsonArray("sales_shipment_item_list");
		assertEquals(1, over.get(0).getAsJsonObject().get("qty_remain").getAsDouble(), 0);
		// With the id of the shipment that holds 4 Tea, asking for 5 passes, so that shipment's
		// own 4 do not count against it: 1 left + 4 = 5.
		assertEquals(0, ok("sales_shipment", "valid_qty_item", String.format(items, shipped, 5)).getAsJsonArray("sales_shipment_item_list").size());
		String packages = "\"sales_shipment\":{\"order_id\":3,\"sales_shipment_id\":\"\",\"xml\":\"<packages><package order_package_id='" + pack + "' qty_package='%d'/></packages>\"}";
		// The same check for packages: 1 of the 1 left passes, while 2 is listed.
		assertEquals(0, ok("sales_shipment", "valid_qty_package", String.format(packages, 1)).getAsJsonArray("sales_shipment_package_list").size());
		assertEquals(1, ok("sales_shipment", "valid_qty_package", String.format(packages, 2)).getAsJsonArray("sales_shipment_package_list").size());
	}

	@Test
	public void commentsAddDetailListUpdateDelete() throws Exception {
		// Comment prefix that ends at the comment field; callers append the text, any further
		// fields and the closing brace.
		String c = "\"sales_shipment_comment\":{\"sales_shipment_id\":41,\"order_id\":40,\"is_customer_notified\":false,\"is_visible_on_front\":true,\"comment\":";
		long a = ok("sales_shipment_comment", "add", c + "\"left the depot\"}").getAsJsonObject("sales_shipment_comment").get("sales_shipment_comment_id").getAsLong();
		// A second comment, on shipment 42 of the same order 40.
		long b = ok("sales_shipment_comment", "add", c.replace(":41,", ":42,") + "\"other parcel\"}").getAsJsonObject("sales_shipment_comment").get("sales_shipment_comment_id").getAsLong();
		String key = "\"sales_shipment_comment\":{\"sales_shipment_comment_id\":";
		assertEquals("left the depot", ok("sales_shipment_comment", "detail", key + a + "}").getAsJsonObject("sales_shipment_comment").get("comment").getAsString());
		assertEquals(2, ok("sales_shipment_comment", "list_by_order_id", "\"sales_shipment_comment\":{\"order_id\":40}").getAsJsonArray("sales_shipment_comment_list").size());
		// Listing by order returns both comments; listing by shipment 41 returns only the first.
		assertEquals(1, ok("sales_shipment_comment", "list_by_ship_id", "\"sales_shipment_comment\":{\"order_id\":40,\"sales_shipment_id\":41}").getAsJsonArray("sales_shipment_comment_list").size());
		ok("sales_shipment_comment", "update", c + "\"delivered\",\"sales_shipment_comment_id\":" + a + "}");
		assertEquals("delivered", ok("sales_shipment_comment", "detail", key + a + "}").getAsJsonObject("sales_shipment_comment").get("comment").getAsString());
		ok("sales_shipment_comment", "delete", key + b + "}");
		// After deleting the second comment, order 40 has one comment left.
		assertEquals(1, ok("sales_shipment_comment", "list_by_order_id", "\"sales_shipment_comment\":{\"order_id\":40}").getAsJsonArray("sales_shipment_comment_list").size());
	}

	@Test
	public void tracksReplaceTheShipmentsTracks() throws Exception {
		// Track prefix for shipment 51 of order 50; callers append the track number and the
		// closing brace.
		String t = "{\"sales_shipment_id\":51,\"order_id\":50,\"weight\":1,\"qty\":1,\"carrier_code\":\"dhl\",\"track_number\":";
		ok("sales_shipment_track", "add", "\"sales_shipment_track_list\":[" + t + "\"OLD\"}]");
		ok("sales_shipment_track", "add", "\"sales_shipment_track_list\":[" + t + "\"T1\"}," + t + "\"T2\"}]");
		JsonArray tracks = ok("sales_shipment_track", "list_by_ship_id", "\"sales_shipment_track\":{\"order_id\":50,\"sales_shipment_id\":51}").getAsJsonArray("sales_shipment_track_list");
		// After the second add only two tracks are listed, so the track OLD from the first add is
		// no longer among them.
		assertEquals(2, tracks.size());
		// The first listed track, whichever of T1 and T2 it is, is compared with its detail and
		// then deleted.
		long t2 = tracks.get(0).getAsJsonObject().get("sales_shipment_track_id").getAsLong();
		assertEquals(tracks.get(0).toString(), ok("sales_shipment_track", "detail", "\"sales_shipment_track\":{\"sales_shipment_track_id\":" + t2 + "}")
				.getAsJsonObject("sales_shipment_track").toString());
		// delete takes sales_shipment_track_id at the top level, not inside a sales_shipment_track
		// object.
		ok("sales_shipment_track", "delete", "\"sales_shipment_track_id\":" + t2);
		JsonArray left = ok("sales_shipment_track", "list_by_order_id", "\"sales_shipment_track\":{\"order_id\":50}").getAsJsonArray("sales_shipment_track_list");
		assertEquals(1, left.size());
		// One of T1 and T2 remains, and OLD has not come back.
		assertTrue(left.toString(), left.toString().contains("\"T") && !left.toString().contains("OLD"));
	}
}
