/*
 * Stand-in for the licensing server (the real one can't be had here). As a stand-in for a
 * licence server it always refuses: every request, whatever its method and path, also one
 * sent to it as an HTTP proxy, gets 400 with an ErrorResponse whose code is 224 (no valid
 * license). It grants nothing, ever.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicensingServer {

  private static final byte[] REFUSAL =
      "{\"_type\":\"ErrorResponse\",\"code\":224,\"message\":\"No valid license\"}".getBytes(StandardCharsets.UTF_8);

  /** Arguments: port. */
  public static void main(String[] args) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange -> {
      exchange.getRequestBody().readAllBytes();
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      exchange.sendResponseHeaders(400, REFUSAL.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(REFUSAL);
      }
    });
    server.start();
    System.out.println("Licensing stand-in on http://localhost:" + server.getAddress().getPort());
  }
}
