package be.altara.eclipse.licensing.client.json;

/**
 * A client posts this on the server to release the license token
 *
 */
public class ReleaseLicenseTokenRequest {

    /**
     * Starts as false and has no getter or setter in this class.
     */
    private boolean inUse = false;

}
