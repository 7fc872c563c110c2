/*
 * Adds two clients, assigns one to user 7 and then releases it. Each step checks that the client
 * moves between the unassigned search and that user's list. of runs either command for a user and
 * returns the rows.
 */
package com.mitanor.client_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class ApartmentSalesClientAssignTest {
	private static final Sales S = new Sales("107");
	private static final String A = "apartment_sales_client_assign";

	private static JsonArray of(String cm, int user) throws Exception {
		// Sends the user filter with an empty client filter and Sales.PAGE, and reads the list
		// named after A.
		return S.list(A, cm, "'" + A + "':{'users_id':" + user + "},'apartment_sales_client':{}," + Sales.PAGE, A + "_list");
	}

	@Test
	public void clientsAreAssignedToSellersAndReleased() throws Exception {
		for (String phone : new String[] { "0907000001", "0907000002" })
			S.dt("apartment_sales_client", "add", "'apartment_sales_client':{'first_name':'C','last_name':'" + phone + "','cell_phone':'" + phone
					+ "'}");
		assertEquals(2, of("search_client_no_assign", 7).size());
		S.dt(A, "add", "'" + A + "':{'users_id':7,'apartment_sales_client_id':1}");
		assertEquals(1, of("list_by_users_id", 7).size());
		// After client 1 is assigned, the unassigned search drops from 2 to 1.
		assertEquals(1, of("search_client_no_assign", 7).size());
		S.dt(A, "delete", "'" + A + "':{'users_id':7,'apartment_sales_client_id':1}");
		// Deleting the assignment empties user 7's list again.
		assertEquals(0, of("list_by_users_id", 7).size());
	}
}
