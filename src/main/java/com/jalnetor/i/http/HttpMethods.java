/*
 * Names the five HTTP method strings that HttpTrace.createRequest compares against to pick a
 * request type.
 */
package com.jalnetor.i.http;

public class HttpMethods {

	public static final String GET_METHOD = "GET";
	public static final String POST_METHOD = "POST";
	public static final String DELETE_METHOD = "DELETE";
	public static final String HEAD_METHOD = "HEAD";
	public static final String PUT_METHOD = "PUT";

}
