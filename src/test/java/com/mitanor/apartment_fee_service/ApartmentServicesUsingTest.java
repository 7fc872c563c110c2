/*
 * Checks apartment_services_using, the meter readings, on a fixture built by Fees.may(212). Room 1
 * has its categories assigned and a May water reading from 100 to 115, and May's fees are not yet
 * calculated in that fixture. The helper june builds a June water reading for one room that starts
 * at index 115 and sends quantity as newIndex - 115. The helper list reads room 1's readings for
 * one month of 2024. The first test calculates May at the end and then checks that May's readings
 * refuse changes. The last test adds a tiered Lift category for room 2.
 */
package com.mitanor.apartment_fee_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/** apartment_services_using: the meter readings of a room's metered fees, month by month, and their reports. */
public class ApartmentServicesUsingTest {
	private static Apartments A;
	/**
	 * PAGE is Apartments.PAGE, the paging section appended to the search and report filters.
	 */
	private static final String USING = "apartment_services_using", PAGE = Apartments.PAGE;

	@BeforeClass
	public static void may() throws Exception {
		// may() stops before calculating May, so the readings can still be imported, updated and
		// deleted in the first test.
		A = Fees.may(212);
	}

	/**
	 * Quantity is computed in Java as a double. For example, june(1, 130) sends 'quantity':15.0
	 * and june(1, 135) sends 20.0, always measured from old_index 115.
	 */
	private static String june(int room, double newIndex) {
		return "'apartment_services_using':{'apartment_fee_category_id':2,'month':6,'year':2024,'old_period_date':'2024-06-01','period_date':'2024-06-30'},"
				+ "'apartment_services_using_list':[{'apartment_fee_category_id':2,'room_id':" + room + ",'room_type_id':1,'old_index':115,'new_index':" + newIndex
				+ ",'quantity':" + (newIndex - 115) + "}],'rooms':{'room_id':'" + room + "'}";
	}

	/**
	 * The result is ordered as the service returns it, and the tests read only the first row.
	 */
	private static JsonArray list(int month) throws Exception {
		return A.list(USING, "list", "'apartment_services_using':{'room_id':1,'month':" + month + ",'year':2024}", "apartment_services_using_list");
	}

