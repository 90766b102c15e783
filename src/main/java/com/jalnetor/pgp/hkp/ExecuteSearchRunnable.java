/*
 * Captures a query and a key server when it is built, so the search can run later through
 * HkpSearchActivity.search whenever the runnable executes.
 */
package com.jalnetor.pgp.hkp;

class ExecuteSearchRunnable implements Runnable {

    final HkpSearchActivity activity;

    private final String query;
    private final String keyServer;

    ExecuteSearchRunnable(HkpSearchActivity activity, String query, String keyServer) {
        this.activity = activity;
        this.query = query;
        this.keyServer = keyServer;
    }

    @Override
    public void run() {
        activity.search(query, keyServer);
    }

}
