/*
 * Builds every HTTP connection through an HTTP proxy whose host and port are read from the
 * ProxyServerParameters given at construction. A Jersey URL-connection client calls
 * getHttpURLConnection once for each request it opens.
 */
package be.altara.util.proxy;

import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Opens each connection through the HTTP proxy server of the given parameters.
 *
 */
public class ProxyServerHttpURLConnectionFactory implements HttpURLConnectionFactory {

  private final ProxyServerParameters proxyServerParameters;

  public ProxyServerHttpURLConnectionFactory(ProxyServerParameters proxyServerParameters) {
    this.proxyServerParameters = proxyServerParameters;
  }

  @Override
  public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
    // The proxy address is created unresolved, so the host name is not looked up here. Only host
    // and port are read; the useProxyServer flag plays no part in this method.
    Proxy proxy = new Proxy(Proxy.Type.HTTP,
      InetSocketAddress.createUnresolved(proxyServerParameters.getHost(), proxyServerParameters.getPort()));
    return (HttpURLConnection) url.openConnection(proxy);
  }

}
