/*
 * Tests the two formula services of one company. cumulative_point_formula and redeem_point_formula
 * each go through add, detail, update, list and delete, and check_formula works out an expression
 * with named parameters. dt unwraps the reply's dt object for reads, while post is used where err
 * is the value asserted. Each test expects to start with no formulas in its service, as the list
 * sizes of 2 and then 1 show.
 */
package com.mitanor.member_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** The formulas that turn sales into points (cumulative_point_formula) and points into rewards (redeem_point_formula). */
public class PointFormulaTest {

	/** Posts the objects (JSON written with ' for ") for company 419. */
	private static JsonObject post(String service, String cm, String objects) throws Exception {
		// objects holds the members of dt with no enclosing braces, so one call can send a formula
		// object together with json_parameter or page beside it.
		return Api.post(service, cm, Api.dt("419", objects.replace('\'', '"')));
	}

	private static JsonObject dt(String service, String cm, String objects) throws Exception {
		return post(service, cm, objects).getAsJsonObject("dt");
	}

	@Test
	public void cumulativePointFormulas() throws Exception {
		String s = "cumulative_point_formula";
		// The new id is read back from the saved object in the reply and reused below by detail,
		// update and delete.
		String id = dt(s, "add", "'" + s + "':{'cumulative_point_formula_name':'Std','customer_card_type_id':1,'formula_saving_point':'amount/100',"
				+ "'formula_adjust_point':'0'}").getAsJsonObject(s).get("cumulative_point_formula_id").getAsString();
		dt(s, "add", "'" + s + "':{'cumulative_point_formula_name':'Gold','customer_card_type_id':2,'formula_saving_point':'amount/50','formula_adjust_point':'5'}");
		assertEquals("amount/100", dt(s, "detail", "'" + s + "':{'cumulative_point_formula_id':'" + id + "'}").getAsJsonObject(s)
				.get("formula_saving_point").getAsString());
		assertEquals(0, post(s, "update", "'" + s + "':{'cumulative_point_formula_id':" + id + ",'cumulative_point_formula_name':'Std',"
				+ "'customer_card_type_id':1,'formula_saving_point':'amount/200','formula_adjust_point':'1'}").get("err").getAsInt());
		// No step added id 999, so updating it answers -1; the detail that follows still shows the
		// change made through the real id.
		assertEquals("an unknown id", -1, post(s, "update", "'" + s + "':{'cumulative_point_formula_id':999,'cumulative_point_formula_name':'X'}").get("err").getAsInt());
		assertEquals("amount/200", dt(s, "detail", "'" + s + "':{'cumulative_point_formula_id':'" + id + "'}").getAsJsonObject(s)
				.get("formula_saving_point").getAsString());
		assertEquals(2, dt(s, "list", "").getAsJsonArray("cumulative_point_formula_list").size());
		assertEquals(0, post(s, "delete", "'" + s + "':{'cumulative_point_formula_id':'" + id + "'}").get("err").getAsInt());
		assertEquals(1, dt(s, "list", "").getAsJsonArray("cumulative_point_formula_list").size());

		// The parameters are put in the formula, which the database works out.
		assertEquals(28, dt(s, "check_formula", "'" + s + "':{'formula':'amount/100 + bonus'},'json_parameter':[{'parameter_name':'amount',"
				+ "'parameter_value':'2500'},{'parameter_name':'bonus','parameter_value':'3'}]").getAsJsonArray("formula_result").get(0)
				.getAsJsonObject().get("result").getAsInt());
		// The check before this one works out 2500/100 + 3 = 28. Here the expected 3 + 2 = 5 holds
		// only if discount_amount gets its own value and is not altered by the shorter name amount
		// inside it.
		assertEquals("a name inside another", 5, dt(s, "check_formula", "'" + s + "':{'formula':'discount_amount + amount'},'json_parameter':[{'parameter_name':'amount',"
				+ "'parameter_value':'2'},{'parameter_name':'discount_amount','parameter_value':'3'}]").getAsJsonArray("formula_result").get(0)
				.getAsJsonObject().get("result").getAsInt());
		// With adjust at -3, the expected result is 2500/100 - (-3) = 25 + 3 = 28, so the negative
		// value must act as one number once it is put in the formula.
		assertEquals("a value less than 0", 28, dt(s, "check_formula", "'" + s + "':{'formula':'amount/100-adjust'},'json_parameter':[{'parameter_name':'amount',"
				+ "'parameter_value':'2500'},{'parameter_name':'adjust','parameter_value':'-3'}]").getAsJsonArray("formula_result").get(0)
				.getAsJsonObject().get("result").getAsInt());
		// A formula that cannot be worked out, here one ending in an operator with no parameters
		// sent, answers err -1 instead of a result.
		assertEquals("a broken formula", -1, post(s, "check_formula", "'" + s + "':{'formula':'amount/'}").get("err").getAsInt());
	}

