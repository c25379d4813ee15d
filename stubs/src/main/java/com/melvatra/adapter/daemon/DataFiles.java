/*
 * Part of the stand-in for the remote daemon (see Daemon): the server's reading of the data files
 * that the tables of a data source's metadata name (their filename). Before a statement runs, each
 * such table that the statement names, that is no table of the data source's database and whose
 * file is on this machine (a relative name is taken under the machine's folder) is read from its
 * file into a temporary table of the connection. The file holds fixed-length records; each field
 * is read at its offset (or right after the field before it), of its size, by its data type:
 * binary integers (int, uint, scaled), packed decimals (decimal), numeric strings (numstr: the
 * digits and a '-' sign) and, for every other type, text with its trailing blanks dropped.
 */
package com.melvatra.adapter.daemon;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class DataFiles {

	private static final Pattern BINARY = Pattern.compile("(scaled_)?(u?)int(\\d)");

	private DataFiles() {
	}

	static void read(Connection c, Element datasource, String sql, File home) throws SQLException {
		for (Element table : Xml.children(Xml.first(datasource, "tables"), "table")) {
			String name = table.getAttribute("name").toUpperCase();
			File file = new File(table.getAttribute("filename"));
			if (!file.isAbsolute())
				file = new File(home, file.getPath());
			if (table.getAttribute("filename").length() > 0 && file.isFile()
					&& Pattern.compile("(?i)\\b" + Pattern.quote(name) + "\\b").matcher(sql).find() && free(c, name))
				load(c, table, name, file);
		}
	}

	/** Whether no table of the database has the name; a temporary one of an earlier statement is dropped. */
	private static boolean free(Connection c, String name) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SELECT TABLE_TYPE FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ? AND TABLE_SCHEMA <> 'INFORMATION_SCHEMA'")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next() && !rs.getString(1).equals("LOCAL TEMPORARY"))
					return false;
			}
		}
		try (Statement st = c.createStatement()) {
			st.execute("DROP TABLE IF EXISTS " + quote(name));
		}
		return true;
	}

	private static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}

	private static void load(Connection c, Element table, String name, File file) throws SQLException {
		NodeList fields = table.getElementsByTagName("field");
		int n = fields.getLength();
		String[] types = new String[n];
		int[] scales = new int[n];
		int[] offsets = new int[n];
		int[] sizes = new int[n];
		int record = 0;
		StringBuilder create = new StringBuilder();
		for (int i = 0; i < n; i++) {
			Element f = (Element) fields.item(i);
			types[i] = f.getAttribute("datatype");
			scales[i] = f.getAttribute("scale").length() > 0 ? Integer.parseInt(f.getAttribute("scale")) : 0;
			offsets[i] = f.getAttribute("offset").length() > 0 ? Integer.parseInt(f.getAttribute("offset")) : i == 0 ? 0 : offsets[i - 1] + sizes[i - 1];
			int size = f.getAttribute("size").length() > 0 ? Integer.parseInt(f.getAttribute("size")) : 0;
			Matcher binary = BINARY.matcher(types[i]);
			sizes[i] = binary.matches() ? Integer.parseInt(binary.group(3)) : types[i].endsWith("decimal") ? size / 2 + 1 : size;
			record = Math.max(record, offsets[i] + sizes[i]);
			create.append(i == 0 ? "" : ", ").append(quote(f.getAttribute("name").toUpperCase()))
					.append(text(types[i]) ? " VARCHAR" : " NUMERIC(38, " + scales[i] + ")");
		}
		byte[] data;
		try {
			data = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new SQLException("Cannot read the data file " + file + ": " + e.getMessage());
		}
		try (Statement st = c.createStatement()) {
			st.execute("CREATE LOCAL TEMPORARY TABLE " + quote(name) + " (" + create + ")");
		}
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < n; i++)
			marks.append(i == 0 ? "?" : ", ?");
		try (PreparedStatement insert = c.prepareStatement("INSERT INTO " + quote(name) + " VALUES (" + marks + ")")) {
			for (int at = 0; record > 0 && at + record <= data.length; at += record) {
				for (int i = 0; i < n; i++) {
					byte[] b = new byte[sizes[i]];
					System.arraycopy(data, at + offsets[i], b, 0, b.length);
					insert.setObject(i + 1, value(types[i], scales[i], b));
				}
				insert.executeUpdate();
			}
		}
	}

	private static boolean text(String type) {
		return !BINARY.matcher(type).matches() && !type.endsWith("decimal") && !type.startsWith("numstr");
	}

	private static Object value(String type, int scale, byte[] b) {
		Matcher binary = BINARY.matcher(type);
		if (binary.matches())
			return new BigDecimal(binary.group(2).isEmpty() ? new BigInteger(b) : new BigInteger(1, b), scale);
		if (type.endsWith("decimal")) {
			StringBuilder digits = new StringBuilder("0");
			for (int i = 0; i < b.length * 2 - 1; i++)
				digits.append((b[i / 2] >> (i % 2 == 0 ? 4 : 0)) & 15);
			BigDecimal v = new BigDecimal(new BigInteger(digits.toString()), scale);
			return (b[b.length - 1] & 15) == 13 ? v.negate() : v;
		}
		String text = new String(b, StandardCharsets.ISO_8859_1);
		if (type.startsWith("numstr")) {
			BigDecimal v = new BigDecimal(new BigInteger("0" + text.replaceAll("\\D", "")), scale);
			return text.contains("-") ? v.negate() : v;
		}
		return text.replaceAll("\\s+$", "");
	}
}
