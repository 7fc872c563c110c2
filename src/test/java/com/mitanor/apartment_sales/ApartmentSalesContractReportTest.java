/*
 * Checks the contract report commands against data that sell() builds once: two contracts on rooms
 * R1 and R2, and one receipt on the first. The two sales together make 2 x 2,305,000,000 =
 * 4,610,000,000, and 4,610,000,000 - 600,000,000 = 4,010,000,000 remains. No test adds rows, so
 * every expected count and sum follows from sell() alone. first(), d() and top() only read rows.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** The contract reports over two sales of 2,305,000,000 each, the first paid 600,000,000 (its first period). */
public class ApartmentSalesContractReportTest {
	private static final Sales S = new Sales("119");
	private static final String C = "apartment_sales_contract";
	/**
	 * Ends in a comma, so it must be followed by another fragment such as the paging one.
	 */
	private static final String USERS = "'users':{'users_id':1,'account_type':1},";
	/**
	 * Covers all of 2024 with an empty type, and it also ends in a comma.
	 */
	private static final String DATES = "'apartment_sales_contract':{'effective_date':'2024-01-01','effective_date_to':'2024-12-31','type':''},";
	/**
	 * The one contract with a receipt; tests tell its rows apart from the other contract's rows by
	 * room_id.
	 */
	private static JsonObject paid;

	@BeforeClass
	public static void sell() throws Exception {
		S.marketing();
		S.agent("Sun");
		paid = S.contract(S.room("R1"), "0912000001");
		S.contract(S.room("R2"), "0912000002");
		// The receipt settles period 1 in full, and its May date is what the month-5 revenue test
		// relies on.
		S.receipt(paid, 600000000, "2024-05-10", Sales.period(paid, 1, 600000000));
	}

	/**
	 * Returns the first row of the named list; an empty list fails with an
	 * IndexOutOfBoundsException rather than an assertion.
	 */
	private static JsonObject first(String cm, String objects, String key) throws Exception {
		return S.list(C, cm, objects, key).get(0).getAsJsonObject();
	}

	private static double d(JsonObject row, String key) {
		return row.get(key).getAsDouble();
	}

	@Test
	public void contractsWaitingToBeCompletedCarryWhatIsPaidAndLeft() throws Exception {
		JsonObject dt = S.dt(C, "waiting_completed", "'apartment_sales_contract':{}," + USERS + Sales.PAGE);
		for (com.google.gson.JsonElement e : dt.getAsJsonArray("apartment_sales_contract_list")) {
			JsonObject c = e.getAsJsonObject();
			// The paid contract has 2,305,000,000 - 600,000,000 = 1,705,000,000 left, and the
			// other contract has its full amount left.
			boolean isPaid = c.get("room_id").getAsLong() == paid.get("room_id").getAsLong();
			assertEquals(isPaid ? 1705000000.0 : 2305000000.0, d(c, "total_remain"), 0.5);
		}
		// Two periods per contract make four, and taking away the paid one leaves three.
		assertEquals("the unpaid periods", 3, dt.getAsJsonArray("apartment_sales_prepay_list").size());
	}

	@Test
	public void thePaymentTimelineMarksThePaidPeriod() throws Exception {
		JsonArray periods = S.dt(C, "list_payment_timeline", "'apartment_sales_contract':{}," + USERS + Sales.PAGE)
				.getAsJsonArray("apartment_sales_payment_period_list");
		assertEquals(4, periods.size());
		// Relies on the paid contract's first period being listed first.
		assertEquals(1, periods.get(0).getAsJsonObject().get("had_payment").getAsInt());
	}

	@Test
	public void unpaidPeriodsDueBeforeADateAreListedForBankInterest() throws Exception {
		JsonArray periods = S.list(C, "list_unpaid_bank_interest", "'rooms':{'location_id':'','room_type_id':'','room_id':''},"
				+ "'apartment_sales_payment_period':{'payment_date':'2024-06-01'}," + Sales.PAGE, "apartment_sales_payment_period_list");
		// Period 1 of the paid contract is settled, so the cut-off leaves just one due period.
		assertEquals("only the second contract's first period", 1, periods.size());
		assertEquals(22, periods.get(0).getAsJsonObject().get("number_of_day").getAsInt());
	}

	@Test
	public void remindersAndDemurrageListTheUnpaidPeriods() throws Exception {
		// Both reports see the same three unpaid periods in the 2024 range.
		assertEquals(3, S.list(C, "reminder_due_payment", Sales.ROOMS + "," + DATES + Sales.PAGE, "apartment_sales_payment_period_list").size());
		assertEquals(3, S.list(C, "demurrage_payment_report", Sales.ROOMS + "," + DATES + Sales.PAGE, "apartment_sales_payment_period_list").size());
	}

