/*
 * Runs the pos_debt_voucher and pos_debt_voucher_payment services for company 905, branch 9051.
 * The vouchers belong to vendors this test creates, one supplier and one partner. The voucher test
 * chains add, detail, filtered lists, update, the valid_change check before and after a payment
 * row holds the voucher, and delete. The payment test counts its own rows by client id, so the two
 * tests can share the company.
 */
package com.mitanor.pos_debt_voucher_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** pos_debt_voucher (opening debts with vendors) and pos_debt_voucher_payment (settled vouchers). */
public class PosDebtVoucherTest {
	private static final String CO = "905";

	private static JsonObject post(String service, String cm, String objects) throws Exception {
		// Inserts branch_id 9051 right after the company_id entry of the built body. If that exact
		// text is not found, replace changes nothing and the request goes out without a branch.
		return Api.post(service, cm, Api.dt(CO, objects).replace("\"company_id\":\"" + CO + "\"", "\"company_id\":\"" + CO + "\",\"branch_id\":\"9051\""));
	}

	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	private static long vendor(String name, int type) throws Exception {
		// Creates a vendor of the given type (0 supplier, 1 partner) and returns its vendor_id,
		// which then serves as a voucher's client_id.
		return ok("vendors", "add", "\"vendors\":{\"vendor_name\":\"" + name + "\",\"vendor_type_id\":" + type + "}").getAsJsonObject("vendors").get("vendor_id").getAsLong();
	}

	/**
	 * Adds an opening debt for the client on branch 9051, dated 2024-01-31 with status 0, and
	 * returns the stored voucher object, including its generated code and id.
	 */
	private static JsonObject voucher(long client, double total, int debtType) throws Exception {
		return ok("pos_debt_voucher", "add", "\"pos_debt_voucher\":{\"client_id\":" + client + ",\"branch_id\":9051,\"total_amount\":" + total + ",\"debt_type\":" + debtType
				+ ",\"effective_date\":\"2024-01-31\",\"status\":0}").getAsJsonObject("pos_debt_voucher");
	}

