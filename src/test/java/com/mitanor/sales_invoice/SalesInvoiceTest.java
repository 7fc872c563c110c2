/*
 * Drives the sales invoice service with real orders for one company and branch. Orders are added
 * first and invoices are raised against their lines. The tests check totals, lists, search,
 * property updates, the stock rows an invoice writes, how much of an order or package is still
 * left to invoice, and how invoices feed a shift report and a customer card's cumulative sales. dt
 * wraps post and fails on any non-zero err, so helpers built on it return only after a successful
 * call; post is called directly where an error is the expected result. Each test builds its own
 * orders, and later steps reuse ids returned by earlier ones.
 */
package com.mitanor.sales_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import java.time.LocalDate;

import org.junit.Test;

public class SalesInvoiceTest {

	private static final String TODAY = LocalDate.now().toString();

	/** Posts the objects (JSON written with ' for ") for company 411, branch 1. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, ("{'company':{'company_id':'411','company_branch_id':'1','branch_id':'1'},"
				+ "'languages':{'language_id':'en'}," + objects + "}").replace('\'', '"'));
	}

	/**
	 * The whole answer becomes the assertion message, so a failed call shows what the service sent
	 * back.
	 */
	private static JsonObject dt(String service, String cm, String objects) throws Exception {
		JsonObject answer = post(service, cm, objects);
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.getAsJsonObject("dt");
	}

	/**
	 * lines is appended after a comma, so it must be further top-level entries such as
	 * 'order_details'. The method returns the new order's id as text.
	 */
	private static String order(String lines) throws Exception {
		return dt("orders", "add", "'orders':{'customer_id':5,'customer_name':'An'}," + lines).getAsJsonObject("orders").get("order_id").getAsString();
	}

	/**
	 * Builds one invoice line as JSON text. item_name and sku come from the item id, e.g. item 7
	 * gets "I7" and "S7", which the sku check in the detail relies on.
	 */
	private static String item(int order_item, int item, double price, double quantity) {
		return "{'order_item_id':" + order_item + ",'item_id':" + item + ",'item_name':'I" + item + "','sku':'S" + item + "','price':" + price
				+ ",'qty_item':0,'qty_package':0,'quantity':" + quantity + "}";
	}

	/**
	 * extra goes just before the invoice's closing brace, so it must be empty or start with a
	 * comma, e.g. ",'shift_code':'M'". items is one or more item() texts joined by commas. Every
	 * invoice is dated TODAY with status 1.
	 */
	private static JsonObject invoice(String order_id, String extra, String items) throws Exception {
		return dt("sales_invoice", "add", "'sales_invoice':{'branch_id':1,'customer_id':5,'customer_name':'An','order_id':" + order_id
				+ ",'order_code':'O','order_date':'" + TODAY + "','created_date':'" + TODAY + "','invoice_status':1" + extra + "},"
				+ "'sales_invoice_item':[" + items + "]").getAsJsonObject("sales_invoice");
	}

