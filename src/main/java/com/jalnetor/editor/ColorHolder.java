package com.jalnetor.editor;

import android.view.View;

/**
 * Child views of one colour grid cell.
 */
class ColorHolder {
    public View color;
    public View border;
}
