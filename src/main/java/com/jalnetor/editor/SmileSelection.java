package com.jalnetor.editor;

/**
 * The one selected position of a grid; -1 when none is.
 */
public class SmileSelection {
    private int selected = -1;

    /**
     * Replaces any earlier selection, and -1 clears it.
     */
    public void select(int position) {
        selected = position;
    }

    public boolean isSelected(int position) {
        return position == selected;
    }
}
