/*
 * Maps the numeric code of a server error response to a fixed user-facing message. Several codes
 * share one message, and any code not listed falls back to the general error text.
 */
package be.altara.eclipse.licensing.client;

import be.altara.eclipse.licensing.client.json.ErrorResponse;

public class ErrorMessages {

  public static String getErrorMessage(ErrorResponse errorResponse) {

    // A null errorResponse fails here with a NullPointerException, because getCode is called
    // without a check.
    switch (errorResponse.getCode()) {
      case 255:
        return "Legacy license not valid for this version.";

      case 223:
      case 414:
      case 216:
      case 224:
        return "No (valid) license for this user.";

      case 401:
        return "User unknown on license server.";

      case 510:
        return "Maximum concurrent usage reached.";

      case 512:
      case 511:
        return "Maximum concurrent host count reached.";

      case 521:
        return "Requested extension time is not allowed for this license.";

      case 522:
        return "Requested extension time exceeded license end time.";

      default:
        return "General error when checking license.";
    }

  }

}
