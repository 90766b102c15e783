/*
 * Names the two Servers table columns, id and server, in read order.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface ServerColumns {
    String ID = "id";
    String SERVER = "server";

    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            SERVER);
}
