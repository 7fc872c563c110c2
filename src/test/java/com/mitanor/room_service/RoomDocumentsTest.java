/*
 * Runs add, update, detail, search, delete and list for room documents on room 1 of company 512,
 * asserting err 0 through Hotel and -1 for a deleted document.
 */
package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class RoomDocumentsTest {
	private final Hotel h = new Hotel(512);

	@Test
	public void addReadUpdateSearchDelete() throws Exception {
		// Deed becomes document 1 and Plan document 2; no rooms() setup is made before them.
		h.ok("room_documents", "add", "\"room_documents\":{\"room_id\":1,\"document_type_id\":\"D1\",\"document_name\":\"Deed\",\"document_path\":\"a.pdf\"}");
		h.ok("room_documents", "add", "\"room_documents\":{\"room_id\":1,\"document_type_id\":\"D2\",\"document_name\":\"Plan\",\"document_path\":\"b.pdf\"}");
		// Document 2 is renamed Floor plan and its path changed to c.pdf.
		h.ok("room_documents", "update", "\"room_documents\":{\"room_document_id\":2,\"room_id\":1,\"document_type_id\":\"D2\",\"document_name\":\"Floor plan\",\"document_path\":\"c.pdf\"}");
		JsonObject plan = h.ok("room_documents", "detail", "\"room_documents\":{\"room_document_id\":2}").getAsJsonObject("room_documents");
		assertEquals("Floor plan", plan.get("document_name").getAsString());
		assertEquals("c.pdf", plan.get("document_path").getAsString());
		JsonObject found = h.ok("room_documents", "search", "\"room_documents\":{\"room_id\":1,\"document_name\":\"Flo\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		// Only Floor plan contains Flo, so total_row in the answer's page is 1.
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		h.ok("room_documents", "delete", "\"room_documents\":{\"room_document_id\":1}");
		assertEquals(1, h.list("room_documents", "list", "\"room_documents\":{\"room_id\":1}", "room_documents_list").size());
		// Document 1 was deleted, so reading it answers err -1.
		assertEquals(-1, h.call("room_documents", "detail", "\"room_documents\":{\"room_document_id\":1}").get("err").getAsInt());
	}
}
