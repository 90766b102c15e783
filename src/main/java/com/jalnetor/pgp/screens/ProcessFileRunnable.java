/*
 * Runs decryptFile. Any exception is recorded with Track and then shown by posting a
 * ShowErrorRunnable through runOnUi.
 */
package com.jalnetor.pgp.screens;

import com.jalnetor.commons.diagnostic.Track;

class ProcessFileRunnable implements Runnable {

    final OpenFileActivity activity;

    ProcessFileRunnable(OpenFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.decryptFile();
        } catch (Exception e) {
            Track.it(e);

            activity.runOnUi(new ShowErrorRunnable(this, e));
        }
    }
}
