package be.altara.eclipse.data.upload;

/**
 * A file uploaded to Zendesk.
 *
 */
public class Upload {

  private String token;

  public String getToken() {
    return token;
  }

}
