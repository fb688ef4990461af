package be.altara.eclipse.data.httpclient;

import be.altara.eclipse.exception.ZendeskException;
import be.altara.eclipse.user.UserLogin;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Subclasses must pair each created client with shutDownHttpClient, or its connections stay open.
 */
public class AbstractZendeskHttpClient {

  /**
   * Creates a Client with Credentials.
   * 
   * @param userLogin
   * @return DefaultHttpClient with Credentials
   * @throws ZendeskException
   */

  protected DefaultHttpClient createClientWithCredentials(UserLogin userLogin)
      throws ZendeskException {
    UsernamePasswordCredentials credentials = null;
    try {
      credentials =
          new UsernamePasswordCredentials(userLogin.getUsername(), userLogin.getPassword());
    }
    catch (IllegalArgumentException e) {
      // Missing credentials are rethrown as ZendeskException; only the message is kept, not the
      // cause.
      throw new ZendeskException(e.getMessage());
    }
    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
    // AuthScope.ANY offers these credentials to whatever host and realm challenges the client.
    defaultHttpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
    return defaultHttpClient;
  }

  /**
   * Shuts down the connection manager of the http client.
   * 
   * @param defaultHttpClient
   */
  protected void shutDownHttpClient(DefaultHttpClient defaultHttpClient) {
    defaultHttpClient.getConnectionManager().shutdown();
  }

}