	@Test
	public void addReadListSearchUpdateAndDelete() throws Exception {
		String order = order("'order_details':[{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':2},{'item_id':8,'item_name':'Cake','unit_price':5,'quantity':4}]");
		// One Tea line, 2 at 10, gives the grand total of 20.0 checked below, and the increment id
		// is expected to start with "EC.".
		JsonObject first = invoice(order, "", item(1, 7, 10, 2));
		assertTrue(first.get("increment_id").getAsString().startsWith("EC."));
		assertEquals(20.0, first.get("grand_total").getAsDouble(), 1e-9);
		// The second invoice bills 1 Cake of the same order.
		String second = invoice(order, "", item(2, 8, 5, 1)).get("sales_invoice_id").getAsString();
		String id = first.get("sales_invoice_id").getAsString();

		JsonObject detail = dt("sales_invoice", "detail", "'sales_invoice':{'sales_invoice_id':'" + id + "'}");
		assertEquals(20.0, detail.getAsJsonObject("sales_invoice").get("total_amount").getAsDouble(), 1e-9);
		assertEquals("S7", detail.getAsJsonArray("sales_invoice_item_list").get(0).getAsJsonObject().get("sku").getAsString());
		// Both invoices belong to this order, so the list by order holds two.
		assertEquals(2, dt("sales_invoice", "list", "'sales_invoice':{'order_id':'" + order + "'}").getAsJsonArray("sales_invoice_list").size());

		// update_property sets one named column: here the first invoice's invoice_status becomes
		// 2.
		assertEquals(0, post("sales_invoice", "update_property", "'sales_invoice':{'sales_invoice_id':'" + id
				+ "','property':'invoice_status','value':'2'}").get("err").getAsInt());
		JsonObject found = dt("sales_invoice", "search", "'sales_invoice':{'invoice_status':'2'},'page':{'page_size':'10','page_index':'1'}");
		// Only the first invoice was moved to status 2, so the search finds one row, and it is
		// that invoice.
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals(id, found.getAsJsonArray("sales_invoice_list").get(0).getAsJsonObject().get("sales_invoice_id").getAsString());

		// The update resends the header with a new customer name and one line, Cake at 5 with
		// quantity 3, so the grand total becomes 5 × 3 = 15.0.
		dt("sales_invoice", "update", "'sales_invoice':{'sales_invoice_id':" + second + ",'branch_id':1,'customer_id':5,'customer_name':'An B',"
				+ "'order_id':" + order + ",'invoice_status':1},'sales_invoice_item':[" + item(2, 8, 5, 3) + "]");
		detail = dt("sales_invoice", "detail", "'sales_invoice':{'sales_invoice_id':'" + second + "'}");
		assertEquals("An B", detail.getAsJsonObject("sales_invoice").get("customer_name").getAsString());
		assertEquals(15.0, detail.getAsJsonObject("sales_invoice").get("grand_total").getAsDouble(), 1e-9);
		assertEquals(3.0, detail.getAsJsonArray("sales_invoice_item_list").get(0).getAsJsonObject().get("quantity").getAsDouble(), 1e-9);
		// The update replaces the invoice's stock movement: -3 in all, not -1 and -3.
		double stock = 0;
		// Adds up the quantity of every inventory_temp row whose generate_code is the second
		// invoice's id and ignores all other rows.
		for (JsonElement row : dt("inventory_temp", "list", "'inventory_temp':{}").getAsJsonArray("inventory_temp_list")) {
			stock += second.equals(row.getAsJsonObject().get("generate_code").getAsString()) ? row.getAsJsonObject().get("quantity").getAsDouble() : 0;
		}
		assertEquals(-3.0, stock, 1e-9);

		assertEquals(0, post("sales_invoice", "delete", "'sales_invoice':{'sales_invoice_id':'" + second + "'}").get("err").getAsInt());
		// Deleting the second invoice leaves only the first on the order.
		assertEquals(1, dt("sales_invoice", "list", "'sales_invoice':{'order_id':'" + order + "'}").getAsJsonArray("sales_invoice_list").size());
		assertEquals("a property that is not a column", -1, post("sales_invoice", "update_property",
				"'sales_invoice':{'sales_invoice_id':'" + id + "','property':'no_such','value':'1'}").get("err").getAsInt());
	}

