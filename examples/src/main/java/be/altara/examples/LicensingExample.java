/*
 * Command-line walk through the licensing client. It prints the host identity the client computes,
 * then sends a release request and a token request to the server named by the first argument. It
 * does this twice: once directly, and once with that same server acting as HTTP proxy for a host
 * name that cannot resolve. Each answer is printed either as the granted body or as HTTP status,
 * error code and looked-up message. ConsoleLogger brackets the whole run with logStart and logEnd.
 */
package be.altara.examples;

import be.altara.eclipse.debug.ConsoleLogger;
import be.altara.eclipse.debug.ConsoleLogger.LogLevel;
import be.altara.eclipse.licensing.client.ErrorMessages;
import be.altara.eclipse.licensing.client.RestResponse;
import be.altara.eclipse.licensing.client.RestUtil;
import be.altara.eclipse.licensing.client.hostinfo.Util;
import be.altara.eclipse.licensing.client.json.HostId;
import be.altara.eclipse.licensing.client.json.LicenseTokenResponse;
import be.altara.eclipse.licensing.client.json.ReleaseLicenseTokenRequest;
import be.altara.util.proxy.ProxyServerParameters;

import java.net.URI;

/**
 * Identifies this host and asks a licensing server, directly and through an HTTP proxy, as a program would.
 * Argument: the licensing server's URL, e.g. http://localhost:8090
 */
public class LicensingExample {

  public static void main(String[] args) throws Exception {
    // args[0] is required; with no argument the first line already throws
    // ArrayIndexOutOfBoundsException.
    ConsoleLogger.logStart(LogLevel.BASIC, "LicensingExample " + args[0]);

    HostId hostId = RestUtil.createHostId(false);
    System.out.println("host name:   " + hostId.getName());
    System.out.println("MAC list:    " + hostId.getMaclist());
    System.out.println("OS type:     " + Util.getOsType().getName());
    System.out.println("bitness:     " + Util.getBitness().getName());
    System.out.println("parameters:  " + Util.getMacAdressesString());
    System.out.println("local time:  " + RestUtil.createLocalTime());
    System.out.println(hostId);

    URI server = URI.create(args[0]);
    // The direct call passes a disabled proxy with no host and port 0.
    ask("direct", server, new ProxyServerParameters(false, null, 0));
    ask("via proxy", URI.create("http://licensing.invalid/"),
        new ProxyServerParameters(true, server.getHost(), server.getPort()));

    ConsoleLogger.logEnd(LogLevel.BASIC, "LicensingExample");
  }

  private static void ask(String how, URI server, ProxyServerParameters proxy) throws Exception {
    ConsoleLogger.log(LogLevel.DETAIL, how + ": " + server);
    show(how + ", release", RestUtil.post(server.resolve("licensetokens/release"), "lab", "secret",
        new ReleaseLicenseTokenRequest(), 200, proxy));
    show(how + ", token", RestUtil.get(server.resolve("licensetokens"), "lab", "secret", 200,
        LicenseTokenResponse.class, proxy));
  }

  private static void show(String what, RestResponse<?> response) {
    ConsoleLogger.log(LogLevel.LOOPS, what + " answered");
    // On failure, the status comes from the response, while the code and the text come from the
    // parsed error body, which ErrorMessages turns into a message.
    if (response.isSuccess()) {
      System.out.println(what + ": granted " + response.get());
    } else {
      RestResponse.Failure<?> failure = response.getFailure();
      System.out.println(what + ": status " + failure.getStatus() + ", code " + failure.getError().getCode()
          + ": " + ErrorMessages.getErrorMessage(failure.getError()));
    }
  }
}
