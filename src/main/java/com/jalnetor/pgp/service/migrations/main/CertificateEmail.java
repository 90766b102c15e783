/*
 * Plain holder pairing a certificate row id with one email string.
 */
package com.jalnetor.pgp.service.migrations.main;

class CertificateEmail {
	public String email;
	public int certId;
}
