/*
 * Checks the commissions a campaign grants agent 1 on single rooms. Rows built by row are added
 * singly or as a list, listed, suggested for a room, overwritten from the unit service, and used
 * to decide who may sell a room. of sends any list command with the campaign and agent 1 as
 * filters, plus an optional extra filter and the shared page settings.
 */
package com.mitanor.apartment_sales_marketing;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

/** The commissions a campaign grants an agent on its rooms. */
public class ApartmentSalesMarketingCommissionTest {
	private static final Sales S = new Sales("117");
	private static final String C = "apartment_sales_marketing_commission";

	/**
	 * Builds one by-percent commission row for the given room and value, without a campaign id.
	 * Single add and update splice that id in by replacing the opening {'users_id' prefix.
	 */
	private static String row(long room, double value) {
		return "{'users_id':5,'users_name':'seller','room_type_id':1,'room_id':" + room + ",'effective_date':'2024-01-01',"
				+ "'commission_type':'by_percent','commission_value':" + value + ",'agent_id':1,'agent_name':'Sun'}";
	}

	private static JsonArray of(String cm, long campaign, String more) throws Exception {
		return S.list(C, cm, "'" + C + "':{'apartment_sales_marketing_id':" + campaign + ",'agent_id':1" + more + "}," + Sales.PAGE, C + "_list");
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = S.one(C, "add", "'" + C + "':" + row(1, 2).replace("{'users_id'", "{'apartment_sales_marketing_id':1,'users_id'"), C)
				.get("apartment_sales_marketing_commission_id").getAsLong();
		long second = S.one(C, "add", "'" + C + "':" + row(2, 3).replace("{'users_id'", "{'apartment_sales_marketing_id':1,'users_id'"), C)
				.get("apartment_sales_marketing_commission_id").getAsLong();
		assertEquals(2.0, S.one(C, "detail", "'" + C + "':{'apartment_sales_marketing_commission_id':" + first + "}", C)
				.get("commission_value").getAsDouble(), 1e-9);
		assertEquals(2, of("list", 1, "").size());
		// The same splice also puts the commission id in front, which selects the first row as the
		// one to overwrite.
		S.dt(C, "update", "'" + C + "':" + row(1, 2.5).replace("{'users_id'", "{'apartment_sales_marketing_commission_id':" + first
				+ ",'apartment_sales_marketing_id':1,'users_id'"));
		assertEquals(2.5, S.one(C, "detail", "'" + C + "':{'apartment_sales_marketing_commission_id':" + first + "}", C)
				.get("commission_value").getAsDouble(), 1e-9);
		S.dt(C, "delete", "'" + C + "':{'apartment_sales_marketing_commission_id':" + second + "}");
		assertEquals(1, of("list", 1, "").size());
	}

	@Test
	public void theAgentsCommissionsAreListedSuggestedAndReplaced() throws Exception {
		// Saves two rows for campaign 2 and agent 1 in one call, on rooms 3 and 4.
		S.dt(C, "add_list", "'" + C + "':{'apartment_sales_marketing_id':2,'agent_id':1},'" + C + "_list':[" + row(3, 2) + "," + row(4, 1)
				+ "]");
		assertEquals(2, of("list_by_agent", 2, "").size());
		// Suggests the stored value for room 4, which row(4, 1) set to 1.
		assertEquals(1.0, of("suggest_commission", 2, ",'room_id':4").get(0).getAsJsonObject().get("commission_value").getAsDouble(), 1e-9);
		// Applying a by-value maximum of 5,000,000 to room 4 through the unit service changes the
		// suggestion for that room to 5,000,000.
		S.dt("apartment_sales_marketing_unit", "apply_commision_all_group", "'apartment_sales_marketing_unit':{'apartment_sales_marketing_id':2,"
				+ "'room_id':4,'commission_type':'by_value','max_commission_value':5000000}");
		assertEquals(5000000.0, of("suggest_commission", 2, ",'room_id':4").get(0).getAsJsonObject().get("commission_value").getAsDouble(), 0.5);
		// Deleting by campaign and agent empties the agent's list for campaign 2.
		S.dt(C, "delete_by_marketing_agent_id", "'" + C + "':{'apartment_sales_marketing_id':2,'agent_id':1}");
		assertEquals(0, of("list_by_agent", 2, "").size());
		S.dt(C, "add_list", "'" + C + "':{'apartment_sales_marketing_id':3,'agent_id':1},'" + C + "_list':[" + row(5, 2) + "]");
		// Deleting by campaign alone clears campaign 3.
		S.dt(C, "delete_by_marketing_id", "'" + C + "':{'apartment_sales_marketing_id':3}");
		assertEquals(0, of("list", 3, "").size());
	}

	@Test
	public void onlyAnAdministratorOrTheRoomsAgentMaySellIt() throws Exception {
		// Adds a user of account type 3 tied to agent 1.
		S.dt("users", "add", "'users':{'users_name':'agent','password':'1','account_type':3,'agent_id':1,'is_active':1}");
		S.dt(C, "add_list", "'" + C + "':{'apartment_sales_marketing_id':4,'agent_id':1},'" + C + "_list':[" + row(6, 2) + "]");
		String room = "'" + C + "':{'room_id':6},";
		// A user of account type 3 is allowed (0) on room 6, which agent 1's commission in
		// campaign 4 covers.
		assertEquals(0, S.err(C, "check_permission_sales", room + "'users':{'users_id':1,'account_type':3}"));
		assertEquals("not the room's agent", -1, S.err(C, "check_permission_sales", "'" + C + "':{'room_id':7},'users':{'users_id':1,"
				+ "'account_type':3}"));
		// Account type 1 is allowed on room 7 as well, here with user 9, although no commission
		// covers that room.
		assertEquals(0, S.err(C, "check_permission_sales", "'" + C + "':{'room_id':7},'users':{'users_id':9,'account_type':1}"));
	}
}
