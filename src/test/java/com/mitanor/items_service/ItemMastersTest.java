/*
 * Runs company 303's master-data services, plus item_colors, item_warehouses, item_gift_card and
 * item_purchase_price, through Api.post. The five plain masters share one script in master, driven
 * by the service name, its id and name fields, and the items column that refers to it; add creates
 * a record and returns its id, and ok asserts err 0 and unwraps dt. The other services get their
 * own tests because their requests differ in shape: item_colors takes the id at the top level for
 * detail and delete, warehouses need a company block, gift cards are keyed by item_id and purchase
 * prices are dated.
 */
package com.mitanor.items_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** colors, item_brand, item_materials, item_size, item_types, item_colors, item_warehouses, item_gift_card, item_purchase_price. */
public class ItemMastersTest {
	/**
	 * Company code sent with every request through Api.dt.
	 */
	private static final String CO = "303";

	/**
	 * Returns the raw reply so a test can assert a non-zero err.
	 */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Asserts err 0, with the reply as message, and returns dt when it is an object, else null.
	 */
	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * Sends one field, name set to value, under an object keyed by the service name and reads the
	 * id from the same key in dt; add("colors","color_id","color_name","colors A") sends
	 * {"colors":{"color_name":"colors A"}}.
	 */
	private static long add(String service, String id, String name, String value) throws Exception {
		return ok(service, "add", "\"" + service + "\":{\"" + name + "\":\"" + value + "\"}").getAsJsonObject(service).get(id).getAsLong();
	}

	/** Two added, read back, one renamed, one deleted; an item using the first keeps it (-2). */
	private static void master(String service, String id, String name, String itemColumn) throws Exception {
		// Values come from the service name, e.g. "colors A" and "colors B", so each master's
		// records differ.
		long a = add(service, id, name, service + " A");
		long b = add(service, id, name, service + " B");
		// key is left unclosed so detail can close it and update can append the new name before
		// closing it.
		String key = "\"" + service + "\":{\"" + id + "\":" + a;
		assertEquals(service + " A", ok(service, "detail", key + "}").getAsJsonObject(service).get(name).getAsString());
		// An empty filter is expected to list exactly the two records just added.
		assertEquals(2, ok(service, "list", "\"" + service + "\":{}").getAsJsonArray(service + "_list").size());
		ok(service, "update", key + ",\"" + name + "\":\"" + service + " A2\"}");
		assertEquals(service + " A2", ok(service, "detail", key + "}").getAsJsonObject(service).get(name).getAsString());
		ok(service, "delete", "\"" + service + "\":{\"" + id + "\":" + b + "}");
		String gone = "\"" + service + "\":{\"" + id + "\":" + b;
		// Both detail and update of the deleted id answer -1.
		assertEquals(-1, post(service, "detail", gone + "}").get("err").getAsInt());
		assertEquals(-1, post(service, "update", gone + ",\"" + name + "\":\"x\"}").get("err").getAsInt());
		assertEquals(1, ok(service, "list", "\"" + service + "\":{}").getAsJsonArray(service + "_list").size());

		// Item template with every reference at 0; replace swaps only the column of this master,
		// so for colors "color_id":0 becomes "color_id" set to a.
		String item = "\"items\":{\"sku\":\"" + service + "\",\"item_name\":\"x\",\"item_type_id\":0,\"item_brand_id\":0,\"unit_id\":0,\"size_id\":0,\"color_id\":0,\"material_id\":0}";
		ok("items", "add", item.replace("\"" + itemColumn + "\":0", "\"" + itemColumn + "\":" + a));
		// Delete of a is refused with -1 while an item refers to it, and the renamed record is
		// still there.
		assertEquals(-1, post(service, "delete", key + "}").get("err").getAsInt());
		assertEquals(service + " A2", ok(service, "detail", key + "}").getAsJsonObject(service).get(name).getAsString());
	}

	@Test
	public void colors() throws Exception {
		master("colors", "color_id", "color_name", "color_id");
	}

	@Test
	public void itemBrand() throws Exception {
		master("item_brand", "item_brand_id", "brand_name", "item_brand_id");
	}

	@Test
	public void itemMaterials() throws Exception {
		master("item_materials", "item_material_id", "item_material_name", "material_id");
	}

	@Test
	public void itemSize() throws Exception {
		master("item_size", "item_size_id", "item_size_name", "size_id");
	}

