package com.mitanor;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.common.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;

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

	@Test
	@SuppressWarnings("unchecked")
	public void fileDatabaseOpensAgainAfterAStop() throws Exception {
		// The server on a file database under target/: a record added, the database closed as at a stop, read back.
		String file = "jdbc:sqlserver-standin:file:./target/reopen";
		Files.deleteIfExists(Path.of("target/reopen.mv.db"));
		Api.port();
		String mem = Config.getConfigParam("database", "url");
		Field f = Config.class.getDeclaredField("_params");
		f.setAccessible(true);
		Map<String, String> params = (Map<String, String>) f.get(null);
		params.put("database.url", file);
		try {
			Api.post("amenities", "add", Api.dt("1", "\"amenities\":{\"title\":\"Pool\"}"));
			try (Connection c = DriverManager.getConnection(file)) {
				c.unwrap(Connection.class).createStatement().execute("SHUTDOWN");
			}
			JsonObject answer = Api.post("amenities", "list", Api.dt("1", ""));
			assertEquals("Pool", answer.getAsJsonObject("dt").getAsJsonArray("amenities_list").get(0).getAsJsonObject().get("title").getAsString());
		} finally {
			params.put("database.url", mem);
		}
	}
}
