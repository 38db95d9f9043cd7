package lib.http.parser;

/**
 * The state a ResponseParser parses with; a request's default parser gets a fresh one.
 */
public class ParseContext {
}
