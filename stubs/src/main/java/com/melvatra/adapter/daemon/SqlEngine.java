/*
 * Part of the stand-in for the remote daemon (see Daemon): the SQL engine of the workspace
 * servers ("<ws>/query"). Each data source of a binding is an embedded H2 database under
 * data/<binding>/<datasource>. Statements use the server's dialect, "datasource:table" names and
 * "LIMIT TO n ROWS", and are translated for H2.
 */
package com.melvatra.adapter.daemon;

import com.melvatra.adapter.core.acp.AcpProtocolException;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.resource.ResourceException;

import org.w3c.dom.Element;

class SqlEngine {

	private static final Pattern DEFINITION = Pattern.compile("(?is)\\s*create\\s+(view|procedure)\\s+(?:([A-Za-z_][\\w$]*):)?([A-Za-z_][\\w$]*)\\s+as\\s+(.*)");

	private final Daemon daemon;
	private final File dir;

	SqlEngine(Daemon daemon, File dir) {
		this.daemon = daemon;
		this.dir = dir;
	}

	Connection open(String binding, String datasource) throws SQLException {
		Properties p = new Properties();
		p.put("user", "sa");
		p.put("password", "");
		File db = new File(new File(new File(dir, binding), datasource), "db");
		return new org.h2.Driver().connect("jdbc:h2:file:" + db.getAbsolutePath(), p);
	}

	Element execute(Session s, String interaction, Element in) throws ResourceException {
		try {
			if (interaction.equals("query"))
				return query(s, in);
			if (interaction.equals("update"))
				return update(s, in);
			if (interaction.equals("ddl"))
				return ddl(s, in);
			if (interaction.equals("prepareSql"))
				return prepare(s, in);
			if (interaction.equals("getSchema"))
				return schema(s, in);
			if (interaction.equals("testDatasource"))
				return testDatasource(s, in);
			if (interaction.equals("export"))
				return export(s, in);
			if (interaction.equals("localCopy"))
				return localCopy(s, in);
			if (interaction.equals("updateStatistics"))
				return updateStatistics(s, in);
			if (interaction.equals("transactionGetStatus"))
				return daemon.transactionStatus(in);
			if (interaction.equals("transactionHeuristicRecover"))
				return daemon.heuristicRecover(in);
		} catch (SQLException e) {
			throw new AcpProtocolException("client.sqlError", e.getMessage());
		}
		throw new AcpProtocolException("client.noSuchInteraction", "Interaction " + interaction + " is not supported by " + s.workspace + "/query");
	}

	/** A statement translated for H2 and the data source it runs on. */
	private static final class Target {
		String datasource;
		String sql;
	}

	private static Target translate(String text, String datasource) throws AcpProtocolException {
		StringBuilder out = new StringBuilder();
		String named = null;
		int i = 0;
		int n = text.length();
		while (i < n) {
			char ch = text.charAt(i);
			if (ch == '\'' || ch == '"') {
				int j = text.indexOf(ch, i + 1);
				j = j < 0 ? n : j + 1;
				out.append(text, i, j);
				i = j;
			} else if (Character.isLetter(ch) || ch == '_') {
				int j = i;
				while (j < n && (Character.isLetterOrDigit(text.charAt(j)) || text.charAt(j) == '_' || text.charAt(j) == '$'))
					j++;
				String word = text.substring(i, j);
				if (j + 1 < n && text.charAt(j) == ':' && text.charAt(j + 1) != ':') {
					if (named != null && !named.equalsIgnoreCase(word))
						throw new AcpProtocolException("client.sqlError", "A statement may use one datasource only (" + named + ", " + word + ")");
					named = word;
					i = j + 1;
				} else {
					out.append(word);
					i = j;
				}
			} else {
				out.append(ch);
				i++;
			}
		}
		Target t = new Target();
		t.sql = out.toString().replaceAll("(?i)\\bLIMIT\\s+TO\\s+(\\d+)\\s+ROWS\\b", "LIMIT $1");
		t.datasource = named != null ? named : datasource;
		if (t.datasource == null || t.datasource.length() == 0 || t.datasource.equals("null"))
			throw new AcpProtocolException("client.sqlError", "The statement names no datasource");
		return t;
	}

	private static String sqlText(Element in) {
		return in.hasAttribute("sql") ? in.getAttribute("sql") : in.getTextContent();
	}

