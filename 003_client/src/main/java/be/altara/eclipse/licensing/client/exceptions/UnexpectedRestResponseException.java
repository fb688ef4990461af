package be.altara.eclipse.licensing.client.exceptions;

/**
 * An Exception which indicates that the rest request contained an unexpected response
 *
 */
public class UnexpectedRestResponseException extends Exception {

    /**
     * Keeps the cause so the underlying failure stays visible in the stack trace.
     */
    public UnexpectedRestResponseException(String message, Exception e) {
        super(message, e);
    }

    public UnexpectedRestResponseException(String message) {
        super(message);
    }
}
