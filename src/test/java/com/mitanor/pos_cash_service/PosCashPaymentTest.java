/*
 * Runs the pos_cash_payment service end to end for company 902. Two payments are added, then read
 * back, listed, searched, updated and deleted in one sequence, and each step relies on the rows
 * the earlier steps left. Every request goes through post, which adds a first page of ten rows
 * beside the payment object. ok adds the check that err is 0 and returns the dt object.
 */
package com.mitanor.pos_cash_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** pos_cash_payment: plain cash payments. */
public class PosCashPaymentTest {
	private static final String CO = "902";

	private static JsonObject post(String cm, String payment) throws Exception {
		return Api.post("pos_cash_payment", cm, Api.dt(CO, "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"},\"pos_cash_payment\":" + payment));
	}

	/**
	 * Fails with the whole answer as its message when err is not 0. Returns null when dt is not a
	 * JSON object, so a caller that chains on the result needs an answer that carries one.
	 */
	private static JsonObject ok(String cm, String payment) throws Exception {
		JsonObject a = post(cm, payment);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * Adds a payment of cash type 2 for client 9021, dated 2024-07-09, and returns the
	 * cash_payment_id the service made for it.
	 */
	private static String add(double total, String to) throws Exception {
		return ok("add", "{\"effective_date\":\"2024-07-09\",\"cash_type_id\":2,\"client_id\":9021,\"total_amount\":" + total + ",\"payment_to\":\"" + to + "\"}")
				.getAsJsonObject("pos_cash_payment").get("cash_payment_id").getAsString();
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		String a = add(1005, "Power company"), b = add(30, "Water company");
		// The first payment of the date is expected to get counter 00001, so this assumes company
		// 902 has no payment on 2024-07-09 yet.
		assertEquals("CP.240709.00001", a);
		JsonObject detail = ok("detail", "{\"cash_payment_id\":\"" + a + "\"}").getAsJsonObject("pos_cash_payment");
		assertEquals("Power company", detail.get("payment_to").getAsString());
		// 1005 in words: one thousand, then an explicit zero hundreds, then linh before the lone
		// five.
		assertEquals("Một nghìn không trăm linh năm đồng", detail.get("total_amount_text").getAsString());
		assertEquals(2, ok("list", "{}").getAsJsonArray("pos_cash_payment_list").size());
		// payment_to is matched on part of the name. Water finds only the payment of 30, not Power
		// company.
		JsonArray found = ok("search", "{\"cash_type_id\":2,\"client_id\":9021,\"payment_to\":\"Water\"}").getAsJsonArray("pos_cash_payment_list");
		assertEquals(1, found.size());
		assertEquals(b, found.get(0).getAsJsonObject().get("cash_payment_id").getAsString());

		ok("update", "{\"cash_payment_id\":\"" + b + "\",\"effective_date\":\"2024-07-09\",\"cash_type_id\":2,\"total_amount\":35,\"payment_to\":\"Water co\"}");
		assertEquals(35, ok("detail", "{\"cash_payment_id\":\"" + b + "\"}").getAsJsonObject("pos_cash_payment").get("total_amount").getAsDouble(), 0);

		ok("delete", "{\"cash_payment_id\":\"" + a + "\"}");
		// Once deleted, the payment can no longer be read and detail answers err -1.
		assertEquals(-1, post("detail", "{\"cash_payment_id\":\"" + a + "\"}").get("err").getAsInt());
		assertEquals(1, ok("list", "{}").getAsJsonArray("pos_cash_payment_list").size());
		// An effective date that cannot be parsed makes add fail with err -1, and no row is added.
		assertEquals(-1, post("add", "{\"effective_date\":\"not a date\",\"total_amount\":5}").get("err").getAsInt());
	}
}
