/*
 * Persists a single license token response as JSON under one fixed key in the per-user Java
 * Preferences node named after this class, and can read, test or remove it again. Storing
 * serializes with Gson. Fetching reads the stored string and hands it to the shared deserializer,
 * which logs a warning and returns null on malformed JSON. All methods work on the one static
 * preferences node, so a value stored by one call is seen by every later call.
 */
package be.altara.eclipse.licensing.client;

import be.altara.eclipse.licensing.client.json.LicenseTokenResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseTokenResponseJavaPreferencesUtil {

  private static final Logger LOGGER = LoggerFactory.getLogger(LicenseTokenResponseJavaPreferencesUtil.class);
  private static Preferences javaPreferences = Preferences.userRoot().node(LicenseTokenResponseJavaPreferencesUtil.class.getName());
  private static final String licenseTokenResponsePrefKey = "licenseTokenResponseKey";



  public static void storeLicenseTokenResponseInJavaPreferences(final LicenseTokenResponse licenseTokenResponse){
    final Gson gson = new Gson();
    final String licenseTokenJson = gson.toJson(licenseTokenResponse);
    javaPreferences.put(licenseTokenResponsePrefKey, licenseTokenJson);
  }

  public static LicenseTokenResponse fetchLicenseTokenResponseFromJavaPreferences(){
    // When nothing is stored, the empty default string is passed on, and Gson returns null for
    // empty input. The caller then gets null rather than an exception.
    final String licenseTokenJson = javaPreferences.get(licenseTokenResponsePrefKey, "");
    return deserializeJsonToLicenseTokenResponse(licenseTokenJson);
  }

  public static LicenseTokenResponse deserializeJsonToLicenseTokenResponse(final String licenseTokenJson) {
    final Gson gson = new Gson();
    LicenseTokenResponse licenseTokenResponse = null;
    try{
      licenseTokenResponse = gson.fromJson(licenseTokenJson, LicenseTokenResponse.class);
    }catch (JsonSyntaxException e){
      LOGGER.warn("Failed to deserialize license token.");
    }
    return licenseTokenResponse;
  }

  public static void clearLicenseTokenResponseFromJavaPreferences() {
    javaPreferences.remove(licenseTokenResponsePrefKey);
  }

  public static boolean isLicenseTokenInPreferences() {
    // A missing entry and a stored empty string both count as no token.
    return !javaPreferences.get(licenseTokenResponsePrefKey, "").isEmpty();
  }

}
