/*
 * Exercises an apartment company's owner and contract commands through A's ok, list and err
 * helpers, each given a service name, an action and a JSON fragment. A class-wide setup adds three
 * owners before any test runs: two on room 1, of which only the first is default, then one on room
 * 2. The later updates, deletes and lookups address them by owner ids 1, 2 and 3, matching that
 * order of adds. Only the first test changes or deletes an owner, and only owner 2, so the reads
 * of owners 1 and 3 in the other tests hold whichever order JUnit runs them in.
 */
package com.mitanor.owner_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** owners and contracts through the servlet: an apartment's owners (one default owner a room) and its leasing contracts. */
public class OwnersTest {
	/**
	 * Static, so the one instance built here serves both the class setup and every test.
	 */
	private static final Apartments A = new Apartments(201);
	/**
	 * Bare fragment naming room 1, with no braces around it; callers prefix it to the owners
	 * object so each call targets that room.
	 */
	private static final String ROOM1 = "'rooms':{'room_id':1}";

	@BeforeClass
	public static void owners() throws Exception {
		// Runs before the adds, each of which names a room_id; the first test reads room 1's name
		// back from this company.
		A.rooms();
		// Gives no is_default, yet the default lists below return this owner for room 1.
		A.ok("owners", "add", ROOM1 + ",'owners':{'owner_name':'An','phone':'0901','identity_number':'ID1','email':'an@x.vn'}");
		// is_default 0 keeps this second owner of room 1 out of the default lists, which then show
		// one owner per room.
		A.ok("owners", "add", ROOM1 + ",'owners':{'owner_name':'Binh','phone':'0902','identity_number':'ID2','is_default':0}");
		A.ok("owners", "add", "'rooms':{'room_id':2},'owners':{'owner_name':'Chi','phone':'0903','identity_number':'ID3'}");
	}

