/*
 * StreamWriter that copies a file's bytes into whatever output stream the caller passes in.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

class FileContentWriter implements StreamWriter {
    private final File file;

    FileContentWriter(File file) {
        this.file = file;
    }

    @Override
    public void write(OutputStream outputStream) throws Exception {
        FileInputStream input = PgpCertificateHelper.openFileInput(file);
        try {
            FileUtils.copyStream(input, outputStream);
        } finally {
            // The input is closed even when copying fails; the output stream stays open and
            // belongs to the caller.
            input.close();
        }
    }
}
