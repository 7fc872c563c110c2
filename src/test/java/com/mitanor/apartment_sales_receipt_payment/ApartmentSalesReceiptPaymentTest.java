/*
 * Checks receipts paid against a sales contract. sale makes a contract on a fresh room, prepay and
 * S.receipt post receipts, and unpaid and first read the payment items the contract still owes. A
 * receipt either names a payment period itself (prepay, with an empty item list) or lists period
 * items built by Sales.period. code turns a saved receipt into the filter taken by detail, update,
 * delete and check_valid_delete. The amounts follow from a contract whose two periods are
 * 600,000,000 and 1,705,000,000, 2,305,000,000 in all.
 */
package com.mitanor.apartment_sales_receipt_payment;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class ApartmentSalesReceiptPaymentTest {
	private static final Sales S = new Sales("130");
	private static final String R = "apartment_sales_receipt_payment";

	private static JsonObject sale(String room) throws Exception {
		// The phone number is a fixed prefix followed by the room code after its first letter, so
		// P1 gives 091300001 and each test's owner gets its own number.
		return S.contract(S.room(room), "09130000" + room.substring(1));
	}

	/** A receipt paying part of the contract's first period (no items listed). */
	private static JsonObject prepay(JsonObject c, double amount, String date) throws Exception {
		// Uses S.post to keep the whole response, whose err and dt the callers read. The period is
		// the invoice_id of the first unpaid item, so the money goes into whichever period is due
		// first.
		return S.post(R, "add", "'" + R + "':{'room_id':" + c.get("room_id") + ",'owner_id':" + c.get("owner_id")
				+ ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + ",'payment_period_id':"
				+ first(c).get("invoice_id") + ",'cash_type':0,'total_amount':" + amount + ",'effective_date':'" + date + "','remark':'prepay'},"
				+ "'sales_cash_receipt_payment_list':[]");
	}

	private static JsonArray unpaid(JsonObject c) throws Exception {
		// Filters by room and contract, leaves owner and voucher code empty, and asks for cash
		// type 0.
		return S.list(R, "unpaid_list", "'apartment_sales_contract':{'room_id':'" + c.get("room_id") + "','apartment_sales_contract_id':'"
				+ c.get("apartment_sales_contract_id") + "','owner_id':''},'" + R + "':{'cash_type':'0','voucher_code':''}",
				"sales_cash_receipt_payment_list");
	}

	private static JsonObject first(JsonObject c) throws Exception {
		// Relies on the unpaid list putting the earliest period first.
		return unpaid(c).get(0).getAsJsonObject();
	}

	/**
	 * Returns the receipt-code object. Callers turn it into a full update body by replacing its
	 * closing '} with more fields, which keeps those fields inside the same object.
	 */
	private static String code(JsonObject receipt) {
		return "'" + R + "':{'receipt_payment_code':'" + receipt.get("receipt_payment_code").getAsString() + "'}";
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject c = sale("P1");
		JsonObject part = prepay(c, 100000000, "2024-06-08").getAsJsonObject("dt").getAsJsonObject(R);
		JsonObject rest = S.receipt(c, 500000000, "2024-06-10", Sales.period(c, 1, 500000000));
		// Codes carry the effective date as yymmdd plus a counter per day, so both receipts are
		// the first of their day.
		assertEquals("RC.240608.0001", part.get("receipt_payment_code").getAsString());
		assertEquals("RC.240610.0001", rest.get("receipt_payment_code").getAsString());

		JsonObject saved = S.one(R, "detail", code(part), R);
		assertEquals(100000000.0, saved.get("total_amount").getAsDouble(), 0.5);
		assertEquals("prepay", saved.get("remark").getAsString());
		assertEquals(c.get("contract_no").getAsString(), saved.get("contract_no").getAsString());
		int listed = S.list(R, "list", "'" + R + "':{}", R + "_list").size();
		// Only the 2024-06-10 receipt falls within the searched range.
		assertEquals(1, S.list(R, "search", "'" + R + "':{'effective_date':'2024-06-09','to_date':'2024-06-30'},'rooms':{'location_id':''},"
				+ Sales.PAGE, R + "_list").size());

		S.dt(R, "update", "'" + R + "':{'receipt_payment_code':'" + part.get("receipt_payment_code").getAsString() + "','room_id':"
				+ c.get("room_id") + ",'owner_id':" + c.get("owner_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id")
				+ ",'cash_type':0,'total_amount':100000000,'effective_date':'2024-06-08','status':1,'remark':'edited'}");
		assertEquals("edited", S.one(R, "detail", code(part), R).get("remark").getAsString());

		assertEquals(0, S.err(R, "delete", code(rest)));
		// After the delete, detail returns an object without a receipt code.
		assertEquals("gone", null, S.one(R, "detail", code(rest), R).get("receipt_payment_code"));
		assertEquals(listed - 1, S.list(R, "list", "'" + R + "':{}", R + "_list").size());
	}

	@Test
	public void theDetailNamesTheReasonOfItsOwnGroup() throws Exception {
		JsonObject c = sale("P8");
		// Adds a reason to the group UNIT_SALE_DEBT_TYPE; the receipt's detail is expected to show
		// that reason's name.
		S.dt("master_data", "add", "'master_data':{'master_data_id':'DEPOSIT','master_data_name':'Deposit','group_id':'UNIT_SALE_DEBT_TYPE','created_id':true}");
		JsonObject receipt = prepay(c, 1000, "2024-10-05").getAsJsonObject("dt").getAsJsonObject(R);
		S.dt(R, "update", code(receipt).replace("'}", "','room_id':" + c.get("room_id") + ",'owner_id':" + c.get("owner_id")
				+ ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + ",'cash_type':0,'total_amount':1000,"
				+ "'effective_date':'2024-10-05','status':1,'reason_id':'DEPOSIT'}"));
		assertEquals("Deposit", S.one(R, "detail", code(receipt), R).get("reason_name").getAsString());
	}

	@Test
	public void theUnpaidListAndTheLedgerFollowTheReceipts() throws Exception {
		JsonObject c = sale("P2");
		JsonArray items = unpaid(c);
		assertEquals(2, items.size());
		assertEquals(600000000.0, items.get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0.5);
		S.receipt(c, 600000000, "2024-05-10", Sales.period(c, 1, 600000000));
		// Once period 1 is paid in full, the first unpaid item becomes the second voucher.
		assertEquals(Sales.voucher(c, 2), first(c).get("invoice_code").getAsString());

		JsonObject ledger = S.dt(R, "payment_list", "'apartment_sales_contract':{'room_id':'" + c.get("room_id")
				+ "','apartment_sales_contract_id':'','owner_id':''}");
		// 2,305,000,000 − 600,000,000 paid leaves 1,705,000,000.
		assertEquals(1705000000.0, ledger.getAsJsonArray("rooms_list").get(0).getAsJsonObject().get("remain_total").getAsDouble(), 0.5);
		assertEquals(1, ledger.getAsJsonArray(R + "_list").size());
		assertEquals(1, S.list(R, "report", "'" + R + "':{'effective_date':'2024-05-10','to_date':'2024-05-10'},'rooms':{'location_id':''},"
				+ Sales.PAGE, R + "_list").size());
	}

	@Test
	public void paidUpContractsAreCompleted() throws Exception {
		JsonObject c = sale("P3");
		// Pays both periods in full in one receipt, which is expected to mark the contract
		// completed and leave nothing unpaid.
		S.receipt(c, 2305000000.0, "2024-08-10", Sales.period(c, 1, 600000000) + "," + Sales.period(c, 2, 1705000000));
		assertEquals("completed", S.one("apartment_sales_contract", "detail", "'apartment_sales_contract':{'room_id':" + c.get("room_id")
				+ ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + "}", "apartment_sales_contract")
				.get("status").getAsString());
		assertEquals(0, unpaid(c).size());
	}

	@Test
	public void aReceiptNeedsItsRoomOwnerContractAndPeriodAndMayNotOverpayIt() throws Exception {
		JsonObject c = sale("P4");
		String base = "'room_id':" + c.get("room_id") + ",'owner_id':" + c.get("owner_id") + ",'apartment_sales_contract_id':"
				+ c.get("apartment_sales_contract_id") + ",'cash_type':0,'total_amount':1,'effective_date':'2024-05-08'";
		// Renaming a key to 'x' drops that field: no room gives -3, no owner -4, no contract -5.
		assertEquals(-3, S.err(R, "add", "'" + R + "':{" + base.replace("'room_id'", "'x'") + "}"));
		assertEquals(-4, S.err(R, "add", "'" + R + "':{" + base.replace("'owner_id'", "'x'") + "}"));
		assertEquals(-5, S.err(R, "add", "'" + R + "':{" + base.replace("'apartment_sales_contract_id'", "'x'") + "}"));
		assertEquals("no item and no period", -6, S.err(R, "add", "'" + R + "':{" + base + "},'sales_cash_receipt_payment_list':[]"));
		// 500,000,000 of the 600,000,000 first period is now paid, leaving 100,000,000, so
		// 100,000,001 is refused with -7.
		assertEquals(0, prepay(c, 500000000, "2024-07-08").get("err").getAsInt());
		assertEquals("more than the 100,000,000 left of the period", -7, prepay(c, 100000001, "2024-07-08").get("err").getAsInt());
		// A negative total is refused with -8.
		assertEquals(-8, S.err(R, "add", "'" + R + "':{" + base.replace("'total_amount':1", "'total_amount':-1") + "},"
				+ "'sales_cash_receipt_payment_list':[" + Sales.period(c, 2, 1) + "]"));
		// A bank-interest item (payment_type 2) listed next to a debt item is refused with -9.
		assertEquals("bank interest with a debt", -9, S.err(R, "add", "'" + R + "':{" + base + "},'sales_cash_receipt_payment_list':["
				+ Sales.period(c, 2, 1) + ",{'invoice_code':'B1','total_amount':1,'payment_type':2,'cash_type':'thu'}]"));
	}

	@Test
	public void checkValidDeleteAnswersAsDeleteWouldForAReceiptWithAndWithoutOwner() throws Exception {
		JsonObject c = sale("P5");
		JsonObject kept = prepay(c, 1000, "2024-09-01").getAsJsonObject("dt").getAsJsonObject(R);
		JsonObject ownerless = prepay(c, 1000, "2024-09-02").getAsJsonObject("dt").getAsJsonObject(R);
		// The update sends no owner_id, so this receipt is kept without an owner.
		S.dt(R, "update", code(ownerless).replace("'}", "','room_id':" + c.get("room_id") + ",'total_amount':1000,'effective_date':'2024-09-02','status':1}"));
		// Both answers are joined into one string so a single assertion shows them together: 0 for
		// the receipt with an owner, -2 for the one without.
		assertEquals("0 -2", S.err(R, "check_valid_delete", code(kept)) + " " + S.err(R, "check_valid_delete", code(ownerless)));
	}

	@Test
	public void unpaidBankInterestListsTheOverduePeriodsOfTheContract() throws Exception {
		JsonObject c = sale("P6"), paid = sale("P7");
		S.receipt(paid, 2305000000.0, "2024-09-03", Sales.period(paid, 1, 600000000) + "," + Sales.period(paid, 2, 1705000000));
		// Contract c has paid nothing, so both of its periods are listed; the fully paid
		// contract's owner has none.
		assertEquals("2 0", overdue("'apartment_sales_contract_id':'" + c.get("apartment_sales_contract_id"))
				+ " " + overdue("'owner_id':'" + paid.get("owner_id")));
	}

	private static int overdue(String filter) throws Exception {
		// The filter ends inside an open quote, which the '} here closes.
		return S.list(R, "unpaid_bank_interest_list", "'apartment_sales_contract':{" + filter + "'}," + Sales.PAGE,
				"apartment_sales_payment_period_list").size();
	}
}
