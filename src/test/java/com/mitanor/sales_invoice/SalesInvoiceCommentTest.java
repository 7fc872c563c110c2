/*
 * Exercises the invoice comment service end to end for one company. Two comments are added to
 * invoices 1 and 2 of order 3; the test then reads them, lists them by order and by invoice,
 * updates one, deletes it and reads the deleted one again. post turns the single-quoted text into
 * JSON, add and list pull the new id or the result array out of the "dt" answer, and each later
 * step uses the id returned by the first add.
 */
package com.mitanor.sales_invoice;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class SalesInvoiceCommentTest {

	/** Posts the objects (JSON written with ' for ") for company 412. */
	private static JsonObject post(String cm, String objects) throws Exception {
		// Every apostrophe is swapped for a double quote, so no value passed in may itself contain
		// one, or the JSON breaks.
		return Api.post("sales_invoice_comment", cm, Api.dt("412", objects.replace('\'', '"')));
	}

	private static String add(int invoice, String comment) throws Exception {
		// Order 3 is fixed, so every comment added here shares one order. The id is read with
		// getAsString, which accepts a number or a string from the server.
		return post("add", "'sales_invoice_comment':{'sales_invoice_id':" + invoice + ",'order_id':3,'comment':'" + comment
				+ "','is_customer_notified':false,'is_visible_on_front':true}").getAsJsonObject("dt").getAsJsonObject("sales_invoice_comment")
				.get("sales_invoice_comment_id").getAsString();
	}

	private static JsonArray list(String cm, String filter) throws Exception {
		return post(cm, "'sales_invoice_comment':{" + filter + "}").getAsJsonObject("dt").getAsJsonArray("sales_invoice_comment_list");
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		String first = add(1, "paid");
		add(2, "sent");
		JsonObject saved = post("detail", "'sales_invoice_comment_id':'" + first + "'").getAsJsonObject("dt").getAsJsonObject("sales_invoice_comment");
		assertEquals("paid", saved.get("comment").getAsString());
		assertEquals(2, list("list_by_order_id", "'order_id':'3'").size());
		// The filter is order 3 and invoice 2, so only the second comment, "sent", matches.
		assertEquals(1, list("list_by_invoice_id", "'order_id':'3','sales_invoice_id':'2'").size());

		// The update resends every field, changing the text and turning is_visible_on_front off;
		// err 0 means it succeeded.
		assertEquals(0, post("update", "'sales_invoice_comment':{'sales_invoice_comment_id':" + first + ",'sales_invoice_id':1,'order_id':3,"
				+ "'comment':'paid twice','is_customer_notified':false,'is_visible_on_front':false}").get("err").getAsInt());
		saved = post("detail", "'sales_invoice_comment_id':'" + first + "'").getAsJsonObject("dt").getAsJsonObject("sales_invoice_comment");
		assertEquals("paid twice", saved.get("comment").getAsString());
		assertEquals(false, saved.get("is_visible_on_front").getAsBoolean());
		assertEquals(0, post("delete", "'sales_invoice_comment_id':'" + first + "'").get("err").getAsInt());
		// Only "sent" is left on order 3, and detail of the removed id then answers err -1.
		assertEquals(1, list("list_by_order_id", "'order_id':'3'").size());
		assertEquals("no such comment", -1, post("detail", "'sales_invoice_comment_id':'" + first + "'").get("err").getAsInt());
	}
}
