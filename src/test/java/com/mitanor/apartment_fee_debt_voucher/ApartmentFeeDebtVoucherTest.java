/*
 * Checks opening-debt vouchers of room 1 for January 2024, on the fee categories that
 * Fees.categories(213) sets up. One voucher with debt_type 1 and one with debt_type 0 are added,
 * read, searched and reported. The first is updated and the second deleted. debt() leaves the body
 * without its closing brace so callers can append an id first.
 */
package com.mitanor.apartment_fee_debt_voucher;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.apartment_fee_service.Fees;
import com.mitanor.owner_service.Apartments;

import org.junit.Test;

/** apartment_fee_debt_voucher: the opening debts of the rooms, entered on the first day of a month. */
public class ApartmentFeeDebtVoucherTest {
	private static final String VOUCHER = "apartment_fee_debt_voucher";

	/**
	 * amount, total_amount and grand_total all take the same figure, with quantity 1.
	 */
	private static String debt(int debtType, double amount) {
		return "'apartment_fee':{'apartment_fee_category_id':1,'apartment_fee_category_name':'Management','room_id':1,'month':1,'year':2024,'quantity':1,'amount':" + amount
				+ ",'total_amount':" + amount + ",'grand_total':" + amount + ",'debt_type':" + debtType + ",'client_id':5,'client_name':'An'";
	}

	@Test
	public void openingDebtsAddDetailSearchUpdateDeleteAndReport() throws Exception {
		Apartments a = Fees.categories(213);
		JsonObject owed = a.ok(VOUCHER, "add", debt(1, 300000) + "}").getAsJsonObject(VOUCHER);
		long id = owed.get("apartment_fee_id").getAsLong();
		// The new voucher reads back with is_first 1.
		assertEquals(1, owed.get("is_first").getAsInt());
		long refund = a.ok(VOUCHER, "add", debt(0, 100000) + "}").getAsJsonObject(VOUCHER).get("apartment_fee_id").getAsLong();
		JsonObject detail = a.ok(VOUCHER, "detail", "'apartment_fee':{'apartment_fee_id':" + id + "}").getAsJsonObject("apartment_fee");
		assertEquals(300000, detail.get("grand_total").getAsDouble(), 0);
		// For month 1 of 2024 the effective date reads back as 2024-01-01 00:00:00, the first day
		// of that month.
		assertEquals("2024-01-01 00:00:00", detail.get("effective_date").getAsString());
		assertEquals("An", detail.get("client_name").getAsString());
		// The search filters room 1's first debts by debt_type: 1 finds only the 300000 voucher,
		// -1 finds both.
		String search = "'apartment_fee':{'room_id':1,'is_first':1,'debt_type':%d}," + Apartments.PAGE;
		JsonArray debts = a.list(VOUCHER, "search", String.format(search, 1), "apartment_fee_list");
		assertEquals(1, debts.size());
		assertEquals(id, debts.get(0).getAsJsonObject().get("apartment_fee_id").getAsLong());
		assertEquals(2, a.list(VOUCHER, "search", String.format(search, -1), "apartment_fee_list").size());
		// The report over location 1 and room type 1 shows both vouchers.
		assertEquals(2, a.list(VOUCHER, "report", "'apartment_fee':{'debt_type':-1,'is_first':1},'rooms':{'location_id':'1','room_type_id':'1','view_id':''}," + Apartments.PAGE,
				"apartment_fee_list").size());

		// The update reuses debt() with 350000 and appends apartment_fee_id before closing the
		// object.
		a.ok(VOUCHER, "update", debt(1, 350000) + ",'apartment_fee_id':" + id + "}");
		assertEquals(350000, a.ok(VOUCHER, "detail", "'apartment_fee':{'apartment_fee_id':" + id + "}").getAsJsonObject("apartment_fee").get("grand_total").getAsDouble(), 0);
		// The delete names the room, month and year along with the id. The detail of the deleted
		// id then answers err -1.
		a.ok(VOUCHER, "delete", "'apartment_fee':{'apartment_fee_id':" + refund + ",'room_id':1,'month':1,'year':2024}");
		assertEquals(-1, a.err(VOUCHER, "detail", "'apartment_fee':{'apartment_fee_id':" + refund + "}"));
	}
}
