package com.jalnetor.editor.styling;

import com.jalnetor.editor.EditorSession;
import com.jalnetor.editor.textedit.EditTextBinder;

/**
 * A session's field with the two styles built for it.
 */
public class EditorController {
	private final EditTextBinder binder;
	private final EditorStyle firstStyle;
	private final EditorStyle secondStyle;
	private EditorSession session;

	public EditorController(EditTextBinder binder, EditorStyle firstStyle, EditorStyle secondStyle) {
		this.binder = binder;
		this.firstStyle = firstStyle;
		this.secondStyle = secondStyle;
	}

	/**
	 * session is null until this is called.
	 */
	public void setSession(EditorSession session) {
		this.session = session;
	}
}
