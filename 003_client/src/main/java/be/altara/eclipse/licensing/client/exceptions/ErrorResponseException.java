/*
 * Checked exception that carries only a message supplied by the caller, with no cause.
 */
package be.altara.eclipse.licensing.client.exceptions;

public class ErrorResponseException extends Exception {

    public ErrorResponseException(String message) {
        super(message);
    }

}
