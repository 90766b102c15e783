/*
 * Passphrase source that labels key-ID prompts with the user ID of one UserIdRecord, then leaves
 * the cached lookup to PgpCertificateHelper.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.passphrase.PassphraseSource;

class DetailedKeyLabelProvider implements PassphraseSource {
    private final UserIdRecord keyInfo;

    DetailedKeyLabelProvider(UserIdRecord keyInfo) {
        this.keyInfo = keyInfo;
    }

    @Override
    public String getPassphrase(long keyId) {
        // The label is the user ID, a newline, then "Key ID: " and the formatted ID, so the prompt
        // names both.
        String detailedKeyInfo = keyInfo.userId + "\nKey ID: " + PgpCertificateHelper.formatKeyId(keyId);
        return PgpCertificateHelper.getCachedPassphraseForKeyId(keyId, detailedKeyInfo);
    }

    @Override
    public String getPassphraseFor(KeyRecord keyInfo) {
        return PgpCertificateHelper.getCachedPassphrase(keyInfo);
    }
}
