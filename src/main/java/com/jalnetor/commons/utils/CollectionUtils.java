package com.jalnetor.commons.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelia.Converter;
import com.elmelia.Func;
import com.elmelia.eventing.EventBus;
import com.elmelia.eventing.Subscription;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.eventing.AppEventHub;

import java.io.File;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.IETFUtils;

/**
 * Null-safe helpers for collections, text, files, views and the app-wide event bus, shared by the
 * whole program.
 */
public final class CollectionUtils {
	private static final String TAG = "CollectionUtils";

	private CollectionUtils() {
	}

	// Collections

	public static <T> List<T> newList() {
		// Every factory here gives a new, mutable collection that callers may add to.
		return new ArrayList<T>();
	}

	public static <T> ArrayList<T> newArrayList() {
		return new ArrayList<T>();
	}

	public static <T> List<T> newEmptyList() {
		return new ArrayList<T>();
	}

	public static <T> List<T> emptyList() {
		// Unlike Collections.emptyList, this list accepts adds.
		return new ArrayList<T>();
	}

	public static <K, V> Map<K, V> newMap() {
		return new HashMap<K, V>();
	}

	public static <K, V> Map<K, V> newHashMap() {
		return new HashMap<K, V>();
	}

	public static <T> Set<T> newSet() {
		// Keeps insertion order; newHashSet does not.
		return new LinkedHashSet<T>();
	}

	public static <T> Set<T> newHashSet() {
		return new HashSet<T>();
	}

	@SafeVarargs
	public static <T> T[] arrayOf(T... items) {
		// Returns the varargs array itself, not a copy: a caller passing an array gets that same
		// array back.
		return items;
	}

	@SafeVarargs
	public static <T> T[] toArray(T... items) {
		return items;
	}

	public static <T> T[] toArray(List<T> list, Class<T> type) {
		// The target array has exactly the list's size and element type, so toArray fills it and
		// returns it.
		return list.toArray(newArray(type, list.size()));
	}

	@SuppressWarnings("unchecked")
	private static <T> T[] newArray(Class<T> type, int size) {
		// Array.newInstance makes an array of the runtime type, which generic code cannot do with
		// new.
		return (T[]) Array.newInstance(type, size);
	}

	@SafeVarargs
	public static <T> List<T> asList(T... items) {
		// Copied into an ArrayList so the result can grow, unlike the fixed-size view that
		// Arrays.asList gives.
		return new ArrayList<T>(Arrays.asList(items));
	}

	@SafeVarargs
	public static <T> List<T> listOf(T... items) {
		return asList(items);
	}

	public static <T> List<T> arrayToList(T[] items) {
		return asList(items);
	}

