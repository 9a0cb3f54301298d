package com.zenvabex.sdk.util;

/**
 * Receives the reply text of a PostUrlContentTask on the UI thread; null when the request failed.
 */
public interface ITaskComplete {
	public void taskCompletionResult(String result);
}
