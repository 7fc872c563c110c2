/*
 * Exercises the notification services of company "651": creating notifications, assigning them to
 * room contacts, payment periods or unpaid fees, and the per-channel delivery records
 * (notification_by_app, notification_by_sms, notification_by_email). residents seeds the rooms,
 * contacts, payment periods and fees straight into the database before any test runs. Each test
 * then creates notifications through add and checks the deliveries produced, read back with
 * deliveries. call and ok wrap requests and replies for the fixed company and fail on a nonzero
 * err. The delivery counts asserted are traced from those seeded rows.
 */
package com.mitanor.notification_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** Notifications, their assignment to the rooms' contacts, and their deliveries by app, SMS and e-mail. */
public class NotificationServiceTest {
	/**
	 * Must match the [651_company] database named literally in the seeding SQL.
	 */
	static final String CO = "651";
	/**
	 * First page of 10 rows, appended to every search request.
	 */
	static final String PAGE = "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * Rooms 1 and 2 and their contacts (room_service), room 1's sales payment periods (apartment_sales) and its
	 * unpaid fees of May 2024 (apartment_fee_service): one due in 2099, one paid, one overdue since 2020.
	 */
	@BeforeClass
	public static void residents() throws Exception {
		Api.port();
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			st.execute("insert into [651_company].[dbo].[rooms] (name) values ('A101'), ('A102')");
			// Room 1 has one notified contact with phone, e-mail and customer 41. Room 2 has one
			// notified contact with no e-mail and customer 0, and one contact with is_notification
			// 0.
			st.execute("insert into [651_company].[dbo].[room_contacts] (room_id, owner_id, owner_name, cell_phone, email_address, is_notification, status, customer_id, customer_name)"
					+ " values (1, 3, 'Own', '0909651001', 'a@x.io', 1, 1, 41, 'Ann'), (2, 4, 'Own2', '0909651002', '', 1, 1, 0, 'Bo'), (2, 4, 'Own2', '0909651003', 'c@x.io', 0, 1, 43, 'Cy')");
			// Three periods of contract 7 on room 1, with amounts 1000, 900 and 500 in insert
			// order; the tests refer to them as ids 1, 2 and 3.
			st.execute("insert into [651_company].[dbo].[apartment_sales_payment_period] (room_id, apartment_sales_contract_id, payment_date, payment_amount)"
					+ " values (1, 7, '2099-01-01', 1000), (1, 7, '2098-01-01', 900), (1, 7, '2020-01-01', 500)");
			// Marks the second period paid.
			st.execute("insert into [651_company].[dbo].[apartment_sales_payment_period_payment] (room_id, apartment_sales_payment_period_id) values (1, 2)");
			// Room 1 has two unpaid fees (30 and 20) for month 5; room 2's fee is paid.
			st.execute("insert into [651_company].[dbo].[apartment_fee_totals] (room_id, month, year, grand_total, is_payment) values (1, 5, 2024, 30, 0), (1, 5, 2024, 20, 0), (2, 5, 2024, 10, 1)");
		}
	}

	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	static long add(String fields) throws Exception {
		// Fills the effective date and app fields that every notification here shares; fields adds
		// the rest inside the same object.
		return ok(call("notifications", "add", "\"notifications\":{\"effective_date\":\"2024-05-01\",\"app_id\":1,\"app_name\":\"Resident\"," + fields + "}"))
				.getAsJsonObject("notifications").get("notification_id").getAsLong();
	}

	static JsonArray deliveries(String service, long id) throws Exception {
		// Search replies name their array after the service, for example notification_by_sms_list.
		return ok(call(service, "search", "\"" + service + "\":{\"notification_id\":\"" + id + "\"}," + PAGE)).getAsJsonArray(service + "_list");
	}

	@Test
	public void notificationsAreKeptUntilApplied() throws Exception {
		long water = add("\"subject\":\"Water cut\",\"contents\":\"Monday\",\"notification_type\":1,\"notification_by\":0,\"sms_contents\":\"No water\",\"list_room_id\":\"1,2\"");
		long party = add("\"subject\":\"Party\",\"contents\":\"Pool\",\"notification_type\":1,\"notification_by\":1,\"list_room_id\":\"2\"");
		assertEquals("Monday", ok(call("notifications", "detail", "\"notifications\":{\"notification_id\":\"" + water + "\"}")).getAsJsonObject("notifications").get("contents").getAsString());
		// Gives the party notification status 1 and new contents; it is never assigned to
		// contacts.
		ok(call("notifications", "update", "\"notifications\":{\"notification_id\":" + party + ",\"subject\":\"Party\",\"contents\":\"Pool party\",\"effective_date\":\"2024-06-01\",\"notification_type\":1,\"notification_by\":1,\"status\":1}"));
		assertEquals("Pool party", ok(call("notifications", "detail", "\"notifications\":{\"notification_id\":\"" + party + "\"}")).getAsJsonObject("notifications").get("contents").getAsString());
		assertEquals(2, ok(call("notifications", "list", "\"notifications\":{}")).getAsJsonArray("notifications_list").size());
		JsonArray found = ok(call("notifications", "search", "\"notifications\":{\"subject\":\"Water\",\"status\":1}," + PAGE)).getAsJsonArray("notifications_list");
		assertEquals(1, found.size());
		assertEquals(water, found.get(0).getAsJsonObject().get("notification_id").getAsLong());
		assertEquals(2, ok(call("notifications", "general_notification", "\"notifications\":{\"notification_type\":1,\"status\":1}," + PAGE)).getAsJsonArray("notifications_list").size());

		// Room 1's contact by app, SMS and e-mail; room 2's two by SMS, the third takes no notifications.
		ok(call("notifications", "assign_room_contacts", "\"notifications\":{\"notification_id\":" + water + "}"));
		// Only room 1's contact has a customer id and takes notifications, so one app delivery
		// results, for customer 41 and room 1.
		JsonArray app = deliveries("notification_by_app", water);
		assertEquals(1, app.size());
		assertEquals(41, app.get(0).getAsJsonObject().get("customer_id").getAsLong());
		assertEquals(1, app.get(0).getAsJsonObject().get("room_id").getAsLong());
		// Room 2's notified contact has an empty e-mail and the other is not notified, so only
		// room 1's address receives mail.
		assertEquals(1, deliveries("notification_by_email", water).size());
		JsonArray sms = deliveries("notification_by_sms", water);
		// The two notified contacts, one per room, each get an SMS carrying the notification's
		// sms_contents.
		assertEquals(2, sms.size());
		assertEquals("No water", sms.get(0).getAsJsonObject().get("sms_contents").getAsString());
		assertEquals(0, sms.get(0).getAsJsonObject().get("status").getAsLong());
		JsonObject applied = ok(call("notifications", "detail", "\"notifications\":{\"notification_id\":\"" + water + "\"}")).getAsJsonObject("notifications");
		// One assignment marks the notification applied and counts it once.
		assertEquals(1, applied.get("is_apply").getAsInt());
		assertEquals(1, applied.get("number_of_apply").getAsInt());
		// The app view searches by customer and room, here customer 41 in room 1, the pair that
		// received the app delivery.
		assertTrue(ok(call("notifications", "app_search", "\"customers\":{\"customer_id\":41},\"rooms\":{\"room_id\":1}," + PAGE)).getAsJsonArray("notifications_list").size() > 0);

		// An applied notification stays.
		assertEquals(-2, call("notifications", "delete", "\"notifications\":{\"notification_id\":\"" + water + "\"}").get("err").getAsInt());
		// The party notification was never assigned, so after its status and is_apply are reset it
		// can be deleted, unlike the water notice.
		ok(call("notifications", "update_status", "\"notifications\":{\"notification_id\":" + party + "}"));
		ok(call("notifications", "update_apply_status", "\"notifications\":{\"notification_id\":" + party + ",\"is_apply\":0}"));
		assertEquals(0, ok(call("notifications", "detail", "\"notifications\":{\"notification_id\":\"" + party + "\"}")).getAsJsonObject("notifications").get("status").getAsInt());
		ok(call("notifications", "delete", "\"notifications\":{\"notification_id\":\"" + party + "\"}"));
		assertEquals(1, ok(call("notifications", "list", "\"notifications\":{}")).getAsJsonArray("notifications_list").size());
	}

	@Test
	public void paymentRemindersCarryTheirPeriods() throws Exception {
		// Contract 7 is the seeded contract.
		long due = add("\"subject\":\"Due\",\"notification_type\":1,\"notification_by\":1,\"list_contract_id\":\"7\"");
		ok(call("notifications", "assign_payment_period_due", "\"notifications\":{\"notification_id\":" + due + "}"));
		JsonArray app = deliveries("notification_by_app", due);
		assertEquals(1, app.size());
		// Of contract 7's three periods, the paid one and the overdue one are left out, leaving
		// period 1 at 1000.
		assertEquals(1000, app.get(0).getAsJsonObject().get("payment_amount").getAsDouble(), 0);
		assertEquals(1, app.get(0).getAsJsonObject().get("payment_period_id").getAsLong());

		// Names the overdue third period directly; its delivery is read back from the SMS records.
		long late = add("\"subject\":\"Late\",\"notification_type\":1,\"notification_by\":2,\"list_payment_period_id\":\"3\"");
		ok(call("notifications", "assign_payment_period_demurrage", "\"notifications\":{\"notification_id\":" + late + "}"));
		JsonObject sms = deliveries("notification_by_sms", late).get(0).getAsJsonObject();
		// The payment date comes back with a time part.
		assertEquals("2020-01-01 00:00:00", sms.get("payment_date").getAsString());
		// number_of_day counts the days since that payment date, well over 1000 for the seeded
		// overdue period.
		assertTrue(sms.get("number_of_day").getAsInt() > 1000);

		long fee = add("\"subject\":\"Fees\",\"notification_type\":2,\"notification_by\":1");
		// Month and year are sent as strings and select the seeded fee rows.
		ok(call("notifications", "assign_apartment_fee", "\"notifications\":{\"notification_id\":" + fee + "},\"apartment_fee_totals\":{\"month\":\"5\",\"year\":\"2024\"}"));
		app = deliveries("notification_by_app", fee);
		assertEquals(1, app.size());
		// Room 1's two unpaid fees add up: 30 + 20 = 50. Room 2's fee is paid, so room 2 gets no
		// delivery.
		assertEquals(50, app.get(0).getAsJsonObject().get("payment_amount").getAsDouble(), 0);
		assertEquals(1, ok(call("notifications", "apartment_fee_notification", "\"notifications\":{\"notification_type\":2,\"status\":1}," + PAGE)).getAsJsonArray("notifications_list").size());
	}

	@Test
	public void deliveries() throws Exception {
		long id = add("\"subject\":\"Hand\",\"notification_type\":1,\"notification_by\":1");
		// Ends with "customer_id": so each call appends its own customer id.
		String room = "\"notification_id\":" + id + ",\"room_id\":1,\"customer_id\":";
		long a1 = ok(call("notification_by_app", "add", "\"notification_by_app\":{" + room + "50,\"customer_name\":\"Eve\"}")).getAsJsonObject("notification_by_app").get("notification_by_app_id").getAsLong();
		// add_list takes the notification id from the notifications object and one delivery per
		// element of the list.
		long a2 = ok(call("notification_by_app", "add_list", "\"notifications\":{\"notification_id\":\"" + id + "\"},\"notification_by_app_list\":[{\"customer_id\":51,\"customer_name\":\"Fay\"}]"))
				.getAsJsonArray("notification_by_app_list").get(0).getAsJsonObject().get("notification_by_app_id").getAsLong();
		ok(call("notification_by_app", "update", "\"notification_by_app\":{\"notification_by_app_id\":" + a1 + "," + room + "50,\"customer_name\":\"Eve\",\"had_read\":1}"));
		assertEquals(1, ok(call("notification_by_app", "detail", "\"notification_by_app\":{\"notification_by_app_id\":\"" + a1 + "\"}")).getAsJsonObject("notification_by_app").get("had_read").getAsInt());
		// This list call filters through a "notifications" member holding the id.
		assertEquals(2, ok(call("notification_by_app", "list", "\"notification_by_app\":{\"notifications\":\"" + id + "\"}")).getAsJsonArray("notification_by_app_list").size());
		assertEquals(1, ok(call("notification_by_app", "app_search", "\"notification_by_app\":{\"customer_id\":51}," + PAGE)).getAsJsonArray("notification_by_app_list").size());
		ok(call("notification_by_app", "delete", "\"notification_by_app\":{\"notification_by_app_id\":\"" + a1 + "\"}"));
		ok(call("notification_by_app", "delete_list", "\"notification_by_app\":{\"notification_by_app_id\":\"" + a2 + "\"}"));
		assertEquals(0, deliveries("notification_by_app", id).size());

		// Runs the same sequence for SMS and e-mail: channel suffix, contact field, then two
		// distinct contact values.
		for (String[] by : new String[][] { { "sms", "phone_number", "0909000111", "0909000222" }, { "email", "email_address", "e@x.io", "f@x.io" } }) {
			String service = "notification_by_" + by[0];
			long d1 = ok(call(service, "add", "\"" + service + "\":{" + room + "50,\"" + by[1] + "\":\"" + by[2] + "\"}")).getAsJsonObject(service).get(service + "_id").getAsLong();
			long d2 = ok(call(service, "add_list", "\"notifications\":{\"notification_id\":\"" + id + "\"},\"" + service + "_list\":[{\"customer_id\":51,\"" + by[1] + "\":\"" + by[3] + "\"}]"))
					.getAsJsonArray(service + "_list").get(0).getAsJsonObject().get(service + "_id").getAsLong();
			// The same receiver is not added twice to a notification.
			call(service, "add_list", "\"notifications\":{\"notification_id\":\"" + id + "\"},\"" + service + "_list\":[{\"" + by[1] + "\":\"" + by[3] + "\"}]");
			// Reassigns the first delivery to customer 52 while keeping its contact value.
			ok(call(service, "update", "\"" + service + "\":{\"" + service + "_id\":" + d1 + "," + room + "52,\"" + by[1] + "\":\"" + by[2] + "\"}"));
			assertEquals(52, ok(call(service, "detail", "\"" + service + "\":{\"" + service + "_id\":\"" + d1 + "\",\"notifications\":\"" + id + "\"}")).getAsJsonObject(service).get("customer_id").getAsLong());
			assertEquals(2, ok(call(service, "list", "\"" + service + "\":{\"notification_id\":\"" + id + "\",\"notifications\":\"" + id + "\"}")).getAsJsonArray(service + "_list").size());
			ok(call(service, "delete", "\"" + service + "\":{\"" + service + "_id\":\"" + d1 + "\"}"));
			ok(call(service, "delete_list", "\"" + service + "\":{\"" + service + "_id\":\"" + d2 + "\"}"));
			assertEquals(0, deliveries(service, id).size());
			// Adds one more delivery so that delete_by_notification has a row to remove.
			ok(call(service, "add", "\"" + service + "\":{" + room + "53,\"" + by[1] + "\":\"" + by[2] + "\"}"));
			// Removes every delivery of the notification at once, and leaves the search empty.
			ok(call(service, "delete_by_notification", "\"" + service + "\":{\"notification_id\":\"" + id + "\"}"));
			assertEquals(0, deliveries(service, id).size());
		}
		// Runs the same bulk removal for app deliveries, which the loop does not cover.
		ok(call("notification_by_app", "add", "\"notification_by_app\":{" + room + "54}"));
		ok(call("notification_by_app", "delete_by_notification", "\"notification_by_app\":{\"notification_id\":\"" + id + "\"}"));
		assertEquals(0, deliveries("notification_by_app", id).size());
	}
}
