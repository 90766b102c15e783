/*
 * Counterpart of SignatureGeneratorOutputStream for a PGPSignature: every written byte goes to
 * signature.update, and each SignatureException is rethrown as IOException so stream-copying code
 * can drive the signature.
 */
package com.jalnetor.pgp;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SignatureException;

import org.bouncycastle.openpgp.PGPSignature;

class SignatureOutputStream extends OutputStream {

    private final PGPSignature signature;

    SignatureOutputStream(PGPSignature signature) {
        this.signature = signature;
    }

    @Override
    public void write(int value) throws IOException {
        try {
            // Only the low 8 bits of the int are fed to the signature.
            signature.update((byte) value);
        } catch (SignatureException er) {
            throw new IOException(er);
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            signature.update(b);
        } catch (SignatureException er) {
            throw new IOException(er);
        }
    }

    @Override
    public void write(byte[] bytes, int offset, int len) throws IOException {
        try {
            signature.update(bytes, offset, len);
        } catch (SignatureException er) {
            throw new IOException(er);
        }
    }

}
