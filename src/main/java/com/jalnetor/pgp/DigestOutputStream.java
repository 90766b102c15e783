/*
 * OutputStream that stores nothing and feeds every written byte into a MessageDigest, so any code
 * that writes to a stream can be used to hash data.
 */
package com.jalnetor.pgp;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

class DigestOutputStream extends OutputStream {
    private final MessageDigest digest;

    DigestOutputStream(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public void write(int value) throws IOException {
        // Only the low 8 bits of the int are hashed, as OutputStream.write(int) defines.
        digest.update((byte) value);
    }

    @Override
    public void write(byte[] b) throws IOException {
        digest.update(b);
    }

    @Override
    public void write(byte[] bytes, int offset, int len) throws IOException {
        digest.update(bytes, offset, len);
    }
}