	/**
	 * Lists the first page of ten vouchers that match the given filter fields.
	 */
	private static JsonArray list(String filter) throws Exception {
		return ok("pos_debt_voucher", "list", "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"},\"pos_debt_voucher\":{" + filter + "}").getAsJsonArray("pos_debt_voucher_list");
	}

	@Test
	public void voucherAddDetailListUpdateDeleteAndValidChange() throws Exception {
		long supplier = vendor("Supplier", 0), partner = vendor("Partner", 1);
		JsonObject a = voucher(supplier, 1000, 0), b = voucher(partner, 250, 1);
		// The code is the client id on 12 digits and the time the voucher was made.
		assertTrue(a.get("voucher_code").getAsString().startsWith(String.format("%012d", supplier)));
		// a's id is reused as the key for the detail reads before and after the update.
		String key = "\"pos_debt_voucher\":{\"pos_debt_voucher_id\":" + a.get("pos_debt_voucher_id") + "}";
		JsonObject detail = ok("pos_debt_voucher", "detail", key).getAsJsonObject("pos_debt_voucher");
		assertEquals("Supplier", detail.get("client_name").getAsString());
		assertEquals(1000, detail.get("total_amount").getAsDouble(), 0);
		assertTrue(detail.get("is_first").getAsBoolean());
		// list: the opening debts of the branch with clients of client_type_id (0 suppliers, 1 partners) and debt_type.
		assertEquals(1, list("\"client_type_id\":0,\"debt_type\":-1").size());
		JsonArray partners = list("\"client_type_id\":1,\"debt_type\":1,\"effective_date\":\"2024-01-01\",\"to_date\":\"2024-01-31\"");
		assertEquals(1, partners.size());
		assertEquals(b.get("voucher_code").getAsString(), partners.get(0).getAsJsonObject().get("voucher_code").getAsString());
		// b is the partner's only voucher and has debt_type 1, so asking for debt_type 0 finds
		// nothing.
		assertEquals(0, list("\"client_type_id\":1,\"debt_type\":0").size());

		// The update sends is_first explicitly along with the new total of 1200.
		ok("pos_debt_voucher", "update", "\"pos_debt_voucher\":{\"pos_debt_voucher_id\":" + a.get("pos_debt_voucher_id") + ",\"client_id\":" + supplier
				+ ",\"branch_id\":9051,\"total_amount\":1200,\"is_first\":true,\"effective_date\":\"2024-01-31\"}");
		assertEquals(1200, ok("pos_debt_voucher", "detail", key).getAsJsonObject("pos_debt_voucher").get("total_amount").getAsDouble(), 0);

		// A voucher may change until a payment row with status 0 holds it.
		String change = "\"pos_debt_voucher\":{\"voucher_code\":\"" + a.get("voucher_code").getAsString() + "\",\"client_id\":" + supplier + "}";
		// No payment row references a's code yet, so valid_change passes.
		ok("pos_debt_voucher", "valid_change", change);
		ok("pos_debt_voucher_payment", "add", "\"pos_debt_voucher_payment\":{\"voucher_code\":\"" + a.get("voucher_code").getAsString() + "\",\"client_id\":" + supplier
				+ ",\"status\":0,\"is_first\":true,\"total_amount\":1200}");
		// Once the payment row with status 0 exists, the same check answers err -2.
		assertEquals(-2, post("pos_debt_voucher", "valid_change", change).get("err").getAsInt());

		ok("pos_debt_voucher", "delete", "\"pos_debt_voucher\":{\"pos_debt_voucher_id\":" + b.get("pos_debt_voucher_id") + "}");
		assertEquals(-1, post("pos_debt_voucher", "detail", "\"pos_debt_voucher\":{\"pos_debt_voucher_id\":" + b.get("pos_debt_voucher_id") + "}").get("err").getAsInt());
		// Updating a deleted voucher fails with err -1, as reading it does.
		assertEquals(-1, post("pos_debt_voucher", "update", "\"pos_debt_voucher\":{\"pos_debt_voucher_id\":" + b.get("pos_debt_voucher_id") + ",\"client_id\":" + partner + ",\"total_amount\":1,\"is_first\":false}").get("err").getAsInt());
		// With both filters at -1, the list holds every voucher left on the branch, which at this
		// point is only a.
		assertEquals(1, list("\"client_type_id\":-1,\"debt_type\":-1").size());
		// two vouchers of a client made in the same second get codes of their own
		assertNotEquals(voucher(partner, 1, 1).get("voucher_code"), voucher(partner, 2, 1).get("voucher_code"));
		// list reads the branch of the request's company: without it the request is refused.
		assertEquals(-1, Api.post("pos_debt_voucher", "list", Api.dt(CO, "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"},\"pos_debt_voucher\":{}")).get("err").getAsInt());
	}

	@Test
	public void paymentAddDetailListUpdateDelete() throws Exception {
		String s = "pos_debt_voucher_payment";
		// The first row carries cash_receipt_payment_id 5 and debt_type 1. The second row sets
		// neither.
		long a = ok(s, "add", "\"pos_debt_voucher_payment\":{\"cash_receipt_payment_id\":5,\"voucher_code\":\"V1\",\"client_id\":9052,\"total_amount\":70,\"debt_type\":1,\"is_first\":false}")
				.getAsJsonObject(s).get("pos_debt_voucher_payment_id").getAsLong();
		long b = ok(s, "add", "\"pos_debt_voucher_payment\":{\"voucher_code\":\"V2\",\"client_id\":9052,\"total_amount\":30,\"is_first\":false}")
				.getAsJsonObject(s).get("pos_debt_voucher_payment_id").getAsLong();
		JsonObject detail = ok(s, "detail", "\"pos_debt_voucher_payment_id\":" + a).getAsJsonObject(s);
		assertEquals("V1", detail.get("voucher_code").getAsString());
		assertEquals(5, detail.get("cash_receipt_payment_id").getAsLong());
		assertEquals(1, detail.get("debt_type").getAsInt());
		assertEquals(2, payments());
		ok(s, "update", "\"pos_debt_voucher_payment\":{\"pos_debt_voucher_payment_id\":" + a + ",\"voucher_code\":\"V1\",\"client_id\":9052,\"total_amount\":75,\"is_first\":false}");
		assertEquals(75, ok(s, "detail", "\"pos_debt_voucher_payment_id\":" + a).getAsJsonObject(s).get("total_amount").getAsDouble(), 0);
		ok(s, "delete", "\"pos_debt_voucher_payment_id\":" + b);
		assertEquals(-1, post(s, "detail", "\"pos_debt_voucher_payment_id\":" + b).get("err").getAsInt());
		// An update of a deleted payment row fails with err -1.
		assertEquals(-1, post(s, "update", "\"pos_debt_voucher_payment\":{\"pos_debt_voucher_payment_id\":" + b + ",\"voucher_code\":\"V2\",\"client_id\":9052,\"is_first\":false}").get("err").getAsInt());
		assertEquals(1, payments());
	}

	/** The payment rows of client 9052 (the other test adds one of its own). */
	private static int payments() throws Exception {
		// Counts occurrences of the client's field in the list's JSON text. Two rows split the
		// text into three pieces, giving 2. The text ends with a bracket, so the pattern is never
		// cut off as a trailing empty piece.
		return ok("pos_debt_voucher_payment", "list", "").getAsJsonArray("pos_debt_voucher_payment_list").toString().split("\"client_id\":9052").length - 1;
	}
}