	/**
	 * Joins each element's owner_name with commas in array order, so two owners give "X,Y" and an
	 * empty array gives an empty string.
	 */
	private static String names(JsonArray owners) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < owners.size(); i++) {
			names.append(i == 0 ? "" : ",").append(owners.get(i).getAsJsonObject().get("owner_name").getAsString());
		}
		return names.toString();
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		// Room 1's detail carries the room object and both its owners, here in id order, each with
		// the contact fields sent at add.
		JsonObject detail = A.ok("owners", "detail", ROOM1);
		assertEquals("A101", detail.getAsJsonObject("rooms").get("name").getAsString());
		assertEquals("An,Binh", names(detail.getAsJsonArray("owners_list")));
		assertEquals("an@x.vn", detail.getAsJsonArray("owners_list").get(0).getAsJsonObject().get("email").getAsString());
		// list gives the default owner of every room.
		assertEquals("An,Chi", names(A.list("owners", "list", ROOM1, "owners_list")));
		// The partial name "Bin" with is_default 0 matches only the second owner; PAGE is appended
		// so search gets its paging object.
		JsonArray found = A.list("owners", "search", ROOM1 + ",'owners':{'owner_name':'Bin','is_default':0}," + Apartments.PAGE, "owners_list");
		assertEquals("Binh", names(found));

		// The update resends phone, identity number and is_default along with the new name, under
		// owner_id 2.
		A.ok("owners", "update", ROOM1 + ",'owners':{'owner_id':2,'owner_name':'Binh Tran','phone':'0902','identity_number':'ID2','is_default':0}");
		assertEquals("An,Binh Tran", names(A.list("owners", "list_owners_by_room_id", ROOM1, "owners_list")));
		// Once owner 2 is deleted, only owner 1 is left for room 1.
		A.ok("owners", "delete", ROOM1 + ",'owners':{'owner_id':2}");
		assertEquals("An", names(A.list("owners", "list_owners_by_room_id", ROOM1, "owners_list")));
		// An owner is added to a room: without one the add fails.
		assertEquals(-1, A.err("owners", "add", "'owners':{'owner_name':'Dung','phone':'0904'}"));
	}

	@Test
	public void listsOfRoomsLocationsAndOwners() throws Exception {
		// Room 1's default is owner 1, not owner 2.
		assertEquals("An", names(A.list("owners", "owners_default_by_room_id", ROOM1, "owners_list")));
		// all_owner returns more than one owner, with owner 1 first and a comma after it; this
		// holds whether or not owner 2 has been deleted, since owner 3 remains.
		assertTrue(names(A.list("owners", "all_owner", ROOM1, "owners_list")).contains("An,"));
		// location_id goes as a string and room_id is left empty; both rooms' defaults come back,
		// so both rooms are at location 1.
		JsonArray floor = A.list("owners", "owners_default_by_location_id", "'rooms':{'location_id':'1','room_id':''}," + Apartments.PAGE, "owners_list");
		assertEquals("An,Chi", names(floor));
		// list_room_id is a comma-style string, here only room 2, so only room 2's owner is
		// notified.
		JsonArray notified = A.list("owners", "search_notification", "'owner_rooms':{'list_room_id':'2'},'owners':{}," + Apartments.PAGE, "owners_list");
		assertEquals("Chi", names(notified));
		// Each of these three reads filters on owner 3's name or phone and returns only that
		// owner.
		assertEquals("Chi", names(A.list("owners", "report", "'owners':{'owner_name':'Chi'},'rooms':{'location_id':1}," + Apartments.PAGE, "owners_list")));
		assertEquals("Chi", names(A.list("owners", "owners_transaction_report", "'owners':{'owner_name':'Chi'}," + Apartments.PAGE, "owners_list")));
		assertEquals("Chi", names(A.list("owners", "list_mitanor_customer", "'owners':{'phone':'0903'}," + Apartments.PAGE, "owners_list")));
	}

	@Test
	public void lookupsByPhoneIdentityAndCustomer() throws Exception {
		// detail_by_customers matches the customer's cell_phone against an owner's phone, here
		// 0903, which gives owner 3.
		JsonObject owner = A.ok("owners", "detail_by_customers", "'customers':{'cell_phone':'0903'}").getAsJsonObject("owners");
		assertEquals(3, owner.get("owner_id").getAsInt());
		assertEquals("ID3", owner.get("identity_number").getAsString());
		// The lookups by phone and identity number keep one owner a number: a new one is added.
		int before = A.ok("owners", "list_mitanor_customer", "'owners':{}," + Apartments.PAGE).getAsJsonObject("page").get("total_row").getAsInt();
		// Worked count: no owner has ID9, so this call adds one; the repeat finds it and adds
		// none; phone 0909 is new and adds another, giving before + 2.
		A.ok("owners", "detail_by_identity_number", "'owners':{'identity_number':'ID9'}");
		A.ok("owners", "detail_by_identity_number", "'owners':{'identity_number':'ID9'}");
		A.ok("owners", "detail_by_phone", "'owners':{'phone':'0909'}");
		int after = A.ok("owners", "list_mitanor_customer", "'owners':{}," + Apartments.PAGE).getAsJsonObject("page").get("total_row").getAsInt();
		assertEquals(before + 2, after);
	}

	@Test
	public void contractsAndTheRoomTheyLease() throws Exception {
		// The object is left open so each caller appends more fields and the closing brace;
		// replacing "C1" changes only contract_no, as it occurs nowhere else in the string.
		String c = "'owner_contracts':{'contract_no':'C1','from_date':'2024-01-01','to_date':'2099-01-01','created_date':'2024-01-01','owner_id':3,'room_id':2,'status':1";
		// add answers with the new contract_id, kept here to address each contract later.
		long c1 = A.ok("contracts", "add", c + "}").getAsJsonObject("owner_contracts").get("contract_id").getAsLong();
		long c2 = A.ok("contracts", "add", c.replace("C1", "C2") + "}").getAsJsonObject("owner_contracts").get("contract_id").getAsLong();
		// A contract in force leases the room: its status becomes 2.
		assertEquals(2, A.ok("rooms", "detail", "'rooms':{'room_id':2}").getAsJsonObject("rooms").get("room_status_id").getAsInt());
		// The detail joins the room's name, A102 for room 2, onto the contract.
		JsonObject detail = A.ok("contracts", "detail", "'owner_contracts':{'contract_id':" + c1 + "}").getAsJsonObject("owner_contracts");
		assertEquals("C1", detail.get("contract_no").getAsString());
		assertEquals("A102", detail.get("room_name").getAsString());
		// The update reuses every field of c, renames the contract to C1b and appends contract_id
		// 1's value before closing the object.
		A.ok("contracts", "update", c.replace("C1", "C1b") + ",'contract_id':" + c1 + "}");
		A.ok("contracts", "delete", "'owner_contracts':{'contract_id':" + c2 + "}");
		// A contract of room 1 is not in the list of room 2.
		A.ok("contracts", "add", "'owner_contracts':{'contract_no':'C3','owner_id':1,'room_id':1}");
		// After the delete of C2, room 2's list keeps only the renamed C1b.
		JsonArray list = A.list("contracts", "list", "'owner_contracts':{'room_id':2}", "owner_contracts_list");
		assertEquals(1, list.size());
		assertEquals("C1b", list.get(0).getAsJsonObject().get("contract_no").getAsString());
		// Each listed contract carries its owner's name, owner 3's here.
		assertEquals("Chi", list.get(0).getAsJsonObject().get("owner_name").getAsString());
		assertEquals(1, A.list("contracts", "search", "'owner_contracts':{'room_id':2}," + Apartments.PAGE, "owner_contracts_list").size());
		// A deleted contract's detail fails with err -1.
		assertEquals(-1, A.err("contracts", "detail", "'owner_contracts':{'contract_id':" + c2 + "}"));
	}
}
