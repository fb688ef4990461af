package be.altara.eclipse.licensing.client.exceptions;

/**
 * Indicates that the response is not recognized as being a valid response
 *
 */
public class InvalidResponseException extends Exception {

}
