/*
 * Keeps the log view's shared list to the newest ten lines and shows them joined by newlines.
 */
package com.jalnetor.ads;

import com.jalnetor.internal.base.text.StringUtils;

class LastLinesListener implements LineListener {
	final LogView owner;

	LastLinesListener(LogView o) {
		owner = o;
	}

	@Override
	public void onLine(String line) {
		String needToShowText;

		synchronized (owner.lines) {
			owner.lines.add(line);

			int n = owner.lines.size();

			// keep only the last 10 lines
			if (n > 10)
				for (int i = 0; i < n - 10; i++)
					owner.lines.remove(0);

			needToShowText = StringUtils.join(owner.lines, "\n");
		}

		// Called outside the lock; showText only posts the work to the UI thread.
		owner.showText(needToShowText);
	}
}
