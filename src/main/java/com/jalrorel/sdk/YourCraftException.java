package com.jalrorel.sdk;

/**
 * Error of an online call, thrown by the synchronous calls and handed to the result hooks of the
 * asynchronous ones.
 */
public class YourCraftException extends Exception {
	public YourCraftException(String message) {
		super(message);
	}
}
