/*
 * Checks the final settlement of a sale when the VAT rate changes. Each test makes a contract on a
 * fresh room, posts a settlement whose body comes from settle, and reads it back by voucher code
 * through detail. The expected amounts all follow from the 2,100,000,000 base price in the class
 * comment; for example, the new tax amount is the new rate times that price.
 */
package com.mitanor.apartment_sales_final;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.BeforeClass;
import org.junit.Test;

/** The final settlement of a contract of 2,100,000,000 + 10 % VAT - 5,000,000 promotion when the tax rate changes. */
public class ApartmentSalesContractFinalTest {
	private static final Sales S = new Sales("133");
	private static final String F = "apartment_sales_contract_final";

	/**
	 * Runs once before either test, so the campaign and the agent exist before any contract is
	 * created.
	 */
	@BeforeClass
	public static void campaign() throws Exception {
		S.marketing();
		S.agent("Sun");
	}

	/**
	 * The room and contract ids are copied in as the contract's JsonElements, and the tax rate is
	 * written as a double such as 8.0.
	 */
	private static String settle(JsonObject c, double tax) {
		return "'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id")
				+ ",'effective_date':'2024-09-01','new_tax_rate':" + tax + ",'created_by_id':1,'created_by_name':'admin'";
	}

	private static JsonObject detail(String code) throws Exception {
		return S.one(F, "detail", "'" + F + "':{'voucher_code':'" + code + "'}", F);
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject a = S.contract(S.room("F1"), "0933000001");
		JsonObject b = S.contract(S.room("F2"), "0933000002");
		String first = S.one(F, "add", "'" + F + "':{" + settle(a, 8) + "}", F).get("voucher_code").getAsString();
		String second = S.one(F, "add", "'" + F + "':{" + settle(b, 12) + "}", F).get("voucher_code").getAsString();
		JsonObject saved = detail(first);
		assertEquals(a.get("contract_no").getAsString(), saved.get("contract_no").getAsString());
		// 8 % of 2,100,000,000 is 168,000,000.
		assertEquals(168000000.0, saved.get("new_tax_amount").getAsDouble(), 0.5);
		int listed = S.list(F, "list", "'" + F + "':{}", F + "_list").size();
		// A debt_type of -1 is expected to filter nothing, so the search returns as many rows as
		// the plain list.
		assertEquals(listed, S.list(F, "search", "'" + F + "':{'debt_type':-1}," + Sales.PAGE, F + "_list").size());
		S.dt(F, "update", "'" + F + "':{'voucher_code':'" + first + "'," + settle(a, 9) + "}");
		// The update recomputes the amount: 9 % of 2,100,000,000 is 189,000,000.
		assertEquals(189000000.0, detail(first).get("new_tax_amount").getAsDouble(), 0.5);
		S.dt(F, "delete", "'" + F + "':{'voucher_code':'" + second + "'}");
		assertEquals(listed - 1, S.list(F, "list", "'" + F + "':{}", F + "_list").size());
	}

	@Test
	public void aTaxChangeLeavesADebtOrARefundOnceAContract() throws Exception {
		JsonObject c = S.contract(S.room("F3"), "0933000003");
		// A rate equal to the contract's current 10 % is refused with -4.
		assertEquals("same tax", -4, S.err(F, "add", "'" + F + "':{" + settle(c, 10) + "}"));
		JsonObject owed = S.one(F, "add", "'" + F + "':{" + settle(c, 12) + "}", F);
		assertEquals("2 % more VAT", 1, owed.get("debt_type").getAsInt());
		// 12 % minus 10 % leaves 2 % of 2,100,000,000 owed, which is 42,000,000. The grand total
		// is 2,100,000,000 + 252,000,000 VAT − 5,000,000 = 2,347,000,000.
		assertEquals(42000000.0, owed.get("debt_amount").getAsDouble(), 0.5);
		assertEquals(2347000000.0, owed.get("new_grand_total").getAsDouble(), 0.5);
		// A second settlement of the same contract is refused with -2, even at another rate.
		assertEquals("once a contract", -2, S.err(F, "add", "'" + F + "':{" + settle(c, 8) + "}"));
		// The debt then shows in the receipt service's unpaid list, found by the settlement's
		// voucher code, as a type 3 item for the full 42,000,000.
		JsonObject item = S.list("apartment_sales_receipt_payment", "unpaid_list", "'apartment_sales_contract':{'room_id':'" + c.get("room_id")
				+ "','apartment_sales_contract_id':'','owner_id':''},'apartment_sales_receipt_payment':{'cash_type':'0','voucher_code':'"
				+ owed.get("voucher_code").getAsString() + "'}", "sales_cash_receipt_payment_list").get(0).getAsJsonObject();
		assertEquals(3, item.get("payment_type").getAsInt());
		assertEquals(42000000.0, item.get("total_amount").getAsDouble(), 0.5);
	}
}
