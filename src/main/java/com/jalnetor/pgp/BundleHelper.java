/*
 * Static helpers that put typed values into an Android Bundle and read them back, adding to what
 * BundleUtils offers. Boolean lists are stored as string lists and big integers as their
 * two's-complement bytes. Dates are stored as Serializables, and files are read back as
 * Serializables. A getter only works on a key written by its matching putter, because each value
 * is stored in a converted form.
 */
package com.jalnetor.pgp;

import android.os.Bundle;
import android.os.Parcelable;

import com.jalnetor.commons.utils.BundleUtils;
import com.jalnetor.commons.utils.CollectionUtils;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class BundleHelper extends BundleUtils {
    /**
     * Each element is stored as its Boolean.toString text and null elements stay null, so [true,
     * null] becomes ["true", null]. When the input has no items, an empty list is still put under
     * the key, which replaces any earlier value.
     */
    public static void putBooleanList(Bundle bundle, String key, List<Boolean> list) {
        ArrayList<String> list2 = new ArrayList<String>();

        if (CollectionUtils.hasItems(list)) {
            for (Boolean value : list) {
                if (value == null) {
                    list2.add(null);
                    continue;
                }

                list2.add(Boolean.toString(value));
            }
        }

        bundle.putStringArrayList(key, list2);
    }

    /**
     * Reverses putBooleanList: null entries stay null and other text goes through Boolean.valueOf,
     * so only "true" (in any case) gives true. When the stored list has no items, the new empty
     * list is returned rather than null.
     */
    public static List<Boolean> getBooleanList(Bundle bundle, String key) {
        List<Boolean> list = CollectionUtils.newList();
        List<String> list2 = bundle.getStringArrayList(key);

        if (CollectionUtils.hasItems(list2)) {
            for (String value : list2) {
                if (value == null) {
                    list.add(null);
                    continue;
                }

                list.add(Boolean.valueOf(value));
            }
        } else {
            return list;
        }

        return list;
    }

    /**
     * Copies the items into a new ArrayList because the Bundle method needs that concrete type;
     * when there are no items, an empty list is still written.
     */
    public static void putParcelableList(Bundle bundle, String key, Collection<Parcelable> list) {
        ArrayList<Parcelable> list2 = new ArrayList<Parcelable>();

        if (CollectionUtils.isNotEmpty(list)) {
            list2.addAll(list);
        }

        bundle.putParcelableArrayList(key, list2);
    }

    public static void putIntegerList(Bundle bundle, String key, Collection<Integer> list) {
        ArrayList<Integer> list2 = new ArrayList<Integer>();

        if (CollectionUtils.isNotEmpty(list)) {
            list2.addAll(list);
        }

        bundle.putIntegerArrayList(key, list2);
    }

    public static void putDate(Bundle bundle, String key, Date value) {
        bundle.putSerializable(key, value);
    }

    /**
     * Casts whatever is stored under the key, so a value of another type throws
     * ClassCastException.
     */
    public static Date getDate(Bundle bundle, String key) {
        return (Date) bundle.get(key);
    }

    public static File getFile(Bundle bundle, String key) {
        return (File) bundle.getSerializable(key);
    }

    /**
     * Rebuilds the number from the bytes written by putBigInteger; for example, 255 is stored as
     * {0x00, 0xFF}. A missing key gives null.
     */
    public static BigInteger getBigInteger(Bundle bundle, String key) {
        byte[] value = bundle.getByteArray(key);
        return value == null ? null : new BigInteger(value);
    }

    /**
     * A null value writes nothing, so any earlier value under the key stays in place.
     */
    public static void putBigInteger(Bundle bundle, String key, BigInteger value) {
        if (value != null) {
            bundle.putByteArray(key, value.toByteArray());
        }
    }
}
