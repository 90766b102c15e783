/*
 * State backed by a Bundle, where each value is stored under its name, so reads can come in any
 * order. Most types go straight to the Bundle. BigInteger values use BundleHelper both ways, and
 * string lists are written with BundleHelper but read back with getStringArrayList.
 */
package com.jalnetor.pgp.state;

import android.os.Bundle;

import com.jalnetor.pgp.BundleHelper;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public class BundleState extends State {
	private Bundle bundle;

	public BundleState(Bundle bundle) {
		this.bundle = bundle;
	}


	@Override
	public void putString(String name, String value) {
		bundle.putString(name, value);
	}

	@Override
	public void putByteArray(String name, byte[] value) {
		bundle.putByteArray(name, value);
	}

	@Override
	public void putLong(String name, long value) {
		bundle.putLong(name, value);
	}

	@Override
	public void putBigInteger(String name, BigInteger value) {
		BundleHelper.putBigInteger(bundle, name, value);
	}

	@Override
	public void putSerializable(String name, Serializable value) {
		bundle.putSerializable(name, value);
	}

	@Override
	public void putBoolean(String name, boolean value) {
		bundle.putBoolean(name, value);
	}

	@Override
	public String getString(String name) {
		return bundle.getString(name);
	}

	@Override
	public byte[] getByteArray(String name) {
		return bundle.getByteArray(name);
	}

	@Override
	public long getLong(String name) {
		// A missing key reads as 0, as Bundle.getLong does. In the same way, getBoolean gives
		// false and getString gives null for a missing key.
		return bundle.getLong(name);
	}

	@Override
	public BigInteger getBigInteger(String name) {
		return BundleHelper.getBigInteger(bundle, name);
	}

	@Override
	public Serializable getSerializable(String name) {
		return bundle.getSerializable(name);
	}

	@Override
	public boolean getBoolean(String name) {
		return bundle.getBoolean(name);
	}

	@Override
	public void putStringList(String name, List<String> value) {
		BundleHelper.putStringList(bundle, name, value);
	}

	@Override
	public List<String> getStringList(String name) {
		// Reads directly from the Bundle, while putStringList writes through BundleHelper.
		return bundle.getStringArrayList(name);
	}

}
