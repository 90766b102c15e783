/*
 * Maps integer type codes to message classes in both directions, filled once in a static block;
 * serialize writes a message's code under key 4 and then lets the message add its fields, while
 * deserialize looks the code up and builds that class from the Bundle.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ReflectionUtils;

import java.util.Map;

public class MessageRegistry {
	private static Map<Integer, Class<?>>	classByCode	= CollectionUtils.newHashMap();
	private static Map<Class<?>, Integer>	codeByClass	= CollectionUtils.newHashMap();

	static {
		// Codes identify the message type in serialized bundles
		registerType(22, PgpPacket.class);
		registerType(3, MSG_Decrypt.class);
		registerType(5, MSG_PgpMessageSigners.class);
		registerType(1, MSG_ParseInlinePgpMessage.class);
		registerType(12, MSG_SmimeEncode.class);
		registerType(10, MSG_InlineResponse.class);
		registerType(7, MSG_Verify.class);
		registerType(17, MSG_SmimeVerify.class);
		registerType(23, MSG_GetCmsSignedData.class);
		registerType(9, MSG_DecodePgpInline.class);
		registerType(11, MSG_PgpEncode.class);
		registerType(14, MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners.class);
		registerType(19, MSG_GetPgpSigners.class);
		registerType(16, MSG_SmimeSignOutput.class);
		registerType(18, MSG_VerifyOutput.class);
		registerType(21, MSG_PgpSignOutput.class);
		registerType(25, MSG_Decrypt2.class);
		registerType(26, MSG_DecryptOutput2.class);
	}

	/**
	 * Both maps are updated together so code and class resolve to each other; reusing a code or
	 * class overwrites the older entry in that map.
	 */
	private static void registerType(int code, Class<?> type) {
		classByCode.put(code, type);
		codeByClass.put(type, code);
	}

	public static PgpMessageBody deserialize(int code, Bundle bundle) {
		Class<?> clazz = (Class<?>) CollectionUtils.cast(classByCode.get(code));
		if (clazz == null)
			throw new RuntimeException("Deserializer not found: " + code);
		try {
			// Builds the class through a constructor with a Bundle parameter; any exception is
			// rethrown wrapped in a RuntimeException.
			return (PgpMessageBody) ReflectionUtils.newInstance(clazz, Bundle.class, bundle);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Bundle serialize(PgpMessageBody message) {
		Bundle bundle = new Bundle();
		Class<?> clazz = message.getClass();

		// An unregistered class gives null here, and unboxing it for putInt throws
		// NullPointerException; writeTo runs afterwards, so a body writing key 4 itself replaces
		// this value.
		bundle.putInt("4", codeByClass.get(clazz));
		message.writeTo(bundle);

		return bundle;
	}
}
