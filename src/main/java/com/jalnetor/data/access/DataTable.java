package com.jalnetor.data.access;

import android.database.Cursor;

import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;
import com.elmelia.database.readers.RowReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A table whose rows are DataRows: the subclass names the table and its columns, and reads and
 * writes a row; this class runs the queries.
 */
public abstract class DataTable {

	protected abstract DataRow readRow(Cursor2 c);

	protected abstract void writeRow(QueryBuilder q, DataRow r);

	protected abstract Database getDatabase();

	protected abstract String getTableName();

	protected abstract String[] getColumns();

	/**
	 * A SELECT of this table's columns whose rows are read by readRow.
	 */
	protected QueryBuilder newSelect() {
		return new QueryBuilder(getDatabase(), getTableName(), getColumns(), new RowReader<DataRow>() {
			@Override
			public DataRow read(Cursor cursor) {
				// A fresh Cursor2 wraps the cursor for each row read.
				return readRow(new Cursor2(cursor));
			}
		});
	}

	protected QueryBuilder query() {
		return newSelect();
	}

	protected QueryBuilder newUpdate() {
		return new Statement(getDatabase(), "UPDATE", getTableName());
	}

	protected QueryBuilder update() {
		return newUpdate();
	}

	protected QueryBuilder newDelete() {
		return new Statement(getDatabase(), "DELETE", getTableName());
	}

	protected void deleteWhere(String column, List<String> values) {
		newDelete().where(column, values).execute();
	}

	public void deleteWhereIn(String column, List<String> values) {
		deleteWhere(column, values);
	}

	/**
	 * Stores a new row and sets its id.
	 */
	public void insert(DataRow r) {
		QueryBuilder q = new Statement(getDatabase(), "INSERT", getTableName());
		writeRow(q, r);
		// execute's result becomes the id, narrowed to int, so a value above 2147483647 would
		// wrap.
		r.id = (int) q.execute();
	}

	public void insert(List<? extends DataRow> rows) {
		// One statement per row. Outside runInTransaction, a failure leaves the earlier rows
		// stored.
		for (DataRow r : rows) {
			insert(r);
		}
	}

	public void insertAll(List<? extends DataRow> rows) {
		insert(rows);
	}

	public void update(DataRow r) {
		QueryBuilder q = newUpdate();
		writeRow(q, r);
		// The columns writeRow sets are written to the row with this id.
		q.where("id", r.id).execute();
	}

	/**
	 * Inserts a row that is not stored yet, else updates it.
	 */
	public void save(DataRow r) {
		if (r.id == 0) {
			insert(r);
		} else {
			update(r);
		}
	}

	/**
	 * Elements must be DataRows, and their ids are matched as strings.
	 */
	public void delete(List list) {
		deleteByIds(rowIds(list));
	}

	public void deleteAll(List list) {
		delete(list);
	}

	/**
	 * Unchecked: T must be the type readRow returns, or the caller gets a ClassCastException.
	 */
	public <T> List<T> getAll() {
		return newSelect().list();
	}

	public <T> List<T> load() {
		return getAll();
	}

	public <T> T findById(Object id) {
		return newSelect().where("id", id).first();
	}

	public <T> T getById(int id) {
		return findById(id);
	}

	public <T> List<T> findByIds(List<String> ids) {
		return newSelect().where("id", ids).list();
	}

	public void deleteByIds(List<String> ids) {
		deleteWhere("id", ids);
	}

	private static List<String> rowIds(List<? extends DataRow> rows) {
		List<String> ids = new ArrayList<String>();
		for (DataRow r : rows) {
			ids.add(String.valueOf(r.id));
		}
		return ids;
	}

	public void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getDatabase().endTransaction();
	}

	public void runInTransaction(Runnable work) {
		beginTransaction();
		try {
			work.run();
			// Reached only when work returns normally. An exception leaves the transaction
			// unmarked when endTransaction runs.
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	/**
	 * An INSERT, UPDATE or DELETE on the table.
	 */
	private static class Statement extends QueryBuilder {
		Statement(Database database, String statement, String table) {
			super(database);
			statement(statement, table);
		}
	}
}
