package app.network.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The Wi-Fi interface is looked up by the MAC address Wi-Fi reports; where no interface has it, the
 * interface the caller names gives the address. The loopback interface, which every machine has,
 * stands for the caller's.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiResolverTest {

	@Test
	public void withNoInterfaceOfTheWifiMacTheNamedInterfaceGivesTheAddress() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		// What Android reports to an app that may not read the MAC.
		shadowOf(info).setMacAddress("02:00:00:00:00:00");
		// Wi-Fi now reports this info as its connection, so the resolver sees that MAC.
		shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);
		// Looked up by address, since the loopback's name differs between systems.
		String loopback = NetworkInterface.getByInetAddress(InetAddress.getByName("127.0.0.1")).getName();

		assertEquals("127.0.0.1", WifiInterfaceNameResolver.getWifiIpv4AddressFor(context, loopback));
	}
}
