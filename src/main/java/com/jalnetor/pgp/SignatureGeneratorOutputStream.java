/*
 * OutputStream that feeds every written byte into a PGPSignatureGenerator, so content can be
 * signed by code that only writes to streams. Each SignatureException from the generator is
 * wrapped in IOException, the only checked exception these write methods may throw.
 */
package com.jalnetor.pgp;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SignatureException;

import org.bouncycastle.openpgp.PGPSignatureGenerator;

class SignatureGeneratorOutputStream extends OutputStream {

    private final PGPSignatureGenerator generator;

    SignatureGeneratorOutputStream(PGPSignatureGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void write(int value) throws IOException {
        try {
            // Only the low 8 bits of the int are fed to the generator.
            generator.update((byte) value);
        } catch (SignatureException er) {
            throw new IOException(er);
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            generator.update(b);
        } catch (SignatureException er) {
            throw new IOException(er);
        }
    }

    @Override
    public void write(byte[] bytes, int offset, int len) throws IOException {
        try {
            generator.update(bytes, offset, len);
        } catch (SignatureException er) {
            throw new IOException(er);
        }
    }
}
