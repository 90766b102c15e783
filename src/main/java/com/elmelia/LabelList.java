package com.elmelia;

import java.util.List;

/**
 * Choices given as a fixed list of labels.
 */
public class LabelList implements PopupHost {
	private final List<CharSequence> labels;

	public LabelList(List<CharSequence> labels) {
		this.labels = labels;
	}

	@Override
	public List<CharSequence> getLabels() {
		// The list as given, so later changes to it show in the next getLabels().
		return labels;
	}
}
