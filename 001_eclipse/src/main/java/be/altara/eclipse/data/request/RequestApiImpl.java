/*
 * Creates a support request by posting it as JSON through a Jersey resource already bound to the
 * user's base URL and login, then returns the request object parsed from the reply.
 */
package be.altara.eclipse.data.request;

import be.altara.eclipse.jersey.WebResourceFactory;
import be.altara.eclipse.user.UserLogin;

import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

public class RequestApiImpl implements RequestApi {

  private final WebResource rootResource;

  public RequestApiImpl(UserLogin userLogin) {
    this.rootResource = new WebResourceFactory(userLogin).getWebResource();
  }

  @Override
  public Request createRequest(Request request) {
    // The wrapper makes Gson write and read an object whose single key is request, and the reply
    // is parsed into the same wrapper type.
    RequestWrapper wrapper = new RequestWrapper(request);
    RequestWrapper result =
        rootResource.path("/api/v2/requests.json").accept(MediaType.APPLICATION_JSON_TYPE)
            .type(MediaType.APPLICATION_JSON_TYPE).post(RequestWrapper.class,wrapper);
    return result.getRequest();
  }

  /**
   * Wrapper class to wrap <code>Request</code>.
   * 
   */
  protected static class RequestWrapper {

    private Request request;

    public RequestWrapper(Request request) {
      this.request = request;
    }

    public Request getRequest() {
      return request;
    }

    public void setRequest(Request request) {
      this.request = request;
    }
  }

}
