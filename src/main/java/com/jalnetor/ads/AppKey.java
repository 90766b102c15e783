/*
 * Holds the application key, which starts as a fixed default string.
 */
package com.jalnetor.ads;

public class AppKey {
    public String key = "YOUR_APP_KEY";
}
