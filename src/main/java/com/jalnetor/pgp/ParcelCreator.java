/*
 * Parcelable.Creator that builds objects of the given class by reflection, through the constructor
 * that takes a Parcel, and creates arrays of that class. Reflection failures are rethrown as
 * RuntimeException.
 */
package com.jalnetor.pgp;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnetor.commons.utils.ReflectionUtils;

class ParcelCreator implements Parcelable.Creator {
	private final Class type;

	ParcelCreator(Class type) {
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object createFromParcel(Parcel source) {
		try {
			return ReflectionUtils.createInstance(type, Parcel.class, source);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Object[] newArray(int size) {
		return ReflectionUtils.newArray(type, size);
	}
}
