/*
 * Runnable that calls performSearch on the controller that owns the given DelayedSearchTimer.
 */
package com.jalnetor.pgp;

class SearchRunnable implements Runnable {
    final DelayedSearchTimer owner;

    SearchRunnable(DelayedSearchTimer delayedSearchTimer) {
        this.owner = delayedSearchTimer;
    }

    @Override
    public void run() {
        owner.owner.performSearch();
    }
}
