/*
 * Callback fired through an activity's bus when the activity resumes.
 */
package com.jalnetor.activity;

public interface ResumeListener {
	void onResume();
}
