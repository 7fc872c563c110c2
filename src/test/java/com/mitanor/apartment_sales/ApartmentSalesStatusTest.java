/*
 * Tests room locks, which are status 3 rows of the apartment_sales_status service dated today.
 * lock builds the object for a lock between two times of today. add locks the whole day, and
 * active filters today's locks down to one room. The tests cover the life of a lock: add, read,
 * list, update, delete, unlock. They also cover the overlap checks, a lock spanning two days with
 * its owner details, and how a locked room shows up on the dashboard and the console. Setup adds
 * one location and a campaign before any test runs.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

/** Locks (status 3) of rooms for today, 00:00 to 23:59:59. */
public class ApartmentSalesStatusTest {
	private static final Sales S = new Sales("128");
	private static final String T = "apartment_sales_status";
	/**
	 * LocalDate.now().toString() is ISO yyyy-MM-dd, so locks always fall on the day the tests run.
	 */
	private static final String TODAY = LocalDate.now().toString();
	/**
	 * User 1 with account_type 1. It is passed to search_to_cancel alongside the lock filter.
	 */
	private static final String BOSS = "'users':{'users_id':1,'account_type':1}";

	@BeforeClass
	public static void project() throws Exception {
		// Adds the location P1. The dashboard test reads the first entry of locations_list.
		S.dt("locations", "add", "'locations':{'code':'P1','name':'Park','parent_id':0,'sort':1,'types':1,'is_active':true}");
		// The campaign made here is the one that lock refers to as apartment_sales_marketing_id 1.
		S.marketing();
	}

	/**
	 * The owner name O<room>x and the phone 09280000<room> depend on the room id. A search by
	 * owner name can then match this room's lock only.
	 */
	private static String lock(long room, String name, String from, String to) {
		return "'" + T + "':{'room_id':" + room + ",'apartment_sales_status_name':'" + name + "','effective_date':'" + TODAY
				+ "','to_date':'" + TODAY + "','status':3,"
				+ "'start_time':'" + TODAY + " " + from + "','end_time':'" + TODAY + " " + to + "','owner_name':'O" + room
				+ "x','owner_last_name':'Vu',"
				+ "'owner_phone':'09280000" + room + "','apartment_sales_marketing_id':1,'created_by_id':1,'created_by_name':'admin'}";
	}

	private static JsonObject add(long room, String name) throws Exception {
		return S.one(T, "add", lock(room, name, "00:00:00", "23:59:59"), T);
	}

	/**
	 * list_by_effective_date returns the locks of every room for today. Only the rows whose
	 * room_id equals room are kept.
	 */
	private static JsonArray active(long room) throws Exception {
		JsonArray rows = new JsonArray();
		for (com.google.gson.JsonElement e : S.list(T, "list_by_effective_date", "'" + T + "':{'effective_date':'" + TODAY + "'}", T + "_list"))
			if (e.getAsJsonObject().get("room_id").getAsLong() == room)
				rows.add(e);
		return rows;
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long room = S.room("S1");
		JsonObject first = add(room, "hold");
		JsonObject second = add(S.room("S2"), "hold too");
		long id = first.get("apartment_sales_status_id").getAsLong();
		JsonObject saved = S.one(T, "detail", "'" + T + "':{'apartment_sales_status_id':" + id + "}", T);
		// A lock added on its own gets its own id as source_id. list_by_source on that id below
		// then finds exactly one row.
		assertEquals("a request is its own group", id, saved.get("source_id").getAsLong());
		assertEquals("hold", saved.get("apartment_sales_status_name").getAsString());
		assertEquals(TODAY + " 23:59:59", saved.get("end_time").getAsString());
		assertEquals(1, active(room).size());
		assertEquals(1, S.list(T, "list_by_source", "'" + T + "':{'source_id':'" + id + "'}", T + "_list").size());
		// The rooms filter leaves every field empty except room_type_id -1, so only the owner name
		// narrows the search.
		assertEquals(1, S.list(T, "search", "'rooms':{'location_id':'','room_type_id':'-1','view_id':'','room_id':''},'" + T + "':{'owner_name':'O"
				+ room + "x'}," + Sales.PAGE, T + "_list").size());

		// The replace inserts the lock id and request_status 1 in front of room_id. The add body
		// is reused as an update that renames the lock to held.
		S.dt(T, "update", lock(room, "held", "00:00:00", "23:59:59").replace("{'room_id'", "{'apartment_sales_status_id':" + id
				+ ",'request_status':1,'room_id'"));
		assertEquals("held", S.one(T, "detail", "'" + T + "':{'apartment_sales_status_id':" + id + "}", T).get("apartment_sales_status_name")
				.getAsString());

		// Deleting by source_id removes the group of the second lock. Its room then has no lock
		// for today.
		S.dt(T, "delete", "'" + T + "':{'source_id':'" + second.get("apartment_sales_status_id") + "'}");
		assertEquals(0, active(second.get("room_id").getAsLong()).size());
	}

