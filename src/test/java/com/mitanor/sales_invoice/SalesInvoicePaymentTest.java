/*
 * Tests the invoice payment service for one company and branch. It creates a sales invoice worth
 * 100, adds a VND and a USD payment to it, then reads, updates and lists them, runs two date-range
 * reports and deletes one payment. Every request shares the company and language header built by
 * post. The reports filter on TODAY, so the invoice and payments made earlier in the same run fall
 * inside the range.
 */
package com.mitanor.sales_invoice;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import java.time.LocalDate;

import org.junit.Test;

public class SalesInvoicePaymentTest {

	/**
	 * The run's date in ISO form yyyy-MM-dd, used as the invoice date and as both ends of the
	 * report range.
	 */
	private static final String TODAY = LocalDate.now().toString();

	/** Posts the objects (JSON written with ' for ") for company 413, branch 1. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, ("{'company':{'company_id':'413','branch_id':'1'},'languages':{'language_id':'en'}," + objects + "}")
				.replace('\'', '"'));
	}

	/**
	 * The request carries total_payment as payment times rate: "USD" 2 at 25 gives 50.0, and "VND"
	 * 40 at 1 gives 40.0. The doubles are printed with a decimal point, e.g. 40.0.
	 */
	private static String payment(String invoice, String currency, double payment, double rate) {
		return "'sales_invoice_id':" + invoice + ",'invoice_code':'EC1','customer_id':5,'currency_id':'" + currency + "','payment':" + payment
				+ ",'exchange_rate':" + rate + ",'total_payment':" + payment * rate + ",'payment_type':1";
	}

	@Test
	public void addReadListUpdateDeleteAndReport() throws Exception {
		String invoice = post("sales_invoice", "add", "'sales_invoice':{'branch_id':1,'customer_id':5,'order_id':1,'order_date':'" + TODAY
				+ "','created_date':'" + TODAY + "'},'sales_invoice_item':[{'item_id':7,'price':100,'qty_item':0,'qty_package':0,'quantity':1}]")
				.getAsJsonObject("dt").getAsJsonObject("sales_invoice").get("sales_invoice_id").getAsString();
		String cash = post("sales_invoice_payment", "add", "'sales_invoice_payment':{" + payment(invoice, "VND", 40, 1) + "}")
				.getAsJsonObject("dt").getAsJsonObject("sales_invoice_payment").get("sales_invoice_payment_id").getAsString();
		String dollars = post("sales_invoice_payment", "add", "'sales_invoice_payment':{" + payment(invoice, "USD", 2, 25) + "}")
				.getAsJsonObject("dt").getAsJsonObject("sales_invoice_payment").get("sales_invoice_payment_id").getAsString();
		JsonObject saved = post("sales_invoice_payment", "detail", "'sales_invoice_payment':{'sales_invoice_payment_id':'" + dollars + "'}")
				.getAsJsonObject("dt").getAsJsonObject("sales_invoice_payment");
		// Two dollars at rate 25 are read back as a total of 50.0.
		assertEquals(50.0, saved.get("total_payment").getAsDouble(), 1e-9);
		// The VND payment is raised from 40 to 50 by resending the whole payment body with its id.
		assertEquals(0, post("sales_invoice_payment", "update", "'sales_invoice_payment':{'sales_invoice_payment_id':" + cash + ","
				+ payment(invoice, "VND", 50, 1) + "}").get("err").getAsInt());
		JsonArray list = post("sales_invoice_payment", "list", "'sales_invoice_payment':{'sales_invoice_id':'" + invoice + "'}")
				.getAsJsonObject("dt").getAsJsonArray("sales_invoice_payment_list");
		assertEquals(2, list.size());

		JsonArray summary = post("sales_invoice_payment", "sales_payment", "'sales_invoice':{'invoice_date':'" + TODAY + "','to_date':'" + TODAY + "'}")
				.getAsJsonObject("dt").getAsJsonArray("sales_invoice_payment_summary");
		// With two payments on today's invoice, the summary is expected to hold two rows.
		assertEquals(2, summary.size());
		JsonObject detail = post("sales_invoice_payment", "sales_payment_detail", "'sales_invoice':{'invoice_date':'" + TODAY + "','to_date':'"
				+ TODAY + "'}").getAsJsonObject("dt");
		// The invoice's single item, 100 × 1, gives the grand total of 100.0 in the detail report.
		assertEquals(100.0, detail.getAsJsonArray("sales_invoice_list").get(0).getAsJsonObject().get("grand_total").getAsDouble(), 1e-9);
		assertEquals(2, detail.getAsJsonArray("sales_invoice_payment_list").size());

		assertEquals(0, post("sales_invoice_payment", "delete", "'sales_invoice_payment':{'sales_invoice_payment_id':'" + dollars + "'}")
				.get("err").getAsInt());
		// Once deleted, the dollar payment's detail answers err -1.
		assertEquals("no such payment", -1, post("sales_invoice_payment", "detail", "'sales_invoice_payment':{'sales_invoice_payment_id':'"
				+ dollars + "'}").get("err").getAsInt());
	}
}
