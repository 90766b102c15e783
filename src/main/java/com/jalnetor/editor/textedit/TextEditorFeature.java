package com.jalnetor.editor.textedit;

import com.jalnetor.editor.EditorSession;

/**
 * The text feature of a session: its field and the session it belongs to.
 */
public class TextEditorFeature {
	private final EditTextBinder binder;
	private EditorSession editor;

	public TextEditorFeature(EditTextBinder binder) {
		this.binder = binder;
	}

	/**
	 * editor is null until this is called.
	 */
	public void setEditor(EditorSession editor) {
		this.editor = editor;
	}
}
