/*
 * Sleeps the calling thread, rethrowing an interruption as a RuntimeException.
 */
package com.jalvilix.resource;

public final class ThreadUtils {
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
