/*
 * Checks the design change category service. Two categories are added, one is read, both are
 * listed, one is found by part of its name, one renamed and one deleted.
 */
package com.mitanor.apartment_design_service;

import static org.junit.Assert.assertEquals;

import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class ApartmentSalesChangeDesignCategoryTest {
	private static final Sales S = new Sales("103");
	private static final String C = "apartment_sales_change_design_category";

	/**
	 * The remark is 'r ' followed by the name, so the detail of Kitchen must read 'r Kitchen'.
	 */
	private static long add(String name) throws Exception {
		return S.one(C, "add", "'" + C + "':{'special_request_category_name':'" + name + "','special_request_category_remark':'r " + name
				+ "','created_by_id':1,'created_by_name':'admin'}", C).get("special_request_category_id").getAsLong();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long kitchen = add("Kitchen");
		long floor = add("Floor");
		assertEquals("r Kitchen", S.one(C, "detail", "'" + C + "':{'special_request_category_id':" + kitchen + "}", C)
				.get("special_request_category_remark").getAsString());
		// The list call sends no objects at all and still returns both categories of this class's
		// data.
		assertEquals(2, S.list(C, "list", "", C + "_list").size());
		assertEquals(1, S.list(C, "search", "'" + C + "':{'special_request_category_name':'Kit'}," + Sales.PAGE, C + "_list").size());
		// The update sends only the id and the new name; the detail then reads Open kitchen.
		S.dt(C, "update", "'" + C + "':{'special_request_category_id':" + kitchen + ",'special_request_category_name':'Open kitchen'}");
		assertEquals("Open kitchen", S.one(C, "detail", "'" + C + "':{'special_request_category_id':" + kitchen + "}", C)
				.get("special_request_category_name").getAsString());
		S.dt(C, "delete", "'" + C + "':{'special_request_category_id':" + floor + "}");
		assertEquals(1, S.list(C, "list", "", C + "_list").size());
	}
}
