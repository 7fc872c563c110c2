/*
 * Integration tests for the electric access key, key log, elevator and lock services. Each test
 * uses its own Residents helper with a distinct number (813 to 817), and its one, list, ok, err
 * and call methods send each command. Adding or copying a key calls the access key service, which
 * the OutsideServices stub replaces by recording the request and answering it; the tests read the
 * recorded body to check how rooms, dates, phone and creator are sent. The other tests walk the
 * CRUD and search commands and check which keys count as valid today.
 */
package com.mitanor.smart_access_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

import stubs.web.OutsideServices;

public class SmartAccessTest {
	/**
	 * Paging fields from Residents; they are joined directly before the search objects with no
	 * comma, so the string must supply its own separator.
	 */
	private static final String PAGE = Residents.PAGE;

	/**
	 * Builds a key object in single-quote JSON for block 1, contact Ann, creator 7 and status 1;
	 * the tests use type 1 for elevator keys and type 2 for lock keys.
	 */
	private static String key(long room, String code, String phone, String from, String to, int type) {
		return "'electric_access_key':{'block_id':1,'room_id':" + room + ",'room_code':'" + code + "','contact_name':'Ann','cell_phone':'" + phone
				+ "','effective_date':'" + from + "','to_date':'" + to + "','key_type':" + type + ",'created_by_id':7,'status':1}";
	}

	@Test
	public void newKeysComeFromTheAccessKeyService() throws Exception {
		Residents r = new Residents(813);
		JsonObject added = r.one("electric_access_key", "add", key(5, "A101", "84901234567", "2024-01-01", "2099-12-31", 1), "electric_access_key");
		// Takes the last recorded /access/new request that carries the phone with a + in front,
		// which shows the phone is sent with + added.
		OutsideServices.Received sent = OutsideServices.requests().stream().filter(q -> q.path().equals("/access/new") && q.body().contains("+84901234567"))
				.reduce((a, b) -> b).get();
		JsonObject body = JsonParser.parseString(sent.body()).getAsJsonObject();
		assertEquals("A101", body.getAsJsonArray("rooms").get(0).getAsString());
		// The dates are sent with the time 12:00:00 added.
		assertEquals("2024-01-01 12:00:00", body.get("start").getAsString());
		assertEquals("2099-12-31 12:00:00", body.get("expire").getAsString());
		assertEquals("7", body.get("created_by").getAsString());
		// the key is the hash the service answered, and it is stored
		String hash = added.get("electric_key").getAsString();
		assertEquals(64, hash.length());
		// Detail uses id 1 because this is the first key stored under this Residents number.
		assertEquals(hash, r.one("electric_access_key", "detail", "'electric_access_key':{'electric_access_key_id':1}", "electric_access_key").get("electric_key").getAsString());
		// refused by the service: -2 with its reason, nothing stored
		JsonObject refused = r.call("electric_access_key", "add", key(5, "A101", "84901234567", "2024-01-01", "2020-12-31", 2));
		assertEquals(-2, refused.get("err").getAsInt());
		assertEquals("expire is before start", refused.get("msg").getAsString());
		// The phone is sent as + followed by whatever was given, and the service's reason comes
		// back as msg.
		assertEquals("invalid phone +abc", r.call("electric_access_key", "add", key(5, "A101", "abc", "2024-01-01", "2099-12-31", 2)).get("msg").getAsString());
		// Only the first key was stored.
		assertEquals(1, r.list("electric_access_key", "list", "'electric_access_key':{}", "electric_access_key_list").size());
	}

	@Test
	public void keys() throws Exception {
		Residents r = new Residents(814);
		r.ok("electric_access_key", "add", key(5, "A101", "84901234567", "2024-01-01", "2099-12-31", 1));
		// copy goes to /access/copy and stores a new key, with id 2.
		JsonObject copy = r.one("electric_access_key", "copy", key(6, "A102", "84907654321", "2024-01-01", "2099-12-31", 2), "electric_access_key");
		assertTrue(OutsideServices.requests().stream().anyMatch(q -> q.path().equals("/access/copy") && q.body().contains("\"A102\"")));
		assertEquals(2, copy.get("electric_access_key_id").getAsInt());
		// The search matches part of the phone, and with key_type and status at -1 the key of type
		// 2 and status 1 is still found.
		JsonArray found = r.list("electric_access_key", "search", PAGE + "'electric_access_key':{'cell_phone':'8490765','key_type':-1,'status':-1}", "electric_access_key_list");
		assertEquals(1, found.size());
		assertEquals(6, found.get(0).getAsJsonObject().get("room_id").getAsInt());
		// update stores the electric_key it is given, k2, which detail returns.
		r.ok("electric_access_key", "update", key(6, "A102", "84907654321", "2024-01-01", "2099-12-31", 2).replace("'status':1", "'status':1,'electric_access_key_id':2,'electric_key':'k2'"));
		assertEquals("k2", r.one("electric_access_key", "detail", "'electric_access_key':{'electric_access_key_id':2}", "electric_access_key").get("electric_key").getAsString());
		r.ok("electric_access_key", "delete", "'electric_access_key':{'electric_access_key_id':1}");
		assertEquals(1, r.list("electric_access_key", "list", "'electric_access_key':{}", "electric_access_key_list").size());
		// Detail of the deleted key answers err -1.
		assertEquals(-1, r.err("electric_access_key", "detail", "'electric_access_key':{'electric_access_key_id':1}"));
	}

