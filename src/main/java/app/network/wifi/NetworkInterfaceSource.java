package app.network.wifi;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The machine's network interfaces, as java.net.NetworkInterface lists them.
 */
public class NetworkInterfaceSource {

    public Enumeration<NetworkInterface> getNetworkInterfaces() throws SocketException {
        return NetworkInterface.getNetworkInterfaces();
    }

    /**
     * Null when no interface has that name.
     */
    public NetworkInterface getByName(String name) throws SocketException {
        return NetworkInterface.getByName(name);
    }
}
