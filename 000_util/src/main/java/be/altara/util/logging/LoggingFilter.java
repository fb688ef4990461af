package be.altara.util.logging;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import org.slf4j.Logger;

/**
 * Jersey client filter that logs each request and the status of its response.
 *
 */
public class LoggingFilter extends ClientFilter {

  private final Logger logger;

  /**
   * @param logger The logger to write to, at debug level.
   */
  public LoggingFilter(Logger logger) {
    this.logger = logger;
  }

  @Override
  public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
    logger.debug("Request: {} {}", request.getMethod(), request.getURI());
    ClientResponse response = getNext().handle(request);
    logger.debug("Response: {} for {} {}", response.getStatus(), request.getMethod(), request.getURI());
    return response;
  }

}
