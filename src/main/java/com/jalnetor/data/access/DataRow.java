package com.jalnetor.data.access;

/**
 * A row of a DataTable; id 0 means not stored yet.
 */
public class DataRow {
	/**
	 * save inserts when this is 0, and insert then sets it.
	 */
	public int id;
}
