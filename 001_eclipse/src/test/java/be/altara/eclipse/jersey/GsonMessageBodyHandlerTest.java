/*
 * Checks that GsonMessageBodyHandler reads a JSON body into a Request and writes it back with
 * status and priority as lower-case strings. Both directions run on in-memory byte streams. The
 * written output is parsed again, so only field values are compared and not spacing or key order.
 */
package be.altara.eclipse.jersey;

import static org.junit.Assert.assertEquals;

import be.altara.eclipse.data.request.Request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class GsonMessageBodyHandlerTest {

  @Test
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void statusAndPriorityAreLowerCaseInJson() throws Exception {
    GsonMessageBodyHandler handler = new GsonMessageBodyHandler();
    String json = "{\"id\":7,\"status\":\"pending\",\"priority\":\"urgent\"}";
    // The raw Class cast fits readFrom's generic type parameter; the annotations and headers
    // arguments are null and the call still succeeds.
    Request request = (Request) handler.readFrom((Class) Request.class, Request.class, null,
        MediaType.APPLICATION_JSON_TYPE, null, new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    assertEquals(7, request.getId());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    handler.writeTo(request, Request.class, Request.class, null, MediaType.APPLICATION_JSON_TYPE, null, out);
    // The output is decoded as UTF-8, the same charset used to encode the input.
    JsonObject written = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
    assertEquals("pending", written.get("status").getAsString());
    assertEquals("urgent", written.get("priority").getAsString());
  }
}
