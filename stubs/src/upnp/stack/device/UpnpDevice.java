// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): a device found by the
// control point, with its services.
package upnp.stack.device;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.ServiceList;

public class UpnpDevice extends upnp.core.device.UpnpDevice {

	private final org.cybergarage.upnp.ControlPoint controlPoint;

	UpnpDevice(Device device, org.cybergarage.upnp.ControlPoint controlPoint) {
		super(device);
		this.controlPoint = controlPoint;
	}

	public String getDeviceType() {
		return device.getDeviceType();
	}

	public Details getDescription() {
		return getDetails();
	}

	/**
	 * The service whose serviceId is the given one, or null.
	 */
	public UpnpService findService(String serviceId) {
		ServiceList services = device.getServiceList();
		for (int i = 0; i < services.size(); i++) {
			Service service = services.getService(i);
			if (service.getServiceID().equals(serviceId)) {
				return new UpnpService(service, controlPoint);
			}
		}
		return null;
	}
}
