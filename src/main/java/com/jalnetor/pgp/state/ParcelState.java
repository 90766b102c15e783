/*
 * State backed by a Parcel, where names are ignored and values are written and read in sequence. A
 * reader must call the getters in the same order and with the same types as the writes, or the
 * values come back misplaced.
 */
package com.jalnetor.pgp.state;

import android.os.Parcel;

import com.jalnetor.pgp.ParcelUtils;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public class ParcelState extends State {
	private Parcel parcel;

	public ParcelState(Parcel parcel) {
		this.parcel = parcel;
	}

	@Override
	public void putString(String name, String value) {
		// The name is dropped and only the value goes into the parcel. Example: putString("a",
		// "x") followed by putLong("n", 5) must be read back as getString then getLong, whatever
		// names are passed.
		parcel.writeString(value);
	}

	@Override
	public void putByteArray(String name, byte[] value) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}

	@Override
	public void putLong(String name, long value) {
		parcel.writeLong(value);
	}

	@Override
	public void putBigInteger(String name, BigInteger value) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}

	@Override
	public void putSerializable(String name, Serializable value) {
		parcel.writeSerializable(value);
	}

	@Override
	public void putBoolean(String name, boolean value) {
		// Booleans go through ParcelUtils, and getBoolean reads them back with the same helper.
		ParcelUtils.writeBoolean(parcel, value);
	}

	@Override
	public void putStringList(String name, List<String> value) {
		// Written with Parcel.writeList; getStringList reads it back with
		// ParcelUtils.readStringList.
		parcel.writeList(value);
	}

	@Override
	public String getString(String name) {
		return parcel.readString();
	}

	@Override
	public byte[] getByteArray(String name) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}

	@Override
	public long getLong(String name) {
		return parcel.readLong();
	}

	@Override
	public BigInteger getBigInteger(String name) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}

	@Override
	public Serializable getSerializable(String name) {
		return parcel.readSerializable();
	}

	@Override
	public boolean getBoolean(String name) {
		return ParcelUtils.readBoolean(parcel);
	}

	@Override
	public List<String> getStringList(String name) {
		return ParcelUtils.readStringList(parcel);
	}

}