	/** The statement with the data source's synonyms and stored procedures replaced by what they name, the data files of the tables it names read (DataFiles). */
	private String resolve(Session s, Target t) throws ResourceException, SQLException {
		Element ds = daemon.repository().datasource(s.binding, t.datasource);
		String sql = t.sql;
		for (Element synonym : Xml.children(Xml.first(ds, "synonyms"), "synonym")) {
			String target = synonym.getAttribute("target");
			sql = sql.replaceAll("(?i)\\b" + Pattern.quote(synonym.getAttribute("name")) + "\\b",
					Matcher.quoteReplacement(target.substring(target.indexOf(':') + 1)));
		}
		for (Element procedure : Xml.children(Xml.first(ds, "storedProcedures"), "storedProcedure"))
			sql = sql.replaceAll("(?i)\\b" + Pattern.quote(procedure.getAttribute("name")) + "\\s*\\(\\s*\\)", Matcher.quoteReplacement(
					"(" + translate(Xml.first(procedure, "sql").getTextContent(), t.datasource).sql + ") " + procedure.getAttribute("name")));
		DataFiles.read(s.sql(t.datasource), ds, sql, dir.getParentFile());
		return sql;
	}

	private Element query(Session s, Element in) throws ResourceException, SQLException {
		Target t = translate(sqlText(in), in.getAttribute("datasource"));
		t.sql = resolve(s, t);
		try (Statement st = s.sql(t.datasource).createStatement()) {
			if (in.getAttribute("maxRecords").length() > 0)
				st.setMaxRows(Integer.parseInt(in.getAttribute("maxRecords")));
			try (ResultSet rs = st.executeQuery(t.sql)) {
				return recordset(rs);
			}
		}
	}

	private static Element recordset(ResultSet rs) throws SQLException {
		Element answer = Xml.answer("recordset");
		ResultSetMetaData md = rs.getMetaData();
		String[] names = new String[md.getColumnCount() + 1];
		Set<String> used = new HashSet<String>();
		for (int c = 1; c < names.length; c++)
			names[c] = xmlName(md.getColumnLabel(c), used);
		while (rs.next()) {
			Element record = Xml.add(answer, "record");
			for (int c = 1; c < names.length; c++) {
				String value = rs.getString(c);
				if (value != null)
					record.setAttribute(names[c], value);
			}
		}
		return answer;
	}

	/** A column label as an attribute name: other characters become "_", duplicates get a number. */
	private static String xmlName(String label, Set<String> used) {
		StringBuilder b = new StringBuilder();
		for (char ch : label.toCharArray())
			b.append(Character.isLetterOrDigit(ch) || ch == '_' || ch == '-' || ch == '.' ? ch : '_');
		if (b.length() == 0 || !(Character.isLetter(b.charAt(0)) || b.charAt(0) == '_'))
			b.insert(0, 'C');
		String name = b.toString();
		for (int k = 2; !used.add(name); k++)
			name = b + "_" + k;
		return name;
	}

	private Element update(Session s, Element in) throws ResourceException, SQLException {
		Target t = translate(sqlText(in), in.getAttribute("datasource"));
		try (Statement st = s.sql(t.datasource).createStatement()) {
			st.execute(t.sql);
			Element answer = Xml.answer("updateResponse");
			answer.setAttribute("sqlStatus", "ok");
			answer.setAttribute("rowsAffected", String.valueOf(Math.max(st.getUpdateCount(), 0)));
			return answer;
		}
	}

	/** "create view|procedure ds:name as ..." keeps the definition in the metadata; other DDL runs as given. */
	private Element ddl(Session s, Element in) throws ResourceException, SQLException {
		String text = sqlText(in);
		Matcher m = DEFINITION.matcher(text);
		if (!m.matches()) {
			update(s, in);
		} else {
			String dsName = m.group(2) != null ? m.group(2) : in.getAttribute("datasource");
			Target body = translate(m.group(4), dsName);
			if (!body.datasource.equalsIgnoreCase(dsName))
				throw new AcpProtocolException("client.sqlError", "The definition must use datasource " + dsName + " only");
			Connection c = s.sql(dsName);
			boolean view = m.group(1).equalsIgnoreCase("view");
			if (view) {
				try (Statement st = c.createStatement()) {
					st.execute("CREATE OR REPLACE VIEW " + m.group(3) + " AS " + body.sql);
				}
			} else {
				c.prepareStatement(body.sql).close();
			}
			Element ds = daemon.repository().datasource(s.binding, dsName);
			daemon.repository().define(ds, view ? "views" : "storedProcedures", view ? "view" : "storedProcedure", m.group(3), m.group(4).trim());
		}
		Element answer = Xml.answer("ddlResponse");
		answer.setAttribute("sqlStatus", "ok");
		return answer;
	}

