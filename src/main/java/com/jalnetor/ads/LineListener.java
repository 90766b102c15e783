/*
 * Callback that receives one line of text at a time.
 */
package com.jalnetor.ads;

public interface LineListener {
    void onLine(String line);
}
