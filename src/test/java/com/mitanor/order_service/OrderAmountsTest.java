/*
 * Checks how orders, and an invoice, of company "402" get their amounts from per-branch
 * configuration: line totals, discount, tax, shipping fee and grand total. configure writes tax
 * and carrier settings for branches 1 and 2 and a table rate for branch 1 once, before every test.
 * order posts an order and assertAmounts checks its totals. Branch 3 has no configuration, which
 * the last two tests rely on.
 */
package com.mitanor.order_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.BeforeClass;
import org.junit.Test;

/** The amounts of an order (CommonService.updateOrderAmount): tax, flat and table rate shipping. */
public class OrderAmountsTest {

	/** Posts the objects (JSON written with ' for ") for company 402 and the branch. */
	private static JsonObject post(int branch, String service, String cm, String objects) throws Exception {
		// Builds the whole body here instead of through Api.dt, so that the branch goes into both
		// company_branch_id and branch_id.
		return Api.post(service, cm, ("{'company':{'company_id':'402','company_branch_id':'" + branch + "','branch_id':'" + branch
				+ "'},'languages':{'language_id':'en'}," + objects + "}").replace('\'', '"'));
	}

	private static String config(int branch, String group, String key, String value) {
		// The stored key joins group and key, for example "sales/tax/tax_rate".
		return "{'branch_id':" + branch + ",'config_group':'" + group + "','config_key':'" + group + "/" + key + "','config_value':'" + value + "'}";
	}

	@BeforeClass
	public static void configure() throws Exception {
		// Branch 1 taxes the discounted amount, branch 2 the amount before discount; both at 10%.
		post(1, "core_config_data", "add", "'core_config_data_list':[" + config(1, "sales/tax", "active", "1") + ","
				+ config(1, "sales/tax", "tax_rate", "10") + "," + config(1, "sales/tax", "customer_apply_tax", "1") + ","
				+ config(2, "sales/tax", "active", "1") + "," + config(2, "sales/tax", "tax_rate", "10") + ","
				+ config(2, "sales/tax", "customer_apply_tax", "2") + ","
				+ config(1, "carriers/flatrate", "active", "1") + "," + config(1, "carriers/flatrate", "type", "O") + ","
				+ config(1, "carriers/flatrate", "handling_fee", "34") + ","
				+ config(2, "carriers/flatrate", "active", "1") + "," + config(2, "carriers/flatrate", "type", "I") + ","
				+ config(2, "carriers/flatrate", "handling_fee", "2") + ","
				+ config(1, "carriers/tablerate", "active", "1") + "," + config(1, "carriers/tablerate", "condition_name", "package_value") + "]");
		// Rows with condition values 0 and 100 and fees 30 and 0: an order of value 40 pays 30, an
		// order of value 100 pays 0.
		post(1, "table_rate_condition", "add", "'table_rate_condition_list':["
				+ "{'branch_id':1,'country_code':'VN','region_state':'*','condition_type':'package_value','condition_value':0,'shipping_fee':30},"
				+ "{'branch_id':1,'country_code':'VN','region_state':'*','condition_type':'package_value','condition_value':100,'shipping_fee':0}]");
	}

	private static JsonObject order(int branch, String method, String lines) throws Exception {
		// The country VN matches the table rate rows.
		JsonObject answer = post(branch, "orders", "add", "'orders':{'customer_id':1,'customer_name':'An','shipping_method_id':'" + method
				+ "','shipping_country_id':'VN'},'order_details':[" + lines + "]");
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.getAsJsonObject("dt").getAsJsonObject("orders");
	}

	private static void assertAmounts(JsonObject order, double amount, double discount, double tax, double shipping, double grand) {
		assertEquals(amount, order.get("order_amount").getAsDouble(), 1e-9);
		assertEquals(discount, order.get("discount_amount").getAsDouble(), 1e-9);
		// Also checks that the after-discount amount is the plain difference.
		assertEquals(amount - discount, order.get("order_amount_after_discount").getAsDouble(), 1e-9);
		assertEquals(tax, order.get("tax_amount").getAsDouble(), 1e-9);
		assertEquals(shipping, order.get("shipping_fee").getAsDouble(), 1e-9);
		assertEquals(grand, order.get("grand_total").getAsDouble(), 1e-9);
	}

	/**
	 * Tea 10 × 3 = 30 less 6, cake 5 × 2 = 10: amount 40, discount 6 and 5 items, used by several
	 * tests.
	 */
	private static final String LINES = "{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':3,'discount_amount':6},"
			+ "{'item_id':8,'item_name':'Cake','unit_price':5,'quantity':2}";

	@Test
	public void taxAfterDiscountAndAFlatFeeForTheOrder() throws Exception {
		// 30 - 6 and 10: tax 2.4 + 1, a fee of 34 for the order, 34 + 3.4 + 34.
		JsonObject order = order(1, "carriers/flatrate", LINES);
		assertAmounts(order, 40, 6, 3.4, 34, 71.4);
		// 34 after discount + 3.4 tax = 37.4.
		assertEquals(37.4, order.get("order_amount_included_tax").getAsDouble(), 1e-9);
	}

