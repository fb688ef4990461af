package be.altara.eclipse.licensing.client.hostinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MacAddressUtil {

    /**
     * @return The mac address <code>getMacAddress</code> selects the first preferred mac address, a preference is
     *         given to addresses that do not start with "00FF". If there is no preference the first address is
     *         taken.
     */
    public static final String getMacAddress(Set<String> macAddressList) {
        // Returns null when the set is empty. The fallback is reached only when every address
        // starts with "00ff", and it then returns the first one.
        final List<String> filterdMacAddressList = getFilteredMacAddresses(macAddressList);
        if (filterdMacAddressList.size() > 0) {
            return filterdMacAddressList.get(0);
        }
        return getMacAddress(0, macAddressList);
    }

    /**
     * 
     * The mac address having the index given.
     * 
     * @param index
     */
    private static final String getMacAddress(final int index, Set<String> macAddressList) {
        final List<String> macAddrs = new ArrayList<String>(macAddressList);
        if (index < 0 || index >= macAddrs.size()) {
            return null;
        }
        return macAddrs.get(index);
    }

    /**
     * Returns the addresses that do not start with "00ff"
     */
    private static List<String> getFilteredMacAddresses(Set<String> macAddressList) {
        final List<String> preferredMacAddresses = new ArrayList<String>();
        for (final String macAddrBase : macAddressList) {
            // Each entry must have at least four characters, or substring throws. The comparison
            // is case-sensitive.
            if (!macAddrBase.substring(0, 4).equals("00ff")) {
                preferredMacAddresses.add(macAddrBase);
            }
        }
        return preferredMacAddresses;
    }

    /**
     * The comparison ignores case, and null entries in the set are skipped. macAddress itself must
     * not be null.
     */
    public static boolean hasMacAddress(String macAddress, Set<String> macAddressList) {

        for (final String addr : macAddressList) {
            if (null != addr && addr.toLowerCase().equals(macAddress.toLowerCase())) {
                return true;
            }
        }
        return false;

    }

}
