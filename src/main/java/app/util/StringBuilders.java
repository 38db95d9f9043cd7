/*
 * Wraps a string in a new builder holding its characters.
 */
package app.util;

/**
 * Starts string builders.
 */
public class StringBuilders {
	public static StringBuilder of(String text) {
		return new StringBuilder(text);
	}
}
