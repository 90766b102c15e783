/*
 * Names two ways of identifying a signer: issuer and serial number, or key identifier.
 */
package com.jalnetor.pgp;

public enum SignerIdType {
	IssuerAndSerialNumber, KeyIdentifier;
}
