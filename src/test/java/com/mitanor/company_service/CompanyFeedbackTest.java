/*
 * Runs the comment and review services of company 602 end to end through Api.post: add, detail,
 * update, status and rate changes, searches, lists and deletes for comments, reviews and their
 * replies. Each request goes through call, which wraps the object fragment with Api.dt for the
 * company. Each answer goes through ok, which asserts err is 0 and unwraps dt. After a
 * rate-changing call, lastRate reads the average that the service posted to the OutsideServices
 * stub. starRatesArePostedToTheCompanyService adds its review under company 604, so the 602
 * averages checked by the other two tests are not shifted by its review.
 */
package com.mitanor.company_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import java.util.List;

import org.junit.Test;

import stubs.web.OutsideServices;

/** Comments and reviews of the company's branches, their replies, and the star rate sent to the live service. */
public class CompanyFeedbackTest {
	/**
	 * Company id used in every request, and matched unquoted in the posted rate bodies by
	 * lastRate.
	 */
	static final String CO = "602";

	/**
	 * objects is a comma-separated list of JSON members, or empty. Api.dt puts it into a body for
	 * company CO, which is posted to service with command cm.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * The whole answer is the assertion message, so a failing call shows what the service
	 * returned. A dt that is not an object yields null, so chaining a getter on it fails with a
	 * NullPointerException.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/** The body of the last star rate the live service got for this company. */
	static String lastRate(String cm) {
		// Scanning from the end of the recorded requests returns the newest match. An earlier
		// average for the same company is never read while a later one exists.
		List<OutsideServices.Received> got = OutsideServices.requests();
		for (int i = got.size() - 1; i >= 0; i--) {
			// The rate payload is the form field dt of the posted body, and the company check
			// below runs on it.
			String body = OutsideServices.form(got.get(i).body(), "dt");
			// A request counts only if it went to a path under /live/, its form field cm is the
			// given command, and its payload names this company.
			if (got.get(i).path().startsWith("/live/") && OutsideServices.form(got.get(i).body(), "cm").equals(cm) && body.contains("\"company_id\":" + CO)) {
				return body;
			}
		}
		// Returns an empty string when nothing matches, so the callers' contains assertions fail
		// instead of throwing.
		return "";
	}

