/*
 * Checked exception that wraps a cause; Throwable takes its message from that cause.
 */
package be.altara.eclipse.licensing.client.exceptions;

public class UnknownRequestFailedException extends Exception {

    public UnknownRequestFailedException(Throwable cause) {
        super(cause);
    }

}
