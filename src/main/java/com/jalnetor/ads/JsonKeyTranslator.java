/*
 * Rewrites a JSON tree between long and short names using the KeyMaps tables, renaming object keys
 * and string values alike. encodeKeys maps long to short and decodeKeys maps short to long. Each
 * passes the opposite table's key set, so a string value already in the target form throws instead
 * of passing through. Objects may hold only strings and arrays, and arrays only objects and
 * arrays; anything else throws.
 */
package com.jalnetor.ads;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import my.org.json.JSONArray;
import my.org.json.JSONException;
import my.org.json.JSONObject;

public class JsonKeyTranslator {

    public static JSONObject encodeKeys(JSONObject input) throws JSONException {
        return translateObject(input, KeyMaps.fullToShort, KeyMaps.shortToFull.keySet());
    }

    public static JSONObject decodeKeys(JSONObject input) throws JSONException {
        return translateObject(input, KeyMaps.shortToFull, KeyMaps.fullToShort.keySet());
    }

    private static JSONObject translateObject(JSONObject input, Map<String, String> encoding,
                                              Set<String> decoded) throws JSONException {
        JSONObject output = new JSONObject();

        for (String name : keysOf(input)) {
            // translate name.
            String newName = encoding.get(name);
            // Keys missing from the table keep their name: encoding "foo" stays "foo" while
            // "sdkKey" becomes "_b". Unlike values, keys are never checked against the decoded
            // set.
            if (newName == null)
                newName = name;

            // translate value.
            Object o = input.get(name);
            Object newValue;

            if (o instanceof JSONArray) {
                JSONArray a = (JSONArray) o;
                newValue = translateArray(a, encoding, decoded);
            } else if (o instanceof String) {
                String s = (String) o;
                newValue = translateString(s, encoding, decoded);
            } else {
                // Numbers, booleans, nulls and directly nested objects are rejected as object
                // values.
                throw new RuntimeException();
            }

            // store.
            output.put(newName, newValue);
        }
        return output;
    }

    private static String translateString(String s, Map<String, String> encoding, Set<String> decoded) {
        String x = encoding.get(s);
        // Example when encoding: "code" becomes "_c", "other" stays "other", and "_c" throws
        // because it is already a short name.
        if (x == null) {
            // There are no keys in translation source. (short set)
            if (decoded.contains(s)) {
                // But keys are here. That's an error.
                throw new RuntimeException("Translation is impossible: '" + s + "'");
            }
        } else
            s = x;

        return s;
    }

    private static JSONArray translateArray(JSONArray a, Map<String, String> nameEncoding,
                                            Set<String> decoded) throws JSONException {
        JSONArray out = new JSONArray();

        int n = a.length();
        Object o;

        for (int i = 0; i < n; i++) {

            o = a.get(i);
            Object newValue;

            if (o instanceof JSONObject) {
                JSONObject o2 = (JSONObject) o;
                newValue = translateObject(o2, nameEncoding, decoded);
            } else if (o instanceof JSONArray) {
                JSONArray a2 = (JSONArray) o;
                newValue = translateArray(a2, nameEncoding, decoded);
            } else {
                // Strings, numbers and other plain values inside arrays throw.
                throw new RuntimeException();
            }

            out.put(newValue);
        }
        return out;
    }

    private static List<String> keysOf(JSONObject input) {
        return CollectionUtils.toList(input.keys());
    }
}
