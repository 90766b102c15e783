package com.jalnetor.editor;

/**
 * The colours offered in the colour grids, as ARGB values.
 */
public class ColorPalette {
    /**
     * For example, 0xFFFF0000 is opaque red, with alpha in the top byte.
     */
    public int[] colors;
}
