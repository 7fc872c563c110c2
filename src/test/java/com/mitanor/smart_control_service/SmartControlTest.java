/*
 * Drives a room's smart-control services through the Residents helper and checks the JSON answers.
 * Each test calls room with its own company number to build one room with a control unit, three
 * areas and two lights. It then sends commands to room_area, the device services,
 * room_area_lock_access and room_control_unit. Requests are written as JSON text with single
 * quotes. ok, one, list and err take the service, the command and the request; one and list also
 * name the answer key to read, and err gives the code the assertions compare. The tests take the
 * areas to be ids 1, 2 and 3 and the lights ids 1 and 2, in the order room adds them.
 */
package com.mitanor.smart_control_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class SmartControlTest {
	/**
	 * Search requests put this straight in front of the next object, with no comma added here.
	 */
	private static final String PAGE = Residents.PAGE;

	/** Room 1 with control unit CU1, main area 1 (on) and areas 2 (Living, on) and 3 (Bed, off); a light in each of 2 and 3. */
	private static Residents room(int company) throws Exception {
		// Every row below goes through the Residents that rooms() returns; room 1 is not added
		// here, and neither is room A102, which the setup-list checks expect.
		Residents r = new Residents(company).rooms();
		// CU1 is the only unit of room 1, and the tests read it back through area detail,
		// app_list, app_search and list_device.
		r.ok("room_control_unit", "add", "'room_control_unit':{'control_id':'CU1','room_id':1,'local_ip':'10.0.0.2','local_port':80,'model':'M1'}");
		r.ok("room_area", "add", area("Whole room", 1, 1, 0, ""));
		r.ok("room_area", "add", area("Living", 1, 0, 1, ""));
		// The switching test expects Living before Bed in area_list, which matches these sort
		// values of 1 and 2.
		r.ok("room_area", "add", area("Bed", 0, 0, 2, ""));
		// Only Ceiling sets is_active_brightness to 1, so the lights test can keep a dimmed value
		// on it, while Lamp leaves it out and comes back at 100 when switched on.
		r.ok("room_area_light", "add", "'room_area_light':{'light_name':'Ceiling','is_active_brightness':1,'area_id':2,'is_active':1,'sort':1}");
		r.ok("room_area_light", "add", "'room_area_light':{'light_name':'Lamp','area_id':3,'is_active':1,'sort':1}");
		return r;
	}

	/**
	 * extra is pasted inside the braces after sort, so it must start with a comma; area("Bed", 0,
	 * 0, 2, ",'area_id':3") ends in "'sort':2,'area_id':3}", which is how update picks its row.
	 */
	private static String area(String name, int on, int main, int sort, String extra) {
		return "'area':{'area_name':'" + name + "','on_off':" + on + ",'is_active':1,'room_id':1,'is_main_area':" + main + ",'sort':" + sort + extra + "}";
	}

	/**
	 * Reads only the 'area' object of the detail answer; other keys of the same answer, such as
	 * room_control_unit, are read with a separate call.
	 */
	private static JsonObject area(Residents r, int id) throws Exception {
		return r.one("room_area", "detail", "'area':{'area_id':" + id + ",'is_active':'-1'}", "area");
	}

	@Test
	public void roomAreas() throws Exception {
		Residents r = room(844);
		JsonObject living = area(r, 2);
		assertEquals("Living", living.get("area_name").getAsString());
		// Area detail carries the area's lights, so the first light of Living is Ceiling.
		assertEquals("Ceiling", living.getAsJsonArray("room_area_light_list").get(0).getAsJsonObject().get("light_name").getAsString());
		assertEquals("CU1", r.one("room_area", "detail", "'area':{'area_id':2,'is_active':'-1'}", "room_control_unit").get("control_id").getAsString());
		assertEquals("Bed", r.list("room_area", "search", PAGE + "'area':{'area_name':'Bed','room_id':1,'is_active':-1}", "area_list").get(0).getAsJsonObject().get("area_name").getAsString());
		// app_list: the main area, the other active areas and the control unit
		JsonObject app = r.ok("room_area", "app_list", "'customer_setup_app':{'customer_id':'7'},'area':{'room_id':1}");
		assertEquals(1, app.getAsJsonObject("area_main").get("area_id").getAsInt());
		// Two entries, Living and Bed, so the main area is kept apart in area_main and not counted
		// here.
		assertEquals(2, app.getAsJsonArray("area_list").size());
		assertEquals("CU1", app.getAsJsonObject("room_control_unit").get("control_id").getAsString());
		// search_setup_room_list: the rooms of the floors not set up yet
		JsonArray todo = r.list("room_area", "search_setup_room_list", PAGE + "'rooms':{'location_id':'3'},'area':{}", "rooms_list");
		assertEquals(1, todo.size());
		assertEquals("A102", todo.get(0).getAsJsonObject().get("room_code").getAsString());
		// The update resends every field of Bed, with only the name changed and area_id 3 added to
		// pick the row.
		r.ok("room_area", "update", area("Bedroom", 0, 0, 2, ",'area_id':3"));
		assertEquals("Bedroom", area(r, 3).get("area_name").getAsString());
		// deleting an area deletes its lights
		r.ok("room_area", "delete", "'area':{'area_id':3}");
		// Areas 1 and 2 are left in room 1 after the delete.
		assertEquals(2, r.list("room_area", "list", "'area':{'room_id':1,'is_active':-1}", "area_list").size());
		// Reads the light table directly, so the check does not depend on any service hiding
		// deleted rows; the count comes back as the string "0".
		assertEquals("0", r.value("select count(*) from [c].[room_area_light] where area_id = 3"));
	}

	@Test
	public void switchingAnAreaSwitchesItsLightsAndTheMainAreaAll() throws Exception {
		Residents r = room(845);
		// The answer carries the state of the whole room, not only the switched area.
		JsonObject on = r.ok("room_area", "switch_on_off", "'area':{'area_id':3,'on_off':1}");
		JsonArray areas = on.getAsJsonArray("area_list");
		// Index 0 is Living, which room already set on.
		assertEquals(1, areas.get(0).getAsJsonObject().get("on_off").getAsInt());
		JsonObject bed = areas.get(1).getAsJsonObject();
		assertEquals(3, bed.get("area_id").getAsInt());
		assertEquals(1, bed.get("on_off").getAsInt());
		assertEquals(1, bed.getAsJsonArray("room_area_light_list").get(0).getAsJsonObject().get("on_off").getAsInt());
		// Switching off area 1, the main area, turns the other areas off too.
		JsonObject off = r.ok("room_area", "switch_on_off", "'area':{'area_id':1,'on_off':0}");
		assertEquals(0, off.getAsJsonObject("area_main").get("on_off").getAsInt());
		// Covers both non-main areas and the first light of each.
		for (int i = 0; i < 2; i++) {
			JsonObject a = off.getAsJsonArray("area_list").get(i).getAsJsonObject();
			assertEquals(0, a.get("on_off").getAsInt());
			assertEquals(0, a.getAsJsonArray("room_area_light_list").get(0).getAsJsonObject().get("on_off").getAsInt());
		}
	}

	@Test
	public void aCustomerLocksOneLitAreaOfARoom() throws Exception {
		Residents r = room(846);
		// The first %d is the area and the second the customer.
		String lock = "'area':{'area_id':%d,'room_id':1,'lock_by_customer_id':%d,'lock_by_customer_name':'C'}";
		// Area 3 (Bed) is still off, and locking it gives -5.
		assertEquals(-5, r.err("room_area", "lock", String.format(lock, 3, 7)));
		r.ok("room_area", "lock", String.format(lock, 2, 7));
		// Area 2 is already held by customer 7, so customer 8 gets -3.
		assertEquals(-3, r.err("room_area", "lock", String.format(lock, 2, 8)));
		r.ok("room_area", "switch_on_off", "'area':{'area_id':3,'on_off':1}");
		// Area 3 is now on, but customer 7 already holds area 2 in this room, which gives -4.
		assertEquals(-4, r.err("room_area", "lock", String.format(lock, 3, 7)));
		// Only the holder may unlock; customer 8 gets -3 again.
		assertEquals(-3, r.err("room_area", "unlock", String.format(lock, 2, 8)));
		r.ok("room_area", "unlock", String.format(lock, 2, 7));
		// Unlocking an area that is no longer locked also gives -4.
		assertEquals(-4, r.err("room_area", "unlock", String.format(lock, 2, 7)));
		assertEquals(0, area(r, 2).get("lock_status").getAsInt());
	}

	@Test
	public void lights() throws Exception {
		Residents r = room(847);
		// a light's code is its id
		JsonObject ceiling = r.one("room_area_light", "detail", "'room_area_light':{'light_id':1}", "room_area_light");
		// The code comes back as a string, "1".
		assertEquals("1", ceiling.get("light_code").getAsString());
		assertEquals("Living", ceiling.get("area_name").getAsString());
		assertEquals(1, r.list("room_area_light", "search", PAGE + "'room_area_light':{'light_name':'Lamp','is_active':-1}", "room_area_light_list").size());
		JsonObject app = r.ok("room_area_light", "app_search", PAGE + "'room_area_light':{'area_id':2,'is_active':1}");
		assertEquals("Ceiling", app.getAsJsonArray("room_area_light_list").get(0).getAsJsonObject().get("light_name").getAsString());
		assertEquals("CU1", app.getAsJsonObject("room_control_unit").get("control_id").getAsString());
		// With only the page sent, both lights of the room are returned.
		assertEquals(2, r.list("room_area_light", "app_search", "'page':{'page_size':'10','page_index':'1'}", "room_area_light_list").size());
		// on is full brightness unless the light dims; a dimmed light keeps the brightness asked
		assertEquals(100, r.one("room_area_light", "switch_on_off", "'room_area_light':{'light_code':'2','on_off':1}", "room_area_light").get("brightness").getAsInt());
		assertEquals(30, r.one("room_area_light", "switch_on_off", "'room_area_light':{'light_code':'1','on_off':1,'is_active_brightness':1,'brightness':30}", "room_area_light").get("brightness").getAsInt());
		// Brightness 0 turns the light off, and a brightness above 0, such as 80, turns it back
		// on.
		assertEquals(0, r.one("room_area_light", "change_brightness", "'room_area_light':{'light_code':'1','brightness':0}", "room_area_light").get("on_off").getAsInt());
		assertEquals(1, r.one("room_area_light", "change_brightness", "'room_area_light':{'light_code':'1','brightness':80}", "room_area_light").get("on_off").getAsInt());
		// Light 2 stays in area 3 and only its name changes.
		r.ok("room_area_light", "update", "'room_area_light':{'light_id':2,'light_code':'2','light_name':'Desk lamp','area_id':3,'is_active':1,'sort':1}");
		r.ok("room_area_light", "delete", "'room_area_light':{'light_id':1}");
		// Deleting light 1 leaves area 2 with no lights.
		assertEquals(0, r.list("room_area_light", "list", "'room_area_light':{'area_id':2}", "room_area_light_list").size());
		assertEquals("Desk lamp", r.list("room_area_light", "list", "'room_area_light':{'area_id':3}", "room_area_light_list").get(0).getAsJsonObject().get("light_name").getAsString());
	}

	@Test
	public void televisions() throws Exception {
		Residents r = room(848);
		// The first TV gets tivi_id 1 in area 2; the second is added without channel or volume.
		r.ok("room_area_tivi", "add", "'room_area_tivi':{'tivi_name':'TV','channel':1,'volume':10,'area_id':2,'is_active':1,'sort':1}");
		r.ok("room_area_tivi", "add", "'room_area_tivi':{'tivi_name':'TV2','area_id':3,'is_active':1,'sort':1}");
		assertEquals(10, r.one("room_area_tivi", "detail", "'room_area_tivi':{'tivi_id':1}", "room_area_tivi").get("volume").getAsInt());
		assertEquals(1, r.list("room_area_tivi", "search", PAGE + "'room_area_tivi':{'tivi_name':'TV2','is_active':-1}", "room_area_tivi_list").size());
		assertEquals(1, r.list("room_area_tivi", "app_search", PAGE + "'room_area_tivi':{'area_id':2,'is_active':1}", "room_area_tivi_list").size());
		// without a filter: every TV
		assertEquals(2, r.list("room_area_tivi", "app_search", "'page':{'page_size':'10','page_index':'1'}", "room_area_tivi_list").size());
		// TV 1 was added without a tivi_code, yet the code '1' finds it.
		String tv = "'room_area_tivi':{'tivi_code':'1',%s}";
		assertEquals(1, r.one("room_area_tivi", "switch_on_off", String.format(tv, "'on_off':1"), "room_area_tivi").get("on_off").getAsInt());
		assertEquals(7, r.one("room_area_tivi", "change_channel", String.format(tv, "'channel':7"), "room_area_tivi").get("channel").getAsInt());
		JsonObject louder = r.one("room_area_tivi", "change_volume", String.format(tv, "'volume':20"), "room_area_tivi");
		assertEquals(20, louder.get("volume").getAsInt());
		// Changing the volume keeps the channel set just before.
		assertEquals(7, louder.get("channel").getAsInt());
		// The update resends every field of TV 2, with the name changed, and adds a tivi_code of
		// '2'.
		r.ok("room_area_tivi", "update", "'room_area_tivi':{'tivi_id':2,'tivi_code':'2','tivi_name':'TV 2','area_id':3,'is_active':1,'sort':2}");
		r.ok("room_area_tivi", "delete", "'room_area_tivi':{'tivi_id':1}");
		assertEquals(0, r.list("room_area_tivi", "list", "'room_area_light':{'area_id':2}", "room_area_tivi_list").size());
		assertEquals("TV 2", r.list("room_area_tivi", "list", "'room_area_light':{'area_id':3}", "room_area_tivi_list").get(0).getAsJsonObject().get("tivi_name").getAsString());
	}

	@Test
	public void airConditionersAndCurtains() throws Exception {
		Residents r = room(849);
		// Unlike lights and curtains, air conditioners are given their codes, A1 and A2, when
		// added.
		r.ok("room_area_air_conditioner", "add", "'room_area_air_conditioner':{'air_conditioner_code':'A1','air_conditioner_name':'AC','cool':1,'temp':24,'area_id':2,'is_active':1,'sort':1}");
		r.ok("room_area_air_conditioner", "add", "'room_area_air_conditioner':{'air_conditioner_code':'A2','air_conditioner_name':'AC2','area_id':3,'is_active':1,'sort':1}");
		assertEquals(24, r.one("room_area_air_conditioner", "detail", "'room_area_air_conditioner':{'air_conditioner_id':1}", "room_area_air_conditioner").get("temp").getAsInt());
		assertEquals(1, r.list("room_area_air_conditioner", "search", PAGE + "'room_area_air_conditioner':{'air_conditioner_name':'AC2','is_active':-1}", "room_area_air_conditioner_list").size());
		assertEquals(1, r.list("room_area_air_conditioner", "app_search", PAGE + "'room_area_air_conditioner':{'area_id':2,'is_active':1}", "room_area_air_conditioner_list").size());
		assertEquals(2, r.list("room_area_air_conditioner", "app_search", "'page':{'page_size':'10','page_index':'1'}", "room_area_air_conditioner_list").size());
		// The switch answer is not checked; detail reads the new state back.
		r.ok("room_area_air_conditioner", "switch_on_off", "'room_area_air_conditioner':{'air_conditioner_code':'A1','on_off':1}");
		assertEquals(1, r.one("room_area_air_conditioner", "detail", "'room_area_air_conditioner':{'air_conditioner_id':1}", "room_area_air_conditioner").get("on_off").getAsInt());
		r.ok("room_area_air_conditioner", "update", "'room_area_air_conditioner':{'air_conditioner_id':2,'air_conditioner_code':'A2','air_conditioner_name':'AC 2','temp':22,'area_id':3,'is_active':1,'sort':2}");
		r.ok("room_area_air_conditioner", "delete", "'room_area_air_conditioner':{'air_conditioner_id':1}");
		assertEquals(0, r.list("room_area_air_conditioner", "list", "'room_area_light':{'area_id':2}", "room_area_air_conditioner_list").size());
		// The update set temp 22 on AC2, the only unit left, in area 3.
		assertEquals(22, r.list("room_area_air_conditioner", "list", "'room_area_light':{'area_id':3}", "room_area_air_conditioner_list").get(0).getAsJsonObject().get("temp").getAsInt());

		// Curtain 1 is added closed (status 0) in area 2.
		r.ok("room_area_curtains", "add", "'room_area_curtains':{'curtain_name':'Curtain','status':0,'area_id':2,'is_active':1,'sort':1}");
		r.ok("room_area_curtains", "add", "'room_area_curtains':{'curtain_name':'Blind','area_id':3,'is_active':1,'sort':1}");
		// Detail joins the name of the curtain's area, here Living.
		assertEquals("Living", r.one("room_area_curtains", "detail", "'room_area_curtains':{'curtain_id':1}", "room_area_curtains").get("area_name").getAsString());
		assertEquals(1, r.list("room_area_curtains", "search", PAGE + "'room_area_curtains':{'curtain_name':'Blind','is_active':-1}", "room_area_curtains_list").size());
		assertEquals(1, r.list("room_area_curtains", "app_search", PAGE + "'room_area_curtains':{'area_id':2,'is_active':1}", "room_area_curtains_list").size());
		assertEquals(2, r.list("room_area_curtains", "app_search", "'page':{'page_size':'10','page_index':'1'}", "room_area_curtains_list").size());
		// a curtain's code is its id; switching opens (1) or closes it
		r.ok("room_area_curtains", "switch_on_off", "'room_area_curtains':{'curtain_code':'1','status':1}");
		assertEquals(1, r.one("room_area_curtains", "detail", "'room_area_curtains':{'curtain_id':1}", "room_area_curtains").get("status").getAsInt());
		// The update resends every field of the blind, with its name and sort changed.
		r.ok("room_area_curtains", "update", "'room_area_curtains':{'curtain_id':2,'curtain_code':'2','curtain_name':'Blind 2','area_id':3,'is_active':1,'sort':2}");
		r.ok("room_area_curtains", "delete", "'room_area_curtains':{'curtain_id':1}");
		assertEquals(0, r.list("room_area_curtains", "list", "'room_area_curtains':{'area_id':2}", "room_area_curtains_list").size());
		assertEquals("Blind 2", r.list("room_area_curtains", "list", "'room_area_curtains':{'area_id':3}", "room_area_curtains_list").get(0).getAsJsonObject().get("curtain_name").getAsString());
	}

	@Test
	public void lockAccess() throws Exception {
		Residents r = room(850);
		String access = "'room_area_lock_access':{'room_id':1,'area_id':%d,'customer_id':7,'lock_status':%d}";
		// The first %d is the area and the second the lock status; the customer is always 7.
		r.ok("room_area_lock_access", "add", String.format(access, 2, 1));
		r.ok("room_area_lock_access", "add", String.format(access, 3, 0));
		// one row a room, area and customer: adding again changes it
		assertEquals(2, r.one("room_area_lock_access", "add", String.format(access, 3, 1), "room_area_lock_access").get("room_area_lock_access_id").getAsInt());
		// The lock_status of that row now holds the 1 sent in the repeated add.
		assertEquals(1, r.one("room_area_lock_access", "detail", "'room_area_lock_access':{'room_area_lock_access_id':2}", "room_area_lock_access").get("lock_status").getAsInt());
		// A lock_status of -1 is sent and both rows of customer 7 are found.
		assertEquals(2, r.list("room_area_lock_access", "search", PAGE + "'room_area_lock_access':{'customer_id':7,'lock_status':-1}", "room_area_lock_access_list").size());
		r.ok("room_area_lock_access", "update", "'room_area_lock_access':{'room_area_lock_access_id':1,'room_id':1,'area_id':2,'customer_id':7,'lock_status':0}");
		JsonArray list = r.list("room_area_lock_access", "list", "", "room_area_lock_access_list");
		assertEquals(2, list.size());
		// The first row listed is the one just updated to 0.
		assertEquals(0, list.get(0).getAsJsonObject().get("lock_status").getAsInt());
	}

	@Test
	public void controlUnits() throws Exception {
		Residents r = room(851);
		// CU2 belongs to room 2 and has no model.
		r.ok("room_control_unit", "add", "'room_control_unit':{'control_id':'CU2','room_id':2,'local_ip':'10.0.0.3','local_port':80}");
		assertEquals("M1", r.one("room_control_unit", "detail", "'room_control_unit':{'room_control_unit_id':1}", "room_control_unit").get("model").getAsString());
		// Only CU1 belongs to room 1.
		assertEquals("CU1", r.list("room_control_unit", "list_by_room", "'room_control_unit':{'room_id':1}", "room_control_unit_list").get(0).getAsJsonObject().get("control_id").getAsString());
		assertEquals(1, r.list("room_control_unit", "search", PAGE + "'room_control_unit':{'control_id':'CU2'}", "room_control_unit_list").size());
		// list_device: the unit of a room with the room's devices
		JsonObject devices = r.one("room_control_unit", "list_device", "'room_control_unit':{'room_id':1}", "room_control_unit");
		// Both lights, Ceiling from area 2 and Lamp from area 3, are listed under the unit of room
		// 1.
		assertEquals(2, devices.getAsJsonArray("room_area_light_list").size());
		r.ok("room_control_unit", "update", "'room_control_unit':{'room_control_unit_id':2,'control_id':'CU2b','room_id':2,'local_ip':'10.0.0.4','local_port':81}");
		assertEquals("CU2b", r.one("room_control_unit", "detail", "'room_control_unit':{'room_control_unit_id':2}", "room_control_unit").get("control_id").getAsString());
		r.ok("room_control_unit", "delete", "'room_control_unit':{'room_control_unit_id':2}");
		// After CU2b is deleted only CU1 remains.
		assertEquals(1, r.list("room_control_unit", "list", "", "room_control_unit_list").size());
		// room_not_setup_control_unit: the rooms of the floors without a unit
		JsonArray without = r.list("room_control_unit", "room_not_setup_control_unit", PAGE + "'rooms':{'location_id':'3'}", "rooms_list");
		assertEquals(1, without.size());
		// Rooms here carry their code under "code", while search_setup_room_list answers with
		// "room_code".
		assertEquals("A102", without.get(0).getAsJsonObject().get("code").getAsString());
	}
}
