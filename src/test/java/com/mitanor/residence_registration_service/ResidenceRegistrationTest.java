/*
 * Exercises the registration and registration-detail commands through one Apartments helper that
 * every test shares. @BeforeClass seeds rooms, owners An (room 1) and Binh (room 2), and contact
 * Cuong (room 2) once. Because the rows of one test stay visible to the other and the code fixes
 * no test order, counts are taken relative to earlier counts, or from date and name filters that
 * the other test's rows miss. Bodies use single quotes.
 */
package com.mitanor.residence_registration_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/** residence_registration and residence_registration_detail: the owners and residents registered with the authorities. */
public class ResidenceRegistrationTest {
	/**
	 * Static, so its data lives across both tests.
	 */
	private static final Apartments A = new Apartments(203);
	private static final String PAGE = Apartments.PAGE;

	/**
	 * Runs once before the tests; An becomes owner 1, the owner_id the detail rows use.
	 */
	@BeforeClass
	public static void residents() throws Exception {
		A.rooms();
		A.ok("owners", "add", "'rooms':{'room_id':1},'owners':{'owner_name':'An','phone':'0901','identity_number':'ID1'}");
		A.ok("owners", "add", "'rooms':{'room_id':2},'owners':{'owner_name':'Binh','phone':'0902','identity_number':'ID2'}");
		A.ok("room_contacts", "add", "'room_contacts':{'room_id':2,'contact_name':'Cuong','cell_phone':'0905','status':1}");
	}

	/**
	 * Adds a registration for room 1, received by ward, and returns the id from the reply.
	 */
	private static long register(String content, String created, int status) throws Exception {
		return A.ok("residence_registration", "add", "'residence_registration':{'residence_registration_content':'" + content + "','created_date':'" + created
				+ "','list_room_id':'1','filing_date':'2024-03-02','received_by_name':'ward','status':" + status + "}")
				.getAsJsonObject("residence_registration").get("residence_registration_id").getAsLong();
	}

	/**
	 * Builds a detail row for room 1 and owner 1; callers swap fields with replace on the opening
	 * brace.
	 */
	private static String detail(long registration, String name, String phone, String identity, String to) {
		return "{'residence_registration_id':" + registration + ",'room_id':1,'owner_id':1,'contact_name':'" + name + "','cell_phone':'" + phone
				+ "','identity_number':'" + identity + "','to_date':'" + to + "','created_date':'2024-03-01'}";
	}

	@Test
	public void registrationsAddDetailListSearchUpdateDelete() throws Exception {
		long first = register("Spring", "2023-03-01", 1);
		long second = register("Summer", "2023-06-01", 1);
		JsonObject reg = A.ok("residence_registration", "detail", "'residence_registration':{'residence_registration_id':" + first + "}")
				.getAsJsonObject("residence_registration");
		assertEquals("Spring", reg.get("residence_registration_content").getAsString());
		assertEquals("ward", reg.get("received_by_name").getAsString());
		// Only Summer (2023-06-01) lies between 2023-05-01 and 2023-12-31; Spring and the other
		// test's Winter (2024-03-01) fall outside.
		JsonArray found = A.list("residence_registration", "search", "'residence_registration':{'created_date':'2023-05-01','to_date':'2023-12-31','status':-1}," + PAGE,
				"residence_registration_list");
		assertEquals(1, found.size());
		assertEquals(second, found.get(0).getAsJsonObject().get("residence_registration_id").getAsLong());
		A.ok("residence_registration", "update", "'residence_registration':{'residence_registration_id':" + second + ",'residence_registration_content':'Autumn','created_date':'2023-06-01','status':2}");
		assertEquals("Autumn", A.ok("residence_registration", "detail", "'residence_registration':{'residence_registration_id':" + second + "}")
				.getAsJsonObject("residence_registration").get("residence_registration_content").getAsString());
		// The count is taken first because the other test may already have added rows.
		int listed = A.list("residence_registration", "list", "", "residence_registration_list").size();
		A.ok("residence_registration", "delete", "'residence_registration':{'residence_registration_id':" + first + "}");
		assertEquals(listed - 1, A.list("residence_registration", "list", "", "residence_registration_list").size());
		// A deleted registration reads back as -1.
		assertEquals(-1, A.err("residence_registration", "detail", "'residence_registration':{'residence_registration_id':" + first + "}"));
	}

