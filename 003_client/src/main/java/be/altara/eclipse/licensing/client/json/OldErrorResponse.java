package be.altara.eclipse.licensing.client.json;

/**
 * Returned in the response body to the client when an error occurs. Will not be used anymore
 *
 */
@Deprecated
public class OldErrorResponse {
    /**
     * Offers getters only; there are no setters and no constructor arguments.
     */
    private String _type;

    private String message;

    public String get_type() {
        return _type;
    }

    public String getMessage() {
        return message;
    }
}
