package com.elmelia.database;

/**
 * A QueryBuilder for migration steps, which name their table and may set raw expressions.
 */
public class Query extends QueryBuilder {

	public Query(Database database) {
		super(database);
	}

	public Query update(String table) {
		statement("UPDATE", table);
		return this;
	}

	public Query insertInto(String table) {
		statement("INSERT", table);
		return this;
	}

	@Override
	public Query from(String table) {
		super.from(table);
		return this;
	}

	public Query columns(String[] columns) {
		select(columns);
		return this;
	}

	/**
	 * Adds a raw "column = expression" to an UPDATE, with the values of its parameters.
	 */
	public Query set(String expression, Object... args) {
		setExpression(expression, args);
		return this;
	}

	/**
	 * A raw expression with one parameter; without this, Java would choose the column setter.
	 */
	@Override
	public Query set(String expression, Object arg) {
		return set(expression, new Object[] { arg });
	}

	public Query setValue(String column, Object value) {
		super.set(column, value);
		return this;
	}
}
