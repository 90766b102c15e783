/*
 * Single-method callback that receives an integer index.
 */
package com.jalnetor.ads;

public interface IndexListener {
    void onIndex(int index);
}
