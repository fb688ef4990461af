package be.altara.eclipse.user;

/**
 * Information needed to log in to the Zendesk Api of a subdomain.
 *
 */
public class UserLogin {

  /**
   * System property that replaces the Zendesk url of the subdomain when set.
   */
  public static final String URL_PROPERTY = "zendesk.url";

  /**
   * Value holder; only the URL is computed.
   */
  private final String username;
  private final String password;
  private final String serverSubDomain;

  public UserLogin(String username, String password, String serverSubDomain) {
    this.username = username;
    this.password = password;
    this.serverSubDomain = serverSubDomain;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }

  /**
   * @return The url of the Zendesk subdomain.
   */
  public String getUrl() {
    // The property replaces the whole URL and the subdomain is then ignored. It is read on every
    // call, so tests can redirect it at runtime.
    return System.getProperty(URL_PROPERTY, "https://" + serverSubDomain + ".zendesk.com");
  }

}
