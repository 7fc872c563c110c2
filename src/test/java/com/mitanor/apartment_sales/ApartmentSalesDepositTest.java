/*
 * Tests the deposit commands: adding as a seller, reading, listing and searching as user 1,
 * updating, cancelling, approving, the one-waiting-deposit-per-room rule, transfers, and the
 * required reservation, campaign and price. Each deposit is added after a reservation made by
 * reserve(), and its reservation id is sent both in the deposit and in the apartment_sales_status
 * part. Failures are compared as numeric codes: -2 for a room with a waiting deposit or an
 * approver who is not a user, -3 to -5 for a missing reservation, campaign or price, -1 and -6 for
 * bad transfers, and -7 once a deposit is cancelled.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApartmentSalesDepositTest {
	private static final Sales S = new Sales("124");
	private static final String D = "apartment_sales_deposit";
	/** A seller (account type 3): the deposits wait for approval. */
	private static final String SELLER = "'users':{'users_id':9,'account_type':3}";
	/**
	 * Lists, searches and reports are run as user 1 with account type 1.
	 */
	private static final String BOSS = "'users':{'users_id':1,'account_type':1}";

	@BeforeClass
	public static void campaign() throws Exception {
		S.marketing();
		S.dt("users", "add", "'users':{'users_name':'boss','password':'1','full_name':'Boss','account_type':1,'is_active':1}");
	}

	/** A lock of the room today by the buyer; answers the reservation (status row) id. */
	private static long reserve(long room, String phone) throws Exception {
		// Uses the machine's local date, so the reservation spans the whole day on which the test
		// runs.
		String today = java.time.LocalDate.now().toString();
		return S.one("apartment_sales_status", "add", "'apartment_sales_status':{'room_id':" + room + ",'effective_date':'" + today
				+ "','status':3,'start_time':'" + today + " 00:00:00','end_time':'" + today + " 23:59:59','owner_name':'Hoa',"
				+ "'owner_last_name':'Vu','owner_phone':'" + phone + "','apartment_sales_marketing_id':1,'created_by_id':9}",
				"apartment_sales_status").get("apartment_sales_status_id").getAsLong();
	}

	/**
	 * Returns the deposit object without an outer key, so callers can wrap it for add and update
	 * or put it in a transfer list; the owner name is "H" plus the phone, which lets the report
	 * test pick out one deposit by name.
	 */
	private static String deposit(long room, long reservation, String phone, double amount) {
		return "{'room_id':" + room + ",'reservation_id':" + reservation + ",'owner_deposit_name':'H" + phone + "',"
				+ "'owner_deposit_last_name':'Vu','owner_deposit_phone':'" + phone
				+ "','deposit_date':'2024-05-02','deposit_date_to':'2024-05-09','currency_code':'VND',"
				+ "'deposit_amount':" + amount + ",'deposit_total':" + amount + ",'exchange_rate':1,'payment_type':'cash',"
				+ "'apartment_sales_marketing_id':1,'agent_id':1,'price_per_m2':30000000,'acreage':70,'commission_type':'by_percent',"
				+ "'commission_value':1,'created_by_id':9,'created_by_name':'seller'}";
	}

	private static JsonObject add(long room, String phone, double amount) throws Exception {
		long reservation = reserve(room, phone);
		// Added as the seller, so the new deposit waits for approval with status 0.
		return S.one(D, "add", "'" + D + "':" + deposit(room, reservation, phone, amount) + ",'apartment_sales_status':{'reservation_id':"
				+ reservation + "}," + SELLER, D);
	}

	/**
	 * Leaves the object open, so callers append "}" or more fields, such as the cancel reason,
	 * before closing it.
	 */
	private static String id(JsonObject deposit) {
		return "'" + D + "':{'apartment_sales_deposit_id':" + deposit.get("apartment_sales_deposit_id") + ",'room_id':" + deposit.get("room_id")
				+ ",'receipt_payment_code':'" + deposit.get("receipt_payment_code").getAsString() + "'";
	}

	private static JsonArray list(String filter) throws Exception {
		return S.list(D, "list", "'" + D + "':{" + filter + "}," + BOSS + "," + Sales.PAGE, D + "_list");
	}

	@Test
	public void addReadListUpdateAndCancel() throws Exception {
		long room = S.room("D1");
		JsonObject first = add(room, "0924000001", 50000000);
		long room2 = S.room("D2");
		JsonObject second = add(room2, "0924000002", 70000000);
		JsonObject saved = S.one(D, "detail", id(first) + "}", D);
		assertEquals(50000000.0, saved.get("deposit_total").getAsDouble(), 0.5);
		assertEquals("waiting for approval", 0, saved.get("status").getAsInt());
		assertEquals(70000000.0, list("'status':0,'room_id':" + room2).get(0).getAsJsonObject().get("deposit_total").getAsDouble(), 0.5);
		assertEquals(1, S.list(D, "search", "'" + D + "':{'status':0,'room_id':" + room + "}," + BOSS + "," + Sales.PAGE, D + "_list").size());

		// The replace targets only the opening "{'room_id'", inserting the deposit id and status 0
		// ahead of the unchanged fields.
		S.dt(D, "update", "'" + D + "':" + deposit(room, first.get("reservation_id").getAsLong(), "0924000001", 60000000)
				.replace("{'room_id'", "{'apartment_sales_deposit_id':" + first.get("apartment_sales_deposit_id") + ",'status':0,'room_id'") + ","
				+ SELLER);
		assertEquals(60000000.0, S.one(D, "detail", id(first) + "}", D).get("deposit_total").getAsDouble(), 0.5);

		assertEquals(0, S.err(D, "check_valid_cancel", id(second) + "}"));
		// After the cancel, the check answers -7 and the deposit leaves the status 0 list.
		S.dt(D, "cancel", id(second) + ",'reason_cancel':'changed mind'}");
		assertEquals("cancelled", -7, S.err(D, "check_valid_cancel", id(second) + "}"));
		assertEquals(0, list("'status':0,'room_id':" + room2).size());
		// Each owner name ends in its phone's last digit, so the first deposit, still open, is
		// found once and the cancelled second is not found at all.
		for (String owner : new String[] { "H0924000001", "H0924000002" })
			assertEquals("the report leaves out cancelled deposits", owner.endsWith("1") ? 1 : 0, S.list(D, "report", Sales.ROOMS + ",'" + D
					+ "':{'owner_deposit_name':'" + owner + "'}," + BOSS + "," + Sales.PAGE, D + "_list").size());
	}

	@Test
	public void aRoomTakesOneDepositAtATimeUntilItIsApproved() throws Exception {
		long room = S.room("D3");
		JsonObject waiting = add(room, "0924000003", 50000000);
		// The waiting deposit blocks the room: the check answers -2, and so does a new add with
		// its own reservation.
		assertEquals(-2, S.err(D, "check_deposit_wait_approval", "'" + D + "':{'room_id':" + room + "}"));
		long reservation = reserve(room, "0924000004");
		assertEquals(-2, S.err(D, "add", "'" + D + "':" + deposit(room, reservation, "0924000004", 1) + ",'apartment_sales_status':"
				+ "{'reservation_id':" + reservation + "}," + SELLER));
		assertEquals("not a user", -2, S.err(D, "approval", id(waiting) + ",'approve_by_id':77}"));
		// Approval by user 1 frees the room, lists the deposit with status 1 and makes it the
		// room's current deposit.
		S.dt(D, "approval", id(waiting) + ",'approve_by_id':1,'approve_by_name':'Boss','approve_remark':'ok'}");
		assertEquals(0, S.err(D, "check_deposit_wait_approval", "'" + D + "':{'room_id':" + room + "}"));
		assertEquals(1, list("'status':1,'room_id':" + room).size());
		assertEquals("the approved deposit is the room's current one", waiting.get("apartment_sales_deposit_id"),
				S.one(D, "current", "'" + D + "':{'room_id':" + room + "}", D).get("apartment_sales_deposit_id"));
	}

	@Test
	public void aTransferCancelsTheDepositAndTakesANewOne() throws Exception {
		long room = S.room("D4");
		JsonObject old = add(room, "0924000005", 50000000);
		// The old deposit, with its id and receipt code inserted, comes first in the transfer pair
		// and the new one second.
		String from = deposit(room, old.get("reservation_id").getAsLong(), "0924000005", 50000000).replace("{'room_id'", "{'apartment_sales_deposit_id':"
				+ old.get("apartment_sales_deposit_id") + ",'receipt_payment_code':'" + old.get("receipt_payment_code").getAsString() + "','room_id'");
		// Without a deposit date the transfer answers -1, and the next check shows the old deposit
		// is still open.
		assertEquals("no date", -1, S.err(D, "transfer", "'" + D + "_list':[" + from + "," + deposit(room, 0, "0924000006", 50000000)
				.replace("'deposit_date':'2024-05-02',", "") + "]," + SELLER));
		assertEquals("a failed transfer keeps the old deposit", 0, S.err(D, "check_valid_cancel", id(old) + "}"));
		JsonObject taken = S.one(D, "transfer", "'" + D + "_list':[" + from + "," + deposit(room, 0, "0924000006", 50000000) + "]," + SELLER, D);
		// The old deposit now counts as cancelled, while the new one can still be cancelled.
		assertEquals(-7, S.err(D, "check_valid_cancel", id(old) + "}"));
		assertEquals(0, S.err(D, "check_valid_cancel", id(taken) + "}"));
		// A list holding a single deposit answers -6.
		assertEquals("one pair", -6, S.err(D, "transfer", "'" + D + "_list':[" + deposit(room, 1, "0924000005", 1) + "]"));
	}

	@Test
	public void aDepositNeedsAReservationACampaignAndAPrice() throws Exception {
		long room = S.room("D5");
		String ok = deposit(room, reserve(room, "0924000007"), "0924000007", 1);
		// Each body differs from ok in one field: reservation 0 gives -3, campaign 0 gives -4 and
		// price 0 gives -5.
		assertEquals(-3, S.err(D, "add", "'" + D + "':" + ok + ",'apartment_sales_status':{'reservation_id':0}," + SELLER));
		assertEquals(-4, S.err(D, "add", "'" + D + "':" + ok.replace("'apartment_sales_marketing_id':1", "'apartment_sales_marketing_id':0")
				+ "," + SELLER));
		assertEquals(-5, S.err(D, "add", "'" + D + "':" + ok.replace("'price_per_m2':30000000", "'price_per_m2':0") + "," + SELLER));
	}
}
