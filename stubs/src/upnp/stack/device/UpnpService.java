// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): a service of a device.
package upnp.stack.device;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Service;

public class UpnpService {

	final Service service;

	/** The control point that found the service; it subscribes and unsubscribes. */
	final org.cybergarage.upnp.ControlPoint controlPoint;

	UpnpService(Service service, org.cybergarage.upnp.ControlPoint controlPoint) {
		this.service = service;
		this.controlPoint = controlPoint;
	}

	/**
	 * The action of this name in the service's SCPD, or null.
	 */
	public UpnpAction findAction(String name) {
		Action action = service.getAction(name);
		return action != null ? new UpnpAction(action) : null;
	}
}
