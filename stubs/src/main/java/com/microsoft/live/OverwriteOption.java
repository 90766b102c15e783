package com.microsoft.live;

/**
 * Stand-in for the Live SDK's upload option (com.microsoft.live.OverwriteOption): what an upload
 * does when the folder already holds a file of that name.
 */
public enum OverwriteOption {
	/**
	 * The SDK's Rename option is absent.
	 */
	Overwrite, DoNotOverwrite
}