	/**
	 * Steps depend on the ones before them: the averages, reply counts and the final list all
	 * follow from the comments added and changed earlier in the method.
	 */
	@Test
	public void commentsAndReplies() throws Exception {
		// Shared fields without star_rate and status, so each add below sets its own rate and
		// approval.
		String comment = "\"comment_by_id\":5,\"comment_by_name\":\"Ann\",\"branch_id\":6021,\"subject\":\"Room\",\"comment\":\"Clean\"";
		// c1 is approved with rate 4, so the only approved rate gives an average of 4.0.
		long c1 = ok(call("company_comment", "add", "\"company_comment\":{" + comment + ",\"star_rate\":4,\"status\":1}")).getAsJsonObject("company_comment").get("company_comment_id").getAsLong();
		assertTrue(lastRate("comment_star_rate").contains("\"company_star_rate\":4.0"));
		// c2 is added unapproved (status 0) with rate 2.
		long c2 = ok(call("company_comment", "add", "\"company_comment\":{" + comment + ",\"star_rate\":2,\"status\":0}")).getAsJsonObject("company_comment").get("company_comment_id").getAsLong();
		// An unapproved comment leaves the average as it was.
		assertTrue(lastRate("comment_star_rate").contains("\"company_star_rate\":4.0"));

		// The owner's reply is marked answer_by 1. The detail below relies on that mark to tell it
		// from the guest's.
		long owner = ok(call("company_comment_reply", "add", "\"company_comment_reply\":{\"company_comment_id\":" + c1 + ",\"reply_by_id\":1,\"reply_by_name\":\"Owner\",\"comment\":\"Thanks\",\"status\":1,\"answer_by\":1}"))
				.getAsJsonObject("company_comment_reply").get("company_comment_reply_id").getAsLong();
		long guest = ok(call("company_comment_reply", "add", "\"company_comment_reply\":{\"company_comment_id\":" + c1 + ",\"reply_by_id\":9,\"reply_by_name\":\"Bo\",\"comment\":\"Agree\",\"status\":1,\"answer_by\":0}"))
				.getAsJsonObject("company_comment_reply").get("company_comment_reply_id").getAsLong();
		// Here the id is sent as a JSON string, while the update calls send it as a number. Both
		// forms are exercised.
		assertEquals("Thanks", ok(call("company_comment_reply", "detail", "\"company_comment_reply\":{\"company_comment_reply_id\":\"" + owner + "\"}")).getAsJsonObject("company_comment_reply").get("comment").getAsString());
		// An update carries the full reply again, with the text changed to Agreed.
		ok(call("company_comment_reply", "update", "\"company_comment_reply\":{\"company_comment_reply_id\":" + guest + ",\"company_comment_id\":" + c1 + ",\"reply_by_id\":9,\"reply_by_name\":\"Bo\",\"comment\":\"Agreed\",\"status\":1}"));
		ok(call("company_comment_reply", "update_status", "\"company_comment_reply\":{\"company_comment_reply_id\":" + guest + ",\"status\":0,\"approved_by\":1}"));
		// The reply list of c1 still holds both replies after the guest's was set to status 0.
		JsonArray replies = ok(call("company_comment_reply", "list", "\"company_comment\":{\"company_comment_id\":\"" + c1 + "\"}")).getAsJsonArray("company_comment_reply_list");
		assertEquals(2, replies.size());
		// Index 0 is the guest's reply, which was added second.
		assertEquals("Agreed", replies.get(0).getAsJsonObject().get("comment").getAsString());

		// The detail carries every reply, the owner's marked answer_by 1; lists carry only approved replies.
		JsonObject detail = ok(call("company_comment", "detail", "\"company_comment\":{\"company_comment_id\":\"" + c1 + "\"}")).getAsJsonObject("company_comment");
		assertEquals(2, detail.getAsJsonArray("reply_list").size());
		// Index 1 is the owner's reply, added first, carrying answer_by 1.
		assertEquals(1, detail.getAsJsonArray("reply_list").get(1).getAsJsonObject().get("answer_by").getAsInt());
		// c1 was approved at add time and never went through update_status, so approved_by stays
		// 0.
		assertEquals(0, detail.get("approved_by").getAsInt());
		// status -1 asks for comments of any status, so both the approved c1 and the unapproved c2
		// come back.
		JsonArray all = ok(call("company_comment", "web_search", "\"company_comment\":{\"status\":-1},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("company_comment_list");
		assertEquals(2, all.size());
		// c2 has no replies, so the entry with one is c1. Its guest reply is now unapproved and
		// left out, leaving only the owner's.
		assertEquals(1, all.get(0).getAsJsonObject().getAsJsonArray("reply_list").size());
		// An empty filter in search also returns both comments.
		assertEquals(2, ok(call("company_comment", "search", "\"company_comment\":{},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("company_comment_list").size());

		// Approving the second comment makes the average of the approved rates 3.
		ok(call("company_comment", "update_status", "\"company_comment\":{\"company_comment_id\":" + c2 + ",\"status\":1,\"approved_by\":1}"));
		// The approved rates are now 4 and 2, so the average is (4 + 2) / 2 = 3.0.
		assertTrue(lastRate("comment_star_rate").contains("\"company_star_rate\":3.0"));
		// Raising c2 to 5 gives (4 + 5) / 2 = 4.5.
		ok(call("company_comment", "update_rate", "\"company_comment\":{\"company_comment_id\":" + c2 + ",\"star_rate\":5,\"approved_by\":1}"));
		assertTrue(lastRate("comment_star_rate").contains("\"company_star_rate\":4.5"));
		// The full update moves c2 to the subject Pool and sets a date-only comment_date.
		ok(call("company_comment", "update", "\"company_comment\":{\"company_comment_id\":" + c2 + "," + comment + ",\"star_rate\":5,\"comment_date\":\"2024-01-02\",\"status\":1,\"subject\":\"Pool\"}"));
		JsonArray pool = ok(call("company_comment", "web_search", "\"company_comment\":{\"subject\":\"Pool\",\"status\":1},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("company_comment_list");
		assertEquals(1, pool.size());
		// The stored date comes back with a zero time of day appended.
		assertEquals("2024-01-02 00:00:00", pool.get(0).getAsJsonObject().get("comment_date").getAsString());

		// The owner's reply is deleted before its comment c1.
		ok(call("company_comment_reply", "delete", "\"company_comment_reply\":{\"company_comment_reply_id\":\"" + owner + "\"}"));
		ok(call("company_comment", "delete", "\"company_comment\":{\"company_comment_id\":\"" + c1 + "\"}"));
		// An empty object fragment lists all of the company's comments. Only c2 is left.
		JsonArray left = ok(call("company_comment", "list", "")).getAsJsonArray("company_comment_list");
		assertEquals(1, left.size());
		assertEquals(c2, left.get(0).getAsJsonObject().get("company_comment_id").getAsLong());
		// A comment that is gone reads back empty.
		assertEquals(0, ok(call("company_comment", "detail", "\"company_comment\":{\"company_comment_id\":\"" + c1 + "\"}")).getAsJsonObject("company_comment").get("company_comment_id").getAsLong());
	}

	/**
	 * Looks only at the request path the stub recorded, not at the average.
	 */
	@Test
	public void starRatesArePostedToTheCompanyService() throws Exception {
		// A company of its own (604), so the averages of 602 stay as the other cases count them.
		ok(Api.post("company_review", "add", Api.dt("604", "\"company_review\":{\"review_by_id\":6,\"review_by_name\":\"Bo\",\"branch_id\":6021,\"subject\":\"Stay\",\"comment\":\"Fine\",\"star_rate\":4,\"status\":1}")));
		// The filter keeps every recorded review_star_rate request. The reduce keeps the last one,
		// and get throws if there is none.
		assertEquals("/live/company", OutsideServices.requests().stream().filter(r -> OutsideServices.form(r.body(), "cm").equals("review_star_rate")).reduce((a, b) -> b).get().path());
	}

	/**
	 * Reviews post their average under the key review_star_rate, where comments use
	 * company_star_rate.
	 */
	@Test
	public void reviewsAndReplies() throws Exception {
		// Shared review fields. Each add sets its own star_rate and status.
		String review = "\"review_by_id\":5,\"review_by_name\":\"Ann\",\"branch_id\":6021,\"subject\":\"Stay\",\"comment\":\"Nice\"";
		long r1 = ok(call("company_review", "add", "\"company_review\":{" + review + ",\"star_rate\":5,\"status\":1}")).getAsJsonObject("company_review").get("company_review_id").getAsLong();
		long r2 = ok(call("company_review", "add", "\"company_review\":{" + review + ",\"star_rate\":1,\"status\":1}")).getAsJsonObject("company_review").get("company_review_id").getAsLong();
		// Both reviews are approved, so the average of 5 and 1 is 3.0.
		assertTrue(lastRate("review_star_rate").contains("\"review_star_rate\":3.0"));
		long reply = ok(call("company_review_reply", "add", "\"company_review_reply\":{\"company_review_id\":" + r1 + ",\"reply_by_id\":1,\"reply_by_name\":\"Owner\",\"comment\":\"Welcome\",\"status\":1,\"answer_by\":1}"))
				.getAsJsonObject("company_review_reply").get("company_review_reply_id").getAsLong();
		// The update rewrites the reply text, and the detail below reads it back.
		ok(call("company_review_reply", "update", "\"company_review_reply\":{\"company_review_reply_id\":" + reply + ",\"company_review_id\":" + r1 + ",\"reply_by_id\":1,\"comment\":\"Welcome back\",\"status\":1,\"answer_by\":1}"));
		assertEquals("Welcome back", ok(call("company_review_reply", "detail", "\"company_review_reply\":{\"company_review_reply_id\":\"" + reply + "\"}")).getAsJsonObject("company_review_reply").get("comment").getAsString());
		JsonObject detail = ok(call("company_review", "detail", "\"company_review\":{\"company_review_id\":\"" + r1 + "\"}")).getAsJsonObject("company_review");
		// The reply is the only entry in reply_list, and it keeps answer_by 1.
		assertEquals(1, detail.getAsJsonArray("reply_list").get(0).getAsJsonObject().get("answer_by").getAsInt());

		// With r2 unapproved, only r1's 5 counts, giving 5.0.
		ok(call("company_review", "update_status", "\"company_review\":{\"company_review_id\":" + r2 + ",\"status\":0,\"approved_by\":1}"));
		assertTrue(lastRate("review_star_rate").contains("\"review_star_rate\":5.0"));
		// r1's rate drops to 4.
		ok(call("company_review", "update_rate", "\"company_review\":{\"company_review_id\":" + r1 + ",\"star_rate\":4,\"approved_by\":1}"));
		// The full update gives r2 a rate of 2 but keeps it at status 0, so it stays out of the
		// average.
		ok(call("company_review", "update", "\"company_review\":{\"company_review_id\":" + r2 + "," + review + ",\"star_rate\":2,\"review_date\":\"2024-02-03\",\"status\":0}"));
		// Only r1's 4 is approved, so the posted average is 4.0 and r2's 2 is not counted.
		assertTrue(lastRate("review_star_rate").contains("\"review_star_rate\":4.0"));
		// status 1 in search returns only the approved r1, now rated 4.
		JsonArray approved = ok(call("company_review", "search", "\"company_review\":{\"status\":1},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("company_review_list");
		assertEquals(1, approved.size());
		assertEquals(4.0, approved.get(0).getAsJsonObject().get("star_rate").getAsDouble(), 0);
		assertEquals(2, ok(call("company_review", "web_search", "\"company_review\":{\"status\":-1},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}")).getAsJsonArray("company_review_list").size());
		ok(call("company_review_reply", "update_status", "\"company_review_reply\":{\"company_review_reply_id\":" + reply + ",\"status\":0}"));
		// The reply list still returns the reply after it was set to status 0, and it reports that
		// status.
		assertEquals(0, ok(call("company_review_reply", "list", "\"company_review\":{\"company_review_id\":\"" + r1 + "\"}")).getAsJsonArray("company_review_reply_list").get(0).getAsJsonObject().get("status").getAsInt());
		ok(call("company_review_reply", "delete", "\"company_review_reply\":{\"company_review_reply_id\":\"" + reply + "\"}"));
		// r2 is deleted, so only r1 is left in the list.
		ok(call("company_review", "delete", "\"company_review\":{\"company_review_id\":\"" + r2 + "\"}"));
		JsonArray left = ok(call("company_review", "list", "")).getAsJsonArray("company_review_list");
		assertEquals(1, left.size());
		assertEquals(r1, left.get(0).getAsJsonObject().get("company_review_id").getAsLong());
	}
}