	@Test
	public void aLockMayNotOverlapAnActiveLockOfTheRoom() throws Exception {
		long room = S.room("S3");
		JsonObject held = add(room, "morning");
		// check_valid_add returns the locks that collide. 10:00 to 11:00 lies inside the whole-day
		// lock, so one row comes back, and check_valid_update gives the same.
		assertEquals(1, S.list(T, "check_valid_add", lock(room, "again", "10:00:00", "11:00:00"), T + "_list").size());
		assertEquals(1, S.list(T, "check_valid_update", lock(room, "again", "10:00:00", "11:00:00"), T + "_list").size());
		// Room S4 has no lock, so the same hours do not collide.
		assertEquals(0, S.list(T, "check_valid_add", lock(S.room("S4"), "free", "10:00:00", "11:00:00"), T + "_list").size());
		assertEquals(1, S.list(T, "valid_lock", "'" + T + "':{'room_id':'" + room + "','effective_date':'" + TODAY + "'}", T + "_list").size());

		// unlock takes a list of room, date and source_id. After it, the same 10:00 to 11:00
		// request no longer collides.
		S.dt(T, "unlock", "'" + T + "_list':[{'room_id':" + room + ",'effective_date':'" + TODAY + "','source_id':"
				+ held.get("apartment_sales_status_id") + "}]");
		assertEquals(0, S.list(T, "check_valid_add", lock(room, "again", "10:00:00", "11:00:00"), T + "_list").size());
	}

	@Test
	public void aLockOverTheWholeTimeOfAnotherCollides() throws Exception {
		long room = S.room("S6");
		S.one(T, "add", lock(room, "ten", "10:00:00", "11:00:00"), T);
		// 09:00 to 12:00 covers the existing 10:00 to 11:00 lock on both sides. The collision
		// check must still find it, not just a start or end falling inside.
		assertEquals(1, S.list(T, "check_valid_add", lock(room, "wider", "09:00:00", "12:00:00"), T + "_list").size());
		assertEquals(1, S.list(T, "check_valid_update", lock(room, "wider", "09:00:00", "12:00:00"), T + "_list").size());
	}

	@Test
	public void aLockOfSeveralDaysKeepsTheOwnersDetails() throws Exception {
		long room = S.room("S7");
		// The first replace moves to_date to tomorrow. The second inserts agent_id and
		// address_contact ahead of created_by_id.
		JsonObject held = S.one(T, "add", lock(room, "two days", "00:00:00", "23:59:59").replace("'to_date':'" + TODAY + "'", "'to_date':'"
				+ LocalDate.now().plusDays(1) + "'").replace("'created_by_id'", "'agent_id':1,'address_contact':'1 Main St','created_by_id'"), T);
		// The add returns a client id above zero, created for the lock's owner.
		assertEquals(true, held.get("apartment_sales_client_id").getAsLong() > 0);
		JsonObject saved = S.one(T, "detail", "'" + T + "':{'apartment_sales_status_id':" + held.get("apartment_sales_status_id") + "}", T);
		assertEquals(1, saved.get("agent_id").getAsLong());
		assertEquals("1 Main St", saved.get("address_contact").getAsString());
		assertEquals("1 Main St", S.one(T, "detail_by_room_id", "'rooms':{'room_id':'" + room + "'},'users':{'users_id':'1'}", T)
				.get("address_contact").getAsString());
		// The message states the expectation: the owner's name alone, with room and
		// request_status, finds the lock.
		assertEquals("by the owner's name alone", 1, S.list(T, "search_to_cancel", "'" + T + "':{'room_id':" + room + ",'request_status':1,'owner_name':'O"
				+ room + "x'}," + BOSS + "," + Sales.PAGE, T + "_list").size());
	}

	@Test
	public void theDashboardAndTheConsoleShowTheLockedRoom() throws Exception {
		long room = S.room("S5");
		add(room, "vip");
		JsonObject seen = S.one(T, "detail_by_room_id", "'rooms':{'room_id':'" + room + "'},'users':{'users_id':'1'}", T);
		assertEquals("vip", seen.get("apartment_sales_status_name").getAsString());
		// The room's status shown by detail_by_room_id is the lock status 3.
		assertEquals(3, seen.get("room_status_id").getAsInt());

		// The first location of the dashboard for user 1 is expected to be P1. Its totals must
		// split into locked and available rooms, e.g. a total of 5 with 1 locked means 4
		// available.
		JsonObject park = S.list(T, "dash_board", "'users':{'users_id':'1'}", "locations_list").get(0).getAsJsonObject();
		int locks = park.get("lock").getAsInt();
		assertEquals(park.get("total_room").getAsInt(), locks + park.get("available").getAsInt());
		boolean listed = false;
		// The room must appear among the location's children with status 3.
		for (com.google.gson.JsonElement e : park.getAsJsonArray("children"))
			listed |= e.getAsJsonObject().get("room_id").getAsLong() == room && e.getAsJsonObject().get("room_status_id").getAsInt() == 3;
		assertEquals(true, listed);

		// The console is filtered to status 3 and this room, so total_row of the page counts one
		// row.
		JsonObject dt = S.dt(T, "console", "'rooms':{'room_status_id':3,'room_id':" + room + "}," + Sales.PAGE);
		assertEquals(1, dt.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals(1, S.list(T, "search_to_cancel", "'" + T + "':{'room_id':" + room + ",'request_status':1}," + BOSS + ","
				+ Sales.PAGE, T + "_list").size());
	}
}
