/*
 * Tests the sales transaction reports on one shared sale. Setup builds project, block and floor as
 * locations 1 to 3, a campaign and agent 1. It sells room T1 on floor 3, adds the unsold room T2
 * there, and pays the first period with a 600,000,000 receipt. The sale comes to 70 × 30,000,000 =
 * 2,100,000,000, plus 10 % VAT = 2,310,000,000, minus the 5,000,000 promotion = 2,305,000,000.
 * That equals the two periods of 600,000,000 and 1,705,000,000. The tests read payment totals by
 * grouping, contract counts by date, the receipt summary with commissions, and the commission
 * forecast. The contract set in setup is shared by all of them.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** Two rooms on floor 3 of project 1, one sold for 2,305,000,000 and paid 600,000,000. */
public class ApartmentSalesTransactionTest {
	private static final Sales S = new Sales("129");
	private static final String T = "apartment_sales_transaction";
	private static JsonObject c;

	@BeforeClass
	public static void sell() throws Exception {
		S.project();
		S.marketing();
		S.agent("Sun");
		// Floor 3 is the third location made by project, the Floor 1 level under Block A.
		c = S.contract(S.room("T1", 3), "0929000001");
		S.room("T2", 3);
		// Sales.period builds the receipt item for period 1 of the contract from its voucher code.
		S.receipt(c, 600000000, "2024-05-10", Sales.period(c, 1, 600000000));
	}

	/**
	 * Returns the first row of the listed array. get(0) throws when the report is empty.
	 */
	private static JsonObject row(String cm, String objects, String key) throws Exception {
		return S.list(T, cm, objects, key).get(0).getAsJsonObject();
	}

	@Test
	public void totalPaymentsGoByRoomTypeProjectOrBlock() throws Exception {
		// Each grouping should count both rooms and the same sales and paid totals.
		for (String types : new String[] { "room_type", "project", "block" }) {
			JsonObject total = row("total_payment", "'" + T + "':{'types':'" + types + "'}", T + "_list");
			assertEquals(types, 2, total.get("num_of_apartment").getAsInt());
			assertEquals(types, 2305000000.0, total.get("total_sales_amount").getAsDouble(), 0.5);
			assertEquals(types, 600000000.0, total.get("total_payment").getAsDouble(), 0.5);
		}
		// Grouped by block, the row belongs to location 2, Block A.
		assertEquals(2, row("total_payment", "'" + T + "':{'types':'block'}", T + "_list").get("block_id").getAsInt());
	}

	@Test
	public void theSalesAdminCountsContractsBeforeAndOnTheDay() throws Exception {
		// The contract was signed 2024-05-01. On 2024-06-01, contract_dk and contract_ck each
		// count it once, and on 2024-05-01 contract_tk counts it.
		JsonObject project = row("sales_admin", "'" + T + "':{'effective_date':'2024-06-01'}", T + "_list");
		assertEquals(1, project.get("contract_dk").getAsInt());
		assertEquals(1, project.get("contract_ck").getAsInt());
		assertEquals(1, row("sales_admin", "'" + T + "':{'effective_date':'2024-05-01'}", T + "_list").get("contract_tk").getAsInt());
	}

	@Test
	public void theReceiptSummaryAddsTheCommissionsAndRefunds() throws Exception {
		String line = "'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id");
		// Two commission expenses of 10,500,000 each for agent 1 on the contract. The summary
		// should add them to 21,000,000.
		for (int i = 0; i < 2; i++)
			S.dt("apartment_sales_commission_expenses", "add", "'apartment_sales_commission_expenses_summary':{'effective_date':'2024-06-01',"
					+ "'commission_amount':10500000,'agent_id':1," + line + ",'children':[{" + line + ",'commission_type':'by_value',"
					+ "'commission_value':10500000,'commission_amount':10500000}]}");
		JsonObject summary = row("sales_receipt_payment_summary", "'" + T + "':{}", T + "_list");
		assertEquals(2, summary.get("num_of_apartment").getAsInt());
		assertEquals(600000000.0, summary.get("total_payment").getAsDouble(), 0.5);
		assertEquals(0.0, summary.get("refund_liquidation_amount").getAsDouble(), 0.5);
		assertEquals("two pay-outs to agent 1 (type agent)", 21000000.0, summary.get("agents_commission_amount").getAsDouble(), 0.5);
		assertEquals(0.0, summary.get("saller_commission_amount").getAsDouble(), 0.5);
	}

	@Test
	public void theProjectsInternalCommissionCountsOnceForAllItsRooms() throws Exception {
		// Runs the internal commission base for May 2024 over project 0, before an internal
		// commission of 8,000,000 is added for project 1 with no rows.
		S.dt("apartment_sales_contract", "base_calculator_internal_commision", "'projects':{'project_id':'0','months':'5','years':'2024'}");
		S.dt("apartment_sales_commission_internal", "add", "'apartment_sales_commission_internal_summary':{'month':5,'year':2024,"
				+ "'effective_date':'2024-05-28','project_id':1,'created_by_id':1,'commission_type':'by_value','commission_value':8000000,"
				+ "'commission_amount':8000000,'apartment_sales_commission_internal_list':[]}");
		JsonObject summary = row("sales_receipt_payment_summary", "'" + T + "':{}", T + "_list");
		assertEquals(2, summary.get("num_of_apartment").getAsInt());
		// The project's 8,000,000 is counted once, though the project holds two rooms.
		assertEquals(8000000.0, summary.get("internal_commission_amount").getAsDouble(), 0.5);
	}

	@Test
	public void theCommissionForecastTakesContractsPaidAtLeastThePercent() throws Exception {
		String search = "'apartment_sales_contract':{'effective_date':'2024-01-01','effective_date_to':'2024-12-31'},'users':{'users_id':1,"
				+ "'account_type':1}," + Sales.PAGE;
		// 600,000,000 of 2,305,000,000 is about 26 %, below the default the message names, so no
		// contract is due.
		assertEquals("paid 26 % of 30 % by default", 0, S.list(T, "forecast_contract_commission_report", search, "apartment_sales_commission_list")
				.size());
		// With payment_percent 20 the contract qualifies. The 42,000,000 equals 2 % of the
		// 2,100,000,000 before VAT and promotion.
		JsonObject due = row("forecast_contract_commission_report", search + ",'apartment_sales_receipt_payment':{'payment_percent':'20'}",
				"apartment_sales_commission_list");
		assertEquals(42000000.0, due.get("commission_amount").getAsDouble(), 0.5);
		assertEquals(0, S.list(T, "forecast_deposit_commission_report", search, "apartment_sales_commission_list").size());
	}
}
