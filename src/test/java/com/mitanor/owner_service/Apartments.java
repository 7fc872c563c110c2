package com.mitanor.owner_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

/** Calls for the tests of the apartment fee, owner and resident services: one company a test class; objects are written with ' for ". */
public class Apartments {
	public static final String PAGE = "'page':{'page_size':'10','page_index':'1'}";
	public final String company;

	public Apartments(int company) {
		this.company = String.valueOf(company);
	}

	public JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(company, objects.replace('\'', '"')));
	}

	public int err(String service, String cm, String objects) throws Exception {
		return call(service, cm, objects).get("err").getAsInt();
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

	/** Rooms 1 (A101, 50 m2) and 2 (A102, 70 m2) of room type 1 on floor 1. */
	public Apartments rooms() throws Exception {
		ok("rooms", "add", "'rooms':{'name':'A101','code':'A101','room_type_id':1,'location_id':1,'acreage_ownership':50}");
		ok("rooms", "add", "'rooms':{'name':'A102','code':'A102','room_type_id':1,'location_id':1,'acreage_ownership':70}");
		return this;
	}
}
