/*
 * Holds five int constants, 0x7f060000 to 0x7f060004, rising by one in listing order from about to
 * smime_help.
 */
package com.jalnetor.crypto.plugin;

public final class RawResources {

    public static final int about = 0x7f060000;

    public static final int eula = 0x7f060001;

    public static final int open_pgp_help = 0x7f060002;

    public static final int release_notes = 0x7f060003;

    public static final int smime_help = 0x7f060004;

}
