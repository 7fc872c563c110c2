/*
 * Runs the pos_debt_deposit and pos_debt_deposit_payment services for company 903. The helpers
 * take the service name as a parameter, so one add serves both: it posts the fields under the
 * service's own key and reads back the id named service plus _id. Each test adds two rows, reads
 * one, lists both, updates one and deletes the other. The list sizes assume the company has no
 * earlier rows of either kind.
 */
package com.mitanor.pos_debt_deposit_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** pos_debt_deposit and pos_debt_deposit_payment: deposits and the rows that take them into a receipt. */
public class PosDebtDepositTest {
	private static final String CO = "903";

	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Fails with the full answer when err is not 0, and returns dt when it is a JSON object,
	 * otherwise null.
	 */
	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * For pos_debt_deposit, the fields go under pos_debt_deposit and the id is read from
	 * pos_debt_deposit_id as a long.
	 */
	private static long add(String service, String fields) throws Exception {
		return ok(service, "add", "\"" + service + "\":{" + fields + "}").getAsJsonObject(service).get(service + "_id").getAsLong();
	}

	@Test
	public void depositAddDetailListUpdateDelete() throws Exception {
		String s = "pos_debt_deposit";
		// Two deposits for client 9031, made on different dates and with different codes.
		long a = add(s, "\"cash_receipt_payment_code\":\"RC.1\",\"client_id\":9031,\"total_amount\":500,\"effective_date\":\"2024-03-01\",\"is_deposit\":true");
		long b = add(s, "\"cash_receipt_payment_code\":\"PM.1\",\"client_id\":9031,\"total_amount\":80,\"effective_date\":\"2024-03-02\",\"is_deposit\":true");
		JsonObject detail = ok(s, "detail", "\"pos_debt_deposit_id\":" + a).getAsJsonObject(s);
		assertEquals("RC.1", detail.get("cash_receipt_payment_code").getAsString());
		assertEquals(500, detail.get("total_amount").getAsDouble(), 0);
		assertTrue(detail.get("is_deposit").getAsBoolean());
		// An empty objects string asks for every deposit of the company.
		assertEquals(2, ok(s, "list", "").getAsJsonArray("pos_debt_deposit_list").size());
		// The update leaves out effective_date and flips is_deposit to false, and the next detail
		// shows both the new total and the new flag.
		ok(s, "update", "\"pos_debt_deposit\":{\"pos_debt_deposit_id\":" + a + ",\"cash_receipt_payment_code\":\"RC.1\",\"client_id\":9031,\"total_amount\":450,\"is_deposit\":false}");
		detail = ok(s, "detail", "\"pos_debt_deposit_id\":" + a).getAsJsonObject(s);
		assertEquals(450, detail.get("total_amount").getAsDouble(), 0);
		assertTrue(!detail.get("is_deposit").getAsBoolean());
		// Deleting b leaves a alone, so the list drops from two rows to one.
		ok(s, "delete", "\"pos_debt_deposit_id\":" + b);
		assertEquals(-1, post(s, "detail", "\"pos_debt_deposit_id\":" + b).get("err").getAsInt());
		assertEquals(1, ok(s, "list", "").getAsJsonArray("pos_debt_deposit_list").size());
		// is_deposit is bound as a boolean: a deposit without it is refused.
		assertEquals(-1, post(s, "add", "\"pos_debt_deposit\":{\"client_id\":9031}").get("err").getAsInt());
	}

	@Test
	public void depositPaymentAddDetailListUpdateDelete() throws Exception {
		String s = "pos_debt_deposit_payment";
		// Only the first row sets cash_receipt_payment_old. The detail below checks that its value
		// 7 comes back as a number.
		long a = add(s, "\"cash_receipt_payment_code\":\"RC.2\",\"voucher_code\":\"RC.1\",\"client_id\":9031,\"total_amount\":500,\"is_deposit\":true,\"cash_receipt_payment_old\":7");
		long b = add(s, "\"cash_receipt_payment_code\":\"RC.3\",\"voucher_code\":\"PM.1\",\"client_id\":9031,\"total_amount\":80,\"is_deposit\":true");
		JsonObject detail = ok(s, "detail", "\"pos_debt_deposit_payment_id\":" + a).getAsJsonObject(s);
		assertEquals("RC.1", detail.get("voucher_code").getAsString());
		assertEquals(7, detail.get("cash_receipt_payment_old").getAsLong());
		assertEquals(2, ok(s, "list", "").getAsJsonArray("pos_debt_deposit_payment_list").size());
		// The update changes the row's own code from RC.2 to RC.4. The voucher code it was added
		// with is not sent.
		ok(s, "update", "\"pos_debt_deposit_payment\":{\"pos_debt_deposit_payment_id\":" + a + ",\"cash_receipt_payment_code\":\"RC.4\",\"total_amount\":500,\"is_deposit\":true}");
		assertEquals("RC.4", ok(s, "detail", "\"pos_debt_deposit_payment_id\":" + a).getAsJsonObject(s).get("cash_receipt_payment_code").getAsString());
		ok(s, "delete", "\"pos_debt_deposit_payment_id\":" + b);
		assertEquals(-1, post(s, "detail", "\"pos_debt_deposit_payment_id\":" + b).get("err").getAsInt());
		assertEquals(1, ok(s, "list", "").getAsJsonArray("pos_debt_deposit_payment_list").size());
	}
}
