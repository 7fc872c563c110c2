/*
 * Stands in for the outside web services the code calls, which can't be had here: the SMS gateway
 * (common.APISendSMS), the live service (common.APIGetLiveService), the electric access key service
 * (common.APIGetElectricAccessKey) and the resident request server (common.APIGetResidentRequestService).
 * One HTTP server on 127.0.0.1 answers each path from the request it got, in the shape its client
 * parses, and keeps every request (path and body) so tests can read back what was sent.
 *   POST /sms            form phone, content, brand, api_key, secret_key -> XML result_code, sms_id
 *   POST /live/<service> form cm, dt + Authorization header             -> {"err","msg","dt"}
 *   POST /access/new|copy JSON phone, rooms, start, expire              -> 200 {"hash"} or 400 {"msg"}
 *   POST /merger_field   form cm=request, dt                            -> the merged .docx, {"err","msg","dt":{"resident_request_service":{links}}}
 */
package stubs.web;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitanor.common.MergerField;
import com.mitanor.room_service.service_template.ResidentRequestService;
import com.mitanor.room_service.service_template.RoomServiceTemplate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class OutsideServices {

	/** One request as it came in. */
	public record Received(String path, String body) {}

	private record Answer(int status, String type, String text) {}

	private static final String JSON = "application/json; charset=utf-8";
	private static final DateTimeFormatter KEY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Gson GSON = new Gson();
	private static final List<Received> received = new CopyOnWriteArrayList<>();
	private static final AtomicLong sequence = new AtomicLong();
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("OutsideServices listening on http://127.0.0.1:" + port + "/");
	}

	/** Starts the server on port (0: any free port) and returns the bound port; once started, later calls return that port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", OutsideServices::handle);
			server.start();
		}
		return server.getAddress().getPort();
	}

	/** Every request received so far, oldest first. */
	public static List<Received> requests() {
		return List.copyOf(received);
	}

	public static void clear() {
		received.clear();
	}

	/** The value of name in a form body, decoded as a servlet container does; "" when absent. */
	public static String form(String body, String name) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		received.add(new Received(path, body));
		Answer answer;
		try {
			if (path.equals("/sms")) {
				answer = sms(body);
			} else if (path.startsWith("/live/")) {
				answer = live(body, exchange.getRequestHeaders().getFirst("Authorization"));
			} else if (path.equals("/access/new") || path.equals("/access/copy")) {
				answer = accessKey(path, body);
			} else if (path.equals("/merger_field")) {
				answer = mergerField(body);
			} else {
				answer = result(404, -1, "no service at " + path, null);
			}
		} catch (RuntimeException ex) {
			// unreadable form, JSON or date, or a missing field
			answer = result(400, -1, ex.toString(), null);
		}
		byte[] out = answer.text().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer.type());
		exchange.sendResponseHeaders(answer.status(), out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	/** SMS gateway: result_code 0 and a new sms_id when the message can be sent, else a code > 0 and why. */
	private static Answer sms(String body) {
		String phone = form(body, "phone");
		String error = "";
		int code = 0;
		if (form(body, "api_key").isEmpty() || form(body, "secret_key").isEmpty()) {
			code = 101;
			error = "missing api_key or secret_key";
		} else if (form(body, "brand").isEmpty()) {
			code = 102;
			error = "missing brand";
		} else if (!phone.matches("\\+?[0-9]{8,15}")) {
			code = 103;
			error = "invalid phone " + phone;
		} else if (form(body, "content").isBlank()) {
			code = 104;
			error = "empty content";
		}
		String smsId = code == 0 ? String.valueOf(sequence.incrementAndGet()) : "";
		return new Answer(200, "application/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><sms_result><result_code>" + code
				+ "</result_code><sms_id>" + smsId + "</sms_id><error_message>" + error.replace("&", "&amp;").replace("<", "&lt;")
				+ "</error_message></sms_result>");
	}

	/** Live service: takes the call when it carries a token, a command and a JSON object, and answers with that object. */
	private static Answer live(String body, String token) {
		if (token == null || token.isBlank()) {
			return result(200, -1, "missing Authorization token", null);
		}
		if (form(body, "cm").isEmpty()) {
			return result(200, -1, "missing cm", null);
		}
		return result(200, 0, "No error", JsonParser.parseString(form(body, "dt")).getAsJsonObject());
	}

	/** Access key service: a key hash for a "+digits" phone, at least one room and start <= expire; else 400 and why. */
	private static Answer accessKey(String path, String body) {
		JsonObject req = JsonParser.parseString(body).getAsJsonObject();
		String phone = req.get("phone").getAsString();
		JsonArray rooms = req.getAsJsonArray("rooms");
		String msg = "";
		if (!phone.matches("\\+[0-9]{6,15}")) {
			msg = "invalid phone " + phone;
		} else if (rooms == null || rooms.isEmpty() || rooms.asList().stream().anyMatch(r -> r.getAsString().isBlank() || r.getAsString().equals("null"))) {
			msg = "no room";
		} else if (LocalDateTime.parse(req.get("expire").getAsString(), KEY_TIME).isBefore(LocalDateTime.parse(req.get("start").getAsString(), KEY_TIME))) {
			msg = "expire is before start";
		}
		JsonObject answer = new JsonObject();
		if (!msg.isEmpty()) {
			answer.addProperty("msg", msg);
			return new Answer(400, JSON, answer.toString());
		}
		answer.addProperty("hash", sha256(path + "\n" + body + "\n" + sequence.incrementAndGet()));
		answer.add("rooms", rooms);
		return new Answer(200, JSON, answer.toString());
	}

	/**
	 * Resident request server: fills the template's merge fields with the query result it was sent,
	 * through the project's own common.MergerField (a server of the same kind does this), and
	 * answers where to download and upload the result.
	 */
	private static Answer mergerField(String body) {
		if (!form(body, "cm").equals("request")) {
			return result(200, -1, "unknown cm " + form(body, "cm"), null);
		}
		JsonObject dt = JsonParser.parseString(form(body, "dt")).getAsJsonObject();
		ResidentRequestService request = GSON.fromJson(dt.get("resident_request_service"), ResidentRequestService.class);
		RoomServiceTemplate template = GSON.fromJson(dt.get("room_service_template"), RoomServiceTemplate.class);
		String company_id = dt.getAsJsonObject("company").get("company_id").getAsString();
		String language_id = dt.getAsJsonObject("languages").get("language_id").getAsString();
		int merged = template.getResult() == null || template.getResult().isEmpty()
				? MergerField.getInstance().getMergerFieldDocx(company_id, language_id, request, template)
				: MergerField.getInstance().getMergerFieldDocx(company_id, language_id, request, template, template.getMergerField(), "result",
						"{\"result\":" + template.getResult() + "}");
		if (merged < 0) {
			return result(200, -1, "template not merged", null);
		}
		JsonObject links = new JsonObject();
		links.addProperty("link_download_load", request.getLinkDownloadLoad());
		links.addProperty("link_upload_load", request.getLinkUploadLoad());
		JsonObject answer = new JsonObject();
		answer.add("resident_request_service", links);
		return result(200, 0, "No error", answer);
	}

	private static Answer result(int status, int err, String msg, JsonElement dt) {
		JsonObject answer = new JsonObject();
		answer.addProperty("err", err);
		answer.addProperty("msg", msg);
		if (dt != null) {
			answer.add("dt", dt);
		}
		return new Answer(status, JSON, answer.toString());
	}

	private static String sha256(String text) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
