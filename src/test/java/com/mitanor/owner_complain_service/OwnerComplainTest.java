/*
 * Drives owner_complain and owner_complain_reply for company 205 through the Apartments helper,
 * whose ok asserts err 0 and whose err returns the code for calls meant to fail. Setup adds rooms
 * and two complaints, Noise (phone 0901) and Lift (phone 0902), whose ids every test reads. One
 * test covers the plain add, update and delete cycle. Another covers internal complaints, the
 * status reports and the searches. A third covers each reply kind with its client status.
 */
package com.mitanor.owner_complain_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/** owner_complain and owner_complain_reply: residents' complaints, the staff's and board's replies, and the reports on them. */
public class OwnerComplainTest {
	/**
	 * Binds every call in this class to company 205.
	 */
	private static final Apartments A = new Apartments(205);
	private static final String PAGE = Apartments.PAGE;
	/**
	 * Set once in setup. No test deletes or changes these two, so they stay valid for all tests.
	 */
	private static long noise, lift;

	@BeforeClass
	public static void complaints() throws Exception {
		// Rooms come first so room 1 exists with code A101, which detail returns as room_name.
		A.rooms();
		noise = add("Noise", "0901");
		lift = add("Lift", "0902");
	}

	/**
	 * Every complaint goes to owner 1, room 1, department 2, with 3 stars. The complaint text is
	 * the subject plus " at night", and the new id is returned.
	 */
	private static long add(String subject, String phone) throws Exception {
		return A.ok("owner_complain", "add", "'owner_complain':{'owner_id':1,'owner_name':'An','owner_phone':'" + phone + "','room_id':1,'room_code':'A101','subject':'"
				+ subject + "','complain':'" + subject + " at night','assign_department_id':2,'star_rate':3}").getAsJsonObject("owner_complain").get("owner_complain_id").getAsLong();
	}

	private static JsonObject detail(long id) throws Exception {
		// The users block names user 5 as the one asking.
		return A.ok("owner_complain", "detail", "'owner_complain':{'owner_complain_id':" + id + "},'users':{'users_id':5}").getAsJsonObject("owner_complain");
	}

	private static JsonArray search(String cm, String complain) throws Exception {
		// Each search sends the complaint filter with user 5, an empty rooms filter and the first
		// page of 10, then returns owner_complain_list.
		return A.list("owner_complain", cm, "'owner_complain':" + complain + ",'users':{'users_id':5},'rooms':{}," + PAGE, "owner_complain_list");
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		JsonObject d = detail(noise);
		assertEquals("Noise at night", d.get("complain").getAsString());
		assertEquals("A101", d.get("room_name").getAsString());
		// A plain add stores source_id 0, while internal_add stores 1.
		assertEquals(0, d.get("source_id").getAsInt());
		long temp = add("Temporary", "0909");
		// Three complaints: Noise and Lift from setup plus Temporary.
		assertEquals(3, A.list("owner_complain", "list", "", "owner_complain_list").size());
		// "Tempo" finds Temporary by a partial subject match.
		assertEquals(1, search("search", "{'subject':'Tempo'}").size());
		// The subject becomes Water, so the search for Water after the delete shows the row is
		// gone.
		A.ok("owner_complain", "update", "'owner_complain':{'owner_complain_id':" + temp + ",'owner_id':1,'owner_name':'An','room_id':1,'subject':'Water','complain':'No water','assign_department_id':2}");
		assertEquals("No water", detail(temp).get("complain").getAsString());
		A.ok("owner_complain", "delete", "'owner_complain':{'owner_complain_id':" + temp + "}");
		assertEquals(0, search("search", "{'subject':'Water'}").size());
		// Updating a complaint that is not there fails.
		assertEquals(-1, A.err("owner_complain", "update", "'owner_complain':{'owner_complain_id':99,'subject':'x'}"));
	}

