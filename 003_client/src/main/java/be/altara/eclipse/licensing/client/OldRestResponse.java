/*
 * Immutable holder of a raw response body, an HTTP return code and a Location header value. All
 * three are set once through the constructor and only read afterwards, and the type is marked
 * deprecated.
 */
package be.altara.eclipse.licensing.client;

@Deprecated
public class OldRestResponse {

  private String response;
  private int returnCode;
  private String locationHeader;

  public OldRestResponse(String response, int returnCode, String locationHeader) {
    this.response = response;
    this.returnCode = returnCode;
    this.locationHeader = locationHeader;
  }

  public String getResponse() {
    return response;
  }

  public int getReturnCode() {
    return returnCode;
  }

  public String getLocationHeader() {
    return locationHeader;
  }
}