	@Test
	public void readingsAddImportDetailListSearchUpdateDelete() throws Exception {
		JsonObject may = list(5).get(0).getAsJsonObject();
		long id = may.get("apartment_services_using_id").getAsLong();
		// 15 = new index 115 - old index 100, as recorded in Fees.may.
		assertEquals(15, may.get("quantity").getAsDouble(), 0);
		assertEquals("A101", A.ok(USING, "detail", "'apartment_services_using':{'apartment_services_using_id':" + id + "}").getAsJsonObject(USING).get("room_name").getAsString());
		// The import check runs on exactly the payload that is imported on the next line.
		A.ok(USING, "check_valid_import", june(1, 130));
		A.ok(USING, "import", june(1, 130));
		// Importing again replaces the month's reading.
		A.ok(USING, "import", june(1, 135));
		assertEquals(1, list(6).size());
		// The month still has one row, now at 135 - 115 = 20.
		assertEquals(20, list(6).get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
		// Room 1 has two readings with no month filter: May and June.
		assertEquals(2, A.list(USING, "search", "'apartment_services_using':{'room_id':1}," + PAGE, "apartment_services_using_list").size());
		long june = list(6).get(0).getAsJsonObject().get("apartment_services_using_id").getAsLong();
		// The update sends a quantity of 25, which is 140 - 115, together with the new index.
		A.ok(USING, "update", "'apartment_services_using':{'apartment_services_using_id':" + june + ",'room_id':1,'apartment_fee_category_id':2,'month':6,'year':2024,"
				+ "'old_index':115,'new_index':140,'quantity':25}");
		assertEquals(140, list(6).get(0).getAsJsonObject().get("new_index").getAsDouble(), 0);
		A.ok(USING, "delete", "'apartment_services_using':{'apartment_services_using_id':" + june + ",'room_id':1,'month':6,'year':2024}");
		// Deleting the June reading leaves no rows for month 6.
		assertEquals(0, list(6).size());
		// Once the month's fees are calculated its readings stay as they are.
		A.ok("apartment_fee_totals", "calculation_fee", "'apartment_fee_totals':{'month':5,'year':2024},'rooms':{'room_id':'1'}");
		// Both add_list and update return -1 for the calculated month, and the reading keeps
		// new_index 115.
		assertEquals(-1, A.err(USING, "add_list", "'apartment_services_using':{'room_id':1,'month':5,'year':2024},'apartment_services_using_list':[]"));
		assertEquals(-1, A.err(USING, "update", "'apartment_services_using':{'apartment_services_using_id':" + id + ",'room_id':1,'month':5,'year':2024}"));
		assertEquals(115, list(5).get(0).getAsJsonObject().get("new_index").getAsDouble(), 0);
	}

	@Test
	public void reportsOfTheReadings() throws Exception {
		// The report lists the metered fees still unread (apartment_services_using_id 0), or all of them (-1).
		String report = "'apartment_services_using':{'month':5,'year':2024,'apartment_services_using_id':%d},'rooms':{}," + PAGE;
		// Room 1's May water reading exists, so no unread metered fee is reported. With -1 the one
		// reading is listed.
		assertEquals(0, A.list(USING, "report", String.format(report, 0), "apartment_services_using_list").size());
		assertEquals(1, A.list(USING, "report", String.format(report, -1), "apartment_services_using_list").size());
		// A period covering the whole of 2024 yields one row.
		assertEquals(1, A.list(USING, "history_report", "'apartment_services_using':{'old_period_date':'2024-01-01','period_date':'2024-12-31'},'rooms':{}," + PAGE,
				"apartment_services_using_list").size());
		// The colour warning shows each month's readings of the period, May's included.
		JsonArray months = A.list(USING, "color_warning", "'apartment_fee_categories':{'apartment_fee_category_id':2},'apartment_fee_color_warning':{},"
				+ "'rooms':{'from_date':'2024-01-01','to_date':'2024-12-31'}," + PAGE, "apartment_fee_color_warning_list").get(0).getAsJsonObject()
				.getAsJsonArray("monthly_index_fee_list");
		// The period from January to December gives 12 months. Index 4, counted from zero, is May,
		// whose reading ends at 115.
		assertEquals(12, months.size());
		assertEquals(115, months.get(4).getAsJsonObject().get("new_index").getAsDouble(), 0);
	}

	@Test
	public void quantityReportPricesFixedQuantitiesOnTheTiers() throws Exception {
		// Room 2 is charged 12 units of a tiered fixed fee: 10 * 5,000 + 2 * 8,000 = 66,000, environment fee 10%, VAT 5%.
		long lift = A.ok("apartment_fee_categories", "add", "'apartment_fee_categories':{'apartment_fee_category_name':'Lift','is_progressive_formula':1,'is_monthly_index':0,"
				+ "'vat_tax_percent':5,'evrm_tax_percent':10,'sort':5}").getAsJsonObject("apartment_fee_categories").get("apartment_fee_category_id").getAsLong();
		// The second tier has min 10 and max_value 0, the same shape as the water tiers in Fees,
		// where the tier is described as above 10.
		for (String tier : new String[] { "'min_value':0,'max_value':10,'price':5000", "'min_value':10,'max_value':0,'price':8000" }) {
			// FORMULA_TEXTS fills the formula's text fields with empty values.
			A.ok("apartment_fee_category_formula", "add", "'apartment_fee_category_formula':{'apartment_fee_category_id':" + lift + "," + tier + "," + Fees.FORMULA_TEXTS + "}");
		}
		// Room 2 gets a fixed monthly quantity of 12 and no readings. The report below prices that
		// quantity on the tiers.
		A.ok("apartment_fee_categories_assign", "add_list", "'apartment_fee_categories_assign':{'room_id':'2'},'apartment_fee_categories_assign_list':["
				+ "{'apartment_fee_category_id':" + lift + ",'is_progressive_formula':1,'monthly_quantity':12,'rate_type_id':1}]");
		// An empty room_id places no room filter, so the first row is room 2's Lift fee.
		JsonObject row = A.list(USING, "quantity_report", "'apartment_fee_categories_assign':{'apartment_fee_category_id':" + lift + ",'is_progressive_formula':1},"
				+ "'rooms':{'room_id':''}," + PAGE, "apartment_services_using_list").get(0).getAsJsonObject();
		assertEquals(66000, row.get("total_amount").getAsDouble(), 0.001);
		// 6,600 is 10% of 66,000.
		assertEquals(6600, row.get("evrm_fee_total").getAsDouble(), 0.001);
		// 3,630 is 5% of 72,600, which is 66,000 + 6,600.
		assertEquals(3630, row.get("tax_amount").getAsDouble(), 0.001);
		// 76,230 = 66,000 + 6,600 + 3,630.
		assertEquals(76230, row.get("grand_total").getAsDouble(), 0.001);
	}
}
