/*
 * Checks the host-identity helpers on the machine running the tests. MAC addresses come from
 * MacAddress and MacAddressFastLookup, a failed MacAddress lookup is retried, and MacAddressUtil's
 * choice of a preferred address is traced by hand. The HostId text form, OS type, bitness and
 * local-time format are checked too. The test expects a Linux machine.
 */
package be.altara.eclipse.licensing.client.hostinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import be.altara.eclipse.licensing.client.RestUtil;
import be.altara.eclipse.licensing.client.json.HostId;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class HostInfoTest {

  /**
   * Each address must be 12 lower-case hex digits with no separators.
   */
  private static void assertMacAddresses(Set<String> addresses) {
    assertFalse(addresses.isEmpty());
    for (String address : addresses) {
      assertTrue(address, address.matches("[0-9a-f]{12}"));
    }
  }

  @Test
  public void macAddressesOfThisMachine() throws Exception {
    assertMacAddresses(MacAddress.getMacAddresses());
    assertMacAddresses(MacAddressFastLookup.getMacAddresses());
    String first = MacAddress.getMacAddress();
    // The upper-cased address is still found, so hasMacAddress ignores case.
    assertTrue(MacAddress.hasMacAddress(first.toUpperCase()));
    assertTrue(MacAddressFastLookup.hasMacAddress(MacAddressFastLookup.getMacAddress()));
    // The string holds one preferred address after &mac= and all addresses, comma-separated, after
    // &maclist=.
    assertTrue(Util.getMacAdressesString().matches("&mac=[0-9a-f]{12}&maclist=[0-9a-f,]+"));
  }

  @Test
  public void failedLookupIsTriedAgain() throws Exception {
    // The private static cache macAddressList is set to null by reflection so that the next call
    // looks the addresses up again.
    Field cache = MacAddress.class.getDeclaredField("macAddressList");
    cache.setAccessible(true);
    cache.set(null, null);
    String command = MacAddress.linuxCommand[0];
    // linuxCommand is a shared array, so pointing its first element at a missing program makes the
    // lookup fail with IOException; the finally block puts it back.
    MacAddress.linuxCommand[0] = "/nonexistent/ifconfig";
    try {
      MacAddress.getMacAddresses();
      fail();
    } catch (IOException e) {
      // ifconfig is missing: nothing is kept
    } finally {
      MacAddress.linuxCommand[0] = command;
    }
    // This succeeds after the failure, which shows the failed lookup left no list in the cache.
    assertMacAddresses(MacAddress.getMacAddresses());
  }

  @Test
  public void preferredAddressDoesNotStartWith00ff() {
    // LinkedHashSet keeps insertion order. The first address starts with 00ff and is passed over,
    // so the second is returned with its case unchanged.
    Set<String> addresses = new LinkedHashSet<String>(Arrays.asList("00ff12345678", "02FC00000001"));
    assertEquals("02FC00000001", MacAddressUtil.getMacAddress(addresses));
    // If the only address starts with 00ff it is still returned.
    assertEquals("00ff12345678", MacAddressUtil.getMacAddress(new LinkedHashSet<String>(Arrays.asList("00ff12345678"))));
    // An empty set gives null.
    assertNull(MacAddressUtil.getMacAddress(new LinkedHashSet<String>()));
    // The lower-case query matches the upper-case entry in the set.
    assertTrue(MacAddressUtil.hasMacAddress("02fc00000001", addresses));
    assertFalse(MacAddressUtil.hasMacAddress("02fc00000002", addresses));
  }

  @Test
  public void hostIdentity() throws Exception {
    HostId hostId = RestUtil.createHostId(false);
    assertFalse(hostId.getMaclist().isEmpty());
    // toString writes the "hostid" key followed by the name and the quoted maclist entries.
    assertEquals("\"hostid\" : {\"name\":\"lab-pc\", \"maclist\":[\"0a\",\"0b\"]}",
        new HostId("lab-pc", Arrays.asList("0a", "0b")).toString());
    assertEquals(Util.OsType.LINUX, Util.getOsType());
    // The bitness name matches the JVM's sun.arch.data.model property, for example "64".
    assertEquals(System.getProperty("sun.arch.data.model"), Util.getBitness().getName());
    // Local time is eight digits, a space, six digits, a space and one token with no spaces.
    assertTrue(RestUtil.createLocalTime().matches("\\d{8} \\d{6} \\S+"));
  }
}
