/*
 * Stands in for the SQL Server functions that the code's T-SQL uses and H2 lacks; StandinDriver
 * registers them as H2 aliases in every database (EOMONTH, DATEFROMPARTS) and TSql turns
 * CONVERT(type, x, style) into CAST(MS_CONVERT(x, style) AS type), STRING_SPLIT(list, sep) into rows of
 * MS_SPLIT_PART(list, sep, X) for X up to MS_SPLIT_COUNT(list, sep), and the xml methods nodes() and
 * value() and OPENXML into MS_XML_NODES (one row, column c, per element on the path, as its xml text)
 * and MS_XML_VALUE.
 */
package stubs.sqlserver;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.Types;
import java.time.LocalDate;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.h2.tools.SimpleResultSet;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class Functions {

	public static LocalDate eomonth(LocalDate date) {
		return date == null ? null : date.withDayOfMonth(date.lengthOfMonth());
	}

	public static LocalDate datefromparts(Integer year, Integer month, Integer day) {
		return year == null || month == null || day == null ? null : LocalDate.of(year, month, day);
	}

	/** The text of a date/time value in CONVERT style 120 (yyyy-mm-dd hh:mi:ss), 108 (hh:mi:ss) or 114 (hh:mi:ss:mmm). */
	public static String ms_convert(String value, int style) {
		if (value == null) {
			return null;
		}
		String time = value.length() > 10 && value.charAt(10) == ' ' ? value.substring(11) : value;
		switch (style) {
		case 120:
			return value.length() > 19 ? value.substring(0, 19) : value;
		case 108:
			return time.length() > 8 ? time.substring(0, 8) : time;
		case 114:
			return (time + ".000").substring(0, 12).replace('.', ':');
		default:
			throw new IllegalArgumentException("CONVERT style " + style + " is not in the SQL Server stand-in");
		}
	}

	/** Item n (from 1) of STRING_SPLIT(list, separator). */
	public static String ms_split_part(String list, String separator, int n) {
		return list.split(Pattern.quote(separator), -1)[n - 1];
	}

	/** The number of items of STRING_SPLIT(list, separator): none for a NULL list. */
	public static int ms_split_count(String list, String separator) {
		return list == null || separator == null ? 0 : list.split(Pattern.quote(separator), -1).length;
	}

	/** The elements of xml on the XPath path, each as its own xml text. */
	public static ResultSet ms_xml_nodes(String xml, String path) throws Exception {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("c", Types.VARCHAR, Integer.MAX_VALUE, 0);
		if (xml != null && path != null) {
			NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, parse(xml), XPathConstants.NODESET);
			Transformer out = TransformerFactory.newInstance().newTransformer();
			out.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			for (int i = 0; i < nodes.getLength(); i++) {
				StringWriter w = new StringWriter();
				out.transform(new DOMSource(nodes.item(i)), new StreamResult(w));
				rs.addRow(w.toString());
			}
		}
		return rs;
	}

	/** The text of what the XPath path (such as @attribute) finds from the element whose xml text is node; null if nothing. */
	public static String ms_xml_value(String node, String path) throws Exception {
		Node found = node == null ? null : (Node) XPathFactory.newInstance().newXPath().evaluate(path, parse(node).getDocumentElement(), XPathConstants.NODE);
		return found == null ? null : found.getTextContent();
	}

	static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}
}
