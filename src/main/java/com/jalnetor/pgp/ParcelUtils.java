/*
 * Static helpers for writing and reading Parcel values. Each read has to follow its matching write
 * in the same order. Booleans are stored as one byte and dates as Serializables. Lists are read
 * with this class's class loader. creator wraps ParcelCreator so that any Parcelable type gets a
 * reflective creator.
 */
package com.jalnetor.pgp;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;

public class ParcelUtils {

	public static void writeBoolean(Parcel parcel, boolean value) {
		parcel.writeByte(value ? (byte) 1 : 0);
	}

	public static boolean readBoolean(Parcel parcel) {
		boolean output;
		// Any nonzero byte reads as true, which matches writeBoolean writing 1 for true and 0 for
		// false.
		output = parcel.readByte() != (byte) 0;
		return output;
	}

	public static <T> Parcelable.Creator<T> creator(final Class<T> type) {
		return new ParcelCreator(type);
	}

	public static java.util.Date readDate(Parcel in) {
		return (java.util.Date) in.readSerializable();
	}

	public static void writeDate(Parcel dest, java.util.Date value) {
		dest.writeSerializable(value);
	}

	public static List<?> readList(Parcel parcel) {
		List<?> list = CollectionUtils.newList();
		// This class's loader is passed so that the Parcel can resolve the app's own classes
		// inside the list.
		parcel.readList(list, classLoader());
		return list;
	}

	private static ClassLoader classLoader() {
		return ParcelUtils.class.getClassLoader();
	}

	@SuppressWarnings("unchecked")
	public static List<String> readStringList(Parcel parcel) {
		return (List<String>) CollectionUtils.cast(readList(parcel));
	}
}
