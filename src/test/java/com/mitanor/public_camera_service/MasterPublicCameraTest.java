/*
 * Exercises the master_public_camera commands end to end through one Residents fixture: two
 * cameras are added, read back, searched by part of a name and filtered by public_list, then
 * updated, deleted and listed. Every step works on the cameras the earlier steps stored, so the
 * order matters. Ids 1 and 2 follow from the two adds, and the final count of one assumes camera 1
 * was deleted.
 */
package com.mitanor.public_camera_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.amenities_service.Residents;

import org.junit.Test;

public class MasterPublicCameraTest {

	@Test
	public void camerasAndTheirPublicList() throws Exception {
		Residents r = new Residents(804);
		r.ok("master_public_camera", "add", "'master_public_camera':{'master_camera_name':'Gate','manufactory_name':'Acme','ip_address':'10.0.0.5','port':554,'status':1,'url':'rtsp://gate'}");
		r.ok("master_public_camera", "add", "'master_public_camera':{'master_camera_name':'Pool','manufactory_name':'Acme','port':554,'status':0}");
		JsonObject gate = r.one("master_public_camera", "detail", "'master_public_camera':{'master_camera_id':1}", "master_public_camera");
		assertEquals("rtsp://gate", gate.get("url").getAsString());
		assertEquals(554, gate.get("port").getAsInt());
		// Pool has status 0 yet is expected to be found with status -1, so this search relies on
		// -1 not restricting the status. 'Poo' matches part of the name.
		JsonArray found = r.list("master_public_camera", "search", Residents.PAGE + "'master_public_camera':{'master_camera_name':'Poo','status':-1}", "master_public_camera_list");
		assertEquals("Pool", found.get(0).getAsJsonObject().get("master_camera_name").getAsString());
		// public_list: the cameras in use (status 1) only
		JsonArray shown = r.list("master_public_camera", "public_list", Residents.PAGE + "'master_public_camera':{}", "master_public_camera_list");
		assertEquals(1, shown.size());
		assertEquals("Gate", shown.get(0).getAsJsonObject().get("master_camera_name").getAsString());
		r.ok("master_public_camera", "update", "'master_public_camera':{'master_camera_id':2,'master_camera_name':'Pool 2','port':80,'status':1}");
		r.ok("master_public_camera", "delete", "'master_public_camera':{'master_camera_id':1}");
		JsonArray list = r.list("master_public_camera", "list", "'master_public_camera':{}", "master_public_camera_list");
		assertEquals(1, list.size());
		assertEquals("Pool 2", list.get(0).getAsJsonObject().get("master_camera_name").getAsString());
		// A detail request without master_camera_id is expected to fail with -1.
		assertEquals(-1, r.err("master_public_camera", "detail", "'master_public_camera':{}"));
	}
}
