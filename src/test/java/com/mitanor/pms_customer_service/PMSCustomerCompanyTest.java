/*
 * Adds, updates, reads, lists and deletes the companies of Hotel customer 2, and posts one update
 * with a changed request to check that it leaves the values read back untouched.
 */
package com.mitanor.pms_customer_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class PMSCustomerCompanyTest {
	private final Hotel h = new Hotel(507);

	@Test
	public void addReadUpdateListDelete() throws Exception {
		// Two companies of customer 2 take ids 1 and 2, in that order.
		h.ok("pms_customer_company", "add", "\"pms_customer_company\":{\"company_name\":\"ACME\",\"country_id\":\"VN\",\"vat\":10,\"created_date\":\"2024-01-01\",\"customer_id\":2,\"position\":\"CEO\"}");
		h.ok("pms_customer_company", "add", "\"pms_customer_company\":{\"company_name\":\"Beta\",\"customer_id\":2,\"created_date\":\"2024-01-01\"}");
		// The update resends customer_id and created_date with the new name and position.
		h.ok("pms_customer_company", "update", "\"pms_customer_company\":{\"customer_company_id\":2,\"company_name\":\"Beta Ltd\",\"customer_id\":2,\"created_date\":\"2024-01-01\",\"position\":\"CTO\"}");
		// Same update with every quoted "en" in the request turned into "vi", posted directly and
		// its answer not checked; the detail below still shows the name and position of the plain
		// update.
		Api.post("pms_customer_company", "update", Api.dt(h.company, "\"pms_customer_company\":{\"customer_company_id\":2,\"company_name\":\"Beta VN\",\"customer_id\":2,\"created_date\":\"2024-01-01\"}").replace("\"en\"", "\"vi\""));
		JsonObject beta = h.ok("pms_customer_company", "detail", "\"pms_customer_company\":{\"customer_company_id\":2}").getAsJsonObject("pms_customer_company");
		assertEquals("Beta Ltd", beta.get("company_name").getAsString());
		assertEquals("CTO", beta.get("position").getAsString());
		// Deleting company 1 leaves only company 2 in customer 2's list.
		h.ok("pms_customer_company", "delete", "\"pms_customer_company\":{\"customer_company_id\":1}");
		JsonArray list = h.list("pms_customer_company", "list", "\"pms_customer_company\":{\"customer_id\":2}", "pms_customer_company_list");
		assertEquals(1, list.size());
		assertEquals(2, list.get(0).getAsJsonObject().get("customer_company_id").getAsInt());
		assertEquals("Beta Ltd", list.get(0).getAsJsonObject().get("company_name").getAsString());
		// The deleted company's detail fails with -1.
		assertEquals(-1, h.call("pms_customer_company", "detail", "\"pms_customer_company\":{\"customer_company_id\":1}").get("err").getAsInt());
	}
}
