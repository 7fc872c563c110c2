/*
 * Checks campaigns saved together with their channel and unit lists. campaign builds a body with
 * one channel and one unit priced 30,000,000 × 70 = 2,100,000,000 from 2024-01-01; add returns the
 * new id, and units counts the campaign's units. The tests follow what a campaign's add and delete
 * do to its units and to the room prices those units set.
 */
package com.mitanor.apartment_sales_marketing;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class ApartmentSalesMarketingTest {
	private static final Sales S = new Sales("113");
	private static final String M = "apartment_sales_marketing";

	private static String campaign(String subject, long room) {
		return "'subject':'" + subject + "','content':'c','from_date':'2024-01-01','to_date':'2030-12-31','expected_cost':1000,"
				+ "'marketing_fee':50,'apartment_sales_advertising_channel_list':[{'channel_name':'TV','fee':10}],"
				+ "'apartment_sales_marketing_unit_list':[{'room_type_id':1,'room_id':" + room + ",'acreage':70,'price':30000000,"
				+ "'total_price':2100000000,'effective_date':'2024-01-01','title':'" + subject + "'}]";
	}

	private static long add(String subject, long room) throws Exception {
		return S.one(M, "add", "'" + M + "':{" + campaign(subject, room) + "}", M).get("apartment_sales_marketing_id").getAsLong();
	}

	private static int units(long id) throws Exception {
		return S.list("apartment_sales_marketing_unit", "list", "'apartment_sales_marketing_unit':{'apartment_sales_marketing_id':" + id + "},"
				+ Sales.PAGE, "apartment_sales_marketing_unit_list").size();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long room = S.room("M1");
		long summer = add("Summer", room);
		long winter = add("Winter", S.room("M2"));
		JsonObject saved = S.one(M, "detail", "'" + M + "':{'apartment_sales_marketing_id':" + summer + "}", M);
		assertEquals("Summer", saved.get("subject").getAsString());
		assertEquals(50.0, saved.get("marketing_fee").getAsDouble(), 1e-9);
		assertEquals(1, units(summer));
		// The unit saved with the campaign also priced its room from 2024-01-01, so a lookup on
		// 2024-02-01 returns 30,000,000.
		assertEquals("the unit's price", 30000000.0, S.one("apartment_sales_price", "price_by_date", "'apartment_sales_price':{'room_id':'"
				+ room + "','effective_date':'2024-02-01'}", "apartment_sales_price").get("price").getAsDouble(), 0.5);
		// Two campaigns are expected, so the store holds no others when the test starts.
		assertEquals(2, S.list(M, "list", "'" + M + "':{}", M + "_list").size());
		// The search answers under marketing_list, not under the list command's key, and 'Win'
		// matches only Winter.
		assertEquals(1, S.list(M, "search", "'" + M + "':{'subject':'Win'}," + Sales.PAGE, "marketing_list").size());

		S.dt(M, "update", "'" + M + "':{'apartment_sales_marketing_id':" + winter + "," + campaign("Winter 2", room) + "}");
		assertEquals("Winter 2", S.one(M, "detail", "'" + M + "':{'apartment_sales_marketing_id':" + winter + "}", M).get("subject")
				.getAsString());
		// Deleting a campaign takes its units and their prices along with it: afterwards the unit
		// count is 0 and the room's price lookup yields 0.
		S.dt(M, "delete", "'" + M + "':{'apartment_sales_marketing_id':" + summer + "}");
		assertEquals(1, S.list(M, "list", "'" + M + "':{}", M + "_list").size());
		assertEquals("its units go with it", 0, units(summer));
		assertEquals("and the prices they set", 0.0, S.one("apartment_sales_price", "price_by_date", "'apartment_sales_price':{'room_id':'"
				+ room + "','effective_date':'2024-02-01'}", "apartment_sales_price").get("price").getAsDouble(), 0.5);
	}

	@Test
	public void aCampaignWhoseUnitsCannotBeSavedIsNotAdded() throws Exception {
		int listed = S.list(M, "list", "'" + M + "':{}", M + "_list").size();
		// An unparseable unit date makes the whole add fail with -1, and the campaign count stays
		// as before, so no campaign row is left without its units.
		assertEquals(-1, S.err(M, "add", "'" + M + "':{" + campaign("Spring", S.room("M3")).replace("'effective_date':'2024-01-01'",
				"'effective_date':'someday'") + "}"));
		assertEquals(listed, S.list(M, "list", "'" + M + "':{}", M + "_list").size());
	}
}
