/*
 * Covers resident service requests. One part is the plain add, update, read, search and delete.
 * The other is the request command, which takes a room service template, needs its file to exist,
 * and keeps a new request with a download link. The test puts template files under
 * target/upload/company_N/room_service_template, with N the Hotel number, and reads filled copies
 * from resident_service beside that folder. The second test builds a real .docx with a merge field
 * and checks that the filled copy carries the contact's name fetched by the template's query.
 */
package com.mitanor.room_service.service_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.Test;

public class ResidentRequestServiceTest {
	private final Hotel h = new Hotel(519);

	/**
	 * Builds a request on room 1 and contact 1 for template T2. id is empty or the id field with
	 * its comma.
	 */
	private String request(String id, String name) {
		return "\"resident_request_service\":{" + id + "\"room_service_template_id\":\"T2\",\"template_type_id\":\"T2\",\"room_id\":1,\"room_contact_id\":1,\"contact_name\":\""
				+ name + "\",\"cell_phone\":\"0911\",\"created_by_name\":\"cam\"}";
	}

	@Test
	public void addReadUpdateSearchDelete() throws Exception {
		h.rooms();
		h.ok("resident_request_service", "add", request("", "Cam"));
		h.ok("resident_request_service", "add", request("", "Dan"));
		h.ok("resident_request_service", "update", request("\"resident_request_service_id\":2,", "Dan D"));
		JsonObject dan = h.ok("resident_request_service", "detail", "\"resident_request_service\":{\"resident_request_service_id\":2}").getAsJsonObject("resident_request_service");
		assertEquals("Dan D", dan.get("contact_name").getAsString());
		assertEquals("101", dan.get("room_name").getAsString());
		// Only "Dan D" contains "Dan", so one row matches.
		JsonObject found = h.ok("resident_request_service", "search", "\"resident_request_service\":{\"contact_name\":\"Dan\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		// request: the server's links are kept with the new request, named after its template
		h.ok("room_service_template", "add", "\"room_service_template\":{\"room_service_template_id\":\"T2\",\"room_service_template_name\":\"Parking\",\"template_type_id\":\"T2\",\"link_download\":\"http://h/t2.docx\"}");
		// while the template's file is missing there is nothing to download: no request, no link
		Path t2 = Files.createDirectories(Path.of("target/upload/company_519/room_service_template")).resolve("t2.docx");
		// Deleting t2.docx makes sure no earlier run left the file behind, so the next request
		// finds it missing.
		Files.deleteIfExists(t2);
		// Without the file the request answers err -200.
		assertEquals(-200, h.call("resident_request_service", "request", request("", "Cam")).get("err").getAsInt());
		// Once the file exists, the same request succeeds.
		Files.writeString(t2, "t2");
		JsonObject asked = h.ok("resident_request_service", "request", request("", "Cam")).getAsJsonObject("resident_request_service");
		assertEquals("Parking", asked.get("room_service_template_name").getAsString());
		// The failed request kept no row, so the successful one is row 3 after the two adds, and
		// its stored link matches the one returned.
		assertEquals(asked.get("link_download_load").getAsString(), h.ok("resident_request_service", "detail", "\"resident_request_service\":{\"resident_request_service_id\":3}")
				.getAsJsonObject("resident_request_service").get("link_download_load").getAsString());
		h.ok("resident_request_service", "delete", "\"resident_request_service\":{\"resident_request_service_id\":3}");
		h.ok("resident_request_service", "delete", "\"resident_request_service\":{\"resident_request_service_id\":1}");
		// Of the three rows, only Dan D's is left.
		assertEquals(1, h.list("resident_request_service", "list", "", "resident_request_service_list").size());
		assertEquals(-1, h.call("resident_request_service", "detail", "\"resident_request_service\":{\"resident_request_service_id\":1}").get("err").getAsInt());
	}

	// The resident request server fills the file; its stand-in (stubs/web/OutsideServices /merger_field) does not yet.
	@Test
	public void requestFillsTheTemplateWithTheResidentsValues() throws Exception {
		Hotel r = new Hotel(551).rooms();
		// Contact 1 of room 1, whose name the template's query returns.
		r.ok("room_contacts", "add", "\"room_contacts\":{\"room_id\":1,\"contact_name\":\"Cam Vo\",\"cell_phone\":\"0911\",\"status\":1}");
		// the uploaded template: a .docx with the merge field contact_name
		Path folder = Files.createDirectories(Path.of("target/upload/company_551/room_service_template"));
		try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(folder.resolve("move.docx").toFile())) {
			XWPFParagraph p = doc.createParagraph();
			p.createRun().setText("Resident: ");
			// A simple field with the MERGEFIELD contact_name instruction. Its shown text is the
			// placeholder that filling the template replaces.
			p.getCTP().addNewFldSimple().setInstr(" MERGEFIELD contact_name ");
			p.getCTP().getFldSimpleArray(0).addNewR().addNewT().setStringValue("«contact_name»");
			doc.write(out);
		}
		// The template lists contact_name as its merge field and gives the query that fetches it,
		// with one long parameter named room_contact_id for the single ? in the query.
		r.ok("room_service_template", "add", "\"room_service_template\":{\"room_service_template_id\":\"T1\",\"room_service_template_name\":\"Move in\",\"template_type_id\":\"T1\","
				+ "\"link_download\":\"http://h/upload/company_551/room_service_template/move.docx\","
				+ "\"merger_field\":\"{\\\"json_parameter\\\":[{\\\"parameter_name\\\":\\\"contact_name\\\",\\\"parameter_type\\\":\\\"string\\\"}]}\","
				+ "\"sql_query_text\":\"select contact_name from [[company_id]]room_contacts where room_contact_id = ?\","
				+ "\"sql_parameter\":\"{\\\"json_parameter\\\":[{\\\"parameter_name\\\":\\\"room_contact_id\\\",\\\"parameter_type\\\":\\\"long\\\"}]}\"}");
		// The request names only the template type T1 and contact 1, yet it comes back with the
		// template's name.
		JsonObject asked = r.ok("resident_request_service", "request", "\"resident_request_service\":{\"template_type_id\":\"T1\",\"room_id\":1,\"room_contact_id\":1,\"created_by_name\":\"cam\"}")
				.getAsJsonObject("resident_request_service");
		assertEquals("Move in", asked.get("room_service_template_name").getAsString());
		String link = asked.get("link_download_load").getAsString();
		// The filled copy lies in resident_service under the file name at the end of the returned
		// link.
		Path merged = Path.of("target/upload/company_551/resident_service", link.substring(link.lastIndexOf('/') + 1));
		try (XWPFDocument doc = new XWPFDocument(new FileInputStream(merged.toFile())); XWPFWordExtractor text = new XWPFWordExtractor(doc)) {
			// The placeholder has been replaced by Cam Vo right after the literal run "Resident:
			// ". The extracted text is also the failure message.
			assertTrue(text.getText(), text.getText().contains("Resident: Cam Vo"));
		}
		// the request is kept with its links
		assertEquals(link, r.list("resident_request_service", "list", "", "resident_request_service_list").get(0).getAsJsonObject().get("link_download_load").getAsString());
	}
}
