package be.altara.util.proxy;

/**
 * Tells whether connections go through an HTTP proxy server, and which one.
 *
 */
public class ProxyServerParameters {

  private final boolean useProxyServer;
  private final String host;
  private final int port;

  public ProxyServerParameters(boolean useProxyServer, String host, int port) {
    this.useProxyServer = useProxyServer;
    this.host = host;
    this.port = port;
  }

  public boolean useProxyServer() {
    return useProxyServer;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

}
