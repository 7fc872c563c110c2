/*
 * Covers the contract commands: creating, reading, listing, updating and deleting contracts, how
 * the amounts are derived, and which contracts may be deleted. There is no class setup; each test
 * sells its own rooms. key() builds the room-and-contract-id body that the detail, check and
 * delete commands take.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ApartmentSalesContractTest {
	private static final Sales S = new Sales("118");
	private static final String C = "apartment_sales_contract";
	/**
	 * Lists as user 1 with account type 1; the count is read from page.total_row rather than from
	 * the rows returned.
	 */
	private static final String LIST = "'apartment_sales_contract':{},'users':{'users_id':1,'account_type':1}," + Sales.PAGE;

	private static String key(JsonObject contract) {
		return "'apartment_sales_contract':{'room_id':" + contract.get("room_id") + ",'apartment_sales_contract_id':"
				+ contract.get("apartment_sales_contract_id") + "}";
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject first = S.contract(S.room("C1"), "0911000001");
		JsonObject second = S.contract(S.room("C2"), "0911000002");
		// substring(8) skips the eight-character "HD/2024/" prefix to get the counter, so if the
		// first contract is 0007 the second must be 0008.
		int number = Integer.parseInt(first.get("contract_no").getAsString().substring(8));
		assertEquals(String.format("HD/2024/%04d", number + 1), second.get("contract_no").getAsString());

		JsonObject dt = S.dt(C, "detail", key(first));
		JsonObject saved = dt.getAsJsonObject(C);
		// The buyer name carries the phone number the contract was made with.
		assertEquals("Buyer 0911000001", saved.get("owner_representative").getAsString());
		assertEquals("current", saved.get("status").getAsString());
		assertEquals(first.get("owner_id").getAsLong(), saved.get("owner_id").getAsLong());
		JsonArray periods = dt.getAsJsonArray("apartment_sales_payment_period_list");
		assertEquals(2, periods.size());
		assertEquals(Sales.voucher(first, 1), periods.get(0).getAsJsonObject().get("voucher_code").getAsString());
		// Period 2 holds 2,305,000,000 less the 600,000,000 of period 1.
		assertEquals(1705000000, periods.get(1).getAsJsonObject().get("payment_amount").getAsDouble(), 0.5);
		int listed = S.dt(C, "list", LIST).getAsJsonObject("page").get("total_row").getAsInt();

		// Raises the per-m2 price from 30,000,000 to 31,000,000, so the total becomes 70 x
		// 31,000,000 = 2,170,000,000.
		String fields = Sales.contractFields(second.get("room_id").getAsLong(), "0911000002").replace("'article3_amount':30000000",
				"'article3_amount':31000000");
		// The update body carries the contract id, owner_id and Sales.PERIODS; the next assertion
		// shows that leaving out owner_id answers -3.
		S.dt(C, "update", "'apartment_sales_contract':{" + fields + ",'apartment_sales_contract_id':" + second.get("apartment_sales_contract_id")
				+ ",'owner_id':" + second.get("owner_id") + "}," + Sales.PERIODS);
		saved = S.one(C, "detail", key(second), C);
		assertEquals(2170000000.0, saved.get("article3_total_amount").getAsDouble(), 0.5);
		assertEquals("a contract without owner_id", -3, S.err(C, "update", "'apartment_sales_contract':{" + fields
				+ ",'apartment_sales_contract_id':" + second.get("apartment_sales_contract_id") + "}"));

		// A first delete answers 0 and a second one answers -1, and the list total drops by one.
		assertEquals(0, S.err(C, "check_valid_delete", key(first)));
		assertEquals(0, S.err(C, "delete", key(first)));
		assertEquals("already deleted", -1, S.err(C, "delete", key(first)));
		assertEquals(listed - 1, S.dt(C, "list", LIST).getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	public void theContractAmountsFollowPriceDiscountTaxPromotionAndCommission() throws Exception {
		long room = S.room("C3");
		// Lowers the commission to 1 % and adds a 10 % discount on the price.
		JsonObject contract = S.one(C, "add", "'apartment_sales_contract':{" + Sales.contractFields(room, "0911000003")
				.replace("'commission_value':2", "'commission_value':1,'article3_discount_type':'by_percent','article3_discount_value':10")
				+ "}", C);
		// 70 m2 x 30,000,000 = 2,100,000,000; 10 % off = 1,890,000,000; + 10 % VAT = 2,079,000,000; - promotion 5,000,000
		assertEquals(2100000000.0, contract.get("article3_total_amount").getAsDouble(), 0.5);
		assertEquals(210000000.0, contract.get("article3_discount_amount").getAsDouble(), 0.5);
		assertEquals(189000000.0, contract.get("article3_vat").getAsDouble(), 0.5);
		assertEquals(2074000000.0, contract.get("article3_grand_total").getAsDouble(), 0.5);
		// 1 % of 1,890,000,000 is 18,900,000.
		assertEquals("1 % of the amount after discount", 18900000.0, contract.get("commission_amount").getAsDouble(), 0.5);
	}

	@Test
	public void aContractWithAnApprovedReceiptOrAHandoverCannotBeDeleted() throws Exception {
		JsonObject paid = S.contract(S.room("C4"), "0911000004");
		S.receipt(paid, 600000000, "2024-05-10", Sales.period(paid, 1, 600000000));
		// The receipt on period 1 makes both the check and the delete answer -3.
		assertEquals(-3, S.err(C, "check_valid_delete", key(paid)));
		assertEquals(-3, S.err(C, "delete", key(paid)));

		JsonObject handed = S.contract(S.room("C5"), "0911000005");
		S.dt("apartment_handover", "add", "'apartment_handover':{'room_id':" + handed.get("room_id") + ",'apartment_sales_contract_id':"
				+ handed.get("apartment_sales_contract_id") + ",'handover_date':'2024-09-01','status':1}");
		// A handover row alone, without any receipt, makes the check answer -5.
		assertEquals(-5, S.err(C, "check_valid_delete", key(handed)));
	}
}
