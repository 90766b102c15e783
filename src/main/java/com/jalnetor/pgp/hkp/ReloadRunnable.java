/*
 * Restarts the search by calling startSearch on the activity each time the runnable runs.
 */
package com.jalnetor.pgp.hkp;

class ReloadRunnable implements Runnable {

    final HkpSearchActivity activity;

    ReloadRunnable(HkpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startSearch();
    }
}
