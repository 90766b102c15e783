/*
 * Forwards each grid tap's position to the dialog, which records the selection and closes itself;
 * the tapped view and row id are ignored.
 */
package com.jalnetor.editor;

import android.view.View;
import android.widget.AdapterView;

class SmileItemClickListener implements AdapterView.OnItemClickListener {
    final SmileDialog dialog;

    SmileItemClickListener(SmileDialog smileDialog) {
        dialog = smileDialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.onItemSelected(position);
    }
}
