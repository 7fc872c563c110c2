/*
 * Runs the sales_credit_memo_comment service for company 415 through its whole life. Two comments
 * are added under order 4, on credit memos 1 and 2. They are then read, listed by order and by
 * credit memo, updated, deleted, and read once more after the delete. Every request goes through
 * post, which wraps the fields in a sales_credit_memo_comment object. The detail, update and
 * delete steps all reuse the id that add returned for the first comment.
 */
package com.mitanor.credit_memo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class SalesCreditMemoCommentTest {

	/** Posts the objects (JSON written with ' for ") for company 415. */
	private static JsonObject post(String cm, String objects) throws Exception {
		// The quote swap runs over the whole wrapped text, so an apostrophe inside any field
		// value, such as a comment, would also become a double quote and break the JSON.
		return Api.post("sales_credit_memo_comment", cm, Api.dt("415", ("'sales_credit_memo_comment':{" + objects + "}").replace('\'', '"')));
	}

	/**
	 * Sends fixed flags and order 4 with the given memo and comment text, and answers the new id
	 * read from the returned comment object.
	 */
	private static String add(int memo, String comment) throws Exception {
		return post("add", "'sales_credit_memo_id':" + memo + ",'order_id':4,'comment':'" + comment + "','is_customer_notified':false,"
				+ "'is_visible_on_front':true").getAsJsonObject("dt").getAsJsonObject("sales_credit_memo_comment")
				.get("sales_credit_memo_comment_id").getAsString();
	}

	private static JsonArray list(String cm, String filter) throws Exception {
		return post(cm, filter).getAsJsonObject("dt").getAsJsonArray("sales_credit_memo_comment_list");
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		String first = add(1, "refund");
		add(2, "return");
		assertEquals("refund", post("detail", "'sales_credit_memo_comment_id':'" + first + "'").getAsJsonObject("dt")
				.getAsJsonObject("sales_credit_memo_comment").get("comment").getAsString());
		assertEquals(2, list("list_by_order_id", "'order_id':'4'").size());
		// Of the two comments under order 4 only the second is on credit memo 2, so this filter
		// must return exactly one row.
		assertEquals(1, list("list_by_credit_memo_id", "'order_id':'4','sales_credit_memo_id':'2'").size());
		assertEquals(0, post("update", "'sales_credit_memo_comment_id':" + first + ",'sales_credit_memo_id':1,'order_id':4,'comment':'refunded',"
				+ "'is_customer_notified':false,'is_visible_on_front':false").get("err").getAsInt());
		assertEquals("refunded", post("detail", "'sales_credit_memo_comment_id':'" + first + "'").getAsJsonObject("dt")
				.getAsJsonObject("sales_credit_memo_comment").get("comment").getAsString());
		assertEquals(0, post("delete", "'sales_credit_memo_comment_id':'" + first + "'").get("err").getAsInt());
		assertEquals(1, list("list_by_order_id", "'order_id':'4'").size());
		// Once deleted, the first comment can no longer be read and detail must answer err -1.
		assertEquals("no such comment", -1, post("detail", "'sales_credit_memo_comment_id':'" + first + "'").get("err").getAsInt());
	}
}
