/*
 * Runs the room_posted_for_sale and room_posted_for_sale_request commands through Residents and
 * checks their JSON answers, one Residents number per test (840 to 843) with rooms() called first.
 * Posts come from post() and are expected to get ids from 1 in add order. The tests cover adding,
 * reading, searching, reporting, updating and deleting posts, and the rule that a room's one post
 * either changes on a second add or refuses it depending on its status. They also check conversion
 * of the price into a customer's currency, and requests against a post, including a request tied
 * to a customer id.
 */
package com.mitanor.room_for_sale_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class RoomForSaleTest {
	/**
	 * PAGE is put in front of the objects of each paged command here (search, owners_search,
	 * report, look_for_sale), not of list or detail.
	 */
	private static final String PAGE = Residents.PAGE;

	/**
	 * Makes a post object for a room with owner_id room + 2, acreage 50, status 1, and amount used
	 * for both amount and total_amount. extra is inserted before the closing brace and must be
	 * empty or begin with a comma. For post(2, "Bob", 700, "") the object holds 'owner_id':4 and
	 * 'amount':700.0.
	 */
	private static String post(int room, String owner, double amount, String extra) {
		return "'room_posted_for_sale':{'room_id':" + room + ",'owner_id':" + (room + 2) + ",'owner_name':'" + owner + "','acreage':50,'amount':" + amount
				+ ",'total_amount':" + amount + ",'currency_code':'USD','currency_symbol':'$','status':1" + extra + "}";
	}

	@Test
	public void posts() throws Exception {
		// The ids asserted below assume that number 840 starts with no posts.
		Residents r = new Residents(840).rooms();
		// Ann's post alone gets an address.
		r.ok("room_posted_for_sale", "add", post(1, "Ann", 500, ",'address':'St 1'"));
		r.ok("room_posted_for_sale", "add", post(2, "Bob", 700, ""));
		// The first add is id 1. Its detail is expected to name room 1 A101 and keep Ann's
		// address.
		JsonObject ann = r.one("room_posted_for_sale", "detail", "'room_posted_for_sale':{'room_posted_for_sale_id':1}", "room_posted_for_sale");
		assertEquals("A101", ann.get("room_name").getAsString());
		assertEquals("St 1", ann.get("address").getAsString());
		// total_amount equals the 500 amount because post() sets both fields alike.
		assertEquals(500, ann.get("total_amount").getAsDouble(), 0);
		// Searching on 'Bo' with status -1 must find Bob's post first, so the owner name matches
		// on a part.
		assertEquals("Bob", r.list("room_posted_for_sale", "search", PAGE + "'room_posted_for_sale':{'owner_name':'Bo','status':-1}", "room_posted_for_sale_list").get(0).getAsJsonObject().get("owner_name").getAsString());
		// owners_search: the posts of a room, with the given status or on hold
		JsonArray bobs = r.list("room_posted_for_sale", "owners_search", PAGE + "'room_posted_for_sale':{'room_id':2,'status':1}", "room_posted_for_sale_list");
		// Room 2 has only Bob's post, so one row comes back.
		assertEquals(1, bobs.size());
		assertEquals(2, bobs.get(0).getAsJsonObject().get("room_id").getAsInt());
		// report: the posts of rooms on the given floors up to the given acreage
		assertEquals(2, r.list("room_posted_for_sale", "report", PAGE + "'rooms':{'location_id':'3'},'room_posted_for_sale':{'status':-1,'to_acreage':60,'currency_code':''}", "room_posted_for_sale_list").size());
		// The post id comes through extra. Post 2 keeps room 2 and changes to owner Bobby and
		// amount 800.
		r.ok("room_posted_for_sale", "update", post(2, "Bobby", 800, ",'room_posted_for_sale_id':2"));
		r.ok("room_posted_for_sale", "delete", "'room_posted_for_sale':{'room_posted_for_sale_id':1}");
		// With post 1 deleted, the unfiltered list holds only the updated post 2.
		JsonArray list = r.list("room_posted_for_sale", "list", "", "room_posted_for_sale_list");
		assertEquals(1, list.size());
		assertEquals("Bobby", list.get(0).getAsJsonObject().get("owner_name").getAsString());
		assertEquals(800, list.get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
	}

	@Test
	public void aRoomHasOnePostAndItsStatusDecides() throws Exception {
		Residents r = new Residents(841).rooms();
		// The first post for room 1 gets id 1 and status 1.
		r.ok("room_posted_for_sale", "add", post(1, "Ann", 500, ""));
		// posting a room that is posted (status 1) again changes that post
		assertEquals(1, r.one("room_posted_for_sale", "add", post(1, "Ann", 550, ""), "room_posted_for_sale").get("room_posted_for_sale_id").getAsInt());
		// The second add for room 1 changed that post's amount to 550 instead of adding one.
		assertEquals(550, r.one("room_posted_for_sale", "detail", "'room_posted_for_sale':{'room_posted_for_sale_id':1}", "room_posted_for_sale").get("amount").getAsDouble(), 0);
		// a room whose post is on hold (status 0) can't be posted
		r.ok("room_posted_for_sale", "update_status", "'room_posted_for_sale':{'room_posted_for_sale_id':1,'status':0}");
		// Once the post is on hold (status 0), another add for room 1 must answer error -2.
		assertEquals(-2, r.err("room_posted_for_sale", "add", post(1, "Ann", 600, "")));
		// List still holds one post after the changed add and the refused one.
		assertEquals(1, r.list("room_posted_for_sale", "list", "", "room_posted_for_sale_list").size());
	}

	@Test
	public void pricesInTheCustomersCurrency() throws Exception {
		Residents r = new Residents(842).rooms();
		// 1 USD is set to equal 25000 VND.
		r.ok("exchange_rate", "add", "'exchange_rate':{'base_currency':'USD','base_rate':1,'currency_code':'VND','exchange_date':'2020-01-01','rate':25000}");
		r.ok("room_posted_for_sale", "add", post(1, "Ann", 500, ""));
		// vnd ends in a comma so it can precede the post object; replace turns it into an EUR or
		// USD customer below.
		String vnd = "'customers':{'currency_code':'VND'},";
		// 500 USD × 25000 = 12,500,000 VND.
		assertEquals(12500000, r.one("room_posted_for_sale", "detail", vnd + "'room_posted_for_sale':{'room_posted_for_sale_id':1}", "room_posted_for_sale").get("customer_total_amount").getAsDouble(), 0);
		// look_for_sale: the posts in a currency, priced for the customer; no rate gives 0
		JsonObject found = r.list("room_posted_for_sale", "look_for_sale", PAGE + vnd + "'room_posted_for_sale':{'currency_code':'USD','status':1}", "room_posted_for_sale_list").get(0).getAsJsonObject();
		// look_for_sale gives the USD post the same 12,500,000 for the VND customer.
		assertEquals(12500000, found.get("customer_total_amount").getAsDouble(), 0);
		// There is no EUR rate, so the converted price is 0.
		assertEquals(0, r.one("room_posted_for_sale", "detail", vnd.replace("VND", "EUR") + "'room_posted_for_sale':{'room_posted_for_sale_id':1}", "room_posted_for_sale").get("customer_total_amount").getAsDouble(), 0);
		// A customer already paying in USD gets the plain 500.
		assertEquals(500, r.one("room_posted_for_sale", "detail", vnd.replace("VND", "USD") + "'room_posted_for_sale':{'room_posted_for_sale_id':1}", "room_posted_for_sale").get("customer_total_amount").getAsDouble(), 0);
	}

	@Test
	public void requestsForAPost() throws Exception {
		Residents r = new Residents(843).rooms();
		r.ok("room_posted_for_sale", "add", post(1, "Ann", 500, ""));
		// Request format: the contact name, then the amount offered as %d, then extra fields that
		// must be empty or start with a comma.
		String ask = "'room_posted_for_sale_request':{'room_posted_for_sale_id':1,'room_id':1,'contact_name':'%s','area_code':'+84','amount_to_sale':%d,'currency_code':'USD','status':0%s}";
		// Cat's request, id 1, carries customer_id 7; Dan's, id 2, has none.
		r.ok("room_posted_for_sale_request", "add", String.format(ask, "Cat", 480, ",'customer_id':7"));
		r.ok("room_posted_for_sale_request", "add", String.format(ask, "Dan", 450, ""));
		JsonObject cat = r.one("room_posted_for_sale_request", "detail", "'room_posted_for_sale_request':{'request_id':1}", "room_posted_for_sale_request");
		assertEquals("+84", cat.get("area_code").getAsString());
		// The request's detail joins in room_name A101 for room 1.
		assertEquals("A101", cat.get("room_name").getAsString());
		JsonArray asks = r.list("room_posted_for_sale_request", "search", PAGE + "'room_posted_for_sale_request':{'room_posted_for_sale_id':1,'status':-1}", "room_posted_for_sale_request_list");
		assertEquals(2, asks.size());
		// The first search row is Cat's request and must return the customer_id 7 it was added
		// with.
		assertEquals(7, asks.get(0).getAsJsonObject().get("customer_id").getAsLong());
		// Request 2 becomes Dan B offering 460.
		r.ok("room_posted_for_sale_request", "update", String.format(ask, "Dan B", 460, ",'request_id':2"));
		r.ok("room_posted_for_sale_request", "delete", "'room_posted_for_sale_request':{'request_id':1}");
		// request_list: the post with its requests
		JsonObject withRequests = r.one("room_posted_for_sale", "request_list", "'room_posted_for_sale':{'room_posted_for_sale_id':1}", "room_posted_for_sale");
		JsonArray requests = withRequests.getAsJsonArray("room_posted_for_sale_request_list");
		// Cat's request is gone, leaving Dan B's.
		assertEquals(1, requests.size());
		assertEquals("Dan B", requests.get(0).getAsJsonObject().get("contact_name").getAsString());
		assertEquals(460, requests.get(0).getAsJsonObject().get("amount_to_sale").getAsDouble(), 0);
		// The post's number_of_request in list is the one request left.
		assertEquals(1, r.list("room_posted_for_sale", "list", "", "room_posted_for_sale_list").get(0).getAsJsonObject().get("number_of_request").getAsInt());
	}
}
