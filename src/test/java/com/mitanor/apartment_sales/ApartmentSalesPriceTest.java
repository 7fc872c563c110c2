/*
 * Tests the room price service, which holds a price per m2 from an effective date. add posts a 70
 * m2 price and returns its id. at asks price_by_date for the price in force on a day. The tests
 * check detail, list order, update, delete, the on-or-before rule for a day, and the total that
 * report_to_date gives per room.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class ApartmentSalesPriceTest {
	private static final Sales S = new Sales("127");
	private static final String P = "apartment_sales_price";

	private static long add(long room, double price, String from) throws Exception {
		// price is a double, so it is written as 3.0E7, and total_price as 70 × 3.0E7 = 2.1E9.
		// JSON reads both as numbers. The title carries the date so each price can be told apart.
		return S.one(P, "add", "'" + P + "':{'room_id':" + room + ",'acreage':70,'price':" + price + ",'total_price':" + (70 * price)
				+ ",'effective_date':'" + from + "','remark':'r','title':'t " + from + "','apartment_sales_marketing_id':0}", P)
				.get("apartment_sales_price_id").getAsLong();
	}

	private static JsonObject at(long room, String date) throws Exception {
		return S.one(P, "price_by_date", "'" + P + "':{'room_id':'" + room + "','effective_date':'" + date + "'}", P);
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long room = S.room("G1");
		long january = add(room, 30000000, "2024-01-01");
		long june = add(room, 32000000, "2024-06-01");
		JsonObject saved = S.one(P, "detail", "'" + P + "':{'apartment_sales_price_id':" + january + "}", P);
		assertEquals(30000000.0, saved.get("price").getAsDouble(), 0.5);
		assertEquals("t 2024-01-01", saved.get("title").getAsString());
		// The message states the expected order: the June price, with the later effective date,
		// comes first.
		assertEquals("latest first", june, S.list(P, "list", "'" + P + "':{'room_id':'" + room + "'}", P + "_list").get(0).getAsJsonObject()
				.get("apartment_sales_price_id").getAsLong());

		S.dt(P, "update", "'" + P + "':{'apartment_sales_price_id':" + january + ",'room_id':" + room + ",'acreage':70,'price':30500000,"
				+ "'total_price':2135000000,'effective_date':'2024-01-01','title':'t2'}");
		// 2024-03-01 lies before the June price, so the updated January price of 30,500,000 must
		// be the one in force.
		assertEquals(30500000.0, at(room, "2024-03-01").get("price").getAsDouble(), 0.5);
		S.dt(P, "delete", "'" + P + "':{'apartment_sales_price_id':" + june + "}");
		assertEquals(1, S.list(P, "list", "'" + P + "':{'room_id':'" + room + "'}", P + "_list").size());
	}

	@Test
	public void thePriceOfADayIsTheLatestFromOnOrBeforeIt() throws Exception {
		long room = S.room("G2");
		add(room, 30000000, "2024-01-01");
		add(room, 32000000, "2024-06-01");
		// These two dates are the boundary: the day before June 1 still gets the January price,
		// and June 1 itself gets the June price.
		assertEquals(30000000.0, at(room, "2024-05-31").get("price").getAsDouble(), 0.5);
		assertEquals(32000000.0, at(room, "2024-06-01").get("price").getAsDouble(), 0.5);
		// Adding a second price for 2024-06-01 is expected to replace the first. The list below
		// therefore still holds two prices, not three.
		assertEquals("a second price of the same day replaces it", 33000000.0, S.one(P, "detail", "'" + P + "':{'apartment_sales_price_id':"
				+ add(room, 33000000, "2024-06-01") + "}", P).get("price").getAsDouble(), 0.5);
		assertEquals(2, S.list(P, "list", "'" + P + "':{'room_id':'" + room + "'}", P + "_list").size());
		// The report covers every room (Sales.ROOMS) up to year end. Only this room's row is
		// checked, against 70 × 33,000,000 = 2,310,000,000.
		for (com.google.gson.JsonElement e : S.list(P, "report_to_date", Sales.ROOMS + ",'" + P + "':{'effective_date':'2024-12-31'},"
				+ Sales.PAGE, "apartment_sales_payment_period_list"))
			if (e.getAsJsonObject().get("room_id").getAsLong() == room)
				assertEquals(70 * 33000000.0, e.getAsJsonObject().get("total_values").getAsDouble(), 0.5);
	}
}
