/*
 * Abstract store of named values used to save and restore state, with two backings. fromBundle
 * keys each value by its name, while fromParcel writes values in order and ignores names. Code
 * written against State works with either one, as long as parcel-backed reads follow the order of
 * the writes.
 */
package com.jalnetor.pgp.state;

import android.os.Bundle;
import android.os.Parcel;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public abstract class State {

	public abstract void putString(String name, String value);

	public abstract void putByteArray(String name, byte[] value);

	public abstract void putLong(String name, long value);

	public abstract void putBigInteger(String name, BigInteger value);

	public abstract void putSerializable(String name, Serializable value);

	public abstract void putBoolean(String name, boolean value);

	public abstract String getString(String name);

	public abstract byte[] getByteArray(String name);

	public abstract long getLong(String name);

	public abstract BigInteger getBigInteger(String name);

	public abstract Serializable getSerializable(String name);

	public abstract boolean getBoolean(String name);

	public abstract void putStringList(String name, List<String> value);

	public abstract List<String> getStringList(String name);

	/**
	 * Wraps the given parcel, so each read or write moves its position.
	 */
	public static State fromParcel(Parcel parcel) {
		return new ParcelState(parcel);
	}

	public static State fromBundle(Bundle bundle) {
		return new BundleState(bundle);
	}

}
