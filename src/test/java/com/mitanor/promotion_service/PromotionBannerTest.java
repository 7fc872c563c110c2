/*
 * Runs the promotion_banner service for company 408. Two banners are added that differ in date
 * range and home flag. The test reads one back, lists both, and searches by flag and by date
 * range. It then updates the second banner twice: once with its full fields, once with only its
 * name, which clears its flag. Last, it deletes the first.
 */
package com.mitanor.promotion_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

public class PromotionBannerTest {

	/** Posts the objects (JSON written with ' for ") for company 408. */
	private static JsonObject post(String cm, String objects) throws Exception {
		return Api.post("promotion_banner", cm, Api.dt("408", objects.replace('\'', '"')));
	}

	/**
	 * Builds the banner fields without braces, so callers can put an id in front of them. The
	 * image path comes from the name.
	 */
	private static String banner(String name, String from, String to, boolean home) {
		return "'promotion_banner_name':'" + name + "','description':'d','image_path':'" + name + ".png','is_active':true,'from_date':'"
				+ from + "','to_date':'" + to + "','show_on_home':" + home + ",'category_id':'5','item_id':'7'";
	}

	private static JsonArray search(String filter) throws Exception {
		// Searches the first page of ten banners and returns the banner list from dt.
		return post("search", "'promotion_banner':{" + filter + "},'page':{'page_size':'10','page_index':'1'}").getAsJsonObject("dt")
				.getAsJsonArray("promotion_banner_list");
	}

	@Test
	public void addReadSearchUpdateAndDelete() throws Exception {
		long summer = post("add", "'promotion_banner':{" + banner("Summer", "2024-06-01", "2024-08-31", true) + "}").getAsJsonObject("dt")
				.getAsJsonObject("promotion_banner").get("promotion_banner_id").getAsLong();
		long winter = post("add", "'promotion_banner':{" + banner("Winter", "2024-12-01", "2025-02-28", false) + "}").getAsJsonObject("dt")
				.getAsJsonObject("promotion_banner").get("promotion_banner_id").getAsLong();
		JsonObject saved = post("detail", "'promotion_banner':{'promotion_banner_id':'" + summer + "'}").getAsJsonObject("dt")
				.getAsJsonObject("promotion_banner");
		assertEquals("Summer", saved.get("promotion_banner_name").getAsString());
		// Only the first ten characters are compared, since the stored date may carry a time.
		assertEquals("2024-08-31", saved.get("to_date").getAsString().substring(0, 10));
		assertEquals(2, post("list", "").getAsJsonObject("dt").getAsJsonArray("promotion_banner_list").size());
		// Only Summer has show_on_home true at this point.
		assertEquals(summer, search("'show_on_home':true").get(0).getAsJsonObject().get("promotion_banner_id").getAsLong());
		// The range from 2024-11-01 to 2024-12-31 overlaps Winter, which starts 2024-12-01, and
		// not Summer, which ended 2024-08-31.
		assertEquals(winter, search("'from_date':'2024-11-01','to_date':'2024-12-31'").get(0).getAsJsonObject().get("promotion_banner_id").getAsLong());

		assertEquals(0, post("update", "'promotion_banner':{'promotion_banner_id':" + winter + ","
				+ banner("Winter", "2024-12-01", "2025-02-28", true) + "}").get("err").getAsInt());
		// Setting Winter's home flag makes both banners match the search.
		assertEquals(2, search("'show_on_home':true").size());
		// Flags left out are stored as false, as on add.
		assertEquals(0, post("update", "'promotion_banner':{'promotion_banner_id':" + winter + ",'promotion_banner_name':'Winter'}").get("err").getAsInt());
		assertEquals(1, search("'show_on_home':true").size());
		assertEquals(0, post("delete", "'promotion_banner':{'promotion_banner_id':'" + summer + "'}").get("err").getAsInt());
		// Reading a deleted banner answers err -1.
		assertEquals(-1, post("detail", "'promotion_banner':{'promotion_banner_id':'" + summer + "'}").get("err").getAsInt());
	}
}
