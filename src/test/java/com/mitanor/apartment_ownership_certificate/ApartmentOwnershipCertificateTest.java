/*
 * Checks apartment_ownership_certificate on a Sales fixture for "102", where marketing and the
 * agent Sun are set up once. Each test makes its own rooms and contracts and then records
 * certificates against them. The helper add builds a certificate from a contract's room_id and
 * apartment_sales_contract_id and writes the content 'keys <date>' so the saved text can be
 * checked. It returns the new id, which detail reads back. Counts of the list and of the contracts
 * still to certify are taken before and after a change, because rows from the other test stay in
 * the same data.
 */
package com.mitanor.apartment_ownership_certificate;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApartmentOwnershipCertificateTest {
	private static final Sales S = new Sales("102");
	/**
	 * H is both the action group and the section key. H + "_list" is the array read from lists.
	 */
	private static final String H = "apartment_ownership_certificate";

	@BeforeClass
	public static void campaign() throws Exception {
		S.marketing();
		S.agent("Sun");
	}

	/**
	 * The date appears twice, as the certificate date and inside the content, so a detail read
	 * proves which certificate came back.
	 */
	private static long add(JsonObject c, String date, int status) throws Exception {
		return S.one(H, "add", "'" + H + "':{'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id")
				+ ",'ownership_certificate_date':'" + date
				+ "','ownership_certificate_by_name':'Staff','company_name':'Mitanor','ownership_certificate_content':'keys " + date + "',"
				+ "'status':" + status + "}", H)
				.get("apartment_ownership_certificate_id").getAsLong();
	}

	private static JsonObject detail(long id) throws Exception {
		return S.one(H, "detail", "'" + H + "':{'apartment_ownership_certificate_id':" + id + "}", H);
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		// Each contract needs its own room and phone number.
		JsonObject a = S.contract(S.room("H1"), "0902000001");
		JsonObject b = S.contract(S.room("H2"), "0902000002");
		// The first certificate has status 1 and the second status 0.
		long first = add(a, "2024-09-01", 1);
		long second = add(b, "2024-09-02", 0);
		JsonObject saved = detail(first);
		assertEquals("keys 2024-09-01", saved.get("ownership_certificate_content").getAsString());
		// The detail carries the contract_no of the contract it was recorded on.
		assertEquals(a.get("contract_no").getAsString(), saved.get("contract_no").getAsString());
		// Only a baseline is taken, since the other test may already have added certificates.
		int listed = S.list(H, "list", "'" + H + "':{}", H + "_list").size();
		// Only the second certificate, dated 2024-09-02, falls in the one-day range.
		assertEquals(1, S.list(H, "search", "'" + H
				+ "':{'ownership_certificate_date':'2024-09-02','to_date':'2024-09-02'},'rooms':{'location_id':''},"
				+ Sales.PAGE, H + "_list").size());

		S.dt(H, "update", "'" + H + "':{'apartment_ownership_certificate_id':" + second + ",'room_id':" + b.get("room_id")
				+ ",'apartment_sales_contract_id':"
				+ b.get("apartment_sales_contract_id")
				+ ",'ownership_certificate_date':'2024-09-03','ownership_certificate_content':'keys again','status':1}");
		assertEquals("keys again", detail(second).get("ownership_certificate_content").getAsString());
		// Deleting the first certificate lowers the list by exactly one from the baseline.
		S.dt(H, "delete", "'" + H + "':{'apartment_ownership_certificate_id':" + first + "}");
		assertEquals(listed - 1, S.list(H, "list", "'" + H + "':{}", H + "_list").size());
		// An empty payload is refused with -1.
		assertEquals("no certificate sent", -1, S.err(H, "add", ""));
	}

	@Test
	public void aCertifiedContractLeavesTheContractsToCertify() throws Exception {
		JsonObject c = S.contract(S.room("H3"), "0902000003");
		String open = "'apartment_sales_contract':{},'users':{'users_id':1,'account_type':1}," + Sales.PAGE;
		// Counts contracts not yet certified before this contract gets a certificate.
		int before = S.list(H, "contract_not_ownership_certificate", open, "apartment_sales_contract_list").size();
		long id = add(c, "2024-10-01", 0);
		// A certificate with status 0 is enough to take the contract out of that list.
		assertEquals(before - 1, S.list(H, "contract_not_ownership_certificate", open, "apartment_sales_contract_list").size());
		S.dt(H, "update", "'" + H + "':{'apartment_ownership_certificate_id':" + id + ",'room_id':" + c.get("room_id")
				+ ",'apartment_sales_contract_id':"
				+ c.get("apartment_sales_contract_id") + ",'ownership_certificate_date':'2024-10-01','status':1}");
		// After the update sets status 1, the report for 2024-10-01 with status 1 and room type 1
		// finds this one certificate.
		assertEquals(1, S.list(H, "report", "'" + H
				+ "':{'ownership_certificate_date':'2024-10-01','to_date':'2024-10-01','status':1},'rooms':{'location_id':'',"
				+ "'room_type_id':'1','view_id':''}," + Sales.PAGE, H + "_list").size());
	}
}