	@Test
	public void whatIsLeftToInvoice() throws Exception {
		// The order holds Tea, 2 at 10, and Cake, 4 at 5.
		String order = order("'order_details':[{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':2},{'item_id':8,'item_name':'Cake','unit_price':5,'quantity':4}]");
		// Invoicing all 2 Tea and 1 of the 4 Cake leaves only Cake open, with 4 − 1 = 3 remaining.
		String invoice = invoice(order, "", item(1, 7, 10, 2) + "," + item(2, 8, 5, 1)).get("sales_invoice_id").getAsString();
		JsonArray left = dt("sales_invoice", "item_continues_invoice", "'sales_invoice':{'order_id':'" + order + "'}").getAsJsonArray("sales_invoice_item_list");
		assertEquals(1, left.size());
		assertEquals(3.0, left.get(0).getAsJsonObject().get("qty_remain").getAsDouble(), 1e-9);

		String request = "<items><item order_item_id=\\'1\\' quantity=\\'1\\'/><item order_item_id=\\'2\\' quantity=\\'3\\'/></items>";
		JsonArray invalid = dt("sales_invoice", "valid_qty_item_invoice", "'sales_invoice':{'order_id':'" + order + "','sales_invoice_id':'',"
				+ "'xml':'" + request + "'}").getAsJsonArray("sales_invoice_item_list");
		assertEquals(1, invalid.size());
		assertEquals(1, invalid.get(0).getAsJsonObject().get("order_item_id").getAsInt());
		// Changing the invoice itself, its own quantities are free again.
		assertEquals(0, dt("sales_invoice", "valid_qty_item_invoice", "'sales_invoice':{'order_id':'" + order + "','sales_invoice_id':'"
				+ invoice + "','xml':'" + request + "'}").getAsJsonArray("sales_invoice_item_list").size());

		// A second order, for 2 of package 3, whose detail line is item 7 with 1 per package.
		String packages = order("'order_package':[{'order_package_id':1,'package_id':3,'qty_package':2}],"
				+ "'order_details':[{'order_package_id':1,'package_id':3,'item_id':7,'item_name':'Tea','unit_price':10,'qty_item':1,'qty_package':2}]");
		JsonObject pack = dt("sales_invoice", "package_continues_invoice", "'sales_invoice':{'order_id':'" + packages + "'}")
				.getAsJsonArray("sales_invoice_package_list").get(0).getAsJsonObject();
		// Nothing of the package is invoiced yet, so both packages remain.
		assertEquals(2.0, pack.get("qty_remain").getAsDouble(), 1e-9);
		// Asks for 3 packages when 2 remain, so the package comes back with qty_request 3.
		// pack.get returns a JsonElement, which is spliced in as its JSON text.
		JsonArray over = dt("sales_invoice", "valid_qty_package_invoice", "'sales_invoice':{'order_id':'" + packages + "','sales_invoice_id':'',"
				+ "'xml':'<packages><package order_package_id=\\'" + pack.get("order_package_id") + "\\' qty_package=\\'3\\'/></packages>'}")
				.getAsJsonArray("sales_invoice_package_list");
		assertEquals(3.0, over.get(0).getAsJsonObject().get("qty_request").getAsDouble(), 1e-9);

		// An invoice of the package, once deleted, leaves the package to invoice again.
		String packed = dt("sales_invoice", "add", "'sales_invoice':{'branch_id':1,'customer_id':5,'order_id':" + packages + ",'invoice_status':1},"
				+ "'sales_invoice_package':[{'sales_invoice_package_id':1,'order_package_id':" + pack.get("order_package_id") + ",'package_id':3,'qty_package':2}],"
				+ "'sales_invoice_item':[{'item_id':7,'price':10,'qty_item':1,'qty_package':2,'quantity':2,'discount_amount':0,'package_id':3,'sales_invoice_package_id':1}]")
				.getAsJsonObject("sales_invoice").get("sales_invoice_id").getAsString();
		// The package invoice took both packages, so none are left to invoice.
		assertEquals(0, dt("sales_invoice", "package_continues_invoice", "'sales_invoice':{'order_id':'" + packages + "'}").getAsJsonArray("sales_invoice_package_list").size());
		assertEquals(0, post("sales_invoice", "delete", "'sales_invoice':{'sales_invoice_id':'" + packed + "'}").get("err").getAsInt());
		// Deleting that invoice puts the 2 packages back into the remaining quantity.
		assertEquals(2.0, dt("sales_invoice", "package_continues_invoice", "'sales_invoice':{'order_id':'" + packages + "'}")
				.getAsJsonArray("sales_invoice_package_list").get(0).getAsJsonObject().get("qty_remain").getAsDouble(), 1e-9);
	}

	@Test
	public void invoicesOfAShiftAndTheCardsTheyEarnFor() throws Exception {
		// Creates a shift and a customer card and keeps the shift code and card number that the
		// service generated.
		String shift = dt("transfer_shift", "add", "'transfer_shift':{'created_by':1,'created_by_name':'S','shift_code':'M','shift_name':'Morning'}")
				.getAsJsonObject("transfer_shift").get("transfer_shift_code").getAsString();
		String card = dt("customer_card", "add", "'customer_card':{'customer_id':5,'customer_name':'An','customer_card_type_id':1,'status':1}")
				.getAsJsonObject("customer_card").get("customer_card_number").getAsString();
		// Ties this invoice to both the shift and the card. The order id "1" is spliced in
		// unquoted, and 3 Tea at 10 make the row_total of 30.0 checked below.
		invoice("1", ",'shift_code':'" + shift + "','customer_card_number':'" + card + "'", item(1, 7, 10, 3));
		JsonObject dt = dt("sales_invoice", "transfer_shift", "'sales_invoice':{'invoice_date':'" + TODAY + "','shift_code':'" + shift + "'}");
		assertEquals(1, dt.getAsJsonArray("sales_invoice_list").size());
		assertEquals(30.0, dt.getAsJsonArray("sales_invoice_item_list").get(0).getAsJsonObject().get("row_total").getAsDouble(), 1e-9);

		// A second invoice on the same card, 2 at 10, adds 20 to the earlier 30. The card's
		// cumulative sales therefore reach 50.0, both on the card and in the first row of its
		// redeem point list.
		invoice("1", ",'customer_card_number':'" + card + "'", item(1, 7, 10, 2));
		JsonObject saved = dt("customer_card", "customer_card_number", "'customer_card':{'customer_card_number':'" + card + "'}")
				.getAsJsonObject("customer_card");
		assertEquals(50.0, saved.get("cumulative_sales").getAsDouble(), 1e-9);
		assertEquals(50.0, saved.getAsJsonArray("customer_cumulative_redeem_point_list").get(0).getAsJsonObject()
				.get("cumulative_sales").getAsDouble(), 1e-9);
	}
}