	@Test
	public void detailsAddListSearchUpdateDeleteAndReports() throws Exception {
		long reg = register("Winter", "2024-03-01", 1);
		long an = A.ok("residence_registration_detail", "add", "'residence_registration_detail':" + detail(reg, "An", "0901", "ID1", "2024-05-01"))
				.getAsJsonObject("residence_registration_detail").get("residence_registration_detail_id").getAsLong();
		// Adds An again until 2025-03-01, and Tam as room contact 7 with owner 0 until 2024-06-01.
		A.ok("residence_registration_detail", "add_list", "'residence_registration':{'residence_registration_id':" + reg + "},'residence_registration_detail_list':["
				+ detail(reg, "An", "0901", "ID1", "2025-03-01") + "," + detail(reg, "Tam", "0907", "ID7", "2024-06-01").replace("'owner_id':1", "'owner_id':0,'room_contact_id':7") + "]");
		// A list with a row the table cannot hold (an area code over 10 characters) is refused whole: its first row is not kept either.
		assertEquals(-1, A.err("residence_registration_detail", "add_list", "'residence_registration':{'residence_registration_id':" + reg + "},'residence_registration_detail_list':["
				+ detail(reg, "Lan", "0908", "ID8", "2025-03-01") + "," + detail(reg, "Minh", "0909", "ID9", "2025-03-01").replace("{", "{'area_code':'+84-28-1234',") + "]"));
		JsonObject d = A.ok("residence_registration_detail", "detail", "'residence_registration_detail':{'residence_registration_detail_id':" + an + "}")
				.getAsJsonObject("residence_registration_detail");
		assertEquals("ID1", d.get("identity_number").getAsString());
		// Three rows: An twice and Tam; the refused list added none.
		assertEquals(3, A.list("residence_registration_detail", "list", "'residence_registration':{'residence_registration_id':" + reg + "}," + PAGE,
				"residence_registration_detail_list").size());
		assertEquals(1, A.list("residence_registration_detail", "search", "'residence_registration_detail':{'contact_name':'Tam'}," + PAGE,
				"residence_registration_detail_list").size());

		// A person's latest registration decides: An's runs to 2025, Tam's ended 2024-06-01.
		JsonArray expired = A.list("residence_registration_detail", "residence_expired",
				"'residence_registration':{},'residence_registration_detail':{'to_date':'2024-12-31'},'rooms':{}," + PAGE, "owners_list");
		assertEquals(1, expired.size());
		assertEquals("Tam", expired.get(0).getAsJsonObject().get("contact_name").getAsString());
		// The report shows the latest registration of each identity of the registrations in force (status 1).
		JsonArray report = A.list("residence_registration_detail", "report", "'residence_registration':{},'residence_registration_detail':{'sex':-1},'rooms':{}," + PAGE,
				"residence_registration_detail_list");
		// An's two rows count once under ID1, and Tam is the other.
		assertEquals(2, report.size());
		// Binh (room 2) and the contact Cuong have no registration.
		assertEquals("Binh", A.list("residence_registration_detail", "owners_unregistered", "'residence_registration':{},'owners':{},'rooms':{}," + PAGE, "owners_list")
				.get(0).getAsJsonObject().get("owner_name").getAsString());
		assertEquals("Cuong", A.list("residence_registration_detail", "room_contacts_unregistered", "'residence_registration':{},'room_contacts':{},'rooms':{}," + PAGE,
				"owners_list").get(0).getAsJsonObject().get("contact_name").getAsString());

		// Inserting the id after the opening brace turns the row into an update of An's detail.
		A.ok("residence_registration_detail", "update", "'residence_registration_detail':" + detail(reg, "An Nguyen", "0901", "ID1", "2024-05-01")
				.replace("{", "{'residence_registration_detail_id':" + an + ","));
		assertEquals("An Nguyen", A.ok("residence_registration_detail", "detail", "'residence_registration_detail':{'residence_registration_detail_id':" + an + "}")
				.getAsJsonObject("residence_registration_detail").get("contact_name").getAsString());
		A.ok("residence_registration_detail", "delete", "'residence_registration_detail':{'residence_registration_detail_id':" + an + "}");
		// A deleted detail reads back as -1.
		assertEquals(-1, A.err("residence_registration_detail", "detail", "'residence_registration_detail':{'residence_registration_detail_id':" + an + "}"));
	}
}
