package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;

/**
 * Row holding a typed name/value pair with a timestamp.
 */
public class PairRecord extends DataRow implements Cloneable {
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;

	public int type;
	public String name;
	public String value;
	public long timestamp;
}