	@Test
	public void taxBeforeDiscountAndAFlatFeePerItem() throws Exception {
		// tax 3 + 1 on the amounts before discount; 2 for each of the 5 items.
		JsonObject order = order(2, "carriers/flatrate", LINES);
		// Total 34 + 4 + 10 = 48.
		assertAmounts(order, 40, 6, 4, 10, 48);
		assertEquals(38, order.get("order_amount_included_tax").getAsDouble(), 1e-9);
	}

	@Test
	public void tableRateByOrderValue() throws Exception {
		// Value 40 gives tax 4 + fee 30 = 74; value 100 gives tax 10, no fee, 110.
		assertAmounts(order(1, "carriers/tablerate", "{'item_id':7,'unit_price':10,'quantity':4}"), 40, 0, 4, 30, 74);
		assertAmounts(order(1, "carriers/tablerate", "{'item_id':7,'unit_price':10,'quantity':10}"), 100, 0, 10, 0, 110);
	}

	@Test
	public void anInvoiceIsCountedTheSameWay() throws Exception {
		// The invoice lines use price instead of unit_price but carry the same quantities and
		// discount as LINES on branch 1, so they give the same figures as the first flat rate
		// test.
		JsonObject invoice = post(1, "sales_invoice", "add", "'sales_invoice':{'branch_id':1,'customer_id':1,'order_id':1,'shipping_method_id':"
				+ "'carriers/flatrate'},'sales_invoice_item':[{'item_id':7,'price':10,'qty_item':0,'qty_package':0,'quantity':3,'discount_amount':6},"
				+ "{'item_id':8,'price':5,'qty_item':0,'qty_package':0,'quantity':2}]").getAsJsonObject("dt").getAsJsonObject("sales_invoice");
		assertEquals(40, invoice.get("total_amount").getAsDouble(), 1e-9);
		assertEquals(34, invoice.get("total_amount_after_discount").getAsDouble(), 1e-9);
		assertEquals(3.4, invoice.get("tax_amount").getAsDouble(), 1e-9);
		assertEquals(34, invoice.get("shipping_fee").getAsDouble(), 1e-9);
		assertEquals(71.4, invoice.get("grand_total").getAsDouble(), 1e-9);
	}

	@Test
	public void aFreeOrderIsStillTakenWithAShippingFee() throws Exception {
		// Discounted to 0: no amount to share the fee of 34 or the table rate of 30 by, and the order is still taken.
		String free = "{'item_id':7,'item_name':'Tea','unit_price':10,'quantity':2,'discount_amount':20}";
		assertEquals(0, order(1, "carriers/flatrate", free).get("order_amount_after_discount").getAsDouble(), 1e-9);
		assertEquals(0, order(1, "carriers/tablerate", free).get("order_amount_after_discount").getAsDouble(), 1e-9);
	}

	@Test
	public void noShippingMethodAndNoTaxConfigAddNothing() throws Exception {
		// Branch 3 has neither tax nor carrier settings, so the grand total is 40 - 6 = 34.
		assertAmounts(order(3, "", LINES), 40, 6, 0, 0, 34);
	}

	@Test
	public void aRuleOnThePaymentMethodDiscountsTheOrder() throws Exception {
		// Backticks become \' for the ' replacement in post, which turns them into \" inside the
		// serialized string; the condition checks that the payment method equals "2".
		String paid2 = "{`combination_type`:`all`,`combination_value`:`true`,`conditions`:[{`combination_key`:`cart_attribute`,`combination_type`:`all`,"
				+ "`combination_value`:`true`,`conditions`:[{`type`:`salesrule/condition/payment_method`,`operator`:`==`,`value`:`2`}]}]}";
		String rule = post(3, "sales_rule", "add", "'sales_rule':{'rule_name':'Card','from_date':'2020-01-01','to_date':'2099-12-31','is_active':true,"
				+ "'simple_action':'by_percent','discount_amount':5,'uses_per_customer':0,'stop_rules_processing':0,'is_advanced':0,'sort_order':1,"
				+ "'discount_qty':0,'discount_step':0,'apply_to_shipping':false,'times_used':0,'coupon_type':1,'use_auto_generation':false,"
				+ "'uses_per_coupon':0,'simple_free_shipping':0,'conditions_serialized':'" + paid2.replace("`", "\\'") + "'}")
				.getAsJsonObject("dt").getAsJsonObject("sales_rule").get("rule_id").toString();
		JsonObject order = post(3, "orders", "add", "'orders':{'customer_id':1,'customer_name':'An','promotion_id':" + rule + ",'payment_method_id':'2'},"
				+ "'order_details':[{'item_id':7,'unit_price':10,'quantity':4}]").getAsJsonObject("dt").getAsJsonObject("orders");
		// Payment method "2" meets the rule: 5% of 40 = 2 off, and branch 3 adds no tax or fee, so
		// the total is 38.
		assertAmounts(order, 40, 2, 0, 0, 38);
	}
}
