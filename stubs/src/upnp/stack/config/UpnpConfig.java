// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): stack settings.
package upnp.stack.config;

import org.cybergarage.net.HostInterface;

public final class UpnpConfig {

	private UpnpConfig() {}

	/**
	 * Makes CyberLink use IPv4 addresses only.
	 */
	public static void setUseIpv4Only(boolean useIpv4Only) {
		HostInterface.USE_ONLY_IPV4_ADDR = useIpv4Only;
	}
}
