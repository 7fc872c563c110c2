/*
 * Drives the categories, item_category and item_branch services of company 302 through Api.post
 * and checks the replies. post returns the raw reply, ok insists on err 0 and unwraps dt, and
 * category and item build records through the same services. Where a service only reads data that
 * no call here creates, such as packages or the company tree, sql writes those rows straight into
 * the company database first.
 */
package com.mitanor.items_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/** categories, item_category and item_branch. */
public class CategoriesTest {
	/**
	 * Company code sent with every call; the sql helper opens its connection with it too, and its
	 * statements name the [302_company] database, so the two must agree.
	 */
	private static final String CO = "302";

	/**
	 * Sends command cm to a service with objects wrapped by Api.dt for this company, and returns
	 * the whole reply so a test can check a non-zero err itself.
	 */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Fails with the full reply as message unless err is 0, then returns dt when it is a JSON
	 * object and null otherwise, so chaining on the result needs a command whose dt is an object.
	 */
	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * Adds an active category whose description is "about " plus the name, and returns category_id
	 * from the reply; the name goes into the JSON as is, so it must hold no quote.
	 */
	private static long category(String name, int sort) throws Exception {
		return ok("categories", "add", "\"categories\":{\"category_name\":\"" + name + "\",\"status\":1,\"description\":\"about " + name
				+ "\",\"sort\":" + sort + "}").getAsJsonObject("categories").get("category_id").getAsLong();
	}

	/**
	 * Adds an item named after its sku, filed under one category and priced 3 in branch 302, with
	 * every other master id 0; type fills item_type_id.
	 */
	private static long item(String sku, int type, long category) throws Exception {
		return ok("items", "add", "\"items\":{\"sku\":\"" + sku + "\",\"item_name\":\"" + sku + "\",\"status\":1,\"item_type_id\":" + type
				+ ",\"item_brand_id\":0,\"unit_id\":0,\"size_id\":0,\"color_id\":0,\"material_id\":0},\"item_category\":[{\"category_id\":"
				+ category + "}],\"item_branch\":[{\"branch_id\":302,\"item_price\":3}]").getAsJsonObject("items").get("item_id").getAsLong();
	}

