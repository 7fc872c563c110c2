/*
 * Tests contract appendixes that hand a contract to a new owner for a fee of 1,000,000. appendix
 * builds the appendix fields from the contract and the new owner's phone. add posts them and reads
 * back the number the service gave. key addresses one appendix, and owner reads the contract's
 * current owner. The tests cover add, read, search, update and delete, and the owner change being
 * undone by a delete. Setup makes the campaign and agent the contracts need.
 */
package com.mitanor.apartment_sales_contract_appendix;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.BeforeClass;
import org.junit.Test;

/** Appendixes handing a contract to a new owner. */
public class ApartmentSalesContractAppendixTest {
	private static final Sales S = new Sales("134");
	private static final String A = "apartment_sales_contract_appendix";

	@BeforeClass
	public static void campaign() throws Exception {
		S.marketing();
		S.agent("Sun");
	}

	private static String appendix(JsonObject c, String owner, String date) {
		// The new owner's name is New followed by the phone. The old owner's id and name are
		// copied from the contract, and status 1 marks the appendix.
		return "'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + ",'appendix_date':'"
				+ date + "','appendix_fee_type':'by_value','appendix_fee_value':1000000,'appendix_fee_amount':1000000,"
				+ "'owner_representative':'New " + owner + "','owner_phone':'" + owner
				+ "','owner_area_code':'84','old_owner_id':" + c.get("owner_id")
				+ ",'old_owner_representative':'" + c.get("owner_representative").getAsString() + "','created_by_id':1,'article1':'a1','status':1";
	}

	private static String add(JsonObject c, String owner, String date) throws Exception {
		// The contract is named twice: once as its own key, with quoted ids, and once inside the
		// appendix.
		S.dt(A, "add", "'apartment_sales_contract':{'room_id':'" + c.get("room_id") + "','apartment_sales_contract_id':'"
				+ c.get("apartment_sales_contract_id") + "'},'" + A + "':{" + appendix(c, owner, date) + "}");
		// The number is taken from the first listed appendix of the contract. Each contract here
		// gets only one appendix before this read.
		return S.list(A, "list", "'" + A + "':{'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + "}", A + "_list")
				.get(0).getAsJsonObject().get("appendix_no").getAsString();
	}

	private static String key(JsonObject c, String no) {
		return "'" + A + "':{'appendix_no':'" + no + "','apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + "}";
	}

	private static String owner(JsonObject c) throws Exception {
		return S.one("apartment_sales_contract", "detail", "'apartment_sales_contract':{'room_id':" + c.get("room_id")
				+ ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + "}", "apartment_sales_contract")
				.get("owner_representative").getAsString();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject a = S.contract(S.room("P1"), "0934000001");
		JsonObject b = S.contract(S.room("P2"), "0934000002");
		String first = add(a, "0934000003", "2024-10-01");
		String second = add(b, "0934000004", "2024-10-02");
		JsonObject saved = S.one(A, "detail", key(a, first), A);
		assertEquals("New 0934000003", saved.get("owner_representative").getAsString());
		assertEquals(a.get("owner_id").getAsLong(), saved.get("old_owner_id").getAsLong());
		assertEquals(1, S.list(A, "search", "'" + A + "':{'appendix_no':'" + second + "','apartment_sales_contract_id':"
				+ b.get("apartment_sales_contract_id") + "}," + Sales.PAGE, A + "_list").size());
		// The update sends the same fields with article1 changed from a1 to a2, addressed by
		// appendix_no.
		S.dt(A, "update", "'" + A + "':{'appendix_no':'" + first + "'," + appendix(a, "0934000003", "2024-10-01").replace("'a1'", "'a2'") + "}");
		assertEquals("a2", S.one(A, "detail", key(a, first), A).get("article1").getAsString());
		S.dt(A, "delete", key(b, second));
		// A deleted appendix can still be read. Its status drops from 1 to 0.
		assertEquals(0, S.one(A, "detail", key(b, second), A).get("status").getAsInt());
	}

	@Test
	public void anAppendixHandsTheContractOverUntilItIsDeleted() throws Exception {
		JsonObject c = S.contract(S.room("P3"), "0934000005");
		String no = add(c, "0934000006", "2024-11-01");
		// After the appendix the contract's owner is the new one, and deleting the appendix
		// restores the buyer from contractFields.
		assertEquals("New 0934000006", owner(c));
		S.dt(A, "delete", key(c, no));
		assertEquals("Buyer 0934000005", owner(c));
	}
}
