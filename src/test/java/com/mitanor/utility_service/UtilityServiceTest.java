/*
 * Calls company 641's services through Api.post and checks the answers, sometimes reading or
 * changing the company's rows directly over JDBC. call builds each request, ok asserts that it
 * succeeded and unwraps it, and valid checks an SMS code against a phone. The SMS test empties the
 * OutsideServices log first, then reads the code back from the message the service posted there.
 * The template test relies on its own earlier steps: each add, update and delete changes what the
 * later detail, list and search calls must find.
 */
package com.mitanor.utility_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.MitaNorConnFactory;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

import stubs.web.OutsideServices;

/** Confirmation codes sent by SMS, the mail queue and the newsletter templates. */
public class UtilityServiceTest {
	/**
	 * Company code put into every request; the mailing test queries [641_company] by hand, so the
	 * two must name the same company.
	 */
	static final String CO = "641";

	/**
	 * objects is a run of JSON members without the outer braces, as every caller passes it, and
	 * Api.dt pairs it with CO.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Returns dt only when it is a JSON object and null otherwise, so a caller that chains
	 * getAsJsonObject on the result needs an object dt.
	 */
	static JsonObject ok(JsonObject answer) {
		// The whole answer is the assertion message, so a failing call shows its msg and dt.
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * Returns the raw answer without ok, so callers can also read msg from a rejected code.
	 */
	static JsonObject valid(String code, String phone) throws Exception {
		return call("confirm_message", "valid", "\"confirm_number\":\"" + code + "\",\"phone_number\":\"" + phone + "\"");
	}

	@Test
	public void confirmationCodesGoBySmsAndExpire() throws Exception {
		// Emptied first so the confirmation SMS is request 0 in the list read below.
		OutsideServices.clear();
		ok(call("confirm_message", "key", "\"confirm_message\":{\"phone_number\":\"0909641641\"}"));
		List<OutsideServices.Received> sent = OutsideServices.requests();
		assertEquals("/sms", sent.get(0).path());
		assertEquals("0909641641", OutsideServices.form(sent.get(0).body(), "phone"));
		String text = OutsideServices.form(sent.get(0).body(), "content");
		// The code is taken as the last space-separated word of the SMS text; a text ending in "
		// 4821" gives "4821".
		String code = text.substring(text.lastIndexOf(' ') + 1);
		ok(valid(code, "0909641641"));
		// Appending a digit gives a code that differs from the one sent, while the phone still
		// matches.
		assertEquals("confirm number is invalid.", valid(code + "9", "0909641641").get("msg").getAsString());
		assertEquals("phone number is invalid.", valid(code, "0909641000").get("msg").getAsString());
		// A two-digit phone number is expected to fail with this msg rather than be sent.
		assertEquals("can not send sms", call("confirm_message", "key", "\"confirm_message\":{\"phone_number\":\"12\"}").get("msg").getAsString());
		try (Connection c = MitaNorConnFactory.getConnection(); Statement st = c.createStatement()) {
			// Moves the code's expiry one minute into the past with T-SQL dateadd and getdate, so
			// the code that was accepted above must now be reported as expired.
			st.execute("update confirm_message set expired_date = dateadd(minute, -1, getdate()) where phone_number = '0909641641'");
		}
		assertEquals("confirm number is expired.", valid(code, "0909641641").get("msg").getAsString());
	}

	@Test
	public void mailsAreQueued() throws Exception {
		// The add answer carries the stored row under mailing_queue, and its id is used to find
		// that row below.
		JsonObject mail = ok(call("mailing_queue", "add", "\"mailing_queue\":{\"email_from\":\"a@x.io\",\"email_to\":\"b@x.io\",\"subject\":\"Hi\",\"message\":\"Hello\",\"branch_id\":2}")).getAsJsonObject("mailing_queue");
		try (Connection c = MitaNorConnFactory.getConnection(); Statement st = c.createStatement()) {
			java.sql.ResultSet rs = st.executeQuery("select * from [641_company].[dbo].[mailing_queue] where id = " + mail.get("id").getAsLong());
			// The result of next() is not checked; if no row matches, the getString call below
			// throws instead of failing the assertion.
			rs.next();
			assertEquals("b@x.io", rs.getString("email_to"));
			// A newly queued mail is expected to have status 0.
			assertEquals(0, rs.getInt("status"));
		}
	}

	@Test
	public void newsletterTemplates() throws Exception {
		// Welcome template members, reused below with only the text replaced, so the repeat add
		// has the same template_code.
		String welcome = "\"template_code\":\"welcome\",\"template_text\":\"Hi [[name]]\",\"template_type\":1,\"template_subject\":\"Welcome\",\"template_actual\":true,\"module_id\":\"pms\"";
		ok(call("newsletter_template", "add", "\"newsletter_template\":{" + welcome + "}"));
		String bye = "\"template_code\":\"bye\",\"template_text\":\"Bye\",\"template_type\":2,\"template_subject\":\"Bye\",\"module_id\":\"pos\"";
		// Without template_actual the add is rejected with err -1; the next line adds the same
		// template with template_actual false and it is accepted.
		assertEquals(-1, call("newsletter_template", "add", "\"newsletter_template\":{" + bye + "}").get("err").getAsInt());
		ok(call("newsletter_template", "add", "\"newsletter_template\":{" + bye + ",\"template_actual\":false}"));
		// add of an existing code updates it.
		ok(call("newsletter_template", "add", "\"newsletter_template\":{" + welcome.replace("Hi [[name]]", "Hello [[name]]") + "}"));
		assertEquals("Hello [[name]]", ok(call("newsletter_template", "detail", "\"newsletter_template\":{\"template_code\":\"welcome\"}")).getAsJsonObject("newsletter_template").get("template_text").getAsString());
		// The replace changes only the template_text "Bye", the one followed by template_type;
		// template_subject "Bye" is followed by module_id and stays.
		ok(call("newsletter_template", "update", "\"newsletter_template\":{" + bye.replace("\"Bye\",\"template_type", "\"Goodbye\",\"template_type") + ",\"template_actual\":false}"));
		assertEquals("Goodbye", ok(call("newsletter_template", "detail", "\"newsletter_template\":{\"template_code\":\"bye\"}")).getAsJsonObject("newsletter_template").get("template_text").getAsString());
		// Two templates: the repeat add of welcome updated the one row instead of adding a third.
		assertEquals(2, ok(call("newsletter_template", "list", "\"newsletter_template\":{}")).getAsJsonArray("newsletter_template_list").size());
		// The module filter pms matches welcome only, since bye has module pos.
		JsonArray found = ok(call("newsletter_template", "search", "\"newsletter_template\":{\"module_id\":\"pms\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("newsletter_template_list");
		assertEquals(1, found.size());
		assertEquals("welcome", found.get(0).getAsJsonObject().get("template_code").getAsString());
		ok(call("newsletter_template", "delete", "\"newsletter_template\":{\"template_code\":\"bye\"}"));
		assertEquals(1, ok(call("newsletter_template", "list", "\"newsletter_template\":{}")).getAsJsonArray("newsletter_template_list").size());
	}
}
