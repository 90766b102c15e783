package com.jalnetor.clouds.utils.web;

import android.util.Base64;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Tokens as a preference value: each one in Base64, "-" for none, joined by ".".
 */
public class PrefsTokenStorage implements TokenStorage {

	@Override
	public String encode(String... values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			if (sb.length() > 0)
				sb.append('.');
			sb.append(value == null ? "-" : Base64.encodeToString(utf8(value), Base64.NO_WRAP));
		}
		return sb.toString();
	}

	@Override
	public List<String> decode(String stored) {
		List<String> values = CollectionUtils.newList();
		if (stored == null)
			return values;
		try {
			for (String part : StringUtils.split(stored, "."))
				values.add("-".equals(part) ? null : new String(Base64.decode(part, Base64.NO_WRAP), "UTF-8"));
		} catch (IllegalArgumentException e) {
			values.clear();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static byte[] utf8(String value) {
		try {
			return value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
