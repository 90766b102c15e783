package app.network.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Wi-Fi interface is found among the machine's interfaces by the MAC address Wi-Fi reports. */
@RunWith(RobolectricTestRunner.class)
public class WifiResolverTest {

	@Test
	public void resolvesTheWifiInterfaceAndItsAddress() throws Exception {
		NetworkInterface wifi = null;
		String address = null;
		for (NetworkInterface i : Collections.list(NetworkInterface.getNetworkInterfaces()))
			for (InetAddress a : Collections.list(i.getInetAddresses()))
				if (a instanceof Inet4Address && i.getHardwareAddress() != null && i.getHardwareAddress().length == 6
						&& address == null) {
					wifi = i;
					address = a.getHostAddress();
				}
		assertNotNull("no interface with a MAC and an IPv4 address", wifi);
		StringBuilder mac = new StringBuilder();
		for (byte b : wifi.getHardwareAddress())
			mac.append(String.format("%02x:", b));
		Context context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac.substring(0, 17));
		shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);

		WifiInterfaceNameResolver resolver = new WifiInterfaceNameResolver(context);
		assertEquals(wifi.getName(), resolver.findWifiInterfaceName());
		assertEquals(address, resolver.getIpAddress());
	}
}