	@Test
	public void itemTypes() throws Exception {
		master("item_types", "item_type_id", "item_type_name", "item_type_id");
	}

	@Test
	public void itemColors() throws Exception {
		// Names carry the company number so the text checks on the whole list match only these
		// two.
		long a = add("item_colors", "item_color_id", "item_color_name", "Ink 303");
		long b = add("item_colors", "item_color_id", "item_color_name", "Ash 303");
		ok("item_colors", "update", "\"item_colors\":{\"item_color_id\":" + a + ",\"item_color_name\":\"Ink 303b\"}");
		// detail and delete take item_color_id at the top level of objects, while update nests it
		// under item_colors.
		assertEquals("Ink 303b", ok("item_colors", "detail", "\"item_color_id\":" + a).getAsJsonObject("item_colors").get("item_color_name").getAsString());
		ok("item_colors", "delete", "\"item_color_id\":" + b);
		assertEquals(-1, post("item_colors", "detail", "\"item_color_id\":" + b).get("err").getAsInt());
		// The list is searched as serialized text, so neither order nor other colors affect the
		// check.
		String names = ok("item_colors", "list", "").getAsJsonArray("item_colors_list").toString();
		assertTrue(names.contains("Ink 303b") && !names.contains("Ash 303"));
	}

	@Test
	public void itemWarehousesByBranch() throws Exception {
		// company names branch 3031; branch adds a trailing comma so another object can follow,
		// and replacing 3031 with 3032 gives a second branch.
		String company = "\"company\":{\"company_id\":\"303\",\"branch_id\":\"3031\"}", branch = company + ",";
		long a = ok("item_warehouses", "add", branch + "\"item_warehouses\":{\"item_warehouse_name\":\"North\"}").getAsJsonObject("item_warehouses").get("item_warehouse_id").getAsLong();
		long b = ok("item_warehouses", "add", branch.replace("3031", "3032") + "\"item_warehouses\":{\"item_warehouse_name\":\"South\"}").getAsJsonObject("item_warehouses").get("item_warehouse_id").getAsLong();
		ok("item_warehouses", "update", branch + "\"item_warehouses\":{\"item_warehouse_id\":" + a + ",\"item_warehouse_name\":\"North 2\"}");
		JsonObject w = ok("item_warehouses", "detail", "\"item_warehouses\":{\"item_warehouse_id\":" + a + "}").getAsJsonObject("item_warehouses");
		assertEquals("North 2", w.get("item_warehouse_name").getAsString());
		// The warehouse keeps the branch_id of the company block it was saved with.
		assertEquals(3031, w.get("branch_id").getAsLong());
		// With branch 3031 in the request, list_by_branch_id is expected to give North and
		// list_by_other_branch_id South, saved under 3032.
		assertEquals(a, ok("item_warehouses", "list_by_branch_id", company).getAsJsonArray("item_warehouses_list").get(0).getAsJsonObject().get("item_warehouse_id").getAsLong());
		assertEquals(b, ok("item_warehouses", "list_by_other_branch_id", company).getAsJsonArray("item_warehouses_list").get(0).getAsJsonObject().get("item_warehouse_id").getAsLong());
		assertEquals(2, ok("item_warehouses", "list", "").getAsJsonArray("item_warehouses_list").size());
		ok("item_warehouses", "delete", "\"item_warehouses\":{\"item_warehouse_id\":" + b + "}");
		assertEquals(1, ok("item_warehouses", "list", "").getAsJsonArray("item_warehouses_list").size());
	}

