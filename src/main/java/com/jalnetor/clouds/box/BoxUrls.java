/*
 * Holds the base address of the Box REST API as a constant.
 */
package com.jalnetor.clouds.box;

public class BoxUrls {
	public static final String API_URL = "https://api.box.com/2.0/";
}
