/*
 * Sends JSON requests to the licensing server with Jersey and turns the replies into RestResponse
 * values. Each of post, get, put and delete builds a fresh client through
 * createWebResourceBuilder, which sets an optional proxy, a logging filter, JSON content and
 * accept types, and optional Basic authentication. Each then performs one call and passes the
 * reply to createServerResponse. That method accepts exactly two statuses: the caller's expected
 * status becomes a Success, and 400 becomes a Failure with a parsed ErrorResponse. Any other
 * status, and Jersey transport errors, become UnexpectedRestResponseException. The class also
 * builds a HostId from the local host name and MAC addresses, and formats the local time.
 */
package be.altara.eclipse.licensing.client;

import be.altara.eclipse.licensing.client.exceptions.UnexpectedRestResponseException;
import be.altara.eclipse.licensing.client.hostinfo.MacAddress;
import be.altara.eclipse.licensing.client.hostinfo.MacAddressFastLookup;
import be.altara.eclipse.licensing.client.json.ErrorResponse;
import be.altara.eclipse.licensing.client.json.HostId;
import be.altara.util.logging.LoggingFilter;
import be.altara.util.proxy.ProxyServerHttpURLConnectionFactory;
import be.altara.util.proxy.ProxyServerParameters;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;
import com.sun.jersey.core.util.Base64;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestUtil {

  /**
   * One instance is shared by all request serialization and response parsing. Pretty printing only
   * changes the layout of the JSON sent to the server.
   */
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  private static final Logger LOGGER = LoggerFactory.getLogger(RestUtil.class);


  public static RestResponse<Void> post(final URI licensingServer, final String username, final String password,
                                        final Object data, final int expectedStatus,
                                        final ProxyServerParameters proxyServerParameters)
    throws UnexpectedRestResponseException {
    // Gson turns a null data object into the JSON literal null, so a null body is still sent.
    final String json = GSON.toJson(data);
    final WebResource.Builder builder = createWebResourceBuilder(licensingServer, username, password, proxyServerParameters);
    try {
      // Jersey's unchecked UniformInterfaceException and ClientHandlerException are both wrapped
      // in the checked exception, so callers handle a single type.
      return createServerResponse(expectedStatus, builder.post(ClientResponse.class, json), Void.class);
    } catch (UniformInterfaceException e) {
      throw new UnexpectedRestResponseException("RestUtil.post failed", e);
    } catch (ClientHandlerException e) {
      throw new UnexpectedRestResponseException("RestUtil.post failed", e);
    }
  }

  public static <E> RestResponse<E> get(final URI licensingServer, final String username, final String password,
                                        final int expectedStatus, final Class<E> classType,
                                        final ProxyServerParameters proxyServerParameters)
    throws UnexpectedRestResponseException {
    final WebResource.Builder builder = createWebResourceBuilder(licensingServer, username, password, proxyServerParameters);
    try {
      // The body is decoded into classType only when the status equals expectedStatus. A 400 body
      // is parsed as ErrorResponse instead.
      return createServerResponse(expectedStatus, builder.get(ClientResponse.class), classType);
    } catch (UniformInterfaceException e) {
      throw new UnexpectedRestResponseException("RestUtil.get failed", e);
    } catch (ClientHandlerException e) {
      throw new UnexpectedRestResponseException("RestUtil.get failed", e);
    }
  }

  public static RestResponse<Void> put(final URI licensingServer, final String username, final String password,
                                       Object data, final int expectedStatus,
                                       final ProxyServerParameters proxyServerParameters)
    throws UnexpectedRestResponseException {
    final WebResource.Builder builder = createWebResourceBuilder(licensingServer, username, password, proxyServerParameters);
    try {
      return createServerResponse(expectedStatus, builder.put(ClientResponse.class, GSON.toJson(data)), Void.class);
    } catch (UniformInterfaceException e) {
      throw new UnexpectedRestResponseException("RestUtil.put failed", e);
    } catch (ClientHandlerException e) {
      throw new UnexpectedRestResponseException("RestUtil.put failed", e);
    }
  }

  public static RestResponse<Void> delete(final URI licensingServer, final String username, final String password,
                                          final int expectedStatus,
                                          final ProxyServerParameters proxyServerParameters)
    throws UnexpectedRestResponseException {
    final WebResource.Builder webResourceBuilder = createWebResourceBuilder(licensingServer, username, password, proxyServerParameters);
    try {
      // No body is sent or decoded here. On the expected status, the Success carries a null
      // response and only the Location header.
      return createServerResponse(expectedStatus, webResourceBuilder.delete(ClientResponse.class), Void.class);
    } catch (UniformInterfaceException e) {
      throw new UnexpectedRestResponseException("RestUtil.delete failed", e);
    } catch (ClientHandlerException e) {
      throw new UnexpectedRestResponseException("RestUtil.delete failed", e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <E> RestResponse<E> createServerResponse(
    int expectedStatus, ClientResponse clientResponse, Class<E> classType)
    throws UnexpectedRestResponseException {

    // Example: with expectedStatus 200, a reply of 200 decodes the body, 400 yields a Failure and
    // 404 throws. If expectedStatus is 400 itself, this first branch wins and the body is treated
    // as a success.
    if (clientResponse.getStatus() == expectedStatus) {
      Object response = null;
      // For Void no entity is read, so response stays null and the unchecked cast to E just passes
      // null along.
      if (classType != Void.class) {
        response = GSON.fromJson(clientResponse.getEntity(String.class), classType);
      }
      return RestResponse.success(
        (E) response,
        clientResponse.getLocation()
      );
    } else if (clientResponse.getStatus() == 400) {
      // The body is read once as a string and kept, so it can both be parsed into the error and be
      // stored in the Failure as raw text.
      final String jsonResult = clientResponse.getEntity(String.class);
      ErrorResponse error;
      try {
        error = GSON.fromJson(jsonResult, ErrorResponse.class);
      } catch (Exception e) {
        // Any parse problem is rethrown with the raw body appended to the message.
        throw new UnexpectedRestResponseException("Error while handling error respone\n" + jsonResult, e);
      } // try {
      // Gson returns null for an empty body. That case is thrown separately instead of producing a
      // Failure with no error.
      if (error == null) {
        throw new UnexpectedRestResponseException("Empty error message, could be a json parse error");
      } // if (error == null)
      return RestResponse.failure(
        error,
        jsonResult,
        clientResponse.getStatus()
      );
    } // else if (clientResponse.getStatus() == 400)
    // Reached for every status other than expectedStatus and 400. The headers and the body are
    // logged only at trace level before the exception is thrown.
    final String message = "Unexpected response code " + clientResponse.getStatus() + " expected: " + expectedStatus + " or 400";
    LOGGER.debug(message);
    LOGGER.trace(getHeaders(clientResponse.getHeaders()));
    LOGGER.trace(clientResponse.getEntity(String.class));
    throw new UnexpectedRestResponseException(message);
  }

  private static WebResource.Builder createWebResourceBuilder(URI licensingServer, String username, String password,
                                                      ProxyServerParameters proxyServerParameters) {
    Client client;
    // Use proxy connections, if needed
    if (proxyServerParameters.useProxyServer()) {
      URLConnectionClientHandler viaProxy = new URLConnectionClientHandler(
        new ProxyServerHttpURLConnectionFactory(proxyServerParameters));
      client = new Client(viaProxy);
    } else {
      client = Client.create();
    }
    // A new Client is created for each request, so the logging filter is attached once per client.
    client.addFilter(new LoggingFilter(LOGGER));
    WebResource webResource = client.resource(licensingServer);
    WebResource.Builder builder = webResource
      .type(MediaType.APPLICATION_JSON_TYPE)
      .accept(MediaType.APPLICATION_JSON_TYPE);
    // Authorization is added last, onto the same builder that is returned to the request methods.
    authorize(username, password, builder);
    return builder;
  }

  private static void authorize(String username, String password, WebResource.Builder builder) {
    // A null username skips the header entirely. A non-null username with a null password makes
    // the Guava precondition throw NullPointerException.
    if (username != null) {
      Preconditions.checkNotNull(password);
      // Example: username u and password p encode "u:p" to dTpw, giving the header value "Basic
      // dTpw".
      final String value =
        new String(
          Base64.encode(
            username + ":" + password
          )
        )
      ;
      builder.header("Authorization", "Basic " + value);
    } //if (username != null)
  }

  public static HostId createHostId(boolean fastLookupOnly) {
    // If the local host cannot be resolved, the host name stays null and HostId receives null.
    String hostname = null;
    try {
      hostname = InetAddress.getLocalHost().getCanonicalHostName();
    } catch (UnknownHostException ex) {
    }
    List<String> macAdresses = Collections.emptyList();
    try {
      // The fast lookup is tried first. The full MacAddress lookup runs only when fastLookupOnly
      // is false and the fast lookup found nothing.
      macAdresses = new ArrayList<String>(MacAddressFastLookup.getMacAddresses());
      if (!fastLookupOnly && macAdresses.isEmpty()) {
        macAdresses = new ArrayList<String>(MacAddress.getMacAddresses());
      }
    } catch (SocketException e) {
    } catch (IOException e) {
    }
    // A socket or I/O error always leaves the list empty, because the fast result is replaced only
    // when it was already empty.
    return new HostId(hostname, macAdresses);
  }

  public static String createLocalTime() {
    // A new formatter is created per call, so no SimpleDateFormat state is shared between threads.
    // Output is eight date digits, a space, six time digits, a space and the zone name, in the
    // default time zone.
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss z", Locale.US);
    return simpleDateFormat.format(new Date());
  }

  private static String getHeaders(MultivaluedMap<String, String> headerMap) {
    final StringBuilder builder = new StringBuilder();
    for (Map.Entry<String, List<String>> header : headerMap.entrySet()) {
      for (String value : header.getValue()) {
        // Each value of a header yields its own "key: value" entry, appended directly after the
        // previous one.
        builder.append(header.getKey() + ": " + value);
      }
    }
    return builder.toString();
  }

}
