/*
 * Invalid-response exception whose message is rebuilt from the accepted codes and the actual code
 * each time getMessage is called.
 */
package be.altara.eclipse.licensing.client.exceptions;

import java.util.Arrays;

public class UnexpectedReturnCodeException extends InvalidResponseException {

    private Integer[] expected;
    private int actual;

    public UnexpectedReturnCodeException(Integer[] expected, int actual) {
        this.expected = expected;
        this.actual = actual;
    }

    @Override
    public String getMessage() {
        // For expected {200, 201} and actual 404, this gives "Expected return codes: [200, 201]
        // but got: 404".
        return "Expected return codes: " + Arrays.toString(expected) + " but got: " + actual;
    }

}
