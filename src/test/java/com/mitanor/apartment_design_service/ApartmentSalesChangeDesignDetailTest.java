/*
 * Checks the lines of a design change request, each tying a design id to a category with a note.
 * Kitchen and Floor are made once before the tests, and lines for design 1 are added, read,
 * counted, updated and deleted. add_list replaces the lines of design 2.
 */
package com.mitanor.apartment_design_service;

import static org.junit.Assert.assertEquals;

import com.mitanor.apartment_sales.Sales;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApartmentSalesChangeDesignDetailTest {
	private static final Sales S = new Sales("105");
	private static final String D = "apartment_sales_change_design_detail";

	/**
	 * The categories are added in order, so Kitchen and Floor get category ids 1 and 2, which the
	 * lines below name. This holds while this class's data starts empty.
	 */
	@BeforeClass
	public static void categories() throws Exception {
		for (String name : new String[] { "Kitchen", "Floor" })
			S.dt("apartment_sales_change_design_category", "add", "'apartment_sales_change_design_category':{'special_request_category_name':'"
					+ name + "'}");
	}

	private static long add(long design, String note) throws Exception {
		return S.one(D, "add", "'" + D + "':{'apartment_sales_change_design_id':" + design + ",'special_request_category_id':1,"
				+ "'special_request_category_note':'" + note + "'}", D).get("apartment_sales_change_design_detail_id").getAsLong();
	}

	/**
	 * Counts a design's stored lines through search.
	 */
	private static int count(long design) throws Exception {
		return S.list(D, "search", "'" + D + "':{'apartment_sales_change_design_id':" + design + "}," + Sales.PAGE, D + "_list").size();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = add(1, "sink");
		long second = add(1, "oven");
		assertEquals("sink", S.one(D, "detail", "'" + D + "':{'apartment_sales_change_design_detail_id':" + first + "}", D)
				.get("special_request_category_note").getAsString());
		// list for design 1 gives a row per category rather than per line: the two Kitchen lines
		// plus Floor with no line, three in all.
		assertEquals("both lines and Floor with none", 3, S.list(D, "list", "'" + D + "':{'apartment_sales_change_design_id':1}", D + "_list")
				.size());
		assertEquals(2, count(1));
		S.dt(D, "update", "'" + D + "':{'apartment_sales_change_design_detail_id':" + first + ",'apartment_sales_change_design_id':1,"
				+ "'special_request_category_id':1,'special_request_category_note':'double sink'}");
		assertEquals("double sink", S.one(D, "detail", "'" + D + "':{'apartment_sales_change_design_detail_id':" + first + "}", D)
				.get("special_request_category_note").getAsString());
		// Deleting the oven line leaves only the sink line under design 1.
		S.dt(D, "delete", "'" + D + "':{'apartment_sales_change_design_detail_id':" + second + "}");
		assertEquals(1, count(1));
	}

	@Test
	public void aListReplacesTheLinesOfADesign() throws Exception {
		// Design 2 starts with one 'old' line. After add_list sends two lines it holds exactly
		// two, so the old one is gone, and design 3 still has none.
		add(2, "old");
		S.dt(D, "add_list", "'" + D + "':{'apartment_sales_change_design_id':2},'" + D + "_list':[{'apartment_sales_change_design_id':2,"
				+ "'special_request_category_id':1,'special_request_category_note':'a'},{'apartment_sales_change_design_id':2,"
				+ "'special_request_category_id':2,'special_request_category_note':'b'}]");
		assertEquals(2, count(2));
		assertEquals(0, count(3));
	}
}
