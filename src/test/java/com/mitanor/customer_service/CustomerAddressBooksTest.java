/*
 * Tests two services of company 429 that keep rows per customer: customer_address_books and
 * customer_cumulate_point. The first test adds two default addresses for customer 42901, then
 * reads, lists, updates and deletes them. It also checks that a failing update leaves the default
 * flag alone and that an unknown command is refused. The second test takes one cumulate-point row
 * of customer 42902 through add, a repeated add, update, list and delete, ending with a detail
 * that must fail.
 */
package com.mitanor.customer_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** Address books and cumulate points live in the main database, keyed by customer. */
public class CustomerAddressBooksTest {

	private static JsonObject post(String service, String cm, String objects) throws Exception {
		// Apostrophes in the objects become double quotes, so values written in the tests must not
		// contain one.
		return Api.post(service, cm, Api.dt("429", objects.replace('\'', '"')));
	}

	/**
	 * Each address is sent with is_default 1 for customer 42901, and the new id is read back as a
	 * long.
	 */
	private static long add(String address) throws Exception {
		return post("customer_address_books", "add", "'customer_address_books':{'customer_id':42901,'address':'" + address + "','city':'Hanoi','is_default':1}")
				.getAsJsonObject("dt").getAsJsonObject("customer_address_books").get("customer_address_books_id").getAsLong();
	}

	@Test
	public void addDetailListUpdateDelete() throws Exception {
		long home = add("1 Home St");
		long work = add("2 Work St");
		// Detail takes customer_address_books_id at the top level of the objects, not inside a
		// customer_address_books object as list and update do.
		JsonObject detail = post("customer_address_books", "detail", "'customer_address_books_id':" + home).getAsJsonObject("dt").getAsJsonObject("customer_address_books");
		assertEquals("1 Home St", detail.get("address").getAsString());
		assertEquals(2, post("customer_address_books", "list", "'customer_address_books':{'customer_id':42901}").getAsJsonObject("dt").getAsJsonArray("customer_address_books_list").size());

		assertEquals(0, post("customer_address_books", "update", "'customer_address_books':{'customer_address_books_id':" + home + ",'customer_id':42901,'address':'3 New St'}").get("err").getAsInt());
		assertEquals("3 New St", post("customer_address_books", "detail", "'customer_address_books_id':" + home).getAsJsonObject("dt").getAsJsonObject("customer_address_books").get("address").getAsString());
		// An update of a missing address fails and leaves the customer's default address as it is.
		assertEquals(-1, post("customer_address_books", "update", "'customer_address_books':{'customer_address_books_id':" + (work + 100) + ",'customer_id':42901,'is_default':1}").get("err").getAsInt());
		// The address work was added second with is_default 1, and it must still be default after
		// the failed update of the missing id work + 100.
		assertEquals(1, post("customer_address_books", "detail", "'customer_address_books_id':" + work).getAsJsonObject("dt").getAsJsonObject("customer_address_books").get("is_default").getAsInt());

		assertEquals(0, post("customer_address_books", "delete", "'customer_address_books_id':" + work).get("err").getAsInt());
		assertEquals(1, post("customer_address_books", "list", "'customer_address_books':{'customer_id':42901}").getAsJsonObject("dt").getAsJsonArray("customer_address_books_list").size());
		// search is not a command of this service, so the answer's msg must be Not support.
		assertEquals("unknown command", "Not support", post("customer_address_books", "search", "").get("msg").getAsString());
	}

	@Test
	public void cumulatePointOfACustomer() throws Exception {
		// Shared by add and update, with figures where 100 saved minus 30 redeemed leaves 70
		// remaining and 70 available.
		String point = "'customer_cumulate_point':{'customer_id':42902,'company_id':429,'saving_point':100,'redeem_point':30,'remain_point':70,'available_point':70}";
		long id = post("customer_cumulate_point", "add", point).getAsJsonObject("dt").getAsJsonObject("customer_cumulate_point").get("customer_cumulate_point_id").getAsLong();
		JsonObject detail = post("customer_cumulate_point", "detail", "'customer_cumulate_point':{'customer_id':42902}").getAsJsonObject("dt").getAsJsonObject("customer_cumulate_point");
		assertEquals(id, detail.get("customer_cumulate_point_id").getAsLong());
		assertEquals(70, detail.get("available_point").getAsDouble(), 0);
		// Adding again for the same customer updates the row and answers its id.
		assertEquals(id, post("customer_cumulate_point", "add", point).getAsJsonObject("dt").getAsJsonObject("customer_cumulate_point").get("customer_cumulate_point_id").getAsLong());

		// The update body is point with redeem_point changed to 50 and the row id inserted just
		// before customer_id, which occurs once in point.
		assertEquals(0, post("customer_cumulate_point", "update", point.replace("'redeem_point':30", "'redeem_point':50").replace("'customer_id'", "'customer_cumulate_point_id':" + id + ",'customer_id'")).get("err").getAsInt());
		assertEquals(50, post("customer_cumulate_point", "list", "'customer_cumulate_point':{'customer_id':42902}").getAsJsonObject("dt").getAsJsonArray("customer_cumulate_point_list").get(0).getAsJsonObject().get("redeem_point").getAsDouble(), 0);

		assertEquals(0, post("customer_cumulate_point", "delete", "'customer_cumulate_point':{'customer_cumulate_point_id':" + id + "}").get("err").getAsInt());
		// After the delete, detail by customer 42902 must fail with err -1.
		assertEquals(-1, post("customer_cumulate_point", "detail", "'customer_cumulate_point':{'customer_id':42902}").get("err").getAsInt());
	}
}
