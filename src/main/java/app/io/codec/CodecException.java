/*
 * Checked codec failure that carries either a message or a cause.
 */
package app.io.codec;

public class CodecException extends Exception {

    public CodecException(String message) {
        super(message);
    }

    public CodecException(Throwable cause) {
        super(cause);
    }

}
