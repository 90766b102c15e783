/*
 * Packet visitor that walks secret key rings and unlocks, then adds to the owning decryptor's key
 * cache, the keys of any ring whose key carries exactly the wanted user ID, using the given
 * passphrase.
 */
package com.jalnetor.pgp;

import java.util.Iterator;

import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

import com.jalnetor.commons.utils.CollectionUtils;

class KeyRingUserIdMatcher extends PgpPacketVisitor {
    private final String userId;
    private final char[] passphrase;
    final PgpDecryptor owner;

    private boolean matched = false;

    KeyRingUserIdMatcher(PgpDecryptor decryptor, String keyringName, char[] password) {
        owner = decryptor;
        this.userId = keyringName;
        this.passphrase = password;

    }

    @Override
    protected void visitSecretKeyRing(PGPSecretKeyRing secretKeyRing) throws Exception {
        // The reset for each ring keeps a match in one ring from carrying into the next.
        matched = false;
        super.visitSecretKeyRing(secretKeyRing);
    }

    @Override
    protected void visitSecretKey(PGPSecretKey key) throws Exception {
        Iterator<String> an = key.getUserIDs();
        while (an.hasNext()) {
            String anUserId = an.next();
            if (CollectionUtils.areEqual(anUserId, userId)) {
                matched = true;
            }
        }
        // Within a ring the flag is never cleared, so the matching key and every key visited after
        // it in that ring are unlocked and added.
        if (matched) {
            owner.keyStore.unlockAndAddSecretKey(key, passphrase);
        }
        super.visitSecretKey(key);
    }
}
