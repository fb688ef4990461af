package be.altara.eclipse.licensing.client.json;

/**
 * Returned in the response body to the client when an error occurs.
 *
 */
public class ErrorResponse {
    private String _type;

    private int code;

    private String message;

    public String get_type() {
        return _type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
