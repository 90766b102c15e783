/*
 * Builds and holds the parts of one editing session around an edit text: a binder wrapping the
 * view, a text-editor feature and a style controller, each linked back to the session, plus an
 * event bus created with the session that also answers getService lookups. create is the only
 * shown place that fills in the binder, text editor and controller; a session from the plain
 * constructor leaves them null, and only the controller has a public setter. The enabled flag is
 * stored and returned but not read here.
 */
package com.jalnetor.editor;

import com.jalnetor.editor.textedit.EditTextBinder;
import com.jalnetor.editor.textedit.TextEditorFeature;
import com.jalnetor.editor.styling.EditorController;
import com.jalnetor.editor.styling.EditorStyle;
import com.jalnetor.editor.styling.FixedEditorStyle;
import com.elmelia.eventing.EventBus;

public class EditorSession {
	private boolean enabled;
	private EventBus eventBus = new EventBus();
	private EditorController controller;
	private TextEditorFeature textEditor;
	private EditTextBinder editText;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public <T> T getService(Class<T> cls) {
		return eventBus.getService(cls);
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	public EditorController getController() {
		return controller;
	}

	public void setController(EditorController controller) {
		this.controller = controller;
	}

	public static EditorSession create(MyEditText editText, int color) {
		EditorSession session = new EditorSession();

		EditTextBinder binder = new EditTextBinder(editText);
		session.setEditText(binder);

		TextEditorFeature control = new TextEditorFeature(binder);
		control.setEditor(session);
		session.setTextEditor(control);

		EditorController controller = new EditorController(
				binder, createStyle(color), createStyle(color));
		controller.setSession(session);
		session.setController(controller);

		return session;
	}

	private void setEditText(EditTextBinder editText) {
		this.editText = editText;
	}

	private void setTextEditor(TextEditorFeature textEditor) {
		this.textEditor = textEditor;
	}

	private static EditorStyle createStyle(int color) {
		return new FixedEditorStyle(color);
	}

	public TextEditorFeature getTextEditor() {
		return textEditor;
	}

	public EditTextBinder getEditText() {
		return editText;
	}
}
