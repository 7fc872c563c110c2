/*
 * Drives the sales_credit_memo service for company 414 through add, detail, list, update and
 * delete, along with the item and comment rows sent with a memo. Two memos are added under order
 * 1, on invoices 11 and 12. The first carries one item and a comment, and its returned id is
 * reused by the later detail, update and list calls. Unlike the comment test, post here sends the
 * objects as given, so each caller writes the outer sales_credit_memo, sales_credit_memo_item or
 * sales_credit_memo_comment key itself.
 */
package com.mitanor.credit_memo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class SalesCreditMemoTest {

	/** Posts the objects (JSON written with ' for ") for company 414. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt("414", objects.replace('\'', '"')));
	}

	/**
	 * Every money total equals total and the increment id is CM followed by the invoice. So
	 * memo(11, 20, "open") yields increment_id CM11 and totals written as 20.0, because the double
	 * prints with a decimal.
	 */
	private static String memo(int invoice, double total, String state) {
		return "'order_id':1,'order_code':'O1','invoice_id':" + invoice + ",'branch_id':1,'increment_id':'CM" + invoice + "','currency_code':'VND',"
				+ "'total_amount':" + total + ",'discount_amount':0,'total_amount_after_discount':" + total + ",'tax_rate':0,'tax_amount':0,"
				+ "'total_amount_included_tax':" + total + ",'shipping_fee':0,'grand_total':" + total + ",'customer_id':5,'refunded_total':" + total
				+ ",'state':'" + state + "'";
	}

	/**
	 * Row totals and grand_total are qty times price, so item(0, 2, 10) writes 20.0 in each of
	 * them.
	 */
	private static String item(int memo, double qty, double price) {
		return "{'sales_credit_memo_id':" + memo + ",'order_item_id':1,'item_id':7,'item_name':'Tea','qty':" + qty + ",'price':" + price
				+ ",'price_incl_tax':" + price + ",'discount_amount':0,'tax_amount':0,'row_total':" + qty * price + ",'row_total_after_discount':"
				+ qty * price + ",'row_total_incl_tax':" + qty * price + ",'shipping_fee':0,'grand_total':" + qty * price + "}";
	}

	private static JsonArray list(String service, String cm, String filter) throws Exception {
		return post(service, cm, "'" + service + "':{" + filter + "}").getAsJsonObject("dt").getAsJsonArray(service + "_list");
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		// The comment has no sales_credit_memo_id, yet the list_by_credit_memo_id check below
		// expects it filed under this new memo.
		String first = post("sales_credit_memo", "add", "'sales_credit_memo':{" + memo(11, 20, "open") + "},'sales_credit_memo_item':["
				+ item(0, 2, 10) + "],'sales_credit_memo_comment':{'order_id':1,'comment':'broken','is_customer_notified':false,'is_visible_on_front':true}")
				.getAsJsonObject("dt").getAsJsonObject("sales_credit_memo").get("sales_credit_memo_id").getAsString();
		String second = post("sales_credit_memo", "add", "'sales_credit_memo':{" + memo(12, 5, "open") + "}").getAsJsonObject("dt")
				.getAsJsonObject("sales_credit_memo").get("sales_credit_memo_id").getAsString();

		JsonObject dt = post("sales_credit_memo", "detail", "'sales_credit_memo':{'sales_credit_memo_id':'" + first + "'}").getAsJsonObject("dt");
		assertEquals("CM11", dt.getAsJsonObject("sales_credit_memo").get("increment_id").getAsString());
		assertEquals(2.0, dt.getAsJsonArray("sales_credit_memo_item_list").get(0).getAsJsonObject().get("qty").getAsDouble(), 1e-9);
		assertEquals("broken", list("sales_credit_memo_comment", "list_by_credit_memo_id", "'order_id':'1','sales_credit_memo_id':'" + first + "'")
				.get(0).getAsJsonObject().get("comment").getAsString());
		assertEquals(2, list("sales_credit_memo", "list_by_order_id", "'order_id':'1'").size());
		// Only the second memo was added on invoice 12, so this list must hold one row with that
		// memo's id.
		JsonArray byInvoice = list("sales_credit_memo", "list_by_invoice_id", "'order_id':'1','invoice_id':'12'");
		assertEquals(1, byInvoice.size());
		assertEquals(second, byInvoice.get(0).getAsJsonObject().get("sales_credit_memo_id").getAsString());

		// The update resends the full memo with total 10 and state closed, plus one item of qty 1
		// tied to the first memo. The first item in detail must then show qty 1.
		assertEquals(0, post("sales_credit_memo", "update", "'sales_credit_memo':{'sales_credit_memo_id':" + first + "," + memo(11, 10, "closed")
				+ "},'sales_credit_memo_item':[" + item(Integer.parseInt(first), 1, 10) + "]").get("err").getAsInt());
		dt = post("sales_credit_memo", "detail", "'sales_credit_memo':{'sales_credit_memo_id':'" + first + "'}").getAsJsonObject("dt");
		assertEquals("closed", dt.getAsJsonObject("sales_credit_memo").get("state").getAsString());
		assertEquals(1.0, dt.getAsJsonArray("sales_credit_memo_item_list").get(0).getAsJsonObject().get("qty").getAsDouble(), 1e-9);
		// This update sends its item with memo id 0 and qty 3, and its err is not checked. Only
		// the following detail, whose first item must read qty 3, confirms it.
		post("sales_credit_memo", "update", "'sales_credit_memo':{'sales_credit_memo_id':" + first + "," + memo(11, 30, "closed") + "},'sales_credit_memo_item':[" + item(0, 3, 10) + "]");
		dt = post("sales_credit_memo", "detail", "'sales_credit_memo':{'sales_credit_memo_id':'" + first + "'}").getAsJsonObject("dt");
		assertEquals(3.0, dt.getAsJsonArray("sales_credit_memo_item_list").get(0).getAsJsonObject().get("qty").getAsDouble(), 1e-9);

		assertEquals(0, post("sales_credit_memo", "delete", "'sales_credit_memo':{'sales_credit_memo_id':'" + second + "'}").get("err").getAsInt());
		assertEquals(1, list("sales_credit_memo", "list_by_order_id", "'order_id':'1'").size());
		// An add with no objects at all must fail with err -1.
		assertEquals("no memo", -1, post("sales_credit_memo", "add", "").get("err").getAsInt());
		// A created_date of soon makes the comment fail. The memo on invoice 13 sent with it must
		// not be kept either, as the empty invoice 13 list below checks.
		assertEquals("comment dated soon", -1, post("sales_credit_memo", "add", "'sales_credit_memo':{" + memo(13, 5, "open") + "},'sales_credit_memo_item':["
				+ item(0, 1, 5) + "],'sales_credit_memo_comment':{'order_id':1,'created_date':'soon','comment':'late','is_visible_on_front':true}").get("err").getAsInt());
		assertEquals(0, list("sales_credit_memo", "list_by_invoice_id", "'order_id':'1','invoice_id':'13'").size());
	}
}
