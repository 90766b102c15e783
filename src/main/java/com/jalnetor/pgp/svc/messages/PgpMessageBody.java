/*
 * Message bodies implement writeTo to add their fields to a Bundle.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

public interface PgpMessageBody {
	void writeTo(Bundle bundle);
}
