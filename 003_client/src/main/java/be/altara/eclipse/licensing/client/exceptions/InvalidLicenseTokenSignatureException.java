/*
 * Checked exception with no message or cause; only its type signals the failure.
 */
package be.altara.eclipse.licensing.client.exceptions;

public class InvalidLicenseTokenSignatureException extends Exception {

}
