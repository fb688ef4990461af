package be.altara.eclipse.licensing.client.hostinfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides functionality to retrieve all MAC addresses that are available The implementation may vary from the
 * MacAddressFastLookup implementation as it tries to be as generic as possible by executing commend line commands.
 */
public final class MacAddress {

    private static Pattern macPattern = Pattern.compile(".*((:?[0-9a-f]{2}[-:]){5}[0-9a-f]{2}).*", Pattern.CASE_INSENSITIVE);

    final static String[] windowsCommand = { "ipconfig", "/all" };

    final static String[] windowsCommand2 = { "getmac" };

    final static String[] linuxCommand = { "/sbin/ifconfig", "-a" };

    final static String[] macOSXCommand = { "ifconfig" };

    private static Set<String> macAddressList;

    /**
     * @return The list of all system's available MAC addresses
     */
    public static final synchronized Set<String> getMacAddresses() throws IOException {
        // The result is computed once and cached for the life of the class; later network changes
        // are not seen. Synchronized so only one command runs even with concurrent first calls.
        if (null == macAddressList) {
            final Set<String> macAddresses = new LinkedHashSet<String>();
            final BufferedReader macAddressesReader = getMacAddressesReader();

            String line = null;
            while (null != (line = macAddressesReader.readLine())) {
                final Matcher matcher = macPattern.matcher(line);
                if (matcher.matches()) {
                    // Separators are stripped but letter case is kept, e.g. "00-1A-2B-3C-4D-5E"
                    // becomes "001A2B3C4D5E". The LinkedHashSet drops repeats and keeps first-seen
                    // order.
                    macAddresses.add(matcher.group(1).replaceAll("[-:]", ""));
                }
            }
            macAddressesReader.close();
            macAddressList = macAddresses;
        }
        return macAddressList;
    }

    /**
     * @return The mac address <code>getMacAddress</code> selects the first preferred mac address, a preference is
     *         given to addresses that do not start with "00FF". If there is no preference the first address is
     *         taken.
     */
    public static final String getMacAddress() throws IOException {
        return MacAddressUtil.getMacAddress(getMacAddresses());
    }

    /**
     * 
     * @return a BufferedReader
     * @throws IOException
     */
    private static BufferedReader getMacAddressesReader() throws IOException {
        final Util.OsType osType = Util.getOsType();

        String[] mCmd;
        if (osType == Util.OsType.WINDOWS) {
            mCmd = windowsCommand;
        } else if (osType == Util.OsType.LINUX) {
            mCmd = linuxCommand;
        } else if (osType == Util.OsType.MAC_OS_X) {
            mCmd = macOSXCommand;
        } else {
            throw new IOException("Unknown operating system: " + osType.getName());
        }

        // Only Windows, Linux and Mac OS X reach this point; any other type has already thrown.
        final Process process = Runtime.getRuntime().exec(mCmd);

        // Empty the error stream
        new Thread() {
            @Override
            public void run() {
                try {
                    final InputStream err = process.getErrorStream();
                    while (err.read() != -1) {
                        // Do nothing
                    }
                    err.close();
                } catch (final IOException e1) {
                    e1.printStackTrace();
                }
            }
        }.start();

        InputStream fallBackIs = null;

        // fallback function for windows
        if (osType == Util.OsType.WINDOWS) {
            try {
                fallBackIs = Runtime.getRuntime().exec(windowsCommand2).getInputStream();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        BufferedReader isReader;
        if (fallBackIs != null) {
            final SequenceInputStream sis = new SequenceInputStream(process.getInputStream(), fallBackIs);
            isReader = new BufferedReader(new InputStreamReader(sis));
        } else {
            isReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        }

        return isReader;

    }

    public static boolean hasMacAddress(String macAddress) throws IOException {

        return MacAddressUtil.hasMacAddress(macAddress, getMacAddresses());

    }

    /**
     * Prints every detected address for a manual check of the command-line lookup.
     */
    public static void main(String[] args) {

        try {
            final Set<String> mA = getMacAddresses();

            System.out.println("all mac addresses (" + mA.size() + ")");

            for (final String macAddrBase : mA) {
                System.out.println(macAddrBase);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

}
