/*
 * When its delay elapses, this timer hands a new SearchRunnable to the controller's host through
 * runOnUi, and that runnable calls performSearch on the same controller.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.DelayTimer;

class DelayedSearchTimer extends DelayTimer {
    final SearchBoxController owner;

    DelayedSearchTimer(SearchBoxController searchBoxController, long timeInMillis, boolean autoStart) {
        super(timeInMillis, autoStart);
        this.owner = searchBoxController;
    }

    @Override
    public void onElapsed() {
        owner.host.runOnUi(new SearchRunnable(this));
    }
}
