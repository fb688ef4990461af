/*
 * Drives RestUtil's get, post, delete and put against an HttpServer in the same JVM. The handler
 * records each call's Authorization header, request line and body, and the tests read them after
 * the call returns. Three outcomes are covered: the expected status gives a success with the
 * parsed body and Location, 400 gives a failure with the parsed ErrorResponse, and any other
 * status or a connection failure throws UnexpectedRestResponseException. A last test routes a call
 * to an unresolvable host through the server acting as an HTTP proxy.
 */
package be.altara.eclipse.licensing.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import be.altara.eclipse.licensing.client.exceptions.UnexpectedRestResponseException;
import be.altara.eclipse.licensing.client.json.HostId;
import be.altara.eclipse.licensing.client.json.ReleaseLicenseTokenRequest;
import be.altara.util.proxy.ProxyServerParameters;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * RestUtil against this test's own endpoint: /hosts answers 201 with a body and a Location,
 * /refused 400 with an error, anything else 500. It never answers with a licence token.
 */
public class RestUtilTest {

  /**
   * With useProxyServer false the calls go straight to the endpoint; the null host and zero port
   * go with that off switch.
   */
  private static final ProxyServerParameters NO_PROXY = new ProxyServerParameters(false, null, 0);

  private HttpServer server;
  /**
   * These three fields are volatile because the handler writes them on a server thread and the
   * test reads them on the JUnit thread.
   */
  private volatile String authorization;
  private volatile String requestLine;
  private volatile String body;

  @Before
  public void startEndpoint() throws Exception {
    // Port 0 makes the system pick a free port, and uri() reads it back from getAddress.
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      authorization = exchange.getRequestHeaders().getFirst("Authorization");
      requestLine = exchange.getRequestMethod() + " " + exchange.getRequestURI();
      // The request body is read in full before the response is sent.
      body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String path = exchange.getRequestURI().getPath();
      // The error body and status 500 are the default. /refused keeps the body with status 400,
      // and /hosts replaces both.
      String answer = "{\"_type\":\"ErrorResponse\",\"code\":510,\"message\":\"too many\"}";
      int status = path.equals("/refused") ? 400 : 500;
      if (path.equals("/hosts")) {
        answer = "{\"name\":\"lab-pc\",\"maclist\":[\"02fc00000001\"]}";
        status = 201;
        exchange.getResponseHeaders().add("Location", "http://localhost/hosts/7");
      }
      byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      // The exact byte length is given here, before the body is written to the stream.
      exchange.sendResponseHeaders(status, bytes.length);
      // Closing the response stream ends the exchange.
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
  }

  @After
  public void stopEndpoint() {
    // A delay of 0 stops the server without waiting for open exchanges.
    server.stop(0);
  }

  private URI uri(String path) {
    return URI.create("http://localhost:" + server.getAddress().getPort() + path);
  }

  @Test
  public void expectedStatusGivesSuccessWithBodyAndLocation() throws Exception {
    // Expected status 201 matches the answer, so the result is a success holding the HostId parsed
    // from the body.
    RestResponse<HostId> response = RestUtil.get(uri("/hosts"), null, null, 201, HostId.class, NO_PROXY);

    assertEquals("lab-pc", response.get().getName());
    assertEquals("02fc00000001", response.get().getMaclist().get(0));
    assertEquals(URI.create("http://localhost/hosts/7"), response.getSuccess().getLocation());
    // With a null user no Authorization header is sent at all.
    assertNull("no user, no Authorization header", authorization);
  }

  @Test
  public void badRequestGivesFailureWithErrorResponse() throws Exception {
    // 201 is expected but 400 comes back, and RestUtil gives a Failure instead of throwing.
    RestResponse<Void> response =
        RestUtil.post(uri("/refused"), "lab", "pw", new ReleaseLicenseTokenRequest(), 201, NO_PROXY);

    assertEquals(true, response.isFailure());
    RestResponse.Failure<Void> failure = response.getFailure();
    assertEquals(400, failure.getStatus());
    assertEquals(510, failure.getError().getCode());
    assertEquals("Maximum concurrent usage reached.", ErrorMessages.getErrorMessage(failure.getError()));
    // Basic auth is "Basic " followed by the Base64 of "lab:pw".
    assertEquals("Basic " + Base64.getEncoder().encodeToString("lab:pw".getBytes(StandardCharsets.UTF_8)),
        authorization);
    // The body is pretty-printed with two-space indent, and a new ReleaseLicenseTokenRequest
    // writes inUse as false.
    assertEquals("{\n  \"inUse\": false\n}", body);
  }

  @Test
  public void otherStatusThrows() {
    try {
      // 500 is neither the expected 204 nor 400, so RestUtil throws, and the message names both
      // accepted codes.
      RestUtil.delete(uri("/tokens/1"), "lab", "pw", 204, NO_PROXY);
      fail("500 is neither 204 nor 400");
    } catch (UnexpectedRestResponseException e) {
      assertEquals("Unexpected response code 500 expected: 204 or 400", e.getMessage());
    }
    try {
      // A .invalid host name never resolves, so the connection fails and put wraps the error in an
      // exception whose message names the method.
      RestUtil.put(URI.create("http://licensing.invalid/tokens/1"), null, null, "x", 200, NO_PROXY);
      fail("unknown host");
    } catch (UnexpectedRestResponseException e) {
      assertEquals("RestUtil.put failed", e.getMessage());
    }
  }

  @Test
  public void proxyParametersSendTheCallThroughTheProxy() throws Exception {
    // The proxy is the test server itself, so a call to any host lands in the same handler.
    ProxyServerParameters proxy = new ProxyServerParameters(true, "localhost", server.getAddress().getPort());
    RestResponse<Void> response = RestUtil.post(URI.create("http://licensing.invalid/refused"), null, null,
        new ReleaseLicenseTokenRequest(), 201, proxy);

    // A call through an HTTP proxy carries the absolute URI in its request line, which shows the
    // proxy settings were used.
    assertEquals("POST http://licensing.invalid/refused", requestLine);
    assertEquals(510, response.getFailure().getError().getCode());
  }
}
