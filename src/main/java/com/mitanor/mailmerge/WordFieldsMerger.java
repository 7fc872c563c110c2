/*
 * Opens a .docx with Apache POI, overwrites the shown text of MERGEFIELD fields whose names are
 * keys of the map, and writes the result to another file. performMerge gathers the main body,
 * headers and footers; mergeBody walks their paragraphs and recurses into table cells;
 * mergeParagraph handles both the simple and the complex field form, using fieldName to parse an
 * instruction and setText to overwrite the runs.
 */
package com.mitanor.mailmerge;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.xwpf.usermodel.IBody;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFldChar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType;

/**
 * Fills the MERGEFIELD fields of a .docx file: the shown text of each field named in fields
 * becomes its value. Fields not named keep their text.
 */
public class WordFieldsMerger {

	public static void performMerge(String srcFile, String dstFile, HashMap<String, String> fields) throws Exception {
		try (InputStream in = new FileInputStream(srcFile); XWPFDocument document = new XWPFDocument(in)) {
			List<IBody> bodies = new ArrayList<IBody>();
			bodies.add(document);
			// Headers and footers are added separately because the document's own paragraph and
			// table lists do not include them.
			bodies.addAll(document.getHeaderList());
			bodies.addAll(document.getFooterList());
			for (IBody body : bodies) {
				mergeBody(body, fields);
			}
			try (OutputStream out = new FileOutputStream(dstFile)) {
				document.write(out);
			}
		}
	}

	private static void mergeBody(IBody body, HashMap<String, String> fields) {
		for (XWPFParagraph paragraph : body.getParagraphs()) {
			mergeParagraph(paragraph, fields);
		}
		for (XWPFTable table : body.getTables()) {
			for (XWPFTableRow row : table.getRows()) {
				for (XWPFTableCell cell : row.getTableCells()) {
					// Each cell is itself a body, so nested tables are reached through this
					// recursion.
					mergeBody(cell, fields);
				}
			}
		}
	}

	/**
	 * Takes the word after MERGEFIELD and strips quotes, e.g. " MERGEFIELD \"Name\" \* MERGEFORMAT
	 * " gives Name. Returns null for any other field type or a bare MERGEFIELD; the keyword match
	 * ignores case, the name match in the map does not.
	 */
	private static String fieldName(String instruction) {
		String[] words = instruction.trim().split("\\s+");
		if (words.length < 2 || !words[0].equalsIgnoreCase("MERGEFIELD")) {
			return null;
		}
		return words[1].replace("\"", "");
	}

	/**
	 * Puts the whole value into the first run and empties the text of the others, so the field
	 * shows the value once with the first run's formatting.
	 */
	private static void setText(List<CTR> runs, String value) {
		for (int i = 0; i < runs.size(); i++) {
			CTR run = runs.get(i);
			while (run.sizeOfTArray() > 0) {
				run.removeT(0);
			}
			if (i == 0) {
				run.addNewT().setStringValue(value);
			}
		}
	}

	private static void mergeParagraph(XWPFParagraph paragraph, HashMap<String, String> fields) {
		// Simple fields: <w:fldSimple w:instr="MERGEFIELD name"> holding the shown runs.
		for (CTSimpleField field : paragraph.getCTP().getFldSimpleList()) {
			String name = fieldName(field.getInstr());
			if (name != null && fields.containsKey(name)) {
				setText(field.getRList(), fields.get(name));
			}
		}
		// Complex fields: begin, instruction runs, separate, shown runs, end.
		String instruction = null;
		String name = null;
		List<CTR> shown = null;
		// instruction is non-null from begin to separate, and shown is non-null from separate to
		// end. A begin inside another field resets the instruction, so nested fields are not
		// tracked.
		for (CTR run : paragraph.getCTP().getRList()) {
			CTFldChar fldChar = run.sizeOfFldCharArray() > 0 ? run.getFldCharArray(0) : null;
			if (fldChar != null && fldChar.getFldCharType() == STFldCharType.BEGIN) {
				instruction = "";
			} else if (fldChar != null && fldChar.getFldCharType() == STFldCharType.SEPARATE && instruction != null) {
				name = fieldName(instruction);
				shown = new ArrayList<CTR>();
			} else if (fldChar != null && fldChar.getFldCharType() == STFldCharType.END) {
				// name is set only at separate, so a field without a separate stops here before
				// shown is touched.
				if (name != null && fields.containsKey(name) && !shown.isEmpty()) {
					setText(shown, fields.get(name));
				}
				instruction = null;
				name = null;
				shown = null;
			} else if (shown != null) {
				shown.add(run);
			} else if (instruction != null && run.sizeOfInstrTextArray() > 0) {
				// Instruction text split across several runs is joined here; only the first
				// instrText of each run is read.
				instruction += run.getInstrTextArray(0).getStringValue();
			}
		}
	}
}