	/**
	 * Runs one raw statement and closes both statement and connection afterwards.
	 */
	private static void sql(String statement) throws Exception {
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			st.execute(statement);
		}
	}

	@Test
	public void categoriesAddDetailListUpdateDelete() throws Exception {
		// Food is added second but has sort 51 against 52, so it is expected ahead of the drinks
		// category in listings.
		long drinks = category("Soft drinks", 52);
		long food = category("Food", 51);
		JsonObject c = ok("categories", "detail", "\"categories\":{\"category_id\":" + drinks + "}").getAsJsonObject("categories");
		assertEquals("Soft drinks", c.get("category_name").getAsString());
		assertEquals("about Soft drinks", c.get("description").getAsString());
		// Both names contain "o", so the filter is expected to give exactly these two, with Food
		// first by its sort.
		JsonArray list = ok("categories", "list", "\"categories\":{\"category_name\":\"o\"}").getAsJsonArray("categories_list");
		assertEquals(2, list.size());
		assertEquals("Food", list.get(0).getAsJsonObject().get("category_name").getAsString());

		ok("categories", "update", "\"categories\":{\"category_id\":" + drinks + ",\"category_name\":\"Beverages\",\"status\":1,\"sort\":52}");
		c = ok("categories", "detail", "\"categories\":{\"category_id\":" + drinks + "}").getAsJsonObject("categories");
		assertEquals("Beverages", c.get("category_name").getAsString());
		ok("categories", "delete", "\"categories\":{\"category_id\":" + food + "}");
		// list_category_id takes the ids as one comma-separated string; with food deleted, only
		// the drinks id still resolves, giving one row.
		list = ok("categories", "list_category_id", "\"categories\":{\"category_id\":\"" + drinks + "," + food + "\"}").getAsJsonArray("categories_list");
		assertEquals(1, list.size());
	}

	@Test
	public void aCategoryInUseIsKept() throws Exception {
		long used = category("Used", 60);
		item("U1", 1, used);
		// An item filed under the category makes delete answer -2 instead of 0.
		assertEquals(-2, post("categories", "delete", "\"categories\":{\"category_id\":" + used + "}").get("err").getAsInt());
		long packed = category("Packed", 61);
		// A package whose category_id text equals the id makes delete answer -3.
		sql("insert into [302_company].[dbo].[packages] ([package_name], [category_id]) values ('p', '" + packed + "')");
		assertEquals(-3, post("categories", "delete", "\"categories\":{\"category_id\":" + packed + "}").get("err").getAsInt());
		long free = category("Free", 62);
		// category_id is "3," then the id then "0", so the id only appears inside a longer number:
		// with id 12 the text is "3,120". Delete still passing means the check matches whole
		// entries of the list, not substrings.
		sql("insert into [302_company].[dbo].[packages] ([package_name], [category_id]) values ('q', '3," + free + "0')");
		ok("categories", "delete", "\"categories\":{\"category_id\":" + free + "}");
	}

	@Test
	public void promotionListsTheFirstCategoryWithActivePromotionItemsAndItsItems() throws Exception {
		// Late gets sort 2 and First sort 1, and each gets a type-2 item; First is expected first,
		// and the 2 items are PR2 and PR3 of First, the type-1 one included, while Late's PR1 is
		// left out.
		long late = category("Late", 2);
		long first = category("First", 1);
		item("PR1", 2, late);
		item("PR2", 2, first);
		item("PR3", 1, first);
		JsonObject dt = ok("categories", "promotion", "\"company\":{\"company_id\":\"302\",\"branch_id\":\"302\"}");
		assertEquals(first, dt.getAsJsonArray("categories_list").get(0).getAsJsonObject().get("category_id").getAsLong());
		assertEquals(2, dt.getAsJsonArray("items").size());
	}

	@Test
	public void itemCategoryAddDetailListUpdateDeleteAndCategory() throws Exception {
		long tagged = category("Tagged", 70);
		// Links item 900 to category 5 by ids alone; no item or category is created for them here.
		long id = ok("item_category", "add", "\"item_category\":{\"item_id\":900,\"category_id\":5}").getAsJsonObject("item_category").get("item_category_id").getAsLong();
		ok("item_category", "add", "\"item_category\":{\"item_id\":900,\"category_id\":" + tagged + "}");
		assertEquals(5, ok("item_category", "detail", "\"item_category\":{\"item_category_id\":" + id + "}").getAsJsonObject("item_category").get("category_id").getAsInt());
		// Item 900 has two links at this point.
		assertEquals(2, ok("item_category", "list", "\"items\":{\"item_id\":900}").getAsJsonArray("item_category_list").size());
		ok("item_category", "update", "\"item_category\":{\"item_category_id\":" + id + ",\"item_id\":900,\"category_id\":6}");
		assertEquals(6, ok("item_category", "detail", "\"item_category\":{\"item_category_id\":" + id + "}").getAsJsonObject("item_category").get("category_id").getAsInt());
		ok("item_category", "delete", "\"item_category\":{\"item_category_id\":" + id + "}");
		assertEquals(1, ok("item_category", "list", "\"items\":{\"item_id\":900}").getAsJsonArray("item_category_list").size());
		// After the delete only the link to tagged remains, so each listed category must have
		// is_check true exactly when it is tagged.
		for (com.google.gson.JsonElement e : ok("item_category", "category", "\"items\":{\"item_id\":900}").getAsJsonArray("item_category_list")) {
			JsonObject c = e.getAsJsonObject();
			assertEquals(c.get("category_id").getAsLong() == tagged, c.get("is_check").getAsBoolean());
		}
	}

	@Test
	public void itemBranchListDetailDeleteAndBranchesOfTheCompany() throws Exception {
		// Category 0 and the helper's single branch 302 row at price 3.
		long id = item("IB1", 1, 0);
		// Two company rows, 3021 having parent 302, give the command a head office and one branch
		// to list.
		sql("insert into [302_company].[dbo].[company] ([company_id], [company_name], [parent_company_id]) values (302, 'Head', 0), (3021, 'Shop', 302)");
		JsonArray branches = ok("item_branch", "item_branch", "\"items\":{\"item_id\":" + id + "}").getAsJsonArray("item_branch_list");
		// Both companies are listed, but only 302, where the item is sold, is checked.
		assertEquals(2, branches.size());
		long itemBranchId = 0;
		for (com.google.gson.JsonElement e : branches) {
			JsonObject b = e.getAsJsonObject();
			assertEquals(b.get("branch_id").getAsLong() == 302, b.get("is_check").getAsBoolean());
			// Takes the largest item_branch_id of the rows, which detail below must resolve to the
			// price-3 link.
			itemBranchId = Math.max(itemBranchId, b.get("item_branch_id").getAsLong());
		}
		JsonObject b = ok("item_branch", "detail", "\"item_branch_id\":" + itemBranchId).getAsJsonObject("item_branch");
		assertEquals(3, b.get("item_price").getAsDouble(), 0);
		// list with no filter is expected to return at least one row.
		assertTrue(ok("item_branch", "list", "").getAsJsonArray("item_branch_list").size() > 0);
		ok("item_branch", "delete", "\"item_branch_id\":" + itemBranchId);
		// Once the link is deleted, no company stays checked for the item.
		for (com.google.gson.JsonElement e : ok("item_branch", "item_branch", "\"items\":{\"item_id\":" + id + "}").getAsJsonArray("item_branch_list")) {
			assertFalse(e.getAsJsonObject().get("is_check").getAsBoolean());
		}
	}
}
