/*
 * Tests service categories and services, each test on its own Residents instance (802 and 803).
 * The tests call ok, one, list and err with a service, a command and the objects; one and list
 * also take the name of the object or list to read. Ids are assumed to start at 1 in the order of
 * the adds.
 */
package com.mitanor.services_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class ServicesTest {

	@Test
	public void serviceCategories() throws Exception {
		Residents r = new Residents(802);
		r.ok("service_categories", "add", "'service_categories':{'service_category_name':'Laundry','show_check_in':true}");
		r.ok("service_categories", "add", "'service_categories':{'service_category_name':'Food','show_check_in':false}");
		// Category 1 is Laundry, the first one added.
		JsonObject laundry = r.one("service_categories", "detail", "'service_categories':{'service_category_id':1}", "service_categories");
		assertEquals("Laundry", laundry.get("service_category_name").getAsString());
		assertEquals(true, laundry.get("show_check_in").getAsBoolean());
		// Food, category 2, is renamed Meals with show_check_in turned on.
		r.ok("service_categories", "update", "'service_categories':{'service_category_id':2,'service_category_name':'Meals','show_check_in':true}");
		r.ok("service_categories", "delete", "'service_categories':{'service_category_id':1}");
		// After Laundry is deleted, only Meals is left.
		JsonArray list = r.list("service_categories", "list", "", "service_categories_list");
		assertEquals(1, list.size());
		assertEquals("Meals", list.get(0).getAsJsonObject().get("service_category_name").getAsString());
		// detail of the deleted category answers -1.
		assertEquals(-1, r.err("service_categories", "detail", "'service_categories':{'service_category_id':1}"));
	}

	@Test
	public void services() throws Exception {
		Residents r = new Residents(803);
		r.ok("service_categories", "add", "'service_categories':{'service_category_name':'Laundry','show_check_in':true}");
		// Kept as text so the update below can reuse it with two replacements.
		String wash = "'service_name':'Wash','price':10.5,'status':1,'service_category_id':1,'include_tax':1";
		// The first service added on this instance gets id 1.
		assertEquals(1, r.one("services", "add", "'services':{" + wash + "}", "services").get("service_id").getAsInt());
		r.ok("services", "add", "'services':{'service_name':'Iron','price':5,'status':1,'service_category_id':1,'include_tax':0}");
		JsonObject detail = r.one("services", "detail", "'services':{'service_id':1}", "services");
		assertEquals(10.5, detail.get("price").getAsDouble(), 0);
		// detail returns the category's name along with the service.
		assertEquals("Laundry", detail.get("service_category_name").getAsString());
		// The name fragment "Iro" matches Iron but not Wash, giving total_row 1.
		JsonObject found = r.ok("services", "search", Residents.PAGE + "'services':{'service_name':'Iro'}");
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals("Iron", found.getAsJsonArray("services_list").get(0).getAsJsonObject().get("service_name").getAsString());
		// report: the same filters, every service of the category
		assertEquals(2, r.list("services", "report", Residents.PAGE + "'services':{'service_category_id':1}", "services_list").size());
		// Replaces "10.5" with "11" and "Wash" with "Washing" and then adds the id, so every other
		// field is sent unchanged.
		r.ok("services", "update", "'services':{" + wash.replace("10.5", "11").replace("Wash", "Washing") + ",'service_id':1}");
		r.ok("services", "delete", "'services':{'service_id':2}");
		JsonArray list = r.list("services", "list", "", "services_list");
		assertEquals(1, list.size());
		assertEquals("Washing", list.get(0).getAsJsonObject().get("service_name").getAsString());
		// The new price, 11, is read back as a double with zero tolerance.
		assertEquals(11, list.get(0).getAsJsonObject().get("price").getAsDouble(), 0);
	}
}
