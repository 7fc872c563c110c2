/*
 * Checks design change requests for rooms. A request is added with one detail line, read by room,
 * listed and searched, updated with a new detail list and deleted. Approval and rejection are
 * allowed only to the approver named on the request. A report gets one column per category. Each
 * test takes rooms of its own from S.room, and Kitchen and Floor are made once before all tests.
 */
package com.mitanor.apartment_design_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.BeforeClass;
import org.junit.Test;

/** Owners' requests to change an apartment's design, approved or rejected by the user they name. */
public class ApartmentSalesChangeDesignTest {
	private static final Sales S = new Sales("104");
	private static final String D = "apartment_sales_change_design";

	@BeforeClass
	public static void categories() throws Exception {
		for (String name : new String[] { "Kitchen", "Floor" })
			S.dt("apartment_sales_change_design_category", "add", "'apartment_sales_change_design_category':{'special_request_category_name':'"
					+ name + "'}");
	}

	/**
	 * Every request names approved_by_id 5 and one Kitchen line, category 1, noted 'open'.
	 */
	private static long add(long room, String request) throws Exception {
		return S.one(D, "add", "'" + D + "':{'room_id':" + room + ",'room_type_id':1,'owner_name':'Owner','special_request':'" + request
				+ "','request_date':'2024-07-01','approved_by_id':5,'created_by_id':1,'created_by_name':'admin'},"
				+ "'apartment_sales_change_design_detail_list':[{'special_request_category_id':1,'special_request_category_note':'open'}]", D)
				.get("apartment_sales_change_design_id").getAsLong();
	}

	/**
	 * Detail is looked up by room_id, not by request id, which is why each test uses its own
	 * rooms.
	 */
	private static JsonObject detail(long room) throws Exception {
		return S.one(D, "detail", "'" + D + "':{'room_id':" + room + "}", D);
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long room = S.room("X1");
		long first = add(room, "move a wall");
		long second = add(S.room("X2"), "new floor");
		assertEquals("move a wall", detail(room).get("special_request").getAsString());
		assertEquals(first, detail(room).get("apartment_sales_change_design_id").getAsLong());
		// The list also holds requests from other tests of the class, so later counts are compared
		// with this first read. Search with an empty filter must match it.
		int listed = S.list(D, "list", "'" + D + "':{}", D + "_list").size();
		assertEquals(listed, S.list(D, "search", "'" + D + "':{}," + Sales.PAGE, D + "_list").size());
		S.dt(D, "update", "'" + D + "':{'apartment_sales_change_design_id':" + first + ",'room_id':" + room + ",'room_type_id':1,"
				+ "'special_request':'move two walls','request_date':'2024-07-02','approved_by_id':5},"
				+ "'apartment_sales_change_design_detail_list':[{'special_request_category_id':2,'special_request_category_note':'tiles'}]");
		assertEquals("move two walls", detail(room).get("special_request").getAsString());
		S.dt(D, "delete", "'" + D + "':{'apartment_sales_change_design_id':" + second + "}");
		assertEquals(listed - 1, S.list(D, "list", "'" + D + "':{}", D + "_list").size());
	}

	@Test
	public void onlyTheNamedApproverApprovesOrRejects() throws Exception {
		long room = S.room("X3");
		long id = add(room, "balcony");
		String request = "'" + D + "':{'apartment_sales_change_design_id':" + id + ",'room_id':" + room + ",'approved_remark':'ok'},";
		// Approval by users_id 6 answers err -2 because the request names 5. The same body with
		// users 5 sets status 1, and a reject then sets status 2.
		assertEquals(-2, S.err(D, "approval", request + "'users':{'users_id':6,'full_name':'Other'}"));
		S.dt(D, "approval", request + "'users':{'users_id':5,'full_name':'Boss'}");
		assertEquals(1, detail(room).get("status").getAsInt());
		S.dt(D, "reject", request + "'users':{'users_id':5,'full_name':'Boss'}");
		assertEquals(2, detail(room).get("status").getAsInt());
	}

	@Test
	public void theReportHasAColumnPerCategory() throws Exception {
		long room = S.room("X4");
		add(room, "kitchen");
		int found = 0;
		// The report gives one row per room with a column named after each category. For this room
		// Kitchen holds its note and Floor is empty.
		for (com.google.gson.JsonElement e : S.list(D, "report", "'apartment_sales_change_design_category':{'special_request_category_id':-1},"
				+ "'rooms':{'location_id':'','room_type_id':''}," + Sales.PAGE, "rooms_list"))
			if (e.getAsJsonObject().get("room_id").getAsLong() == room) {
				assertEquals("Kitchen", e.getAsJsonObject().get("Kitchen").getAsString());
				assertEquals("", e.getAsJsonObject().get("Floor").getAsString());
				found++;
			}
		// The room must appear exactly once among the report rows.
		assertEquals(1, found);
	}
}
