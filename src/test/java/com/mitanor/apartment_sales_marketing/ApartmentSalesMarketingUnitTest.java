/*
 * Checks the units a campaign sells. unit builds one with acreage 70 at the given price, add saves
 * it singly, and count lists a campaign's units. Each test starts its own campaign with
 * S.marketing() and uses fresh rooms, so counts only see that test's units. The tests read each
 * room's resulting price back through the price service.
 */
package com.mitanor.apartment_sales_marketing;

import static org.junit.Assert.assertEquals;

import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

/** The units a campaign sells; adding one also prices its room. */
public class ApartmentSalesMarketingUnitTest {
	private static final Sales S = new Sales("115");
	private static final String U = "apartment_sales_marketing_unit";

	/**
	 * total_price is acreage times price; for example, 25,000,000 gives 1,750,000,000. Every unit
	 * takes effect on 2024-03-01.
	 */
	private static String unit(long campaign, long room, double price) {
		return "{'apartment_sales_marketing_id':" + campaign + ",'room_type_id':1,'room_id':" + room + ",'acreage':70,'price':" + price
				+ ",'total_price':" + (70 * price) + ",'effective_date':'2024-03-01','title':'t','commission_type':'by_percent',"
				+ "'max_commission_value':3}";
	}

	private static long add(long campaign, long room, double price) throws Exception {
		return S.one(U, "add", "'" + U + "':" + unit(campaign, room, price), U).get("apartment_sales_marketing_unit_id").getAsLong();
	}

	private static int count(long campaign) throws Exception {
		return S.list(U, "list", "'" + U + "':{'apartment_sales_marketing_id':" + campaign + "}," + Sales.PAGE, U + "_list").size();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long campaign = S.marketing();
		long room = S.room("U1");
		long first = add(campaign, room, 25000000);
		long second = add(campaign, S.room("U2"), 26000000);
		assertEquals(25000000.0, S.one(U, "detail", "'" + U + "':{'apartment_sales_marketing_unit_id':" + first + "}", U).get("price")
				.getAsDouble(), 0.5);
		// detail_by_room_id finds the same unit from its campaign and room instead of its id.
		assertEquals(first, S.one(U, "detail_by_room_id", "'" + U + "':{'apartment_sales_marketing_id':" + campaign + ",'room_id':" + room
				+ "}", U).get("apartment_sales_marketing_unit_id").getAsLong());
		assertEquals(2, count(campaign));
		// The unit id is spliced in ahead of the campaign id, so the update targets the first
		// unit.
		S.dt(U, "update", "'" + U + "':" + unit(campaign, room, 25500000).replace("{'apartment_sales_marketing_id'",
				"{'apartment_sales_marketing_unit_id':" + first + ",'apartment_sales_marketing_id'"));
		// The new price reaches the room: the day after the effective date it reads 25,500,000.
		assertEquals(25500000.0, S.one("apartment_sales_price", "price_by_date", "'apartment_sales_price':{'room_id':'" + room
				+ "','effective_date':'2024-03-02'}", "apartment_sales_price").get("price").getAsDouble(), 0.5);
		// Deletes the second unit by its id, with room_id sent as 0.
		S.dt(U, "delete", "'" + U + "':{'apartment_sales_marketing_unit_id':" + second + ",'apartment_sales_marketing_id':" + campaign
				+ ",'room_id':0}");
		assertEquals(1, count(campaign));
	}

	@Test
	public void unitsAreOfferedAndReplacedByCampaign() throws Exception {
		long campaign = S.marketing();
		long room = S.room("U3");
		S.dt(U, "add_list", "'apartment_sales_marketing':{'apartment_sales_marketing_id':" + campaign + "},'" + U + "_list':["
				+ unit(campaign, room, 20000000) + "," + unit(campaign, S.room("U4"), 21000000) + "]");
		assertEquals(2, count(campaign));
		int offered = 0;
		// Counts how often room U3 is offered on 2024-06-01; it must appear exactly once.
		for (com.google.gson.JsonElement e : S.list(U, "look_for_sale", "'" + U + "':{'apartment_sales_marketing_id':" + campaign
				+ ",'effective_date':'2024-06-01'}," + Sales.PAGE, U + "_list"))
			offered += e.getAsJsonObject().get("room_id").getAsLong() == room ? 1 : 0;
		assertEquals(1, offered);
		// search_room leaves out a room already in the campaign, so U3 is not found.
		assertEquals("in the campaign already", 0, S.list(U, "search_room", "'rooms':{'code':'U3'},'apartment_sales_marketing':"
				+ "{'apartment_sales_marketing_id':" + campaign + "}," + Sales.PAGE, "rooms_list").size());
		S.dt(U, "delete_by_marketing_id", "'" + U + "':{'apartment_sales_marketing_id':" + campaign + "}");
		assertEquals(0, count(campaign));
	}

	@Test
	public void aListThatCannotBeSavedLeavesTheUnitsItWouldReplace() throws Exception {
		long campaign = S.marketing();
		String list = "'apartment_sales_marketing':{'apartment_sales_marketing_id':" + campaign + "},'" + U + "_list':["
				+ unit(campaign, S.room("U5"), 20000000) + "]";
		S.dt(U, "add_list", list);
		// Turning the date into 'someday' makes the second add_list fail with -1, and the unit
		// from the first list is still there afterwards.
		assertEquals(-1, S.err(U, "add_list", list.replace("2024-03-01", "someday")));
		assertEquals(1, count(campaign));
	}
}
