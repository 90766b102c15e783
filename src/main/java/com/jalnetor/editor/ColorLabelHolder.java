package com.jalnetor.editor;

import android.widget.TextView;

/**
 * The label view of one colour label cell.
 */
class ColorLabelHolder {
    public TextView label;
}
