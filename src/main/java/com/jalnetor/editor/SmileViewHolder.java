/*
 * Holds one grid cell's icon view and the view whose background draws its highlight border.
 */
package com.jalnetor.editor;

import android.view.View;
import android.widget.ImageView;

class SmileViewHolder {
    public ImageView icon;
    public View border;
}
