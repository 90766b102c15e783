package com.jalnetor.editor;

/**
 * One smile of a grid: its image resource, and the one shown when that is 0.
 */
public class SmileItem {
    public int resId;
    public int fallbackResId;
}
