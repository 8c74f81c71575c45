// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): a named argument value.
package upnp.stack.device;

import org.cybergarage.upnp.Argument;

public class UpnpArgument extends Argument {

	public UpnpArgument(String name, String value) {
		super(name, value);
	}
}
