package app.network.wifi;

import com.jalnetor.internal.base.text.StringUtils;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class InterfaceAddressResolver {

    public static final int maxNameLength = 128;

    private final transient NetworkInterfaceSource source;

    public InterfaceAddressResolver() {
        this(new NetworkInterfaceSource());
    }

    protected InterfaceAddressResolver(NetworkInterfaceSource source) {
        this.source = source;
    }

    /**
     * Accepts up to 17 characters, e.g. "aa:bb:cc:dd:ee:ff"; separators ':', '.', '-' and
     * whitespace are stripped, leaving exactly 12 hex digits or the result is null.
     */
    public static BigInteger parseMacAddress(String macAddress) {
        BigInteger result = null;
        String normalizedMac = null;
        if (StringUtils.isNotEmpty(macAddress) && macAddress.length() <= 17) {
            String cleanMac = macAddress.replaceAll("[:\\.\\s-]", "").toLowerCase();
            normalizedMac = cleanMac.matches("[0-9a-f]{12}") ? cleanMac : null;
        }
        if (StringUtils.isNotEmpty(normalizedMac)) {
            char[] chars = normalizedMac.toCharArray();
            byte[] bs = new byte[6];
            for (int i = 0; i < 6; i++) {
                int offset = i * 2;
                // Each pair of hex digits becomes one byte, e.g. "ff" decodes to 255 and narrows
                // to -1.
                bs[i] = Integer.decode("0x" + chars[offset] + chars[offset + 1]).byteValue();
            }
            // The signed BigInteger constructor is used here and in findInterfaceNameByMac, so
            // both sides compare the same two's-complement value for the same six bytes.
            result = new BigInteger(bs);
        }
        return result;
    }

    /**
     * Returns the first interface whose hardware address equals the given value, or null when the
     * MAC is null, no interfaces exist, or nothing matches.
     */
    public String findInterfaceNameByMac(BigInteger macAddress) throws SocketException {
        Enumeration<NetworkInterface> interfaces = source.getNetworkInterfaces();
        if (macAddress != null && interfaces != null) {
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                byte[] interfaceMac = null;
                try {
                    interfaceMac = networkInterface.getHardwareAddress();
                } catch (SocketException e) {
                    // An interface whose hardware address cannot be read is skipped so one failing
                    // interface does not abort the search.
                    continue;
                }
                // Interfaces without a hardware address, such as loopback, yield null and never
                // match.
                BigInteger currentMacAddress = interfaceMac != null ? new BigInteger(interfaceMac) : null;
                if (currentMacAddress != null && currentMacAddress.equals(macAddress)) {
                    return networkInterface.getName();
                }
            }
        }
        return null;
    }

    public String getIpv4Address(String interfaceName) throws SocketException {
        return findHostAddress(interfaceName, Inet4Address.class);
    }

    /**
     * Returns the first address of the given class on the named interface; names that are empty or
     * longer than maxNameLength are not looked up.
     */
    protected String findHostAddress(String interfaceName, Class addressType) throws SocketException {
        NetworkInterface networkInterface = StringUtils.isNotEmpty(interfaceName) && interfaceName.length() <= maxNameLength ? source.getByName(interfaceName) : null;
        if (networkInterface != null && addressType != null) {
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = inetAddresses.nextElement();
                if (inetAddress != null && addressType.isInstance(inetAddress)) {
                    return inetAddress.getHostAddress();
                }
            }
            return null;
        }
        return null;
    }
}
