package com.jalnetor.editor.styling;

/**
 * A style an EditorController is given.
 */
public interface EditorStyle {
}
