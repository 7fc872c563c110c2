/*
 * Checks the advertising channels of a campaign. Single channels are added, read, updated and
 * deleted by id, and whole channel lists are saved or dropped per campaign. count lists the
 * channels of one campaign id, so each assertion compares how many channels a campaign holds after
 * a step.
 */
package com.mitanor.apartment_sales_marketing;

import static org.junit.Assert.assertEquals;

import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class ApartmentSalesAdvertisingChannelTest {
	private static final Sales S = new Sales("114");
	private static final String A = "apartment_sales_advertising_channel";

	private static int count(long campaign) throws Exception {
		return S.list(A, "list", "'" + A + "':{'apartment_sales_marketing_id':" + campaign + "}", A + "_list").size();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long radio = S.one(A, "add", "'" + A + "':{'apartment_sales_marketing_id':1,'channel_name':'Radio','from_date':'2024-01-01',"
				+ "'to_date':'2024-02-01','fee':5}", A).get("apartment_sales_advertising_channel_id").getAsLong();
		long tv = S.one(A, "add", "'" + A + "':{'apartment_sales_marketing_id':1,'channel_name':'TV','fee':9}", A)
				.get("apartment_sales_advertising_channel_id").getAsLong();
		assertEquals("Radio", S.one(A, "detail", "'" + A + "':{'apartment_sales_advertising_channel_id':" + radio + "}", A)
				.get("channel_name").getAsString());
		// Expects exactly the two channels just added, so campaign 1 must hold no others when the
		// test starts.
		assertEquals(2, count(1));
		S.dt(A, "update", "'" + A + "':{'apartment_sales_advertising_channel_id':" + radio + ",'apartment_sales_marketing_id':1,"
				+ "'channel_name':'Radio FM','fee':6}");
		assertEquals(6.0, S.one(A, "detail", "'" + A + "':{'apartment_sales_advertising_channel_id':" + radio + "}", A).get("fee")
				.getAsDouble(), 1e-9);
		// The delete sends the campaign id along with the channel id.
		S.dt(A, "delete", "'" + A + "':{'apartment_sales_advertising_channel_id':" + tv + ",'apartment_sales_marketing_id':1}");
		assertEquals(1, count(1));
	}

	@Test
	public void theChannelsOfACampaignAreReplacedOrDroppedTogether() throws Exception {
		S.dt(A, "add_list", "'apartment_sales_marketing':{'apartment_sales_marketing_id':2},'" + A + "_list':[{'channel_name':'Web','fee':1},"
				+ "{'channel_name':'Mail','fee':2}]");
		assertEquals(2, count(2));
		// add_list replaces rather than appends: after a second list of one channel, the campaign
		// holds one channel, not three.
		S.dt(A, "add_list", "'apartment_sales_marketing':{'apartment_sales_marketing_id':2},'" + A + "_list':[{'channel_name':'Web','fee':1}]");
		assertEquals(1, count(2));
		// delete_by_marketing_id removes every channel of campaign 2 at once.
		S.dt(A, "delete_by_marketing_id", "'" + A + "':{'apartment_sales_marketing_id':2}");
		assertEquals(0, count(2));
	}
}
