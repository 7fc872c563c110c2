/*
 * Runs the received_red_invoice commands through Api.post. Two invoices are added, one with a
 * detail line and one without, then they are read, listed, updated, searched and deleted. Last
 * come an empty add and a two-line add. Add returns each invoice id as a string, which is then
 * passed to detail, update, search and delete. The list counts depend on the earlier adds and the
 * delete.
 */
package com.mitanor.received_red_invoice;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class ReceivedRedInvoiceTest {

	/** Posts the objects (JSON written with ' for ") for company 424. */
	private static JsonObject post(String cm, String objects) throws Exception {
		return Api.post("received_red_invoice", cm, Api.dt("424", objects.replace('\'', '"')));
	}

	/**
	 * Builds the invoice object without its closing brace, so callers can append fields such as
	 * received_red_invoice_id before the final }. details goes into the detail list as given, so
	 * an empty string gives an empty list.
	 */
	private static String invoice(int client, String name, int number, double total, String details) {
		return "'received_red_invoice':{'client_id':" + client + ",'client_name':'" + name + "','client_address':'HN','tax_code':'01','client_type':1,"
				+ "'invoice_number':" + number + ",'effective_date':'2024-05-01','total_amount':" + total + ",'remark':'r','created_by_id':1,"
				+ "'created_by_name':'S','received_red_invoice_detail_list':[" + details + "]";
	}

	/**
	 * Reads an invoice by its string id and unwraps dt.received_red_invoice from the answer.
	 */
	private static JsonObject detail(String id) throws Exception {
		return post("detail", "'received_red_invoice':{'received_red_invoice_id':'" + id + "'}").getAsJsonObject("dt").getAsJsonObject("received_red_invoice");
	}

	@Test
	public void addReadListSearchUpdateAndDelete() throws Exception {
		String first = post("add", invoice(3, "Agent A", 1001, 500, "{'invoice_id':11,'client_id':3,'effective_date':'2024-05-01','amount':500,"
				+ "'commission_code':'C1'}") + "}").getAsJsonObject("dt").getAsJsonObject("received_red_invoice").get("received_red_invoice_id").getAsString();
		String second = post("add", invoice(4, "Agent B", 1002, 200, "") + "}").getAsJsonObject("dt").getAsJsonObject("received_red_invoice")
				.get("received_red_invoice_id").getAsString();
		JsonObject saved = detail(first);
		assertEquals("Agent A", saved.get("client_name").getAsString());
		assertEquals("C1", saved.getAsJsonArray("received_red_invoice_detail_list").get(0).getAsJsonObject().get("commission_code").getAsString());
		assertEquals(2, post("list", "").getAsJsonObject("dt").getAsJsonArray("received_red_invoice_list").size());

		// The update also replaces the second invoice's detail lines: it had none, and afterwards
		// its first line carries amount 250.
		assertEquals(0, post("update", invoice(4, "Agent B2", 1003, 250, "{'invoice_id':12,'client_id':4,'effective_date':'2024-06-01','amount':250,"
				+ "'commission_code':'C2'}") + ",'received_red_invoice_id':" + second + "}").get("err").getAsInt());
		saved = detail(second);
		assertEquals(1003, saved.get("invoice_number").getAsInt());
		assertEquals(250.0, saved.getAsJsonArray("received_red_invoice_detail_list").get(0).getAsJsonObject().get("amount").getAsDouble(), 1e-9);
		JsonArray found = post("search", "'received_red_invoice':{'client_name':'B2'},'page':{'page_size':'10','page_index':'1'}")
				.getAsJsonObject("dt").getAsJsonArray("received_red_invoice_list");
		assertEquals(1, found.size());
		assertEquals(second, found.get(0).getAsJsonObject().get("received_red_invoice_id").getAsString());
		// Agent 3 is the client of the first invoice; this query is expected to answer no invoices
		// for it at this point.
		assertEquals(0, post("commision_wait_red_invoice", "'apartment_sales_commission_expenses':{'agent_id':3}").getAsJsonObject("dt")
				.getAsJsonArray("received_red_invoice_list").size());

		assertEquals(0, post("delete", "'received_red_invoice':{'received_red_invoice_id':'" + first + "'}").get("err").getAsInt());
		assertEquals(1, post("list", "").getAsJsonObject("dt").getAsJsonArray("received_red_invoice_list").size());
		assertEquals("no invoice", -1, post("add", "").get("err").getAsInt());
		// an invoice of two lines answers its own id
		assertEquals("Agent C", detail(post("add", invoice(5, "Agent C", 1004, 3, "{'invoice_id':13},{'invoice_id':14}") + "}").getAsJsonObject("dt")
				.getAsJsonObject("received_red_invoice").get("received_red_invoice_id").getAsString()).get("client_name").getAsString());
	}
}
