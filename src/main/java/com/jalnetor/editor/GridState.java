/*
 * Per-tab grid data: the items shown, their selection and an index.
 */
package com.jalnetor.editor;

import java.util.List;

public class GridState {
    public GridState() {
    }

    public int selectedIndex;
    public List<SmileItem> items;
    public SmileSelection selection;
}
