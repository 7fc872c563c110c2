/*
 * Exercises fee groups, fee categories and their formulas on the data set up by Fees.categories,
 * where category 2 is water with a monthly index and two formula tiers. Each test adds what it
 * needs and deletes most of it. The groups test keeps one group, and the categories test leaves
 * parking assigned to room 2. The formula test also evaluates free expressions through
 * check_formula and prices a quantity through check_formula_description.
 */
package com.mitanor.apartment_fee_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/** apartment_fee_group, apartment_fee_categories and apartment_fee_category_formula: the fees an apartment can be charged. */
public class ApartmentFeeCategoriesTest {
	private static Apartments A;

	@BeforeClass
	public static void categories() throws Exception {
		// Set up once and shared by the three tests.
		A = Fees.categories(208);
	}

	@Test
	public void groupsAddDetailListSearchUpdateDelete() throws Exception {
		// The first group sets created_by_name, which the detail below reads back; the second
		// omits it.
		long utilities = A.ok("apartment_fee_group", "add", "'apartment_fee_group':{'apartment_fee_group_name':'Utilities','sort':1,'created_by_name':'admin'}")
				.getAsJsonObject("apartment_fee_group").get("apartment_fee_group_id").getAsLong();
		long services = A.ok("apartment_fee_group", "add", "'apartment_fee_group':{'apartment_fee_group_name':'Services','sort':2}")
				.getAsJsonObject("apartment_fee_group").get("apartment_fee_group_id").getAsLong();
		// Open fragment holding the first group's id; detail appends '}' and update appends the
		// new fields.
		String id = "'apartment_fee_group':{'apartment_fee_group_id':" + utilities;
		assertEquals("admin", A.ok("apartment_fee_group", "detail", id + "}").getAsJsonObject("apartment_fee_group").get("created_by_name").getAsString());
		// Two groups, the pair just added, in both list and search.
		assertEquals(2, A.list("apartment_fee_group", "list", "'apartment_fee_group':{}", "apartment_fee_group_list").size());
		assertEquals(2, A.list("apartment_fee_group", "search", "'apartment_fee_group':{}," + Apartments.PAGE, "apartment_fee_group_list").size());
		// Renames the group and moves its sort from 1 to 3.
		A.ok("apartment_fee_group", "update", id + ",'apartment_fee_group_name':'Utility','sort':3}");
		JsonObject group = A.ok("apartment_fee_group", "detail", id + "}").getAsJsonObject("apartment_fee_group");
		assertEquals("Utility", group.get("apartment_fee_group_name").getAsString());
		assertEquals(3, group.get("sort").getAsInt());
		A.ok("apartment_fee_group", "delete", "'apartment_fee_group':{'apartment_fee_group_id':" + services + "}");
		assertEquals(1, A.list("apartment_fee_group", "list", "'apartment_fee_group':{}", "apartment_fee_group_list").size());
		// The deleted group has no detail any more: -1.
		assertEquals(-1, A.err("apartment_fee_group", "detail", "'apartment_fee_group':{'apartment_fee_group_id':" + services + "}"));
	}

	@Test
	public void categoriesAddDetailListUpdateDelete() throws Exception {
		JsonObject water = A.ok("apartment_fee_categories", "detail", "'apartment_fee_categories':{'apartment_fee_category_id':2}").getAsJsonObject("apartment_fee_categories");
		assertEquals("Water", water.get("apartment_fee_category_name").getAsString());
		// The water category reads back is_monthly_index 1, and its evrm_tax_percent of 10 is read
		// as an integer.
		assertEquals(1, water.get("is_monthly_index").getAsInt());
		assertEquals(10, water.get("evrm_tax_percent").getAsInt());
		// list filters on is_monthly_index: the two fixed fees, then the metered one.
		assertEquals(2, A.list("apartment_fee_categories", "list", "'apartment_fee_categories':{'is_monthly_index':0}", "apartment_fee_categories_list").size());
		assertEquals(1, A.list("apartment_fee_categories", "list", "'apartment_fee_categories':{'is_monthly_index':1}", "apartment_fee_categories_list").size());
		// Adds a fourth category at 50,000, raises it to 60,000 and deletes it, so the category
		// counts above stay as they were.
		long gym = A.ok("apartment_fee_categories", "add", "'apartment_fee_categories':{'apartment_fee_category_name':'Gym','price':50000,'is_monthly_index':0,'sort':4}")
				.getAsJsonObject("apartment_fee_categories").get("apartment_fee_category_id").getAsLong();
		A.ok("apartment_fee_categories", "update", "'apartment_fee_categories':{'apartment_fee_category_id':" + gym + ",'apartment_fee_category_name':'Gym','price':60000,'sort':4}");
		assertEquals(60000, A.ok("apartment_fee_categories", "detail", "'apartment_fee_categories':{'apartment_fee_category_id':" + gym + "}")
				.getAsJsonObject("apartment_fee_categories").get("price").getAsDouble(), 0);
		A.ok("apartment_fee_categories", "delete", "'apartment_fee_categories':{'apartment_fee_category_id':" + gym + "}");
		// Returns -1 once the category is gone.
		assertEquals(-1, A.err("apartment_fee_categories", "detail", "'apartment_fee_categories':{'apartment_fee_category_id':" + gym + "}"));
		// Assigns parking, category 3, to room 2 with rate type 1.
		A.ok("apartment_fee_categories_assign", "add_list", "'apartment_fee_categories_assign':{'room_id':'2'},'apartment_fee_categories_assign_list':[{'apartment_fee_category_id':3,'rate_type_id':1}]");
		// list_assign_room gives the categories assigned to room 2: parking alone.
		JsonArray assigned = A.list("apartment_fee_categories", "list_assign_room", "'apartment_fee_categories':{},'rooms':{'room_id':2}", "apartment_fee_categories_list");
		assertEquals(1, assigned.size());
		assertEquals("Parking", assigned.get(0).getAsJsonObject().get("apartment_fee_category_name").getAsString());
	}

