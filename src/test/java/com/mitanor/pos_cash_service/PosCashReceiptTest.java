/*
 * Runs the pos_cash_receipt service for company 901 through post and ok, the same two helpers the
 * payment test uses. One test chains add, detail, list, search, update and delete on two receipts.
 * The others check three things: an add without a date is refused, total_amount_text spells the
 * amount in words, and the generated ids count per effective date. The expected ids and counts
 * assume company 901 starts with no receipts on those dates.
 */
package com.mitanor.pos_cash_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** pos_cash_receipt: plain cash receipts, their ids per effective date and the amount in words. */
public class PosCashReceiptTest {
	private static final String CO = "901";

	private static JsonObject post(String cm, String receipt) throws Exception {
		return Api.post("pos_cash_receipt", cm, Api.dt(CO, "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"},\"pos_cash_receipt\":" + receipt));
	}

	/**
	 * Asserts err is 0, using the full answer as the failure message, and returns dt, or null when
	 * dt is not an object.
	 */
	private static JsonObject ok(String cm, String receipt) throws Exception {
		JsonObject a = post(cm, receipt);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * Adds a receipt of cash type 1 for branch 9011 with exchange rate 1 and amount equal to the
	 * total. Returns the generated cash_receipt_id.
	 */
	private static String add(String date, double total, String from) throws Exception {
		return ok("add", "{\"effective_date\":\"" + date + "\",\"cash_type_id\":1,\"branch_id\":9011,\"amount\":" + total + ",\"exchange_rate\":1,\"total_amount\":"
				+ total + ",\"receipt_from\":\"" + from + "\",\"reason_id\":\"R1\"}").getAsJsonObject("pos_cash_receipt").get("cash_receipt_id").getAsString();
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		String a = add("2024-05-02", 150000, "Anna"), b = add("2024-05-02", 20, "Binh");
		JsonObject detail = ok("detail", "{\"cash_receipt_id\":\"" + a + "\"}").getAsJsonObject("pos_cash_receipt");
		assertEquals("Anna", detail.get("receipt_from").getAsString());
		assertEquals(150000, detail.get("total_amount").getAsDouble(), 0);
		// Only the date part is compared, since the stored value may carry a time after it.
		assertTrue(detail.get("effective_date").getAsString().startsWith("2024-05-02"));
		String list = ok("list", "{}").toString();
		assertTrue(list.contains(a) && list.contains(b));
		// inh matches part of Binh but not Anna. The range from 2024-05-01 to 2024-05-02 includes
		// receipts dated on its last day.
		JsonArray found = ok("search", "{\"cash_type_id\":1,\"receipt_from\":\"inh\",\"effective_date\":\"2024-05-01\",\"to_date\":\"2024-05-02\"}").getAsJsonArray("pos_cash_receipt_list");
		assertEquals(1, found.size());
		assertEquals(b, found.get(0).getAsJsonObject().get("cash_receipt_id").getAsString());

		ok("update", "{\"cash_receipt_id\":\"" + a + "\",\"effective_date\":\"2024-05-02\",\"cash_type_id\":1,\"total_amount\":175000,\"receipt_from\":\"Anna K\"}");
		detail = ok("detail", "{\"cash_receipt_id\":\"" + a + "\"}").getAsJsonObject("pos_cash_receipt");
		assertEquals("Anna K", detail.get("receipt_from").getAsString());
		// The words follow the updated total: 175000 becomes one hundred seventy-five thousand.
		assertEquals("Một trăm bảy mươi lăm nghìn đồng", detail.get("total_amount_text").getAsString());

		ok("delete", "{\"cash_receipt_id\":\"" + b + "\"}");
		assertEquals(-1, post("detail", "{\"cash_receipt_id\":\"" + b + "\"}").get("err").getAsInt());
		list = ok("list", "{}").toString();
		assertTrue(list.contains(a) && !list.contains(b));
	}

	@Test
	public void aReceiptWithoutEffectiveDateIsRefused() throws Exception {
		assertEquals(-1, post("add", "{\"total_amount\":5}").get("err").getAsInt());
	}

	@Test
	public void amountsInWords() throws Exception {
		// The cases cover zero, a zero hundreds with linh, billions whose empty million and
		// thousand groups are left out (the fraction .4 is dropped), and a negative amount that
		// gets the Âm prefix.
		String[][] cases = { { "0", "Không đồng" }, { "1000001", "Một triệu không trăm linh một đồng" },
				{ "21000000015.4", "Hai mươi mốt tỷ không trăm mười lăm đồng" }, { "-35", "Âm ba mươi lăm đồng" } };
		// Each case adds its own receipt and reads back the words for that receipt.
		for (String[] c : cases) {
			String id = add("2024-08-01", Double.parseDouble(c[0]), "W");
			assertEquals(c[1], ok("detail", "{\"cash_receipt_id\":\"" + id + "\"}").getAsJsonObject("pos_cash_receipt").get("total_amount_text").getAsString());
		}
	}

	@Test
	public void idsCountPerEffectiveDate() throws Exception {
		// An id is CR, the effective date as yyMMdd, and a five-digit counter. The 10:30 time
		// still falls on 2024-06-01, so it takes 00002. A new date restarts the counter at 00001.
		assertEquals("CR.240601.00001", add("2024-06-01", 1, "X"));
		assertEquals("CR.240601.00002", add("2024-06-01 10:30", 1, "X"));
		assertEquals("CR.240603.00001", add("2024-06-03", 1, "X"));
	}
}