	@Test
	public void theInternalCommissionBaseIsTheMonthsReceipts() throws Exception {
		String month = "'projects':{'project_id':'0','months':'5','years':'2024'}";
		// May's revenue is exactly the one receipt, and the internal commission base below is that
		// same receipt.
		assertEquals(600000000.0, d(first("monthly_revenue_project", month, "monthly_revenue_project"), "total_revenue"), 0.5);
		JsonObject receipt = first("base_calculator_internal_commision", month, "apartment_sales_commission_internal_detail_list");
		assertEquals("phieu_thu", receipt.get("payment_type").getAsString());
		assertEquals(600000000.0, d(receipt, "total_amount"), 0.5);
	}

	@Test
	public void theCommitmentReportCarriesTheCommittedAmount() throws Exception {
		JsonArray rows = S.list(C, "contract_commitment_report", Sales.ROOMS + ",'apartment_sales_contract':{}," + USERS + Sales.PAGE, "owners_list");
		assertEquals(2, rows.size());
		// 8 % of 2,305,000,000 is 184,400,000; since both sales are equal, either contract may
		// come first.
		assertEquals("8 % of 2,305,000,000", 184400000.0, d(rows.get(0).getAsJsonObject(), "commitment_amount"), 0.5);
	}

	@Test
	public void theProjectTotalsAddUpTheContracts() throws Exception {
		JsonObject total = first("total_value_project", "'projects':{'years':'2024'}", "total_value_project_list");
		assertEquals(2, total.get("num_of_apartment").getAsInt());
		assertEquals(4610000000.0, d(total, "total_amount"), 0.5);
		assertEquals(4010000000.0, d(total, "total_remain"), 0.5);
	}

	/**
	 * Shared check for the three top-sales reports: the first row must hold both apartments,
	 * 4,610,000,000 sold and the single 600,000,000 payment, so both rooms must fall into one
	 * group under the filters given.
	 */
	private static void top(String cm, String key, String type) throws Exception {
		JsonObject row = first(cm, Sales.ROOMS + "," + DATES + "'apartment_sales_marketing':{'apartment_sales_marketing_id':'1'},"
				+ "'report':{'report_type_id':'" + type + "'}," + Sales.PAGE, key);
		assertEquals(2, row.get("num_of_apartment").getAsInt());
		assertEquals(4610000000.0, d(row, "total_sales_amount"), 0.5);
		assertEquals(600000000.0, d(row, "total_payment"), 0.5);
	}

	@Test
	public void topSalesByView() throws Exception {
		top("top_sales_room_view", "top_sales_room_view_list", "1");
	}

	@Test
	public void topSalesByRoomType() throws Exception {
		top("top_sales_room_type", "top_sales_room_type_list", "2");
	}

	@Test
	public void topSalesByCampaign() throws Exception {
		top("top_sales_marketing", "top_sales_marketing_list", "1");
	}

	@Test
	public void theRevenueReportsSumAndDetailTheContracts() throws Exception {
		// Sums over both contracts; the detail list below has one row per contract and expects the
		// paid one first.
		JsonObject total = first("total_sales_revenue_report", Sales.ROOMS + "," + DATES + Sales.PAGE, "total_sales_revenue_report");
		assertEquals(4610000000.0, d(total, "total_grand_total"), 0.5);
		assertEquals(600000000.0, d(total, "total_payment"), 0.5);
		JsonArray detail = S.list(C, "sales_revenue_detail_report", Sales.ROOMS + "," + DATES + Sales.PAGE, "sales_revenue_detail_report");
		assertEquals(2, detail.size());
		assertEquals(1705000000.0, d(detail.get(0).getAsJsonObject(), "total_remain"), 0.5);
	}

	@Test
	public void theContractListsFilterByDate() throws Exception {
		for (String cm : new String[] { "contract_list_report", "contract_commission_report", "contract_promotion_report" }) {
			assertEquals(cm, 2, S.list(C, cm, Sales.ROOMS + "," + DATES + Sales.PAGE, "apartment_sales_contract_list").size());
			// A start date after all of the test data leaves each report empty.
			assertEquals(cm, 0, S.list(C, cm, Sales.ROOMS + ",'apartment_sales_contract':{'effective_date':'2025-01-01'}," + Sales.PAGE,
					"apartment_sales_contract_list").size());
		}
	}

	@Test
	public void theContractListTakesEveryRoomTypeWhenNoneIsGiven() throws Exception {
		// Leaving room_type_id out of the room filter must not drop either contract.
		assertEquals(2, S.list(C, "contract_list_report", "'rooms':{'location_id':'','view_id':''}," + DATES + Sales.PAGE,
				"apartment_sales_contract_list").size());
	}

	@Test
	public void theCommissionSummaryIsPerAgent() throws Exception {
		JsonObject agent = first("contract_commission_summary", DATES + USERS + Sales.PAGE, "apartment_sales_commission_list");
		assertEquals(2, agent.get("num_of_contract").getAsInt());
		// The remaining commission is 2 % of 2,100,000,000 per contract, 42,000,000 each, not a
		// share of the 2,305,000,000 totals.
		assertEquals("2 % of 2 x 2,100,000,000", 84000000.0, d(agent, "commission_amount_remain"), 0.5);
	}
}
