/*
 * Passphrase source that labels key-ID prompts with only the formatted key ID, with no user ID,
 * and leaves the cached lookup to PgpCertificateHelper.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.passphrase.PassphraseSource;

class PlainKeyLabelProvider implements PassphraseSource {
    @Override
    public String getPassphrase(long keyId) {
        String keyInfo = "Key ID: " + PgpCertificateHelper.formatKeyId(keyId);
        return PgpCertificateHelper.getCachedPassphraseForKeyId(keyId, keyInfo);
    }

    @Override
    public String getPassphraseFor(KeyRecord keyInfo) {
        return PgpCertificateHelper.getCachedPassphrase(keyInfo);
    }
}
