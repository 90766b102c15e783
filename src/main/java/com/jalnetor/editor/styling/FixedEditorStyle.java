package com.jalnetor.editor.styling;

/**
 * A style with one colour that never changes.
 */
public class FixedEditorStyle implements EditorStyle {
	private final int color;

	public FixedEditorStyle(int color) {
		this.color = color;
	}
}
