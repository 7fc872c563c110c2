/*
 * Tests the visitor and visit services through Residents. Each test uses its own company number
 * (805, 806) and relies on ids starting at 1 there, in the order of the adds. The second test
 * links the visits to visitor 1 and checks the joins, the filters, and that a visitor who still
 * has visits cannot be deleted.
 */
package com.mitanor.visitor_customers_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class VisitorCustomersTest {

	@Test
	public void visitors() throws Exception {
		// Company 805: Ann gets customer_id 1 and Bob 2, by order of the adds below.
		Residents r = new Residents(805);
		r.ok("visitor_customers", "add", "'visitor_customers':{'customer_name':'Ann','phone':'0901','birthday':'1990-02-03','sex':1,'customer_code':'C1','identity_number':'ID1'}");
		r.ok("visitor_customers", "add", "'visitor_customers':{'customer_name':'Bob','phone':'0902','customer_code':'C2'}");
		JsonObject ann = r.one("visitor_customers", "detail", "'visitor_customers':{'customer_id':1}", "visitor_customers");
		assertEquals("ID1", ann.get("identity_number").getAsString());
		// The date-only birthday sent as '1990-02-03' comes back with a midnight time part.
		assertEquals("1990-02-03 00:00:00", ann.get("birthday").getAsString());
		// A part of the name, 'Bo', is enough for search to find Bob.
		JsonArray found = r.list("visitor_customers", "search", Residents.PAGE + "'visitor_customers':{'customer_name':'Bo'}", "visitor_customers_list");
		assertEquals("C2", found.get(0).getAsJsonObject().get("customer_code").getAsString());
		// list_filter: id and value (the name) for pickers
		JsonObject first = r.list("visitor_customers", "list_filter", "", "visitor_customers_list").get(0).getAsJsonObject();
		// Ann, added first, is expected as the first picker row.
		assertEquals("Ann", first.get("value").getAsString());
		// The update sends the whole record again, not only the changed name.
		r.ok("visitor_customers", "update", "'visitor_customers':{'customer_id':2,'customer_name':'Bobby','phone':'0902','customer_code':'C2'}");
		r.ok("visitor_customers", "delete", "'visitor_customers':{'customer_id':1}");
		JsonArray list = r.list("visitor_customers", "list", "", "visitor_customers_list");
		// Only Bobby is left once customer 1 is deleted, and he carries the updated name.
		assertEquals(1, list.size());
		assertEquals("Bobby", list.get(0).getAsJsonObject().get("customer_name").getAsString());
	}

	@Test
	public void visitsOfAVisitorKeepTheVisitor() throws Exception {
		// Company 806, so Ann below is customer 1 of her own company.
		Residents r = new Residents(806);
		r.ok("visitor_customers", "add", "'visitor_customers':{'customer_name':'Ann','identity_number':'ID1'}");
		// The two %d are the days of start_date and end_date and %s appends extra members; (1, 1,
		// "") gives a visit on 2024-03-01 from 09:00 to 10:00.
		String visit = "'visitor_customers_history':{'customer_id':1,'contact_name':'Ann','start_date':'2024-03-0%d 09:00','end_date':'2024-03-0%d 10:00','person_contact':'Tom','status':1%s}";
		r.ok("visitor_customers_history", "add", String.format(visit, 1, 1, ""));
		r.ok("visitor_customers_history", "add", String.format(visit, 2, 2, ""));
		assertEquals("Tom", r.one("visitor_customers_history", "detail", "'visitor_customers_history':{'visitor_customer_history_id':1}", "visitor_customers_history").get("person_contact").getAsString());
		JsonArray visits = r.list("visitor_customers_history", "list_by_customer_id", Residents.PAGE + "'visitor_customers_history':{'customer_id':1}", "visitor_customers_history_list");
		assertEquals(2, visits.size());
		// Visit rows carry the visitor's identity_number, which the visits themselves never send.
		assertEquals("ID1", visits.get(0).getAsJsonObject().get("identity_number").getAsString());
		// status -1 does not narrow the search to status -1, since both visits have status 1; the
		// start_date filter leaves only the 2024-03-02 visit.
		JsonArray later = r.list("visitor_customers_history", "search", Residents.PAGE + "'visitor_customers_history':{'start_date':'2024-03-02','status':-1}", "visitor_customers_history_list");
		assertEquals(1, later.size());
		assertEquals("2024-03-02 09:00:00", later.get(0).getAsJsonObject().get("start_date").getAsString());
		// Visit 1 sent again with its id; the replace swaps person_contact Tom for Jim.
		r.ok("visitor_customers_history", "update", String.format(visit, 1, 1, ",'visitor_customer_history_id':1").replace("Tom", "Jim"));
		assertEquals("Jim", r.one("visitor_customers_history", "detail", "'visitor_customers_history':{'visitor_customer_history_id':1}", "visitor_customers_history").get("person_contact").getAsString());
		// a visitor with visits is not deleted
		assertEquals(-1, r.err("visitor_customers", "delete", "'visitor_customers':{'customer_id':1}"));
		r.ok("visitor_customers_history", "delete", "'visitor_customers_history':{'visitor_customer_history_id':2}");
		// Deleting visit 2 leaves visit 1.
		assertEquals(1, r.list("visitor_customers_history", "list_by_customer_id", Residents.PAGE + "'visitor_customers_history':{'customer_id':1}", "visitor_customers_history_list").size());
		// Visitor 1 is still listed because the delete above was refused.
		assertEquals(1, r.list("visitor_customers", "list", "", "visitor_customers_list").size());
	}
}