	@Test
	public void redeemPointFormulas() throws Exception {
		String s = "redeem_point_formula";
		// The first formula pays a payment_value (payment_type 1) and the second a payment_gift
		// (payment_type 2); the test stores both kinds through the same add.
		String id = dt(s, "add", "'" + s + "':{'redeem_point_formula_name':'Voucher','customer_card_type_id':1,'formula_redeem_point':'points*1000',"
				+ "'redeem_point':100,'payment_type':1,'payment_value':50000,'payment_gift':''}").getAsJsonObject(s).get("redeem_point_formula_id").getAsString();
		String gift = dt(s, "add", "'" + s + "':{'redeem_point_formula_name':'Gift','customer_card_type_id':1,'redeem_point':50,'payment_type':2,"
				+ "'payment_value':0,'payment_gift':'Mug'}").getAsJsonObject(s).get("redeem_point_formula_id").getAsString();
		assertEquals(0, post(s, "update", "'" + s + "':{'redeem_point_formula_id':" + gift + ",'redeem_point_formula_name':'Gift','customer_card_type_id':1,"
				+ "'redeem_point':60,'payment_type':2,'payment_value':0,'payment_gift':'Cup'}").get("err").getAsInt());
		// Updating id 999 answers -1 even though only a few fields are sent.
		assertEquals("an unknown id", -1, post(s, "update", "'" + s + "':{'redeem_point_formula_id':999,'redeem_point':1,'payment_value':0}").get("err").getAsInt());
		JsonObject saved = dt(s, "detail", "'" + s + "':{'redeem_point_formula_id':'" + gift + "'}").getAsJsonObject(s);
		assertEquals("Cup", saved.get("payment_gift").getAsString());
		assertEquals(60.0, saved.get("redeem_point").getAsDouble(), 1e-9);
		assertEquals(2, dt(s, "list", "").getAsJsonArray("redeem_point_formula_list").size());
		// On this service check_formula gives 7 * 1000 = 7000 for points = 7.
		assertEquals(7000, dt(s, "check_formula", "'" + s + "':{'formula':'points*1000'},'json_parameter':[{'parameter_name':'points',"
				+ "'parameter_value':'7'}]").getAsJsonArray("formula_result").get(0).getAsJsonObject().get("result").getAsInt());

		// A redeemed-point row in the same company that names the Voucher formula makes that
		// formula in use; its reply is not checked.
		post("customer_redeem_point_history", "add", "'customer_redeem_point_history':{'customer_id':5,'customer_card_number':'0000001',"
				+ "'redeem_point_formula_id':" + id + ",'redeem_point':100,'quantity':1,'redeem_point_total':100,'payment_value':50000,"
				+ "'payment_value_total':50000,'quantity_used':0,'status':true,'payment_type':1}");
		// Deleting a formula that is in use answers -2, whereas customer_card_type answers -1 for
		// a type in use.
		assertEquals("a formula in use", -2, post(s, "delete", "'" + s + "':{'redeem_point_formula_id':'" + id + "'}").get("err").getAsInt());
		assertEquals(0, post(s, "delete", "'" + s + "':{'redeem_point_formula_id':'" + gift + "'}").get("err").getAsInt());
		assertEquals(1, dt(s, "list", "").getAsJsonArray("redeem_point_formula_list").size());
	}
}
