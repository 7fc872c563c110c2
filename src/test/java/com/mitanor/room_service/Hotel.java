package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

/** Calls of the hotel tests: one company per test class, answers checked for err 0. */
public class Hotel {
	public final String company;

	public Hotel(int company) {
		this.company = String.valueOf(company);
	}

	/** The whole answer of service/cm with the given objects. */
	public JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(company, objects));
	}

	/** The dt of an answer that must be err 0. */
	public JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject answer = call(service, cm, objects);
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : new JsonObject();
	}

	public JsonArray list(String service, String cm, String objects, String name) throws Exception {
		return ok(service, cm, objects).getAsJsonArray(name);
	}

	/** A hotel: location 1, room type 1 (100 a night) with rooms 1 (101) and 2 (102), source 1 and payment method CASH. */
	public Hotel rooms() throws Exception {
		ok("locations", "add", "\"locations\":{\"code\":\"H\",\"location_name\":\"Hotel\",\"parent_id\":0,\"sort\":1,\"types\":1,\"is_active\":true}");
		ok("room_types", "add", "\"room_types\":{\"name\":\"Std\",\"code\":\"STD\",\"color\":\"red\",\"sort\":1,\"status\":true,\"has_extrabed\":false,\"room_price\":100}");
		for (int i = 1; i <= 2; i++) {
			ok("rooms", "add", "\"rooms\":{\"name\":\"10" + i + "\",\"code\":\"10" + i + "\",\"room_type_id\":1,\"location_id\":1,\"sort\":" + i
					+ ",\"room_status_id\":0,\"time_to_clean\":" + (10 * i) + "}");
		}
		ok("sources", "add", "\"sources\":{\"source_name\":\"Walk in\",\"status\":true}");
		ok("pms_payment_methods", "add", "\"pms_payment_methods\":{\"payment_method_id\":\"CASH\",\"payment_method_name\":\"Cash\",\"status\":true,\"is_default\":true}");
		return this;
	}

	/** Adds a reservation of room type 1 for guest from arrival (yyyy-MM-dd) for nights nights at 100 a night. */
	public JsonObject reserve(String guest, String arrival, int nights, String extra) throws Exception {
		return call("reservation", "add", reserveObjects(guest, arrival, nights, extra));
	}

	public String reserveObjects(String guest, String arrival, int nights, String extra) {
		StringBuilder details = new StringBuilder();
		java.time.LocalDate day = java.time.LocalDate.parse(arrival);
		for (int i = 0; i < nights; i++) {
			details.append(i == 0 ? "" : ",").append("{\"booking_date\":\"").append(day.plusDays(i)).append("\",\"room_price\":100,\"adult\":1}");
		}
		return "\"users\":{\"users_id\":\"1\"},\"pms_customers\":{\"customer_name\":\"" + guest
				+ "\",\"phone\":\"0901\",\"birthday\":\"1990-01-01\",\"created_date\":\"2024-01-01\"},\"reservation_groups\":{\"source_id\":1},"
				+ "\"reservation\":{\"room_type_id\":1,\"arrival_date\":\"" + arrival + "\",\"departure_date\":\"" + day.plusDays(nights)
				+ "\",\"night\":" + nights + ",\"adult\":1,\"currency_code\":\"USD\",\"exchange_rate\":1" + extra + "},\"reservation_details_list\":["
				+ details + "],\"reservation_services_list\":[]";
	}
}
