/*
 * Callback that receives one UserIdRecord as the result.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.UserIdRecord;

public interface ResultCallback {
	void onResult(UserIdRecord userId);
}
