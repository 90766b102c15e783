/*
 * Holds the dialog's grid view once it is found in the content layout.
 */
package com.jalnetor.editor;

import android.widget.GridView;

class GridHolder {
    public GridView grid;
}