	private Element prepare(Session s, Element in) throws ResourceException, SQLException {
		Target t = translate(sqlText(in), in.getAttribute("datasource"));
		t.sql = resolve(s, t);
		Element answer = Xml.answer("prepareStatus");
		try (PreparedStatement ps = s.sql(t.datasource).prepareStatement(t.sql)) {
			ResultSetMetaData md = ps.getMetaData();
			if (md != null && in.getAttribute("metadata").equals("true")) {
				Element element = Xml.add(Xml.add(answer, "metadata"), "element", "name", "record");
				Set<String> used = new HashSet<String>();
				for (int c = 1; c <= md.getColumnCount(); c++)
					Xml.add(element, "attribute", "name", xmlName(md.getColumnLabel(c), used));
			}
			answer.setAttribute("parametersCount", String.valueOf(ps.getParameterMetaData().getParameterCount()));
		}
		return answer;
	}

	/** Schema and table of a name "table" or "owner.table", matched ignoring case; null when absent. */
	private static String[] findTable(Connection c, String name) throws SQLException {
		int dot = name.lastIndexOf('.');
		String owner = dot < 0 ? null : name.substring(0, dot);
		String table = name.substring(dot + 1);
		String[] system = null;
		try (ResultSet rs = c.getMetaData().getTables(null, null, "%", null)) {
			while (rs.next())
				if (rs.getString("TABLE_NAME").equalsIgnoreCase(table)
						&& (owner == null ? !rs.getString("TABLE_SCHEM").equals("INFORMATION_SCHEMA") : rs.getString("TABLE_SCHEM").equalsIgnoreCase(owner)))
					return new String[] {rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME")};
				else if (owner == null && rs.getString("TABLE_NAME").equalsIgnoreCase(table))
					system = new String[] {rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME")};
		}
		// system tables are listed without their owner
		return system;
	}

	private static String kind(ResultSet tables) throws SQLException {
		if (tables.getString("TABLE_SCHEM").equals("INFORMATION_SCHEMA"))
			return "SYSTEM TABLE";
		return tables.getString("TABLE_TYPE").equals("VIEW") ? "VIEW" : "TABLE";
	}

	private Element schema(Session s, Element in) throws ResourceException, SQLException {
		String type = in.getAttribute("type");
		String dsName = in.getAttribute("datasource");
		Element answer = Xml.answer("schema");
		if (type.equals("procedures")) {
			Element list = Xml.add(answer, "procedures");
			Element ds = datasource(s, dsName);
			for (String collection : new String[] {"procedures", "storedProcedures"})
				for (Element p : Xml.children(Xml.first(ds, collection), null))
					Xml.add(list, "procedure", "name", p.getAttribute("name").replaceFirst("^@", ""));
			return answer;
		}
		if (type.equals("procedure")) {
			Element ds = datasource(s, dsName);
			String name = in.getAttribute("procedure");
			for (Element p : Xml.children(Xml.first(ds, "storedProcedures"), null))
				if (p.getAttribute("name").equalsIgnoreCase(name)) {
					Target t = translate(Xml.first(p, "sql").getTextContent(), dsName);
					try (PreparedStatement ps = s.sql(dsName).prepareStatement(t.sql)) {
						Element table = Xml.add(answer, "table", "name", p.getAttribute("name"));
						ResultSetMetaData md = ps.getMetaData();
						for (int c = 1; md != null && c <= md.getColumnCount(); c++)
							Xml.add(table, "column", "name", md.getColumnLabel(c), "type", md.getColumnTypeName(c),
									"nullable", String.valueOf(md.isNullable(c) != ResultSetMetaData.columnNoNulls),
									"precision", String.valueOf(md.getPrecision(c)), "scale", String.valueOf(md.getScale(c)));
					}
					return answer;
				}
			throw new AcpProtocolException("client.noSuchResource", "Procedure " + name + " does not exist in datasource " + dsName);
		}
		Connection c = s.sql(dsName);
		if (type.equals("tables")) {
			Element list = Xml.add(answer, "tables");
			if (!in.getAttribute("nativeTables").equals("true")) {
				for (Element t : Xml.children(Xml.first(datasource(s, dsName), "tables"), "table"))
					Xml.add(list, "table", "name", t.getAttribute("name"), "owner", "", "type", "TABLE");
				return answer;
			}
			List<String> kinds = Arrays.asList(in.getAttribute("tableType").length() == 0 ? new String[] {"TABLE", "VIEW"}
					: in.getAttribute("tableType").split("\\s*,\\s*"));
			try (ResultSet rs = c.getMetaData().getTables(null, null, "%", null)) {
				while (rs.next())
					if (kinds.contains(kind(rs)))
						Xml.add(list, "table", "name", rs.getString("TABLE_NAME"),
								"owner", rs.getString("TABLE_SCHEM").equals("PUBLIC") ? "" : rs.getString("TABLE_SCHEM"), "type", kind(rs));
			}
			return answer;
		}
		if (type.equals("table") || type.equals("nativeTable") || type.equals("nativeCdcTable")) {
			String name = in.getAttribute("table");
			for (Element synonym : Xml.children(Xml.first(datasource(s, dsName), "synonyms"), "synonym"))
				if (synonym.getAttribute("name").equalsIgnoreCase(name))
					name = synonym.getAttribute("target").substring(synonym.getAttribute("target").indexOf(':') + 1);
			String[] ref = findTable(c, name);
			if (ref == null)
				throw new AcpProtocolException("client.noSuchResource", "Table " + name + " does not exist in datasource " + dsName);
			answer.appendChild(answer.getOwnerDocument().importNode(type.equals("table") ? sqlTable(c, ref) : tableDefinition(c, ref, dsName), true));
			return answer;
		}
		throw new AcpProtocolException("client.badRequest", "Unknown schema type " + type);
	}

	private Element datasource(Session s, String name) throws ResourceException {
		Element ds = daemon.repository().datasource(s.binding, name);
		if (ds == null)
			throw new AcpProtocolException("client.noSuchResource", "Datasource " + name + " is not defined in binding " + s.binding);
		return ds;
	}

	/** The SQL view of a table: &lt;table&gt; with &lt;column&gt; and &lt;index&gt;/&lt;segment&gt; children. */
	private static Element sqlTable(Connection c, String[] ref) throws SQLException {
		Element table = Xml.answer("table");
		table.setAttribute("name", ref[1]);
		DatabaseMetaData md = c.getMetaData();
		try (ResultSet rs = md.getColumns(null, ref[0], ref[1], null)) {
			while (rs.next())
				Xml.add(table, "column", "name", rs.getString("COLUMN_NAME"), "type", rs.getString("TYPE_NAME"),
						"nullable", String.valueOf(rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls),
						"precision", String.valueOf(rs.getInt("COLUMN_SIZE")), "scale", String.valueOf(rs.getInt("DECIMAL_DIGITS")),
						"maxLength", String.valueOf(rs.getInt("COLUMN_SIZE")));
		}
		try (ResultSet rs = md.getIndexInfo(null, ref[0], ref[1], false, false)) {
			Element index = null;
			while (rs.next()) {
				if (index == null || !index.getAttribute("name").equals(rs.getString("INDEX_NAME")))
					index = Xml.add(table, "index", "name", rs.getString("INDEX_NAME"));
				Xml.add(index, "segment", "name", rs.getString("COLUMN_NAME"));
			}
		}
		return table;
	}

	/** The metadata view of a table: &lt;table&gt; with &lt;fields&gt;/&lt;field&gt; and &lt;keys&gt;/&lt;key&gt;/&lt;segments&gt;. */
	private static Element tableDefinition(Connection c, String[] ref, String datasource) throws SQLException {
		Element table = Xml.answer("table");
		table.setAttribute("name", ref[0].equals("PUBLIC") ? ref[1] : ref[0] + "." + ref[1]);
		table.setAttribute("datasource", datasource);
		DatabaseMetaData md = c.getMetaData();
		Element fields = Xml.add(table, "fields");
		try (ResultSet rs = md.getColumns(null, ref[0], ref[1], null)) {
			while (rs.next())
				Xml.add(fields, "field", "name", rs.getString("COLUMN_NAME"), "datatype", datatype(rs.getInt("DATA_TYPE")),
						"size", String.valueOf(rs.getInt("COLUMN_SIZE")), "scale", String.valueOf(rs.getInt("DECIMAL_DIGITS")),
						"nullable", String.valueOf(rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls));
		}
		Element keys = null;
		try (ResultSet rs = md.getIndexInfo(null, ref[0], ref[1], false, false)) {
			Element key = null;
			while (rs.next()) {
				if (keys == null)
					keys = Xml.add(table, "keys");
				if (key == null || !key.getAttribute("name").equals(rs.getString("INDEX_NAME")))
					key = Xml.add(keys, "key", "name", rs.getString("INDEX_NAME"), "unique", String.valueOf(!rs.getBoolean("NON_UNIQUE")));
				Element segments = Xml.first(key, "segments");
				Xml.add(segments == null ? Xml.add(key, "segments") : segments, "segment", "name", rs.getString("COLUMN_NAME"));
			}
		}
		try (Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM \"" + ref[0] + "\".\"" + ref[1] + "\"")) {
			rs.next();
			table.setAttribute("nRows", rs.getString(1));
		}
		return table;
	}

	/** The metadata data type of a column of an SQL type. */
	private static String datatype(int sqlType) {
		switch (sqlType) {
		case java.sql.Types.TINYINT: return "int1";
		case java.sql.Types.SMALLINT: return "int2";
		case java.sql.Types.INTEGER: return "int4";
		case java.sql.Types.BIGINT: return "int8";
		case java.sql.Types.REAL: return "single";
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE: return "double";
		case java.sql.Types.DECIMAL:
		case java.sql.Types.NUMERIC: return "numstr_s";
		case java.sql.Types.DATE: return "date";
		case java.sql.Types.TIME: return "time";
		case java.sql.Types.TIMESTAMP: return "timestamp";
		case java.sql.Types.BINARY:
		case java.sql.Types.VARBINARY: return "binary";
		case java.sql.Types.CLOB: return "clob";
		default: return "string";
		}
	}

	private Element testDatasource(Session s, Element in) throws ResourceException, SQLException {
		String name = in.getAttribute("datasourceName");
		Element remote = Xml.first(in, "dynamicBindingInfo", "navobj", "remoteMachines", "remoteMachine");
		int count = 0;
		if (remote != null && remote.getAttribute("address").length() > 0) {
			Session other = Daemon.at(remote.getAttribute("address"), remote.getAttribute("port"))
					.connect("query", remote.getAttribute("workspace"), s.getUserName(), null, false);
			try {
				Element ds = Xml.first(in, "dynamicBindingInfo", "navobj", "datasources", "datasource");
				String remoteName = ds != null && ds.getAttribute("remoteName").length() > 0 ? ds.getAttribute("remoteName") : name;
				count = tables(other.sql(remoteName));
			} finally {
				other.close();
			}
		} else {
			count = tables(s.sql(name));
		}
		Element answer = Xml.answer("testDsOut");
		answer.setAttribute("numberOfTables", String.valueOf(count));
		return answer;
	}

	private static int tables(Connection c) throws SQLException {
		int count = 0;
		try (ResultSet rs = c.getMetaData().getTables(null, null, "%", null)) {
			while (rs.next())
				if (!kind(rs).equals("SYSTEM TABLE"))
					count++;
		}
		return count;
	}

	private Element export(Session s, Element in) throws ResourceException, SQLException {
		String dsName = in.getAttribute("datasource");
		Connection c = s.sql(dsName);
		String[] ref = findTable(c, in.getAttribute("name"));
		if (ref == null)
			throw new AcpProtocolException("client.noSuchResource", "Table " + in.getAttribute("name") + " does not exist in datasource " + dsName);
		Element answer = Xml.answer("exportResponse");
		Element tables = Xml.add(Xml.add(answer, "machine", "exportVersion", "5.0.2.0"), "tables");
		tables.appendChild(answer.getOwnerDocument().importNode(tableDefinition(c, ref, dsName), true));
		return answer;
	}

	/** Makes a cached table: the table's definition kept among the data source's cached tables. */
	private Element localCopy(Session s, Element in) throws ResourceException, SQLException {
		String dsName = in.getAttribute("datasource");
		Connection c = s.sql(dsName);
		String name = in.getAttribute("table");
		String[] ref = findTable(c, name);
		if (ref == null)
			throw new AcpProtocolException("client.noSuchResource", "Table " + name + " does not exist in datasource " + dsName);
		Element definition = tableDefinition(c, ref, dsName);
		definition.setAttribute("basedOn", definition.getAttribute("name"));
		daemon.repository().defineTable(datasource(s, dsName), "cachedTables", definition);
		Element answer = Xml.answer("localCopyResponse");
		answer.setAttribute("status", "ok");
		return answer;
	}

	private Element updateStatistics(Session s, Element in) throws ResourceException {
		String dsName = in.getAttribute("datasourceName");
		String table = in.getAttribute("tableName");
		try {
			Connection c = s.sql(dsName);
			String[] ref = findTable(c, table);
			if (ref == null)
				throw new AcpProtocolException("client.noSuchResource", "Table " + table + " does not exist in datasource " + dsName);
			String rows;
			try (Statement st = c.createStatement()) {
				st.execute("ANALYZE TABLE \"" + ref[0] + "\".\"" + ref[1] + "\"");
				if (in.getAttribute("mode").equalsIgnoreCase("ROWS") && in.getAttribute("estimatedRows").length() > 0) {
					rows = in.getAttribute("estimatedRows");
				} else {
					try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM \"" + ref[0] + "\".\"" + ref[1] + "\"")) {
						rs.next();
						rows = rs.getString(1);
					}
				}
			}
			if (!daemon.repository().setRows(datasource(s, dsName), table, rows)) {
				// a native table's statistics go to its extended metadata, made from its definition
				Element definition = tableDefinition(c, ref, dsName);
				definition.setAttribute("nRows", rows);
				daemon.repository().defineTable(datasource(s, dsName), "tables", definition);
			}
			daemon.event("UPDATESTATISTICSRESULT", "updateStatisticsResult", s.workspace, s.server,
					"status", "ok", "datasourceName", dsName, "tableName", table);
			return Xml.answer("updateStatisticsResponse");
		} catch (SQLException e) {
			daemon.event("UPDATESTATISTICSRESULT", "updateStatisticsResult", s.workspace, s.server,
					"status", "error", "datasourceName", dsName, "tableName", table);
			throw new AcpProtocolException("client.sqlError", e.getMessage());
		} catch (ResourceException e) {
			daemon.event("UPDATESTATISTICSRESULT", "updateStatisticsResult", s.workspace, s.server,
					"status", "error", "datasourceName", dsName, "tableName", table);
			throw e;
		}
	}

	/** After the repository dropped an element: a view is dropped from its database too. */
	void removed(Element removed, Element parent) {
		if (removed.getTagName().equals("view") && parent.getTagName().equals("views")) {
			Element ds = (Element) parent.getParentNode();
			Element binding = (Element) ds.getParentNode().getParentNode();
			try (Connection c = open(binding.getAttribute("name"), ds.getAttribute("name"));
					Statement st = c.createStatement()) {
				st.execute("DROP VIEW IF EXISTS " + removed.getAttribute("name"));
			} catch (SQLException e) {
				// the definition is gone; a view that cannot be dropped stays in the database
			}
		} else if (removed.getTagName().equals("datasource") || removed.getTagName().equals("binding")) {
			daemon.dropConnections();
		}
	}

	/** After the repository renamed a binding or a data source: its databases move along. */
	void renamed(Element renamed, String oldName) {
		File from = null;
		File to = null;
		if (renamed.getTagName().equals("binding")) {
			from = new File(dir, oldName);
			to = new File(dir, renamed.getAttribute("name"));
		} else if (renamed.getTagName().equals("datasource")) {
			File bindingDir = new File(dir, ((Element) renamed.getParentNode().getParentNode()).getAttribute("name"));
			from = new File(bindingDir, oldName);
			to = new File(bindingDir, renamed.getAttribute("name"));
		}
		if (from != null && from.exists()) {
			daemon.dropConnections();
			from.renameTo(to);
		}
	}
}
