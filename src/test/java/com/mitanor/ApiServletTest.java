package com.mitanor;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class ApiServletTest {

	@Test
	public void unknownServiceIsNotSupported() throws Exception {
		JsonObject answer = Api.post("no_such_service", "list", Api.dt("1", ""));
		assertEquals(-1, answer.get("err").getAsInt());
		assertEquals("Not support", answer.get("msg").getAsString());
	}

	@Test
	public void serviceIsRoutedToItsHandler() throws Exception {
		// The amenities handler answers with its list, empty in a new company.
		JsonObject answer = Api.post("amenities", "list", Api.dt("1", ""));
		assertEquals(0, answer.get("err").getAsInt());
		assertEquals(0, answer.getAsJsonObject("dt").getAsJsonArray("amenities_list").size());
		// and a command it does not know with its "Not support".
		answer = Api.post("amenities", "no_such_command", Api.dt("1", ""));
		assertEquals("Not support", answer.get("msg").getAsString());
	}
}