	@Test
	public void formulasAddDetailListUpdateDeleteAndChecks() throws Exception {
		JsonArray tiers = A.list("apartment_fee_category_formula", "list", "'apartment_fee_category_formula':{'apartment_fee_category_id':2}", "apartment_fee_category_formula_list");
		// The water category has two formula tiers.
		assertEquals(2, tiers.size());
		// The replace drops the empty supplier_id from FORMULA_TEXTS, so the 'S1' set just before
		// is the only supplier_id sent; min and max are 0 and the price is 1,000 for category 1.
		String f = "'apartment_fee_category_formula':{'apartment_fee_category_id':1,'min_value':0,'max_value':0,'price':1000,'supplier_id':'S1'," + Fees.FORMULA_TEXTS.replace("'supplier_id':'',", "");
		long id = A.ok("apartment_fee_category_formula", "add", f + "}").getAsJsonObject("apartment_fee_category_formula").get("apartment_fee_category_formula_id").getAsLong();
		// Update resends the same fragment with the price at 2,000 and the new id appended.
		A.ok("apartment_fee_category_formula", "update", f.replace("'price':1000", "'price':2000") + ",'apartment_fee_category_formula_id':" + id + "}");
		JsonObject detail = A.ok("apartment_fee_category_formula", "detail", "'apartment_fee_category_formula':{'apartment_fee_category_formula_id':" + id + "}")
				.getAsJsonObject("apartment_fee_category_formula");
		assertEquals(2000, detail.get("price").getAsDouble(), 0);
		// The supplier_id sent with the add is still there after the update.
		assertEquals("S1", detail.get("supplier_id").getAsString());
		A.ok("apartment_fee_category_formula", "delete", "'apartment_fee_category_formula':{'apartment_fee_category_formula_id':" + id + "}");
		// With this formula deleted, category 1 lists none.
		assertEquals(0, A.list("apartment_fee_category_formula", "list", "'apartment_fee_category_formula':{'apartment_fee_category_id':1}", "apartment_fee_category_formula_list").size());

		// check_formula evaluates an expression with its parameters put in: 12 * 2 + 1.
		JsonArray result = A.ok("apartment_fee_category_formula", "check_formula", "'apartment_fee_category_formula':{'formula':'qty * 2 + 1'},"
				+ "'json_parameter':[{'parameter_name':'qty','parameter_value':'12'}]").getAsJsonArray("formula_result");
		// The result comes back as a number: 12 * 2 + 1 = 25.
		assertEquals(25, result.get(0).getAsJsonObject().get("result").getAsInt());
		// A formula may use any expression of the server, and a parameter's name is put in as it is written.
		result = A.ok("apartment_fee_category_formula", "check_formula", "'apartment_fee_category_formula':{'formula':'case when [qty] > 10 then [qty] * 2 else 0 end'},"
				+ "'json_parameter':[{'parameter_name':'[qty]','parameter_value':'12'}]").getAsJsonArray("formula_result");
		// 12 > 10, so the case gives 12 * 2 = 24.
		assertEquals(24, result.get(0).getAsJsonObject().get("result").getAsInt());
		// check_formula_description prices a quantity on a unit price formula: 12 m3 at 15,000 less 1,000 a m3 above 10.
		String priced = "'apartment_fee_category_formula':{" + Fees.FORMULA_TEXTS.replace("'remark':''", "'remark':'case when quantity > 10 then 14000 else 15000 end'")
				+ "},'apartment_fee':{'rate_type_id':1,'quantity':12}";
		// rate_type_id 1 with quantity 12 runs the remark's case, and 12 > 10 selects 14,000 as
		// the unit price.
		JsonObject fee = A.ok("apartment_fee_category_formula", "check_formula_description", priced).getAsJsonObject("apartment_fee");
		assertEquals(14000, fee.get("amount").getAsDouble(), 0);
		// total_amount is quantity times unit price: 12 * 14,000 = 168,000.
		assertEquals(168000, fee.get("total_amount").getAsDouble(), 0);
		// The description writes the numbers with thousands separators and ends with a space.
		assertEquals("12 * 14,000 = 168,000 ", fee.get("description").getAsString());
	}
}
