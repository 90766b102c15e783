package com.elmelia.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a table's columns and gives the SQL that creates the table, or that adds the columns to
 * an existing one. Booleans and dates are stored as integers (0/1, milliseconds).
 */
public class TableBuilder {
	private final String table;
	private final List<String> columns = new ArrayList<String>();

	public TableBuilder(String table) {
		this.table = table;
	}

	private void add(String name, String definition) {
		columns.add(name + " " + definition);
	}

	public void addId() {
		// AUTOINCREMENT stops SQLite reusing the ids of deleted rows.
		add("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
	}

	public void addInt(String name) {
		add(name, "INTEGER");
	}

	public void addLong(String name) {
		// A SQLite INTEGER holds up to 8 bytes, so int and long share the type.
		add(name, "INTEGER");
	}

	public void addBoolean(String name) {
		add(name, "INTEGER");
	}

	public void addDate(String name) {
		add(name, "INTEGER");
	}

	public void addText(String name) {
		add(name, "TEXT");
	}

	public void addTextNoCase(String name) {
		// Compares and sorts this column ignoring ASCII case.
		add(name, "TEXT COLLATE NOCASE");
	}

	public void addColumn(String name, boolean defaultValue) {
		// true gives DEFAULT 1, false DEFAULT 0.
		add(name, "INTEGER DEFAULT " + (defaultValue ? 1 : 0));
	}

	public void addColumn(String name, int defaultValue) {
		add(name, "INTEGER DEFAULT " + defaultValue);
	}

	public void addColumn(String name, long defaultValue) {
		add(name, "INTEGER DEFAULT " + defaultValue);
	}

	/**
	 * A list like getAddColumnsSql, so both are run the same way.
	 */
	public Iterable<String> getCreateSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			sql.append(i == 0 ? "" : ", ").append(columns.get(i));
		}
		List<String> statements = new ArrayList<String>();
		statements.add(sql.append(")").toString());
		return statements;
	}

	public Iterable<String> getAddColumnsSql() {
		List<String> statements = new ArrayList<String>();
		for (String column : columns) {
			// One ALTER per column, since SQLite adds one column per statement.
			statements.add("ALTER TABLE " + table + " ADD COLUMN " + column);
		}
		return statements;
	}
}