	public static <T> List<T> toList(T[] items) {
		return asList(items);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(Collection<?> items) {
		// Unchecked: an element of another type fails only when it is read as T.
		return new ArrayList<T>((Collection<T>) items);
	}

	public static <T> List<T> toList(Iterator<T> items) {
		List<T> list = newList();
		// Consumes the iterator, which is at its end afterwards.
		while (items.hasNext()) {
			list.add(items.next());
		}
		return list;
	}

	/**
	 * Lists the items of an Iterable, an array or an Iterator; any other object gives a list of
	 * itself, and null gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(Object items) {
		if (items == null) {
			return newList();
		}
		// Iterable is tested before the array check. A Map is neither an Iterable nor an array, so
		// it becomes a one-item list.
		if (items instanceof Iterable) {
			return toList(((Iterable<T>) items).iterator());
		}
		if (items instanceof Iterator) {
			return toList((Iterator<T>) items);
		}
		if (!items.getClass().isArray()) {
			return listOf((T) items);
		}
		// Array.get boxes each item, so an int[] {1, 2} gives a list of the Integers 1 and 2.
		List<T> list = newList();
		for (int i = 0; i < Array.getLength(items); i++) {
			list.add((T) Array.get(items, i));
		}
		return list;
	}

	public static <T> List<T> iteratorToList(Iterator<T> items) {
		return toList(items);
	}

	public static <T> List<T> enumerationToList(Enumeration<T> items) {
		// Collections.list drains the enumeration.
		return Collections.list(items);
	}

	/**
	 * A copy of the list; null stays null.
	 */
	public static <T> ArrayList<T> toArrayList(List<T> items) {
		return items == null ? null : new ArrayList<T>(items);
	}

	public static <T> List<T> copyToList(Collection<T> items) {
		return new ArrayList<T>(items);
	}

	public static <T> List<T> copyOf(List<T> items) {
		return new ArrayList<T>(items);
	}

	public static <T> Set<T> copySet(Set<T> items) {
		return new LinkedHashSet<T>(items);
	}

	public static <T> Set<T> toSet(Collection<T> items) {
		return new LinkedHashSet<T>(items);
	}

	@SafeVarargs
	public static <T> Set<T> toSet(T... items) {
		return new LinkedHashSet<T>(Arrays.asList(items));
	}

	/**
	 * The items keyed by the key each gives; a later item replaces an earlier one of the same key.
	 */
	public static <K, V> Map<K, V> toMap(List<V> items, Converter<V, K> key) {
		// A HashMap, so the order of the items is not kept.
		Map<K, V> map = new HashMap<K, V>();
		for (V item : items) {
			map.put(key.convert(item), item);
		}
		return map;
	}

	public static <T> Iterable<T> iterable(final Iterator<T> items) {
		return new Iterable<T>() {
			@Override
			public Iterator<T> iterator() {
				// Every iterator() call returns this same iterator, so the result can be looped
				// over only once.
				return items;
			}
		};
	}

	public static <T> T first(List<T> list) {
		// Null for a null or empty list, and also when the first item is itself null.
		return isEmpty(list) ? null : list.get(0);
	}

	public static <T> T firstValue(List<T> list) {
		return first(list);
	}

	public static <T> T firstOf(T[] items) {
		return items == null || items.length == 0 ? null : items[0];
	}

	public static <T> T firstOr(List<T> list, T defaultValue) {
		T value = first(list);
		// A null first item also gives the default.
		return value == null ? defaultValue : value;
	}

	public static int firstOrDefault(List<Integer> list, int defaultValue) {
		Integer value = first(list);
		// A null first item gives defaultValue rather than a failed unboxing.
		return value == null ? defaultValue : value;
	}

	public static <T> T last(List<T> list) {
		return isEmpty(list) ? null : list.get(list.size() - 1);
	}

	public static <T> T lastItem(List<T> list) {
		return last(list);
	}

	public static <T> T itemAt(List<T> list, int index) {
		return getOrNull(list, index);
	}

	/**
	 * Null when the index is out of range.
	 */
	public static <T> T getOrNull(List<T> list, int index) {
		return list == null || index < 0 || index >= list.size() ? null : list.get(index);
	}

	public static <T> T removeLast(List<T> list) {
		// Throws on an empty list, unlike last, which gives null.
		return list.remove(list.size() - 1);
	}

	public static void removeAll(List<?> list) {
		list.clear();
	}

	public static <T> void removeItem(List<T> list, T item) {
		// Resolves to remove(Object), so even an Integer item is matched by value, not used as an
		// index. Only the first equal item goes.
		list.remove(item);
	}

	public static <T> int indexOf(List<T> list, T item) {
		return list == null ? -1 : list.indexOf(item);
	}

	public static int indexOf(CharSequence text, char c) {
		return indexOf(text, c, 0);
	}

	public static int indexOf(CharSequence text, char c, int from) {
		// A negative from starts at 0, and null text gives -1.
		for (int i = Math.max(from, 0); text != null && i < text.length(); i++) {
			if (text.charAt(i) == c) {
				return i;
			}
		}
		return -1;
	}

	public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
		// Stable: equal items keep their order.
		Collections.sort(list, comparator);
	}

	// Sizes and emptiness; null counts as empty

	public static int size(Collection<?> items) {
		return items == null ? 0 : items.size();
	}

	public static int sizeOf(Collection<?> items) {
		return size(items);
	}

	public static int length(CharSequence text) {
		return text == null ? 0 : text.length();
	}

