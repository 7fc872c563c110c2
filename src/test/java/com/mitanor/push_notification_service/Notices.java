package com.mitanor.push_notification_service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitanor.Api;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A user's device on the /notify websocket of the server: the messages pushed to it, in order. */
public class Notices implements WebSocket.Listener, AutoCloseable {
	private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
	private final StringBuilder part = new StringBuilder();
	private final WebSocket socket;

	public Notices(String company_id, String users_id) throws Exception {
		String session = "{\"company\":{\"company_id\":\"" + company_id + "\"},\"users\":{\"users_id\":\"" + users_id + "\"},\"device\":{\"device_id\":\"test\"}}";
		socket = HttpClient.newHttpClient().newWebSocketBuilder()
				.buildAsync(URI.create("ws://127.0.0.1:" + Api.port() + "/notify?session_id=" + URLEncoder.encode(session, StandardCharsets.UTF_8)), this)
				.get(10, TimeUnit.SECONDS);
		// The server registers the device in onConnect: a ping answered with its pong shows it is done.
		socket.sendText("{\"msg_type\":1}", true);
		if (next().get("msg_type").getAsInt() != 1001) {
			throw new IllegalStateException("no pong");
		}
	}

	@Override
	public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
		part.append(data);
		if (last) {
			messages.add(part.toString());
			part.setLength(0);
		}
		webSocket.request(1);
		return null;
	}

	/** The next message, waiting up to 10 seconds. */
	public JsonObject next() throws Exception {
		String message = messages.poll(10, TimeUnit.SECONDS);
		if (message == null) {
			throw new AssertionError("no message pushed");
		}
		return JsonParser.parseString(message).getAsJsonObject();
	}

	@Override
	public void close() {
		socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
	}
}
