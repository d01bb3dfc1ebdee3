/*
 * Callback contract: implementers receive a request's response as a string array.
 */
package com.welradex.util;

public interface RequestReceiver {
	public void requestFinished(String[] response);
}
