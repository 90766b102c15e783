/*
 * Holds the method names that HttpFactory.createRequest matches to pick which request to build.
 */
package com.jalnetor.clouds.utils.http;

public class HttpMethods {

	public final static String methodGet = "GET";
	public final static String methodPost = "POST";
	public final static String methodDelete = "DELETE";
	public final static String methodHead = "HEAD";
	public final static String methodPut = "PUT";

}
