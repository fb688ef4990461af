/*
 * Stand-in for the Zendesk API (a Zendesk account can't be had here): a small HTTP server
 * that does for real what 001_eclipse calls. Basic authentication on every call; uploads
 * kept under new tokens; requests created with the next id.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ZendeskServer {

  /** An uploaded file. */
  public static class Upload {
    public final String fileName;
    public final byte[] bytes;

    Upload(String fileName, byte[] bytes) {
      this.fileName = fileName;
      this.bytes = bytes;
    }
  }

  private final HttpServer server;
  private final String authorization;
  private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
  private final Map<Integer, JsonObject> requests = new ConcurrentHashMap<>();
  private final AtomicInteger nextId = new AtomicInteger(1);

  public ZendeskServer(int port, String userName, String password) throws IOException {
    authorization = "Basic " + Base64.getEncoder()
        .encodeToString((userName + ":" + password).getBytes(StandardCharsets.UTF_8));
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public Upload getUpload(String token) {
    return uploads.get(token);
  }

  /** @return the request with the given id as it was received, or null */
  public JsonObject getRequest(int id) {
    return requests.get(id);
  }

  private void handle(HttpExchange exchange) throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
      exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Zendesk\"");
      send(exchange, 401, "{\"error\":\"Couldn't authenticate you\"}");
      return;
    }
    String path = exchange.getRequestURI().getPath();
    // Any method other than POST gets 405 in this stub, unlike the Zendesk API, which also answers
    // GET on these paths, for example to list requests.
    if (!"POST".equals(exchange.getRequestMethod())) {
      send(exchange, 405, "{\"error\":\"MethodNotAllowed\"}");
    } else if (path.equals("/api/v2/uploads.json")) {
      upload(exchange, body);
    } else if (path.equals("/api/v2/requests.json")) {
      createRequest(exchange, body);
    } else {
      send(exchange, 404, "{\"error\":\"InvalidEndpoint\"}");
    }
  }

  private void upload(HttpExchange exchange, byte[] body) throws IOException {
    String query = exchange.getRequestURI().getRawQuery();
    String fileName = null;
    for (String parameter : query == null ? new String[0] : query.split("&")) {
      if (parameter.startsWith("filename=")) {
        fileName = URLDecoder.decode(parameter.substring("filename=".length()), StandardCharsets.UTF_8);
      }
    }
    if (fileName == null || fileName.isEmpty()) {
      send(exchange, 422, "{\"error\":\"RecordInvalid\",\"description\":\"filename missing\"}");
      return;
    }
    String token = UUID.randomUUID().toString().replace("-", "");
    uploads.put(token, new Upload(fileName, body));
    JsonObject attachment = new JsonObject();
    attachment.addProperty("file_name", fileName);
    attachment.addProperty("size", body.length);
    JsonObject upload = new JsonObject();
    upload.addProperty("token", token);
    upload.add("attachment", attachment);
    JsonObject result = new JsonObject();
    result.add("upload", upload);
    send(exchange, 201, result.toString());
  }

  private void createRequest(HttpExchange exchange, byte[] body) throws IOException {
    JsonObject request = null;
    try {
      JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
      if (json.isJsonObject() && json.getAsJsonObject().get("request") instanceof JsonObject) {
        request = json.getAsJsonObject().getAsJsonObject("request");
      }
    } catch (RuntimeException e) {
      // not JSON: refused below
    }
    String invalid = invalid(request);
    if (invalid != null) {
      send(exchange, 422, "{\"error\":\"RecordInvalid\",\"description\":" + new Gson().toJson(invalid) + "}");
      return;
    }
    int id = nextId.getAndIncrement();
    requests.put(id, request);
    JsonObject created = new JsonObject();
    created.addProperty("id", id);
    created.add("subject", request.get("subject"));
    created.add("description", request.getAsJsonObject("comment").get("body"));
    // The reply echoes only id, subject and description, with status and priority fixed at "new"
    // and "normal" whatever the request holds. The Zendesk API returns the full created request
    // with many more fields, such as its requester and timestamps.
    created.addProperty("status", "new");
    created.addProperty("priority", "normal");
    JsonObject result = new JsonObject();
    result.add("request", created);
    send(exchange, 201, result.toString());
  }

  /** @return why the request can't be created, or null */
  private String invalid(JsonObject request) {
    if (request == null || !request.has("subject") || !(request.get("comment") instanceof JsonObject)
        || !request.getAsJsonObject("comment").has("body")) {
      return "subject and comment body are required";
    }
    JsonElement tokens = request.getAsJsonObject("comment").get("uploads");
    if (tokens instanceof JsonArray) {
      for (JsonElement token : tokens.getAsJsonArray()) {
        if (!uploads.containsKey(token.getAsString())) {
          return "unknown upload token " + token.getAsString();
        }
      }
    }
    return null;
  }

  private static void send(HttpExchange exchange, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** Arguments: port userName password. */
  public static void main(String[] args) throws IOException {
    ZendeskServer server = new ZendeskServer(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("Zendesk stand-in on http://localhost:" + server.getPort());
  }
}
