/*
 * Unit of work run by the progress helpers; it receives the cancel token and a progress listener,
 * and may throw.
 */
package com.jalnetor.commons.dialogs;

import com.jalnetor.commons.cancellation.CancelToken;
import com.jalnetor.i.progress.ProgressListener;

public interface SaveAction {
	public void execute(CancelToken cancelToken, ProgressListener progressListener) throws Exception;
}
