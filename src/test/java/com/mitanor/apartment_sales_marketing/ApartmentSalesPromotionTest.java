/*
 * Checks promotions of campaign 1. add saves one with the given name and amount and returns its
 * id, and the test then reads, lists, searches, renames and deletes them.
 */
package com.mitanor.apartment_sales_marketing;

import static org.junit.Assert.assertEquals;

import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class ApartmentSalesPromotionTest {
	private static final Sales S = new Sales("116");
	private static final String P = "apartment_sales_promotion";

	private static long add(String name, double amount) throws Exception {
		return S.one(P, "add", "'" + P + "':{'apartment_sales_marketing_id':1,'promotion_name':'" + name + "','promotion_amount':" + amount
				+ ",'craeted_by_id':1,'created_by_name':'admin','description':'d'}", P).get("apartment_sales_promotion_id").getAsLong();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long campaign = S.marketing();
		long gold = add("Gold+", 7000000);
		long silver = add("Silver", 1000000);
		assertEquals(7000000.0, S.one(P, "detail", "'" + P + "':{'apartment_sales_promotion_id':" + gold + "}", P).get("promotion_amount")
				.getAsDouble(), 0.5);
		// The detail also carries the name of the promotion's campaign, expected here to be
		// 'Summer sale'.
		assertEquals("Summer sale", S.one(P, "detail", "'" + P + "':{'apartment_sales_promotion_id':" + gold + "}", P)
				.get("apartment_sales_marketing_name").getAsString());
		// Three promotions are expected, one more than this test adds.
		assertEquals(3, S.list(P, "list", "'" + P + "':{'apartment_sales_marketing_id':" + campaign + "}", P + "_list").size());
		// 'Sil' matches Silver alone, by part of its name.
		assertEquals(1, S.list(P, "search", "'" + P + "':{'promotion_name':'Sil'}," + Sales.PAGE, P + "_list").size());
		S.dt(P, "update", "'" + P + "':{'apartment_sales_promotion_id':" + silver + ",'apartment_sales_marketing_id':1,'promotion_name':'Bronze',"
				+ "'promotion_amount':500000}");
		assertEquals("Bronze", S.one(P, "detail", "'" + P + "':{'apartment_sales_promotion_id':" + silver + "}", P).get("promotion_name")
				.getAsString());
		// After the delete, two promotions are listed.
		S.dt(P, "delete", "'" + P + "':{'apartment_sales_promotion_id':" + silver + "}");
		assertEquals(2, S.list(P, "list", "'" + P + "':{'apartment_sales_marketing_id':" + campaign + "}", P + "_list").size());
	}
}
