package be.altara.eclipse.data.request;

/**
 * A comment of a Zendesk request, with the tokens of its uploaded files.
 *
 */
public class Comment {

  private String body;
  private String[] uploads;

  public void setBody(String body) {
    this.body = body;
  }

  public void setUploads(String[] uploads) {
    this.uploads = uploads;
  }

}
