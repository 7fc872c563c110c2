package com.mitanor.amenities_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.MitaNorConnFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** Calls of the residents and services tests: one company each; objects are written with ' for ". */
public class Residents {
	public static final String PAGE = "'page':{'page_size':'10','page_index':'1'},";
	public final String company;

	public Residents(int company) {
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

	/** The object name of an answer that must be err 0. */
	public JsonObject one(String service, String cm, String objects, String name) throws Exception {
		return ok(service, cm, objects).getAsJsonObject(name);
	}

	public JsonArray list(String service, String cm, String objects, String name) throws Exception {
		return ok(service, cm, objects).getAsJsonArray(name);
	}

	/** Project 1, its block 2 and floor 3, with rooms 1 (A101) and 2 (A102) on the floor. */
	public Residents rooms() throws Exception {
		String[] names = { "Project", "Block", "Floor" };
		for (int i = 0; i < 3; i++) {
			ok("locations", "add", "'locations':{'code':'L" + i + "','location_name':'" + names[i] + "','parent_id':" + i + ",'sort':1,'types':" + (i + 1) + ",'is_active':true}");
		}
		ok("rooms", "add", "'rooms':{'name':'A101','code':'A101','room_type_id':1,'location_id':3}");
		ok("rooms", "add", "'rooms':{'name':'A102','code':'A102','room_type_id':1,'location_id':3}");
		return this;
	}

	/** The one value that sql (on this company's tables, named [c].[x]) selects. */
	public String value(String sql) throws Exception {
		try (Connection c = MitaNorConnFactory.getConnection(); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery(sql.replace("[c].", "[" + company + "_company].[dbo]."))) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
