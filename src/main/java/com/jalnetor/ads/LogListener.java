/*
 * Bus callbacks fired by Stats when a count is logged or totals reset.
 */
package com.jalnetor.ads;

public interface LogListener {
    void onLogged(String text);

    void onCleared();
}
