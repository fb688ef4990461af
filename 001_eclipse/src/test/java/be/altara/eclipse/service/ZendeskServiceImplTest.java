package be.altara.eclipse.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import be.altara.eclipse.exception.ZendeskException;
import be.altara.eclipse.user.UserLogin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.ZendeskServer;

public class ZendeskServiceImplTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private ZendeskServer server;

  /**
   * Port 0 lets the stub take any free port. The URL property points the service at it and must be
   * set before any service is built.
   */
  @Before
  public void startServer() throws IOException {
    server = new ZendeskServer(0, "agent@example.com", "secret");
    System.setProperty(UserLogin.URL_PROPERTY, "http://localhost:" + server.getPort());
  }

  /**
   * Clearing the property keeps the stub's address from reaching later tests in the same JVM.
   */
  @After
  public void stopServer() {
    server.stop();
    System.clearProperty(UserLogin.URL_PROPERTY);
  }

  private File file(String name, String text) throws IOException {
    File file = folder.newFile(name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /**
   * Building the service signs in, so a refusal is a ZendeskException from the constructor,
   * matched by its exact message.
   */
  private static void assertRefused(String message, String user, String password, String subdomain)
      throws IOException {
    try {
      new ZendeskServiceImpl(user, password, subdomain);
      fail(message);
    } catch (ZendeskException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void signInChecksCredentialsSubdomainAndHost() throws Exception {
    new ZendeskServiceImpl("agent@example.com", "secret", "support");
    assertRefused("Failed to authorize user !", "agent@example.com", "wrong", "support");
    assertRefused("Subdomain can not be null!", "agent@example.com", "secret", null);
    // A host under a reserved top-level domain never resolves, which gives the host-not-found
    // message; stopServer clears this property.
    System.setProperty(UserLogin.URL_PROPERTY, "http://zendesk.invalid");
    assertRefused("Host can not be found !", "agent@example.com", "secret", "support");
  }

  @Test
  public void uploadGivesOneTokenPerFile() throws Exception {
    ZendeskService service = new ZendeskServiceImpl("agent@example.com", "secret", "support");
    // A name with a space is sent as it is. Tokens come back in argument order, one per file.
    String[] tokens = service.upLoadFiles(file("screen shot.png", "png bytes"), file("log.txt", "log lines"));

    assertEquals(2, tokens.length);
    assertNotEquals(tokens[0], tokens[1]);
    assertEquals("screen shot.png", server.getUpload(tokens[0]).fileName);
    assertArrayEquals("png bytes".getBytes(StandardCharsets.UTF_8), server.getUpload(tokens[0]).bytes);
    assertEquals("log.txt", server.getUpload(tokens[1]).fileName);
  }

  @Test
  public void uploadReadsAChunkedAnswerAndRefusesOneWithoutUpload() throws Exception {
    String[] answer = {"{\"upload\":{\"token\":\"t1\"}}"};
    // The answer lives in a one-element array so the handler sees later changes. Length 0 makes
    // HttpServer send a chunked body. Any answer with upload gets 201, the rest 422.
    HttpServer chunked = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    chunked.createContext("/", exchange -> {
      exchange.sendResponseHeaders(answer[0].contains("upload") ? 201 : 422, 0);
      exchange.getResponseBody().write(answer[0].getBytes(StandardCharsets.UTF_8));
      exchange.close();
    });
    chunked.start();
    System.setProperty(UserLogin.URL_PROPERTY, "http://localhost:" + chunked.getAddress().getPort());
    try {
      ZendeskService service = new ZendeskServiceImpl("agent@example.com", "secret", "support");
      assertArrayEquals(new String[] {"t1"}, service.upLoadFiles(file("log.txt", "log lines")));
      File trace = file("trace.txt", "trace lines");
      // A JSON error and a non-JSON body must both give the same upload failure naming the file.
      for (String error : new String[] {"{\"error\":\"RecordInvalid\"}", "<html>Bad Gateway</html>"}) {
        answer[0] = error;
        try {
          service.upLoadFiles(trace);
          fail(error);
        } catch (ZendeskException e) {
          assertEquals("Failed to upload file trace.txt !", e.getMessage());
        }
      }
    } finally {
      // Stopping in finally frees the port even when an assertion fails.
      chunked.stop(0);
    }
  }

  @Test
  public void createRequestSendsSubjectBodyAndUploadTokens() throws Exception {
    ZendeskService service = new ZendeskServiceImpl("agent@example.com", "secret", "support");
    // The tokens in the created request follow the order of the file arguments.
    Integer id = service.createRequest("Crash", "It crashed.", file("a.txt", "a"), file("b.txt", "b"));

    JsonObject request = server.getRequest(id);
    assertEquals("Crash", request.get("subject").getAsString());
    JsonObject comment = request.getAsJsonObject("comment");
    assertEquals("It crashed.", comment.get("body").getAsString());
    assertEquals(2, comment.getAsJsonArray("uploads").size());
    assertEquals("a.txt", server.getUpload(comment.getAsJsonArray("uploads").get(0).getAsString()).fileName);
    assertEquals("b.txt", server.getUpload(comment.getAsJsonArray("uploads").get(1).getAsString()).fileName);
  }
}
