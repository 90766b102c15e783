/*
 * Supplier whose value is the activity's server field, the same field QuerySetter writes, so the
 * two share that state.
 */
package com.jalnetor.pgp.hkp;

import com.jalnetor.pgp.callbacks.Supplier;

class QueryGetter implements Supplier {

    final HkpSearchActivity activity;

    QueryGetter(HkpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        return getQuery();
    }

    /**
     * Reads activity.server at call time rather than keeping its own copy.
     */
    public String getQuery() {
        return activity.server;
    }

}
