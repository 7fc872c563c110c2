/*
 * Covers the records attached to an employee in company 703: dependents and documents in one test,
 * and labour contracts, promotions and transfers, and resignations in the other. Each block adds
 * rows, updates one, reads it back with detail, finds it with search or list, then deletes and
 * counts what is left. Employees 5 and 8 are plain ids with no employees row made here; only the
 * resignation block adds a real employee, since resigning changes that employee's status.
 * Documents need their type codes in master data first, because the detail and list answers carry
 * the type names.
 */
package com.mitanor.staff_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** An employee's dependents, documents, labour contracts, promotions and resignation. */
public class EmployeeRecordsTest {
	/**
	 * Company 703 keeps these rows apart from the other test classes, which use company ids of
	 * their own.
	 */
	static final String CO = "703";
	/**
	 * Page fragment appended to search requests: first page, ten rows.
	 */
	static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * Posts the fragment, wrapped with the company id by Api.dt, to command cm of the service and
	 * returns the raw answer.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	/**
	 * Asserts err 0, reporting the whole answer on failure, and returns dt when it is an object,
	 * else null.
	 */
	static JsonObject ok(JsonObject answer) {
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/**
	 * Reads a generated key from a successful answer, e.g. employees_dependent_id inside
	 * dt.employees_dependent.
	 */
	static String id(JsonObject answer, String object, String key) {
		return ok(answer).getAsJsonObject(object).get(key).getAsString();
	}

	@Test
	public void dependentsAndDocuments() throws Exception {
		String s = "employees_dependent";
		// Mai is the emergency contact; her id is not kept, and she is the row left at the end.
		id(call(s, "add", "\"" + s + "\":{\"employee_id\":5,\"full_name\":\"Mai\",\"sex\":\"F\",\"relation_ship\":\"CHILD\",\"is_emergency\":1}"), s, "employees_dependent_id");
		String lan = id(call(s, "add", "\"" + s + "\":{\"employee_id\":5,\"full_name\":\"Lan\",\"sex\":\"F\",\"relation_ship\":\"WIFE\"}"), s, "employees_dependent_id");
		// The update resends all of Lan's fields together with the new phone.
		ok(call(s, "update", "\"" + s + "\":{\"employees_dependent_id\":" + lan + ",\"employee_id\":5,\"full_name\":\"Lan Le\",\"sex\":\"F\",\"relation_ship\":\"WIFE\",\"phone\":\"0912\"}"));
		assertEquals("0912", ok(call(s, "detail", "\"" + s + "\":{\"employees_dependent_id\":\"" + lan + "\"}")).getAsJsonObject(s).get("phone").getAsString());
		// The search by employee and name fragment finds only Lan Le.
		assertEquals(1, ok(call(s, "search", "\"" + s + "\":{\"employee_id\":5,\"full_name\":\"Lan\"}" + PAGE)).getAsJsonArray(s + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"employees_dependent_id\":\"" + lan + "\"}"));
		// After Lan goes, the first and only listed dependent is Mai.
		assertEquals("Mai", ok(call(s, "list", "\"" + s + "\":{\"employee_id\":5}")).getAsJsonArray(s + "_list").get(0).getAsJsonObject().get("full_name").getAsString());

		// The list groups the employee's documents under the document types (master data EMP_DOC_TYPE).
		s = "employees_document";
		// Both document types must exist in group EMP_DOC_TYPE before the documents, since the
		// detail below reads the type name Identity card from them.
		ok(call("master_data", "add", "\"master_data\":{\"master_data_id\":\"CV\",\"master_data_name\":\"Resume\",\"group_id\":\"EMP_DOC_TYPE\",\"created_id\":true}"));
		ok(call("master_data", "add", "\"master_data\":{\"master_data_id\":\"ID\",\"master_data_name\":\"Identity card\",\"group_id\":\"EMP_DOC_TYPE\",\"created_id\":true}"));
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":5,\"document_type\":\"CV\",\"document_name\":\"cv.pdf\",\"link_download\":\"http://d/cv.pdf\"}"));
		String card = id(call(s, "add", "\"" + s + "\":{\"employee_id\":5,\"document_type\":\"ID\",\"document_name\":\"id.pdf\"}"), s, "employees_document_id");
		ok(call(s, "update", "\"" + s + "\":{\"employees_document_id\":" + card + ",\"employee_id\":5,\"document_type\":\"ID\",\"document_name\":\"id2.pdf\"}"));
		JsonObject read = ok(call(s, "detail", "\"" + s + "\":{\"employees_document_id\":\"" + card + "\"}")).getAsJsonObject(s);
		assertEquals("id2.pdf", read.get("document_name").getAsString());
		assertEquals("Identity card", read.get("document_type_name").getAsString());
		// A second ID document makes the ID group hold two.
		ok(call(s, "add", "\"" + s + "\":{\"employee_id\":5,\"document_type\":\"ID\",\"document_name\":\"old.pdf\"}"));
		// The list answer nests the documents under emp_doc_type_list: the ID group first with
		// two, then CV with one.
		JsonArray types = ok(call(s, "list", "\"" + s + "\":{\"employee_id\":5}")).getAsJsonArray("emp_doc_type_list");
		assertEquals("ID", types.get(0).getAsJsonObject().get("document_type").getAsString());
		assertEquals(2, types.get(0).getAsJsonObject().getAsJsonArray(s + "_list").size());
		assertEquals(1, types.get(1).getAsJsonObject().getAsJsonArray(s + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"employees_document_id\":\"" + card + "\"}"));
		// search returns a flat list; after deleting id2.pdf, cv.pdf and old.pdf remain.
		assertEquals(2, ok(call(s, "search", "\"" + s + "\":{\"employee_id\":5}" + PAGE)).getAsJsonArray(s + "_list").size());
	}

	@Test
	public void contractsPromotionsAndResignation() throws Exception {
		String s = "employees_labour_contract";
		// HD1 carries one allowance and one insurance; basic_salary goes as a string and is read
		// back as one.
		ok(call(s, "add", "\"" + s + "\":{\"contract_no\":\"HD1\",\"contract_key\":\"K1\",\"employee_id\":8,\"basic_salary\":\"1000\","
				+ "\"allowance_list\":[{\"allowance_id\":\"LUNCH\",\"moneys\":50,\"calculator_by_working_days\":true}],\"insurance_list\":[{\"insurance_id\":\"SI\",\"effective_date\":\"2024-01-01\"}]}"));
		ok(call(s, "add", "\"" + s + "\":{\"contract_no\":\"HD2\",\"contract_key\":\"K2\",\"employee_id\":8,\"basic_salary\":\"2000\"}"));
		// contract_no is the key that update, detail and delete go by.
		ok(call(s, "update", "\"" + s + "\":{\"contract_no\":\"HD2\",\"contract_key\":\"K2\",\"employee_id\":8,\"basic_salary\":\"2500\"}"));
		assertEquals("2500", ok(call(s, "detail", "\"" + s + "\":{\"contract_no\":\"HD2\"}")).getAsJsonObject(s).get("basic_salary").getAsString());
		// An update keeps the allowances and insurances it is sent.
		ok(call(s, "update", "\"" + s + "\":{\"contract_no\":\"HD1\",\"contract_key\":\"K1\",\"employee_id\":8,\"basic_salary\":\"1000\","
				+ "\"allowance_list\":[{\"allowance_id\":\"LUNCH\",\"moneys\":50,\"calculator_by_working_days\":true}],\"insurance_list\":[{\"insurance_id\":\"SI\",\"effective_date\":\"2024-01-01\"}]}"));
		// Reading HD1 after the update shows the lists sent with it were kept: moneys 50 and
		// insurance SI.
		JsonObject hd1 = ok(call(s, "detail", "\"" + s + "\":{\"contract_no\":\"HD1\"}")).getAsJsonObject(s);
		assertEquals(50, hd1.getAsJsonArray("allowance_list").get(0).getAsJsonObject().get("moneys").getAsDouble(), 0);
		assertEquals("SI", hd1.getAsJsonArray("insurance_list").get(0).getAsJsonObject().get("insurance_id").getAsString());
		// The key fragment K matches both K1 and K2.
		assertEquals(2, ok(call(s, "search", "\"" + s + "\":{\"contract_key\":\"K\"}" + PAGE)).getAsJsonArray(s + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"contract_no\":\"HD2\"}"));
		// Only HD1 remains, and the promotions below hang on it.
		assertEquals(1, ok(call(s, "list", "")).getAsJsonArray(s + "_list").size());

		// A contract starts the employee's promotion history (a row with no promotion id).
		s = "employees_promotion_transfer";
		// P1 carries its own allowance list, separate from the contract's.
		ok(call(s, "add", "\"" + s + "\":{\"promotion_id\":\"P1\",\"contract_no\":\"HD1\",\"employee_id\":8,\"promotion_type\":\"UP\",\"basic_salary\":\"1500\","
				+ "\"allowance_list\":[{\"allowance_id\":\"CAR\",\"moneys\":30,\"calculator_by_working_days\":false}]}"));
		ok(call(s, "add", "\"" + s + "\":{\"promotion_id\":\"P2\",\"contract_no\":\"HD1\",\"employee_id\":8,\"promotion_type\":\"TR\"}"));
		ok(call(s, "update", "\"" + s + "\":{\"promotion_id\":\"P2\",\"contract_no\":\"HD1\",\"employee_id\":8,\"promotion_type\":\"TR2\"}"));
		JsonObject p1 = ok(call(s, "detail", "\"" + s + "\":{\"promotion_id\":\"P1\"}")).getAsJsonObject(s);
		assertEquals("CAR", p1.getAsJsonArray("allowance_list").get(0).getAsJsonObject().get("allowance_id").getAsString());
		assertEquals("TR2", ok(call(s, "detail", "\"" + s + "\":{\"promotion_id\":\"P2\"}")).getAsJsonObject(s).get("promotion_type").getAsString());
		// Three rows: P1, P2 and the row HD1 started, which has no promotion id.
		assertEquals(3, ok(call(s, "list", "\"" + s + "\":{\"employee_id\":8}")).getAsJsonArray(s + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{\"promotion_id\":\"P1\"}"));
		assertEquals(2, ok(call(s, "search", "\"" + s + "\":{\"employee_id\":8}" + PAGE)).getAsJsonArray(s + "_list").size());
		// An allowance without its working-days flag is refused, and nothing of it is kept.
		assertEquals(-1, call(s, "add", "\"" + s + "\":{\"promotion_id\":\"P3\",\"employee_id\":8,\"allowance_list\":[{\"allowance_id\":\"X\"}]}").get("err").getAsInt());
		// Still two rows, so the refused add left no P3 row behind.
		assertEquals(2, ok(call(s, "search", "\"" + s + "\":{\"employee_id\":8}" + PAGE)).getAsJsonArray(s + "_list").size());

		// A resignation marks the employee resigned, once; deleting it brings the employee back.
		s = "employees_resignation";
		// A real employee is made because the resignation changes this row's status.
		String emp = id(call("employees", "add", "\"employees\":{\"employee_name\":\"Leaving\",\"status\":\"cur\"}"), "employees", "employee_id");
		// The answer gives the generated resignation_no, which together with employee_id keys the
		// later calls.
		String no = id(call(s, "add", "\"" + s + "\":{\"employee_id\":" + emp + ",\"resign_type\":\"VOL\",\"last_working_date\":\"2024-06-30\",\"experience_year\":4.5}"), s, "resignation_no");
		// A second resignation for the same employee answers -2.
		assertEquals(-2, call(s, "add", "\"" + s + "\":{\"employee_id\":" + emp + ",\"resign_type\":\"VOL\"}").get("err").getAsInt());
		assertEquals("res", id(call("employees", "detail", "\"employees\":{\"employee_id\":\"" + emp + "\"}"), "employees", "status"));
		String key = "\"employee_id\":" + emp + ",\"resignation_no\":\"" + no + "\"";
		// The update switches the type to DIS and adds the remark, so the search by DIS below
		// finds this one row.
		ok(call(s, "update", "\"" + s + "\":{" + key + ",\"resign_type\":\"DIS\",\"experience_year\":4.5,\"remark\":\"late\"}"));
		assertEquals("late", id(call(s, "detail", "\"" + s + "\":{" + key + "}"), s, "remark"));
		assertEquals(1, ok(call(s, "search", "\"" + s + "\":{\"resign_type\":\"DIS\"}" + PAGE)).getAsJsonArray(s + "_list").size());
		ok(call(s, "delete", "\"" + s + "\":{" + key + "}"));
		// With the only resignation deleted, the list is empty.
		assertEquals(0, ok(call(s, "list", "")).getAsJsonArray(s + "_list").size());
		// Deleting the resignation has set the status back from res to cur.
		assertEquals("cur", id(call("employees", "detail", "\"employees\":{\"employee_id\":\"" + emp + "\"}"), "employees", "status"));
	}
}
