/*
 * Dialog dismiss listener that counts down a latch, so a thread blocked on that latch resumes once
 * the dialog closes.
 */
package com.jalnetor.pgp;

import android.content.DialogInterface;

import java.util.concurrent.CountDownLatch;

class DismissLatchListener implements DialogInterface.OnDismissListener {
    private final CountDownLatch dismissLatch;

    DismissLatchListener(CountDownLatch latch) {
        this.dismissLatch = latch;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissLatch.countDown();
    }
}