	public static int length(Object[] items) {
		return items == null ? 0 : items.length;
	}

	public static boolean isEmpty(Collection<?> items) {
		return size(items) == 0;
	}

	public static boolean isEmpty(String text) {
		return length(text) == 0;
	}

	public static boolean isEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	public static boolean isEmptyBytes(byte[] bytes) {
		return isEmpty(bytes);
	}

	public static boolean hasBytes(byte[] bytes) {
		return !isEmpty(bytes);
	}

	public static boolean isEmptyText(String text) {
		return isEmpty(text);
	}

	public static boolean isNotEmpty(Collection<?> items) {
		return !isEmpty(items);
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	public static boolean hasItems(Collection<?> items) {
		return !isEmpty(items);
	}

	public static boolean isNullOrEmpty(Collection<?> items) {
		return isEmpty(items);
	}

	public static boolean isNullOrEmpty(String text) {
		return isEmpty(text);
	}

	/**
	 * True when the text holds more than white space.
	 */
	public static boolean hasText(CharSequence text) {
		// trim removes only chars up to U+0020, so other Unicode spaces still count as text.
		return text != null && text.toString().trim().length() > 0;
	}

	public static boolean isBlank(String text) {
		return !hasText(text);
	}

	// Finding and mapping

	public static <T> List<T> filter(Collection<T> items, Func<T, Boolean> accept) {
		List<T> list = newList();
		for (T item : items) {
			// A null from accept throws on unboxing.
			if (accept.apply(item)) {
				list.add(item);
			}
		}
		return list;
	}

	public static <T, V> List<T> findMatching(List<T> items, V value, Func<T, V> field) {
		List<T> list = newList();
		for (T item : items) {
			// Objects.equals, so a null value matches items whose field is null.
			if (areEqual(field.apply(item), value)) {
				list.add(item);
			}
		}
		return list;
	}

	public static <T, V> T findBy(List<T> items, V value, Func<T, V> field) {
		// Null both when nothing matches and when the first match is itself null.
		return first(findMatching(items, value, field));
	}

	public static <T, V> List<T> filterBy(List<T> items, V value, Func<T, V> field) {
		return findMatching(items, value, field);
	}

	public static <T, V> T findFirst(List<T> items, V value, Func<T, V> field) {
		return findBy(items, value, field);
	}

	public static <T, R> List<R> map(List<T> items, Func<T, R> func) {
		return project(items, func);
	}

	public static <T, R> List<R> project(List<T> items, Func<T, R> func) {
		List<R> list = newList();
		for (T item : items) {
			list.add(func.apply(item));
		}
		return list;
	}

	// Equality

	public static boolean areEqual(Object a, Object b) {
		// Two nulls are equal; otherwise this is a.equals(b).
		return Objects.equals(a, b);
	}

	public static boolean equal(Object a, Object b) {
		return areEqual(a, b);
	}

	public static boolean eq(Object a, Object b) {
		return areEqual(a, b);
	}

	public static boolean isEqual(Object a, Object b) {
		return areEqual(a, b);
	}

	public static boolean isSameValue(Object a, Object b) {
		return areEqual(a, b);
	}

	public static boolean isNotEqual(Object a, Object b) {
		return !areEqual(a, b);
	}

	public static boolean differ(Object a, Object b) {
		return !areEqual(a, b);
	}

	public static boolean bytesEqual(byte[] a, byte[] b) {
		// Compares contents. Two nulls are equal; null and an empty array are not.
		return Arrays.equals(a, b);
	}

	@SuppressWarnings("unchecked")
	public static <T> T cast(Object value) {
		// Unchecked: a wrong type fails where the result is used, not here.
		return (T) value;
	}

	// Text

	public static String asString(Object value) {
		// Keeps null, while asText and toText give an empty string for it.
		return value == null ? null : value.toString();
	}

	public static CharSequence asText(Object value) {
		return value == null ? "" : value.toString();
	}

	public static String toText(Object value) {
		return value == null ? "" : value.toString();
	}

	public static String lowerCase(String text) {
		// Uses the default locale, so in a Turkish locale 'I' does not lower to 'i'.
		return text == null ? null : text.toLowerCase();
	}

	public static String toLowerCase(String text) {
		return lowerCase(text);
	}

	/**
	 * The text as shown to the user; the program has one language.
	 */
	public static String localize(String text) {
		return text;
	}

	/**
	 * Takes one trailing suffix off the text, undoing appendSuffix.
	 */
	public static String removeSuffix(String text, String suffix) {
		// Takes off only one suffix: "a.b.b" less ".b" is "a.b".
		return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
	}

	public static String appendSuffix(String text, String suffix) {
		// A null suffix or text is appended as the text "null".
		return text + suffix;
	}

	public static String formatInt(int value) {
		// Always 0x and 8 hex digits: 255 gives 0x000000ff, and -1 gives 0xffffffff.
		return String.format("0x%08x", value);
	}

	public static String toHexString(int value) {
		// No padding or prefix: 255 gives ff, and -1 gives ffffffff.
		return Integer.toHexString(value);
	}

	public static String toLabel(String text) {
		// Null text gives "null:".
		return text + ":";
	}

	public static String describe(Intent intent) {
		// A null intent is written as the text "null".
		StringBuilder sb = new StringBuilder(String.valueOf(intent));
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				// Each extra goes on its own line as key = value.
				sb.append('\n').append(key).append(" = ").append(extras.get(key));
			}
		}
		return sb.toString();
	}

	public static void append(SpannableStringBuilder builder, CharSequence text) {
		if (text != null) {
			builder.append(text);
		}
	}

	public static String newGuid() {
		// A random UUID: 36 characters, including the hyphens.
		return UUID.randomUUID().toString();
	}

	public static String newId() {
		return newGuid();
	}

	public static String uniqueName() {
		return newGuid();
	}

	public static String getStackTrace(Throwable e) {
		return ThrowableUtils.stackTraceToString(e);
	}

	public static String nameString(X500Name name) {
		return asString(name);
	}

	public static String nameToString(X500Name name) {
		return asString(name);
	}

	public static String valueToString(ASN1Encodable value) {
		// Written as in a distinguished name string, with its special characters escaped.
		return IETFUtils.valueToString(value);
	}

	public static String toOidString(ASN1ObjectIdentifier oid) {
		// The dotted decimal form, for example 2.5.4.3.
		return oid.getId();
	}

	public static byte[] toBytes(BigInteger value) {
		// Big-endian two's complement, with a leading zero byte when the top bit would be set: 128
		// gives {0x00, (byte) 0x80}.
		return value.toByteArray();
	}

	// Files

	public static File toFile(String path) {
		return new File(path);
	}

	public static List<File> listFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null when dir is not a folder or cannot be read, and that becomes an
		// empty list.
		return files == null ? CollectionUtils.<File> newList() : asList(files);
	}

	public static void ensureDirectory(File dir) {
		// Creates any missing parents as well. A folder that already exists is left as it is.
		dir.mkdirs();
	}

	public static void ensureParentDir(File file) {
		// A path with no parent, such as a bare file name, throws NullPointerException.
		file.getParentFile().mkdirs();
	}

	public static void ensureParentExists(File file) {
		ensureParentDir(file);
	}

	public static void makeParentDirs(File file) {
		ensureParentDir(file);
	}

	public static boolean deleteFile(File file) {
		return file.delete();
	}

	public static void deleteRecursively(File file) {
		// Children are deleted first, since File.delete removes only an empty folder.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	// Threads

	public static CountDownLatch newLatch() {
		// A count of one, so a single countDown releases every waiter.
		return new CountDownLatch(1);
	}

	public static void await(CountDownLatch latch) {
		try {
			latch.await();
		} catch (InterruptedException e) {
			// An interrupt is logged and the method returns, whether or not the latch has opened.
			Track.it(e);
		}
	}

	public static void awaitLatch(CountDownLatch latch) {
		await(latch);
	}

	public static double random() {
		// In the range from 0.0 inclusive to 1.0 exclusive.
		return Math.random();
	}

	// Views

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(Activity activity, int id) {
		// Unchecked: a wrong T fails at the caller's assignment.
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(Dialog dialog, int id) {
		return (T) dialog.findViewById(id);
	}

	/**
	 * Looks in the fragment's view; throws before the view is created.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(android.support.v4.app.Fragment fragment, int id) {
		// getView is null before onCreateView and after onDestroyView.
		return (T) fragment.getView().findViewById(id);
	}

	public static <T extends View> T findActivityView(Activity activity, int id) {
		return findView(activity, id);
	}

	public static void show(View... views) {
		for (View view : views) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public static void hide(View... views) {
		for (View view : views) {
			// GONE, not INVISIBLE, so the view takes no space in the layout.
			view.setVisibility(View.GONE);
		}
	}

	public static void setOnClick(View.OnClickListener listener, View... views) {
		for (View view : views) {
			view.setOnClickListener(listener);
		}
	}

	public static void setOnClickListener(View.OnClickListener listener, View... views) {
		setOnClick(listener, views);
	}

	public static void setTextColor(TextView view, int color) {
		view.setTextColor(color);
	}

	public static void setDrawable(TextView view, Drawable drawable) {
		// The drawable goes at the left, at its own size; the other three sides are cleared.
		view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * Reuses the list row when there is one, else inflates a new one.
	 */
	public static View inflate(View convertView, ViewGroup parent, LayoutInflater inflater, int layoutId) {
		// attachToRoot is false: the parent gives the layout params, and the list adds the row
		// itself.
		return convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
	}

	public static View reuseOrInflate(View convertView, ViewGroup parent, LayoutInflater inflater, int layoutId) {
		return inflate(convertView, parent, inflater, layoutId);
	}

	public static String textOf(EditText view) {
		return view.getText().toString();
	}

	public static String getText(TextView view) {
		return view.getText().toString();
	}

	public static IBinder windowTokenOf(Activity activity) {
		// Null until the window is attached.
		return activity.getWindow().getDecorView().getWindowToken();
	}

	public static int defaultImeAction() {
		return EditorInfo.IME_ACTION_DONE;
	}

	public static void startActivity(Context context, Class<?> activity) {
		startActivity(context, activity, null);
	}

	public static void startActivity(Context context, Class<?> activity, Bundle extras) {
		Intent intent = new Intent(context, activity);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			// A context outside an activity has no task to join, so a new task is asked for.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launch(Activity activity, Class<?> target, Bundle extras) {
		startActivity(activity, target, extras);
	}

	// The program and its event bus

	public static Context getContext() {
		return ContextTracker.get(Context.class);
	}

	/**
	 * The program's folder name under its files.
	 */
	public static String getAppName() {
		// The package name serves as this folder name.
		return getContext().getPackageName();
	}

	public static AppEventHub bus() {
		return ContextTracker.get(AppEventHub.class);
	}

	public static AppState state() {
		return ContextTracker.get(AppState.class);
	}

	public static AppEventHub getEventBus() {
		return bus();
	}

	/**
	 * A proxy that calls every listener of the type registered on the program's bus.
	 */
	public static <T> T listener(Class<T> type) {
		return bus().fire(type);
	}

	public static <T> T listenerOf(Class<T> type) {
		return listener(type);
	}

	public static <T> T listeners(Class<T> type) {
		return listener(type);
	}

	public static <T> T get(Class<T> type) {
		// get and getInstance give this proxy too, not a stored instance.
		return listener(type);
	}

	public static <T> T getInstance(Class<T> type) {
		return listener(type);
	}

	public static Subscription newSubscription() {
		return new Subscription();
	}

	public static EventBus newEventBus() {
		return new EventBus();
	}

	public static AppEventHub newEventHub() {
		return new AppEventHub();
	}

	// Logging

	public static void log(String format, Object... args) {
		// All three logging methods here write under this class's tag, whoever calls them.
		Track.me(TAG, format, args);
	}

	public static void trace(String format, Object... args) {
		Track.me(TAG, format, args);
	}

	public static void logDebug(String message) {
		// No args are given, so the message is logged as is, even with a '%' in it.
		Track.me(TAG, message);
	}
}
