package com.elmelia.database;

import android.database.Cursor;

import com.elmelia.database.readers.RowReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds one SELECT, INSERT, UPDATE or DELETE on a table and runs it. Every value is bound as a
 * parameter. A where value that is a List gives "IN (...)", a QueryBuilder gives "IN (subquery)",
 * null gives "IS NULL"; conditions are joined with AND unless another operator is set.
 */
public class QueryBuilder {
	protected final Database database;
	/**
	 * SELECT unless a subclass switches it with statement().
	 */
	private String statement = "SELECT";
	private String table;
	private String[] columns;
	private RowReader<?> reader;
	/**
	 * setColumns holds only set(column, value) entries; setExpressions also holds raw expressions,
	 * whose args sit in setArgs in the same order.
	 */
	private final List<String> setColumns = new ArrayList<String>();
	private final List<String> setExpressions = new ArrayList<String>();
	private final List<Object> setArgs = new ArrayList<Object>();
	private final List<String> conditions = new ArrayList<String>();
	private final List<Object> whereArgs = new ArrayList<Object>();
	private String operator = "AND";
	private String orderBy;

	public QueryBuilder(Database database) {
		this.database = database;
	}

	/**
	 * A SELECT of the columns of a table, each row made by the reader.
	 */
	public QueryBuilder(Database database, String table, String[] columns, RowReader<?> reader) {
		this(database);
		this.table = table;
		this.columns = columns;
		this.reader = reader;
	}

	protected QueryBuilder statement(String statement, String table) {
		this.statement = statement;
		this.table = table;
		return this;
	}

	public QueryBuilder from(String table) {
		this.table = table;
		return this;
	}

	/**
	 * Selects these columns instead of the table's.
	 */
	public QueryBuilder select(String... columns) {
		this.columns = columns;
		return this;
	}

	public QueryBuilder column(String column) {
		return select(column);
	}

	public QueryBuilder operator(String operator) {
		this.operator = operator;
		return this;
	}

	public QueryBuilder combineWith(String operator) {
		return operator(operator);
	}

	public QueryBuilder set(String column, Object value) {
		setColumns.add(column);
		setExpressions.add(column + " = ?");
		setArgs.add(value);
		return this;
	}

	protected void setExpression(String expression, Object[] args) {
		setExpressions.add(expression);
		for (Object arg : args) {
			setArgs.add(arg);
		}
	}

	public QueryBuilder where(String column, Object value) {
		if (value == null) {
			// No parameter is added, so args stay in step with the ? marks.
			conditions.add(column + " IS NULL");
		} else if (value instanceof List) {
			List<?> values = (List<?>) value;
			StringBuilder sql = new StringBuilder(column).append(" IN (");
			// Each element becomes one ? and one arg; an empty list gives "IN ()".
			for (int i = 0; i < values.size(); i++) {
				sql.append(i == 0 ? "?" : ", ?");
				whereArgs.add(values.get(i));
			}
			conditions.add(sql.append(")").toString());
		} else if (value instanceof QueryBuilder) {
			QueryBuilder subquery = (QueryBuilder) value;
			// The subquery's SQL is inlined and its args appended here, after this builder's
			// earlier where values.
			conditions.add(column + " IN (" + subquery.toSql() + ")");
			whereArgs.addAll(subquery.args());
		} else {
			conditions.add(column + " = ?");
			whereArgs.add(value);
		}
		return this;
	}

	public QueryBuilder whereIn(String column, List<?> values) {
		return where(column, values);
	}

	public QueryBuilder whereInQuery(String column, QueryBuilder subquery) {
		return where(column, subquery);
	}

	public QueryBuilder whereLike(String column, String pattern) {
		conditions.add(column + " LIKE ?");
		whereArgs.add(pattern);
		return this;
	}

	public QueryBuilder like(String column, String pattern) {
		return whereLike(column, pattern);
	}

	public QueryBuilder orderBy(String column) {
		orderBy = column;
		return this;
	}

	private String toSql() {
		StringBuilder sql = new StringBuilder();
		// An INSERT lists only the set(column, value) columns, one ? each.
		if (statement.equals("INSERT")) {
			sql.append("INSERT INTO ").append(table).append(" (");
			StringBuilder values = new StringBuilder();
			for (int i = 0; i < setColumns.size(); i++) {
				sql.append(i == 0 ? "" : ", ").append(setColumns.get(i));
				values.append(i == 0 ? "?" : ", ?");
			}
			return sql.append(") VALUES (").append(values).append(")").toString();
		}
		if (statement.equals("UPDATE")) {
			sql.append("UPDATE ").append(table).append(" SET ").append(join(setExpressions, ", "));
		} else if (statement.equals("DELETE")) {
			sql.append("DELETE FROM ").append(table);
		} else {
			sql.append("SELECT ").append(columns == null ? "*" : join(Arrays.asList(columns), ", "))
					.append(" FROM ").append(table);
		}
		if (!conditions.isEmpty()) {
			// Each condition in parentheses, joined by the operator: two conditions with OR give
			// WHERE (a = ?) OR (b IS NULL).
			sql.append(" WHERE (").append(join(conditions, ") " + operator + " (")).append(")");
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return sql.toString();
	}

	private List<Object> args() {
		// Set values first, then where values, the order their ? marks take in UPDATE SQL.
		List<Object> args = new ArrayList<Object>(setArgs);
		args.addAll(whereArgs);
		return args;
	}

	private static String join(List<String> parts, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.size(); i++) {
			sb.append(i == 0 ? "" : separator).append(parts.get(i));
		}
		return sb.toString();
	}

	/**
	 * Runs an INSERT, UPDATE or DELETE; an INSERT returns the new row's id.
	 */
	public long execute() {
		return database.execute(toSql(), args().toArray());
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> list() {
		// Unchecked: T must match the reader given to the constructor.
		return list((RowReader<T>) reader);
	}

	public <T> List<T> list(RowReader<T> rowReader) {
		// rawQuery binds every arg as text.
		Cursor cursor = database.rawQuery(toSql(), args().toArray());
		try {
			List<T> rows = new ArrayList<T>();
			while (cursor.moveToNext()) {
				rows.add(rowReader.read(cursor));
			}
			return rows;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The first row, or null when there is none.
	 */
	public <T> T first() {
		// Reads all rows and keeps the first; no LIMIT is added.
		List<T> rows = list();
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Like first(), but with the given reader, such as ValueReaders.BOOLEAN.
	 */
	public <T> T scalar(RowReader<T> rowReader) {
		List<T> rows = list(rowReader);
		return rows.isEmpty() ? null : rows.get(0);
	}
}
