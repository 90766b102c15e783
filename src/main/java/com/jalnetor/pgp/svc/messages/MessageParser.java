/*
 * Declares a single method that turns a Bundle into a PgpMessageBody.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

public interface MessageParser {
	PgpMessageBody parse(Bundle bundle);
}
