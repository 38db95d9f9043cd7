package lib.http.parser;

/**
 * The parser a request's response is read with, bound to its ParseContext.
 */
public class ResponseParser {
    /**
     * Set once at construction; each parser keeps the context it was given.
     */
    private final ParseContext context;

    public ResponseParser(ParseContext context) {
        this.context = context;
    }
}
