/*
 * Checks the Hotel customer commands: one test adds two customers and walks them through update,
 * detail, the list variants, search and delete, and the other adds three customers through a
 * second Hotel and filters them by birthday and by nationality.
 */
package com.mitanor.pms_customer_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class PMSCustomersTest {
	private final Hotel h = new Hotel(506);
	/**
	 * Starts with a comma so it can follow the main object.
	 */
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * id is empty for add or a "customer_id":n, prefix for update; phone and created_date are the
	 * same for every customer.
	 */
	private String customer(String id, String name, String birthday, String country) {
		return "\"pms_customers\":{" + id + "\"customer_name\":\"" + name + "\",\"phone\":\"0901\",\"birthday\":\"" + birthday
				+ "\",\"country_id\":\"" + country + "\",\"created_date\":\"2024-01-01\"}";
	}

	@Test
	public void addReadUpdateListsDelete() throws Exception {
		h.ok("pms_customers", "add", customer("", "Ann Lee", "1990-05-06", "VN"));
		h.ok("pms_customers", "add", customer("", "Bob Tran", "1985-05-20", "US"));
		h.ok("pms_customers", "update", customer("\"customer_id\":2,", "Bob Tran Jr", "1985-05-20", "US"));
		JsonObject bob = h.ok("pms_customers", "detail", "\"pms_customers\":{\"customer_id\":2}").getAsJsonObject("pms_customers");
		assertEquals("Bob Tran Jr", bob.get("customer_name").getAsString());
		// Only the yyyy-MM-dd part is compared, ignoring any time part the service returns.
		assertEquals("1985-05-20", bob.get("birthday").getAsString().substring(0, 10));
		assertEquals(2, h.list("pms_customers", "list", "", "pms_customers_list").size());
		// list_filter returns each customer's name under "value"; customer 1 comes first.
		assertEquals("Ann Lee", h.list("pms_customers", "list_filter", "", "pms_customers_list").get(0).getAsJsonObject().get("value").getAsString());
		// customer_id is sent as a comma-separated string, so "1" gives one customer and "1,2"
		// gives two.
		assertEquals("Ann Lee", h.list("pms_customers", "list_by_list_customer_id", "\"pms_customers\":{\"customer_id\":\"1\"}", "pms_customers_list")
				.get(0).getAsJsonObject().get("customer_name").getAsString());
		assertEquals(2, h.list("pms_customers", "list_by_list_customer_id", "\"pms_customers\":{\"customer_id\":\"1,2\"}", "pms_customers_list").size());
		// The % is sent as part of the name; the first match is customer 2.
		JsonArray found = h.list("pms_customers", "search", "\"pms_customers\":{\"customer_name\":\"Bob%\"}" + PAGE, "pms_customers_list");
		assertEquals(2, found.get(0).getAsJsonObject().get("customer_id").getAsInt());
		h.ok("pms_customers", "delete", "\"pms_customers\":{\"customer_id\":1}");
		// After customer 1 is deleted, list holds one customer.
		assertEquals(1, h.list("pms_customers", "list", "", "pms_customers_list").size());
		assertEquals(-1, h.call("pms_customers", "detail", "\"pms_customers\":{\"customer_id\":1}").get("err").getAsInt());
	}

	@Test
	public void reportsFilterBirthdaysAndNationality() throws Exception {
		// The counts asserted below, such as two VN customers, count only the three customers
		// added through r.
		Hotel r = new Hotel(546);
		r.ok("pms_customers", "add", customer("", "Ann", "1990-05-06", "VN"));
		r.ok("pms_customers", "add", customer("", "Bob", "1985-05-20", "US"));
		r.ok("pms_customers", "add", customer("", "Cid", "1985-06-07", "VN"));
		// born in May between the 1st and the 10th: only Ann
		JsonArray may = r.list("pms_customers", "birthday_report", "\"pms_customers\":{},\"birthday_condition\":{\"month\":\"5\",\"from_day\":\"1\",\"to_day\":\"10\"}" + PAGE, "pms_customers_list");
		assertEquals(1, may.size());
		assertEquals("Ann", may.get(0).getAsJsonObject().get("customer_name").getAsString());
		// the staying report counts only guests of a booking: none here
		assertEquals(0, r.list("pms_customers", "birthday_report", "\"pms_customers\":{\"is_staying\":true},\"birthday_condition\":{\"month\":\"5\",\"from_day\":\"1\",\"to_day\":\"31\"}" + PAGE,
				"pms_customers_list").size());
		// Two of the three customers were added with country VN.
		assertEquals(2, r.list("pms_customers", "nationality_report", "\"pms_customers\":{\"country_id\":\"VN\"}" + PAGE, "pms_customers_list").size());
	}
}
