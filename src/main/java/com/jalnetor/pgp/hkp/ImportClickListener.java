/*
 * Handles clicks on the fragment's import button by asking the owning key activity to import the
 * key.
 */
package com.jalnetor.pgp.hkp;

import android.view.View;

class ImportClickListener implements View.OnClickListener {

    final HkpKeyFragment fragment;

    ImportClickListener(HkpKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View button) {
        // Views are compared by identity, so clicks from any other view are ignored.
        if (button == fragment.importButton) {
            fragment.activity.asActivity().importKey();
        }
    }

}
