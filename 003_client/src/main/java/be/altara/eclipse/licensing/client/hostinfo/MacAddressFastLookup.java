package be.altara.eclipse.licensing.client.hostinfo;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides functionality to retrieve all MAC addresses that are available, using the network interfaces known to
 * the JVM instead of command line tools.
 */
public final class MacAddressFastLookup {

    private static Set<String> macAddressList;

    /**
     * Not cached: every call re-reads the interfaces and replaces the shared field. Synchronized
     * because of that shared field.
     */
    public static synchronized Set<String> getMacAddresses() throws SocketException {
        macAddressList = new LinkedHashSet<String>();

        final Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

        List<NetworkInterface> interfaces;
        byte[] mac;
        // getNetworkInterfaces returns null when the machine has no interfaces; an empty set is
        // then returned.
        if (null != nets) {
            interfaces = Collections.list(nets);
            for (final NetworkInterface netInt : interfaces) {
                mac = netInt.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, give null and are
                // skipped.
                if (null != mac) {
                    // build the string
                    final StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mac.length; i++) {
                        // Each byte becomes two lowercase hex digits, negatives included, e.g.
                        // {0x00, 0x1A, (byte) 0xE0} gives "001ae0".
                        sb.append(String.format("%02x", mac[i]));
                    }
                    final String macStringNoColon = sb.toString();
                    // Empty addresses and this one fixed value are never added.
                    if (macStringNoColon.length() > 0 && !macStringNoColon.equals("00000000000000e0")) {
                        macAddressList.add(macStringNoColon);
                    }
                }
            }
        }
        return macAddressList;
    }

    /**
     * @return The mac address <code>getMacAddress</code> selects the first preferred mac address, a preference is
     *         given to addresses that do not start with "00FF". If there is no preference the first address is
     *         taken.
     */
    public static final String getMacAddress() throws SocketException {
        return MacAddressUtil.getMacAddress(getMacAddresses());
    }

    public static boolean hasMacAddress(String macAddress) throws SocketException {

        return MacAddressUtil.hasMacAddress(macAddress, getMacAddresses());

    }
}
