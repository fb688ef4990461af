/*
 * Mutable holder for a support request: callers set the subject and the first comment, the id is
 * only read back, and status and priority take their values from the two nested enums.
 */
package be.altara.eclipse.data.request;

/**
 * A Zendesk request.
 *
 */
public class Request {

  private int id;
  private String subject;
  private Comment comment;
  private RequestStatus status;
  private RequestPriority priority;

  public int getId() {
    return id;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setComment(Comment comment) {
    this.comment = comment;
  }

  public enum RequestStatus {
    NEW, OPEN, PENDING, HOLD, SOLVED, CLOSED
  }

  public enum RequestPriority {
    LOW, NORMAL, HIGH, URGENT
  }

}
