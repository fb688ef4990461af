/*
 * Round-trips a licence token through Java preferences. The token is parsed from JSON, stored,
 * fetched back and cleared, and isLicenseTokenInPreferences is checked before and after clearing.
 * A second test shows that JSON which does not parse gives null.
 */
package be.altara.eclipse.licensing.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import be.altara.eclipse.licensing.client.json.LicenseTokenResponse;

import org.junit.Test;

public class LicenseTokenResponseJavaPreferencesUtilTest {

  @Test
  public void tokenIsStoredFetchedAndCleared() {
    // The nested token object and its modules array must come back through store and fetch as well
    // as the top-level id and signature.
    LicenseTokenResponse token = LicenseTokenResponseJavaPreferencesUtil.deserializeJsonToLicenseTokenResponse(
        "{\"id\":\"t-1\",\"signature\":\"c2ln\",\"token\":{\"name\":\"lab\",\"modules\":[\"qpcr\"]}}");
    LicenseTokenResponseJavaPreferencesUtil.storeLicenseTokenResponseInJavaPreferences(token);

    assertTrue(LicenseTokenResponseJavaPreferencesUtil.isLicenseTokenInPreferences());
    LicenseTokenResponse fetched = LicenseTokenResponseJavaPreferencesUtil.fetchLicenseTokenResponseFromJavaPreferences();
    assertEquals("t-1", fetched.getId());
    assertEquals("c2ln", fetched.getSignature());
    // The modules list keeps its order after being stored, so index 0 is the first module in the
    // JSON.
    assertEquals("qpcr", fetched.getToken().getModules().get(0));

    // Clearing removes the entry, so the presence check turns false again.
    LicenseTokenResponseJavaPreferencesUtil.clearLicenseTokenResponseFromJavaPreferences();
    assertFalse(LicenseTokenResponseJavaPreferencesUtil.isLicenseTokenInPreferences());
  }

  @Test
  public void badJsonGivesNull() {
    // Truncated JSON makes the util return null rather than throw.
    assertNull(LicenseTokenResponseJavaPreferencesUtil.deserializeJsonToLicenseTokenResponse("{\"id\":"));
  }
}
