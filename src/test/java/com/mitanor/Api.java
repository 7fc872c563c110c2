package com.mitanor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * Posts requests to the API server, started once per test run on a free port with the stand-ins
 * of stubs/ (config.ini, but for the port of the outside services stand-in). Each test class uses a company of its own, so its database starts empty.
 */
public class Api {
	private static int port = -1;

	public static synchronized int port() throws Exception {
		if (port < 0) {
			// The outside services stand-in takes a free port, and a copy of config.ini points at it.
			int outside = stubs.web.OutsideServices.start(0);
			Path config = Files.createTempFile("config", ".ini");
			Files.writeString(config, Files.readString(Path.of("config.ini")).replace("127.0.0.1:8091", "127.0.0.1:" + outside));
			System.setProperty("mitanor.config", config.toString());
			Server server = ApiServer.start(0);
			port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return port;
	}

	/** POSTs cm and dt to /service and returns the JSON answer. */
	public static JsonObject post(String service, String cm, String dt) throws Exception {
		String form = "cm=" + URLEncoder.encode(cm, StandardCharsets.UTF_8) + "&dt=" + URLEncoder.encode(dt, StandardCharsets.UTF_8);
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port() + "/" + service))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
		String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
		return JsonParser.parseString(body).getAsJsonObject();
	}

	/** The dt of a request for company_id, language "en", with the given objects ("name":{...},...). */
	public static String dt(String company_id, String objects) {
		return "{\"company\":{\"company_id\":\"" + company_id + "\"},\"languages\":{\"language_id\":\"en\"}"
				+ (objects.isEmpty() ? "" : "," + objects) + "}";
	}
}
