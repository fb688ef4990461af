/*
 * Represents the result of a REST call as one of two subclasses: Success, carrying the decoded
 * body and the Location URI, or Failure, carrying the parsed error, the raw error text and the
 * HTTP status. Instances come only from the static factories, because both constructors are
 * private. The base accessors throw IllegalStateException, and each subclass overrides only the
 * one matching its kind. Callers should therefore test isSuccess or isFailure before calling get,
 * getSuccess or getFailure.
 */
package be.altara.eclipse.licensing.client;

import be.altara.eclipse.licensing.client.json.ErrorResponse;

import java.net.URI;

public abstract class RestResponse<T> {

  public abstract boolean isFailure();

  static public final <E> RestResponse.Failure<E> failure(ErrorResponse error, String rawError, int status) {
    return new RestResponse.Failure<E>(error, rawError, status);
  }

  static public final <E> RestResponse.Success<E> success(E response, URI location) {
    return new RestResponse.Success<E>(response, location);
  }

  public boolean isSuccess() {
    return !isFailure();
  }

  public <E> RestResponse.Failure<E> getFailure() {
    throw new IllegalStateException();
  }

  public RestResponse.Success<T> getSuccess() {
    // On a Failure, getFailure returns the instance itself, so the exception message is its raw
    // error text. Success overrides this method, so this line is never reached for it.
    throw new IllegalStateException(this.<T>getFailure().rawError);
  }

  public T get() {
    // On a Failure this throws IllegalStateException; on a Success it returns the stored body,
    // which may be null.
    return getSuccess().getResponse();
  }

  static public class Failure<T> extends RestResponse<T> {

    private final ErrorResponse error;
    private final String rawError;
    private final int status;

    private Failure(ErrorResponse error, String rawError, int status) {
      this.error = error;
      this.rawError = rawError;
      this.status = status;
    }

    public String getRawError() {
      return rawError;
    }

    public ErrorResponse getError() {
      return error;
    }

    public int getStatus() {
      return status;
    }

    @Override
    public boolean isFailure() {
      return true;
    }

    @Override
    public <E> RestResponse.Failure<E> getFailure() {
      //noinspection unchecked
      return (RestResponse.Failure<E>) this;
    }

  }

  static public class Success<T> extends RestResponse<T> {

    private final T response;
    private final URI location;

    private Success(T response, URI location) {
      this.response = response;
      this.location = location;
    }

    public T getResponse() {
      return response;
    }

    public URI getLocation() {
      return location;
    }

    @Override
    public boolean isFailure() {
      return false;
    }

    @Override
    public RestResponse.Success<T> getSuccess() {
      return this;
    }

  }

}
