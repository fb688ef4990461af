/*
 * Checks the text ErrorMessages gives for each group of licence-server error codes. Each
 * ErrorResponse is built by Gson from JSON that holds only a code. This keeps the test to the one
 * field the lookup reads in these cases.
 */
package be.altara.eclipse.licensing.client;

import static org.junit.Assert.assertEquals;

import be.altara.eclipse.licensing.client.json.ErrorResponse;

import com.google.gson.Gson;

import org.junit.Test;

public class ErrorMessagesTest {

  private static String message(int code) {
    // ErrorResponse has no setters, so Gson sets code and leaves _type and message null.
    return ErrorMessages.getErrorMessage(new Gson().fromJson("{\"code\":" + code + "}", ErrorResponse.class));
  }

  @Test
  public void eachCodeGroupHasItsMessage() {
    assertEquals("Legacy license not valid for this version.", message(255));
    // These four codes share one message.
    for (int code : new int[] {216, 223, 224, 414}) {
      assertEquals("No (valid) license for this user.", message(code));
    }
    assertEquals("User unknown on license server.", message(401));
    assertEquals("Maximum concurrent usage reached.", message(510));
    assertEquals("Maximum concurrent host count reached.", message(511));
    // 511 and 512 give the same host-count message.
    assertEquals("Maximum concurrent host count reached.", message(512));
    assertEquals("Requested extension time is not allowed for this license.", message(521));
    assertEquals("Requested extension time exceeded license end time.", message(522));
    // 999 is none of the codes above and gets the general message.
    assertEquals("General error when checking license.", message(999));
  }
}
