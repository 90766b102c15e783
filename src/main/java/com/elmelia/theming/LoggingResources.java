/*
 * A Resources subclass that traces calls for debugging. Most overrides log the call and its
 * arguments through CollectionUtils.log, delegate to the platform implementation, and then log the
 * result before returning it. Resource ids are shown in hex, followed in brackets by their name
 * when one can be found. getColor, getColorStateList and getIntArray log only the call, not the
 * result.
 */
package com.elmelia.theming;

import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;

public class LoggingResources extends Resources {

	public LoggingResources(AssetManager assets, DisplayMetrics metrics,
			Configuration config) {
		super(assets, metrics, config);
	}

	public void getValue(int id, TypedValue outValue, boolean resolveRefs)
			throws NotFoundException {
		logFormat("Resources.getValue(id = %s, outValue, resolveRefs = %s",
				describeResource(id), resolveRefs);
		logAndReturn(outValue);
		super.getValue(id, outValue, resolveRefs);
	}

	public void getValue(String name, TypedValue outValue, boolean resolveRefs)
			throws NotFoundException {
		logFormat(
				"Resources.getValue(name = %s, outValue, resolveRefs = %s",
				name, resolveRefs);
		logAndReturn(outValue);
		super.getValue(name, outValue, resolveRefs);
	}

	public int getIdentifier(String name, String defType, String defPackage) {
		logFormat(
				"Resources.getIdentifier(name = %s, defType = %s, defOackage = %s",
				name, defType, defPackage);
		// The int result is boxed for logAndReturn, logged, and unboxed again on return.
		return logAndReturn(super.getIdentifier(name, defType, defPackage));
	}

	public String getResourceEntryName(int resid) throws NotFoundException {
		logFormat("Resources.getResourceEntryName(resid = %s)",
				toHexId(resid));
		return logAndReturn(super.getResourceEntryName(resid));
	}

	public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
		logFormat("Resources.obtainAttributes(attrs = %s)",
				StringUtils.join(attrs, ", "));
		return logAndReturn(super.obtainAttributes(set, attrs));
	}

	public TypedArray obtainTypedArray(int id) throws NotFoundException {
		logFormat("Resources.obtainTypedArray(id = %s)",
				describeResource(id));
		return logAndReturn(super.obtainTypedArray(id));
	}

	public int getInteger(int id) throws NotFoundException {
		logFormat("Resources.getInteger(id = %s)", describeResource(id));
		return logAndReturn(super.getInteger(id));
	}

	public XmlResourceParser getLayout(int id) throws NotFoundException {
		logFormat("Resources.getLayout(id = %s)", describeResource(id));
		return logAndReturn(super.getLayout(id));
	}

	public String getResourceName(int resid) throws NotFoundException {
		logFormat("Resources.getResourceName(resid = %s)",
				toHexId(resid));
		return logAndReturn(super.getResourceName(resid));
	}

	public String getResourcePackageName(int resid) throws NotFoundException {
		logFormat("Resources.getResourcePackageName(resid = %s)",
				toHexId(resid));
		return logAndReturn(super.getResourcePackageName(resid));
	}

	public String getResourceTypeName(int resid) throws NotFoundException {
		logFormat("Resources.getResourceTypeName(resid = %s)",
				toHexId(resid));
		return logAndReturn(super.getResourceTypeName(resid));
	}

	public Drawable getDrawable(int id) throws NotFoundException {
		logFormat("Resources.getDrawable(id = %s)", describeResource(id));
		return logAndReturn(super.getDrawable(id));
	}

	public XmlResourceParser getXml(int id) throws NotFoundException {
		logFormat("Resources.getXml(id = %s)", describeResource(id));
		return logAndReturn(super.getXml(id));
	}

	public int getColor(int id) throws NotFoundException {
		logFormat("Resources.getColor(id = %s)", describeResource(id));
		return super.getColor(id);
	}

	public ColorStateList getColorStateList(int id) throws NotFoundException {
		logFormat("Resources.getColorStateList(id = %s)", describeResource(id));
		return super.getColorStateList(id);
	}

	public int[] getIntArray(int id) throws NotFoundException {
		logFormat("Resources.getIntArray(id = %s)", describeResource(id));
		return super.getIntArray(id);
	}

	/**
	 * Formats an id as lowercase hex with a 0x prefix and no padding; for example, 255 gives
	 * "0xff" and -1 gives "0xffffffff".
	 */
	public static String toHexId(int id) {
		return "0x" + Integer.toHexString(id);
	}

	/**
	 * Builds one line listing each TypedValue field as "name = value", separated by ", ". The
	 * type, resourceId, data and assetCookie fields go through toHexId, and the rest print as they
	 * are.
	 */
	protected static String describeTypedValue(TypedValue value) {
		StringBuilder sb = new StringBuilder();
		appendFormatted(sb, "type = %s, ", toHexId(value.type));
		appendFormatted(sb, "resourceId = %s, ", toHexId(value.resourceId));
		appendFormatted(sb, "data = %s, ", toHexId(value.data));
		appendFormatted(sb, "string = %s, ", value.string);
		appendFormatted(sb, "assetCookie = %s, ", toHexId(value.assetCookie));
		appendFormatted(sb, "density = %s, ", value.density);
		appendFormatted(sb, "changingConfigurations = %s",
				value.changingConfigurations);
		return sb.toString();
	}

	/**
	 * Logs the value on an indented arrow line below the call line, then returns it unchanged, so
	 * each override can wrap its super call in a single expression.
	 */
	private static <T> T logAndReturn(T value) {
		String line;
		// For a TypedValue, its toString is followed by the field dump from describeTypedValue.
		if (value instanceof TypedValue) {
			line = " '-> %s, %s";
			CollectionUtils.log(line, value, describeTypedValue((TypedValue) value));
		} else {
			line = " '-> %s";
			CollectionUtils.log(line, value);
		}
		return value;
	}

	public static void logFormat(String format, Object... args) {
		CollectionUtils.log(format, args);
	}

	private static void appendFormatted(StringBuilder sb, String format,
			Object... args) {
		sb.append(String.format(format, args));
	}

	/**
	 * This calls the overridden getResourceName, so building each description also writes that
	 * method's own call and result lines to the log.
	 */
	protected String describeResource(int id) {
		String res;
		try {
			res = String
					.format("%s [%s]", toHexId(id), getResourceName(id));
		} catch (NotFoundException nfe) {
			res = String.format("%s [not-found]", toHexId(id));
		}
		return res;
	}
}
