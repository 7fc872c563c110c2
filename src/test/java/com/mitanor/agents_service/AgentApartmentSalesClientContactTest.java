/*
 * Checks the contact note a seller keeps with a client. The note is added, read back by client,
 * updated by its own id, and the add answers err -1 when nothing is sent. The note must also be
 * read apart from one stored through the client's plain contact service.
 */
package com.mitanor.agents_service;

import static org.junit.Assert.assertEquals;

import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class AgentApartmentSalesClientContactTest {
	private static final Sales S = new Sales("111");
	private static final String C = "agent_apartment_sales_client_contact";

	@Test
	public void theContactOfASellerWithAClientIsKeptAndUpdated() throws Exception {
		// The id returned by the add is needed because the update names the row by
		// apartment_sales_client_contact_id.
		long id = S.one(C, "add", "'" + C + "':{'users_id':7,'agent_id':1,'apartment_sales_client_id':1,'contact':'hello'}", C)
				.get("apartment_sales_client_contact_id").getAsLong();
		assertEquals("hello", S.one(C, "detail", "'" + C + "':{'apartment_sales_client_id':1}", C).get("contact").getAsString());
		S.dt(C, "update", "'" + C + "':{'apartment_sales_client_contact_id':" + id + ",'users_id':7,'apartment_sales_client_id':1,"
				+ "'contact':'hello again'}");
		assertEquals("hello again", S.one(C, "detail", "'" + C + "':{'apartment_sales_client_id':1}", C).get("contact").getAsString());
		// An empty objects string makes the add answer err -1.
		assertEquals("no contact sent", -1, S.err(C, "add", ""));
	}

	@Test
	public void aSellersContactIsStoredBesideTheClientsOwn() throws Exception {
		// Client 2 first gets the note 'own' through the plain contact service. The agent
		// service's detail must still return the seller's note, 'seller'.
		S.dt("apartment_sales_client_contact", "add", "'apartment_sales_client_contact':{'apartment_sales_client_id':2,'contact':'own'}");
		S.dt(C, "add", "'" + C + "':{'agent_id':1,'apartment_sales_client_id':2,'contact':'seller'}");
		assertEquals("seller", S.one(C, "detail", "'" + C + "':{'apartment_sales_client_id':2}", C).get("contact").getAsString());
	}
}
