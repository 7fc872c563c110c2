/*
 * Drives a full complaint cycle for staff user 1 and checks what it leaves behind. Config rows
 * turn on the mail notices, and a complaint and a client reply are each pushed to the open Notices
 * socket. Afterwards the test checks the stored notices, the unread lists and the read marking.
 * Each step reads state written by the earlier ones, so setup, add, reply and detail must keep
 * this order.
 */
package com.mitanor.push_notifycation_web;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;
import com.mitanor.push_notification_service.Notices;

import org.junit.Test;

/**
 * push_notifycation_web: the web notices of complaints and replies. The company notifies its staff user 1 of new complaints and of
 * clients' replies by mail (core_config_data groups owner_complain/request and owner_complain_reply/client_reply, enabled 2); each
 * notice is also stored for the user and pushed to the user's websocket.
 */
public class PushNotifycationWebTest {
	private static final Apartments A = new Apartments(206);
	private static final String PAGE = Apartments.PAGE;

	/**
	 * Builds one core_config_data row whose key repeats the group as a prefix. For example,
	 * config("owner_complain/request", "staff", "1") gives config_key owner_complain/request/staff
	 * with value 1 on branch 0.
	 */
	private static String config(String group, String key, String value) {
		return "{'branch_id':0,'config_group':'" + group + "','config_key':'" + group + "/" + key + "','config_value':'" + value + "'}";
	}

	/**
	 * Searches the notices stored for user 1, using the shared paging fragment PAGE.
	 */
	private static JsonArray notices() throws Exception {
		return A.list("push_notifycation_web", "search", "'push_notifycation_web':{'users_id':1}," + PAGE, "push_notifycation_web_list");
	}

	@Test
	public void complaintsAndRepliesAreNoticedReportedAndRead() throws Exception {
		A.rooms();
		// This employee's department 2 matches the assign_department_id of the complaint added
		// below.
		A.ok("employees", "add", "'employees':{'employee_name':'Staff','department_id':2,'status':'act'},'users':{'users_name':'staff','password':'x','full_name':'Staff','is_active':1}");
		A.ok("newsletter_template", "add", "'newsletter_template':{'template_code':'OC','template_text':'[[subject]]','template_subject':'Complaint','template_actual':true}");
		String request = "owner_complain/request", reply = "owner_complain_reply/client_reply";
		A.ok("core_config_data", "add", "'core_config_data_list':[" + config(request, "enabled", "2") + "," + config(request, "staff", "1") + ","
				+ config(request, "email_template", "OC") + "," + config(reply, "enabled", "2") + "," + config(reply, "email_template", "OC") + "]");
		long complaint;
		// The socket is opened before the complaint is added so the push has a registered device
		// to reach; next() then waits up to 10 seconds for each message.
		try (Notices staff = new Notices(A.company, "1")) {
			complaint = A.ok("owner_complain", "add", "'owner_complain':{'owner_id':1,'owner_name':'An','room_id':1,'subject':'Noise','complain':'Too loud','assign_department_id':2}")
					.getAsJsonObject("owner_complain").get("owner_complain_id").getAsLong();
			JsonObject pushed = staff.next();
			assertEquals(1, pushed.get("msg_type").getAsInt());
			assertEquals(complaint, pushed.getAsJsonObject("dt").getAsJsonObject("owner_complain").get("owner_complain_id").getAsLong());
			A.ok("owner_complain_reply", "client_reply", "'owner_complain_reply':{'owner_complain_id':" + complaint + ",'room_id':1,'subject':'Re','comment':'Still loud'}");
			pushed = staff.next();
			assertEquals(2, pushed.get("msg_type").getAsInt());
			assertEquals("Still loud", pushed.getAsJsonObject("dt").getAsJsonObject("owner_complain_reply").get("comment").getAsString());
		}
		JsonArray notices = notices();
		// One notice for the complaint and one for the client reply.
		assertEquals(2, notices.size());
		String users = "'users':{'users_id':1},'owner_complain':{}," + PAGE;
		assertEquals(complaint, A.list("push_notifycation_web", "notity_complain_web", users, "owner_complain_list").get(0).getAsJsonObject().get("owner_complain_id").getAsLong());
		assertEquals(1, A.list("push_notifycation_web", "notity_complain_reply_web", users, "owner_complain_reply_list").size());

		// Opening a complaint's notice shows the complaint and marks it and its replies' notices read.
		JsonObject opened = A.ok("push_notifycation_web", "detail", "'push_notifycation_web':{'function_id':'owner_complain','notifycation_id':" + complaint
				+ ",'users_id':1,'room_id':1}");
		assertEquals("Noise", opened.getAsJsonObject("owner_complain").get("subject").getAsString());
		// After the detail call, the test expects the notice at index 1 of the search result to be
		// read.
		assertEquals(1, notices().get(1).getAsJsonObject().get("is_read").getAsInt());
		// The unread reply list for user 1 held one entry before the complaint was opened and is
		// expected to be empty after.
		assertEquals(0, A.list("push_notifycation_web", "notity_complain_reply_web", users, "owner_complain_reply_list").size());
		// A function_id other than owner_complain is expected to fail with -2.
		assertEquals(-2, A.err("push_notifycation_web", "detail", "'push_notifycation_web':{'function_id':'news','notifycation_id':1,'users_id':1}"));
	}
}
