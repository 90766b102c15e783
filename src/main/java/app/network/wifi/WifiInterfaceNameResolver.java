package app.network.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jalnetor.internal.base.text.StringUtils;

import java.math.BigInteger;
import java.net.SocketException;

/**
 * Resolves the IPv4 address of the Wi-Fi interface by matching the MAC address reported by
 * WifiManager against the hardware addresses of the system's network interfaces.
 */
public class WifiInterfaceNameResolver {

    private final transient Context context;
    private final transient InterfaceAddressResolver resolver;

    public WifiInterfaceNameResolver(Context context, InterfaceAddressResolver resolver) {
        this.context = context;
        this.resolver = resolver;
    }

    public WifiInterfaceNameResolver(Context context) {
        this(context, new InterfaceAddressResolver());
    }

    public static String getWifiIpv4Address(Context context) throws SocketException {
        return getWifiIpv4AddressFor(context, null);
    }

    /**
     * The second argument only applies when no Wi-Fi interface is matched by MAC.
     */
    public static String getWifiIpv4AddressFor(Context context, String fallbackInterfaceName) throws SocketException {
        return new WifiInterfaceNameResolver(context).getIpAddressFor(fallbackInterfaceName);
    }

    public String findWifiInterfaceName() throws SocketException {
        BigInteger wifiMacAddress = getWifiMacAddress();
        String result = null;
        if (wifiMacAddress != null) {
            result = resolver.findInterfaceNameByMac(wifiMacAddress);
        }
        // An empty name from the resolver is reported as null, so callers see one "not found"
        // value.
        return StringUtils.isNotEmpty(result) ? result : null;
    }

    public BigInteger getWifiMacAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String wifiMacAddress = wifiInfo != null ? wifiInfo.getMacAddress() : null;
        // Any missing link in the chain (no service, no connection info, empty MAC) yields null
        // rather than an exception.
        return StringUtils.isNotEmpty(wifiMacAddress) ? InterfaceAddressResolver.parseMacAddress(wifiMacAddress) : null;
    }

    public String getIpAddress() throws SocketException {
        return getIpAddressFor(null);
    }

    public String getIpAddressFor(String fallbackInterfaceName) throws SocketException {
        String wifiName = findWifiInterfaceName();
        // A name found by MAC always takes priority over the caller's fallback name.
        if (!StringUtils.isEmpty(wifiName)) {
            fallbackInterfaceName = wifiName;
        }
        return StringUtils.isNotEmpty(fallbackInterfaceName) ? resolver.getIpv4Address(fallbackInterfaceName) : null;
    }
}
