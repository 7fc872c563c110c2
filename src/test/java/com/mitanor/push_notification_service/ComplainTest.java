/*
 * Checks complaint pushes over the notify websocket. One test adds a complaint while a Notices
 * client for user 16 is open and reads the pushed message. The other reconnects user 17 and shows
 * that closing the old socket does not drop the newer one. Both tests share the static Apartments
 * fixture A.
 */
package com.mitanor.push_notification_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.Test;

/** complain: pushes an owner complaint to the websockets of the company's user 16. */
public class ComplainTest {
	private static final Apartments A = new Apartments(207);

	@Test
	public void complaintReachesTheUsersWebsocket() throws Exception {
		try (Notices user16 = new Notices(A.company, "16")) {
			JsonObject answer = A.ok("complain", "add", "'owner_complain':{'owner_name':'An','room_id':1,'subject':'Noise','complain':'Too loud'}");
			assertEquals(1, answer.getAsJsonObject("owner_complain").get("owner_complain_id").getAsInt());
			JsonObject pushed = user16.next();
			// msg_type 1: a new complaint.
			assertEquals(1, pushed.get("msg_type").getAsInt());
			JsonObject complaint = pushed.getAsJsonObject("dt").getAsJsonObject("owner_complain");
			assertEquals("Noise", complaint.get("subject").getAsString());
			assertEquals("Too loud", complaint.get("complain").getAsString());
		}
		// Once the socket is closed, an update command on complain is expected to answer msg Not
		// support.
		assertEquals("Not support", A.call("complain", "update", "'owner_complain':{}").get("msg").getAsString());
	}

	@Test
	public void aReconnectedDeviceStillGetsPushesWhenItsOldSocketCloses() throws Exception {
		// old is opened before again and is closed inside the try, so its close arrives after the
		// second registration; the try closes again.
		Notices old = new Notices(A.company, "17");
		try (Notices again = new Notices(A.company, "17")) {
			old.close();
			// The old socket's close must leave the device's new socket registered.
			NotifyController.getInstance().sendMessageToClients(A.company, "17", 2, "owner_complain_reply", "ok");
			assertEquals(2, again.next().get("msg_type").getAsInt());
		}
	}
}
