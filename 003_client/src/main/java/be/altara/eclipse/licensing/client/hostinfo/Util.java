/*
 * Detects the host operating system and JVM word size, and builds MAC-address query parameters. OS
 * detection uses the JFace platform checks, testing Windows, then Linux, then Mac, and throws if
 * none match. Bitness comes from JVM system properties. getMacAdressesString takes the preferred
 * address from the JVM interface lookup and the full list from the command-line lookup.
 */
package be.altara.eclipse.licensing.client.hostinfo;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public class Util {

    public enum OsType {
        LINUX("Linux"), MAC_OS_X("MacOSX"), WINDOWS("Windows");

        private String name;

        OsType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }

    public enum Bitness {
        BIT_32("32"), BIT_64("64");

        private String name;

        Bitness(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }

    public static final OsType getOsType() throws IOException {
        if (org.eclipse.jface.util.Util.isWindows()) {
            return OsType.WINDOWS;
        } else if (org.eclipse.jface.util.Util.isLinux()) {
            return OsType.LINUX;
        } else if (org.eclipse.jface.util.Util.isMac()) {
            return OsType.MAC_OS_X;
        } else {
            throw new IOException("Unable to detect operating system");
        }

    }

    public static final Bitness getBitness() throws IOException {
        String bitness;
        // JVMs that set this property report 32 or 64 here; when it is absent, the IBM VM property
        // is tried instead.
        bitness = System.getProperty("sun.arch.data.model");
        if (bitness == null) {
            bitness = System.getProperty("com.ibm.vm.bitmode");
        }
        if (bitness != null) {
            if ("32".equals(bitness)) {
                return Bitness.BIT_32;
            } else if ("64".equals(bitness)) {
                return Bitness.BIT_64;
            }
        }

        // Reached when both properties are missing or the value is anything other than "32" or
        // "64".
        throw new IOException("Unable to detect bitness");

    }

    public static String getMacAdressesString() {
        String parameters = "";
        try {

            // SocketException is an IOException, so if either lookup fails the method returns
            // whatever was appended before the failure, possibly "".
            parameters += "&mac=" + MacAddressFastLookup.getMacAddress();

            parameters += "&maclist=" + StringUtils.join(MacAddress.getMacAddresses(), ",");

        } catch (final IOException e) {
            // a failed lookup leaves the parameters built so far
        }
        return parameters;
    }

}
