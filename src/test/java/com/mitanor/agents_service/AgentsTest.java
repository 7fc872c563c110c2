/*
 * Covers the agents service: adding, reading, searching, updating and deleting agents, agent codes
 * and logins by agent type, and the four revenue and commission reports by agent and by seller.
 * add() builds an agent with phone 028 and a by_percent commission of 2. It adds a users object
 * only when a login name is given.
 */
package com.mitanor.agents_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class AgentsTest {
	private static final Sales S = new Sales("112");
	private static final String A = "agents";

	/**
	 * type is sent as agent_type_id; these tests use 1 for an agent and 0 for a seller. A null
	 * login leaves the users object out.
	 */
	private static JsonObject add(String name, int type, String login) throws Exception {
		return S.one(A, "add", "'agents':{'agent_name':'" + name + "','phone':'028','agent_type_id':" + type + ",'commission_type':'by_percent',"
				+ "'commission_value':2}" + (login == null ? "" : ",'users':{'users_name':'" + login + "','password':'1','employee_id':'0',"
				+ "'customer_id':'0'}"), A);
	}

	private static JsonObject detail(JsonObject agent) throws Exception {
		return S.one(A, "detail", "'agents':{'agent_id':" + agent.get("agent_id") + "}", A);
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		// The list command is filtered by a users_id, so a boss login is made first. Other tests
		// of this class also add agents, so list counts are compared before and after rather than
		// as fixed numbers.
		long boss = S.one("users", "add", "'users':{'users_name':'boss','password':'1','account_type':1,'is_active':1}", "users")
				.get("users_id").getAsLong();
		String list = "'agents':{},'users':{'users_id':'" + boss + "'}";
		JsonObject sun = add("Sun Realty", 1, null);
		JsonObject moon = add("Moon Realty", 1, null);
		assertEquals("028", detail(sun).get("phone").getAsString());
		int listed = S.list(A, "list", list, "agents_list").size();
		// Search finds Moon Realty from part of its name and matches it alone.
		assertEquals(1, S.list(A, "search", "'agents':{'agent_name':'Moon'}," + Sales.PAGE, "agents_list").size());
		S.dt(A, "update", "'agents':{'agent_id':" + sun.get("agent_id") + ",'agent_name':'Sun Realty 2','agent_type_id':1,"
				+ "'commission_type':'by_percent','commission_value':3}");
		// The update raises commission_value from 2 to 3, compared as a double with a 1e-9 margin.
		assertEquals(3.0, detail(sun).get("commission_value").getAsDouble(), 1e-9);
		S.dt(A, "delete", "'agents':{'agent_id':" + moon.get("agent_id") + "}");
		assertEquals(listed - 1, S.list(A, "list", list, "agents_list").size());
		// After the delete, the detail of Moon answers err -1.
		assertEquals("deleted", -1, S.err(A, "detail", "'agents':{'agent_id':" + moon.get("agent_id") + "}"));
	}

	@Test
	public void agentsAndSellersAreNumberedApartAndAnAgentGetsALogin() throws Exception {
		JsonObject agent = add("Star", 1, "star");
		JsonObject seller = add("Hai", 0, null);
		// Agent codes start with A for type 1 and with G for type 0.
		assertEquals('A', agent.get("agent_code").getAsString().charAt(0));
		assertEquals('G', seller.get("agent_code").getAsString().charAt(0));
		JsonObject login = S.one("users", "username", "'users':{'users_name':'star'}", "users");
		assertEquals(agent.get("agent_id").getAsLong(), login.get("agent_id").getAsLong());
		// The login created with the agent carries that agent's id and account_type 3, while the
		// boss login above was made with account_type 1.
		assertEquals(3, login.get("account_type").getAsInt());
		String user = "'users':{'users_id':'" + login.get("users_id").getAsLong() + "'}";
		assertEquals(agent.get("agent_id").getAsLong(), S.one(A, "agent_by_users", user, A).get("agent_id").getAsLong());
		assertEquals(1, S.list(A, "list_agent_by_users", user, "agents_list").size());
	}

	@Test
	public void aSellerNeedsNoCommissionAndTheReportsNoAgentFilter() throws Exception {
		// A seller added with no commission fields reads back commission_value 0.
		JsonObject seller = S.one(A, "add", "'agents':{'agent_name':'Lan','agent_type_id':0}", A);
		assertEquals(0.0, detail(seller).get("commission_value").getAsDouble(), 1e-9);
		String all = Sales.ROOMS + ",'apartment_sales_contract':{}," + Sales.PAGE;
		// Each report is sent the room filter, an empty contract object and a page but no agents
		// object, and must answer err 0. The report name is the assert message.
		for (String report : new String[] { "report_revenue_by_agent", "report_revenue_by_seller", "report_commission_by_agent",
				"report_commission_by_seller" })
			assertEquals(report, 0, S.err(A, report, all));
	}

	@Test
	public void theReportsGoByAgentOrSeller() throws Exception {
		long campaign = S.marketing();
		JsonObject agent = add("Sky", 1, null);
		// The contract fields for room G1 hold agent 1 and campaign 1. Both are swapped for this
		// test's agent and campaign so the sale counts for Sky.
		S.one("apartment_sales_contract", "add", "'apartment_sales_contract':{" + Sales.contractFields(S.room("G1"), "0912000009")
				.replace("'agent_id':1", "'agent_id':" + agent.get("agent_id")).replace("'apartment_sales_marketing_id':1",
						"'apartment_sales_marketing_id':" + campaign) + "}", "apartment_sales_contract");
		String filter = "'agents':{'agent_id':" + agent.get("agent_id") + "}," + Sales.ROOMS + ",'apartment_sales_contract':{}," + Sales.PAGE;
		// The revenue and commission sums follow from the contract fields Sales.contractFields
		// builds. A 0.5 margin allows for rounding in the doubles.
		assertEquals(2305000000.0, S.list(A, "report_revenue_by_agent", filter, "agents_list").get(0).getAsJsonObject().get("total_sales")
				.getAsDouble(), 0.5);
		assertEquals(42000000.0, S.list(A, "report_commission_by_agent", filter, "agents_list").get(0).getAsJsonObject()
				.get("commission_amount").getAsDouble(), 0.5);
		// The sale has an agent but no seller, so both seller reports come back empty.
		assertEquals("no seller sold", 0, S.list(A, "report_revenue_by_seller", filter, "agents_list").size());
		assertEquals(0, S.list(A, "report_commission_by_seller", filter, "agents_list").size());
		// Once its room is sold, apartment_for_sales for Sky and the campaign lists nothing.
		assertEquals("the room is sold", 0, S.list(A, "apartment_for_sales", "'agents':{'agent_id':" + agent.get("agent_id") + "},"
				+ "'apartment_sales_marketing':{'apartment_sales_marketing_id':'" + campaign + "'}," + Sales.ROOMS + "," + Sales.PAGE,
				"apartment_for_sales_list").size());
	}
}
