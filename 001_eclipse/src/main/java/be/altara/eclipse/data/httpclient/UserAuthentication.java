/*
 * Checks a login against the service by posting to the requests endpoint with the user's
 * credentials and rejecting only a 401 reply. The client comes from the inherited helper and is
 * shut down in every outcome before the status is read.
 */
package be.altara.eclipse.data.httpclient;

import be.altara.eclipse.exception.ZendeskException;
import be.altara.eclipse.user.UserLogin;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class UserAuthentication extends AbstractZendeskHttpClient {

  private static final String HOST_CAN_NOT_BE_FOUND = "Host can not be found !";
  private static final String FAILED_TO_AUTHORIZE_USER = "Failed to authorize user !";
  private static final String API_V2_REQUESTS_JSON = "/api/v2/requests.json";

  /**
   * Checks if the userLogin is correct
   * 
   * @param userLogin
   * @throws IOException
   * @throws ZendeskException
   */
  public void checkUserAuthentication(UserLogin userLogin)
      throws IOException, ZendeskException {
    DefaultHttpClient defaultHttpClient = createClientWithCredentials(userLogin);
    HttpPost post = new HttpPost(userLogin.getUrl() + API_V2_REQUESTS_JSON);
    HttpResponse httpResponse = null;
    try {
      httpResponse = defaultHttpClient.execute(post);
    }
    catch (UnknownHostException e) {
      // Only an unknown host becomes a ZendeskException; other IOExceptions from execute reach the
      // caller unchanged.
      throw new ZendeskException(HOST_CAN_NOT_BE_FOUND);
    }
    finally {
      super.shutDownHttpClient(defaultHttpClient);
    }
    int statusCode = httpResponse.getStatusLine().getStatusCode();
    // Any other status, such as 403 or 500, counts as success and the method returns normally.
    if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
      throw new ZendeskException(FAILED_TO_AUTHORIZE_USER);
    }
  }

}
