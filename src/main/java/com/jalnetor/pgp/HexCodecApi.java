/*
 * Declares no members of its own and only inherits from CopyDefaults.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.CopyDefaults;

public interface HexCodecApi extends CopyDefaults {
}