	@Test
	public void itemGiftCard() throws Exception {
		// Gift cards are keyed by item_id, which add echoes back as 31.
		assertEquals(31, ok("item_gift_card", "add", "\"item_gift_card\":{\"item_id\":31,\"card_type\":\"virtual\",\"lifetime\":30,\"allow_open_amount\":true,\"open_amount_min\":5,\"open_amount_max\":50,\"cost\":2}").getAsJsonObject("item_gift_card").get("item_id").getAsLong());
		ok("item_gift_card", "add", "\"item_gift_card\":{\"item_id\":32,\"card_type\":\"physical\",\"lifetime\":10,\"allow_open_amount\":false}");
		// card_type alone is enough for add.
		ok("item_gift_card", "add", "\"item_gift_card\":{\"item_id\":33,\"card_type\":\"physical\"}");
		JsonObject g = ok("item_gift_card", "detail", "\"item_gift_card\":{\"item_id\":31}").getAsJsonObject("item_gift_card");
		assertEquals("virtual", g.get("card_type").getAsString());
		assertEquals(50, g.get("open_amount_max").getAsDouble(), 0);
		ok("item_gift_card", "update", "\"item_gift_card\":{\"item_id\":31,\"card_type\":\"combined\",\"lifetime\":60,\"allow_open_amount\":false}");
		g = ok("item_gift_card", "detail", "\"item_gift_card\":{\"item_id\":31}").getAsJsonObject("item_gift_card");
		assertEquals("combined", g.get("card_type").getAsString());
		assertEquals(60, g.get("lifetime").getAsInt());
		ok("item_gift_card", "delete", "\"item_gift_card\":{\"item_id\":32}");
		// Detail of the deleted card answers -1.
		assertEquals(-1, post("item_gift_card", "detail", "\"item_gift_card\":{\"item_id\":32}").get("err").getAsInt());
	}

	@Test
	public void itemPurchasePriceKeepsTheLatestPerItemAndVendor() throws Exception {
		// A real item is created because purchase prices refer to it by item_id.
		long item = ok("items", "add", "\"items\":{\"sku\":\"PP\",\"item_name\":\"Bought\",\"item_type_id\":0,\"item_brand_id\":0,\"unit_id\":0,\"size_id\":0,\"color_id\":0,\"material_id\":0}")
				.getAsJsonObject("items").get("item_id").getAsLong();
		// p stops at purchase_price, so each use appends a price and the remaining fields.
		String p = "\"item_purchase_price\":{\"item_id\":" + item + ",\"vendor_id\":8,\"purchase_price\":";
		long first = ok("item_purchase_price", "add", p + "5,\"effective_date\":\"2024-01-01\",\"reason\":\"opening\"}").getAsJsonObject("item_purchase_price").get("item_purchase_price_id").getAsLong();
		// add_list returns the added rows with their new ids; this one takes effect two months
		// after the first.
		JsonArray added = ok("item_purchase_price", "add_list", "\"item_purchase_price_list\":[{\"item_id\":" + item + ",\"vendor_id\":8,\"purchase_price\":6,\"effective_date\":\"2024-03-01\"}]")
				.getAsJsonArray("item_purchase_price_list");
		long second = added.get(0).getAsJsonObject().get("item_purchase_price_id").getAsLong();
		// Detail by item and to_date gives the price in force on that date.
		String on = "\"item_purchase_price\":{\"item_id\":" + item + ",\"to_date\":\"";
		// A February date lies between the two effective dates and gives 5; an April date gives 6.
		assertEquals(5, ok("item_purchase_price", "detail", on + "2024-02-01\"}").getAsJsonObject("item_purchase_price").get("purchase_price").getAsDouble(), 0);
		assertEquals(6, ok("item_purchase_price", "detail", on + "2024-04-01\"}").getAsJsonObject("item_purchase_price").get("purchase_price").getAsDouble(), 0);
		// list keeps only the latest price per item and vendor, so the one row is the second.
		JsonArray list = ok("item_purchase_price", "list", "\"item_purchase_price\":{\"item_id\":" + item + "},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}").getAsJsonArray("item_purchase_price_list");
		assertEquals(1, list.size());
		assertEquals(second, list.get(0).getAsJsonObject().get("item_purchase_price_id").getAsLong());

		ok("item_purchase_price", "update", "\"item_purchase_price\":{\"item_purchase_price_id\":" + first + ",\"item_id\":" + item + ",\"vendor_id\":8,\"purchase_price\":4.5,\"effective_date\":\"2024-01-01\"}");
		// The update to 4.5 shows in the February lookup.
		assertEquals(4.5, ok("item_purchase_price", "detail", on + "2024-02-01\"}").getAsJsonObject("item_purchase_price").get("purchase_price").getAsDouble(), 0);
		ok("item_purchase_price", "delete", "\"item_purchase_price\":{\"item_purchase_price_id\":" + second + "}");
		// With the second price deleted, the April lookup falls back to the first record, now 4.5.
		JsonElement now = ok("item_purchase_price", "detail", on + "2024-04-01\"}").getAsJsonObject("item_purchase_price").get("purchase_price");
		assertEquals(4.5, now.getAsDouble(), 0);
	}
}
