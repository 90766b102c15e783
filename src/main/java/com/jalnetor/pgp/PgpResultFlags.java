/*
 * Plain holder of five public booleans; all default to false.
 */
package com.jalnetor.pgp;

public class PgpResultFlags {
	public boolean signed;
	public boolean encrypted;
	public boolean verified;
	public boolean decrypted;
	public boolean trusted;
}
