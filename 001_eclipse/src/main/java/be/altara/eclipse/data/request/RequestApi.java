package be.altara.eclipse.data.request;

/**
 * Client for creating Zendesk requests under one login.
 */
public interface RequestApi {
  /**
   * Creates a request and puts it to Zendesk.
   * 
   * @param request
   *          The request object.
   * @return The newly created request
   */
  Request createRequest(Request request) ;
}
