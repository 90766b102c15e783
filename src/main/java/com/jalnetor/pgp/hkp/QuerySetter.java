/*
 * Consumer that stores each accepted string into the activity's server field, which QueryGetter
 * later reads back.
 */
package com.jalnetor.pgp.hkp;

import com.jalnetor.pgp.callbacks.Consumer;

class QuerySetter implements Consumer<String> {

    final HkpSearchActivity activity;

    QuerySetter(HkpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String query) {
        activity.server = query;
    }
}
