package com.jalnetor.editor;

/**
 * The state of the smile dialog's two tabs, kept while the program runs.
 */
public class SmileTabs {
    /**
     * Static, so the state outlives the dialog but not the process.
     */
    public static GridState first = new GridState();
    public static GridState second = new GridState();
}