	@Test
	public void aRoomsKeyMustBeValidToday() throws Exception {
		Residents r = new Residents(815);
		r.ok("electric_access_key", "add", key(5, "A101", "84901234567", "2024-01-01", "2099-12-31", 1));
		// Room 5 now has a current elevator key (type 1) and a lock key (type 2) that has run out.
		r.ok("electric_access_key", "add", key(5, "A101", "84901234567", "2020-01-01", "2021-01-01", 2));
		String room = "'electric_access_key':{'room_id':5,'cell_phone':'84901234567'}";
		// elevator_access_key returns the type 1 key, which is valid today.
		assertEquals(1, r.one("electric_access_key", "elevator_access_key", room, "electric_access_key").get("key_type").getAsInt());
		// the lock key has expired (-3); another phone has no key at all (-2)
		assertEquals(-3, r.err("electric_access_key", "lock_access_key", room));
		assertEquals(-2, r.err("electric_access_key", "elevator_access_key", room.replace("567", "568")));
	}

	@Test
	public void keyLogs() throws Exception {
		Residents r = new Residents(816);
		// Log entries get ids 1 and 2 in the order they are added.
		r.ok("electric_access_key_log", "add", "'electric_access_key_log':{'room_id':5,'contact_name':'Ann','access_date':'2024-05-01 08:00','electric_key':'k','key_type':1}");
		r.ok("electric_access_key_log", "add", "'electric_access_key_log':{'room_id':6,'contact_name':'Bob','access_date':'2024-05-02 08:00','key_type':2}");
		assertEquals("k", r.one("electric_access_key_log", "detail", "'electric_access_key_log':{'electric_access_key_log_id':1}", "electric_access_key_log").get("electric_key").getAsString());
		// The search finds Bob from part of the name; key_type -1 does not filter him out.
		JsonArray found = r.list("electric_access_key_log", "search", PAGE + "'electric_access_key_log':{'contact_name':'Bo','key_type':-1}", "electric_access_key_log_list");
		assertEquals(6, found.get(0).getAsJsonObject().get("room_id").getAsInt());
		r.ok("electric_access_key_log", "update", "'electric_access_key_log':{'electric_access_key_log_id':2,'room_id':6,'contact_name':'Bobby','key_type':2}");
		r.ok("electric_access_key_log", "delete", "'electric_access_key_log':{'electric_access_key_log_id':1}");
		JsonArray list = r.list("electric_access_key_log", "list", "'electric_access_key_log':{}", "electric_access_key_log_list");
		assertEquals(1, list.size());
		// The remaining entry carries the name set by the update.
		assertEquals("Bobby", list.get(0).getAsJsonObject().get("contact_name").getAsString());
	}

	@Test
	public void elevatorsAndLocks() throws Exception {
		Residents r = new Residents(817);
		r.ok("electric_elevator", "add", "'electric_elevator':{'elevator_name':'E1','manufacturer':'Otis','block_id':1,'setup_date':'2020-01-01'}");
		// E2 starts in block 2 and moves to block 1 on update.
		r.ok("electric_elevator", "add", "'electric_elevator':{'elevator_name':'E2','block_id':2}");
		assertEquals("Otis", r.one("electric_elevator", "detail", "'electric_elevator':{'elevator_id':1}", "electric_elevator").get("manufacturer").getAsString());
		assertEquals("E2", r.list("electric_elevator", "search", PAGE + "'electric_elevator':{'elevator_name':'E2'}", "electric_elevator_list").get(0).getAsJsonObject().get("elevator_name").getAsString());
		r.ok("electric_elevator", "update", "'electric_elevator':{'elevator_id':2,'elevator_name':'E2b','block_id':1}");
		r.ok("electric_elevator", "delete", "'electric_elevator':{'elevator_id':1}");
		// list: the elevators of a block
		JsonArray block = r.list("electric_elevator", "list", "'electric_elevator':{'block_id':1}", "electric_elevator_list");
		// After the update and the delete, block 1 holds only E2b.
		assertEquals(1, block.size());
		assertEquals("E2b", block.get(0).getAsJsonObject().get("elevator_name").getAsString());

		// Locks are tied to rooms rather than to blocks.
		r.ok("electric_lock", "add", "'electric_lock':{'lock_name':'L1','manufacturer':'Yale','room_id':5}");
		r.ok("electric_lock", "add", "'electric_lock':{'lock_name':'L2','room_id':6}");
		assertEquals("Yale", r.one("electric_lock", "detail", "'electric_lock':{'lock_id':1}", "electric_lock").get("manufacturer").getAsString());
		assertEquals(6, r.list("electric_lock", "search", PAGE + "'electric_lock':{'lock_name':'L2'}", "electric_lock_list").get(0).getAsJsonObject().get("room_id").getAsInt());
		r.ok("electric_lock", "update", "'electric_lock':{'lock_id':2,'lock_name':'L2b','room_id':6}");
		r.ok("electric_lock", "delete", "'electric_lock':{'lock_id':1}");
		// list is sent with no filter and returns the one remaining lock.
		JsonArray locks = r.list("electric_lock", "list", "'electric_lock':{}", "electric_lock_list");
		assertEquals(1, locks.size());
		assertEquals("L2b", locks.get(0).getAsJsonObject().get("lock_name").getAsString());
	}
}