	@Test
	public void internalComplaintsAndTheStatusReports() throws Exception {
		// An internal complaint names the departments it goes to.
		assertEquals(-1, A.err("owner_complain", "internal_add", "'owner_complain':{'subject':'Lamp','complain':'Broken lamp'}"));
		// internal_department_id is a comma-separated list of departments, 2 and 3.
		JsonObject internal = A.ok("owner_complain", "internal_add", "'owner_complain':{'owner_id':1,'room_id':1,'subject':'Lamp','complain':'Broken lamp',"
				+ "'internal_department_id':'2,3','created_by_id':5,'created_by_name':'staff'}").getAsJsonObject("owner_complain");
		assertEquals(1, internal.get("source_id").getAsInt());
		long lamp = internal.get("owner_complain_id").getAsLong();
		assertEquals(1, detail(lamp).get("source_id").getAsInt());
		// status 4: processing finished.
		A.ok("owner_complain", "update_status", "'owner_complain':{'owner_complain_id':" + lamp + ",'status':4}");
		// The finished report filtered on Lamp holds only Lamp after status 4.
		JsonArray finished = search("finished_processing_report", "{'subject':'Lamp'}");
		assertEquals(1, finished.size());
		assertEquals(lamp, finished.get(0).getAsJsonObject().get("owner_complain_id").getAsLong());
		assertEquals(0, search("pendent_processing_report", "{'subject':'Lamp'}").size());
		// Lift was never given a status, so it still counts as pending.
		assertEquals(1, search("pendent_processing_report", "{'subject':'Lift'}").size());
		// Lift is within the hours its type allows (none set: 0), so it does not exceed them yet.
		assertEquals(0, search("eceeding_processing_time_report", "{'subject':'Lift'}").size());
		// The general report filters on both subject and status.
		assertEquals(1, search("owner_complain_report", "{'subject':'Lamp','status':4}").size());
		// app_search finds Lift by its phone 0902.
		assertEquals(1, search("app_search", "{'owner_phone':'0902'}").size());
		// A staff member sees the complaints of the departments of his employee record: department 3 has only the lamp.
		A.ok("employees", "add", "'employees':{'employee_name':'Staff','department_id':3,'status':'act'},'users':{'users_name':'staff','password':'x','is_active':1}");
		// The caller is named by users_name "staff", the user made with the employee in department
		// 3.
		JsonArray staff = A.list("owner_complain", "staff_search", "'owner_complain':{},'users':{'users_id':1,'users_name':'staff'}," + PAGE, "owner_complain_list");
		assertEquals(1, staff.size());
		assertEquals(lamp, staff.get(0).getAsJsonObject().get("owner_complain_id").getAsLong());
		// Passing status -1 in the web filter still returns Lift as the first match for its phone.
		assertEquals(lift, search("web_search", "{'owner_phone':'0902','status':-1}").get(0).getAsJsonObject().get("owner_complain_id").getAsLong());
	}

	@Test
	public void repliesOfStaffClientsAndBoard() throws Exception {
		// The prefix ends inside the comment string, so each call appends its text and closes the
		// object.
		String reply = "'owner_complain_reply':{'owner_complain_id':" + lift + ",'room_id':1,'reply_by_id':5,'reply_by_name':'staff','subject':'Re','comment':'";
		// This first reply is the one later read, updated and deleted.
		long first = A.ok("owner_complain_reply", "reply_client", reply + "On our way'}").getAsJsonObject("owner_complain_reply").get("owner_complain_reply_id").getAsLong();
		// Each kind of reply stores its client status: 1 to the client, 2 to one person (internal_receive_by_id), 3 to the department.
		String[][] kinds = { { "client_reply", "1" }, { "bod_reply_client", "1" }, { "reply", "2" }, { "bod_reply_personal", "2" }, { "bod_reply_all", "3" } };
		for (String[] kind : kinds) {
			// Each kind's name is its comment text. internal_receive_by_id 7 and bod_id 9 are sent
			// with every kind.
			JsonObject r = A.ok("owner_complain_reply", kind[0], reply + kind[0] + "','internal_receive_by_id':7,'bod_id':9}").getAsJsonObject("owner_complain_reply");
			assertEquals(kind[0], Integer.parseInt(kind[1]), r.get("client_status").getAsInt());
		}
		JsonArray replies = A.list("owner_complain_reply", "list", "'owner_complain_reply':{'owner_complain_id':" + lift + "}", "owner_complain_reply_list");
		// Six replies: the first plus the five kinds.
		assertEquals(6, replies.size());
		JsonObject d = A.ok("owner_complain_reply", "detail", "'owner_complain_reply':{'owner_complain_reply_id':" + first + "}").getAsJsonObject("owner_complain_reply");
		assertEquals("On our way", d.get("comment").getAsString());
		A.ok("owner_complain_reply", "update", "'owner_complain_reply':{'owner_complain_reply_id':" + first + ",'owner_complain_id':" + lift + ",'comment':'Done','client_status':1}");
		assertEquals("Done", A.ok("owner_complain_reply", "detail", "'owner_complain_reply':{'owner_complain_reply_id':" + first + "}")
				.getAsJsonObject("owner_complain_reply").get("comment").getAsString());
		A.ok("owner_complain_reply", "delete", "'owner_complain_reply':{'owner_complain_reply_id':" + first + "}");
		assertEquals(5, A.list("owner_complain_reply", "list", "'owner_complain_reply':{'owner_complain_id':" + lift + "}", "owner_complain_reply_list").size());
		// A reply to a complaint that is not there is refused.
		assertEquals(-1, A.err("owner_complain_reply", "reply_client", reply.replace("'owner_complain_id':" + lift, "'owner_complain_id':99") + "x'}"));
	}
}
