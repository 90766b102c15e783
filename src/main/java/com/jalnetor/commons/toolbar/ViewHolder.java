package com.jalnetor.commons.toolbar;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one overflow row.
 */
class ViewHolder {
  /**
   * Both fields start null until the row's views are assigned.
   */
  ImageView icon;
  TextView title;
}
