package com.microsoft.live;

import org.json.JSONObject;

/**
 * Stand-in for the Live SDK's finished request (com.microsoft.live.LiveOperation): the JSON
 * answer, which holds an "error" object when the request failed.
 */
public class LiveOperation {

	private final JSONObject	result;

	LiveOperation(JSONObject result) {
		this.result = result;
	}

	public JSONObject getResult() {
		return result;
	}
}
