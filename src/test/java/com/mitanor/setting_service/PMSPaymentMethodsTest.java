/*
 * Tests payment methods, which have both a numeric auto_id and a text code: update and delete
 * address a method by auto_id, while detail uses its code. Cash and bank methods are added, the
 * bank one is updated and read back, cash is deleted, and reading cash then fails.
 */
package com.mitanor.setting_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class PMSPaymentMethodsTest {
	private final Hotel h = new Hotel(504);

	@Test
	public void addReadUpdateDelete() throws Exception {
		h.ok("pms_payment_methods", "add", "\"pms_payment_methods\":{\"payment_method_id\":\"CASH\",\"payment_method_name\":\"Cash\",\"payment_type\":0,\"status\":true,\"is_default\":true}");
		h.ok("pms_payment_methods", "add", "\"pms_payment_methods\":{\"payment_method_id\":\"BANK\",\"payment_method_name\":\"Bank\",\"payment_type\":1,\"bank_name\":\"VCB\",\"account_number\":\"123\",\"status\":true,\"is_default\":false}");
		// auto_id 2 is the bank method, the second one added; its code is not resent.
		h.ok("pms_payment_methods", "update", "\"pms_payment_methods\":{\"auto_id\":2,\"payment_method_name\":\"Bank transfer\",\"payment_type\":1,\"bank_name\":\"VCB\",\"account_number\":\"456\",\"status\":true,\"is_default\":false}");
		// a payment method is read by its code, the value other tables keep
		JsonObject bank = h.ok("pms_payment_methods", "detail", "\"pms_payment_methods\":{\"payment_method_id\":\"BANK\"}").getAsJsonObject("pms_payment_methods");
		// Reading by the code "BANK" yields auto_id 2, so both keys lead to the same row.
		assertEquals(2, bank.get("auto_id").getAsInt());
		assertEquals("Bank transfer", bank.get("payment_method_name").getAsString());
		assertEquals("456", bank.get("account_number").getAsString());
		// Deleting auto_id 1 removes CASH, so only BANK remains and the CASH code then answers err
		// -1.
		h.ok("pms_payment_methods", "delete", "\"pms_payment_methods\":{\"auto_id\":1}");
		JsonArray list = h.list("pms_payment_methods", "list", "", "pms_payment_methods_list");
		assertEquals(1, list.size());
		assertEquals("BANK", list.get(0).getAsJsonObject().get("payment_method_id").getAsString());
		assertEquals(-1, h.call("pms_payment_methods", "detail", "\"pms_payment_methods\":{\"payment_method_id\":\"CASH\"}").get("err").getAsInt());
	}
}
