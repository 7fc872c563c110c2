/*
 * Exercises the agent client service in three ways. Clients are added, read, listed by first name,
 * updated and deleted. A seller adds a client together with an assign and a contact note in one
 * call, then changes that note. A bulk import keeps all of its listed clients or none. Each client
 * body comes from client(), which fixes every field except first name and phone.
 */
package com.mitanor.agents_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class AgentApartmentSalesClientTest {
	private static final Sales S = new Sales("109");
	private static final String C = "agent_apartment_sales_client";

	private static String client(String first, String phone) {
		return "{'first_name':'" + first + "','last_name':'Tran','cell_phone':'" + phone + "','email_address':'" + first + "@x.vn',"
				+ "'client_type':'vip','remark':'r','area_code':'84','nationality_id':'VN','source_id':'web','agent_id':1}";
	}

	private static long add(String first, String phone) throws Exception {
		return S.one(C, "add", "'" + C + "':" + client(first, phone), C).get("apartment_sales_client_id").getAsLong();
	}

	private static JsonObject detail(long id) throws Exception {
		return S.one(C, "detail", "'" + C + "':{'apartment_sales_client_id':" + id + "}", C);
	}

	/**
	 * Counts the rows that a list by first_name returns. The asserts expect each name to match
	 * exactly one client, so the tests use distinct names.
	 */
	private static int named(String name) throws Exception {
		return S.list(C, "list", "'" + C + "':{'first_name':'" + name + "'}," + Sales.PAGE, C + "_list").size();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long lan = add("Lan", "0906000001");
		long minh = add("Minh", "0906000002");
		JsonObject saved = detail(lan);
		assertEquals("0906000001", saved.get("cell_phone").getAsString());
		assertEquals("web", saved.get("source_id").getAsString());
		assertEquals(1, named("Lan"));
		// The update body is the client body with apartment_sales_client_id inserted before
		// first_name. Only the first name differs, Lan becoming Lanh.
		S.dt(C, "update", "'" + C + "':" + client("Lanh", "0906000001").replace("{'first_name'", "{'apartment_sales_client_id':" + lan
				+ ",'first_name'"));
		assertEquals("Lanh", detail(lan).get("first_name").getAsString());
		S.dt(C, "delete", "'" + C + "':{'apartment_sales_client_id':" + minh + "}");
		assertEquals(0, named("Minh"));
	}

	@Test
	public void aSellerAddsAClientWithAContactAndKeepsIt() throws Exception {
		// seller_add takes the client plus an assign object and a contact object, both for
		// users_id 5. The returned client id must then show in the detail's contact and at the
		// head of user 5's assign list.
		long id = S.one(C, "seller_add", "'" + C + "':" + client("Nam", "0906000003") + ",'" + C + "_assign':{'users_id':5,'agent_id':1},'" + C
				+ "_contact':{'users_id':5,'agent_id':1,'contact':'called'}", C).get("apartment_sales_client_id").getAsLong();
		assertEquals("called", detail(id).getAsJsonObject("contact").get("contact").getAsString());
		assertEquals(id, S.list("agent_apartment_sales_client_assign", "list_by_users_id",
				"'agent_apartment_sales_client_assign':{'users_id':5,'agent_id':1}," + Sales.PAGE, "agent_apartment_sales_client_assign_list")
				.get(0).getAsJsonObject().get("apartment_sales_client_id").getAsLong());
		// seller_update sends the client again with its id and a contact note 'met'. The detail
		// must then show 'met' in place of 'called'.
		S.dt(C, "seller_update", "'" + C + "':" + client("Nam", "0906000003").replace("{'first_name'", "{'apartment_sales_client_id':" + id
				+ ",'first_name'") + ",'" + C + "_contact':{'users_id':5,'apartment_sales_client_id':" + id + ",'contact':'met'}");
		assertEquals("met", detail(id).getAsJsonObject("contact").get("contact").getAsString());
	}

	@Test
	public void anImportAddsTheListedClients() throws Exception {
		// Both clients go in one call as the agent_apartment_sales_client_list array.
		S.dt(C, "import", "'" + C + "_list':[" + client("Hoa", "0906000004") + "," + client("Hung", "0906000005") + "]");
		assertEquals(1, named("Hoa"));
		assertEquals(1, named("Hung"));
		// An area code too long for its column fails the import, and the clients before it are not kept.
		assertEquals(-1, S.err(C, "import", "'" + C + "_list':[" + client("Hai", "0906000006") + "," + client("Hau", "0906000007").replace("'84'", "'+84-28-12345'") + "]"));
		assertEquals(0, named("Hai"));
	}
}
